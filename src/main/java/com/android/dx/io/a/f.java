/*
 * Holds one decoded instruction as a set of final values: an opcode value, two register slots vA
 * and vB, an optional constant, a register count and a 64-bit literal. It also offers checked
 * views of these values narrowed to 16, 8 and 4 bits. The static decode and decodeAll methods
 * build instances from 16-bit units, and encode passes an instance on together with an output.
 * Almost every helper call goes through a private linkN method: opcode lookup, vA validation,
 * error-message building and encoding. Each linkN method builds its call site once through the MK
 * bootstrap, keeps it (or the LinkageError from linking it) in a shared 88-slot atomic array, and
 * invokes its target with an exact type. Subclasses supply getIndexA and withRegisters and may
 * override the other index getters, which default to 0.
 */
package com.android.dx.io.a;

import java.io.EOFException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * All fields are final and set once in the constructor. Subclasses add the index values through
 * getIndexA to getIndexF and produce new instances through withRegisters.
 */
public abstract class f {
    /**
     * Never null in a constructed instance, because the constructor throws before any assignment
     * when it is null.
     */
    private final j opcode;
    /**
     * Validated by link5 in the constructor. getVAShort later narrows it to 16 bits without any
     * further check.
     */
    private final int vA;
    /**
     * Stored exactly as passed, with no validation. getVBShort keeps only its low 16 bits.
     */
    private final int vB;
    /**
     * May be null; the constructor stores whatever it receives.
     */
    private final com.android.dx.io.d constant;
    /**
     * Basis for reverseRegister, which counts register numbers down from the top, so register r
     * maps to registerCount - 1 - r.
     */
    private final int registerCount;
    /**
     * Kept at full 64-bit width. Each getLiteral variant checks that the value fits its narrower
     * width before converting, and throws rather than truncating.
     */
    private final long literal;

    /**
     * Reads one unit here and leaves building the instance to link0's target. That target receives
     * the opcode value, the raw unit and the same reader, so any further units for the instruction
     * come from it.
     */
    public static f decode(d in) throws EOFException {
        // The raw unit is kept in full because link0 needs it alongside the opcode value derived
        // from it.
        int opcodeUnit = in.read();
        // link2 turns the unit into an int, and link1 maps that int to the opcode value. An
        // exception thrown by either target reaches the caller unchanged.
        j opcode = link1(link2(opcodeUnit));
        // Checked exceptions thrown by the target, EOFException included, propagate as they are
        // because link0 rethrows through pass without wrapping.
        return link0(opcode, opcodeUnit, in);
    }

    /**
     * Decodes a whole array, storing each result at the slot that link4 reports. Slots that are
     * never assigned stay null, and an empty input yields an empty array provided link3 stops at
     * once.
     */
    public static f[] decodeAll(short[] shorts) {
        // Allocates one slot per input unit, so any index from link4 must be below shorts.length,
        // or the store throws ArrayIndexOutOfBoundsException.
        f[] result = new f[shorts.length];
        // link3, link4 and decode all work on this one reader over the input array, in that order
        // on each pass of the loop.
        V in = new V(shorts);
        try {
            // The loop ends only when link3 returns false or an exception escapes.
            while (link3(in)) {
                // Java evaluates the array index before the right-hand side, so link4 sees the
                // reader before decode reads this instruction's units.
                result[link4(in)] = decode(in);
            }
            return result;
        } catch (EOFException e) {
            // decodeAll declares no checked exceptions, so running out of units partway through an
            // instruction is rethrown wrapped in com.android.a.t, which must therefore be
            // unchecked.
            throw new com.android.a.t(e);
        }
    }

    /**
     * Validates only opcode and vA. vB, constant, registerCount and literal are stored as given,
     * so their range checks happen later in the narrowing getters.
     */
    public f(j opcode, int vA, int vB, com.android.dx.io.d constant,
             int registerCount, long literal) {
        // Checked first, so an instance is never created with a null opcode.
        if (opcode == null) {
            throw new NullPointerException(Z$i.decode(""));
        }
        // link5 alone decides which vA values are allowed. A false result aborts construction with
        // IllegalArgumentException before any field is set.
        if (!link5(vA)) {
            throw new IllegalArgumentException(Z$i.decode(""));
        }
        this.opcode = opcode;
        this.vA = vA;
        this.vB = vB;
        this.constant = constant;
        this.registerCount = registerCount;
        this.literal = literal;
    }

    public final j getOpcode() {
        return opcode;
    }

    public final int getVA() {
        return vA;
    }

    /**
     * A plain cast with no range check: vA 0x12345 yields 0x2345, and 0xFFFF yields -1.
     */
    public final short getVAShort() {
        return (short) vA;
    }

    public final int getVB() {
        return vB;
    }

    /**
     * Truncates exactly like getVAShort, so a caller that needs a range check on vB must do it
     * itself.
     */
    public final short getVBShort() {
        return (short) vB;
    }

