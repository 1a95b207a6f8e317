/*
 * Models a phi pseudo-instruction. It keeps a result register number and an ordered list of E
 * entries, each pairing a source register with two ints read from a predecessor block, and exposes
 * those registers as operands. Methods that add, remove or rewrite entries clear the cached x
 * source list c_3, and b() rebuilds it lazily from the entries, so cache and list stay in step
 * only if every change goes through those methods. Copying is refused by a(), n() and clone().
 * Calls on registers, blocks and lists go through static site$N helpers, each linking one call
 * site through the bootstrap Ou on first use, caching the outcome in a Linkage$ cell and then
 * invoking its target.
 */
package com.android.dx.e;

import com.android.dx.d.b.B;
import com.android.dx.d.b.k;
import com.android.dx.d.b.o;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.d.d.c;
import com.android.dx.d.d.d;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Pseudo-instruction for an SSA phi function: it merges values at the
 * start of a block where several control flow paths meet.
 */
public final class D extends O {

    /** {@code >= 0;} result register */
    private final int a;

    /**
     * holds a list of the operands, which are stored as a mapping of
     * predecessor block index to register
     */
    private final ArrayList<E> b = new ArrayList<E>();

    /** {@code null-ok;} list of sources, if already calculated */
    private x c_3;

    /**
     * Constructs an instance.
     *
     * @param reg {@code non-null;} result register for this instance
     * @param block {@code non-null;} block this instruction is
     * associated with
     */
    public D(u reg, K block) {
        // The superclass receives the register object as is. The int result register is then read
        // from that same object through the cell-0 call site, so a and the superclass register
        // share one input.
        super(reg, block);
        a = site$0(reg);
    }

    public D(int reg, K block) {
        // A super call must come first, so the register object is built inline from the int and
        // the static c.u value. The int itself is kept unconverted in a.
        super(site$1(reg, c.u), block);
        this.a = reg;
    }

    /**
     * Copying is not supported.
     *
     * @return never returns normally
     */
    public D a() {
        // The message text comes from w$i.J. Both n() and clone() route here, so none of the three
        // copy paths returns normally.
        throw new UnsupportedOperationException(w$i.J(""));
    }

    /**
     * Updates the type of each operand from the result of the instruction
     * found for its register. Calling this method invalidates any existing
     * source list.
     *
     * @param oldBlock {@code non-null;} owner that maps registers to instructions
     */
    public void a(Q oldBlock) {
        // Walks every entry in list order and rewrites each one in place, so no entry is added or
        // removed.
        Iterator iterator = site$2(b);
        while (iterator.hasNext()) {
            E op = (E) iterator.next();
            // Looks up, through oldBlock, the instruction for the entry register's number and
            // takes that instruction's register object. That object supplies the value merged into
            // the entry below.
            u oldReg = site$3(site$4(oldBlock, site$5(op.a)));

            // The entry keeps a new register object built from its old one plus the c value read
            // from oldReg. The entry object in b stays the same while its register is replaced.
            op.a = site$6(op.a, site$7(oldReg));
        }

        // Entries changed, so the cached source list may be stale. Clearing it makes the next b()
        // rebuild from the current entries.
        c_3 = null;
    }

    /**
     * Sets the result of this instance from its result register, the
     * given type and the given operand.
     */
    public void a(d type, o operand) {
        // The new register object is built from the int read from the current result register p(),
        // plus type and operand, and handed to the inherited one-argument b. This method does not
        // touch a, the entries or the cache.
        b(site$8(site$9(p()), type, operand));
    }

    /**
     * Returns the result register for this instance.
     *
     * @return {@code >= 0;} the register
     */
    public int h() {
        // Returns the int fixed at construction; nothing in this class changes it afterwards.
        return a;
    }

    /**
     * Adds a source. Invalidates any existing source list.
     *
     * @param reg {@code non-null;} source register for this instance
     * @param block {@code non-null;} predecessor block of the source
     */
    public void a(u reg, K block) {
        // The new entry is appended at the end, holding two ints read from block. No check is made
        // for an existing entry with the same register or block, so duplicates are kept and each
        // counts as its own operand.
        site$10(b, new E(reg, site$11(block), site$12(block)));
        // The cache must be cleared after the append, or b() would keep returning the shorter old
        // list.
        c_3 = null;
    }

