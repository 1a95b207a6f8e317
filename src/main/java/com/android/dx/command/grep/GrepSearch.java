/*
 * Searches the strings of a dex constant pool with a regular expression and prints the places that
 * reference a matching string. The constructor runs the pattern once over all pool entries and
 * keeps the indices that match, then links the decoder to a Consumer built around this object.
 * countMatches walks each class, scans its class-level entries with scanCode and hands each
 * method's instructions to the decoder; string indices found by scanCode go to recordMatch, and
 * dispatchMatch opens the same entry point to other classes of the package. The fields
 * currentClass and currentMethod are set by countMatches before each scan and read by
 * describeLocation while a match is printed, so a report is attributed to whatever is being
 * scanned at that moment. Library calls go through small static wrappers that resolve a CallSite
 * once through bootstrap, cache it or its LinkageError in CallLinkage.cells, and invoke it
 * exactly.
 */
package com.android.dx.command.grep;

import com.android.dx.io.a_2;
import com.android.sortkey.ClassData;
import com.android.sortkey.CodeItem;
import com.android.sortkey.ConstantPool;
import com.android.sortkey.DeferredRead;
import com.android.sortkey.DexReader;
import com.android.sortkey.EncodedMethod;
import com.android.sortkey.SortKey;
import com.android.sortkey.SymbolRef;

import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regex-searches string contents in a dex file, including those in code.
 */
public final class GrepSearch {
    /**
     * Linked in the constructor through bind together with a Consumer wrapping this search;
     * countMatches later passes it each method's instruction array through decodeInsns, so it is
     * linked before any walk can use it.
     */
    private final a_2 decoder = new a_2();
    /**
     * Pool read by matching, printing, location lookup and scanning alike.
     */
    private final ConstantPool dexFile;
    private final PrintWriter out;
    /**
     * Boxed positions of the pool entries whose string matched, built once by the constructor and
     * never changed afterwards; recordMatch prints only for indices found here, so an index read
     * from code must use the same numbering as poolEntries.
     */
    private final Set<Integer> matchedIndices;

    /**
     * Class being scanned, set by countMatches at the top of each loop pass and read by
     * describeLocation; it is null before and after countMatches.
     */
    private SymbolRef currentClass;

    /**
     * Null while class-level entries are scanned and set to each method before its instructions
     * are decoded; describeLocation adds the method part only when it is non-null.
     */
    private EncodedMethod currentMethod;

    /**
     * Total of printed matches; countMatches never resets it, so a second call on the same object
     * returns the sum of both walks.
     */
    private int matchCount = 0;

    /**
     * Matching is done eagerly here, so the pattern itself is not retained and all later work only
     * compares integer indices.
     */
    public GrepSearch(ConstantPool dexFile, Pattern pattern, PrintWriter out) {
        this.dexFile = dexFile;
        this.out = out;
        this.matchedIndices = findMatchingStrings(dexFile, pattern);

        // Links decoder and a new Consumer for this search through call-site slot 0; a resolution
        // failure is cached in that slot and rethrown here, so construction fails rather than a
        // later countMatches.
        bind(decoder, new Consumer(this));
    }

    /** Walks the entries read from {@code in}, recording string indices and descending into nested entries. */
    private void scanCode(DeferredRead in) {
        // The entry count is read once before the loop; each entry then consumes its own data from
        // the same reader, so these reads must stay in exactly this order.
        int size = size(in);
        for (int i = 0; i < size; i++) {
            // Two entry kinds are handled: 0x17 is followed by a string index read with argument,
            // and 0x1c opens a nested run that the recursive call consumes in full before this
            // loop continues. Example: a count of 2 with entries 0x1c (holding count 1 and then
            // 0x17 with index 5) and 0x17 with index 9 yields recordMatch(5) and then
            // recordMatch(9). Other kinds get no further call here.
            switch (opcode(in)) {
                case 0x17:
                    recordMatch(argument(in));
                    break;
                case 0x1c:
                    // The nested call advances the shared reader, so the nesting depth in the data
                    // bounds the recursion depth.
                    scanCode(in);
                    break;
            }
        }
    }

