/*
 * Describes a singleton instruction format and checks, renders and encodes instructions that carry
 * one register and a literal. The public methods are a(insn) for text, b(insn) for matching, c for
 * the register mask, a(L) for the literal test and a(out, insn) for output. They reach other
 * classes only through private static helpers. Each helper links its own call site on first use
 * and caches it, or the linkage error, in one slot of a shared 22-slot array. All later calls
 * through that helper reuse the cached site. Linking goes through bootstrapCallSite, whose handle
 * is cached in slot 1.
 */
package com.android.dx.b.b.a;

import com.android.dx.b.b.L;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instruction format with a single register operand and a literal that
 * is written out as a {@code short}.
 */
public final class j extends com.android.dx.b.b.r {
    /** {@code non-null;} the singleton instance */
    public static final com.android.dx.b.b.r b_3 = new j();

    private j() {
        // This space intentionally left blank.
    }

    /** {@inheritDoc} */
    @Override
    public String a(com.android.dx.b.b.l insn) {
        // Gets the register specs through the call site in slot 0.
        com.android.dx.d.b.x regs = specsOf(insn);
        // The calls run inside out: appendFirst adds the name of register 0, appendSecond adds the
        // text from b$e.B, and appendThird adds d(insn). stringOf then turns the builder into the
        // result.
        return stringOf(appendThird(appendSecond(appendFirst(new StringBuilder(), nameOf(memberAt(regs, 0))), b$e.B("")), d(insn)));
    }

    /** {@inheritDoc} */
    @Override
    public String b(com.android.dx.b.b.l insn, boolean includeAddresses) {
        // The includeAddresses flag is ignored, so the result is always e(insn).
        return e(insn);
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        // Returns the same value, 2, for every instruction.
        return 2;
    }

    /** {@inheritDoc} */
    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        // The specs are fetched before the type test, so the lookup runs even for instructions
        // that are then rejected.
        com.android.dx.d.b.x regs = specsOfMatch(insn);

        if (!(insn instanceof L)) {
            return false;
        }

        // Exactly one register is required; zero, two or more specs reject the instruction.
        if (countOf(regs) != 1) {
            return false;
        }

        // Register 0's value from typeIdOf must pass d, or the instruction is rejected before the
        // literal is examined.
        boolean fits = d(typeIdOf(memberOf(regs, 0)));

        if (!fits) {
            return false;
        }

        L ci = (L) insn;

        // If we're compatible at all, then now it comes down to testing
        // the literal value.
        if (needsCheck(ci)) {
            return a(ci);
        }

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x regs = specsOfMask(insn);
        // The mask has one bit, and only bit 0 is ever set: it holds whether register 0's value
        // passes d.
        BitSet mask = new BitSet(1);

        setMaskBit(mask, 0, d(typeIdOfMember(memberOfSpec(regs, 0))));

