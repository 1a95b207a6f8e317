/*
 * Reads fixed-order records from a ByteBuffer (ids, class definitions, code items with try items
 * and catch handlers, encoded field and method lists, strings, annotations) and writes shorts,
 * ints, bytes, strings and padding back to it. Nearly every buffer operation goes through a
 * private static site method, which links a call site on first use through the AT bootstrap,
 * stores it in its own CallSiteCache slot and then invokes its target. Each record reader assumes
 * the buffer stands at the start of that record and leaves it just past the record. Counts taken
 * from the data go through checkCount before any array is allocated. readCodeItem opens a second
 * reader for the try items so that the catch handlers after them are read first and try items can
 * refer to them by index.
 */
package com.android.sortkey;

import com.android.io.ByteSink;
import com.android.io.ByteSource;
import java.io.UTFDataFormatException;
import java.nio.ByteBuffer;

/**
 * Reads and writes structures over a {@link ByteBuffer}. Most buffer and helper calls are
 * resolved at run time through linked call sites.
 */
public final class DexReader implements ByteSource, ByteSink, p {

    /**
     * Shared pool handed to every record object this reader builds, and to the linked call that
     * opens the second reader for try items.
     */
    final ConstantPool file;

    /**
     * Used only in error messages, from checkCount, seek and seekChecked, to say which data a
     * failure came from.
     */
    private final String label;

    /**
     * Its position is shared state: every read and write moves it, and each record reader depends
     * on it standing at the start of the record it parses.
     */
    private final ByteBuffer buffer;

    /**
     * Fixed at construction; relativePosition subtracts it from the current linked position value.
     */
    private final int base;

    DexReader(ConstantPool file, String label, ByteBuffer buffer) {
        this.file = file;
        this.label = label;
        this.buffer = buffer;
        // Taken once, after the other fields are set, from the site in slot 0 applied to the
        // buffer, so later moves of the buffer do not change it.
        this.base = baseSite(buffer);
    }

    public int readInt() {
        // Slot 2. The buffer is passed as a plain Object because every site takes Object
        // receivers, and the target's type was checked against that when the slot was linked.
        return readIntSite(buffer);
    }

    public int readOffset() {
        // Slot 3. Most index, offset and count fields in the record readers below are read through
        // here.
        return readOffsetSite(buffer);
    }

    public short readShort() {
        // Slot 4. readUnsignedShort, readShorts and the padding short in readCodeItem all go
        // through this read.
        return readShortSite(buffer);
    }

    public int readUnsignedShort() {
        // The mask maps the signed short onto 0 to 65535; a stored 0xffff reads as short -1 and
        // comes back as 65535.
        return (int) readShort() & 0xffff;
    }

    @Override
    public byte readByte() {
        // Slot 5; the only single-byte read, used for the visibility byte of an annotation.
        return readByteSite(buffer);
    }

    /**
     * Reads {@code size} bytes into a new array.
     *
     * @return an array of bytes, of the given size
     */
    public byte[] readBytes(int size) {
        // The count comes from the data, so it is checked before allocating: a negative size, or a
        // size of 11 with 10 bytes remaining, throws DexFormatException instead of creating an
        // oversized array.
        checkCount(size, 1);
        byte[] bytes = new byte[size];
        // The linked call fills the whole array; the buffer it returns is ignored.
        readBytesSite(buffer, bytes);
        return bytes;
    }

    /**
     * Reads {@code size} shorts into a new array; for a size of zero the shared
     * {@link ConstantPool#ORDER} array is returned instead.
     *
     * @return an array of shorts, of the given size
     */
    public short[] readShorts(int size) {
        short[] shorts;

        // A zero size reads nothing and skips checkCount; because the returned array may be
        // shared, callers must not write into it.
        if (size == 0) {
            shorts = ConstantPool.ORDER;
        } else {
            // Each short needs two bytes, so with 7 bytes remaining the largest accepted size is 7
            // / 2 = 3.
            checkCount(size, 2);
            shorts = new short[size];
            for (int i = 0; i < size; i++) {
                // One element at a time through readShort, so the buffer advances by one short per
                // element in array order.
                shorts[i] = readShort();
            }
        }

        return shorts;
    }

    public int readUleb128() {
        // Slot 7. Unlike the plain reads, this site receives the reader itself rather than the
        // buffer.
        return readUleb128Site(this);
    }

    public int readUleb128Minus1() {
        // The value from slot 8 is reduced by one here, so a linked value of 0 yields -1.
        return readUleb128Minus1Site(this) - 1;
    }

    public int readSleb128() {
        // Slot 9, also given the reader itself; readCatchHandler reads its signed size field
        // through here.
        return readSleb128Site(this);
    }

    public void seekAfter(int handlerOffset) {
        // Goes through seek, so an ArrayIndexOutOfBoundsException from the move reaches the caller
        // as a DexFormatException.
        seek(handlerOffset + 1);
    }

    public ConstantEntry readInsns() {
        // The count comes first and sizes the array, then that many shorts follow; a count of zero
        // yields the shared array from readShorts.
        short[] insns = readShorts(readOffset());
        // Moves up to the next multiple of four after the code units: 3 units starting at position
        // 4 end at 10, and alignment moves on to 12.
        alignToWord();
        // The object is built only after alignment, so the reader already stands at the next
        // record when it is returned.
        return new ConstantEntry(file, insns);
    }

