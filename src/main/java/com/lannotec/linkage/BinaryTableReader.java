/*
 * Turns a byte payload into a list of ArchiveGroup objects by walking nested chunks, each found
 * through a ChunkHeader and skipped by its size. readEntries checks the outer header and takes a
 * section count. It then makes one pass over the chunks to load type names and lists from the
 * type-1 chunk, rewinds, and hands each 0x0200 chunk to readSection. readSection reads a group's
 * name, member names and string pool, then walks its inner chunks to build records whose slots
 * readMethod and readValue fill from the same buffer. The helpers named readX, seekToX, boxX,
 * format, println and the like are static wrappers. Each owns one cell of Linkage.cells, links a
 * call site through bootstrap on first use, and reuses it afterwards. Parsing state lives in
 * instance fields, so the type pass must run before readValue, and readSection must set the pools
 * before readMethod.
 */
package com.lannotec.linkage;

import com.lannotec.arsc.chunk.ChunkHeader;
import com.lannotec.io.Keyed;
import com.lannotec.io.Part;
import com.lannotec.arsc.io.Target;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;

/**
 * One instance parses one payload, and its buffer position and parser fields change as parsing
 * goes on, so two threads sharing an instance would disturb each other's reads.
 */
public class BinaryTableReader implements Keyed {
    /**
     * This is a compile-time constant false, so debug never prints. Java still evaluates every
     * argument at each debug call, so the wrapper calls placed inside those arguments run on every
     * parse, whether or not anything is printed.
     */
    private static final boolean DEBUG = false;
    /**
     * This is the only chunk type readEntries accepts for the outer header. Any other value ends
     * the parse with a RuntimeException before anything is read.
     */
    static final int SECTION_HEADER = 0x0002;
    /**
     * Holds 1 as a short. The flag tests in readMethod use the literals 1 and 2 rather than this
     * field.
     */
    static final short DEFAULT_FLAG = 0x0001;
    /**
     * Equals 3, the kind for which readValue looks up a type name. readValue compares against the
     * literal 3, so changing this field alone does not change parsing.
     */
    public static final int MAX_KIND = 3;
    /**
     * Set once in the constructor. Each parsing step moves its position, so the order in which
     * methods run decides which bytes they see.
     */
    private ByteBuffer buffer;
    /**
     * The string pool.
     */
    private String[] stringPool;
    /**
     * The record currently being parsed.
     */
    private ArchiveGroup current;
    /**
     * The target table entries.
     */
    private List<ArchiveGroup> entries = new ArrayList<>();
    /**
     * Filled in the first pass of readEntries from the type-1 chunk. If several such chunks exist,
     * the last one wins. readValue indexes it by payload, so it must be set before any section is
     * read.
     */
    private String[] typeNames;
    /**
     * Built from the same chunk as typeNames but may be shorter. For that reason readValue only
     * indexes it after checking payload against its length, and otherwise leaves fields null.
     */
    List<Part>[] typeLists;
    /**
     * Replaced for each section by readSection. The 0x0201 and 0x0202 chunks index it with their
     * one-based id minus one.
     */
    private String[] memberNames;
    /**
     * Assigned during class initialization through two linked call sites, cell 2 for className and
     * then cell 0 for getLogger. A failure in either surfaces while the class is being
     * initialized.
     */
    private static final Logger LOG = getLogger(className(BinaryTableReader.class));

    /**
     * The varargs array and each argument are built by the caller before this body runs, so
     * guarding on DEBUG saves only the format and println calls.
     */
    private static void debug(String message, Object... data) {
        if (DEBUG) {
            println(System.err, format(message, data));
        }
    }

    /**
     * Unlike debug, this prints on every call, through the same format and println wrappers, to
     * System.err.
     */
    private static void logError(String message, Object... data) {
        println(System.err, format(message, data));
    }

