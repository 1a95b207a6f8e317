/*
 * Merges types and operands for instructions of type D held in a Q, repeating until no
 * recomputation reports a change. The static entry a(Q) builds an instance, whose constructor
 * sizes the bit set b from the list. The instance then seeds b with indices of qualifying nodes
 * and drains it, calling a(D) for each index. When a(D) returns true, indices of D nodes from the
 * list returned for that index are fed back into b. Every call on another type goes through a
 * site$ helper that links lazily through the bootstrap Xm and keeps the resulting call site or
 * linkage error in one slot of Linkage$.cells, so the first stored outcome is reused by every
 * later call.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Type resolver.
 */
public class G {
    /**
     * The list being processed; it is read by the constructor, by both loops of a() and by a(D),
     * which passes it to site$14.
     */
    Q a;

    /**
     * Index set shared by the seeding and draining loops of a(); b is passed only to site$5,
     * site$6, site$7 and site$11.
     */
    private final BitSet b;

    /**
     * The instance exists only for the length of this call. Nothing is returned; the only effects
     * are the calls on b and the site$29 calls made from a(D).
     */
    public static void a(Q blockList) {
        new G(blockList).a();
    }

    /**
     * Private, so an instance can only come from the static entry, which runs it at once.
     */
    private G(Q blockList) {
        this.a = blockList;
        // The capacity comes from site$0 on the list; a negative value would make the BitSet
        // constructor throw NegativeArraySizeException.
        this.b = new BitSet(site$0(this.a));
    }

    /**
     * The two phases must run in this order, seeding over every index first and then draining. The
     * draining loop stops as soon as site$6 yields a negative index, so nothing can be processed
     * that was not seeded or fed back.
     */
    private void a() {
        // The size is read once before the loop, so the bound is fixed for the whole pass. Null
        // nodes are skipped, and a non-null node is seeded only when site$3 of its site$4 result
        // is zero; with four entries where only entries 1 and 3 qualify, site$5 gets indices 1 and
        // 3 with b.
        for (int i = 0, size = site$1(this.a); i < size; i++) {
            O node = site$2(this.a, i);
            if (node != null && site$3(site$4(node)) == 0) {
                site$5(this.b, i);
            }
        }

        int index;
        // The loop runs while site$6 on b, starting from 0, gives a non-negative index. Each index
        // goes to site$7 before it is processed, so a later site$11 call can bring the same index
        // back for another pass.
        while (0 <= (index = site$6(this.b, 0))) {
            site$7(this.b, index);
            // The node at this index is cast to D, and a node of another type throws
            // ClassCastException here. The list entries for this index are visited only when a(D)
            // reports a change.
            if (a((D) site$8(this.a, index))) {
                // The List that site$9 returns for this index is walked in order. Entries whose
                // site$10 result is null, or that are not D, are ignored. For the rest, the index
                // from site$12 of that result goes to site$11 with b, so those nodes are
                // recomputed later.
                List list = site$9(this.a, index);
                int size = list.size();
                for (int j = 0; j < size; j++) {
                    O node1 = (O) list.get(j);
                    com.android.dx.d.b.u spec = site$10(node1);
                    // Testing for null before instanceof keeps site$12 from ever receiving null.
                    if (spec != null && node1 instanceof D) {
                        site$11(this.b, site$12(spec));
                    }
                }
            }
        }
    }

