/*
 * Runs a worklist pass over the blocks of a graph until no block's start state changes any more.
 * Each block's start frame is read from a result object, its instructions are applied to that
 * frame, and the end frame is merged into every successor; each successor whose state changed is
 * queued again. Every operation on the graph, blocks, frames and result goes through a private
 * static helper that links a call site on first use through this class's bootstrap method. Linked
 * call sites are cached in one shared slot table, so each helper links at most once per slot.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Walks the blocks of a method with a worklist, records the assignments
 * made by each instruction and merges the resulting state into the
 * successors of each block until no start state changes any more.
 */
public class v {

    /** source of the blocks */
    private final Q source;

    /** blocks of the source, indexed by block index */
    private final ArrayList<K> blocks;

    /** collected results */
    private final w result;

    /** worklist of block indices */
    private final BitSet worklist;

    /**
     * Builds a new instance for each graph and runs it once, so each call gets its own worklist
     * and its own result object.
     */
    public static w a(Q graph) {
        v allocator = new v(graph);
        return allocator.process();
    }

    /**
     * Rejects a null graph before any helper touches it. Blocks are ordered once here, and the
     * ordered list is kept for index lookups in processBlock.
     */
    private v(Q source) {
        if (source == null) {
            throw new NullPointerException(d$k.P(""));
        }

        ArrayList<K> ordered = orderedBlocks(source);
        this.source = source;
        this.blocks = ordered;
        this.result = new w(source);
        // Takes its initial capacity from the ordered block count; a BitSet grows if a higher bit
        // is set later.
        this.worklist = new BitSet(sizeOf(ordered));
    }

    /**
     * Drives the pass to a fixed point and then finalises the result exactly once; the result
     * object is shared with every processBlock call.
     */
    private w process() {
        // Process blocks until the worklist is empty
        if (blockCount(source) > 0) {
            // The first block processed is the index returned for the source by lastIndex, not a
            // worklist entry. After that, the next index comes from the worklist helper called
            // with 0, and the loop stops once that helper returns a negative value. The bit is
            // cleared before processing, so a block that is its own successor can queue itself
            // again.
            for (int live = lastIndex(source); live >= 0; live = nextSetBit(worklist, 0)) {
                clearBit(worklist, live);
                processBlock(live);
            }

        }

        // Reached even when the graph has zero blocks and the loop was skipped, so an empty graph
        // still yields a finished result.
        finish(result);
        return result;
    }

