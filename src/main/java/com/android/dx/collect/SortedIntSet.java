/*
 * Keeps a set of ints in one storage object and sends every operation except iterator through
 * private static helpers, each of which links a dynamic call site on first use and then invokes
 * its target with that storage. Each helper gets its site from bootstrapHandle and
 * CallSiteLinker.site and caches the outcome in its own slot of CallSiteLinker.cells. A failure is
 * cached too and rethrown on every later call. bootstrap turns the site's name and a constant
 * string into a class, a member name and a descriptor, then binds a ConstantCallSite to that
 * member. The constructor passes the storage to init before any other operation can reach it.
 */
package com.android.dx.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * An IntSet that keeps its values in sorted order.
 */
public class SortedIntSet implements IntSet {
    /**
     * This one instance is passed as an Object to every helper. Being final, it is the same object
     * for every linked target over the set's whole life.
     */
    final IntStorage values = new IntStorage();

    public SortedIntSet() {
        init(values);
    }

    @Override
    public void add(int value) {
        // A negative result is read as an encoded insertion point, as with Arrays.binarySearch:
        // where = -3 inserts at index -(-3 + 1) = 2. A non-negative result means the value is
        // already present, so adding a duplicate changes nothing.
        int where = searchInsert(values, value);
        if (where < 0) {
            insertAt(values, -(where + 1), value);
        }
    }

    @Override
    public void remove(int value) {
        // Only a non-negative index is removed, so removing an absent value leaves the storage
        // unchanged.
        int where = searchRemove(values, value);
        if (where >= 0) {
            removeAt(values, where);
        }
    }

    @Override
    public boolean contains(int value) {
        // Any non-negative result from this site counts as present, and any negative one as
        // absent.
        return searchContains(values, value) >= 0 ? true : false;
    }

    @Override
    public void addAll(IntSet set) {
        // Three strategies are used: a linear merge when the other set is also sorted, a walk over
        // the set bits of a BitIntSet, and element-by-element add for any other IntSet.
        if (set instanceof SortedIntSet) {
            SortedIntSet s = (SortedIntSet) set;
            int v = 0;
            // Both lengths are read once here, so the merge loop's bounds stay fixed at their
            // starting values while add changes the storage.
            int vSize = valuesLength(values);
            int sSize = otherValuesLength(s.values);
            int sv = 0;
            for (; sv < sSize && v < vSize; ) {
                // Every value of the other set that is smaller than our value at v is added. add
                // places each one in order itself.
                while (sv < sSize && otherValueAt(s.values, sv) < valueAt(values, v)) {
                    add(otherValueAtAdd(s.values, sv++));
                }
                // The other set is exhausted, so no merging is left and the tail loop below does
                // nothing.
                if (sv == sSize) {
                    break;
                }
                // Steps v past our values that are not above the other set's current value, so the
                // next pass compares against the first larger one. The loop header does all the
                // work.
                for (; v < vSize && otherValueAtSkip(s.values, sv) >= valueAtSkip(values, v); v++) {
                }
            }
            // Values of the other set that remain once our side runs out are added one at a time.
            while (sv < sSize) {
                add(otherValueAtTail(s.values, sv++));
            }
            // Called once, after every merged value has gone through add and before addAll
            // returns.
            finishMerge(values);
        } else if (set instanceof BitIntSet) {
            BitIntSet bb = (BitIntSet) set;
            // A negative result means no bit is set at or after the start index, and that ends the
            // loop. Restarting at e + 1 skips the bit just found. With bits 0, 3 and 7 set, e
            // takes the values 0, 3 and 7, and then the call returns a negative value.
            for (int e = nextSetBit(bb.bits, 0); e >= 0; e = nextSetBit(bb.bits, e + 1)) {
                addIndex(values, e);
            }
            // Called once, after every set bit has been passed to addIndex.
            finishBits(values);
        } else {
            // The fallback goes through add, so each value is placed in order one at a time.
            for (IntIterator it = set.iterator(); it.hasNext(); ) {
                add(it.next());
            }
        }
    }

    @Override
    public int size() {
        return sizeOf(values);
    }

    @Override
    public IntIterator iterator() {
        // The iterator receives the set itself, not its storage object.
        return new SortedIntSetIterator(this);
    }

    @Override
    public String toString() {
        return describe(values);
    }

