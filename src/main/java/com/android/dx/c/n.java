/*
 * Copies a stream of tagged values from a reader to a writer and rewrites the index operands they
 * carry through the mapping context. encode reads one tag and branches on it. Scalar tags read one
 * value and emit it with the tag. Index tags read an int, map it through context and then emit it.
 * Tags 28 and 29 write a header word and recurse over nested values. Tags 30 and 31 write only a
 * packed header word. Every read, write and map step goes through a static helper whose call site
 * is linked on first use by bootstrapLink and cached in a fixed slot of CallSiteLink.cells, so a
 * failed link is cached and rethrown on every later call.
 */
package com.android.dx.c;

import com.android.sortkey.t;
import com.android.sortkey.y;
import com.android.io.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Encoder/writer tying {@link y} and {@link c}
 * together, with help from an index mapping table.
 */
final class n {
    /** {@code non-null;} mapping of indices between input and output */
    final m context;

    /** {@code non-null;} data output */
    private final c writer;
    
    /**
     * Constructs an instance.
     * 
     * @param context {@code non-null;} mapping of indices between input and
     * output
     * @param writer {@code non-null;} data output
     */
    public n(m context, c writer) {
        // Both references are kept as given. The writer is the target of emit and of every emit
        // helper, and context is the first argument of every mapping helper.
        this.context = context;
        this.writer = writer;
    }
    
    /**
     * Reads the next value from the given reader and writes it out,
     * remapping the indices it holds.
     * 
     * @param reader {@code non-null;} input source to read
     */
    public void encode(y reader) {
        // The tag is read before anything else, and the same reader is shared with the recursive
        // calls in encodeArray and encodeBlock. Each case must therefore consume exactly its own
        // operands, or every later value in the stream is read from the wrong position.
        int opcode = readOpcode(reader);

        // The tags handled here are 0, 2, 3, 4, 6, 16, 17 and 23 to 31. Any other tag, including
        // 1, 5 and 7 to 15, falls to the default branch and throws.
        switch (opcode) {
            case 0: {
                // The byte is sign-extended when widened to long, so a byte of -1 reaches emitFor0
                // as 0xFFFFFFFFFFFFFFFFL, not 255.
                long data = readByteFor0(reader);
                emitFor0(writer, 0, data);
                break;
            }
            case 2: {
                // The short is sign-extended like the byte case, so a short of -2 arrives as long
                // -2.
                long data = readShortFor2(reader);
                emitFor2(writer, 2, data);
                break;
            }
            case 3: {
                // A char is unsigned, so widening never sign-extends: char 0xFFFF becomes long
                // 65535.
                long data = readCharFor3(reader);
                emitFor3(writer, 3, data);
                break;
            }
            case 4: {
                // The int is sign-extended to long, so an int of -1 arrives as long -1 and not as
                // 0xFFFFFFFFL.
                long data = readIntFor4(reader);
                emitFor4(writer, 4, data);
                break;
            }
            case 6: {
                long data = readLongFor6(reader);
                emitFor6(writer, 6, data);
                break;
            }
            case 16: {
                // The int is cast to long before the shift because a Java int shifted by 32 is
                // unchanged (the shift count is masked to five bits). With the cast, the bits land
                // in the high half: an int of 1 becomes 0x0000000100000000L, and an int of -1
                // becomes 0xFFFFFFFF00000000L because the sign-extended upper bits are shifted
                // out.
                long data = ((long)
                    floatToIntFor16(readFloatFor16(reader))) << 32;
                emitFor16(writer, 16, data);
                break;
            }
            case 17: {
                // Unlike case 16, the long from doubleToLongFor17 is passed on unshifted, using
                // all 64 bits.
                long data = doubleToLongFor17(readDoubleFor17(reader));
                emitFor17(writer, 17, data);
                break;
            }
            case 23: {
                // Tags 23 to 27 share one shape: read an int, map it through context, then emit
                // the mapped int widened to long. The read must happen before the mapping, and a
                // negative mapped value is sign-extended.
                long data = mapIndexFor23(context, readIntFor23(reader));
                emitFor23(writer, 23, data);
                break;
            }
            case 24: {
                long data = mapIndexFor24(context, readIntFor24(reader));
                emitFor24(writer, 24, data);
                break;
            }
            case 25: {
                long data = mapIndexFor25(context, readIntFor25(reader));
                emitFor25(writer, 25, data);
                break;
            }
            case 26: {
                long data = mapIndexFor26(context, readIntFor26(reader));
                emitFor26(writer, 26, data);
                break;
            }
            case 27: {
                long data = mapIndexFor27(context, readIntFor27(reader));
                emitFor27(writer, 27, data);
                break;
            }
            case 28:
                // The header word, with data 0, is written before the nested values so it comes
                // first in the output. encodeBlock then writes the count and the children.
                emit(28, 0);
                encodeBlock(reader);
                break;
            case 29:
                // As with tag 28, the header is emitted before encodeArray writes the type index,
                // the count and the elements.
                emit(29, 0);
                encodeArray(reader);
                break;
            case 30: {
                // consumeFor30 runs before emit, so whatever it reads from the reader is consumed
                // and dropped, and only the bare tag word is written.
                consumeFor30(reader);
                emit(30, 0);
                break;
            }
            case 31: {
                // The boolean is packed into the data bits of the header word: true gives 31 | (1
                // << 5) = 63, and false gives 31.
                emit(31, (readBooleanFor31(reader) ? 1 : 0));
                break;
            }
            default:{
                // Arguments are evaluated left to right, so the literal is appended first and then
                // one more int is read from the reader for the message. The message goes into
                // exception t, and nothing is written for this value.
                throw new t(toStringOf(appendValue(appendLiteral(new StringBuilder(), f$h.L("")), intToString(readInvalidOperand(reader)))));
            }
        }
    }