    /**
     * Processes a single block and enqueues the successors whose
     * start state changed.
     *
     * @param blockLabel index of the block to process
     */
    private void processBlock(int blockLabel) {
        // The start frame is read from the same result object that updateFrame writes for
        // successors, and it is changed in place by the loop below.
        com.android.dx.d.b.A frame = frameAt(result, blockLabel);
        K block = (K) elementAt(blocks, blockLabel);

        List<O> instructions = instructionsOf(block);
        int insnCount = instructions.size();

        // The exit block is recognised by index and returns before any frame work, so nothing is
        // recorded for it or merged out of it.
        if (blockLabel == exitIndex(source))
            return;    // nothing to do for the exit block

        // When the last instruction has a non-empty list and a result,
        // successors other than the primary one see the state from before it.
        O lastInsn = (O) instructions.get(insnCount - 1);
        // A split is needed only if both hold: the parse context of the last instruction reports a
        // nonzero b(), and memberOf gives a non-null member. The line above needs a non-exit block
        // to hold at least one instruction, since get(-1) on an empty list throws
        // IndexOutOfBoundsException.
        boolean backupAndRestore = (parseContextOf(insnOf(lastInsn)).b() != 0) &&
            memberOf(lastInsn) != null;
        // Only the final instruction can trigger the split. For example, with three instructions
        // the split happens just before index 2, so indices 0 and 1 affect the frame that every
        // successor sees.
        int moveResultPseudoInsnIndex = insnCount - 1;

        // State handed to successors other than the primary one.
        com.android.dx.d.b.A frameBeforeMoveResult = frame;

        for (int insnIndex = 0; insnIndex < insnCount; insnIndex++) {
            // At the split point the current frame is flushed and left as the state for
            // non-primary successors. Work then goes on in a copy, so the last instruction's
            // effects reach only the primary successor.
            if (backupAndRestore && insnIndex == moveResultPseudoInsnIndex) {
                // Freeze the current frame and continue on a copy.
                flushFrame(frame);
                // frameBeforeMoveResult still refers to the flushed original frame. Without the
                // split, both variables stay the same object and every successor receives
                // identical state.
                frame = copyFrame(frame);
            }

            O pair = (O) instructions.get(insnIndex);
            // A non-null direct member sends the instruction down the recording path below. A null
            // member sends it to the fallback, which can only adjust the frame.
            com.android.dx.d.b.u ins = directMember(pair);

            if (ins == null) {
                // Otherwise fall back to the source member.
                ins = sourceMember(pair);
                // Stores a slot only when the frame already has an entry at indexOfMember of the
                // source member. The stored slot is fetched by registerIndex, a separate lookup
                // from the index just tested.
                if (ins != null && frameMember(frame, indexOfMember(ins)) != null) {
                    com.android.dx.d.b.u newSlot = frameSlot(frame, registerIndex(ins));
                    frameStore(frame, newSlot);
                }
                // Fallback instructions are never passed to recordMember, so they leave no entry
                // in the result.
                continue;
            }

            // Every later lookup and store uses the interned member rather than the raw one.
            com.android.dx.d.b.u insWithNewReg = internMember(ins);
            // When the frame already holds a matching entry, nothing is recorded or added. This
            // makes repeated visits to an unchanged block side-effect free, which lets the
            // worklist settle.
            if (sameMember(insWithNewReg, frameLookup(frame, insWithNewReg)))
                continue;

            // Searches the frame by the member's operand. A hit whose index equals typeIndexOf of
            // the new member is left in place.
            com.android.dx.d.b.u conflicting = frameFind(frame, operandOf(insWithNewReg));

            // Replaces the conflicting entry before the add below, so frameAdd sees the frame
            // after the replacement.
            if (conflicting != null && indexOf(conflicting) != typeIndexOf(insWithNewReg))
                frameReplace(frame, conflicting);

            // Records the pairing of instruction and member in the result before the frame is
            // updated with the same member.
            recordMember(result, pair, insWithNewReg);
            frameAdd(frame, insWithNewReg);
        }

        // Commits once, after all instructions. When the block was split, this commits the copy
        // that the primary successor gets; the original was flushed earlier.
        frameCommit(frame);

        // Merge into each successor and enqueue it if its state changed.
        com.android.dx.f.p right = storageOf(block);

        // With zero successors the loop below does nothing and no block is queued from here.
        int rightSz = storageSize(right);

        // Names the primary successor; every other successor index gets the state from before the
        // last instruction.
        int lastInsnRop = labelOf(block);
        for (int i = 0; i < rightSz; i++) {
            int rightSide = storageAt(right, i);
            com.android.dx.d.b.A modFrame;

            // For example, with successors 4 and 7 and primary 7, block 7 receives the final frame
            // and block 4 receives frameBeforeMoveResult. These are the same object unless the
            // split happened.
            if (rightSide == lastInsnRop) {
                // Primary successor
                modFrame = frame;
            }
            else {
                // Other successor
                modFrame = frameBeforeMoveResult;
            }

            // A successor is queued again only when merging changed its state; this is the
            // condition under which process eventually finds the worklist empty.
            if (updateFrame(result, rightSide, modFrame)) {
                setBit(worklist, rightSide);
            }
        }
    }

