/*
 * Builds a_2 values by filling a new a_2 with one or two e pairs and then sealing it. Each public
 * overload differs in which static z constant (a through g) tags the set and which y constant (h,
 * i or j) keys its pairs. Most operations on these objects go through private helpers. Each helper
 * links a call site once through a bootstrap handle, then invokes the site's target with
 * invokeExact. Each helper caches its linked site, or the LinkageError from linking, in its own
 * slot of the nested CallLinkage array, so later calls reuse the first outcome. The static
 * constants are themselves computed through such helpers while f is initialized.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class f {
    private f() {
    }

    /**
     * Wraps value in a c.c and stores it under key j in a set tagged a. As in every overload here,
     * all pairs are added before the set is sealed.
     */
    public static com.android.dx.d.a.a_2 a(final com.android.dx.d.a.a_2 value) {
        final com.android.dx.d.a.a_2 set = new com.android.dx.d.a.a_2(a, com.android.dx.d.a.b.c);
        final com.android.dx.d.a.e pair = new com.android.dx.d.a.e(j, new com.android.dx.d.c.c(value));

        addOwnerPair(set, pair);
        sealSet(set);
        return set;
    }

    /**
     * Same shape as the overload above, but data is stored as is under key j, in a set tagged b.
     */
    public static com.android.dx.d.a.a_2 a(final com.android.dx.d.c.z data) {
        final com.android.dx.d.a.a_2 entry = new com.android.dx.d.a.a_2(b, com.android.dx.d.a.b.c);
        final com.android.dx.d.a.e pair = new com.android.dx.d.a.e(j, data);

        addTypePair(entry, pair);
        sealTypeSet(entry);
        return entry;
    }

    /**
     * Stores owner under key j in a set tagged c, adding the pair before sealing.
     */
    public static com.android.dx.d.a.a_2 a(final com.android.dx.d.c.v owner) {
        final com.android.dx.d.a.a_2 set = new com.android.dx.d.a.a_2(c, com.android.dx.d.a.b.c);
        final com.android.dx.d.a.e pair = new com.android.dx.d.a.e(j, owner);

        addValuePair(set, pair);
        sealValueSet(set);
        return set;
    }

    /**
     * Builds the only two-pair set in this class, tagged d: the first pair keys the target under
     * i, and the second keys an n built from index under h. Both pairs go in before sealParamSet
     * runs.
     */
    public static com.android.dx.d.a.a_2 a(final com.android.dx.d.c.y field, final int index) {
        final com.android.dx.d.a.a_2 set = new com.android.dx.d.a.a_2(d, com.android.dx.d.a.b.c);
        // A null field is replaced by the constant p.a, so the first pair never holds null. For
        // example, a(null, 3) keys p.a under i and the n made from 3 under h.
        final com.android.dx.d.c.B target = (field != null) ? field : com.android.dx.d.c.p.a;
        final com.android.dx.d.a.e pair = new com.android.dx.d.a.e(i, target);
        final com.android.dx.d.a.e alt = new com.android.dx.d.a.e(h, intConstantOf(index));

        addIndexPair(set, pair);
        addFieldPair(set, alt);
        sealParamSet(set);
        return set;
    }

    /**
     * Converts every element of get into a c.d list through c(get), then stores that list under
     * key j in a set tagged e. b(get) below does the same with tag g.
     */
    public static com.android.dx.d.a.a_2 a(final com.android.dx.d.d.e get) {
        final com.android.dx.d.c.d list = c(get);
        final com.android.dx.d.a.a_2 set = new com.android.dx.d.a.a_2(e, com.android.dx.d.a.b.c);
        final com.android.dx.d.a.e pair = new com.android.dx.d.a.e(j, list);

        addLiteralPair(set, pair);
        sealLiteralSet(set);
        return set;
    }

    /**
     * Cuts the string obtained from get into consecutive parts, turns each part into a y, and
     * stores the resulting c.d list under key j in a set tagged f. The local i declared below
     * shadows the static field i for the rest of this method.
     */
    public static com.android.dx.d.a.a_2 a(final com.android.dx.d.c.y get) {
        final com.android.dx.d.a.a_2 set = new com.android.dx.d.a.a_2(f, com.android.dx.d.a.b.c);
        final String str = stringOf(get);
        final int max = lengthOf(str);
        // 20 is only the starting capacity; the list grows as more parts are appended.
        final ArrayList<String> list = new ArrayList<>(20);
        int i = 0;

        // split the descriptor into class-type parts and runs of other characters
        while (i < max) {
            // start marks where the current part begins. The check below always consumes one
            // character with i++, so each outer pass advances i by at least one, the loop ends,
            // and every part is non-empty.
            final int start = i;

            // A part that begins with 'L' runs up to and including the first ';' after it, or
            // stops just before a '<'. For instance, with 'L' at index 0 and ';' at index 5 the
            // part is [0, 6). If '<' comes first, the next part starts at that '<' and takes the
            // other branch.
            if (charAt(str, i++) == 'L') {
                while (i < max) {
                    final char ch = nextChar(str, i);

                    if (ch == ';') {
                        i++;
                        break;
                    } else if (ch == '<') {
                        break;
                    }
                    i++;
                }
            } else {
                // Any other part extends until charAfter reports 'L' at i, so the next part starts
                // exactly at that position. A part that reaches max simply ends at the string's
                // end.
                while (i < max && charAfter(str, i) != 'L') {
                    i++;
                }
            }
            // Parts are appended in order and together cover indices 0 to max with no gap or
            // overlap. When max is 0 the loop never runs and the list stays empty.
            appendName(list, substringOf(str, start, i));
        }
        {
            final int num = sizeOf(list);
            // The e array is sized to the exact part count, so the fill loop sets every slot
            // before sealList is called.
            final com.android.dx.d.c.e array = new com.android.dx.d.c.e(num);

            for (i = 0; i < num; i++) {
                setElement(array, i, new com.android.dx.d.c.y((String) getElement(list, i)));
            }
            // Sealing comes only after all slots are set, the same fill-then-seal order that
            // c(...) uses.
            sealList(array);
            {
                final com.android.dx.d.c.d names = new com.android.dx.d.c.d(array);
                final com.android.dx.d.a.e pair = new com.android.dx.d.a.e(j, names);

                addTypesPair(set, pair);
                sealTypesSet(set);
            }
        }
        return set;
    }

    /**
     * Same as the a(d.d.e) overload but tags the set with g, and uses its own add and seal helpers
     * and therefore its own linked sites.
     */
    public static com.android.dx.d.a.a_2 b(final com.android.dx.d.d.e get) {
        final com.android.dx.d.c.d list = c(get);
        final com.android.dx.d.a.a_2 set = new com.android.dx.d.a.a_2(g, com.android.dx.d.a.b.c);
        final com.android.dx.d.a.e pair = new com.android.dx.d.a.e(j, list);

        addDescPair(set, pair);
        sealDescSet(set);
        return set;
    }

    /**
     * Copies each of get's get.b() elements, converted by toSource, into a new e of the same
     * length, then seals it and wraps it in a d. When b() returns 0 the result wraps an empty
     * sealed array.
     */
    private static com.android.dx.d.c.d c(final com.android.dx.d.d.e get) {
        final int len = get.b();
        final com.android.dx.d.c.e array = new com.android.dx.d.c.e(len);

        for (int i = 0; i < len; i++) {
            setElementAt(array, i, toSource(get.a(i)));
        }
        sealArray(array);
        return new com.android.dx.d.c.d(array);
    }

    /**
     * Bootstrap method: decodes the target string with the key and links a
     * constant call site to the named static or virtual method.
     */
    private static Object AX(final MethodHandles.Lookup owner,
            final String k, final MethodType type, final String target) {

        // fail records the exception from the single decode-and-link attempt; it is checked after
        // the loop.
        Exception fail = null;

        {
            Object dest = null;
            boolean flag = false;

            // flag is set to true as the first statement of the body, so the body runs exactly
            // once whether or not it throws.
            while (!flag) {
                try {
                    flag = true;

                    // The key is read as four 32-bit words; 8 / 2 is 4.
                    final int[] keys = new int[8 / 2];
                    final char[] k1 = k.toCharArray();

                    // Each word packs two key characters, the first in the low 16 bits and the
                    // second shifted into the high 16 bits, since << binds tighter than |. Only
                    // the first eight characters of k are read. A shorter k throws
                    // ArrayIndexOutOfBoundsException, which the catch turns into
                    // BootstrapMethodError.
                    keys[0] = k1[0] | k1[1] << 16;
                    keys[1] = k1[2] | k1[3] << 16;
                    keys[2] = k1[4] | k1[5] << 16;
                    keys[3] = k1[6] | k1[7] << 16;

                    // toCharArray returns a new array, so decoding buf in place leaves the target
                    // string itself unchanged.
                    final char[] buf = target.toCharArray();
                    final int len = buf.length;

                    {
                        // The four running sums start at zero on each call and persist across the
                        // whole string, so the values mixed into each 8-character block depend on
                        // every earlier block.
                        int sum1 = 0;
                        int sum2 = 0;
                        int sum3 = 0;
                        int sum4 = 0;

                        for (int i = 0; i < len; i++) {
                            // At the start of each block of eight characters (i = 0, 8, 16, ...)
                            // the sums are stirred again before any character of that block is
                            // changed.
                            if (i % 8 == 0) {
                                // There are 48 rounds (j from 0 to 47), and keys[j % 4] makes each
                                // key word feed 12 of them. sum1/sum2 and sum3/sum4 form two
                                // separate pairs that update each other; int overflow wraps
                                // silently and >> keeps the sign.
                                for (int j = 0; j <= 48 - 1; j++) {
                                    sum2 += sum1
                                            + ((sum1 << 6) ^ (sum1 >> 8))
                                            + (keys[j % (8 / 2)] + j);
                                    sum1 += sum2
                                            + ((sum2 << 6) ^ (sum2 >> 8))
                                            + (keys[j % (8 / 2)] + j);
                                    sum4 += sum3
                                            + ((sum3 << 6) ^ (sum3 >> 8))
                                            + (keys[j % (8 / 2)] + j);
                                    sum3 += sum4
                                            + ((sum4 << 6) ^ (sum4 >> 8))
                                            + (keys[j % (8 / 2)] + j);
                                }
                            }
                            // The sums stay fixed within a block, so positions 0 and 4 get the
                            // same value, as do 1 and 5, 2 and 6, and 3 and 7. The compound ^=
                            // narrows to char, so only 16 bits apply: sum1 >> 16 contributes the
                            // high half of sum1, while plain sum2 contributes its low half.
                            switch (i % 8) {
                            case 0:
                                buf[i] ^= (sum1 >> 16);
                                break;
                            case 1:
                                buf[i] ^= sum2;
                                break;
                            case 2:
                                buf[i] ^= (sum3 >> 16);
                                break;
                            case 3:
                                buf[i] ^= sum4;
                                break;
                            case 4:
                                buf[i] ^= (sum1 >> 16);
                                break;
                            case 5:
                                buf[i] ^= sum2;
                                break;
                            case 6:
                                buf[i] ^= (sum3 >> 16);
                                break;
                            case 7:
                                buf[i] ^= sum4;
                                break;
                            }
                        }
                    }
                    // The decoded buffer is laid out as follows: buf[0] holds a kind marker,
                    // buf[1] the class-name length L, then the class name at [2, 2+L), then
                    // buf[2+L] the method-name length M, the method name at [3+L, 3+L+M), and the
                    // method descriptor from there to the end. With L = 3 and M = 2, the name uses
                    // indices 6 and 7 and the descriptor starts at 8.
                    final Class<?> decl = Class.forName(
                            new String(buf, 2, buf[1]));
                    // The descriptor is resolved with f's own class loader, so every type it names
                    // must be visible from that loader.
                    final MethodType tp = MethodType.fromMethodDescriptorString(
                            new String(buf, 2 + buf[1] + buf[buf[1] + 2] + 1, buf.length
                                    - (2 + buf[1] + buf[buf[1] + 2] + 1)),
                            f.class.getClassLoader());
                    final MethodHandle h;

                    switch (buf[0]) {
                    case '\u00b8':
                        h = owner.findStatic(decl,
                                new String(buf, 2 + buf[1] + 1, buf[buf[1] + 2]), tp);
                        break;
                    default:
                        h = owner.findVirtual(decl,
                                new String(buf, 2 + buf[1] + 1, buf[buf[1] + 2]), tp);
                        break;
                    }
                    // asType adapts the found handle to the call site's type. A mismatch it cannot
                    // adapt throws WrongMethodTypeException, which is caught like any other
                    // failure.
                    dest = h.asType(type);
                } catch (Exception t) {
                    fail = t;
                }
            }
            // Any Exception from decoding, class lookup, method lookup or adaptation ends here as
            // a BootstrapMethodError. Only Exception is caught, so Errors raised inside the body
            // propagate unchanged.
            if (fail != null) {
                throw new BootstrapMethodError();
            }
            // A ConstantCallSite keeps this target for the life of the site, which is why each
            // helper links it once and caches it.
            return new ConstantCallSite((MethodHandle) dest);
        }
    }

    /**
     * The seven z constants a through g tag the sets built by the seven public overloads, one
     * constant each. Each is computed during class initialization by passing a j$r.G result
     * through a descriptor helper and then a source helper, each helper with its own slot. A
     * linking failure here escapes from the static initialization of f.
     */
    private final static com.android.dx.d.c.z a =
            sourceOf(descriptorOf(j$r.G("")));
    private final static com.android.dx.d.c.z b =
            sourceOfAlt(descriptorOfAlt(j$r.G("")));
    private final static com.android.dx.d.c.z c =
            sourceOfAlt2(descriptorOfAlt2(j$r.G("")));
    private final static com.android.dx.d.c.z d =
            sourceOfAlt3(descriptorOfAlt3(j$r.G("")));
    private final static com.android.dx.d.c.z e =
            sourceOfAlt4(descriptorOfAlt4(j$r.G("")));
    private final static com.android.dx.d.c.z f =
            sourceOfAlt5(descriptorOfAlt5(j$r.G("")));
    private final static com.android.dx.d.c.z g =
            sourceOfAlt6(descriptorOfAlt6(j$r.G("")));

    /**
     * h, i and j are the y keys for pairs. j keys the single pair of six overloads, while a(y,
     * int) uses i for its target and h for its index constant.
     */
    private final static com.android.dx.d.c.y h =
            new com.android.dx.d.c.y(j$r.G(""));
    private final static com.android.dx.d.c.y i =
            new com.android.dx.d.c.y(j$r.G(""));
    private final static com.android.dx.d.c.y j =
            new com.android.dx.d.c.y(j$r.G(""));

    /**
     * Every helper below follows the same pattern: read its slot in CallLinkage.cells; on first
     * use, run the bootstrap handle to build a call site of the helper's MethodType and store it,
     * or store the LinkageError if linking fails; then invoke the site's target with invokeExact.
     * This one uses slot 0 and type (Object)z. Its parameter type and cast must stay exactly that,
     * because invokeExact demands an exact match.
     */
    private static com.android.dx.d.c.z sourceOf(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(0);
        // A null slot means no outcome is stored yet. Two threads can both reach this point, but
        // keep lets only the first stored outcome survive, and both then use it.
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(0, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", sourceType(), ""), null);
            } catch (LinkageError error) {
                // Storing the error instead of retrying makes every later call throw the same
                // LinkageError from get().
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // get() throws the cached LinkageError if linking failed; otherwise the target runs.
            // The Object argument and the cast to z reproduce sourceType exactly, as invokeExact
            // requires.
            return (com.android.dx.d.c.z) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            // pass rethrows the target's throwable unchanged, checked or not, so callers see the
            // original exception rather than a wrapper.
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Caches in slot 1 a handle to a static method of f whose type is bootstrapType, the same
     * parameter list and return type as AX. Each other helper calls this before linking its own
     * site, so the reflective lookup normally happens once.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1,
                        MethodHandles.lookup().findStatic(f.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup failures become the matching LinkageError through failure, so
                // slot 1, like every slot, stores only LinkageErrors as failures.
                linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallLinkage.keep(1, null, error);
            }
        }
        // If the lookup failed, this throws the cached error into the helper that asked for the
        // handle. That helper's catch (LinkageError) then stores the error in its own slot as
        // well.
        return (MethodHandle) linked.get();
    }

    /**
     * The bootstrap method type.
     */
    private static MethodType bootstrapType() {
        // The order must match the arguments that site passes through invokeWithArguments: the
        // Lookup, a name string, the requested MethodType and a target string.
        final Class<?>[] ptypes = {
                MethodHandles.Lookup.class,
                String.class,
                MethodType.class,
                String.class
            };
        return MethodType.methodType(Object.class, ptypes);
    }

    /**
     * Type (Object)z, shared by sourceOf, its Alt variants and toSource.
     */
    private static MethodType sourceType() {
        Class<?>[] ptypes = { Object.class };
        return MethodType.methodType(com.android.dx.d.c.z.class, ptypes);
    }

    /**
     * Uses slot 2 and turns one Object into a d.d.c. In the constant initializers its result
     * becomes the input to sourceOf.
     */
    private static com.android.dx.d.d.c descriptorOf(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(2, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", descriptorType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Type (Object)d.d.c, the exact call type for descriptorOf and its Alt variants.
     */
    private static MethodType descriptorType() {
        Class<?>[] ptypes = { Object.class };
        return MethodType.methodType(com.android.dx.d.d.c.class, ptypes);
    }

    /**
     * Same as sourceOf but with slot 3, so constant b gets its own linked site.
     */
    private static com.android.dx.d.c.z sourceOfAlt(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(3, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", sourceType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 4: the descriptor step for constant b.
     */
    private static com.android.dx.d.d.c descriptorOfAlt(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(4, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", descriptorType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 5: the source step for constant c.
     */
    private static com.android.dx.d.c.z sourceOfAlt2(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(5, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", sourceType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 6: the descriptor step for constant c.
     */
    private static com.android.dx.d.d.c descriptorOfAlt2(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(6, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", descriptorType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 7: the source step for constant d.
     */
    private static com.android.dx.d.c.z sourceOfAlt3(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(7, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", sourceType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 8: the descriptor step for constant d.
     */
    private static com.android.dx.d.d.c descriptorOfAlt3(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(8, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", descriptorType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 9: the source step for constant e.
     */
    private static com.android.dx.d.c.z sourceOfAlt4(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(9, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", sourceType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(9, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 10: the descriptor step for constant e.
     */
    private static com.android.dx.d.d.c descriptorOfAlt4(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(10, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", descriptorType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 11: the source step for constant f.
     */
    private static com.android.dx.d.c.z sourceOfAlt5(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(11, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", sourceType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 12: the descriptor step for constant f.
     */
    private static com.android.dx.d.d.c descriptorOfAlt5(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(12, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", descriptorType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 13: the source step for constant g.
     */
    private static com.android.dx.d.c.z sourceOfAlt6(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(13, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", sourceType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(13, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 14: the descriptor step for constant g.
     */
    private static com.android.dx.d.d.c descriptorOfAlt6(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(14, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", descriptorType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 15 passes set and pair as Objects to a target that returns nothing. Only a(a_2) uses
     * it, to add its pair before sealSet.
     */
    private static void addOwnerPair(final Object set, final Object pair) {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(15, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", pairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(15, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set, pair);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Type (Object, Object)void, shared by every add...Pair helper. Their invokeExact calls are
     * plain statements, which matches the void return.
     */
    private static MethodType pairType() {
        Class<?>[] ptypes = { Object.class, Object.class };
        return MethodType.methodType(void.class, ptypes);
    }

    /**
     * Slot 16 makes a one-argument void call on the set from a(a_2), after its pair is in place.
     */
    private static void sealSet(final Object set) {
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(16, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", voidObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(16, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Type (Object)void, shared by every seal helper.
     */
    private static MethodType voidObjectType() {
        Class<?>[] ptypes = { Object.class };
        return MethodType.methodType(void.class, ptypes);
    }

    /**
     * Slot 17 adds the pair for a(z).
     */
    private static void addTypePair(final Object set, final Object pair) {
        CallLinkage linked = CallLinkage.cells.get(17);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(17, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", pairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(17, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set, pair);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 18 seals the set from a(z) after addTypePair.
     */
    private static void sealTypeSet(final Object set) {
        CallLinkage linked = CallLinkage.cells.get(18);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(18, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", voidObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(18, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 19 adds the pair for a(v).
     */
    private static void addValuePair(final Object set, final Object pair) {
        CallLinkage linked = CallLinkage.cells.get(19);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(19, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", pairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(19, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set, pair);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 20 seals the set from a(v).
     */
    private static void sealValueSet(final Object set) {
        CallLinkage linked = CallLinkage.cells.get(20);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(20, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", voidObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 21 adds the first pair of a(y, int), the one keyed by i.
     */
    private static void addIndexPair(final Object set, final Object pair) {
        CallLinkage linked = CallLinkage.cells.get(21);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(21, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", pairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(21, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set, pair);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 22 adds the second pair of a(y, int), keyed by h. It runs after addIndexPair, so the
     * pairs go in i first, then h.
     */
    private static void addFieldPair(final Object set, final Object pair) {
        CallLinkage linked = CallLinkage.cells.get(22);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(22, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", pairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(22, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set, pair);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 23 takes the raw int, so its call type uses int rather than Object and the value
     * reaches invokeExact without boxing.
     */
    private static com.android.dx.d.c.n intConstantOf(final int k) {
        CallLinkage linked = CallLinkage.cells.get(23);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(23, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", intConstType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(23, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.n) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Type (int)n, matching the int argument and the cast in intConstantOf.
     */
    private static MethodType intConstType() {
        Class<?>[] ptypes = { int.class };
        return MethodType.methodType(com.android.dx.d.c.n.class, ptypes);
    }

    /**
     * Slot 24 seals the set from a(y, int) once both pairs are added.
     */
    private static void sealParamSet(final Object set) {
        CallLinkage linked = CallLinkage.cells.get(24);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(24, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", voidObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(24, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 25 adds the list pair for a(d.d.e).
     */
    private static void addLiteralPair(final Object set, final Object pair) {
        CallLinkage linked = CallLinkage.cells.get(25);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(25, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", pairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(25, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set, pair);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 26 seals the set from a(d.d.e).
     */
    private static void sealLiteralSet(final Object set) {
        CallLinkage linked = CallLinkage.cells.get(26);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(26, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", voidObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(26, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 27 yields the String that a(y) splits into parts.
     */
    private static String stringOf(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(27);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(27, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", stringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Type (Object)String, used by stringOf.
     */
    private static MethodType stringType() {
        Class<?>[] ptypes = { Object.class };
        return MethodType.methodType(String.class, ptypes);
    }

    /**
     * Slot 28: its result is the bound max for every index the split loop in a(y) passes to the
     * character helpers.
     */
    private static int lengthOf(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(28);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(28, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", intType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(28, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Type (Object)int, shared by lengthOf and sizeOf.
     */
    private static MethodType intType() {
        Class<?>[] ptypes = { Object.class };
        return MethodType.methodType(int.class, ptypes);
    }

    /**
     * Slot 29 is called once per part in a(y), to read the part's first character; i is advanced
     * past it at the call.
     */
    private static char charAt(final Object k, final int index) {
        CallLinkage linked = CallLinkage.cells.get(29);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(29, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", charType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(29, null, error);
            }
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(k, index);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Type (Object, int)char, shared by charAt, nextChar and charAfter, each in its own slot.
     */
    private static MethodType charType() {
        Class<?>[] ptypes = { Object.class, int.class };
        return MethodType.methodType(char.class, ptypes);
    }

    /**
     * Slot 30 reads characters while a part that began with 'L' is scanned for ';' or '<'.
     */
    private static char nextChar(final Object k, final int index) {
        CallLinkage linked = CallLinkage.cells.get(30);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(30, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", charType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(30, null, error);
            }
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(k, index);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 31 scans the remaining kinds of part, which stop where 'L' appears.
     */
    private static char charAfter(final Object k, final int index) {
        CallLinkage linked = CallLinkage.cells.get(31);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(31, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", charType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(31, null, error);
            }
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(k, index);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 32 appends a part to the list in a(y). It returns a boolean, which a(y) does not use.
     */
    private static boolean appendName(final Object set, final Object pair) {
        CallLinkage linked = CallLinkage.cells.get(32);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(32, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", booleanType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(32, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(set, pair);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Type (Object, Object)boolean, used by appendName.
     */
    private static MethodType booleanType() {
        Class<?>[] ptypes = { Object.class, Object.class };
        return MethodType.methodType(boolean.class, ptypes);
    }

    /**
     * Slot 33 receives the start and end of the current part. The split loop always passes start <
     * end.
     */
    private static String substringOf(final Object k, final int floor, final int ceil) {
        CallLinkage linked = CallLinkage.cells.get(33);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(33, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", stringIntIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(k, floor, ceil);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Type (Object, int, int)String, used by substringOf.
     */
    private static MethodType stringIntIntType() {
        Class<?>[] ptypes = { Object.class, int.class, int.class };
        return MethodType.methodType(String.class, ptypes);
    }

    /**
     * Slot 34 gives the part count that sizes the e array in a(y).
     */
    private static int sizeOf(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(34);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(34, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", intType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(34, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 35 fills the e array in a(y), one y per part.
     */
    private static void setElement(final Object set, final int index, final Object pair) {
        CallLinkage linked = CallLinkage.cells.get(35);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(35, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", setElementType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(35, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set, index, pair);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Type (Object, int, Object)void, shared by setElement and setElementAt.
     */
    private static MethodType setElementType() {
        Class<?>[] ptypes = { Object.class, int.class, Object.class };
        return MethodType.methodType(void.class, ptypes);
    }

    /**
     * Slot 36 returns an Object, which a(y) casts to String before building a y from it.
     */
    private static Object getElement(final Object set, final int index) {
        CallLinkage linked = CallLinkage.cells.get(36);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(36, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", getElementType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(36, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(set, index);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Type (Object, int)Object, used by getElement.
     */
    private static MethodType getElementType() {
        Class<?>[] ptypes = { Object.class, int.class };
        return MethodType.methodType(Object.class, ptypes);
    }

    /**
     * Slot 37 seals the filled e array in a(y) before it is wrapped in a d.
     */
    private static void sealList(final Object set) {
        CallLinkage linked = CallLinkage.cells.get(37);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(37, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", voidObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(37, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 38 stores the name list pair in the set from a(y).
     */
    private static void addTypesPair(final Object set, final Object pair) {
        CallLinkage linked = CallLinkage.cells.get(38);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(38, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", pairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(38, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set, pair);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 39 seals the set from a(y).
     */
    private static void sealTypesSet(final Object set) {
        CallLinkage linked = CallLinkage.cells.get(39);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(39, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", voidObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(39, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 40 adds the list pair for b(d.d.e).
     */
    private static void addDescPair(final Object set, final Object pair) {
        CallLinkage linked = CallLinkage.cells.get(40);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(40, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", pairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(40, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set, pair);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 41 seals the set from b(d.d.e).
     */
    private static void sealDescSet(final Object set) {
        CallLinkage linked = CallLinkage.cells.get(41);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(41, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", voidObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(41, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 42 fills the array in c(get). It has the same type as setElement but its own slot and
     * linked site.
     */
    private static void setElementAt(final Object set, final int index, final Object pair) {
        CallLinkage linked = CallLinkage.cells.get(42);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(42, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", setElementType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(42, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set, index, pair);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 43 converts each element taken from get inside c(get).
     */
    private static com.android.dx.d.c.z toSource(final Object k) {
        CallLinkage linked = CallLinkage.cells.get(43);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(43, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", sourceType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(43, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) linked.get()).getTarget().invokeExact(k);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 44 seals the array in c(get) after the fill loop.
     */
    private static void sealArray(final Object set) {
        CallLinkage linked = CallLinkage.cells.get(44);
        if (linked == null) {
            try {
                final MethodHandle mh = bootstrapHandle();
                linked = CallLinkage.keep(44, CallLinkage.site(mh, MethodHandles.lookup(),
                        "", voidObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(44, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (final Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Holds one cached linking outcome: either the linked value (a CallSite, or the bootstrap
     * MethodHandle in slot 1) or the LinkageError thrown while producing it. Instances never
     * change, and the static cells array maps each helper's slot number to its outcome.
     */
    private static final class CallLinkage {
        /**
         * The 45 slots are numbered 0 to 44, and each is used by exactly one helper, so a new
         * helper needs an unused index and a larger array. Because the array sits in a nested
         * class, it is initialized on first access, which lets f's static field initializers
         * already use it.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(45);

        final Object value;
        final LinkageError error;

        CallLinkage(Object v, LinkageError e) {
            value = v;
            error = e;
        }

        static CallLinkage keep(int n, Object v, LinkageError e) {
            // compareAndSet fills only an empty slot, so the first stored outcome wins. A later
            // thread's outcome is dropped, and the re-read returns the winning one.
            cells.compareAndSet(n, null, new CallLinkage(v, e));
            return cells.get(n);
        }

        /**
         * Rethrows the cached error on every call, so a failed link keeps failing the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap handle with args in order; callers put the requested MethodType at
         * args[2].
         */
        static Object site(MethodHandle mh, Object... args) {
            try {
                Object cs = mh.invokeWithArguments(args);
                // The result must be a CallSite whose target type equals the requested MethodType
                // exactly, because the helpers later call invokeExact with that type.
                if (!(cs instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) cs).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return cs;
            } catch (Error e) {
                // Errors, including LinkageErrors, pass through unchanged, so the callers' catch
                // (LinkageError) can cache them. Any other throwable becomes a
                // BootstrapMethodError, which is itself a LinkageError and is cached the same way.
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * If the handle has at least two parameters and the first is a Lookup, it is invoked with
         * args. Its result then passes through an identity handle for the class in args[2], which
         * converts or rejects the value. A handle of any other shape gets a BootstrapMethodError.
         */
        static Object constant(MethodHandle mh, Object... args) {
            try {
                if (mh.type().parameterCount() >= 2 &&
                        mh.type().parameterType(0) == MethodHandles.Lookup.class)
                    return MethodHandles.identity((Class<?>) args[2]).
                            invoke(mh.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
            throw new BootstrapMethodError();
        }

        /**
         * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is.
         * Otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
         * becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything
         * else becomes IncompatibleClassChangeError, each keeping the message.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            LinkageError le = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                le = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                le = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                le = new NoSuchFieldError(e.getMessage());
            // The cause is the exception's own cause when present, else the exception itself, so
            // the chain leading to the failure is kept.
            le.initCause(e.getCause() != null ? e.getCause() : e);
            return le;
        }

        /**
         * The cast to T is erased, so the throwable is thrown as is. At the call sites T is
         * inferred as RuntimeException, so no throws clause is needed there. The method never
         * returns normally, which is why callers write throw pass(t).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable pass)
                throws T {
            throw (T) pass;
        }
    }

}
