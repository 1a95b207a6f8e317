/*
 * Holds items in a TreeMap keyed by descriptor and later gives each one an index that is higher
 * than the indices of the items it refers to. Items are added through a(j), which rejects a second
 * item with the same descriptor. b() walks the map's keys depth-first and fills the ordered list
 * b; after that, a() returns b instead of the collection derived from the map. a(a_2) looks up one
 * item, and a(out) writes the item count and the first index. Most calls in the instance methods
 * go through private static helpers, each of which lazily links a call site with the handle from
 * linkHandle and caches it in its own slot of CallSiteLinker.cells.
 */
package com.android.dx.b.c;

import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeMap;

/**
 * Section of items keyed by descriptor, ordered so that each item comes after
 * the items it refers to.
 */
public final class k extends ag {
    /**
     * {@code non-null;} map from descriptors to corresponding items
     */
    private final TreeMap<com.android.dx.d.d.c, j> a;

    /**
     * {@code null-ok;} items in the order in which indices were assigned, or
     * {@code null} if not yet ordered
     */
    private ArrayList<j> b;

    public k(v file) {
        super(j$r.G(""), file, 4);

        // The map starts empty and b stays null until b() runs, so until then a() answers from the
        // map rather than from an ordered list.
        this.a = new TreeMap<com.android.dx.d.d.c, j>();
        this.b = null;
    }

    /** {@inheritDoc} */
    @Override
    public Collection<? extends H> a() {
        // After b() has run, the list is returned in index order, because each item was appended
        // right after getting its index.
        if (b != null) {
            return b;
        }

        // Before ordering, the result comes from the target linked in slot 0, applied to the map.
        return valuesOf(a);
    }

    /**
     * Gets the item for the given constant, which must already be in this
     * section.
     * 
     * @param cst {@code non-null;} the constant to look up
     * @return {@code non-null;} the corresponding item
     */
    @Override
    public G a(com.android.dx.d.c.a_2 cst) {
        // The null test runs before the cast and the lookup, so a null argument fails with this
        // message rather than a later error. The message text comes from N$Q.x.
        if (cst == null) {
            throw new NullPointerException(N$Q.x(""));
        }

        j();

        // The cast to z means a constant of another type fails here with a ClassCastException, not
        // with the IllegalArgumentException below.
        com.android.dx.d.d.c descriptor = descriptorOf((com.android.dx.d.c.z) cst);
        G result = (G) lookupItem(a, descriptor);

        // A descriptor that is not in the map is an error; the caller never gets null back.
        if (result == null) {
            throw new IllegalArgumentException(N$Q.x(""));
        }

        return result;
    }

    /**
     * Writes the item count followed by the value of {@code h()}, or 0 when
     * the section is empty.
     */
    public void a(com.android.dx.f.a_2 out) {
        j();

        int sz = sizeOf(a);
        // An empty section writes 0 for both values without calling h(). For example, sz = 0
        // writes 0 and 0, while sz = 3 writes 3 followed by whatever h() returns.
        int baseIndex = (sz == 0) ? 0 : h();

        // The two annotation strings are built only when out.a() is true, so nothing is
        // concatenated on the plain path. They appear in the same order as the two values written
        // below.
        if (out.a()) {
            out.a(4,
                    finishCount(appendCount(
                            startText(new StringBuilder(), I$ae.d("")), intToCount(sz))));
            out.a(4, finishIndex(appendIndex(startLabel(new StringBuilder(), I$ae.d("")),
                    intToIndex(baseIndex))));
        }

        // The count and the base index are written in this order whether or not annotation is on.
        out.c(sz);
        out.c(baseIndex);
    }

