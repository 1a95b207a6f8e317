/*
 * Wraps one non-null value of type y as a subtype of G, with equality, hashing and ordering
 * decided by the wrapped value alone through dynamically linked call sites. The first call to a(v
 * out) creates an aa object around the value and hands it, with a P object obtained from out, to
 * linkSlot. The later a(v out, a_2 aout) reads an int through that aa object and writes it,
 * optionally preceded by two text strings. Each helper call goes through a private static method
 * that, on first use, asks createCallSite for a ConstantCallSite and caches it (or its
 * LinkageError) in one of sixteen CallSiteLinkage slots for reuse. createCallSite rebuilds a
 * class, method name and descriptor by XORing its data string with a keystream derived from its
 * name string.
 */
package com.android.dx.b.c;
import com.android.dx.constant.aa;

import com.android.dx.d.c.y;
import com.android.dx.f.a_2;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ab extends G
    implements Comparable {
    /** {@code non-null;} the wrapped value */
    private final y a;
    /** created on the first call to {@link #a(v)} */
    private aa b;
    /**
     * Constructs an instance.
     *
     * @param constant {@code non-null;} the wrapped value
     */
    public ab(y constant) {
        // Rejecting null here means the equality, hash and compare helpers always receive a
        // non-null wrapped value.
        if (constant == null) {
            throw new NullPointerException(
                    N$Q.x(""));
        }
        this.a = constant;
        // Null marks the aa object as not yet created; a(v out) tests for exactly this.
        this.b = null;
    }
    /** {@inheritDoc} */
    @Override
    public boolean equals(Object other) {
        // Also false for null, since instanceof is false for null.
        if (!(other instanceof ab)) {
            return false;
        }
        ab otherCst = (ab) other;
        // Two instances are equal exactly when the target linked in slot 0 reports their wrapped
        // values equal.
        return sameValue(a, otherCst.a);
    }
    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Taken from the slot 2 target on the wrapped value only, in step with equals, which also
        // looks only at the wrapped value.
        return hashValue(a);
    }
    /** {@inheritDoc} */
    @Override
    public int compareTo(Object other) {
        // A non-ab argument throws ClassCastException here; null passes the cast but throws
        // NullPointerException when otherCst.a is read.
        ab otherCst = (ab) other;
        // The ordering is whatever the slot 3 target returns for the two wrapped values.
        return compareValues(a, otherCst.a);
    }
    /** {@inheritDoc} */
    @Override
    public I a() {
        return I.b;
    }
    /** {@inheritDoc} */
    @Override
    public int d_() {
        // Constant 4, independent of the wrapped value and of whether b exists yet.
        return 4;
    }
    /** {@inheritDoc} */
    @Override
    public void a(v out) {
        // Only the first call creates and links the aa object; later calls with any v do nothing.
        if (b == null) {
            // The slot 4 target maps out to the P object that receives the new aa object.
            P pool = slotOf(out);
            b = new aa(a);
            // b is assigned before linking, so if linkSlot throws, b stays set and a later call
            // does not retry the link.
            linkSlot(pool, b);
        }
    }
    /** {@inheritDoc} */
    @Override
    public void a(v out, a_2 aout) {
        // If a(v out) has not run yet, b is null and null goes to the slot 6 target.
        int value = wrapperIndex(b);
        // Text goes out only when aout.a() returns true; the int write below happens either way.
        if (aout.a()) {
            // Built inside out: an empty StringBuilder gets k()'s result, then a space, then
            // truncated(a, 100); toText turns it into the string passed with 0.
            aout.a(0, toText(appendText(appendChar(appendObject(
                            new StringBuilder(), k()), ' '),
                    truncated(a, 100))));
            // Joins a label with indexText(value), the same int that aout.c writes below, and
            // passes it with 4.
            aout.a(4, buildString(appendIndex(appendLabel(
                            new StringBuilder(), N$Q.x("")),
                    indexText(value))));
        }
        // Runs last, after any text strings.
        aout.c(value);
    }
    /**
     * Returns the instance given to the constructor itself.
     */
    public y c() {
        return a;
    }
    /**
     * Null until a(v out) has been called.
     */
    public aa d() {
        return b;
    }
    /**
     * Bootstrap method: decodes the target class, method name and descriptor
     * from {@code constantData} using a key taken from {@code constantName}.
     */
    private static Object createCallSite(MethodHandles.Lookup lookup,
            String constantName, MethodType methodType,
            String constantData) {
        // The loop body runs once: whether the try returns or an exception is caught, success
        // becomes true and the loop ends.
        boolean success = false;
        Exception failure = null;
        MethodHandle callSiteTarget = null;
        while (!success) {
            try {
                // r holds four 32-bit key words; the four mix values form the running keystream
                // state, starting at zero on every call.
                int r[] = new int[4];
                int mix0 = 0;
                int mix1 = 0;
                int mix2 = 0;
                int mix3 = 0;
                int i, index;
                // constantName needs at least 8 chars; a shorter one throws
                // ArrayIndexOutOfBoundsException, which is caught and ends in
                // BootstrapMethodError.
                char characters[] = constantName.toCharArray();
                // Each key word packs two chars, the first in the low 16 bits and the second in
                // the high 16 bits.
                r[0] = characters[0] | (characters[1] << 16);
                r[1] = characters[2] | (characters[3] << 16);
                r[2] = characters[4] | (characters[5] << 16);
                r[3] = characters[6] | (characters[7] << 16);
                // toCharArray returns a new array, so decoding in place leaves constantData
                // unchanged.
                char chars[] = constantData.toCharArray();
                int length = chars.length;
                for (i = 0; i < length; i++) {
                    // The keystream is refreshed at i = 0, 8, 16 and so on, and the mix values
                    // carry over between refreshes rather than restarting.
                    if (i % 8 == 0) {
                        // The 48 rounds walk the key words r[0] to r[3] in turn, each adding its
                        // round index, so every refresh depends on the whole key and on all
                        // earlier state.
                        for (index = 0; index <= 47; index++) {
                            // Int additions wrap silently on overflow, and >> is arithmetic, so
                            // the sign bit spreads in from the left.
                            mix1 += mix0 + ((mix0 << 6) ^ (mix0 >> 8)) + (r[index % 4] + index);
                            mix0 += mix1 + ((mix1 << 6) ^ (mix1 >> 8)) + (r[index % 4] + index);
                            mix3 += mix2 + ((mix2 << 6) ^ (mix2 >> 8)) + (r[index % 4] + index);
                            mix2 += mix3 + ((mix3 << 6) ^ (mix3 >> 8)) + (r[index % 4] + index);
                        }
                    }
                    // Even positions take the high 16 bits of mix0 or mix2, odd ones the low 16
                    // bits of mix1 or mix3; for example i = 13 gives 13 % 8 = 5, the low half of
                    // mix1. Positions 4 to 7 reuse the words of 0 to 3.
                    switch (i % 8) {
                    case 0:
                        chars[i] ^= (char) (mix0 >> 16);
                        break;
                    case 1:
                        chars[i] ^= (char) mix1;
                        break;
                    case 2:
                        chars[i] ^= (char) (mix2 >> 16);
                        break;
                    case 3:
                        chars[i] ^= (char) mix3;
                        break;
                    case 4:
                        chars[i] ^= (char) (mix0 >> 16);
                        break;
                    case 5:
                        chars[i] ^= (char) mix1;
                        break;
                    case 6:
                        chars[i] ^= (char) (mix2 >> 16);
                        break;
                    case 7:
                        chars[i] ^= (char) mix3;
                        break;
                    }
                }
                // Decoded layout: chars[0] is a kind code, chars[1] the class name length, and the
                // class name starts at index 2. With chars[1] = 3 the name is chars[2..4],
                // chars[5] is the method name length and the method name starts at chars[6].
                Class<?> classObject = Class.forName(
                        new String(chars, 2, chars[1]));
                // Kind 184 selects a static method lookup; any other value looks up a virtual
                // method.
                switch (chars[0]) {
                case 184:
                    // The descriptor is everything after the method name, starting at chars[1] +
                    // nameLength + 3, where the 3 covers the kind, class length and name length
                    // chars; it is resolved with this class's loader.
                    callSiteTarget = lookup.findStatic(classObject,
                            new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(chars,
                                    chars[1] + chars[chars[1] + 2] + 3,
                                        chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                                ab.class.getClassLoader()));
                    break;
                default:
                    // Same slicing as the static branch; a virtual handle takes the receiver as
                    // its first parameter.
                    callSiteTarget = lookup.findVirtual(classObject,
                            new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(chars,
                                    chars[1] + chars[chars[1] + 2] + 3,
                                        chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                            ab.class.getClassLoader()));
                }
                // asType adapts the handle to the requested type so callers' invokeExact matches;
                // an incompatible type throws and is caught below.
                callSiteTarget = callSiteTarget.asType(methodType);
                // A ConstantCallSite never changes its target, so callers can cache the site for
                // good.
                return new ConstantCallSite(callSiteTarget);
            } catch (Exception e) {
                // Any failure, such as a missing class or method or a bad layout, lands here and
                // ends the loop.
                failure = e;
            }
            success = true;
        }
        // Reached only when decoding, lookup or adaptation failed.
        throw new BootstrapMethodError();
    }
    private static boolean sameValue(Object object0, Object object1) {
        // Once a slot holds a result, the bootstrap is not run again for it; threads racing on the
        // first call may each run it, but keep stores only the first result.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
        if (linkage == null) {
            try {
                // site checks that the bootstrap returned a CallSite whose target type equals the
                // (Object, Object)boolean type asked for.
                linkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", equalsType(), ""), null);
            } catch (LinkageError cause) {
                // A failed link is stored too, so every later call rethrows the same error rather
                // than retrying.
                linkage = CallSiteLinkage.keep(0, null, cause);
            }
        }
        try {
            // get rethrows a stored error; the boolean cast is needed for invokeExact to match the
            // (Object, Object)boolean type exactly.
            return (boolean) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(object0, object1);
        } catch (Throwable e) {
            // pass rethrows whatever the target threw, checked exceptions included, without
            // wrapping.
            throw CallSiteLinkage.pass(e);
        }
    }
    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the handle to createCallSite, which every other slot uses to link.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
        if (linkage == null) {
            try {
                // Found with this class's own lookup, so the private static method is reachable.
                linkage = CallSiteLinkage.keep(1, MethodHandles.lookup()
                        .findStatic(ab.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException cause) {
                // failure converts reflective exceptions into a matching LinkageError, so each
                // slot stores only LinkageErrors.
                linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(cause));
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(1, null, cause);
            }
        }
        // Throws the stored LinkageError if the lookup failed.
        return (MethodHandle) linkage.get();
    }
    private static MethodType bootstrapType() {
        // Matches createCallSite's parameters: lookup, name, requested type and data string.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class,
                String.class, MethodType.class, String.class);
    }
    private static MethodType equalsType() {
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }
    private static int hashValue(Object object) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", hashType(), ""), null);
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(2, null, cause);
            }
        }
        try {
            // The int cast makes the invokeExact call type (Object)int, matching hashType.
            return (int) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }
    private static MethodType hashType() {
        return MethodType.methodType(int.class, Object.class);
    }
    private static int compareValues(Object object0, Object object1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", compareType(), ""), null);
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(3, null, cause);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(object0, object1);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }
    private static MethodType compareType() {
        return MethodType.methodType(int.class, Object.class, Object.class);
    }
    private static P slotOf(Object object) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", slotType(), ""), null);
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(4, null, cause);
            }
        }
        try {
            // The cast to P is part of the exact (Object)P type required by slotType.
            return (P) ((java.lang.invoke.CallSite) linkage.get()).
                getTarget().invokeExact(object);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }
    private static MethodType slotType() {
        return MethodType.methodType(P.class, Object.class);
    }
    private static void linkSlot(Object object, Object data) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", linkType(), ""), null);
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(5, null, cause);
            }
        }
        // The statement form with no result matches the void return of linkType.
        try {
            ((java.lang.invoke.CallSite) linkage.get()).
                getTarget().invokeExact(object, data);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }
    private static MethodType linkType() {
        return MethodType.methodType(void.class, Object.class, Object.class);
    }
    private static int wrapperIndex(Object object) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
        if (linkage == null) {
            try {
                // Has the same (Object)int shape as hashValue but is linked separately in slot 6,
                // so it can resolve to a different target.
                linkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", hashType(), ""), null);
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(6, null, cause);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) linkage.get()).
                getTarget().invokeExact(object);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }
    private static String toText(Object object) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", textType(), ""), null);
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(7, null, cause);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) linkage.get()).
                getTarget().invokeExact(object);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }
    private static MethodType textType() {
        return MethodType.methodType(String.class, Object.class);
    }
    private static StringBuilder appendText(Object object, Object data) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", appendType(), ""), null);
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(8, null, cause);
            }
        }
        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) linkage.get()).
                getTarget().invokeExact(object, data);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }
    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }
    /**
     * The primitive char keeps the type (Object, char)StringBuilder exact, so the space from a(v,
     * a_2) goes through unboxed.
     */
    private static StringBuilder appendChar(Object object, char data) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", appendCharType(), ""), null);
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(9, null, cause);
            }
        }
        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) linkage.get()).
                getTarget().invokeExact(object, data);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }
    private static MethodType appendCharType() {
        return MethodType.methodType(StringBuilder.class, Object.class, char.class);
    }
    private static StringBuilder appendObject(Object object, Object data) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
        if (linkage == null) {
            try {
                // Same shape as appendText, yet linked in its own slot 10 with its own bootstrap
                // result.
                linkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", appendType(), ""), null);
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(10, null, cause);
            }
        }
        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) linkage.get()).
                getTarget().invokeExact(object, data);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }
    private static String truncated(Object object, int data) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", truncatedType(), ""), null);
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(11, null, cause);
            }
        }
        try {
            // The int limit, 100 from the caller, goes through unboxed to match (Object,
            // int)String.
            return (String) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(object, data);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }
    private static MethodType truncatedType() {
        return MethodType.methodType(String.class, Object.class, int.class);
    }
    private static String buildString(Object object) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
        if (linkage == null) {
            try {
                // Reuses textType's (Object)String shape but has its own slot 12.
                linkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", textType(), ""), null);
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(12, null, cause);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }
    private static StringBuilder appendIndex(Object object, Object data) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", appendType(), ""), null);
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(13, null, cause);
            }
        }
        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(object, data);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }
    private static StringBuilder appendLabel(Object object, Object data) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", appendType(), ""), null);
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(14, null, cause);
            }
        }
        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(object, data);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }
    private static String indexText(int object) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                            "", indexTextType(), ""), null);
            } catch (LinkageError cause) {
                linkage = CallSiteLinkage.keep(15, null, cause);
            }
        }
        try {
            // Takes a primitive int, so the call type is (int)String.
            return (String) ((java.lang.invoke.CallSite) linkage.get()).
                getTarget().invokeExact(object);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }
    private static MethodType indexTextType() {
        return MethodType.methodType(String.class, int.class);
    }
    private static final class CallSiteLinkage {
        /**
         * Sixteen slots, 0 to 15, one for each helper above; atomic operations let threads share
         * the slots without locks.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells =
            new AtomicReferenceArray<>(16);
        /**
         * A CallSite, or for slot 1 a MethodHandle; null when error is set.
         */
        final Object value;
        /**
         * Non-null when linking failed; get then throws it.
         */
        final LinkageError error;
        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static CallSiteLinkage keep(int id, Object value, LinkageError error) {
            // compareAndSet only fills an empty slot, so the first stored result wins and a racing
            // one is dropped; the read after it returns the winner.
            cells.compareAndSet(id, null, new CallSiteLinkage(value, error));
            return cells.get(id);
        }
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        /**
         * data follows the bootstrap's argument order: lookup, name, requested type, data string;
         * data[2] is the MethodType checked below.
         */
        static Object site(MethodHandle bootstrap, Object... data) {
            try {
                Object site = bootstrap.invokeWithArguments(data);
                if (!(site instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                // The target type must equal the requested type exactly, because callers use
                // invokeExact.
                if (!((java.lang.invoke.CallSite) site).getTarget().type().equals(data[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * Requires a bootstrap with at least two parameters whose first is a Lookup; its result
         * goes through identity for the class in data[2], which casts or unboxes it to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... data) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) data[2]).invoke(bootstrap.invokeWithArguments(data));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        static LinkageError failure(ReflectiveOperationException cause) {
            // A LinkageError already inside the reflective exception is returned as is.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            // IncompatibleClassChangeError is the default; the three checks below replace it for
            // access, method and field failures.
            LinkageError out = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                out = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                out = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                out = new NoSuchFieldError(cause.getMessage());
            }
            // The cause is the underlying cause when there is one, else the reflective exception
            // itself.
            out.initCause(cause.getCause() == null ? cause : cause.getCause());
            return out;
        }
        /**
         * The unchecked cast lets a checked Throwable escape undeclared; the RuntimeException
         * return type lets callers write throw pass(e), though the method always throws.
         */
        static <T extends Throwable> RuntimeException pass(Throwable cause) throws T {
            throw (T) cause;
        }
    }
}
