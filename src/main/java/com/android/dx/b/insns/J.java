/*
 * Builds a list of handler ranges for a method's blocks and answers two questions about those
 * blocks: whether any block carries handlers, and which handler types appear across all of them. J
 * keeps a method, an index array and a b, and a() passes these to buildCatchList. buildCatchList
 * walks the chosen blocks, builds each block's entries with buildTypes, and merges runs of equal
 * entries into ranges through isWithinRange and buildRange. Each access to the other classes goes
 * through a private static helper. On first use, that helper links its own call site into the
 * shared CallLinkage.cells table through the bootstrap method. After that it reuses the stored
 * target, or rethrows the stored failure.
 */
package com.android.dx.b.insns;
import com.android.dx.b.b.*;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Each instance is fixed once built, but a() recomputes the list on every call. All instances
 * share the linkage table in CallLinkage, so a call site linked by one instance serves every other
 * instance.
 */
public final class J implements c {

    /** Largest distance allowed between the first and the last block of one range. */
    private static final int MAX_RANGE_SPAN = 65535;

    /**
     * The method whose block list is read by buildCatchList, b() and c().
     */
    private final com.android.dx.d.b.C method;

    /**
     * Positions into the method's block list; buildCatchList visits the blocks in this array's
     * order, not in block-list order.
     */
    private final int[] indices;

    /**
     * Passed to buildTypes, buildRange and isWithinRange, where it supplies the h values read for
     * labels, starts and ends.
     */
    private final b blocks;

    /**
     * Rejects a null argument before storing anything. The checks run in parameter order, so if
     * several arguments are null the one listed first is reported.
     */
    public J(com.android.dx.d.b.C method, int[] indices, b blocks) {
        if (method == null) {
            throw new NullPointerException(G$i.Z(""));
        }
        if (indices == null) {
            throw new NullPointerException(G$i.Z(""));
        }
        if (blocks == null) {
            throw new NullPointerException(G$i.Z(""));
        }
        this.method = method;
        this.indices = indices;
        this.blocks = blocks;
    }

    /**
     * Delegates to buildCatchList with the stored fields. No result is cached, so repeated calls
     * redo the full walk and link nothing new after the first call.
     */
    @Override
    public f a() {
        return buildCatchList(method, indices, blocks);
    }