    /**
     * Adds an item to this instance.
     * 
     * @param cst {@code non-null;} item to add
     */
    public void a(j cst) {
        com.android.dx.d.d.c descriptor;

        // Any NullPointerException raised while deriving the descriptor is replaced by one that
        // carries this class's own message. The original exception is not attached as its cause.
        try {
            descriptor = toDescriptor(sourceOf(cst));
        } catch (NullPointerException e) {
            throw new NullPointerException(I$ae.d(""));
        }

        // k() runs only after the descriptor has been derived, so an argument that fails that step
        // never reaches it.
        k();
        // Items are compared by descriptor. If one is already present, the new item is rejected
        // and the existing entry stays unchanged.
        if (findItem(a, descriptor) != null) {
            throw new IllegalArgumentException(
                    finishDuplicate(appendDescriptor(startDuplicate(new StringBuilder(), I$ae.d("")),
                            descriptor)));
        }

        putEntry(a, descriptor, cst);
    }

    /** {@inheritDoc} */
    @Override
    protected void b() {
        // b is sized to the item count up front, because each item is appended at most once while
        // indices are assigned.
        int sz = sizeOfItems(a);
        int index = 0;

        b = new ArrayList<j>(sz);

        // Keys are visited in the map's sorted order. Each call returns the next free index. The
        // depth limit passed is the number of indices still unassigned, sz - index. For example,
        // with 3 items where the first key refers to nothing, that item gets index 0, the call
        // returns 1, and the next key is visited with a limit of 2.
        for (Object key : keysOf(a)) {
            index = a((com.android.dx.d.d.c) key, index, sz - index);
        }
    }

    /**
     * Helper for {@link #b}, which recursively assigns indices.
     * 
     * @param descriptor {@code non-null;} key of the item to (possibly) assign an
     *            index to
     * @param index {@code >= 0;} the next index to assign
     * @param maxInclusive how many more levels of references may be followed;
     *            below 0 the references are reported as circular
     * @return {@code >= index;} the next index to assign
     */
    private int a(com.android.dx.d.d.c descriptor, int index,
            int maxInclusive) {
        // A descriptor may name something that has no item in this section. In that case cst is
        // null and the reference is skipped.
        j cst = (j) getEntry(a, descriptor);

        // An item for which the boolean target in slot 23 returns true is also left alone, so the
        // index passed in is returned unchanged.
        if ((cst == null) || isExcluded(cst)) {
            return index;
        }

        // Each level of recursion lowers the limit by one, so a chain of references longer than
        // the number of remaining items can only come from a cycle. With 2 items A and B, where A
        // refers to B and B refers to A, the call for A starts at limit 2. B is reached at 1, A
        // again at 0, and B again at -1, which throws with B's descriptor in the message.
        if (maxInclusive < 0) {
            throw new RuntimeException(finishRuntime(appendRuntimeDescriptor(
                    startRuntime(new StringBuilder(), Y$G.I("")), descriptor)));
        }

        maxInclusive--;

        // The item's source reference is followed first, then each entry of its context list, all
        // before this item gets an index. This is how every referenced item ends up with a smaller
        // index than the item that refers to it.
        com.android.dx.d.c.z source = sourceOfEntry(cst);
        if (source != null) {
            index = a(sourceDescriptor(source), index, maxInclusive);
        }

        com.android.dx.d.d.e context = contextOf(cst);
        int sz = context.b();
        // The context list's b() gives its size and a(i) gives each descriptor. An empty list adds
        // nothing.
        for (int i = 0; i < sz; i++) {
            index = a(context.a(i), index, maxInclusive);
        }

        // The index is assigned and the item appended in the same step. Because b starts empty and
        // indices start at 0, each item's position in b equals its index.
        assignIndexTo(cst, index);
        addOrdered(b, cst);
        return index + 1;
    }

