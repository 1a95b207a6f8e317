package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Fixed-size array of slot values; a slot holds null while it is unset.
 */
public class w extends s {
    /** non-null; one entry per slot */
    private final com.android.dx.d.d.d[] a;

    /** Constructs an instance. */
    public w(int size) {
        // Tells the superclass whether there is at least one slot, so a size of zero passes false.
        super(size != 0);
        // Every slot starts null, so a new instance has no slot set. A negative size throws
        // NegativeArraySizeException here.
        a = new com.android.dx.d.d.d[size];
    }

    /** Returns a new instance holding the same slot values. */
    public w f() {
        // The copy has the same length, so the call below can move all a.length entries from index
        // 0 to index 0.
        w result = new w(a.length);
        // site$0 receives source, start, destination, start and count; for 4 slots it gets (a, 0,
        // result.a, 0, 4).
        site$0(a, 0, result.a, 0, a.length);
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public void a(com.android.a.a.d ex) {
        // Adds one line per slot to ex through site$1, in index order. Unset slots get a line too,
        // so positions stay visible.
        int size = a.length;

        for (int i = 0; i < size; i++) {

            com.android.dx.d.d.d type = a[i];
            // An unset slot is rendered with a fixed text from h$I.j, so toString is never called
            // on null.
            String toHuman = (type == null) ? h$I.j("") : type.toString();

            // The nested helpers build the line from the inside out: a text piece, the index from
            // site$7, another text piece, then the rendered value. site$2 then turns the builder
            // into the String that is handed to ex.
            site$1(ex,
                    site$2(site$3(site$4(site$5(site$6(new StringBuilder(),
                    h$I.j("")), site$7(i)), h$I.j("")), toHuman)));
        }
    }

    /** {@inheritDoc} */
    @Override
    public String e() {
        // Collects every slot's entry in sb, in index order.
        StringBuilder sb = new StringBuilder();
        int size = a.length;

        for (int i = 0; i < size; i++) {

            com.android.dx.d.d.d type = a[i];
            // Same null handling as in a(ex): an unset slot shows the fixed text instead of a
            // value.
            String toHuman = (type == null) ? h$I.j("") : type.toString();

            // Each entry is a text piece, the index, a text piece, the value and a trailing piece,
            // built in a fresh builder. site$9 turns it into a String and site$8 appends that
            // String to sb.
            site$8(sb,
                    site$9(site$10(site$11(site$12(site$13(site$14(new StringBuilder(),
                    h$I.j("")), site$15(i)), h$I.j("")), toHuman),
                    h$I.j(""))));
        }

        // site$16 turns the accumulated builder into the returned String.
        return site$16(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void a(com.android.dx.d.d.c type) {
        int size = a.length;

        // With zero slots nothing can match, so the method returns before m() is called.
        if (size == 0) {
            return;
        }

        // m() runs before any slot is replaced, as in the other methods here that change slots.
        m();
        // The replacement is computed once from type and reused for every match.
        com.android.dx.d.d.c uninit = site$17(type);
        for (int i = 0; i < size; i++) {
            // Matching is by reference identity, so an equal but distinct object is left in place.
            // With slots [type, x, type], indexes 0 and 2 get the replacement and x stays.
            if (a[i] == type) {
                a[i] = uninit;
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public int b() {
        // Equals the length given to the constructor, which never changes.
        return a.length;
    }

    /** {@inheritDoc} */
    @Override
    public void a(int n, com.android.dx.d.d.d type) {
        // m() comes before the argument checks, so it runs even when the call then throws.
        m();

        // a null value is reported as a NullPointerException with its own message
        try {
            // The value stored is whatever type.b() returns, not the argument itself.
            type = type.b();
        } catch (NullPointerException ex) {
            throw new NullPointerException(o$o.e(""));
        }

        // Only negative indexes are rejected here. An index at or past the end throws
        // ArrayIndexOutOfBoundsException from the array stores below.
        if (n < 0) {
            throw new IndexOutOfBoundsException(o$o.e(""));
        }

        // When site$18 accepts the value's type, slot n + 1 is cleared before n is written.
        if (site$18(type.a())) {
            a[n + 1] = null;
        }

        // Written after the clearing of n + 1, so slot n ends up holding the new value.
        a[n] = type;

        // Slot 0 has no predecessor, so the check on slot n - 1 is skipped there.
        if (n != 0) {
            com.android.dx.d.d.d prev = a[n - 1];
            // A non-null previous value whose type passes site$19 is cleared. For example, with n
            // = 3, slot 2 becomes null if its value passes and is left as is otherwise.
            if ((prev != null) && site$19(prev.a())) {
                a[n - 1] = null;
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void a(com.android.dx.d.b.u member) {
        // The slot index comes from site$20 applied to member, and member itself is stored through
        // a(int, d), so it gets the same checks and neighbour clearing.
        a(site$20(member), member);
    }

    /** {@inheritDoc} */
    @Override
    public void a(int n) {
        // m() precedes the write, as in the other changing methods. An out-of-range n throws from
        // the array access.
        m();
        a[n] = null;
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.d b(int n) {
        // Returns null for an unset slot, unlike c, d and e.
        return a[n];
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.d c(int n) {
        com.android.dx.d.d.d result = a[n];

        if (result == null) {
            result = a(n, h$I.j(""));
        }

        // Reached only with a non-null value.
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.d d(int n) {
        // c(n) runs first, so an unset slot fails before either type check.
        com.android.dx.d.d.d result = c(n);
        com.android.dx.d.d.c type = result.a();

        if (site$21(type)) {
            result = a(n, h$I.j(""));
        } else if (site$22(type)) {
            result = a(n, h$I.j(""));
        }

        // Returned only when neither check accepts the type.
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.d e(int n) {
        // Same as d(n) but with one type check, whose message comes from M$y.O.
        com.android.dx.d.d.d result = c(n);
        com.android.dx.d.d.c type = result.a();

        if (site$23(type)) {
            result = a(n, M$y.O(""));
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public s a(s other) {
        // Two instances of this class are merged directly by a(w).
        if (other instanceof w) {
            return a((w) other);
        }

        // Any other kind goes to site$24 with other first and this second, the reverse of this
        // call's order.
        return site$24(other, this);
    }

    /**
     * Merges this instance with another one. On failure both instances are
     * added to the exception's context before it is rethrown.
     */
    public w a(w other) {
        try {
            // site$25 receives this, then other, and produces the merged instance.
            return site$25(this, other);
        } catch (I ex) {
            // Before rethrowing, ex gets a text piece and this instance's slot lines, then another
            // piece and the other instance's lines, in that order.
            site$26(ex,
                    h$I.j(""));
            a(ex);
            site$27(ex,
                    h$I.j(""));
            other.a(ex);
            // The same exception object is rethrown, now carrying both dumps.
            throw ex;
        }
    }

    /** {@inheritDoc} */
    @Override
    public t a(s child, int n) {
        // The new t is sized to this instance's slot count. site$28 is then applied to it with
        // child and n, and its result is returned.
        return site$28(new t(b()), child, n);
    }

    /** {@inheritDoc} */
    @Override
    protected w c() {
        // Returns this very instance, not a copy.
        return this;
    }

    /**
     * Always throws; the return type lets callers use it where a value is expected.
     */
    private static com.android.dx.d.d.d a(int idx, String problem) {
        throw new I(site$29(site$30(site$31(site$32(site$33(new StringBuilder(),
                M$y.O("")), site$34(idx)), M$y.O("")), problem)));
    }

    /** {@inheritDoc} */
    @Override
    public s a() {
        // Delegates to f(), so callers of the general type get a new array of the same length.
        return f();
    }

    /**
     * Resolves an obfuscated call site: the site data is decoded with a key taken
     * from the site name, giving the owner class, member name and descriptor; the
     * first decoded char selects a static or a virtual lookup.
     */
    private static Object QU(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        int state = 0;
        Object resolved = null;
        int done = 0;
        Exception failure = null;
        // The body runs once: done is set to 2 before any work, so both a return and a caught
        // exception end the loop.
        while (done == 0) {
            MethodHandle target;
            try {
                done = 2;
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                int[] key = new int[4];
                char[] keyChars = name.toCharArray();
                // The first eight chars of the site name are packed in pairs into four ints, with
                // the higher-indexed char in the upper 16 bits. A name shorter than eight chars
                // throws, which ends resolution with BootstrapMethodError.
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                // data is transformed in place, char by char, into the owner, member name and
                // descriptor read below.
                char[] chars = data.toCharArray();
                int length = chars.length;
                for (int position = 0; position < length; position++) {
                    // At positions 0, 8, 16 and so on, the four accumulators are advanced by 48
                    // mixing rounds, so each block of eight chars uses new values.
                    if (position % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each accumulator is updated from its partner through shifts, xor and
                            // the packed name int chosen by round % 4. int overflow wraps, as Java
                            // arithmetic defines.
                            second += first + (first << 6 ^ first >> 8) + (key[round % 4] + round);
                            first += second + (second << 6 ^ second >> 8) + (key[round % 4] + round);
                            fourth += third + (third << 6 ^ third >> 8) + (key[round % 4] + round);
                            third += fourth + (fourth << 6 ^ fourth >> 8) + (key[round % 4] + round);
                        }
                    }
                    // The position within the block picks the accumulator and its half. Positions
                    // 0 and 4 use the upper 16 bits of first, 1 and 5 the low 16 bits of second, 2
                    // and 6 the upper bits of third, and 3 and 7 the low bits of fourth; each is
                    // xored into the char.
                    switch (position % 8) {
                        case 0:
                            chars[position] = (char) (first >> 16 ^ chars[position]);
                            break;
                        case 1:
                            chars[position] = (char) (second ^ chars[position]);
                            break;
                        case 2:
                            chars[position] = (char) (third >> 16 ^ chars[position]);
                            break;
                        case 3:
                            chars[position] = (char) (fourth ^ chars[position]);
                            break;
                        case 4:
                            chars[position] = (char) (first >> 16 ^ chars[position]);
                            break;
                        case 5:
                            chars[position] = (char) (second ^ chars[position]);
                            break;
                        case 6:
                            chars[position] = (char) (third >> 16 ^ chars[position]);
                            break;
                        case 7:
                            chars[position] = (char) (fourth ^ chars[position]);
                            break;
                        // position is never negative, so position % 8 always lands on one of the
                        // cases above.
                        default:
                            break;
                    }
                }
                // In the transformed chars, char 0 is the lookup kind, char 1 is the owner name
                // length L, and chars 2 through L+1 hold the owner name, which is loaded with
                // Class.forName.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // Only the kind char matched by the first case selects a static lookup. Every
                // other value resolves a virtual method on owner.
                switch (chars[0]) {
                    case '\u00b8':
                        // Char L+2 holds the member name length M, and the name occupies the M
                        // chars from L+3. The rest, from L+M+3 to the end, is a method descriptor
                        // parsed with w's class loader. For L = 5 and M = 4, the name is chars 8
                        // to 11 and the descriptor starts at 12.
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), w.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), w.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type, throwing if the two
                // cannot be converted.
                target = found.asType(type);
            } catch (Exception ex) {
                // The failure is recorded and the loop condition is tested again. Since done is
                // already 2, the loop exits and BootstrapMethodError is thrown.
                failure = ex;
                continue;
            }
            // A ConstantCallSite keeps its target permanently, so each site is bound to one
            // method.
            return new ConstantCallSite(target);
        }
        Exception last = failure;
        throw new BootstrapMethodError();
    }

    /**
     * Invokes the call site in cell 0, resolving it on first use, and passes the five arguments
     * unchanged to its target.
     */
    private static void site$0(Object source, int sourceStart, Object destination, int destinationStart, int count) {
        Linkage$ linked = Linkage$.cells.get(0);
        // A null cell means no call has resolved this site yet.
        if (linked == null) {
            try {
                // Resolution runs the bootstrap from handle$0 with this class's lookup, a name,
                // type$1 and a data string. keep stores the result only if the cell is still
                // empty.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A linkage failure is cached too, so every later call rethrows the same error
                // without retrying.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourceStart, destination, destinationStart, count);
        } catch (Throwable thrown) {
            // pass rethrows the target's throwable as is, checked or not, instead of wrapping it.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Finds a static method on w whose type, from type$0, is (Lookup, String, MethodType, String)
     * to Object, the same shape as QU. The handle is cached in cell 1 and shared by every site
     * helper.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(w.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into the matching LinkageError so they can be
                // cached and rethrown like other linkage errors.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        // Throws the cached error if the lookup failed, on this call and every later one.
        return (MethodHandle) linked.get();
    }

    /**
     * Bootstrap shape: lookup, name, call site type and data string, returning Object.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Type of site$0's call site. Linkage$.site rejects any resolved target whose type differs
     * from this.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 2. a(ex) uses it to hand each finished line to the exception.
     */
    private static void site$1(Object target, Object argument) {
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
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Two Object arguments and no result, shared by site$1, site$26 and site$27.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 3. Turns a(ex)'s builder into the String passed to site$1.
     */
    private static String site$2(Object value) {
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
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One Object to String, used by site$2, site$9, site$16 and site$29, each with its own cell.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 4. In a(ex) it takes the builder and the rendered value, and returns a builder for the
     * next step.
     */
    private static StringBuilder site$3(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Two Objects to StringBuilder. Every builder step here has this shape, so its result can feed
     * the next step.
     */
    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 5. Adds the text piece that follows the index in a(ex).
     */
    private static StringBuilder site$4(Object target, Object argument) {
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
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 6. Adds the index text from site$7 in a(ex).
     */
    private static StringBuilder site$5(Object target, Object argument) {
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
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 7. Applied first, to the fresh builder in a(ex), with the leading text piece.
     */
    private static StringBuilder site$6(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 8. Turns the slot index into text for a(ex).
     */
    private static String site$7(int value) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * int to String, used for index text by site$7, site$15 and site$34.
     */
    private static MethodType type$5() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 9. Adds a finished entry to e()'s shared builder; e() ignores its StringBuilder result.
     */
    private static StringBuilder site$8(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 10. Turns an entry's builder in e() into a String.
     */
    private static String site$9(Object value) {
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
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 11. Adds the trailing text piece of an entry in e().
     */
    private static StringBuilder site$10(Object target, Object argument) {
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
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 12. Adds the rendered value in e().
     */
    private static StringBuilder site$11(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 13. Adds the text piece after the index in e().
     */
    private static StringBuilder site$12(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 14. Adds the index text from site$15 in e().
     */
    private static StringBuilder site$13(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 15. Applied first, to each fresh entry builder in e().
     */
    private static StringBuilder site$14(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 16. Index to text for e().
     */
    private static String site$15(int value) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 17. Produces e()'s final result from sb.
     */
    private static String site$16(Object value) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 18. Computes the single replacement value used by a(c).
     */
    private static com.android.dx.d.d.c site$17(Object value) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One Object to the slot type c, the shape site$17 needs.
     */
    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }

    /**
     * Cell 19. Decides whether slot n + 1 is cleared in a(int, d).
     */
    private static boolean site$18(Object value) {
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
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One Object to boolean, shared by the five checks site$18, site$19, site$21, site$22 and
     * site$23.
     */
    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 20. Decides whether slot n - 1 is cleared in a(int, d).
     */
    private static boolean site$19(Object value) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 21. Gives the slot index for a(u).
     */
    private static int site$20(Object value) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One Object to int, the shape site$20 needs.
     */
    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 22. The first type check in d(n).
     */
    private static boolean site$21(Object value) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 23. The second type check in d(n), tried only when the first rejects.
     */
    private static boolean site$22(Object value) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 24. The single type check in e(n).
     */
    private static boolean site$23(Object value) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 25. Merge path for a non-w argument in a(s).
     */
    private static s site$24(Object target, Object argument) {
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
            return (s) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Two Objects to s, the shape site$24 needs.
     */
    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(s.class, parameters);
    }

    /**
     * Cell 26. Merges two w instances for a(w).
     */
    private static w site$25(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Two Objects to w, the shape site$25 needs.
     */
    private static MethodType type$10() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(w.class, parameters);
    }

    /**
     * Cell 27. Adds the first text piece to a failing merge's exception.
     */
    private static void site$26(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 28. Adds the second text piece, between the two dumps.
     */
    private static void site$27(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 29. Takes the new t, the child and the index for a(s, int).
     */
    private static t site$28(Object target, Object argument, int index) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (t) ((CallSite) linked.get()).getTarget().invokeExact(target, argument, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Two Objects and an int to t, the shape site$28 needs.
     */
    private static MethodType type$11() {
        Class<?>[] parameters = {Object.class, Object.class, int.class};
        return MethodType.methodType(t.class, parameters);
    }

    /**
     * Cell 30. Turns the error message builder into the String given to I.
     */
    private static String site$29(Object value) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 31. Adds problem at the end of the message.
     */
    private static StringBuilder site$30(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 32. Adds the text piece after the index.
     */
    private static StringBuilder site$31(Object target, Object argument) {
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
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 33. Adds the index text from site$34.
     */
    private static StringBuilder site$32(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 34. Applied first, to the fresh message builder.
     */
    private static StringBuilder site$33(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 35, the last of the 36 cells. Turns the slot index into message text.
     */
    private static String site$34(int value) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /** Caches each resolved call site, or the error that resolving it gave. */
    private static final class Linkage$ {
        /**
         * One cell per cached item. Indexes 0 through 35 are all taken by the helpers above, so
         * another site would need a larger array.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(36);
        /**
         * In every keep call here, one of value and error is null.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet stores only into an empty cell. When two threads resolve at once, the
            // first store wins, the other result is dropped, and both threads return the stored
            // entry.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached error is thrown again on every use, so a failed site fails the same way
            // each time.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments are lookup, name, type and data, so arguments[2] is the call site type that is
         * expected.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A result that is not a CallSite raises ClassCastException, which the catch below
                // wraps in BootstrapMethodError.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target must have exactly the requested type. For example, a target typed
                // (Object) to String fails for an (int) to String site.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors pass through unwrapped; any other throwable becomes the cause of a
                // BootstrapMethodError.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Runs a bootstrap that yields a value rather than a call site, after checking that it
         * takes a Lookup first and at least two arguments.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The value passes through an identity handle on the class in arguments[2], which
                // casts it to that class. A mismatch throws ClassCastException, which is then
                // wrapped.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is. Otherwise the exception kind picks the
            // error: NoSuchMethodException gives NoSuchMethodError with the same message, and
            // kinds not listed give IncompatibleClassChangeError.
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
            // The cause is the original cause when there is one, else the reflective exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * T is inferred as RuntimeException at each call, so checked throwables pass without a
         * throws clause. The return type lets callers write throw pass(x), which never returns
         * normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
