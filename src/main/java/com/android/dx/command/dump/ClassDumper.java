/*
 * Prints a readable dump of a class file's methods. dump builds a ClassDumper and runs process,
 * which parses one shared byte slice with two ClassFileReader instances and hands this dumper to
 * the second before that reader's pass. The overridden a(...) methods then decide what is printed.
 * Method headers appear only for text that contains '(' and passes the optional method-name
 * filter. Each matching code expression is printed either block by block with gaps, arguments and
 * handlers (dumpCode), or as one buffered text over its bytes (dumpCallSite). Nearly every
 * operation goes through a private static helper that links a handle once through the bootstrap
 * method, caches it in a CallSiteLinkage slot and invokes it.
 */
package com.android.dx.command.dump;

import com.android.dx.a.d.CallSiteLinker;
import com.android.dx.classfile.reader.ClassFileReader;
import com.android.dx.collect.IntStorage;
import com.android.dx.callsite2.Source;

import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Pretty-printer for {@code .class} files.
 */
public class ClassDumper extends DumpFormatter {

    /**
     * Chooses the printer in a(slice, offset, hint, text, expr): true sends code to dumpCallSite
     * and false to dumpCode. It is set from the strictParse argument of dump.
     */
    private boolean verbose;
    /**
     * The first reader built by process; it is null until process runs. The code printers pass it
     * on when they build the per-expression object and look up types, so they must not run before
     * process has set it.
     */
    protected ClassFileReader reader;
    // while true, output of the superclass is suppressed
    protected boolean verbose2;
    /**
     * True until the first method header is printed; every later header is preceded by a separator
     * line at the same offset.
     */
    private boolean first;
    /**
     * Taken from args.verbose, not from the constructor's verbose parameter; when true,
     * dumpCallSite rewrites the method body before printing it.
     */
    private boolean rewrite;

    /**
     * Processes and prints out the given {@code .class} file.
     *
     * @param bytes        bytes of the file
     * @param out          where to send output
     * @param filePath     the file path for the class
     * @param strictParse  option flag
     * @param args         parsed command-line arguments
     */
    public static void dump(byte[] bytes, PrintStream out,
                            String filePath, boolean strictParse, DumpArgs args) {
        // One dumper per class file: the instance lives only for this call, and all output is
        // written during process.
        new ClassDumper(bytes, out, filePath, strictParse, args).process();
    }


    /**
     * Constructs an instance.
     * @param in          bytes of the file
     * @param out         where to send output
     * @param filePath    file for the class
     * @param verbose     option flag
     * @param args        parsed command-line arguments
     */
    ClassDumper(
            byte[] in, PrintStream out,
            String filePath, boolean verbose, DumpArgs args) {
        // The superclass keeps the bytes, stream, path and arguments; getBytes, getSourceName and
        // args read them back later.
        super(in, out, filePath, args);
        this.verbose = verbose;
        this.reader = null;
        // Output is suppressed from the start; the printing methods clear this flag only around
        // their own writes.
        this.verbose2 = true;
        this.first = true;
        // This is a different flag from the verbose parameter above: the parameter picks the
        // printer, while args.verbose turns on rewriting.
        this.rewrite = args.verbose;
    }

    /**
     * Runs two passes over one shared slice of the bytes. The first reader is stored in the reader
     * field and driven through initReader and countClasses. The second reader is set up, given
     * this dumper through attachDumper, and then driven by countMembers. The reader field must be
     * set before anything reaches the code printers, and the dumper must be attached before the
     * second pass runs.
     */
    public void process() {
        byte[] bytes = this.getBytes();
        // Both readers wrap this same slice, so the bytes are not copied again here.
        final com.android.dx.f.e slice = new com.android.dx.f.e(bytes);

        this.reader = new ClassFileReader(slice, this.getSourceName(), this.isVerbose());
        // The constant p.f is passed unchanged to both readers' setup calls.
        this.initReader(reader, com.android.dx.a.d.p.f);
        // The int this returns is discarded; the call is made only for its effects on the first
        // reader.
        this.countClasses(reader);

        // A second reader over the same slice with the same source name and verbosity; only this
        // reader is handed the dumper.
        final ClassFileReader secondReader = new ClassFileReader(slice, this.getSourceName(), this.isVerbose());
        initSecond(secondReader, com.android.dx.a.d.p.f);
        // Hands this instance to the second reader. countMembers runs afterwards, so anything the
        // reader does with this dumper happens during that call.
        attachDumper(secondReader, this);
        // The returned int is discarded as well.
        this.countMembers(secondReader); // second parse pass for dump details
    }

    /**
     * Indentation changes reach the superclass only while verbose2 is false. dumpCode's +1 and -1
     * calls happen inside one such span, so they balance.
     */
    @Override
    public void a(int indentAmt) {
        if (!verbose2) {
            super.a(indentAmt);
        }
    }

    /**
     * Forwards a byte range and its text only while verbose2 is false. The same gate applies to
     * calls made from inside this class, which is why each printing method clears verbose2 first
     * and sets it again afterwards.
     */
    @Override
    public void a(com.android.dx.f.e slice, int offset, int length, String humanHint) {
        if (!verbose2) {
            super.a(slice, offset, length, humanHint);
        }
    }

    /**
     * With no method-name filter in args, every name matches; otherwise matchesFilter decides,
     * with the filter passed first and the name second.
     */
    protected boolean shouldDump(String nameStr) {
        return this.args.methodName == null || ClassDumper.matchesFilter(this.args.methodName, nameStr);
    }

    /**
     * Prints a header for one member entry. Entries whose text has no '(' and entries the name
     * filter rejects produce nothing. The header is a leading label, the hint, a middle label and
     * then the text, written as a zero-length range at offset.
     */
    @Override
    public void a(com.android.dx.f.e slice, int offset, String hint, String text) {
        // indexOfChar returns a negative index when '(' is absent, so only text containing a
        // parenthesis, as a method descriptor does, goes on.
        if (ClassDumper.indexOfChar(text, '(') < 0) {
            return;
        }
        if (!shouldDump(hint)) {
            return;
        }

        // Sets the dump address to this offset before any output, so the header lines up with the
        // entry's bytes.
        this.setAddress(slice, offset);
        this.verbose2 = false;
        // The first header gets no separator; every later one is preceded by a zero-length
        // separator line, which splits consecutive methods in the output.
        if (this.first) {
            first = false;
        } else {
            this.a(slice, offset, 0, StringDecoder.decode(""));
        }
        // Each append helper returns the builder that the next one receives; the chain must keep
        // this order to keep label, hint, label and text in sequence.
        StringBuilder header = ClassDumper.appendBegin(new StringBuilder(), StringDecoder.decode(""));
        header = ClassDumper.appendValue(header, hint);
        header = ClassDumper.appendMiddle(header, StringDecoder.decode(""));
        header = ClassDumper.appendDetail(header, text);
        String ss = ClassDumper.toText(header);
        // Zero length: the header marks a position without covering any bytes.
        this.a(slice, offset, 0, ss);
        // Set right after the header so that later superclass output is suppressed again.
        this.verbose2 = true;
    }

