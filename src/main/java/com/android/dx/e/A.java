/*
 * Wraps one k value, kept in field a, as a subclass of O, and answers queries and edits on it by
 * sending every operation on k, x, u, B and Q values through call sites that are linked lazily.
 * The edit methods build a new k from the current a, p() and an x of sources, store it back into
 * a, and three of the four can report the change through the Q got from q(). Each private site$N
 * links once through Linkage$.site, using a bootstrap handle whose type is the signature of OF. It
 * caches the CallSite, or the LinkageError it failed with, in a shared slot array, then calls the
 * target with invokeExact. OF turns its name and data strings into a class, member name and
 * descriptor, and binds a static or virtual handle of the requested type.
 */
package com.android.dx.e;

import com.android.dx.d.b.B;
import com.android.dx.d.b.k;
import com.android.dx.d.b.o;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class A extends O implements Cloneable {
    /**
     * Reassigned by a(H), by both other a overloads and by h(). f() hands out this reference as it
     * is, while c() returns a k rebuilt from it.
     */
    private k a;

    A(k insn, K block) {
        // site$0 derives the u for O's constructor from insn before the field is set, since
        // nothing on this can run ahead of the super call; the same insn is kept in a afterwards.
        super(site$0(insn), block);
        this.a = insn;
    }

    @Override
    public final void a(H map) {
        // The old sources are read before any change, both to detect whether map altered them and
        // to pass them to the notification.
        x oldSources = site$1(this.a);
        x newSources = site$2(map, oldSources);
        // Reference comparison: a is rebuilt only when site$2 returns a different x object. If it
        // returns the same instance, nothing changes and no notification is sent; an equal but
        // distinct x still counts as a change.
        if (newSources != oldSources) {
            // The assignment comes before the notification below, so the receiver already sees the
            // rebuilt a while being given the old sources.
            this.a = site$3(this.a, p(), newSources);
            site$4(site$5(q()), this, oldSources);
        }

    }

    /**
     * Replaces the source at one position by copying each element of the current x into a new x of
     * the same size, substituting source at index, then rebuilding a from the copy.
     */
    public final void a(int index, u source) {
        x sources = site$6(this.a);
        int sz = site$7(sources);
        x newSources = new x(sz);

        // Only the iteration with i == index takes the new source; an index outside 0..sz-1
        // matches no iteration, so the copy then holds the original elements.
        for (int i = 0; i < sz; ++i) {
            site$8(newSources, i, i == index ? source : site$9(sources, i));
        }

        // site$10 is applied to the filled copy before the copy is used to rebuild a.
        site$10(newSources);
        u oldSource = site$11(sources, index);
        // The notification fires only when the two int values differ. For example, swapping in a u
        // whose site$13 value equals the old one's site$12 value rebuilds a without any report.
        // Here the notification comes before a is reassigned, the reverse of a(H).
        if (site$12(oldSource) != site$13(source)) {
            site$14(site$15(q()), this, oldSource, source);
        }

        this.a = site$16(this.a, p(), newSources);
    }

    public final void a(x sources) {
        // The whole list is replaced only if site$17 of the current x equals site$19 of the given
        // one; otherwise it throws before touching a. Unlike the other edits, this path sends no
        // notification.
        if (site$17(site$18(this.a)) != site$19(sources)) {
            throw new RuntimeException(i$G.n(""));
        } else {
            this.a = site$20(this.a, p(), sources);
        }
    }

    public A a() {
        // super.n() reaches O's version directly. This class overrides n() to call a(), so calling
        // n() here would recurse without end. The cast throws ClassCastException if O's n()
        // returns anything that is not an A.
        return (A) super.n();
    }

    @Override
    public x b() {
        // The same x that the edit methods start from, read straight from a.
        return site$21(this.a);
    }

    @Override
    public String e() {
        // Built from c(), so it reflects a freshly rebuilt k rather than a itself.
        return site$22(c());
    }

    @Override
    public k c() {
        // Builds a new k from a, p() and a's own x, using the same three-argument shape as the
        // edit methods.
        return site$23(this.a, p(), site$24(this.a));
    }

    @Override
    public B d() {
        return site$25(this.a);
    }

    @Override
    public k f() {
        return this.a;
    }

    @Override
    public u g() {
        u result;
        // When the int value of a's B is 54, the result is element 0 of a's x instead of p(). In
        // both cases a u whose site$30 value is null is reported as null, so callers get null both
        // for a missing u and for one without an o.
        if (site$26(site$27(this.a)) == 54) {
            result = site$28(site$29(this.a), 0);
        } else {
            result = p();
        }

        if (result == null) {
            return null;
        } else {
            if (site$30(result) == null) {
                return null;
            } else {
                return result;
            }
        }
    }

    public void h() {
        // Order matters: the old x must be read before a is replaced by site$32, because
        // afterwards only the new sources are reachable. The notification then receives the old
        // ones.
        x oldSources = site$31(this.a);
        this.a = site$32(this.a);
        site$33(site$34(q()), this, oldSources);
    }

    @Override
    public boolean i() {
        // True exactly when site$35 of a's B is 2; l() and the visitor dispatch both depend on
        // this.
        return site$35(site$36(this.a)) == 2;
    }

    @Override
    public boolean j() {
        // Same test as i(), but against the value 4.
        return site$37(site$38(this.a)) == 4;
    }

    @Override
    public boolean k() {
        return site$39(this.a);
    }

    @Override
    public void a(P visitor) {
        // Exactly one visitor method is called per visit: visitor.a when i() holds, visitor.b
        // otherwise.
        if (this.i()) {
            visitor.a(this);
        } else {
            visitor.b(this);
        }

    }

    @Override
    public boolean l() {
        // Gives the same answer as i().
        return this.i();
    }

    @Override
    public boolean m() {
        B opcode = this.d();
        // Any B whose site$40 value is not 1 yields true without further checks.
        if (site$40(opcode) != 1) {
            return true;
        } else {
            // && short-circuits, so g() is evaluated only when site$41() returns true.
            boolean hasResult = site$41() && this.g() != null;
            // Only site$42 values 2, 5 and 55 depend on hasResult. With site$40 = 1, site$42 = 5,
            // site$41 true and g() null, the result is false; with site$42 = 3 it is true
            // regardless.
            switch (site$42(opcode)) {
                case 2:
                case 5:
                case 55:
                    return hasResult;
                default:
                    return true;
            }
        }
    }

    @Override
    public O n() {
        // n() and clone() both delegate to a(), so every copy path ends in O's n() followed by the
        // cast to A.
        return this.a();
    }

    @Override
    public Object clone() {
        return this.a();
    }

    /*
     * Bootstrap for the call sites below: the name keys a cipher that decodes the owner class,
     * member name and descriptor from the data string; a leading 0xb8 selects a static method,
     * anything else a virtual one.
     */
    private static Object OF(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        // state is set to 2 as the first step of each attempt, so the loop body runs at most once.
        // On any exception, continue re-tests state, finds 2, leaves the loop and throws a
        // BootstrapMethodError with no cause.
        int state = 0;
        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;
                // The four 32-bit registers start at zero on every call and are not reset between
                // 8-char blocks, so each block's key stream depends on all earlier blocks.
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] keys = new int[4];
                // Keys are packed from the first eight chars of name, two per int, with the
                // odd-indexed char in the high 16 bits. A name shorter than eight chars throws
                // ArrayIndexOutOfBoundsException, which ends in the BootstrapMethodError below.
                char[] prefixChars = name.toCharArray();
                keys[0] = prefixChars[1] << 16 | prefixChars[0];
                keys[1] = prefixChars[3] << 16 | prefixChars[2];
                keys[2] = prefixChars[5] << 16 | prefixChars[4];
                keys[3] = prefixChars[7] << 16 | prefixChars[6];

                char[] chars = data.toCharArray();
                int len = chars.length;
                for (int idx = 0; idx < len; idx++) {
                    // At the start of each 8-char block (idx 0, 8, 16, ...) the registers advance
                    // 48 more rounds. Each round adds shifted and xored copies of one register,
                    // plus the key word chosen by round % 4 and the round number, into its
                    // partner; int overflow wraps silently.
                    if (idx % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (keys[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (keys[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (keys[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (keys[round % 4] + round);
                        }
                    }
                    // Each char is xored with 16 bits of a register. Even positions take the high
                    // half of mixA or mixC (>> 16), odd positions the low half of mixB or mixD
                    // (via the char cast), and positions 4 to 7 repeat the pattern of 0 to 3.
                    switch (idx % 8) {
                        case 0:
                            chars[idx] = (char) (mixA >> 16 ^ chars[idx]);
                            break;
                        case 1:
                            chars[idx] = (char) (mixB ^ chars[idx]);
                            break;
                        case 2:
                            chars[idx] = (char) (mixC >> 16 ^ chars[idx]);
                            break;
                        case 3:
                            chars[idx] = (char) (mixD ^ chars[idx]);
                            break;
                        case 4:
                            chars[idx] = (char) (mixA >> 16 ^ chars[idx]);
                            break;
                        case 5:
                            chars[idx] = (char) (mixB ^ chars[idx]);
                            break;
                        case 6:
                            chars[idx] = (char) (mixC >> 16 ^ chars[idx]);
                            break;
                        case 7:
                            chars[idx] = (char) (mixD ^ chars[idx]);
                            break;
                        default:
                            break;
                    }
                }

                // Layout after decoding: chars[0] picks the lookup kind, and chars[1] is the
                // class-name length, with the name starting at index 2. The next char holds the
                // member-name length, followed by the member name and then the descriptor up to
                // the end. For example, chars[1] = 5 puts the class name at 2..6 and the name
                // length at 7; a name length of 3 then puts the name at 8..10 and the descriptor
                // from 11.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                switch (chars[0]) {
                    case '\u00b8':
                        // lookup is the one each site$N creates inside A, so access is checked as
                        // from A, and the descriptor is resolved with A's class loader.
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), A.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), A.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the requested call-site type; if the types
                // cannot be converted, the exception is caught above. A ConstantCallSite then
                // binds the target for good.
                target = found.asType(type);
            } catch (Exception caught) {
                continue;
            }
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Every site$N follows this lazy pattern: read its slot, and if empty, link through
     * Linkage$.site and cache the CallSite, or cache the LinkageError if linking fails. Racing
     * threads may both link, but keep stores only the first result and all callers use that one.
     */
    private static u site$0(Object argument) {
        Linkage$ lock = Linkage$.cells.get(0);
        if (lock == null) {
            try {
                // These are the lookup, name, requested type and data that OF expects; type$1 is
                // the exact shape that invokeExact below requires.
                lock = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(0, null, error);
            }
        }

        try {
            // invokeExact needs the call's static types to match the target type exactly, hence
            // the Object argument and the cast to u, mirroring type$1. lock.get() rethrows a
            // cached error on every call, so a site that failed once keeps failing the same way.
            return (u) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            // Anything the target throws, checked or not, is rethrown unchanged by pass; the throw
            // keyword only satisfies the compiler.
            throw Linkage$.pass(t);
        }
    }

    /**
     * Resolves once, into slot 1, the static method of A with type type$0, which is OF's
     * signature, and serves it as the bootstrap handle for every site.
     */
    private static MethodHandle handle$0() {
        Linkage$ lock = Linkage$.cells.get(1);
        if (lock == null) {
            try {
                lock = Linkage$.keep(1, MethodHandles.lookup().findStatic(A.class, "", type$0()), null);
            } catch (ReflectiveOperationException g) {
                // Reflective failures are mapped to a matching LinkageError so they can be cached
                // and rethrown like any other linkage failure.
                lock = Linkage$.keep(1, null, Linkage$.failure(g));
            } catch (LinkageError err) {
                lock = Linkage$.keep(1, null, err);
            }
        }

        // Throws the cached error if the lookup failed. Inside a site$N this is a LinkageError, so
        // that site catches it and caches it in its own slot too.
        return (MethodHandle) lock.get();
    }

    /**
     * Lookup, String, MethodType and String returning Object, matching OF's parameter list.
     */
    private static MethodType type$0() {
        return MethodType.methodType(Object.class, new Class[] {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            String.class,
        });
    }

    private static MethodType type$1() {
        return MethodType.methodType(u.class, new Class[] { Object.class });
    }

    /**
     * For N ≥ 1, each site$N uses slot N + 1, because slot 0 belongs to site$0 and slot 1 to
     * handle$0, which accounts for the 44 cells. The type$2 shape is shared with site$6, site$18,
     * site$21, site$24, site$29 and site$31, each still linked into its own slot.
     */
    private static x site$1(Object argument) {
        Linkage$ lock = Linkage$.cells.get(2);
        if (lock == null) {
            try {
                lock = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(2, null, error);
            }
        }

        try {
            return (x) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$2() {
        return MethodType.methodType(x.class, new Class[] { Object.class });
    }

    /**
     * Two-argument site; a(H) compares its result by reference with the second argument it passed.
     */
    private static x site$2(Object argument, Object argument0) {
        Linkage$ lock = Linkage$.cells.get(3);
        if (lock == null) {
            try {
                lock = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(3, null, error);
            }
        }

        try {
            return (x) ((CallSite) lock.get()).getTarget().invokeExact(argument, argument0);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(x.class, new Class[] { Object.class, Object.class });
    }

    /**
     * The three-argument k shape of type$4 is also used by site$16, site$20 and site$23, the other
     * places where a k is rebuilt from a, p() and an x.
     */
    private static k site$3(Object argument, Object argument0, Object argument1) {
        Linkage$ lock = Linkage$.cells.get(4);
        if (lock == null) {
            try {
                lock = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(4, null, error);
            }
        }

        try {
            return (k) ((CallSite) lock.get()).getTarget().invokeExact(argument, argument0, argument1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(k.class, new Class[] { Object.class, Object.class, Object.class });
    }

    /**
     * The target returns void, so nothing is cast and type$5 declares void; invokeExact would
     * reject any other return type.
     */
    private static void site$4(Object argument, Object argument0, Object argument1) {
        Linkage$ lock = Linkage$.cells.get(5);
        if (lock == null) {
            try {
                lock = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(5, null, error);
            }
        }

        try {
            ((CallSite) lock.get()).getTarget().invokeExact(argument, argument0, argument1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(void.class, new Class[] { Object.class, Object.class, Object.class });
    }

    /**
     * Returns the Q that receives change notifications; site$15 and site$34 have the same shape
     * but their own slots.
     */
    private static Q site$5(Object argument) {
        Linkage$ lock = Linkage$.cells.get(6);
        if (lock == null) {
            try {
                lock = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(6, null, error);
            }
        }

        try {
            return (Q) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$6() {
        return MethodType.methodType(Q.class, new Class[] { Object.class });
    }

    private static x site$6(Object argument) {
        Linkage$ lock = Linkage$.cells.get(7);
        if (lock == null) {
            try {
                lock = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(7, null, error);
            }
        }

        try {
            return (x) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * The (int) cast keeps the call typed exactly as type$7; a boxed return type would make
     * invokeExact fail. type$7 is shared by site$12, 13, 17, 19, 26, 35, 37, 40 and 42.
     */
    private static int site$7(Object argument) {
        Linkage$ lock = Linkage$.cells.get(8);
        if (lock == null) {
            try {
                lock = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(8, null, error);
            }
        }

        try {
            return (int) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(int.class, new Class[] { Object.class });
    }

    /**
     * The middle parameter stays a primitive int to match type$8 (Object, int, Object) exactly.
     */
    private static void site$8(Object argument, int argument0, Object argument1) {
        Linkage$ lock = Linkage$.cells.get(9);
        if (lock == null) {
            try {
                lock = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(9, null, error);
            }
        }

        try {
            ((CallSite) lock.get()).getTarget().invokeExact(argument, argument0, argument1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$8() {
        return MethodType.methodType(void.class, new Class[] { Object.class, int.class, Object.class });
    }

    /**
     * Object plus int returning u (type$9), the shape site$11 and site$28 also use to fetch one
     * element by position.
     */
    private static u site$9(Object argument, int argument0) {
        Linkage$ lock = Linkage$.cells.get(10);
        if (lock == null) {
            try {
                lock = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(10, null, error);
            }
        }

        try {
            return (u) ((CallSite) lock.get()).getTarget().invokeExact(argument, argument0);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$9() {
        return MethodType.methodType(u.class, new Class[] { Object.class, int.class });
    }

    private static void site$10(Object argument) {
        Linkage$ lock = Linkage$.cells.get(11);
        if (lock == null) {
            try {
                lock = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(11, null, error);
            }
        }

        try {
            ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$10() {
        return MethodType.methodType(void.class, new Class[] { Object.class });
    }

    private static u site$11(Object argument, int argument0) {
        Linkage$ lock = Linkage$.cells.get(12);
        if (lock == null) {
            try {
                lock = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(12, null, error);
            }
        }

        try {
            return (u) ((CallSite) lock.get()).getTarget().invokeExact(argument, argument0);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$12(Object argument) {
        Linkage$ lock = Linkage$.cells.get(13);
        if (lock == null) {
            try {
                lock = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(13, null, error);
            }
        }

        try {
            return (int) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$13(Object argument) {
        Linkage$ lock = Linkage$.cells.get(14);
        if (lock == null) {
            try {
                lock = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(14, null, error);
            }
        }

        try {
            return (int) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * The only four-argument site, linked with type$11; a(int, u) passes the Q, this, the old u
     * and the new u.
     */
    private static void site$14(Object argument, Object argument0, Object argument1, Object argument2) {
        Linkage$ lock = Linkage$.cells.get(15);
        if (lock == null) {
            try {
                lock = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(15, null, error);
            }
        }

        try {
            ((CallSite) lock.get()).getTarget().invokeExact(argument, argument0, argument1, argument2);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$11() {
        return MethodType.methodType(void.class, new Class[] { Object.class, Object.class, Object.class, Object.class });
    }

    private static Q site$15(Object argument) {
        Linkage$ lock = Linkage$.cells.get(16);
        if (lock == null) {
            try {
                lock = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(16, null, error);
            }
        }

        try {
            return (Q) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static k site$16(Object argument, Object argument0, Object argument1) {
        Linkage$ lock = Linkage$.cells.get(17);
        if (lock == null) {
            try {
                lock = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(17, null, error);
            }
        }

        try {
            return (k) ((CallSite) lock.get()).getTarget().invokeExact(argument, argument0, argument1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$17(Object argument) {
        Linkage$ lock = Linkage$.cells.get(18);
        if (lock == null) {
            try {
                lock = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(18, null, error);
            }
        }

        try {
            return (int) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static x site$18(Object argument) {
        Linkage$ lock = Linkage$.cells.get(19);
        if (lock == null) {
            try {
                lock = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(19, null, error);
            }
        }

        try {
            return (x) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$19(Object argument) {
        Linkage$ lock = Linkage$.cells.get(20);
        if (lock == null) {
            try {
                lock = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(20, null, error);
            }
        }

        try {
            return (int) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static k site$20(Object argument, Object argument0, Object argument1) {
        Linkage$ lock = Linkage$.cells.get(21);
        if (lock == null) {
            try {
                lock = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(21, null, error);
            }
        }

        try {
            return (k) ((CallSite) lock.get()).getTarget().invokeExact(argument, argument0, argument1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static x site$21(Object argument) {
        Linkage$ lock = Linkage$.cells.get(22);
        if (lock == null) {
            try {
                lock = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(22, null, error);
            }
        }

        try {
            return (x) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Returns a String through type$12; e() passes it the k rebuilt by c().
     */
    private static String site$22(Object argument) {
        Linkage$ lock = Linkage$.cells.get(23);
        if (lock == null) {
            try {
                lock = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(23, null, error);
            }
        }

        try {
            return (String) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$12() {
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }

    private static k site$23(Object argument, Object argument0, Object argument1) {
        Linkage$ lock = Linkage$.cells.get(24);
        if (lock == null) {
            try {
                lock = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(24, null, error);
            }
        }

        try {
            return (k) ((CallSite) lock.get()).getTarget().invokeExact(argument, argument0, argument1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static x site$24(Object argument) {
        Linkage$ lock = Linkage$.cells.get(25);
        if (lock == null) {
            try {
                lock = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(25, null, error);
            }
        }

        try {
            return (x) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static B site$25(Object argument) {
        Linkage$ lock = Linkage$.cells.get(26);
        if (lock == null) {
            try {
                lock = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(26, null, error);
            }
        }

        try {
            return (B) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$13() {
        return MethodType.methodType(B.class, new Class[] { Object.class });
    }

    private static int site$26(Object argument) {
        Linkage$ lock = Linkage$.cells.get(27);
        if (lock == null) {
            try {
                lock = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(27, null, error);
            }
        }

        try {
            return (int) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static B site$27(Object argument) {
        Linkage$ lock = Linkage$.cells.get(28);
        if (lock == null) {
            try {
                lock = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(28, null, error);
            }
        }

        try {
            return (B) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static u site$28(Object argument, int argument0) {
        Linkage$ lock = Linkage$.cells.get(29);
        if (lock == null) {
            try {
                lock = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(29, null, error);
            }
        }

        try {
            return (u) ((CallSite) lock.get()).getTarget().invokeExact(argument, argument0);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static x site$29(Object argument) {
        Linkage$ lock = Linkage$.cells.get(30);
        if (lock == null) {
            try {
                lock = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(30, null, error);
            }
        }

        try {
            return (x) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * The null check in g() relies on this result, so a null o here makes g() return null.
     */
    private static o site$30(Object argument) {
        Linkage$ lock = Linkage$.cells.get(31);
        if (lock == null) {
            try {
                lock = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(31, null, error);
            }
        }

        try {
            return (o) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$14() {
        return MethodType.methodType(o.class, new Class[] { Object.class });
    }

    private static x site$31(Object argument) {
        Linkage$ lock = Linkage$.cells.get(32);
        if (lock == null) {
            try {
                lock = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(32, null, error);
            }
        }

        try {
            return (x) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static k site$32(Object argument) {
        Linkage$ lock = Linkage$.cells.get(33);
        if (lock == null) {
            try {
                lock = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(33, null, error);
            }
        }

        try {
            return (k) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$15() {
        return MethodType.methodType(k.class, new Class[] { Object.class });
    }

    private static void site$33(Object argument, Object argument0, Object argument1) {
        Linkage$ lock = Linkage$.cells.get(34);
        if (lock == null) {
            try {
                lock = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(34, null, error);
            }
        }

        try {
            ((CallSite) lock.get()).getTarget().invokeExact(argument, argument0, argument1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static Q site$34(Object argument) {
        Linkage$ lock = Linkage$.cells.get(35);
        if (lock == null) {
            try {
                lock = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(35, null, error);
            }
        }

        try {
            return (Q) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$35(Object argument) {
        Linkage$ lock = Linkage$.cells.get(36);
        if (lock == null) {
            try {
                lock = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(36, null, error);
            }
        }

        try {
            return (int) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static B site$36(Object argument) {
        Linkage$ lock = Linkage$.cells.get(37);
        if (lock == null) {
            try {
                lock = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(37, null, error);
            }
        }

        try {
            return (B) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$37(Object argument) {
        Linkage$ lock = Linkage$.cells.get(38);
        if (lock == null) {
            try {
                lock = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(38, null, error);
            }
        }

        try {
            return (int) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static B site$38(Object argument) {
        Linkage$ lock = Linkage$.cells.get(39);
        if (lock == null) {
            try {
                lock = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(39, null, error);
            }
        }

        try {
            return (B) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * The (boolean) cast mirrors type$16's primitive return type so invokeExact matches.
     */
    private static boolean site$39(Object argument) {
        Linkage$ lock = Linkage$.cells.get(40);
        if (lock == null) {
            try {
                lock = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(40, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$16() {
        return MethodType.methodType(boolean.class, new Class[] { Object.class });
    }

    private static int site$40(Object argument) {
        Linkage$ lock = Linkage$.cells.get(41);
        if (lock == null) {
            try {
                lock = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(41, null, error);
            }
        }

        try {
            return (int) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Takes no arguments: type$17 has an empty parameter list, and invokeExact is called with
     * none.
     */
    private static boolean site$41() {
        Linkage$ lock = Linkage$.cells.get(42);
        if (lock == null) {
            try {
                lock = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(42, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) lock.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$17() {
        return MethodType.methodType(boolean.class, new Class[] {});
    }

    private static int site$42(Object argument) {
        Linkage$ lock = Linkage$.cells.get(43);
        if (lock == null) {
            try {
                lock = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                lock = Linkage$.keep(43, null, error);
            }
        }

        try {
            return (int) ((CallSite) lock.get()).getTarget().invokeExact(argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    // Caches each linked call site, or the error its linkage failed with, once per slot.
    private static final class Linkage$ {

        /**
         * One cell per call site plus one for the bootstrap handle. A cell only goes from null to
         * an entry and is never cleared.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(44);
        /**
         * In every keep call here, one of value and error is null; a linked value from site is
         * always a non-null CallSite.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets the first stored entry win. A losing thread drops its own result and
         * returns the winner, so all threads share one call site or one error per slot.
         */
        static Linkage$ keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new Linkage$(value, error));
            return cells.get(slot);
        }

        /**
         * A stored error is rethrown on each get, always the same instance.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        static Object constant(MethodHandle methodHandle, Object... objarray) {
            Object bridged = null;
            Class<?> desired;
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    desired = (Class<?>) objarray[2];
                    MethodHandle b = MethodHandles.identity(desired);
                    Object resolved = methodHandle.invokeWithArguments(objarray);
                    bridged = b.invoke(resolved);
                    return bridged;
                }
            } catch (Error exc) {
                throw exc;
            } catch (Throwable wrapped) {
                throw new BootstrapMethodError(wrapped);
            }
        }

        /**
         * Runs the bootstrap handle with the given arguments and checks that it returned a
         * CallSite whose target type equals the requested MethodType at objarray[2]. Errors pass
         * through unchanged, and everything else is wrapped in BootstrapMethodError, which the
         * site$N callers catch as a LinkageError and cache.
         */
        static Object site(MethodHandle methodHandle, Object... objarray) {
            Object callSiteCandidate = null;

            try {
                callSiteCandidate = methodHandle.invokeWithArguments(objarray);
                if (!(callSiteCandidate instanceof CallSite)) {
                    // This ClassCastException, and the WrongMethodTypeException below, are not
                    // Errors, so the catch wraps them in BootstrapMethodError.
                    throw new ClassCastException();
                }

                if (!((CallSite) callSiteCandidate).getTarget().type().equals(objarray[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (Error errResult) {
                throw errResult;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }

            return callSiteCandidate;
        }

        /**
         * Maps a reflective failure to a LinkageError. IllegalAccessException becomes
         * IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError,
         * NoSuchFieldException becomes NoSuchFieldError, and any other becomes
         * IncompatibleClassChangeError, each keeping the message.
         */
        static LinkageError failure(ReflectiveOperationException refEx) {
            LinkageError outcome = refEx.getCause() instanceof LinkageError ? (LinkageError) refEx.getCause() : new IncompatibleClassChangeError(refEx.getMessage());
            // A cause that is already a LinkageError is returned as it is, skipping the remapping
            // and initCause below.
            if (refEx.getCause() instanceof LinkageError) {
                return outcome;
            }

            if (refEx instanceof IllegalAccessException) {
                outcome = new IllegalAccessError(refEx.getMessage());
            }

            if (refEx instanceof NoSuchMethodException) {
                outcome = new NoSuchMethodError(refEx.getMessage());
            }

            if (refEx instanceof NoSuchFieldException) {
                outcome = new NoSuchFieldError(refEx.getMessage());
            }

            // The cause chain keeps the original problem: the underlying cause if there is one,
            // otherwise the reflective exception itself.
            outcome.initCause(refEx.getCause() == null ? refEx : refEx.getCause());
            return outcome;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable exception) throws T {
            throw (T) exception;
        }
    }

}
