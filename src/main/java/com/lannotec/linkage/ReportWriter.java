/*
 * Writes a report for each group of records, slots, chunks and index entries to a file, or to
 * standard output when the file cannot be opened. The formatting, writing, boxing and lookup calls
 * it makes go through lazily linked call sites. writeReport walks each group and calls small
 * private wrappers. Each wrapper owns one index of the shared CallLinkage.cells array, links its
 * CallSite on first use through a bootstrap handle held at index 1, and then calls the target with
 * invokeExact. bootstrapCallSite decodes a member reference and returns a ConstantCallSite.
 * CallLinkage stores either the linked object or the LinkageError, and each cell keeps the first
 * result stored.
 */
package com.lannotec.linkage;

import com.galletec.nxt.utils.IOUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Writes and prints the report of archive groups.
 */
public class ReportWriter {

    /**
     * Writes the report for the given groups into the target file or to stdout.
     *
     * @param groups the archive groups to report on
     * @param target the target file; if it cannot be opened, the report goes to stdout
     */
    public static void writeReport(List<ArchiveGroup> groups, File target) {
        // Each group opens its own writer and closes it at the end of its iteration, so a failed
        // open affects only that group: its lines go to standard output, while other groups may
        // still reach the file.
        for (int gi = 0; gi < groups.size(); gi++) {
            ArchiveGroup group = groups.get(gi);
            FileWriter writer = null;
            try {
                // The append flag is false only for gi == 0, so opening for the first group
                // truncates the target and every later group appends to it.
                writer = new FileWriter(target, gi > 0);
            } catch (IOException e) {
                // The IOException goes to the linked reporting call and is not rethrown; writer
                // stays null, which selects the print branches for the rest of this group.
                reportOpenFailure(e);
            }
            if (writer != null) {
                // Only IOException is caught in this method; a LinkageError from a failed link, or
                // any other Throwable rethrown by a wrapper, leaves writeReport.
                try {
                    // The header gets the group index, id, name and record count. The count comes
                    // from size on group.records, a linked call rather than a direct method call,
                    // and its int result is boxed through another linked call before it enters the
                    // argument array.
                    writeHeader(writer, format(StringPool.get(""),
                            new Object[]{boxIndex(gi), boxId(group.id), group.name, boxCount(size(group.records))}));
                    // The separator is written in the same try as the header, so an IOException
                    // from the header write also skips the separator.
                    writeSeparator(writer, StringPool.get(""));
                } catch (IOException e) {
                    // A write failure is reported, but the writer is neither closed nor cleared,
                    // so the sections below still try to write to it.
                    reportWriteFailure(e);
                }
            } else {
                // The console branch builds the same four values through its own set of linked
                // calls, cells 11 to 15, and passes System.out as the target stream.
                printHeader(System.out, formatLine(StringPool.get(""),
                        new Object[]{boxIndexLine(gi), boxIdLine(group.id), group.name, boxCountLine(sizeLine(group.records))}));
            }
            // The table section exists only in the file output: with no writer it is skipped even
            // when group.table is set, and a null table is skipped without any output.
            if (writer != null && group.table != null) {
                try {
                    // The count shown is the number of table entries, obtained through mapSize and
                    // boxed through boxCountValue.
                    writeCountHeader(writer, formatCount(StringPool.get(""),
                            new Object[]{boxCountValue(mapSize(group.table))}));
                    writeCountSeparator(writer, StringPool.get(""));
                    // Entries come from the linked entrySet call, and each line passes the value
                    // before the key into the format arguments.
                    for (Map.Entry<?, ?> entry : entrySet(group.table)) {
                        writeMapEntry(writer, formatMap(StringPool.get(""),
                                new Object[]{entry.getValue(), entry.getKey()}));
                        writeMapEntrySeparator(writer, StringPool.get(""));
                    }
                } catch (IOException e) {
                    // The whole table loop shares one try, so the first IOException stops the
                    // remaining entries of this group's table; the record lines below are still
                    // attempted.
                    reportMapFailure(e);
                }
            }
            // Records come from the linked methods call on group.records; the loop needs only an
            // iterable collection of ArchiveRecord.
            for (ArchiveRecord record : methods(group.records)) {
                if (writer != null) {
                    try {
                        // record.id - 1 is what both the file and the console branch pass to their
                        // box call, so a record with id 1 is handed over as 0.
                        writeMethod(writer, formatMethod(StringPool.get(""),
                                new Object[]{boxMethod(record.id - 1), record.name}));
                        writeMethodSeparator(writer, StringPool.get(""));
                    } catch (IOException e) {
                        reportMethodFailure(e);
                    }
                } else {
                    printMethod(System.out, formatMethodLine(StringPool.get(""),
                            new Object[]{boxMethodLine(record.id - 1), record.name}));
                }
                // The prefix puts group.id in bits 24 to 31 and record.id in bits 16 to 23, and
                // the slot id is OR-ed into the low 16 bits below. For group 2, record 3 and slot
                // 5, the key is 0x02030005, which is 33751045. Record ids above 255 or slot ids
                // above 65535 spill into the bits of the part above them.
                int methodPrefix = group.id << 24 | record.id << 16;
                // The bound is the length of record.slots, while each Slot is fetched through the
                // linked slot call with the record and index, so that call must accept every index
                // from 0 to length - 1.
                for (int s = 0; s < record.slots.length; s++) {
                    Slot slot = slot(record, s);
                    if (writer != null) {
                        try {
                            // Each slot line shows the packed key, the slot type and its name.
                            // Unlike the table, every line has its own try, so one failed write
                            // skips only that line and the loop goes on.
                            writeSlot(writer, formatSlot(StringPool.get(""),
                                    new Object[]{boxSlotKey(methodPrefix | slot.id), boxSlotType(slot.type), slot.name}));
                            writeSlotSeparator(writer, StringPool.get(""));
                        } catch (IOException e) {
                            reportSlotFailure(e);
                        }
                    } else {
                        printSlot(System.out, formatSlotLine(StringPool.get(""),
                                new Object[]{boxSlotKeyLine(methodPrefix | slot.id), boxSlotTypeLine(slot.type), slot.name}));
                    }
                }
                // Chunks are walked by index over record.chunks. Each chunk gives one line with
                // its index size, followed by one line per index entry.
                for (int c = 0; c < record.chunks.size(); c++) {
                    Chunk chunk = record.chunks.get(c);
                    if (writer != null) {
                        try {
                            // A fresh CallSiteBridge wraps chunk.data for every line, and the
                            // linked chunkDesc call turns it into the text placed after the size.
                            writeChunk(writer, formatChunk(StringPool.get(""),
                                    new Object[]{boxChunkSize(chunk.index.size()), chunkDesc(new CallSiteBridge(chunk.data))}));
                            writeChunkSeparator(writer, StringPool.get(""));
                        } catch (IOException e) {
                            reportChunkFailure(e);
                        }
                    } else {
                        printChunk(System.out, formatChunkLine(StringPool.get(""),
                                new Object[]{boxChunkSizeLine(chunk.index.size()), chunkDescLine(new CallSiteBridge(chunk.data))}));
                    }
                    List<Value> edgeTargets = new ArrayList<Value>(chunk.index.values());
                    // Edges follow the iteration order of chunk.index. Each shows the source
                    // slot's packed key and name with the content of its mapped Value, using the
                    // same methodPrefix as the slot lines.
                    for (Map.Entry<Slot, Value> edge : chunk.index.entrySet()) {
                        Value edgeValue = edge.getValue();
                        Slot from = edge.getKey();
                        if (writer != null) {
                            try {
                                // The edge key is built like the slot key, so an edge and the slot
                                // it starts from print the same number.
                                writeEdge(writer, formatEdge(StringPool.get(""),
                                        new Object[]{boxEdgeKey(methodPrefix | from.id), from.name, edgeValue.content}));
                                writeEdgeSeparator(writer, StringPool.get(""));
                            } catch (IOException e) {
                                reportEdgeFailure(e);
                            }
                        } else {
                            printEdge(System.out, formatEdgeLine(StringPool.get(""),
                                    new Object[]{boxEdgeKeyLine(methodPrefix | from.id), from.name, edgeValue.content}));
                        }
                    }
                }
            }
            // closeWriter is reached only for an open writer; its IOException is reported rather
            // than thrown, so the next group still runs.
            try {
                if (writer != null) {
                    closeWriter(writer);
                }
            } catch (IOException e) {
                reportCloseFailure(e);
            }
            // IOUtils.closeQuietly runs on every iteration after the explicit close, with writer
            // holding the same reference, which is null when opening failed.
            IOUtils.closeQuietly(writer);
        }
    }

