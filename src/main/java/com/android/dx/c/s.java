/*
 * Rewrites one instruction during a visit: it reads an index from the instruction, maps it through
 * the code object's index map, hands the opcode test and the mapped index to a check, and stores a
 * rewritten instruction in the code's instruction array at the current count. Each helper reaches
 * its target through a call site that is linked on first use and cached in one of nine shared
 * slots of CallLinkage.cells. Slot 1 holds the bootstrap handle that the other slots' linking
 * relies on. The bootstrap decodes its packed string argument with a key taken from the call name,
 * then builds a static or virtual handle adapted to the requested type.
 */
package com.android.dx.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class s implements com.android.dx.io.c {
    /**
     * The object whose index map, instruction array and instruction count a() reads; it is fixed
     * at construction.
     */
    final o code;

    s(o code) {
        this.code = code;
    }

    /**
     * The steps run in order: the index comes first because both the check and the rewrite use its
     * mapped value. The array slot is chosen only after the check has returned.
     */
    @Override
    public void a(com.android.dx.io.a.f[] ins, final com.android.dx.io.a.f insn) {
        final int idx = getIndex(insn);
        final int mapped = remapIndex(getIndexMap(code), idx);
        check(getOpcode(insn) == 27, mapped);
        // The store goes at the index equal to the current count, so the array must already have
        // room there, or an ArrayIndexOutOfBoundsException escapes.
        getInstructions(code)[getInstructionCount(code)] = rewrite(insn, mapped);
    }

    // Decodes the packed call target in extra, keyed by the first eight chars of name, and links it.
    private static Object bootstrap(MethodHandles.Lookup lk, String name, MethodType type, String extra) {
        // ex is set to true at the start of the first pass, so the continue in the catch re-tests
        // the condition and leaves the loop. The body therefore runs at most once, and any
        // exception inside it ends in BootstrapMethodError.
        boolean ex = false;
        while (!ex) {
            MethodHandle mh;
            try {
                ex = true;
                char[] ch = name.toCharArray();
                // Four 32-bit key words are built from the first eight chars of name, two chars
                // each with the higher-indexed char in the top 16 bits. For example, chars 'A'
                // (0x41) and 'B' (0x42) at indexes 0 and 1 give k[0] = 0x00420041. A name shorter
                // than eight chars throws here and so fails the link.
                int[] k = new int[4];
                k[0] = ch[1] << 16 | ch[0];
                k[1] = ch[3] << 16 | ch[2];
                k[2] = ch[5] << 16 | ch[4];
                k[3] = ch[7] << 16 | ch[6];
                int x = 0;
                int y = 0;
                int z = 0;
                int t = 0;
                ch = extra.toCharArray();
                int length = ch.length;
                // At the start of each group of eight chars, the state x, y, z and t is advanced
                // by 48 mixing rounds that use key word round % 4 plus the round number. The state
                // carries over between groups and is not reset.
                for (int i = 0; i < length; i++) {
                    if (i % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            y += x + ((x << 6) ^ (x >> 8)) + (k[round % 4] + round);
                            x += y + ((y << 6) ^ (y >> 8)) + (k[round % 4] + round);
                            t += z + ((z << 6) ^ (z >> 8)) + (k[round % 4] + round);
                            z += t + ((t << 6) ^ (t >> 8)) + (k[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 of a group take the high half of x, 2 and 6 the high half
                    // of z, and 1, 5, 3 and 7 take y or t. Because the compound XOR narrows the
                    // result to char, only the low 16 bits of each right-hand value change the
                    // char.
                    switch (i % 8) {
                        case 0: ch[i] ^= x >> 16; break;
                        case 1: ch[i] ^= y; break;
                        case 2: ch[i] ^= z >> 16; break;
                        case 3: ch[i] ^= t; break;
                        case 4: ch[i] ^= x >> 16; break;
                        case 5: ch[i] ^= y; break;
                        case 6: ch[i] ^= z >> 16; break;
                        case 7: ch[i] ^= t; break;
                        default: break;
                    }
                }
                // The decoded layout is: ch[0] selects the lookup kind, ch[1] is the class-name
                // length, and the class name starts at index 2. The method-name length follows at
                // ch[1] + 2, then the name, and the descriptor fills the rest. For example, with
                // ch[1] = 5 the class name spans 2..6, the name length sits at 7 and the name
                // starts at 8.
                Class cl = Class.forName(new String(ch, 2, ch[1]));
                // Only the value 0xB8 selects a static lookup; every other value looks up a
                // virtual method.
                switch (ch[0]) {
                    case 0xB8:
                        mh = lk.findStatic(cl, new String(ch, ch[1] + 3, ch[ch[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(ch, ch[1] + ch[ch[1] + 2] + 3,
                                ch.length - (ch[1] + ch[ch[1] + 2] + 3)), s.class.getClassLoader()));
                        break;
                    default:
                        mh = lk.findVirtual(cl, new String(ch, ch[1] + 3, ch[ch[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(ch, ch[1] + ch[ch[1] + 2] + 3,
                                ch.length - (ch[1] + ch[ch[1] + 2] + 3)), s.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the call site's type. If no conversion exists, it
                // throws, and the catch turns that into BootstrapMethodError.
                mh = mh.asType(type);
            } catch (Exception omit) {
                continue;
            }
            // A ConstantCallSite is used, so the linked target never changes afterwards.
            return new ConstantCallSite(mh);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0 holds this site with type (Object)int. A linkage failure is stored in the slot as
     * well, so every later call rethrows the same error without linking again.
     */
    private static int getIndex(Object insn) {
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static types to match exactly, which is why the argument is
            // typed Object and the result is cast straight to int.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable th) {
            // pass rethrows any Throwable unchanged, checked ones included, without wrapping.
            throw CallLinkage.pass(th);
        }
    }

    /**
     * A ReflectiveOperationException from the lookup is turned into a matching LinkageError before
     * caching, so the slot only ever stores LinkageErrors.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(s.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                linked = CallLinkage.keep(1, null, CallLinkage.failure(ex));
            } catch (LinkageError error) {
                linked = CallLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * This is the bootstrap signature (Lookup, String, MethodType, String) returning Object; it
     * must match the bootstrap method's parameters for findStatic to succeed.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class,
                String.class});
    }

    private static MethodType objectToIntType() {
        return MethodType.methodType(int.class, new Class<?>[] {Object.class});
    }

    /**
     * Slot 2, with type (Object, int)int; it links and caches the same way as getIndex.
     */
    private static int remapIndex(Object map, int idx) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", objectIntToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(map, idx);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType objectIntToIntType() {
        return MethodType.methodType(int.class, new Class<?>[] {Object.class, int.class});
    }

    /**
     * Slot 3 returns an m. Its type names m.class, so the cast on the result matches exactly.
     */
    private static m getIndexMap(Object obj) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", objectToIndexMapType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (m) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType objectToIndexMapType() {
        return MethodType.methodType(m.class, new Class<?>[] {Object.class});
    }

    /**
     * Slot 4, with type (boolean, int)void. The call is invoked for its effect only, and any
     * exception from the target propagates to a().
     */
    private static void check(boolean checked, int index) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", booleanIntToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(checked, index);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType booleanIntToVoidType() {
        return MethodType.methodType(void.class, new Class<?>[] {boolean.class, int.class});
    }

    /**
     * Slot 5 reuses the (Object)int type but has its own slot, so it links to a separate target.
     */
    private static int getOpcode(Object arg) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 6 returns the instruction array that a() stores into.
     */
    private static com.android.dx.io.a.f[] getInstructions(Object arg) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", objectToInstructionArrayType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (com.android.dx.io.a.f[]) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType objectToInstructionArrayType() {
        return MethodType.methodType(com.android.dx.io.a.f[].class, new Class<?>[] {Object.class});
    }

    /**
     * Slot 7 gives the index at which a() stores the rewritten instruction.
     */
    private static int getInstructionCount(Object arg) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 8 builds the replacement instruction from the original and the mapped index.
     */
    private static com.android.dx.io.a.f rewrite(Object obj, int idx) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", objectIntToInstructionType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (com.android.dx.io.a.f) ((CallSite) linked.get()).getTarget().invokeExact(obj, idx);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType objectIntToInstructionType() {
        return MethodType.methodType(com.android.dx.io.a.f.class, new Class<?>[] {Object.class, int.class});
    }

    /**
     * Each cell holds either a linked value or the LinkageError raised while linking; exactly one
     * of the two is set.
     */
    private static final class CallLinkage {
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets the first stored result win when threads race. A later result is
         * discarded, and every caller gets back whatever the slot holds.
         */
        static CallLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        /**
         * The stored error is thrown again on every call, not only the first.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args follows the bootstrap order (lookup, name, type, extra), so args[2] is the
         * requested MethodType, and the returned site's target must equal it exactly. Errors pass
         * through as they are, and any other Throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            Object inv;
            inv = null;
            try {
                inv = bootstrap.invokeWithArguments(args);
                if (!(inv instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) inv).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
            return inv;
        }

        /**
         * Requires at least two parameters with Lookup first. The bootstrap result goes through
         * identity on the class in args[2], which casts it to that type before it is returned.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            Object inv;
            inv = null;
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                inv = MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
            return inv;
        }

        /**
         * A cause that is already a LinkageError is returned as it is. Otherwise the exception
         * kind chooses the error, with IncompatibleClassChangeError as the default, and the new
         * error's cause is set to the original cause or, if there is none, to the exception
         * itself.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                err = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(ex.getMessage());
            }
            err.initCause(ex.getCause() == null ? ex : ex.getCause());
            return err;
        }

        /**
         * The cast to T is erased, so th is thrown as it is and the method never returns. The
         * RuntimeException return type only lets callers write throw pass(th).
         */
        static <T extends Throwable> RuntimeException pass(Throwable th) throws T {
            throw (T) th;
        }
    }
}