    /**
     * Returns whatever the constructor stored, including null.
     */
    public final com.android.dx.io.d getConstant() {
        return constant;
    }

    public final int getRegisterCount() {
        return registerCount;
    }

    /**
     * Has no bounds check. With registerCount 5, register 0 maps to 4 and register 4 maps to 0,
     * while register 5 gives -1 and register 6 gives -2.
     */
    public final int reverseRegister(int register) {
        return registerCount - 1 - register;
    }

    /**
     * The reversed index must fit a signed 16-bit value; the check compares the int with its own
     * short cast.
     */
    public final short reverseRegisterShort(int register) {
        int reversed = reverseRegister(register);
        // Example: registerCount 70000 with register 0 gives 69999, whose short cast is 4463, so
        // the check fails. A result of -1 fits and passes.
        if (reversed != (short) reversed) {
            // The message is built only on this failure path, so the four sites in cells 7 to 10
            // are first linked here. link9 turns the int into text, link8 and link7 feed a fresh
            // StringBuilder, and link6 produces the String.
            throw new com.android.a.t(link6(link7(link8(new StringBuilder(), L$H.decode("")), link9(reversed))));
        }
        return (short) reversed;
    }

    /**
     * Returns the reversed index as an unsigned value from 0 to 255, after checking that it fits a
     * signed byte.
     */
    public final int reverseRegisterByte(int register) {
        int reversed = reverseRegister(register);
        // Accepts -128 to 127. A reversed value of -1 passes, while 128 fails because its byte
        // cast is -128.
        if (reversed != (byte) reversed) {
            // Builds the message through cells 11 to 14, in the same chain shape as
            // reverseRegisterShort.
            throw new com.android.a.t(link10(link11(link12(new StringBuilder(), M$T.decode("")), link13(reversed))));
        }
        // The mask keeps the low eight bits, so -128 becomes 128, -1 becomes 255 and 5 stays 5.
        return reversed & 0xff;
    }

    public final long getLiteral() {
        return literal;
    }

    public final int getLiteralInt() {
        // Fails for 2147483648L, whose int cast is -2147483648. Every value from Integer.MIN_VALUE
        // to Integer.MAX_VALUE passes unchanged.
        if (literal != (int) literal) {
            // The message uses cells 15 to 18, and link17 receives the long literal directly, with
            // no narrowing.
            throw new com.android.a.t(link14(link15(link16(new StringBuilder(), Y$a.decode("")), link17(literal))));
        }
        return (int) literal;
    }

    public final short getLiteralShort() {
        // The accepted range is -32768 to 32767. 40000 fails because its short cast is -25536.
        if (literal != (short) literal) {
            // The message uses cells 19 to 22, the last of which formats the long literal.
            throw new com.android.a.t(link18(link19(link20(new StringBuilder(), Z$i.decode("")), link21(literal))));
        }
        // Unlike the byte and nibble getters, the result stays signed, so -5 is returned as -5.
        return (short) literal;
    }

    public final int getLiteralByte() {
        // Accepts -128 to 127. The result is the low byte read as unsigned, so -2 is returned as
        // 254.
        if (literal != (byte) literal) {
            // The message uses cells 23 to 26.
            throw new com.android.a.t(link22(link23(link24(new StringBuilder(), L$H.decode("")), link25(literal))));
        }
        return (int) literal & 0xff;
    }

    public final int getLiteralNibble() {
        // Accepts the signed 4-bit range only, so -9 and 8 both fail.
        if (literal < -8 || literal > 7) {
            // The message uses cells 27 to 30.
            throw new com.android.a.t(link26(link27(link28(new StringBuilder(), Z$i.decode("")), link29(literal))));
        }
        // Keeps the two's-complement low nibble: -1 gives 15, -8 gives 8 and 7 stays 7.
        return (int) literal & 0x0f;
    }

    /**
     * The only index getter every subclass must define, and the source for getIndexAShort.
     */
    public abstract int getIndexA();

    /**
     * The default 0 passes every range check below, so B can be read at any width on a subclass
     * that does not override this.
     */
    public int getIndexB() {
        return 0;
    }

    /**
     * Same zero default as getIndexB. getIndexCShort, getIndexCByte and getIndexCNibble all read
     * through it.
     */
    public int getIndexC() {
        return 0;
    }

    /**
     * Zero unless overridden, and read by the D-width getters.
     */
    public int getIndexD() {
        return 0;
    }

    /**
     * Zero unless overridden, and read by the E-width getters.
     */
    public int getIndexE() {
        return 0;
    }

    /**
     * Zero unless overridden. Only getIndexFNibble reads it, so F is only ever offered as a 4-bit
     * value.
     */
    public int getIndexF() {
        return 0;
    }

