/*
 * Represents a string constant that keeps both its Java text and its modified UTF-8 byte form.
 * Whichever form the caller supplies, the other is built from it by the static encoder or decoder.
 * The text drives equality, hashing, ordering and the escaped renderings, while the byte form is
 * handed out and measured. Every library call goes through a private site$ wrapper. On first use,
 * the wrapper asks the bootstrap handle from handle$0 for a call site of the type its type$ method
 * gives, and caches the result or the linking error in a numbered Linkage$ cell. The bootstrap wP
 * builds each call site by unscrambling its data string with a key taken from the call name and
 * then looking up the named static or virtual method.
 */
package com.android.dx.d.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Constant holding a string together with its modified UTF-8 bytes.
 */
public final class y extends B
{
    /**
     * Encodes a string as modified UTF-8: NUL and characters from U+0080 up
     * take two or three bytes.
     */
    public static byte[] a(String string)
    {
        int index, outAt;
        byte[] result;
        // site$0 supplies the loop bound, the number of UTF-16 units the loop walks; the value
        // also sizes the worst-case buffer below.
        int length = site$0(string);
        // Each UTF-16 unit becomes at most three bytes, so length * 3 is a worst-case size and the
        // loop never has to grow the buffer; an empty string gives a zero-length buffer and an
        // empty result.
        byte[] buffer = new byte[(length * 3)];
        outAt = 0;

        index = 0;
        while (index < length) {
            char ch = site$1(string, index);
            // NUL goes down the multi-byte path so the output never holds a zero byte; it comes
            // out as the pair 0xC0 0x80, which the decoder below accepts as its only form of NUL.
            if ((ch == 0) || (ch >= 128)) {
                // Units from 0x800 up take three bytes carrying 4, 6 and 6 payload bits; U+20AC
                // gives 0xE2, 0x82 and 0xAC. Surrogate units are not paired, so each one is
                // encoded on its own as three bytes.
                if (ch >= 0x800) {
                    buffer[outAt] = ((byte) (224 | ch >> 12 & 15));
                    buffer[(outAt + 1)] = ((byte) (128 | ch >> 6 & 63));
                    buffer[(outAt + 2)] = ((byte) (128 | ch >> 0 & 63));
                    outAt = outAt + 3;
                } else {
                    // The two-byte form carries 5 and 6 payload bits: U+00E9 gives 192 | 3 = 0xC3
                    // and 128 | 41 = 0xA9, and NUL gives 192 | 0 and 128 | 0, that is 0xC0 0x80.
                    buffer[outAt] = ((byte) (192 | ch >> 6 & 31));
                    buffer[(outAt + 1)] = ((byte) (128 | ch >> 0 & 63));
                    outAt = outAt + 2;
                }
            } else {
                // Units 1 to 127 are copied as a single byte; the mask with 127 keeps the top bit
                // clear so the byte can't be mistaken for a lead or continuation byte.
                buffer[outAt] = ((byte) (ch >> 0 & 127));
                outAt = outAt + 1;
            }
            index++;
        }
        // The worst-case buffer is trimmed: site$2 is handed the buffer, offset 0, the result,
        // offset 0 and outAt as the count, so the returned array holds exactly the bytes written.
        result = new byte[outAt];
        site$2(buffer, 0, result, 0, outAt);
        return result;
    }

