/*
 * Copies blocks held by an owner graph under fresh indices, then writes the copies and a rebuilt
 * starting block back to the owner. renameBlocks reads two start values from the given block and
 * maps its base index. It then drains a bitset of pending indices. rewriteBlock builds each copy,
 * and every remap it does through mapRegister may allocate a new index, record it in registerMap
 * and queue it, so the work set can grow while it is being drained. Copies that pass a test are
 * handed to a nested G that shares the allocator and the per-index list. Every call on the owner,
 * the lists, the map and the bitset goes through a private static helper, which links a call site
 * on first use via Ma and caches it in one CallSiteLinker slot.
 */
package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Copies blocks under fresh indices taken from the allocator and stores
 * the copies back into the owner.
 */
class G {
    /** Maps an original index to the index of its copy */
    private final HashMap<Integer, Integer> registerMap;

    /** Original indices whose copies still have to be stored */
    private final BitSet pendingBlocks;

    /** Source of fresh indices */
    private final E allocator;

    /** Per-index lists, grown to hold the copies */
    private final ArrayList<com.android.dx.f.p> blockParams;

    /** Owner the blocks are read from and written to */
    final y graph;

    /** Index a list has to end with for its block to be copied */
    private int baseRegister;

    /** Index written for blocks that have a frame */
    private int freshCount;

    /**
     * @param graph             owner of the blocks
     * @param allocator         source of fresh indices
     * @param blockParams       per-index lists
     */
    G(y graph, E allocator, ArrayList blockParams) {
        this.graph = graph;
        registerMap = new HashMap<>();
        // The bitset is sized from a count read from the owner through the slot 0 call site, so
        // constructing the first G links slots 0 and 1. For BitSet the size is only an initial
        // capacity, so higher indices still work later. A negative count makes the BitSet
        // constructor throw NegativeArraySizeException.
        pendingBlocks = new BitSet(blockCount(graph));
        this.allocator = allocator;
        // The list is kept by reference, not copied. Entries that mapRegister appends are
        // therefore seen by the caller and by every nested G built from the same list.
        this.blockParams = blockParams;
    }

    /**
     * Copies every block found while remapping, then stores {@code block}
     * again with its remapped entry.
     */
    void renameBlocks(com.android.dx.d.b.b block) {
        // freshCount comes from entry 0 of one list read from block. It is the single index that
        // rewriteBlock gives to every block found to have a frame.
        freshCount = elementAt(typesOf(block), 0);
        // baseRegister must be set before the first mapRegister call, because hasSingleUse
        // compares each list's last entry against it.
        baseRegister = registerAt(typesOfBlock(block), 1);
        // Mapping baseRegister first seeds the work set. Example: if the list at 5 is [2, 5] and
        // baseRegister is 5, a fresh index such as 20 is taken, bit 5 is set and 5 maps to 20. If
        // that list does not end with 5, nextRegister stays 5 and nothing is queued.
        int nextRegister = mapRegister(baseRegister);
        // The update passes 0, not pc + 1, so each round searches the whole set again. Indices
        // queued during a round, lower or higher than pc, are not skipped. The loop stops when the
        // search helper returns a negative value.
        for (int pc = firstSetBit(pendingBlocks, 0); 0 <= pc; pc = nextSetBit(pendingBlocks, 0)) {
            // The bit is cleared before the rewrite so the loop makes progress; without it the
            // same pc would be found on every round.
            clearBit(pendingBlocks, pc);
            // Every pending index got its registerMap entry in mapRegister at the moment its bit
            // was set, so this lookup reads the copy index allocated for pc.
            int loc = unbox(mapGet(registerMap, boxKey(pc)));
            // rewriteBlock can queue further indices through mapRegister, which is why the search
            // above restarts each round.
            rewriteBlock(pc, loc);
            // The test reads the original block at pc. The copy at loc must already be stored, so
            // this step has to follow rewriteBlock. A nested G gets its own empty map and bitset
            // but the same allocator and list, and it finishes before this loop continues.
            if (isRenameTarget(graph, blockAt(graph, pc))) {
                new G(graph, allocator, blockParams).renameBlocks(blockFor(graph, loc));
            }
        }
        // Runs only once the work set is empty, so every copy reachable from baseRegister is
        // already stored. The replacement keeps block's width and body, takes a list built from
        // nextRegister, and is stored with the list entry found at block's own index.
        putBlock(graph, new com.android.dx.d.b.b(widthOf(block), bodyOf(block), newTypes(nextRegister), nextRegister), (com.android.dx.f.p) listGet(blockParams, specIndex(block)));
    }