    /**
     * The count is read before the type index, but the type index is written before the count, so
     * input order and output order differ here. Each element is a mapped index operand followed by
     * one nested value encoded recursively. A count of zero or less writes the type and the count
     * with no elements.
     */
    private void encodeArray(y reader) {
        int length = readCount(reader);
        // The type index is mapped through context before it is written, like the index operands
        // of tags 23 to 27.
        emitIndex(writer, mapTypeIndex(context, readTypeIndex(reader)));
        emitCount(writer, length);

        for (int i = 0; i < length; ++i) {
            // The operand is read and mapped before encode runs, because the nested value follows
            // the operand in the input.
            emitIndexOperand(writer, mapIndexOperand(context, readIndexOperand(reader)));
            encode(reader);
        }
    }

    /**
     * The count is written unchanged and then drives exactly that many recursive encode calls.
     * Deeply nested blocks deepen the Java call stack by one encode and one encodeBlock frame per
     * level.
     */
    private void encodeBlock(y reader) {
        int size = readBlockCount(reader);
        emitBlockCount(writer, size);

        for (int i = 0; i < size; ++i) {
            encode(reader);
        }
    }

    /**
     * The tag fills the low five bits and data is shifted above them. For example, emit(31, 1)
     * passes 31 | 32 = 63 to writer.e. A tag above 31 would overlap the data bits, and data bits
     * above bit 26 are lost to int overflow.
     */
    private void emit(int opcode, int data) {
        writer.e(opcode | (data << 5));
    }

