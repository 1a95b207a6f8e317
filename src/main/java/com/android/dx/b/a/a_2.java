/*
 * Builds output values from the attribute collections of a member or a class file. Each public
 * entry point looks up attributes by name and returns a shared constant or null when they are
 * absent; otherwise it converts and merges them through site$ helpers. The class-level a(k, b)
 * drives most of the others, combining a(attributes), the value from d, the value from the private
 * a(z, b, boolean) and, when a flag test passes, the per-member values from a(k). Every call on
 * another type goes through a site$ helper, which links a call site on first use via handle$0 and
 * Linkage$.site, caches it in its own Linkage$ cell and then invokes the target with invokeExact.
 */
package com.android.dx.b.a;

import com.android.dx.payload.g;
import com.android.dx.payload.l;
import com.android.dx.payload.m;
import com.android.dx.payload.n;
import com.android.dx.payload.o;
import com.android.dx.a.d.k;
import com.android.dx.a.e.h;
import com.android.dx.a.e.i;
import com.android.dx.d.c.v;
import com.android.dx.d.c.w;
import com.android.dx.d.c.y;
import com.android.dx.d.c.z;
import com.android.dx.collect.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Reads attributes of members and classes and turns them into output values.
 * Calls on other classes go through lazily linked call sites (see {@code ys}).
 */
class a_2 {
    /**
     * Constructor. This class is uninstantiable.
     */
    private a_2() {
    }

    /**
     * Reads one attribute from the member's collection and converts it with site$0. When the
     * attribute is missing it returns the shared constant com.android.dx.d.d.b.a_5 instead of
     * null, which lets b(h) call b() on the result without a null check.
     */
    public static com.android.dx.d.d.e a(h member) {
        // The cast is checked at run time, so an entry of another type stored under that name
        // throws ClassCastException here rather than producing a null return.
        com.android.dx.a.a.f attribute = (com.android.dx.a.a.f) member.e()
                .a(d$d.t(""));

        if (attribute == null) {
            return com.android.dx.d.d.b.a_5;
        }
        return site$0(attribute);
    }

    /**
     * Starts from the value of the two attributes read by b(attributes). Only when c finds its
     * attribute is that value folded in with site$1, and the local is reassigned to whatever
     * site$1 returns.
     */
    public static com.android.dx.d.a.c a(com.android.dx.a.e.b attributes) {
        com.android.dx.d.a.c result = b(attributes);
        com.android.dx.d.a.a_2 signature = c(attributes);

        // A null from c means its attribute was absent, so result passes through unchanged; that
        // may be the shared constant com.android.dx.d.a.c.a returned by b(attributes).
        if (signature != null) {
            result = site$1(result, signature);
        }

        return result;
    }

    /**
     * Builds the class-level value in a fixed order: the value from a(attributes), then the value
     * of a(z, b, boolean), then the enclosing value from d, then the per-member values from a(k).
     * A step that finds nothing leaves result as it was, so a class with none of these attributes
     * returns exactly what a(attributes) returned.
     */
    public static com.android.dx.d.a.c a(k classFile, b context) {
        z thisType = site$2(classFile);
        com.android.dx.a.e.b attributes = site$3(classFile);
        com.android.dx.d.a.c result = a(attributes);
        // d runs before the try because its result decides the mode of a(z, b, boolean): strict is
        // true only when d found no attribute.
        com.android.dx.d.a.a_2 enclosing = d(attributes);

        try {
            // An A thrown here is caught below. That includes an A rethrown unchanged by a site$
            // target through Linkage$.pass. The class still gets a result; only this part is left
            // out.
            com.android.dx.d.a.c inner = a(thisType, attributes, enclosing == null);

            if (inner != null) {
                result = site$4(result, inner);
            }
        } catch (A ex) {
            // The failure is reported, not rethrown. A StringBuilder gets the text from d$d.t and
            // then the text of ex from site$9. site$6 turns it into a String, and site$5 hands
            // that to context.h. The calls nest, so the innermost append runs first.
            site$5(context.h,
                    site$6(site$7(site$8(new StringBuilder(),
                    d$d.t("")), site$9(ex))));
        }

        // This runs after the try block, so the enclosing value is merged even when a(z, b,
        // boolean) failed and was reported.
        if (enclosing != null) {
            result = site$10(result, enclosing);
        }

        // site$12 reads an int from the class file and site$11 tests it. Only when the test passes
        // does a(k) walk every member, so other classes skip that loop.
        if (site$11(site$12(classFile))) {
            com.android.dx.d.a.a_2 defaults = a(classFile);

            // a(k) returns null when no member carries its attribute, and then nothing is merged.
            if (defaults != null) {
                result = site$13(result, defaults);
            }
        }

        return result;
    }