    /**
     * Decodes modified UTF-8 bytes, throwing on a malformed sequence.
     */
    public static String a(com.android.dx.f.e bytes)
    {
        // remaining starts as the count site$3 reports for the bytes and goes down by each
        // sequence's length; since every sequence yields one char, that count also bounds the
        // chars array.
        int remaining = site$3(bytes);
        char[] chars = new char[remaining];
        int outAt = 0;
        int at = 0;

        while (remaining > 0) {
            int first = site$4(bytes, at);
            char value;
            // The high four bits of the lead byte pick the sequence length: 0 to 7 mean one byte,
            // 12 and 13 mean two, 14 means three; 8 to 11 are continuation bytes and 15 has no
            // form here, so both reach default and are reported.
            switch (first >> 4) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    remaining--;
                    // A raw zero byte is rejected because NUL must arrive as the two-byte pair
                    // 0xC0 0x80.
                    if (first == 0)
                        return a(first, at);
                    value = (char) first;
                    at++;
                    break;
                case 12:
                case 13: {
                    // The length is charged before the extra bytes are read, so a sequence cut off
                    // by the end drives remaining below zero and is reported at its lead byte
                    // instead of reading past the data.
                    remaining -= 2;
                    if (remaining < 0)
                        return a(first, at);
                    int second = site$5(bytes, at + 1);
                    // A continuation byte must match the pattern 10xxxxxx, tested by masking with
                    // 192 and comparing with 128; a mismatch is reported at that byte's own
                    // offset.
                    if ((second & 192) != 128)
                        return a(second, at + 1);
                    int combined = ((first & 31) << 6) | (second & 63);
                    // Two-byte values 1 to 127 are overlong and rejected, but 0 is allowed, which
                    // is how 0xC0 0x80 decodes to NUL; 0xC3 0xA9 gives (3 << 6) | 41 = 233,
                    // U+00E9.
                    if ((combined != 0) && (combined < 128))
                        return a(second, at + 1);
                    value = (char) combined;
                    at += 2;
                    break;
                }
                case 14: {
                    remaining -= 3;
                    if (remaining < 0)
                        return a(first, at);
                    int second = site$6(bytes, at + 1);
                    if ((second & 192) != 128)
                        return a(second, at + 1);
                    int third = site$7(bytes, at + 2);
                    if ((third & 192) != 128)
                        return a(third, at + 2);
                    // Four bits come from the lead byte and six from each continuation byte: 0xE2
                    // 0x82 0xAC gives (2 << 12) | (2 << 6) | 44 = 8364, U+20AC.
                    int combined = ((first & 15) << 12) | ((second & 63) << 6) | (third & 63);
                    // Values below 2048 fit in two bytes, so a three-byte form of them is overlong
                    // and rejected at the last byte.
                    if (combined < 2048)
                        return a(third, at + 2);
                    value = (char) combined;
                    at += 3;
                    break;
                }
                default:
                    return a(first, at);
            }
            chars[outAt] = value;
            outAt++;
        }

