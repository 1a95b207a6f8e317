/*
 * Prints a text listing of each selected method's basic blocks: a title with the first block's
 * label, then for each block its label, its predecessors, a header set, its instructions, its
 * successors (marking the primary one when there are several) and a footer set, all written as one
 * annotated entry over the method's bytes. Nearly every step of the listing is reached through a
 * private static helper. On first use, each helper links a CallSite by calling the bootstrap
 * method through a shared MethodHandle, then stores the site in its own slot of
 * CallSiteLinkage.cells so later calls reuse it. The bootstrap reverses an XOR transform on an
 * encoded spec string to get a class, a member name and a descriptor, then resolves that member as
 * static or virtual and adapts it to the site's type. A link failure is cached in the slot and
 * rethrown on every later use of that helper.
 */
package com.android.dx.command.dump;

import com.android.dx.collect.IntSet;
import com.android.dx.collect.IntStorage;
import com.android.dx.regalloc.BasicBlock;
import com.android.dx.regalloc.Block;
import com.android.dx.e.C;
import com.android.dx.regalloc.Node;

import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Dumper that prints the block structure of each method.
 */
public class BlockDumper extends ClassDumper {
    /**
     * Dumps the given bytes, writing the output to the given stream.
     *
     * @param bytes       contents of the file
     * @param out         output stream to write to
     * @param path        the path for the file
     * @param consumedArg parsed command-line arguments
     */
    public static void dump(byte[] bytes, PrintStream out, String path,
                            DumpArgs consumedArg) {
        // Each call gets its own dumper instance. process() is inherited from ClassDumper, and the
        // block listing itself is built in a(...) below.
        BlockDumper bd = new BlockDumper(bytes, out, path, consumedArg);
        bd.process();
    }

    /**
     * {@link #dump} instantiates this.
     *
     * @param bytes       contents of the file
     * @param out         output stream to use
     * @param filePath    file path for the class
     * @param consumedArg parsed command-line arguments
     */
    private BlockDumper(byte[] bytes, PrintStream out, String filePath,
                        DumpArgs consumedArg) {
        // Passes all four arguments to ClassDumper together with a fixed true flag. No other state
        // is set here, so a(...) relies on inherited fields such as reader, args and verbose2.
        super(bytes, out, filePath, true, consumedArg);
    }