    /*
     * Bootstrap method for the dynamic call sites below.
     */
    private static Object bootstrap(final MethodHandles.Lookup lookup, final String name, final MethodType type, final String dummy) {
        // Builds a handle for the member described by name and dummy. Any exception along the way
        // ends in the BootstrapMethodError thrown below.
        MethodHandle mh = null;
        Exception ex = null;
        // The loop body runs at most once. state becomes 2 at the start of the try, so the
        // continue after a caught exception exits the loop and control reaches the throw.
        for (int state = 0; state == 0; ) {
            try {
                state = 2;
                int magic0 = 0;
                int magic1 = 0;
                int magic2 = 0;
                int magic3 = 0;
                // The first eight chars of name form the four 32-bit key words, two chars per
                // word, with the higher-indexed char in the upper 16 bits. A name shorter than
                // eight chars throws here, and the bootstrap fails.
                final int[] k = new int[4];
                final char[] data = name.toCharArray();
                k[0] = data[1] << 16 | data[0];
                k[1] = data[3] << 16 | data[2];
                k[2] = data[5] << 16 | data[4];
                k[3] = data[7] << 16 | data[6];
                // Deobfuscate the constant
                final char[] datconst = dummy.toCharArray();
                int len = datconst.length;
                for (int i = 0; i < len; i++) {
                    // Advance the magic key once for every block of eight
                    // characters in the stream
                    if (i % 8 == 0) {
                        // Forty-eight rounds mix the key words into the four running values. Those
                        // values carry over from block to block, so each block of eight chars is
                        // transformed with a new set of values.
                        for (int x = 0; x <= 47; x++) {
                            magic1 = magic1 + (magic0 + (magic0 << 6 ^ magic0 >> 8) + (k[x % 4] + x));
                            magic0 = magic0 + (magic1 + (magic1 << 6 ^ magic1 >> 8) + (k[x % 4] + x));
                            magic3 = magic3 + (magic2 + (magic2 << 6 ^ magic2 >> 8) + (k[x % 4] + x));
                            magic2 = magic2 + (magic3 + (magic3 << 6 ^ magic3 >> 8) + (k[x % 4] + x));
                        }
                    }
                    // Switch the value of the magic key to use the correct
                    // element
                    switch (i % 8) {
                        case 0:
                        case 4:
                            // Even positions use the upper 16 bits of magic0 or magic2. Odd
                            // positions use magic1 or magic3 directly, and the char cast keeps
                            // only their low 16 bits.
                            datconst[i] = (char) (datconst[i] ^ magic0 >> 16);
                            break;
                        case 2:
                        case 6:
                            datconst[i] = (char) (datconst[i] ^ magic2 >> 16);
                            break;
                        case 1:
                        case 5:
                            datconst[i] = (char) (datconst[i] ^ magic1);
                            break;
                        case 3:
                        case 7:
                            datconst[i] = (char) (datconst[i] ^ magic3);
                            break;
                    }
                }
                // After the transform, char 0 selects the lookup kind and char 1 holds the
                // class-name length n, with the class name at chars 2 to n+1. Char n+2 holds the
                // member-name length m, and the name follows from n+3. The descriptor runs from
                // n+m+3 to the end. For n = 3 and m = 2, the class name is chars 2 to 4, the
                // length sits at char 5, the name is chars 6 and 7, and the descriptor starts at
                // char 8.
                final Class<?> cls = Class.forName(new String(datconst, 2, datconst[1]));
                MethodHandle candidate = null;
                // The value 184 selects a static lookup. Any other value selects a virtual lookup,
                // whose handle takes the receiver as its first argument.
                switch (datconst[0]) {
                    case 184:
                        candidate = lookup.findStatic(cls, new String(datconst, datconst[1] + 3, datconst[datconst[1] + 2]), MethodType.fromMethodDescriptorString(new String(datconst, datconst[1] + datconst[datconst[1] + 2] + 3, (datconst.length - (datconst[1] + datconst[datconst[1] + 2] + 3))), SortedIntSet.class.getClassLoader()));
                        break;
                    default:
                        candidate = lookup.findVirtual(cls, new String(datconst, datconst[1] + 3, datconst[datconst[1] + 2]), MethodType.fromMethodDescriptorString(new String(datconst, datconst[1] + datconst[datconst[1] + 2] + 3, (datconst.length - (datconst[1] + datconst[datconst[1] + 2] + 3))), SortedIntSet.class.getClassLoader()));
                }
                mh = candidate;
                // asType adapts the handle to the site's type and throws when the types cannot be
                // converted. That also ends in BootstrapMethodError.
                mh = mh.asType(type);
            } catch (Exception __ex) {
                ex = __ex;
                continue;
            }
            // A ConstantCallSite never changes its target, so the handle found here serves every
            // later call through the site.
            return (new ConstantCallSite(mh));
        }
        throw new BootstrapMethodError();
    }

