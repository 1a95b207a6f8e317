/*
 * Holds a fixed-length Object array of elements and provides checked and raw indexed access,
 * indexed writes, removal of null slots, equality, hashing and two string forms built from the
 * elements. Many steps go through private static site$ helpers. On first use, each helper asks the
 * bootstrap pI for a call site of a fixed method type, caches the site or its LinkageError in a
 * shared AtomicReferenceArray owned by Linkage$, and then invokes the cached target exactly. pI
 * turns its descriptor argument into an owner class, member name and method descriptor, using a
 * key built from the call-site name, and binds a static or virtual handle adapted to the requested
 * type. Both mutating paths, the indexed write and compaction, call m() before they change
 * storage.
 */
package com.android.dx.f;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Stores elements in a_4, whose length is set at construction and changes only when i() replaces
 * the array with a shorter compacted copy.
 */
public class k extends v implements y {
    /**
     * Slots may hold null. f rejects a null slot, while g returns it as is.
     */
    private Object[] a_4;

    /**
     * The superclass receives only whether size is nonzero. Size 0 gives an empty array, while a
     * negative size makes array creation throw NegativeArraySizeException, which is rethrown as
     * IllegalArgumentException.
     */
    public k(int size) {
        super(size != 0);
        try {
            this.a_4 = new Object[size];
        } catch (NegativeArraySizeException e) {
            throw new IllegalArgumentException(w$u.H(""));
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain k, even with the same elements.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        k other = (k) obj;
        Object[] ownElements = this.a_4;
        Object[] otherElements = other.a_4;
        // Element comparison is delegated entirely to site$0, whose boolean result is returned
        // unchanged.
        return site$0(ownElements, otherElements);
    }

    @Override
    public int hashCode() {
        // The hash depends only on the backing array, which is passed to site$1.
        return site$1(this.a_4);
    }

    @Override // java.lang.Object
    public String toString() {
        String className = site$2(getClass());
        // The prefix is built from the class name: site$7 returns an int from the name and '.',
        // one is added, and site$6 takes the name with that number. Its result and a new builder
        // go to site$5, '{' is appended through site$4, and site$3 turns the builder into the
        // prefix String. The flag false selects the plain element form.
        return a(site$3(site$4(site$5(new StringBuilder(), site$6(className, site$7(className, '.') + 1)), '{')), y$d.B(""), y$d.B(""), false);
    }

    @Override // com.android.dx.f.y
    public String e() {
        String className = site$8(getClass());
        // Builds the same prefix as toString, but through its own sites site$8 to site$13. The
        // flag true selects the human form, so every element must be a non-null y.
        return a(site$9(site$10(site$11(new StringBuilder(), site$12(className, site$13(className, '.') + 1)), '{')), b$q.l(""), b$q.l(""), true);
    }

    /**
     * Plain form: each element is handed to site$20 directly. A null prefix, separator or suffix
     * is simply left out.
     */
    public String a(String prefix, String separator, String suffix) {
        return a(prefix, separator, suffix, false);
    }

    /**
     * Human form: each element is cast to y and its e() text is used. A null element therefore
     * throws NullPointerException, and an element that is not a y throws ClassCastException.
     */
    public String b(String prefix, String separator, String suffix) {
        return a(prefix, separator, suffix, true);
    }

    public final int b() {
        return this.a_4.length;
    }

    /**
     * Removes null slots and keeps the remaining elements in order. For [A, null, B], the first
     * pass counts 2, which differs from the length 3, so a new two-slot array [A, B] replaces a_4.
     */
    public void i() {
        Object[] current = this.a_4;
        int length = current.length;
        int index = 0;
        int count = 0;
        while (index < length) {
            if (current[index] != null) {
                count++;
            }
            index++;
        }
        // With no null slots the method returns here, before m() runs, and leaves the array object
        // unchanged.
        if (length == count) {
            return;
        }
        // m() runs only when at least one slot will be removed, and it runs before a_4 is swapped.
        m();
        Object[] compacted = new Object[count];
        int next = 0;
        for (int from = 0; from < length; from++) {
            Object element = this.a_4[from];
            if (element != null) {
                compacted[next] = element;
                next++;
            }
        }
        this.a_4 = compacted;
        // c_() is reached only when every slot was null, which leaves a zero-length array.
        if (count == 0) {
            c_();
        }
    }

    /**
     * Checked read. A null slot throws NullPointerException whose message ends with the index. An
     * out-of-range index is passed to a(int), which never returns normally, so the return there
     * only satisfies the compiler.
     */
    protected final Object f(int index) {
        try {
            Object element = this.a_4[index];
            if (element == null) {
                throw new NullPointerException(site$14(site$15(site$16(new StringBuilder(), b$q.l("")), index)));
            }
            return element;
        } catch (ArrayIndexOutOfBoundsException e) {
            return a(index);
        }
    }

    /**
     * Unchecked read: a null slot comes back as null, and an out-of-range index propagates
     * ArrayIndexOutOfBoundsException unchanged.
     */
    protected final Object g(int index) {
        return this.a_4[index];
    }

    protected final void a(int index, Object element) {
        // m() runs before the index is checked, so it also runs for an index that then fails with
        // IndexOutOfBoundsException. Storing null is allowed, but f will then throw for that slot.
        m();
        try {
            this.a_4[index] = element;
        } catch (ArrayIndexOutOfBoundsException e) {
            a(index);
        }
    }

    /**
     * Both branches throw, so a negative index and an index at or past the length get different
     * messages.
     */
    private Object a(int index) {
        if (index < 0) {
            throw new IndexOutOfBoundsException(y$d.B(""));
        }
        throw new IndexOutOfBoundsException(y$d.B(""));
    }

    private String a(String prefix, String separator, String suffix, boolean human) {
        int length = this.a_4.length;
        // The initial capacity is length*10+10, so 3 elements give 40 characters. The buffer grows
        // as needed.
        StringBuffer stringBuffer = new StringBuffer(length * 10 + 10);
        if (prefix != null) {
            site$17(stringBuffer, prefix);
        }
        for (int i = 0; i < length; i++) {
            // The separator goes before every element except the first, so [A, B, C] gets exactly
            // two separators.
            if (i != 0 && separator != null) {
                site$18(stringBuffer, separator);
            }
            if (human) {
                site$19(stringBuffer, ((y) this.a_4[i]).e());
            } else {
                site$20(stringBuffer, this.a_4[i]);
            }
        }
        if (suffix != null) {
            site$21(stringBuffer, suffix);
        }
        return site$22(stringBuffer);
    }

    // Bootstrap for the call sites below: the descriptor is decoded with a key taken from the
    // call-site name and then holds the owner class, the member name and the method descriptor.
    private static Object pI(MethodHandles.Lookup lookup, String name, MethodType type, String descriptor) {
        MethodHandle handle;
        try {
            int upper0 = 0;
            int lower0 = 0;
            int upper1 = 0;
            int lower1 = 0;
            // The key packs the first eight characters of the name two per int, with the odd
            // character in the high half: key[0] is name[1]<<16 | name[0]. A name shorter than
            // eight characters throws inside the try and ends as BootstrapMethodError.
            int[] key = new int[4];
            char[] nameChars = name.toCharArray();
            key[0] = nameChars[1] << 16 | nameChars[0];
            key[1] = nameChars[3] << 16 | nameChars[2];
            key[2] = nameChars[5] << 16 | nameChars[4];
            key[3] = nameChars[7] << 16 | nameChars[6];
            char[] decoded = descriptor.toCharArray();
            int length = decoded.length;
            // The four accumulators start at zero and are never reset. Each block of eight
            // characters is therefore XORed with a keystream that depends on every earlier block.
            for (int index = 0; index < length; index++) {
                if (index % 8 == 0) {
                    // Forty-eight mixing rounds run at the start of each block, at index 0, 8, 16
                    // and so on. Each round adds key[round % 4] plus the round number.
                    for (int round = 0; round <= 47; round++) {
                        lower0 += upper0 + (upper0 << 6 ^ upper0 >> 8) + (key[round % 4] + round);
                        upper0 += lower0 + (lower0 << 6 ^ lower0 >> 8) + (key[round % 4] + round);
                        lower1 += upper1 + (upper1 << 6 ^ upper1 >> 8) + (key[round % 4] + round);
                        upper1 += lower1 + (lower1 << 6 ^ lower1 >> 8) + (key[round % 4] + round);
                    }
                }
                // Within a block, positions 0 and 4 use the high 16 bits of upper0, positions 1
                // and 5 the low 16 bits of lower0, positions 2 and 6 the high bits of upper1, and
                // positions 3 and 7 the low bits of lower1. The char cast keeps 16 bits.
                switch (index % 8) {
                    case 0:
                    case 4:
                        decoded[index] = (char) (upper0 >> 16 ^ decoded[index]);
                        break;
                    case 1:
                    case 5:
                        decoded[index] = (char) (lower0 ^ decoded[index]);
                        break;
                    case 2:
                    case 6:
                        decoded[index] = (char) (upper1 >> 16 ^ decoded[index]);
                        break;
                    case 3:
                    case 7:
                        decoded[index] = (char) (lower1 ^ decoded[index]);
                        break;
                    // A non-negative index modulo 8 is always between 0 and 7, so this branch is
                    // never taken.
                    default:
                        break;
                }
            }
            // Decoded layout: char 0 is the kind, char 1 is the owner length, then the owner, then
            // one char with the name length, the name, and the descriptor to the end. With owner
            // length 5 and name length 3, the owner is chars 2-6, the name length sits at 7, the
            // name is chars 8-10 and the descriptor starts at 11.
            int ownerLength = decoded[1];
            int nameLength = decoded[ownerLength + 2];
            int descriptorStart = ownerLength + nameLength + 3;
            Class<?> owner = Class.forName(new String(decoded, 2, ownerLength));
            String memberName = new String(decoded, ownerLength + 3, nameLength);
            // Descriptor types are resolved with k's class loader, while the owner is loaded by
            // Class.forName.
            MethodType memberType = MethodType.fromMethodDescriptorString(
                    new String(decoded, descriptorStart, decoded.length - descriptorStart), k.class.getClassLoader());
            MethodHandle found;
            // 0xb8 is the invokestatic opcode; anything else is resolved as a virtual method
            if (decoded[0] == '\u00b8') {
                found = lookup.findStatic(owner, memberName, memberType);
            } else {
                found = lookup.findVirtual(owner, memberName, memberType);
            }
            // asType adapts the found handle to the call site's requested type. A mismatch that
            // cannot be adapted throws and is reported as BootstrapMethodError.
            handle = found.asType(type);
        } catch (Exception e) {
            // Any Exception from decoding, class loading, lookup or adaptation is replaced by a
            // BootstrapMethodError that has no cause.
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite is returned, so the target bound here stays fixed for the life of the
        // site.
        return new ConstantCallSite(handle);
    }

    /**
     * All site$ helpers follow this pattern. The first call resolves a call site through
     * Linkage$.site, using the bootstrap from handle$0, a fresh lookup, a name, the method type
     * and a descriptor, and stores it in the helper's own cell (cell 0 here). Later calls reuse
     * the stored site. A LinkageError raised during resolution is stored instead and rethrown by
     * get() on this and every later call.
     */
    private static boolean site$0(Object[] first, Object[] second) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact requires the static argument and return types to match type$1 exactly,
            // which is why the result is cast to boolean. Any Throwable from the target leaves
            // unchanged through pass.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the bootstrap handle shared by every site. It is a static method of k found
     * with the type from type$0, which has the same parameters and return type as pI. A
     * ReflectiveOperationException is converted by failure and cached like any other LinkageError.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(k.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // These are the bootstrap parameters: a lookup, a name, the requested type and a
        // descriptor string.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The exact type site$0's call site must have. Linkage$.site rejects a target of any other
     * type.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {Object[].class, Object[].class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 2, with the same resolve-once pattern as site$0, using type$2.
     */
    private static int site$1(Object[] first) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {Object[].class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 3. This site shares type$3 with other helpers, but it keeps its own cell, so it is
     * resolved and cached separately.
     */
    private static String site$2(Object first) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Used by six sites: site$2, site$3, site$8, site$9, site$14 and site$22.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 4. Turns the prefix builder into a String for toString.
     */
    private static String site$3(Object first) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 5. The second argument has static type char, as type$4 requires; any other static type
     * would make invokeExact throw WrongMethodTypeException.
     */
    private static StringBuilder site$4(Object first, char second) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class, char.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 6. Takes the new builder and the site$6 result during toString's prefix build.
     */
    private static StringBuilder site$5(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Same parameters as type$9 but returns StringBuilder. The return type is part of the exact
     * match, so the two types are not interchangeable.
     */
    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 7. Takes the class name and the site$7 result plus one.
     */
    private static String site$6(Object first, int second) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * type$6, type$7 and type$8 share the parameters (Object, int) and differ only in return type.
     */
    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 8. Its int result has one added before it is passed to site$6.
     */
    private static int site$7(Object first, int second) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cells 9 to 14 serve e() and mirror the sites toString uses in cells 3 to 8, so each form is
     * linked separately.
     */
    private static String site$8(Object first) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 10. Turns e()'s prefix builder into a String.
     */
    private static String site$9(Object first) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 11. Takes e()'s builder and the '{' char.
     */
    private static StringBuilder site$10(Object first, char second) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 12. Takes e()'s new builder and the site$12 result.
     */
    private static StringBuilder site$11(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 13. Takes the class name and the site$13 result plus one, for e().
     */
    private static String site$12(Object first, int second) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 14. e()'s counterpart of site$7.
     */
    private static int site$13(Object first, int second) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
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

    /**
     * Cell 15. Produces the message String for f's NullPointerException from the builder.
     */
    private static String site$14(Object first) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 16. Takes the builder and the failing index as an int, matching type$8.
     */
    private static StringBuilder site$15(Object first, int second) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 17. Takes the new builder and the String from b$q.l when f builds its null-slot
     * message.
     */
    private static StringBuilder site$16(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 18 to 23 serve the four-argument a, in order: prefix, separator, human element text,
     * plain element, suffix, and the final String.
     */
    private static StringBuffer site$17(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    /**
     * Cell 19. Receives the separator before each element after the first.
     */
    private static StringBuffer site$18(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 20. Receives each element's e() text in the human form.
     */
    private static StringBuffer site$19(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 21. Receives each raw element, which may be null, in the plain form.
     */
    private static StringBuffer site$20(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 22. Receives the suffix when it is non-null.
     */
    private static StringBuffer site$21(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 23. Produces the result String of the four-argument a from the buffer.
     */
    private static String site$22(Object first) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    // Caches each resolved call site, or the linkage error it failed with, once per cell.
    private static final class Linkage$ {
        /**
         * 24 cells, indexes 0 to 23. Cell 1 holds the bootstrap handle and each other cell holds
         * one site. A null cell means that entry has not been resolved yet.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(24);
        /**
         * In every call shown, exactly one of value and error is non-null.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs only the first result. A thread that loses the race drops its own
         * result and returns the stored one, so every caller of a cell sees the same site or
         * error.
         */
        static Linkage$ keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        Object get() {
            if (this.error != null) {
                // A cached failure is rethrown as the same LinkageError object on every call.
                throw this.error;
            }
            return this.value;
        }

        /**
         * params holds the lookup, name, type and descriptor. The result must be a CallSite whose
         * target type equals params[2] exactly. Errors pass through; any other Throwable,
         * including the ClassCastException and WrongMethodTypeException thrown here, is wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... params) {
            try {
                Object o = bootstrap.invokeWithArguments(params);
                if (!(o instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) o).getTarget().type().equals(params[2])) {
                    throw new WrongMethodTypeException();
                }
                return o;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * The bootstrap must take at least two parameters, with a Lookup first. Its result is
         * passed through an identity handle of the class in params[2], so it has to convert to
         * that class or the call throws.
         */
        static Object constant(MethodHandle bootstrap, Object... params) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) params[2]).invoke(bootstrap.invokeWithArguments(params));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. An existing LinkageError cause is returned
         * as is. Otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException
         * become IllegalAccessError, NoSuchMethodError and NoSuchFieldError, and anything else
         * becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                result = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(e.getMessage());
            }
            // The new error's cause is the original cause when there is one, and otherwise the
            // exception itself.
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw (T) x;
        }
    }
}
