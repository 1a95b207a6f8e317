/*
 * Runs a worklist pass over the blocks of a method: each block's instructions are replayed over a
 * starting frame, and the resulting frame is offered to each successor block, with changed
 * successors queued for another visit. The public entry builds one instance per call and drains
 * the worklist from the method's start index until polling returns a negative label, then finishes
 * and returns the result object. Every operation on the method, blocks, frames and instructions
 * goes through a private static helper. Each helper links a CallSite once through the bootstrap
 * method and caches it, or the LinkageError raised while linking it, in its own slot of the shared
 * CallLinkage.cells array. The bootstrap derives a class, a member name and a descriptor from its
 * string arguments and binds a static or virtual method handle as a constant call site.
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
 * Each instance serves a single run: its fields are set once in the private constructor and then
 * read by drain and processBlock, and only the static entry a creates instances, each drained
 * right away.
 */
public final class p {

    // Fields ============================

    private final C method;

    /**
     * Block list obtained from the method through blockListOf; processBlock looks each block up in
     * it by label.
     */
    private final d blocks;

    /**
     * Result object built from the method; processBlock reads each block's starting frame from it,
     * records instructions into it, and offers successor frames to it through merge, and drain
     * returns it after finish.
     */
    private final q result;

    /**
     * Bit array returned by newWorklist for blockCount blocks; markPending, markSuccessor and
     * pollWorklist all take it as their first argument, with block labels as the index.
     */
    private final int[] worklist;

    // Constructors ======================

    private p(final C method) {
        // A null method is rejected here, before any call site is linked and before any field is
        // set.
        if (method == null) throw new NullPointerException(s$r.m(""));
        // The block list and its count are fetched first because the worklist array is sized from
        // the count.
        final d blocks = p.blockListOf(method);
        final int blockCount = p.blockCount(blocks);
        this.method = method;
        this.blocks = blocks;
        this.result = new q(method);
        this.worklist = p.newWorklist(blockCount);
    }

    // Interfaces ========================

    public static q a(final C method) {
        // A fresh instance per call means worklist and result never carry over between methods;
        // only the static call-site cache in CallLinkage is shared between calls.
        return new p(method).drain();
    }

    // Instance methods ==================

    private q drain() {
        // Iteration starts at the label from getStartIndex; if that is negative, the loop body is
        // skipped and only finish runs before the result is returned.
        int blockLabel = p.getStartIndex(this.method);
        while (blockLabel >= 0) {
            // markPending receives the label about to be processed before processBlock runs, and
            // so before processBlock can call markSuccessor on the same array.
            p.markPending(this.worklist, blockLabel);
            this.processBlock(blockLabel);
            // pollWorklist always scans from index 0, and the loop ends once it returns a negative
            // value; labels enter the array here only through markPending and markSuccessor.
            blockLabel = p.pollWorklist(this.worklist, 0);
        }
        // finish runs once per run, after the worklist is exhausted and before the result is
        // handed back.
        p.finish(this.result);
        return this.result;
    }