        return mask;
    }

    /**
     * Tells whether the literal of the given instruction is nonzero and
     * accepted by {@code e(int)}.
     *
     * @param insn non-null; instruction to test
     * @return whether or not the literal is accepted
     */
    @Override
    public boolean a(L insn) {
        // A literal of 0 is rejected without calling e. For example, 0 gives false, while 5 gives
        // whatever e(5) returns.
        int value = literalOf(insn);
        boolean result = false;

        if (value != 0) {
            result = e(value);
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public void a(com.android.dx.f.a_2 out, com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x regs = specsOfSize(insn);
        // This cast has no instanceof guard, so a non-L instruction fails here with
        // ClassCastException.
        L ci = (L) insn;
        int value = literalValue(ci);

        // The cast to short keeps only the low 16 bits. For example, 70000 is written as 70000 -
        // 65536 = 4464. The value from opcodeOf is combined with insn by a(insn, int) to form the
        // first unit.
        a(out, a(insn,
                opcodeOf(memberOfList(regs, 0))),
                (short) value);
    }

    // These nest members implement method handle usage.
    private static final class LinkageCell {
        /**
         * Holds one cell per slot: slot 1 for the bootstrap handle and each other slot for exactly
         * one helper. Two helpers with the same MethodType still link separate sites.
         */
        static final AtomicReferenceArray<LinkageCell> cells =
                new AtomicReferenceArray<>(22);

        /**
         * The constructor stores both value and error, and get checks the error first. Every keep
         * call passes null for one of them.
         */
        final Object value;
        final LinkageError error;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The compareAndSet lets only the first cell stored in a slot survive. A thread that loses
         * the race drops its own cell and returns the winner's, so all threads share one site or
         * one error.
         */
        static LinkageCell keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new LinkageCell(value, error));
            return cells.get(i);
        }

        Object get() {
            // A stored linking failure is thrown again on every later call, not retried.
            if (error != null) {
                throw error;
            }

            return value;
        }

        /**
         * Calls the bootstrap handle with the given arguments and checks that it returned a
         * CallSite. arguments[2] is the MethodType supplied by the helper, and the site's target
         * must have exactly that type.
         */
        static Object site(
                MethodHandle bootstrap,
                Object... arguments) {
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
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(
                MethodHandle bootstrap,
                Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError. A LinkageError cause is returned as
         * it is. Otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException
         * map to their matching errors, and any other exception maps to
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }

            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());

            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }

            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }

            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }

            // The cause is the underlying exception if there is one, else the reflective exception
            // itself. For example, NoSuchMethodException("m") with no cause gives
            // NoSuchMethodError("m") caused by that exception.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(
                Throwable stopper) throws T {
            // The unchecked cast to T lets any throwable, checked ones included, be rethrown
            // unwrapped. Callers write "throw pass(e)" so the compiler sees the path end, but pass
            // itself always throws.
            throw (T) stopper;
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Lookup failures are cached in slot 1 as errors, so every helper that links later gets
        // the same error from get.
        LinkageCell site = LinkageCell.cells.get(1);

        if (site == null) {
            try {
                site = LinkageCell.keep(1,
                        MethodHandles.lookup().findStatic(j.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                site = LinkageCell.keep(1, null, LinkageCell.failure(e));
            } catch (LinkageError e) {
                site = LinkageCell.keep(1, null, e);
            }
        }

        return (MethodHandle) site.get();
    }

    /**
     * Returns a call site with a fixed target. The target is found from n and from dp, which is
     * decoded from the key in n.
     */
    private static Object bootstrapCallSite(
            MethodHandles.Lookup l, String n, MethodType mt, String dp) {
        final MethodHandle mh;

        try {
            char[] data0 = n.toCharArray();
            int[] pad = new int[4];

            // Packs the first eight characters of n into four ints, two per int, with the
            // odd-index character in the high 16 bits. n must have at least eight characters.
            pad[0] = data0[1] << 16 | data0[0];
            pad[1] = data0[3] << 16 | data0[2];
            pad[2] = data0[5] << 16 | data0[4];
            pad[3] = data0[7] << 16 | data0[6];
            char[] data = dp.toCharArray();
            // The key state carries over from one block of eight characters to the next.
            int s16 = 0, s11 = 0, s256 = 0, s32 = 0;
            for (int i = 0; i < data.length; i++) {
                if (i % 8 == 0) {
                    // At the start of each block of eight characters, the four state ints are
                    // mixed for 48 rounds. Round r adds pad[r % 4] + r, so every key int feeds
                    // every block.
                    for (int r = 0; r <= 47; r++) {
                        s11 += s16 + (s16 << 6 ^ s16 >> 8) + (pad[(r % 4)] + r);
                        s16 += s11 + (s11 << 6 ^ s11 >> 8) + (pad[(r % 4)] + r);
                        s32 += s256 + (s256 << 6 ^ s256 >> 8) + (pad[(r % 4)] + r);
                        s256 += s32 + (s32 << 6 ^ s32 >> 8) + (pad[(r % 4)] + r);
                    }
                }

                // Each character is XORed with one of the state ints, chosen by its position in
                // the block. The compound assignment on a char keeps only the low 16 bits.
                // Positions 0, 2, 4 and 6 use the shifted high halves.
                switch (i % 8) {
                    case 0:
                        data[i] ^= s16 >> 16;
                        break;
                    case 1:
                        data[i] ^= s11;
                        break;
                    case 2:
                        data[i] ^= s256 >> 16;
                        break;
                    case 3:
                        data[i] ^= s32;
                        break;
                    case 4:
                        data[i] ^= s16 >> 16;
                        break;
                    case 5:
                        data[i] ^= s11;
                        break;
                    case 6:
                        data[i] ^= s256 >> 16;
                        break;
                    case 7:
                        data[i] ^= s32;
                        break;
                    default:
                        break;
                }
            }

            // The decoded layout is: data[0] is the kind, data[1] is the class-name length, and
            // the class name starts at index 2. For example, if data[1] is 5, the name is
            // data[2..6], the method-name length is at data[7] and the name starts at 8. If that
            // length is 3, the descriptor runs from index 11 to the end.
            final Class<?> owner = Class.forName(new String(data, 2, (int) data[1]));
            final MethodHandle found;

            // A kind of 184 selects a static lookup, and any other value selects a virtual lookup
            // on the owner class. The two branches differ only in that one call.
            switch ((int) data[0]) {
                case 184:
                    found = l.findStatic(owner, new String(data, 3 + data[1], (int) data[2 + data[1]]),
                            MethodType.fromMethodDescriptorString(new String(data, (int) (3 + data[1] + data[2 + data[1]]),
                                    data.length - (int) (3 + data[1] + data[2 + data[1]])),
                                    j.class.getClassLoader()));
                    break;
                default:
                    found = l.findVirtual(owner, new String(data, 3 + data[1], (int) data[2 + data[1]]),
                            MethodType.fromMethodDescriptorString(new String(data, (int) (3 + data[1] + data[2 + data[1]]),
                                    data.length - (int) (3 + data[1] + data[2 + data[1]])),
                                    j.class.getClassLoader()));
                    break;
            }

            // asType adapts the found handle to the requested type, so helpers can call
            // invokeExact with Object parameters.
            mh = found.asType(mt);
        } catch (Exception e) {
            // Every exception, lookup or decoding, becomes a BootstrapMethodError that carries no
            // cause.
            throw new BootstrapMethodError();
        }

        // The site is constant, so its target never changes after linking, and caching it once per
        // slot is enough.
        return new ConstantCallSite(mh);
    }

    private static MethodType bootstrapType() {
        // The bootstrap signature is (Lookup, String, MethodType, String) returning Object, the
        // type the lookup in bootstrapHandle searches for.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

        /**
         * Links slot 0 on first call and then calls its target with one argument. The other
         * helpers follow this pattern, differing in slot and MethodType.
         */
        private static com.android.dx.d.b.x specsOf(Object arg0) {
            LinkageCell site = LinkageCell.cells.get(0);

            if (site == null) {
                try {
                    site = LinkageCell.keep(0,
                            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeSpecs(), ""), null);

                } catch (LinkageError e) {
                    site = LinkageCell.keep(0, null, e);
                }
            }

            try {
                // invokeExact needs the call's exact types to match typeSpecs. Changing the cast
                // or the argument type here without changing typeSpecs makes the call throw
                // WrongMethodTypeException.
                return (com.android.dx.d.b.x) ((CallSite) site.get()).getTarget().invokeExact(arg0);
            } catch (Throwable e0) {
                // Any throwable from the target, checked or not, is rethrown unwrapped through
                // pass.
                throw LinkageCell.pass(e0);
            }
        }

        private static MethodType typeSpecs() {
            // This type is shared by the four helpers that return x from one Object: slots 0, 8,
            // 13 and 18.
            return MethodType.methodType(com.android.dx.d.b.x.class, Object.class);
        }

        private static String stringOf(Object arg0) {
            // Uses slot 2 and returns the String produced by the target.
            LinkageCell site = LinkageCell.cells.get(2);

            if (site == null) {
                try {
                    site = LinkageCell.keep(2,
                            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeStringOf(), ""), null);

                } catch (LinkageError e) {
                    site = LinkageCell.keep(2, null, e);
                }
            }

            try {
                return (String) ((CallSite) site.get()).getTarget().invokeExact(arg0);
            } catch (Throwable e0) {
                throw LinkageCell.pass(e0);
            }
        }

        private static MethodType typeStringOf() {
            // This type is shared by stringOf and nameOf.
            return MethodType.methodType(String.class, Object.class);
        }

        private static StringBuilder appendFirst(Object arg0, Object arg1) {
            // Uses slot 5. In a(insn), it is the first of the three appends to run.
            LinkageCell site = LinkageCell.cells.get(5);

            if (site == null) {
                try {
                    site = LinkageCell.keep(5,
                            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAppend(), ""), null);

                } catch (LinkageError e) {
                    site = LinkageCell.keep(5, null, e);
                }
            }

            try {
                return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
            } catch (Throwable e0) {
                throw LinkageCell.pass(e0);
            }
        }

        private static MethodType typeAppend() {
            // This type is shared by the three append helpers, which use slots 5, 4 and 3.
            return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
        }

        private static StringBuilder appendSecond(Object arg0, Object arg1) {
            // Uses slot 4 and runs second in a(insn), adding the b$e.B text.
            LinkageCell site = LinkageCell.cells.get(4);

            if (site == null) {
                try {
                    site = LinkageCell.keep(4,
                            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAppend(), ""), null);

                } catch (LinkageError e) {
                    site = LinkageCell.keep(4, null, e);
                }
            }

            try {
                return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
            } catch (Throwable e0) {
                throw LinkageCell.pass(e0);
            }
        }

        private static StringBuilder appendThird(Object arg0, Object arg1) {
            // Uses slot 3 and runs last in a(insn), adding d(insn) before stringOf.
            LinkageCell site = LinkageCell.cells.get(3);

            if (site == null) {
                try {
                    site = LinkageCell.keep(3,
                            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAppend(), ""), null);

                } catch (LinkageError e) {
                    site = LinkageCell.keep(3, null, e);
                }
            }

            try {
                return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
            } catch (Throwable e0) {
                throw LinkageCell.pass(e0);
            }
        }

        private static String nameOf(Object arg0) {
            // Uses slot 6 and returns the text for register 0 in a(insn).
            LinkageCell site = LinkageCell.cells.get(6);

            if (site == null) {
                try {
                    site = LinkageCell.keep(6,
                            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeStringOf(), ""), null);

                } catch (LinkageError e) {
                    site = LinkageCell.keep(6, null, e);
                }
            }

            try {
                return (String) ((CallSite) site.get()).getTarget().invokeExact(arg0);
            } catch (Throwable e0) {
                throw LinkageCell.pass(e0);
            }
        }

        private static com.android.dx.d.b.u memberAt(Object arg0, int arg1) {
            // Uses slot 7. Its int argument is the index, which is 0 at every call here.
            LinkageCell site = LinkageCell.cells.get(7);

            if (site == null) {
                try {
                    site = LinkageCell.keep(7,
                            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeMemberAt(), ""), null);

                } catch (LinkageError e) {
                    site = LinkageCell.keep(7, null, e);
                }
            }

            try {
                return (com.android.dx.d.b.u) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
            } catch (Throwable e0) {
                throw LinkageCell.pass(e0);
            }
        }

        private static MethodType typeMemberAt() {
            // This type is shared by the four helpers that take an Object and an int index and
            // return u.
            return MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class);
        }

    private static com.android.dx.d.b.x specsOfMatch(Object arg0) {
        // Uses slot 8 and supplies the specs checked by b(insn).
        LinkageCell site = LinkageCell.cells.get(8);

        if (site == null) {
            try {
                site = LinkageCell.keep(8,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeSpecs(), ""), null);

            } catch (LinkageError e) {
                site = LinkageCell.keep(8, null, e);
            }
        }

        try {
            return (com.android.dx.d.b.x) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e0) {
            throw LinkageCell.pass(e0);
        }
    }

    private static int countOf(Object arg0) {
        // Uses slot 9. Its result must equal 1 for b(insn) to go on.
        LinkageCell site = LinkageCell.cells.get(9);

        if (site == null) {
            try {
                site = LinkageCell.keep(9,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInt(), ""), null);

            } catch (LinkageError e) {
                site = LinkageCell.keep(9, null, e);
            }
        }

        try {
            return (int) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e0) {
            throw LinkageCell.pass(e0);
        }
    }

        private static MethodType typeInt() {
            // This type is shared by the five int-returning helpers, which use slots 9, 10, 15,
            // 17, 19 and 20.
            return MethodType.methodType(int.class, Object.class);
        }

    private static int typeIdOf(Object arg0) {
        // Uses slot 10 and gives the value that b(insn) passes to d.
        LinkageCell site = LinkageCell.cells.get(10);

        if (site == null) {
            try {
                site = LinkageCell.keep(10,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInt(), ""), null);

            } catch (LinkageError e) {
                site = LinkageCell.keep(10, null, e);
            }
        }

        try {
            return (int) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e0) {
            throw LinkageCell.pass(e0);
        }
    }

    private static com.android.dx.d.b.u memberOf(Object arg0, int arg1) {
        // Uses slot 11 and picks register 0 for b(insn).
        LinkageCell site = LinkageCell.cells.get(11);

        if (site == null) {
            try {
                site = LinkageCell.keep(11,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeMemberAt(), ""), null);

            } catch (LinkageError e) {
                site = LinkageCell.keep(11, null, e);
            }
        }

        try {
            return (com.android.dx.d.b.u) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e0) {
            throw LinkageCell.pass(e0);
        }
    }

    private static boolean needsCheck(Object arg0) {
        // Uses slot 12. Its result decides whether b(insn) tests the literal through a(L).
        LinkageCell site = LinkageCell.cells.get(12);

        if (site == null) {
            try {
                site = LinkageCell.keep(12,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeBoolean(), ""), null);

            } catch (LinkageError e) {
                site = LinkageCell.keep(12, null, e);
            }
        }

        try {
            return (boolean) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e0) {
            throw LinkageCell.pass(e0);
        }
    }

        private static MethodType typeBoolean() {
            return MethodType.methodType(boolean.class, Object.class);
        }

    private static com.android.dx.d.b.x specsOfMask(Object arg0) {
        // Uses slot 13 and supplies the specs read by c(insn).
        LinkageCell site = LinkageCell.cells.get(13);

        if (site == null) {
            try {
                site = LinkageCell.keep(13,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeSpecs(), ""), null);

            } catch (LinkageError e) {
                site = LinkageCell.keep(13, null, e);
            }
        }

        try {
            return (com.android.dx.d.b.x) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e0) {
            throw LinkageCell.pass(e0);
        }
    }

        private static void setMaskBit(Object arg0, int arg1, boolean arg2) {
            // Uses slot 14 and has no result. Its arguments are the mask, the bit index and the
            // bit's value.
            LinkageCell site = LinkageCell.cells.get(14);

            if (site == null) {
                try {
                    site = LinkageCell.keep(14,
                            LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeSetMask(), ""), null);

                } catch (LinkageError e) {
                    site = LinkageCell.keep(14, null, e);
                }
            }

            try {
                ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1, arg2);
            } catch (Throwable e0) {
                throw LinkageCell.pass(e0);
            }
        }

        private static MethodType typeSetMask() {
            return MethodType.methodType(void.class, Object.class, int.class, boolean.class);
        }

    private static int typeIdOfMember(Object arg0) {
        // Uses slot 15 and gives the value that c(insn) passes to d.
        LinkageCell site = LinkageCell.cells.get(15);

        if (site == null) {
            try {
                site = LinkageCell.keep(15,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInt(), ""), null);

            } catch (LinkageError e) {
                site = LinkageCell.keep(15, null, e);
            }
        }

        try {
            return (int) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e0) {
            throw LinkageCell.pass(e0);
        }
    }

    private static com.android.dx.d.b.u memberOfSpec(Object arg0, int arg1) {
        // Uses slot 16 and picks register 0 for c(insn).
        LinkageCell site = LinkageCell.cells.get(16);

        if (site == null) {
            try {
                site = LinkageCell.keep(16,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeMemberAt(), ""), null);

            } catch (LinkageError e) {
                site = LinkageCell.keep(16, null, e);
            }
        }

        try {
            return (com.android.dx.d.b.u) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e0) {
            throw LinkageCell.pass(e0);
        }
    }

    private static int literalOf(Object arg0) {
        // Uses slot 17 and reads the literal that a(L) tests against zero.
        LinkageCell site = LinkageCell.cells.get(17);

        if (site == null) {
            try {
                site = LinkageCell.keep(17,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInt(), ""), null);

            } catch (LinkageError e) {
                site = LinkageCell.keep(17, null, e);
            }
        }

        try {
            return (int) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e0) {
            throw LinkageCell.pass(e0);
        }
    }

    private static com.android.dx.d.b.x specsOfSize(Object arg0) {
        // Uses slot 18 and supplies the specs read when the instruction is written out.
        LinkageCell site = LinkageCell.cells.get(18);

        if (site == null) {
            try {
                site = LinkageCell.keep(18,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeSpecs(), ""), null);

            } catch (LinkageError e) {
                site = LinkageCell.keep(18, null, e);
            }
        }

        try {
            return (com.android.dx.d.b.x) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e0) {
            throw LinkageCell.pass(e0);
        }
    }

    private static int literalValue(Object arg0) {
        // Uses slot 19 and reads the literal that is cut to a short on output.
        LinkageCell site = LinkageCell.cells.get(19);

        if (site == null) {
            try {
                site = LinkageCell.keep(19,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInt(), ""), null);

            } catch (LinkageError e) {
                site = LinkageCell.keep(19, null, e);
            }
        }

        try {
            return (int) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e0) {
            throw LinkageCell.pass(e0);
        }
    }

    private static int opcodeOf(Object arg0) {
        // Uses slot 20 and gives the int that a(insn, int) combines with the instruction.
        LinkageCell site = LinkageCell.cells.get(20);

        if (site == null) {
            try {
                site = LinkageCell.keep(20,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInt(), ""), null);

            } catch (LinkageError e) {
                site = LinkageCell.keep(20, null, e);
            }
        }

        try {
            return (int) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e0) {
            throw LinkageCell.pass(e0);
        }
    }

    private static com.android.dx.d.b.u memberOfList(Object arg0, int arg1) {
        // Uses slot 21, the last slot in the array, and picks register 0 for output.
        LinkageCell site = LinkageCell.cells.get(21);

        if (site == null) {
            try {
                site = LinkageCell.keep(21,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeMemberAt(), ""), null);

            } catch (LinkageError e) {
                site = LinkageCell.keep(21, null, e);
            }
        }

        try {
            return (com.android.dx.d.b.u) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e0) {
            throw LinkageCell.pass(e0);
        }
    }
}
