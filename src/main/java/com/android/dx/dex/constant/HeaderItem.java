/*
 * Writes the fixed-size header of a dex file: a signature, zero-filled spans, the file size,
 * header width, the constant 0x12345678, a map count, six section entries, and the length and
 * start of the item span. The two-argument writeTo can emit a text annotation for each span just
 * before writing the matching bytes. Every value it reads from the DexWriter, and every string or
 * number formatting step, goes through a private static helper. Each helper links a CallSite once
 * through bootstrap, which decodes a target from a scrambled descriptor string. The link result is
 * cached in the shared CallSiteLinkage.cells array, indexed 0 to 52. Each helper then calls the
 * cached target with invokeExact.
 */
package com.android.dx.dex.constant;
import com.android.dx.constant.*;

import com.android.dx.collect.AnnotatedOutput;
import com.android.dx.callsite2.Utf8Constant;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Header of a {@code .dex} file.
 */
public final class HeaderItem extends IndexedConstant {
    /**
     * Reports the HEADER constant type, which is how the rest of the writer tells this item apart
     * from other indexed constants.
     */
    @Override
    public ConstType getType() {
        return ConstType.HEADER;
    }

    /**
     * The header has a fixed width of 0x70, which is 112 bytes, however many items the file holds;
     * the same value is written into the header itself below.
     */
    @Override
    public int getWidth() {
        return 0x70;
    }

    /**
     * Writes nothing. All header bytes come from the two-argument overload, which also needs the
     * AnnotatedOutput.
     */
    @Override
    public void writeTo(DexWriter dw) {
        // Nothing to do here.
    }

    /**
     * Computes every header field first, then optionally annotates and writes the first 56 bytes,
     * then lets six sections write their own entries, then writes the item span length and start.
     * The byte order written here is the header layout, so reordering any write shifts every later
     * field.
     */
    @Override
    public void writeTo(DexWriter dw, AnnotatedOutput out) {
        // The map count is fetched before any output so the same value feeds both the annotation
        // and the written int.
        int mapSize = itemCount(mapList(dw));

        // Span from the start of the first item to the end of the last item.
        AlignedItem firstItem = firstItem(dw);
        // Both end items come from the writer, so the span assumes the first item has the lowest
        // start and the last item the highest end. For example, a first item at 0x200 and a last
        // item at offset 0x1000 with size 0x40 give fileEnd 0x1040 and fileLength 0xE40.
        AlignedItem lastItem = lastItem(dw);
        int fileStart = startOf(firstItem);
        int fileEnd = offsetOf(lastItem) + sizeOf(lastItem);
        int fileLength = fileEnd - fileStart;

        // The signature string comes from a context object taken from the writer. Its first eight
        // characters become the first eight header bytes.
        String sig = signatureOf(contextOf(dw));

        // Annotations are built only when the output records them. Their widths,
        // 8+4+20+4+4+4+4+4+4, add up to 56, which matches the bytes written by the block below, so
        // each note lines up with its span.
        if (out.annotates()) {
            // The eight-byte note joins a table string with the text form of a Utf8Constant
            // wrapping the signature. Each StringBuilder chain appends left to right and then
            // converts to a String.
            out.annotate(8, text9(append10(append11(new StringBuilder(), StringTable.get("")), text12(new Utf8Constant(sig)))));

            // This span and the 20-byte one after it describe the 24 zero bytes written after the
            // signature.
            out.annotate(4, StringTable.get(""));
            out.annotate(20, StringTable.get(""));
            // This note formats the length value in hex. Its value comes from lengthOf17, while
            // the int actually written uses fileSizeOf.
            out.annotate(4, text13(append14(append15(new StringBuilder(), StringTable.get("")), hex16(lengthOf17(dw)))));
            // The header-width note shows 0x70, the same value that getWidth returns.
            out.annotate(4, text18(append19(append20(new StringBuilder(), StringTable.get("")), hex21(0x70))));
            out.annotate(4, text22(append23(append24(new StringBuilder(), StringTable.get("")), hex25(0x12345678))));
            // These two four-byte notes match the eight zero bytes written before the map count.
            out.annotate(4, StringTable.get(""));
            out.annotate(4, StringTable.get(""));
            out.annotate(4, text26(append27(append28(new StringBuilder(), StringTable.get("")), hex29(mapSize))));
        }

        // Exactly eight characters of the signature are taken, one per byte, whatever the
        // signature's length.
        for (int i = 0; i < 8; i++) {
            out.writeByte(charAt30(sig, i));
        }
        // The 24 zero bytes fill the 4-byte and 20-byte annotated spans.
        out.writeZeroes(24);
        out.writeInt(fileSizeOf(dw));
        // The header size is written as the literal 0x70 and must stay equal to getWidth.
        out.writeInt(0x70);
        // The fixed constant 0x12345678 is written in the output's byte order, so a reader can
        // tell which byte order the file uses.
        out.writeInt(0x12345678);
        out.writeZeroes(8);
        // This ends the first 56 bytes. The two trailing ints add 8 more, so the fixed writes
        // total 64 bytes and leave 48 of the 0x70 width to the six section writes.
        out.writeInt(mapSize);

        // Each write helper is passed a section taken from the writer, plus the output, and it
        // appends that section's header entry itself. The order of these six calls fixes where
        // each entry sits in the header.
        write32(indexPool33(dw), out);
        write34(typePool35(dw), out);
        write36(itemSection37(dw), out);
        write38(itemPool39(dw), out);
        write40(constantTable41(dw), out);
        write42(orderedSection43(dw), out);

        // The last two notes have to be emitted here, after the section writes, so that they label
        // the final eight bytes and not earlier ones.
        if (out.annotates()) {
            out.annotate(4, text44(append45(append46(new StringBuilder(), StringTable.get("")), hex47(fileLength))));
            out.annotate(4, text48(append49(append50(new StringBuilder(), StringTable.get("")), hex51(fileStart))));
        }

        // Length comes before start. For the example above, 0xE40 is written, then 0x200.
        out.writeInt(fileLength);
        out.writeInt(fileStart);
    }

