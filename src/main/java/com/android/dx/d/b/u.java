/*
 * Keeps interned, immutable values made of a non-negative int index, a non-null type object and an
 * optional owner object, and provides equality, ordering, merging and derivation over them. Every
 * factory funnels into d. Under the lock on map b, d fills the shared probe c, looks it up, and
 * stores a newly built value only on a miss, so a stored match is handed back instead of a fresh
 * object. Most work on the type, the owner, maps and string buffers goes through the site$
 * helpers. Each helper links its call site once through the bootstrap iG and caches the result, or
 * the LinkageError it raised, in a Linkage$ slot.
 */
package com.android.dx.d.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * compareTo delegates to c, so the natural order is index first, then the descriptor from e.a(),
 * then the owner with null placed before non-null.
 */
public final class u implements com.android.dx.d.d.d, com.android.dx.f.y, Comparable {
    public static final String a = n$B.Y("");
    /**
     * The intern table is keyed by Object so that both stored u values and the w probe can be used
     * as keys. It is touched only inside the synchronized block in d, and its initial capacity is
     * 1000.
     */
    private static final HashMap<Object, u> b = new HashMap<>(1000);
    /**
     * A single probe is shared by every caller. It is mutated only inside the synchronized block
     * in d, so filling it and looking it up cannot interleave with another thread doing the same.
     */
    private static final w c = new w();
    /**
     * This is the index. The constructor rejects negative values, so it is zero or more.
     */
    private final int d;
    /**
     * This is the type object. It is never null, and equals compares it whole, while b and c
     * compare only its descriptor from a().
     */
    private final com.android.dx.d.d.d e;
    /**
     * This is the owner. It may be null, and null owners are handled separately in equality,
     * hashing, ordering and formatting.
     */
    private final o f;

    private static u d(int index, com.android.dx.d.d.d type, o owner) {
        // The lock covers filling the probe, the lookup and the insert together. Without it, two
        // threads could overwrite the shared probe or both insert a value for the same triple.
        synchronized (b) {
            site$0(c, index, type, owner);
            // The lookup works because equals on u treats a w probe with matching fields as equal.
            // A null result means no stored value matches the three arguments.
            u existing = (u) site$1(b, c);
            if (existing != null) {
                return existing;
            }
            // The new value is built from the probe's current fields, which were set just above
            // under the same lock.
            u created = site$2(c);
            // The value is stored as both key and value, so a later probe lookup returns this very
            // instance.
            site$3(b, created, created);
            return created;
        }
    }

    /**
     * Builds or finds a value with no owner. Such a value sorts before an owned one with the same
     * index and descriptor in c.
     */
    public static u a(int index, com.android.dx.d.d.d type) {
        return d(index, type, null);
    }

    public static u a(int index, com.android.dx.d.d.d type, o owner) {
        // A null owner is rejected here, before the intern table is touched; b(int, type, owner)
        // is the variant that accepts null.
        if (owner == null) {
            throw new NullPointerException(n$B.Y(""));
        }
        return d(index, type, owner);
    }

    /**
     * This unchecked factory lets owner be null. The derivation methods use it to carry the
     * current owner, which may be null, into the new value.
     */
    public static u b(int index, com.android.dx.d.d.d type, o owner) {
        return d(index, type, owner);
    }

    /**
     * Builds a label by appending a prefix string and then the index to a fresh StringBuilder and
     * converting the result. n uses it for this value's index, and a(boolean) puts it first.
     */
    public static String a(int index) {
        return site$4(site$5(site$6(new StringBuilder(), n$B.Y("")), index));
    }