    /**
     * Combines the value of the member's whole attribute collection with the list from a(h). The
     * list is folded in only when its size b() is nonzero, so an empty list adds nothing and
     * result stays as a(attributes) returned it.
     */
    public static com.android.dx.d.a.c b(h member) {
        com.android.dx.d.a.c result = a(member.e());
        com.android.dx.d.d.e list = a(member);

        if (list.b() != 0) {
            result = site$14(result, site$15(list));
        }

        return result;
    }

    /**
     * Looks up two separate attributes and picks one of four paths. With neither present it
     * returns the shared constant com.android.dx.d.a.c.a. With one present, that one is converted
     * alone by site$16 or site$17. With both present, each is converted by site$19 and site$20 and
     * the two are merged by site$18. Paths whose types agree still use different helpers, because
     * each helper owns its own Linkage$ cell and call site.
     */
    private static com.android.dx.d.a.c b(com.android.dx.a.e.b attributes) {
        m firstAttribute = (m) attributes.a(d$d.t(""));
        com.android.dx.a.a.k secondAttribute = (com.android.dx.a.a.k) attributes.a(d$d.t(""));

        if (firstAttribute == null) {
            if (secondAttribute == null) {
                return com.android.dx.d.a.c.a;
            }

            return site$16(secondAttribute);
        }

        if (secondAttribute == null) {
            return site$17(firstAttribute);
        }

        // The first attribute's conversion is always passed as the first argument of the merge and
        // the second attribute's as the second.
        return site$18(site$19(firstAttribute), site$20(secondAttribute));
    }

    /**
     * Converts one attribute in two steps: site$22 turns it into a y value and site$21 turns that
     * into the result. A missing attribute gives null, which a(attributes) treats as nothing to
     * merge.
     */
    private static com.android.dx.d.a.a_2 c(com.android.dx.a.e.b attributes) {
        o attribute = (o) attributes.a(d$d.t(""));

        if (attribute == null) {
            return null;
        }

        return site$21(site$22(attribute));
    }

    /**
     * Reads an attribute that carries an owner type (site$23) and an optional member pair
     * (site$24). With no pair, only the owner type is converted, by site$25. With a pair, both are
     * wrapped in a new v and converted by site$26. Null comes back only when the attribute itself
     * is absent, and a(k, b) uses that null to put a(z, b, boolean) into strict mode.
     */
    private static com.android.dx.d.a.a_2 d(com.android.dx.a.e.b attributes) {
        com.android.dx.a.a.e attribute = (com.android.dx.a.a.e) attributes.a(d$d.t(""));

        if (attribute == null) {
            return null;
        }

        z ownerType = site$23(attribute);
        w memberPair = site$24(attribute);

        if (memberPair == null) {
            return site$25(ownerType);
        }

        return site$26(new v(ownerType, memberPair));
    }

