/*
 * Computes an interference graph for a block graph. build sizes an InterferenceGraph from a count
 * taken from the graph, runs one builder per register index from zero up to that count, and then
 * adds edges between the entries of each block. Each builder walks backwards from every use of its
 * register through a small phase machine (VISIT, COPY, FINISH) driven by drain, records moves
 * until it meets an instruction that has the register, and queues further blocks in a pending bit
 * set, checked against a visited bit set. Almost every access to the graph, blocks, instruction
 * lists and bit sets goes through a private static helper that links a call site on first use
 * through the bootstrap method. Each helper caches that call site, or its linkage error, in a
 * shared static array of CallLinkage cells. The fields current, successorIndex and phase are
 * shared by the step methods, so a step only runs after process or drain has set them.
 */
package com.android.dx.interference;

import com.android.dx.d.b.u;
import com.android.dx.regalloc.BasicBlock;
import com.android.dx.regalloc.Block;
import com.android.dx.regalloc.Node;
import com.android.dx.regalloc.PhiInsn;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Builds a register interference graph by walking, for each register,
 * backwards through the blocks from each of its uses.
 */
public class InterferenceBuilder {

    /**
     * Builds the interference graph for the given graph, running one
     * builder per register.
     */
    public static InterferenceGraph build(final Block graph) {
        // The count returned here sizes the interference graph and bounds the register loop, so it
        // decides how many builders run; a count of zero gives an empty graph, no walks, and only
        // the addInterferences pass.
        int nregs = countBlocks(graph);

        InterferenceGraph interference = new InterferenceGraph(nregs);

        // A fresh builder per register means its visited and pending sets start empty each time;
        // walks for different registers share only the interference graph they write into.
        for (int register = 0; register < nregs; register++) {
            new InterferenceBuilder(graph, register, interference).process();
        }

        // Runs only after every per-register walk, so the edges it adds come on top of the moves
        // the builders recorded.
        addInterferences(graph, interference);

        return interference;
    }

    /**
     * Bit set handed to isVisited and markVisited in visit, which decide whether a block is
     * entered again during this register's walks.
     */
    private final BitSet visited;
    /**
     * Blocks queued for later: finish merges a block's bit set into it through unionInto, and the
     * loop at the end of process takes entries out one at a time through nextPending and
     * clearPending until none is left.
     */
    private final BitSet pending;

    /** Register to be built out in this builder */
    private final int register;

    /** Graph whose registers are analyzed */
    private final Block graph;

    /** Associated interference graph we're generating */
    private final InterferenceGraph interference;

    /**
     * Block currently being processed.
     */
    private BasicBlock current;

    /**
     * Index of the current instruction within the current block.
     */
    private int successorIndex;

    /**
     * Next step to run; DONE when the walk is finished.
     */
    private Phase phase;

    /**
     * Constructs a builder for one register.
     */
    private InterferenceBuilder(final Block graph,
                        int register,
                        final InterferenceGraph interference) {
        // The size taken from the graph's list only sets the starting capacity of the two bit
        // sets; a BitSet grows when a higher index is set, so a low figure costs speed, not
        // correctness.
        int nregs = sizeOf(listOf(graph));
        this.graph = graph;
        this.register = register;
        // visited and pending belong to this builder alone, so one register's walk never sees
        // another register's marks.
        visited = new BitSet(nregs);
        pending = new BitSet(nregs);
        this.interference = interference;
    }

