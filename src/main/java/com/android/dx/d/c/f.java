/*
 * Wraps a prototype that the constructor derives from n() and answers queries about it. Every
 * query goes through a site$ helper that links a call site once, keeps it in a shared Linkage$
 * cell, and then calls that site's target. The constructor fixes the first prototype. a(false)
 * builds and caches a second one from it and m(). If linking fails, the error is stored in the
 * cell and thrown again on every later call through that helper.
 */
package com.android.dx.d.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class f extends u {

    /**
     * Set once by the constructor and never changed. a(true) and i() return it as is, and b(a_2)
     * and a() read it.
     */
    private final com.android.dx.code.type.Prototype a;
    /**
     * Built on the first a(false) call and reused after that. If site$4 returns null, it stays
     * null and the next a(false) call builds it again.
     */
    private com.android.dx.code.type.Prototype b = null;

    /**
     * The value of n() goes through site$2 (giving a y), then site$1 (giving a String), then
     * site$0 (giving the Prototype). So n() must already work once the super constructor has
     * returned.
     */
    f(final z s, final w v) {
        super(s, v);
        a = site$0(site$1(site$2(n())));
    }

    public final com.android.dx.code.type.Prototype i() {
        return a;
    }

    /**
     * If the flag is true, returns the prototype fixed at construction. If it is false, returns
     * that prototype combined with site$3(m()) through site$4, and computes the result only on the
     * first such call.
     */
    public final com.android.dx.code.type.Prototype a(boolean bIsBeingLoaded) {
        if (bIsBeingLoaded) {
            return a;
        }
        if (b == null) {
            com.android.dx.d.d.c t = site$3(m());
            b = site$4(a, t);
        }
        return b;
    }


    /**
     * Lets super.b decide first and falls back to comparing the two stored prototypes through
     * site$5 only on a tie. If super returns 0 for an argument that is not an f, the cast throws
     * ClassCastException.
     */
    @Override
    protected final int b(a_2 other) {
        int res = super.b(other);
        if (res != 0) {
            return res;
        }
        f m = (f) other;
        return site$5(a, m.a);
    }

    /**
     * Maps the stored prototype through site$6. That helper has the same type as site$3 but its
     * own cell, so the two are linked separately.
     */
    @Override
    public final com.android.dx.d.d.c a() {
        return site$6(a);
    }

    /**
     * Takes the prototype a(flag) picks, maps it to a d.d.b through site$8, then to an int through
     * site$7. A false flag can therefore trigger the lazy build of the second prototype.
     */
    public final int b(boolean bIsBeingLoaded) {
        return site$7(site$8(a(bIsBeingLoaded)));
    }

    /**
     * Passes n() to a boolean call site held in cell 10.
     */
    public final boolean j() {
        return site$9(n());
    }

    /**
     * Has the same type as j(), but the call site is in cell 11, so it is linked and cached on its
     * own.
     */
    public final boolean k() {
        return site$10(n());
    }

    // Decodes the encoded target and binds a constant call site to it; any failure ends in a BootstrapMethodError.
    private static Object RM(MethodHandles.Lookup lookup, String name,
                                    MethodType callsiteType, String encoded) {
        // err, delegate and initialized are declared outside the try so the result can be checked
        // after the loop.
        Exception err = null;
        MethodHandle delegate = null;
        boolean initialized = false;

        while (!initialized) {
            try {
                // Set true before any step that can throw, so the loop body runs exactly once. A
                // failure is recorded in err and does not cause a retry.
                initialized = true;
                int a = 0, b = 0, c = 0, d = 0;
                int[] key = new int[4];
                char[] name_chars = name.toCharArray();
                // The key is built from the first eight chars of the name, two per int. A name
                // shorter than eight chars throws inside the try and ends in BootstrapMethodError.
                key[0] = (name_chars[1] << 16) | name_chars[0];
                key[1] = (name_chars[3] << 16) | name_chars[2];
                key[2] = (name_chars[5] << 16) | name_chars[4];
                key[3] = (name_chars[7] << 16) | name_chars[6];
                char[] data = encoded.toCharArray();
                for (int i = 0, n = data.length; i < n; ++i) {
                    // Every eight chars, the four running ints a, b, c and d are mixed for 48 more
                    // rounds with the key words in rotation. Each block of eight chars is
                    // therefore XORed with new values.
                    if ((i % 8) == 0) {
                        for (int j = 0; j <= 47; ++j) {
                            b += a + ((a << 6) ^ (a >> 8)) + (key[j % 4] + j);
                            a += b + ((b << 6) ^ (b >> 8)) + (key[j % 4] + j);
                            d += c + ((c << 6) ^ (c >> 8)) + (key[j % 4] + j);
                            c += d + ((d << 6) ^ (d >> 8)) + (key[j % 4] + j);
                        }
                    }
                    // The position within the block picks the mask. Even positions use the high 16
                    // bits of a or c, and odd positions use b or d, cut to a char.
                    switch (i % 8) {
                        case 0: data[i] ^= (a >> 16); break;
                        case 1: data[i] ^= b; break;
                        case 2: data[i] ^= (c >> 16); break;
                        case 3: data[i] ^= d; break;
                        case 4: data[i] ^= (a >> 16); break;
                        case 5: data[i] ^= b; break;
                        case 6: data[i] ^= (c >> 16); break;
                        case 7: data[i] ^= d; break;
                    }
                }
                // Layout of the decoded chars: data[0] is the call kind and data[1] is the owner
                // name length, with the owner name starting at index 2. For example, if data[1] is
                // 5, the owner is chars 2 to 6, char 7 holds the member name length, and the name
                // starts at 8.
                Class owner = Class.forName(new String(data, 2, data[1]));
                // Only the single value marked here links a static method. Any other value is
                // looked up as a virtual method on the owner.
                switch (data[0]) {
                    case '\u00b8': // invokestatic
                        // Everything after the member name, up to the end of the data, is parsed
                        // as a method descriptor using f's class loader.
                        delegate = (lookup.findStatic(owner, new String(data, 3 + data[1], data[data[1] + 2]),
                                    MethodType.fromMethodDescriptorString(
                                            new String(data, 3 + data[1] + data[data[1] + 2],
                                                       data.length - (3 + data[1] + data[data[1] + 2])),
                                            f.class.getClassLoader())));
                        break;
                    default:
                        delegate = (lookup.findVirtual(owner, new String(data, 3 + data[1], data[data[1] + 2]),
                                    MethodType.fromMethodDescriptorString(
                                            new String(data, 3 + data[1] + data[data[1] + 2],
                                                       data.length - (3 + data[1] + data[data[1] + 2])),
                                            f.class.getClassLoader())));
                        break;
                }
                // Adapts the handle to the exact call site type. A mismatch throws
                // WrongMethodTypeException, which the catch records like any other exception.
                delegate = delegate.asType(callsiteType);
            } catch (Exception e) {
                err = e;
            }
        }
        // A ConstantCallSite is returned only when no step threw. Otherwise the recorded cause is
        // not attached to the BootstrapMethodError.
        if (initialized && (err == null)) {
            return new ConstantCallSite(delegate);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Cell 0: on first use, asks the handle$0 bootstrap for a call site of type (Object)Prototype.
     * Racing threads may each bootstrap, but keep makes them all use the first stored result.
     */
    private static com.android.dx.code.type.Prototype site$0(Object o) {
        Linkage$ c =
               Linkage$.cells.get(0);
        if (c == null) {
            try {
                c = Linkage$.keep(0,
                        Linkage$.site(
                                handle$0(), MethodHandles.lookup(),
                                "", type$1(), ""), null);
            } catch (LinkageError e) {
                c = Linkage$.keep(0, null, e);
            }
        }
        try {
            // The cast and the single Object argument make the call's type match type$1 exactly,
            // as invokeExact requires.
            return (com.android.dx.code.type.Prototype) ((CallSite) c.get()).getTarget().invokeExact(o);
        } catch (Throwable inner_t) {
            // Rethrows whatever the target threw without wrapping, including checked exceptions.
            throw Linkage$.pass(inner_t);
        }
    }

    /**
     * Cell 1 holds the bootstrap handle that every site$ helper shares. It is a static method of f
     * whose type is type$0.
     */
    private static MethodHandle handle$0() {
        Linkage$ c =
               Linkage$.cells.get(1);
        if (c == null) {
            try {
                c = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(f.class, "",
                                type$0()), null);
            } catch (ReflectiveOperationException e) {
                // A reflective failure is turned into the matching LinkageError and cached, so
                // later callers see the same error.
                c = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e) {
                c = Linkage$.keep(1, null,  e);
            }
        }
        return (MethodHandle) c.get();
    }

    /**
     * The bootstrap shape: lookup, name, call site type and an encoded string, returning Object.
     */
    private static MethodType type$0() {
        return MethodType.methodType(Object.class,
                new Class<?>[]{MethodHandles.Lookup.class, String.class,
                               MethodType.class, String.class});
    }

    private static MethodType type$1() {
        return MethodType.methodType(com.android.dx.code.type.Prototype.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Cell 2 links a site of type (Object)String, used in the middle of the constructor chain.
     */
    private static String site$1(Object o) {
        Linkage$ c =
               Linkage$.cells.get(2);
        if (c == null) {
            try {
                c = Linkage$.keep(2,
                        Linkage$.site(
                                handle$0(), MethodHandles.lookup(),
                                "", type$2(), ""), null);
            } catch (LinkageError e) {
                c = Linkage$.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.get()).getTarget().invokeExact(o);
        } catch (Throwable inner_t) {
            throw Linkage$.pass(inner_t);
        }
    }

    private static MethodType type$2() {
        return MethodType.methodType(String.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Cell 3 links a site of type (Object)y, the first step applied to n() in the constructor.
     */
    private static y site$2(Object o) {
        Linkage$ c =
               Linkage$.cells.get(3);
        if (c == null) {
            try {
                c = Linkage$.keep(3,
                        Linkage$.site(
                                handle$0(), MethodHandles.lookup(),
                                "", type$3(), ""), null);
            } catch (LinkageError e) {
                c = Linkage$.keep(3, null, e);
            }
        }
        try {
            return (y) ((CallSite) c.get()).getTarget().invokeExact(o);
        } catch (Throwable inner_t) {
            throw Linkage$.pass(inner_t);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(y.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Cell 4 links a site of type (Object)d.d.c, applied to m() when a(false) builds the cached
     * prototype.
     */
    private static com.android.dx.d.d.c site$3(Object o) {
        Linkage$ c =
               Linkage$.cells.get(4);
        if (c == null) {
            try {
                c = Linkage$.keep(4,
                        Linkage$.site(
                                handle$0(), MethodHandles.lookup(),
                                "", type$4(), ""), null);
            } catch (LinkageError e) {
                c = Linkage$.keep(4, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) c.get()).getTarget().invokeExact(o);
        } catch (Throwable inner_t) {
            throw Linkage$.pass(inner_t);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(com.android.dx.d.d.c.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Cell 5 links a two-argument site that returns a Prototype, and both arguments are passed
     * through unchanged.
     */
    private static com.android.dx.code.type.Prototype site$4(Object o, Object o_) {
        Linkage$ c =
               Linkage$.cells.get(5);
        if (c == null) {
            try {
                c = Linkage$.keep(5,
                        Linkage$.site(
                                handle$0(), MethodHandles.lookup(),
                                "", type$5(), ""), null);
            } catch (LinkageError e) {
                c = Linkage$.keep(5, null, e);
            }
        }
        try {
            return (com.android.dx.code.type.Prototype) ((CallSite) c.get()).getTarget().invokeExact(o, o_);
        } catch (Throwable inner_t) {
            throw Linkage$.pass(inner_t);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(com.android.dx.code.type.Prototype.class,
                new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Cell 6 links a two-argument site that returns int, used as the tie-breaker in b(a_2).
     */
    private static int site$5(Object o, Object o_) {
        Linkage$ c =
               Linkage$.cells.get(6);
        if (c == null) {
            try {
                c = Linkage$.keep(6,
                        Linkage$.site(
                                handle$0(), MethodHandles.lookup(),
                                "", type$6(), ""), null);
            } catch (LinkageError e) {
                c = Linkage$.keep(6, null, e);
            }
        }
        try {
            // The (int) cast makes the call's return type int, matching type$6.
            return (int) ((CallSite) c.get()).getTarget().invokeExact(o, o_);
        } catch (Throwable inner_t) {
            throw Linkage$.pass(inner_t);
        }
    }

    private static MethodType type$6() {
        return MethodType.methodType(int.class,
                new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Cell 7 has the same type as cell 4 but is a separate site.
     */
    private static com.android.dx.d.d.c site$6(Object o) {
        Linkage$ c =
               Linkage$.cells.get(7);
        if (c == null) {
            try {
                c = Linkage$.keep(7,
                        Linkage$.site(
                                handle$0(), MethodHandles.lookup(),
                                "", type$4(), ""), null);
            } catch (LinkageError e) {
                c = Linkage$.keep(7, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) c.get()).getTarget().invokeExact(o);
        } catch (Throwable inner_t) {
            throw Linkage$.pass(inner_t);
        }
    }

    /**
     * Cell 8 links a site of type (Object)int, the final step of b(boolean).
     */
    private static int site$7(Object o) {
        Linkage$ c =
               Linkage$.cells.get(8);
        if (c == null) {
            try {
                c = Linkage$.keep(8,
                        Linkage$.site(
                                handle$0(), MethodHandles.lookup(),
                                "", type$7(), ""), null);
            } catch (LinkageError e) {
                c = Linkage$.keep(8, null, e);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(o);
        } catch (Throwable inner_t) {
            throw Linkage$.pass(inner_t);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(int.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Cell 9 links a site of type (Object)d.d.b, the first step of b(boolean).
     */
    private static com.android.dx.d.d.b site$8(Object o) {
        Linkage$ c =
               Linkage$.cells.get(9);
        if (c == null) {
            try {
                c = Linkage$.keep(9,
                        Linkage$.site(
                                handle$0(), MethodHandles.lookup(),
                                "", type$8(), ""), null);
            } catch (LinkageError e) {
                c = Linkage$.keep(9, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.b) ((CallSite) c.get()).getTarget().invokeExact(o);
        } catch (Throwable inner_t) {
            throw Linkage$.pass(inner_t);
        }
    }

    private static MethodType type$8() {
        return MethodType.methodType(com.android.dx.d.d.b.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Cell 10 links a site of type (Object)boolean, used by j().
     */
    private static boolean site$9(Object o) {
        Linkage$ c =
               Linkage$.cells.get(10);
        if (c == null) {
            try {
                c = Linkage$.keep(10,
                        Linkage$.site(
                                handle$0(), MethodHandles.lookup(),
                                "", type$9(), ""), null);
            } catch (LinkageError e) {
                c = Linkage$.keep(10, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) c.get()).getTarget().invokeExact(o);
        } catch (Throwable inner_t) {
            throw Linkage$.pass(inner_t);
        }
    }

    private static MethodType type$9() {
        return MethodType.methodType(boolean.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Cell 11 shares type$9 with cell 10 but is cached on its own, for k().
     */
    private static boolean site$10(Object o) {
        Linkage$ c =
               Linkage$.cells.get(11);
        if (c == null) {
            try {
                c = Linkage$.keep(11,
                        Linkage$.site(
                                handle$0(), MethodHandles.lookup(),
                                "", type$9(), ""), null);
            } catch (LinkageError e) {
                c = Linkage$.keep(11, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) c.get()).getTarget().invokeExact(o);
        } catch (Throwable inner_t) {
            throw Linkage$.pass(inner_t);
        }
    }


    // One cell per call site: the linked value or the linkage error, set once.
    private static final class Linkage$ {
        /**
         * Exactly one of value and error is normally set. get() checks error first.
         */
        final Object value;
        final LinkageError error;
        /**
         * Twelve slots, indexed 0 to 11, one for each helper in the class.
         */
        final static AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray(12);
        Linkage$(Object o, LinkageError e) {
            value = o; error = e;
        }
        /**
         * compareAndSet from null means the first stored cell wins. A caller that loses the race
         * gets the winner's cell back, not its own.
         */
        static Linkage$ keep(int i, Object o, LinkageError e) {
            cells.compareAndSet(i, null, new Linkage$(o, e));
            return cells.get(i);
        }
        Object get() {
            if (error != null) { throw error; }
            else { return value; }
        }
        /**
         * args[2] is the requested MethodType. The returned site must be a CallSite whose target
         * has exactly that type, or linking fails.
         */
        static Object site(MethodHandle delegate, Object... args) {
            try {
                Object rc = delegate.invokeWithArguments(args);
                if (!(rc instanceof CallSite)) { throw new ClassCastException(); }
                if (!((CallSite) rc).getTarget().type().equals(args[2])) { throw new WrongMethodTypeException(); }
                return rc;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * Demands a handle whose first parameter is a Lookup and that takes at least two
         * parameters. Its result is passed through an identity handle of type args[2], which casts
         * it to that class or throws.
         */
        static Object constant(MethodHandle delegate, Object... args) {
            try {
                if (!((delegate.type().parameterCount() >= 2) && (MethodHandles.Lookup.class == delegate.type().parameterType(0)))) {
                    throw new BootstrapMethodError();
                }
                return (MethodHandles.identity((Class) args[2])).invoke(delegate.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * Keeps a LinkageError cause if there is one. Otherwise it maps the exception to the
         * matching error type, for example NoSuchMethodException to NoSuchMethodError, with
         * IncompatibleClassChangeError as the default.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            LinkageError le = null;
            if (e.getCause() instanceof LinkageError) {
                le = (LinkageError) e.getCause();
            } else {
                le = new IncompatibleClassChangeError(e.getMessage());
                if (e instanceof IllegalAccessException) { le = new IllegalAccessError(e.getMessage()); }
                if (e instanceof NoSuchMethodException) { le = new NoSuchMethodError(e.getMessage()); }
                if (e instanceof NoSuchFieldException) { le = new NoSuchFieldError(e.getMessage()); }
                // The cause is the exception's own cause if present, and otherwise the exception
                // itself.
                le.initCause((e.getCause() == null) ? e : e.getCause());
            }
            return le;
        }
        /**
         * The cast to T is erased, so t is thrown unchanged without being declared. The return
         * type lets callers write throw pass(t) so the compiler sees the method end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