    /**
     * Bootstrap method for every helper's call site. It builds a key from the call-site name, runs
     * a keystream over the data string, and reads the result as a flag character, a
     * length-prefixed class name, a length-prefixed method name and a descriptor. It then returns
     * a ConstantCallSite bound to the found static or virtual method, adapted to the call-site
     * type.
     */
    private static Object bootstrap(MethodHandles.Lookup lookupParam, String name, MethodType type, String data)  {
        // Makes a single attempt. retries goes 0 to 2 on entry; an exception raises it to 3, which
        // fails the loop test and falls through to the final throw.
        int retries = 0;
        Object result = null;
        Exception failure = null;
        while (true) {
            if (retries == 0 || (retries == 2 && failure == null))  {
                try {
                    // Set before any work so that a caught exception leaves retries at 3 rather
                    // than 1, which would re-enter the loop.
                    retries = 2;

                    // Build the key from the first eight characters of the name
                    int a = 0;
                    int b = 0;
                    int c = 0;
                    int d = 0;
                    int[] trip = new int[4];
                    {
                        char[] chars = name.toCharArray();
                        // Each int packs two 16-bit chars, the first in the low half; chars 0x41
                        // and 0x42 give 0x00420041. A name shorter than eight characters throws an
                        // index exception here, which ends in BootstrapMethodError.
                        trip[0] = (chars[0] & 0xFFFF) | ((chars[1] & 0xFFFF) << 16);
                        trip[1] = (chars[2] & 0xFFFF) | ((chars[3] & 0xFFFF) << 16);
                        trip[2] = (chars[4] & 0xFFFF) | ((chars[5] & 0xFFFF) << 16);
                        trip[3] = (chars[6] & 0xFFFF) | ((chars[7] & 0xFFFF) << 16);
                    }

                    // Decrypt all characters sequentially
                    char[] chars = data.toCharArray();
                    for (int i = 0, j = chars.length; i < j; ++i) {
                        // The four state words are stirred with 48 rounds every eight characters
                        // and never reset, so each block of eight depends on all earlier blocks.
                        // Round k uses key word k % 4 plus k itself.
                        if ((i % 8) == 0) {
                            // Mix 48 rounds of the key into the state every 8 characters
                            for (int k = 0; k <= 47; ++k) {
                                final int idx = k % 4;
                                b += a + ((a << 6) ^ (a >> 8)) + (trip[idx] + k);
                                a += b + ((b << 6) ^ (b >> 8)) + (trip[idx] + k);
                                d += c + ((c << 6) ^ (c >> 8)) + (trip[idx] + k);
                                c += d + ((d << 6) ^ (d >> 8)) + (trip[idx] + k);
                            }
                        }

                        // Positions 0-3 and 4-7 use the same state words. The compound XOR narrows
                        // to char, so a and c contribute bits 16 to 31 through the arithmetic
                        // shift, while b and d contribute their low 16 bits.
                        switch (i % 8) {
                            case 0:
                                chars[i] ^= a >> 16;
                                break;
                            case 1:
                                chars[i] ^= b;
                                break;
                            case 2:
                                chars[i] ^= c >> 16;
                                break;
                            case 3:
                                chars[i] ^= d;
                                break;
                            case 4:
                                chars[i] ^= a >> 16;
                                break;
                            case 5:
                                chars[i] ^= b;
                                break;
                            case 6:
                                chars[i] ^= c >> 16;
                                break;
                            case 7:
                                chars[i] ^= d;
                                break;
                        }
                    }

                    // Resolve the target method
                    Class<?> cls = Class.forName(new String(chars, 2, chars[1]));
                    MethodHandle mh;
                    // Flag value 0xB8 selects findStatic; any other value selects findVirtual,
                    // whose handle takes the receiver as an extra first parameter.
                    switch (chars[0]) {
                        case 0xB8:
                            // invokestatic
                            mh = lookupParam.findStatic(cls,
                                                        new String(chars, 3 + chars[1],
                                                                   (int) chars[2 + chars[1]]),
                                                        MethodType.fromMethodDescriptorString(new String(chars,
                                                                                                         3 + chars[1] + (int) chars[2 + chars[1]],
                                                                                                         chars.length - (3 + chars[1] + (int) chars[2 + chars[1]])),
                                                                                              v.class.getClassLoader()));
                            // The descriptor runs from just after the method name to the end of
                            // the array and is resolved with this class's own loader.
                            break;
                        default:
                            mh = lookupParam.findVirtual(cls,
                                                         new String(chars, 3 + chars[1],
                                                                    (int) chars[2 + chars[1]]),
                                                         MethodType.fromMethodDescriptorString(new String(chars,
                                                                                                       3 + chars[1] + (int) chars[2 + chars[1]],
                                                                                                       chars.length - (3 + chars[1] + (int) chars[2 + chars[1]])),
                                                                                               v.class.getClassLoader()));
                            // Uses the same name and descriptor layout as the static branch; only
                            // the lookup kind differs.
                            break;
                    }

                    // Final call site
                    return new ConstantCallSite(mh.asType(type));
                } catch (final Exception e) {
                    // Reached for lookup failures, a bad descriptor, or an asType mismatch
                    // (WrongMethodTypeException), alike.
                    ++retries;
                    failure = e;
                }
            } else {
                break;
            }
        }
        // The caught exception stays only in failure and is not attached to this error.
        throw new BootstrapMethodError();
    }


