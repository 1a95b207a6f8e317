/*
 * Splits the code of the method held by an l into address ranges and returns them as a d of c
 * entries. The static entry point creates a private instance and runs two steps in order. First,
 * c() has site$23 walk the code repeatedly, with this object as the k visitor. The visitor
 * callbacks record facts for each address in three int arrays and two object arrays, and handlers
 * whose ranges site$27 accepts add their own addresses. Then b() walks the boundaries gathered in
 * d and turns each kept range into a c, while the site$ delegates link lazily through US and cache
 * their result or failure in Linkage$ cells.
 */
package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * As a k, the class receives one callback per instruction during site$23. The overloads differ by
 * operand shape, and each decides whether control continues to the next address and what e_2 and f
 * hold for the instruction's start. The constructor is private, so instances come only from the
 * static a(l).
 */
public final class b implements k {

    /**
     * The l being scanned; the constructor, b() and c() hand it to site$ delegates to get the
     * values that size the arrays, the object walked by site$23, the handler table and the
     * capacity of b()'s temporary array.
     */
    private final l a;
    /**
     * Array passed to site$22 and site$23 on every pass of c(). a(int, boolean) applies site$32 to
     * it only for addresses that site$31 does not find in c_3, so the walk in c() runs while
     * site$22 reports false for it.
     */
    private final int[] b;
    /**
     * Array to which a(int, int, boolean) applies site$34 for each instruction start the visitor
     * reports. a(int, boolean) consults it before feeding b, c() tests handler ranges against it,
     * and b() keeps a range only when site$15 accepts its start.
     */
    private final int[] c_3;
    /**
     * Boundary array: c() seeds it with 0, and fall-through addresses, branch targets and handler
     * ranges add to it through site$21, site$33, site$35, site$28 and site$29. b() reads it
     * through site$13 to find where each range ends.
     */
    private final int[] d;
    /**
     * Successor entry stored at the start address of an instruction that ends or redirects
     * control, null where none was stored; b() uses the last non-null entry inside a range.
     */
    private final com.android.dx.f.p[] e_2;
    /**
     * Catch list stored by b(int, int, boolean) at the start of each instruction it handles; other
     * slots stay null, and b() substitutes e.a for them.
     */
    private final e[] f;
    /**
     * Label stored by a(int) and returned by a(); it starts at -1.
     */
    private int g;

    /**
     * The two passes must run in this order, because c() fills the arrays that b() reads
     * boundaries and successor entries from. A null cfg makes the constructor throw
     * NullPointerException before either pass runs.
     */
    public static d a(l cfg) {
        b builder = new b(cfg);
        builder.c();
        return builder.b();
    }

    /**
     * Every per-address array gets the same length, so one address indexes all five.
     */
    private b(l cfg) {
        if (cfg == null) {
            // Rejects null before any site$ delegate receives it.
            throw new NullPointerException(M$y.O(""));
        }
        this.a = cfg;
        // The length is one more than site$0's result, so an index equal to that result is also
        // valid. If site$0 returns 10, addresses 0 through 10 fit in 11 slots, which covers start
        // + length of an instruction ending exactly there.
        int size = site$0(site$1(cfg)) + 1;
        b = site$2(size);
        c_3 = site$3(size);
        d = site$4(size);
        e_2 = new com.android.dx.f.p[size];
        f = new e[size];
        // -1 stands until a label is set through a(int).
        g = -1;
    }

    /**
     * Callback for instructions with no operand data: the start is recorded and control continues
     * to start + length, with no successor entry or catch list stored.
     */
    @Override
    public void a(int opcode, int start, int length) {
        a(start, length, true);
    }

