package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Both fields are set once in the constructor and read only by b. The two a overloads are empty,
 * so the only callback that can change an instruction is b.
 */
class u implements P {
	/**
	 * Passed as the first argument to isRewritten, replaceInsn and replaceInsnWith; b reads it
	 * nowhere else.
	 */
	final t context;
    /**
     * Its a(ref, first, second) decides whether a given source order is acceptable. A true result
     * ends b's work for that instruction.
     */
    final com.android.dx.d.b.I matcher;


    /**
     * Stores both collaborators without checks; a null matcher only fails later, in b, when the
     * matcher branch is reached.
     */
    u(t context, com.android.dx.d.b.I matcher) {
        this.context = context;
        this.matcher = matcher;
    }

    /**
     * Deliberately empty: D instructions pass through this visitor unchanged.
     */
    @Override
    public void a(D insn) {
    }

    /**
     * Empty: this A callback leaves the instruction untouched; all rewriting happens in b.
     */
    @Override
    public void a(A bInsn) {
    }

    /**
     * Steps run in a fixed order: gather the constant and source list, bail out if already
     * rewritten or not two sources, then try the kind-4 zero checks, else the matcher on the
     * original order, else the matcher on the swapped order. At most one rewrite action happens
     * per call.
     */
    @Override
    public void b(A bInsn) {
        // The instruction obtained here is used only to reach its constant through constantOf.
        com.android.dx.d.b.k insn = insnOf(bInsn);
        // constantOf and registersOf run before the isRewritten check, so their call sites get
        // linked even for instructions that return early.
        com.android.dx.d.b.B ref = constantOf(insn);
        com.android.dx.d.b.x sources = registersOf(bInsn);
        // An instruction that context already reports as rewritten is never processed again, which
        // keeps repeated visits from applying a second rewrite.
        if (isRewritten(context, bInsn)) {
            return;
        }
        // The later branches read indices 0 and 1 and the swap builds a two-element list, so a
        // source list of one or three entries is left alone here.
        if (countOf(sources) != 2) {
            return;
        }
        // For kind 4 the matcher is never consulted; only the two zero checks run. Source 0 is
        // checked first, so when it passes, source 1 is never examined.
        if (kindOf(ref) == 4) {
            if (isZeroConstant(registerAt(sources, 0))) {
                // This path passes the opcode through normalizeKind, and the new source list comes
                // from sourcesOf applied to the current list; the trailing argument is null.
                replaceInsn(context, bInsn,
                        sourcesOf(sources),
                        normalizeKind(opcodeOf(ref)),
                        null);
            } else if (isZeroRegister(registerAtOne(sources, 1))) {
                // Unlike the branch above, the opcode here comes from opcodeCopy without
                // normalizeKind, and the helper is replaceInsnWith, linked in its own slot.
                replaceInsnWith(context, bInsn,
                        sourcesCopy(sources),
                        opcodeCopy(ref),
                        null);
            }
        } else if (matcher.a(ref,
                registerAt0(sources, 0),
                registerAt1Plain(sources, 1))) {
            // The matcher accepted the original order, so only the rewritten mark is set and the
            // sources stay as they are.
            markRewritten(bInsn);
        } else if (isCommutable(ref)) {
            // Retry with the order reversed. For sources (r5, r7), the first attempt asked about
            // (r5, r7) and this one asks about (r7, r5). Only commutable constants get here,
            // because swapping would change the result otherwise.
            if (matcher.a(ref,
                    registerAtSwapped1(sources, 1),
                    registerAtSwapped0(sources, 0))) {
                // Stores the reversed order: sources (r5, r7) become (r7, r5), matching the pair
                // the matcher just accepted.
                setSources(bInsn, makeSources(
                        swapRegisterAt1(sources, 1),
                        swapRegisterAt0(sources, 0)));
                // Marks the swapped instruction through its own call-site slot, separate from the
                // markRewritten used for the unswapped case.
                markDone(bInsn);
            }
        }
    }

