/*
 * Builds a C from the graph passed to the static a(Q, boolean) by running a fixed series of passes
 * over the graph's blocks and then packing the kept blocks into a container of fixed size. The
 * static a makes a p, which derives a j from the graph. b() then runs d(), then e() only when
 * site$4 reports true for the helper it built, then c(), then f(), and finally hands a new C,
 * wrapped in an i, to site$7. Nearly every call on another object goes through a private site$N
 * method. Each one links a call site once through the bootstrap oE, keeps it in its own slot of
 * Linkage$.cells and invokes its target with an exact type. Those slots are static, so a link
 * result, failure included, is shared by every later call for the life of the class.
 */
package com.android.dx.e.a;

import com.android.dx.d.b.B;
import com.android.dx.d.b.C;
import com.android.dx.d.b.D;
import com.android.dx.e.H;
import com.android.dx.interference.i;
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
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds one graph, its rotate flag and the j derived from it for one run of the passes; the
 * constructor is private, so instances come only from code inside this class, chiefly the static
 * a.
 */
public class p {
    private static final boolean a = false;
    /**
     * The graph that every pass reads and hands to the site$N calls; it is set once in the
     * constructor and never replaced, and access$000 returns it.
     */
    private final Q b;
    /**
     * Rotate flag from the caller, used only to build the helper in b(); p itself never branches
     * on it.
     */
    private final boolean c;
    /**
     * Derived once from the graph through site$0 in the constructor and handed unchanged to the
     * helper built in b().
     */
    private final j d;

    /**
     * Each call builds a fresh p, so nothing from one graph carries over to the next; the result
     * is whatever b() returns for this graph.
     */
    public static C a(Q graph,
            boolean rotate) {
        return new p(graph, rotate).b();
    }

    /**
     * Runs site$0 on the graph during construction, so a failure to link cell 0 surfaces here,
     * before any pass has touched the graph.
     */
    private p(Q graph, boolean rotate) {
        this.c = rotate;
        this.b = graph;
        this.d = site$0(graph);
    }

    /**
     * Runs the passes in a fixed order: helper setup, d(), an optional e(), c(), then f() to pack
     * the blocks, with the packed result wrapped and handed to site$7; changing the order changes
     * what state each later pass sees.
     */
    private C b() {
        // The helper is built from the graph field, the j derived in the constructor and the
        // rotate flag, and is then used by site$1 and site$4.
        b analyzer = new b(b, this.d, this.c);
        // site$1 derives an H from the helper. site$2 then runs on the graph, and site$3 gets the
        // graph together with that H. All three finish before d() starts.
        H mutator = site$1(analyzer);
        site$2(b);
        site$3(b, mutator);

        d();

        // e() runs only when site$4 returns true for the helper; otherwise no remapping list is
        // built and site$21 is never called.
        if (site$4(analyzer)) {
            e();
        }

        // c() runs after any remapping by e() and before f() reads the block list.
        c();

        // Java evaluates arguments left to right, so f() and its call of site$24 on the graph
        // complete before site$6 and site$5 read the graph for the second constructor argument.
        C method = new C(f(),
                site$5(b, site$6(b)));
        // The method returns whatever site$7 yields for the i built on the new C, not that C
        // itself.
        return site$7(new i(method));
    }

    /**
     * Fetches a list from the graph through site$8, then calls site$9 with the graph, the flag
     * false and a q built over this instance and that list.
     */
    private void c() {
        ArrayList list = site$8(b);
        site$9(b, false, new q(this, list));
    }

    /**
     * Works in two passes over one list taken from the graph: the first calls site$12 and site$13
     * on each block, the second calls site$15 on each block; no block gets its second-pass call
     * until every block has finished the first pass.
     */
    private void d() {
        // The same list object drives both loops and is given to every s built below, so each s
        // sees the whole list, not just the current block.
        ArrayList list = site$10(b);

        Iterator iterator = site$11(list);
        while (iterator.hasNext()) {
            K block = (K) iterator.next();
            // A new s is built for each block. site$13 for a block runs only after site$12 for
            // that same block has returned.
            site$12(block, new s(list));
            site$13(block);
        }

        // A fresh iterator is needed because the first one is exhausted; this loop starts only
        // after the first has visited every block.
        iterator = site$14(list);
        while (iterator.hasNext()) {
            site$15((K) iterator.next());
        }
    }

