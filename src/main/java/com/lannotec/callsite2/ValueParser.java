/*
 * Parses a text value made of a number and an optional unit suffix into a Token, and packs scaled
 * values into a fixed-point int. parseInto trims the input, matches it against valuePattern,
 * parses the number group and then either looks the unit up in the units table or applies a
 * default when no unit is given. Each string, regex and number operation is reached through a
 * private helper that links a ConstantCallSite once via bootstrap, caches it in a CallLinkage cell
 * and then calls its target with invokeExact. The static scaleOut array and result Token are
 * shared by every call.
 */
package com.lannotec.callsite2;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ValueParser {

    /**
     * Built once at class initialisation through compilePattern, so a linking failure in cell 0 or
     * cell 1 surfaces as an error while ValueParser is being initialised.
     */
    private static final Pattern valuePattern = compilePattern(Escape.decode(""));

    /**
     * One-slot out-parameter: applyUnit writes the unit's scale here and setComplexValue reads it
     * back within the same parseInto call. Every caller shares it.
     */
    private static final float[] scaleOut = new float[1];

    /**
     * The single Token handed back by parse; each successful parse overwrites its fields, so a
     * caller that keeps one result across calls must copy it first.
     */
    private static final Token result = new Token();

    /**
     * matchUnit searches these entries in array order and takes the first whose pattern field
     * equals the trimmed unit text; applyUnit copies an entry's kind, value and scale. Index 1 is
     * also the default used when nib is set and no unit is present, so reordering the array
     * changes that default.
     */
    private static final ClassFileReader[] units = new ClassFileReader[] {
            new ClassFileReader(Escape.decode(""), 5, 0, 1.0f),
            new ClassFileReader(Escape.decode(""), 5, 1, 1.0f),
            new ClassFileReader(Escape.decode(""), 5, 1, 1.0f),
            new ClassFileReader(Escape.decode(""), 5, 2, 1.0f),
            new ClassFileReader(Escape.decode(""), 5, 3, 1.0f),
            new ClassFileReader(Escape.decode(""), 5, 4, 1.0f),
            new ClassFileReader(Escape.decode(""), 5, 5, 1.0f),
            new ClassFileReader(Escape.decode(""), 6, 0, 0.01f),
            new ClassFileReader(Escape.decode(""), 6, 1, 0.01f),
    };

    /**
     * Returns the shared result Token when parseInto succeeds and null otherwise.
     */
    public static Token parse(String input, boolean nib) {
        return parseInto(input, result, nib) ? result : null;
    }

    /**
     * Returns true only when out has been filled; false covers empty input, characters above 255,
     * no regex match, an unparseable number and an unknown unit.
     */
    public static boolean parseInto(String input, Token out, boolean nib) {
        // The trimmed string replaces input, so the length check, character scan and regex all see
        // the trimmed text.
        input = trimInput(input);
        final int length = lengthOf(input);
        // A length of zero or less rejects the input before toCharArray and c[0] are reached, so
        // the later index 0 access never sees an empty array.
        if (length <= 0) {
            return false;
        }
        final char[] c = toCharArray(input);
        // Any char above 255 rejects the whole input, which limits accepted text to the first 256
        // code points.
        for (int i=0; i<length; i++) {
            if (c[i] > 255) {
                return false;
            }
        }
        if (c[0] < '0' && c[0] > '9' && c[0] != '.' && c[0] != '-') {
            return false;
        }
        final Matcher m = matcher(valuePattern, input);
        if (find(m)) {
            // Group 1 holds the numeric text and group 2 the unit text; both go through separate
            // linked helpers in cells 7 and 8.
            final String vs = groupNumber(m, 1);
            final String u = groupUnit(m, 2);
            final float v;
            // CallLinkage.pass rethrows the target's exception unchanged, so a
            // NumberFormatException from the linked parseFloat target still reaches this catch
            // instead of arriving wrapped.
            try {
                v = parseFloat(vs);
            } catch (NumberFormatException e) {
                return false;
            }
            // A non-empty unit that does not start with a space must name a known unit; an unknown
            // one fails the parse instead of falling through to the no-unit branch.
            if (lengthOfUnit(u) > 0 && charAt(u, 0) != ' ') {
                // matchUnit has already set out.kind, out.value and scaleOut[0], so
                // setComplexValue ORs the packed number on top of the unit's value bits.
                if (matchUnit(u, out, scaleOut)) {
                    setComplexValue(out, v, scaleOut[0]);
                    return true;
                }
                return false;
            }
            // Reached when the unit is empty or starts with a space; it only succeeds if the unit
            // trims to nothing, so text such as a space followed by letters is rejected.
            if (lengthOfTrimmed(trimUnit(u)) == 0 && out != null) {
                if (!nib) {
                    // Without nib the number is stored unscaled: kind 4 and the int that floatBits
                    // returns for v.
                    out.kind = 4;
                    out.value = floatBits(v);
                } else {
                    // With nib, a bare number is treated as if it carried the units[1] entry's
                    // kind, value and scale.
                    applyUnit(units[1], out, scaleOut);
                    setComplexValue(out, v, scaleOut[0]);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Packs v times s into out.value as a 24-bit signed mantissa in bits 8 to 31 plus a 2-bit
     * selector b in bits 4 and 5, choosing how many fractional bits survive from the magnitude.
     * Example: v = 1.5, s = 1 gives vsnmf = 12582912 (0xC00000); the low 23 bits are non-zero and
     * bits 31 and up are zero, so shift = 8 and b = 2, hvsnmf = 0xC000 and out.value gains
     * 0xC00020.
     */
    private static void setComplexValue(Token out, float v, float s) {
        final float vs = v * s;
        final boolean neg = vs < 0;
        final float vsnm = neg ? -vs : vs;
        // Multiplying by 8388608 (2 to the 23rd) makes a fixed-point number with 23 fractional
        // bits, and adding 0.5 rounds to nearest before the cast truncates. The arithmetic happens
        // in float, so large magnitudes keep only float precision.
        long vsnmf = (long) (vsnm * 8388608f + 0.5f);
        final int shift, b;
        // No fractional bits means a whole number: shift 23 keeps the integer part, so v = 2 gives
        // vsnmf = 0x1000000, hvsnmf = 2 and out.value gains 0x200.
        if ((vsnmf & 0x00000000007fffffL) == 0) {
            shift = 23;
            b = 0;
        } else if ((vsnmf & 0xffffffffff800000L) == 0) {
            shift = 0;
            b = 3;
        } else if ((vsnmf & 0xffffffff80000000L) == 0) {
            shift = 8;
            b = 2;
        } else if ((vsnmf & 0xffffff8000000000L) == 0) {
            shift = 16;
            b = 1;
        } else {
            // Larger magnitudes fall back to the whole-number layout, so their fraction is dropped
            // and only the low 24 bits of the integer part are kept.
            shift = 23;
            b = 0;
        }
        final int hvsnmf = (int) ((vsnmf >> shift) & 0xffffffL);
        // A negative value is stored as the 24-bit two's complement of the magnitude; for example
        // -2 gives 0xFFFFFE.
        final int vsnmfi = neg ? -hvsnmf & 0x00ffffff : hvsnmf;
        // The OR keeps whatever applyUnit left in out.value, so the unit bits must occupy bits
        // outside 4, 5 and 8 to 31 to stay readable.
        out.value |= (vsnmfi << 8) | (b << 4);
    }

    /**
     * The unit text is trimmed before comparison, and the first matching entry in array order
     * wins, so earlier entries shadow later ones with an equal pattern.
     */
    private static boolean matchUnit(String u, Token out, float[] scaleOut) {
        final String unit = trimText(u);
        for (ClassFileReader next : units) {
            if (equals(next.pattern, unit)) {
                applyUnit(next, out, scaleOut);
                return true;
            }
        }
        return false;
    }

    private static void applyUnit(ClassFileReader next, Token out, float[] scaleOut) {
        out.kind = next.kind;
        // Assigns rather than ORs, clearing any earlier value bits before setComplexValue adds the
        // mantissa.
        out.value = next.value << 0;
        scaleOut[0] = next.scale;
    }

    // region CallSites

    private static final class CallLinkage {
        /**
         * One slot per linked helper, indexed 0 to 16; a slot is filled once and never replaced,
         * so every helper needs its own index or two helpers would share one target.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(17);

        final Object value;
        final LinkageError error;
        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet lets only the first writer fill the cell, and the re-read returns that
         * winner, so threads that link at the same time all end up using one CallLinkage.
         */
        static CallLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }
        /**
         * A cached link failure is rethrown on every call, so a helper that failed to link keeps
         * failing with the same error object instead of retrying.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs a bootstrap handle and checks that it produced a CallSite whose target type equals
         * args[2], the requested MethodType; that equality is what lets the helpers call
         * invokeExact safely with their static argument and return types.
         */
        static Object site(MethodHandle bootstrap, Object ... args) {
            try {
                Object made = bootstrap.invokeWithArguments(args);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle bootstrap, Object ... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Turns a reflective lookup failure into the matching LinkageError subclass, using an
         * existing LinkageError cause directly and falling back to IncompatibleClassChangeError
         * for other exception types.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError l = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                l = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                l = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                l = new NoSuchFieldError(e.getMessage());
            }
            // The new error gets the original cause if there is one, otherwise the reflective
            // exception itself, so the lookup failure stays visible in its trace.
            l.initCause(e.getCause() == null ? e : e.getCause());
            return l;
        }
        /**
         * The unchecked cast to T is erased, so x is thrown as-is without wrapping; the
         * RuntimeException return type lets callers write throw CallLinkage.pass(e) to satisfy the
         * compiler.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw (T) x;
        }
    }

    /** Decodes the owner class, method name and descriptor packed in magic and links a call site to that method. */
    private static Object bootstrap(
            MethodHandles.Lookup lookup,
            String name,
            MethodType type, String magic) {
        // stage is set to 2 at the start of the only pass, so the continue in the catch ends the
        // loop and any Exception during decoding or lookup ends in a plain BootstrapMethodError.
        int stage = 0;
        Exception failure = null;
        while (stage == 0) {
            MethodHandle handle;
            try {
                stage = 2;
                int k0 = 0;
                int k1 = 0;
                int v0 = 0;
                int v1 = 0;
                final int[] key = new int[4];
                final char[] keya = name.toCharArray();
                // The key is built from the first eight chars of name, two per int with the odd
                // char in the high half, so a name shorter than eight chars fails with an index
                // exception caught below.
                key[0] = keya[1] << 16 | keya[0];
                key[1] = keya[3] << 16 | keya[2];
                key[2] = keya[5] << 16 | keya[4];
                key[3] = keya[7] << 16 | keya[6];
                final char[] valuec = magic.toCharArray();
                for (int i=0, j=valuec.length; i<j; i++) {
                    // At the start of each 8-char block, 48 mixing rounds advance k0, v0, k1 and
                    // v1 from the key words; the state carries over between blocks, so every block
                    // gets a different keystream.
                    if (i % 8 == 0) {
                        for (int key0 = 0; key0 <= 0x2f; key0++) {
                            k0 += (v0 + ((v0 << 6) ^ (v0 >> 8)) + (key[key0 % 4] + key0));
                            v0 += (k0 + ((k0 << 6) ^ (k0 >> 8)) + (key[key0 % 4] + key0));
                            k1 += (v1 + ((v1 << 6) ^ (v1 >> 8)) + (key[key0 % 4] + key0));
                            v1 += (k1 + ((k1 << 6) ^ (k1 >> 8)) + (key[key0 % 4] + key0));
                        }
                    }
                    // Positions 0 and 4 use the high half of v0, 2 and 6 the high half of v1, and
                    // the others the low 16 bits of k0 or k1 through the char cast.
                    switch (i % 8) {
                        case 0: valuec[i] = (char) ((v0 >> 16) ^ valuec[i]); break;
                        case 1: valuec[i] = (char) (k0 ^ valuec[i]); break;
                        case 2: valuec[i] = (char) ((v1 >> 16) ^ valuec[i]); break;
                        case 3: valuec[i] = (char) (k1 ^ valuec[i]); break;
                        case 4: valuec[i] = (char) ((v0 >> 16) ^ valuec[i]); break;
                        case 5: valuec[i] = (char) (k0 ^ valuec[i]); break;
                        case 6: valuec[i] = (char) ((v1 >> 16) ^ valuec[i]); break;
                        case 7: valuec[i] = (char) (k1 ^ valuec[i]); break;
                    }
                }
                // After decoding, valuec[0] selects the lookup kind, valuec[1] is the owner class
                // name length L, and the name sits at index 2; Class.forName resolves it with
                // ValueParser's loader.
                final Class ownerClass = Class.forName(new String(valuec, 2, valuec[1]));
                final MethodHandle target;
                switch (valuec[0]) {
                    // 0xb8 is the invokestatic opcode
                    case '\u00b8':
                        // The method name length is the char at index L + 2, the name starts at L
                        // + 3, and the method descriptor runs from the index after the name to the
                        // end of the array.
                        target = lookup.findStatic(ownerClass, new String(valuec, valuec[1] + 3, valuec[valuec[1] + 2])
                                , MethodType.fromMethodDescriptorString(new String(valuec, valuec[1]
                                        + valuec[valuec[1] + 2] + 3, valuec.length - (valuec[1]
                                        + valuec[valuec[1] + 2] + 3)), ValueParser.class.getClassLoader()));
                        break;
                    default:
                        // Any selector other than the static one is looked up as a virtual method.
                        target = lookup.findVirtual(ownerClass, new String(valuec, valuec[1] + 3, valuec[valuec[1] + 2])
                                , MethodType.fromMethodDescriptorString(new String(valuec, valuec[1]
                                        + valuec[valuec[1] + 2] + 3, valuec.length - (valuec[1]
                                        + valuec[valuec[1] + 2] + 3)), ValueParser.class.getClassLoader()));
                        break;
                }
                // asType adapts the found method to the call site type, which is where the
                // helpers' Object parameters get cast; an incompatible type throws
                // WrongMethodTypeException and ends in BootstrapMethodError.
                handle = target.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Matches the shape of bootstrap: lookup, name, MethodType and a String, returning Object.
     */
    private static MethodType bootstrapCallType() {
        return MethodType.methodType(
                Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static Pattern compilePattern(Object P) {
        // Every helper follows this pattern: read its cell, link through CallLinkage.site on first
        // use, cache the site or the LinkageError, then call the target with invokeExact using
        // exactly the MethodType it passed.
        CallLinkage cl = CallLinkage.cells.get(0);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(0, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , patternType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(0, null, e);
            }
        }
        try {
            // The static types in this call must equal patternType exactly for invokeExact, so
            // changing the parameter type or the cast here needs the same change in patternType.
            return (java.util.regex.Pattern) ((CallSite) cl.get()).getTarget().invokeExact(P);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 1 holds a MethodHandle rather than a CallSite and is read by every helper's first link,
     * so its failure is cached and rethrown by all of them.
     */
    private static MethodHandle bootstrapCall() {
        CallLinkage cl = CallLinkage.cells.get(1);
        if (cl == null) {
            try {
                // Looks up a static method of ValueParser with the bootstrapCallType shape.
                cl = CallLinkage.keep(1, MethodHandles.lookup().findStatic
                        (ValueParser.class, "", bootstrapCallType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are converted by CallLinkage.failure so the cell
                // always stores a LinkageError.
                cl = CallLinkage.keep(1, null, CallLinkage.failure(e));
            } catch (LinkageError e) {
                cl = CallLinkage.keep(1, null, e);
            }
        }
        return (MethodHandle) cl.get();
    }

    private static MethodType patternType() {
        return MethodType.methodType(java.util.regex.Pattern.class, Object.class);
    }

    private static String trimInput(Object i) {
        CallLinkage cl = CallLinkage.cells.get(2);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(2, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , stringType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(2, null, e);
            }
        }
        try {
            // The target's own exceptions go through CallLinkage.pass unchanged, so callers can
            // catch them by their real type.
            return (String) ((CallSite) cl.get()).getTarget().invokeExact(i);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType stringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Uses cell 3; lengthOfUnit and lengthOfTrimmed share the same intType but link separately in
     * cells 10 and 12.
     */
    private static int lengthOf(Object input) {
        CallLinkage cl = CallLinkage.cells.get(3);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(3, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , intType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) cl.get()).getTarget().invokeExact(input);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType intType() {
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * parseInto indexes the returned array up to the length from lengthOf, so both must describe
     * the same string.
     */
    private static char[] toCharArray(Object input) {
        CallLinkage cl = CallLinkage.cells.get(4);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(4, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , charArrayType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(4, null, e);
            }
        }
        try {
            return (char[]) ((CallSite) cl.get()).getTarget().invokeExact(input);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType charArrayType() {
        return MethodType.methodType(char[].class, Object.class);
    }

    /**
     * Takes two Object arguments, matching matcherType, so the pattern and input are passed
     * without their static types.
     */
    private static Matcher matcher(Object P, Object input) {
        CallLinkage cl = CallLinkage.cells.get(5);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(5, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , matcherType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(5, null, e);
            }
        }
        try {
            return (java.util.regex.Matcher) ((CallSite) cl.get()).getTarget().invokeExact(P, input);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType matcherType() {
        return MethodType.methodType(java.util.regex.Matcher.class, Object.class, Object.class);
    }

    /**
     * A false result makes parseInto return false without reading any group.
     */
    private static boolean find(Object m) {
        CallLinkage cl = CallLinkage.cells.get(6);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(6, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , booleanType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(6, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cl.get()).getTarget().invokeExact(m);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType booleanType() {
        return MethodType.methodType(boolean.class, Object.class);
    }

    /**
     * Cells 7 and 8 link separately even though groupNumber and groupUnit share groupType; each
     * reads the group number its caller passes.
     */
    private static String groupNumber(Object m, int index) {
        CallLinkage cl = CallLinkage.cells.get(7);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(7, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , groupType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(7, null, e);
            }
        }
        try {
            return (String) ((CallSite) cl.get()).getTarget().invokeExact(m, index);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType groupType() {
        return MethodType.methodType(String.class, Object.class, int.class);
    }

    private static String groupUnit(Object m, int index) {
        CallLinkage cl = CallLinkage.cells.get(8);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(8, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , groupType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(8, null, e);
            }
        }
        try {
            return (String) ((CallSite) cl.get()).getTarget().invokeExact(m, index);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Exceptions from the linked target reach parseInto unchanged through pass, which is what its
     * NumberFormatException catch relies on.
     */
    private static float parseFloat(Object vs) {
        CallLinkage cl = CallLinkage.cells.get(9);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(9, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , floatType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(9, null, e);
            }
        }
        try {
            return (float) ((CallSite) cl.get()).getTarget().invokeExact(vs);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType floatType() {
        return MethodType.methodType(float.class, Object.class);
    }

    private static int lengthOfUnit(Object u) {
        CallLinkage cl = CallLinkage.cells.get(10);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(10, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , intType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(10, null, e);
            }
        }
        try {
            return (int) ((CallSite) cl.get()).getTarget().invokeExact(u);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * The int index is part of charType, so invokeExact needs an int argument here and not a boxed
     * Integer.
     */
    private static char charAt(Object u, int index) {
        CallLinkage cl = CallLinkage.cells.get(11);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(11, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , charType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(11, null, e);
            }
        }
        try {
            return (char) ((CallSite) cl.get()).getTarget().invokeExact(u, index);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType charType() {
        return MethodType.methodType(char.class, Object.class, int.class);
    }

    private static int lengthOfTrimmed(Object u) {
        CallLinkage cl = CallLinkage.cells.get(12);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(12, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , intType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(12, null, e);
            }
        }
        try {
            return (int) ((CallSite) cl.get()).getTarget().invokeExact(u);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Used only in parseInto's no-unit branch, ahead of lengthOfTrimmed, to decide whether the
     * unit text is empty once trimmed.
     */
    private static String trimUnit(Object u) {
        CallLinkage cl = CallLinkage.cells.get(13);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(13, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , stringType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(13, null, e);
            }
        }
        try {
            return (String) ((CallSite) cl.get()).getTarget().invokeExact(u);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * The only helper with a primitive float parameter, matching floatToIntType, so v is passed
     * unboxed.
     */
    private static int floatBits(float v) {
        CallLinkage cl = CallLinkage.cells.get(14);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(14, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , floatToIntType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(14, null, e);
            }
        }
        try {
            return (int) ((CallSite) cl.get()).getTarget().invokeExact(v);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType floatToIntType() {
        return MethodType.methodType(int.class, float.class);
    }

    /**
     * Cell 15; used by matchUnit, separately from trimInput's cell 2.
     */
    private static String trimText(Object i) {
        CallLinkage cl = CallLinkage.cells.get(15);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(15, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , stringType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(15, null, e);
            }
        }
        try {
            return (String) ((CallSite) cl.get()).getTarget().invokeExact(i);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Called with an entry's pattern first and the trimmed unit second; the target receives them
     * in that order as Objects.
     */
    private static boolean equals(Object u, Object unit) {
        CallLinkage cl = CallLinkage.cells.get(16);
        if (cl == null) {
            try {
                cl = CallLinkage.keep(16, CallLinkage.site
                        (bootstrapCall(), MethodHandles.lookup(), ""
                        , equalsType(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinkage.keep(16, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cl.get()).getTarget().invokeExact(u, unit);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType equalsType() {
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }
// endregion

}
