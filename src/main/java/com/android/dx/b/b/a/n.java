/*
 * Describes, checks and writes one instruction shape that has exactly two register operands and a
 * constant, through the single shared instance b. The public overrides read the instruction's
 * operand list and constant. They test that each register index passes b(int) and, when required,
 * that the constant passes a(L). They then render the instruction as text, report which registers
 * fit in a BitSet, or encode it into a_2 with the constant cut to 16 bits. Operand reads, string
 * building and bit setting go through private static wrappers. Each wrapper lazily links a
 * ConstantCallSite in its own Linkage cell, built by bootstrap from a character string, and calls
 * its target with invokeExact.
 */
package com.android.dx.b.b.a;

import com.android.dx.b.b.L;
import com.android.dx.b.b.l;
import com.android.dx.b.b.r;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.f.a_2;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instruction format taking two registers and a constant.
 */
public final class n extends r {
    /** {@code non-null;} instance of this class */
    public static final r b = new n();

    /**
     * Constructs an instance. This class is not publicly
     * instantiable. Use {@link #b}.
     */
    private n() {
        // This space intentionally left blank.
    }

    /** {@inheritDoc} */
    @Override
    public String a(l insn) {
        // Operand list of the instruction, read through the call site kept in cell 0.
        x registers = registersOf(insn);

        // Text is built left to right: register 0, a string from k$c.j, register 1, another such
        // string, then d(insn). Each append wrapper owns its own cell, so the 5-to-1 numbering has
        // no bearing on order; the order comes from these successive calls.
        StringBuilder sb = n.appendTo5(new StringBuilder(), n.toText2(memberAt(registers, 0)));
        sb = n.appendTo4(sb, k$c.j(""));
        sb = n.appendTo3(sb, n.toText3(memberAt2(registers, 1)));
        sb = n.appendTo2(sb, k$c.j(""));
        sb = n.appendTo(sb, d(insn));

        // Turns the finished builder into the returned String through the cell-2 site.
        return n.toText(sb);
    }

    /** {@inheritDoc} */
    @Override
    public String b(l insn, boolean flag) {
        // The boolean is ignored; the result depends only on insn, through e(insn).
        return e(insn);
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        // Fixed answer, the same for every instruction.
        return 2;
    }

    /** {@inheritDoc} */
    @Override
    public boolean b(l insn) {
        // Read through cell 12, which is separate from the cells used by the text path, so each
        // path links on its own first use.
        x registers = registersOf2(insn);

        // All four tests must hold and are checked left to right with short-circuit. The type test
        // guards the cast below, and the size test guards the reads at index 0 and 1. A list of 1
        // or 3 registers returns false before any index is read.
        if ((insn instanceof L) &&
                (n.sizeOf(registers) == 2) &&
                b(n.indexOf(n.memberAt3(registers, 0))) &&
                b(n.indexOf2(n.memberAt4(registers, 1)))) {
            L constInsn = (L) insn;

            // When no value check is needed, register fit alone accepts the instruction.
            if (!n.requiresValueCheck(constInsn)) {
                return true;
            }

            // Otherwise the constant decides, through a(L).
            return a(constInsn);
        }

        // Reached for an instruction that is not L, a list whose size is not 2, or a register
        // index that b(int) rejects.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public BitSet c(l insn) {
        x registers = registersOf3(insn);

        // Two bits, one per register position; bit i is set exactly when b(int) accepts the index
        // of register i. If only the second register fits, the result is {1}.
        BitSet bits = new BitSet(2);
        n.setBit(bits, 0, b(n.indexOf3(n.memberAt5(registers, 0))));
        n.setBit2(bits, 1, b(n.indexOf4(n.memberAt6(registers, 1))));
        return bits;
    }

    /** {@inheritDoc} */
    @Override
    public boolean a(L insn) {
        // Constant read through cell 26.
        int cst = n.constantOf(insn);

        // Zero is rejected before e(int) is consulted. For example, cst = 0 gives false, while cst
        // = 5 gives whatever e(5) returns.
        return cst != 0 && e(cst);
    }

