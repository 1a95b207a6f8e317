/*
 * Describes a dex instruction format that has one register and a literal constant stored as a
 * 16-bit value. It checks whether an instruction fits, builds its text form, reports which
 * registers fit the format, and writes its two code units. The calls it makes on registers,
 * constants and builders go through private static helpers. Each helper links a call site on first
 * use and caches it in its own slot of the shared CallLinkage.cells array. A linking failure is
 * cached the same way, so every later call through that slot rethrows the same error.
 */
package com.android.dx.b.b.ops;

import com.android.dx.b.b.l;
import com.android.dx.b.b.r;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.d.c.s;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instruction format with a single register and a literal constant that is
 * written as a 16-bit value.
 */
public final class i extends r {

    /** non-null; singleton instance of this class */
    public static final r b = new i();

    /**
     * Private so that the shared instance in b is the only one.
     */
    private i() {
        // Nothing to do.
    }

    /** {@inheritDoc} */
    @Override
    public String a(l insn) {
        // The text form is assembled inside out: the first register's text goes into a new
        // builder, then the string from p$j.Z, then the literal's text from a(cst), and toText
        // turns the builder into the result.
        x regs = getRegisterList(insn);
        // The cast assumes the constant is an s, which b(l) checks; any other constant fails here
        // with a ClassCastException.
        s cst = (s) getConstant((com.android.dx.b.b.i) insn);
        return toText(appendArgs(appendText(appendMember(new StringBuilder(), memberText(getMember(regs, 0))),
                p$j.Z("")), a(cst)));
    }

    /** {@inheritDoc} */
    @Override
    public String b(l insn, boolean convertHex) {
        // convertHex is not used; the literal is always formatted by a(s, int) with width 16,
        // matching the 16-bit literal field.
        return a((s) getInsnConstant((com.android.dx.b.b.i) insn), 16);
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        // The size in code units: the write method emits one unit built from opcode and register,
        // followed by one short holding the literal.
        return 2;
    }

    /**
     * Does the given instruction meet all the additional constraints of
     * this format?
     */
    @Override
    public boolean b(l insn) {
        // The register list is fetched before the instanceof test, so this lookup runs for every
        // instruction passed in, even ones rejected on the next line.
        x regs = getRegisterListOf(insn);
        // The checks short-circuit left to right: the register count is read only for instances of
        // com.android.dx.b.b.i, and the first register is inspected only when there is exactly one
        // register.
        if (!(insn instanceof com.android.dx.b.b.i) || sizeOf(regs) != 1 || !d(indexOfMember(memberAt(regs, 0)))) {
            return false;
        } else {
            // The constant must be an s, since only that type offers the literal checks below; any
            // other constant type means the format does not fit.
            com.android.dx.d.c.a_2 constant = constantOf((com.android.dx.b.b.i) insn);
            if (!(constant instanceof s))
                return false;
            s li = (s) constant;
            // Both conditions must hold: isSmall on the literal, and e applied to its int value.
            return isSmall(li) && e(literalValue(li));
        }
    }

    /** {@inheritDoc} */
    @Override
    public BitSet c(l insn) {
        x regs = getRegisterListFor(insn);
        // One bit suffices because the format has a single register slot.
        BitSet bits = new BitSet(1);
        // Bit 0 reflects whether the only register passes d, the same test b(l) uses, so it is
        // clear when that register does not fit.
        setBit(bits, 0, d(memberIndex(memberOf(regs, 0))));
        return bits;
    }

    /** {@inheritDoc} */
    @Override
    public void a(com.android.dx.f.a_2 out, l insn) {
        x regs = getRegisterListAt(insn);
        s cst = (s) constantFor((com.android.dx.b.b.i) insn);
        // The literal's value is read as a full int and narrowed only when written.
        int value = intValueOf(cst);
        // The cast keeps only the low 16 bits; for example 70000 would be written as 4464, so
        // callers should have accepted the instruction with b(l) first.
        a(out, a(insn, indexOfMemberAt(memberFor(regs, 0))), (short) value);
    }

