/*
 * Represents a constant holding a 64-bit value, exposed through the raw bits from k() and through
 * converted double and String forms. Most conversions are made through lazily linked call sites:
 * each site$N method links its slot on first use by calling the bootstrap zh through the handle
 * from handle$0, caches the outcome in Linkage$.cells, and then invokes the cached target. zh
 * turns an encoded argument into a static or virtual method handle adapted to the requested type.
 * A failed link is cached as well, so later calls throw the same error instead of linking again.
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
 * Stores its value through the superclass constructor and reads it back with k(); instances are
 * only made by a(long) and the two static fields.
 */
public final class j extends r {
    /**
     * Built from the long returned by the slot-0 call site for the input 0.0; this runs during
     * class initialization, so a link failure here surfaces when the class is first initialized.
     */
    public static final j a_4
            = new j(j.site$0(0.0));
    /**
     * Same as the field above but through the slot-2 call site with input 1.0; slots 0 and 2 share
     * type$1 yet are linked and cached separately.
     */
    public static final j b
            = new j(j.site$1(1.0));

    /**
     * Factory that wraps the raw long unchanged; there is no caching, so equal inputs give
     * distinct instances.
     */
    public static j a(long value) {
        return new j(value);
    }

    private j(long value) {
        super(value);
    }

    @Override
    public String toString() {
        // The bits are read once and then fed to two call sites, one yielding a String (slot 9)
        // and one yielding a double (slot 10).
        long bits = k();
        // Reading from the innermost call outward: a new StringBuilder and the first z$k.O result
        // go through slot 8, then the site$8 string through slot 7, the second z$k.O result
        // through slot 6, the site$9 double through slot 5, the '}' char through slot 4, and slot
        // 3 turns the final builder into the returned String.
        return j.site$2(j.site$3(j.site$4(j.site$5(j.site$6(j.site$7(new StringBuilder(),
                z$k.O("")), j.site$8(bits)),
                z$k.O("")), j.site$9(bits)), '}'));
    }

    @Override
    public com.android.dx.d.d.c a() {
        // Returns a fixed type constant from com.android.dx.d.d.c, the same for every instance
        // regardless of its value.
        return com.android.dx.d.d.c.p;
    }

    @Override
    public String h() {
        return a$d.a("");
    }

    @Override
    public String e() {
        // Two-step conversion: the bits go through slot 12 to a double, and that double goes
        // through slot 11 to a String.
        return j.site$10(j.site$11(k()));
    }

    public double j_() {
        // Converts the stored bits to a double through slot 13; this slot is linked independently
        // of slots 10 and 12, although all three share type$7.
        return j.site$12(k());
    }

