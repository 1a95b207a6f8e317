/*
 * Fills the base fields of a caller-supplied BlockInfo array with block indices, using
 * semidominators, a link forest with path compression, and a final correction pass. compute builds
 * an instance, whose constructor reads the vertex list and sizes the EdgeNode array. run seeds the
 * order list with the start block and hands this instance to a BlockVisitor passed to traverse; it
 * then walks the order list from the last position down to 2 for semidominators and from 2 up for
 * final indices. eval and compress maintain the ancestor and label links of the EdgeNode forest.
 * Every graph, list, bit-set and index operation goes through a static helper whose target the
 * private bootstrap method binds once per cell, cached with any failure in CallSiteLinkage.
 */
package com.android.dx.regalloc;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Computes the immediate dominators of basic blocks in a control flow graph,
 * following the Lengauer-Tarjan algorithm.
 */
public final class Dominators {

    /**
     * Vertex list from verticesOf(graph); run maps each set bit of a bit set to the block at that
     * position of this list, so bit numbers and list positions must agree.
     */
    private final ArrayList<BasicBlock> vertices;
    /**
     * Per-block algorithm state, reached through the index helpers and sized two past the count
     * returned for vertices. run treats a null slot as a block the traversal did not place and
     * skips it as a semidominator candidate. Each entry carries semidom (a position in blocks2),
     * ancestor and base links, a label, and order, the bucket of blocks waiting on it.
     */
    private final EdgeNode[] edgeNodes;
    /**
     * Graph whose start block and traversal are used by run.
     */
    private final ControlFlowGraph graph;
    /**
     * Caller-owned BlockInfo array; run writes results into its base fields in place, and the
     * final loop also reads those base values back as indices into this same array.
     */
    private final BlockInfo[] blocks;
    /**
     * Selects the start block in run and the helper that predecessorsOf and successorsOf call; it
     * is also passed on to traverse.
     */
    private final boolean reverse;
    /**
     * Blocks in traversal order; semidom values are positions in this list, and the start block,
     * when present, is added before traversal so it sits at position 0.
     */
    private final ArrayList<BasicBlock> blocks2;

    /**
     * Private, so compute is the only way to create an instance; the fields are set here, but
     * nothing is computed until run.
     */
    private Dominators(ControlFlowGraph graph, BlockInfo[] blocks, boolean reverse) {
        this.graph = graph;
        this.blocks = blocks;
        this.reverse = reverse;
        this.vertices = verticesOf(graph);
        this.edgeNodes = new EdgeNode[countOf(vertices) + 2];
        this.blocks2 = new ArrayList<>();
    }

    /**
     * Computes the dominators of the given graph.
     *
     * @param graph control flow graph to process
     * @param blocks per-block info that receives the dominator indices
     * @param reverse whether or not to reverse the graph edges
     * @return the finished computation
     */
    public static Dominators compute(ControlFlowGraph graph, BlockInfo[] blocks,
            boolean reverse) {
        // Construction and run are always paired here, so a returned instance has already written
        // its results into blocks.
        Dominators result = new Dominators(graph, blocks, reverse);
        result.run();
        return result;
    }

    private BitSet predecessorsOf(BasicBlock block) {
        // Picks predecessorBits when reverse is set, else successorBits.
        return reverse ? predecessorBits(block) : successorBits(block);
    }


    private BitSet successorsOf(BasicBlock block) {
        // With reverse set it calls successorBitsReversed, otherwise predecessorBitsReversed; run
        // reads each set bit of the result as a position in vertices.
        return reverse ? successorBitsReversed(block) : predecessorBitsReversed(block);
    }

