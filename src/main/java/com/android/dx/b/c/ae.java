/*
 * Keeps a set of ad entries in a TreeMap keyed by com.android.dx.d.d.c, adds entries on demand,
 * numbers them and writes their count with an offset. The two synchronized a overloads call k()
 * and then get or create the entry for a type or a z constant. The lookup a(a_2) and both b
 * overloads call j() and then throw IllegalArgumentException when no entry exists. b() numbers the
 * entries from a() consecutively from 0, and a(out) writes the entry count and h() after checking
 * the count against 65536. Calls on the map, keys, entries and message builders go through private
 * static dispatch methods that link a call site through bootstrap on first use, cache it in
 * CallSiteLinker.cells and invoke it with an exact type.
 */
package com.android.dx.b.c;
import com.android.dx.constant.ad;

import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Section whose {@code ad} entries are keyed by {@code com.android.dx.d.d.c};
 * entries get their indices in key order.
 */
public final class ae extends ag {
    /** {@code non-null;} keys to entries mapping */
    private final TreeMap<com.android.dx.d.d.c, ad> entries = new TreeMap<>();


    /**
     * Constructs an instance. It is initially empty.
     *
     * @param dw owner passed on to the superclass
     */
    public ae(v dw) {
        // dw is passed on together with the constant 4 and the value from Y$G.I; the entry map
        // itself starts empty.
        super(Y$G.I(""), dw, 4);
    }


    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("unchecked")
    public Collection<? extends H> a() {
        // The whole map goes to dispatch0, and the returned Collection is raw-cast to the wildcard
        // type. The cast is unchecked, so element types are not verified here; b() relies on every
        // element being an ad when it casts each one.
        return (Collection) dispatch0(entries);
    }


    /**
     * Looks up the existing entry for a constant.
     *
     * @param cst {@code non-null;} the constant to look up
     * @return {@code non-null;} the entry; an exception is thrown if there is none
     */
    @Override
    public G a(com.android.dx.d.c.a_2 cst) {
        // A null constant is rejected before any other work, so j() is not reached.
        if (cst == null) {
            throw new NullPointerException(j$r.G(""));
        }
        // j() runs before the map is read, as in the other lookup methods and the writing method;
        // the adding methods call k() instead.
        j();
        // The cast to z makes any other a_2 subtype fail here with ClassCastException; dispatch1
        // then yields the key of type c that the map is indexed by.
        final com.android.dx.d.d.c type = (com.android.dx.d.d.c)dispatch1((com.android.dx.d.c.z)cst);
        // dispatch2 receives the map and the key. A null result means there is no entry, and a
        // non-null one is cast to G, so stored values must be G instances.
        final G item = (G)dispatch2(entries, type);
        if (item == null) {
            // dispatch5 receives a new StringBuilder and a fixed text, dispatch4 receives that
            // result and cst, and dispatch3 turns the final builder into the String that becomes
            // the exception message.
            throw new IllegalArgumentException(dispatch3(dispatch4(dispatch5(new StringBuilder(), j$r.G("")), cst)));
        }
        // Only an existing entry is returned; this lookup never inserts one.
        return item;
    }


    /**
     * Writes the number of entries and, unless there are none, the value of {@code h()}.
     *
     * @param out {@code non-null;} where to write
     */
    public void a(com.android.dx.f.a_2 out) {
        // j() is called before the count is taken, in the same way as the lookups.
        j();
        // dispatch6 returns an int from the map; this is the count that is range-checked and
        // written below.
        final int size = ((int)dispatch6(entries));
        // With no entries the offset is 0 and h() is not called at all. Example: a size of 0 gives
        // offs 0, and a size of 3 gives offs = h().
        final int offs = (size == 0 ? 0 : h());
        // The bound is inclusive: 65536 entries pass and 65537 throw. The check comes before
        // anything is written, so an oversized section writes nothing to out.
        if (size > 65536) {
            // The message is assembled through dispatch13 down to dispatch7 from fixed texts,
            // size, the limit 65536 and the String from dispatch14, which takes no arguments.
            throw new com.android.a.v(dispatch7(dispatch8(dispatch9(dispatch10(dispatch11(dispatch12(dispatch13(new StringBuilder(),
            I$ae.d("")), size), I$ae.d("")), 65536), I$ae.d("")), dispatch14())));
        }
        // The two calls that pass 4 happen only when out.a() returns true; the two int writes
        // further down happen either way.
        if (out.a()) {
            // dispatch18 turns size into a String, dispatch17 and dispatch16 join it with a fixed
            // text, and dispatch15 yields the String handed over together with 4.
            out.a(4, dispatch15(dispatch16(dispatch17(new StringBuilder(), I$ae.d("")), dispatch18(size))));
            // This builds the same kind of String for offs, using dispatch22 for the int
            // conversion.
            out.a(4, dispatch19(dispatch20(dispatch21(new StringBuilder(), I$ae.d("")), dispatch22(offs))));
        }
        // size is written before offs; swapping the two calls would change the order of the
        // written values.
        out.c(size);
        out.c(offs);
    }