    // Decodes the encoded member reference with the given key and resolves it to a method handle.
    private static Object bootstrapCallSite(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        // result holds the lookup output, first the found handle and then the adapted one. state
        // drives the loop: 0 tries the decode and lookup, 1 ends the loop, and 2 throws.
        Object result = null;
        int state = 0;
        while (state != 1) {
            switch (state) {
                case 0: {
                    try {
                        // state stays 2 for the whole attempt and becomes 1 only after asType has
                        // succeeded.
                        state = 2;
                        // The four accumulators start at zero on every call, so the same key and
                        // encoded text always decode to the same characters.
                        int mixA = 0, mixB = 0, mixC = 0, mixD = 0;
                        // The first eight chars of key form four 32-bit words, each with the
                        // odd-index char in the upper half: chars 'A' and 'B' at positions 0 and 1
                        // give (0x42 << 16) | 0x41 = 0x00420041. A key shorter than eight chars
                        // throws ArrayIndexOutOfBoundsException, which the catch turns into state
                        // 2.
                        int[] keyWords = new int[4];
                        { char[] keyChars = key.toCharArray(); keyWords[0] = keyChars[1] << 16 | keyChars[0]; keyWords[1] = keyChars[3] << 16 | keyChars[2]; keyWords[2] = keyChars[5] << 16 | keyChars[4]; keyWords[3] = keyChars[7] << 16 | keyChars[6]; }
                        // toCharArray returns a new array, so decoding XORs in place without
                        // touching the encoded argument.
                        char[] chars = encoded.toCharArray();
                        // Positions are handled in blocks of eight. The accumulators carry over
                        // from block to block instead of restarting, so the mask for position 8
                        // depends on every round run for the first block.
                        for (int pos = 0, length = chars.length; pos < length; pos++) {
                            if (pos % 8 == 0) {
                                // Each block runs 48 rounds, and round r adds key word r % 4 plus
                                // r, so rounds 0, 4 and 8 add word 0 plus 0, 4 and 8. The pairs
                                // mixA/mixB and mixC/mixD feed only each other, and all sums wrap
                                // at 32 bits.
                                for (int round = 0; round <= 47; round++) {
                                    mixA += (mixB + ((mixB << 6) ^ (mixB >> 8))) + (keyWords[round % 4] + round);
                                    mixB += (mixA + ((mixA << 6) ^ (mixA >> 8))) + (keyWords[round % 4] + round);
                                    mixC += (mixD + ((mixD << 6) ^ (mixD >> 8))) + (keyWords[round % 4] + round);
                                    mixD += (mixC + ((mixC << 6) ^ (mixC >> 8))) + (keyWords[round % 4] + round);
                                }
                            }
                            // Positions 0 to 3 and 4 to 7 use the same four masks: the upper 16
                            // bits of mixB or mixD, or the lower 16 bits of mixA or mixC. Position
                            // 4 therefore gets the same mask as position 0.
                            switch (pos % 8) {
                                case 0 : chars[pos] ^= (char)(mixB >> 16); break;
                                case 1 : chars[pos] ^= (char)(mixA); break;
                                case 2 : chars[pos] ^= (char)(mixD >> 16); break;
                                case 3 : chars[pos] ^= (char)(mixC); break;
                                case 4 : chars[pos] ^= (char)(mixB >> 16); break;
                                case 5 : chars[pos] ^= (char)(mixA); break;
                                case 6 : chars[pos] ^= (char)(mixD >> 16); break;
                                case 7 : chars[pos] ^= (char)(mixC); break;
                            }
                        }
                        // After decoding, char 0 selects the lookup kind, char 1 is the owner name
                        // length L, then come the owner name, a method name length M, the method
                        // name, and a method descriptor in the rest. For L = 5, M = 3 and 20 chars
                        // in total, the owner is chars 2 to 6, M sits at 7, the name is 8 to 10,
                        // and the descriptor is the remaining 9 chars from 11.
                        Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                        // A selector of 184 resolves a static method with findStatic; any other
                        // value resolves an instance method with findVirtual, whose handle takes
                        // the receiver as its first parameter.
                        switch(chars[0]) {
                            // The descriptor is parsed with ReportWriter's class loader, so every
                            // type it names must be visible to that loader, just as the owner must
                            // be for Class.forName.
                            case 184: result = lookup.findStatic(owner, new String(chars, 3 + chars[1], chars[2 + chars[1]]), MethodType.fromMethodDescriptorString(new String(chars, 3 + chars[1] + chars[2 + chars[1]], chars.length - 3 - chars[1] - chars[2 + chars[1]]), ReportWriter.class.getClassLoader())); break;
                            default: result = lookup.findVirtual(owner, new String(chars, 3 + chars[1], chars[2 + chars[1]]), MethodType.fromMethodDescriptorString(new String(chars, 3 + chars[1] + chars[2 + chars[1]], chars.length - 3 - chars[1] - chars[2 + chars[1]]), ReportWriter.class.getClassLoader())); break;
                        }
                        // asType adapts the found handle to the requested type, for example by
                        // boxing, unboxing or reference casts, and throws WrongMethodTypeException
                        // when no conversion exists.
                        result = ((MethodHandle)result).asType(type);
                        state = 1;
                    } catch (Exception ex) { state = 2; }
                    break;
                }
                case 2: {
                    // The error carries no cause, so the wrapper that stores it cannot see why the
                    // decode or lookup failed.
                    throw new BootstrapMethodError();
                }
            }
        }
        // A ConstantCallSite keeps its target for good, so there is no relinking; the calling
        // wrapper caches this site in its cell.
        return new ConstantCallSite((MethodHandle)result);
    }

