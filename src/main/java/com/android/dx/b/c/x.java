/*
 * Wraps one member constant (field l) together with the index kept by the superclass y, and
 * orders, hashes and compares items by that constant alone. Writing to a dex writer interns the
 * constant in a pool reached from the writer, and the sized write looks up the constant's position
 * there and emits that position, relative to a base, followed by the item's own index. Almost
 * every step is routed through a private static helper that links a call site on first use, keeps
 * it in one slot of CallSiteLinkage.cells and then invokes its target. Linking goes through
 * bootstrapHandle to the bootstrap method, which rebuilds a class, method name and descriptor from
 * its string argument and binds that method.
 */
package com.android.dx.b.c;

import com.android.dx.d.c.l;
import com.android.dx.d.c.w;
import com.android.dx.f.a_2;
import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class x extends y implements Comparable {
    /**
     * The member constant this item stands for; set once in the constructor, never null, and the
     * only input to hashCode, equals and ordering.
     */
    private final l a;

    /**
     * Rejects a null constant with a NullPointerException before storing it; the index goes to the
     * superclass constructor and is not checked in this class.
     */
    public x(l memberConstant, int index) {
        super(index);
        if (memberConstant == null) {
            throw new NullPointerException(N$Q.x(""));
        }
        this.a = memberConstant;
    }

    @Override
    public int hashCode() {
        // Hashes only the constant, so two items holding equal constants but different indexes get
        // the same hash, which matches equals.
        return hash(this.a);
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not an x, including null, is unequal; otherwise equality means the
        // constant comparison returns 0, so the index plays no part.
        if (!(obj instanceof x)) {
            return false;
        }
        return a((x) obj) == 0;
    }

    public int a(x other) {
        // Orders items by their constants through the compare helper; the index is ignored, so
        // distinct items with equal constants compare as 0.
        return compare(this.a, other.a);
    }

    @Override
    public String toString() {
        // Builds the text in a StringBuffer sized 100 by handing it, in order, the runtime class,
        // '{', the text from c(), a space, the constant and '}' to linked helpers, then finish
        // produces the String; the helpers' return values are discarded and the same buffer object
        // is passed to every step.
        StringBuffer buffer = new StringBuffer(100);
        appendName(buffer, nameOf(getClass()));
        appendOpen(buffer, '{');
        appendString(buffer, intText(c()));
        appendSpace(buffer, ' ');
        appendValue(buffer, this.a);
        appendClose(buffer, '}');
        return finish(buffer);
    }

    @Override
    public void a(v dexWriter) {
        // Derives a pool from the writer with poolOf and hands it the constant through internIn;
        // the value internIn returns is dropped.
        internIn(poolOf(dexWriter), this.a);
    }

    @Override
    public com.android.dx.d.c.y a() {
        // Feeds the constant through asPair and passes that w result to asUtf8, whose result is
        // returned.
        return asUtf8(asPair(this.a));
    }

    @Override
    public String e() {
        // Delegates to describeMember with the constant.
        return describeMember(this.a);
    }

    @Override
    public void a(PrintWriter printWriter, boolean z) {
        // The boolean flag is not read; the line printed is this item's toString text.
        printTo(printWriter, toString());
    }

    public l b() {
        // Returns the same constant instance the item was built with.
        return this.a;
    }

    @Override
    public int a(v dexWriter, a_2 annotatedOutput, int i, int i2) {
        // Resolves the constant's position in the pool that poolFor takes from the writer; this is
        // the value returned at the end, unadjusted.
        int indexOf = indexOf(poolFor(dexWriter), this.a);
        int index = c();
        // Annotations are added only when the output's a() reports true, and all three are made
        // before the two data writes below.
        if (annotatedOutput.a()) {
            // First annotation has 0 as its first argument and text formatted from a string, i2
            // boxed and the constant's text.
            annotatedOutput.a(0, format(j$r.G(""), new Object[]{boxed(i2), memberText(this.a)}));
            // Second annotation: its first argument is offsetOf applied to the relative position,
            // its text a label followed by the position's text.
            annotatedOutput.a(offsetOf(indexOf - i), lineText(appendOffset(appendLabel(new StringBuilder(), j$r.G("")), offsetText(indexOf))));
            // Third annotation: its first argument is sizeOf applied to the index, its text a
            // prefix followed by the index text.
            annotatedOutput.a(sizeOf(index), valueText(appendSize(appendPrefix(new StringBuilder(), j$r.G("")), sizeText(index))));
        }
        // Writes the position relative to the base i; for example a position of 40 with i = 32
        // writes 8, while the method still returns 40.
        annotatedOutput.d(indexOf - i);
        // The index from c() follows the relative position, whether or not annotations were made.
        annotatedOutput.d(index);
        return indexOf;
    }

    @Override
    public int compareTo(Object obj) {
        // Casts without checking, so comparing with an object that is not an x throws
        // ClassCastException; the order is the one from a(x).
        return a((x) obj);
    }

    // Bootstrap method: decodes str2 with a key taken from str and binds the encoded static or virtual method.
    private static Object un(MethodHandles.Lookup lookup, String str, MethodType methodType, String str2) {
        // State 0 keeps the loop running; it is set to 2 at the start of the first pass, so the
        // loop body runs at most once.
        int state = 0;
        Exception exc = null;
        // A successful pass returns from inside the loop; any exception sets exc and continues,
        // which ends the loop because state is already 2, leading to the BootstrapMethodError
        // below, which carries no cause.
        while (state == 0) {
            MethodHandle methodHandle;
            try {
                state = 2;
                // i4 to i7 are four running accumulators; they are not reset between blocks, so
                // each block's keystream depends on every round before it.
                int i4 = 0;
                int i5 = 0;
                int i6 = 0;
                int i7 = 0;
                // Packs the first eight chars of str into four ints, the odd char as the high
                // half: chars 0x0001 and 0x0002 give 0x00020001. Fewer than eight chars throws
                // ArrayIndexOutOfBoundsException, which the catch turns into the failure path.
                int[] iArr = new int[4];
                char[] charArray = str.toCharArray();
                iArr[0] = (charArray[1] << 16) | charArray[0];
                iArr[1] = (charArray[3] << 16) | charArray[2];
                iArr[2] = (charArray[5] << 16) | charArray[4];
                iArr[3] = (charArray[7] << 16) | charArray[6];
                // The decoded text is written in place over a copy of str2's chars; str2 itself is
                // untouched.
                char[] charArray2 = str2.toCharArray();
                int length = charArray2.length;
                for (int i9 = 0; i9 < length; i9++) {
                    // Every eighth char, starting at 0, reruns the mixing before that block of up
                    // to eight chars is decoded.
                    if (i9 % 8 == 0) {
                        // 48 rounds cycle through the four key words, round r using key word r % 4
                        // plus r; each round feeds i4 into i5, i5 into i4, i6 into i7 and i7 into
                        // i6 with shifts and xor, all in wrapping int arithmetic.
                        for (int i12 = 0; i12 <= 47; i12++) {
                            i5 += i4 + ((i4 << 6) ^ (i4 >> 8)) + (iArr[i12 % 4] + i12);
                            i4 += i5 + ((i5 << 6) ^ (i5 >> 8)) + (iArr[i12 % 4] + i12);
                            i7 += i6 + ((i6 << 6) ^ (i6 >> 8)) + (iArr[i12 % 4] + i12);
                            i6 += i7 + ((i7 << 6) ^ (i7 >> 8)) + (iArr[i12 % 4] + i12);
                        }
                    }
                    // Each char is xored with 16 bits of one accumulator: positions 0 and 4 use
                    // the high half of i4, 1 and 5 the low half of i5, 2 and 6 the high half of
                    // i6, 3 and 7 the low half of i7; the char cast keeps only the low 16 bits of
                    // the shifted or unshifted value.
                    switch (i9 % 8) {
                        case 0:
                            charArray2[i9] = (char) (charArray2[i9] ^ (i4 >> 16));
                            break;
                        case 1:
                            charArray2[i9] = (char) (charArray2[i9] ^ i5);
                            break;
                        case 2:
                            charArray2[i9] = (char) (charArray2[i9] ^ (i6 >> 16));
                            break;
                        case 3:
                            charArray2[i9] = (char) (charArray2[i9] ^ i7);
                            break;
                        case 4:
                            charArray2[i9] = (char) (charArray2[i9] ^ (i4 >> 16));
                            break;
                        case 5:
                            charArray2[i9] = (char) (charArray2[i9] ^ i5);
                            break;
                        case 6:
                            charArray2[i9] = (char) (charArray2[i9] ^ (i6 >> 16));
                            break;
                        case 7:
                            charArray2[i9] = (char) (charArray2[i9] ^ i7);
                            break;
                    }
                }
                // Decoded layout: char 0 selects the lookup kind, char 1 is the class name length
                // n, and the class name fills chars 2 to n+1; for n = 5 the name is chars 2 to 6.
                Class<?> cls = Class.forName(new String(charArray2, 2, charArray2[1]));
                MethodHandle found;
                // Char n+2 holds the method name length m, the name follows from n+3, and the
                // descriptor runs from n+m+3 to the end; with n = 5 and m = 3 the length sits at
                // 7, the name at 8 to 10 and the descriptor starts at 11.
                switch (charArray2[0]) {
                    // A kind char of 184 binds a static method; any other value binds a virtual
                    // one, whose handle takes the receiver as its first parameter.
                    case 184:
                        // The descriptor is parsed with this class's loader, so its types must be
                        // visible from there.
                        found = lookup.findStatic(cls, new String(charArray2, charArray2[1] + 3, charArray2[charArray2[1] + 2]), MethodType.fromMethodDescriptorString(new String(charArray2, charArray2[1] + charArray2[charArray2[1] + 2] + 3, charArray2.length - (charArray2[1] + charArray2[charArray2[1] + 2] + 3)), x.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(cls, new String(charArray2, charArray2[1] + 3, charArray2[charArray2[1] + 2]), MethodType.fromMethodDescriptorString(new String(charArray2, charArray2[1] + charArray2[charArray2[1] + 2] + 3, charArray2.length - (charArray2[1] + charArray2[charArray2[1] + 2] + 3)), x.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the call site's requested type; a mismatch that
                // asType cannot bridge throws and takes the failure path.
                methodHandle = found.asType(methodType);
            } catch (Exception e) {
                exc = e;
                continue;
            }
            // A constant call site never changes its target, so the binding made here is final for
            // that site.
            return new ConstantCallSite(methodHandle);
        }
        // Reached only after an exception in the single pass.
        throw new BootstrapMethodError();
    }

    /**
     * Cell 0, typed (Object)int: on first use links a call site through bootstrapHandle and caches
     * it, and later calls reuse the cell; the result is whatever the linked target returns for
     * obj.
     */
    private static int hash(Object obj) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(0);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        // A null cell means no entry is stored yet; two threads may both link, but keep stores
        // only the first entry and both continue with it.
        if (obj2 == null) {
            try {
                // Only LinkageError is caught (BootstrapMethodError is one), and it is cached so
                // every later call rethrows the same error without relinking; other errors pass up
                // and leave the cell empty.
                callSiteLinkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            // get throws a cached linking error; invokeExact needs the static types here, Object
            // in and int out, to match the target type, which site has already checked against
            // hashType.
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            // pass rethrows the target's own throwable unchanged, checked or not; its
            // RuntimeException return type only lets the line be written as a throw.
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 1 caches the bootstrap method handle itself; every other helper calls this on its own
     * first use, so this cell is filled before or during the first link of any other cell.
     */
    private static MethodHandle bootstrapHandle() {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj = atomicReferenceArray.get(1);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj;
        if (obj == null) {
            try {
                // Looks up a static method of this class with the bootstrap signature, the same
                // shape as un's four parameters returning Object.
                callSiteLinkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(x.class, "", bootstrapType()), (LinkageError) null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are turned into the matching LinkageError by failure so they
                // can be cached like the others.
                callSiteLinkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e2) {
                callSiteLinkage = CallSiteLinkage.keep(1, null, e2);
            }
        }
        // Returns the handle, or rethrows the cached error; a failure here surfaces from whichever
        // helper first needed linking.
        return (MethodHandle) callSiteLinkage.get();
    }

    private static MethodType bootstrapType() {
        // Shape of the bootstrap method: lookup, name, requested call type and an encoded string,
        // returning an Object that site requires to be a CallSite.
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType hashType() {
        // Type for cell 0: one Object in, int out.
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class});
    }

    /**
     * Cell 2 links a two-Object-to-int site; it backs a(x), and so equals and compareTo.
     */
    private static int compare(Object obj, Object obj2) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj3 = atomicReferenceArray.get(2);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj3;
        if (obj3 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", compareType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType compareType() {
        // (Object, Object)int; shared by compare in cell 2 and indexOf in cell 18.
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 3, typed (Object, Object)StringBuffer; toString passes the buffer first and the class
     * second.
     */
    private static StringBuffer appendName(Object obj, Object obj2) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj3 = atomicReferenceArray.get(3);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj3;
        if (obj3 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendBufferType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(3, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType appendBufferType() {
        // (Object, Object)StringBuffer; shared by cells 3, 6 and 9.
        return MethodType.methodType(StringBuffer.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 4, typed (Object)String; toString calls it with the runtime class of this object.
     */
    private static String nameOf(Object obj) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(4);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        if (obj2 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType stringType() {
        // (Object)String; shared by cells 4, 11, 16, 22, 24 and 29.
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    /**
     * Cell 5, typed (Object, char)StringBuffer; toString calls it with '{'.
     */
    private static StringBuffer appendOpen(Object obj, char c) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(5);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        if (obj2 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(5, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, c);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType appendCharType() {
        // (Object, char)StringBuffer; shared by cells 5, 8 and 10, which toString calls with '{',
        // ' ' and '}'.
        return MethodType.methodType(StringBuffer.class, new Class[]{Object.class, Character.TYPE});
    }

    /**
     * Cell 6, same type as cell 3 but linked separately, so it may bind a different target;
     * toString passes the text from intText.
     */
    private static StringBuffer appendString(Object obj, Object obj2) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj3 = atomicReferenceArray.get(6);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj3;
        if (obj3 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendBufferType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(6, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 7, typed (int)String; toString passes the value from c().
     */
    private static String intText(int i) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj = atomicReferenceArray.get(7);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj;
        if (obj == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(7, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType intStringType() {
        // (int)String; shared by cells 7, 27 and 32.
        return MethodType.methodType(String.class, new Class[]{Integer.TYPE});
    }

    /**
     * Cell 8, same type as cells 5 and 10; toString calls it with a space.
     */
    private static StringBuffer appendSpace(Object obj, char c) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(8);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        if (obj2 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(8, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, c);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 9, (Object, Object)StringBuffer; toString passes the buffer and the member constant.
     */
    private static StringBuffer appendValue(Object obj, Object obj2) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj3 = atomicReferenceArray.get(9);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj3;
        if (obj3 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendBufferType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(9, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 10; toString calls it with '}' as the last append before finish.
     */
    private static StringBuffer appendClose(Object obj, char c) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(10);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        if (obj2 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(10, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, c);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 11, (Object)String; given the buffer, its result is the text toString returns.
     */
    private static String finish(Object obj) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(11);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        if (obj2 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(11, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 12, (Object, Object)B; a(v) passes the pool from poolOf and the constant and ignores
     * the result.
     */
    private static B internIn(Object obj, Object obj2) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj3 = atomicReferenceArray.get(12);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj3;
        if (obj3 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", internType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(12, null, e);
            }
        }
        try {
            return (B) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType internType() {
        // (Object, Object)B; used only by cell 12.
        return MethodType.methodType(B.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 13, (Object)C; a(v) passes the dex writer. It shares its type with cell 19, which the
     * sized write uses instead.
     */
    private static C poolOf(Object obj) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(13);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        if (obj2 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", poolType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(13, null, e);
            }
        }
        try {
            return (C) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType poolType() {
        // (Object)C; shared by cells 13 and 19.
        return MethodType.methodType(C.class, new Class[]{Object.class});
    }

    /**
     * Cell 14, (Object) to the y of com.android.dx.d.c; a() passes it the result of asPair.
     */
    private static com.android.dx.d.c.y asUtf8(Object obj) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(14);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        if (obj2 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(14, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.y) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType utf8Type() {
        // The return type is spelled out in full because the superclass y of this package has the
        // same simple name.
        return MethodType.methodType(com.android.dx.d.c.y.class, new Class[]{Object.class});
    }

    /**
     * Cell 15, (Object)w; a() calls it first with the constant.
     */
    private static w asPair(Object obj) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(15);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        if (obj2 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(15, null, e);
            }
        }
        try {
            return (w) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType pairType() {
        // (Object)w; used only by cell 15.
        return MethodType.methodType(w.class, new Class[]{Object.class});
    }

    /**
     * Cell 16, (Object)String; e() returns its result for the constant.
     */
    private static String describeMember(Object obj) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(16);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        if (obj2 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(16, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 17, (Object, Object)void; a(PrintWriter, boolean) passes the writer and this item's
     * text. There is no result, so the call statement stands alone.
     */
    private static void printTo(Object obj, Object obj2) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj3 = atomicReferenceArray.get(17);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj3;
        if (obj3 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(17, null, e);
            }
        }
        try {
            ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType printType() {
        // Void.TYPE makes the target return nothing; used only by cell 17.
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 18, typed like compare but linked separately; the sized write passes the pool from
     * poolFor and the constant and uses the int as a position.
     */
    private static int indexOf(Object obj, Object obj2) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj3 = atomicReferenceArray.get(18);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj3;
        if (obj3 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", compareType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(18, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 19, (Object)C; the sized write passes the dex writer.
     */
    private static C poolFor(Object obj) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(19);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        if (obj2 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", poolType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(19, null, e);
            }
        }
        try {
            return (C) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 20, (Object, Object[])String; the sized write passes a string from j$r.G and an array
     * holding i2 boxed and the constant's text.
     */
    private static String format(Object obj, Object[] objArr) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(20);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        if (obj2 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(20, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, objArr);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType formatType() {
        // (Object, Object[])String; the array is one parameter here, passed whole by invokeExact
        // rather than spread.
        return MethodType.methodType(String.class, new Class[]{Object.class, Object[].class});
    }

    /**
     * Cell 21, (int)Integer; supplies the boxed form of i2 for the format array.
     */
    private static Integer boxed(int i) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj = atomicReferenceArray.get(21);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj;
        if (obj == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(21, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType boxType() {
        // (int)Integer; used only by cell 21.
        return MethodType.methodType(Integer.class, new Class[]{Integer.TYPE});
    }

    /**
     * Cell 22, (Object)String; supplies the constant's text for the first annotation.
     */
    private static String memberText(Object obj) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(22);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        if (obj2 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(22, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 23, (int)int; the sized write passes the relative position, indexOf - i, and uses the
     * result as the second annotation's first argument.
     */
    private static int offsetOf(int i) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj = atomicReferenceArray.get(23);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj;
        if (obj == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(23, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType intType() {
        // (int)int; shared by cells 23 and 28.
        return MethodType.methodType(Integer.TYPE, new Class[]{Integer.TYPE});
    }

    /**
     * Cell 24, (Object)String; given the builder from appendOffset, its result is the second
     * annotation's text.
     */
    private static String lineText(Object obj) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(24);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        if (obj2 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(24, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 25, (Object, Object)StringBuilder; receives the builder returned by appendLabel and the
     * text from offsetText.
     */
    private static StringBuilder appendOffset(Object obj, Object obj2) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj3 = atomicReferenceArray.get(25);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj3;
        if (obj3 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(25, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType builderType() {
        // (Object, Object)StringBuilder; shared by cells 25, 26, 30 and 31. Unlike the toString
        // helpers these chain, each taking the builder the previous one returned.
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 26; first step of the second annotation, given a fresh StringBuilder and a string from
     * j$r.G.
     */
    private static StringBuilder appendLabel(Object obj, Object obj2) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj3 = atomicReferenceArray.get(26);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj3;
        if (obj3 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(26, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 27, (int)String; the sized write passes the absolute position indexOf, not the relative
     * one.
     */
    private static String offsetText(int i) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj = atomicReferenceArray.get(27);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj;
        if (obj == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(27, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 28, (int)int; given the index from c(), its result is the third annotation's first
     * argument.
     */
    private static int sizeOf(int i) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj = atomicReferenceArray.get(28);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj;
        if (obj == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(28, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 29, (Object)String; given the builder from appendSize, its result is the third
     * annotation's text.
     */
    private static String valueText(Object obj) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj2 = atomicReferenceArray.get(29);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj2;
        if (obj2 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(29, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 30; receives the builder from appendPrefix and the text from sizeText.
     */
    private static StringBuilder appendSize(Object obj, Object obj2) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj3 = atomicReferenceArray.get(30);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj3;
        if (obj3 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(30, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 31; first step of the third annotation, given a fresh StringBuilder and a string from
     * j$r.G.
     */
    private static StringBuilder appendPrefix(Object obj, Object obj2) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj3 = atomicReferenceArray.get(31);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj3;
        if (obj3 == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(31, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 32, the last of the 33 slots; (int)String, given the index from c().
     */
    private static String sizeText(int i) {
        AtomicReferenceArray<CallSiteLinkage> atomicReferenceArray = CallSiteLinkage.cells;
        Object obj = atomicReferenceArray.get(32);
        CallSiteLinkage callSiteLinkage = (CallSiteLinkage) obj;
        if (obj == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intStringType(), ""), (LinkageError) null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(32, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    // Caches each linked call site (or the error from linking it) in its own cell.
    private static final class CallSiteLinkage {
        /**
         * Thirty-three slots, indexes 0 to 32, each used by exactly one helper above; a slot
         * starts null and is written at most once, by keep.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(33);
        /**
         * Set when linking failed; value is then null and get rethrows this error instead.
         */
        final LinkageError error;
        /**
         * The linked CallSite, or the bootstrap MethodHandle for cell 1.
         */
        final Object value;

        Object get() {
            // A cached failure is rethrown on every call, so a slot that failed to link never
            // retries.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        CallSiteLinkage(Object obj, LinkageError linkageError) {
            this.value = obj;
            this.error = linkageError;
        }

        static CallSiteLinkage keep(int i, Object obj, LinkageError linkageError) {
            // compareAndSet succeeds only on an empty slot; a losing thread's entry is discarded
            // and the read returns the winner's, so all callers of a slot see one shared outcome,
            // failure included.
            cells.compareAndSet(i, null, new CallSiteLinkage(obj, linkageError));
            return cells.get(i);
        }

        /**
         * Runs the bootstrap with lookup, name, type and string, and accepts the result only if it
         * is a CallSite whose target type equals the requested type, objArr[2].
         */
        static Object site(MethodHandle methodHandle, Object... objArr) {
            try {
                Object invokeWithArguments = methodHandle.invokeWithArguments(objArr);
                if (!(invokeWithArguments instanceof CallSite)) {
                    // A non-CallSite result throws ClassCastException here, which the Throwable
                    // catch below wraps in BootstrapMethodError.
                    throw new ClassCastException();
                } else if (((CallSite) invokeWithArguments).getTarget().type().equals(objArr[2])) {
                    return invokeWithArguments;
                } else {
                    // A type mismatch is wrapped the same way by the catch below.
                    throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                // Errors propagate unchanged; checked and runtime exceptions become
                // BootstrapMethodError, a LinkageError, so the helpers' LinkageError catch can
                // cache them.
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static Object constant(MethodHandle methodHandle, Object... objArr) {
            try {
                // Needs a handle taking at least two parameters with a Lookup first; otherwise
                // BootstrapMethodError.
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Calls the handle, then passes the result through an identity handle for the
                // class in objArr[2], so the value must be castable to that class or invoke
                // throws.
                return MethodHandles.identity((Class) objArr[2]).invoke(methodHandle.invokeWithArguments(objArr));
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A LinkageError already attached as the cause is returned as is.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it for three
            // specific reflective failures. For example a NoSuchMethodException without a cause
            // becomes a NoSuchMethodError whose cause is that exception.
            IncompatibleClassChangeError incompatibleClassChangeError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                incompatibleClassChangeError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                incompatibleClassChangeError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                incompatibleClassChangeError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The cause is the original's cause when it has one, otherwise the exception itself,
            // so the underlying failure stays in the chain.
            incompatibleClassChangeError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return incompatibleClassChangeError;
        }

        // Rethrows any throwable unchecked.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable th) throws T {
            // The generic cast is erased, so nothing checks the throwable's type and it leaves
            // exactly as given.
            throw (T) th;
        }
    }
}
