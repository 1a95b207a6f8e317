/*
 * Keeps one A value per index, for a count of indexes fixed at construction, plus a shared empty A
 * for indexes never written and a map from k to u. The constructor obtains a value from its
 * argument through toBlockList and feeds it to three helpers: one sets the index count, one sets
 * the size of every A built here, and one sets the map's starting capacity. Writes go through
 * a(int, A), which calls m() first. b(int, A) combines an incoming value with the stored one and
 * stores the result only when it differs. The helpers that take arguments, from toBlockList down
 * to boxValue, each call their target through a call site. That site is linked on first use and
 * cached in its own slot of CallLinker.cells, with the target located by bootstrap.
 */
package com.android.dx.d.b;

import java.io.PrintStream;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds one {@link A} per index, a shared empty {@link A} used for
 * unset indexes, and a map from {@link k} to {@link u}. Mutating
 * methods require the instance to still be mutable.
 */
public final class q extends com.android.dx.f.v {
    /** Size passed to every {@link A} created here. */
    private final int             a;
    /** Shared empty value returned for unset indexes. */
    private final A            b;
    /** Values per index; null where unset. */
    private final A[]         c;
    /**
     * Map filled by a(k, u) and read by a(k); its starting capacity comes from initialCapacity in
     * the constructor.
     */
    private final HashMap<k, u> d;

    /**
     * Rejects a null argument before any helper runs, so a null input links no call site. The
     * single result of toBlockList is passed to codeSize, registerCount and initialCapacity, so
     * all three sizes come from the same value.
     */
    public q(C ba) {
        if (ba == null) {
            throw new NullPointerException(t$l.p(""));
        }
        d bl = toBlockList(ba);
        int codeSize = codeSize(bl);
        // Must be assigned before b is built, because the shared empty A is created with size a.
        this.a = registerCount(bl);
        this.b = new A(this.a);
        // Valid indexes run from 0 to codeSize minus 1, and every slot starts null, which the read
        // methods treat as unset.
        this.c = new A[codeSize];
        this.d =
                new HashMap<k, u>(initialCapacity(bl));
        // Runs on the shared empty A once it exists. Because a(int) returns that same instance for
        // every unset index, whatever this call does to it is seen by all of those reads.
        clearFrame(this.b);
    }

    /**
     * Stores frame at idx.
     *
     * @throws NullPointerException   {@code  frame == null}
     * @throws IllegalArgumentException if idx is out of range
     */
    public void a(int idx, A frame) {
        // m() runs before the null check, so it is reached even when frame is null.
        m();
        if (frame == null) {
            throw new NullPointerException(p$p.a(""));
        }
        // An index outside 0 to c.length minus 1, negative ones included, surfaces as
        // ArrayIndexOutOfBoundsException and is rethrown as IllegalArgumentException. Example:
        // with c.length 10, idx 10 throws and nothing is stored.
        try {
            this.c[idx] = frame;
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(p$p.a(""));
        }
    }

    /** Merges frame into the value at idx; returns true if the stored value changed. */
    public boolean b(int idx, A frame) {
        // Reads through c(int), so an out-of-range idx throws IllegalArgumentException before
        // anything is written.
        A existing = this.c(idx);
        // For an unset index the incoming frame reference itself is stored, not a copy, and a null
        // frame is rejected on this path by a(int, A) with NullPointerException.
        if (existing == null) {
            this.a(idx, frame);
            return true;
        }
        // merged starts as duplicateFrame of the stored value. It is then either passed to
        // mergeFrames with frame, or replaced outright by copyFrameOf(frame), depending on whether
        // flagsOf(existing) is nonzero.
        A merged = duplicateFrame(existing);
        if (flagsOf(existing) != 0) {
            mergeFrames(merged, frame, true);
        } else {
            merged = copyFrameOf(frame);
        }
        // When sameFrame reports the stored and merged values as equal, nothing is written and
        // false is returned, so the slot keeps its current instance.
        if (sameFrame(existing, merged)) {
            return false;
        }
        // resetFrame runs only on the path that stores merged, and only after the comparison, so
        // it cannot affect the equality test.
        resetFrame(merged);
        // Storing through a(int, A) runs m() again, as any direct store does, so this write fails
        // in the same way a direct write would.
        this.a(idx, merged);
        return true;
    }

