/*
 * Keeps one q entry per node in the list a and forwards each edge, print and merge request to the
 * q objects found there. The list grows on demand through the private a(int), which appends
 * entries made with the new size. Every operation on the list, the string builders and System.out
 * runs through a private static helper. On first use, each helper links a call site through the
 * bootstrap Dy, caches the site or its linkage error in one slot of CallLinkage.cells, and then
 * calls the target with invokeExact. Link state is static, so all instances share it, and each
 * slot keeps only the first state stored into it.
 */
package com.android.dx.e.a;

import com.android.dx.f.q;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The neighbor sets of the nodes of an undirected graph.
 */
public class j {
    /**
     * One entry per node, indexed by node number; the constructor and the growth method append to
     * it and the public methods only read entries from it.
     */
    private final ArrayList<q> a;

    /**
     * Creates a new graph with a given number of nodes.
     *
     * @param size 0 <= size
     */
    public j(int size) {
        // The initial capacity equals the node count, so filling the list never reallocates; a
        // size of 0 yields an empty list.
        a = new ArrayList<q>(size);
        for (int i = 0; i < size; i++) {
            // Every initial entry is made with the same argument, the full node count: for size 3,
            // three entries are each created by newSet(3).
            addSet(a, newSet(size));
        }
    }

    /**
     * Adds an edge between two nodes, growing the graph if needed.
     *
     * @param first 0 <= first
     * @param second 0 <= second
     */
    public void a(int first, int second) {
        // The list is grown before either entry is fetched so that both indexes exist: for first 2
        // and second 7, a(8) ensures indexes 0 to 7. Each endpoint is then recorded in the other's
        // entry, which keeps the relation symmetric.
        a(maxOf(first, second) + 1);
        ((q) neighborsOfFirst(a, first)).a(second);
        ((q) neighborsOfSecond(a, second)).a(first);
    }

    /** Prints each node's neighbors to standard output. */
    public void a() {
        // The count is read once, so the loop prints exactly the entries present when printing
        // starts.
        int size = sizeOf(a);
        for (int i = 0; i < size; i++) {
            // The per-node line is assembled in the nested expression, turned into text by lineOf,
            // appended to this fresh builder, and printed through System.out; the pieces are the
            // first f$k.m value, the node index, the second f$k.m value, and the entry's toString.
            StringBuilder builder = new StringBuilder();
            append(builder,
                    lineOf(appendTo(appendMore(appendInt(appendStart(new StringBuilder(), f$k.m("")), i),
                    f$k.m("")), ((q) neighborsToPrint(a, i)).toString())));
            // One output line is produced per node, in index order.
            printLine(System.out, toStringOf(builder));
        }
    }

    /**
     * Merges the neighbors of a node into a given set.
     *
     * @param node node whose neighbors are merged
     * @param set set to merge into
     */
    public void a(int node, q set) {
        // Only an index below lengthOf(a) is looked up; any other index leaves set unchanged and
        // raises no exception.
        if (node < lengthOf(a)) {
            set.a((q) neighborsToMerge(a, node));
        }
    }

    /**
     * Appends entries from the current count up to size minus one, each made with the new size:
     * with 3 entries and size 8, five entries for indexes 3 to 7 are added via newRow(8). Entries
     * that already exist keep their older size argument. If size is not above the current count,
     * nothing is added.
     */
    private void a(int size) {
        final int current = currentSize(a);

        // Capacity is reserved before the loop so the appends that follow need no further
        // reallocation.
        reserve(a, size);
        for (int i = current; i < size; i++) {
            addRow(a, newRow(size));
        }
    }

