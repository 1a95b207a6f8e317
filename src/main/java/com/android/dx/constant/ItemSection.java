/*
 * Keeps an ordered list of section items plus a map of interned ones, computes each item's place
 * during layout, and writes the items with padding between them. The lifecycle runs in order: add
 * or intern items before the section is finished, then calculate lets every item (including ones
 * added meanwhile) do its own setup, layout sorts and places items and sets the byte size, and
 * writeContents emits them and checks the count. Nearly all list, map, string and item operations
 * go through private static wrappers that link a call site on first use and cache it in a shared
 * slot array. Those call sites are resolved by the bootstrap method at the end of the class.
 */
package com.android.dx.constant;

import com.android.io.ExceptionWithContext;
import com.android.dx.collect.AnnotatedOutput;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Section of items, each aligned and placed in order.
 */
public final class ItemSection extends AlignedItem {
    /** {@code non-null;} sort policy */
    private final SortPolicy sortPolicy;

    /** {@code non-null;} list of all items in the section */
    private final ArrayList<SectionConstant> items;

    /**
     * {@code non-null;} map from item key to item for those items
     * that are "interned" (where we always want to use a unique
     * instance)
     */
    private final HashMap<SectionConstant, SectionConstant> interned;

    /**
     * {@code >= -1;} the size of this section, in bytes;
     * {@code -1} means it has not yet been calculated
     */
    private int size;

    /** {@code non-null;} order used when the items are sorted with a comparator */
    private static final Comparator<SectionConstant> ORDER = new SectionOrderComparator();

    /**
     * Constructs an instance.
     *
     * @param name {@code non-null;} the name of this instance (for annotations
     * and such)
     * @param file {@code non-null;} file this instance is part of
     * @param alignment alignment requirement for the start of this part, in
     * bytes; must be a (positive) power of two
     * @param sortPolicy {@code non-null;} how the items are sorted on layout
     */
    public ItemSection(String name, DexWriter file, int alignment, SortPolicy sortPolicy) {
        super(name, file, alignment);

        // An initial capacity of 100 only presizes the list and the map; both still grow past it.
        this.items = new ArrayList<SectionConstant>(100);
        this.interned = new HashMap<SectionConstant, SectionConstant>(100);
        this.sortPolicy = sortPolicy;
        // Stays -1 until layout stores the placed length, and writeSizeAndOffset refuses to run
        // while it is still -1.
        this.size = -1;
    }

    /** {@inheritDoc} */
    @Override
    public Collection<? extends Constant> getItems() {
        // Returns the live list field itself, so the caller sees later sorting done by layout.
        return items;
    }

    /** {@inheritDoc} */
    @Override
    public int getByteCount() {
        // Only allowed after the section is marked finished; the value is whatever layout last
        // stored.
        checkFinished();
        return size;
    }

    /** {@inheritDoc} */
    @Override
    public int comparePosition(Constant other) {
        // The result comes from the linked call on the other item alone; this instance's own state
        // plays no part.
        return sortKey((SectionConstant) other);
    }

    /**
     * Gets the number of items in this section.
     *
     * @return the item count
     */
    public int getItemCount() {
        // The count goes through the slot-2 linked call on the items list, not through a direct
        // size call.
        return itemCount(items);
    }

    /**
     * Writes the size and the offset of this section, annotating them
     * if the output wants annotations.
     *
     * @param out {@code non-null;} where to write
     */
    public void writeSizeAndOffset(AnnotatedOutput out) {
        
        // Both this check and the size check below must pass, so a finished section that was never
        // laid out still fails here.
        checkFinished();

        // Guards the -1 marker so a size that was never computed is not written into the header.
        if (size == -1) {
            throw new RuntimeException(TextCodec.decode(""));
        }
        
        int sz = size;
        // An empty section reports offset 0 instead of asking for its offset, so getOffset is only
        // called when there are bytes to point at.
        int offset = (sz == 0) ? 0 : getOffset();
        String name = getName();

        // A null name is replaced by a fixed text from TextCodec so the annotation text below can
        // still be built.
        if (name == null) {
            name = TextCodec.decode("");
        }

        // The padding width is 15 minus the value the linked call returns for the name, filled
        // with spaces so the size and offset values line up in the annotated output.
        char[] aLen = new char[15 - lengthOf(name)];
        fillChars(aLen, ' ');
        String align = new String(aLen);

        // Each annotation covers 4 bytes, matching the one writeInt call it describes below; the
        // two labels and the shared padding make a size line and an offset line.
        if (out.annotates()) {
            out.annotate(4, toStringOf(append(appendSizePadding(appendSizeLabel(
                    appendSizeName(new StringBuilder(), name),
                    TextCodec.decode("")), align), hexOf(sz))));
            out.annotate(4, offsetLineText(appendOffsetValue(appendOffsetPadding(appendOffsetLabel(
                    appendOffsetName(new StringBuilder(), name),
                    TextCodec.decode("")), align), offsetHexOf(offset))));
        }

        // Size comes before offset, and both are written even when the output takes no
        // annotations.
        out.writeInt(sz);
        out.writeInt(offset);
    }

    /**
     * Adds an item to this instance.
     *
     * @param item {@code non-null;} the item to add
     */
    public void add(SectionConstant item) {
        // Adding is only allowed before the section is finished, since layout and writing rely on
        // a fixed item list.
        checkNotFinished();

        try {
            // The value the linked call returns for the item must not exceed the section
            // alignment; a larger one is rejected before the item reaches the list.
            if (sizeOf(item) > getAlignment()) {
                throw new IllegalArgumentException(MessageCodec.decode(""));
            }
        } catch (NullPointerException ex) {
            // Any NullPointerException while measuring, such as from a null item, is replaced by
            // one carrying a message from MessageCodec, so a null item never reaches the list.
            throw new NullPointerException(MessageCodec.decode(""));
        }

        // Items keep their insertion order here; only layout may reorder them later.
        listAdd(items, item);
    }