    /** Returns the value at idx, or the shared empty value if unset. */
    public A a(int idx) {
        // An out-of-range idx throws IllegalArgumentException from c(int) instead of falling back
        // to the empty value.
        A s = this.c(idx);
        // The shared instance itself is returned, so a change made to it through this result would
        // show at every unset index; b(int) returns a separate value instead.
        return s != null ? s : this.b;
    }

    /**
     * Converts regs to an index through registerOf and then reads as a(int) does, including the
     * shared empty value for unset indexes.
     */
    public A a(b regs) {
        return a(registerOf(regs));
    }

    /** Returns a copy of the value at idx, or a new empty value if unset. */
    public A b(int idx) {
        A s = this.c(idx);
        // An unset index gets a new A of size a rather than the shared b, so changes to that
        // result never reach b; a stored value goes through cloneFrame.
        return s != null ? cloneFrame(s) : new A(this.a);
    }

    /**
     * m() runs before both null checks, and ins is checked before tbl, so when both are null the
     * exception comes from the ins check.
     */
    public void a(k ins, u tbl) {
        m();
        if (ins == null) {
            throw new NullPointerException(p$p.a(""));
        }
        if (tbl == null) {
            throw new NullPointerException(p$p.a(""));
        }
        // putEntry receives the map itself, and its return value is discarded here.
        putEntry(this.d, ins, tbl);
    }

    public u a(k ins) {
        // The lookup result is cast to u, so a non-null object of another type would fail with
        // ClassCastException here.
        return (u) findEntry(this.d, ins);
    }

    /** Number of entries in the map. */
    public int b() {
        return entryCount(this.d);
    }

    /** Prints every set index to standard output. */
    public void c() {
        // Walks c in index order and skips null slots, so indexes never written print nothing.
        for (int i = 0; i < this.c.length; i++) {
            if (this.c[i] == null) {
                continue;
            }
            // The test is identity with the shared b, not equality. Such a slot prints only its
            // index, boxed by boxIndex, while any other slot prints its index and value.
            if (this.c[i] == this.b) {
                printFormatted(System.out,
                           n$B.Y(""), new Object[] { boxIndex(i) });
            } else {
                // The format arguments are the index boxed by boxValue and the stored value
                // itself.
                printEntry(System.out, n$B.Y(""),
                    new Object[] { boxValue(i), this.c[i] });
            }
        }
    }

    /** Returns the value at idx (nullable); out-of-range indexes throw IllegalArgumentException. */
    private A c(int idx) {
        // Shared bounds handling for a(int), b(int) and b(int, A): only the array access decides
        // the range, so valid indexes are 0 through c.length minus 1.
        try {
            return this.c[idx];
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(s$r.m(""));
        }
    }

