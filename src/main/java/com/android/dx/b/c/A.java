/*
 * Keeps a non-null value a and a replaceable value b, and answers hashing, equality, ordering,
 * registration with a writer, writing two ints with optional text lines, and a text description by
 * calling private static helpers rather than calling the underlying methods directly. Each helper
 * owns one slot of the shared 29-entry CallCell.cells array. On first use the helper links a call
 * site of a fixed MethodType through bootstrap, which unscrambles a key string into a class, a
 * method name and a descriptor, and then it invokes the site's target with invokeExact. The first
 * compareAndSet on a slot wins, and link failures are stored as well, so a slot that failed once
 * rethrows the same LinkageError on every later call. Equality, hashing and ordering read only a,
 * while a(v) replaces b with the item handed back to it, and later writes and descriptions use
 * that replacement.
 */
package com.android.dx.b.c;

import com.android.dx.d.c.l;
import com.android.dx.f.a_2;
import com.android.dx.f.y;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds a constant together with an attached item and writes both out as two ints.
 */
public final class A implements y, Comparable {
    /**
     * Set once by the constructor and never null. hashCode, equals and compareTo depend on this
     * field alone, so two instances with the same value here but different attached items behave
     * as equal.
     */
    private final l a;
    /**
     * Not final because a(v) overwrites it with the cast result of internOwner. e(), b() and the
     * second int written by a(v, a_2) all read the current value, so they see the replacement once
     * a(v) has run.
     */
    private d b;

    /**
     * Both arguments are checked before either field is assigned, so a null in either position
     * throws NullPointerException and no instance is created.
     */
    public A(l val, d sec) {
        if (val == null) {
            throw new NullPointerException(N$Q.x(""));
        }
        if (sec == null) {
            throw new NullPointerException(N$Q.x(""));
        }
        a = val;
        b = sec;
    }

    @Override
    public int hashCode() {
        // The hash comes only from a, passed through the slot 0 call site of type (Object)int.
        // Like equals, it never looks at b, which keeps the two consistent.
        return hashOf(a);
    }

    /**
     * Returns whether the {@code other} object is considered equal.
     *
     * @param other object to compare with
     * @return whether {@code other} is an {@code A} whose constant matches this one's
     */
    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so null is rejected here along with every non-A object.
        // Because A is final, no subclass instance can reach the cast below.
        if (!(other instanceof A)) {
            return false;
        }

