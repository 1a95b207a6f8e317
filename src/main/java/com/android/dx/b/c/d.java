/*
 * Builds a binary item that holds a count followed by one 4-byte value per element of its source,
 * and creates one nested item per element in the constructor. The byte size is fixed at
 * construction as 4 plus 4 times the source's count. The write method emits that many 4-byte
 * values and annotates each one when the output asks for it. Almost every call on the source, the
 * items and the string builders goes through a private static site$ helper. Each helper links a
 * dynamic call site once, caches it in a shared slot table and reuses it on later calls. The
 * bootstrap vO decodes each target's owner, name and descriptor from its data string before
 * linking.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Item made of an entry count followed by one 4-byte value per entry.
 */
public final class d extends T {
    private static final int a = 0x4;

    private static final int b = 0x4;

    /** {@code non-null;} source this instance was built from */
    private final com.android.dx.d.a.c c;

    /** {@code non-null;} one item per element of the source */
    private final a_2[] d;

    /**
     * Constructs an instance, creating one item per element of the source.
     * 
     * @param annos
     *            {@code non-null;} the source to represent
     * @param file
     *            {@code non-null;} passed on to each created item
     */
    public d(com.android.dx.d.a.c annos, v file) {
        // The 4 is passed first and the byte size second. a(annos) runs before any field is set,
        // so it may only read the source. For a source reporting 3 entries the size is 4 + 3 * 4 =
        // 16.
        super(0x4, a(annos));

        c = annos;
        // The array length comes from one call on the source and the entries from another
        // (site$1). If the collection yields more elements than that length, the loop below throws
        // ArrayIndexOutOfBoundsException; if it yields fewer, the trailing slots stay null.
        d = new a_2[site$0(annos)];

        int index = 0;

        // Each source element is wrapped in iteration order, so slot i of d corresponds to the
        // i-th element the collection yields.
        for (com.android.dx.d.a.a_2 set : site$1(annos)) {
            d[index] = new a_2(set, file);
            index++;
        }
    }

    /**
     * Returns the size in bytes for the given source.
     * 
     * @param source
     *            {@code non-null;} the source
     * @return {@code >= 0;} the size, in bytes
     */
    private static int a(com.android.dx.d.a.c source) {
        // A null source makes the count call throw NullPointerException, which is replaced here by
        // a new NullPointerException whose message comes from j$r.G.
        try {

            // 4 bytes for the count, plus 4 bytes per entry.
            return 0x4 + (0x4 * site$2(source));
        } catch (NullPointerException npe) {
            NullPointerException npe2;
            npe2 = new NullPointerException(j$r.G(""));
            throw npe2;
        }
    }

    /** Returns the source this instance was built from. */
    public com.android.dx.d.a.c c() {
        return c;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // The hash depends only on the source, as does the comparison below, so both look at the
        // same state.
        return site$3(c);
    }

    /** {@inheritDoc} */
    @Override
    protected int a(T other) {
        d otherItem;
        com.android.dx.d.a.c otherSource;

        // The cast assumes other is also a d; any other T subtype throws ClassCastException here.
        otherItem = (d) other;
        otherSource = otherItem.c;
        return site$4(c, otherSource);
    }

    /** {@inheritDoc} */
    @Override
    public I a() {
        return I.k;
    }

    /** {@inheritDoc} */
    @Override
    public String b() {
        // The description text is derived from the source alone, not from the nested items.
        return site$5(c);
    }