    /** {@inheritDoc} */
    @Override
    public void a(com.android.dx.f.e bs, int ptOffset,
                                     String decoded, String value, com.android.dx.a.e.g info) {
        // Only members whose info is an h instance are listed. Every other callback returns at
        // once and writes nothing.
        if (!(info instanceof com.android.dx.a.e.h)) {
            return;
        }

        // Members whose decoded name fails the inherited shouldDump test are skipped before any
        // block building starts.
        if (!shouldDump(decoded)) {
            return;
        }

        // 0x500: native (0x100) or abstract (0x400) methods have no code to dump.
        if ((info.d() & 0x500) != 0) {
            return;
        }

        // The cast cannot fail, because the instanceof test above returns early for every other
        // type.
        com.android.dx.a.e.h bi = (com.android.dx.a.e.h) info;

        // Wraps bi and the shared reader in an l object with two true flags. That object is the
        // input to buildMethod and also the source of the flags and the index read below.
        com.android.dx.a.b.l site = new com.android.dx.a.b.l(bi, reader,
                true, true);
        com.android.dx.d.b.h desc = com.android.dx.d.b.h.a;

        // buildMethod runs through linked slot 0. The visitor comes from slot 2 and is computed
        // from the same reader, so both calls must see the reader in the same state.
        com.android.dx.d.b.C method = buildMethod(site, desc,
                visitorFor(reader));
        Block firstBlock = null;
        // itf is computed from the int flags read off site, and it also feeds readIndex. Both itf
        // and idx then go unchanged to whichever block builder runs next.
        boolean itf = testFlags(flagsOf(site));
        int idx = readIndex(site, itf);

        // The branches are tried in order, and the first match decides the builder. With no
        // filter, the default builder runs with every constant of C enabled. If a filter is set
        // but matches none of the four modes, firstBlock stays null and is still handed to the
        // printing steps below.
        if (args.filter == null) {
            EnumSet<C> options = allOptions(C.class);
            firstBlock = buildDefaultBlocks(method, idx, itf, true, desc, options);
        } else if (equalsFirstMode(BlockDumperStrings.decode(""), args.filter)) {
            firstBlock = buildFirstModeBlocks(method, idx, itf, true, desc);
        } else if (equalsSecondMode(BlockDumperStrings.decode(""), args.filter)) {
            firstBlock = buildSecondModeBlocks(method, idx, itf, true, desc);
        } else if (equalsThirdMode(BlockDumperStrings.decode(""), args.filter)) {
            firstBlock = buildThirdModeBlocks(method, idx, itf, true, desc);
        } else if (equalsFourthMode(BlockDumperStrings.decode(""), args.filter)) {
            firstBlock = buildFourthModeBlocks(method, idx, itf, true, desc);
        }

        // We now have our data structure. Convert it to a string and dump it.
        StringBuffer buf = new StringBuffer(2000);

        // The title line is the decoded title text, then the first block's label after it has
        // passed through mapFirstLabel and formatFirstLabel, then a newline.
        appendTitle(buf, BlockDumperStrings.decode(""));
        // Arguments are evaluated inside out: firstLabelOf runs first, its int goes to
        // mapFirstLabel, and only the mapped value is formatted and appended.
        appendFirstLabel(buf, formatFirstLabel(mapFirstLabel(firstBlock, firstLabelOf(firstBlock))));
        endTitleLine(buf, '\n');

        // The blocks are taken from firstBlock, passed through copyOf and then sorted with
        // BasicBlock.ORDER. The output order therefore follows that comparator, not the order the
        // builder produced.
        ArrayList<BasicBlock> blocks = (ArrayList<BasicBlock>) copyOf(blocksOf(firstBlock));
        sortBlocks(blocks, BasicBlock.ORDER);

        // One section is written per block, and each section ends with the separator appended at
        // the bottom of this loop.
        Iterator iterator = blockIterator(blocks);
        while (iterator.hasNext()) {
            BasicBlock b = (BasicBlock) iterator.next();
            // The block heading is built as prefix, formatted label, then newline. This is chained
            // because each append helper returns the buffer it wrote to.
            endBlockLine(appendBlockLabel(appendBlockPrefix(buf, BlockDumperStrings.decode("")),
                    formatBlockLabel(labelOf(b))), '\n');

            // Predecessors are held as a BitSet of indices. Each set index i is turned back into a
            // label through predecessorLabel against firstBlock before it is printed.
            BitSet preds = predecessorsOf(b);
            // The scan starts at index 0 and resumes at i + 1 so the same index is never printed
            // twice. The loop stops as soon as a returned index is negative.
            for (int i = firstSetBit(preds, 0); i >= 0;
                 i = nextSetBit(preds, i + 1)) {
                appendPredecessorPrefix(buf, BlockDumperStrings.decode(""));
                appendPredecessor(buf, formatPredecessor(predecessorLabel(firstBlock, i)));
                endPredecessorLine(buf, '\n');
            }

            // The header line is built in a fresh StringBuilder, prefix first and then the block's
            // header IntSet, and the resulting String is appended to buf in one step.
            appendHeaderLine(buf, headerText(appendHeaderSet(appendHeaderPrefix(new StringBuilder(),
                    BlockDumperStrings.decode("")), headerSetOf(b))));

            // The instructions title is written for every block, followed by one line per Node in
            // the block's instruction list, in list order.
            appendInsnsTitle(buf, BlockDumperStrings.decode(""));
            Iterator insns = insnIterator(insnsOf(b));
            while (insns.hasNext()) {
                Node node = (Node) insns.next();
                appendInsnPrefix(buf, BlockDumperStrings.decode(""));
                appendInsn(buf, insnText(node));
                endInsnLine(buf, '\n');
            }

            // A block whose successor BitSet counts zero gets a single no-successors line instead
            // of a list. That BitSet is used only for this test.
            if (successorCount(successorsOf(b)) == 0) {
                appendNoSuccessors(buf, BlockDumperStrings.decode(""));
            } else {
                // For the list form, the printed successors come from the IntStorage list in list
                // order. primary is read separately and is used only for marking.
                int primary = primarySuccessorOf(b);
                IntStorage successors0 = successorListOf(b);
                int succ0Size = sizeOf(successors0);
                for (int j = 0; j < succ0Size; j++) {
                    appendSuccessorPrefix(buf, BlockDumperStrings.decode(""));
                    appendSuccessor(buf, formatSuccessor(successorAt(successors0, j)));
                    // The primary mark is written only when the list has more than one entry.
                    // Example: for list [3, 7] with primary 7, 3 prints unmarked and 7 marked; for
                    // list [5], 5 prints with no mark even when it is primary.
                    if (succ0Size != 1 && primary == successorForPrimaryCheck(successors0, j)) {
                        appendPrimaryMark(buf, BlockDumperStrings.decode(""));
                    }
                    endSuccessorLine(buf, '\n');
                }
            }

            // The footer is built the same way as the header, from the block's footer IntSet, in
            // its own fresh StringBuilder.
            appendFooterLine(buf, footerText(appendFooterSet(appendFooterPrefix(new StringBuilder(),
                    BlockDumperStrings.decode("")), footerSetOf(b))));

            // The separator closes each block's section, including the last one.
            appendBlockSeparator(buf, BlockDumperStrings.decode(""));
        }

        // verbose2 is cleared only around the single write below and is set back to true after
        // that write returns.
        verbose2 = false;
        // The address is reset to 0 before writing, so the entry is placed at the start of bs.
        setAddress(bs, 0);
        // The whole listing is emitted as one entry from offset 0, spanning byteCount(bs) bytes,
        // through the inherited four-argument a(...) overload.
        a(bs, 0, byteCount(bs), bufferText(buf));
        verbose2 = true;
    }