    /**
     * Scans every block of the method, not just those in indices, and stops at the first block
     * whose last instruction yields a nonzero handler count. A method with zero blocks, or with no
     * block that has handlers, gives false.
     */
    @Override
    public boolean b() {
        // Uses call-site slots 0, 2, 5, 4 and 3; these are separate from the slots c() uses, so
        // calling one method never links the other's sites.
        com.android.dx.d.b.d blocks = getBlockList(method);
        int blockCount = getBlockCount(blocks);
        for (int i = 0; i < blockCount; i++) {
            com.android.dx.d.b.b block = getBlockAt(blocks, i);
            com.android.dx.d.b.k last = getInsn(block);
            com.android.dx.d.d.e handlers = getParseContext(last);
            // Returning here means later blocks are never fetched, so their helpers are not run
            // for this call.
            if (handlers.b() != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Visits every block of the method and adds each of its handler types. Because the result is a
     * HashSet, a type that appears in several blocks is kept once; the capacity of 20 is only an
     * initial size.
     */
    @Override
    public HashSet<com.android.dx.d.d.c> c() {
        HashSet<com.android.dx.d.d.c> allTypes = new HashSet<com.android.dx.d.d.c>(20);
        // These helpers use slots 6 to 10, and addType uses slot 11. They resolve independently of
        // the near-identical helpers used by b().
        com.android.dx.d.b.d blocks = fetchBlockList(method);
        int blockCount = fetchBlockCount(blocks);
        for (int i = 0; i < blockCount; i++) {
            com.android.dx.d.b.b block = fetchBlockAt(blocks, i);
            com.android.dx.d.b.k last = fetchInsn(block);
            com.android.dx.d.d.e handlers = fetchParseContext(last);
            int handlerCount = handlers.b();
            // Adds each of the handler entries from index 0 to handlerCount - 1; a count of zero
            // adds nothing for that block.
            for (int j = 0; j < handlerCount; j++) {
                addType(allTypes, handlers.a(j));
            }
        }
        return allTypes;
    }

    /**
     * Builds the list from the blocks at the given indices. Blocks without entries are
     * skipped; consecutive blocks with equal entries that stay within the allowed span
     * are merged into a single range.
     */
    public static f buildCatchList(com.android.dx.d.b.C method, int[] indices, b blocks) {
        // Ranges are built in indices order and only sorted at the end. So, for example, blocks
        // listed as A(T1), B(no handlers), C(T1), D(T2) give two ranges: A..C with T1, if the span
        // check passes, and D with T2. B is skipped without breaking the run.
        int count = indices.length;
        com.android.dx.d.b.d blocksList = loadBlockList(method);
        // Each index can open at most one range, so indices.length is an upper bound on the range
        // count.
        ArrayList<g> ranges = new ArrayList<g>(count);
        // An empty entry set means no range is open yet. The loop uses its count as the
        // open/closed flag instead of testing rangeStart for null.
        d types = d.a;
        // Both stay null until the first block with handlers opens a range; after that they always
        // point to the first and last blocks of the open range.
        com.android.dx.d.b.b rangeStart = null;
        com.android.dx.d.b.b rangeEnd = null;

        for (int i = 0; i < count; i++) {
            com.android.dx.d.b.b block = loadBlockAt(blocksList, indices[i]);
            // A block for which hasHandlers is false neither opens nor closes a range, so it does
            // not split a run of equal neighbours.
            if (!hasHandlers(block)) {
                continue;
            }
            d blockTypes = buildTypes(block, blocks);
            // This happens for the first block that has handlers, or while the open entry set is
            // still empty. The block then becomes both the start and the end of a new range.
            if (getTypeCount(types) == 0) {
                rangeStart = block;
                rangeEnd = block;
                types = blockTypes;
            } else if (isSameTypes(types, blockTypes) &&
                       isWithinRange(rangeStart, block, blocks)) {
                rangeEnd = block;
            } else {
                // Closes the open range before starting a new one at this block. The count test
                // keeps an empty entry set from producing a range.
                if (getTypeCountCheck(types) != 0) {
                    g range = buildRange(rangeStart, rangeEnd, types, blocks);
                    addRange(ranges, range);
                }
                rangeStart = block;
                rangeEnd = block;
                types = blockTypes;
            }
        }

        // Flushes the range still open after the loop. Without it, the last run of blocks would
        // never reach the result.
        if (getTypeCountFinal(types) != 0) {
            g range = buildRange(rangeStart, rangeEnd, types, blocks);
            addRangeFinal(ranges, range);
        }

        int rangeCount = getRangeCount(ranges);
        // When no range was produced, the shared f.a is returned instead of a new zero-length f.
        if (rangeCount == 0) {
            return f.a;
        }
        // Copies each range into the same position of a new f sized to the count; getRange returns
        // Object, so each element is cast to g here.
        f result = new f(rangeCount);
        for (int i = 0; i < rangeCount; i++) {
            setRange(result, i, (g) getRange(ranges, i));
        }
        // The ranges were built in indices order, which need not match their start positions, so
        // the list is put in order only once it is complete.
        sortRanges(result);
        return result;
    }

    /** Builds the entries for a single block. */
    private static d buildTypes(com.android.dx.d.b.b block, b blocks) {
        // Reads the block's index storage, its count, the separate index from getOtherIndex, and
        // the handler context of the block's last instruction. All of them are fetched before the
        // zero check below.
        com.android.dx.f.p indices = getIndexStorage(block);
        int indexCount = getIndexCount(indices);
        int otherIndex = getOtherIndex(block);
        com.android.dx.d.b.k last = getInsnOf(block);
        com.android.dx.d.d.e handlers = getParseContextOf(last);
        int typeCount = handlers.b();

        // A block with no handler types yields the shared empty d.a, and the consistency check
        // below is skipped.
        if (typeCount == 0) {
            return d.a;
        }

        // With no other index (-1), the storage must hold exactly one index per handler type.
        // Otherwise it must hold one extra, and that last index must equal the other index. For 2
        // types and other index 7, storage [4, 5, 7] passes, while [4, 5] or [4, 5, 8] throws.
        if (otherIndex == -1 && indexCount != typeCount ||
            otherIndex != -1 && (indexCount != typeCount + 1 || otherIndex != getIndexAt(indices, typeCount))) {
            throw new RuntimeException(G$i.Z(""));
        }

        // Entries after the first one equal to c.A are dropped. For types [X, c.A, Y] the count
        // becomes 2, so Y and its index are never used.
        for (int i = 0; i < typeCount; i++) {
            if (objectsEqual(handlers.a(i), com.android.dx.d.d.c.A)) {
                typeCount = i + 1;
                break;
            }
        }

        // The result has exactly typeCount slots. Entry i pairs handler type i, wrapped in a new
        // z, with the label read through index i of the storage.
        d result = new d(typeCount);
        for (int i = 0; i < typeCount; i++) {
            // Index i of the storage selects the h in blocks whose label is stored with entry i,
            // so storage and handler types must stay in the same order.
            int labelIndex = getIndexAtSecond(indices, i);
            h labelConst = getConstant(blocks, labelIndex);
            int label = getLabel(labelConst);
            setEntry(result, i, new com.android.dx.d.c.z(handlers.a(i)), label);
        }
        // The entries are sorted after all slots are filled; buildCatchList then compares these
        // sorted sets with isSameTypes.
        sortPool(result);
        return result;
    }

    /** Builds a range from its first and last blocks. */
    private static g buildRange(com.android.dx.d.b.b start, com.android.dx.d.b.b end, d types,
                                b blocks) {
        // The range starts at the value read from the first block's h and ends at the value read
        // from the last block's h. Each of the two lookups has its own call site.
        h startConst = findConstant(blocks, start);
        h endConst = findConstantOther(blocks, end);
        return new g(getStart(startConst), getEnd(endConst), types);
    }

    /** Tells whether a range from the first block to the second stays within MAX_RANGE_SPAN. */
    private static boolean isWithinRange(com.android.dx.d.b.b first, com.android.dx.d.b.b second,
                                         b blocks) {
        // Both blocks must be non-null; buildCatchList only calls this after a range is open, so
        // rangeStart is set by then.
        if (first == null) {
            throw new NullPointerException(n$J.a(""));
        }
        if (second == null) {
            throw new NullPointerException(n$J.a(""));
        }
        h startConst = findConstantStart(blocks, first);
        int start = getStartLabel(startConst);
        h endConst = findConstantEnd(blocks, second);
        int end = getEndLabel(endConst);
        // The span is measured between labels read from the two h values. For start 100, an end of
        // 65635 gives 65535 and passes, while 65636 fails and closes the range.
        return end - start <= MAX_RANGE_SPAN;
    }

    // Bootstrap for the call sites below: decodes the target's class, name and descriptor from the data string
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        // The four state words start at zero on every call, so the result depends only on the
        // call-site name and the data string.
        int state0 = 0, state1 = 0, state2 = 0, state3 = 0;
        int[] key = new int[4];
        Exception error = null;
        // Phase becomes 2 before any work, so the loop body runs at most once. Success returns a
        // call site; any exception is caught, and the continue ends the loop, which leads to the
        // BootstrapMethodError below.
        int phase = 0;

        while (phase == 0) {
            MethodHandle result;
            try {
                phase = 2;
                char[] nameChars = name.toCharArray();
                // The key packs the name's first eight characters into four ints, odd character
                // high and even character low. A name shorter than eight characters throws here
                // and ends in BootstrapMethodError.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] payload = data.toCharArray();
                int length = payload.length;
                for (int i = 0; i < length; i++) {
                    // Before every eighth character (positions 0, 8, 16, ...) the four state words
                    // go through 48 further mixing rounds, so each group of eight characters uses
                    // fresh state.
                    if (i % 8 == 0) {
                        int round = 0;
                        while (round <= 47) {
                            // Each round adds to one word a shifted and xored form of its partner
                            // plus a key int chosen by round % 4 and the round number. The pairs
                            // state0/state1 and state2/state3 are mixed separately.
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[round % 4] + round);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[round % 4] + round);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[round % 4] + round);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[round % 4] + round);
                            round++;
                        }
                    }
                    // Positions 0 and 4 use the high 16 bits of state0, positions 2 and 6 use the
                    // high 16 bits of state2, and odd positions use state1 or state3. The compound
                    // xor keeps only the low 16 bits of the result.
                    switch(i%8){
                        case 0: payload[i] ^= state0 >> 16; break;
                        case 1: payload[i] ^= state1; break;
                        case 2: payload[i] ^= state2 >> 16; break;
                        case 3: payload[i] ^= state3; break;
                        case 4: payload[i] ^= state0 >> 16; break;
                        case 5: payload[i] ^= state1; break;
                        case 6: payload[i] ^= state2 >> 16; break;
                        case 7: payload[i] ^= state3; break;
                    }
                }
                // Layout after the xor: payload[1] is the class-name length n, held in chars 2 to
                // n+1, and payload[n+2] is the method-name length m, held in chars n+3 to n+m+2.
                // The descriptor fills the rest. For n = 3 and m = 2: class at 2..4, length at 5,
                // name at 6..7, descriptor from 8.
                Class<?> decryptedClazz = Class.forName(new String(payload, 2, payload[1]));
                MethodHandle decryptedMh = null;
                // A first character of 184 selects a static lookup; any other value selects a
                // virtual lookup, so the receiver becomes the target's first parameter.
                switch((char)payload[0]) {
                    case (184):
                        decryptedMh = lookup.findStatic(decryptedClazz,
                            new String(payload, payload[1]+3, payload[payload[1]+2]),
                            MethodType.fromMethodDescriptorString(new String(payload, payload[1] +
                                payload[payload[1]+2]+3, payload.length-(payload[1]+payload[payload[1]+2]+3)),
                            J.class.getClassLoader()));
                        break;
                    default:
                        decryptedMh = lookup.findVirtual(decryptedClazz,
                            new String(payload, payload[1]+3, payload[payload[1]+2]),
                            MethodType.fromMethodDescriptorString(new String(payload, payload[1] +
                                payload[payload[1]+2]+3, payload.length-(payload[1]+payload[payload[1]+2]+3)),
                            J.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the type requested at the call site; if they
                // cannot be matched, it throws and the result is BootstrapMethodError.
                result = decryptedMh.asType(type);
            } catch (Exception e) {
                error = e;
                continue;
            }
            // A ConstantCallSite fixes the target for good, so the lookup above runs once per
            // linked slot.
            return new ConstantCallSite(result);
        }
        throw new BootstrapMethodError();
    }

    // Call-site linkage helpers (cached call sites)
    private static com.android.dx.d.b.d getBlockList(Object method) {
        // Every call-site helper below repeats this pattern. It reads its slot, links on first use
        // by running the bootstrap handle through CallLinkage.site with an empty name and data,
        // and stores any LinkageError so that later calls rethrow it instead of retrying.
        CallLinkage linkage = CallLinkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    blockListType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's static type to equal the target type exactly. The
            // Object parameter and the cast to d match blockListType; changing either throws
            // WrongMethodTypeException.
            return (com.android.dx.d.b.d) (((CallSite) linkage.get()).getTarget().invokeExact(method));
        } catch (Throwable e) {
            // pass rethrows the target's exception unchanged, including checked ones, and the
            // throw keyword only satisfies the compiler.
            throw CallLinkage.pass(e);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the handle of the bootstrap method itself. Every other helper calls this
        // first, so a failure here is stored once and rethrown to all of them.
        CallLinkage linkage = CallLinkage.cells.get(1);
        if (linkage == null) {
            try {
                MethodHandle mh = MethodHandles.lookup().findStatic(J.class, "", bootstrapType());
                linkage = CallLinkage.keep(1, mh, null);
            } catch (ReflectiveOperationException e) {
                // A reflective lookup failure becomes the matching LinkageError through failure,
                // so it fits the error field of CallLinkage.
                linkage = CallLinkage.keep(1, null, CallLinkage.failure(e));
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(1, null, e);
            }
        }
        // Rethrows the stored error when the lookup failed, otherwise returns the handle.
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Must stay equal to bootstrap's parameter list: lookup, name, type, data, returning
        // Object.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType blockListType() {
        // Shared by the three block-list helpers; site compares each new instance with the linked
        // target's type by equals.
        return MethodType.methodType(com.android.dx.d.b.d.class, Object.class);
    }

    private static int getBlockCount(Object method) {
        // Slot 2 takes an Object and returns int, as objectToIntType requires; the int cast must
        // stay primitive for invokeExact.
        CallLinkage linkage = CallLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(2, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(method));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType objectToIntType() {
        // Used by every helper that maps one Object to an int.
        return MethodType.methodType(Integer.TYPE, Object.class);
    }

    private static com.android.dx.d.d.e getParseContext(Object insn) {
        // Slot 3 returns the handler context read in b() for the last instruction of each block.
        CallLinkage linkage = CallLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToParseContextType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(3, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.e) (((CallSite) linkage.get()).getTarget().invokeExact(insn));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType objectToParseContextType() {
        return MethodType.methodType(com.android.dx.d.d.e.class, Object.class);
    }

    private static com.android.dx.d.b.k getInsn(Object block) {
        // Slot 4, used by b(); getInsnOf and fetchInsn link their own slots with the same type.
        CallLinkage linkage = CallLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToInsnType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(4, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.k) (((CallSite) linkage.get()).getTarget().invokeExact(block));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType objectToInsnType() {
        return MethodType.methodType(com.android.dx.d.b.k.class, Object.class);
    }

    private static com.android.dx.d.b.b getBlockAt(Object blocks, int index) {
        // Slot 5 takes the block list as Object and a primitive int position. Passing an Integer
        // instead would break the exact type match.
        CallLinkage linkage = CallLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectIntToRegisterSpecListType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(5, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.b) (((CallSite) linkage.get()).getTarget().invokeExact(blocks, index));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType objectIntToRegisterSpecListType() {
        // Describes (Object, int) returning b; getBlockAt, fetchBlockAt and loadBlockAt share it.
        return MethodType.methodType(com.android.dx.d.b.b.class, Object.class, Integer.TYPE);
    }

    private static com.android.dx.d.b.d fetchBlockList(Object method) {
        // Slot 6 mirrors slot 0 but is linked on its own, the first time c() runs.
        CallLinkage linkage = CallLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    blockListType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(6, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.d) (((CallSite) linkage.get()).getTarget().invokeExact(method));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static int fetchBlockCount(Object blocks) {
        // Slot 7 gives the block count that bounds the outer loop in c().
        CallLinkage linkage = CallLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(7, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(blocks));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static com.android.dx.d.d.e fetchParseContext(Object insn) {
        // Slot 8 gives the context whose entries c() adds to the set.
        CallLinkage linkage = CallLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToParseContextType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(8, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.e) (((CallSite) linkage.get()).getTarget().invokeExact(insn));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static com.android.dx.d.b.k fetchInsn(Object block) {
        // Slot 9 serves c() only.
        CallLinkage linkage = CallLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToInsnType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(9, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.k) (((CallSite) linkage.get()).getTarget().invokeExact(block));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static com.android.dx.d.b.b fetchBlockAt(Object blocks, int index) {
        // Slot 10, like slot 5, reads a block at a given position.
        CallLinkage linkage = CallLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectIntToRegisterSpecListType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(10, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.b) (((CallSite) linkage.get()).getTarget().invokeExact(blocks, index));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static boolean addType(Object set, Object type) {
        // Slot 11 receives the set and one handler type; the boolean result is ignored in c().
        CallLinkage linkage = CallLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectPairToBooleanType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(11, null, e);
            }
        }
        try {
            return (boolean) (((CallSite) linkage.get()).getTarget().invokeExact(set, type));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType objectPairToBooleanType() {
        // Two Object parameters returning boolean; addType, isSameTypes, addRange, addRangeFinal
        // and objectsEqual share it.
        return MethodType.methodType(Boolean.TYPE, Object.class, Object.class);
    }

    private static com.android.dx.d.b.d loadBlockList(Object method) {
        // Slot 12 supplies the block list that buildCatchList indexes with the values in indices.
        CallLinkage linkage = CallLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    blockListType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(12, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.d) (((CallSite) linkage.get()).getTarget().invokeExact(method));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static com.android.dx.d.b.b loadBlockAt(Object blocks, int index) {
        // Slot 13 is called with indices[i], so a position outside the list fails inside the
        // target, not here.
        CallLinkage linkage = CallLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectIntToRegisterSpecListType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(13, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.b) (((CallSite) linkage.get()).getTarget().invokeExact(blocks, index));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static boolean hasHandlers(Object block) {
        // Slot 14 decides whether buildCatchList looks at a block at all.
        CallLinkage linkage = CallLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToBooleanType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(14, null, e);
            }
        }
        try {
            return (boolean) (((CallSite) linkage.get()).getTarget().invokeExact(block));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType objectToBooleanType() {
        return MethodType.methodType(Boolean.TYPE, Object.class);
    }

    private static int getTypeCount(Object pool) {
        // Slot 15 gives the count that buildCatchList uses to tell whether a range is open.
        CallLinkage linkage = CallLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(15, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(pool));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static boolean isSameTypes(Object types1, Object types2) {
        // Slot 16 compares the open range's entries with the current block's entries to decide
        // whether the range can grow.
        CallLinkage linkage = CallLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectPairToBooleanType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(16, null, e);
            }
        }
        try {
            return (boolean) (((CallSite) linkage.get()).getTarget().invokeExact(types1, types2));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static int getTypeCountCheck(Object pool) {
        // Slot 17 is the count test made before a range is closed in the middle of the loop.
        CallLinkage linkage = CallLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(17, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(pool));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static boolean addRange(Object ranges, Object range) {
        // Slot 18 appends a range closed inside the loop; the flush after the loop uses slot 20.
        CallLinkage linkage = CallLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectPairToBooleanType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(18, null, e);
            }
        }
        try {
            return (boolean) (((CallSite) linkage.get()).getTarget().invokeExact(ranges, range));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static int getTypeCountFinal(Object pool) {
        // Slot 19 is the count test for the final flush.
        CallLinkage linkage = CallLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(19, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(pool));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static boolean addRangeFinal(Object ranges, Object range) {
        // Slot 20 appends the last open range.
        CallLinkage linkage = CallLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectPairToBooleanType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(20, null, e);
            }
        }
        try {
            return (boolean) (((CallSite) linkage.get()).getTarget().invokeExact(ranges, range));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static int getRangeCount(Object ranges) {
        // Slot 21 gives the number of collected ranges, which sizes the f result.
        CallLinkage linkage = CallLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(21, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(21, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(ranges));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static void setRange(Object result, int index, Object range) {
        // Slot 22 stores one range. Because the target returns void, the call is made as a
        // statement with no cast.
        CallLinkage linkage = CallLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(22, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectIntObjectToVoidType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(22, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(result, index, range);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType objectIntObjectToVoidType() {
        // Void return, matching the statement form of the calls in setRange.
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Object.class);
    }

    private static Object getRange(Object ranges, int index) {
        // Slot 23 returns a plain Object with no cast, matching objectIntToObjectType, and the
        // caller casts to g.
        CallLinkage linkage = CallLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(23, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectIntToObjectType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(23, null, e);
            }
        }
        try {
            return ((CallSite) linkage.get()).getTarget().invokeExact(ranges, index);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType objectIntToObjectType() {
        return MethodType.methodType(Object.class, Object.class, Integer.TYPE);
    }

    private static void sortRanges(Object result) {
        // Slot 24 orders the finished f; it is called once, after all ranges are stored.
        CallLinkage linkage = CallLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(24, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToVoidType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(24, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(result);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType objectToVoidType() {
        return MethodType.methodType(Void.TYPE, Object.class);
    }

    private static com.android.dx.f.p getIndexStorage(Object block) {
        // Slot 25 returns the p index storage that buildTypes checks and reads.
        CallLinkage linkage = CallLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(25, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToIntStorageType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(25, null, e);
            }
        }
        try {
            return (com.android.dx.f.p) (((CallSite) linkage.get()).getTarget().invokeExact(block));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType objectToIntStorageType() {
        return MethodType.methodType(com.android.dx.f.p.class, Object.class);
    }

    private static int getIndexCount(Object indices) {
        // Slot 26 gives the number of stored indices, which must agree with the handler-type
        // count.
        CallLinkage linkage = CallLinkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(26, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(26, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(indices));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static int getOtherIndex(Object block) {
        // Slot 27 gives the separate index, where -1 means there is none.
        CallLinkage linkage = CallLinkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(27, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(27, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(block));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static com.android.dx.d.d.e getParseContextOf(Object insn) {
        // Slot 28, used by buildTypes, is distinct from slots 3 and 8.
        CallLinkage linkage = CallLinkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(28, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToParseContextType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(28, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.e) (((CallSite) linkage.get()).getTarget().invokeExact(insn));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static com.android.dx.d.b.k getInsnOf(Object block) {
        // Slot 29 gives the last instruction of the block being turned into entries.
        CallLinkage linkage = CallLinkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(29, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToInsnType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(29, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.k) (((CallSite) linkage.get()).getTarget().invokeExact(block));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static int getIndexAt(Object indices, int index) {
        // Slot 30 reads the stored index at position typeCount during the consistency check.
        CallLinkage linkage = CallLinkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(30, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectIntToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(30, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(indices, index));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType objectIntToIntType() {
        // (Object, int) returning int; getIndexAt and getIndexAtSecond share it.
        return MethodType.methodType(Integer.TYPE, Object.class, Integer.TYPE);
    }

    private static boolean objectsEqual(Object obj1, Object obj2) {
        // Slot 31 compares a handler type with c.A to find where truncation happens.
        CallLinkage linkage = CallLinkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(31, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectPairToBooleanType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(31, null, e);
            }
        }
        try {
            return (boolean) (((CallSite) linkage.get()).getTarget().invokeExact(obj1, obj2));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static void setEntry(Object result, int index, Object value, int label) {
        // Slot 32 fills entry i with a wrapped type and its label; the four argument types must
        // match objectIntObjectIntToVoidType exactly.
        CallLinkage linkage = CallLinkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(32, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectIntObjectIntToVoidType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(32, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(result, index, value, label);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType objectIntObjectIntToVoidType() {
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Object.class, Integer.TYPE);
    }

    private static int getLabel(Object constant) {
        // Slot 33 reads the label stored with an entry from its h.
        CallLinkage linkage = CallLinkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(33, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(33, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(constant));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static h getConstant(Object blocks, int index) {
        // Slot 34 maps a stored index to its h in blocks.
        CallLinkage linkage = CallLinkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(34, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectIntToConstantType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(34, null, e);
            }
        }
        try {
            return (h) (((CallSite) linkage.get()).getTarget().invokeExact(blocks, index));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType objectIntToConstantType() {
        return MethodType.methodType(h.class, Object.class, Integer.TYPE);
    }

    private static int getIndexAtSecond(Object indices, int index) {
        // Slot 35 reads index i while entries are filled, separately from slot 30.
        CallLinkage linkage = CallLinkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(35, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectIntToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(35, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(indices, index));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static void sortPool(Object pool) {
        // Slot 36 sorts a finished d in place.
        CallLinkage linkage = CallLinkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(36, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToVoidType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(36, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(pool);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static h findConstant(Object blocks, Object start) {
        // Slot 37 finds the h for a range's first block.
        CallLinkage linkage = CallLinkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(37, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectPairToConstantType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(37, null, e);
            }
        }
        try {
            return (h) (((CallSite) linkage.get()).getTarget().invokeExact(blocks, start));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType objectPairToConstantType() {
        return MethodType.methodType(h.class, Object.class, Object.class);
    }

    private static h findConstantOther(Object blocks, Object end) {
        // Slot 38 finds the h for a range's last block.
        CallLinkage linkage = CallLinkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(38, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectPairToConstantType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(38, null, e);
            }
        }
        try {
            return (h) (((CallSite) linkage.get()).getTarget().invokeExact(blocks, end));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static int getStart(Object constant) {
        // Slot 39 reads the range start from the first block's h.
        CallLinkage linkage = CallLinkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(39, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(39, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(constant));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static int getEnd(Object constant) {
        // Slot 40 reads the range end from the last block's h.
        CallLinkage linkage = CallLinkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(40, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(40, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(constant));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static int getStartLabel(Object constant) {
        // Slot 41 reads the start label that isWithinRange subtracts.
        CallLinkage linkage = CallLinkage.cells.get(41);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(41, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(41, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(constant));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static h findConstantStart(Object blocks, Object block) {
        // Slot 42 finds the h for the first block during the span check.
        CallLinkage linkage = CallLinkage.cells.get(42);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(42, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectPairToConstantType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(42, null, e);
            }
        }
        try {
            return (h) (((CallSite) linkage.get()).getTarget().invokeExact(blocks, block));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static int getEndLabel(Object constant) {
        // Slot 43 reads the end label that isWithinRange compares.
        CallLinkage linkage = CallLinkage.cells.get(43);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(43, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectToIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(43, null, e);
            }
        }
        try {
            return (int) (((CallSite) linkage.get()).getTarget().invokeExact(constant));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static h findConstantEnd(Object blocks, Object end) {
        // Slot 44 is the highest slot in use; adding a helper needs a larger table.
        CallLinkage linkage = CallLinkage.cells.get(44);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(44, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                    objectPairToConstantType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(44, null, e);
            }
        }
        try {
            return (h) (((CallSite) linkage.get()).getTarget().invokeExact(blocks, end));
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    // Call-site linkage manager
    private static final class CallLinkage {
        /**
         * 45 slots, numbered 0 to 44, one per helper. A slot is written at most once and then read
         * without locking.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(45);

        /**
         * Set when linking succeeded; error is then null.
         */
        final Object value;
        /**
         * Set when linking failed, and thrown again by each later get.
         */
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) { this.value = value; this.error = error; }

        /**
         * compareAndSet writes only into an empty slot. When two threads link the same slot at
         * once, the second result is dropped, and both threads use whatever the slot holds
         * afterwards.
         */
        static CallLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        /**
         * Each read of a failed slot throws the same stored error instance.
         */
        Object get() { if (error != null) throw error; return value; }

        /* Bootstrap: build target, validate result, wrap errors */
        static Object site(MethodHandle mh, Object... args) {
            // args are lookup, name, type and data, in bootstrap's order. The result must be a
            // CallSite whose target type equals args[2].
            try {
                Object result = mh.invokeWithArguments(args);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                // The type must match exactly because every helper calls invokeExact on the
                // target.
                if (!((CallSite) result).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return result;
            } catch (Error e) { throw e; }
            catch (Throwable e) { throw new BootstrapMethodError(e); }
        }

        /* Bootstrap: constant — rebind to result type */
        static Object constant(MethodHandle mh, Object... args) {
            try {
                // Requires a handle with at least two parameters whose first is a Lookup, so it
                // cannot be used with a handle of another shape.
                if (mh.type().parameterCount() < 2 || mh.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                Object val = mh.invokeWithArguments(args);
                // Passing the value through identity on the class in args[2] converts it to that
                // class, or throws if it cannot.
                return MethodHandles.identity((Class<?>) args[2]).invoke(val);
            } catch (Error e) { throw e; }
            catch (Throwable e) { throw new BootstrapMethodError(e); }
        }

        /* Linkage failure: unwrap cause or construct standard error */
        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned as it is. Otherwise the exception kind picks the
            // error: for example, NoSuchMethodException becomes NoSuchMethodError with the same
            // message, and an unlisted kind becomes IncompatibleClassChangeError.
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError err = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) err = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) err = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) err = new NoSuchFieldError(e.getMessage());
            // The cause is the original cause when one exists, otherwise the exception itself.
            err.initCause(e.getCause() == null ? e : e.getCause());
            return err;
        }

        /**
         * The cast to T is erased, so any throwable leaves unchanged and unwrapped. The
         * RuntimeException return type lets callers write throw pass(e) to satisfy the compiler.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T { throw (T) e; }
    }
}
