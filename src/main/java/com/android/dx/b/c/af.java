/*
 * Defines a section item that writes a list of elements as a four-byte count followed by a
 * two-byte index for each element, and optionally annotates those bytes. Nearly every operation
 * goes through a private static helper that links a method handle on first use and caches it in a
 * shared 22-slot table. After that it invokes the cached handle with exact types. The item is
 * sized in the constructor from the element count. The list is registered through a(v) and then
 * emitted through a_(v, out) against the same writer.
 */
package com.android.dx.b.c;
import com.android.dx.constant.ad;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class af extends T {
    /**
     * Size of the leading count field, and also the item's alignment.
     */
    private static final int ENTRY_ALIGNMENT = 4;
    /**
     * Bytes written per element; each element contributes one index of this width after the count.
     */
    private static final int ELEMENT_ALIGNMENT = 2;
    private static final int ALIGNMENT = ENTRY_ALIGNMENT;
    /**
     * The element list this item writes; b() gives its count and a(i) gives the element at
     * position i.
     */
    private final com.android.dx.d.d.e elements;

    public af(com.android.dx.d.d.e elements) {
        // The size passed up is 4 plus 2 per element, so three elements give 4 + 2 * 3 = 10. The
        // annotations in a_ use the same widths, so changing one constant changes both the size
        // and the annotated layout.
        super(ALIGNMENT, ENTRY_ALIGNMENT + (ELEMENT_ALIGNMENT * elements.b()));
        this.elements = elements;
    }

    @Override
    public int hashCode() {
        // Delegates to the linked handle cached in slot 0, so the hash depends only on the element
        // list and equal lists hash alike.
        return hash(elements);
    }

    @Override
    public I a() {
        return I.i;
    }

    /**
     * Registration pass: obtains a list object from the writer and adds every element to it in
     * index order. a_ later looks each element up in a list obtained from the same writer, so this
     * pass has to run first.
     */
    @Override
    public void a(v writer) {
        ae list = toCell(writer);
        int count = elements.b();

        for (int i = 0; i < count; i++) {
            addItem(list, elements.a(i));
        }
    }

    @Override
    public String b() {
        // Always throws rather than producing a string, so no caller can rely on a readable form
        // of this item.
        throw new RuntimeException(j$r.G(""));
    }

    /**
     * Exposes the element list itself, not a copy.
     */
    public com.android.dx.d.d.e c() {
        return this.elements;
    }

    /**
     * Writes the count followed by one index per element, looked up in a list obtained from the
     * writer. When the output accepts annotations, it first records a header note, a note for the
     * 4-byte count, and a 2-byte note for each element.
     */
    @Override
    protected void a_(v writer, com.android.dx.f.a_2 out) {
        ae list = toCellAlt(writer);
        int count = elements.b();
        // Annotation text is built only when the output asks for it, so the costly string work is
        // skipped otherwise.
        boolean annotates = out.a();

        if (annotates) {
            out.a(0, stringOf(appendA(appendB(new StringBuilder(), i()), j$r.G(""))));
            // Width 4 covers the count field that out.c writes below.
            out.a(ENTRY_ALIGNMENT, stringB(appendC(appendD(new StringBuilder(), j$r.G("")), intString(count))));

            for (int i = 0; i < count; i++) {
                com.android.dx.d.d.c elem = elements.a(i);
                // This lookup gives the index shown in the annotation; the value actually written
                // comes from the separate lookup through slot 20 below.
                int index = indexOf(list, elem);
                out.a(ELEMENT_ALIGNMENT, stringC(appendE(appendF(appendG(appendH(new StringBuilder(), j$r.G("")), intStringB(index)), j$r.G("")), stringD(elem))));
            }
        }

        // The count comes before the indexes, so the loop after it must emit exactly count entries
        // to fill the size set in the constructor.
        out.c(count);

        for (int i = 0; i < count; i++) {
            out.b(indexOfB(list, elements.a(i)));
        }
    }

    /**
     * Orders this item by its element list alone. Passing an item of another subclass of T fails
     * the cast with ClassCastException.
     */
    @Override
    protected int a(T c) {
        return compareElements(elements, ((af) c).elements);
    }

    /**
     * Lazily links each dynamic call site once and caches either the result or the linkage failure.
     */
    private static final class CallSiteCell {
        /**
         * One slot per linked site, indexed 0 to 21. A null slot means the site has not been
         * linked yet.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(22);
        final Object value;
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores a cell only if the slot is still empty, so when threads race, the
         * first cell wins and every caller gets that same cell back, whether it holds a value or
         * an error.
         */
        static CallSiteCell keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteCell(value, error));
            return cells.get(cell);
        }

        /**
         * Replays a cached linkage failure on each call instead of retrying the linkage.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Runs a bootstrap handle and accepts the result only if it is a CallSite whose target
         * type equals arguments[2], the requested MethodType. Errors are rethrown as they are; any
         * other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return made;
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup and which takes at least two
         * parameters. It casts the bootstrap result to the class given in arguments[2] through an
         * identity handle, so a value of the wrong type fails there.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Turns a reflective lookup failure into a LinkageError. A LinkageError cause is returned
         * unchanged. Otherwise the default IncompatibleClassChangeError is replaced by the
         * matching access, method or field error.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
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
            // The original cause is kept when present; otherwise the reflective exception itself
            // becomes the cause.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());

            return error;
        }

        /**
         * T is erased, so the unchecked cast lets any throwable, checked or not, leave unwrapped.
         * The RuntimeException return type lets callers write throw pass(t) to satisfy the
         * compiler.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Bootstrap method that builds a lookup target from an encoded spec string, keyed by the call
     * name. The name must have at least eight characters, because the key reads indexes 0 to 7. A
     * shorter name throws inside the try and ends in BootstrapMethodError.
     */
    private static Object bootstrap7(MethodHandles.Lookup lookup, String name, MethodType type, String spec) {
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle target;
            try {
                // Setting state to 2 before any work means the loop body runs at most once. An
                // exception is caught, the loop test then fails, and the method falls through to
                // the BootstrapMethodError at the end.
                state = 2;
                int s0 = 0;
                int s1 = 0;
                int s2 = 0;
                int s3 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // Each key word packs two name characters, with the higher-indexed character in
                // the upper 16 bits.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = spec.toCharArray();
                int length = chars.length;
                for (int pos = 0; pos < length; pos++) {
                    // The four state words are remixed for 48 rounds before every block of eight
                    // characters, at positions 0, 8, 16 and so on. Each block therefore uses fresh
                    // state, and the state carries over from one block to the next.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            s1 += s0 + (s0 << 6 ^ s0 >> 8) + (key[round % 4] + round);
                            s0 += s1 + (s1 << 6 ^ s1 >> 8) + (key[round % 4] + round);
                            s3 += s2 + (s2 << 6 ^ s2 >> 8) + (key[round % 4] + round);
                            s2 += s3 + (s3 << 6 ^ s3 >> 8) + (key[round % 4] + round);
                        }
                    }

                    // Positions 0 to 3 and 4 to 7 of a block use the same words in the same
                    // pattern: the upper half of s0 and s2, and the lower 16 bits of s1 and s3
                    // through the char cast.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (s0 >> 16 ^ chars[pos]);
                            break;
                        case 1:
                            chars[pos] = (char) (s1 ^ chars[pos]);
                            break;
                        case 2:
                            chars[pos] = (char) (s2 >> 16 ^ chars[pos]);
                            break;
                        case 3:
                            chars[pos] = (char) (s3 ^ chars[pos]);
                            break;
                        case 4:
                            chars[pos] = (char) (s0 >> 16 ^ chars[pos]);
                            break;
                        case 5:
                            chars[pos] = (char) (s1 ^ chars[pos]);
                            break;
                        case 6:
                            chars[pos] = (char) (s2 >> 16 ^ chars[pos]);
                            break;
                        case 7:
                            chars[pos] = (char) (s3 ^ chars[pos]);
                            break;
                        default:
                            break;
                    }
                }

                // Decoded layout: invoke kind, owner length, owner, name length, name, method descriptor.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // The char value 0xb8 selects a static lookup; any other leading value selects a
                // virtual lookup.
                switch (chars[0]) {
                    case '\u00b8':
                        // With an owner length of 5, the owner occupies chars 2 to 6, the name
                        // length sits at index 7 and the name starts at 8. With a name length of
                        // 3, the descriptor starts at 5 + 3 + 3 = 11 and runs to the end of the
                        // array.
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), af.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), af.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type. The ConstantCallSite
                // returned next must match that type exactly, as checked by site().
                target = found.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            return new ConstantCallSite(target);
        }

        throw new BootstrapMethodError();
    }

    /**
     * Each slot helper follows the same pattern: read the slot, and if it is empty, link through
     * site() and cache either the CallSite or the LinkageError. The cached target is then invoked
     * with invokeExact, so the argument and return types must match the declared MethodType
     * exactly.
     */
    private static int hash(Object stage) {
        CallSiteCell cell = CallSiteCell.cells.get(0);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(0, null, err);
            }
        }
        try {
            // The int cast and the Object argument match hashType() exactly. Changing either one
            // makes invokeExact throw WrongMethodTypeException.
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(stage);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 1 caches the static bootstrap handle on af with the (Lookup, String, MethodType,
     * String)Object type. Every other slot links through it, so a failure here is cached once and
     * rethrown by each helper.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell cell = CallSiteCell.cells.get(1);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(af.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException err) {
                // A reflective lookup failure is converted to a LinkageError before caching, so
                // get() can rethrow it unchecked.
                cell = CallSiteCell.keep(1, null, CallSiteCell.failure(err));
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(1, null, err);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Type (Object)int, shared by the single-argument int-returning site in slot 0.
     */
    private static MethodType hashType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 2 serves the registration pass in a(v). toCellAlt uses the same type but its own slot
     * 4, so the two sites link and cache independently.
     */
    private static ae toCell(Object stage) {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", toCellType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(2, null, err);
            }
        }
        try {
            return (ae) ((CallSite) cell.get()).getTarget().invokeExact(stage);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType toCellType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(ae.class, parameters);
    }

    /**
     * Slot 3. The result is returned to a(v), which discards it.
     */
    private static ad addItem(Object stage, Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", addItemType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(3, null, err);
            }
        }
        try {
            return (ad) ((CallSite) cell.get()).getTarget().invokeExact(stage, arg);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Type (Object, Object)ad for the two-argument add site.
     */
    private static MethodType addItemType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(ad.class, parameters);
    }

    /**
     * Slot 4 serves the write pass in a_. It shares toCellType with slot 2 but links separately.
     */
    private static ae toCellAlt(Object stage) {
        CallSiteCell cell = CallSiteCell.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", toCellType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(4, null, err);
            }
        }
        try {
            return (ae) ((CallSite) cell.get()).getTarget().invokeExact(stage);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 5 turns the first annotation's builder into its string.
     */
    private static String stringOf(Object stage) {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(5, null, err);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(stage);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Type (Object)String, used by slots 5, 8, 13 and 19.
     */
    private static MethodType stringType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slots 6, 7, 9, 10 and 14 to 17 all share appendType. Each one returns a builder, so the
     * calls in a_ nest to form one chain of appends.
     */
    private static StringBuilder appendA(Object stage, Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(6, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(stage, arg);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Type (Object, Object)StringBuilder for every append site.
     */
    private static MethodType appendType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendB(Object stage, Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(7, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(stage, arg);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 8 finishes the count annotation.
     */
    private static String stringB(Object stage) {
        CallSiteCell cell = CallSiteCell.cells.get(8);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(8, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(8, null, err);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(stage);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static StringBuilder appendC(Object stage, Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(9);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(9, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(9, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(stage, arg);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static StringBuilder appendD(Object stage, Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(10);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(10, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(10, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(stage, arg);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 11 takes a primitive int, so its MethodType uses Integer.TYPE, not Integer.
     */
    private static String intString(int stage) {
        CallSiteCell cell = CallSiteCell.cells.get(11);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(11, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(11, null, err);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(stage);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Type (int)String, used by slots 11 and 18.
     */
    private static MethodType intStringType() {
        Class<?>[] parameters = new Class<?>[]{Integer.TYPE};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 12 supplies the index shown in each element annotation.
     */
    private static int indexOf(Object stage, Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(12);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(12, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", indexOfType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(12, null, err);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(stage, arg);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Type (Object, Object)int, also used by slots 20 and 21.
     */
    private static MethodType indexOfType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 13 finishes each element's annotation line.
     */
    private static String stringC(Object stage) {
        CallSiteCell cell = CallSiteCell.cells.get(13);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(13, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(13, null, err);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(stage);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static StringBuilder appendE(Object stage, Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(14);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(14, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(14, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(stage, arg);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static StringBuilder appendF(Object stage, Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(15);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(15, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(15, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(stage, arg);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static StringBuilder appendG(Object stage, Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(16);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(16, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(16, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(stage, arg);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static StringBuilder appendH(Object stage, Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(17);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(17, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(17, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(stage, arg);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 18 formats the element index for the annotation.
     */
    private static String intStringB(int stage) {
        CallSiteCell cell = CallSiteCell.cells.get(18);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(18, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(18, null, err);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(stage);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 19 renders the element itself into the annotation.
     */
    private static String stringD(Object stage) {
        CallSiteCell cell = CallSiteCell.cells.get(19);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(19, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(19, null, err);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(stage);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 20 supplies the index that a_ actually writes for each element.
     */
    private static int indexOfB(Object stage, Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(20);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(20, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", indexOfType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(20, null, err);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(stage, arg);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 21, the last in the 22-slot table, backs the ordering in a(T). Adding another site
     * would require enlarging the table.
     */
    private static int compareElements(Object stage, Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(21);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(21, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", indexOfType(), ""), null);
            } catch (LinkageError err) {
                cell = CallSiteCell.keep(21, null, err);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(stage, arg);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }
}
