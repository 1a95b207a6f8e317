/*
 * Defines an abstract base that holds an opcode of type n, a position of type E, a register list
 * of type x, and a nonnegative int value that starts unset. Subclasses supply a size, a writer,
 * two text hooks and copies with a new opcode, offset or register list. The concrete methods here
 * build register subsets, copies and text forms out of those copies. Every call to code outside
 * the class goes through a private site helper. Each helper links its call site once through the
 * bootstrap ys and caches the result, or the linking error, in one slot of Linkage$.cells.
 */
package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class l {

    /** value set by {@link #c(int)}, or {@code -1} if not yet set */
    private int a;

    /**
     * Opcode passed to the constructor and never null. It is read by j(), by m() through site$19,
     * and by toString() through site$11.
     */
    private final n b;

    /**
     * Position passed to the constructor and never null. It is reused as is by the copies built in
     * b(BitSet) and c(BitSet), and printed by toString().
     */
    private final com.android.dx.d.b.E c;

    /**
     * Register list passed to the constructor and never null. The subset, copy and width methods
     * all start from this list, and index 0 has a special role whenever m() is true.
     */
    private final com.android.dx.d.b.x d;

    /**
     * Picks one of nine variants from {@link o} by the kind of the first
     * register and by the range its number falls into, and builds an
     * {@link I} from both registers.
     */
    public static I a(com.android.dx.d.b.E position, com.android.dx.d.b.u first, com.android.dx.d.b.u second) {
        // Holds only when site$0 yields exactly 1. It picks the middle variant of each group when
        // the register is not a reference.
        boolean single = site$0(first) == 1;
        boolean reference = site$1(site$2(first));
        int firstReg = site$3(first);

        n op;
        // OR-ing the two numbers is below 16 only when both are below 16, assuming neither is
        // negative. For example, 3 and 12 give 15 and take this group, while 3 and 20 give 23 and
        // fall through. In every group the reference test comes before the single test, so a
        // reference register never reaches the single variants.
        if ((site$4(second) | firstReg) < 16) {
            if (reference) {
                op = o.i_2;
            } else if (single) {
                op = o.c_3;
            } else {
                op = o.f_2;
            }
        } else if (firstReg < 0x100) {
            if (reference) {
                op = o.j_2;
            } else if (single) {
                op = o.d_2;
            } else {
                op = o.g_2;
            }
        } else {
            if (reference) {
                op = o.k_2;
            } else if (single) {
                op = o.e_2;
            } else {
                op = o.h_2;
            }
        }

        // Whichever of the nine variants was picked, the result always combines the same position
        // with a register list that site$5 builds from both registers.
        return new I(op, position, site$5(first, second));
    }

    /**
     * Any null argument throws a NullPointerException before a field is assigned, so a constructed
     * object never holds a null opcode, position or register list.
     */
    public l(n opcode, com.android.dx.d.b.E position,
            com.android.dx.d.b.x registers) {
        if (opcode == null) {
            throw new NullPointerException(
                    D$s.R(""));
        }

        if (position == null) {
            throw new NullPointerException(
                    D$s.R(""));
        }

        if (registers == null) {
            throw new NullPointerException(
                    D$s.R(""));
        }

        // The value -1 marks the value as not yet set. h(), i() and o() test for it, and c(int)
        // rejects every negative value, so the marker cannot be set again once a real value has
        // been stored.
        this.a = -1;
        this.b = opcode;
        this.c = position;
        this.d = registers;
    }

    @Override
    public final String toString() {
        // The text is assembled in this order: the o() label, a space, the position, a literal,
        // the opcode text, the register text when the list is not empty, and then the text from
        // b().
        StringBuffer sb = new StringBuffer(100);

        site$6(sb, o());
        site$7(sb, ' ');
        site$8(sb, c);
        site$9(sb, h$v.A(""));
        site$10(sb, site$11(b));

        // Tracks whether register text was written. A comma is added before the b() text only in
        // that case, so an empty register list yields just a space before the comment.
        boolean any = false;
        if (site$12(d) != 0) {
            site$13(sb, site$14(d, h$v.A(""), h$v.A(""), null));
            any = true;
        }

        // b() is a subclass hook, and a null result leaves the text ending after the opcode or
        // register part.
        String comment = b();
        if (comment != null) {
            if (any) {
                site$15(sb, ',');
            }
            site$16(sb, ' ');
            site$17(sb, comment);
        }

        return site$18(sb);
    }

    /**
     * True once c(int) has stored a value. Because c(int) rejects negatives, this can never return
     * to false.
     */
    public final boolean h() {
        return a >= 0;
    }

    /**
     * Throws a RuntimeException while the value is still -1. Callers such as p() must therefore
     * run only after c(int) has been called.
     */
    public final int i() {
        if (a < 0) {
            throw new RuntimeException(
                    h$v.A(""));
        } else {
            return a;
        }
    }

    public final n j() {
        return b;
    }

    public final com.android.dx.d.b.E k() {
        return c;
    }

    public final com.android.dx.d.b.x l() {
        return d;
    }

    /**
     * Answers through site$19 applied to the opcode. A true result makes register 0 special in
     * a(BitSet), n(), b(BitSet), c(BitSet) and d(BitSet).
     */
    public final boolean m() {
        return site$19(b);
    }

    /**
     * Sums a width over the registers whose bit is clear in {@code unmapped};
     * when {@link #m()} holds, the first register is measured apart.
     */
    public final int a(BitSet unmapped) {
        // A set bit in unmapped excludes the register at that index. For example, with three
        // registers, m() false and only bit 1 set, the loop adds the site$25 values of registers 0
        // and 2.
        boolean first = m();
        int size = site$20(d);
        int firstWidth = 0;
        int total = 0;

        // Register 0 is measured only when m() holds and bit 0 is clear. Otherwise firstWidth
        // stays 0 when handed to site$27.
        if (first && !site$21(unmapped, 0)) {
            firstWidth = site$22(site$23(d, 0));
        }

        // Starting at 1 when m() holds keeps register 0 out of the running total. Its value
        // travels separately, as the second argument of site$27.
        for (int i = first ? 1 : 0; i < size; i++) {
            if (!site$24(unmapped, i)) {
                total += site$25(site$26(d, i));
            }
        }

        // site$27 merges the summed total with the separate width of register 0 and returns the
        // result as the method's value.
        return site$27(total, firstWidth);
    }

    /**
     * Produces a copy through the abstract a(x), using the list that site$28 derives from the
     * registers with index 0, the m() flag and a null fourth argument.
     */
    public l n() {
        return a(site$28(d, 0, m(), null));
    }

    public l b(BitSet unmapped) {
        com.android.dx.d.b.x allRegisters = this.d;
        // Records the caller's bit 0 first so that it can be put back exactly after the subset is
        // taken. The caller's BitSet ends the call with the same bits it came in with.
        boolean hadRegister0 = site$29(unmapped, 0);

        // bit 0 is cleared while taking the subset and put back afterwards
        if (m()) {
            site$30(unmapped, 0);
        }

        // With bit 0 cleared whenever m() holds, register 0 is never excluded from the subset by
        // the caller's mask.
        com.android.dx.d.b.x subset = site$31(allRegisters, unmapped);

        if (m()) {
            site$32(unmapped, 0, hadRegister0);
        }

        // An empty subset yields null rather than an object with no registers.
        if (site$33(subset) == 0) {
            return null;
        }

        // The result is always a new q that shares this position, not a copy made through the
        // abstract a(x).
        return new q(c, subset);
    }

    public l c(BitSet unmapped) {
        if (m() && !site$34(unmapped, 0)) {
            com.android.dx.d.b.u first = site$35(d, 0);
            // Goes through the static a(E, u, u), so the variant is chosen from register 0 and the
            // register that site$36 derives from it.
            return a(c, first, site$36(first, 0));
        }

        return null;
    }

    /**
     * Like n(), but passes the caller's unmapped set to site$37 in place of null, and copies
     * through the abstract a(x).
     */
    public l d(BitSet unmapped) {
        return a(site$37(d, 0, m(), unmapped));
    }

    /**
     * Chooses between two labels: a formatted one built from the stored value once it is set, or
     * one that site$40 and site$41 derive from this object while it is still -1.
     */
    public final String o() {
        if (a != -1) {
            return site$38(D$s.R(""), new Object[] {site$39(a)});
        }

        return site$40(site$41(this));
    }

    /**
     * Builds a line from {@code prefix}, {@link #o()} and the detail from
     * {@link #a(boolean)}; returns {@code null} if there is no detail.
     */
    public final String a(String prefix, int width, boolean verbose) {
        // The detail comes from the subclass hook a(boolean). A null detail makes the whole method
        // return null before any text is built.
        String detail = a(verbose);

        if (detail == null) {
            return null;
        }

        // The head is built from the prefix, then the o() label, then a literal. Its length is
        // needed to work out how much width is left for the detail.
        String head = site$42(site$43(site$44(site$45(new StringBuilder(), prefix), o()), n$J.a("")));
        int headLength = site$46(head);

        // A width of 0 hands site$47 the detail's own site$48 length. Any other width leaves width
        // minus the head length. For example, a width of 60 with a 12-character head leaves 48.
        return site$47(head, headLength, "", detail, width == 0 ? site$48(detail) : width - headLength);
    }

    /**
     * Stores the value read by i(), p() and o(). Zero is accepted, but any negative value throws
     * IllegalArgumentException and leaves the old value in place.
     */
    public final void c(int value) {
        if (value < 0) {
            throw new IllegalArgumentException(
                    h$v.A(""));
        } else {
            this.a = value;
        }
    }

    /**
     * Adds the subclass's a() to the stored value. For example, a stored value of 10 and an a() of
     * 3 give 13. It throws through i() if c(int) has not been called.
     */
    public final int p() {
        return i() + a();
    }

    /**
     * Maps the current register list through site$49 with the given mapper, then copies through
     * the abstract a(x).
     */
    public l a(com.android.dx.e.H mapper) {
        return a(site$49(mapper, l()));
    }

    /**
     * Subclass amount that p() adds to the stored value.
     */
    public abstract int a();

    /**
     * Subclass writer that receives the output object.
     */
    public abstract void a(com.android.dx.f.a_2 out);

    /**
     * Subclass copy with a different opcode.
     */
    public abstract l a(n opcode);

    /**
     * Subclass copy shifted by the given delta.
     */
    public abstract l d(int delta);

    /**
     * Subclass copy with a new register list. It backs n(), d(BitSet) and a(H).
     */
    public abstract l a(com.android.dx.d.b.x registers);

    /**
     * Trailing text for toString(). Returning null leaves the comment part out.
     */
    protected abstract String b();

    /**
     * Detail text for a(String, int, boolean). Returning null makes that method return null.
     */
    protected abstract String a(boolean verbose);

    /**
     * Bootstrap for the call sites below: derives a key from {@code name},
     * deciphers {@code descriptor} into owner, method name and signature,
     * and links a static (0xb8) or virtual method adapted to {@code type}.
     */
    private static Object ys(MethodHandles.Lookup lookup, String name, MethodType type, String descriptor) {
        int i = 0;
        Object result = null;
        int state = 0;
        Exception failure = null;

        // The loop runs at most once. state is set to 2 on entry to the try block, so the continue
        // after a failure finds state no longer 0, and control drops to the BootstrapMethodError
        // below.
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int a = 0;
                int b = 0;
                int c = 0;
                int d = 0;
                int[] k = new int[4];

                // The first eight chars of name are packed in pairs into the four key words, with
                // the odd char in the high half. For example, chars 0x41 and 0x42 give k[0] =
                // 0x420041. A name shorter than eight chars throws an index exception, which ends
                // in BootstrapMethodError.
                char[] key = name.toCharArray();
                k[0] = key[1] << 16 | key[0];
                k[1] = key[3] << 16 | key[2];
                k[2] = key[5] << 16 | key[4];
                k[3] = key[7] << 16 | key[6];

                char[] chars = descriptor.toCharArray();
                int length = chars.length;

                // The four mixing words a, b, c and d start at zero and are advanced by 48 rounds
                // at every eighth position. They are never reset, so each block of eight chars
                // uses state that carries on from all the earlier blocks.
                for (int n = 0; n < length; ++n) {
                    if (n % 8 == 0) {
                        for (int j = 0; j <= 47; ++j) {
                            b += a + (a << 6 ^ a >> 8) + (k[j % 4] + j);
                            a += b + (b << 6 ^ b >> 8) + (k[j % 4] + j);
                            d += c + (c << 6 ^ c >> 8) + (k[j % 4] + j);
                            c += d + (d << 6 ^ d >> 8) + (k[j % 4] + j);
                        }
                    }

                    // The compound XOR narrows to char, so only the low 16 bits are applied.
                    // Shifting a and c by 16 uses their upper halves, while b and d give their
                    // lower halves.
                    switch (n % 8) {
                        case 0:
                            chars[n] ^= a >> 16;
                            break;
                        case 1:
                            chars[n] ^= b;
                            break;
                        case 2:
                            chars[n] ^= c >> 16;
                            break;
                        case 3:
                            chars[n] ^= d;
                            break;
                        case 4:
                            chars[n] ^= a >> 16;
                            break;
                        case 5:
                            chars[n] ^= b;
                            break;
                        case 6:
                            chars[n] ^= c >> 16;
                            break;
                        case 7:
                            chars[n] ^= d;
                            break;
                    }
                }

                // In the deciphered layout, chars[1] is the owner name's length and that name
                // starts at index 2. For example, if chars[1] is 5, the owner takes indices 2 to
                // 6, the method name's length sits at 7 and the name starts at 8.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle target;

                // The method name runs for chars[chars[1] + 2] chars from chars[1] + 3. Everything
                // after it is read as a method descriptor resolved with this class's loader. Only
                // the kind char in chars[0] differs between the two branches.
                switch (chars[0]) {
                    case '\u00b8':
                        target = lookup.findStatic(owner,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                    new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                        chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                    l.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(owner,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                    new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                        chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                    l.class.getClassLoader()));
                        break;
                }

                // asType adapts the found method to the exact type the call site asked for. An
                // incompatible type throws WrongMethodTypeException, which is caught below like
                // every other failure.
                handle = target.asType(type);
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            return new ConstantCallSite(handle);
        }

        Exception last = failure;
        // Failures reach the caller as a BootstrapMethodError without a cause attached, even
        // though the exception is kept in failure.
        throw new BootstrapMethodError();
    }

    /**
     * Cell 0 serves the static a(E, u, u). Its (Object)int shape from type$1 gives the number
     * compared with 1 to set the single flag.
     */
    private static int site$0(Object p0) {
        // Each helper reads its own fixed cell, so linking happens at most once per cell in the
        // common case. After that, every call costs one array read.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // Linking calls the bootstrap through handle$0 with a lookup, a name, the expected
                // type and a descriptor. Linkage$.site rejects any call site whose target type
                // differs from type$1.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A linking failure is stored too. From then on this helper rethrows the same
                // error on every call instead of trying again.
                linked = Linkage$.keep(0, null, error);
            }
        }
        // get() throws the stored error, if any, before the target is used.
        try {
            // invokeExact needs the target type to equal the call's (Object)int shape exactly. The
            // type check done during linking guarantees this.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw unchanged, including checked exceptions. The
            // throw keyword only lets the compiler know this path ends.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 caches the bootstrap handle that every other helper passes to Linkage$.site. If it
     * fails to resolve, every call site fails with the same cached error.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // The lookup uses type$0, whose (Lookup, String, MethodType, String)Object shape
                // is the same as ys.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(l.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are converted into LinkageError subclasses by failure, so
                // every stored error has a single type.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Bootstrap shape: lookup, name, requested type and descriptor, returning Object.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Shape shared by every helper that maps one Object to an int.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 2 decides the reference branch in the static a(E, u, u), working on the result of
     * site$2.
     */
    private static boolean site$1(Object p0) {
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
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 3 turns the first register into the value tested by site$1.
     */
    private static com.android.dx.d.d.c site$2(Object p0) {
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
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }

    /**
     * Cell 4 gives the first register's number, which picks the range group in the static a(E, u,
     * u).
     */
    private static int site$3(Object p0) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 5 gives the second register's number, which is used only in the OR test against 16.
     */
    private static int site$4(Object p0) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 6 builds the register list from both registers for the new I.
     */
    private static com.android.dx.d.b.x site$5(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.dx.d.b.x.class, parameters);
    }

    /**
     * Cell 7 is the first write into the toString buffer and receives the o() label.
     */
    private static StringBuffer site$6(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    /**
     * Cell 8 has the (Object, char) shape of type$6 and writes the space after the label.
     */
    private static StringBuffer site$7(Object p0, char p1) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class, char.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    /**
     * Cell 9 writes the position field into the buffer.
     */
    private static StringBuffer site$8(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 10 writes the literal that comes between the position and the opcode text.
     */
    private static StringBuffer site$9(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 11 writes the opcode text produced by site$11.
     */
    private static StringBuffer site$10(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 12 turns the opcode into the text that toString() writes.
     */
    private static String site$11(Object p0) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 13 gives the register count. A count of 0 skips the register text and the comma.
     */
    private static int site$12(Object p0) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 14 writes the register text built by site$14.
     */
    private static StringBuffer site$13(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 15 takes the register list, two literals and a null fourth argument, and returns the
     * register text.
     */
    private static String site$14(Object p0, Object p1, Object p2, Object p3) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class, Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 16 writes the comma, which is used only when register text was written.
     */
    private static StringBuffer site$15(Object p0, char p1) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 17 writes the space that comes before the b() text.
     */
    private static StringBuffer site$16(Object p0, char p1) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 18 writes the b() text itself.
     */
    private static StringBuffer site$17(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 19 turns the finished buffer into the String that toString() returns.
     */
    private static String site$18(Object p0) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 20 answers m() from the opcode.
     */
    private static boolean site$19(Object p0) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 21 gives the register count that bounds the loop in a(BitSet).
     */
    private static int site$20(Object p0) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 22 tests bit 0 of the mask before register 0 is measured.
     */
    private static boolean site$21(Object p0, int p1) {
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
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 23 measures register 0 for firstWidth.
     */
    private static int site$22(Object p0) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 24 fetches register 0 from the list.
     */
    private static com.android.dx.d.b.u site$23(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    /**
     * Cell 25 tests bit i of the mask on each pass of the loop.
     */
    private static boolean site$24(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 26 gives the int that is added to the total for each register not excluded by the mask.
     */
    private static int site$25(Object p0) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 27 fetches register i for the loop.
     */
    private static com.android.dx.d.b.u site$26(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 28 merges the total with the width of register 0.
     */
    private static int site$27(int p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11() {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 29 derives the list that n() copies with.
     */
    private static com.android.dx.d.b.x site$28(Object p0, int p1, boolean p2, Object p3) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$12() {
        Class<?>[] parameters = {Object.class, int.class, boolean.class, Object.class};
        return MethodType.methodType(com.android.dx.d.b.x.class, parameters);
    }

    /**
     * Cell 30 reads bit 0 before b(BitSet) changes it.
     */
    private static boolean site$29(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 31 has a void shape and clears the mask bit before the subset is taken.
     */
    private static void site$30(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$13() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 32 takes the subset of registers under the mask.
     */
    private static com.android.dx.d.b.x site$31(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 33 puts bit 0 back to the state that was recorded earlier.
     */
    private static void site$32(Object p0, int p1, boolean p2) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$14() {
        Class<?>[] parameters = {Object.class, int.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 34 gives the subset size that is compared with 0.
     */
    private static int site$33(Object p0) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 35 tests bit 0 for c(BitSet).
     */
    private static boolean site$34(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 36 fetches register 0 for c(BitSet).
     */
    private static com.android.dx.d.b.u site$35(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 37 derives the second register that c(BitSet) passes on.
     */
    private static com.android.dx.d.b.u site$36(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 38 derives the list for d(BitSet), with the caller's mask as the last argument.
     */
    private static com.android.dx.d.b.x site$37(Object p0, int p1, boolean p2, Object p3) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 39 formats the label from a literal and an argument array.
     */
    private static String site$38(Object p0, Object[] p1) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$15() {
        Class<?>[] parameters = {Object.class, Object[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 40 boxes the stored value so it can go into the argument array.
     */
    private static Integer site$39(int p0) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(40, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$16() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(Integer.class, parameters);
    }

    /**
     * Cell 41 turns the int from site$41 into the label used while the value is unset.
     */
    private static String site$40(int p0) {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage$.keep(41,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$17() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 42 derives an int from this object for the unset label.
     */
    private static int site$41(Object p0) {
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(42, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 43 turns the finished head builder into a String.
     */
    private static String site$42(Object p0) {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage$.keep(43,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(43, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 44 writes the literal at the end of the head.
     */
    private static StringBuilder site$43(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(44, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$18() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 45 writes the o() label after the prefix.
     */
    private static StringBuilder site$44(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(45, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 46 writes the prefix into a new StringBuilder.
     */
    private static StringBuilder site$45(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage$.keep(46,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(46, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 47 measures the head.
     */
    private static int site$46(Object p0) {
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage$.keep(47,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(47, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 48 joins the head and the detail, given the head's length, a literal and the width left
     * over.
     */
    private static String site$47(Object p0, int p1, Object p2, Object p3, int p4) {
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage$.keep(48,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(48, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$19() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, Object.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 49 measures the detail when the given width is 0.
     */
    private static int site$48(Object p0) {
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage$.keep(49,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(49, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 50 maps the registers through the mapper. It is the last of the 51 cells.
     */
    private static com.android.dx.d.b.x site$49(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage$.keep(50,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(50, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Per-slot cache of a linked call site or bootstrap handle, or of the
     * error raised while linking it.
     */
    private static final class Linkage$ {
        /**
         * One slot for each cell index from 0 to 50. Every slot starts out null, which means not
         * yet linked.
         */
        final static AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(51);
        final Object value;
        final LinkageError error;

        /**
         * Exactly one of value and error is meaningful. An object built from a failed link always
         * has a null value.
         */
        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // Only the first result stored for a cell is kept. If two threads link the same cell
            // at once, both go on to use the winner's object, so a cell's contents never change
            // after they are first set.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrowing the stored error here makes a failed link fail the same way on every later
         * call.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object r = bootstrap.invokeWithArguments(args);

                // A bootstrap that returns anything other than a CallSite throws a
                // ClassCastException here, which the catch below wraps in BootstrapMethodError.
                if (!(r instanceof CallSite)) {
                    throw new ClassCastException();
                }

                // args[2] is the MethodType each helper passed in. Checking it here is what allows
                // the helpers to call invokeExact with a fixed shape.
                if (!((CallSite) r).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }

                return r;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                // Errors pass through unchanged, while any other throwable is wrapped, so callers
                // only ever see an Error from linking.
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if ((bootstrap.type().parameterCount() < 2) ||
                        (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Converts a failed lookup into a LinkageError. A cause that is already a LinkageError is
         * returned as is, and anything else becomes the closest matching error, with
         * IncompatibleClassChangeError as the fallback.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            LinkageError error;

            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }

            error = new IncompatibleClassChangeError(ex.getMessage());

            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // The new error's cause is the exception's own cause when it has one, and otherwise
            // the exception itself.
            error.initCause(ex.getCause() == null ? ex : ex.getCause());

            return error;
        }

        /**
         * The cast to T is erased at runtime, so t is thrown unchanged while the declared return
         * type lets callers write throw pass(t).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
