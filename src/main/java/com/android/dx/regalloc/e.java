/*
 * Runs a worklist pass over the graph passed to process. The constructor sizes a BitSet and an
 * array of per-index instruction lists from that graph. collectUses then walks the instructions of
 * each block not flagged by isDone, filling those lists and collecting the instructions that have
 * sources. run seeds the BitSet through visitor f and keeps taking its lowest index, queueing
 * source indices until none is left, then hands its visited set back. canRemove decides
 * recursively, guarded by a shared BitSet, whether an index's users all lead to removable results.
 * Every outside call goes through a static helper that links a call site once per numbered
 * CallLinkage cell via bootstrap and invokes it exactly; those cells are shared by all instances
 * and threads.
 */
package com.android.dx.regalloc;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import com.android.dx.e.D;
import com.android.dx.e.K;
import com.android.dx.e.O;
import com.android.dx.e.Q;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances are single-use: process builds one per call, so the live set, use lists and visited
 * set never carry over from one graph to the next.
 */
public class e {

    /**
     * The graph given to process; every helper call in run and collectUses reads or writes through
     * it.
     */
    private final Q block;
    /**
     * Worklist of indices: run clears each index as it takes it and setLive can add more, so the
     * loop ends only once nothing is left to take.
     */
    private final BitSet live;
    /**
     * One instruction list per index, addressed by the values that regOfRegister, regOfUse,
     * regOfResult and resultReg return; an index at or past the array length throws
     * ArrayIndexOutOfBoundsException.
     */
    private final ArrayList<O>[] uses;
    /**
     * Initial size for live and for the cycle BitSet in canRemove; a BitSet grows past its initial
     * size, so a larger index is not an error there.
     */
    private final int count;

    /**
     * Sole public entry point; the instance lives only for the length of run.
     */
    public static void process(Q block) {
        (new e(block)).run();
    }

    /**
     * Only sizes the three fields from the graph; the use lists stay unfilled until run calls
     * collectUses.
     */
    private e(Q random_block) {
        block = random_block;
        count = insnCount(block);
        live = new BitSet(count);
        uses = allocUses(block);
    }

    /**
     * Order matters: use lists first, then seeding, then the worklist, then one hand-back of the
     * visited instructions.
     */
    private void run() {
        // The lists must be complete before the loop, because usesSize and canRemove read them to
        // decide whether an index may proceed.
        collectUses();
        // Raw set of instructions already handled, so a node whose index is queued again is not
        // handled a second time.
        HashSet visited = new HashSet<>();
        // Visitor f receives the same BitSet reference, so whatever it sets becomes the initial
        // worklist.
        visitAll(block, new f(live));
        int progress;
        // A negative result ends the loop; since each bit is cleared before use, an index returns
        // only if setLive adds it again.
        while (0 <= (progress = nextSetBit(live, 0))) {
            clearBit(live, progress);
            // An index with an empty use list always proceeds; one with users proceeds only when
            // canRemove reports them all removable, and passing null starts canRemove with a fresh
            // cycle set.
            if (usesSize(uses[progress]) != 0 && !canRemove(progress, null))
                continue;
            // The instruction fetched here supplies the sources handled below, and the same
            // instruction is what the visited check looks for.
            O instruction = insnAt(block, progress);
            // Guards against repeated work when an index is queued more than once.
            if (containsNode(visited, instruction))
                continue;
            com.android.dx.d.b.x sources = sourcesOfObject(instruction);
            // The source count is read once, before the loop starts.
            for (int source_count = sourceCount(sources), i = 0; i < source_count; i++) {
                com.android.dx.d.b.u spec = sourceAt(sources, i);
                // Each source lists this instruction as a user, so later canRemove calls on that
                // index see it.
                addUse(uses[regOfRegister(spec)], instruction);
                // isDeletable counts a null node as deletable, so only a non-null node that isPure
                // rejects puts indexOf(spec) back on the worklist; every other source is left out.
                if (!isDeletable(nodeAt(block, registerOf(spec)))) {
                    setLive(live, indexOf(spec));
                }
            }
            // Recorded only after all sources are handled, so an exception part-way leaves the
            // instruction unmarked.
            markVisited(visited, instruction);
        }
        // The visited set is handed back in one call, and only after the worklist is empty.
        storeDeadSet(block, visited);
    }

