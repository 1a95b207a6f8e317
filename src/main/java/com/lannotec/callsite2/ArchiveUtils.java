/*
 * Provides static helpers over files, archives and byte tables. They produce a hex dump of a file,
 * hex text of a byte array, the bytes of one entry of a zip archive, and a combined id for a
 * matching record and slot from that entry's parsed groups. They also build zero-filled buffers
 * with patched bytes at positions 8–11 and 14–15 and find the first chunk that matches one, map a
 * string to a Binding or Frame through ordered tests, match patterns over string arrays, and scan
 * a ResourceTable for an attribute. Many inner calls go through private wrappers, each owning one
 * slot of CallSiteLinkage.cells: on first use a wrapper links a CallSite by calling a cached
 * bootstrap handle, whose signature IS matches, and then invokes the site's target with exact
 * types. A failed link is cached in its slot and thrown again on every later call, and anything a
 * target throws propagates unchanged.
 */
package com.lannotec.callsite2;

import com.lannotec.bytecode.ResourceTable;
import com.lannotec.linkage.ArchiveGroup;
import com.lannotec.linkage.ArchiveRecord;
import com.lannotec.linkage.BinaryTableReader;
import com.lannotec.linkage.Binding;
import com.lannotec.linkage.Chunk;
import com.lannotec.linkage.Frame;
import com.lannotec.linkage.Slot;
import com.lannotec.resources.values.Attribute;
import com.galletec.nxt.utils.IOUtils;