    /**
     * Callback for instructions that carry a type operand; the opcode, and for two opcodes also
     * the type, chooses how control leaves the instruction.
     */
    @Override
    public void a(int opcode, int start, int length, com.android.dx.d.d.c type) {
        switch (opcode) {
            // These opcodes continue to the next instruction and also get b(...) handling. That
            // stores a catch list and successor entry and adds start + length to d, so a new range
            // begins right after them.
            case 46, 47, 48, 49, 50, 51, 52, 53
                , 79, 80, 81, 82, 83, 84, 85, 86, 190
                , 194, 195 -> {
                a(start, length, true);
                b(start, length, true);
            }
            // These two opcodes always continue. When the type is neither c.r nor c.s, no catch
            // list is stored and no boundary is added after them.
            case 108, 112 -> {
                a(start, length, true);
                if (type == com.android.dx.d.d.c.r || type == com.android.dx.d.d.c.s) {
                    b(start, length, true);
                }
            }
            // No fall-through: a(...) adds start + length to d directly, and b(...) passes -1 to
            // site$38 in place of a next address.
            case 191 -> {
                a(start, length, false);
                b(start, length, false);
            }
            // These instructions leave without falling through. The following address is added to
            // d only, and the successor entry is the shared constant p.a rather than one built
            // from a catch list.
            case 177, 172 -> {
                a(start, length, false);
                e_2[start] = com.android.dx.f.p.a;
            }
            // Any other typed opcode continues to start + length like the untyped callback.
            default -> a(start, length, true);
        }
    }

    /**
     * Callback for instructions with a name index, type and argument count; only opcode 169
     * changes control flow here.
     */
    @Override
    public void a(int opcode, int start, int length, int nameIndex,
                  com.android.dx.d.d.c type, int argCount) {
        // Opcode 169 does not continue to the next address, and its successor entry is the shared
        // p.a. Every other opcode of this shape falls through.
        if (opcode == 169) {
            a(start, length, false);
            e_2[start] = com.android.dx.f.p.a;
        } else {
            a(start, length, true);
        }
    }

    /**
     * Callback for instructions with a constant operand: they always fall through, and the
     * constant's class decides whether a catch list is stored.
     */
    @Override
    public void a(int opcode, int start, int length,
                  com.android.dx.d.c.a_2 constant, int nameIndex) {
        a(start, length, true);
        // Constants of class u, z or y get b(...) handling, which records a catch list, a
        // successor entry through site$38 and a boundary at start + length. Other constants leave
        // e_2 and f untouched at start.
        if (constant instanceof com.android.dx.d.c.u
            || constant instanceof com.android.dx.d.c.z
            || constant instanceof com.android.dx.d.c.y) {
            b(start, length, true);
        }
    }

    /**
     * Callback for instructions with one branch target. After the switch, every case marks the
     * target with a(target, true), so the target enters d and is fed to b if c_3 does not yet hold
     * it.
     */
    @Override
    public void a(int opcode, int start, int length, int target) {
        switch (opcode) {
            // Opcode 167 does not fall through; its successor entry comes from site$5 with the
            // target alone.
            case 167:
                a(start, length, false);
                e_2[start] = site$5(target);
                break;
            // For 168, the instruction's own start is also marked as a boundary before the shared
            // handling below.
            case 168:
                a(start, true);
                // falls through to the conditional-branch handling
            default: {
                // The remaining opcodes both continue and branch. a(start, length, true) feeds
                // next to b without a boundary, and a(next, true) then adds the boundary, so the
                // following instruction starts its own range.
                int next = start + length;
                a(start, length, true);
                a(next, true);
                // Successor entry built from the fall-through address and the branch target, in
                // that argument order.
                e_2[start] = site$6(next, target);
                break;
            }
        }
        a(target, true);
    }

    /**
     * Callback for table-driven multiway branches. There is no fall-through, a default target
     * comes from site$7, and site$9 gives one case target per index; each is marked with a(...,
     * true), so all become range starts.
     */
    @Override
    public void a(int opcode, int start, int length,
                  com.android.dx.analysis.flow.SparseIntTable table, int padding) {
        // Passing false means start + length goes to d only; the address after the table is not
        // fed to b from here.
        a(start, length, false);
        a(site$7(table), true);
        // The case count is read once from site$8; zero cases leaves only the default target.
        int cases = site$8(table);
        for (int i = 0; i < cases; i++) {
            a(site$9(table, i), true);
        }
        // The successor entry for the whole table is built by site$10 from the table itself.
        e_2[start] = site$10(table);
    }

    /**
     * Callback taking start, end, a z and a list of a_2. It is handled like a throwing instruction
     * that falls through, with its second argument passed as the length to both helpers.
     */
    @Override
    public void a(int start, int end, com.android.dx.d.c.z state,
                  ArrayList<com.android.dx.d.c.a_2> classes) {
        a(start, end, true);
        b(start, end, true);
    }

