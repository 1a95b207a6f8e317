/*
 * Converts the instructions of one basic block at a time into output instructions. a(block, label)
 * first sets the current block and label. Each visit method then reads its instruction's parts
 * through the site helpers, checks them against the block's successors or against the first
 * instruction of another block, and builds I, L, i, K, a_2 or y objects for the z output. Switch
 * and fill instructions put a branch into the a(l) stream, and a y, a data label and the payload
 * into the b(l) stream, so the branch can name data placed apart from it. Calls that read
 * instructions, blocks and the method go through lazily linked call sites that the tP bootstrap
 * resolves and Linkage$ caches, one per site.
 */
package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

class H implements com.android.dx.d.b.m {
    /**
     * Receives every converted instruction. Only a(l) and b(l) touch it, each through its own call
     * site.
     */
    private final z a;
    /**
     * The method being converted. It is read for successor-to-label lookups, for its block list in
     * a(), and for the two counts whose difference offsets register numbers in a(r).
     */
    final E b;
    /**
     * Block whose instructions are being visited. a(block, label) sets it, and the visits read its
     * successor list, its primary successor and the block index used by a(). It must therefore be
     * set before any such visit.
     */
    private com.android.dx.d.b.b c;
    /**
     * Label of the current block. a(G), a(H) and a(j) emit it ahead of their own instruction, a(j)
     * also ties its payload to it, and a(F) copies its k() into the new switch label.
     */
    private h d;

    /**
     * Only stores both references. No block context exists until a(block, label) is called.
     */
    public H(E method, z output) {
        this.b = method;
        this.a = output;
    }

    /**
     * Sets the block context for the visits that follow. Call it once per block, before visiting
     * that block's instructions, because the visits read c and d without checks and would
     * otherwise work on the previous block.
     */
    public void a(com.android.dx.d.b.b block, h label) {
        this.c = block;
        this.d = label;
    }

    /**
     * Converts instructions of the first visited family by the int that site$5 reads from their B.
     * Codes 54 (site$1) and 56 (site$2) produce nothing here. An instruction with code 56 that
     * begins a block is instead picked up by a() while the G or H instruction is converted. Kind 3
     * is also dropped, and kinds 1, 2, 6 and 4 each produce exactly one instruction.
     */
    @Override
    public void a(com.android.dx.d.b.s insn) {
        p converted;
        com.android.dx.d.b.B rop = site$0(insn);
        // Returning here keeps these instructions out of both output streams. No label or
        // placeholder is emitted for them.
        if (site$1(rop) == 54 || site$2(rop) == 56) {
            return;
        }
        com.android.dx.d.b.E position = site$3(insn);
        n opcode = site$4(insn);
        switch (site$5(rop)) {
            case 1:
            case 2:
            case 6:
                // Cases 1, 2 and 6 share this path, so they differ only in the opcode and sources
                // the instruction already carries.
                converted = new I(opcode, position, site$6(insn));
                break;
            case 3:
                return;
            case 4: {
                // The entry at index 1 of the current block's successor list gives the branch
                // target. site$10 then maps that successor number to its label through the
                // method's b, so the successor order of the block matters here.
                int successor = site$7(site$8(this.c), 1);
                converted = new L(opcode, position, site$9(insn), site$10(site$11(this.b), successor));
                break;
            }
            case 5:
            default:
                // Kind 5 and every unlisted kind throw, so an unexpected shape never reaches the
                // output half-converted.
                throw new RuntimeException(D$s.R(""));
        }
        // Reached only from cases 1, 2, 6 and 4, each of which has assigned converted.
        a(converted);
    }

