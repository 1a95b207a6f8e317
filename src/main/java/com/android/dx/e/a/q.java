/*
 * Runs the M callback a(from, to). It acts only when the list obtained for from has exactly one
 * item and that item's constant is the very object held in D.s. It then walks the bit set obtained
 * for from, and for each set bit passes the matching element of values, plus two ints read from
 * from, to insertMove. Every operation on these objects goes through a private static helper that
 * links a call site on first use and then invokes it with invokeExact, so the member each helper
 * reaches is picked at run time by bootstrap. bootstrap decodes its string argument with a
 * keystream built from its name argument, then resolves a static or virtual method from the
 * result. The nested CallSiteLinkage class keeps each linked call site, or its linkage failure, in
 * one slot of a shared atomic array, so each slot is linked once and a failure is rethrown on
 * every later call.
 */
package com.android.dx.e.a;

import com.android.dx.d.b.B;
import com.android.dx.d.b.D;
import com.android.dx.e.K;
import com.android.dx.e.M;
import com.android.dx.e.O;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The linkage cache is static, so every instance shares the same linked call sites; only the two
 * fields are per instance.
 */
class q implements M {
    final p owner;
    /**
     * Read only in a, where the position of each set bit selects the element handed to insertMove.
     */
    final ArrayList values;

    q(p owner, ArrayList values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void a(final K from, final K to) {
        // Fetched once per call; any list whose size is not exactly 1 makes the method return with
        // no effect.
        ArrayList liveOut = getInsns(from);
        if (sizeOf(liveOut) == 1) {
            // Element 0 must be an O, or the cast throws ClassCastException before constantOf
            // runs.
            B bootstrap = constantOf((O) getItem(liveOut, 0));
            // A reference comparison, so only the very object held in D.s passes, not an equal
            // copy.
            if (bootstrap == D.s) {
                // unwrap is typed Object to Object, so its result is cast back; a result that is
                // not a BitSet throws ClassCastException here.
                final BitSet liveIn = (BitSet) unwrap(liveSetOf(from));
                // Set-bit walk: start the search at bit 0, resume one past the last hit, and stop
                // once a negative index comes back. For example, if the helpers report 2, then 5,
                // then -1, insertMove runs twice, with values elements 2 and 5.
                for (int nextLiveIn = firstSetBit(liveIn, 0);
                     nextLiveIn >= 0;
                     nextLiveIn = nextSetBit(liveIn, nextLiveIn + 1)) {
                    // Java evaluates arguments left to right, so valueAt runs first. labelOf and
                    // blockIndexOf are evaluated again on every pass, each through its own cached
                    // call site.
                    insertMove((K) valueAt(values, nextLiveIn), labelOf(from), blockIndexOf(from));
                }
            }
        }
    }

    // Decodes the member reference packed into the bootstrap arguments and binds it as a constant call site.
    private static Object bootstrap(MethodHandles.Lookup lookup, String s, MethodType t, java.lang.String s2) {
        // state starts at 0 so the loop body is entered, and it is set to 2 before any work. An
        // exception caught below therefore ends the loop instead of retrying.
        int state = 0;
        // Holds the caught exception; the BootstrapMethodError thrown after the loop is built
        // without a cause.
        Exception failure = null;
        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;
                // Four 32-bit key words built from the first eight chars of s. If s is shorter
                // than eight chars, the index throws, which ends in BootstrapMethodError.
                int[] map = new int[]{0, 0, 0, 0};
                char[] nameChars = s.toCharArray();
                // Each word packs two chars, with the odd-index char in the high half: chars
                // 0x0061 at index 0 and 0x0062 at index 1 give 0x00620061.
                map[0] = ((nameChars[1] << 16) | nameChars[0]);
                map[1] = ((nameChars[3] << 16) | nameChars[2]);
                map[2] = ((nameChars[5] << 16) | nameChars[4]);
                map[3] = ((nameChars[7] << 16) | nameChars[6]);
                char[] chars = s2.toCharArray();
                int size = chars.length;
                // i, k, m and n are the running keystream state. They are never reset between
                // blocks, so each block's key depends on every earlier block.
                int i = 0;
                int k = 0;
                int m = 0;
                int n = 0;
                for (int position = 0; position < size; ++position) {
                    // Before positions 0, 8, 16 and so on, the state is stirred by 48 rounds,
                    // giving each block of eight chars fresh key material.
                    if (position % 8 == 0) {
                        for (int round = 0; round <= 47; ++round) {
                            // Each round mixes the pairs (i, k) and (m, n) with shifts, XOR and
                            // addition, adding key word round % 4 plus the round number. int
                            // overflow wraps, as Java defines it.
                            i += k + ((k << 6) ^ (k >> 8)) + (map[(round % 4)] + round);
                            k += i + ((i << 6) ^ (i >> 8)) + (map[(round % 4)] + round);
                            m += n + ((n << 6) ^ (n >> 8)) + (map[(round % 4)] + round);
                            n += m + ((m << 6) ^ (m >> 8)) + (map[(round % 4)] + round);
                        }
                    }
                    // Slots 0 and 4 use the high half of k, 1 and 5 the low half of i, 2 and 6 the
                    // high half of n, and 3 and 7 the low half of m. The (char) cast keeps only
                    // the low 16 bits of each XOR.
                    switch (position % 8) {
                        case 0:
                            chars[position] = (char) (chars[position] ^ (k >> 16));
                            break;
                        case 1:
                            chars[position] = (char) (chars[position] ^ i);
                            break;
                        case 2:
                            chars[position] = (char) (chars[position] ^ (n >> 16));
                            break;
                        case 3:
                            chars[position] = (char) (chars[position] ^ m);
                            break;
                        case 4:
                            chars[position] = (char) (chars[position] ^ (k >> 16));
                            break;
                        case 5:
                            chars[position] = (char) (chars[position] ^ i);
                            break;
                        case 6:
                            chars[position] = (char) (chars[position] ^ (n >> 16));
                            break;
                        case 7:
                            chars[position] = (char) (chars[position] ^ m);
                            break;
                    }
                }

                // Decoded layout: chars[0] picks the lookup kind and chars[1] is the class-name
                // length L, so the name fills chars[2] through chars[L+1]. Class.forName resolves
                // it with q's own defining loader.
                Class<?> cl = Class.forName(new java.lang.String(chars, 2, chars[1]));
                MethodHandle handle;
                // 184 selects findStatic; every other value selects findVirtual, so an
                // unrecognized kind is treated as virtual.
                switch (chars[0]) {
                    case 184 /* 0xb8 */:
                        // After the class name, chars[L+2] holds the member-name length N and the
                        // name starts at chars[L+3]; the descriptor runs from L+N+3 to the end.
                        // For example, L=5 and N=3 put the name at 8..10 and start the descriptor
                        // at 11.
                        handle = lookup.findStatic(
                                cl,
                                new java.lang.String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new java.lang.String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length -
                                                (chars[1] + chars[chars[1] + 2] + 3)),
                                        q.class.getClassLoader())
                        );
                        break;
                    default:
                        // Same name and descriptor slicing as the static branch. The descriptor's
                        // types resolve against q's class loader.
                        handle = lookup.findVirtual(
                                cl,
                                new java.lang.String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new java.lang.String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length -
                                                (chars[1] + chars[chars[1] + 2] + 3)),
                                        q.class.getClassLoader())
                        );
                        break;
                }
                // asType adapts the found handle to the call-site type t. A mismatch it cannot
                // adapt throws WrongMethodTypeException, which the catch below absorbs.
                target = handle.asType(t);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // A ConstantCallSite never changes its target, so the resolved member stays fixed for
            // the life of the site.
            return new ConstantCallSite(target);
        }
        // Reached only after an exception, because state is already 2 when the loop condition is
        // checked again.
        throw new BootstrapMethodError();
    }

    /**
     * Uses slot 0. The first call links a call site through bootstrapHandle and site, then caches
     * either the site or the LinkageError; later calls reuse the cached cell without relinking.
     */
    private static ArrayList getInsns(Object out1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(0);
        ArrayList out = null;
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage =
                        CallSiteLinkage.keep(
                                0,
                                CallSiteLinkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        new java.lang.String(""),
                                        getInsnsType(),
                                        new java.lang.String("")),
                                null);
            } catch (LinkageError error) {
                // A linkage failure is cached as well, so every later call rethrows that same
                // error instead of trying again.
                callSiteLinkage = CallSiteLinkage.keep(0, null, error);
            }
        }

        try {
            // invokeExact needs the exact static type (Object)ArrayList from getInsnsType. The
            // argument's declared type and the cast on the result must stay as written, or the
            // call throws WrongMethodTypeException.
            out = (ArrayList) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(out1);
        } catch (Throwable thrown) {
            // pass rethrows the original throwable unchanged, checked ones included; the throw
            // keyword is there only for the compiler.
            throw CallSiteLinkage.pass(thrown);
        }

        return out;
    }

    /**
     * Slot 1 caches the handle to a static method of q with type bootstrapType, which every other
     * helper passes to site. A failed lookup is turned into a LinkageError by failure and cached.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(1);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage =
                        CallSiteLinkage.keep(
                                1,
                                MethodHandles.lookup()
                                        .findStatic(
                                                q.class,
                                                new java.lang.String(""),
                                                bootstrapType()),
                                null);
            } catch (ReflectiveOperationException error) {
                callSiteLinkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                callSiteLinkage = CallSiteLinkage.keep(1, null, error);
            }
        }

        // After a failed lookup, this throws the cached error on every call.
        return (MethodHandle) callSiteLinkage.get();
    }

    /**
     * Must match bootstrap's parameters (Lookup, String, MethodType, String) and Object return, or
     * findStatic fails.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(java.lang.Object.class, java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class,
                java.lang.String.class);
    }

    private static MethodType getInsnsType() {
        return MethodType.methodType(ArrayList.class, java.lang.Object.class);
    }

    /**
     * Same linking pattern on slot 2, typed (Object)int. The result must be cast with (int), not
     * Integer, for invokeExact to match.
     */
    private static int sizeOf(Object out1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(2);
        int out = 0;
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage =
                        CallSiteLinkage.keep(
                                2,
                                CallSiteLinkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        new java.lang.String(""),
                                        objectToIntType(),
                                        new java.lang.String("")),
                                null);
            } catch (LinkageError error) {
                callSiteLinkage = CallSiteLinkage.keep(2, null, error);
            }
        }

        try {
            out = (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(out1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }

        return out;
    }

    private static MethodType objectToIntType() {
        return MethodType.methodType(java.lang.Integer.TYPE, java.lang.Object.class);
    }

    /**
     * Same pattern on slot 3, typed (Object)B. The (B) cast on the result is part of the exact
     * type.
     */
    private static B constantOf(Object out1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(3);
        B out = null;
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage =
                        CallSiteLinkage.keep(
                                3,
                                CallSiteLinkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        new java.lang.String(""),
                                        objectToConstantType(),
                                        new java.lang.String("")),
                                null);
            } catch (LinkageError error) {
                callSiteLinkage = CallSiteLinkage.keep(3, null, error);
            }
        }

        try {
            out = (B) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(out1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }

        return out;
    }

    private static MethodType objectToConstantType() {
        return MethodType.methodType(B.class, java.lang.Object.class);
    }

    /**
     * Slot 4, typed (Object, int)Object. index is passed as a primitive int to match
     * objectIndexToObjectType.
     */
    private static Object getItem(Object out1, int index) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(4);
        Object out = null;
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage =
                        CallSiteLinkage.keep(
                                4,
                                CallSiteLinkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        new java.lang.String(""),
                                        objectIndexToObjectType(),
                                        new java.lang.String("")),
                                null);
            } catch (LinkageError error) {
                callSiteLinkage = CallSiteLinkage.keep(4, null, error);
            }
        }

        try {
            out = (Object) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(out1, index);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }

        return out;
    }

    private static MethodType objectIndexToObjectType() {
        return MethodType.methodType(java.lang.Object.class, java.lang.Object.class, java.lang.Integer.TYPE);
    }

    /**
     * Slot 5, typed (Object)Object. The (Object) cast is still needed so invokeExact sees an
     * Object return.
     */
    private static Object unwrap(Object out1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(5);
        Object out = null;
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage =
                        CallSiteLinkage.keep(
                                5,
                                CallSiteLinkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        new java.lang.String(""),
                                        objectToObjectType(),
                                        new java.lang.String("")),
                                null);
            } catch (LinkageError error) {
                callSiteLinkage = CallSiteLinkage.keep(5, null, error);
            }
        }

        try {
            out = (Object) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(out1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }

        return out;
    }

    private static MethodType objectToObjectType() {
        return MethodType.methodType(java.lang.Object.class, java.lang.Object.class);
    }

    /**
     * Slot 6, typed (Object)BitSet.
     */
    private static BitSet liveSetOf(Object out1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(6);
        BitSet out = null;
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage =
                        CallSiteLinkage.keep(
                                6,
                                CallSiteLinkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        new java.lang.String(""),
                                        objectToBitSetType(),
                                        new java.lang.String("")),
                                null);
            } catch (LinkageError error) {
                callSiteLinkage = CallSiteLinkage.keep(6, null, error);
            }
        }

        try {
            out = (BitSet) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(out1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }

        return out;
    }

    private static MethodType objectToBitSetType() {
        return MethodType.methodType(java.util.BitSet.class, java.lang.Object.class);
    }

    /**
     * Slot 7, typed (Object, int)int.
     */
    private static int firstSetBit(Object out1, int index) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(7);
        int out = 0;
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage =
                        CallSiteLinkage.keep(
                                7,
                                CallSiteLinkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        new java.lang.String(""),
                                        objectIndexToIntType(),
                                        new java.lang.String("")),
                                null);
            } catch (LinkageError error) {
                callSiteLinkage = CallSiteLinkage.keep(7, null, error);
            }
        }

        try {
            out = (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(out1, index);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }

        return out;
    }

    private static MethodType objectIndexToIntType() {
        return MethodType.methodType(java.lang.Integer.TYPE, java.lang.Object.class, java.lang.Integer.TYPE);
    }

    /**
     * Shares objectIndexToIntType with firstSetBit but has its own slot 8, so the two link and
     * cache separately.
     */
    private static int nextSetBit(Object out1, int index) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(8);
        int out = 0;
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage =
                        CallSiteLinkage.keep(
                                8,
                                CallSiteLinkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        new java.lang.String(""),
                                        objectIndexToIntType(),
                                        new java.lang.String("")),
                                null);
            } catch (LinkageError error) {
                callSiteLinkage = CallSiteLinkage.keep(8, null, error);
            }
        }

        try {
            out = (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(out1, index);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }

        return out;
    }

    /**
     * Slot 9, typed (Object, int, int)void. With a void type, invokeExact must stay a bare
     * statement, because assigning or casting its result would change the expected type.
     */
    private static void insertMove(Object out1, int target, int op) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(9);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage =
                        CallSiteLinkage.keep(
                                9,
                                CallSiteLinkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        new java.lang.String(""),
                                        insertMoveType(),
                                        new java.lang.String("")),
                                null);
            } catch (LinkageError error) {
                callSiteLinkage = CallSiteLinkage.keep(9, null, error);
            }
        }

        try {
            ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(out1, target, op);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType insertMoveType() {
        return MethodType.methodType(java.lang.Void.TYPE, java.lang.Object.class, java.lang.Integer.TYPE, java.lang.Integer.TYPE);
    }

    /**
     * Slot 10. It shares objectIndexToObjectType with getItem, but links its own call site.
     */
    private static Object valueAt(Object out1, int index) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(10);
        Object out = null;
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage =
                        CallSiteLinkage.keep(
                                10,
                                CallSiteLinkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        new java.lang.String(""),
                                        objectIndexToObjectType(),
                                        new java.lang.String("")),
                                null);
            } catch (LinkageError error) {
                callSiteLinkage = CallSiteLinkage.keep(10, null, error);
            }
        }

        try {
            out = (Object) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(out1, index);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }

        return out;
    }

    /**
     * Slot 11, typed (Object)int, like sizeOf but cached separately.
     */
    private static int labelOf(Object out1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(11);
        int out = 0;
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage =
                        CallSiteLinkage.keep(
                                11,
                                CallSiteLinkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        new java.lang.String(""),
                                        objectToIntType(),
                                        new java.lang.String("")),
                                null);
            } catch (LinkageError error) {
                callSiteLinkage = CallSiteLinkage.keep(11, null, error);
            }
        }

        try {
            out = (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(out1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }

        return out;
    }

    /**
     * Slot 12 is the highest in use, which is why cells is sized 13.
     */
    private static int blockIndexOf(Object out1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(12);
        int out = 0;
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage =
                        CallSiteLinkage.keep(
                                12,
                                CallSiteLinkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        new java.lang.String(""),
                                        objectToIntType(),
                                        new java.lang.String("")),
                                null);
            } catch (LinkageError error) {
                callSiteLinkage = CallSiteLinkage.keep(12, null, error);
            }
        }

        try {
            out = (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(out1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }

        return out;
    }

    /**
     * Immutable cell per linked helper, holding either the linked value or the LinkageError to
     * throw in its place.
     */
    private static final class CallSiteLinkage {
        /**
         * Slot 0 belongs to getInsns, slot 1 to bootstrapHandle, and slots 2 to 12 to the other
         * helpers in order; a null entry means not yet linked. Adding a helper needs a new index
         * and a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(13);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            CallSiteLinkage callSiteLinkage = new CallSiteLinkage(value, error);
            // compareAndSet keeps the first cell stored. If another thread linked the slot first,
            // its cell is returned and this one is dropped, so all threads share one outcome.
            cells.compareAndSet(index, null, callSiteLinkage);
            return cells.get(index);
        }

        /**
         * Throws the same stored error instance on every call, so a failed slot fails the same way
         * each time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Invokes the bootstrap handle with objs as (lookup, name, type, extra string). It accepts
         * the result only if it is a CallSite whose target type equals objs[2].
         */
        static Object site(MethodHandle mh, Object... objs) {
            Object made;
            try {
                Object o = mh.invokeWithArguments(objs);
                if (!(o instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) o).getTarget().type().equals(objs[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    made = o;
                }
            } catch (Error e) {
                // Errors pass through as they are; BootstrapMethodError is itself a LinkageError,
                // so the helpers' catch blocks cache any of these.
                throw e;
            } catch (Throwable t) {
                // Any other throwable is wrapped, including the ClassCastException and
                // WrongMethodTypeException from the checks above.
                throw new BootstrapMethodError(t);
            }
            return made;
        }

        /**
         * For bootstrap handles that return a plain value. The handle needs at least two
         * parameters with Lookup first; the result then goes through an identity handle for the
         * class in objs[2], which casts it to that class.
         */
        static Object constant(MethodHandle mh, Object... objs) {
            Object made;
            try {
                if (mh.type().parameterCount() < 2
                        || mh.type().parameterType(0)
                        != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    made = MethodHandles.identity((Class<?>) objs[2]).invoke(mh.invokeWithArguments(objs));
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return made;
        }

        /**
         * Converts a reflective lookup failure into a LinkageError. A LinkageError cause is
         * returned as is; otherwise the exception type picks the error and
         * IncompatibleClassChangeError is the fallback.
         */
        static LinkageError failure(ReflectiveOperationException roe) {
            LinkageError out;

            if (roe.getCause() instanceof LinkageError) {
                out = (LinkageError) roe.getCause();
            } else {
                out = new IncompatibleClassChangeError(roe.getMessage());
                if (roe instanceof IllegalAccessException) {
                    out = new IllegalAccessError(roe.getMessage());
                }

                if (roe instanceof NoSuchMethodException) {
                    out = new NoSuchMethodError(roe.getMessage());
                }

                if (roe instanceof NoSuchFieldException) {
                    out = new NoSuchFieldError(roe.getMessage());
                }

                // The new error's cause is the original cause when there is one, otherwise the
                // exception itself.
                out.initCause(roe.getCause() == null ? roe : roe.getCause());
            }

            return out;
        }

        // Rethrows any throwable without wrapping it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The cast to T is erased, so checked exceptions escape without being declared; the
            // method never returns normally.
            throw (T) throwable;
        }
    }
}