    /**
     * One cache entry per slot, holding either the linked value or the LinkageError that linking
     * produced. Slot 1 holds the bootstrap handle; each other slot from 0 to 40 belongs to exactly
     * one helper below.
     */
    private static final class CallSiteLinkage {

        /**
         * 41 slots cover indices 0 to 40, and every index is taken, so a new helper needs both a
         * fresh index and a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinkage>
            cells = new AtomicReferenceArray<>(41);

        final Object value;

        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            // The compareAndSet succeeds only while the slot is still null, so the first writer
            // wins. A thread that lost a concurrent race discards its own entry and gets the
            // winner's, so all callers share one call site or one error per slot.
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }

        /**
         * A stored error is rethrown on every call, as the same instance each time, so a failed
         * slot never tries to link again.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }


        /**
         * info follows the bootstrap parameter order (lookup, name, type, data), so info[2] is the
         * MethodType the helper expects. The equality check ensures the helper's invokeExact will
         * match the target's type. Errors propagate unchanged; any other throwable is wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle handle, Object... info) {
            try {
                Object result = handle.invokeWithArguments(info);
                if (!(result instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(info[2]))
                    throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Unlike site, this checks the handle itself: it needs at least two parameters with a
         * Lookup first. info[2] must be a Class here, and identity(...).invoke throws if the
         * produced value does not fit that class.
         */
        static Object constant(MethodHandle handle, Object... info) {
            try {
                MethodType t = handle.type();

                if (t.parameterCount() < 2
                    || t.parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                Object intermediate = handle.invokeWithArguments(info);
                return MethodHandles
                    .identity((Class<?>) info[2])
                    .invoke(intermediate);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Turns a reflective lookup failure into the matching linkage error. A LinkageError cause
         * is returned as is, without wrapping.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }

            LinkageError t;
            // IncompatibleClassChangeError is the default; the checks below override it. The three
            // exception types are separate subclasses of ReflectiveOperationException, so at most
            // one of them matches.
            t = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                t = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                t = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                t = new NoSuchFieldError(e.getMessage());
            }

            // Chains the underlying cause when there is one, and otherwise the reflective
            // exception itself, so the original failure stays visible in stack traces.
            t.initCause(e.getCause() == null ? e : e.getCause());
            return t;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Finds the bootstrap handle once and keeps it in slot 1, where every helper's linking step
     * shares it. A lookup failure is stored as a LinkageError, and later calls rethrow it from
     * get().
     */
    private static MethodHandle bootstrapHandle() {
        int index = 1;

        CallSiteLinkage linkage = CallSiteLinkage.cells.get(index);
        if (linkage == null) {
            try {
                linkage =
                    CallSiteLinkage
                        .keep(index, MethodHandles
                                .lookup()
                                .findStatic(v.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException  e) {
                // Reflective exceptions are checked, so they are mapped through failure into a
                // LinkageError before being stored.
                linkage = CallSiteLinkage.keep(index, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(index, null, e);
            }
        }
        // Slot 1 holds only a MethodHandle or an error, so this cast cannot fail once get()
        // returns.
        return (MethodHandle) linkage.get();
    }

    /**
     * Must match bootstrap's parameter list, (Lookup, String, MethodType, String) returning
     * Object, or findStatic throws NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        return MethodType
            .methodType(Object.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    /**
     * Each type builder must equal the static shape of the invokeExact call in its helper,
     * including the Object parameters. site compares the linked target's type with it, and
     * invokeExact needs an exact match.
     */
    private static MethodType objectToArrayListType() {
        return MethodType.methodType(ArrayList.class, new Class<?>[] {Object.class});
    }

    /**
     * Shape for helpers that take one object and return an int: sizeOf, blockCount, lastIndex,
     * exitIndex and the index and size getters.
     */
    private static MethodType objectToIntType() {
        return MethodType.methodType(Integer.TYPE, new Class<?>[] {Object.class});
    }

    /**
     * Shape for the int-returning helpers that take an object and an int, nextSetBit and
     * storageAt.
     */
    private static MethodType objectIntToIntType() {
        return MethodType.methodType(Integer.TYPE, new Class<?>[] {Object.class, Integer.TYPE});
    }

    /**
     * Shape for the void helpers that take an object and an int, clearBit and setBit.
     */
    private static MethodType objectIntToVoidType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[] {Object.class, Integer.TYPE});
    }

    /**
     * Shape for the void helpers with a single object argument: finish, flushFrame and
     * frameCommit.
     */
    private static MethodType objectToVoidType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[] {Object.class});
    }

