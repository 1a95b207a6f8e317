/*
 * Holds a fixed-size list of l entries plus a register count. It can fill itself from an
 * ArrayList, write its entries to an annotated output and check the written length, find the
 * largest slot count among certain entries, and dump entries as text to a Writer or OutputStream.
 * Most per-entry work goes through private static helpers. Each helper links a call site the first
 * time it runs, using the bootstrap method, and caches it in its own slot of the shared LinkCell
 * array. It then invokes that call site's target with exact types. The public methods depend on
 * these helpers for element access, sizes, formatting and writing.
 */
package com.android.dx.b.b;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Extends com.android.dx.f.k, whose f, b and a(int, Object) supply indexed storage and the entry
 * count used throughout.
 */
public final class m extends com.android.dx.f.k {
    /**
     * Register count fixed at construction and returned unchanged by f().
     */
    private final int a;

    /**
     * Builds a list sized by the slot-0 helper applied to insns, then stores the slot-2 result for
     * each index cast to l. For example, a result of 3 fills indices 0, 1 and 2. c_() runs only
     * after every index is set.
     */
    public static m a(ArrayList<l> insns, int registerCount) {
        int sizeOf = sizeOf(insns);
        m insnList = new m(sizeOf, registerCount);
        for (int index = 0; index < sizeOf; index++) {
            insnList.a(index, (l) elementAt(insns, index));
        }
        insnList.c_();
        return insnList;
    }

    /**
     * size goes to the superclass as the entry count; registerCount is stored without any range
     * check.
     */
    public m(int size, int registerCount) {
        super(size);
        this.a = registerCount;
    }

    /**
     * Casts the stored object to l, so an entry stored with another type fails here with a
     * ClassCastException.
     */
    public l a(int index) {
        return (l) f(index);
    }

    public void a(int i, l insn) {
        a(i, (Object) insn);
    }

    /**
     * An empty list gives 0 without any helper call. Otherwise the slot-3 helper is applied to the
     * last entry only. a(a_2) treats the result as the expected number of two-byte units written.
     */
    public int c() {
        int size = b();
        if (size == 0) {
            return 0;
        }
        return lastCodeSize(a(size - 1));
    }

    /**
     * Runs an optional annotation pass, then writes every entry, then checks that the bytes
     * written match c(). Annotations are recorded only when annotatedOutput.a() is true, so a
     * plain output skips the first loop entirely.
     */
    public void a(com.android.dx.f.a_2 annotatedOutput) {
        l elementAt;
        String formatLine;
        int i;
        int width;
        // The cursor is captured before anything is written so the final check measures only this
        // list's output.
        int startCursor = annotatedOutput.g();
        int size = b();
        if (annotatedOutput.a()) {
            boolean includeEmpty = annotatedOutput.b();
            i = 0;
            while (i < size) {
                elementAt = (l) f(i);
                // The helper result is doubled to get a byte width: a result of 3 annotates a
                // 6-byte span.
                width = widthOf(elementAt) * 2;
                // A zero-width entry gets formatted text only when the output asks for empty
                // entries to be included.
                if (width != 0 || includeEmpty) {
                    formatLine = formatLine(elementAt, n$J.a(""), annotatedOutput.d(), true);
                } else {
                    formatLine = null;
                }
                // If there is no text but the width is nonzero, an empty annotation still covers
                // the span, so later annotations stay aligned with their bytes.
                if (formatLine != null) {
                    annotatedOutput.a(width, formatLine);
                } else if (width != 0) {
                    annotatedOutput.a(width, "");
                }
                i++;
            }
        }
        for (i = 0; i < size; i++) {
            elementAt = (l) f(i);
            // A RuntimeException from one entry is rethrown as the com.android.a.a.d built by the
            // slot-7 helper. Its message comes from the slot-10 and slot-9 appends on that entry.
            try {
                writeTo(elementAt, annotatedOutput);
            } catch (RuntimeException e) {
                StringBuilder message = appendInsn(appendText(new StringBuilder(), n$J.a("")), elementAt);
                throw withContext(e, toText(message));
            }
        }
        // i is reused to hold the bytes written divided by two. For example, 10 bytes gives 5,
        // which must equal c().
        i = (annotatedOutput.g() - startCursor) / 2;
        // On a mismatch the message is built from c() and the measured count, and a plain
        // RuntimeException is thrown after all entries have already been written.
        if (i != c()) {
            StringBuilder message = appendPrefix(appendCount(appendSuffix(new StringBuilder(), n$J.a("")), c()), n$J.a(""));
            throw new RuntimeException(messageText(appendInt(message, i)));
        }
    }

