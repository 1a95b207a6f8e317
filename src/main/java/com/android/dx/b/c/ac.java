/*
 * Interns keys in a TreeMap so that each key maps to one stored ab item, and numbers those items
 * in sorted key order. The a(...) overloads that add items call k() before changing the map. The
 * lookups a(a_2) and b(y), and the writer a(out), call j() first. b() then hands each item a
 * running position starting at zero, and a(out) writes the item count followed by an offset. Work
 * on the map and on the items goes through private site$N helpers. Each helper links a call site
 * once through the bootstrap hX and keeps it, or the error raised while linking it, in one of 21
 * shared atomic cells.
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
 * Section of items kept in a map sorted by their keys. {@link #b()} hands
 * each item its position in key order.
 */
public final class ac extends ag {
    /** {@code non-null;} map of keys to their items */
    private final TreeMap<com.android.dx.d.c.y, ab> a;

    /**
     * Constructs an instance.
     */
    public ac(v file) {
        super(N$Q.x(""), file, 4);

        // A TreeMap iterates in key order, so b() numbers the items by key rather than by
        // insertion order. A key can hold only one entry, which is what lets the a(ab) overload
        // return an existing item instead of storing a duplicate.
        a = new TreeMap<com.android.dx.d.c.y, ab>();
    }

    /** {@inheritDoc} */
    @Override
    public Collection<? extends H> a() {
        // Passes the map to site$0, whose linked target produces the collection returned here.
        return site$0(a);
    }

    /**
     * Looks up and returns the item for the given constant.
     *
     * @param cst {@code non-null;} constant to look up
     * @return {@code non-null;} the matching item
     * @throws IllegalArgumentException thrown if there is no matching
     * item
     */
    @Override
    public G a(com.android.dx.d.c.a_2 cst) {
        // The null check comes before j(), so a null constant fails with a NullPointerException
        // before any other step runs.
        if (cst == null) {
            throw new NullPointerException(I$ae.d(""));
        }

        j();

        // The cast to y throws ClassCastException for a constant of any other a_2 subtype before
        // the lookup happens. The item found is then cast to G.
        G result = (G) site$1(a, (com.android.dx.d.c.y) cst);

        if (result != null) {
            return result;
        } else {
            // A constant that was never interned is reported with an IllegalArgumentException
            // rather than a null result.
            throw new IllegalArgumentException(I$ae.d(""));
        }
    }

    /**
     * Writes the item count and the offset, which is zero when there are
     * no items.
     *
     * @param out {@code non-null;} where to write to
     */
    public void a(com.android.dx.f.a_2 out) {
        j();

        int sz = site$2(a);
        // An empty section writes 0 as its offset and never calls h(). With 3 items the offset is
        // whatever h() returns.
        int stringPoolOff = (sz == 0) ? 0 : h();

        // Only when out.a() is true are two text notes of width 4 written. Each is built on a
        // fresh StringBuilder from a label and a string form of the number that follows it, first
        // sz and then stringPoolOff.
        if (out.a()) {
            out.a(4, site$3(site$4(site$5(new StringBuilder(), N$Q.x("")), site$6(sz))));
            out.a(4, site$7(site$8(site$9(new StringBuilder(), N$Q.x("")), site$10(stringPoolOff))));
        }

        // The count is written before the offset, and both come after the notes, so readers of the
        // output find them in that order.
        out.c(sz);
        out.c(stringPoolOff);
    }

    /**
     * Interns a key made from the given string and returns the
     * corresponding {@link ab}.
     */
    public ab a(String data) {
        // Builds a new key and a new ab around the string and interns them. If the key is already
        // present, the new ab is dropped and the stored one is returned.
        return a(new ab(new com.android.dx.d.c.y(data)));
    }

    /**
     * Interns the given key and returns the corresponding {@link ab}.
     */
    public ab a(com.android.dx.d.c.y data) {
        // Same as the String overload, except that the caller supplies the key.
        return a(new ab(data));
    }

    /**
     * Adds an item to the pool if it is not already interned.
     *
     * @param e the {@link ab} to add
     *
     * @return the item already stored under the key of the given
     * {@link ab}, or the given {@link ab} itself if it has been added.
     */
    public synchronized ab a(ab e) {
        // The method is synchronized, so two threads calling it cannot interleave the lookup and
        // the insert below.
        if (e == null) throw new NullPointerException(Y$G.I(""));

        // k() runs before the map is read or changed, and a null item has already been rejected.
        k();

        // Look for a previous insertion
        com.android.dx.d.c.y key = site$11(e);
        // The first item stored under a key wins. Interning "x" twice returns the same ab object
        // both times, and the second wrapper is discarded.
        ab old = (ab) site$12(a, key);
        if (old != null) return old;

        // Install the item.
        site$13(a, key, e);
        // Reaching this line means the key was absent, so the caller's own ab is now the stored
        // item.
        return e;
    }