        // Only the first outAt chars were filled; when multi-byte sequences appeared, that is
        // fewer than the array length.
        return new String(chars, 0, outAt);
    }

    /**
     * Shared instance for the empty string, built through the String constructor, so its byte form
     * is the empty encoding.
     */
    public static final y a_3 = new y("");

    /**
     * Text form; equality, hashing, ordering and every rendering read this field alone.
     */
    private final String b;

    /**
     * Byte form, either supplied by the caller or produced by the encoder, and kept unchanged
     * afterwards.
     */
    private final com.android.dx.f.e c_3;

    /**
     * Reports a malformed byte at the given offset.
     */
    private static String a(int value, int offset)
    {
        // Always throws IllegalArgumentException; the String return type only lets callers end a
        // branch with return a(...). The message joins two fixed strings with the bad value and
        // its offset, turned to text by site$13 and site$14.
        throw new IllegalArgumentException(site$8(site$9(site$10(site$11(site$12(new StringBuilder(), a$d.a("")), site$13(value)), a$d.a("")), site$14(offset))));
    }

    public y(String string) {
        // A null string is rejected before encoding is attempted, so neither field is left half
        // set.
        if (string == null)
            throw new NullPointerException(a$d.a(""));
        // The stored text is what site$15 returns for the argument, while the bytes are encoded
        // from the argument itself.
        this.b = site$15(string);
        this.c_3 = new com.android.dx.f.e(a(string));
    }

    public y(com.android.dx.f.e bytes) {
        // Null bytes are rejected up front with a NullPointerException, before the decoder is
        // reached.
        if (bytes == null)
            throw new NullPointerException(a$d.a(""));
        this.c_3 = bytes;
        // Decoding runs here, so malformed bytes make construction fail with the decoder's
        // IllegalArgumentException; the stored text is what site$16 returns for the decoded
        // string.
        this.b = site$16(a(bytes));
    }

    @Override
    public boolean equals(Object other) {
        // Anything that is not a y, null included, is unequal; two instances are equal when
        // site$17 reports their texts equal, and their byte forms are not consulted.
        if (!(other instanceof y))
            return false;
        boolean same = site$17(this.b, ((y) other).b);
        return same;
    }

    @Override
    public int hashCode() {
        // The hash comes from the text alone, which keeps it in step with equals, which also looks
        // only at the text.
        return site$18(this.b);
    }

    @Override
    protected int b(a_2 other) {
        // Ordering compares the texts through site$19; the cast throws ClassCastException if other
        // is not a y, so callers must pass only instances of this class.
        return site$19(this.b, ((y) other).b);
    }

    @Override
    public String toString() {
        // Wraps the escaped text from e() between two fixed strings, so control and non-ASCII
        // characters never reach the output raw.
        return site$20(site$21(site$22(site$23(new StringBuilder(), z$k.O("")), e()), z$k.O("")));
    }

    @Override
    public String h() {
        return u$t.s("");
    }

    @Override
    public boolean g() {
        return false;
    }

    /**
     * Returns the text with quotes, backslashes, control characters and
     * non-ASCII characters escaped.
     */
    @Override
    public String e()
    {
        int index;
        int length = site$24(this.b);
        // A capacity of one and a half times the length leaves room for some escapes without
        // regrowing; the builder still grows when more are needed.
        StringBuilder builder = new StringBuilder((length * 3) / 2);
        index = 0;
        while (index < length) {
            char ch = site$25(this.b, index);
            // Printable ASCII, space through '~', goes to the else branch; units below space, 127
            // and everything above are escaped.
            if ((ch < ' ') || (ch >= 127)) {
                // Above 127 the unit is written as a fixed prefix and four base-16 digits, high
                // nibble first; ch >> 12 needs no mask because a char has only 16 bits. For U+00E9
                // the digits come from nibbles 0, 0, 14 and 9.
                if (ch > 127) {
                    site$35(builder, a$d.a(""));
                    site$36(builder, site$37(ch >> 12, 16));
                    site$38(builder, site$39(ch >> 8 & 15, 16));
                    site$40(builder, site$41(ch >> 4 & 15, 16));
                    site$42(builder, site$43(ch & 15, 16));
                } else {
                    // Control characters below space, and 127, land here: carriage return, line
                    // feed and tab get their own fixed strings, and all others get an octal
                    // escape.
                    switch (ch) {
                        case 13:
                            site$30(builder, a$d.a(""));
                            break;
                        case 10:
                            site$29(builder, a$d.a(""));
                            break;
                        case 9:
                            site$28(builder, a$d.a(""));
                            break;
                        default:
                            // At the end of the string, next is 0, which is not an octal digit, so
                            // the short form is used.
                            int next = (index < (length - 1) ? site$31(this.b, index + 1) : 0);
                            // a following octal digit forces all three digits to be written
                            int leading;
                            // leading also records whether a non-zero digit has been written;
                            // starting it at 1 keeps the leading zeros that would otherwise be
                            // dropped, so a following digit can't be read as part of the escape.
                            if ((next < '0') || (next > '7')) {
                                leading = 0;
                            } else {
                                leading = 1;
                            }
                            // The backslash is written before any digits; the loop below then
                            // decides how many of the three octal digits follow it.
                            site$32(builder, '\\');
                            // The three octal digits come from bits 6 to 8, 3 to 5 and 0 to 2;
                            // zeros are skipped while leading is 0. ch = 1 followed by 'x' gives
                            // \1, followed by '5' gives \001, and 127 gives \177.
                            int shift = 6;
                            while (shift >= 0) {
                                char digit = (char) ((((ch >> shift) & 7) + 48));
                                if ((digit == '0') && (leading == 0)) {
                                } else {
                                    site$33(builder, digit);
                                    leading = 1;
                                }
                                shift -= 3;
                            }
                            // A zero unit with no digit written still needs one digit, so it
                            // becomes \0.
                            if (leading == 0) {
                                site$34(builder, '0');
                            }
                            break;
                    }
                }
            } else {
                // Single quote, double quote (34) and backslash get a backslash first so the
                // result can sit inside either kind of quotes.
                if ((ch == '\'') || (ch == 34) || (ch == '\\')) {
                    site$26(builder, '\\');
                }
                site$27(builder, ch);
            }
            index++;
        }

        return site$44(builder);
    }

    public String i()
    {
        // Surrounds the escaped text with double quotes; unlike a(int), it never shortens it.
        return site$45(site$46(site$47(site$48(new StringBuilder(), '"'), e()), '"'));
    }

    public String a(int maxLength)
    {
        String escaped = e();
        String suffix;
        // Two chars are reserved for the quotes; if the escaped text fits in the rest, it is kept
        // whole with an empty suffix. With maxLength 10, an escaped length of 8 fits, while 9 is
        // cut to maxLength - 5 = 5 chars plus the fixed suffix.
        if (site$49(escaped) <= maxLength - 2) {
            suffix = "";
        } else {
            escaped = site$50(escaped, 0, maxLength - 5);
            suffix = z$k.O("");
        }
        // The result is the opening quote, the escaped or shortened text, the suffix and the
        // closing quote, joined in that order.
        return site$51(site$52(site$53(site$54(site$55(new StringBuilder(), '"'), escaped), suffix), '"'));
    }

    public String j()
    {
        // Returns the stored text itself, as set by the constructor.
        return this.b;
    }

    public com.android.dx.f.e k()
    {
        // Returns the held byte object itself, so callers share the same instance this constant
        // keeps.
        return this.c_3;
    }

    public int l()
    {
        // l() measures the byte form and m() measures the text, each through its own call site.
        return site$56(this.c_3);
    }

    public int m()
    {
        return site$57(this.b);
    }

    @Override
    public com.android.dx.d.d.c a()
    {
        // Every instance reports the same type constant C, whatever its text.
        return com.android.dx.d.d.c.C;
    }

    /**
     * Links an obfuscated call site: the data string is decrypted with a key
     * taken from the first eight characters of the name, giving the call
     * kind, the owner class name, the method name and its descriptor.
     */
    private static Object wP(MethodHandles.Lookup lookup, String name, MethodType type, String data)
    {
        // resolved starts at 0 so the body runs once; it is set to 2 before any work, so a failure
        // caught below ends the loop at the next check and falls through to BootstrapMethodError
        // instead of retrying.
        int resolved = 0;
        while (resolved == 0) {
            MethodHandle handle;
            try {
                resolved = 2;
                // Four accumulators produce the keystream; they are never reset, so each block of
                // eight chars uses state carried over from every earlier block.
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // Each key word packs two name chars, the odd-indexed one in the high 16 bits; a
                // name shorter than eight chars makes indexing fail, which is caught and ends in
                // BootstrapMethodError.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                // The data chars are unscrambled in place in the array from toCharArray, so the
                // string argument itself is untouched.
                char[] chars = data.toCharArray();
                int length = chars.length;
                for (int index = 0; index < length; index++) {
                    // At the start of each block of eight chars, 48 mixing rounds advance all four
                    // accumulators, and round r adds key word r % 4 plus r.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Within a block, positions 0 and 4 use the high half of mixA, 2 and 6 the
                    // high half of mixC, and odd positions the low 16 bits of mixB or mixD, which
                    // the char cast keeps.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (mixA >> 16 ^ chars[index]);
                            break;
                        case 1:
                            chars[index] = (char) (mixB ^ chars[index]);
                            break;
                        case 2:
                            chars[index] = (char) (mixC >> 16 ^ chars[index]);
                            break;
                        case 3:
                            chars[index] = (char) (mixD ^ chars[index]);
                            break;
                        case 4:
                            chars[index] = (char) (mixA >> 16 ^ chars[index]);
                            break;
                        case 5:
                            chars[index] = (char) (mixB ^ chars[index]);
                            break;
                        case 6:
                            chars[index] = (char) (mixC >> 16 ^ chars[index]);
                            break;
                        case 7:
                            chars[index] = (char) (mixD ^ chars[index]);
                            break;
                        default:
                            break;
                    }
                }
                // The unscrambled layout is: chars[0] selects the lookup kind, chars[1] is the
                // owner name length L, the owner name starts at index 2, chars[L + 2] is the
                // method name length M, the name starts at L + 3 and the descriptor fills the
                // rest. With L = 16 and M = 6, the name sits at indexes 19 to 24 and the
                // descriptor starts at 25.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // The kind value 0xB8 selects a static lookup; any other value looks up a virtual
                // method on the owner class with the same name and descriptor.
                switch (chars[0]) {
                    case '\u00b8':
                        // The descriptor string is parsed against the class loader of y, so the
                        // types it names must be visible from there.
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), y.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), y.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type; if they can't be matched
                // it throws, which also ends in BootstrapMethodError.
                handle = found.asType(type);
            } catch (Exception failed) {
                continue;
            }
            // A ConstantCallSite keeps this target for good, so the site never needs relinking
            // after this.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Each site$ wrapper follows this pattern with its own cell. On first use it builds a call
     * site through Linkage$.site with the bootstrap from handle$0 and its type$ method, stores it
     * with keep, and then invokes the target with invokeExact. Its parameter and cast types must
     * equal the type$ signature exactly, or invokeExact throws WrongMethodTypeException. This one
     * uses cell 0 and type$1.
     */
    private static int site$0(final Object first)
    {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null)
            try {
            linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
        } catch (LinkageError error) {
            // A LinkageError raised while linking is cached as well, so every later call rethrows
            // the same error instead of linking again.
            linked = Linkage$.keep(0, null, error);
        }
        try {
            // Linkage$.pass rethrows whatever the target throws unchanged, checked or not, so
            // callers see the library's own exception.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Looks up the bootstrap method in y with the signature from type$0, the same parameter list
     * as wP, and caches it in cell 1, which every wrapper shares.
     */
    private static MethodHandle handle$0()
    {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null)
            try {
            linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(y.class, "", type$0()), null);
        } catch (final ReflectiveOperationException error) {
            // Reflective failures are turned into the matching LinkageError before caching, so
            // get() can rethrow them as errors.
            linked = Linkage$.keep(1, null, Linkage$.failure(error));
        } catch (LinkageError error) {
            linked = Linkage$.keep(1, null, error);
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0()
    {
        // A lookup, a name, a type and a data string go in, and the linked object comes out, as a
        // bootstrap method's signature requires.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType type$1()
    {
        // One Object in and an int out; site$0, site$3, site$18, site$24, site$49, site$56 and
        // site$57 share this type.
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Cell 2; given the string and the loop index, it yields the char the encoder handles next.
     */
    private static char site$1(final Object first, final int second)
    {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null)
            try {
            linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(2, null, error);
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2()
    {
        // An Object and an index in, a char out; site$1, site$25 and site$31 share this type.
        return MethodType.methodType(char.class, Object.class, int.class);
    }

    /**
     * Cell 3; takes source, source offset, destination, destination offset and count, and returns
     * nothing, as the encoder's final copy needs.
     */
    private static void site$2(final Object first, final int second, Object third, final int fourth, final int fifth)
    {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null)
            try {
            linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(3, null, error);
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second, third, fourth, fifth);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3()
    {
        // A void signature with five parameters, matching the argument order in site$2.
        return MethodType.methodType(void.class, Object.class, int.class, Object.class, int.class, int.class);
    }

    /**
     * Cell 4; gives the decoder the starting count for remaining and the size of its chars array.
     */
    private static int site$3(final Object first)
    {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null)
            try {
            linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(4, null, error);
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 5; returns the lead byte at offset at as an int for the nibble switch.
     */
    private static int site$4(final Object first, final int second)
    {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null)
            try {
            linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(5, null, error);
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4()
    {
        // An Object and an offset in, an int out; shared by the four byte readers site$4 to
        // site$7.
        return MethodType.methodType(int.class, Object.class, int.class);
    }

    /**
     * Cell 6; reads the second byte of a two-byte sequence at at + 1.
     */
    private static int site$5(final Object first, final int second)
    {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null)
            try {
            linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(6, null, error);
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 7; reads the second byte of a three-byte sequence.
     */
    private static int site$6(final Object first, final int second)
    {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null)
            try {
            linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(7, null, error);
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 8; reads the third byte of a three-byte sequence at at + 2.
     */
    private static int site$7(final Object first, final int second)
    {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null)
            try {
            linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(8, null, error);
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 9; turns the finished message builder into the string passed to
     * IllegalArgumentException.
     */
    private static String site$8(final Object first)
    {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null)
            try {
            linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(9, null, error);
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5()
    {
        // One Object in and a String out; site$8, site$15, site$16, site$20, site$44, site$45 and
        // site$51 share it.
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Cells 10 to 13 form the append chain for the error message; site$12 runs first on the fresh
     * builder and site$9 last.
     */
    private static StringBuilder site$9(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null)
            try {
            linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(10, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6()
    {
        // Two Objects in and a StringBuilder out; every append of a string or object in this class
        // uses this type.
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    private static StringBuilder site$10(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null)
            try {
            linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(11, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$11(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null)
            try {
            linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(12, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$12(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null)
            try {
            linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(13, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 14; turns the bad byte value into text for the message.
     */
    private static String site$13(final int first)
    {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null)
            try {
            linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(14, null, error);
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7()
    {
        // An int in and a String out, shared by site$13 and site$14.
        return MethodType.methodType(String.class, int.class);
    }

    /**
     * Cell 15; turns the offset into text for the message.
     */
    private static String site$14(final int first)
    {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null)
            try {
            linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(15, null, error);
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 16; supplies the text the String constructor stores.
     */
    private static String site$15(final Object first)
    {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null)
            try {
            linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(16, null, error);
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 17; supplies the text the byte constructor stores after decoding.
     */
    private static String site$16(final Object first)
    {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null)
            try {
            linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(17, null, error);
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 18; the text comparison behind equals.
     */
    private static boolean site$17(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null)
            try {
            linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(18, null, error);
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8()
    {
        // Two Objects in and a boolean out, used only by site$17.
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    /**
     * Cell 19; gives hashCode its value from the text.
     */
    private static int site$18(final Object first)
    {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null)
            try {
            linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(19, null, error);
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 20; the text ordering behind b(a_2).
     */
    private static int site$19(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null)
            try {
            linked = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(20, null, error);
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9()
    {
        // Two Objects in and an int out, used only by site$19.
        return MethodType.methodType(int.class, Object.class, Object.class);
    }

    /**
     * Cells 21 to 24 build the toString result; site$23 runs first on the new builder and site$20
     * turns it into a string.
     */
    private static String site$20(final Object first)
    {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null)
            try {
            linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(21, null, error);
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$21(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null)
            try {
            linked = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(22, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$22(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null)
            try {
            linked = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(23, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$23(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null)
            try {
            linked = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(24, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 25; gives e() its loop bound and the basis for the builder's capacity.
     */
    private static int site$24(final Object first)
    {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null)
            try {
            linked = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(25, null, error);
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 26; yields the char at the current index in e().
     */
    private static char site$25(final Object first, final int second)
    {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null)
            try {
            linked = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(26, null, error);
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 27; appends the backslash put before a quote or a backslash.
     */
    private static StringBuilder site$26(final Object first, final char second)
    {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null)
            try {
            linked = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(27, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10()
    {
        // An Object and a char in, a StringBuilder out; every single-char append uses this type.
        return MethodType.methodType(StringBuilder.class, Object.class, char.class);
    }

    /**
     * Cell 28; appends a printable char as it stands.
     */
    private static StringBuilder site$27(final Object first, final char second)
    {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null)
            try {
            linked = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(28, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 29 to 31 append the fixed strings for tab, line feed and carriage return, in that
     * order.
     */
    private static StringBuilder site$28(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null)
            try {
            linked = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(29, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$29(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null)
            try {
            linked = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(30, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$30(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null)
            try {
            linked = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(31, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 32; the one-char lookahead that decides whether an octal escape must keep all three
     * digits.
     */
    private static char site$31(final Object first, final int second)
    {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null)
            try {
            linked = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(32, null, error);
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 33; appends the backslash that opens an octal escape.
     */
    private static StringBuilder site$32(final Object first, final char second)
    {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null)
            try {
            linked = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(33, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 34; appends each octal digit kept by the loop.
     */
    private static StringBuilder site$33(final Object first, final char second)
    {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null)
            try {
            linked = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(34, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 35; appends the lone zero used when no digit was written.
     */
    private static StringBuilder site$34(final Object first, final char second)
    {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null)
            try {
            linked = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(35, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 36; appends the fixed prefix of a non-ASCII escape.
     */
    private static StringBuilder site$35(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null)
            try {
            linked = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(36, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 37, 39, 41 and 43 append the four digits of a non-ASCII escape in order.
     */
    private static StringBuilder site$36(final Object first, final char second)
    {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null)
            try {
            linked = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(37, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 38, 40, 42 and 44 turn a nibble and the radix 16 into a digit char.
     */
    private static char site$37(final int first, final int second)
    {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null)
            try {
            linked = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(38, null, error);
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11()
    {
        // Two ints in and a char out, shared by the four digit builders.
        return MethodType.methodType(char.class, int.class, int.class);
    }

    private static StringBuilder site$38(final Object first, final char second)
    {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null)
            try {
            linked = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(39, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static char site$39(final int first, final int second)
    {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null)
            try {
            linked = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(40, null, error);
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$40(final Object first, final char second)
    {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null)
            try {
            linked = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(41, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static char site$41(final int first, final int second)
    {
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null)
            try {
            linked = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(42, null, error);
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$42(final Object first, final char second)
    {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null)
            try {
            linked = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(43, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static char site$43(final int first, final int second)
    {
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null)
            try {
            linked = Linkage$.keep(44, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(44, null, error);
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 45; returns the finished escaped text from e().
     */
    private static String site$44(final Object first)
    {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null)
            try {
            linked = Linkage$.keep(45, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(45, null, error);
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 46 to 49 build i(): site$48 appends the opening quote, site$47 the escaped text,
     * site$46 the closing quote, and site$45 makes the string.
     */
    private static String site$45(final Object first)
    {
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null)
            try {
            linked = Linkage$.keep(46, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(46, null, error);
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$46(final Object first, final char second)
    {
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null)
            try {
            linked = Linkage$.keep(47, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(47, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$47(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null)
            try {
            linked = Linkage$.keep(48, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(48, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$48(final Object first, final char second)
    {
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null)
            try {
            linked = Linkage$.keep(49, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(49, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 50; measures the escaped text for the length test in a(int).
     */
    private static int site$49(final Object first)
    {
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null)
            try {
            linked = Linkage$.keep(50, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(50, null, error);
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 51; takes the escaped text and the bounds 0 and maxLength - 5 and returns the cut text.
     */
    private static String site$50(final Object first, final int second, final int third)
    {
        Linkage$ linked = Linkage$.cells.get(51);
        if (linked == null)
            try {
            linked = Linkage$.keep(51, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(51, null, error);
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$12()
    {
        // An Object and two ints in, a String out, used only by site$50.
        return MethodType.methodType(String.class, Object.class, int.class, int.class);
    }

    /**
     * Cells 52 to 56 assemble a(int): opening quote, text, suffix, closing quote, then conversion
     * to a string by site$51.
     */
    private static String site$51(final Object first)
    {
        Linkage$ linked = Linkage$.cells.get(52);
        if (linked == null)
            try {
            linked = Linkage$.keep(52, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(52, null, error);
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$52(final Object first, final char second)
    {
        Linkage$ linked = Linkage$.cells.get(53);
        if (linked == null)
            try {
            linked = Linkage$.keep(53, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(53, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$53(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(54);
        if (linked == null)
            try {
            linked = Linkage$.keep(54, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(54, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$54(final Object first, final Object second)
    {
        Linkage$ linked = Linkage$.cells.get(55);
        if (linked == null)
            try {
            linked = Linkage$.keep(55, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(55, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$55(final Object first, final char second)
    {
        Linkage$ linked = Linkage$.cells.get(56);
        if (linked == null)
            try {
            linked = Linkage$.keep(56, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(56, null, error);
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 57; the measure l() takes from the byte form.
     */
    private static int site$56(final Object first)
    {
        Linkage$ linked = Linkage$.cells.get(57);
        if (linked == null)
            try {
            linked = Linkage$.keep(57, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(57, null, error);
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 58, the last one; the measure m() takes from the text.
     */
    private static int site$57(final Object first)
    {
        Linkage$ linked = Linkage$.cells.get(58);
        if (linked == null)
            try {
            linked = Linkage$.keep(58, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
        } catch (LinkageError error) {
            linked = Linkage$.keep(58, null, error);
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Links each call site once and caches either its result or the error
     * raised while linking it.
     */
    private static final class Linkage$
    {
        /**
         * One slot per wrapper plus one for handle$0, covering cells 0 to 58; a new wrapper needs
         * both its own index and a larger array.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(59);

        /**
         * The linked result; it is null in every entry that records an error.
         */
        final Object value;

        /**
         * The error raised while linking, rethrown by get on every use of the cell.
         */
        final LinkageError error;

        Linkage$(final Object value, final LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty cell, so when two threads link the same site at once,
         * the first entry stored wins and both return it through the follow-up get.
         */
        static Linkage$ keep(final int cell, final Object value, final LinkageError error)
        {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get()
        {
            // A cached error is thrown again as it is, so a site that failed to link fails the
            // same way on every call.
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        /**
         * Runs a bootstrap with lookup, name, type and data, then checks what it made: it must be
         * a CallSite whose target type equals arguments[2], the requested MethodType. Errors pass
         * through unchanged, and any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments)
        {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return made;
            } catch (final Error error) {
                throw error;
            } catch (final Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(final MethodHandle bootstrap, final Object... arguments)
        {
            try {
                if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class))
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (final Error error) {
                throw error;
            } catch (final Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective exception to its LinkageError counterpart. A LinkageError cause is
         * returned as it is; otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException map to their Error forms, and anything else maps to
         * IncompatibleClassChangeError, with the cause kept for tracing.
         */
        static LinkageError failure(final ReflectiveOperationException thrown)
        {
            if (thrown.getCause() instanceof LinkageError)
                return (LinkageError) thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
                error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                error = new NoSuchFieldError(thrown.getMessage());
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The cast to T is unchecked and erased, so any Throwable, checked ones included, leaves
         * unchanged and undeclared; the RuntimeException return type lets callers write throw
         * pass(...) so the compiler sees the branch end.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T
        {
            throw (T) thrown;
        }
    }

}