    public String readString() {
        // Read at the caller's position; the position just after this field is what the finally
        // block restores.
        int offset = readOffset();
        // Position and limit are saved before either is moved, so the caller resumes right after
        // the offset field whether decoding succeeds or throws.
        int oldPosition = oldPositionSite(buffer);
        int oldLimit = oldLimitSite(buffer);
        stringPositionSite(buffer, offset);
        // The limit is narrowed to a linked value before decoding, so checkCount below measures
        // the remaining bytes up to that limit, not up to the original one.
        stringLimitSite(buffer, stringLimitValueSite(buffer));

        try {
            // lets the catch below compile; the linked calls may throw it unchecked
            if (false) {
                throw (UTFDataFormatException) null;
            }
            // The length prefix is read at the string's own place, after the position was moved to
            // the offset.
            int utf16Length = readUleb128();
            // Each UTF-16 unit takes at least one byte, so a length above the remaining bytes is
            // rejected before the char array is made.
            checkCount(utf16Length, 1);
            char[] result = new char[utf16Length];
            // Slot 15 decodes into result and returns the string; like the ULEB128 sites it
            // receives the reader rather than the buffer.
            String ws = readUtfSite(this, result);

            // The decoded length must equal the prefix read first; a prefix of 5 with 4 decoded
            // chars throws here.
            if (stringLengthSite(ws) != utf16Length) {
                // The message is built innermost first: prefix text, expected length, middle text,
                // actual length, then toString, each piece through its own slot.
                throw new DexFormatException(stringMessageToStringSite(stringMessageAppendActualSite(
                        stringMessageAppendMiddleSite(stringMessageAppendExpectedSite(
                                stringMessageAppendPrefixSite(new StringBuilder(), Texts.decode("")),
                                utf16Length), Texts.decode("")),
                        stringMessageLengthSite(ws))));
            }

            return ws;
        } catch (UTFDataFormatException e) {
            // Decoding failures are wrapped, so callers see DexFormatException both for bad string
            // bytes and for a length mismatch.
            throw new DexFormatException(e);
        } finally {
            // Runs on success and on every exception; the position is restored before the limit.
            restorePositionSite(buffer, oldPosition);
            restoreLimitSite(buffer, oldLimit);
        }
    }

    public SortKey2 readMethodId() {
        // The order fixes the layout: class index and proto index as unsigned shorts, then the
        // name index through readOffset.
        int classIndex = readUnsignedShort();
        int protoIndex = readUnsignedShort();
        int nameIndex = readOffset();

        return new SortKey2(file, classIndex, protoIndex, nameIndex);
    }

    public SortKey readFieldId() {
        // Same layout as readMethodId, with a type index in the second place.
        int classIndex = readUnsignedShort();
        int typeIndex = readUnsignedShort();
        int nameIndex = readOffset();

        return new SortKey(file, classIndex, typeIndex, nameIndex);
    }

    public PoolEntry readProtoId() {
        // Three values in this order, all through readOffset; none is range checked here.
        int shortyIndex = readOffset();
        int returnTypeIndex = readOffset();
        int parametersOffset = readOffset();

        return new PoolEntry(file, shortyIndex, returnTypeIndex, parametersOffset);
    }

    public SymbolRef readClassDef() {
        // Nine values in this fixed order; the first goes through readInt and the other eight
        // through readOffset.
        int classIndex = readInt();
        int accessFlags = readOffset();
        int superclassIndex = readOffset();
        int interfacesOffset = readOffset();
        int sourceFileIndex = readOffset();
        int annotationsOffset = readOffset();
        int classDataOffset = readOffset();
        int staticValuesOffset = readOffset();
        int extraOffset = readOffset();

        return new SymbolRef(this.file, classIndex, accessFlags, superclassIndex, interfacesOffset,
                             sourceFileIndex, annotationsOffset, classDataOffset,
                             staticValuesOffset, extraOffset);
    }

    private CodeItem readCodeItem() {
        // Four unsigned shorts come first; tries decides below whether try items and handlers
        // follow the code units.
        int registers = readUnsignedShort();
        int ins = readUnsignedShort();
        int outs = readUnsignedShort();
        int tries = readUnsignedShort();

        int debugInfoOffset = readOffset();
        // The instruction count is read and checked inside readShorts, then the units themselves
        // follow.
        short[] insns = readShorts(readOffset());

        TryItem[] tryItems;
        CatchHandler[] handlers;
        if (tries > 0) {
            // one short of padding after an odd number of instructions
            if (insns.length % 2 == 1) readShort();

            // a second reader keeps the try items' offset; they are read after the handlers
            DexReader triesReader = openTriesReaderSite(this.file, triesOffsetSite(buffer));
            // tries is at most 65535, so tries * 8 is at most 524280 and cannot overflow; 3 tries
            // skip 24 bytes, leaving this reader at the handler list.
            skipBytes(tries * 8);

            // Handlers must come first, because readTryItems turns each try item's handler offset
            // into an index into this array.
            handlers = readCatchHandlers();
            // The second reader still stands at the try items; the main reader has moved past the
            // handlers.
            tryItems = triesReader.readTryItems(tries, handlers);
        } else {
            // Without tries no padding is read, no second reader is opened, and both arrays are
            // empty.
            tryItems = new TryItem[0];
            handlers = new CatchHandler[0];
        }

        // tries itself is not stored; its value survives as tryItems.length.
        return new CodeItem(registers, ins, outs, debugInfoOffset, insns, tryItems, handlers);
    }

    private CatchHandler[] readCatchHandlers() {
        // Taken before the size field is read, so each stored offset is measured from the buffer's
        // linked value ahead of that field.
        int handlersOffset = handlersStartSite(buffer);
        int handlersSize = readUleb128();
        // Every handler takes at least one byte, so the size is capped by the bytes that remain.
        checkCount(handlersSize, 1);
        CatchHandler[] result = new CatchHandler[handlersSize];
        for (int i = 0; i < result.length; i++) {
            // offsets are kept relative to the start of the handler list
            result[i] = readCatchHandler(handlerOffsetSite(buffer) - handlersOffset);
        }
        return result;
    }

    private TryItem[] readTryItems(int triesSize, CatchHandler[] handlers) {
        // triesSize comes from an unsigned short in readCodeItem and is not checked against the
        // remaining bytes here.
        TryItem[] result = new TryItem[triesSize];
        for (int i = 0; i < result.length; i++) {
            // Read in order: start address, instruction count, handler offset.
            int startAddress = readOffset();
            int instructionCount = readUnsignedShort();
            // matched against the offsets of the handlers read before
            int handlerOffset = readUnsignedShort();
            // A try item whose offset matches no handler makes the whole code item read fail with
            // IllegalArgumentException.
            int handlerIndex = findHandlerIndex(handlers, handlerOffset);
            result[i] = new TryItem(startAddress, instructionCount, handlerIndex);
        }
        return result;
    }

    private int findHandlerIndex(CatchHandler[] handlers, int targetOffset) {
        // A linear search for each try item; if two handlers share an offset the first one wins,
        // and an empty array fails every lookup.
        for (int i = 0; i < handlers.length; i++) {
            if (catchHandlerOffsetSite(handlers[i]) == targetOffset) return i;
        }
        // A plain IllegalArgumentException with no message, not the DexFormatException used for
        // other bad data.
        throw new IllegalArgumentException();
    }

