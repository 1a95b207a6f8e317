/*
 * Holds a code position: an optional defining class of type y, a line number and an address, with
 * -1 meaning unknown for either number. `toString`, `hashCode` and `b(E)` route their work on the
 * class and the buffer through private static `site$N` helpers. Each helper links a `CallSite` on
 * first use through the bootstrap handle from `handle$0`, caches it in its own slot of
 * `Linkage$.cells`, and then invokes its target. `gs` builds each target by decoding a class name,
 * method name and descriptor from two strings. A failed linkage is cached too, so every later call
 * through that slot rethrows the same error.
 */
package com.android.dx.d.b;

import com.android.dx.d.c.y;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Contains information about a position (defining class, line, address).
 */
public final class E {

    /**
     * Canonical instance for an unknown position.
     */
    public static final E a = new E(null, -1, -1);

    /**
     * Address given to the constructor; -1 or greater, with -1 meaning unknown.
     */
    private final int d;
    /**
     * Defining class given to the constructor; may be null, which `toString` and `b(E)` treat as
     * "no class".
     */
    private final y b;
    /**
     * Line number given to the constructor; -1 or greater, with -1 meaning unknown.
     */
    private final int c;

    /**
     * Instantiate a position with the given data.
     * 
     * @param definingClass the class in question, or {@code null}
     * @param line line number, or {@code -1} if unknown
     * @param address address, or {@code -1} if unknown
     */
    public E(y definingClass, int line, int address) {
        // Only -1 is allowed below zero, as the marker for unknown; for example, a line of -2 is
        // rejected here.
        if (line < -1) {
            throw new IllegalArgumentException(n$B.Y(""));
        }

        // Same rule for the address: -1 means unknown and anything lower is rejected.
        if (address < -1) {
            throw new IllegalArgumentException(n$B.Y(""));
        }

        this.b = definingClass;
        this.c = line;
        this.d = address;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // The capacity of 50 is only an initial size; the buffer grows as needed.
        StringBuffer sb = new StringBuffer(50);

        // The class part and the text after it are added only when a defining class is present.
        if (this.b != null) {
            site$0(sb, site$1(this.b));
            site$2(sb, t$l.p(""));
        }

        // An unknown address (-1) adds nothing; 0 or more is passed on as an int through `site$3`.
        if (this.d >= 0) {
            site$3(sb, this.d);
        }

        // The '@' is always added, whether or not the class or address parts were written.
        site$4(sb, '@');

        // An unknown line adds fixed text; otherwise `site$7` turns the int into a String, which
        // `site$6` takes with the buffer.
        if (this.c < 0) {
            site$5(sb, t$l.p(""));
        } else {
            site$6(sb, site$7(this.c));
        }

        // `site$8` yields the final String from the buffer.
        return site$8(sb);
    }

    @Override
    public boolean equals(Object obj) {

        // The `instanceof` test also returns false for null, so no null check is needed below.
        if (!(obj instanceof E)) {
            return false;
        }

        // The identity shortcut comes after the type test; a same-reference argument always passes
        // that test first.
        if (this == obj) {
            return true;
        }

        E other = (E) obj;

        // Equality needs the same line plus what `b(other)` checks: the same address and a
        // matching defining class.
        return (this.c == other.c) && b(other);
    }

    @Override
    public int hashCode() {
        return site$9(this.b) + this.c + this.d;
    }

    /**
     * Returns {@code true} if this instance has the same address as
     * {@code other}.
     * 
     * @param other {@code non-null;} what to compare to
     * @return whether the two instances have the same address
     */
    public boolean a(E other) {
        // Only the address is compared; the line and class are ignored, and a null `other` throws.
        return this.d == other.d;
    }

    /**
     * Returns {@code true} if this instance has the same address and
     * defining class as {@code other}.
     * 
     * @param other {@code non-null;} what to compare to
     * @return whether the two instances have the same address and
     * defining class
     */
    public boolean b(E other) {
        // Addresses must match first. Then the same reference, including both classes being null,
        // counts as a match. A null class on this side with a non-null one on the other gives
        // false, and otherwise `site$10` decides.
        return (this.d == other.d)
            && ((this.b == other.b)
                || ((this.b != null)
                    && site$10(this.b, other.b)));
    }

