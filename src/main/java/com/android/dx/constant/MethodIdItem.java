/*
 * Serializes one item as a single kind byte followed by an encoded body. Every helper call goes
 * through a lazily linked call site: each wrapper keeps its own slot in a shared atomic array,
 * binds once through a bootstrap method that decodes a target description from a string, and
 * reuses the cached result afterwards. The calls happen in this order. The constructor calls
 * writeTo, which builds encodedMethod and registers the key with the writer. Then encodeTo caches
 * the body bytes and sets the write size. Finally writeContents emits the kind byte and then
 * either the cached bytes or a fresh annotated encoding.
 */
package com.android.dx.constant;

import com.android.dx.collect.AnnotatedOutput;
import com.android.dx.collect.ByteArrayAnnotatedOutput;
import com.android.dx.keys.AnnotationSet;
import com.android.dx.keys.KeyPair;
import com.android.dx.model.keys.MethodKind;
import com.android.dx.callsite2.Source;
import com.android.dx.callsite2.Utf8Constant;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Item holding an annotation, written as a kind byte followed by the encoded annotation.
 */
public final class MethodIdItem extends OffsetItem {
    /**
     * Byte values written as the kind prefix. writeContents maps MethodKind.STATIC to NONE (0),
     * DIRECT to STATIC (1) and VIRTUAL to INSTANCE (2). DEFAULT_KIND (1) is used only as the first
     * superclass constructor argument.
     */
    private static final int NONE = 0,
        STATIC = 1,
        INSTANCE = 2,
        DEFAULT_KIND = 1;

    /**
     * One shared instance, passed to sortItems on every sort call regardless of caller.
     */
    private static final nodes SORTER = new nodes();

    /**
     * Sorts the given items.
     *
     * @param array   the items to sort
     */
    public static void sort(MethodIdItem[] array) {
        // The array and SORTER go unchanged to the target bound in call-site slot 0, so the
        // resulting order is whatever that target applies.
        sortItems(array, SORTER);
    }

    /**
     * The key that identity and output depend on: hashCode, compareTo0, toHuman, writeTo,
     * encodeTo, dumpTo and writeContents all read it. It is final, and the constructor rejects
     * null.
     */
    private final AnnotationSet methodId;

    /**
     * Built by writeTo from the writer's pool and the key's source. It is null only until the
     * constructor's writeTo call returns.
     */
    private EncodedMethod encodedMethod;
    /**
     * Body bytes without the kind prefix. They stay null until encodeTo runs, and non-verbose
     * writeContents writes them as they are, so encodeTo must run before that.
     */
    private byte[] encodedBytes;

    public MethodIdItem(AnnotationSet methodId, DexWriter dexWriter) {
        // The superclass constructor runs before the null check below, so a null methodId still
        // passes through OffsetItem set-up before failing.
        super(DEFAULT_KIND, -1);

        // Rejected early so that the writeTo call below and every later use receive a non-null
        // key.
        if (methodId == null) {
            throw new NullPointerException(N$Q.x(""));
        }

        this.methodId = methodId;
        encodedMethod = null;
        encodedBytes = null;
        // writeTo runs inside the constructor, so creating an item already calls registerMethodId
        // with this writer. The assignments above must come first because writeTo reads methodId.
        writeTo(dexWriter);
    }

    /**
     * Every instance reports the same constant type, whatever methodId holds.
     */
    @Override
    public ConstType getOperand() {
        return ConstType.ANNOTATION_ITEM;
    }

    /**
     * Depends only on methodId, the same field compareTo0 compares, so hashing and ordering look
     * at the same data.
     */
    @Override public int hashCode() {
        return hashOf(methodId);
    }

    /**
     * The other item is assumed to be a MethodIdItem; any other OffsetItem subclass fails the cast
     * with ClassCastException. The ordering itself comes from compareIds on the two keys.
     */
    @Override protected int compareTo0(OffsetItem other) {
        MethodIdItem otherMethodId = (MethodIdItem) other;
        return compareIds(methodId, otherMethodId.methodId);
    }

    /**
     * The readable form is taken entirely from the key through call-site slot 4.
     */
    @Override public String toHuman() {
        return nameOf(methodId);
    }

    /**
     * Runs two steps in order: first build encodedMethod from the writer's method-id pool and the
     * key's source, then register the key with the writer. A second call rebuilds encodedMethod
     * and registers again.
     */
    @Override
    public void writeTo(DexWriter dexWriter) {
        encodedMethod = createEncoded(methodIdsOf(dexWriter), sourceOf(methodId));
        registerMethodId(dexWriter, methodId);
    }

    /**
     * Encodes the body into a scratch buffer with annotation off and caches the resulting bytes.
     * It then sets the write size one larger than the body to leave room for the kind byte. For
     * example, a 12-byte body gives a write size of 13.
     */
    @Override
    protected void encodeTo(AlignedItem file, int offset) {
        ByteArrayAnnotatedOutput out = new ByteArrayAnnotatedOutput();

        // The writer is taken from the enclosing file rather than the one given to the
        // constructor; false turns annotation off for this pass.
        encodeMethod(new ValueEncoder(dexWriterOf(file), out), methodId, false);
        encodedBytes = toBytes(out);
        // The extra 1 is the kind byte that writeContents emits before the body. Without it, the
        // declared size would be one short of the bytes actually written.
        setWriteSize(encodedBytes.length + 1);
    }

