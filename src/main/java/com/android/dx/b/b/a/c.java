/*
 * Serves as one shared, stateless handler whose overrides take an argument and read its register
 * list and constant, then build text, check whether it qualifies, report a one-bit set, or write
 * to an output. The overrides never touch those objects directly; each read goes through a private
 * static helper that links its own call site on first use. Linking runs the bootstrap, which turns
 * an encoded argument into a method handle adapted to that helper's exact type. CallSiteCell
 * caches each linked site, or the linkage error it failed with, in a shared 26-slot array, so
 * linking happens at most once per slot and later calls either reuse the site or rethrow the same
 * error.
 */
package com.android.dx.b.b.a;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class c extends com.android.dx.b.b.r {
    /**
     * The single shared instance; the private constructor below keeps it the only one, and the
     * class holds no instance state, so sharing it across callers needs no locking.
     */
    public static final com.android.dx.b.b.r b = new c();

    private c() {
    }

    @Override
    public String a(com.android.dx.b.b.l insn) {
        // The register list is fetched once and only its entry at index 0 is used below.
        com.android.dx.d.b.x registers = registersOf(insn);
        // The cast throws ClassCastException if the constant is not an s; b(l) tests that with
        // instanceof before casting, but this method does not.
        com.android.dx.d.c.s cstLiteral = (com.android.dx.d.c.s) constantOf((com.android.dx.b.b.i) insn);
        // The nested calls run inside-out: a fresh StringBuilder first receives the first
        // register's text, then the value from p$j.Z, then the text from a(cstLiteral), and the
        // final StringBuilder is turned into the returned String.
        return toText(append(appendTo(appendAgain(new StringBuilder(), memberText(specAt(registers, 0))), p$j.Z("")), a(cstLiteral)));
    }

    @Override
    public String b(com.android.dx.b.b.l insn, boolean z) {
        // The flag argument is not used; the constant is cast to s and passed on with the fixed
        // value 4.
        return a((com.android.dx.d.c.s) literalOf((com.android.dx.b.b.i) insn), 4);
    }

    @Override
    public int a() {
        return 1;
    }

    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        // Every test below must pass for a true result, and any failure returns false without
        // throwing.
        com.android.dx.d.b.x registers = registersOfInsn(insn);
        if (insn instanceof com.android.dx.b.b.i) {
            // Because && short-circuits, the entry at index 0 is fetched only when the list holds
            // exactly one register, so an empty list or one with two or more entries never reaches
            // specAtFirst.
            if (sizeOf(registers) == 1 && b(regOf(specAtFirst(registers, 0)))) {
                com.android.dx.d.c.a_2 constant = constantOfInsn((com.android.dx.b.b.i) insn);
                // The instanceof check is needed before the cast on the next step; a constant of
                // another type would otherwise throw instead of returning false.
                if (!(constant instanceof com.android.dx.d.c.s)) {
                    return false;
                }
                com.android.dx.d.c.s cstLiteral = (com.android.dx.d.c.s) constant;
                // Both checks must hold: isLiteral must accept the constant, and the inherited
                // a(int) must accept the int taken from it; isLiteral runs first, so a(int) is
                // skipped when it fails.
                return isLiteral(cstLiteral) && a(lengthOf(cstLiteral));
            }
        }
        return false;
    }

    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x registers = registersOfLiteral(insn);
        // Sized for one bit, since only bit 0 is ever written.
        BitSet bitSet = new BitSet(1);
        // Bit 0 is set or cleared from the inherited b(int) applied to the int read from the first
        // register entry; every other bit stays clear.
        setBit(bitSet, 0, b(bitAt(specAtSecond(registers, 0))));
        return bitSet;
    }

    @Override
    public void a(com.android.dx.f.a_2 annotatedOutput, com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x registers = registersOfDef(insn);
        // The constant is cast to s without a type check, so a constant of another type throws
        // ClassCastException here.
        int flagsOf = flagsOf((com.android.dx.d.c.s) constantOfDef((com.android.dx.b.b.i) insn));
        // The mask 15 keeps only the low four bits of the value, so 0x1F becomes 15 and 18 (0x12)
        // becomes 2; the first register's int and that masked value go to the inherited b, and its
        // result is written through the output.
        a(annotatedOutput, a(insn, b(regOfDef(specAtThird(registers, 0)), flagsOf & 15)));
    }

    // Decodes the owner class, member name and descriptor from the encoded argument and links the call site to it.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType methodType, String encoded) {
        // The state flag makes the loop run once: it is set to 2 as soon as the body starts, so an
        // exception anywhere in the body ends the loop and leads to the BootstrapMethodError
        // thrown after it.
        int state = 0;
        Object failure = null;
        MethodHandle methodHandle = null;
        while (state == 0) {
            try {
                state = 2;
                int mix0 = 0;
                int mix1 = 0;
                int mix2 = 0;
                int mix3 = 0;
                int[] key = new int[4];
                char[] seed = name.toCharArray();
                // The first eight characters of the name are packed into four key words, two
                // characters each, the higher-indexed one in the upper 16 bits; for characters 'A'
                // (0x41) then 'B' (0x42), key[0] is 0x00420041. A name shorter than eight
                // characters throws ArrayIndexOutOfBoundsException, which the catch turns into
                // BootstrapMethodError.
                key[0] = (seed[1] << 16) | seed[0];
                key[1] = (seed[3] << 16) | seed[2];
                key[2] = (seed[5] << 16) | seed[4];
                key[3] = (seed[7] << 16) | seed[6];
                char[] data = encoded.toCharArray();
                int length = data.length;
                // The four mixing accumulators start at zero and are never reset, so each
                // eight-character block depends on every earlier block as well as the key.
                for (int pos = 0; pos < length; pos++) {
                    // The accumulators are refreshed only at positions 0, 8, 16 and so on; the 48
                    // rounds cycle through the key words by round % 4, so each word takes part
                    // twelve times per refresh, and the int arithmetic wraps silently on overflow.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            int word = key[round % 4];
                            mix1 += (mix0 + ((mix0 << 6) ^ (mix0 >> 8))) + (word + round);
                            mix0 += (mix1 + ((mix1 << 6) ^ (mix1 >> 8))) + (word + round);
                            mix3 += (mix2 + ((mix2 << 6) ^ (mix2 >> 8))) + (word + round);
                            mix2 += (mix3 + ((mix3 << 6) ^ (mix3 >> 8))) + (word + round);
                        }
                    }
                    // Within a block, even positions XOR with the upper 16 bits of mix0 or mix2
                    // and odd positions with the low 16 bits of mix1 or mix3, since the cast to
                    // char keeps only 16 bits; positions 4 to 7 reuse the masks of 0 to 3 because
                    // no refresh happens between them.
                    switch (pos % 8) {
                        case 0:
                            data[pos] = (char) ((mix0 >> 16) ^ data[pos]);
                            break;
                        case 1:
                            data[pos] = (char) (mix1 ^ data[pos]);
                            break;
                        case 2:
                            data[pos] = (char) ((mix2 >> 16) ^ data[pos]);
                            break;
                        case 3:
                            data[pos] = (char) (mix3 ^ data[pos]);
                            break;
                        case 4:
                            data[pos] = (char) ((mix0 >> 16) ^ data[pos]);
                            break;
                        case 5:
                            data[pos] = (char) (mix1 ^ data[pos]);
                            break;
                        case 6:
                            data[pos] = (char) ((mix2 >> 16) ^ data[pos]);
                            break;
                        case 7:
                            data[pos] = (char) (mix3 ^ data[pos]);
                            break;
                    }
                }
                // The decoded array is laid out as one selector character, one class-name length,
                // the class name starting at index 2, a member-name length, the member name, and
                // the descriptor, which fills the rest; with a class name of length 5, the class
                // spans indexes 2 to 6 and the member-name length sits at index 7.
                Class cls = Class.forName(new String(data, 2, data[1]));
                // A selector of 184 asks for a static method; any other value asks for a virtual
                // one, whose handle takes the receiver as its first parameter.
                switch (data[0]) {
                    case 184:
                        // Continuing the example with a member name of length 3, the name spans
                        // indexes 8 to 10 and the descriptor starts at 5 + 3 + 3 = 11 and runs for
                        // the total length minus 11; the descriptor is resolved with this class's
                        // loader.
                        methodHandle = lookup.findStatic(cls, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - ((data[1] + data[data[1] + 2]) + 3)), c.class.getClassLoader()));
                        break;
                    default:
                        methodHandle = lookup.findVirtual(cls, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - ((data[1] + data[data[1] + 2]) + 3)), c.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the type requested at the call site, throwing
                // WrongMethodTypeException, and so BootstrapMethodError, when the types cannot be
                // converted; a ConstantCallSite is used because the target never changes after
                // linking.
                return new ConstantCallSite(methodHandle.asType(methodType));
            } catch (Exception e) {
                failure = e;
            }
        }
        Object lastFailure = failure;
        throw new BootstrapMethodError();
    }

    private static com.android.dx.d.b.x registersOf(Object obj) {
        // Each helper owns one fixed slot in the shared array; slot 0 belongs here, and no two
        // helpers share a slot.
        CallSiteCell callSiteCell = CallSiteCell.cells.get(0);
        if (callSiteCell == null) {
            try {
                // A failed link is cached as well as a successful one, so every later call
                // rethrows the same LinkageError instead of linking again.
                callSiteCell = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's static types to match registersType exactly, which is
            // why the argument stays an Object and the result is cast to x.
            return (com.android.dx.d.b.x) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            // Whatever the target throws is passed on unchanged, checked or not, without being
            // wrapped.
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * The bootstrap handle itself is cached in slot 1, so every helper that links a site shares
     * one lookup of it.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(1);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(c.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are turned into a LinkageError so they fit the
                // cache's error field and are rethrown from get like any other link failure.
                callSiteCell = CallSiteCell.keep(1, null, CallSiteCell.failure(e));
            } catch (LinkageError e2) {
                callSiteCell = CallSiteCell.keep(1, null, e2);
            }
        }
        return (MethodHandle) callSiteCell.get();
    }

    private static MethodType bootstrapType() {
        // This matches the bootstrap method's parameters: lookup, name, requested call-site type
        // and encoded argument.
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType registersType() {
        // Each type factory gives the exact type its helpers call through; site checks the linked
        // target against it before accepting it.
        return MethodType.methodType(com.android.dx.d.b.x.class, new Class[]{Object.class});
    }

    private static com.android.dx.d.c.a_2 constantOf(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(2);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(2, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType constantType() {
        return MethodType.methodType(com.android.dx.d.c.a_2.class, new Class[]{Object.class});
    }

    private static String toText(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(3);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(3, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    private static StringBuilder append(Object obj, Object obj2) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(4);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(4, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }

    private static StringBuilder appendTo(Object obj, Object obj2) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(5);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(5, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static StringBuilder appendAgain(Object obj, Object obj2) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(6);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(6, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static String memberText(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(7);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(7, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static com.android.dx.d.b.u specAt(Object obj, int i) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(8);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(8, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", specAtType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(8, null, e);
            }
        }
        try {
            // The index is passed as a primitive int so the call matches specAtType, whose second
            // parameter is Integer.TYPE.
            return (com.android.dx.d.b.u) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType specAtType() {
        return MethodType.methodType(com.android.dx.d.b.u.class, new Class[]{Object.class, Integer.TYPE});
    }

    private static com.android.dx.d.c.a_2 literalOf(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(9);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(9, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(9, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static com.android.dx.d.b.x registersOfInsn(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(10);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(10, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(10, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static int sizeOf(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(11);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(11, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(11, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType intType() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class});
    }

    private static int regOf(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(12);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(12, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(12, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static com.android.dx.d.b.u specAtFirst(Object obj, int i) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(13);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(13, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", specAtType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(13, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static com.android.dx.d.c.a_2 constantOfInsn(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(14);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(14, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(14, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static boolean isLiteral(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(15);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(15, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(15, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType booleanType() {
        return MethodType.methodType(Boolean.TYPE, new Class[]{Object.class});
    }

    private static int lengthOf(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(16);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(16, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(16, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static com.android.dx.d.b.x registersOfLiteral(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(17);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(17, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(17, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static void setBit(Object obj, int i, boolean z) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(18);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(18, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", setBitType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(18, null, e);
            }
        }
        // setBitType returns void, so the call has no result to cast.
        try {
            ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, i, z);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType setBitType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Integer.TYPE, Boolean.TYPE});
    }

    private static int bitAt(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(19);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(19, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(19, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static com.android.dx.d.b.u specAtSecond(Object obj, int i) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(20);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(20, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", specAtType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(20, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static com.android.dx.d.b.x registersOfDef(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(21);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(21, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(21, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static int flagsOf(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(22);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(22, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(22, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static com.android.dx.d.c.a_2 constantOfDef(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(23);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(23, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(23, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static int regOfDef(Object obj) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(24);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(24, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(24, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static com.android.dx.d.b.u specAtThird(Object obj, int i) {
        CallSiteCell callSiteCell = CallSiteCell.cells.get(25);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(25, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", specAtType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(25, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    // Caches each lazily linked call site, or the linkage error it failed with.
    private static final class CallSiteCell {
        /**
         * The array length must cover every slot index used by the helpers, 0 to 25; adding a
         * helper with a new index means growing it.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(26);
        /**
         * keep is always given either a value or an error, so get either returns the linked value
         * or throws.
         */
        final LinkageError error;
        final Object value;

        CallSiteCell(Object obj, LinkageError linkageError) {
            this.value = obj;
            this.error = linkageError;
        }

        static CallSiteCell keep(int i, Object obj, LinkageError linkageError) {
            // compareAndSet installs a cell only into an empty slot; if two threads link the same
            // slot at once, the first stored cell wins and both get it back from the read that
            // follows.
            cells.compareAndSet(i, null, new CallSiteCell(obj, linkageError));
            return cells.get(i);
        }

        Object get() {
            LinkageError linkageError = this.error;
            if (linkageError != null) {
                // The cached error is thrown on every call, so a slot that failed once keeps
                // failing the same way.
                throw linkageError;
            }
            return this.value;
        }

        static Object site(MethodHandle methodHandle, Object... objArr) {
            try {
                // The arguments are the lookup, name, requested type and encoded argument, so
                // objArr[2] is the MethodType the linked target has to match exactly.
                Object invokeWithArguments = methodHandle.invokeWithArguments(objArr);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (((CallSite) invokeWithArguments).getTarget().type().equals(objArr[2])) {
                    return invokeWithArguments;
                } else {
                    throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static Object constant(MethodHandle methodHandle, Object... objArr) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) objArr[2]).invoke(methodHandle.invokeWithArguments(objArr));
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A LinkageError already held as the cause is returned as it is, with nothing wrapped
            // around it.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            // IncompatibleClassChangeError is the default; the three checks below swap in a more
            // specific error for illegal access, a missing method or a missing field.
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
            // The new error has no cause yet, so initCause succeeds; it records the original cause
            // when there is one, otherwise the reflective exception itself.
            incompatibleClassChangeError.initCause(reflectiveOperationException.getCause() != null ? reflectiveOperationException.getCause() : reflectiveOperationException);
            return incompatibleClassChangeError;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable th) throws T {
            // The cast to T is erased, so the throwable is rethrown unchanged; the
            // RuntimeException return type lets callers write throw pass(th), which shows the
            // compiler that the path ends there.
            throw (T) th;
        }
    }
}