    /**
     * Treats the index as unsigned 16-bit, so any set bit above bit 15 fails. Negative indexes
     * therefore fail too, since their high bits are set.
     */
    public final short getIndexAShort() {
        int index = getIndexA();
        // Example: 65535 passes and comes back as the short -1, while 65536 (0x10000) fails.
        if ((index & ~0xffff) != 0) {
            // The message uses cells 31 to 34. link33 takes a long, so the int index widens before
            // the call.
            throw new com.android.a.t(link30(link31(link32(new StringBuilder(), L$H.decode("")), link33(index))));
        }
        return (short) index;
    }

    /**
     * Applies the same unsigned 16-bit rule as getIndexAShort, to getIndexB.
     */
    public final short getIndexBShort() {
        int index = getIndexB();
        if ((index & ~0xffff) != 0) {
            // The message uses cells 35 to 38.
            throw new com.android.a.t(link34(link35(link36(new StringBuilder(), Z$i.decode("")), link37(index))));
        }
        return (short) index;
    }

    /**
     * Accepts 0 to 255. The short result keeps the value unchanged, so 200 stays 200 rather than
     * wrapping.
     */
    public final short getIndexBByte() {
        int index = getIndexB();
        // -1 fails here because all its upper bits are set, unlike the signed checks in the
        // literal getters.
        if ((index & ~0xff) != 0) {
            // The message uses cells 39 to 42.
            throw new com.android.a.t(link38(link39(link40(new StringBuilder(), L$H.decode("")), link41(index))));
        }
        return (short) index;
    }

    /**
     * Accepts 0 to 15 only. For 16, bit 4 survives the mask, so it fails.
     */
    public final short getIndexBNibble() {
        int index = getIndexB();
        if ((index & ~0xf) != 0) {
            // The message uses cells 43 to 46.
            throw new com.android.a.t(link42(link43(link44(new StringBuilder(), L$H.decode("")), link45(index))));
        }
        return (short) index;
    }

    /**
     * Applies the unsigned 16-bit rule to getIndexC: 0 to 65535 pass, and anything larger or
     * negative throws.
     */
    public final short getIndexCShort() {
        int index = getIndexC();
        if ((index & ~0xffff) != 0) {
            // The message uses cells 47 to 50.
            throw new com.android.a.t(link46(link47(link48(new StringBuilder(), L$H.decode("")), link49(index))));
        }
        return (short) index;
    }

    /**
     * Accepts 0 to 255 from getIndexC, and returns the value unchanged in a short.
     */
    public final short getIndexCByte() {
        int index = getIndexC();
        if ((index & ~0xff) != 0) {
            // The message uses cells 51 to 54.
            throw new com.android.a.t(link50(link51(link52(new StringBuilder(), M$T.decode("")), link53(index))));
        }
        return (short) index;
    }

    /**
     * Accepts 0 to 15 from getIndexC; 255 fails because bits 4 to 7 remain after the mask.
     */
    public final short getIndexCNibble() {
        int index = getIndexC();
        if ((index & ~0xf) != 0) {
            // The message uses cells 55 to 58.
            throw new com.android.a.t(link54(link55(link56(new StringBuilder(), L$H.decode("")), link57(index))));
        }
        return (short) index;
    }

    /**
     * Applies the same unsigned 16-bit check to getIndexD. A value above 32767 passes but turns
     * negative in the short cast.
     */
    public final short getIndexDShort() {
        int index = getIndexD();
        if ((index & ~0xffff) != 0) {
            // The message uses cells 59 to 62.
            throw new com.android.a.t(link58(link59(link60(new StringBuilder(), Y$a.decode("")), link61(index))));
        }
        return (short) index;
    }

    /**
     * Applies the unsigned byte check to getIndexD; 256 fails and 255 passes.
     */
    public final short getIndexDByte() {
        int index = getIndexD();
        if ((index & ~0xff) != 0) {
            // The message uses cells 63 to 66.
            throw new com.android.a.t(link62(link63(link64(new StringBuilder(), Y$a.decode("")), link65(index))));
        }
        return (short) index;
    }

    /**
     * Applies the unsigned nibble check to getIndexD.
     */
    public final short getIndexDNibble() {
        int index = getIndexD();
        if ((index & ~0xf) != 0) {
            // The message uses cells 67 to 70.
            throw new com.android.a.t(link66(link67(link68(new StringBuilder(), L$H.decode("")), link69(index))));
        }
        return (short) index;
    }

    /**
     * Applies the unsigned 16-bit check to getIndexE.
     */
    public final short getIndexEShort() {
        int index = getIndexE();
        if ((index & ~0xffff) != 0) {
            // The message uses cells 71 to 74.
            throw new com.android.a.t(link70(link71(link72(new StringBuilder(), Y$a.decode("")), link73(index))));
        }
        return (short) index;
    }