    /**
     * The set holds Integer objects, so the raw index is mapped through slot 5 before the lookup;
     * indices not in the set are ignored silently and leave matchCount unchanged.
     */
    private void recordMatch(int index) {
        if (matchedIndices.contains(matchKey(index))) {
            // Calls nest inside out: appendLabel receives the fresh builder and the location,
            // appendSeparator its result and the GrepText value, append that result and the pool
            // string at index; state maps the final builder to the String that printLine sends
            // with out.
            printLine(out, state(append(appendSeparator(appendLabel(new StringBuilder(),
                describeLocation()), GrepText.get("")), (String) poolStrings(dexFile).get(index))));
            // Counted only after the line was printed, so a print that throws leaves the count
            // unchanged.
            matchCount++;
        }
    }

    /**
     * The location starts with the fileStrings entry at the current class's name index; with a
     * method set, the method's index selects a SortKey, whose own index selects a poolTable string
     * that is joined to that prefix with the Main.Text value.
     */
    private String describeLocation() {
        String prefix = (String) fileStrings(dexFile).get(nameIndex(currentClass));
        if (currentMethod != null) {
            SortKey sortKey = (SortKey) sortKeys(dexFile).get(methodIndex(currentMethod));
            // Same inside-out order as in recordMatch: appendValue gets the builder and prefix,
            // appendSuffix the Main.Text value, appendPrefix the poolTable string, and finish maps
            // the result to a String.
            return finish(appendPrefix(appendSuffix(appendValue(new StringBuilder(), prefix),
                Main.Text.get("")), (String) poolTable(dexFile).get(sortKeyIndex(sortKey))));
        }
        // Class-level matches report the class prefix alone.
        return prefix;
    }

    /** Returns the number of times {@code pattern} was matched. */
    public int countMatches() {
        // Classes are visited in the order symbolRefs yields them and matches are printed as soon
        // as they are found, so output follows that order.
        for (SymbolRef symbolRef : symbolRefs(dexFile)) {
            currentClass = symbolRef;
            // Cleared so a class-level match is not attributed to the previous class's last
            // method.
            currentMethod = null;

            // A class whose sizeOf is zero is skipped before its class data, class-level entries
            // or methods are read.
            if (sizeOf(symbolRef) == 0) {
                continue;
            }

            // Fetched before the offset test, although only the method loop below uses it.
            ClassData classData = classDataOf(dexFile, symbolRef);

            int codeOffset = offsetOf(symbolRef);
            // Offset 0 means no class-level entries; otherwise a DeferredRead wraps a reader
            // positioned at that offset and scanCode walks it with currentMethod still null.
            if (codeOffset != 0) {
                DeferredRead in = new DeferredRead(readerAt(dexFile, codeOffset));
                scanCode(in);
            }

            // Each method becomes currentMethod before its code is checked; a code length of zero
            // skips the code-item lookup and decoding for that method.
            for (EncodedMethod method : methodsOf(classData)) {
                currentMethod = method;
                if (codeLength(method) != 0) {
                    // The method's code item is fetched, its instruction array extracted and
                    // handed with the decoder to decodeInsns; anything routed to recordMatch
                    // during this call is attributed to currentMethod.
                    decodeInsns(decoder, insnsOf(codeOfItem(dexFile, method)));
                }
            }
        }

        // Cleared so the fields hold no class or method once the walk ends.
        currentClass = null;
        currentMethod = null;

        // Cumulative, since matchCount carries over between calls.
        return matchCount;
    }

    /**
     * Builds the index set in one pass, with index following the position in poolEntries, so the
     * set holds list positions. Example: with four entries where only the second and fourth match,
     * the set is {1, 3}. Duplicate strings at different positions each add their own index, and an
     * empty pool yields an empty set, after which countMatches prints nothing.
     */
    private Set<Integer> findMatchingStrings(ConstantPool dexFile, Pattern pattern) {
        Set<Integer> result = new HashSet<Integer>();

        int index = 0;
        for (String s : poolEntries(dexFile)) {
            // A Matcher is built for each entry and its boolean result alone decides inclusion, so
            // entries are tested independently of one another.
            if (matches(matcherFor(pattern, s))) {
                result.add(boxed(index));
            }
            // Advanced for every entry, matched or not, keeping index equal to the list position.
            index++;
        }

        return result;
    }

