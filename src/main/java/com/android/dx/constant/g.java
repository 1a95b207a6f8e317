/*
 * Keeps one optional d entry plus three lists of per-field, per-method and per-method default
 * entries, answers lookups by method key, hands every entry to a v writer, and writes them as a
 * header of four counts followed by each non-empty list. Entries go in through the a(...) adders,
 * then a(v) passes each to the writer, a(X,int) derives the byte size from the list counts, and a_
 * writes the header and entries. Because the size comes from the counts, entries must all be added
 * before a(X,int) runs, or the written body will not match it. Every library call goes through a
 * site$ helper that links a call site on first use and caches it in Linkage$.
 */
package com.android.dx.constant;
import com.android.dx.b.c.*;

import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class g extends T {
    /**
     * These constants equal the literals used below: 4 is passed to the superclass constructor, 16
     * matches the fixed header in a(X,int), and 8 matches the per-entry byte count there.
     */
    private static final int a = 4;
    private static final int b = 16;
    private static final int c = 8;
    /**
     * At most one value, set only by a(code, writer), which refuses a second call; a(v) may
     * replace it with the instance site$14 returns. While null, hashCode is 0 and c() can still be
     * true.
     */
    private d d = null;
    /**
     * Created lazily on the first field add, so null means no field entry has been added;
     * a(ArrayList) counts null as 0.
     */
    private ArrayList<A> e = null;
    /**
     * Per-method entries, created lazily by a(v, c, v) and scanned by a(v) for lookups; null means
     * none has been added.
     */
    private ArrayList<M> f = null;
    /**
     * Per-method default entries, created lazily by a(v, d, v) and scanned by b(v); null counts as
     * zero in the header.
     */
    private ArrayList<U> g = null;

    public g() {
        // The superclass receives 4 and -1; the real byte count is passed later, from a(X,int), to
        // the inherited a(int).
        super(4, -1);
    }

    @Override
    public I a() {
        // Every instance reports the same constant, whatever it holds.
        return I.r;
    }

    public boolean c() {
        // True only when nothing has been added at all, for example right after construction; an
        // entry in any one list makes it false.
        return this.d == null && this.e == null && this.f == null && this.g == null;
    }

    public boolean d() {
        // True when the d value is set and all three lists are still null; a(T) insists on this
        // before comparing.
        return this.d != null && this.e == null && this.f == null && this.g == null;
    }

    @Override
    public int hashCode() {
        // Without a d value every instance hashes to 0, whatever its lists hold, because the lists
        // never take part in the hash.
        if (this.d == null) {
            return 0;
        }
        // The hash is whatever int site$0 returns for the d value alone.
        return site$0(this.d);
    }

    @Override
    public int a(T other) {
        // Comparison is defined only for instances that hold just a d value; any list entry, or no
        // d value, makes it throw with a message from j$r.G.
        if (!d()) {
            throw new UnsupportedOperationException(j$r.G(""));
        }
        // The cast throws ClassCastException if other is not a g; nothing checks whether other
        // holds only a d value as this one must.
        g othmb = (g) other;
        // The int order comes from site$1 applied to the two d values, this one first, so swapping
        // the arguments swaps the sign convention of the result.
        return site$1(this.d, othmb.d);
    }

    public void a(com.android.dx.d.a.c code, v writer) {
        // The null check runs before the duplicate check, so a null code fails with
        // NullPointerException even when a d value is already present.
        if (code == null) {
            throw new NullPointerException(Y$G.I(""));
        }
        // A second call is rejected rather than overwriting, which keeps at most one d value per
        // instance.
        if (this.d != null) {
            throw new UnsupportedOperationException(Y$G.I(""));
        }
        // The d value is built from code and writer at the time of the call, not when the item is
        // written.
        this.d = new d(code, writer);
    }

    public void a(com.android.dx.d.c.l field, com.android.dx.d.a.c code, v writer) {
        // The list is created only on the first field entry, so c() and d() can tell "none added"
        // from the null field.
        if (this.e == null) {
            this.e = new ArrayList<>();
        }
        // The new A, pairing the field with a freshly built d, is handed with the list to site$2;
        // nothing checks whether this field already has an entry, so repeats are not rejected.
        site$2(this.e, new A(field, new d(code, writer)));
    }

    public void a(com.android.dx.d.c.v method, com.android.dx.d.a.c code, v writer) {
        // Created lazily like the field list; while it is null the lookup a(v) returns null
        // without scanning.
        if (this.f == null) {
            this.f = new ArrayList<>();
        }
        // Each call wraps the method and a fresh d in a new M and passes it with the list to
        // site$3; a method added twice gets two entries, and a(v) finds only the first.
        site$3(this.f, new M(method, new d(code, writer)));
    }

    public void a(com.android.dx.d.c.v method, com.android.dx.d.a.d def, v writer) {
        // Created on the first default entry; until then b(v) answers null.
        if (this.g == null) {
            this.g = new ArrayList<>();
        }
        // Unlike the other adders, U receives def and writer directly rather than a d built from
        // them.
        site$4(this.g, new U(method, def, writer));
    }

    public com.android.dx.d.a.c a(com.android.dx.d.c.v memberId) {
        // No method entries at all gives null, the same result as a scan that finds nothing, so
        // callers cannot tell the two apart.
        if (this.f == null) {
            return null;
        }
        // A linear scan in list order: for entries [m1, m2, m1'] a lookup of m1 returns m1's value
        // and never reaches m1', so the cost grows with the list length.
        Iterator<M> it = site$5(this.f);
        while (it.hasNext()) {
            M cachedCode = it.next();
            // site$7 extracts the entry's key, site$6 compares it with memberId, and on the first
            // match site$8 returns the entry's stored c value.
            if (site$6(site$7(cachedCode), memberId)) {
                return site$8(cachedCode);
            }
        }
        // Reached when the list exists but no entry's key matches.
        return null;
    }

    public com.android.dx.d.a.d b(com.android.dx.d.c.v memberId) {
        // Without default entries the answer is null right away.
        if (this.g == null) {
            return null;
        }
        // Same first-match scan as a(v), over the default list; the first matching U wins even if
        // a later one has the same key.
        Iterator<U> it = site$9(this.g);
        while (it.hasNext()) {
            U defaultValue = it.next();
            // site$11 gives the U's key, site$10 compares it with memberId, and site$12 returns
            // the stored d value.
            if (site$10(site$11(defaultValue), memberId)) {
                return site$12(defaultValue);
            }
        }
        return null;
    }

    @Override
    public void a(v writer) {
        // The P is obtained from the writer once, before any entry is handled, and is used only
        // for the d value.
        P methodCodesSec = site$13(writer);
        if (this.d != null) {
            // The d value is replaced by what site$14 returns for it, so hashing, comparison and
            // writing afterwards all use the returned instance; the cast throws ClassCastException
            // if that result is not a d.
            this.d = (d) site$14(methodCodesSec, this.d);
        }
        // Each list is handled only if it exists, in a fixed order: field entries, then method
        // entries, then default entries.
        if (this.e != null) {
            Iterator<A> it = site$15(this.e);
            while (it.hasNext()) {
                // Each field entry is passed with the writer through site$16, which returns
                // nothing.
                site$16(it.next(), writer);
            }
        }
        if (this.f != null) {
            Iterator<M> it2 = site$17(this.f);
            while (it2.hasNext()) {
                // Method entries go through site$18 in list order.
                site$18(it2.next(), writer);
            }
        }
        if (this.g != null) {
            Iterator<U> it3 = site$19(this.g);
            while (it3.hasNext()) {
                // Default entries go through site$20, the last step of this pass.
                site$20(it3.next(), writer);
            }
        }
    }

    @Override
    public String b() {
        // There is no text form for this item; every call throws a RuntimeException with a message
        // from j$r.G.
        throw new RuntimeException(j$r.G(""));
    }

    @Override
    protected void a(X offset, int currentOffset) {
        // The size is a 16-byte header plus 8 bytes per entry across all three lists; with 2
        // field, 1 method and 3 default entries that is 16 + 6 * 8 = 64, and with no lists it is
        // 16. The offset arguments are not used.
        a(16 + ((a(this.e) + a(this.f) + a(this.g)) * 8));
    }

    @Override
    protected void a_(v writer, com.android.dx.f.a_2 out) {
        // The flag from out.a() decides only whether the annotation text is produced; the bytes
        // written are the same either way.
        boolean annotate = out.a();
        // The four counts are read once and reused, so the header values and the loop guards below
        // always agree.
        int codeSize = site$21(this.d);
        int fieldCount = a(this.e);
        int methodCount = a(this.f);
        int defaultCount = a(this.g);
        // Annotation text is built only when asked for, which avoids the string work on ordinary
        // writes.
        if (annotate) {
            // The builder passes inward-out through site$24 with i(), then site$23 with text from
            // N$Q.x, and site$22 turns it into the String given to out.a with width 0.
            out.a(0, site$22(site$23(site$24(new StringBuilder(), i()), N$Q.x(""))));
            // Each of these four lines pairs a label with a count turned to text by an
            // int-to-String site helper and passes width 4; the four widths add up to the 16-byte
            // header in a(X,int).
            out.a(4, site$25(site$26(site$27(new StringBuilder(), N$Q.x("")), site$28(codeSize))));
            out.a(4, site$29(site$30(site$31(new StringBuilder(), N$Q.x("")), site$32(fieldCount))));
            out.a(4, site$33(site$34(site$35(new StringBuilder(), N$Q.x("")), site$36(methodCount))));
            out.a(4, site$37(site$38(site$39(new StringBuilder(), N$Q.x("")), site$40(defaultCount))));
        }
        // The header order is fixed: the d count, then field, method and default counts, matching
        // the order of the annotation lines above and of the lists written below.
        out.c(codeSize);
        out.c(fieldCount);
        out.c(methodCount);
        out.c(defaultCount);
        // An empty or null field list writes no heading and no entries, only its zero count in the
        // header.
        if (fieldCount != 0) {
            // site$41 is applied to the list itself before the heading and entries, so whatever it
            // does to the list governs the order in which entries are written.
            site$41(this.e);
            if (annotate) {
                // The heading for this group is written with width 0 and only when annotating.
                out.a(0, N$Q.x(""));
            }
            Iterator<A> it = site$42(this.e);
            while (it.hasNext()) {
                // Each field entry is written through site$43 with both the writer and the output.
                site$43(it.next(), writer, out);
            }
        }
        if (methodCount != 0) {
            // The method list gets the same treatment as the field list, through site$44 before
            // its entries are written.
            site$44(this.f);
            if (annotate) {
                out.a(0, N$Q.x(""));
            }
            Iterator<M> it2 = site$45(this.f);
            while (it2.hasNext()) {
                // Method entries are written one by one through site$46 in the list's order after
                // site$44.
                site$46(it2.next(), writer, out);
            }
        }
        if (defaultCount != 0) {
            // The default list is handled last, matching its place as the fourth count in the
            // header.
            site$47(this.g);
            if (annotate) {
                out.a(0, N$Q.x(""));
            }
            Iterator<U> it3 = site$48(this.g);
            while (it3.hasNext()) {
                // Each default entry goes through site$49 with the writer and output.
                site$49(it3.next(), writer, out);
            }
        }
    }

    private static int a(ArrayList<?> list) {
        // Null means the list was never created, so it counts as zero; the result feeds both the
        // size in a(X,int) and the header counts in a_.
        if (list == null) {
            return 0;
        }
        // Otherwise the count is the int that site$50 returns for the list.
        return site$50(list);
    }

    void a(PrintWriter writer) {
        // The debug dump prints one line for the d value, if any, built from a label and the value
        // itself.
        if (this.d != null) {
            site$51(writer, site$52(site$53(site$54(new StringBuilder(), I$ae.d("")), this.d)));
        }
        // Each existing list gets a heading line, then one line per entry; a null list prints
        // nothing at all.
        if (this.e != null) {
            site$55(writer, I$ae.d(""));
            Iterator<A> it = site$56(this.e);
            while (it.hasNext()) {
                // Each line is built from a label and the entry's text from site$61, then passed
                // to the PrintWriter through site$57.
                site$57(writer, site$58(site$59(site$60(new StringBuilder(), I$ae.d("")), site$61(it.next()))));
            }
        }
        if (this.f != null) {
            site$62(writer, I$ae.d(""));
            Iterator<M> it2 = site$63(this.f);
            while (it2.hasNext()) {
                // Method entries print the same way, through site$68 for the entry text and
                // site$64 for the write.
                site$64(writer, site$65(site$66(site$67(new StringBuilder(), I$ae.d("")), site$68(it2.next()))));
            }
        }
        if (this.g != null) {
            site$69(writer, I$ae.d(""));
            Iterator<U> it3 = site$70(this.g);
            while (it3.hasNext()) {
                // Default entries print last, using site$75 for the entry text.
                site$71(writer, site$72(site$73(site$74(new StringBuilder(), I$ae.d("")), site$75(it3.next()))));
            }
        }
    }

    // Decodes the encoded member reference and binds it as a constant call site.
    private static Object dm(MethodHandles.Lookup lookup, String methodName, MethodType methodType, String code) {
        int i = 0;
        Object o = null;
        // state is 0 only before the first pass; it is set to 2 at the top of the try, so the loop
        // body runs at most once and a caught exception ends the loop.
        int state = 0;
        Exception x = null;
        // After a caught exception, continue re-tests the condition, finds state 2 and leaves the
        // loop for the throw below.
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int c0 = 0;
                int c1 = 0;
                int c2 = 0;
                int c3 = 0;
                // The key is packed from the first eight characters of methodName, two per int
                // with the higher index in the upper 16 bits; for name[0] = 0x41 and name[1] =
                // 0x42, key[0] is 0x00420041.
                int[] key = new int[4];
                char[] name = methodName.toCharArray();
                // A methodName shorter than eight characters throws ArrayIndexOutOfBoundsException
                // here, which the catch turns into the BootstrapMethodError below.
                key[0] = (name[1] << 16) | name[0];
                key[1] = (name[3] << 16) | name[2];
                key[2] = (name[5] << 16) | name[4];
                key[3] = (name[7] << 16) | name[6];
                // The code string is transformed in place in its own char array, one character at
                // a time.
                char[] chars = code.toCharArray();
                int n = chars.length;
                for (int index = 0; index < n; index++) {
                    // At the start of every block of eight characters the four accumulators are
                    // mixed for another 48 rounds; they are never reset, so each block depends on
                    // all the blocks before it.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Overflow wraps silently in int arithmetic, and >> is the
                            // sign-extending shift, so negative accumulators feed back with their
                            // sign bits.
                            c1 += c0 + ((c0 << 6) ^ (c0 >> 8)) + (key[round % 4] + round);
                            c0 += c1 + ((c1 << 6) ^ (c1 >> 8)) + (key[round % 4] + round);
                            c3 += c2 + ((c2 << 6) ^ (c2 >> 8)) + (key[round % 4] + round);
                            c2 += c3 + ((c3 << 6) ^ (c3 >> 8)) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 of each block use bits 16 to 31 of c0, positions 2 and 6
                    // the same bits of c2, and positions 1, 3, 5 and 7 the low 16 bits of c1 or
                    // c3, since the char cast keeps only 16 bits.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (chars[index] ^ (c0 >> 16));
                            break;
                        case 1:
                            chars[index] = (char) (chars[index] ^ c1);
                            break;
                        case 2:
                            chars[index] = (char) (chars[index] ^ (c2 >> 16));
                            break;
                        case 3:
                            chars[index] = (char) (chars[index] ^ c3);
                            break;
                        case 4:
                            chars[index] = (char) (chars[index] ^ (c0 >> 16));
                            break;
                        case 5:
                            chars[index] = (char) (chars[index] ^ c1);
                            break;
                        case 6:
                            chars[index] = (char) (chars[index] ^ (c2 >> 16));
                            break;
                        case 7:
                            chars[index] = (char) (chars[index] ^ c3);
                            break;
                        // index is never negative here, so index % 8 is always one of the eight
                        // cases above and default is never taken.
                        default:
                            break;
                    }
                }
                // In the transformed array, chars[1] holds the length L of the class name, which
                // occupies chars[2] up to chars[L + 1]; a bad name makes Class.forName throw,
                // which is caught below.
                Class<?> scope = Class.forName(new String(chars, 2, chars[1]));
                // chars[0] equal to 184 chooses findStatic, any other value findVirtual. With L =
                // 5, chars[7] holds the member-name length N; for N = 3 the name is at 8 to 10 and
                // the descriptor runs from 11 to the end, parsed with g's class loader.
                MethodHandle resolved = 184 == chars[0] ? lookup.findStatic(scope, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), g.class.getClassLoader())) : lookup.findVirtual(scope, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), g.class.getClassLoader()));
                // asType adapts the resolved handle to the call site's type; if they cannot be
                // reconciled, WrongMethodTypeException is thrown and caught like any other
                // failure.
                handle = resolved.asType(methodType);
            } catch (Exception e) {
                // The exception is kept in x, and continue ends the loop because state is already
                // 2.
                x = e;
                continue;
            }
            // A ConstantCallSite fixes the target for good, so the cached site in Linkage$ never
            // needs re-linking.
            return new ConstantCallSite(handle);
        }
        // Every failure path ends here with a BootstrapMethodError built without a cause.
        Exception cause = x;
        throw new BootstrapMethodError();
    }

    // Each site$ helper links its call site through dm on first use and caches it in Linkage$.
    private static int site$0(Object p0) {
        // Cell 0 belongs to this helper; null means no thread has linked it yet.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap handle from handle$0 is invoked with g's own lookup, a name,
                // type$1 and an encoded string; keep stores the result unless another thread
                // stored first.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A linkage failure is cached in the same cell, so every later call rethrows the
                // same error instead of retrying the bootstrap.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the argument and the (int) cast to match type$1, (Object)int,
            // exactly; site() has already checked that the target's type equals it.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            // pass rethrows the throwable unchanged, checked or not, and the throw keyword lets
            // the compiler treat this path as ending.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the one bootstrap handle shared by every site helper, so it is looked up only
     * once however many helpers link.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // The handle is a static method of g whose type is type$0, the same shape as dm.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(g.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures such as a missing or inaccessible method are turned into a
                // matching LinkageError by failure() before being cached.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                // A LinkageError thrown directly by the lookup is cached as is.
                linked = Linkage$.keep(1, null, error);
            }
        }
        // get() either returns the handle or rethrows the cached error, so every helper that needs
        // the handle fails the same way.
        return (MethodHandle) linked.get();
    }

    /**
     * The parameters (Lookup, String, MethodType, String) returning Object are the shape a
     * bootstrap method must have for Linkage$.site to invoke it.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The shape (Object)int is shared by site$0, site$21 and site$50.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int site$1(Object p0, Object p1) {
        // Cell 2; used only by the comparison in a(T) on the two d values.
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            // Two Object arguments and an int result must match type$2 exactly for invokeExact.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The shape (Object, Object)int is used only by site$1.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static boolean site$2(Object p0, Object p1) {
        // Cell 3; used when a field entry is added.
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            // The boolean cast is part of the exact call type; the boolean result is ignored by
            // the caller.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The shape (Object, Object)boolean is shared by site$2, site$3, site$4, site$6 and site$10.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static boolean site$3(Object p0, Object p1) {
        // Cell 4; used by the method-entry adder.
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            // Same exact shape as site$2, but a separate cell, so it links its own call site.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$4(Object p0, Object p1) {
        // Cell 5; used by the default-entry adder.
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Iterator site$5(Object p0) {
        // Cell 6; supplies the Iterator for the method-entry scan in a(v).
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            // The raw Iterator cast matches the return class in type$4; generics are erased, so
            // the caller's Iterator<M> is unchecked.
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The shape (Object)Iterator is shared by every helper that starts a loop over one of the
     * three lists.
     */
    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Iterator.class, parameters);
    }

    private static boolean site$6(Object p0, Object p1) {
        // Cell 7; its boolean decides whether a method entry's key matches the key being looked
        // up.
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.c.v site$7(Object p0) {
        // Cell 8; returns an entry's key as a com.android.dx.d.c.v for the comparison in site$6.
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.v) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The return class is the exact key type, so invokeExact needs no further conversion.
     */
    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.v.class, parameters);
    }

    private static com.android.dx.d.a.c site$8(Object p0) {
        // Cell 9; returns the stored value of the first matching method entry.
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The result type is com.android.dx.d.a.c, the same type a(v) declares as its return.
     */
    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.a.c.class, parameters);
    }

    private static Iterator site$9(Object p0) {
        // Cell 10; supplies the Iterator for the default-entry scan in b(v).
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$10(Object p0, Object p1) {
        // Cell 11; tests a default entry's key against the one requested.
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.c.v site$11(Object p0) {
        // Cell 12; extracts a U's key, with the same exact shape as site$7.
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.v) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.a.d site$12(Object p0) {
        // Cell 13; returns the d value held by the first matching U.
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.d) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The result type matches b(v)'s declared return type.
     */
    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.a.d.class, parameters);
    }

    private static P site$13(Object p0) {
        // Cell 14; turns the writer into the P used for the d value in a(v).
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (P) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The return class P must match exactly, or site() rejects the call site as the wrong type.
     */
    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(P.class, parameters);
    }

    private static T site$14(Object p0, Object p1) {
        // Cell 15; its T result replaces the d value after a cast in a(v).
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (T) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The return class here is T rather than d, which is why the caller must cast.
     */
    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(T.class, parameters);
    }

    private static Iterator site$15(Object p0) {
        // Cell 16; iterator over the field list during a(v).
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$16(Object p0, Object p1) {
        // Cell 17; a void call on one field entry and the writer.
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The shape (Object, Object)void serves the per-entry writer calls in a(v) and the PrintWriter
     * calls in the dump.
     */
    private static MethodType type$10() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static Iterator site$17(Object p0) {
        // Cell 18; iterator over the method list during a(v).
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$18(Object p0, Object p1) {
        // Cell 19; passes one method entry and the writer.
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Iterator site$19(Object p0) {
        // Cell 20; iterator over the default list during a(v).
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$20(Object p0, Object p1) {
        // Cell 21; passes one default entry and the writer, the last step of a(v).
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$21(Object p0) {
        // Cell 22; gives the first header count in a_ from the d value, using the same (Object)int
        // shape as site$0.
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$22(Object p0) {
        // Cell 23; ends the first annotation chain in a_ by producing its String.
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The shape (Object)String serves every helper that turns a builder or an entry into text.
     */
    private static MethodType type$11() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder site$23(Object p0, Object p1) {
        // Cell 24; the middle step of the first annotation chain, taking the builder and the N$Q.x
        // text.
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The shape (Object, Object)StringBuilder serves every step that takes a builder and one more
     * value.
     */
    private static MethodType type$12() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder site$24(Object p0, Object p1) {
        // Cell 25; the first step of the first chain, taking the new builder and i().
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$25(Object p0) {
        // Cell 26; produces the String for the first count annotation.
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$26(Object p0, Object p1) {
        // Cell 27; adds the text form of the first count to the builder.
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$27(Object p0, Object p1) {
        // Cell 28; starts the first count line with its label text.
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$28(int p0) {
        // Cell 29; the int parameter stays primitive because type$13 is (int)String, and boxing it
        // would break the exact match.
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The shape (int)String is shared by the four count-to-text helpers in a_.
     */
    private static MethodType type$13() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String site$29(Object p0) {
        // Cell 30; produces the String for the field-count annotation.
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$30(Object p0, Object p1) {
        // Cell 31; adds the field count's text to the builder.
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$31(Object p0, Object p1) {
        // Cell 32; starts the field-count line with its label.
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$32(int p0) {
        // Cell 33; turns fieldCount into text.
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$33(Object p0) {
        // Cell 34; produces the String for the method-count annotation.
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$34(Object p0, Object p1) {
        // Cell 35; adds the method count's text to the builder.
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$35(Object p0, Object p1) {
        // Cell 36; starts the method-count line with its label.
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$36(int p0) {
        // Cell 37; turns methodCount into text.
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$37(Object p0) {
        // Cell 38; produces the String for the default-count annotation.
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$38(Object p0, Object p1) {
        // Cell 39; adds the default count's text to the builder.
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$39(Object p0, Object p1) {
        // Cell 40; starts the default-count line with its label.
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(40, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$40(int p0) {
        // Cell 41; turns defaultCount into text, the last count in the header.
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage$.keep(41,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$41(Object p0) {
        // Cell 42; the void call applied to the field list before its entries are written in a_.
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(42, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The shape (Object)void is shared by the three calls applied to each list before it is
     * written.
     */
    private static MethodType type$14() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static Iterator site$42(Object p0) {
        // Cell 43; iterator over the field list for writing.
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage$.keep(43,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(43, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$43(Object p0, Object p1, Object p2) {
        // Cell 44; passes a field entry, the writer and the output, three Objects with a void
        // result.
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(44, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The shape (Object, Object, Object)void is shared by the three entry-writing helpers in a_.
     */
    private static MethodType type$15() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void site$44(Object p0) {
        // Cell 45; the pre-write call on the method list.
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(45, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Iterator site$45(Object p0) {
        // Cell 46; iterator over the method list for writing.
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage$.keep(46,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(46, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$46(Object p0, Object p1, Object p2) {
        // Cell 47; writes one method entry.
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage$.keep(47,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(47, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$47(Object p0) {
        // Cell 48; the pre-write call on the default list.
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage$.keep(48,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(48, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Iterator site$48(Object p0) {
        // Cell 49; iterator over the default list for writing.
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage$.keep(49,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(49, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$49(Object p0, Object p1, Object p2) {
        // Cell 50; writes one default entry, the last output step of a_.
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage$.keep(50,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(50, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$50(Object p0) {
        // Cell 51; gives a list's length for a(ArrayList), which in turn drives the size and all
        // three list counts.
        Linkage$ linked = Linkage$.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage$.keep(51,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(51, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$51(Object p0, Object p1) {
        // Cell 52; prints the d value's line to the PrintWriter.
        Linkage$ linked = Linkage$.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage$.keep(52,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(52, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$52(Object p0) {
        // Cell 53; produces the text of the d value's dump line.
        Linkage$ linked = Linkage$.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage$.keep(53,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(53, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$53(Object p0, Object p1) {
        // Cell 54; adds the d value itself to the builder.
        Linkage$ linked = Linkage$.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage$.keep(54,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(54, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$54(Object p0, Object p1) {
        // Cell 55; starts the d value's line with its label.
        Linkage$ linked = Linkage$.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage$.keep(55,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(55, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$55(Object p0, Object p1) {
        // Cell 56; prints the heading line for field entries.
        Linkage$ linked = Linkage$.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage$.keep(56,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(56, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Iterator site$56(Object p0) {
        // Cell 57; iterator over the field list for the dump.
        Linkage$ linked = Linkage$.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage$.keep(57,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(57, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$57(Object p0, Object p1) {
        // Cell 58; prints one field entry's line.
        Linkage$ linked = Linkage$.cells.get(58);
        if (linked == null) {
            try {
                linked = Linkage$.keep(58,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(58, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$58(Object p0) {
        // Cell 59; produces the text of that line.
        Linkage$ linked = Linkage$.cells.get(59);
        if (linked == null) {
            try {
                linked = Linkage$.keep(59,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(59, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$59(Object p0, Object p1) {
        // Cell 60; adds the entry's text to the builder.
        Linkage$ linked = Linkage$.cells.get(60);
        if (linked == null) {
            try {
                linked = Linkage$.keep(60,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(60, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$60(Object p0, Object p1) {
        // Cell 61; starts the entry line with its label.
        Linkage$ linked = Linkage$.cells.get(61);
        if (linked == null) {
            try {
                linked = Linkage$.keep(61,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(61, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$61(Object p0) {
        // Cell 62; gives a field entry's own text.
        Linkage$ linked = Linkage$.cells.get(62);
        if (linked == null) {
            try {
                linked = Linkage$.keep(62,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(62, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$62(Object p0, Object p1) {
        // Cell 63; prints the heading line for method entries.
        Linkage$ linked = Linkage$.cells.get(63);
        if (linked == null) {
            try {
                linked = Linkage$.keep(63,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(63, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Iterator site$63(Object p0) {
        // Cell 64; iterator over the method list for the dump.
        Linkage$ linked = Linkage$.cells.get(64);
        if (linked == null) {
            try {
                linked = Linkage$.keep(64,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(64, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$64(Object p0, Object p1) {
        // Cell 65; prints one method entry's line.
        Linkage$ linked = Linkage$.cells.get(65);
        if (linked == null) {
            try {
                linked = Linkage$.keep(65,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(65, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$65(Object p0) {
        // Cell 66; produces the text of that line.
        Linkage$ linked = Linkage$.cells.get(66);
        if (linked == null) {
            try {
                linked = Linkage$.keep(66,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(66, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$66(Object p0, Object p1) {
        // Cell 67; adds the method entry's text to the builder.
        Linkage$ linked = Linkage$.cells.get(67);
        if (linked == null) {
            try {
                linked = Linkage$.keep(67,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(67, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$67(Object p0, Object p1) {
        // Cell 68; starts the method entry line with its label.
        Linkage$ linked = Linkage$.cells.get(68);
        if (linked == null) {
            try {
                linked = Linkage$.keep(68,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(68, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$68(Object p0) {
        // Cell 69; gives a method entry's own text.
        Linkage$ linked = Linkage$.cells.get(69);
        if (linked == null) {
            try {
                linked = Linkage$.keep(69,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(69, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$69(Object p0, Object p1) {
        // Cell 70; prints the heading line for default entries.
        Linkage$ linked = Linkage$.cells.get(70);
        if (linked == null) {
            try {
                linked = Linkage$.keep(70,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(70, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Iterator site$70(Object p0) {
        // Cell 71; iterator over the default list for the dump.
        Linkage$ linked = Linkage$.cells.get(71);
        if (linked == null) {
            try {
                linked = Linkage$.keep(71,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(71, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$71(Object p0, Object p1) {
        // Cell 72; prints one default entry's line.
        Linkage$ linked = Linkage$.cells.get(72);
        if (linked == null) {
            try {
                linked = Linkage$.keep(72,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(72, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$72(Object p0) {
        // Cell 73; produces the text of that line.
        Linkage$ linked = Linkage$.cells.get(73);
        if (linked == null) {
            try {
                linked = Linkage$.keep(73,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(73, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$73(Object p0, Object p1) {
        // Cell 74; adds the default entry's text to the builder.
        Linkage$ linked = Linkage$.cells.get(74);
        if (linked == null) {
            try {
                linked = Linkage$.keep(74,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(74, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$74(Object p0, Object p1) {
        // Cell 75; starts the default entry line with its label.
        Linkage$ linked = Linkage$.cells.get(75);
        if (linked == null) {
            try {
                linked = Linkage$.keep(75,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(75, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$75(Object p0) {
        // Cell 76, the last of the 77 cells; gives a default entry's own text.
        Linkage$ linked = Linkage$.cells.get(76);
        if (linked == null) {
            try {
                linked = Linkage$.keep(76,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(76, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    // Holds each linked call site, or the linkage error it failed with, once per cell.
    private static final class Linkage$ {
        /**
         * 77 cells: one per site helper from site$0 to site$75, plus cell 1 for the bootstrap
         * handle; an index outside 0 to 76 throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(77);
        /**
         * Exactly one of value and error is meant to be set: keep is always called with a value
         * and null, or with null and an error.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Two threads racing on an empty cell may both run the bootstrap, but only the first
         * stored result survives, and both go on with it.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            // Returns the cell's current content, which is the other thread's result if this
            // thread lost the compareAndSet.
            return cells.get(cell);
        }

        Object get() {
            // A cached error is rethrown on every use, so one failed link stays failed for the
            // life of the class.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle bootstrapMethod, Object... args) {
            try {
                // args are passed positionally: the lookup, the name, the MethodType, then any
                // extra values, here one string.
                Object callSite = bootstrapMethod.invokeWithArguments(args);
                // A bootstrap returning something that is not a CallSite is reported as
                // ClassCastException, which the catch below wraps in BootstrapMethodError.
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the expected MethodType; requiring an exact type match here is what
                // lets the helpers call invokeExact without a type check.
                if (!((CallSite) callSite).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                // Any other throwable, such as the ClassCastException or WrongMethodTypeException
                // above, becomes a BootstrapMethodError with it as cause.
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrapMethod, Object... args) {
            try {
                // The bootstrap must take at least two parameters, a Lookup first, or the call is
                // refused before it is invoked.
                if (bootstrapMethod.type().parameterCount() < 2 || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // args[2] here is a Class, and passing the result through an identity handle of
                // that class converts or casts it to the class.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrapMethod.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            // If the reflective exception already wraps a LinkageError, that error is returned as
            // is.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            // IncompatibleClassChangeError is the fallback; the checks below replace it for the
            // three more specific exception kinds.
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            // The cause is the wrapped throwable when there is one, else the reflective exception
            // itself, so the trace always leads back to the lookup.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * T is inferred as RuntimeException at each call, so callers need no throws clause even
         * when the throwable is checked.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The cast to T is erased at run time, so the original throwable is thrown unchanged,
            // whatever its kind.
            throw (T) throwable;
        }
    }
}
