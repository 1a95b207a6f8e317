/*
 * Wraps a raw int in an immutable constant object whose conversions and text forms are computed
 * through lazily linked method-handle call sites rather than direct calls. Each private helper
 * owns one slot in CallSiteLinker.cells. On first use it asks the bootstrap method, itself fetched
 * through slot 1, to decode a target class, name and descriptor. It then caches either the
 * resulting CallSite or the LinkageError raised, so later calls reuse that outcome. The three
 * static instances, toString, e and k_ all route through these helpers, so class initialisation
 * already touches slots 0, 1, 2 and 3.
 */
package com.android.dx.d.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances come only from a(int): the constructor is private and hands the value to the
 * superclass constructor.
 */
public final class m extends q {
    /**
     * Instance built from {@code 0.0F}.
     */
    public static final m a_4 = a(floatToInt0(0.0F));

    /**
     * Instance built from {@code 1.0F}.
     */
    public static final m b = a(floatToInt1(1.0F));

    /**
     * Instance built from {@code 2.0F}.
     */
    public static final m c_3 = a(floatToInt2(2.0F));

    /**
     * Returns a new instance for the given raw {@code int} value.
     *
     * @param value raw {@code int} value
     *
     * @return non-{@code null}; the constant
     */
    public static m a(int value) {
        // No caching: every call allocates, so two calls with the same value return distinct
        // objects.
        return new m(value);
    }

    /**
     * Constructs an instance. Use {@link #a(int)} to obtain instances.
     *
     * @param value raw {@code int} value
     */
    private m(int value) {
        super(value);
    }

