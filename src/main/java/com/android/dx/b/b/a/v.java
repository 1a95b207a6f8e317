/*
 * Checks, prints and encodes instructions whose register list has at most five entries, with
 * widths that add up to at most five. b(insn) accepts an instruction only if its position, its
 * constant and its registers pass. a(out, insn) and a(insn) compact the registers with e, so each
 * entry of size 2 is followed by an entry for the next register number, then write or print them.
 * Nearly every read of registers, lists or text goes through a private helper that links a call
 * site on first use through bootstrap, which deciphers its target method from a string argument.
 * Each helper owns one slot of CallSiteLinkage.cells, where the linked site or the linking error
 * is kept for every later call, so helpers need no set call order.
 */
package com.android.dx.b.b.a;

import com.android.dx.d.c.z;
import com.android.dx.d.d.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Format for instructions with constant indices and up to five
 * registers.
 */
public final class v extends com.android.dx.b.b.r {

    /** {@code non-null;} unique instance of this class */
    public static final com.android.dx.b.b.r b = new v();

    /** the maximum number of compact registers */
    private static final int c_3 = 5;

    /**
     * Constructs an instance. This class is not publicly
     * instantiable. Use {@link #b}.
     */
    private v() {
        // This space intentionally left blank.
    }

    /** {@inheritDoc} */
    @Override
    public String a(com.android.dx.b.b.l insn) {
        // The register list is compacted before printing, so the text shows the extra entry that e
        // adds after each entry of size 2.
        com.android.dx.d.b.x regs = registersOf(insn);

        regs = e(regs);

        // The text is built on one StringBuilder in a fixed order: head from a(regs), then label
        // from k$c.j, then suffix from f(insn). Each helper returns the builder that the next one
        // receives, and toText turns the last one into the result.
        StringBuilder result = appendHead(new StringBuilder(), a(regs));
        result = appendLabel(result, k$c.j(""));
        result = appendSuffix(result, f(insn));

        return toText(result);
    }

    /** {@inheritDoc} */
    @Override
    public String b(com.android.dx.b.b.l insn, boolean noteIndices) {
        // Index text comes from g only when noteIndices is true, and otherwise the comment is
        // always the empty string.
        if (noteIndices) {
            return g(insn);
        } else {
            return "";
        }
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        // The same value is returned for every instruction, and nothing in insn is read.
        return 3;
    }

    /** {@inheritDoc} */
    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        // An instruction that is not an i is rejected here, before the cast below could fail.
        if (!(insn instanceof com.android.dx.b.b.i)) {
            return false;
        }

        com.android.dx.b.b.i pi = (com.android.dx.b.b.i) insn;

        // The position index must pass the f check. After that the constant must belong to one of
        // the two accepted classes, v from the constants package or z.
        if (!f(positionIndex(pi))) {
            return false;
        }

        com.android.dx.d.c.a_2 cst = constantOf(pi);

        // A null constant fails both instanceof tests, so it is rejected as well.
        if (!(cst instanceof com.android.dx.d.c.v) && !(cst instanceof z)) {
            return false;
        }