    /**
     * Emits readable lines, each with width 0: one for the kind, one for the source, then one per
     * entry of the key. Each line is built innermost first: indent, then a label, then the value,
     * and the result is turned into a String. When the key has no entries, only the first two
     * lines appear.
     */
    public void dumpTo(AnnotatedOutput out, String indent) {
        out.annotate(0, toText(appendKindName(appendKindLabel(appendIndent(new StringBuilder(), indent),
                N$Q.x("")), kindName(kindOf(methodId)))));
        out.annotate(0, sourceLine(appendSourceName(appendSourceLabel(appendSourceIndent(new StringBuilder(), indent),
                N$Q.x("")), sourceName(annotatedSourceOf(methodId)))));
        // Entries are cast to KeyPair, so any other element type fails with ClassCastException at
        // that element, after the earlier lines have already been annotated.
        for (Object entry : entriesOf(methodId)) {
            KeyPair keyPair = (KeyPair) entry;
            // Each pair gives its key text and its constant's text, and both go on one line after
            // the indent and the entry label.
            Utf8Constant key = utf8Of(keyPair);
            com.android.dx.callsite2.Constant keyConstant = constantOf(keyPair);

            out.annotate(0, entryLine(appendConstText(appendEntryLabel(appendKeyText(appendEntryIndent(new StringBuilder(), indent),
                    utf8Text(key)), N$Q.x("")), constText(keyConstant))));
        }
    }

    /**
     * Writes the kind byte first and then the body, adding an offset line and a kind line before
     * them when the output is verbose. The body comes from a fresh annotated encoding in verbose
     * mode and from the bytes cached by encodeTo otherwise.
     */
    @Override
    protected void writeContents(DexWriter dexWriter, AnnotatedOutput out) {
        // This one flag decides both whether annotation lines are added and how the body is
        // produced further down.
        boolean annotates = out.isVerbose();
        // Read through slot 34, separate from the kindOf wrapper that dumpTo uses through slot 17.
        MethodKind kind = writtenKindOf(methodId);

        if (annotates) {
            // The offset line gets width 0 and the kind line width 1, the same count as the single
            // kind byte written next.
            out.annotate(0, offsetLine(appendOffsetLabel(appendOffset(new StringBuilder(), offsetString()),
                    Y$G.I(""))));
            out.annotate(1, kindLine(appendKind(appendKindLineLabel(new StringBuilder(),
                    Y$G.I("")),
                    kind)));
        }

        // For example, a DIRECT method writes byte 1 (the constant named STATIC) and a VIRTUAL one
        // writes 2; the enum case names and the constant names do not line up one-to-one.
        switch (kind) {
            case STATIC:
                out.writeByte(NONE);
                break;
            case DIRECT:
                out.writeByte(STATIC);
                break;
            case VIRTUAL:
                out.writeByte(INSTANCE);
                break;
            // Any other MethodKind stops here with RuntimeException; in verbose mode both
            // annotation lines are already written, but no byte is.
            default:
                throw new RuntimeException(Y$G.I(""));
        }

        // Verbose mode encodes again straight into out with annotation on, so the encoder can
        // annotate as it writes. Otherwise the cached encodeTo bytes are written unchanged, which
        // requires encodeTo to have run first.
        if (annotates) {
            writeMethod(new ValueEncoder(dexWriter, out), methodId, true);
        } else {
            out.write(encodedBytes);
        }
    }


