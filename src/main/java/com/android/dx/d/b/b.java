/*
 * Holds one block of register-form instructions: an int given first (non-negative), a non-empty
 * instruction list, a list of successor ints and one primary successor that is -1 or one of those
 * successors. The constructor checks these rules before storing anything, and the accessors derive
 * the first and last instructions and other facts from the list. The class never calls the list,
 * successor or string-builder objects directly. Each such call goes through a private static
 * helper that links a call site once through `resolveBootstrap` and then invokes it. The linked
 * sites, and any error from linking them, are cached in one 37-slot array that all threads share.
 */
package com.android.dx.d.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances cannot be changed after construction, and two instances are equal only when they are
 * the same object. The rule the constructor enforces is that every instruction but the last has a
 * `B` of kind 1, and the last one does not.
 */
public final class b implements com.android.dx.f.r {
    /**
     * The constructor's first argument; it is checked to be non-negative, returned by `a()` and
     * printed by `toString`.
     */
    private final int a;

    /**
     * The instruction list; it is never null and holds at least one instruction, and only its last
     * instruction may have a `B` whose kind is not 1.
     */
    private final n b;

    /**
     * The successor list; `e()` reads it, and it must contain `d` whenever `d` is not -1.
     */
    private final com.android.dx.f.p c;

    /**
     * Either -1, meaning no primary successor, or a value that `containsIndex` confirmed is in
     * `c`.
     */
    private final int d;


    public b(
        int width, n types,
        com.android.dx.f.p spec, int index)
    {
        // The check happens before any helper is linked, so a negative value fails without
        // touching the call-site cache.
        if (width < 0)
            throw new IllegalArgumentException(t$l.p(""));
        // The helper's target is bound at link time. A NullPointerException it throws is swapped
        // for one carrying this class's message, and other failures pass through unchanged.
        try {
            checkNotNull(types);
        }
        catch (NullPointerException e) {
            throw new NullPointerException(t$l.p(""));
        }
        // Gets the instruction count. An empty list is rejected, which is why `f()` and `g()` can
        // always read index 0 and the last index.
        final int numTypes = sizeOf(types);
        if (numTypes == 0)
            throw new IllegalArgumentException(t$l.p(""));
        // Walks from the second-to-last instruction down to index 0. With three instructions it
        // checks indexes 1 and 0. With one instruction the loop does not run, and only the
        // last-instruction check below applies.
        for (int i = numTypes - 2; i >= 0; i--) {
            final B slot = asHandleConst(insnAt(types, i));
            // The message is put together from three text pieces and the failing index `i`.
            // Evaluation starts at the innermost append, so the order is piece, index, piece,
            // piece.
            if (slot.getKind() != 1) {
                throw new IllegalArgumentException(
                    stringOf(appendObject(appendObject2(appendInt(appendObject3(new StringBuilder(),
                        t$l.p("")), i),
                        t$l.p("")),
                        t$l.p(""))));
            }
        }
        // Uses its own helpers and cache slots (10 and 11), separate from the loop's slots 3 and
        // 4, even though the method types are the same.
        final B slot2 = asHandleConst2(insnAt2(types, numTypes - 1));
        if (slot2.getKind() == 1)
            throw new IllegalArgumentException(t$l.p(""));

        // Same pattern as the check on the instruction list: the helper's NullPointerException
        // becomes one with this class's message.
        try {
            checkNotNull2(spec);
        }
        catch (NullPointerException e) {
            throw new NullPointerException(t$l.p(""));
        }
        // Only -1 is allowed below zero, and it means there is no primary successor. For example,
        // -2 is rejected here, while -1 skips the membership test below.
        if (index < -1)
            throw new IllegalArgumentException(t$l.p(""));
        // The message adds the rejected index and the whole successor list to the text pieces. For
        // example, index 9 with successors that do not contain 9 fails here.
        if (index >= 0 && !containsIndex(spec, index))
            throw new IllegalArgumentException(
                stringOf2(appendObject4(appendObject5(appendInt2(appendObject6(new StringBuilder(),
                    t$l.p("")), index),
                    t$l.p("")), spec)));
        // Fields are assigned only after every check has passed, so a constructor that throws
        // leaves no partly built instance.
        this.a = width;
        this.b = types;
        this.c = spec;
        this.d = index;
    }