    /**
     * Returns the registerCount passed to the constructor.
     */
    public int f() {
        return this.a;
    }

    /**
     * Scans every entry and keeps the largest slot-19 result. Only entries that are instances of i
     * and whose slot-16 result is a com.android.dx.d.c.f count. An empty list, or one with no such
     * entries, returns 0. For example, counts 2, 5 and 3 give 5.
     */
    public int g() {
        int size = b();
        int maxCount = 0;
        for (int index = 0; index < size; index++) {
            l insn2 = (l) f(index);
            if (insn2 instanceof i) {
                com.android.dx.d.c.a_2 source = getSource((i) insn2);
                if (source instanceof com.android.dx.d.c.f) {
                    // The boolean passed on is true only when the slot-17 value of the slot-18
                    // result equals 113.
                    int slotCount = slotCount((com.android.dx.d.c.f) source, opcodeValue(opcodeOf(insn2)) == 113);
                    if (slotCount > maxCount) {
                        maxCount = slotCount;
                    }
                }
            }
        }
        return maxCount;
    }

    /**
     * Wraps writer in a com.android.dx.f.n built with 0 and str, passes each formatted entry to
     * it, then calls the slot-23 helper on it. Any IOException is rethrown wrapped in a
     * RuntimeException.
     */
    public void a(Writer writer, String str, boolean includeEmpty) {
        com.android.dx.f.n columnWriter = new com.android.dx.f.n(writer, 0, str);
        int size = b();
        try {
            // Keeps the catch legal; the call sites may pass an IOException through unchecked.
            if (false) {
                throw (IOException) null;
            }
            String formatLineAt;
            for (int i = 0; i < size; i++) {
                l insn2 = (l) f(i);
                // An entry whose slot-20 result is 0 is skipped when includeEmpty is false; every
                // other entry goes to the slot-21 formatter.
                if (codeSizeOf(insn2) == 0 && !includeEmpty) {
                    formatLineAt = null;
                } else {
                    formatLineAt = formatLineAt(insn2, "", 0, includeEmpty);
                }
                // A null line from the formatter is dropped instead of being written.
                if (formatLineAt != null) {
                    writeString(columnWriter, formatLineAt);
                }
            }
            // Called once, after all lines have been passed to the column writer.
            flushColumns(columnWriter);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void a(OutputStream outputStream, String str, boolean includeEmpty) {
        // OutputStreamWriter uses the platform default charset. The writer is never closed here,
        // so the stream stays open for the caller.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
        a(outputStreamWriter, str, includeEmpty);
        try {
            // Keeps the catch legal; the call site may pass an IOException through unchecked.
            if (false) {
                throw (IOException) null;
            }
            // The slot-24 helper is applied to the writer only after the whole text dump has been
            // passed to it.
            flush(outputStreamWriter);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Decodes an encrypted call site descriptor and links it to the method it names. */
    private static Object bootstrap(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        // state becomes 2 at the start of the body, so the body runs at most once. On any
        // exception, continue re-tests the condition, leaves the loop and throws
        // BootstrapMethodError.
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
                int[] seed = new int[4];
                char[] keyChars = key.toCharArray();
                // The first eight chars of key are packed two per int, with the higher-indexed
                // char in the top 16 bits. A key shorter than eight chars throws, which ends in
                // BootstrapMethodError.
                seed[0] = keyChars[1] << 16 | keyChars[0];
                seed[1] = keyChars[3] << 16 | keyChars[2];
                seed[2] = keyChars[5] << 16 | keyChars[4];
                seed[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                // At the start of each block of eight chars, 48 rounds mix the four accumulators.
                // The accumulators are never reset, so each block depends on every block before
                // it.
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (seed[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (seed[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (seed[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (seed[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 of each block use bits 16 to 31 of mixA, and positions 2
                    // and 6 the same bits of mixC. Positions 1 and 5 use the low 16 bits of mixB,
                    // and positions 3 and 7 those of mixD, because the char cast keeps only 16
                    // bits.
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
                // The transformed array holds a kind char at 0, a class-name length at 1 and the
                // class name from index 2. Next come a method-name length at chars[1]+2, the name
                // from chars[1]+3, and the descriptor to the end. For example, with a class-name
                // length of 5 the name length sits at 7 and the name starts at 8.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                switch (chars[0]) {
                    case '\u00b8':
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), m.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), m.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type; if they cannot be
                // adapted, the exception ends in BootstrapMethodError.
                handle = found.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // A ConstantCallSite is used, so the linked target never changes after the first link.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0, with type (Object)int. Every helper below follows this pattern with its own slot and
     * type.
     */
    private static int sizeOf(Object obj) {
        // Fast path: once any cell is stored, later calls skip linking.
        LinkCell linkCell = LinkCell.cells.get(0);
        if (linkCell == null) {
            try {
                // Links through site() using the bootstrap handle, a fresh lookup and the
                // (Object)int type, which site() checks against the returned target.
                linkCell = LinkCell.keep(0, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObject(), ""), null);
            } catch (LinkageError e) {
                // A LinkageError is stored as the cell, so every later call rethrows it from get()
                // and never tries to link again.
                linkCell = LinkCell.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the (int) cast and the Object argument to match the linked type
            // exactly, or it throws WrongMethodTypeException.
            return (int) ((CallSite) linkCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            // pass rethrows any Throwable unchanged, checked ones included, without wrapping.
            throw LinkCell.pass(th);
        }
    }

    /**
     * Slot 1 caches a static handle found on m with bootstrapType(); every call-site helper needs
     * it before it can link.
     */
    private static MethodHandle bootstrapHandle() {
        LinkCell linkCell = LinkCell.cells.get(1);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(1, MethodHandles.lookup().findStatic(m.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are converted to the matching LinkageError so they
                // can be cached like linkage failures.
                linkCell = LinkCell.keep(1, null, LinkCell.failure(e));
            } catch (LinkageError e2) {
                linkCell = LinkCell.keep(1, null, e2);
            }
        }
        return (MethodHandle) linkCell.get();
    }

    /**
     * Matches the bootstrap signature: lookup, name, requested type and a descriptor string,
     * returning Object.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * MethodType values compare by value, so building a new instance on each call still passes
     * site()'s equals check.
     */
    private static MethodType intOfObject() {
        return MethodType.methodType(Integer.TYPE, Object.class);
    }

    /**
     * Slot 2, with type (Object,int)Object. The factory calls it once per index to fetch each
     * entry.
     */
    private static Object elementAt(Object obj, int i) {
        LinkCell linkCell = LinkCell.cells.get(2);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(2, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectOfObjectInt(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(2, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkCell.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    private static MethodType objectOfObjectInt() {
        return MethodType.methodType(Object.class, Object.class, Integer.TYPE);
    }

    /**
     * Slot 3, with type (Object)int. c() calls it on the last entry only.
     */
    private static int lastCodeSize(Object obj) {
        LinkCell linkCell = LinkCell.cells.get(3);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(3, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObject(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    /**
     * Slot 4, with type (Object)int. Its result is doubled into an annotation width in bytes.
     */
    private static int widthOf(Object obj) {
        LinkCell linkCell = LinkCell.cells.get(4);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(4, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObject(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(4, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    /**
     * Slot 5, with type (Object,Object,int,boolean)String. A null result means no annotation text
     * for that entry.
     */
    private static String formatLine(Object i2, Object obj, int i, boolean z) {
        LinkCell linkCell = LinkCell.cells.get(5);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(5, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfFormat(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(5, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkCell.get()).getTarget().invokeExact(i2, obj, i, z);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    private static MethodType stringOfFormat() {
        return MethodType.methodType(String.class, Object.class, Object.class, Integer.TYPE, Boolean.TYPE);
    }

    /**
     * Slot 6, with type (Object,Object)void. It is called with an entry and the annotated output.
     */
    private static void writeTo(Object obj, Object obj2) {
        LinkCell linkCell = LinkCell.cells.get(6);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(6, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidOfObjects(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(6, null, e);
            }
        }
        try {
            ((CallSite) linkCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    private static MethodType voidOfObjects() {
        return MethodType.methodType(Void.TYPE, Object.class, Object.class);
    }

    /**
     * Slot 7 returns a com.android.a.a.d, which the caller throws, so that type must be unchecked.
     */
    private static com.android.a.a.d withContext(Object obj, Object obj2) {
        LinkCell linkCell = LinkCell.cells.get(7);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(7, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", exceptionOfObjects(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(7, null, e);
            }
        }
        try {
            return (com.android.a.a.d) ((CallSite) linkCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    private static MethodType exceptionOfObjects() {
        return MethodType.methodType(com.android.a.a.d.class, Object.class, Object.class);
    }

    /**
     * Slot 8, with type (Object)String. It turns the built message into text.
     */
    private static String toText(Object obj) {
        LinkCell linkCell = LinkCell.cells.get(8);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(8, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObject(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(8, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    private static MethodType stringOfObject() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slots 9, 10, 13 and 15 share the (Object,Object)StringBuilder type but are linked
     * separately, each to its own call site.
     */
    private static StringBuilder appendInsn(Object obj, Object obj2) {
        LinkCell linkCell = LinkCell.cells.get(9);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(9, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", builderOfObjects(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(9, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    private static MethodType builderOfObjects() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    private static StringBuilder appendText(Object obj, Object obj2) {
        LinkCell linkCell = LinkCell.cells.get(10);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(10, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", builderOfObjects(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(10, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    /**
     * Slot 11, with type (Object)String. It turns the length-mismatch message into text.
     */
    private static String messageText(Object obj) {
        LinkCell linkCell = LinkCell.cells.get(11);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(11, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObject(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(11, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    /**
     * Slot 12, with type (Object,int)StringBuilder. It appends the measured unit count last.
     */
    private static StringBuilder appendInt(Object obj, int i) {
        LinkCell linkCell = LinkCell.cells.get(12);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(12, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", builderOfObjectInt(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(12, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkCell.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    private static MethodType builderOfObjectInt() {
        return MethodType.methodType(StringBuilder.class, Object.class, Integer.TYPE);
    }

    private static StringBuilder appendPrefix(Object obj, Object obj2) {
        LinkCell linkCell = LinkCell.cells.get(13);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(13, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", builderOfObjects(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(13, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    /**
     * Slot 14, with type (Object,int)StringBuilder. It appends the value of c().
     */
    private static StringBuilder appendCount(Object obj, int i) {
        LinkCell linkCell = LinkCell.cells.get(14);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(14, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", builderOfObjectInt(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(14, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkCell.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    private static StringBuilder appendSuffix(Object obj, Object obj2) {
        LinkCell linkCell = LinkCell.cells.get(15);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(15, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", builderOfObjects(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(15, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    /**
     * Slot 16 returns a com.android.dx.d.c.a_2, which g() tests against com.android.dx.d.c.f.
     */
    private static com.android.dx.d.c.a_2 getSource(Object obj) {
        LinkCell linkCell = LinkCell.cells.get(16);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(16, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", constantOfObject(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(16, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linkCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    private static MethodType constantOfObject() {
        return MethodType.methodType(com.android.dx.d.c.a_2.class, Object.class);
    }

    /**
     * Slot 17, with type (Object)int. It is applied to slot 18's result and compared with 113 in
     * g().
     */
    private static int opcodeValue(Object obj) {
        LinkCell linkCell = LinkCell.cells.get(17);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(17, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObject(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(17, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    /**
     * Slot 18 returns an n for an entry.
     */
    private static n opcodeOf(Object obj) {
        LinkCell linkCell = LinkCell.cells.get(18);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(18, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", opcodeOfObject(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(18, null, e);
            }
        }
        try {
            return (n) ((CallSite) linkCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    private static MethodType opcodeOfObject() {
        return MethodType.methodType(n.class, Object.class);
    }

    /**
     * Slot 19, with type (Object,boolean)int. It gives the per-entry value that g() maximises.
     */
    private static int slotCount(Object obj, boolean flag) {
        LinkCell linkCell = LinkCell.cells.get(19);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(19, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectBool(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(19, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkCell.get()).getTarget().invokeExact(obj, flag);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    private static MethodType intOfObjectBool() {
        return MethodType.methodType(Integer.TYPE, Object.class, Boolean.TYPE);
    }

    /**
     * Slot 20, with type (Object)int. A zero result marks an entry that the text dump can skip.
     */
    private static int codeSizeOf(Object obj) {
        LinkCell linkCell = LinkCell.cells.get(20);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(20, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObject(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(20, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    /**
     * Slot 21 has the same type as slot 5 but its own call site; the text dump uses it with the
     * fixed argument 0.
     */
    private static String formatLineAt(Object i2, Object obj, int i, boolean z) {
        LinkCell linkCell = LinkCell.cells.get(21);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(21, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfFormat(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(21, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkCell.get()).getTarget().invokeExact(i2, obj, i, z);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    /**
     * Slot 22, with type (Object,Object)void. It is called with the column writer and one line.
     */
    private static void writeString(Object obj, Object obj2) {
        LinkCell linkCell = LinkCell.cells.get(22);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(22, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidOfObjects(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(22, null, e);
            }
        }
        try {
            ((CallSite) linkCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    /**
     * Slot 23, with type (Object)void. It is called once on the column writer.
     */
    private static void flushColumns(Object obj) {
        LinkCell linkCell = LinkCell.cells.get(23);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(23, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidOfObject(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(23, null, e);
            }
        }
        try {
            ((CallSite) linkCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    private static MethodType voidOfObject() {
        return MethodType.methodType(Void.TYPE, Object.class);
    }

    /**
     * Slot 24, with type (Object)void. It is called once on the OutputStreamWriter.
     */
    private static void flush(Object obj) {
        LinkCell linkCell = LinkCell.cells.get(24);
        if (linkCell == null) {
            try {
                linkCell = LinkCell.keep(24, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidOfObject(), ""), null);
            } catch (LinkageError e) {
                linkCell = LinkCell.keep(24, null, e);
            }
        }
        try {
            ((CallSite) linkCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw LinkCell.pass(th);
        }
    }

    /**
     * Each cell holds either a linked value or the LinkageError from linking, never replaced once
     * stored.
     */
    private static final class LinkCell {
        /**
         * 25 slots, indices 0 to 24, each owned by exactly one helper above.
         */
        static final AtomicReferenceArray<LinkCell> cells = new AtomicReferenceArray<>(25);
        final LinkageError error;
        final Object value;

        /**
         * The cast to the type variable is erased, so th is thrown as-is. The RuntimeException
         * return type only lets callers write throw pass(th); the method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable th) throws T {
            throw (T) th;
        }

        LinkCell(Object obj, LinkageError linkageError) {
            this.value = obj;
            this.error = linkageError;
        }

        /**
         * compareAndSet stores only into an empty slot. Reading the slot back means racing threads
         * all get the first stored cell, and a later result is discarded.
         */
        static LinkCell keep(int i, Object obj, LinkageError linkageError) {
            cells.compareAndSet(i, null, new LinkCell(obj, linkageError));
            return (LinkCell) cells.get(i);
        }

        /**
         * A stored error is rethrown on every call, so a failed link fails the same way each time.
         */
        Object get() {
            LinkageError linkageError = this.error;
            if (linkageError == null) {
                return this.value;
            }
            throw linkageError;
        }

        /**
         * objArr holds the lookup, name, requested MethodType and descriptor in that order. The
         * bootstrap result must be a CallSite whose target type equals objArr[2]. Errors pass
         * through; any other Throwable becomes BootstrapMethodError.
         */
        static Object site(MethodHandle methodHandle, Object... objArr) {
            try {
                Object invokeWithArguments = methodHandle.invokeWithArguments(objArr);
                if (invokeWithArguments instanceof CallSite) {
                    if (((CallSite) invokeWithArguments).getTarget().type().equals(objArr[2])) {
                        return invokeWithArguments;
                    }
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * Requires a handle with at least two parameters, the first a Lookup. It returns the
         * handle's result passed through the identity function for the class in objArr[2].
         */
        static Object constant(MethodHandle methodHandle, Object... objArr) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) objArr[2]).invoke(methodHandle.invokeWithArguments(objArr));
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * Returns a LinkageError cause unchanged. Otherwise it maps IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException to their Error forms, and anything else
         * to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            LinkageError incompatibleClassChangeError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                incompatibleClassChangeError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                incompatibleClassChangeError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                incompatibleClassChangeError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The new error's cause is the original cause when present, otherwise the exception
            // itself, so the underlying failure stays reachable.
            incompatibleClassChangeError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return incompatibleClassChangeError;
        }
    }
}