    /**
     * Used only by frameAt, whose return cast must stay this exact frame type.
     */
    private static MethodType objectIntToFrameType() {
        return MethodType
            .methodType(com.android.dx.d.b.A.class, new Class<?>[] {Object.class, Integer.TYPE});
    }

    /**
     * Used by elementAt; the Object return means processBlock casts the element itself.
     */
    private static MethodType objectIntToObjectType() {
        return MethodType
            .methodType(Object.class, new Class<?>[] {Object.class, Integer.TYPE});
    }

    /**
     * Used by parseContextOf; processBlock calls b() on its result.
     */
    private static MethodType objectToParseContextType() {
        return MethodType.methodType(com.android.dx.d.d.e.class, new Class<?>[] {Object.class});
    }

    /**
     * Used by insnOf, whose result feeds parseContextOf.
     */
    private static MethodType objectToInsnType() {
        return MethodType.methodType(com.android.dx.d.b.k.class, new Class<?>[] {Object.class});
    }

    /**
     * Shared by every helper that maps one object to a member: memberOf, directMember,
     * sourceMember and internMember.
     */
    private static MethodType objectToInternedMemberType() {
        return MethodType
            .methodType(com.android.dx.d.b.u.class, new Class<?>[] {Object.class});
    }

    /**
     * Used by copyFrame, which returns the new frame that processBlock continues with.
     */
    private static MethodType objectToFrameType() {
        return MethodType.methodType(com.android.dx.d.b.A.class, new Class<?>[] {Object.class});
    }

    /**
     * Shared by frameMember and frameSlot, which look up a member by integer index.
     */
    private static MethodType objectIntToInternedMemberType() {
        return MethodType
            .methodType(com.android.dx.d.b.u.class, new Class<?>[] {Object.class, Integer.TYPE});
    }

    /**
     * Shared by the void two-object helpers frameStore, frameReplace and frameAdd.
     */
    private static MethodType twoObjectsToVoidType() {
        return MethodType
            .methodType(Void.TYPE, new Class<?>[] {Object.class, Object.class});
    }

    /**
     * Used by sameMember, the comparison that lets processBlock skip already-known members.
     */
    private static MethodType twoObjectsToBooleanType() {
        return MethodType
            .methodType(Boolean.TYPE, new Class<?>[] {Object.class, Object.class});
    }