    /**
     * Bootstrap for this class's call sites: decodes the owner class, member
     * name and descriptor from {@code description}, keyed by {@code name}.
     */
    private static Object bootstrapLink(MethodHandles.Lookup lookup, String name, MethodType type, String description) {
        // The description is processed in blocks of eight chars, and the mixing state advances
        // once at the start of each block.
        int count = 8;
        try {
            // The four accumulators start at zero on every call, so the decoded result depends
            // only on name and description.
            int v0 = 0;
            int v1 = 0;
            int v2 = 0;
            int v3 = 0;
            int[] keys = new int[4];
            char[] chars = name.toCharArray();
            // Each key packs two consecutive chars of name, with the even-position char in the low
            // 16 bits and the next char in the high 16 bits; chars 'a' and 'b' give ('b' << 16) |
            // 'a'. The name must have at least eight chars. A shorter name throws here, and the
            // catch below turns that into a BootstrapMethodError.
            keys[0] = (chars[1] << 16) | chars[0];
            keys[1] = (chars[3] << 16) | chars[2];
            keys[2] = (chars[5] << 16) | chars[4];
            keys[3] = (chars[7] << 16) | chars[6];
            char[] plain = description.toCharArray();
            int length = plain.length;
            // The state is never reset between blocks, so each block's mask depends on every
            // earlier round. The first char of the description is never processed apart from the
            // rest.
            for (int i = 0; i < length; i++) {
                if (i % count == 0) {
                    for (int j = 0; j <= 47; j++) {
                        // Each of the 48 rounds updates the v0/v1 pair and the v2/v3 pair in an
                        // interleaved way, adding keys[j % 4] + j each time. The >> is an
                        // arithmetic shift and int overflow wraps, and both shape the result;
                        // swapping >> for >>> would decode to different chars.
                        v1 += (v0 + ((v0 << 6) ^ (v0 >> 8))) + (keys[j % 4] + j);
                        v0 += (v1 + ((v1 << 6) ^ (v1 >> 8))) + (keys[j % 4] + j);
                        v3 += (v2 + ((v2 << 6) ^ (v2 >> 8))) + (keys[j % 4] + j);
                        v2 += (v3 + ((v3 << 6) ^ (v3 >> 8))) + (keys[j % 4] + j);
                    }
                }
                switch (i % count) {
                    // Positions 0 and 4 use the high 16 bits of v0, 1 and 5 the low bits of v1, 2
                    // and 6 the high bits of v2, and 3 and 7 the low bits of v3. The (char) cast
                    // keeps only the low 16 bits of each shifted value.
                    case 0: { plain[i] ^= (char) (v0 >> 16); break; }
                    case 1: { plain[i] ^= (char) (v1); break; }
                    case 2: { plain[i] ^= (char) (v2 >> 16); break; }
                    case 3: { plain[i] ^= (char) (v3); break; }
                    case 4: { plain[i] ^= (char) (v0 >> 16); break; }
                    case 5: { plain[i] ^= (char) (v1); break; }
                    case 6: { plain[i] ^= (char) (v2 >> 16); break; }
                    case 7: { plain[i] ^= (char) (v3); break; }
                }
            }
            // The decoded layout is: plain[0] selects the lookup kind, plain[1] is the owner
            // length, and the owner name starts at index 2. For example, with plain[1] = 5 the
            // owner is chars 2 to 6, and index 7 holds the member-name length.
            String owner = new String(plain, 2, plain[1]);
            Class<?> owning = Class.forName(owner);
            MethodHandle handle;
            switch (plain[0]) {
                // invokestatic
                case 184: {
                    // Continuing the example, with plain[7] = 3 the member name is chars 8 to 10
                    // and descIndex = 5 + 3 + 3 = 11. The descriptor runs from index 11 to the
                    // end.
                    String targetName = new String(plain, plain[1] + 3, plain[plain[1] + 2]);
                    int descIndex = plain[1] + plain[plain[1] + 2] + 3;
                    String desc = new String(plain, descIndex, plain.length - descIndex);
                    // The descriptor is parsed with n's class loader, so the class names inside it
                    // resolve where n was loaded. The lookup passed to this method is what the
                    // resolution uses for access checks.
                    handle = lookup.findStatic(owning, targetName, MethodType.fromMethodDescriptorString(desc, n.class.getClassLoader()));
                    break;
                }
                default: {
                    String targetName = new String(plain, plain[1] + 3, plain[plain[1] + 2]);
                    int descIndex = plain[1] + plain[plain[1] + 2] + 3;
                    String desc = new String(plain, descIndex, plain.length - descIndex);
                    // Any other selector char takes this branch. findVirtual adds the receiver as
                    // the first parameter of the handle's type, so the call-site type must include
                    // it.
                    handle = lookup.findVirtual(owning, targetName, MethodType.fromMethodDescriptorString(desc, n.class.getClassLoader()));
                    break;
                }
            }
            // asType adapts the found handle to the exact call-site type, because the helpers
            // invoke it with invokeExact. A type asType cannot bridge throws
            // WrongMethodTypeException, which the catch below also converts.
            return new ConstantCallSite(handle.asType(type));
        } catch (Exception e) {
            // Any exception from decoding, class loading, lookup or adaptation becomes a
            // BootstrapMethodError with no message and no cause.
            throw new BootstrapMethodError();
        }
    }

