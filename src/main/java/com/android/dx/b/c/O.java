/*
 * Keeps a sorted map from com.android.dx.d.c.f keys to N entries and exposes it through lookup,
 * get-or-create, index and write methods. Lookups throw when a key has no entry, while the
 * synchronized get-or-create method is the one that adds entries. The write method emits the entry
 * count and, for a non-empty map, the value of h(). Calls on the map and on StringBuilder go
 * through private site methods. Each one links a call site once through the bootstrap method Mr,
 * caches it in a Linkage$ cell, and then invokes its target exactly.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The TreeMap field is created without a comparator, so keys are ordered by their natural ordering
 * and must be mutually comparable when they are added.
 */
public final class O extends L {
    /** all entries, sorted by key */
    private final TreeMap<com.android.dx.d.c.f, N> a;

    /**
     * The superclass gets a name built by I$ae.d plus the owning file, and the map starts empty.
     */
    public O(v file) {
        super(I$ae.d(""), file);
        this.a = new TreeMap<>();
    }

    /**
     * Returns whatever the call site in cell 0 produces from the map, typed as a Collection.
     */
    @Override
    public Collection<? extends H> a() {
        return site$0(a);
    }

    /**
     * Finds and returns the entry for the given constant.
     *
     * @param cst {@code non-null;} the constant to find
     * @return {@code non-null;} the associated entry
     */
    @Override
    public G a(com.android.dx.d.c.a_2 cst) {
        if (cst == null) {
            throw new NullPointerException(j$r.G(""));
        }

        j();

        // The cast means a constant that is not a com.android.dx.d.c.f fails with
        // ClassCastException before any lookup happens.
        G result = (G) site$1(a, (com.android.dx.d.c.f) cst);

        // A missing key is an error here rather than a null return, so callers can rely on the
        // documented non-null result.
        if (result == null) {
            throw new IllegalArgumentException(j$r.G(""));
        }

        return result;
    }

    /**
     * Writes the entry count and, when there are entries, the value of
     * {@code h()}, annotating both if the output annotates.
     *
     * @param out {@code non-null;} where to write to
     */
    public void a(com.android.dx.f.a_2 out) {
        j();

        int sz = site$2(a);
        // With no entries the second written value is 0 rather than h(); for example sz = 0 writes
        // 0 and 0.
        int directoryOff = (sz == 0) ? 0 : h();

        // Annotations are added only when out.a() is true, and they come before the two values
        // they describe. Each one is a prefix string followed by the String form of sz or
        // directoryOff.
        if (out.a()) {
            out.a(4, site$3(site$4(site$5(new StringBuilder(), Y$G.I("")), 
                site$6(sz))));

            out.a(4, site$7(site$8(site$9(new StringBuilder(), Y$G.I("")),
                site$10(directoryOff))));
        }

        // The count is always written before directoryOff, so a reader sees the count first.
        out.c(sz);
        out.c(directoryOff);
    }

    /**
     * Gets the existing entry for the given key, or installs a new one.
     *
     * @param handle {@code non-null;} the key
     * @return {@code non-null;} the mapped instance
     */
    public synchronized N a(com.android.dx.d.c.f handle) {
        if (handle == null) {
            throw new NullPointerException(I$ae.d(""));
        }

        k();

        // The lookup and the insert happen under this object's lock, so two concurrent calls of
        // this method with equal keys end up sharing one N instead of each storing its own.
        N result = (N) site$11(a, handle);

        if (result == null) {
            // A new entry is built from the key alone and stored under that same key, so later
            // lookups with an equal key return it.
            result = new N(handle);
            site$12(a, handle, result);
        }

        return result;
    }

    /**
     * Gets the index of the entry for the given key.
     *
     * @param handle {@code non-null;} the key in question
     * @return the entry's index
     */
    public int b(com.android.dx.d.c.f handle) {
        if (handle == null) {
            throw new NullPointerException(I$ae.d(""));
        }

        j();

        // Unlike the get-or-create method, this one never adds a key; an unknown key leads to
        // IllegalArgumentException.
        N result = (N) site$13(a, handle);

        if (result == null) {
            throw new IllegalArgumentException(I$ae.d(""));
        }

        // The int is whatever the call site in cell 15 derives from the found entry.
        return site$14(result);
    }

