/*
 * Routes every operation this class needs through lazily linked dynamic call sites whose targets
 * are named by encoded bridge strings. Class F keeps two bit sets, sized from the spec holder at
 * construction, plus the holder and an index. Its public-facing methods mark or add bits, read the
 * added indices back into an int list, or push predecessor states into a visited array. Each
 * private wrapper links its site once through bootstrap, caches the site or the linkage error in a
 * shared CallLinkage slot, then invokes it with an exact type.
 */
package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds per-index bit sets over a spec holder; every call on the holder, the bit sets and the
 * result lists goes through the linked wrappers below rather than direct calls.
 */
class F {
    /**
     * Sized by blockCount(specs) at construction; filled through b(int) and walked by both b() and
     * a(LocalState, int[]).
     */
    private BitSet b;

    /**
     * Sized by slotCount(specs) at construction and only written through a(int).
     */
    private BitSet c;

    /**
     * Index given at construction; returned by a() and passed as the middle argument of stateAt
     * when merging.
     */
    private int d;

    /**
     * Spec holder given at construction; both walks read entries from it by index.
     */
    final y a;

    /**
     * Sizes both bit sets from counts linked against specs, then runs initialize(specs, true) last
     * so the holder sees this instance's fields already set.
     */
    F(y specs, int index) {
        this.a = specs;
        this.d = index;
        this.c = new BitSet(slotCount(specs));
        this.b = new BitSet(blockCount(specs));
        initialize(specs, true);
    }

    /**
     * Same setup as the two-argument constructor, then marks markReg through a(int), so the bit
     * set c is never empty after this form.
     */
    F(y specs, int index, int markReg) {
        this(specs, index);

        a(markReg);
    }

    /**
     * Gets the index this instance was constructed with.
     *
     * @return the index
     */
    int a() {
        return d;
    }

    /**
     * Marks reg in c through the linked markBit site.
     */
    void a(int reg) {
        markBit(c, reg);
    }

    /**
     * Adds blockIndex to b through the linked addBit site.
     */
    void b(int blockIndex) {
        addBit(b, blockIndex);
    }

    /**
     * Builds a list with capacity cardinality(b), then walks b from index 0 with firstPending and
     * nextPending(i + 1) until a negative index, appending for each index the value
     * registerAt(typesOf(specAt(a, i)), 0), and calls finish before returning.
     */
    com.android.dx.f.p b() {
        final var result = new com.android.dx.f.p(cardinality(b));

        for (var i = firstPending(b, 0);
                i >= 0;
                i = nextPending(b, i + 1)) {
            appendInt(result, registerAt(typesOf(specAt(a, i)), 0));
        }

        finish(result);
        return result;
    }

    /**
     * Walks b the same way as b() but through its own pair of linked sites; for each index it
     * takes register 0 of that spec's types and the state stateAt(preds, d, i).
     */
    void a(com.android.dx.analysis.flow.LocalState preds, int[] localVisited) {
        for (var i = firstPendingInMerge(b, 0);
                i >= 0;
                i = nextPendingInMerge(b, i + 1)) {
            final var types = typesOfSpecs(specAtIndex(a, i));
            final var reg = firstRegister(types, 0);
            final var live = stateAt(preds, d, i);
            final var predOuts = live;

            // A null state clears index i in localVisited; otherwise the state is propagated from
            // reg with second argument -1 and a null third argument into localVisited.
            if (predOuts == null) {
                clearIndex(localVisited, i);
            } else {
                propagateInto(a, reg, -1, null, predOuts, localVisited);
            }
        }
    }