    /**
     * Removes operands with the given {@code reg}. Calling this method
     * invalidates any existing source list.
     *
     * @param reg {@code non-null;} the register usage to remove
     */
    public void a(u reg) {
        // Matches are gathered into a separate list first, because removing from b while its
        // iterator is open would make the iterator fail on its next step.
        ArrayList<E> toRemove = new ArrayList<E>();

        Iterator iterator = site$13(b);
        while (iterator.hasNext()) {
            E se = (E) iterator.next();
            // Entries match by the int read from each register, not by object identity. With
            // entries numbered 3, 5 and 3 and reg numbered 3, the first and third are collected
            // and the second stays.
            if (site$14(se.a) == site$15(reg)) {
                site$16(toRemove, se);
            }
        }

        // All collected entries are removed in one call. If nothing matched, the list is unchanged
        // but the cache below is still cleared.
        site$17(b, toRemove);

        // The cache is dropped even when nothing was removed, which costs only a rebuild on the
        // next b().
        c_3 = null;
    }

    /**
     * Gets a basic block index of one predecessor.
     *
     * @param n index of predecessor
     * @return a basic block index
     */
    public int a(int n) {
        // n is a position in the entry list, in insertion order and counted from zero after any
        // removals. It is not a block number.
        E phiEntry = (E) site$18(b, n);

        // Returns the entry's b field, one of the two ints taken from the block when the entry was
        // added.
        return phiEntry.b;
    }

    /** {@inheritDoc} */
    @Override
    public B d() {
        // Returns null for this inherited query, so callers must accept null here.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public k f() {
        // Returns null for this inherited query as well.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean k() {
        // Reports false for this inherited flag, whatever the entries are.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public x b() {
        // Reuses the list built by an earlier call until a mutating method clears c_3.
        if (c_3 != null) {
            return c_3;
        }

        // With no entries, the shared x.a value is returned and c_3 stays null, so every call on
        // an empty instance takes this branch again.
        if (site$19(b) == 0) {
            return x.a;
        }

        // The list is sized to the current entry count; for three entries it gets slots 0, 1 and
        // 2.
        int rsz = site$20(b);
        c_3 = new x(rsz);

        for (int i = 0; i < rsz; i++) {
            E phiEntry = (E) site$21(b, i);

            // Slot i receives entry i's register object, so source order matches entry order.
            // Position n in a(int) therefore names the source in slot n.
            site$22(c_3, i, phiEntry.a);
        }

        // This call runs on the filled list before it is returned. Later calls return this same
        // object from c_3.
        site$23(c_3);
        return c_3;
    }

