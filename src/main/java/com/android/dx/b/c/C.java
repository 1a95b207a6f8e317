/*
 * Keeps a key-ordered map from keys to B items and provides lookup, interning, index and
 * header-writing operations over it. Interning through the synchronized a(l) adds at most one B
 * per distinct key, while a(a_2) and b(l) throw IllegalArgumentException when the key is absent.
 * The writer emits the entry count followed by an offset. Every map access, string build and index
 * fetch goes through a private static site method, which links a CallSite once via bootstrap2 and
 * caches either the result or the linkage error in a Linkage cell. bootstrap2 rebuilds an owner
 * class, member name and descriptor from its string arguments and returns a ConstantCallSite for
 * the matching static or virtual handle.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A section of {@link B} items, kept in key order.
 */
public final class C
        extends L {
    /** {@code non-null;} map from keys to items */
    private final TreeMap<com.android.dx.d.c.l, B> a;

    /**
     * Constructs an instance.
     * 
     * @param file {@code non-null;} file containing the section
     */
    public C(v file) {
        // The section name string comes from I$ae.d at construction, and the file is handed to the
        // superclass.
        super(I$ae.d(""), file);

        // A TreeMap built without a comparator orders entries by the keys' natural order, so the
        // values come back in key order.
        this.a = new TreeMap<com.android.dx.d.c.l, B>();
    }

    /** {@inheritDoc} */
    @Override
    public Collection<? extends H> a() {
        // The map goes to the call site in cell 0, and its Collection result is returned as this
        // section's items. On the first call this also links the site, so a linking failure
        // surfaces here as the cached LinkageError.
        return siteValues(a);
    }

    /**
     * Gets the item from this instance that matches the given key.
     * 
     * @param key {@code non-null;} the key to look for
     * @return {@code non-null;} the matching item
     * @throws IllegalArgumentException thrown if the key is not found
     */
    @Override
    public G a(com.android.dx.d.c.a_2 key) {
        // Null is rejected before any other work, so neither j() nor the lookup ever sees a null
        // key.
        if (key == null) {
            throw new NullPointerException(I$ae.d(""));
        }

        // j() runs before the lookup on every call, as it also does in the writer and in b.
        j();
        // The key is cast to l for the call site in cell 2, so a key of any other a_2 type fails
        // here with ClassCastException rather than with the not-found error.
        G result = (G)siteFind(a, (com.android.dx.d.c.l) key);

        // A null result means the key is absent, so this method never returns null.
        if (result == null) {
            throw new IllegalArgumentException(I$ae.d(""));
        }

        return result;
    }

    /**
     * Writes the item count and offset, annotated when the output asks for it.
     * 
     * @param out {@code non-null;} where to write
     */
    public void a(com.android.dx.f.a_2 out) {
        j();

        // The item count comes from the call site in cell 3, applied to the map.
        int szItems = siteSize(a);
        // An empty section writes offset 0 without calling h(). For example, zero items gives the
        // pair 0, 0, while 5 items with h() returning 112 gives 5, 112.
        int itemsOff = (szItems == 0) ? 0 : h();

        // Both labels are built only when out.a() is true, which skips the string work for plain
        // output. Both labels are added before either value is written.
        if (out.a()) {
            // The label is the string from N$Q.x followed by the count's string form, built by
            // evaluation through cells 6, 7, 5 and then 4.
            String id = siteString(siteAppendTo(siteAppendFrom(new StringBuilder(), N$Q.x("")), siteStringOf(szItems)));
            out.a(4, id);

            // The same shape is used for the offset, built through cells 10, 11, 9 and then 8.
            String offId = siteToString(siteAppendOffset(siteAppendOffsetBase(new StringBuilder(), N$Q.x("")), siteStringOfOffset(itemsOff)));
            out.a(4, offId);
        }

        // The count is written before the offset.
        out.c(szItems);
        out.c(itemsOff);
    }

    /**
     * Interns a key into this section.
     * 
     * @param key {@code non-null;} key to intern
     * @return {@code non-null;} the item for the key
     */
    public synchronized B a(com.android.dx.d.c.l key) {
        // Null is rejected before k() or the map is touched.
        if (key == null) {
            throw new NullPointerException(I$ae.d(""));
        }

        // k() runs before the map is read or changed; the read paths call j() instead.
        k();

        // Looks for an item already stored under this key, through cell 12.
        B already = (B)siteGetBlock(a, key);

        // Interning an equal key a second time returns the same B instance instead of creating
        // another one.
        if (already != null) {
            return already;
        }

        // A new B wraps the key and is stored through cell 13. Because the method is synchronized,
        // two concurrent calls with the same key cannot both miss and then store different items.
        B block = new B(key);
        sitePut(a, key, block);
        return block;
    }

    /**
     * Gets the index of the given key.
     * 
     * @param key {@code non-null;} key to look for
     * @return {@code >= 0;} the index
     * @throws IllegalArgumentException thrown if the key is not found
     */
    public int b(com.android.dx.d.c.l key) {
        // Null is rejected first, with a message string from Y$G.I.
        if (key == null) {
            throw new NullPointerException(Y$G.I(""));
        }

        j();

        // The item for the key is fetched through cell 14.
        B block = (B)siteLookup(a, key);

        if (block == null) {
            throw new IllegalArgumentException(Y$G.I(""));
        }

        // The index is read from the found item through cell 15.
        return siteIndex(block);
    }

    /**
     * Bootstrap for the call sites below: decodes the owner class, member name
     * and descriptor from {@code data} with a key taken from {@code name}.
     */
    private static Object bootstrap2(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        MethodHandle methodHandle;
        // done is set to 2 as soon as the try is entered, so the body runs once. A caught
        // exception leaves the loop and ends in the BootstrapMethodError at the bottom.
        int done = 0;
        Exception ex = null;
        while (done == 0) {
            try {
                done = 2;
                // These four accumulators start at zero and carry over between blocks, so each
                // 8-char block is XORed with fresh values.
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] keyWords = new int[4];
                char[] keyChars = name.toCharArray();
                // The first eight chars of name form four key words, two 16-bit chars per int with
                // the odd-indexed char in the high half. A name shorter than eight chars throws
                // ArrayIndexOutOfBoundsException, which is caught below.
                keyWords[0] = (keyChars[1] << 16) | keyChars[0];
                keyWords[1] = (keyChars[3] << 16) | keyChars[2];
                keyWords[2] = (keyChars[5] << 16) | keyChars[4];
                keyWords[3] = (keyChars[7] << 16) | keyChars[6];
                char[] chars = data.toCharArray();
                int length = chars.length;
                for (int i = 0; i < length; i++) {
                    // At the start of every 8-char block the state advances by 48 rounds of add,
                    // shift and XOR mixing, where round r adds key word r % 4 plus r. Int overflow
                    // wraps, as Java defines.
                    if (i % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + ((mixA << 6) ^ (mixA >> 8)) + (keyWords[round % 4] + round);
                            mixA += mixB + ((mixB << 6) ^ (mixB >> 8)) + (keyWords[round % 4] + round);
                            mixD += mixC + ((mixC << 6) ^ (mixC >> 8)) + (keyWords[round % 4] + round);
                            mixC += mixD + ((mixD << 6) ^ (mixD >> 8)) + (keyWords[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 use mixA >> 16, positions 1 and 5 use mixB, positions 2
                    // and 6 use mixC >> 16, and positions 3 and 7 use mixD. The char cast keeps
                    // only the low 16 bits of each.
                    switch (i % 8) {
                        case 0:
                            chars[i] = (char) (chars[i] ^ (mixA >> 16));
                            break;
                        case 1:
                            chars[i] = (char) (chars[i] ^ mixB);
                            break;
                        case 2:
                            chars[i] = (char) (chars[i] ^ (mixC >> 16));
                            break;
                        case 3:
                            chars[i] = (char) (chars[i] ^ mixD);
                            break;
                        case 4:
                            chars[i] = (char) (chars[i] ^ (mixA >> 16));
                            break;
                        case 5:
                            chars[i] = (char) (chars[i] ^ mixB);
                            break;
                        case 6:
                            chars[i] = (char) (chars[i] ^ (mixC >> 16));
                            break;
                        case 7:
                            chars[i] = (char) (chars[i] ^ mixD);
                            break;
                    }
                }
                // The resulting layout is: chars[0] is the kind, chars[1] is the class name length
                // n, then n chars of class name, then the member name length m at n + 2, then m
                // chars of member name, and the rest is the descriptor. For example, n = 3 and m =
                // 2 put the descriptor at index 8 with length - 8 chars.
                Class<?> cls = Class.forName(new String(chars, 2, (int) chars[1]));
                // A leading 184 selects findStatic, and any other value selects findVirtual on
                // cls.
                switch (chars[0]) {
                    case 184:
                        // The descriptor is parsed with this class's loader, so the types named in
                        // it resolve as C sees them.
                        methodHandle = lookup.findStatic(cls, new String(chars, chars[1] + 3, (int) chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, (chars.length - (chars[1] + chars[chars[1] + 2])) - 3), C.class.getClassLoader()));
                        break;
                    default:
                        methodHandle = lookup.findVirtual(cls, new String(chars, chars[1] + 3, (int) chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, (chars.length - (chars[1] + chars[chars[1] + 2])) - 3), C.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the call site's type, and a mismatch throws
                // WrongMethodTypeException, which is caught below. ConstantCallSite then fixes
                // that target permanently.
                return new ConstantCallSite(methodHandle.asType(type));
            } catch (Exception e) {
                ex = e;
            }
        }
        // This is reached only after an exception, and the error thrown carries no cause.
        throw new BootstrapMethodError();
    }


    private static java.util.Collection siteValues(Object object) {
        // Cell 0 is read first, and the site is linked only when the cell is empty. Because keep
        // stores only the first result, racing threads may each link, but all of them end up using
        // the single stored Linkage.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
        // The bootstrap receives a fresh Lookup on this class, a name, the expected type and a
        // data string. site then checks that the target's type equals objectToCollectionType().
        linkage = Linkage.keep(
                0,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectToCollectionType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        // A LinkageError is cached as well, so every later call rethrows that same error instead
        // of retrying the link.
        linkage = Linkage.keep(0, null, error);
    }
        }
        try {
            // invokeExact requires the cast and argument types to match the site type (Object) ->
            // Collection exactly, otherwise it throws WrongMethodTypeException.
            return (java.util.Collection) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(object);
        } catch (java.lang.Throwable throwable) {
            // pass rethrows whatever the target threw, checked or unchecked, without wrapping it.
            throw Linkage.pass(throwable);
        }
    }


    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        // Cell 1 caches the handle to a static method of C, found by name with bootstrapType();
        // every site method links through it.
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                1,
                java.lang.invoke.MethodHandles
                        .lookup()
                        .findStatic(C.class, "", bootstrapType()),
                null);
        } catch (java.lang.ReflectiveOperationException error) {
        // A reflective failure is turned into the matching LinkageError, so it can be cached and
        // rethrown like the others.
        linkage = Linkage.keep(1, null, Linkage.failure(error));
    } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(1, null, error);
    }
        }
        // get throws the cached error when the lookup failed.
        return (java.lang.invoke.MethodHandle) linkage.get();
    }


    private static java.lang.invoke.MethodType bootstrapType() {
        // This matches bootstrap2's parameters: Lookup, String, MethodType, String, returning
        // Object.
        return java.lang.invoke.MethodType.methodType(
                java.lang.Object.class,
                java.lang.invoke.MethodHandles.Lookup.class,
                java.lang.String.class,
                java.lang.invoke.MethodType.class,
                java.lang.String.class);
    }


    private static java.lang.invoke.MethodType objectToCollectionType() {
        // (Object) -> Collection, used for cell 0.
        return java.lang.invoke.MethodType.methodType(
                java.util.Collection.class,
                java.lang.Object.class);
    }


    private static java.lang.Object siteFind(java.lang.Object object, java.lang.Object object2) {
        // This uses the same link-once pattern as siteValues, with cell 2 and type (Object,
        // Object) -> Object.
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                2,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        twoObjectsToObjectType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(2, null, error);
    }
        }
        try {
            return (java.lang.Object) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(object, object2);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    private static java.lang.invoke.MethodType twoObjectsToObjectType() {
        // Shared by cells 2, 12 and 14.
        return java.lang.invoke.MethodType.methodType(
                java.lang.Object.class,
                java.lang.Object.class,
                java.lang.Object.class);
    }


    private static int siteSize(java.lang.Object object) {
        // Cell 3: the (int) cast tells invokeExact that the target returns a primitive int.
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                3,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(3, null, error);
    }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(object);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    private static java.lang.invoke.MethodType objectToIntType() {
        // Shared by cells 3 and 15.
        return java.lang.invoke.MethodType.methodType(
                int.class,
                java.lang.Object.class);
    }


    private static java.lang.String siteString(java.lang.Object object) {
        // Cell 4, with type (Object) -> String.
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                4,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectToStringType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(4, null, error);
    }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(object);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    private static java.lang.invoke.MethodType objectToStringType() {
        // Shared by cells 4 and 8.
        return java.lang.invoke.MethodType.methodType(
                java.lang.String.class,
                java.lang.Object.class);
    }


    private static java.lang.StringBuilder siteAppendTo(java.lang.Object object, java.lang.Object object2) {
        // Cell 5, with type (Object, Object) -> StringBuilder.
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                5,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        twoObjectsToStringBuilderType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(5, null, error);
    }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(object, object2);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    private static java.lang.invoke.MethodType twoObjectsToStringBuilderType() {
        // Shared by cells 5, 6, 9 and 10.
        return java.lang.invoke.MethodType.methodType(
                java.lang.StringBuilder.class,
                java.lang.Object.class,
                java.lang.Object.class);
    }


    private static java.lang.StringBuilder siteAppendFrom(java.lang.Object object, java.lang.Object object2) {
        // Cell 6, with the same type as cell 5 but linked as a separate site.
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                6,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        twoObjectsToStringBuilderType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(6, null, error);
    }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(object, object2);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    private static java.lang.String siteStringOf(int i) {
        // Cell 7: this takes a primitive int, so the argument is passed to invokeExact unboxed.
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                7,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        intToStringType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(7, null, error);
    }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(i);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    private static java.lang.invoke.MethodType intToStringType() {
        // Shared by cells 7 and 11.
        return java.lang.invoke.MethodType.methodType(
                java.lang.String.class,
                int.class);
    }


    private static java.lang.String siteToString(java.lang.Object object) {
        // Cell 8, with the same type as cell 4 but cached in its own slot.
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                8,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectToStringType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(8, null, error);
    }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(object);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    private static java.lang.StringBuilder siteAppendOffset(java.lang.Object object, java.lang.Object object2) {
        // Cell 9, with type (Object, Object) -> StringBuilder.
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                9,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        twoObjectsToStringBuilderType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(9, null, error);
    }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(object, object2);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    private static java.lang.StringBuilder siteAppendOffsetBase(java.lang.Object object, java.lang.Object object2) {
        // Cell 10, which is linked separately from cell 9 even though the type is the same.
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                10,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        twoObjectsToStringBuilderType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(10, null, error);
    }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(object, object2);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    private static java.lang.String siteStringOfOffset(int i) {
        // Cell 11, with type (int) -> String.
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                11,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        intToStringType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(11, null, error);
    }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(i);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    private static java.lang.Object siteGetBlock(java.lang.Object object, java.lang.Object object2) {
        // Cell 12, which is used by the interning path.
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                12,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        twoObjectsToObjectType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(12, null, error);
    }
        }
        try {
            return (java.lang.Object) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(object, object2);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    private static java.lang.Object sitePut(java.lang.Object object, java.lang.Object object2, java.lang.Object object3) {
        // Cell 13 is the only site here with three arguments.
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                13,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        threeObjectsToObjectType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(13, null, error);
    }
        }
        try {
            return (java.lang.Object) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(object, object2, object3);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    private static java.lang.invoke.MethodType threeObjectsToObjectType() {
        // Used only by cell 13.
        return java.lang.invoke.MethodType.methodType(
                java.lang.Object.class,
                java.lang.Object.class,
                java.lang.Object.class,
                java.lang.Object.class);
    }


    private static java.lang.Object siteLookup(java.lang.Object object, java.lang.Object object2) {
        // Cell 14, which is used by the index lookup.
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                14,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        twoObjectsToObjectType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(14, null, error);
    }
        }
        try {
            return (java.lang.Object) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(object, object2);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    private static int siteIndex(java.lang.Object object) {
        // Cell 15 is the last of the sixteen slots.
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null) {
            try {
        linkage = Linkage.keep(
                15,
                        Linkage.site(
                        bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                                ""),
                        null);
        } catch (java.lang.LinkageError error) {
        linkage = Linkage.keep(15, null, error);
    }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) linkage.get())
                    .getTarget()
                    .invokeExact(object);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Caches, per cell, either the linked value or the error raised while linking it.
     */
    private static final class Linkage {
        /**
         * This has one slot for each cell index from 0 through 15 used above. A slot stays null
         * until its first link attempt.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(16);
        /**
         * Each call in this class sets either value or error, never both: value on success and
         * error after a failed link.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet fills only an empty slot, so the first stored Linkage wins and later
            // ones are dropped. Reading the slot back returns the winner, which may not be the
            // instance just made.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is rethrown on every access.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments spreads the array into the bootstrap's parameters.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the expected MethodType, so a target of any other type is
                // rejected before it can be cached.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned as it is.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The default is IncompatibleClassChangeError, and the checks below replace it for
            // access, method and field failures. For example, NoSuchMethodException becomes
            // NoSuchMethodError with the same message.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is set to the exception's own cause when there is one, otherwise to the
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast lets any Throwable escape without a throws clause. The method
            // never returns normally, and callers write throw pass(...) so the compiler sees that
            // branch end.
            throw (T) thrown;
        }
    }
}