    // Decodes the call-site descriptor from the bridge string and resolves the target method.
    private static Object bootstrap(final MethodHandles.Lookup lookup, final String name, final MethodType type, final String bridge) {
        // Stays 0 only until the try body starts; it is set to 2 first, so an exception's continue
        // ends the loop and falls through to the BootstrapMethodError instead of retrying.
        int done = 0;
        Exception failure = null;
        while (done == 0) {
            MethodHandle handle;
            try {
                done = 2;
                int h0 = 0;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // Builds four 32-bit key words from the first eight chars of the call name, the
                // odd char in the high half; a name shorter than eight chars throws here and ends
                // in BootstrapMethodError.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] data = bridge.toCharArray();
                int length = data.length;
                // Decodes the bridge chars in place; the four accumulators start at zero and carry
                // across blocks, so each char's result depends on its position.
                for (int index = 0; index < length; index++) {
                    // At the start of every block of eight chars the accumulators are remixed for
                    // 48 rounds, each round cycling through the key words by round % 4 and adding
                    // the round number.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            h1 += h0 + (h0 << 6 ^ h0 >> 8) + (key[round % 4] + round);
                            h0 += h1 + (h1 << 6 ^ h1 >> 8) + (key[round % 4] + round);
                            h3 += h2 + (h2 << 6 ^ h2 >> 8) + (key[round % 4] + round);
                            h2 += h3 + (h3 << 6 ^ h3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Even positions take the high 16 bits of h0 or h2, odd positions the low 16
                    // bits of h1 or h3 through the char cast; positions 4 to 7 reuse the same
                    // accumulators as 0 to 3.
                    switch (index % 8) {
                        case 0:
                            data[index] = (char) (h0 >> 16 ^ data[index]);
                            break;
                        case 1:
                            data[index] = (char) (h1 ^ data[index]);
                            break;
                        case 2:
                            data[index] = (char) (h2 >> 16 ^ data[index]);
                            break;
                        case 3:
                            data[index] = (char) (h3 ^ data[index]);
                            break;
                        case 4:
                            data[index] = (char) (h0 >> 16 ^ data[index]);
                            break;
                        case 5:
                            data[index] = (char) (h1 ^ data[index]);
                            break;
                        case 6:
                            data[index] = (char) (h2 >> 16 ^ data[index]);
                            break;
                        case 7:
                            data[index] = (char) (h3 ^ data[index]);
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: char 1 is the owner name's length, the name starting at char 2;
                // the char after it holds the method name's length, and the rest is the
                // descriptor. With data[1] = 5 and a name length of 3, the owner spans 2 to 6, the
                // name 8 to 10 and the descriptor starts at 11.
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                // One value of the leading char selects a static lookup; every other value selects
                // a virtual one, both with the descriptor resolved by F's class loader.
                switch (data[0]) {
                    case '\u00b8':
                        found = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), F.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), F.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the call site's type; a failed adaptation throws and,
                // like any other failure above, ends in BootstrapMethodError.
                handle = found.asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Links cell 0 on first use with an (Object)int type; if two threads race, keep stores only
     * the first result and both use it, and a linkage error is cached so every later call rethrows
     * it. The exact cast matters because invokeExact fails on any type mismatch.
     */
    private static int slotCount(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            // pass rethrows the target's exception unchanged, checked ones included; the throw
            // keyword only satisfies the compiler.
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Resolves the bootstrap method as a static of F with the four-argument bootstrap type, cached
     * in cell 1; a reflective failure is turned into the matching linkage error and cached too.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(F.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Lookup, call name, call-site type and bridge string in, Object out, matching the bootstrap
     * method's parameters in order.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType objectToIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Same linking pattern as slotCount, cached in cell 2, with an (Object)int type.
     */
    private static int blockCount(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 3, typed (Object, boolean)boolean; the constructor passes true and ignores the result.
     */
    private static boolean initialize(Object receiver, boolean flag) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectBooleanToBooleanType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, flag);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectBooleanToBooleanType() {
        Class<?>[] parameters = {Object.class, boolean.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 4, typed (Object, int)void; used for c through a(int).
     */
    private static void markBit(Object receiver, int value) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoidType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectIntToVoidType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 5, same (Object, int)void type as markBit but linked separately; used for b through
     * b(int).
     */
    private static void addBit(Object receiver, int value) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoidType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 6, typed (Object)int; gives the initial capacity of the list built in b().
     */
    private static int cardinality(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cells 7 and 8 drive the walk in b(): the loop stops as soon as either returns a negative
     * value.
     */
    private static int firstPending(Object receiver, int value) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectIntToIntType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int nextPending(Object receiver, int value) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 9, typed (Object, int)void; appends one int to the result list in b().
     */
    private static void appendInt(Object receiver, int value) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoidType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 10, typed (Object, int)int; b() always asks for position 0.
     */
    private static int registerAt(Object receiver, int value) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 11, returning the list type from a spec; its type descriptor is shared with
     * typesOfSpecs but the sites stay separate.
     */
    private static com.android.dx.f.p typesOf(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typesOfType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType typesOfType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.f.p.class, parameters);
    }

    /**
     * Cell 12, typed (Object, int) to the spec type; cell 18 in specAtIndex has the same type and
     * serves the merge walk.
     */
    private static com.android.dx.d.b.b specAt(Object receiver, int value) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", specAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.b) ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType specAtType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.b.class, parameters);
    }

    /**
     * Cell 13, typed (Object)void; called once on the finished list before b() returns it.
     */
    private static void finish(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoidType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectToVoidType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cells 14 and 15 drive the walk in the merge method, separately from the cells used by b().
     */
    private static int firstPendingInMerge(Object receiver, int value) {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static int nextPendingInMerge(Object receiver, int value) {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 16, typed (Object, int)int; the merge method reads position 0 here.
     */
    private static int firstRegister(Object receiver, int value) {
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(16,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static com.android.dx.f.p typesOfSpecs(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(17,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typesOfType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(17, null, error);
            }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static com.android.dx.d.b.b specAtIndex(Object receiver, int value) {
        CallLinkage linked = CallLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(18,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", specAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.b) ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 19, typed (Object, int, int) to a LocalState; the merge method treats a null result as
     * no incoming state.
     */
    private static com.android.dx.analysis.flow.LocalState stateAt(Object receiver, int first, int second) {
        CallLinkage linked = CallLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(19,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stateAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(19, null, error);
            }
        }
        try {
            return (com.android.dx.analysis.flow.LocalState) ((CallSite) linked.get()).getTarget().invokeExact(receiver, first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType stateAtType() {
        Class<?>[] parameters = {Object.class, int.class, int.class};
        return MethodType.methodType(com.android.dx.analysis.flow.LocalState.class, parameters);
    }

    /**
     * Cell 20; the six-argument type must match propagateIntoType exactly, or invokeExact throws.
     */
    private static void propagateInto(Object receiver, int first, int second, Object third, Object fourth, int[] values) {
        CallLinkage linked = CallLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(20,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", propagateIntoType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, first, second, third, fourth, values);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType propagateIntoType() {
        Class<?>[] parameters = {Object.class, int.class, int.class, Object.class, Object.class, int[].class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 21; takes the int array itself as the receiver, typed (int[], int)void.
     */
    private static void clearIndex(int[] values, int index) {
        CallLinkage linked = CallLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(21,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", clearIndexType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(21, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(values, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType clearIndexType() {
        Class<?>[] parameters = {int[].class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    // Caches the linked call site, or the linkage error, for each dynamic call.
    private static final class CallLinkage {
        /**
         * Linked value for a successful cell; unused when error is set.
         */
        final Object value;
        final LinkageError error;
        /**
         * One slot per dynamic call, 0 to 21; slot 1 holds the bootstrap handle and every other
         * slot a linked call site.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(22);
        /**
         * compareAndSet only fills an empty slot, so the value returned is whichever result was
         * stored first, possibly another thread's.
         */
        static CallLinkage keep(int i, Object v, LinkageError e) {
            cells.compareAndSet(i, null, new CallLinkage(v, e));
            return cells.get(i);
        }

        CallLinkage(Object v, LinkageError e) {
            value = v;
            error = e;
        }

        /**
         * Rethrows a cached linkage error on every call, so a site that failed to link keeps
         * failing in the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * Requires a handle taking at least two parameters with a Lookup first, then checks the
         * result against the class given as the third argument; other failures become
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle mh, Object... args) {
            try {
                if (mh.type().parameterCount() < 2) throw new BootstrapMethodError();
                if (mh.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(mh.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Runs the bootstrap handle and accepts only a CallSite whose target type equals the type
         * passed as the third argument; errors pass through, other throwables are wrapped.
         */
        static Object site(MethodHandle mh, Object... args) {
            try {
                Object callSite = mh.invokeWithArguments(args);
                if (!(callSite instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) callSite).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * A LinkageError cause is returned as is; otherwise access, method and field lookup
         * failures map to their matching errors, any other kind to IncompatibleClassChangeError,
         * with the original cause or the exception itself attached.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            LinkageError error;
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            else
                error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                error = new NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause()!=null?e.getCause():e);
            return error;
        }

        /**
         * Throws e unchecked through the type parameter; it never returns, so callers write throw
         * pass(e) only to end the flow for the compiler.
         */
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T)e;
        }
    }
}