    /**
     * Test the two instances for equality
     *
     * @param o an instance to compare
     * @return {@code true} only if this is the same instance as {@code o}
     */
    @Override
    public boolean equals(Object o) {
        // Two blocks built from equal values are still unequal. Code that keys collections by
        // block therefore relies on keeping the same instance.
        return this == o;
    }

    @Override
    public int hashCode() {
        // Goes through a helper (slot 19) and must agree with the identity equality above; a hash
        // based on the contents would break that pairing.
        return identityHash(this);
    }

    @Override
    public int a() {
        return a;
    }

    public n b() {
        return b;
    }

    public com.android.dx.f.p c() {
        return c;
    }

    public int d() {
        return d;
    }

    /**
     * Requires exactly two entries in {@link #c}; returns the one that differs from {@link #d}.
     */
    public int e() {
        // Only works when there are exactly two successors, for example `c` = [4, 7]. With `d` = 4
        // the result is 7. With `d` = 7 or `d` = -1 the result is 4, because the first entry is
        // returned unless it equals `d`.
        if (countOf(c) != 2)
            throw new UnsupportedOperationException(t$l.p(""));
        int result = valueAt(c, 0);
        if (result == d) {
            result = valueAt2(c, 1);
        }
        return result;
    }

    /**
     * Index 0 always exists because the constructor rejects an empty list.
     */
    public k f() {
        return insnAt3(b, 0);
    }

    public k g() {
        return lastInsn(b);
    }

    /**
     * Asks the first instruction's boolean helper (slot 25) about that instruction. Its result
     * depends only on the first instruction.
     */
    public boolean h() {
        return isWideInsn(firstInsn(b));
    }

    /**
     * Takes the `d.d.e` value from the last instruction and returns whether that value's `b()` is
     * non-zero.
     */
    public boolean i() {
        return entryOf(lastInsn2(b)).b() != 0;
    }

    /**
     * Same kind of `d.d.e` value as in `i()`, but taken from the first instruction, not the last.
     */
    public com.android.dx.d.d.e j() {
        return entryOf2(firstInsn2(b));
    }


    /**
     * returns a new instance built from the same values, with the list replaced by the
     * result of the call on it with {@code index}
     */
    public b a(int index) {
        // Builds the replacement list through the helper in slot 31 and passes it to the
        // constructor, so the new block's list is checked again. The other three values are reused
        // unchanged.
        return new b(a, subBody(b, index), c, d);
    }

    @Override
    public String toString() {
        // Appends '{', the text of the first int and '}', in that order, starting from the
        // innermost call. For example, a value of 12 gives "{12}".
        return toStringOf(appendChar(appendObject7(appendChar2(new StringBuilder(), '{'),
            intToString(a)),
            '}'));
    }

