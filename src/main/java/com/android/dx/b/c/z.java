/*
 * Holds one entry made of a required owner (a com.android.dx.d.c.v) and an optional detail (an l
 * built from a context), and writes it to an output as three ints: the gap between the owner's
 * index and a base index fid, the flag word c(), and an int taken from the detail. Entries
 * compare, sort and test equal by the owner alone, through a(z). Almost every call on another type
 * goes through a private site$N wrapper. On first use the wrapper links a call site through
 * handle$0 and the bootstrap gC, stores it in its own Linkage$.cells slot, and then calls it with
 * invokeExact. The write method returns the owner's index so that a caller can pass it back as the
 * next fid.
 */
package com.android.dx.b.c;

import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;

/**
 * Order and equality depend only on the owner: two entries whose owners compare as 0 are equal,
 * whatever their flags or detail.
 */
public final class z extends y implements Comparable {
    /**
     * The owner is never null once the constructor has run. It is the only key used for
     * comparison, and it is what toString, e(), a(v) and the write method work from.
     */
    private final com.android.dx.d.c.v a;

    /**
     * Null when the constructor got no context. Null sends toString, a(v) and both print and write
     * methods down their no-detail paths.
     */
    private final l b;

    /**
     * to goes to the superclass, and its 8 bit is also passed to l as a boolean: to = 9 gives
     * true, to = 1 gives false. The owner check runs after super(to), so the superclass
     * constructor has already run when a null owner throws NullPointerException.
     */
    public z(com.android.dx.d.c.v owner, int to, com.android.dx.b.b.j context,
            com.android.dx.d.d.e pc) {
        super(to);
        if (owner == null) {
            throw new NullPointerException(j$r.G(""));
        }

        this.a = owner;

        // A missing context is accepted and just leaves b null. pc is then never used.
        if (context == null) {
            this.b = null;
        } else {
            this.b = new l(owner, context, (to & 8) != 0, pc);
        }
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without reading a.
        if (!(other instanceof z)) {
            return false;
        }

        return a((z) other) == 0;
    }

    /**
     * Compares the two owners through the int-returning call site of site$0. A null other throws
     * NullPointerException as soon as other.a is read.
     */
    public int a(z other) {
        return site$0(a, other.a);
    }

    @Override
    public String toString() {
        // Capacity is 100. The buffer gets the runtime class name, '{', the string form of c(), a
        // space and the owner, then a space and the detail only if one exists, then '}'. Each
        // append goes through its own wrapper, and the buffer each returns is ignored.
        StringBuffer sb = new StringBuffer(100);

        site$1(sb, site$2(getClass()));
        site$3(sb, '{');
        site$4(sb, site$5(c()));
        site$6(sb, ' ');
        site$7(sb, a);

        // With no detail, the text holds just one space inside the braces, between the flag text
        // and the owner.
        if (b != null) {
            site$8(sb, ' ');
            site$9(sb, b);
        }

        site$10(sb, '}');

        return site$11(sb);
    }

    @Override
    public void a(v to) {
        // O and P are both fetched from to before anything is handed over. The owner goes to O on
        // every call, while P gets the detail only when b is non-null.
        O ct = site$12(to);
        P twt = site$13(to);
        site$14(ct, a);

        if (b != null) {
            site$15(twt, b);
        }
    }

    @Override
    public final String e() {
        // Text form of the owner, produced through site$16.
        return site$16(a);
    }

    @Override
    public final com.android.dx.d.c.y a() {
        // Two steps, innermost first: site$18 turns the owner into a com.android.dx.d.c.w, and
        // site$17 turns that into the com.android.dx.d.c.y that is returned.
        return site$17(site$18(a));
    }

    @Override
    public void a(PrintWriter pw, boolean indent) {
        // Without a detail, one line is printed: the owner's text from b() followed by the j$r.G
        // text, and indent is ignored. With a detail, the detail prints itself to pw with the
        // j$r.G text and the indent flag.
        if (b == null) {
            site$19(pw, site$20(site$21(site$22(new StringBuilder(),
                    site$23(b())), j$r.G(""))));
        } else {
            site$24(b, pw, j$r.G(""), indent);
        }
    }

    /**
     * Returns the same owner reference held in a, not a copy.
     */
    public final com.android.dx.d.c.v b() {
        return a;
    }

