/*
 * Routes this class's work through lazily linked method-handle call sites. Each overriding method
 * passes its arguments to a private static helper. On its first call, the helper links a call site
 * by calling the private bootstrap through the handle cached in cell 1. It caches the site, or the
 * LinkageError that linking raised, in its own cell of CallLinkage.cells, then calls the site's
 * target exactly. The bootstrap turns its payload into an owner class, method name and descriptor.
 * It resolves a static or virtual handle from them, adapts it to the site type and fixes it in a
 * ConstantCallSite.
 */
package com.android.dx.c;

import com.android.sortkey.F;
import com.android.sortkey.G;
import com.android.sortkey.H;
import com.android.sortkey.p;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class e extends j {
    /**
     * Holds the settings passed to the constructor, which also goes to the superclass. The two
     * methods that resolve a p through cells 5 and 7 read it, and since it is final they always
     * see the construction-time object.
     */
    final b a;

    e(b settings, p reader) {
        super(settings, reader);
        this.a = settings;
    }

    @Override
    G a(F item) {
        // Reads field i of item directly, with no call-site linkage.
        G result = item.i;
        return result;
    }

    H a(p current, m visitor, int unit) {
        // Two linked sites run in sequence: cell 2 maps current to an entry, then cell 0 combines
        // visitor with that entry, and its H result is returned unchanged.
        Object layout = lookupEntry(current);
        H entry = convertWith(visitor, layout);
        H result = entry;
        return result;
    }

    @Override
    void a(int opcode, m visitor, int x, int y) {
        // Cell 5 resolves a p from the settings. Cell 4 turns that p into an int, and cell 3
        // receives visitor, opcode and that int; x and y are not passed on.
        Object destination = sourceOf(this.a);
        emitWith(visitor, opcode, offsetOf(destination));
    }

    void a(H destination) {
        // Cell 7 resolves a p from the settings, and cell 6 then stores destination into it.
        Object target = targetOf(this.a);
        storeWith(target, destination);
    }

    @Override
    void a(Comparable comparable) {
        // A comparable that is not an H fails here with ClassCastException, before any call site
        // is linked.
        a((H) comparable);
    }

    @Override
    Comparable b(p current, m visitor, int unit) {
        // Bridges the Comparable-returning override to the H-returning overload, so both share one
        // path.
        return a(current, visitor, unit);
    }

    /*
     * Call site bootstrap: the site name seeds a keystream that decodes the payload into
     * a kind marker, an owner class name, a method name and a method descriptor.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String payload) {
        int counter = 0;
        Object result = null;
        // state is set to 2 at the top of the try, so the loop runs at most once: success returns
        // a call site, while any exception is recorded and continue ends the loop, after which
        // BootstrapMethodError is thrown.
        int state = 0;
        Exception lastFailure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // Each key word packs two name characters, with the odd-index character in the
                // high 16 bits. For example, characters 0x61 and 0x62 at indexes 0 and 1 give
                // key[0] = 0x00620061. A name shorter than eight characters throws here, and the
                // catch turns that into BootstrapMethodError.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] data = payload.toCharArray();
                int length = data.length;
                for (int index = 0; index < length; index++) {
                    // the keystream is refreshed every eight characters
                    if (index % 8 == 0) {
                        // Each of the 48 rounds advances two pairs, mixA/mixB and mixC/mixD, with
                        // a shift-xor mix plus key[round % 4] and the round number. int arithmetic
                        // wraps silently, and the mix values carry over between refreshes, so each
                        // block of eight characters depends on every earlier round.
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0-3 and 4-7 reuse the same four words. Even positions take the
                    // high 16 bits through >> 16, and odd positions take the low 16 bits through
                    // the char cast. For example, index 9 gives 9 % 8 = 1 and uses mixB's low
                    // half.
                    switch (index % 8) {
                        case 0:
                            data[index] = (char) (mixA >> 16 ^ data[index]);
                            break;
                        case 1:
                            data[index] = (char) (mixB ^ data[index]);
                            break;
                        case 2:
                            data[index] = (char) (mixC >> 16 ^ data[index]);
                            break;
                        case 3:
                            data[index] = (char) (mixD ^ data[index]);
                            break;
                        case 4:
                            data[index] = (char) (mixA >> 16 ^ data[index]);
                            break;
                        case 5:
                            data[index] = (char) (mixB ^ data[index]);
                            break;
                        case 6:
                            data[index] = (char) (mixC >> 16 ^ data[index]);
                            break;
                        case 7:
                            data[index] = (char) (mixD ^ data[index]);
                            break;
                        default:
                            break;
                    }
                }
                // Layout of the transformed array: data[0] is a marker and data[1] is the
                // owner-name length, with the name starting at index 2. The method-name length is
                // at data[1]+2, the name starts at data[1]+3, and the descriptor fills the rest.
                // With data[1] = 5 and a name length of 3, the owner spans 2-6, the name 8-10, and
                // the descriptor runs from 11 to the end.
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                switch (data[0]) {
                    case '\u00b8':
                        found = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), e.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), e.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the site's type. If they cannot be converted
                // it throws WrongMethodTypeException, which the catch records like any other
                // failure.
                handle = found.asType(type);
            } catch (Exception failure) {
                lastFailure = failure;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        Exception failure = lastFailure;
        throw new BootstrapMethodError();
    }

    /**
     * Uses cell 0 with type (Object,Object)H. A LinkageError from linking is cached in the cell as
     * well, so every later call rethrows it from get() without relinking.
     */
    private static H convertWith(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", convertType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static call shape to equal the site type exactly. The H cast
            // and Object arguments give (Object,Object)H, which CallLinkage.site already checked
            // against the target. Any throwable then propagates unchanged through pass.
            return (H) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 1 caches a static handle in this class found with bootstrapType(). A reflective failure
     * is mapped to the matching LinkageError by failure, and that error is cached like any other.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(e.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] fixedParameters = new Class[4];
        fixedParameters[0] = MethodHandles.Lookup.class;
        fixedParameters[1] = String.class;
        fixedParameters[2] = MethodType.class;
        fixedParameters[3] = String.class;
        // Mirrors the bootstrap's signature (Lookup, String, MethodType, String) returning Object.
        // findStatic needs this exact type.
        return MethodType.methodType(Object.class, fixedParameters);
    }

    private static MethodType convertType() {
        Class<?>[] types = new Class[2];
        types[0] = Object.class;
        types[1] = Object.class;
        // Site type for cell 0; the H return lets convertWith cast the exact call's result.
        return MethodType.methodType(H.class, types);
    }

    /**
     * Uses cell 2 with site type (Object)H.
     */
    private static H lookupEntry(Object target) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", lookupType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (H) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType lookupType() {
        Class<?>[] parameterTypes = new Class[1];
        parameterTypes[0] = Object.class;
        return MethodType.methodType(H.class, parameterTypes);
    }

    /**
     * Uses cell 3 with type (Object,int,int)void, so the exact call returns nothing.
     */
    private static void emitWith(Object target, int first, int second) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", emitType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType emitType() {
        Class<?>[] fixedParameters = new Class[3];
        fixedParameters[0] = Object.class;
        fixedParameters[1] = Integer.TYPE;
        fixedParameters[2] = Integer.TYPE;
        return MethodType.methodType(Void.TYPE, fixedParameters);
    }

    private static int offsetOf(Object target) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", offsetType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        try {
            // The (int) cast makes the exact call's return type int, which matches offsetType for
            // cell 4.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType offsetType() {
        Class<?>[] parameterTypes = new Class[1];
        parameterTypes[0] = Object.class;
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * Uses cell 5 with site type (Object)p.
     */
    private static p sourceOf(Object target) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sourceType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (p) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType sourceType() {
        Class<?>[] parameterTypes = new Class[1];
        parameterTypes[0] = Object.class;
        return MethodType.methodType(p.class, parameterTypes);
    }

    /**
     * Uses cell 6 with type (Object,Object)void.
     */
    private static void storeWith(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", storeType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType storeType() {
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = Object.class;
        parameterTypes[1] = Object.class;
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    private static p targetOf(Object target) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                // Reuses sourceType, so this site has the same type as cell 5 but is linked and
                // cached separately in cell 7.
                linked = CallLinkage.keep(7,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sourceType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (p) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    // Caches each linked call site, or the error that linking it raised, in its own cell.
    private static final class CallLinkage {
        /**
         * Eight cells, indexes 0-7, one per helper: index 1 holds a MethodHandle and the rest hold
         * CallSites. A cell is filled once and never replaced.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(8);
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet from null keeps only the first entry stored per cell. Returning the
            // cell's contents gives a thread that lost a race the winner's entry, and its own is
            // discarded.
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached linking failure is rethrown on every access, so a site that failed to link
            // fails the same way on each call.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments are lookup, name, type and payload, so arguments[2] is the
                // expected MethodType. The check rejects a result that is not a CallSite or whose
                // target type differs; Errors pass through and other throwables are wrapped in
                // BootstrapMethodError.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Rejects a bootstrap with fewer than two parameters or a first parameter other
                // than Lookup. Otherwise it calls the bootstrap and passes the result through
                // identity of the class in arguments[2], which converts it to that type.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is. Otherwise each reflective exception kind
            // maps to its matching error, falling back to IncompatibleClassChangeError. For
            // example, a NoSuchMethodException without a cause becomes a NoSuchMethodError whose
            // cause is that exception.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is erased, so the original throwable is rethrown as it is. The
            // RuntimeException return type lets callers write throw pass(...) so the compiler sees
            // that path end.
            throw (T) thrown;
        }
    }
}
