/*
 * Base64-encodes byte arrays and strings: encodeString turns text into bytes, encode and
 * encodeToString hand them to encodeBytes, which checks the range and feeds encodeBlock one
 * three-byte block at a time, each yielding four output bytes. Byte conversion, message building,
 * boxing and array copying all go through private helpers that each link a call site on first use
 * and cache it in their own slot of CallSiteCache.cells, so later calls reuse it. Linking runs
 * bootstrap, which unmasks an encoded string naming an owner class, method and descriptor,
 * resolves that method and wraps it in a ConstantCallSite. A linkage failure is cached in the same
 * slot and rethrown on every later call.
 */
package com.lannotec.callsite2;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A Base64Encoder encodes byte-sequences as Base64 strings.
 */
public class Base64Encoder {

    /**
     * Written into the last one or two output positions when a block holds fewer than three input
     * bytes.
     */
    private static final byte padByte = 61;
    private static final String charset = StringDecoder.decode("");
    /**
     * Lookup table read by encodeBlock, indexed by six-bit values from 0 to 63.
     */
    private static final byte[] alphabet = {};

    /**
     * Only static methods are offered, so no instances are created.
     */
    private Base64Encoder() {}

    /**
     * Packs up to three input bytes into the low 24 bits of an int and splits them into four
     * six-bit table indices written at out[outOffset..outOffset+3]. Shifting left by 24 and then
     * unsigned right drops the sign extension of a negative byte: byte -1 becomes 0xFF000000, then
     * 0x00FF0000 for the first slot. For 77, 97, 110 the packed value is 0x4D616E, giving indices
     * 19, 22, 5 and 46. A blockLength outside 1 to 3 writes nothing, and the same out array is
     * returned.
     */
    private static byte[] encodeBlock(final byte[] in, int inOffset, int blockLength, final byte[] out, int outOffset) {
        // write out to the byte array using a base64 conversion table.
        final byte[] base64ConversionTable = alphabet;
        // try to pack all bytes into a single int so that we can convert it quicker
        int inBlock = ((blockLength > 0) ? (in[inOffset] << 24) >>> 8 : 0)
                | ((blockLength > 1) ? (in[inOffset + 1] << 24) >>> 16 : 0)
                | ((blockLength > 2) ? (in[inOffset + 2] << 24) >>> 24 : 0);

        // now based on the block-length write out appropriate padding
        switch (blockLength) {
            case 3:
                // No mask is needed here because inBlock never exceeds 24 bits, so the shift
                // leaves at most six.
                out[outOffset]      = base64ConversionTable[(inBlock >>> 18)];
                out[outOffset + 1]  = base64ConversionTable[(inBlock >>> 12) & 0x3F];
                out[outOffset + 2]    = base64ConversionTable[(inBlock >>> 6) & 0x3F];
                out[outOffset + 3]    = base64ConversionTable[(inBlock) & 0x3F];
                break;
            case 2:
                out[outOffset]      = base64ConversionTable[(inBlock >>> 18)];
                out[outOffset + 1]  = base64ConversionTable[(inBlock >>> 12) & 0x3F];
                out[outOffset + 2]    = base64ConversionTable[(inBlock >>> 6) & 0x3F];
                // Two input bytes fill only 18 bits, so three indices carry data and the fourth
                // position is padding.
                out[outOffset + 3]    = padByte;
                break;
            case 1:
                out[outOffset]      = base64ConversionTable[(inBlock >>> 18)];
                out[outOffset + 1]  = base64ConversionTable[(inBlock >>> 12) & 0x3F];
                out[outOffset + 2]    = padByte;
                out[outOffset + 3]    = padByte;
                break;
            default:
                break;
        }
        return out;
    }