    @Override
    public int a(v to, com.android.dx.f.a_2 addr, int fid, int comment) {
        // Gets the O held by to through site$26, then the owner's int index in it through site$25.
        // If fid is larger than that index, ownerSize comes out negative and is written unchanged.
        int refIdx = site$25(site$26(to), a);
        int ownerSize = refIdx - fid;

        int twoOp = c();
        // The int comes from the detail through site$27. When b is null, null is what that call
        // site receives.
        int tail = site$27(b);

        // tail must be nonzero exactly when c() has none of the bits of 1280 (0x400 | 0x100) set.
        // Example: c() = 1 with tail 0 makes the left side false and the right side true, so they
        // differ and the method throws; c() = 0x100 with tail 0 gives false on both sides and the
        // write goes on.
        if (((tail != 0) ? true : false) != ((twoOp & 1280) == 0)) {
            // The check comes before every write to addr, so a refused entry adds nothing to the
            // output.
            throw new UnsupportedOperationException(I$ae.d(""));
        } else {
            // Annotations are written only when addr.a() is true. The header line passes 0 as its
            // first argument. Each value line passes the int that site$31, site$36 or site$41
            // computes from that value, with a label made of the I$ae.d text and the value's text.
            if (addr.a()) {
                addr.a(0, site$28(I$ae.d(""),
                        new Object[] { site$29(comment), site$30(a) }));
                addr.a(site$31(ownerSize),
                        site$32(site$33(site$34(new StringBuilder(),
                                I$ae.d("")), site$35(refIdx))));
                addr.a(site$36(twoOp),
                        site$37(site$38(site$39(new StringBuilder(),
                                I$ae.d("")), site$40(twoOp))));
                addr.a(site$41(tail),
                        site$42(site$43(site$44(new StringBuilder(),
                                I$ae.d("")), site$45(tail))));
            }

            // The three values are written in this order (difference, flags, tail) whether or not
            // annotations were made.
            addr.d(ownerSize);
            addr.d(twoOp);
            addr.d(tail);

            return refIdx;
        }
    }

    @Override
    public int compareTo(Object other) {
        // A non-z argument fails the cast with ClassCastException. A null argument reaches a(z)
        // and fails there with NullPointerException.
        return a((z) other);
    }

    // Bootstrap for the call sites below: decodes the target class, method name and
    // descriptor from the encoded header using the key string, then binds the handle.
    private static Object gC(MethodHandles.Lookup lookup, String iridescence, MethodType specializedMethodType,
            String encodedHeader) {
        {
            // ok is set to true as the first statement of the try, so the loop body runs only
            // once. Success returns the call site; any exception is stored in thrown, ends the
            // loop and leads to BootstrapMethodError.
            boolean ok = false;
            Exception thrown = null;
            while (!ok) {
                try {
                    ok = true;
                    int cv0 = 0, cv1 = 0, cv2 = 0, cv3 = 0;
                    // The first eight chars of the key become four 32-bit words. Each word has an
                    // odd-index char in its high half and the char before it in its low half. A
                    // key shorter than eight chars throws here and ends in BootstrapMethodError.
                    int[] keys = new int[4];
                    char[] key = iridescence.toCharArray();
                    keys[0] = key[1] << 16 | key[0];
                    keys[1] = key[3] << 16 | key[2];
                    keys[2] = key[5] << 16 | key[4];
                    keys[3] = key[7] << 16 | key[6];
                    // The header is decoded in place in a fresh char array; the encodedHeader
                    // string itself is unchanged.
                    char[] src = encodedHeader.toCharArray();
                    {
                        int length = src.length;
                        for (int ix = 0; (ix < length); ix++) {
                            // Before each block of eight chars (positions 0, 8, 16 and so on), 48
                            // rounds mix two pairs of state words, cv0/cv1 and cv2/cv3, each round
                            // adding key word kk % 4 plus kk. The state carries over between
                            // blocks, so each block depends on every earlier round, and the chars
                            // must be decoded from index 0 in order.
                            if (((ix % 8) == 0)) {
                                for (int kk = 0; (kk <= 47); kk++) {
                                    int lval = ((((cv0 << 6) ^ (cv0 >> 8)) + cv0) + (keys[(kk % 4)] + kk));
                                    cv1 = (cv1 + lval);
                                    int rval = ((((cv1 << 6) ^ (cv1 >> 8)) + cv1) + (keys[(kk % 4)] + kk));
                                    cv0 = (cv0 + rval);
                                    int lval2 = ((((cv2 << 6) ^ (cv2 >> 8)) + cv2) + (keys[(kk % 4)] + kk));
                                    cv3 = (cv3 + lval2);
                                    int rval2 = ((((cv3 << 6) ^ (cv3 >> 8)) + cv3) + (keys[(kk % 4)] + kk));
                                    cv2 = (cv2 + rval2);
                                }
                            }
                            // Each char is XORed with one state word chosen by its place in the
                            // block: places 0 and 4 use cv0 shifted down 16, 1 and 5 use cv1, 2
                            // and 6 use cv2 shifted down 16, and 3 and 7 use cv3. The cast to char
                            // keeps only the low 16 bits of the result.
                            switch ((ix % 8)) {
                            case 0:
                            case 4:
                                src[ix] = ((char) ((src[ix]) ^ (cv0 >> 16)));
                                break;
                            case 1:
                            case 5:
                                src[ix] = ((char) ((src[ix]) ^ cv1));
                                break;
                            case 2:
                            case 6:
                                src[ix] = ((char) ((src[ix]) ^ (cv2 >> 16)));
                                break;
                            case 3:
                            case 7:
                                src[ix] = ((char) ((src[ix]) ^ cv3));
                                break;
                            }
                        }
                    }
                    MethodHandle mh;
                    // The decoded header has a fixed layout. src[0] is a kind tag; src[1] is the
                    // class-name length L, with the name at indexes 2 to L+1; src[L+2] is the
                    // method-name length M, with the name starting at L+3; the descriptor runs
                    // from L+M+3 to the end. Example: L = 5 and M = 3 put the class name at 2..6,
                    // M at 7, the method name at 8..10 and the descriptor from 11 on.
                    Class<?> declaringClass =
                            Class.forName(new String(src, 2, src[1]));
                    // Tag 0xb8 selects a static lookup, and any other tag selects a virtual lookup
                    // on the declaring class. Both parse the descriptor against z's class loader.
                    switch (src[0]) {
                    case 0xb8:
                        mh = lookup.findStatic(
                                declaringClass,
                                new String(src, src[1] + 3, src[1 + src[1] + 1]),
                                MethodType.fromMethodDescriptorString(new String(src, src[1] + src[1 + src[1] + 1] + 3,
                                        src.length - (src[1] + src[1 + src[1] + 1] + 3)), z.class.getClassLoader()));
                        break;
                    default:
                        mh = lookup.findVirtual(declaringClass, new String(src, src[1] + 3, src[1 + src[1] + 1]),
                                MethodType.fromMethodDescriptorString(
                                        new String(src, src[1] + src[1 + src[1] + 1] + 3,
                                                src.length - (src[1] + src[1 + src[1] + 1] + 3)), z.class.getClassLoader()));
                        break;
                    }
                    // asType adapts the found handle to the call site's exact type, so the type
                    // check in Linkage$.site finds them equal. A mismatch that asType cannot
                    // bridge throws WrongMethodTypeException, which is caught like any other
                    // exception.
                    mh = mh.asType(specializedMethodType);
                    // A ConstantCallSite never changes its target, so the cached site keeps this
                    // handle for as long as the class is loaded.
                    return new ConstantCallSite(mh);
                } catch (Exception e) {
                    thrown = e;
                }
            }
            throw new BootstrapMethodError();
        }
    }