    /**
     * Runs steps until the phase becomes DONE.
     */
    private void drain() {
        // Each case resets phase to DONE before calling its step, so the loop goes on only if that
        // step sets a new phase; a step that returns without doing so ends the walk. Steps never
        // call each other, so the stack depth stays the same however long the blocks are.
        while (phase != Phase.DONE) {
            switch (phase) {
                // FINISH either moves one instruction back and hands over to COPY, or, at the
                // first instruction, queues blocks and leaves phase at DONE.
                case FINISH:
                    phase = Phase.DONE;
                    finish();
                    break;
                // COPY looks at the instruction at successorIndex and returns to FINISH unless
                // that instruction has this register, in which case the walk stops here.
                case COPY:
                    phase = Phase.DONE;
                    recordCopy();
                    break;
                // VISIT enters current from its last instruction, or leaves phase at DONE when the
                // block was already visited, which ends that walk at once.
                case VISIT:
                    phase = Phase.DONE;
                    visit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Processes register interference.
     */
    public void process() {
        // Each element is one use of this register, taken from the graph by instructionsAt; an
        // empty list leaves pending empty, so process returns without walking anything.
        for (Object element : instructionsAt(graph, register)) {
            Node node = (Node) element;
            // Cleared first so that no phase left by the previous use's walk carries into this
            // one.
            phase = Phase.DONE;
            // A phi is walked from the blocks returned by sourcesFor, each entered whole from its
            // last instruction; any other instruction is walked from its own position inside its
            // block.
            if (node instanceof PhiInsn) {
                PhiInsn userPhi = (PhiInsn) node;
                for (Object user
                        : sourcesFor(userPhi, register, graph)) {
                    // The cast expects every element of the sources list to be a BasicBlock;
                    // anything else fails here with ClassCastException.
                    current = (BasicBlock) user;
                    // Each source block gets its own drain, so current and successorIndex are
                    // overwritten between the blocks of one phi.
                    phase = Phase.VISIT;
                    drain();
                }
            } else {
                // Start from the instruction's position in its own block
                current = blockOf(node);
                // The position found here is later used with the list from insnListOf in finish
                // and recordCopy. The walk begins at the use itself, and FINISH steps back before
                // COPY runs, so the use is never examined: a use at index 4 is followed by a check
                // at index 3, while a use at index 0 goes straight to queuing.
                successorIndex = indexOfNode(insnsOf(current), node);
                // A negative position is treated as an error and stops the whole build with a
                // RuntimeException.
                if (successorIndex < 0) {
                    throw new RuntimeException(EncodedStrings.decode(""));
                }
                // FINISH rather than COPY, so the first step moves off the use instead of
                // examining it.
                phase = Phase.FINISH;
                drain();
            }
        }

        // Visit the blocks queued as pending.
        int blockIndex;
        // The search restarts at index zero on each pass. A block's walk may add more bits through
        // finish, and the loop keeps running until nextPending gives a negative value.
        while ((blockIndex = nextPending(pending, 0)) >= 0) {
            // The index is turned back into a block through the graph's block list, so pending
            // bits must be positions in that list.
            current = (BasicBlock) blockAt(blockList(graph), blockIndex);
            // The bit is cleared before the walk, so a block queued again during its own walk is
            // picked up by the loop once more, and visit then decides whether to enter it.
            clearPending(pending, blockIndex);
            phase = Phase.VISIT;
            drain();
        }
    }

    /**
     * Marks the current block as visited and continues from its last
     * instruction.
     */
    private void visit() {
        // An already visited block leaves phase at DONE, so the walk that reached it ends without
        // recording anything.
        if (!isVisited(visited, blockIndex(current))) {
            // Marked before any instruction is examined, so a path that loops back to this block
            // during this register's walks does not enter it a second time.
            markVisited(visited, blockNumber(current));

            // Called once for each block entered, with the block and this register.
            setRegister(current, this.register);

            // Starts at the last position and COPY examines it first, unlike a use inside a block,
            // which is skipped. For a block of 6 instructions, COPY looks at position 5 first.
            successorIndex = sizeOfList(insnListOf(current)) - 1;
            phase = Phase.COPY;
        }
    }

    /**
     * At the first instruction, marks the block and queues the blocks of its
     * bit set; otherwise steps back one instruction.
     */
    private void finish() {
        // Reaching position 0 means every instruction before the starting point in this block was
        // examined without meeting one that has this register.
        if (successorIndex == 0) {
            // Only here does the walk leave the block. markDone gets the block and this register
            // before the block's bits are merged, and the loop at the end of process enters the
            // queued blocks later.
            markDone(current, register);

            BitSet bits = bitsOf(current);
            // Merging instead of walking now keeps the walk iterative. A bit set twice stays one
            // bit, so a block named by several blocks is queued once until it is cleared.
            unionInto(pending, bits);
        } else {
            // Trace from position 2: COPY at 1, FINISH, COPY at 0, FINISH, then queuing at 0,
            // provided neither instruction has this register.
            successorIndex--;
            phase = Phase.COPY;
        }
    }

    /**
     * Unless the current instruction has this register, records a move
     * between this register and the register of the instruction's member.
     */
    private void recordCopy() {
        // The instruction comes from the block's list at successorIndex, which visit or finish has
        // just set.
        Node node = (Node) nodeAt(insnListOf(current), successorIndex);
        u move = memberOf(node);

        // An instruction that has this register ends the walk. Phase stays DONE, and neither the
        // earlier instructions of the block nor the blocks it would queue are reached from this
        // use.
        if (!hasRegister(node, this.register)) {
            // An instruction whose member is null records nothing but does not stop the walk.
            if (move != null) {
                // Each instruction passed on the way back adds one move, so the same pair of
                // registers can be recorded several times across uses and blocks.
                recordMove(interference, this.register, registerOf(move));
            }
            // Back to FINISH, which moves to the previous instruction or, at position 0, queues
            // more blocks.
            phase = Phase.FINISH;
        }
    }

    /**
     * Adds an edge between the registers of every pair of distinct
     * entries in each block's list.
     */
    private static void addInterferences(final Block graph,
                                  InterferenceGraph interference) {
        // The blocks come from iterating the list taken from the graph. The pairs below only ever
        // join entries inside one block.
        Iterator iterator = graphBlocks(graphBlocksList(graph));
        while (iterator.hasNext()) {
            BasicBlock block = (BasicBlock) iterator.next();
            List<Node> insns = insnsOfBlock(block);
            // With n entries the nested loops make n times (n minus one) addEdge calls; 3 entries
            // give 6 calls, so each unordered pair is added once in each direction.
            int insnCount = insns.size();
            for (int i = 0; i < insnCount; i++) {
                for (int j = 0; j < insnCount; j++) {
                    // Pairs are told apart by position, not by register, so two entries with the
                    // same register still produce a call from that register to itself.
                    if (i != j) {
                        // The first register comes from the i-th entry through memberOfNode and
                        // registerOfNode, and the second from the j-th entry through memberOfOther
                        // and registerOfMember; each of these helpers is linked at its own call
                        // site.
                        addEdge(interference, registerOfNode(memberOfNode(insns.get(i))),
                            registerOfMember(memberOfOther(insns.get(j))));
                    }
                }
            }
        }
    }

    // Bootstrap for the call sites below; decodes the target class, method
    // name and descriptor from extra, keyed by name.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String extra) {
        int attempt = 0;
        Exception failure = null;
        // attempt is set before anything can fail, so a failure ends the loop
        while (attempt == 0) {
            MethodHandle method;
            try {
                attempt = 2;
                // The four state words start at zero on every call, so the result depends only on
                // name and extra.
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                // The key packs the first eight characters of name into four ints, two per int,
                // with the odd-numbered character in the high half. A name shorter than eight
                // characters throws here, and the call ends in BootstrapMethodError.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] data = extra.toCharArray();
                int length = data.length;
                // Every character of extra is changed in place, in groups of eight that share one
                // refresh of the state words.
                for (int i = 0; i < length; i++) {
                    if (i % 8 == 0) {
                        // Forty-eight rounds mix the four words with the key, cycling through key
                        // entries 0 to 3 by j mod 4 and adding j. Int arithmetic wraps on
                        // overflow, and >> keeps the sign.
                        for (int j = 0; j <= 47; j++) {
                            state1 += state0 + ((state0 << 6) ^ (state0 >> 8)) + (key[j % 4] + j);
                            state0 += state1 + ((state1 << 6) ^ (state1 >> 8)) + (key[j % 4] + j);
                            state3 += state2 + ((state2 << 6) ^ (state2 >> 8)) + (key[j % 4] + j);
                            state2 += state3 + ((state3 << 6) ^ (state3 >> 8)) + (key[j % 4] + j);
                        }
                    }
                    // Positions 0 and 4 of each group take the high 16 bits of state0, and
                    // positions 2 and 6 take the high 16 bits of state2. Positions 1, 3, 5 and 7
                    // use the low bits of state1 or state3, and the cast to char keeps only the
                    // low 16 bits of each XOR.
                    switch (i % 8) {
                        case 0: data[i] = (char) (state0 >> 16 ^ data[i]); break;
                        case 1: data[i] = (char) (state1 ^ data[i]); break;
                        case 2: data[i] = (char) (state2 >> 16 ^ data[i]); break;
                        case 3: data[i] = (char) (state3 ^ data[i]); break;
                        case 4: data[i] = (char) (state0 >> 16 ^ data[i]); break;
                        case 5: data[i] = (char) (state1 ^ data[i]); break;
                        case 6: data[i] = (char) (state2 >> 16 ^ data[i]); break;
                        case 7: data[i] = (char) (state3 ^ data[i]); break;
                        default: break;
                    }
                }
                // The resulting characters follow a fixed layout: index 0 selects the lookup kind,
                // index 1 holds the class name length, and the class name starts at index 2. For
                // example, with 5 at index 1 the class name fills indices 2 to 6 and index 7 holds
                // the method name length; the method name starts at 8, and with a name length of 3
                // the descriptor runs from 11 to the end.
                Class<?> targetClass = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                // The value 184 selects findStatic; every other value selects findVirtual, whose
                // handle takes the receiver as its first parameter.
                switch (data[0]) {
                    case 184:
                        // The descriptor is resolved with this class's class loader, so every type
                        // it names must be visible from that loader.
                        found = lookup.findStatic(targetClass, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), InterferenceBuilder.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(targetClass, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), InterferenceBuilder.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type and throws when the types
                // cannot be converted; that failure is caught like any other.
                method = found.asType(type);
            } catch (Exception exc) {
                // The exception is stored and the loop continues, but attempt is already 2, so the
                // loop exits and the method falls through to the BootstrapMethodError below.
                failure = exc;
                continue;
            }
            // A ConstantCallSite keeps its target fixed, so each call site resolves its method
            // only once.
            return new ConstantCallSite(method);
        }
        // Reached only after a caught exception, since a successful pass returns from inside the
        // loop.
        throw new BootstrapMethodError();
    }

    /**
     * Links cell 0 on the first call: CallLinkage.site runs the bootstrap handle with a lookup for
     * this class, a name, the type from signature1 and an extra string, and keep stores the
     * resulting CallSite, or the LinkageError thrown while linking, in the shared array. Later
     * calls reuse the stored cell, so a link failure is rethrown on every call rather than
     * retried.
     */
    private static int countBlocks(final Object _result) {
        CallSite cs;
        // No lock is taken. If two threads link at the same time, both may run the bootstrap, but
        // keep lets only the first stored cell win, and both threads use that cell.
        CallLinkage link = CallLinkage.cells.get(0);
        if (link == null) {
            try {
                link = CallLinkage.keep(0,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature1(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(0, null, failure);
            }
        }
        try {
            // get throws the stored LinkageError when linking failed; otherwise it returns the
            // CallSite.
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            // invokeExact needs the static types at this call, Object in and int out, to match the
            // site's type exactly; changing the parameter's declared type or the cast makes it
            // throw WrongMethodTypeException.
            return (int) cs.getTarget().invokeExact(_result);
        } catch (Throwable _failure) {
            // pass rethrows the target's exception unchanged, checked ones included. The throw
            // keyword here only lets the compiler see that this branch ends, because pass never
            // returns.
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Caches in cell 1 a handle to a static method of this class with the bootstrap signature;
     * every call site helper passes this handle to CallLinkage.site.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage link = CallLinkage.cells.get(1);
        if (link == null) {
            try {
                link = CallLinkage.keep(1,
                    MethodHandles.lookup().findStatic(InterferenceBuilder.class, "", bootstrapSignature()),
                    null);
            } catch (ReflectiveOperationException _failure) {
                // findStatic reports failures as ReflectiveOperationException, and
                // CallLinkage.failure turns them into a matching LinkageError before they are
                // stored.
                link = CallLinkage.keep(1, null,
                        CallLinkage.failure(_failure));
            } catch (LinkageError _failure) {
                link = CallLinkage.keep(1, null, _failure);
            }
        }
        // A stored failure is thrown here on every call, so one failed lookup makes every call
        // site helper fail when it first links.
        return (MethodHandle) link.get();
    }

    /**
     * Matches the parameters of bootstrap: lookup, name, call site type and extra string,
     * returning Object.
     */
    private static MethodType bootstrapSignature() {
        return MethodType.methodType(Object.class,
            MethodHandles.Lookup.class,
        String.class,
        MethodType.class,
        String.class
        );
    }

    /**
     * Type (Object)int, shared by every helper that takes one object and returns an int:
     * countBlocks, sizeOf, blockIndex, blockNumber, sizeOfList, registerOf, registerOfNode and
     * registerOfMember.
     */
    private static MethodType signature1() {
        return MethodType.methodType(int.class,
        Object.class
        );
    }

    /**
     * Linked in cell 2 the same way as countBlocks, with type (Object)int; its result only sizes
     * the bit sets of a new builder.
     */
    private static int sizeOf(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(2);
        if (link == null) {
            try {
                link = CallLinkage.keep(2,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature1(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(2, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (int) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 3, type (Object)ArrayList; the constructor passes it the graph and hands the returned
     * list on to sizeOf.
     */
    private static ArrayList listOf(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(3);
        if (link == null) {
            try {
                link = CallLinkage.keep(3,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature2(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(3, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (ArrayList) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object)ArrayList, used by listOf, insnsOf, blockList, predecessorsList, insnListOf and
     * graphBlocksList; each result cast must stay ArrayList for invokeExact to match.
     */
    private static MethodType signature2() {
        return MethodType.methodType(ArrayList.class,
        Object.class
        );
    }

    /**
     * Cell 5, type (Object,int)List; process passes it the graph and the register and iterates the
     * returned list as that register's uses.
     */
    private static List instructionsAt(final Object _target, int source) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(5);
        if (link == null) {
            try {
                link = CallLinkage.keep(5,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature3(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(5, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (List) cs.getTarget().invokeExact(_target, source);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object,int)List, used only by instructionsAt.
     */
    private static MethodType signature3() {
        return MethodType.methodType(List.class,
        Object.class,
        int.class
        );
    }

    /**
     * Cell 6, type (Object,int,Object)List; process passes a phi, the register and the graph, and
     * treats each returned element as a block to enter whole.
     */
    private static List sourcesFor(final Object _target, int register, Object graph) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(6);
        if (link == null) {
            try {
                link = CallLinkage.keep(6,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature4(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(6, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (List) cs.getTarget().invokeExact(_target, register, graph);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object,int,Object)List, used only by sourcesFor.
     */
    private static MethodType signature4() {
        return MethodType.methodType(List.class,
        Object.class,
        int.class,
        Object.class
        );
    }

    /**
     * Cell 7, type (Object)BasicBlock; gives the block from which a non-phi use is walked.
     */
    private static BasicBlock blockOf(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(7);
        if (link == null) {
            try {
                link = CallLinkage.keep(7,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature5(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(7, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (BasicBlock) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object)BasicBlock, used only by blockOf.
     */
    private static MethodType signature5() {
        return MethodType.methodType(BasicBlock.class,
        Object.class
        );
    }

    /**
     * Cell 8, type (Object,Object)int; process reads the use's position from it and treats a
     * negative result as an error.
     */
    private static int indexOfNode(final Object _target, Object node) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(8);
        if (link == null) {
            try {
                link = CallLinkage.keep(8,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature6(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(8, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (int) cs.getTarget().invokeExact(_target, node);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object,Object)int, used only by indexOfNode.
     */
    private static MethodType signature6() {
        return MethodType.methodType(int.class,
        Object.class,
        Object.class
        );
    }

    /**
     * Cell 9, type (Object)ArrayList; gives the list that indexOfNode searches, through a call
     * site separate from insnListOf.
     */
    private static ArrayList insnsOf(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(9);
        if (link == null) {
            try {
                link = CallLinkage.keep(9,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature2(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(9, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (ArrayList) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 10, type (Object,int)int; process calls it with the pending set and 0 and stops when
     * the result is negative.
     */
    private static int nextPending(final Object _target, int from) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(10);
        if (link == null) {
            try {
                link = CallLinkage.keep(10,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature7(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(10, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (int) cs.getTarget().invokeExact(_target, from);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object,int)int, used only by nextPending.
     */
    private static MethodType signature7() {
        return MethodType.methodType(int.class,
        Object.class,
        int.class
        );
    }

    /**
     * Cell 11, type (Object,int)Object; process casts the result to BasicBlock.
     */
    private static Object blockAt(final Object _target, int index) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(11);
        if (link == null) {
            try {
                link = CallLinkage.keep(11,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature8(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(11, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (Object) cs.getTarget().invokeExact(_target, index);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object,int)Object, used by blockAt and nodeAt, so their results come back as Object
     * and are cast by the callers.
     */
    private static MethodType signature8() {
        return MethodType.methodType(Object.class,
        Object.class,
        int.class
        );
    }

    /**
     * Cell 12, type (Object)ArrayList; the list in which process looks up pending indexes.
     */
    private static ArrayList blockList(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(12);
        if (link == null) {
            try {
                link = CallLinkage.keep(12,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature2(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(12, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (ArrayList) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 13, type (Object,int)void; process calls it with the pending set and the index it just
     * took.
     */
    private static void clearPending(final Object _target, int index) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(13);
        if (link == null) {
            try {
                link = CallLinkage.keep(13,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature9(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(13, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            cs.getTarget().invokeExact(_target, index);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object,int)void, used by clearPending, markVisited, setRegister and markDone.
     */
    private static MethodType signature9() {
        return MethodType.methodType(void.class,
        Object.class,
        int.class
        );
    }

    /**
     * Cell 14, type (Object,int)boolean; visit calls it with the visited set and the position from
     * blockIndex.
     */
    private static boolean isVisited(final Object _target, int block) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(14);
        if (link == null) {
            try {
                link = CallLinkage.keep(14,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature10(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(14, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (boolean) cs.getTarget().invokeExact(_target, block);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object,int)boolean, used by isVisited and hasRegister.
     */
    private static MethodType signature10() {
        return MethodType.methodType(boolean.class,
        Object.class,
        int.class
        );
    }

    /**
     * Cell 15, type (Object)int; gives the position visit checks in the visited set.
     */
    private static int blockIndex(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(15);
        if (link == null) {
            try {
                link = CallLinkage.keep(15,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature1(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(15, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (int) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 16, type (Object,int)void; visit calls it with the visited set and the position from
     * blockNumber.
     */
    private static void markVisited(final Object _target, int index) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(16);
        if (link == null) {
            try {
                link = CallLinkage.keep(16,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature9(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(16, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            cs.getTarget().invokeExact(_target, index);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 17, type (Object)int; gives the position visit marks in the visited set.
     */
    private static int blockNumber(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(17);
        if (link == null) {
            try {
                link = CallLinkage.keep(17,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature1(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(17, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (int) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 18, type (Object,int)void; visit calls it with the block it enters and this register.
     */
    private static void setRegister(final Object _target, int index) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(18);
        if (link == null) {
            try {
                link = CallLinkage.keep(18,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature9(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(18, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            cs.getTarget().invokeExact(_target, index);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 19, type (Object)int; visit subtracts one from its result to get the starting position,
     * so a count of 6 starts COPY at position 5.
     */
    private static int sizeOfList(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(19);
        if (link == null) {
            try {
                link = CallLinkage.keep(19,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature1(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(19, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (int) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 20, linked like the other helpers, with type (Object)ArrayList.
     */
    private static ArrayList predecessorsList(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(20);
        if (link == null) {
            try {
                link = CallLinkage.keep(20,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature2(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(20, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (ArrayList) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 21, type (Object,int)void; finish calls it with the block and this register once the
     * walk reaches position 0.
     */
    private static void markDone(final Object _target, int index) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(21);
        if (link == null) {
            try {
                link = CallLinkage.keep(21,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature9(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(21, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            cs.getTarget().invokeExact(_target, index);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 22, type (Object)BitSet; gives the bits that finish merges into pending.
     */
    private static BitSet bitsOf(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(22);
        if (link == null) {
            try {
                link = CallLinkage.keep(22,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature11(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(22, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (BitSet) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object)BitSet, used only by bitsOf.
     */
    private static MethodType signature11() {
        return MethodType.methodType(BitSet.class,
        Object.class
        );
    }

    /**
     * Cell 23, type (Object,Object)void; pending is passed first and the block's bits second.
     */
    private static void unionInto(final Object _target, Object bits) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(23);
        if (link == null) {
            try {
                link = CallLinkage.keep(23,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature12(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(23, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            cs.getTarget().invokeExact(_target, bits);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object,Object)void, used only by unionInto.
     */
    private static MethodType signature12() {
        return MethodType.methodType(void.class,
        Object.class,
        Object.class
        );
    }

    /**
     * Cell 24, type (Object,int)Object; recordCopy casts the result to Node.
     */
    private static Object nodeAt(final Object _target, int position) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(24);
        if (link == null) {
            try {
                link = CallLinkage.keep(24,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature8(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(24, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (Object) cs.getTarget().invokeExact(_target, position);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 25, type (Object)ArrayList; visit takes its size from this list, and recordCopy reads
     * instructions from it.
     */
    private static ArrayList insnListOf(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(25);
        if (link == null) {
            try {
                link = CallLinkage.keep(25,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature2(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(25, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (ArrayList) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 26, type (Object)u; a null result makes recordCopy skip the move but keep walking.
     */
    private static u memberOf(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(26);
        if (link == null) {
            try {
                link = CallLinkage.keep(26,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature13(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(26, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (u) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object)u, used by memberOf, memberOfNode and memberOfOther.
     */
    private static MethodType signature13() {
        return MethodType.methodType(u.class,
        Object.class
        );
    }

    /**
     * Cell 27, type (Object,int)boolean; a true result ends the current walk in recordCopy.
     */
    private static boolean hasRegister(final Object _target, int register) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(27);
        if (link == null) {
            try {
                link = CallLinkage.keep(27,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature10(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(27, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (boolean) cs.getTarget().invokeExact(_target, register);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 28, type (Object,int,int)void; recordCopy passes it the interference graph, this
     * register and the member's register.
     */
    private static void recordMove(final Object _target, int register, int other) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(28);
        if (link == null) {
            try {
                link = CallLinkage.keep(28,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature14(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(28, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            cs.getTarget().invokeExact(_target, register, other);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object,int,int)void, used by recordMove and addEdge.
     */
    private static MethodType signature14() {
        return MethodType.methodType(void.class,
        Object.class,
        int.class,
        int.class
        );
    }

    /**
     * Cell 29, type (Object)int; gives the member's register that recordCopy passes to recordMove.
     */
    private static int registerOf(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(29);
        if (link == null) {
            try {
                link = CallLinkage.keep(29,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature1(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(29, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (int) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 30, type (Object)Iterator; gives the iterator addInterferences walks over the list from
     * graphBlocksList.
     */
    private static Iterator graphBlocks(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(30);
        if (link == null) {
            try {
                link = CallLinkage.keep(30,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature15(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(30, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (Iterator) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object)Iterator, used only by graphBlocks.
     */
    private static MethodType signature15() {
        return MethodType.methodType(Iterator.class,
        Object.class
        );
    }

    /**
     * Cell 31, type (Object)ArrayList; gives the list of blocks that addInterferences iterates.
     */
    private static ArrayList graphBlocksList(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(31);
        if (link == null) {
            try {
                link = CallLinkage.keep(31,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature2(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(31, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (ArrayList) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 32, type (Object)List; its size fixes how many pairs addInterferences forms in a block.
     */
    private static List insnsOfBlock(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(32);
        if (link == null) {
            try {
                link = CallLinkage.keep(32,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature16(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(32, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (List) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Type (Object)List, used only by insnsOfBlock.
     */
    private static MethodType signature16() {
        return MethodType.methodType(List.class,
        Object.class
        );
    }

    /**
     * Cell 33, type (Object,int,int)void; addInterferences passes it the interference graph and
     * the two registers of a pair.
     */
    private static void addEdge(final Object _target, int from, int to) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(33);
        if (link == null) {
            try {
                link = CallLinkage.keep(33,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature14(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(33, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            cs.getTarget().invokeExact(_target, from, to);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 34, type (Object)int; gives the first register of each pair in addInterferences.
     */
    private static int registerOfNode(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(34);
        if (link == null) {
            try {
                link = CallLinkage.keep(34,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature1(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(34, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (int) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 35, type (Object)u; gives the member of the i-th entry in addInterferences.
     */
    private static u memberOfNode(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(35);
        if (link == null) {
            try {
                link = CallLinkage.keep(35,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature13(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(35, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (u) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 36, type (Object)int; gives the second register of each pair in addInterferences.
     */
    private static int registerOfMember(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(36);
        if (link == null) {
            try {
                link = CallLinkage.keep(36,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature1(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(36, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (int) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Cell 37, the highest index any helper uses, type (Object)u; gives the member of the j-th
     * entry in addInterferences.
     */
    private static u memberOfOther(final Object _target) {
        CallSite cs;
        CallLinkage link = CallLinkage.cells.get(37);
        if (link == null) {
            try {
                link = CallLinkage.keep(37,
                    CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                signature13(),
                                ""), null);
            } catch (LinkageError failure) {
                link = CallLinkage.keep(37, null, failure);
            }
        }
        try {
            cs = (CallSite) link.get();
        } catch (LinkageError failure) {
            throw failure;
        }
        try {
            return (u) cs.getTarget().invokeExact(_target);
        } catch (Throwable _failure) {
            throw CallLinkage.<RuntimeException>pass(_failure);
        }
    }

    /**
     * Holds one link result per call site helper, either the linked value or the error thrown
     * while linking; the static cells array shares these results across all builders and threads.
     */
    private static final class CallLinkage {
        /**
         * 38 slots cover indexes 0 to 37. Each helper uses its own fixed index, and a slot never
         * changes once set, because keep only writes into an empty slot.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(38);

        /**
         * The linked CallSite, or the MethodHandle in cell 1; null when linking failed.
         */
        final Object value;

        /**
         * Non-null when linking failed; get throws this same instance on every call.
         */
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int index,
                                Object value,
                                LinkageError error) {
            // compareAndSet writes only into an empty slot, so when two threads link the same site
            // the first stored result wins and the other is dropped; reading the slot back returns
            // the winner to both threads.
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // A failed link stays failed: the stored error is thrown each time instead of linking
            // again.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle handle, Object... args) {
            try {
                // The arguments are lookup, name, type and extra string, in the order of the
                // bootstrap signature, so args[2] is the MethodType the site must have.
                Object instance = handle.invokeWithArguments(args);
                if (!(instance instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target type must equal the requested MethodType exactly, because the helpers
                // call the target with invokeExact.
                if (!((CallSite) instance).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return instance;
            } catch (Error _err) {
                // Errors, including any LinkageError from the bootstrap, pass through unchanged;
                // the helpers catch these and store them.
                throw _err;
            } catch (Throwable _ignore) {
                // Any other throwable is wrapped in BootstrapMethodError, which is itself a
                // LinkageError, so the helpers store it like any other link failure.
                throw new BootstrapMethodError(_ignore);
            }
        }

        /**
         * Accepts only a handle with at least two parameters whose first is a Lookup, runs it, and
         * passes the result through an identity handle of the class in args[2]. invoke converts
         * the value to that class, so a mismatched reference type fails with ClassCastException,
         * which is then wrapped in BootstrapMethodError.
         */
        static Object constant(MethodHandle handle, Object... args) {
            try {
                if (handle.type().parameterCount() < 2 ||
                    handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Here args[2] must be a Class, not a MethodType as in site, or the cast fails and
                // is wrapped like any other failure.
                Class<?> type = (Class<?>) args[2];
                Object value = handle.invokeWithArguments(args);
                MethodHandle filter = MethodHandles.identity(type);
                return filter.invoke(value);
            } catch (Error _err) {
                throw _err;
            } catch (Throwable _ignore) {
                throw new BootstrapMethodError(_ignore);
            }
        }

        /**
         * Turns a reflective failure into a LinkageError. A LinkageError cause is returned as is;
         * otherwise the error type follows the exception type, with IncompatibleClassChangeError
         * as the default, which covers any other ReflectiveOperationException.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            }

            LinkageError error = new IncompatibleClassChangeError(
                                 failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                error = new IllegalAccessError(failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(failure.getMessage());
            }
            // The new error's cause is the original exception's cause when it has one, otherwise
            // the exception itself. For example, a NoSuchMethodException without a cause becomes a
            // NoSuchMethodError whose cause is that exception.
            error.initCause(failure.getCause() == null ? failure :
                failure.getCause());
            return error;
        }

        /**
         * The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown as
         * is. Callers fix T as RuntimeException and write throw before the call only so that the
         * compiler treats the branch as ended.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable>
        RuntimeException pass(Throwable failure) throws T {
            throw (T) failure;
        }
    }
}