    /** {@inheritDoc} */
    @Override
    public boolean b(int r) {
        // Scans every entry's register number for r. It returns false for an empty list and stops
        // at the first match, so duplicates do not change the answer.
        Iterator iterator = site$24(b);
        while (iterator.hasNext()) {
            if (site$25(((E) iterator.next()).a) == r) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns whether every operand matches the first operand's value.
     *
     * @return true if there are no operands or all of them match
     */
    public boolean o() {
        // With no entries there is nothing to disagree, so the answer is true.
        if (site$26(b) == 0) {
            return true;
        }

        // The first entry's int becomes the reference. With two entries numbered 4 and 4 the loop
        // finds no difference and returns true; with 4 and 6 it returns false on the second.
        int firstType = site$27(((E) site$28(b, 0)).a);

        Iterator iterator = site$29(b);
        while (iterator.hasNext()) {
            // The first entry is also compared with itself, which is harmless. The loop stops at
            // the first mismatch.
            if (firstType != site$30(((E) iterator.next()).a)) {
                return false;
            }
        }

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public final void a(H mutator) {
        // Every entry's register is passed to the mutator and replaced by whatever comes back.
        Iterator iterator = site$31(b);
        while (iterator.hasNext()) {
            E phiEntry = (E) iterator.next();
            u old = phiEntry.a;

            phiEntry.a = site$32(mutator, old);

            // Change is detected by object identity. A mutator that returns the very same object
            // causes no notification, while one returning an equal but new object does.
            if (old != phiEntry.a) {
                // The owner obtained from q() is told about this instruction, the old register and
                // the new one. This happens once per changed entry, in entry order.
                site$33(site$34(q()), this, old, phiEntry.a);
            }
        }

        // Force b() to rebuild the source list.
        c_3 = null;
    }

    /** {@inheritDoc} */
    @Override
    public k c() {
        // The body only throws; the message text comes from d$k.P.
        throw new IllegalArgumentException(d$k.P(""));
    }

    /**
     * Collects, from basicBlock's list, the block for each entry whose register number equals reg.
     * The result keeps entry order, can hold the same block twice if two entries point at it, and
     * is empty when none match.
     */
    public List<K> a(int reg, Q basicBlock) {
        ArrayList<K> bbList = new ArrayList<K>();

        Iterator iterator = site$35(b);
        while (iterator.hasNext()) {
            E phiEntry = (E) iterator.next();
            if (site$36(phiEntry.a) == reg) {
                // The entry's b field is used as an index into the list read from basicBlock, so
                // it must be a valid index there.
                site$37(bbList, site$38(site$39(basicBlock), phiEntry.b));
            }
        }

        return bbList;
    }

    @Override
    public boolean l() {
        // Reports true for this inherited flag, whatever the entries are.
        return true;
    }

    @Override
    public boolean m() {
        // The static check runs first, and g() is called only when that check returns true. The
        // result is true only if both hold.
        return site$40() && g() != null;
    }

    @Override
    public void a(P nodeVisitor) {
        // Hands this instance to the visitor's overload for this type, so a visitor handles this
        // class separately from other instructions.
        nodeVisitor.a(this);
    }

    @Override
    public String e() {
        // Passing null leaves out the optional insnstr section of the text.
        return a((String) null);
    }

    protected final String a(String insnstr) {
        // The buffer starts with room for 80 characters and grows if the text is longer.
        StringBuffer sb = new StringBuffer(80);

        // The text opens with the value held in com.android.dx.d.b.E.a, followed by fixed text
        // from d$k.P.
        site$41(sb, com.android.dx.d.b.E.a);
        site$42(sb, d$k.P(""));

        // The insnstr section, wrapped in fixed text on both sides, appears only when a non-null
        // string is passed.
        if (insnstr != null) {
            site$43(sb, d$k.P(""));
            site$44(sb, insnstr);
            site$45(sb, d$k.P(""));
        }

        u resultReg = p();

        // A null result register gets its own fixed text instead of the register's string form.
        if (resultReg == null) {
            site$46(sb, d$k.P(""));
        } else {
            site$47(sb, d$k.P(""));
            site$48(sb, site$49(resultReg));
        }

        site$50(sb, d$k.P(""));
        // Calling b() here also fills c_3 whenever there are entries, and the loop below relies on
        // this when it reads c_3 directly. With no entries, b() leaves c_3 null and the loop is
        // skipped.
        int sz = site$51(b());

        if (sz == 0) {
            // Zero operands print a fixed marker in place of the operand list.
            site$52(sb, d$k.P(""));
        } else {
            for (int i = 0; i < sz; i++) {
                site$53(sb, d$k.P(""));
                // Each operand prints as the string of source slot i, fixed text, the string of
                // entry i's c field, then closing fixed text. Slot i of c_3 and entry i of b line
                // up because b() built them in the same order.
                site$54(sb, site$55(site$56(site$57(site$58(site$59(new StringBuilder(), site$60(site$61(c_3, i))), d$k.P("")),
                        site$62(((E) site$63(b, i)).c)), d$k.P(""))));
            }
        }

        // Returns the buffer's contents as the final text.
        return site$64(sb);
    }

    /** {@inheritDoc} */
    @Override
    public O n() {
        // Delegates to a(), so this throws instead of returning a copy.
        return a();
    }

    @Override
    public Object clone() {
        // Like n(), clone() throws UnsupportedOperationException rather than producing a copy.
        return a();
    }

    /**
     * Bootstrap method: decodes the owner class, member name and descriptor
     * from the encoded data and binds a static or virtual method handle.
     */
    private static Object Ou(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        // The loop body runs at most once. State is set to 2 before any work, so both a successful
        // return and a caught failure leave the while condition false.
        int index = 0;
        Object result = null;
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                // Setting state before the risky steps means a caught exception ends the loop
                // instead of retrying. Every failure then surfaces as the BootstrapMethodError at
                // the end.
                state = 2;
                int keyA = 0;
                int keyB = 0;
                int keyC = 0;
                int keyD = 0;
                int[] seed = new int[4];
                // Only the first eight chars of key are used. A shorter key throws an index
                // exception, which is caught and ends in BootstrapMethodError.
                char[] keyChars = key.toCharArray();
                // Each seed int packs two chars: the odd-index char in the high 16 bits and the
                // even-index char in the low 16 bits. For example, chars 0x0001 at position 0 and
                // 0x0002 at position 1 give 0x00020001.
                seed[0] = keyChars[1] << 16 | keyChars[0];
                seed[1] = keyChars[3] << 16 | keyChars[2];
                seed[2] = keyChars[5] << 16 | keyChars[4];
                seed[3] = keyChars[7] << 16 | keyChars[6];
                // The encoded chars are unmasked in place in this copy; the input string itself is
                // not changed.
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                for (int position = 0; position < length; position++) {
                    // A fresh block of keystream is made before the first char of each group of
                    // eight. Positions 0, 8, 16 and so on each trigger 48 more mixing rounds, and
                    // the accumulators carry over between blocks.
                    if (position % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each round adds shifted and XORed copies of one accumulator, plus a
                            // seed word and the round number, into its partner. The four
                            // accumulators run as two interleaved pairs, A with B and C with D,
                            // and all arithmetic wraps on int overflow.
                            keyB += keyA + (keyA << 6 ^ keyA >> 8) + (seed[round % 4] + round);
                            keyA += keyB + (keyB << 6 ^ keyB >> 8) + (seed[round % 4] + round);
                            keyD += keyC + (keyC << 6 ^ keyC >> 8) + (seed[round % 4] + round);
                            keyC += keyD + (keyD << 6 ^ keyD >> 8) + (seed[round % 4] + round);
                        }
                    }
                    // Within a block, positions 0 and 4 use the high half of keyA, 1 and 5 the low
                    // half of keyB, 2 and 6 the high half of keyC, and 3 and 7 the low half of
                    // keyD. The cast to char keeps only 16 bits.
                    switch (position % 8) {
                        case 0:
                            chars[position] = (char) (keyA >> 16 ^ chars[position]);
                            break;
                        case 1:
                            chars[position] = (char) (keyB ^ chars[position]);
                            break;
                        case 2:
                            chars[position] = (char) (keyC >> 16 ^ chars[position]);
                            break;
                        case 3:
                            chars[position] = (char) (keyD ^ chars[position]);
                            break;
                        case 4:
                            chars[position] = (char) (keyA >> 16 ^ chars[position]);
                            break;
                        case 5:
                            chars[position] = (char) (keyB ^ chars[position]);
                            break;
                        case 6:
                            chars[position] = (char) (keyC >> 16 ^ chars[position]);
                            break;
                        case 7:
                            chars[position] = (char) (keyD ^ chars[position]);
                            break;
                        default:
                            break;
                    }
                }
                // After unmasking, chars[1] holds the owner name length and the name starts at
                // index 2. For a length of 5, the name spans indexes 2 to 6, index 7 holds the
                // member name length n, the member name spans 8 to 7+n, and the descriptor runs
                // from 8+n to the end.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // chars[0] selects the lookup kind: the value checked here gives a static lookup,
                // and any other value gives a virtual one.
                switch (chars[0]) {
                    case '\u00b8':
                        // The descriptor is parsed with D's class loader, so every type it names
                        // must be visible there.
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), D.class.getClassLoader()));
                        break;
                    default:
                        // A virtual handle takes the receiver as its first parameter, so the
                        // call-site type must begin with an object slot for it.
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), D.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the exact call-site type. A mismatch that
                // cannot be adapted throws and is caught like any other failure.
                handle = found.asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            // A constant call site keeps this target permanently, so each site resolves its method
            // once.
            return new ConstantCallSite(handle);
        }
        Exception last = failure;
        // The thrown error carries no cause, so the caught failure is not reported with it.
        throw new BootstrapMethodError();
    }

    // Each call site below is linked once through Ou and cached in its own cell.
    private static int site$0(Object arg) {
        // Cell 0 is read first, so after the first successful call no linking work repeats.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // Links through the bootstrap handle from handle$0, using a fresh lookup on D, the
                // fixed name and encoded data arguments, and type$1 as the site type.
                // Linkage$.site rejects a result whose target type differs from type$1.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A linkage failure is stored as well, so later calls rethrow the same error from
                // get() instead of trying again.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static types to match the target exactly, (Object)int
            // here. That is why the argument is typed Object and the result is cast to int.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            // Any throwable from the target, checked or not, is rethrown unchanged through pass.
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$0() {
        // Cell 1 holds the bootstrap handle shared by every call site, so it is looked up only
        // once.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // Looks up a static method of D with the type$0 shape, which matches Ou's
                // parameter and return types.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(D.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective lookup failure is turned into the matching LinkageError and cached
                // in the cell.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        // get() rethrows a cached error, so a failed lookup fails every site that needs the
        // bootstrap.
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // The parameters are lookup, name, site type and encoded data, returning Object: the
        // parameter order Ou declares.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        // This (Object)int shape is shared by site$0, site$5, site$9, site$11, site$12, site$14,
        // site$15, site$19, site$20, site$25, site$26, site$27, site$30, site$36 and site$51.
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Uses cell 2 with an (int, Object) to u shape; it is used only by the int constructor to
     * build the superclass register.
     */
    private static u site$1(int arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {int.class, Object.class};
        return MethodType.methodType(u.class, parameters);
    }

    /**
     * Uses cell 3 and supplies the iterator that a(Q) walks over b.
     */
    private static Iterator site$2(Object arg) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Iterator.class, parameters);
    }

    /**
     * Uses cell 4 and reads a register object from the instruction found in a(Q).
     */
    private static u site$3(Object arg) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(u.class, parameters);
    }

    /**
     * Uses cell 5 with an (Object, int) to O shape: the lookup through oldBlock by register
     * number.
     */
    private static O site$4(Object arg1, int arg2) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (O) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(O.class, parameters);
    }

    /**
     * Uses cell 6 and supplies the register number used as that lookup key.
     */
    private static int site$5(Object arg) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 7 and turns two objects into a new register object, the replacement written into
     * each entry by a(Q).
     */
    private static u site$6(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(u.class, parameters);
    }

    /**
     * Uses cell 8 and reads the c value from oldReg.
     */
    private static c site$7(Object arg) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (c) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(c.class, parameters);
    }

    /**
     * Uses cell 9 with an (int, Object, Object) to u shape, building the new result register in
     * a(d, o).
     */
    private static u site$8(int arg1, Object arg2, Object arg3) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2, arg3);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {int.class, Object.class, Object.class};
        return MethodType.methodType(u.class, parameters);
    }

    /**
     * Uses cell 10 and reads the int from p() in a(d, o).
     */
    private static int site$9(Object arg) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 11 for the append into b in a(u, K); callers ignore its boolean result.
     */
    private static boolean site$10(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Uses cell 12 for the first of the two ints read from block for a new entry.
     */
    private static int site$11(Object arg) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 13 for the second int read from block, passed as the third constructor argument of
     * E.
     */
    private static int site$12(Object arg) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 14 and supplies the iterator for the removal scan.
     */
    private static Iterator site$13(Object arg) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 15 and reads each scanned entry's register number.
     */
    private static int site$14(Object arg) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 16 and reads the number of the register being removed, for comparison with each
     * entry's number.
     */
    private static int site$15(Object arg) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 17 and adds a matching entry to toRemove.
     */
    private static boolean site$16(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 18 and removes all collected entries from b in one call.
     */
    private static boolean site$17(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 19 and fetches the entry at position n. The result is typed Object, so the caller
     * casts it to E.
     */
    private static Object site$18(Object arg1, int arg2) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Uses cell 20 for the emptiness check in b(); site$20 reads the same count through its own
     * cell.
     */
    private static int site$19(Object arg) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 21 for the size that b() uses to allocate the source list.
     */
    private static int site$20(Object arg) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 22 and fetches entry i while the source list is filled.
     */
    private static Object site$21(Object arg1, int arg2) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 23 and stores entry i's register into slot i. The target returns void, so nothing
     * comes back.
     */
    private static void site$22(Object arg1, int arg2, Object arg3) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2, arg3);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11() {
        Class<?>[] parameters = {Object.class, int.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 24 for the last call on the filled list before b() returns it.
     */
    private static void site$23(Object arg) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$12() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 25 and supplies the iterator for the register search in b(int).
     */
    private static Iterator site$24(Object arg) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 26 and reads the register number compared with r.
     */
    private static int site$25(Object arg) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 27 for the size check that lets o() return true on an empty list.
     */
    private static int site$26(Object arg) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 28 and reads the first entry's number, the reference value in o().
     */
    private static int site$27(Object arg) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 29 and fetches entry 0 for that reference.
     */
    private static Object site$28(Object arg1, int arg2) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 30 and supplies the iterator for the comparison loop in o().
     */
    private static Iterator site$29(Object arg) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 31 and reads each entry's number for comparison with the reference.
     */
    private static int site$30(Object arg) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 32 and supplies the iterator for the mutator loop in a(H).
     */
    private static Iterator site$31(Object arg) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 33 and asks the mutator for the replacement register. It has the same shape as
     * site$6 but keeps its own cell.
     */
    private static u site$32(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 34 with four object arguments and no result, carrying the change notice built in
     * a(H).
     */
    private static void site$33(Object arg1, Object arg2, Object arg3, Object arg4) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2, arg3, arg4);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$13() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 35 and obtains the Q object from q() that receives the change notice.
     */
    private static Q site$34(Object arg) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (Q) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$14() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Q.class, parameters);
    }

    /**
     * Uses cell 36 and supplies the iterator for the block search in a(int, Q).
     */
    private static Iterator site$35(Object arg) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 37 and reads each entry's register number, compared with reg.
     */
    private static int site$36(Object arg) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 38 and appends a found block to bbList; callers ignore the boolean result.
     */
    private static boolean site$37(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 39 and fetches the block at the entry's b index from basicBlock's list.
     */
    private static Object site$38(Object arg1, int arg2) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 40 and reads an ArrayList from basicBlock, which is indexed by each entry's b
     * field.
     */
    private static ArrayList site$39(Object arg) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(40, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$15() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ArrayList.class, parameters);
    }

    /**
     * Uses cell 41 and takes no arguments, so its result cannot depend on this instance's entries.
     */
    private static boolean site$40() {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage$.keep(41,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(41, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$16() {
        Class<?>[] parameters = {};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Uses cell 42 and appends the opening value to sb. Each of these appends returns the buffer,
     * which the callers ignore.
     */
    private static StringBuffer site$41(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(42, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$17() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    /**
     * Uses cell 43 and appends the first fixed text after the opening value.
     */
    private static StringBuffer site$42(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage$.keep(43,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(43, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 44 and appends the fixed text that opens the insnstr section.
     */
    private static StringBuffer site$43(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(44, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 45 and appends insnstr itself.
     */
    private static StringBuffer site$44(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(45, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 46 and appends the fixed text that closes the insnstr section.
     */
    private static StringBuffer site$45(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage$.keep(46,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(46, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 47 and appends the text used when the result register is null.
     */
    private static StringBuffer site$46(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage$.keep(47,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(47, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 48 and appends the fixed text placed before the result register.
     */
    private static StringBuffer site$47(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage$.keep(48,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(48, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 49 and appends the result register's string form.
     */
    private static StringBuffer site$48(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage$.keep(49,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(49, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 50 and turns the result register into the string appended by site$48.
     */
    private static String site$49(Object arg) {
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage$.keep(50,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(50, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$18() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Uses cell 51 and appends the fixed text placed before the operand list.
     */
    private static StringBuffer site$50(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage$.keep(51,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(51, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 52 and reads the size of the list returned by b().
     */
    private static int site$51(Object arg) {
        Linkage$ linked = Linkage$.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage$.keep(52,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(52, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 53 and appends the marker used when there are no operands.
     */
    private static StringBuffer site$52(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage$.keep(53,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(53, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 54 and appends the separator placed before each operand.
     */
    private static StringBuffer site$53(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage$.keep(54,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(54, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 55 and appends one finished operand string.
     */
    private static StringBuffer site$54(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage$.keep(55,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(55, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 56 and turns each operand's StringBuilder into a String before it reaches sb.
     */
    private static String site$55(Object arg) {
        Linkage$ linked = Linkage$.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage$.keep(56,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(56, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 57 for the outermost link of the operand StringBuilder chain, which adds the
     * closing fixed text.
     */
    private static StringBuilder site$56(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage$.keep(57,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(57, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * This (Object, Object) to StringBuilder shape is shared by site$56 through site$59.
     */
    private static MethodType type$19() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Uses cell 58 and adds the string of entry i's c field to the builder.
     */
    private static StringBuilder site$57(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(58);
        if (linked == null) {
            try {
                linked = Linkage$.keep(58,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(58, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 59 and adds the fixed text between the source and the c field.
     */
    private static StringBuilder site$58(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(59);
        if (linked == null) {
            try {
                linked = Linkage$.keep(59,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(59, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 60 as the innermost link, receiving the new StringBuilder and the source slot's
     * string.
     */
    private static StringBuilder site$59(Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(60);
        if (linked == null) {
            try {
                linked = Linkage$.keep(60,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(60, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 61 and turns source slot i into its string.
     */
    private static String site$60(Object arg) {
        Linkage$ linked = Linkage$.cells.get(61);
        if (linked == null) {
            try {
                linked = Linkage$.keep(61,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(61, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 62 with an (Object, int) to u shape and fetches slot i of c_3.
     */
    private static u site$61(Object arg1, int arg2) {
        Linkage$ linked = Linkage$.cells.get(62);
        if (linked == null) {
            try {
                linked = Linkage$.keep(62,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(62, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$20() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(u.class, parameters);
    }

    /**
     * Uses cell 63 and turns entry i's c field, an int, into a string.
     */
    private static String site$62(int arg) {
        Linkage$ linked = Linkage$.cells.get(63);
        if (linked == null) {
            try {
                linked = Linkage$.keep(63,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$21(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(63, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$21() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Uses cell 64 and fetches entry i from b so its c field can be printed.
     */
    private static Object site$63(Object arg1, int arg2) {
        Linkage$ linked = Linkage$.cells.get(64);
        if (linked == null) {
            try {
                linked = Linkage$.keep(64,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(64, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 65, the last cell, and turns sb into the returned text.
     */
    private static String site$64(Object arg) {
        Linkage$ linked = Linkage$.cells.get(65);
        if (linked == null) {
            try {
                linked = Linkage$.keep(65,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(65, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /** One cached linkage result (call site or handle, or the error) per cell. */
    private static final class Linkage$ {
        /**
         * There are 66 cells: cell 0 for site$0, cell 1 for handle$0, and cell N+1 for site$N from
         * site$1 to site$64. Each cell is written at most once.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(66);
        /**
         * value holds the linked call site or handle. When linking failed, error is set instead,
         * and get() checks it first.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // Only the first store into an empty cell wins. A thread that lost a race gets the
            // winner's entry back, so every caller of a cell sees the same call site or the same
            // error.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // The same error instance is rethrown on every call, so its stack trace shows the
                // first failed attempt.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // Arguments are passed in order, so arguments[2] must be the site's MethodType,
                // which every caller here supplies.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target type must equal the requested type exactly, because invokeExact at
                // the call sites depends on it.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors, including BootstrapMethodError and LinkageError, pass through unchanged;
                // other throwables are wrapped.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Requires at least two bootstrap parameters with a Lookup first; otherwise it
                // throws BootstrapMethodError.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Here arguments[2] is taken as a Class. The bootstrap result passes through an
                // identity handle of that class, which checks or converts it to that type.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError already underneath is returned as is.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The default is IncompatibleClassChangeError. For example, a NoSuchMethodException
            // with message m becomes a NoSuchMethodError with message m.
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
            // The cause is the exception's own cause when present, otherwise the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast to T is erased, so the throwable is thrown unchanged even when it
            // is checked. The declared RuntimeException return lets callers write throw pass(...),
            // so the compiler sees the method end there.
            throw (T) thrown;
        }
    }
}