    /**
     * Gets the defining class.
     * 
     * @return the defining class, or {@code null}
     */
    public y a() {
        return b;
    }

    /**
     * Gets the line number.
     * 
     * @return the line number
     */
    public int b() {
        return c;
    }

    /**
     * Gets the address.
     * 
     * @return the address
     */
    public int c() {
        return d;
    }

    /** Resolves a call site whose target class, name and descriptor are decoded from {@code encoded}. */
    private static Object gs(MethodHandles.Lookup lookup, String chars, MethodType mt, String encoded) {
        // `success` is set true at the top of each attempt, so a caught exception ends the loop
        // after one pass and the method throws.
        boolean success = false;
        Exception cause = null;

        while (!success) {
            try {

                success = true;

                // These four state words start at zero and carry over from one 8-char block to the
                // next, so the output depends on each earlier block.
                int d0 = 0;
                int d1 = 0;
                int d2 = 0;
                int d3 = 0;
                // The four 32-bit keys come from the first eight chars of `chars`; a shorter
                // string causes an index exception that the catch below turns into a failure.
                int[] cipherKeys = new int[4];

                char[] ichars = chars.toCharArray();
                int location = 0;
                // Each key joins two chars, with the second of the pair in the high 16 bits: key i
                // is chars[2i+1] << 16 | chars[2i].
                cipherKeys[0] = (ichars[1 + location * 2] << 16) | ichars[0 + location++ * 2];
                cipherKeys[1] = (ichars[1 + location * 2] << 16) | ichars[0 + location++ * 2];
                cipherKeys[2] = (ichars[1 + location * 2] << 16) | ichars[0 + location++ * 2];
                cipherKeys[3] = (ichars[1 + location * 2] << 16) | ichars[0 + location++ * 2];

                // The encoded text is decoded in place in this array.
                char[] cipherText = encoded.toCharArray();
                int cipherTextLen = cipherText.length;

                // Every char position is XORed with state-derived bits; the state is stirred again
                // at the start of each group of 8 chars.
                for (int counter = 0; counter < cipherTextLen; counter++) {

                    if (counter % 8 == 0) {
                        // Each stir runs 48 rounds that mix the pairs (d0, d1) and (d2, d3),
                        // adding round + key[round % 4] each time, so the keys are used in turn 0,
                        // 1, 2, 3, 0, and so on.
                        for (int round = 0; round <= 47; round++) {
                            d1 += (d0 + ((d0 << 6) ^ (d0 >> 8))) + (round + cipherKeys[round % 4]);
                            d0 += (d1 + ((d1 << 6) ^ (d1 >> 8))) + (round + cipherKeys[round % 4]);

                            d3 += (d2 + ((d2 << 6) ^ (d2 >> 8))) + (round + cipherKeys[round % 4]);
                            d2 += (d3 + ((d3 << 6) ^ (d3 >> 8))) + (round + cipherKeys[round % 4]);

                        }
                    }

                    // Within a group of 8, positions 0 and 4 use the high half of d0, 1 and 5 use
                    // d1, 2 and 6 use the high half of d2, and 3 and 7 use d3. The char cast keeps
                    // only the low 16 bits of each XOR.
                    switch (counter % 8) {
                    case 0:
                    case 4:
                        // Shifting right by 16 brings d0's high half into the low 16 bits that
                        // survive the cast.
                        cipherText[counter] = (char) (cipherText[counter] ^ (d0 >> 16));
                        break;

                    case 1:
                    case 5:
                        // No shift here, so only d1's low 16 bits take effect.
                        cipherText[counter] = (char) (cipherText[counter] ^ d1);
                        break;
                    case 2:
                    case 6:
                        cipherText[counter] = (char) (cipherText[counter] ^ (d2 >> 16));
                        break;

                    case 3:
                    case 7:
                        cipherText[counter] = (char) (cipherText[counter] ^ d3);
                        break;
                    }
                }

                // The decoded layout is: char 0 is a kind, char 1 is the class-name length n, then
                // n name chars, then a method-name length m, then m chars, and the rest is the
                // descriptor. With n = 3 and m = 2, the class occupies chars 2–4, m sits at 5, the
                // name at 6–7, and the descriptor starts at 8.
                Class<?> cl = Class.forName(new String(cipherText, 2, cipherText[1]));
                MethodHandle target;
                // A kind of 0xb8 selects a static lookup; any other kind looks the method up as
                // virtual on the class.
                switch (cipherText[0]) {
                case 0xb8:
                    // The descriptor is resolved with E's class loader, so the types it names must
                    // be visible to that loader.
                    target = lookup.findStatic(cl, new String(cipherText, 3 + cipherText[1], cipherText[2 + cipherText[1]]),
                            MethodType.fromMethodDescriptorString(
                                    new String(cipherText, 3 + cipherText[1] + cipherText[2 + cipherText[1]],
                                            cipherText.length - (3 + cipherText[1] + cipherText[2 + cipherText[1]])),
                                    E.class.getClassLoader()));
                    break;
                // A virtual handle takes the receiver as its first parameter, ahead of the
                // descriptor's parameters.
                default: target = lookup.findVirtual(cl, new String(cipherText, 3 + cipherText[1], cipherText[2 + cipherText[1]]),
                        MethodType.fromMethodDescriptorString(
                                new String(cipherText,3 + cipherText[1] + cipherText[2 + cipherText[1]],
                                cipherText.length - (3 + cipherText[1] + cipherText[2 + cipherText[1]])),
                                E.class.getClassLoader()));

                }

                // `asType` adapts the found handle to the call site's requested type `mt`, and
                // `ConstantCallSite` fixes that target for good.
                return new ConstantCallSite(target.asType(mt));

            } catch (Exception e) {
                // Any exception, from key reading through lookup or adaptation, lands here.
                cause = e;
            }
        }
        // The error is thrown without the caught exception attached as its cause.
        throw new BootstrapMethodError();
    }
  