    /**
     * Builds the buffer through the wrap and order call sites and asks for
     * ByteOrder.LITTLE_ENDIAN, so every multi-byte value read later follows that order.
     */
    public BinaryTableReader(byte[] payload) {
        this.buffer = order(wrap(payload), ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Makes two passes over the chunks that follow the outer header. The first pass runs to the
     * buffer's end and picks up only type-1 chunks. The second pass starts again at the same place
     * and runs until the section count reaches zero. The returned list is the entries field
     * itself, and it is never cleared, so calling this twice appends a second copy of every group.
     */
    public List<ArchiveGroup> readEntries() {
        // Rewinds to offset 0, so the outer header is read from the start even if an earlier call
        // left the position elsewhere.
        seekTo(this.buffer, 0);
        ChunkHeader header = new ChunkHeader(this.buffer);
        // Checks the outer type against SECTION_HEADER (2). Any other type ends the parse before
        // any section is read.
        if (header.type != SECTION_HEADER) {
            throw new RuntimeException();
        }
        // This value counts the 0x0200 chunks, and the second loop decrements it once per section.
        int entriesLeft = readInt(this.buffer);
        // Both passes start here, just past the outer header. For example, start 0 with headerSize
        // 12 gives position 12.
        int position = header.start + header.headerSize;
        seekTo2(this.buffer, position);
        // The first pass relies on every header.size being positive. Each step jumps to start plus
        // size, and a size of zero would read the same header forever.
        while (hasRemaining(this.buffer)) {
            header = new ChunkHeader(this.buffer);
            switch (header.type) {
                // The leading zeros make this an octal literal. 0001 equals 1, but a label such as
                // 0010 would mean 8, not 10.
                case 0001: // string pool chunk
                    // Moves back to the chunk's own start so that readTarget reads the chunk from
                    // its beginning, including the header just consumed.
                    seekTo3(this.buffer, header.start);
                    Target elements = readTarget(this.buffer);
                    // typeNames and typeLists come from one Target, so their indexes line up,
                    // although typeLists may hold fewer entries.
                    this.typeNames = (String[]) targetNames(elements);
                    this.typeLists = targetLists(elements);
                    break;
            }
            // Skips to the next chunk by its declared size, whatever readTarget consumed.
            seekTo4(this.buffer, header.start + header.size);
        }
        // Rewinds to the first inner chunk for the second pass, which now has typeNames and
        // typeLists ready for readValue.
        seekTo5(this.buffer, position);
        // Stops as soon as the count of 0x0200 chunks reaches zero. Chunks after the last counted
        // section are never visited.
        while (entriesLeft > 0) {
            header = new ChunkHeader(this.buffer);
            switch (header.type) {
                case 0001: // string pool chunk
                    break;
                // Only this type lowers the count. Type-1 chunks are skipped here because the
                // first pass already read them.
                case 0x0200:
                    readSection(this.buffer, header);
                    entriesLeft--;
                    break;
                default:
                    // Reports the unexpected type together with 512 and 1, the two types this loop
                    // expects, then falls through to the skip below. An unknown chunk therefore
                    // does not stop the parse.
                    logError(EntryText.decode(""), box(header.type), box2(512), box3(1));
            }
            // Uses the header read in this loop iteration, so any position readSection left
            // behind, including an early return, is corrected here.
            seekTo7(this.buffer, header.start + header.size);
        }
        // Returns the live list, so changes the caller makes show up in this reader's entries
        // field.
        return this.entries;
    }

    /**
     * Reads one slot's entry at the current position and stores a Value for the slot in
     * chunk.index. It uses stringPool, so readSection must have set the pool for the current
     * section first. Bit 2 of the flags marks the value public. Bit 1 chooses an indexed form
     * holding a list of key and value pairs instead of a single value.
     */
    private void readMethod(Chunk chunk, Slot slot) {
        // The int read here only feeds the debug message, but because debug's arguments are always
        // evaluated, it is consumed whether or not DEBUG is set.
        debug(EntryText.decode(""), box4(readInt2(this.buffer)));
        short invocationType = readShort(this.buffer);
        debug(EntryText.decode(""), box5(invocationType));
        short invocationFlags = readShort2(this.buffer);
        int calledMethodID = readInt3(this.buffer);
        // calledMethodID must fall in 0 to stringPool.length minus 1. checkedIndex throws a
        // RuntimeException otherwise, so the slot gets no name and no Value.
        setName(slot, this.stringPool[checkedIndex(calledMethodID, this.stringPool.length)]);
        Value value = new Value();
        // A flags value of 3 sets both bits, giving a public entry in the indexed form. A value of
        // 0 gives a non-public single value.
        value.isPublic = 0 != (invocationFlags & 2);
        // When bit 1 is set, the entry is laid out as an index, a pair count, then that many pairs
        // of an int key and a value.
        if (0 != (invocationFlags & 1)) {
            int index = readInt4(this.buffer);
            int length = readInt5(this.buffer);
            // The index read above goes into the IndexedEntries. Pairs are appended in file order,
            // so a repeated key yields two list entries.
            IndexedEntries indexedEntries = new IndexedEntries(index);
            // The pair count is not checked against the buffer. A count of zero gives an empty
            // list, and a negative count skips the loop.
            for (int n = 0; n < length; n++) {
                AbstractMap.SimpleEntry<Integer, HtmlNode> entry =
                        new AbstractMap.SimpleEntry<>(box6(readInt6(this.buffer)), readValue());
                indexedEntries.entries.add(entry);
            }
            value.content = indexedEntries;
        } else {
            // Without bit 1, exactly one value follows the id, and readValue leaves the position
            // just after it.
            value.content = readValue();
        }
        // Keyed by the slot object. A second readMethod for the same slot replaces or adds
        // according to however chunk.index treats equal keys.
        chunk.index.put(slot, value);
    }

    /**
     * Reads one 0x0200 chunk. It creates and registers a new ArchiveGroup, replaces memberNames
     * and stringPool with this section's tables, then walks inner chunks up to the section's end.
     * Types 0 and 1 are skipped. 0x0201 builds a record with method entries, 0x0202 sets slot
     * types, and 0x0203 adds named keys to the group's table. Any other type ends the walk at
     * once.
     */
    private void readSection(final ByteBuffer buffer, ChunkHeader header) {
        // Java's remainder keeps the sign of the dividend. 510 gives 0 and 256 gives 1, but -1
        // stays -1, so id falls between -254 and 254.
        int id = readInt7(buffer) % 255;
        String name = readString(buffer);
        // The group is registered before its chunks are read, so it stays in entries even if a
        // later chunk throws partway through.
        this.current = new ArchiveGroup(id, name);
        this.entries.add(this.current);
        // These four ints are read to move past their fields in the section header and are not
        // kept.
        int numberOfRelocations = readInt8(buffer);
        int appId = readInt9(buffer);
        int entityId = readInt10(buffer);
        int moduleId = readInt11(buffer);
        // Member names come first and the string pool second, matching the order of the two Target
        // reads.
        Target memberNamesslot = readTarget2(buffer);
        this.memberNames = (String[]) targetNames2(memberNamesslot);
        // stringPool is replaced here for each section, so readMethod always resolves names
        // against the section being read.
        Target stringsslot = readTarget3(buffer);
        this.stringPool = (String[]) targetNames3(stringsslot);
        // Chunks
        seekTo8(buffer, header.start + header.headerSize);
        // Fixed before the loop, because header is reassigned to each inner chunk's header below.
        // Example: start 100 and size 900 give a section end of 1000.
        int sectionEnd = header.start + header.size;
        // The walk stops once the position reaches sectionEnd. Each iteration ends by seeking to
        // the inner chunk's end, which guarantees progress only while inner sizes are positive.
        while (positionOf(buffer) < sectionEnd) {
            header = new ChunkHeader(buffer);
            short idLength = 0;
            short link = 0;
            switch (header.type) {
            // Types 0 and 1 carry nothing for this reader and are skipped by the seek at the
            // bottom of the loop.
            case 0:
                break;
            case 1:
                break;
            // Reads a table header (id, two small fields, entry count, methods offset, types
            // offset and size), copies the types bytes, returns to the end of the header for the
            // offset array, and reads one method per used offset. The record is attached only
            // after every method is read.
            case 0x0201:
                debug(SectionText.decode(""));
                debug(SectionText.decode(""), box7(readInt12(buffer) - 8));
                // The mask turns the signed byte into 0 to 255. A byte of 0xFF gives 255, not -1,
                // and an id of 0 makes the member index -1, which checkedIndex rejects.
                int id2 = readByte(buffer) & 0xff;
                idLength = readByte2(buffer);
                link = readShort3(buffer);
                int count = readInt13(buffer);
                // Each entry needs a 4-byte offset, so count may not exceed the remaining bytes
                // divided by four. With 40 bytes left, 10 is the largest count allowed.
                if (count < 0 || count > buffer.remaining() / 4) {
                    throw new RuntimeException();
                }
                // The record takes its name from memberNames at id2 minus one. For example, id2 1
                // uses the first member name.
                ArchiveRecord table = createRecord(this.current, id2,
                        this.memberNames[checkedIndex(id2 - 1, this.memberNames.length)], count);
                int methodsOffset = readInt14(buffer);
                debug(SectionText.decode(""), box8(readInt15(buffer)));
                int typesOffset = readInt16(buffer);
                int typesSize = readInt17(buffer);
                // Checks that the types block lies inside the buffer limit. With limit 1000 and
                // offset 900, a size of 100 passes and 101 throws. Writing the test as limit minus
                // offset keeps the sum from overflowing int.
                if (typesOffset < 0 || typesSize < 0 || typesSize > buffer.limit() - typesOffset) {
                    throw new RuntimeException();
                }
                byte[] typesEntries = new byte[typesSize];
                // typesOffset is used as given, while method offsets are measured from
                // header.start further down.
                seekTo9(buffer, typesOffset);
                readBytes(buffer, typesEntries);
                Chunk chunk = new Chunk(typesSize, typesEntries);
                // Returns to the end of the chunk header, where the array of method offsets
                // starts. Without this seek the offsets would be read from wherever the types copy
                // left the position.
                seekTo10(buffer, header.start + header.headerSize);
                debug(SectionText.decode(""), box9(readInt18(buffer)));
                // count passed the remaining-bytes check above, so this array cannot be larger
                // than a quarter of the bytes left in the buffer.
                int[] methodOffsets = new int[count];
                for (int n = 0; n < count; n++) {
                    methodOffsets[n] = readInt19(buffer);
                }
                debug(SectionText.decode(""), box10(readInt20(buffer)));
                for (int n = 0; n < methodOffsets.length; n++) {
                    // -1 marks a slot without an entry
                    if (methodOffsets[n] != 0xffffffff) {
                        // Each entry lies at chunk start plus methodsOffset plus its own offset.
                        // For example, start 200, methodsOffset 64 and offset 16 put the entry at
                        // 280.
                        seekTo11(buffer, header.start + methodsOffset + methodOffsets[n]);
                        readMethod(chunk, getSlot(table, n));
                    }
                }
                // Called only after the loop, so the chunk is attached with every used slot
                // already stored in its index.
                attach(table, chunk);
                break;
            // Reads a type table, which sets a type code for each slot of a new record. The count
            // check and the member-name lookup are the same as for 0x0201.
            case 0x0202:
                debug(SectionText.decode(""));
                debug(SectionText.decode(""), box11(readInt21(buffer) - 8));
                int id3 = readByte3(buffer) & 0xff;
                idLength = readByte4(buffer);
                link = readShort4(buffer);
                count = readInt22(buffer);
                // The check uses the bytes remaining before the seek below, which moves to the end
                // of the chunk header.
                if (count < 0 || count > buffer.remaining() / 4) {
                    throw new RuntimeException();
                }
                // Each slot's type int is read from the end of the header onward, one per slot in
                // slot order.
                seekTo12(buffer, header.start + header.headerSize);
                table = createRecord2(this.current, id3,
                        this.memberNames[checkedIndex(id3 - 1, this.memberNames.length)], count);
                // Slot n gets the n-th int, so the record's slot count and this loop both come
                // from the same count.
                for (int n = 0; n < count; n++) {
                    getSlot2(table, n).type = readInt23(buffer);
                }
                break;
            // Reads name and key pairs into the current group's table. Each pair is an int key
            // followed by a string read through readString, which leaves the position at its own
            // computed end.
            case 0x0203:
                debug(SectionText.decode(""), box12(header.size));
                // This length is not checked against the buffer. A value of zero adds nothing, and
                // a negative value skips the loop.
                int length = readInt24(buffer);
                seekTo13(buffer, header.start + header.headerSize);
                for (int n = 0; n < length; n++) {
                    int key = readInt25(buffer);
                    String value = readString(buffer);
                    // The string goes in as the first argument and the boxed key as the second,
                    // and each pair is also logged at info level.
                    put(current.table, value, box13(key));
                    logInfo(LOG, format2(SectionText.decode(""), new Object[]{value, box14(key)}));
                }
                break;
            // An unknown type ends the section at once, without the seek below. readEntries then
            // seeks to the outer chunk's end, so the remaining inner chunks of this section are
            // skipped.
            default:
                return;
            }
            // Moves to the next inner chunk by the declared size, whatever the case itself
            // consumed.
            seekTo14(buffer, header.start + header.size);
        }
    }

    // Reads a zero-terminated UTF-16 name from a fixed 256-byte field.
    private String readString(ByteBuffer buffer) {
        // The end position of the field is derived from this value, not from how many characters
        // are read.
        int value = readInt26(buffer);
        // Example: a value of 40 gives an end of 296, 256 bytes later. 128 two-byte units span
        // exactly those 256 bytes.
        int location = value + 0x100;
        StringBuilder strb = new StringBuilder(0x20);
        // Reads at most 128 units. A name with no terminator is cut off at 128 characters.
        for (int n = 0; n < 0x80; n++) {
            short c = readShort5(buffer);
            if (c == 0x0000) {
                break;
            }
            // Each 16-bit unit becomes one char as is, so a surrogate pair becomes two chars in
            // sequence.
            append(strb, (char) c);
        }
        String string = toText(strb);
        // Jumps to the field's end even after an early terminator, so the next read starts after
        // the whole field.
        seekTo15(buffer, location);
        return string;
    }

    /**
     * Reads one value record: an int start, a short size, one skipped byte, a kind byte and an int
     * payload. For kind 3, payload indexes typeNames and, when in range, typeLists. The position
     * is then set to start plus size, so any extra bytes in the record are skipped. typeNames must
     * have been set in the first pass of readEntries, or kind 3 fails on a null array.
     */
    private HtmlNode readValue() {
        int start = readInt27(buffer);
        int size = readShort6(buffer);
        // This byte is read only to move past it.
        readByte5(buffer);
        // The mask keeps kinds in 0 to 255 instead of letting high bytes come out negative.
        int kind = readByte6(buffer) & 0xff;
        int payload = readInt28(buffer);
        String description = null;
        List<Part> fields = null;
        // Only kind 3 carries a description and fields. Every other kind keeps both null.
        if (kind == 3) {
            description = typeNames[checkedIndex(payload, typeNames.length)];
            // typeLists can be shorter than typeNames. A payload past its end still gets a
            // description but leaves fields null.
            if (payload < typeLists.length) {
                fields = typeLists[payload];
            }
        }
        // Uses the start read above rather than the current position. With start 500 and size 8,
        // the next read begins at 508. The size short is widened with its sign.
        seekTo16(buffer, start + size);
        return new HtmlNode(kind, payload, description, fields);
    }

    /**
     * Returns index unchanged when it lies in 0 to length minus 1 and otherwise throws a
     * RuntimeException. With length 5, index 4 passes while 5 and -1 throw. A length of zero
     * rejects every index.
     */
    private static int checkedIndex(int index, int length) {
        if (index < 0 || index >= length) {
            throw new RuntimeException();
        }
        return index;
    }

    /**
     * Resolves a call site from its link name and an encoded info string. The first eight chars of
     * the name form four 32-bit keys, which drive a running mix that is XORed over info block by
     * block. The decoded text carries a selector char, a class name with its length, a method name
     * with its length, and a method descriptor. The method is found through the caller's lookup,
     * adapted to the requested type, and wrapped in a ConstantCallSite. Any exception on the way
     * ends in a BootstrapMethodError without a cause.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType methodType, String info) {
        Exception ex = null;
        CallSite result = null;
        try {
            // The name must have at least eight chars. Otherwise the key reads below throw, and
            // that ends in a BootstrapMethodError.
            char[] key = name.toCharArray();
            // Each key packs two chars, the odd-indexed one high and the even-indexed one low.
            // Chars 0x61 and 0x62 at indexes 0 and 1 give 0x00620061.
            int key_1 = (key[1] << 16) | key[0];
            int key_2 = (key[3] << 16) | key[2];
            int key_3 = (key[5] << 16) | key[4];
            int key_4 = (key[7] << 16) | key[6];
            int[] keys = {key_1, key_2, key_3, key_4};
            // The four mix values start at zero and carry over from block to block, so every
            // 8-char block is XORed with fresh state.
            int hash1 = 0, hash2 = 0, hash3 = 0, hash4 = 0;
            // decode the info
            char[] data = info.toCharArray();
            int length = data.length;
            // The info chars are decoded in place, so data holds the decoded text once the loop
            // ends.
            for (int i = 0; i < length; i++) {
                // At chars 0, 8, 16 and so on, the mix runs 48 more rounds, with j from 0 through
                // 47, before that block is decoded. Int overflow simply wraps, and the right shift
                // keeps the sign.
                if (i % 8 == 0) {
                    for (int j = 0; j <= 47; j++) {
                        hash2 += hash1 + ((hash1 << 6) ^ (hash1 >> 8)) + (keys[j % 4] + j);
                        hash1 += hash2 + ((hash2 << 6) ^ (hash2 >> 8)) + (keys[j % 4] + j);
                        hash4 += hash3 + ((hash3 << 6) ^ (hash3 >> 8)) + (keys[j % 4] + j);
                        hash3 += hash4 + ((hash4 << 6) ^ (hash4 >> 8)) + (keys[j % 4] + j);
                    }
                }
                // Positions 0 and 4 take the high 16 bits of hash1, positions 2 and 6 the high
                // bits of hash3, while 1 and 5 take the low bits of hash2 and 3 and 7 the low bits
                // of hash4. For example, char 0x0041 XOR 0x1234 gives 0x1275.
                switch (i % 8) {
                    case 0:
                        data[i] = (char) (data[i] ^ (hash1 >> 16));
                        break;
                    case 1:
                        data[i] = (char) (data[i] ^ hash2);
                        break;
                    case 2:
                        data[i] = (char) (data[i] ^ (hash3 >> 16));
                        break;
                    case 3:
                        data[i] = (char) (data[i] ^ hash4);
                        break;
                    case 4:
                        data[i] = (char) (data[i] ^ (hash1 >> 16));
                        break;
                    case 5:
                        data[i] = (char) (data[i] ^ hash2);
                        break;
                    case 6:
                        data[i] = (char) (data[i] ^ (hash3 >> 16));
                        break;
                    case 7:
                        data[i] = (char) (data[i] ^ hash4);
                        break;
                }
            }
            // data[1] holds the class name's length, and the name starts at data[2]. With data[1]
            // equal to 5, the name fills indexes 2 to 6, and the method name's length sits at
            // index 7.
            Class<?> clazz = Class.forName(new String(data, 2, data[1]));
            MethodHandle handle;
            // A selector of 0xb8 resolves a static method. Every other value resolves a virtual
            // one, whose handle takes the receiver as its first argument.
            switch (data[0]) {
                case 0xb8:
                    // The method name starts just after its length char, and the descriptor takes
                    // every char left to the end. Both are parsed with this class's loader.
                    handle = caller.findStatic(clazz, new String(data, data[1] + 3, data[data[1] + 2]),
                        MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                            data.length - (data[1] + data[data[1] + 2] + 3)), BinaryTableReader.class.getClassLoader()));
                    break;
                default:
                    handle = caller.findVirtual(clazz, new String(data, data[1] + 3, data[data[1] + 2]),
                        MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                            data.length - (data[1] + data[data[1] + 2] + 3)), BinaryTableReader.class.getClassLoader()));
                    break;
            }
            // asType converts the found handle to the exact type the wrapper asked for, such as
            // Object parameters for receivers, so that Linkage.site's type check passes.
            handle = handle.asType(methodType);
            result = new ConstantCallSite(handle);
        } catch (Exception classEx) {
            ex = classEx;
        }
        // result stays null only when the try block threw, so every failure ends here as a
        // BootstrapMethodError.
        if (result == null) {
            throw new BootstrapMethodError();
        }
        return result;
    }

    /**
     * Uses cell 0 and the type Logger(Object). This is the pattern every wrapper below follows:
     * read the cell, build and store the call site on first use, or store the LinkageError if
     * linking fails, then invoke the target with exactly the declared types.
     */
    private static Logger getLogger(Object value) {
        // A plain read that takes no lock. Two threads can both see null and both try to link, but
        // keep lets only the first one store its result.
        Linkage link = Linkage.cells.get(0);
        if (link == null) {
            try {
                // keep returns whatever the cell holds after the attempt, so a thread that loses
                // the race uses the winner's call site rather than its own.
                link = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerType(), ""),
                        null);
            } catch (LinkageError e) {
                // A failed link is cached as well, so every later call rethrows the same error
                // instead of trying again.
                link = Linkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the argument and return types at this call to match the call
            // site's type exactly. That is why the result is cast to Logger right at the call.
            return (Logger) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            // pass rethrows t unchanged, including checked exceptions, and the throw keyword here
            // only satisfies the compiler.
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 1 and caches a handle to a static method of this class with the bootstrapType
     * signature, which every other cell passes to Linkage.site. A ReflectiveOperationException is
     * turned into a LinkageError by failure and stored.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage link = Linkage.cells.get(1);
        if (link == null) {
            try {
                link = Linkage.keep(1, MethodHandles.lookup()
                    .findStatic(BinaryTableReader.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                link = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError e) {
                link = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) link.get();
    }

    /**
     * The four parameters line up with the arguments each wrapper passes to Linkage.site: lookup,
     * name, call-site type and info string.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class,
            MethodType.class, String.class);
    }

    /**
     * The getLogger call site must have exactly this type, Logger taking Object. Linkage.site
     * rejects any target of another type.
     */
    private static MethodType loggerType() {
        return MethodType.methodType(Logger.class, Object.class);
    }

    /**
     * Uses cell 2 and the type String(Object). Its only caller passes BinaryTableReader.class and
     * hands the result to getLogger while LOG is being set up.
     */
    private static String className(Object value) {
        Linkage link = Linkage.cells.get(2);
        if (link == null) {
            try {
                link = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by className and toText. Both take one Object and return a String.
     */
    private static MethodType stringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Uses cell 3 and returns nothing. debug and logError pass System.err first and the formatted
     * text second.
     */
    private static void println(Object value, Object value2) {
        Linkage link = Linkage.cells.get(3);
        if (link == null) {
            try {
                link = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by println, setName, attach and logInfo. Each takes two Object arguments and returns
     * nothing.
     */
    private static MethodType voidType() {
        return MethodType.methodType(void.class, Object.class, Object.class);
    }

    /**
     * Uses cell 4 and takes the varargs array from debug or logError as a single Object[]
     * argument.
     */
    private static String format(Object value, Object[] value2) {
        Linkage link = Linkage.cells.get(4);
        if (link == null) {
            try {
                link = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by format and format2. The second parameter is Object[], so the caller's array is
     * passed as one value.
     */
    private static MethodType formatType() {
        return MethodType.methodType(String.class, Object.class, Object[].class);
    }

    /**
     * Uses cell 5. The constructor is its only caller, passing the wrapped buffer and
     * ByteOrder.LITTLE_ENDIAN.
     */
    private static ByteBuffer order(Object value, Object value2) {
        Linkage link = Linkage.cells.get(5);
        if (link == null) {
            try {
                link = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", orderType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(5, null, e);
            }
        }
        try {
            return (ByteBuffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Both parameters are Object, so any receiver or argument adaptation is left to bootstrap's
     * asType.
     */
    private static MethodType orderType() {
        return MethodType.methodType(ByteBuffer.class, Object.class, Object.class);
    }

    /**
     * Uses cell 6. The parameter stays byte[] in the call-site type, so the constructor's payload
     * passes without a cast.
     */
    private static ByteBuffer wrap(byte[] data) {
        Linkage link = Linkage.cells.get(6);
        if (link == null) {
            try {
                link = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", wrapType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(6, null, e);
            }
        }
        try {
            return (ByteBuffer) ((CallSite) link.get()).getTarget().invokeExact(data);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * The call-site type for wrap, a ByteBuffer returned from a byte[] argument.
     */
    private static MethodType wrapType() {
        return MethodType.methodType(ByteBuffer.class, byte[].class);
    }

    /**
     * Uses cell 7. Its only caller passes 0 at the start of readEntries.
     */
    private static Buffer seekTo(Object value, int value2) {
        Linkage link = Linkage.cells.get(7);
        if (link == null) {
            try {
                link = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(7, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Each wrapper named seekTo-something in this class uses this type, taking an Object and an
     * int and returning a Buffer. The returned value is ignored by every caller.
     */
    private static MethodType positionType() {
        return MethodType.methodType(Buffer.class, Object.class, int.class);
    }

    /**
     * Uses cell 8. readEntries uses the int it returns as the number of 0x0200 sections to parse.
     */
    private static int readInt(Object value) {
        Linkage link = Linkage.cells.get(8);
        if (link == null) {
            try {
                link = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(8, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by every readInt wrapper and by positionOf. Each takes one Object and returns an int.
     */
    private static MethodType intType() {
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Uses cell 9 and moves to the first inner chunk before the first pass.
     */
    private static Buffer seekTo2(Object value, int value2) {
        Linkage link = Linkage.cells.get(9);
        if (link == null) {
            try {
                link = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(9, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 10. Its result alone decides when the first pass of readEntries stops.
     */
    private static boolean hasRemaining(Object value) {
        Linkage link = Linkage.cells.get(10);
        if (link == null) {
            try {
                link = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(10, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * The call-site type for hasRemaining, a boolean returned from one Object.
     */
    private static MethodType booleanType() {
        return MethodType.methodType(boolean.class, Object.class);
    }

    /**
     * Uses cell 11 and brings the position back to a type-1 chunk's start before readTarget.
     */
    private static Buffer seekTo3(Object value, int value2) {
        Linkage link = Linkage.cells.get(11);
        if (link == null) {
            try {
                link = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(11, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 12. The Target it returns supplies both typeNames and typeLists.
     */
    private static Target readTarget(Object value) {
        Linkage link = Linkage.cells.get(12);
        if (link == null) {
            try {
                link = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", targetType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(12, null, e);
            }
        }
        try {
            return (Target) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by the three readTarget wrappers, each returning a Target from one Object.
     */
    private static MethodType targetType() {
        return MethodType.methodType(Target.class, Object.class);
    }

    /**
     * Uses cell 13 and fills typeNames. The cast at the call site adds nothing, because the return
     * type is already String[].
     */
    private static String[] targetNames(Object value) {
        Linkage link = Linkage.cells.get(13);
        if (link == null) {
            try {
                link = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringArrayType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(13, null, e);
            }
        }
        try {
            return (String[]) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by targetNames, targetNames2 and targetNames3.
     */
    private static MethodType stringArrayType() {
        return MethodType.methodType(String[].class, Object.class);
    }

    /**
     * Uses cell 14 and returns a raw List array, which readEntries assigns to typeLists without a
     * generic check.
     */
    private static List[] targetLists(Object value) {
        Linkage link = Linkage.cells.get(14);
        if (link == null) {
            try {
                link = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listArrayType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(14, null, e);
            }
        }
        try {
            return (List[]) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * The call-site type for targetLists. Raw List[] is what the caller's exact invocation
     * expects.
     */
    private static MethodType listArrayType() {
        return MethodType.methodType(List[].class, Object.class);
    }

    /**
     * Uses cell 15 and jumps past each chunk in the first pass.
     */
    private static Buffer seekTo4(Object value, int value2) {
        Linkage link = Linkage.cells.get(15);
        if (link == null) {
            try {
                link = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(15, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 16 and rewinds to the first inner chunk for the second pass.
     */
    private static Buffer seekTo5(Object value, int value2) {
        Linkage link = Linkage.cells.get(16);
        if (link == null) {
            try {
                link = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(16, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 17 and boxes the unexpected chunk type for the message logError prints.
     */
    private static Integer box(int value) {
        Linkage link = Linkage.cells.get(17);
        if (link == null) {
            try {
                link = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(17, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by every box wrapper, each returning an Integer from an int.
     */
    private static MethodType boxType() {
        return MethodType.methodType(Integer.class, int.class);
    }

    /**
     * Uses cell 18. Its only caller passes 512. The box wrappers share one type but each keeps its
     * own cell and call site.
     */
    private static Integer box2(int value) {
        Linkage link = Linkage.cells.get(18);
        if (link == null) {
            try {
                link = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(18, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 19. Its only caller passes 1, the other chunk type that the second pass handles.
     */
    private static Integer box3(int value) {
        Linkage link = Linkage.cells.get(19);
        if (link == null) {
            try {
                link = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(19, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 20 and moves to the next chunk in the second pass of readEntries.
     */
    private static Buffer seekTo7(Object value, int value2) {
        Linkage link = Linkage.cells.get(20);
        if (link == null) {
            try {
                link = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(20, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 21 and boxes the first int of a method entry for debug.
     */
    private static Integer box4(int value) {
        Linkage link = Linkage.cells.get(21);
        if (link == null) {
            try {
                link = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(21, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 22. It runs inside debug's arguments at the very start of readMethod, so it is
     * consumed even when DEBUG is false.
     */
    private static int readInt2(Object value) {
        Linkage link = Linkage.cells.get(22);
        if (link == null) {
            try {
                link = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(22, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 23. readMethod keeps the short it returns as invocationType, which only reaches
     * the debug message.
     */
    private static short readShort(Object value) {
        Linkage link = Linkage.cells.get(23);
        if (link == null) {
            try {
                link = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", shortType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(23, null, e);
            }
        }
        try {
            return (short) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by every readShort wrapper, each returning a short from one Object.
     */
    private static MethodType shortType() {
        return MethodType.methodType(short.class, Object.class);
    }

    /**
     * Uses cell 24. The short invocationType is widened with its sign to int before boxing.
     */
    private static Integer box5(int value) {
        Linkage link = Linkage.cells.get(24);
        if (link == null) {
            try {
                link = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(24, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 25. Bits 1 and 2 of the short it returns steer readMethod.
     */
    private static short readShort2(Object value) {
        Linkage link = Linkage.cells.get(25);
        if (link == null) {
            try {
                link = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", shortType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(25, null, e);
            }
        }
        try {
            return (short) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 26. The int it returns is checked against stringPool before it names the slot.
     */
    private static int readInt3(Object value) {
        Linkage link = Linkage.cells.get(26);
        if (link == null) {
            try {
                link = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(26, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 27 and passes the slot and its name from the string pool.
     */
    private static void setName(Object value, Object value2) {
        Linkage link = Linkage.cells.get(27);
        if (link == null) {
            try {
                link = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(27, null, e);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 28 and supplies the index stored in IndexedEntries.
     */
    private static int readInt4(Object value) {
        Linkage link = Linkage.cells.get(28);
        if (link == null) {
            try {
                link = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(28, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 29 and supplies the number of key and value pairs. No check bounds it.
     */
    private static int readInt5(Object value) {
        Linkage link = Linkage.cells.get(29);
        if (link == null) {
            try {
                link = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(29, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 30 and boxes each pair's key for the SimpleEntry.
     */
    private static Integer box6(int value) {
        Linkage link = Linkage.cells.get(30);
        if (link == null) {
            try {
                link = Linkage.keep(30,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(30, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 31. It is called before readValue in the same expression, because Java evaluates
     * arguments left to right, so each key is read before its value.
     */
    private static int readInt6(Object value) {
        Linkage link = Linkage.cells.get(31);
        if (link == null) {
            try {
                link = Linkage.keep(31,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(31, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 32. readSection reduces the int it returns modulo 255 to get the group id.
     */
    private static int readInt7(Object value) {
        Linkage link = Linkage.cells.get(32);
        if (link == null) {
            try {
                link = Linkage.keep(32,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(32, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 33. The count it returns is read but not used further.
     */
    private static int readInt8(Object value) {
        Linkage link = Linkage.cells.get(33);
        if (link == null) {
            try {
                link = Linkage.keep(33,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(33, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 34. This is one of the section header fields read only to move past them.
     */
    private static int readInt9(Object value) {
        Linkage link = Linkage.cells.get(34);
        if (link == null) {
            try {
                link = Linkage.keep(34,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(34, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 35. This is another section header field that is read and dropped.
     */
    private static int readInt10(Object value) {
        Linkage link = Linkage.cells.get(35);
        if (link == null) {
            try {
                link = Linkage.keep(35,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(35, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 36. This is the last skipped int before the two Target reads.
     */
    private static int readInt11(Object value) {
        Linkage link = Linkage.cells.get(36);
        if (link == null) {
            try {
                link = Linkage.keep(36,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(36, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 37 and fills memberNames from the first Target of the section.
     */
    private static String[] targetNames2(Object value) {
        Linkage link = Linkage.cells.get(37);
        if (link == null) {
            try {
                link = Linkage.keep(37,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringArrayType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(37, null, e);
            }
        }
        try {
            return (String[]) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 38 and reads the member-name Target of a section.
     */
    private static Target readTarget2(Object value) {
        Linkage link = Linkage.cells.get(38);
        if (link == null) {
            try {
                link = Linkage.keep(38,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", targetType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(38, null, e);
            }
        }
        try {
            return (Target) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 39 and fills stringPool from the second Target.
     */
    private static String[] targetNames3(Object value) {
        Linkage link = Linkage.cells.get(39);
        if (link == null) {
            try {
                link = Linkage.keep(39,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringArrayType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(39, null, e);
            }
        }
        try {
            return (String[]) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 40 and reads the string-pool Target of a section.
     */
    private static Target readTarget3(Object value) {
        Linkage link = Linkage.cells.get(40);
        if (link == null) {
            try {
                link = Linkage.keep(40,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", targetType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(40, null, e);
            }
        }
        try {
            return (Target) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 41 and moves to the first inner chunk of a section.
     */
    private static Buffer seekTo8(Object value, int value2) {
        Linkage link = Linkage.cells.get(41);
        if (link == null) {
            try {
                link = Linkage.keep(41,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(41, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 42. readSection compares the int it returns against sectionEnd on every loop turn.
     */
    private static int positionOf(Object value) {
        Linkage link = Linkage.cells.get(42);
        if (link == null) {
            try {
                link = Linkage.keep(42,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(42, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 43 and boxes a 0x0201 size value for debug.
     */
    private static Integer box7(int value) {
        Linkage link = Linkage.cells.get(43);
        if (link == null) {
            try {
                link = Linkage.keep(43,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(43, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 44. The int it returns is reduced by 8 before logging, and it is consumed even
     * when DEBUG is false.
     */
    private static int readInt12(Object value) {
        Linkage link = Linkage.cells.get(44);
        if (link == null) {
            try {
                link = Linkage.keep(44,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(44, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 45. The byte it returns becomes the 0x0201 id once masked to 0 to 255.
     */
    private static byte readByte(Object value) {
        Linkage link = Linkage.cells.get(45);
        if (link == null) {
            try {
                link = Linkage.keep(45,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(45, null, e);
            }
        }
        try {
            return (byte) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by every readByte wrapper, each returning a byte from one Object.
     */
    private static MethodType byteType() {
        return MethodType.methodType(byte.class, Object.class);
    }

    /**
     * Uses cell 46. Its signed byte is widened into the short idLength.
     */
    private static byte readByte2(Object value) {
        Linkage link = Linkage.cells.get(46);
        if (link == null) {
            try {
                link = Linkage.keep(46,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(46, null, e);
            }
        }
        try {
            return (byte) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 47 and supplies link for a 0x0201 chunk.
     */
    private static short readShort3(Object value) {
        Linkage link = Linkage.cells.get(47);
        if (link == null) {
            try {
                link = Linkage.keep(47,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", shortType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(47, null, e);
            }
        }
        try {
            return (short) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 48 and supplies the slot count, which is checked against the remaining bytes.
     */
    private static int readInt13(Object value) {
        Linkage link = Linkage.cells.get(48);
        if (link == null) {
            try {
                link = Linkage.keep(48,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(48, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 49 and builds the 0x0201 record from the group, id, member name and slot count, in
     * that order.
     */
    private static ArchiveRecord createRecord(Object value, int value2, Object value3, int value4) {
        Linkage link = Linkage.cells.get(49);
        if (link == null) {
            try {
                link = Linkage.keep(49,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", recordType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(49, null, e);
            }
        }
        try {
            return (ArchiveRecord) ((CallSite) link.get()).getTarget().invokeExact(value, value2, value3, value4);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by both createRecord wrappers. The two int slots keep id and count unboxed.
     */
    private static MethodType recordType() {
        return MethodType
            .methodType(ArchiveRecord.class, Object.class, int.class, Object.class, int.class);
    }

    /**
     * Uses cell 50. Each method entry lies at this offset plus its own offset, counted from the
     * chunk start.
     */
    private static int readInt14(Object value) {
        Linkage link = Linkage.cells.get(50);
        if (link == null) {
            try {
                link = Linkage.keep(50,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(50, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 51 and boxes one 0x0201 header int for debug.
     */
    private static Integer box8(int value) {
        Linkage link = Linkage.cells.get(51);
        if (link == null) {
            try {
                link = Linkage.keep(51,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(51, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 52. It is read only for debug but is always consumed.
     */
    private static int readInt15(Object value) {
        Linkage link = Linkage.cells.get(52);
        if (link == null) {
            try {
                link = Linkage.keep(52,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(52, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 53 and supplies the offset of the types block, which is used as given.
     */
    private static int readInt16(Object value) {
        Linkage link = Linkage.cells.get(53);
        if (link == null) {
            try {
                link = Linkage.keep(53,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(53, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 54 and supplies the length of the types block and of the array that receives it.
     */
    private static int readInt17(Object value) {
        Linkage link = Linkage.cells.get(54);
        if (link == null) {
            try {
                link = Linkage.keep(54,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(54, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 55 and moves to the types block before the copy.
     */
    private static Buffer seekTo9(Object value, int value2) {
        Linkage link = Linkage.cells.get(55);
        if (link == null) {
            try {
                link = Linkage.keep(55,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(55, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 56. The array passes through as byte[], and its length sets how many bytes are
     * asked for.
     */
    private static ByteBuffer readBytes(Object value, byte[] bytes) {
        Linkage link = Linkage.cells.get(56);
        if (link == null) {
            try {
                link = Linkage.keep(56,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", readBytesType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(56, null, e);
            }
        }
        try {
            return (ByteBuffer) ((CallSite) link.get()).getTarget().invokeExact(value, bytes);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * The call-site type for readBytes, a ByteBuffer returned from an Object and a byte[].
     */
    private static MethodType readBytesType() {
        return MethodType.methodType(ByteBuffer.class, Object.class, byte[].class);
    }

    /**
     * Uses cell 57 and moves back to the end of the chunk header, where the offset array starts.
     */
    private static Buffer seekTo10(Object value, int value2) {
        Linkage link = Linkage.cells.get(57);
        if (link == null) {
            try {
                link = Linkage.keep(57,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(57, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 58 and boxes the int logged before the offset array.
     */
    private static Integer box9(int value) {
        Linkage link = Linkage.cells.get(58);
        if (link == null) {
            try {
                link = Linkage.keep(58,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(58, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 59. This int sits right at the end of the header, just before the offsets, and is
     * consumed even when DEBUG is false.
     */
    private static int readInt18(Object value) {
        Linkage link = Linkage.cells.get(59);
        if (link == null) {
            try {
                link = Linkage.keep(59,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(59, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 60. It runs once per slot and fills methodOffsets in slot order.
     */
    private static int readInt19(Object value) {
        Linkage link = Linkage.cells.get(60);
        if (link == null) {
            try {
                link = Linkage.keep(60,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(60, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 61 and boxes the int logged after the offsets.
     */
    private static Integer box10(int value) {
        Linkage link = Linkage.cells.get(61);
        if (link == null) {
            try {
                link = Linkage.keep(61,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(61, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 62. This int after the offset array is consumed only for the debug message.
     */
    private static int readInt20(Object value) {
        Linkage link = Linkage.cells.get(62);
        if (link == null) {
            try {
                link = Linkage.keep(62,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(62, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 63 and moves to each used method entry before readMethod.
     */
    private static Buffer seekTo11(Object value, int value2) {
        Linkage link = Linkage.cells.get(63);
        if (link == null) {
            try {
                link = Linkage.keep(63,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(63, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 64 and supplies the slot for index n of a 0x0201 record.
     */
    private static Slot getSlot(Object value, int value2) {
        Linkage link = Linkage.cells.get(64);
        if (link == null) {
            try {
                link = Linkage.keep(64,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", slotType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(64, null, e);
            }
        }
        try {
            return (Slot) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by both getSlot wrappers, each returning a Slot from an Object and an int index.
     */
    private static MethodType slotType() {
        return MethodType.methodType(Slot.class, Object.class, int.class);
    }

    /**
     * Uses cell 65 and joins the filled chunk to its record after all methods are read.
     */
    private static void attach(Object value, Object value2) {
        Linkage link = Linkage.cells.get(65);
        if (link == null) {
            try {
                link = Linkage.keep(65,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(65, null, e);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 66 and boxes a 0x0202 size value for debug.
     */
    private static Integer box11(int value) {
        Linkage link = Linkage.cells.get(66);
        if (link == null) {
            try {
                link = Linkage.keep(66,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(66, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 67. The int it returns is reduced by 8 for logging and is always consumed.
     */
    private static int readInt21(Object value) {
        Linkage link = Linkage.cells.get(67);
        if (link == null) {
            try {
                link = Linkage.keep(67,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(67, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 68. The byte it returns is masked to give the 0x0202 id.
     */
    private static byte readByte3(Object value) {
        Linkage link = Linkage.cells.get(68);
        if (link == null) {
            try {
                link = Linkage.keep(68,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(68, null, e);
            }
        }
        try {
            return (byte) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 69 and supplies idLength for a 0x0202 chunk.
     */
    private static byte readByte4(Object value) {
        Linkage link = Linkage.cells.get(69);
        if (link == null) {
            try {
                link = Linkage.keep(69,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(69, null, e);
            }
        }
        try {
            return (byte) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 70 and supplies link for a 0x0202 chunk.
     */
    private static short readShort4(Object value) {
        Linkage link = Linkage.cells.get(70);
        if (link == null) {
            try {
                link = Linkage.keep(70,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", shortType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(70, null, e);
            }
        }
        try {
            return (short) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 71 and supplies the slot count of a 0x0202 chunk, checked as for 0x0201.
     */
    private static int readInt22(Object value) {
        Linkage link = Linkage.cells.get(71);
        if (link == null) {
            try {
                link = Linkage.keep(71,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(71, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 72 and moves to the type ints after the header.
     */
    private static Buffer seekTo12(Object value, int value2) {
        Linkage link = Linkage.cells.get(72);
        if (link == null) {
            try {
                link = Linkage.keep(72,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(72, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 73, with the same argument order as createRecord but a separate call site for the
     * 0x0202 record.
     */
    private static ArchiveRecord createRecord2(Object value, int value2, Object value3, int value4) {
        Linkage link = Linkage.cells.get(73);
        if (link == null) {
            try {
                link = Linkage.keep(73,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", recordType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(73, null, e);
            }
        }
        try {
            return (ArchiveRecord) ((CallSite) link.get()).getTarget().invokeExact(value, value2, value3, value4);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 74. Each slot it returns gets its type field set directly.
     */
    private static Slot getSlot2(Object value, int value2) {
        Linkage link = Linkage.cells.get(74);
        if (link == null) {
            try {
                link = Linkage.keep(74,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", slotType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(74, null, e);
            }
        }
        try {
            return (Slot) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 75 and supplies one type int per slot.
     */
    private static int readInt23(Object value) {
        Linkage link = Linkage.cells.get(75);
        if (link == null) {
            try {
                link = Linkage.keep(75,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(75, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 76 and boxes the 0x0203 chunk size for debug.
     */
    private static Integer box12(int value) {
        Linkage link = Linkage.cells.get(76);
        if (link == null) {
            try {
                link = Linkage.keep(76,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(76, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 77 and supplies the number of pairs in a 0x0203 chunk.
     */
    private static int readInt24(Object value) {
        Linkage link = Linkage.cells.get(77);
        if (link == null) {
            try {
                link = Linkage.keep(77,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(77, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 78 and moves to the first pair after the header.
     */
    private static Buffer seekTo13(Object value, int value2) {
        Linkage link = Linkage.cells.get(78);
        if (link == null) {
            try {
                link = Linkage.keep(78,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(78, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 79 and supplies the int key of each pair.
     */
    private static int readInt25(Object value) {
        Linkage link = Linkage.cells.get(79);
        if (link == null) {
            try {
                link = Linkage.keep(79,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(79, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 80. All three parameters are Object, and the caller passes the group's table, the
     * string and the boxed key.
     */
    private static Object put(Object value, Object value2, Object value3) {
        Linkage link = Linkage.cells.get(80);
        if (link == null) {
            try {
                link = Linkage.keep(80,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(80, null, e);
            }
        }
        try {
            return (Object) ((CallSite) link.get()).getTarget().invokeExact(value, value2, value3);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * The call-site type for put, which takes three Objects and returns an Object. The caller
     * ignores the result.
     */
    private static MethodType putType() {
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }

    /**
     * Uses cell 81 and boxes the key stored in the table.
     */
    private static Integer box13(int value) {
        Linkage link = Linkage.cells.get(81);
        if (link == null) {
            try {
                link = Linkage.keep(81,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(81, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 82 and passes LOG and the formatted line for each 0x0203 pair.
     */
    private static void logInfo(Object value, Object value2) {
        Linkage link = Linkage.cells.get(82);
        if (link == null) {
            try {
                link = Linkage.keep(82,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(82, null, e);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 83, with a separate call site from format but the same type. The caller builds its
     * array explicitly.
     */
    private static String format2(Object value, Object[] value2) {
        Linkage link = Linkage.cells.get(83);
        if (link == null) {
            try {
                link = Linkage.keep(83,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(83, null, e);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 84 and boxes the key again for the log line. It does not share the Integer from
     * box13.
     */
    private static Integer box14(int value) {
        Linkage link = Linkage.cells.get(84);
        if (link == null) {
            try {
                link = Linkage.keep(84,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(84, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 85 and moves to the next inner chunk at the bottom of readSection's loop.
     */
    private static Buffer seekTo14(Object value, int value2) {
        Linkage link = Linkage.cells.get(85);
        if (link == null) {
            try {
                link = Linkage.keep(85,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(85, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 86. readString adds 256 to the int it returns to find where the name field ends.
     */
    private static int readInt26(Object value) {
        Linkage link = Linkage.cells.get(86);
        if (link == null) {
            try {
                link = Linkage.keep(86,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(86, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 87 and supplies one 16-bit unit of a name on each call.
     */
    private static short readShort5(Object value) {
        Linkage link = Linkage.cells.get(87);
        if (link == null) {
            try {
                link = Linkage.keep(87,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", shortType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(87, null, e);
            }
        }
        try {
            return (short) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 88. The char stays a primitive char in the call-site type, so no boxing happens
     * per character.
     */
    private static StringBuilder append(Object value, char value2) {
        Linkage link = Linkage.cells.get(88);
        if (link == null) {
            try {
                link = Linkage.keep(88,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(88, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * The call-site type for append, a StringBuilder returned from an Object and a char.
     */
    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, Object.class, char.class);
    }

    /**
     * Uses cell 89 and turns the builder into the name returned by readString.
     */
    private static String toText(Object value) {
        Linkage link = Linkage.cells.get(89);
        if (link == null) {
            try {
                link = Linkage.keep(89,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(89, null, e);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 90 and moves to the end of the name field.
     */
    private static Buffer seekTo15(Object value, int value2) {
        Linkage link = Linkage.cells.get(90);
        if (link == null) {
            try {
                link = Linkage.keep(90,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(90, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 91 and supplies the start a value record is measured from.
     */
    private static int readInt27(Object value) {
        Linkage link = Linkage.cells.get(91);
        if (link == null) {
            try {
                link = Linkage.keep(91,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(91, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 92. The short it returns is widened with its sign into size.
     */
    private static short readShort6(Object value) {
        Linkage link = Linkage.cells.get(92);
        if (link == null) {
            try {
                link = Linkage.keep(92,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", shortType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(92, null, e);
            }
        }
        try {
            return (short) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 93. The byte it returns is thrown away.
     */
    private static byte readByte5(Object value) {
        Linkage link = Linkage.cells.get(93);
        if (link == null) {
            try {
                link = Linkage.keep(93,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(93, null, e);
            }
        }
        try {
            return (byte) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 94 and supplies the kind, which is masked to 0 to 255.
     */
    private static byte readByte6(Object value) {
        Linkage link = Linkage.cells.get(94);
        if (link == null) {
            try {
                link = Linkage.keep(94,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(94, null, e);
            }
        }
        try {
            return (byte) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 95. The payload it returns indexes typeNames only for kind 3.
     */
    private static int readInt28(Object value) {
        Linkage link = Linkage.cells.get(95);
        if (link == null) {
            try {
                link = Linkage.keep(95,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(95, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 96, the highest index in use, and moves to the end of a value record.
     */
    private static Buffer seekTo16(Object value, int value2) {
        Linkage link = Linkage.cells.get(96);
        if (link == null) {
            try {
                link = Linkage.keep(96,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(), ""),
                        null);
            } catch (LinkageError e) {
                link = Linkage.keep(96, null, e);
            }
        }
        try {
            return (Buffer) ((CallSite) link.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /** Backing cells for bootstrap call sites. */
    private static final class Linkage {
        /**
         * One slot per wrapper index, 0 through 96, so the length must stay above the largest
         * index in use. Two wrappers given the same index would share one call site, and
         * Linkage.site rejects a type mismatch.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(97);
        /**
         * Holds the linked CallSite, or the handle in cell 1. It is null when error is set.
         */
        final Object value;
        /**
         * When set, get throws this same instance on every call, so a failed link never retries.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only writes into an empty slot. The read that follows returns the stored
         * entry, either this call's or one stored a moment earlier by another thread.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the cached LinkageError, so callers of a failed cell see the original error
         * each time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap handle with the lookup, name, type and info, then checks that it
         * returned a CallSite whose target type equals args[2] exactly. Errors pass through as
         * they are, and any other throwable is wrapped in a BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            Object made;
            try {
                // invokeWithArguments spreads the varargs array over the handle's four parameters,
                // so args must keep the order lookup, name, type, info.
                made = bootstrap.invokeWithArguments(args);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the MethodType each wrapper passed. A target of any other type would
                // make the wrapper's invokeExact fail later, so it is rejected here.
                if (!((CallSite) made).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return made;
        }

        /**
         * Calls a bootstrap handle whose first parameter must be a Lookup and which takes at least
         * two parameters, then passes the result through identity for the class in args[2]. invoke
         * then converts the result to that class, or throws if it cannot.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            Object made;
            try {
                // Rejects handles without a Lookup first parameter before calling them, and the
                // rejection is thrown as a BootstrapMethodError.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // identity of args[2] works as a checked cast. A primitive class also unboxes the
                // result.
                made = MethodHandles.identity((Class<?>) args[2])
                    .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return made;
        }

        /**
         * Turns a reflective failure into a LinkageError. A LinkageError cause is returned as it
         * is. Otherwise the exception's kind chooses IllegalAccessError, NoSuchMethodError or
         * NoSuchFieldError, with IncompatibleClassChangeError for anything else.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            // Returns the cause itself, without a new wrapper, when the lookup already failed with
            // a LinkageError.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            // This is the default for reflective exceptions not matched below. The checks that
            // follow replace it with a more specific error.
            LinkageError le = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                le = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                le = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                le = new NoSuchFieldError(ex.getMessage());
            }
            // The new error's cause is the exception's own cause when there is one, and otherwise
            // the exception itself.
            le.initCause(ex.getCause() == null ? ex : ex.getCause());
            return le;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