    /**
     * Returns the entry for a type, inserting it if necessary.
     *
     * @param type {@code non-null;} the type
     * @return {@code non-null;} an entry
     */
    public synchronized ad a(com.android.dx.d.d.c type) {
        // Null is rejected before k() is called.
        if (type == null) {
            throw new NullPointerException(j$r.G(""));
        }
        // k() runs before any insertion, as in the other adding method.
        k();
        // The method is synchronized, as is the z overload, so two threads adding the same key
        // cannot both miss here and each insert its own entry.
        ad item = (ad)dispatch23(entries, type);
        if (item == null) {
            // A missing type gets a new ad around a fresh z built from the type. A repeated call
            // with the same type finds that ad and returns it unchanged.
            item = new ad(new com.android.dx.d.c.z(type));
            // dispatch24 receives map, key and new entry; its return value is ignored.
            dispatch24(entries, type, item);
        }
        return item;
    }


    /**
     * Returns the entry for a constant, inserting it if necessary.
     *
     * @param src {@code non-null;} the constant to search for or insert
     * @return {@code non-null;} an entry
     */
    public synchronized ad a(com.android.dx.d.c.z src) {
        if (src == null) {
            throw new NullPointerException(N$Q.x(""));
        }
        k();
        // dispatch25 derives the map key from src. Constants with equal keys share one entry, and
        // only the first src given is kept in it.
        com.android.dx.d.d.c desc = (com.android.dx.d.d.c)dispatch25(src);
        ad item = (ad)dispatch26(entries, desc);
        if (item == null) {
            // Unlike the type overload, this wraps the caller's own z instead of building a new
            // one.
            item = new ad(src);
            dispatch27(entries, desc, item);
        }
        return item;
    }


    /**
     * Returns the index of the entry for a type.
     *
     * @param type {@code non-null;} the type to search for
     * @return the entry's index
     */
    public int b(com.android.dx.d.d.c type) {
        if (type == null) {
            throw new NullPointerException(I$ae.d(""));
        }
        // j() runs before the lookup, as in a(a_2).
        j();
        // dispatch28 receives the map and the type; a null result means there is no entry.
        ad item = (ad)dispatch28(entries, type);
        if (item == null) {
            // The message comes from dispatch31 (new builder and fixed text), dispatch30 (the
            // type) and dispatch29 (final String).
            throw new IllegalArgumentException(dispatch29(dispatch30(dispatch31(new StringBuilder(), I$ae.d("")), type)));
        }
        // dispatch32 produces the int result from the entry that was found.
        return ((int)dispatch32(item));
    }


    /**
     * Returns the index of the entry for a constant.
     *
     * @param cst {@code non-null;} the constant to search for
     * @return the entry's index
     */
    public int b(com.android.dx.d.c.z cst) {
        if (cst == null) {
            throw new NullPointerException(I$ae.d(""));
        }
        // dispatch33 maps the constant to its key, and the type overload then does the j() call,
        // the lookup and the error reporting, so both overloads fail in the same way on an absent
        // entry.
        return b((com.android.dx.d.d.c)dispatch33(cst));
    }


    /** {@inheritDoc} */
    @Override
    protected void b() {
        // Numbering starts at 0 and rises by one per entry, in the iteration order of a(). With
        // three entries they get 0, 1 and 2.
        int at = 0;
        // at is increased in the for update, after each dispatch34 call, so the first entry gets
        // 0.
        for (Iterator it = a().iterator(); it.hasNext(); at++) {
            // Each element is cast to ad, and dispatch34 receives the entry together with its
            // number.
            dispatch34((ad)it.next(), at);
        }
    }


