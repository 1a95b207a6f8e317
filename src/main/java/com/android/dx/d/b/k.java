/*
 * Holds one instruction: an opcode, a source position, an optional result and a list of sources.
 * The constructor rejects null for every part except the result, and final getters expose the
 * parts. Subclasses supply visitor dispatch, the extra value that a(k) compares through b(), and
 * copy methods that swap the constant, an int, or the result and sources. Two text forms are built
 * by a(String) and b(String), both fed by the overridable detail hook a(). Many calls on the parts
 * go through private site$ helpers, each linking a call site through the JJ bootstrap on first use
 * and caching it, or its linkage error, in one slot of Linkage$.cells.
 */
package com.android.dx.d.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * An instruction made of an opcode, a source position, an optional result
 * and a list of sources.
 */
public abstract class k implements com.android.dx.f.y {
    /** non-null; opcode */
    private final B a;

    /** non-null; source position */
    private final E b_3;

    /** {@code null-ok;} result */
    private final u c;

    /** non-null; list of sources */
    private final x d;

    /**
     * Constructs an instance.
     *
     * @param opcode {@code non-null;} the opcode
     * @param position {@code non-null;} source code position
     * @param result {@code null-ok;} the result, or {@code null} if this
     * instruction has no result
     * @param sources {@code non-null;} the list of sources
     */
    public k(B opcode, E position, u result, x sources) {
        // Only the result may be null; the opcode, position and sources are rejected here so that
        // the getters and both text builders can use them without null checks.
        if (opcode == null) {
            throw new NullPointerException(p$p.a(""));
        }

        if (position == null) {
            throw new NullPointerException(p$p.a(""));
        }

        if (sources == null) {
            throw new NullPointerException(p$p.a(""));
        }

        // The four references are stored as given and never reassigned, so an instance keeps the
        // same parts for its whole life; the copy methods return a new instruction instead of
        // changing this one.
        this.a = opcode;
        this.b_3 = position;
        this.c = result;
        this.d = sources;
    }

    /** {@inheritDoc} */
    @Override public final boolean equals(Object other) {
        // Equality is by identity only, and the method is final so subclasses cannot widen it: two
        // separately built instructions with the same parts are unequal here, which is why a(k)
        // exists for comparing contents.
        return this == other;
    }

    /** {@inheritDoc} */
    @Override public final int hashCode() {
        // The hash is whatever the target linked in slot 0 returns for this instance; since equals
        // compares identity, the hashCode contract only requires agreement for the same reference.
        return site$0(this);
    }

    /** {@inheritDoc} */
    @Override public String toString() {
        // Feeds the subclass detail hook into a(String), so a subclass that overrides a() changes
        // this text without overriding toString.
        return a(a());
    }

    /** {@inheritDoc} */
    @Override public String e() {
        // Uses the same detail hook but routes it to b(String), which converts the opcode, result
        // and each source to strings before adding them, unlike a(String).
        return b(a());
    }

    /**
     * Gets the "detail" appendage for this instruction, if any.
     *
     * @return {@code null-ok;} the detail appendage
     */
    public String a() {
        // Returning null makes both text builders leave out the detail part entirely; subclasses
        // override this to add one.
        return null;
    }

    /**
     * Gets the opcode.
     *
     * @return the opcode
     */
    public final B f() {
        return a;
    }

    /**
     * Gets the source position.
     *
     * @return the source position
     */
    public final E g() {
        return b_3;
    }

    /**
     * Gets the result, if any.
     *
     * @return the result, if any
     */
    public final u h() {
        // May be null for instructions built without a result.
        return c;
    }

    /**
     * Gets the result, or the first source for opcode 54, provided it
     * yields a non-null item.
     *
     * @return {@code null-ok;} the matching register, or {@code null}
     */
    public final u i() {
        u result;
        // The opcode's int value, from the slot 2 target, decides which register is examined; for
        // example, an instruction with value 54 and sources [r1, r2] examines r1 and ignores its
        // result field.
        if (site$1(a) == 54)
            result = site$2(d, 0);
        else
            result = c;

        // Covers both an instruction with no result and a first source that comes back null, so
        // the slot 4 lookup is never called with null.
        if (result == null)
            return null;

        // A null answer from the slot 4 target is reported the same way as having no register at
        // all.
        o operand = site$3(result);

        return (operand == null) ? null : result;
    }

