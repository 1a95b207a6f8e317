/*
 * Holds a non-null value of type A at a position inherited from N, and sends every operation on
 * that value through lazily linked call sites instead of direct calls. Each private static helper
 * owns a fixed slot in CallSiteLinkage.cells. On first use it links that slot by invoking
 * bootstrap, through bootstrapHandle(), with the helper's own MethodType, then calls the bound
 * target with invokeExact. bootstrap turns the call site name and an extra string into an owner
 * class, a method name and a descriptor, and returns a ConstantCallSite bound to the static or
 * virtual method it finds. The instance methods build new instances or text only through these
 * helpers.
 */
package com.android.dx.b.b;

import com.android.dx.d.b.A;
import com.android.dx.d.b.E;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.e.H;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances never change: the only field is final, and d, a(x) and a(H) each return a new object
 * carrying the position returned by k().
 */
public final class w
        extends N {

    /** {@code non-null;} the wrapped value */
    private final A methodRef;

    /**
     * Constructs an instance.
     *
     * @param position the position passed to the superclass
     * @param methodRef {@code non-null;} the wrapped value
     */
    public w(E position, A methodRef) {
        super(position);

        // Rejecting null here lets c() promise a non-null result and means the helpers never get
        // null as the wrapped value from this class.
        if (methodRef == null) {
            throw new NullPointerException(G$i.Z(""));
        }

        this.methodRef = methodRef;
    }

    /** {@inheritDoc} */
    @Override
    public l d(int newIndex) {
        // The new wrapped value comes from call site slot 0, which receives the current value and
        // newIndex; the position is carried over unchanged.
        return new w(k(),
                indexedFrame(methodRef, newIndex));
    }

    /** {@inheritDoc} */
    @Override
    public l a(x newContext) {
        // newContext is not read, so the result is a fresh instance with the same position and
        // wrapped value, in effect a copy.
        return new w(k(), methodRef);
    }

    /**
     * Gets the wrapped value.
     *
     * @return {@code non-null;} the wrapped value
     */
    public A c() {
        return methodRef;
    }

    /** {@inheritDoc} */
    @Override
    protected String b() {
        // Delegates to call site slot 2, with the wrapped value as the only argument.
        return humanName(methodRef);
    }

    /** {@inheritDoc} */
    @Override
    protected String a(boolean newSource) {
        // Capacity is 100 plus 40 per unit of the hint from slot 3, multiplied in long arithmetic
        // and then narrowed to int; for a hint of 3 the buffer starts at 100 + 120 = 220 chars.
        StringBuffer sb = new StringBuffer(
                ((int) (100 + (((long) sizeHint(methodRef)) * 40))));
        // The loop bound is fetched from slot 4 once, before any text is appended.
        int size = argumentCount(methodRef);
        appendText(sb, G$i.Z(""));
        // Entries for which slot 6 returns null are skipped entirely, with neither a separator nor
        // text written; with three entries and a null middle one, only two separator-and-argument
        // pairs appear.
        for (int i = 0; i < size; i++) {
            u member = argumentAt(methodRef, i);
            if (member != null) {
                appendSeparator(sb, G$i.Z(""));
                appendArgument(sb, formatMember(member));
            }
        }
        // Slot 10 turns the filled buffer into the returned string.
        return finish(sb);
    }

    /** {@inheritDoc} */
    @Override
    public l a(H mutator) {
        // The mutator goes first and the wrapped value second to slot 11, whose result becomes the
        // wrapped value of the new instance.
        return new w(k(),
                mapFrame(mutator, methodRef));
    }

    /**
     * Bootstrap for the call sites below: the call site name is the key that
     * decodes the owner, name and descriptor of the target method.
     */
    private static Object bootstrap(final MethodHandles.Lookup lookup, final String s, final MethodType methodType, final String s2) {
        // state is set to 2 before any work, so the body runs once; any exception caught below
        // ends the loop and reaches the BootstrapMethodError at the end.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int r0 = 0;
                int r1 = 0;
                int r2 = 0;
                int r3 = 0;
                // The four key words pack the first eight chars of the call site name in pairs,
                // with the higher-indexed char in the upper 16 bits; a name shorter than eight
                // chars throws ArrayIndexOutOfBoundsException, which the catch below handles.
                final int[] key = new int[4];
                final char[] nameChars = s.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                final char[] data = s2.toCharArray();
                final int length = data.length;
                // Before every group of eight chars, the four registers go through 48 further
                // mixing rounds that continue from their previous values, so the keystream depends
                // on position; each char is XORed with the low 16 bits of one register, with r0
                // and r2 first shifted right by 16.
                for (int i = 0; i < length; i++) {
                    if (i % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            r1 += r0 + (r0 << 6 ^ r0 >> 8) + (key[round % 4] + round);
                            r0 += r1 + (r1 << 6 ^ r1 >> 8) + (key[round % 4] + round);
                            r3 += r2 + (r2 << 6 ^ r2 >> 8) + (key[round % 4] + round);
                            r2 += r3 + (r3 << 6 ^ r3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    switch (i % 8) {
                        case 0:
                            data[i] = (char) (r0 >> 16 ^ data[i]);
                            break;
                        case 1:
                            data[i] = (char) (r1 ^ data[i]);
                            break;
                        case 2:
                            data[i] = (char) (r2 >> 16 ^ data[i]);
                            break;
                        case 3:
                            data[i] = (char) (r3 ^ data[i]);
                            break;
                        case 4:
                            data[i] = (char) (r0 >> 16 ^ data[i]);
                            break;
                        case 5:
                            data[i] = (char) (r1 ^ data[i]);
                            break;
                        case 6:
                            data[i] = (char) (r2 >> 16 ^ data[i]);
                            break;
                        case 7:
                            data[i] = (char) (r3 ^ data[i]);
                            break;
                        default:
                            break;
                    }
                }
                // Layout after decoding: char 0 selects the lookup kind, char 1 is the owner name
                // length n, chars 2 to n+1 hold the owner, char n+2 is the method name length m,
                // the name starts at n+3, and the descriptor fills the rest from n+m+3. For n=5
                // and m=4, the name spans chars 8–11 and the descriptor starts at 12.
                final Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                // the first decoded char is the invoke opcode (0xb8 is invokestatic)
                switch (data[0]) {
                    case '\u00b8':
                        // Descriptor types are resolved with this class's loader, not the
                        // caller's.
                        found = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), w.class.getClassLoader()));
                        break;
                    // Any other first char is looked up as a virtual method, so the receiver
                    // becomes the first parameter of the handle.
                    default:
                        found = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), w.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the type the call site requested, which linkSite
                // later compares with equals; an incompatible type throws and ends in
                // BootstrapMethodError.
                handle = found.asType(methodType);
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            // A ConstantCallSite never changes its target, so each slot stays bound to one method
            // for the life of the class.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0. On first use the site is linked and stored; if linking throws a LinkageError, the
     * error is stored instead, so every later call rethrows it from get() without retrying.
     */
    private static A indexedFrame(Object receiver, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", frameAtType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to match the site type (Object,int)A
            // exactly, which is why the receiver is declared Object and the result is cast to A;
            // changing either throws WrongMethodTypeException.
            return (A) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            // rethrow passes any Throwable, checked ones included, to the caller unwrapped; the
            // throw keyword only satisfies the compiler, since rethrow never returns.
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    /**
     * Slot 1 holds the bootstrap handle shared by every helper; a failed reflective lookup is
     * turned into a matching LinkageError by linkFailure and stored, so it is rethrown on every
     * later request.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(w.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.linkFailure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match the parameter list of bootstrap exactly, because findStatic looks it up by this
     * type.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class,
                MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * Site type for slot 0, which linkSite compares against the bound target's type.
     */
    private static MethodType frameAtType() {
        return MethodType.methodType(A.class,
                Object.class, int.class);
    }

    /**
     * Same lazy pattern as indexedFrame, using slot 2 and an (Object)String site type.
     */
    private static String humanName(final Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType toStringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 3; its int result sizes the buffer in a(boolean).
     */
    private static int sizeHint(final Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    /**
     * Shared by slots 3 and 4; Integer.TYPE is the primitive int class, matching the (int) casts
     * at their invokeExact calls.
     */
    private static MethodType intType() {
        return MethodType.methodType(Integer.TYPE, Object.class);
    }

    /**
     * Slot 4 gives the number of indices that a(boolean) walks through slot 6.
     */
    private static int argumentCount(final Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    /**
     * Slots 5, 7 and 8 share appendType but each is stored in its own cell, so each keeps its own
     * binding.
     */
    private static StringBuffer appendText(final Object receiver, final Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType appendType() {
        return MethodType.methodType(StringBuffer.class, Object.class, Object.class);
    }

    /**
     * Slot 6; it receives the wrapped value and an index from 0 up to, but not including, the
     * count from slot 4.
     */
    private static u argumentAt(final Object receiver, final int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", argumentType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType argumentType() {
        return MethodType.methodType(u.class,
                Object.class, int.class);
    }

    private static StringBuffer appendSeparator(final Object receiver, final Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static StringBuffer appendArgument(final Object receiver, final Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    /**
     * Slot 9 formats each non-null entry before it is appended.
     */
    private static String formatMember(final Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    /**
     * Slot 10, called once per a(boolean) call, after the loop.
     */
    private static String finish(final Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    /**
     * Slot 11; the mapper comes first and the value second, matching mapType.
     */
    private static A mapFrame(Object mapper, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", mapType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (A) ((CallSite) linked.get()).getTarget().invokeExact(mapper, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.rethrow(thrown);
        }
    }

    private static MethodType mapType() {
        return MethodType.methodType(A.class,
                Object.class, Object.class);
    }

    /**
     * Lazily linked call sites and bootstrap handle, one cell each; a
     * linkage failure is remembered and rethrown on every later use.
     */
    private static final class CallSiteLinkage {
        /**
         * Twelve slots: 0 and 2–11 hold linked call sites and 1 holds the bootstrap handle; a null
         * entry means the slot is not yet linked.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(12);

        final Object value;
        final LinkageError error;

        CallSiteLinkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps only the first cell stored for a slot, so when threads race, every
         * caller gets the winner's cell and any other result, even a successful link, is
         * discarded.
         */
        static CallSiteLinkage keep(final int n, final Object o, final LinkageError ex) {
            CallSiteLinkage.cells.compareAndSet(n, null, new CallSiteLinkage(o, ex));
            return CallSiteLinkage.cells.get(n);
        }

        /**
         * A stored failure is thrown again on every call, so a slot that failed to link never
         * retries.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args follow the bootstrap parameters: lookup, name, site type, extra string. The
         * returned call site's target type must equal args[2] exactly; Errors pass through
         * unchanged and any other throwable is wrapped in BootstrapMethodError.
         */
        static Object linkSite(final MethodHandle bootstrapMethod, final Object... args) {
            try {
                final Object returnValue = bootstrapMethod.invokeWithArguments(args);
                if (!(returnValue instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) returnValue).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return returnValue;
            } catch (Error linkageFailure) {
                throw linkageFailure;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Requires a bootstrap handle with at least two parameters and a Lookup first; the result
         * goes through an identity handle of the class in args[2], which converts it to that type
         * or throws.
         */
        static Object linkConstant(final MethodHandle bootstrapMethod, final Object... args) {
            try {
                if (bootstrapMethod.type().parameterCount() < 2 || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                final Object returnValue = bootstrapMethod.invokeWithArguments(args);
                return MethodHandles.identity((Class<?>) args[2]).invoke(returnValue);
            } catch (final Error linkageFailure) {
                throw linkageFailure;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError subtype, defaulting to
         * IncompatibleClassChangeError. A cause that is already a LinkageError is returned as it
         * is; otherwise the new error's cause is the original cause or, if there is none, the
         * exception itself.
         */
        static LinkageError linkFailure(final ReflectiveOperationException e) {
            LinkageError e2 = new IncompatibleClassChangeError(e.getMessage());
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            if (e instanceof IllegalAccessException) {
                e2 = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                e2 = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                e2 = new NoSuchFieldError(e.getMessage());
            }
            e2.initCause((e.getCause() == null) ? e : e.getCause());
            return e2;
        }

        /** Rethrows any throwable unchecked. */
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            // The cast to T is erased at runtime, so the original throwable leaves unwrapped and
            // the declared RuntimeException is never actually returned.
            throw (T) t;
        }
    }
}