    // Caches each linked call site or handle, or the linkage error, per site index.
    private static final class Linkage$ {
        /**
         * One slot per link. Index 0 and indexes 2 to 46 belong to the site$N wrappers and index 1
         * to handle$0, which fills all 47 slots. An empty slot means nothing has been linked there
         * yet.
         */
        final static java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> cells =
                new java.util.concurrent.atomic.AtomicReferenceArray<Linkage$>(47);

        /**
         * The callers shown always set exactly one of value and error: a non-null link result with
         * no error, or null with the error.
         */
        final Object value;

        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first entry stored in a slot is kept. If two threads link the same slot at
         * once, compareAndSet drops the later entry and both get back the stored one, so every
         * caller sees the same call site or the same error. A stored error is never replaced, so a
         * failed link fails the same way on every later call.
         */
        static Linkage$ keep(int site, Object value, LinkageError error) {
            cells.compareAndSet(site, null, new Linkage$(value, error));
            return cells.get(site);
        }

        /**
         * Rethrows the same stored LinkageError object every time, so repeated failures share one
         * stack trace.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * arguments are lookup, name, type and extra data, so arguments[2] is the expected
         * MethodType. The result must be a CallSite whose target type equals that MethodType. The
         * ClassCastException or WrongMethodTypeException thrown otherwise is caught below and
         * wrapped in BootstrapMethodError, which is itself a LinkageError. Other Errors pass
         * through unchanged, so in every case a LinkageError reaches the wrappers' catch blocks
         * for caching.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Runs the bootstrap only if it takes at least two parameters with a Lookup first. The
         * result is passed through an identity handle for the class in arguments[2], which casts
         * it to that class or throws. Errors are handled as in site.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                MethodHandle getter = MethodHandles.identity((Class<?>) arguments[2]);
                return getter.invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Turns a reflective lookup failure into a matching LinkageError. A LinkageError cause is
         * returned as it is. IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException map to their Error counterparts, and anything else becomes
         * IncompatibleClassChangeError. The new error keeps the message, and its cause is the
         * original cause if there is one, otherwise the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }

            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                result = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                result = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                result = new NoSuchFieldError(e.getMessage());
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }

        /**
         * Throws any Throwable without wrapping it. The cast to T is erased, so checked exceptions
         * from invokeExact leave the wrappers unchanged. It never returns; the RuntimeException
         * return type only lets callers write throw pass(t) so the compiler sees the path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Every site$N wrapper has this shape: read its fixed slot, link on first use through handle$0
     * and Linkage$.site with its own method type, cache the call site or the LinkageError, then
     * call invokeExact with arguments whose static types match that type exactly. This one takes
     * two objects, returns an int, and backs a(z).
     */
    private static int site$0(Object a, Object b) {
        // Each wrapper has its own slot number. Two wrappers sharing a number would share one
        // cached call site, and the later one would get a site of the wrong type.
        Object key = 0;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);