    /**
     * Path compression, done with an explicit stack instead of recursion.
     */
    private void compress(BasicBlock block) {
        // eval calls this only when the block has an ancestor, so child.ancestor is non-null here.
        // Fast exit: if that ancestor has no ancestor of its own, it is a forest root, the path is
        // one step long and nothing changes.
        EdgeNode child = this.edgeNodes[indexOf(block)];
        if (this.edgeNodes[indexOfTarget(child.ancestor)].ancestor != null) {
            // The stack holds the chain from the block up toward the root, deepest node at the
            // bottom; an explicit list keeps long chains from overflowing the call stack.
            ArrayList stack = new ArrayList<>();
            // Set passed to markProcessed; an ancestor is pushed only when that call returns true,
            // so a node met again after its ancestor was finished is popped instead.
            HashSet processed = new HashSet<>();
            append(stack, block);
            // Trace for chain w, a, b, root r: w pushes a, a pushes b, b is popped untouched
            // because its ancestor r is a root; when markProcessed then answers false for b, a
            // takes b's label if it has lower semidom and points at r; w then does the same with a
            // and also points at r.
            while (!isEmptyList(stack)) {
                int size = sizeOf(stack);
                // Peek without popping: the node stays on the stack until its ancestor has been
                // finished.
                BasicBlock node = (BasicBlock) listGet(stack, size - 1);
                EdgeNode nodeInfo = this.edgeNodes[indexOfSource(node)];
                BasicBlock ancestor = nodeInfo.ancestor;
                EdgeNode ancestorInfo = this.edgeNodes[indexOfDest(ancestor)];
                // Push the ancestor first when it is not a root, so it is compressed before the
                // node below it reads its label and ancestor.
                if (markProcessed(processed, ancestor) && ancestorInfo.ancestor != null) {
                    push(stack, ancestor);
                } else {
                    // Finish the node: its ancestor is either a root or already compressed, so a
                    // single step of relinking suffices.
                    removeAt(stack, size - 1);
                    if (ancestorInfo.ancestor != null) {
                        BasicBlock ancestorLabel = ancestorInfo.label;
                        BasicBlock nodeLabel = nodeInfo.label;
                        // The label keeps the block with the smaller semidom: the ancestor's label
                        // replaces the node's when its semidom is strictly lower. Example: node
                        // label semidom 6 and ancestor label semidom 4, so the node takes the
                        // ancestor's label; with equal values it keeps its own.
                        if (this.edgeNodes[indexOfCandidate(ancestorLabel)].semidom < this.edgeNodes[indexOfOrigin(nodeLabel)].semidom) {
                            nodeInfo.label = ancestorLabel;
                        }

                        // Skip over the ancestor to the ancestor's ancestor, which after its own
                        // compression is the root or next to it.
                        nodeInfo.ancestor = ancestorInfo.ancestor;
                    }
                }
            }
        }
    }

    private BasicBlock eval(BasicBlock block) {
        // Edge node of the block, used to tell a linked block from one that is still a forest
        // root.
        EdgeNode u = this.edgeNodes[indexOfNode(block)];
        if (u.ancestor == null) {
            // An unlinked block, one whose ancestor is null, stands for itself.
            return block;
        } else {
            // Compress first so the label read next reflects the whole path to the root.
            compress(block);
            // The label after compression, the lower-semidom label found along the compressed
            // path.
            return u.label;
        }
    }