    /** Lets the decoder's visitor report a string index found in code. */
    static void dispatchMatch(GrepSearch search, int index) {
        // Package-level entry point into the private recordMatch, with the same filtering and
        // counting.
        search.recordMatch(index);
    }

    /**
     * Resolves a call site: the target's kind, class, method name and descriptor are
     * decoded from {@code info} with a key taken from {@code name}.
     */
    private static Object bootstrap(final MethodHandles.Lookup caller, final String name,
        final MethodType type, final String info) {
        try {
            // Four 32-bit key words are packed from the first eight chars of name, two chars per
            // word with the even char in the low half; a name shorter than eight chars throws
            // inside the try and ends as BootstrapMethodError. Example: chars 0x0041 then 0x0042
            // give count[0] = 0x00420041.
            int[] count = new int[4];
            char[] chars = name.toCharArray();
            for (int i = 0; i < 4; i++) {
                count[i] = (chars[i*2+1] << 16) | chars[i*2];
            }

            char[] data = info.toCharArray();
            int[] accumulators = new int[4];
            // info is transformed in place, one char at a time, by XOR with bits of four running
            // accumulators.
            for (int i = 0; i < data.length; i++) {
                // At the start of each block of eight chars the accumulators are stirred for 48
                // rounds with the key words; they are never reset, so each block depends on all
                // earlier blocks. The shifts are arithmetic and int overflow wraps as Java
                // defines.
                if ((i % 8) == 0) {
                    for (int j = 0; j <= 47; j++) {
                        accumulators[1] += accumulators[0]
                            + ((accumulators[0] << 6) ^ (accumulators[0] >> 0x8))
                            + (count[j % 4] + j);
                        accumulators[0] += accumulators[1]
                            + ((accumulators[1] << 6) ^ (accumulators[1] >> 0x8))
                            + (count[j % 4] + j);
                        accumulators[3] += accumulators[2]
                            + ((accumulators[2] << 6) ^ (accumulators[2] >> 0x8))
                            + (count[j % 4] + j);
                        accumulators[2] += accumulators[3]
                            + ((accumulators[3] << 6) ^ (accumulators[3] >> 0x8))
                            + (count[j % 4] + j);
                    }
                }
                // Even positions take the high 16 bits of an accumulator and odd positions the low
                // 16 bits through the char cast; positions 4 to 7 reuse the accumulators of
                // positions 0 to 3 in the same order.
                switch (i % 8) {
                    case 0:
                        data[i] = (char) ((accumulators[0] >> 16) ^ data[i]); break;
                    case 1:
                        data[i] = (char) (accumulators[1] ^ data[i]); break;
                    case 2:
                        data[i] = (char) ((accumulators[2] >> 16) ^ data[i]); break;
                    case 3:
                        data[i] = (char) (accumulators[3] ^ data[i]); break;
                    case 4:
                        data[i] = (char) ((accumulators[0] >> 16) ^ data[i]); break;
                    case 5:
                        data[i] = (char) (accumulators[1] ^ data[i]); break;
                    case 6:
                        data[i] = (char) ((accumulators[2] >> 16) ^ data[i]); break;
                    case 7:
                        data[i] = (char) (accumulators[3] ^ data[i]); break;
                }
            }

            // Resulting layout: char 0 is the handle kind, char 1 the class-name length, the class
            // name starts at char 2, the next char is the member-name length, then the member
            // name, and the rest is the descriptor. Example: with data[1] = 3 the name length sits
            // at data[5]; if it is 4, the name spans data[6..9] and the descriptor runs from
            // data[10] to the end.
            Class<?> reference = Class.forName(new String(data, 2, data[1]));
            MethodHandle target = null;
            // Kind 0xb8 selects a static lookup; any other kind value is looked up as virtual, so
            // the receiver becomes the handle's first parameter. Descriptor class names are
            // resolved with the class loader of GrepSearch.
            switch (data[0]) {
                case 0xb8:
                    target = caller.findStatic(reference, new String(data, 2 + data[1] + 1,
                        data[2 + data[1]]),
                        MethodType.fromMethodDescriptorString(new String(data, 2 + data[1] +
                            data[2 + data[1]] + 1, data.length - (2 + data[1] +
                                data[2 + data[1]] + 1)), GrepSearch.class.getClassLoader()));
                    break;
                default:
                    target = caller.findVirtual(reference, new String(data, 2 + data[1] + 1,
                        data[2 + data[1]]),
                        MethodType.fromMethodDescriptorString(new String(data, 2 + data[1] +
                            data[2 + data[1]] + 1, data.length - (2 + data[1] +
                                data[2 + data[1]] + 1)), GrepSearch.class.getClassLoader()));
                    break;
            }

            // asType adapts the found handle to the type the caller requested and fails if the two
            // cannot be converted; a ConstantCallSite is never relinked, so each slot keeps one
            // fixed target.
            return new ConstantCallSite(target.asType(type));
        } catch (Exception e) {
            // Any exception here, from a short key to an unknown class or member, becomes a
            // BootstrapMethodError without the original cause.
            throw new BootstrapMethodError();
        }
    }