    /**
     * Gets the list of sources.
     *
     * @return the list of sources
     */
    public final x j() {
        return d;
    }

    /**
     * Gets whether this instruction's opcode reports the flag checked here.
     *
     * @return the opcode's flag
     */
    public final boolean k() {
        // The answer comes from the opcode object alone, through the slot 5 target, and does not
        // depend on the position, result or sources.
        return site$4(a);
    }

    /**
     * Subclass-supplied value that a(k) compares as its last step, after opcode, position, class,
     * result and sources have matched.
     */
    public abstract com.android.dx.d.d.e b();

    /**
     * Visits using the given visitor.
     *
     * @param visitor {@code non-null;} visitor to call
     */
    public abstract void a(m visitor);

    /**
     * Returns an instance that is just like this one, except that it has the
     * given constant.
     *
     * @param constant {@code non-null;} the new constant
     * @return {@code non-null;} the new instruction
     */
    public abstract k a(com.android.dx.d.d.c constant);

    /**
     * Returns an instruction like this one but built with the given int; m() relies on it with 0.
     */
    public abstract k a(int newOffset);

    /**
     * Returns the instance itself.
     *
     * @return {@code non-null;} this instance
     */
    public k l() {
        // This base version does no copying; callers get the same instance back.
        return this;
    }

    public k m() {
        // Delegates to the subclass a(int) with 0, so the result is whatever that subclass builds
        // for that argument.
        return a(0);
    }

    /**
     * Compares two objects for equality, trying {@code equals()} when both
     * are non-{@code null} but not {@code ==}.
     *
     * @param first {@code null-ok;} an object to compare
     * @param second {@code null-ok;} the object to compare to
     * @return {@code true} iff the two objects are equal
     */
    private static boolean a(Object first, Object second) {
        // Null-tolerant comparison: two nulls match, a null and a non-null never match, and
        // otherwise the first object's equals decides. a(k) uses it for the result, which may be
        // null, and for the sources.
        return (first == second) || ((first != null) && first.equals(second));
    }

    /**
     * Returns whether this instruction matches the given one in opcode,
     * position, class, result, sources and {@link #b()}.
     *
     * @param other {@code non-null;} instruction to compare
     * @return whether the two instructions match
     */
    public boolean a(k other) {
        // The checks are joined with && and run left to right, so a differing opcode reference or
        // position stops the comparison before the class, result, sources and b() values are
        // looked at; the opcode is compared by reference, not by equals.
        return (a == other.f())
                && site$5(b_3, other.g())
                && (this.getClass() == other.getClass())
                && a(c, other.h())
                && a(d, other.j())
                && site$6(b(), other.b());
    }

    /**
     * Returns an instance just like this one, except with the result and
     * sources changed to the given ones.
     *
     * @param result {@code null-ok;} result for the new instruction
     * @param sources {@code non-null;} sources for the new instruction
     * @return {@code non-null;} an appropriately-constructed instance
     */
    public abstract k a(u result, x sources);

    /**
     * Builds the description used by {@link #toString}.
     *
     * @param detail {@code null-ok;} the detail appendage
     * @return {@code non-null;} a readable description
     */
    protected final String a(String detail) {
        // Parts are added in a fixed order: a fragment, the position, a space, the opcode, an
        // optional space and detail, another fragment, the result and a fragment when present, the
        // sources, and a closing brace. The capacity of 80 only sets the starting size.
        StringBuffer sb = new StringBuffer(80);

        site$7(sb, t$l.p(""));
        site$8(sb, b_3);
        site$9(sb, ' ');
        site$10(sb, a);

        // A null detail skips both the separating space and the detail, so no extra space is left
        // before the next fragment.
        if (detail != null) {
            site$11(sb, ' ');
            site$12(sb, detail);
        }

        site$13(sb, t$l.p(""));

        // A result-less instruction adds neither the result nor the fragment that follows it.
        if (c != null) {
            site$14(sb, c);
            site$15(sb, t$l.p(""));
        }

        site$16(sb, d);
        // The closing brace ends the description whichever optional parts were present.
        site$17(sb, '}');

        // The slot 19 target turns the buffer into the returned string.
        return site$18(sb);
    }

