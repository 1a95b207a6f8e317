/*
 * Keeps an array of slots for one block of a body, each slot holding the member currently assigned
 * to it, and uses that array to rewrite the block. The constructor takes the block's row from the
 * body's table and clears that row. The P visitor methods update the array and record replacement
 * nodes in e and instructions to keep in d. a() runs a W over the blocks in the block's bit set,
 * applies e and d to the block's instruction list, and stores the array in the successors' rows.
 * Most calls go through a private static helper that links a CallSite once into its own numbered
 * cell of CallSiteLinker and then invokes its target; linking uses a bootstrap handle with aE's
 * signature, and aE turns its encoded argument into an owner class, method name and descriptor.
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

class V implements P {
    /**
     * The body given to the constructor. It is the argument for most body-level helpers here
     * (ownerAt, verboseFlag, hasLimit, nextRegister, countBody, recordDefinition, graphOf), and
     * its table receives the slot array in a(). It is package-private, unlike the other fields.
     */
    final T a;
    /**
     * The block this instance serves: its row is taken in the constructor, its instruction list is
     * rewritten in a(), and its successors receive the slot array. access$100 exposes it.
     */
    private final K b;
    /**
     * Created in the constructor with this instance. a(A) passes it to attachInterference and b(A)
     * passes it to setInterference, each before any slot changes.
     */
    private final X f;

    /**
     * The slot array, indexed by slot number; each entry is the member that slot holds at this
     * point in the block. In this class its entries are written only by a(int, u). a(A) reads the
     * entry at the first source's register, and a() hands this same array object to the first
     * successor. access$000 exposes it.
     */
    private final com.android.dx.d.b.u[] c;

    /**
     * Instructions that a(A) kept as definitions rather than replacing. a() does not remove an
     * instruction found here, even when isRemovable reports true. Filled through addPinned and
     * read through containsPinned.
     */
    private final HashSet<O> d;

    /**
     * Maps an instruction to the node that takes its place. It is filled by putReplacement in a(A)
     * and read by lookupReplacement in a(), which swaps such an instruction rather than removing
     * it.
     */
    private final HashMap<O, O> e;

    /**
     * Sets up c, so it must run before anything that touches slots. The block's row in the body's
     * table has to hold an array already; a null row leaves c null, and the first slot access then
     * throws NullPointerException.
     */
    V(T body, K block) {
        this.a = body;
        this.b = block;
        // The row is taken by reference, not copied, so writes through c change the very array
        // that row referred to.
        this.c = ((com.android.dx.d.b.u[][]) V.slotTableOf(body))[V.blockIndexOf(block)];

        d = new HashSet<>();
        e = new HashMap<>();
        // f is created after c, d and e are assigned, so the X constructor already sees those
        // fields set when it receives this.
        f = new X(this);

        // Clears the block's row through a separate pair of cells (3 and 4), so the table no
        // longer refers to c. a() later writes c or a copy into the successors' rows; if the block
        // is its own successor, a() skips it and this row stays null.
        V.slotTableForClear(body)[V.blockIndexForClear(block)] = null;
    }

    /**
     * Applies the collected replacements to the block's instructions, then
     * hands the slot array on to the successor blocks.
     */
    public void a() {
        // attach runs first, so whatever it links to this instance is in place when b() builds a W
        // and runs it over the blocks in the bit set.
        V.attach(b, this);
        b();

        // Every edit below goes through this one list object.
        ArrayList<O> insns = V.blockInsns(b);

        // Walks from the last index down, so removing index i only shifts elements that were
        // already visited. Example: with three instructions where index 2 is removed, indices 1
        // and 0 still point at the same instructions.
        for (int i = V.sizeOf(insns) - 1; i >= 0; i--) {
            O insn = (O) V.getAt(insns, i);
            // A null result means no replacement was recorded for this instruction; HashMap
            // matches keys by equals and hashCode of O.
            O replacement = (O) V.lookupReplacement(e, insn);

            if (replacement != null) {
                V.setAt(insns, i, replacement);
            } else {
                // Removal needs both conditions: isRemovable is true and the instruction is absent
                // from d. An instruction with a replacement is swapped in place and never reaches
                // this test.
                if (V.isRemovable(insn) && !V.containsPinned(d, insn)) {
                    V.removeAt(insns, i);
                }
            }
        }

        // The first successor takes this array itself, every further one a copy.
        boolean first = true;

        // Iterates whatever successorList returns for the block. A successor listed twice has its
        // row written twice, and the second write, a copy, wins.
        Iterator successors = V.iteratorOf(V.successorList(b));
        while (successors.hasNext()) {
            K succ = (K) successors.next();
            // A self-edge is skipped and does not clear first. Example: successors [b, s1, s2]
            // give s1 this.c and s2 a copy; successors [s1, b] give s1 this.c and nothing else.
            if (succ != b) {
                com.android.dx.d.b.u[] succInfo = first ? this.c : V.cloneSlots(this.c);

                // Overwrites any array already held in the successor's row.
                V.slotTableOfBody(a)[V.indexOfBlock(succ)] = succInfo;
                first = false;
            }
        }
    }

    /**
     * Stores the member in the slot and in every slot holding a member with
     * the same index.
     *
     * @param slot slot to be replaced
     * @param member new member
     */
    private void a(int slot, com.android.dx.d.b.u member) {
        // Both values come from the new member and are read once, before any slot changes.
        int member_index = V.memberIndex(member);
        com.android.dx.d.b.o member_owner = V.ownerOf(member);

        // Replace the old slot.
        this.c[slot] = member;

        // Replace all slots of the same index with the new member.
        for (int i = this.c.length - 1; i >= 0; i--) {
            // Example: the member with index 5 is written to slot 2, while slots 2 and 7 held
            // index-5 members; after this pass both slots hold the new member, and slots with
            // other indices are untouched.
            com.android.dx.d.b.u slot_member = this.c[i];

            if (member_index == V.memberIndexOfSlot(slot_member)) {
                this.c[i] = member;
            }
        }

        // Without an owner only the index-based replacement happens: recordDefinition is not
        // called and no slot loses its owner.
        if (member_owner == null) {
            return;
        }

        // Records the member on the body only after c has been updated for its index.
        V.recordDefinition(a, member);

        // Slots with another index but the same owner lose their owner.
        for (int i = this.c.length - 1; i >= 0; i--) {
            // This second pass reads c after the first pass, so slots just set to member carry
            // member_index and are skipped here.
            com.android.dx.d.b.u slot_member = this.c[i];

            // Example: member has index 5 and owner P. A slot holding index 8 with owner P is
            // replaced by withOwnerCleared of that member with null, while a slot holding index 8
            // with owner Q keeps its member.
            if (member_index != V.memberIndexOfOther(slot_member) &&
                    V.sameOwner(member_owner, V.ownerOfOther(slot_member))) {
                this.c[i] = V.withOwnerCleared(slot_member, null);
            }
        }
    }

    @Override
    public void a(D insn) {
        a((O) insn);
    }

    @Override
    public void a(A insn) {
        // result_slot is the slot this definition writes, taken from the instruction's own member.
        // The source register picked next indexes c directly, so it must lie within c's length.
        com.android.dx.d.b.u op_member = V.insnMember(insn);
        int result_slot = V.memberIndexOfResult(op_member);
        int source_slot = V.registerOfSource(V.sourceSlot(V.sourcesOf(insn), 0));

        // f is attached before any slot is read or written.
        V.attachInterference(insn, f);

        // The first source is read twice through different helpers: once as a register into c,
        // once for the index the new member will carry.
        com.android.dx.d.b.u source_member = V.sourceAt(V.sourcesOfInsn(insn), 0);
        int source_index = V.sourceIndexOf(source_member);
        com.android.dx.d.b.o slot_member_owner = V.ownerOfSlot(this.c[source_slot]);
        com.android.dx.d.b.o op_owner = V.ownerOfMember(op_member);

        // An owner on the instruction's member wins. Otherwise the owner of the member now in the
        // source slot is used, and both may be null.
        op_owner = op_owner == null ? slot_member_owner : op_owner;

        // This owner is looked up on the body at the source index, independently of c.
        com.android.dx.d.b.o dest_member_owner = V.ownerAt(this.a, source_index);

        boolean interferes = true;

        // interferes becomes false only when both owners are present and sameOperand reports them
        // different. Example: a null op_owner gives true, owners P and P give true, owners P and Q
        // give false.
        if (dest_member_owner != null && op_owner != null && !V.sameOperand(op_owner, dest_member_owner)) {
            interferes = false;
        }

        // The new member takes the source's index, the type of the instruction's member and the
        // chosen owner, so the result slot ends up describing the source's value.
        com.android.dx.d.b.u op_member_new = V.internMember(source_index, V.typeOfMember(op_member), op_owner);

        // The outer test needs shouldReplace true plus at least one of: no interference,
        // operandsEqual false between op_owner and the source slot's owner, or a nonzero
        // verboseFlag. Example: shouldReplace true, interferes true, equal owners and flag 0 make
        // the test false, so only the plain slot mapping at the bottom happens.
        if (V.shouldReplace() && (!interferes || !V.operandsEqual(op_owner, slot_member_owner) || V.verboseFlag(this.a) != 0)) {
            // Only a conflicting value whose source slot has no owner, with hasLimit zero, gets a
            // replacement node. Any other case that passed the outer test keeps the instruction as
            // a real definition.
            if (interferes && slot_member_owner == null && V.hasLimit(this.a) == 0) {
                // The single source is rebuilt from the new member's register and type, with the
                // chosen owner.
                com.android.dx.d.b.x new_sources = V.emptySourceList(V.internMemberForSource(V.memberRegister(op_member_new), V.memberType(op_member_new), op_owner));

                // The node is built from a new s carrying constantOf the new member, E.a, null and
                // that source list, then passed with this block to createCopy.
                O new_node = V.createCopy(new com.android.dx.d.b.s(V.constantOf(op_member_new), com.android.dx.d.b.E.a, null, new_sources), this.b);

                // The instruction stays in the list for now; a() swaps in new_node when it walks
                // the block.
                V.putReplacement(this.e, insn, new_node);
                a(result_slot, op_member_new);
            } else {
                // a(O) gives the instruction a fresh register and stores its member in c. Adding
                // it to d keeps a() from removing it.
                a((O) insn);

                V.addPinned(this.d, insn);
            }
        } else {
            // No new instruction is made. The result slot, and every slot sharing the source
            // index, now hold op_member_new.
            a(result_slot, op_member_new);
        }
    }

    @Override
    public void b(A insn) {
        // Sets f on the instruction, then handles it like any other definition through a(O);
        // nothing is added to d or e.
        V.setInterference(insn, f);
        a((O) insn);
    }

    void a(O insn) {
        // Instructions without a member leave c unchanged.
        com.android.dx.d.b.u op_member = V.memberOf(insn);

        if (op_member == null) {
            return;
        }

        int slot = V.memberIndexOfNode(op_member);

        // A slot the body reports as out of range is skipped before the register changes, so
        // neither the instruction nor c is touched.
        if (V.isOutOfRange(this.a, slot)) {
            return;
        }

        // The new register comes from the body before the slot is written. memberOfNode is called
        // afterwards, so it reads the instruction after that change rather than op_member.
        V.setRegisterOf(insn, V.nextRegister(this.a));
        // slot was computed from the member before the register change, so the write goes to that
        // earlier index's slot.
        a(slot, V.memberOfNode(insn));
        // The int this returns is not used.
        V.countBody(this.a);
    }

    /**
     * Runs a W over every block whose bit is set in this block's bit set.
     */
    private void b() {
        // One W, built from this instance, is reused for every block visited.
        W updater = new W(this);
        BitSet live_blocks = V.liveBlocks(b);

        // Standard BitSet walk: start at the first set bit, move to the next set bit after i, and
        // stop on a negative result. Example: bits {1, 4} visit blocks 1 and 4, then the lookup
        // from 5 returns -1.
        for (int i = V.nextSetBit(live_blocks, 0); i >= 0; i = V.nextSetBitFrom(live_blocks,
                i + 1)) {
            // Bit positions are used as indices into the graph's block list, so a set bit past the
            // list's end fails in blockAt.
            K changed_block = (K) V.blockAt(V.blockList(V.graphOf(a)), i);

            V.updateBlock(changed_block, updater);
        }
    }

    /**
     * Static accessor for c. It takes the instance as an argument so code outside V can reach the
     * private field, and it returns the array itself.
     */
    static com.android.dx.d.b.u[] access$000(V mapper) {
        return mapper.c;
    }

    /**
     * Static accessor for b, in the same form as access$000.
     */
    static K access$100(V mapper) {
        return mapper.b;
    }

    /**
     * Bootstrap for the call sites below: resolves a static or virtual method
     * from the encoded owner, name and descriptor.
     */
    private static Object aE(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        int state = 0;
        Object result = null;
        int attempt = 0;
        Exception failure = null;
        // attempt is set to 2 at the top of the body, so the body runs once. Success returns from
        // inside; after a caught exception, continue re-tests the condition, leaves the loop and
        // reaches the throw.
        while (attempt == 0) {
            MethodHandle handle;
            try {
                attempt = 2;
                int h0 = 0;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                // The first eight characters of key are packed into four ints, two per int, with
                // the lower-indexed character in the low 16 bits. A key shorter than eight
                // characters throws ArrayIndexOutOfBoundsException, which is caught and ends in
                // BootstrapMethodError.
                int[] keyWords = new int[4];
                char[] keyChars = key.toCharArray();
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                // chars is a fresh array from toCharArray and is changed in place, so encoded
                // itself stays unchanged.
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                for (int pos = 0; pos < length; pos++) {
                    // At every position that is a multiple of eight, the four state words go
                    // through 48 more mixing rounds driven by the key words and the round number.
                    // The state is never reset, so each group of eight depends on all earlier
                    // groups.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            h1 += h0 + (h0 << 6 ^ h0 >> 8) + (keyWords[round % 4] + round);
                            h0 += h1 + (h1 << 6 ^ h1 >> 8) + (keyWords[round % 4] + round);
                            h3 += h2 + (h2 << 6 ^ h2 >> 8) + (keyWords[round % 4] + round);
                            h2 += h3 + (h3 << 6 ^ h3 >> 8) + (keyWords[round % 4] + round);
                        }
                    }
                    // Each character is XORed with 16 bits of one state word, cycling h0, h1, h2,
                    // h3 twice per group. The even cases take the upper half through a shift by
                    // 16, the odd cases the lower bits, and the char cast keeps the low 16 bits.
                    // pos is never negative, so default is not reached.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (h0 >> 16 ^ chars[pos]);
                            break;
                        case 1:
                            chars[pos] = (char) (h1 ^ chars[pos]);
                            break;
                        case 2:
                            chars[pos] = (char) (h2 >> 16 ^ chars[pos]);
                            break;
                        case 3:
                            chars[pos] = (char) (h3 ^ chars[pos]);
                            break;
                        case 4:
                            chars[pos] = (char) (h0 >> 16 ^ chars[pos]);
                            break;
                        case 5:
                            chars[pos] = (char) (h1 ^ chars[pos]);
                            break;
                        case 6:
                            chars[pos] = (char) (h2 >> 16 ^ chars[pos]);
                            break;
                        case 7:
                            chars[pos] = (char) (h3 ^ chars[pos]);
                            break;
                        default:
                            break;
                    }
                }
                // The characters are laid out as kind, owner length, owner name, name length,
                // name, descriptor. Example: if chars[1] is 5, the owner is chars[2..6] and
                // chars[7] holds the name length; if that is 3, the name is chars[8..10] and the
                // descriptor runs from index 11 to the end. Class.forName here uses V's defining
                // class loader.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // One specific kind character selects findStatic. Every other value selects
                // findVirtual, whose handle takes the receiver as an extra first parameter.
                switch (chars[0]) {
                    case '\u00b8':
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), V.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), V.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the type the call site asked for. An
                // incompatible type throws WrongMethodTypeException, which is caught below like
                // any lookup failure.
                handle = found.asType(type);
            } catch (Exception thrown) {
                // Any Exception is caught here, including ClassNotFoundException and the lookup's
                // NoSuchMethodException or IllegalAccessException. Errors are not caught and
                // propagate as thrown.
                failure = thrown;
                continue;
            }
            // A ConstantCallSite fixes the target, so the helper for each cell keeps invoking this
            // same handle.
            return new ConstantCallSite(handle);
        }
        Exception lastFailure = failure;
        // Reached only after a caught exception; the BootstrapMethodError is created with no
        // message and no cause.
        throw new BootstrapMethodError();
    }

    /**
     * Each helper below follows this pattern with its own cell of CallSiteLinker. On first use it
     * links a call site through bootstrapHandle and a type builder, then stores either the result
     * or the LinkageError; later calls skip linking. invokeExact needs the exact type
     * (Object)u[][], so the argument stays Object and the result is cast to that type. Cell 0
     * serves the constructor's table read.
     */
    private static com.android.dx.d.b.u[][] slotTableOf(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(0, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToSlotTableType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(0, null, error);
            }
        }
        try {
            // get() sits inside the try, so both a cached LinkageError and any throwable from the
            // target pass through rethrow and propagate unchanged, checked exceptions included.
            return (com.android.dx.d.b.u[][]) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 1 caches the bootstrap handle that every other cell uses: a static method of V looked
     * up with bootstrapType, which has the same signature as aE.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linked = CallSiteLinker.cells.get(1);

        if (linked == null) {
            try {
                linked = CallSiteLinker.store(1, MethodHandles.lookup().findStatic(
                        V.class, "", bootstrapType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(1, null, error);
            } catch (ReflectiveOperationException error) {
                // A ReflectiveOperationException is turned into the matching LinkageError before
                // caching, so this cell, like the others, holds either a value or a LinkageError.
                linked = CallSiteLinker.store(1, null, CallSiteLinker.toLinkageError(
                        error));
            }
        }
        // Unlike the invoking helpers, this get() is outside a try, so a cached LinkageError goes
        // straight to the caller. That caller is a linking helper's try, which then caches the
        // error in its own cell as well.
        return (MethodHandle) linked.get();
    }

    /**
     * Builds (Lookup, String, MethodType, String)Object, the shape that findStatic must match.
     */
    private static MethodType bootstrapType() {
        Class<?>[] params = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };

        return MethodType.methodType(Object.class, params);
    }

    /**
     * Type (Object)u[][] for cells 0, 3 and 17. Like every type builder here, it runs only while a
     * cell is being linked.
     */
    private static MethodType objectToSlotTableType() {
        Class<?>[] params = { Object.class };

        return MethodType.methodType(com.android.dx.d.b.u[][].class, params);
    }

    /**
     * Cell 2, type (Object)int; the constructor uses it to pick the block's row.
     */
    private static int blockIndexOf(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(2, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object)int, shared by sixteen cells: 2, 4, 7, 18, 19, 21, 23, 28, 29, 33, 44, 45, 48,
     * 56, 59 and 61.
     */
    private static MethodType objectToIntType() {
        Class<?>[] params = { Object.class };

        return MethodType.methodType(Integer.TYPE, params);
    }

    /**
     * Cell 3 has the same type as cell 0 but is linked on its own, so the constructor's clear step
     * resolves separately from its read.
     */
    private static com.android.dx.d.b.u[][] slotTableForClear(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(3, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToSlotTableType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(3, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u[][]) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 4, type (Object)int, paired with cell 3 for clearing the row.
     */
    private static int blockIndexForClear(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(4, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 5, type (Object, Object)void; a() calls it with the block and this instance.
     */
    private static void attach(Object target, Object argument) {
        CallSiteLinker linked = CallSiteLinker.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(5, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectObjectToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(5, null, error);
            }
        }
        // The target returns void, matching the invokeExact statement, which has no result.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object, Object)void for cells 5, 22, 32, 54 and 65.
     */
    private static MethodType objectObjectToVoidType() {
        Class<?>[] params = { Object.class, Object.class };

        return MethodType.methodType(Void.TYPE, params);
    }

    /**
     * Cell 6, type (Object)ArrayList; gives a() the list it rewrites.
     */
    private static ArrayList blockInsns(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(6, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToArrayListType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(6, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object)ArrayList for cells 6, 15 and 67.
     */
    private static MethodType objectToArrayListType() {
        Class<?>[] params = { Object.class };

        return MethodType.methodType(ArrayList.class, params);
    }

    /**
     * Cell 7, type (Object)int; a() calls it once to get the starting index of its backward walk.
     */
    private static int sizeOf(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(7, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 8, type (Object, int)Object; a() casts the result to O.
     */
    private static Object getAt(Object target, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(8, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectIntToObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(8, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object, int)Object for cells 8, 13 and 66.
     */
    private static MethodType objectIntToObjectType() {
        Class<?>[] params = { Object.class, Integer.TYPE };

        return MethodType.methodType(Object.class, params);
    }

    /**
     * Cell 9, type (Object, Object)Object; a() passes map e and the instruction and treats null as
     * no replacement.
     */
    private static Object lookupReplacement(Object target, Object argument) {
        CallSiteLinker linked = CallSiteLinker.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(9, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectObjectToObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(9, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object, Object)Object, used by cell 9 alone.
     */
    private static MethodType objectObjectToObjectType() {
        Class<?>[] params = { Object.class, Object.class };

        return MethodType.methodType(Object.class, params);
    }

    /**
     * Cell 10, type (Object, int, Object)Object; a() ignores the returned value.
     */
    private static Object setAt(Object target, int index, Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(10, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectIntObjectToObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(10, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, index, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object, int, Object)Object, for cell 10.
     */
    private static MethodType objectIntObjectToObjectType() {
        Class<?>[] params = { Object.class, Integer.TYPE, Object.class };

        return MethodType.methodType(Object.class, params);
    }

    /**
     * Cell 11, type (Object)boolean; the first half of a()'s removal test.
     */
    private static boolean isRemovable(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(11, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(11, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object)boolean, for cell 11.
     */
    private static MethodType objectToBooleanType() {
        Class<?>[] params = { Object.class };

        return MethodType.methodType(Boolean.TYPE, params);
    }

    /**
     * Cell 12, type (Object, Object)boolean; a() passes set d and the instruction.
     */
    private static boolean containsPinned(Object target, Object argument) {
        CallSiteLinker linked = CallSiteLinker.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(12, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectObjectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(12, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object, Object)boolean for cells 12, 24, 39, 43 and 53.
     */
    private static MethodType objectObjectToBooleanType() {
        Class<?>[] params = { Object.class, Object.class };

        return MethodType.methodType(Boolean.TYPE, params);
    }

    /**
     * Cell 13 shares cell 8's type but is linked separately; a() discards its result.
     */
    private static Object removeAt(Object target, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(13, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectIntToObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(13, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 14, type (Object)Iterator; a() iterates its result raw and casts each element to K.
     */
    private static Iterator iteratorOf(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(14, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIteratorType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(14, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object)Iterator, for cell 14.
     */
    private static MethodType objectToIteratorType() {
        Class<?>[] params = { Object.class };

        return MethodType.methodType(Iterator.class, params);
    }

    /**
     * Cell 15, type (Object)ArrayList; a() passes its result to cell 14.
     */
    private static ArrayList successorList(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(15, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToArrayListType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(15, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 16, type (u[])u[]; a() stores its result, not c itself, for every successor after the
     * first.
     */
    private static com.android.dx.d.b.u[] cloneSlots(com.android.dx.d.b.u[] slots) {
        CallSiteLinker linked = CallSiteLinker.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(16, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.internedMemberArrayToArrayType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(16, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u[]) ((CallSite) linked.get()).getTarget().invokeExact(slots);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (u[])u[], for cell 16. Its parameter is the array type, not Object, so callers must
     * pass a u[].
     */
    private static MethodType internedMemberArrayToArrayType() {
        Class<?>[] params = { com.android.dx.d.b.u[].class };

        return MethodType.methodType(com.android.dx.d.b.u[].class, params);
    }

    /**
     * Cell 17 has the same type as cells 0 and 3; a() stores into the array it returns at each
     * successor's position.
     */
    private static com.android.dx.d.b.u[][] slotTableOfBody(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(17, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToSlotTableType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(17, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u[][]) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 18, type (Object)int; gives a successor's position in that table.
     */
    private static int indexOfBlock(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(18, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 19, type (Object)int; a(int, u) applies it only to the new member.
     */
    private static int memberIndex(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(19, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 20, type (Object)o; a(int, u) reads the new member's owner with it, and a null result
     * makes that method return early.
     */
    private static com.android.dx.d.b.o ownerOf(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(20, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToOperandType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(20, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.o) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object)o for cells 20, 25, 36 and 37.
     */
    private static MethodType objectToOperandType() {
        Class<?>[] params = { Object.class };

        return MethodType.methodType(com.android.dx.d.b.o.class, params);
    }

    /**
     * Cell 21, type (Object)int; the first pass of a(int, u) applies it to each existing slot.
     */
    private static int memberIndexOfSlot(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(21, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(21, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 22, type (Object, Object)void; a(int, u) calls it with the body and a member that has
     * an owner.
     */
    private static void recordDefinition(Object target, Object argument) {
        CallSiteLinker linked = CallSiteLinker.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(22, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectObjectToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(22, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 23, type (Object)int; the second pass of a(int, u) reads each slot's index through it,
     * separately from cell 21.
     */
    private static int memberIndexOfOther(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(23, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(23, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 24, type (Object, Object)boolean; the second pass compares the new owner with each
     * slot's owner through it.
     */
    private static boolean sameOwner(Object target, Object argument) {
        CallSiteLinker linked = CallSiteLinker.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(24, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectObjectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(24, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 25, type (Object)o; reads each slot's owner in the second pass.
     */
    private static com.android.dx.d.b.o ownerOfOther(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(25, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToOperandType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(25, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.o) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 26, type (Object, Object)u; a(int, u) passes a slot's member and null, then stores the
     * result in that slot.
     */
    private static com.android.dx.d.b.u withOwnerCleared(Object target, Object argument) {
        CallSiteLinker linked = CallSiteLinker.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(26, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectObjectToInternedMemberType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(26, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object, Object)u, for cell 26.
     */
    private static MethodType objectObjectToInternedMemberType() {
        Class<?>[] params = { Object.class, Object.class };

        return MethodType.methodType(com.android.dx.d.b.u.class, params);
    }

    /**
     * Cell 27, type (Object)u; a(A) reads the instruction's member with it.
     */
    private static com.android.dx.d.b.u insnMember(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(27, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToInternedMemberType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(27, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object)u for cells 27, 55 and 60.
     */
    private static MethodType objectToInternedMemberType() {
        Class<?>[] params = { Object.class };

        return MethodType.methodType(com.android.dx.d.b.u.class, params);
    }

    /**
     * Cell 28, type (Object)int; gives a(A) its result slot.
     */
    private static int memberIndexOfResult(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(28, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(28, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 29, type (Object)int; its result indexes c directly in a(A).
     */
    private static int registerOfSource(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(29, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(29, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 30, type (Object, int)u; a(A) asks it for element 0 of the list from cell 31.
     */
    private static com.android.dx.d.b.u sourceSlot(Object target, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(30, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectIntToInternedMemberType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(30, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object, int)u for cells 30 and 34.
     */
    private static MethodType objectIntToInternedMemberType() {
        Class<?>[] params = { Object.class, Integer.TYPE };

        return MethodType.methodType(com.android.dx.d.b.u.class, params);
    }

    /**
     * Cell 31, type (Object)x; supplies the list that cell 30 reads.
     */
    private static com.android.dx.d.b.x sourcesOf(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(31, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToSourceListType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(31, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object)x for cells 31, 35 and 46.
     */
    private static MethodType objectToSourceListType() {
        Class<?>[] params = { Object.class };

        return MethodType.methodType(com.android.dx.d.b.x.class, params);
    }

    /**
     * Cell 32, type (Object, Object)void; a(A) calls it with the instruction and f.
     */
    private static void attachInterference(Object target, Object argument) {
        CallSiteLinker linked = CallSiteLinker.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(32, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectObjectToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(32, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 33, type (Object)int; gives the index that the new member built in a(A) will carry.
     */
    private static int sourceIndexOf(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(33, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(33, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 34 has cell 30's type but its own link; a(A) reads source 0 through it from the list of
     * cell 35.
     */
    private static com.android.dx.d.b.u sourceAt(Object target, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(34, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectIntToInternedMemberType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(34, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 35, same type as cell 31, linked separately.
     */
    private static com.android.dx.d.b.x sourcesOfInsn(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(35, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToSourceListType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(35, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 36, type (Object)o; applied to the member currently in the source slot of c.
     */
    private static com.android.dx.d.b.o ownerOfSlot(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(36, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToOperandType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(36, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.o) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 37, type (Object)o; applied to the instruction's own member, whose owner takes
     * priority.
     */
    private static com.android.dx.d.b.o ownerOfMember(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(37, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToOperandType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(37, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.o) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 38, type (Object, int)o; a(A) passes the body and the source index.
     */
    private static com.android.dx.d.b.o ownerAt(Object target, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(38, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectIntToOperandType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(38, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.o) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object, int)o, for cell 38.
     */
    private static MethodType objectIntToOperandType() {
        Class<?>[] params = { Object.class, Integer.TYPE };

        return MethodType.methodType(com.android.dx.d.b.o.class, params);
    }

    /**
     * Cell 39, type (Object, Object)boolean; a false result with both owners present is the only
     * way interferes becomes false.
     */
    private static boolean sameOperand(Object target, Object argument) {
        CallSiteLinker linked = CallSiteLinker.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(39, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectObjectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(39, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 40, type (int, Object, Object)u; a(A) passes the source index, the member's type and
     * the chosen owner, which may be null.
     */
    private static com.android.dx.d.b.u internMember(int register, Object type, Object owner) {
        CallSiteLinker linked = CallSiteLinker.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(40, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.intObjectObjectToInternedMemberType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(40, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(register, type, owner);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (int, Object, Object)u for cells 40 and 47. The leading int stays primitive, so callers
     * pass an int, not an Integer.
     */
    private static MethodType intObjectObjectToInternedMemberType() {
        Class<?>[] params = { Integer.TYPE, Object.class, Object.class };

        return MethodType.methodType(com.android.dx.d.b.u.class, params);
    }

    /**
     * Cell 41, type (Object)c, with c from package com.android.dx.d.d; supplies the type argument
     * for cell 40.
     */
    private static com.android.dx.d.d.c typeOfMember(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(41, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToTypeDescriptorType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(41, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object)c for cells 41 and 49.
     */
    private static MethodType objectToTypeDescriptorType() {
        Class<?>[] params = { Object.class };

        return MethodType.methodType(com.android.dx.d.d.c.class, params);
    }

    /**
     * Cell 42, type ()boolean with no arguments; a false result sends a(A) straight to the plain
     * slot mapping.
     */
    private static boolean shouldReplace() {
        CallSiteLinker linked = CallSiteLinker.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(42, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.noArgsToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(42, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type ()boolean, for cell 42; the empty parameter array gives a method type with no
     * parameters.
     */
    private static MethodType noArgsToBooleanType() {
        Class<?>[] params = {};

        return MethodType.methodType(Boolean.TYPE, params);
    }

    /**
     * Cell 43, type (Object, Object)boolean; compares op_owner with the source slot's owner,
     * either of which may be null.
     */
    private static boolean operandsEqual(Object target, Object argument) {
        CallSiteLinker linked = CallSiteLinker.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(43, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectObjectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(43, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 44, type (Object)int on the body; any nonzero value makes a(A)'s outer test true.
     */
    private static int verboseFlag(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(44, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(44, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 45, type (Object)int on the body; only a zero result lets a(A) build a replacement
     * node.
     */
    private static int hasLimit(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(45, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(45, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 46, type (Object)x; a(A) wraps the single rebuilt source member in the list it returns.
     */
    private static com.android.dx.d.b.x emptySourceList(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(46, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToSourceListType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(46, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 47 has cell 40's type but is linked separately; a(A) passes the new member's register
     * and type with the chosen owner.
     */
    private static com.android.dx.d.b.u internMemberForSource(int register, Object type, Object owner) {
        CallSiteLinker linked = CallSiteLinker.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(47, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.intObjectObjectToInternedMemberType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(47, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(register, type, owner);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 48, type (Object)int; reads the register of the member built through cell 40.
     */
    private static int memberRegister(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(48, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(48, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 49, same type as cell 41 but linked separately; reads that member's type.
     */
    private static com.android.dx.d.d.c memberType(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(49, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToTypeDescriptorType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(49, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 50, type (Object, Object)O; a(A) passes the new s and this block, then stores the
     * result in e.
     */
    private static O createCopy(Object target, Object argument) {
        CallSiteLinker linked = CallSiteLinker.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(50, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectObjectToNodeType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(50, null, error);
            }
        }
        try {
            return (O) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object, Object)O, for cell 50.
     */
    private static MethodType objectObjectToNodeType() {
        Class<?>[] params = { Object.class, Object.class };

        return MethodType.methodType(O.class, params);
    }

    /**
     * Cell 51, type (Object)B; supplies the first argument of the new s.
     */
    private static com.android.dx.d.b.B constantOf(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(51, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToMethodHandleConstType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(51, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.B) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object)B, for cell 51.
     */
    private static MethodType objectToMethodHandleConstType() {
        Class<?>[] params = { Object.class };

        return MethodType.methodType(com.android.dx.d.b.B.class, params);
    }

    /**
     * Cell 52, type (Object, Object, Object)Object; a(A) passes map e, the instruction and the new
     * node, and ignores the value returned.
     */
    private static Object putReplacement(Object target, Object key, Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(52, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectObjectObjectToObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(52, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, key, value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object, Object, Object)Object, for cell 52.
     */
    private static MethodType objectObjectObjectToObjectType() {
        Class<?>[] params = { Object.class, Object.class, Object.class };

        return MethodType.methodType(Object.class, params);
    }

    /**
     * Cell 53, type (Object, Object)boolean; a(A) passes set d and the instruction, and the
     * returned flag is not used.
     */
    private static boolean addPinned(Object target, Object argument) {
        CallSiteLinker linked = CallSiteLinker.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(53, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectObjectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(53, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 54, same type as cell 32 but linked separately; b(A) calls it with the instruction and
     * f.
     */
    private static void setInterference(Object target, Object argument) {
        CallSiteLinker linked = CallSiteLinker.cells.get(54);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(54, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectObjectToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(54, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 55, type (Object)u; a(O) stops early when it returns null.
     */
    private static com.android.dx.d.b.u memberOf(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(55);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(55, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToInternedMemberType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(55, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 56, type (Object)int; gives the slot a(O) writes, read before the register changes.
     */
    private static int memberIndexOfNode(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(56);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(56, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(56, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 57, type (Object, int)boolean; a(O) passes the body and the slot, and stops when the
     * result is true.
     */
    private static boolean isOutOfRange(Object target, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(57);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(57, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectIntToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(57, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object, int)boolean, for cell 57.
     */
    private static MethodType objectIntToBooleanType() {
        Class<?>[] params = { Object.class, Integer.TYPE };

        return MethodType.methodType(Boolean.TYPE, params);
    }

    /**
     * Cell 58, type (Object, int)void; a(O) passes the instruction and the register obtained from
     * cell 59.
     */
    private static void setRegisterOf(Object target, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(58);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(58, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectIntToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(58, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object, int)void, for cell 58.
     */
    private static MethodType objectIntToVoidType() {
        Class<?>[] params = { Object.class, Integer.TYPE };

        return MethodType.methodType(Void.TYPE, params);
    }

    /**
     * Cell 59, type (Object)int on the body; a(O) calls it once for each definition it handles.
     */
    private static int nextRegister(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(59);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(59, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(59, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 60, type (Object)u; a(O) calls it after cell 58, so it sees the instruction as that
     * call left it.
     */
    private static com.android.dx.d.b.u memberOfNode(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(60);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(60, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToInternedMemberType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(60, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 61, type (Object)int on the body; a(O) calls it last and drops the result.
     */
    private static int countBody(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(61);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(61, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(61, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 62, type (Object)BitSet; b() reads the block's bit set through it.
     */
    private static BitSet liveBlocks(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(62);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(62, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToBitSetType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(62, null, error);
            }
        }
        try {
            return (BitSet) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object)BitSet, for cell 62.
     */
    private static MethodType objectToBitSetType() {
        Class<?>[] params = { Object.class };

        return MethodType.methodType(BitSet.class, params);
    }

    /**
     * Cell 63, type (Object, int)int; b() calls it once with 0 to find the first set bit.
     */
    private static int nextSetBit(Object target, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(63);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(63, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectIntToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(63, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object, int)int for cells 63 and 64.
     */
    private static MethodType objectIntToIntType() {
        Class<?>[] params = { Object.class, Integer.TYPE };

        return MethodType.methodType(Integer.TYPE, params);
    }

    /**
     * Cell 64, same type as cell 63 but linked separately; b() calls it with i + 1 to move on.
     */
    private static int nextSetBitFrom(Object target, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(64);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(64, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectIntToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(64, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 65, type (Object, Object)void; b() passes each selected block and the shared W.
     */
    private static void updateBlock(Object target, Object argument) {
        CallSiteLinker linked = CallSiteLinker.cells.get(65);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(65, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectObjectToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(65, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 66, same type as cell 8 but linked separately; b() casts its result to K.
     */
    private static Object blockAt(Object target, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(66);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(66, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectIntToObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(66, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 67, type (Object)ArrayList; supplies the block list that cell 66 indexes.
     */
    private static ArrayList blockList(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(67);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(67, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToArrayListType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(67, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Cell 68, the highest cell, type (Object)Q; b() applies it to the body.
     */
    private static Q graphOf(Object target) {
        CallSiteLinker linked = CallSiteLinker.cells.get(68);
        if (linked == null) {
            try {
                linked = CallSiteLinker.store(68, CallSiteLinker.makeCallSite(V.bootstrapHandle(),
                        MethodHandles.lookup(), "", V.objectToBlockType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.store(68, null, error);
            }
        }
        try {
            return (Q) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallSiteLinker.rethrow(thrown);
        }
    }

    /**
     * Type (Object)Q, for cell 68.
     */
    private static MethodType objectToBlockType() {
        Class<?>[] params = { Object.class };

        return MethodType.methodType(Q.class, params);
    }

    /**
     * Lazily links the call sites of this class and caches each result, or
     * the linkage error, in its own cell.
     */
    private static final class CallSiteLinker {
        /**
         * Sixty-nine cells, indices 0 to 68, one for each helper in V; an index outside that range
         * makes the array throw IndexOutOfBoundsException. Each cell starts null, and store only
         * fills an empty cell, so it is not replaced afterwards.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(69);
        /**
         * The linked result: the bootstrap MethodHandle for cell 1 and a CallSite for the other
         * cells; null when linking failed.
         */
        final Object value;
        /**
         * Set when linking failed, in which case get() throws it instead of returning value.
         */
        final LinkageError error;

        /**
         * Runs the bootstrap with the given arguments and checks the result before it is cached.
         * The helpers pass lookup, name, type and an extra string, so arguments[2] is the
         * MethodType they will invoke with; the target's type must equal it exactly, otherwise
         * WrongMethodTypeException is thrown.
         */
        static Object makeCallSite(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);

                // A result that is not a CallSite throws ClassCastException, which is wrapped
                // below in BootstrapMethodError.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }

                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Variant for constant values. The bootstrap must take at least two parameters with Lookup
         * first; its result is passed through MethodHandles.identity of the class in arguments[2],
         * whose invoke casts or converts the value to that class.
         */
        static Object makeConstant(MethodHandle bootstrap, Object... arguments) {
            try {
                if ((bootstrap.type().parameterCount() < 2) ||
                        (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective failure to the LinkageError that a resolving call would raise; a cause
         * that is already a LinkageError is returned as is. Otherwise the checks below run in
         * order and the last match wins. Example: a NoSuchMethodException without a cause becomes
         * a NoSuchMethodError with the same message and the exception itself as cause; a
         * ClassNotFoundException becomes an IncompatibleClassChangeError.
         */
        static LinkageError toLinkageError(ReflectiveOperationException thrown) {
            if ((thrown.getCause() instanceof LinkageError)) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());

            if ((thrown instanceof IllegalAccessException)) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if ((thrown instanceof NoSuchMethodException)) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if ((thrown instanceof NoSuchFieldException)) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // initCause is allowed here because each new error was created without a cause.
            error.initCause(thrown.getCause() == null
                    ? thrown
                    : thrown.getCause());
            return error;
        }

        /**
         * Throws any throwable unchanged without declaring it. T is erased, so the cast is
         * unchecked and nothing is checked at run time. The RuntimeException return type lets
         * callers write throw rethrow(t), although the method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * compareAndSet only writes into an empty cell, and the cell is read back afterwards. When
         * two threads link at once, both get the linker stored first, and the other result is
         * dropped.
         */
        static CallSiteLinker store(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinker(value, error));

            return cells.get(cell);
        }

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * For a failed cell, throws the same stored LinkageError object on every call.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
    }
}
