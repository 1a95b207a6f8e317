/*
 * Keeps a table of int values paired with int indices in two IntStorage lists, where the index
 * list also holds one trailing end index after the last pair. The public methods check mutability
 * and arguments, then reach the lists only through private static helpers. Each helper links a
 * call on first use through the shared bootstrap method, caches the result in its own slot of
 * CallSiteCache, and invokes the stored target on later calls. Pairs are appended with add. The
 * end index is set once the index list's count equals size, and removeLast needs that end index in
 * place before it compacts both lists.
 */
package com.android.dx.analysis.flow;

import com.android.dx.collect.Base;
import com.android.dx.collect.IntStorage;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Table of int values paired with indices, backed by two lists. The index
 * list carries one extra trailing end index entry after the last pair.
 */
public final class SparseIntTable extends Base {
    /** {@code non-null;} array of values */
    private final IntStorage values;

    /**
     * {@code non-null;} array of indices, plus an additional end index
     * entry at the end
     */
    private final IntStorage indices;

    /** current size of this instance */
    private int size;


    /**
     * Constructs an instance.
     *
     * @param capacity {@code >= 0; the initial size and list capacity}
     */
    public SparseIntTable(int capacity) {
        super(true);

        values = new IntStorage(capacity);
        // The index list is one slot larger than the value list, so the trailing end index fits
        // after capacity pairs.
        indices = new IntStorage(capacity + 1);

        // Size starts at capacity, not zero, and only removeLast changes it afterwards.
        this.size = capacity;
    }
    
    @Override
    public void setImmutable() {
        // Each list goes to its own helper first, and the base call comes last.
        clearValues(values);
        clearIndices(indices);
        super.setImmutable();
    }

    /**
     * Gets the current size.
     *
     * @return the size
     */
    public int getSize() {
        return size;
    }

    /**
     * Gets a value.
     *
     * @param n the slot
     * @return the value
     */
    public int getValue(int n) {
        return valueAt(values, n);
    }

    /**
     * Gets an index.
     *
     * @param n the slot
     * @return the index
     */
    public int getIndex(int n) {
        return indexAt(indices, n);
    }

    /**
     * Gets the trailing end index stored after the last slot.
     *
     * @return the end index
     */
    public int getEndIndex() {
        // Passes size as the slot, which is the position just after the last pair where the end
        // index sits; for size 3 it reads slot 3.
        return endIndexAt(indices, size);
    }

    /**
     * Gets the live indices.
     *
     * @return the indices array
     */
    public IntStorage getIndices() {
        // Returns the field itself, not a copy, so callers share the storage this table writes to.
        return indices;
    }

    /**
     * Gets the live values.
     *
     * @return the value array
     */
    public IntStorage getValues() {
        // Like getIndices, this hands out the live value list.
        return values;
    }

    /**
     * Sets the trailing end index. The index list must not hold it yet.
     *
     * @param endIndex {@code >= 0; the endIndex value}
     */
    public void setEndIndex(int endIndex) {
        throwIfImmutable();
        if (endIndex < 0) {
            throw new IllegalArgumentException(Diagnostics.decode(""));
        }
        // The end index is accepted only while the index list's count, as read by indexCount,
        // equals size.
        if (indexCount(indices) != size) {
            throw new RuntimeException(Diagnostics.decode(""));
        }
        setCount(indices, endIndex);
    }

    /**
     * Adds a new value and index to the instance.
     *
     * @param value the value to add
     * @param index {@code >= 0; the index to add}
     */
    public void add(int value, int index) {
        /*
         * Trailing end index is set via setEndIndex. Do not
         * increment size here.
         */
        throwIfImmutable();
        
        // Checked before either list is touched, so a rejected index leaves both lists unchanged.
        if (index < 0) {
            throw new IllegalArgumentException(Strings.decode(""));
        }
        
        // Value goes in before index, so slot n of each list describes the same pair.
        appendValue(values, value);
        appendIndex(indices, index);
    }

