/*
 * Models a list of Constant2 items that share one ConstType. The constructor works out the list's
 * alignment and byte size from the first item and the item count. encode lays the items out back
 * to back and rejects any item whose size or checked value differs from the first item's.
 * writeWith emits the item count as an int and then each item, adding annotations when the output
 * asks for them; writeTo emits the items alone. Nearly all per-item and text work goes through
 * private static helpers, each linking a call site on first use through a shared bootstrap that
 * decodes an owner class, method name and descriptor from an encoded string, with the result or
 * linkage error cached in a shared 28-slot atomic array.
 */
package com.android.dx.dex.constant;
import com.android.dx.constant.*;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import com.android.dx.collect.AnnotatedOutput;

/**
 * List of {@link Constant2} items that must all agree in size, written
 * with a leading item count.
 */
public final class UniformList<T extends Constant2> extends Constant2 {
    /** {@code non-null;} the items of this list */
    private final List<T> items;

    /** {@code non-null;} the type of this item */
    private final ConstType type;

    /** minimum alignment of the list */
    private static final int ALIGNMENT = 4;

    /**
     * Construct an instance.
     *
     * @param type {@code non-null;} the type of this item
     * @param items {@code non-null;} the items, at least one
     */
    public UniformList(ConstType type, List<T> items) {
        // Both values are computed before any field is set, so a null or empty items list fails
        // here. computeAlignment turns an empty list into IllegalArgumentException and a null list
        // into NullPointerException, ahead of the null check on type below. Only the first item
        // feeds these values; the other items are checked against it later, in encode.
        super(computeAlignment(items), computeSize(items));

        // type is checked only after super has run, so when both type and the list are bad, the
        // list error is the one reported.
        if (type == null) {
            throw new NullPointerException(MessageDecoder.decode(""));
        }

        // The list reference is stored as given. The alignment and size handed to super were
        // computed from the list as it stood at this point, and this class does not recompute
        // them, while encode and the write methods read the list as it is when they run.
        this.items = items;
        this.type = type;
    }

    /**
     * Returns the alignment of the list, derived from its first item.
     *
     * @throws IllegalArgumentException if the list is empty
     */
    private static int computeAlignment(List<? extends Constant2> items1) {
        try{ 
            // The result comes from two linked call sites: slot 2 yields a value for the first
            // item and slot 0 combines it with ALIGNMENT (4). An IndexOutOfBoundsException, which
            // get(0) raises on an empty list, becomes IllegalArgumentException. Any
            // NullPointerException raised in the try, including one from a null list or from
            // inside either target, is replaced by a fresh one that carries no cause.
            return combineAlignment(ALIGNMENT, alignmentOf(items1.get(0)));
        } catch (IndexOutOfBoundsException e) {
            throw new IllegalArgumentException(MessageDecoder.decode(""));
        } catch (NullPointerException e) {
            throw new NullPointerException(MessageDecoder.decode(""));
        }
    }

    /** Returns the byte size of the list, derived from its first item. */
    private static int computeSize(List<? extends Constant2> items1) {
        // Unlike computeAlignment, an empty list would surface here as a raw
        // IndexOutOfBoundsException, but the constructor evaluates computeAlignment first, so that
        // case fails there. The total is the count times the first item's size plus the
        // computeAlignment result; three items of size 8 with alignment 4 give 3 * 8 + 4 = 28.
        // computeAlignment runs a second time here, so its call sites are invoked twice per
        // construction.
        Constant2 test = items1.get(0);
        return items1.size() * sizeOf(test) + computeAlignment(items1);
    }

    /**
     * Gets the type of this item.
     *
     * @return {@code non-null;} the type
     */
    @Override
    public ConstType getType() {
        return type;
    }

    /**
     * Returns a string made of the class name and the items.
     *
     * @return {@code non-null;} the string form
     */
    @Override
    public String toString() {
        // The text is built by passing this buffer through the call sites in slots 4, 6 and 7; the
        // class name comes from slot 5 applied to the runtime Class object. 100 is only the
        // initial capacity.
        StringBuffer sb = new StringBuffer(100);
        appendClassName(sb, classNameOf(getClass()));
        appendItems(sb, items);
        return bufferToString(sb);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeTo(DexWriter out) {
        // Only the items are written, in list order, with no leading count; each item and the
        // writer are handed to the slot 8 call site.
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Constant2 constant = (Constant2)it.next();
            writeItem(constant, out);
        }
    }