    private static void init(Object p0) {
        // Slot 0 caches this site, and a null slot means it is not linked yet. Two threads may
        // both link at once, but keep stores only the first result and returns that result to
        // both.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/0);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", consumerType(), "");
                link = CallSiteLinker.keep(/*index*/0, candidate, null);
            } catch (LinkageError ex) {
                // The link failure is stored as well, so later calls rethrow the same error and do
                // not try to link again.
                link = CallSiteLinker.keep(/*index*/0, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, unchanged. The throw
            // keyword is there only for the compiler's flow analysis.
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the handle to bootstrap itself, which every site shares.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/1);
        if (link == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodHandle mh = lookup.findStatic(SortedIntSet.class, "", bootstrapType());
                link = CallSiteLinker.keep(/*index*/1, mh, null);
            } catch (ReflectiveOperationException rfoe) {
                // A reflective failure is turned into the matching LinkageError so it can be
                // cached the same way as a link failure.
                link = CallSiteLinker.keep(/*index*/1, null, CallSiteLinker.failure(rfoe));
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/1, null, ex);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodType bootstrapType() {
        // This type matches bootstrap's signature: lookup, name, site type and constant string,
        // returning Object.
        return MethodType.methodType(Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }

    private static MethodType consumerType() {
        // Type of the sites that take only the storage and return nothing: init, finishMerge and
        // finishBits.
        return MethodType.methodType(void.class, new Class<?>[] { Object.class });
    }

    private static int searchInsert(Object p0, int p1) {
        // Slot 2, used only by add. Its result follows the insertion-point convention that add
        // decodes.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/2);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectInt(), "");
                link = CallSiteLinker.keep(/*index*/2, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/2, null, ex);
            }
        }
        try {
            // invokeExact needs the call's static types to match the target exactly, here (Object,
            // int) returning int. site has already checked this, and the int cast is part of that
            // signature.
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Type shared by the search sites and the element-read sites: (Object, int) returning int.
     */
    private static MethodType intOfObjectInt() {
        return MethodType.methodType(int.class, new Class<?>[] { Object.class, int.class });
    }

    private static void insertAt(Object p0, int p1, int p2) {
        // Slot 3. add passes the decoded insertion index, then the value.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/3);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectIntInt(), "");
                link = CallSiteLinker.keep(/*index*/3, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/3, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType voidObjectIntInt() {
        return MethodType.methodType(void.class, new Class<?>[] { Object.class, int.class, int.class });
    }

    private static int searchRemove(Object p0, int p1) {
        // Slot 4, used only by remove. A negative result means the value is absent.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/4);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectInt(), "");
                link = CallSiteLinker.keep(/*index*/4, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/4, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void removeAt(Object p0, int p1) {
        // Slot 5. It receives an index that searchRemove has already found.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/5);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectInt(), "");
                link = CallSiteLinker.keep(/*index*/5, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/5, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType voidObjectInt() {
        return MethodType.methodType(void.class, new Class<?>[] { Object.class, int.class });
    }

    private static int searchContains(Object p0, int p1) {
        // Slot 6, used only by contains.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/6);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectInt(), "");
                link = CallSiteLinker.keep(/*index*/6, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/6, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static int valuesLength(Object p0) {
        // Slot 7, read once per sorted merge to get this set's length.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/7);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObject(), "");
                link = CallSiteLinker.keep(/*index*/7, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/7, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType intOfObject() {
        return MethodType.methodType(int.class, new Class<?>[] { Object.class });
    }

    private static int otherValuesLength(Object p0) {
        // Slot 8. It reads the other set's storage, which is why it has its own slot apart from
        // valuesLength.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/8);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObject(), "");
                link = CallSiteLinker.keep(/*index*/8, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/8, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static int otherValueAt(Object p0, int p1) {
        // Slot 9. Each place in addAll that reads an element links its own site, even where the
        // types are the same.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/9);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectInt(), "");
                link = CallSiteLinker.keep(/*index*/9, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/9, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static int valueAt(Object p0, int p1) {
        // Slot 10. It reads this set's element at v for the comparison in the inner while loop.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/10);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectInt(), "");
                link = CallSiteLinker.keep(/*index*/10, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/10, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static int otherValueAtAdd(Object p0, int p1) {
        // Slot 11. Its result is the value passed on to add.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/11);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectInt(), "");
                link = CallSiteLinker.keep(/*index*/11, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/11, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static int otherValueAtSkip(Object p0, int p1) {
        // Slot 12. It is paired with valueAtSkip in the condition that advances v.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/12);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectInt(), "");
                link = CallSiteLinker.keep(/*index*/12, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/12, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static int valueAtSkip(Object p0, int p1) {
        // Slot 13. It is read once for each step of v while skipping.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/13);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectInt(), "");
                link = CallSiteLinker.keep(/*index*/13, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/13, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static int otherValueAtTail(Object p0, int p1) {
        // Slot 14. It feeds the tail loop after our side is exhausted.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/14);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectInt(), "");
                link = CallSiteLinker.keep(/*index*/14, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/14, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void finishMerge(Object p0) {
        // Slot 15, called after the sorted merge.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/15);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", consumerType(), "");
                link = CallSiteLinker.keep(/*index*/15, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/15, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * It takes the BitIntSet's int array directly, hence its own type: (int[], int) returning int.
     */
    private static int nextSetBit(int[] p0, int p1) {
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/16);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfIntArrayInt(), "");
                link = CallSiteLinker.keep(/*index*/16, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/16, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType intOfIntArrayInt() {
        return MethodType.methodType(int.class, new Class<?>[] { int[].class, int.class });
    }

    private static void addIndex(Object p0, int p1) {
        // Slot 17. It receives each set bit's index from the BitIntSet walk.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/17);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectInt(), "");
                link = CallSiteLinker.keep(/*index*/17, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/17, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void finishBits(Object p0) {
        // Slot 18, called after the bit walk.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/18);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", consumerType(), "");
                link = CallSiteLinker.keep(/*index*/18, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/18, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static int sizeOf(Object p0) {
        // Slot 19. It backs size.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/19);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObject(), "");
                link = CallSiteLinker.keep(/*index*/19, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/19, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String describe(Object p0) {
        // Slot 20, the last of the 21 slots. It backs toString.
        CallSiteLinker link = CallSiteLinker.cells.get(/*index*/20);
        if (link == null) {
            try {
                Object candidate = CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObject(), "");
                link = CallSiteLinker.keep(/*index*/20, candidate, null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(/*index*/20, null, ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType stringOfObject() {
        return MethodType.methodType(String.class, new Class<?>[] { Object.class });
    }

    /**
     * A cache of one-time link results, each holding either a value or the LinkageError from
     * linking it.
     */
    private static final class CallSiteLinker {
        /**
         * One slot for each site index from 0 to 20. A slot stays null until its site is first
         * linked and then never changes.
         */
        final static AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(21);

        final Object value;

        /**
         * Non-null when linking failed. get then throws this error in place of returning value.
         */
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int index, Object value, LinkageError error) {
            // compareAndSet stores only into an empty slot, so concurrent linkers agree on one
            // result. Reading the slot back returns whichever result won.
            cells.compareAndSet(index, null, new CallSiteLinker(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                // Rethrowing the same cached error makes every call after a failed link fail in
                // the same way.
                throw error;
            } else {
                return value;
            }
        }

        static Object site(MethodHandle boot, Object... args) {
            try {
                // args are the lookup, name, type and constant. args[2] is the type that callers
                // will invoke with.
                Object site = boot.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target must have exactly the requested type, because callers use
                // invokeExact.
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error ex) {
                // Errors such as BootstrapMethodError pass through as they are. Every other
                // throwable is wrapped.
                throw ex;
            } catch (Throwable tex) {
                throw new BootstrapMethodError(tex);
            }
        }

        static Object constant(MethodHandle boot, Object... args) {
            try {
                // A bootstrap for a constant needs at least a lookup and a name, with the lookup
                // first.
                if ((boot.type().parameterCount() < 2) || boot.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Invoking identity for the class in args[2] converts the bootstrap's result to
                // that type and throws when it cannot.
                return MethodHandles.identity((Class<?>) args[2]).invoke(boot.invokeWithArguments(args));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable tex) {
                throw new BootstrapMethodError(tex);
            }
        }

        static LinkageError failure(ReflectiveOperationException roe) {
            if (roe.getCause() instanceof LinkageError) {
                // A cause that is already a LinkageError is returned as it is.
                return (LinkageError) roe.getCause();
            }
            // IncompatibleClassChangeError is the default. The checks below replace it for the
            // three exception kinds that have a direct counterpart.
            LinkageError ex = new IncompatibleClassChangeError(roe.getMessage());
            if (roe instanceof IllegalAccessException) {
                ex = new IllegalAccessError(roe.getMessage());
            }
            if (roe instanceof NoSuchMethodException) {
                ex = new NoSuchMethodError(roe.getMessage());
            }
            if (roe instanceof NoSuchFieldException) {
                ex = new NoSuchFieldError(roe.getMessage());
            }
            // The new error's cause is the exception's own cause when it has one, otherwise the
            // exception itself.
            ex.initCause((roe.getCause() == null) ? roe : roe.getCause());
            return ex;
        }

        static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            // The unchecked cast to T lets a checked throwable escape without a throws clause. The
            // declared return type lets callers write throw pass(x).
            throw (T) x;
        }
    }
}
