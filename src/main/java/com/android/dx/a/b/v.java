/*
 * Merges type descriptors pairwise and checks whether one type may stand where another is
 * declared. The merge of two single types in a(d, d) is the core: a(w, w) and a(m, m) run it over
 * matching positions of two containers and copy the first container only when some position
 * changes, while b(d, d) answers the compatibility question, recursing through nested component
 * types. Every call on a container or type goes through one of the private site$ methods, which
 * link an indirect call once through the bootstrap Ql and then reuse it. Linkage$ holds one cache
 * cell per site, plus one for the bootstrap handle, in a shared 48-slot array, so each link
 * attempt, successful or failed, happens at most once per stored entry.
 */
package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Utility that merges types and lists of types.
 */
public final class v {

    /**
     * This class is uninstantiable.
     */
    private v() {
    }

    /**
     * Merges two lists of equal size element by element with
     * {@link #a(com.android.dx.d.d.d, com.android.dx.d.d.d)}.
     *
     * @param list1 {@code non-null;} list one
     * @param list2 {@code non-null;} list two
     * @return {@code non-null;} the first list if no element changed,
     * otherwise a copy of it holding the merged elements
     */
    public static w a(w list1, w list2) {

        // Same reference means nothing can change, so the input itself is returned without reading
        // any element.
        if (list1 == list2) {
            return list1;
        }

        int size = site$0(list1);
        if (site$1(list2) != size) {
            throw new I(o$o.e(""));
        }

        // Stays null until the first position whose merge differs, so an unchanged merge allocates
        // nothing.
        w result = null;
        for (int i = 0; i < size; i++) {
            com.android.dx.d.d.d type1 = site$2(list1, i);
            com.android.dx.d.d.d type2 = site$3(list2, i);

            // Each position is merged independently; a null merged value is possible when a()
            // finds no common type for the pair.
            com.android.dx.d.d.d merged = a(type1, type2);

            // A reference comparison: a() hands back type1 itself when the pair is equal or type1
            // is null, and any other object, even an equal one, sends the position down the copy
            // path.
            if (merged == type1) {
                // Leave the element in place.
                continue;
            }

            // The copy of list1 is made once, at the first change. For three positions where only
            // position 1 changes: i = 0 continues, i = 1 creates the copy and writes it, i = 2
            // continues, and the copy is returned.
            if (result == null) {
                result = site$4(list1);
            }

            // A pair with no merge is not an error here: the null result goes to site$5 with only
            // the index, while a real merged type goes to site$6 with the index and the value.
            if (merged == null) {
                site$5(result, i);
            } else {
                site$6(result, i, merged);
            }
        }

        // No position changed, so the caller gets back the very object it passed in as list1.
        if (result == null) {
            return list1;
        }

        // Runs only on the copy and only after every position has been written, so all writes come
        // before it.
        site$7(result);
        return result;
    }