    /** Caches linked {@link CallSite}s and method handles, or the error that stopped their linkage. */
    private static final class Linkage$ {
        /** one slot per call site or handle */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(12);

        /** linked call site or handle, or <code>null</code> if linkage failed */
        final Object                    value;
        /** linkage error, or <code>null</code> */
        final LinkageError 				error;

        /** constructor */
        Linkage$(Object value, LinkageError error) {
            // Exactly one of `value` and `error` is set by the callers in this file.
            this.value = value;
            this.error = error;
        }

        /**
         * cache result
         * <p>the cache slot <b>can</b> already be populated; the first stored entry wins</p>
         * @param  cell 				cache slot to store result in
         * @param  value 				site to cache for linkage
         * @param  error 				error that prevented linkage
         * @return {@link Linkage$} instance (existing or new instance)
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // Only an empty slot is filled, so when threads race, every one of them ends up with
            // the first stored entry.
            cells.compareAndSet(cell, null, new Linkage$(value, error));

            // return whichever entry is stored in the slot now
            return cells.get(cell);
        }

        /** this returns the cached error, or the linked value */
        Object get() {
            // A cached failure is rethrown on every call, so linkage is never retried for that
            // slot.
            if (this.error != null) throw error;
            return value;

        }

        /** create callsite from given bootstrap and arguments */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments are the lookup, a name, the requested MethodType at index 2, and
                // one extra string, matching the bootstrap's four parameters.
                Object site = bootstrap.invokeWithArguments(arguments);
                // A bootstrap result that is not a `CallSite` is refused.
                if (!(site instanceof CallSite)) throw new ClassCastException();
                // The target type must equal the requested type exactly, because callers invoke it
                // with `invokeExact`.
                if (!((CallSite)site).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();

                return site;
            } catch (Error e) {
                // Errors, including `LinkageError`, pass through unchanged so callers can cache
                // them.
                throw e;
            } catch(Throwable t) {
                // Any other throwable is wrapped, which makes it a `LinkageError` that callers can
                // cache.
                throw new BootstrapMethodError(t);
            }
        }