    /**
     * "Intern" an item by return a pre-existing equivalent instance in
     * place of {@code item}, if such a thing indeed existed. If {@code
     * item} is not (yet) interned, this method adds it to the list and
     * considers it the interned instance.
     *
     * @param <T> any superclass for {@code item} to have
     * @param item {@code non-null;} the item in question
     * @return {@code non-null;} the actual equivalent instance that
     * ends up getting used
     */
    public synchronized <T extends SectionConstant> T intern(T item) {
        // Interning is closed once the section is finished, just like add.
        checkNotFinished();

        // The map is keyed by the item itself, so equality of SectionConstant decides which items
        // count as duplicates.
        @SuppressWarnings("unchecked")
        T found = (T) mapGet(interned, item);

        // A hit returns the earlier instance, and the argument is neither added nor stored, so
        // each equal item appears once in the list.
        if (found != null) {
            // The item has been interned.
            return found;
        }

        // Intern and add the item.
        add(item);
        // add runs before the map entry is stored, so if add rejects the item the map stays
        // unchanged and a later intern of an equal item is not wrongly answered.
        mapPut(interned, item, item);

        return item;
    }

    /**
     * Gets the interned instance for a given item.
     *
     * @param <T> any superclass for {@code item} to have
     * @param item {@code non-null;} the item in question
     * @return {@code non-null;} the actual equivalent instance that
     * ends up getting used
     * @throws NoSuchElementException if there is no such instance
     */
    public <T extends SectionConstant> T get(T item) {
        // Unlike intern, lookup is only allowed after the section is finished, when the interned
        // set can no longer change.
        checkFinished();

        // Only the interned map is consulted; items added through add alone are never found here.
        @SuppressWarnings("unchecked")
        T result = (T) lookupInterned(interned, item);

        // A null result means no equal item was interned, and the code falls through to throw
        // NoSuchElementException with the item's text.
        if (result != null) {
            return result;
        }

        // Else throw an informative exception.
        throw new NoSuchElementException(item.toString());
    }