    /**
     * Builds the description used by {@link #e()}.
     *
     * @param detail {@code null-ok;} the detail appendage
     * @return {@code non-null;} a readable description
     */
    protected final String b(String detail) {
        // Unlike a(String), this form always writes something for the result and source parts,
        // choosing a different fragment when they are absent, and converts each part through its
        // own target.
        StringBuffer sb = new StringBuffer(80);

        site$19(sb, b_3);
        site$20(sb, t$l.p(""));
        // The opcode is passed through the slot 23 target first, and the returned string is what
        // gets added.
        site$21(sb, site$22(a));

        // A present detail is wrapped between two fragments.
        if (detail != null) {
            site$23(sb, t$l.p(""));
            site$24(sb, detail);
            site$25(sb, t$l.p(""));
        }

        // With no result one fragment stands in its place; with a result a fragment and the
        // result's converted text are added instead.
        if (c == null) {
            site$26(sb, t$l.p(""));
        } else {
            site$27(sb, t$l.p(""));
            site$28(sb, site$29(c));
        }

        site$30(sb, t$l.p(""));

        // The source count is read once through the slot 32 target and bounds the loop below.
        int sz = site$31(d);

        // An empty source list is marked by a single fragment instead of going through the loop.
        if (sz == 0) {
            site$32(sb, t$l.p(""));
        } else {
            // Each source i is fetched through slot 37, converted through slot 36 and preceded by
            // a fragment; for three sources this adds six pieces: fragment, source 0, fragment,
            // source 1, fragment, source 2.
            for (int i = 0; i < sz; i++) {
                site$33(sb, t$l.p(""));
                site$34(sb, site$35(site$36(d, i)));
            }
        }

        // Slot 38 converts the finished buffer into the returned string.
        return site$37(sb);
    }

