/*
 * Keeps a list of items together with an int table in field a, filled from the number each item
 * returns from a() and the position it sits at, with -1 passed for numbers that lose their item.
 * Replacing an item through a(int, r) clears the old item's number and records the new one, i()
 * re-records every slot after the superclass step, d(int) reads an entry and j() drops trailing
 * negative entries. Each table access, and a few other calls, go through static helpers that link
 * a call site once through bootstrap, cache it or its linking error in one slot of
 * LinkageCell.cells, and invoke it with an exact type.
 */
package com.android.dx.f;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * List of items that also keeps, for each item's number, the position the item is stored at.
 */
public class s extends k {

    /**
     * Number-to-position table; it is only ever passed to the static helpers, never read directly.
     */
    private final p a;

    /**
     * Both the list and the table start with the same capacity.
     */
    public s(int initialCapacity) {
        super(initialCapacity);

        a = new p(initialCapacity);
    }

    /**
     * Sizes the new list from toCopy.b(), copies the table through copyStorage and then stores
     * each non-null element of toCopy at the same index.
     */
    public s(s toCopy) {
        super(toCopy.b());

        a = copyStorage(toCopy.a);

        for (int i = 0, size = toCopy.b(); i < size; i++) {
            Object o = toCopy.f(i);
            if (o != null) {
                // With o typed as Object this resolves to the inherited a(int, Object), not the
                // private a(int, int) or the a(int, r) below, so the table is not written a second
                // time.
                a(i, o);
            }
        }
    }

    /**
     * Returns the new table length after dropping trailing negative entries. For entries [3, -1,
     * 0, -1, -1], i starts at 4, skips 4 and 3, stops at 2, and the length becomes 3; a table of
     * only negatives, or an empty one, gives 0.
     */
    public final int j() {
        int i = storageSize(a) - 1;

        while (i >= 0 && storageGet(a, i) < 0) {
            i--;
        }

        int index = i + 1;

        // The reduced length is passed back to the table before it is returned, so later calls to
        // storageSize see it.
        storageSetSize(a, index);
        return index;
    }

    /**
     * Passes -1 for the given number, the value d and j take as "no position".
     */
    private void a(int indexToClear) {
        storageSet(a, indexToClear, -1);
    }

    /**
     * Makes sure the table reaches index before writing asIndex into it, padding any gap with -1.
     */
    private void a(int index, int asIndex) {
        int currentSize = storageSizeOf(a);
        // The bound is taken from a size read once before the loop. With size 2 and index 4 the
        // loop runs for i = 0, 1 and 2, appending three entries (size 5 if each append adds one)
        // so index 4 is in range; when index is already below the size it does not run.
        for (int i = 0; i <= (index - currentSize); i++) {
            storageAppend(a, -1);
        }

        storageSetAt(a, index, asIndex);
    }

    /**
     * Numbers at or past storageCount give -1 without reading the table.
     */
    public final int d(int indexKey) {
        if (indexKey >= storageCount(a)) {
            return -1;
        }

        return storageValue(a, indexKey);
    }

    /**
     * Collects each element's a() value in list order, so the result has exactly b() entries.
     */
    public final int[] k() {
        int initialSize = b();
        int[] array = new int[initialSize];

        for (int i = 0; i < initialSize; i++) {
            r castItem = ((r) f(i));
            if (castItem == null) {

                // A null element anywhere aborts the whole call; the message is built from a fixed
                // text followed by the failing index i.
                throw new NullPointerException(describe(appendIndex(appendMessage(new StringBuilder(), b$q.l("")), i)));
            }
            array[i] = castItem.a();
        }

        // The array is handed to processInts before it is returned, so callers get it only after
        // that call.
        processInts(array);

        return array;
    }

    /**
     * The superclass step runs first, and the table is rebuilt from the list as it stands
     * afterwards.
     */
    @Override
    public void i() {
        super.i();

        c();
    }

