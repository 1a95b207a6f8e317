/*
 * Formats, checks and encodes instructions of type com.android.dx.b.b.l through one shared
 * instance of this r subclass, for instructions whose x value holds exactly two u entries and
 * whose source is a z or a com.android.dx.d.c.l. None of the override methods call the accessors
 * on x, u, i or StringBuilder directly; each access goes through a private static helper that
 * invokes a call site linked on first use. Every helper owns one fixed slot of CallSiteCache.cells
 * and links its call site through the bootstrap method Js. Js rebuilds the owner class, member
 * name and descriptor from an encoded string keyed by the caller name. The slot then keeps either
 * the linked call site or the LinkageError from linking, and each later call reuses that result.
 */
package com.android.dx.b.b.a;

import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds no instance fields and has only a private constructor, so the single instance in b is the
 * only one and can be shared by every caller.
 */
public final class l extends com.android.dx.b.b.r {
    /** {@code non-null;} unique instance of this class */
    public static final com.android.dx.b.b.r b = new l();

    private l() {
        // This space intentionally left blank.
    }

    /** {@inheritDoc} */
    @Override
    public String a(com.android.dx.b.b.l insn) {
        // Rendering: two u entries taken from this x value, at positions 0 and 1, are each turned
        // into a String and combined with separator and tail text into one string.
        com.android.dx.d.b.x regs = getRegisters(insn);
        // The helpers nest, so the innermost runs first and the text comes out in this order:
        // formatted entry 0, the k$c.j("") value, formatted entry 1, the k$c.j("") value again,
        // then f(insn). render turns the final builder into the returned String.
        return render(append(append2(append3(append4(append5(new StringBuilder(), formatSpec(getSpec(regs, 0))), k$c.j("")), formatSpec2(getSpec2(regs, 1))), k$c.j("")), f(insn)));
    }