    /**
     * Scans the entries of one attribute for two things: the entry whose own type equals thisType,
     * and the entries whose z value from site$33 equals thisType. Returns null when the attribute
     * is absent or nothing matches, and otherwise fills a fresh result. In strict mode, a matching
     * entry whose site$41 value is null makes it throw A instead of returning a partial result.
     */
    private static com.android.dx.d.a.c a(z thisType, com.android.dx.a.e.b attributes, boolean strict) {
        g attribute = (g) attributes.a(a$b.o(""));

        if (attribute == null) {
            return null;
        }

        com.android.dx.a.a.v entries = site$27(attribute);
        int count = site$28(entries);
        // Stays null until a matching entry is seen. If several entries match thisType, each
        // overwrites the last, so the final one wins.
        com.android.dx.a.a.w ownEntry = null;
        // This raw list collects the site$35 values of the second kind of match in entry order. It
        // is read back through site$62, which returns Object, so the copy loop needs its cast to
        // com.android.dx.d.d.c.
        ArrayList list = new ArrayList<>();

        for (int index = 0; index < count; index++) {
            com.android.dx.a.a.w entry = site$29(entries, index);
            z entryType = site$30(entry);

            // The two tests exclude each other: an entry whose own type is thisType is never also
            // listed. Worked example with three entries: entry 0 has type thisType, entry 1's
            // site$33 value equals thisType and entry 2 matches neither. Then ownEntry is entry 0,
            // the list holds entry 1's value and listSize is 1.
            if (site$31(entryType, thisType)) {
                ownEntry = entry;
            } else if (site$32(thisType, site$33(entry))) {
                site$34(list, site$35(entryType));
            }
        }

        int listSize = site$36(list);

        // Null tells a(k, b) to skip site$4. An attribute present with no matching entries
        // therefore acts like a missing one.
        if (ownEntry == null && listSize == 0) {
            return null;
        }

        com.android.dx.d.a.c result = new com.android.dx.d.a.c();

        if (ownEntry != null) {
            // The matching entry contributes a value built by site$38 from its y value (site$39)
            // and an int from site$40, and site$37 adds it to result.
            site$37(result, site$38(site$39(ownEntry), site$40(ownEntry)));

            // Only strict mode needs the site$41 value. When an enclosing value exists, the entry
            // is kept without it and site$58 never runs.
            if (strict) {
                if (site$41(ownEntry) == null) {
                    // The message is assembled by fourteen nested appends: one piece, then
                    // thisType's text from site$57, then twelve more pieces, in the order the
                    // arguments appear. Throwing here discards result, and a(k, b) catches A and
                    // reports it.
                    throw new A(site$42(site$43(site$44(site$45(site$46(site$47(site$48(site$49(site$50(site$51(site$52(site$53(site$54(site$55(site$56(new StringBuilder(),
                            a$b.o("")),
                            site$57(thisType)),
                            a$b.o("")),
                            a$b.o("")),
                            a$b.o("")),
                            a$b.o("")),
                            a$b.o("")),
                            a$b.o("")),
                            a$b.o("")),
                            a$b.o("")),
                            a$b.o("")),
                            a$b.o("")),
                            a$b.o("")),
                            a$b.o(""))));
                }

                // Reads a z value from the entry with site$60, converts it with site$59 and adds
                // it with site$58.
                site$58(result, site$59(site$60(ownEntry)));
            }
        }

        // Copies the collected values into a com.android.dx.d.d.b of exactly listSize slots,
        // setting them by index from 0 to listSize - 1.
        if (listSize != 0) {
            com.android.dx.d.d.b typeList = new com.android.dx.d.d.b(listSize);

            for (int index = 0; index < listSize; index++) {
                site$61(typeList, index, (com.android.dx.d.d.c) site$62(list, index));
            }

            // Runs once every slot has been set. Only then is the list converted by site$65 and
            // added by site$64.
            site$63(typeList);
            site$64(result, site$65(typeList));
        }

        // site$66 is applied once all parts are added, on every path that returns a non-null
        // result.
        site$66(result);
        return result;
    }

    /**
     * Uses the same four-way choice as b(attributes), but for a different pair of attributes and a
     * com.android.dx.d.a.d result. With neither present it returns com.android.dx.d.a.d.a. With
     * one present, that one is converted by site$67 or site$68. With both present, they are
     * converted by site$70 and site$71 and merged by site$69, the first attribute's value first.
     */
    public static com.android.dx.d.a.d c(h member) {
        com.android.dx.a.e.b attributes = member.e();
        n firstAttribute = (n) attributes.a(a$b.o(""));
        l secondAttribute = (l) attributes.a(a$b.o(""));

        if (firstAttribute == null) {
            if (secondAttribute == null) {
                return com.android.dx.d.a.d.a;
            }

            return site$67(secondAttribute);
        }

        if (secondAttribute == null) {
            return site$68(firstAttribute);
        }

        return site$69(site$70(firstAttribute), site$71(secondAttribute));
    }