    /**
     * Compares two operands. Identical references, including both null, give true, and a null
     * first operand with a non-null second gives false; otherwise the answer is site$13(operand,
     * operand1). For example, (x, x) returns true without calling site$13, and (null, x) returns
     * false.
     */
    private static boolean a(com.android.dx.d.b.o operand, com.android.dx.d.b.o operand1) {
        if (operand == operand1) {
            return true;
        } else if (operand == null || !site$13(operand, operand1)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Recomputes one D instruction from its sources. It returns true only after passing a new type
     * and operand pair to site$29, and false when no source qualifies or the pair matches what
     * site$26 already reports. It throws RuntimeException when the merge through site$24 ends in
     * null.
     */
    boolean a(D phiInsn) {
        // site$14 receives the instruction and the list before the sources are read through
        // site$15.
        site$14(phiInsn, this.a);
        com.android.dx.d.b.x sources = site$15(phiInsn);
        com.android.dx.d.b.u source = null;
        // ind stays -1 when no source qualifies; the null check on source below returns before ind
        // is ever used.
        int ind = -1;
        int size = site$16(sources);
        // Every source is scanned and the last one with a non-zero site$18 wins. With site$18
        // values 0, 3, 0, 5 for indices 0 to 3, source is index 3 and ind = 3.
        for (int i = 0; i < size; i++) {
            com.android.dx.d.b.u candidate = site$17(sources, i);
            if (site$18(candidate) != 0) {
                source = candidate;
                ind = i;
            }
        }
        if (source == null) {
            return false;
        } else {
            // The chosen source seeds both accumulators: the operand that all others are compared
            // with, and the starting type for site$24.
            com.android.dx.d.b.o operand = site$19(source);
            com.android.dx.d.d.d type = site$20(source);
            // flag stays true only while each other counted source's operand matches operand under
            // the static a. Once it is false, the && short-circuits, so the remaining comparisons
            // are skipped.
            boolean flag = true;
            for (int j = 0; j < size; j++) {
                if (j != ind) {
                    com.android.dx.d.b.u other = site$21(sources, j);
                    // Sources whose site$22 result is zero contribute neither operand nor type.
                    if (site$22(other) != 0) {
                        flag = flag && a(operand, site$23(other));
                        // The type is folded pairwise. For a seed type T0 and two other counted
                        // sources with types T1 and T2, the result is site$24(site$24(T0, T1),
                        // T2), and a null from one step is passed into the next call.
                        type = site$24(type, site$25(other));
                    }
                }
            }

            if (type != null) {
                com.android.dx.d.d.d type1 = type;
                // The operand is kept only when every counted source agreed with it; otherwise
                // null is passed on.
                com.android.dx.d.b.o operand1 = flag ? operand : null;
                com.android.dx.d.b.u interned = site$26(phiInsn);
                // Returns false without calling site$29 when site$27 of the current value is the
                // same reference as type1 and the operands compare equal under the static a. This
                // no-change answer is what keeps the driving loop from feeding successors back.
                // The type is compared by reference, so an equal but distinct type object counts
                // as a change.
                if (site$27(interned) == type1 && a(operand1, site$28(interned))) {
                    return false;
                } else {
                    // Stores the new pair and reports a change, which makes the caller feed this
                    // instruction's successors back into b.
                    site$29(phiInsn, type1, operand1);
                    return true;
                }
            } else {
                // Builds a text form of every source for the message, not only the counted ones,
                // each followed by a space.
                StringBuilder stringBuilder = new StringBuilder();
                for (int k = 0; k < size; k++) {
                    site$30(stringBuilder, site$31(site$32(sources, k)));
                    site$33(stringBuilder, ' ');
                }

                // The message is assembled in call order: site$36 adds the i$G.n result to a new
                // StringBuilder, site$35 adds the source list, and site$34 yields the String.
                throw new RuntimeException(site$34(site$35(site$36(new StringBuilder(), i$G.n("")), stringBuilder)));
            }
        }
    }

    /**
     * Bootstrap for the call sites: decodes owner class, method name and
     * descriptor from the data string with a key taken from the name.
     */
    private static Object Xm(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        Exception e = null;
        // state 0 lets the loop start. It is set to 2 at the top of the try, so after a caught
        // exception the continue re-tests the condition and leaves the loop. There is exactly one
        // attempt, and any failure ends in the BootstrapMethodError below.
        int state = 0;

        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;

                // The first eight characters of name are packed in pairs into four ints, with the
                // low character in the low half. For 0x0041 at position 0 and 0x0042 at position
                // 1, key[0] = 0x00420041. A name shorter than eight characters throws
                // ArrayIndexOutOfBoundsException, which is caught and ends in
                // BootstrapMethodError.
                int[] key = new int[4];
                char[] z = name.toCharArray();
                key[0] = (z[1] << 16) | z[0];
                key[1] = (z[3] << 16) | z[2];
                key[2] = (z[5] << 16) | z[4];
                key[3] = (z[7] << 16) | z[6];

                char[] v = data.toCharArray();
                // The four accumulators start at zero and carry over between eight-character
                // blocks, so each block's stream depends on all earlier blocks. Int overflow wraps
                // silently and is part of the mixing.
                int x = 0, y = 0, u = 0, w = 0;
                for (int i = 0, ie = v.length; i < ie; i++) {
                    if ((i % 8) == 0) {
                        // refresh the key stream every eight characters
                        for (int j = 0; j <= 47; j++) {
                            // Each of the 48 rounds adds key[j % 4] plus the round number into the
                            // pairs (x, y) and (u, w), so each key int is used 12 times per
                            // refresh.
                            y += x + ((x << 6) ^ (x >> 8)) + (key[j % 4] + j);
                            x += y + ((y << 6) ^ (y >> 8)) + (key[j % 4] + j);
                            w += u + ((u << 6) ^ (u >> 8)) + (key[j % 4] + j);
                            u += w + ((w << 6) ^ (w >> 8)) + (key[j % 4] + j);
                        }
                    }
                    // decrypt data using xor
                    switch (i % 8) {
                        // Positions 4 to 7 of a block reuse the same four values as positions 0 to
                        // 3. The (char) cast keeps the low 16 bits, so x and u contribute their
                        // high halves through >> 16, and y and w their low halves.
                        case 0: v[i] ^= (char) (x >> 16); break;
                        case 1: v[i] ^= (char) y; break;
                        case 2: v[i] ^= (char) (u >> 16); break;
                        case 3: v[i] ^= (char) w; break;
                        case 4: v[i] ^= (char) (x >> 16); break;
                        case 5: v[i] ^= (char) y; break;
                        case 6: v[i] ^= (char) (u >> 16); break;
                        case 7: v[i] ^= (char) w; break;
                        default: break;
                    }
                }

                // retrieve class
                Class<?> c = Class.forName(new String(v, 2, v[1]));
                // retrieve method name
                String f = new String(v, v[1] + 3, v[v[1] + 2]);
                // retrieve method type
                int descriptorStart = v[1] + v[v[1] + 2] + 3;
                // The transformed characters form a record. v[0] is the kind marker, v[1] is the
                // class name length with the class name starting at 2, and then one character
                // holds the method name length, followed by the name and the descriptor up to the
                // end. For v[1] = 5 and a name length of 3, the class is v[2..6], the length sits
                // at v[7], the name is v[8..10] and descriptorStart = 5 + 3 + 3 = 11.
                MethodType methodType = MethodType.fromMethodDescriptorString(
                        new String(v, descriptorStart, v.length - descriptorStart), G.class.getClassLoader());
                // link method: static when the kind marker is 0xb8, virtual otherwise
                MethodHandle m = (v[0] == '\u00b8')
                        ? lookup.findStatic(c, f, methodType)
                        : lookup.findVirtual(c, f, methodType);
                // transform method type to ensure compatibility with the caller
                handle = m.asType(type);
            } catch (Exception exception) {
                // Any exception lands here, including ClassNotFoundException, lookup failures and
                // WrongMethodTypeException from asType.
                e = exception;
                continue;
            }
            // A ConstantCallSite fixes its target, so after linking each helper's invokeExact
            // always reaches the same method.
            return new ConstantCallSite(handle);
        }

        throw new BootstrapMethodError();
    }