    /**
     * Bootstrap method for the call sites below: decodes the site description
     * with a key taken from the first eight characters of the name and links a
     * static or virtual method.
     *
     * @param ucb  {@code non-null;} the caller's lookup
     * @param usym {@code non-null;} the name whose characters form the key
     * @param umt  {@code non-null;} the type the linked handle is adapted to
     * @param data {@code non-null;} the encoded site description
     * @return a constant call site for the linked handle
     */
    private static Object bootstrap(MethodHandles.Lookup ucb, String usym, MethodType umt, String data) {
        // The loop body runs once: reloop becomes true at its start, so the loop ends whether the
        // pass returns or an Exception is caught. A caught Exception leads to the
        // BootstrapMethodError at the end. Errors are not caught and propagate as they are.
        Exception bfe = null; boolean reloop = false; while (!reloop) {
            try {
                reloop = !reloop;
                // The key needs at least eight characters of usym. A shorter name throws
                // ArrayIndexOutOfBoundsException, which ends in BootstrapMethodError.
                int key[] = new int[4];
                char[] skey = usym.toCharArray();
                // Each key word packs two characters, with the odd-indexed one in the high half.
                // Example: skey[0] = 0x41 and skey[1] = 0x42 give key[0] = 0x00420041.
                key[0] = (skey[1] << 16) | skey[0];
                key[1] = (skey[3] << 16) | skey[2];
                key[2] = (skey[5] << 16) | skey[4];
                key[3] = (skey[7] << 16) | skey[6];
                char[] _aux = data.toCharArray();
                // a, b, c and d start at 0 on every call and are not reset between blocks, so the
                // stream for each block depends on all blocks before it.
                int a = 0, b = 0, c = 0, d = 0;
                for (int i = 0, count = _aux.length; i < count; i++) {
                    // At the start of each block of eight characters the state is stirred by 48
                    // rounds. The rounds cycle through key[0] to key[3] and add the round number
                    // j.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            // All sums wrap in int arithmetic, and >> is the signed shift, so a
                            // negative value keeps its sign bits.
                            a += b + ((b << 6) ^ (b >> 8)) + (key[j % 4] + j);
                            b += a + ((a << 6) ^ (a >> 8)) + (key[j % 4] + j);
                            c += d + ((d << 6) ^ (d >> 8)) + (key[j % 4] + j);
                            d += c + ((c << 6) ^ (c >> 8)) + (key[j % 4] + j);
                        }
                    }
                    // Positions 0 and 4 of a block use the high half of b, positions 1 and 5 the
                    // low half of a, positions 2 and 6 the high half of d, and positions 3 and 7
                    // the low half of c. The compound ^= narrows to char and keeps the low 16
                    // bits. Example: with b = 0x12345678, b >> 16 is 0x1234, and that value is
                    // XORed into the character.
                    switch (i % 8) {
                        case 0:
                        case 4:
                            _aux[i] ^= (b >> 16);
                            break;
                        case 1:
                        case 5:
                            _aux[i] ^= (a);
                            break;
                        case 2:
                        case 6:
                            _aux[i] ^= (d >> 16);
                            break;
                        case 3:
                        case 7:
                            _aux[i] ^= (c);
                            break;
                    }
                }
                // After the transform, _aux[1] holds the class-name length and the name starts at
                // index 2. Example: with _aux[1] = 5 the class name fills indices 2 to 6, index 7
                // holds the method-name length, and the method name starts at 8.
                Class target = Class.forName(new String(_aux, 2, _aux[1]));
                MethodHandle mh;
                // The first character selects the lookup: 184 links a static method, and every
                // other value links a virtual one.
                switch (_aux[0]) {
                    case 184:
                        // The method-name length is read at _aux[1] + 2, the name starts at
                        // _aux[1] + 3, and the descriptor takes the rest of the array. Example:
                        // with _aux[1] = 5 and a name length of 3, the name is indices 8 to 10 and
                        // the descriptor starts at 11. Descriptor types resolve through ae's class
                        // loader.
                        mh = ucb.findStatic(target, new String(_aux, _aux[1] + 3, _aux[_aux[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(_aux,
                        _aux[1] + _aux[_aux[1] + 2] + 3, _aux.length - (_aux[1] + _aux[_aux[1] + 2] + 3)),
                        ae.class.getClassLoader()));
                        break;
                    default:
                        // This uses the same layout as the static branch. A virtual handle takes
                        // the receiver as an extra leading parameter, which umt must include.
                        mh = ucb.findVirtual(target, new String(_aux, _aux[1] + 3, _aux[_aux[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(_aux,
                        _aux[1] + _aux[_aux[1] + 2] + 3, _aux.length - (_aux[1] + _aux[_aux[1] + 2] + 3)),
                        ae.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to umt, the type the caller asked for. An impossible
                // conversion throws, is caught, and ends in BootstrapMethodError. Because the site
                // is constant, its target never changes after linking.
                return new ConstantCallSite(mh.asType(umt));
            } catch (Exception e) { bfe = e; }
        }
        // This is reached only when the single pass caught an Exception.
        throw new BootstrapMethodError();
    }




    /**
     * Every dispatcher follows the same steps: read its cell, link on first use by running the
     * bootstrap handle with this class's lookup, a name, the signature and a data string, cache
     * the site or the LinkageError, then invoke. dispatch0 uses cell 0 and maps one Object to a
     * Collection.
     */
    private static Collection dispatch0 (Object _1) {
        CallSiteLinker site = CallSiteLinker.cells.get(0);
        // A cell is null only until the first keep. After that the stored site or error is reused,
        // so a failed link is not retried.
        if (site == null) {
            try {
                site = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature1(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(0, null, thr);
            }
        }
        try {
            // invokeExact compares the call's symbolic type, formed from the (Collection) cast and
            // the Object argument, with the target's type. It must equal signature1, so changing
            // the cast or the argument type breaks the call with WrongMethodTypeException.
            return (Collection)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1);
        } catch (java.lang.Throwable thr) {
            // pass rethrows whatever the target throws without wrapping it, including checked
            // exceptions.
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }
    /**
     * The bootstrap handle is looked up once and kept in cell 1, which all dispatchers share. A
     * lookup failure is turned into a LinkageError and cached, so every later dispatch call throws
     * that same error.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        CallSiteLinker site = CallSiteLinker.cells.get(1);
        if (site == null) {
            try {
                // The static method is found in ae with signature0, which matches the parameter
                // and return types of bootstrap.
                site = CallSiteLinker.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(com.android.dx.b.c.ae.class, "", signature0()), null);
            } catch (java.lang.ReflectiveOperationException thr) {
                // failure maps the reflective exception to the matching LinkageError subtype
                // before it is cached.
                site = CallSiteLinker.keep(1, null, CallSiteLinker.failure(thr));
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(1, null, thr);
            }
        }
        // get() throws the cached error when the lookup failed.
        return (java.lang.invoke.MethodHandle)site.get();
    }
    /**
     * The type is (Lookup, String, MethodType, String) returning Object, which is the shape that
     * site() invokes with its four arguments.
     */
    private static java.lang.invoke.MethodType signature0() {
        java.lang.Class[] tmp = new java.lang.Class[]{
            java.lang.invoke.MethodHandles.Lookup.class,
            java.lang.String.class,
            java.lang.invoke.MethodType.class,
            java.lang.String.class
        };
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, tmp);
    }
    /**
     * One Object in and a Collection out, matching the invokeExact call in dispatch0.
     */
    private static java.lang.invoke.MethodType signature1() {
        java.lang.Class[] tmp = new java.lang.Class[]{
            java.lang.Object.class
        };
        return java.lang.invoke.MethodType.methodType(java.util.Collection.class, tmp);
    }


    /**
     * Cell 2 maps one Object to a c key (signature2). dispatch25 and dispatch33 reuse this
     * signature with their own cells, so each call site links separately.
     */
    private static com.android.dx.d.d.c dispatch1 (Object _1) {
        CallSiteLinker site = CallSiteLinker.cells.get(2);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature2(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(2, null, thr);
            }
        }
        try {
            return (com.android.dx.d.d.c)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static java.lang.invoke.MethodType signature2() {
        java.lang.Class[] tmp = new java.lang.Class[]{
            java.lang.Object.class
        };
        return java.lang.invoke.MethodType.methodType(com.android.dx.d.d.c.class, tmp);
    }


    /**
     * Cell 3 takes two Objects and returns an Object (signature3). dispatch23, dispatch26 and
     * dispatch28 use the same shape.
     */
    private static Object dispatch2 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(3);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature3(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(3, null, thr);
            }
        }
        try {
            return (Object)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static java.lang.invoke.MethodType signature3() {
        java.lang.Class[] tmp = new java.lang.Class[]{
            java.lang.Object.class,
            java.lang.Object.class
        };
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, tmp);
    }


    /**
     * Cell 4 maps one Object to a String (signature4). dispatch7, dispatch15, dispatch19 and
     * dispatch29 use the same shape.
     */
    private static String dispatch3 (Object _1) {
        CallSiteLinker site = CallSiteLinker.cells.get(4);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature4(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(4, null, thr);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static java.lang.invoke.MethodType signature4() {
        java.lang.Class[] tmp = new java.lang.Class[]{
            java.lang.Object.class
        };
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, tmp);
    }


    /**
     * Cell 5 takes two Objects and returns a StringBuilder (signature5), the shape shared by every
     * builder step in the messages above.
     */
    private static StringBuilder dispatch4 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(5);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(5, null, thr);
            }
        }
        try {
            return (StringBuilder)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static java.lang.invoke.MethodType signature5() {
        java.lang.Class[] tmp = new java.lang.Class[]{
            java.lang.Object.class,
            java.lang.Object.class
        };
        return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, tmp);
    }


    /**
     * Cell 6 also uses signature5. Each dispatcher owns a separate cell even when its signature
     * matches another's, because each one links its own target.
     */
    private static StringBuilder dispatch5 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(6);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(6, null, thr);
            }
        }
        try {
            return (StringBuilder)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    /**
     * Cell 7 returns a primitive int. The (int) cast before invokeExact makes the symbolic return
     * type int, which matches signature6.
     */
    private static int dispatch6 (Object _1) {
        CallSiteLinker site = CallSiteLinker.cells.get(7);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature6(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(7, null, thr);
            }
        }
        try {
            return (int)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static java.lang.invoke.MethodType signature6() {
        java.lang.Class[] tmp = new java.lang.Class[]{
            java.lang.Object.class
        };
        return java.lang.invoke.MethodType.methodType(int.class, tmp);
    }


    /**
     * Cell 8 maps an Object to a String and produces the message for the size-limit exception.
     */
    private static String dispatch7 (Object _1) {
        CallSiteLinker site = CallSiteLinker.cells.get(8);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature4(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(8, null, thr);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static StringBuilder dispatch8 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(9);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(9, null, thr);
            }
        }
        try {
            return (StringBuilder)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static StringBuilder dispatch9 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(10);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(10, null, thr);
            }
        }
        try {
            return (StringBuilder)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    /**
     * Cell 11 takes a primitive int as its second parameter (signature7), so size reaches the
     * target unboxed.
     */
    private static StringBuilder dispatch10 (Object _1, int _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(11);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature7(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(11, null, thr);
            }
        }
        try {
            return (StringBuilder)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static java.lang.invoke.MethodType signature7() {
        java.lang.Class[] tmp = new java.lang.Class[]{
            java.lang.Object.class,
            java.lang.Integer.TYPE
        };
        return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, tmp);
    }


    private static StringBuilder dispatch11 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(12);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(12, null, thr);
            }
        }
        try {
            return (StringBuilder)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    /**
     * Cell 13 also uses signature7 and passes an int unboxed.
     */
    private static StringBuilder dispatch12 (Object _1, int _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(13);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature7(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(13, null, thr);
            }
        }
        try {
            return (StringBuilder)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static StringBuilder dispatch13 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(14);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(14, null, thr);
            }
        }
        try {
            return (StringBuilder)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    /**
     * Cell 15 takes no arguments (signature8) and returns a String, so invokeExact is called with
     * an empty argument list.
     */
    private static String dispatch14 () {
        CallSiteLinker site = CallSiteLinker.cells.get(15);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature8(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(15, null, thr);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact();
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    /**
     * The empty parameter array gives a type of () returning String.
     */
    private static java.lang.invoke.MethodType signature8() {
        java.lang.Class[] tmp = new java.lang.Class[]{
        };
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, tmp);
    }


    private static String dispatch15 (Object _1) {
        CallSiteLinker site = CallSiteLinker.cells.get(16);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature4(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(16, null, thr);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static StringBuilder dispatch16 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(17);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(17, null, thr);
            }
        }
        try {
            return (StringBuilder)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static StringBuilder dispatch17 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(18);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(18, null, thr);
            }
        }
        try {
            return (StringBuilder)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    /**
     * Cell 19 maps an int to a String (signature9) and is used on size; dispatch22 does the same
     * for offs in cell 23.
     */
    private static String dispatch18 (int _1) {
        CallSiteLinker site = CallSiteLinker.cells.get(19);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature9(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(19, null, thr);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static java.lang.invoke.MethodType signature9() {
        java.lang.Class[] tmp = new java.lang.Class[]{
            java.lang.Integer.TYPE
        };
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, tmp);
    }


    private static String dispatch19 (Object _1) {
        CallSiteLinker site = CallSiteLinker.cells.get(20);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature4(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(20, null, thr);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static StringBuilder dispatch20 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(21);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(21, null, thr);
            }
        }
        try {
            return (StringBuilder)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static StringBuilder dispatch21 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(22);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(22, null, thr);
            }
        }
        try {
            return (StringBuilder)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static String dispatch22 (int _1) {
        CallSiteLinker site = CallSiteLinker.cells.get(23);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature9(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(23, null, thr);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    /**
     * Cell 24 serves the lookup in the type overload of a, with map and key as its arguments.
     */
    private static Object dispatch23 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(24);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature3(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(24, null, thr);
            }
        }
        try {
            return (Object)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    /**
     * Cell 25 takes three Objects and returns an Object (signature10): map, key and new entry. The
     * caller ignores the result.
     */
    private static Object dispatch24 (Object _1, Object _2, Object _3) {
        CallSiteLinker site = CallSiteLinker.cells.get(25);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(25, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature10(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(25, null, thr);
            }
        }
        try {
            return (Object)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2, _3);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static java.lang.invoke.MethodType signature10() {
        java.lang.Class[] tmp = new java.lang.Class[]{
            java.lang.Object.class,
            java.lang.Object.class,
            java.lang.Object.class
        };
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, tmp);
    }


    /**
     * Cell 26 derives the map key from a z constant in the z overload of a.
     */
    private static com.android.dx.d.d.c dispatch25 (Object _1) {
        CallSiteLinker site = CallSiteLinker.cells.get(26);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(26, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature2(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(26, null, thr);
            }
        }
        try {
            return (com.android.dx.d.d.c)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static Object dispatch26 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(27);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(27, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature3(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(27, null, thr);
            }
        }
        try {
            return (Object)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    /**
     * Cell 28 performs the insertion for the z overload, with the same shape as dispatch24.
     */
    private static Object dispatch27 (Object _1, Object _2, Object _3) {
        CallSiteLinker site = CallSiteLinker.cells.get(28);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(28, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature10(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(28, null, thr);
            }
        }
        try {
            return (Object)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2, _3);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static Object dispatch28 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(29);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(29, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature3(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(29, null, thr);
            }
        }
        try {
            return (Object)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static String dispatch29 (Object _1) {
        CallSiteLinker site = CallSiteLinker.cells.get(30);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(30, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature4(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(30, null, thr);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static StringBuilder dispatch30 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(31);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(31, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(31, null, thr);
            }
        }
        try {
            return (StringBuilder)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static StringBuilder dispatch31 (Object _1, Object _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(32);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(32, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(32, null, thr);
            }
        }
        try {
            return (StringBuilder)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    /**
     * Cell 33 returns a primitive int from an entry, with the same (int) cast rule as dispatch6.
     */
    private static int dispatch32 (Object _1) {
        CallSiteLinker site = CallSiteLinker.cells.get(33);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(33, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature6(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(33, null, thr);
            }
        }
        try {
            return (int)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    private static com.android.dx.d.d.c dispatch33 (Object _1) {
        CallSiteLinker site = CallSiteLinker.cells.get(34);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(34, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature2(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(34, null, thr);
            }
        }
        try {
            return (com.android.dx.d.d.c)((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    /**
     * Cell 35 is the last of the 36 cells. The target returns void (signature11), so invokeExact
     * is used as a statement without a cast, which gives a void symbolic return type.
     */
    private static void dispatch34 (Object _1, int _2) {
        CallSiteLinker site = CallSiteLinker.cells.get(35);
        if (site == null) {
            try {
                site = CallSiteLinker.keep(35, CallSiteLinker.site(bootstrapHandle(),
                MethodHandles.lookup(), "", signature11(), ""), null);
            } catch (java.lang.LinkageError thr) {
                site = CallSiteLinker.keep(35, null, thr);
            }
        }
        try {
            ((java.lang.invoke.CallSite)site.get()).getTarget().invokeExact(_1, _2);
        } catch (java.lang.Throwable thr) {
            throw CallSiteLinker.<java.lang.RuntimeException>pass(thr);
        }
    }



    /**
     * Void.TYPE is the primitive void class, which matches the statement form of the call.
     */
    private static java.lang.invoke.MethodType signature11() {
        java.lang.Class[] tmp = new java.lang.Class[]{
            java.lang.Object.class,
            java.lang.Integer.TYPE
        };
        return java.lang.invoke.MethodType.methodType(java.lang.Void.TYPE, tmp);
    }


    private static final class CallSiteLinker {
        /**
         * There are 36 cells: one for each dispatcher plus cell 1 for the bootstrap handle, so
         * indices 0 to 35 are all in use. The atomic array lets threads race on the first link
         * without locks.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<CallSiteLinker> cells = new java.util.concurrent.atomic.AtomicReferenceArray<CallSiteLinker>(36);
        final Object value;
        final java.lang.LinkageError error;

        /**
         * value holds the linked site or handle. When linking failed it is null and error holds
         * the failure.
         */
        CallSiteLinker(Object value, java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(final int cell, final Object value, final java.lang.LinkageError error) {
            // compareAndSet keeps the first holder stored. A thread that loses the race gets the
            // winner's holder back, so all callers share one result per cell.
            cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
            return cells.get(cell);
        }

        Object get() {
            // The same cached error object is thrown on every call.
            if (error != null) throw error;
            return value;
        }

        /**
         * The args are lookup, name, MethodType and data, in the same order as the bootstrap's
         * parameters.
         */
        static Object site(java.lang.invoke.MethodHandle bsm, Object... args) {
            try {
                Object site = bsm.invokeWithArguments(args);
                if (!(site instanceof java.lang.invoke.CallSite)) {
                    throw new java.lang.ClassCastException();
                } else {
                    // args[2] is the requested MethodType. A target of any other type would make
                    // the later invokeExact fail, so it is rejected here.
                    if (!((java.lang.invoke.CallSite)site).getTarget().type().equals(args[2])) {
                        throw new java.lang.invoke.WrongMethodTypeException();
                    } else {
                        return site;
                    }
                }
            } catch (java.lang.Error thr) {
                // Errors pass through unwrapped, including a BootstrapMethodError raised by
                // bootstrap.
                throw thr;
            } catch (java.lang.Throwable thr) {
                // Checked and runtime exceptions from the bootstrap are wrapped, so callers only
                // ever see a LinkageError or an Error.
                throw new BootstrapMethodError(thr);
            }
        }

        /**
         * This variant yields a value instead of a call site. It requires a bootstrap with at
         * least two parameters and Lookup first, invokes it, and passes the result through
         * identity of the class in args[2], which converts or checks it to that type.
         */
        static Object constant(java.lang.invoke.MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return java.lang.invoke.MethodHandles.identity((Class<?>)args[2]).invoke(bsm.invokeWithArguments(args));
            } catch (java.lang.Error thr) {
                throw thr;
            } catch (java.lang.Throwable thr) {
                throw new BootstrapMethodError(thr);
            }
        }

        static java.lang.LinkageError failure(java.lang.ReflectiveOperationException ex) {
            // A LinkageError cause is returned as it is.
            if (ex.getCause() instanceof java.lang.LinkageError) return (java.lang.LinkageError) ex.getCause();
            // IncompatibleClassChangeError is the default. The checks below replace it for the
            // three specific reflective exception types and keep the message.
            java.lang.LinkageError thr = new java.lang.IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof java.lang.IllegalAccessException) thr = new java.lang.IllegalAccessError(ex.getMessage());
            if (ex instanceof java.lang.NoSuchMethodException) thr = new java.lang.NoSuchMethodError(ex.getMessage());
            if (ex instanceof java.lang.NoSuchFieldException) thr = new java.lang.NoSuchFieldError(ex.getMessage());
            // The original cause, or the exception itself when it has none, is attached.
            thr.initCause(ex.getCause() == null ? ex : ex.getCause());
            return thr;
        }

        @SuppressWarnings("unchecked")
        static<T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable throwable) throws T {
            // T is erased, so the cast is unchecked and the Throwable is thrown as it is. The
            // RuntimeException return type lets callers write throw pass(...), which the compiler
            // treats as the end of the path.
            throw (T) throwable;
        }
    }

}