    @Override
    public String toString() {
        // The builder chain is evaluated innermost first: appendObject2 runs on the fresh builder,
        // then appendObject1 with the result of intToString(value), appendObject0, appendFloat
        // with the float from slot 11, and finally the closing brace, before slot 4 turns the
        // builder into a String.
        int value = j();
        return objectToString(
                appendChar(
                        appendFloat(
                                appendObject0(
                                        appendObject1(
                                                appendObject2(new StringBuilder(), a$d.a("")),
                                                intToString(value)),
                                        a$d.a("")),
                                intToFloat0(value)),
                        '}'));
    }

    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.q;
    }

    @Override
    public String h() {
        return z$k.O("");
    }

    @Override
    public String e() {
        // Converts the int from j() to float through slot 13, then to text through slot 12; each
        // slot links on first use.
        return floatToString(intToFloat1(j()));
    }

    public float k_() {
        // Uses slot 14, separate from the slots used by toString and e, so it links independently
        // even though all three share intToFloatType.
        return intToFloat2(j());
    }

    /**
     * Links a call site: decodes the target class, name and descriptor from
     * {@code encodedFia}, using a key derived from the invoked name.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String invokedName, MethodType invokedType, String encodedFia) {
        // Any exception during decoding, class loading or lookup is reported as a bare
        // BootstrapMethodError without its cause, including an index error when invokedName is
        // shorter than eight chars or a decoded length runs past the array.
        try {
            int state0 = 0;
            int state1 = 0;
            int state2 = 0;
            int state3 = 0;
            int[] key = new int[4];
            char[] nameChars = invokedName.toCharArray();
            // The key packs invokedName's first eight chars two per int, with the higher-indexed
            // char in the upper 16 bits; for example, chars 0 and 1 with values 0x41 and 0x42 give
            // key[0] = 0x00420041.
            key[0] = nameChars[1] << 16 | nameChars[0];
            key[1] = nameChars[3] << 16 | nameChars[2];
            key[2] = nameChars[5] << 16 | nameChars[4];
            key[3] = nameChars[7] << 16 | nameChars[6];
            char[] fia = encodedFia.toCharArray();
            int j = fia.length;
            for (int i = 0; i < j; i++) {
                // The four state words are never reset: every eighth char they receive 48 more
                // mixing rounds, continuing from the previous block, so each char's mask depends
                // on its position and on all earlier rounds.
                if (i % 8 == 0) {
                    for (int i0 = 0; i0 <= 47; i0++) {
                        // Each round adds the other word of its pair, a shifted XOR of it, and a
                        // key word plus the round index into one state word; int overflow wraps,
                        // and the results depend on that wrapping.
                        state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[i0 % 4] + i0);
                        state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[i0 % 4] + i0);
                        state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[i0 % 4] + i0);
                        state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[i0 % 4] + i0);
                    }
                }
                // Even positions XOR the char with bits 16 to 31 of state0 or state2, odd
                // positions with bits 0 to 15 of state1 or state3; the char cast keeps only the
                // low 16 bits, so the sign-extending >> does not affect the mask.
                switch (i % 8) {
                    case 0: fia[i] = (char) (state0 >> 16 ^ fia[i]); break;
                    case 1: fia[i] = (char) (state1 ^ fia[i]); break;
                    case 2: fia[i] = (char) (state2 >> 16 ^ fia[i]); break;
                    case 3: fia[i] = (char) (state3 ^ fia[i]); break;
                    case 4: fia[i] = (char) (state0 >> 16 ^ fia[i]); break;
                    case 5: fia[i] = (char) (state1 ^ fia[i]); break;
                    case 6: fia[i] = (char) (state2 >> 16 ^ fia[i]); break;
                    case 7: fia[i] = (char) (state3 ^ fia[i]); break;
                    default: break;
                }
            }
            // Decoded layout: fia[0] is the lookup kind and fia[1] the class-name length n, with n
            // chars of class name from index 2. With n = 3 the class name is at 2..4 and the
            // member-name length at index 5. If that length is 2, the name sits at 6..7 and the
            // descriptor runs from index 8 to the end.
            int length1 = fia[1];
            Class<?> callSiteClass = Class.forName(new String(fia, 2, length1));
            MethodHandle methodHandle = null;
            int sort = fia[0];
            // A kind of 184 resolves a static method; any other value resolves a virtual one,
            // whose handle takes the receiver as an extra first parameter.
            switch (sort) {
            case 184:
                int offset2 = length1 + 2;
                int length2 = fia[offset2++];
                String name = new String(fia, offset2, length2);
                offset2 += length2;
                // The descriptor is resolved with m's class loader, so every type it names must be
                // visible from that loader.
                MethodType type = MethodType.fromMethodDescriptorString(new String(
                    fia, offset2, fia.length - (offset2)),
                    m.class.getClassLoader());
                methodHandle = lookup.findStatic(callSiteClass, name, type);
                break;
            default:
                offset2 = length1 + 2;
                length2 = fia[offset2++];
                name = new String(fia, offset2, length2);
                offset2 += length2;
                type = MethodType.fromMethodDescriptorString(new String(
                    fia, offset2, fia.length - (offset2)),
                    m.class.getClassLoader());
                methodHandle = lookup.findVirtual(callSiteClass, name, type);
                break;
            }
            // asType adapts the found handle to the type the caller expects, failing if no
            // conversion exists; the ConstantCallSite then fixes that target permanently.
            return new ConstantCallSite(methodHandle.asType(invokedType));
        } catch (Exception e) {
            throw new BootstrapMethodError();
        }
    }

    private static int floatToInt0(float p0) {
        // The cell is read without locking; if two threads both see null, both try to link, but
        // keep stores only the first result and returns it, so every caller uses the same
        // CallSite. site wraps other failures in BootstrapMethodError, itself a LinkageError, so
        // those failures are cached here too.
        CallSiteLinker c = CallSiteLinker.cells.get(0);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(0,
                        CallSiteLinker.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "", floatToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(0, null, e);
            }
        }
        try {
            // invokeExact demands that the static types at the call match the linked type exactly,
            // so the float argument and the (int) cast must stay as written or
            // WrongMethodTypeException follows; any Throwable is rethrown unchanged through pass.
            return (int) ((CallSite) c.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap method handle used by every other slot; failure converts
        // reflective lookup failures into the matching LinkageError so they can be cached like the
        // rest.
        CallSiteLinker c = CallSiteLinker.cells.get(1);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(1,
                        MethodHandles.lookup().findStatic(
                        m.class, "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                c = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(1, null, e);
            }
        }
        // If the lookup failed, get throws the cached error on every call, so the lookup is never
        // retried.
        return (MethodHandle) c.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] ptypes = new Class<?>[] {MethodHandles.Lookup.class, String.class,
                MethodType.class, String.class};
        // Matches bootstrap's parameter list and Object return type; findStatic needs this exact
        // type to locate it.
        return MethodType.methodType(Object.class, ptypes);
    }

    private static MethodType floatToIntType() {
        Class<?>[] ptypes = new Class<?>[] {Float.TYPE};
        // Signature float to int; floatToInt0, floatToInt1 and floatToInt2 each link their own
        // slot with it.
        return MethodType.methodType(Integer.TYPE, ptypes);
    }

    private static int floatToInt1(float p0) {
        // Same pattern as floatToInt0 but on slot 2, so its call site is linked and cached
        // separately.
        CallSiteLinker c = CallSiteLinker.cells.get(2);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(2,
                        CallSiteLinker.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "", floatToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static int floatToInt2(float p0) {
        // Same pattern on slot 3, linked during static initialisation of c_3.
        CallSiteLinker c = CallSiteLinker.cells.get(3);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(3,
                        CallSiteLinker.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "", floatToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static String objectToString(Object p0) {
        // Slot 4, used only by toString; p0 is declared Object, so invokeExact sees Object even
        // though a StringBuilder is passed, and the linked type must say Object.
        CallSiteLinker c = CallSiteLinker.cells.get(4);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(4,
                        CallSiteLinker.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "", objectToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType objectToStringType() {
        Class<?>[] ptypes = new Class<?>[] {Object.class};
        return MethodType.methodType(String.class, ptypes);
    }

    private static StringBuilder appendChar(Object p0, char p1) {
        // The receiver is typed Object here and in the other append helpers, so the linked
        // target's first parameter type must be Object for invokeExact to match.
        CallSiteLinker c = CallSiteLinker.cells.get(5);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(5,
                        CallSiteLinker.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "", appendCharType(), ""),
                        null);
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(5, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType appendCharType() {
        Class<?>[] ptypes = new Class<?>[] {Object.class, Character.TYPE};
        return MethodType.methodType(StringBuilder.class, ptypes);
    }

    private static StringBuilder appendFloat(Object p0, float p1) {
        // Slot 6, appending a float; the primitive float must stay unboxed to match
        // appendFloatType.
        CallSiteLinker c = CallSiteLinker.cells.get(6);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(6,
                        CallSiteLinker.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "", appendFloatType(), ""),
                        null);
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(6, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType appendFloatType() {
        Class<?>[] ptypes = new Class<?>[] {Object.class, Float.TYPE};
        return MethodType.methodType(StringBuilder.class, ptypes);
    }

    private static StringBuilder appendObject0(Object p0, Object p1) {
        // Slot 7; appendObject0, appendObject1 and appendObject2 share one MethodType but link
        // three separate slots, so each call site resolves on its own.
        CallSiteLinker c = CallSiteLinker.cells.get(7);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(7,
                        CallSiteLinker.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "", appendObjectType(), ""),
                        null);
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(7, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType appendObjectType() {
        // Shared by appendObject0, appendObject1 and appendObject2.
        Class<?>[] ptypes = new Class<?>[] {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, ptypes);
    }

    private static StringBuilder appendObject1(Object p0, Object p1) {
        CallSiteLinker c = CallSiteLinker.cells.get(8);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(8,
                        CallSiteLinker.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "", appendObjectType(), ""),
                        null);
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(8, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static StringBuilder appendObject2(Object p0, Object p1) {
        CallSiteLinker c = CallSiteLinker.cells.get(9);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(9,
                        CallSiteLinker.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "", appendObjectType(), ""),
                        null);
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(9, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static String intToString(int p0) {
        // Slot 10, used by toString to produce the text appended by appendObject1.
        CallSiteLinker c = CallSiteLinker.cells.get(10);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(10,
                        CallSiteLinker.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType intToStringType() {
        Class<?>[] ptypes = new Class<?>[] {Integer.TYPE};
        return MethodType.methodType(String.class, ptypes);
    }

    private static float intToFloat0(int p0) {
        // Slot 11, used only by toString.
        CallSiteLinker c = CallSiteLinker.cells.get(11);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(11,
                        CallSiteLinker.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "", intToFloatType(), ""),
                        null);
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(11, null, e);
            }
        }
        try {
            return (float) ((CallSite) c.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType intToFloatType() {
        Class<?>[] ptypes = new Class<?>[] {Integer.TYPE};
        // Shared by the int-to-float slots 11, 13 and 14.
        return MethodType.methodType(Float.TYPE, ptypes);
    }

    private static String floatToString(float p0) {
        // Slot 12, used only by e.
        CallSiteLinker c = CallSiteLinker.cells.get(12);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(12,
                        CallSiteLinker.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "", floatToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(12, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType floatToStringType() {
        Class<?>[] ptypes = new Class<?>[] {Float.TYPE};
        return MethodType.methodType(String.class, ptypes);
    }

    private static float intToFloat1(int p0) {
        // Slot 13, used only by e before floatToString.
        CallSiteLinker c = CallSiteLinker.cells.get(13);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(13,
                        CallSiteLinker.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "", intToFloatType(), ""),
                        null);
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(13, null, e);
            }
        }
        try {
            return (float) ((CallSite) c.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static float intToFloat2(int p0) {
        // Slot 14, used only by k_.
        CallSiteLinker c = CallSiteLinker.cells.get(14);
        if (c == null) {
            try {
                c = CallSiteLinker.keep(14,
                        CallSiteLinker.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "", intToFloatType(), ""),
                        null);
            } catch (LinkageError e) {
                c = CallSiteLinker.keep(14, null, e);
            }
        }
        try {
            return (float) ((CallSite) c.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static final class CallSiteLinker {
        /**
         * Holds one cell per call site, indices 0 to 14. A cell stays null until its first link
         * attempt and is written at most once, by compareAndSet in keep.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(15);

        /**
         * get throws error when it is non-null and otherwise returns value.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int i, Object value, LinkageError error) {
            // compareAndSet from null lets only the first stored cell win; the re-read returns
            // whichever cell is stored, so a losing thread discards its own result and uses the
            // winner's.
            cells.compareAndSet(i, null, new CallSiteLinker(value, error));
            return cells.get(i);
        }

        Object get() {
            if (error != null) {
                // Throwing the same LinkageError instance on every call replays the first link
                // failure rather than retrying it.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... p) {
            try {
                // Callers pass p as lookup, name, expected MethodType and an extra string, so p[2]
                // is the type checked below.
                Object callsite = bootstrap.invokeWithArguments(p);
                if (!(callsite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must equal the expected type exactly, which is what lets the
                // callers' invokeExact succeed.
                if (!((CallSite) callsite).getTarget().type().equals(p[2])) {
                    throw new WrongMethodTypeException();
                }
                return callsite;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... p) {
            try {
                // Requires a bootstrap with at least two parameters and Lookup first; identity
                // over the class in p[2] casts the bootstrap's result to that class, and a
                // mismatch ends as BootstrapMethodError.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) p[2]).invoke(bootstrap.invokeWithArguments(p));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            LinkageError le = null;
            // A LinkageError cause is reused directly. Otherwise the exception type picks the
            // error: IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
            // NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else
            // gives IncompatibleClassChangeError.
            if (e.getCause() instanceof LinkageError) {
                le = (LinkageError) e.getCause();
            } else {
                le = new IncompatibleClassChangeError(e.getMessage());
                if (e instanceof IllegalAccessException) {
                    le = new IllegalAccessError(e.getMessage());
                }
                if (e instanceof NoSuchMethodException) {
                    le = new NoSuchMethodError(e.getMessage());
                }
                if (e instanceof NoSuchFieldException) {
                    le = new NoSuchFieldError(e.getMessage());
                }
                // The new error's cause is the original cause when there is one, else the
                // exception itself, so the underlying reason stays in the stack trace.
                le.initCause(e.getCause() == null ? e : e.getCause());
            }
            return le;
        }

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The cast to T is erased, so any Throwable, checked or not, is rethrown as it is
            // without wrapping; the method never returns, and its RuntimeException return type
            // only lets callers write throw pass(t).
            throw (T) t;
        }
    }
}