    private CatchHandler readCatchHandler(int offset) {
        // The signed size decides both the number of typed entries, through the slot 30
        // conversion, and whether a catch-all address ends the handler.
        int size = readSleb128();
        int typeCount = catchTypeCountSite(size);
        // Each typed entry holds two ULEB128 values of at least one byte each, so two bytes per
        // entry is the minimum checked.
        checkCount(typeCount, 2);
        int[] typeIndexes = new int[typeCount];
        int[] addresses = new int[typeIndexes.length];
        // Type index and address alternate: index, address, index, address.
        for (int i = 0; i < typeIndexes.length; i++) {
            typeIndexes[i] = readUleb128();
            addresses[i] = readUleb128();
        }
        // Only a size of zero or less reads a catch-all address; size 2 reads none and stores -1,
        // while size -2 or 0 reads one more ULEB128 value.
        int catchAllAddress = size <= 0 ? readUleb128() : -1;
        // offset is the value relative to the start of the handler list, computed by
        // readCatchHandlers.
        return new CatchHandler(typeIndexes, addresses, catchAllAddress, offset);
    }

    private ClassData readClassData() {
        // All four counts are read before any entries, so the four lists must follow in exactly
        // this order.
        int firstFieldsSize = readUleb128();
        int secondFieldsSize = readUleb128();
        int firstMethodsSize = readUleb128();
        int secondMethodsSize = readUleb128();
        // Each list restarts its index sum at zero, because the running index is local to the
        // helper.
        EncodedField[] firstFields = readEncodedFields(firstFieldsSize);
        EncodedField[] secondFields = readEncodedFields(secondFieldsSize);
        EncodedMethod[] firstMethods = readEncodedMethods(firstMethodsSize);
        EncodedMethod[] secondMethods = readEncodedMethods(secondMethodsSize);
        return new ClassData(firstFields, secondFields, firstMethods, secondMethods);
    }

    private EncodedField[] readEncodedFields(int size) {
        // Running index; each entry stores the sum of all deltas read so far in this list.
        int fieldIndex = 0;

        // Two ULEB128 values per field, at least one byte each.
        checkCount(size, 2);
        EncodedField[] result = new EncodedField[size];

        for (int i = 0; i < size; i++) {
            int fieldIndexRaw = readUleb128(); // encoded as a delta
            // Deltas 3, 1 and 2 give field indexes 3, 4 and 6.
            fieldIndex += fieldIndexRaw;
            int accessFlags = readUleb128();
            result[i] = new EncodedField(fieldIndex, accessFlags);
        }

        return result;
    }

    private EncodedMethod[] readEncodedMethods(int size) {
        int methodIndex = 0;

        // Three ULEB128 values per method, at least one byte each, so with 10 bytes remaining at
        // most 3 methods pass.
        checkCount(size, 3);
        EncodedMethod[] result = new EncodedMethod[size];

        for (int i = 0; i < size; i++) {
            int methodIndexRaw = readUleb128(); // encoded as a delta
            // Same delta scheme as fields: deltas 10, 0 and 5 give method indexes 10, 10 and 15.
            methodIndex += methodIndexRaw;
            int accessFlags = readUleb128();
            // Stored as read; the code item at this offset is not followed here.
            int codeOffset = readUleb128();
            result[i] = new EncodedMethod(methodIndex, accessFlags, codeOffset);
        }

        return result;
    }

    // a count read from the data must fit in the bytes that remain, each entry taking at least minEntrySize
    private void checkCount(int count, int minEntrySize) {
        // Dividing instead of multiplying keeps the bound from overflowing; with 9 bytes remaining
        // and entries of at least 2 bytes, counts up to 4 pass and 5 throws.
        if (count < 0 || count > buffer.remaining() / minEntrySize) {
            throw new DexFormatException("count " + count + " out of range in " + label);
        }
    }

    // copies the bytes from start up to the linked end value
    private byte[] readEncodedBytes(int start) {
        // The end comes from the current buffer state, before the position is moved back to start.
        int end = encodedEndSite(buffer);
        // The end must not lie below start; otherwise the allocation throws
        // NegativeArraySizeException.
        byte[] result = new byte[end - start];
        // Moving back to start first makes the copy cover start up to end even when the position
        // has already gone past start.
        encodedSeekSite(buffer, start);
        encodedReadSite(buffer, result);
        return result;
    }

    public SortableSlot readAnnotation() {
        // The visibility byte is read before start is taken, so it is not part of the copied
        // bytes.
        byte visibility = readByte();
        int start = annotationStartSite(buffer);
        // The deferred call runs after start is fixed and before readEncodedBytes takes its end
        // value, so that end reflects whatever this call did to the buffer.
        annotationDeferSite(new DeferredRead(this, 29));
        // The copied bytes are wrapped as they are, with no parsing of their contents here.
        return new SortableSlot(this.file, visibility, new ByteData(readEncodedBytes(start)));
    }

    public ByteData readAnnotationSet() {
        // No leading byte is read, so the copy begins where the buffer stands now.
        int start = annotationSetStartSite(buffer);
        // Same order as readAnnotation: start, deferred call, then the copy.
        annotationSetDeferSite(new DeferredRead(this, 28));
        return new ByteData(readEncodedBytes(start));
    }

    public void skipBytes(int size) {
        // Negative sizes are rejected before the position changes.
        if (size < 0) throw new IllegalArgumentException();
        // The new position is the linked current value plus size: from 40, skipping 24 gives 64.
        skipSetSite(buffer, skipGetSite(buffer) + size);
    }

    public void alignToWord() {
        // Adding 3 and clearing the two low bits rounds up to a multiple of four: 13 becomes 16,
        // 16 stays 16.
        alignSetSite(buffer, (alignGetSite(buffer) + 3) & ~3);
    }

    public void writePadding() {
        // Zero bytes go out one at a time: at position 13 three are written, at 16 none.
        while ((paddingPositionSite(buffer) & 3) != 0) {
            paddingWriteSite(buffer, (byte) 0);
        }
    }

    /**
     * Asserts that the reader is aligned to a 4-byte boundary (that
     * is, that the next read would start with the first byte of a word).
     */
    public void checkAligned() {
        // Position 6 has low bits 2, so the check fails and throws IllegalStateException.
        if ((alignedPositionSite(buffer) & 3) != 0) {
            throw new IllegalStateException(Messages.decode(""));
        }
    }

    public void writeBytes(byte[] bytes) {
        // Slot 45; the buffer it returns is ignored.
        writeBytesSite(buffer, bytes);
    }

