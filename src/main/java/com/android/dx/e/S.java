package com.android.dx.e;

import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

class S implements P {

    final Q a;

    S(Q blockTable) {
        a = blockTable;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Records each operand of the block instruction under its register number.
     */
    @Override
    public void a(A insn) {
        a((O) insn);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Records each operand of the block instruction under its register number.
     */
    @Override
    public void a(D copy) {
        a((O) copy);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Records each operand of the block instruction under its register number.
     */
    @Override
    public void b(A insn) {
        a((O) insn);
    }

    /**
     * Records each register referenced by a given instruction.
     *
     * @param node
     *              source instruction
     */
    private void a(O node) {
        x sources = sourcesOf(node);
        int count = sizeOf(sources);
        for (int idx = 0; idx < count; ++idx)
            /* add the node to the list at its register's index */
            addTo(listsOf(a)[regOf(specAt(sources, idx))], node);
    }

    private static Object bootstrap(
            MethodHandles.Lookup lookup,
            String encoded,
            MethodType type,
            String payload) {
        int pad = 0;
        Object none = null;
        int state = 0;
        switch (state) { default:
        case 0:
            Exception lastError = null;
            while (!(state != 0)) try {
                state = 2;
                int acc0 = 0;
                int acc1 = 0;
                int acc2 = 0;
                int acc3 = 0;
                int[] key = new int[4];
                char[] chars = encoded.toCharArray();
                key[0] =  (chars[1] << 16) | chars[0];
                key[1] =  (chars[3] << 16) | chars[2];
                key[2] =  (chars[5] << 16) | chars[4];
                key[3] =  (chars[7] << 16) | chars[6];
                char[] data = payload.toCharArray();
                final int length = data.length;
                for (int idx = 0; idx < length; idx++) {
                    if (idx % 8 == 0) {
                        for (int idx1 = 0; idx1 <= 47; idx1++) {
                            acc1 += acc0 + ((acc0 << 6) ^ (acc0 >> 8)) + (key[idx1 % 4] + idx1);
                            acc0 += acc1 + ((acc1 << 6) ^ (acc1 >> 8)) + (key[idx1 % 4] + idx1);
                            acc3 += acc2 + ((acc2 << 6) ^ (acc2 >> 8)) + (key[idx1 % 4] + idx1);
                            acc2 += acc3 + ((acc3 << 6) ^ (acc3 >> 8)) + (key[idx1 % 4] + idx1);
                        }
                    }
                    switch (idx % 8) {
                        case 0: data[idx] ^= acc0 >> 16;
                        break;
                        case 1: data[idx] ^= acc1;
                        break;
                        case 2: data[idx] ^= acc2 >> 16;
                        break;
                        case 3: data[idx] ^= acc3;
                        break;
                        case 4: data[idx] ^= acc0 >> 16;
                        break;
                        case 5: data[idx] ^= acc1;
                        break;
                        case 6: data[idx] ^= acc2 >> 16;
                        break;
                        case 7: data[idx] ^= acc3;
                        break;
                    }
                }
                Class owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle resolved;
                switch (data[0]) {
                    case 184  /* invokestatic */: resolved = lookup.findStatic(
                        owner,
                        new String(
                            data,
                            data[1] + 3,
                            data[data[1] + 2]
                        ),
                        MethodType.fromMethodDescriptorString(
                            new String(
                                data,
                                data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)
                            ),
                            S.class.getClassLoader()
                        )
                    );
                        break;
                    default: resolved = lookup.findVirtual(
                        owner,
                        new String(
                            data,
                            data[1] + 3,
                            data[data[1] + 2]
                        ),
                        MethodType.fromMethodDescriptorString(
                            new String(
                                data,
                                data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)
                            ),
                            S.class.getClassLoader()
                        )
                    ); 
                }
                MethodHandle adapted = resolved.asType(type);
                return new ConstantCallSite(adapted);
            } catch (Exception callFailure) { 
                lastError = callFailure;
            }
          throw new BootstrapMethodError();
        }
    }

    /**
     * Resolves the {@link x} of a given node through the linked call site.
     *
     * @param node
     *                 Instruction node.
     * @return {@link x} returned by the linked target.
     */
    private static x sourcesOf(Object node) {
        Linkage link0 = Linkage.cells.get(0);
        if (link0 != null) /* found resolved call site */;
        else try {
            link0 = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sourcesType(), ""), null);
        } catch (LinkageError linkFailure) { 
            link0 = Linkage.keep(0, null, linkFailure);
        }
        try {
            return (x) ((CallSite) link0.get()).getTarget().invokeExact(node);
        } catch (Throwable dispatchFailure) {
            throw Linkage.pass(dispatchFailure); /* propagate throwable */
        }
    }

    /**
     * Fetches the cached bootstrap method.
     *
     * @return Request for bootstrap method or error case.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage cached = Linkage.cells.get(1);
        if (cached != null) /* found resolved bootstrap handle */;
        else try {
            cached = Linkage.keep(
                            1,
                            MethodHandles.lookup().findStatic(
                                                            S.class,
                                                            "",
                                                            bootstrapType()
                            ),
                            null
            );
        } catch (ReflectiveOperationException reflect) {
            cached = Linkage.keep(1, null, Linkage.failure(reflect));
        } catch (LinkageError linkFailure) {
            cached = Linkage.keep(1, null, linkFailure);
        }
        return (MethodHandle) cached.get();
    }

    /**
     * The bootstrap method's type.
     *
     * @return  {@link MethodType} of the bootstrap method.
     */
    private static MethodType bootstrapType() {
        Class<?>[] ptypes = new Class<?>[]{
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            String.class
        };
        return MethodType.methodType(Object.class, ptypes);
    }

    /**
     * Returns the target's type required when resolving it.
     *
     * @return  Type required by the invocation target.
     */
    private static MethodType sourcesType() {
        Class<?>[] ptypes = new Class<?>[]{Object.class};
        return MethodType.methodType(x.class, ptypes);
    }

    /**
     * Calls the linked target that yields an int for the given object.
     *
     * @param callSite
     *                 Instance reference.
     * @return The int returned by the linked target.
     */
    private static int sizeOf(Object callSite) {
        Linkage cached = Linkage.cells.get(2);
        if (cached != null) /* found resolved call site */;
        else try {
            cached = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intFromObjectType(), ""), null);
        } catch (LinkageError linkFailure) { 
            cached = Linkage.keep(2, null, linkFailure);
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(callSite);
        } catch (Throwable dispatchFailure) {
            throw Linkage.pass(dispatchFailure); /* propagate throwable */
        }
    }

    /**
     * Type of the call sites taking one object and returning an int.
     *
     * @return The expected invocation target type.
     */
    private static MethodType intFromObjectType() {
        Class<?>[] ptypes = new Class<?>[]{Object.class};
        return MethodType.methodType(int.class, ptypes);
    }

    /**
     * Calls the linked target that adds an element to a list.
     *
     * @param callSite
     *                 Instance reference.
     * @param arg
     *                 argument
     * @return The boolean returned by the linked target.
     */
    private static boolean addTo(Object callSite, Object arg) {
        Linkage cached = Linkage.cells.get(3);
        if (cached != null) /* found resolved call site */;
        else try {
            cached = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addType(), ""), null);
        } catch (LinkageError linkFailure) { 
            cached = Linkage.keep(3, null, linkFailure);
        }
        try {
            return (boolean) ((CallSite) cached.get()).getTarget().invokeExact(callSite, arg);
        } catch (Throwable dispatchFailure) {
            throw Linkage.pass(dispatchFailure); /* propagate throwable */
        }
    }

    /**
     * Type of the call site taking two objects and returning a boolean.
     *
     * @return The expected invocation target type.
     */
    private static MethodType addType() {
        Class<?>[] ptypes = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(boolean.class, ptypes);
    }

    /**
     * Calls the linked target that yields the array of lists of the given object.
     *
     * @param callSite  Instance reference.
     * @return The array returned by the linked target.
     */
    private static ArrayList[] listsOf(Object callSite) {
        Linkage cached = Linkage.cells.get(4);
        if (cached != null) /* found resolved call site */;
        else try {
            cached = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listsType(), ""), null);
        } catch (LinkageError linkFailure) { 
            cached = Linkage.keep(4, null, linkFailure);
        }
        try {
            return (ArrayList[]) ((CallSite) cached.get()).getTarget().invokeExact(callSite);
        } catch (Throwable dispatchFailure) {
            throw Linkage.pass(dispatchFailure); /* propagate throwable */
        }
    }

    /**
     * Type of the call site taking one object and returning an array of lists.
     *
     * @return The expected invocation target type.
     */
    private static MethodType listsType() {
        Class<?>[] ptypes = new Class<?>[]{Object.class};
        return MethodType.methodType(ArrayList[].class, ptypes);
    }

    /**
     * Calls the linked target that yields the register index of the given object.
     *
     * @param callSite
     *                 Instance reference.
     * @return The int returned by the linked target.
     */
    private static int regOf(Object callSite) {
        Linkage cached = Linkage.cells.get(5);
        if (cached != null) /* found resolved call site */;
        else try {
            cached = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intFromObjectType(), ""), null);
        } catch (LinkageError linkFailure) { 
            cached = Linkage.keep(5, null, linkFailure);
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(callSite);
        } catch (Throwable dispatchFailure) {
            throw Linkage.pass(dispatchFailure); /* propagate throwable */
        }
    }

    /**
     * Calls the linked target that yields the {@link u} at an index.
     *
     * @param callSite
     *                 Instance reference.
     * @param arg
     *                 argument.
     * @return The {@link u} returned by the linked target.
     */
    private static u specAt(Object callSite, int arg) {
        Linkage cached = Linkage.cells.get(6);
        if (cached != null) /* found resolved call site */;
        else try {
            cached = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", specType(), ""), null);
        } catch (LinkageError linkFailure) { 
            cached = Linkage.keep(6, null, linkFailure);
        }
        try {
            return (u) ((CallSite) cached.get()).getTarget().invokeExact(callSite, arg);
        } catch (Throwable dispatchFailure) {
            throw Linkage.pass(dispatchFailure); /* propagate throwable */
        }
    }

    /**
     * Type of the call site taking an object and an int and returning a {@link u}.
     *
     * @return The expected invocation target type.
     */
    private static MethodType specType() {
        Class<?>[] ptypes = new Class<?>[]{Object.class, int.class};
        return MethodType.methodType(u.class, ptypes);
    }

    /**
     * Represents a cell containing the result of linkage.
     */
    private static final class Linkage {

        /**
         * Cells contain the static call sites that were resolved,
         * or an error if that couldn't be done.
         */
        static final AtomicReferenceArray<Linkage> cells =
            new AtomicReferenceArray<Linkage>(7);

        /**
         * The instance associated with a {@link Linkage}, if there is one.
         * Either value or error should be non-null.
         */
        final Object value;

        /**
         * The error, if a {@link Linkage} attempt was made and that was not
         * possible, or else null.
         * Either value or error should be null.
         */
        final LinkageError error;

        /**
         * Creates a new instance of {@link Linkage}.
         *
         * @param value Instance reference.
         * @param error A preexisting linkage error.
         */
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Creates a new {@link Linkage} cell.
         *
         * @param cellId    Cell where the result is to be kept.
         * @param value     Instance reference.
         * @param error     A preexisting linkage error.
         * @return          A {@link Linkage}.
         */
        static Linkage keep(int cellId, Object value, LinkageError error) {
            Linkage replacement = new Linkage(value, error);
            cells.compareAndSet(
                cellId,
                null,
                replacement
            );
            return cells.get(cellId);
        }

        /**
         * Returns the instance associated with this {@link Linkage}
         * if there is one, or goes to {@code throw} the error if there isn't.
         *
         * @return  Instance reference.
         * @throws  An instance of {@link LinkageError},
         *          if one is available.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Creates a {@link CallSite} and vets it.
         *
         * @param bootstrap Bootstrap method.
         * @param arguments The bootstrap arguments.
         * @return          A {@link CallSite}, if possible.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof CallSite)) throw new ClassCastException();
                if (!(((CallSite) site).getTarget().type().equals(arguments[2])))
                    throw new WrongMethodTypeException();
                return site;
            } catch (Error th) {
                throw th;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * Resolves a constant from the operands of a dynamic constant pool
         * entry.
         *
         * @param bootstrap Bootstrap method.
         * @param arguments Loader class, name, type, and any additional
         *                  arguments.
         * @return The constant resolved.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0)
                        != MethodHandles.Lookup.class
                ) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(
                    bootstrap.invokeWithArguments(arguments)
                );
            } catch (Error th) {
                throw th;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * Turns a {@link ReflectiveOperationException} into an appropriate
         * {@link LinkageError}.
         *
         * @param reflect The original exception.
         * @return An appropriate {@link LinkageError}.
         */
        static LinkageError failure(ReflectiveOperationException reflect) {
            if (reflect.getCause() instanceof LinkageError)
                return (LinkageError) reflect.getCause();
            LinkageError le = new IncompatibleClassChangeError(reflect.getMessage());

            if (reflect instanceof IllegalAccessException)
                le = new IllegalAccessError(
                    reflect.getMessage()
                );

            if (reflect instanceof NoSuchMethodException)
                le = new NoSuchMethodError(
                    reflect.getMessage()
                );

            if (reflect instanceof NoSuchFieldException)
                le = new NoSuchFieldError(
                    reflect.getMessage()
                );

            le.initCause(
                reflect.getCause() != null
                ? reflect.getCause()
                : reflect
            );
            return le;
        }

        /**
         * Makes a {@link Throwable} available for {@code throw}.
         *
         * @param <T>       The throwable's type.
         * @param thrown    The throwable to {@code throw}.
         * @return          A fake {@link RuntimeException} so that
         *                  {@code throw pass(thrown)} is possible.
         * @throws T        The exception that was passed.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown)
            throws T
        {
            throw (T) thrown; /* propagate throwable */
        }
    }
}
