package com.android.dx.command.dump;

import com.android.dx.callsite.CallSiteLinker;
import com.android.dx.analysis.callsite.ClassFileReader;
import com.android.dx.analysis.callsite.ParseOptions;
import com.android.dx.analysis.expr.ConstantExpression;
import com.android.dx.analysis.expr.Expression;
import com.android.dx.analysis.flow.CatchHandler;
import com.android.dx.analysis.flow.CatchHandlerList;
import com.android.dx.analysis.flow.Graph;
import com.android.dx.analysis.flow.IndexRange;
import com.android.dx.analysis.flow.InvokeSiteLinker;
import com.android.dx.analysis.flow.Translator;
import com.android.dx.collect.ByteSlice;
import com.android.dx.collect.IntStorage;
import com.android.dx.d.spec.BlockList;
import com.android.dx.d.spec.Body;
import com.android.dx.ir.spec.Flags;
import com.android.dx.d.spec.Method;
import com.android.dx.d.spec.RegisterSpecList;
import com.android.dx.callsite2.Source;

import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Pretty-printer for {@code .class} files.
 */
public class ClassDumper extends DumpFormatter {

    private boolean verbose;
    protected ClassFileReader reader;
    // while true, output of the superclass is suppressed
    protected boolean verbose2;
    private boolean first;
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
        super(in, out, filePath, args);
        this.verbose = verbose;
        this.reader = null;
        this.verbose2 = true;
        this.first = true;
        this.rewrite = args.rewrite;
    }

    public void process() {
        byte[] bytes = this.getBytes();
        final ByteSlice slice = new ByteSlice(bytes);

        this.reader = new ClassFileReader(slice, this.getSourceName(), this.isVerbose());
        this.initReader(reader, ParseOptions.KEEP);
        this.countClasses(reader);

        final ClassFileReader secondReader = new ClassFileReader(slice, this.getSourceName(), this.isVerbose());
        initSecond(secondReader, ParseOptions.KEEP);
        attachDumper(secondReader, this);
        this.countMembers(secondReader); // second parse pass for dump details
    }

    @Override
    public void indent(int indentAmt) {
        if (!verbose2) {
            super.indent(indentAmt);
        }
    }

    @Override
    public void writeInstruction(ByteSlice slice, int offset, int length, String humanHint) {
        if (!verbose2) {
            super.writeInstruction(slice, offset, length, humanHint);
        }
    }

    protected boolean shouldDump(String nameStr) {
        return this.args.filter == null || ClassDumper.matchesFilter(this.args.filter, nameStr);
    }

    @Override
    public void visitDetail(ByteSlice slice, int offset, String hint, String text) {
        if (ClassDumper.indexOfChar(text, '(') < 0) {
            return;
        }
        if (!shouldDump(hint)) {
            return;
        }

        this.setAddress(slice, offset);
        this.verbose2 = false;
        if (this.first) {
            first = false;
        } else {
            this.writeInstruction(slice, offset, 0, StringDecoder.decode(""));
        }
        StringBuilder header = ClassDumper.appendBegin(new StringBuilder(), StringDecoder.decode(""));
        header = ClassDumper.appendValue(header, hint);
        header = ClassDumper.appendMiddle(header, StringDecoder.decode(""));
        header = ClassDumper.appendDetail(header, text);
        String ss = ClassDumper.toText(header);
        this.writeInstruction(slice, offset, 0, ss);
        this.verbose2 = true;
    }

    @Override
    public void visitDetailWithValue(ByteSlice slice, int offset, String hint, String text, Expression expr) {
        if (!(expr instanceof ConstantExpression)) {
            return;
        }

        if (!shouldDump(hint)) {
            return;
        }

        if ((expr.flags() & 0x500) != 0) {
            return;
        }
        InvokeSiteLinker site = new InvokeSiteLinker((ConstantExpression) expr, reader, true, true);
        if (this.verbose) {
            this.dumpCallSite(site);
        } else {
            this.dumpCode(site);
        }
    }

    private void dumpCode(InvokeSiteLinker site) {
        Translator context = ClassDumper.handleOf(site);
        ByteSlice bytes = ClassDumper.sliceOf(context);
        Graph insns = ClassDumper.graphOf(site);
        int blockLength = ClassDumper.countCodeAt(insns);
        CallSiteLinker linker = new CallSiteLinker(bytes, this);
        this.setAddress(bytes, 0);
        this.verbose2 = false;

        int lastEnd = 0;
        for (int block = 0; block < blockLength; ++block) {
            IndexRange r = ClassDumper.rangeAt(insns, block);
            int blockStart = ClassDumper.startOfRange(r);
            int blockEnd = ClassDumper.endOfRange(r);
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
                this.writeInstruction(bytes,
                        lastEnd,
                        blockStart - lastEnd,
                        opcode);
            }

            String s = ClassDumper.finishText(
                    ClassDumper.appendEnd(
                            ClassDumper.appendOpen(
                                    ClassDumper.appendDash(
                                            ClassDumper.appendTail(
                                                    ClassDumper.appendNumber(
                                                            ClassDumper.appendLabel(new StringBuilder(), StringDecoder.decode("")),
                                                            ClassDumper.hexText(ClassDumper.codeOf(r))), StringDecoder.decode("")),
                                            ClassDumper.labelText(blockStart)), StringDecoder.decode("")), ClassDumper.countText(blockEnd)));

            this.writeInstruction(bytes,
                    blockStart,
                    0,
                    s);

            this.indent(+1);
            for (int pos = blockStart; pos < blockEnd; ) {
                int len = ClassDumper.decodeAt(context, pos, linker);
                ClassDumper.advance(linker, pos);
                pos += len;
            }

            IntStorage argList = ClassDumper.argsOf(r);
            int argCount = ClassDumper.sizeOfArgs(argList);
            if (argCount == 0) {
                this.writeInstruction(bytes, blockEnd, 0, StringDecoder.decode(""));
            } else {
                for (int k = 0; k < argCount; k++) {
                    int argValue = argAt(argList, k);
                    this.writeInstruction(bytes, blockEnd, 0,
                            ClassDumper.finishArg(ClassDumper.appendArg(
                                    ClassDumper.startArg(
                                            new StringBuilder(),
                                            StringDecoder.decode("")),
                                    ClassDumper.argLabel(argValue))));
                }
            }

            CatchHandlerList handlers = ClassDumper.handlersOf(r);
            int read = ClassDumper.countHandlers(handlers);
            for (int i = 0; i < read; ++i) {
                CatchHandler handler = ClassDumper.handlerAt(handlers, i);
                Source source = ClassDumper.sourceOf(handler);
                String prefix = source == Source.NONE
                        ? StringDecoder.decode("")
                        : ClassDumper.sourceText(source);
                this.writeInstruction(bytes, blockEnd, 0,
                        ClassDumper.appendType(ClassDumper.appendColon(
                                ClassDumper.appendCatch(
                                        ClassDumper.appendLead(
                                                ClassDumper.appendBegin2(
                                                        new StringBuilder(),
                                                        StringDecoder.decode("")), prefix),
                                        StringDecoder.decode("")), ClassDumper.catchText(ClassDumper.typeName(handler)))));
            }
            this.indent(-1);
            lastEnd = blockEnd;
        } // each block

        int totalLength = this.codeLength(bytes);
        if (lastEnd < totalLength) {
            this.writeInstruction(bytes,
                    lastEnd,
                    totalLength - lastEnd,
                    ClassDumper.finishLine(
                            ClassDumper.appendPrefix(
                                    ClassDumper.appendMidLabel(
                                            ClassDumper.appendStartValue(
                                                    ClassDumper.appendBeginLabel(new StringBuilder(), StringDecoder.decode("")), ClassDumper.startText(lastEnd)),
                                            StringDecoder.decode("")), ClassDumper.endText(totalLength))));
        }

        this.verbose2 = true;
    }

    private void dumpCallSite(InvokeSiteLinker site) {
        Flags flags = Flags.DEFAULT;

        ByteSlice bytes = ClassDumper.bytesSlice(ClassDumper.rawBytesOf(site));
        Method body = ClassDumper.resolveMethod(site, flags, ClassDumper.typesOf(reader));
        StringBuffer methodBody = new StringBuffer(2000);

        if (this.rewrite) {
            boolean rewriteNeeded = ClassDumper.isRewriteNeeded(ClassDumper.hintOf(site));
            body = ClassDumper.rewriteMethod(body, this.paramWidth(site, rewriteNeeded), rewriteNeeded, true, flags);
        }

        BlockList blocks = ClassDumper.blocksOf(body);
        int[] indexes = (int[]) ClassDumper.indexesOf(blocks);

        StringBuilder sb = new StringBuilder();
        sb = ClassDumper.appendHeaderA(sb, StringDecoder.decode(""));
        sb = ClassDumper.appendHeaderB(sb, ClassDumper.methodLabel(ClassDumper.nameOf(body)));
        sb = ClassDumper.appendHeaderC(sb, StringDecoder.decode(""));
        String name = ClassDumper.finishHeader(sb);

        ClassDumper.writeHeader(methodBody, name);

        for (int index : indexes) {
            int id = indexFor(blocks, index);
            RegisterSpecList registers = specFor(blocks, id);

            ClassDumper.writeStart(methodBody, StringDecoder.decode(""));
            String indexString = indexText(index);
            ClassDumper.writeIndexText(methodBody, indexString);
            ClassDumper.writeEnd(methodBody, StringDecoder.decode(""));

            IntStorage argList = argsAt(body, index);
            for (int i = 0, limit = ClassDumper.countArgs(argList); i < limit; ++i) {
                ClassDumper.writeArgStart(methodBody, StringDecoder.decode(""));
                ClassDumper.writeArgValue(methodBody, ClassDumper.argOf(ClassDumper.argValueAt(argList, i)));
                ClassDumper.writeArgEnd(methodBody, StringDecoder.decode(""));
            }
            Body insns = insnsOf(registers);
            for (int i = 0, limit = countInsns(insns); i < limit; ++i) {
                touchInsn(insns, i);
                ClassDumper.writeInsnStart(methodBody, StringDecoder.decode(""));
                ClassDumper.writeInsnValue(methodBody, ClassDumper.insnText(ClassDumper.insnAt(insns, i)));
                ClassDumper.appendBufTail(methodBody, StringDecoder.decode(""));
            }

            IntStorage cast = ClassDumper.flagsOf(registers);
            int count = ClassDumper.poolSize(cast);
            if (count == 0) {
                ClassDumper.appendBufEnd(methodBody, StringDecoder.decode(""));
            } else {
                int start = ClassDumper.countOf(registers);
                for (int i = 0; i < count; ++i) {
                    int value = ClassDumper.itemAt(cast, i);
                    ClassDumper.appendBufPart(methodBody, StringDecoder.decode(""));
                    ClassDumper.appendBufItem(methodBody, ClassDumper.itemText(value));
                    if (count != 1 && value == start) {
                        ClassDumper.appendBufMark(methodBody, StringDecoder.decode(""));
                    }
                    ClassDumper.appendBufLine(methodBody, StringDecoder.decode(""));
                }
            }
        }

        this.verbose2 = false;
        this.setAddress(bytes, 0);
        this.writeInstruction(bytes, 0, ClassDumper.lengthOf(bytes), ClassDumper.bufferText(methodBody));
        this.verbose2 = true;
    }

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
            key[0] = (tmp[1] << 16) | tmp[0];
            key[1] = (tmp[3] << 16) | tmp[2];
            key[2] = (tmp[5] << 16) | tmp[4];
            key[3] = (tmp[7] << 16) | tmp[6];
            char[] chars = args.toCharArray();
            for (int i = 0, length = chars.length; i < length; ++i) {
                if (i % 8 == 0) {
                    for (int r = 0; r <= 47; ++r) {
                        a += (b + (key[r % 4] + r) + ((b << 6) ^ (b >> 8)));
                        b += (a + (key[r % 4] + r) + ((a << 6) ^ (a >> 8)));
                        c += (d + (key[r % 4] + r) + ((d << 6) ^ (d >> 8)));
                        d += (c + (key[r % 4] + r) + ((c << 6) ^ (c >> 8)));
                    }
                }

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
            Class cls = Class.forName(new String(chars, 2, chars[1]));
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
            mh = mh.asType(type);
            suc = true;
        } catch (Exception x) {
        }
        if (!suc) {
            throw new BootstrapMethodError();
        }
        return new ConstantCallSite(mh);
    }

    // Invokes a dynamically linked call site; the link result is cached per site.
    private static void initReader(Object receiver, Object argument) {
        CallSiteLinkage linker = CallSiteLinkage.cells.get(0);
        if (linker == null) {
            try {
                linker = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linker = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linker = CallSiteLinkage.cells.get(1);
        if (linker == null) {
            try {
                linker = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(ClassDumper.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException re) {
                linker = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(re));
            } catch (LinkageError error) {
                linker = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linker.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] types = new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, types);
    }

    private static MethodType voidPairType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class});
    }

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

    private static MethodType intObjectType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }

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

    private static MethodType booleanPairType() {
        return MethodType.methodType(boolean.class, new Class<?>[]{Object.class, Object.class});
    }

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

    private static MethodType intIntType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class, int.class});
    }
}
