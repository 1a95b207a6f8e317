/*
 * Stores a check box's selection in Settings on every Swing change event, reaching the CheckBox
 * and the stored value through method handles linked at run time. stateChanged gets the CheckBox
 * for owner via indyInvoke3CheckBox, reads isSelected, and passes the boolean through indyInvoke
 * before Settings.put. Each linked call is built on first use by a bootstrap whose type matches
 * bsmLinkage. Its call site or linkage error is kept in one shared three-cell cache that every
 * later event reuses.
 */
package com.galletec.nxt.listeners;

import com.galletec.nxt.settings.Settings;
import com.galletec.nxt.components.CheckBox;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CheckBoxStateListener implements ChangeListener {

    final BlockVisitor owner;

    CheckBoxStateListener(BlockVisitor owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        // Arguments are evaluated left to right: first the key lookup, then the CheckBox fetch and
        // the linked call on its selection; a linkage error in either skips Settings.put.
        Settings.put(Strings.get(""),
                indyInvoke(indyInvoke3CheckBox(this.owner).isSelected()));
    }

    // Bootstrap: decodes the call target (kind, class, name, descriptor) from the encoded
    // argument, keyed by the call-site name, and links a constant call site to it.
    private static Object bsmLinkage(MethodHandles.Lookup caller, String dynMethName, MethodType dynMethType, String encoded) {
        MethodHandle handle;
        char[] blob;
        try {
            // Four int accumulators form the keystream; their sums wrap on overflow and >> keeps
            // the sign, so equal inputs always give equal streams.
            int mixA = 0, mixB = 0, mixC = 0, mixD = 0;
            int[] seed = new int[4];
            blob = dynMethName.toCharArray();
            // Seeds come from the first eight chars of the call-site name, two per int with the
            // higher-index char in the upper 16 bits; a shorter name throws here and ends as
            // BootstrapMethodError.
            seed[0] = blob[1] << 16 | blob[0];
            seed[1] = blob[3] << 16 | blob[2];
            seed[2] = blob[5] << 16 | blob[4];
            seed[3] = blob[7] << 16 | blob[6];
            blob = encoded.toCharArray();
            for (int i = 0, k = blob.length; i < k; i++) {
                // The accumulators advance, by 48 mixing rounds, only at the start of each 8-char
                // block of the encoded text.
                int position = i % 8;
                if (position == 0) {
                    for (int cycle = 0; cycle <= 47; cycle++) {
                        mixB += mixA + ((mixA << 6) ^ (mixA >> 8)) + (seed[cycle % 4] + cycle);
                        mixA += mixB + ((mixB << 6) ^ (mixB >> 8)) + (seed[cycle % 4] + cycle);
                        mixD += mixC + ((mixC << 6) ^ (mixC >> 8)) + (seed[cycle % 4] + cycle);
                        mixC += mixD + ((mixD << 6) ^ (mixD >> 8)) + (seed[cycle % 4] + cycle);
                    }
                }
                // Positions 0 and 4 take the upper half of mixA, 1 and 5 the low half of mixB, 2
                // and 6 the upper half of mixC, and 3 and 7 the low half of mixD, so chars 8 and
                // 12 share one mask.
                switch (position) {
                    case 0:
                        blob[i] ^= (char) (mixA >> 16);
                        break;
                    case 1:
                        blob[i] ^= (char) mixB;
                        break;
                    case 2:
                        blob[i] ^= (char) (mixC >> 16);
                        break;
                    case 3:
                        blob[i] ^= (char) mixD;
                        break;
                    case 4:
                        blob[i] ^= (char) (mixA >> 16);
                        break;
                    case 5:
                        blob[i] ^= (char) mixB;
                        break;
                    case 6:
                        blob[i] ^= (char) (mixC >> 16);
                        break;
                    case 7:
                        blob[i] ^= (char) mixD;
                        break;
                    default:
                        break;
                }
            }
            // Decoded layout: char 0 is the call kind and char 1 the class-name length L. With L =
            // 5 and a method-name length of 3 stored at index 7, the class name is chars 2 to 6,
            // the method name is chars 8 to 10, and the descriptor runs from 11 to the end.
            Class<?> clazz = Class.forName(new String(blob, 2, blob[1]));
            // Only kind 184 gives a static lookup; any other value finds an instance method, whose
            // receiver becomes the first parameter.
            switch (blob[0]) {
                case (char) 184 /* INVOKE_STATIC */:
                    handle = caller.findStatic(clazz, new String(blob, blob[1] + 3,
                                    blob[blob[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(blob, blob[1] + blob[blob[1] + 2] + 3,
                                            blob.length - (blob[1] + blob[blob[1] + 2] + 3)),
                                    CheckBoxStateListener.class.getClassLoader()));
                    break;
                default:
                    handle = caller.findVirtual(clazz, new String(blob, blob[1] + 3,
                                    blob[blob[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(blob, blob[1] + blob[blob[1] + 2] + 3,
                                            blob.length - (blob[1] + blob[blob[1] + 2] + 3)),
                                    CheckBoxStateListener.class.getClassLoader()));
                    break;
            }
            // asType adapts the handle to the requested type. If it cannot, that exception, like
            // any failed class or member lookup, becomes a BootstrapMethodError, while Errors pass
            // through uncaught.
            return new ConstantCallSite(handle.asType(dynMethType));
        } catch (Exception e) {
            throw new BootstrapMethodError();
        }
    }

    // Lazily linked call sites and handles, one cell each; a linkage failure is cached as well.
    private final static class CallSiteCache {
        /**
         * Cell 0 holds the Boolean call site, cell 1 the bootstrap handle, and cell 2 the CheckBox
         * call site.
         */
        final static AtomicReferenceArray<CallSiteCache> cache =
                new AtomicReferenceArray<CallSiteCache>(3);

        final Object value;

        final LinkageError error;

        CallSiteCache(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCache keep(final int index, final Object value,
                                  final LinkageError error) {
            // Only an empty cell is filled; a thread that loses the race gets the winner's entry,
            // so a cell never changes once set.
            cache.compareAndSet(index, null, new CallSiteCache(value, error));
            return cache.get(index);
        }

        Object get() {
            // A cached failure is rethrown on every call, so a broken link is never retried.
            if (this.error != null) {
                throw error;
            }

            return value;
        }

        static Object createSite(final MethodHandle target, final Object... args) {
            try {
                final Object candidate = target.invokeWithArguments(args);

                if (!(candidate instanceof CallSite)) {
                    throw new ClassCastException();
                }

                // args[2] is the expected MethodType, and the match must be exact because callers
                // use invokeExact.
                if (!((CallSite) candidate).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }

                return candidate;
            } catch (Error e) {
                // Errors pass through as they are; other throwables are wrapped, so callers only
                // need to catch LinkageError.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object createConstant(final MethodHandle target, final Object... args) {
            try {
                if (target.type().parameterCount() < 2
                        || target.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                // The identity handle for the class in args[2] rejects a result of another type
                // with a ClassCastException, which is wrapped below.
                return MethodHandles.identity((Class<?>) args[2]).invoke(
                        target.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError createFailure(final ReflectiveOperationException e) {
            // A LinkageError cause is returned as it is. Otherwise IllegalAccessException,
            // NoSuchMethodException and NoSuchFieldException map to their matching errors, and
            // anything else maps to IncompatibleClassChangeError.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }

            LinkageError error = new IncompatibleClassChangeError(e.getMessage());

            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }

            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }

            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }

            error.initCause(e.getCause() == null
                    ? e : e.getCause());

            return error;
        }

        // Rethrows any throwable without having to declare it.
        static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
            // At the call sites T is inferred as RuntimeException, so checked throwables escape
            // undeclared; the return type lets callers write throw.
            throw (T) t;
        }
    }

    private static Boolean indyInvoke(boolean value) {
        CallSiteCache callSiteCache = CallSiteCache.cache.get(0);
        // Build failures, BootstrapMethodError included, are cached in cell 0, so every later call
        // fails the same way.
        if (callSiteCache == null)
            try {
                callSiteCache =
                        CallSiteCache.keep(0, CallSiteCache.createSite(bootstrapCaller(),
                                MethodHandles.lookup(),
                                "", sigSetSelected(),
                                ""), null);
            } catch (LinkageError e) {
                callSiteCache = CallSiteCache.keep(0, null, e);
            }
        try {
            // invokeExact needs exactly the type (boolean)Boolean, which createSite has already
            // checked.
            return (Boolean) ((CallSite) callSiteCache.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteCache.rethrow(throwable);
        }
    }

    private static MethodHandle bootstrapCaller() {
        CallSiteCache callSiteCache = CallSiteCache.cache.get(1);
        if (callSiteCache == null)
            try {
                callSiteCache =
                        CallSiteCache.keep(1, MethodHandles.lookup().findStatic(
                                CheckBoxStateListener.class, "", sigNonvirtualBootstrap()),
                                null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are stored as their matching LinkageErrors.
                callSiteCache = CallSiteCache.keep(1, null, CallSiteCache.createFailure(e));
            } catch (LinkageError e) {
                callSiteCache = CallSiteCache.keep(1, null, e);
            }

        return (MethodHandle) callSiteCache.get();
    }

    private static MethodType sigNonvirtualBootstrap() {
        Class<?>[] args = new Class<?>[4];
        args[0] = MethodHandles.Lookup.class;
        args[1] = String.class;
        args[2] = MethodType.class;
        args[3] = String.class;

        return MethodType.methodType(Object.class, args);
    }

    private static MethodType sigSetSelected() {
        Class<?>[] args = new Class<?>[1];
        args[0] = boolean.class;

        return MethodType.methodType(Boolean.class, args);
    }

    /**
     * Same pattern on cell 2; the Object parameter makes the exact type (Object)CheckBox.
     */
    private static CheckBox indyInvoke3CheckBox(Object target) {
        CallSiteCache callSiteCache = CallSiteCache.cache.get(2);
        if (callSiteCache == null)
            try {
                callSiteCache =
                        CallSiteCache.keep(2, CallSiteCache.createSite(bootstrapCaller(),
                                MethodHandles.lookup(),
                                "", sigObjectCheckBox(),
                                ""), null);
            } catch (LinkageError e) {
                callSiteCache = CallSiteCache.keep(2, null, e);
            }
        try {
            return (CheckBox) ((CallSite) callSiteCache.get()).getTarget()
                    .invokeExact(target);
        } catch (Throwable throwable) {
            throw CallSiteCache.rethrow(throwable);
        }
    }

    private static MethodType sigObjectCheckBox() {
        Class<?>[] args = new Class<?>[1];
        args[0] = Object.class;

        return MethodType.methodType(CheckBox.class, args);
    }
}