    /**
     * Bootstrap for every call site in this class. It builds a key from the first eight characters
     * of the name, unscrambles the cookie, and splits the result into an owner class, a member
     * name and a method descriptor. It then looks up a static or virtual method, adapts it to the
     * requested type, and returns a ConstantCallSite.
     */
    private static Object bootstrap(MethodHandles.Lookup hfLookup, String hfName, MethodType hfType, String hfCookie) {
        // hfReady ends the loop and hfException keeps the last caught exception. The exception is
        // not attached to the error thrown at the end.
        boolean hfReady = false;
        Exception hfException = null;
        for (;!hfReady;) {
            try {
                // The flag is set before any work, so the first caught exception stops the loop
                // after one pass and falls through to the BootstrapMethodError.
                hfReady = true;
                // derive the key from the name and unscramble the call-site descriptor
                int k0_lo = 0, k0_hi = 0, k1_lo = 0, k1_hi = 0;
                // The four key words come from name characters 0 to 7. A name shorter than eight
                // characters throws an index exception, which ends in BootstrapMethodError.
                int[] k = new int[4];

                char[] chars = hfName.toCharArray();
                // Each key word packs two characters, with the odd-indexed one in the high 16
                // bits. For example, characters 'a' (0x61) and 'b' (0x62) at indexes 0 and 1 give
                // 0x00620061.
                k[0] = (chars[1] << 16) | chars[0];
                k[1] = (chars[3] << 16) | chars[2];
                k[2] = (chars[5] << 16) | chars[4];
                k[3] = (chars[7] << 16) | chars[6];

                char[] enc = hfCookie.toCharArray();
                // The decoded output is exactly as long as the scrambled input, one character for
                // each character.
                char[] cookie = new char[enc.length];

                for (int i = 0; i < enc.length; ++i) {
                    // Every eighth character, the four state words are mixed through 48 more
                    // rounds. They are never reset, so each block of eight depends on all earlier
                    // blocks.
                    if (i % 8 == 0) {
                        for (int r = 0; r <= 47; ++r) {
                            // Arithmetic shift and wrapping int addition are part of the mixing,
                            // so changing >> to >>> or widening to long would produce different
                            // output.
                            k0_hi += k0_lo + ((k0_lo << 6) ^ (k0_lo >> 8)) + (k[r % 4] + r);
                            k0_lo += k0_hi + ((k0_hi << 6) ^ (k0_hi >> 8)) + (k[r % 4] + r);
                            k1_hi += k1_lo + ((k1_lo << 6) ^ (k1_lo >> 8)) + (k[r % 4] + r);
                            k1_lo += k1_hi + ((k1_hi << 6) ^ (k1_hi >> 8)) + (k[r % 4] + r);
                        }
                    }
                    // Positions 0 and 4 use the high half of k0_lo, 1 and 5 use k0_hi, 2 and 6 use
                    // the high half of k1_lo, and 3 and 7 use k1_hi. The char cast keeps only the
                    // low 16 bits of each XOR.
                    switch (i % 8) {
                        case 0: cookie[i] = (char)(enc[i] ^ (k0_lo >> 16)); break;
                        case 1: cookie[i] = (char)(enc[i] ^ k0_hi); break;
                        case 2: cookie[i] = (char)(enc[i] ^ (k1_lo >> 16)); break;
                        case 3: cookie[i] = (char)(enc[i] ^ k1_hi); break;
                        case 4: cookie[i] = (char)(enc[i] ^ (k0_lo >> 16)); break;
                        case 5: cookie[i] = (char)(enc[i] ^ k0_hi); break;
                        case 6: cookie[i] = (char)(enc[i] ^ (k1_lo >> 16)); break;
                        case 7: cookie[i] = (char)(enc[i] ^ k1_hi); break;
                    }
                }

                // unpack owner class, member name and method descriptor
                int ownerLen = cookie[1], memberLen = cookie[ownerLen + 2];
                String ownerName  = new String(cookie, 2, ownerLen),
                       memberName = new String(cookie, ownerLen + 3, memberLen),
                       descriptor = new String(cookie, ownerLen + memberLen + 3, cookie.length - ownerLen - memberLen - 3);

                // The owner is resolved with Class.forName from this class's caller context, so it
                // has to be reachable from HeaderItem's class loader.
                Class<?> owner = Class.forName(ownerName);
                // A first character of 184 selects findStatic, and any other value selects
                // findVirtual. Both parse the descriptor with HeaderItem's class loader.
                MethodHandle mh = (cookie[0] == 184)
                        ? hfLookup.findStatic(owner, memberName, MethodType.fromMethodDescriptorString(descriptor, HeaderItem.class.getClassLoader()))
                        : hfLookup.findVirtual(owner, memberName, MethodType.fromMethodDescriptorString(descriptor, HeaderItem.class.getClassLoader()));
                // asType adapts the found handle to the call-site type, such as Object parameters
                // and an int or reference return. Later invokeExact calls rely on this exact type.
                MethodHandle hfMethod = mh.asType(hfType);
                // A ConstantCallSite keeps this target for good, so each helper's call site is
                // linked once.
                return new ConstantCallSite(hfMethod);

            } catch (Exception e) {
                hfException = e;
            }
        }
        // Reached only after a caught exception, because a successful pass returns from inside the
        // loop.
        throw new BootstrapMethodError();
    }

