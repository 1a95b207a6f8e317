package com.android.dx.constant;
import com.android.dx.b.c.*;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class J extends T
{
    /**
     * Same value as the first literal the two constructors pass to T; the constructors use the
     * literal, not this field.
     */
    private static final int a = 4;
    /**
     * Same value as the second literal the two constructors pass to T.
     */
    private static final int b = 12;
    /**
     * Kind shared by every item in this entry's run; the one-argument constructor sets it to I.h.
     * a_ maps it to the written index through site$16.
     */
    private final I c;
    /**
     * Section the run was taken from; a_ derives the written offset from it.
     */
    private final X d;
    /**
     * First item of the run, or null for a placeholder entry; a_ uses this null to choose how the
     * offset is computed.
     */
    private final H e;
    /**
     * Last item of the run, or null for a placeholder entry; it is stored but not read by the
     * methods shown.
     */
    private final H f;
    /**
     * Number of items in the run, at least 1; a placeholder entry always has 1.
     */
    private final int g;
    
    /**
     * Entries are built and handed over in one pass, with no per-entry state kept in this class.
     * Throws NullPointerException for a null array. Throws IllegalArgumentException when the
     * Collection that site$0 returns for itemSection is already non-empty, so that section must be
     * empty of these entries when the method starts.
     */
    public static void a(final X[] array, final P itemSection) {
        if (array == null) {
            throw new NullPointerException(N$Q.x(""));
        }
        if (site$0(itemSection).size() != 0) {
            throw new IllegalArgumentException(N$Q.x(""));
        }
        // The 50 is only an initial capacity; the list grows as needed.
        final ArrayList list = new ArrayList<>(50);
        // Sections are visited in array order, and entries are appended in that order and then in
        // item order within each section.
        for (final X alignedItem : array) {
            // Run state is reset for each section, so a run never spans two sections.
            I constType = null;
            H first = null;
            H last = null;
            int n = 0;
            // Items are walked in the order site$1 returns them. Only neighbours in that order can
            // share a run.
            for (final H constant : site$1(alignedItem)) {
                final I type = site$2(constant);
                // Kinds are compared by reference. Kinds A,A,B,A give three runs, (A,2), (B,1) and
                // (A,1), not two, because the second A is not adjacent to the first pair.
                if (type != constType) {
                    // n is 0 only at the first item, where constType is still null. Skipping the
                    // flush there avoids an entry the constructor would reject for its null kind
                    // and zero count.
                    if (n != 0) {
                        site$3(list, new J(constType, alignedItem, first, last, n));
                    }
                    // Starts a new run at this item; n is reset here and then incremented to 1
                    // below.
                    first = constant;
                    constType = type;
                    n = 0;
                }
                // Updated on every item, so when a run is flushed last holds its final item.
                last = constant;
                ++n;
            }
            // The last run of a section is never flushed inside the loop, so it is emitted here.
            if (n != 0) {
                site$4(list, new J(constType, alignedItem, first, last, n));
            }
            else if (alignedItem == itemSection) {
                // site$3, site$4 and site$5 all receive the list and a new entry, and their
                // boolean results are ignored.
                site$5(list, new J(itemSection));
            }
        }
        // The whole list is passed once, after every section is processed, wrapped together with
        // I.h.
        site$6(itemSection, new ah<>(I.h, list));
    }
    
    /**
     * Rejects any null argument with NullPointerException and a count of zero or less with
     * IllegalArgumentException, so every run entry has a kind, a section, both end items and a
     * positive count.
     */
    private J(final I constType, final X alignedItem, final H first, final H last, final int count) {
        super(4, 12);
        if (constType == null) {
            throw new NullPointerException(j$r.G(""));
        }
        if (alignedItem == null) {
            throw new NullPointerException(j$r.G(""));
        }
        if (first == null) {
            throw new NullPointerException(j$r.G(""));
        }
        if (last == null) {
            throw new NullPointerException(j$r.G(""));
        }
        if (count <= 0) {
            throw new IllegalArgumentException(j$r.G(""));
        }
        this.c = constType;
        this.d = alignedItem;
        this.e = first;
        this.f = last;
        this.g = count;
    }
    
    /**
     * Builds the placeholder for a section with no items. It fixes the kind to I.h, the count to 1
     * and both end items to null, and only the section must be non-null.
     */
    private J(final X alignedItem) {
        super(4, 12);
        if (alignedItem == null) {
            throw new NullPointerException(Y$G.I(""));
        }
        this.c = I.h;
        this.d = alignedItem;
        this.e = null;
        this.f = null;
        this.g = 1;
    }
    
    @Override
    public I a() {
        return I.s;
    }
    
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer(100);
        site$7(sb, site$8(this.getClass()));
        site$9(sb, '{');
        site$10(sb, this.d.toString());
        site$11(sb, ' ');
        site$12(sb, site$13(this.c));
        site$14(sb, '}');
        return site$15(sb);
    }
    
    @Override
    public void a(final v dexWriter) {
    }
    
    @Override
    public final String b() {
        return this.toString();
    }
    
    @Override
    protected void a_(final v dexWriter, final com.android.dx.f.a_2 annotatedOutput) {
        final int index = site$16(this.c);
        int offset;
        // A null e marks a placeholder built by the one-argument constructor, which has no first
        // item to locate.
        if (this.e == null) {
            offset = site$17(this.d);
        }
        else {
            offset = site$18(this.d, this.e);
        }
        if (annotatedOutput.a()) {
            // Header line: i() from T, a space and a string derived from the kind, followed by a
            // decoded suffix. It is written with first argument 0, while the detail lines use 2
            // and 4.
            annotatedOutput.a(0, site$19(site$20(site$21(site$22(site$23(new StringBuilder(), i()), ' '), site$24(this.c)), j$r.G(""))));
            // Detail line combining a decoded label, the index as text via site$30, another
            // decoded label and a string from the kind.
            annotatedOutput.a(2, site$25(site$26(site$27(site$28(site$29(new StringBuilder(), j$r.G("")), site$30(index)), j$r.G("")), site$31(this.c))));
            annotatedOutput.a(2, j$r.G(""));
            // Detail line showing the count g as text via site$35.
            annotatedOutput.a(4, site$32(site$33(site$34(new StringBuilder(), j$r.G("")), site$35(this.g))));
            // Detail line showing the computed offset as text via site$39.
            annotatedOutput.a(4, site$36(site$37(site$38(new StringBuilder(), j$r.G("")), site$39(offset))));
        }
        // The four values follow any annotation in a fixed order: index, a literal 0, count and
        // offset. b writes the first two and c writes the last two.
        annotatedOutput.b(index);
        annotatedOutput.b(0);
        annotatedOutput.c(this.g);
        annotatedOutput.c(offset);
    }
    
    // Bootstrap for the call sites below: decodes the owner class, method name and
    // descriptor from the encoded argument and links the target method.
    private static Object gD(final MethodHandles.Lookup lookup, final String key, final MethodType methodType, final String encoded) {
        // The loop body runs at most once, because attempted is set before any work. Any exception
        // ends the loop through continue, and the method then throws a BootstrapMethodError
        // without a cause.
        boolean attempted = false;
        while (!attempted) {
            MethodHandle handle;
            try {
                // Set first so that a failure anywhere below cannot lead to a second attempt.
                attempted = true;
                // Packs the first eight chars of key into four ints, pairing chars as low half
                // then high half. A key shorter than eight chars fails here and ends in
                // BootstrapMethodError.
                final int[] keyWords = { 0, 0, 0, 0 };
                final char[] keyChars = key.toCharArray();
                // Example: key chars 'A' (65) and 'B' (66) give keyWords[0] = 66 << 16 | 65 =
                // 4325441.
                keyWords[0] = (keyChars[1] << 16 | keyChars[0]);
                keyWords[1] = (keyChars[3] << 16 | keyChars[2]);
                keyWords[2] = (keyChars[5] << 16 | keyChars[4]);
                keyWords[3] = (keyChars[7] << 16 | keyChars[6]);
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                final char[] chars = encoded.toCharArray();
                // Each char of encoded is XORed with 16 bits of evolving state. Since XOR is its
                // own inverse, running the same key over the output restores the input.
                for (int length = chars.length, i = 0; i < length; ++i) {
                    // Every eight chars the four state ints are advanced by 48 mixing rounds
                    // before the next block is processed. The additions overflow and wrap as
                    // ordinary Java ints.
                    if (i % 8 == 0) {
                        // Each round adds a key word, cycling through indices 0 to 3 with j % 4,
                        // plus the round number, so the same key always yields the same sequence
                        // of states.
                        for (int j = 0; j <= 47; ++j) {
                            state1 += state0 + ((state0 << 6) ^ state0 >> 8) + (keyWords[j % 4] + j);
                            state0 += state1 + ((state1 << 6) ^ state1 >> 8) + (keyWords[j % 4] + j);
                            state3 += state2 + ((state2 << 6) ^ state2 >> 8) + (keyWords[j % 4] + j);
                            state2 += state3 + ((state3 << 6) ^ state3 >> 8) + (keyWords[j % 4] + j);
                        }
                    }
                    // Within a block of eight, positions 0 and 4 use the high half of state0, 1
                    // and 5 the low half of state1, 2 and 6 the high half of state2, and 3 and 7
                    // the low half of state3.
                    switch (i % 8) {
                        case 0: {
                            chars[i] ^= (char)(state0 >> 16);
                            continue;
                        }
                        case 1: {
                            chars[i] ^= (char)state1;
                            continue;
                        }
                        case 2: {
                            chars[i] ^= (char)(state2 >> 16);
                            continue;
                        }
                        case 3: {
                            chars[i] ^= (char)state3;
                            continue;
                        }
                        case 4: {
                            chars[i] ^= (char)(state0 >> 16);
                            continue;
                        }
                        case 5: {
                            chars[i] ^= (char)state1;
                            continue;
                        }
                        case 6: {
                            chars[i] ^= (char)(state2 >> 16);
                            continue;
                        }
                        case 7: {
                            chars[i] ^= (char)state3;
                            continue;
                        }
                    }
                }
                // Decoded layout: chars[0] is a selector, chars[1] is the owner name length L, and
                // the owner name fills chars 2 to L+1. The class is loaded by name through
                // Class.forName.
                final Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle methodHandle;
                // Selector value 184 resolves a static method; any other value resolves a virtual
                // one.
                switch (chars[0]) {
                    case 184: {
                        // With L = 5, chars[7] holds the method name length M. The name fills
                        // chars 8 to 7+M, and the descriptor runs from index L+M+3 to the end,
                        // parsed with J's class loader.
                        methodHandle = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), J.class.getClassLoader()));
                        break;
                    }
                    default: {
                        methodHandle = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), J.class.getClassLoader()));
                        break;
                    }
                }
                // Adapts the found handle to the type the call site requests; a mismatch throws
                // and ends in BootstrapMethodError.
                handle = methodHandle.asType(methodType);
            }
            catch (Exception ex) {
                // Skips the return; because attempted is already true, the loop then exits to the
                // throw below.
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }
    
    /**
     * Looks up the gD bootstrap in J once and keeps it in cell 1, so site$ helpers never redo the
     * reflective lookup. Reflective failures are turned into a LinkageError through failure() and
     * cached, so every later call rethrows that same error from get().
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(J.class, "", type$0()), null);
            }
            catch (ReflectiveOperationException ex) {
                linked = Linkage$.keep(1, null, Linkage$.failure(ex));
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }
    
    /**
     * Matches gD's signature: Lookup, String, MethodType and String, returning Object.
     */
    private static MethodType type$0() {
        return MethodType.methodType(Object.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }
    
    /**
     * Shared by site$0 and site$1: one Object argument and a Collection result.
     */
    private static MethodType type$1() {
        return MethodType.methodType(Collection.class, new Class[] { Object.class });
    }
    
    /**
     * On first call this links a call site through the gD bootstrap with type$1 and stores it in
     * cell 0. If two threads race, keep retains the first stored value and both use it.
     * invokeExact needs the exact type, so the cast here must stay Collection to match type$1. Any
     * Throwable from the target is rethrown unchanged through pass.
     */
    private static Collection site$0(final Object o) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(0, null, linkageError);
            }
        }
        try {
            return (Collection)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 2 with the same Object-to-Collection shape. a() iterates its result as the items
     * of one section, typed as H.
     */
    private static Collection<H> site$1(final Object o) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(2, null, linkageError);
            }
        }
        try {
            return (Collection<H>)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static I site$2(final Object o) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(3, null, linkageError);
            }
        }
        try {
            return (I)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$2() {
        return MethodType.methodType(I.class, new Class[] { Object.class });
    }
    
    /**
     * Uses cell 4 and is called from inside the item loop of a() with the list and a finished
     * entry. Its boolean result is discarded.
     */
    private static boolean site$3(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(4, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Two Object arguments and a boolean result, shared by site$3, site$4 and site$5.
     */
    private static MethodType type$3() {
        return MethodType.methodType(boolean.class, new Class[] { Object.class, Object.class });
    }
    
    /**
     * Uses cell 5 and is called after the item loop of a() with the list and the section's last
     * run entry.
     */
    private static boolean site$4(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(5, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 6 and is called with the list and the placeholder entry for an empty itemSection.
     */
    private static boolean site$5(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(6, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 7 and returns nothing. a() calls it once, with itemSection and the wrapped list,
     * as its final step.
     */
    private static void site$6(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(7, null, linkageError);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Two Object arguments and no result, used only by site$6.
     */
    private static MethodType type$4() {
        return MethodType.methodType(void.class, new Class[] { Object.class, Object.class });
    }
    
    /**
     * Uses cell 8. It starts toString's text from a string derived from the class, and its
     * StringBuffer result is not used, as the buffer is passed to each later step anyway.
     */
    private static StringBuffer site$7(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(8, null, linkageError);
            }
        }
        try {
            return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Two Object arguments and a StringBuffer result, shared by site$7, site$10 and site$12.
     */
    private static MethodType type$5() {
        return MethodType.methodType(StringBuffer.class, new Class[] { Object.class, Object.class });
    }
    
    /**
     * Uses cell 9 and turns the class object into the String that begins toString's output.
     */
    private static String site$8(final Object o) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(9, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * One Object argument and a String result; eight helpers share it, among them site$8, site$13
     * and site$15.
     */
    private static MethodType type$6() {
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }
    
    /**
     * Uses cell 10 and takes a char, so the '{' passes as a primitive and matches type$7 exactly.
     */
    private static StringBuffer site$9(final Object o, final char c) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(10, null, linkageError);
            }
        }
        try {
            return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(o, c);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * An Object and a char, returning StringBuffer, shared by site$9, site$11 and site$14.
     */
    private static MethodType type$7() {
        return MethodType.methodType(StringBuffer.class, new Class[] { Object.class, char.class });
    }
    
    /**
     * Uses cell 11 and adds the section's toString to the buffer.
     */
    private static StringBuffer site$10(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(11, null, linkageError);
            }
        }
        try {
            return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 12 and adds the space between the section text and the kind text.
     */
    private static StringBuffer site$11(final Object o, final char c) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(12, null, linkageError);
            }
        }
        try {
            return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(o, c);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 13 and adds the string that site$13 derives from the kind.
     */
    private static StringBuffer site$12(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(13, null, linkageError);
            }
        }
        try {
            return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 14 and derives the kind's text shown in toString.
     */
    private static String site$13(final Object o) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(14, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 15 and adds the closing '}' before the final conversion.
     */
    private static StringBuffer site$14(final Object o, final char c) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(15, null, linkageError);
            }
        }
        try {
            return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(o, c);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 16 and turns the finished buffer into the String that toString returns.
     */
    private static String site$15(final Object o) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(16, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 17 and maps the kind c to the int index that a_ writes first.
     */
    private static int site$16(final Object o) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(17, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * One Object argument and an int result, shared by site$16 and site$17.
     */
    private static MethodType type$8() {
        return MethodType.methodType(int.class, new Class[] { Object.class });
    }
    
    /**
     * Uses cell 18 and yields the offset for a placeholder entry from the section alone.
     */
    private static int site$17(final Object o) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(18, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 19 and yields the offset for a run entry from the section and its first item.
     */
    private static int site$18(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(19, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Two Object arguments and an int result, used only by site$18.
     */
    private static MethodType type$9() {
        return MethodType.methodType(int.class, new Class[] { Object.class, Object.class });
    }
    
    /**
     * Uses cell 20 and converts the finished header builder into the String passed to
     * annotatedOutput.
     */
    private static String site$19(final Object o) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(20, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 21 and adds a decoded suffix to the header builder.
     */
    private static StringBuilder site$20(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(21, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Two Object arguments and a StringBuilder result, shared by most annotation helpers.
     */
    private static MethodType type$10() {
        return MethodType.methodType(StringBuilder.class, new Class[] { Object.class, Object.class });
    }
    
    /**
     * Uses cell 22 and adds the kind's text to the header after the space.
     */
    private static StringBuilder site$21(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(22, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 23 and adds the space character to the header builder as a char.
     */
    private static StringBuilder site$22(final Object o, final char c) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(23, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, c);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * An Object and a char, returning StringBuilder, used only by site$22.
     */
    private static MethodType type$11() {
        return MethodType.methodType(StringBuilder.class, new Class[] { Object.class, char.class });
    }
    
    /**
     * Uses cell 24 and starts the header builder with the text of i().
     */
    private static StringBuilder site$23(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(24, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 25 and derives the kind's text for the header line.
     */
    private static String site$24(final Object o) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(25, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 26 and converts the index line builder to its String.
     */
    private static String site$25(final Object o) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(26, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 27 and adds the kind's text at the end of the index line.
     */
    private static StringBuilder site$26(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(27, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 28 and adds the second decoded label on the index line.
     */
    private static StringBuilder site$27(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(28, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 29 and adds the index as text to the index line.
     */
    private static StringBuilder site$28(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(29, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 30 and starts the index line with its first decoded label.
     */
    private static StringBuilder site$29(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(30, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 31 and turns the int index into text. It takes a primitive int, so it matches
     * type$12 exactly without boxing.
     */
    private static String site$30(final int n) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(31, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(n);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * One int argument and a String result, shared by site$30, site$35 and site$39.
     */
    private static MethodType type$12() {
        return MethodType.methodType(String.class, new Class[] { int.class });
    }
    
    /**
     * Uses cell 32 and derives the kind's text for the index line.
     */
    private static String site$31(final Object o) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(32, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 33 and converts the count line builder to its String.
     */
    private static String site$32(final Object o) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(33, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 34 and adds the count text to the count line.
     */
    private static StringBuilder site$33(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(34, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 35 and starts the count line with a decoded label.
     */
    private static StringBuilder site$34(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(35, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 36 and turns the count g into text.
     */
    private static String site$35(final int n) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(36, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(n);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 37 and converts the offset line builder to its String.
     */
    private static String site$36(final Object o) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(37, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 38 and adds the offset text to the offset line.
     */
    private static StringBuilder site$37(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(38, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 39 and starts the offset line with a decoded label.
     */
    private static StringBuilder site$38(final Object o, final Object o2) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(39, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Uses cell 40, the highest index, and turns the computed offset into text.
     */
    private static String site$39(final int n) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage$.keep(40, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(n);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    // Caches each linked call site (or its linkage failure) by cell index.
    private static final class Linkage$
    {
        /**
         * There are 41 slots, indices 0 to 40. Slot 1 holds the bootstrap handle from handle$0,
         * slot 0 belongs to site$0, and site$N uses slot N+1 for N from 1 to 39.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(41);
        /**
         * The linked object, either a MethodHandle or a CallSite. It is null when error is set.
         */
        final Object value;
        /**
         * Non-null when linking failed. get() then throws it on every use instead of retrying.
         */
        final LinkageError error;
        
        Linkage$(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * Stores only if the slot is still empty and returns whatever the slot holds, so the first
         * result wins. A cached failure therefore stays even if a later attempt would have
         * succeeded.
         */
        static Linkage$ keep(final int n, final Object o, final LinkageError linkageError) {
            cells.compareAndSet(n, null, new Linkage$(o, linkageError));
            return cells.get(n);
        }
        
        /**
         * Throws the same cached error object on each call, so repeated use of a failed site fails
         * the same way each time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Calls the bootstrap with the lookup, name, type and encoded argument. The result must be
         * a CallSite whose target type equals args[2], the requested MethodType; otherwise a
         * ClassCastException or WrongMethodTypeException is raised and wrapped in
         * BootstrapMethodError.
         */
        static Object site(final MethodHandle methodHandle, final Object... args) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(args);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                // Errors, including BootstrapMethodError from gD, pass through unchanged, and only
                // other throwables are wrapped.
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        static Object constant(final MethodHandle methodHandle, final Object... args) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(methodHandle.invokeWithArguments(args));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Turns a reflective exception into a LinkageError. A LinkageError cause is returned as
         * is. Otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
         * becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything
         * else becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // Created first as the fallback and replaced by one of the checks below; all three
            // replacements subclass IncompatibleClassChangeError, so the variable's type fits.
            IncompatibleClassChangeError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // Chains the original cause when there is one, otherwise the exception itself, so the
            // stack trace is kept.
            error.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return error;
        }
        
        /**
         * T is erased, so the cast is unchecked, and any Throwable, checked ones included, is
         * rethrown as is without wrapping. The RuntimeException return type only lets callers
         * write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T)t;
        }
    }
}