    /**
     * Applies the unsigned byte check to getIndexE.
     */
    public final short getIndexEByte() {
        int index = getIndexE();
        if ((index & ~0xff) != 0) {
            // The message uses cells 75 to 78.
            throw new com.android.a.t(link74(link75(link76(new StringBuilder(), L$H.decode("")), link77(index))));
        }
        return (short) index;
    }

    /**
     * Applies the unsigned nibble check to getIndexE.
     */
    public final short getIndexENibble() {
        int index = getIndexE();
        if ((index & ~0xf) != 0) {
            // The message uses cells 79 to 82.
            throw new com.android.a.t(link78(link79(link80(new StringBuilder(), Y$a.decode("")), link81(index))));
        }
        return (short) index;
    }

    /**
     * The only width offered for F. It accepts 0 to 15 from getIndexF, which is 0 unless a
     * subclass overrides it.
     */
    public final short getIndexFNibble() {
        int index = getIndexF();
        if ((index & ~0xf) != 0) {
            // The message uses cells 83 to 86, the last group of failure-message sites.
            throw new com.android.a.t(link82(link83(link84(new StringBuilder(), M$T.decode("")), link85(index))));
        }
        return (short) index;
    }

    /**
     * Passes the opcode value, this instance and the output to link86's target. The method itself
     * reads no field other than opcode and writes nothing to out directly.
     */
    public final void encode(e out) {
        link86(opcode, this, out);
    }

    /**
     * Takes one int and returns an f. How that value is applied is left entirely to subclasses.
     */
    public abstract f withRegisters(int value);