    /**
     * Returns a readable form of the items, with separators between them.
     */
    @Override
    public final String describe() {
        StringBuffer sb = new StringBuffer(100);
        // first suppresses the separator before the first item, so items A, B, C produce opening,
        // A, separator, B, separator, C, closing. A single item gets no separator, and an empty
        // list would yield only the opening and closing.
        boolean first = true;
        // The opening, separator and closing texts come from StringDecoderB. Each append goes
        // through its own call site (slots 9, 10 and 13), and each item's text comes from slot 12
        // before slot 11 appends it.
        appendOpening(sb, StringDecoderB.decode(""));
        Iterator it = items.iterator();
        while (it.hasNext()) {
            if (first) {
                first = false;
            } else {
                appendSeparator(sb, StringDecoderB.decode(""));
            }
            Constant2 c = (Constant2)it.next();
            appendItemText(sb, itemText(c));
        }
        appendClosing(sb, StringDecoderB.decode(""));
        return descriptionToString(sb);
    }

    /**
     * Gets the items of this list.
     *
     * @return {@code non-null;} the items
     */
    public final List<T> getItems() {
        return items;
    }

    /**
     * Places the items one after another from the given offset; every
     * item must match the first one in the checked values.
     */
    @Override
    protected void encode(AlignedItem prefix, int endPos) {
        // Positions start past the header, whose length startOffset takes from getAlignment; with
        // endPos 0 and an alignment of 4, the first item is placed from 4.
        endPos += startOffset();
        boolean first = true;
        // -1 is only a placeholder: both values are overwritten from the first item before any
        // comparison, so every later item is compared with the first item, not with its neighbour.
        int sa = -1;
        int sl = -1;
        for (Constant2 constant : items) {
            int size = itemSizeOf(constant);
            if (first) {
                sa = size;
                sl = checkValueOfFirst(constant);
                first = false;
            } else {
                // Every item must have the first item's size, as reported by slot 15; a mismatch
                // stops encoding with UnsupportedOperationException.
                if (size != sa) {
                    throw new UnsupportedOperationException(MessageDecoder.decode(""));
                }
                // The first item's value comes from slot 16 and the other items' values from slot
                // 17. These are two separately linked targets, and their results must be equal for
                // the list to encode.
                if (checkValueOf(constant) != sl) {
                    throw new UnsupportedOperationException(MessageDecoder.decode(""));
                }
            }
            // The next position is whatever placeItem (slot 18) returns for this item, plus its
            // size. If it returns 4 for an item of size 8, the next item starts at 12, so items
            // follow one another in list order.
            endPos = placeItem(constant, prefix, endPos) + size;
        }
    }

