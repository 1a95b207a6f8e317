/*
 * A fixed-length list of blocks of type b, built on com.android.dx.f.s, that can be rebuilt with
 * every block shifted by an offset, copied, and queried for a block's successor, for size and
 * instruction totals, and for whether two blocks match. The int in field a caches the result of
 * c() and is reset whenever a slot is replaced through a(int, b). Every read of a block,
 * instruction list or string builder goes through a private static helper that, on its first call,
 * links a CallSite through bootstrap and keeps it in its own slot of CallSiteLinker.cells. Later
 * calls take the same slot and invoke its target with invokeExact. bootstrapHandle fills slot 1
 * first, and every other slot's linking goes through that handle.
 */
package com.android.dx.d.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Slots may hold null; f() and g() skip null slots, and c(int) leaves them unset in the rebuilt
 * list.
 */
public final class d extends com.android.dx.f.s {

    /** cached result of {@link #c()}, or {@code -1} if not yet computed */
    private int a = -1;

    /**
     * Construct an instance.
     *
     * @param length the number of blocks that the list will contain
     */
    public d(int length) {
        super(length);
    }

    /** copy constructor, also taking over the cached value */
    private d(d other) {
        // The copy takes over the cached value, so calling c() on it returns the same number
        // without running the visitor again, until one of its slots is replaced.
        super(other);
        a = other.a;
    }

    /**
     * Builds a new list of the same length in which each non-null block is the result of
     * withOffsetOf(block, delta); the blocks of this list are not changed, and the new list starts
     * with an empty cache.
     */
    public d c(int delta) {
        int len = b();
        d result = new d(len);

        for (int i = 0; i < len; i++) {
            // f(i) reads the raw slot, so a null slot is seen here and simply not copied.
            b one = (b) f(i);

            if (one != null) {
                result.a(i, withOffsetOf(one, delta));
            }
        }

        // When l() holds for this list, c_() is also called on the result, so the rebuilt list
        // matches this one in that respect.
        if (l()) {
            result.c_();
        }

        return result;
    }

    /**
     * Unlike c(int), this keeps the very same block objects and also the cached value, through the
     * private copy constructor.
     */
    public d h() {
        return new d(this);
    }

    /** get the block at the given index */
    public b a(int index) {
        return (b) f(index);
    }

    /** set the block at the given index */
    public void a(int index, b block) {
        // super.a stores the block; the reset below must follow it, or a later c() would return a
        // number computed over the old block.
        super.a(index, block);

        // Invalidate the cached value.
        a = -1;
    }

    /**
     * Runs an {@code e} visitor over all blocks and caches its result.
     *
     * @return the value computed by the visitor
     */
    public int c() {
        // -1 is the "not computed" mark, so if the visitor's own result is -1 the visitor runs
        // again on every call.
        if (a == -1) {
            e visitor = new e();
            // a(m) hands every slot's instruction list to the same visitor, so its state builds up
            // over the whole list before it is read.
            a(visitor);
            // computeIndex reads the int the visitor has gathered, through call-site slot 0.
            a = computeIndex(visitor);
        }
        return a;
    }

    /**
     * Get the block in the list which follows the given one, if any.
     *
     * @param one the predecessor block
     * @return the successor, or {@code null} if none
     */
    public b a(b one) {
        // label is the block's preferred label, with -1 meaning it has none (see the default
        // case).
        int label = indexOf(one);
        com.android.dx.f.p successors = storageOf(one);
        // The result depends on how many entries the successor list holds: 0 gives null, 1 gives
        // the block for that single entry, and more than 1 gives the preferred label's block if
        // there is one. For example, with successors [4, 7] and label 7 the result is b(7); with
        // label -1 it is the block for the entry firstValueAt reads at position 0.
        switch (storageSize(successors)) {
            case 0: {
                return null;
            }
            case 1: {
                // b(int) throws IllegalArgumentException when the label is not in this list, so a
                // successor label with no block fails here instead of returning null.
                return b(valueAt(successors, 0));
            }
            default: {
                if (label != -1) {
                    return b(label);
                }

                return b(firstValueAt(successors, 0));
            }
        }
    }