    /**
     * Removes every entry whose index equals the trailing end index and
     * shrinks the table accordingly. The trailing end index must already
     * be set.
     */
    public void removeLast() {
        throwIfImmutable();
        
        // Uses size as the slot of the end index, so the check below needs the index list's count
        // to be exactly size + 1, that is, the end index is already set.
        int lastSlot = size;
        if (lastSlot != currentIndexCount(indices) - 1) {
            throw new IllegalArgumentException(ErrorMessages.decode(""));
        }
        
        // The index read at slot size is the one whose pairs are dropped.
        int lastIdx = lastIndex(indices, lastSlot);
        
        // newSize counts the kept pairs and is also the next write slot; it never exceeds i.
        int newSize = 0;
        
        // Example: size 3, index slots 4, 9, 4 and index 4 at slot 3. Slot 0 is skipped. Slot 1 is
        // kept while newSize is 0, so moveIndex gets slot 0 and index 9, and the value at slot 1
        // is copied to slot 0. Slot 2 is skipped, and newSize ends at 1.
        for (int i = 0; i < lastSlot; i++) {
            int idx = indexAtSlot(indices, i);
            if (idx != lastIdx) {
                // While no pair has been dropped yet, newSize equals i, so the kept pair is
                // already in place and nothing is written.
                if (i != newSize) {
                    moveIndex(indices, newSize, idx);
                    setValueAt(values, newSize, valueAtSource(values, i));
                }
                newSize++;
            }
        }

        // If nothing was dropped, no list is written and size stays. Otherwise values are cut to
        // newSize, the end index moves to slot newSize, the index list is cut to newSize + 1 so
        // that entry survives, and size is updated last.
        if (newSize != lastSlot) {
            truncateValues(values, newSize);
            setIndexAt(indices, newSize, lastIdx);
            truncateIndices(indices, newSize + 1);
            size = newSize;
        }
    }

    
/**
 * Holds one lazily filled cell per helper below, plus shared routines that link call sites and
 * turn failures into errors.
 */
private static final class CallSiteCache {
    /**
     * There are 19 cells. Cell 1 holds the bootstrap handle, and cells 0 and 2 to 18 each hold the
     * call site of one helper.
     */
    static final AtomicReferenceArray<CallSiteCache> cells =
            new AtomicReferenceArray<>(19);
    /**
     * keep stores either a result with a null error or a null result with the error, so only one
     * of the two is meaningful.
     */
    final Object value; final LinkageError error;

    CallSiteCache(Object v, LinkageError e) { this.value = v; this.error = e; }

    static CallSiteCache keep(int i, Object v, LinkageError e) {
        // compareAndSet from null means the first stored entry wins when threads race. The losing
        // entry is dropped, and every caller gets what is in the cell.
        cells.compareAndSet(i, null, new CallSiteCache(v, e));
        return cells.get(i);
    }

    /**
     * A stored failure is rethrown on every call, so a helper that failed to link fails the same
     * way each time instead of retrying.
     */
    Object get() { if (error != null) throw error; return value; }

    static Object site(MethodHandle bootstrap, Object... arguments) {
        try {
            // Arguments arrive as lookup, name, type, value, so arguments[2] is the requested
            // MethodType.
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) throw new ClassCastException();
            // The target's type must equal the requested type exactly, because the helpers call it
            // with invokeExact, which rejects any mismatch.
            if (!((CallSite) made).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
            return made;
        } catch (Error e) { throw e; }
        catch (Throwable t) { throw new BootstrapMethodError(t); }
    }

    /**
     * Requires a bootstrap that takes at least two parameters, the first a Lookup. Its result is
     * passed through an identity handle for the class in arguments[2], so invoke converts the
     * result to that class or fails.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
        try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                throw new BootstrapMethodError();
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
        } catch (Error e) { throw e; }
        catch (Throwable t) { throw new BootstrapMethodError(t); }
    }

    /**
     * A LinkageError cause is returned as is. Otherwise IllegalAccessException maps to
     * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
     * NoSuchFieldError, and anything else to IncompatibleClassChangeError. The cause, or the
     * exception itself when there is none, is attached.
     */
    static LinkageError failure(ReflectiveOperationException x) {
        if (x.getCause() instanceof LinkageError) return (LinkageError) x.getCause();
        LinkageError e = new IncompatibleClassChangeError(x.getMessage());
        if (x instanceof IllegalAccessException) e = new IllegalAccessError(x.getMessage());
        if (x instanceof NoSuchMethodException) e = new NoSuchMethodError(x.getMessage());
        if (x instanceof NoSuchFieldException) e = new NoSuchFieldError(x.getMessage());
        e.initCause(x.getCause() == null ? x : x.getCause());
        return e;
    }