    /**
     * Merges two stacks of equal size element by element with
     * {@link #a(com.android.dx.d.d.d, com.android.dx.d.d.d)}. An element
     * pair that cannot be merged is an error.
     *
     * @param proto1 {@code non-null;} stack one
     * @param proto2 {@code non-null;} stack two
     * @return {@code non-null;} the first stack if no element changed,
     * otherwise a copy of it holding the merged elements
     */
    public static m a(m proto1, m proto2) {

        // Identical stacks are returned as they are, without touching their elements.
        if (proto1 == proto2) {
            return proto1;
        }

        int size = site$8(proto1);
        if (site$9(proto2) != size) {
            throw new I(v$B.f(""));
        }

        // As in the list merge, the copy is made lazily and only if some position differs.
        m result = null;
        for (int i = 0; i < size; i++) {
            com.android.dx.d.d.d type1 = site$10(proto1, i);
            com.android.dx.d.d.d type2 = site$11(proto2, i);

            com.android.dx.d.d.d merged = a(type1, type2);

            // Identity check against type1, so a returned equal-but-distinct object still counts
            // as a change.
            if (merged == type1) {
                // Leave the element in place.
                continue;
            }

            // site$12 yields the m copy that receives the changed positions; the earlier,
            // unchanged positions are not rewritten.
            if (result == null) {
                result = site$12(proto1);
            }

            try {
                if (merged == null) {
                    // Unlike the list merge, a pair with no merge fails the whole stack; the
                    // message is built by passing one StringBuilder through site$17, site$16,
                    // site$15 and site$14, adding v$B.f text and both types, then turned into a
                    // String by site$13.
                    throw new I(site$13(site$14(site$15(site$16(site$17(new StringBuilder(),
                            v$B.f("")),
                            type1), v$B.f("")), type2)));
                }

                // Reached only with a non-null merged type, since the null case has just thrown.
                site$18(result, i, merged);
            } catch (I e) {
                // Before rethrowing, site$19 receives the exception and a second message that
                // holds the failing index, built from v$B.f text and site$24(i).
                site$19(e,
                        site$20(site$21(site$22(site$23(new StringBuilder(),
                        v$B.f("")),
                        site$24(i)), v$B.f(""))));
                throw e;
            }
        }

        // Without any change the caller gets proto1 itself back.
        if (result == null) {
            return proto1;
        }

        // site$25 runs once on the finished copy, after every changed position has been stored.
        site$25(result);
        return result;
    }

    /**
     * Merges two types.
     *
     * @param type1 type one
     * @param type2 type two
     * @return the first type if both are equal or the first is {@code null},
     * otherwise the merged type, or {@code null} if no merge is possible
     */
    public static com.android.dx.d.d.d a(com.android.dx.d.d.d type1, com.android.dx.d.d.d type2) {
        // A null first type wins outright, so merging null with anything yields null, and equal
        // types return the first argument unchanged.
        if (type1 == null || type1.equals(type2)) {
            return type1;
        }

        // A known type merged with null has no merge.
        if (type2 == null) {
            return null;
        }

        // From here on the work is done on the c values that a() returns, so the result is a c
        // rather than the original argument.
        com.android.dx.d.d.c desc1 = type1.a();
        com.android.dx.d.d.c desc2 = type2.a();

        // Reference equality of the two c values; when they match, desc1 is returned even though
        // type1 and type2 were not equal.
        if (desc1 == desc2) {
            return desc1;
        }

        // Both sides must pass site$26 and site$27 for this branch; if either fails, the code
        // falls through to the site$33 and site$34 test.
        if (site$26(desc1) && site$27(desc2)) {
            // A side that is c.v gives way to the other side, so c.v merged with X yields X, in
            // either order.
            if (desc1 == com.android.dx.d.d.c.v) {
                return desc2;
            } else if (desc2 == com.android.dx.d.d.c.v) {
                return desc1;
            } else if (site$28(desc1) && site$29(desc2)) {
                // When both sides pass site$28 and site$29, the c values from site$30 and site$31
                // are merged by recursion; since every return path of this method yields the c it
                // was given, another c, a constant or null, the cast below holds.
                com.android.dx.d.d.d component = a(site$30(desc1), site$31(desc2));
                // Components that cannot be merged do not fail the outer merge; the result drops
                // to c.A.
                if (component == null) {
                    return com.android.dx.d.d.c.A;
                } else {
                    // A successful component merge is turned back into an outer type by site$32.
                    return site$32((com.android.dx.d.d.c) component);
                }
            } else {
                // Any other pair that passed both checks also merges to c.A, so this branch never
                // returns null.
                return com.android.dx.d.d.c.A;
            }
        } else if (site$33(desc1) && site$34(desc2)) {
            // A pair passing site$33 and site$34 merges to the single constant c.r, whatever the
            // two types were.
            return com.android.dx.d.d.c.r;
        }

        // Every other pair has no common type, which the container merges above treat differently:
        // the list merge stores it through site$5, the stack merge throws.
        return null;
    }