    /**
     * Walks every member from site$73 by index. For each member that carries the attribute, it
     * adds a new com.android.dx.d.a.e built from the member's y value (site$75 on member.a()) and
     * the attribute's converted value (site$76). com.android.dx.d.a.a_2 is a different type from
     * this class, hence the fully qualified name.
     */
    private static com.android.dx.d.a.a_2 a(k classFile) {
        z thisType = site$72(classFile);
        i members = site$73(classFile);
        int count = members.b();
        // The result is created before the loop, from thisType and the constant
        // com.android.dx.d.a.b.d_2, so site$74 can add to it directly.
        com.android.dx.d.a.a_2 result = new com.android.dx.d.a.a_2(thisType, com.android.dx.d.a.b.d_2);
        // Records whether site$74 ran at least once. When it never did, the prepared result is
        // thrown away instead of being returned empty.
        boolean any = false;

        for (int index = 0; index < count; index++) {
            h member = members.a(index);
            com.android.dx.a.a.a_2 attribute = (com.android.dx.a.a.a_2) member.e()
                    .a(d$d.t(""));

            if (attribute != null) {
                site$74(result, new com.android.dx.d.a.e(site$75(member.a()), site$76(attribute)));
                any = true;
            }
        }

        // With zero members, or no member carrying the attribute, null is returned and a(k, b)
        // merges nothing.
        if (!any) {
            return null;
        }

        // site$77 runs on the filled result before site$78 converts it; both run only on the
        // non-null path.
        site$77(result);
        return site$78(result);
    }