    /**
     * Builds a constant call site from name and data. It packs the first eight chars of name into
     * four ints and uses them to transform data into a record naming a class, a method and a
     * descriptor. It then finds that method and adapts it to type.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup,
                                    String name, MethodType type,
                                    String data) {
        // The loop body runs at most once. attempted is set on entry, so an exception in the try
        // leads through continue to the loop test, which exits, and BootstrapMethodError is
        // thrown.
        boolean attempted = false;
        while (!attempted) {
            MethodHandle target;
            try {
                attempted = true;
                // The name supplies the key. The decoded data holds the invocation
                // kind, the owner class name length and name, the method name
                // length and name, and then the method descriptor.
                int w = 0, x = 0, y = 0, z = 0;
                int[] key = new int[4];
                char[] keyChars = name.toCharArray();
                // Each key int packs two chars of name, with the higher-indexed char in the upper
                // 16 bits. A name shorter than eight chars makes the indexing throw, which ends in
                // BootstrapMethodError.
                key[0] = (keyChars[1] << 16) | keyChars[0];
                key[1] = (keyChars[3] << 16) | keyChars[2];
                key[2] = (keyChars[5] << 16) | keyChars[4];
                key[3] = (keyChars[7] << 16) | keyChars[6];
                char[] staticData = data.toCharArray();
                for (int i = 0, l = staticData.length; i < l; i++) {
                    // At the start of every eight-char block, the four state ints w, x, y and z
                    // are stirred 48 times, with j running from 0 to 0x2F. The state carries over
                    // from block to block, so each block is transformed with fresh values.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 0x2F; j++) {
                            x += w + (w << 6 ^ w >> 8) + (key[j % 4] + j);
                            w += x + (x << 6 ^ x >> 8) + (key[j % 4] + j);
                            z += y + (y << 6 ^ y >> 8) + (key[j % 4] + j);
                            y += z + (z << 6 ^ z >> 8) + (key[j % 4] + j);
                        }
                    }
                    // The position within the block picks the state int that is XORed in.
                    // Positions 0, 2, 4 and 6 use the upper half of w or y, the rest use x or z,
                    // and the compound assignment truncates the result to a char.
                    switch (i % 8) {
                        case 0: case 4:
                            staticData[i] ^= w >> 16;
                            break;
                        case 1: case 5:
                            staticData[i] ^= x;
                            break;
                        case 2: case 6:
                            staticData[i] ^= y >> 16;
                            break;
                        case 3: case 7:
                            staticData[i] ^= z;
                            break;
                        default:
                            break;
                    }
                }
                // In the transformed chars, char 0 is the kind and char 1 is the class name length
                // n, so the class name is chars 2 to n+1. Char n+2 holds the method name length m,
                // and everything from n+m+3 on is the descriptor. Example: with n=5 and m=3, the
                // class name is chars 2 to 6, the length sits at 7, the method name is chars 8 to
                // 10, and the descriptor starts at 11.
                Class<?> receiver = Class.forName(new String(staticData, 2, staticData[1]));
                MethodHandle real;
                // A kind of 0xB8 selects a static lookup. Any other kind selects a virtual lookup,
                // whose handle takes the receiver as an added first parameter.
                switch (staticData[0]) {
                    case 0xB8:
                        // The descriptor string is resolved with this class's class loader.
                        real = lookup.findStatic(receiver, new String(staticData, staticData[1] + 3, staticData[staticData[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                new String(staticData, staticData[1] + staticData[staticData[1] + 2] + 3,
                                    staticData.length - (staticData[1] + staticData[staticData[1] + 2] + 3)),
                                q.class.getClassLoader()));
                        break;
                    default:
                        real = lookup.findVirtual(receiver, new String(staticData, staticData[1] + 3, staticData[staticData[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                new String(staticData, staticData[1] + staticData[staticData[1] + 2] + 3,
                                    staticData.length - (staticData[1] + staticData[staticData[1] + 2] + 3)),
                                q.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type; if the types cannot be
                // converted, the exception lands in the same catch as a failed lookup.
                target = real.asType(type);
            } catch (Exception e) {
                continue;
            }
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Links the handle to bootstrap once and caches it in cell 1, and every call site linked in
     * this class obtains its bootstrap through here.
     */
    private static final java.lang.invoke.MethodHandle bootstrapHandle() {
        CallLinker link = CallLinker.cells.get(1);
        if (link == null) {
            try {
                // A lookup failure is stored rather than thrown, so link.get() below and every
                // later call throw the same LinkageError without trying again.
                link = CallLinker.keep(1, MethodHandles.lookup()
                        .findStatic(q.class, "",
                                bootstrapType()), null);
            } catch (ReflectiveOperationException badLinkage) {
                // The reflective exception is first turned into a matching LinkageError by
                // failure, so that get() can throw it.
                link = CallLinker.keep(1, null,
                        CallLinker.failure(badLinkage));
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(1, null, badLinkClass);
            }
        }
        return (java.lang.invoke.MethodHandle) link.get();
    }

    /**
     * Must match the bootstrap signature exactly: Lookup, String, MethodType and String, returning
     * Object.
     */
    private static final java.lang.invoke.MethodType bootstrapType() {
        Class<?>[] parameters = { java.lang.invoke.MethodHandles.Lookup.class,
                String.class, java.lang.invoke.MethodType.class, String.class };
        return java.lang.invoke.MethodType.methodType(Object.class, parameters);
    }

