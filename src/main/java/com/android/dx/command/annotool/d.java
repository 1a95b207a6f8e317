/*
 * Parses an argument array into the fields of d: one required string option stored in a, two
 * options whose values are split into tokens and collected as ElementType and f constants in b_3
 * and c, and the remaining arguments copied into d. Every string, set and array operation in a()
 * goes through a private site$ helper. On first use each helper builds a call site from the
 * bootstrap handle that handle$0 looks up, and caches in its own slot of Linkage$.cells either the
 * resulting CallSite or the LinkageError raised while building it. oe has that bootstrap's shape:
 * it turns a string constant into an owner class, method name and descriptor, looks the method up,
 * and returns a ConstantCallSite adapted to the requested type. Parsing problems are reported by
 * throwing e.
 */
package com.android.dx.command.annotool;

import java.lang.annotation.ElementType;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.EnumSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Parses the command line arguments into the options.
 */
class d {
    /**
     * Set at most once per parse: a second occurrence of the option that fills it throws e, and
     * a() throws e at the end if it is still null.
     */
    String a;
    /**
     * The initializer runs site$0, so constructing the first instance links call-site cell 0; the
     * set is filled by the second option branch of a().
     */
    EnumSet<ElementType> b_3 = site$0(ElementType.class);
    /**
     * Collects f constants from the third option branch; at the end of a(), site$22 is given f.a
     * and this set when site$21 reports true for it.
     */
    EnumSet<f> c = site$1(f.class);
    /**
     * Receives every argument from the first non-option one to the end; stays null when all
     * arguments are options.
     */
    String[] d;

    /**
     * Walks the arguments left to right, handling options until the first argument that passes
     * none of the three option tests. It then copies that argument and all after it into d and
     * stops. After the loop it checks that a was set, applies defaults to c and b_3, and runs a
     * final check on a set derived from b_3; each failure throws e. Link failures and target
     * exceptions propagate as rethrown by Linkage$.pass, not as e.
     */
    void a(String[] arguments) throws e {
        for (int i = 0; i < arguments.length; i++) {
            String argument = arguments[i];
            // The three tests run in this order, so an argument accepted by site$2 is never tried
            // against site$6 or site$13.
            if (site$2(argument, Main$b.h(""))) {
                // The value starts one character past the index site$4 returns; it is computed
                // before the duplicate check below.
                String value = site$3(argument, site$4(argument, 61) + 1);
                // A repeat is rejected instead of overwriting a, so calling a() a second time on
                // the same object also fails on this option.
                if (a != null) {
                    throw new e(Main$b.h(""));
                }
                a = site$5(value, '.', '/');
            } else if (site$6(argument, Main$b.h(""))) {
                String value = site$7(argument, site$8(argument, 61) + 1);
                try {
                    // Each token from site$9 is converted by site$12, given the fixed Locale.ROOT
                    // rather than the default locale, then by site$11, and added to b_3 in token
                    // order.
                    for (String str : site$9(value, Main$b.h(""))) {
                        ElementType type = site$11(site$12(str, Locale.ROOT));
                        site$10(b_3, type);
                    }
                } catch (IllegalArgumentException invalid) {
                    // Linkage$.pass rethrows a target's exception unchanged, so an
                    // IllegalArgumentException from any token step reaches this catch; it is
                    // replaced by e without the original as cause.
                    throw new e(Main$b.h(""));
                }
            } else {
                // An argument failing all three tests ends option parsing, even if later arguments
                // would match an option.
                if (!site$13(argument, Main$b.h(""))) {
                    // the remaining arguments are the paths to process
                    d = new String[arguments.length - i];
                    // Copies d.length entries from index i; example: with five arguments and i =
                    // 2, d gets length 3 and holds arguments 2, 3 and 4.
                    site$14(arguments, i, d, 0, d.length);
                    // Without the break, the copied paths would be processed again as options on
                    // later iterations.
                    break;
                }
                String value = site$15(argument, site$16(argument, 61) + 1);
                try {
                    for (String str : site$17(value, Main$b.h(""))) {
                        // Tokens become f constants through site$20, again given Locale.ROOT, and
                        // site$19, and are collected into c.
                        f kind = site$19(site$20(str, Locale.ROOT));
                        site$18(c, kind);
                    }
                } catch (IllegalArgumentException invalid) {
                    throw new e(Main$b.h(""));
                }
            }
        }
        // Checked after the loop, so the required option may appear anywhere before the first
        // non-option argument.
        if (a == null) {
            throw new e(Main$b.h(""));
        }

        // Runs only once all arguments are read, so the decision uses c as finally built.
        if (site$21(c)) {
            site$22(c, f.a);
        }
        // Same post-loop step for b_3, with ElementType.TYPE passed to site$24.
        if (site$23(b_3)) {
            site$24(b_3, ElementType.TYPE);
        }
        // The final check works on the set site$25 returns for b_3; TYPE and PACKAGE are passed
        // with it to site$26 and site$27 before site$28 decides whether e is thrown.
        EnumSet<ElementType> types = site$25(b_3);
        site$26(types, ElementType.TYPE);
        site$27(types, ElementType.PACKAGE);
        if (!site$28(types)) {
            throw new e(Main$b.h(""));
        }
    }