    /**
     * Prints the code of one member expression. Only expressions of type h are handled, the name
     * must pass the filter, and expressions whose d() value has bit 0x100 or bit 0x400 set are
     * skipped. Each remaining expression is wrapped in an l built from it and the reader, then
     * printed by dumpCallSite when verbose is set and by dumpCode otherwise.
     */
    @Override
    public void a(com.android.dx.f.e slice, int offset, String hint, String text, com.android.dx.a.e.g expr) {
        // Any other expression type, null included, returns here before the filter is checked.
        if (!(expr instanceof com.android.dx.a.e.h)) {
            return;
        }

        if (!shouldDump(hint)) {
            return;
        }

        // 0x500 is 0x400 | 0x100, so a value with only bit 0x100 set, such as 0x101, is skipped
        // just like one with bit 0x400 set; a value of 0x0FF passes.
        if ((expr.d() & 0x500) != 0) {
            return;
        }
        // Relies on the reader field that process sets; the two true flags are passed to l as they
        // stand.
        com.android.dx.a.b.l site = new com.android.dx.a.b.l((com.android.dx.a.e.h) expr, reader, true, true);
        if (this.verbose) {
            this.dumpCallSite(site);
        } else {
            this.dumpCode(site);
        }
    }

    /**
     * Walks the code blocks of one expression in index order and prints, for each block: any bytes
     * between the previous block's end and this block's start, a block header, the decoded
     * instructions indented one level, the argument lines and the handler lines. Bytes after the
     * last block, up to the code length, are printed at the end. If a block starts before the
     * previous one ended, no gap line is printed for it.
     */
    private void dumpCode(com.android.dx.a.b.l site) {
        com.android.dx.a.b.h context = ClassDumper.handleOf(site);
        com.android.dx.f.e bytes = ClassDumper.sliceOf(context);
        com.android.dx.a.b.d insns = ClassDumper.graphOf(site);
        // Number of blocks; rangeAt is then called with every index from 0 up to this value minus
        // one. With zero blocks, only the trailing range is printed, if there is one.
        int blockLength = ClassDumper.countCodeAt(insns);
        // The linker is created over the same code bytes and this dumper, and the inner loop steps
        // it once per decoded instruction.
        CallSiteLinker linker = new CallSiteLinker(bytes, this);
        this.setAddress(bytes, 0);
        // Output stays enabled for the whole block walk and is switched off again at the end of
        // the method.
        this.verbose2 = false;

        int lastEnd = 0;
        for (int block = 0; block < blockLength; ++block) {
            com.android.dx.a.b.c r = ClassDumper.rangeAt(insns, block);
            int blockStart = ClassDumper.startOfRange(r);
            int blockEnd = ClassDumper.endOfRange(r);
            // A gap exists only when the previous end lies strictly before this start. With
            // lastEnd 8 and blockStart 12, a line covering 4 bytes from offset 8 is printed; equal
            // values print nothing.
            if (lastEnd < blockStart) {
                // bytes between the previous block and this one
                String opcode = ClassDumper.gapText(
                        ClassDumper.appendGapEnd(
                                ClassDumper.appendStart(
                                        ClassDumper.appendSpace(
                                                ClassDumper.appendGapStart(
                                                        new StringBuilder(),
                                                        StringDecoder.decode("")), ClassDumper.rangeText(lastEnd)),
                                        StringDecoder.decode("")), ClassDumper.offsetText(blockStart)));
                // The gap line spans blockStart - lastEnd bytes, so its text sits next to exactly
                // those bytes in the output.
                this.a(bytes,
                        lastEnd,
                        blockStart - lastEnd,
                        opcode);
            }

            // The block header joins a label, the text of the range's code value, the block start
            // and the block end, built from the innermost call outward. It is written at
            // blockStart with zero length.
            String s = ClassDumper.finishText(
                    ClassDumper.appendEnd(
                            ClassDumper.appendOpen(
                                    ClassDumper.appendDash(
                                            ClassDumper.appendTail(
                                                    ClassDumper.appendNumber(
                                                            ClassDumper.appendLabel(new StringBuilder(), StringDecoder.decode("")),
                                                            ClassDumper.hexText(ClassDumper.codeOf(r))), StringDecoder.decode("")),
                                            ClassDumper.labelText(blockStart)), StringDecoder.decode("")), ClassDumper.countText(blockEnd)));

            this.a(bytes,
                    blockStart,
                    0,
                    s);

            // Indents this block's instruction, argument and handler lines; the matching a(-1)
            // below closes the indent before the next block.
            this.a(+1);
            // Each step decodes one instruction at pos and moves on by the length decodeAt
            // returns. The loop ends once those lengths add up to at least blockEnd, so it relies
            // on every returned length being positive.
            for (int pos = blockStart; pos < blockEnd; ) {
                int len = ClassDumper.decodeAt(context, pos, linker);
                // The linker is given the start of the instruction just decoded, before pos moves
                // past it.
                ClassDumper.advance(linker, pos);
                pos += len;
            }

            com.android.dx.f.p argList = ClassDumper.argsOf(r);
            int argCount = ClassDumper.sizeOfArgs(argList);
            // A block with no arguments still gets one line at blockEnd, so every block prints at
            // least one line after its instructions.
            if (argCount == 0) {
                this.a(bytes, blockEnd, 0, StringDecoder.decode(""));
            } else {
                // One line per argument, each at blockEnd with zero length and carrying the label
                // text for that argument's value.
                for (int k = 0; k < argCount; k++) {
                    int argValue = argAt(argList, k);
                    this.a(bytes, blockEnd, 0,
                            ClassDumper.finishArg(ClassDumper.appendArg(
                                    ClassDumper.startArg(
                                            new StringBuilder(),
                                            StringDecoder.decode("")),
                                    ClassDumper.argLabel(argValue))));
                }
            }

            // Each entry counted here adds one line after the arguments; a count of zero prints
            // nothing.
            com.android.dx.a.b.e handlers = ClassDumper.handlersOf(r);
            int read = ClassDumper.countHandlers(handlers);
            for (int i = 0; i < read; ++i) {
                com.android.dx.a.b.f handler = ClassDumper.handlerAt(handlers, i);
                Source source = ClassDumper.sourceOf(handler);
                // Source.NONE gets a fixed decoded prefix, and any other source is turned into
                // text by sourceText. The enum constant is compared by identity.
                String prefix = source == Source.NONE
                        ? StringDecoder.decode("")
                        : ClassDumper.sourceText(source);
                this.a(bytes, blockEnd, 0,
                        ClassDumper.appendType(ClassDumper.appendColon(
                                ClassDumper.appendCatch(
                                        ClassDumper.appendLead(
                                                ClassDumper.appendBegin2(
                                                        new StringBuilder(),
                                                        StringDecoder.decode("")), prefix),
                                        StringDecoder.decode("")), ClassDumper.catchText(ClassDumper.typeName(handler)))));
            }
            // Closes the indent opened for this block and records its end, so the next block's gap
            // starts there.
            this.a(-1);
            lastEnd = blockEnd;
        } // each block

        // The code length is read from the same byte slice that the block offsets refer to.
        int totalLength = this.codeLength(bytes);
        // Trailing bytes are printed only when the last block ended before the code length. Blocks
        // ending at 20 with a length of 24 give one line for 4 bytes starting at offset 20.
        if (lastEnd < totalLength) {
            this.a(bytes,
                    lastEnd,
                    totalLength - lastEnd,
                    ClassDumper.finishLine(
                            ClassDumper.appendPrefix(
                                    ClassDumper.appendMidLabel(
                                            ClassDumper.appendStartValue(
                                                    ClassDumper.appendBeginLabel(new StringBuilder(), StringDecoder.decode("")), ClassDumper.startText(lastEnd)),
                                            StringDecoder.decode("")), ClassDumper.endText(totalLength))));
        }

        // Output is suppressed again once all blocks and the trailer have been printed.
        this.verbose2 = true;
    }

