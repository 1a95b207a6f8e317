/*
 * Implements a singleton instruction format whose public methods render, test, mask and encode
 * instructions, and routes most work on instructions, register lists, entries, builders and bit
 * sets through private static helpers. Each helper links a call site the first time it runs, keeps
 * it in its own slot of a shared atomic array, then calls the site's target with invokeExact and
 * rethrows any failure unchanged. The call sites come from a bootstrap method that unmasks a
 * character stream with a key, reads an owner class, a member name and a descriptor from it, and
 * looks that member up as static or virtual. A link failure is stored in its slot and thrown again
 * on every later call.
 */
package com.android.dx.b.b.ops;

import com.android.dx.b.b.L;
import com.android.dx.b.b.l;
import com.android.dx.b.b.r;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.f.a_2;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The constructor is private, so the instance held in b is the only one; callers compare or share
 * it rather than creating their own.
 */
public final class t extends r {
    /**
     * Shared singleton, typed as the base format r so callers see only the inherited contract.
     */
    public static final r b =
            new t();

    /**
     * Constructs an instance. This class is not publicly
     * instantiable. Use {@link #b} to refer to the singleton
     * instance.
     */
    private t() {
        // This space intentionally left blank.
    }

    /** {@inheritDoc} */
    @Override
    public String a(l insn) {
        // The register list is fetched through slot 0; the rendering below reads only its entry at
        // index 0.
        x regs = registersOf(insn);
        // Evaluation runs inside out: entry 0 is turned into a string, appended to a fresh
        // StringBuilder, then the value from k$c.j is appended, then the result of d(insn), and
        // finally the builder is converted to the returned String. Each of those steps passes
        // through its own linked slot.
        return toText(appendDetail(appendSeparator(appendMember(new StringBuilder(), memberString(memberAt(regs, 0))), k$c.j("")), d(insn)));
    }

    @Override
    public String b(l insn, boolean noteIndices) {
        // noteIndices is ignored; the result is whatever e returns for the instruction alone.
        return e(insn);
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        // Returns the constant 3 for every call; no instruction state is consulted.
        return 3;
    }

    /** {@inheritDoc} */
    @Override
    public boolean b(l insn) {
        // Uses slot 8, a separate call site from the one in the text method, although both have
        // the same type.
        x regs = registersOfInsn(insn);
        // All three conditions must hold: the instruction is an L, its list has exactly one entry,
        // and d accepts the value read from entry 0. A list of zero or two entries, or any non-L
        // instruction, yields false.
        if (insn instanceof L) {
            // The count is checked before entry 0 is read, so an empty list never reaches the
            // index lookup.
            if (registerCount(regs) == 1) {
                if (d(widthOf(wideMemberAt(regs, 0)))) {
                    return true;
                }
            }
        }
        // Reached for every case that fails any of the nested checks.
        return false;
    }

    @Override
    public BitSet c(l insn) {
        // The list comes from slot 12; only entry 0 is read, so the list is assumed to have at
        // least one entry here.
        x sources = registersOfMask(insn);
        // The size hint of 1 covers the single bit that is set below.
        BitSet bits = new BitSet(1);
        // Bit 0 is set to the result of d applied to the int read from entry 0, so the returned
        // set has at most one bit on; when d returns false the set stays empty.
        setBit(bits, 0, d(widthOfMember(memberAtMask(sources, 0))));
        return bits;
    }