    /**
     * Single pass that fills uses and gathers each instruction with at least one source into
     * reachable, which storeBlocks receives at the end.
     */
    private void collectUses() {
        HashSet reachable = new HashSet<>();
        prepareBlocks(block);
        for (Iterator i = iteratorOf(blocksOf(block)); i.hasNext();) {
            K b = (K)i.next();
            // A block for which isDone is true adds no uses, and none of its instructions reach
            // reachable.
            if (isDone(b))
                continue;
            // The bound is re-read through sizeOf on every pass, while elements come from a
            // separate insnsOf2 call.
            for (int j = 0; j < sizeOf(insnsOf(b)); j++) {
                O insn = (O)getAt(insnsOf2(b), j);
                com.android.dx.d.b.x sources = sourcesOfNode(insn);
                int nSources = countSources(sources);
                // Instructions with no sources are left out of reachable, yet their result can
                // still trigger pruning below.
                if (nSources != 0) {
                    addNode(reachable, insn);
                }
                for (int k = 0; k < nSources; k++) {
                    com.android.dx.d.b.u spec = sourceAtIndex(sources, k);
                    // Each source lists this instruction under the index regOfUse returns for it.
                    addUseOf(uses[regOfUse(spec)], insn);
                }
                // Only users already recorded by earlier instructions are seen here. For example,
                // if a D in an earlier block reads index 5 and this instruction defines 5,
                // pruneOperand runs on that D; if the D comes later in the iteration, it is not
                // yet in the list and is skipped.
                com.android.dx.d.b.u result = resultOf(insn);
                if (result != null)
                    for (Iterator i2 = usesIterator(uses[regOfResult(result)]); i2.hasNext();) {
                        O use = (O)i2.next();
                        // Users that are not D are left untouched.
                        if (use instanceof D) {
                            D phi = (D)use;
                            pruneOperand(phi, result);
                        }
                    }

            }

        }
        // Called once, after every block has been scanned.
        storeBlocks(block, reachable);
    }

    /**
     * Returns true only when no user of reg is deletable and every user has a result whose index
     * is itself removable. The bit set marks indices already entered, so a loop counts as
     * removable instead of recursing forever: with 3 and 4 each used only by an instruction
     * defining the other, canRemove(3) marks 3, recurses into 4, marks 4, meets 3 again and
     * returns true. Nothing here clears a marked bit.
     */
    private boolean canRemove(int reg, BitSet cycle_detector) {
        // An index already marked in this walk counts as removable without further checks.
        if (cycle_detector != null && hasBit(cycle_detector, reg) != false)
            return true;
        // The first pass scans all users before any recursion, so a deletable user rejects reg
        // without allocating the BitSet.
        Iterator instruction_it = iterate(uses[reg]);
        while (instruction_it.hasNext()) {
            O instruction = (O)instruction_it.next();
            if (isDeletable(instruction))
                return false;
        }
        // Allocated only by the outermost call; recursive calls share this one set.
        if (cycle_detector == null)
            cycle_detector = new BitSet(count);
        setBit(cycle_detector, reg);
        // A second pass over the same list: each user must now lead to a removable result.
        Iterator result_it = iterateAll(uses[reg]);
        while (result_it.hasNext()) {
            O instruction = (O)result_it.next();
            com.android.dx.d.b.u result = resultOfNode(instruction);
            // A user with no result makes reg non-removable at once.
            if (result == null || canRemove(resultReg(result), cycle_detector) == false)
                return false;
        }

        // Also reached when the use list is empty, so an unused index is always removable.
        return true;
    }

    /**
     * A null instruction counts as deletable; any other takes its answer from isPure.
     */
    private static boolean isDeletable(O instruction) {
        if (instruction == null)
            return true;
        else
            return isPure(instruction);
    }