    /**
     * Bootstrap for the call sites below: decodes the target class, method
     * name and descriptor from {@code extra} with a key taken from
     * {@code name}, and binds the found method to {@code type}.
     */
    private static Object Mr(MethodHandles.Lookup caller, String name, MethodType type, String extra) {
        char[] main;
        MethodHandle method;

        int v0, v1, v2, v3;
        int[] key;

        decode: {
            try {
                key = new int[4];

                // The key comes from the first eight chars of name, packed two per int with the
                // higher-index char in the upper 16 bits. For example, chars 0x0041 and 0x0042 at
                // positions 0 and 1 give key[0] = 0x00420041. A name shorter than eight chars
                // throws, and that ends up as BootstrapMethodError.
                char[] sk = name.toCharArray();

                key[0] = sk[1] << 16 | sk[0];
                key[1] = sk[3] << 16 | sk[2];
                key[2] = sk[5] << 16 | sk[4];
                key[3] = sk[7] << 16 | sk[6];

                main = extra.toCharArray();

                // The four state words start at zero and are never reset, so each 8-char block
                // continues from the state the previous block left.
                v0 = 0; v1 = 0; v2 = 0; v3 = 0;

                for(int i = 0, n = main.length; i < n; ++i) {
                    // At the start of every 8-char block the state is mixed for 48 rounds. Each
                    // round updates v0 from v1, then v1 from the new v0, and likewise v2 from v3,
                    // then v3 from the new v2, each adding key[j % 4] + j.
                    if (i % 8 == 0) {
                        for(int j = 0; j <= 47; ++j) {
                            v0 += (v1 + ((v1 << 6) ^ (v1 >> 8))) + (key[j % 4] + j);

                            v1 += (v0 + ((v0 << 6) ^ (v0 >> 8))) + (key[j % 4] + j);

                            v2 += (v3 + ((v3 << 6) ^ (v3 >> 8))) + (key[j % 4] + j);

                            v3 += (v2 + ((v2 << 6) ^ (v2 >> 8))) + (key[j % 4] + j);
                        }
                    }

                    int r = i % 8;

                    // The char cast keeps only the low 16 bits. Positions 0 and 4 therefore XOR
                    // with bits 16 to 31 of v1, positions 2 and 6 with bits 16 to 31 of v3,
                    // positions 1 and 5 with the low half of v0, and positions 3 and 7 with the
                    // low half of v2.
                    switch (r) {
                        case 0:
                            main[i] = (char) (main[i] ^ (v1 >> 16));

                            break;
                        case 1:
                            main[i] = (char) (main[i] ^ v0);

                            break;
                        case 2:
                            main[i] = (char) (main[i] ^ (v3 >> 16));

                            break;
                        case 3:
                            main[i] = (char) (main[i] ^ v2);

                            break;
                        case 4:
                            main[i] = (char) (main[i] ^ (v1 >> 16));

                            break;
                        case 5:
                            main[i] = (char) (main[i] ^ v0);

                            break;
                        case 6:
                            main[i] = (char) (main[i] ^ (v3 >> 16));

                            break;
                        case 7:
                            main[i] = (char) (main[i] ^ v2);

                            break;
                        default:
                            break;
                    }
                }

                // The decoded array is laid out as a selector at index 0, the class-name length at
                // 1, and the class name from 2. Next come the method-name length at main[1]+2,
                // then the name, then the descriptor to the end. For example, main[1] = 5 and a
                // name length of 3 put the descriptor at 5+3+2+1 = 11.
                Class<?> cls = Class.forName(new String(main, 2, main[1]));
                MethodHandle invoker;

                // A selector equal to 0xb8 resolves a static method; every other value resolves a
                // virtual one. The descriptor is parsed with O's class loader in both cases.
                switch (main[0]) {
                    case 0xb8: {
                        invoker = caller.findStatic(cls, 
                            new String(main, main[1] + 2 + 1, main[main[1] + 2]), 
                            MethodType.fromMethodDescriptorString(
                                new String(main, main[1] + main[main[1] + 2] + 2 + 1, 
                                    main.length - (main[1] + main[main[1] + 2] + 2 + 1)), 
                                O.class.getClassLoader()));
                    
                        break;
                    }
                    default: {
                        invoker = caller.findVirtual(cls, 
                            new String(main, main[1] + 2 + 1, main[main[1] + 2]), 
                            MethodType.fromMethodDescriptorString(
                                new String(main, main[1] + main[main[1] + 2] + 2 + 1, 
                                    main.length - (main[1] + main[main[1] + 2] + 2 + 1)), 
                                O.class.getClassLoader()));
                    }
                }

                // asType adapts the found handle to the call site's type, so the later invokeExact
                // calls match exactly. A type that cannot be adapted throws and is reported like
                // any other failure.
                method = invoker.asType(type);
            } catch (Exception e) {
                // Any Exception from parsing, lookup or adaptation skips the return and ends in a
                // BootstrapMethodError without a cause. Errors are not caught here and propagate
                // as they are.
                break decode;
            }
          
            return new ConstantCallSite(method);
        }

        throw new BootstrapMethodError();
    }