    /**
     * Second pass: walks the boundaries in d from address 0 and makes a c for each range whose
     * start site$15 accepts. The successor entry and catch list of each c come from the last
     * instruction in the range that stored a successor entry.
     */
    private d b() {
        // Temporary array sized by site$11 from the value site$12 derives from the l. count tracks
        // the slots in use, so the result can be sized exactly later.
        c[] tmp = new c[site$11(site$12(a))];
        int count = 0;
        // The loop ends only when site$13 gives a negative answer.
        for (int start = 0;;) {
            // site$13 is queried at start + 1, and its answer becomes both this range's end and
            // the next start, so ranges follow one another without gaps. If it answers 4 for start
            // 0 and then 9 for start 4, the ranges are [0, 4) and [4, 9).
            int end = site$13(d, start + 1);
            if (end < 0) {
                break;
            }
            // Ranges whose start site$15 rejects produce no c, but start still advances to end.
            if (site$15(c_3, start)) {
                com.android.dx.f.p storage = null;
                int lastIndex = -1;
                // The backward scan from end - 1 makes the entry nearest the end win. With entries
                // at 5 and 7 in range [4, 9), index 7 is found first and lastIndex becomes 7.
                for (int i = end - 1; i >= start; i--) {
                    storage = e_2[i];
                    if (storage != null) {
                        lastIndex = i;
                        break;
                    }
                }
                e ex;
                // No instruction in the range stored a successor entry, so one is built by site$16
                // from end, and the range gets the default e.a catch list.
                if (storage == null) {
                    storage = site$16(end);
                    ex = e.a;
                } else {
                    // The catch list is read at the same index as the chosen successor entry.
                    // Entries set without b(...), such as those for branches, returns and tables,
                    // have no catch list and fall back to e.a.
                    ex = f[lastIndex];
                    if (ex == null) {
                        ex = e.a;
                    }
                }
                // The range start is passed in both of the first two argument positions.
                tmp[count++] = new c(start, start, end, storage, ex);
            }
            start = end;
        }
        // Copies into a d of exactly count entries, dropping the unused slots of tmp.
        d ranges = new d(count);
        for (int i = 0; i < count; i++) {
            site$14(ranges, i, tmp[i]);
        }
        return ranges;
    }

    /**
     * First pass: starting from address 0, lets site$23 walk the code with this object as visitor
     * while site$22 reports false for b. After each walk it adds the handlers whose ranges site$27
     * accepts.
     */
    private void c() {
        h info = site$17(a);
        e catches = site$18(a);
        int catchCount = site$19(catches);
        // Address 0 is seeded in both b and d, so the walk begins there and the first range starts
        // at 0.
        site$20(b, 0);
        site$21(d, 0);
        while (!site$22(b)) {
            try {
                // The callbacks run inside this call and may feed more addresses to b, which keeps
                // the loop going.
                site$23(info, b, this);
            } catch (IllegalArgumentException error) {
                // An IllegalArgumentException from the walk is rethrown as I, with the original
                // kept as the cause.
                throw new I(v$B.f(""), error);
            }
            // Handlers are rechecked after every walk, because c_3 changes as more code is
            // visited. A handler that site$27 rejects on one pass may be accepted on a later one.
            for (int i = 0; i < catchCount; i++) {
                f handler = site$24(catches, i);
                int start = site$25(handler);
                int end = site$26(handler);
                if (site$27(c_3, start, end)) {
                    // The covered range's start and end both become boundaries, and the handler
                    // address is marked as a boundary and fed to b when site$31 does not find it
                    // in c_3.
                    site$28(d, start);
                    site$29(d, end);
                    a(site$30(handler), true);
                }
            }
        }
    }

    /**
     * Marks an address reached by control flow. It goes to b only when site$31 does not find it in
     * c_3, and to d only when afterInsn is true. For example, a fall-through from a(start, length,
     * true) passes false, so the next instruction is walked without starting a new range.
     */
    private void a(int address, boolean afterInsn) {
        if (!site$31(c_3, address)) {
            site$32(b, address);
        }
        if (afterInsn) {
            site$33(d, address);
        }
    }