    /**
     * Replays one block's instructions over its starting frame and passes the outcome to each
     * successor. Example: in a split block with three instructions, instructions 0 and 1 update
     * the frame from getFrame; the frame is then flushed and copied, and instruction 2 updates
     * only the copy. The successor whose label equals getLabel(block) receives the copy, and every
     * other successor receives the flushed original.
     */
    private void processBlock(int blockLabel) {
        final q result = this.result;
        // address keeps the frame obtained for this label; it stays the frame handed to the other
        // successors even after currentFrame has been replaced by a copy.
        A address = p.getFrame(result, blockLabel);
        A currentFrame = address;
        b block = p.getBlockByLabel(this.blocks, blockLabel);
        final n insnList = p.getInsns(block);
        final int insnCount = p.size(insnList);
        // isSplitBlock is tested first, so lastInsn and resultOf are called only for blocks where
        // it holds; both tests must pass for the block to be handled as split.
        final boolean split = p.isSplitBlock(block) && p.resultOf(p.lastInsn(insnList)) != null;
        // With zero instructions this is -1, so the loop body never runs and the starting frame
        // goes straight to finishFrame.
        final int lastInsnIndex = insnCount - 1;
        for (int insnIndex = 0; insnIndex < insnCount; insnIndex++) {
            // Only in a split block and only just before its last instruction: the frame shared
            // with address is flushed, and work continues on a copy, so the last instruction's
            // effect reaches currentFrame alone.
            if (split && insnIndex == lastInsnIndex) {
                p.flush(currentFrame);
                currentFrame = p.copyFrame(currentFrame);
            }
            final k insn = p.getInsn(insnList, insnIndex);
            final u result2 = p.getResult(insn);
            // An instruction with no result can only copy an existing entry: the frame changes
            // only when there is a source member and the frame already holds a non-null entry at
            // that member's index.
            if (result2 == null) {
                final u sourceMember = p.getSourceMember(insn);
                // getAt is a presence test on the index from getIndex; the value actually put
                // comes from getAtIndex with the index from getIndexOf, which are separately
                // linked helpers.
                if (sourceMember != null && p.getAt(currentFrame, p.getIndex(sourceMember)) != null) {
                    p.put(currentFrame, p.getAtIndex(currentFrame, p.getIndexOf(sourceMember)));
                }
            } else {
                // The result is canonicalized before lookup, so find, findByOwner, record and
                // putMember all receive the same canonical member.
                final u canonicalized = p.canonical(result2);
                // If find already yields the same member, the instruction is neither recorded nor
                // put again, so a repeated visit leaves the frame and the result unchanged for
                // that instruction.
                if (!p.isSameMember(canonicalized, p.find(currentFrame, canonicalized))) {
                    // An existing entry with the same owner but a different type is removed before
                    // the new member is put; an entry with an equal type is left in place, and a
                    // null lookup removes nothing.
                    final u overlapping = p.findByOwner(currentFrame, p.getOwner(canonicalized));
                    if (overlapping != null && p.getType(overlapping) != p.getTypeOf(canonicalized)) {
                        p.remove(currentFrame, overlapping);
                    }
                    // record receives the instruction and the canonical member before putMember
                    // updates the frame.
                    p.record(result, insn, canonicalized);
                    p.putMember(currentFrame, canonicalized);
                }
            }
        }
        // finishFrame runs on currentFrame after the last instruction and before any successor
        // sees it; in a non-split block currentFrame is the same object as address.
        p.finishFrame(currentFrame);
        final com.android.dx.f.p successors = p.getSuccessors(block);
        final int successorCount = p.sizeOf(successors);
        // The block's own label is the one successor label that receives currentFrame below.
        final int splitLabel = p.getLabel(block);
        for (int i = 0; i < successorCount; i++) {
            final int successorLabel = p.successorAt(successors, i);
            // Only a successor whose label equals getLabel(block) gets currentFrame; in a split
            // block every other successor gets address, the frame as it stood before the last
            // instruction.
            final boolean aSplit = successorLabel == splitLabel;
            final A destFrame = aSplit ? currentFrame : address;
            // A successor is queued through markSuccessor only when merge returns true; on false
            // it is not marked at this point.
            if (p.merge(result, successorLabel, destFrame)) {
                p.markSuccessor(this.worklist, successorLabel);
            }
        }
    }