    /**
     * Checks whether the second type is compatible with the first one.
     * Array types are compared by their component types.
     *
     * @param declared {@code non-null;} type one
     * @param value    {@code non-null;} type two
     * @return {@code true} if the types are compatible
     */
    public static boolean b(com.android.dx.d.d.d declared, com.android.dx.d.d.d value) {

        // Compatibility is judged on the c values, not on the arguments, so the recursive call
        // below can pass c values directly.
        com.android.dx.d.d.c c1 = declared.a();
        com.android.dx.d.d.c c2 = value.a();

        // A true result from site$35 for the pair settles it at once, before any of the number
        // checks.
        if (site$35(c1, c2)) {
            return true;
        }

        // site$36 and site$37 yield int codes that decide which rules apply; only the codes 9 and
        // 10 are treated specially below.
        int basic1 = site$36(c1);
        int basic2 = site$37(c2);

        // Basic type 10 is handled as basic type 9.
        if (basic1 == 10) {
            c1 = com.android.dx.d.d.c.A;
            basic1 = 9;
        }
        if (basic2 == 10) {
            c2 = com.android.dx.d.d.c.A;
            basic2 = 9;
        }

        // Only when both codes are 9, after the remapping above, do the reference rules apply;
        // every other pair goes to the final test.
        if (basic1 == 9 && basic2 == 9) {
            // A declared c.v accepts nothing that got past the first check, while a value of c.v
            // fits any declared side.
            if (c1 == com.android.dx.d.d.c.v) {
                return false;
            } else if (c2 == com.android.dx.d.d.c.v) {
                return true;
            } else if (c1 == com.android.dx.d.d.c.A) {
                // A declared c.A accepts every value that reached this point.
                return true;
            } else if (site$38(c1)) {
                // A declared side that passed site$38 needs a value that passes site$39, otherwise
                // the answer is false straight away.
                if (!site$39(c2)) {
                    return false;
                }
                // Both sides are advanced together through site$40 and site$41 until one of them
                // fails its site$42 or site$43 test; for two sides that pass twice, the loop runs
                // twice more and then compares the remaining pair.
                do {
                    c1 = site$40(c1);
                    c2 = site$41(c2);
                } while (site$42(c1) && site$43(c2));
                // The inner pair is compared by recursion, so every rule above applies again to
                // it, including the first check and the remapping of 10.
                return b(c1, c2);
            } else if (site$44(c2)) {
                // A value passing site$44 against a declared side that did not pass site$38 fits
                // only when the declared side is c.B or c.z.
                return (c1 == com.android.dx.d.d.c.B) || (c1 == com.android.dx.d.d.c.z);
            } else {
                // Any remaining pair with both codes at 9 is accepted.
                return true;
            }
        }

        // Pairs outside the both-9 case fit only if the declared side passes site$45 and the value
        // passes site$46.
        return site$45(c1) && site$46(c2);
    }