    /**
     * Shared by frameLookup and frameFind.
     */
    private static MethodType twoObjectsToInternedMemberType() {
        return MethodType
            .methodType(com.android.dx.d.b.u.class, new Class<?>[] {Object.class, Object.class});
    }

    /**
     * Used by operandOf, whose result is the search key for frameFind.
     */
    private static MethodType objectToOperandType() {
        return MethodType.methodType(com.android.dx.d.b.o.class, new Class<?>[] {Object.class});
    }

    /**
     * Used by recordMember, which takes result, instruction and member.
     */
    private static MethodType threeObjectsToVoidType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[] {Object.class, Object.class, Object.class});
    }

    /**
     * Used by storageOf, which returns the successor list walked in processBlock.
     */
    private static MethodType objectToIntStorageType() {
        return MethodType
            .methodType(com.android.dx.f.p.class, new Class<?>[] {Object.class});
    }

    /**
     * Used by updateFrame, whose boolean result decides whether a successor is queued again.
     */
    private static MethodType objectIntObjectToBooleanType() {
        return MethodType
            .methodType(Boolean.TYPE, new Class<?>[] {Object.class, Integer.TYPE, Object.class});
    }

    /**
     * Slot 0: links on first use and then invokes the cached call site to get the ordered block
     * list. A link failure is stored in the slot and rethrown by every later call.
     */
    private static ArrayList orderedBlocks(Object b) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToArrayListType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            // The Object argument and the ArrayList cast must match objectToArrayListType exactly;
            // with a different static type, invokeExact throws WrongMethodTypeException.
            return (ArrayList) ((CallSite) linkage.get()).getTarget().invokeExact(b);
        } catch (Throwable t) {
            // Rethrows whatever the target threw, unchanged, including checked exceptions; the
            // throw keyword exists only to satisfy the compiler.
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 2: gives the int that sizes the worklist in the constructor.
     */
    private static int sizeOf(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 3: gives the block count; process skips the loop when it is zero or less.
     */
    private static int blockCount(Object d) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(d);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 4: gives the index of the first block process handles, before the worklist is
     * consulted.
     */
    private static int lastIndex(Object c) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(4, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(c);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 5: queried with the worklist and 0; a negative result ends the main loop in process.
     */
    private static int nextSetBit(Object a, int b) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(5, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 6: clears a worklist bit before its block runs, so the block can be queued again by its
     * own successors.
     */
    private static void clearBit(Object a, int b) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoidType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(6, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 7: called once on the result after the worklist drains.
     */
    private static void finish(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoidType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(7, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 8: gives the start frame stored in the result for a block index; processBlock changes
     * the returned frame in place.
     */
    private static com.android.dx.d.b.A frameAt(Object a, int b) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToFrameType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(8, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.A) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 9: gives an element of the ordered block list by index, typed as Object so the caller
     * casts it.
     */
    private static Object elementAt(Object a, int i) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObjectType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(9, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(a, i);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 10: gives a block's instruction list; processBlock reads its last element, so a
     * non-exit block must not yield an empty list.
     */
    private static ArrayList instructionsOf(Object i) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToArrayListType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(10, null, e);
            }
        }
        try {
            return (ArrayList) ((CallSite) linkage.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 11: gives the exit block's index, which processBlock compares against to return early.
     */
    private static int exitIndex(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(11, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 12: gives the parse context whose b() value decides, together with memberOf, whether a
     * block's state is split.
     */
    private static com.android.dx.d.d.e parseContextOf(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToParseContextType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(12, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.e) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 13: gives the instruction held by an instruction pair, used only to reach its parse
     * context.
     */
    private static com.android.dx.d.b.k insnOf(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(13,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInsnType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(13, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.k) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 14: the second condition for the split; a null result here means all successors share
     * one frame.
     */
    private static com.android.dx.d.b.u memberOf(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(14,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInternedMemberType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(14, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 15: flushes the frame kept for non-primary successors just before the copy is made.
     */
    private static void flushFrame(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(15,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoidType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(15, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 16: copies a frame; the copy, not the original, receives the last instruction's
     * effects.
     */
    private static com.android.dx.d.b.A copyFrame(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(16,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToFrameType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(16, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.A) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 17: a non-null result sends an instruction through recording; null sends it to the
     * fallback path.
     */
    private static com.android.dx.d.b.u directMember(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(17,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInternedMemberType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(17, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 18: member used only by the fallback path, and it may be null, which skips the frame
     * store.
     */
    private static com.android.dx.d.b.u sourceMember(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(18,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInternedMemberType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(18, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 19: tests whether the frame has an entry at an index; null blocks the fallback store.
     */
    private static com.android.dx.d.b.u frameMember(Object a, int i) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(19,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInternedMemberType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(19, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(a, i);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 20: the index that the fallback path uses to test the frame.
     */
    private static int indexOfMember(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(20,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(20, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 21: stores the slot fetched by frameSlot back into the frame.
     */
    private static void frameStore(Object a, Object b) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(21,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(21, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 22: fetches the frame slot for a register index in the fallback path.
     */
    private static com.android.dx.d.b.u frameSlot(Object a, int b) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(22,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInternedMemberType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(22, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 23: the register index that picks which slot the fallback path stores.
     */
    private static int registerIndex(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(23,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(23, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 24: interns a member; every later comparison and store in processBlock uses this
     * result.
     */
    private static com.android.dx.d.b.u internMember(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(24,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInternedMemberType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(24, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 25: the equality test whose true result makes processBlock skip an instruction
     * entirely.
     */
    private static boolean sameMember(Object a, Object b) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(25,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBooleanType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(25, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 26: looks up the frame's entry matching a member, for the sameMember comparison.
     */
    private static com.android.dx.d.b.u frameLookup(Object a, Object b) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(26,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToInternedMemberType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(26, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 27: searches the frame by operand; a non-null result may be replaced before the add.
     */
    private static com.android.dx.d.b.u frameFind(Object a, Object b) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(27,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToInternedMemberType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(27, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 28: gives the operand used as the frameFind search key.
     */
    private static com.android.dx.d.b.o operandOf(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(28,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToOperandType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(28, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.o) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 29: index of the conflicting entry, compared with typeIndexOf of the new member.
     */
    private static int indexOf(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(29,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(29, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 30: index of the new member; when it equals the conflict's index, the conflict is kept.
     */
    private static int typeIndexOf(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(30,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(30, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 31: replaces a conflicting frame entry; runs before frameAdd for the same instruction.
     */
    private static void frameReplace(Object a, Object b) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(31,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(31, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 32: records the instruction pair and interned member into the shared result.
     */
    private static void recordMember(Object a, Object b, Object c) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(32,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", threeObjectsToVoidType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(32, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(a, b, c);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 33: adds the interned member to the frame after it has been recorded.
     */
    private static void frameAdd(Object a, Object b) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(33,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(33, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 34: commits the frame once per block, after every instruction has been applied.
     */
    private static void frameCommit(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(34,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoidType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(34, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 35: gives the block's successor list, which is walked by position with storageSize and
     * storageAt.
     */
    private static com.android.dx.f.p storageOf(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(35,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntStorageType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(35, null, e);
            }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 36: number of successors; zero means the merge loop does nothing.
     */
    private static int storageSize(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(36,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(36, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 37: value that identifies the primary successor among the successor indices.
     */
    private static int labelOf(Object a) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(37,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(37, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 38: successor block index at a position in the list, in the range 0 to storageSize - 1.
     */
    private static int storageAt(Object a, int b) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(38,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(38, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 39: merges a frame into a successor's start state, returning true only when that state
     * changed.
     */
    private static boolean updateFrame(Object a, int b, Object c) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(39,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntObjectToBooleanType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(39, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(a, b, c);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 40: queues a successor whose start state changed, so process visits it again.
     */
    private static void setBit(Object a, int b) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(40,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoidType(), ""),
                        null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(40, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
}