    /**
     * Builds a list that maps each index i in 0..size−1 to a target index shifted down by rotate,
     * with wrap-around, and hands that list to the graph through site$21.
     */
    private void e() {
        // rotate comes from site$16 and size from site$18, both read from the graph; the a_2 list
        // is sized from site$17.
        int rotate = site$16(b);
        com.android.dx.e.a_2 catchList = new com.android.dx.e.a_2(
                site$17(b));

        int size = site$18(b);
        // Example with size 5 and rotate 2: indices 0 and 1 take the first branch and map to 3 and
        // 4, and indices 2, 3 and 4 take the second and map to 0, 1 and 2. The targets fall within
        // 0..size−1 only when rotate lies between 0 and size.
        for (int i = 0; i < size; i++) {
            if (i < rotate) {
                // Wrap-around branch: index i below rotate goes to size − rotate + i, near the end
                // of the range; each entry is recorded with width 1.
                site$19(catchList, i, size - rotate + i, 1);
            } else {
                // Shift branch: index i at or above rotate goes to i − rotate; entries are added
                // in increasing i, one per index.
                site$20(catchList, i, i - rotate, 1);
            }
        }
        // The filled list is passed to the graph only after every index has an entry.
        site$21(b, catchList);
    }

    /**
     * Packs into a new d every block for which site$28 holds, skipping the exit block, and rejects
     * the graph if the exit's list is non-empty. The container has regCount slots, less one when
     * site$26 holds for the exit.
     */
    private com.android.dx.d.b.d f() {
        ArrayList list = site$22(b);
        K exit = site$23(b);

        // site$24 runs after the block list and exit are taken and before site$25 is read, in that
        // fixed order.
        site$24(b);
        int regCount = site$25(b);
        // count is 1 only when an exit exists and site$26 holds for it. For example, regCount 8
        // with such an exit gives a container of 7 slots; with no exit, or with site$26 false, it
        // gives 8.
        int count = (exit != null && site$26(exit)) ? 1 : 0;

        com.android.dx.d.b.d blocks = new com.android.dx.d.b.d(regCount - count);

        // index advances only when a block is stored, so the kept blocks fill slots 0, 1, 2 and so
        // on with no gaps, in list order.
        int index = 0;
        Iterator iterator = site$27(list);
        while (iterator.hasNext()) {
            K block = (K) iterator.next();
            // A block is kept when site$28 holds for it and it is not the exit; the exit is never
            // stored, which is why a slot is taken off when site$26 holds for it.
            if (site$28(block) && block != exit) {
                // b(block) builds each stored item, so its checks, and the exceptions they may
                // throw, run for every kept block in turn.
                site$29(blocks, index++, b(block));
            }
        }

        // Checked after packing: an exit whose list, as counted by site$30, has any entries makes
        // f() throw instead of returning the container.
        if (exit != null && site$30(site$31(exit)) != 0) {
            throw new RuntimeException(s$g.G(""));
        }

        return blocks;
    }

    /**
     * Checks the last entry of a block's list. The check passes when site$36 of that entry's B
     * equals 2 or when the B is D.bD; any other B throws a RuntimeException.
     */
    private void a(K block) {
        ArrayList list = site$32(block);
        // Reads the element at size − 1, so the list must hold at least one element. The element
        // is cast to O before site$33 turns it into a B.
        B last = site$33((O) site$34(list, site$35(list) - 1));
        // The identity check against D.bD is reached only when site$36 reports a value other than
        // 2.
        if (site$36(last) != 2) {
            if (last != D.bD) {
                throw new RuntimeException(f$k.m(""));
            }
        }
    }

    /**
     * Turns one block into a com.android.dx.d.b.b made from site$49 of the block, the packed list
     * from a(ArrayList), a storage value and an int. The storage and int come from the block, or
     * are replaced by the constant p.a and −1 when site$40 accepts the storage.
     */
    private com.android.dx.d.b.b b(K block) {
        com.android.dx.f.p storage = site$37(block);
        int reg = site$38(block);
        K entry = site$39(b);
        // With no entry block the label is −1, and site$41 is never called on a null entry.
        int label = (entry == null) ? -1 : site$41(entry);

        // site$40 gets the block's storage and the label. When it returns true, the storage must
        // pass the size check below before it is replaced.
        if (site$40(storage, label)) {
            // More than one, as counted by site$42, makes this method throw. The message is built
            // by appending to a new StringBuilder and then adding the string form of site$47 of
            // the block.
            if (site$42(storage) > 1) {
                throw new RuntimeException(site$43(site$44(
                        site$45(new StringBuilder(), s$g.G("")),
                        site$46(site$47(block)))));
            }
            // The block's own storage and int are dropped for the shared constant p.a and −1.
            // a(block) then checks that the block's last entry is one that check accepts.
            storage = com.android.dx.f.p.a;
            reg = -1;
            a(block);
        }

        // site$48 runs on whichever storage is kept, the block's own or p.a, before the result is
        // built.
        site$48(storage);
        return new com.android.dx.d.b.b(site$49(block), a(site$50(block)), storage, reg);
    }