    // Decodes the member reference carried in the bootstrap argument, keyed by the call's name,
    // and binds it as a constant call site of the requested type.
    private static Object zh(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        // The loop runs at most once: attempted is set at the start of the try, so an exception's
        // continue ends the loop and falls through to the BootstrapMethodError below.
        boolean attempted = false;
        Exception failure = null;
        while (!attempted) {
            MethodHandle handle;
            try {
                attempted = true;
                // Four running accumulators for the key stream; they are never reset, so each
                // eight-character block continues from the state left by the previous block.
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                // Builds four 32-bit key words from the first eight characters of the call's name,
                // two characters per word with the odd-indexed character in the high half; a name
                // shorter than eight characters throws here and ends in BootstrapMethodError.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                // The encoded argument is decoded in place, one character at a time, by XOR with a
                // 16-bit slice of one accumulator.
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        // Refresh the key stream every eight characters
                        for (int round = 0; round <= 47; round++) {
                            // Each of the 48 rounds mixes the accumulators in pairs, first with
                            // second and third with fourth, adding key word round % 4 plus the
                            // round number, so all four key words are used twelve times per
                            // refresh; int overflow simply wraps.
                            second += first + ((first << 6) ^ (first >> 8)) + (key[round % 4] + round);
                            first += second + ((second << 6) ^ (second >> 8)) + (key[round % 4] + round);
                            fourth += third + ((third << 6) ^ (third >> 8)) + (key[round % 4] + round);
                            third += fourth + ((fourth << 6) ^ (fourth >> 8)) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 use the high 16 bits of first, 2 and 6 the high 16 bits of
                    // third, 1 and 5 the low 16 bits of second and 3 and 7 the low 16 bits of
                    // fourth; the low halves come from the (char) cast truncating the XOR result.
                    switch (index % 8) {
                        case 4:
                        case 0:
                            chars[index] = (char) ((first >> 16) ^ chars[index]);
                            break;

                        case 6:
                        case 2:
                            chars[index] = (char) ((third >> 16) ^ chars[index]);
                            break;

                        case 5:
                        case 1:
                            chars[index] = (char) (second ^ chars[index]);
                            break;

                        case 7:
                        case 3:
                            chars[index] = (char) (fourth ^ chars[index]);
                            break;

                        // Unreachable, since index % 8 is always between 0 and 7 and every such
                        // value has a case.
                        default:
                            break;
                    }
                }

                // Decoded layout: chars[0] is a kind tag, chars[1] is the owner class-name length
                // L, and the owner name occupies positions 2 to L+1; for example L = 5 means
                // positions 2 to 6 hold the class name and chars[7] holds the next length.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                switch (chars[0]) {
                    case '\u00b8':
                        // chars[L+2] is the method-name length M, the name starts at L+3 and the
                        // descriptor runs from L+M+3 to the end; with L = 5 and M = 3 the name is
                        // positions 8 to 10 and the descriptor starts at 11. The descriptor is
                        // resolved with this class's loader.
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), j.class.getClassLoader()));
                        break;

                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), j.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the exact type the call site requested; a mismatch
                // throws here and, like any lookup failure, ends in BootstrapMethodError.
                handle = found.asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            // Binds the target permanently; the call site is never relinked.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Holds the result of linking one slot, either a value or the LinkageError that linking
     * produced, never both in the paths shown.
     */
    private static final class Linkage$ {
        /**
         * One cell per slot, 0 through 13, all used by handle$0 and the site$N methods; an empty
         * cell means the slot has not been linked yet.
         */
        static final AtomicReferenceArray<Linkage$> cells
                = new AtomicReferenceArray<Linkage$>(14);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int index, Object value, LinkageError error) {
            // Only the first result stored for a slot is kept; a thread that loses the race
            // returns the winner's entry, so all threads see one value or one error per slot.
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        /**
         * A cached failure is rethrown on every call, so a slot that failed to link keeps failing
         * the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments are expected in bootstrap order: lookup, name, requested MethodType, encoded
         * string.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The linked target must have exactly the requested type, because callers use
                // invokeExact with that type; arguments[2] is the MethodType passed by the caller.
                if (!((CallSite) site).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error throwable) {
                throw throwable;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if ((bootstrap.type().parameterCount() < 2)
                        || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(
                        bootstrap.invokeWithArguments(arguments));
            } catch (Error throwable) {
                throw throwable;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError; an existing LinkageError cause
         * is returned as is.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            // IncompatibleClassChangeError is the default, replaced when the exception is an
            // access, missing-method or missing-field case.
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            // The cause is the original cause if there is one, otherwise the reflective exception
            // itself, so the root failure stays in the chain.
            error.initCause((exception.getCause() == null) ? exception : exception.getCause());
            return error;
        }

        /**
         * Rethrows any throwable, checked or not, without wrapping; it never returns, and the
         * RuntimeException return type lets callers write throw pass(...) so the compiler sees the
         * path end.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }

    /**
     * Resolves, once, the static bootstrap method of this class whose signature is type$0, the
     * same parameter list as zh; the result or failure is cached in slot 1.
     */
    private static MethodHandle handle$0() {
        Linkage$ linkage = Linkage$.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(j.class,
                                "", type$0()),
                        null);
            } catch (ReflectiveOperationException exception) {
                linkage = Linkage$.keep(1, null, Linkage$.failure(exception));
            } catch (LinkageError error) {
                linkage = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Bootstrap signature: lookup, call name, requested type and encoded string, returning Object.
     */
    private static MethodType type$0() {
        return MethodType.methodType(Object.class, new Class<?>[] {MethodHandles.Lookup.class,
                String.class, MethodType.class, String.class});
    }

    /**
     * Every site$N method follows this pattern: read the slot, link it through handle$0 on first
     * use, cache a LinkageError on failure, then call the target.
     */
    private static double site$12(long value) {
        Linkage$ linkage = Linkage$.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(13, null, error);
            }
        }
        try {
            // invokeExact requires the argument and cast types to match type$7, long to double,
            // exactly; changing the parameter or the cast would throw WrongMethodTypeException at
            // run time.
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static double site$11(long value) {
        Linkage$ linkage = Linkage$.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Links slot 11 with type$8, double to String, used by e().
     */
    private static String site$10(double value) {
        Linkage$ linkage = Linkage$.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$8() {
        return MethodType.methodType(String.class, new Class<?>[] {double.class});
    }

    private static double site$9(long value) {
        Linkage$ linkage = Linkage$.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(double.class, new Class<?>[] {long.class});
    }

    /**
     * Links slot 9 with type$6, long to String, giving the text piece that toString() takes from
     * the bits.
     */
    private static String site$8(long value) {
        Linkage$ linkage = Linkage$.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$6() {
        return MethodType.methodType(String.class, new Class<?>[] {long.class});
    }

    /**
     * Slots 6, 7 and 8 share type$5, two Objects to StringBuilder, but each is linked and cached
     * separately.
     */
    private static StringBuilder site$6(Object target, Object argument) {
        Linkage$ linkage = Linkage$.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuilder site$7(Object target, Object argument) {
        Linkage$ linkage = Linkage$.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuilder site$5(Object target, Object argument) {
        Linkage$ linkage = Linkage$.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] {Object.class, Object.class});
    }

    /**
     * Takes a primitive double as the second argument to match type$4 exactly; boxing it would
     * break invokeExact.
     */
    private static StringBuilder site$4(Object target, double argument) {
        Linkage$ linkage = Linkage$.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] {Object.class, double.class});
    }

    /**
     * Links slot 3, which turns the finished builder into the String that toString() returns.
     */
    private static String site$2(Object value) {
        Linkage$ linkage = Linkage$.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$2() {
        return MethodType.methodType(String.class, new Class<?>[] {Object.class});
    }

    /**
     * The char parameter matches type$3 exactly, so toString() passes '}' as a char and not as a
     * String.
     */
    private static StringBuilder site$3(Object target, char argument) {
        Linkage$ linkage = Linkage$.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] {Object.class, char.class});
    }

    private static MethodType type$1() {
        return MethodType.methodType(long.class, new Class<?>[] {double.class});
    }

    /**
     * Links slot 0 with type$1, double to long; it runs during class initialization for the first
     * constant.
     */
    private static long site$0(double value) {
        Linkage$ linkage = Linkage$.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(0, null, error);
            }
        }
        try {
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Uses slot 2, separate from slot 0 even though both share type$1, so each constant's
     * conversion has its own cached call site.
     */
    private static long site$1(double value) {
        Linkage$ linkage = Linkage$.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(2,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }
}