        if (linkage == null) {
            try {
                // Only LinkageError needs catching here, because Linkage$.site turns every other
                // failure into BootstrapMethodError. So every linking failure ends up cached in
                // the slot.
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$1(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep((Integer) key, null, e);
            }
        }

        // After a failed link, this throws the cached error on every call.
        CallSite callsite = (CallSite) linkage.get();

        try {
            // invokeExact requires the static types at this call to equal type$1 exactly: the
            // Object parameters and the (int) cast are what make them match.
            return (int) callsite.getTarget().invokeExact(a, b);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Looks up the bootstrap handle once and caches it in slot 1. Every wrapper calls this before
     * linking, so a failure here is cached and repeated for every site. Reflective failures go
     * through Linkage$.failure before caching, so only LinkageErrors are stored.
     */
    private static MethodHandle handle$0() {
        Object key = 1;

        Linkage$ cached = Linkage$.cells.get((Integer) key);

        if (cached == null) {
            try {
                // type$0 is (Lookup, String, MethodType, String) returning Object, the same
                // parameter and return types that gC declares.
                MethodHandle handle = MethodHandles.lookup().findStatic(z.class, "", type$0());
                cached = Linkage$.keep((Integer) key, handle, null);
            } catch (ReflectiveOperationException e) {
                cached = Linkage$.keep((Integer) key, null, Linkage$.failure(e));
            } catch (LinkageError e) {
                cached = Linkage$.keep((Integer) key, null, e);
            }
        }

        return (MethodHandle) cached.get();
    }

    private static java.lang.invoke.MethodType type$0() {
        Class[] params = new Class[] { java.lang.invoke.MethodHandles.Lookup.class, String.class,
                java.lang.invoke.MethodType.class, String.class };
        return java.lang.invoke.MethodType.methodType(Object.class, params);
    }

    /**
     * Two Objects in, int out; used by site$0 and site$25.
     */
    private static java.lang.invoke.MethodType type$1() {
        Class[] params = new Class[] { Object.class, Object.class };
        return java.lang.invoke.MethodType.methodType(int.class, params);
    }

    /**
     * Appends the class name in toString. It shares type$2 with site$4, site$7 and site$9 but has
     * its own slot 2, so it links its own call site.
     */
    private static StringBuffer site$1(Object b, Object s) {
        Object key = 2;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);
        if (linkage == null) {
            try {
                Object result =
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep((Integer) key, (CallSite) result, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite callSite = (CallSite) linkage.get();

        try {
            return (StringBuffer) callSite.getTarget().invokeExact(b, s);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, Object) to StringBuffer, used by the four object-append wrappers.
     */
    private static java.lang.invoke.MethodType type$2() {
        Class[] params = new Class[] { Object.class, Object.class };
        return java.lang.invoke.MethodType.methodType(StringBuffer.class, params);
    }

    /**
     * Object to String through slot 3; toString uses it to turn getClass() into the name text.
     */
    private static String site$2(Object c) {
        Object key = 3;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);

        if (linkage == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$3(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep((Integer) key, null, e);
            }
        }

        CallSite callSite = (CallSite) linkage.get();

        try {
            return (String) callSite.getTarget().invokeExact(c);
        } catch (Throwable error) {
            throw Linkage$.pass(error);
        }
    }

    /**
     * (Object) to String, used by nine wrappers: site$2, site$11, site$16, site$20, site$23,
     * site$30, site$32, site$37 and site$42.
     */
    private static java.lang.invoke.MethodType type$3() {
        Class[] params = new Class[] { Object.class };
        return java.lang.invoke.MethodType.methodType(String.class, params);
    }

    /**
     * Appends '{'. The char parameter keeps the primitive type, so invokeExact matches type$4
     * without boxing.
     */
    private static StringBuffer site$3(Object b, char c) {
        Object key = 4;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);

        if (linkage == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$4(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep((Integer) key, null, e);
            }
        }

        CallSite callSite = (CallSite) linkage.get();

        try {
            return (StringBuffer) callSite.getTarget().invokeExact(b, c);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, char) to StringBuffer, used by the char-append wrappers site$3, site$6, site$8 and
     * site$10.
     */
    private static java.lang.invoke.MethodType type$4() {
        Class[] params = new Class[] { Object.class, char.class };
        return java.lang.invoke.MethodType.methodType(StringBuffer.class, params);
    }

    /**
     * Appends the string form of c() in toString.
     */
    private static StringBuffer site$4(Object b, Object s) {
        Object key = 5;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);
        if (linkage == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$2(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep((Integer) key, null, e);
            }
        }

        CallSite callSite = (CallSite) linkage.get();

        try {
            return (StringBuffer) callSite.getTarget().invokeExact(b, s);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * int to String, used on c() in toString.
     */
    private static String site$5(int i) {
        Object key = 6;

        Linkage$ cached = Linkage$.cells.get((Integer) key);

        if (cached == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$5(), "");
                cached = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError error) {
                cached = Linkage$.keep((Integer) key, null, error);
            }
        }

        final CallSite callSite = (CallSite) cached.get();

        try {
            return (String) callSite.getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (int) to String, also used by site$35, site$40 and site$45 for the annotation labels.
     */
    private static java.lang.invoke.MethodType type$5() {
        Class[] params = new Class[] { int.class };
        return java.lang.invoke.MethodType.methodType(String.class, params);
    }

    /**
     * Appends the space between the flag text and the owner.
     */
    private static StringBuffer site$6(Object buf, char e) {
        Object key = 7;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);

        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$4(), "");
                linkage = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError linkError) {
                linkage = Linkage$.keep((Integer) key, null, linkError);
            }
        }

        CallSite callSite = (CallSite) linkage.get();

        try {
            return (StringBuffer) callSite.getTarget().invokeExact(buf, e);
        } catch (Throwable error) {
            throw Linkage$.pass(error);
        }
    }

    /**
     * Appends the owner itself in toString.
     */
    private static StringBuffer site$7(Object buf, Object value) {
        Object key = 8;

        Linkage$ link = Linkage$.cells.get((Integer) key);
        if (link == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$2(), "");
                link = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError e) {
                link = Linkage$.keep((Integer) key, null, e);
            }
        }
        final CallSite callSite = (CallSite) link.get();