    /** {@inheritDoc} */
    @Override
    public void a(v out) {
        P annotations;
        int count;

        // Obtains a P from the output and passes each item through it. The returned T is cast back
        // to a_2 and stored in place, so after this call the array may hold different instances
        // than the constructor built, and a_ later reads whichever instances are stored.
        annotations = site$6(out);
        count = d.length;

        for (int v = 0; v < count; v++) {
            d[v] = (a_2) site$7(annotations, d[v]);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void a(X where, int sizeSoFar) {
        // Both where and sizeSoFar are ignored; the whole array is handed to one dynamic call.
        site$8(d);
    }

    /** {@inheritDoc} */
    @Override
    protected void a_(v file, com.android.dx.f.a_2 out) {
        boolean annotates;
        int count;

        // When out.a() is false, only the raw values are written and no annotation text is built.
        annotates = out.a();
        count = d.length;

        if (annotates) {
            // A width-0 annotation labels the item as a whole before any bytes. The next one, of
            // width 4, covers the count written by out.c(count).
            out.a(0, site$9(site$10(site$11(new StringBuilder(), i()),
                j$r.G(""))));
            out.a(0x4, site$12(site$13(site$14(new StringBuilder(),
                j$r.G("")), site$15(count))));
        }

        // The count goes first, matching the leading 4 bytes in the size from a(). With 2 entries
        // this writes the count and then two values, 12 bytes, equal to 4 + 2 * 4.
        out.c(count);

        for (int v = 0; v < count; v++) {
            int entrySize;

            // Each entry's value is fetched from its item through site$16 before writing. The
            // annotation for that entry uses the index v and this same value.
            entrySize = site$16(d[v]);

            if (annotates) {
                out.a(0x4, site$17(site$18(site$19(site$20(site$21(new StringBuilder(),
                    j$r.G("")),
                    site$22(v)),
                    j$r.G("")),
                    site$23(entrySize))));
                // Lets the item add its own annotation lines to out, with a label from j$r.G,
                // before its 4-byte value is written.
                site$24(d[v], out, j$r.G(""));
            }
            // One 4-byte value per entry, in array order, so the output follows the constructor's
            // order after any replacement made by a(v).
            out.c(entrySize);
        }
    }

    /**
     * Bootstrap for the dynamic call sites: decodes the owner class, method name and
     * descriptor from the given data and links a static or virtual target.
     */
    private static Object vO(MethodHandles.Lookup lookup, String keyText, MethodType type, String data) {
        int index = 0;
        Object result = null;
        // state is set to 2 at the start of the pass. If anything throws, continue re-tests the
        // loop, finds state is not 0 and falls through to throw BootstrapMethodError, so each call
        // makes only one attempt.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] key = new int[4];
                char[] keyChars = keyText.toCharArray();
                // Packs the first eight chars of keyText into four ints, two chars each, with the
                // higher-indexed char in the upper 16 bits. A keyText shorter than eight chars
                // throws here and ends in BootstrapMethodError.
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars = data.toCharArray();
                int len = chars.length;
                // Decodes data in place. The four mix accumulators start at zero and are not reset
                // between blocks, so each block of 8 chars depends on all earlier blocks.
                for (int pos = 0; pos < len; pos++) {
                    if (pos % 8 == 0) {
                        // At the start of every 8-char block, 48 rounds stir the accumulators;
                        // each round adds key word round % 4 plus the round number. The pairs A/B
                        // and C/D are updated independently of each other.
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 of a block are XORed with the upper half of mixA, and 1
                    // and 5 with the low 16 bits of mixB, which the char cast keeps. Positions 2
                    // and 6 use the upper half of mixC, and 3 and 7 the low bits of mixD.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (mixA >> 16 ^ chars[pos]);
                            break;
                        case 1:
                            chars[pos] = (char) (mixB ^ chars[pos]);
                            break;
                        case 2:
                            chars[pos] = (char) (mixC >> 16 ^ chars[pos]);
                            break;
                        case 3:
                            chars[pos] = (char) (mixD ^ chars[pos]);
                            break;
                        case 4:
                            chars[pos] = (char) (mixA >> 16 ^ chars[pos]);
                            break;
                        case 5:
                            chars[pos] = (char) (mixB ^ chars[pos]);
                            break;
                        case 6:
                            chars[pos] = (char) (mixC >> 16 ^ chars[pos]);
                            break;
                        case 7:
                            chars[pos] = (char) (mixD ^ chars[pos]);
                            break;
                        default:
                            break;
                    }
                }
                // The decoded layout is as follows: chars[0] selects the lookup kind, chars[1] is
                // the owner name length n and the owner name fills chars 2 to n+1. chars[n+2] is
                // the method name length m, the method name starts at n+3 and the descriptor runs
                // from n+m+3 to the end. With n = 5 and m = 3, the method name is chars 8 to 10
                // and the descriptor starts at 11.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // One selector char links a static method; every other value links a virtual one,
                // whose receiver becomes the handle's first parameter.
                switch (chars[0]) {
                    case '\u00b8':
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), d.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), d.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type; an impossible conversion
                // throws and is caught as a failure.
                target = found.asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            // A ConstantCallSite's target cannot be changed, so one successful link serves all
            // later calls through that site.
            return new ConstantCallSite(target);
        }
        Exception lastFailure = failure;
        throw new BootstrapMethodError();
    }