    /**
     * Bootstrap for the call sites below: decodes the target class, name and
     * descriptor from {@code data} with {@code key} and links a static or
     * virtual method.
     */
    private static Object Qf(java.lang.invoke.MethodHandles.Lookup lookup, String key, MethodType type,
            String data) {
        // retry is never set to true and the inner loop ends after one pass or at the break, so
        // the decode and link steps run exactly once.
        boolean retry;
        Object rv;
        do {
            retry = false;
            do {
                try {
                    // code is a working copy of data that is decoded in place; the rest of the
                    // method reads it by position.
                    char[] code = data.toCharArray();
                    char[] ckey = key.toCharArray();
                    // The four 32-bit state words all start at 0, so the key alone determines the
                    // stream that is XORed over the data.
                    int s0 = 0,
                     s1 = 0,
                     s2 = 0,
                     s3 = 0;
                    // Key characters are packed in pairs into four ints, with the lower-indexed
                    // character in the low 16 bits. For example, ckey[0] = 0x0041 and ckey[1] =
                    // 0x0042 give keys[0] = 0x00420041. A key shorter than 8 characters raises an
                    // index exception, which is caught below.
                    int[] keys = {
                            (((int)ckey[1] << 16) | (int)ckey[0]),
                            (((int)ckey[3] << 16) | (int)ckey[2]),
                            (((int)ckey[5] << 16) | (int)ckey[4]),
                            (((int)ckey[7] << 16) | (int)ckey[6]) };
                    int cnt = 0;

                    for (char c : code) {
                        // Before every block of eight characters, 48 rounds mix the four states.
                        // Each round adds keys[r % 4] plus the round number, so the states advance
                        // from block to block.
                        if (cnt % 8 == 0) {
                            for (int r = 0; r <= 47; r++) {
                                s1 += s0 + ((s0 << 6) ^ (s0 >> 8)) + (keys[r % 4] + r);
                                s0 += s1 + ((s1 << 6) ^ (s1 >> 8)) + (keys[r % 4] + r);
                                s3 += s2 + ((s2 << 6) ^ (s2 >> 8)) + (keys[r % 4] + r);
                                s2 += s3 + ((s3 << 6) ^ (s3 >> 8)) + (keys[r % 4] + r);
                            }
                        }
                        // The position within the block chooses the state word. Even positions use
                        // the high 16 bits of s0 or s2, odd positions use s1 or s3 cut to 16 bits
                        // by the char cast, and positions 4 to 7 repeat the pattern of 0 to 3.
                        switch (cnt % 8) {
                        case 0:
                            code[cnt] = (char)(code[cnt] ^ (s0 >> 16));
                            break;
                        case 1:
                            code[cnt] = (char)(code[cnt] ^ (s1));
                            break;
                        case 2:
                            code[cnt] = (char)(code[cnt] ^ (s2 >> 16));
                            break;
                        case 3:
                            code[cnt] = (char)(code[cnt] ^ (s3));
                            break;
                        case 4:
                            code[cnt] = (char)(code[cnt] ^ (s0 >> 16));
                            break;
                        case 5:
                            code[cnt] = (char)(code[cnt] ^ (s1));
                            break;
                        case 6:
                            code[cnt] = (char)(code[cnt] ^ (s2 >> 16));
                            break;
                        case 7:
                            code[cnt] = (char)(code[cnt] ^ (s3));
                            break;
                        }
                        cnt++;
                    }
                    // The decoded layout is: code[0] selects the lookup kind, code[1] is the
                    // length of the class name that starts at index 2, the character after the
                    // name gives the member-name length, and the descriptor fills the rest. For
                    // example, code[1] = 5 puts the name length at index 7 and the member name at
                    // 8. A member name of length 3 then puts the descriptor at 11.
                    final Class<?> clazz = Class.forName(new String(code, 2, code[1]));
                    MethodHandle target;

                    // Only the value 0xb8 selects findStatic; any other value selects findVirtual.
                    switch (code[0]) {
                    case 0xb8:
                        target = lookup.findStatic(clazz,
                                new String(code, code[1] + 3, code[code[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(code, code[1] + code[code[1] + 2] + 3,
                                                code.length - (code[1] + code[code[1] + 2] + 3)),
                                        k.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(clazz,
                                new String(code, code[1] + 3, code[code[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(code, code[1] + code[code[1] + 2] + 3,
                                                code.length - (code[1] + code[code[1] + 2] + 3)),
                                        k.class.getClassLoader()));
                    }
                    // asType adapts the handle to the call site's type. If no adaptation is
                    // possible, the exception lands in the catch below.
                    MethodHandle rv2 = target.asType(type);

                    // A ConstantCallSite keeps this target for good, so the decode and lookup are
                    // paid once per site.
                    rv = new ConstantCallSite(rv2);
                } catch (Exception ex) {
                    rv = ex;
                    break;
                }
            } while (false);
        } while (retry);

        // Any captured failure becomes a BootstrapMethodError with no cause attached, so the
        // original exception does not reach the caller.
        if (rv instanceof Throwable) {
            throw new BootstrapMethodError();
        }

        return rv;
    }

    /**
     * Each helper of this shape owns one slot of CallSiteLinker.cells; this one owns slot 0. On
     * first use it links a call site from the handle from linkHandle, this class's lookup, the
     * expected type and two string arguments. A LinkageError, including the BootstrapMethodError
     * from site(), is cached so that every later call throws the same error again.
     */
    private static Collection valuesOf(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(0);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(0,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type1(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the static types to match type1 exactly. That is why the parameter
            // is declared Object and the result is cast to Collection. Exceptions thrown by the
            // target pass through pass() unchanged, even checked ones.
            return (java.util.Collection) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 1 caches a handle to a static method of this class with the signature built by type0.
     * Every other helper passes this handle to CallSiteLinker.site. Reflective failures are turned
     * into a LinkageError by failure() and cached like any other link error.
     */
    private static java.lang.invoke.MethodHandle linkHandle() {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(1);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(1,
                        MethodHandles.lookup().findStatic(k.class, "", type0()), null);
            } catch (java.lang.ReflectiveOperationException e) {
                callSiteLinker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(1, null, e);
            }
        }

        return (java.lang.invoke.MethodHandle) callSiteLinker.get();
    }

    /**
     * Builds the bootstrap signature (Lookup, String, MethodType, String) returning Object. This
     * is the order in which site() passes its arguments.
     */
    private static java.lang.invoke.MethodType type0() {
        Class<?>[] parameters = new Class<?>[] { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class,
                java.lang.invoke.MethodType.class, java.lang.String.class };
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
    }

    /**
     * Builds the call-site type (Object) returning Collection, which slot 0 must match exactly.
     */
    private static java.lang.invoke.MethodType type1() {
        Class<?>[] parameters = new Class<?>[] { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(java.util.Collection.class, parameters);
    }

    /**
     * Slot 2 links a target typed by type2 that maps an object to a descriptor. a(a_2) uses it to
     * find the key for a constant.
     */
    private static com.android.dx.d.d.c descriptorOf(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(2);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(2,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type2(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(2, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builds (Object) returning c. It is shared by the helpers in slots 2, 13 and 28, and each of
     * them still links its own call site.
     */
    private static java.lang.invoke.MethodType type2() {
        Class<?>[] parameters = new Class<?>[] { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }

    /**
     * Slot 3 is a two-argument lookup used by a(a_2) with the map and a descriptor. A null result
     * from it is what triggers that method's IllegalArgumentException.
     */
    private static Object lookupItem(Object param0, Object param1) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(3);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(3,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type3(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(3, null, e);
            }
        }
        try {
            return (java.lang.Object) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0, param1);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builds (Object, Object) returning Object. It is shared by the helpers in slots 3, 15 and 22.
     */
    private static java.lang.invoke.MethodType type3() {
        Class<?>[] parameters = new Class<?>[] { java.lang.Object.class, java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
    }

    /**
     * Slot 4 returns an int for the map, which a(out) writes as the item count. The result is
     * unboxed directly because the type is int.
     */
    private static int sizeOf(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(4);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(4,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type4(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(4, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget().invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builds (Object) returning int. It is shared by slots 4 and 20.
     */
    private static java.lang.invoke.MethodType type4() {
        Class<?>[] parameters = new Class<?>[] { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 5 turns the builder for the count annotation into its final String.
     */
    private static String finishCount(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(5);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(5,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type5(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(5, null, e);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builds (Object) returning String. It is shared by the four finishing helpers in slots 5, 9,
     * 16 and 24.
     */
    private static java.lang.invoke.MethodType type5() {
        Class<?>[] parameters = new Class<?>[] { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, parameters);
    }

    /**
     * Slot 6 appends the formatted count to the annotation builder and returns the builder, so
     * calls can be nested.
     */
    private static StringBuilder appendCount(Object param0, Object param1) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(6);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(6,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type6(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(6, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0, param1);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builds (Object, Object) returning StringBuilder. It is shared by every append and start
     * helper in slots 6, 7, 10, 11, 17, 18, 25 and 26.
     */
    private static java.lang.invoke.MethodType type6() {
        Class<?>[] parameters = new Class<?>[] { java.lang.Object.class, java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, parameters);
    }

    /**
     * Slot 7 starts the count annotation from a fresh builder and a decoded prefix, returning the
     * builder for the next append.
     */
    private static StringBuilder startText(Object param0, Object param1) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(7);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(7,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type6(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(7, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0, param1);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 8 formats the int count as a String. The parameter stays a primitive int so that
     * invokeExact matches type7.
     */
    private static String intToCount(int param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(8);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(8,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type7(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(8, null, e);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builds (int) returning String. It is shared by slots 8 and 12.
     */
    private static java.lang.invoke.MethodType type7() {
        Class<?>[] parameters = new Class<?>[] { int.class };
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, parameters);
    }

    /**
     * Slot 9 finishes the index annotation. It mirrors slot 5 but holds its own cached call site.
     */
    private static String finishIndex(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(9);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(9,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type5(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(9, null, e);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 10 appends the formatted base index to the index annotation builder.
     */
    private static StringBuilder appendIndex(Object param0, Object param1) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(10);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(10,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type6(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(10, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0, param1);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 11 starts the index annotation from a fresh builder and a decoded prefix.
     */
    private static StringBuilder startLabel(Object param0, Object param1) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(11);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(11,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type6(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(11, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0, param1);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 12 formats the base index, which is 0 for an empty section.
     */
    private static String intToIndex(int param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(12);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(12,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type7(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(12, null, e);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 13 derives the descriptor used as the map key in a(j) from the object that sourceOf
     * returns.
     */
    private static com.android.dx.d.d.c toDescriptor(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(13);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(13,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type2(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(13, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 14 gets a z value from the item being added. Its result feeds toDescriptor, and a
     * NullPointerException from either step is reworded by a(j).
     */
    private static com.android.dx.d.c.z sourceOf(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(14);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(14,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type8(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(14, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builds (Object) returning z. It is shared by slots 14 and 27.
     */
    private static java.lang.invoke.MethodType type8() {
        Class<?>[] parameters = new Class<?>[] { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(com.android.dx.d.c.z.class, parameters);
    }

    /**
     * Slot 15 is the duplicate probe in a(j); any non-null result counts as a clash.
     */
    private static Object findItem(Object param0, Object param1) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(15);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(15,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type3(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(15, null, e);
            }
        }
        try {
            return (java.lang.Object) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0, param1);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 16 finishes the message of the IllegalArgumentException for a duplicate descriptor.
     */
    private static String finishDuplicate(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(16);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(16,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type5(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(16, null, e);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 17 appends the clashing descriptor to the duplicate message.
     */
    private static StringBuilder appendDescriptor(Object param0, Object param1) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(17);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(17,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type6(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(17, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0, param1);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 18 starts the duplicate message from a fresh builder and a decoded prefix.
     */
    private static StringBuilder startDuplicate(Object param0, Object param1) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(18);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(18,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type6(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(18, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0, param1);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 19 stores the item under its descriptor. Its Object result is ignored by a(j).
     */
    private static Object putEntry(Object param0, Object param1, Object param2) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(19);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(19,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type9(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(19, null, e);
            }
        }
        try {
            return (java.lang.Object) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0, param1, param2);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builds (Object, Object, Object) returning Object. Only slot 19 uses it.
     */
    private static java.lang.invoke.MethodType type9() {
        Class<?>[] parameters = new Class<?>[] { java.lang.Object.class, java.lang.Object.class,
                java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
    }

    /**
     * Slot 20 gives the item count that b() uses both to size the list and as the starting depth
     * limit.
     */
    private static int sizeOfItems(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(20);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(20,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type4(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(20, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget().invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 21 gives the key set that b() iterates. The order of the keys decides which chains are
     * placed first.
     */
    private static Set keysOf(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(21);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(21,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type10(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(21, null, e);
            }
        }
        try {
            return (java.util.Set) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builds (Object) returning Set. Only slot 21 uses it.
     */
    private static java.lang.invoke.MethodType type10() {
        Class<?>[] parameters = new Class<?>[] { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(java.util.Set.class, parameters);
    }

    /**
     * Slot 22 fetches the item for a descriptor during ordering. A null result makes the recursive
     * a(...) skip that reference.
     */
    private static Object getEntry(Object param0, Object param1) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(22);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(22,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type3(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(22, null, e);
            }
        }
        try {
            return (java.lang.Object) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0, param1);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 23 gives the boolean test that makes the recursive a(...) return without assigning an
     * index.
     */
    private static boolean isExcluded(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(23);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(23,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type11(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(23, null, e);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget().invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builds (Object) returning boolean. Only slot 23 uses it.
     */
    private static java.lang.invoke.MethodType type11() {
        Class<?>[] parameters = new Class<?>[] { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 24 finishes the message of the RuntimeException thrown when the depth limit is
     * exceeded.
     */
    private static String finishRuntime(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(24);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(24,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type5(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(24, null, e);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 25 appends the descriptor at which the limit ran out to that message.
     */
    private static StringBuilder appendRuntimeDescriptor(Object param0, Object param1) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(25);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(25,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type6(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(25, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0, param1);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 26 starts that message from a fresh builder and a decoded prefix.
     */
    private static StringBuilder startRuntime(Object param0, Object param1) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(26);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(26,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type6(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(26, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0, param1);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 27 gets an item's source reference during ordering. A null result means there is
     * nothing to follow before the context list.
     */
    private static com.android.dx.d.c.z sourceOfEntry(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(27);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(27,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type8(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(27, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 28 turns a source reference into the descriptor that the recursive a(...) looks up
     * next.
     */
    private static com.android.dx.d.d.c sourceDescriptor(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(28);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(28,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type2(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(28, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 29 gets the item's context list, whose entries are visited in order 0 to b()-1.
     */
    private static com.android.dx.d.d.e contextOf(Object param0) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(29);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(29,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type12(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(29, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.e) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builds (Object) returning e. Only slot 29 uses it.
     */
    private static java.lang.invoke.MethodType type12() {
        Class<?>[] parameters = new Class<?>[] { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(com.android.dx.d.d.e.class, parameters);
    }

    /**
     * Slot 30 records the index on the item. Because its type returns void, invokeExact is called
     * as a statement and nothing is cast.
     */
    private static void assignIndexTo(Object param0, int param1) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(30);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(30,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type13(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(30, null, e);
            }
        }
        try {
            ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget().invokeExact(param0, param1);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builds (Object, int) with a void return, using Void.TYPE for void.
     */
    private static java.lang.invoke.MethodType type13() {
        Class<?>[] parameters = new Class<?>[] { java.lang.Object.class, int.class };
        return java.lang.invoke.MethodType.methodType(java.lang.Void.TYPE, parameters);
    }

    /**
     * Slot 31 appends an item to the ordered list. Its boolean result is ignored by the caller.
     */
    private static boolean addOrdered(Object param0, Object param1) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(31);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(31,
                        CallSiteLinker.site(linkHandle(), MethodHandles.lookup(), "", type14(), ""), null);
            } catch (java.lang.LinkageError e) {
                callSiteLinker = CallSiteLinker.keep(31, null, e);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) callSiteLinker.get()).getTarget()
                    .invokeExact(param0, param1);
        } catch (java.lang.Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builds (Object, Object) returning boolean. Only slot 31 uses it.
     */
    private static java.lang.invoke.MethodType type14() {
        Class<?>[] parameters = new Class<?>[] { java.lang.Object.class, java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(boolean.class, parameters);
    }

    /** Call-site linker helper; caches the results of bootstrap lookups. */

    private static final class CallSiteLinker {
        /**
         * There are 32 slots, one per helper from 0 to 31, and each slot is written at most once
         * through compareAndSet.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<CallSiteLinker> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(
                32);

        /**
         * value is the linked CallSite or MethodHandle; it stays null when linking failed.
         */
        final Object value;

        /**
         * error is the link failure that get() throws again on every call, so a failed slot stays
         * failed.
         */
        final java.lang.LinkageError error;

        CallSiteLinker(Object value, java.lang.LinkageError linkageError) {
            this.value = value;
            this.error = linkageError;
        }

        /**
         * Only the first keep for a slot is stored. A thread that loses the race gets back the
         * winner's entry, so every caller of a slot sees the same site or the same error.
         */
        static CallSiteLinker keep(int index, Object value,
                java.lang.LinkageError linkageError) {
            cells.compareAndSet(index, null, new CallSiteLinker(value, linkageError));
            return cells.get(index);
        }

        /**
         * Throws the cached error when one is stored. Otherwise it returns the value, which
         * callers cast to CallSite or MethodHandle.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * Runs the bootstrap handle with the given arguments and accepts only a CallSite whose
         * target type equals args[2], the expected MethodType. Errors, including that type check,
         * pass through as they are; any other Throwable is wrapped in a BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle mh, Object... args) {
            try {
                Object value = mh.invokeWithArguments(args);

                if (!(value instanceof java.lang.invoke.CallSite))
                    throw new java.lang.ClassCastException();

                java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) value;

                if (!site.getTarget().type().equals((java.lang.invoke.MethodType) args[2]))
                    throw new java.lang.invoke.WrongMethodTypeException();

                return site;
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        static Object constant(java.lang.invoke.MethodHandle mh, Object... args) {
            try {
                if (mh.type().parameterCount() < 2
                        || (mh.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class))
                    throw new java.lang.BootstrapMethodError();

                java.lang.invoke.MethodHandle id = java.lang.invoke.MethodHandles.identity((Class<?>) args[2]);

                return id.invoke(mh.invokeWithArguments(args));
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        /**
         * Converts a reflective exception into the LinkageError that a failed link would raise. A
         * cause that is already a LinkageError is returned as it is. Otherwise
         * IncompatibleClassChangeError is the default, replaced by the matching error for access,
         * method or field failures. For example, a NoSuchMethodException with no cause becomes a
         * NoSuchMethodError whose cause is that exception.
         */
        static java.lang.LinkageError failure(java.lang.ReflectiveOperationException e) {
            if (e.getCause() instanceof java.lang.LinkageError)
                return (java.lang.LinkageError) e.getCause();

            java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError(e.getMessage());

            if (e instanceof java.lang.IllegalAccessException)
                error = new java.lang.IllegalAccessError(e.getMessage());

            if (e instanceof java.lang.NoSuchMethodException)
                error = new java.lang.NoSuchMethodError(e.getMessage());

            if (e instanceof java.lang.NoSuchFieldException)
                error = new java.lang.NoSuchFieldError(e.getMessage());

            error.initCause(e.getCause() != null ? e.getCause() : e);

            return error;
        }

        /**
         * Throws any Throwable without declaring it. T is inferred as RuntimeException at the call
         * sites, so checked exceptions pass through unchanged. The return type only lets callers
         * write throw pass(t); the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(java.lang.Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