    /**
     * Links and caches call site 0 with type (Object)int, then applies it to the writer to get the
     * map count used in the header.
     */
    private static int itemCount(Object hf) {
        // Fast path: a cell filled earlier, with a site or a cached error, skips linking
        // completely.
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
        if (linkage == null) {
            try {
                // The bootstrap gets this class's lookup, a name, the required MethodType and a
                // cookie. site also checks that the returned target has exactly that type.
                linkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                // A link failure is stored in the cell, so every later call rethrows the same
                // error without trying to link again.
                linkage = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the static argument type Object and the int cast to match intType
            // exactly. Changing either one throws WrongMethodTypeException.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            // pass rethrows the throwable unchanged, including checked exceptions, without
            // wrapping it.
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 1 holds the handle to the static bootstrap method that every other helper links
     * through. It is looked up once with bootstrapType, and a lookup failure stays cached as a
     * LinkageError.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
        if (linkage == null) {
            try {
                // The name passed to findStatic and bootstrapType together must match a static
                // method of this class.
                linkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(HeaderItem.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are turned into LinkageError subclasses, so that get
                // can throw them as unchecked errors.
                linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(1, null, e);
            }
        }
        // get either returns the handle or throws the cached error.
        return (MethodHandle) linkage.get();
    }

    /**
     * Builds (Lookup, String, MethodType, String)Object, matching the parameter list of bootstrap
     * above.
     */
    private static MethodType bootstrapType() {
        Class<?>[] params = new Class<?>[4];
        params[0] = MethodHandles.Lookup.class;
        params[1] = String.class;
        params[2] = MethodType.class;
        params[3] = String.class;
        return MethodType.methodType(Object.class, params);
    }

    /**
     * Shared type (Object)int for the helpers that return an int from one object argument.
     */
    private static MethodType intType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(int.class, params);
    }

    /**
     * Call site 2, of type (Object)ItemSection. It returns the map section whose item count
     * becomes the header's map field.
     */
    private static ItemSection mapList(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemSectionType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(2, null, e);
            }
        }
        try {
            return (ItemSection) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Return type ItemSection matches the cast in mapList, as invokeExact requires.
     */
    private static MethodType itemSectionType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(ItemSection.class, params);
    }

    /**
     * Call site 3 returns the first aligned item, whose start begins the item span.
     */
    private static AlignedItem firstItem(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", alignedItemType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(3, null, e);
            }
        }
        try {
            return (AlignedItem) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared by firstItem and lastItem. They still link separate sites, in cells 3 and 4.
     */
    private static MethodType alignedItemType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(AlignedItem.class, params);
    }