    /**
     * Interns both keys taken from the given constant.
     */
    public synchronized void a(com.android.dx.d.c.w pair) {
        // Both keys from the pair go through the a(y) overload, which interns each one once.
        // Nested synchronized calls on the same instance re-enter the monitor already held here,
        // so they do not block. If both keys are equal, only one entry results.
        a(site$14(pair));
        a(site$15(pair));
    }

    /**
     * Returns the index of the item stored under the given key. The key
     * must not be {@code null} and must already be interned.
     */
    public int b(com.android.dx.d.c.y cst) {
        // Both a null key and a key that was never interned are rejected with an exception; a
        // missing key is never treated as a valid index.
        if (cst == null) throw new NullPointerException(Y$G.I(""));

        j();

        ab item = (ab) site$16(a, cst);

        if (item == null) throw new IllegalArgumentException(Y$G.I(""));

        // Returns the int that site$17 yields for the stored item. By the class comment, this is
        // the position assigned in b(), so the value only matches key order once b() has run.
        return site$17(item);
    }

    /**
     * Walks the collection site$18 derives from the map and passes each element together with a
     * running counter. Post-increment hands out the current value first, so keys "a", "b" and "c"
     * receive 0, 1 and 2.
     */
    @Override
    protected void b() {
        int first = 0;
        for (Object item : site$18(a)) {
            site$19(item, first++);
        }
    }