    /**
     * Call site for cell 0, returning an int for one object argument. Like every site$ helper, it
     * reads its own slot of Linkage$.cells and links only while that slot is still empty.
     */
    private static int site$0(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(0);
        // On first use, the call site is built through Linkage$.site with the bootstrap from
        // handle$0 and the expected type type$1. A LinkageError is stored in the slot instead, so
        // each later call rethrows it from get().
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(0, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$1(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to match the target exactly, so the (int)
            // cast and the single Object argument must stay in step with type$1. Linkage$.site has
            // already checked that the target has this type.
            return (int) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            // pass rethrows any Throwable from the target as it is, checked ones included, without
            // wrapping.
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 1 holds the bootstrap handle shared by all helpers. It is looked up as a static method
     * of G with the type$0 signature, which has Xm's parameter and return types.
     */
    private static MethodHandle handle$0() {
        Linkage$ linkers$ = Linkage$.cells.get(1);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(1, MethodHandles.lookup().findStatic(
                        G.class, "", type$0()), null);
            } catch (ReflectiveOperationException exception) {
                // A ReflectiveOperationException is turned into the matching LinkageError by
                // failure, so the slot can store it like any other linkage failure.
                linkers$ = Linkage$.keep(1, null,
                        Linkage$.failure(exception));
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(1, null, error);
            }
        }
        // get rethrows a stored error on every call, so after a failed lookup every helper that
        // needs the bootstrap fails the same way.
        return (MethodHandle) linkers$.get();
    }

    /**
     * The parameters Lookup, String, MethodType, String match the order of the arguments each
     * helper passes to Linkage$.site: lookup, name, type, data.
     */
    private static MethodType type$0() {
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    /**
     * int(Object) is shared by site$0, site$1, site$3, site$12, site$16, site$18 and site$22.
     */
    private static MethodType type$1() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }

    /**
     * From site$1 onward, the cell index is the helper's number plus one because cell 1 belongs to
     * handle$0. So site$1 uses cell 2 and site$36 uses cell 37, the last of the 38 slots.
     */
    private static int site$1(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(2);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(2, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$1(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Same pattern with an int second argument. The result is cast to O, which must equal type$2's
     * return type for invokeExact to accept the call.
     */
    private static O site$2(Object _this, int number) {
        Linkage$ linkers$ = Linkage$.cells.get(3);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(3, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$2(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (O) ((CallSite) linkers$.get()).getTarget()
                    .invokeExact(_this, number);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$2() {
        return MethodType.methodType(O.class, new Class<?>[]{Object.class, int.class});
    }

    private static int site$3(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(4);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(4, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$1(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.u site$4(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(5);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(5, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(com.android.dx.d.b.u.class, new Class<?>[]{Object.class});
    }

    /**
     * A void site invokes its target only for the effect. The invokeExact call has no cast, so its
     * return type is void, matching type$4.
     */
    private static void site$5(Object _this, int number) {
        Linkage$ linkers$ = Linkage$.cells.get(6);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(6, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$4(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linkers$.get()).getTarget().invokeExact(_this, number);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, int.class});
    }

    /**
     * Returns an int for (Object, int); the driving loop in a() treats a negative result as the
     * end of work.
     */
    private static int site$6(Object _this, int number) {
        Linkage$ linkers$ = Linkage$.cells.get(7);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(7, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$5(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkers$.get()).getTarget()
                    .invokeExact(_this, number);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class, int.class});
    }

    private static void site$7(Object _this, int number) {
        Linkage$ linkers$ = Linkage$.cells.get(8);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(8, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$4(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(8, null, error);
            }
        }
        try {
            ((CallSite) linkers$.get()).getTarget().invokeExact(_this, number);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static O site$8(Object _this, int number) {
        Linkage$ linkers$ = Linkage$.cells.get(9);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(9, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$2(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (O) ((CallSite) linkers$.get()).getTarget()
                    .invokeExact(_this, number);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static List site$9(Object _this, int number) {
        Linkage$ linkers$ = Linkage$.cells.get(10);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(10, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$6(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (List) ((CallSite) linkers$.get()).getTarget()
                    .invokeExact(_this, number);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$6() {
        return MethodType.methodType(List.class, new Class<?>[]{Object.class, int.class});
    }

    /**
     * Result type matches type$3, shared with site$4 and site$26; the driving loop checks it for
     * null before using it.
     */
    private static com.android.dx.d.b.u site$10(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(11);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(11, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static void site$11(Object _this, int number) {
        Linkage$ linkers$ = Linkage$.cells.get(12);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(12, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$4(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(12, null, error);
            }
        }
        try {
            ((CallSite) linkers$.get()).getTarget().invokeExact(_this, number);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$12(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(13);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(13, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$1(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkers$.get())
                    .getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * The (boolean) cast must match type$7 exactly, or invokeExact throws
     * WrongMethodTypeException.
     */
    private static boolean site$13(Object _this, Object other) {
        Linkage$ linkers$ = Linkage$.cells.get(14);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(14, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkers$.get()).getTarget().invokeExact(_this, other);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(boolean.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Void two-object call matching type$8; a(D) calls it first, before reading any source.
     */
    private static void site$14(Object _this, Object other) {
        Linkage$ linkers$ = Linkage$.cells.get(15);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(15, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$8(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(15, null, error);
            }
        }
        try {
            ((CallSite) linkers$.get()).getTarget().invokeExact(_this, other);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$8() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class});
    }

    private static com.android.dx.d.b.x site$15(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(16);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(16, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$9(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$9() {
        return MethodType.methodType(com.android.dx.d.b.x.class, new Class<?>[]{Object.class});
    }

    private static int site$16(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(17);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(17, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$1(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Same (Object, int) shape as site$21 and site$32, all linked against type$10 but each in its
     * own cell, so each keeps its own target.
     */
    private static com.android.dx.d.b.u site$17(Object _this, int number) {
        Linkage$ linkers$ = Linkage$.cells.get(18);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(18, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$10(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkers$.get()).getTarget()
                    .invokeExact(_this, number);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$10() {
        return MethodType.methodType(com.android.dx.d.b.u.class, new Class<?>[]{Object.class, int.class});
    }

    private static int site$18(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(19);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(19, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$1(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.o site$19(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(20);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(20, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$11(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.o) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$11() {
        return MethodType.methodType(com.android.dx.d.b.o.class, new Class<?>[]{Object.class});
    }

    /**
     * a(D) stores this result in a com.android.dx.d.d.d variable, so com.android.dx.d.d.c must be
     * assignable to that type for the code to compile.
     */
    private static com.android.dx.d.d.c site$20(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(21);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(21, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$12(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$12() {
        return MethodType.methodType(com.android.dx.d.d.c.class, new Class<?>[]{Object.class});
    }

    private static com.android.dx.d.b.u site$21(Object _this, int number) {
        Linkage$ linkers$ = Linkage$.cells.get(22);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(22, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$10(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkers$.get()).getTarget()
                    .invokeExact(_this, number);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$22(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(23);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(23, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$1(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.o site$23(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(24);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(24, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$11(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.o) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Its result is the merged type in a(D), and a null there leads to the RuntimeException.
     */
    private static com.android.dx.d.d.d site$24(Object _this, Object other) {
        Linkage$ linkers$ = Linkage$.cells.get(25);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(25, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$13(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.d) ((CallSite) linkers$.get()).getTarget().invokeExact(_this, other);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$13() {
        return MethodType.methodType(com.android.dx.d.d.d.class, new Class<?>[]{Object.class, Object.class});
    }

    private static com.android.dx.d.d.c site$25(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(26);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(26, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$12(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.u site$26(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(27);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(27, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.d.d site$27(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(28);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(28, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$14(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.d) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$14() {
        return MethodType.methodType(com.android.dx.d.d.d.class, new Class<?>[]{Object.class});
    }

    private static com.android.dx.d.b.o site$28(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(29);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(29, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$11(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.o) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Three-argument void call through which a(D) hands over the instruction, the merged type and
     * the operand or null.
     */
    private static void site$29(Object _this, Object other, Object other1) {
        Linkage$ linkers$ = Linkage$.cells.get(30);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(30, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$15(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(30, null, error);
            }
        }
        try {
            ((CallSite) linkers$.get()).getTarget().invokeExact(_this, other, other1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$15() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class, Object.class});
    }

    private static StringBuilder site$30(Object _this, Object other) {
        Linkage$ linkers$ = Linkage$.cells.get(31);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(31, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$16(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkers$.get()).getTarget()
                    .invokeExact(_this, other);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$16() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Object.class});
    }

    private static String site$31(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(32);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(32, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$17(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$17() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    private static com.android.dx.d.b.u site$32(Object _this, int number) {
        Linkage$ linkers$ = Linkage$.cells.get(33);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(33, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$10(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkers$.get()).getTarget()
                    .invokeExact(_this, number);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * The char is passed as a primitive to match type$18, so this path does no boxing.
     */
    private static StringBuilder site$33(Object _this, char character) {
        Linkage$ linkers$ = Linkage$.cells.get(34);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(34, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$18(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkers$.get()).getTarget()
                    .invokeExact(_this, character);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$18() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, char.class});
    }

    private static String site$34(Object _this) {
        Linkage$ linkers$ = Linkage$.cells.get(35);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(35, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$17(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkers$.get()).getTarget().invokeExact(_this);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder site$35(Object _this, Object other) {
        Linkage$ linkers$ = Linkage$.cells.get(36);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(36, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$16(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkers$.get()).getTarget()
                    .invokeExact(_this, other);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * The last helper, using cell 37; together with site$35 and site$34 it builds the exception
     * message in a(D).
     */
    private static StringBuilder site$36(Object _this, Object other) {
        Linkage$ linkers$ = Linkage$.cells.get(37);
        if (linkers$ == null) {
            try {
                linkers$ = Linkage$.keep(37, Linkage$.site(handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$16(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linkers$ = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkers$.get()).getTarget()
                    .invokeExact(_this, other);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Holds one linking outcome, either a linked value such as a call site or handle, or the
     * LinkageError that linking produced.
     */
    private static final class Linkage$ {
        /**
         * 38 slots, one for each cell index 0 to 37 used by the helpers; a slot stays null until
         * its first use.
         */
        static final AtomicReferenceArray<Linkage$> cells =
                new AtomicReferenceArray<>(38);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the new holder only while the slot is still null, and the method
         * returns whatever the slot holds afterward. When two threads link the same site at once,
         * both continue with the first stored result and the other is dropped.
         */
        static Linkage$ keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new Linkage$(value, error));
            return cells.get(i);
        }

        /**
         * A stored error is thrown again on every access instead of retrying the link.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * Runs the bootstrap with (lookup, name, type, data) and accepts only a CallSite whose
         * target type equals arguments[2], the requested MethodType. Errors pass through unchanged
         * and any other Throwable is wrapped in BootstrapMethodError, so helpers need to catch
         * only LinkageError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A result that is not a CallSite raises ClassCastException, which the catch below
                // wraps in BootstrapMethodError.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else {
                    // This check ensures that the helper's later invokeExact sees exactly the type
                    // it was linked for.
                    if (!((CallSite) made).getTarget().type()
                            .equals(arguments[2])) {
                        throw new WrongMethodTypeException();
                    }
                }
                return made;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Rejects a bootstrap with fewer than two parameters or whose first parameter is not
         * Lookup. Otherwise it runs the bootstrap and passes the result through an identity handle
         * for the class in arguments[2], which casts or unboxes it as invoke allows.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    return MethodHandles.identity((Class<?>) arguments[2])
                            .invoke(bootstrap.invokeWithArguments(arguments));
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise the default
         * IncompatibleClassChangeError is replaced by IllegalAccessError, NoSuchMethodError or
         * NoSuchFieldError for the matching exception type. For example, a NoSuchMethodException
         * with no cause becomes a NoSuchMethodError whose cause is that exception.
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
            // The cause is the original cause when there is one, otherwise the reflective
            // exception itself, so the lookup failure's stack is kept.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to T is erased, so any Throwable, checked or not, is thrown unchanged
         * and the method never returns. The RuntimeException return type only lets callers write
         * throw pass(t), so the compiler sees the branch end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