    /**
     * Bootstrap shared by every call site. It decodes stringType with a key taken from inlineInfo,
     * reads a class name, member name and method descriptor from the decoded chars, resolves the
     * member through lkp, and returns a ConstantCallSite whose target is adapted to ownerType. Any
     * exception in these steps ends the method with a BootstrapMethodError that carries no cause.
     */
    private static Object bootstrap(MethodHandles.Lookup lkp, String inlineInfo, MethodType ownerType, String stringType) {
        Exception e = null;
        boolean attempted = false;
        // The body runs at most once. attempted is set before any step can throw, so the continue
        // in the catch ends the loop and falls through to the final throw.
        while (!attempted) {
            MethodHandle mh;
            try {
                attempted = true;
                // The four 32-bit state words start at zero on every bootstrap call, so the same
                // inputs always decode to the same chars.
                int h0 = 0, h1 = 0, h2 = 0, h3 = 0;
                int[] key = new int[4];
                char[] ch = inlineInfo.toCharArray();
                // Each key word packs two chars of inlineInfo: the odd-indexed char in the high 16
                // bits and the even-indexed one in the low 16. inlineInfo needs at least 8 chars,
                // or these reads throw and the bootstrap fails.
                key[0] = ch[1] << 16 | ch[0];
                key[1] = ch[3] << 16 | ch[2];
                key[2] = ch[5] << 16 | ch[4];
                key[3] = ch[7] << 16 | ch[6];
                // spec is decoded in place, one char at a time, and its length bounds the loop.
                char[] spec = stringType.toCharArray();
                int length = spec.length;
                for (int i = 0; i < length; i++) {
                    // Before chars 0, 8, 16 and so on, the state is stirred by 48 rounds (repeat 0
                    // to 47). Each round mixes every word with its partner and with key word
                    // repeat % 4. The state is not reset between groups, so each group of 8 chars
                    // is XORed with different values.
                    if (i % 8 == 0) {
                        for (int repeat = 0; repeat <= 47; repeat++) {
                            h1 += h0 + (h0 << 6 ^ h0 >> 8) + (key[repeat % 4] + repeat);
                            h0 += h1 + (h1 << 6 ^ h1 >> 8) + (key[repeat % 4] + repeat);
                            h3 += h2 + (h2 << 6 ^ h2 >> 8) + (key[repeat % 4] + repeat);
                            h2 += h3 + (h3 << 6 ^ h3 >> 8) + (key[repeat % 4] + repeat);
                        }
                    }
                    // Positions 0 and 4 use the high half of h0, 1 and 5 the low half of h1, 2 and
                    // 6 the high half of h2, and 3 and 7 the low half of h3. The compound XOR on a
                    // char keeps only the low 16 bits of the int result.
                    switch (i % 8) {
                        case 0:  spec[i] ^= h0 >> 16;   break;
                        case 6:  spec[i] ^= h2 >> 16;   break;
                        case 1:  spec[i] ^= h1;         break;
                        case 2:  spec[i] ^= h2 >> 16;   break;
                        case 7:  spec[i] ^= h3;         break;
                        case 3:  spec[i] ^= h3;         break;
                        case 4:  spec[i] ^= h0 >> 16;   break;
                        case 5:  spec[i] ^= h1;         break;
                    }
                }
                // Decoded layout: spec[0] selects the lookup kind; spec[1] is the class name
                // length n; chars 2 to 1+n are the class name; spec[2+n] is the member name length
                // m; the next m chars are the name; the rest is the descriptor. Example: with n =
                // 3 and m = 4, the name spans chars 6 to 9 and the descriptor starts at char 10
                // with length spec.length - 10.
                Class<?> caller = Class.forName(new String(spec, 2, spec[1]));
                // A kind value of 184 resolves a static method. Every other value resolves a
                // virtual method on caller. Both branches parse the descriptor with this class's
                // loader.
                switch (spec[0]) {
                    case 184:    mh = lkp.findStatic(caller, new String(spec, 3 + spec[1], spec[2 + spec[1]]), MethodType.fromMethodDescriptorString(new String(spec, 3 + spec[1] + spec[2 + spec[1]], spec.length - 3 - spec[1] - spec[2 + spec[1]]), BlockDumper.class.getClassLoader()));    break;
                    default:     mh = lkp.findVirtual(caller, new String(spec, 3 + spec[1], spec[2 + spec[1]]), MethodType.fromMethodDescriptorString(new String(spec, 3 + spec[1] + spec[2 + spec[1]], spec.length - 3 - spec[1] - spec[2 + spec[1]]), BlockDumper.class.getClassLoader()));   break;
                }
                // asType adapts the resolved handle to the call site's type, so the helpers'
                // invokeExact calls, whose static types equal ownerType, match the target. A
                // handle that cannot be adapted throws here and ends in BootstrapMethodError.
                mh = mh.asType(ownerType);
            } catch (Exception e2) { e = e2; continue; }
            // A ConstantCallSite keeps its target fixed, which is why each helper can cache the
            // site for the life of the class.
            return new ConstantCallSite(mh);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Builds the C result from site, options and visitor through slot 0. Like every helper below,
     * it links on first use: link calls the bootstrap, keep stores either the site or the
     * LinkageError, and get() returns the site or rethrows the stored error. Threads that race
     * here may each link, but only the first stored cell is kept and all of them use it.
     */
    private static com.android.dx.d.b.C buildMethod(Object site, Object options, Object visitor) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(0);
        if (cell == null) {
            try {
                // link also requires the site's target type to equal methodSiteType(), because
                // invokeExact below needs exactly that type: three Object parameters returning C.
                cell = CallSiteLinkage.keep(0, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", methodSiteType(), ""), null);
            } catch (LinkageError linkageE) {
                // Caching the error means later calls rethrow the same LinkageError without trying
                // to link again.
                cell = CallSiteLinkage.keep(0, null, linkageE);
            }
        }
        try {
            // The cast on the result is part of the exact call type. Without it the call would
            // have an Object return type, and invokeExact would throw WrongMethodTypeException.
            return (com.android.dx.d.b.C) ((CallSite) cell.get()).getTarget().invokeExact(site, options, visitor);
        } catch (Throwable throwableE) {
            // pass rethrows the Throwable unchanged, whether it is checked or not. The throw
            // keyword is there only because pass is declared to return a RuntimeException.
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Returns the handle to the bootstrap method. It is looked up once into slot 1 and shared by
     * every helper's link call, so a failure cached here makes every helper that links afterwards
     * fail the same way.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(1);
        if (cell == null) {
            try {
                // The lookup uses bootstrapType(), which must match the bootstrap's four
                // parameters and its Object return exactly, because findStatic does not adapt
                // types.
                cell = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(BlockDumper.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveE) {
                // ReflectiveOperationException is checked, so it is converted to the matching
                // LinkageError before it is cached. A LinkageError thrown directly is cached as it
                // is.
                cell = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(reflectiveE));
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(1, null, linkageE);
            }
        }
        // get() either returns the handle or rethrows the cached error.
        return (MethodHandle) cell.get();
    }

    /**
     * The bootstrap's type as findStatic sees it: Lookup, String, MethodType and String, returning
     * Object.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class,
                String.class, MethodType.class, String.class});
    }

    /**
     * Exact type of slot 0. link compares the site's target type with this object, so it has to
     * stay in step with the invokeExact call in buildMethod.
     */
    private static MethodType methodSiteType() {
        return MethodType.methodType(com.android.dx.d.b.C.class, new Class<?>[]{Object.class,
                Object.class, Object.class});
    }

    /**
     * Produces the i visitor passed to buildMethod from reader, through slot 2.
     */
    private static com.android.dx.a.e.i visitorFor(Object pool) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(2, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", visitorSiteType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(2, null, linkageE);
            }
        }
        try {
            return (com.android.dx.a.e.i) ((CallSite) cell.get()).getTarget().invokeExact(pool);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * One Object in and an i out. It must stay in step with the cast in visitorFor.
     */
    private static MethodType visitorSiteType() {
        return MethodType.methodType(com.android.dx.a.e.i.class, new Class<?>[]{Object.class});
    }

    /**
     * Turns the int flags from flagsOf into the boolean itf through slot 3. With primitive int and
     * boolean in the exact type, no boxing happens at the call.
     */
    private static boolean testFlags(int flags) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(3, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intToBooleanType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(3, null, linkageE);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(flags);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Used only by testFlags.
     */
    private static MethodType intToBooleanType() {
        return MethodType.methodType(boolean.class, new Class<?>[]{int.class});
    }

    /**
     * Reads the int flags from the l object built in a(...), through slot 4.
     */
    private static int flagsOf(Object site) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(4, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(4, null, linkageE);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(site);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Object to int. It is shared by flagsOf, firstLabelOf, labelOf, successorCount,
     * primarySuccessorOf, sizeOf and byteCount. Each of these has its own slot, so sharing the
     * type does not share a linked site.
     */
    private static MethodType objectToIntType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }

    /**
     * Default block builder for the no-filter case, through slot 5. It is the only builder that
     * takes the extra steps argument, which is the EnumSet from allOptions.
     */
    private static Block buildDefaultBlocks(Object method, int paramSize, boolean flag, boolean enabled, Object options, Object steps) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(5, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", optionBuildType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(5, null, linkageE);
            }
        }
        try {
            return (Block) ((CallSite) cell.get()).getTarget().invokeExact(method, paramSize, flag, enabled, options, steps);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Six parameters, matching buildDefaultBlocks: Object, int, two booleans and two Objects,
     * returning Block.
     */
    private static MethodType optionBuildType() {
        return MethodType.methodType(Block.class, new Class<?>[]{Object.class,
                int.class, boolean.class, boolean.class, Object.class, Object.class});
    }

    /**
     * Gets the EnumSet of C constants from the class object passed in, through slot 6. The raw
     * EnumSet result is assigned to EnumSet<C> in a(...) without a check.
     */
    private static EnumSet allOptions(Object type) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(6, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", enumSetSiteType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(6, null, linkageE);
            }
        }
        try {
            return (EnumSet) ((CallSite) cell.get()).getTarget().invokeExact(type);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Object to EnumSet. It must agree with the cast in allOptions.
     */
    private static MethodType enumSetSiteType() {
        return MethodType.methodType(EnumSet.class, new Class<?>[]{Object.class});
    }

    /**
     * First filter test, through slot 7. The decoded constant is passed first and args.filter
     * second, and a true result selects buildFirstModeBlocks.
     */
    private static boolean equalsFirstMode(Object expected, Object mode) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(7, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBooleanType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(7, null, linkageE);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(expected, mode);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Shared by the four mode tests, each of which is still linked into its own slot.
     */
    private static MethodType twoObjectsToBooleanType() {
        return MethodType.methodType(boolean.class, new Class<?>[]{Object.class,
                Object.class});
    }

    /**
     * Builder for the first filter mode, through slot 8. It takes the same arguments as the
     * default builder, minus the option set.
     */
    private static Block buildFirstModeBlocks(Object method, int paramSize, boolean flag, boolean enabled, Object options) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(8);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(8, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", modeBuildType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(8, null, linkageE);
            }
        }
        try {
            return (Block) ((CallSite) cell.get()).getTarget().invokeExact(method, paramSize, flag, enabled, options);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Five parameters, shared by all four mode builders.
     */
    private static MethodType modeBuildType() {
        return MethodType.methodType(Block.class, new Class<?>[]{Object.class,
                int.class, boolean.class, boolean.class, Object.class});
    }

    /**
     * Second filter test, through slot 9. It is reached only when the first test returned false.
     */
    private static boolean equalsSecondMode(Object expected, Object mode) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(9);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(9, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBooleanType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(9, null, linkageE);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(expected, mode);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Second mode builder, through slot 10.
     */
    private static Block buildSecondModeBlocks(Object method, int paramSize, boolean flag, boolean enabled, Object options) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(10);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(10, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", modeBuildType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(10, null, linkageE);
            }
        }
        try {
            return (Block) ((CallSite) cell.get()).getTarget().invokeExact(method, paramSize, flag, enabled, options);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Third filter test, through slot 11. It is reached only when the first two tests returned
     * false.
     */
    private static boolean equalsThirdMode(Object expected, Object mode) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(11);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(11, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBooleanType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(11, null, linkageE);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(expected, mode);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Third mode builder, through slot 12.
     */
    private static Block buildThirdModeBlocks(Object method, int paramSize, boolean flag, boolean enabled, Object options) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(12);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(12, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", modeBuildType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(12, null, linkageE);
            }
        }
        try {
            return (Block) ((CallSite) cell.get()).getTarget().invokeExact(method, paramSize, flag, enabled, options);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Fourth and last filter test, through slot 13. If it also returns false, no builder runs and
     * firstBlock stays null.
     */
    private static boolean equalsFourthMode(Object expected, Object mode) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(13);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(13, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBooleanType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(13, null, linkageE);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(expected, mode);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Fourth mode builder, through slot 14.
     */
    private static Block buildFourthModeBlocks(Object method, int paramSize, boolean flag, boolean enabled, Object options) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(14);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(14, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", modeBuildType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(14, null, linkageE);
            }
        }
        try {
            return (Block) ((CallSite) cell.get()).getTarget().invokeExact(method, paramSize, flag, enabled, options);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends the title text to buf through slot 15. The StringBuffer it returns is ignored at
     * this call, because buf itself is reused.
     */
    private static StringBuffer appendTitle(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(15);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(15, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(15, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Buffer and text as Objects, returning StringBuffer. Every plain text append on buf uses this
     * type, each from its own slot.
     */
    private static MethodType bufferAppendType() {
        return MethodType.methodType(StringBuffer.class, new Class<?>[]{Object.class,
                Object.class});
    }

    /**
     * Appends the formatted first-block label after the title, through slot 16.
     */
    private static StringBuffer appendFirstLabel(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(16);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(16, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(16, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Converts the int for the title label to a String, through slot 17. The int comes from
     * mapFirstLabel.
     */
    private static String formatFirstLabel(int value) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(17);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(17, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(17, null, linkageE);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Shared by the four label formatters: title, block, predecessor and successor.
     */
    private static MethodType intToStringType() {
        return MethodType.methodType(String.class, new Class<?>[]{int.class});
    }

    /**
     * Maps the raw first label against firstBlock through slot 18. The title shows this result,
     * not the raw label.
     */
    private static int mapFirstLabel(Object blocks, int label) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(18);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(18, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(18, null, linkageE);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(blocks, label);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Object plus int to int. It is used for mapping labels, reading set bits and reading list
     * entries, each from its own slot.
     */
    private static MethodType objectIntToIntType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class,
                int.class});
    }

    /**
     * Reads the raw first label from firstBlock through slot 19. It runs before mapFirstLabel
     * because its result is that call's second argument.
     */
    private static int firstLabelOf(Object blocks) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(19);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(19, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(19, null, linkageE);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(blocks);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Ends the title line with the given char, which is '\n' at the only call, through slot 20.
     */
    private static StringBuffer endTitleLine(Object buffer, char ch) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(20);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(20, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferCharType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(20, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, ch);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Buffer plus a primitive char. Keeping char rather than Object avoids boxing, and it must
     * match the char argument at every call.
     */
    private static MethodType bufferCharType() {
        return MethodType.methodType(StringBuffer.class, new Class<?>[]{Object.class,
                char.class});
    }

    /**
     * Passes the block list through slot 21, typed as Object in both directions. a(...) must
     * therefore cast the result to ArrayList<BasicBlock>, and a result of another runtime type
     * fails there with ClassCastException.
     */
    private static Object copyOf(Object list) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(21);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(21, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToObjectType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(21, null, linkageE);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(list);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Object to Object, the widest exact type, so the call in copyOf needs only an Object cast.
     */
    private static MethodType objectToObjectType() {
        return MethodType.methodType(Object.class, new Class<?>[]{Object.class});
    }

    /**
     * Gets the ArrayList of blocks from firstBlock through slot 22.
     */
    private static ArrayList blocksOf(Object blocks) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(22);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(22, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToListType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(22, null, linkageE);
            }
        }
        try {
            return (ArrayList) ((CallSite) cell.get()).getTarget().invokeExact(blocks);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Object to ArrayList. It is also used for a block's instruction list.
     */
    private static MethodType objectToListType() {
        return MethodType.methodType(ArrayList.class, new Class<?>[]{Object.class});
    }

    /**
     * Sorts with the given order through slot 23. The return is void and a(...) iterates the same
     * list afterwards, so the sort has to act on that list.
     */
    private static void sortBlocks(Object list, Object order) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(23);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(23, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(23, null, linkageE);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(list, order);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Void return with two Objects. The call statement in sortBlocks has no cast, which gives
     * invokeExact this void type.
     */
    private static MethodType twoObjectsToVoidType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class,
                Object.class});
    }

    /**
     * Iterator over the sorted blocks, through slot 24. It is a raw Iterator, so each element is
     * cast to BasicBlock inside the loop.
     */
    private static Iterator blockIterator(Object list) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(24);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(24, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIteratorType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(24, null, linkageE);
            }
        }
        try {
            return (Iterator) ((CallSite) cell.get()).getTarget().invokeExact(list);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Object to Iterator, shared by the block loop and the instruction loop.
     */
    private static MethodType objectToIteratorType() {
        return MethodType.methodType(Iterator.class, new Class<?>[]{Object.class});
    }

    /**
     * Ends the block heading line through slot 25. It receives the buffer returned by
     * appendBlockLabel, so that chain must keep returning buf.
     */
    private static StringBuffer endBlockLine(Object buffer, char ch) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(25);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(25, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferCharType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(25, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, ch);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends the block's formatted label after the heading prefix, through slot 26.
     */
    private static StringBuffer appendBlockLabel(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(26);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(26, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(26, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends the block heading prefix through slot 27. It is the innermost call of the heading
     * chain, so it runs first.
     */
    private static StringBuffer appendBlockPrefix(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(27);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(27, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(27, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Formats a block label as a String, through slot 28.
     */
    private static String formatBlockLabel(int value) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(28);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(28, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(28, null, linkageE);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Reads a block's label through slot 29. Java evaluates arguments left to right, so this runs
     * after the heading prefix has already been appended.
     */
    private static int labelOf(Object block) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(29);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(29, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(29, null, linkageE);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(block);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Gets the predecessor BitSet of one block through slot 30. It is read once per block, before
     * the predecessor loop.
     */
    private static BitSet predecessorsOf(Object block) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(30);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(30, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToBitSetType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(30, null, linkageE);
            }
        }
        try {
            return (BitSet) ((CallSite) cell.get()).getTarget().invokeExact(block);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Object to BitSet, used for both predecessors and successors.
     */
    private static MethodType objectToBitSetType() {
        return MethodType.methodType(BitSet.class, new Class<?>[]{Object.class});
    }

    /**
     * Returns the first set index at or after from, through slot 31. It is called with 0, once per
     * block.
     */
    private static int firstSetBit(Object bits, int from) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(31);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(31, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(31, null, linkageE);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(bits, from);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Returns the next set index at or after from, through slot 32. The loop passes i + 1 so that
     * index i is not returned again.
     */
    private static int nextSetBit(Object bits, int from) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(32);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(32, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(32, null, linkageE);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(bits, from);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends the prefix of one predecessor line, through slot 33.
     */
    private static StringBuffer appendPredecessorPrefix(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(33);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(33, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(33, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends a formatted predecessor label, through slot 34.
     */
    private static StringBuffer appendPredecessor(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(34);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(34, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(34, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Formats a predecessor label, through slot 35.
     */
    private static String formatPredecessor(int value) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(35);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(35, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(35, null, linkageE);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Turns a predecessor index i into a label by looking it up against firstBlock, through slot
     * 36. The printed value is this label, not i.
     */
    private static int predecessorLabel(Object blocks, int index) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(36);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(36, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(36, null, linkageE);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(blocks, index);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Ends one predecessor line, through slot 37.
     */
    private static StringBuffer endPredecessorLine(Object buffer, char ch) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(37);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(37, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferCharType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(37, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, ch);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends the finished header String to buf, through slot 38.
     */
    private static StringBuffer appendHeaderLine(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(38);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(38, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(38, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Converts the header StringBuilder to a String, through slot 39.
     */
    private static String headerText(Object builder) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(39);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(39, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(39, null, linkageE);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(builder);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Object to String. It is also used for instruction text, footer text and the final text of
     * buf.
     */
    private static MethodType objectToStringType() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    /**
     * Appends the header IntSet to the builder after the prefix, through slot 40.
     */
    private static StringBuilder appendHeaderSet(Object builder, Object set) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(40);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(40, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", builderAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(40, null, linkageE);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, set);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * StringBuilder type used for building the header and footer, kept apart from the StringBuffer
     * appends on buf.
     */
    private static MethodType builderAppendType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class,
                Object.class});
    }

    /**
     * Appends the header prefix to a fresh StringBuilder, through slot 41. It runs first in the
     * header chain.
     */
    private static StringBuilder appendHeaderPrefix(Object builder, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(41);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(41, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", builderAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(41, null, linkageE);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Gets a block's header IntSet, through slot 42.
     */
    private static IntSet headerSetOf(Object block) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(42);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(42, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSetType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(42, null, linkageE);
            }
        }
        try {
            return (IntSet) ((CallSite) cell.get()).getTarget().invokeExact(block);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Object to IntSet, shared by the header set and the footer set.
     */
    private static MethodType objectToIntSetType() {
        return MethodType.methodType(IntSet.class, new Class<?>[]{Object.class});
    }

    /**
     * Appends the instructions title through slot 43. It is called for every block, even one whose
     * instruction list is empty.
     */
    private static StringBuffer appendInsnsTitle(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(43);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(43, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(43, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Iterator over one block's instruction list, through slot 44. Its elements are cast to Node.
     */
    private static Iterator insnIterator(Object list) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(44);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(44, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIteratorType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(44, null, linkageE);
            }
        }
        try {
            return (Iterator) ((CallSite) cell.get()).getTarget().invokeExact(list);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Gets a block's instruction list, through slot 45.
     */
    private static ArrayList insnsOf(Object block) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(45);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(45, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToListType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(45, null, linkageE);
            }
        }
        try {
            return (ArrayList) ((CallSite) cell.get()).getTarget().invokeExact(block);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends the prefix of one instruction line, through slot 46.
     */
    private static StringBuffer appendInsnPrefix(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(46);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(46, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(46, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends one instruction's text, through slot 47.
     */
    private static StringBuffer appendInsn(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(47);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(47, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(47, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Produces the text of one Node, through slot 48.
     */
    private static String insnText(Object insn) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(48);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(48, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(48, null, linkageE);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Ends one instruction line, through slot 49.
     */
    private static StringBuffer endInsnLine(Object buffer, char ch) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(49);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(49, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferCharType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(49, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, ch);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Returns, through slot 50, the count that a(...) tests against zero. The successors that are
     * listed come from successorListOf, not from this BitSet.
     */
    private static int successorCount(Object bits) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(50);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(50, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(50, null, linkageE);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(bits);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Gets a block's successor BitSet, through slot 51. It is used only for that zero test.
     */
    private static BitSet successorsOf(Object block) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(51);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(51, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToBitSetType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(51, null, linkageE);
            }
        }
        try {
            return (BitSet) ((CallSite) cell.get()).getTarget().invokeExact(block);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends the text for a block with no successors, through slot 52.
     */
    private static StringBuffer appendNoSuccessors(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(52);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(52, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(52, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Gets a block's primary successor, through slot 53. It is read once per block that has
     * successors.
     */
    private static int primarySuccessorOf(Object block) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(53);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(53, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(53, null, linkageE);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(block);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Gets a block's successor list as IntStorage, through slot 54.
     */
    private static IntStorage successorListOf(Object block) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(54);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(54, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntStorageType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(54, null, linkageE);
            }
        }
        try {
            return (IntStorage) ((CallSite) cell.get()).getTarget().invokeExact(block);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Object to IntStorage. It must agree with the cast in successorListOf.
     */
    private static MethodType objectToIntStorageType() {
        return MethodType.methodType(IntStorage.class, new Class<?>[]{Object.class});
    }

    /**
     * Gets the size of the successor list, through slot 55. It is read once before the loop, so
     * the loop bound stays fixed while the loop runs.
     */
    private static int sizeOf(Object list) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(55);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(55, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(55, null, linkageE);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(list);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends the prefix of one successor line, through slot 56.
     */
    private static StringBuffer appendSuccessorPrefix(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(56);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(56, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(56, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends a formatted successor, through slot 57.
     */
    private static StringBuffer appendSuccessor(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(57);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(57, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(57, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Formats a successor value, through slot 58.
     */
    private static String formatSuccessor(int value) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(58);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(58, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(58, null, linkageE);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Reads entry j of the successor list for printing, through slot 59.
     */
    private static int successorAt(Object list, int index) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(59);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(59, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(59, null, linkageE);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(list, index);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Reads entry j again, through its own slot 60, for the comparison with primary. The printed
     * value and the compared value therefore come from two separate call sites.
     */
    private static int successorForPrimaryCheck(Object list, int index) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(60);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(60, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(60, null, linkageE);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(list, index);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends the primary marker after the successor and before the line end, through slot 61.
     */
    private static StringBuffer appendPrimaryMark(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(61);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(61, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(61, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Ends one successor line, through slot 62.
     */
    private static StringBuffer endSuccessorLine(Object buffer, char ch) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(62);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(62, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferCharType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(62, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, ch);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends the finished footer String to buf, through slot 63.
     */
    private static StringBuffer appendFooterLine(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(63);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(63, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(63, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Converts the footer StringBuilder to a String, through slot 64.
     */
    private static String footerText(Object builder) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(64);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(64, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(64, null, linkageE);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(builder);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends the footer IntSet after the footer prefix, through slot 65.
     */
    private static StringBuilder appendFooterSet(Object builder, Object set) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(65);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(65, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", builderAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(65, null, linkageE);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, set);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends the footer prefix to a fresh StringBuilder, through slot 66.
     */
    private static StringBuilder appendFooterPrefix(Object builder, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(66);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(66, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", builderAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(66, null, linkageE);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Gets a block's footer IntSet, through slot 67.
     */
    private static IntSet footerSetOf(Object block) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(67);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(67, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSetType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(67, null, linkageE);
            }
        }
        try {
            return (IntSet) ((CallSite) cell.get()).getTarget().invokeExact(block);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Appends the separator that closes each block section, through slot 68.
     */
    private static StringBuffer appendBlockSeparator(Object buffer, Object text) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(68);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(68, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", bufferAppendType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(68, null, linkageE);
            }
        }
        try {
            return (StringBuffer) ((CallSite) cell.get()).getTarget().invokeExact(buffer, text);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Gets the byte count of bs through slot 69. It becomes the length of the single entry written
     * at the end.
     */
    private static int byteCount(Object bytes) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(69);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(69, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(69, null, linkageE);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(bytes);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Gets the final text of buf through slot 70, the last slot in cells.
     */
    private static String bufferText(Object buffer) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(70);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(70, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError linkageE) {
                cell = CallSiteLinkage.keep(70, null, linkageE);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(buffer);
        } catch (Throwable throwableE) {
            throw CallSiteLinkage.pass(throwableE);
        }
    }

    /**
     * Per-slot cache of linked call sites and the bootstrap handle. Each slot holds either a value
     * or the LinkageError met while producing it, and once a slot is set it is never changed.
     */
    private static final class CallSiteLinkage {
        /**
         * 71 slots, indices 0 to 70: slot 1 holds the bootstrap handle and every other slot
         * belongs to one helper. An index must not be reused, because slots are never overwritten
         * and the cached object's type must match its caller's cast.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<CallSiteLinkage>(71);
        /**
         * The CallSite or MethodHandle. It is null when error is set.
         */
        final Object value;
        /**
         * The failure to rethrow on every get(). It is null on success.
         */
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty slot, so when two threads race, the first stored
         * cell wins. Reading the slot back makes every caller return that same cell, even when
         * this call's new cell was discarded.
         */
        static CallSiteLinkage keep(int i, Object t, LinkageError le) {
            CallSiteLinkage value = new CallSiteLinkage(t, le);
            cells.compareAndSet(i, null, value);
            return cells.get(i);
        }

        /**
         * Rethrows the same stored error object each time, so its stack trace shows where linking
         * first failed.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * Calls the bootstrap with the Lookup, name, MethodType and spec that a helper passes.
         * args[2] is the expected MethodType, and a result that is not a CallSite, or whose target
         * type differs, is rejected.
         */
        static Object link(MethodHandle bootstrap, Object... args) {
            try {
                Object callSite = bootstrap.invokeWithArguments(args);
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) callSite).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Variant for a bootstrap that yields a plain value. It requires at least two parameters
         * with Lookup first, takes args[2] as the expected Class, and passes the bootstrap's
         * result through an identity handle of that class, so a value of another type fails the
         * conversion.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type()
                        .parameterType(
                                0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Class<?> type = (Class<?>) args[2];
                return MethodHandles.identity(type).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A cause that is already a LinkageError is returned as it is, without wrapping.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the default type. The checks below replace it when
            // the exception type matches, and each check overwrites the previous value.
            LinkageError le = new IncompatibleClassChangeError(e.getMessage());
            // Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError with the
            // same message and with the exception itself as its cause.
            if (e instanceof IllegalAccessException) {
                le = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                le = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                le = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original cause when there is one, and otherwise the reflective
            // exception itself.
            le.initCause(e.getCause() == null ? e : e.getCause());
            return le;
        }

        /**
         * Throws t unchanged, with no wrapping. The unchecked cast to T is erased, so a checked
         * exception can leave methods that do not declare it. It never returns; the
         * RuntimeException return type only lets callers write throw pass(t).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