    @Override
    public void writeByte(int value) {
        // Only the low eight bits of value are written, so 0x1ff goes out as 0xff.
        writeByteSite(buffer, (byte) value);
    }

    public void writeShort(short value) {
        writeShortSite(buffer, value);
    }

    public void writeUnsignedShort(int value) {
        short asShort = (short) value;
        // Casting and masking round-trips only 0 to 65535: 65535 passes as short -1, 70000 becomes
        // 4464 and is rejected, and -1 masks to 65535 and is rejected.
        if (value != (((int) asShort) & 0xffff)) {
            throw new IllegalArgumentException(overflowToStringSite(overflowAppendValueSite(
                    overflowAppendPrefixSite(new StringBuilder(), Labels.decode("")), value)));
        }
        // Written as a short, so 65535 goes out as the bits of -1.
        writeShort(asShort);
    }

    public void writeShorts(short[] shorts) {
        // Each element through writeShort in array order; an empty array writes nothing.
        for (short s : shorts) {
            writeShort(s);
        }
    }

    public void writeInt(int value) {
        writeIntSite(buffer, value);
    }

    public void seek(int offset) {
        try {
            // Slot 52 receives the reader itself rather than the buffer.
            seekSite(this, offset);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Only ArrayIndexOutOfBoundsException is converted; the message holds prefix text, the
            // buffer's linked position at the time of failure, middle text and the label.
            throw new DexFormatException(seekToStringSite(seekAppendLabelSite(seekAppendMiddleSite(
                    seekAppendPositionSite(seekAppendPrefixSite(new StringBuilder(), Notes.decode("")),
                            seekPositionSite(buffer)),
                    Notes.decode("")), label)));
        }
    }

    public void seekChecked(int offset) {
        try {
            // Same handling as seek but through its own slots, 59 to 65, so the two can link to
            // different targets.
            seekCheckedSite(this, offset);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new DexFormatException(seekCheckedToStringSite(seekCheckedAppendLabelSite(seekCheckedAppendMiddleSite(
                    seekCheckedAppendPositionSite(seekCheckedAppendPrefixSite(new StringBuilder(), Messages.decode("")),
                            seekCheckedPositionSite(buffer)),
                    Messages.decode("")), label)));
        }
    }

    public void writeString(String string) {
        try {
            // lets the catch below compile; the linked calls may throw it unchecked
            if (false) {
                throw (UTFDataFormatException) null;
            }
            // The position is first moved through seek to a value slot 66 derives from the string,
            // then the bytes from slot 67 are written, ended by a single zero byte.
            seek(writeStringLengthSite(string));
            writeBytes(writeStringBytesSite(string));
            writeByte(0);
        } catch (UTFDataFormatException e) {
            // Here the exception becomes an AssertionError, while readString reports the same
            // exception as DexFormatException.
            throw new AssertionError();
        }
    }

    public void writeInsns(ConstantEntry constantEntry) {
        short[] insns = insnsSite(constantEntry);
        // The count goes out first as an int, where readInsns reads it back through readOffset
        // before the units.
        writeInt(insns.length);
        for (short insn : insns) {
            writeShort(insn);
        }
        // Pads with zero bytes to a multiple of four, the writing counterpart of alignToWord.
        writePadding();
    }

    public int position() {
        return positionSite(buffer);
    }

    public int relativePosition() {
        // A linked value of 120 with a base of 100 gives 20.
        return relativePositionSite(buffer) - base;
    }

    // Bootstrap for the linked call sites: decodes the target class, member name and descriptor
    // from the encoded argument and binds a constant call site to the resolved method.
    private static Object AT(java.lang.invoke.MethodHandles.Lookup lookup, String key, java.lang.invoke.MethodType type, String encoded) {
        java.lang.invoke.MethodHandle result;
        try {
            int k0 = 0;
            int k1 = 0;
            int k2 = 0;
            int k3 = 0;
            // Four seed words are packed from the first eight key chars, two chars per int with
            // the odd-indexed char in the high half.
            int[] seed = new int[4];
            char[] keyChars = key.toCharArray();
            seed[0] = keyChars[1] << 16 | keyChars[0];
            seed[1] = keyChars[3] << 16 | keyChars[2];
            seed[2] = keyChars[5] << 16 | keyChars[4];
            seed[3] = keyChars[7] << 16 | keyChars[6];
            char[] id = encoded.toCharArray();
            int len = id.length;
            // Each char of the encoded argument is XORed in place with 16 bits of the key state.
            for (int cycle = 0; cycle < len; cycle++) {
                // Before chars 0, 8, 16 and so on, the four state words are stirred for 48 more
                // rounds; the state carries over, so later blocks do not repeat earlier ones.
                if (cycle % 8 == 0) {
                    for (int i = 0; i <= 47; i++) {
                        k1 += k0 + (k0 << 6 ^ k0 >> 8) + (seed[i % 4] + i);
                        k0 += k1 + (k1 << 6 ^ k1 >> 8) + (seed[i % 4] + i);
                        k3 += k2 + (k2 << 6 ^ k2 >> 8) + (seed[i % 4] + i);
                        k2 += k3 + (k3 << 6 ^ k3 >> 8) + (seed[i % 4] + i);
                    }
                }
                // Positions 0, 2, 4 and 6 of a block use the high half of k0 or k2; positions 1,
                // 3, 5 and 7 use the low half of k1 or k3 through the char cast.
                switch (cycle % 8) {
                    case 0:
                        id[cycle] = (char) (k0 >> 16 ^ id[cycle]);
                        break;
                    case 1:
                        id[cycle] = (char) (k1 ^ id[cycle]);
                        break;
                    case 2:
                        id[cycle] = (char) (k2 >> 16 ^ id[cycle]);
                        break;
                    case 3:
                        id[cycle] = (char) (k3 ^ id[cycle]);
                        break;
                    case 4:
                        id[cycle] = (char) (k0 >> 16 ^ id[cycle]);
                        break;
                    case 5:
                        id[cycle] = (char) (k1 ^ id[cycle]);
                        break;
                    case 6:
                        id[cycle] = (char) (k2 >> 16 ^ id[cycle]);
                        break;
                    case 7:
                        id[cycle] = (char) (k3 ^ id[cycle]);
                        break;
                    // Not reached, since cycle % 8 lies in 0 to 7.
                    default:
                        break;
                }
            }
            // The decoded chars hold a kind marker at index 0, the class name length at index 1,
            // and the class name from index 2.
            java.lang.Class<?> c = java.lang.Class.forName(new String(id, 2, id[1]));
            // A class name length of 5 fills chars 2 to 6, so pos is 8 and the member name length
            // sits at char 7.
            int pos = id[1] + 3;
            // The descriptor is everything after the member name and is resolved with this class's
            // loader.
            java.lang.invoke.MethodType methodType = java.lang.invoke.MethodType.fromMethodDescriptorString(
                    new String(id, pos + id[pos - 1], id.length - (pos + id[pos - 1])),
                    DexReader.class.getClassLoader());
            java.lang.invoke.MethodHandle found;
            // One marker value selects a static lookup; any other value looks up a virtual method
            // on the class.
            switch (id[0]) {
                case '\u00b8':
                    found = lookup.findStatic(c, new String(id, pos, id[pos - 1]), methodType);
                    break;
                default:
                    found = lookup.findVirtual(c, new String(id, pos, id[pos - 1]), methodType);
                    break;
            }
            // asType adapts the found handle to the type the site asked for; an incompatible type
            // throws and ends in BootstrapMethodError.
            result = found.asType(type);
        } catch (java.lang.Exception e) {
            // Any Exception from decoding, class loading or lookup is replaced by a
            // BootstrapMethodError that carries no cause.
            throw new java.lang.BootstrapMethodError();
        }
        // A constant call site: its target never changes after linking, so each slot is linked
        // once.
        return new java.lang.invoke.ConstantCallSite(result);
    }