    /**
     * Builds the whole printout of one expression in a StringBuffer and writes it as a single
     * entry covering all of the expression's bytes. It resolves the method body using the flags
     * constant and the reader's types, rewrites it when rewrite is set, and writes a header with
     * the method's label. Then, for each index, it writes an index line, argument lines,
     * instruction lines and a list of items, one of which may be marked.
     */
    private void dumpCallSite(com.android.dx.a.b.l site) {
        com.android.dx.d.b.h flags = com.android.dx.d.b.h.a;

        // These bytes come from the site's raw data and are used only for the final output range.
        com.android.dx.f.e bytes = ClassDumper.bytesSlice(ClassDumper.rawBytesOf(site));
        // flags is passed both here and to rewriteMethod, so both steps see the same value.
        com.android.dx.d.b.C body = ClassDumper.resolveMethod(site, flags, ClassDumper.typesOf(reader));
        // 2000 is only the starting capacity; the buffer grows as needed.
        StringBuffer methodBody = new StringBuffer(2000);

        // With rewrite off, the resolved body is printed as it is.
        if (this.rewrite) {
            boolean rewriteNeeded = ClassDumper.isRewriteNeeded(ClassDumper.hintOf(site));
            // The rewritten body replaces the resolved one, so all blocks, indexes and labels
            // below come from the rewritten form.
            body = ClassDumper.rewriteMethod(body, readIndex(site, rewriteNeeded), rewriteNeeded, true, flags);
        }

        // This one object supplies both the index order and the per-index data read in the loop.
        com.android.dx.d.b.d blocks = ClassDumper.blocksOf(body);
        int[] indexes = (int[]) ClassDumper.indexesOf(blocks);

        // The header text is the method label between two fixed labels, written once before any
        // index.
        StringBuilder sb = new StringBuilder();
        sb = ClassDumper.appendHeaderA(sb, StringDecoder.decode(""));
        sb = ClassDumper.appendHeaderB(sb, ClassDumper.methodLabel(ClassDumper.nameOf(body)));
        sb = ClassDumper.appendHeaderC(sb, StringDecoder.decode(""));
        String name = ClassDumper.finishHeader(sb);

        ClassDumper.writeHeader(methodBody, name);

        // Indexes are printed in the order indexesOf returns; they are not sorted here.
        for (int index : indexes) {
            // index is the value from the order array, and id is what indexFor maps it to. specFor
            // uses id, but argsAt below uses index directly, so the two must not be swapped.
            int id = indexFor(blocks, index);
            com.android.dx.d.b.b registers = specFor(blocks, id);

            ClassDumper.writeStart(methodBody, StringDecoder.decode(""));
            String indexString = indexText(index);
            ClassDumper.writeIndexText(methodBody, indexString);
            ClassDumper.writeEnd(methodBody, StringDecoder.decode(""));

            // argsAt takes the body and the raw index; each argument writes an opening label, its
            // text and a closing label.
            IntStorage argList = argsAt(body, index);
            for (int i = 0, limit = ClassDumper.countArgs(argList); i < limit; ++i) {
                ClassDumper.writeArgStart(methodBody, StringDecoder.decode(""));
                ClassDumper.writeArgValue(methodBody, ClassDumper.argOf(ClassDumper.argValueAt(argList, i)));
                ClassDumper.writeArgEnd(methodBody, StringDecoder.decode(""));
            }
            com.android.dx.d.b.n insns = insnsOf(registers);
            for (int i = 0, limit = countInsns(insns); i < limit; ++i) {
                // touchInsn is called for each instruction and its result is discarded; the text
                // that is written comes from a separate insnAt lookup of the same index.
                touchInsn(insns, i);
                ClassDumper.writeInsnStart(methodBody, StringDecoder.decode(""));
                ClassDumper.writeInsnValue(methodBody, ClassDumper.insnText(ClassDumper.insnAt(insns, i)));
                ClassDumper.appendBufTail(methodBody, StringDecoder.decode(""));
            }

            // An empty item list writes a single end label; otherwise one line is written per
            // item.
            com.android.dx.f.p cast = ClassDumper.flagsOf(registers);
            int count = ClassDumper.poolSize(cast);
            if (count == 0) {
                ClassDumper.appendBufEnd(methodBody, StringDecoder.decode(""));
            } else {
                // countOf gives the value that earns an extra mark when it appears in the list.
                int start = ClassDumper.countOf(registers);
                for (int i = 0; i < count; ++i) {
                    int value = ClassDumper.itemAt(cast, i);
                    ClassDumper.appendBufPart(methodBody, StringDecoder.decode(""));
                    ClassDumper.appendBufItem(methodBody, ClassDumper.itemText(value));
                    // A lone item is never marked. With items 4, 7 and 9 and a start value of 7,
                    // only the line for 7 gets the mark; with the single item 7 and a start value
                    // of 7, no mark is written.
                    if (count != 1 && value == start) {
                        ClassDumper.appendBufMark(methodBody, StringDecoder.decode(""));
                    }
                    ClassDumper.appendBufLine(methodBody, StringDecoder.decode(""));
                }
            }
        }

        // Output is enabled only for the single write below, which spans all lengthOf(bytes) bytes
        // from offset 0 and carries the buffered text.
        this.verbose2 = false;
        this.setAddress(bytes, 0);
        this.a(bytes, 0, ClassDumper.lengthOf(bytes), ClassDumper.bufferText(methodBody));
        this.verbose2 = true;
    }