    /**
     * Bootstrap for the call sites of this class. The call-site name keys the
     * decoding of the last argument into the owner class, the method name and
     * its descriptor; the result is bound to a static or virtual method.
     */
    private static Object hX(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        MethodHandle handle;
        try {
            // key words built from the first eight characters of the name
            int[] vector = new int[4];
            // The name must be at least eight characters long. A shorter name throws inside the
            // try block, and the catch below turns that into a BootstrapMethodError.
            char[] key = name.toCharArray();
            for (int i = 0; i < vector.length; i++) {
                // Shift binds tighter than OR, so each word holds the odd-indexed character in its
                // high 16 bits and the even-indexed character in its low 16 bits. Word 0 comes
                // from characters 1 and 0, and word 3 from characters 7 and 6.
                vector[i] = key[(i << 1) + 1] << 16 | key[i << 1];
            }

            // All four state words start at zero, so the key stream depends only on the four words
            // taken from the name.
            int x = 0, y = 0, w = 0, z = 0;

            char[] cipher = encoded.toCharArray();
            for (int i = 0; i < cipher.length; i++) {
                // State changes only at indices 0, 8, 16 and so on. Each of these runs 48 rounds
                // that mix the state with a key word, chosen by round modulo 4, plus the round
                // number. All sums wrap in int arithmetic, and >> keeps the sign.
                if (i % 8 == 0) {
                    // advance the key stream once per block of eight characters
                    for (int round = 0; round <= 47; round++) {
                        y += x + ((x << 6) ^ (x >> 8)) + (vector[round % 4] + round);
                        x += y + ((y << 6) ^ (y >> 8)) + (vector[round % 4] + round);
                        z += w + ((w << 6) ^ (w >> 8)) + (vector[round % 4] + round);
                        w += z + ((z << 6) ^ (z >> 8)) + (vector[round % 4] + round);
                    }
                }

                // The position within each block of eight selects the mask. Positions 0 and 4 take
                // the high half of x, 1 and 5 take y, 2 and 6 take the high half of w, and 3 and 7
                // take z. The compound XOR on a char keeps only the low 16 bits of the mask.
                switch (i % 8) {
                    case 0: case 4: cipher[i] ^= (x >> 16); break;
                    case 1: case 5: cipher[i] ^= y;         break;
                    case 2: case 6: cipher[i] ^= (w >> 16); break;
                    case 3: case 7: cipher[i] ^= z;         break;
                    default: break;
                }
            }

            // layout: kind, class name length, class name, method name length, method name, descriptor
            Class<?> clazz = Class.forName(new String(cipher, 2, cipher[1]));
            MethodHandle target;
            // Only one kind character selects a static lookup. Every other value resolves a
            // virtual method, with the descriptor parsed through this class's loader.
            switch (cipher[0]) {
                case '\u00b8':
                    target = lookup.findStatic(clazz, new String(cipher, cipher[1] + 3, cipher[cipher[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(cipher,
                                    cipher[1] + cipher[cipher[1] + 2] + 3,
                                    cipher.length - (cipher[1] + cipher[cipher[1] + 2] + 3)),
                                    ac.class.getClassLoader()));
                    break;
                default:
                    target = lookup.findVirtual(clazz, new String(cipher, cipher[1] + 3, cipher[cipher[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(cipher,
                                    cipher[1] + cipher[cipher[1] + 2] + 3,
                                    cipher.length - (cipher[1] + cipher[cipher[1] + 2] + 3)),
                                    ac.class.getClassLoader()));
                    break;
            }
            // asType adapts the found method to the call-site type that was requested. A mismatch
            // throws WrongMethodTypeException, which the catch below picks up.
            handle = target.asType(type);
        } catch (Exception e) {
            // Every Exception raised during decoding or lookup becomes a BootstrapMethodError that
            // carries no cause. Errors are not caught here and pass through unchanged.
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite keeps this target for the life of the site, so each site is decoded
        // only once.
        return new ConstantCallSite(handle);
    }

    /** Holds each linked call site, or the error raised while linking it. */
    private static final class Linkage$ {
        /**
         * Index 1 holds the bootstrap handle. Index 0 and indices 2 through 20 each belong to one
         * site$N helper, in the order the helpers are declared.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(21);

        Object value = null;
        LinkageError error = null;

        private Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int index, Object value, LinkageError error) {
            // compareAndSet fills a cell only while it is empty. When two threads race, the first
            // stored result wins, and both callers get that same cell back from the read below.
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        Object get() {
            // A cached linking error is thrown again on every use, so a site that failed once
            // keeps failing the same way and is never linked again.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle boot, Object... argv) {
            Object site;
            try {
                // The bootstrap receives a lookup, a name, the requested MethodType and an extra
                // string, in that order.
                site = boot.invokeWithArguments(argv);
                if (!(site instanceof CallSite))
                    throw new ClassCastException();
                // argv[2] is the requested MethodType. A target of any other type is refused
                // before the site can be cached.
                if (!((CallSite) site).getTarget().type().equals(argv[2]))
                    throw new WrongMethodTypeException();
            } catch (Error e) {
                // Errors pass through as they are, and any other Throwable is wrapped. Because
                // BootstrapMethodError is a LinkageError, the site$N helpers catch either kind and
                // cache it.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return site;
        }

        static Object constant(MethodHandle boot, Object... argv) {
            Object value = null;
            try {
                if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                value = MethodHandles.identity((Class<?>) argv[2]).invoke(boot.invokeWithArguments(argv));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return value;
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            LinkageError error = null;

            // A LinkageError found as the cause is reused directly rather than wrapped.
            if (ex.getCause() instanceof LinkageError) {
                error = (LinkageError) ex.getCause();
            } else {
                // IncompatibleClassChangeError is the default. The three checks below replace it
                // for access, missing-method and missing-field failures; these exception types are
                // disjoint, so at most one replacement applies.
                error = new IncompatibleClassChangeError(ex.getMessage());
                if (ex instanceof IllegalAccessException)
                    error = new IllegalAccessError(ex.getMessage());
                if (ex instanceof NoSuchMethodException)
                    error = new NoSuchMethodError(ex.getMessage());
                if (ex instanceof NoSuchFieldException)
                    error = new NoSuchFieldError(ex.getMessage());
                // The new error's cause is the original cause when there is one, and otherwise the
                // reflective exception itself.
                error.initCause(ex.getCause() == null ? ex : ex.getCause());
            }

            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            // The cast to an erased type variable is unchecked, so any Throwable, checked ones
            // included, is rethrown unwrapped. The RuntimeException return type only lets callers
            // write throw pass(t).
            throw (T) ex;
        }
    }

    private static Collection site$0(Object object) {
        try {
            // The first call links the site and caches it in cell 0, and later calls reuse the
            // cached entry.
            Linkage$ cell = Linkage$.cells.get(0);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(0, null, ex);
                }
            }
            // invokeExact demands that the static types at this call match type$1 exactly, which
            // is why the result is cast to Collection on the same expression.
            return (Collection) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            // Failures from linking or from the target reach the caller unwrapped.
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static MethodHandle handle$0() {
        Linkage$ cell = Linkage$.cells.get(1);
        if (cell == null) {
            try {
                // Looks up a static method of this class whose signature is type$0, the same shape
                // as hX. The resulting handle is cached in cell 1 and shared by every site$N
                // helper.
                cell = Linkage$.keep(1, MethodHandles.lookup().findStatic(ac.class, "", type$0()), null);
            } catch (ReflectiveOperationException ex) {
                // Reflective lookup failures are mapped to matching LinkageErrors before being
                // cached, so later calls get the same error back.
                cell = Linkage$.keep(1, null, Linkage$.failure(ex));
            } catch (LinkageError ex) {
                cell = Linkage$.keep(1, null, ex);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType type$0() {
        // The parameter order here must match the argument order that Linkage$.site passes to the
        // bootstrap.
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType type$1() {
        return MethodType.methodType(Collection.class, new Class<?>[]{Object.class});
    }

    private static Object site$1(Object object, Object object2) {
        try {
            Linkage$ cell = Linkage$.cells.get(2);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(2, null, ex);
                }
            }
            // Takes the map and a key and returns the matched object, or null; a(a_2) relies on
            // null meaning a missing key.
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static MethodType type$2() {
        return MethodType.methodType(Object.class, new Class<?>[]{Object.class, Object.class});
    }

    private static int site$2(Object object) {
        try {
            Linkage$ cell = Linkage$.cells.get(3);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(3, null, ex);
                }
            }
            // Yields the int that a(out) writes as the item count.
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }

    private static String site$3(Object object) {
        try {
            Linkage$ cell = Linkage$.cells.get(4);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(4, null, ex);
                }
            }
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    private static StringBuilder site$4(Object object, Object object2) {
        try {
            Linkage$ cell = Linkage$.cells.get(5);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(5, null, ex);
                }
            }
            // site$4, site$5, site$8 and site$9 share the type from type$5 but still use separate
            // cells, so each one links its own call site.
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Object.class});
    }

    private static StringBuilder site$5(Object object, Object object2) {
        try {
            Linkage$ cell = Linkage$.cells.get(6);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(6, null, ex);
                }
            }
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static String site$6(int n) {
        try {
            Linkage$ cell = Linkage$.cells.get(7);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(7, null, ex);
                }
            }
            // Turns sz into the text used by the first note in a(out).
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(n);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static MethodType type$6() {
        return MethodType.methodType(String.class, new Class<?>[]{int.class});
    }

    private static String site$7(Object object) {
        try {
            Linkage$ cell = Linkage$.cells.get(8);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(8, null, ex);
                }
            }
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static StringBuilder site$8(Object object, Object object2) {
        try {
            Linkage$ cell = Linkage$.cells.get(9);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(9, null, ex);
                }
            }
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static StringBuilder site$9(Object object, Object object2) {
        try {
            Linkage$ cell = Linkage$.cells.get(10);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(10, null, ex);
                }
            }
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static String site$10(int n) {
        try {
            Linkage$ cell = Linkage$.cells.get(11);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(11, null, ex);
                }
            }
            // Turns the offset into text in the same way site$6 does for the count, using its own
            // cell, index 11.
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(n);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.c.y site$11(Object object) {
        try {
            Linkage$ cell = Linkage$.cells.get(12);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(12, null, ex);
                }
            }
            // Yields the key under which a(ab) looks up and stores an item.
            return (com.android.dx.d.c.y) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(com.android.dx.d.c.y.class, new Class<?>[]{Object.class});
    }

    private static Object site$12(Object object, Object object2) {
        try {
            Linkage$ cell = Linkage$.cells.get(13);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(13, null, ex);
                }
            }
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static Object site$13(Object object, Object object2, Object object3) {
        try {
            Linkage$ cell = Linkage$.cells.get(14);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(14, null, ex);
                }
            }
            // Three arguments: the map, the key and the item that a(ab) installs.
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(object, object2, object3);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static MethodType type$8() {
        return MethodType.methodType(Object.class, new Class<?>[]{Object.class, Object.class, Object.class});
    }

    private static com.android.dx.d.c.y site$14(Object object) {
        try {
            Linkage$ cell = Linkage$.cells.get(15);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(15, null, ex);
                }
            }
            // site$14 and site$15 each yield one of the two keys that a(w) interns.
            return (com.android.dx.d.c.y) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.c.y site$15(Object object) {
        try {
            Linkage$ cell = Linkage$.cells.get(16);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(16, null, ex);
                }
            }
            return (com.android.dx.d.c.y) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static Object site$16(Object object, Object object2) {
        try {
            Linkage$ cell = Linkage$.cells.get(17);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(17, null, ex);
                }
            }
            // Same lookup shape as site$1, used by b(y), and any null result is turned into an
            // exception there.
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static int site$17(Object object) {
        try {
            Linkage$ cell = Linkage$.cells.get(18);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(18, null, ex);
                }
            }
            // Yields the index that b(y) returns for an item.
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static Collection site$18(Object object) {
        try {
            Linkage$ cell = Linkage$.cells.get(19);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(19, null, ex);
                }
            }
            // Supplies the elements that b() numbers, in map iteration order.
            return (Collection) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static void site$19(Object object, int n) {
        try {
            Linkage$ cell = Linkage$.cells.get(20);
            if (cell == null) {
                try {
                    cell = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
                } catch (LinkageError ex) {
                    cell = Linkage$.keep(20, null, ex);
                }
            }
            ((CallSite) cell.get()).getTarget().invokeExact(object, n);
        } catch (Throwable t) {
            // The target returns nothing, so only failures come back from this helper, rethrown
            // through pass.
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static MethodType type$9() {
        // Matches site$19: an element and its position, with no result.
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, int.class});
    }
}
