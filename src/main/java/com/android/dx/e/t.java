/*
 * Rewrites instructions of one method. rewrite builds a block rewriter u from a rule object and
 * registers it with the method; the access$ bridges expose rewriteInsn, isZeroConstant and
 * replaceInsn to other classes in the package. rewriteInsn swaps a qualifying instruction for a
 * kind-5 instruction that carries a constant, and for kind 56 also swaps the last instruction of a
 * second block for a kind-6 one. replaceInsn builds the new instruction, unregisters the old one,
 * puts the new one in its list slot and registers it. Nearly every helper reaches its target
 * through a call site linked on first use by bootstrap and cached in a numbered slot of
 * CallSiteLinkage.cells.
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
 * Each instance serves a single method and is reached through the static rewrite entry point.
 */
public class t {

    /**
     * The method being rewritten. rewriteBlocks, rewriteInsn and replaceInsn pass it to
     * addBlockRewriter, getBlockList, isMemberUsed, removeInsn and addInsn.
     */
    private final Q method;

    /**
     * Makes a fresh rewriter for the method and registers its block rewriter. The instance keeps
     * no state besides the method.
     */
    public static void rewrite(Q method) {
        new t(method).rewriteBlocks();
    }

    private t(Q method) {
        this.method = method;
    }

    /**
     * True only when the member's type is a c.s whose literal value is 0L. Any other type gives
     * false. Example: a c.s holding 0 gives true and one holding 1 gives false.
     */
    private static boolean isZeroConstant(com.android.dx.d.b.u internedMember) {
        com.android.dx.d.d.d type = typeOf(internedMember);
        if (type instanceof com.android.dx.d.c.s) {
            return (literalValueOf((com.android.dx.d.c.s) type) == 0L);
        }
        return false;
    }

    /**
     * Fetches the rule object once, pairs it with this rewriter in a u, and hands that u to the
     * method. The per-instruction work happens only when rewriteInsn and replaceInsn are later
     * called through the bridges.
     */
    private void rewriteBlocks() {
        com.android.dx.d.b.I rules = getRewriteRules();
        u blockRewriter = new u(this, rules);
        addBlockRewriter(method, blockRewriter);
    }