    /**
     * Bootstrap method for the call sites of this class: decodes the owner class, member name
     * and descriptor from {@code hint} with a key taken from {@code name}, and binds the static
     * or virtual method found.
     *
     * @param lookup the {@code lookup} argument
     * @param name the {@code name} argument
     * @param type the {@code type} argument
     * @param hint the {@code hint} argument
     * @return link result
     */
    private static Object resolveBootstrap(
        MethodHandles.Lookup lookup, String name, MethodType type, String hint)
    {
        // Stores the exception caught in the loop.
        Exception failure = null;
        // `retry` becomes 1 before anything can throw, so the body runs exactly once. After a
        // caught exception the loop ends and falls through to the error below.
        for (int retry = 0; retry == 0;) {
            try {
                retry++;
                int count = 0;
                int sum = 0;
                int diff = 0;
                int xor = 0;
                // The key is made from the first eight chars of `name`, two per int. The
                // odd-indexed char goes in the high 16 bits and the even-indexed char in the low
                // 16 bits. A name shorter than eight chars throws here, and that ends in
                // BootstrapMethodError.
                final int[] key = new int[4];
                final char[] data0 = name.toCharArray();
                key[0] = (int) data0[1] << 16 | data0[0];
                key[1] = (int) data0[3] << 16 | data0[2];
                key[2] = (int) data0[5] << 16 | data0[4];
                key[3] = (int) data0[7] << 16 | data0[6];
                final char[] data1 = hint.toCharArray();
                // Decodes `hint` in place, one char at a time. The four running values are stirred
                // again at the start of each group of eight chars, so each group uses fresh
                // values.
                for (int i = 0, l = data1.length; i < l; i++) {
                    if (0 == i % 8) {
                        // 48 rounds; round r adds `key[r % 4] + r`, so each key int is used twelve
                        // times. The values carry over from group to group because they are never
                        // reset.
                        for (int r = 0; r <= 47; r++) {
                            sum += count +
                                (count << 6 ^ count >> 8) +
                                (key[r % 4] + r);
                            count += sum +
                                (sum << 6 ^ sum >> 8) +
                                (key[r % 4] + r);
                            xor += diff +
                                (diff << 6 ^ diff >> 8) +
                                (key[r % 4] + r);
                            diff += xor +
                                (xor << 6 ^ xor >> 8) +
                                (key[r % 4] + r);
                        }
                    }
                    // The char's position within its group of eight chooses the value to XOR with:
                    // high halves of `count` and `diff`, low halves of `sum` and `xor`. The cast
                    // to char keeps 16 bits, and positions 4 to 7 repeat the choices of 0 to 3.
                    switch (i % 8) {
                    case 0:
                        data1[i] ^= (char) (count >> 16);
                        break;
                    case 1:
                        data1[i] ^= (char) sum;
                        break;
                    case 2:
                        data1[i] ^= (char) (diff >> 16);
                        break;
                    case 3:
                        data1[i] ^= (char) xor;
                        break;
                    case 4:
                        data1[i] ^= (char) (count >> 16);
                        break;
                    case 5:
                        data1[i] ^= (char) sum;
                        break;
                    case 6:
                        data1[i] ^= (char) (diff >> 16);
                        break;
                    case 7:
                        data1[i] ^= (char) xor;
                        break;
                    }
                }
                // The decoded chars are laid out as: a kind char; a length L; the owner class name
                // in chars 2 to L+1; a name length N at L+2; the member name from L+3; and the
                // descriptor to the end. For L=5 and N=3, the class takes chars 2 to 6, the member
                // name chars 8 to 10, and the descriptor starts at 11.
                Class<?> ownerClass = Class.forName(new String(
                    data1, 2, (int) data1[1]));
                final MethodHandle result;
                // 184 marks a static target, anything else a virtual one
                switch (data1[0]) {
                // A static target's handle type is exactly the descriptor's type, with no receiver
                // added.
                case 184:
                    result = lookup.findStatic(ownerClass,
                        new String(data1, (int) data1[1] + 3,
                            (int) data1[(int) data1[1] + 2]),
                        MethodType.fromMethodDescriptorString(new String(data1,
                        (int) data1[1] + (int) data1[(int) data1[1] + 2] + 3,
                        data1.length - ((int) data1[1] + (int) data1[(int) data1[1] + 2] + 3)),
                        b.class.getClassLoader()));
                    break;
                default:
                    // A virtual handle takes the receiver as its first parameter. That is why the
                    // helpers below pass the target object first, typed as Object.
                    result = lookup.findVirtual(ownerClass,
                        new String(data1, (int) data1[1] + 3,
                            (int) data1[(int) data1[1] + 2]),
                        MethodType.fromMethodDescriptorString(new String(data1,
                        (int) data1[1] + (int) data1[(int) data1[1] + 2] + 3,
                        data1.length - ((int) data1[1] + (int) data1[(int) data1[1] + 2] + 3)),
                        b.class.getClassLoader()));
                    break;
                }
                // `asType` adapts the handle to the call site's declared type, for example an
                // Object first parameter to the owner class. The constant call site keeps that
                // target for good.
                return new ConstantCallSite(result.asType(type));
            }
            catch (Exception ex) {
                failure = ex;
            }
        }
        // Reached only when something in the single pass above threw; the caught exception is not
        // attached to this error.
        throw new BootstrapMethodError();
    }