    /**
     * Each wrapper below follows this shape: read the cached entry for its slot, resolve it once
     * through site if absent, store either the CallSite or the LinkageError with keep, then call
     * the target with invokeExact. A cached error is rethrown by get on every later call, so a
     * failed slot never retries.
     */
    private static void bind(Object dexFile, Object sink) {
        // Slot 0, linked as (Object, Object)void.
        CallLinkage linkage = CallLinkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(0, null, er);
            }
        }
        // invokeExact requires the static argument and return types at the call to equal the
        // linked type; here both arguments are Object and no result is used, matching callType1.
        // Changing a parameter type or a result cast in any wrapper makes its call fail with
        // WrongMethodTypeException.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(dexFile, sink);
        } catch (Throwable th) {
            // pass rethrows whatever the target threw, checked or not, without wrapping it.
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 1 caches the handle every other slot uses as its bootstrap method, looked up as a
     * static method of GrepSearch with the shape given by callType0, the same shape bootstrap has.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linkage = CallLinkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(GrepSearch.class, "", callType0()), null);
            } catch (ReflectiveOperationException er) {
                // A reflective failure is turned into the matching LinkageError before caching,
                // and each wrapper resolving afterwards caches and rethrows that same error in its
                // own slot.
                linkage = CallLinkage.keep(1, null, CallLinkage.failure(er));
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(1, null, er);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Bootstrap shape: lookup, name, requested type and info string, returning the call site as
     * Object.
     */
    private static MethodType callType0() {
        Class<?>[] descriptor = new Class<?>[] { MethodHandles.Lookup.class, String.class,
            MethodType.class, String.class };
        return MethodType.methodType(Object.class, descriptor);
    }

    /**
     * (Object, Object)void, used by bind and printLine.
     */
    private static MethodType callType1() {
        Class<?>[] descriptor = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(void.class, descriptor);
    }

    private static int size(Object dexFile) {
        // Slot 2; its int result is the loop bound in scanCode.
        CallLinkage linkage = CallLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(2, null, er);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(dexFile);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * (Object)int, used by size, opcode, argument, nameIndex, methodIndex, sortKeyIndex, sizeOf,
     * offsetOf and codeLength.
     */
    private static MethodType callType2() {
        Class<?>[] descriptor = new Class<?>[] { Object.class };
        return MethodType.methodType(int.class, descriptor);
    }

    private static int opcode(Object dexFile) {
        // Slot 3; read once per entry and compared against 0x17 and 0x1c.
        CallLinkage linkage = CallLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(3, null, er);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(dexFile);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static int argument(Object dexFile) {
        // Slot 4; read only after a 0x17 entry, giving the index for recordMatch.
        CallLinkage linkage = CallLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(4, null, er);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(dexFile);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static Integer matchKey(int index) {
        // Slot 5; maps the int to the Integer used for the set lookup.
        CallLinkage linkage = CallLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType3(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(5, null, er);
            }
        }
        try {
            return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(index);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * (int)Integer, used by matchKey and boxed; the primitive parameter matches invokeExact calls
     * that pass an int.
     */
    private static MethodType callType3() {
        Class<?>[] descriptor = new Class<?>[] { Integer.TYPE };
        return MethodType.methodType(Integer.class, descriptor);
    }

    private static void printLine(Object target, Object text) {
        // Slot 6; receives out and the finished text.
        CallLinkage linkage = CallLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(6, null, er);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, text);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static String state(Object value) {
        // Slot 7; maps the finished builder to a String.
        CallLinkage linkage = CallLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType4(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(7, null, er);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * (Object)String, used by state and finish.
     */
    private static MethodType callType4() {
        Class<?>[] descriptor = new Class<?>[] { Object.class };
        return MethodType.methodType(String.class, descriptor);
    }

    private static StringBuilder append(Object builder, Object value) {
        // Slot 8; the last builder step in recordMatch, taking the pool string.
        CallLinkage linkage = CallLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(8, null, er);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder,
                value);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * (Object, Object)StringBuilder, shared by append, appendSeparator, appendLabel, appendPrefix,
     * appendSuffix and appendValue.
     */
    private static MethodType callType5() {
        Class<?>[] descriptor = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(StringBuilder.class, descriptor);
    }

    private static StringBuilder appendSeparator(Object builder, Object separator) {
        // Slot 9; the middle builder step in recordMatch, taking the GrepText value.
        CallLinkage linkage = CallLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(9, null, er);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder,
                separator);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static StringBuilder appendLabel(Object builder, Object value) {
        // Slot 10; the first builder step in recordMatch, receiving the fresh builder and the
        // location.
        CallLinkage linkage = CallLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(10, null, er);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder,
                value);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static List poolStrings(Object dexFile) {
        // Slot 11; its list is indexed by the same index that matched.
        CallLinkage linkage = CallLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(11, null, er);
            }
        }
        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(dexFile);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * (Object)List, used by poolStrings, fileStrings, sortKeys, poolTable and poolEntries.
     */
    private static MethodType callType6() {
        Class<?>[] descriptor = new Class<?>[] { Object.class };
        return MethodType.methodType(List.class, descriptor);
    }

    private static int nameIndex(Object ref) {
        // Slot 12; index into fileStrings for the class prefix.
        CallLinkage linkage = CallLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(12, null, er);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(ref);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static List fileStrings(Object dexFile) {
        // Slot 13; list supplying the class prefix.
        CallLinkage linkage = CallLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(13, null, er);
            }
        }
        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(dexFile);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static int methodIndex(Object method) {
        // Slot 14; index into sortKeys for the current method.
        CallLinkage linkage = CallLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(14, null, er);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(method);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static List sortKeys(Object dexFile) {
        // Slot 15; list whose elements describeLocation casts to SortKey.
        CallLinkage linkage = CallLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(15, null, er);
            }
        }
        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(dexFile);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static String finish(Object builder) {
        // Slot 16; gives the String result of describeLocation's method form.
        CallLinkage linkage = CallLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType4(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(16, null, er);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(builder);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static StringBuilder appendPrefix(Object target, Object value) {
        // Slot 17; last builder step in describeLocation, taking the poolTable string.
        CallLinkage linkage = CallLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(17, null, er);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(target,
                value);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static StringBuilder appendSuffix(Object target, Object value) {
        // Slot 18; middle builder step in describeLocation, taking the Main.Text value.
        CallLinkage linkage = CallLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(18, null, er);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(target,
                value);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static StringBuilder appendValue(Object target, Object value) {
        // Slot 19; first builder step in describeLocation, receiving the fresh builder and the
        // prefix.
        CallLinkage linkage = CallLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(19, null, er);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(target,
                value);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static int sortKeyIndex(Object sortKey) {
        // Slot 20; index into poolTable.
        CallLinkage linkage = CallLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(20, null, er);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(sortKey);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static List poolTable(Object dexFile) {
        // Slot 21; list read by describeLocation for the method part.
        CallLinkage linkage = CallLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(21, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(21, null, er);
            }
        }
        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(dexFile);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static Iterable<SymbolRef> symbolRefs(Object dexFile) {
        // Slot 22; iterable walked by countMatches.
        CallLinkage linkage = CallLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(22, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(22, null, er);
            }
        }
        try {
            return (Iterable<SymbolRef>) ((CallSite) linkage.get()).getTarget().invokeExact(dexFile);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * (Object)Iterable for symbolRefs; the SymbolRef type argument is erased, so the cast still
     * matches exactly.
     */
    private static MethodType callType7() {
        Class<?>[] descriptor = new Class<?>[] { Object.class };
        return MethodType.methodType(Iterable.class, descriptor);
    }

    private static int sizeOf(Object symbolRef) {
        // Slot 23; a zero result skips the class.
        CallLinkage linkage = CallLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(23, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(23, null, er);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(symbolRef);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static ClassData classDataOf(Object dexFile, Object symbolRef) {
        // Slot 24; takes the pool and the current class.
        CallLinkage linkage = CallLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(24, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(24, null, er);
            }
        }
        try {
            return (ClassData) ((CallSite) linkage.get()).getTarget().invokeExact(dexFile,
                symbolRef);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * (Object, Object)ClassData for classDataOf.
     */
    private static MethodType callType8() {
        Class<?>[] descriptor = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(ClassData.class, descriptor);
    }

    private static int offsetOf(Object symbolRef) {
        // Slot 25; zero means no class-level entries.
        CallLinkage linkage = CallLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(25, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(25, null, er);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(symbolRef);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static DexReader readerAt(Object dexFile, int offset) {
        // Slot 26; reader at the given offset, wrapped in DeferredRead by countMatches.
        CallLinkage linkage = CallLinkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(26, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType9(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(26, null, er);
            }
        }
        try {
            return (DexReader) ((CallSite) linkage.get()).getTarget().invokeExact(dexFile, offset);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * (Object, int)DexReader for readerAt, whose offset stays a primitive int.
     */
    private static MethodType callType9() {
        Class<?>[] descriptor = new Class<?>[] { Object.class, Integer.TYPE };
        return MethodType.methodType(DexReader.class, descriptor);
    }

    private static EncodedMethod[] methodsOf(Object classData) {
        // Slot 27; array walked by the method loop.
        CallLinkage linkage = CallLinkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(27, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType10(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(27, null, er);
            }
        }
        try {
            return (EncodedMethod[]) ((CallSite) linkage.get()).getTarget().invokeExact(classData);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * (Object)EncodedMethod[] for methodsOf.
     */
    private static MethodType callType10() {
        Class<?>[] descriptor = new Class<?>[] { Object.class };
        return MethodType.methodType(EncodedMethod[].class, descriptor);
    }

    private static int codeLength(Object method) {
        // Slot 28; a zero result skips the method.
        CallLinkage linkage = CallLinkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(28, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(28, null, er);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(method);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static void decodeInsns(Object sink, short[] insns) {
        // Slot 29; receives the decoder and the instruction array.
        CallLinkage linkage = CallLinkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(29, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType11(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(29, null, er);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(sink, insns);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * (Object, short[])void for decodeInsns.
     */
    private static MethodType callType11() {
        Class<?>[] descriptor = new Class<?>[] { Object.class, short[].class };
        return MethodType.methodType(void.class, descriptor);
    }

    private static short[] insnsOf(Object codeItem) {
        // Slot 30; extracts the array passed to decodeInsns.
        CallLinkage linkage = CallLinkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(30, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType12(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(30, null, er);
            }
        }
        try {
            return (short[]) ((CallSite) linkage.get()).getTarget().invokeExact(codeItem);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * (Object)short[] for insnsOf.
     */
    private static MethodType callType12() {
        Class<?>[] descriptor = new Class<?>[] { Object.class };
        return MethodType.methodType(short[].class, descriptor);
    }

    private static CodeItem codeOfItem(Object dexFile, Object method) {
        // Slot 31; takes the pool and the current method.
        CallLinkage linkage = CallLinkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(31, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType13(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(31, null, er);
            }
        }
        try {
            return (CodeItem) ((CallSite) linkage.get()).getTarget().invokeExact(dexFile, method);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * (Object, Object)CodeItem for codeOfItem.
     */
    private static MethodType callType13() {
        Class<?>[] descriptor = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(CodeItem.class, descriptor);
    }

    private static List<String> poolEntries(Object dexFile) {
        // Slot 32; its order defines the indices stored in matchedIndices.
        CallLinkage linkage = CallLinkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(32, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(32, null, er);
            }
        }
        try {
            return (List<String>) ((CallSite) linkage.get()).getTarget().invokeExact(dexFile);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static boolean matches(Object matcher) {
        // Slot 33; its result decides whether an entry joins the set.
        CallLinkage linkage = CallLinkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(33, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType14(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(33, null, er);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(matcher);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * (Object)boolean for matches.
     */
    private static MethodType callType14() {
        Class<?>[] descriptor = new Class<?>[] { Object.class };
        return MethodType.methodType(boolean.class, descriptor);
    }

    private static Matcher matcherFor(Object pattern, Object value) {
        // Slot 34; receives the pattern and one entry string.
        CallLinkage linkage = CallLinkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(34, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType15(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(34, null, er);
            }
        }
        try {
            return (Matcher) ((CallSite) linkage.get()).getTarget().invokeExact(pattern, value);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * (Object, Object)Matcher for matcherFor.
     */
    private static MethodType callType15() {
        Class<?>[] descriptor = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(Matcher.class, descriptor);
    }

    private static Integer boxed(int value) {
        // Slot 35; same type as slot 5 but a separate slot, resolved independently of it.
        CallLinkage linkage = CallLinkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(35, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType3(), ""), null);
            } catch (LinkageError er) {
                linkage = CallLinkage.keep(35, null, er);
            }
        }
        try {
            return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Result of one resolution: either a value or the LinkageError it failed with, never replaced
     * once stored.
     */
    private static final class CallLinkage {
        /**
         * One cell per slot, 0 through 35: slot 0 for bind, slot 1 for the bootstrap handle and 2
         * to 35 for the wrappers; a new wrapper needs both a free slot and a larger array.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(36);

        final Object value;

        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first stored entry win; a thread that loses the race
         * discards its own result and returns the stored one, so all callers of a slot share one
         * site or one error even when resolution ran twice.
         */
        static CallLinkage keep(int index, Object value, LinkageError failure) {
            CallLinkage linkage = new CallLinkage(value, failure);
            if (!cells.compareAndSet(index, null, linkage)) {
                linkage = cells.get(index);
            }
            return linkage;
        }

        Object get() {
            // Rethrows the stored error on each call instead of returning; the value is a CallSite
            // for the wrapper slots and a MethodHandle for slot 1, so callers cast accordingly.
            if (error != null) throw error;
            return value;
        }

        /**
         * args are lookup, name, requested type and info; the bootstrap result must be a CallSite
         * whose target type equals args[2], otherwise ClassCastException or
         * WrongMethodTypeException is wrapped in BootstrapMethodError. Errors pass through
         * unwrapped, so a LinkageError reaches the wrapper's catch and is cached.
         */
        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object result = bsm.invokeWithArguments(args);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                CallSite site = (CallSite) result;
                if (!site.getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if ((bsm.type().parameterCount() < 2)
                    || (bsm.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                MethodHandle identity = MethodHandles.identity((Class<?>) args[2]);
                return identity.invoke(bsm.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective exception to a LinkageError: an underlying LinkageError cause is
         * returned as is; otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException become the matching error and anything else, such as
         * ClassNotFoundException, becomes IncompatibleClassChangeError. Example: a
         * NoSuchMethodException with no cause yields a NoSuchMethodError with its message and the
         * exception itself as cause.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError)
                return (LinkageError) cause.getCause();
            LinkageError result = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException)
                result = new IllegalAccessError(cause.getMessage());
            if (cause instanceof NoSuchMethodException)
                result = new NoSuchMethodError(cause.getMessage());
            if (cause instanceof NoSuchFieldException)
                result = new NoSuchFieldError(cause.getMessage());
            result.initCause((cause.getCause() == null) ? cause : cause.getCause());
            return result;
        }

        /**
         * The unchecked cast to T lets a checked Throwable escape without a throws clause; it
         * never returns, and callers write throw pass(th) so the compiler sees that branch end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable tr) throws T { throw (T) tr; }
    }
}
