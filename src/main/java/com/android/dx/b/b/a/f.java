/*
 * Implements one instruction format: it accepts only L instructions with an empty register list,
 * checks a constant index when the instruction carries extra detail, and writes the instruction
 * with a 16-bit value. Its queries of the instruction are not direct calls but go through private
 * helpers. Each helper links a method handle on first use, stores it in its own slot of
 * CallSiteLinkage.cells, and then invokes it. Linking runs a bootstrap method that rebuilds a
 * class name, member name and descriptor from an encoded string and looks that member up. A failed
 * link is stored too, so later calls rethrow the same error.
 */
package com.android.dx.b.b.a;

import com.android.dx.b.b.L;
import com.android.dx.b.b.l;
import com.android.dx.b.b.r;
import com.android.dx.d.b.x;
import com.android.dx.f.a_2;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class f extends r {
    /**
     * Single shared instance; the constructor is private, so this field is the only way to obtain
     * one.
     */
    public static final r b = new f();

    private f() {
    }

    @Override
    public String a(l insn) {
        return d(insn);
    }

    @Override
    public String b(l insn, boolean verbose) {
        return e(insn);
    }

    @Override
    public int a() {
        return 2;
    }

    @Override
    public boolean b(l insn) {
        // Because && short-circuits, registersOf and sizeOf run only for L instances; an L whose
        // register list has any entries is rejected.
        if (!(insn instanceof L && sizeOf(registersOf(insn)) == 0)) {
            return false;
        }
        L ci = (L) insn;
        // When the instruction has the extra detail, acceptance depends on a(L); otherwise any L
        // with an empty register list is accepted.
        return hasDetail(ci) ? a(ci) : true;
    }

    @Override
    public boolean a(L insn) {
        int idx = constIndex(insn);
        // An index of zero is rejected before e is consulted.
        return idx != 0 && e(idx);
    }

    @Override
    public void a(a_2 out, l insn) {
        // Callers must pass an L here, otherwise the cast throws ClassCastException.
        int value = constValue((L) insn);
        // The (short) cast keeps only the low 16 bits: 0x12345 is written as 0x2345, and 0xFFFF
        // becomes -1.
        a(out, a(insn, 0), (short) value);
    }

    private static int constIndex(Object arg) {
        // Slot 4 belongs to this query; slot numbers must stay distinct across the helpers and
        // below the array length of 6.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                // If another thread filled the slot first, keep returns that thread's entry, so
                // all callers share one call site.
                linked = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
                        null);
            } catch (LinkageError error) {
                // The error is stored, and get rethrows it on this call and on every later one.
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            // invokeExact needs the exact (Object)int type, which is why the site was built with
            // objectToIntType and the result is cast to int.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            // pass rethrows the throwable unchanged, whether it is checked or not.
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int constValue(Object arg) {
        // Same linking pattern as constIndex, using slot 5.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    // Resolves a call site's target from its encoded member reference, keyed by the call-site name.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        Exception exception = null;
        int state = 0;
        while (state == 0) {
            MethodHandle mh;
            try {
                // State is set to 2 before the work starts, so the loop body runs at most once.
                state = 2;
                int mix0 = 0;
                int mix1 = 0;
                int mix2 = 0;
                int mix3 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // Each key word packs two characters of the name, with the second character in the
                // upper 16 bits; the name must have at least eight characters.
                key[0] = (nameChars[1] << 16) | nameChars[0];
                key[1] = (nameChars[3] << 16) | nameChars[2];
                key[2] = (nameChars[5] << 16) | nameChars[4];
                key[3] = (nameChars[7] << 16) | nameChars[6];
                char[] data = encoded.toCharArray();
                int length = data.length;
                for (int index = 0; index < length; index++) {
                    // Every eighth character, starting at index 0, the four accumulators advance
                    // through 48 more rounds, so each block of eight characters gets fresh values.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // All arithmetic wraps in 32-bit int, and >> is a signed shift.
                            mix1 += mix0 + ((mix0 << 6) ^ (mix0 >> 8)) + (key[round % 4] + round);
                            mix0 += mix1 + ((mix1 << 6) ^ (mix1 >> 8)) + (key[round % 4] + round);
                            mix3 += mix2 + ((mix2 << 6) ^ (mix2 >> 8)) + (key[round % 4] + round);
                            mix2 += mix3 + ((mix3 << 6) ^ (mix3 >> 8)) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0, 2, 4 and 6 are XORed with the upper 16 bits of mix0 or mix2;
                    // positions 1, 3, 5 and 7 use the low 16 bits of mix1 or mix3 that survive the
                    // char cast.
                    switch (index % 8) {
                        case 0:
                            data[index] = (char) (mix0 >> 16 ^ data[index]);
                            break;
                        case 1:
                            data[index] = (char) (mix1 ^ data[index]);
                            break;
                        case 2:
                            data[index] = (char) (mix2 >> 16 ^ data[index]);
                            break;
                        case 3:
                            data[index] = (char) (mix3 ^ data[index]);
                            break;
                        case 4:
                            data[index] = (char) (mix0 >> 16 ^ data[index]);
                            break;
                        case 5:
                            data[index] = (char) (mix1 ^ data[index]);
                            break;
                        case 6:
                            data[index] = (char) (mix2 >> 16 ^ data[index]);
                            break;
                        case 7:
                            data[index] = (char) (mix3 ^ data[index]);
                            break;
                        default:
                            break;
                    }
                }
                // Layout after decoding: data[1] is the class-name length n and the class name
                // starts at index 2; data[n+2] is the member-name length m, the member name starts
                // at n+3, and the descriptor fills the rest. With n=5 and m=3, the class name is
                // at 2–6, the length at 7, the name at 8–10 and the descriptor from 11.
                Class<?> c = Class.forName(new String(data, 2, data[1]));
                MethodHandle target;
                switch (data[0]) {
                    case '\u00b8':
                        // One specific value of data[0] selects a static lookup; every other value
                        // uses findVirtual, whose handle takes the receiver as its first
                        // parameter.
                        target = lookup.findStatic(c, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), f.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(c, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), f.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the requested type; a conversion it cannot make
                // throws, and the method then ends in BootstrapMethodError.
                mh = target.asType(type);
            } catch (Exception e) {
                // Any Exception lands here with state already 2, so continue leaves the loop and
                // BootstrapMethodError is thrown without this cause.
                exception = e;
                continue;
            }
            // ConstantCallSite fixes the target, so the decoding runs once for each slot.
            return new ConstantCallSite(mh);
        }
        throw new BootstrapMethodError();
    }

    private static int sizeOf(Object arg) {
        // Slot 0 holds the size query used by b(l).
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static x registersOf(Object arg) {
        // Slot 2 holds the register-list query; its site type returns x, so the invokeExact result
        // is cast to x.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToRegisterSpecListType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (x) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean hasDetail(Object arg) {
        // Slot 3 holds the detail check; the boolean return type must match objectToBooleanType.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the handle that every other helper passes to site, so it is looked up only
        // once.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(f.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is turned into the matching LinkageError before it is
                // stored.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * These parameters match the bootstrap signature: lookup, name, requested type and encoded
     * string, returning Object.
     */
    private static MethodType bootstrapType() {
        Class<?>[] clsArr = new Class<?>[4];
        clsArr[0] = MethodHandles.Lookup.class;
        clsArr[1] = String.class;
        clsArr[2] = MethodType.class;
        clsArr[3] = String.class;
        return MethodType.methodType(Object.class, clsArr);
    }

    private static MethodType objectToIntType() {
        Class<?>[] clsArr = new Class<?>[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(Integer.TYPE, clsArr);
    }

    private static MethodType objectToRegisterSpecListType() {
        Class<?>[] clsArr = new Class<?>[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(x.class, clsArr);
    }

    private static MethodType objectToBooleanType() {
        Class<?>[] clsArr = new Class<?>[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(Boolean.TYPE, clsArr);
    }

    private static final class CallSiteLinkage {
        /**
         * Six slots, indexed 0 to 5 by the helpers; each slot is written at most once.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(6);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty slot, so the first stored entry wins and the returned
         * entry may differ from the one just built.
         */
        static CallSiteLinkage keep(int which, Object value, LinkageError error) {
            cells.compareAndSet(which, null, new CallSiteLinkage(value, error));
            return cells.get(which);
        }

        /**
         * A stored error is rethrown as the same instance each time, so a failed link is never
         * retried.
         */
        Object get() {
            if (this.error == null) {
                return this.value;
            }
            throw this.error;
        }

        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object out = bsm.invokeWithArguments(args);
                if (out instanceof CallSite) {
                    // args[2] is the requested MethodType; a site whose target type differs is
                    // rejected with WrongMethodTypeException.
                    if (((CallSite) out).getTarget().type().equals(args[2])) {
                        return out;
                    }
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            } catch (Error error) {
                throw error;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static Object constant(MethodHandle bsm, Object... args) {
            try {
                // The handle must take at least two parameters with a Lookup first; its result
                // then goes through an identity handle for the class in args[2], which casts it to
                // that class.
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            // A LinkageError already present as the cause is returned as is.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            // The default is IncompatibleClassChangeError, and the checks below override it; for
            // example, a NoSuchMethodException becomes a NoSuchMethodError with the original cause
            // chained.
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