    /**
     * Bootstrap method of the call sites below: decodes the target class,
     * method name and descriptor from {@code sc} with a key taken from
     * {@code s} and links a constant call site to that method.
     */
    private static Object Ql(MethodHandles.Lookup lookup, String s, MethodType type, String sc) {
        // The loop body runs once: attempt is set to 2 at once, so the continue after a failure
        // re-tests the condition, leaves the loop and reaches the BootstrapMethodError at the end.
        int attempt = 0;
        Exception ex = null;

        while (attempt == 0) {
            MethodHandle target;
            try {
                attempt = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                // Key words are packed from chars 0 to 7 of s, two chars per int, the odd char in
                // the high 16 bits and the even one in the low 16.
                int[] key = new int[4];
                char[] cs = s.toCharArray();
                key[0] = cs[1] << 16 | cs[0];
                key[1] = cs[3] << 16 | cs[2];
                key[2] = cs[5] << 16 | cs[4];
                key[3] = cs[7] << 16 | cs[6];
                // The char array of sc is transformed in place; its decoded layout is read only
                // after the loop ends.
                char[] ac = sc.toCharArray();
                int length = ac.length;
                // The four accumulators start at zero and are never reset, so the keystream for
                // each 8-char block depends on every round run before it.
                for (int pos = 0; pos < length; pos++) {
                    // At positions 0, 8, 16 and so on, 48 fresh mixing rounds run before the block
                    // is transformed; a 12-char input gets two passes of rounds, one at position 0
                    // and one at position 8.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each round adds to one accumulator its partner plus a shifted mix of
                            // the partner plus a key word and the round number; the key words
                            // repeat every four rounds, and the ints overflow and wrap.
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Within a block, positions 0 and 4 use the same value, and so do 1 and 5, 2
                    // and 6, and 3 and 7, so only four 16-bit values are drawn per block.
                    switch (pos % 8) {
                        case 0:
                        case 4:
                            // The cast to char keeps the low 16 bits, so after the shift by 16
                            // this XORs with bits 16 to 31 of mixA.
                            ac[pos] = (char) (mixA >> 16 ^ ac[pos]);
                            break;
                        case 1:
                        case 5:
                            // Without a shift the cast keeps bits 0 to 15 of mixB.
                            ac[pos] = (char) (mixB ^ ac[pos]);
                            break;
                        case 2:
                        case 6:
                            ac[pos] = (char) (mixC >> 16 ^ ac[pos]);
                            break;
                        case 3:
                        case 7:
                            ac[pos] = (char) (mixD ^ ac[pos]);
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: char 0 selects the lookup kind and char 1 holds the length L of
                // the class name stored from char 2.
                Class<?> c = Class.forName(new String(ac, 2, ac[1]));
                MethodHandle h;
                // The method name starts at L + 3 and its length is held at L + 2. With L = 5 and
                // a length of 3, the class name spans chars 2 to 6, char 7 holds 3, and the name
                // spans chars 8 to 10.
                String n = new String(ac, ac[1] + 3, ac[ac[1] + 2]);
                // The descriptor takes the rest of the array from L + N + 3, which is char 11 in
                // the example above, and its class names are resolved through the class loader of
                // v.
                MethodType mt = MethodType.fromMethodDescriptorString(
                        new String(ac, ac[1] + ac[ac[1] + 2] + 3, ac.length - (ac[1] + ac[ac[1] + 2] + 3)),
                        v.class.getClassLoader());
                // A leading char of 184 selects a static lookup; any other value looks the method
                // up as virtual, so the receiver becomes the first parameter of the handle.
                switch (ac[0]) {
                    case 184: h = lookup.findStatic(c, n, mt); break;
                    default: h = lookup.findVirtual(c, n, mt); break;
                }
                // asType adapts the found handle to the requested call-site type, which is why the
                // site$ methods can pass their arguments as Object and cast results back.
                target = h.asType(type);
            } catch (Exception e) {
                // Every failure, from a short key string to a missing class or method, ends here
                // and then in the BootstrapMethodError below.
                ex = e;
                continue;
            }
            // The target is fixed for good, so the chosen method cannot change after the first
            // successful link.
            return new ConstantCallSite(target);
        }
        // Thrown without a cause, so the reason for the failure is not passed on to the caller.
        throw new BootstrapMethodError();
    }

    /*
     * Each site$ method links its own call site through Ql on first use,
     * caches the result (or the linkage error) in its cell and invokes the
     * call site's target.
     */
    private static int site$0(Object p0) {
        // Cell 0 belongs to this site alone; each site$ method reads its own fixed index, and
        // handle$0 uses cell 1.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // The call site is made by invoking the bootstrap handle with a lookup of v, a
                // name, the exact type type$1 and an extra string, then stored through keep, so a
                // racing thread that stored first wins.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A failed link is stored as well, so later calls rethrow the same error instead
                // of linking again.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static types here to match type$1 exactly: one Object argument
            // and an int result, which the cast supplies; changing either breaks the call with
            // WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            // pass rethrows the target's throwable unchanged, checked or not, and the throw
            // keyword only satisfies the compiler, since pass never returns.
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$0() {
        // The bootstrap handle itself is cached in cell 1, so the lookup by name runs only until
        // one result is stored.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // Looks up a static method of v whose type is type$0, the same shape as the
                // parameters and result of Ql.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(v.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is turned into a LinkageError by failure, so that it fits
                // in the cell's error slot.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        // get throws the stored error if the lookup failed, which makes every site that needs the
        // handle fail the same way.
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // Lookup, name, call-site type and extra string, in the order in which the site$ methods
        // pass them.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        // One Object argument and an int result, shared by site$0, site$1, site$8, site$9, site$36
        // and site$37.
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int site$1(Object p0) {
        // Cell 2: like site$0, this uses type$1 but is linked separately, so each site gets its
        // own call site and its own cached outcome.
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.d.d site$2(Object p0, int p1) {
        // Cell 3 with type$2: an Object and an int in, a d out; the result cast must name d for
        // invokeExact to match.
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.d) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        // Shape of the indexed reads site$2, site$3, site$10 and site$11.
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.d.d.class, parameters);
    }

    private static com.android.dx.d.d.d site$3(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.d) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static w site$4(Object p0) {
        // Cell 5 links the call that yields the w copy used by the list merge.
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(w.class, parameters);
    }

    private static void site$5(Object p0, int p1) {
        // A void type, so the exact invocation is a statement with no cast in front of it.
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Three arguments in the order Object, int, Object, matching type$5; site$18 links its own
     * site with the same type.
     */
    private static void site$6(Object p0, int p1, Object p2) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class, int.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void site$7(Object p0) {
        // Cell 8, void with one Object argument, the same type as site$25, which has its own cell
        // 26.
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static int site$8(Object p0) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$9(Object p0) {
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
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.d.d site$10(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.d) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.d.d site$11(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.d) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static m site$12(Object p0) {
        // Cell 13 yields the m copy for the stack merge.
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (m) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(m.class, parameters);
    }

    private static String site$13(Object p0) {
        // Cell 14 uses type$8, Object in and String out, shared with site$20.
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder site$14(Object p0, Object p1) {
        // type$9 takes two Objects and returns a StringBuilder, which is what lets the
        // message-building calls chain from one to the next.
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder site$15(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$16(Object p0, Object p1) {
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
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$17(Object p0, Object p1) {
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
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$18(Object p0, int p1, Object p2) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$19(Object p0, Object p1) {
        // Two Objects in, nothing out; the stack merge passes the caught exception and a message
        // here.
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static String site$20(Object p0) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$21(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$22(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$23(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$24(int p0) {
        // The only site with a primitive first parameter: type$11 is int to String, so the index
        // is passed unboxed.
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static void site$25(Object p0) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$26(Object p0) {
        // Cell 27; the boolean tests from site$26 to site$46 all share type$12, one Object in and
        // a boolean out.
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$12() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static boolean site$27(Object p0) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$28(Object p0) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$29(Object p0) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.d.c site$30(Object p0) {
        // Cell 31; type$13 returns a c, so the callers in the merge code can use the result as a c
        // without a further cast.
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$13() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }

    private static com.android.dx.d.d.c site$31(Object p0) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.d.c site$32(Object p0) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$33(Object p0) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$34(Object p0) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$35(Object p0, Object p1) {
        // Takes both c values of the pair; type$14 is two Objects to boolean, and it is the only
        // two-argument test.
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$14() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static int site$36(Object p0) {
        // Cell 37; the int result is the code that b compares with 9 and 10.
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
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$37(Object p0) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$38(Object p0) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$39(Object p0) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(40, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.d.c site$40(Object p0) {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage$.keep(41,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(41, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.d.c site$41(Object p0) {
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(42, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$42(Object p0) {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage$.keep(43,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(43, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$43(Object p0) {
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(44, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$44(Object p0) {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(45, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$45(Object p0) {
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage$.keep(46,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(46, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$46(Object p0) {
        // Cell 47, the last of the 48 cells; a new site would need its own index and a larger
        // array.
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage$.keep(47,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(47, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cache cells which hold the linked call sites and bootstrap handle,
     * or the linkage error raised while linking them.
     */
    private static final class Linkage$ {

        /**
         * One slot per site plus one for the bootstrap handle; a null slot means no link has been
         * stored yet, and a stored entry is never replaced.
         */
        static final AtomicReferenceArray<Linkage$> cells =
                new AtomicReferenceArray<>(48);

        // A call site or method handle, or null when linking failed.
        final Object value;
        /**
         * Non-null only when linking failed; then value is null, and get throws this error each
         * time it is called.
         */
        final LinkageError error;

        /**
         * Creates a cache entry.
         *
         * @param value linked value.
         * @param error error raised while linking.
         */
        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /** Stores an entry in the cell if it is still empty and returns the cell's entry. */
        static Linkage$ keep(int cell, Object value, LinkageError error) {

            // compareAndSet stores only into an empty slot, so when threads race, the entry stored
            // first stays and every thread uses it.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            // Re-reads the slot instead of returning the new entry, so a thread that lost the race
            // still gets the winner's entry.
            return cells.get(cell);
        }

        /**
         * Gets the value from the cache.
         *
         * @return the stored value.
         * @throws LinkageError the stored linkage error.
         */
        Object get() {

            // A cached failure is rethrown each time as the same error object.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         *
         * @param mh bootstrap method handle
         * @param arguments additional (bootstrap method specific) arguments
         * @return a call site instance
         */
        static Object site(MethodHandle mh, Object... arguments) {

            try {
                // Invokes the bootstrap handle with lookup, name, type and extra string as the
                // arguments.
                Object cs = mh.invokeWithArguments(
                        arguments);
                // Whatever the bootstrap returns must be a CallSite, otherwise a
                // ClassCastException is raised and then wrapped below.
                if (!CallSite.class.isInstance(cs))
                    throw new ClassCastException();
                // arguments[2] is the requested MethodType; the target must have exactly that
                // type, or the exact invocations in the site$ methods would not match.
                if (!((CallSite) cs).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return cs;

            } catch (Error t) {
                // Errors, including BootstrapMethodError from Ql and the LinkageErrors that
                // callers cache, pass through unchanged.
                throw t;
            } catch (Throwable th) {
                // Any other throwable, such as the ClassCastException or WrongMethodTypeException
                // above, is wrapped so that the callers' LinkageError catch clauses see it.
                throw new BootstrapMethodError(
                        th
                );
            }
        }

        /**
         *
         * @param mh bootstrap method handle
         * @param arguments additional (bootstrap method specific) arguments
         * @return a boxed constant value instance
         */
        static Object constant(MethodHandle mh, Object... arguments) {

            try {
                if (mh.type().parameterCount() < 2 || mh.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(mh.invokeWithArguments(arguments));
            } catch (Error t) {
                throw t;
            } catch (Throwable th) {
                throw new BootstrapMethodError(
                        th
                );
            }
        }

        /**
         * Converts a reflection exception to a matching linkage exception.
         *
         * @param ex reflection exception
         * @return corresponding linkage exception
         */
        static LinkageError failure(ReflectiveOperationException ex) {

            // A cause that is already a LinkageError is returned as it is, without a new wrapper.
            if (ex.getCause() instanceof LinkageError)
                return (LinkageError) ex.getCause();
            // IncompatibleClassChangeError is the default; the checks below replace it by the
            // error type matching the reflective exception, and the last match wins.
            LinkageError leb = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException)
                leb = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException)
                leb = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException)
                leb = new NoSuchFieldError(ex.getMessage());
            // The cause is the original cause if there is one, otherwise the reflective exception
            // itself, so the trace is kept.
            leb.initCause(ex.getCause() == null ? ex : ex.getCause());
            return leb;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {

            // The unchecked cast to T lets a checked throwable leave a method without declaring
            // it; nothing is wrapped, and the method never returns normally.
            throw (T) t;
        }
    }


}