    /** Stores a copy of the block at {@code pc} under index {@code loc} */
    private void rewriteBlock(int pc, int loc) {
        // The original block at pc is read, never the copy, so its entries are remapped from their
        // unaltered values.
        com.android.dx.d.b.b block = specAt(graph, pc);
        com.android.dx.f.p params = typesOfSpec(block);
        // -1 remains the result index on the simple path, and also when no entry matches the
        // block's own register.
        int nextRegister = -1;
        // On this path only entry 0 is remapped, so only it can queue a new index. Entry 1 is
        // carried over as read.
        if (isSimple(graph, block)) {
            params = newPair(mapRegister(getAt(params, 0)), getAtIndex(params, 1));
        } else {
            F frame;
            // A block with a frame is not remapped entry by entry. It gets a list built from
            // freshCount and uses freshCount as its result index.
            if (null != (frame = findFrame(graph, pc))) {
                // The frame must belong to the same base index as this run. A mismatch aborts the
                // rename with a RuntimeException naming the frame's index and baseRegister, and
                // copies stored before the mismatch remain in the owner.
                if (frameRegister(frame) != baseRegister) throw new RuntimeException(toStr(append(appendText(appendTo(appendValue(new StringBuilder(), h$I.j("")), intToString(frameIndex(frame))), h$I.j("")), intToText(baseRegister))));
                params = newStorage(freshCount);
                nextRegister = freshCount;
            } else {
                // The block's own register is compared with the original entries, not with their
                // aliases, to choose which alias becomes the copy's result index.
                int currentRegister = specRegister(block);
                int size = sizeOf(params);
                // The new list keeps the entries in their original order, with its capacity set to
                // the original size.
                com.android.dx.f.p newParams = new com.android.dx.f.p(size);
                for (int i = 0; i < size; i++) {
                    int old = entryAt(params, i);
                    // Example: entries [3, 7] with own register 7, where 7 gets copy 12 and 3 has
                    // no copy. The new list is [3, 12] and nextRegister is 12. Each remap here may
                    // also queue a new pending index for renameBlocks.
                    int alias = mapRegister(old);
                    addValue(newParams, alias);
                    // If the register occurs more than once, every match yields the same alias,
                    // because mapRegister reuses a recorded copy and otherwise returns the index
                    // unchanged.
                    if (currentRegister == old) nextRegister = alias;
                }
                // sealStorage is called only after every alias has been added.
                sealStorage(newParams);
                params = newParams;
            }
        }
        // The copy is stored under loc with a body the owner derives from the original's body. It
        // is paired with the list entry at loc, which mapRegister filled from the original's entry
        // when loc was allocated.
        storeBlock(graph, new com.android.dx.d.b.b(loc, bodyFrom(graph, bodyOfSpec(block)), params, nextRegister), (com.android.dx.f.p) paramAt(blockParams, loc));
    }

    /** Whether the list at {@code pc} is non-empty and ends with {@code parameter} */
    private boolean hasSingleUse(int pc, int parameter) {
        // A null result fails the test, as do an empty list and a list whose last entry differs.
        // Example with parameter 9: [4, 9] passes, while [9, 4] and [] do not.
        com.android.dx.f.p next = (com.android.dx.f.p) paramOrNull(blockParams, pc);
        // The size check runs before lastOf, so an empty list is never asked for its last entry.
        return null != next && 0 < sizeOfStorage(next) && lastOf(next) == parameter;
    }