    /**
     * Records every non-null element's number against its current index; null slots are skipped,
     * and entries are overwritten rather than cleared first.
     */
    private void c() {
        int mySize = b();

        for (int i = 0;i < mySize;i++) {
            r item = ((r) f(i));
            if (item == null) continue;
            int itemIndex = item.a();

            storageRecord(a, itemIndex, i);
        }
    }

    /**
     * Stores item at index and keeps the table in step. The old element must be fetched through g
     * before it is overwritten.
     */
    protected void a(int index, r item) {
        r old = (r) g(index);

        // The Object cast selects the superclass overload; without it this call would resolve to
        // this same method and recurse.
        a(index, (Object) item);

        // Clearing happens before recording so that when old and new share a number, say both 7 at
        // index 2, the entry ends as 2 rather than -1.
        if (old != null) {
            a(old.a());
        }

        if (item != null) {
            a(item.a(), index);
        }
    }

    /**
     * Bootstrap for the call sites below: the descriptor is decoded with a key built from the
     * first eight characters of the name, and then gives the owner class, the method name and
     * the method type of a static or virtual target.
     */
    private static Object bootstrap(MethodHandles.Lookup calleeLookup,
                                    String name, MethodType type,
                                    String createDescriptor) {
        // The loop body runs once: state is set to 2 on entry, so either a call site is returned
        // or any exception ends the loop and the method throws BootstrapMethodError.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;
                int i1 = 0;
                int i3 = 0;
                int i5 = 0;
                int i7 = 0;
                int[] key = new int[4];
                // The key needs the first eight characters of name; a shorter name throws inside
                // the try and so ends in BootstrapMethodError.
                char[] chars = name.toCharArray();
                // Each key word packs two characters, the odd one in the high 16 bits and the even
                // one in the low 16 bits.
                key[0] = ((int) chars[1] << 16) | chars[0];
                key[1] = ((int) chars[3] << 16) | chars[2];
                key[2] = ((int) chars[5] << 16) | chars[4];
                key[3] = ((int) chars[7] << 16) | chars[6];
                chars = createDescriptor.toCharArray();

                // Every eight characters the four accumulators are stirred for 48 rounds, cycling
                // through the key words with j added; they carry over between blocks and are never
                // reset.
                for (int i = 0; i < chars.length; i++) {
                    if ((i) % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            i3 += i1 + (i1 << 6 ^ i1 >> 8) + (key[j % 4] + j);
                            i1 += i3 + (i3 << 6 ^ i3 >> 8) + (key[j % 4] + j);
                            i7 += i5 + (i5 << 6 ^ i5 >> 8) + (key[j % 4] + j);
                            i5 += i7 + (i7 << 6 ^ i7 >> 8) + (key[j % 4] + j);
                        }

                    }
                    // Each character is XORed with 16 bits of one accumulator: positions 0 and 4
                    // use the high half of i1, 1 and 5 the low half of i3, 2 and 6 the high half
                    // of i5, 3 and 7 the low half of i7.
                    switch ((i) % 8) {
                        case 0:
                            chars[i] ^= (char) (i1 >> 16);
                            break;
                        case 1:
                            chars[i] ^= (char) (i3);
                            break;
                        case 2:
                            chars[i] ^= (char) (i5 >> 16);
                            break;
                        case 3:
                            chars[i] ^= (char) (i7);
                            break;
                        case 4:
                            chars[i] ^= (char) (i1 >> 16);
                            break;
                        case 5:
                            chars[i] ^= (char) (i3);
                            break;
                        case 6:
                            chars[i] ^= (char) (i5 >> 16);
                            break;
                        case 7:
                            chars[i] ^= (char) (i7);
                            break;
                    }
                }
                // Decoded layout: a kind character, a class-name length, the class name, a
                // method-name length, the method name, then a method descriptor running to the
                // end.
                char kind = chars[0];
                int classLength = chars[1];
                Class owner = Class.forName(new String(chars, 2, classLength));
                int nameStart = classLength + 3;
                // Equals nameStart plus nameLength. With a class name of 5 characters it sits at 2
                // to 6, the name length at 7 and nameStart is 8; a 3-character name then puts the
                // descriptor at 11, which is 5 + 3 + 3.
                int descriptorStart = chars[1] + chars[chars[1] + 2] + 3;
                int nameLength = chars[nameStart - 1];
                String methodName = new String(chars, nameStart, nameLength);
                MethodType methodType;
                MethodHandle found;
                // Only the one listed kind character selects a static lookup; every other value
                // looks up a virtual method. Both parse the descriptor with this class's loader.
                switch (kind) {
                    case '\u00b8':
                        methodType = MethodType.fromMethodDescriptorString(new String(chars, descriptorStart, chars.length - descriptorStart), s.class.getClassLoader());
                        found = calleeLookup.findStatic(owner, methodName, methodType);
                        break;
                    default:
                        methodType = MethodType.fromMethodDescriptorString(new String(chars, descriptorStart, chars.length - descriptorStart), s.class.getClassLoader());
                        found = calleeLookup.findVirtual(owner, methodName, methodType);
                        break;
                }

