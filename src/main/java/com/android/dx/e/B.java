/*
 * Drives a fixed sequence of processing passes over one method and returns the processed method.
 * Each public entry point first stores a flag and a rules object in static fields. It then builds
 * a block from the input, runs the passes named in an EnumSet of C in a set order, and, for the
 * main entry point, converts the block back. When an int taken from that converted result is above
 * the limit read from the rules, the method is rebuilt from the original input and run once more
 * with C.d_2 added. Almost every operation goes through a private site method, which links a call
 * site on first use with the Bk bootstrap and caches that outcome, success or LinkageError, in one
 * slot of Linkage$.cells.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Runs selected passes over a method. If the result exceeds the limit
 * given by the current rules, the method is rebuilt and run again with
 * {@link C#d_2} added to the passes.
 */
public class B {
    /** flag passed to the most recent entry point */
    private static boolean a = true;

    /** rules passed to the most recent entry point */
    private static com.android.dx.d.b.I b_3;

    /**
     * @return flag passed to the most recent entry point
     */
    public static boolean a() {
        return a;
    }

    /**
     * @return rules passed to the most recent entry point
     */
    public static com.android.dx.d.b.I b() {
        return b_3;
    }

    /**
     * Runs the passes obtained from {@link C} over the specified method.
     *
     * @param method input method
     * @param paramsWidth parameter width
     * @param isStatic whether the method is static
     * @param strict flag stored for {@link #a()}
     * @param rewriteRules rules stored for {@link #b()}
     * @return processed method
     */
    public static com.android.dx.d.b.C a(com.android.dx.d.b.C method, int paramsWidth,
            boolean isStatic, boolean strict, com.android.dx.d.b.I rewriteRules) {
        // The default pass set is whatever call site 0 returns when given the enum class; all the
        // real work, including the limit check and retry, then happens in the overload below.
        EnumSet<C> passes
            = site$0(C.class);

        return a(method, paramsWidth, isStatic,
                strict, rewriteRules,
                passes);
    }

    /**
     * Runs the selected passes over the specified method.
     *
     * @param method input method
     * @param paramsWidth parameter width
     * @param isStatic whether the method is static
     * @param strict flag stored for {@link #a()}
     * @param rewriteRules rules stored for {@link #b()}
     * @param passes selected passes
     * @return processed method
     */
    public static com.android.dx.d.b.C a(com.android.dx.d.b.C method,
                                         int paramsWidth,
                                         boolean isStatic, boolean strict,
                                         com.android.dx.d.b.I rewriteRules,
                                         EnumSet<C> passes) {
        // Both values are stored before the block is built, so any code reached from the passes
        // that reads a() or b() during this call sees this call's values.
        a = strict;
        b_3 = rewriteRules;

        // The block is built from the method, its parameter width and its static flag; the retry
        // path builds again from the same three arguments rather than reusing this block.
        Q block = site$1(method, paramsWidth, isStatic);
        
        // The pass runner returns nothing and works on block itself, so the conversion below sees
        // every change the passes made.
        a(block, passes);

        // Converts with flag false; the retry converts through a separate call site with flag
        // true, the only visible difference between the two conversions.
        com.android.dx.d.b.C result = site$2(block, false);

        // An int taken from the result through two chained call sites is compared with the limit
        // from the rules, and equality counts as within it. With a limit of 16, a value of 16
        // returns the result at once, while 17 takes the retry.
        if (site$3(site$4(result)) <= b_3.a()) {
            return result;
        } else {
            // result exceeds the limit: rebuild and run again with C.d_2 added
            return a(method, paramsWidth, isStatic, passes);
        }
    }

    /**
     * Rebuilds the block from the original input and runs the caller's pass set plus C.d_2 over
     * it. It leaves the static flag and rules as the caller set them and converts with flag true.
     */
    private static com.android.dx.d.b.C a(com.android.dx.d.b.C method, int paramsWidth,
            boolean isStatic, EnumSet<C> passes) {

        Q block = site$5(method, paramsWidth, isStatic);

        // Call site 7 yields a set from passes; C.d_2 is then added to that set, and the add's
        // boolean result is ignored, so a set that already held d_2 runs the same way.
        EnumSet<C> spillPasses
                = site$6(passes);
        site$7(spillPasses, C.d_2);

        a(block, spillPasses);

        // This second conversion passes true where the first attempt passed false.
        return site$8(block, true);
    }