    /**
     * Builds an n with one slot per list element, fills slot i with site$53 of element i so the
     * order is kept, then calls site$55 once on the filled n before returning it.
     */
    private com.android.dx.d.b.n a(ArrayList<O> list) {
        int size = site$51(list);
        com.android.dx.d.b.n body = new com.android.dx.d.b.n(size);

        // An empty list gives an n of size 0; the loop does not run and site$55 is still called.
        for (int i = 0; i < size; i++) {
            site$52(body, i, site$53((O) site$54(list, i)));
        }

        site$55(body);
        return body;
    }

    /**
     * Returns the indices 0..count−1, with count from site$56 of the graph, in whatever order the
     * Integer array holds after site$58 has worked on it with a comparator-like r built over this
     * instance.
     */
    public int[] a() {

        int count = site$56(b);
        // The indices are boxed into an Integer array because site$58 takes Object[], and an int[]
        // cannot be passed where Object[] is expected.
        Integer[] indices = new Integer[count];
        for (int i = 0; i < count; i++) {
            indices[i] = site$57(i);
        }

        // The r gets this instance, so it can reach the graph; the order read back below is the
        // array's order after this call returns.
        site$58(indices, new r(this));

        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            // Each Integer is unboxed through site$59; the result has the same length as the
            // input, count.
            result[i] = site$59(indices[i]);
        }