    /** Resolves a call site's target from its encoded descriptor. */
    private static Object bootstrap(MethodHandles.Lookup look, String weave, MethodType type, String sample) {
        // Records the last exception from the attempt below.
        Exception weaveFault = null;
        int copy;
        // The loop body runs exactly once: copy starts at 0 and is set to 2 after the first pass,
        // which ends the loop.
        for (copy = 0; copy == 0; copy = 2) {
            try {
                int a0 = 0;
                int b0 = 0;
                int c0 = 0;
                int d0 = 0;
                // Four 32-bit keys come from the first eight chars of weave, two chars per key
                // with the odd-index char in the high half; a weave shorter than eight chars
                // throws here and ends in BootstrapMethodError.
                final int[] keys = new int[4];
                final char[] weft = weave.toCharArray();
                keys[0] = weft[1] << 16 | weft[0];
                keys[1] = weft[3] << 16 | weft[2];
                keys[2] = weft[5] << 16 | weft[4];
                keys[3] = weft[7] << 16 | weft[6];

                // The descriptor in sample is transformed in place, one char at a time, by XOR
                // with a running keystream.
                final char[] codes = sample.toCharArray();
                final int len = codes.length;
                for (int n = 0; n < len; ++n) {
                    // r is the char's position within its group of eight and selects which state
                    // word and which half of it are used.
                    int r = n % 8;
                    if (r == 0) {
                        // At the start of every group of eight chars, 48 rounds mix the two state
                        // pairs (a0, b0) and (c0, d0) with the keys, so each group uses fresh
                        // state that depends on all the rounds before it.
                        for (int i = 0; i <= 47; i++) {
                            b0 += a0;
                            b0 += a0 << 6 ^ a0 >> 8;
                            b0 += keys[i % 4] + i;
                            a0 += b0;
                            a0 += b0 << 6 ^ b0 >> 8;
                            a0 += keys[i % 4] + i;
                            d0 += c0;
                            d0 += c0 << 6 ^ c0 >> 8;
                            d0 += keys[i % 4] + i;
                            c0 += d0;
                            c0 += d0 << 6 ^ d0 >> 8;
                            c0 += keys[i % 4] + i;
                        }
                    }

                    // Positions 0 and 4 take the high half of a0, 1 and 5 take b0, 2 and 6 take
                    // the high half of c0, and 3 and 7 take d0; the cast back to char keeps only
                    // the low 16 bits of each XOR.
                    switch (r) {
                        case 0:
                            codes[n] = (char) (codes[n] ^ a0 >> 16);
                            break;
                        case 1:
                            codes[n] = (char) (codes[n] ^ b0);
                            break;
                        case 2:
                            codes[n] = (char) (codes[n] ^ c0 >> 16);
                            break;
                        case 3:
                            codes[n] = (char) (codes[n] ^ d0);
                            break;
                        case 4:
                            codes[n] = (char) (codes[n] ^ a0 >> 16);
                            break;
                        case 5:
                            codes[n] = (char) (codes[n] ^ b0);
                            break;
                        case 6:
                            codes[n] = (char) (codes[n] ^ c0 >> 16);
                            break;
                        case 7:
                            codes[n] = (char) (codes[n] ^ d0);
                            break;
                    }
                }

                // The transformed chars are read by layout: codes[0] selects the lookup kind,
                // codes[1] is the class name length L, and the class name fills positions 2 up to
                // 2+L.
                Class<?> owner = Class.forName(new String(codes, 2, codes[1]));
                MethodHandle h;
                // With L as above, codes[L+2] is the method name length M, the name starts at L+3,
                // and the method descriptor runs from L+M+3 to the end; for L=5 and M=3 the name
                // is at 8..10 and the descriptor starts at 11.
                switch (codes[0]) {
                    // Only the value 184 resolves a static method; every other value resolves a
                    // virtual method on owner.
                    case 184:
                        h = look.findStatic(owner, new String(codes, codes[1] + 3, codes[codes[1] + 2]), MethodType
                                .fromMethodDescriptorString(new String(codes, codes[1] + codes[codes[1] + 2] + 3,
                                        codes.length - (codes[1] + codes[codes[1] + 2] + 3)),
                                        i.class.getClassLoader()));
                        break;
                    default:
                        h = look.findVirtual(owner, new String(codes, codes[1] + 3, codes[codes[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(codes, codes[1] + codes[codes[1] + 2] + 3,
                                                codes.length - (codes[1] + codes[codes[1] + 2] + 3)),
                                        i.class.getClassLoader()));
                        break;
                }
                // Adapts the resolved handle to the call site's declared type, so Object receivers
                // and arguments are cast to the real parameter types at call time.
                h = h.asType(type);
                // A constant call site never changes its target, so the linked method stays fixed
                // for the life of the cache slot.
                return new ConstantCallSite(h);
            } catch (Exception ex) {
                // Any exception during resolution ends the single pass and falls through to the
                // throw below.
                weaveFault = ex;
            }
        }
        // The thrown error carries no cause.
        throw new BootstrapMethodError();
    }

    /**
     * The cell index 0 is owned by this helper alone; each helper uses its own fixed slot in
     * CallLinkage.cells.
     */
    private static x getRegisterList(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(0);
        // When two threads both find the slot empty, both may link, but store keeps only the first
        // result and both continue with that one.
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(0, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.listType(), ""), null);
            } catch (LinkageError e) {
                // A linking failure is cached in place of a call site, so later calls rethrow it
                // instead of linking again.
                linkage = CallLinkage.store(0, null, e);
            }
        }
        try {
            // invokeExact needs the exact (Object)x type, which listType supplies at link time and
            // createSite verifies.
            return (x) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            // Whatever the target throws is passed on unchanged, checked exceptions included,
            // without being wrapped.
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Cell 1 caches the handle to this class's static bootstrap method, and every call-site helper
     * links through it.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linkage = CallLinkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(1,
                        MethodHandles.lookup().findStatic(i.class, "", i.bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are converted to the matching LinkageError so they
                // can be cached and rethrown like other link failures.
                linkage = CallLinkage.store(1, null, CallLinkage.toError(e));
            } catch (LinkageError e) {
                linkage = CallLinkage.store(1, null, e);
            }
        }
        return (MethodHandle) linkage.getValue();
    }