    // Call-site bootstrap: derives a key from the name, decrypts the spec and binds a static or virtual target.
    static private Object bootstrap(MethodHandles.Lookup caller, String functionName, MethodType desc, String helloAsciz) {
        // Records the last failure, but the error thrown at the end carries no cause.
        Exception bootstrapError = null;
        // Only phase 0 does work: it either returns a call site or throws into the catch, which
        // breaks out of the loop.
        for (int phase = 0; ; ++phase) {
            try {
                switch (phase) {
                    case 0:
                        // Four keystream words, starting at zero and evolving across the whole
                        // string, so every character's mask depends on all the mixing rounds
                        // before it.
                        int a = 0, b = 0, c = 0, d = 0;
                        // Packs the first eight chars of the name into four ints, two chars each
                        // with the odd index in the high half. A name shorter than eight chars
                        // throws here, which ends up as BootstrapMethodError.
                        int[] k = {
                                functionName.toCharArray()[1] << 16 | functionName.toCharArray()[0],
                                functionName.toCharArray()[3] << 16 | functionName.toCharArray()[2],
                                functionName.toCharArray()[5] << 16 | functionName.toCharArray()[4],
                                functionName.toCharArray()[7] << 16 | functionName.toCharArray()[6]};
                        int i = 0;
                        // The output has the same length as the input; each char is unmasked in
                        // place at the same index.
                        final char[] finalValue = new char[helloAsciz.toCharArray().length];
                        for (final char ch : helloAsciz.toCharArray()) {
                            // The keystream is remixed once per block of eight chars, before the
                            // first char of each block is unmasked.
                            if (i % 8 == 0) {
                                // Runs 48 rounds (0 to 0x2f). Each round uses key word count % 4
                                // plus the round number, so all four key words feed every block.
                                for (int count = 0; count <= 0x2f; count++) {
                                    // The words update in two chained pairs, b from a and a from
                                    // b, then d from c and c from d. The int arithmetic wraps on
                                    // overflow by design of Java ints.
                                    b += a + (a << 6 ^ a >> 8) + (k[count % 4] + count);
                                    a += b + (b << 6 ^ b >> 8) + (k[count % 4] + count);
                                    d += c + (c << 6 ^ c >> 8) + (k[count % 4] + count);
                                    c += d + (d << 6 ^ d >> 8) + (k[count % 4] + count);
                                }
                            }

                            // Positions 0 and 4 use the high half of a, 1 and 5 use b, 2 and 6 the
                            // high half of c, and 3 and 7 use d. The (char) cast keeps the low 16
                            // bits of the XOR.
                            switch (i % 8) {
                                case 0:
                                    finalValue[i] = (char) (ch ^ a >> 16);
                                    break;
                                case 1:
                                    finalValue[i] = (char) (ch ^ b);
                                    break;
                                case 2:
                                    finalValue[i] = (char) (ch ^ c >> 16);
                                    break;
                                case 3:
                                    finalValue[i] = (char) (ch ^ d);
                                    break;
                                case 4:
                                    finalValue[i] = (char) (ch ^ a >> 16);
                                    break;
                                case 5:
                                    finalValue[i] = (char) (ch ^ b);
                                    break;
                                case 6:
                                    finalValue[i] = (char) (ch ^ c >> 16);
                                    break;
                                case 7:
                                    finalValue[i] = (char) (ch ^ d);
                                    break;
                            }
                            i++;
                        }

                        // Decoded layout: char 0 selects static or virtual, char 1 holds the
                        // class-name length L, and the class name starts at index 2.
                        final int classLength = finalValue[1];
                        final String className = new String(finalValue, 2, classLength);
                        // The method-name length sits right after the class name. For example,
                        // with L = 3 the class name is chars 2 to 4 and this length is at index 5.
                        final int methodLength = finalValue[classLength + 2];
                        // Continuing the example with a method length M = 2, the method name is
                        // chars 6 and 7.
                        final String methodName = new String(finalValue, classLength + 3, methodLength);
                        // Everything after the method name is the descriptor; in the example it
                        // starts at index 8 and runs to the end.
                        final String prototypeStr = new String(finalValue, classLength + methodLength + 3, finalValue.length - (classLength + methodLength + 3));

                        // The descriptor's classes are resolved through u's own class loader.
                        final MethodType methodType = MethodType.fromMethodDescriptorString(prototypeStr, u.class.getClassLoader());
                        // The class name must be in the binary form Class.forName accepts; a
                        // lookup failure lands in the catch.
                        final Class<?> klass = Class.forName(className);

                        final MethodHandle mh;
                        // Only the exact selector char picks findStatic; any other value falls to
                        // findVirtual, whose handle takes the receiver as an extra first
                        // parameter.
                        switch (finalValue[0]) {
                            // 0xb8 is the invokestatic opcode
                            case '\u00b8':
                                mh = caller.findStatic(klass, methodName, methodType);
                                break;
                            default:
                                mh = caller.findVirtual(klass, methodName, methodType);
                                break;
                        }

                        // asType adapts the found handle to the call site's declared type.
                        // ConstantCallSite fixes the target, so the same instruction never
                        // relinks.
                        return new ConstantCallSite(mh.asType(desc));
                }
            } catch (Exception e) {
                // Any failure in decoding, class loading or lookup stops the loop here.
                bootstrapError = e;
                break;
            }
        }
        // Reached only after an exception, since the success path returns from inside the loop.
        throw new BootstrapMethodError();
    }