    /**
     * Holds each linked call site (or the error from linking it) once, shared between threads.
     */
    private static final class CallSiteCell {
        /**
         * Slot 1 holds the bootstrap handle, and slots 0 and 2 to 36 hold one call-site helper
         * each, 37 in all. A slot stays null until its first use.
         */
        static final AtomicReferenceArray<CallSiteCell> cells =
            new AtomicReferenceArray<>(37);
        /**
         * A cell filled by a successful link holds a `value` and a null `error`; a cell filled
         * after a failure holds only an `error`.
         */
        final Object value;
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first thread to store wins. Every caller then reads the slot back, so racing
         * threads all use the same cell, and a site linked by a losing thread is dropped.
         */
        static CallSiteCell keep(int position,
            Object value, LinkageError error) {
            cells.compareAndSet(position, null, new CallSiteCell(value, error));
            return cells.get(position);
        }

        /**
         * A stored error is thrown again on every use. A slot that failed once never retries
         * linking.
         */
        Object get() {
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        /**
         * Calls the bootstrap handle with lookup, name, method type and hint. The result must be a
         * CallSite whose target type equals that method type (`args[2]`). Errors pass through, and
         * any other throwable is wrapped in BootstrapMethodError.
         */
        static Object link(MethodHandle impl, Object... args) {
            try {
                Object result = impl.invokeWithArguments(args);
                if (!(result instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return result;
            }
            catch (Error ex) {
                throw ex;
            }
            catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static Object constant(MethodHandle impl, Object... args) {
            try {
                if (impl.type().parameterCount() < 2 ||
                    impl.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).
                    invoke(impl.invokeWithArguments(args));
            }
            catch (Error ex) {
                throw ex;
            }
            catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Turns a reflective exception into the matching linkage error. A cause that is already a
         * LinkageError is returned as it is. Otherwise the checks run in order, so a later match
         * replaces the IncompatibleClassChangeError default; for example, NoSuchMethodException
         * gives NoSuchMethodError.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError)
                return (LinkageError) failure.getCause();
            LinkageError result = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException)
                result = new IllegalAccessError(failure.getMessage());
            if (failure instanceof NoSuchMethodException)
                result = new NoSuchMethodError(failure.getMessage());
            if (failure instanceof NoSuchFieldException)
                result = new NoSuchFieldError(failure.getMessage());
            // Attaches the underlying cause when there is one, and otherwise the reflective
            // exception itself.
            result.initCause(failure.getCause() == null ? failure : failure.getCause());
            return result;
        }

        /**
         * Rethrows `cause` unchanged, even a checked one, because the generic cast is unchecked.
         * Callers write `throw pass(ex)` so that the compiler sees that the path ends there.
         */
        static <T extends Throwable> RuntimeException pass(Throwable cause) throws T {
            throw (T) cause;
        }

    }

    /**
     * Lazily looks up the bootstrap method handle, once for all threads.
     *
     * @return the bootstrap method handle
     */
    private static MethodHandle bootstrapHandle() {
        // Reads slot 1 without locking. If two threads find it empty, both look up the handle, and
        // `keep` makes them share the first result.
        CallSiteCell cell = CallSiteCell.cells.get(1);
        if (cell == null)
            try {
                // Looks up a static method of this class with the type from `resolverType`; a
                // failed lookup is stored as a linkage error by the handlers below.
                cell = CallSiteCell.keep(1, MethodHandles.
                    lookup().findStatic(b.class, "",
                    resolverType()), null);
            }
            catch (ReflectiveOperationException failure) {
                cell = CallSiteCell.keep(1, null, CallSiteCell.failure(failure));
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(1, null, ex);
            }
        // Throws the stored error if the lookup failed, so every helper that needs the handle
        // fails the same way.
        return (MethodHandle) cell.get();
    }

    /**
     * A type for resolving a bootstrap handle.
     *
     * @return the method type
     */
    private static MethodType resolverType() {
        // Matches the parameters of `resolveBootstrap` (Lookup, String, MethodType, String) and
        // its Object return. The lookup above needs the exact type.
        final Class<?>[] sig ={
            MethodHandles.Lookup.class, String.class, MethodType.class, String.class,
        };
        return MethodType.methodType(Object.class, sig);
    }

    // Each of the following call helpers links its call site through the bootstrap method
    // on first use and then invokes the linked target.
    private static void checkNotNull(Object args) {
        // Slot 0. The same pattern holds for every helper below: read the slot; if it is empty,
        // link and store the site or the LinkageError; then invoke its target. Any throwable from
        // the target goes through `pass` unchanged.
        CallSiteCell cell = CallSiteCell.cells.get(0);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(0, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    voidOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(0, null, ex);
            }
        // `invokeExact` needs the static types here to match the site's type exactly: one Object
        // argument and a void result, as `voidOfObject` gives.
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(args);
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method that consumes a particular object instance
     *
     * @return the method type
     */
    private static MethodType voidOfObject() {
        // The type of helpers that take one object and return nothing: those in slots 0 and 12.
        final Class<?>[] sig = { Object.class, };
        return MethodType.methodType(Void.TYPE, sig);
    }

    /**
     * Slot 2, for the instruction count that the constructor uses to reject an empty list and to
     * pick the last index.
     */
    private static int sizeOf(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(2, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    intOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(2, null, ex);
            }
        try {
            // The cast to int makes the call's return type match `intOfObject` exactly, as
            // `invokeExact` requires.
            return ((int) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method that consumes a particular object instance
     *
     * @return the method type
     */
    private static MethodType intOfObject() {
        // The type of the single-object int helpers: sizeOf, identityHash and countOf.
        final Class<?>[] sig = { Object.class, };
        return MethodType.methodType(Integer.TYPE, sig);
    }

    /**
     * Slot 3, used in the constructor's loop to get the `B` whose kind is checked for each
     * instruction but the last.
     */
    private static B asHandleConst(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(3, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    handleConstOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(3, null, ex);
            }
        try {
            return ((B) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method that consumes a particular object instance
     *
     * @return the method type
     */
    private static MethodType handleConstOfObject() {
        // The return type B must match the casts in slots 3 and 10 exactly.
        final Class<?>[] sig = { Object.class, };
        return MethodType.methodType(B.class, sig);
    }

    /**
     * Slot 4, giving the instruction at `position`; the loop calls it with indexes counting down
     * from `size - 2`.
     */
    private static k insnAt(Object subject, int position) {
        CallSiteCell cell = CallSiteCell.cells.get(4);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(4, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    insnOfObjectInt(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(4, null, ex);
            }
        try {
            return ((k) ((CallSite) cell.get()).getTarget().invokeExact(subject, position));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method that consumes an object instance and an int argument
     *
     * @return the method type
     */
    private static MethodType insnOfObjectInt() {
        // The type shared by the indexed instruction getters in slots 4, 11 and 23.
        final Class<?>[] sig = { Object.class, int.class, };
        return MethodType.methodType(k.class, sig);
    }

    /**
     * Slot 5, which turns the builder for the message about a wrong kind at an index into a
     * String.
     */
    private static String stringOf(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(5, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    stringOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(5, null, ex);
            }
        try {
            return ((String) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method with a particular return and first argument type
     *
     * @return the method type
     */
    private static MethodType stringOfObject() {
        // The type of the string-producing helpers in slots 5, 14 and 32.
        final Class<?>[] sig ={
            Object.class,
        };
        return MethodType.methodType(String.class, sig);
    }

    /**
     * Slot 6, the outermost append of the message about a wrong kind at an index, so it runs last.
     */
    private static StringBuilder appendObject(Object subject, Object delta) {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(6, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    builderOfObjects(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(6, null, ex);
            }
        try {
            return ((StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(subject, delta));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method with a particular return and arguments pair type
     *
     * @return the method type
     */
    private static MethodType builderOfObjects() {
        // The type of the Object-appending helpers: slots 6, 7, 9 and 15 to 18, and 34.
        final Class<?>[] sig ={
            Object.class,
            Object.class
        };
        return MethodType.methodType(StringBuilder.class, sig);
    }

    /**
     * Slot 7, the middle text append in that same message.
     */
    private static StringBuilder appendObject2(Object subject, Object delta) {
        CallSiteCell cell = CallSiteCell.cells.get(7);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(7, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    builderOfObjects(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(7, null, ex);
            }
        try {
            return ((StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(subject, delta));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 8, which appends the failing index `i`; the int stays primitive because the method type
     * declares `int`.
     */
    private static StringBuilder appendInt(Object subject, int position) {
        CallSiteCell cell = CallSiteCell.cells.get(8);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(8, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    builderOfObjectInt(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(8, null, ex);
            }
        try {
            return ((StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(subject, position));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method with a particular return and arguments followed by an int
     *
     * @return the method type
     */
    private static MethodType builderOfObjectInt() {
        // The type for appending an int: slots 8 and 17.
        final Class<?>[] sig ={
            Object.class,
            int.class
        };
        return MethodType.methodType(StringBuilder.class, sig);
    }

    /**
     * Slot 9, the innermost append and so the first one run, on the fresh builder.
     */
    private static StringBuilder appendObject3(Object subject, Object delta) {
        CallSiteCell cell = CallSiteCell.cells.get(9);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(9, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    builderOfObjects(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(9, null, ex);
            }
        try {
            return ((StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(subject, delta));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 10, for the last instruction's `B`. Its slot is separate from slot 3 because each call
     * site in the class has its own cache slot.
     */
    private static B asHandleConst2(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(10);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(10, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    handleConstOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(10, null, ex);
            }
        try {
            return ((B) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 11, giving the last instruction at index `size - 1`.
     */
    private static k insnAt2(Object subject, int position) {
        CallSiteCell cell = CallSiteCell.cells.get(11);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(11, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    insnOfObjectInt(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(11, null, ex);
            }
        try {
            return ((k) ((CallSite) cell.get()).getTarget().invokeExact(subject, position));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 12, for the null check on the successor list; its NullPointerException is swapped by
     * the constructor.
     */
    private static void checkNotNull2(Object args) {
        CallSiteCell cell = CallSiteCell.cells.get(12);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(12, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    voidOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(12, null, ex);
            }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(args);
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 13, which tests whether `value` is among the successors; the constructor calls it only
     * when the index is 0 or more.
     */
    private static boolean containsIndex(Object subject, int value) {
        CallSiteCell cell = CallSiteCell.cells.get(13);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(13, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    booleanOfObjectInt(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(13, null, ex);
            }
        try {
            // The boolean cast must match `booleanOfObjectInt` exactly.
            return ((boolean) ((CallSite) cell.get()).getTarget().invokeExact(subject, value));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method with a particular return and arguments followed by an int
     *
     * @return the method type
     */
    private static MethodType booleanOfObjectInt() {
        // The type of the membership test in slot 13.
        final Class<?>[] sig ={
            Object.class,
            int.class
        };
        return MethodType.methodType(Boolean.TYPE, sig);
    }

    /**
     * Slot 14, which turns the builder for the message about an index not in the successor list
     * into a String.
     */
    private static String stringOf2(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(14);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(14, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    stringOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(14, null, ex);
            }
        try {
            return ((String) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 15, the outermost append in that message, which adds the successor list.
     */
    private static StringBuilder appendObject4(Object subject, Object delta) {
        CallSiteCell cell = CallSiteCell.cells.get(15);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(15, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    builderOfObjects(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(15, null, ex);
            }
        try {
            return ((StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(subject, delta));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 16, a text-piece append in that message.
     */
    private static StringBuilder appendObject5(Object subject, Object delta) {
        CallSiteCell cell = CallSiteCell.cells.get(16);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(16, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    builderOfObjects(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(16, null, ex);
            }
        try {
            return ((StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(subject, delta));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 17, which appends the rejected index.
     */
    private static StringBuilder appendInt2(Object subject, int position) {
        CallSiteCell cell = CallSiteCell.cells.get(17);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(17, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    builderOfObjectInt(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(17, null, ex);
            }
        try {
            return ((StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(subject, position));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 18, the innermost append, on the fresh builder.
     */
    private static StringBuilder appendObject6(Object subject, Object delta) {
        CallSiteCell cell = CallSiteCell.cells.get(18);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(18, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    builderOfObjects(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(18, null, ex);
            }
        try {
            return ((StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(subject, delta));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 19, for `hashCode`. It must give the same number for the same instance to stay
     * consistent with identity equality.
     */
    private static int identityHash(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(19);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(19, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    intOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(19, null, ex);
            }
        try {
            return ((int) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 20, the successor count that `e()` requires to be exactly 2.
     */
    private static int countOf(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(20);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(20, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    intOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(20, null, ex);
            }
        try {
            return ((int) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 21, for the first successor read in `e()`.
     */
    private static int valueAt(Object subject, int position) {
        CallSiteCell cell = CallSiteCell.cells.get(21);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(21, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    intOfObjectInt(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(21, null, ex);
            }
        try {
            return ((int) ((CallSite) cell.get()).getTarget().invokeExact(subject, position));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method that consumes an object instance and an int argument
     *
     * @return the method type
     */
    private static MethodType intOfObjectInt() {
        // The type of the two indexed int reads in `e()`.
        final Class<?>[] sig = { Object.class, int.class, };
        return MethodType.methodType(Integer.TYPE, sig);
    }

    /**
     * Slot 22, for the second successor, read only when the first equals the primary.
     */
    private static int valueAt2(Object subject, int position) {
        CallSiteCell cell = CallSiteCell.cells.get(22);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(22, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    intOfObjectInt(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(22, null, ex);
            }
        try {
            return ((int) ((CallSite) cell.get()).getTarget().invokeExact(subject, position));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 23, for `f()`, always called with index 0.
     */
    private static k insnAt3(Object subject, int position) {
        CallSiteCell cell = CallSiteCell.cells.get(23);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(23, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    insnOfObjectInt(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(23, null, ex);
            }
        try {
            return ((k) ((CallSite) cell.get()).getTarget().invokeExact(subject, position));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 24, for the last instruction that `g()` returns.
     */
    private static k lastInsn(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(24);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(24, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    insnOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(24, null, ex);
            }
        try {
            return ((k) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method with a particular return and instance type
     *
     * @return the method type
     */
    private static MethodType insnOfObject() {
        // The type of the instruction getters that take no index: slots 24, 26, 28 and 30.
        final Class<?>[] sig ={
            Object.class,
        };
        return MethodType.methodType(k.class, sig);
    }

    /**
     * Slot 25, the boolean test that `h()` applies to the first instruction.
     */
    private static boolean isWideInsn(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(25);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(25, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    booleanOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(25, null, ex);
            }
        try {
            return ((boolean) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method that consumes a particular object instance
     *
     * @return the method type
     */
    private static MethodType booleanOfObject() {
        // The type of the single-object boolean test in slot 25.
        final Class<?>[] sig = { Object.class, };
        return MethodType.methodType(Boolean.TYPE, sig);
    }

    /**
     * Slot 26, for the first instruction passed to that test.
     */
    private static k firstInsn(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(26);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(26, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    insnOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(26, null, ex);
            }
        try {
            return ((k) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 27, giving the `d.d.e` value of the last instruction for `i()`.
     */
    private static com.android.dx.d.d.e entryOf(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(27);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(27, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    parseContextOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(27, null, ex);
            }
        try {
            return ((com.android.dx.d.d.e) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method with a particular instance and return type
     *
     * @return the method type
     */
    private static MethodType parseContextOfObject() {
        // The type of the `d.d.e` getters in slots 27 and 29.
        final Class<?>[] sig = { Object.class, };
        return MethodType.methodType(com.android.dx.d.d.e.class, sig);
    }

    /**
     * Slot 28, for the last instruction that `i()` uses; it is separate from slot 24, which `g()`
     * uses.
     */
    private static k lastInsn2(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(28);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(28, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    insnOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(28, null, ex);
            }
        try {
            return ((k) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 29, giving the `d.d.e` value that `j()` returns.
     */
    private static com.android.dx.d.d.e entryOf2(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(29);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(29, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    parseContextOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(29, null, ex);
            }
        try {
            return ((com.android.dx.d.d.e) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 30, for the first instruction that `j()` uses.
     */
    private static k firstInsn2(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(30);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(30, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    insnOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(30, null, ex);
            }
        try {
            return ((k) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 31, which builds the list for `a(int)` from the current list and `position`.
     */
    private static n subBody(Object subject, int position) {
        CallSiteCell cell = CallSiteCell.cells.get(31);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(31, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    bodyOfObjectInt(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(31, null, ex);
            }
        try {
            return ((n) ((CallSite) cell.get()).getTarget().invokeExact(subject, position));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method that consumes an object instance and an int argument
     *
     * @return the method type
     */
    private static MethodType bodyOfObjectInt() {
        // The return type n matches the instruction-list type that the constructor takes.
        final Class<?>[] sig ={
            Object.class,
            int.class
        };
        return MethodType.methodType(n.class, sig);
    }

    /**
     * Slot 32, the last step of `toString`.
     */
    private static String toStringOf(Object subject) {
        CallSiteCell cell = CallSiteCell.cells.get(32);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(32, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    stringOfObject(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(32, null, ex);
            }
        try {
            return ((String) ((CallSite) cell.get()).getTarget().invokeExact(subject));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 33, the outermost append in `toString`, which adds '}'.
     */
    private static StringBuilder appendChar(Object subject, char delta) {
        CallSiteCell cell = CallSiteCell.cells.get(33);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(33, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    builderOfObjectChar(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(33, null, ex);
            }
        try {
            return ((StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(subject, delta));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method with a particular return and arguments followed by a char
     *
     * @return the method type
     */
    private static MethodType builderOfObjectChar() {
        // The type for appending a char: slots 33 and 35.
        final Class<?>[] sig ={
            Object.class,
            char.class
        };
        return MethodType.methodType(StringBuilder.class, sig);
    }

    /**
     * Slot 34, which appends the text of the first int between the braces.
     */
    private static StringBuilder appendObject7(Object subject, Object delta) {
        CallSiteCell cell = CallSiteCell.cells.get(34);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(34, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    builderOfObjects(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(34, null, ex);
            }
        try {
            return ((StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(subject, delta));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 35, the innermost append in `toString`, which puts '{' on the fresh builder.
     */
    private static StringBuilder appendChar2(Object subject, char delta) {
        CallSiteCell cell = CallSiteCell.cells.get(35);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(35, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    builderOfObjectChar(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(35, null, ex);
            }
        try {
            return ((StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(subject, delta));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * Slot 36, the only helper with no object argument: it takes just the int, so it fits a static
     * target.
     */
    private static String intToString(int value) {
        CallSiteCell cell = CallSiteCell.cells.get(36);
        if (cell == null)
            try {
                cell = CallSiteCell.keep(36, CallSiteCell.link(bootstrapHandle(),
                    MethodHandles.lookup(), "",
                    stringOfInt(), ""), null);
            }
            catch (LinkageError ex) {
                cell = CallSiteCell.keep(36, null, ex);
            }
        try {
            return ((String) ((CallSite) cell.get()).getTarget().invokeExact(value));
        }
        catch (Throwable ex) {
            throw CallSiteCell.pass(ex);
        }
    }

    /**
     * type resolver of a method with a particular return and int argument
     *
     * @return the method type
     */
    private static MethodType stringOfInt() {
        // A single int parameter with no receiver, matching the call in slot 36.
        final Class<?>[] sig ={
            int.class,
        };
        return MethodType.methodType(String.class, sig);
    }

}