    u(int index, com.android.dx.d.d.d type, o owner) {
        // A negative index is rejected with IllegalArgumentException, and a null type with
        // NullPointerException. The owner is stored without any check.
        if (index < 0) {
            throw new IllegalArgumentException(n$B.Y(""));
        }
        if (type == null) {
            throw new NullPointerException(n$B.Y(""));
        }
        this.d = index;
        this.e = type;
        this.f = owner;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof u)) {
            // A w probe counts as equal when its three fields, read through site$7 to site$9,
            // match this value. This is what lets d find a stored u starting from the probe.
            if (other instanceof w) {
                w probe = (w) other;
                return e(site$7(probe), site$8(probe), site$9(probe));
            }
            return false;
        }
        // For another u, all three fields are compared through e, so two values with the same
        // descriptor but different type objects are not equal.
        u member = (u) other;
        return e(member.d, member.e, member.f);
    }

    /**
     * Holds only when b holds and the indices are also equal. Unlike equals, it looks at the
     * type's descriptor rather than the whole type object.
     */
    public boolean a(u other) {
        if (!b(other)) {
            return false;
        }
        return d == other.d;
    }

    /**
     * Compares the descriptors from e.a() and the owners but ignores the index, and a null
     * argument gives false.
     */
    public boolean b(u other) {
        if (other == null) {
            return false;
        }
        // Owners match when they are the same reference, which includes both being null, or when f
        // is non-null and site$11 holds for the pair. A null f with a non-null other owner does
        // not match.
        return site$10(e.a(), other.e.a()) && (f == other.f || f != null && site$11(f, other.f));
    }

    /**
     * This is the full three-field match behind equals. It uses type equals rather than
     * descriptors, and for owners the same reference test as b.
     */
    private boolean e(int index, com.android.dx.d.d.d type, o owner) {
        return d == index && e.equals(type) && (f == owner || f != null && site$12(f, owner));
    }

    public int c(u other) {
        // The index decides first. For example, indices 2 and 5 give -1 without looking at the
        // types, and a null argument throws NullPointerException when its index is read.
        if (d < other.d) {
            return -1;
        }
        if (d > other.d) {
            return 1;
        }
        // With equal indices, the descriptors are ordered by site$13, and any non-zero result is
        // returned as is.
        int result = site$13(e.a(), other.e.a());
        if (result != 0) {
            return result;
        }
        // With equal descriptors, a null owner sorts first. For example, index 3 with no owner
        // against index 3 with an owner gives -1, and two null owners give 0.
        if (f == null) {
            return other.f == null ? 0 : -1;
        }
        if (other.f == null) {
            return 1;
        }
        // Both owners are non-null here, so site$14 orders them.
        return site$14(f, other.f);
    }

    @Override
    public int hashCode() {
        // Uses the same formula as the probe hash exposed through access$100, so a stored value
        // and a probe with equal fields land in the same bucket.
        return f(d, e, f);
    }

    private static int f(int index, com.android.dx.d.d.d type, o owner) {
        // Combines the owner hash (0 when the owner is null), the type hash and the index as (h*31
        // + type)*31 + index in int arithmetic, where overflow wraps. For example, no owner, a
        // type hash of 7 and index 2 give (0*31 + 7)*31 + 2 = 219.
        return ((owner != null ? site$15(owner) : 0) * 31 + type.hashCode()) * 31 + index;
    }

    @Override
    public String toString() {
        // Gives the short form of a(boolean), in which the type is written as is.
        return a(false);
    }

    @Override
    public String e() {
        // Gives the detailed form of a(boolean), in which some type classes are written in their
        // own detailed text.
        return a(true);
    }

    @Override
    public com.android.dx.d.d.c a() {
        // Returns the type's descriptor. Equality, ordering, merging and formatting all key on
        // this result rather than on e itself.
        return e.a();
    }

    @Override
    public com.android.dx.d.d.d b() {
        return e.b();
    }

    @Override
    public final int c() {
        return e.c();
    }

    @Override
    public final int d() {
        return e.d();
    }

    @Override
    public final boolean f() {
        // Returns false for every value, whatever its type.
        return false;
    }

    public int g() {
        return d;
    }

    public com.android.dx.d.d.d h() {
        return e;
    }

    public o i() {
        return f;
    }

    public int j() {
        // Adds the width from k to the index. For example, index 4 with a width of 2 gives 6.
        return d + k();
    }

    public int k() {
        // The width is computed from the descriptor on every call, not stored.
        return site$16(e.a());
    }

    public boolean l() {
        return site$17(e.a());
    }

    public boolean m() {
        return site$18(e.a());
    }

    public String n() {
        return a(d);
    }

    /**
     * Merges two values that share an index into one value that keeps only what they have in
     * common, or returns null when they cannot be merged.
     */
    public u a(u other, boolean strict) {
        // The same instance merges to itself, which also covers the case where other equals this,
        // since interning shares instances.
        if (this == other) {
            return this;
        }
        // A null other or a different index cannot merge, and both lead to null at the end.
        if (other != null && d == other.g()) {
            // The owner is kept only when this value has one and site$19 holds for it and the
            // other owner. Otherwise the merged value has no owner.
            o resolved = f != null && site$19(f, other.i()) ? f : null;
            // same is 1 when the owner survives unchanged. That includes the case where f is
            // already null, since resolved is then null too.
            int same = resolved == f ? 1 : 0;
            // In strict mode, losing the owner makes the merge fail instead of dropping the owner.
            if (strict && same == 0) {
                return null;
            }
            com.android.dx.d.d.c descriptor = a();
            // The descriptors must be the identical reference, not merely equal. Otherwise there
            // is no merge.
            if (descriptor != other.a()) {
                return null;
            }
            // Equal type objects are kept. Otherwise the type falls back to the shared descriptor,
            // so any detail that differs between the two types is dropped.
            com.android.dx.d.d.d resolvedType = e.equals(other.h()) ? e : descriptor;
            // Nothing changed, so this value is returned without touching the intern table.
            if (resolvedType == e && same != 0) {
                return this;
            }
            // Otherwise the result goes through the checked factory only when an owner survives.
            // For example, the same index and owner with differing types that share a descriptor
            // give a value whose type is that descriptor.
            return resolved == null ? a(d, resolvedType) : a(d, resolvedType, resolved);
        }
        return null;
    }

    /**
     * Returns this when the index is unchanged. Otherwise it interns a value with the new index,
     * keeping the type and owner.
     */
    public u b(int index) {
        if (d == index) {
            return this;
        }
        return b(index, e, f);
    }

    /**
     * This goes through the intern table even when the type is unchanged, and d then returns the
     * stored match rather than a new object.
     */
    public u a(com.android.dx.d.d.d type) {
        return b(d, type, f);
    }

    /**
     * A zero offset returns this. Otherwise the index is shifted, so index 3 with offset 2 gives
     * the value at index 5.
     */
    public u c(int offset) {
        if (offset == 0) {
            return this;
        }
        return b(d + offset);
    }

    /**
     * Reduces the type to its descriptor and, when site$20 holds for that descriptor, to the
     * result of site$21. The index and owner are kept.
     */
    public u o() {
        com.android.dx.d.d.d current = this.e;
        com.android.dx.d.d.c descriptor;
        // A type that is already a descriptor is used directly instead of calling a() on it.
        if (current instanceof com.android.dx.d.d.c) {
            descriptor = (com.android.dx.d.d.c) current;
        } else {
            descriptor = current.a();
        }
        if (site$20(descriptor)) {
            descriptor = site$21(descriptor);
        }
        // When the reduction leaves the same reference, no new value is needed.
        if (descriptor == current) {
            return this;
        }
        return b(d, descriptor, f);
    }

    public u a(o owner) {
        // A new value is interned only when the owners differ by reference and are not matched by
        // site$22. A null f with a non-null argument always makes a new value.
        if (f != owner && (f == null || !site$22(f, owner))) {
            return b(d, e, owner);
        }
        return this;
    }

    public boolean p() {
        // Tests the low bit of the index, so index 4 gives true and index 5 gives false.
        return (g() & 1) == 0;
    }

    /**
     * Writes the label from n, then a fixed separator, then the owner's text when there is an
     * owner, then the descriptor, and finally the type itself when it differs from its descriptor.
     */
    private String a(boolean detailed) {
        // 40 is only an initial capacity, and the buffer grows as needed.
        StringBuffer buffer = new StringBuffer(40);
        site$23(buffer, n());
        site$24(buffer, t$l.p(""));
        if (f != null) {
            site$25(buffer, site$26(f));
        }
        com.android.dx.d.d.c descriptor = e.a();
        site$27(buffer, descriptor);
        // This compares references, so a type that is its own descriptor is written only once.
        if (descriptor != e) {
            site$28(buffer, t$l.p(""));
            // In detailed form, y types are written through site$30 and a_2 types through their
            // e() method. In short form, or for any other class, the type object is appended
            // directly.
            if (detailed && e instanceof com.android.dx.d.c.y) {
                site$29(buffer, site$30(e));
            } else if (detailed && e instanceof com.android.dx.d.c.a_2) {
                site$31(buffer, e.e());
            } else {
                site$32(buffer, e);
            }
        }
        return site$33(buffer);
    }

    @Override
    public int compareTo(Object other) {
        // Any argument that is not a u fails the cast with ClassCastException.
        return c((u) other);
    }

    /**
     * Gives other classes access to the private three-field match e, for example so a probe can be
     * compared against a stored value.
     */
    static boolean access$000(u member, int index, com.android.dx.d.d.d type, o owner) {
        return member.e(index, type, owner);
    }

    /**
     * Gives other classes access to the private hash formula f, so an outside probe can hash
     * exactly as a stored value does.
     */
    static int access$100(int index, com.android.dx.d.d.d type, o owner) {
        return f(index, type, owner);
    }

    // Bootstrap: decodes the target class, method name and descriptor from the call-site data
    // and binds a constant call site to the resolved static or virtual method.
    private static Object iG(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        int attempts = 0;
        Object result = null;
        int done = 0;
        Exception failure = null;
        while (done == 0) {
            MethodHandle handle;
            try {
                // done is set before any work, so an exception caught below ends the loop instead
                // of retrying. Control then falls through to the BootstrapMethodError at the end,
                // and the stored exception is not attached as its cause.
                done = 2;
                int k0 = 0;
                int k1 = 0;
                int k2 = 0;
                int k3 = 0;
                // The four-int key is built from the first eight chars of the name, two chars per
                // int with the odd-indexed char in the high half. A name shorter than eight chars
                // throws here and ends in BootstrapMethodError.
                int[] key = new int[4];
                char[] chars = name.toCharArray();
                key[0] = chars[1] << 16 | chars[0];
                key[1] = chars[3] << 16 | chars[2];
                key[2] = chars[5] << 16 | chars[4];
                key[3] = chars[7] << 16 | chars[6];
                char[] decoded = encoded.toCharArray();
                int length = decoded.length;
                // The encoded chars are XORed in place with a keystream. The state k0 to k3
                // carries over from one block to the next instead of being reset.
                for (int pos = 0; pos < length; pos++) {
                    // At the start of every block of eight chars, the state is advanced by 48
                    // mixing rounds that feed in the key ints in turn, each offset by its round
                    // number.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            k1 += k0 + (k0 << 6 ^ k0 >> 8) + (key[round % 4] + round);
                            k0 += k1 + (k1 << 6 ^ k1 >> 8) + (key[round % 4] + round);
                            k3 += k2 + (k2 << 6 ^ k2 >> 8) + (key[round % 4] + round);
                            k2 += k3 + (k3 << 6 ^ k3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Within a block, positions 0 and 4 use the upper 16 bits of k0 and positions
                    // 2 and 6 the upper 16 bits of k2. Positions 1, 5, 3 and 7 use the low 16 bits
                    // of k1 or k3, which are what remains after the char cast.
                    switch (pos % 8) {
                        case 0:
                            decoded[pos] = (char) (k0 >> 16 ^ decoded[pos]);
                            break;
                        case 1:
                            decoded[pos] = (char) (k1 ^ decoded[pos]);
                            break;
                        case 2:
                            decoded[pos] = (char) (k2 >> 16 ^ decoded[pos]);
                            break;
                        case 3:
                            decoded[pos] = (char) (k3 ^ decoded[pos]);
                            break;
                        case 4:
                            decoded[pos] = (char) (k0 >> 16 ^ decoded[pos]);
                            break;
                        case 5:
                            decoded[pos] = (char) (k1 ^ decoded[pos]);
                            break;
                        case 6:
                            decoded[pos] = (char) (k2 >> 16 ^ decoded[pos]);
                            break;
                        case 7:
                            decoded[pos] = (char) (k3 ^ decoded[pos]);
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: char 0 selects the lookup kind, char 1 holds the class name
                // length, and the class name starts at char 2.
                Class ownerClass = Class.forName(new String(decoded, 2, decoded[1]));
                MethodHandle resolved;
                // One specific marker in char 0 selects a static lookup, and any other value
                // selects a virtual lookup.
                switch (decoded[0]) {
                    case '\u00b8':
                        // The method name length sits right after the class name, and the name
                        // follows it, with the descriptor filling the rest. For example, with a
                        // class name length of 5, the name length is at char 7 and the name starts
                        // at char 8. With a name length of 3, the descriptor then starts at char
                        // 11.
                        resolved = lookup.findStatic(ownerClass, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3,
                                decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), u.class.getClassLoader()));
                        break;
                    default:
                        resolved = lookup.findVirtual(ownerClass, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3,
                                decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), u.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the call site's type, which helps Linkage$.site's
                // check that the target type equals the requested type.
                handle = resolved.asType(type);
            } catch (Exception error) {
                failure = error;
                continue;
            }
            // A constant call site is used, so the target bound here is never replaced afterwards.
            return new ConstantCallSite(handle);
        }
        Exception caught = failure;
        throw new BootstrapMethodError();
    }

    /**
     * This is the pattern every site$ helper follows: read its Linkage$ slot, link it through the
     * bootstrap on first use, then call the target with invokeExact. Here the call is made from d
     * with the probe and the three field values to load into it.
     */
    private static void site$0(Object probe, int index, Object type, Object owner) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // The type passed here must equal this helper's own parameter and return types,
                // because invokeExact demands an exact match and Linkage$.site checks the target
                // against it.
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError error) {
                // A linkage failure is stored in the slot, so every later call through this helper
                // throws the same error again rather than retrying the link.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(probe, index, type, owner);
        } catch (Throwable thrown) {
            // Checked throwables from invokeExact are rethrown unchanged without being wrapped,
            // via pass.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Finds the bootstrap method handle once and keeps it in slot 1, which every site$ helper
     * shares.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(u.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup failures are turned into the matching LinkageError, so they
                // can be stored and rethrown like any other linkage failure.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // Matches the bootstrap signature: lookup, name, method type and encoded data, returning
        // Object.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        // (Object, int, Object, Object) returning void, which is exactly the type site$0 passes to
        // invokeExact.
        Class<?>[] parameters = {Object.class, Integer.TYPE, Object.class, Object.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Called from d with the map and the probe. Its result is cast to u, and null means no stored
     * match.
     */
    private static Object site$1(Object map, Object key) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        // The type has two Object parameters and returns Object, which fits site$1's map-and-key
        // call.
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Called from d to build a fresh value from the probe after a miss. The target's return type
     * is u, so the cast cannot fail on a non-null result.
     */
    private static u site$2(Object key) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(u.class, parameters);
    }

    /**
     * Called from d with the map, the new value as key and the same value again, which stores the
     * value under itself.
     */
    private static Object site$3(Object map, Object key, Object value) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Turns the builder filled in a(int) into the returned label.
     */
    private static String site$4(Object builder) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Adds the int index to the builder. This is the middle step of a(int), after the prefix and
     * before the conversion.
     */
    private static StringBuilder site$5(Object builder, int index) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class, Integer.TYPE};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Adds the prefix text to a fresh builder. This is the first step of a(int).
     */
    private static StringBuilder site$6(Object builder, Object text) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Reads the probe's int field for the index comparison in equals.
     */
    private static int site$7(Object probe) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(probe);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Reads the probe's type field, which equals then compares to e with equals.
     */
    private static com.android.dx.d.d.d site$8(Object probe) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.d) ((CallSite) linked.get()).getTarget().invokeExact(probe);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.d.class, parameters);
    }

    /**
     * Reads the probe's owner field, which may be null; e handles a null owner through its
     * reference test.
     */
    private static o site$9(Object probe) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (o) ((CallSite) linked.get()).getTarget().invokeExact(probe);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(o.class, parameters);
    }

    /**
     * Compares the two descriptors in b. Its type$11 signature (Object, Object) returning boolean
     * is shared by several helpers.
     */
    private static boolean site$10(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Tests this value's owner against the other owner in b, and is reached only when f is
     * non-null.
     */
    private static boolean site$11(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Tests f against the probe or other owner in e, and is reached only when f is non-null and
     * the references differ.
     */
    private static boolean site$12(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Orders the two descriptors in c, and a zero result lets the owner comparison decide.
     */
    private static int site$13(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$12() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Orders two non-null owners, which is the last tie-breaker in c.
     */
    private static int site$14(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Gives the owner's hash for f. Callers pass only a non-null owner, since a null owner
     * contributes 0.
     */
    private static int site$15(Object owner) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Gives the descriptor width that k returns and j adds to the index.
     */
    private static int site$16(Object type) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Gives the boolean that l reports for the descriptor.
     */
    private static boolean site$17(Object type) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$13() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Gives the boolean that m reports for the descriptor.
     */
    private static boolean site$18(Object type) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Decides in the merge whether this value's non-null owner survives against the other owner.
     */
    private static boolean site$19(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Decides in o whether the descriptor should be reduced again through site$21.
     */
    private static boolean site$20(Object type) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Gives the replacement descriptor in o. If it is the same reference as the original type, o
     * returns this.
     */
    private static com.android.dx.d.d.c site$21(Object type) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$14() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }

    /**
     * Decides in a(o) whether the new owner counts as unchanged, and is reached only when f is
     * non-null.
     */
    private static boolean site$22(Object current, Object other) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(current, other);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Appends the label from n as the first piece of the formatted text.
     */
    private static StringBuffer site$23(Object buffer, Object text) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The type has two Object parameters and returns the buffer, which fits each append step in
     * a(boolean).
     */
    private static MethodType type$15() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    /**
     * Appends the first fixed separator after the label.
     */
    private static StringBuffer site$24(Object buffer, Object text) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Appends the owner's text, which is present only when the owner is non-null.
     */
    private static StringBuffer site$25(Object buffer, Object text) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Turns the owner into the text that site$25 appends.
     */
    private static String site$26(Object owner) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Appends the descriptor, which is always present in the output.
     */
    private static StringBuffer site$27(Object buffer, Object descriptor) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(buffer, descriptor);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Appends the second separator, which is written only when the type differs from its
     * descriptor.
     */
    private static StringBuffer site$28(Object buffer, Object text) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Appends the detailed text of a y type.
     */
    private static StringBuffer site$29(Object buffer, Object text) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Produces the detailed text of a y type for site$29.
     */
    private static String site$30(Object constant) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(constant);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Appends the e() text of an a_2 type in detailed form.
     */
    private static StringBuffer site$31(Object buffer, Object text) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Appends the type object itself, either in short form or for a class without a detailed form.
     */
    private static StringBuffer site$32(Object buffer, Object type) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(buffer, type);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Turns the finished buffer into the string that toString and e return.
     */
    private static String site$33(Object buffer) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(buffer);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    // Caches each linked call site, or the linkage error it raised, by call-site index.
    private static final class Linkage$ {
        /**
         * There is one slot per call site: slot 0 for site$0, slot 1 for the bootstrap handle, and
         * slots 2 to 34 for site$1 through site$33, which is why the length is 35.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(35);
        /**
         * Holds the linked result, either a CallSite or a MethodHandle. It is meaningful only when
         * error is null.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet makes the first stored result win when threads race. The slot's current
         * content is returned, so every thread ends up using the same call site or error.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            Linkage$ placeholder = new Linkage$(value, error);
            cells.compareAndSet(cell, null, placeholder);
            return cells.get(cell);
        }

        /**
         * Throws the stored LinkageError on every call, so a failed link fails each use of that
         * site the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with lookup, name, method type and data. It then insists on a
         * CallSite whose target type equals the requested method type in args[2].
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object made = bootstrap.invokeWithArguments(args);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors such as LinkageError pass through unchanged, while any other throwable is
                // wrapped in BootstrapMethodError.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Accepts only a bootstrap whose first parameter is a Lookup and which takes at least two
         * parameters. It passes the result through an identity handle for the class in args[2],
         * which checks the value against that class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * An existing LinkageError cause is returned as is. Otherwise the error kind follows the
         * exception class, with IncompatibleClassChangeError as the default.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the underlying cause when there is one, and otherwise the reflective
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast lets a checked throwable escape without being declared or wrapped.
         * The method never returns normally, so callers write throw pass(...) only to satisfy the
         * compiler.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