    /**
     * Rethrows any throwable unchanged, checked or not, because the unchecked cast to T lets the
     * compiler treat it as unchecked. It never returns; the RuntimeException return type only lets
     * callers write throw pass(t).
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
}

/**
 * Bootstrap for the call sites below: decodes the owner class, method name
 * and descriptor from {@code value}, keyed by the first eight characters of
 * {@code name}, and links a static or virtual method.
 */
private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType methodType, String value) {
    MethodHandle handle;
    try {
        // Four state words start at zero for every bootstrap call, so the same name and value
        // always give the same result.
        int h0 = 0;
        int h1 = 0;
        int h2 = 0;
        int h3 = 0;
        int[] key = new int[4];
        char[] nameChars = name.toCharArray();
        // Each key word packs two name characters, the odd one in the high 16 bits; for 'a' at 0
        // and 'b' at 1, key[0] is 0x00620061. A name shorter than eight characters makes these
        // reads throw, which the catch below reports as BootstrapMethodError.
        key[0] = nameChars[1] << 16 | nameChars[0];
        key[1] = nameChars[3] << 16 | nameChars[2];
        key[2] = nameChars[5] << 16 | nameChars[4];
        key[3] = nameChars[7] << 16 | nameChars[6];

        // The characters of value are transformed in place in k, and k is then read as a layout of
        // lengths and text.
        char[] k = value.toCharArray();
        int n = k.length;
        for (int i = 0; i < n; i++) {
            // At the start of every block of eight characters, the state words advance by 48
            // rounds, so each block is combined with new state; a 9-character value triggers this
            // at positions 0 and 8.
            if (i % 8 == 0) {
                for (int round = 0; round <= 47; round++) {
                    // Each round feeds one state word into its partner with a shift mix and adds
                    // key word round % 4 plus the round number, so each key word is used 12 times
                    // per block.
                    h1 += h0 + (h0 << 6 ^ h0 >> 8) + (key[round % 4] + round);
                    h0 += h1 + (h1 << 6 ^ h1 >> 8) + (key[round % 4] + round);
                    h3 += h2 + (h2 << 6 ^ h2 >> 8) + (key[round % 4] + round);
                    h2 += h3 + (h3 << 6 ^ h3 >> 8) + (key[round % 4] + round);
                }
            }

            // Positions 0 and 4 use the high half of h0, 1 and 5 the low half of h1, 2 and 6 the
            // high half of h2, and 3 and 7 the low half of h3; the char cast keeps the low 16
            // bits.
            switch (i % 8) {
                case 0:
                    k[i] = (char) (h0 >> 16 ^ k[i]);
                    break;
                case 1:
                    k[i] = (char) (h1 ^ k[i]);
                    break;
                case 2:
                    k[i] = (char) (h2 >> 16 ^ k[i]);
                    break;
                case 3:
                    k[i] = (char) (h3 ^ k[i]);
                    break;
                case 4:
                    k[i] = (char) (h0 >> 16 ^ k[i]);
                    break;
                case 5:
                    k[i] = (char) (h1 ^ k[i]);
                    break;
                case 6:
                    k[i] = (char) (h2 >> 16 ^ k[i]);
                    break;
                case 7:
                    k[i] = (char) (h3 ^ k[i]);
                    break;
                // Not reached, because i is non-negative and i % 8 is always 0 to 7.
                default:
                    break;
            }
        }

        // Owner name
        Class<?> owner = Class.forName(new String(k, 2, k[1]));
        // In the layout of k, k[0] selects the lookup kind, k[1] is the owner name length with the
        // name starting at 2, the char at k[1] + 2 is the method name length, and the rest is the
        // descriptor. Example: with k[1] = 3 the owner is k[2..4] and the name length is k[5]; if
        // that length is 2, the name is k[6..7] and the descriptor starts at 8.
        MethodHandle found;
        switch (k[0]) {
            // 0xb8 is the invokestatic opcode
            case '\u00b8':
                found = lookup.findStatic(
                        owner,
                        new String(k, k[1] + 3, k[k[1] + 2]),
                        MethodType.fromMethodDescriptorString(
                                new String(k, k[1] + k[k[1] + 2] + 3, k.length - (k[1] + k[k[1] + 2] + 3)),
                                SparseIntTable.class.getClassLoader()));
                break;
            default:
                // Any other first character links a virtual method, whose handle takes the
                // receiver as its first argument.
                found = lookup.findVirtual(
                        owner,
                        new String(k, k[1] + 3, k[k[1] + 2]),
                        MethodType.fromMethodDescriptorString(
                                new String(k, k[1] + k[k[1] + 2] + 3, k.length - (k[1] + k[k[1] + 2] + 3)),
                                SparseIntTable.class.getClassLoader()));
                break;
        }
        // asType adapts the found handle to the caller's requested type, which site() then
        // compares against that same type.
        handle = found.asType(methodType);
    } catch (Exception e) {
        // Every exception, including class, lookup and descriptor failures, becomes one
        // BootstrapMethodError with no cause attached.
        throw new BootstrapMethodError();
    }
    // A ConstantCallSite never changes its target, which matches caching it once per cell.
    return new ConstantCallSite(handle);
}

/**
 * On first call this reads cell 0 and, if it is empty, asks site() for a call site of type
 * (Object)void, storing either that site or the LinkageError from linking. Later calls go straight
 * to invoking the stored target.
 */
private static void clearValues(Object target) {
    CallSiteCache callSite = CallSiteCache.cells.get(0);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidObject(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(0, null, e); }
    }
    // invokeExact takes its type from the argument and result expressions, here one Object and no
    // result, matching the linked type. Any throwable is rethrown unchanged through pass.
    try {
        ((CallSite) callSite.get()).getTarget().invokeExact(target);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

/**
 * Cell 1 holds the handle to this class's static method with the bootstrap type. A reflective
 * failure is stored as the LinkageError from failure(), so later calls rethrow it.
 */
private static MethodHandle bootstrapHandle() {
    CallSiteCache callSite = CallSiteCache.cells.get(1);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(SparseIntTable.class, "", typeBootstrap()), null);
        } catch (ReflectiveOperationException e) { callSite = CallSiteCache.keep(1, null, CallSiteCache.failure(e)); }
        catch (LinkageError e) { callSite = CallSiteCache.keep(1, null, e); }
    }
    return (MethodHandle) callSite.get();
}