    /**
     * Get the block with the given label.
     *
     * @param label the label to look for
     * @return the block with that label
     * @throws IllegalArgumentException if there is no such block
     */
    public b b(int label) {
        // d(label) maps a label to a slot index and returns a negative number when no block has
        // that label.
        int idx = d(label);
        if (idx < 0) {
            // The message is the text returned by t$l.p followed by the label, converted by
            // indexToString; appendPrefix is applied to the new builder first, then appendValue,
            // then builderToString.
            throw new IllegalArgumentException(builderToString(appendValue(appendPrefix(new StringBuilder(), t$l.p("")), indexToString(label))));
        }
        return a(idx);
    }

    /**
     * Get the sum of the sizes of the instruction lists of all non-null
     * blocks.
     *
     * @return the size sum, as described above
     */
    public int f() {
        // Sums codeSizeOf over each block's body; for example, slots holding blocks of size 3 and
        // 5 around one null slot give 8.
        int result = 0;
        int sz = b();

        for (int i = 0; i < sz; i++) {
            // g(i) is used here rather than f(i), and its result is still checked for null below.
            b block = (b) g(i);

            if (block == null) {
                continue;
            }

            // Reads the block's instruction list through call-site slot 3, then its size through
            // slot 2.
            n body = bodyOf(block);
            result += codeSizeOf(body);
        }
        return result;

    }

    /**
     * Get the number of instructions in all non-null blocks, leaving out
     * those whose operation has kind {@code 54}.
     *
     * @return the instruction count, as described above
     */
    public int g() {
        // Counts instruction by instruction, so a block with 4 instructions of which 1 has kind 54
        // adds 3.
        int result = 0;
        int sz = b();

        for (int i = 0; i < sz; i++) {
            b block = (b) g(i);

            if (block == null) {
                continue;
            }

            // bodyOfBlock uses its own call-site slot (4), separate from the one used by f() and
            // a(m), though its type is the same.
            n insns = bodyOfBlock(block);
            int count = insnCountOf(insns);
            for (int j = 0; j < count; j++) {
                // Each instruction is read by index through insnAt, its constant through
                // constantOf and that constant's kind through kindOf; only the kind is compared.
                if (kindOf(constantOf(insnAt(insns, j))) != 54) {
                    result++;
                }
            }
        }

        return result;
    }

    /**
     * Passes the given visitor to the instruction list of each block.
     */
    public void a(m visitor) {
        // Unlike f() and g(), this loop does not skip null slots, so every slot is handed to
        // bodyOfVisited.
        int size = b();

        for (int i = 0; i < size; i++) {
            visit(bodyOfVisited(a(i)), visitor);
        }
    }