        try {
            return (StringBuffer) callSite.getTarget().invokeExact(buf, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Appends the space before the detail; reached only when b is non-null.
     */
    private static StringBuffer site$8(Object b, char ch) {
        Object key = 9;
        Linkage$ cached = Linkage$.cells.get((Integer) key);
        if (cached == null) {
            Object callsite;
            try {
                callsite = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), "");
                cached = Linkage$.keep((Integer) key, (CallSite) callsite, null);
            } catch (LinkageError e) {
                cached = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite callSite = (CallSite) cached.get();

        try {
            return (StringBuffer) callSite.getTarget().invokeExact(b, ch);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Appends the detail in toString.
     */
    private static StringBuffer site$9(Object b, Object c) {
        Object key = 10;

        Linkage$ cached = Linkage$.cells.get((Integer) key);

        if (cached == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$2(), "");
                cached = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError e) {
                cached = Linkage$.keep((Integer) key, null, e);
            }
        }

        final CallSite site = (CallSite) cached.get();

        try {
            return (StringBuffer) site.getTarget().invokeExact(b, c);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Appends the closing '}'.
     */
    private static StringBuffer site$10(Object b, char c) {
        Object key = 11;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);

        if (linkage == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$4(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep((Integer) key, null, error);
            }
        }

        final CallSite callSite = (CallSite) linkage.get();

        try {
            return (StringBuffer) callSite.getTarget().invokeExact(b, c);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Turns the finished buffer into the String that toString returns.
     */
    private static String site$11(Object b) {
        Object key = 12;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);

        if (linkage == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$3(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep((Integer) key, null, error);
            }
        }

        final CallSite site = (CallSite) linkage.get();

        try {
            return (String) site.getTarget().invokeExact(b);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Gets the O from to in a(v). site$26 uses the same type for the write method but has a
     * different slot.
     */
    private static O site$12(Object w) {
        Object key = 13;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);

        if (linkage == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$6(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep((Integer) key, null, error);
            }
        }

        CallSite callSite = (CallSite) linkage.get();

        try {
            return (O) callSite.getTarget().invokeExact(w);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object) to O, used by site$12 and site$26.
     */
    private static java.lang.invoke.MethodType type$6() {
        Class[] params = new Class[] { Object.class };
        return java.lang.invoke.MethodType.methodType(O.class, params);
    }

    /**
     * Gets the P from to in a(v).
     */
    private static P site$13(Object w) {
        Object key = 14;
        Linkage$ cached = Linkage$.cells.get((Integer) key);
        if (cached == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$7(), "");
                cached = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError e) {
                cached = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite callSite = (CallSite) cached.get();

        try {
            return (P) callSite.getTarget().invokeExact(w);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static java.lang.invoke.MethodType type$7() {
        Class[] params = new Class[] { Object.class };
        return java.lang.invoke.MethodType.methodType(P.class, params);
    }

    /**
     * Hands the owner to the O in a(v); the caller ignores the N it returns.
     */
    private static N site$14(Object p, Object v) {
        Object key = 15;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$8(), "");
                linkage = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite callSite = (CallSite) linkage.get();

        try {
            return (N) callSite.getTarget().invokeExact(p, v);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static java.lang.invoke.MethodType type$8() {
        Class[] params = new Class[] { Object.class, Object.class };
        return java.lang.invoke.MethodType.methodType(N.class, params);
    }

    /**
     * Hands the detail to the P; called only when b is non-null. As a void wrapper it calls pass
     * without throw, and pass still never returns normally.
     */
    private static void site$15(Object s, Object rb) {
        Object key = 16;
        Linkage$ cached = Linkage$.cells.get((Integer) key);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$9(), "");
                cached = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                cached = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite callSite = (CallSite) cached.get();
        try {
            callSite.getTarget().invokeExact(s, rb);
        } catch (Throwable t) {
            Linkage$.pass(t);
        }
    }

    private static java.lang.invoke.MethodType type$9() {
        Class[] params = new Class[] { Object.class, Object.class };
        return java.lang.invoke.MethodType.methodType(void.class, params);
    }

    /**
     * Owner's text for e().
     */
    private static String site$16(Object o) {
        Object key = 17;
        Linkage$ cached = Linkage$.cells.get((Integer) key);
        if (cached == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$3(), "");
                cached = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError e) {
                cached = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite callSite = (CallSite) cached.get();
        try {
            return (String) callSite.getTarget()
                    .invokeExact(o);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Second step of a(): turns the w from site$18 into the y that is returned.
     */
    private static com.android.dx.d.c.y site$17(Object pair) {
        Object key = 18;

        Linkage$ cached = Linkage$.cells.get((Integer) key);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$10(), "");
                cached = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                cached = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite callSite = (CallSite) cached.get();
        try {
            return (com.android.dx.d.c.y) callSite.getTarget().invokeExact(pair);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static java.lang.invoke.MethodType type$10() {
        Class[] params = new Class[] { Object.class };
        return java.lang.invoke.MethodType.methodType(com.android.dx.d.c.y.class, params);
    }

    /**
     * First step of a(): gets a w from the owner.
     */
    private static com.android.dx.d.c.w site$18(Object o) {
        Object key = 19;
        Linkage$ cached = Linkage$.cells.get((Integer) key);

        if (cached == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$11(), "");
                cached = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError error) {
                cached = Linkage$.keep((Integer) key, null, error);
            }
        }
        CallSite callSite = (CallSite) cached.get();
        try {
            return (com.android.dx.d.c.w) callSite.getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static java.lang.invoke.MethodType type$11() {
        Class[] params = new Class[] { Object.class };
        return java.lang.invoke.MethodType.methodType(com.android.dx.d.c.w.class, params);
    }

    /**
     * Writes the finished no-detail line to the PrintWriter. Like site$15, it calls pass without
     * throw.
     */
    private static void site$19(Object p, Object d) {
        Object key = 20;

        Linkage$ cached = Linkage$.cells.get((Integer) key);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$9(), "");
                cached = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                cached = Linkage$.keep((Integer) key, null, e);
            }
        }

        CallSite callSite = (CallSite) cached.get();
        try {
            callSite.getTarget().invokeExact(p, d);
        } catch (Throwable t) {
            Linkage$.pass(t);
        }
    }

    /**
     * Turns the builder of the no-detail print path into its String.
     */
    private static String site$20(Object sb) {
        Object key = 21;

        Linkage$ link = Linkage$.cells.get((Integer) key);
        if (link == null) {
            Linkage$ linkage;
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$3(), "");
                linkage = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep((Integer) key, null, e);
            }
            link = linkage;
        }

        CallSite callSite = (CallSite) link.get();

        try {
            return (String) callSite.getTarget().invokeExact(sb);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Appends the j$r.G text after the owner's text. It runs second, because site$22 is the inner
     * call.
     */
    private static StringBuilder site$21(Object sb, Object details) {
        Object key = 22;
        Linkage$ linkage = Linkage$.cells.get((Integer) key);
        if (linkage == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$12(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep((Integer) key, null, e);
            }
        }
        final CallSite site = (CallSite) linkage.get();
        try {
            StringBuilder result = (StringBuilder) site.getTarget().invokeExact(sb, details);
            return result;
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, Object) to StringBuilder, used by the eight builder-append wrappers in the print
     * and write paths.
     */
    private static java.lang.invoke.MethodType type$12() {
        Class[] params = new Class[] { Object.class, Object.class };
        return java.lang.invoke.MethodType.methodType(StringBuilder.class, params);
    }

    /**
     * Appends the owner's text to a fresh StringBuilder as the first step of the no-detail line.
     */
    private static StringBuilder site$22(Object sb, Object details) {
        Object key = 23;
        Linkage$ lk = Linkage$.cells.get((Integer) key);

        if (lk == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$12(), "");
                lk = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError e) {
                lk = Linkage$.keep((Integer) key, null, e);
            }
        }

        CallSite cs = (CallSite) lk.get();
        try {
            return (StringBuilder) cs.getTarget().invokeExact(sb, details);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Owner's text for the no-detail print line, taken from b().
     */
    private static String site$23(Object o) {
        Object key = 24;
        Linkage$ linkage = Linkage$.cells.get((Integer) key);

        if (linkage == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$3(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep((Integer) key, null, error);
            }
        }
        CallSite callSite = (CallSite) linkage.get();
        try {
            return (String) callSite.getTarget().invokeExact(o);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, Object, Object, boolean) to void, for the detail's own print call.
     */
    private static java.lang.invoke.MethodType type$13() {
        Class[] params = new Class[] { Object.class, Object.class, Object.class, boolean.class };
        return java.lang.invoke.MethodType.methodType(void.class, params);
    }

    /**
     * Makes the detail print itself, given pw, the j$r.G text and the indent flag.
     */
    private static void site$24(Object detail, Object pw, Object details, boolean verbose) {
        Object key = 25;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);
        if (linkage == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$13(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep((Integer) key, null, e);
            }
        }

        CallSite callSite = (CallSite) linkage.get();

        try {
            callSite.getTarget().invokeExact(detail, pw, details, verbose);
        } catch (Throwable t) {
            Linkage$.pass(t);
        }
    }

    /**
     * The owner's index in the O. This int becomes refIdx in the write method.
     */
    private static int site$25(Object ct, Object owner) {
        Object key = 26;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);
        if (linkage == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$1(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite callSite = (CallSite) linkage.get();
        try {
            return (int) callSite.getTarget().invokeExact(ct, owner);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Gets the O from to for the index lookup. It has slot 27, separate from site$12's slot 13,
     * though both use type$6.
     */
    private static O site$26(Object to) {
        Object key = 27;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);
        if (linkage == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$6(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep((Integer) key, null, error);
            }
        }
        final CallSite callSite = (CallSite) linkage.get();

        try {
            return (O) callSite.getTarget().invokeExact(to);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * The int taken from the detail for the tail value. It is called with b even when b is null.
     */
    private static int site$27(Object v) {
        Object key = 28;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);

        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$14(), "");
                linkage = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep((Integer) key, null, error);
            }
        }

        CallSite callSite = (CallSite) linkage.get();
        try {
            return (int) callSite.getTarget().invokeExact(v);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static java.lang.invoke.MethodType type$14() {
        Class[] params = new Class[] { Object.class };
        return java.lang.invoke.MethodType.methodType(int.class, params);
    }

    /**
     * Builds the header annotation from the I$ae.d text and an Object[] holding the boxed comment
     * and the owner's text.
     */
    private static String site$28(Object msg, Object[] args) {
        Object key = 29;

        Linkage$ cached = Linkage$.cells.get((Integer) key);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$15(), "");
                cached = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                cached = Linkage$.keep((Integer) key, null, e);
            }
        }

        final CallSite callSite = (CallSite) cached.get();

        try {
            return (String) callSite.getTarget().invokeExact(msg, args);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static java.lang.invoke.MethodType type$15() {
        Class[] params = new Class[] { Object.class, Object[].class };
        return java.lang.invoke.MethodType.methodType(String.class, params);
    }

    /**
     * Boxes comment into an Integer so that it can go into the Object[] passed to site$28.
     */
    private static Integer site$29(int v) {
        Object key = 30;

        Linkage$ link = Linkage$.cells.get((Integer) key);

        if (link == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$16(), "");
                link = Linkage$.keep((Integer) key, site, null);
            } catch (LinkageError error) {
                link = Linkage$.keep((Integer) key, null, error);
            }
        }

        CallSite site = (CallSite) link.get();

        try {
            return (Integer) site.getTarget().invokeExact(v);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static java.lang.invoke.MethodType type$16() {
        Class[] params = new Class[] { int.class };
        return java.lang.invoke.MethodType.methodType(Integer.class, params);
    }

    /**
     * Owner's text for the header annotation.
     */
    private static String site$30(Object sb) {
        Object key = 31;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);
        if (linkage == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$3(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite callSite = (CallSite) linkage.get();

        try {
            return (String) callSite.getTarget().invokeExact(sb);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Computes the first argument of the difference's annotation line from ownerSize.
     */
    private static int site$31(int i) {
        Object key = 32;

        Linkage$ link = Linkage$.cells.get((Integer) key);
        if (link == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$17(), "");
                link = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError e) {
                link = Linkage$.keep((Integer) key, null, e);
            }
        }

        final CallSite callSite = (CallSite) link.get();
        try {
            return (int) callSite.getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (int) to int, used by site$31, site$36 and site$41.
     */
    private static java.lang.invoke.MethodType type$17() {
        Class[] params = new Class[] { int.class };
        return java.lang.invoke.MethodType.methodType(int.class, params);
    }

    /**
     * Finishes the label of the first value.
     */
    private static String site$32(Object sb) {
        Object key = 33;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$3(), "");
                linkage = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep((Integer) key, null, error);
            }
        }

        final CallSite callSite = (CallSite) linkage.get();
        try {
            return (String) callSite.getTarget().invokeExact(sb);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Appends the text of refIdx after the I$ae.d text.
     */
    private static StringBuilder site$33(Object sb, Object details) {
        Object key = 34;
        Linkage$ cached = Linkage$.cells.get((Integer) key);
        if (cached == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$12(), "");
                cached = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError e) {
                cached = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite callSite = (CallSite) cached.get();
        try {
            return (StringBuilder) callSite.getTarget().invokeExact(sb, details);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Starts the first value's label on a fresh builder with the I$ae.d text.
     */
    private static StringBuilder site$34(Object sb, Object details) {
        Object key = 35;
        Linkage$ linkage = Linkage$.cells.get((Integer) key);

        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$12(), "");
                linkage = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite cs = (CallSite) linkage.get();
        try {
            return (StringBuilder) cs.getTarget().invokeExact(sb, details);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Text of refIdx: the first label shows the owner's index, while the value written is the
     * difference ownerSize.
     */
    private static String site$35(int i) {
        Object key = 36;

        Linkage$ link = Linkage$.cells.get((Integer) key);
        if (link == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$5(), "");
                link = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError e) {
                link = Linkage$.keep((Integer) key, null, e);
            }
        }
        final CallSite callSite = (CallSite) link.get();
        try {
            return (String) callSite.getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Computes the first argument of the flag value's annotation line from twoOp.
     */
    private static int site$36(int i) {
        Object key = 37;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$17(), "");
                linkage = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep((Integer) key, null, error);
            }
        }
        CallSite callSite = (CallSite) linkage.get();
        try {
            return (int) callSite.getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Finishes the flag value's label.
     */
    private static String site$37(Object sb) {
        Object key = 38;

        Linkage$ cached = Linkage$.cells.get((Integer) key);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$3(), "");
                cached = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError error) {
                cached = Linkage$.keep((Integer) key, null, error);
            }
        }

        CallSite callSite = (CallSite) cached.get();
        try {
            return (String) callSite.getTarget().invokeExact(sb);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Appends the flag text after the I$ae.d text.
     */
    private static StringBuilder site$38(Object sb, Object details) {
        Object key = 39;
        Linkage$ lk = Linkage$.cells.get((Integer) key);

        if (lk == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$12(), "");
                lk = Linkage$.keep((Integer) key, cs, null);
            } catch (LinkageError e) {
                lk = Linkage$.keep((Integer) key, null, e);
            }
        }

        CallSite cs = (CallSite) lk.get();
        try {
            return (StringBuilder) cs.getTarget().invokeExact(sb, details);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Starts the flag value's label on a fresh builder.
     */
    private static StringBuilder site$39(Object sb, Object details) {
        Object key = 40;
        Linkage$ linkage = Linkage$.cells.get((Integer) key);

        if (linkage == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$12(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep((Integer) key, null, e);
            }
        }

        final CallSite callSite = (CallSite) linkage.get();

        try {
            return (StringBuilder) callSite.getTarget().invokeExact(sb, details);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Text of twoOp for its label.
     */
    private static String site$40(int i) {
        Object key = 41;

        Linkage$ link = Linkage$.cells.get((Integer) key);

        if (link == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$5(), "");
                link = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                link = Linkage$.keep((Integer) key, null, e);
            }
        }

        CallSite callSite = (CallSite) link.get();
        try {
            return (String) callSite.getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Computes the first argument of the tail value's annotation line from tail.
     */
    private static int site$41(int i) {
        Object key = 42;

        Linkage$ linkage = Linkage$.cells.get((Integer) key);
        if (linkage == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$17(), "");
                linkage = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite callSite = (CallSite) linkage.get();
        try {
            return (int) callSite.getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Finishes the tail label.
     */
    private static String site$42(Object sb) {
        Object key = 43;
        Linkage$ lk = Linkage$.cells.get((Integer) key);

        if (lk == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$3(), "");
                lk = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                lk = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite callSite = (CallSite) lk.get();
        try {
            return (String) callSite.getTarget().invokeExact(sb);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Appends the tail text after the I$ae.d text.
     */
    private static StringBuilder site$43(Object sb, Object details) {
        Object key = 44;
        Linkage$ cached = Linkage$.cells.get((Integer) key);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$12(), "");
                cached = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                cached = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite callSite = (CallSite) cached.get();
        try {
            return (StringBuilder) callSite.getTarget().invokeExact(sb, details);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Starts the tail label on a fresh builder.
     */
    private static StringBuilder site$44(Object sb, Object details) {
        Object key = 45;
        Linkage$ cached = Linkage$.cells.get((Integer) key);
        if (cached == null) {
            try {
                CallSite callSite = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$12(), "");
                cached = Linkage$.keep((Integer) key, callSite, null);
            } catch (LinkageError e) {
                cached = Linkage$.keep((Integer) key, null, e);
            }
        }
        CallSite cs = (CallSite) cached.get();
        try {
            return (StringBuilder) cs.getTarget().invokeExact(sb, details);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Text of tail for its label. This wrapper uses slot 46, the last of the 47 cells.
     */
    private static String site$45(int i) {
        Object key = 46;

        Linkage$ cached = Linkage$.cells.get((Integer) key);
        if (cached == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$5(), "");
                cached = Linkage$.keep((Integer) key, site, null);
            } catch (LinkageError e) {
                cached = Linkage$.keep((Integer) key, null, e);
            }
        }

        final CallSite callSite = (CallSite) cached.get();

        try {
            return (String) callSite.getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

}