    /**
     * Links a call site from an encoded argument string. A key of four ints is taken from the
     * first eight chars of name. args is then transformed char by char with XOR against values
     * from four accumulators, which are remixed every eight chars. The result is parsed into a
     * kind, a class name, a method name and a descriptor; a static or virtual handle is looked up,
     * adapted to type and wrapped in a ConstantCallSite. Any Exception along the way, including a
     * name shorter than eight chars, becomes a BootstrapMethodError with no cause.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String args) {
        // The target class, method name and descriptor are encoded in args, keyed by name.
        MethodHandle mh = null;
        boolean suc = false;
        try {
            int a = 0;
            int b = 0;
            int c = 0;
            int d = 0;
            int[] key = new int[4];
            final char[] tmp = name.toCharArray();
            // Each key int packs two chars, with the odd-index char in the high 16 bits: with
            // tmp[0] = 0x0041 and tmp[1] = 0x0042, key[0] is 0x00420041.
            key[0] = (tmp[1] << 16) | tmp[0];
            key[1] = (tmp[3] << 16) | tmp[2];
            key[2] = (tmp[5] << 16) | tmp[4];
            key[3] = (tmp[7] << 16) | tmp[6];
            // toCharArray returns a fresh array, so the in-place transform below leaves args
            // itself unchanged.
            char[] chars = args.toCharArray();
            for (int i = 0, length = chars.length; i < length; ++i) {
                // The accumulators are remixed at i = 0, 8, 16 and so on, and keep their values
                // between groups, so each char's result depends on every earlier group.
                if (i % 8 == 0) {
                    // 48 rounds per group; round r adds key[r % 4] + r, so each key int is used 12
                    // times per group.
                    for (int r = 0; r <= 47; ++r) {
                        a += (b + (key[r % 4] + r) + ((b << 6) ^ (b >> 8)));
                        b += (a + (key[r % 4] + r) + ((a << 6) ^ (a >> 8)));
                        c += (d + (key[r % 4] + r) + ((d << 6) ^ (d >> 8)));
                        d += (c + (key[r % 4] + r) + ((c << 6) ^ (c >> 8)));
                    }
                }

                // Positions 0 and 4 of each group use the high half of b, 1 and 5 the low 16 bits
                // of a, 2 and 6 the high half of d, and 3 and 7 the low 16 bits of c; the cast to
                // char keeps only 16 bits.
                switch (i % 8) {
                    case 0:
                        chars[i] = (char) (chars[i] ^ (b >> 16));
                        break;
                    case 1:
                        chars[i] = (char) (chars[i] ^ a);
                        break;
                    case 2:
                        chars[i] = (char) (chars[i] ^ (d >> 16));
                        break;
                    case 3:
                        chars[i] = (char) (chars[i] ^ c);
                        break;
                    case 4:
                        chars[i] = (char) (chars[i] ^ (b >> 16));
                        break;
                    case 5:
                        chars[i] = (char) (chars[i] ^ a);
                        break;
                    case 6:
                        chars[i] = (char) (chars[i] ^ (d >> 16));
                        break;
                    case 7:
                        chars[i] = (char) (chars[i] ^ c);
                        break;
                }
            }
            // Layout after the transform: chars[0] is the kind, chars[1] is the class-name length
            // L, the class name fills positions 2 to L+1, chars[L+2] is the method-name length M,
            // the method name starts at L+3, and the descriptor runs from L+M+3 to the end. With L
            // = 5 and M = 3, the method name is chars 8 to 10 and the descriptor starts at 11.
            Class cls = Class.forName(new String(chars, 2, chars[1]));
            // A kind of 184 selects a static method; every other value selects a virtual one.
            switch (chars[0]) {
                case 184: {
                    mh = lookup.findStatic(cls,
                            new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                            chars.length - (chars[1] + chars[chars[1] + 2] + 3)), ClassDumper.class.getClassLoader()));
                    break;
                }
                default:
                    mh = lookup.findVirtual(cls,
                            new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                            chars.length - (chars[1] + chars[chars[1] + 2] + 3)), ClassDumper.class.getClassLoader()));
                    break;
            }
            // Adapts the handle to the call site's type. asType throws if the types cannot be
            // converted, and that is caught below like any other Exception.
            mh = mh.asType(type);
            suc = true;
        } catch (Exception x) {
        }
        // Errors that are not Exceptions are not caught above and leave the method unchanged.
        if (!suc) {
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite keeps this target permanently, so the lookup runs once per linked
        // site.
        return new ConstantCallSite(mh);
    }

    // Invokes a dynamically linked call site; the link result is cached per site.
    private static void initReader(Object receiver, Object argument) {
        // Slot 0, type (Object, Object) void; process uses it to set up the first reader with the
        // constant p.f.
        CallSiteLinkage linker = CallSiteLinkage.cells.get(0);
        if (linker == null) {
            try {
                // If two threads link at the same moment, keep stores only the first result, and
                // both threads continue with it.
                linker = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A failed link is stored in the slot, so every later call rethrows the same error
                // without trying to link again.
                linker = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable t) {
            // pass rethrows the target's throwable unchanged, checked exceptions included.
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 1 holds the bootstrap handle itself: a static method of ClassDumper with the (Lookup,
     * String, MethodType, String) Object signature. Every helper's site call starts from this
     * handle.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linker = CallSiteLinkage.cells.get(1);
        if (linker == null) {
            try {
                // The lookup runs with this class's own Lookup, so it can find a private static
                // method.
                linker = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(ClassDumper.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException re) {
                // A reflective failure is turned into a matching LinkageError by failure and
                // cached like any other link error.
                linker = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(re));
            } catch (LinkageError error) {
                linker = CallSiteLinkage.keep(1, null, error);
            }
        }
        // Throws the cached error when the lookup failed, on this call and on every later one.
        return (MethodHandle) linker.get();
    }

    /**
     * Matches the parameter and return types of bootstrap, so the handle found in slot 1 is that
     * shape.
     */
    private static MethodType bootstrapType() {
        Class<?>[] types = new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, types);
    }

    /**
     * (Object, Object) void, shared by the reader setup and attach helpers.
     */
    private static MethodType voidPairType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Slot 2, type (Object) int; process calls it on the first reader and ignores the result.
     */
    private static int countClasses(Object receiver) {
        CallSiteLinkage linker = CallSiteLinkage.cells.get(2);
        if (linker == null) {
            try {
                linker = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linker = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * (Object) int, the site type used by the counting, length, offset and value helpers
     * throughout the class.
     */
    private static MethodType intObjectType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 3, the same shape as initReader; process uses it to set up the second reader with p.f.
     */
    private static void initSecond(Object receiver, Object argument) {
        CallSiteLinkage linker = CallSiteLinkage.cells.get(3);
        if (linker == null) {
            try {
                linker = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linker = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 4, (Object, Object) void; process passes the second reader and this dumper, and does so
     * before countMembers runs.
     */
    private static void attachDumper(Object receiver, Object argument) {
        CallSiteLinkage linker = CallSiteLinkage.cells.get(4);
        if (linker == null) {
            try {
                linker = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linker = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 5, (Object) int; the last step of process, run on the second reader after the dumper is
     * attached. Its result is ignored.
     */
    private static int countMembers(Object receiver) {
        CallSiteLinkage linker = CallSiteLinkage.cells.get(5);
        if (linker == null) {
            try {
                linker = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linker = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(receiver);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 6, (Object, Object) boolean; shouldDump passes the filter first and the member name
     * second.
     */
    private static boolean matchesFilter(Object filter, Object name) {
        CallSiteLinkage linker = CallSiteLinkage.cells.get(6);
        if (linker == null) {
            try {
                linker = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linker = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(filter, name);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * (Object, Object) boolean; only matchesFilter links with this type.
     */
    private static MethodType booleanPairType() {
        return MethodType.methodType(boolean.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Slot 7, (Object, int) int; the header printer treats a negative result as the char not being
     * present.
     */
    private static int indexOfChar(Object str, int ch) {
        CallSiteLinkage linker = CallSiteLinkage.cells.get(7);
        if (linker == null) {
            try {
                linker = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linker = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(str, ch);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * (Object, int) int, shared by indexOfChar, argAt, indexFor, argValueAt and itemAt.
     */
    private static MethodType intIntType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class, int.class});
    }

    protected boolean enabled;

    /*
     * Each call-site method below links its dynamic call site on first use, caches the
     * result (or the linkage error) under its slot number, and then invokes its target.
     */
    private static String toText(Object value) {
        // Slot 8, (Object) String; turns the finished header builder from a(slice, offset, hint,
        // text) into the string that is printed.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /** @return {@code (String)Object} */
    private static MethodType stringType() {
        // Shared by the helpers that turn a builder, a buffer, a source or an instruction into
        // printed text.
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 9; receives the builder returned by appendMiddle together with the member text. This is
     * the last step of the header chain before toText.
     */
    private static StringBuilder appendDetail(Object value, Object text) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(value, text);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /** @return {@code (StringBuilder)Object, Object} */
    private static MethodType stringBuilderType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 10; receives the builder after appendValue and a fixed label, and its result goes to
     * appendDetail.
     */
    private static StringBuilder appendMiddle(Object value, Object text) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(value, text);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 11; takes the builder from appendBegin and the hint, so the hint comes right after the
     * leading label.
     */
    private static StringBuilder appendValue(Object value, Object text) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(value, text);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 12; starts the header chain from a fresh StringBuilder and a leading label.
     */
    private static StringBuilder appendBegin(Object value, Object text) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(value, text);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 13, (Object) h; gives dumpCode the context that the code bytes are taken from and that
     * decodeAt reads each instruction from.
     */
    private static com.android.dx.a.b.h handleOf(Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(13,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", translatorType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            return (com.android.dx.a.b.h) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /** @return {@code (Translator)Object} */
    private static MethodType translatorType() {
        // Shared by handleOf and rawBytesOf, which both return an h.
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.a.b.h.class, parameters);
    }

    /**
     * Slot 14, (Object) e; gives dumpCode the byte slice that all of its block, gap and trailer
     * offsets refer to.
     */
    private static com.android.dx.f.e sliceOf(Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(14,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteSliceType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(14, null, error);
            }
        }
        try {
            return (com.android.dx.f.e) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /** @return {@code (com.android.dx.f.e)Object} */
    private static MethodType byteSliceType() {
        // Shared by sliceOf and bytesSlice.
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.f.e.class, parameters);
    }

    /**
     * Slot 15, (Object) d; the object dumpCode counts with countCodeAt and reads by index with
     * rangeAt.
     */
    private static com.android.dx.a.b.d graphOf(Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(15,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", flowType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(15, null, error);
            }
        }
        try {
            return (com.android.dx.a.b.d) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /** @return {@code (FlowResult)Object} */
    private static MethodType flowType() {
        // Only graphOf links with this type.
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.a.b.d.class, parameters);
    }

    /**
     * Slot 16; dumpCode uses this int as the exclusive upper bound of its block indexes.
     */
    private static int countCodeAt(Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(16,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 17, (Object, int) c; returns the range at a block index from 0 up to countCodeAt minus
     * one. That range supplies the start, end, code value, arguments and handlers.
     */
    private static com.android.dx.a.b.c rangeAt(Object value, int number) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(17,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexRangeType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            return (com.android.dx.a.b.c) ((CallSite) linkage.get()).getTarget().invokeExact(value, number);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /** @return {@code (IndexRange)Object, int} */
    private static MethodType indexRangeType() {
        // Only rangeAt links with this type.
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.a.b.c.class, parameters);
    }

    /**
     * Slot 18; the block start offset, where the block header is written and where a gap ends.
     */
    private static int startOfRange(Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(18,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 19; the exclusive block end. Decoding stops once pos reaches it, and the argument and
     * handler lines are written there.
     */
    private static int endOfRange(Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(19,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 20; finishes the gap builder into the text of the line that covers the bytes between
     * two blocks.
     */
    private static String gapText(Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(20,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 21; the outermost append in the gap chain, which adds the text of blockStart to the
     * builder from appendStart.
     */
    private static StringBuilder appendGapEnd(Object value, Object text) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(21,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(21, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(value, text);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 22; adds a fixed label after the lastEnd text in the gap chain.
     */
    private static StringBuilder appendStart(Object value, Object text) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(22,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(22, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(value, text);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }


    protected boolean c;

    /*
     * Each site$ helper links its call site once, caches it (or the linkage error) in its own
     * slot of CallSiteLinkage.cells, and then invokes the cached target.
     */
    private static StringBuilder appendSpace(Object first, Object second) {
        // Slot 23; adds the text of lastEnd after the opening gap label.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(23, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(23, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 24; starts the gap chain from a fresh builder and a leading label.
     */
    private static StringBuilder appendGapStart(Object first, Object second) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(24, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(24, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 25, (int) String; text for lastEnd, the first byte of a gap.
     */
    private static String rangeText(int value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(25, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /** Call site type {@code (int) -> String}. */
    private static MethodType type$11() {
        // Shared by every helper that formats a single int, such as offsets, code values, labels
        // and indexes.
        Class<?>[] parameters = new Class<?>[1];
        parameters[0] = int.class;
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 26; text for blockStart, the end of a gap.
     */
    private static String offsetText(int value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(26, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 27; finishes the block header builder into the string written at blockStart.
     */
    private static String finishText(Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(27,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 28; the last append of the block header, which adds the text of blockEnd.
     */
    private static StringBuilder appendEnd(Object first, Object second) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(28, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(28, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 29; adds a fixed label between the block start text and the block end text.
     */
    private static StringBuilder appendOpen(Object first, Object second) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(29, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(29, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 30; adds the block start text after the label that follows the code value.
     */
    private static StringBuilder appendDash(Object first, Object second) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(30, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(30, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 31; adds a fixed label right after the text of the code value.
     */
    private static StringBuilder appendTail(Object first, Object second) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(31, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 32; adds the text of the range's code value after the opening label.
     */
    private static StringBuilder appendNumber(Object first, Object second) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(32, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(32, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 33; starts the block header chain from a fresh builder and a leading label.
     */
    private static StringBuilder appendLabel(Object first, Object second) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(33, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(33, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 34, (int) String; formats the value from codeOf for the block header.
     */
    private static String hexText(int value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(34, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 35, (Object) int; the range's code value shown in the block header.
     */
    private static int codeOf(Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(35,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(35, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 36; text for blockStart inside the block header.
     */
    private static String labelText(int value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(36, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 37; text for blockEnd inside the block header.
     */
    private static String countText(int value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(37, CallSiteLinkage
                        .site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(37, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }


    // Each site$N links its call site lazily in its own cell; a link failure is kept and rethrown on use.
    private static int decodeAt(Object p0, int p1, Object p2) {
        // Slot 38, (Object, int, Object) int; called with the context, pos and the linker, and its
        // int is the step that dumpCode adds to pos.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(38,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(38, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Only decodeAt links with this type.
     */
    private static MethodType type$12() {
        Class<?>[] parameters = {Object.class, int.class, Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 39, (Object, int) void; called with the linker and the start of each decoded
     * instruction.
     */
    private static void advance(Object p0, int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(39,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(39, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Only advance links with this type.
     */
    private static MethodType type$13() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 40, (Object) p; the argument list of a range, sized with sizeOfArgs and read with
     * argAt.
     */
    private static com.android.dx.f.p argsOf(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(40,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(40, null, error);
            }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Shared by argsOf and flagsOf, which both return a p.
     */
    private static MethodType type$14() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.f.p.class, parameters);
    }

    /**
     * Slot 41; the number of arguments. Zero makes dumpCode write a single placeholder line
     * instead of argument lines.
     */
    private static int sizeOfArgs(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(41,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(41, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 42, (Object, int) int; the argument value at an index from 0 up to sizeOfArgs minus
     * one.
     */
    private static int argAt(Object p0, int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(42,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(42, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 43; finishes the argument builder into the line written at blockEnd.
     */
    private static String finishArg(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(43,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(43, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 44; adds the argument's label text after the opening label.
     */
    private static StringBuilder appendArg(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(44,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(44, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 45; starts each argument line from a fresh builder and a leading label.
     */
    private static StringBuilder startArg(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(45,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(45, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 46, (int) String; the label text for one argument value.
     */
    private static String argLabel(int p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(46,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(46, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 47, (Object) e of package a.b; the list that countHandlers counts and handlerAt reads.
     */
    private static com.android.dx.a.b.e handlersOf(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(47,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$15(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(47, null, error);
            }
        }
        try {
            return (com.android.dx.a.b.e) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Only handlersOf links with this type.
     */
    private static MethodType type$15() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.a.b.e.class, parameters);
    }

    /**
     * Slot 48; the number of entries, each printed as one line after the arguments.
     */
    private static int countHandlers(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(48,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(48, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 49, (Object, int) f; the entry at an index from 0 up to countHandlers minus one.
     */
    private static com.android.dx.a.b.f handlerAt(Object p0, int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(49,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$16(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(49, null, error);
            }
        }
        try {
            return (com.android.dx.a.b.f) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Only handlerAt links with this type.
     */
    private static MethodType type$16() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.a.b.f.class, parameters);
    }

    /**
     * Slot 50, (Object) Source; the entry's source, which chooses the line prefix.
     */
    private static Source sourceOf(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(50,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(50, null, error);
            }
        }
        try {
            return (Source) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Only sourceOf links with this type.
     */
    private static MethodType type$17() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Source.class, parameters);
    }

    /**
     * Slot 51; prefix text for any source other than Source.NONE.
     */
    private static String sourceText(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(51,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(51, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 52; adds the entry's type text as the last part of the line.
     */
    private static StringBuilder appendColon(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(52,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(52, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 53; adds a fixed label after the prefix.
     */
    private static StringBuilder appendCatch(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(53,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(53, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    protected boolean optionEnabled;

    // Each call site below is linked once on first use and cached by its slot number;
    // a failed link is cached too and reported on every call.

    private static StringBuilder appendLead(Object sb, Object s) {
        // Slot 54; adds the source prefix after the opening label.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(54,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(54, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, s);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 55; starts each entry line from a fresh builder and a leading label.
     */
    private static StringBuilder appendBegin2(Object sb, Object s) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(55);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(55,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(55, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, s);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 56, (Object) String; finishes the entry builder into the line written at blockEnd.
     */
    private static String appendType(Object i) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(56);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(56,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(56, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 57, (int) String; text for the int that typeName returns.
     */
    private static String catchText(int i) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(57);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(57,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(57, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 58, (Object) int; an int taken from the entry and formatted by catchText.
     */
    private static int typeName(Object i) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(58);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(58,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(58, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 59; the code length that bounds the trailing range after the last block.
     */
    private static int codeLength(Object i) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(59);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(59,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(59, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 60; finishes the trailer builder into the line for the bytes after the last block.
     */
    private static String finishLine(Object i) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(60);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(60,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(60, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 61; adds the code-length text as the last part of the trailer.
     */
    private static StringBuilder appendPrefix(Object sb, Object i) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(61);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(61,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(61, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, i);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 62; adds a fixed label between the two trailer offsets.
     */
    private static StringBuilder appendMidLabel(Object sb, Object s) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(62);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(62,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(62, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, s);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 63; adds the text of lastEnd after the opening trailer label.
     */
    private static StringBuilder appendStartValue(Object sb, Object col) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(63);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(63,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(63, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, col);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 64; starts the trailer chain from a fresh builder and a leading label.
     */
    private static StringBuilder appendBeginLabel(Object sb, Object col) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(64);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(64,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(64, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, col);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 65; text for lastEnd, where the trailing range begins.
     */
    private static String startText(int col) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(65);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(65,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(65, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(col);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 66; text for the code length, where the trailing range ends.
     */
    private static String endText(int x) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(66);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(66,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(66, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(x);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 67; turns the h from rawBytesOf into the slice over which dumpCallSite writes its
     * single output range.
     */
    private static com.android.dx.f.e bytesSlice(Object dh) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(67);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(67,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteSliceType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(67, null, error);
            }
        }
        try {
            return (com.android.dx.f.e) ((CallSite) linked.get()).getTarget().invokeExact(dh);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 68, (Object) h; the first step of dumpCallSite, applied to the site.
     */
    private static com.android.dx.a.b.h rawBytesOf(Object xlator) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(68);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(68,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", translatorType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(68, null, error);
            }
        }
        try {
            return (com.android.dx.a.b.h) ((CallSite) linked.get()).getTarget().invokeExact(xlator);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 69, (Object, Object, Object) C; dumpCallSite passes the site, the flags constant and
     * the result of typesOf, and prints the returned body, rewritten first when rewrite is set.
     */
    private static com.android.dx.d.b.C resolveMethod(Object meth, Object fileIgnored, Object typeIgnored) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(69);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(69,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodTypeOf(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(69, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.C) ((CallSite) linked.get()).getTarget().invokeExact(meth, fileIgnored, typeIgnored);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }




    /**
     * Only resolveMethod links with this type.
     */
    static private MethodType   methodTypeOf()      {
        return MethodType.methodType(
                com.android.dx.d.b.C.class,
                Object.class,
                Object.class,
                Object.class);
    }
    /**
     * Slot 70, (Object) i; applied to the reader field, and its result is the third argument of
     * resolveMethod.
     */
    static private com.android.dx.a.e.i  typesOf(Object value)       {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(70);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(70, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                visitorType(),            ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(70, null, err);
            }
        }
        try {
            return
                    (com.android.dx.a.e.i)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Only typesOf links with this type.
     */
    static private MethodType   visitorType()       {
        return MethodType.methodType(
                com.android.dx.a.e.i.class, Object.class);
    }

    /**
     * Slot 71, (int) boolean; its result is passed to both readIndex and rewriteMethod, so both
     * see the same decision.
     */
    static private boolean      isRewriteNeeded(int index)      {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(71);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(71, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                flagType(),               ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(71, null, err);
            }
        }
        try {
            return
                    (boolean)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Only isRewriteNeeded links with this type.
     */
    static private MethodType   flagType()          {
        return MethodType.methodType(
                boolean.class, int.class);
    }

    /**
     * Slot 72; an int from the site that isRewriteNeeded decides on.
     */
    static private int          hintOf(Object value)       {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(72);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(72, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                intObjectType(),             ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(72, null, err);
            }
        }
        try {
            return
                    (int)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 73; takes the body, an index, the rewrite decision, a fixed true and the flags
     * constant, and returns the body that dumpCallSite prints.
     */
    static private com.android.dx.d.b.C       rewriteMethod(Object owner, int index, boolean firstFlag, boolean secondFlag, Object extra) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(73);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(73, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                methodBuildType(),        ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(73, null, err);
            }
        }
        try {
            return
                    (com.android.dx.d.b.C)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(owner, index, firstFlag, secondFlag, extra);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Only rewriteMethod links with this type; the five parameters follow its argument order.
     */
    static private MethodType   methodBuildType()   {
        return MethodType.methodType(
                com.android.dx.d.b.C.class,
                Object.class,
                int.class,
                boolean.class,
                boolean.class,
                Object.class);
    }

    /**
     * Slot 74, (Object) d of package d.b; read once per body for its index order and its per-index
     * data.
     */
    static private com.android.dx.d.b.d    blocksOf(Object value)         {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(74);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(74, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                blockListType(),          ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(74, null, err);
            }
        }
        try {
            return
                    (com.android.dx.d.b.d)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Only blocksOf links with this type.
     */
    static private MethodType   blockListType()     {
        return MethodType.methodType(
                com.android.dx.d.b.d.class, Object.class);
    }

    /**
     * Slot 75, (Object) int[]; the order in which dumpCallSite prints indexes.
     */
    static private int[]        indexesOf(Object value)        {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(75);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(75, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                indicesType(),            ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(75, null, err);
            }
        }
        try {
            return
                    (int[])
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Only indexesOf links with this type.
     */
    static private MethodType   indicesType()       {
        return MethodType.methodType(
                int[].class, Object.class);
    }

    /**
     * Slot 76, (Object, Object) StringBuffer; writes the header string into the method buffer
     * before any index.
     */
    static private StringBuffer writeHeader(Object target, Object argument)  {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(76);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(76, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                bufferType(),             ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(76, null, err);
            }
        }
        try {
            return
                    (StringBuffer)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(target, argument);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * (Object, Object) StringBuffer, shared by every helper that writes into the method buffer;
     * dumpCallSite ignores the returned buffer and keeps writing to methodBody.
     */
    static private MethodType   bufferType()        {
        return MethodType.methodType(
                StringBuffer.class,
                Object.class, Object.class);
    }

    /**
     * Slot 77; finishes the header builder into the string passed to writeHeader.
     */
    static private String       finishHeader(Object value)         {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(77);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(77, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                stringType(),             ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(77, null, err);
            }
        }
        try {
            return
                    (String)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Slot 78; the last append of the header, which adds a fixed label after the method label.
     */
    static private StringBuilder
            appendHeaderC(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(78);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(78, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                stringBuilderType(),             ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(78, null, err);
            }
        }
        try {
            return
                    (StringBuilder)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(target, argument);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 79; adds the method label after the opening label.
     */
    static private StringBuilder
            appendHeaderB(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(79);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(79, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                stringBuilderType(),             ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(79, null, err);
            }
        }
        try {
            return
                    (StringBuilder)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(target, argument);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 80; starts the header chain from a fresh builder and a fixed label.
     */
    static private StringBuilder
            appendHeaderA(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(80);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(80, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                stringBuilderType(),             ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(80, null, err);
            }
        }
        try {
            return
                    (StringBuilder)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(target, argument);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 81, (int) String; text for the int that nameOf returns.
     */
    static private String       methodLabel(int number) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(81);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(81, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                type$11(),                ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(81, null, err);
            }
        }
        try {
            return
                    (String)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(number);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 82, (Object) int; an int from the body that methodLabel turns into the header label.
     */
    static private int          nameOf(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(82);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(82, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                intObjectType(),             ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(82, null, err);
            }
        }
        try {
            return
                    (int)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 83, (Object, int) b; the per-index object that supplies the instructions, the item list
     * and the value to mark.
     */
    static private com.android.dx.d.b.b
            specFor(Object owner, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(83);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(83, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                specType(),               ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(83, null, err);
            }
        }
        try {
            return
                    (com.android.dx.d.b.b)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(owner, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /** @return {@code (com.android.dx.d.b.k)Object, int} */
    private static MethodType typeObjectIntToInsn() {
        // Only insnAt links with this type; touchInsn uses insnAtType, which has the same shape.
        return MethodType.methodType(com.android.dx.d.b.k.class, Object.class, int.class);
    }

    /**
     * Only specFor links with this type.
     */
    static private MethodType   specType()          {
        return MethodType.methodType(
                com.android.dx.d.b.b.class,
                Object.class, int.class);
    }

    /**
     * Slot 84, (Object, int) int; maps an index from indexesOf to the id that specFor takes.
     */
    static private int indexFor(Object owner, int ix) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(84);
        if (linked == null) {
            try {
                linked = CallSiteLinkage
                        .keep(84, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                intIntType(),            ""), null);
            } catch (LinkageError err) {
                linked = CallSiteLinkage.keep(84, null, err);
            }
        }
        try {
            return
                    (int)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(owner, ix);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }



    /**
     * Slot 85; writes a fixed label that opens each index line.
     */
    private static StringBuffer writeStart(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(85);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(85,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(85, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 86; writes the index text between the opening and closing labels.
     */
    private static StringBuffer writeIndexText(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(86);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(86,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(86, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 87, (int) String; text for an index from indexesOf.
     */
    private static String indexText(int p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(87);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(87,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(87, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 88; writes a fixed label that closes each index line.
     */
    private static StringBuffer writeEnd(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(88);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(88,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(88, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 89, (Object, int) IntStorage; the arguments for an index, read with countArgs and
     * argValueAt.
     */
    private static IntStorage argsAt(Object p0, int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(89);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(89,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", storageAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(89, null, error);
            }
        }
        try {
            return (IntStorage) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Only argsAt links with this type.
     */
    private static MethodType storageAtType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(IntStorage.class, parameters);
    }

    /**
     * Slot 90; the number of arguments. Zero writes no argument lines, unlike dumpCode, which
     * writes a placeholder.
     */
    private static int countArgs(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(90);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(90,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(90, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 91; writes the label that opens each argument.
     */
    private static StringBuffer writeArgStart(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(91);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(91,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(91, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 92; writes the argument text.
     */
    private static StringBuffer writeArgValue(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(92);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(92,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(92, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 93, (int) String; text for one argument value.
     */
    private static String argOf(int p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(93);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(93,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(93, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 94, (Object, int) int; the argument value at an index from 0 up to countArgs minus one.
     */
    private static int argValueAt(Object p0, int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(94);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(94,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(94, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 95; writes the label that closes each argument.
     */
    private static StringBuffer writeArgEnd(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(95);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(95,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(95, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 96, (Object) n; the instructions of one index, read with countInsns, touchInsn and
     * insnAt.
     */
    private static com.android.dx.d.b.n insnsOf(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(96);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(96,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bodyOfType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(96, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.n) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Only insnsOf links with this type.
     */
    private static MethodType bodyOfType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.n.class, parameters);
    }

    /**
     * Slot 97; the number of instructions, each written as one line.
     */
    private static int countInsns(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(97);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(97,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(97, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 98, (Object, int) k; called once per instruction before its text is written, and
     * dumpCallSite drops the result.
     */
    private static com.android.dx.d.b.k touchInsn(Object p0, int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(98);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(98,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", insnAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(98, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.k) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Only touchInsn links with this type.
     */
    private static MethodType insnAtType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.k.class, parameters);
    }

    /**
     * Slot 99; writes the label that opens each instruction line.
     */
    private static StringBuffer writeInsnStart(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(99);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(99,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(99, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 100; writes the instruction's text.
     */
    private static StringBuffer writeInsnValue(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(100);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(100,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(100, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }


  /** Lazily linked invokedynamic call sites, one cell per site; a link failure is kept and rethrown on use. */
  private static final class CallSiteLinkage {
    /**
     * Set when linking failed; get throws it, so value is never returned in that case.
     */
    final LinkageError error;
    /**
     * The linked object: a CallSite for the helpers, or the bootstrap MethodHandle for slot 1. It
     * is null when linking failed.
     */
    final Object value;

    /**
     * Maps a reflective failure onto a LinkageError. A cause that is already a LinkageError is
     * returned as it is. Otherwise IllegalAccessException gives IllegalAccessError,
     * NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError,
     * and anything else gives IncompatibleClassChangeError, each with the original message.
     */
    static LinkageError failure(ReflectiveOperationException erred) {
      if (erred.getCause() instanceof LinkageError) return (LinkageError) erred.getCause();
      LinkageError failure =
          new IncompatibleClassChangeError(erred.getMessage());
      if (erred instanceof IllegalAccessException) failure =
          new IllegalAccessError(erred.getMessage());
      if (erred instanceof NoSuchMethodException) failure =
          new NoSuchMethodError(erred.getMessage());
      if (erred instanceof NoSuchFieldException) failure =
          new NoSuchFieldError(erred.getMessage());
      // The new error's cause is the original's cause when there is one, and otherwise the
      // original exception itself.
      failure.initCause(null != erred.getCause() ? erred.getCause() : erred);
      return failure;
    }

    /**
     * Invokes a bootstrap that takes at least two parameters, the first being a Lookup, and passes
     * the result through an identity handle of the class in arguments[2], which converts the
     * result to that class. Any other handle shape gets a BootstrapMethodError. Errors pass
     * through unchanged, and other throwables are wrapped in a BootstrapMethodError.
     */
    static Object constant(MethodHandle mh, Object... arguments) {
      try {
        if (2 <= mh.type().parameterCount() && mh.type().parameterType(0) == MethodHandles.Lookup.class)
          return MethodHandles.identity((Class) arguments[2]).invoke(mh.invokeWithArguments(arguments));
        throw new BootstrapMethodError();
      } catch (Error erred) {
        throw erred;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /**
     * Runs the bootstrap with the given arguments, where arguments[2] is the expected MethodType,
     * and returns the result only if it is a CallSite whose target has exactly that type.
     */
    static Object site(MethodHandle mh, Object... arguments) {
      try {
        Object self = mh.invokeWithArguments(arguments);
        // The ClassCastException and WrongMethodTypeException thrown here are caught below and
        // come out wrapped in a BootstrapMethodError.
        if (!(self instanceof CallSite)) throw new ClassCastException();
        else if (!((CallSite) self).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
        else return self;
      } catch (Error erred) {
        // Errors, including a BootstrapMethodError from bootstrap, are rethrown unwrapped so that
        // the helpers' LinkageError handlers can cache them.
        throw erred;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /**
     * Stores a linkage only if the slot is still empty and returns whatever the slot holds
     * afterwards. A thread that loses the race therefore gets the winner's result, whether success
     * or failure.
     */
    static CallSiteLinkage keep(int index, Object value, LinkageError failure) {
      cells.compareAndSet(index, null, new CallSiteLinkage(value, failure));
      return cells.get(index);
    }

    /**
     * One slot per helper, numbered from 0 to 115. A new helper needs a number that no other
     * helper uses, and any number of 116 or more needs a larger array.
     */
    static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray(116);

    /** Rethrows any throwable unchecked. */
    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
      // The unchecked cast lets checked throwables escape without being declared. The declared
      // RuntimeException return value is never produced; it only lets callers write throw.
      throw (T) throwable;
    }

    /**
     * Throws the same stored error instance on every call after a failed link.
     */
    Object get() {
      if (null != this.error) throw this.error;
      else return this.value;
    }

    CallSiteLinkage(Object value, LinkageError failure) {
      this.value = value;
      this.error = failure;
    }
  }

  /**
   * Slot 108, (Object, int) int; an item of the list from flagsOf, at an index from 0 up to
   * poolSize minus one.
   */
  private static int itemAt(Object token, int index) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(108);
    if (null == self) try {
      self = CallSiteLinkage.keep(108, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          intIntType(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(108, null, failure);
    }
    try {
      return (int) ((CallSite) self.get()).getTarget().invokeExact(token, index);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 105; the number of items. Zero writes a single end label in place of item lines.
   */
  private static int poolSize(Object token) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(105);
    if (null == self) try {
      self = CallSiteLinkage.keep(105, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          intObjectType(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(105, null, failure);
    }
    try {
      return (int) ((CallSite) self.get()).getTarget().invokeExact(token);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 107; the value whose item line gets the extra mark when the list has more than one item.
   */
  private static int countOf(Object token) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(107);
    if (null == self) try {
      self = CallSiteLinkage.keep(107, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          intObjectType(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(107, null, failure);
    }
    try {
      return (int) ((CallSite) self.get()).getTarget().invokeExact(token);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 102, (Object, int) k; the instruction at an index, whose text insnText produces.
   */
  private static com.android.dx.d.b.k insnAt(Object token, int index) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(102);
    if (null == self) try {
      self = CallSiteLinkage.keep(102, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          typeObjectIntToInsn(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(102, null, failure);
    }
    try {
      return (com.android.dx.d.b.k) ((CallSite) self.get()).getTarget().invokeExact(token, index);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 103; writes the text that ends each instruction line.
   */
  private static StringBuffer appendBufTail(Object left, Object right) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(103);
    if (null == self) try {
      self = CallSiteLinkage.keep(103, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          bufferType(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(103, null, failure);
    }
    try {
      return (StringBuffer) ((CallSite) self.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 115, the highest slot number; turns the whole method buffer into the single string that
   * dumpCallSite prints.
   */
  private static String bufferText(Object token) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(115);
    if (null == self) try {
      self = CallSiteLinkage.keep(115, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          stringType(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(115, null, failure);
    }
    try {
      return (String) ((CallSite) self.get()).getTarget().invokeExact(token);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 101; text for one instruction from insnAt.
   */
  private static String insnText(Object token) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(101);
    if (null == self) try {
      self = CallSiteLinkage.keep(101, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          stringType(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(101, null, failure);
    }
    try {
      return (String) ((CallSite) self.get()).getTarget().invokeExact(token);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 111, (int) String; text for one item value.
   */
  private static String itemText(int token) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(111);
    if (null == self) try {
      self = CallSiteLinkage.keep(111, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          type$11(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(111, null, failure);
    }
    try {
      return (String) ((CallSite) self.get()).getTarget().invokeExact(token);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 114; the byte count of the final output range, taken from the slice built by bytesSlice.
   */
  private static int lengthOf(Object token) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(114);
    if (null == self) try {
      self = CallSiteLinkage.keep(114, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          intObjectType(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(114, null, failure);
    }
    try {
      return (int) ((CallSite) self.get()).getTarget().invokeExact(token);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 106; writes the end label used when an index has no items.
   */
  private static StringBuffer appendBufEnd(Object left, Object right) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(106);
    if (null == self) try {
      self = CallSiteLinkage.keep(106, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          bufferType(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(106, null, failure);
    }
    try {
      return (StringBuffer) ((CallSite) self.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 109; writes the label that opens each item line.
   */
  private static StringBuffer appendBufPart(Object left, Object right) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(109);
    if (null == self) try {
      self = CallSiteLinkage.keep(109, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          bufferType(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(109, null, failure);
    }
    try {
      return (StringBuffer) ((CallSite) self.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 110; writes the item text.
   */
  private static StringBuffer appendBufItem(Object left, Object right) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(110);
    if (null == self) try {
      self = CallSiteLinkage.keep(110, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          bufferType(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(110, null, failure);
    }
    try {
      return (StringBuffer) ((CallSite) self.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 112; writes the mark after the item that equals countOf's value.
   */
  private static StringBuffer appendBufMark(Object left, Object right) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(112);
    if (null == self) try {
      self = CallSiteLinkage.keep(112, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          bufferType(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(112, null, failure);
    }
    try {
      return (StringBuffer) ((CallSite) self.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 113; writes the text that ends each item line.
   */
  private static StringBuffer appendBufLine(Object left, Object right) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(113);
    if (null == self) try {
      self = CallSiteLinkage.keep(113, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          bufferType(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(113, null, failure);
    }
    try {
      return (StringBuffer) ((CallSite) self.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 104, (Object) p; the item list of one index, sized with poolSize and read with itemAt.
   */
  private static com.android.dx.f.p flagsOf(Object token) {
    CallSiteLinkage self = CallSiteLinkage.cells.get(104);
    if (null == self) try {
      self = CallSiteLinkage.keep(104, CallSiteLinkage.site(ClassDumper.bootstrapHandle(), MethodHandles.lookup(), "",
          type$14(), ""), null);
    } catch (LinkageError failure) {
      self = CallSiteLinkage.keep(104, null, failure);
    }
    try {
      return (com.android.dx.f.p) ((CallSite) self.get()).getTarget().invokeExact(token);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  protected boolean needVerboseellipses;

}