    /**
     * Helper for {@link #a(m)} which hands the given instruction list
     * to the visitor.
     */
    private static void visit(Object insns, Object visitor) {
        // Slot 13 of cells holds this helper's linked call site, or the LinkageError from linking
        // it. When the slot is empty, site() runs the bootstrap handle with the lookup, a name,
        // the type (Object, Object)void and a data string, and keep() stores the outcome. Because
        // keep() uses compareAndSet, threads that race here all end up with the first stored
        // entry. invokeExact requires the casts and argument types at the call to match that type
        // exactly, and site() has already checked the target's type against it.
        CallSiteLinker linked = CallSiteLinker.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoidType(), ""), null);
            } catch (LinkageError error) {
                // Storing the error means later calls rethrow it from get() without trying to link
                // again.
                linked = CallSiteLinker.keep(13, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(insns, visitor);
        } catch (Throwable throwable) {
            // pass rethrows the target's throwable unchanged, checked or not; the throw keyword is
            // there only so the compiler sees the method end.
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Tells whether the two blocks have equal {@code com.android.dx.d.d.e}
     * values and the same successor lists, where an entry equal to one
     * block's preferred label must match the other block's preferred label.
     *
     * @param one one of the blocks
     * @param two the other block
     * @return {@code true} if the two are compatible, or {@code false}
     * if not
     */
    public boolean a(b one, b two) {
        // Blocks whose contexts differ are rejected before any successor is read.
        if (!sameContext(contextOfFirst(one), contextOfSecond(two))) {
            return false;
        }

        com.android.dx.f.p first = storageOfFirst(one);
        com.android.dx.f.p second = storageOfSecond(two);

        int sz = storageLength(first);
        int index1 = indexOfFirst(one);
        int index2 = indexOfSecond(two);

        // Rejects the case where exactly one block has no preferred label: with index1 = -1 and
        // index2 = 5 the result is false, while -1 and -1, or 3 and 5, go on to the loop.
        if (((index1 == -1) || (index2 == -1)) && (index1 != index2)) {
            return false;
        }

        // Walks the positions of the first block's successor list and reads the second list at the
        // same positions. An entry equal to the first block's preferred label must line up with
        // the second block's preferred label; every other entry must be equal. For example, [3, 9]
        // with preferred 9 matches [3, 12] with preferred 12, but not [3, 9] with preferred 12.
        for (int i = 0; i < sz; i++) {
            int s1 = storedAt(first, i);
            int s2 = storedAtOther(second, i);

            if (s1 == index1) {
                if (s2 != index2) {
                    return false;
                }
            } else if (s1 != s2) {
                return false;
            }
        }

        return true;
    }

    /**
     * Bootstrap for the call sites below: decodes the owner class, method
     * name and descriptor from {@code data}, keyed by {@code name}.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        // The loop body runs at most once: i is set to 2 first, so the continue in the catch
        // leaves the loop, and any failure ends in the BootstrapMethodError after it, without a
        // cause.
        int i = 0;
        Exception failure = null;
        while (i == 0) {
            MethodHandle handle;
            try {
                i = 2;
                int s0 = 0;
                int s1 = 0;
                int s2 = 0;
                int s3 = 0;
                // The key is built from the first eight chars of name, two per int, with the
                // odd-indexed char in the high 16 bits: key[0] = name[1] << 16 | name[0]. A name
                // shorter than eight chars throws inside the try and so ends in
                // BootstrapMethodError.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = data.toCharArray();
                // At each position that is a multiple of 8, the four state words are stirred
                // through 48 rounds that mix in key[round % 4] + round. They are not reset between
                // groups, so each group of eight chars depends on all earlier groups.
                for (int pos = 0, length = chars.length; pos < length; pos++) {
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            s1 += s0 + (s0 << 6 ^ s0 >> 8) + (key[(round % 4)] + round);
                            s0 += s1 + (s1 << 6 ^ s1 >> 8) + (key[(round % 4)] + round);
                            s3 += s2 + (s2 << 6 ^ s2 >> 8) + (key[(round % 4)] + round);
                            s2 += s3 + (s3 << 6 ^ s3 >> 8) + (key[(round % 4)] + round);
                        }
                    }
                    // Each char is XORed with 16 bits of one state word: positions 0, 2, 4 and 6
                    // in a group use the high half of s0 or s2, and positions 1, 3, 5 and 7 use
                    // the low half of s1 or s3, which the char cast cuts to 16 bits.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char)(chars[pos] ^ s0 >> 16);
                            break;
                        case 1:
                            chars[pos] = (char)(chars[pos] ^ s1);
                            break;
                        case 2:
                            chars[pos] = (char)(chars[pos] ^ s2 >> 16);
                            break;
                        case 3:
                            chars[pos] = (char)(chars[pos] ^ s3);
                            break;
                        case 4:
                            chars[pos] = (char)(chars[pos] ^ s0 >> 16);
                            break;
                        case 5:
                            chars[pos] = (char)(chars[pos] ^ s1);
                            break;
                        case 6:
                            chars[pos] = (char)(chars[pos] ^ s2 >> 16);
                            break;
                        case 7:
                            chars[pos] = (char)(chars[pos] ^ s3);
                    }
                }
                // The decoded chars are laid out as: chars[0] picks the kind of lookup, chars[1]
                // is the owner class name's length and the name starts at 2, then one char gives
                // the method name's length, then the name, and the rest is the method descriptor.
                // For example, with chars[1] = 10 the owner is chars 2 to 11, chars[12] = L is the
                // name length, the name is chars 13 to 12 + L and the descriptor runs from 13 + L
                // to the end.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                switch (chars[0]) {
                    case '\u00B8':
                        // The descriptor is resolved with the class loader of d, so the types it
                        // names must be visible to that loader.
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[(chars[1] + 2)]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[(chars[1] + 2)] + 3, chars.length - (chars[1] + chars[(chars[1] + 2)] +
                                3)), d.class
                                .getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[(chars[1] + 2)]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[(chars[1] + 2)] + 3, chars.length - (chars[1] + chars[(chars[1] + 2)] +
                                3)), d.class
                                .getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type, for example casting an
                // Object argument to the receiver's class; a type it cannot adapt throws here and
                // leads to BootstrapMethodError.
                handle = found.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // A ConstantCallSite keeps this target for good, which is why each helper can cache
            // its call site once in cells.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Links through slot 0 with type (Object)int, in the same way as visit.
     */
    private static int computeIndex(Object visitor) {
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(0, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 1 caches the handle to the static method of d, typed by bootstrapType, that every
     * site() call in this class runs. A ReflectiveOperationException from findStatic is turned
     * into a LinkageError by failure() so that it can be stored and rethrown like any other
     * linking failure.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(d.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // The parameter list (Lookup, String, MethodType, String) returning Object matches
        // bootstrap in this class, and site() passes its arguments in this order.
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    /**
     * Shared by the helpers in slots 0, 2, 5, 6, 16, 18, 26, 27 and 28; the type is built again on
     * each link rather than cached.
     */
    private static MethodType intOfObjectType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 2: an instruction list's size, used by f().
     */
    private static int codeSizeOf(Object body) {
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(body);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 3: a block's instruction list for f(); slots 4 and 14 have the same type but are linked
     * and cached separately, each from its own bootstrap call.
     */
    private static n bodyOf(Object block) {
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", bodyOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(3, null, error);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType bodyOfObjectType() {
        // Used by the helpers in slots 3, 4 and 14.
        return MethodType.methodType(n.class, new Class<?>[]{Object.class});
    }

    private static n bodyOfBlock(Object block) {
        CallSiteLinker linked = CallSiteLinker.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", bodyOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(4, null, error);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 5: the number of instructions in a list, which bounds the inner loop of g().
     */
    private static int insnCountOf(Object body) {
        CallSiteLinker linked = CallSiteLinker.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(body);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 6: the int kind compared with 54 in g().
     */
    private static int kindOf(Object constant) {
        CallSiteLinker linked = CallSiteLinker.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(constant);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 7: the constant of an instruction, whose kind is then read through slot 6.
     */
    private static B constantOf(Object insn) {
        CallSiteLinker linked = CallSiteLinker.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", constantOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(7, null, error);
            }
        }
        try {
            return (B) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType constantOfObjectType() {
        return MethodType.methodType(B.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 8: the instruction at a given index, typed (Object, int)k so the int index is passed
     * without boxing.
     */
    private static k insnAt(Object body, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", insnOfObjectIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(8, null, error);
            }
        }
        try {
            return (k) ((CallSite) linked.get()).getTarget().invokeExact(body, index);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType insnOfObjectIntType() {
        return MethodType.methodType(k.class, new Class<?>[]{Object.class, int.class});
    }

    /**
     * Slot 9: turns the builder into the exception message in b(int).
     */
    private static String builderToString(Object builder) {
        CallSiteLinker linked = CallSiteLinker.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType stringOfObjectType() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 10: appends the label text in b(int), after appendPrefix has run.
     */
    private static StringBuilder appendValue(Object builder, Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(10, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectPairToBuilderType() {
        // Used by the builder helpers in slots 10 and 11.
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Slot 11: appends the first part of the message in b(int) to the new builder.
     */
    private static StringBuilder appendPrefix(Object builder, Object text) {
        CallSiteLinker linked = CallSiteLinker.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 12: turns the missing label into text for the message.
     */
    private static String indexToString(int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType intToStringType() {
        return MethodType.methodType(String.class, new Class<?>[]{int.class});
    }

    /**
     * The only void type here, used by visit (slot 13).
     */
    private static MethodType objectPairToVoidType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Slot 14: the instruction list handed to the visitor in a(m).
     */
    private static n bodyOfVisited(Object block) {
        CallSiteLinker linked = CallSiteLinker.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", bodyOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(14, null, error);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 15: the block that c(int) stores in the rebuilt list for each non-null slot.
     */
    private static b withOffsetOf(Object block, int offset) {
        CallSiteLinker linked = CallSiteLinker.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToSpecType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(15, null, error);
            }
        }
        try {
            return (b) ((CallSite) linked.get()).getTarget().invokeExact(block, offset);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectIntToSpecType() {
        return MethodType.methodType(b.class, new Class<?>[]{Object.class, int.class});
    }

    /**
     * Slot 16: a block's preferred label as read in a(b), with -1 meaning none.
     */
    private static int indexOf(Object block) {
        CallSiteLinker linked = CallSiteLinker.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 17: a block's successor list as read in a(b).
     */
    private static com.android.dx.f.p storageOf(Object block) {
        CallSiteLinker linked = CallSiteLinker.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", storageOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(17, null, error);
            }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType storageOfObjectType() {
        return MethodType.methodType(com.android.dx.f.p.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 18: the number of successors, which picks the case in a(b).
     */
    private static int storageSize(Object storage) {
        CallSiteLinker linked = CallSiteLinker.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(storage);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 19: the single successor in a(b); firstValueAt in slot 20 has the same type but is
     * linked separately.
     */
    private static int valueAt(Object storage, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(storage, index);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectIntToIntType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class, int.class});
    }

    /**
     * Slot 20: the entry at position 0, read in a(b) when there are several successors and no
     * preferred label.
     */
    private static int firstValueAt(Object storage, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(20, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(storage, index);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 21: the context comparison that a(b, b) runs first.
     */
    private static boolean sameContext(Object first, Object second) {
        CallSiteLinker linked = CallSiteLinker.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(21, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectPairToBooleanType() {
        return MethodType.methodType(boolean.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Slots 22 and 23 read the context of the first and the second block in a(b, b).
     */
    private static com.android.dx.d.d.e contextOfFirst(Object block) {
        CallSiteLinker linked = CallSiteLinker.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", contextOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(22, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.e) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType contextOfObjectType() {
        return MethodType.methodType(com.android.dx.d.d.e.class, new Class<?>[]{Object.class});
    }

    private static com.android.dx.d.d.e contextOfSecond(Object block) {
        CallSiteLinker linked = CallSiteLinker.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", contextOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(23, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.e) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slots 24 and 25 read the successor lists of the first and the second block in a(b, b).
     */
    private static com.android.dx.f.p storageOfFirst(Object block) {
        CallSiteLinker linked = CallSiteLinker.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", storageOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(24, null, error);
            }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static com.android.dx.f.p storageOfSecond(Object block) {
        CallSiteLinker linked = CallSiteLinker.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(25, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", storageOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(25, null, error);
            }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 26: the length of the first successor list, which bounds the loop in a(b, b).
     */
    private static int storageLength(Object storage) {
        CallSiteLinker linked = CallSiteLinker.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(26, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(26, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(storage);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slots 27 and 28 read the preferred labels of the first and the second block in a(b, b).
     */
    private static int indexOfFirst(Object block) {
        CallSiteLinker linked = CallSiteLinker.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(27, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(27, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static int indexOfSecond(Object block) {
        CallSiteLinker linked = CallSiteLinker.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(28, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(28, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slots 29 and 30 read an entry of the first and the second successor list at the same
     * position.
     */
    private static int storedAt(Object storage, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(29, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(29, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(storage, index);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static int storedAtOther(Object storage, int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(30, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(30, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(storage, index);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Holds either a linked value or the LinkageError from linking it, never changed after
     * construction, so threads can share it without locking.
     */
    private static final class CallSiteLinker {

        /**
         * 31 slots, numbered 0 to 30, each used by exactly one helper in d; a higher index throws
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(31);
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty slot, and the slot is read back afterwards. So a
         * thread that loses a race drops its own entry and uses the winner's, even when one holds
         * an error and the other a value.
         */
        static CallSiteLinker keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new CallSiteLinker(value, error));
            return cells.get(i);
        }

        /**
         * A stored error is thrown on every call, so a site that failed once keeps failing the
         * same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments[2] must be the MethodType the call site is linked for: the result must be a
         * CallSite whose target has exactly that type. The ClassCastException and
         * WrongMethodTypeException thrown here are not Errors, so the catch below wraps them in
         * BootstrapMethodError, a LinkageError that the callers store. Errors from the bootstrap
         * pass through as they are.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters, a Lookup first. Its result goes
         * through MethodHandles.identity for the class in arguments[2], which converts it to that
         * type or throws, and any non-Error failure becomes a BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                MethodType type = bootstrap.type();
                if (type.parameterCount() < 2 || type.parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError: a LinkageError cause is returned
         * as it is; otherwise the default is IncompatibleClassChangeError, replaced by
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError by the exception's type. For
         * example, a NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause
         * is that exception.
         */
        static LinkageError failure(final ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }

            LinkageError result = new IncompatibleClassChangeError(exception.getMessage());

            if (exception instanceof IllegalAccessException) {
                result = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(exception.getMessage());
            }

            result.initCause(exception.getCause() == null ? exception : exception.getCause());
            return result;
        }

        /**
         * The unchecked cast to T is erased, so nothing is checked at run time and any Throwable,
         * checked or not, leaves as it is. The RuntimeException return type only lets callers
         * write throw pass(t); the method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable exception) throws T {
            throw (T) exception;
        }
    }
}