        // Only the two a fields are handed to the slot 2 call site, and its boolean result is
        // returned as is. b is never consulted.
        return sameTarget(a, ((A) other).a);
    }

    /**
     * Compares {@code this} and {@code other} by their constants.
     */
    public int a(A other) {
        // Ordering is delegated to the slot 3 call site on the two a fields. A null other fails
        // with NullPointerException when other.a is read.
        return compareTargets(a, other.a);
    }

    /**
     * Registers the constant and the attached item with the sections taken from {@code writer};
     * the attached item is replaced by the one handed back.
     */
    public void a(v writer) {
        // The writer goes to two separate call sites, slots 4 and 5. The first result is used with
        // a and the second with b.
        C pool = poolOf(writer);
        P section = sectionOf(writer);
        // The returned value is dropped; only the call's effect is wanted here.
        internInto(pool, a);
        // The slot 7 result must be castable to d. If it is not, a ClassCastException is thrown
        // and b keeps its old value.
        b = (d) internOwner(section, b);
    }

    /**
     * Writes this item to {@code out}, annotating it first when {@code out} wants annotations.
     */
    public void a(v writer, a_2 out) {
        // Slot 9 derives a value from the writer, and slot 8 combines it with a into an int. Both
        // ints are computed before the out.a() check, so the same numbers are written whether or
        // not the text lines are produced.
        int index = indexIn(poolFor(writer), a);
        // Reads the current b through slot 10, so the int reflects any replacement made by a(v).
        int ownerIndex = sectionIndex(b);
        // Each of the three text lines is built by a chain that starts from a fresh StringBuilder.
        // A label from N$Q.x is appended first, then a value, and a final call turns the builder
        // into a String. The first line carries the text of a, and the next two carry index and
        // ownerIndex as text.
        if (out.a()) {
            // This line is passed with 0, and the two number lines below are passed with 4.
            out.a(0, builderText(appendValue(appendLabel(new StringBuilder(), N$Q.x("")),
                    nameOf(a))));
            out.a(4, builderText2(appendValue2(appendLabel2(new StringBuilder(),
                    N$Q.x("")), intText(index))));
            out.a(4, builderText3(appendValue3(appendLabel3(new StringBuilder(),
                    N$Q.x("")), intText2(ownerIndex))));
        }
        // the constant's index, then the attached item's value
        out.c(index);
        // out.c is called exactly twice per item on every path, after any text lines.
        out.c(ownerIndex);
    }

    /**
     * Builds the text left to right. The text of a from slot 27 goes in first, then the string
     * from I$ae.d through slot 25, then b itself through slot 24, and slot 23 turns the builder
     * into the result.
     */
    @Override public String e() {
        return describeText(appendValue4(appendLabel4(appendLabel5(new StringBuilder(),
                nameOf2(a)), I$ae.d("")), b));
    }

    /**
     * Returns the stored field directly, without going through any call site.
     */
    public l a() {
        return a;
    }

    /**
     * The result is not b itself but what the slot 28 call site returns for b, typed
     * com.android.dx.d.a.c.
     */
    public com.android.dx.d.a.c b() {
        return codeOf(b);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Compares the constants of {@code this} and {@code other}.
     */
    @Override
    public int compareTo(Object other) {
        // The cast throws ClassCastException for anything other than an A. A null argument passes
        // the cast and then fails with NullPointerException inside a(A).
        return a((A) other);
    }


    /**
     * Linking method for every call site. s supplies a key, and k is unscrambled into a class
     * name, a method name and a method descriptor. The method found through lookup l is adapted to
     * the call-site type t and wrapped in a ConstantCallSite, so a linked site's target never
     * changes.
     */
    private static Object bootstrap(MethodHandles.Lookup l, String s, MethodType t, String k) {
        Exception failure = null;
        // stage becomes 2 before any work is done, so the while condition is false after the first
        // pass whether the body returned or threw.
        int stage = 0;
        // a single pass: any failure leaves the loop and ends in a BootstrapMethodError
        while (stage == 0) {
            MethodHandle handle;
            try {
                stage = 2;
                // Keystream state. All four ints start at zero and carry over from one 8-char
                // block to the next, so each block's stream depends on every round before it.
                int a = 0, b = 0, c = 0, d = 0;
                int[] key = new int[0x4];
                {
                    char[] chars = s.toCharArray();
                    // Each key int packs two chars of s, with the odd-indexed char in the high 16
                    // bits and the even one in the low 16 bits. s needs at least eight chars; with
                    // fewer, the index throws and linking ends in BootstrapMethodError.
                    key[0] = (((int) chars[1]) << 16) | ((int) chars[0]);
                    key[1] = (((int) chars[3]) << 16) | ((int) chars[2]);
                    key[2] = (((int) chars[5]) << 16) | ((int) chars[4]);
                    key[3] = (((int) chars[7]) << 16) | ((int) chars[6]);
                }
                // unscramble k with a keystream seeded from s
                char[] buffer = k.toCharArray();
                for (int i = 0, len = buffer.length; i < len; i += 0x1) {
                    // Stirring runs before chars 0, 8, 16 and so on, so the four state ints change
                    // once per block of eight chars.
                    if ((i % 0x8) == 0) {
                        // Each block runs forty-eight steps, j from 0 to 47. Every step mixes
                        // key[j % 4] plus j into the pair a,b and into the pair c,d, and int
                        // overflow wraps silently.
                        for (int j = 0; j <= 0x2f; j += 0x1) {
                            b += a + ((a << 6) ^ (a >> 8)) + (key[j % 0x4] + j);
                            a += b + ((b << 6) ^ (b >> 8)) + (key[j % 0x4] + j);
                            d += c + ((c << 6) ^ (c >> 8)) + (key[j % 0x4] + j);
                            c += d + ((d << 6) ^ (d >> 8)) + (key[j % 0x4] + j);
                        }
                    }
                    // Positions 0 and 4 of each block use bits 16 to 31 of a, positions 1 and 5
                    // the low 16 bits of b, positions 2 and 6 bits 16 to 31 of c, and positions 3
                    // and 7 the low 16 bits of d; the char cast drops the rest. Since i is never
                    // negative, i % 8 is always 0 to 7 and the default branch is never taken.
                    switch (i % 0x8) {
                        case 0x0:
                            buffer[i] = (char) (buffer[i] ^ (a >> 16));
                            break;
                        case 0x1:
                            buffer[i] = (char) (buffer[i] ^ b);
                            break;
                        case 0x2:
                            buffer[i] = (char) (buffer[i] ^ (c >> 16));
                            break;
                        case 0x3:
                            buffer[i] = (char) (buffer[i] ^ d);
                            break;
                        case 0x4:
                            buffer[i] = (char) (buffer[i] ^ (a >> 16));
                            break;
                        case 0x5:
                            buffer[i] = (char) (buffer[i] ^ b);
                            break;
                        case 0x6:
                            buffer[i] = (char) (buffer[i] ^ (c >> 16));
                            break;
                        case 0x7:
                            buffer[i] = (char) (buffer[i] ^ d);
                            break;
                        default:
                            break;
                    }
                }
                // Layout after unscrambling: char 0 picks the lookup kind and char 1 is the
                // class-name length n. The class name fills positions 2 to n+1, char n+2 is the
                // method-name length m, the name fills n+3 to n+m+2, and the descriptor fills the
                // rest. For example, with n = 3 and m = 2, the name is chars 6 and 7 and the
                // descriptor starts at 8.
                Class c_ = Class.forName(new String(buffer, 0x2, buffer[0x1]));
                MethodHandle h_;
                // A first char equal to 0xb8 selects findStatic. Any other value selects
                // findVirtual, whose handle takes the receiver as its first parameter.
                switch (buffer[0x0]) {
                    case 0xb8:
                        // The descriptor's class names are resolved with A's class loader. Every
                        // call site shown passes MethodHandles.lookup() from A as l, so access is
                        // checked as from A.
                        h_ = l.findStatic(c_,
                                new String(buffer, buffer[0x1] + 0x3, buffer[buffer[0x1] + 0x2]),
                                MethodType.fromMethodDescriptorString(new String(buffer,
                                        buffer[0x1]
                                        + buffer[buffer[0x1] + 0x2] + 0x3,
                                        buffer.length - (buffer[0x1]
                                                + buffer[buffer[0x1] + 0x2] + 0x3)),
                                        /* class loader */A.class.getClassLoader()));
                        break;
                    default:
                        h_ = l.findVirtual(c_,
                                new String(buffer, buffer[0x1] + 0x3, buffer[buffer[0x1] + 0x2]),
                                MethodType.fromMethodDescriptorString(new String(buffer,
                                        buffer[0x1]
                                        + buffer[buffer[0x1] + 0x2] + 0x3,
                                        buffer.length - (buffer[0x1]
                                                + buffer[buffer[0x1] + 0x2] + 0x3)),
                                        /* class loader */A.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to t, for instance by casting or boxing parameters. If
                // no such adaptation exists, it throws WrongMethodTypeException, which is caught
                // below like any other failure.
                handle = h_.asType(t);
            } catch (Exception ex) {
                failure = ex;
                // continue re-tests the loop condition, which is now false, so control falls
                // through to the BootstrapMethodError.
                continue;
            }
            // Reached only on success. CallCell.site then checks that the target's type equals the
            // requested type exactly.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0 is linked on first use with call-site type (Object)int. The bootstrap handle itself
     * comes from slot 1, so a failure to find it is cached in slot 1 and then in slot 0 as well.
     */
    private static int hashOf(Object object) {
        CallSite site;
        {
            // A filled slot is reused without linking again. A slot is null only until the first
            // compareAndSet in CallCell.keep succeeds.
            CallCell attempt = CallCell.cells.get(0);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(0,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.hashType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    // Link failures are stored too, so every later call rethrows the same
                    // LinkageError instead of trying again.
                    attempt = CallCell.keep(0, null, ex);
                }
            }

            // When linking failed, get() throws the stored error here instead of returning a site.
            site = (CallSite) attempt.get();
        }

        {
            // invokeExact needs the static argument and return types to match the site type
            // exactly, here an Object argument and an int cast. Changing either makes the call
            // throw WrongMethodTypeException.
            MethodHandle target = site.getTarget();
            try {
                return (int) target.invokeExact(object);
            } catch (Throwable ex) {
                // pass rethrows the target's Throwable unchanged, checked or not. The throw
                // keyword is there only for the compiler, because pass never returns.
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Looks up a static method of A with type bootstrapType once, and shares it through slot 1
     * with every other slot.
     */
    private static MethodHandle bootstrapHandle() {
        CallCell entry = CallCell.cells.get(1);
        if (entry == null) {
            try {
                entry = CallCell.keep(1,
                        MethodHandles.lookup().findStatic(A.class, "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException ex) {
                // Reflective failures become the matching LinkageError through CallCell.failure,
                // so they fit the cell's error field and the helpers' catch clauses.
                entry = CallCell.keep(1, null, CallCell.failure(ex));
            } catch (LinkageError ex) {
                entry = CallCell.keep(1, null, ex);
            }
        }
        return (MethodHandle) entry.get();
    }

    private static MethodType bootstrapType() {
        // Matches bootstrap's parameters (Lookup, String, MethodType, String) with an Object
        // return, because findStatic requires the exact type.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class,
                MethodType.class, String.class);
    }

    private static MethodType hashType() {
        // Shared by slots 0 and 10: one Object in, an int out.
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Slot 2, linked with type (Object,Object)boolean, serves equals.
     */
    private static boolean sameTarget(Object first, Object second) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(2);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(2,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.equalType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(2, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                // The boolean cast is part of the exact type match that invokeExact checks.
                return (boolean) target.invokeExact(first, second);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    private static MethodType equalType() {
        // Only slot 2 uses this type.
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    /**
     * Slot 3, linked with compareType, serves a(A) and therefore compareTo.
     */
    private static int compareTargets(Object data, Object data2) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(3);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(3,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.compareType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(3, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (int) target.invokeExact(data, data2);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    private static MethodType compareType() {
        // Shared by slots 3 and 8: two Objects in, an int out.
        return MethodType.methodType(int.class, Object.class, Object.class);
    }

    /**
     * Slot 4 returns C and is used only by a(v). poolFor has the same type but its own slot, so
     * the two are linked and cached independently.
     */
    private static C poolOf(Object object) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(4);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(4,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.poolType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(4, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (C) target.invokeExact(object);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    private static MethodType poolType() {
        // Shared by slots 4 and 9.
        return MethodType.methodType(C.class, Object.class);
    }

    /**
     * Slot 5 returns P. a(v) passes the writer here and hands the result to internOwner along with
     * b.
     */
    private static P sectionOf(Object object) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(5);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(5,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.sectionType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(5, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (P) target.invokeExact(object);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    private static MethodType sectionType() {
        // Only slot 5 uses this type.
        return MethodType.methodType(P.class, Object.class);
    }

    /**
     * Slot 6 takes the slot 4 result and a; a(v) ignores what it returns.
     */
    private static B internInto(Object data, Object data2) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(6);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(6,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.blockType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(6, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (B) target.invokeExact(data, data2);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    private static MethodType blockType() {
        // Only slot 6 uses this type.
        return MethodType.methodType(B.class, Object.class, Object.class);
    }

    /**
     * Slot 7 takes the slot 5 result and the current b. a(v) casts the returned T further to d
     * before storing it.
     */
    private static T internOwner(Object data, Object data2) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(7);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(7,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.constantType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(7, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (T) target.invokeExact(data, data2);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    private static MethodType constantType() {
        // Only slot 7 uses this type.
        return MethodType.methodType(T.class, Object.class, Object.class);
    }

    /**
     * Slot 8 reuses compareType and produces the first int written by a(v, a_2).
     */
    private static int indexIn(Object data, Object data2) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(8);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(8,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.compareType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(8, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (int) target.invokeExact(data, data2);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 9 serves a(v, a_2); its result is the first argument of indexIn.
     */
    private static C poolFor(Object object) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(9);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(9,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.poolType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(9, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (C) target.invokeExact(object);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 10 reuses hashType and turns the current b into the second int written.
     */
    private static int sectionIndex(Object object) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(10);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(10,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.hashType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(10, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (int) target.invokeExact(object);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 11 turns the first text line's builder into a String.
     */
    private static String builderText(Object data) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(11);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(11,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.textType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(11, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (String) target.invokeExact(data);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    private static MethodType textType() {
        // Shared by slots 11, 14, 15, 19, 23 and 27: one Object in, a String out.
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 12 appends the text of a to the first line's builder.
     */
    private static StringBuilder appendValue(Object data, Object data2) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(12);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(12,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.appendType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(12, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (StringBuilder) target.invokeExact(data, data2);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    private static MethodType appendType() {
        // Shared by all nine append slots: 12, 13, 16, 17, 20, 21, 24, 25 and 26.
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Slot 13 appends the first line's label to the fresh builder.
     */
    private static StringBuilder appendLabel(Object data, Object data2) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(13);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(13,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.appendType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(13, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (StringBuilder) target.invokeExact(data, data2);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 14 produces the text of a that goes on the first line.
     */
    private static String nameOf(Object object) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(14);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(14,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.textType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(14, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (String) target.invokeExact(object);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 15 ends the second line, the one carrying index.
     */
    private static String builderText2(Object data) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(15);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(15,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.textType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(15, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (String) target.invokeExact(data);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 16 appends the text of index to the second line.
     */
    private static StringBuilder appendValue2(Object data, Object data2) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(16);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(16,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.appendType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(16, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (StringBuilder) target.invokeExact(data, data2);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 17 appends the second line's label to its fresh builder.
     */
    private static StringBuilder appendLabel2(Object data, Object data2) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(17);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(17,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.appendType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(17, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (StringBuilder) target.invokeExact(data, data2);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 18 takes a primitive int, matching intTextType exactly, and turns index into text.
     */
    private static String intText(int data) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(18);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(18,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.intTextType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(18, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (String) target.invokeExact(data);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    private static MethodType intTextType() {
        // Used by slots 18 and 22, the only sites whose argument is a primitive.
        return MethodType.methodType(String.class, int.class);
    }

    /**
     * Slot 19 ends the third line, the one carrying ownerIndex.
     */
    private static String builderText3(Object data) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(19);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(19,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.textType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(19, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (String) target.invokeExact(data);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 20 appends the text of ownerIndex to the third line.
     */
    private static StringBuilder appendValue3(Object data, Object data2) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(20);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(20,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.appendType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(20, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (StringBuilder) target.invokeExact(data, data2);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 21 appends the third line's label to its fresh builder.
     */
    private static StringBuilder appendLabel3(Object data, Object data2) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(21);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(21,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.appendType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(21, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (StringBuilder) target.invokeExact(data, data2);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 22 turns ownerIndex into text for the third line.
     */
    private static String intText2(int data) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(22);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(22,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.intTextType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(22, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (String) target.invokeExact(data);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 23 ends the builder chain in e() and yields its result.
     */
    private static String describeText(Object data) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(23);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(23,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.textType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(23, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (String) target.invokeExact(data);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 24 receives b itself, not text made from it, as the last piece appended in e().
     */
    private static StringBuilder appendValue4(Object data, Object data2) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(24);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(24,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.appendType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(24, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (StringBuilder) target.invokeExact(data, data2);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 25 appends the string from I$ae.d between the two parts of e().
     */
    private static StringBuilder appendLabel4(Object data, Object data2) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(25);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(25,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.appendType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(25, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (StringBuilder) target.invokeExact(data, data2);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 26 is the first append in e(), putting the text of a into a fresh builder.
     */
    private static StringBuilder appendLabel5(Object data, Object data2) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(26);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(26,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.appendType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(26, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (StringBuilder) target.invokeExact(data, data2);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 27 produces the text of a used by e(), linked separately from slot 14.
     */
    private static String nameOf2(Object object) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(27);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(27,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.textType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(27, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (String) target.invokeExact(object);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    /**
     * Slot 28 serves b() and is the highest index the 29-entry array allows.
     */
    private static com.android.dx.d.a.c codeOf(Object object) {
        CallSite site;
        {
            CallCell attempt = CallCell.cells.get(28);
            if (attempt == null) {
                try {
                    attempt = CallCell.keep(28,
                            CallCell.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", A.codeType(),
                            ""),
                            null);
                } catch (LinkageError ex) {
                    attempt = CallCell.keep(28, null, ex);
                }
            }

            site = (CallSite) attempt.get();
        }

        {
            MethodHandle target = site.getTarget();
            try {
                return (com.android.dx.d.a.c) target.invokeExact(object);
            } catch (Throwable ex) {
                throw CallCell.<RuntimeException>pass(ex);
            }
        }
    }

    private static MethodType codeType() {
        // Only slot 28 uses this type.
        return MethodType.methodType(com.android.dx.d.a.c.class, Object.class);
    }

    /**
     * Immutable record of one linking outcome, holding either a value or the error that prevented
     * it.
     */
    private final static class CallCell {
        /**
         * Holds 29 slots, one per helper above, numbered 0 to 28. An index outside that range
         * makes get throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallCell> cells = new AtomicReferenceArray<>(0x1d);
        // fields recording either the result of the call or the failure to bootstrap
        final Object value;
        final LinkageError error;

        CallCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first compareAndSet on a slot stores anything. A thread that loses the race
         * discards its own cell and returns the winner's, so all callers see one outcome per slot.
         */
        static CallCell keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallCell(value, error));
            return cells.get(cell);
        }

        /**
         * A cell holding an error throws it on every call, so a failed slot fails the same way
         * each time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }

            return value;
        }

        /**
         * Calls bootstrap with the lookup, name, type and key in that order, so data[2] is the
         * MethodType the helper asked for.
         */
        static Object site(MethodHandle bootstrap, Object... data) {
            try {
                Object obj = bootstrap.invokeWithArguments(data);
                // Rejects a linking result that is not a CallSite.
                if (!(obj instanceof CallSite)) {
                    throw new ClassCastException();
                }

                // Exact equality is required because the helpers invoke the target with
                // invokeExact.
                if (!((CallSite) obj).getTarget().type().equals(data[2])) {
                    throw new WrongMethodTypeException();
                }

                return obj;
            } catch (Error ex) {
                // Errors, including a BootstrapMethodError raised by bootstrap itself, pass
                // through unwrapped; only throwables that are not Errors get wrapped below.
                throw ex;
            } catch (Throwable ex) {
                // BootstrapMethodError is a LinkageError, so the helpers' catch clauses store it
                // in their slot.
                throw new BootstrapMethodError(ex);
            }
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        static Object constant(MethodHandle bootstrap, Object... data) {
            try {
                if (bootstrap.type().parameterCount() < 0x2
                        || bootstrap.type().parameterType(0x0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class<?>) data[0x2])
                        .invoke(bootstrap.invokeWithArguments(data));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Prefers a LinkageError already present as the cause. Otherwise it maps
         * IllegalAccessException, NoSuchMethodException and NoSuchFieldException to the matching
         * error type, and any other kind to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }

            LinkageError replacement = new IncompatibleClassChangeError(cause
                        .getMessage());
            if (cause instanceof IllegalAccessException) {
                replacement = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                replacement = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                replacement = new NoSuchFieldError(cause.getMessage());
            }
            // The new error's cause is the original cause when there is one, and otherwise the
            // reflective exception itself, so the trace still leads back to the failed lookup.
            replacement.initCause(cause.getCause() == null ? cause : cause.getCause());

            return replacement;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