    /**
     * Bootstrap for this class's call sites: decodes the owner, member name
     * and descriptor from the encoded argument, keyed by the call site name.
     */
    private static Object JJ(MethodHandles.Lookup lookup, String name, MethodType type, String salt) {
        // handle receives the resolved method and failure records any Exception; the state loop
        // runs its body once, entering at state 0 and falling through to state 2.
        MethodHandle handle = null;
        Exception failure = null;
        for (int state = 0; ; ) {
            try {
                switch (state) {
                case 0:
                    state = 2;
                case 2:
                    // h1 to h4 are a running state that is never reset between blocks, so each
                    // block of eight characters depends on all earlier mixing.
                    int h1 = 0;
                    int h2 = 0;
                    int h3 = 0;
                    int h4 = 0;
                    // The key packs the first eight characters of the call site name into four
                    // ints, two 16-bit chars each with the higher-indexed char in the upper half;
                    // for name characters c0 to c7, key[0] is c1 << 16 | c0.
                    int[] key = new int[4];
                    char[] nameChars = name.toCharArray();
                    key[0] = nameChars[1] << 16 | nameChars[0];
                    key[1] = nameChars[3] << 16 | nameChars[2];
                    key[2] = nameChars[5] << 16 | nameChars[4];
                    key[3] = nameChars[7] << 16 | nameChars[6];
                    char[] cs = salt.toCharArray();
                    int size = cs.length;
                    // The salt characters are decoded in place in cs.
                    for (int i = 0; i < size; i++) {
                        // At the start of every block of eight characters, 48 mixing rounds
                        // advance the state, each folding in key[j % 4] + j, so each key word is
                        // used twelve times per block.
                        if (i % 8 == 0) {
                            for (int j = 0; j <= 47; j++) {
                                h2 += h1 + ((h1 << 6) ^ (h1 >> 8)) + (key[j % 4] + j);
                                h1 += h2 + ((h2 << 6) ^ (h2 >> 8)) + (key[j % 4] + j);
                                h4 += h3 + ((h3 << 6) ^ (h3 >> 8)) + (key[j % 4] + j);
                                h3 += h4 + ((h4 << 6) ^ (h4 >> 8)) + (key[j % 4] + j);
                            }
                        }
                        // Positions 0 to 3 and 4 to 7 of a block use the same pattern: the upper
                        // 16 bits of h1, then h2, the upper 16 bits of h3, then h4, each XORed
                        // into the char and cut to 16 bits by the cast.
                        switch (i % 8) {
                        case 0:
                            cs[i] = (char) (cs[i] ^ (h1 >> 16));
                            break;

                        case 1:
                            cs[i] = (char) (cs[i] ^ h2);
                            break;

                        case 2:
                            cs[i] = (char) (cs[i] ^ (h3 >> 16));
                            break;

                        case 3:
                            cs[i] = (char) (cs[i] ^ h4);
                            break;

                        case 4:
                            cs[i] = (char) (cs[i] ^ (h1 >> 16));
                            break;

                        case 5:
                            cs[i] = (char) (cs[i] ^ h2);
                            break;

                        case 6:
                            cs[i] = (char) (cs[i] ^ (h3 >> 16));
                            break;

                        case 7:
                            cs[i] = (char) (cs[i] ^ h4);
                        }
                    }

                    // The decoded chars form a record: cs[0] picks the lookup kind, cs[1] is the
                    // class-name length L with the name at indexes 2 to L+1, cs[L+2] is the
                    // member-name length M with the name at L+3 to L+M+2, and the rest from L+M+3
                    // is the method descriptor. For L = 5 and M = 3, the class name is chars 2 to
                    // 6, cs[7] holds 3, the member is chars 8 to 10 and the descriptor starts at
                    // 11.
                    Class<?> clazz = Class.forName(new String(cs, 2, cs[1]));
                    // A selector of 184 resolves a static method; any other value resolves a
                    // virtual one, whose handle takes the receiver as its first argument. The
                    // descriptor is resolved with k's class loader.
                    switch (cs[0]) {
                    case 184:
                        handle = lookup.findStatic(clazz, new String(cs, cs[1] + 3, cs[cs[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(cs, cs[1] + cs[cs[1] + 2] + 3, cs.length - (cs[1] + cs[cs[1] + 2] + 3)), k.class.getClassLoader()));
                        break;

                    default:
                        handle = lookup.findVirtual(clazz, new String(cs, cs[1] + 3, cs[cs[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(cs, cs[1] + cs[cs[1] + 2] + 3, cs.length - (cs[1] + cs[cs[1] + 2] + 3)), k.class.getClassLoader()));
                    }
                    // asType adapts the handle to the call site's type, and ConstantCallSite fixes
                    // that target permanently, so the site is never relinked.
                    return new ConstantCallSite(handle.asType(type));
                }
            } catch (Exception ex) {
                // Any Exception, such as a failed lookup, an index outside the record or a missing
                // class, ends in the BootstrapMethodError below; Errors are not caught and
                // propagate unchanged.
                failure = ex;
            }
            throw new BootstrapMethodError();
        }
    }

    /**
     * Links slot 0 on first call by invoking the JJ handle as a bootstrap with a lookup on k, a
     * name, the (Object)int type and a salt; a LinkageError during linking is cached in the slot
     * so later calls rethrow the same error instead of retrying.
     */
    private static int site$0(Object object) {
        Linkage$ linker = Linkage$.cells.get(0);
        if (linker == null) {
            try {
                linker = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$1(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(0, null, failure);
            }
        }
        try {
            // invokeExact needs the call's static type to match type$1 exactly, so the argument is
            // declared Object and the result is cast straight to int; changing either gives
            // WrongMethodTypeException.
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, without wrapping it.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Resolves and caches, in slot 1, a handle to a static method of k with JJ's parameter list;
     * each site$ helper uses it as its bootstrap.
     */
    private static MethodHandle handle$0() {
        Linkage$ linker = Linkage$.cells.get(1);
        if (linker == null) {
            try {
                linker = Linkage$.keep(1, MethodHandles.lookup().findStatic(k.class, "", type$0()), null);
            } catch (ReflectiveOperationException failure) {
                // A reflective failure is converted to the matching LinkageError so it can be
                // cached and rethrown like any other linkage failure.
                linker = Linkage$.keep(1, null, Linkage$.failure(failure));
            } catch (LinkageError failure) {
                linker = Linkage$.keep(1, null, failure);
            }
        }
        // Throws the cached error if resolution failed, so every site$ helper that has not yet
        // linked fails the same way.
        return (MethodHandle) linker.get();
    }

    /**
     * Matches JJ's parameters: lookup, name, call site type and an encoded string, returning
     * Object.
     */
    private static MethodType type$0() {
        return MethodType.methodType(Object.class, new Class<?>[] {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            String.class
        });
    }

    /**
     * Shared by site$0, site$1 and site$31: one Object argument and an int result.
     */
    private static MethodType type$1() {
        return MethodType.methodType(int.class, new Class<?>[] {
            Object.class
        });
    }

    /**
     * Slot 2; same shape as site$0, and i() compares its result with 54.
     */
    private static int site$1(Object object) {
        Linkage$ linker = Linkage$.cells.get(2);
        if (linker == null) {
            try {
                linker = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$1(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(2, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 3; takes the source list and an index and returns a u, which i() checks for null.
     */
    private static u site$2(Object sources, int index) {
        Linkage$ linker = Linkage$.cells.get(3);
        if (linker == null) {
            try {
                linker = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$2(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(3, null, failure);
            }
        }
        try {
            // The cast to u must match type$2's return type for invokeExact to succeed.
            return (u) ((CallSite) linker.get()).getTarget().invokeExact(sources, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Used by site$2 and site$36: an Object and an int in, a u out.
     */
    private static MethodType type$2() {
        return MethodType.methodType(u.class, new Class<?>[] {
            Object.class,
            int.class
        });
    }

    /**
     * Slot 4; i() treats a null return as having no register.
     */
    private static o site$3(Object register) {
        Linkage$ linker = Linkage$.cells.get(4);
        if (linker == null) {
            try {
                linker = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$3(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(4, null, failure);
            }
        }
        try {
            return (o) ((CallSite) linker.get()).getTarget().invokeExact(register);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(o.class, new Class<?>[] {
            Object.class
        });
    }

    /**
     * Slot 5; k() returns its boolean answer unchanged.
     */
    private static boolean site$4(Object opcode) {
        Linkage$ linker = Linkage$.cells.get(5);
        if (linker == null) {
            try {
                linker = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$4(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(5, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(opcode);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Used only by site$4: one Object in, a boolean out.
     */
    private static MethodType type$4() {
        return MethodType.methodType(boolean.class, new Class<?>[] {
            Object.class
        });
    }

    /**
     * Slot 6; a(k) uses it to compare the two positions.
     */
    private static boolean site$5(Object left, Object right) {
        Linkage$ linker = Linkage$.cells.get(6);
        if (linker == null) {
            try {
                linker = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$5(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(6, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Shared by site$5 and site$6: two Object arguments and a boolean result.
     */
    private static MethodType type$5() {
        return MethodType.methodType(boolean.class, new Class<?>[] {
            Object.class,
            Object.class
        });
    }

    /**
     * Slot 7; compares the two b() values as the last step of a(k).
     */
    private static boolean site$6(Object left, Object right) {
        Linkage$ linker = Linkage$.cells.get(7);
        if (linker == null) {
            try {
                linker = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$5(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(7, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 8; first step of a(String), receiving the buffer and the t$l.p fragment. Every buffer
     * helper declares the buffer as Object so that the call type matches type$6 or type$7 exactly.
     */
    private static StringBuffer site$7(Object sb, Object prefix) {
        Linkage$ linker = Linkage$.cells.get(8);
        if (linker == null) {
            try {
                linker = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(8, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Shared by every site that passes the buffer and one object and gets a StringBuffer back.
     */
    private static MethodType type$6() {
        return MethodType.methodType(StringBuffer.class, new Class<?>[] {
            Object.class,
            Object.class
        });
    }

    private static StringBuffer site$8(Object sb, Object position) {
        Linkage$ linker = Linkage$.cells.get(9);
        if (linker == null) {
            try {
                linker = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(9, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, position);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 10; the char parameter keeps the call type (Object, char), so the space is passed as a
     * char rather than boxed.
     */
    private static StringBuffer site$9(Object sb, char delimiter) {
        Linkage$ linker = Linkage$.cells.get(10);
        if (linker == null) {
            try {
                linker = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$7(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(10, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, delimiter);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Used by site$9, site$11 and site$17, whose second argument is a char.
     */
    private static MethodType type$7() {
        return MethodType.methodType(StringBuffer.class, new Class<?>[] {
            Object.class,
            char.class
        });
    }

    /**
     * Slot 11; receives the opcode object itself, unlike b(String), which converts it first
     * through site$22.
     */
    private static StringBuffer site$10(Object sb, Object opcode) {
        Linkage$ linker = Linkage$.cells.get(11);
        if (linker == null) {
            try {
                linker = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(11, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, opcode);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 12; called only when a detail is present, before site$12.
     */
    private static StringBuffer site$11(Object sb, char prefix) {
        Linkage$ linker = Linkage$.cells.get(12);
        if (linker == null) {
            try {
                linker = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$7(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(12, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 13; receives the non-null detail.
     */
    private static StringBuffer site$12(Object sb, Object detail) {
        Linkage$ linker = Linkage$.cells.get(13);
        if (linker == null) {
            try {
                linker = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(13, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, detail);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 14; adds the fragment that follows the opcode and optional detail in a(String).
     */
    private static StringBuffer site$13(Object sb, Object prefix) {
        Linkage$ linker = Linkage$.cells.get(14);
        if (linker == null) {
            try {
                linker = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(14, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 15; reached only for instructions with a result.
     */
    private static StringBuffer site$14(Object sb, Object result) {
        Linkage$ linker = Linkage$.cells.get(15);
        if (linker == null) {
            try {
                linker = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(15, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, result);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 16; the fragment after the result, skipped along with it when there is no result.
     */
    private static StringBuffer site$15(Object sb, Object prefix) {
        Linkage$ linker = Linkage$.cells.get(16);
        if (linker == null) {
            try {
                linker = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(16, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 17; receives the whole source list in one call rather than element by element as in
     * b(String).
     */
    private static StringBuffer site$16(Object sb, Object sources) {
        Linkage$ linker = Linkage$.cells.get(17);
        if (linker == null) {
            try {
                linker = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(17, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, sources);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 18; receives the closing brace.
     */
    private static StringBuffer site$17(Object sb, char delimiter) {
        Linkage$ linker = Linkage$.cells.get(18);
        if (linker == null) {
            try {
                linker = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$7(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(18, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, delimiter);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 19; the only call in a(String) whose result is used, giving the returned text.
     */
    private static String site$18(Object sb) {
        Linkage$ linker = Linkage$.cells.get(19);
        if (linker == null) {
            try {
                linker = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$8(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(19, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(sb);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Shared by site$18, site$22, site$29, site$35 and site$37: one Object in, a String out.
     */
    private static MethodType type$8() {
        return MethodType.methodType(String.class, new Class<?>[] {
            Object.class
        });
    }

    /**
     * Slot 20; starts b(String) with the position, so that form opens with the position rather
     * than a fragment.
     */
    private static StringBuffer site$19(Object sb, Object position) {
        Linkage$ linker = Linkage$.cells.get(20);
        if (linker == null) {
            try {
                linker = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(20, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, position);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuffer site$20(Object sb, Object prefix) {
        Linkage$ linker = Linkage$.cells.get(21);
        if (linker == null) {
            try {
                linker = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(21, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 22; receives the string produced by site$22, not the opcode itself.
     */
    private static StringBuffer site$21(Object sb, Object opcodeName) {
        Linkage$ linker = Linkage$.cells.get(22);
        if (linker == null) {
            try {
                linker = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(22, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, opcodeName);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 23; converts the opcode for b(String).
     */
    private static String site$22(Object opcode) {
        Linkage$ linker = Linkage$.cells.get(23);
        if (linker == null) {
            try {
                linker = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$8(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(23, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(opcode);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 24; the fragment before the detail.
     */
    private static StringBuffer site$23(Object sb, Object prefix) {
        Linkage$ linker = Linkage$.cells.get(24);
        if (linker == null) {
            try {
                linker = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(24, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuffer site$24(Object sb, Object detail) {
        Linkage$ linker = Linkage$.cells.get(25);
        if (linker == null) {
            try {
                linker = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(25, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, detail);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 26; the fragment after the detail.
     */
    private static StringBuffer site$25(Object sb, Object prefix) {
        Linkage$ linker = Linkage$.cells.get(26);
        if (linker == null) {
            try {
                linker = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(26, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 27; written only when there is no result.
     */
    private static StringBuffer site$26(Object sb, Object prefix) {
        Linkage$ linker = Linkage$.cells.get(27);
        if (linker == null) {
            try {
                linker = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(27, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 28; written only when there is a result, before its converted text.
     */
    private static StringBuffer site$27(Object sb, Object prefix) {
        Linkage$ linker = Linkage$.cells.get(28);
        if (linker == null) {
            try {
                linker = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(28, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 29; receives the text from site$29.
     */
    private static StringBuffer site$28(Object sb, Object resultType) {
        Linkage$ linker = Linkage$.cells.get(29);
        if (linker == null) {
            try {
                linker = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(29, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, resultType);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 30; converts the result register to text.
     */
    private static String site$29(Object result) {
        Linkage$ linker = Linkage$.cells.get(30);
        if (linker == null) {
            try {
                linker = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$8(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(30, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(result);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 31; the fragment written between the result part and the sources in every case.
     */
    private static StringBuffer site$30(Object sb, Object prefix) {
        Linkage$ linker = Linkage$.cells.get(31);
        if (linker == null) {
            try {
                linker = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(31, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 32; the returned count drives the loop in b(String), and a count of zero selects the
     * empty-list fragment.
     */
    private static int site$31(Object sources) {
        Linkage$ linker = Linkage$.cells.get(32);
        if (linker == null) {
            try {
                linker = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$1(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(32, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(sources);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 33; used only for an empty source list.
     */
    private static StringBuffer site$32(Object sb, Object prefix) {
        Linkage$ linker = Linkage$.cells.get(33);
        if (linker == null) {
            try {
                linker = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(33, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 34; written once per source, before that source's text.
     */
    private static StringBuffer site$33(Object sb, Object prefix) {
        Linkage$ linker = Linkage$.cells.get(34);
        if (linker == null) {
            try {
                linker = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(34, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 35; receives each source's converted text.
     */
    private static StringBuffer site$34(Object sb, Object typeName) {
        Linkage$ linker = Linkage$.cells.get(35);
        if (linker == null) {
            try {
                linker = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(35, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(sb, typeName);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 36; converts one source element.
     */
    private static String site$35(Object source) {
        Linkage$ linker = Linkage$.cells.get(36);
        if (linker == null) {
            try {
                linker = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$8(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(36, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 37; fetches source i for the loop, sharing type$2 with site$2 but linked separately in
     * its own slot.
     */
    private static u site$36(Object sources, int index) {
        Linkage$ linker = Linkage$.cells.get(37);
        if (linker == null) {
            try {
                linker = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$2(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(37, null, failure);
            }
        }
        try {
            return (u) ((CallSite) linker.get()).getTarget().invokeExact(sources, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 38, the last of the 39 cells; produces the string that b(String) returns.
     */
    private static String site$37(Object sb) {
        Linkage$ linker = Linkage$.cells.get(38);
        if (linker == null) {
            try {
                linker = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$8(), ""), null);
            } catch (LinkageError failure) {
                linker = Linkage$.keep(38, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(sb);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /** Lazily links each call site once and caches the result or the linkage error. */
    private static final class Linkage$ {
        /**
         * One slot per linked site or handle, indexes 0 to 38; a new site$ helper needs its own
         * unused index, with the length raised to cover it. A null slot means not yet linked.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(39);

        /**
         * The linked CallSite or MethodHandle, or null when linking failed.
         */
        final Object value;

        /**
         * Non-null when linking failed; get() then throws it.
         */
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int index, Object value, LinkageError error) {
            // compareAndSet stores only into an empty slot, so when two threads link the same site
            // at once the first stored entry wins and both return it, even if the other thread's
            // linking produced something else.
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        Object get() {
            // A cached failure is rethrown on each call, always as the same error object.
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments are the lookup, name, type and salt in that order, so arguments[2]
                // is the expected MethodType.
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                // The target's type must equal the requested type exactly, because callers invoke
                // it with invokeExact using that type.
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Requires a bootstrap taking at least two parameters with a Lookup first;
                // arguments[2] is treated as a Class, and the identity handle casts the
                // bootstrap's result to it.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static LinkageError failure(ReflectiveOperationException exception) {
            // A LinkageError cause is returned directly; otherwise the exception kind picks the
            // error: IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
            // NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else
            // gives IncompatibleClassChangeError.
            if (exception.getCause() instanceof LinkageError) return (LinkageError) exception.getCause();
            LinkageError result = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) result = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException) result = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException) result = new NoSuchFieldError(exception.getMessage());
            // The cause is the original exception's cause when it has one, else the exception
            // itself, keeping the underlying reason in the chain.
            result.initCause(exception.getCause() == null ? exception : exception.getCause());
            return result;
        }

        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            // The cast to T is unchecked and erased, so any Throwable, checked ones included, is
            // thrown unchanged; the RuntimeException return type only lets callers write throw
            // pass(...).
            throw (T) ex;
        }
    }
}
