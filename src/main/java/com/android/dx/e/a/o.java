/*
 * Abstract base for passes that read and rewrite the instructions of a frame Q together with a
 * helper j. Subclasses report readiness and specs; the protected helpers look up the instruction
 * at an index, and insertCopyAfter swaps the last instruction of a block for a copy into a
 * register numbered from the frame's register count. insertCopyAfter also notifies g for each
 * live-out entry and each spec of the replaced node, then clears the frame's caches. Every outside
 * call goes through a private static helper that links a CallSite once through the bootstrap Qo
 * and stores it, or its linkage error, in its own slot of CallSiteLinker.cells.
 */
package com.android.dx.e.a;

import com.android.dx.d.b.B;
import com.android.dx.d.b.E;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.e.A;
import com.android.dx.e.H;
import com.android.dx.e.K;
import com.android.dx.e.O;
import com.android.dx.e.Q;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class o {
    /**
     * Frame that every index lookup reads and that insertCopyAfter edits and then clears.
     */
    protected final Q frame;

    /**
     * Receives the noteRegister and noteSpec calls made by insertCopyAfter, each keyed by the
     * copy's end index.
     */
    protected final j g;

    /**
     * Stores both references as given; neither is checked here, so a bad argument only shows up
     * once a helper is invoked on it.
     */
    public o(Q frame, final j g) {
        this.frame = frame;
        this.g = g;
    }

    /**
     * Left to subclasses; nothing in this class calls it, so its meaning comes from the concrete
     * pass.
     */
    public abstract boolean isReady();

    /**
     * Left to subclasses; no method in this class reads it.
     */
    public abstract H getSpecs();

    /**
     * Gets the width of the result of the instruction at the given index,
     * or 1 if there is no instruction there.
     *
     * @param idx the instruction index of interest
     */
    protected final int widthAt(int idx) {
        // Uses call-site slot 0; a missing node takes the early return below instead of reaching
        // widthOf.
        O node = nodeAt(frame, idx);

        if (node == null) {
            return 1;
        } else {
            // Width comes from the node's result rather than from the node itself, so two nodes
            // with equal results report equal widths.
            return widthOf(resultOf(node));
        }
    }

    /**
     * Gets the result of the instruction at the given index, or
     * {@code null} if there is no instruction there.
     *
     * @param idx the instruction index of interest
     */
    protected final u typeAt(int idx) {
        // Has its own slot (4) even though its call type matches nodeAt, so linking one lookup
        // never links the other.
        O node = nodeAtIndex(frame, idx);
        // A missing node gives null here, where widthAt gives 1 for the same case.
        return (node == null) ? null : resultOfNode(node);
    }

    /**
     * Returns whether the instruction at the given index is an
     * {@link A} whose kind is 3.
     *
     * @param idx the instruction index of interest
     */
    protected boolean isWideAt(int idx) {
        // A null node fails the instanceof test below, so an empty index reports false without a
        // separate null check.
        O node = nodeAtOrNull(frame, idx);

        if (node instanceof A) {
            // The cast is guarded by the instanceof check, so only A nodes reach insnOf.
            B insn = insnOf((A) node);
            // Only the exact kind 3 counts; any other kind, including a larger one, gives false.
            return kindOf(insn) == 3;
        }

        return false;
    }

    /**
     * Puts a copy instruction for the given input in place of the given
     * node, which must be the last entry of its block.
     *
     * @param node node to replace; must be last in its block
     * @return the new register made for the copy
     */
    protected final u insertCopyAfter(O node, u input) {
        // The block comes from the node itself, so the node's own list is the one searched and
        // edited.
        K block = blockOf(node);
        ArrayList<O> insns = listOf(block);
        // A negative index means the node is not in its block's list; that is rejected before the
        // list is touched.
        int nodeIndex = indexOf(insns, node);

        if (nodeIndex < 0) {
            throw new IllegalArgumentException(f$k.m(""));
        }

        // The node must be the final entry: with a list of 5 entries nodeIndex has to be 4, and 3
        // or less throws with a message that ends in the node's description.
        if (nodeIndex != sizeOf(insns) - 1) {
            throw new IllegalArgumentException(stringOf(appendText(appendPrefix(new StringBuilder(),
                    f$k.m("")),
                    nodeDescription(node))));
        }

        // The copy's register number is the frame's register count at this moment, and its type is
        // taken from the input.
        u output =
                memberOf(registerCountOf(frame),
                typeOf(input));

        // Builds an instruction of type s from a constant made of the output's descriptor, E.a,
        // the output register and the input's specs, and binds it to the same block through
        // makeInsn.
        O newInsn = makeInsn(new com.android.dx.d.b.s(
                constOf(descriptorOf(output)),
                E.a,
                output,
                specsOf(input)), block);

        // Overwrites the slot rather than appending, so the list keeps its size and the old node
        // leaves the block.
        setListEntry(insns, nodeIndex, newInsn);

        // The copy's end index is the base value passed with every note to g below.
        int newRegBase = endIndexOf(output);
        // The loop ends only when a() becomes false, so each b() call must move the iterator on or
        // the loop never stops.
        com.android.dx.f.o iter = liveOutOf(block).b();
        while (iter.a()) {
            noteRegister(g, newRegBase, iter.b());
        }

        // The replaced node's specs are still read after the list swap; the node object stays
        // usable even though it is no longer in the list.
        x allRegs = specsOfNode(node);
        int sz = sizeOfSpecs(allRegs);
        // A node with zero specs makes no noteSpec calls, leaving only the live-out notes.
        for (int i = 0; i < sz; i++) {
            noteSpec(
                    g, newRegBase,
                    regOf(specAt(allRegs, i)));
        }

        // Runs last, after the swap and every note on g, so it acts on the frame in its final
        // state for this call.
        clearCaches(frame);

        // Returns the new register so the caller can refer to the copy's result.
        return output;
    }

    /*
     * Bootstrap for the call sites below. The first eight characters of the
     * name form the key; the descriptor string is XORed with a keystream that
     * is refreshed every eight characters and then holds the invocation kind,
     * owner class, method name and method descriptor.
     */
    private static Object Qo(MethodHandles.Lookup lookup, String name, MethodType mt, String s0) {
        // Any Exception thrown in this block, including index errors from short input, is replaced
        // by a BootstrapMethodError that carries no cause.
        try {
            // The key is the first eight characters of the name packed two per int, the
            // higher-index character in the upper 16 bits; a name shorter than eight characters
            // fails on the array access and ends in the catch below.
            int[] ax = new int[4];
            char[] chars = name.toCharArray();
            ax[0] = chars[1] << 16 | chars[0];
            ax[1] = chars[3] << 16 | chars[2];
            ax[2] = chars[5] << 16 | chars[4];
            ax[3] = chars[7] << 16 | chars[6];

            // The four state words start at zero and persist across blocks, so each block's
            // keystream depends on all the mixing rounds before it.
            int h0 = 0;
            int h1 = 0;
            int h2 = 0;
            int h3 = 0;

            // Works on a copy of the descriptor's characters; the result is parsed below as
            // counted fields.
            char[] data = s0.toCharArray();
            int dl = data.length;

            for (int i = 0; i < dl; i++) {
                // The state is remixed at positions 0, 8, 16 and so on, so one refresh serves each
                // run of eight characters.
                if (i % 8 == 0) {
                    // Runs 48 rounds; each round adds key word j % 4 plus j into the state, and
                    // int addition wraps on overflow without error.
                    for (int j = 0; j <= 47; j++) {
                        h1 += h0 + (h0 << 6 ^ h0 >> 8) + (ax[j % 4] + j);
                        h0 += h1 + (h1 << 6 ^ h1 >> 8) + (ax[j % 4] + j);
                        h3 += h2 + (h2 << 6 ^ h2 >> 8) + (ax[j % 4] + j);
                        h2 += h3 + (h3 << 6 ^ h3 >> 8) + (ax[j % 4] + j);
                    }
                }
                // The position within the block picks the state word: 0 and 4 use the top half of
                // h0, 1 and 5 the low 16 bits of h1, 2 and 6 the top half of h2, the rest the low
                // 16 bits of h3; for example position 13 gives 13 % 8 = 5 and so h1 from the
                // refresh at 8.
                switch (i % 8) {
                    case 0:
                    case 4:
                        // The compound XOR on a char narrows the int back to 16 bits, which is why
                        // only one half of each state word has any effect.
                        data[i] ^= h0 >> 16;
                        break;
                    case 1:
                    case 5:
                        data[i] ^= h1;
                        break;
                    case 2:
                    case 6:
                        data[i] ^= h2 >> 16;
                        break;
                    default:
                        data[i] ^= h3;
                        break;
                }
            }

            // Field layout: data[0] is the kind, data[1] the owner name's length starting at
            // data[2], then a length character and the method name, then the descriptor to the
            // end; with data[1] = 4 the owner fills data[2..5] and data[6] holds the name length.
            Class<?> owner = Class.forName(new String(data, 2, data[1]));
            String s = new String(data, 3 + data[1], data[2 + data[1]]);
            // The descriptor runs to the end of the array, so it takes no length character of its
            // own.
            String mth = new String(data, 3 + data[1] + data[2 + data[1]],
                    data.length - (3 + data[1] + data[2 + data[1]]));

            MethodHandle mh;
            // Kind 184 links a static method; every other value links a virtual one, which takes
            // the receiver as its first argument.
            switch (data[0]) {
                case 184:
                    // The descriptor's class names are resolved with this class's own loader.
                    mh = lookup.findStatic(owner, s, MethodType
                            .fromMethodDescriptorString(mth, o.class.getClassLoader()));
                    break;
                default:
                    mh = lookup.findVirtual(owner, s, MethodType
                            .fromMethodDescriptorString(mth, o.class.getClassLoader()));
                    break;
            }
            // asType adapts the handle to the call site's type mt, so the exact-typed invocations
            // in the helpers below match it.
            return new ConstantCallSite(mh.asType(mt));
        } catch (Exception ex) {
            // Errors thrown during linking are not Exceptions and pass through unchanged rather
            // than being replaced here.
            throw new BootstrapMethodError();
        }
    }

    // Each helper below links its call site once through Qo and keeps it in its cell.

    private static O nodeAt(Object a, int b) {
        // Reads slot 0 first; only an empty slot triggers linking, so later calls skip the
        // bootstrap entirely.
        CallSiteLinker linker = CallSiteLinker.cells.get(0);
        if(linker == null) {
            try {
                // If two threads link at once, keep stores only the first result and both continue
                // with that one.
                linker = CallSiteLinker.keep(0, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    bootstrapNodeAtType(),
                    ""), null);
            } catch (LinkageError e) {
                // A failed link is stored as well, so every later call rethrows the same error
                // without retrying.
                linker = CallSiteLinker.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the static types to match bootstrapNodeAtType exactly, which the
            // Object and int arguments and the cast to O provide.
            return (O)((CallSite)linker.get()).getTarget().invokeExact(a, b);
        } catch(Throwable t) {
            // pass rethrows any Throwable unchanged, checked exceptions included, without wrapping
            // it.
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 1 holds the handle to Qo itself rather than a CallSite; every other helper takes its
     * bootstrap from here.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linker = CallSiteLinker.cells.get(1);
        if(linker == null) {
            try {
                // Looks up Qo by the type from bootstrapType, so that type must keep pace with
                // Qo's parameter list.
                linker = CallSiteLinker.keep(1,
                    MethodHandles.lookup().findStatic(o.class, "",
                        bootstrapType()), null);
            } catch(ReflectiveOperationException e) {
                // Reflective failures are turned into LinkageErrors by failure so they can be
                // stored and rethrown like other link errors.
                linker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
            } catch(LinkageError e) {
                linker = CallSiteLinker.keep(1, null, e);
            }
        }
        // Returns the stored handle, or throws the stored error on each call.
        return (MethodHandle) linker.get();
    }

    /**
     * Matches Qo's signature of (Lookup, String, MethodType, String) returning Object.
     */
    private static MethodType bootstrapType() {
        Class<?>[] ptypes = new Class<?>[4];
        ptypes[0] = MethodHandles.Lookup.class;
        ptypes[1] = String.class;
        ptypes[2] = MethodType.class;
        ptypes[3] = String.class;
        return MethodType.methodType(Object.class, ptypes);
    }

    /**
     * Shared by slots 0, 4 and 6, whose targets all take an Object and an int and return O.
     */
    private static MethodType bootstrapNodeAtType() {
        Class<?>[] ptypes = new Class<?>[2];
        ptypes[0] = Object.class;
        ptypes[1] = int.class;
        return MethodType.methodType(O.class, ptypes);
    }

    /**
     * Slot 2; its call type comes from objectToIntType.
     */
    private static int widthOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(2);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(2, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToIntType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(2, null, e);
            }
        }
        try {
            // The cast to int must stay primitive, since a boxed cast would change the exact type
            // and make invokeExact fail.
            return (int)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by the seven int-returning helpers, in slots 2, 7, 12, 18, 25, 29 and 31.
     */
    private static MethodType objectToIntType() {
        Class<?>[] ptypes = new Class<?>[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(int.class, ptypes);
    }

    /**
     * Slot 3; the result feeds widthOf inside widthAt.
     */
    private static u resultOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(3);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(3, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    memberResultType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(3, null, e);
            }
        }
        try {
            return (u)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by slots 3 and 5, whose targets return u from one Object.
     */
    private static MethodType memberResultType() {
        Class<?>[] ptypes = new Class<?>[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(u.class, ptypes);
    }

    /**
     * Slot 4, used only by typeAt.
     */
    private static O nodeAtIndex(Object a, int b) {
        CallSiteLinker linker = CallSiteLinker.cells.get(4);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(4, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    bootstrapNodeAtType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(4, null, e);
            }
        }
        try {
            return (O)((CallSite)linker.get()).getTarget().invokeExact(a, b);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 5, used only by typeAt; same call type as slot 3 but linked separately.
     */
    private static u resultOfNode(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(5);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(5, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    memberResultType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(5, null, e);
            }
        }
        try {
            return (u)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 6, used only by isWideAt.
     */
    private static O nodeAtOrNull(Object a, int b) {
        CallSiteLinker linker = CallSiteLinker.cells.get(6);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(6, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    bootstrapNodeAtType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(6, null, e);
            }
        }
        try {
            return (O)((CallSite)linker.get()).getTarget().invokeExact(a, b);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 7; its int result is compared with 3 in isWideAt.
     */
    private static int kindOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(7);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(7, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToIntType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(7, null, e);
            }
        }
        try {
            return (int)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 8; returns the B that isWideAt passes to kindOf.
     */
    private static B insnOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(8);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(8, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToHandleConstType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(8, null, e);
            }
        }
        try {
            return (B)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by slots 8 and 22, which both return B from one Object.
     */
    private static MethodType objectToHandleConstType() {
        Class<?>[] ptypes = new Class<?>[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(B.class, ptypes);
    }

    /**
     * Slot 9; supplies the block whose list insertCopyAfter edits.
     */
    private static K blockOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(9);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(9, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToBlockType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(9, null, e);
            }
        }
        try {
            return (K)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType objectToBlockType() {
        Class<?>[] ptypes = new Class<?>[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(K.class, ptypes);
    }

    /**
     * Slot 10; returns a raw ArrayList that insertCopyAfter treats as a list of O.
     */
    private static ArrayList listOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(10);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(10, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToListType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(10, null, e);
            }
        }
        try {
            return (ArrayList)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType objectToListType() {
        Class<?>[] ptypes = new Class<?>[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(ArrayList.class, ptypes);
    }

    /**
     * Slot 11; a negative result makes insertCopyAfter throw.
     */
    private static int indexOf(Object a, Object b) {
        CallSiteLinker linker = CallSiteLinker.cells.get(11);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(11, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectPairToIntType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(11, null, e);
            }
        }
        try {
            return (int)((CallSite)linker.get()).getTarget().invokeExact(a, b);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType objectPairToIntType() {
        Class<?>[] ptypes = new Class<?>[2];
        ptypes[0] = Object.class;
        ptypes[1] = Object.class;
        return MethodType.methodType(int.class, ptypes);
    }

    /**
     * Slot 12; its result minus one is the only index insertCopyAfter accepts.
     */
    private static int sizeOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(12);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(12, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToIntType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(12, null, e);
            }
        }
        try {
            return (int)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 13; turns the built message into the exception text.
     */
    private static String stringOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(13);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(13, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToStringType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(13, null, e);
            }
        }
        try {
            return (String)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType objectToStringType() {
        Class<?>[] ptypes = new Class<?>[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(String.class, ptypes);
    }

    /**
     * Slot 14; applied to the builder returned by appendPrefix, so the prefix comes first.
     */
    private static StringBuilder appendText(Object a, Object b) {
        CallSiteLinker linker = CallSiteLinker.cells.get(14);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(14, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectPairToBuilderType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(14, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)linker.get()).getTarget().invokeExact(a, b);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType objectPairToBuilderType() {
        Class<?>[] ptypes = new Class<?>[2];
        ptypes[0] = Object.class;
        ptypes[1] = Object.class;
        return MethodType.methodType(StringBuilder.class, ptypes);
    }

    /**
     * Slot 15; shares its call type with appendText but has its own slot.
     */
    private static StringBuilder appendPrefix(Object a, Object b) {
        CallSiteLinker linker = CallSiteLinker.cells.get(15);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(15, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectPairToBuilderType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(15, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)linker.get()).getTarget().invokeExact(a, b);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 16; supplies the node text that ends the error message.
     */
    private static String nodeDescription(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(16);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(16, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToStringType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(16, null, e);
            }
        }
        try {
            return (String)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 17; the int argument comes first, so this call type puts int before Object, unlike slot
     * 32.
     */
    private static u memberOf(int a, Object b) {
        CallSiteLinker linker = CallSiteLinker.cells.get(17);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(17, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    intObjectToMemberType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(17, null, e);
            }
        }
        try {
            return (u)((CallSite)linker.get()).getTarget().invokeExact(a, b);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType intObjectToMemberType() {
        Class<?>[] ptypes = new Class<?>[2];
        ptypes[0] = int.class;
        ptypes[1] = Object.class;
        return MethodType.methodType(u.class, ptypes);
    }

    /**
     * Slot 18; its result becomes the copy's register number.
     */
    private static int registerCountOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(18);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(18, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToIntType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(18, null, e);
            }
        }
        try {
            return (int)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 19; returns the type given to the new register.
     */
    private static com.android.dx.d.d.d typeOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(19);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(19, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToTypeType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(19, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.d)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType objectToTypeType() {
        Class<?>[] ptypes = new Class<?>[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(com.android.dx.d.d.d.class, ptypes);
    }

    /**
     * Slot 20; its arguments are list, index and new entry.
     */
    private static void setListEntry(Object a, int b, Object c) {
        CallSiteLinker linker = CallSiteLinker.cells.get(20);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(20, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectIntObjectVoidType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(20, null, e);
            }
        }
        // Called as a statement so the call's type returns void, matching objectIntObjectVoidType;
        // assigning the result would make invokeExact fail.
        try {
            ((CallSite)linker.get()).getTarget().invokeExact(a, b, c);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType objectIntObjectVoidType() {
        Class<?>[] ptypes = new Class<?>[3];
        ptypes[0] = Object.class;
        ptypes[1] = int.class;
        ptypes[2] = Object.class;
        return MethodType.methodType(void.class, ptypes);
    }

    /**
     * Slot 21; the second argument is the block the new instruction is bound to.
     */
    private static O makeInsn(Object a, Object b) {
        CallSiteLinker linker = CallSiteLinker.cells.get(21);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(21, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectPairToNodeType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(21, null, e);
            }
        }
        try {
            return (O)((CallSite)linker.get()).getTarget().invokeExact(a, b);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType objectPairToNodeType() {
        Class<?>[] ptypes = new Class<?>[2];
        ptypes[0] = Object.class;
        ptypes[1] = Object.class;
        return MethodType.methodType(O.class, ptypes);
    }

    /**
     * Slot 22; builds the constant placed first in the new instruction.
     */
    private static B constOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(22);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(22, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToHandleConstType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(22, null, e);
            }
        }
        try {
            return (B)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 23; reads the output register's descriptor for constOf.
     */
    private static com.android.dx.d.d.c descriptorOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(23);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(23, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToDescriptorType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(23, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType objectToDescriptorType() {
        Class<?>[] ptypes = new Class<?>[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(com.android.dx.d.d.c.class, ptypes);
    }

    /**
     * Slot 24; reads the input's specs, which become the new instruction's sources.
     */
    private static x specsOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(24);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(24, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToSpecsType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(24, null, e);
            }
        }
        try {
            return (x)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType objectToSpecsType() {
        Class<?>[] ptypes = new Class<?>[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(x.class, ptypes);
    }

    /**
     * Slot 25; its result is the base value for every note on g.
     */
    private static int endIndexOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(25);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(25, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToIntType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(25, null, e);
            }
        }
        try {
            return (int)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 26; returns the live-out set whose iterator insertCopyAfter walks.
     */
    private static com.android.dx.f.q liveOutOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(26);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(26, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToIntSetType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(26, null, e);
            }
        }
        try {
            return (com.android.dx.f.q)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType objectToIntSetType() {
        Class<?>[] ptypes = new Class<?>[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(com.android.dx.f.q.class, ptypes);
    }

    /**
     * Slot 27; arguments are g, the base value and one live-out entry.
     */
    private static void noteRegister(Object a, int b, int c) {
        CallSiteLinker linker = CallSiteLinker.cells.get(27);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(27, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectIntIntVoidType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(27, null, e);
            }
        }
        // A void call, kept as a statement for the same exact-type reason as setListEntry.
        try {
            ((CallSite)linker.get()).getTarget().invokeExact(a, b, c);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by slots 27 and 30, both void targets taking an Object and two ints.
     */
    private static MethodType objectIntIntVoidType() {
        Class<?>[] ptypes = new Class<?>[3];
        ptypes[0] = Object.class;
        ptypes[1] = int.class;
        ptypes[2] = int.class;
        return MethodType.methodType(void.class, ptypes);
    }

    /**
     * Slot 28; reads the replaced node's specs, unlike slot 24, which reads the input's.
     */
    private static x specsOfNode(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(28);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(28, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToSpecsType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(28, null, e);
            }
        }
        try {
            return (x)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 29; sets how many times noteSpec runs.
     */
    private static int sizeOfSpecs(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(29);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(29, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToIntType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(29, null, e);
            }
        }
        try {
            return (int)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 30; the third argument is the register taken from each spec.
     */
    private static void noteSpec(Object a, int b, int c) {
        CallSiteLinker linker = CallSiteLinker.cells.get(30);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(30, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectIntIntVoidType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(30, null, e);
            }
        }
        // A void call, kept as a statement so invokeExact sees a void return.
        try {
            ((CallSite)linker.get()).getTarget().invokeExact(a, b, c);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 31; reduces one spec to the int passed to noteSpec.
     */
    private static int regOf(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(31);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(31, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectToIntType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(31, null, e);
            }
        }
        try {
            return (int)((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 32; fetches spec i of the replaced node's list.
     */
    private static u specAt(Object a, int b) {
        CallSiteLinker linker = CallSiteLinker.cells.get(32);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(32, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectIntToMemberType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(32, null, e);
            }
        }
        try {
            return (u)((CallSite)linker.get()).getTarget().invokeExact(a, b);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType objectIntToMemberType() {
        Class<?>[] ptypes = new Class<?>[2];
        ptypes[0] = Object.class;
        ptypes[1] = int.class;
        return MethodType.methodType(u.class, ptypes);
    }

    /**
     * Slot 33, the highest slot, which is why the cell array holds 34 entries.
     */
    private static void clearCaches(Object a) {
        CallSiteLinker linker = CallSiteLinker.cells.get(33);
        if(linker == null) {
            try {
                linker = CallSiteLinker.keep(33, CallSiteLinker.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    objectVoidType(),
                    ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(33, null, e);
            }
        }
        // A void call, kept as a statement so invokeExact sees a void return.
        try {
            ((CallSite)linker.get()).getTarget().invokeExact(a);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType objectVoidType() {
        Class<?>[] ptypes = new Class<?>[1];
        ptypes[0] = Object.class;
        return MethodType.methodType(void.class, ptypes);
    }

    /**
     * One cached link result per slot; the array is indexed directly by the numbers in the
     * helpers, so any new helper needs a new slot and a larger array.
     */
    private static final class CallSiteLinker {
        // 34 cells
        static final AtomicReferenceArray<CallSiteLinker> cells
            = new AtomicReferenceArray<>(34);

        /**
         * Holds the CallSite, or for slot 1 the bootstrap handle; every constructor call here
         * passes null either for this or for error.
         */
        final Object value;
        /**
         * Non-null only when linking failed; get then throws it in place of returning value.
         */
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty slot, so the first writer wins, and reading back
         * returns the winner's entry, which may belong to another thread.
         */
        static CallSiteLinker keep(int index, Object value, LinkageError handle) {
            cells.compareAndSet(index, null, new CallSiteLinker(value, handle));
            return cells.get(index);
        }

        /**
         * Rethrows the same stored error instance on every call instead of attempting to link
         * again.
         */
        Object get() {
            if(error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args[2] is the requested MethodType, so the check below demands that the bootstrap's
         * target matches it exactly; Qo meets this through asType.
         */
        static Object site(MethodHandle target, Object... args) {
            try {
                Object o = target.invokeWithArguments(args);
                if(!(o instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if(!((CallSite)o).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return o;
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a handle with at least two parameters whose first is a Lookup, and passes the
         * bootstrap result through identity on the class in args[2], which converts it to that
         * class or fails.
         */
        static Object constant(MethodHandle target, Object... args) {
            try {
                if(target.type().parameterCount() < 2 ||
                        target.type().parameterType(0) !=
                        MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(
                        target.invokeWithArguments(args));
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A cause that is already a LinkageError is returned as it is; otherwise the exception
         * type picks the error, with IncompatibleClassChangeError as the default.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            LinkageError ret;
            if(e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            ret = new IncompatibleClassChangeError(e.getMessage());
            // The three exception types checked here are distinct subclasses, so at most one check
            // replaces the default.
            if(e instanceof IllegalAccessException) {
                ret = new IllegalAccessError(e.getMessage());
            }
            if(e instanceof NoSuchMethodException) {
                ret = new NoSuchMethodError(e.getMessage());
            }
            if(e instanceof NoSuchFieldException) {
                ret = new NoSuchFieldError(e.getMessage());
            }
            // The cause is e's own cause when it has one, otherwise e: a NoSuchMethodException
            // without a cause gives a NoSuchMethodError caused by that exception.
            ret.initCause(e.getCause() == null ? e : e.getCause());
            return ret;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