    /**
     * Package-private entry to the private check, adding no logic of its own.
     */
    static boolean access$000(O instruction) {
        return isDeletable(instruction);
    }

    // method sites

    // Decodes the packed owner, name and descriptor of the call target and links to it.
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String data) {
        // Holds the resolved method handle; it is set only when every step in the try succeeds.
        MethodHandle target;
        try {
            // The key is the first eight characters of the call-site name; a shorter name throws,
            // and the catch turns that into BootstrapMethodError.
            char[] key = name.toCharArray();
            // Packs character pairs into four ints, the odd-indexed character in the high half:
            // characters 0x61 and 0x62 at positions 0 and 1 give 0x00620061.
            int[] seed = {
                key[1] << 16 | key[0],
                key[3] << 16 | key[2],
                key[5] << 16 | key[4],
                key[7] << 16 | key[6]
            };
            // The state starts at zero on every call, so the same name and data always yield the
            // same output.
            int y0 = 0, y1 = 0, y2 = 0, y3 = 0;
            char[] out = data.toCharArray();
            for (int i = 0; i < out.length; i++) {
                // 48 mixing rounds run before every eighth character, so characters 0 to 7 share
                // one state, 8 to 15 the next, and so on.
                if (i % 8 == 0) {
                    for (int pos = 0; pos <= 0x2f; pos++) {
                        // Each round adds seed word pos % 4 plus pos, chaining y0 with y1 and y2
                        // with y3.
                        y1 += y0 + ((y0 << 6) ^ (y0 >> 8)) + (seed[pos % 4] + pos);
                        y0 += y1 + ((y1 << 6) ^ (y1 >> 8)) + (seed[pos % 4] + pos);
                        y3 += y2 + ((y2 << 6) ^ (y2 >> 8)) + (seed[pos % 4] + pos);
                        y2 += y3 + ((y3 << 6) ^ (y3 >> 8)) + (seed[pos % 4] + pos);
                    }
                }
                // Positions 0 and 4 take the high half of y0, 1 and 5 the low half of y1, 2 and 6
                // the high half of y2, and 3 and 7 the low half of y3.
                switch (i % 8) {
                    case 0: case 4: out[i] ^= (char) (y0 >> 16); break; case 1: case 5: out[i] ^= (char) y1; break;
                    case 2: case 6: out[i] ^= (char) (y2 >> 16); break; case 3: case 7: out[i] ^= (char) y3; break;
                }
            }
            // Output layout: out[0] selects the lookup kind, and out[1] is the length of the owner
            // class name that starts at index 2.
            Class<?> owner = Class.forName(new String(out, 2, out[1]));
            MethodHandle handle;
            // One value of out[0] selects a static lookup; every other value selects a virtual
            // one.
            switch (out[0]) {
                case 0xb8:
                    // The name starts at out[1] + 3, and its length is at out[out[1] + 2]; the
                    // descriptor is the rest. With out[1] = 10 and a name length of 4, the owner
                    // fills 2 to 11, the length sits at 12, the name fills 13 to 16, and the
                    // descriptor runs from 17 to the end.
                    handle = caller.findStatic(owner, new String(out, out[1] + 3, out[out[1] + 2]), MethodType.fromMethodDescriptorString(new String(out, out[1] + out[out[1] + 2] + 3, out.length - (out[1] + out[out[1] + 2] + 3)), e.class.getClassLoader()));
                    break;
                default:
                    // Same slicing as the static branch, resolved against e's class loader.
                    handle = caller.findVirtual(owner, new String(out, out[1] + 3, out[out[1] + 2]), MethodType.fromMethodDescriptorString(new String(out, out[1] + out[out[1] + 2] + 3, out.length - (out[1] + out[out[1] + 2] + 3)), e.class.getClassLoader()));
                    break;
            }
            // Adapts the handle to the site's exact type; a mismatch throws and is caught below.
            target = handle.asType(type);
        } catch (Exception e) {
            // Any exception, lookup failures included, becomes a BootstrapMethodError without a
            // cause, while Errors pass through unchanged.
            throw new BootstrapMethodError();
        }
        // A constant site never changes target, so linking each cell once is enough.
        return new ConstantCallSite(target);
    }

    /**
     * Cell 0 with type (Object)int. On first use it links a site through bootstrap and caches
     * either the site or the LinkageError; later calls reuse that outcome, so a failed link fails
     * the same way each time.
     */
    private static int insnCount(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                // keep may lose a race to another thread; it returns whichever record won.
                linked = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs this int cast to match the linked type exactly, or it throws
            // WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            // pass rethrows the throwable unchanged, checked ones included, without wrapping it.
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 1 caches the handle to the bootstrap method that every other cell links through.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                // The lookup is made against e itself with the four-argument bootstrap type below.
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(e.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures become the matching LinkageError through failure, so get
                // rethrows an Error instead of a checked exception.
                linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match bootstrap's signature (Lookup, String, MethodType, String) returning Object, or
     * findStatic fails.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    /**
     * A fresh MethodType on each call is enough: site compares types with equals, not by identity.
     */
    private static MethodType typeIntOfObject() {
        return MethodType.methodType(int.class, new Class<?>[] {Object.class});
    }

    /**
     * Cell 2 with type (Object)ArrayList[]; it is called once per instance, from the constructor.
     */
    private static ArrayList[] allocUses(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeArraysOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (ArrayList[]) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType typeArraysOfObject() {
        return MethodType.methodType(ArrayList[].class, new Class<?>[] {Object.class});
    }

    /**
     * Cell 3 with type (Object, Object)void; it links on first call and reuses the cached site
     * after.
     */
    private static void visitAll(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidOfTwoObjects(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType typeVoidOfTwoObjects() {
        return MethodType.methodType(void.class, new Class<?>[] {Object.class, Object.class});
    }

    /**
     * Cell 4 with type (Object, int)int; run stops its loop when this returns a negative value.
     */
    private static int nextSetBit(Object arg0, int arg1) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObjectInt(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType typeIntOfObjectInt() {
        return MethodType.methodType(int.class, new Class<?>[] {Object.class, int.class});
    }

    /**
     * Cell 5 with type (Object, int)void; it links on first call and reuses the cached site after.
     */
    private static void clearBit(Object arg0, int arg1) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidOfObjectInt(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType typeVoidOfObjectInt() {
        return MethodType.methodType(void.class, new Class<?>[] {Object.class, int.class});
    }

    /**
     * Cell 6 with type (Object)int, the same type as several other cells, yet it links on its own.
     */
    private static int usesSize(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 7 with type (Object, int)O; the cast to O must match the linked return type exactly.
     */
    private static O insnAt(Object arg0, int arg1) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNodeOfObjectInt(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (O) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType typeNodeOfObjectInt() {
        return MethodType.methodType(O.class, new Class<?>[] {Object.class, int.class});
    }

    /**
     * Cell 8 with type (Object, Object)boolean; its answer decides whether run skips an
     * instruction.
     */
    private static boolean containsNode(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeBooleanOfTwoObjects(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType typeBooleanOfTwoObjects() {
        return MethodType.methodType(boolean.class, new Class<?>[] {Object.class, Object.class});
    }

    /**
     * Cell 9 with type (Object)x; run reads instruction sources through it.
     */
    private static com.android.dx.d.b.x sourcesOfObject(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeSourcesOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(9, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType typeSourcesOfObject() {
        return MethodType.methodType(com.android.dx.d.b.x.class, new Class<?>[] {Object.class});
    }

    /**
     * Cell 10 with type (Object)int; run reads it once per instruction as its loop bound.
     */
    private static int sourceCount(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 11 with type (Object, int)u; run calls it once per source index.
     */
    private static com.android.dx.d.b.u sourceAt(Object arg0, int arg1) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInternedOfObjectInt(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType typeInternedOfObjectInt() {
        return MethodType.methodType(com.android.dx.d.b.u.class, new Class<?>[] {Object.class, int.class});
    }

    /**
     * Cell 12 with type (Object, Object)boolean; run ignores the boolean it returns.
     */
    private static boolean addUse(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeBooleanOfTwoObjects(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 13 with type (Object)int; its value indexes uses, so it must stay below the array
     * length.
     */
    private static int regOfRegister(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 14 with type (Object, int)O; its result goes to isDeletable, which counts null as
     * deletable.
     */
    private static O nodeAt(Object arg0, int arg1) {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNodeOfObjectInt(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (O) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 15 with type (Object)int; it supplies the index passed to nodeAt.
     */
    private static int registerOf(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 16 with type (Object, int)void; it is the only helper in run that queues indices again.
     */
    private static void setLive(Object arg0, int arg1) {
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidOfObjectInt(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(16, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 17 with type (Object)int; its value is the index that setLive queues.
     */
    private static int indexOf(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 18 with type (Object, Object)boolean; run ignores the boolean it returns.
     */
    private static boolean markVisited(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeBooleanOfTwoObjects(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 19 with type (Object, Object)void; it is called once, at the end of run.
     */
    private static void storeDeadSet(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidOfTwoObjects(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(19, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 20 with type (Object)void; collectUses calls it before fetching the block list.
     */
    private static void prepareBlocks(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType typeVoidOfObject() {
        return MethodType.methodType(void.class, new Class<?>[] {Object.class});
    }

    /**
     * Cell 21 with type (Object)Iterator; the elements it yields are cast to K by collectUses.
     */
    private static Iterator iteratorOf(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(21, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIteratorOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(21, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType typeIteratorOfObject() {
        return MethodType.methodType(Iterator.class, new Class<?>[] {Object.class});
    }

    /**
     * Cell 22 with type (Object)ArrayList; its result is passed straight to iteratorOf.
     */
    private static ArrayList blocksOf(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(22, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeArrayListOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(22, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType typeArrayListOfObject() {
        return MethodType.methodType(ArrayList.class, new Class<?>[] {Object.class});
    }

    /**
     * Cell 23 with type (Object)boolean; a true result makes collectUses skip the block.
     */
    private static boolean isDone(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(23, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeBooleanOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(23, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType typeBooleanOfObject() {
        return MethodType.methodType(boolean.class, new Class<?>[] {Object.class});
    }

    /**
     * Cell 24 with type (Object)int; it is re-evaluated on every pass of the inner loop.
     */
    private static int sizeOf(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(24, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(24, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 25 with type (Object)ArrayList; it feeds only the loop bound through sizeOf.
     */
    private static ArrayList insnsOf(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(25, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeArrayListOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(25, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 26 with type (Object, int)Object; its result is cast to O by the caller.
     */
    private static Object getAt(Object arg0, int arg1) {
        CallLinkage linked = CallLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(26, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectOfObjectInt(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(26, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType typeObjectOfObjectInt() {
        return MethodType.methodType(Object.class, new Class<?>[] {Object.class, int.class});
    }

    /**
     * Cell 27 with type (Object)ArrayList, the same type as cell 25 but with its own independent
     * link.
     */
    private static ArrayList insnsOf2(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(27, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeArrayListOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(27, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 28 with type (Object)x; it has the same type as cell 9 but links separately.
     */
    private static com.android.dx.d.b.x sourcesOfNode(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(28, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeSourcesOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(28, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 29 with type (Object)int; a zero result keeps the instruction out of reachable.
     */
    private static int countSources(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(29, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(29, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 30 with type (Object, Object)boolean; collectUses ignores the boolean it returns.
     */
    private static boolean addNode(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(30, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeBooleanOfTwoObjects(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(30, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 31 with type (Object, int)u; collectUses calls it for each source index below the
     * count.
     */
    private static com.android.dx.d.b.u sourceAtIndex(Object arg0, int arg1) {
        CallLinkage linked = CallLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(31, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInternedOfObjectInt(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(31, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 32 with type (Object, Object)boolean; collectUses ignores the boolean it returns.
     */
    private static boolean addUseOf(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(32, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeBooleanOfTwoObjects(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(32, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 33 with type (Object)int; its value indexes uses, so it must stay below the array
     * length.
     */
    private static int regOfUse(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(33, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(33, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 34 with type (Object)u; a null result skips the pruning scan in collectUses.
     */
    private static com.android.dx.d.b.u resultOf(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(34, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInternedOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(34, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Return type u with a single Object parameter, shared by cells 34 and 43.
     */
    private static MethodType typeInternedOfObject() {
        return MethodType.methodType(com.android.dx.d.b.u.class, new Class<?>[] {Object.class});
    }

    /**
     * Cell 35 with type (Object)Iterator; it walks the users recorded so far for one result.
     */
    private static Iterator usesIterator(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(35, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIteratorOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(35, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 36 with type (Object)int; its value indexes uses, so it must stay below the array
     * length.
     */
    private static int regOfResult(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(36, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(36, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 37 with type (Object, Object)void; it is applied only to users that are D.
     */
    private static void pruneOperand(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(37, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidOfTwoObjects(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(37, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 38 with type (Object, Object)void; it is called once, after every block is scanned.
     */
    private static void storeBlocks(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(38, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidOfTwoObjects(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(38, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 39 with type (Object, int)boolean; canRemove uses it as its cycle test.
     */
    private static boolean hasBit(Object arg0, int arg1) {
        CallLinkage linked = CallLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(39, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeBooleanOfObjectInt(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(39, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType typeBooleanOfObjectInt() {
        return MethodType.methodType(boolean.class, new Class<?>[] {Object.class, int.class});
    }

    /**
     * Cell 40 with type (Object)Iterator; canRemove uses it in its first pass over users.
     */
    private static Iterator iterate(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(40, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIteratorOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(40, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 41 with type (Object, int)void; canRemove uses it to mark an index before recursing.
     */
    private static void setBit(Object arg0, int arg1) {
        CallLinkage linked = CallLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(41, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidOfObjectInt(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(41, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 42 with type (Object)Iterator; canRemove uses it in its second, recursive pass over
     * users.
     */
    private static Iterator iterateAll(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(42, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIteratorOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(42, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 43 with type (Object)u; a null result makes canRemove return false.
     */
    private static com.android.dx.d.b.u resultOfNode(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(43, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInternedOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(43, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 44 with type (Object)int; it supplies the index for the recursive canRemove call.
     */
    private static int resultReg(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(44, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(44, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 45 with type (Object)boolean; isDeletable calls it only for non-null instructions.
     */
    private static boolean isPure(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(45, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeBooleanOfObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(45, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Caches, per cell index, either a linked value or the LinkageError raised while linking it.
     */
    private static final class CallLinkage {

        /**
         * 46 slots, one per cell index from 0 to 45; a new helper needs a new index and a larger
         * array.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(46);

        final Object value;
        final LinkageError error;

        /**
         * Callers in this file always pass exactly one non-null argument: a value or an error.
         */
        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first record stick; a thread that loses the race gets the
         * winner's record back, so all threads share one outcome per cell.
         */
        static CallLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * The stored LinkageError is rethrown as the same instance on every call, so a cell whose
         * linking failed never retries.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Calls the bootstrap with (lookup, name, type, data); the result must be a CallSite whose
         * target type equals args[2], the type that was requested.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) site).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is Lookup and which takes at least two
         * parameters; the result goes through an identity handle of type args[2], which checks it
         * and converts it to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Maps a reflective exception to the matching LinkageError subtype, or returns the cause
         * as is when it already is one. For example, a NoSuchMethodException with no cause becomes
         * a NoSuchMethodError with the same message and that exception as its cause.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError le = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) le = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) le = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) le = new NoSuchFieldError(e.getMessage());
            le.initCause(e.getCause() == null ? e : e.getCause());
            return le;
        }

        /**
         * T is inferred as RuntimeException at each call site, so the compiler accepts a checked
         * throwable being rethrown unchanged; the return type exists only so callers can write
         * throw.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw (T) x;
        }
    }
}