    /**
     * Returns true only when a rewrite took place. The instruction needs a non-null member for
     * which isMemberUsed returns false, a handle opcode other than 5, and a result member whose
     * type passes f() and has c() equal to 6. In every other case nothing changes and false is
     * returned.
     */
    private boolean rewriteInsn(A insn) {
        com.android.dx.d.b.B methodHandle = getMethodHandle(insnOf(insn));
        com.android.dx.d.b.u memberId = getMemberOf(insn);
        // The null test short-circuits, so isMemberUsed is only reached with a real member.
        if ((memberId != null) && !isMemberUsed(method, memberId)) {
            // 5 is also the kind that the replacement below passes to replaceInsn, so an
            // instruction whose handle opcode already equals it is skipped.
            if (opcodeOf(methodHandle) != 5) {
                com.android.dx.d.d.d resultType = typeOfMember(getResultMember(insn));
                if (resultType.f() && (resultType.c() == 6)) {
                    // The cast rests only on the f() and c() == 6 test above. The type object
                    // itself becomes the constant attached to the replacement.
                    com.android.dx.d.c.a_2 constant = (com.android.dx.d.c.a_2) resultType;
                    // Because the constant is non-null, replaceInsn builds the r variant, which
                    // carries the constant with the x.a register set.
                    replaceInsn(insn, com.android.dx.d.b.x.a, 5, constant);

                    // The last instruction of the block selected through this block's bit set is replaced too.
                    if (kindOf(methodHandle) == 56) {
                        // The block is taken from the same insn object that replaceInsn has just
                        // swapped out of its list.
                        K block = blockOfInsn(insn);
                        BitSet bs = usedRegisters(block);
                        // The register is looked up from bit index 0. The int it returns is used
                        // directly as a position in the method's block list, so it must lie within
                        // that list.
                        int regV = sourceRegister(bs, 0);
                        ArrayList blocks = getBlockList(method);
                        block = (K) blockAt(blocks, regV);
                        ArrayList insns = insnsOfBlock(block);
                        // This assumes the selected block has at least one instruction. For an
                        // empty list lastIndex would be -1.
                        int lastIndex = listSize(insns) - 1;
                        insn = (A) insnAt(insns, lastIndex);
                        // A null constant sends replaceInsn down its s branch, so this second
                        // replacement is a kind-6 instruction with no constant.
                        replaceInsn(insn, com.android.dx.d.b.x.a, 6, null);
                    }
                    // True is returned whether or not the kind-56 second replacement ran.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a handle of the given kind from the instruction's member, regs and constant. It then
     * wraps the replacement in a new A tied to the owning block and swaps it in for the old
     * instruction. The constant chooses the variant: null gives an s that also holds a source
     * member, and non-null gives an r that also holds the constant.
     */
    private void replaceInsn(A insn, com.android.dx.d.b.x regs, int kind, com.android.dx.d.c.a_2 constant) {
        // The original instruction supplies the source position for either variant, so the
        // replacement keeps the location of the code it replaces.
        com.android.dx.d.b.k origInsn = getOriginalInsn(insn);
        com.android.dx.d.b.B methodHandle = makeMethodHandle(kind, getMember(insn), regs, constant);
        com.android.dx.d.b.k replacement;
        // The two branches read the position and member through different helpers and slots, so
        // each variant gets its own accessors.
        if (constant == null) {
            com.android.dx.d.b.E position = getSourcePosition(origInsn);
            com.android.dx.d.b.u sourceMember = getSourceMember(insn);
            replacement = new com.android.dx.d.b.s(methodHandle, position, sourceMember, regs);
        } else {
            com.android.dx.d.b.E sourcePosition = getSourcePositionWithConstant(origInsn);
            com.android.dx.d.b.u callMemberOf = getCallMember(insn);
            replacement = new com.android.dx.d.b.r(methodHandle, sourcePosition, callMemberOf, regs, constant);
        }
        // owningBlock and insnBlock are separate lookups: the first ties the new A to a block, and
        // the second picks the instruction list that is edited.
        K block = owningBlock(insn);
        A newInsn = new A(replacement, block);
        block = insnBlock(insn);
        Object insnListObj = blockInsns(block);
        @SuppressWarnings("unchecked")
        List<A> insnList = (List<A>) insnListObj;
        Object method = this.method;
        // Removal comes before the list edit and addition comes after it, so the method never has
        // both the old and the new instruction registered at once.
        removeInsn(method, insn);
        // The instruction must be in the list. Otherwise lastIndexOf gives -1 and set throws,
        // after removeInsn has already run. If it appears twice, only the last occurrence is
        // replaced.
        int lastIndex = insnList.lastIndexOf(insn);
        insnList.set(lastIndex, newInsn);
        addInsn(method, newInsn);
    }

    /**
     * Static bridge that runs rewriteInsn on the given rewriter and returns its result unchanged.
     */
    static boolean access$000(t rewriter, A insn) {
        return rewriter.rewriteInsn(insn);
    }

    /**
     * Static bridge to isZeroConstant with no extra logic.
     */
    static boolean access$100(com.android.dx.d.b.u internedMember) {
        return isZeroConstant(internedMember);
    }

    /**
     * Static bridge to replaceInsn, passing all four arguments through unchanged.
     */
    static void access$200(t rewriter, A insn, com.android.dx.d.b.x regs, int kind, com.android.dx.d.c.a_2 constant) {
        rewriter.replaceInsn(insn, regs, kind, constant);
    }

    // Decodes the target class, method name and descriptor from abstr, keyed by access, and links to that method.
    private static Object bootstrap(MethodHandles.Lookup lookup, String access, MethodType methodType, String abstr) {
        MethodHandle mh = null;
        Exception cfse = null;
        boolean failed = false;
        // The loop body runs at most once, because failed is never set. A caught exception jumps
        // to the false loop test and ends in a BootstrapMethodError thrown without a cause.
        do {
            try {
                int mix0 = 0;
                int mix1 = 0;
                int mix2 = 0;
                int mix3 = 0;
                // access must hold at least 8 chars. They are packed in pairs into four 32-bit key
                // words, low char in the low 16 bits. Example: 0x0001 at position 0 and 0x0002 at
                // position 1 give keys[0] = 0x00020001.
                int[] keys = new int[4];
                char[] chars = access.toCharArray();
                keys[0] = chars[1] << 16 | chars[0];
                keys[1] = chars[3] << 16 | chars[2];
                keys[2] = chars[5] << 16 | chars[4];
                keys[3] = chars[7] << 16 | chars[6];
                // abstr's chars are decoded in place in this array, so the same array later holds
                // the class name, method name and descriptor.
                chars = abstr.toCharArray();
                int length = chars.length;
                for (int i = 0; i < length; i++) {
                    // At positions 0, 8, 16 and so on, the four mix words advance through 48
                    // rounds, cycling keys[0..3] plus the round number. Each group of 8 chars
                    // therefore uses new state, and the state carries over between groups.
                    if ((i % 8) == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mix1 += mix0 + (mix0 << 6 ^ mix0 >> 8) + (keys[round % 4] + round);
                            mix0 += mix1 + (mix1 << 6 ^ mix1 >> 8) + (keys[round % 4] + round);
                            mix3 += mix2 + (mix2 << 6 ^ mix2 >> 8) + (keys[round % 4] + round);
                            mix2 += mix3 + (mix3 << 6 ^ mix3 >> 8) + (keys[round % 4] + round);
                        }
                    }
                    // Within each group, even positions are XORed with the upper 16 bits of mix0,
                    // mix2, mix0, mix2, and odd positions with the lower 16 bits of mix1, mix3,
                    // mix1, mix3. The char cast drops the remaining bits.
                    switch (i % 8) {
                        case 0:
                            chars[i] = (char) (mix0 >> 16 ^ chars[i]);
                            break;
                        case 1:
                            chars[i] = (char) (mix1 ^ chars[i]);
                            break;
                        case 2:
                            chars[i] = (char) (mix2 >> 16 ^ chars[i]);
                            break;
                        case 3:
                            chars[i] = (char) (mix3 ^ chars[i]);
                            break;
                        case 4:
                            chars[i] = (char) (mix0 >> 16 ^ chars[i]);
                            break;
                        case 5:
                            chars[i] = (char) (mix1 ^ chars[i]);
                            break;
                        case 6:
                            chars[i] = (char) (mix2 >> 16 ^ chars[i]);
                            break;
                        case 7:
                            chars[i] = (char) (mix3 ^ chars[i]);
                            break;
                        // i % 8 is never negative here, so the default branch is not reached.
                        default:
                            break;
                    }
                }
                // Decoded layout: chars[0] picks the lookup kind and chars[1] is the class name
                // length, followed by the class name, one char giving the method name length, the
                // name, and the descriptor to the end. Example: class length 3 and name length 4
                // put the class at 2-4, the name length at 5, the name at 6-9 and the descriptor
                // start at 10.
                int classLength = chars[1];
                Class<?> rclass = Class.forName(new String(chars, 2, classLength));
                int nameLength = chars[classLength + 2];
                int descriptorStart = classLength + nameLength + 3;
                String mn = new String(chars, classLength + 3, nameLength);
                String mts = new String(chars, descriptorStart, chars.length - descriptorStart);
                MethodHandle found;
                // One specific leading char selects findStatic, and every other value selects
                // findVirtual on the receiver class.
                switch (chars[0]) {
                    case '\u00b8':
                        // The descriptor is resolved with this class's loader, so every type it
                        // names must be visible to that loader.
                        found = lookup.findStatic(rclass, mn, MethodType.fromMethodDescriptorString(mts,
                                t.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(rclass, mn, MethodType.fromMethodDescriptorString(mts,
                                t.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the requested call-site type. An incompatible type
                // throws inside the try and so ends in BootstrapMethodError.
                mh = found.asType(methodType);
            } catch (Exception e) {
                cfse = e;
                continue;
            }
            // A ConstantCallSite fixes the target, so once a slot is linked every later call
            // through it reaches the same method.
            return new ConstantCallSite(mh);
        } while (failed);
        throw new BootstrapMethodError();
    }

    /**
     * The pattern every slot helper follows. Read the cell; if it is empty, link a call site
     * through bootstrapHandle and keep it, or keep the LinkageError so later calls rethrow it.
     * Then call the target with invokeExact.
     */
    private static com.android.dx.d.d.d typeOf(Object internedMember) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(0);
        // Two threads may both find the slot empty and both link. keep stores only the first
        // result and returns it, so both threads use the same cell.
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the argument and result casts to match objectToType exactly
            // (Object in, d out). Changing either cast makes the call throw
            // WrongMethodTypeException.
            return (com.android.dx.d.d.d) ((CallSite) cell.get()).getTarget().invokeExact(internedMember);
        } catch (Throwable throwable) {
            // pass rethrows the original throwable, checked or not, without wrapping. The throw
            // keyword only satisfies the compiler.
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 1 caches the handle to bootstrap. A reflective failure is converted by failure into the
     * matching LinkageError and kept, so every later call rethrows the same error.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(1);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(t.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(1, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Must match bootstrap's parameters (Lookup, String, MethodType, String) and its Object return
     * type, or the findStatic lookup in bootstrapHandle fails.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameterTypes = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * Type for the slots that map one Object to a d type; slots 0 and 10 use it.
     */
    private static MethodType objectToType() {
        Class<?>[] parameterTypes = new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.d.d.d.class, parameterTypes);
    }

    /**
     * Slot 2 returns a primitive long, which isZeroConstant compares with 0L.
     */
    private static long literalValueOf(Object type) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToLong(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(2, null, e);
            }
        }
        try {
            return (long) ((CallSite) cell.get()).getTarget().invokeExact(type);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * The long return must stay primitive for the (long) cast in literalValueOf to match under
     * invokeExact.
     */
    private static MethodType objectToLong() {
        Class<?>[] parameterTypes = new Class<?>[]{Object.class};
        return MethodType.methodType(Long.TYPE, parameterTypes);
    }

    /**
     * Slot 3 is called with no arguments. rewriteBlocks calls it once per rewrite, and linking
     * happens only on the first call.
     */
    private static com.android.dx.d.b.I getRewriteRules() {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgsToRewriteRules(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(3, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.I) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Empty parameter list, matching the argument-free invokeExact in getRewriteRules.
     */
    private static MethodType noArgsToRewriteRules() {
        Class<?>[] parameterTypes = new Class<?>[]{};
        return MethodType.methodType(com.android.dx.d.b.I.class, parameterTypes);
    }

    /**
     * Slot 4 takes the method and the block rewriter and returns nothing.
     */
    private static void addBlockRewriter(Object method, Object blockRewriter) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoid(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(4, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(method, blockRewriter);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Shared by slots 4, 31 and 32. Each slot links on its own even though the types match.
     */
    private static MethodType twoObjectsToVoid() {
        Class<?>[] parameterTypes = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Slot 5 returns the B handle whose opcode and kind rewriteInsn then inspect.
     */
    private static com.android.dx.d.b.B getMethodHandle(Object insn) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToMethodHandleConst(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(5, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.B) ((CallSite) cell.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType objectToMethodHandleConst() {
        Class<?>[] parameterTypes = new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.d.b.B.class, parameterTypes);
    }

    /**
     * Slot 6 yields the k instruction that getMethodHandle reads the handle from.
     */
    private static com.android.dx.d.b.k insnOf(Object target) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInsn(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(6, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.k) ((CallSite) cell.get()).getTarget().invokeExact(target);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType objectToInsn() {
        Class<?>[] parameterTypes = new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.d.b.k.class, parameterTypes);
    }

    /**
     * Slot 7 may return null. rewriteInsn treats null as a reason to leave the instruction alone.
     */
    private static com.android.dx.d.b.u getMemberOf(Object call) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInternedMember(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(7, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(call);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType objectToInternedMember() {
        Class<?>[] parameterTypes = new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameterTypes);
    }

    /**
     * Slot 8 answers for the given method and member. Only a false result lets rewriteInsn
     * continue.
     */
    private static boolean isMemberUsed(Object method, Object memberId) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(8);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBoolean(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(8, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(method, memberId);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType twoObjectsToBoolean() {
        Class<?>[] parameterTypes = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, parameterTypes);
    }

    /**
     * Slot 9 returns the int that rewriteInsn compares with 5.
     */
    private static int opcodeOf(Object methodHandle) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(9);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(9, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(methodHandle);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType objectToInt() {
        Class<?>[] parameterTypes = new Class<?>[]{Object.class};
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * Slot 10 has the same type as slot 0 but its own cell. rewriteInsn uses it on the result
     * member.
     */
    private static com.android.dx.d.d.d typeOfMember(Object internedMember) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(10);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(10, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.d) ((CallSite) cell.get()).getTarget().invokeExact(internedMember);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 11 supplies the member whose type decides whether the rewrite can go ahead.
     */
    private static com.android.dx.d.b.u getResultMember(Object insn) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(11);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInternedMember(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(11, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 12 returns the int that rewriteInsn compares with 56 to decide on the second
     * replacement.
     */
    private static int kindOf(Object methodHandle) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(12);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(12, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(methodHandle);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 13 takes a bit set and an int. The shown caller always passes 0.
     */
    private static int sourceRegister(Object bitSet, int regV) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(13);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(13, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(bitSet, regV);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Matches the (Object, int) order of sourceRegister's invokeExact call.
     */
    private static MethodType objectIntToInt() {
        Class<?>[] parameterTypes = new Class<?>[]{Object.class, Integer.TYPE};
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * Slot 14 returns the bit set that sourceRegister reads.
     */
    private static BitSet usedRegisters(Object block) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(14);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBitSet(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(14, null, e);
            }
        }
        try {
            return (BitSet) ((CallSite) cell.get()).getTarget().invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType objectToBitSet() {
        Class<?>[] parameterTypes = new Class<?>[]{Object.class};
        return MethodType.methodType(BitSet.class, parameterTypes);
    }

    /**
     * Slot 15 gives the block holding an instruction. It is used only on the kind-56 path.
     */
    private static K blockOfInsn(Object insn) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(15);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBasicBlock(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(15, null, e);
            }
        }
        try {
            return (K) ((CallSite) cell.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType objectToBasicBlock() {
        Class<?>[] parameterTypes = new Class<?>[]{Object.class};
        return MethodType.methodType(K.class, parameterTypes);
    }

    /**
     * Slot 16 returns the instruction list whose last entry rewriteInsn replaces.
     */
    private static ArrayList insnsOfBlock(Object block) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(16);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToArrayList(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(16, null, e);
            }
        }
        try {
            return (ArrayList) ((CallSite) cell.get()).getTarget().invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType objectToArrayList() {
        Class<?>[] parameterTypes = new Class<?>[]{Object.class};
        return MethodType.methodType(ArrayList.class, parameterTypes);
    }

    /**
     * Slot 17 indexes the block list with the register number from sourceRegister.
     */
    private static Object blockAt(Object blockList, int index) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(17);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObject(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(17, null, e);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(blockList, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Shared by slots 17 and 19 for positional reads from a list.
     */
    private static MethodType objectIntToObject() {
        Class<?>[] parameterTypes = new Class<?>[]{Object.class, Integer.TYPE};
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * Slot 18 returns the method's block list that blockAt indexes into.
     */
    private static ArrayList getBlockList(Object method) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(18);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToArrayList(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(18, null, e);
            }
        }
        try {
            return (ArrayList) ((CallSite) cell.get()).getTarget().invokeExact(method);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 19 reads one instruction by position. rewriteInsn passes size minus one.
     */
    private static Object insnAt(Object insnList, int index) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(19);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObject(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(19, null, e);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(insnList, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 20 returns a size. rewriteInsn subtracts one from it to get the last index.
     */
    private static int listSize(Object list) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(20);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(20, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(list);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 21 gives the original instruction that source positions are read from.
     */
    private static com.android.dx.d.b.k getOriginalInsn(Object insn) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(21);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInsn(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(21, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.k) ((CallSite) cell.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 22 is called with kind, member, regs and constant in that order, matching
     * intObjectsToMethodHandleConst. The constant may be null, because replaceInsn passes it
     * through unchanged.
     */
    private static com.android.dx.d.b.B makeMethodHandle(int kind, Object memberId, Object regs, Object constant) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(22);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectsToMethodHandleConst(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(22, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.B) ((CallSite) cell.get()).getTarget().invokeExact(kind, memberId, regs, constant);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * The leading int must stay primitive, or replaceInsn's int argument would no longer match
     * under invokeExact.
     */
    private static MethodType intObjectsToMethodHandleConst() {
        Class<?>[] parameterTypes = new Class<?>[]{Integer.TYPE, Object.class, Object.class, Object.class};
        return MethodType.methodType(com.android.dx.d.b.B.class, parameterTypes);
    }

    /**
     * Slot 23 gives the member used to build the replacement handle in both variants.
     */
    private static com.android.dx.d.b.u getMember(Object insn) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(23);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInternedMember(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(23, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 24 supplies the position for the s variant, which has no constant.
     */
    private static com.android.dx.d.b.E getSourcePosition(Object insn) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(24);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToSourcePosition(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(24, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.E) ((CallSite) cell.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Shared by slots 24 and 26, each linked separately.
     */
    private static MethodType objectToSourcePosition() {
        Class<?>[] parameterTypes = new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.d.b.E.class, parameterTypes);
    }

    /**
     * Slot 25 supplies the extra member stored in the s variant.
     */
    private static com.android.dx.d.b.u getSourceMember(Object insn) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(25);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInternedMember(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(25, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 26 supplies the position for the r variant, which carries a constant.
     */
    private static com.android.dx.d.b.E getSourcePositionWithConstant(Object insn) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(26);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToSourcePosition(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(26, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.E) ((CallSite) cell.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 27 supplies the member stored in the r variant.
     */
    private static com.android.dx.d.b.u getCallMember(Object insn) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(27);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInternedMember(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(27, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 28 gives the block that the new A is constructed with.
     */
    private static K owningBlock(Object insn) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(28);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBasicBlock(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(28, null, e);
            }
        }
        try {
            return (K) ((CallSite) cell.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 29 returns the list that replaceInsn edits in place. Its element type is only assumed
     * to be A.
     */
    private static ArrayList blockInsns(Object block) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(29);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToArrayList(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(29, null, e);
            }
        }
        try {
            return (ArrayList) ((CallSite) cell.get()).getTarget().invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 30 picks the block whose instruction list is edited.
     */
    private static K insnBlock(Object insn) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(30);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBasicBlock(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(30, null, e);
            }
        }
        try {
            return (K) ((CallSite) cell.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 31 unregisters an instruction from the method before its list slot is overwritten.
     */
    private static void removeInsn(Object method, Object insn) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(31);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoid(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(31, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(method, insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 32 registers the new instruction with the method after it is placed in the list.
     */
    private static void addInsn(Object method, Object insn) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(32);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoid(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(32, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(method, insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Holds the result of linking one slot: a value, or the LinkageError raised while linking.
     * Once a slot is set it is never replaced.
     */
    private static final class CallSiteLinkage {
        /**
         * 33 slots cover indices 0 to 32, the highest being addInsn's. A new helper needs an
         * unused index inside this range.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(33);
        /**
         * Non-null only when linking failed. get then throws it instead of returning value.
         */
        final LinkageError error;
        final Object value;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty slot. A losing thread's result is dropped and
         * the stored one is returned.
         */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is rethrown on every access, so a failed link is never retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap handle with lookup, name, type and extra argument, and requires a
         * CallSite whose target type equals arguments[2]. A non-CallSite raises ClassCastException
         * and a type mismatch raises WrongMethodTypeException. Both are wrapped in
         * BootstrapMethodError, while Errors pass through unchanged.
         */
        static Object site(MethodHandle handle, Object... arguments) {
            try {
                final Object site = handle.invokeWithArguments(arguments);
                if (site instanceof CallSite) {
                    if (!((CallSite) site).getTarget().type().equals(arguments[2])) {
                        throw new WrongMethodTypeException();
                    }
                } else {
                    throw new ClassCastException();
                }
                return site;
            } catch (final Error e) {
                throw e;
            } catch (final Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Requires at least two parameters with Lookup first. The handle's result is then passed
         * through identity for the class in arguments[2], which casts it to that class.
         */
        static Object constant(MethodHandle handle, Object... arguments) {
            try {
                if ((handle.type().parameterCount() < 2) || (handle.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles
                        .identity((Class<?>) arguments[2])
                        .invoke(handle.invokeWithArguments(arguments));
            } catch (final Error e) {
                throw e;
            } catch (final Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Returns a LinkageError cause unchanged. Otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to their Error forms, and anything
         * else becomes IncompatibleClassChangeError. Example: a NoSuchMethodException without a
         * cause becomes a NoSuchMethodError caused by that exception.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError failure = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                failure = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                failure = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(e.getMessage());
            }
            // The new error's cause is the exception's own cause when present, else the exception
            // itself.
            failure.initCause(e.getCause() == null ? e : e.getCause());
            return failure;
        }

        /**
         * T erases to Throwable, so the unchecked cast lets any throwable, checked or not, leave
         * unchanged. Callers write throw pass(t) because the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