        // d returns -1 when there are more than five entries, when an entry's last register fails
        // the b check, or when the widths add past five, so a non-negative value means the
        // registers fit. Widths 1, 2 and 2 give 5 and pass, while 2, 2 and 2 give 6 and fail.
        return d(sourceRegisters(pi)) >= 0;
    }

    /** {@inheritDoc} */
    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        // Builds one bit per entry of the list in list order, without compacting it first. BitSet
        // grows as needed, so sz is only an initial size.
        com.android.dx.d.b.x regs = registerListOf(insn);
        int sz = sizeOf(regs);
        BitSet bits = new BitSet(sz);

        for (int i = 0; i < sz; i++) {
            com.android.dx.d.b.u one = specAt(regs, i);
            // Bit i records the b check on the last register the entry covers, which is start plus
            // width minus one. An entry that starts at 4 with width 2 is tested at register 5.
            setBit(bits, i, b(regStart(one) + regWidth(one) - 1));
        }

        return bits;
    }

    /** {@inheritDoc} */
    @Override
    public void a(com.android.dx.f.a_2 out, com.android.dx.b.b.l insn) {
        // Only instructions of class i may reach this method, since the cast throws
        // ClassCastException for any other type.
        com.android.dx.b.b.i pi = (com.android.dx.b.b.i) insn;
        // The index is narrowed to short when it is written below, which keeps only its low 16
        // bits, so 70000 would be written as 4464.
        int cpi = insnIndex(pi);
        com.android.dx.d.b.x regs = registerSpecsOf(insn);
        // Compacting here in the same way as a(insn) means the slots below read the same list that
        // the text shows.
        regs = e(regs);

        int szRegs = registerCount(regs);
        // Slots beyond the list length stay 0. With three entries, r3 and r4 are both 0.
        int r0 = (szRegs > 0) ? firstSlot(firstSpec(regs, 0)) : 0;
        int r1 = (szRegs > 1) ? secondSlot(secondSpec(regs, 1)) : 0;
        int r2 = (szRegs > 2) ? thirdSlot(thirdSpec(regs, 2)) : 0;
        int r3 = (szRegs > 3) ? fourthSlot(fourthSpec(regs, 3)) : 0;
        int r4 = (szRegs > 4) ? fifthSlot(fifthSpec(regs, 4)) : 0;

        // The fifth register and the entry count go through b(r4, szRegs), whose value is passed
        // with insn to a(insn, ...). The first four registers go through a(r0, r1, r2, r3), and
        // a(out, ...) receives all of these together with the short index.
        a(out, a(insn, b(r4, szRegs)), (short) cpi, a(r0, r1, r2, r3));
    }

    /**
     * Returns the number of register units needed to encode the given set of
     * registers, or {@code -1} if the registers cannot be represented in this
     * format.
     *
     * @param regs {@code non-null;} the registers
     * @return the number of units, or {@code -1}
     */
    private static int d(com.android.dx.d.b.x regs) {
        // The checks come in two stages: first the entry count against c_3, then the summed widths
        // against 5, because one entry may add more than one to the sum.
        final int szRegs = listSize(regs);

        if (szRegs > c_3) {
            return -1;
        }

        int result = 0;

        for (int i = 0; i < szRegs; i++) {
            com.android.dx.d.b.u one = specAtIndex(regs, i);
            result += specWidth(one);
            // The width is added before this check, but a failing entry returns -1 at once, so the
            // partial sum is never used.
            if (!b(regStartAt(one) +
                    regWidthAt(one) - 1)) {
                return -1;
            }
        }

        // A list whose every entry passed can still fail here if its widths add past five, for
        // example three entries of width 2.
        return (result <= 5) ? result : -1;
    }

    /**
     * Returns a version of the given set of registers which is in a
     * compact form as necessary for output in this format.
     *
     * @param regs {@code non-null;} the register list
     * @return {@code non-null;} the compacted version
     */
    private static com.android.dx.d.b.x e(com.android.dx.d.b.x regs) {
        // d gives the compacted size. When it equals the entry count, the list is returned as is,
        // so callers may get back the same instance they passed in.
        int compactedSize = d(regs);
        int origSize = listLength(regs);

        if (compactedSize == origSize) {
            return regs;
        }

        // The new list is sized to the total from d. Entries of widths 1 and 2 give d = 3 against
        // two entries, so three slots are filled.
        com.android.dx.d.b.x compacted = new com.android.dx.d.b.x(compactedSize);

        int compactedAt = 0;
        // compactedAt moves one place ahead of i for each size-2 entry met so far. With sizes 1, 2
        // and 1, the entries land at 0, 1 and 3, and slot 2 takes the extra entry.
        for (int i = 0; i < origSize; i++) {
            com.android.dx.d.b.u one = specAtOffset(regs, i);
            setSpec(compacted, compactedAt, one);
            // a wide register also fills the following slot
            if (specSizeOf(one) == 2) {
                // The extra entry uses the next register number, specIndex plus one, with type
                // c.u. For an entry at register 7 it is register 8.
                setSpecNext(compacted, compactedAt + 1,
                        specOfType(specIndex(one) + 1, c.u));
                compactedAt += 2;
            } else {
                compactedAt++;
            }
        }

        // finishSpecs runs once, after every slot is filled and before the list is returned.
        finishSpecs(compacted);

        return compacted;
    }

    /**
     * Bootstrap method of the call sites below. The first eight characters of
     * the name form the key that deciphers the constant, which then holds the
     * kind of call, the target class, the method name and its descriptor.
     */
    private static Object bootstrap(MethodHandles.Lookup site, String method, MethodType descriptor, String scrambled) {
        try {
            // Each key word packs two name characters, with the odd-indexed one in the high 16
            // bits, so 'a' then 'b' would give 0x00620061. A name shorter than eight characters
            // throws, and that ends as a BootstrapMethodError.
            final int[] key = new int[4];
            { // key from the name
                final char[] encodedkey = method.toCharArray();
                key[0] = encodedkey[1] << 16 | encodedkey[0];
                key[1] = encodedkey[3] << 16 | encodedkey[2];
                key[2] = encodedkey[5] << 16 | encodedkey[4];
                key[3] = encodedkey[7] << 16 | encodedkey[6];
            }
            { // decipher char arr
                final char[] ciphered = scrambled.toCharArray();
                // The four accumulators start at zero and are never reset, so each eight-character
                // block depends on every earlier block as well as on the key.
                int a0 = 0, a1 = 0, a2 = 0, a3 = 0;
                for (int i = 0, l = ciphered.length, ivlen = 8; i < l; i++) {
                    // the keystream state is advanced every eight characters
                    if (i % ivlen == 0) {
                        // Each block runs 48 rounds of add, shift and xor mixing. round % 4 cycles
                        // through the four key words, and round itself is added to each term.
                        for (int round = 0; round <= 47; round++) {
                            a1 += a0 + (a0 << 6 ^ a0 >> 8) + (key[round % 4] + round);
                            a0 += a1 + (a1 << 6 ^ a1 >> 8) + (key[round % 4] + round);
                            a3 += a2 + (a2 << 6 ^ a2 >> 8) + (key[round % 4] + round);
                            a2 += a3 + (a3 << 6 ^ a3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Within a block, positions 0 and 4 take the high half of a0, and positions 2
                    // and 6 the high half of a2. Positions 1, 5, 3 and 7 take the low 16 bits of
                    // a1 or a3 that survive the char narrowing.
                    switch (i % ivlen) {
                        case 0: ciphered[i] ^= a0 >> 16; break;
                        case 1: ciphered[i] ^= a1; break;
                        case 2: ciphered[i] ^= a2 >> 16; break;
                        case 3: ciphered[i] ^= a3; break;
                        case 4: ciphered[i] ^= a0 >> 16; break;
                        case 5: ciphered[i] ^= a1; break;
                        case 6: ciphered[i] ^= a2 >> 16; break;
                        case 7: ciphered[i] ^= a3; break;
                    }
                }
                // kind, class name length, class name, method name length, method name, descriptor
                final Class<?> target = Class.forName(new String(ciphered, 2, ciphered[1]));
                final MethodHandle eval;
                // ciphered[0] selects the lookup: the value marked as static uses findStatic, and
                // every other value uses findVirtual, whose handle takes the receiver as its first
                // parameter.
                switch (ciphered[0]) {
                    case '\u00b8': // static method
                        // The method name starts at ciphered[1] + 3, and the descriptor is
                        // everything after it. With lengths 5 and 3, the name spans indices 8 to
                        // 10 and the descriptor starts at 11. The descriptor is resolved with the
                        // class loader of v.
                        eval = site.findStatic(target, new String(ciphered, ciphered[1] + 3, ciphered[ciphered[1] + 2]), MethodType.fromMethodDescriptorString(new String(ciphered, ciphered[1] + ciphered[ciphered[1] + 2] + 3,
                                ciphered.length - (ciphered[1] + ciphered[ciphered[1] + 2] + 3)), v.class.getClassLoader()));
                        break;
                    default:
                        eval = site.findVirtual(target, new String(ciphered, ciphered[1] + 3, ciphered[ciphered[1] + 2]), MethodType.fromMethodDescriptorString(new String(ciphered, ciphered[1] + ciphered[ciphered[1] + 2] + 3,
                                ciphered.length - (ciphered[1] + ciphered[ciphered[1] + 2] + 3)), v.class.getClassLoader()));
                }
                // asType adapts the found handle to the type the call site asked for, and
                // ConstantCallSite fixes that target for good. site() then checks that this type
                // equals the one requested.
                return new ConstantCallSite(eval.asType(descriptor));
            }
        } catch (Exception stacktrace) {
            // Any Exception, whether from a failed lookup or a bad offset, becomes a
            // BootstrapMethodError with no cause attached.
            throw new BootstrapMethodError();
        }
    }

    private static com.android.dx.d.b.x registersOf(Object instruction) {
        // Slot 0 of cells holds this helper's linkage. On first use the call site is linked
        // through bootstrap with the type from specsFromObject. A LinkageError is cached in the
        // slot instead, so every later call rethrows that same error and linking is never retried.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
        if (null == linkage) {
            try {
                // If two threads link at once, keep stores only the first result and both threads
                // continue with it.
                linkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        specsFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(0, null, linktrace);
            }
        }
        try {
            // invokeExact needs the static type of the call to equal the target type exactly, here
            // Object in and x out. The Object parameter and the cast must therefore stay as
            // written, and any other form throws WrongMethodTypeException.
            return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(instruction);
        } catch (Throwable throwable) {
            // pass rethrows whatever the target or get() threw, checked or not, without wrapping
            // it.
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the handle to bootstrap itself, which every other helper needs before it
        // can link its own site.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
        if (null == linkage) {
            try {
                // The lookup is for a static method of v with the type from bootstrapType. A
                // reflective failure is turned into the matching LinkageError by failure and then
                // cached like any other error.
                linkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(
                        v.class,
                        "", bootstrapType()), null);
            } catch (ReflectiveOperationException linktrace) {
                linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(linktrace));
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(1, null, linktrace);
            }
        }
        // get() rethrows a cached error, so if the bootstrap handle cannot be found, each helper
        // catches that same error and caches it in its own slot.
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // The types must follow bootstrap's parameter order exactly: lookup, name, type, then the
        // string to decipher.
        return MethodType.methodType(Object.class,
                MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType specsFromObject() {
        // This type is shared by slots 0, 8, 9 and 16, and site() rejects any linked target whose
        // type differs from it.
        return MethodType.methodType(com.android.dx.d.b.x.class, Object.class);
    }

    private static String toText(Object heap) {
        // Slot 2 takes one Object and returns a String. Only a(insn) uses it, to turn the finished
        // builder into text.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        stringFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(2, null, linktrace);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(heap);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType stringFromObject() {
        // This type is used only for slot 2.
        return MethodType.methodType(String.class, Object.class);
    }

    private static StringBuilder appendSuffix(Object string, Object contents) {
        // Slot 3. appendSuffix, appendLabel and appendHead share the type from appendType, but
        // each links its own site in its own slot, so their targets may differ.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        appendType(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(3, null, linktrace);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(string, contents);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType appendType() {
        // Taking two Object parameters lets any builder and value be passed, and bootstrap adapts
        // the target to this type with asType.
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    private static StringBuilder appendLabel(Object string, Object contents) {
        // Slot 4, the middle of the three appends in a(insn).
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        appendType(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(4, null, linktrace);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(string, contents);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendHead(Object string, Object contents) {
        // Slot 5, called first in a(insn) with a new StringBuilder.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        appendType(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(5, null, linktrace);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(string, contents);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int positionIndex(Object instruction) {
        // Slot 6. Its int result is the value that b(insn) passes to the f check.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(6, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(instruction);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType intFromObject() {
        // This type is shared by every helper that returns an int from one object: slots 6, 10, 13
        // to 15, 17, 18, 20, 22, 24, 26, 28, 30 to 33, 36 and 39.
        return MethodType.methodType(int.class, Object.class);
    }

    private static com.android.dx.d.c.a_2 constantOf(Object instruction) {
        // Slot 7. Its result is tested in b(insn) against the two accepted constant classes.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        constantFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(7, null, linktrace);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linkage.get()).getTarget().invokeExact(instruction);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType constantFromObject() {
        return MethodType.methodType(com.android.dx.d.c.a_2.class, Object.class);
    }

    private static com.android.dx.d.b.x sourceRegisters(Object insn) {
        // Slot 8 gives the list that d measures when b(insn) checks the registers.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        specsFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(8, null, linktrace);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static com.android.dx.d.b.x registerListOf(Object insn) {
        // Slot 9 gives the list that c(insn) walks, uncompacted.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        specsFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(9, null, linktrace);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int sizeOf(Object listData) {
        // Slot 10. The count bounds the loop in c(insn) and sets the initial size of its BitSet.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(10, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(listData);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static com.android.dx.d.b.u specAt(Object listData, int index) {
        // Slot 11, called only with indices 0 to sz - 1.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        specFromObjectInt(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(11, null, linktrace);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(listData, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType specFromObjectInt() {
        // This type is shared by the entry getters in slots 11, 19, 21, 23, 25, 27, 29 and 34.
        return MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class);
    }

    private static void setBit(Object bits, int i, boolean value) {
        // Slot 12 returns nothing, so the invokeExact below is a bare statement with no cast,
        // which matches the void type from setBitType.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        setBitType(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(12, null, linktrace);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(bits, i, value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType setBitType() {
        return MethodType.methodType(void.class, Object.class, int.class, boolean.class);
    }

    private static int regStart(Object spec) {
        // Slots 13 and 14 give the two values that c(insn) adds to find an entry's last register.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(13, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int regWidth(Object spec) {
        // Slot 14 holds the width, which is paired with the start from slot 13.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(14, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int insnIndex(Object insn) {
        // Slot 15. Its value is narrowed to short when written.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(15, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static com.android.dx.d.b.x registerSpecsOf(Object instruction) {
        // Slot 16 gives the list that a(out, insn) compacts and writes.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(16);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        specsFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(16, null, linktrace);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(instruction);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int registerCount(Object listData) {
        // Slot 17 is applied to the compacted list, and each of r0 to r4 is tested against its
        // count.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(17);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(17, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(listData);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int firstSlot(Object spec) {
        // Slots 18 to 27 come in pairs: each of the five registers has its own getter for the
        // entry and its own getter for its number, linked separately even where the types match.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(18);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(18, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static com.android.dx.d.b.u firstSpec(Object listData, int index) {
        // Slot 19, reached only when the list has at least one entry.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(19);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        specFromObjectInt(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(19, null, linktrace);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(listData, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int secondSlot(Object spec) {
        // Slot 20, which reads the second register's number.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(20);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(20, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static com.android.dx.d.b.u secondSpec(Object listData, int index) {
        // Slot 21, reached only when at least two entries exist.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(21);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        specFromObjectInt(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(21, null, linktrace);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(listData, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int thirdSlot(Object spec) {
        // Slot 22, which reads the third register's number.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(22);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(22, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static com.android.dx.d.b.u thirdSpec(Object listData, int index) {
        // Slot 23, reached only when at least three entries exist.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(23);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        specFromObjectInt(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(23, null, linktrace);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(listData, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int fourthSlot(Object spec) {
        // Slot 24, which reads the fourth register's number.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(24);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(24, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static com.android.dx.d.b.u fourthSpec(Object listData, int index) {
        // Slot 25, reached only when at least four entries exist.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(25);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        specFromObjectInt(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(25, null, linktrace);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(listData, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int fifthSlot(Object spec) {
        // Slot 26. Its value is passed to b together with the entry count.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(26);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(26, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static com.android.dx.d.b.u fifthSpec(Object listData, int index) {
        // Slot 27, reached only when all five entries exist.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(27);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        specFromObjectInt(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(27, null, linktrace);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(listData, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int listSize(Object listData) {
        // Slot 28. d compares this count with c_3 before it reads any entry.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(28);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(28, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(listData);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static com.android.dx.d.b.u specAtIndex(Object listData, int index) {
        // Slot 29. d reads entries 0 to szRegs - 1 through it.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(29);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        specFromObjectInt(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(29, null, linktrace);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(listData, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int specWidth(Object spec) {
        // Slot 30. d adds these widths into its total.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(30);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(30, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int regStartAt(Object spec) {
        // Slots 31 and 32 give the start and width that d combines into the last register it
        // checks with b.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(31);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(31, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int regWidthAt(Object spec) {
        // Slot 32, which is paired with slot 31 in d.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(32);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(32, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int listLength(Object listData) {
        // Slot 33 gives the entry count that e compares with the result of d.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(33);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(33, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(listData);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static com.android.dx.d.b.u specAtOffset(Object listData, int index) {
        // Slot 34. e reads every original entry through it, in order.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(34);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        specFromObjectInt(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(34, null, linktrace);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(listData, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static void setSpec(Object listData, int index, Object spec) {
        // Slot 35 is void like setBit and stores an entry at the given index of the new list.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(35);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        setSpecType(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(35, null, linktrace);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(listData, index, spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType setSpecType() {
        // This type is shared by slots 35 and 37.
        return MethodType.methodType(void.class, Object.class, int.class, Object.class);
    }

    private static int specSizeOf(Object spec) {
        // Slot 36. e treats a result of 2 as needing a second slot.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(36);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(36, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static void setSpecNext(Object listData, int index, Object spec) {
        // Slot 37 is separate from slot 35 even though it has the same type. It is used only for
        // the extra entry after a size-2 entry.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(37);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        setSpecType(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(37, null, linktrace);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(listData, index, spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static com.android.dx.d.b.u specOfType(int reg, Object type) {
        // Slot 38 builds the extra entry from a register number and a type object.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(38);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        specFromIntObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(38, null, linktrace);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(reg, type);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType specFromIntObject() {
        // The int comes first and the Object second, matching the argument order in specOfType.
        return MethodType.methodType(com.android.dx.d.b.u.class, int.class, Object.class);
    }

    private static int specIndex(Object spec) {
        // Slot 39. Its result plus one is the register number of the extra entry.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(39);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        intFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(39, null, linktrace);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static void finishSpecs(Object listData) {
        // Slot 40, the last of the 41 slots.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(40);
        if (null == linkage) {
            try {
                linkage = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        voidFromObject(), ""), null);
            } catch (LinkageError linktrace) {
                linkage = CallSiteLinkage.keep(40, null, linktrace);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(listData);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType voidFromObject() {
        // This type is used only by slot 40.
        return MethodType.methodType(void.class, Object.class);
    }

    /** Lazily linked call sites, or the error met while linking them. */
    private static final class CallSiteLinkage {

        /**
         * The array has 41 slots, one per helper, indexed 0 to 40. An empty slot means that helper
         * has not been linked yet.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(41);

        /**
         * get() returns value only when error is null, so a slot holding an error never yields its
         * value.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int slot, Object callsite, LinkageError error) {
            // compareAndSet fills only an empty slot, so the first linkage stored wins. The get
            // that follows returns the stored linkage rather than the new object, even when the
            // stored one is a cached error.
            cells.compareAndSet(slot, null, new CallSiteLinkage(callsite, error));
            return cells.get(slot);
        }

        Object get() throws LinkageError {
            // A cached linking error is thrown again on every use, as the same instance each time.
            if (null != error) throw error;
            else return value;
        }

        static Object site(MethodHandle bootstrap, Object... parameters) {
            try {
                // parameters holds the lookup, name, type and string to decipher, so parameters[2]
                // is the MethodType the target must have.
                final Object result = bootstrap.invokeWithArguments(parameters);
                // Both checks throw inside the try, so they reach the caller wrapped in a
                // BootstrapMethodError, which the helpers catch as a LinkageError and cache.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(parameters[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            }
            catch (Error error) { throw error; }
            catch (Throwable exception) { throw new BootstrapMethodError(exception); }
        }

        static Object constant(MethodHandle bootstrap, Object... parameters) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) return MethodHandles.identity((Class<?>) parameters[2])
                        .invoke(bootstrap.invokeWithArguments(parameters));
                else throw new BootstrapMethodError();
            }
            catch (Error error) { throw error; }
            catch (Throwable exception) { throw new BootstrapMethodError(exception); }
        }

        static LinkageError failure(ReflectiveOperationException exception) {
            // A cause that is already a LinkageError is returned as it stands, without wrapping.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            // IncompatibleClassChangeError is the default, and the three tests that follow replace
            // it with a closer match. For example, a NoSuchMethodException becomes a
            // NoSuchMethodError with the same message.
            LinkageError temp = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) temp = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException) temp = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException) temp = new NoSuchFieldError(exception.getMessage());
            // The cause is set to the exception's own cause when it has one, and otherwise to the
            // exception itself.
            temp.initCause(exception.getCause() == null ? exception : exception.getCause());
            return temp;
        }

        // rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // T is inferred as RuntimeException at each call, so checked exceptions pass through
            // without being declared. Callers write throw pass(...) so the compiler treats the
            // branch as ending, though this method never returns.
            throw (T) throwable;
        }
    }

}
