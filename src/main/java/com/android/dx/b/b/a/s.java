/*
 * Formats and encodes one kind of instruction as a singleton subclass of r. Its public methods
 * check, describe and write an instruction, but every call they make on instructions, register
 * lists, constants, builders and bit sets goes through a private helper that owns one cell of the
 * shared CallSiteLinkage table. On its first use a helper links a call site through bootstrap and
 * stores it (or the LinkageError from linking) in that cell with a first-writer-wins rule; later
 * calls reuse the stored entry and invoke its target exactly. bootstrap unmasks its string
 * argument with a key built from the call-site name, parses a class, method name and descriptor
 * from the result, and binds a ConstantCallSite to that method.
 */
package com.android.dx.b.b.a;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instruction format for instructions with a single register operand
 * and a constant operand.
 */
public final class s extends com.android.dx.b.b.r {
    /** non-null; singleton instance of this class */
    public static final com.android.dx.b.b.r b = new s();

    /**
     * This class is not publicly instantiable. Use {@link #b}.
     */
    private s() {
        // This space intentionally left blank.
    }

    /** {@inheritDoc} */
    @Override
    public String a(com.android.dx.b.b.l insn) {
        // The instruction is passed as Object so the exact invocation matches the (Object)x type
        // that the cell-0 site was checked against.
        com.android.dx.d.b.x regs = getRegisters(insn);
        // A constant that is not a d.c.s throws ClassCastException here; b(insn) returns false for
        // such instructions instead.
        com.android.dx.d.c.s source = (com.android.dx.d.c.s) getSource((com.android.dx.b.b.i) insn);

        // The builder chain runs inside out: appendValue starts an empty StringBuilder with the
        // text of register entry 0, appendText adds the p$j.Z result, and append adds a(source).
        // Each step returns the builder that the next step uses, so the parts appear in that
        // order.
        StringBuilder value =
            append(appendText(appendValue(new StringBuilder(), memberText(getMember(regs, 0))), p$j.Z("")), a(source));
        // The finished builder goes through the cell-3 site, typed (Object)String, to give the
        // returned text.
        return toText(value);
    }

    /** {@inheritDoc} */
    @Override
    public String b(com.android.dx.b.b.l insn, boolean verbose) {
        // The constant is fetched through cell 9, not cell 2 as in a(insn), so the two methods
        // link and cache their lookups separately.
        return a((com.android.dx.d.c.s) getSourceValue((com.android.dx.b.b.i) insn), 32);
    }

    /** {@inheritDoc} */
    @Override
    public int a() { return 3; }

    /** {@inheritDoc} */
    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        // Cell 10 supplies the register list for this check.
        com.android.dx.d.b.x regs = registersOf(insn);

        // The tests short-circuit from left to right. The instanceof test comes first so the cast
        // to i below cannot fail, and the register tests run before any constant is fetched. For
        // example, an instruction that is not an i returns false without calling sizeOf.
        if ((insn instanceof com.android.dx.b.b.i)
                && (sizeOf(regs) == 1)
                && d(memberIndex(memberAt(regs, 0)))) {
            // The constant is fetched only after the register list has exactly one entry and d
            // accepts that entry's index.
            com.android.dx.d.c.a_2 cst = sourceOf((com.android.dx.b.b.i) insn);
            // Any other constant type is rejected here rather than cast, so the cast passed to
            // isWideLiteral cannot fail.
            if (! (cst instanceof com.android.dx.d.c.s)) {
                return false;
            }
            // The final answer is the cell-15 predicate applied to the d.c.s constant.
            return isWideLiteral((com.android.dx.d.c.s) cst);
        }
        // Reached when the instruction is not an i, the list size is not 1, or d rejects the first
        // entry.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        // The list comes from cell 16; entry 0 is read through cell 19 and its int through cell
        // 18.
        com.android.dx.d.b.x regs = registersIn(insn);
        // The set starts with room for one bit; only bit 0 is ever passed to setBit.
        BitSet r = new BitSet(1);
        boolean extraBit = d(memberSlot(memberFrom(regs, 0)));
        // The flag is handed to setBit as is, so bit 0 follows d's result for entry 0.
        setBit(r, 0, extraBit);