    /**
     * Encodes a given string into it's base64-representation.
     *
     * @param string a value which should be base64-encoded
     * @return a base64-encoded value
     */
    public static String encodeString(String string) {
        byte[] bytes;
        try {
            // never runs; lets the catch below compile, since the linked call may throw it
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            // Slot 0 receives the string and a decoded argument; an UnsupportedEncodingException
            // from that call selects the fallback below.
            bytes = getBytesWithCharset(string, TextDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            // The fallback goes through slot 2 and takes the string alone.
            bytes = getBytes(string);
        }
        return encode(bytes);
    }

    /**
     * Encodes the given bytes into their base64-representation.
     *
     * @param bytes a value which should be base64-encoded
     * @return a base64-encoded value
     */
    public static String encode(byte[] bytes) {
        // A null array fails right here with a NullPointerException from bytes.length, before the
        // null check in encodeBytes is reached.
        return encodeToString(bytes, 0, bytes.length);
    }

    /**
     * Encodes a part of a given byte array into it's base64-representation.
     *
     * @param source a value which should be base64-encoded
     * @param offset where to start to base64-encode
     * @param length how many bytes should be base64-encoded
     * @return the base64-encoded part
     */
    public static String encodeToString(byte[] source, int offset, int length) {
        byte[] encoded = encodeBytes(source, offset, length);
        try {
            // The charset name is decoded on every call; if the JVM does not support it, the
            // platform default charset is used.
            return new String(encoded, StringDecoder.decode(""));
        } catch (java.io.UnsupportedEncodingException uue) {
            return new String(encoded);
        }
    }

    /**
     * Encodes a part of a given byte array into it's base64-representation.
     *
     * @param source a value which should be base64-encoded
     * @param offset where to start to base64-encode
     * @param length how many bytes should be base64-encoded
     * @return the base64-encoded part as byte[]
     */
    public static byte[] encodeBytes(byte[] source, int offset, int length) {
        // Each of the three range checks builds its message through linked helpers, so the first
        // failing call of each kind also pays the cost of linking those slots.
        if (source == null) {
            throw new NullPointerException(TextDecoder.decode(""));
        }
        if (offset < 0) {
            throw new IllegalArgumentException(finishOffsetMessage(appendOffset(appendText(new StringBuilder(),
                    TextDecoder.decode("")),
                    offset)));
        }
        if (length < 0) {
            throw new IllegalArgumentException(finishLengthMessage(appendLength(appendLengthText(new StringBuilder(),
                    TextDecoder.decode("")),
                    length)));
        }
        // For example, offset 4 and length 3 on a 6-byte array give 7 > 6 and are rejected, with
        // all three numbers boxed through slots 10 to 12.
        if (offset + length > source.length) {
            throw new IllegalArgumentException(format(TextDecoder.decode(""),
                    new Object[]{boxOffset(offset), boxLength(length), boxArrayLength(source.length)}));
        }

        // Four output bytes per started three-byte block: length 5 gives 1*4 + 4 = 8, length 6
        // gives 8, and length 0 gives 0.
        int encodedLength = (length /3 * 4) + ((length % 3 > 0) ? 4 : 0);
        byte[] outBuff = new byte[encodedLength];

        // full three-byte blocks start before this index
        int rotations = length - 2;

        int i = 0;
        int j = 0;
        // Trace for length 5: rotations is 3, one full block runs at i = 0, then i = 3 ends the
        // loop. For length 6, rotations is 4, and blocks run at i = 0 and i = 3.
        while (i < rotations) {
            encodeBlock(source, offset + i, 3, outBuff, j);
            i +=3;
            j +=4;
        }
        // The one or two bytes left over form a padded final block; for length 5 this encodes
        // bytes 3 and 4 at j = 4, leaving j at 8.
        if (i < length) {
            encodeBlock(source, offset + i, length - i, outBuff, j);
            j +=4;
        }

        // trim out buffer if it had extra byte[]s in it
        if (j <= outBuff.length - 1) {
            byte[] trimBuff = new byte[j];
            copyArray(outBuff, 0, trimBuff, 0, j);
            return trimBuff;
        }

        return outBuff;
    }

    /**
     * Links a call site from name, the requested type and a masked descriptor string. The loop
     * body runs once: state is set to 2 before any work, so an exception, including one from a
     * name shorter than eight characters, ends the loop and is answered with a
     * BootstrapMethodError that carries no cause.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        int index = 0;
        Object result = null;
        int state = 0;
        Exception lastError = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int keyA = 0;
                int keyB = 0;
                int keyC = 0;
                int keyD = 0;
                int[] seed = new int[4];
                // The first eight characters of name seed the key stream, two per int, with the
                // odd-indexed character in the high half.
                char[] nameChars = name.toCharArray();
                seed[0] = nameChars[1] << 16 | nameChars[0];
                seed[1] = nameChars[3] << 16 | nameChars[2];
                seed[2] = nameChars[5] << 16 | nameChars[4];
                seed[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                // Each character is XORed with 16 bits of key; the keys are never reset, so every
                // refresh continues from the state left by the last one.
                for (int pos = 0; pos < length; pos++) {
                    // refresh the key stream every eight characters
                    if (pos % 8 == 0) {
                        // Every eight characters, 48 mixing rounds update all four keys, cycling
                        // through the seed words by round % 4.
                        for (int round = 0; round <= 47; round++) {
                            keyB += keyA + (keyA << 6 ^ keyA >> 8) + (seed[round % 4] + round);
                            keyA += keyB + (keyB << 6 ^ keyB >> 8) + (seed[round % 4] + round);
                            keyD += keyC + (keyC << 6 ^ keyC >> 8) + (seed[round % 4] + round);
                            keyC += keyD + (keyD << 6 ^ keyD >> 8) + (seed[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 of each group of eight use the high half of keyA, 1 and 5
                    // keyB, 2 and 6 the high half of keyC, and 3 and 7 keyD; the char cast keeps
                    // the low 16 bits, so the sign of the shift does not matter.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (keyA >> 16 ^ chars[pos]);
                            break;
                        case 1:
                            chars[pos] = (char) (keyB ^ chars[pos]);
                            break;
                        case 2:
                            chars[pos] = (char) (keyC >> 16 ^ chars[pos]);
                            break;
                        case 3:
                            chars[pos] = (char) (keyD ^ chars[pos]);
                            break;
                        case 4:
                            chars[pos] = (char) (keyA >> 16 ^ chars[pos]);
                            break;
                        case 5:
                            chars[pos] = (char) (keyB ^ chars[pos]);
                            break;
                        case 6:
                            chars[pos] = (char) (keyC >> 16 ^ chars[pos]);
                            break;
                        case 7:
                            chars[pos] = (char) (keyD ^ chars[pos]);
                            break;
                        default:
                            break;
                    }
                }
                // decoded layout: kind, owner length, owner, name length, name, descriptor
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle resolved;
                // The kind value selects findStatic; every other value resolves a virtual method
                // on owner.
                switch (chars[0]) {
                    case '\u00b8': // invokestatic
                        resolved = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), Base64Encoder.class.getClassLoader()));
                        break;
                    default:
                        resolved = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), Base64Encoder.class.getClassLoader()));
                        break;
                }
                // The resolved handle is adapted to the call-site type, such as Object parameters,
                // so that site() accepts it and the callers' invokeExact matches.
                handle = resolved.asType(type);
            } catch (Exception error) {
                lastError = error;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        Exception cause = lastError;
        throw new BootstrapMethodError();
    }

    private static byte[] getBytesWithCharset(Object param1, Object param2) {
        // Pattern shared by every linked helper below: read the slot, link on first use, cache
        // either the CallSite or the LinkageError, then invoke.
        CallSiteCache linked = CallSiteCache.cells.get(0);
        if (linked == null) {
            try {
                // site() runs the bootstrap handle with lookup, name, type and encoded string; a
                // concurrent first call may link twice, but keep() stores only one result and both
                // threads use it.
                linked = CallSiteCache.keep(0,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapType1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static call shape to equal bootstrapType1 exactly, here
            // (Object, Object) returning byte[]; changing an argument type or this cast throws
            // WrongMethodTypeException.
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(param1, param2);
        } catch (Throwable throwable) {
            // pass rethrows checked and unchecked throwables unchanged, so the caller sees the
            // target's own exception.
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Resolves and caches in slot 1 a static method of this class with the bootstrapType
     * signature; a reflective failure is turned into the matching LinkageError and cached.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache linked = CallSiteCache.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(Base64Encoder.class, "",
                        bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linked = CallSiteCache.keep(1, null, CallSiteCache.failure(e));
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Shape of the bootstrap method: lookup, name, call-site type and encoded string, returning
     * Object, in the order site() passes them.
     */
    private static MethodType bootstrapType() {
        Class[] types = new Class[4];
        types[0] = MethodHandles.Lookup.class;
        types[1] = String.class;
        types[2] = MethodType.class;
        types[3] = String.class;

        return MethodType.methodType(Object.class, types);
    }

    private static MethodType bootstrapType1() {
        Class[] types = new Class[2];
        types[0] = Object.class;
        types[1] = Object.class;

        return MethodType.methodType(byte[].class, types);
    }

    /**
     * Slot 2, one Object argument returning byte[], used as the fallback conversion in
     * encodeString.
     */
    private static byte[] getBytes(Object param1) {
        CallSiteCache linked = CallSiteCache.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(2,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", getBytesType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(param1);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    private static MethodType getBytesType() {
        Class[] types = new Class[1];
        types[0] = Object.class;

        return MethodType.methodType(byte[].class, types);
    }

    /**
     * Slot 3 turns the assembled offset message into the String used for the exception.
     */
    private static String finishOffsetMessage(Object param1) {
        CallSiteCache linked = CallSiteCache.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(3,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(param1);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    private static MethodType stringType() {
        Class[] types = new Class[1];
        types[0] = Object.class;

        return MethodType.methodType(String.class, types);
    }

    /**
     * Slot 4 takes the builder and the int offset; the int stays unboxed because appendIntType
     * declares int.
     */
    private static StringBuilder appendOffset(Object param1, int param2) {
        CallSiteCache linked = CallSiteCache.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(4,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(param1, param2);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    private static MethodType appendIntType() {
        Class[] types = new Class[2];
        types[0] = Object.class;
        types[1] = int.class;

        return MethodType.methodType(StringBuilder.class, types);
    }

    /**
     * Slot 5 takes the builder and the decoded text and returns a StringBuilder for the next step
     * in the chain.
     */
    private static StringBuilder appendText(Object param1, Object param2) {
        CallSiteCache linked = CallSiteCache.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(5,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(param1, param2);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    private static MethodType appendObjectType() {
        Class[] types = new Class[2];
        types[0] = Object.class;
        types[1] = Object.class;

        return MethodType.methodType(StringBuilder.class, types);
    }

    /**
     * Slot 6 is the length counterpart of slot 3, with the same stringType shape.
     */
    private static String finishLengthMessage(Object param1) {
        CallSiteCache linked = CallSiteCache.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(6,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(param1);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 7, the length counterpart of slot 4.
     */
    private static StringBuilder appendLength(Object param1, int param2) {
        CallSiteCache linked = CallSiteCache.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(7,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(param1, param2);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 8, the length counterpart of slot 5.
     */
    private static StringBuilder appendLengthText(Object param1, Object param2) {
        CallSiteCache linked = CallSiteCache.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(8,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(param1, param2);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 9 produces the range message from decoded text and an array of three boxed numbers.
     */
    private static String format(Object param1, Object[] param2) {
        CallSiteCache linked = CallSiteCache.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(9,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(param1, param2);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    private static MethodType formatType() {
        Class[] types = new Class[2];
        types[0] = Object.class;
        types[1] = Object[].class;

        return MethodType.methodType(String.class, types);
    }

    /**
     * Slots 10, 11 and 12 share boxIntType, yet each keeps its own call site and cached result.
     */
    private static Integer boxOffset(int param1) {
        CallSiteCache linked = CallSiteCache.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(10,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", boxIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(10, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(param1);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    private static MethodType boxIntType() {
        Class[] types = new Class[1];
        types[0] = int.class;

        return MethodType.methodType(Integer.class, types);
    }

    private static Integer boxLength(int param1) {
        CallSiteCache linked = CallSiteCache.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(11,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", boxIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(11, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(param1);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    private static Integer boxArrayLength(int param1) {
        CallSiteCache linked = CallSiteCache.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(12,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", boxIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(12, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(param1);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 13 has a void target, so the invokeExact below is written with no cast and no return
     * value.
     */
    private static void copyArray(Object param1, int param2, Object param3, int param4, int param5) {
        CallSiteCache linked = CallSiteCache.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(13,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", copyArrayType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(13, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(param1, param2, param3, param4, param5);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    private static MethodType copyArrayType() {
        Class[] types = new Class[5];
        types[0] = Object.class;
        types[1] = int.class;
        types[2] = Object.class;
        types[3] = int.class;
        types[4] = int.class;

        return MethodType.methodType(void.class, types);
    }

    /**
     * Holds the outcome of linking one slot: a value for success or an error for failure, never
     * replaced once stored.
     */
    private static final class CallSiteCache {

        /**
         * Fourteen slots, indices 0 to 13, each used by exactly one helper in the enclosing class.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<CallSiteCache>(14);

        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet from null means the first result stored wins; a losing thread gets that
         * stored result back.
         */
        static CallSiteCache keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return cells.get(index);
        }

        /**
         * A cached failure is rethrown on every call, so a slot that failed to link fails the same
         * way every time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs a bootstrap handle with (lookup, name, type, encoded). It rejects a result that is
         * not a CallSite, or whose target type differs from params[2], and wraps any non-Error
         * throwable in a BootstrapMethodError.
         */
        static Object site(MethodHandle astronaut, Object...params) {
            try {
                final Object site = astronaut.invokeWithArguments(params);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)site).getTarget().type().equals(params[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Like site(), but the bootstrap handle must take at least two parameters with a Lookup
         * first, and its result is passed through an identity handle typed by params[2] as a
         * Class.
         */
        static Object constant(MethodHandle astronaut, Object...params) {
            try {
                if (astronaut.type().parameterCount() < 2 ||
                        astronaut.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity(((Class<?>)params[2])).invoke(astronaut.invokeWithArguments(params));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A cause that is already a LinkageError is
         * returned as is; otherwise the later checks override the IncompatibleClassChangeError
         * default, for example NoSuchMethodException becoming NoSuchMethodError.
         */
        static @SuppressWarnings("ThrowableInstanceNeverThrown")
        LinkageError failure(ReflectiveOperationException linkage) {
            if (linkage.getCause() instanceof LinkageError) {
                return (LinkageError)linkage.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(linkage.getMessage());
            if (linkage instanceof IllegalAccessException) {
                error = new IllegalAccessError(linkage.getMessage());
            }
            if (linkage instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(linkage.getMessage());
            }
            if (linkage instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(linkage.getMessage());
            }
            // The underlying cause is attached when present; otherwise the reflective exception
            // itself becomes the cause.
            error.initCause(linkage.getCause() == null ? linkage : linkage.getCause());
            return error;
        }

        /**
         * Declared to return RuntimeException so callers can write throw pass(t) and the compiler
         * sees the path end there.
         */
        static @SuppressWarnings("unchecked")
        <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The cast to T is erased at run time, so the original throwable propagates without
            // being wrapped or checked.
            throw (T)throwable;
        }
    }
}