    /** {@inheritDoc} */
    @Override
    public boolean a(L insn) {
        // Accepts every L instance without looking at it.
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void a(a_2 out, l insn) {
        // Read before the cast, so a null or wrong-typed instruction first passes through slot 16.
        x regs = registersOfTarget(insn);
        // Throws ClassCastException when the instruction is not an L; callers are expected to pass
        // only instructions this format accepts.
        L cst = (L) insn;
        // The int read from the L through slot 17 is passed unchanged as the final argument of the
        // write below.
        int literal = addressOf(cst);

        // The int taken from entry 0 of the list is combined with the instruction by the inherited
        // two-argument a, and that result is written to out together with the literal.
        a(out, a(insn, indexOf(targetMemberAt(regs, 0))), literal);
    }

    /**
     * Slot 0. Like every helper below, it builds its call site from bootstrapHandle on first use
     * and then reuses it; the slot number must stay unique to this helper, or two helpers would
     * share one target.
     */
    private static x registersOf(Object object) {
        // A read from the atomic array sees any site already stored by another thread, so linking
        // normally happens once per slot.
        CallLinkage cache = CallLinkage.cells.get(0);
        if (cache == null) {
            try {
                // Two threads may both link here; keep stores only the first result and both
                // return that one.
                cache = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                registersType(),
                                ""), null);
            } catch (LinkageError error) {
                // The error is stored instead of thrown, so every later call fails the same way
                // through get rather than retrying the link.
                cache = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact requires the static argument and return types here to match
            // registersType exactly, which is why the parameter is declared as Object.
            return (x) ((CallSite) cache.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            // pass always throws, so the cast and the throw are never reached; they only satisfy
            // the compiler.
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 1 holds the bootstrap handle itself rather than a call site; every other helper calls
     * this method before linking its own slot.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage cache = CallLinkage.cells.get(1);
        if (cache == null) {
            try {
                // Looks up a static method of this class with the four-parameter type from
                // bootstrapType, which matches Su's parameter list.
                cache = CallLinkage.keep(1, MethodHandles.lookup().findStatic(t.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException linkageError) {
                // Reflective exceptions are turned into the matching LinkageError subclass so that
                // get can rethrow them unchecked.
                cache = CallLinkage.keep(1, null, CallLinkage.failure(linkageError));
            } catch (LinkageError error) {
                cache = CallLinkage.keep(1, null, error);
            }
        }
        // Throws the stored error when the lookup failed; otherwise returns the handle.
        return (MethodHandle) cache.get();
    }

    private static MethodType bootstrapType() {
        // Lookup, name key, expected call type and encoded stream, returning Object, in the order
        // the bootstrap receives them.
        return MethodType.methodType(Object.class, new Class<?>[]{ MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }

    // Bootstrap of the linked call sites: decodes owner, name and descriptor
    // of the target from the stream and looks it up.
    private static Object Su(MethodHandles.Lookup caller, String key, MethodType type, String stream) {
        // Holds the last exception from the attempt; it is not attached to the error thrown at the
        // end.
        Exception thrown = null;
        int stage = 0;
        // stage is set to 2 at the start of the attempt, so the body runs once: success returns
        // inside, and on an exception continue re-tests the condition, leaves the loop and throws
        // BootstrapMethodError.
        while (stage == 0) {
            MethodHandle built;
            try {
                int mix = 0;
                stage = 2;
                int segment = 0;
                int terms = 0;
                int index = 0;
                int top = 0;
                // The first eight chars of the key are packed two per int, the higher-indexed char
                // in the upper 16 bits; a key shorter than eight chars throws here, which sends
                // control to the catch.
                int[] keyWords = new int[4];
                char[] keyChars = key.toCharArray();
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars = stream.toCharArray();
                int n = chars.length;
                for (int i = 0; i < n; i++) {
                    // Every eight chars the four accumulators advance 48 rounds, each mixing in
                    // one key word plus the round index, so a block of eight chars uses one fixed
                    // set of accumulator values.
                    if (i % 8 == 0) {
                        for (index = 0; index <= 47; index++) {
                            segment += terms + (keyWords[index % 4] + index) + (terms << 6 ^ terms >> 8);
                            terms += segment + (keyWords[index % 4] + index) + (segment << 6 ^ segment >> 8);
                            top += mix + (keyWords[index % 4] + index) + (mix << 6 ^ mix >> 8);
                            mix += top + (keyWords[index % 4] + index) + (top << 6 ^ top >> 8);
                        }
                    }
                    // Within a block, positions 0 and 4 take the upper half of terms, 1 and 5 the
                    // low 16 bits of segment, 2 and 6 the upper half of mix, 3 and 7 the low 16
                    // bits of top; the cast to char keeps only 16 bits.
                    switch (i % 8) {
                        case 0:
                        case 4:
                            chars[i] = (char) (chars[i] ^ terms >> 16);
                            break;
                        case 1:
                        case 5:
                            chars[i] = (char) (chars[i] ^ segment);
                            break;
                        case 2:
                        case 6:
                            chars[i] = (char) (chars[i] ^ mix >> 16);
                            break;
                        case 3:
                        case 7:
                            chars[i] = (char) (chars[i] ^ top);
                            break;
                    }
                }
                // Decoded layout: chars[0] is the kind, chars[1] is the owner length, and the
                // owner name starts at index 2. For an owner length 5 the owner is chars 2 to 6
                // and the member length sits at index 7.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                // Continuing that example, a member length of 3 puts the member name at chars 8 to
                // 10.
                String member = new String(chars, chars[1] + 3, chars[chars[1] + 2]);
                // The descriptor is everything after the member name, here from index 11 to the
                // end; it is resolved with this class's loader.
                MethodType descriptor = MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), t.class.getClassLoader());
                MethodHandle found;
                // The kind value 184 selects a static lookup; any other value selects a virtual
                // one, whose handle takes the receiver as its first parameter.
                switch (chars[0]) {
                    case 184:
                        found = caller.findStatic(owner, member, descriptor);
                        break;
                    default:
                        found = caller.findVirtual(owner, member, descriptor);
                }
                // asType adapts the found handle to the call type the linking helper requested,
                // throwing if the two cannot be converted.
                built = found.asType(type);
            } catch (Exception caught) {
                thrown = caught;
                continue;
            }
            // A constant site is returned, so its target never changes after linking.
            return new ConstantCallSite(built);
        }
        Exception terminal = thrown;
        throw new BootstrapMethodError();
    }

    /**
     * Slot 3; two Object arguments and a StringBuilder result, per appendType.
     */
    private static StringBuilder appendDetail(Object builder, Object text) {
        CallLinkage cache = CallLinkage.cells.get(3);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 2; one Object argument and a String result, per stringType.
     */
    private static String toText(Object builder) {
        CallLinkage cache = CallLinkage.cells.get(2);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * One Object in, an x out; shared by the four list helpers in slots 0, 8, 12 and 16.
     */
    private static MethodType registersType() {
        return MethodType.methodType(x.class, new Class<?>[]{ Object.class });
    }

    /**
     * Slot 4; same type as slots 3 and 5 but linked separately, so each may resolve to a different
     * target.
     */
    private static StringBuilder appendSeparator(Object builder, Object text) {
        CallLinkage cache = CallLinkage.cells.get(4);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 5; receives the new builder first and returns the builder used for the next append.
     */
    private static StringBuilder appendMember(Object builder, Object text) {
        CallLinkage cache = CallLinkage.cells.get(5);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 6; its String result becomes the text appended by the slot 5 call.
     */
    private static String memberString(Object member) {
        CallLinkage cache = CallLinkage.cells.get(6);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(member);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Shared by slots 3, 4 and 5: two Object arguments in, StringBuilder out.
     */
    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{ Object.class, Object.class });
    }

    /**
     * Slot 7; passes the index as a primitive int, matching memberType exactly.
     */
    private static u memberAt(Object list, int index) {
        CallLinkage cache = CallLinkage.cells.get(7);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                memberType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (u) ((CallSite) cache.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class<?>[]{ Object.class });
    }

    /**
     * Object plus int in, u out; used by slots 7, 11, 15 and 19.
     */
    private static MethodType memberType() {
        return MethodType.methodType(u.class, new Class<?>[]{ Object.class, int.class });
    }

    private static x registersOfInsn(Object object) {
        CallLinkage cache = CallLinkage.cells.get(8);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                registersType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (x) ((CallSite) cache.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 9; the int result is unboxed from the exact int return type, so no boxing happens at
     * the call.
     */
    private static int registerCount(Object list) {
        CallLinkage cache = CallLinkage.cells.get(9);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Integer.TYPE is the primitive int class, so the target must return int, not Integer.
     */
    private static MethodType intType() {
        return MethodType.methodType(Integer.TYPE, new Class<?>[]{ Object.class });
    }

    /**
     * Slot 10; the int it returns feeds d in the single-entry check.
     */
    private static int widthOf(Object member) {
        CallLinkage cache = CallLinkage.cells.get(10);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(member);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 11; always called with index 0 by its only caller.
     */
    private static u wideMemberAt(Object list, int index) {
        CallLinkage cache = CallLinkage.cells.get(11);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                memberType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (u) ((CallSite) cache.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 12; supplies the list whose entry 0 decides the mask bit.
     */
    private static x registersOfMask(Object object) {
        CallLinkage cache = CallLinkage.cells.get(12);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                registersType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (x) ((CallSite) cache.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 13; the target receives the bit set, the index and the flag and returns nothing.
     */
    private static void setBit(Object target, int index, boolean value) {
        CallLinkage cache = CallLinkage.cells.get(13);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                voidType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(target, index, value);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Void.TYPE means the target must return void; the three parameters must match Object, int and
     * boolean exactly.
     */
    private static MethodType voidType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{ Object.class, Integer.TYPE, Boolean.TYPE });
    }

    /**
     * Slot 14; its int result is the value d tests when setting bit 0.
     */
    private static int widthOfMember(Object member) {
        CallLinkage cache = CallLinkage.cells.get(14);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(member);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 15; reads entry 0 of the list from slot 12.
     */
    private static u memberAtMask(Object list, int index) {
        CallLinkage cache = CallLinkage.cells.get(15);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                memberType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (u) ((CallSite) cache.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 16; supplies the list used by the write method.
     */
    private static x registersOfTarget(Object object) {
        CallLinkage cache = CallLinkage.cells.get(16);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                registersType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (x) ((CallSite) cache.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 17; its int result is the literal passed to the final write.
     */
    private static int addressOf(Object object) {
        CallLinkage cache = CallLinkage.cells.get(17);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 18; its int result is the value the write combines with the instruction.
     */
    private static int indexOf(Object member) {
        CallLinkage cache = CallLinkage.cells.get(18);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(member);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 19, the highest slot in use, which is why the array holds 20 cells.
     */
    private static u targetMemberAt(Object list, int index) {
        CallLinkage cache = CallLinkage.cells.get(19);
        if (cache == null) {
            try {
                cache = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                memberType(),
                                ""), null);
            } catch (LinkageError error) {
                cache = CallLinkage.keep(19, null, error);
            }
        }
        try {
            return (u) ((CallSite) cache.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw (RuntimeException) CallLinkage.pass(thrown);
        }
    }

    /** Lazily linked call site or handle, or the linkage error, for each call slot. */
    private static final class CallLinkage {
        /**
         * One cell per slot, indices 0 to 19; a new slot needs a larger array or an index past 19
         * throws.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(20);
        /**
         * Either a CallSite, for call slots, or a MethodHandle, for slot 1.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet against null keeps the first stored entry; a losing thread discards
            // its own result and returns the winner's.
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A stored error is rethrown as the same object each time, so its stack trace reflects
            // the first failed link.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with the lookup, name, type and stream, and checks the result
         * before it is stored.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A bootstrap returning anything but a CallSite is rejected; the
                // ClassCastException is then wrapped below.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the MethodType the helper will use with invokeExact, so a site
                // with any other type is rejected here instead of failing at each call.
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
         * Returns an existing LinkageError cause as is; otherwise picks the subclass matching the
         * exception type.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the fallback for reflective exceptions that match
            // none of the three cases below.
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
            // The cause is the original cause when there is one, else the reflective exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // Always throws; the method never returns a value.
            throw (T) thrown;
        }
    }
}