    /**
     * The site is linked lazily on first use. The link in cell 0 is built by passing the bootstrap
     * handle, a lookup for O and type$1 to Linkage$.site.
     */
    private static Collection site$0(Object a0) {
        Linkage$ link = Linkage$.cells.get(0);

        if (link == null) {
            try {
                link = Linkage$.keep(0, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$1(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(0, null, t);
            }
        }

        try {
            // invokeExact needs the target type to equal type$1 exactly. Linkage$.site checks
            // this, and any Throwable from the target is rethrown unchanged through pass.
            return (Collection) ((CallSite) link.get()).getTarget().invokeExact(a0);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Cell 1 holds the bootstrap handle, a static method of O found with the type$0 signature.
     * That signature matches Mr's parameters: Lookup, String, MethodType, String returning Object.
     */
    private static MethodHandle handle$0() {
        Linkage$ link = Linkage$.cells.get(1);

        if (link == null) {
            try {
                link = Linkage$.keep(1, MethodHandles.lookup().findStatic(
                    O.class, "", type$0()), null);
            } catch (ReflectiveOperationException ex) {
                // Reflective lookup failures become the matching LinkageError through failure
                // before they are cached.
                link = Linkage$.keep(1, null, Linkage$.failure(ex));
            } catch (LinkageError t) {
                link = Linkage$.keep(1, null, t);
            }
        }

        return (MethodHandle) link.get();
    }

    private static MethodType type$0() {
        return MethodType.methodType(Object.class, new Class<?>[] {
            MethodHandles.Lookup.class, String.class, MethodType.class, String.class 
        });
    }

    /**
     * Signature of the cell 0 site: one Object in, a Collection out.
     */
    private static MethodType type$1() {
        return MethodType.methodType(Collection.class, new Class<?>[] {
            Object.class 
        });
    }

    /**
     * Uses cell 2 with type$2. It follows the same link-once, cache and invokeExact steps as
     * site$0, and only the cell index and call type differ between the site methods.
     */
    private static Object site$1(Object a0, Object a1) {
        Linkage$ link = Linkage$.cells.get(2);

        if (link == null) {
            try {
                link = Linkage$.keep(2, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$2(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(2, null, t);
            }
        }

        try {
            return (Object) ((CallSite) link.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodType type$2() {
        return MethodType.methodType(Object.class, new Class<?>[] {
            Object.class, Object.class 
        });
    }

    /**
     * Uses cell 3 with type$3. The int return must be matched exactly by the linked target.
     */
    private static int site$2(Object a0) {
        Linkage$ link = Linkage$.cells.get(3);

        if (link == null) {
            try {
                link = Linkage$.keep(3, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$3(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(3, null, t);
            }
        }

        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(a0);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(Integer.TYPE, new Class<?>[] {
            Object.class 
        });
    }

    private static String site$3(Object a0) {
        Linkage$ link = Linkage$.cells.get(4);

        if (link == null) {
            try {
                link = Linkage$.keep(4, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$4(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(4, null, t);
            }
        }

        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(a0);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(String.class, new Class<?>[] {
            Object.class 
        });
    }

    /**
     * Uses cell 5. type$5 is shared with site$5, site$8 and site$9, which use cells 6, 9 and 10,
     * so each gets its own link even though the types are equal.
     */
    private static StringBuilder site$4(Object a0, Object a1) {
        Linkage$ link = Linkage$.cells.get(5);

        if (link == null) {
            try {
                link = Linkage$.keep(5, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$5(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(5, null, t);
            }
        }

        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static StringBuilder site$5(Object a0, Object a1) {
        Linkage$ link = Linkage$.cells.get(6);

        if (link == null) {
            try {
                link = Linkage$.keep(6, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$5(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(6, null, t);
            }
        }

        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Uses cell 7 with type$6, taking a primitive int; site$10 uses the same type in cell 11.
     */
    private static String site$6(int a0) {
        Linkage$ link = Linkage$.cells.get(7);

        if (link == null) {
            try {
                link = Linkage$.keep(7, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$6(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(7, null, t);
            }
        }

        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(a0);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodType type$6() {
        return MethodType.methodType(String.class, new Class<?>[] {
            Integer.TYPE 
        });
    }

    private static String site$7(Object a0) {
        Linkage$ link = Linkage$.cells.get(8);

        if (link == null) {
            try {
                link = Linkage$.keep(8, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$4(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(8, null, t);
            }
        }

        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(a0);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static StringBuilder site$8(Object a0, Object a1) {
        Linkage$ link = Linkage$.cells.get(9);

        if (link == null) {
            try {
                link = Linkage$.keep(9, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$5(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(9, null, t);
            }
        }

        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static StringBuilder site$9(Object a0, Object a1) {
        Linkage$ link = Linkage$.cells.get(10);

        if (link == null) {
            try {
                link = Linkage$.keep(10, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$5(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(10, null, t);
            }
        }

        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static String site$10(int a0) {
        Linkage$ link = Linkage$.cells.get(11);

        if (link == null) {
            try {
                link = Linkage$.keep(11, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$6(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(11, null, t);
            }
        }

        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(a0);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static Object site$11(Object a0, Object a1) {
        Linkage$ link = Linkage$.cells.get(12);

        if (link == null) {
            try {
                link = Linkage$.keep(12, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$2(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(12, null, t);
            }
        }

        try {
            return (Object) ((CallSite) link.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Uses cell 13, the only three-argument site; its result is not used by the get-or-create
     * method.
     */
    private static Object site$12(Object a0, Object a1, Object a2) {
        Linkage$ link = Linkage$.cells.get(13);

        if (link == null) {
            try {
                link = Linkage$.keep(13, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$7(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(13, null, t);
            }
        }

        try {
            return (Object) ((CallSite) link.get()).getTarget().invokeExact(a0, a1, a2);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(Object.class, new Class<?>[] {
            Object.class, Object.class, Object.class 
        });
    }

    private static Object site$13(Object a0, Object a1) {
        Linkage$ link = Linkage$.cells.get(14);

        if (link == null) {
            try {
                link = Linkage$.keep(14, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$2(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(14, null, t);
            }
        }

        try {
            return (Object) ((CallSite) link.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static int site$14(Object a0) {
        Linkage$ link = Linkage$.cells.get(15);

        if (link == null) {
            try {
                link = Linkage$.keep(15, 
                    Linkage$.site(O.handle$0(), MethodHandles.lookup(), "", 
                        type$3(), ""), null);
            } catch (LinkageError t) {
                link = Linkage$.keep(15, null, t);
            }
        }

        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(a0);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] {
            Object.class, Object.class 
        });
    }

    /** Per cell, the linked call site or handle, or the error from linking it. */
    private static final class Linkage$ {
        /**
         * There are 16 cells: 0 for site$0, 1 for the bootstrap handle, and 2 to 15 for site$1 to
         * site$14.
         */
        static final AtomicReferenceArray<Linkage$> cells =
            new AtomicReferenceArray<Linkage$>(16);

        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps only the first value stored in a cell. A thread that loses a linking
         * race gets the winner's entry back, so all callers share one call site or one error.
         */
        static Linkage$ keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        /**
         * A cached error is thrown on every call, so a site that failed to link keeps failing the
         * same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }

            return value;
        }

        /**
         * args[2] is the MethodType passed by the site methods. The bootstrap result must be a
         * CallSite whose target has exactly that type, or the exact invocation in the site methods
         * would fail.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);

                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
          
                MethodHandle target = ((CallSite) result).getTarget();
          
                if (!target.type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
          
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is a Lookup. It then
         * passes the bootstrap result through an identity handle on the class in args[2], which
         * converts it to that type or throws.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
          
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * A LinkageError already wrapped as the cause is returned directly. Otherwise the
         * exception type picks the error: IllegalAccessException gives IllegalAccessError,
         * NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException gives
         * NoSuchFieldError, and anything else gives IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
      
            LinkageError result = new IncompatibleClassChangeError(cause.getMessage());
      
            if (cause instanceof IllegalAccessException) {
                result = new IllegalAccessError(cause.getMessage());
            }
      
            if (cause instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(cause.getMessage());
            }
      
            if (cause instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(cause.getMessage());
            }
      
            // The new error's cause is the inner cause when one exists, else the reflective
            // exception itself.
            result.initCause(cause.getCause() == null ? cause : cause.getCause());
            return result;
        }

        /**
         * The unchecked cast lets a checked Throwable leave without being declared. The
         * RuntimeException return type lets callers write throw pass(ex), which satisfies the
         * compiler even though pass never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            throw (T) ex;
        }
    }
}