    @Override
    public void a(com.android.dx.d.b.r insn) {
        com.android.dx.d.b.E position = site$12(insn);
        n opcode = site$13(insn);
        com.android.dx.d.b.B rop = site$14(insn);
        int kind = site$15(rop);
        // This check runs before the kind is used, so a wrong value throws even for kinds that
        // would emit nothing.
        if (site$16(rop) != 1) {
            throw new RuntimeException(D$s.R(""));
        }
        if (kind == 3) {
            if (site$17(this.b)) {
                return;
            }
            com.android.dx.d.b.u result = site$18(insn);
            // The constant is cast to c.n, so kind 3 needs a constant of that type; any other type
            // fails with ClassCastException before anything is emitted.
            int index = site$19((com.android.dx.d.c.n) site$20(insn));
            // Register number is site$22(b) minus site$23(b) plus index. For example, 10, 3 and
            // index 2 give register 9. site$21 builds it with the type that site$24 takes from the
            // result register.
            com.android.dx.d.b.u moved = site$21(site$22(this.b) - site$23(this.b) + index, site$24(result));
            // site$25 combines the result with the computed register into the sources of the I, so
            // the instruction writes result and reads register 9 in the example.
            a(new I(opcode, position, site$25(result, moved)));
            return;
        }
        // Kinds other than 3 keep the instruction's own sources and constant unchanged.
        a(new i(opcode, position, site$26(insn), site$27(insn)));
    }

    /**
     * Converts a switch. Each case's successor becomes a target label, a K payload holds the cases
     * and targets, and a branch naming a fresh data label is emitted in the block. The successor
     * list must have exactly one more entry than there are cases, and that last entry must equal
     * the primary successor; otherwise the call throws.
     */
    @Override
    public void a(com.android.dx.d.b.F insn) {
        n opcode;
        com.android.dx.d.b.E position = site$28(insn);
        com.android.dx.f.p cases = site$29(insn);
        com.android.dx.f.p successors = site$30(this.c);
        int caseCount = site$31(cases);
        int successorCount = site$32(successors);
        int primarySuccessor = site$33(this.c);
        // Example: 3 cases need 4 successors and successors[3] equal to the primary successor. A
        // list of 3 or 5 entries, or a different last entry, throws before anything is emitted.
        if (caseCount != successorCount - 1 || primarySuccessor != site$34(successors, caseCount)) {
            throw new RuntimeException(n$J.a(""));
        }
        h[] targets = new h[caseCount];
        // Targets follow case order, so targets[i] is where case i jumps. The trailing entry, the
        // primary successor, gets no target.
        for (int index = 0; index < caseCount; index++) {
            int successor = site$35(successors, index);
            targets[index] = site$36(site$37(this.b), successor);
        }
        // The data label is what the branch names, and it is emitted right before the payload in
        // the b(l) stream.
        h dataLabel = new h(position);
        // The switch label is built from k() of the current label with the flag set. The payload
        // is tied to this label, not to the data label.
        h switchLabel = new h(this.d.k(), true);
        K payload = new K(position, switchLabel, cases, targets);
        // site$38 on the finished payload chooses between the two switch opcodes o.S and o.T, so
        // the choice depends on the cases and targets just stored.
        if (site$38(payload)) {
            opcode = o.S;
        } else {
            opcode = o.T;
        }
        L switchInsn = new L(opcode, position, site$39(insn), dataLabel);
        // The label and branch go through a(l). The y, the data label and the payload then go
        // through b(l) in that order, so the data label directly precedes the payload the branch
        // refers to.
        a(switchLabel);
        a(switchInsn);
        b(new y(position));
        b(dataLabel);
        b(payload);
    }

    /**
     * Looks ahead to the block whose index site$40 reads from the current block and returns the
     * result register of that block's first instruction, but only when that instruction's B has
     * code 56. A negative index or any other code gives null. a(G) and a(H) use the answer both to
     * build their sources and to check it against the opcode.
     */
    private com.android.dx.d.b.u a() {
        int index = site$40(this.c);
        // A negative index means the current block names no such block, so there is nothing to
        // look ahead at.
        if (index < 0) {
            return null;
        }
        // The chain reads the method's C, its d, the block at index, that block's instruction
        // list, and finally element 0.
        com.android.dx.d.b.k first = site$41(site$42(site$43(site$44(site$45(this.b)), index)), 0);
        // Code 56 is the same value that a(s) skips, so the instruction found here is never
        // emitted on its own.
        if (site$46(site$47(first)) != 56) {
            return null;
        }
        return site$48(first);
    }