    /**
     * Call site 4 returns the last aligned item, whose offset plus size ends the item span.
     */
    private static AlignedItem lastItem(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", alignedItemType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(4, null, e);
            }
        }
        try {
            return (AlignedItem) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 5 returns the int start used as fileStart.
     */
    private static int startOf(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(5, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 6 returns an int offset. Added to sizeOf of the same item, it gives fileEnd.
     */
    private static int offsetOf(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(6, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 7 returns an item size as an int. The sum with offsetOf is not checked for
     * overflow.
     */
    private static int sizeOf(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(7, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 8 returns the signature string, eight characters of which are written at the start
     * of the header.
     */
    private static String signatureOf(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(8, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared (Object)String type used by signatureOf and every text helper.
     */
    private static MethodType stringType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(String.class, params);
    }

    /**
     * Call site 9 returns the context object that signatureOf reads from. Its type appears here
     * only as a cast target.
     */
    private static com.android.dx.b.a_2 contextOf(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", contextType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(9, null, e);
            }
        }
        try {
            return (com.android.dx.b.a_2) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Return type matches the cast in contextOf.
     */
    private static MethodType contextType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(com.android.dx.b.a_2.class, params);
    }

    /**
     * Call site 10 turns the builder for the signature note into its String.
     */
    private static String text9(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 11 has type (Object, Object)StringBuilder and appends the second argument to the
     * builder given first.
     */
    private static StringBuilder append10(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(11, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared two-argument type for every append helper. Both parameters are Object, so callers can
     * pass any value.
     */
    private static MethodType appendType() {
        Class<?>[] params = new Class<?>[2];
        params[0] = Object.class;
        params[1] = Object.class;
        return MethodType.methodType(StringBuilder.class, params);
    }

    /**
     * Call site 12 is the inner append in the signature note, adding a table string to a new
     * builder.
     */
    private static StringBuilder append11(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(12, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 13 gives the text form of the Utf8Constant built from the signature.
     */
    private static String text12(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(13, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 14 turns the file-size note's builder into a String.
     */
    private static String text13(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(14, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 15 appends the hex file size to the note's builder.
     */
    private static StringBuilder append14(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(15, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 16 appends the table label to the file-size note's new builder.
     */
    private static StringBuilder append15(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(16, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 17 has type (int)String and formats the file size for its note. The int parameter
     * keeps it from boxing.
     */
    private static String hex16(int hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(17, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared (int)String type for all the hex formatting helpers.
     */
    private static MethodType intStringType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = int.class;
        return MethodType.methodType(String.class, params);
    }

    /**
     * Call site 18 returns the length shown in the file-size note, read separately from the value
     * written by fileSizeOf.
     */
    private static int lengthOf17(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(18, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 19 turns the header-size note into a String.
     */
    private static String text18(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(19, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 20 appends the hex header size.
     */
    private static StringBuilder append19(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(20, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 21 appends the header-size label to a new builder.
     */
    private static StringBuilder append20(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(21, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 22 formats 0x70 for the header-size note.
     */
    private static String hex21(int hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(22, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 23 turns the constant-value note into a String.
     */
    private static String text22(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(23, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 24 appends the hex form of 0x12345678.
     */
    private static StringBuilder append23(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(24, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 25 appends the constant-value label to a new builder.
     */
    private static StringBuilder append24(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(25, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 26 formats 0x12345678 for its note.
     */
    private static String hex25(int hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(26, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 27 turns the map-count note into a String.
     */
    private static String text26(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(27, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 28 appends the hex map count.
     */
    private static StringBuilder append27(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(28, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 29 appends the map-count label to a new builder.
     */
    private static StringBuilder append28(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(29, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 30 formats the map count for its note.
     */
    private static String hex29(int hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(30, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 31 has type (Object, int)char and returns one signature character for the
     * byte-writing loop.
     */
    private static char charAt30(Object hf, int hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(31, null, e);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * The (Object, int)char type matches the char cast and the argument types used by charAt30.
     */
    private static MethodType charType() {
        Class<?>[] params = new Class<?>[2];
        params[0] = Object.class;
        params[1] = int.class;
        return MethodType.methodType(char.class, params);
    }

    /**
     * Call site 32 returns the file size that is actually written into the header.
     */
    private static int fileSizeOf(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(32, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 33 has type (Object, Object)void and writes the first section's header entry to
     * the output.
     */
    private static void write32(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(33, null, e);
            }
        }
        // A void target is invoked as a bare statement, which matches the void return in voidType
        // for invokeExact.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Shared (Object, Object)void type for all six section write helpers.
     */
    private static MethodType voidType() {
        Class<?>[] params = new Class<?>[2];
        params[0] = Object.class;
        params[1] = Object.class;
        return MethodType.methodType(void.class, params);
    }

    /**
     * Call site 34 returns the first pool written after the map count.
     */
    private static IndexedPool indexPool33(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexedPoolType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(34, null, e);
            }
        }
        try {
            return (IndexedPool) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * The IndexedPool return type matches the cast in indexPool33.
     */
    private static MethodType indexedPoolType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(IndexedPool.class, params);
    }

    /**
     * Call site 35 writes the second section's header entry.
     */
    private static void write34(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(35, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 36 returns the second pool passed to write34.
     */
    private static IndexedPool2 typePool35(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexedPool2Type(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(36, null, e);
            }
        }
        try {
            return (IndexedPool2) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Matches the IndexedPool2 cast in typePool35.
     */
    private static MethodType indexedPool2Type() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(IndexedPool2.class, params);
    }

    /**
     * Call site 37 writes the third section's header entry.
     */
    private static void write36(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(37, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 38 returns the indexed item section passed to write36.
     */
    private static IndexedItemSection itemSection37(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexedItemSectionType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(38, null, e);
            }
        }
        try {
            return (IndexedItemSection) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Matches the IndexedItemSection cast in itemSection37.
     */
    private static MethodType indexedItemSectionType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(IndexedItemSection.class, params);
    }

    /**
     * Call site 39 writes the fourth section's header entry.
     */
    private static void write38(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(39, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 40 returns the item pool passed to write38.
     */
    private static ItemPool itemPool39(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemPoolType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(40, null, e);
            }
        }
        try {
            return (ItemPool) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Matches the ItemPool cast in itemPool39.
     */
    private static MethodType itemPoolType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(ItemPool.class, params);
    }

    /**
     * Call site 41 writes the fifth section's header entry.
     */
    private static void write40(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(41);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(41, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 42 returns the constant table passed to write40.
     */
    private static ConstantTable constantTable41(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(42);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constantTableType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(42, null, e);
            }
        }
        try {
            return (ConstantTable) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Matches the ConstantTable cast in constantTable41.
     */
    private static MethodType constantTableType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(ConstantTable.class, params);
    }

    /**
     * Call site 43 writes the sixth and last section entry, right before the trailing length and
     * start.
     */
    private static void write42(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(43);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(43, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(43, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 44 returns the ordered section passed to write42.
     */
    private static OrderedItemSection orderedSection43(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(44);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(44, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", orderedSectionType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(44, null, e);
            }
        }
        try {
            return (OrderedItemSection) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Matches the OrderedItemSection cast in orderedSection43.
     */
    private static MethodType orderedSectionType() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(OrderedItemSection.class, params);
    }

    /**
     * Call site 45 turns the span-length note into a String.
     */
    private static String text44(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(45);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(45, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(45, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 46 appends the hex span length.
     */
    private static StringBuilder append45(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(46);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(46, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(46, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 47 appends the span-length label to a new builder.
     */
    private static StringBuilder append46(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(47);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(47, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(47, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 48 formats fileLength in hex.
     */
    private static String hex47(int hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(48);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(48, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(48, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 49 turns the span-start note into a String.
     */
    private static String text48(Object hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(49);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(49, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(49, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 50 appends the hex span start.
     */
    private static StringBuilder append49(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(50);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(50, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(50, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 51 appends the span-start label to a new builder.
     */
    private static StringBuilder append50(Object hf, Object hf2) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(51);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(51, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(51, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(hf, hf2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call site 52, the highest index, formats fileStart in hex.
     */
    private static String hex51(int hf) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(52);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(52, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(52, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(hf);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * An immutable link result, holding either a linked object or the LinkageError from linking
     * it. The static helpers share one cached result per index.
     */
    private static final class CallSiteLinkage {
        /**
         * 53 slots, one for each index from 0 to 52 used by the helpers above. A new helper needs
         * its own index below the array length.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(53);
        /**
         * The helpers store either a value with a null error or a null value with an error.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps whichever entry is stored first. Racing threads may each link, but
         * all of them then read and use the same stored entry.
         */
        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }

        /**
         * A cached failure is thrown again on every call, so a site that fails once never succeeds
         * later in the same class lifetime.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap handle with the spread arguments and checks the result before
         * caching it. args[2] must be the MethodType the caller will use with invokeExact.
         */
        static Object site(MethodHandle h, Object... args) {
            try {
                Object out = h.invokeWithArguments(args);
                // A non-CallSite result throws ClassCastException, which the catch below wraps in
                // BootstrapMethodError.
                if (!(out instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // An exact type match here means the later invokeExact cannot fail on type, only
                // on the behaviour of its target.
                if (!((CallSite) out).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return out;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Calls a handle whose first parameter must be a Lookup and which takes at least two
         * parameters. The result is passed through an identity handle for the class in args[2],
         * which casts it to that type.
         */
        static Object constant(MethodHandle h, Object... args) {
            try {
                if (h.type().parameterCount() < 2 || h.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // identity of the given class turns a wrong result type into an exception at this
                // point, which is then wrapped in BootstrapMethodError.
                MethodHandle identity = MethodHandles.identity((Class<?>) args[2]);
                return identity.invoke(h.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective exception to the matching LinkageError: illegal access to
         * IllegalAccessError, a missing method to NoSuchMethodError, a missing field to
         * NoSuchFieldError, and anything else to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned as it is, so the original error is not wrapped a
            // second time.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // The later instanceof checks overwrite this default, so the last matching check
            // decides the error type.
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The cause is set to the exception's own cause if it has one, otherwise to the
            // exception itself, so the trace keeps the lookup failure.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Throws any Throwable without declaring it. T is inferred as an unchecked type at the
         * call site, and the cast is erased at run time. The RuntimeException return type lets
         * callers write throw pass(t), but the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