    /**
     * Bootstrap of shape (Lookup, String, MethodType, String) to Object. The first eight chars of
     * name form a four-int key, the constant is XOR-ed in place with a keystream derived from that
     * key, and the result is read as a tag, an owner class name, a method name and a descriptor.
     * The found member, adapted to type, becomes the fixed target of the returned
     * ConstantCallSite.
     */
    private static Object oe(MethodHandles.Lookup lookup, String name, MethodType type, String constant) {
        Throwable throwable = null;
        // The body runs once: attempted is set before any work, so a caught exception leads to
        // continue, the loop condition fails, and a BootstrapMethodError is thrown without the
        // stored throwable attached to it.
        boolean attempted = false;
        while (!attempted) {
            MethodHandle handle;
            try {
                attempted = true;
                // The four accumulators are never reset, so each 8-char block uses state mixed
                // further from the previous block's.
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                int[] key = new int[4];
                char[] chars = name.toCharArray();
                // Each key int packs two chars, the higher-index one in the top 16 bits; a name
                // shorter than eight chars throws ArrayIndexOutOfBoundsException, which ends in
                // BootstrapMethodError.
                key[0] = (chars[1] << 16) | chars[0];
                key[1] = (chars[3] << 16) | chars[2];
                key[2] = (chars[5] << 16) | chars[4];
                key[3] = (chars[7] << 16) | chars[6];
                // toCharArray returns a new array, so the in-place XOR leaves constant itself
                // untouched.
                char[] decoded = constant.toCharArray();
                int length = decoded.length;
                int pos = 0;
                while (pos < length) {
                    // Fresh accumulator values are mixed at positions 0, 8, 16 and so on, once per
                    // block of eight chars.
                    if (pos % 8 == 0) {
                        // 48 rounds each add key[round % 4] + round, so each key int is used 12
                        // times per block; int arithmetic wraps on overflow.
                        for (int round = 0; round <= 47; round++) {
                            second += first + ((first << 6) ^ (first >> 8)) + (key[round % 4] + round);
                            first += second + ((second << 6) ^ (second >> 8)) + (key[round % 4] + round);
                            fourth += third + ((third << 6) ^ (third >> 8)) + (key[round % 4] + round);
                            third += fourth + ((fourth << 6) ^ (fourth >> 8)) + (key[round % 4] + round);
                        }
                    }
                    // Slots 0 and 4 of a block use the high half of first, 1 and 5 the low 16 bits
                    // of second, 2 and 6 the high half of third, 3 and 7 the low 16 bits of
                    // fourth; the char cast keeps the low 16 bits of the XOR. Example: pos 9 is
                    // slot 1, so that char is XOR-ed with the low half of second.
                    switch (pos % 8) {
                        case 0:
                            decoded[pos] = (char) (decoded[pos] ^ (first >> 16));
                            break;
                        case 1:
                            decoded[pos] = (char) (decoded[pos] ^ second);
                            break;
                        case 2:
                            decoded[pos] = (char) (decoded[pos] ^ (third >> 16));
                            break;
                        case 3:
                            decoded[pos] = (char) (decoded[pos] ^ fourth);
                            break;
                        case 4:
                            decoded[pos] = (char) (decoded[pos] ^ (first >> 16));
                            break;
                        case 5:
                            decoded[pos] = (char) (decoded[pos] ^ second);
                            break;
                        case 6:
                            decoded[pos] = (char) (decoded[pos] ^ (third >> 16));
                            break;
                        case 7:
                            decoded[pos] = (char) (decoded[pos] ^ fourth);
                            break;
                        // pos is never negative, so pos % 8 is 0 to 7 and this case is never
                        // taken.
                        default:
                            break;
                    }
                    pos++;
                }
                // Decoded layout: decoded[0] is a tag, decoded[1] the length of the owner name
                // starting at index 2, the char after that name the length of the method name that
                // follows, and the rest the descriptor. Example: decoded[1] = 5 and decoded[7] = 3
                // give owner chars 2 to 6, name chars 8 to 10, and the descriptor from index 11 to
                // the end.
                Class owner = Class.forName(new String(decoded, 2, decoded[1]));
                MethodHandle found;
                // The tag in the first case selects a static lookup; every other tag selects a
                // virtual one.
                switch (decoded[0]) {
                    case '\u00b8':
                        // The descriptor is resolved with d's class loader, so the classes it
                        // names must be visible from that loader.
                        found = lookup.findStatic(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]), MethodType.fromMethodDescriptorString(new String(decoded, (decoded[1] + decoded[decoded[1] + 2]) + 3, (decoded.length - (decoded[1] + decoded[decoded[1] + 2])) - 3), d.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]), MethodType.fromMethodDescriptorString(new String(decoded, (decoded[1] + decoded[decoded[1] + 2]) + 3, (decoded.length - (decoded[1] + decoded[decoded[1] + 2])) - 3), d.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the call-site type; if no conversion exists it
                // throws, which also ends in BootstrapMethodError.
                handle = found.asType(type);
            } catch (Exception failure) {
                throwable = failure;
                continue;
            }
            // A ConstantCallSite never changes its target, so each site is linked exactly once.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Resolves its CallSite once and caches it, or the LinkageError raised while creating it, in
     * cell 0, then calls the target with invokeExact. Linkage$.site checked that the target type
     * equals type$1(), which is why the argument is declared Object and the result is cast to
     * EnumSet exactly as that type states.
     */
    private static EnumSet site$0(Object value) {
        Linkage$ linkage;
        // A null cell means not linked yet; two threads may both link, but keep stores only the
        // first result, so both use the same entry.
        Linkage$ cached = Linkage$.cells.get(0);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError error) {
                // A failed link is cached too, so every later call rethrows the same error instead
                // of retrying.
                linkage = Linkage$.keep(0, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (EnumSet) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            // pass never returns; the throw only satisfies the compiler, and checked throwables
            // escape undeclared.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Looks up the bootstrap handle, a static method of d with type type$0(), once and caches it
     * in cell 1; every site$ helper starts from it. A ReflectiveOperationException is turned into
     * a matching LinkageError by Linkage$.failure so it is cached and rethrown like any other link
     * failure.
     */
    private static MethodHandle handle$0() {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(1);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(1, MethodHandles.lookup().findStatic(d.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage$.keep(1, null, error);
            }
        } else {
            linkage = cached;
        }
        // Throws the cached LinkageError if the lookup failed; the calling site$ helper catches it
        // and caches it in its own cell as well.
        return (MethodHandle) linkage.get();
    }

    /**
     * Matches the four arguments each helper passes to Linkage$.site (lookup, name, call-site
     * type, one string constant), which is also oe's signature.
     */
    private static MethodType type$0() {
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    /**
     * Shared by site$0, site$1 and site$25, each of which still has its own cell and call site.
     */
    private static MethodType type$1() {
        return MethodType.methodType(EnumSet.class, new Class[]{Object.class});
    }

    /**
     * Same linking and caching as site$0 but in cell 2.
     */
    private static EnumSet site$1(Object value) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(2);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(2, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (EnumSet) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Two-value boolean site in cell 3; type$2 is shared by site$2, site$6, site$10, site$13,
     * site$18, site$22, site$24, site$26 and site$27, each with its own cell.
     */
    private static boolean site$2(Object value, Object argument) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(3);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(3, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        return MethodType.methodType(Boolean.TYPE, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 4; a() passes it the index from site$4 plus one. type$3 is shared with site$7 and
     * site$15.
     */
    private static String site$3(Object value, int start) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(4);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(4, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value, start);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(String.class, new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 5; the second parameter is int, not char, because type$4 lists Integer.TYPE and
     * invokeExact needs an exact match.
     */
    private static int site$4(Object value, int ch) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(5);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(5, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value, ch);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 6; both char parameters match the Character.TYPE entries of type$5 exactly, as
     * invokeExact requires.
     */
    private static String site$5(Object value, char from, char to) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(6);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(6, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value, from, to);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(String.class, new Class[]{Object.class, Character.TYPE, Character.TYPE});
    }

    /**
     * Second option test in a(), linked in cell 7.
     */
    private static boolean site$6(Object value, Object argument) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(7);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(7, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 8, same type as site$3.
     */
    private static String site$7(Object value, int start) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(8);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(8, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value, start);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 9, same type as site$4.
     */
    private static int site$8(Object value, int ch) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(9);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(9, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value, ch);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 10; type$6 obtains the String[] class from an empty array instance.
     */
    private static String[] site$9(Object value, Object argument) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(10);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(10, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (String[]) ((CallSite) linkage.get()).getTarget().invokeExact(value, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        return MethodType.methodType(new String[0].getClass(), new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 11; a() ignores its boolean result.
     */
    private static boolean site$10(Object value, Object argument) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(11);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(11, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 12, returning ElementType as type$7 states.
     */
    private static ElementType site$11(Object value) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(12);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(12, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (ElementType) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(ElementType.class, new Class[]{Object.class});
    }

    /**
     * Cell 13; type$8 is shared with site$20.
     */
    private static String site$12(Object value, Object argument) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(13);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(13, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        return MethodType.methodType(String.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 14; a() acts on its negation.
     */
    private static boolean site$13(Object value, Object argument) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(14);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(14, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 15; its type returns Void.TYPE, so the invokeExact call carries no cast, and the index
     * and count arguments stay int to match type$9.
     */
    private static void site$14(Object source, int sourceIndex, Object dest, int destIndex, int count) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(15);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(15, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(source, sourceIndex, dest, destIndex, count);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE});
    }

    /**
     * Cell 16, same type as site$3.
     */
    private static String site$15(Object value, int start) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(16);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(16, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value, start);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 17, same type as site$4.
     */
    private static int site$16(Object value, int ch) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(17);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(17, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value, ch);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 18, same type as site$9.
     */
    private static String[] site$17(Object value, Object argument) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(18);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(18, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (String[]) ((CallSite) linkage.get()).getTarget().invokeExact(value, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 19, boolean type$2 site.
     */
    private static boolean site$18(Object value, Object argument) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(19);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(19, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 20, returning f as type$10 states.
     */
    private static f site$19(Object value) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(20);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(20, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (f) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        return MethodType.methodType(f.class, new Class[]{Object.class});
    }

    /**
     * Cell 21, same type as site$12.
     */
    private static String site$20(Object value, Object argument) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(21);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(21, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 22; type$11 is shared with site$23 and site$28.
     */
    private static boolean site$21(Object value) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(22);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(22, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11() {
        return MethodType.methodType(Boolean.TYPE, new Class[]{Object.class});
    }

    /**
     * Cell 23, boolean type$2 site.
     */
    private static boolean site$22(Object value, Object argument) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(23);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(23, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 24, single-argument boolean site.
     */
    private static boolean site$23(Object value) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(24);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(24, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 25, boolean type$2 site.
     */
    private static boolean site$24(Object value, Object argument) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(25);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(25, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 26, same type as site$0.
     */
    private static EnumSet site$25(Object value) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(26);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(26, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (EnumSet) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 27, boolean type$2 site.
     */
    private static boolean site$26(Object value, Object argument) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(27);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(27, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 28, boolean type$2 site.
     */
    private static boolean site$27(Object value, Object argument) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(28);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(28, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 29, the highest index in use.
     */
    private static boolean site$28(Object value) {
        Linkage$ linkage;
        Linkage$ cached = Linkage$.cells.get(29);
        if (cached == null) {
            try {
                linkage = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage$.keep(29, null, error);
            }
        } else {
            linkage = cached;
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }


    /**
     * Holds one linking outcome per cell: the linked object or the LinkageError raised while
     * making it. Cells are written only through keep, which uses compare-and-set, so a filled cell
     * never changes and every thread sees the same outcome.
     */
    private static final class Linkage$ {
        /**
         * Thirty cells, indexes 0 to 29; each helper in d uses its own fixed index.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(30);
        final Object value;
        final LinkageError error;

        /**
         * In d, every call passes either a value with a null error or a null value with an error.
         */
        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * If another thread filled the cell first, the new entry is dropped and the stored one is
         * returned, so the caller gets the first result.
         */
        static Linkage$ keep(int cell, Object value, LinkageError linkageError) {
            AtomicReferenceArray<Linkage$> atomicReferenceArray = cells;
            atomicReferenceArray.compareAndSet(cell, null, new Linkage$(value, linkageError));
            return atomicReferenceArray.get(cell);
        }

        /**
         * A non-null error takes precedence and is thrown on every call, making a link failure
         * permanent for that cell.
         */
        Object get() {
            LinkageError linkageError = error;
            if (linkageError == null) {
                return value;
            }
            throw linkageError;
        }

        /**
         * Runs the bootstrap with (lookup, name, type, constant) and accepts only a CallSite whose
         * target type equals arguments[2], the requested type; this check is what lets callers use
         * invokeExact with that type.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (((CallSite) made).getTarget().type().equals(arguments[2])) {
                    return made;
                } else {
                    throw new WrongMethodTypeException();
                }
            } catch (Error error) {
                // Errors, including BootstrapMethodError, pass through unchanged; everything else,
                // including the ClassCastException and WrongMethodTypeException thrown above, is
                // wrapped in a BootstrapMethodError.
                throw error;
            } catch (Throwable thrown) {
                Throwable cause = thrown;
                throw new BootstrapMethodError(cause);
            }
        }

        /**
         * Runs a bootstrap for a constant value: it requires at least two parameters with Lookup
         * first, then passes the result through an identity handle of the class in arguments[2],
         * which with invoke casts or converts it to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                Throwable cause = thrown;
                throw new BootstrapMethodError(cause);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError: a LinkageError cause is returned as
         * is; otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException
         * become the matching error, and any other kind becomes IncompatibleClassChangeError,
         * keeping the message.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The cause is the exception's own cause when it has one, otherwise the exception
            // itself, so the first failure stays reachable.
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }

        /**
         * Rethrows any throwable without wrapping: the cast to T is unchecked and erased, so
         * checked exceptions escape undeclared. It never returns; the RuntimeException return type
         * lets callers write throw pass(...) so the compiler sees the branch end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