    /**
     * Dumps the items of the given list.
     *
     * @param out {@code non-null;} where to dump
     * @param type {@code non-null;} type class of items to dump
     * @param header {@code non-null;} header to print just above the items
     */
    public void dump(AnnotatedOutput out, ConstType type, String header) {
        // Dumping reads the final item set, so the section must be finished first.
        checkFinished();

        // The TreeMap keyed by string gives the dump lines in ascending key order regardless of
        // list order.
        TreeMap<String, SectionConstant> sorted = new TreeMap<String, SectionConstant>();
        Iterator<SectionConstant> i = iteratorOf(items);

        // Walks every item once; only those whose type object is the very same instance as the
        // requested type are kept.
        while (i.hasNext()) {
            SectionConstant constant = (SectionConstant) i.next();
            ConstType constantType = typeOf(constant);

            // Identity comparison is used, so two distinct but equal type objects would not match.
            if (constantType == type) {
                putSorted(sorted, keyOf(constant), constant);
            }
        }

        // With no matching items nothing is written at all, not even the header.
        if (sortedCount(sorted) == 0) {
            return;
        }

        // The header is written only once, just before the first line, and covers zero bytes.
        out.annotate(0, header);

        Set eset = entrySetOf(sorted);
        Iterator m = eset.iterator();
        while (m.hasNext()) {
            Map.Entry entry = (Map.Entry) m.next();
            String key = (String) entry.getKey();
            SectionConstant c = (SectionConstant) entry.getValue();

            // Each line is built as the item's value text, a space, its key, and a newline, and is
            // annotated with zero width because the dump writes no bytes.
            out.annotate(0, dumpLineText(appendChar(appendDumpKey(appendDumpSpace(
                    appendDumpValue(new StringBuilder(), valueText(c)), ' '), key), '\n')));
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void calculate() {
        // The writer is fetched once and handed to every item during the setup pass.
        DexWriter file = getType();
        int i = 0;

        // Items may add further items, so repeat until no new ones appear.
        while (true) {
            // The count is taken again on every pass because items handled in the loop below may
            // add more items to this list.
            int sz = currentItemCount(items);
            // Ending when no new items appeared since the last pass ensures every item, including
            // late ones, is handled once. Example: with 3 items, pass one handles indexes 0 to 2;
            // if they add 2 more, pass two handles 3 and 4; then i equals 5 equals the size and
            // the method returns.
            if (i >= sz) {
                return;
            }
            // i is not reset between passes, so items already handled are not handled a second
            // time.
            for (; i < sz; i++) {
                writeTo((SectionConstant) listGet(items, i), file);
            }
        }
    }

    /**
     * Sorts the items as the sort policy asks and places each of them,
     * which sets the size of this section.
     */
    public void layout() {
        // Layout runs only after the section is finished, so no item can be added while offsets
        // are being handed out.
        checkFinished();
        
        // SortPolicyCases.byOrdinal maps the policy's ordinal to a case number; case 1 uses the
        // items' natural order, case 2 uses ORDER, and any other value leaves insertion order.
        switch (SortPolicyCases.byOrdinal[ordinalOf(sortPolicy)]) {
            case 1: sortNatural(items); break;
            case 2: sortWith(items, ORDER); break;
            default: break;
        }

        // The count is read once, so placing an item must not add items to this list.
        int sz = layoutItemCount(items);
        int at = 0;

        // Items are placed in list order, which is why sorting has to happen first.
        for (int i = 0; i < sz; i++) {
            SectionConstant item = (SectionConstant) layoutItem(items, i);

            try {
                // at is the first free byte after the previous item; the returned position is
                // where this item actually starts within the section, possibly later because of
                // alignment.
                int placedAt = placeAt(item, this, at);

                // A position before at would overlap the previous item, so it is rejected.
                if (placedAt < at) {
                    throw new RuntimeException(placementMessage(appendPlacementItem(
                            appendPlacementLabel(new StringBuilder(), TextCodec.decode("")), item)));
                }

                // The next free byte is this item's start plus its length. Example: an item placed
                // at 0 with 6 bytes gives at 6; if the next one is placed at 8 with 4 bytes, at
                // becomes 12, and that becomes the section size if it is the last item.
                at = placedAt + byteCountOf(item);
            } catch (RuntimeException ex) {
                // Every runtime failure during placement, including the overlap check above, is
                // rethrown wrapped with a context message naming the item.
                throw wrapException(ex, contextMessage(appendContextItem(
                        appendContextLabel(new StringBuilder(), TextCodec.decode("")), item)));
            }
        }
        // The size is stored only after every item is placed, so a failed layout leaves the
        // earlier value.
        size = at;
    }

    /** {@inheritDoc} */
    @Override
    protected void writeContents(AnnotatedOutput out) {
        // Read once up front so the per-item check does not query the output again.
        boolean annotates = out.annotates();
        int cursor = 0;
        // Tracks the first item so the separator annotation goes only between items, never before
        // the first.
        boolean first = true;
        DexWriter file = getType();
        Iterator<SectionConstant> i = writeIterator(items);

        while (i.hasNext()) {
            SectionConstant item = (SectionConstant) i.next();

            if (annotates) {
                if (first) {
                    first = false;
                } else {
                    // A zero-width separator annotation between consecutive items; it writes no
                    // bytes and does not move the cursor.
                    out.annotate(0, StringTable.decode(""));
                }
            }

            // Pad as necessary.
            int alignment = alignmentOf(item) - 1;
            // alignment holds the item alignment minus one, used as a mask, which works only for
            // power-of-two alignments. Example: cursor 6 with alignment 4 gives mask 3, and (6 +
            // 3) & ~3 is 8.
            int newCursor = (cursor + alignment) & ~alignment;
            // When the cursor is already aligned no padding is written; otherwise the gap is
            // filled with zeros, 2 bytes in the example above.
            if (cursor != newCursor) {
                out.writeZeros(newCursor - cursor);
                cursor = newCursor;
            }

            // The item writes itself through the writer fetched above and the output.
            writeTo(item, file, out);
            // The cursor advances by the item's own count, so the next padding step sees the true
            // end of this item.
            cursor += writtenByteCountOf(item);
        }

        // The written bytes must match the size computed on layout.
        if (cursor != size) {
            // A mismatch between bytes written and the size from layout means padding or item
            // sizes disagreed with placement, and writing stops with an exception.
            throw new RuntimeException(
                    StringTable.decode(""));
        }
    }

    /**
     * Holds the lazily linked call sites for the wrappers below; each instance keeps either a
     * linked value or the linkage error met while linking it.
     */
    private static final class CallLinker {
        /**
         * The array has 55 slots; every wrapper below uses its own fixed index, and index 1 holds
         * the bootstrap method handle instead of a call site.
         */
        static final AtomicReferenceArray<CallLinker> cells =
                new AtomicReferenceArray<CallLinker>(55);

        /**
         * Exactly one of value and error is meant to be used: get throws error when it is set,
         * otherwise returns value.
         */
        final Object value;
        final LinkageError error;

        /**
         * Instances are only created through keep, which stores them into a slot.
         */
        CallLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty slot, so when threads race the first stored result
         * wins and every caller gets back that same stored instance.
         */
        static CallLinker keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallLinker(value, error));
            return cells.get(index);
        }

        /**
         * A cached failure is rethrown on every call, so a call that failed to link keeps failing
         * instead of being retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * params are passed straight to the bootstrap handle; index 2 must be the expected
         * MethodType, which is checked against the returned site's target.
         */
        static Object site(MethodHandle bsm, Object... params) {
            Object value;
            try {
                value = bsm.invokeWithArguments(params);
                // A bootstrap result that is not a CallSite is reported as a ClassCastException,
                // which the catch below wraps.
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must exactly equal the requested type, because the wrappers
                // call it with invokeExact.
                if (!((CallSite) value).getTarget().type().equals(params[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (Error fail) {
                // Errors, including LinkageError subclasses, pass through unchanged so callers can
                // cache them.
                throw fail;
            } catch (Throwable fail) {
                // Any other throwable is wrapped in BootstrapMethodError, a LinkageError, so the
                // wrappers' catch blocks can store it.
                throw new BootstrapMethodError(fail);
            }
            return value;
        }

        static Object constant(MethodHandle bsm, Object... params) {
            try {
                if ((bsm.type().parameterCount() < 2) ||
                        (bsm.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) params[2]).
                        invoke(bsm.invokeWithArguments(params));
            } catch (Error fail) {
                throw fail;
            } catch (Throwable fail) {
                throw new BootstrapMethodError(fail);
            }
        }

        /**
         * Turns a reflective lookup failure into a LinkageError that keep can store and get can
         * rethrow.
         */
        static LinkageError failure(ReflectiveOperationException fail) {
            LinkageError error;
            // A cause that is already a LinkageError is returned as it is, without wrapping.
            if (fail.getCause() instanceof LinkageError) {
                return (LinkageError) fail.getCause();
            } else {
                // IncompatibleClassChangeError is the fallback; the checks below replace it with
                // the error matching the failure kind (access, missing method, missing field).
                error = new IncompatibleClassChangeError(fail.getMessage());
                if (fail instanceof IllegalAccessException) {
                    error = new IllegalAccessError(fail.getMessage());
                }
                if (fail instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(fail.getMessage());
                }
                if (fail instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(fail.getMessage());
                }
                // The chosen error records the original cause when there is one, otherwise the
                // reflective exception itself.
                error.initCause(fail.getCause() == null ? fail : fail.getCause());
            }
            return error;
        }

        /**
         * Rethrows any throwable without declaring it; the RuntimeException return type only lets
         * callers write throw in front so the compiler sees the branch end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable fail) throws T {
            throw (T) fail;
        }
    }

    /**
     * Lazy link-and-call pattern: reads slot 0, and on first use builds a call site of type
     * (Object)int through the bootstrap handle and caches it, or caches the LinkageError if
     * linking fails. Later calls reuse the slot, and any throwable from the target is rethrown
     * unchanged through pass. comparePosition uses this one.
     */
    private static int sortKey(Object o1) {
        CallLinker sortKey = CallLinker.cells.get(0);
        if (sortKey == null) {
            try {
                sortKey = CallLinker.keep(0, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                sortKey = CallLinker.keep(0, null, e);
            }
        }
        try {
            return (int) ((CallSite) sortKey.get()).getTarget().invokeExact((Object) o1);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Slot 1 caches the handle of this class's own static bootstrap method, found by findStatic
     * with bootstrapType; lookup failures are turned into LinkageErrors by failure and cached.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinker cl = CallLinker.cells.get(1);
        if (cl == null) {
            try {
                cl = CallLinker.keep(1, MethodHandles.lookup().findStatic(ItemSection.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cl = CallLinker.keep(1, null, CallLinker.failure(e));
            } catch (LinkageError e) {
                cl = CallLinker.keep(1, null, e);
            }
        }
        return (MethodHandle) cl.get();
    }

    /**
     * Must match the parameters of bootstrap below: lookup, name, call-site type and encoded data
     * string.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * The (Object)int call-site type shared by the count, size and key wrappers.
     */
    private static MethodType objectToIntType() {
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Same pattern as sortKey on slot 2 with type (Object)int; getItemCount passes the item list
     * here.
     */
    private static int itemCount(Object o) {
        CallLinker itemCount = CallLinker.cells.get(2);
        if (itemCount == null) {
            try {
                itemCount = CallLinker.keep(2, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                itemCount = CallLinker.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) itemCount.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 3 with type (Object)int; writeSizeAndOffset uses its result to size the
     * padding array.
     */
    private static int lengthOf(Object o) {
        CallLinker lengthOf = CallLinker.cells.get(3);
        if (lengthOf == null) {
            try {
                lengthOf = CallLinker.keep(3, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                lengthOf = CallLinker.keep(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) lengthOf.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 4 with a (char[], char) void type; fills the padding array used in the
     * size and offset annotations.
     */
    private static void fillChars(char[] c1, char c2) {
        CallLinker fillChars = CallLinker.cells.get(4);
        if (fillChars == null) {
            try {
                fillChars = CallLinker.keep(4, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        charsCharToVoidType(),
                        ""), null);
            } catch (LinkageError e) {
                fillChars = CallLinker.keep(4, null, e);
            }
        }
        try {
            ((CallSite) fillChars.get()).getTarget().invokeExact(c1, c2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Call-site type for the padding fill wrapper above.
     */
    private static MethodType charsCharToVoidType() {
        return MethodType.methodType(void.class, char[].class, char.class);
    }

    /**
     * Same pattern on slot 5 with type (Object)String; turns the finished size-line builder into
     * the annotation text.
     */
    private static String toStringOf(Object o) {
        CallLinker toStringOf = CallLinker.cells.get(5);
        if (toStringOf == null) {
            try {
                toStringOf = CallLinker.keep(5, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToStringType(),
                        ""), null);
            } catch (LinkageError e) {
                toStringOf = CallLinker.keep(5, null, e);
            }
        }
        try {
            return (String) ((CallSite) toStringOf.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * The (Object)String type shared by the wrappers that produce message and line text.
     */
    private static MethodType objectToStringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Same pattern on slot 6 with type (Object, Object)StringBuilder; appends the size value text
     * in writeSizeAndOffset.
     */
    private static StringBuilder append(Object o1, Object o2) {
        CallLinker append = CallLinker.cells.get(6);
        if (append == null) {
            try {
                append = CallLinker.keep(6, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                append = CallLinker.keep(6, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) append.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * The (Object, Object)StringBuilder type used by every two-argument append wrapper.
     */
    private static MethodType twoObjectsToBuilderType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Same pattern on slot 7; appends the padding string to the size line.
     */
    private static StringBuilder appendSizePadding(Object o1, Object o2) {
        CallLinker appendSizePadding = CallLinker.cells.get(7);
        if (appendSizePadding == null) {
            try {
                appendSizePadding = CallLinker.keep(7, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendSizePadding = CallLinker.keep(7, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendSizePadding.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 8; appends the label text to the size line after the name.
     */
    private static StringBuilder appendSizeLabel(Object o1, Object o2) {
        CallLinker appendSizeLabel = CallLinker.cells.get(8);
        if (appendSizeLabel == null) {
            try {
                appendSizeLabel = CallLinker.keep(8, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendSizeLabel = CallLinker.keep(8, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendSizeLabel.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 9; starts the size line with the section name.
     */
    private static StringBuilder appendSizeName(Object o1, Object o2) {
        CallLinker appendSizeName = CallLinker.cells.get(9);
        if (appendSizeName == null) {
            try {
                appendSizeName = CallLinker.keep(9, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendSizeName = CallLinker.keep(9, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendSizeName.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 10 with type (int)String; formats the size for the size line.
     */
    private static String hexOf(int i) {
        CallLinker hexOf = CallLinker.cells.get(10);
        if (hexOf == null) {
            try {
                hexOf = CallLinker.keep(10, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intToStringType(),
                        ""), null);
            } catch (LinkageError e) {
                hexOf = CallLinker.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) hexOf.get()).getTarget().invokeExact((int) i);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * The (int)String type shared by the size and offset formatters.
     */
    private static MethodType intToStringType() {
        return MethodType.methodType(String.class, int.class);
    }

    /**
     * Same pattern on slot 11 with type (Object)String; produces the offset annotation text from
     * its builder.
     */
    private static String offsetLineText(Object o) {
        CallLinker offsetLineText = CallLinker.cells.get(11);
        if (offsetLineText == null) {
            try {
                offsetLineText = CallLinker.keep(11, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToStringType(),
                        ""), null);
            } catch (LinkageError e) {
                offsetLineText = CallLinker.keep(11, null, e);
            }
        }
        try {
            return (String) ((CallSite) offsetLineText.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 12; appends the formatted offset to the offset line.
     */
    private static StringBuilder appendOffsetValue(Object o1, Object o2) {
        CallLinker appendOffsetValue = CallLinker.cells.get(12);
        if (appendOffsetValue == null) {
            try {
                appendOffsetValue = CallLinker.keep(12, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendOffsetValue = CallLinker.keep(12, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendOffsetValue.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 13; appends the shared padding to the offset line.
     */
    private static StringBuilder appendOffsetPadding(Object o1, Object o2) {
        CallLinker appendOffsetPadding = CallLinker.cells.get(13);
        if (appendOffsetPadding == null) {
            try {
                appendOffsetPadding = CallLinker.keep(13, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendOffsetPadding = CallLinker.keep(13, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendOffsetPadding.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 14; appends the label text to the offset line after the name.
     */
    private static StringBuilder appendOffsetLabel(Object o1, Object o2) {
        CallLinker appendOffsetLabel = CallLinker.cells.get(14);
        if (appendOffsetLabel == null) {
            try {
                appendOffsetLabel = CallLinker.keep(14, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendOffsetLabel = CallLinker.keep(14, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendOffsetLabel.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 15; starts the offset line with the section name.
     */
    private static StringBuilder appendOffsetName(Object o1, Object o2) {
        CallLinker appendOffsetName = CallLinker.cells.get(15);
        if (appendOffsetName == null) {
            try {
                appendOffsetName = CallLinker.keep(15, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendOffsetName = CallLinker.keep(15, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendOffsetName.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 16 with type (int)String; formats the offset, which is 0 for an empty
     * section.
     */
    private static String offsetHexOf(int i) {
        CallLinker offsetHexOf = CallLinker.cells.get(16);
        if (offsetHexOf == null) {
            try {
                offsetHexOf = CallLinker.keep(16, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intToStringType(),
                        ""), null);
            } catch (LinkageError e) {
                offsetHexOf = CallLinker.keep(16, null, e);
            }
        }
        try {
            return (String) ((CallSite) offsetHexOf.get()).getTarget().invokeExact((int) i);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 17 with type (Object)int; add compares its result against the section
     * alignment.
     */
    private static int sizeOf(Object o) {
        CallLinker sizeOf = CallLinker.cells.get(17);
        if (sizeOf == null) {
            try {
                sizeOf = CallLinker.keep(17, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                sizeOf = CallLinker.keep(17, null, e);
            }
        }
        try {
            return (int) ((CallSite) sizeOf.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 18 with type (Object, Object)boolean; add uses it to append an item to
     * the list.
     */
    private static boolean listAdd(Object o1, Object o2) {
        CallLinker listAdd = CallLinker.cells.get(18);
        if (listAdd == null) {
            try {
                listAdd = CallLinker.keep(18, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBooleanType(),
                        ""), null);
            } catch (LinkageError e) {
                listAdd = CallLinker.keep(18, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) listAdd.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Call-site type for the list-append wrapper, whose boolean result add ignores.
     */
    private static MethodType twoObjectsToBooleanType() {
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    /**
     * Same pattern on slot 19 with type (Object, Object)Object; intern uses it to look up an equal
     * item in the map.
     */
    private static Object mapGet(Object o1, Object o2) {
        CallLinker mapGet = CallLinker.cells.get(19);
        if (mapGet == null) {
            try {
                mapGet = CallLinker.keep(19, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToObjectType(),
                        ""), null);
            } catch (LinkageError e) {
                mapGet = CallLinker.keep(19, null, e);
            }
        }
        try {
            return (Object) ((CallSite) mapGet.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * The (Object, Object)Object type shared by the two map lookups.
     */
    private static MethodType twoObjectsToObjectType() {
        return MethodType.methodType(Object.class, Object.class, Object.class);
    }

    /**
     * Same pattern on slot 20 with a three-Object type; intern stores the item as both key and
     * value.
     */
    private static Object mapPut(Object o1, Object o2, Object o3) {
        CallLinker mapPut = CallLinker.cells.get(20);
        if (mapPut == null) {
            try {
                mapPut = CallLinker.keep(20, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        threeObjectsToObjectType(),
                        ""), null);
            } catch (LinkageError e) {
                mapPut = CallLinker.keep(20, null, e);
            }
        }
        try {
            return (Object) ((CallSite) mapPut.get()).getTarget().invokeExact((Object) o1, (Object) o2, (Object) o3);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * The three-Object type shared by the map and tree-map store wrappers.
     */
    private static MethodType threeObjectsToObjectType() {
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }

    /**
     * Same pattern on slot 21; get uses it for its lookup in the interned map.
     */
    private static Object lookupInterned(Object o1, Object o2) {
        CallLinker lookupInterned = CallLinker.cells.get(21);
        if (lookupInterned == null) {
            try {
                lookupInterned = CallLinker.keep(21, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToObjectType(),
                        ""), null);
            } catch (LinkageError e) {
                lookupInterned = CallLinker.keep(21, null, e);
            }
        }
        try {
            return (Object) ((CallSite) lookupInterned.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 22 with type (Object)Iterator; dump walks the item list with the
     * result.
     */
    private static Iterator iteratorOf(Object o) {
        CallLinker iteratorOf = CallLinker.cells.get(22);
        if (iteratorOf == null) {
            try {
                iteratorOf = CallLinker.keep(22, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIteratorType(),
                        ""), null);
            } catch (LinkageError e) {
                iteratorOf = CallLinker.keep(22, null, e);
            }
        }
        try {
            return (Iterator) ((CallSite) iteratorOf.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * The (Object)Iterator type used by the dump and write iterators.
     */
    private static MethodType objectToIteratorType() {
        return MethodType.methodType(Iterator.class, Object.class);
    }

    /**
     * Same pattern on slot 23 with type (Object)ConstType; dump compares its result by identity
     * with the requested type.
     */
    private static ConstType typeOf(Object o) {
        CallLinker typeOf = CallLinker.cells.get(23);
        if (typeOf == null) {
            try {
                typeOf = CallLinker.keep(23, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToConstTypeType(),
                        ""), null);
            } catch (LinkageError e) {
                typeOf = CallLinker.keep(23, null, e);
            }
        }
        try {
            return (ConstType) ((CallSite) typeOf.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Call-site type for the item type wrapper above.
     */
    private static MethodType objectToConstTypeType() {
        return MethodType.methodType(ConstType.class, Object.class);
    }

    /**
     * Same pattern on slot 24; dump uses it to store an item in the sorted map under its key.
     */
    private static Object putSorted(Object o1, Object o2, Object o3) {
        CallLinker putSorted = CallLinker.cells.get(24);
        if (putSorted == null) {
            try {
                putSorted = CallLinker.keep(24, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        threeObjectsToObjectType(),
                        ""), null);
            } catch (LinkageError e) {
                putSorted = CallLinker.keep(24, null, e);
            }
        }
        try {
            return (Object) ((CallSite) putSorted.get()).getTarget().invokeExact((Object) o1, (Object) o2, (Object) o3);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 25 with type (Object)String; supplies the sort key for dump.
     */
    private static String keyOf(Object o) {
        CallLinker keyOf = CallLinker.cells.get(25);
        if (keyOf == null) {
            try {
                keyOf = CallLinker.keep(25, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToStringType(),
                        ""), null);
            } catch (LinkageError e) {
                keyOf = CallLinker.keep(25, null, e);
            }
        }
        try {
            return (String) ((CallSite) keyOf.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 26 with type (Object)int; a zero result makes dump return before
     * writing the header.
     */
    private static int sortedCount(Object o) {
        CallLinker sortedCount = CallLinker.cells.get(26);
        if (sortedCount == null) {
            try {
                sortedCount = CallLinker.keep(26, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                sortedCount = CallLinker.keep(26, null, e);
            }
        }
        try {
            return (int) ((CallSite) sortedCount.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 27 with type (Object)Set; dump iterates the result in key order.
     */
    private static Set entrySetOf(Object o) {
        CallLinker entrySetOf = CallLinker.cells.get(27);
        if (entrySetOf == null) {
            try {
                entrySetOf = CallLinker.keep(27, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToSetType(),
                        ""), null);
            } catch (LinkageError e) {
                entrySetOf = CallLinker.keep(27, null, e);
            }
        }
        try {
            return (Set) ((CallSite) entrySetOf.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Call-site type for the entry-set wrapper above.
     */
    private static MethodType objectToSetType() {
        return MethodType.methodType(Set.class, Object.class);
    }

    /**
     * Same pattern on slot 28 with type (Object)String; turns a finished dump line builder into
     * annotation text.
     */
    private static String dumpLineText(Object o) {
        CallLinker dumpLineText = CallLinker.cells.get(28);
        if (dumpLineText == null) {
            try {
                dumpLineText = CallLinker.keep(28, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToStringType(),
                        ""), null);
            } catch (LinkageError e) {
                dumpLineText = CallLinker.keep(28, null, e);
            }
        }
        try {
            return (String) ((CallSite) dumpLineText.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 29 with an (Object, char) type; dump uses it to end each line with a
     * newline.
     */
    private static StringBuilder appendChar(Object o1, char c) {
        CallLinker appendChar = CallLinker.cells.get(29);
        if (appendChar == null) {
            try {
                appendChar = CallLinker.keep(29, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectCharToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendChar = CallLinker.keep(29, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendChar.get()).getTarget().invokeExact((Object) o1, (char) c);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * The (Object, char)StringBuilder type shared by both single-char append wrappers.
     */
    private static MethodType objectCharToBuilderType() {
        return MethodType.methodType(StringBuilder.class, Object.class, char.class);
    }

    /**
     * Same pattern on slot 30; appends the key after the space in a dump line.
     */
    private static StringBuilder appendDumpKey(Object o1, Object o2) {
        CallLinker appendDumpKey = CallLinker.cells.get(30);
        if (appendDumpKey == null) {
            try {
                appendDumpKey = CallLinker.keep(30, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendDumpKey = CallLinker.keep(30, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendDumpKey.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 31 with an (Object, char) type; dump uses it to put a space between
     * value and key.
     */
    private static StringBuilder appendDumpSpace(Object o1, char c) {
        CallLinker appendDumpSpace = CallLinker.cells.get(31);
        if (appendDumpSpace == null) {
            try {
                appendDumpSpace = CallLinker.keep(31, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectCharToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendDumpSpace = CallLinker.keep(31, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendDumpSpace.get()).getTarget().invokeExact((Object) o1, (char) c);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 32; starts a dump line with the item's value text.
     */
    private static StringBuilder appendDumpValue(Object o1, Object o2) {
        CallLinker appendDumpValue = CallLinker.cells.get(32);
        if (appendDumpValue == null) {
            try {
                appendDumpValue = CallLinker.keep(32, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendDumpValue = CallLinker.keep(32, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendDumpValue.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 33 with type (Object)String; supplies the value text for a dump line.
     */
    private static String valueText(Object o) {
        CallLinker valueText = CallLinker.cells.get(33);
        if (valueText == null) {
            try {
                valueText = CallLinker.keep(33, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToStringType(),
                        ""), null);
            } catch (LinkageError e) {
                valueText = CallLinker.keep(33, null, e);
            }
        }
        try {
            return (String) ((CallSite) valueText.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 34 with type (Object)int; calculate reads the list length through it
     * before each pass.
     */
    private static int currentItemCount(Object o) {
        CallLinker currentItemCount = CallLinker.cells.get(34);
        if (currentItemCount == null) {
            try {
                currentItemCount = CallLinker.keep(34, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                currentItemCount = CallLinker.keep(34, null, e);
            }
        }
        try {
            return (int) ((CallSite) currentItemCount.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 35 with type (Object, Object)void; the setup pass in calculate hands
     * each item the writer through it, which may add items.
     */
    private static void writeTo(Object o1, Object o2) {
        CallLinker writeTo = CallLinker.cells.get(35);
        if (writeTo == null) {
            try {
                writeTo = CallLinker.keep(35, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToVoidType(),
                        ""), null);
            } catch (LinkageError e) {
                writeTo = CallLinker.keep(35, null, e);
            }
        }
        try {
            ((CallSite) writeTo.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * The (Object, Object)void type shared by the setup call and the comparator sort.
     */
    private static MethodType twoObjectsToVoidType() {
        return MethodType.methodType(void.class, Object.class, Object.class);
    }

    /**
     * Same pattern on slot 36 with type (Object, int)Object; calculate fetches items by index so
     * items appended mid-pass are reachable.
     */
    private static Object listGet(Object o, int i) {
        CallLinker listGet = CallLinker.cells.get(36);
        if (listGet == null) {
            try {
                listGet = CallLinker.keep(36, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectIntToObjectType(),
                        ""), null);
            } catch (LinkageError e) {
                listGet = CallLinker.keep(36, null, e);
            }
        }
        try {
            return (Object) ((CallSite) listGet.get()).getTarget().invokeExact((Object) o, (int) i);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * The (Object, int)Object type shared by both indexed item lookups.
     */
    private static MethodType objectIntToObjectType() {
        return MethodType.methodType(Object.class, Object.class, int.class);
    }

    /**
     * Same pattern on slot 37 with type (Object)int; the result indexes SortPolicyCases.byOrdinal
     * in layout.
     */
    private static int ordinalOf(Object o) {
        CallLinker ordinalOf = CallLinker.cells.get(37);
        if (ordinalOf == null) {
            try {
                ordinalOf = CallLinker.keep(37, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                ordinalOf = CallLinker.keep(37, null, e);
            }
        }
        try {
            return (int) ((CallSite) ordinalOf.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 38 with type (Object)void; layout's case 1 sorts the list by natural
     * order through it.
     */
    private static void sortNatural(Object o) {
        CallLinker sortNatural = CallLinker.cells.get(38);
        if (sortNatural == null) {
            try {
                sortNatural = CallLinker.keep(38, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToVoidType(),
                        ""), null);
            } catch (LinkageError e) {
                sortNatural = CallLinker.keep(38, null, e);
            }
        }
        try {
            ((CallSite) sortNatural.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Call-site type for the natural sort wrapper above.
     */
    private static MethodType objectToVoidType() {
        return MethodType.methodType(void.class, Object.class);
    }

    /**
     * Same pattern on slot 39 with type (Object, Object)void; layout's case 2 sorts the list with
     * ORDER through it.
     */
    private static void sortWith(Object o1, Object o2) {
        CallLinker sortWith = CallLinker.cells.get(39);
        if (sortWith == null) {
            try {
                sortWith = CallLinker.keep(39, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToVoidType(),
                        ""), null);
            } catch (LinkageError e) {
                sortWith = CallLinker.keep(39, null, e);
            }
        }
        try {
            ((CallSite) sortWith.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 40 with type (Object)int; layout reads the list length once through it.
     */
    private static int layoutItemCount(Object o) {
        CallLinker layoutItemCount = CallLinker.cells.get(40);
        if (layoutItemCount == null) {
            try {
                layoutItemCount = CallLinker.keep(40, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                layoutItemCount = CallLinker.keep(40, null, e);
            }
        }
        try {
            return (int) ((CallSite) layoutItemCount.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 41 with type (Object, int)Object; layout fetches the item at each index
     * through it.
     */
    private static Object layoutItem(Object o, int i) {
        CallLinker layoutItem = CallLinker.cells.get(41);
        if (layoutItem == null) {
            try {
                layoutItem = CallLinker.keep(41, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectIntToObjectType(),
                        ""), null);
            } catch (LinkageError e) {
                layoutItem = CallLinker.keep(41, null, e);
            }
        }
        try {
            return (Object) ((CallSite) layoutItem.get()).getTarget().invokeExact((Object) o, (int) i);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 42 with type (Object, Object, int)int; takes the item, this section and
     * the next free byte, and returns the start layout records.
     */
    private static int placeAt(Object o1, Object o2, int i) {
        CallLinker placeAt = CallLinker.cells.get(42);
        if (placeAt == null) {
            try {
                placeAt = CallLinker.keep(42, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsIntToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                placeAt = CallLinker.keep(42, null, e);
            }
        }
        try {
            return (int) ((CallSite) placeAt.get()).getTarget().invokeExact((Object) o1, (Object) o2, (int) i);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Call-site type for the placement wrapper above.
     */
    private static MethodType twoObjectsIntToIntType() {
        return MethodType.methodType(int.class, Object.class, Object.class, int.class);
    }

    /**
     * Same pattern on slot 43 with type (Object)String; builds the text for the overlap exception
     * in layout.
     */
    private static String placementMessage(Object o) {
        CallLinker placementMessage = CallLinker.cells.get(43);
        if (placementMessage == null) {
            try {
                placementMessage = CallLinker.keep(43, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToStringType(),
                        ""), null);
            } catch (LinkageError e) {
                placementMessage = CallLinker.keep(43, null, e);
            }
        }
        try {
            return (String) ((CallSite) placementMessage.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 44; appends the item to the overlap message.
     */
    private static StringBuilder appendPlacementItem(Object o1, Object o2) {
        CallLinker appendPlacementItem = CallLinker.cells.get(44);
        if (appendPlacementItem == null) {
            try {
                appendPlacementItem = CallLinker.keep(44, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendPlacementItem = CallLinker.keep(44, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendPlacementItem.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 45; starts the overlap message with its label.
     */
    private static StringBuilder appendPlacementLabel(Object o1, Object o2) {
        CallLinker appendPlacementLabel = CallLinker.cells.get(45);
        if (appendPlacementLabel == null) {
            try {
                appendPlacementLabel = CallLinker.keep(45, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendPlacementLabel = CallLinker.keep(45, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendPlacementLabel.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 46 with type (Object)int; its result is added to the start to find the
     * next free byte.
     */
    private static int byteCountOf(Object o) {
        CallLinker byteCountOf = CallLinker.cells.get(46);
        if (byteCountOf == null) {
            try {
                byteCountOf = CallLinker.keep(46, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                byteCountOf = CallLinker.keep(46, null, e);
            }
        }
        try {
            return (int) ((CallSite) byteCountOf.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 47 with type (Object, Object)ExceptionWithContext; layout throws its
     * result, so it must return an exception and not throw the original.
     */
    private static ExceptionWithContext wrapException(Object o1, Object o2) {
        CallLinker wrapException = CallLinker.cells.get(47);
        if (wrapException == null) {
            try {
                wrapException = CallLinker.keep(47, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToExceptionType(),
                        ""), null);
            } catch (LinkageError e) {
                wrapException = CallLinker.keep(47, null, e);
            }
        }
        try {
            return (ExceptionWithContext) ((CallSite) wrapException.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Call-site type for the exception wrapper above.
     */
    private static MethodType twoObjectsToExceptionType() {
        return MethodType.methodType(ExceptionWithContext.class, Object.class, Object.class);
    }

    /**
     * Same pattern on slot 48 with type (Object)String; gives the context text attached to a
     * layout failure.
     */
    private static String contextMessage(Object o) {
        CallLinker contextMessage = CallLinker.cells.get(48);
        if (contextMessage == null) {
            try {
                contextMessage = CallLinker.keep(48, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToStringType(),
                        ""), null);
            } catch (LinkageError e) {
                contextMessage = CallLinker.keep(48, null, e);
            }
        }
        try {
            return (String) ((CallSite) contextMessage.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 49; appends the failing item to the context message.
     */
    private static StringBuilder appendContextItem(Object o1, Object o2) {
        CallLinker appendContextItem = CallLinker.cells.get(49);
        if (appendContextItem == null) {
            try {
                appendContextItem = CallLinker.keep(49, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendContextItem = CallLinker.keep(49, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendContextItem.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 50; starts the context message with its label.
     */
    private static StringBuilder appendContextLabel(Object o1, Object o2) {
        CallLinker appendContextLabel = CallLinker.cells.get(50);
        if (appendContextLabel == null) {
            try {
                appendContextLabel = CallLinker.keep(50, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        twoObjectsToBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                appendContextLabel = CallLinker.keep(50, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) appendContextLabel.get()).getTarget().invokeExact((Object) o1, (Object) o2);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 51 with type (Object)Iterator; writeContents walks the laid-out list
     * with it.
     */
    private static Iterator writeIterator(Object o) {
        CallLinker writeIterator = CallLinker.cells.get(51);
        if (writeIterator == null) {
            try {
                writeIterator = CallLinker.keep(51, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIteratorType(),
                        ""), null);
            } catch (LinkageError e) {
                writeIterator = CallLinker.keep(51, null, e);
            }
        }
        try {
            return (Iterator) ((CallSite) writeIterator.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 52 with type (Object)int; writeContents subtracts one from the result
     * to build its padding mask.
     */
    private static int alignmentOf(Object o) {
        CallLinker alignmentOf = CallLinker.cells.get(52);
        if (alignmentOf == null) {
            try {
                alignmentOf = CallLinker.keep(52, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                alignmentOf = CallLinker.keep(52, null, e);
            }
        }
        try {
            return (int) ((CallSite) alignmentOf.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Same pattern on slot 53 with a three-Object void type; writes one item through the writer
     * and the output, a different slot from the two-argument setup call.
     */
    private static void writeTo(Object o1, Object o2, Object o3) {
        CallLinker writeTo = CallLinker.cells.get(53);
        if (writeTo == null) {
            try {
                writeTo = CallLinker.keep(53, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        threeObjectsToVoidType(),
                        ""), null);
            } catch (LinkageError e) {
                writeTo = CallLinker.keep(53, null, e);
            }
        }
        try {
            ((CallSite) writeTo.get()).getTarget().invokeExact((Object) o1, (Object) o2, (Object) o3);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Call-site type for the three-argument write wrapper above.
     */
    private static MethodType threeObjectsToVoidType() {
        return MethodType.methodType(void.class, Object.class, Object.class, Object.class);
    }

    /**
     * Same pattern on slot 54 with type (Object)int; writeContents advances its cursor by the
     * result.
     */
    private static int writtenByteCountOf(Object o) {
        CallLinker writtenByteCountOf = CallLinker.cells.get(54);
        if (writtenByteCountOf == null) {
            try {
                writtenByteCountOf = CallLinker.keep(54, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                writtenByteCountOf = CallLinker.keep(54, null, e);
            }
        }
        try {
            return (int) ((CallSite) writtenByteCountOf.get()).getTarget().invokeExact((Object) o);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    /**
     * Resolves a call site: a key from the name and a keystream over the data string recover a
     * class, member name and descriptor, which are looked up through l and adapted to type t. Any
     * failure along the way becomes a BootstrapMethodError with no cause.
     */
    private static Object bootstrap(MethodHandles.Lookup l, String n, MethodType t, String s) {
        MethodHandle target;
        try {
            // Four 32-bit key words and four running state words, all starting at zero so the same
            // name and data always give the same result.
            int[] key = new int[4];
            int a, b, c, d;
            a = b = c = d = 0;
            char[] k = n.toCharArray();
            // Each key word packs two chars of the name, the odd-index char in the high 16 bits;
            // the name therefore needs at least eight chars, or the index error becomes a
            // BootstrapMethodError below.
            key[0] = (int) k[1] << 16 | (int) k[0];
            key[1] = (int) k[3] << 16 | (int) k[2];
            key[2] = (int) k[5] << 16 | (int) k[4];
            key[3] = (int) k[7] << 16 | (int) k[6];
            // The data string is copied into a char array and changed in place.
            char[] data = s.toCharArray();
            int er = data.length;
            // Decodes the owner class, member name and descriptor of the target.
            for (int i1 = 0; i1 < er; i1++) {
                // Every eighth char the four state words are stirred again, so each block of eight
                // chars uses fresh values.
                if (i1 % 8 == 0) {
                    // 48 rounds of add, shift and XOR mix the key words, cycled by i2 % 4, into
                    // all four state words.
                    for (int i2 = 0; i2 <= 47; i2++) {
                        a += (b + (b << 6 ^ b >> 8)) + (key[i2 % 4] + i2);
                        b += (a + (a << 6 ^ a >> 8)) + (key[i2 % 4] + i2);
                        c += (d + (d << 6 ^ d >> 8)) + (key[i2 % 4] + i2);
                        d += (c + (c << 6 ^ c >> 8)) + (key[i2 % 4] + i2);
                    }
                }
                // Each position within the block XORs its char with one state word; positions 0,
                // 2, 4 and 6 use the upper half of b or d, and the rest use a or c, whose lower 16
                // bits are what a char keeps.
                switch (i1 % 8) {
                    case 0:
                        data[i1] ^= b >> 16;
                        break;
                    case 1:
                        data[i1] ^= a;
                        break;
                    case 2:
                        data[i1] ^= d >> 16;
                        break;
                    case 3:
                        data[i1] ^= c;
                        break;
                    case 4:
                        data[i1] ^= b >> 16;
                        break;
                    case 5:
                        data[i1] ^= a;
                        break;
                    case 6:
                        data[i1] ^= d >> 16;
                        break;
                    case 7:
                        data[i1] ^= c;
                        break;
                    default:
                }
            }
            // After decoding, char 1 holds the class name length, and the name starts at char 2.
            Class cls = Class.forName(new String(data, 2, data[1]));
            MethodHandle bsm;
            // Char 0 picks the lookup kind: 184 selects a static lookup, any other value a virtual
            // one.
            switch (data[0]) {
                case 184:
                    // The member name length sits right after the class name, and the descriptor
                    // takes the rest. Example: if char 1 is 5, the class name is chars 2 to 6 and
                    // char 7 holds the name length; if that is 3, the name is chars 8 to 10 and
                    // the descriptor runs from char 11 to the end.
                    bsm = l.findStatic(cls, new String(
                            data,
                            data[1] + 3,
                            data[data[1] + 2]
                    ), MethodType.fromMethodDescriptorString(new String(
                            data,
                            data[1] + data[data[1] + 2] + 3,
                            data.length - (data[1] + data[data[1] + 2] + 3)
                    ), ItemSection.class.getClassLoader()));
                    break;
                default:
                    // Same layout as the static branch, but the handle takes the receiver as its
                    // first argument, which the call-site type must account for.
                    bsm = l.findVirtual(cls, new String(
                            data,
                            data[1] + 3,
                            data[data[1] + 2]
                    ), MethodType.fromMethodDescriptorString(new String(
                            data,
                            data[1] + data[data[1] + 2] + 3,
                            data.length - (data[1] + data[data[1] + 2] + 3)
                    ), ItemSection.class.getClassLoader()));
            }
            // asType adapts the found handle to the exact call-site type, which site checks
            // afterwards with equals.
            target = bsm.asType(t);
        } catch (Exception fail) {
            // Lookup, class loading, descriptor and adaptation failures all end here; the original
            // exception is not attached.
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite fixes the target for good, which suits the wrappers since they cache
        // the site and never relink it.
        return new ConstantCallSite(target);
    }
}