    /**
     * Records the start in c_3, then handles the following address. With fall-through, that
     * address goes through a(int, boolean) to b but not d. Without fall-through it goes to d only,
     * so a range ends there, but the address is not walked from here.
     */
    private void a(int start, int length, boolean fallThrough) {
        site$34(c_3, start);
        if (fallThrough) {
            a(start + length, false);
        } else {
            site$35(d, start + length);
        }
    }

    /**
     * Records an instruction that gets a catch list. With fall-through, the next address is both
     * walked and made a boundary. The list for start comes from site$36 on the table site$37
     * returns, and site$38 combines it with the next address, or with -1 when control cannot
     * continue.
     */
    private void b(int start, int length, boolean fallThrough) {
        int end = start + length;
        if (fallThrough) {
            a(end, true);
        }
        e catches = site$36(site$37(a), start);
        // f and e_2 are written at the same index, because b() reads f[lastIndex] for whichever
        // e_2 entry it picks.
        f[start] = catches;
        e_2[start] = site$38(catches, fallThrough ? end : -1);
    }

    /**
     * Stores the label later returned by a(); nothing else in this class reads g.
     */
    @Override
    public void a(int label) {
        this.g = label;
    }

    @Override
    public int a() {
        return g;
    }

    /**
     * Bootstrap method for the site$ delegates. It recovers a target description from
     * escapedDescriptor by XOR with a keystream derived from name, resolves the owner class and
     * method, and returns a ConstantCallSite whose handle is adapted to the requested type.
     */
    private static Object US(MethodHandles.Lookup lookup, String name,
                             MethodType type, String escapedDescriptor) {
        // state becomes 2 at the start of the first attempt, so the loop body runs at most once.
        // Success returns from inside the try, and failure falls out to the BootstrapMethodError
        // below.
        int state = 0;
        while (state == 0) {
            try {
                state = 2;
                int k1 = 0, k2 = 0, k3 = 0, k4 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // Four 32-bit key words, each packing two characters of name with the odd-index
                // character in the high half. name needs at least eight characters; otherwise the
                // index exception is caught below.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] data = escapedDescriptor.toCharArray();
                // Every eight characters, the four running sums go through 48 more mixing rounds.
                // They are never reset, so each block's keystream depends on all earlier blocks.
                for(int i = 0, length = data.length; i < length; ++i) {
                    if (i % 8 == 0) {
                        for (int r = 0; r <= 47; ++r) {
                            // Each round adds a shifted mix of the partner sum, key word r % 4 and
                            // r. With r from 0 to 47, each key word is selected in 12 rounds per
                            // block, and int overflow wraps silently.
                            k1 += k2 + ((k2 << 6) ^ (k2 >> 8)) + (key[r % 4] + r);
                            k2 += k1 + ((k1 << 6) ^ (k1 >> 8)) + (key[r % 4] + r);
                            k3 += k4 + ((k4 << 6) ^ (k4 >> 8)) + (key[r % 4] + r);
                            k4 += k3 + ((k3 << 6) ^ (k3 >> 8)) + (key[r % 4] + r);
                        }
                    }
                    // Positions 0-3 and 4-7 of a block use the same four 16-bit pieces: the high
                    // half of k2, the low half of k1, the high half of k4 and the low half of k3.
                    // The mask drops the sign bits of the arithmetic shift.
                    switch (i % 8) {
                        case 0: data[i] ^= (char)((k2 >> 16) & 0xFFFF); break;
                        case 1: data[i] ^= (char)(k1 & 0xFFFF); break;
                        case 2: data[i] ^= (char)((k4 >> 16) & 0xFFFF); break;
                        case 3: data[i] ^= (char)(k3 & 0xFFFF); break;
                        case 4: data[i] ^= (char)((k2 >> 16) & 0xFFFF); break;
                        case 5: data[i] ^= (char)(k1 & 0xFFFF); break;
                        case 6: data[i] ^= (char)((k4 >> 16) & 0xFFFF); break;
                        case 7: data[i] ^= (char)(k3 & 0xFFFF); break;
                    }
                }
                // Char 0 selects the lookup kind, char 1 is the owner length with the owner
                // starting at index 2, the char after the owner is the method name length, and the
                // rest is the descriptor. With owner length 5 and name length 3, the owner is at
                // 2-6, the name length at 7, the name at 8-10 and descOffset is 11.
                String owner = new String(data, 2, data[1]);
                String targetName = new String(data, data[1] + 3, data[data[1] + 2]);
                int descOffset = data[1] + data[data[1] + 2] + 3;
                String targetDesc = new String(data, descOffset, data.length - descOffset);
                // The owner is resolved with Class.forName, and the descriptor's types with this
                // class's loader.
                Class<?> ownerClass = Class.forName(owner);
                MethodHandle mh;
                // One marker character chooses a static lookup. Any other value falls to
                // findVirtual, whose handle takes the receiver as its first parameter.
                switch(data[0]) {
                    case '\u00b8':
                        mh = lookup.findStatic(ownerClass, targetName, MethodType.fromMethodDescriptorString(targetDesc, b.class.getClassLoader()));
                        break;
                    default:
                        mh = lookup.findVirtual(ownerClass, targetName, MethodType.fromMethodDescriptorString(targetDesc, b.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type, which Linkage$.site then
                // compares with the requested MethodType.
                mh = mh.asType(type);
                return new ConstantCallSite(mh);
            } catch(Exception e) {
                // state is already 2, so a failed lookup is not retried
            }
        }
        // Reached only after a failed attempt, and the caught exception is not attached.
        throw new BootstrapMethodError();
    }

    // Each delegate links its call site once through the bootstrap method and caches it in a cell.

    private static int site$0(Object first) {
        // Cell 0 holds this delegate's linked site or linkage error. The first caller links, and
        // keep's compareAndSet makes racing callers all use the first stored result.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap receives a lookup from this class, a name, the exact MethodType
                // from type$1 and a descriptor; Linkage$.site checks the returned site's target
                // against that type.
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(LinkageError error) {
                // A linkage failure is cached, so every later call rethrows the same error from
                // get() without trying to link again.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            // invokeExact needs the call's static type to match the site's (Object)int exactly,
            // which is why the argument is typed Object and the result is cast to int.
            return (int) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            // pass rethrows any Throwable unchanged, checked or not; the throw keyword only
            // satisfies the compiler.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Looks up the static bootstrap method of this class once and caches it in cell 1, which every
     * site$ delegate shares.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                MethodType bootstrapType = type$0();
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(b.class, "", bootstrapType), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * Signature of the bootstrap method: lookup, name, call type and descriptor string, returning
     * Object.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Call type (Object)int, shared by site$0, site$7, site$8, site$11, site$19, site$25, site$26
     * and site$30.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 2; returns the h that the constructor passes to site$0.
     */
    private static h site$1(Object first) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (h) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(h.class, parameters);
    }

    /**
     * site$2, site$3 and site$4 share type$3 but use cells 3, 4 and 5, so each links its own call
     * site and may resolve to a different target.
     */
    private static int[] site$2(int first) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (int[]) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Call type (int)int[], used for the three arrays the constructor allocates.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(int[].class, parameters);
    }

    private static int[] site$3(int first) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (int[]) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int[] site$4(int first) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (int[]) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 6; builds the successor entry of a jump from its target alone.
     */
    private static com.android.dx.f.p site$5(int first) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (com.android.dx.f.p) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(com.android.dx.f.p.class, parameters);
    }

    /**
     * Cell 7; builds the successor entry from the fall-through address and the branch target.
     */
    private static com.android.dx.f.p site$6(int first, int second) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (com.android.dx.f.p) callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(com.android.dx.f.p.class, parameters);
    }

    /**
     * site$7, site$8, site$9 and site$10 read the table in the table callback: the default target,
     * the case count, a case target by index and the combined entry.
     */
    private static int site$7(Object first) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (int) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$8(Object first) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (int) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$9(Object first, int second) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (int) callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static com.android.dx.f.p site$10(Object first) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (com.android.dx.f.p) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.f.p.class, parameters);
    }

    /**
     * site$11 and site$12 together give the capacity of b()'s temporary array.
     */
    private static int site$11(Object first) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (int) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static h site$12(Object first) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (h) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 14; b() queries it with d and an address, and a negative answer ends the range walk.
     */
    private static int site$13(int[] first, int second) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (int) callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {int[].class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 15; void call that stores each c into the result d at its index.
     */
    private static void site$14(Object first, int second, Object third) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            callSite.getTarget().invokeExact(first, second, third);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class, int.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 16; decides in b() whether a range is kept, given c_3 and the range start.
     */
    private static boolean site$15(int[] first, int second) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (boolean) callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {int[].class, int.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 17; builds the successor entry for a range with no stored entry from the range end.
     */
    private static com.android.dx.f.p site$16(int first) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (com.android.dx.f.p) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * site$17, site$18 and site$19 give c() the walked object, the handler table and the handler
     * count.
     */
    private static h site$17(Object first) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (h) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static e site$18(Object first) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (e) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(e.class, parameters);
    }

    private static int site$19(Object first) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (int) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * site$20 and site$21 seed b and d with address 0 at the start of c(); type$12 is shared by
     * every void (int[], int) delegate.
     */
    private static void site$20(int[] first, int second) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$12() {
        Class<?>[] parameters = {int[].class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void site$21(int[] first, int second) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 23; its answer is the loop condition of c().
     */
    private static boolean site$22(int[] first) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (boolean) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$13() {
        Class<?>[] parameters = {int[].class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 24; the walk itself, taking the h from site$17, array b and this visitor.
     */
    private static void site$23(Object first, int[] second, Object third) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            callSite.getTarget().invokeExact(first, second, third);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$14() {
        Class<?>[] parameters = {Object.class, int[].class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * site$24 to site$30 serve the handler loop in c(): the handler by index, its range start and
     * end, the test against c_3, the two updates on d and the handler address.
     */
    private static f site$24(Object first, int second) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (f) callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$15() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(f.class, parameters);
    }

    private static int site$25(Object first) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (int) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$26(Object first) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (int) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$27(int[] first, int second, int third) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (boolean) callSite.getTarget().invokeExact(first, second, third);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$16() {
        Class<?>[] parameters = {int[].class, int.class, int.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static void site$28(int[] first, int second) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$29(int[] first, int second) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$30(Object first) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (int) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * site$31 to site$35 back the address helpers: the c_3 test, feeding b, adding to d from
     * a(int, boolean), recording a start in c_3 and adding an end to d.
     */
    private static boolean site$31(int[] first, int second) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (boolean) callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$32(int[] first, int second) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$33(int[] first, int second) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$34(int[] first, int second) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$35(int[] first, int second) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * site$36 to site$38 serve b(int, int, boolean): the catch list for an address from the l's
     * table, and the entry combining that list with the next address.
     */
    private static e site$36(Object first, int second) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (e) callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$17() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(e.class, parameters);
    }

    private static e site$37(Object first) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (e) callSite.getTarget().invokeExact(first);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.f.p site$38(Object first, int second) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), ""), null);
            } catch(LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            return (com.android.dx.f.p) callSite.getTarget().invokeExact(first, second);
        } catch(Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$18() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.f.p.class, parameters);
    }

    /**
     * Cache cell holding either a linked value or the LinkageError raised while linking. There are
     * 40 cells: one for each of the 39 delegates plus one for the shared bootstrap handle.
     */
    private static final class Linkage$ {
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(40);

        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first value stored in a cell is kept. Later calls, including those that lost a
         * race, return the stored one, so all callers of a delegate agree.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the cached error on each access, so a failed link fails the same way every
         * time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with the given arguments and accepts only a CallSite whose target
         * type equals args[2], the requested MethodType. Errors pass through, and other Throwables
         * are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object produced = bootstrap.invokeWithArguments(args);
                if (!(produced instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)produced).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return produced;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Constant variant: requires a bootstrap that takes at least two parameters, the first a
         * Lookup. It then passes the bootstrap's result through an identity handle for the class
         * in args[2], casting it to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                        throw new BootstrapMethodError();
                    }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective exception to a LinkageError. A LinkageError cause is returned as is;
         * otherwise access, method and field failures get their matching error, others an
         * IncompatibleClassChangeError, and the cause is chained.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            LinkageError r = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                r = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                r = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                r = new NoSuchFieldError(e.getMessage());
            }
            r.initCause(e.getCause() == null ? e : e.getCause());
            return r;
        }

        /**
         * Because T is inferred as RuntimeException at call sites, any Throwable, including a
         * checked one, can be rethrown without being declared or wrapped.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T)t;
        }
    }
}