    /** Bootstrap that decodes the target of a call site and links it. */
    private static Object Dy(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        // Only state and failure control the flow; the loop is entered once because state starts
        // at 0.
        int spare = 0;
        Object result = null;
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                // State is set to 2 before any work, so if anything below throws, the continue
                // re-tests the loop, finds a nonzero state and falls through to the error.
                state = 2;
                int h0 = 0;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                // Each seed packs two key chars, with the higher index in the upper 16 bits: chars
                // 0x0041 and 0x0042 at indexes 0 and 1 give seeds[0] = 0x00420041. Key chars 0 to
                // 7 are read.
                int[] seeds = new int[4];
                char[] keyChars = key.toCharArray();
                seeds[0] = keyChars[1] << 16 | keyChars[0];
                seeds[1] = keyChars[3] << 16 | keyChars[2];
                seeds[2] = keyChars[5] << 16 | keyChars[4];
                seeds[3] = keyChars[7] << 16 | keyChars[6];
                // The char array is rewritten in place, so after the loop it holds the decoded
                // layout that the lookups below slice up.
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                for (int index = 0; index < length; index++) {
                    // At indexes 0, 8, 16 and so on, 48 rounds advance all four accumulators.
                    // Their values carry over between blocks, so each block of eight chars uses
                    // new values.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each pair of accumulators feeds each other with a shift-and-xor mix
                            // plus the seed chosen by round % 4 plus the round number. Int
                            // arithmetic wraps on overflow, which the mixing tolerates.
                            h1 += h0 + (h0 << 6 ^ h0 >> 8) + (seeds[round % 4] + round);
                            h0 += h1 + (h1 << 6 ^ h1 >> 8) + (seeds[round % 4] + round);
                            h3 += h2 + (h2 << 6 ^ h2 >> 8) + (seeds[round % 4] + round);
                            h2 += h3 + (h3 << 6 ^ h3 >> 8) + (seeds[round % 4] + round);
                        }
                    }
                    // The position within a block picks the mask: positions 0 and 4 use the upper
                    // 16 bits of h0, 1 and 5 the low 16 bits of h1 (the char cast keeps those), 2
                    // and 6 the upper bits of h2, and 3 and 7 the low bits of h3. For a
                    // nonnegative index, no value falls through to the default case.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (h0 >> 16 ^ chars[index]);
                            break;
                        case 1:
                            chars[index] = (char) (h1 ^ chars[index]);
                            break;
                        case 2:
                            chars[index] = (char) (h2 >> 16 ^ chars[index]);
                            break;
                        case 3:
                            chars[index] = (char) (h3 ^ chars[index]);
                            break;
                        case 4:
                            chars[index] = (char) (h0 >> 16 ^ chars[index]);
                            break;
                        case 5:
                            chars[index] = (char) (h1 ^ chars[index]);
                            break;
                        case 6:
                            chars[index] = (char) (h2 >> 16 ^ chars[index]);
                            break;
                        case 7:
                            chars[index] = (char) (h3 ^ chars[index]);
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: chars[1] holds the class name length and the name starts at
                // index 2. For chars[1] = 5, the class name is chars 2 through 6.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // The first decoded char tells static from virtual calls.
                switch (chars[0]) {
                    case '\u00b8':
                        // The method name length sits just after the class name, and the name
                        // follows it; everything after the name is the method descriptor. With
                        // chars[1] = 5 and chars[7] = 3, the name is chars 8 to 10 and the
                        // descriptor runs from 11 to the end. Descriptor types resolve through j's
                        // class loader.
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), j.class.getClassLoader()));
                        break;
                    default:
                        // Any other leading char means a virtual lookup, where the receiver
                        // becomes the first parameter of the handle.
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), j.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the type the call site asks for; if no adaptation
                // fits, asType throws WrongMethodTypeException, which is caught here like any
                // other exception.
                handle = found.asType(type);
            } catch (Exception thrown) {
                // Execution returns to the loop test, which now fails because state is already 2,
                // so only one attempt is ever made.
                failure = thrown;
                continue;
            }
            // The target of a constant call site never changes, so linking happens once per site.
            return new ConstantCallSite(handle);
        }
        Exception thrown = failure;
        // Reached only after an exception, because a successful pass returns from inside the loop.
        throw new BootstrapMethodError();
    }

    private static final boolean addSet(Object first, Object second) {
        // Slot 0 is empty until the first call; the first call links the site, and later calls
        // reuse the cached site or rethrow the cached error.
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap receives j's lookup, a name, the exact method type this helper
                // invokes with, and an encoded string; site() rejects a result whose target type
                // differs.
                linked = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
            } catch (LinkageError error) {
                // A linkage failure is cached as well, so every later call rethrows the same error
                // instead of linking again.
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to match (Object,Object)boolean exactly,
            // which is why the result is cast straight to boolean.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            // Anything the target throws, checked or not, leaves unchanged through pass.
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 1 holds the handle to the bootstrap Dy, which every helper shares when it links its own
     * site; no helper uses slot 1 for a call site.
     */
    private static final MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                // The lookup type must match Dy's signature, (Lookup, String, MethodType, String)
                // returning Object, or findStatic fails.
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(j.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are mapped to the matching linkage error, so every failure
                // cached here is a LinkageError.
                linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static final MethodType bootstrapType() {
        // The parameter order mirrors the arguments each helper passes to site(): lookup, name,
        // type, encoded string.
        final Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Shared by slots 0 and 20, whose call sites both take two objects and return a boolean.
     */
    private static final MethodType booleanPairType() {
        final Class<?>[] parameters = { Object.class, Object.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 2 maps an int to a q; the constructor calls it once per initial node.
     */
    private static final q newSet(int value) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", newSetType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (q) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static final MethodType newSetType() {
        final Class<?>[] parameters = { int.class };
        return MethodType.methodType(q.class, parameters);
    }

    /**
     * Slot 3 gives the int that a(int, int) increments to choose the size the graph grows to.
     */
    private static final int maxOf(int first, int second) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intPairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static final MethodType intPairType() {
        final Class<?>[] parameters = { int.class, int.class };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slots 4 and 5 have the same type but are separate sites, each linked and cached on its own.
     */
    private static final Object neighborsOfFirst(Object first, int second) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static final MethodType objectIntType() {
        final Class<?>[] parameters = { Object.class, int.class };
        return MethodType.methodType(Object.class, parameters);
    }

    private static final Object neighborsOfSecond(Object first, int second) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 6 supplies the loop bound for printing.
     */
    private static final int sizeOf(Object value) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static final MethodType objectToIntType() {
        final Class<?>[] parameters = { Object.class };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 7 takes the per-node builder and the finished line text.
     */
    private static final StringBuilder append(Object first, Object second) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static final MethodType objectPairBuilderType() {
        final Class<?>[] parameters = { Object.class, Object.class };
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 8 turns the assembled builder into the text that is appended per node.
     */
    private static final String lineOf(Object value) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static final MethodType objectToStringType() {
        final Class<?>[] parameters = { Object.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slots 9, 10 and 12 share the (Object,Object)StringBuilder type but each links its own site.
     */
    private static final StringBuilder appendTo(Object first, Object second) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static final StringBuilder appendMore(Object first, Object second) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 11 takes the builder and the int node index.
     */
    private static final StringBuilder appendInt(Object first, int second) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static final MethodType objectIntBuilderType() {
        final Class<?>[] parameters = { Object.class, int.class };
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static final StringBuilder appendStart(Object first, Object second) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 13 fetches the entry whose text is printed for a node.
     */
    private static final Object neighborsToPrint(Object first, int second) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(13, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 14 returns nothing, so invokeExact is called as a statement with no cast.
     */
    private static final void printLine(Object first, Object second) {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(14, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static final MethodType objectPairVoidType() {
        final Class<?>[] parameters = { Object.class, Object.class };
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 15 produces the string handed to the print helper.
     */
    private static final String toStringOf(Object value) {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 16 gives the bound that the merge method checks before it fetches an entry.
     */
    private static final int lengthOf(Object value) {
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 17 fetches the entry that is merged into the caller's set.
     */
    private static final Object neighborsToMerge(Object first, int second) {
        CallLinkage linked = CallLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(17, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 18 gives the count from which the growth loop starts appending.
     */
    private static final int currentSize(Object value) {
        CallLinkage linked = CallLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 19 is a void (Object,int) site, used before the growth loop appends entries.
     */
    private static final void reserve(Object first, int second) {
        CallLinkage linked = CallLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(19, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static final MethodType objectIntVoidType() {
        final Class<?>[] parameters = { Object.class, int.class };
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 20 has the same type as slot 0 but is linked on its own; the growth loop uses it to
     * append.
     */
    private static final boolean addRow(Object first, Object second) {
        CallLinkage linked = CallLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(20, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 21 makes the entries that growth appends, with the same type as slot 2.
     */
    private static final q newRow(int value) {
        CallLinkage linked = CallLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(21, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", newSetType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(21, null, error);
            }
        }
        try {
            return (q) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }


    /** Linkage state of one call site, cached by its cell index. */
    private static final class CallLinkage {
        /**
         * Twenty-two slots, indexes 0 to 21: one for the bootstrap handle and one for each helper.
         * A null slot means that slot has not been linked yet.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(22);
        /**
         * Holds a linked call site, or for slot 1 the bootstrap handle.
         */
        final Object value;
        /**
         * Set only for a failed link; get() checks it before returning the value.
         */
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /** Caches linkage state, retaining only the first state that wins the slot. */
        static CallLinkage keep(int index, Object value, LinkageError error) {
            // The compare-and-set stores only into an empty slot. A thread that loses the race
            // drops its own state, and every caller gets back the state that won.
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        /** Returns the target, or rethrows the linkage failure cached for its site. */
        Object get() {
            // The cached error is rethrown as the same instance on each call, so one failed link
            // makes the site fail every time it is used.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /** Links one call site through the bootstrap and checks the type of its target. */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // Callers pass the lookup, a name, the method type and an encoded string, so
                // arguments[2] is the type checked below.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // This check lets each helper's invokeExact rely on the target type matching the
                // declared one.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /** Links one dynamic constant through the bootstrap. */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /** Turns a failure to find or access the bootstrap into its linkage error. */
        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError that is already the cause is returned as it is, without a new
            // wrapper.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // The general error is the default, and the checks below replace it by exception kind:
            // a NoSuchMethodException becomes a NoSuchMethodError.
            LinkageError linked = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                linked = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                linked = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                linked = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original cause if there is one, otherwise the reflective exception
            // itself, so the failure details stay attached.
            linked.initCause(e.getCause() == null ? e : e.getCause());
            return linked;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // Generic erasure removes this cast at runtime, so checked throwables propagate
            // undeclared; the RuntimeException return type lets callers write throw pass(t).
            throw (T) t;
        }
    }
}