import gnu.trove.map.TMap;
import gnu.trove.map.hash.THashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Formatter;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ArchiveUtils {

    /**
     * Builds the whole dump in memory and prints it once at the end. Rows of 16 values are
     * formatted as a hex column followed by a text column, and the loop ends when readByte returns
     * -1 for the stream.
     */
    public static void dumpHex(PrintStream out, File data) throws FileNotFoundException {
        FileInputStream input = new FileInputStream(data);
        // Position of the current value within its 16-value row, running 0 to 15; it also tells
        // the tail code how many values the unfinished row holds.
        int pos = 0;
        int count = 0;
        StringBuilder hexbuff = new StringBuilder();
        StringBuilder txtbuff = new StringBuilder();
        // Collects every finished row; hexbuff and txtbuff hold only the row in progress.
        StringBuilder scutter = new StringBuilder();
        int read;
        // Each call's result is both the end test and the value formatted below, so it is
        // evaluated exactly once per value.
        while ((read = readByte(input)) != -1) {
            // The value is boxed and passed as the only element of the argument array for the
            // decoded template.
            appendObject(hexbuff, formatString(ConstantStrings.decode(""), new Object[]{boxInt(read)}));
            // A value judged printable goes into the text column as a char; otherwise a decoded
            // replacement string is appended in its place.
            if (!isNonPrintable(read))
                appendChar(txtbuff, (char) read);
            else
                appendHexText(txtbuff, ConstantStrings.decode(""));

            // The 16th value of a row closes it: the hex column, a decoded separator, the text
            // column and a decoded line end are chained onto scutter, each call taking the builder
            // the previous one returned.
            if (pos == 15) {
                appendRow(appendGap(appendCell(appendColumn(scutter, hexbuff), ConstantStrings.decode("")),
                        txtbuff), ConstantStrings.decode(""));
                // Both row builders are reset with 0 before the next row; without this every row
                // would repeat the text of all earlier rows.
                truncateBuilder(hexbuff, 0);
                clearBuilder(txtbuff, 0);
                pos = 0;
            } else
                pos++;
        }
        // Pads a partial last row so its text column lines up with full rows. With 20 values, one
        // full row is flushed, pos ends at 4, and 12 padding strings are appended before the row
        // is written. With exactly 32 values pos is 0, so no extra row appears.
        if (pos != 0) {
            while(pos < 16) {
                appendPadding(hexbuff, ConstantStrings.decode(""));
                pos++;
            }
            appendAscii(appendHexRow(appendHexPrefix(appendHexCell(scutter, hexbuff), ConstantStrings.decode("")),
                    txtbuff), ConstantStrings.decode(""));
        }
        // Output reaches the stream only here, so nothing is printed if reading fails partway; the
        // input stream is closed after printing.
        printTo(out, scutter);
        closeStream(input);
    }
    /**
     * Appends every byte to one Formatter with the same decoded template, each boxed as the only
     * argument, then returns the accumulated text. An empty array makes no format calls.
     */
    public static String toHex(byte[] b) {
        Formatter formatter = new Formatter();
        for (byte b1 : b) {
            formatInto(formatter, ConstantStrings.decode(""), new Object[]{boxByte(b1)});
        }
        return formatterToString(formatter);
    }
    /**
     * Overwrites bytes 8–11 of the array that copyOf returns for buff at its full length. That
     * array must have at least 12 bytes, and the converted pkgTypeId, and unk when given, must
     * each yield at least 2 bytes, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static byte[] patchHeaderFields(byte[] buff, String pkgTypeId, String unk) {
        byte[] patchedHeader = copyOf(buff, buff.length);
        byte[] pkgTypeIdBytes, unkBytes;
        pkgTypeIdBytes = toBytes(pkgTypeId);
        if (unk != null) {
            unkBytes = toBytesAlt(unk);
        } else {
            // With no unk, bytes 10 and 11 become zero.
            unkBytes = new byte[] { 0x00, 0x00 };
        }
        // Only the first two bytes of each conversion are used; any further bytes are ignored.
        patchedHeader[8] = pkgTypeIdBytes[0];
        patchedHeader[9] = pkgTypeIdBytes[1];
        patchedHeader[10] = unkBytes[0];
        patchedHeader[11] = unkBytes[1];
        return patchedHeader;
    }

    /**
     * Sets bytes 14 and 15 of the array returned for buf from trailer[0] and trailer[1], so that
     * array needs at least 16 bytes and trailer at least 2.
     */
    public static byte[] patchTrailer(byte[] buf, byte[] trailer) {
        byte[] buff = copyOfWithTrailer(buf, buf.length);
        buff[14] = trailer[0];
        buff[15] = trailer[1];
        return buff;
    }

    /**
     * Opens the archive, looks up an entry by a decoded name, and reads its stream fully through
     * IOUtils.readIs. The entry stream is closed before the archive.
     */
    public static byte[] readEntryBytes(File arch) {
        try {
            ZipFile archive = new ZipFile(arch);
            ZipEntry entry = getZipEntry(archive, Messages.decode(""));
            // An absent entry becomes an IOException, which the catch below rethrows unchanged.
            if (entry == null) throw new IOException(Messages.decode(""));
            InputStream entryIs = openEntryStream(archive, entry);
            byte[] buff = IOUtils.readIs(entryIs);
            closeInput(entryIs);
            closeZip(archive);
            return buff;
        } catch (Throwable t) {
            // rethrow returns nothing: it throws t as it is, checked or not. The throw keyword
            // only satisfies the compiler that the method does not fall through.
            throw rethrow(t);
        }
    }

    /**
     * Parses the archive entry into groups and looks for a record whose name matches cls and which
     * holds a slot named key. It returns the formatted combined id of the first such record in
     * iteration order, or null.
     */
    public static String lookupValue(File data, String cls, String key) {
        byte[] plainData = readEntryBytes(data);
        BinaryTableReader tableReader = new BinaryTableReader(plainData);
        List res = parseList(tableReader);
        for (int i = 0; i < res.size(); i++) {
            ArchiveGroup group = (ArchiveGroup) res.get(i);
            // Records are keyed by Integer; the order in which they are visited is the order of
            // the set returned here.
            Set typeSpecsSet = keySetOf(group.records);
            for (Integer ident : (Iterable<Integer>)typeSpecsSet) {
                ArchiveRecord spec = (ArchiveRecord) getNode(group.records, ident);
                // Records whose name does not match cls are skipped, so several groups may be
                // searched before a hit.
                if (!matchesName(spec.name, cls)) {
                    continue;
                }
                // The group id fills the top byte and the record id the next byte. For group 0x7f
                // and record 0x02 the base is 0x7f020000, and a slot id of 0x0005 then yields
                // 0x7f020005. The ids are ORed, so a slot id above 0xFFFF overlaps the record
                // bits.
                int base = (group.id << 24) | (spec.id << 16);
                // Indexes the record's slots by name; when two slots share a name, the later one
                // in the array replaces the earlier.
                TMap attrs = (TMap) new THashMap();
                for (int j = 0; j < spec.slots.length; j++) {
                    Slot attr = spec.slots[j];
                    attrs.put(attr.name, attr);
                }
                // The first record that has the key ends the whole search; other groups are not
                // examined.
                if (attrs.containsKey(key)) {
                    return formatTemplate(ConstantStrings.decode(""),
                            new Object[]{boxHex(base | ((Slot) attrs.get(key)).id)});
                }
            }
        }
        // Reached when no matching record holds key, including when the entry parses to no groups.
        return null;
    }

    /**
     * Creates a len-byte buffer, fills it with zeros, and stores len in byte 0 as a length marker.
     * len must be non-negative or a NegativeArraySizeException is thrown.
     */
    public static byte[] createBuffer(int len) {
        byte[] buff = new byte[len];
        fillBytes(buff, (byte) 0);
        // The cast keeps only the low 8 bits: for len 16 byte 0 is 16, but for len 200 it is -56.
        buff[0] = (byte) len;
        return buff;
    }

    /**
     * Builds a template of the length stored in the first chunk's data[0] and returns the index of
     * the first chunk that matches it. Any exception, including an empty list or a negative length
     * byte, yields -1, the same result as no match.
     */
    public static int findMatchingIndex(List<Chunk> builderSegments) {
        try {
            // Chunk data holds bytes, so a first byte of 0x80 or above is negative and fails here.
            byte[] templateBuff = createBuffer(builderSegments.get(0).data[0]);
            for (int i = 0; i < builderSegments.size(); i++) {
                if (equalsBytes(templateBuff, ((Chunk) builderSegments.get(i)).data))
                    return i;
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }

    public static int findIndexWithPatch(List<Chunk> builderSegments, String pkgTypeId, String unk) {
        // Like findMatchingIndex, but bytes 8–11 of the template are patched first. There is no
        // catch: an empty list throws IndexOutOfBoundsException, and a first-byte length under 12
        // fails in patchHeaderFields.
        byte[] buff = patchHeaderFields(createBuffer(builderSegments.get(0).data[0]), pkgTypeId, unk);
        for (int i = 0; i < builderSegments.size(); i++) {
            if (containsBytes(buff, ((Chunk) builderSegments.get(i)).data))
                return i;
        }
        return -1;
    }

    /**
     * Compares only the slices bounded by 8 and 12, the bytes patchHeaderFields writes, so each
     * chunk is matched on those header bytes alone, whatever the rest of its data holds.
     */
    public static int findIndexByHeader(List<Chunk> builderSegments, String pkgTypeId, String unk) {
        byte[] buff = patchHeaderFields(createBuffer(builderSegments.get(0).data[0]), pkgTypeId, unk);
        for (int i = 0; i < builderSegments.size(); i++) {
            Chunk segment = builderSegments.get(i);
            // The template slice is recomputed for each chunk even though it never changes inside
            // the loop.
            if (equalsSlice(sliceBytes(buff, 8, 12), sliceBytesAlt(segment.data, 8, 12)))
                return i;
        }
        return -1;
    }

    /**
     * Builds the template with bytes 14–15 taken from trailer, so the first chunk's length byte
     * must be at least 16. Returns the first index accepted by matchPayload, or -1.
     */
    public static int findIndexByPayload(List<Chunk> builderSegments, byte[] trailer) {
        byte[] buff = patchTrailer(createBuffer(builderSegments.get(0).data[0]), trailer);
        for (int i = 0; i < builderSegments.size(); i++) {
            if (matchPayload(buff, ((Chunk)builderSegments.get(i)).data))
                return i;
        }
        return -1;
    }

    /**
     * Applies both patches before comparing. The two patches write different positions (8–11 and
     * 14–15), so their order does not change the template. Needs a length byte of at least 16.
     */
    public static int findIndexPatched(List<Chunk> builderSegments, String pkgTypeId, String unk, byte[] trailer) {
        byte[] buff = createBuffer(builderSegments.get(0).data[0]);
        buff = patchHeaderFields(buff, pkgTypeId, unk);
        buff = patchTrailer(buff, trailer);
        for (int i = 0; i < builderSegments.size(); i++) {
            if (matchPatched(buff, ((Chunk)builderSegments.get(i)).data))
                return i;
        }
        return -1;
    }

    /**
     * Tests cls against nine decoded constants in a fixed order; the first predicate that returns
     * true picks the Binding, and Binding.DEFAULT is returned if none does. If a string satisfied
     * two predicates, reordering the chain would change the result.
     */
    public static Binding toKind(String cls) {
        Binding kind = Binding.DEFAULT;
        if (matchesKindA(cls, ConstantStrings.decode(""))) {
            kind = Binding.NINTH;
        } else if (matchesKindB(cls, ConstantStrings.decode(""))) {
            kind = Binding.FOURTH;
        } else if (matchesKindC(cls, ConstantStrings.decode(""))) {
            kind = Binding.FIFTH;
        } else if (matchesKindD(cls, ConstantStrings.decode(""))) {
            kind = Binding.SIXTH;
        } else if (matchesKindE(cls, ConstantStrings.decode(""))) {
            kind = Binding.SEVENTH;
        } else if (matchesKindF(cls, ConstantStrings.decode(""))) {
            kind = Binding.THIRD;
        } else if (matchesKindG(cls, ConstantStrings.decode(""))) {
            kind = Binding.EIGHTH;
        } else if (matchesKindH(cls, ConstantStrings.decode(""))) {
            kind = Binding.SECOND;
        } else if (matchesKindI(cls, ConstantStrings.decode(""))) {
            kind = Binding.FIRST;
        }
        return kind;
    }

    /**
     * Same ordered first-match scheme as toKind, returning a Frame, with Frame.DEFAULT when no
     * predicate returns true.
     */
    public static Frame toCategory(String cls) {
        Frame category = Frame.DEFAULT;
        if (matchesTypeA(cls, ConstantStrings.decode(""))) {
            category = Frame.FIRST;
        } else if (matchesTypeB(cls, ConstantStrings.decode(""))) {
            category = Frame.SECOND;
        } else if (matchesTypeC(cls, ConstantStrings.decode(""))) {
            category = Frame.THIRD;
        } else if (matchesTypeD(cls, ConstantStrings.decode(""))) {
            category = Frame.FOURTH;
        } else if (matchesTypeE(cls, ConstantStrings.decode(""))) {
            category = Frame.FIFTH;
        } else if (matchesTypeF(cls, ConstantStrings.decode(""))) {
            category = Frame.SIXTH;
        } else if (matchesTypeG(cls, ConstantStrings.decode(""))) {
            category = Frame.SEVENTH;
        } else if (matchesTypeH(cls, ConstantStrings.decode(""))) {
            category = Frame.NINTH;
        } else if (matchesTypeI(cls, ConstantStrings.decode(""))) {
            category = Frame.TENTH;
        }
        return category;
    }

    /**
     * Scans all parts with two patterns compiled on every call. res[0] receives a whole part and
     * res[1] the first capture group of a part. Either slot stays null if nothing matches, and one
     * part may fill both.
     */
    public static String[] extractPair(String[] attr) {
        String[] res = new String[2];
        Pattern refPattern = compilePattern(Escape.pattern(""));
        Pattern refPattern2 = compileSecondPattern(Escape.pattern(""));
        for (int i = 0; i < attr.length; i++) {
            String part = attr[i];
            Matcher matcher = matcherOf(refPattern, part);
            Matcher maybeMatcher = matcherOfSecond(refPattern2, part);
            // Later matching parts overwrite earlier ones, so the last match wins, not the first.
            if (matchFound(matcher))
                res[0] = part;
            if (secondMatchFound(maybeMatcher))
                res[1] = group(maybeMatcher, 1);
        }
        return res;
    }

    /**
     * Splits type with a single call, using a decoded constant as the delimiter.
     */
    public static String[] splitOnDelimiter(String type) {
        return splitBy(type, Messages.decode(""));
    }

    /**
     * Walks the table tag by tag and returns the string value of the first attribute whose name
     * matches a decoded pattern. The loop ends only on such a match or on tag 7, so the reader
     * must eventually yield 7.
     */
    public static String findAttributeValue(byte[] etClz) {
        ResourceTable etClzReader = new ResourceTable(etClz);
        while(true) {
            switch(nextTag(etClzReader)) {
                // Tag 2 triggers a scan of the current entries; entryCount is called again on
                // every iteration.
                case 2:
                    for (int i = 0; i < entryCount(etClzReader); i++) {
                        String attrName = nameAt(etClzReader, i);
                        if (attributeNameMatches(attrName, Escape.pattern(""))) {
                            return valueToString(attributeAt(etClzReader, i));
                        }
                    }
                    // No matching name in this entry: reading continues with the next tag.
                    break;
                // Tag 7 ends the walk with no value found.
                case 7:
                    return null;
                // All other tags are skipped without inspecting the table.
                default:
            }
        }
    }

    // Decodes the encrypted call-site descriptor and resolves the target method for it.
    private static Object IS(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        int index = 0;
        Object result = null;
        // state starts at 0 so the loop body runs, and it is set to 2 before any work. The loop
        // therefore runs exactly once: success returns and failure exits.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                // The key's first 8 chars are packed into four 32-bit words; a key shorter than 8
                // chars throws here and ends in BootstrapMethodError.
                int[] keyWords = new int[4];
                char[] keyChars = key.toCharArray();
                // The odd-indexed char forms the high half. For key chars 0x0061 and 0x0062 at
                // indexes 0 and 1 the word is 0x00620061.
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                // The encoded text is turned into a char array and XORed in place; the result is
                // read below as the descriptor.
                char[] chars = encoded.toCharArray();
                int length = chars.length;

                for (int position = 0; length > position; ++position) {
                    // Every 8 chars the four mix words are advanced by 48 more rounds. Their state
                    // carries over from block to block and starts at 0 on each call.
                    if (position % 8 == 0) {
                        for (int round = 0; round <= 47; ++round) {
                            // Each round folds the other word's shifted copies and a key word plus
                            // the round number into the sum; int arithmetic wraps modulo 2^32, so
                            // large values never raise an error.
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (keyWords[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (keyWords[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (keyWords[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (keyWords[round % 4] + round);
                        }
                    }

                    // Each position in a block of 8 takes a fixed mix word, A, B, C, D and then A,
                    // B, C, D again, so every word masks two chars per block.
                    switch (position % 8) {
                        case 0:
                            // The cast to char keeps 16 bits. For mixA 0x12345678, mixA >> 16 is
                            // 0x1234, which is XORed with the char.
                            chars[position] = (char) (mixA >> 16 ^ chars[position]);
                            break;
                        case 1:
                            // Here only the low 16 bits of mixB survive the cast. The mask depends
                            // only on the key, so running the same routine over a decoded array
                            // restores the input.
                            chars[position] = (char) (mixB ^ chars[position]);
                            break;
                        case 2:
                            chars[position] = (char) (mixC >> 16 ^ chars[position]);
                            break;
                        case 3:
                            chars[position] = (char) (mixD ^ chars[position]);
                            break;
                        case 4:
                            chars[position] = (char) (mixA >> 16 ^ chars[position]);
                            break;
                        case 5:
                            chars[position] = (char) (mixB ^ chars[position]);
                            break;
                        case 6:
                            chars[position] = (char) (mixC >> 16 ^ chars[position]);
                            break;
                        case 7:
                            chars[position] = (char) (mixD ^ chars[position]);
                    }
                }

                // The decoded layout is: char 0 selects the lookup kind and char 1 is the owner
                // name length n. The owner name follows at index 2, char n+2 is the method name
                // length m, the name starts at n+3, and the descriptor runs from n+m+3 to the end.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // 184 selects findStatic; every other value selects findVirtual.
                switch (chars[0]) {
                    case 184:
                          // Example: with n = 5 and m = 3 the owner is chars 2–6, the length m
                          // sits at index 7, the name is chars 8–10, and the descriptor starts at
                          // index 11. The descriptor is resolved with this class's loader.
                          found = lookup.findStatic(
                                    owner,
                                    new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                    MethodType.fromMethodDescriptorString(
                                                 new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                            ArchiveUtils.class.getClassLoader()));
                        break;
                    default:
                          found = lookup.findVirtual(
                                    owner,
                                    new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                    MethodType.fromMethodDescriptorString(
                                                 new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                            ArchiveUtils.class.getClassLoader()));
                }

                // Adapts the found handle to the call site's type; site later requires the target
                // type to equal that type exactly.
                handle = found.asType(type);
            } catch (Exception caught) {
                // Any Exception, such as a missing class or method or a type mismatch, is recorded
                // and the loop exits because state is 2.
                failure = caught;
                continue;
            }
            // A constant call site keeps this target for good; no later relinking happens through
            // it.
            return new ConstantCallSite(handle);
        }
        Exception last = failure;
        // Every failure surfaces as a BootstrapMethodError with no cause attached, which the
        // wrapper caches in its slot.
        throw new BootstrapMethodError();
    }


    /**
     * The unchecked cast to T is erased at run time, so t is thrown as it is. Callers can let
     * checked exceptions through without declaring them.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Wrapper pattern used by every private call below. Read slot 0; if it is empty, link a site
     * of type (Object)int through the bootstrap handle and store it, or store the LinkageError.
     * Then invoke the target. dumpHex stops when this returns -1.
     */
    private static int readByte(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // The handle comes from slot 1 first. If that slot holds an error, get throws it
                // here and the catch stores it in slot 0 too.
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError error) {
                // Storing the error makes every later call fail the same way without retrying the
                // link.
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }

        try {
            // invokeExact needs the static argument and return types to equal the site's type, so
            // a changed parameter type here without changing objectToInt fails with
            // WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            // Whatever the target or linking throws is rethrown without wrapping.
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Resolves and caches in slot 1 a static method of this class with bootstrapSignature; IS has
     * that signature. Every wrapper calls this before linking its own site.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(ArchiveUtils.class, "", bootstrapSignature()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into the matching LinkageError subclass so they
                // can be cached like other link errors.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }

        // Throws the cached error on each call if resolution failed.
        return (MethodHandle) linked.get();
    }

    /**
     * (Lookup, String, MethodType, String) returning Object: the arguments each wrapper passes to
     * site, in that order.
     */
    private static MethodType bootstrapSignature() {
        Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The type of slots 0, 72 and 73; it must match the int cast and Object argument in those
     * wrappers.
     */
    private static MethodType objectToInt() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 2, (Object,Object)StringBuilder. dumpHex passes the hex-column builder and one
     * formatted value and ignores the returned builder.
     */
    private static StringBuilder appendObject(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared type for slots 2, 7–11 and 14–18. Each of those slots still links its own encoded
     * target.
     */
    private static MethodType objectPairToBuilder() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 3, (Object,Object[])String. dumpHex passes the decoded template and a one-element array
     * holding the boxed value.
     */
    private static String formatString(Object target, Object[] argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAndArrayToString(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by slots 3 and 36, both called with a template and an argument array.
     */
    private static MethodType objectAndArrayToString() {
        Class[] parameters = new Class[]{Object.class, Object[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 4, (int)Integer. Its result becomes the only element of formatString's argument array.
     */
    private static Integer boxInt(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToInteger(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }

        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Used by slots 4 and 37; the parameter is primitive int, so callers must pass an int, not an
     * Integer.
     */
    private static MethodType intToInteger() {
        Class[] parameters = new Class[]{Integer.TYPE};
        return MethodType.methodType(Integer.class, parameters);
    }

    /**
     * Slot 5, (int)boolean. In dumpHex, true selects the replacement text and false appends the
     * value as a char.
     */
    private static boolean isNonPrintable(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Primitive int in and primitive boolean out, matching the wrapper's (boolean) cast exactly.
     */
    private static MethodType intToBoolean() {
        Class[] parameters = new Class[]{Integer.TYPE};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Slot 6, (Object,char)StringBuilder. dumpHex passes the read value cast to char, which keeps
     * its low 16 bits.
     */
    private static StringBuilder appendChar(Object target, char argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBuilder(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Character.TYPE here must match the char parameter; passing an int would not match under
     * invokeExact.
     */
    private static MethodType objectCharToBuilder() {
        Class[] parameters = new Class[]{Object.class, Character.TYPE};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 7. It has the same type as slot 2 but its own cell, and dumpHex uses it for the text
     * column's replacement string.
     */
    private static StringBuilder appendHexText(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 8, the last call of the full-row chain. It receives the builder returned by appendGap
     * and a decoded constant.
     */
    private static StringBuilder appendRow(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 9, the third call of the full-row chain. It receives the builder returned by appendCell
     * together with txtbuff.
     */
    private static StringBuilder appendGap(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 10, the second call of the full-row chain. It receives appendColumn's result and a
     * decoded constant; a null result would be passed on to the next call.
     */
    private static StringBuilder appendCell(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 11, the first call of the full-row chain, given scutter and hexbuff. Each later call
     * depends on the builder this returns.
     */
    private static StringBuilder appendColumn(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 12, (Object,int)void. dumpHex calls it with hexbuff and 0 after each full row.
     */
    private static void truncateBuilder(Object target, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoid(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by slots 12 and 13, the two row resets in dumpHex.
     */
    private static MethodType objectIntToVoid() {
        Class[] parameters = new Class[]{Object.class, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Slot 13, the same type as slot 12 but a separate cell. It is applied to txtbuff with 0 after
     * each full row.
     */
    private static void clearBuilder(Object target, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoid(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 14. dumpHex calls it once for each position missing from the last row; for a row of 4
     * values that is 12 calls.
     */
    private static StringBuilder appendPadding(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 15, the last call of the partial-row chain. It receives appendHexRow's result and a
     * decoded constant.
     */
    private static StringBuilder appendAscii(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 16, the partial-row counterpart of slot 9, given txtbuff.
     */
    private static StringBuilder appendHexRow(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 17, the partial-row counterpart of slot 10, given a decoded constant.
     */
    private static StringBuilder appendHexPrefix(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 18, the first call of the partial-row chain. Because slots 15–18 differ from 8–11, the
     * last row and the full rows may link to different targets.
     */
    private static StringBuilder appendHexCell(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 19, (Object,Object)void. dumpHex passes the output stream and scutter once after all
     * rows are built.
     */
    private static void printTo(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoid(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Two Object parameters and a void return; used only by slot 19.
     */
    private static MethodType objectPairToVoid() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Slot 20, (Object)void. dumpHex calls it with the input stream after printing.
     */
    private static void closeStream(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoid(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by slots 20, 30 and 31, each given a single resource.
     */
    private static MethodType objectToVoid() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Slot 21, (Object,Object,Object[])Formatter. toHex passes its one Formatter, the template and
     * a one-element array, and ignores the return value.
     */
    private static Formatter formatInto(Object target, Object first, Object[] second) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairAndArrayToFormatter(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        }

        try {
            return (Formatter) ((CallSite) linked.get()).getTarget().invokeExact(target, first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Three parameters in the order target, template, arguments, matching formatInto.
     */
    private static MethodType objectPairAndArrayToFormatter() {
        Class[] parameters = new Class[]{Object.class, Object.class, Object[].class};
        return MethodType.methodType(Formatter.class, parameters);
    }

    /**
     * Slot 22, (byte)Byte. It boxes each element for formatInto's argument array.
     */
    private static Byte boxByte(byte value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteToByte(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(22, null, error);
            }
        }

        try {
            return (Byte) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * A primitive byte parameter; a widened int would not match under invokeExact.
     */
    private static MethodType byteToByte() {
        Class[] parameters = new Class[]{Byte.TYPE};
        return MethodType.methodType(Byte.class, parameters);
    }

    /**
     * Slot 23, (Object)String. toHex's result is whatever this returns for the Formatter.
     */
    private static String formatterToString(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(23, null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by slots 23 and 76.
     */
    private static MethodType objectToString() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 24, (byte[],int)byte[]. patchHeaderFields writes into the array returned here, so the
     * length argument determines how many bytes it can patch.
     */
    private static byte[] copyOf(byte[] target, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteArrayIntToByteArray(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(24, null, error);
            }
        }

        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by slots 24 and 27.
     */
    private static MethodType byteArrayIntToByteArray() {
        Class[] parameters = new Class[]{byte[].class, Integer.TYPE};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Slot 25, (Object)byte[]. It converts pkgTypeId; only the first two bytes of the result are
     * used.
     */
    private static byte[] toBytes(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToByteArray(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(25, null, error);
            }
        }

        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by slots 25 and 26.
     */
    private static MethodType objectToByteArray() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Slot 26, the same type as slot 25 but its own cell; used only for a non-null unk.
     */
    private static byte[] toBytesAlt(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToByteArray(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(26, null, error);
            }
        }

        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 27. patchTrailer writes bytes 14 and 15 of the array returned here.
     */
    private static byte[] copyOfWithTrailer(byte[] target, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteArrayIntToByteArray(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(27, null, error);
            }
        }

        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 28, (Object,Object)ZipEntry. readEntryBytes passes the archive and a decoded name and
     * treats null as a missing entry.
     */
    private static ZipEntry getZipEntry(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToZipEntry(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(28, null, error);
            }
        }

        try {
            return (ZipEntry) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * The return type is ZipEntry, so the linked target must return exactly that type after
     * asType.
     */
    private static MethodType objectPairToZipEntry() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(ZipEntry.class, parameters);
    }

    /**
     * Slot 29. It returns the stream that IOUtils.readIs reads to the end.
     */
    private static InputStream openEntryStream(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToInputStream(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(29, null, error);
            }
        }

        try {
            return (InputStream) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Two Object parameters returning InputStream, matching the cast in openEntryStream.
     */
    private static MethodType objectPairToInputStream() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(InputStream.class, parameters);
    }

    /**
     * Slot 30, called on the entry stream after its bytes are read.
     */
    private static void closeInput(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoid(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(30, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 31, called on the archive after the entry stream.
     */
    private static void closeZip(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoid(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(31, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 32, (Object)List. lookupValue passes its BinaryTableReader and casts each element to
     * ArchiveGroup.
     */
    private static List parseList(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToList(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(32, null, error);
            }
        }

        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * The declared return type is raw List, so element types are checked only by the casts in
     * lookupValue.
     */
    private static MethodType objectToList() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(List.class, parameters);
    }

    /**
     * Slot 33, (Object)Set. It is applied to a group's records, and the elements are iterated as
     * Integer keys.
     */
    private static Set keySetOf(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToSet(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(33, null, error);
            }
        }

        try {
            return (Set) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * A raw Set return; lookupValue casts it to Iterable<Integer> without checking.
     */
    private static MethodType objectToSet() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Set.class, parameters);
    }

    /**
     * Slot 34, (Object,Object)Object. It receives the records and one key, and lookupValue casts
     * the result to ArchiveRecord.
     */
    private static Object getNode(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToObject(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(34, null, error);
            }
        }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Generic Object return; the cast happens at the caller.
     */
    private static MethodType objectPairToObject() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Slot 35, (Object,Object)boolean. It decides whether a record's name matches cls; false skips
     * the record.
     */
    private static boolean matchesName(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(35, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by slots 35, 46–63 and 74, each linked separately.
     */
    private static MethodType objectPairToBoolean() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Slot 36. It formats lookupValue's combined id with a decoded template.
     */
    private static String formatTemplate(Object target, Object[] argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAndArrayToString(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(36, null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 37, (int)Integer. It boxes the combined id for formatTemplate; its cell is separate
     * from slot 4.
     */
    private static Integer boxHex(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToInteger(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(37, null, error);
            }
        }

        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 38, (byte[],byte)void. createBuffer calls it with 0 before setting byte 0.
     */
    private static void fillBytes(byte[] target, byte argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteArrayByteToVoid(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(38, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * A primitive byte second parameter; createBuffer casts 0 to byte to match.
     */
    private static MethodType byteArrayByteToVoid() {
        Class[] parameters = new Class[]{byte[].class, Byte.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Slot 39. It compares findMatchingIndex's template with each chunk's data; true ends the
     * search.
     */
    private static boolean equalsBytes(byte[] target, byte[] argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteArrayPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(39, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by slots 39–41, 44 and 45.
     */
    private static MethodType byteArrayPairToBoolean() {
        Class[] parameters = new Class[]{byte[].class, byte[].class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Slot 40. It tests the header-patched template against each chunk in findIndexWithPatch.
     */
    private static boolean containsBytes(byte[] target, byte[] argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteArrayPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(40, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 41. It compares the two header slices in findIndexByHeader.
     */
    private static boolean equalsSlice(byte[] target, byte[] argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteArrayPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(41, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 42, (byte[],int,int)byte[]. It takes the template slice bounded by 8 and 12.
     */
    private static byte[] sliceBytes(byte[] target, int first, int second) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteArrayIntIntToByteArray(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(42, null, error);
            }
        }

        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(target, first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by slots 42 and 43.
     */
    private static MethodType byteArrayIntIntToByteArray() {
        Class[] parameters = new Class[]{byte[].class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Slot 43. It slices each chunk's data with the same bounds; how a short chunk is handled
     * depends on the linked target.
     */
    private static byte[] sliceBytesAlt(byte[] target, int first, int second) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(43, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteArrayIntIntToByteArray(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(43, null, error);
            }
        }

        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(target, first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 44. It tests the trailer-patched template against each chunk.
     */
    private static boolean matchPayload(byte[] target, byte[] argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(44, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteArrayPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(44, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 45. It tests the template carrying both patches.
     */
    private static boolean matchPatched(byte[] target, byte[] argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(45, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteArrayPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(45, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 46, the first test in toKind; a true result yields Binding.NINTH, and no later test
     * runs.
     */
    private static boolean matchesKindA(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(46, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(46, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 47, second in toKind; consulted only when slot 46 returned false.
     */
    private static boolean matchesKindB(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(47, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(47, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 48, third in toKind.
     */
    private static boolean matchesKindC(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(48, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(48, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 49, fourth in toKind.
     */
    private static boolean matchesKindD(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(49, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(49, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 50, fifth in toKind.
     */
    private static boolean matchesKindE(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(50, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(50, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 51, sixth in toKind.
     */
    private static boolean matchesKindF(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(51, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(51, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 52, seventh in toKind.
     */
    private static boolean matchesKindG(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(52, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(52, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 53, eighth in toKind.
     */
    private static boolean matchesKindH(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(53, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(53, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 54, the last test in toKind; if it returns false, Binding.DEFAULT is the result.
     */
    private static boolean matchesKindI(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(54, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(54, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 55, the first test in toCategory; a true result yields Frame.FIRST.
     */
    private static boolean matchesTypeA(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(55);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(55, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(55, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 56, second in toCategory.
     */
    private static boolean matchesTypeB(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(56);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(56, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(56, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 57, third in toCategory.
     */
    private static boolean matchesTypeC(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(57);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(57, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(57, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 58, fourth in toCategory.
     */
    private static boolean matchesTypeD(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(58);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(58, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(58, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 59, fifth in toCategory.
     */
    private static boolean matchesTypeE(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(59);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(59, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(59, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 60, sixth in toCategory.
     */
    private static boolean matchesTypeF(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(60);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(60, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(60, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 61, seventh in toCategory.
     */
    private static boolean matchesTypeG(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(61);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(61, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(61, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 62, eighth in toCategory; true yields Frame.NINTH.
     */
    private static boolean matchesTypeH(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(62);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(62, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(62, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 63, the last test in toCategory; if it returns false, Frame.DEFAULT is the result.
     */
    private static boolean matchesTypeI(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(63);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(63, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(63, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 64, (Object)Pattern. extractPair calls it on every invocation, so the pattern is
     * rebuilt each time.
     */
    private static Pattern compilePattern(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(64);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(64, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToPattern(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(64, null, error);
            }
        }

        try {
            return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by slots 64 and 65.
     */
    private static MethodType objectToPattern() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Pattern.class, parameters);
    }

    /**
     * Slot 65, which builds the second pattern of extractPair.
     */
    private static Pattern compileSecondPattern(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(65);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(65, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToPattern(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(65, null, error);
            }
        }

        try {
            return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 66, (Object,Object)Matcher. It pairs the first pattern with one part.
     */
    private static Matcher matcherOf(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(66);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(66, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToMatcher(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(66, null, error);
            }
        }

        try {
            return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by slots 66 and 67.
     */
    private static MethodType objectPairToMatcher() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Matcher.class, parameters);
    }

    /**
     * Slot 67. It pairs the second pattern with the same part.
     */
    private static Matcher matcherOfSecond(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(67);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(67, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToMatcher(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(67, null, error);
            }
        }

        try {
            return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 68, (Object)boolean. A true result stores the whole part in res[0].
     */
    private static boolean matchFound(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(68);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(68, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(68, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by slots 68 and 69.
     */
    private static MethodType objectToBoolean() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Slot 69. A true result is needed before group is read from the same matcher.
     */
    private static boolean secondMatchFound(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(69);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(69, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(69, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 70, (Object,int)String. It reads capture group 1 into res[1].
     */
    private static String group(Object target, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(70);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(70, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToString(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(70, null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by slots 70 and 75.
     */
    private static MethodType objectIntToString() {
        Class[] parameters = new Class[]{Object.class, Integer.TYPE};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 71, (Object,Object)String[]. It receives the string and a decoded delimiter.
     */
    private static String[] splitBy(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(71);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(71, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToStringArray(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(71, null, error);
            }
        }

        try {
            return (String[]) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * The String[] return must match the cast in splitBy exactly.
     */
    private static MethodType objectPairToStringArray() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(String[].class, parameters);
    }

    /**
     * Slot 72. Its int result drives findAttributeValue's tag switch.
     */
    private static int nextTag(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(72);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(72, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(72, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 73. Its result bounds the scan of the current entries, re-read on every iteration.
     */
    private static int entryCount(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(73);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(73, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(73, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 74. It matches an entry name against a decoded pattern.
     */
    private static boolean attributeNameMatches(Object target, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(74);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(74, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(74, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 75. It gives the name of entry i.
     */
    private static String nameAt(Object target, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(75);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(75, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToString(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(75, null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 76. It turns the matched attribute into the returned string.
     */
    private static String valueToString(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(76);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(76, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(76, null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Slot 77, the highest index in cells. It returns the Attribute at index i for valueToString.
     */
    private static Attribute attributeAt(Object target, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(77);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(77, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToAttribute(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(77, null, error);
            }
        }

        try {
            return (Attribute) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * An Attribute return, matching the cast in attributeAt.
     */
    private static MethodType objectIntToAttribute() {
        Class[] parameters = new Class[]{Object.class, Integer.TYPE};
        return MethodType.methodType(Attribute.class, parameters);
    }

    // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown.
    private static final class CallSiteLinkage {
        /**
         * 78 slots, indexes 0 to 77: slot 1 holds the bootstrap handle and each other slot one
         * call site. A slot stays null until its first use.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<CallSiteLinkage>(78);
        /**
         * A CallSite for wrapper slots, or the bootstrap MethodHandle for slot 1; null when error
         * is set.
         */
        final Object value;
        /**
         * When set, this error is thrown by every get on this entry.
         */
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes an entry only if the slot is still empty. When two threads link at once, the
         * first stored entry wins and both receive it.
         */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, (CallSiteLinkage)null, new CallSiteLinkage(value, error));
            // Returns the stored entry, not necessarily the one just built, so all callers share
            // one linkage.
            return (CallSiteLinkage)cells.get(cell);
        }

        /**
         * Either returns the linked value or throws the cached error; there is no retry path.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Calls bootstrap with the arguments in order lookup, name, type and descriptor, and
         * accepts only a CallSite whose target type equals the requested type.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (((CallSite)made).getTarget().type().equals(arguments[2])) {
                    return made;
                } else {
                    throw new WrongMethodTypeException();
                }
            } catch (Error error) {
                // Errors, including LinkageErrors from the bootstrap, pass through unchanged so
                // the wrappers can cache them.
                throw error;
            } catch (Throwable thrown) {
                // Any other throwable is wrapped in BootstrapMethodError, itself a LinkageError,
                // so it too ends up cached.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Calls a bootstrap whose first parameter is a Lookup and passes its result through an
         * identity handle for the Class in arguments[2]. A result of another type fails that call
         * and is rethrown as BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Bootstraps with fewer than 2 parameters or without a leading Lookup are rejected
                // outright.
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Converts a reflective exception into a LinkageError for caching. A cause that is already
         * a LinkageError is returned as it is.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            LinkageError error;
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
            } else {
                // IncompatibleClassChangeError is the default, replaced below for three specific
                // exception types.
                error = new IncompatibleClassChangeError(thrown.getMessage());
                // The three exception types are unrelated classes, so at most one of these
                // replacements applies.
                if (thrown instanceof IllegalAccessException) {
                    error = new IllegalAccessError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(thrown.getMessage());
                }

                // Keeps the underlying cause when there is one, otherwise the exception itself, so
                // the original failure is visible in the trace.
                error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
                return error;
            }
        }

        /**
         * Throws thrown as it is; the erased cast means checked exceptions escape callers that do
         * not declare them.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
