/*
 * Decodes a line-based hex text format into a byte array, in which comments, quoted literal text
 * and offset prefixes checked against the byte count can all appear. The decoder a does every
 * string, character and array step through private site$N helpers. On first use, each helper
 * builds a call site by running the bootstrap handle from handle$0, stores it in a shared Linkage$
 * cell, and then calls its target with invokeExact. cZ has the bootstrap signature: it derives a
 * key from the call name, unscrambles the info string into an owner class, a method name and a
 * descriptor, and binds a static or virtual method adapted to the site type. Each Linkage$ slot is
 * written once by compare-and-set, so threads that link at the same time agree on one entry, and a
 * stored linkage failure is rethrown on every later use.
 */
package com.android.dx.f;

import java.lang.invoke.MethodHandles;

/**
 * All members are static and the constructor is private, so the class only holds a and its linkage
 * helpers.
 */
public final class m {

    // Not instantiable:
    private m() {}

    /**
     * Decodes hex text into bytes.
     * <p>
     * Whitespace is skipped, {@code #} starts a comment that runs to the end of the line,
     * text between double quotes is copied byte by byte, and a hex offset followed by a colon
     * at the start of a line must match the number of bytes decoded so far.
     *
     * @param input hex text
     * @return the decoded bytes
     */
    public static byte[] a(String input) {
        // inputLength comes from site$0 on the whole input. It bounds the loop over line starts
        // and also sizes output, which cannot overflow: each decoded byte uses at least one input
        // character (a quoted character gives one byte, a hex pair takes two). The unused tail is
        // trimmed at the end.
        final int inputLength = site$0(input);

        // Allocate decoded byte array, maybe a little excessive!
        byte[] output =  new byte[inputLength];

        // outputIndex is both the write position in output and the value that an offset prefix on
        // a later line must equal.
        int currentIndex     = 0,   // Index of the raw data line
            outputIndex      = 0;   // Number of bytes decoded so far

        // Each pass handles one line, so a final line with no newline is still decoded. An empty
        // input never enters the loop and yields a zero-length array.
        while (currentIndex < inputLength) {
            // Offset for the next line.
            int nextLine = site$1(input, '\n', currentIndex);
            // A negative result from site$1 means there is no further newline, so the line runs to
            // the end of the input.
            if (nextLine < 0) {
                nextLine = inputLength;
            }
            // site$2 is given currentIndex but no end, so the marker position it returns may lie
            // past nextLine, on a later line.
            int commentBegin = site$2(input, '#', currentIndex);

            // Eat comment till end of line.
            String line;
            // A marker at or past nextLine belongs to a later line and is ignored here. Example:
            // in "41 # x\n42" the marker at 3 comes before the newline at 6, so only "41 " is
            // taken from the first line.
            if (commentBegin < 0 || commentBegin >= nextLine) {
                line = site$4(input, currentIndex, nextLine);
            } else {
                line = site$3(input, currentIndex, commentBegin);
            }

            // When nextLine was set to inputLength, this makes currentIndex inputLength + 1, which
            // ends the loop after the last line.
            currentIndex = nextLine + 1;

                /* The offset prefix is only taken when the colon comes before any quote:
                 * AAAA "Hello world... :)" BBBB :
                 *          ^             ^
                 */
            int colon = site$5(line, ':');
            // Only the first colon of the line is considered. A line with no colon has no offset
            // and is decoded in full.
            if (colon != -1) {
                int quote = site$6(line, '"');
                if (quote == -1 || quote >= colon) {
                    // The key is the text before the colon, passed through site$7. The line then
                    // continues after the colon, so the prefix itself never yields bytes.
                    final String key = site$7(site$8(line, 0, colon));
                    line = site$9(line, colon + 1);

                    // The key, converted by site$10 with 16, must equal the count of bytes decoded
                    // on earlier lines. Example: after "00: 41 42" two bytes exist, so a next line
                    // "02: 43" passes and "03: 43" throws.
                    if (site$10(key, 16) != outputIndex) {
                        // The message is built by site$13, site$12 and site$11 around the key;
                        // throwing here ends decoding with nothing returned.
                        throw new RuntimeException(site$11(site$12(site$13(new StringBuilder(), y$d.B("")), key)));
                    }
                }
            }

            // process line
            final int lineEnd = site$14(line);
            // The value is -1 while no hex digit is pending, otherwise 0 to 15 for the first digit
            // of a pair. It is reset for each line, so a pair cannot span two lines.
            int nextHalfByte = -1;  // storage of nibble
            // The quote flag is also reset per line, so a quoted run must close on the line where
            // it opens.
            boolean beginQuote = false; // inside a quoted run

            // lineEnd from site$14 bounds the scan, and site$15 supplies one character at a time.
            for (int i = 0; i < lineEnd; i++) {

                final char lineChar = site$15(line, i);
                // Inside quotes every character, including spaces and colons, is stored until the
                // closing quote, which is not stored itself.
                if (beginQuote) {
                    if(lineChar == '"') {
                        beginQuote = false;
                    } else {
                        // The cast keeps only the low 8 bits of the char. Example: 'A' (0x41) is
                        // stored as byte 0x41, while a char above 0xFF is stored as its low byte
                        // alone.
                        output[outputIndex++] = (byte) lineChar;
                    }
                } else if(lineChar <= ' ') {
                   // Outside quotes every char at or below the space, tabs and carriage returns
                   // included, is skipped, so bytes may be spaced or packed freely.
                   continue;
                } else if(lineChar == '"') {
                   // A quote that opens between the two digits of a pair throws, since the pending
                   // half byte would otherwise be lost. The message carries outputIndex via
                   // site$19.
                   if(nextHalfByte != -1) {
                       throw new RuntimeException(site$16(site$17(site$18(new StringBuilder(), y$d.B("")), site$19(outputIndex))));
                    }
                    beginQuote = true;
                } else {
                    // site$20 is called with the character and 16, and -1 is treated as not a
                    // digit. Any other character outside quotes, such as a second colon, therefore
                    // throws.
                    final int hex = site$20(lineChar, 16);
                    if (hex == -1) {
                        // The message is built by site$24, site$23, site$22 and site$21 around the
                        // offending character.
                        throw new RuntimeException(site$21(site$22(site$23(site$24(new StringBuilder(), y$d.B("")), lineChar), y$d.B(""))));
                    } else {

                        // The first digit of a pair is held, and the second completes a byte.
                        if (nextHalfByte == -1) {
                            nextHalfByte = hex;
                        } else {
                            // The first digit fills the high four bits. Example: digits with
                            // values 4 and 15 give (4 << 4) | 15 = 0x4F, and outputIndex advances
                            // by one.
                            output[outputIndex++] = (byte) ((nextHalfByte << 4) | hex);
                            // Clearing the pending value lets the next digit start a new pair.
                            nextHalfByte = -1;
                        }
                    }
                }
            }

            // A line that ends after an odd number of hex digits outside quotes throws, reporting
            // outputIndex through site$28.
            if (nextHalfByte != -1) {
                throw new RuntimeException(site$25(site$26(site$27(new StringBuilder(), y$d.B("")), site$28(outputIndex))));
            }
            // A quote left open at the end of the line throws with outputIndex from site$32,
            // because quoted text cannot cross a newline.
            if(beginQuote) {
                throw new RuntimeException(site$29(site$30(site$31(new StringBuilder(), y$d.B("")), site$32(outputIndex))));
            }
        }

        // Each hex byte needs two characters and each quoted run adds two quote marks, so for any
        // non-empty input outputIndex is below inputLength and the copy always runs. Only an empty
        // input returns its zero-length array as is.
        if (outputIndex < output.length) {
            // Trim the array to the bytes actually decoded.
            byte [] shrunkArray = new byte[outputIndex];
            // The arguments go in the order source, source start, destination, destination start,
            // count, so the first outputIndex bytes are copied.
            site$33(output, 0, shrunkArray, 0, outputIndex);
            output = shrunkArray;
        }

        // The returned array always has exactly outputIndex elements.
        return output;
    }