    private void run() {
        // Start block: the one exitBlock returns when reverse is set, else the one entryBlock
        // returns. A null start adds nothing to the order and writes no base for it.
        BasicBlock firstNode = this.reverse ? exitBlock(graph) : entryBlock(graph);
        if (firstNode != null) {
            // Added before traversal, so it occupies position 0 of blocks2.
            addToOrder(this.blocks2, firstNode);
            // The start block's base gets its blockIndex value; neither loop below touches
            // position 0, and buckets only receive blocks from position 2 up, so run leaves this
            // value as is.
            this.blocks[indexOfInfo(firstNode)].base = blockIndex(firstNode);
        }

        // The visitor receives this instance, and traversal runs with the same reverse flag before
        // any position of blocks2 is read.
        BlockVisitor visitor = new BlockVisitor(this);
        traverse(graph, reverse, visitor);
        // Highest position in blocks2; with fewer than three entries both loops below do nothing.
        int last = sizeOfOrder(blocks2) - 1;

        // Semidominators, in reverse DFS order.
        for (int i = last; i >= 2; --i) {
            BasicBlock w = (BasicBlock) orderAt(blocks2, i);
            // Edge node of w; its semidom starts from whatever the traversal stored and can only
            // decrease below.
            EdgeNode en = this.edgeNodes[indexOfVertex(w)];
            // Candidates for w's semidominator come from this bit set.
            BitSet bits = successorsOf(w);

            // Visits the set bits in ascending order; the walk ends when the next-bit helper
            // returns a negative value.
            for (int bit = nextSetBit(bits, 0); bit >= 0; bit = nextSetBitAfter(bits, bit + 1)) {
                BasicBlock v = (BasicBlock) vertexAt(vertices, bit);
                // Blocks with no edge node were not placed by the traversal and cannot lower the
                // semidom.
                if (edgeNodes[indexOfBlockOf(v)] != null) {
                    // eval(v) returns v itself while v is unlinked, or the lowest-semidom label on
                    // its compressed path; the smaller semidom wins. Example: en.semidom 5 and
                    // candidate semidom 3, so en.semidom becomes 3.
                    int semidom = this.edgeNodes[indexOfEval(eval(v))].semidom;
                    if (semidom < en.semidom) {
                        en.semidom = semidom;
                    }
                }
            }

            // The block at position semidom of blocks2; with semidom 3 this is the block
            // orderAtIndex returns for position 3, and w joins its bucket.
            BasicBlock basicBlock = (BasicBlock) orderAtIndex(this.blocks2, en.semidom);
            EdgeNode u = edgeNodes[indexOfAncestor(basicBlock)];
            addTo(u.order, w);
            // Link w under its base node; from here on eval on w follows this link.
            en.ancestor = en.base;
            // Bucket of w's base node, holding blocks added by earlier iterations at higher
            // positions, or by this one when w's semidom block is that node.
            ArrayList bucket = this.edgeNodes[indexOfBase(en.base)].order;

            // Items come off the end until the bucket is empty, so a bucket is never drained
            // twice.
            while (!noneLeft(bucket)) {
                BasicBlock item = (BasicBlock) removeElementAt(bucket, sizeOfTail(bucket) - 1);
                BasicBlock evaluated = eval(item);
                // When the evaluated block's semidom is lower than the item's, the item's base
                // takes evaluatedIndex of that block; otherwise it takes the index returned for
                // w's base node. Example: item semidom 4 and evaluated semidom 2 gives the first
                // case.
                if (edgeNodes[indexOfLow(evaluated)].semidom < edgeNodes[indexOfBucketBlock(item)].semidom) {
                    this.blocks[indexOfBucketInfo(item)].base = evaluatedIndex(evaluated);
                } else {
                    this.blocks[indexOfBucketTarget(item)].base = indexOfBaseBlock(en.base);
                }
            }
        }

        // Immediate dominators, in DFS order.
        for (int i = 2; i <= last; ++i) {
            // Runs upward over the same positions, 2 to last, that the first loop filled.
            BasicBlock w = (BasicBlock) orderItem(blocks2, i);
            // A base equal to the index returned for the block at w's semidom position is kept;
            // any other base is replaced by the base stored at that index. Example: semidom block
            // index 7 and base 9, so base becomes blocks[9].base.
            if (this.blocks[indexOfBlockInfo(w)].base != indexOfPred((BasicBlock) orderItemAt(blocks2, edgeNodes[indexOfBlockNode(w)].semidom))) {
                this.blocks[indexOfBlockTarget(w)].base = this.blocks[this.blocks[indexOfBlockSource(w)].base].base;
            }
        }

    }

    static ArrayList access$000(Dominators x0) {
        // Returns the live order list, not a copy, so entries added through it are the ones run
        // reads.
        return x0.blocks2;
    }

    static EdgeNode[] access$100(Dominators x0) {
        // Returns the same edge node array run reads, so slots filled through it are the ones run
        // sees.
        return x0.edgeNodes;
    }