    /**
     * Helpers of this shape link their site on first use and then call the cached target. Cell 0
     * holds this one. If two threads link at the same time, keep lets the first stored result win,
     * so both use the same call site.
     */
    private static d toBlockList(Object arg0) {
        CallLinker link = CallLinker.cells.get(0);
        if (link == null) {
            try {
                link = CallLinker.keep(0, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", blockListType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(0, null, badLinkClass);
            }
        }
        try {
            // invokeExact requires the static types at the call to match the site type exactly,
            // which is why the argument is typed Object and the result is cast to d inline, as
            // blockListType declares.
            return (d) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            // pass rethrows t unchanged, checked exceptions included, without wrapping it; the
            // throw keyword only lets the method end here.
            throw CallLinker.pass(t);
        }
    }

    private static final java.lang.invoke.MethodType blockListType() {
        Class<?>[] parameters = { Object.class };
        return java.lang.invoke.MethodType.methodType(d.class,
                parameters);
    }

    /**
     * Cell 2. It shares intType with other helpers but has its own cell, so it links and caches a
     * call site of its own.
     */
    private static int codeSize(Object arg0) {
        CallLinker link = CallLinker.cells.get(2);
        if (link == null) {
            try {
                link = CallLinker.keep(2, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(2, null, badLinkClass);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    /**
     * Shared (Object)int type, used by codeSize, registerCount, initialCapacity, flagsOf,
     * registerOf and entryCount.
     */
    private static final java.lang.invoke.MethodType intType() {
        Class<?>[] parameters = { Object.class };
        return java.lang.invoke.MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 3. The result becomes a, the size passed to every A created by this class.
     */
    private static int registerCount(Object arg0) {
        CallLinker link = CallLinker.cells.get(3);
        if (link == null) {
            try {
                link = CallLinker.keep(3, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(3, null, badLinkClass);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    /**
     * Cell 4. The result is used as the HashMap capacity, and a negative value would make the
     * HashMap constructor throw IllegalArgumentException.
     */
    private static int initialCapacity(Object arg0) {
        CallLinker link = CallLinker.cells.get(4);
        if (link == null) {
            try {
                link = CallLinker.keep(4, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(4, null, badLinkClass);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    /**
     * Cell 5. A site typed (Object)void is invoked as a bare statement, so no cast appears on the
     * call.
     */
    private static void clearFrame(Object arg0) {
        CallLinker link = CallLinker.cells.get(5);
        if (link == null) {
            try {
                link = CallLinker.keep(5, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(5, null, badLinkClass);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    /**
     * Shared (Object)void type, used by clearFrame and resetFrame.
     */
    private static final java.lang.invoke.MethodType voidType() {
        Class<?>[] parameters = { Object.class };
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 6; used by b(int, A) to form the starting value of merged.
     */
    private static A duplicateFrame(Object arg0) {
        CallLinker link = CallLinker.cells.get(6);
        if (link == null) {
            try {
                link = CallLinker.keep(6, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", frameType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(6, null, badLinkClass);
            }
        }
        try {
            return (A) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    /**
     * Shared (Object)A type, used by duplicateFrame, copyFrameOf and cloneFrame.
     */
    private static final java.lang.invoke.MethodType frameType() {
        Class<?>[] parameters = { Object.class };
        return java.lang.invoke.MethodType.methodType(A.class, parameters);
    }

    /**
     * Cell 7. Its result decides which branch b(int, A) takes: nonzero merges, zero copies.
     */
    private static int flagsOf(Object arg0) {
        CallLinker link = CallLinker.cells.get(7);
        if (link == null) {
            try {
                link = CallLinker.keep(7, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(7, null, badLinkClass);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    /**
     * Cell 8. The boolean stays primitive in mergeType, so the true passed from b(int, A) matches
     * the site type without boxing.
     */
    private static void mergeFrames(Object arg0, Object arg1, boolean arg2) {
        CallLinker link = CallLinker.cells.get(8);
        if (link == null) {
            try {
                link = CallLinker.keep(8, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", mergeType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(8, null, badLinkClass);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    private static final java.lang.invoke.MethodType mergeType() {
        Class<?>[] parameters = { Object.class, Object.class, boolean.class };
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 9; used in b(int, A) when flagsOf returns zero.
     */
    private static A copyFrameOf(Object arg0) {
        CallLinker link = CallLinker.cells.get(9);
        if (link == null) {
            try {
                link = CallLinker.keep(9, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", frameType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(9, null, badLinkClass);
            }
        }
        try {
            return (A) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    /**
     * Cell 10. The boolean result decides whether b(int, A) stores anything.
     */
    private static boolean sameFrame(Object arg0, Object arg1) {
        CallLinker link = CallLinker.cells.get(10);
        if (link == null) {
            try {
                link = CallLinker.keep(10, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", sameType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(10, null, badLinkClass);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    private static final java.lang.invoke.MethodType sameType() {
        Class<?>[] parameters = { Object.class, Object.class };
        return java.lang.invoke.MethodType.methodType(boolean.class,
                parameters);
    }

    /**
     * Cell 11; run on the merged value just before it is stored.
     */
    private static void resetFrame(Object arg0) {
        CallLinker link = CallLinker.cells.get(11);
        if (link == null) {
            try {
                link = CallLinker.keep(11, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(11, null, badLinkClass);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    /**
     * Cell 12. It turns the argument of a(b) into the index that is then read.
     */
    private static int registerOf(Object arg0) {
        CallLinker link = CallLinker.cells.get(12);
        if (link == null) {
            try {
                link = CallLinker.keep(12, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(12, null, badLinkClass);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    /**
     * Cell 13; used by b(int) to produce the value returned for a stored index.
     */
    private static A cloneFrame(Object arg0) {
        CallLinker link = CallLinker.cells.get(13);
        if (link == null) {
            try {
                link = CallLinker.keep(13, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", frameType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(13, null, badLinkClass);
            }
        }
        try {
            return (A) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    /**
     * Cell 14. It takes the map, the key and the value in that order, matching putType's three
     * Object parameters.
     */
    private static Object putEntry(Object arg0, Object arg1, Object arg2) {
        CallLinker link = CallLinker.cells.get(14);
        if (link == null) {
            try {
                link = CallLinker.keep(14, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", putType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(14, null, badLinkClass);
            }
        }
        try {
            return (Object) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    private static final java.lang.invoke.MethodType putType() {
        Class<?>[] parameters = { Object.class, Object.class, Object.class };
        return java.lang.invoke.MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 15. It takes the map and then the key, and a(k) casts its result to u.
     */
    private static Object findEntry(Object arg0, Object arg1) {
        CallLinker link = CallLinker.cells.get(15);
        if (link == null) {
            try {
                link = CallLinker.keep(15, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", findType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(15, null, badLinkClass);
            }
        }
        try {
            return (Object) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    private static final java.lang.invoke.MethodType findType() {
        Class<?>[] parameters = { Object.class, Object.class };
        return java.lang.invoke.MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 16; called by b() with the map.
     */
    private static int entryCount(Object arg0) {
        CallLinker link = CallLinker.cells.get(16);
        if (link == null) {
            try {
                link = CallLinker.keep(16, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(16, null, badLinkClass);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    /**
     * Cell 17. The stream, the format and the argument array are passed unchanged, and c() ignores
     * the returned PrintStream.
     */
    private static PrintStream printFormatted(Object arg0, Object arg1, Object[] arg2) {
        CallLinker link = CallLinker.cells.get(17);
        if (link == null) {
            try {
                link = CallLinker.keep(17, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", printType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(17, null, badLinkClass);
            }
        }
        try {
            return (PrintStream) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    /**
     * Shared type for printFormatted and printEntry; Object[] stays an array type so the argument
     * array is passed as a single value.
     */
    private static final java.lang.invoke.MethodType printType() {
        Class<?>[] parameters = { Object.class, Object.class, Object[].class };
        return java.lang.invoke.MethodType.methodType(PrintStream.class,
                parameters);
    }

    /**
     * Cell 18. The int parameter stays primitive in boxType, so the site receives the raw index.
     */
    private static Integer boxIndex(int operand) {
        CallLinker link = CallLinker.cells.get(18);
        if (link == null) {
            try {
                link = CallLinker.keep(18, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(18, null, badLinkClass);
            }
        }
        try {
            return (Integer) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    private static final java.lang.invoke.MethodType boxType() {
        Class<?>[] parameters = { int.class };
        return java.lang.invoke.MethodType.methodType(Integer.class,
                parameters);
    }

    /**
     * Cell 19; used by c() for slots other than the shared b.
     */
    private static PrintStream printEntry(Object arg0, Object arg1, Object[] arg2) {
        CallLinker link = CallLinker.cells.get(19);
        if (link == null) {
            try {
                link = CallLinker.keep(19, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", printType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(19, null, badLinkClass);
            }
        }
        try {
            return (PrintStream) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    /**
     * Cell 20, the last of the 21 cells, which are numbered 0 to 20.
     */
    private static Integer boxValue(int arg0) {
        CallLinker link = CallLinker.cells.get(20);
        if (link == null) {
            try {
                link = CallLinker.keep(20, CallLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError badLinkClass) {
                link = CallLinker.keep(20, null, badLinkClass);
            }
        }
        try {
            return (Integer) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinker.pass(t);
        }
    }

    /**
     * Cached linkage result per call site. Each helper above owns one
     * cell in {@link #cells}; {@code null} means the site is not linked
     * yet, otherwise the cell holds the linked value or the linkage
     * failure, which {@link #get()} rethrows.
     */
    private static final class CallLinker {
        /** Site-indexed linkage state. */
        static final AtomicReferenceArray<CallLinker> cells =
                new AtomicReferenceArray<CallLinker>(21);

        /**
         * Either the linked call site, or for cell 1 the bootstrap handle; it is null when error
         * is set.
         */
        final Object value;
        final LinkageError error;

        CallLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /** Stores the result in the cell unless one is already there, and returns the stored one. */
        static CallLinker keep(int site, Object value,
                LinkageError error) {
            // compareAndSet only succeeds on an empty cell, so a later result for the same site is
            // dropped and the caller receives the first one. A stored failure therefore stays for
            // as long as the class is loaded.
            cells.compareAndSet(site, null, new CallLinker(value, error));
            return cells.get(site);
        }

        Object get() {
            // A stored failure is thrown again on every call, so the site is never linked a second
            // time.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /** Invokes the bootstrap method and checks the returned call site's type. */
        static Object site(java.lang.invoke.MethodHandle bootstrap,
                Object... arguments) {
            try {
                // The arguments must be lookup, name, type and data in that order, because
                // arguments[2] is used as the expected type in the check below.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                // A site whose target type differs from the requested one is refused with
                // WrongMethodTypeException, which the Throwable catch wraps in
                // BootstrapMethodError. Error subclasses pass through unwrapped.
                if (!((java.lang.invoke.CallSite) made).getTarget().type()
                        .equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new
                    java.lang.BootstrapMethodError(t);
            }
        }

        /** Invokes a constant bootstrap method and casts its result to the requested type. */
        static Object constant(java.lang.invoke.MethodHandle bootstrap,
                Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0)
                        != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new java.lang.BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity(
                        (Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        /** Converts a reflective bootstrap setup failure into a linkage error. */
        static LinkageError failure(ReflectiveOperationException failure) {
            // A cause that is already a LinkageError is returned as it is. Otherwise the error
            // type follows the exception: IllegalAccessException gives IllegalAccessError,
            // NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException gives
            // NoSuchFieldError, and anything else gives IncompatibleClassChangeError.
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(
                    failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                error = new IllegalAccessError(failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(failure.getMessage());
            }
            // The new error's cause is the failure's own cause when there is one, and the failure
            // itself otherwise.
            error.initCause(failure.getCause() == null
                    ? failure : failure.getCause());
            return error;
        }

        /**
         * The cast to T is erased at runtime, so t is thrown as it is, whatever its type. Callers
         * write throw pass(t) so that their method ends in a throw.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t)
                throws T {
            throw (T) t;
        }
    }
}