    /**
     * Converts an instruction whose B must report 6 through site$53. The current label goes out
     * first. If site$54 of the B holds, an i with the instruction's sources and constant follows.
     * Otherwise the look-ahead result from a() is folded into the sources and must be present
     * exactly when the opcode or code 43 requires it.
     */
    @Override
    public void a(com.android.dx.d.b.G insn) {
        com.android.dx.d.b.E position = site$49(insn);
        n opcode = site$50(insn);
        com.android.dx.d.b.B rop = site$51(insn);
        com.android.dx.d.c.a_2 constant = site$52(insn);
        if (site$53(rop) != 6) {
            throw new RuntimeException(D$s.R(""));
        }
        // The label is emitted before the remaining checks, so a later throw still leaves it in
        // the output.
        a(this.d);
        if (site$54(rop)) {
            a(new i(opcode, position, site$55(insn), constant));
            return;
        }
        // Calls a(), which reads the block that follows through c. This branch therefore depends
        // on a(block, label) having set the right block.
        com.android.dx.d.b.u result = a();
        com.android.dx.d.b.x sources = site$56(insn, result);
        // Both sides must agree. A result is expected when site$57(opcode) is true or site$58
        // gives 43, and a() must then be non-null. For example, a non-null result with neither
        // condition throws, and so does a null result when one holds.
        if ((site$57(opcode) || site$58(rop) == 43) != (result != null)) {
            // The message appends the instruction itself after the decoded text, using the three
            // builder sites.
            throw new RuntimeException(site$59(site$60(site$61(new StringBuilder(), D$s.R("")), insn)));
        }
        // Code 41 together with an opcode code other than 35 drops the constant and emits an I.
        // Every other pair keeps the constant in an i.
        if (site$62(rop) == 41 && site$63(opcode) != 35) {
            a(new I(opcode, position, sources));
        } else {
            a(new i(opcode, position, sources, constant));
        }
    }

    @Override
    public void a(com.android.dx.d.b.H insn) {
        com.android.dx.d.b.E position = site$64(insn);
        n opcode = site$65(insn);
        if (site$66(site$67(insn)) != 6) {
            throw new RuntimeException(h$v.A(""));
        }
        com.android.dx.d.b.u result = a();
        // With no result, a true site$68 throws. With a result, a false one throws, so the
        // look-ahead instruction is never silently dropped here.
        if (site$68(opcode) != (result != null)) {
            throw new RuntimeException(site$69(site$70(site$71(new StringBuilder(), h$v.A("")), insn)));
        }
        a(this.d);
        a(new I(opcode, position, site$72(insn, result)));
    }

    /**
     * Converts an array fill. The values and constant go into an a_2 payload tied to the current
     * label. An o.N branch naming a fresh data label is emitted after that label. site$76 of the B
     * must be 1 or the call throws before anything is emitted.
     */
    @Override
    public void a(com.android.dx.d.b.j insn) {
        com.android.dx.d.b.E position = site$73(insn);
        com.android.dx.d.c.a_2 constant = site$74(insn);
        ArrayList values = site$75(insn);
        if (site$76(site$77(insn)) != 1) {
            throw new RuntimeException(n$J.a(""));
        }
        h dataLabel = new h(position);
        // Unlike a(F), the payload takes the current label itself, not a new label derived from
        // it.
        a_2 payload = new a_2(position, this.d, values, constant);
        L fillInsn = new L(o.N, position, site$78(insn), dataLabel);
        // Same split as a(F): the label and branch go through a(l), then the y, the data label and
        // the payload go through b(l), keeping the data label just ahead of its payload.
        a(this.d);
        a(fillInsn);
        b(new y(position));
        b(dataLabel);
        b(payload);
    }

    /**
     * First of the output's two append paths, used for labels and in-block instructions. It is
     * protected, so a subclass can redirect it.
     */
    protected void a(l insn) {
        site$79(this.a, insn);
    }

    /**
     * Second append path. Only a(F) and a(j) use it, for the y, the data label and the payload.
     */
    protected void b(l insn) {
        site$80(this.a, insn);
    }