    /**
     * Applies passes in a fixed order whatever the set's order: a, b, c, e, d_2, then a fallback
     * step only when none of b, c, e or d_2 ran, and site$24 on every path. Example: {a, c} runs
     * site$10, site$15, site$16 and site$24; {a} alone runs site$10, site$23 and site$24; an empty
     * set runs site$23 and site$24.
     */
    private static void a(Q block,
                          EnumSet<C> passes) {

        // stays true unless one of the passes b, c, e or d_2 runs
        boolean noOptimize = true;

        // Pass a does not clear noOptimize, so a set holding only a still gets the fallback step
        // after it.
        if (site$9(passes, C.a)) {
            site$10(block);
        }
        
        // Each membership test goes through its own call site, with the set as receiver and the
        // enum constant as argument, so the tests link and cache independently.
        if (site$11(passes, C.b)) {
            site$12(block);
            site$13(block);
            noOptimize = false;
        }

        // Runs after pass b's two steps when both are selected, so it works on the block as b left
        // it.
        if (site$14(passes, C.c)) {
            site$15(block);
            site$16(block);
            noOptimize = false;
        }

        site$17(passes, C.e);

        // Pass e's two steps come after a, b and c and before d_2, whatever order the set lists
        // them in.
        if (site$18(passes, C.e)) {
            site$19(block);
            site$20(block);
            noOptimize = false;
        }

        // d_2 is the pass the retry path always adds, and it runs after every other selected pass;
        // the static call into b happens before site$22 on the same block.
        if (site$21(passes, C.d_2)) {
            b.a(block);
            site$22(block);
            noOptimize = false;
        }

        // Reached only when the set held none of b, c, e or d_2, for example an empty set or a set
        // with just a.
        if (noOptimize) {
            site$23(block);
        }

        // Runs last on every path, after the fallback if it ran.
        site$24(block);
    }

    /**
     * Stores the flag and rules and builds the intermediate form of the
     * method without running any passes.
     *
     * @param method input method
     * @param paramWidth parameter width
     * @param isStatic whether the method is static
     * @param strict flag stored for {@link #a()}
     * @param rewriteRules rules stored for {@link #b()}
     * @return intermediate form
     */
    public static Q b(com.android.dx.d.b.C method, int paramWidth,
                      boolean isStatic, boolean strict,
                      com.android.dx.d.b.I rewriteRules) {
        a = strict;
        b_3 = rewriteRules;
        // Builds through call site 26 and returns the block unconverted. b, c and d differ only in
        // which call site builds the block (26, 27 or 28), and none of them runs passes or checks
        // the limit.
        return site$25(method, paramWidth, isStatic);
    }

    /**
     * Stores the flag and rules and builds the intermediate form of the
     * method without running any passes.
     *
     * @param method input method
     * @param paramWidth parameter width
     * @param isStatic whether the method is static
     * @param strict flag stored for {@link #a()}
     * @param rewriteRules rules stored for {@link #b()}
     * @return intermediate form
     */
    public static Q c(com.android.dx.d.b.C method, int paramWidth,
                      boolean isStatic, boolean strict,
                      com.android.dx.d.b.I rewriteRules) {
        a = strict;
        b_3 = rewriteRules;
        // Built through call site 27; no passes run and the block is returned as built.
        return site$26(method, paramWidth, isStatic);
    }

    /**
     * Stores the flag and rules and builds the intermediate form of the
     * method without running any passes.
     *
     * @param method input method
     * @param paramWidth parameter width
     * @param isStatic whether the method is static
     * @param strict flag stored for {@link #a()}
     * @param rewriteRules rules stored for {@link #b()}
     * @return intermediate form
     */
    public static Q d(com.android.dx.d.b.C method, int paramWidth,
                      boolean isStatic, boolean strict,
                      com.android.dx.d.b.I rewriteRules) {
        a = strict;
        b_3 = rewriteRules;
        // Built through call site 28; like b and c it only stores the two values and builds.
        return site$27(method, paramWidth, isStatic);
    }