        /**
         * Returns the constant of an instruction through call-site slot 0; the same pattern
         * repeats in every helper below, each with its own slot.
         */
        private static com.android.dx.d.b.B constantOf(Object insn) {
            // A null slot means not yet linked; another thread may be linking at the same moment,
            // and keep resolves which result wins.
            CallSiteLinker linker = CallSiteLinker.cells.get(0);
            if (linker == null) {
                try {
                    // The bootstrap handle is invoked with this class's lookup and descriptor1.
                    // site() checks the returned target type against descriptor1, so the
                    // invokeExact below must use exactly that type: one Object in and a B out.
                    linker = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor1(), ""), null);
                } catch (LinkageError e) {
                    // BootstrapMethodError is a LinkageError, so a failed bootstrap is cached here
                    // too and rethrown by get() on every later call.
                    linker = CallSiteLinker.keep(0, null, e);
                }
            }
            try {
                // invokeExact needs the call's symbolic type to match the target exactly; the cast
                // to B and the Object argument produce that match.
                return (com.android.dx.d.b.B) ((CallSite) linker.get()).getTarget().invokeExact(insn);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        /**
         * Slot 1 caches the handle for the static method of u whose type is descriptor0, shared by
         * every helper's linking step.
         */
        private static MethodHandle bootstrapHandle() {
            final CallSiteLinker linker;
            final AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
            // Once filled, the slot either returns the cached handle or rethrows the cached error
            // through get().
            if ((linker = cells.get(1)) != null) return (MethodHandle)linker.get();
            try {
                return (MethodHandle)CallSiteLinker.keep(1,
                    MethodHandles.lookup().findStatic(u.class, "", descriptor0()), null).get();
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are turned into the matching LinkageError by
                // failure() before being cached.
                return (MethodHandle)CallSiteLinker.keep(1, null, CallSiteLinker.failure(e)).get();
            } catch (LinkageError e) {
                return (MethodHandle)CallSiteLinker.keep(1, null, e).get();
            }
        }

        /**
         * Matches bootstrap's parameters: lookup, name, call-site type and spec string, returning
         * Object.
         */
        private static MethodType descriptor0() {
            return MethodType.methodType(Object.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
        }

        /**
         * Call-site type for constantOf: one Object in, a B out.
         */
        private static MethodType descriptor1() {
            return MethodType.methodType(com.android.dx.d.b.B.class, new Class<?>[] {Object.class});
        }

        /**
         * Fetches the instruction object through slot 2; b uses it only to feed constantOf.
         */
        private static com.android.dx.d.b.k insnOf(Object insn) {
            CallSiteLinker linker = CallSiteLinker.cells.get(2);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor2(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(2, null, e);
                }
            }
            try {
                return (com.android.dx.d.b.k) ((CallSite) linker.get()).getTarget().invokeExact(insn);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static MethodType descriptor2() {
            return MethodType.methodType(com.android.dx.d.b.k.class, new Class<?>[] {Object.class});
        }

        /**
         * Fetches the source register list through slot 3; descriptor3 is shared with sourcesOf
         * and sourcesCopy.
         */
        private static com.android.dx.d.b.x registersOf(Object insn) {
            CallSiteLinker linker = CallSiteLinker.cells.get(3);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor3(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(3, null, e);
                }
            }
            try {
                return (com.android.dx.d.b.x) ((CallSite) linker.get()).getTarget().invokeExact(insn);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static MethodType descriptor3() {
            return MethodType.methodType(com.android.dx.d.b.x.class, new Class<?>[] {Object.class});
        }

        /**
         * Two-argument boolean query through slot 4, taking the context and the instruction.
         */
        private static boolean isRewritten(Object rewriter, Object insn) {
            CallSiteLinker linker = CallSiteLinker.cells.get(4);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor4(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(4, null, e);
                }
            }
            try {
                return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(rewriter, insn);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static MethodType descriptor4() {
            return MethodType.methodType(boolean.class, new Class<?>[] {Object.class, Object.class});
        }

        /**
         * Shares descriptor5, int from one Object, with kindOf, opcodeOf and opcodeCopy; each
         * still links its own slot, so their targets can differ.
         */
        private static int countOf(Object list) {
            CallSiteLinker linker = CallSiteLinker.cells.get(5);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor5(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(5, null, e);
                }
            }
            try {
                return (int) ((CallSite) linker.get()).getTarget().invokeExact(list);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static MethodType descriptor5() {
            return MethodType.methodType(int.class, new Class<?>[] {Object.class});
        }

        private static int kindOf(Object ref) {
            CallSiteLinker linker = CallSiteLinker.cells.get(6);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor5(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(6, null, e);
                }
            }
            try {
                return (int) ((CallSite) linker.get()).getTarget().invokeExact(ref);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        /**
         * One of three helpers with the boolean-from-Object type descriptor6, alongside
         * isZeroRegister and isCommutable.
         */
        private static boolean isZeroConstant(Object register) {
            CallSiteLinker linker = CallSiteLinker.cells.get(7);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor6(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(7, null, e);
                }
            }
            try {
                return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(register);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static MethodType descriptor6() {
            return MethodType.methodType(boolean.class, new Class<?>[] {Object.class});
        }

        /**
         * Index-taking helpers share descriptor7 (Object, int) returning u; b calls each of them
         * with a fixed index of 0 or 1.
         */
        private static com.android.dx.d.b.u registerAt(Object list, int index) {
            CallSiteLinker linker = CallSiteLinker.cells.get(8);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor7(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(8, null, e);
                }
            }
            try {
                return (com.android.dx.d.b.u) ((CallSite) linker.get()).getTarget().invokeExact(list, index);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static MethodType descriptor7() {
            return MethodType.methodType(com.android.dx.d.b.u.class, new Class<?>[] {Object.class, int.class});
        }

        /**
         * Void five-argument call through slot 9. The int opcode is passed unboxed, so descriptor8
         * declares int in that position.
         */
        private static void replaceInsn(Object rewriter, Object insn, Object sources, int opcode, Object extra) {
            CallSiteLinker linker = CallSiteLinker.cells.get(9);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor8(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(9, null, e);
                }
            }
            try {
                ((CallSite) linker.get()).getTarget().invokeExact(rewriter, insn, sources, opcode, extra);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static MethodType descriptor8() {
            return MethodType.methodType(void.class, new Class<?>[] {Object.class, Object.class, Object.class, int.class, Object.class});
        }

        private static com.android.dx.d.b.x sourcesOf(Object list) {
            CallSiteLinker linker = CallSiteLinker.cells.get(10);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor3(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(10, null, e);
                }
            }
            try {
                return (com.android.dx.d.b.x) ((CallSite) linker.get()).getTarget().invokeExact(list);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        /**
         * An int-to-int call: its descriptor9 has a primitive parameter, unlike the other helpers.
         */
        private static int normalizeKind(int opcode) {
            CallSiteLinker linker = CallSiteLinker.cells.get(11);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor9(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(11, null, e);
                }
            }
            try {
                return (int) ((CallSite) linker.get()).getTarget().invokeExact(opcode);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static MethodType descriptor9() {
            return MethodType.methodType(int.class, new Class<?>[] {int.class});
        }

        private static int opcodeOf(Object ref) {
            CallSiteLinker linker = CallSiteLinker.cells.get(12);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor5(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(12, null, e);
                }
            }
            try {
                return (int) ((CallSite) linker.get()).getTarget().invokeExact(ref);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static boolean isZeroRegister(Object register) {
            CallSiteLinker linker = CallSiteLinker.cells.get(13);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor6(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(13, null, e);
                }
            }
            try {
                return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(register);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static com.android.dx.d.b.u registerAtOne(Object list, int index) {
            CallSiteLinker linker = CallSiteLinker.cells.get(14);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor7(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(14, null, e);
                }
            }
            try {
                return (com.android.dx.d.b.u) ((CallSite) linker.get()).getTarget().invokeExact(list, index);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        /**
         * Same type as replaceInsn but linked in slot 15, so the two can reach different targets.
         */
        private static void replaceInsnWith(Object rewriter, Object insn, Object sources, int opcode, Object extra) {
            CallSiteLinker linker = CallSiteLinker.cells.get(15);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor8(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(15, null, e);
                }
            }
            try {
                ((CallSite) linker.get()).getTarget().invokeExact(rewriter, insn, sources, opcode, extra);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static com.android.dx.d.b.x sourcesCopy(Object list) {
            CallSiteLinker linker = CallSiteLinker.cells.get(16);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor3(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(16, null, e);
                }
            }
            try {
                return (com.android.dx.d.b.x) ((CallSite) linker.get()).getTarget().invokeExact(list);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static int opcodeCopy(Object ref) {
            CallSiteLinker linker = CallSiteLinker.cells.get(17);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor5(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(17, null, e);
                }
            }
            try {
                return (int) ((CallSite) linker.get()).getTarget().invokeExact(ref);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static com.android.dx.d.b.u registerAt0(Object list, int index) {
            CallSiteLinker linker = CallSiteLinker.cells.get(18);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor7(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(18, null, e);
                }
            }
            try {
                return (com.android.dx.d.b.u) ((CallSite) linker.get()).getTarget().invokeExact(list, index);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static com.android.dx.d.b.u registerAt1Plain(Object list, int index) {
            CallSiteLinker linker = CallSiteLinker.cells.get(19);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor7(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(19, null, e);
                }
            }
            try {
                return (com.android.dx.d.b.u) ((CallSite) linker.get()).getTarget().invokeExact(list, index);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        /**
         * A void call taking the instruction, linked in slot 20; markDone uses the same type in
         * slot 28.
         */
        private static void markRewritten(Object insn) {
            CallSiteLinker linker = CallSiteLinker.cells.get(20);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor10(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(20, null, e);
                }
            }
            try {
                ((CallSite) linker.get()).getTarget().invokeExact(insn);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static MethodType descriptor10() {
            return MethodType.methodType(void.class, new Class<?>[] {Object.class});
        }

        private static boolean isCommutable(Object ref) {
            CallSiteLinker linker = CallSiteLinker.cells.get(21);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor6(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(21, null, e);
                }
            }
            try {
                return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(ref);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static com.android.dx.d.b.u registerAtSwapped1(Object list, int index) {
            CallSiteLinker linker = CallSiteLinker.cells.get(22);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor7(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(22, null, e);
                }
            }
            try {
                return (com.android.dx.d.b.u) ((CallSite) linker.get()).getTarget().invokeExact(list, index);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static com.android.dx.d.b.u registerAtSwapped0(Object list, int index) {
            CallSiteLinker linker = CallSiteLinker.cells.get(23);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor7(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(23, null, e);
                }
            }
            try {
                return (com.android.dx.d.b.u) ((CallSite) linker.get()).getTarget().invokeExact(list, index);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        /**
         * A void two-argument call through slot 24; b passes the list built by makeSources.
         */
        private static void setSources(Object insn, Object sources) {
            CallSiteLinker linker = CallSiteLinker.cells.get(24);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor11(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(24, null, e);
                }
            }
            try {
                ((CallSite) linker.get()).getTarget().invokeExact(insn, sources);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static MethodType descriptor11() {
            return MethodType.methodType(void.class, new Class<?>[] {Object.class, Object.class});
        }

        /**
         * Builds a two-element register list from the given pair in the order given, via slot 25.
         */
        private static com.android.dx.d.b.x makeSources(Object first, Object second) {
            CallSiteLinker linker = CallSiteLinker.cells.get(25);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(25, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor12(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(25, null, e);
                }
            }
            try {
                return (com.android.dx.d.b.x) ((CallSite) linker.get()).getTarget().invokeExact(first, second);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static MethodType descriptor12() {
            return MethodType.methodType(com.android.dx.d.b.x.class, new Class<?>[] {Object.class, Object.class});
        }

        private static com.android.dx.d.b.u swapRegisterAt1(Object list, int index) {
            CallSiteLinker linker = CallSiteLinker.cells.get(26);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(26, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor7(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(26, null, e);
                }
            }
            try {
                return (com.android.dx.d.b.u) ((CallSite) linker.get()).getTarget().invokeExact(list, index);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        private static com.android.dx.d.b.u swapRegisterAt0(Object list, int index) {
            CallSiteLinker linker = CallSiteLinker.cells.get(27);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(27, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor7(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(27, null, e);
                }
            }
            try {
                return (com.android.dx.d.b.u) ((CallSite) linker.get()).getTarget().invokeExact(list, index);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        /**
         * The last slot, 28, which is why cells has 29 entries: slot 1 holds the bootstrap handle
         * and the other 28 hold one call site per helper.
         */
        private static void markDone(Object insn) {
            CallSiteLinker linker = CallSiteLinker.cells.get(28);
            if (linker == null) {
                try {
                    linker = CallSiteLinker.keep(28, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptor10(), ""), null);
                } catch (LinkageError e) {
                    linker = CallSiteLinker.keep(28, null, e);
                }
            }
            try {
                ((CallSite) linker.get()).getTarget().invokeExact(insn);
            } catch (Throwable e) { throw CallSiteLinker.<RuntimeException>pass(e); }
        }

        /**
         * A write-once cache cell holding either a linked value or the LinkageError raised while
         * linking it, never both.
         */
        private static final class CallSiteLinker {

            /**
             * Slot indices are fixed per helper; adding a helper needs a new index and a larger
             * array.
             */
            static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(29);

            /**
             * The linked CallSite, or for slot 1 the bootstrap MethodHandle; null when error is
             * set.
             */
            final Object value;

            /**
             * When non-null, every get() throws this same error instance instead of returning.
             */
            final LinkageError error;

            CallSiteLinker(Object value, LinkageError error) { this.value = value; this.error = error; }

            /**
             * compareAndSet stores only into an empty slot, so when two threads link at once the
             * first stored result wins and both return it.
             */
            static CallSiteLinker keep(int cell, Object value, LinkageError error) {
                cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
                return cells.get(cell);
            }

            /**
             * Throwing the cached error rather than retrying makes a failed link fail the same way
             * on every call.
             */
            Object get() { if (error != null) throw error; return value; }

            /**
             * callerInfo is the lookup, name, expected MethodType and spec, in that order; index 2
             * is therefore the expected type.
             */
            static Object site(MethodHandle mh, Object... callerInfo) {
                try {
                    final Object site = mh.invokeWithArguments(callerInfo);
                    // A bootstrap that returns anything other than a CallSite is rejected before
                    // it is cached.
                    if (!(site instanceof CallSite)) throw new ClassCastException();
                    // The target's type must equal the requested type exactly, because the
                    // helpers' invokeExact calls depend on that match.
                    if (!((CallSite)site).getTarget().type().equals(callerInfo[2])) throw new WrongMethodTypeException();
                    return site;
                } catch (Error e) {
                    // Errors, including LinkageErrors, propagate unchanged so the caller can cache
                    // them as they are.
                    throw e;
                } catch (Throwable t) {
                    // Checked and runtime exceptions are wrapped so that every failure becomes a
                    // LinkageError and can be cached by keep.
                    throw new BootstrapMethodError(t);
                }
            }

            /**
             * Invokes a bootstrap-style handle and passes its result through an identity handle
             * for the class in callerInfo[2], so a result of the wrong type fails with an
             * exception.
             */
            static Object constant(MethodHandle mh, Object... callerInfo) {
                try {
                    // The handle must take at least two parameters, the first a Lookup, or the
                    // call is refused.
                    if (mh.type().parameterCount() < 2
                            || mh.type().parameterType(0) != MethodHandles.Lookup.class)
                        throw new BootstrapMethodError();
                    return MethodHandles.identity((Class<?>) callerInfo[2]).invoke(mh.invokeWithArguments(callerInfo));
                } catch (Error e) {
                    throw e;
                } catch (Throwable t) {
                    throw new BootstrapMethodError(t);
                }
            }

            /**
             * Maps a reflective exception to the closest LinkageError: an existing LinkageError
             * cause is returned as is, and otherwise IncompatibleClassChangeError is the default.
             */
            static LinkageError failure(ReflectiveOperationException e) {
                if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
                LinkageError output = new IncompatibleClassChangeError(e.getMessage());
                // Later checks override earlier ones; each checks a different exception type, so
                // at most one of them matches.
                if (e instanceof IllegalAccessException) output = new IllegalAccessError(e.getMessage());
                if (e instanceof NoSuchMethodException) output = new NoSuchMethodError(e.getMessage());
                if (e instanceof NoSuchFieldException) output = new NoSuchFieldError(e.getMessage());
                // Chains the underlying cause when there is one, otherwise the reflective
                // exception itself.
                output.initCause(e.getCause() == null ? e : e.getCause());
                return output;
            }

            /**
             * Rethrows any Throwable without declaring it, because the cast to the erased T is
             * unchecked. The RuntimeException return type only lets callers write throw pass(e).
             */
            static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
                throw (T) e;
            }
        }
}