    /** {@inheritDoc} */
    @Override
    public void a(a_2 out, l insn) {
        // The cast to L below throws ClassCastException for any other instruction, so callers pass
        // instructions already accepted by b(l).
        x registers = registersOf4(insn);

        int cst = n.constantOf2((L) insn);
        int vA = n.indexOf5(n.memberAt7(registers, 0));
        int vB = n.indexOf6(n.memberAt8(registers, 1));
        // The short cast keeps only the low 16 bits of the constant: 70000 becomes 4464 and -1
        // stays -1. The two indexes are combined by b(int, int) and passed with insn to the
        // two-argument a before the write.
        a(out, a(insn, b(vA, vB)), (short) cst);
    }

    /**
     * Decodes the call-site data and links it to the static or virtual
     * method it names.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup,
            String name, MethodType type, String sharedValues) {
        // The loop body runs at most once. state becomes 2 before any work, so the continue after
        // a caught exception re-tests the condition, leaves the loop and reaches the
        // BootstrapMethodError below.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                // The first eight characters of name are packed two per int, with the
                // higher-indexed char in the top 16 bits. A name shorter than eight characters
                // throws here, and that ends as BootstrapMethodError.
                int[] key = new int[4];
                char[] ch = name.toCharArray();
                key[0] = ch[1] << 16 | ch[0];
                key[1] = ch[3] << 16 | ch[2];
                key[2] = ch[5] << 16 | ch[4];
                key[3] = ch[7] << 16 | ch[6];
                // Transformed in place: each character is XORed with 16 bits of the mixing state,
                // and the result is then parsed as a layout.
                char[] v = sharedValues.toCharArray();
                int length = v.length;
                // The mixing state is never reset between blocks, so each block of eight depends
                // on all earlier rounds. A 10-character value refreshes the state at pos 0 and pos
                // 8, 96 rounds in all.
                for (int pos = 0; pos < length; pos++) {
                    if (pos % 8 == 0) {
                        // 48 rounds that cycle through the four key words; the additions wrap
                        // silently in int arithmetic.
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0, 2, 4 and 6 take the upper half of mixA or mixC through >> 16.
                    // Positions 1, 3, 5 and 7 take the lower half of mixB or mixD through the char
                    // cast. For mixA = 0x12345678, position 0 is XORed with 0x1234.
                    switch (pos % 8) {
                        case 0:
                            v[pos] = (char) (mixA >> 16 ^ v[pos]);
                            break;
                        case 1:
                            v[pos] = (char) (mixB ^ v[pos]);
                            break;
                        case 2:
                            v[pos] = (char) (mixC >> 16 ^ v[pos]);
                            break;
                        case 3:
                            v[pos] = (char) (mixD ^ v[pos]);
                            break;
                        case 4:
                            v[pos] = (char) (mixA >> 16 ^ v[pos]);
                            break;
                        case 5:
                            v[pos] = (char) (mixB ^ v[pos]);
                            break;
                        case 6:
                            v[pos] = (char) (mixC >> 16 ^ v[pos]);
                            break;
                        case 7:
                            v[pos] = (char) (mixD ^ v[pos]);
                            break;
                        // pos is never negative, so pos % 8 is always 0 to 7 and this branch is
                        // not taken.
                        default:
                            break;
                    }
                }
                // Layout after the transform: v[0] selects the lookup kind, v[1] is the class-name
                // length with the name starting at index 2, the next char holds the method-name
                // length, and the descriptor fills the rest. For example, v[1] = 5 and v[7] = 3
                // put the class in v[2..6], the method in v[8..10] and the descriptor from index
                // 11.
                Class owner = Class.forName(new String(v, 2, v[1]));
                String methodName = new String(v, v[1] + 3, v[v[1] + 2]);
                String descriptor = new String(v, v[1] + v[v[1] + 2] + 3,
                        v.length - (v[1] + v[v[1] + 2] + 3));

                MethodHandle found;
                // Kind 184 uses findStatic; any other value uses findVirtual, whose handle takes
                // the receiver as an extra first parameter.
                switch (v[0]) {
                    // invokestatic
                    case 184:
                        // The descriptor is resolved with this class's loader, so every type it
                        // names must be visible to that loader.
                        found = lookup.findStatic(owner, methodName,
                                MethodType.fromMethodDescriptorString(descriptor, n.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, methodName,
                                MethodType.fromMethodDescriptorString(descriptor, n.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the exact type the caller requested, which
                // Linkage.site checks afterwards. A mismatch that asType cannot bridge throws
                // WrongMethodTypeException, which ends in the BootstrapMethodError below.
                target = found.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // ConstantCallSite keeps this target fixed for the life of the site.
            return new ConstantCallSite(target);
        }
        // Reached only after an exception was caught in the loop above.
        throw new BootstrapMethodError();
    }

    /**
     * Each wrapper below follows the same steps: read its own cell, link on first use, then call
     * the target with invokeExact. invokeExact needs the call's static types to equal the site
     * type exactly. That is why the argument is declared Object and the result is cast to x,
     * matching registersType().
     */
    private static x registersOf(Object insn) {
        // Cell 0 belongs to this wrapper alone. Two threads may both link it, but keep stores only
        // the first result and both threads then use it.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The name and trailing String given here become bootstrap's name and
                // sharedValues. The MethodType at index 2 of the argument list is what
                // Linkage.site checks the target against.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A LinkageError is stored rather than thrown, so this call and every later one
                // rethrow it from get() without linking again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // Any Throwable from the target, checked or not, is rethrown unchanged by pass.
            return (x) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Handle to bootstrap, cached in cell 1 and used by every other cell when it first links.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Reflective lookup failures are converted by failure into a LinkageError, so they
                // can be stored and rethrown like other linkage errors.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(n.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // Throws the stored error if the lookup failed.
        return (MethodHandle) linked.get();
    }