    /**
     * Stores the flag and rules, builds the intermediate form of the
     * method and runs one processing step over it.
     *
     * @param method input method
     * @param paramWidth parameter width
     * @param isStatic whether the method is static
     * @param strict flag stored for {@link #a()}
     * @param rewriteRules rules stored for {@link #b()}
     * @return intermediate form
     */
    public static Q e(com.android.dx.d.b.C method, int paramWidth,
                      boolean isStatic, boolean strict,
                      com.android.dx.d.b.I rewriteRules) {
        a = strict;
        b_3 = rewriteRules;
        // Built through call site 29, a cell distinct from those used by b, c and d.
        Q block 
                = site$28(method, paramWidth, isStatic);
        // site$29 is the one extra step over b, c and d; the block is returned after it without
        // being converted back to a method.
        site$29(block);

        return block;
    }

    /**
     * Stores the flag and rules, builds the intermediate form of the
     * method and runs the selected passes over it.
     *
     * @param method input method
     * @param paramWidth parameter width
     * @param isStatic whether the method is static
     * @param strict flag stored for {@link #a()}
     * @param rewriteRules rules stored for {@link #b()}
     * @param passes selected passes
     * @return intermediate form
     */
    public static Q b(com.android.dx.d.b.C method, int paramWidth,
                      boolean isStatic, boolean strict,
                      com.android.dx.d.b.I rewriteRules,
                      EnumSet<C> passes) {
        a = strict;
        b_3 = rewriteRules;
        // Built through call site 31; the main entry point builds through call site 2, so the two
        // link separately.
        Q block
                = site$30(method, paramWidth, isStatic);

        // Same fixed pass order as the main entry point, but there is no conversion back and no
        // limit check here, so no retry with C.d_2 ever happens on this path.
        a(block, passes);

        // site$31 runs after all passes; its returned value is not kept, and the block itself is
        // what the caller gets.
        site$31(block);

        return block;
    }