    /** Returns the copy index for {@code reg}, allocating one if needed */
    private int mapRegister(int reg) {
        int repl;
        Integer target;
        // A recorded copy is always reused, so an index referenced many times gets exactly one
        // fresh index and is queued once per G instance.
        if (null != (target = (Integer) mapLookup(registerMap, boxRegister(reg)))) {
            repl = unboxRegister(target);
        } else if (!hasSingleUse(reg, baseRegister)) {
            repl = reg;
        } else {
            // The bit and the map entry are set together because renameBlocks reads the map for
            // every bit it finds.
            repl = nextFresh(allocator);
            pendingBlocks.set(reg);
            mapPut(registerMap, boxMapKey(reg), boxValue(repl));
            while (listSize(blockParams) <= repl) listAdd(blockParams, null);
            // The copy index receives the entry stored at the original index, and rewriteBlock and
            // hasSingleUse later read it there.
            listSet(blockParams, repl, listAt(blockParams, reg));
        }
        return repl;
    }

    /** Dynamic call site bootstrapping */
    private static Object Ma(MethodHandles.Lookup caller, String name, MethodType type, String info) {
        // failure is set only in the catch. The loop body runs once, ending in return on success
        // or in break after a failure.
        LinkageError failure = null;
        while (true) {
            try {
                // name needs at least eight characters. A shorter one raises
                // ArrayIndexOutOfBoundsException, which the catch below replaces with a
                // BootstrapMethodError.
                char[] chars = name.toCharArray();
                // Each coefficient packs two consecutive characters of name, the later one in the
                // upper 16 bits. Example: values 1 and 2 at positions 0 and 1 give (2 << 16) | 1 =
                // 131073.
                int[] coeffs = {(chars[1] << 16) | chars[0], (chars[3] << 16) | chars[2], (chars[5] << 16) | chars[4], (chars[7] << 16) | chars[6]};
                char[] string = info.toCharArray();
                // The four state words start at zero and are mixed only at positions 0, 8, 16 and
                // so on. Each group of eight characters is therefore combined with the state as it
                // stands after that group's mixing.
                for (int bits0 = 0, bits1 = 0, bits2 = 0, bits3 = 0, i = 0, n = string.length; i < n; i++) {
                    if (0 == (i % 8)) {
                        // Each refresh runs 48 rounds that feed the words into each other in
                        // pairs, adding coefficient j % 4 plus the round number. int overflow
                        // wraps silently and is part of the result.
                        for (int j = 0; j <= 47; ++j) {
                            bits1 += (bits0 + ((bits0 << 6) ^ (bits0 >> 8)) + (coeffs[j%4] + j));
                            bits0 += (bits1 + ((bits1 << 6) ^ (bits1 >> 8)) + (coeffs[j%4] + j));
                            bits3 += (bits2 + ((bits2 << 6) ^ (bits2 >> 8)) + (coeffs[j%4] + j));
                            bits2 += (bits3 + ((bits3 << 6) ^ (bits3 >> 8)) + (coeffs[j%4] + j));
                        }
                    }
                    // i % 8 picks the word and half used. Even cases take the upper 16 bits
                    // through >> 16, and odd cases take the lower 16 bits through the char cast.
                    // Cases 4 to 7 reuse the words of cases 0 to 3.
                    switch(i%8) {
                        case 0: string[i] = (char)(string[i] ^ (bits0>>16)); break;
                        case 1: string[i] = (char)(string[i] ^ (bits1)); break;
                        case 2: string[i] = (char)(string[i] ^ (bits2>>16)); break;
                        case 3: string[i] = (char)(string[i] ^ (bits3)); break;
                        case 4: string[i] = (char)(string[i] ^ (bits0>>16)); break;
                        case 5: string[i] = (char)(string[i] ^ (bits1)); break;
                        case 6: string[i] = (char)(string[i] ^ (bits2>>16)); break;
                        case 7: string[i] = (char)(string[i] ^ (bits3)); break;
                    }
                }
                // The transformed text holds a kind code at index 0 and the class-name length at
                // index 1. The class name starts at index 2, followed by the method-name length,
                // the method name, and the method descriptor to the end. Example: if index 1 holds
                // 5 and index 7 holds 3, the class name is at 2 to 6, the method name at 8 to 10,
                // and the descriptor starts at 11.
                Class<?> klass = Class.forName(new String(string, 2, string[1]));
                MethodHandle mh;
                // Kind 0xB8 selects a static lookup and any other value a virtual one. Both
                // resolve through the caller's lookup and parse the descriptor with G's class
                // loader.
                switch (string[0]){
                    case 0xB8:
                        mh = caller.findStatic(klass, new String(string, string[1]+3, string[string[1]+2]), MethodType.fromMethodDescriptorString(new String(string, string[1]+string[string[1]+2]+3, string.length-(string[1]+string[string[1]+2]+3)), G.class.getClassLoader()));
                        break;
                    default:
                        mh = caller.findVirtual(klass, new String(string, string[1]+3, string[string[1]+2]), MethodType.fromMethodDescriptorString(new String(string, string[1]+string[string[1]+2]+3, string.length-(string[1]+string[string[1]+2]+3)), G.class.getClassLoader()));
                }
                // asType adapts the handle to the requested type, so site's exact type check
                // passes. A handle that cannot be adapted throws, and the catch below handles it.
                return new ConstantCallSite(mh.asType(type));
            } catch (Exception e) {
                // Any Exception, including a failed class or method lookup, becomes a
                // BootstrapMethodError without a cause. Errors thrown in the try propagate
                // unchanged.
                failure = new BootstrapMethodError();
            }
            break;
        }
        // Reached only after the catch has run, so failure is not null here.
        throw(failure);
    }