    // Each call site below is linked once through the bootstrap method and cached in CallLinkage.cells.
    private static void reportOpenFailure(Object e) {
        // Cell 0 is read without locking. When it is empty, the site is linked and stored through
        // keep; if another thread stored first, keep returns that cell instead, so every caller
        // invokes the same site.
        CallLinkage c = CallLinkage.cells.get(0);
        if (c == null) {
            try {
                // A LinkageError from linking, including the BootstrapMethodError that wraps any
                // other failure, is stored in the cell, so this call and every later one rethrow
                // that same error from get instead of linking again.
                c = CallLinkage.keep(0, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", unaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(0, null, error); }
        }
        // invokeExact needs the static call type to match the site type exactly, here
        // (Object)void; pass rethrows whatever the target throws without wrapping it, checked
        // exceptions included.
        try {
            ((CallSite) c.get()).getTarget().invokeExact(e);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Returns the bootstrap handle cached in cell 1, which every other wrapper passes to
     * CallLinkage.site. A failed lookup is turned into a LinkageError by failure and cached, so
     * every later link in this class fails with that error.
     */
    private static MethodHandle declarationWriteFailure() {
        CallLinkage c = CallLinkage.cells.get(1);
        if (c == null) {
            try {
                // findStatic searches ReportWriter for a static method of bootstrapMethod()'s type
                // under the given name; the lookup belongs to this class, so private methods
                // qualify.
                c = CallLinkage.keep(1, MethodHandles.lookup().findStatic(ReportWriter.class, "", bootstrapMethod()), null);
            } catch (ReflectiveOperationException e) { c = CallLinkage.keep(1, null, CallLinkage.failure(e));
            } catch (LinkageError error) { c = CallLinkage.keep(1, null, error); }
        }
        return (MethodHandle)c.get();
    }
    
    /**
     * Describes (Lookup, String, MethodType, String)Object, the same parameter and return types
     * that bootstrapCallSite declares.
     */
    private static MethodType bootstrapMethod() {
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }
    
    /**
     * Type for one-argument calls with no result, shared by the report wrappers and closeWriter.
     */
    private static MethodType unaryVoidType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class});
    }
    
    /**
     * No shown statement throws the declared IOException. pass rethrows the target's IOException
     * unchanged, and this throws clause is what lets writeReport catch it.
     */
    private static void writeHeader(Object w, Object s) throws IOException {
        CallLinkage c = CallLinkage.cells.get(2);
        if (c == null) {
            try {
                // Linking happens only on the first call that finds cell 2 empty; later calls read
                // the cached site and skip the bootstrap.
                c = CallLinkage.keep(2, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(2, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Type for two-argument void calls, used by every write and print wrapper, with the writer or
     * stream first and the text second.
     */
    private static MethodType binaryVoidType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class});
    }
    
    /**
     * The target gets the pattern object and the argument array as two parameters; the array
     * travels as one Object[] value and is not spread into separate arguments.
     */
    private static String format(Object s, Object[] a) {
        CallLinkage c = CallLinkage.cells.get(3);
        if (c == null) {
            try {
                c = CallLinkage.keep(3, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(3, null, error); }
        }
        try {
            // The (String) cast is part of the call's static type for invokeExact; dropping or
            // changing it makes the call type differ from formatType, and the call then fails with
            // WrongMethodTypeException.
            return (String)((CallSite) c.get()).getTarget().invokeExact(s, a);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Type (Object, Object[])String, shared by every format wrapper in this class.
     */
    private static MethodType formatType() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class, Object[].class});
    }
    
    /**
     * The int parameter and the Integer cast match boxType exactly, so the primitive is passed
     * unboxed and the site's target decides which Integer comes back.
     */
    private static Integer boxIndex(int i) {
        CallLinkage c = CallLinkage.cells.get(4);
        if (c == null) {
            try {
                c = CallLinkage.keep(4, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(4, null, error); }
        }
        try {
            return (Integer)((CallSite) c.get()).getTarget().invokeExact(i);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Type (int)Integer, used by each box wrapper. Each wrapper still links its own cell, so two
     * wrappers with this type can resolve to different targets.
     */
    private static MethodType boxType() {
        return MethodType.methodType(Integer.class, new Class<?>[]{int.class});
    }
    
    /**
     * Cell 5 carries group.id for the file header; the console header uses cell 13 for the same
     * value.
     */
    private static Integer boxId(int a) {
        CallLinkage c = CallLinkage.cells.get(5);
        if (c == null) {
            try {
                c = CallLinkage.keep(5, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(5, null, error); }
        }
        try {
            return (Integer)((CallSite) c.get()).getTarget().invokeExact(a);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * The cell variable is named cs here because c is the int argument; the linking steps are the
     * same as in the other wrappers.
     */
    private static Integer boxCount(int c) {
        CallLinkage cs = CallLinkage.cells.get(6);
        if (cs == null) {
            try {
                cs = CallLinkage.keep(6, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { cs = CallLinkage.keep(6, null, error); }
        }
        try {
            return (Integer)((CallSite) cs.get()).getTarget().invokeExact(c);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * The (int) cast makes the call type (Object)int, matching intResultType, so the target's int
     * comes back with no unboxing step.
     */
    private static int size(Object l) {
        CallLinkage c = CallLinkage.cells.get(7);
        if (c == null) {
            try {
                c = CallLinkage.keep(7, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", intResultType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(7, null, error); }
        }
        try {
            return (int)((CallSite) c.get()).getTarget().invokeExact(l);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Type (Object)int, used by size, sizeLine and mapSize.
     */
    private static MethodType intResultType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }
    
    /**
     * Writes the text after the header through cell 8; any IOException ends the header's try block
     * in writeReport.
     */
    private static void writeSeparator(Object w, Object s) throws IOException {
        CallLinkage c = CallLinkage.cells.get(8);
        if (c == null) {
            try {
                c = CallLinkage.keep(8, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(8, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Gets the IOException from a header or separator write as an Object. Its cell is separate
     * from reportOpenFailure's, so the two can link to different targets.
     */
    private static void reportWriteFailure(Object e) {
        CallLinkage c = CallLinkage.cells.get(9);
        if (c == null) {
            try {
                c = CallLinkage.keep(9, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", unaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(9, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(e);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Called with System.out first when there is no file writer. writeReport has no try around the
     * print calls, so anything the target throws leaves writeReport.
     */
    private static void printHeader(Object p, Object s) {
        CallLinkage c = CallLinkage.cells.get(10);
        if (c == null) {
            try {
                c = CallLinkage.keep(10, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(10, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(p, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * The console counterpart of format, linked in cell 11 with the same formatType.
     */
    private static String formatLine(Object s, Object[] a) {
        CallLinkage c = CallLinkage.cells.get(11);
        if (c == null) {
            try {
                c = CallLinkage.keep(11, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(11, null, error); }
        }
        try {
            return (String)((CallSite) c.get()).getTarget().invokeExact(s, a);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static Integer boxIndexLine(int i) {
        CallLinkage c = CallLinkage.cells.get(12);
        if (c == null) {
            try {
                c = CallLinkage.keep(12, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(12, null, error); }
        }
        try {
            return (Integer)((CallSite) c.get()).getTarget().invokeExact(i);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static Integer boxIdLine(int a) {
        CallLinkage c = CallLinkage.cells.get(13);
        if (c == null) {
            try {
                c = CallLinkage.keep(13, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(13, null, error); }
        }
        try {
            return (Integer)((CallSite) c.get()).getTarget().invokeExact(a);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static Integer boxCountLine(int c) {
        CallLinkage cs = CallLinkage.cells.get(14);
        if (cs == null) {
            try {
                cs = CallLinkage.keep(14, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { cs = CallLinkage.keep(14, null, error); }
        }
        try {
            return (Integer)((CallSite) cs.get()).getTarget().invokeExact(c);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Same type as size but linked in its own cell 15 for the console header.
     */
    private static int sizeLine(Object l) {
        CallLinkage c = CallLinkage.cells.get(15);
        if (c == null) {
            try {
                c = CallLinkage.keep(15, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", intResultType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(15, null, error); }
        }
        try {
            return (int)((CallSite) c.get()).getTarget().invokeExact(l);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Writes the table count line through cell 16; writeReport reaches it only with an open writer
     * and a table that is not null.
     */
    private static void writeCountHeader(Object w, Object s) throws IOException {
        CallLinkage c = CallLinkage.cells.get(16);
        if (c == null) {
            try {
                c = CallLinkage.keep(16, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(16, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static String formatCount(Object s, Object[] a) {
        CallLinkage c = CallLinkage.cells.get(17);
        if (c == null) {
            try {
                c = CallLinkage.keep(17, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(17, null, error); }
        }
        try {
            return (String)((CallSite) c.get()).getTarget().invokeExact(s, a);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static Integer boxCountValue(int c) {
        CallLinkage cs = CallLinkage.cells.get(18);
        if (cs == null) {
            try {
                cs = CallLinkage.keep(18, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { cs = CallLinkage.keep(18, null, error); }
        }
        try {
            return (Integer)((CallSite) cs.get()).getTarget().invokeExact(c);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }

    /**
     * Counts the entries of group.table through cell 19; writeReport calls it only after checking
     * that the table is not null.
     */
    private static int mapSize(Object m) {
        CallLinkage c = CallLinkage.cells.get(19);
        if (c == null) {
            try {
                c = CallLinkage.keep(19, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", intResultType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(19, null, error); }
        }
        try {
            return (int)((CallSite) c.get()).getTarget().invokeExact(m);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static void writeCountSeparator(Object w, Object s) throws IOException {
        CallLinkage c = CallLinkage.cells.get(20);
        if (c == null) {
            try {
                c = CallLinkage.keep(20, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(20, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * The raw (Set) cast keeps the call type (Object)Set for invokeExact. The conversion to
     * Set<Map.Entry<?, ?>> is unchecked, so element types are checked only when the loop reads
     * them.
     */
    @SuppressWarnings("unchecked")
    private static Set<Map.Entry<?, ?>> entrySet(Object m) {
        CallLinkage c = CallLinkage.cells.get(21);
        if (c == null) {
            try {
                c = CallLinkage.keep(21, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", setResultType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(21, null, error); }
        }
        try {
            return (Set)((CallSite) c.get()).getTarget().invokeExact(m);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Type (Object)Set, used only by entrySet.
     */
    private static MethodType setResultType() {
        return MethodType.methodType(Set.class, new Class<?>[]{Object.class});
    }
    
    /**
     * Writes one table entry line through cell 22; an IOException here ends the whole table loop
     * in writeReport.
     */
    private static void writeMapEntry(Object w, Object s) throws IOException {
        CallLinkage c = CallLinkage.cells.get(22);
        if (c == null) {
            try {
                c = CallLinkage.keep(22, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(22, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Receives the entry's value and key in that order inside the argument array.
     */
    private static String formatMap(Object s, Object[] a) {
        CallLinkage c = CallLinkage.cells.get(23);
        if (c == null) {
            try {
                c = CallLinkage.keep(23, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(23, null, error); }
        }
        try {
            return (String)((CallSite) c.get()).getTarget().invokeExact(s, a);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static void writeMapEntrySeparator(Object w, Object s) throws IOException {
        CallLinkage c = CallLinkage.cells.get(24);
        if (c == null) {
            try {
                c = CallLinkage.keep(24, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(24, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }

    /**
     * Gets the IOException that stopped the table section, through cell 25.
     */
    private static void reportMapFailure(Object e) {
        CallLinkage c = CallLinkage.cells.get(25);
        if (c == null) {
            try {
                c = CallLinkage.keep(25, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", unaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(25, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(e);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * The raw Collection cast matches collectionResultType. Elements are cast to ArchiveRecord
     * only when the loop in writeReport reads them, so a wrong element type fails there with
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static Collection<ArchiveRecord> methods(Object l) {
        CallLinkage c = CallLinkage.cells.get(26);
        if (c == null) {
            try {
                c = CallLinkage.keep(26, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", collectionResultType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(26, null, error); }
        }
        try {
            return (Collection)((CallSite) c.get()).getTarget().invokeExact(l);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static MethodType collectionResultType() {
        return MethodType.methodType(Collection.class, new Class<?>[]{Object.class});
    }
    
    /**
     * Writes one record line through cell 27; each record line in writeReport has its own try
     * around this call and its separator.
     */
    private static void writeMethod(Object w, Object s) throws IOException {
        CallLinkage c = CallLinkage.cells.get(27);
        if (c == null) {
            try {
                c = CallLinkage.keep(27, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(27, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static String formatMethod(Object s, Object[] a) {
        CallLinkage c = CallLinkage.cells.get(28);
        if (c == null) {
            try {
                c = CallLinkage.keep(28, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(28, null, error); }
        }
        try {
            return (String)((CallSite) c.get()).getTarget().invokeExact(s, a);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Receives record.id - 1 from writeReport for the file branch; the console branch uses cell 34
     * instead.
     */
    private static Integer boxMethod(int i) {
        CallLinkage c = CallLinkage.cells.get(29);
        if (c == null) {
            try {
                c = CallLinkage.keep(29, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(29, null, error); }
        }
        try {
            return (Integer)((CallSite) c.get()).getTarget().invokeExact(i);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static void writeMethodSeparator(Object w, Object s) throws IOException {
        CallLinkage c = CallLinkage.cells.get(30);
        if (c == null) {
            try {
                c = CallLinkage.keep(30, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(30, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static void reportMethodFailure(Object e) {
        CallLinkage c = CallLinkage.cells.get(31);
        if (c == null) {
            try {
                c = CallLinkage.keep(31, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", unaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(31, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(e);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static void printMethod(Object p, Object s) {
        CallLinkage c = CallLinkage.cells.get(32);
        if (c == null) {
            try {
                c = CallLinkage.keep(32, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(32, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(p, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static String formatMethodLine(Object s, Object[] a) {
        CallLinkage c = CallLinkage.cells.get(33);
        if (c == null) {
            try {
                c = CallLinkage.keep(33, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(33, null, error); }
        }
        try {
            return (String)((CallSite) c.get()).getTarget().invokeExact(s, a);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static Integer boxMethodLine(int i) {
        CallLinkage c = CallLinkage.cells.get(34);
        if (c == null) {
            try {
                c = CallLinkage.keep(34, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(34, null, error); }
        }
        try {
            return (Integer)((CallSite) c.get()).getTarget().invokeExact(i);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }

    /**
     * The target takes the record and an int index and returns a Slot; the (Slot) cast fixes the
     * call's return type to match slotResultType.
     */
    private static Slot slot(Object record, int i) {
        CallLinkage c = CallLinkage.cells.get(35);
        if (c == null) {
            try {
                c = CallLinkage.keep(35, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", slotResultType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(35, null, error); }
        }
        try {
            return (Slot)((CallSite) c.get()).getTarget().invokeExact(record, i);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Type (Object, int)Slot, used only by slot.
     */
    private static MethodType slotResultType() {
        return MethodType.methodType(Slot.class, new Class<?>[]{Object.class, int.class});
    }
    
    /**
     * Writes one slot line through cell 36; a failure here skips only the separator of that same
     * line.
     */
    private static void writeSlot(Object w, Object s) throws IOException {
        CallLinkage c = CallLinkage.cells.get(36);
        if (c == null) {
            try {
                c = CallLinkage.keep(36, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(36, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static String formatSlot(Object s, Object[] a) {
        CallLinkage c = CallLinkage.cells.get(37);
        if (c == null) {
            try {
                c = CallLinkage.keep(37, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(37, null, error); }
        }
        try {
            return (String)((CallSite) c.get()).getTarget().invokeExact(s, a);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Receives methodPrefix OR-ed with the slot id, the packed key shown in each slot line.
     */
    private static Integer boxSlotKey(int k) {
        CallLinkage c = CallLinkage.cells.get(38);
        if (c == null) {
            try {
                c = CallLinkage.keep(38, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(38, null, error); }
        }
        try {
            return (Integer)((CallSite) c.get()).getTarget().invokeExact(k);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * The catch variable is tt because t is already the parameter name.
     */
    private static Integer boxSlotType(int t) {
        CallLinkage c = CallLinkage.cells.get(39);
        if (c == null) {
            try {
                c = CallLinkage.keep(39, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(39, null, error); }
        }
        try {
            return (Integer)((CallSite) c.get()).getTarget().invokeExact(t);
        } catch (Throwable tt) { throw CallLinkage.<RuntimeException>pass(tt); }
    }
    
    private static void writeSlotSeparator(Object w, Object s) throws IOException {
        CallLinkage c = CallLinkage.cells.get(40);
        if (c == null) {
            try {
                c = CallLinkage.keep(40, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(40, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static void reportSlotFailure(Object e) {
        CallLinkage c = CallLinkage.cells.get(41);
        if (c == null) {
            try {
                c = CallLinkage.keep(41, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", unaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(41, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(e);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static void printSlot(Object p, Object s) {
        CallLinkage c = CallLinkage.cells.get(42);
        if (c == null) {
            try {
                c = CallLinkage.keep(42, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(42, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(p, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static String formatSlotLine(Object s, Object[] a) {
        CallLinkage c = CallLinkage.cells.get(43);
        if (c == null) {
            try {
                c = CallLinkage.keep(43, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(43, null, error); }
        }
        try {
            return (String)((CallSite) c.get()).getTarget().invokeExact(s, a);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static Integer boxSlotKeyLine(int k) {
        CallLinkage c = CallLinkage.cells.get(44);
        if (c == null) {
            try {
                c = CallLinkage.keep(44, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(44, null, error); }
        }
        try {
            return (Integer)((CallSite) c.get()).getTarget().invokeExact(k);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static Integer boxSlotTypeLine(int t) {
        CallLinkage c = CallLinkage.cells.get(45);
        if (c == null) {
            try {
                c = CallLinkage.keep(45, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(45, null, error); }
        }
        try {
            return (Integer)((CallSite) c.get()).getTarget().invokeExact(t);
        } catch (Throwable tt) { throw CallLinkage.<RuntimeException>pass(tt); }
    }
    
    /**
     * Writes one chunk line through cell 46; the edge lines for that chunk follow even if this
     * write fails.
     */
    private static void writeChunk(Object w, Object s) throws IOException {
        CallLinkage c = CallLinkage.cells.get(46);
        if (c == null) {
            try {
                c = CallLinkage.keep(46, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(46, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static String formatChunk(Object s, Object[] a) {
        CallLinkage c = CallLinkage.cells.get(47);
        if (c == null) {
            try {
                c = CallLinkage.keep(47, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(47, null, error); }
        }
        try {
            return (String)((CallSite) c.get()).getTarget().invokeExact(s, a);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static Integer boxChunkSize(int s) {
        CallLinkage c = CallLinkage.cells.get(48);
        if (c == null) {
            try {
                c = CallLinkage.keep(48, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(48, null, error); }
        }
        try {
            return (Integer)((CallSite) c.get()).getTarget().invokeExact(s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Takes the CallSiteBridge built in writeReport as an Object and returns the text for the
     * chunk line, with type stringResultType.
     */
    private static String chunkDesc(Object s) {
        CallLinkage c = CallLinkage.cells.get(49);
        if (c == null) {
            try {
                c = CallLinkage.keep(49, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", stringResultType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(49, null, error); }
        }
        try {
            return (String)((CallSite) c.get()).getTarget().invokeExact(s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Type (Object)String, used by chunkDesc and chunkDescLine.
     */
    private static MethodType stringResultType() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }
    
    private static void writeChunkSeparator(Object w, Object s) throws IOException {
        CallLinkage c = CallLinkage.cells.get(50);
        if (c == null) {
            try {
                c = CallLinkage.keep(50, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(50, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static void reportChunkFailure(Object e) {
        CallLinkage c = CallLinkage.cells.get(51);
        if (c == null) {
            try {
                c = CallLinkage.keep(51, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", unaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(51, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(e);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Prints a chunk line to the stream passed in, System.out in writeReport, through cell 52.
     */
    private static void printChunk(Object p, Object s) {
        CallLinkage c = CallLinkage.cells.get(52);
        if (c == null) {
            try {
                c = CallLinkage.keep(52, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(52, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(p, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static String formatChunkLine(Object s, Object[] a) {
        CallLinkage c = CallLinkage.cells.get(53);
        if (c == null) {
            try {
                c = CallLinkage.keep(53, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(53, null, error); }
        }
        try {
            return (String)((CallSite) c.get()).getTarget().invokeExact(s, a);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static Integer boxChunkSizeLine(int s) {
        CallLinkage c = CallLinkage.cells.get(54);
        if (c == null) {
            try {
                c = CallLinkage.keep(54, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(54, null, error); }
        }
        try {
            return (Integer)((CallSite) c.get()).getTarget().invokeExact(s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static String chunkDescLine(Object s) {
        CallLinkage c = CallLinkage.cells.get(55);
        if (c == null) {
            try {
                c = CallLinkage.keep(55, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", stringResultType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(55, null, error); }
        }
        try {
            return (String)((CallSite) c.get()).getTarget().invokeExact(s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Writes one edge line through cell 56, once per entry of the chunk's index.
     */
    private static void writeEdge(Object w, Object s) throws IOException {
        CallLinkage c = CallLinkage.cells.get(56);
        if (c == null) {
            try {
                c = CallLinkage.keep(56, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(56, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static String formatEdge(Object s, Object[] a) {
        CallLinkage c = CallLinkage.cells.get(57);
        if (c == null) {
            try {
                c = CallLinkage.keep(57, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(57, null, error); }
        }
        try {
            return (String)((CallSite) c.get()).getTarget().invokeExact(s, a);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Receives the same kind of packed key as boxSlotKey, built from the edge's source slot id.
     */
    private static Integer boxEdgeKey(int k) {
        CallLinkage c = CallLinkage.cells.get(58);
        if (c == null) {
            try {
                c = CallLinkage.keep(58, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(58, null, error); }
        }
        try {
            return (Integer)((CallSite) c.get()).getTarget().invokeExact(k);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static void writeEdgeSeparator(Object w, Object s) throws IOException {
        CallLinkage c = CallLinkage.cells.get(59);
        if (c == null) {
            try {
                c = CallLinkage.keep(59, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(59, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static void reportEdgeFailure(Object e) {
        CallLinkage c = CallLinkage.cells.get(60);
        if (c == null) {
            try {
                c = CallLinkage.keep(60, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", unaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(60, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(e);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Prints one edge line through cell 61 when the group has no open writer.
     */
    private static void printEdge(Object p, Object s) {
        CallLinkage c = CallLinkage.cells.get(61);
        if (c == null) {
            try {
                c = CallLinkage.keep(61, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", binaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(61, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(p, s);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static String formatEdgeLine(Object s, Object[] a) {
        CallLinkage c = CallLinkage.cells.get(62);
        if (c == null) {
            try {
                c = CallLinkage.keep(62, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(62, null, error); }
        }
        try {
            return (String)((CallSite) c.get()).getTarget().invokeExact(s, a);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    private static Integer boxEdgeKeyLine(int k) {
        CallLinkage c = CallLinkage.cells.get(63);
        if (c == null) {
            try {
                c = CallLinkage.keep(63, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(63, null, error); }
        }
        try {
            return (Integer)((CallSite) c.get()).getTarget().invokeExact(k);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }
    
    /**
     * Linked with the same one-argument void type as the report wrappers; an IOException from the
     * target reaches writeReport through pass and this throws clause.
     */
    private static void closeWriter(Object w) throws IOException {
        CallLinkage c = CallLinkage.cells.get(64);
        if (c == null) {
            try {
                c = CallLinkage.keep(64, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", unaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(64, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(w);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }

    /**
     * Gets the IOException from closing the writer, through the last cell, 65.
     */
    private static void reportCloseFailure(Object e) {
        CallLinkage c = CallLinkage.cells.get(65);
        if (c == null) {
            try {
                c = CallLinkage.keep(65, CallLinkage.site(declarationWriteFailure(), MethodHandles.lookup(), "", unaryVoidType(), ""), null);
            } catch (LinkageError error) { c = CallLinkage.keep(65, null, error); }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(e);
        } catch (Throwable t) { throw CallLinkage.<RuntimeException>pass(t); }
    }

    /**
     * Holds either a linked value or the LinkageError from linking it; instances never change
     * after construction and are shared through cells.
     */
    private static final class CallLinkage {
        /**
         * The 66 cells cover indices 0 to 65. Index 1 holds the bootstrap handle and every other
         * index holds one wrapper's CallSite, so each wrapper's index must stay unique or two
         * wrappers would share a target.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(66);
        final Object value;
        final LinkageError error;
        CallLinkage(Object value, LinkageError error) { this.value = value; this.error = error; }

        /**
         * compareAndSet succeeds only while the cell is null, so the first stored result, success
         * or failure, wins. A thread that loses drops its own result and returns the stored cell;
         * two threads may both link on first use, but only one outcome is kept.
         */
        static CallLinkage keep(int id, Object value, LinkageError error) {
            CallLinkage next = new CallLinkage(value, error);
            if (!cells.compareAndSet(id, null, next)) { return cells.get(id); }
            return next;
        }

        /**
         * Rethrowing the stored error on every call makes a failed link permanent for that cell,
         * and the same error object is thrown each time.
         */
        Object get() {
            if (error != null) { throw error; }
            return value;
        }

        /**
         * args are the lookup, name, MethodType and encoded text in the order bootstrapCallSite
         * declares, so args[2] is the expected type. The result must be a CallSite whose target
         * type equals that type exactly.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                // These checks throw RuntimeExceptions, which the catch below wraps in
                // BootstrapMethodError, a LinkageError, so the calling wrapper stores it in its
                // cell.
                if (!(site instanceof CallSite)) { throw new ClassCastException(); }
                if (!((CallSite)site).getTarget().type().equals(args[2])) { throw new WrongMethodTypeException(); }
                return site;
            } catch (Error error) { throw error;
            } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }

        /**
         * Calls the bootstrap with args and passes the result through an identity handle for the
         * Class in args[2]. invoke casts the argument to that class, so a result of another type
         * fails with ClassCastException, which is wrapped into BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // A bootstrap with fewer than two parameters, or whose first parameter is not
                // Lookup, is rejected before it is called.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) { throw error;
            } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }

        /**
         * Prefers a LinkageError already present as the cause. Otherwise it picks the error
         * matching the reflective exception, with IncompatibleClassChangeError for any other kind,
         * and keeps the message.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) { return (LinkageError)cause.getCause(); }
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) { error = new IllegalAccessError(cause.getMessage()); }
            if (cause instanceof NoSuchMethodException) { error = new NoSuchMethodError(cause.getMessage()); }
            if (cause instanceof NoSuchFieldException) { error = new NoSuchFieldError(cause.getMessage()); }
            // The cause is the underlying exception's cause when there is one, else the reflective
            // exception itself, so the stack trace still leads to the first failure.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * T is inferred as RuntimeException at each call site, and the cast to T is unchecked and
         * erased, so any Throwable, a checked IOException included, is thrown as it is. The
         * declared RuntimeException is never returned; the return type exists so callers can write
         * throw pass(t).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T)t; }
    }
}