    /**
     * Writes out the size and then the contents of the items,
     * annotating the output when it asks for it.
     */
    @Override
    protected void writeWith(DexWriter out,AnnotatedOutput annonOut) {
        // The count is read from the list at write time, so it matches the number of items the
        // loop below writes.
        int sz = items.size();
        // Annotations are built only when the output asks for them; the count and the items are
        // written either way.
        if (annonOut.annotates()) {
            // The header text is built inside out: the label is appended to a new builder first
            // (slot 22), then a decoded text (slot 21), then the suffix (slot 20), and slot 19
            // turns the result into a string. The first argument is 0 here and 4 for the count
            // line, the same four bytes that writeInt then emits.
            annonOut.annotate(0, headerToString(appendSuffix(appendHeaderText(appendLabel(new StringBuilder(),label()),StringDecoderB.decode("")),suffix())));
            // The count line is built the same way: a decoded prefix (slot 25), then the count
            // text from slot 26 appended by slot 24, then turned into a string by slot 23.
            annonOut.annotate(4, sizeLineToString(appendSizeText(appendSizePrefix(new StringBuilder(),StringDecoderB.decode("")),sizeText(sz))));
        }
        // The count goes through annonOut, not out, while each item below receives both writers
        // through slot 27.
        annonOut.writeInt(sz);
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Constant2 constant = (Constant2) it.next();
            writeItemWith(constant, out, annonOut);
        }
    }

    /** Returns the size of the header before the items: the list's alignment. */
    private int startOffset() {
        return getAlignment();
    }

    /** Bootstrap method that decodes and links the target of a call site; it is tried once. */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String info) {
        // lock is set true as soon as the loop body starts, so the body runs once. Success returns
        // a call site; any Exception is kept in link and ends the loop, after which a
        // BootstrapMethodError with no cause is thrown.
        boolean lock = false;
        Exception link = null;
        while (!lock) {
            try {
                lock = true;
                int a = 0;
                int b = 0;
                int c = 0;
                int d = 0;
                // The four key words come from the first eight characters of name, two per word,
                // with the odd-index character in the high half; characters 0x0041 and 0x0042 give
                // 0x00420041. A name shorter than eight characters throws
                // ArrayIndexOutOfBoundsException, which ends in BootstrapMethodError.
                int[] epoque = new int[4];
                char[] raw = name.toCharArray();
                epoque[0] = raw[1] << 16 | raw[0];
                epoque[1] = raw[3] << 16 | raw[2];
                epoque[2] = raw[5] << 16 | raw[4];
                epoque[3] = raw[7] << 16 | raw[6];
                raw = info.toCharArray();
                // info is decoded in place. At the start of each block of eight characters, the
                // accumulators a, b, c and d run 48 more mixing rounds over the key words. They
                // are never reset, so each block's stream depends on every block before it.
                for (int i = 0, l = raw.length; i < l; i++) {
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            b += a + (a << 6 ^ a >> 8) + (epoque[j % 4] + j);
                            a += b + (b << 6 ^ b >> 8) + (epoque[j % 4] + j);
                            d += c + (c << 6 ^ c >> 8) + (epoque[j % 4] + j);
                            c += d + (d << 6 ^ d >> 8) + (epoque[j % 4] + j);
                        }
                    }
                    // Each character is XORed with a value chosen by its position in the block:
                    // the high half of a or c, or b or d. The compound assignment keeps only the
                    // low 16 bits, because char is 16 bits wide.
                    switch (i % 8) {
                        case 0:
                            raw[i] ^= a >> 16;
                            break;
                        case 1:
                            raw[i] ^= b;
                            break;
                        case 2:
                            raw[i] ^= c >> 16;
                            break;
                        case 3:
                            raw[i] ^= d;
                            break;
                        case 4:
                            raw[i] ^= a >> 16;
                            break;
                        case 5:
                            raw[i] ^= b;
                            break;
                        case 6:
                            raw[i] ^= c >> 16;
                            break;
                        case 7:
                            raw[i] ^= d;
                            break;
                    }
                }
                // The decoded characters follow a fixed layout: raw[0] picks the lookup kind,
                // raw[1] is the length of the owner class name starting at index 2, the next
                // character gives the method name's length, and the rest is a descriptor. For
                // example, raw[1] = 5 puts the class name at indexes 2 to 6, the name length at 7
                // and the name from 8.
                Class<?> owner = Class.forName(new String(raw, 2, raw[1]));
                String methodName = new String(raw, 3 + raw[1], raw[2 + raw[1]]);
                // The descriptor's types are resolved with UniformList's class loader.
                MethodType signature = MethodType.fromMethodDescriptorString(new String(raw, 3 + raw[1] + raw[2 + raw[1]], raw.length - (3 + raw[1] + raw[2 + raw[1]])), UniformList.class.getClassLoader());
                MethodHandle handle;
                // 0xb8, the JVM invokestatic opcode, selects a static lookup. Any other kind is
                // looked up as a virtual method, whose handle takes the receiver as an extra
                // leading parameter.
                switch (raw[0]) {
                    case 0xb8:
                        handle = caller.findStatic(owner, methodName, signature);
                        break;
                    default:
                        handle = caller.findVirtual(owner, methodName, signature);
                }
                // asType adapts the found handle to the type the call site asked for, and
                // ConstantCallSite fixes that target. site() later requires this target type to
                // equal the expected one.
                return new ConstantCallSite(handle.asType(type));
            } catch (Exception e) {
                link = e;
            }
        }
        throw new BootstrapMethodError();
    }

    /** Handle of the bootstrap method, looked up once. */
    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the bootstrap handle and serves every helper. A reflective failure is
        // turned into a LinkageError by failure() and cached, so later calls rethrow that same
        // error from get() instead of looking up again.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(UniformList.class, "", bootstrapMethodType()), null);
            } catch (ReflectiveOperationException failure) {
                linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(failure));
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(1, null, failure);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /** Type of the bootstrap method. */
    private static MethodType bootstrapMethodType() {
        // The parameter list (Lookup, String, MethodType, String) with an Object result mirrors
        // bootstrap's signature, which findStatic requires exactly.
        return MethodType.methodType(Object.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    /** Invocation signature generator for "(II)I". */
    private static MethodType intIntToIntType() {
        return MethodType.methodType(int.class, new Class<?>[] {int.class, int.class});
    }

    /**
     * Each linked helper below follows this pattern: read its own slot; if the slot is empty, link
     * through the bootstrap and keep the call site or the LinkageError; then invoke the target.
     * This one uses slot 0 with type (int, int) int.
     */
    private static int combineAlignment(int arg0, int arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
        if (linkage == null) {
            try {
                // site() checks that the linked target's type equals intIntToIntType, which
                // invokeExact below relies on. A linking failure is cached in the slot, so linking
                // is not retried.
                linkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intIntToIntType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(0, null, failure);
            }
        }
        try {
            // invokeExact needs the call's static type to match the target exactly, here (int,
            // int) returning int. The (int) cast and the int arguments must stay as they are, or
            // the call throws WrongMethodTypeException.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable invocationFailure) {
            // pass rethrows the invocation's Throwable unchanged, checked ones included; the throw
            // keyword only satisfies the compiler, because pass never returns.
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /** Invocation signature generator for "(Ljava/lang/Object;)I". */
    private static MethodType objectToIntType() {
        return MethodType.methodType(int.class, new Class<?>[] {Object.class});
    }

    /**
     * Slot 2, type (Object) int; computeAlignment passes the first item.
     */
    private static int alignmentOf(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(2, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 3, type (Object) int; computeSize multiplies its result by the item count.
     */
    private static int sizeOf(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(3, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /** Invocation signature generator for "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/StringBuffer;". */
    private static MethodType twoObjectsToBufferType() {
        return MethodType.methodType(StringBuffer.class, new Class<?>[] {Object.class, Object.class});
    }

    /**
     * Slot 4, type (Object, Object) StringBuffer; toString passes its buffer and the text from
     * slot 5.
     */
    private static StringBuffer appendClassName(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(4, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /** Invocation signature generator for "(Ljava/lang/Object;)Ljava/lang/String;". */
    private static MethodType objectToStringType() {
        return MethodType.methodType(String.class, new Class<?>[] {Object.class});
    }

    /**
     * Slot 5, type (Object) String; toString passes the runtime Class object.
     */
    private static String classNameOf(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(5, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 6, the same shape as slot 4; toString passes its buffer and the item list.
     */
    private static StringBuffer appendItems(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(6, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 7, type (Object) String; its result is what toString returns.
     */
    private static String bufferToString(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(7, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /** Invocation signature generator for "(Ljava/lang/Object;Ljava/lang/Object;)V". */
    private static MethodType twoObjectsToVoidType() {
        return MethodType.methodType(void.class, new Class<?>[] {Object.class, Object.class});
    }

    /**
     * Slot 8, type (Object, Object) with no result, which is why the invokeExact call below has no
     * cast.
     */
    private static void writeItem(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(8, null, failure);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 9, type (Object, Object) StringBuffer; describe passes its buffer and a decoded opening
     * text.
     */
    private static StringBuffer appendOpening(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(9, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 10, the same shape as slot 9; describe calls it only between items.
     */
    private static StringBuffer appendSeparator(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(10, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 11, the same shape; it receives the text that slot 12 produced for the current item.
     */
    private static StringBuffer appendItemText(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(11, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 12, type (Object) String, applied to each item in describe.
     */
    private static String itemText(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(12, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 13, type (Object, Object) StringBuffer, called once after the last item.
     */
    private static StringBuffer appendClosing(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(13, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 14, type (Object) String; its result is what describe returns.
     */
    private static String descriptionToString(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(14, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 15, type (Object) int; encode compares each item's result with the first item's.
     */
    private static int itemSizeOf(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(15, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 16, type (Object) int, used for the first item only; it is linked separately from slot
     * 17 even though the types match.
     */
    private static int checkValueOfFirst(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(16, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 17, type (Object) int, used for every item after the first.
     */
    private static int checkValueOf(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(17, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /** Invocation signature generator for "(Ljava/lang/Object;Ljava/lang/Object;I)I". */
    private static MethodType objectObjectIntToIntType() {
        return MethodType.methodType(int.class, new Class<?>[] {Object.class, Object.class, int.class});
    }

    /**
     * Slot 18, type (Object, Object, int) int; encode passes the item, the prefix and the current
     * position, then adds the item size to the returned position.
     */
    private static int placeItem(Object arg0, Object arg1, int arg2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectObjectIntToIntType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(18, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 19, type (Object) String, which turns the built header into the annotation text.
     */
    private static String headerToString(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(19, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /** Invocation signature generator for "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/StringBuilder;". */
    private static MethodType twoObjectsToBuilderType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] {Object.class, Object.class});
    }

    /**
     * Slot 20, type (Object, Object) StringBuilder; the outermost append of the header.
     */
    private static StringBuilder appendSuffix(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(20, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 21, the same shape; it appends a decoded text after the label.
     */
    private static StringBuilder appendHeaderText(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(21, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 22, the same shape; the first append, onto a new StringBuilder.
     */
    private static StringBuilder appendLabel(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(22, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 23, type (Object) String, for the count line.
     */
    private static String sizeLineToString(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(23, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 24, the same builder shape; it appends the count text.
     */
    private static StringBuilder appendSizeText(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(24, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /**
     * Slot 25, the same shape; it appends a decoded prefix to a new StringBuilder.
     */
    private static StringBuilder appendSizePrefix(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilderType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(25, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /** Invocation signature generator for "(I)Ljava/lang/String;". */
    private static MethodType intToStringType() {
        return MethodType.methodType(String.class, new Class<?>[] {int.class});
    }

    /**
     * Slot 26, type (int) String; the primitive parameter keeps invokeExact in line with
     * intToStringType.
     */
    private static String sizeText(int arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(26, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /** Invocation signature generator for "(Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)V". */
    private static MethodType threeObjectsToVoidType() {
        return MethodType.methodType(void.class, new Class<?>[] {Object.class, Object.class, Object.class});
    }

    /**
     * Slot 27, type (Object, Object, Object) with no result; writeWith passes each item with both
     * writers.
     */
    private static void writeItemWith(Object arg0, Object arg1, Object arg2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", threeObjectsToVoidType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(27, null, failure);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable invocationFailure) {
            throw CallSiteLinkage.<RuntimeException>pass(invocationFailure);
        }
    }

    /** Lazily linked call sites, with the linkage errors they raise. */
    private static final class CallSiteLinkage {
        /** Linked call site or linkage error, one cell per site; the first stored value wins. */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<CallSiteLinkage>(28);
        /**
         * Every keep call stores either a linked value with a null error, or a null value with an
         * error.
         */
        final Object value;
        /**
         * When this is non-null, get() throws it on every call, so a failed link is never retried.
         */
        final LinkageError error;
        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet installs only into an empty slot, and the slot is then read back. Threads
         * that link the same site at once therefore all use whichever linkage was stored first,
         * and the other results are dropped.
         */
        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        /**
         * arguments are (lookup, name, type, info), so arguments[2] is the expected MethodType. A
         * result that is not a CallSite, or whose target type differs, fails with an exception
         * wrapped in BootstrapMethodError; Errors thrown by the bootstrap pass through unwrapped.
         */
        static Object site(MethodHandle bootstrapMethod, Object... arguments) {
            Object callSite;
            try {
                callSite = bootstrapMethod.invokeWithArguments(arguments);
                if (callSite instanceof CallSite) {
                    MethodType actual = ((CallSite) callSite).getTarget().type();
                    MethodType expected = (MethodType) arguments[2];
                    if (!actual.equals(expected)) {
                        throw new WrongMethodTypeException();
                    }
                } else {
                    throw new ClassCastException();
                }
                return callSite;
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }
        /**
         * This checks that the bootstrap takes at least two parameters with a Lookup first, then
         * converts its result to the class in arguments[2] through an identity handle, which casts
         * or unboxes as invoke would. As in site(), Errors pass through and other throwables are
         * wrapped.
         */
        static Object constant(MethodHandle bootstrapMethod, Object... arguments) {
            Object constant;
            try {
                if (bootstrapMethod.type().parameterCount() < 2 || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                constant = bootstrapMethod.invokeWithArguments(arguments);
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(constant);
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }
        /**
         * A cause that is already a LinkageError is returned as is. Otherwise the default
         * IncompatibleClassChangeError is replaced according to the exception's type, and the new
         * error's cause is the original cause or, if there is none, the exception itself. A
         * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
         * exception.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                error = new IllegalAccessError(failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(failure.getMessage());
            }
            error.initCause(failure.getCause() == null ? failure : failure.getCause());
            return error;
        }
        /**
         * The unchecked cast to T is erased, so nothing is checked at runtime. Because callers fix
         * T as RuntimeException, a checked Throwable can be thrown without a throws clause, and
         * the declared return type lets call sites write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable original) throws T {
            throw (T) original;
        }
    }
}