    /**
     * Bootstrap for the call sites below: decodes the encrypted target
     * descriptor with a key taken from the call site name.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String descriptor) {
        int unusedCount = 0;
        Object unusedResult = null;
        boolean attempted = false;
        Exception lastError = null;

        // The body sets attempted first, so it runs once: a failure caught below makes the
        // condition false and control falls to the BootstrapMethodError at the end.
        while (!attempted) {
            MethodHandle target;
            try {
                attempted = true;
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // Four 32-bit key words, each packing two characters of the call site name with
                // the odd one in the high half. The name needs at least eight characters, or the
                // array read throws inside the try. Example: characters 0x61 then 0x62 give key[0]
                // = 0x00620061.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                // The descriptor is transformed in place as a char array, then read below as text
                // and as character counts.
                char[] data = descriptor.toCharArray();
                int length = data.length;

                for (int index = 0; index < length; ++index) {
                    // At every eighth character the four states advance by 48 rounds; they are
                    // never reset, so each block of eight depends on all rounds before it.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; ++round) {
                            // Each round adds a shifted mix of one state, a key word and the round
                            // number into its partner, cycling key words by round % 4; int
                            // addition wraps on overflow and the | 0 leaves the value unchanged.
                            state1 = state1 + (state0 + ((state0 << 6 ^ state0 >> 8) + (key[round % 4] + round))) | 0;
                            state0 = state0 + (state1 + ((state1 << 6 ^ state1 >> 8) + (key[round % 4] + round))) | 0;
                            state3 = state3 + (state2 + ((state2 << 6 ^ state2 >> 8) + (key[round % 4] + round))) | 0;
                            state2 = state2 + (state3 + ((state3 << 6 ^ state3 >> 8) + (key[round % 4] + round))) | 0;
                        }
                    }

                    // Even offsets use the high 16 bits of state0 or state2, odd offsets the low
                    // 16 bits of state1 or state3, and the cast to char keeps 16 bits. Example:
                    // index 9 has offset 1, so it is XORed with state1 after the rounds run at
                    // index 8. Applying the same XOR twice restores the input.
                    switch (index % 8) {
                        case 0:
                            data[index] = (char) (data[index] ^ state0 >> 16);
                            break;
                        case 1:
                            data[index] = (char) (data[index] ^ state1);
                            break;
                        case 2:
                            data[index] = (char) (data[index] ^ state2 >> 16);
                            break;
                        case 3:
                            data[index] = (char) (data[index] ^ state3);
                            break;
                        case 4:
                            data[index] = (char) (data[index] ^ state0 >> 16);
                            break;
                        case 5:
                            data[index] = (char) (data[index] ^ state1);
                            break;
                        case 6:
                            data[index] = (char) (data[index] ^ state2 >> 16);
                            break;
                        case 7:
                            data[index] = (char) (data[index] ^ state3);
                            break;
                        default:
                            break;
                    }
                }

                // Layout of the result: char 0 picks the lookup kind, char 1 is the owner class
                // name length L, that name fills chars 2 to L+1, char L+2 is the member name
                // length M, the member name fills L+3 to L+M+2, and the method descriptor runs
                // from L+M+3 to the end. Example: L 4 and M 3 put the member name at 7 to 9 and
                // the descriptor from 10.
                Class owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle handle;
                // Value 184 selects a static lookup, any other value a virtual one; both parse the
                // descriptor with this class's loader.
                switch (data[0]) {
                    case 184:
                        String staticName = new String(data, data[1] + 3, data[data[1] + 2]);
                        MethodType staticType = MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), Dominators.class.getClassLoader());
                        handle = lookup.findStatic(owner, staticName, staticType);
                        break;
                    default:
                        String virtualName = new String(data, data[1] + 3, data[data[1] + 2]);
                        MethodType virtualType = MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), Dominators.class.getClassLoader());
                        handle = lookup.findVirtual(owner, virtualName, virtualType);
                        break;
                }

                // Adapts the found handle to the call site type; a mismatch that asType cannot
                // bridge throws and is caught below like a failed lookup.
                target = handle.asType(type);
            } catch (Exception e) {
                lastError = e;
                continue;
            }
            // A constant call site, so the target found on this single pass stays fixed for the
            // life of the site.
            return new ConstantCallSite(target);
        }

        throw new BootstrapMethodError();
    }

    // Each call site below is linked lazily through the bootstrap method and
    // cached, together with any linkage failure, in its own cell.
    private static ArrayList verticesOf(Object target) {
        // Check, then link: two threads may both find the cell empty and both run the bootstrap,
        // but keep stores only the first result and both then use it. A LinkageError from linking
        // is stored instead of a site, so every later call rethrows that same error without
        // retrying.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // site runs the bootstrap with lookup, name, the (Object)ArrayList type and the
                // descriptor, and rejects a site whose target type differs from that type.
                linked = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", arrayListType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call type to match exactly, which the type check in site
            // guarantees; the constructor uses this result as the vertex list.
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            // Any throwable from the target, checked ones included, leaves through pass unchanged.
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 holds the bootstrap handle itself rather than a call site; every other helper
        // fetches it through here before linking its own cell.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                // Static lookup in this class with the type from bootstrapType, (Lookup, String,
                // MethodType, String)Object, matching the parameters of the bootstrap method.
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(Dominators.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures become the matching LinkageError through failure, so the
                // cell only ever stores a LinkageError.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        // After a failed link this rethrows the stored error on every call.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Built fresh on each call; MethodType equality is by value, so separate instances still
        // compare equal.
        Class[] rtypes = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, rtypes);
    }

    private static MethodType arrayListType() {
        // Type for cell 0, the vertex list helper.
        Class[] rtypes = {Object.class};
        return MethodType.methodType(ArrayList.class, rtypes);
    }

    private static int countOf(Object target) {
        // Cell 2, type (Object)int; its result plus 2 sizes the edge node array.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType intType() {
        // Used by every helper that takes one object and returns int.
        Class[] rtypes = {Object.class};
        return MethodType.methodType(Integer.TYPE, rtypes);
    }

    private static BitSet predecessorBits(Object target) {
        // Cell 3, type (Object)BitSet; predecessorsOf calls it when reverse is set.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bitSetType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (BitSet) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType bitSetType() {
        // Shared by the four bit-set helpers, cells 3 to 6.
        Class[] rtypes = {Object.class};
        return MethodType.methodType(BitSet.class, rtypes);
    }

    private static BitSet successorBits(Object target) {
        // Cell 4; predecessorsOf calls it when reverse is clear.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bitSetType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (BitSet) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static BitSet successorBitsReversed(Object target) {
        // Cell 5; successorsOf uses it when reverse is set, and run walks its bits in the
        // semidominator loop.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bitSetType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (BitSet) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static BitSet predecessorBitsReversed(Object target) {
        // Cell 6; successorsOf uses it when reverse is clear.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bitSetType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            return (BitSet) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOf(Object target) {
        // Cell 7; compress uses its result as the slot of the starting block in edgeNodes.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfTarget(Object target) {
        // Cell 8; slot of the starting block's ancestor for the fast-exit test in compress.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean append(Object target, Object argument) {
        // Cell 9, type (Object, Object)boolean; seeds the compress stack with the starting block.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairPredicateType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType pairPredicateType() {
        // Shared by the five two-argument boolean helpers: cells 9, 15, 16, 23 and 35.
        Class[] rtypes = {Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, rtypes);
    }

    private static boolean isEmptyList(Object target) {
        // Cell 10, type (Object)boolean; its answer ends the compress loop.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", predicateType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType predicateType() {
        // Used by cells 10 and 39.
        Class[] rtypes = {Object.class};
        return MethodType.methodType(Boolean.TYPE, rtypes);
    }

    private static int sizeOf(Object target) {
        // Cell 11; compress reads the stack size once per step, uses size - 1 to find the top, and
        // reuses that value to pop.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static Object listGet(Object target, int argument) {
        // Cell 12, type (Object, int)Object; reads the top of the compress stack.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType objectAtType() {
        // Shared by the eight (Object, int)Object helpers: cells 12, 17, 28, 32, 37, 40, 48 and
        // 51.
        Class[] rtypes = {Object.class, Integer.TYPE};
        return MethodType.methodType(Object.class, rtypes);
    }

    private static int indexOfSource(Object target) {
        // Cell 13; slot of the stack top's edge node in compress.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfDest(Object target) {
        // Cell 14; slot of that node's ancestor.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean markProcessed(Object target, Object argument) {
        // Cell 15; receives the processed set and the ancestor, and compress pushes only when it
        // returns true.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairPredicateType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean push(Object target, Object argument) {
        // Cell 16; puts the ancestor on the compress stack above the node waiting for it.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairPredicateType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static Object removeAt(Object target, int argument) {
        // Cell 17; pops position size - 1, the node being finished.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfCandidate(Object target) {
        // Cell 18; slot of the ancestor's label for the semidom comparison.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfOrigin(Object target) {
        // Cell 19; slot of the node's own label for that comparison.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfNode(Object target) {
        // Cell 20; eval uses it to reach the block's edge node and choose between returning the
        // block and compressing.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static BasicBlock exitBlock(Object target) {
        // Cell 21, type (Object)BasicBlock; gives run's start block when reverse is set.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", blockType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        }
        try {
            return (BasicBlock) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType blockType() {
        // Shared by cells 21 and 22.
        Class[] rtypes = {Object.class};
        return MethodType.methodType(BasicBlock.class, rtypes);
    }

    private static BasicBlock entryBlock(Object target) {
        // Cell 22; gives run's start block when reverse is clear.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", blockType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(22, null, error);
            }
        }
        try {
            return (BasicBlock) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean addToOrder(Object target, Object argument) {
        // Cell 23; appends the start block to blocks2 before traversal.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(23,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairPredicateType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(23, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfInfo(Object target) {
        // Cell 24; picks the blocks entry of the start block.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(24,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(24, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int blockIndex(Object target) {
        // Cell 25; value stored as the start block's base.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(25,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(25, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static void traverse(Object target, boolean flag, Object argument) {
        // Cell 26, type (Object, boolean, Object)void, the one helper with no result; run calls it
        // once with the graph, reverse and the visitor.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(26,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", traverseType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(26, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, flag, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType traverseType() {
        // Matches traverse exactly, since invokeExact also checks the primitive boolean and the
        // void return.
        Class[] rtypes = {Object.class, Boolean.TYPE, Object.class};
        return MethodType.methodType(Void.TYPE, rtypes);
    }

    private static int sizeOfOrder(Object target) {
        // Cell 27; its result minus 1 is the last position both loops in run reach.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(27,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(27, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static Object orderAt(Object target, int argument) {
        // Cell 28; reads w at position i in the semidominator loop.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(28,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(28, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfVertex(Object target) {
        // Cell 29; slot of w's edge node in that loop.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(29,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(29, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int nextSetBit(Object target, int argument) {
        // Cell 30, type (Object, int)int; starts the bit walk at 0.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(30,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(30, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType intAtType() {
        // Used by cells 30 and 31.
        Class[] rtypes = {Object.class, Integer.TYPE};
        return MethodType.methodType(Integer.TYPE, rtypes);
    }

    private static int nextSetBitAfter(Object target, int argument) {
        // Cell 31; continues the walk from bit + 1, and a negative result ends it.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(31,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(31, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static Object vertexAt(Object target, int argument) {
        // Cell 32; turns a bit number into the block at that position of vertices.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(32,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(32, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfBlockOf(Object target) {
        // Cell 33; slot tested for null to skip blocks the traversal did not place.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(33,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(33, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfEval(Object target) {
        // Cell 34; slot of the block eval returned, whose semidom is the candidate.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(34,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(34, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean addTo(Object target, Object argument) {
        // Cell 35; appends w to the bucket of its semidom block.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(35,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairPredicateType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(35, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfAncestor(Object target) {
        // Cell 36; slot of that semidom block's edge node.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(36,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(36, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static Object orderAtIndex(Object target, int argument) {
        // Cell 37; the block at position semidom of blocks2.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(37,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(37, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfBase(Object target) {
        // Cell 38; slot of w's base node, whose bucket is drained next.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(38,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(38, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean noneLeft(Object target) {
        // Cell 39; the drain loop runs while this returns false.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(39,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", predicateType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(39, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static Object removeElementAt(Object target, int argument) {
        // Cell 40; removes and returns the bucket's last item.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(40,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(40, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int sizeOfTail(Object target) {
        // Cell 41; bucket size used to address that last item.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(41,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(41, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfLow(Object target) {
        // Cell 42; slot of the block eval returned for the item.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(42,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(42, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfBucketBlock(Object target) {
        // Cell 43; slot of the item itself for the semidom comparison.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(43,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(43, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfBucketInfo(Object target) {
        // Cell 44; blocks entry that receives the result when the evaluated semidom is lower.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(44,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(44, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int evaluatedIndex(Object target) {
        // Cell 45; value stored in that case.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(45,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(45, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfBucketTarget(Object target) {
        // Cell 46; blocks entry that receives the result in the other case.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(46,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(46, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfBaseBlock(Object target) {
        // Cell 47; value for that case, taken from w's base node.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(47,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(47, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static Object orderItem(Object target, int argument) {
        // Cell 48; reads w at position i in the final loop.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(48,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(48, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfBlockInfo(Object target) {
        // Cell 49; blocks entry of w whose base is compared.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(49,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(49, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfPred(Object target) {
        // Cell 50; value compared with that base, from the block at w's semidom position.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(50,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(50, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static Object orderItemAt(Object target, int argument) {
        // Cell 51; the block at w's semidom position.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(51,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(51, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfBlockNode(Object target) {
        // Cell 52; slot of w's edge node, for its semidom.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(52,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(52, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfBlockTarget(Object target) {
        // Cell 53; blocks entry rewritten when the values differ.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(53,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(53, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int indexOfBlockSource(Object target) {
        // Cell 54; blocks entry whose base selects the entry to copy from.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(54,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(54, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * One cached linkage result per cell: a value, either a call site or a handle, or the
     * LinkageError that linking raised; both fields are final and a stored cell is never replaced.
     */
    private static final class CallSiteLinkage {
        /**
         * Fifty-five cells: cells 0 and 2 to 54 hold call sites, cell 1 holds the bootstrap
         * handle.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(55);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /** Stores the first result for a cell; later racers get the stored one. */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet only succeeds from null, so a failure stored first stays even if
            // another thread linked successfully, and a winning site is kept even if a later
            // thread fails.
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // Throws the stored error on each call instead of returning, so a failed cell fails
            // the same way every time.
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            // The arguments are lookup, name, type and descriptor, so arguments[2] is the call
            // site type the target must equal.
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A non-CallSite result, a type mismatch or any other non-Error throwable ends up
                // as a BootstrapMethodError, a LinkageError the helpers cache; other Errors pass
                // through unwrapped and leave the cell empty.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return made;
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Accepts only a bootstrap with at least two parameters and Lookup first; identity
                // on the class in arguments[2] makes invoke cast the bootstrap result to that
                // class.
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is; otherwise the exception type picks the
            // error, later checks taking precedence, with IncompatibleClassChangeError as the
            // default.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            } else {
                LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
                if (thrown instanceof IllegalAccessException) {
                    error = new IllegalAccessError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(thrown.getMessage());
                }

                // The cause is the exception's own cause when there is one, else the exception
                // itself.
                error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
                return error;
            }
        }

        /** Rethrows any throwable unchecked; the return type only serves {@code throw pass(...)}. */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is erased, so the original throwable leaves unchanged; in a statement
            // such as throw pass(e), T is inferred as RuntimeException, so callers need no throws
            // clause.
            throw (T) thrown;
        }
    }
}