    // Bootstrap for the call sites below: decodes the packed owner, method name and descriptor and resolves the handle.
    private static Object tP(MethodHandles.Lookup lookup, String name, MethodType type, String descriptor) {
        // state is set to 2 as soon as the try begins, so the loop body runs only once. Any
        // exception jumps to continue, fails the loop test and ends in a BootstrapMethodError that
        // carries no cause.
        int state = 0;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                // The key is four ints built from the first eight chars of name, two chars per int
                // with the odd-indexed char in the high half. A name shorter than eight chars
                // throws, which ends in the error described above.
                int[] seed = new int[4];
                char[] nameChars = name.toCharArray();
                seed[0] = nameChars[1] << 16 | nameChars[0];
                seed[1] = nameChars[3] << 16 | nameChars[2];
                seed[2] = nameChars[5] << 16 | nameChars[4];
                seed[3] = nameChars[7] << 16 | nameChars[6];
                // toCharArray gives a fresh array, so decoding in place leaves the descriptor
                // argument untouched.
                char[] chars = descriptor.toCharArray();
                int length = chars.length;
                // Each char of the descriptor is XORed with a 16-bit slice of one of four running
                // accumulators. At every index divisible by 8, 48 mixing rounds advance all four
                // accumulators before any char of that group is used.
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        // Rounds take seed[round % 4], so each key int feeds 12 of the 48 rounds.
                        // The accumulators carry over from one group of eight chars to the next
                        // instead of restarting.
                        for (int round = 0; round <= 47; round++) {
                            second += first + (first << 6 ^ first >> 8) + (seed[round % 4] + round);
                            first += second + (second << 6 ^ second >> 8) + (seed[round % 4] + round);
                            fourth += third + (third << 6 ^ third >> 8) + (seed[round % 4] + round);
                            third += fourth + (fourth << 6 ^ fourth >> 8) + (seed[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 use the high half of first, 1 and 5 the low half of second
                    // (the char cast keeps the low 16 bits), 2 and 6 the high half of third, and 3
                    // and 7 the low half of fourth.
                    switch (index % 8) {
                        case 0:
                        case 4:
                            chars[index] = (char) (first >> 16 ^ chars[index]);
                            break;
                        case 1:
                        case 5:
                            chars[index] = (char) (second ^ chars[index]);
                            break;
                        case 2:
                        case 6:
                            chars[index] = (char) (third >> 16 ^ chars[index]);
                            break;
                        case 3:
                        case 7:
                            chars[index] = (char) (fourth ^ chars[index]);
                            break;
                    }
                }
                // Decoded layout: chars[0] is the kind tag, chars[1] the owner name length, then
                // the owner name, then one char holding the method name length, then the name, and
                // the rest is the descriptor. For example, with chars[1] = 5 the owner is chars 2
                // to 6, the name length sits at 7, and the name starts at 8.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                int nameStart = chars[1] + 3;
                int nameLength = chars[chars[1] + 2];
                String methodName = new String(chars, nameStart, nameLength);
                // The descriptor's types are resolved through H's class loader, so every type it
                // names must be loadable from there.
                MethodType methodType = MethodType.fromMethodDescriptorString(new String(chars, nameStart + nameLength, chars.length - (nameStart + nameLength)), H.class.getClassLoader());
                // 0xb8 is the invokestatic opcode; anything else resolves a virtual method
                MethodHandle resolved = chars[0] == '\u00b8' ? lookup.findStatic(owner, methodName, methodType) : lookup.findVirtual(owner, methodName, methodType);
                // asType adapts the resolved handle to the type each site asks for, such as Object
                // parameters and a specific return type, which Linkage$.site then compares
                // exactly.
                handle = resolved.asType(type);
            } catch (Exception unused) {
                continue;
            }
            // A ConstantCallSite never changes its target, so once cached a site keeps calling the
            // same method.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * All site helpers share this shape. Read the helper's cell; on first use, link through
     * Linkage$.site with the bootstrap handle and the desired MethodType; store the site or the
     * LinkageError with keep; then invokeExact the target. This one uses cell 0 and returns the B
     * that a(s) inspects.
     */
    private static com.android.dx.d.b.B site$0(Object target) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // Only LinkageError is caught here. Linkage$.site wraps other failures as
                // BootstrapMethodError, itself a LinkageError, so a failed link is cached and
                // rethrown by get on every later call.
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.B.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact matches on the static types written here, an Object argument and the
            // cast return. These must equal the MethodType given to Linkage$.site, or the call
            // fails with WrongMethodTypeException.
            return (com.android.dx.d.b.B) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            // Exceptions from the target, checked ones included, reach the caller unwrapped.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the bootstrap handle shared by every site. It is looked up as a static method
     * of H taking tP's parameter types and returning Object. A reflective failure is turned into a
     * matching LinkageError by failure and kept, so every site then fails with that same error.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(H.class, "", MethodType.methodType(Object.class, (Class<?>[]) new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class})), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Cell 2. Returns the int that a(s) compares with 54 to skip an instruction.
     */
    private static int site$1(Object target) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 3. Returns the int that a(s) compares with 56. An instruction matching either value is
     * skipped.
     */
    private static int site$2(Object target) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.b.E site$3(Object target) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.E.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.E) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 5. Returns the opcode n that a(s) gives to the instruction it builds.
     */
    private static n site$4(Object target) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(n.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 6. Returns the int that selects the case in a(s).
     */
    private static int site$5(Object target) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.b.x site$6(Object target) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.x.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 8. Takes a list and an index and returns the int entry there. a(s) asks for entry 1 of
     * the current block's successors.
     */
    private static int site$7(Object target, int index) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class, Integer.TYPE}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 9. Returns the current block's successor list that site$7 indexes.
     */
    private static com.android.dx.f.p site$8(Object target) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.f.p.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 10. Returns the sources carried by the branch L in case 4.
     */
    private static com.android.dx.d.b.x site$9(Object target) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.x.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 11. Maps a successor number to its label in the b passed as target.
     */
    private static h site$10(Object target, int index) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(h.class, (Class<?>[]) new Class[]{Object.class, Integer.TYPE}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (h) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 12. Returns the method's b, through which successor numbers become labels.
     */
    private static b site$11(Object target) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(b.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (b) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 13. Returns the position for the instruction built in a(r).
     */
    private static com.android.dx.d.b.E site$12(Object target) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.E.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.E) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 14. Returns the opcode for a(r).
     */
    private static n site$13(Object target) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(n.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 15. Returns the B of the instruction in a(r), read for its kind and its check value.
     */
    private static com.android.dx.d.b.B site$14(Object target) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.B.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.B) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 16. Returns the kind that a(r) compares with 3.
     */
    private static int site$15(Object target) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 17. Returns the value that must be 1 for a(r) to proceed.
     */
    private static int site$16(Object target) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 18. Boolean on the method; when true, kind 3 emits nothing.
     */
    private static boolean site$17(Object target) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Boolean.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 19. Returns the result register of the instruction in a(r).
     */
    private static com.android.dx.d.b.u site$18(Object target) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.u.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 20. Returns the int index read from the c.n constant, the last term of the register
     * sum.
     */
    private static int site$19(Object target) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 21. Returns the constant carried by the instruction in a(r), cast by the caller to c.n.
     */
    private static com.android.dx.d.c.a_2 site$20(Object target) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.c.a_2.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 22. Takes the register number first and the type second, and returns the register used
     * as the source in kind 3.
     */
    private static com.android.dx.d.b.u site$21(int value, Object argument) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.u.class, (Class<?>[]) new Class[]{Integer.TYPE, Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(value, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 23. First count read from the method, the positive term of the offset.
     */
    private static int site$22(Object target) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 24. Second count read from the method, subtracted from the first before the index is
     * added.
     */
    private static int site$23(Object target) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 25. Returns the type of the result register, reused for the computed source.
     */
    private static com.android.dx.d.d.c site$24(Object target) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.d.c.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 26. Combines the result and the computed register into the sources of the I.
     */
    private static com.android.dx.d.b.x site$25(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.x.class, (Class<?>[]) new Class[]{Object.class, Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 27. Returns the instruction's own sources for the i built from kinds other than 3.
     */
    private static com.android.dx.d.b.x site$26(Object target) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.x.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 28. Returns the constant for that same i.
     */
    private static com.android.dx.d.c.a_2 site$27(Object target) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.c.a_2.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 29. Returns the position shared by the data label, payload, branch and y in a(F).
     */
    private static com.android.dx.d.b.E site$28(Object target) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.E.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.E) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 30. Returns the switch's cases, whose count drives the successor check.
     */
    private static com.android.dx.f.p site$29(Object target) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.f.p.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 31. Returns the current block's successor list, whose last entry must be the primary
     * successor.
     */
    private static com.android.dx.f.p site$30(Object target) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.f.p.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (com.android.dx.f.p) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 32. Returns the size of the case list.
     */
    private static int site$31(Object target) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 33. Returns the size of the successor list, expected to exceed the case count by one.
     */
    private static int site$32(Object target) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 34. Returns the current block's primary successor.
     */
    private static int site$33(Object target) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 35. Returns the successor entry at the given index. a(F) passes the case count to reach
     * the last entry.
     */
    private static int site$34(Object target, int index) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class, Integer.TYPE}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 36. Returns the successor of case index, which becomes that case's target.
     */
    private static int site$35(Object target, int index) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class, Integer.TYPE}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 37. Maps a successor number to its label through the b of the method.
     */
    private static h site$36(Object target, int index) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(h.class, (Class<?>[]) new Class[]{Object.class, Integer.TYPE}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (h) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 38. Returns the method's b used for those label lookups.
     */
    private static b site$37(Object target) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(b.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            return (b) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 39. Boolean on the finished payload that chooses o.S over o.T.
     */
    private static boolean site$38(Object target) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Boolean.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 40. Returns the sources for the switch branch.
     */
    private static com.android.dx.d.b.x site$39(Object target) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.x.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(40, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 41. Returns the block index that a() looks ahead to; negative means none.
     */
    private static int site$40(Object target) {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(41, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 42. Returns the instruction at the given index of a list; a() uses index 0.
     */
    private static com.android.dx.d.b.k site$41(Object target, int index) {
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.k.class, (Class<?>[]) new Class[]{Object.class, Integer.TYPE}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(42, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.k) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 43. Returns the instruction list of a block.
     */
    private static com.android.dx.d.b.n site$42(Object target) {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.n.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(43, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.n) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 44. Returns the block at the given index of a block list.
     */
    private static com.android.dx.d.b.b site$43(Object target, int index) {
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.b.class, (Class<?>[]) new Class[]{Object.class, Integer.TYPE}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(44, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.b) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 45. Returns the d read from the method's C, which site$43 indexes.
     */
    private static com.android.dx.d.b.d site$44(Object target) {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.d.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(45, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 46. Returns the method's C, the start of the look-ahead chain.
     */
    private static com.android.dx.d.b.C site$45(Object target) {
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage$.keep(46, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.C.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(46, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.C) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 47. Returns the int compared with 56 to accept the look-ahead instruction.
     */
    private static int site$46(Object target) {
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage$.keep(47, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(47, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 48. Returns the B of the look-ahead instruction.
     */
    private static com.android.dx.d.b.B site$47(Object target) {
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage$.keep(48, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.B.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(48, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.B) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 49. Returns the result register that a() hands back.
     */
    private static com.android.dx.d.b.u site$48(Object target) {
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage$.keep(49, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.u.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(49, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 50. Returns the position for the instruction built in a(G).
     */
    private static com.android.dx.d.b.E site$49(Object target) {
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage$.keep(50, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.E.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(50, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.E) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 51. Returns the opcode for a(G), also tested by site$57 and site$63.
     */
    private static n site$50(Object target) {
        Linkage$ linked = Linkage$.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage$.keep(51, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(n.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(51, null, error);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 52. Returns the B for a(G).
     */
    private static com.android.dx.d.b.B site$51(Object target) {
        Linkage$ linked = Linkage$.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage$.keep(52, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.B.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(52, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.B) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 53. Returns the constant carried into the i of a(G).
     */
    private static com.android.dx.d.c.a_2 site$52(Object target) {
        Linkage$ linked = Linkage$.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage$.keep(53, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.c.a_2.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(53, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 54. Returns the int that must be 6 for a(G).
     */
    private static int site$53(Object target) {
        Linkage$ linked = Linkage$.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage$.keep(54, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(54, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 55. Boolean on the B; when true, a(G) skips the look-ahead entirely.
     */
    private static boolean site$54(Object target) {
        Linkage$ linked = Linkage$.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage$.keep(55, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Boolean.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(55, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 56. Returns the plain sources used on that early path.
     */
    private static com.android.dx.d.b.x site$55(Object target) {
        Linkage$ linked = Linkage$.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage$.keep(56, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.x.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(56, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 57. Builds the sources from the instruction and the look-ahead result, which may be
     * null.
     */
    private static com.android.dx.d.b.x site$56(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage$.keep(57, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.x.class, (Class<?>[]) new Class[]{Object.class, Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(57, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 58. Boolean on the opcode; together with code 43 it decides whether a result is
     * required.
     */
    private static boolean site$57(Object target) {
        Linkage$ linked = Linkage$.cells.get(58);
        if (linked == null) {
            try {
                linked = Linkage$.keep(58, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Boolean.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(58, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 59. Returns the B's int compared with 43.
     */
    private static int site$58(Object target) {
        Linkage$ linked = Linkage$.cells.get(59);
        if (linked == null) {
            try {
                linked = Linkage$.keep(59, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(59, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 60. Turns the finished builder into the error message for a(G).
     */
    private static String site$59(Object target) {
        Linkage$ linked = Linkage$.cells.get(60);
        if (linked == null) {
            try {
                linked = Linkage$.keep(60, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(60, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 61. Extends the builder with the instruction object.
     */
    private static StringBuilder site$60(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(61);
        if (linked == null) {
            try {
                linked = Linkage$.keep(61, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, (Class<?>[]) new Class[]{Object.class, Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(61, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 62. Takes a fresh builder and the decoded text and returns the builder used next.
     */
    private static StringBuilder site$61(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(62);
        if (linked == null) {
            try {
                linked = Linkage$.keep(62, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, (Class<?>[]) new Class[]{Object.class, Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(62, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$62(Object target) {
        Linkage$ linked = Linkage$.cells.get(63);
        if (linked == null) {
            try {
                linked = Linkage$.keep(63, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(63, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 64. Returns the opcode's int compared with 35 in that same choice.
     */
    private static int site$63(Object target) {
        Linkage$ linked = Linkage$.cells.get(64);
        if (linked == null) {
            try {
                linked = Linkage$.keep(64, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(64, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.b.E site$64(Object target) {
        Linkage$ linked = Linkage$.cells.get(65);
        if (linked == null) {
            try {
                linked = Linkage$.keep(65, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.E.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(65, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.E) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 66. Returns the opcode for a(H), also tested by site$68.
     */
    private static n site$65(Object target) {
        Linkage$ linked = Linkage$.cells.get(66);
        if (linked == null) {
            try {
                linked = Linkage$.keep(66, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(n.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(66, null, error);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 67. Returns the int that must be 6 for a(H).
     */
    private static int site$66(Object target) {
        Linkage$ linked = Linkage$.cells.get(67);
        if (linked == null) {
            try {
                linked = Linkage$.keep(67, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(67, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 68. Returns the B of the instruction in a(H).
     */
    private static com.android.dx.d.b.B site$67(Object target) {
        Linkage$ linked = Linkage$.cells.get(68);
        if (linked == null) {
            try {
                linked = Linkage$.keep(68, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.B.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(68, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.B) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 69. Boolean on the opcode that must match whether a() found a result.
     */
    private static boolean site$68(Object target) {
        Linkage$ linked = Linkage$.cells.get(69);
        if (linked == null) {
            try {
                linked = Linkage$.keep(69, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Boolean.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(69, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 70. Turns the finished builder into the error message for a(H).
     */
    private static String site$69(Object target) {
        Linkage$ linked = Linkage$.cells.get(70);
        if (linked == null) {
            try {
                linked = Linkage$.keep(70, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(70, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 71. Extends the builder with the instruction object.
     */
    private static StringBuilder site$70(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(71);
        if (linked == null) {
            try {
                linked = Linkage$.keep(71, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, (Class<?>[]) new Class[]{Object.class, Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(71, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 72. Takes a fresh builder and the decoded text for a(H).
     */
    private static StringBuilder site$71(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(72);
        if (linked == null) {
            try {
                linked = Linkage$.keep(72, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, (Class<?>[]) new Class[]{Object.class, Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(72, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.b.x site$72(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(73);
        if (linked == null) {
            try {
                linked = Linkage$.keep(73, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.x.class, (Class<?>[]) new Class[]{Object.class, Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(73, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 74. Returns the position shared by every object a(j) builds.
     */
    private static com.android.dx.d.b.E site$73(Object target) {
        Linkage$ linked = Linkage$.cells.get(74);
        if (linked == null) {
            try {
                linked = Linkage$.keep(74, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.E.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(74, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.E) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 75. Returns the constant stored in the fill payload.
     */
    private static com.android.dx.d.c.a_2 site$74(Object target) {
        Linkage$ linked = Linkage$.cells.get(75);
        if (linked == null) {
            try {
                linked = Linkage$.keep(75, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.c.a_2.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(75, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 76. Returns the value list stored in the fill payload.
     */
    private static ArrayList site$75(Object target) {
        Linkage$ linked = Linkage$.cells.get(76);
        if (linked == null) {
            try {
                linked = Linkage$.keep(76, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(ArrayList.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(76, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 77. Returns the int that must be 1 for a(j).
     */
    private static int site$76(Object target) {
        Linkage$ linked = Linkage$.cells.get(77);
        if (linked == null) {
            try {
                linked = Linkage$.keep(77, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(77, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 78. Returns the B of the fill instruction.
     */
    private static com.android.dx.d.b.B site$77(Object target) {
        Linkage$ linked = Linkage$.cells.get(78);
        if (linked == null) {
            try {
                linked = Linkage$.keep(78, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.B.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(78, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.B) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 79. Returns the sources for the o.N branch.
     */
    private static com.android.dx.d.b.x site$78(Object target) {
        Linkage$ linked = Linkage$.cells.get(79);
        if (linked == null) {
            try {
                linked = Linkage$.keep(79, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.x.class, (Class<?>[]) new Class[]{Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(79, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 80. Hands an instruction to the output for a(l). Its void type means nothing is
     * returned from the target.
     */
    private static void site$79(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(80);
        if (linked == null) {
            try {
                linked = Linkage$.keep(80, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Void.TYPE, (Class<?>[]) new Class[]{Object.class, Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(80, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 81, the last cell. Hands an instruction to the output for b(l).
     */
    private static void site$80(Object target, Object argument) {
        Linkage$ linked = Linkage$.cells.get(81);
        if (linked == null) {
            try {
                linked = Linkage$.keep(81, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(Void.TYPE, (Class<?>[]) new Class[]{Object.class, Object.class}), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(81, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    // One lazily filled cell per call site; a failed link is kept and rethrown on every later use.
    private static final class Linkage$ {
        /**
         * 82 cells: cell 0 serves site$0, cell 1 the bootstrap handle, and cells 2 to 81 serve
         * site$1 to site$80. The atomic array lets threads link concurrently without locks.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(82);
        /**
         * get returns value only when error is null, so a cell holding an error never exposes its
         * value.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first store win. A thread that lost the race gets the
         * winner's cell back, so all threads end up using one site or one error per cell.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the same stored error object on every call, so a site that failed to link fails
         * identically each time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap with the given arguments, where arguments[2] is the requested
         * MethodType. The result is accepted only if it is a CallSite whose target type equals
         * that type exactly. A non-CallSite throws ClassCastException and a mismatch throws
         * WrongMethodTypeException, both wrapped in BootstrapMethodError. An Error from the
         * bootstrap passes through as it is.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (((CallSite) made).getTarget().type().equals(arguments[2])) {
                    return made;
                }
                throw new WrongMethodTypeException();
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters, the first being Lookup. It runs the
         * bootstrap and passes the result through an identity handle for the class in
         * arguments[2], which checks or converts the value to that class. Failures are wrapped as
         * in site.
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
         * Maps a reflective failure to the LinkageError that linking would raise. A LinkageError
         * cause is returned as it is. Otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException each get their matching error, and any other type becomes
         * IncompatibleClassChangeError. The cause, or the exception itself when it has none, is
         * attached.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            LinkageError incompatibleClassChangeError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                incompatibleClassChangeError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                incompatibleClassChangeError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                incompatibleClassChangeError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            incompatibleClassChangeError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return incompatibleClassChangeError;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so the original throwable is thrown
            // unchanged. The RuntimeException return type only lets callers write throw
            // pass(thrown); no value is ever returned.
            throw (T) thrown;
        }
    }
}