    /**
     * Bootstrap method: decodes the owner class, member name and descriptor
     * from the encoded value, keyed by the call site name, and links the call site.
     */
    private static Object ys(MethodHandles.Lookup caller, String name, MethodType type, String value) {
        // State 0 keeps the loop going. The try sets it to 2 first, so the body runs at most once
        // whether it succeeds or throws.
        int state = 0;
        Exception failure = null;

        // On success the method returns from inside the loop. On any Exception, continue re-tests
        // state, finds 2 and falls through to the BootstrapMethodError at the end.
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int stateA = 0;
                int stateB = 0;
                int stateC = 0;
                int stateD = 0;
                // The four keys come from the first eight chars of the call-site name, two chars
                // per int, with the odd-indexed char in the high 16 bits. A name shorter than
                // eight chars fails the indexing and ends in the BootstrapMethodError.
                int[] keys = new int[4];
                char[] nameChars = name.toCharArray();
                keys[0] = nameChars[1] << 16 | nameChars[0];
                keys[1] = nameChars[3] << 16 | nameChars[2];
                keys[2] = nameChars[5] << 16 | nameChars[4];
                keys[3] = nameChars[7] << 16 | nameChars[6];
                char[] buffer = value.toCharArray();
                int length = buffer.length;
                // Each char of value is XORed in place. Before chars 0, 8, 16 and so on, the four
                // running states advance by 48 mixing rounds. They carry over from block to block
                // instead of restarting, so the string must be processed from its first char.
                for (int j = 0; j < length; j++) {
                    if (j % 8 == 0) {
                        // Round k adds keys[k % 4] + k, cycling through the four keys twelve
                        // times. The int arithmetic wraps on overflow as Java defines.
                        for (int k = 0; k <= 47; k++) {
                            stateB += stateA + (stateA << 6 ^ stateA >> 8) + (keys[k % 4] + k);
                            stateA += stateB + (stateB << 6 ^ stateB >> 8) + (keys[k % 4] + k);
                            stateD += stateC + (stateC << 6 ^ stateC >> 8) + (keys[k % 4] + k);
                            stateC += stateD + (stateD << 6 ^ stateD >> 8) + (keys[k % 4] + k);
                        }
                    }

                    // Within a block of eight, positions 0 and 4 use the high half of stateA, 1
                    // and 5 stateB, 2 and 6 the high half of stateC, and 3 and 7 stateD. The
                    // compound XOR narrows to char, keeping only the low 16 bits of each
                    // right-hand side. The default branch is never taken, since j % 8 is always 0
                    // to 7.
                    switch (j % 8) {
                        case 0:
                            buffer[j] ^= stateA >> 16;
                            break;
                        case 1:
                            buffer[j] ^= stateB;
                            break;
                        case 2:
                            buffer[j] ^= stateC >> 16;
                            break;
                        case 3:
                            buffer[j] ^= stateD;
                            break;
                        case 4:
                            buffer[j] ^= stateA >> 16;
                            break;
                        case 5:
                            buffer[j] ^= stateB;
                            break;
                        case 6:
                            buffer[j] ^= stateC >> 16;
                            break;
                        case 7:
                            buffer[j] ^= stateD;
                            break;
                        default:
                            break;
                    }
                }

                // The processed buffer holds a kind char at 0, the owner name length L at 1, the
                // owner name from 2, the method name length M at L + 2, the method name from L +
                // 3, and the descriptor in the rest. Worked example with L = 5, M = 3 and 20
                // chars: the owner is chars 2 to 6, M sits at 7, the name is chars 8 to 10, and
                // the descriptor is the last 9 chars from 11.
                Class<?> owner = Class.forName(new String(buffer, 2, buffer[1]));

                // The descriptor starts after the method name and runs to the end of the buffer:
                // offset L + M + 3, length total minus that offset.
                String descriptor = new String(buffer, buffer[1] + buffer[buffer[1] + 2] + 3,
                        buffer.length - (buffer[1] + buffer[buffer[1] + 2] + 3));

                String methodName = new String(buffer, buffer[1] + 3, buffer[buffer[1] + 2]);

                MethodHandle found;

                // Kind 184 selects a static lookup. Any other value is treated as a virtual
                // method, whose handle then takes the receiver as its first parameter.
                switch (buffer[0]) {
                    case 184:
                        found = caller.findStatic(owner, methodName,
                                MethodType.fromMethodDescriptorString(descriptor, a_2.class.getClassLoader()));
                        break;
                    default:
                        found = caller.findVirtual(owner, methodName,
                                MethodType.fromMethodDescriptorString(descriptor, a_2.class.getClassLoader()));
                        break;
                }

                // asType adapts the found handle to the call-site type, for example casting an
                // Object parameter to the owner type. The ConstantCallSite's target type then
                // equals type, which Linkage$.site checks.
                handle = found.asType(type);
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            // ConstantCallSite fixes the target for good, which is why a Linkage$ cell can keep
            // the site without ever relinking it.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * This shows the pattern every site$ helper follows. It reads the helper's own Linkage$ cell,
     * and on first use bootstraps a call site from handle$0, a fresh lookup, the helper's
     * MethodType and an encoded string, storing it with keep. It then calls the target. This one
     * uses cell 0 and type$1 (Object to com.android.dx.d.d.e) and serves a(h).
     */
    private static com.android.dx.d.d.e site$0(Object first) {
        Linkage$ linked = Linkage$.cells.get(0);
        // Two threads can both find the cell empty and both bootstrap. keep stores only the first
        // entry, and both go on with the stored one.
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A LinkageError is cached in the cell, including the BootstrapMethodError that
                // Linkage$.site wraps other failures in. Every later call through this helper then
                // rethrows that same error from get() without retrying.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static call type to match the target exactly. The Object
            // parameter and the cast to com.android.dx.d.d.e must stay in line with type$1, or the
            // call throws WrongMethodTypeException.
            return (com.android.dx.d.d.e) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, without wrapping. The throw
            // keyword only tells the compiler that the branch ends here.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Finds once, and caches in cell 1, the static method of a_2 whose type is type$0. That is the
     * shape ys has: lookup, name, type and a String, returning Object. Every site$ helper passes
     * this handle to Linkage$.site as its bootstrap.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(a_2.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup failures become the matching LinkageError through
                // Linkage$.failure, so they are cached like any other linking error.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        // get() rethrows a cached failure on each call, so a failed lookup here fails every site$
        // helper that still has to link.
        return (MethodHandle) linked.get();
    }

    /**
     * findStatic matches parameter and return types exactly, so this list must stay (Lookup,
     * String, MethodType, String) returning Object, as in ys.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.e.class, parameters);
    }

    /**
     * Uses cell 2 and merges two values, as a(attributes) does when c found its attribute.
     */
    private static com.android.dx.d.a.c site$1(Object first, Object second) {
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
            return (com.android.dx.d.a.c) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * This type, two Objects to com.android.dx.d.a.c, is shared by site$1, site$4, site$10,
     * site$13, site$14 and site$18, each still with its own cell.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.dx.d.a.c.class, parameters);
    }

    /**
     * Returns the class file's own z type, which a(k, b) passes on as thisType.
     */
    private static z site$2(Object first) {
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
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(z.class, parameters);
    }

    /**
     * Returns the class file's attribute collection, which a(k, b) feeds to a(attributes), d and
     * a(z, b, boolean).
     */
    private static com.android.dx.a.e.b site$3(Object first) {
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
            return (com.android.dx.a.e.b) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.a.e.b.class, parameters);
    }