        return r;
    }

    /** {@inheritDoc} */
    @Override
    public void a(com.android.dx.f.a_2 out, com.android.dx.b.b.l insn) {
        // The register list used for writing comes from cell 20.
        com.android.dx.d.b.x regs = registersFrom(insn);
        // The constant is cast to d.c.s and reduced to an int through cell 21. A different
        // constant type throws ClassCastException before anything is written.
        int value = literalValue((com.android.dx.d.c.s) getSourceOf((com.android.dx.b.b.i) insn));
        // Entry 0 of the list (cell 24) gives an int through cell 23. a(insn, int) combines it
        // with the instruction, and the result and the literal are then passed to a(out, ...) to
        // be written.
        a(out, a(insn, memberOrdinal(memberOfSpec(regs, 0))), value);
    }

    /**
     * Decodes the target class, method name and descriptor from the
     * call-site argument and binds the call site to that method.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String dynamicMethodName, MethodType methodType, String bootstrapArg) {
        // handle is set only when every step succeeds; any failure leaves the try block by an
        // exception.
        MethodHandle handle;
        try {
            // The four running key words start at zero on each bootstrap call and are never reset
            // between blocks, so the mask for each block depends on the rounds of all earlier
            // blocks.
            int key0 = 0;
            int key1 = 0;
            int key2 = 0;
            int key3 = 0;

            // k packs the first eight chars of the name into four ints, with the second char of
            // each pair in the high 16 bits. For example, chars 0x0001 and 0x0002 at positions 0
            // and 1 give k[0] = 0x00020001. A name shorter than eight chars throws
            // ArrayIndexOutOfBoundsException, which becomes a BootstrapMethodError below.
            int[] k = new int[4];
            char[] data = dynamicMethodName.toCharArray();

            k[0] = (data[1] << 16) | data[0];
            k[1] = (data[3] << 16) | data[2];
            k[2] = (data[5] << 16) | data[4];
            k[3] = (data[7] << 16) | data[6];

            // data now holds the argument's chars, which are unmasked in place.
            data = bootstrapArg.toCharArray();
            for (int i = 0, limit = data.length; i < limit; i++) {
                // At positions 0, 8, 16 and so on, the key words advance by 48 rounds before that
                // block is unmasked. A 10-char argument therefore runs the rounds twice.
                if ((i % 8) == 0) {
                    for (int j = 0; j <= 47; j++) {
                        // Each round updates the pairs (key0, key1) and (key2, key3) with shifts,
                        // xor and k[j % 4]. The sums wrap modulo 2^32 as Java int arithmetic does.
                        key1 += key0 + (key0 << 6 ^ (key0 >> 8)) + (j + k[j % 4]);
                        key0 += key1 + (key1 << 6 ^ (key1 >> 8)) + (j + k[j % 4]);
                        key3 += key2 + (key2 << 6 ^ (key2 >> 8)) + (j + k[j % 4]);
                        key2 += key3 + (key3 << 6 ^ (key3 >> 8)) + (j + k[j % 4]);
                    }
                }

                // The compound ^= on a char keeps only the low 16 bits. Even positions use bits 16
                // to 31 of key0 or key2 (arithmetic shift), odd positions use the low 16 bits of
                // key1 or key3, and positions 4 to 7 reuse the words of positions 0 to 3.
                switch (i % 8) {
                    case 0:
                        data[i] ^= (key0 >> 16);
                        break;
                    case 1:
                        data[i] ^= key1;
                        break;
                    case 2:
                        data[i] ^= (key2 >> 16);
                        break;
                    case 3:
                        data[i] ^= key3;
                        break;
                    case 4:
                        data[i] ^= (key0 >> 16);
                        break;
                    case 5:
                        data[i] ^= key1;
                        break;
                    case 6:
                        data[i] ^= (key2 >> 16);
                        break;
                    case 7:
                        data[i] ^= key3;
                        break;
                }
            }

            // The unmasked layout is: char 0 is the kind, char 1 is the class-name length, and the
            // class name starts at index 2. The next char is the method-name length, then comes
            // the name, and the rest is the descriptor. For example, data[1] = 3 and data[5] = 2
            // give class chars 2 to 4, name chars 6 to 7, and the descriptor from index 8 to the
            // end.
            int kind = data[0];
            Class receiver = Class.forName(new String(data, 2, data[1]));
            String methodName = new String(data, data[1] + 3, data[data[1] + 2]);
            // The descriptor's types are resolved with the class loader of s, not the caller's.
            MethodType type = MethodType.fromMethodDescriptorString(
                    new String(data, data[1] + data[data[1] + 2] + 3,
                            data.length - (data[1] + data[data[1] + 2] + 3)),
                    s.class.getClassLoader()
            );

            MethodHandle target;

            // Look up the method.
            switch (kind) {
                // Kind 0xb8 selects a static lookup. Every other kind selects a virtual one, whose
                // handle takes the receiver as its first parameter.
                case 0xb8:
                    target = caller.findStatic(receiver, methodName, type);
                    break;
                default:
                    target = caller.findVirtual(receiver, methodName, type);
                    break;
            }

            // asType adapts the found handle to the call site's type, whose reference parameters
            // are Object in this class. An impossible adaptation throws WrongMethodTypeException,
            // which is caught below.
            handle = target.asType(methodType);
        } catch (Exception e) {
            // Every Exception, including lookup and class-loading failures, becomes a
            // BootstrapMethodError with no cause attached. Errors are not caught and propagate
            // unchanged.
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite keeps this target for good, so the lookup runs once per linked cell.
        return new ConstantCallSite(handle);
    }
    private static com.android.dx.d.b.x getRegisters(Object source) {
        // A non-null cell means linking was already attempted, successfully or not, so no
        // relinking happens.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
        if (linkage == null)
            try {
                // site receives the bootstrap handle, a lookup on s, the name, the expected
                // MethodType and the argument, in the order bootstrap declares them. keep stores
                // the result unless another thread stored first.
                linkage = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                registersType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                // The error is cached, so each later call rethrows the same error from get()
                // instead of retrying.
                linkage = CallSiteLinkage.keep(0, null, carrier);
            }

        try {
            // invokeExact needs the call's symbolic type to equal the target's type. The Object
            // argument and the cast to x give (Object)x, which site has already verified.
            return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(source);
        } catch (Throwable carrier) {
            // pass rethrows whatever the target threw, checked or not, without wrapping; the throw
            // keyword here only satisfies the compiler.
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static MethodHandle bootstrapHandle() {
        // Cell 1 holds a MethodHandle rather than a CallSite. Every helper's first link passes
        // through here, so a cached failure in this cell makes every unlinked cell fail too.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
        if (linkage == null)
            try {
                // Resolves a static method of s whose type is bootstrapType, the same shape as
                // bootstrap's signature.
                linkage = CallSiteLinkage.keep(1, (MethodHandle) MethodHandles.lookup().findStatic(s.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException carrier) {
                // Reflective exceptions are turned into LinkageErrors by failure so they fit the
                // cell's error field.
                linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(carrier));
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(1, null, carrier);
            }
        // Throws the cached error on each call after a failed resolution.
        return (MethodHandle) linkage.get();
    }
    private static MethodType bootstrapType() {
        // The order Lookup, String, MethodType, String matches the argument order given to site.
        Class<?>[] args = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, args);
    }
    private static MethodType registersType() {
        // The type (Object)x is shared by cells 0, 10, 16 and 20.
        Class<?>[] args = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.x.class, args);
    }
    private static com.android.dx.d.c.a_2 getSource(Object source) {
        // Cell 2 gives a(insn) its constant.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                constantType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(2, null, carrier);
            }

        try {
            // The cast to a_2 fixes the symbolic return type to match constantType exactly.
            return (com.android.dx.d.c.a_2) ((CallSite) linkage.get()).getTarget().invokeExact(source);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static MethodType constantType() {
        // The type (Object)a_2 is shared by cells 2, 9, 14 and 22.
        Class<?>[] args = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.a_2.class, args);
    }
    private static String toText(Object text) {
        // Cell 3 turns the finished builder into the returned String.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(3, null, carrier);
            }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(text);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static MethodType stringType() {
        // The type (Object)String is shared by cells 3 and 7.
        Class<?>[] args = {Object.class};
        return MethodType.methodType(String.class, args);
    }
    private static StringBuilder append(Object outer, Object arg0) {
        // Cell 4 adds the last part of the text built in a(insn).
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(4, null, carrier);
            }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(outer, arg0);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static MethodType appendType() {
        // The type (Object, Object)StringBuilder is shared by cells 4, 5 and 6.
        Class<?>[] args = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, args);
    }
    private static StringBuilder appendText(Object text0, Object text1) {
        // This has the same type as cell 4 but its own cell, so it is linked and cached on its
        // own.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(5, null, carrier);
            }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(text0, text1);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static StringBuilder appendValue(Object outer, Object arg0) {
        // Cell 6 starts the builder chain in a(insn).
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(6, null, carrier);
            }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(outer, arg0);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static String memberText(Object member) {
        // Cell 7 gives the text of a register entry.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(7, null, carrier);
            }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(member);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static com.android.dx.d.b.u getMember(Object source, int param) {
        // Cell 8 reads a register entry by index.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                memberType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(8, null, carrier);
            }

        try {
            // param stays a primitive int so the call type (Object, int)u equals memberType;
            // passing a boxed Integer would break the exact match.
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(source, param);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static MethodType memberType() {
        // The type (Object, int)u is shared by cells 8, 13, 19 and 24.
        Class<?>[] args = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, args);
    }
    private static com.android.dx.d.c.a_2 getSourceValue(Object source) {
        // Cell 9 is the constant lookup used by b(insn, verbose).
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                constantType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(9, null, carrier);
            }

        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linkage.get()).getTarget().invokeExact(source);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static com.android.dx.d.b.x registersOf(Object source) {
        // Cell 10 is the register lookup used by b(insn).
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                registersType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(10, null, carrier);
            }

        try {
            return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(source);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static int sizeOf(Object list) {
        // Cell 11 gives the entry count that b(insn) compares with 1.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(11, null, carrier);
            }

        try {
            // The (int) cast makes the symbolic return type int, as intType requires, rather than
            // Object.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(list);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static MethodType intType() {
        // The type (Object)int is shared by cells 11, 12, 18, 21 and 23.
        Class<?>[] args = {Object.class};
        return MethodType.methodType(int.class, args);
    }
    private static int memberIndex(Object arg0) {
        // Cell 12 gives the int that b(insn) passes to d.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(12, null, carrier);
            }

        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static com.android.dx.d.b.u memberAt(Object arg0, int arg1) {
        // Cell 13 reads entry 0 for b(insn).
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(13,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                memberType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(13, null, carrier);
            }

        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static com.android.dx.d.c.a_2 sourceOf(Object array) {
        // Cell 14 gives the constant that b(insn) type-checks.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(14,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                constantType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(14, null, carrier);
            }

        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linkage.get()).getTarget().invokeExact(array);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static boolean isWideLiteral(Object reg) {
        // Cell 15 is the only boolean-returning site, which decides b(insn)'s final result.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(15,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                booleanType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(15, null, carrier);
            }

        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(reg);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static MethodType booleanType() {
        // The type (Object)boolean is used by cell 15 alone.
        Class<?>[] args = {Object.class};
        return MethodType.methodType(boolean.class, args);
    }
    private static com.android.dx.d.b.x registersIn(Object array) {
        // Cell 16 supplies the register list for c(insn).
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(16);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(16,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                registersType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(16, null, carrier);
            }

        try {
            return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(array);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static void setBit(Object obj, int param, boolean flag) {
        // Cell 17 is the only void site.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(17);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(17,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                writeType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(17, null, carrier);
            }

        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj, param, flag);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static MethodType writeType() {
        // The type (Object, int, boolean)void is used by cell 17 alone.
        Class<?>[] args = {Object.class, int.class, boolean.class};
        return MethodType.methodType(void.class, args);
    }
    private static int memberSlot(Object reg) {
        // Cell 18 gives the int that c(insn) passes to d.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(18);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(18,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(18, null, carrier);
            }

        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(reg);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static com.android.dx.d.b.u memberFrom(Object array, int index) {
        // Cell 19 reads entry 0 for c(insn).
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(19);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(19,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                memberType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(19, null, carrier);
            }

        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(array, index);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static com.android.dx.d.b.x registersFrom(Object array) {
        // Cell 20 supplies the register list for the write path.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(20);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(20,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                registersType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(20, null, carrier);
            }

        try {
            return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(array);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static int literalValue(Object slot) {
        // Cell 21 turns the write path's constant into the literal int.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(21);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(21,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(21, null, carrier);
            }

        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(slot);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static com.android.dx.d.c.a_2 getSourceOf(Object buffer) {
        // Cell 22 fetches the write path's constant.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(22);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(22,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                constantType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(22, null, carrier);
            }

        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linkage.get()).getTarget().invokeExact(buffer);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static int memberOrdinal(Object buffer) {
        // Cell 23 gives entry 0's int for the write path.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(23);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(23,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(23, null, carrier);
            }

        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(buffer);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }
    private static com.android.dx.d.b.u memberOfSpec(Object spec, int index) {
        // Cell 24 is the highest index and fills the last of the 25 cells.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(24);
        if (linkage == null)
            try {
                linkage = CallSiteLinkage.keep(24,
                        CallSiteLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                memberType(),
                                ""
                        ), null
                );
            } catch (LinkageError carrier) {
                linkage = CallSiteLinkage.keep(24, null, carrier);
            }

        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(spec, index);
        } catch (Throwable carrier) {
            throw CallSiteLinkage.pass(carrier);
        }
    }

    /** Caches each linked call site, or the error from linking it, by cell index. */
    private static final class CallSiteLinkage {
        /**
         * There is one slot for each index from 0 to 24. An AtomicReferenceArray lets a linkage
         * stored by one thread be seen by the others without locking.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(25);

        /**
         * On success value holds the linked object and error is null; on failure value is null and
         * error is set.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            // compareAndSet from null succeeds only for the first writer. A thread that loses the
            // race drops its own result and returns the stored entry, so all callers share one
            // linkage per cell.
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // A failed link keeps failing with the same error object on every use.
            if (error != null) throw error;
            return value;
        }

        /**
         * The arguments are lookup, name, type and bootstrap argument, so arguments[2] is the
         * MethodType the caller expects.
         */
        static Object site(MethodHandle bootstrapHandle, Object... arguments) {
            try {
                final Object result = bootstrapHandle.invokeWithArguments(arguments);
                // A bootstrap result that is not a CallSite is rejected, and the
                // ClassCastException is wrapped below.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                final CallSite call = (CallSite) result;
                // The target's type must equal the requested type exactly, which is what lets the
                // helpers call invokeExact without adaptation.
                if (!call.getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                // Errors, including BootstrapMethodError and WrongMethodTypeException's
                // subclass-free path via wrapping, are rethrown unchanged; other throwables are
                // wrapped with the original as cause.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap handle with at least two parameters whose first is Lookup, invokes
         * it, and passes the result through an identity handle on the Class in arguments[2], which
         * casts it to that class.
         */
        static Object constant(MethodHandle bootstrapHandle, Object... arguments) {
            try {
                if (bootstrapHandle.type().parameterCount() < 2 ||
                        bootstrapHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                MethodHandle mh = MethodHandles.identity((Class<?>) arguments[2]);
                return mh.invoke(bootstrapHandle.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as is, keeping the original error type.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // The default is IncompatibleClassChangeError, and the later tests override it. For
            // example, a NoSuchMethodException with no cause yields a NoSuchMethodError with the
            // same message and the exception as its cause.
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the exception's own cause when present, otherwise the exception itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The cast to T is erased, so no check happens at run time and t is thrown unchanged
         * whatever its type. The declared RuntimeException return lets callers write throw
         * pass(t), although the method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