                // asType adapts the handle to the call site's type; a mismatch throws and is
                // turned into BootstrapMethodError like any other failure.
                target = found.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // A ConstantCallSite fixes the target, so each slot's link is resolved only once.
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0. The first caller links the call site; a LinkageError is cached, so every later call
     * rethrows that same error instead of linking again.
     */
    private static p copyStorage(Object toCopy) {
        LinkageCell linked = LinkageCell.cells.get(0);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(0, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", copyStorageType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(0, null, error);
            }
        }

        try {
            // invokeExact needs the (Object)p type, which must equal copyStorageType; pass
            // rethrows any throwable unchanged, checked ones included.
            return (p) ((CallSite) linked.get()).getTarget().invokeExact(toCopy);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 1 holds the bootstrap handle every other helper passes to LinkageCell.site.
     */
    private static MethodHandle bootstrapHandle() {
        LinkageCell linked = LinkageCell.cells.get(1);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(1, MethodHandles.lookup().findStatic(s.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into a LinkageError so they are cached and
                // rethrown like linking errors.
                linked = LinkageCell.keep(1, null, LinkageCell.failure(error));
            } catch (LinkageError error) {
                linked = LinkageCell.keep(1, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {

        // Matches the parameters and return type of bootstrap, the lookup, name, call-site type
        // and descriptor, so findStatic can find it.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType copyStorageType() {
        // Must equal the type used with invokeExact in copyStorage, since site checks the linked
        // target against it.
        return MethodType.methodType(p.class, Object.class);
    }

    /**
     * Slot 2: returns the int the linked target gives for the table; j uses it as the table
     * length.
     */
    private static int storageSize(Object storage) {
        LinkageCell linked = LinkageCell.cells.get(2);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(2, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", storageSizeType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(2, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(storage);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType storageSizeType() {
        return MethodType.methodType(Integer.TYPE, Object.class);
    }

    /**
     * Slot 3: takes the table and an index and returns an int; j reads entries through it while
     * scanning downward.
     */
    private static int storageGet(Object storage, int index) {
        LinkageCell linked = LinkageCell.cells.get(3);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(3, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", storageGetType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(3, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(storage, index);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType storageGetType() {
        return MethodType.methodType(Integer.TYPE, Object.class, Integer.TYPE);
    }

    /**
     * Slot 4, with a (Object, int) void type shared with storageAppend.
     */
    private static void storageSetSize(Object storage, int size) {
        LinkageCell linked = LinkageCell.cells.get(4);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(4, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectIntType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(4, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(storage, size);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType voidObjectIntType() {
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE);
    }

    /**
     * Slot 5: passes the table, a number and a value; a(int) uses it with -1.
     */
    private static void storageSet(Object storage, int index, int value) {
        LinkageCell linked = LinkageCell.cells.get(5);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(5, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", storageSetType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(5, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(storage, index, value);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType storageSetType() {
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Integer.TYPE);
    }

    /**
     * Slot 6: same type as storageSize but its own slot and call site; a(int, int) uses it for its
     * padding bound.
     */
    private static int storageSizeOf(Object instance) {
        LinkageCell linked = LinkageCell.cells.get(6);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(6, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", storageSizeType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(6, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 7: called once per padding entry in a(int, int).
     */
    private static void storageAppend(Object storage, int value) {
        LinkageCell linked = LinkageCell.cells.get(7);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(7, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectIntType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(7, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(storage, value);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 8: writes position asIndex for a number after padding.
     */
    private static void storageSetAt(Object storage, int index, int value) {
        LinkageCell linked = LinkageCell.cells.get(8);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(8, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", storageSetType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(8, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(storage, index, value);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 9: d compares the requested number against this result.
     */
    private static int storageCount(Object instance) {
        LinkageCell linked = LinkageCell.cells.get(9);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(9, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", storageSizeType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(9, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 10: d reads an entry through it once the bound check has passed.
     */
    private static int storageValue(Object instance, int index) {
        LinkageCell linked = LinkageCell.cells.get(10);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(10, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", storageGetType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(10, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(instance, index);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 11: turns the builder into the NullPointerException message text.
     */
    private static String describe(Object sb) {
        LinkageCell linked = LinkageCell.cells.get(11);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(11, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", describeType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(11, null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType describeType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 12: appends the index of the null element and returns a StringBuilder.
     */
    private static StringBuilder appendIndex(Object sbBase, int index) {
        LinkageCell linked = LinkageCell.cells.get(12);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(12, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIndexType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(12, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sbBase, index);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType appendIndexType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Integer.TYPE);
    }

    /**
     * Slot 13: appends the fixed message text to a fresh builder.
     */
    private static StringBuilder appendMessage(Object sbBase, Object message) {
        LinkageCell linked = LinkageCell.cells.get(13);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(13, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendMessageType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(13, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sbBase, message);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType appendMessageType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Slot 14: takes the int array built in k and returns nothing.
     */
    private static void processInts(int[] toProcess) {
        LinkageCell linked = LinkageCell.cells.get(14);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(14, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", processIntsType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(14, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(toProcess);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType processIntsType() {
        return MethodType.methodType(Void.TYPE, int[].class);
    }

    /**
     * Slot 15: c calls it with an element's number and its position.
     */
    private static void storageRecord(Object storage, int x, int y) {
        LinkageCell linked = LinkageCell.cells.get(15);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(15, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", storageSetType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(15, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(storage, x, y);
        } catch (Throwable thrown) {
            throw LinkageCell.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Caches each linked call site, or the error from linking it, in its own slot.
     */
    private static final class LinkageCell {

        /**
         * Sixteen slots, indices 0 to 15, each owned by exactly one helper above; a null slot
         * means not yet linked.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(16);
        final Object value;
        final LinkageError error;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps whichever cell is stored first, and the slot is read back, so
         * threads racing to link all end up using the same cell while the losing cell is dropped.
         */
        static LinkageCell keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new LinkageCell(value, error));
            return cells.get(slot);
        }

        /**
         * A cached error is thrown again on every call, so one failed link fails every later use
         * of that slot.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are the lookup, name, call-site type and descriptor, so args[2] is the
         * type the target must match exactly.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Keeps a LinkageError cause as it is; otherwise maps the exception to the matching
         * LinkageError, IncompatibleClassChangeError by default, with the original cause, or the
         * exception itself, as its cause.
         */
        static LinkageError failure(ReflectiveOperationException error) {
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError) error.getCause();
            }
            LinkageError e = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                e = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                e = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                e = new NoSuchFieldError(error.getMessage());
            }
            e.initCause(error.getCause() == null ? error : error.getCause());
            return e;
        }

        /**
         * The cast to T is unchecked under erasure, so value is thrown as it is, checked or not;
         * the RuntimeException return type only lets callers write throw in front of the call.
         */
        static <T extends Throwable> RuntimeException pass(Throwable value) throws T {
            throw (T) value;
        }
    }
}