    // Decodes the call-site descriptor (kind, owner class, method name, type descriptor)
    // and resolves the target method handle.
    private static Object MK(MethodHandles.Lookup caller,
                             String method, MethodType type, String shuffle) {
        // state starts at 0 so that the loop body runs. The body sets it to 2 immediately, so
        // there is exactly one attempt.
        int state = 0;
        // Receives the exception from the single attempt just before the loop ends.
        Exception error = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                // Because state is set before any work, a caught exception's continue re-tests the
                // condition and leaves the loop.
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                // The key is 128 bits taken from the first eight chars of the name argument. A
                // name shorter than eight chars throws ArrayIndexOutOfBoundsException, which ends
                // in BootstrapMethodError.
                int[] key = new int[4];
                char[] keyChars = method.toCharArray();
                // Each key word packs two chars, the odd-indexed one in the high half: chars c0
                // and c1 give key[0] = c1 * 65536 + c0.
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                // The last bootstrap argument is decoded in place, in its own char array.
                char[] data = shuffle.toCharArray();
                int length = data.length;
                // Each char is XORed with 16 bits of the running mixer state.
                for (int i = 0; i < length; i++) {
                    // The mixer advances 48 rounds at the start of every block of eight chars and
                    // is never reset. A 20-char input therefore runs 144 rounds, at positions 0, 8
                    // and 16.
                    if (i % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each round adds key[round % 4] plus the round number, cycling
                            // through the four key words 12 times per block. mixA and mixB feed
                            // each other, as do mixC and mixD. >> is the arithmetic shift, so the
                            // sign bit spreads.
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 use the high half of mixA, 1 and 5 the low half of mixB, 2
                    // and 6 the high half of mixC, and 3 and 7 the low half of mixD. Each block
                    // thus reuses four 16-bit values twice.
                    switch (i % 8) {
                        case 0:
                            data[i] ^= (char) (mixA >> 16);
                            break;
                        case 1:
                            data[i] ^= (char) mixB;
                            break;
                        case 2:
                            data[i] ^= (char) (mixC >> 16);
                            break;
                        case 3:
                            data[i] ^= (char) mixD;
                            break;
                        case 4:
                            data[i] ^= (char) (mixA >> 16);
                            break;
                        case 5:
                            data[i] ^= (char) mixB;
                            break;
                        case 6:
                            data[i] ^= (char) (mixC >> 16);
                            break;
                        case 7:
                            data[i] ^= (char) mixD;
                            break;
                        // Unreachable, since i is never negative and i % 8 is always 0 to 7.
                        default:
                            break;
                    }
                }
                // In the decoded text, data[0] selects the lookup kind and data[1] is the
                // owner-name length n; the owner name occupies data[2] to data[n+1].
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle target;
                // Only the kind char 184 selects findStatic; any other kind is looked up as a
                // virtual method of the owner.
                switch (data[0]) {
                    case 184: {
                        // After the owner name, data[n+2] is the method-name length m. The name
                        // starts at n+3 and the descriptor runs from n+m+3 to the end; with n=5
                        // and m=3, the name is data[8..10] and the descriptor starts at 11.
                        // Descriptor types resolve through f's class loader.
                        target = caller.findStatic(owner,
                                new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                        data.length - (data[1] + data[data[1] + 2] + 3)),
                                        f.class.getClassLoader()));
                        break;
                    }
                    default: {
                        // Uses the same layout as the static case. The handle from findVirtual
                        // takes the receiver as an extra first parameter, which the call-site type
                        // must include.
                        target = caller.findVirtual(owner,
                                new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                        data.length - (data[1] + data[data[1] + 2] + 3)),
                                        f.class.getClassLoader()));
                        break;
                    }
                }
                // asType adapts the handle to the call-site type. A mismatch that cannot be
                // adapted throws WrongMethodTypeException, caught below.
                handle = target.asType(type);
            } catch (Exception exception) {
                // Catches only Exception, so an Error raised while loading the owner or resolving
                // the method leaves MK directly.
                error = exception;
                continue;
            }
            // A ConstantCallSite fixes its target, so later invocations go straight to the handle
            // found here.
            return new ConstantCallSite(handle);
        }
        // Reached only after the attempt has thrown an Exception.
        throw new BootstrapMethodError();
    }
    /**
     * Cell 0 holds a site of type (Object, int, Object) returning f. decode uses it to turn the
     * opcode value, the raw unit and the reader into an instance.
     */
    private static f link0(Object arg0, int arg1, Object arg2) {
        // Once a site has been linked, successfully or not, its cell is non-null and every later
        // call reuses it.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
        // Null means the site is not linked yet. Several threads may link it at once, and keep
        // lets only the first stored record stand.
        if (linkage == null) {
            try {
                // Links through the shared bootstrap handle with this class's lookup and the type
                // from linkType1, then publishes the resulting call site.
                linkage = CallSiteLinkage.keep(0,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType1(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                // Failures are cached as well, so every later call rethrows the same LinkageError
                // from get instead of retrying the link.
                linkage = CallSiteLinkage.keep(0, null, error);
            }
        }

        try {
            // invokeExact needs the static argument and return types, fixed by the (f) cast, to
            // equal the target type. site has already checked that against linkType1.
            return (f) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable throwable) {
            // pass rethrows the original throwable without wrapping, checked or not, so callers
            // see the target's own exceptions.
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 1 holds the bootstrap handle shared by every call site in this class. It is looked up
     * once and then reused.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
        if (linkage == null) {
            try {
                // findStatic on f with linkType0, whose parameters and return type match MK's.
                linkage = CallSiteLinkage.keep(
					1,
					MethodHandles
						.lookup()
						.findStatic(f.class, "", linkType0()),
					null
				);
            } catch (ReflectiveOperationException exception) {
                // Reflective failures are converted into LinkageErrors by failure, so they are
                // cached and rethrown like any other link error.
                linkage = CallSiteLinkage.keep(
					1,
					null,
					CallSiteLinkage.failure(exception)
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(1, null, error);
            }
        }
        // A cached failure throws here, inside the calling site's linking try block, so that site
        // also caches the same error in its own cell.
        return (MethodHandle) linkage.get();
    }
    /**
     * (Lookup, String, MethodType, String) returning Object, which is the signature MK declares.
     */
    private static MethodType linkType0() {
        return MethodType.methodType(
			Object.class,
			new Class<?>[] {
				MethodHandles.Lookup.class,
				String.class,
				MethodType.class,
				String.class
			}
		);
    }
    /**
     * Used only by cell 0. It matches the arguments decode passes to link0.
     */
    private static MethodType linkType1() {
        return MethodType.methodType(
			f.class,
			new Class<?>[] { Object.class, int.class, Object.class }
		);
    }
    /**
     * Cell 2 holds a site of type (int) returning j. decode feeds it the int that link2 produces
     * from the raw unit.
     */
    private static j link1(int arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(2,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType2(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(2, null, error);
            }
        }

        try {
            // The (j) cast fixes the symbolic return type for invokeExact. Changing it would make
            // the call throw WrongMethodTypeException.
            return (j) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * (int) returning j, used by cell 2 only.
     */
    private static MethodType linkType2() {
        return MethodType.methodType(j.class,
			new Class<?>[] { int.class });
    }
    /**
     * Cell 3 holds a site of type (int) returning int. decode applies it to the raw first unit
     * before link1.
     */
    private static int link2(int arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(3,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType3(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(3, null, error);
            }
        }

        try {
            // The (int) cast gives invokeExact the exact primitive return type the site was
            // checked against.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * (int) returning int, used only by cell 3.
     */
    private static MethodType linkType3() {
        return MethodType.methodType(int.class, new Class<?>[] { int.class });
    }
    /**
     * Cell 4 holds a site of type (Object) returning boolean. decodeAll keeps looping while it
     * returns true for the reader.
     */
    private static boolean link3(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(4,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType4(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(4, null, error);
            }
        }

        try {
            // The boolean cast matches linkType4; a boxed Boolean cast here would not match the
            // site type.
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * (Object) returning boolean, used only by cell 4.
     */
    private static MethodType linkType4() {
        return MethodType.methodType(boolean.class,
			new Class<?>[] { Object.class });
    }
    /**
     * Cell 5 holds a site of type (Object) returning int. It gives decodeAll the array slot for
     * the next decoded result.
     */
    private static int link4(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(5,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType5(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(5, null, error);
            }
        }

        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * (Object) returning int, used only by cell 5.
     */
    private static MethodType linkType5() {
        return MethodType.methodType(int.class,
			new Class<?>[] { Object.class });
    }
    /**
     * Cell 6 holds a site of type (int) returning boolean. The constructor rejects vA whenever it
     * returns false.
     */
    private static boolean link5(int arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(6,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType6(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(6, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * (int) returning boolean, used only by cell 6.
     */
    private static MethodType linkType6() {
        return MethodType.methodType(boolean.class,
			new Class<?>[] { int.class });
    }
    /**
     * Cell 7 is the final step of the reverseRegisterShort message: it turns the builder returned
     * by link7 into the String given to the exception.
     */
    private static String link6(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(7,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(7, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * (Object) returning String, shared by the final step of every failure message: cells 7, 11,
     * 15 and every fourth cell up to 83.
     */
    private static MethodType linkType7() {
        return MethodType.methodType(String.class,
			new Class<?>[] { Object.class });
    }
    /**
     * Cell 8 is the middle step of the reverseRegisterShort message. It takes the builder from
     * link8 and the text from link9 and returns a StringBuilder.
     */
    private static StringBuilder link7(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(8,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(8, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * (Object, Object) returning StringBuilder, shared by the two middle steps of every failure
     * message: cells 8 and 9, 12 and 13, and so on up to 84 and 85.
     */
    private static MethodType linkType8() {
        return MethodType.methodType(
			StringBuilder.class,
			new Class<?>[] { Object.class, Object.class }
		);
    }
    /**
     * Cell 9 is the first step of the reverseRegisterShort message, given a fresh StringBuilder
     * and the decoded text.
     */
    private static StringBuilder link8(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(9,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(9, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 10, of type (int) returning String, renders the reversed register value for the
     * reverseRegisterShort message.
     */
    private static String link9(int arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(10,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType9(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(10, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * (int) returning String, used by cells 10 and 14, the two register messages whose value is an
     * int.
     */
    private static MethodType linkType9() {
        return MethodType.methodType(String.class,
			new Class<?>[] { int.class });
    }
    /**
     * Cell 11 is the final String step of the reverseRegisterByte message.
     */
    private static String link10(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(11,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(11, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 12 combines the builder from link12 with the text from link13 for the
     * reverseRegisterByte message.
     */
    private static StringBuilder link11(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(12,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(12, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 13 starts the reverseRegisterByte message from a fresh StringBuilder and the decoded
     * text.
     */
    private static StringBuilder link12(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(13,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(13, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 14, of type (int) returning String, formats the reversed register that fell outside the
     * signed byte range.
     */
    private static String link13(int arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(14,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType9(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(14, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 15 is the final step of the getLiteralInt message, producing the text for
     * com.android.a.t.
     */
    private static String link14(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(15,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(15, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 16 is the middle step of the getLiteralInt message, joining link16's builder with
     * link17's text.
     */
    private static StringBuilder link15(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(16,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(16, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 17 starts the getLiteralInt message from a fresh StringBuilder.
     */
    private static StringBuilder link16(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(17,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(17, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 18, of type (long) returning String, formats the literal that does not fit an int.
     */
    private static String link17(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(18,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(18, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * (long) returning String, used by every message whose value is the literal or an index: every
     * fourth cell from 18 to 86.
     */
    private static MethodType linkType10() {
        return MethodType.methodType(String.class,
			new Class<?>[] { long.class });
    }
    /**
     * Cell 19 is the final step of the getLiteralShort message.
     */
    private static String link18(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(19,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(19, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 20 is the middle step of the getLiteralShort message.
     */
    private static StringBuilder link19(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(20,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(20, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 21 starts the getLiteralShort message from a fresh StringBuilder.
     */
    private static StringBuilder link20(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(21,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(21, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 22 formats the literal that falls outside -32768 to 32767.
     */
    private static String link21(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(22,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(22, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 23 is the final step of the getLiteralByte message.
     */
    private static String link22(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(23,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(23, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 24 is the middle step of the getLiteralByte message.
     */
    private static StringBuilder link23(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(24,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(24, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 25 starts the getLiteralByte message.
     */
    private static StringBuilder link24(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(25,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(25, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 26 formats the literal that falls outside -128 to 127.
     */
    private static String link25(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(26,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(26, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 27 is the final step of the getLiteralNibble message.
     */
    private static String link26(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(27,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(27, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 28 is the middle step of the getLiteralNibble message.
     */
    private static StringBuilder link27(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(28,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(28, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 29 starts the getLiteralNibble message.
     */
    private static StringBuilder link28(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(29,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(29, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 30 formats the literal that falls outside -8 to 7.
     */
    private static String link29(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(30,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(30, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 31 is the final step of the getIndexAShort message.
     */
    private static String link30(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(31,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(31, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 32 is the middle step of the getIndexAShort message.
     */
    private static StringBuilder link31(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(32,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(32, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 33 starts the getIndexAShort message.
     */
    private static StringBuilder link32(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(33,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(33, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 34 formats the rejected index; the caller's int widens to long to match linkType10.
     */
    private static String link33(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(34,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(34, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 35 is the final step of the getIndexBShort message.
     */
    private static String link34(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(35,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(35, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 36 is the middle step of the getIndexBShort message.
     */
    private static StringBuilder link35(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(36,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(36, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 37 starts the getIndexBShort message.
     */
    private static StringBuilder link36(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(37,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(37, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 38 formats the B index that exceeded 16 bits, after widening it from int.
     */
    private static String link37(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(38,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(38, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 39 is the final step of the getIndexBByte message.
     */
    private static String link38(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(39,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(39, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 40 is the middle step of the getIndexBByte message.
     */
    private static StringBuilder link39(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(40,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(40, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 41 starts the getIndexBByte message.
     */
    private static StringBuilder link40(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(41);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(41,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(41, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 42 formats the B index outside 0 to 255.
     */
    private static String link41(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(42);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(42,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(42, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 43 is the final step of the getIndexBNibble message.
     */
    private static String link42(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(43);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(43,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(43, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 44 is the middle step of the getIndexBNibble message.
     */
    private static StringBuilder link43(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(44);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(44,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(44, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 45 starts the getIndexBNibble message.
     */
    private static StringBuilder link44(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(45);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(45,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(45, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 46 formats the B index outside 0 to 15.
     */
    private static String link45(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(46);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(46,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(46, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 47 is the final step of the getIndexCShort message.
     */
    private static String link46(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(47);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(47,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(47, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 48 is the middle step of the getIndexCShort message.
     */
    private static StringBuilder link47(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(48);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(48,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(48, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 49 starts the getIndexCShort message.
     */
    private static StringBuilder link48(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(49);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(49,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(49, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 50 formats the C index that exceeded 16 bits.
     */
    private static String link49(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(50);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(50,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(50, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 51 is the final step of the getIndexCByte message.
     */
    private static String link50(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(51);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(51,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(51, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 52 is the middle step of the getIndexCByte message.
     */
    private static StringBuilder link51(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(52);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(52,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(52, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 53 starts the getIndexCByte message.
     */
    private static StringBuilder link52(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(53);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(53,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(53, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 54 formats the C index outside 0 to 255.
     */
    private static String link53(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(54);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(54,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(54, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 55 is the final step of the getIndexCNibble message.
     */
    private static String link54(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(55);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(55,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(55, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 56 is the middle step of the getIndexCNibble message.
     */
    private static StringBuilder link55(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(56);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(56,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(56, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 57 starts the getIndexCNibble message.
     */
    private static StringBuilder link56(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(57);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(57,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(57, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 58 formats the C index outside 0 to 15.
     */
    private static String link57(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(58);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(58,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(58, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 59 is the final step of the getIndexDShort message.
     */
    private static String link58(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(59);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(59,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(59, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 60 is the middle step of the getIndexDShort message.
     */
    private static StringBuilder link59(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(60);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(60,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(60, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 61 starts the getIndexDShort message.
     */
    private static StringBuilder link60(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(61);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(61,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(61, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 62 formats the D index that exceeded 16 bits.
     */
    private static String link61(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(62);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(62,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(62, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 63 is the final step of the getIndexDByte message.
     */
    private static String link62(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(63);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(63,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(63, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 64 is the middle step of the getIndexDByte message.
     */
    private static StringBuilder link63(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(64);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(64,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(64, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 65 starts the getIndexDByte message.
     */
    private static StringBuilder link64(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(65);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(65,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(65, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 66 formats the D index outside 0 to 255.
     */
    private static String link65(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(66);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(66,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(66, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 67 is the final step of the getIndexDNibble message.
     */
    private static String link66(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(67);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(67,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(67, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 68 is the middle step of the getIndexDNibble message.
     */
    private static StringBuilder link67(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(68);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(68,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(68, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 69 starts the getIndexDNibble message.
     */
    private static StringBuilder link68(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(69);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(69,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(69, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 70 formats the D index outside 0 to 15.
     */
    private static String link69(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(70);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(70,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(70, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 71 is the final step of the getIndexEShort message.
     */
    private static String link70(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(71);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(71,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(71, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 72 is the middle step of the getIndexEShort message.
     */
    private static StringBuilder link71(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(72);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(72,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(72, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 73 starts the getIndexEShort message.
     */
    private static StringBuilder link72(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(73);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(73,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(73, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 74 formats the E index that exceeded 16 bits.
     */
    private static String link73(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(74);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(74,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(74, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 75 is the final step of the getIndexEByte message.
     */
    private static String link74(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(75);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(75,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(75, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 76 is the middle step of the getIndexEByte message.
     */
    private static StringBuilder link75(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(76);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(76,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(76, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 77 starts the getIndexEByte message.
     */
    private static StringBuilder link76(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(77);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(77,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(77, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 78 formats the E index outside 0 to 255.
     */
    private static String link77(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(78);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(78,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(78, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 79 is the final step of the getIndexENibble message.
     */
    private static String link78(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(79);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(79,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(79, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 80 is the middle step of the getIndexENibble message.
     */
    private static StringBuilder link79(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(80);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(80,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(80, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 81 starts the getIndexENibble message.
     */
    private static StringBuilder link80(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(81);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(81,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(81, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 82 formats the E index outside 0 to 15.
     */
    private static String link81(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(82);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(82,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(82, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 83 is the final step of the getIndexFNibble message.
     */
    private static String link82(Object arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(83);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(83,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType7(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(83, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 84 is the middle step of the getIndexFNibble message.
     */
    private static StringBuilder link83(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(84);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(84,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(84, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 85 starts the getIndexFNibble message.
     */
    private static StringBuilder link84(Object arg0, Object arg1) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(85);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(85,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType8(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(85, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 86 formats the F index outside 0 to 15; it is the last message cell.
     */
    private static String link85(long arg0) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(86);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(86,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType10(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(86, null, error);
            }
        }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * Cell 87, the highest index, holds a site of type (Object, Object, Object) returning void.
     * encode passes it the opcode value, this instance and the output.
     */
    private static void link86(Object arg0, Object arg1, Object arg2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(87);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(87,
					CallSiteLinkage.site(
						bootstrapHandle(),
						MethodHandles.lookup(),
						"",
						linkType11(),
						""
					),
					null
				);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(87, null, error);
            }
        }

        // There is no result to cast: the void return in linkType11 means invokeExact appears as a
        // bare statement.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(
				arg0,
				arg1,
				arg2
			);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
    /**
     * (Object, Object, Object) returning void, used only by cell 87.
     */
    private static MethodType linkType11() {
        return MethodType.methodType(
			void.class,
			new Class<?>[] { Object.class, Object.class, Object.class }
		);
    }
    /**
     * One record per linked site, holding either the linked value (a call site or the bootstrap
     * handle) or the LinkageError from linking it. A record is never replaced once stored.
     */
    private static final class CallSiteLinkage {
        /**
         * 88 cells, indexes 0 to 87. Cell 0 serves decode's factory, cell 1 the bootstrap handle,
         * cells 2 to 86 the other helpers and cell 87 encode.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(
			88
		);
        /**
         * The call site or method handle; null when error is set.
         */
        final Object value;
        /**
         * Non-null marks a failed link; get throws it instead of returning value.
         */
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first writer wins: compareAndSet stores only while the cell is still null, and the
         * read-back returns whichever record won, so racing threads all use the same call site.
         */
        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(
				index,
				null,
				new CallSiteLinkage(value, error)
			);
            return cells.get(index);
        }
        Object get() {
            if (error != null) {
                // Rethrows the same cached error object on every call, so one failed link fails
                // that site for the rest of the run.
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with the given arguments: index 0 is the lookup, 1 the name, 2 the
         * expected MethodType and 3 the extra string.
         */
        static Object site(MethodHandle handle, Object... arguments) {
            try {
                Object result = handle.invokeWithArguments(arguments);
                // The bootstrap returns Object, so the result must be checked to be a CallSite
                // before it is used.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Exact type equality here ensures the later invokeExact against the same type
                // cannot fail because of the type.
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Handles a bootstrap that yields a value instead of a call site. The handle must take at
         * least two parameters with a Lookup first, and its result passes through an identity
         * handle for the class in arguments[2], which casts it to that class.
         */
        static Object constant(MethodHandle handle, Object... arguments) {
            try {
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(handle.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective lookup failure to the matching LinkageError, so bootstrapHandle can
         * cache it like any other link failure.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            // A cause that is already a LinkageError is returned as it is, without wrapping.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }

            // The default is IncompatibleClassChangeError. NoSuchMethodException becomes
            // NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError and
            // IllegalAccessException becomes IllegalAccessError.
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            // The new error's cause is the original cause when there is one, otherwise the
            // exception itself; a bare NoSuchMethodException thus ends up as the cause of a
            // NoSuchMethodError.
            error.initCause(exception.getCause() != null ? exception.getCause() : exception);
            return error;
        }

        /**
         * T is inferred as RuntimeException at each call, so checked throwables escape without a
         * throws clause. The method never returns; its declared return type only lets callers
         * write throw pass(t) to end the block.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
