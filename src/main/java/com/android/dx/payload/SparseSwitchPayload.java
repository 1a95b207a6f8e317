/*
 * Holds a list of cases of type v that passes a check, and reports a size of 8 plus 8 per case.
 * The check and the count are not direct calls but method handles linked on first use. isInvalid
 * and sizeOf each fetch a cached call site from CallLinkage.cells. On a miss they link one through
 * a static bootstrap of this class whose handle bootstrapHandle caches in another slot.
 * bootstrapSparseSite has that bootstrap's shape: it unmasks a class, method name and descriptor
 * from its strings, finds the method and wraps it in a ConstantCallSite. The first stored outcome
 * per slot, site or LinkageError, serves all later calls.
 */
package com.android.dx.payload;

import com.android.dx.payload.d$g;
import com.android.dx.payload.f$b;
import com.android.dx.payload.s;
import com.android.dx.payload.v;
import com.android.dx.collect.w;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SparseSwitchPayload extends s {
    /**
     * Initialized once at class load by a method call, so it is not a compile-time constant and is
     * read at run time.
     */
    public static final String
        label = d$g.J("");

    /** cases list */
    private final v cases;

    /**
     * Constructs an instance after checking the given cases.
     *
     * @param cases the cases list
     */
    public SparseSwitchPayload(v cases) {
        super(f$b.L(""));

        try {
            // A true result from the check linked in cell 0 rejects the list with w, and the field
            // is never assigned.
            if (isInvalid(cases) == true) {
                throw new w(f$b.L(""));
            }
        } catch (final NullPointerException iae) {
            // A NullPointerException from inside the check reaches here unchanged through rethrow
            // and is replaced by a new one with a message from f$b.L; the original is dropped.
            throw new NullPointerException(f$b.L(""));
        }

        // Reached only when the check accepts the list.
        this.cases = cases;
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        // Each case counts 8 on top of a fixed 8: 3 cases give 8 + 8 * 3 = 32, an empty list 8;
        // the first call links cell 2 and may throw a LinkageError.
        return 8 + (8 * sizeOf(cases));
    }

    /**
     * Gets the cases list.
     *
     * @return the cases list
     */
    public v getCases() {
        return cases;
    }

    /**
     * Bootstrap for the call sites below: decodes the target class, method
     * name and descriptor from the last argument using the key in the second.
     */
    private static Object bootstrapSparseSite(MethodHandles.Lookup caller, String arg0,
                                              MethodType arg1, String arg2) {
        boolean done = false;
        CallSite site = null;
        Exception fault = null;
        while (done == false) {
            try {
                // Assigned before anything can throw, so the body runs once on success and on
                // failure.
                done = true;
                // Zeroed on each call and carried across blocks, so each block's mask depends only
                // on the key and the block's position.
                int state[] = new int[]{0, 0, 0, 0};
                int seed[] = new int[4];
                char key[] = arg0.toCharArray();
                // Eight key chars form four 32-bit words, the odd-indexed char in the upper half;
                // a shorter key throws here and leads to BootstrapMethodError.
                seed[0] = key[1] << 16 | key[0];
                seed[1] = key[3] << 16 | key[2];
                seed[2] = key[5] << 16 | key[4];
                seed[3] = key[7] << 16 | key[6];
                char encoding[] = arg2.toCharArray();
                for (int i = 0, len = encoding.length; i < len;  i++) {
                    // Before each block of eight chars the state gets 48 more rounds; a 17-char
                    // input is stirred at indexes 0, 8 and 16.
                    if (i % 8 == 0) {
                        for (int r = 0; r <= 47; r++) {
                            // Rounds alternate between the pairs state[0]/state[1] and
                            // state[2]/state[3], adding shifted and xored values plus seed word r
                            // % 4 and r; overflow wraps.
                            state[1] += state[0] + ((state[0] << 6) ^ (state[0] >> 8)) + (seed[r % 4] + r);
                            state[0] += state[1] + ((state[1] << 6) ^ (state[1] >> 8)) + (seed[r % 4] + r);
                            state[3] += state[2] + ((state[2] << 6) ^ (state[2] >> 8)) + (seed[r % 4] + r);
                            state[2] += state[3] + ((state[3] << 6) ^ (state[3] >> 8)) + (seed[r % 4] + r);
                        }
                    }

                    // Even positions use the upper 16 bits of state[0] or state[2], odd positions
                    // the low 16 bits of state[1] or state[3] through the narrowing compound xor;
                    // positions 4 to 7 repeat the words of 0 to 3.
                    switch (i % 8) {
                        case 0 : encoding[i] ^= state[0] >> 16; break;
                        case 1 : encoding[i] ^= state[1]; break;
                        case 2 : encoding[i] ^= state[2] >> 16; break;
                        case 3 : encoding[i] ^= state[3]; break;
                        case 4 : encoding[i] ^= state[0] >> 16; break;
                        case 5 : encoding[i] ^= state[1];  break;
                        case 6 : encoding[i] ^= state[2] >> 16;  break;
                        case 7 : encoding[i] ^= state[3];  break;
                    };
                }
                // Unmasked char 1 gives the class name length L, the name following at index 2;
                // Class.forName loads and initializes it with this class's loader.
                Class type = Class.forName(new String(encoding, 2, encoding[1]));
                MethodHandle handle;
                // 0xB8 in char 0 asks for a static method; every other value asks for a virtual
                // one.
                switch (encoding[0]) {
                    case 0xB8: {
                        // Char L+2 is the name length M, the name fills L+3 to L+M+2 and the
                        // descriptor runs from L+M+3 to the end; L = 4 and M = 2 put the name at 7
                        // to 8 and the descriptor from 9.
                        handle = caller.findStatic(type,
                                                   new String(encoding, encoding[1] + 3, encoding[encoding[1] + 2]),
                                                   MethodType.fromMethodDescriptorString(
                                                           new String(encoding,
                                                                      encoding[1] + encoding[encoding[1] + 2] + 3,
                                                                      encoding.length - (encoding[1] + encoding[encoding[1] + 2] + 3)),
                                                           SparseSwitchPayload.class.getClassLoader()));
                        break;
                    }
                    default: {
                        // Same layout; a virtual handle takes the receiver as its first parameter.
                        handle = caller.findVirtual(type,
                                                    new String(encoding, encoding[1] + 3, encoding[encoding[1] + 2]),
                                                    MethodType.fromMethodDescriptorString(
                                                            new String(encoding,
                                                                       encoding[1] + encoding[encoding[1] + 2] + 3,
                                                                       encoding.length - (encoding[1] + encoding[encoding[1] + 2] + 3)),
                                                            SparseSwitchPayload.class.getClassLoader()));
                        break;
                    }
                };

                // Converts to the requested type, the type link later checks for exact equality.
                handle = handle.asType(arg1);
                site = new ConstantCallSite(handle);
            } catch (Exception e) {
                // Any failure in the steps above leaves site null.
                fault = e;
            }
        }

        if (site != null) {
            return site;
        }

        // Passed through by link as an Error and cached by the caller as the slot's failure.
        throw new BootstrapMethodError();
    }

    /** Calls through a lazily linked call site. */
    private static boolean isInvalid(Object arg0) {
        boolean r;
        // Slot 0 caches the check's call site, or the error from linking it.
        CallLinkage binder = CallLinkage.cells.get(0);

        if (binder == null) {
            try {
                // Arguments are this class's lookup, a key, the (Object)boolean type at index 2
                // and an encoded string.
                binder = CallLinkage.remember(0,
                                              CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", isInvalidType(),
                                                               ""),
                                              null);
            } catch (LinkageError failure) {
                // The error is stored so later calls rethrow it; a slot already filled by another
                // thread keeps that entry.
                binder = CallLinkage.remember(0, null, failure);
            };
        }

        try {
            // The exact (Object)boolean shape is guaranteed by the type check in link.
            r = (boolean) ((CallSite) binder.get()).getTarget().invokeExact(arg0);
        } catch (Throwable arg_error) {
            // Rethrows the original Throwable as is; the throw keyword only ends the path for the
            // compiler.
            throw CallLinkage.<RuntimeException> rethrow(arg_error);
        }

        return r;
    }

    private static MethodType independentType() {
        // Mirrors bootstrapSparseSite's parameters and Object return.
        Class args[] = new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, args);
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap handle used when linking slots 0 and 2.
        CallLinkage binder = CallLinkage.cells.get(1);

        if (binder == null) {
            try {
                MethodHandle callable
                    = MethodHandles.lookup().findStatic(SparseSwitchPayload.class, "", independentType());
                binder = CallLinkage.remember(1, callable, null);
            } catch (ReflectiveOperationException failure) {
                // Reflection failures become the matching LinkageError so they fit the cached
                // error field.
                binder = CallLinkage.remember(1, null, CallLinkage.toError(failure));
            } catch (LinkageError failure) {
                binder = CallLinkage.remember(1, null, failure);
            };
        }

        return (MethodHandle) binder.get();
    }

    private static MethodType isInvalidType() {
        Class args[] = new Class[] { Object.class };
        return MethodType.methodType( boolean.class, args);
    }

    /** Calls through a lazily linked call site. */
    private static int sizeOf(Object arg0) {
        int r;
        // Slot 2 is linked like slot 0, with the (Object)int type from sizeType.
        CallLinkage binder = CallLinkage.cells.get(2);

        if (binder == null) {
            try {
                binder = CallLinkage.remember(2,
                                              CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(),
                                                               ""),
                                              null);
            } catch (LinkageError failure) {
                binder = CallLinkage.remember(2, null, failure);
            };
        }

        try {
            // Exact (Object)int call; a() uses the result directly.
            r = (int) ((CallSite) binder.get()).getTarget().invokeExact(arg0);
        } catch (Throwable arg_error) {
            throw CallLinkage.<RuntimeException> rethrow(arg_error);
        }

        return r;
    }

    private static MethodType sizeType() {
        Class args[] = new Class[] { Object.class };
        return MethodType.methodType(int.class, args);
    }

    /**
     * Stores one linking outcome, value or error; cells keeps one per slot, apart from
     * PackedSwitchPayload's slots.
     */
    private static final class CallLinkage {
        final static AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(3);
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage remember(int cell, Object value, LinkageError error) {
            // compareAndSet keeps only the first entry per slot and every caller reads that entry
            // back, so racing threads agree.
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A stored error is thrown again, the same object each time.
            if (error != null)
                throw error;
            return value;
        }

        static Object link(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments are spread over the bootstrap's four parameters.
                Object o = bootstrap.invokeWithArguments(arguments);

                if (!(o instanceof CallSite))
                    throw new ClassCastException();
                // A target whose type differs from argument 2 is refused here, before invokeExact
                // could fail on it.
                if (!((CallSite) o).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();

                return o;
            } catch (Error arg_error) {
                throw arg_error;
            } catch (Throwable arg_error) {
                // Anything not an Error, including the two exceptions above, is wrapped in
                // BootstrapMethodError so callers can cache it as a LinkageError.
                throw new BootstrapMethodError(arg_error);
            }
        }

        static Object linkConstant(MethodHandle bootstrap, Object... arguments) {
            try {
                if ((bootstrap.type().parameterCount() < 2)
                    || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class))
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error arg_error) {
                throw arg_error;
            } catch (Throwable arg_error) {
                throw new BootstrapMethodError(arg_error);
            }
        }

        static LinkageError toError(ReflectiveOperationException arg0) {
            // A cause that is already a LinkageError is reused.
            if (arg0.getCause() instanceof LinkageError)
                return (LinkageError) arg0.getCause();
            // Default for other reflective failures, such as ClassNotFoundException; the tests
            // below pick the error that matches access, method or field failures.
            LinkageError r = new IncompatibleClassChangeError(arg0.getMessage());
            if (arg0 instanceof IllegalAccessException)
                r = new IllegalAccessError(arg0.getMessage());
            if (arg0 instanceof NoSuchMethodException)
                r = new NoSuchMethodError(arg0.getMessage());
            if (arg0 instanceof NoSuchFieldException)
                r = new NoSuchFieldError(arg0.getMessage());
            // The cause keeps the reflective detail: the original cause if any, otherwise the
            // exception itself.
            r.initCause(arg0.getCause() == null ? arg0 : arg0.getCause());
            return r;
        };

        static <T extends Throwable> RuntimeException rethrow(Throwable arg0) throws T {
            // With T erased, the original Throwable is thrown unchanged, checked ones included,
            // without a throws clause.
            throw (T) arg0;
        }
    };
}