    // Decodes the target class, name and descriptor from the encoded data and links a constant call site.
    private static Object bootstrap(final MethodHandles.Lookup lookup, final String key, final MethodType type, final String encoded) {
        Exception exception = null;
        boolean success = false;
        // success is set true at the top of each attempt, so after a failure continue re-tests the
        // condition and leaves the loop: exactly one attempt is made, and a failure ends in
        // BootstrapMethodError.
        while (!success) {
            MethodHandle handle;
            try {
                success = true;
                // These four ints are the running key-stream state for every character; they are
                // never reset between 8-char groups, so each group depends on all the rounds
                // before it.
                int address = 0;
                int blockLabel = 0;
                int insnCount = 0;
                int successorCount = 0;
                // The first eight chars of key are packed pairwise into four ints with the later
                // char in the high half, e.g. chars 0x0041 and 0x0042 give 0x00420041; a key
                // shorter than eight chars throws, which ends linking with BootstrapMethodError.
                final int[] keys = new int[4];
                final char[] chars = key.toCharArray();
                keys[0] = (chars[1] << 16 | chars[0]);
                keys[1] = (chars[3] << 16 | chars[2]);
                keys[2] = (chars[5] << 16 | chars[4]);
                keys[3] = (chars[7] << 16 | chars[6]);
                final char[] initialChars = encoded.toCharArray();
                for (int charIndex = 0, charsLength = initialChars.length; charIndex < charsLength; charIndex++) {
                    // Before positions 0, 8, 16 and so on, the state advances by 48 rounds, each
                    // adding key word keyIndex % 4 plus keyIndex itself.
                    if (charIndex % 8 == 0) {
                        for (int keyIndex = 0; keyIndex <= 47; keyIndex++) {
                            // address and blockLabel feed each other, and successorCount and
                            // insnCount feed each other; int overflow wraps silently, which the
                            // mixing relies on.
                            address += blockLabel + (blockLabel << 6 ^ blockLabel >> 8) + (keys[keyIndex % 4] + keyIndex);
                            blockLabel += address + (address << 6 ^ address >> 8) + (keys[keyIndex % 4] + keyIndex);
                            successorCount += insnCount + (insnCount << 6 ^ insnCount >> 8) + (keys[keyIndex % 4] + keyIndex);
                            insnCount += successorCount + (successorCount << 6 ^ successorCount >> 8) + (keys[keyIndex % 4] + keyIndex);
                        }
                    }
                    // Positions 0 and 4 of each group XOR the high 16 bits of blockLabel, 1 and 5
                    // the low 16 bits of address (the char cast drops the rest), 2 and 6 the high
                    // half of insnCount, and 3 and 7 the low half of successorCount.
                    switch (charIndex % 8) {
                        case 0:
                            initialChars[charIndex] = (char) (initialChars[charIndex] ^ blockLabel >> 16);
                            break;
                        case 1:
                            initialChars[charIndex] = (char) (initialChars[charIndex] ^ address);
                            break;
                        case 2:
                            initialChars[charIndex] = (char) (initialChars[charIndex] ^ insnCount >> 16);
                            break;
                        case 3:
                            initialChars[charIndex] = (char) (initialChars[charIndex] ^ successorCount);
                            break;
                        case 4:
                            initialChars[charIndex] = (char) (initialChars[charIndex] ^ blockLabel >> 16);
                            break;
                        case 5:
                            initialChars[charIndex] = (char) (initialChars[charIndex] ^ address);
                            break;
                        case 6:
                            initialChars[charIndex] = (char) (initialChars[charIndex] ^ insnCount >> 16);
                            break;
                        case 7:
                            initialChars[charIndex] = (char) (initialChars[charIndex] ^ successorCount);
                            break;
                    }
                }
                // Layout after XOR: char 0 is the kind, char 1 the class-name length, and the
                // class name starts at index 2; Class.forName resolves it with this class's
                // defining loader.
                final Class<?> clazz = Class.forName(new String(initialChars, 2, initialChars[1]));
                final int kind = initialChars[0];
                MethodHandle constant = null;
                // Kind 184 selects findStatic; any other value selects findVirtual, whose handle
                // takes the receiver as an extra first parameter.
                switch (kind) {
                    case 184:
                        // Example: with a class-name length of 5 the name occupies indices 2 to 6,
                        // the member-name length sits at index 7 and the member name starts at
                        // index 8; the descriptor runs from after the member name to the end.
                        int methodNameIndex = initialChars[1] + 3;
                        int methodNameLength = initialChars[methodNameIndex - 1];
                        final String methodName = new String(initialChars, methodNameIndex, methodNameLength);
                        int methodTypeIndex = methodNameIndex + methodNameLength;
                        int methodTypeLength = initialChars.length - methodTypeIndex;
                        final String methodTypeName = new String(initialChars, methodTypeIndex, methodTypeLength);
                        // The descriptor is resolved against this class's loader, so every type it
                        // names must be visible there.
                        final MethodType methodType = MethodType.fromMethodDescriptorString(methodTypeName, p.class.getClassLoader());
                        constant = lookup.findStatic(clazz, methodName, methodType);
                        break;
                    default:
                        int virtualMethodNameIndex = initialChars[1] + 3;
                        int virtualMethodNameLength = initialChars[virtualMethodNameIndex - 1];
                        final String virtualMethodName = new String(initialChars, virtualMethodNameIndex, virtualMethodNameLength);
                        int virtualMethodTypeIndex = virtualMethodNameIndex + virtualMethodNameLength;
                        int virtualMethodTypeLength = initialChars.length - virtualMethodTypeIndex;
                        final String virtualMethodTypeName = new String(initialChars, virtualMethodTypeIndex, virtualMethodTypeLength);
                        final MethodType virtualMethodType = MethodType.fromMethodDescriptorString(virtualMethodTypeName, p.class.getClassLoader());
                        constant = lookup.findVirtual(clazz, virtualMethodName, virtualMethodType);
                        break;
                }
                // asType adapts the handle to the call site's type; a mismatch throws
                // WrongMethodTypeException, which the catch below handles like any other failure.
                handle = constant.asType(type);
            }
            catch (final Exception e) {
                exception = e;
                continue;
            }
            // A constant call site keeps this target for good, so each linked helper dispatches to
            // one fixed method.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0. Every helper follows this pattern: read its cell; if empty, link a call site through
     * the bootstrap handle with the helper's MethodType and store it with keep; then invoke the
     * target with invokeExact. A LinkageError while linking is stored instead, so later calls
     * rethrow that same error from get without retrying.
     */
    private static d blockListOf(final Object target) {
        CallLinkage linkage = CallLinkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(0, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToBlockList(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact demands an exact type match, Object in and d out, which site has already
            // checked against the MethodType passed as args[2].
            return (d) ((CallSite) linkage.get()).getTarget().invokeExact(target);
        }
        catch (final Throwable problemwut) {
            // pass rethrows any Throwable unchanged, checked ones included; the throw keyword is
            // only there for the compiler's flow analysis.
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 1 caches the handle to the bootstrap method itself, which every other helper passes to
     * site; a failed lookup is turned into a LinkageError by failure and cached the same way.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linkage = CallLinkage.cells.get(1);
        if (linkage == null) {
            try {
                // A lookup created inside this class can reach the private static bootstrap, whose
                // type must equal bootstrapType exactly.
                linkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(p.class, "", p.bootstrapType()), null);
            }
            catch (final ReflectiveOperationException e) {
                linkage = CallLinkage.keep(1, null, CallLinkage.failure(e));
            }
            catch (final LinkageError e2) {
                linkage = CallLinkage.keep(1, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Mirrors bootstrap's parameters in order: lookup, key string, call-site type and encoded
     * string, returning Object.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * Call-site type for blockListOf: one Object argument, d result.
     */
    private static MethodType objectToBlockList() {
        return MethodType.methodType(d.class, Object.class);
    }

    /**
     * Slot 2; the same object-to-int shape is used by getStartIndex, size, getIndex, getIndexOf,
     * getType, getTypeOf, sizeOf and getLabel, each with its own slot and hence its own linked
     * target.
     */
    private static int blockCount(final Object target) {
        CallLinkage linkage = CallLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(2, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToInt(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(2, null, e);
            }
        }
        try {
            // The (int) cast fixes invokeExact's return type as int; without it the call would be
            // typed to return Object and fail the exact match.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(target);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Shared call-site type for every helper that takes one Object and returns int.
     */
    private static MethodType objectToInt() {
        return MethodType.methodType(Integer.TYPE, Object.class);
    }

    /**
     * Slot 3; takes the block count and returns the bit array the constructor stores as worklist.
     */
    private static int[] newWorklist(final int blockCount) {
        CallLinkage linkage = CallLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(3, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.intToIntArray(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(3, null, e);
            }
        }
        try {
            return (int[]) ((CallSite) linkage.get()).getTarget().invokeExact(blockCount);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType intToIntArray() {
        return MethodType.methodType(int[].class, Integer.TYPE);
    }

    /**
     * Slot 4; supplies drain with its first label.
     */
    private static int getStartIndex(final Object target) {
        CallLinkage linkage = CallLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(4, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToInt(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(4, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(target);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 5; drain always passes 0 as the index, and a negative return ends the drain loop.
     */
    private static int pollWorklist(final int[] bits, final int index) {
        CallLinkage linkage = CallLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(5, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.intArrayIntToInt(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(5, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(bits, index);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType intArrayIntToInt() {
        return MethodType.methodType(Integer.TYPE, int[].class, Integer.TYPE);
    }

    /**
     * Slot 6; the void call site is invoked without a cast, so invokeExact is typed as returning
     * void.
     */
    private static void markPending(final int[] bits, final int index) {
        CallLinkage linkage = CallLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(6, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.intArrayIntToVoid(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(6, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(bits, index);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Shared by markPending and markSuccessor, which take the bit array and a label.
     */
    private static MethodType intArrayIntToVoid() {
        return MethodType.methodType(Void.TYPE, int[].class, Integer.TYPE);
    }

    /**
     * Slot 7; called once per run, on the result, after the worklist is empty.
     */
    private static void finish(final Object target) {
        CallLinkage linkage = CallLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(7, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToVoid(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(7, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectToVoid() {
        return MethodType.methodType(Void.TYPE, Object.class);
    }

    /**
     * Slot 8; processBlock gets each label's starting frame from the result object through it.
     */
    private static A getFrame(final Object target, final int index) {
        CallLinkage linkage = CallLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(8, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectIntToFrame(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(8, null, e);
            }
        }
        try {
            return (A) ((CallSite) linkage.get()).getTarget().invokeExact(target, index);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectIntToFrame() {
        return MethodType.methodType(A.class, Object.class, Integer.TYPE);
    }

    /**
     * Slot 9; looks a block up in the block list by label.
     */
    private static b getBlockByLabel(final Object target, final int blockLabel) {
        CallLinkage linkage = CallLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(9, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectIntToBlock(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(9, null, e);
            }
        }
        try {
            return (b) ((CallSite) linkage.get()).getTarget().invokeExact(target, blockLabel);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectIntToBlock() {
        return MethodType.methodType(b.class, Object.class, Integer.TYPE);
    }

    /**
     * Slot 10; its list is read by size, lastInsn and getInsn.
     */
    private static n getInsns(final Object target) {
        CallLinkage linkage = CallLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(10, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToInsnList(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(10, null, e);
            }
        }
        try {
            return (n) ((CallSite) linkage.get()).getTarget().invokeExact(target);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectToInsnList() {
        return MethodType.methodType(n.class, Object.class);
    }

    /**
     * Slot 11; its value bounds the instruction loop in processBlock and sets lastInsnIndex.
     */
    private static int size(final Object target) {
        CallLinkage linkage = CallLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(11, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToInt(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(11, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(target);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 12; the first half of the split test, evaluated before lastInsn.
     */
    private static boolean isSplitBlock(final Object target) {
        CallLinkage linkage = CallLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(12, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToBoolean(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(12, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(target);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectToBoolean() {
        return MethodType.methodType(Boolean.TYPE, Object.class);
    }

    /**
     * Slot 13; applied to the last instruction, and a non-null value completes the split test.
     */
    private static u resultOf(final Object target) {
        CallLinkage linkage = CallLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(13, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToMember(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(13, null, e);
            }
        }
        try {
            return (u) ((CallSite) linkage.get()).getTarget().invokeExact(target);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectToMember() {
        return MethodType.methodType(u.class, Object.class);
    }

    /**
     * Slot 14; reached only for blocks where isSplitBlock held.
     */
    private static k lastInsn(final Object target) {
        CallLinkage linkage = CallLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(14, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToInsn(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(14, null, e);
            }
        }
        try {
            return (k) ((CallSite) linkage.get()).getTarget().invokeExact(target);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectToInsn() {
        return MethodType.methodType(k.class, Object.class);
    }

    /**
     * Slot 15; runs on the frame only in split blocks, just before it is copied.
     */
    private static void flush(final Object target) {
        CallLinkage linkage = CallLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(15, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToVoid(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(15, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 16; its return value becomes currentFrame for the last instruction only.
     */
    private static A copyFrame(final Object target) {
        CallLinkage linkage = CallLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(16, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToFrame(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(16, null, e);
            }
        }
        try {
            return (A) ((CallSite) linkage.get()).getTarget().invokeExact(target);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectToFrame() {
        return MethodType.methodType(A.class, Object.class);
    }

    /**
     * Slot 17; called once per instruction index, in ascending order.
     */
    private static k getInsn(final Object target, final int i) {
        CallLinkage linkage = CallLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(17, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectIntToInsn(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(17, null, e);
            }
        }
        try {
            return (k) ((CallSite) linkage.get()).getTarget().invokeExact(target, i);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectIntToInsn() {
        return MethodType.methodType(k.class, Object.class, Integer.TYPE);
    }

    /**
     * Slot 18; a null value sends an instruction down the copy branch of processBlock.
     */
    private static u getResult(final Object insn) {
        CallLinkage linkage = CallLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(18, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToMember(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(18, null, e);
            }
        }
        try {
            return (u) ((CallSite) linkage.get()).getTarget().invokeExact(insn);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 19; consulted only when getResult is null, and a null value skips the copy.
     */
    private static u getSourceMember(final Object insn) {
        CallLinkage linkage = CallLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(19, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToMember(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(19, null, e);
            }
        }
        try {
            return (u) ((CallSite) linkage.get()).getTarget().invokeExact(insn);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 20; used only as a presence test, and the copy happens only for a non-null entry.
     */
    private static u getAt(final Object frame, final int index) {
        CallLinkage linkage = CallLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(20, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectIntToMember(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(20, null, e);
            }
        }
        try {
            return (u) ((CallSite) linkage.get()).getTarget().invokeExact(frame, index);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectIntToMember() {
        return MethodType.methodType(u.class, Object.class, Integer.TYPE);
    }

    /**
     * Slot 21; supplies the index tested by getAt, while getIndexOf in slot 24 supplies the index
     * read by getAtIndex.
     */
    private static int getIndex(final Object member) {
        CallLinkage linkage = CallLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(21, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToInt(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(21, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(member);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 22; the object-object-to-void shape is shared with remove and putMember, each linked
     * separately.
     */
    private static void put(final Object frame, final Object member) {
        CallLinkage linkage = CallLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(22, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectObjectToVoid(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(22, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(frame, member);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectObjectToVoid() {
        return MethodType.methodType(Void.TYPE, Object.class, Object.class);
    }

    /**
     * Slot 23; its value is what put stores in the frame.
     */
    private static u getAtIndex(final Object frame, final int index) {
        CallLinkage linkage = CallLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(23, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectIntToMember(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(23, null, e);
            }
        }
        try {
            return (u) ((CallSite) linkage.get()).getTarget().invokeExact(frame, index);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 24; index passed to getAtIndex.
     */
    private static int getIndexOf(final Object member) {
        CallLinkage linkage = CallLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(24, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToInt(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(24, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(member);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 25; applied once per result-bearing instruction before any frame lookup.
     */
    private static u canonical(final Object member) {
        CallLinkage linkage = CallLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(25, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToMember(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(25, null, e);
            }
        }
        try {
            return (u) ((CallSite) linkage.get()).getTarget().invokeExact(member);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 26; compares the canonical member with find's answer, which may be null.
     */
    private static boolean isSameMember(final Object member, final Object other) {
        CallLinkage linkage = CallLinkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(26, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectObjectToBoolean(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(26, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(member, other);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectObjectToBoolean() {
        return MethodType.methodType(Boolean.TYPE, Object.class, Object.class);
    }

    /**
     * Slot 27; looks up the canonical member in the current frame.
     */
    private static u find(final Object frame, final Object member) {
        CallLinkage linkage = CallLinkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(27, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectObjectToMember(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(27, null, e);
            }
        }
        try {
            return (u) ((CallSite) linkage.get()).getTarget().invokeExact(frame, member);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectObjectToMember() {
        return MethodType.methodType(u.class, Object.class, Object.class);
    }

    /**
     * Slot 28; a null return means no entry with that owner, so nothing is removed.
     */
    private static u findByOwner(final Object frame, final Object owner) {
        CallLinkage linkage = CallLinkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(28, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectObjectToMember(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(28, null, e);
            }
        }
        try {
            return (u) ((CallSite) linkage.get()).getTarget().invokeExact(frame, owner);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 29; returns an o, which is passed as Object to findByOwner.
     */
    private static o getOwner(final Object member) {
        CallLinkage linkage = CallLinkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(29, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToOperand(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(29, null, e);
            }
        }
        try {
            return (o) ((CallSite) linkage.get()).getTarget().invokeExact(member);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectToOperand() {
        return MethodType.methodType(o.class, Object.class);
    }

    /**
     * Slot 30; applied to the existing entry and compared by int equality with getTypeOf, slot 31,
     * applied to the new member.
     */
    private static int getType(final Object member) {
        CallLinkage linkage = CallLinkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(30, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToInt(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(30, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(member);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static int getTypeOf(final Object other) {
        CallLinkage linkage = CallLinkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(31, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToInt(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(31, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(other);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 32; drops the conflicting entry before putMember adds the new one.
     */
    private static void remove(final Object frame, final Object member) {
        CallLinkage linkage = CallLinkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(32, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectObjectToVoid(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(32, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(frame, member);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 33; takes three Object arguments: result, instruction and canonical member.
     */
    private static void record(final Object target, final Object insn, final Object member) {
        CallLinkage linkage = CallLinkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(33, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectObjectObjectToVoid(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(33, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, insn, member);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectObjectObjectToVoid() {
        return MethodType.methodType(Void.TYPE, Object.class, Object.class, Object.class);
    }

    /**
     * Slot 34; adds the canonical member to the frame after record.
     */
    private static void putMember(final Object frame, final Object member) {
        CallLinkage linkage = CallLinkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(34, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectObjectToVoid(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(34, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(frame, member);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 35; runs once per processBlock call, after the instruction loop.
     */
    private static void finishFrame(final Object frame) {
        CallLinkage linkage = CallLinkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(35, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToVoid(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(35, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(frame);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 36; the returned list is read only through sizeOf and successorAt.
     */
    private static com.android.dx.f.p getSuccessors(final Object block) {
        CallLinkage linkage = CallLinkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(36, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToIntList(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(36, null, e);
            }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linkage.get()).getTarget().invokeExact(block);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectToIntList() {
        return MethodType.methodType(com.android.dx.f.p.class, Object.class);
    }

    private static int sizeOf(final Object list) {
        CallLinkage linkage = CallLinkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(37, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToInt(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(37, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(list);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 38; compared with each successor label to choose currentFrame over address.
     */
    private static int getLabel(final Object block) {
        CallLinkage linkage = CallLinkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(38, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectToInt(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(38, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(block);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Slot 39; called with indices from 0 up to sizeOf minus one.
     */
    private static int successorAt(final Object list, final int index) {
        CallLinkage linkage = CallLinkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(39, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectIntToInt(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(39, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(list, index);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectIntToInt() {
        return MethodType.methodType(Integer.TYPE, Object.class, Integer.TYPE);
    }

    /**
     * Slot 40; its boolean alone decides whether the successor label is marked.
     */
    private static boolean merge(final Object target, final int blockLabel, final Object frame) {
        CallLinkage linkage = CallLinkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(40, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.objectIntObjectToBoolean(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(40, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(target, blockLabel, frame);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    private static MethodType objectIntObjectToBoolean() {
        return MethodType.methodType(Boolean.TYPE, Object.class, Integer.TYPE, Object.class);
    }

    /**
     * Slot 41, the last of the 42 cells.
     */
    private static void markSuccessor(final int[] bits, final int i) {
        CallLinkage linkage = CallLinkage.cells.get(41);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(41, CallLinkage.site(p.bootstrapHandle(), MethodHandles.lookup(), "", p.intArrayIntToVoid(), ""), null);
            }
            catch (final LinkageError e) {
                linkage = CallLinkage.keep(41, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(bits, i);
        }
        catch (final Throwable problemwut) {
            throw CallLinkage.pass(problemwut);
        }
    }

    /**
     * Holds either one linked value or one LinkageError per helper slot; cells is static, so each
     * slot is linked once per loaded class and shared by all instances and threads.
     */
    private static final class CallLinkage
    {
        /**
         * Forty-two slots, indexed 0 to 41, one per helper; adding a helper needs a new index and
         * a larger array.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(42);

        final Object value;

        /**
         * Non-null means linking failed for this slot; get then rethrows it on every call.
         */
        final LinkageError error;

        /**
         * compareAndSet only fills an empty slot, so when two threads link at once the first
         * stored entry wins, and both return what the cell holds afterwards rather than their own
         * object.
         */
        static CallLinkage keep(final int n, final Object k, final LinkageError v) {
            CallLinkage.cells.compareAndSet(n, null, new CallLinkage(k, v));
            return CallLinkage.cells.get(n);
        }

        CallLinkage(final Object k, final LinkageError v) {
            this.value = k;
            this.error = v;
        }

        /**
         * The stored error is thrown as is, so every caller after a failed link sees the same
         * LinkageError instance.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with args in order lookup, name, type and encoded string; args[2] is
         * the expected MethodType, and a call site whose target type differs is rejected.
         */
        static Object site(final MethodHandle boot, final Object... args) {
            try {
                final Object r = boot.invokeWithArguments(args);
                if (!(r instanceof CallSite)) throw new ClassCastException();

                final CallSite cs = (CallSite) r;
                if (!cs.getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return cs;
            } catch (Error e) {
                // Errors pass through unchanged; any other Throwable, including the
                // ClassCastException and WrongMethodTypeException raised above, is wrapped in
                // BootstrapMethodError.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(final MethodHandle boot, final Object... args) {
            try {
                if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                final MethodHandle f = MethodHandles.identity((Class<?>) args[2]);
                return f.invoke(boot.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError: a LinkageError cause is returned as
         * is, IllegalAccessException, NoSuchMethodException and NoSuchFieldException become
         * IllegalAccessError, NoSuchMethodError and NoSuchFieldError, and any other kind becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(final ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();

            LinkageError f;
            f = new IncompatibleClassChangeError(e.getMessage());

            if (e instanceof IllegalAccessException)
                f = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                f = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                f = new NoSuchFieldError(e.getMessage());

            // The new error's cause is the original's cause when present, otherwise the original
            // exception itself.
            f.initCause((e.getCause() != null) ? e.getCause() : e);
            return f;
        }

        /**
         * The unchecked cast to the type parameter lets a checked Throwable be thrown without a
         * throws clause; the method never returns, and its RuntimeException return type lets
         * callers write throw pass(x).
         */
        static <T extends Throwable> RuntimeException pass(final Throwable x) throws T {
            throw (T) x;
        }
    }
}