    /**
     * Each site$ helper owns one slot in Linkage$.cells. The first call links through the
     * bootstrap handle with this helper's method type and stores the call site, and later calls
     * read the slot without relinking. A LinkageError during linking is stored in the slot as
     * well, so later calls rethrow that error instead of retrying.
     */
    private static int site$0(Object value) {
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
            // invokeExact needs the call type to match the target exactly. type$1 is (Object)int,
            // so value is declared Object and the result is cast to int.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            // pass rethrows any Throwable unchanged, checked ones included, without wrapping. The
            // throw keyword only satisfies the compiler, because pass never returns.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the handle for the bootstrap, looked up as a static method of d with type$0,
     * which has vO's parameter list. A reflective failure is turned into the matching LinkageError
     * by failure() and cached.
     */
    private static MethodHandle handle$0() {
        Linkage$ cache;
        cache = Linkage$.cells.get(1);
        if (cache == null) {
            try {
                cache = Linkage$.keep(0x1,
                  MethodHandles.lookup().findStatic(d.class, "",
                    type$0()), null);
            } catch (ReflectiveOperationException e) {
                cache = Linkage$.keep(0x1, null, Linkage$.failure(e));
            } catch (LinkageError e) {
                cache = Linkage$.keep(0x1, null, e);
            }
        }
        return (MethodHandle) cache.get();
    }

    /**
     * Shape (Lookup, String, MethodType, String) returning Object, the form of a bootstrap that
     * takes one extra string argument.
     */
    private static MethodType type$0() {
        return MethodType.methodType(Object.class,
          new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }

    /**
     * Shared by the helpers that take one object and return an int: site$0, site$2, site$3 and
     * site$16.
     */
    private static MethodType type$1() {
        return MethodType.methodType(Integer.TYPE, new Class<?>[] { Object.class });
    }

    /**
     * site$0 uses slot 0 and handle$0 slot 1. Each site$k for k from 1 to 24 uses slot k + 1, so
     * the 26 cells are all taken without overlap.
     */
    private static Collection<com.android.dx.d.a.a_2> site$1(Object value) {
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
            // The raw Collection is returned as a collection of elements; the element type is
            // checked only when the constructor's loop reads each element.
            return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        return MethodType.methodType(Collection.class, new Class<?>[] { Object.class });
    }

    private static int site$2(Object value) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$3(Object value) {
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
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Two-argument form used by the comparison; type$3 takes two objects and returns an int.
     */
    private static int site$4(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(Integer.TYPE,
          new Class<?>[] { Object.class, Object.class });
    }

    private static String site$5(Object value) {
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
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(String.class, new Class<?>[] { Object.class });
    }

    private static P site$6(Object value) {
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
            return (P) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(P.class, new Class<?>[] { Object.class });
    }

    /**
     * The result is typed T and the caller casts it to a_2, so a target returning another T
     * subtype fails there with ClassCastException.
     */
    private static T site$7(Object first, Object second) {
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
            return (T) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        return MethodType.methodType(T.class,
          new Class<?>[] { Object.class, Object.class });
    }

    /**
     * The parameter is typed a_2[] in both this helper and type$7, so the exact invocation matches
     * without a cast.
     */
    private static void site$8(a_2[] items) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(items);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(Void.TYPE,
          new Class<?>[] { a_2[].class });
    }

    private static String site$9(Object value) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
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
     * The StringBuilder helpers share type$8 but each has its own slot, so each fragment appended
     * in a_ is linked separately.
     */
    private static StringBuilder site$10(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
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

    private static MethodType type$8() {
        return MethodType.methodType(StringBuilder.class,
          new Class<?>[] { Object.class, Object.class });
    }

    private static StringBuilder site$11(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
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

    private static String site$12(Object value) {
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
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$13(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$14(Object first, Object second) {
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
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Takes a primitive int, matching type$9, so the count reaches the target without boxing.
     */
    private static String site$15(int value) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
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

    private static MethodType type$9() {
        return MethodType.methodType(String.class, new Class<?>[] { Integer.TYPE });
    }

    private static int site$16(Object value) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$17(Object value) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$18(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$19(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$20(Object first, Object second) {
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
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$21(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$22(int value) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$23(int value) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Three-argument form returning nothing, matching type$10; used for the per-entry annotation
     * call.
     */
    private static void site$24(Object first, Object second, Object third) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        return MethodType.methodType(Void.TYPE,
          new Class<?>[] { Object.class, Object.class, Object.class });
    }

    /** Holds the linked call site, handle or linkage error of each slot. */
    private static final class Linkage$ {
        /**
         * 0x1a is 26 cells, one for each slot index used in this class, 0 through 25.
         */
        final static AtomicReferenceArray<Linkage$> cells =
                new AtomicReferenceArray<>(0x1a);

        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only while the slot is still null. When two threads link the same
         * slot at once, the first stored entry wins and both get it back from cells.get(id).
         */
        static Linkage$ keep(int id, Object value, LinkageError error) {
            cells.compareAndSet(id, null, new Linkage$(value, error));
            return cells.get(id);
        }

        /**
         * A stored linkage error is thrown again on every read, so a slot that failed to link
         * keeps failing.
         */
        Object get() {
            if (error != null) {

                throw error;
            }

            return value;
        }

        /**
         * args[2] is the MethodType passed by the callers. The bootstrap's result must be a
         * CallSite whose target has exactly that type; otherwise a ClassCastException or
         * WrongMethodTypeException is raised and wrapped in BootstrapMethodError. Errors pass
         * through unwrapped.
         */
        static Object site(MethodHandle mh, Object... args) {
            try {
                Object o = mh.invokeWithArguments(args);

                if (!(o instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) o).getTarget().type().equals(args[2])) {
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
         * Requires a handle with at least two parameters, a Lookup first. Its result is passed
         * through identity on the class in args[2], which casts it to that type.
         */
        static Object constant(MethodHandle mh, Object... args) {
            try {
                if (mh.type().parameterCount() < 2 ||
                    mh.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                MethodHandle asType = MethodHandles.identity((Class<?>) args[2]);

                return asType.invoke(mh.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise the exception type picks
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError, defaulting to
         * IncompatibleClassChangeError. The new error's cause is set to the original cause, or to
         * the exception itself when there is none.
         */
        static LinkageError failure(ReflectiveOperationException roe) {
            if (roe.getCause() instanceof LinkageError) {

                return (LinkageError) roe.getCause();
            }

            LinkageError e = new IncompatibleClassChangeError(roe.getMessage());

            if (roe instanceof IllegalAccessException) {
                e = new IllegalAccessError(roe.getMessage());
            }

            if (roe instanceof NoSuchMethodException) {
                e = new NoSuchMethodError(roe.getMessage());
            }

            if (roe instanceof NoSuchFieldException) {
                e = new NoSuchFieldError(roe.getMessage());
            }

            e.initCause(roe.getCause() != null ? roe.getCause() : roe);

            return e;
        }

        /**
         * The unchecked cast to T lets any Throwable be thrown from a method that declares no
         * checked exception. The declared return type lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

}