        return result;
    }

    /**
     * Returns the graph field of the given instance, giving code that holds a p reference access
     * to the private field.
     */
    static Q access$000(p translator) {
        return translator.b;
    }

    // Bootstrap: decodes owner, name and descriptor from the data string and binds a constant call site.
    private static Object oE(MethodHandles.Lookup lookup,
            String key, MethodType type, String data) {

        int count = 0;
        Object result = null;
        boolean ready = false;
        Exception cause = null;

        // ready is set to true at the top of the body, so the body runs once: on success it
        // returns a call site, and on any exception it records the exception and leaves the loop
        // to throw BootstrapMethodError.
        while (!ready) {
            MethodHandle handle;
            try {
                ready = true;

                /* the seed, low bits in lower memory */
                int[] seed = new int[4];

                // Packs the first eight chars of key into four ints, two chars each, with the
                // first char of a pair in the low 16 bits; for example chars 0x0061 and 0x0062
                // give 0x00620061. A key shorter than eight chars throws
                // StringIndexOutOfBoundsException, which the catch below handles.
                seed[0] = 0xFFFF & key.charAt(0);
                seed[0] |= (0xFFFF & key.charAt(1)) << 16;

                seed[1] = 0xFFFF & key.charAt(2);
                seed[1] |= (0xFFFF & key.charAt(3)) << 16;

                seed[2] = 0xFFFF & key.charAt(4);
                seed[2] |= (0xFFFF & key.charAt(5)) << 16;

                seed[3] = 0xFFFF & key.charAt(6);
                seed[3] |= (0xFFFF & key.charAt(7)) << 16;

                // toCharArray returns a new array, so the XOR below changes only the copy and the
                // data string stays as it was.
                char[] input = data.toCharArray();
                // The four mixing words start at zero on every call, so the same key and data
                // always give the same decoded chars.
                int word0 = 0;
                int word1 = 0;
                int word2 = 0;
                int word3 = 0;

                for (int k = 0; k < input.length; k++) {
                    // At the start of each block of eight chars the four words go through 48
                    // mixing rounds, and the words carry over from block to block. Each round adds
                    // seed[cycle % 4] plus the round number; int overflow wraps, and >> shifts in
                    // the sign bit.
                    if (k % 8 == 0) {
                        for (int cycle = 0; cycle <= 47; cycle++) {
                            word1 += word0;
                            word1 += ((word0 << 6) ^ (word0 >> 8));
                            word1 += ((seed[cycle % 4]) + cycle);
                            word0 += word1;
                            word0 += ((word1 << 6) ^ (word1 >> 8));
                            word0 += ((seed[cycle % 4]) + cycle);
                            word3 += word2;
                            word3 += ((word2 << 6) ^ (word2 >> 8));
                            word3 += ((seed[cycle % 4]) + cycle);
                            word2 += word3;
                            word2 += ((word3 << 6) ^ (word3 >> 8));
                            word2 += ((seed[cycle % 4]) + cycle);
                        }
                    }
                    // Each char is XORed with the low 16 bits of one word, or of a word shifted
                    // right by 16. The words change only at block starts, so positions 0 and 4 of
                    // a block use the same value, as do 1 and 5, 2 and 6, and 3 and 7.
                    switch (k % 8) {
                    case 0:
                        input[k] = (char) ((input[k]) ^ (word0 >> 16));
                        break;
                    case 1:
                        input[k] = (char) ((input[k]) ^ word1);
                        break;
                    case 2:
                        input[k] = (char) ((input[k]) ^ (word2 >> 16));
                        break;
                    case 3:
                        input[k] = (char) ((input[k]) ^ word3);
                        break;
                    case 4:
                        input[k] = (char) ((input[k]) ^ (word0 >> 16));
                        break;
                    case 5:
                        input[k] = (char) ((input[k]) ^ word1);
                        break;
                    case 6:
                        input[k] = (char) ((input[k]) ^ (word2 >> 16));
                        break;
                    case 7:
                        input[k] = (char) ((input[k]) ^ word3);
                        break;
                    // Never reached, since k is never negative and k % 8 is always 0 to 7.
                    default:
                        break;
                    }
                }

                // Decoded layout: char 0 picks the lookup kind, char 1 holds the class-name length
                // L, and the class name fills chars 2 to L+1. Class.forName(String) loads the
                // class through the loader of this class's code.
                Class cls = Class.forName(new String(input, 2, (int) input[1]));

                // The value 0xB8 in char 0 picks findStatic; any other value picks findVirtual.
                switch ((int) input[0]) {
                case 0xB8:
                    // The method name starts at L+3 with its length N stored at char L+2, and the
                    // descriptor is the rest. For example, L=5 and N=3 put the name at chars 8 to
                    // 10 and the descriptor from char 11 to the end. The descriptor is resolved
                    // with p's class loader.
                    handle = lookup.findStatic(
                            cls,
                            new String(input, (int) input[1] + 3,
                                    (int) input[((int) input[1]) + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(
                                            input,
                                            (int) input[1]
                                                    + (int) input[((int) input[1])
                                                            + 2] + 3,
                                            input.length
                                                    - ((int) input[1]
                                                            + ((int) input[((int) input[1]) + 2]) + 3)),
                                    p.class.getClassLoader()));
                    break;

                default:
                    // Same slicing as the static case. For a virtual lookup the handle takes the
                    // receiver as an extra first parameter, which the requested type must account
                    // for.
                    handle = lookup.findVirtual(
                            cls,
                            new String(input, (int) input[1] + 3,
                                    (int) input[((int) input[1]) + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(
                                            input,
                                            (int) input[1]
                                                    + (int) input[((int) input[1])
                                                            + 2] + 3,
                                            input.length
                                                    - ((int) input[1]
                                                            + ((int) input[((int) input[1]) + 2]) + 3)),
                                    p.class.getClassLoader()));
                    break;
                }

                // asType adapts the handle to the type requested at the call site; a type it
                // cannot convert throws WrongMethodTypeException, which the catch below handles.
                handle = handle.asType(type);

            } catch (Exception e) {
                // Any exception from decoding, lookup or adaptation ends the loop, since ready is
                // already true; the method then throws BootstrapMethodError with no cause
                // attached.
                cause = e;
                continue;
            }
            // A ConstantCallSite's target can never be changed, so each site's resolved method
            // stays fixed once linked.
            return new ConstantCallSite(handle);
        }

        Exception e = cause;
        throw new BootstrapMethodError();
    }

    /**
     * Uses cell 0. The first call links through handle$0 and keep; if threads race, the first
     * stored result wins and the others use it. invokeExact requires the call shape (Object)j,
     * which is why the argument is typed Object and the result is cast straight to j, matching
     * type$1.
     */
    private static j site$0(Object source) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {

            try {
                linked = Linkage$.keep(0, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$1(),
                        ""
                ), null);
            } catch (LinkageError error) {
                // A LinkageError is stored in the cell, so every later call rethrows that same
                // error instead of trying to link again.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // get() throws any stored error before the target is invoked; a stored call site has
            // its target invoked with the graph.
            return (j) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            // pass rethrows the target's exception unchanged, checked exceptions included, with no
            // wrapping.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the bootstrap handle that every site$N passes to Linkage$.site; it is looked up
     * once and shared by all sites.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {

            try {
                // Looks up a static method of p whose type is type$0, the signature that oE has.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(p.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into the matching LinkageError by failure and
                // stored, so each later request rethrows the same error.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (Lookup, String, MethodType, String) returning Object: the parameter list every bootstrap
     * call here is made with, matching oE.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class,
            MethodType.class, String.class
        };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * (Object)j: must equal the target type that Linkage$.site checks for cell 0.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = { Object.class
        };
        return MethodType.methodType(j.class, parameters);
    }

    /**
     * Uses cell 2; b() calls it to get an H from the helper. The Object parameter and the cast to
     * H keep the exact call shape of type$2.
     */
    private static H site$1(Object analyzer) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {

            try {
                linked = Linkage$.keep(2, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$2(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (H) ((CallSite) linked.get()).getTarget().invokeExact(analyzer);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object)H, used only by cell 2.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = { Object.class
        };
        return MethodType.methodType(H.class, parameters);
    }

    /**
     * Uses cell 3, with type void(Object); b() calls it on the graph. The invokeExact result is
     * not assigned, so the exact call shape has a void return, as the target type needs.
     */
    private static void site$2(Object source) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {

            try {
                linked = Linkage$.keep(3, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * void(Object), shared by cells 3, 14, 16, 25, 49 and 56, each of which still links its own
     * call site.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = { Object.class
        };
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 4; b() passes the graph and the H from site$1. Both are typed Object to match
     * type$4 exactly.
     */
    private static void site$3(Object source, Object mutator) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {

            try {
                linked = Linkage$.keep(4, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$4(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, mutator);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * void(Object, Object), shared by cells 4, 13 and 22.
     */
    private static MethodType type$4() {
        Class<?>[] parameters = { Object.class, Object.class
        };
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 5; its result decides whether b() runs e(). The result is cast to the primitive
     * boolean so the call shape ends in boolean.
     */
    private static boolean site$4(Object analyzer) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {

            try {
                linked = Linkage$.keep(5, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$5(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(analyzer);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object)boolean, shared by cells 5, 27 and 29.
     */
    private static MethodType type$5() {
        Class<?>[] parameters = { Object.class
        };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Uses cell 6; b() passes the graph and the int from site$6, and the result becomes the second
     * C constructor argument.
     */
    private static int site$5(Object source, int count) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {

            try {
                linked = Linkage$.keep(6, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$6(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(source, count);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, int)int, used only by cell 6; the int stays primitive in the exact call shape.
     */
    private static MethodType type$6() {
        Class<?>[] parameters = { Object.class, int.class
        };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Uses cell 7; b() reads it from the graph after f() has run.
     */
    private static int site$6(Object source) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {

            try {
                linked = Linkage$.keep(7, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object)int, shared by cells 7, 17, 18, 19, 26, 31, 36, 37, 39, 42, 43, 48, 50, 52, 57 and
     * 60.
     */
    private static MethodType type$7() {
        Class<?>[] parameters = { Object.class
        };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Uses cell 8 and is the last call of b(); its result, not the C built there, is what the
     * static a returns.
     */
    private static C site$7(Object visitor) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {

            try {
                linked = Linkage$.keep(8, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$8(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (C) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object)C, used only by cell 8.
     */
    private static MethodType type$8() {
        Class<?>[] parameters = { Object.class
        };
        return MethodType.methodType(C.class, parameters);
    }

    /**
     * Uses cell 9; c() takes from it the list it hands to q.
     */
    private static ArrayList site$8(Object source) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {

            try {
                linked = Linkage$.keep(9, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$9(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object)ArrayList, shared by cells 9, 11, 23, 32, 33 and 51.
     */
    private static MethodType type$9() {
        Class<?>[] parameters = { Object.class
        };
        return MethodType.methodType(ArrayList.class, parameters);
    }

    /**
     * Uses cell 10; c() passes the graph, false and the q. boolean stays primitive in the call
     * shape, as type$10 needs.
     */
    private static void site$9(Object source, boolean flag, Object visitor) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {

            try {
                linked = Linkage$.keep(10, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$10(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, flag, visitor);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, boolean, Object)void, used only by cell 10.
     */
    private static MethodType type$10() {
        Class<?>[] parameters = { Object.class, boolean.class, Object.class
        };
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 11, separate from cell 9 though the type is the same; d() takes from it the list
     * both of its loops walk.
     */
    private static ArrayList site$10(Object source) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {

            try {
                linked = Linkage$.keep(11, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$9(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 12 to get the iterator for the first loop in d().
     */
    private static Iterator site$11(Object list) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {

            try {
                linked = Linkage$.keep(12, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$11(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object)Iterator, shared by cells 12, 15 and 28.
     */
    private static MethodType type$11() {
        Class<?>[] parameters = { Object.class
        };
        return MethodType.methodType(Iterator.class, parameters);
    }

    /**
     * Uses cell 13; d() passes each block and its new s in the first loop.
     */
    private static void site$12(Object block, Object visitor) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {

            try {
                linked = Linkage$.keep(13, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$4(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(block, visitor);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 14; d() calls it on each block right after site$12 for that block.
     */
    private static void site$13(Object block) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {

            try {
                linked = Linkage$.keep(14, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 15 to get a second iterator over the same list for d()'s second loop.
     */
    private static Iterator site$14(Object list) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {

            try {
                linked = Linkage$.keep(15, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$11(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 16; d() calls it once per block in the second loop.
     */
    private static void site$15(Object block) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {

            try {
                linked = Linkage$.keep(16, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 17 to read the rotate amount that e() compares each index against.
     */
    private static int site$16(Object source) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {

            try {
                linked = Linkage$.keep(17, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 18 to read the value the a_2 list is built from in e().
     */
    private static int site$17(Object source) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {

            try {
                linked = Linkage$.keep(18, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 19 to read the size that bounds e()'s loop and the wrap-around target.
     */
    private static int site$18(Object source) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {

            try {
                linked = Linkage$.keep(19, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 20; e() calls it for indices below rotate, with target size − rotate + i.
     */
    private static void site$19(Object catchList, int index, int target, int width) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {

            try {
                linked = Linkage$.keep(20, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$12(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(catchList, index, target, width);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, int, int, int)void, shared by cells 20 and 21.
     */
    private static MethodType type$12() {
        Class<?>[] parameters = { Object.class, int.class, int.class, int.class
        };
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 21; e() calls it for indices at or above rotate, with target i − rotate.
     */
    private static void site$20(Object catchList, int index, int target, int width) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {

            try {
                linked = Linkage$.keep(21, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$12(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(catchList, index, target, width);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 22; e() hands the filled list to the graph once the loop is done.
     */
    private static void site$21(Object source, Object catchList) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {

            try {
                linked = Linkage$.keep(22, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$4(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, catchList);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 23 to get the block list that f() walks.
     */
    private static ArrayList site$22(Object source) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {

            try {
                linked = Linkage$.keep(23, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$9(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 24 to get the exit block, which may be null; f() checks for null before any other
     * use.
     */
    private static K site$23(Object source) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {

            try {
                linked = Linkage$.keep(24, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$13(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (K) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object)K, shared by cells 24 and 40.
     */
    private static MethodType type$13() {
        Class<?>[] parameters = { Object.class
        };
        return MethodType.methodType(K.class, parameters);
    }

    /**
     * Uses cell 25; f() calls it on the graph between taking the exit and reading the count.
     */
    private static void site$24(Object source) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {

            try {
                linked = Linkage$.keep(25, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 26 to read the count from which f() sizes the container.
     */
    private static int site$25(Object source) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {

            try {
                linked = Linkage$.keep(26, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 27; when it holds for the exit, f() takes one slot off the container.
     */
    private static boolean site$26(Object block) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {

            try {
                linked = Linkage$.keep(27, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$5(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 28 to get the iterator for f()'s packing loop.
     */
    private static Iterator site$27(Object list) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {

            try {
                linked = Linkage$.keep(28, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$11(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 29; a block is stored only when this holds for it and it is not the exit.
     */
    private static boolean site$28(Object block) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {

            try {
                linked = Linkage$.keep(29, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$5(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 30; f() stores the built item at the next free slot, from 0 up.
     */
    private static void site$29(Object blocks, int index, Object value) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {

            try {
                linked = Linkage$.keep(30, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$14(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(blocks, index, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, int, Object)void, shared by cells 30 and 53.
     */
    private static MethodType type$14() {
        Class<?>[] parameters = { Object.class, int.class, Object.class
        };
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 31 on the exit's list from site$31; f() throws when this returns anything but 0.
     */
    private static int site$30(Object insns) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {

            try {
                linked = Linkage$.keep(31, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insns);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 32 to get the exit's list for the check in f().
     */
    private static ArrayList site$31(Object block) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {

            try {
                linked = Linkage$.keep(32, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$9(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 33 to get the list whose last entry a(block) checks.
     */
    private static ArrayList site$32(Object block) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {

            try {
                linked = Linkage$.keep(33, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$9(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 34 to turn the last O of a block's list into the B that a(block) checks.
     */
    private static B site$33(Object node) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {

            try {
                linked = Linkage$.keep(34, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$15(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (B) ((CallSite) linked.get()).getTarget().invokeExact(node);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object)B, used only by cell 34.
     */
    private static MethodType type$15() {
        Class<?>[] parameters = { Object.class
        };
        return MethodType.methodType(B.class, parameters);
    }

    /**
     * Uses cell 35. It returns Object, and the caller casts to O, so the exact call shape stays
     * (Object, int)Object.
     */
    private static Object site$34(Object list, int index) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {

            try {
                linked = Linkage$.keep(35, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$16(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, int)Object, shared by cells 35 and 55.
     */
    private static MethodType type$16() {
        Class<?>[] parameters = { Object.class, int.class
        };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Uses cell 36; a(block) subtracts 1 from this size to find the last index.
     */
    private static int site$35(Object list) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {

            try {
                linked = Linkage$.keep(36, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 37; a(block) accepts the B when this returns 2.
     */
    private static int site$36(Object constant) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {

            try {
                linked = Linkage$.keep(37, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(constant);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 38 to get the block's storage, which b(block) may swap for p.a.
     */
    private static com.android.dx.f.p site$37(Object block) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {

            try {
                linked = Linkage$.keep(38, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$17(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object)com.android.dx.f.p, used only by cell 38.
     */
    private static MethodType type$17() {
        Class<?>[] parameters = { Object.class
        };
        return MethodType.methodType(com.android.dx.f.p.class, parameters);
    }

    /**
     * Uses cell 39 to read the block's int, which b(block) sets to −1 when it swaps the storage.
     */
    private static int site$38(Object block) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {

            try {
                linked = Linkage$.keep(39, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 40 to get the entry block, which may be null; b(block) then uses −1 as the label.
     */
    private static K site$39(Object source) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {

            try {
                linked = Linkage$.keep(40, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$13(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(40, null, error);
            }
        }
        try {
            return (K) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 41; its result decides whether b(block) swaps the storage for p.a.
     */
    private static boolean site$40(Object storage, int label) {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {

            try {
                linked = Linkage$.keep(41, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$18(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(41, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(storage, label);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, int)boolean, used only by cell 41.
     */
    private static MethodType type$18() {
        Class<?>[] parameters = { Object.class, int.class
        };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Uses cell 42; called only when the entry block is not null.
     */
    private static int site$41(Object block) {
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {

            try {
                linked = Linkage$.keep(42, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(42, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 43; b(block) throws when this returns more than 1.
     */
    private static int site$42(Object storage) {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {

            try {
                linked = Linkage$.keep(43, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(43, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(storage);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 44 to turn the finished StringBuilder into the exception message in b(block).
     */
    private static String site$43(Object value) {
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {

            try {
                linked = Linkage$.keep(44, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$19(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(44, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object)String, used only by cell 44.
     */
    private static MethodType type$19() {
        Class<?>[] parameters = { Object.class
        };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Uses cell 45; b(block) passes the builder returned by site$45 and the string from site$46.
     */
    private static StringBuilder site$44(Object builder, Object value) {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {

            try {
                linked = Linkage$.keep(45, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$20(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(45, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, Object)StringBuilder, shared by cells 45 and 46.
     */
    private static MethodType type$20() {
        Class<?>[] parameters = { Object.class, Object.class
        };
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Uses cell 46 to add the first part of the message to a new StringBuilder.
     */
    private static StringBuilder site$45(Object builder, Object text) {
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {

            try {
                linked = Linkage$.keep(46, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$20(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(46, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 47 to turn site$47's int into a string for the message.
     */
    private static String site$46(int value) {
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {

            try {
                linked = Linkage$.keep(47, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$21(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(47, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (int)String: the parameter is primitive, so the caller's int goes in without boxing.
     */
    private static MethodType type$21() {
        Class<?>[] parameters = { int.class
        };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Uses cell 48 to read the block value shown in b(block)'s exception message.
     */
    private static int site$47(Object block) {
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null) {

            try {
                linked = Linkage$.keep(48, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(48, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 49; b(block) calls it on the storage it keeps.
     */
    private static void site$48(Object storage) {
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null) {

            try {
                linked = Linkage$.keep(49, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(49, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(storage);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 50 for the first constructor argument of the item b(block) returns.
     */
    private static int site$49(Object block) {
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null) {

            try {
                linked = Linkage$.keep(50, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(50, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 51 to get the list that a(ArrayList) packs for the block.
     */
    private static ArrayList site$50(Object block) {
        Linkage$ linked = Linkage$.cells.get(51);
        if (linked == null) {

            try {
                linked = Linkage$.keep(51, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$9(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(51, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 52 for the size that both sizes the n and bounds its fill loop.
     */
    private static int site$51(Object list) {
        Linkage$ linked = Linkage$.cells.get(52);
        if (linked == null) {

            try {
                linked = Linkage$.keep(52, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(52, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 53; a(ArrayList) stores item i at slot i.
     */
    private static void site$52(Object body, int index, Object insn) {
        Linkage$ linked = Linkage$.cells.get(53);
        if (linked == null) {

            try {
                linked = Linkage$.keep(53, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$14(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(53, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(body, index, insn);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 54 to turn each O into the k stored in the n.
     */
    private static com.android.dx.d.b.k site$53(Object node) {
        Linkage$ linked = Linkage$.cells.get(54);
        if (linked == null) {

            try {
                linked = Linkage$.keep(54, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$22(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(54, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.k) ((CallSite) linked.get()).getTarget().invokeExact(node);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object)com.android.dx.d.b.k, used only by cell 54.
     */
    private static MethodType type$22() {
        Class<?>[] parameters = { Object.class
        };
        return MethodType.methodType(com.android.dx.d.b.k.class, parameters);
    }

    /**
     * Uses cell 55, separate from cell 35 though the type is the same; a(ArrayList) casts the
     * result to O.
     */
    private static Object site$54(Object list, int index) {
        Linkage$ linked = Linkage$.cells.get(55);
        if (linked == null) {

            try {
                linked = Linkage$.keep(55, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$16(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(55, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 56; a(ArrayList) calls it once on the n after every slot is filled.
     */
    private static void site$55(Object body) {
        Linkage$ linked = Linkage$.cells.get(56);
        if (linked == null) {

            try {
                linked = Linkage$.keep(56, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(56, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(body);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 57 to read the count that sets the length of a()'s result.
     */
    private static int site$56(Object source) {
        Linkage$ linked = Linkage$.cells.get(57);
        if (linked == null) {

            try {
                linked = Linkage$.keep(57, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(57, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 58 to box each index for the array passed to site$58.
     */
    private static Integer site$57(int index) {
        Linkage$ linked = Linkage$.cells.get(58);
        if (linked == null) {

            try {
                linked = Linkage$.keep(58, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$23(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(58, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (int)Integer, used only by cell 58.
     */
    private static MethodType type$23() {
        Class<?>[] parameters = { int.class
        };
        return MethodType.methodType(Integer.class, parameters);
    }

    /**
     * Uses cell 59. The Integer array is passed as Object[], which matches type$24 exactly since
     * the parameter is declared Object[].
     */
    private static void site$58(Object[] indices, Object comparator) {
        Linkage$ linked = Linkage$.cells.get(59);
        if (linked == null) {

            try {
                linked = Linkage$.keep(59, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$24(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(59, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(indices, comparator);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object[], Object)void, used only by cell 59.
     */
    private static MethodType type$24() {
        Class<?>[] parameters = { Object[].class, Object.class
        };
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 60, the highest slot in Linkage$.cells; a() calls it to unbox each Integer after
     * site$58 returns.
     */
    private static int site$59(Object boxed) {
        Linkage$ linked = Linkage$.cells.get(60);
        if (linked == null) {

            try {
                linked = Linkage$.keep(60, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                ), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(60, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(boxed);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One link outcome per slot, either a value (a call site or the bootstrap handle) or a
     * LinkageError, never changed once stored.
     */
    private static final class Linkage$ {
        /**
         * 61 slots, covering cells 0 to 60 used by the site$N methods and handle$0; each slot is
         * written at most once.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(61);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet writes only into an empty slot, so the first thread to finish linking
            // wins and a slower one returns the stored outcome, discarding its own.
            Linkage$.cells.compareAndSet(cell, null, new Linkage$(value, error));
            return Linkage$.cells.get(cell);
        }

        /**
         * A stored error is thrown again on every call, so a failed link is never retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments holds the lookup, name, requested type and data, in the order the site$N
         * methods pass them; the result must be a CallSite whose target type equals the requested
         * type.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the requested MethodType; a target of any other type is rejected
                // with WrongMethodTypeException before the site is stored.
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

        /**
         * Checks that the bootstrap takes at least two parameters with a Lookup first, invokes it
         * with the given arguments, and passes the result through an identity handle typed by
         * arguments[2], which casts it to that class.
         */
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

        /**
         * Maps a reflective failure to a LinkageError: its cause when that is already one,
         * otherwise an error chosen by exception type, with IncompatibleClassChangeError as the
         * default.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The later instanceof checks replace this default for IllegalAccessException,
            // NoSuchMethodException and NoSuchFieldException.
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
            // The new error's cause is the original's cause when there is one, otherwise the
            // original exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The cast to T is erased at run time, so any throwable, checked or not, is rethrown as it
         * is. The RuntimeException return type lets callers write throw pass(...), which keeps the
         * compiler satisfied that the method ends there.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