    /**
     * Bootstrap method whose signature matches bootstrapType. It turns id into an owner class
     * name, a method name and a descriptor, using characters of name as the key. It then finds the
     * method through the caller's lookup, adapts it to the requested type and returns a
     * ConstantCallSite. Any exception inside ends as BootstrapMethodError.
     */
    private static Object bootstrapLink(MethodHandles.Lookup lkp, String name, MethodType type, String id) {
        MethodHandle mh = null;
        ConstantCallSite cs = null;
        Exception ex0 = null;
        // The loop body runs exactly once: it either returns the call site or, after catching an
        // exception, reaches the throw at its end.
        while (true) {
            try {
                // The first eight characters of name form four 32-bit key words, with the
                // higher-indexed character in the upper half; for example, key[0] is name[1] << 16
                // | name[0]. A name shorter than eight characters throws here and ends as
                // BootstrapMethodError.
                char[] sb = name.toCharArray();
                int[] key = new int[]{sb[1] << 16 | sb[0], sb[3] << 16 | sb[2], sb[5] << 16 | sb[4], sb[7] << 16 | sb[6]};
                // The four state words start at zero and are never reset, so each eight-character
                // block of id is combined with newly mixed values that carry over from the
                // previous block.
                int d0 = 0, d1 = 0, d2 = 0, d3 = 0;
                char[] ds = id.toCharArray();
                // j is recomputed as i % 8 after each increment and starts at 0, so blocks begin
                // at i = 0, 8, 16 and so on, and a trailing partial block is handled too.
                for (int i = 0, j = 0, end = ds.length; i < end; i++, j = i % 8) {
                    // refill the key stream every eight characters
                    if (j == 0) {
                        // Runs 48 rounds, k from 0 to 47, that mix the pairs d0/d1 and d2/d3. Each
                        // round adds a shifted xor of the partner word plus key[k % 4] + k; int
                        // additions wrap silently on overflow.
                        for (int k = 0, len = 47; k <= len; k++) {
                            d1 += d0 + ((d0 << 6) ^ (d0 >> 8)) + (key[k % 4] + k);
                            d0 += d1 + ((d1 << 6) ^ (d1 >> 8)) + (key[k % 4] + k);
                            d3 += d2 + ((d2 << 6) ^ (d2 >> 8)) + (key[k % 4] + k);
                            d2 += d3 + ((d3 << 6) ^ (d3 >> 8)) + (key[k % 4] + k);
                        }
                    }
                    // A compound xor on a char keeps only the low 16 bits, so d1 and d3 contribute
                    // their low halves and d0 >> 16 and d2 >> 16 their upper halves. Positions 4
                    // to 7 reuse the same words as 0 to 3 because the state changes only at the
                    // start of a block.
                    switch (j) {
                        case 0:
                            ds[i] ^= d0 >> 16;
                            break;
                        case 1:
                            ds[i] ^= d1;
                            break;
                        case 2:
                            ds[i] ^= d2 >> 16;
                            break;
                        case 3:
                            ds[i] ^= d3;
                            break;
                        case 4:
                            ds[i] ^= d0 >> 16;
                            break;
                        case 5:
                            ds[i] ^= d1;
                            break;
                        case 6:
                            ds[i] ^= d2 >> 16;
                            break;
                        case 7:
                            ds[i] ^= d3;
                            break;
                    }
                }
                // In the decoded layout, ds[0] selects the lookup kind and ds[1] is the length of
                // the owner class name starting at index 2. For example, ds[1] = 5 places the
                // owner at indexes 2 to 6 and the method name's length at index 7.
                Class<?> owner = Class.forName(new String(ds, 2, ds[1]));
                // The value 184 selects findStatic; any other value selects findVirtual, and both
                // go through the caller's lookup and its access rules.
                switch (ds[0]) {
                    case 184:
                        // With owner length n and method name length m = ds[n + 2], the name spans
                        // n + 3 to n + m + 2 and the descriptor runs from n + m + 3 to the end.
                        // For example, n = 5 and m = 4 put the name at 8 to 11 and the descriptor
                        // from 12. The descriptor is resolved with this class's loader.
                        mh = lkp.findStatic(owner, new String(ds, ds[1] + 3, ds[ds[1] + 2]), MethodType.fromMethodDescriptorString(new String(ds, ds[1] + ds[ds[1] + 2] + 3, ds.length - (ds[1] + ds[ds[1] + 2] + 3)), MethodIdItem.class.getClassLoader()));
                        break;
                    default:
                        mh = lkp.findVirtual(owner, new String(ds, ds[1] + 3, ds[ds[1] + 2]), MethodType.fromMethodDescriptorString(new String(ds, ds[1] + ds[ds[1] + 2] + 3, ds.length - (ds[1] + ds[ds[1] + 2] + 3)), MethodIdItem.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call-site type; when no conversion exists
                // it throws WrongMethodTypeException, which the catch below turns into
                // BootstrapMethodError.
                mh = mh.asType(type);
                // A ConstantCallSite's target can never change, so each cached slot keeps the
                // method it first bound.
                cs = new ConstantCallSite(mh);
                return (Object) cs;
            } catch (Exception e0) {
                ex0 = e0;
            }
            // Reached only when the try block threw.
            throw new BootstrapMethodError();
        }
    }


    /**
     * Every wrapper below follows one pattern. It reads its own slot in CallLinkage.cells; when
     * the slot is empty, it binds a call site through bootstrapHandle and caches it, or caches the
     * LinkageError if binding failed. It then calls the target with invokeExact. This wrapper uses
     * slot 0 and runType.
     */
    private static void sortItems(Object[] p, Object nodes) {
        CallLinkage sortItemsChainedCallSite = CallLinkage.cells.get(0);
        // Null means the slot is not linked yet. Two threads may both bind on a first call, but
        // keep stores only the first result and both use it.
        if (sortItemsChainedCallSite == null) {
            try {
                sortItemsChainedCallSite = CallLinkage.keep(0, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", runType(), ""), null);
            } catch (LinkageError e) {
                // A failed link is cached too, so every later call rethrows the same error without
                // trying again.
                sortItemsChainedCallSite = CallLinkage.keep(0, null, e);
            }
        }
        // invokeExact needs the static argument and return types to equal runType exactly:
        // Object[] and Object, returning void. Changing this call without changing runType fails
        // at run time.
        try {
            ((CallSite) sortItemsChainedCallSite.get()).getTarget().invokeExact(p, nodes);
        } catch (Throwable t) {
            // rethrow throws t itself, checked or not. The throw keyword only satisfies the
            // compiler, because rethrow never returns normally.
            throw CallLinkage.rethrow(t);
        }
    }
    /**
     * Resolves a static method of this class whose signature is bootstrapType, the same as
     * bootstrapLink's, and caches it in slot 1. Every other wrapper binds through this handle, so
     * a failure here is cached and surfaces from all of them.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage bootstrapHandleHandler = CallLinkage.cells.get(1);
        if (bootstrapHandleHandler == null) {
            try {
                // Reflective failures become the matching LinkageError subclass so they fit the
                // cell's error field.
                bootstrapHandleHandler = CallLinkage.keep(1, MethodHandles.lookup().findStatic(MethodIdItem.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                bootstrapHandleHandler = CallLinkage.keep(1, null, CallLinkage.toLinkageError(e));
            } catch (LinkageError e) {
                bootstrapHandleHandler = CallLinkage.keep(1, null, e);
            }
        }
        // Throws the cached LinkageError instead of returning when resolution failed.
        return (MethodHandle) bootstrapHandleHandler.get();
    }
    /**
     * The parameter order is Lookup, String, MethodType, String, which is the order bind passes
     * its arguments in.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    /**
     * Used only by sortItems; the exact types here must match that wrapper's invokeExact call.
     */
    private static MethodType runType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object[].class, Object.class});
    }

    /**
     * Slot 2, typed by hashType. The target receives methodId as a plain Object.
     */
    private static int hashOf(Object p) {
        CallLinkage hashOfChainedCallSite = CallLinkage.cells.get(2);
        if (hashOfChainedCallSite == null) {
            try {
                hashOfChainedCallSite = CallLinkage.keep(2, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", hashType(), ""), null);
            } catch (LinkageError e) {
                hashOfChainedCallSite = CallLinkage.keep(2, null, e);
            }
        }
        try {
            // The (int) cast is part of the exact call type; casting to Integer or long instead
            // would not match hashType.
            return (int) ((CallSite) hashOfChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Shared by no other wrapper in this class.
     */
    private static MethodType hashType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 3. The result's sign decides the item order used by compareTo0.
     */
    private static int compareIds(Object p, Object methodId1) {
        CallLinkage compareIdsChainedCallSite = CallLinkage.cells.get(3);
        if (compareIdsChainedCallSite == null) {
            try {
                compareIdsChainedCallSite = CallLinkage.keep(3, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", compareType(), ""), null);
            } catch (LinkageError e) {
                compareIdsChainedCallSite = CallLinkage.keep(3, null, e);
            }
        }
        try {
            // Both operands are passed as Object, matching compareType, even though the callers
            // hold AnnotationSet values.
            return (int) ((CallSite) compareIdsChainedCallSite.get()).getTarget().invokeExact(p, methodId1);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static MethodType compareType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Slot 4, typed by stringType; toHuman is its only caller.
     */
    private static String nameOf(Object p) {
        CallLinkage nameOfChainedCallSite = CallLinkage.cells.get(4);
        if (nameOfChainedCallSite == null) {
            try {
                nameOfChainedCallSite = CallLinkage.keep(4, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                nameOfChainedCallSite = CallLinkage.keep(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) nameOfChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * (Object)String, shared by nameOf, toText, kindName, sourceLine, sourceName, entryLine,
     * utf8Text, constText, offsetLine and kindLine; each still keeps its own slot and call site.
     */
    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 5. Its result becomes encodedMethod in writeTo.
     */
    private static EncodedMethod createEncoded(Object p, Object methodId1) {
        CallLinkage createEncodedChainedCallSite = CallLinkage.cells.get(5);
        if (createEncodedChainedCallSite == null) {
            try {
                createEncodedChainedCallSite = CallLinkage.keep(5, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", encodedType(), ""), null);
            } catch (LinkageError e) {
                createEncodedChainedCallSite = CallLinkage.keep(5, null, e);
            }
        }
        try {
            // The cast to EncodedMethod must match encodedType's return type for invokeExact to
            // accept the call.
            return (EncodedMethod) ((CallSite) createEncodedChainedCallSite.get()).getTarget().invokeExact(p, methodId1);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static MethodType encodedType() {
        return MethodType.methodType(EncodedMethod.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Slot 6; writeTo passes the writer and uses the returned pool as the first argument of
     * createEncoded.
     */
    private static IndexedPool methodIdsOf(Object p) {
        CallLinkage methodIdsOfChainedCallSite = CallLinkage.cells.get(6);
        if (methodIdsOfChainedCallSite == null) {
            try {
                methodIdsOfChainedCallSite = CallLinkage.keep(6, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", poolType(), ""), null);
            } catch (LinkageError e) {
                methodIdsOfChainedCallSite = CallLinkage.keep(6, null, e);
            }
        }
        try {
            return (IndexedPool) ((CallSite) methodIdsOfChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static MethodType poolType() {
        return MethodType.methodType(IndexedPool.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 7, typed by sourceType, which annotatedSourceOf at slot 23 shares.
     */
    private static Source sourceOf(Object p) {
        CallLinkage sourceOfChainedCallSite = CallLinkage.cells.get(7);
        if (sourceOfChainedCallSite == null) {
            try {
                sourceOfChainedCallSite = CallLinkage.keep(7, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", sourceType(), ""), null);
            } catch (LinkageError e) {
                sourceOfChainedCallSite = CallLinkage.keep(7, null, e);
            }
        }
        try {
            return (Source) ((CallSite) sourceOfChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static MethodType sourceType() {
        return MethodType.methodType(Source.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 8, a void call that writeTo makes after encodedMethod has been built.
     */
    private static void registerMethodId(Object p, Object methodId1) {
        CallLinkage registerMethodIdChainedCallSite = CallLinkage.cells.get(8);
        if (registerMethodIdChainedCallSite == null) {
            try {
                registerMethodIdChainedCallSite = CallLinkage.keep(8, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", registerType(), ""), null);
            } catch (LinkageError e) {
                registerMethodIdChainedCallSite = CallLinkage.keep(8, null, e);
            }
        }
        // No result is read, so the void return in registerType must stay void for the exact
        // match.
        try {
            ((CallSite) registerMethodIdChainedCallSite.get()).getTarget().invokeExact(p, methodId1);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static MethodType registerType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Slot 9, typed by encodeType, which writeMethod at slot 42 shares; encodeTo calls it with
     * annotation off.
     */
    private static void encodeMethod(Object p, Object methodId1, boolean annotates) {
        CallLinkage encodeMethodChainedCallSite = CallLinkage.cells.get(9);
        if (encodeMethodChainedCallSite == null) {
            try {
                encodeMethodChainedCallSite = CallLinkage.keep(9, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", encodeType(), ""), null);
            } catch (LinkageError e) {
                encodeMethodChainedCallSite = CallLinkage.keep(9, null, e);
            }
        }
        // The boolean has to stay primitive here so the call matches encodeType's boolean
        // parameter exactly.
        try {
            ((CallSite) encodeMethodChainedCallSite.get()).getTarget().invokeExact(p, methodId1, annotates);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static MethodType encodeType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class, boolean.class});
    }

    /**
     * Slot 10; encodeTo takes the writer from the enclosing file through this call.
     */
    private static DexWriter dexWriterOf(Object p) {
        CallLinkage dexWriterOfChainedCallSite = CallLinkage.cells.get(10);
        if (dexWriterOfChainedCallSite == null) {
            try {
                dexWriterOfChainedCallSite = CallLinkage.keep(10, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", writerType(), ""), null);
            } catch (LinkageError e) {
                dexWriterOfChainedCallSite = CallLinkage.keep(10, null, e);
            }
        }
        try {
            return (DexWriter) ((CallSite) dexWriterOfChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static MethodType writerType() {
        return MethodType.methodType(DexWriter.class, new Class<?>[]{Object.class});
    }


    /**
     * Slot 11. The returned array becomes encodedBytes, and its length sets the write size.
     */
    private static byte[] toBytes(Object p) {
        CallLinkage toBytesChainedCallSite = CallLinkage.cells.get(11);
        if (toBytesChainedCallSite == null) {
            try {
                toBytesChainedCallSite = CallLinkage.keep(11, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", bytesType(), ""), null);
            } catch (LinkageError e) {
                toBytesChainedCallSite = CallLinkage.keep(11, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) toBytesChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static MethodType bytesType() {
        return MethodType.methodType(byte[].class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 12; it turns the finished kind line in dumpTo into a String.
     */
    private static String toText(Object p) {
        CallLinkage toTextChainedCallSite = CallLinkage.cells.get(12);
        if (toTextChainedCallSite == null) {
            try {
                toTextChainedCallSite = CallLinkage.keep(12, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                toTextChainedCallSite = CallLinkage.keep(12, null, e);
            }
        }
        try {
            return (String) ((CallSite) toTextChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 13, the outermost append of dumpTo's kind line; it adds kindName's text.
     */
    private static StringBuilder appendKindName(Object p, Object x) {
        CallLinkage appendKindNameChainedCallSite = CallLinkage.cells.get(13);
        if (appendKindNameChainedCallSite == null) {
            try {
                appendKindNameChainedCallSite = CallLinkage.keep(13, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                appendKindNameChainedCallSite = CallLinkage.keep(13, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendKindNameChainedCallSite.get()).getTarget().invokeExact(p, x);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * (Object, Object)StringBuilder, shared by the 14 append wrappers at slots 13 to 15, 19 to 21,
     * 28 to 31, 36, 37, 39 and 40.
     */
    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Slot 14, the middle append of the kind line, which adds the label.
     */
    private static StringBuilder appendKindLabel(Object p, Object x) {
        CallLinkage appendKindLabelChainedCallSite = CallLinkage.cells.get(14);
        if (appendKindLabelChainedCallSite == null) {
            try {
                appendKindLabelChainedCallSite = CallLinkage.keep(14, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                appendKindLabelChainedCallSite = CallLinkage.keep(14, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendKindLabelChainedCallSite.get()).getTarget().invokeExact(p, x);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 15, the first append of the kind line; it receives the fresh StringBuilder and the
     * indent.
     */
    private static StringBuilder appendIndent(Object p, Object x) {
        CallLinkage appendIndentChainedCallSite = CallLinkage.cells.get(15);
        if (appendIndentChainedCallSite == null) {
            try {
                appendIndentChainedCallSite = CallLinkage.keep(15, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                appendIndentChainedCallSite = CallLinkage.keep(15, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendIndentChainedCallSite.get()).getTarget().invokeExact(p, x);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 16. It converts kindOf's result to text for the kind line.
     */
    private static String kindName(Object p) {
        CallLinkage kindNameChainedCallSite = CallLinkage.cells.get(16);
        if (kindNameChainedCallSite == null) {
            try {
                kindNameChainedCallSite = CallLinkage.keep(16, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                kindNameChainedCallSite = CallLinkage.keep(16, null, e);
            }
        }
        try {
            return (String) ((CallSite) kindNameChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 17, typed by kindType, which writtenKindOf at slot 34 shares; only dumpTo uses this
     * one.
     */
    private static MethodKind kindOf(Object p) {
        CallLinkage kindOfChainedCallSite = CallLinkage.cells.get(17);
        if (kindOfChainedCallSite == null) {
            try {
                kindOfChainedCallSite = CallLinkage.keep(17, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", kindType(), ""), null);
            } catch (LinkageError e) {
                kindOfChainedCallSite = CallLinkage.keep(17, null, e);
            }
        }
        try {
            return (MethodKind) ((CallSite) kindOfChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Returns MethodKind, so the callers' casts and the switch in writeContents depend on that
     * return type.
     */
    private static MethodType kindType() {
        return MethodType.methodType(MethodKind.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 18; it finishes dumpTo's source line as a String.
     */
    private static String sourceLine(Object p) {
        CallLinkage sourceLineChainedCallSite = CallLinkage.cells.get(18);
        if (sourceLineChainedCallSite == null) {
            try {
                sourceLineChainedCallSite = CallLinkage.keep(18, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                sourceLineChainedCallSite = CallLinkage.keep(18, null, e);
            }
        }
        try {
            return (String) ((CallSite) sourceLineChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 19, the outermost append of the source line; it adds sourceName's text.
     */
    private static StringBuilder appendSourceName(Object p, Object x) {
        CallLinkage appendSourceNameChainedCallSite = CallLinkage.cells.get(19);
        if (appendSourceNameChainedCallSite == null) {
            try {
                appendSourceNameChainedCallSite = CallLinkage.keep(19, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                appendSourceNameChainedCallSite = CallLinkage.keep(19, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendSourceNameChainedCallSite.get()).getTarget().invokeExact(p, x);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 20, the label step of the source line.
     */
    private static StringBuilder appendSourceLabel(Object p, Object x) {
        CallLinkage appendSourceLabelChainedCallSite = CallLinkage.cells.get(20);
        if (appendSourceLabelChainedCallSite == null) {
            try {
                appendSourceLabelChainedCallSite = CallLinkage.keep(20, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                appendSourceLabelChainedCallSite = CallLinkage.keep(20, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendSourceLabelChainedCallSite.get()).getTarget().invokeExact(p, x);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 21, the first append of the source line, taking the fresh builder and the indent.
     */
    private static StringBuilder appendSourceIndent(Object p, Object x) {
        CallLinkage appendSourceIndentChainedCallSite = CallLinkage.cells.get(21);
        if (appendSourceIndentChainedCallSite == null) {
            try {
                appendSourceIndentChainedCallSite = CallLinkage.keep(21, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                appendSourceIndentChainedCallSite = CallLinkage.keep(21, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendSourceIndentChainedCallSite.get()).getTarget().invokeExact(p, x);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 22; it renders the Source returned by annotatedSourceOf.
     */
    private static String sourceName(Object p) {
        CallLinkage sourceNameChainedCallSite = CallLinkage.cells.get(22);
        if (sourceNameChainedCallSite == null) {
            try {
                sourceNameChainedCallSite = CallLinkage.keep(22, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                sourceNameChainedCallSite = CallLinkage.keep(22, null, e);
            }
        }
        try {
            return (String) ((CallSite) sourceNameChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 23. It has the same type as sourceOf but its own slot, so dumpTo and writeTo bind
     * separately.
     */
    private static Source annotatedSourceOf(Object p) {
        CallLinkage annotatedSourceOfChainedCallSite = CallLinkage.cells.get(23);
        if (annotatedSourceOfChainedCallSite == null) {
            try {
                annotatedSourceOfChainedCallSite = CallLinkage.keep(23, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", sourceType(), ""), null);
            } catch (LinkageError e) {
                annotatedSourceOfChainedCallSite = CallLinkage.keep(23, null, e);
            }
        }
        try {
            return (Source) ((CallSite) annotatedSourceOfChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 24. The raw Collection it returns holds the entries that dumpTo casts to KeyPair one by
     * one.
     */
    private static Collection entriesOf(Object p) {
        CallLinkage entriesOfChainedCallSite = CallLinkage.cells.get(24);
        if (entriesOfChainedCallSite == null) {
            try {
                entriesOfChainedCallSite = CallLinkage.keep(24, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""), null);
            } catch (LinkageError e) {
                entriesOfChainedCallSite = CallLinkage.keep(24, null, e);
            }
        }
        try {
            return (Collection) ((CallSite) entriesOfChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * The return type is the raw Collection, so the loop in dumpTo iterates Object elements.
     */
    private static MethodType collectionType() {
        return MethodType.methodType(Collection.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 25; it takes the key half of one pair.
     */
    private static Utf8Constant utf8Of(Object p) {
        CallLinkage utf8OfChainedCallSite = CallLinkage.cells.get(25);
        if (utf8OfChainedCallSite == null) {
            try {
                utf8OfChainedCallSite = CallLinkage.keep(25, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""), null);
            } catch (LinkageError e) {
                utf8OfChainedCallSite = CallLinkage.keep(25, null, e);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) utf8OfChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static MethodType utf8Type() {
        return MethodType.methodType(Utf8Constant.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 26; it takes the constant half of one pair, named with its full package name.
     */
    private static com.android.dx.callsite2.Constant constantOf(Object p) {
        CallLinkage constantOfChainedCallSite = CallLinkage.cells.get(26);
        if (constantOfChainedCallSite == null) {
            try {
                constantOfChainedCallSite = CallLinkage.keep(26, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError e) {
                constantOfChainedCallSite = CallLinkage.keep(26, null, e);
            }
        }
        try {
            return (com.android.dx.callsite2.Constant) ((CallSite) constantOfChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static MethodType constantType() {
        return MethodType.methodType(com.android.dx.callsite2.Constant.class, new Class<?>[]{Object.class});
    }


    /**
     * Slot 27; it finishes each per-entry line of dumpTo as a String.
     */
    private static String entryLine(Object p) {
        CallLinkage entryLineChainedCallSite = CallLinkage.cells.get(27);
        if (entryLineChainedCallSite == null) {
            try {
                entryLineChainedCallSite = CallLinkage.keep(27, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                entryLineChainedCallSite = CallLinkage.keep(27, null, e);
            }
        }
        try {
            return (String) ((CallSite) entryLineChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 28, the outermost append of an entry line; it adds the constant's text last.
     */
    private static StringBuilder appendConstText(Object p, Object x) {
        CallLinkage appendConstTextChainedCallSite = CallLinkage.cells.get(28);
        if (appendConstTextChainedCallSite == null) {
            try {
                appendConstTextChainedCallSite = CallLinkage.keep(28, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                appendConstTextChainedCallSite = CallLinkage.keep(28, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendConstTextChainedCallSite.get()).getTarget().invokeExact(p, x);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 29, which places the entry label between the key text and the constant text.
     */
    private static StringBuilder appendEntryLabel(Object p, Object x) {
        CallLinkage appendEntryLabelChainedCallSite = CallLinkage.cells.get(29);
        if (appendEntryLabelChainedCallSite == null) {
            try {
                appendEntryLabelChainedCallSite = CallLinkage.keep(29, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                appendEntryLabelChainedCallSite = CallLinkage.keep(29, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendEntryLabelChainedCallSite.get()).getTarget().invokeExact(p, x);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 30, which adds the key text right after the indent.
     */
    private static StringBuilder appendKeyText(Object p, Object x) {
        CallLinkage appendKeyTextChainedCallSite = CallLinkage.cells.get(30);
        if (appendKeyTextChainedCallSite == null) {
            try {
                appendKeyTextChainedCallSite = CallLinkage.keep(30, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                appendKeyTextChainedCallSite = CallLinkage.keep(30, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendKeyTextChainedCallSite.get()).getTarget().invokeExact(p, x);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 31, the first append of each entry line, taking a new builder and the indent.
     */
    private static StringBuilder appendEntryIndent(Object p, Object x) {
        CallLinkage appendEntryIndentChainedCallSite = CallLinkage.cells.get(31);
        if (appendEntryIndentChainedCallSite == null) {
            try {
                appendEntryIndentChainedCallSite = CallLinkage.keep(31, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                appendEntryIndentChainedCallSite = CallLinkage.keep(31, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendEntryIndentChainedCallSite.get()).getTarget().invokeExact(p, x);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 32; it renders a Utf8Constant key as text.
     */
    private static String utf8Text(Object p) {
        CallLinkage utf8TextChainedCallSite = CallLinkage.cells.get(32);
        if (utf8TextChainedCallSite == null) {
            try {
                utf8TextChainedCallSite = CallLinkage.keep(32, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                utf8TextChainedCallSite = CallLinkage.keep(32, null, e);
            }
        }
        try {
            return (String) ((CallSite) utf8TextChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 33; it renders the pair's constant as text.
     */
    private static String constText(Object p) {
        CallLinkage constTextChainedCallSite = CallLinkage.cells.get(33);
        if (constTextChainedCallSite == null) {
            try {
                constTextChainedCallSite = CallLinkage.keep(33, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                constTextChainedCallSite = CallLinkage.keep(33, null, e);
            }
        }
        try {
            return (String) ((CallSite) constTextChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 34. Its result selects the kind byte in writeContents.
     */
    private static MethodKind writtenKindOf(Object p) {
        CallLinkage writtenKindOfChainedCallSite = CallLinkage.cells.get(34);
        if (writtenKindOfChainedCallSite == null) {
            try {
                writtenKindOfChainedCallSite = CallLinkage.keep(34, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", kindType(), ""), null);
            } catch (LinkageError e) {
                writtenKindOfChainedCallSite = CallLinkage.keep(34, null, e);
            }
        }
        try {
            return (MethodKind) ((CallSite) writtenKindOfChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }
    /**
     * Slot 35; it finishes the verbose offset line as a String.
     */
    private static String offsetLine(Object p) {
        CallLinkage offsetLineChainedCallSite = CallLinkage.cells.get(35);
        if (offsetLineChainedCallSite == null) {
            try {
                offsetLineChainedCallSite = CallLinkage.keep(35, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                offsetLineChainedCallSite = CallLinkage.keep(35, null, e);
            }
        }
        try {
            return (String) ((CallSite) offsetLineChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 36, which appends the label after the offset text.
     */
    private static StringBuilder appendOffsetLabel(Object p, Object x) {
        CallLinkage appendOffsetLabelChainedCallSite = CallLinkage.cells.get(36);
        if (appendOffsetLabelChainedCallSite == null) {
            try {
                appendOffsetLabelChainedCallSite = CallLinkage.keep(36, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                appendOffsetLabelChainedCallSite = CallLinkage.keep(36, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendOffsetLabelChainedCallSite.get()).getTarget().invokeExact(p, x);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 37, which receives a new builder and offsetString() as the first piece.
     */
    private static StringBuilder appendOffset(Object p, Object x) {
        CallLinkage appendOffsetChainedCallSite = CallLinkage.cells.get(37);
        if (appendOffsetChainedCallSite == null) {
            try {
                appendOffsetChainedCallSite = CallLinkage.keep(37, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                appendOffsetChainedCallSite = CallLinkage.keep(37, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendOffsetChainedCallSite.get()).getTarget().invokeExact(p, x);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }
    /**
     * Slot 38; it finishes the verbose kind line as a String.
     */
    private static String kindLine(Object p) {
        CallLinkage kindLineChainedCallSite = CallLinkage.cells.get(38);
        if (kindLineChainedCallSite == null) {
            try {
                kindLineChainedCallSite = CallLinkage.keep(38, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                kindLineChainedCallSite = CallLinkage.keep(38, null, e);
            }
        }
        try {
            return (String) ((CallSite) kindLineChainedCallSite.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 39, which appends the MethodKind itself after the label.
     */
    private static StringBuilder appendKind(Object p, Object x) {
        CallLinkage appendKindChainedCallSite = CallLinkage.cells.get(39);
        if (appendKindChainedCallSite == null) {
            try {
                appendKindChainedCallSite = CallLinkage.keep(39, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                appendKindChainedCallSite = CallLinkage.keep(39, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendKindChainedCallSite.get()).getTarget().invokeExact(p, x);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 40, the first append of the kind line, starting from a new builder and its label.
     */
    private static StringBuilder appendKindLineLabel(Object p, Object x) {
        CallLinkage appendKindLineLabelChainedCallSite = CallLinkage.cells.get(40);
        if (appendKindLineLabelChainedCallSite == null) {
            try {
                appendKindLineLabelChainedCallSite = CallLinkage.keep(40, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                appendKindLineLabelChainedCallSite = CallLinkage.keep(40, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendKindLineLabelChainedCallSite.get()).getTarget().invokeExact(p, x);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 42 with encodeType, the same type as encodeMethod; writeContents calls it only in
     * verbose mode with annotation on.
     */
    private static void writeMethod(Object p, Object methodId1, boolean annotates) {
        CallLinkage writeMethodChainedCallSite = CallLinkage.cells.get(42);
        if (writeMethodChainedCallSite == null) {
            try {
                writeMethodChainedCallSite = CallLinkage.keep(42, CallLinkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", encodeType(), ""), null);
            } catch (LinkageError e) {
                writeMethodChainedCallSite = CallLinkage.keep(42, null, e);
            }
        }
        try {
            ((CallSite) writeMethodChainedCallSite.get()).getTarget().invokeExact(p, methodId1, annotates);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Immutable cell for one call site: it holds either the linked value or the LinkageError from
     * linking, and neither field changes once the cell is stored.
     */
    private static final class CallLinkage {
        /**
         * There are 43 slots, indexed 0 to 42, and each wrapper owns a fixed index. Reusing an
         * index would hand one wrapper another wrapper's call site with a mismatched type.
         */
        final static AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(43);

        final Object value;
        final LinkageError error;

        CallLinkage(Object v, LinkageError err) {
            value = v;
            error = err;
        }

        static CallLinkage keep(int i, Object v, LinkageError err) {
            // compareAndSet from null means the first stored cell wins; a later cell for the same
            // index is dropped, and the winner is returned.
            cells.compareAndSet(i, null, new CallLinkage(v, err));
            return cells.get(i);
        }

        Object get() {
            // A stored error is thrown on every call, so a link failure is permanent for that
            // slot.
            if (null != error) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with args as (lookup, name, type, id) and requires a CallSite whose
         * target type equals args[2], the requested MethodType. An Error passes through unchanged.
         * Any other throwable, including the ClassCastException and WrongMethodTypeException
         * raised by these checks, is wrapped in BootstrapMethodError.
         */
        static Object bind(MethodHandle boot, Object... args) {
            try {
                Object result = boot.invokeWithArguments(args);
                if (! (result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error err) {
                throw err;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * Works for a bootstrap that returns a plain value. It requires at least two parameters
         * with Lookup first, calls the bootstrap, and passes the result through an identity handle
         * of the Class in args[2], which converts or rejects it according to that class.
         */
        static Object bindConstant(MethodHandle boot, Object... args) {
            try {
                if (boot.type().parameterCount() < 2 ||
                        boot.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(boot.invokeWithArguments(args));
            } catch (Error err) {
                throw err;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned directly. Otherwise IllegalAccessException becomes
         * IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError,
         * NoSuchFieldException becomes NoSuchFieldError, and anything else becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError toLinkageError(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                error = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The cause is the exception's own cause when it has one, and otherwise the exception
            // itself.
            error.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return error;
        }
        /**
         * Because T is erased, the cast is unchecked and t propagates as it is, which lets checked
         * throwables leave methods that do not declare them. It is declared to return
         * RuntimeException only so callers can write throw at the call.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