    /**
     * Every helper below follows this pattern: read its own slot, and if the slot is empty link a
     * call site through the bootstrap handle and store it. Only LinkageError is caught during
     * linking, so BootstrapMethodError from site is cached, while other Errors propagate uncached
     * and linking is retried on the next call.
     */
    private static int readOpcode(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(0, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the exact (int) cast and an Object argument to match readIntType.
            // Removing the cast or changing the argument's static type would throw
            // WrongMethodTypeException at run time.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            // Whatever the target throws, checked or not, is rethrown unchanged, not wrapped.
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 1 holds the method handle of the bootstrap rather than a call site, and every other
     * slot's linking starts by fetching it here.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLink linked = CallSiteLink.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(1, MethodHandles.lookup().findStatic(n.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // A reflective failure is first turned into the matching LinkageError by failure,
                // so that slot 1 caches it and get rethrows it like any other link failure.
                linked = CallSiteLink.keep(1, null, CallSiteLink.failure(e));
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * This type must match bootstrapLink's parameter list (Lookup, String, MethodType, String)
     * returning Object, or findStatic in bootstrapHandle cannot find it.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    /**
     * This type is used by the helpers that take one Object and return int, such as readOpcode,
     * readCount and the readInt helpers.
     */
    private static MethodType readIntType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 2. This helper takes the writer, the tag and the widened value. Its type comes from
     * emitLongType, shared by every emitFor helper.
     */
    private static void emitFor0(Object p0, int p1, long p2) {
        CallSiteLink linked = CallSiteLink.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(2, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitLongType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(2, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType emitLongType() {
        // This type is void and takes (Object, int, long), so the tag is passed as int and the
        // payload as long.
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, int.class, long.class});
    }

    /**
     * Slot 3. The (byte) cast on the result must match readByteType for invokeExact, and encode
     * then sign-extends the byte.
     */
    private static byte readByteFor0(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(3, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readByteType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(3, null, e);
            }
        }
        try {
            return (byte) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType readByteType() {
        return MethodType.methodType(byte.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 4. It is linked the same way as emitFor0 but has its own slot, so each call site links
     * and fails independently.
     */
    private static void emitFor2(Object p0, int p1, long p2) {
        CallSiteLink linked = CallSiteLink.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(4, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitLongType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(4, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 5. The target must return short, because readShortType fixes the exact type.
     */
    private static short readShortFor2(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(5, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readShortType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(5, null, e);
            }
        }
        try {
            return (short) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType readShortType() {
        return MethodType.methodType(short.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 6. It receives the char from case 3 already widened to a non-negative long.
     */
    private static void emitFor3(Object p0, int p1, long p2) {
        CallSiteLink linked = CallSiteLink.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(6, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitLongType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(6, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 7. Its result is unsigned, unlike the byte and short readers.
     */
    private static char readCharFor3(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(7, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readCharType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(7, null, e);
            }
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType readCharType() {
        return MethodType.methodType(char.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 8. It carries the sign-extended int payload of case 4.
     */
    private static void emitFor4(Object p0, int p1, long p2) {
        CallSiteLink linked = CallSiteLink.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(8, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitLongType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(8, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 9. It reads the raw int for case 4, which is written without any index mapping.
     */
    private static int readIntFor4(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(9, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(9, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 10. It takes the 64-bit payload of case 6 unchanged.
     */
    private static void emitFor6(Object p0, int p1, long p2) {
        CallSiteLink linked = CallSiteLink.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(10, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitLongType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(10, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 11. It is the only reader whose target returns long.
     */
    private static long readLongFor6(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(11, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readLongType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(11, null, e);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType readLongType() {
        return MethodType.methodType(long.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 12. It takes a float and returns int, and case 16 shifts that int into the upper 32
     * bits.
     */
    private static int floatToIntFor16(float p0) {
        CallSiteLink linked = CallSiteLink.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(12, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", floatToIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(12, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType floatToIntType() {
        return MethodType.methodType(int.class, new Class<?>[]{float.class});
    }

    /**
     * Slot 13. Its float result is passed straight to floatToIntFor16 and never stored.
     */
    private static float readFloatFor16(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(13, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readFloatType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(13, null, e);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType readFloatType() {
        return MethodType.methodType(float.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 14. It receives the shifted value from case 16, whose low 32 bits are always zero.
     */
    private static void emitFor16(Object p0, int p1, long p2) {
        CallSiteLink linked = CallSiteLink.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(14, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitLongType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(14, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 15. It receives the full long returned by doubleToLongFor17.
     */
    private static void emitFor17(Object p0, int p1, long p2) {
        CallSiteLink linked = CallSiteLink.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(15, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitLongType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(15, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 16. It takes a double and returns long, and that long is used as the payload with no
     * shift.
     */
    private static long doubleToLongFor17(double p0) {
        CallSiteLink linked = CallSiteLink.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(16, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleToLongType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(16, null, e);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType doubleToLongType() {
        return MethodType.methodType(long.class, new Class<?>[]{double.class});
    }

    /**
     * Slot 17. Its double result goes straight to doubleToLongFor17.
     */
    private static double readDoubleFor17(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(17, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readDoubleType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(17, null, e);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType readDoubleType() {
        return MethodType.methodType(double.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 18. It emits the mapped index of tag 23 widened to long.
     */
    private static void emitFor23(Object p0, int p1, long p2) {
        CallSiteLink linked = CallSiteLink.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(18, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitLongType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(18, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 19. It takes the context as Object plus the raw int, matching mapIndexType; the mapping
     * helpers share that type.
     */
    private static int mapIndexFor23(Object p0, int p1) {
        CallSiteLink linked = CallSiteLink.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(19, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", mapIndexType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(19, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType mapIndexType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class, int.class});
    }

    /**
     * Slot 20. Its result is the input to mapIndexFor23 and is never written as it stands.
     */
    private static int readIntFor23(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(20, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(20, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 21. Like the other tag emitters, it takes the tag as int.
     */
    private static void emitFor24(Object p0, int p1, long p2) {
        CallSiteLink linked = CallSiteLink.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(21, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitLongType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(21, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 22. Each tag from 23 to 27 has its own mapping helper and slot, even though they share
     * mapIndexType.
     */
    private static int mapIndexFor24(Object p0, int p1) {
        CallSiteLink linked = CallSiteLink.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(22, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", mapIndexType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(22, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 23. It is used only by case 24.
     */
    private static int readIntFor24(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(23, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(23, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 24. It writes the mapped index of tag 25.
     */
    private static void emitFor25(Object p0, int p1, long p2) {
        CallSiteLink linked = CallSiteLink.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(24, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitLongType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(24, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 25. It maps the int read for tag 25.
     */
    private static int mapIndexFor25(Object p0, int p1) {
        CallSiteLink linked = CallSiteLink.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(25, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", mapIndexType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(25, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 26. It is used only by case 25.
     */
    private static int readIntFor25(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(26, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(26, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 27. It writes the mapped index of tag 26.
     */
    private static void emitFor26(Object p0, int p1, long p2) {
        CallSiteLink linked = CallSiteLink.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(27, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitLongType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(27, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 28. It maps the int read for tag 26.
     */
    private static int mapIndexFor26(Object p0, int p1) {
        CallSiteLink linked = CallSiteLink.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(28, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", mapIndexType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(28, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 29. It is used only by case 26.
     */
    private static int readIntFor26(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(29, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(29, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 30. It writes the mapped index of tag 27.
     */
    private static void emitFor27(Object p0, int p1, long p2) {
        CallSiteLink linked = CallSiteLink.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(30, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitLongType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(30, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 31. It maps the int read for tag 27.
     */
    private static int mapIndexFor27(Object p0, int p1) {
        CallSiteLink linked = CallSiteLink.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(31, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", mapIndexType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(31, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 32. It is used only by case 27.
     */
    private static int readIntFor27(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(32, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(32, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 33. This void call exists for its effect on the reader, and case 30 calls it before
     * emitting.
     */
    private static void consumeFor30(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(33, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", consumeType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(33, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType consumeType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 34. Its boolean becomes data bit 0 of the tag-31 word.
     */
    private static boolean readBooleanFor31(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(34, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readBooleanType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(34, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType readBooleanType() {
        return MethodType.methodType(boolean.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 35. It turns the built message into a String for exception t.
     */
    private static String toStringOf(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(35, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(35, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType toStringType() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 36. It appends the operand text after the literal; it shares appendType with
     * appendLiteral.
     */
    private static StringBuilder appendValue(Object p0, Object p1) {
        CallSiteLink linked = CallSiteLink.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(36, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(36, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Slot 37. It takes the new StringBuilder and returns the builder to chain into appendValue.
     */
    private static StringBuilder appendLiteral(Object p0, Object p1) {
        CallSiteLink linked = CallSiteLink.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(37, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(37, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 38. It converts the extra int read in the default case into text for the message.
     */
    private static String intToString(int p0) {
        CallSiteLink linked = CallSiteLink.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(38, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(38, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType intToStringType() {
        return MethodType.methodType(String.class, new Class<?>[]{int.class});
    }

    /**
     * Slot 39. It reads one more int after an unknown tag, only to report it.
     */
    private static int readInvalidOperand(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(39, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(39, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 40. Its result drives the element loop in encodeArray, and it is read before the type
     * index.
     */
    private static int readCount(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(40, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(40, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 41. It writes the mapped type index with emitIntType, so no tag is attached.
     */
    private static void emitIndex(Object p0, int p1) {
        CallSiteLink linked = CallSiteLink.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(41, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(41, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    private static MethodType emitIntType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, int.class});
    }

    /**
     * Slot 42. It maps the type index of tag 29 through context.
     */
    private static int mapTypeIndex(Object p0, int p1) {
        CallSiteLink linked = CallSiteLink.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(42, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", mapIndexType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(42, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 43. It reads the type index that follows the count in the input.
     */
    private static int readTypeIndex(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(43, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(43, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 44. It writes the element count after the type index.
     */
    private static void emitCount(Object p0, int p1) {
        CallSiteLink linked = CallSiteLink.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(44, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(44, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 45. It writes each element's mapped operand before the element's nested value.
     */
    private static void emitIndexOperand(Object p0, int p1) {
        CallSiteLink linked = CallSiteLink.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(45, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(45, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 46. It maps each element operand through context.
     */
    private static int mapIndexOperand(Object p0, int p1) {
        CallSiteLink linked = CallSiteLink.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(46, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", mapIndexType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(46, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 47. It reads each element operand before the nested value is encoded.
     */
    private static int readIndexOperand(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(47, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(47, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 48. Its result is the number of nested values that encodeBlock encodes.
     */
    private static int readBlockCount(Object p0) {
        CallSiteLink linked = CallSiteLink.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(48, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", readIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(48, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /**
     * Slot 49, the highest slot, which is why cells has length 50. A new helper needs a new slot
     * and a larger array, or cells.get throws IndexOutOfBoundsException.
     */
    private static void emitBlockCount(Object p0, int p1) {
        CallSiteLink linked = CallSiteLink.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(49, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", emitIntType(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLink.keep(49, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.<Error>pass(t);
        }
    }

    /** Lazily linked call site (or its linkage failure) per cell. */
    private static final class CallSiteLink {
        /**
         * Slot indexes are fixed per helper, and a slot goes from null to a record once and is
         * never cleared.
         */
        static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<CallSiteLink>(50);
        /**
         * Holds a linked CallSite, or in slot 1 a MethodHandle. It is null when error is set.
         */
        final Object value;
        final LinkageError error;

        CallSiteLink(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only installs into an empty slot, so under a race the first record wins
         * and every thread gets that same record back. A losing thread's freshly linked site is
         * dropped, so the bootstrap may run more than once.
         */
        static CallSiteLink keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLink(value, error));
            return cells.get(index);
        }

        Object get() {
            // The same cached error instance is rethrown on every call, so a failed link never
            // succeeds later.
            if (error != null) throw error;
            return value;
        }

        /**
         * Both strings and the call type are passed to the bootstrap in this order. The result
         * must be a CallSite whose target type equals callType exactly, because the helpers call
         * it with invokeExact.
         */
        static Object site(MethodHandle handle, Object lookup, String ignored, Object callType, String ignored2) {
            try {
                Object result = handle.invokeWithArguments(lookup, ignored, callType, ignored2);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(callType)) throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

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
         * A reflective failure becomes its matching LinkageError: for example, a
         * NoSuchMethodException becomes a NoSuchMethodError with the same message. A cause that is
         * already a LinkageError is returned as it stands, and any other exception type becomes an
         * IncompatibleClassChangeError. The new error's cause is the exception's own cause if it
         * has one, otherwise the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * T is inferred as Error at the call sites, so callers need no throws clause. The cast is
         * erased, so the throwable is thrown as it is. The RuntimeException return type lets
         * callers write throw pass(t), though the method never returns normally.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