    /**
     * Bootstrap for the call sites below: decodes owner class, method name and descriptor from
     * {@code info} with a key taken from {@code name}, then binds a static or virtual method.
     */
    private static Object cZ(final java.lang.invoke.MethodHandles.Lookup caller, final String name, final java.lang.invoke.MethodType type, final String info) {
        // ret becomes the resolved method adapted to the site type. Any Exception raised while
        // building it becomes a BootstrapMethodError with no cause, while Errors pass through
        // unchanged.
        java.lang.invoke.MethodHandle ret;
        try {
            java.lang.invoke.MethodHandle handler;
            // The key comes from the first eight chars of name. A shorter name raises an index
            // exception, which surfaces as the BootstrapMethodError.
            char[] chars = name.toCharArray();
            int[] ctext = new int[4];
            // Each int packs two chars, with the odd-indexed one in the high 16 bits. Example:
            // chars 0x0001 then 0x0002 give ctext[0] = 0x00020001.
            ctext[0] = chars[1] << 16 | chars[0];
            ctext[1] = chars[3] << 16 | chars[2];
            ctext[2] = chars[5] << 16 | chars[4];
            ctext[3] = chars[7] << 16 | chars[6];
            // a, b, c and d form the running state. It is never reset between blocks, so each
            // block of eight chars depends on every mixing round before it.
            int a = 0, b = 0, c = 0, d = 0;
            chars = info.toCharArray();
            for (int i = 0, len = chars.length; i < len; i += 1) {
                // At the start of each block of eight chars, 48 rounds fold the key into the
                // state. Each round adds ctext[s % 4] plus the round number s, so every key word
                // is used twelve times per block.
                if (i % 8 == 0) {
                    for (int s = 0; s <= 47; s++) {
                        // b and a feed each other, as do d and c. The two pairs are mixed
                        // separately and share only the key words.
                        b += a + (a << 6 ^ a >> 8) + (ctext[s % 4] + s);
                        a += b + (b << 6 ^ b >> 8) + (ctext[s % 4] + s);
                        d += c + (c << 6 ^ c >> 8) + (ctext[s % 4] + s);
                        c += d + (d << 6 ^ d >> 8) + (ctext[s % 4] + s);
                    }
                }
                // Each char is XORed with a 16-bit slice of the state. Positions 0 and 4 of a
                // block use the high half of a, positions 1 and 5 the low half of b, positions 2
                // and 6 the high half of c, and positions 3 and 7 the low half of d.
                switch (i % 8) {
                case 0:
                    chars[i] ^= (char)(a >> 16);
                    break;
                case 1:
                    chars[i] ^= (char)b;
                    break;
                case 2:
                    chars[i] ^= (char)(c >> 16);
                    break;
                case 3:
                    chars[i] ^= (char)d;
                    break;
                case 4:
                    chars[i] ^= (char)(a >> 16);
                    break;
                case 5:
                    chars[i] ^= (char)b;
                    break;
                case 6:
                    chars[i] ^= (char)(c >> 16);
                    break;
                case 7:
                    chars[i] ^= (char)d;
                    break;
                }
            }
            // After unscrambling, chars[1] holds the length L of the owner class name, which fills
            // chars 2 to L + 1. Class.forName loads that class with the loader of m.
            java.lang.Class<?> owner = Class.forName(new String(chars, 2, (int)chars[1]));
            // chars[0] picks the kind of lookup: 184 selects findStatic, and any other value
            // selects findVirtual.
            switch (chars[0]) {
            case 184:
                // chars[L + 2] holds the method name length M, and the name starts at L + 3; the
                // descriptor is the rest, from L + M + 3 to the end. Example: L = 3 and M = 2 put
                // the class name at 2..4, M at 5, the name at 6..7 and the descriptor from 8.
                handler =  caller.findStatic(owner, new String(chars, chars[1] + 3, (int)chars[chars[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new String(chars, (int)chars[1] + (int)chars[chars[1] + 2] + 3, chars.length - ((int)chars[1] + (int)chars[chars[1] + 2] + 3)), m.class.getClassLoader()));
                break;
            default:
                // The layout is the same as in the static case, but the handle from findVirtual
                // takes the receiver as its first parameter.
                handler =  caller.findVirtual(owner, new String(chars, chars[1] + 3, (int)chars[chars[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new String(chars, (int)chars[1] + (int)chars[chars[1] + 2] + 3, chars.length - ((int)chars[1] + (int)chars[chars[1] + 2] + 3)), m.class.getClassLoader()));
                break;
            }
            // asType adapts the handle to the site type passed in, such as the Object parameters
            // that the type$ methods declare. Incompatible types throw and end as the
            // BootstrapMethodError.
            ret = handler.asType(type);
        } catch (Exception ex) {
            throw new BootstrapMethodError();
        }
        // The target of this site is fixed once built, so the site stored in a Linkage$ cell stays
        // valid for every later call.
        return new java.lang.invoke.ConstantCallSite(ret);
    }

    // Each site$N links its call site once through cZ and keeps it, or the linkage error, in a Linkage$ cell.
    private static int site$0(final Object p0) {
        // Cell 0 belongs to this site and its type is type$1, (Object)int; a uses the result as
        // the input length.
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_0 = callSites.get(0);
        // Two threads may both find the cell empty and build a site, but keep stores only the
        // first one, and both go on with that stored entry.
        if (link_0 == null) {
            try {
                // The bootstrap receives the lookup, a name, the site type and an info string in
                // that order. Linkage$.site checks that the result is a CallSite whose target type
                // equals the site type.
                link_0 = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$1(), new String(new char[0])), null);
            } catch (LinkageError err) {
                // A LinkageError from linking is stored in the cell, so every later call throws
                // the same error instead of linking again.
                link_0 = Linkage$.keep(0, null, err);
            }
        }
        try {
            // invokeExact needs the argument types and the cast to match the target type exactly,
            // which is why p0 is declared Object and the result is cast to int, as in type$1.
            // get() throws the stored error if linking failed.
            return (int)((java.lang.invoke.CallSite)link_0.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            // Anything thrown by get() or the target is rethrown unchanged through pass, so
            // exceptions from the target reach the caller of a as they are.
            throw Linkage$.pass(t);
        }
    }

    /**
     * Resolves the bootstrap handle, a static method of m with the type$0 signature, and keeps it
     * in cell 1, which every site shares.
     */
    private static java.lang.invoke.MethodHandle handle$0() {
        Linkage$ link;
        // The loop runs once and only provides a block that break can leave when the cell is
        // already filled.
        do {
            link = Linkage$.cells.get(1);
            if (link != null) {
                break;
            }
            try {
                link = Linkage$.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(m.class, new String(new char[0]), type$0()), null);
            } catch (java.lang.ReflectiveOperationException err) {
                // A reflective lookup failure is turned into the matching LinkageError by failure
                // and stored, so it rethrows from get() like any other linkage error.
                link = Linkage$.keep(1, null, Linkage$.failure(err));
            } catch (LinkageError err2) {
                link = Linkage$.keep(1, null, err2);
            }
        } while (false);
        // get() either returns the handle or throws the stored error, so if the bootstrap cannot
        // be found, every site fails on every call.
        return (java.lang.invoke.MethodHandle)link.get();
    }

    /**
     * The type is (Lookup, String, MethodType, String)Object, the parameter list a bootstrap
     * receives, and it matches the signature of cZ.
     */
    private static java.lang.invoke.MethodType type$0() {
        final java.lang.Class<?>[] capture = { java.lang.invoke.MethodHandles.Lookup.class, String.class,
                java.lang.invoke.MethodType.class, String.class };
        return java.lang.invoke.MethodType.methodType(Object.class, capture);
    }

    /**
     * The type is (Object)int, shared by site$0 and site$14, which each pass one Object and expect
     * an int.
     */
    private static java.lang.invoke.MethodType type$1() {
        final java.lang.Class<?>[] capture = { Object.class };
        return java.lang.invoke.MethodType.methodType(int.class, capture);
    }

    /**
     * Cell 2 uses type$2, (Object, int, int)int. a passes the input, a char widened to int and a
     * start index, and treats a negative result as no further newline.
     */
    private static int site$1(final Object p0, final int p1, final int p2) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_1 = callSites.get(2);
        if (link_1 == null) {
            try {
                link_1 = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$2(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_1 = Linkage$.keep(2, null, err);
            }
        }
        try {
            return (int)((java.lang.invoke.CallSite)link_1.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * site$1 and site$2 share this type; the char arguments in a widen to int to fit it.
     */
    private static java.lang.invoke.MethodType type$2() {
        final java.lang.Class<?>[] capture = { Object.class, int.class, int.class };
        return java.lang.invoke.MethodType.methodType(int.class, capture);
    }

    /**
     * Cell 3 has the same type as site$1. a reads the result as the next comment marker at or
     * after currentIndex, negative when there is none.
     */
    private static int site$2(final Object p0, final int p1, final int p2) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_2 = callSites.get(3);
        if (link_2 == null) {
            try {
                link_2 = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$2(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_2 = Linkage$.keep(3, null, err);
            }
        }
        try {
            return (int)((java.lang.invoke.CallSite)link_2.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 4 uses type$3, (Object, int, int)String; a uses it for the line text from currentIndex
     * up to the comment marker.
     */
    private static String site$3(final Object p0, final int p1, final int p2) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_3 = callSites.get(4);
        if (link_3 == null) {
            try {
                link_3 = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$3(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_3 = Linkage$.keep(4, null, err);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)link_3.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * site$3, site$4 and site$8 share this type.
     */
    private static java.lang.invoke.MethodType type$3() {
        final java.lang.Class<?>[] capture = { Object.class, int.class, int.class };
        return java.lang.invoke.MethodType.methodType(String.class, capture);
    }

    /**
     * Cell 5 has the same type as site$3; a uses it for the line text from currentIndex up to
     * nextLine, without the newline.
     */
    private static String site$4(final Object p0, final int p1, final int p2) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_4 = callSites.get(5);
        if (link_4 == null) {
            try {
                link_4 = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$3(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_4 = Linkage$.keep(5, null, err);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)link_4.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 6 uses type$4, (Object, int)int; a reads the result as the colon position in the line,
     * -1 when there is none.
     */
    private static int site$5(final Object p0, final int p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_5 = callSites.get(6);
        if (link_5 == null) {
            try {
                link_5 = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$4(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_5 = Linkage$.keep(6, null, err);
            }
        }
        try {
            return (int)((java.lang.invoke.CallSite)link_5.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * site$5, site$6 and site$10 share this type.
     */
    private static java.lang.invoke.MethodType type$4() {
        final java.lang.Class<?>[] capture = { Object.class, int.class };
        return java.lang.invoke.MethodType.methodType(int.class, capture);
    }

    /**
     * Cell 7 has the same type as site$5; a compares its result with the colon position to decide
     * whether a quote comes first.
     */
    private static int site$6(final Object p0, final int p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_6 = callSites.get(7);
        if (link_6 == null) {
            try {
                link_6 = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$4(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_6 = Linkage$.keep(7, null, err);
            }
        }
        try {
            return (int)((java.lang.invoke.CallSite)link_6.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 8 uses type$5, (Object)String, and is applied to the text before the colon to form the
     * offset key.
     */
    private static String site$7(final Object p0) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_7 = callSites.get(8);
        if (link_7 == null) {
            try {
                link_7 = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$5(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_7 = Linkage$.keep(8, null, err);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)link_7.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * The single-argument String sites share this type: site$7, site$11, site$16, site$21, site$25
     * and site$29.
     */
    private static java.lang.invoke.MethodType type$5() {
        final java.lang.Class<?>[] capture = { Object.class };
        return java.lang.invoke.MethodType.methodType(String.class, capture);
    }

    /**
     * Cell 9 uses type$3; a calls it with 0 and the colon position to take the text before the
     * colon.
     */
    private static String site$8(final Object p0, final int p1, final int p2) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_8 = callSites.get(9);
        if (link_8 == null) {
            try {
                link_8 = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$3(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_8 = Linkage$.keep(9, null, err);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)link_8.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 10 uses type$6, (Object, int)String; a passes colon + 1 to continue the line after the
     * prefix.
     */
    private static String site$9(final Object p0, final int p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_9 = callSites.get(10);
        if (link_9 == null) {
            try {
                link_9 = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$6(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_9 = Linkage$.keep(10, null, err);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)link_9.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * This type differs from type$4 only in its String result, and the two cannot be swapped,
     * because Linkage$.site rejects a target whose type is not equal.
     */
    private static java.lang.invoke.MethodType type$6() {
        final java.lang.Class<?>[] capture = { Object.class, int.class };
        return java.lang.invoke.MethodType.methodType(String.class, capture);
    }

    /**
     * Cell 11 uses type$4; a passes the key and 16 and compares the int result with outputIndex.
     */
    private static int site$10(final Object p0, final int p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_10 = callSites.get(11);
        if (link_10 == null) {
            try {
                link_10 = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$4(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_10 = Linkage$.keep(11, null, err);
            }
        }
        try {
            return (int)((java.lang.invoke.CallSite)link_10.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 12 uses type$5 and turns the finished offset-message builder into the String given to
     * the exception.
     */
    private static String site$11(final Object p0) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_11 = callSites.get(12);
        if (link_11 == null) {
            try {
                link_11 = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$5(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_11 = Linkage$.keep(12, null, err);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)link_11.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 13 uses type$7, (Object, Object)StringBuilder; it takes the builder and the key, and
     * its result feeds site$11.
     */
    private static StringBuilder site$12(final Object p0, final Object p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_12 = callSites.get(13);
        if (link_12 == null) {
            try {
                link_12 = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$7(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_12 = Linkage$.keep(13, null, err);
            }
        }
        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)link_12.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * All ten two-Object builder sites share this type: site$12, 13, 17, 18, 22, 24, 26, 27, 30
     * and 31.
     */
    private static java.lang.invoke.MethodType type$7() {
        final java.lang.Class<?>[] capture = { Object.class, Object.class };
        return java.lang.invoke.MethodType.methodType(StringBuilder.class, capture);
    }

    /**
     * Cell 14 uses type$7 and is the innermost call of the offset message, taking the fresh
     * StringBuilder as its first argument.
     */
    private static StringBuilder site$13(final Object p0, final Object p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_13 = callSites.get(14);
        if (link_13 == null) {
            try {
                link_13 = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$7(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_13 = Linkage$.keep(14, null, err);
            }
        }
        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)link_13.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 15 uses type$1; a uses the result as the number of characters to scan in the line.
     */
    private static int site$14(final Object p0) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_14 = callSites.get(15);
        if (link_14 == null) {
            try {
                link_14 = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$1(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_14 = Linkage$.keep(15, null, err);
            }
        }
        try {
            return (int)((java.lang.invoke.CallSite)link_14.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 16 uses type$8, (Object, int)char; a reads the character at index i of the line through
     * it.
     */
    private static char site$15(final Object p0, final int p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_15 = callSites.get(16);
        if (link_15 == null) {
            try {
                link_15 = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$8(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_15 = Linkage$.keep(16, null, err);
            }
        }
        try {
            return (char)((java.lang.invoke.CallSite)link_15.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * This type differs from type$4 and type$6 only in its char result.
     */
    private static java.lang.invoke.MethodType type$8() {
        final java.lang.Class<?>[] capture = { Object.class, int.class };
        return java.lang.invoke.MethodType.methodType(char.class, capture);
    }

    /**
     * Cell 17 uses type$5 and finishes the message for a quote that opens between two hex digits.
     */
    private static String site$16(final Object p0) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_16 = callSites.get(17);
        if (link_16 == null) {
            try {
                link_16 = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$5(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_16 = Linkage$.keep(17, null, err);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)link_16.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 18 uses type$7 and appends the text from site$19 to the builder returned by site$18.
     */
    private static StringBuilder site$17(final Object p0, final Object p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_17 = callSites.get(18);
        if (link_17 == null) {
            try {
                link_17 = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$7(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_17 = Linkage$.keep(18, null, err);
            }
        }
        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)link_17.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 19 uses type$7 and is the first step of the mid-byte quote message, applied to the
     * fresh builder.
     */
    private static StringBuilder site$18(final Object p0, final Object p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_18 = callSites.get(19);
        if (link_18 == null) {
            try {
                link_18 = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$7(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_18 = Linkage$.keep(19, null, err);
            }
        }
        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)link_18.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 20 uses type$9, (int)String; a passes outputIndex so that the position appears in the
     * message.
     */
    private static String site$19(final int p0) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_19 = callSites.get(20);
        if (link_19 == null) {
            try {
                link_19 = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$9(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_19 = Linkage$.keep(20, null, err);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)link_19.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * site$19, site$28 and site$32 share this type, and each is called with outputIndex.
     */
    private static java.lang.invoke.MethodType type$9() {
        final java.lang.Class<?>[] capture = { int.class };
        return java.lang.invoke.MethodType.methodType(String.class, capture);
    }

    /**
     * Cell 21 uses type$10, (char, int)int. a passes the character and 16, and treats -1 as not a
     * hex digit and any other result as a nibble value.
     */
    private static int site$20(final char p0, final int p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_20 = callSites.get(21);
        if (link_20 == null) {
            try {
                link_20 = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$10(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_20 = Linkage$.keep(21, null, err);
            }
        }
        try {
            return (int)((java.lang.invoke.CallSite)link_20.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * This is the only site type with a char first parameter, because a passes lineChar directly.
     */
    private static java.lang.invoke.MethodType type$10() {
        final java.lang.Class<?>[] capture = { char.class, int.class };
        return java.lang.invoke.MethodType.methodType(int.class, capture);
    }

    /**
     * Cell 22 uses type$5 and finishes the message for a character that is not a hex digit.
     */
    private static String site$21(final Object p0) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_21 = callSites.get(22);
        if (link_21 == null) {
            try {
                link_21 = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$5(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_21 = Linkage$.keep(22, null, err);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)link_21.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 23 uses type$7 and makes the last append of that message, after the character has been
     * added.
     */
    private static StringBuilder site$22(final Object p0, final Object p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_22 = callSites.get(23);
        if (link_22 == null) {
            try {
                link_22 = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$7(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_22 = Linkage$.keep(23, null, err);
            }
        }
        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)link_22.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 24 uses type$11, (Object, char)StringBuilder, and appends the offending character
     * itself to the message.
     */
    private static StringBuilder site$23(final Object p0, final char p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_23 = callSites.get(24);
        if (link_23 == null) {
            try {
                link_23 = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$11(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_23 = Linkage$.keep(24, null, err);
            }
        }
        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)link_23.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * This is the only type with a char second parameter, and only site$23 uses it.
     */
    private static java.lang.invoke.MethodType type$11() {
        final java.lang.Class<?>[] capture = { Object.class, char.class };
        return java.lang.invoke.MethodType.methodType(StringBuilder.class, capture);
    }

    /**
     * Cell 25 uses type$7 and makes the first append of the non-hex message.
     */
    private static StringBuilder site$24(final Object p0, final Object p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_24 = callSites.get(25);
        if (link_24 == null) {
            try {
                link_24 = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$7(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_24 = Linkage$.keep(25, null, err);
            }
        }
        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)link_24.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 26 uses type$5 and finishes the message for a line that ends after a single hex digit.
     */
    private static String site$25(final Object p0) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_25 = callSites.get(26);
        if (link_25 == null) {
            try {
                link_25 = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$5(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_25 = Linkage$.keep(26, null, err);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)link_25.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 27 uses type$7 and appends the outputIndex text from site$28.
     */
    private static StringBuilder site$26(final Object p0, final Object p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_26 = callSites.get(27);
        if (link_26 == null) {
            try {
                link_26 = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$7(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_26 = Linkage$.keep(27, null, err);
            }
        }
        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)link_26.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 28 uses type$7 and makes the first append of the odd-digit message.
     */
    private static StringBuilder site$27(final Object p0, final Object p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_27 = callSites.get(28);
        if (link_27 == null) {
            try {
                link_27 = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$7(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_27 = Linkage$.keep(28, null, err);
            }
        }
        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)link_27.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 29 uses type$9 and converts outputIndex for the odd-digit message.
     */
    private static String site$28(final int p0) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_28 = callSites.get(29);
        if (link_28 == null) {
            try {
                link_28 = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$9(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_28 = Linkage$.keep(29, null, err);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)link_28.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 30 uses type$5 and finishes the message for an unclosed quote.
     */
    private static String site$29(final Object p0) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_29 = callSites.get(30);
        if (link_29 == null) {
            try {
                link_29 = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$5(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_29 = Linkage$.keep(30, null, err);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)link_29.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 31 uses type$7 and appends the outputIndex text from site$32.
     */
    private static StringBuilder site$30(final Object p0, final Object p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_30 = callSites.get(31);
        if (link_30 == null) {
            try {
                link_30 = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$7(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_30 = Linkage$.keep(31, null, err);
            }
        }
        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)link_30.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 32 uses type$7 and makes the first append of the unclosed-quote message.
     */
    private static StringBuilder site$31(final Object p0, final Object p1) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_31 = callSites.get(32);
        if (link_31 == null) {
            try {
                link_31 = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$7(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_31 = Linkage$.keep(32, null, err);
            }
        }
        try {
            return (java.lang.StringBuilder)((java.lang.invoke.CallSite)link_31.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 33 uses type$9 and converts outputIndex for the unclosed-quote message.
     */
    private static String site$32(final int p0) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_32 = callSites.get(33);
        if (link_32 == null) {
            try {
                link_32 = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$9(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_32 = Linkage$.keep(33, null, err);
            }
        }
        try {
            return (String)((java.lang.invoke.CallSite)link_32.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 34, the last of the 35 cells, uses type$12 with a void result; the byte arrays travel
     * as Object so that the call matches that type exactly.
     */
    private static void site$33(final Object p0, final int p1, final Object p2, final int p3, final int p4) {
        final java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> callSites = Linkage$.cells;
        Linkage$ link_33 = callSites.get(34);
        if (link_33 == null) {
            try {
                link_33 = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), new String(new char[0]), type$12(), new String(new char[0])), null);
            } catch (LinkageError err) {
                link_33 = Linkage$.keep(34, null, err);
            }
        }
        try {
            ((java.lang.invoke.CallSite)link_33.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * The type is (Object, int, Object, int, int)void, and because the result is void the
     * invokeExact in site$33 needs no cast.
     */
    private static java.lang.invoke.MethodType type$12() {
        final java.lang.Class<?>[] capture = { Object.class, int.class, Object.class, int.class, int.class };
        return java.lang.invoke.MethodType.methodType(void.class, capture);
    }

    /**
     * Holds the shared cells and the helpers that fill and read them; each cell carries either a
     * linked value or the LinkageError that linking raised.
     */
    private static final class Linkage$ {

        /**
         * Index 0 serves site$0, index 1 the bootstrap handle, and index N + 1 serves site$N for N
         * from 1 to 33.
         */
        final static java.util.concurrent.atomic.AtomicReferenceArray<Linkage$> cells;

        /**
         * value is the CallSite or MethodHandle stored on success, and it is null when the cell
         * holds an error.
         */
        final Object value;

        final LinkageError error;

        static {
            // The array has 35 slots, one per site plus one for the bootstrap handle. All start
            // null, which the site methods read as not yet linked.
            cells = new java.util.concurrent.atomic.AtomicReferenceArray<Linkage$>(35);
        }

        Linkage$(final Object vv, final LinkageError ee) {
            super();
            this.value = vv;
            this.error = ee;
        }

        /**
         * compareAndSet writes only into an empty slot, so the first entry stored wins and one
         * built by a losing thread is dropped. Returning the slot's content instead of entry gives
         * every caller the same entry.
         */
        static Linkage$ keep(final int idx, final Object site, final LinkageError possibleError) {
            final Linkage$ entry = new Linkage$(site, possibleError);
            Linkage$.cells.compareAndSet(idx, null, entry);
            return Linkage$.cells.get(idx);
        }

        /**
         * A stored error is thrown again on each call, so a failed link fails the same way every
         * time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args go to the bootstrap in order, so args[2] is the site type, and the returned object
         * must be a CallSite whose target type equals it exactly.
         */
        static Object site(final java.lang.invoke.MethodHandle bsmtd, final Object... args) {
            try {
                final Object site = bsmtd.invokeWithArguments(args);
                if (!(site instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!((java.lang.invoke.CallSite)site).getTarget().type().equals(args[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return site;
            } catch (Error ex) {
                // Errors pass through unchanged, so a LinkageError from the bootstrap reaches the
                // site methods, which catch and store it.
                throw ex;
            } catch (Throwable throwable) {
                // Every other throwable, including the ClassCastException and
                // WrongMethodTypeException raised above, is wrapped in a BootstrapMethodError,
                // which is a LinkageError and so gets stored like one.
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Runs a bootstrap that yields a value rather than a call site; args[2] must be a Class,
         * and the result is passed through an identity handle of that class.
         */
        static Object constant(final java.lang.invoke.MethodHandle bsmtd, final Object... args) {
            try {
                // A bootstrap with fewer than two parameters, or without a Lookup as its first
                // one, is rejected before it runs.
                if (bsmtd.type().parameterCount() < 2 || !bsmtd.type().parameterType(0).equals(java.lang.invoke.MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                final java.lang.invoke.MethodHandle id = java.lang.invoke.MethodHandles.identity((Class<?>)args[2]);
                // invoke converts the bootstrap result to the type args[2] names, so a result of
                // the wrong class throws ClassCastException, which ends as BootstrapMethodError
                // below.
                return id.invoke(bsmtd.invokeWithArguments(args));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective lookup failure to the LinkageError a linked call would raise,
         * returning an existing LinkageError cause as is.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // IncompatibleClassChangeError is the default. The checks below replace it for access,
            // missing-method and missing-field failures, and at most one of them can match.
            LinkageError err = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                err = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(ex.getMessage());
            }
            // The cause is the exception's own cause when it has one, otherwise the exception
            // itself, so the reflective detail stays in the trace.
            err.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return err;
        }

        // Rethrows any throwable unchecked.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable throwable) throws T {
            // The cast to the type variable is erased, so no check happens and a checked throwable
            // leaves without wrapping. The RuntimeException return type lets callers write throw
            // pass(t), so the compiler sees that branch end.
            throw (T) throwable;
        }
    }
}