    /**
     * Each helper reads its own slot of CallSiteLinker.cells. On first use it links a call site
     * through bootstrap and keeps either the site or the LinkageError, then invokes the target
     * with invokeExact. Slot 0 serves this Object-to-int call.
     */
    private static int blockCount(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        if (null == linked) {
            // A linkage failure is cached in the slot, so every later call rethrows the same error
            // instead of linking again. If two threads link at once, the first stored result wins.
            try { linked = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(0, null, throwable); }
        }
        try {
            // invokeExact needs exact static types, so the (int) cast and the Object argument must
            // match objectToInt, the type given to site. Changing either gives
            // WrongMethodTypeException at run time.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 1 caches the bootstrap handle used by all other slots. It is looked up in G with the
     * type from bootstrapType, which matches Ma's parameters and result.
     */
    private static MethodHandle bootstrap() {
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (null == linked) {
            try {
                // Reflective lookup failures are turned into the matching LinkageError by failure,
                // so the slot can store them like other linkage errors.
                linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(G.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException throwable) { linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(throwable)); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(1, null, throwable); }
        }
        // If the lookup failed, get rethrows the stored error. The calling helper's catch then
        // caches that same error in its own slot as well.
        return (MethodHandle) linked.get();
    }
    /**
     * The parameters are the lookup, a name, the requested call type and an info string, in the
     * order each helper passes them to site.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(java.lang.Object.class, MethodHandles.Lookup.class, java.lang.String.class, MethodType.class, String.class);
    }
    /**
     * This type is shared by the Object-to-int slots 0, 9, 16, 20, 28, 35, 38, 39, 48, 49, 52, 53
     * and 58.
     */
    private static MethodType objectToInt() {
        return MethodType.methodType(int.class, java.lang.Object.class);
    }

    /**
     * Slot 2 is used once per renameBlocks to read freshCount from entry 0 of a list.
     */
    private static int elementAt(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(2, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * This type is shared by slots 2, 4, 6, 7, 25, 26 and 40. The int argument is passed unboxed.
     */
    private static MethodType objectIntToInt() {
        return MethodType.methodType(int.class, java.lang.Object.class, int.class);
    }

    /**
     * Slot 3. The result cast must stay com.android.dx.f.p to match objectToIntStorage for
     * invokeExact.
     */
    private static com.android.dx.f.p typesOf(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToIntStorage(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(3, null, throwable); }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * This type is shared by slots 3, 5 and 22.
     */
    private static MethodType objectToIntStorage() {
        return MethodType.methodType(com.android.dx.f.p.class, java.lang.Object.class);
    }

    /**
     * Slot 4 supplies baseRegister from entry 1 of the list read by typesOfBlock.
     */
    private static int registerAt(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(4);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(4, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 5 has the same type as slot 3 but links and caches its own call site; equal types never
     * share a link.
     */
    private static com.android.dx.f.p typesOfBlock(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(5);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToIntStorage(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(5, null, throwable); }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 6 gives the first pending index for the renameBlocks loop.
     */
    private static int firstSetBit(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(6);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(6, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 7 is always called with 0 from the loop update.
     */
    private static int nextSetBit(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(7);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(7, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 8 returns nothing, so it is invoked without a cast, matching objectIntToVoid.
     */
    private static void clearBit(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(8);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToVoid(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(8, null, throwable); }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * This type is for the void helpers that take an object and an int.
     */
    private static MethodType objectIntToVoid() {
        return MethodType.methodType(void.class, java.lang.Object.class, int.class);
    }

    /**
     * Slot 9 turns the looked-up copy index into the int that rewriteBlock receives.
     */
    private static int unbox(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(9);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(9, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 10 is read in the renameBlocks loop. Slot 50 serves the lookup in mapRegister with the
     * same type.
     */
    private static Object mapGet(Object a0, Object a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(10);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectsToObject(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(10, null, throwable); }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * This type is shared by slots 10 and 50.
     */
    private static MethodType objectsToObject() {
        return MethodType.methodType(java.lang.Object.class, java.lang.Object.class, java.lang.Object.class);
    }

    /**
     * Slot 11 boxes a pending index into the map key.
     */
    private static Integer boxKey(int a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(11);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", intToInteger(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(11, null, throwable); }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * This type is shared by the boxing slots 11, 51, 56 and 57.
     */
    private static MethodType intToInteger() {
        return MethodType.methodType(java.lang.Integer.class, int.class);
    }

    /**
     * Slot 12 decides whether a copy is handed to a nested G.
     */
    private static boolean isRenameTarget(Object a0, Object a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(12);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectsToBoolean(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(12, null, throwable); }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * This type is shared by slots 12, 23 and 59.
     */
    private static MethodType objectsToBoolean() {
        return MethodType.methodType(boolean.class, java.lang.Object.class, java.lang.Object.class);
    }

    /**
     * Slot 13 reads the original block at pc for that test. Slot 14 reads the copy at loc.
     */
    private static com.android.dx.d.b.b blockAt(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(13);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToSpec(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(13, null, throwable); }
        }
        try {
            return (com.android.dx.d.b.b) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * This type is shared by slots 13, 14 and 21.
     */
    private static MethodType objectIntToSpec() {
        return MethodType.methodType(com.android.dx.d.b.b.class, java.lang.Object.class, int.class);
    }

    private static com.android.dx.d.b.b blockFor(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(14);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToSpec(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(14, null, throwable); }
        }
        try {
            return (com.android.dx.d.b.b) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 15 stores the final replacement block, and renameBlocks ignores its boolean result.
     */
    private static boolean putBlock(Object a0, Object a1, Object a2) {
        CallSiteLinker linked = CallSiteLinker.cells.get(15);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", threeObjectsToBoolean(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(15, null, throwable); }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1, a2);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * Only slot 15 uses this type.
     */
    private static MethodType threeObjectsToBoolean() {
        return MethodType.methodType(boolean.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class);
    }

    /**
     * Slot 16 reads the width that the replacement block keeps.
     */
    private static int widthOf(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(16);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(16, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 17 reads the body kept by the replacement. Slot 45 has the same type but serves
     * rewriteBlock.
     */
    private static com.android.dx.d.b.n bodyOf(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(17);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToBody(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(17, null, throwable); }
        }
        try {
            return (com.android.dx.d.b.n) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * This type is shared by slots 17 and 45.
     */
    private static MethodType objectToBody() {
        return MethodType.methodType(com.android.dx.d.b.n.class, java.lang.Object.class);
    }

    /**
     * Slot 18 builds the replacement's list from nextRegister.
     */
    private static com.android.dx.f.p newTypes(int a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(18);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", intToIntStorage(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(18, null, throwable); }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * This type is shared by slots 18 and 37.
     */
    private static MethodType intToIntStorage() {
        return MethodType.methodType(com.android.dx.f.p.class, int.class);
    }

    /**
     * Slot 19 returns Object to match its exact type. The cast to com.android.dx.f.p at the caller
     * is an ordinary checked cast.
     */
    private static Object listGet(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(19);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToObject(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(19, null, throwable); }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * This type is shared by slots 19, 46, 47 and 61.
     */
    private static MethodType objectIntToObject() {
        return MethodType.methodType(java.lang.Object.class, java.lang.Object.class, int.class);
    }

    /**
     * Slot 20 gives the index whose list entry goes with the replacement block.
     */
    private static int specIndex(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(20);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(20, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 21 reads the original block that rewriteBlock copies.
     */
    private static com.android.dx.d.b.b specAt(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(21);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToSpec(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(21, null, throwable); }
        }
        try {
            return (com.android.dx.d.b.b) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 22 reads the entries that rewriteBlock remaps or replaces.
     */
    private static com.android.dx.f.p typesOfSpec(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(22);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToIntStorage(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(22, null, throwable); }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 23 selects the path in rewriteBlock that remaps only entry 0.
     */
    private static boolean isSimple(Object a0, Object a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(23);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectsToBoolean(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(23, null, throwable); }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 24 builds the list on that path from the remapped entry 0 and entry 1 as read.
     */
    private static com.android.dx.f.p newPair(int a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(24);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", intsToIntStorage(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(24, null, throwable); }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * Only slot 24 uses this type.
     */
    private static MethodType intsToIntStorage() {
        return MethodType.methodType(com.android.dx.f.p.class, int.class, int.class);
    }

    /**
     * Slot 25 reads entry 0 on the simple path.
     */
    private static int getAt(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(25);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(25, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(25, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 26 reads entry 1, whose value passes through without remapping.
     */
    private static int getAtIndex(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(26);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(26, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(26, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 27 may return null, which sends rewriteBlock to the per-entry remapping.
     */
    private static F findFrame(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(27);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(27, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToFrame(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(27, null, throwable); }
        }
        try {
            return (F) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * Only slot 27 uses this type, and the cast to F must match it.
     */
    private static MethodType objectIntToFrame() {
        return MethodType.methodType(F.class, java.lang.Object.class, int.class);
    }

    /**
     * Slot 28's value must equal baseRegister, or rewriteBlock throws.
     */
    private static int frameRegister(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(28);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(28, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(28, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slots 29 to 36 are used only while building the mismatch message. They are linked the first
     * time that error occurs and never on the normal path.
     */
    private static String toStr(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(29);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(29, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToString(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(29, null, throwable); }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * Only slot 29 uses this type.
     */
    private static MethodType objectToString() {
        return MethodType.methodType(java.lang.String.class, java.lang.Object.class);
    }

    /**
     * Slot 30 is the outermost append. The calls nest, so slot 33 runs first on the new
     * StringBuilder and slot 30 last, adding baseRegister's text.
     */
    private static StringBuilder append(Object a0, Object a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(30);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(30, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectsToBuilder(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(30, null, throwable); }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * This type is shared by slots 30 to 33.
     */
    private static MethodType objectsToBuilder() {
        return MethodType.methodType(java.lang.StringBuilder.class, java.lang.Object.class, java.lang.Object.class);
    }

    /**
     * Slot 31 adds the fixed text placed between the two numbers.
     */
    private static StringBuilder appendText(Object a0, Object a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(31);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(31, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectsToBuilder(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(31, null, throwable); }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 32 adds the frame's index as text.
     */
    private static StringBuilder appendTo(Object a0, Object a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(32);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(32, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectsToBuilder(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(32, null, throwable); }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 33 runs first and adds the leading fixed text.
     */
    private static StringBuilder appendValue(Object a0, Object a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(33);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(33, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectsToBuilder(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(33, null, throwable); }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 34 converts the frame's index to text.
     */
    private static String intToString(int a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(34);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(34, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", intToStringType(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(34, null, throwable); }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * This type is shared by slots 34 and 36.
     */
    private static MethodType intToStringType() {
        return MethodType.methodType(java.lang.String.class, int.class);
    }

    /**
     * Slot 35 reads the frame's index shown in the message.
     */
    private static int frameIndex(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(35);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(35, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(35, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 36 converts baseRegister for the last append.
     */
    private static String intToText(int a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(36);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(36, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", intToStringType(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(36, null, throwable); }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 37 builds the list for blocks with a frame from freshCount.
     */
    private static com.android.dx.f.p newStorage(int a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(37);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(37, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", intToIntStorage(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(37, null, throwable); }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 38 reads the block's own register, which decides nextRegister.
     */
    private static int specRegister(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(38);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(38, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(38, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 39 bounds the remapping loop. Slot 48 is the separate size check in hasSingleUse.
     */
    private static int sizeOf(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(39);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(39, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(39, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 40 reads each original entry in order.
     */
    private static int entryAt(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(40);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(40, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(40, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 41 appends each alias to the new list.
     */
    private static void addValue(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(41);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(41, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToVoid(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(41, null, throwable); }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 42 runs once, after the remapping loop.
     */
    private static void sealStorage(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(42);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(42, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToVoid(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(42, null, throwable); }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * Only slot 42 uses this type.
     */
    private static MethodType objectToVoid() {
        return MethodType.methodType(void.class, java.lang.Object.class);
    }

    /**
     * Slot 43 stores each copy. Unlike slot 15, it has no result.
     */
    private static void storeBlock(Object a0, Object a1, Object a2) {
        CallSiteLinker linked = CallSiteLinker.cells.get(43);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(43, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", threeObjectsToVoid(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(43, null, throwable); }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(a0, a1, a2);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * Only slot 43 uses this type.
     */
    private static MethodType threeObjectsToVoid() {
        return MethodType.methodType(void.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class);
    }

    /**
     * Slot 44 derives the copy's body from the owner and the original body.
     */
    private static com.android.dx.d.b.n bodyFrom(Object a0, Object a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(44);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(44, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectsToBody(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(44, null, throwable); }
        }
        try {
            return (com.android.dx.d.b.n) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * Only slot 44 uses this type.
     */
    private static MethodType objectsToBody() {
        return MethodType.methodType(com.android.dx.d.b.n.class, java.lang.Object.class, java.lang.Object.class);
    }

    /**
     * Slot 45 reads the original block's body.
     */
    private static com.android.dx.d.b.n bodyOfSpec(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(45);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(45, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToBody(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(45, null, throwable); }
        }
        try {
            return (com.android.dx.d.b.n) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 46 reads the list entry stored at the copy index.
     */
    private static Object paramAt(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(46);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(46, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToObject(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(46, null, throwable); }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 47's result may be null, and hasSingleUse tests for that before using it.
     */
    private static Object paramOrNull(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(47);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(47, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToObject(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(47, null, throwable); }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 48 guards lastOf against an empty list.
     */
    private static int sizeOfStorage(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(48);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(48, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(48, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 49 reads the entry compared with baseRegister.
     */
    private static int lastOf(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(49);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(49, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(49, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 50 looks up a recorded copy. A null result means none has been recorded yet.
     */
    private static Object mapLookup(Object a0, Object a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(50);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(50, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectsToObject(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(50, null, throwable); }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 51 boxes the lookup key.
     */
    private static Integer boxRegister(int a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(51);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(51, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", intToInteger(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(51, null, throwable); }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 52 unboxes a recorded copy index.
     */
    private static int unboxRegister(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(52);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(52, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(52, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 53 takes a fresh index from the allocator that nested G instances share.
     */
    private static int nextFresh(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(53);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(53, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(53, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    private static void clearRegister(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(54);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(54, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToVoid(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(54, null, throwable); }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 55 records the new mapping, and its result is ignored.
     */
    private static Object mapPut(Object a0, Object a1, Object a2) {
        CallSiteLinker linked = CallSiteLinker.cells.get(55);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(55, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", threeObjectsToObject(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(55, null, throwable); }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1, a2);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * Only slot 55 uses this type.
     */
    private static MethodType threeObjectsToObject() {
        return MethodType.methodType(java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class);
    }

    /**
     * Slot 56 boxes the map key. Slot 57 boxes the copy index stored as the value.
     */
    private static Integer boxMapKey(int a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(56);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(56, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", intToInteger(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(56, null, throwable); }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    private static Integer boxValue(int a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(57);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(57, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", intToInteger(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(57, null, throwable); }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 58 is read again on every pass of the padding loop, so the loop sees each added entry.
     */
    private static int listSize(Object a0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(58);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(58, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectToInt(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(58, null, throwable); }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a0);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 59 adds one null per pass.
     */
    private static boolean listAdd(Object a0, Object a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(59);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(59, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectsToBoolean(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(59, null, throwable); }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /**
     * Slot 60 stores the original's entry at the copy index after padding has made room.
     */
    private static Object listSet(Object a0, int a1, Object a2) {
        CallSiteLinker linked = CallSiteLinker.cells.get(60);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(60, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntObjectToObject(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(60, null, throwable); }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1, a2);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }
    /**
     * Only slot 60 uses this type.
     */
    private static MethodType objectIntObjectToObject() {
        return MethodType.methodType(java.lang.Object.class, java.lang.Object.class, int.class, java.lang.Object.class);
    }

    /**
     * Slot 61 is the last slot. The cells array holds 62 entries, so a new helper needs the array
     * enlarged.
     */
    private static Object listAt(Object a0, int a1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(61);
        if (null == linked) {
            try { linked = CallSiteLinker.keep(61, CallSiteLinker.site(bootstrap(), MethodHandles.lookup(), "", objectIntToObject(), ""), null); } catch (LinkageError throwable) { linked = CallSiteLinker.keep(61, null, throwable); }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable throwable) { throw CallSiteLinker.pass(throwable); }
    }

    /** Caches each call site's linked value or linkage error by index */
    private final static class CallSiteLinker {
        /**
         * Slots 0 to 61, one per helper. A null entry means the slot is not linked yet, and an
         * index outside the array makes get and compareAndSet throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(62);
        /**
         * Each entry holds either a linked value or the error from linking it, and get checks the
         * error first.
         */
        final Object value;
        final LinkageError error;
        CallSiteLinker(Object value, LinkageError error) {this.value = value; this.error = error;}
        /**
         * compareAndSet fills only an empty slot, and the slot is read back afterwards. When
         * threads race, every caller gets the first stored entry, and a later thread's own result,
         * success or failure, is dropped.
         */
        static CallSiteLinker keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLinker(value, error));
            return cells.get(index);
        }
        Object get() {
            // The stored error is rethrown as the same instance on every call, so a failed link is
            // never retried.
            if (null != error)
                throw error;
            return value;
        }
        /**
         * The arguments arrive as lookup, name, requested MethodType and info, so arguments[2] is
         * the type the target must have exactly.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object caller = bootstrap.invokeWithArguments(arguments);
                // A non-CallSite result or a type mismatch throws a RuntimeException. The catch
                // below wraps it in BootstrapMethodError, a LinkageError, so helpers cache it like
                // any other linkage failure.
                if (!(caller instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) caller).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return caller;
            } catch (Error throwable) {
                // Errors, including LinkageErrors raised by the bootstrap itself, pass through
                // unwrapped.
                throw throwable;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class))
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error throwable) {
                throw throwable;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
        /**
         * Converts a reflective failure into the LinkageError a slot stores. A LinkageError cause
         * is returned as is; otherwise the default IncompatibleClassChangeError is replaced by the
         * error matching the exception type.
         */
        static LinkageError failure(ReflectiveOperationException throwable) {
            if ((throwable.getCause() instanceof LinkageError))
                return (LinkageError) throwable.getCause();
            LinkageError result = new IncompatibleClassChangeError(throwable.getMessage());
            // Each of the three checks replaces the default only for its own exception type. These
            // are unrelated classes, so at most one matches.
            if ((throwable instanceof IllegalAccessException))
                result = new IllegalAccessError(throwable.getMessage());
            if ((throwable instanceof NoSuchMethodException))
                result = new NoSuchMethodError(throwable.getMessage());
            if ((throwable instanceof NoSuchFieldException))
                result = new NoSuchFieldError(throwable.getMessage());
            // The cause is the original's cause when there is one, else the exception itself, so
            // the chain still leads to the reflective failure.
            result.initCause((null != throwable.getCause()) ? throwable.getCause() : throwable);
            return result;
        }
        /**
         * Throws the given throwable unchecked: the cast to T is erased, so checked exceptions
         * from invokeExact escape without being declared. The RuntimeException return type lets
         * helpers write throw pass(...), so the compiler treats the branch as ending. The method
         * never returns normally.
         */
        @SuppressWarnings("unchecked") static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T { throw (T) throwable; }
    }
}