    /**
     * Matches bootstrap's parameters (lookup, name, requested type and the extra String) with an
     * Object result.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Site type for the operand-list reads: Object in, x out.
     */
    private static MethodType registersType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(x.class, parameters);
    }

    /**
     * Produces the final String of a(l); cell 2.
     */
    private static String toText(Object value) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Site type shared by the three String conversions.
     */
    private static MethodType textType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Last append in a(l), adding the text of d(insn); cell 3.
     */
    private static StringBuilder appendTo(Object sb, Object value) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by all five append wrappers: builder and value as Object, StringBuilder out, so a(l)
     * can keep reassigning sb.
     */
    private static MethodType appendType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Appends the second k$c.j string in a(l); cell 4.
     */
    private static StringBuilder appendTo2(Object sb, Object value) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Appends the text of register 1; cell 5.
     */
    private static StringBuilder appendTo3(Object sb, Object value) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Appends the first k$c.j string; cell 6.
     */
    private static StringBuilder appendTo4(Object sb, Object value) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * First append in a(l), onto a new empty builder; cell 7.
     */
    private static StringBuilder appendTo5(Object sb, Object value) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Text of register 0 for a(l); cell 8.
     */
    private static String toText2(Object value) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Fetches the entry at index from the operand list; cell 9, used for register 0 in a(l).
     */
    private static u memberAt(Object list, int index) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Object list and int index in, u out.
     */
    private static MethodType memberType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(u.class, parameters);
    }

    /**
     * Text of register 1 for a(l); cell 10.
     */
    private static String toText3(Object value) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Register 1 entry for a(l); cell 11.
     */
    private static u memberAt2(Object list, int index) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Operand list for b(l); cell 12.
     */
    private static x registersOf2(Object insn) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (x) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Operand count, compared with 2 in b(l); cell 13.
     */
    private static int sizeOf(Object list) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by the size, index and constant reads, all Object in and int out.
     */
    private static MethodType intType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Index of register 0 in b(l); cell 14.
     */
    private static int indexOf(Object spec) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Register 0 entry for b(l); cell 15.
     */
    private static u memberAt3(Object list, int index) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Index of register 1 in b(l); cell 16.
     */
    private static int indexOf2(Object spec) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Register 1 entry for b(l); cell 17.
     */
    private static u memberAt4(Object list, int index) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Decides in b(l) whether the constant must also pass a(L); cell 18.
     */
    private static boolean requiresValueCheck(Object insn) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Site type for the boolean read: Object in, boolean out.
     */
    private static MethodType booleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Operand list for c(l); cell 19.
     */
    private static x registersOf3(Object insn) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (x) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Sets bit 0 in c(l); cell 20. The site returns void, so the invokeExact call is a plain
     * statement with no cast.
     */
    private static void setBit(Object bits, int index, boolean value) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setBitType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(bits, index, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Site type for bit setting: set, index and value in, nothing out.
     */
    private static MethodType setBitType() {
        Class<?>[] parameters = {Object.class, int.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Index of register 0 in c(l); cell 21.
     */
    private static int indexOf3(Object spec) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Register 0 entry for c(l); cell 22.
     */
    private static u memberAt5(Object list, int index) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Sets bit 1 in c(l); cell 23.
     */
    private static void setBit2(Object bits, int index, boolean value) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setBitType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(bits, index, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Index of register 1 in c(l); cell 24.
     */
    private static int indexOf4(Object spec) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Register 1 entry for c(l); cell 25.
     */
    private static u memberAt6(Object list, int index) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Constant for a(L); cell 26.
     */
    private static int constantOf(Object insn) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Operand list for the encoding path a(a_2, l); cell 27.
     */
    private static x registersOf4(Object insn) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (x) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Constant for encoding, read before the cut to short; cell 28.
     */
    private static int constantOf2(Object insn) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Index vA for encoding; cell 29.
     */
    private static int indexOf5(Object spec) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Register 0 entry for encoding; cell 30.
     */
    private static u memberAt7(Object list, int index) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Index vB for encoding; cell 31.
     */
    private static int indexOf6(Object spec) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(spec);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Register 1 entry for encoding; cell 32, the last of the 33 cells.
     */
    private static u memberAt8(Object list, int index) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Lazily linked call sites, one cell per site; a linkage failure is
     * remembered and rethrown on every later use.
     */
    private static final class Linkage {
        /**
         * 33 slots, indices 0 to 32: one per wrapper plus cell 1 for the bootstrap handle. An
         * empty slot means that site has not been linked yet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(33);
        final Object value;
        final LinkageError error;

        /**
         * In every call shown, one of value and error is null.
         */
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty slot, so the first stored outcome wins, whether
         * success or failure. The slot is read again so that a caller who lost the race gets the
         * winner rather than its own object.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error takes precedence over value, and the same error object is thrown on each
         * use.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Checks that the result is a CallSite whose target type equals arguments[2], the
         * requested MethodType. Errors pass through as they are, and any other Throwable is
         * wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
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
         * Rejects a bootstrap that takes fewer than two parameters or whose first parameter is not
         * Lookup. It then passes the result through an identity handle for the class at
         * arguments[2], so a wrong type fails as ClassCastException wrapped in
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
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
         * Prefers a LinkageError already held as the cause. Otherwise it picks the subclass by
         * exception type and defaults to IncompatibleClassChangeError; for example,
         * NoSuchMethodException becomes NoSuchMethodError with the same message.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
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
            // The cause is the original cause when there is one, else the exception itself, so the
            // stack trace keeps the root failure.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws thrown unchanged even when it is checked, because the cast to T is erased and the
         * compiler's checked-exception rules do not apply. It never returns; the RuntimeException
         * return type lets callers write throw pass(...) so the compiler sees the method end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