    /**
     * Must match the parameter and return types of bootstrap exactly, or findStatic fails.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class,
                MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * Call type for helpers that take one receiver and return a register list.
     */
    private static MethodType listType() {
        return MethodType.methodType(x.class, Object.class);
    }

    /**
     * Same linking pattern as getRegisterList, using slot 2 and the constant-returning type.
     */
    private static com.android.dx.d.c.a_2 getConstant(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(2, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.constantType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(2, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Call type for helpers that take one receiver and return a constant of type
     * com.android.dx.d.c.a_2.
     */
    private static MethodType constantType() {
        return MethodType.methodType(com.android.dx.d.c.a_2.class, Object.class);
    }

    private static String toText(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(3, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.textType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(3, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Call type shared by toText and memberText, which both turn one receiver into a String.
     */
    private static MethodType textType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 4; appendText and appendMember share appendType but use their own slots 5 and 6, so
     * each links its own target.
     */
    private static StringBuilder appendArgs(Object builder, Object text) {
        CallLinkage linkage = CallLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(4, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(4, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.getValue()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Takes a builder and the value to append and returns the builder, so the append calls can be
     * nested as in a(l).
     */
    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    private static StringBuilder appendText(Object builder, Object text) {
        CallLinkage linkage = CallLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(5, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(5, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.getValue()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 6; gives the innermost append in a(l), which adds the register text to the new builder.
     */
    private static StringBuilder appendMember(Object builder, Object text) {
        CallLinkage linkage = CallLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(6, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(6, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.getValue()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static String memberText(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(7, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.textType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(7, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 8; the int index is passed as a primitive, so the call site's type must have int, not
     * Object, in second position.
     */
    private static u getMember(Object receiver, int index) {
        CallLinkage linkage = CallLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(8, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.memberType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(8, null, e);
            }
        }
        try {
            return (u) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver, index);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Call type for helpers that pick one element of a register list by index.
     */
    private static MethodType memberType() {
        return MethodType.methodType(u.class, Object.class, int.class);
    }

    private static com.android.dx.d.c.a_2 getInsnConstant(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(9, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.constantType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(9, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Separate from getRegisterList so that the validation path links through its own slot 10.
     */
    private static x getRegisterListOf(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(10, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.listType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(10, null, e);
            }
        }
        try {
            return (x) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 11; b(l) uses its result to require exactly one register.
     */
    private static int sizeOf(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(11, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(11, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Call type shared by every helper that turns one receiver into an int.
     */
    private static MethodType intType() {
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Slot 12; gives the index of the first register, which b(l) passes to d.
     */
    private static int indexOfMember(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(12, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(12, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static u memberAt(Object receiver, int index) {
        CallLinkage linkage = CallLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(13, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.memberType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(13, null, e);
            }
        }
        try {
            return (u) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver, index);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static com.android.dx.d.c.a_2 constantOf(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(14, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.constantType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(14, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 15; the first of the two literal tests in b(l).
     */
    private static boolean isSmall(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(15, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.boolType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(15, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Call type for helpers that turn one receiver into a boolean.
     */
    private static MethodType boolType() {
        return MethodType.methodType(boolean.class, Object.class);
    }

    /**
     * Slot 16; gives the int that b(l) passes to e.
     */
    private static int literalValue(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(16, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(16, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static x getRegisterListFor(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(17, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.listType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(17, null, e);
            }
        }
        try {
            return (x) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 18; the call returns nothing, so invokeExact is used as a statement against a void call
     * type.
     */
    private static void setBit(Object receiver, int index, boolean value) {
        CallLinkage linkage = CallLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(18, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.bitType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(18, null, e);
            }
        }
        try {
            ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver, index, value);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Matches a call on a BitSet taking an int index and a boolean value.
     */
    private static MethodType bitType() {
        return MethodType.methodType(void.class, Object.class, int.class, boolean.class);
    }

    /**
     * Slot 19; used only by c(l) for the register index it tests.
     */
    private static int memberIndex(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(19, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(19, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static u memberOf(Object receiver, int index) {
        CallLinkage linkage = CallLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(20, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.memberType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(20, null, e);
            }
        }
        try {
            return (u) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver, index);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 21; the write path has its own register-list slot, separate from those of the text and
     * check paths.
     */
    private static x getRegisterListAt(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(21, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.listType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(21, null, e);
            }
        }
        try {
            return (x) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 22; gives the literal as an int, which the write method then narrows to a short.
     */
    private static int intValueOf(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(22, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(22, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 23; gives the constant for the write path.
     */
    private static com.android.dx.d.c.a_2 constantFor(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(23, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.constantType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(23, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 24; gives the register index written into the first code unit.
     */
    private static int indexOfMemberAt(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(24, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(24, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 25, the last of the 26 slots in cells.
     */
    private static u memberFor(Object receiver, int index) {
        CallLinkage linkage = CallLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallLinkage.store(25, CallLinkage.createSite(
                        i.bootstrapHandle(), MethodHandles.lookup(), "", i.memberType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.store(25, null, e);
            }
        }
        try {
            return (u) ((CallSite) linkage.getValue()).getTarget().invokeExact(receiver, index);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Holds either a linked value or the LinkageError raised while linking it; a slot is filled
     * once and never replaced.
     */
    private static final class CallLinkage {
        /**
         * The 26 slots match indices 0 to 25 used by the helpers; a null slot means that helper
         * has not been linked yet.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(26);
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills the slot only when it is still empty, and the slot is read back so
         * the caller uses the first stored entry, even when another thread stored it.
         */
        static CallLinkage store(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        /**
         * A cached error takes precedence, so a slot that failed to link throws the same
         * LinkageError object on every use.
         */
        Object getValue() {
            if (error != null)
                throw error;
            else
                return value;
        }

        /**
         * info holds the lookup, the name, the requested MethodType and the sample string, in
         * bootstrap's parameter order.
         */
        static Object createSite(MethodHandle boot, Object... info) {
            Object val;
            try {
                val = boot.invokeWithArguments(info);
                // The bootstrap result is accepted only if it is a CallSite whose target type
                // equals the requested type in info[2]; otherwise invokeExact in the helpers could
                // not match.
                if (!(val instanceof CallSite))
                    throw new ClassCastException();
                else if (!((CallSite) val).getTarget().type().equals(info[2]))
                    throw new WrongMethodTypeException();
                return val;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object createConstant(MethodHandle boot, Object... info) {
            Object val;
            try {
                if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                val = boot.invokeWithArguments(info);
                val = MethodHandles.identity((Class<?>) info[2]).invoke(val);
                return val;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * An existing LinkageError cause is reused; otherwise the exception kind picks
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
         * IncompatibleClassChangeError for any other kind.
         */
        static LinkageError toError(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            else {
                LinkageError error = new IncompatibleClassChangeError(e.getMessage());
                if (e instanceof IllegalAccessException)
                    error = new IllegalAccessError(e.getMessage());
                if (e instanceof NoSuchMethodException)
                    error = new NoSuchMethodError(e.getMessage());
                if (e instanceof NoSuchFieldException)
                    error = new NoSuchFieldError(e.getMessage());
                // The new error's cause is the original cause when there is one, else the
                // exception itself.
                return (LinkageError) error.initCause(e.getCause() == null ? e : e.getCause());
            }
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