    /**
     * Uses cell 5 and merges the value of a(z, b, boolean) into the class-level result.
     */
    private static com.android.dx.d.a.c site$4(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.c) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The target of type$5 returns void, so the helper calls invokeExact as a statement with no
     * cast. A cast would change the call type and break the exact match. It is used once, to
     * report an A in a(k, b).
     */
    private static void site$5(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Turns the finished message builder into the String that site$5 reports.
     */
    private static String site$6(Object first) {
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
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * site$7 and site$8 share type$7 (two Objects to StringBuilder) but keep separate cells, 8 and
     * 9, one for each place they are called.
     */
    private static StringBuilder site$7(Object first, Object second) {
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
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder site$8(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Gives the text of the caught A that goes into the report.
     */
    private static String site$9(Object first) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 11 and merges the enclosing value from d into the class-level result.
     */
    private static com.android.dx.d.a.c site$10(Object first, Object second) {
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
            return (com.android.dx.d.a.c) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Takes a primitive int, matching type$8 (int to boolean). A boxed Integer argument would not
     * pass invokeExact.
     */
    private static boolean site$11(int first) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * The (int) on invokeExact fixes the call's return type to int; it is not a conversion.
     */
    private static int site$12(Object first) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Uses cell 14 and merges the per-member value from a(k) into the class-level result.
     */
    private static com.android.dx.d.a.c site$13(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.c) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Used by b(h) to merge the converted list into the member's result.
     */
    private static com.android.dx.d.a.c site$14(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.c) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Converts the non-empty list from a(h) before site$14 merges it.
     */
    private static com.android.dx.d.a.a_2 site$15(Object first) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.a_2) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.a.a_2.class, parameters);
    }

    /**
     * Used when only the second attribute of b(attributes) is present.
     */
    private static com.android.dx.d.a.c site$16(Object first) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.c) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.a.c.class, parameters);
    }

    /**
     * Used when only the first attribute of b(attributes) is present.
     */
    private static com.android.dx.d.a.c site$17(Object first) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.c) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Merges the two converted attributes when b(attributes) finds both.
     */
    private static com.android.dx.d.a.c site$18(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.c) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.a.c site$19(Object first) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.c) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.a.c site$20(Object first) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.c) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Second step of c: turns the y value from site$22 into the value merged by site$1.
     */
    private static com.android.dx.d.a.a_2 site$21(Object first) {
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
            return (com.android.dx.d.a.a_2) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static y site$22(Object first) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (y) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$12() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(y.class, parameters);
    }

    /**
     * Reads the owner type from d's attribute; shares type$3 with site$2 but uses its own cell,
     * 24.
     */
    private static z site$23(Object first) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * May return null, which d takes to mean the attribute has no member pair.
     */
    private static w site$24(Object first) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$13() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(w.class, parameters);
    }

    private static com.android.dx.d.a.a_2 site$25(Object first) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.a_2) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.a.a_2 site$26(Object first) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.a_2) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Returns the entry container that a(z, b, boolean) walks by index.
     */
    private static com.android.dx.a.a.v site$27(Object first) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (com.android.dx.a.a.v) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$14() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.a.a.v.class, parameters);
    }

    /**
     * Gives the entry count that bounds the scan loop.
     */
    private static int site$28(Object first) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The index is passed as a primitive int to match type$15 (Object, int) exactly.
     */
    private static com.android.dx.a.a.w site$29(Object first, int second) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (com.android.dx.a.a.w) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$15() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.a.a.w.class, parameters);
    }

    private static z site$30(Object first) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * site$31 and site$32 share type$16 but are called with different argument orders: entryType
     * comes first for site$31, thisType first for site$32.
     */
    private static boolean site$31(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$16() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static boolean site$32(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static z site$33(Object first) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Returns boolean per type$16; the scan loop ignores the value.
     */
    private static boolean site$34(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Converts an entry's type into the com.android.dx.d.d.c value that the copy loop later casts
     * back out of the list.
     */
    private static com.android.dx.d.d.c site$35(Object first) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$17() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }

    /**
     * Gives the list size read once after the scan, used both for the null decision and to size
     * the copy.
     */
    private static int site$36(Object first) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Void target (type$5), so it is called without a cast; it adds the matching entry's value to
     * result.
     */
    private static void site$37(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Takes the int from site$40 as a primitive, per type$18.
     */
    private static com.android.dx.d.a.a_2 site$38(Object first, int second) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.a_2) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$18() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.a.a_2.class, parameters);
    }

    private static y site$39(Object first) {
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
            return (y) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$40(Object first) {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage$.keep(41,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(41, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Its result is only compared with null, in strict mode, to decide whether to throw A.
     */
    private static z site$41(Object first) {
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(42, null, error);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Turns the fourteen-piece builder into the text of the thrown A.
     */
    private static String site$42(Object first) {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage$.keep(43,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(43, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * site$43 to site$56 each hold one of the fourteen appends of the A message. They share type$7
     * but use cells 44 to 57, one per call position.
     */
    private static StringBuilder site$43(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(44, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$44(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(45, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$45(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage$.keep(46,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(46, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$46(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage$.keep(47,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(47, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$47(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage$.keep(48,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(48, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$48(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage$.keep(49,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(49, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$49(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage$.keep(50,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(50, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$50(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage$.keep(51,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(51, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$51(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage$.keep(52,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(52, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$52(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage$.keep(53,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(53, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$53(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage$.keep(54,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(54, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$54(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage$.keep(55,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(55, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$55(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage$.keep(56,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(56, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$56(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage$.keep(57,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(57, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Gives thisType's text, the second piece of the A message.
     */
    private static String site$57(Object first) {
        Linkage$ linked = Linkage$.cells.get(58);
        if (linked == null) {
            try {
                linked = Linkage$.keep(58,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(58, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Adds the converted site$60 value to result, in strict mode only.
     */
    private static void site$58(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(59);
        if (linked == null) {
            try {
                linked = Linkage$.keep(59,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(59, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.a.a_2 site$59(Object first) {
        Linkage$ linked = Linkage$.cells.get(60);
        if (linked == null) {
            try {
                linked = Linkage$.keep(60,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(60, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.a_2) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static z site$60(Object first) {
        Linkage$ linked = Linkage$.cells.get(61);
        if (linked == null) {
            try {
                linked = Linkage$.keep(61,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(61, null, error);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Sets one slot of the fixed-size list. type$19 is (Object, int, Object) to void, so the index
     * stays primitive.
     */
    private static void site$61(Object first, int second, Object third) {
        Linkage$ linked = Linkage$.cells.get(62);
        if (linked == null) {
            try {
                linked = Linkage$.keep(62,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(62, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$19() {
        Class<?>[] parameters = {Object.class, int.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Returns plain Object. The caller's cast to com.android.dx.d.d.c is applied outside the
     * invokeExact, so the call type stays (Object, int) to Object.
     */
    private static Object site$62(Object first, int second) {
        Linkage$ linked = Linkage$.cells.get(63);
        if (linked == null) {
            try {
                linked = Linkage$.keep(63,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(63, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$20() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * type$21 (Object to void) is shared by site$63, site$66 and site$77.
     */
    private static void site$63(Object first) {
        Linkage$ linked = Linkage$.cells.get(64);
        if (linked == null) {
            try {
                linked = Linkage$.keep(64,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$21(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(64, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$21() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void site$64(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(65);
        if (linked == null) {
            try {
                linked = Linkage$.keep(65,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(65, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.a.a_2 site$65(Object first) {
        Linkage$ linked = Linkage$.cells.get(66);
        if (linked == null) {
            try {
                linked = Linkage$.keep(66,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(66, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.a_2) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$66(Object first) {
        Linkage$ linked = Linkage$.cells.get(67);
        if (linked == null) {
            try {
                linked = Linkage$.keep(67,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$21(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(67, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Used when only the second attribute of c(h) is present.
     */
    private static com.android.dx.d.a.d site$67(Object first) {
        Linkage$ linked = Linkage$.cells.get(68);
        if (linked == null) {
            try {
                linked = Linkage$.keep(68,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(68, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.d) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$22() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.a.d.class, parameters);
    }

    /**
     * Used when only the first attribute of c(h) is present.
     */
    private static com.android.dx.d.a.d site$68(Object first) {
        Linkage$ linked = Linkage$.cells.get(69);
        if (linked == null) {
            try {
                linked = Linkage$.keep(69,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(69, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.d) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Merges the two converted attributes of c(h); type$23 returns com.android.dx.d.a.d instead of
     * com.android.dx.d.a.c.
     */
    private static com.android.dx.d.a.d site$69(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(70);
        if (linked == null) {
            try {
                linked = Linkage$.keep(70,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$23(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(70, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.d) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$23() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.dx.d.a.d.class, parameters);
    }

    private static com.android.dx.d.a.d site$70(Object first) {
        Linkage$ linked = Linkage$.cells.get(71);
        if (linked == null) {
            try {
                linked = Linkage$.keep(71,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(71, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.d) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.a.d site$71(Object first) {
        Linkage$ linked = Linkage$.cells.get(72);
        if (linked == null) {
            try {
                linked = Linkage$.keep(72,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(72, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.d) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Reads the class file's own type for a(k); it uses a separate cell from site$2 even though
     * both share type$3.
     */
    private static z site$72(Object first) {
        Linkage$ linked = Linkage$.cells.get(73);
        if (linked == null) {
            try {
                linked = Linkage$.keep(73,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(73, null, error);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Returns the member sequence that a(k) walks with b() and a(index).
     */
    private static i site$73(Object first) {
        Linkage$ linked = Linkage$.cells.get(74);
        if (linked == null) {
            try {
                linked = Linkage$.keep(74,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$24(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(74, null, error);
            }
        }
        try {
            return (i) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$24() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(i.class, parameters);
    }

    /**
     * Adds one member's entry to the result of a(k); it runs once per member that carries the
     * attribute.
     */
    private static void site$74(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(75);
        if (linked == null) {
            try {
                linked = Linkage$.keep(75,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(75, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static y site$75(Object first) {
        Linkage$ linked = Linkage$.cells.get(76);
        if (linked == null) {
            try {
                linked = Linkage$.keep(76,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(76, null, error);
            }
        }
        try {
            return (y) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Converts a member's attribute into a com.android.dx.d.c.a_2 value, the second part of each
     * new entry.
     */
    private static com.android.dx.d.c.a_2 site$76(Object first) {
        Linkage$ linked = Linkage$.cells.get(77);
        if (linked == null) {
            try {
                linked = Linkage$.keep(77,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$25(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(77, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$25() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.a_2.class, parameters);
    }

    private static void site$77(Object first) {
        Linkage$ linked = Linkage$.cells.get(78);
        if (linked == null) {
            try {
                linked = Linkage$.keep(78,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$21(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(78, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Last helper: cell 79 is the final index of the 80-cell array.
     */
    private static com.android.dx.d.a.a_2 site$78(Object first) {
        Linkage$ linked = Linkage$.cells.get(79);
        if (linked == null) {
            try {
                linked = Linkage$.keep(79,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(79, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.a_2) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Holds one linked call site (or the error from linking it) per cell,
     * so each site is bootstrapped at most once.
     */
    private static final class Linkage$ {
        /**
         * One cell per helper: site$0 uses 0, handle$0 uses 1, and site$k for k of 1 or more uses
         * k + 1, so all cells 0 to 79 are taken. A new helper needs a new index and a larger
         * array.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(80);
        /**
         * keep is called with a value and a null error, or with a null value and an error, so
         * get() can tell the two apart by error alone.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty cell, and reading the cell again returns the
         * winner's entry to a losing caller. A cached error is therefore never replaced by a later
         * success.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the same cached error instance on every call, never a new one.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The helpers pass (lookup, name, type, value), so arguments[2] is the expected MethodType
         * and the returned site's target must have exactly that type. Errors pass through
         * unchanged. Any other throwable, including the ClassCastException and
         * WrongMethodTypeException from these checks, becomes a BootstrapMethodError with it as
         * cause.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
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
         * Requires a bootstrap with at least two parameters, the first a Lookup. It invokes the
         * bootstrap, then passes the result through an identity handle for the class in
         * arguments[2], so invoke either converts it to that class or fails. Failures are handled
         * as in site.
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
         * A LinkageError cause is returned as it is. Otherwise the error is picked by exception
         * type: IllegalAccessError, NoSuchMethodError or NoSuchFieldError, falling back to
         * IncompatibleClassChangeError. Its cause is the exception's own cause, or the exception
         * itself when it has none. Example: a NoSuchMethodException without a cause becomes a
         * NoSuchMethodError caused by that exception.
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The cast to T is erased at run time, so the original throwable is thrown unchanged,
         * checked or not. The declared RuntimeException return type only lets callers write throw
         * pass(thrown).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