    @Override
    public String b(com.android.dx.b.b.l insn, boolean noteIndices) {
        // When noteIndices is false the result is the empty string and g is never called.
        if (noteIndices) {
            return g(insn);
        }
        return "";
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        // The value is fixed and does not depend on any instruction.
        return 2;
    }

    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        // The x value is read before the type check because that check is combined into the single
        // condition below.
        com.android.dx.d.b.x regs = getRegisters2(insn);
        // The conditions are ordered on purpose: short-circuit evaluation means the u entries at
        // positions 0 and 1 are only read once size has confirmed exactly two entries. Each
        // entry's int value must also pass b(int), so one failing entry rejects the whole
        // instruction.
        if (!(insn instanceof com.android.dx.b.b.i) || size(regs) != 2 || !b(getIndex(getSpec3(regs, 0))) || !b(getIndex2(getSpec4(regs, 1)))) {
            return false;
        }
        // The cast is safe here because the instanceof test above already returned false for any
        // other type.
        com.android.dx.b.b.i pinsn = (com.android.dx.b.b.i) insn;
        // The int read from the i instruction must also pass f(int), or the instruction is
        // rejected.
        if (!f(getInsnIndex(pinsn))) {
            return false;
        }
        // Only the source's runtime type matters below; its contents are not inspected.
        com.android.dx.d.c.a_2 source = getSource(pinsn);
        // A null source fails both instanceof tests and gives false, as does any source of another
        // type.
        return (source instanceof z) || (source instanceof com.android.dx.d.c.l);
    }

    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        // Returns one bit per entry, using the same two-entry layout that b(insn) accepts.
        com.android.dx.d.b.x regs = getRegisters3(insn);
        // Both bits start clear; the capacity of 2 matches the two positions set below.
        BitSet regMask = new BitSet(2);
        set(regMask, 0, b(getIndex3(getSpec5(regs, 0))));
        // Bit 1 mirrors bit 0 for the second entry. For example, if entry 0 passes b(int) and
        // entry 1 does not, the set holds only bit 0.
        set2(regMask, 1, b(getIndex4(getSpec6(regs, 1))));
        // The caller receives a new BitSet on every call, so changing it affects nothing stored
        // here.
        return regMask;
    }

    /** {@inheritDoc} */
    @Override
    public void a(com.android.dx.f.a_2 out, com.android.dx.b.b.l insn) {
        // Writes the encoded instruction to out; like b(insn), this reads the two entries at
        // positions 0 and 1 of x.
        com.android.dx.d.b.x regs = getRegisters4(insn);
        // Assumes insn is an i; any other type throws ClassCastException here before anything is
        // written.
        int insnIndex = getInsnIndex2((com.android.dx.b.b.i) insn);
        // The two entry ints are combined by b(int, int), that result is paired with insn by
        // a(insn, ...), and the int is passed as a short. The cast keeps only the low 16 bits:
        // 70000 becomes 4464 (70000 - 65536).
        a(out, a(insn, b(getIndex5(getSpec7(regs, 0)), getIndex6(getSpec8(regs, 1)))), (short) insnIndex);
    }

    /**
     * Bootstrap for the call sites below: decodes the owner class, name and
     * descriptor of the target method from the encoded string.
     */
    private static Object Js(MethodHandles.Lookup lookup, String callerName, MethodType invocationType, String encoded) {
        // The loop body runs only once. done is set true before any work, so an exception reaches
        // continue, the loop test fails, and the method throws BootstrapMethodError with no cause
        // attached.
        boolean done = false;
        while (!done) {
            MethodHandle target;
            try {
                done = true;
                // The four state words restart from zero on every call, so a given caller name and
                // encoded string always produce the same text.
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                // The key is built only from the caller name, as four 32-bit words.
                int[] key = new int[4];
                char[] keySource = callerName.toCharArray();
                // Each key word packs two chars, the higher-indexed one in the upper 16 bits. For
                // example, chars 0x41 and 0x42 at positions 0 and 1 give 0x00420041. The caller
                // name needs at least eight chars; a shorter one throws an index exception, which
                // ends in BootstrapMethodError.
                key[0] = keySource[1] << 16 | keySource[0];
                key[1] = keySource[3] << 16 | keySource[2];
                key[2] = keySource[5] << 16 | keySource[4];
                key[3] = keySource[7] << 16 | keySource[6];
                // The copy is transformed in place, so its length stays equal to the encoded
                // string's length.
                char[] ary = encoded.toCharArray();
                int len = ary.length;
                // Chars are handled in blocks of eight, and each block gets freshly mixed state.
                for (int i = 0; i < len; i++) {
                    if (i % 8 == 0) {
                        // refresh the key stream every eight characters
                        for (int round = 0; round <= 47; round++) {
                            // Each of the 48 rounds mixes one pair of state words with shifts,
                            // xor, additions and the key word selected by round % 4, so each key
                            // word is used 12 times per refresh. Int overflow wraps silently,
                            // which the mixing relies on.
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[round % 4] + round);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[round % 4] + round);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[round % 4] + round);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Each state word covers two positions in a block. state0 and state2 give
                    // their upper 16 bits, shifted down; state1 and state3 give their lower 16
                    // bits through the char cast. Each char is xor-ed with that 16-bit value.
                    switch (i % 8) {
                        case 0:
                            ary[i] = (char) (state0 >> 16 ^ ary[i]);
                            break;
                        case 1:
                            ary[i] = (char) (state1 ^ ary[i]);
                            break;
                        case 2:
                            ary[i] = (char) (state2 >> 16 ^ ary[i]);
                            break;
                        case 3:
                            ary[i] = (char) (state3 ^ ary[i]);
                            break;
                        case 4:
                            ary[i] = (char) (state0 >> 16 ^ ary[i]);
                            break;
                        case 5:
                            ary[i] = (char) (state1 ^ ary[i]);
                            break;
                        case 6:
                            ary[i] = (char) (state2 >> 16 ^ ary[i]);
                            break;
                        case 7:
                            ary[i] = (char) (state3 ^ ary[i]);
                            break;
                        default:
                            break;
                    }
                }
                // The transformed text is laid out as follows: char 0 is a tag, char 1 is the
                // class-name length, and the class name starts at index 2. With length 5, the name
                // fills indices 2 to 6, index 7 holds the member-name length, and the member name
                // starts at index 8. If that length is 3, the descriptor runs from index 11 to the
                // end.
                Class<?> callerClass = Class.forName(new String(ary, 2, ary[1]));
                MethodHandle mh;
                switch (ary[0]) {
                    case '\u00b8':
                        // The descriptor is parsed with this class's loader, so its parameter and
                        // return types must be visible to that loader.
                        mh = lookup.findStatic(callerClass, new String(ary, ary[1] + 3, ary[ary[1] + 2]),
                                        MethodType.fromMethodDescriptorString(new String(ary, ary[1] + ary[ary[1] + 2] + 3, ary.length - (ary[1] + ary[ary[1] + 2] + 3)), l.class.getClassLoader()));
                        break;

                    default:
                        mh = lookup.findVirtual(callerClass, new String(ary, ary[1] + 3, ary[ary[1] + 2]),
                                        MethodType.fromMethodDescriptorString(new String(ary, ary[1] + ary[ary[1] + 2] + 3, ary.length - (ary[1] + ary[ary[1] + 2] + 3)), l.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the type the caller asked for, which is what
                // CallSiteCache.site later checks. If the types cannot be converted, it throws
                // WrongMethodTypeException, which the catch below turns into BootstrapMethodError.
                target = mh.asType(invocationType);
            } catch (Exception e) {
                continue;
            }
            // A ConstantCallSite is used, so the linked target never changes after bootstrap.
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }

    /**
     * All helpers share this template, and this one serves a(insn) from slot 0. Each place a call
     * is made gets its own helper and slot, even where the method types match, so each keeps its
     * own call site.
     */
    private static com.android.dx.d.b.x getRegisters(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(0);
        // A missing slot means nothing has been linked yet. A slot holding an error is not
        // retried.
        if (cache0 == null) {
            try {
                // Linking runs Js through site(). A LinkageError is stored instead of the call
                // site, so every later call rethrows the same error object.
                cache0 = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static argument and return types to match registersType
            // exactly, the Object parameter and the x result cast included. Changing either one
            // throws WrongMethodTypeException.
            return (com.android.dx.d.b.x) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            // Any throwable from the target, checked ones included, reaches the caller unchanged;
            // the throw keyword only satisfies the compiler.
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 1 holds the handle for Js. Every helper calls this before linking its own site, so Js
     * is looked up at most once per successful store.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache cache0 = CallSiteCache.cells.get(1);
        if (cache0 == null) {
            try {
                // The lookup type comes from bootstrapType and must match Js's parameter list.
                cache0 = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(l.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into the matching LinkageError, so they are
                // cached and rethrown the same way as linkage errors.
                cache0 = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
            } catch (LinkageError error2) {
                cache0 = CallSiteCache.keep(1, null, error2);
            }
        }
        return (MethodHandle) cache0.get();
    }

    /**
     * Mirrors Js: Object return, then Lookup, caller name, requested MethodType and encoded
     * String. If Js's signature changes, this type must change too.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * Type for the four helpers that take an instruction and return its x value (slots 0, 12, 20
     * and 27).
     */
    private static MethodType registersType() {
        return MethodType.methodType(com.android.dx.d.b.x.class, Object.class);
    }

    /**
     * Slot 2: turns the finished builder from a(insn) into the returned String.
     */
    private static String render(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(2);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Type for render, formatSpec and formatSpec2: one Object argument, String result.
     */
    private static MethodType stringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 3: the outermost builder step in a(insn), given the value of f(insn).
     */
    private static StringBuilder append(Object instance, Object param) {
        CallSiteCache cache0 = CallSiteCache.cells.get(3);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache0.get()).getTarget().invokeExact(instance, param);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Two Object parameters, so any argument is passed without conversion and the StringBuilder
     * result is cast back exactly.
     */
    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Slot 4: builder step that receives the second k$c.j("") value.
     */
    private static StringBuilder append2(Object instance, Object param) {
        CallSiteCache cache0 = CallSiteCache.cells.get(4);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache0.get()).getTarget().invokeExact(instance, param);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 5: builder step that receives the formatted entry 1.
     */
    private static StringBuilder append3(Object instance, Object param) {
        CallSiteCache cache0 = CallSiteCache.cells.get(5);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache0.get()).getTarget().invokeExact(instance, param);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 6: builder step that receives the first k$c.j("") value.
     */
    private static StringBuilder append4(Object instance, Object param) {
        CallSiteCache cache0 = CallSiteCache.cells.get(6);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache0.get()).getTarget().invokeExact(instance, param);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 7: the innermost builder step, applied first to a new builder and the formatted entry
     * 0.
     */
    private static StringBuilder append5(Object instance, Object param) {
        CallSiteCache cache0 = CallSiteCache.cells.get(7);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache0.get()).getTarget().invokeExact(instance, param);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 8: turns the u entry at position 0 into text for a(insn).
     */
    private static String formatSpec(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(8);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 9: reads the u entry at the given position of an x value; a(insn) passes 0.
     */
    private static com.android.dx.d.b.u getSpec(Object instance, int param) {
        CallSiteCache cache0 = CallSiteCache.cells.get(9);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", specType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cache0.get()).getTarget().invokeExact(instance, param);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    private static MethodType specType() {
        // The position is a primitive int, matching the int parameter the spec helpers pass to
        // invokeExact without boxing.
        return MethodType.methodType(com.android.dx.d.b.u.class, Object.class, Integer.TYPE);
    }

    /**
     * Slot 10: turns the u entry at position 1 into text for a(insn).
     */
    private static String formatSpec2(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(10);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 11: reads the entry at position 1 for a(insn).
     */
    private static com.android.dx.d.b.u getSpec2(Object instance, int param) {
        CallSiteCache cache0 = CallSiteCache.cells.get(11);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", specType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(11, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cache0.get()).getTarget().invokeExact(instance, param);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 12: the x value used by b(insn).
     */
    private static com.android.dx.d.b.x getRegisters2(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(12);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(12, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 13: the entry count that b(insn) requires to be exactly 2.
     */
    private static int size(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(13);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Type shared by the helpers that return a primitive int: size, every getIndex and both
     * getInsnIndex helpers.
     */
    private static MethodType intType() {
        return MethodType.methodType(Integer.TYPE, Object.class);
    }

    /**
     * Slot 14: the int of entry 0, tested with b(int) in b(insn).
     */
    private static int getIndex(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(14);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 15: reads entry 0 for b(insn), only after size has returned 2.
     */
    private static com.android.dx.d.b.u getSpec3(Object instance, int param) {
        CallSiteCache cache0 = CallSiteCache.cells.get(15);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(15, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", specType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(15, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cache0.get()).getTarget().invokeExact(instance, param);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 16: the int of entry 1, tested with b(int) in b(insn).
     */
    private static int getIndex2(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(16);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(16, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 17: reads entry 1 for b(insn).
     */
    private static com.android.dx.d.b.u getSpec4(Object instance, int param) {
        CallSiteCache cache0 = CallSiteCache.cells.get(17);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(17, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", specType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(17, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cache0.get()).getTarget().invokeExact(instance, param);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 18: the int taken from the i instruction, tested with f(int) in b(insn).
     */
    private static int getInsnIndex(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(18);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(18, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 19: the source whose runtime type b(insn) checks.
     */
    private static com.android.dx.d.c.a_2 getSource(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(19);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(19, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(19, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Return type a_2 covers both z and com.android.dx.d.c.l, the two source types b(insn)
     * accepts.
     */
    private static MethodType constantType() {
        return MethodType.methodType(com.android.dx.d.c.a_2.class, Object.class);
    }

    /**
     * Slot 20: the x value used by c(insn).
     */
    private static com.android.dx.d.b.x getRegisters3(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(20);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(20, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(20, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 21: sets bit 0 of the mask in c(insn) from a boolean.
     */
    private static void set(Object instance, int param, boolean param2) {
        CallSiteCache cache0 = CallSiteCache.cells.get(21);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(21, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", setType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(21, null, error);
            }
        }
        // The invocation stands as a statement, so its symbolic return type is void, which matches
        // setType exactly.
        try {
            ((CallSite) cache0.get()).getTarget().invokeExact(instance, param, param2);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * void return with Object, int and boolean parameters, shared by set and set2.
     */
    private static MethodType setType() {
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Boolean.TYPE);
    }

    /**
     * Slot 22: the int of entry 0 for the c(insn) mask.
     */
    private static int getIndex3(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(22);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(22, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(22, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 23: reads entry 0 for c(insn).
     */
    private static com.android.dx.d.b.u getSpec5(Object instance, int param) {
        CallSiteCache cache0 = CallSiteCache.cells.get(23);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(23, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", specType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(23, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cache0.get()).getTarget().invokeExact(instance, param);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 24: sets bit 1 of the mask in c(insn).
     */
    private static void set2(Object instance, int param, boolean param2) {
        CallSiteCache cache0 = CallSiteCache.cells.get(24);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(24, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", setType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(24, null, error);
            }
        }
        try {
            ((CallSite) cache0.get()).getTarget().invokeExact(instance, param, param2);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 25: the int of entry 1 for the c(insn) mask.
     */
    private static int getIndex4(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(25);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(25, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(25, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 26: reads entry 1 for c(insn).
     */
    private static com.android.dx.d.b.u getSpec6(Object instance, int param) {
        CallSiteCache cache0 = CallSiteCache.cells.get(26);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(26, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", specType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(26, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cache0.get()).getTarget().invokeExact(instance, param);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 27: the x value used by the writer a(out, insn).
     */
    private static com.android.dx.d.b.x getRegisters4(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(27);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(27, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(27, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 28: the int that a(out, insn) narrows to a short.
     */
    private static int getInsnIndex2(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(28);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(28, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(28, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 29: the int of entry 0, passed first to b(int, int).
     */
    private static int getIndex5(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(29);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(29, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(29, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 30: reads entry 0 for a(out, insn).
     */
    private static com.android.dx.d.b.u getSpec7(Object instance, int param) {
        CallSiteCache cache0 = CallSiteCache.cells.get(30);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(30, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", specType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(30, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cache0.get()).getTarget().invokeExact(instance, param);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 31: the int of entry 1, passed second to b(int, int).
     */
    private static int getIndex6(Object instance) {
        CallSiteCache cache0 = CallSiteCache.cells.get(31);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(31, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(31, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache0.get()).getTarget().invokeExact(instance);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Slot 32, the last slot: reads entry 1 for a(out, insn).
     */
    private static com.android.dx.d.b.u getSpec8(Object instance, int param) {
        CallSiteCache cache0 = CallSiteCache.cells.get(32);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(32, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", specType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(32, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cache0.get()).getTarget().invokeExact(instance, param);
        } catch (Throwable cause) {
            throw CallSiteCache.pass(cause);
        }
    }

    /**
     * Holds one link result: a value (a call site or a handle) or the LinkageError raised while
     * producing it. Both are final, so a stored result never changes.
     */
    private static final class CallSiteCache {
        /**
         * Has 33 slots, indexed 0 to 32 and one per helper; a new helper needs a new index and a
         * larger array.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(33);
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCache keep(int index, Object value, LinkageError error) {
            // compareAndSet keeps whichever result was stored first. If two threads link the same
            // slot at once, both may run the bootstrap, but both return the stored entry and so
            // use the same call site.
            cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return cells.get(index);
        }

        Object get() {
            // The stored error object itself is thrown again on every call, not a new copy.
            if (error != null) {
                throw this.error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // arguments is the lookup, caller name, requested MethodType and encoded string,
                // so arguments[2] is the type the caller will use with invokeExact.
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Rejects a call site whose target type differs from the requested one. This
                // catches the mismatch here, during linking, not inside invokeExact.
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap handle must take at least two parameters, with a Lookup first;
                // otherwise BootstrapMethodError is thrown before any call.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through the identity handle for the class in arguments[2]
                // casts it to that class. An incompatible result throws, and the exception is
                // wrapped in BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            // An inner cause that is already a LinkageError is returned as is, with nothing
            // wrapped around it.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            // IncompatibleClassChangeError is the fallback. The three checks below replace it for
            // access, method and field failures; these exception types are distinct, so at most
            // one check applies.
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            // The inner cause is preferred when present, otherwise the reflective exception
            // itself, so the original failure stays on the chain.
            error.initCause(cause.getCause() != null ? cause.getCause() : cause);
            return error;
        }

        // rethrows the throwable unchanged, checked or not
        static <T extends Throwable> RuntimeException pass(Throwable cause) throws T {
            // T is erased, so the cast is not checked at run time and any throwable, checked or
            // not, is thrown as is. The RuntimeException return type lets callers write throw
            // pass(cause) so the compiler sees the path end.
            throw (T) cause;
        }
    }
}