    // Bootstrap for the dynamic call sites: decodes the payload with a
    // key-derived stream and resolves the method handle it describes.
    private static Object Bk(MethodHandles.Lookup lookup, String key, MethodType type, String payload) {
        int unusedCount = 0;
        Object unusedResult = null;
        // state becomes 2 at the top of the try, so the loop body runs at most once. An
        // exception's continue rechecks state, leaves the loop and reaches the
        // BootstrapMethodError at the end.
        int state = 0;
        Exception failure = null;

        while(state == 0) {
            MethodHandle handle;
            try {
                state = 2;

                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] seeds = new int[4];
                char[] keyChars = key.toCharArray();
                // The first eight key chars are packed in pairs into four ints, with the odd-index
                // char in the high 16 bits. Chars with values 1 and 2 at indices 0 and 1 give (2
                // << 16) | 1 = 131073. A key shorter than eight chars throws here, inside the try.
                seeds[0] = keyChars[1] << 16 | keyChars[0];
                seeds[1] = keyChars[3] << 16 | keyChars[2];
                seeds[2] = keyChars[5] << 16 | keyChars[4];
                seeds[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars = payload.toCharArray();
                int length = chars.length;

                // Works in place on a copy of the payload's chars. The four mix words are never
                // reset, so each eight-char block continues from the state the previous block
                // left, and int overflow in the sums wraps silently.
                for(int pos = 0; pos < length; ++pos) {
                    // Before the first char of each eight-char block, 48 more rounds update all
                    // four words. Round r adds seeds[r % 4] + r, so round 5 adds seeds[1] + 5; the
                    // shifts are arithmetic, so negative words keep their sign bits.
                    if(pos % 8 == 0) {
                        for(int round = 0; round <= 47; ++round) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (seeds[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (seeds[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (seeds[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (seeds[round % 4] + round);
                        }
                    }

                    // Positions 0 and 4 take the high half of mixA and 2 and 6 the high half of
                    // mixC, while 1, 5 and 3, 7 take the low halves of mixB and mixD, which the
                    // char cast keeps. XOR with the same stream is its own inverse, so this
                    // routine both encodes and decodes.
                    switch(pos % 8) {
                        case 0:
                            chars[pos] = (char)(chars[pos] ^ mixA >> 16);
                            break;
                        case 1:
                            chars[pos] = (char)(chars[pos] ^ mixB);
                            break;
                        case 2:
                            chars[pos] = (char)(chars[pos] ^ mixC >> 16);
                            break;
                        case 3:
                            chars[pos] = (char)(chars[pos] ^ mixD);
                            break;
                        case 4:
                            chars[pos] = (char)(chars[pos] ^ mixA >> 16);
                            break;
                        case 5:
                            chars[pos] = (char)(chars[pos] ^ mixB);
                            break;
                        case 6:
                            chars[pos] = (char)(chars[pos] ^ mixC >> 16);
                            break;
                        case 7:
                            chars[pos] = (char)(chars[pos] ^ mixD);
                            break;
                            // Never reached, since pos is never negative and pos % 8 is always 0
                            // to 7.
                            default:
                              break;
                    }
                }

                // Decoded layout: chars[0] chooses the lookup kind, chars[1] is the owner name
                // length L, the owner name fills 2 to L+1, chars[L+2] is the member name length N,
                // the name fills L+3 to L+N+2, and the descriptor runs from L+N+3 to the end. With
                // L = 5 and N = 3 the name sits at 8 to 10 and the descriptor starts at 11.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // Only the value 184 chooses a static lookup; every other value falls through to
                // findVirtual, whose handle takes the receiver as its first parameter.
                switch(chars[0]) {
                    // invokestatic
                    case 184:
                        // The descriptor's types are resolved with B's class loader, so they must
                        // be visible from it, and the lookup's access rules decide whether the
                        // member may be found.
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), B.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), B.class.getClassLoader()));
                        break;
                }

                // asType adapts the found handle to the exact type the site was requested with;
                // Linkage$.site later insists on that equality because the callers use
                // invokeExact.
                handle = found.asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            // A ConstantCallSite's target can never change, so caching the site once in a cell
            // gives every later call the same handle.
            return new ConstantCallSite(handle);
        }

        throw new BootstrapMethodError();
    }

    /**
     * Each site method follows one pattern: read its own cell and, on first use, link a call site
     * and cache the outcome. A failed link caches the LinkageError, so every later call rethrows
     * that same error instead of trying again.
     */
    private static EnumSet site$0(Object argument) {
        Linkage$ linked = Linkage$.cells.get(0);
        if(linked == null) {
            try {
                // Two threads may both reach this point; keep lets only the first outcome into the
                // cell and returns that one to both, so they always invoke the same site.
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError error) {
                // Only LinkageErrors are cached; any other Error from linking propagates and
                // leaves the cell empty, so a later call tries again.
                linked = Linkage$.keep(0, null, error);
            }
        }

        try {
            // invokeExact needs the exact static type: the Object argument and the EnumSet cast
            // match type$1, otherwise the call throws WrongMethodTypeException.
            return (EnumSet)((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, unchanged and without
            // wrapping it.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Resolves the bootstrap handle with type$0's shape, which matches Bk's parameter list. A
     * reflective failure is turned into a LinkageError, so it is cached and rethrown like any
     * other linking failure.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if(linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(B.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }

        return (MethodHandle)linked.get();
    }

    /**
     * (Lookup, String, MethodType, String) returning Object, the exact parameter list Bk declares.
     */
    private static MethodType type$0() {
        Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Shared by site$0 and site$6: one Object argument returning an EnumSet.
     */
    private static MethodType type$1() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(EnumSet.class, parameters);
    }

    /**
     * Object, int and boolean match type$2 exactly. site$5, site$25 to site$28 and site$30 share
     * this shape, but each has its own cell and so links its own call site.
     */
    private static Q site$1(Object source, int width, boolean flag) {
        Linkage$ linked = Linkage$.cells.get(2);
        if(linked == null) {
            try {
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }

        try {
            return (Q)((CallSite) linked.get()).getTarget().invokeExact(source, width, flag);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The int and boolean are primitive types here, so callers pass them unboxed to invokeExact.
     */
    private static MethodType type$2() {
        Class[] parameters = new Class[]{Object.class, Integer.TYPE, Boolean.TYPE};
        return MethodType.methodType(Q.class, parameters);
    }

    /**
     * Shares type$3 with site$8; only the cell differs, so the two conversions can link to
     * different targets.
     */
    private static com.android.dx.d.b.C site$2(Object receiver, boolean flag) {
        Linkage$ linked = Linkage$.cells.get(3);
        if(linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }

        try {
            return (com.android.dx.d.b.C)((CallSite) linked.get()).getTarget().invokeExact(receiver, flag);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class[] parameters = new Class[]{Object.class, Boolean.TYPE};
        return MethodType.methodType(com.android.dx.d.b.C.class, parameters);
    }

    /**
     * The (int) cast makes the expected return type a primitive int, matching type$4; casting to
     * Integer instead would fail the exact call.
     */
    private static int site$3(Object argument) {
        Linkage$ linked = Linkage$.cells.get(4);
        if(linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }

        try {
            return (int)((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Its result is fed straight into site$3 at the limit check, and nothing else in the shown
     * code calls it.
     */
    private static com.android.dx.d.b.d site$4(Object argument) {
        Linkage$ linked = Linkage$.cells.get(5);
        if(linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }

        try {
            return (com.android.dx.d.b.d)((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(com.android.dx.d.b.d.class, parameters);
    }

    /**
     * Used only by the retry path, so this cell is linked only when some method goes over the
     * limit.
     */
    private static Q site$5(Object source, int width, boolean flag) {
        Linkage$ linked = Linkage$.cells.get(6);
        if(linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }

        try {
            return (Q)((CallSite) linked.get()).getTarget().invokeExact(source, width, flag);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Same shape as site$0 with its own cell; called only on the retry path, with the caller's
     * pass set.
     */
    private static EnumSet site$6(Object argument) {
        Linkage$ linked = Linkage$.cells.get(7);
        if(linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }

        try {
            return (EnumSet)((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Returns the target's boolean; its only caller ignores the value.
     */
    private static boolean site$7(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(8);
        if(linked == null) {
            try {
                linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }

        try {
            return (boolean)((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Two Object arguments returning boolean, the shape used by every membership test and by the
     * add on the retry path.
     */
    private static MethodType type$6() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static com.android.dx.d.b.C site$8(Object receiver, boolean flag) {
        Linkage$ linked = Linkage$.cells.get(9);
        if(linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }

        try {
            return (com.android.dx.d.b.C)((CallSite) linked.get()).getTarget().invokeExact(receiver, flag);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$9(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(10);
        if(linked == null) {
            try {
                linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }

        try {
            return (boolean)((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * With no cast in front, invokeExact expects a void return, which matches type$7.
     */
    private static void site$10(Object argument) {
        Linkage$ linked = Linkage$.cells.get(11);
        if(linked == null) {
            try {
                linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One Object argument returning void, the shape of every single pass step.
     */
    private static MethodType type$7() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static boolean site$11(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(12);
        if(linked == null) {
            try {
                linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }

        try {
            return (boolean)((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$12(Object argument) {
        Linkage$ linked = Linkage$.cells.get(13);
        if(linked == null) {
            try {
                linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$13(Object argument) {
        Linkage$ linked = Linkage$.cells.get(14);
        if(linked == null) {
            try {
                linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$14(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(15);
        if(linked == null) {
            try {
                linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }

        try {
            return (boolean)((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$15(Object argument) {
        Linkage$ linked = Linkage$.cells.get(16);
        if(linked == null) {
            try {
                linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$16(Object argument) {
        Linkage$ linked = Linkage$.cells.get(17);
        if(linked == null) {
            try {
                linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$17(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(18);
        if(linked == null) {
            try {
                linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }

        try {
            return (boolean)((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$18(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(19);
        if(linked == null) {
            try {
                linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }

        try {
            return (boolean)((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Used by pass e together with site$20; every step has its own cell even when steps share a
     * type.
     */
    private static void site$19(Object argument) {
        Linkage$ linked = Linkage$.cells.get(20);
        if(linked == null) {
            try {
                linked = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$20(Object argument) {
        Linkage$ linked = Linkage$.cells.get(21);
        if(linked == null) {
            try {
                linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$21(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(22);
        if(linked == null) {
            try {
                linked = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }

        try {
            return (boolean)((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$22(Object argument) {
        Linkage$ linked = Linkage$.cells.get(23);
        if(linked == null) {
            try {
                linked = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Links the fallback step, which runs only when none of b, c, e or d_2 was selected.
     */
    private static void site$23(Object argument) {
        Linkage$ linked = Linkage$.cells.get(24);
        if(linked == null) {
            try {
                linked = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The final step of every pass run, linked on the first run whatever the set held.
     */
    private static void site$24(Object argument) {
        Linkage$ linked = Linkage$.cells.get(25);
        if(linked == null) {
            try {
                linked = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Q site$25(Object source, int width, boolean flag) {
        Linkage$ linked = Linkage$.cells.get(26);
        if(linked == null) {
            try {
                linked = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }

        try {
            return (Q)((CallSite) linked.get()).getTarget().invokeExact(source, width, flag);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Q site$26(Object source, int width, boolean flag) {
        Linkage$ linked = Linkage$.cells.get(27);
        if(linked == null) {
            try {
                linked = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }

        try {
            return (Q)((CallSite) linked.get()).getTarget().invokeExact(source, width, flag);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Q site$27(Object source, int width, boolean flag) {
        Linkage$ linked = Linkage$.cells.get(28);
        if(linked == null) {
            try {
                linked = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }

        try {
            return (Q)((CallSite) linked.get()).getTarget().invokeExact(source, width, flag);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Q site$28(Object source, int width, boolean flag) {
        Linkage$ linked = Linkage$.cells.get(29);
        if(linked == null) {
            try {
                linked = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }

        try {
            return (Q)((CallSite) linked.get()).getTarget().invokeExact(source, width, flag);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Reached only from e, so this cell stays empty until e is first called.
     */
    private static void site$29(Object argument) {
        Linkage$ linked = Linkage$.cells.get(30);
        if(linked == null) {
            try {
                linked = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Q site$30(Object source, int width, boolean flag) {
        Linkage$ linked = Linkage$.cells.get(31);
        if(linked == null) {
            try {
                linked = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }

        try {
            return (Q)((CallSite) linked.get()).getTarget().invokeExact(source, width, flag);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Returns an object that its only caller drops; the (com.android.dx.e.a.j) cast is needed
     * anyway so that invokeExact's expected type matches type$8.
     */
    private static com.android.dx.e.a.j site$31(Object argument) {
        Linkage$ linked = Linkage$.cells.get(32);
        if(linked == null) {
            try {
                linked = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }

        try {
            return (com.android.dx.e.a.j)((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(com.android.dx.e.a.j.class, parameters);
    }

    /**
     * One immutable record per cell, holding either a linked value or the LinkageError from trying
     * to link it; get() turns a stored error back into a throw.
     */
    private static final class Linkage$ {
        /**
         * 33 slots: slot 0 and slots 2 to 32 belong to site$0 to site$31 in order, and slot 1
         * holds the bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(33);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only installs into an empty slot, so the first writer wins. Reading the
         * slot back returns the winner's record even when this call's record was discarded.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the same cached error object on every call, so repeated failures keep one error
         * and its stack trace.
         */
        Object get() {
            if(this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Calls the bootstrap with (lookup, name, type, payload), so arguments[2] is the requested
         * MethodType. A site whose target type differs is rejected here, since the callers'
         * invokeExact would otherwise fail on every call.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if(!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }

                if(!((CallSite)made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }

                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                // Checked exceptions and runtime exceptions are wrapped in BootstrapMethodError,
                // which is itself a LinkageError and so is cached by the callers.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup and which has at least two
         * parameters. Passing the result through an identity handle for the class in arguments[2]
         * with invoke converts it to that class, so a value of the wrong type throws.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective failure to the matching linkage error. A LinkageError cause is
         * returned as it is; otherwise IllegalAccess, NoSuchMethod and NoSuchField become their
         * Error forms, and anything else becomes IncompatibleClassChangeError. A
         * NoSuchMethodException without a cause becomes a NoSuchMethodError whose cause is that
         * exception.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if(thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
            }

            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if(thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }

            // These exception types are unrelated, so at most one of these independent checks
            // matches and the later checks never replace an earlier one.
            if(thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }

            error.initCause(thrown.getCause() == null?thrown:thrown.getCause());
            return error;
        }

        /**
         * The cast to T is erased, so any Throwable, checked or not, leaves unchanged without
         * being declared. The RuntimeException return type lets callers write throw pass(...),
         * although the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T)thrown;
        }
    }
}