private static MethodType typeBootstrap() {
    // Matches the bootstrap parameters Lookup, String, MethodType, String and its Object result.
    return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
}

private static MethodType typeVoidObject() {
    return MethodType.methodType(void.class, Object.class);
}

/**
 * Follows the clearValues pattern with cell 2 and the same (Object)void type.
 */
private static void clearIndices(Object target) {
    CallSiteCache callSite = CallSiteCache.cells.get(2);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidObject(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(2, null, e); }
    }
    try {
        ((CallSite) callSite.get()).getTarget().invokeExact(target);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

/**
 * Uses cell 3 with type (Object,int)int.
 */
private static int valueAt(Object target, int first) {
    CallSiteCache callSite = CallSiteCache.cells.get(3);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntObjectInt(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(3, null, e); }
    }
    try {
        // The (int) cast is part of the call's static type, so invokeExact sees (Object,int)int
        // and matches the target checked in site().
        return (int) ((CallSite) callSite.get()).getTarget().invokeExact(target, first);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

private static MethodType typeIntObjectInt() {
    return MethodType.methodType(int.class, Object.class, int.class);
}

/**
 * Uses cell 4 with the same (Object,int)int shape as valueAt, but its own call site.
 */
private static int indexAt(Object target, int first) {
    CallSiteCache callSite = CallSiteCache.cells.get(4);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntObjectInt(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(4, null, e); }
    }
    try {
        return (int) ((CallSite) callSite.get()).getTarget().invokeExact(target, first);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

/**
 * Uses cell 5; getEndIndex passes size as the int argument.
 */
private static int endIndexAt(Object target, int first) {
    CallSiteCache callSite = CallSiteCache.cells.get(5);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntObjectInt(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(5, null, e); }
    }
    try {
        return (int) ((CallSite) callSite.get()).getTarget().invokeExact(target, first);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

/**
 * Uses cell 6 with type (Object)int; setEndIndex compares the result with size.
 */
private static int indexCount(Object target) {
    CallSiteCache callSite = CallSiteCache.cells.get(6);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntObject(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(6, null, e); }
    }
    try {
        return (int) ((CallSite) callSite.get()).getTarget().invokeExact(target);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

private static MethodType typeIntObject() {
    return MethodType.methodType(int.class, Object.class);
}

/**
 * Uses cell 7 with type (Object,int)void; setEndIndex passes the end index here.
 */
private static void setCount(Object target, int first) {
    CallSiteCache callSite = CallSiteCache.cells.get(7);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidObjectInt(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(7, null, e); }
    }
    try {
        ((CallSite) callSite.get()).getTarget().invokeExact(target, first);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

private static MethodType typeVoidObjectInt() {
    return MethodType.methodType(void.class, Object.class, int.class);
}

/**
 * Uses cell 8 with type (Object,int)void; add calls it with the value list.
 */
private static void appendValue(Object target, int first) {
    CallSiteCache callSite = CallSiteCache.cells.get(8);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidObjectInt(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(8, null, e); }
    }
    try {
        ((CallSite) callSite.get()).getTarget().invokeExact(target, first);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

/**
 * Uses cell 9 with the same type as appendValue; add calls it with the index list right after
 * appendValue.
 */
private static void appendIndex(Object target, int first) {
    CallSiteCache callSite = CallSiteCache.cells.get(9);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidObjectInt(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(9, null, e); }
    }
    try {
        ((CallSite) callSite.get()).getTarget().invokeExact(target, first);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

/**
 * Uses cell 10 with type (Object)int; removeLast needs the result to be size + 1.
 */
private static int currentIndexCount(Object target) {
    CallSiteCache callSite = CallSiteCache.cells.get(10);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntObject(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(10, null, e); }
    }
    try {
        return (int) ((CallSite) callSite.get()).getTarget().invokeExact(target);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

/**
 * Uses cell 11 with type (Object,int)int; removeLast passes size to pick the index being removed.
 */
private static int lastIndex(Object target, int first) {
    CallSiteCache callSite = CallSiteCache.cells.get(11);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntObjectInt(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(11, null, e); }
    }
    try {
        return (int) ((CallSite) callSite.get()).getTarget().invokeExact(target, first);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

/**
 * Uses cell 12; the removeLast loop reads it once per slot.
 */
private static int indexAtSlot(Object target, int first) {
    CallSiteCache callSite = CallSiteCache.cells.get(12);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntObjectInt(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(12, null, e); }
    }
    try {
        return (int) ((CallSite) callSite.get()).getTarget().invokeExact(target, first);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

/**
 * Uses cell 13 with type (Object,int,int)void; removeLast passes the write slot, then the kept
 * index.
 */
private static void moveIndex(Object target, int first, int second) {
    CallSiteCache callSite = CallSiteCache.cells.get(13);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidObjectIntInt(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(13, null, e); }
    }
    try {
        ((CallSite) callSite.get()).getTarget().invokeExact(target, first, second);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

private static MethodType typeVoidObjectIntInt() {
    return MethodType.methodType(void.class, Object.class, int.class, int.class);
}

/**
 * Uses cell 14 with type (Object,int,int)void; removeLast passes the write slot, then the value
 * read from the source slot.
 */
private static void setValueAt(Object target, int first, int second) {
    CallSiteCache callSite = CallSiteCache.cells.get(14);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidObjectIntInt(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(14, null, e); }
    }
    try {
        ((CallSite) callSite.get()).getTarget().invokeExact(target, first, second);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

/**
 * Uses cell 15; removeLast reads source slot i before writing slot newSize, so the read comes
 * before any overwrite.
 */
private static int valueAtSource(Object target, int first) {
    CallSiteCache callSite = CallSiteCache.cells.get(15);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(15, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntObjectInt(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(15, null, e); }
    }
    try {
        return (int) ((CallSite) callSite.get()).getTarget().invokeExact(target, first);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

/**
 * Uses cell 16 with type (Object,int)void; removeLast passes the new size.
 */
private static void truncateValues(Object target, int first) {
    CallSiteCache callSite = CallSiteCache.cells.get(16);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(16, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidObjectInt(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(16, null, e); }
    }
    try {
        ((CallSite) callSite.get()).getTarget().invokeExact(target, first);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

/**
 * Uses cell 17; removeLast passes slot newSize and the removed index, so that entry follows the
 * kept pairs.
 */
private static void setIndexAt(Object target, int first, int second) {
    CallSiteCache callSite = CallSiteCache.cells.get(17);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(17, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidObjectIntInt(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(17, null, e); }
    }
    try {
        ((CallSite) callSite.get()).getTarget().invokeExact(target, first, second);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}

/**
 * Uses cell 18, the last of the 19 cells; removeLast passes newSize + 1 to keep room for the end
 * entry.
 */
private static void truncateIndices(Object target, int first) {
    CallSiteCache callSite = CallSiteCache.cells.get(18);
    if (callSite == null) {
        try {
            callSite = CallSiteCache.keep(18, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidObjectInt(), ""), null);
        } catch (LinkageError e) { callSite = CallSiteCache.keep(18, null, e); }
    }
    try {
        ((CallSite) callSite.get()).getTarget().invokeExact(target, first);
    }
    catch (Throwable t) { throw CallSiteCache.pass(t); }
}
}
