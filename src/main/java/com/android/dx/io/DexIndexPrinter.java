/*
 * Opens the file named on the command line, builds an index from it, and prints its sections to
 * standard output in a fixed order: class definitions, strings, type ids, proto ids, field ids,
 * method ids, class data and annotations. Each print step calls private static helpers. On its
 * first call, each helper runs bootstrapCallSite through CallSiteCell.link to build a call site
 * and stores the outcome, target or LinkageError, in its own slot of CallSiteCell.cells. Later
 * calls reuse the stored target or rethrow the stored error. bootstrapCallSite builds a key from
 * the call site name, XORs its string argument with a keystream into a class name, method name and
 * descriptor, and looks that method up. The constructor must finish before any print method runs,
 * because every print method reads dexFile or index.
 */
package com.android.dx.io;

import com.android.sortkey.B;
import com.android.sortkey.D;
import com.android.sortkey.F;
import com.android.sortkey.G;
import com.android.sortkey.e;
import com.android.sortkey.i;
import com.android.sortkey.p;
import com.android.sortkey.z;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class DexIndexPrinter {

    /**
     * Opened once by the constructor and passed as the Object argument to the entries, symbolRefs
     * and openReader helpers. The print methods never reassign it.
     */
    private final i dexFile;
    /**
     * Built from dexFile by createIndex. printClassDefs iterates its s list, and printClassData
     * reads its i.b and i.c fields.
     */
    private final F index;

    /**
     * Assignment order matters: createIndex receives this.dexFile, so dexFile must be set first. A
     * linking or invocation failure inside createIndex leaves the constructor through
     * CallSiteCell.pass as the original throwable.
     */
    public DexIndexPrinter(File file) throws IOException {
        this.dexFile = new i(file);

        this.index = createIndex(this.dexFile);
    }

    /**
     * Prints one line per entry of index.s whose c field is not -1. Entries with c equal to -1
     * produce no output, and an empty list prints nothing.
     */
    private void printClassDefs() {
        for (G classDef : index.s) {
            if (classDef.c != -1) {
                // The innermost call runs first, so the pieces arrive in this order: decoded text,
                // formatA(a), decoded text, formatB(c), decoded text, formatC(b), decoded text,
                // formatD(d). Note that c is formatted before b. The StringBuilder each helper
                // returns becomes the first argument of the next helper. stringOfA turns the final
                // builder into the line that printToA receives together with System.out.
                printToA(System.out, stringOfA(appendA(appendB(appendC(
                        appendD(appendE(appendF(appendG(appendH(new StringBuilder(), PrimaryDecoder.decode("")),
                                formatA(classDef.a)), PrimaryDecoder.decode("")),
                                formatB(classDef.c)), PrimaryDecoder.decode("")),
                                formatC(classDef.b)), PrimaryDecoder.decode("")),
                                formatD(classDef.d))));
            }
        }
    }

    /**
     * Numbers the entries of entriesA(dexFile) from 0 in iteration order and prints one line per
     * entry. An empty list prints nothing.
     */
    private void printStrings() {
        int i = 0;
        for (String string : entriesA(dexFile)) {
            // Pieces reach the builder in this order: decoded text, the counter i, decoded text,
            // then the string itself.
            printToB(System.out, stringOfB(appendI(
                    appendJ(appendIndexA(appendK(new StringBuilder(),
                    SecondaryDecoder.decode("")), i),
                    SecondaryDecoder.decode("")), string)));
            // The counter is incremented only after the print, so the first line carries 0 and the
            // n-th line carries n-1.
            i++;
        }
    }

    /**
     * Each Integer from entriesB is turned into an int by indexOfA and used as a position in the
     * list from entriesC. The element at that position is cast to String and printed.
     */
    private void printTypeIds() {
        int i = 0;
        for (Integer stringId : entriesB(dexFile)) {
            // entriesC(dexFile) is called again for every entry rather than once. If the position
            // is outside the list, List.get throws IndexOutOfBoundsException, which stops the
            // method at that entry. Pieces arrive as: decoded text, i, decoded text, the looked-up
            // string.
            printToC(System.out, stringOfC(appendL(
                    appendM(appendIndexB(appendN(new StringBuilder(),
                    SecondaryDecoder.decode("")), i),
                    SecondaryDecoder.decode("")),
                    (String) entriesC(dexFile).get(indexOfA(stringId)))));
            i++;
        }
    }

    /**
     * Each D entry is passed as an object to appendO, not as a formatted field. How it becomes
     * text depends on the linked target.
     */
    private void printProtoIds() {
        int i = 0;
        for (D protoId : entriesD(dexFile)) {
            // Order of pieces: decoded text, index i, decoded text, then the D object, which is
            // the last piece on the line.
            printToD(System.out, stringOfD(appendO(
                    appendP(appendIndexC(appendQ(new StringBuilder(),
                    SecondaryDecoder.decode("")), i),
                    SecondaryDecoder.decode("")), protoId)));
            i++;
        }
    }

    /**
     * Follows the same counter scheme as printProtoIds, but with z entries from entriesE and text
     * from PrimaryDecoder.
     */
    private void printFieldIds() {
        int i = 0;
        for (z fieldId : entriesE(dexFile)) {
            // Pieces arrive as: decoded text, the index, decoded text, then the z object itself.
            printToE(System.out, stringOfE(appendR(appendS(appendIndexD(appendT(new StringBuilder(),
                    PrimaryDecoder.decode("")), i),
                    PrimaryDecoder.decode("")), fieldId)));
            i++;
        }
    }

    /**
     * Follows the same counter scheme for the B entries returned by entriesF. Each line is built
     * from scratch with a new StringBuilder.
     */
    private void printMethodIds() {
        int i = 0;
        for (B methodId : entriesF(dexFile)) {
            // Order: appendW gets the first decoded text, appendIndexE the counter, appendV the
            // second decoded text, and appendU the B object.
            printToF(System.out, stringOfF(appendU(appendV(
                    appendIndexE(appendW(new StringBuilder(),
                    SecondaryDecoder.decode("")), i),
                    SecondaryDecoder.decode("")), methodId)));
            i++;
        }
    }

    /**
     * Reads index.i.b entries from a reader opened on dexFile. Each entry starts with a count,
     * followed by that many short values, each resolved to a string through entriesG.
     */
    private void printClassData() {
        // When index.i.c is -1, a single line is printed through printToG and the method returns
        // without opening a reader.
        if (index.i.c == -1) {
            printToG(System.out, PrimaryDecoder.decode(""));
            return;
        }
        // The reader is opened with index.i.c as its int argument. Every read in the loop below
        // advances this one reader, so reads must happen in this exact order.
        p reader = openReader(dexFile, index.i.c);
        // Runs index.i.b times. If that value is zero or negative, nothing is read and nothing is
        // printed after the reader is opened.
        for (int i = 0; i < index.i.b; i++) {
            // The first value of each entry is its member count, and it decides how many shorts
            // the inner loop reads next.
            int members = indexOfB(reader);
            // The header pieces arrive as: decoded text, entry number i, decoded text, member
            // count, decoded text.
            printToH(System.out, stringOfG(appendX(appendIndexF(appendY(
                    appendIndexG(appendZ(new StringBuilder(),
                    PrimaryDecoder.decode("")), i),
                    PrimaryDecoder.decode("")), members),
                    PrimaryDecoder.decode(""))));
            // Each member read yields a short, which is widened to int and used as a position in
            // the list from entriesG. The resulting string is printed on its own call to printToI.
            for (int j = 0; j < members; j++) {
                printToI(System.out, stringOfH(appendAa(appendAb(new StringBuilder(),
                        PrimaryDecoder.decode("")), (String) entriesG(dexFile).get(readShortA(reader)))));
            }
            // If the count is odd, one extra short is read and discarded, so every entry consumes
            // an even number of shorts. For example, 3 members cause 4 reads and 2 members cause
            // 2. Without this, the next entry's count would be read one short too early.
            if (members % 2 == 1) {
                readShortB(reader);
            }
            // Called once per entry, after that entry's members have been printed.
            endLine(System.out);
        }
    }

    /**
     * Iterates the Iterable from symbolRefs and prints each e with a running index that starts at
     * 0.
     */
    private void printAnnotations() {
        int i = 0;
        for (e annotation : symbolRefs(dexFile)) {
            // Pieces arrive as: decoded text, index i, decoded text, then the e object.
            printToJ(System.out, stringOfI(appendAc(
                    appendAd(appendIndexH(appendAe(new StringBuilder(),
                    PrimaryDecoder.decode("")), i),
                    PrimaryDecoder.decode("")), annotation)));
            i++;
        }
    }

    /**
     * Requires the file path in args[0]; with no arguments, an ArrayIndexOutOfBoundsException is
     * thrown before any file is opened. The sections print in the order called below, and an
     * exception in one section stops all later ones.
     */
    public static void main(String[] args) throws IOException {
        DexIndexPrinter printer = new DexIndexPrinter(new File(args[0]));

        printer.printClassDefs();
        printer.printStrings();
        printer.printTypeIds();
        printer.printProtoIds();
        printer.printFieldIds();
        printer.printMethodIds();
        printer.printClassData();
        printer.printAnnotations();
    }

    // Decrypts the bootstrap argument with a key built from the call site name and links the
    // static or virtual method it names; a failed attempt ends in BootstrapMethodError.
    private static Object bootstrapCallSite(MethodHandles.Lookup caller, String invocation, MethodType type, String initialmessage) {
        // Holds the encoded argument until the loop replaces it with the decoded text at the end
        // of the XOR pass.
        String message = initialmessage;
        Exception failure = null;
        int state = 0;
        // Runs at most once. state is set to 2 at the start of the attempt, so success returns a
        // call site, while a caught exception continues to a condition that is now false and
        // reaches the throw after the loop.
        while (state == 0) {
            MethodHandle result;
            try {
                state = 2;
                // The four accumulators start at zero on every call. They are never reset between
                // eight-character blocks, so each block's keystream depends on every block before
                // it.
                int n = 0;
                int n2 = 0;
                int n3 = 0;
                int n4 = 0;
                // Four key words are packed from the first eight characters of invocation, two per
                // int with the odd-indexed character in the high half. For example, characters
                // 0x61 then 0x62 give key[0] = 0x00620061. A name shorter than eight characters
                // throws ArrayIndexOutOfBoundsException, which is caught below.
                int[] key = new int[4];
                char[] carray = invocation.toCharArray();
                key[0] = carray[1] << 16 | carray[0];
                key[1] = carray[3] << 16 | carray[2];
                key[2] = carray[5] << 16 | carray[4];
                key[3] = carray[7] << 16 | carray[6];
                // The characters are transformed in place, and position i of the output depends
                // only on position i of the input and the keystream at that point.
                char[] out = message.toCharArray();
                int len = out.length;
                for (int i = 0; i < len; i++) {
                    // At positions 0, 8, 16 and so on, 48 mixing rounds run before that character
                    // is processed. A 20-character message therefore runs three batches, at i = 0,
                    // 8 and 16.
                    if (i % 8 == 0) {
                        int sum = 0;
                        // sum runs from 0 to 47. key[sum % 4] cycles through the four key words
                        // while the added sum grows each round. Shifts are arithmetic, and int
                        // overflow wraps around as Java int arithmetic always does.
                        while (sum <= 47) {
                            n2 += n + (n << 6 ^ n >> 8) + (key[sum % 4] + sum);
                            n += n2 + (n2 << 6 ^ n2 >> 8) + (key[sum % 4] + sum);
                            n4 += n3 + (n3 << 6 ^ n3 >> 8) + (key[sum % 4] + sum);
                            n3 += n4 + (n4 << 6 ^ n4 >> 8) + (key[sum % 4] + sum);
                            ++sum;
                        }
                    }
                    // The position within the block picks the mask. Positions 0 and 4 use bits 16
                    // to 31 of n, positions 1 and 5 use the low 16 bits of n2, positions 2 and 6
                    // use bits 16 to 31 of n3, and positions 3 and 7 use the low 16 bits of n4.
                    // The char cast keeps only the low 16 bits of the XOR.
                    switch (i % 8) {
                        case 0: {
                            out[i] = (char) (n >> 16 ^ out[i]);
                            break;
                        }
                        case 1: {
                            out[i] = (char) (n2 ^ out[i]);
                            break;
                        }
                        case 2: {
                            out[i] = (char) (n3 >> 16 ^ out[i]);
                            break;
                        }
                        case 3: {
                            out[i] = (char) (n4 ^ out[i]);
                            break;
                        }
                        case 4: {
                            out[i] = (char) (n >> 16 ^ out[i]);
                            break;
                        }
                        case 5: {
                            out[i] = (char) (n2 ^ out[i]);
                            break;
                        }
                        case 6: {
                            out[i] = (char) (n3 >> 16 ^ out[i]);
                            break;
                        }
                        // This is the last case, so leaving out break still just exits the switch.
                        case 7: {
                            out[i] = (char) (n4 ^ out[i]);
                        }
                    }
                }
                // The decoded text has this layout: a kind character at 0, the class name length
                // at 1, the class name, the method name length, the method name, and then a method
                // descriptor that runs to the end.
                message = new String(out);
                // out[1] gives the class name length, and the name starts at index 2. For example,
                // if out[1] is 4, the class name is characters 2 to 5. Class.forName here resolves
                // through the class loader of DexIndexPrinter.
                Class<?> cls = Class.forName(message.substring(2, 2 + out[1]));
                switch (out[0]) {
                    case '\u00b8': {
                        // The method name length sits just after the class name, at out[out[1] +
                        // 2], and the name follows it. Continuing the example, with out[1] equal
                        // to 4 the length is at index 6; if that length is 3, the name is
                        // characters 7 to 9 and the descriptor starts at 10.
                        result = caller.findStatic(cls, message.substring(out[1] + 3, out[1] + 3 + out[out[1] + 2]),
                                MethodType.fromMethodDescriptorString(message.substring(out[1] + out[out[1] + 2] + 3),
                                        DexIndexPrinter.class.getClassLoader()));
                        break;
                    }
                    default: {
                        result = caller.findVirtual(cls, message.substring(out[1] + 3, out[1] + 3 + out[out[1] + 2]),
                                MethodType.fromMethodDescriptorString(message.substring(out[1] + out[out[1] + 2] + 3),
                                        DexIndexPrinter.class.getClassLoader()));
                    }
                }
                // Adapting the handle to the call site type is what lets CallSiteCell.link's exact
                // type check pass. If the types cannot be converted, WrongMethodTypeException is
                // thrown and caught just below.
                result = result.asType(type);
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            // A ConstantCallSite never changes its target, so each slot stays bound to the method
            // found on its first link.
            return new ConstantCallSite(result);
        }
        // Reached only after a failed attempt. The error is thrown without a cause, and
        // LinkageError handlers in the helpers store it in their slot.
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0 handles the call with type F(Object); every helper below follows the same pattern.
     * invokeExact requires the static argument and return types written at the call to match the
     * linked type exactly. That is why obj is declared Object and the cast is applied directly to
     * the invocation; declaring a narrower parameter type would fail with
     * WrongMethodTypeException.
     */
    private static F createIndex(Object obj) {
        // A null slot means no link has been attempted yet. A non-null slot holds either the call
        // site or the error from the first attempt.
        CallSiteCell result = CallSiteCell.cells.get(0);
        if (result == null) {
            try {
                // keep returns whatever the slot holds after its compare-and-set. If another
                // thread stored a result first, that thread's cell is used and the local link
                // result is dropped.
                result = CallSiteCell.keep(0, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", createIndexType(), ""), null);
            } catch (LinkageError error) {
                // Storing the error means later calls rethrow this same LinkageError instead of
                // running the bootstrap again.
                result = CallSiteCell.keep(0, null, error);
            }
        }
        try {
            // get rethrows a stored LinkageError before any invocation happens. Otherwise the call
            // site's target runs with obj.
            return (F) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            // Any throwable from the target, checked or not, leaves the method unchanged. The
            // throw keyword only tells the compiler that this line does not complete normally.
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 1 caches the handle to the static bootstrap method; every other helper asks for it
     * while linking its own slot. A reflective failure is stored as the LinkageError that
     * CallSiteCell.failure maps it to.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell result = CallSiteCell.cells.get(1);
        if (result == null) {
            try {
                // The lookup searches DexIndexPrinter for a static method with type bootstrapType.
                // The stored handle is then passed as bsm to CallSiteCell.link.
                result = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(DexIndexPrinter.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                result = CallSiteCell.keep(1, null, CallSiteCell.failure(e));
            } catch (LinkageError error) {
                result = CallSiteCell.keep(1, null, error);
            }
        }
        // If slot 1 holds an error, get throws it here. That happens inside the calling helper's
        // try block, so the caller catches it as a LinkageError and stores it in its own slot as
        // well.
        return (MethodHandle) result.get();
    }

    /**
     * Lists, in order, the parameter types that CallSiteCell.link supplies: a Lookup, the name
     * string, the call site MethodType, and the encoded string. The return type is Object.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class,
                MethodType.class, String.class});
    }

    /**
     * Type for slot 0. It must match the static types at the invokeExact in createIndex: one
     * Object in, F out.
     */
    private static MethodType createIndexType() {
        return MethodType.methodType(F.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 2, the last step in printClassDefs. Because the invocation has no cast, its symbolic
     * return type is void, which matches voidObjectsType; System.out is accepted because p0 is
     * declared Object.
     */
    private static void printToA(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(2);
        if (result == null) {
            try {
                result = CallSiteCell.keep(2, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(2, null, error);
            }
        }
        try {
            ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Shared by the ten printTo helpers, slots 2, 17, 24, 33, 40, 47, 53, 56, 63 and 72. Each
     * takes two Object arguments and returns nothing.
     */
    private static MethodType voidObjectsType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Slot 3 turns the finished builder from appendA into the line for printClassDefs, with type
     * String(Object).
     */
    private static String stringOfA(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(3);
        if (result == null) {
            try {
                result = CallSiteCell.keep(3, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Shared by the nine stringOf helpers. The (String) cast at each invokeExact gives the String
     * return this type requires.
     */
    private static MethodType stringObjectType() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 4 receives formatD(classDef.d), the last piece of a class definition line. Its result
     * goes to stringOfA.
     */
    private static StringBuilder appendA(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(4);
        if (result == null) {
            try {
                result = CallSiteCell.keep(4, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 5 receives the fourth decoded text of printClassDefs, after formatC. It passes its
     * builder to appendA.
     */
    private static StringBuilder appendB(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(5);
        if (result == null) {
            try {
                result = CallSiteCell.keep(5, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 6 receives formatC(classDef.b), which appears after the c field on the line.
     */
    private static StringBuilder appendC(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(6);
        if (result == null) {
            try {
                result = CallSiteCell.keep(6, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 7 receives the third decoded text of a class definition line, between the c and b
     * fields.
     */
    private static StringBuilder appendD(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(7);
        if (result == null) {
            try {
                result = CallSiteCell.keep(7, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 8 receives formatB(classDef.c). Only entries whose c is not -1 get this far.
     */
    private static StringBuilder appendE(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(8);
        if (result == null) {
            try {
                result = CallSiteCell.keep(8, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 9 receives the second decoded text, placed after formatA(a).
     */
    private static StringBuilder appendF(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(9);
        if (result == null) {
            try {
                result = CallSiteCell.keep(9, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 10 receives formatA(classDef.a), the first field value on each class definition line.
     */
    private static StringBuilder appendG(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(10);
        if (result == null) {
            try {
                result = CallSiteCell.keep(10, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(10, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 11 runs first in printClassDefs. It receives the fresh StringBuilder and the first
     * decoded text.
     */
    private static StringBuilder appendH(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(11);
        if (result == null) {
            try {
                result = CallSiteCell.keep(11, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 12, type String(int). Because intStringType uses the primitive int, classDef.a reaches
     * the target without boxing.
     */
    private static String formatA(int p0) {
        CallSiteCell result = CallSiteCell.cells.get(12);
        if (result == null) {
            try {
                result = CallSiteCell.keep(12, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Shared by formatA to formatD, slots 12 to 15. Each takes a primitive int and returns a
     * String.
     */
    private static MethodType intStringType() {
        return MethodType.methodType(String.class, new Class<?>[]{Integer.TYPE});
    }

    /**
     * Slot 13 formats classDef.c, the field that printClassDefs also compares against -1.
     */
    private static String formatB(int p0) {
        CallSiteCell result = CallSiteCell.cells.get(13);
        if (result == null) {
            try {
                result = CallSiteCell.keep(13, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 14 formats classDef.b, which is placed after c on the line.
     */
    private static String formatC(int p0) {
        CallSiteCell result = CallSiteCell.cells.get(14);
        if (result == null) {
            try {
                result = CallSiteCell.keep(14, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 15 formats classDef.d, the last field on a class definition line.
     */
    private static String formatD(int p0) {
        CallSiteCell result = CallSiteCell.cells.get(15);
        if (result == null) {
            try {
                result = CallSiteCell.keep(15, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 16 yields the list that printStrings iterates. The cast to List<String> matches
     * listObjectType after erasure, so invokeExact accepts it.
     */
    private static List<String> entriesA(Object p0) {
        CallSiteCell result = CallSiteCell.cells.get(16);
        if (result == null) {
            try {
                result = CallSiteCell.keep(16, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", listObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(16, null, error);
            }
        }
        try {
            return (List<String>) ((CallSite) result.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Shared by the seven entries helpers, slots 16, 23, 31, 32, 39, 46 and 68. The raw List
     * return lets each caller cast to whatever element type it expects.
     */
    private static MethodType listObjectType() {
        return MethodType.methodType(List.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 17 writes one numbered string line. It is called once per element of entriesA.
     */
    private static void printToB(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(17);
        if (result == null) {
            try {
                result = CallSiteCell.keep(17, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(17, null, error);
            }
        }
        try {
            ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 18 turns the builder returned by appendI into the printed line.
     */
    private static String stringOfB(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(18);
        if (result == null) {
            try {
                result = CallSiteCell.keep(18, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 19 receives the string entry itself, the last piece of each printStrings line.
     */
    private static StringBuilder appendI(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(19);
        if (result == null) {
            try {
                result = CallSiteCell.keep(19, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(19, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 20 receives the decoded text placed between the index and the string.
     */
    private static StringBuilder appendJ(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(20);
        if (result == null) {
            try {
                result = CallSiteCell.keep(20, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(20, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 21 receives the counter i as a primitive int, using builderIntType. Passing an Integer
     * instead would not match invokeExact.
     */
    private static StringBuilder appendIndexA(Object p0, int p1) {
        CallSiteCell result = CallSiteCell.cells.get(21);
        if (result == null) {
            try {
                result = CallSiteCell.keep(21, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderIntType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(21, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Shared by the eight appendIndex helpers. The builder is passed as an Object and the number
     * as a primitive int.
     */
    private static MethodType builderIntType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Integer.TYPE});
    }

    /**
     * Slot 22 runs first for each printStrings line, with the fresh builder and the leading
     * decoded text.
     */
    private static StringBuilder appendK(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(22);
        if (result == null) {
            try {
                result = CallSiteCell.keep(22, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(22, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 23 returns the Integer list that printTypeIds walks. Each element is later converted by
     * indexOfA.
     */
    private static List<Integer> entriesB(Object p0) {
        CallSiteCell result = CallSiteCell.cells.get(23);
        if (result == null) {
            try {
                result = CallSiteCell.keep(23, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", listObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(23, null, error);
            }
        }
        try {
            return (List<Integer>) ((CallSite) result.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 24 writes one type id line to System.out.
     */
    private static void printToC(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(24);
        if (result == null) {
            try {
                result = CallSiteCell.keep(24, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(24, null, error);
            }
        }
        try {
            ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 25 converts the builder from appendL into the type id line.
     */
    private static String stringOfC(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(25);
        if (result == null) {
            try {
                result = CallSiteCell.keep(25, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 26 receives the String taken from the entriesC list, the last piece of a type id line.
     */
    private static StringBuilder appendL(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(26);
        if (result == null) {
            try {
                result = CallSiteCell.keep(26, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(26, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 27 receives the decoded text that separates the index from the looked-up string.
     */
    private static StringBuilder appendM(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(27);
        if (result == null) {
            try {
                result = CallSiteCell.keep(27, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(27, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 28 receives the type id counter as an int.
     */
    private static StringBuilder appendIndexB(Object p0, int p1) {
        CallSiteCell result = CallSiteCell.cells.get(28);
        if (result == null) {
            try {
                result = CallSiteCell.keep(28, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderIntType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(28, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 29 starts each type id line with the fresh builder and the leading decoded text.
     */
    private static StringBuilder appendN(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(29);
        if (result == null) {
            try {
                result = CallSiteCell.keep(29, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(29, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 30, type int(Object), turns the Integer from entriesB into a list position. The (int)
     * cast directly on invokeExact is needed for the exact match.
     */
    private static int indexOfA(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(30);
        if (result == null) {
            try {
                result = CallSiteCell.keep(30, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(30, null, error);
            }
        }
        try {
            return (int) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Shared by indexOfA and indexOfB, slots 30 and 55. Each takes one Object and returns a
     * primitive int.
     */
    private static MethodType intObjectType() {
        return MethodType.methodType(Integer.TYPE, new Class<?>[]{Object.class});
    }

    /**
     * Slot 31 is called once for every type id entry. The returned raw list is indexed and its
     * element cast to String.
     */
    private static List entriesC(Object p0) {
        CallSiteCell result = CallSiteCell.cells.get(31);
        if (result == null) {
            try {
                result = CallSiteCell.keep(31, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", listObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(31, null, error);
            }
        }
        try {
            return (List) ((CallSite) result.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 32 returns the D entries printed by printProtoIds.
     */
    private static List<D> entriesD(Object p0) {
        CallSiteCell result = CallSiteCell.cells.get(32);
        if (result == null) {
            try {
                result = CallSiteCell.keep(32, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", listObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(32, null, error);
            }
        }
        try {
            return (List<D>) ((CallSite) result.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 33 writes one proto id line.
     */
    private static void printToD(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(33);
        if (result == null) {
            try {
                result = CallSiteCell.keep(33, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(33, null, error);
            }
        }
        try {
            ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 34 converts the builder from appendO into the proto id line.
     */
    private static String stringOfD(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(34);
        if (result == null) {
            try {
                result = CallSiteCell.keep(34, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 35 receives the D object, the last piece of a proto id line.
     */
    private static StringBuilder appendO(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(35);
        if (result == null) {
            try {
                result = CallSiteCell.keep(35, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(35, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 36 receives the decoded text between the index and the D object.
     */
    private static StringBuilder appendP(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(36);
        if (result == null) {
            try {
                result = CallSiteCell.keep(36, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(36, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 37 receives the proto id counter as an int.
     */
    private static StringBuilder appendIndexC(Object p0, int p1) {
        CallSiteCell result = CallSiteCell.cells.get(37);
        if (result == null) {
            try {
                result = CallSiteCell.keep(37, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderIntType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(37, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 38 starts each proto id line with the fresh builder and the leading decoded text.
     */
    private static StringBuilder appendQ(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(38);
        if (result == null) {
            try {
                result = CallSiteCell.keep(38, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(38, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 39 returns the z entries printed by printFieldIds.
     */
    private static List<z> entriesE(Object p0) {
        CallSiteCell result = CallSiteCell.cells.get(39);
        if (result == null) {
            try {
                result = CallSiteCell.keep(39, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", listObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(39, null, error);
            }
        }
        try {
            return (List<z>) ((CallSite) result.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 40 writes one field id line.
     */
    private static void printToE(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(40);
        if (result == null) {
            try {
                result = CallSiteCell.keep(40, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(40, null, error);
            }
        }
        try {
            ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 41 converts the builder from appendR into the field id line.
     */
    private static String stringOfE(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(41);
        if (result == null) {
            try {
                result = CallSiteCell.keep(41, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 42 receives the z object that ends each field id line.
     */
    private static StringBuilder appendR(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(42);
        if (result == null) {
            try {
                result = CallSiteCell.keep(42, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(42, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 43 receives the decoded text placed after the field index.
     */
    private static StringBuilder appendS(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(43);
        if (result == null) {
            try {
                result = CallSiteCell.keep(43, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(43, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 44 receives the field id counter as an int.
     */
    private static StringBuilder appendIndexD(Object p0, int p1) {
        CallSiteCell result = CallSiteCell.cells.get(44);
        if (result == null) {
            try {
                result = CallSiteCell.keep(44, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderIntType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(44, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 45 starts each field id line with the fresh builder and the leading decoded text.
     */
    private static StringBuilder appendT(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(45);
        if (result == null) {
            try {
                result = CallSiteCell.keep(45, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(45, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 46 returns the B entries printed by printMethodIds.
     */
    private static List<B> entriesF(Object p0) {
        CallSiteCell result = CallSiteCell.cells.get(46);
        if (result == null) {
            try {
                result = CallSiteCell.keep(46, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", listObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(46, null, error);
            }
        }
        try {
            return (List<B>) ((CallSite) result.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 47 writes one method id line.
     */
    private static void printToF(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(47);
        if (result == null) {
            try {
                result = CallSiteCell.keep(47, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(47, null, error);
            }
        }
        try {
            ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 48 converts the builder from appendU into the method id line.
     */
    private static String stringOfF(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(48);
        if (result == null) {
            try {
                result = CallSiteCell.keep(48, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(48, null, error);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 49 receives the B object that ends each method id line.
     */
    private static StringBuilder appendU(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(49);
        if (result == null) {
            try {
                result = CallSiteCell.keep(49, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(49, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 50 receives the decoded text placed after the method index.
     */
    private static StringBuilder appendV(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(50);
        if (result == null) {
            try {
                result = CallSiteCell.keep(50, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(50, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 51 receives the method id counter as an int.
     */
    private static StringBuilder appendIndexE(Object p0, int p1) {
        CallSiteCell result = CallSiteCell.cells.get(51);
        if (result == null) {
            try {
                result = CallSiteCell.keep(51, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderIntType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(51, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 52 starts each method id line with the fresh builder and the leading decoded text.
     */
    private static StringBuilder appendW(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(52);
        if (result == null) {
            try {
                result = CallSiteCell.keep(52, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(52, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 53 is used only on the path where index.i.c is -1. It prints a single decoded line in
     * place of the class data.
     */
    private static void printToG(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(53);
        if (result == null) {
            try {
                result = CallSiteCell.keep(53, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(53, null, error);
            }
        }
        try {
            ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 54, type p(Object, int), opens the reader with dexFile and index.i.c. printClassData
     * then reads every count and member from that one reader.
     */
    private static p openReader(Object p0, int p1) {
        CallSiteCell result = CallSiteCell.cells.get(54);
        if (result == null) {
            try {
                result = CallSiteCell.keep(54, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", readerType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(54, null, error);
            }
        }
        try {
            return (p) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * The int parameter is primitive, so index.i.c passes without boxing and the p cast matches
     * the return type.
     */
    private static MethodType readerType() {
        return MethodType.methodType(p.class, new Class<?>[]{Object.class, Integer.TYPE});
    }

    /**
     * Slot 55 reads one entry's member count from the reader as a primitive int.
     */
    private static int indexOfB(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(55);
        if (result == null) {
            try {
                result = CallSiteCell.keep(55, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(55, null, error);
            }
        }
        try {
            return (int) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 56 writes the header line of each class data entry, before any of that entry's members.
     */
    private static void printToH(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(56);
        if (result == null) {
            try {
                result = CallSiteCell.keep(56, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(56, null, error);
            }
        }
        try {
            ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 57 converts the builder from appendX into the header line.
     */
    private static String stringOfG(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(57);
        if (result == null) {
            try {
                result = CallSiteCell.keep(57, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(57, null, error);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 58 receives the trailing decoded text that ends each header line.
     */
    private static StringBuilder appendX(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(58);
        if (result == null) {
            try {
                result = CallSiteCell.keep(58, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(58, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 59 receives the member count as an int, placed between the second and third decoded
     * texts.
     */
    private static StringBuilder appendIndexF(Object p0, int p1) {
        CallSiteCell result = CallSiteCell.cells.get(59);
        if (result == null) {
            try {
                result = CallSiteCell.keep(59, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderIntType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(59, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 60 receives the decoded text between the entry number and the member count.
     */
    private static StringBuilder appendY(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(60);
        if (result == null) {
            try {
                result = CallSiteCell.keep(60, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(60, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 61 receives the class data entry number i.
     */
    private static StringBuilder appendIndexG(Object p0, int p1) {
        CallSiteCell result = CallSiteCell.cells.get(61);
        if (result == null) {
            try {
                result = CallSiteCell.keep(61, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderIntType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(61, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 62 starts each header line with the fresh builder and the leading decoded text.
     */
    private static StringBuilder appendZ(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(62);
        if (result == null) {
            try {
                result = CallSiteCell.keep(62, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(62, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 63 writes one line per member, so an entry with n members prints n such lines after its
     * header.
     */
    private static void printToI(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(63);
        if (result == null) {
            try {
                result = CallSiteCell.keep(63, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(63, null, error);
            }
        }
        try {
            ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 64 converts the builder from appendAa into a member line.
     */
    private static String stringOfH(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(64);
        if (result == null) {
            try {
                result = CallSiteCell.keep(64, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(64, null, error);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 65 receives the string looked up through entriesG for one member.
     */
    private static StringBuilder appendAa(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(65);
        if (result == null) {
            try {
                result = CallSiteCell.keep(65, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(65, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 66 starts each member line with the fresh builder and a decoded prefix.
     */
    private static StringBuilder appendAb(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(66);
        if (result == null) {
            try {
                result = CallSiteCell.keep(66, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(66, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 67 reads one member value as a primitive short, the position used in the entriesG list.
     */
    private static short readShortA(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(67);
        if (result == null) {
            try {
                result = CallSiteCell.keep(67, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", shortObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(67, null, error);
            }
        }
        try {
            return (short) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Shared by readShortA and readShortB, slots 67 and 69. The (short) cast at each call gives
     * the required exact return type.
     */
    private static MethodType shortObjectType() {
        return MethodType.methodType(Short.TYPE, new Class<?>[]{Object.class});
    }

    /**
     * Slot 68 is called once per member, and its raw list element is cast to String.
     */
    private static List entriesG(Object p0) {
        CallSiteCell result = CallSiteCell.cells.get(68);
        if (result == null) {
            try {
                result = CallSiteCell.keep(68, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", listObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(68, null, error);
            }
        }
        try {
            return (List) ((CallSite) result.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 69 reads the single discarded short that follows an odd member count. Its return value
     * is ignored by the caller.
     */
    private static short readShortB(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(69);
        if (result == null) {
            try {
                result = CallSiteCell.keep(69, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", shortObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(69, null, error);
            }
        }
        try {
            return (short) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 70 takes only System.out and returns nothing. It is called once at the end of each
     * class data entry.
     */
    private static void endLine(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(70);
        if (result == null) {
            try {
                result = CallSiteCell.keep(70, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(70, null, error);
            }
        }
        try {
            ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Used only by endLine. It takes one Object and returns void.
     */
    private static MethodType voidObjectType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Object.class});
    }

    /**
     * Slot 71 returns the Iterable that printAnnotations loops over. The cast to Iterable<e>
     * matches iterableObjectType after erasure.
     */
    private static Iterable<e> symbolRefs(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(71);
        if (result == null) {
            try {
                result = CallSiteCell.keep(71, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", iterableObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(71, null, error);
            }
        }
        try {
            return (Iterable<e>) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Used only by symbolRefs. The Iterable return type lets printAnnotations use a for-each loop.
     */
    private static MethodType iterableObjectType() {
        return MethodType.methodType(Iterable.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 72 writes one annotation line.
     */
    private static void printToJ(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(72);
        if (result == null) {
            try {
                result = CallSiteCell.keep(72, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(72, null, error);
            }
        }
        try {
            ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 73 converts the builder from appendAc into the annotation line.
     */
    private static String stringOfI(Object obj) {
        CallSiteCell result = CallSiteCell.cells.get(73);
        if (result == null) {
            try {
                result = CallSiteCell.keep(73, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(73, null, error);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 74 receives the e object, the last piece of each annotation line.
     */
    private static StringBuilder appendAc(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(74);
        if (result == null) {
            try {
                result = CallSiteCell.keep(74, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(74, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 75 receives the decoded text placed after the annotation index.
     */
    private static StringBuilder appendAd(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(75);
        if (result == null) {
            try {
                result = CallSiteCell.keep(75, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(75, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 76 receives the annotation counter as an int.
     */
    private static StringBuilder appendIndexH(Object p0, int p1) {
        CallSiteCell result = CallSiteCell.cells.get(76);
        if (result == null) {
            try {
                result = CallSiteCell.keep(76, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderIntType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(76, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 77, the highest slot, starts each annotation line with the fresh builder and the
     * leading decoded text.
     */
    private static StringBuilder appendAe(Object p0, Object p1) {
        CallSiteCell result = CallSiteCell.cells.get(77);
        if (result == null) {
            try {
                result = CallSiteCell.keep(77, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectsType(), ""), null);
            } catch (LinkageError error) {
                result = CallSiteCell.keep(77, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Shared by every append helper that does not take an int. Both arguments are Objects and the
     * result is a StringBuilder.
     */
    private static MethodType builderObjectsType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Memoizes the outcome of linking each call site, value or error, so it is not redone.
     */
    private static final class CallSiteCell {

        /**
         * Holds 78 slots, 0 through 77, and each helper above reads and writes only its own slot.
         * A slot goes from null to a cell once and is never replaced afterwards.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(78);

        /**
         * Holds the linked CallSite for most slots, or the bootstrap MethodHandle for slot 1. It
         * is null when error is set.
         */
        final Object value;

        /**
         * When this is non-null, get throws it on every call, so a failed link is reported again
         * each time the helper is used.
         */
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /** Retain the first recorded value into a cell. */
        static CallSiteCell keep(int cell, Object value, LinkageError error) {
            // The compare-and-set only writes into an empty slot. When two threads link the same
            // slot, both return the cell that was stored first.
            cells.compareAndSet(cell, null, new CallSiteCell(value, error));
            return cells.get(cell);
        }

        /**
         * Returns the stored value, or throws the stored error. The same error instance is thrown
         * on every call.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /** Run a bootstrap method and check that it returned a call site of the expected type. */
        static Object link(MethodHandle bsm, Object... args) {
            // args arrive as Lookup, name, MethodType and string argument, so args[2] is the type
            // the call site must have.
            Object result;
            try {
                result = bsm.invokeWithArguments(args);
                // A result that is not a CallSite raises ClassCastException, which the handler
                // below wraps in BootstrapMethodError.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Requires an exact type match with no adaptation; a mismatch raises
                // WrongMethodTypeException, which is also wrapped.
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (Error link) {
                throw link;
            } catch (Throwable other) {
                throw new BootstrapMethodError(other);
            }
            return result;
        }

        /** Run a bootstrap method and convert its value to the expected constant type. */
        static Object constant(MethodHandle bsm, Object... args) {
            // Runs a bootstrap method and adapts its result to the class in args[2]. Handles with
            // fewer than two parameters, or whose first parameter is not a Lookup, are rejected
            // with BootstrapMethodError before anything is invoked.
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // identity(...).invoke adapts the bootstrap result to the class in args[2] by
                // casting or unboxing it. A value that cannot be converted throws, and non-Error
                // throwables are wrapped below.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            } catch (Error link) {
                throw link;
            } catch (Throwable other) {
                throw new BootstrapMethodError(other);
            }
        }

        /** Turn a reflective lookup failure into the matching linkage error. */
        static LinkageError failure(ReflectiveOperationException cause) {
            // If the reflective exception already wraps a LinkageError, that error is returned as
            // it is.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            } else {
                // IncompatibleClassChangeError is the default. It is replaced by
                // IllegalAccessError, NoSuchMethodError or NoSuchFieldError when the exception is
                // of the matching type.
                LinkageError linkage = new IncompatibleClassChangeError(cause.getMessage());
                if (cause instanceof IllegalAccessException) {
                    linkage = new IllegalAccessError(cause.getMessage());
                }
                if (cause instanceof NoSuchMethodException) {
                    linkage = new NoSuchMethodError(cause.getMessage());
                }
                if (cause instanceof NoSuchFieldException) {
                    linkage = new NoSuchFieldError(cause.getMessage());
                }
                // The new error's cause is the exception's own cause when it has one, and
                // otherwise the exception itself.
                linkage.initCause(cause.getCause() != null ? cause.getCause() : cause);
                return linkage;
            }
        }

        /** Break through type safety with a brute cast. */
        static <T extends Throwable> RuntimeException pass(Throwable safe) throws T {
            // Throws the argument unchanged. At the call sites T is inferred as RuntimeException,
            // so no throws clause is needed, and the erased cast never changes or wraps a checked
            // exception.
            throw (T) safe;
        }
    }
}