        /** create constant from given bootstrap and arguments */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters, with a `Lookup` first.
                if (2 > bootstrap.type().parameterCount() || MethodHandles.Lookup.class != bootstrap.type().parameterType(0)) throw new BootstrapMethodError();

                // The identity handle for the class at `arguments[2]` casts the bootstrap's result
                // to that class.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch(Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // If reflection already carries a `LinkageError` as its cause, that error is reused as
            // is.
            if (e.getCause() instanceof LinkageError) return (LinkageError)e.getCause();

            LinkageError err;

            // `IncompatibleClassChangeError` is the default when none of the three checks below
            // match.
            err = new IncompatibleClassChangeError(e.getMessage());

            // Each reflective exception type maps to its matching error; for example,
            // `NoSuchMethodException` becomes `NoSuchMethodError`.
            if (e instanceof IllegalAccessException) err = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) err = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) err = new NoSuchFieldError(e.getMessage());

            // The underlying cause is kept when there is one; otherwise the reflective exception
            // itself becomes the cause.
            err.initCause(null == e.getCause() ? e : e.getCause());

            return err;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            // The unchecked cast lets any throwable, checked or not, leave without being declared.
            // The declared return type lets callers write `throw pass(t)`, so nothing more is
            // needed after it.
            throw (T)e;
        }

    }

        /**
         * Builds the bootstrap shape (Lookup, String, MethodType, String) returning Object, which
         * matches the parameters of `gs`.
         */
        private static MethodType type$0() {
            return
            MethodType.methodType(Object.class,
            new Class<?>[] {
            MethodHandles.Lookup.class,
            String.class,
                MethodType.class,
                String.class            }            );
    }


    /**
     * Uses slot 0. It links on first use, caching either the site or the `LinkageError`, then
     * calls the target with (Object, Object), returning `StringBuffer`, as `type$1` requires.
     */
    private static StringBuffer site$0(Object sb, Object nm) {
        // A plain read without a lock: if two threads link at once, `keep` makes them share the
        // first result.
        Linkage$ cell = Linkage$.cells.get(0);
    
        if (null == cell) {
            try {
                cell =
                Linkage$.keep(0,
                Linkage$.site(handle$0(),
                                    MethodHandles.lookup(),
                                    "",
                                    type$1(),
                                    ""
        ),
    null);
    } catch (LinkageError e) {
        // Failures include an error cached by `handle$0`, which `get` rethrows, so slot 0 then
        // caches it as well.
        cell = Linkage$.keep(0, null, e);
    }
    }

try {
        // `invokeExact` needs the argument and cast types to match the target type exactly; a
        // mismatch throws `WrongMethodTypeException`.
        return (StringBuffer)((CallSite) cell.get()).getTarget().invokeExact(sb, nm);
        } catch (Throwable t) {
        // Whatever the target throws is rethrown unchanged through `pass`.
        throw Linkage$.pass(t);
        }
        

    }
    
    
            /**
             * Slot 1 caches the bootstrap handle, a static method of E with the `type$0` shape.
             * All other slots share it.
             */
            private static MethodHandle handle$0() {
                Linkage$ cell = Linkage$.cells.get(1);
                if (null == cell) {
        try {
        // Reflective failures are turned into `LinkageError` so they can be cached and rethrown
        // like other linkage errors.
        cell = Linkage$.keep(1, MethodHandles.lookup().findStatic(E.class, "", type$0()), null);
        } catch (ReflectiveOperationException e) {
        // After a failure here, each `site$N` that needs the bootstrap gets this same error from
        // `get`.
        cell = Linkage$.keep(1, null, Linkage$.failure(e));
        } catch (LinkageError e) {
        cell = Linkage$.keep(1, null, e);
        }

        }

        // Either returns the cached handle or throws the cached error.
        return (MethodHandle) cell.get();
        
        }


    /**
     * The call type (Object, Object) returning `StringBuffer` is shared by slots 0, 3, 6 and 7.
     */
    private static MethodType type$1() {
        return
        MethodType.methodType(StringBuffer.class,
        new Class<?>[] {
                Object.class,
                Object.class            }            );
    }


    /**
     * Uses slot 2 and the `type$2` shape; it maps one Object to a String.
     */
    private static String site$1(Object arg) {
        Linkage$ cell = Linkage$.cells.get(2);
        if (null == cell) {
            try {
                cell = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(2, null, e);
            }
        }
        try {
            // The single Object argument and the String cast match `type$2` exactly.
            return (String)((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }


    }


    /**
     * The shape (Object) returning String is shared by slots 2 and 9.
     */
    private static MethodType type$2() {
        return
        MethodType.methodType(String.class,
        new Class<?>[] {
        Object.class }            );
    }


    /**
     * Uses slot 3 with the `type$1` shape; same linking and caching pattern as `site$0`.
     */
    private static StringBuffer site$2(Object sb, Object separator) {
        Linkage$ cell = Linkage$.cells.get(3);


        if (null == cell) {
            try {
                cell = Linkage$.keep(3, 
                        Linkage$.site(handle$0(), 
                                            MethodHandles.lookup(), 
                                            "", 
                                            type$1(), 
                                            ""
                ), 
                null);        
        } catch (LinkageError e) {            
            cell = Linkage$.keep(3, null, e);        
            }
    }


        try {
            return (StringBuffer)((CallSite) cell.get()).getTarget().invokeExact(sb, separator);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }        


    }


    /**
     * Uses slot 4. Its int parameter stays primitive so the call matches `type$3` without boxing.
     */
    private static StringBuffer site$3(Object sb, int i) {
        Linkage$ cell = Linkage$.cells.get(4);
        if (null == cell) {
            try {
                cell = Linkage$.keep(4,
                Linkage$.site(handle$0(),
                MethodHandles.lookup(),
                "",
                type$3(),
                ""
                ),
                null);
                } catch (LinkageError e) {
                cell = Linkage$.keep(4, null, e);
                }

                }            

                
                try {
                    // Passing an int where the type says int is required for `invokeExact`; an
                    // Integer here would fail.
                    return (StringBuffer)((CallSite) cell.get()).getTarget().invokeExact(sb, i);
                } catch (Throwable t){
					throw Linkage$.pass(t);
            }
    }


    /**
     * Shape (Object, int) returning `StringBuffer`, used only by slot 4.
     */
    private static MethodType type$3() {
        return
        MethodType.methodType(StringBuffer.class,
        new Class<?>[] {
                        Object.class,
                        int.class        }        );
    }


    /**
     * Uses slot 5; the char parameter matches `type$4` exactly.
     */
    private static StringBuffer site$4(Object sb, char c) {
        Linkage$ cell = Linkage$.cells.get(5);

        if (null == cell) {
            try {
                cell = Linkage$.keep(5,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$4(),
                    ""
                    ),
                    null
                );
            } catch (LinkageError e) {
                cell = Linkage$.keep(5, null, e);
            }
        }        


        try {
            // The char is passed unboxed, matching the char in `type$4`.
            return (StringBuffer)((CallSite) cell.get()).getTarget().invokeExact(sb, c);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }


    /**
     * Shape (Object, char) returning `StringBuffer`, used only by slot 5.
     */
    private static MethodType type$4() {
        return
        MethodType.methodType(StringBuffer.class,
        new Class<?>[] {
        Object.class,
        char.class  }        );
    }


    /**
     * Uses slot 6 with `type$1`, on the unknown-line branch of `toString`.
     */
    private static StringBuffer site$5(Object sb, Object literal) {
        Linkage$ cell = Linkage$.cells.get(6);


        if (null == cell) {
            try {
                cell = Linkage$.keep(6,
                        Linkage$.site(handle$0(),
                		                    MethodHandles.lookup(),
                		                    "",		
                							type$1(),
                							""
    ),
    null);        } catch (LinkageError e) {            cell = Linkage$.keep(6, null, e);        }    }


        try {
            return (StringBuffer)((CallSite) cell.get()).getTarget().invokeExact(sb, literal);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }        


    }


    /**
     * Uses slot 7 with `type$1`, taking the String that `site$7` produced.
     */
    private static StringBuffer site$6(Object sb, Object str) {
        Linkage$ cell = Linkage$.cells.get(7);


        if (null == cell) {
            try {
                cell = Linkage$.keep(7,
                            Linkage$.site(handle$0(), 
                            MethodHandles.lookup(),
                            "", 
                            type$1(),
                            ""
        ),
        null);
    } catch (LinkageError e) {
        cell = Linkage$.keep(7, null, e);
    }
}


try {
        return (StringBuffer)((CallSite) cell.get()).getTarget().invokeExact(sb, str);

} catch (Throwable t) {
        throw Linkage$.pass(t);

}


    }


    /**
     * Uses slot 8; it turns an int into a String under `type$5`.
     */
    private static String site$7(int number) {
        Linkage$ cell = Linkage$.cells.get(8);


        if (null == cell) {
            try {
                cell = Linkage$.keep(8,
                Linkage$.site(handle$0(), 
                                    MethodHandles.lookup(), 
                                    "", 
                                    type$5(), 
                                    ""
                ),
                null
                );
            } catch (LinkageError e) {
                cell = Linkage$.keep(8, null, e);
            }
        }


        try {
            // The int argument and String cast must match `type$5` for `invokeExact`.
            return (String)((CallSite) cell.get()).getTarget().invokeExact(number);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }


    }


    /**
     * Shape (int) returning String, used only by slot 8.
     */
    private static MethodType type$5() {
        return
        MethodType.methodType(String.class, 
        new Class<?>[] {
            		    int.class
        }     
    );
}
            /**
             * Uses slot 9 with `type$2`, producing the String that `toString` returns.
             */
            private static String site$8(Object sb) {


        Linkage$ cell = Linkage$.cells.get(9);


        if (null == cell) {
            try {
                cell = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);            } catch (LinkageError e) {
                cell = Linkage$.keep(9, null, e);
            }
        }


        try {
            return (String)((CallSite) cell.get()).getTarget().invokeExact(sb);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }

    }


    /**
     * Uses slot 10; it returns an int computed from the defining class, and `hashCode` adds that
     * int.
     */
    private static int site$9(Object d) {
        Linkage$ cell = Linkage$.cells.get(10);


        if (null == cell) {
            try {
                cell = Linkage$.keep(10,
                Linkage$.site(handle$0(), 
                					MethodHandles.lookup(), 
                					"", 
                					type$6(), 
                					""
                ),
                null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(10, null, e);
            }
        }


        try {
            // The cast to primitive int matches `type$6`'s int return exactly.
            return (int)((CallSite) cell.get()).getTarget().invokeExact(d);
        } catch (Throwable t) {
            throw Linkage$.pass(t);

        }


    }


    /**
     * Shape (Object) returning int, used only by slot 10.
     */
    private static MethodType type$6() {
        return
        	MethodType.methodType(int.class,
        	new Class<?>[] {
        	                Object.class
        			}        );
	}


            /**
             * Uses slot 11 and returns a boolean; `b(E)` reaches it only when this side's class is
             * non-null.
             */
            private static boolean site$10(Object d, Object t) {
        Linkage$ cell = Linkage$.cells.get(11);

        if (null == cell) {
            try {
                cell = Linkage$.keep(
                		11, 
                		Linkage$.site(
                				handle$0(), 
                				MethodHandles.lookup(), 
                				"", 
                				type$7(), 
                				""
	
        	),
	null
);        } catch (LinkageError e) {
    			cell = Linkage$.keep(11, null, e);
		}
	}

try {
        	// The primitive boolean cast matches `type$7`, as `invokeExact` requires.
        	return (boolean)((CallSite) cell.get()).getTarget().invokeExact(d, t);
} catch (Throwable e) {
        	throw Linkage$.pass(e);
}


	}


    /**
     * Shape (Object, Object) returning boolean, used only by slot 11.
     */
    private static MethodType type$7() {
        	return
                    MethodType.methodType(boolean.class,
                            new Class<?>[] {
                            Object.class,
                            Object.class                    
    });
}


}