    /**
     * All site methods share this shape: check their own slot, link on first use through
     * bootstrapHandle and CallSiteCache.site, cache the site or the LinkageError, then call the
     * target with invokeExact. The casts on arguments and result are needed because invokeExact
     * matches the symbolic type exactly, and site has already checked the target against the type
     * given here. Throwables from the target are rethrown unchanged through pass. Slot 0; called
     * only from the constructor.
     */
    private static int baseSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(0); if (s == null) { try { s = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(0, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 1 holds the bootstrap method handle rather than a call site; it is looked up as a
     * static method of this class with the bootstrapType signature. Reflective failures become
     * linkage errors through failure, and the handle or the error is cached for every later link.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() { CallSiteCache h = CallSiteCache.cells.get(1); if (h == null) { try { h = CallSiteCache.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(DexReader.class, "", bootstrapType()), null); } catch (java.lang.ReflectiveOperationException e) { h = CallSiteCache.keep(1, null, CallSiteCache.failure(e)); } catch (java.lang.LinkageError e) { h = CallSiteCache.keep(1, null, e); } } return (java.lang.invoke.MethodHandle) h.get(); }

    /**
     * Matches AT's signature: Lookup, String, MethodType and String in, Object out.
     */
    private static java.lang.invoke.MethodType bootstrapType() { java.lang.Class<?>[] p = { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class }; return java.lang.invoke.MethodType.methodType(java.lang.Object.class, p); }

    /**
     * The (Object)int type shared by every site taking one Object and returning an int; it is
     * built only while a slot is being linked.
     */
    private static java.lang.invoke.MethodType typeIntObject() { java.lang.Class<?>[] p = { java.lang.Object.class }; return java.lang.invoke.MethodType.methodType(int.class, p); }

    /**
     * Slot 2, backing readInt.
     */
    private static int readIntSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(2); if (s == null) { try { s = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(2, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 3, backing readOffset.
     */
    private static int readOffsetSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(3); if (s == null) { try { s = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(3, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 4, backing readShort with an (Object)short type.
     */
    private static short readShortSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(4); if (s == null) { try { s = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeShortObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(4, null, e); } } try { return (short) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeShortObject() { java.lang.Class<?>[] p = { java.lang.Object.class }; return java.lang.invoke.MethodType.methodType(short.class, p); }

    /**
     * Slot 5, backing readByte.
     */
    private static byte readByteSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(5); if (s == null) { try { s = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeByteObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(5, null, e); } } try { return (byte) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeByteObject() { java.lang.Class<?>[] p = { java.lang.Object.class }; return java.lang.invoke.MethodType.methodType(byte.class, p); }

    /**
     * Slot 6, filling the array passed by readBytes.
     */
    private static java.nio.ByteBuffer readBytesSite(Object p0, byte[] p1) { CallSiteCache s = CallSiteCache.cells.get(6); if (s == null) { try { s = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeByteBufferObjectBytes(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(6, null, e); } } try { return (java.nio.ByteBuffer) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (byte[]) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * The (Object, byte[])ByteBuffer type, shared by slots 6, 33 and 45.
     */
    private static java.lang.invoke.MethodType typeByteBufferObjectBytes() { java.lang.Class<?>[] p = { java.lang.Object.class, byte[].class }; return java.lang.invoke.MethodType.methodType(java.nio.ByteBuffer.class, p); }

    /**
     * Slot 7, receiving the reader for readUleb128.
     */
    private static int readUleb128Site(Object p0) { CallSiteCache s = CallSiteCache.cells.get(7); if (s == null) { try { s = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(7, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 8, supplying the value that readUleb128Minus1 reduces by one.
     */
    private static int readUleb128Minus1Site(Object p0) { CallSiteCache s = CallSiteCache.cells.get(8); if (s == null) { try { s = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(8, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 9, receiving the reader for readSleb128.
     */
    private static int readSleb128Site(Object p0) { CallSiteCache s = CallSiteCache.cells.get(9); if (s == null) { try { s = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(9, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 10, the position readString saves and restores.
     */
    private static int oldPositionSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(10); if (s == null) { try { s = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(10, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 11, the limit readString saves and restores.
     */
    private static int oldLimitSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(11); if (s == null) { try { s = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(11, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 12, moving the position to the string's offset.
     */
    private static java.nio.Buffer stringPositionSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(12); if (s == null) { try { s = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeBufferObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(12, null, e); } } try { return (java.nio.Buffer) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * The (Object, int)Buffer type, shared by the sites that set a position or limit.
     */
    private static java.lang.invoke.MethodType typeBufferObjectInt() { java.lang.Class<?>[] p = { java.lang.Object.class, int.class }; return java.lang.invoke.MethodType.methodType(java.nio.Buffer.class, p); }

    /**
     * Slot 13, narrowing the limit for string decoding.
     */
    private static java.nio.Buffer stringLimitSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(13); if (s == null) { try { s = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeBufferObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(13, null, e); } } try { return (java.nio.Buffer) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 14, the value the limit is narrowed to.
     */
    private static int stringLimitValueSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(14); if (s == null) { try { s = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(14, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 15, decoding the string into the supplied char array.
     */
    private static java.lang.String readUtfSite(Object p0, char[] p1) { CallSiteCache s = CallSiteCache.cells.get(15); if (s == null) { try { s = CallSiteCache.keep(15, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringObjectChars(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(15, null, e); } } try { return (java.lang.String) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (char[]) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeStringObjectChars() { java.lang.Class<?>[] p = { java.lang.Object.class, char[].class }; return java.lang.invoke.MethodType.methodType(java.lang.String.class, p); }

    /**
     * Slot 16, the decoded length compared against the length prefix.
     */
    private static int stringLengthSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(16); if (s == null) { try { s = CallSiteCache.keep(16, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(16, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 17, producing the text of the length mismatch message.
     */
    private static java.lang.String stringMessageToStringSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(17); if (s == null) { try { s = CallSiteCache.keep(17, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(17, null, e); } } try { return (java.lang.String) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeStringObject() { java.lang.Class<?>[] p = { java.lang.Object.class }; return java.lang.invoke.MethodType.methodType(java.lang.String.class, p); }

    /**
     * Slot 18, appending the decoded length to the message.
     */
    private static java.lang.StringBuilder stringMessageAppendActualSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(18); if (s == null) { try { s = CallSiteCache.keep(18, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringBuilderObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(18, null, e); } } try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeStringBuilderObjectInt() { java.lang.Class<?>[] p = { java.lang.Object.class, int.class }; return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, p); }

    /**
     * Slot 19, appending the middle text of the message.
     */
    private static java.lang.StringBuilder stringMessageAppendMiddleSite(Object p0, Object p1) { CallSiteCache s = CallSiteCache.cells.get(19); if (s == null) { try { s = CallSiteCache.keep(19, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringBuilderObjectObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(19, null, e); } } try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (Object) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeStringBuilderObjectObject() { java.lang.Class<?>[] p = { java.lang.Object.class, java.lang.Object.class }; return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, p); }

    /**
     * Slot 20, appending the expected length to the message.
     */
    private static java.lang.StringBuilder stringMessageAppendExpectedSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(20); if (s == null) { try { s = CallSiteCache.keep(20, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringBuilderObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(20, null, e); } } try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 21, appending the prefix text to an empty builder.
     */
    private static java.lang.StringBuilder stringMessageAppendPrefixSite(Object p0, Object p1) { CallSiteCache s = CallSiteCache.cells.get(21); if (s == null) { try { s = CallSiteCache.keep(21, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringBuilderObjectObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(21, null, e); } } try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (Object) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 22, the decoded length shown in the message.
     */
    private static int stringMessageLengthSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(22); if (s == null) { try { s = CallSiteCache.keep(22, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(22, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 23, restoring the saved position in readString's finally block.
     */
    private static java.nio.Buffer restorePositionSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(23); if (s == null) { try { s = CallSiteCache.keep(23, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeBufferObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(23, null, e); } } try { return (java.nio.Buffer) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 24, restoring the saved limit after the position.
     */
    private static java.nio.Buffer restoreLimitSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(24); if (s == null) { try { s = CallSiteCache.keep(24, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeBufferObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(24, null, e); } } try { return (java.nio.Buffer) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 25, opening the second reader for try items from the pool and an offset.
     */
    private static DexReader openTriesReaderSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(25); if (s == null) { try { s = CallSiteCache.keep(25, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeDexReaderObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(25, null, e); } } try { return (DexReader) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeDexReaderObjectInt() { java.lang.Class<?>[] p = { java.lang.Object.class, int.class }; return java.lang.invoke.MethodType.methodType(DexReader.class, p); }

    /**
     * Slot 26, the offset that second reader starts from.
     */
    private static int triesOffsetSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(26); if (s == null) { try { s = CallSiteCache.keep(26, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(26, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 27, the start of the handler list.
     */
    private static int handlersStartSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(27); if (s == null) { try { s = CallSiteCache.keep(27, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(27, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 28, the per-handler value from which its relative offset is computed.
     */
    private static int handlerOffsetSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(28); if (s == null) { try { s = CallSiteCache.keep(28, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(28, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 29, the offset stored in a CatchHandler, compared by findHandlerIndex.
     */
    private static int catchHandlerOffsetSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(29); if (s == null) { try { s = CallSiteCache.keep(29, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(29, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 30, the only int-to-int site, turning a handler's signed size into its typed entry
     * count.
     */
    private static int catchTypeCountSite(int p0) { CallSiteCache s = CallSiteCache.cells.get(30); if (s == null) { try { s = CallSiteCache.keep(30, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(30, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((int) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeIntInt() { java.lang.Class<?>[] p = { int.class }; return java.lang.invoke.MethodType.methodType(int.class, p); }

    /**
     * Slot 31, the end value used by readEncodedBytes.
     */
    private static int encodedEndSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(31); if (s == null) { try { s = CallSiteCache.keep(31, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(31, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 32, moving back to the start of the encoded bytes.
     */
    private static java.nio.Buffer encodedSeekSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(32); if (s == null) { try { s = CallSiteCache.keep(32, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeBufferObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(32, null, e); } } try { return (java.nio.Buffer) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 33, copying the encoded bytes into the new array.
     */
    private static java.nio.ByteBuffer encodedReadSite(Object p0, byte[] p1) { CallSiteCache s = CallSiteCache.cells.get(33); if (s == null) { try { s = CallSiteCache.keep(33, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeByteBufferObjectBytes(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(33, null, e); } } try { return (java.nio.ByteBuffer) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (byte[]) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 34, the start taken after the visibility byte.
     */
    private static int annotationStartSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(34); if (s == null) { try { s = CallSiteCache.keep(34, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(34, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 35, a void site that receives the deferred read for an annotation.
     */
    private static void annotationDeferSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(35); if (s == null) { try { s = CallSiteCache.keep(35, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeVoidObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(35, null, e); } } try { ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeVoidObject() { java.lang.Class<?>[] p = { java.lang.Object.class }; return java.lang.invoke.MethodType.methodType(void.class, p); }

    /**
     * Slot 36, the start of an annotation set.
     */
    private static int annotationSetStartSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(36); if (s == null) { try { s = CallSiteCache.keep(36, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(36, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 37, a void site that receives the deferred read for an annotation set.
     */
    private static void annotationSetDeferSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(37); if (s == null) { try { s = CallSiteCache.keep(37, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeVoidObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(37, null, e); } } try { ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 38, setting the position after a skip.
     */
    private static java.nio.Buffer skipSetSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(38); if (s == null) { try { s = CallSiteCache.keep(38, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeBufferObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(38, null, e); } } try { return (java.nio.Buffer) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 39, the position a skip starts from.
     */
    private static int skipGetSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(39); if (s == null) { try { s = CallSiteCache.keep(39, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(39, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 40, setting the rounded-up position.
     */
    private static java.nio.Buffer alignSetSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(40); if (s == null) { try { s = CallSiteCache.keep(40, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeBufferObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(40, null, e); } } try { return (java.nio.Buffer) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 41, the position alignToWord rounds.
     */
    private static int alignGetSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(41); if (s == null) { try { s = CallSiteCache.keep(41, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(41, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 42, the position writePadding tests on each pass.
     */
    private static int paddingPositionSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(42); if (s == null) { try { s = CallSiteCache.keep(42, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(42, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 43, writing one zero padding byte.
     */
    private static java.nio.ByteBuffer paddingWriteSite(Object p0, byte p1) { CallSiteCache s = CallSiteCache.cells.get(43); if (s == null) { try { s = CallSiteCache.keep(43, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeByteBufferObjectByte(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(43, null, e); } } try { return (java.nio.ByteBuffer) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (byte) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeByteBufferObjectByte() { java.lang.Class<?>[] p = { java.lang.Object.class, byte.class }; return java.lang.invoke.MethodType.methodType(java.nio.ByteBuffer.class, p); }

    /**
     * Slot 44, the position checkAligned tests.
     */
    private static int alignedPositionSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(44); if (s == null) { try { s = CallSiteCache.keep(44, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(44, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 45, writing a whole byte array.
     */
    private static java.nio.ByteBuffer writeBytesSite(Object p0, byte[] p1) { CallSiteCache s = CallSiteCache.cells.get(45); if (s == null) { try { s = CallSiteCache.keep(45, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeByteBufferObjectBytes(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(45, null, e); } } try { return (java.nio.ByteBuffer) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (byte[]) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 46, writing a single byte.
     */
    private static java.nio.ByteBuffer writeByteSite(Object p0, byte p1) { CallSiteCache s = CallSiteCache.cells.get(46); if (s == null) { try { s = CallSiteCache.keep(46, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeByteBufferObjectByte(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(46, null, e); } } try { return (java.nio.ByteBuffer) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (byte) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 47, writing a short; writeUnsignedShort, writeShorts and writeInsns all end here.
     */
    private static java.nio.ByteBuffer writeShortSite(Object p0, short p1) { CallSiteCache s = CallSiteCache.cells.get(47); if (s == null) { try { s = CallSiteCache.keep(47, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeByteBufferObjectShort(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(47, null, e); } } try { return (java.nio.ByteBuffer) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (short) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeByteBufferObjectShort() { java.lang.Class<?>[] p = { java.lang.Object.class, short.class }; return java.lang.invoke.MethodType.methodType(java.nio.ByteBuffer.class, p); }

    /**
     * Slot 48, producing the text of the unsigned short range message.
     */
    private static java.lang.String overflowToStringSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(48); if (s == null) { try { s = CallSiteCache.keep(48, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(48, null, e); } } try { return (java.lang.String) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 49, appending the rejected value.
     */
    private static java.lang.StringBuilder overflowAppendValueSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(49); if (s == null) { try { s = CallSiteCache.keep(49, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringBuilderObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(49, null, e); } } try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 50, appending the prefix text.
     */
    private static java.lang.StringBuilder overflowAppendPrefixSite(Object p0, Object p1) { CallSiteCache s = CallSiteCache.cells.get(50); if (s == null) { try { s = CallSiteCache.keep(50, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringBuilderObjectObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(50, null, e); } } try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (Object) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 51, writing an int.
     */
    private static java.nio.ByteBuffer writeIntSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(51); if (s == null) { try { s = CallSiteCache.keep(51, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeByteBufferObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(51, null, e); } } try { return (java.nio.ByteBuffer) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeByteBufferObjectInt() { java.lang.Class<?>[] p = { java.lang.Object.class, int.class }; return java.lang.invoke.MethodType.methodType(java.nio.ByteBuffer.class, p); }

    /**
     * Slot 52, the move behind seek, receiving the reader.
     */
    private static void seekSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(52); if (s == null) { try { s = CallSiteCache.keep(52, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeVoidObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(52, null, e); } } try { ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeVoidObjectInt() { java.lang.Class<?>[] p = { java.lang.Object.class, int.class }; return java.lang.invoke.MethodType.methodType(void.class, p); }

    /**
     * Slot 53, producing the text of the seek failure message.
     */
    private static java.lang.String seekToStringSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(53); if (s == null) { try { s = CallSiteCache.keep(53, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(53, null, e); } } try { return (java.lang.String) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 54, appending the label.
     */
    private static java.lang.StringBuilder seekAppendLabelSite(Object p0, Object p1) { CallSiteCache s = CallSiteCache.cells.get(54); if (s == null) { try { s = CallSiteCache.keep(54, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringBuilderObjectObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(54, null, e); } } try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (Object) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 55, appending the middle text.
     */
    private static java.lang.StringBuilder seekAppendMiddleSite(Object p0, Object p1) { CallSiteCache s = CallSiteCache.cells.get(55); if (s == null) { try { s = CallSiteCache.keep(55, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringBuilderObjectObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(55, null, e); } } try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (Object) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 56, appending the position.
     */
    private static java.lang.StringBuilder seekAppendPositionSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(56); if (s == null) { try { s = CallSiteCache.keep(56, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringBuilderObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(56, null, e); } } try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 57, appending the prefix text.
     */
    private static java.lang.StringBuilder seekAppendPrefixSite(Object p0, Object p1) { CallSiteCache s = CallSiteCache.cells.get(57); if (s == null) { try { s = CallSiteCache.keep(57, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringBuilderObjectObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(57, null, e); } } try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (Object) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 58, the position reported when seek fails.
     */
    private static int seekPositionSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(58); if (s == null) { try { s = CallSiteCache.keep(58, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(58, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 59, the move behind seekChecked, receiving the reader.
     */
    private static void seekCheckedSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(59); if (s == null) { try { s = CallSiteCache.keep(59, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeVoidObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(59, null, e); } } try { ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slots 60 to 65 build seekChecked's failure message in the same order as seek's.
     */
    private static java.lang.String seekCheckedToStringSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(60); if (s == null) { try { s = CallSiteCache.keep(60, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(60, null, e); } } try { return (java.lang.String) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.StringBuilder seekCheckedAppendLabelSite(Object p0, Object p1) { CallSiteCache s = CallSiteCache.cells.get(61); if (s == null) { try { s = CallSiteCache.keep(61, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringBuilderObjectObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(61, null, e); } } try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (Object) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.StringBuilder seekCheckedAppendMiddleSite(Object p0, Object p1) { CallSiteCache s = CallSiteCache.cells.get(62); if (s == null) { try { s = CallSiteCache.keep(62, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringBuilderObjectObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(62, null, e); } } try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (Object) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.StringBuilder seekCheckedAppendPositionSite(Object p0, int p1) { CallSiteCache s = CallSiteCache.cells.get(63); if (s == null) { try { s = CallSiteCache.keep(63, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringBuilderObjectInt(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(63, null, e); } } try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (int) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.StringBuilder seekCheckedAppendPrefixSite(Object p0, Object p1) { CallSiteCache s = CallSiteCache.cells.get(64); if (s == null) { try { s = CallSiteCache.keep(64, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeStringBuilderObjectObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(64, null, e); } } try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0, (Object) p1); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static int seekCheckedPositionSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(65); if (s == null) { try { s = CallSiteCache.keep(65, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(65, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 66, the value writeString seeks to before writing.
     */
    private static int writeStringLengthSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(66); if (s == null) { try { s = CallSiteCache.keep(66, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(66, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 67, the bytes writeString writes before the zero terminator.
     */
    private static byte[] writeStringBytesSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(67); if (s == null) { try { s = CallSiteCache.keep(67, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeBytesObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(67, null, e); } } try { return (byte[]) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeBytesObject() { java.lang.Class<?>[] p = { java.lang.Object.class }; return java.lang.invoke.MethodType.methodType(byte[].class, p); }

    /**
     * Slot 68, the code units writeInsns takes from the entry.
     */
    private static short[] insnsSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(68); if (s == null) { try { s = CallSiteCache.keep(68, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeShortsObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(68, null, e); } } try { return (short[]) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    private static java.lang.invoke.MethodType typeShortsObject() { java.lang.Class<?>[] p = { java.lang.Object.class }; return java.lang.invoke.MethodType.methodType(short[].class, p); }

    /**
     * Slot 69, backing position.
     */
    private static int positionSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(69); if (s == null) { try { s = CallSiteCache.keep(69, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(69, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Slot 70, the value relativePosition measures against base.
     */
    private static int relativePositionSite(Object p0) { CallSiteCache s = CallSiteCache.cells.get(70); if (s == null) { try { s = CallSiteCache.keep(70, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", typeIntObject(), ""), null); } catch (java.lang.LinkageError e) { s = CallSiteCache.keep(70, null, e); } } try { return (int) ((java.lang.invoke.CallSite) s.get()).getTarget().invokeExact((Object) p0); } catch (java.lang.Throwable t) { throw CallSiteCache.pass(t); } }

    /**
     * Holds one immutable entry per slot, either a linked value or the LinkageError that linking
     * raised. Entries are installed once with compareAndSet, so concurrent first calls may both
     * link, but all of them use the first stored entry.
     */
    private static final class CallSiteCache {

        /**
         * 71 cells, indexes 0 to 70; each site method and bootstrapHandle uses its own index, so a
         * new site needs an unused index and a larger array.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<CallSiteCache> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(71);

        /**
         * A CallSite in every slot but 1, which holds a MethodHandle; null when error is set.
         */
        final Object value;

        final java.lang.LinkageError error;

        CallSiteCache(Object value, java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first entry for a slot is kept; a later result, even a success after an error,
         * is dropped and the stored entry is returned.
         */
        static CallSiteCache keep(int slot, Object value, java.lang.LinkageError error) {
            cells.compareAndSet(slot, null, new CallSiteCache(value, error));
            return cells.get(slot);
        }

        Object get() {
            // The same error instance is rethrown on every later call, so a failed slot never
            // retries linking.
            if (error != null) throw error;
            return value;
        }

        /**
         * construction is lookup, name, type and encoded argument; the result must be a CallSite
         * whose target type equals construction[2].
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... construction) {
            try {
                Object result = bootstrap.invokeWithArguments(construction);
                if (!(result instanceof java.lang.invoke.CallSite)) throw new ClassCastException();
                if (!((java.lang.invoke.CallSite) result).getTarget().type().equals(construction[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return result;
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... construction) {
            try {
                // Requires a bootstrap that takes at least two parameters with a Lookup first; the
                // result is then passed through an identity handle of class construction[2], which
                // casts or unboxes it to that type.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new java.lang.BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) construction[2])
                        .invoke(bootstrap.invokeWithArguments(construction));
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        static java.lang.LinkageError failure(java.lang.ReflectiveOperationException e) {
            // A cause that is already a LinkageError is returned as it is.
            if (e.getCause() instanceof java.lang.LinkageError) {
                return (java.lang.LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the fallback; the three checks below replace it with
            // the matching error for access, method and field failures.
            java.lang.LinkageError result = new java.lang.IncompatibleClassChangeError(e.getMessage());
            if (e instanceof java.lang.IllegalAccessException) {
                result = new java.lang.IllegalAccessError(e.getMessage());
            }
            if (e instanceof java.lang.NoSuchMethodException) {
                result = new java.lang.NoSuchMethodError(e.getMessage());
            }
            if (e instanceof java.lang.NoSuchFieldException) {
                result = new java.lang.NoSuchFieldError(e.getMessage());
            }
            // The new error is built with a message only, so its cause is still unset and can be
            // set here, to e's cause or to e itself.
            result.initCause(e.getCause() != null ? e.getCause() : e);
            return result;
        }

        /**
         * Throws t unchecked through the generic cast, so checked throwables from invokeExact
         * escape undeclared; it never returns, and the RuntimeException return type only lets
         * callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
