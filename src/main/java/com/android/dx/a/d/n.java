/*
 * Reads a counted list of entries from class-file bytes and turns each entry into an object
 * through subclass hooks. Every call into other classes goes through a method handle that is
 * linked the first time it is used. The constructor only stores its inputs. d() calls e(), which
 * runs the private a() until a parse succeeds and keeps the end offset in e. a() reads the count
 * with f(), reads each six-byte header, passes the rest of the entry to a c instance that reports
 * where it stopped, and builds the result with the abstract a(int, int, w, b). Each site$ method
 * owns one slot of CallLinkage.cells.
 */
package com.android.dx.a.d;

import com.android.dx.d.c.w;
import com.android.dx.d.c.y;
import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Parses a counted list of entries from a byte stream.
 * <p>
 * Each entry starts with three 2-byte fields: a value and two constant-pool
 * indices. The data that follows them is parsed by {@link c}. Every entry is
 * turned into an object by {@link #a(int, int, w, com.android.dx.a.e.b)}.
 * Parsing happens lazily, on the first call that needs the end offset.
 */
public abstract class n {
    /**
     * Source of the bytes and of the constant pool.
     */
    private final com.android.dx.classfile.reader.ClassFileReader a;
    /**
     * Value given at construction, returned by {@link #g}.
     */
    private final z b;
    /**
     * Offset of the entry count in the byte stream.
     */
    private final int c;
    /**
     * Passed on to the parser of each entry's trailing data.
     */
    private final b d;
    /**
     * Offset just past the last entry. {@code -1} means "not parsed yet".
     */
    private int e;
    /**
     * Optional observer of the parse, may be {@code null}.
     */
    private com.android.dx.a.e.k f;

    /**
     * Constructs an instance.
     * @param reader source of bytes and constants. Cannot be {@code null}.
     * @param source1 value returned by {@link #g}.
     * @param offset stream offset of the entry count. Cannot be negative.
     * @param decoder passed to the parser of each entry's trailing data. Cannot be {@code null}.
     * @throws NullPointerException if {@code reader} or {@code decoder} is {@code null}.
     * @throws IllegalArgumentException if {@code offset} is negative.
     */
    public n(com.android.dx.classfile.reader.ClassFileReader reader, z source1,
                         int offset, b decoder) {
        // The checks run in the order reader, offset, decoder, so a null reader combined with a
        // negative offset gives the NullPointerException. source1 is not checked and may be null,
        // in which case g() returns null.
        if (reader == null) {
            throw new NullPointerException(o$o.c(""));
        }
        // Zero is allowed. No upper bound is checked here, so an offset past the end of the bytes
        // only shows up when f() reads the count during the first parse.
        if (offset < 0) {
            throw new IllegalArgumentException(o$o.c(""));
        }
        if (decoder == null) {
            throw new NullPointerException(o$o.c(""));
        }
        // Nothing is read from the bytes at this point. A subclass constructor can therefore
        // finish its own setup before the first d() or e() calls back into its hooks.
        this.a = reader;
        this.b = source1;
        this.c = offset;
        this.d = decoder;
        // -1 cannot be mistaken for a real end offset, because a parse always leaves e at c + 2 or
        // beyond, and c is non-negative.
        this.e = -1;
    }

    /**
     * Gets the offset just past the last entry, parsing the entries first if
     * that has not happened yet.
     * @return end offset of the list.
     */
    public int d() {
        // After a successful parse, the cached offset comes back without reading the bytes again.
        // If the parse throws, e is still -1, so the next call starts the parse over from the
        // count.
        e();
        return e;
    }

    /**
     * Sets the optional observer of the parse.
     * @param writer1 observer, may be {@code null}.
     */
    public final void a(com.android.dx.a.e.k writer1) {
        // The observer is read only inside a(). Setting it after a successful parse reports
        // nothing, because the entries are not parsed again. Passing null turns reporting off.
        this.f = writer1;
    }

    /**
     * Parses the entries unless that has already been done.
     */
    protected final void e() {
        // e goes non-negative only at the end of a(), after the loop has finished. A parse that
        // fails partway through leaves this test true.
        if (e < 0) {
            a();
        }
    }

    /**
     * Reads the number of entries.
     * @return entry count.
     */
    protected final int f() {
        // The count is read again on every call from offset c, using the bytes that site$1 gets
        // from the reader. site$0 reads it as an int. a() calls this once per parse.
        return site$0(site$1(a), c);
    }

    /**
     * Returns source1 exactly as the constructor received it. The constructor does not check it,
     * so the result can be null.
     */
    protected final z g() {
        return b;
    }

    /**
     * Gets the name used in observer output and error messages.
     * @return name of the list.
     */
    protected abstract String b();
    /**
     * Formats the leading value of an entry for observer output.
     * @param value leading value of an entry.
     */
    protected abstract String a(int value);
    /**
     * Gets the value passed to the parser of each entry's trailing data.
     * @return value for the trailing-data parser.
     */
    protected abstract int c();
    /**
     * Creates the object for one entry.
     * @param index index of the entry.
     * @param value leading value of the entry.
     * @param childSource the two constants the entry refers to.
     * @param common result of parsing the entry's trailing data.
     * @return created entry.
     */
    protected abstract com.android.dx.a.e.g a(
                                                              int index, int value, w childSource,
                                                              com.android.dx.a.e.b common);

    /**
     * Parses all entries, reporting them to the observer when one is set,
     * and records the end offset.
     */
    private void a() {
        // The subclass value is fetched once, before the count is read. Every entry's c translator
        // gets the same value.
        int registerBase = c();
        int count = f();
        // Worked example: with c = 10, the count takes bytes 10 and 11, and the first entry's
        // header starts at 12.
        int pos = c + 2;   // First entry follows the 2-byte count.
        // The bytes and the constant pool are fetched once and reused for every entry. site$2 and
        // site$3 each take the reader and return these two objects.
        com.android.dx.f.e slice = site$2(a);
        com.android.dx.d.c.b pool = site$3(a);
        // This header report covers the two count bytes at offset c. Its text comes from chaining
        // site$7, site$6 and site$5 over a new StringBuilder, with b() and site$8(count) as
        // inputs, and site$4 turns the builder into a String.
        if (f != null) {
            f.a(slice, c, 2,
                             site$4(site$5(site$6(site$7(new StringBuilder(), b()),
                             m$l.Q("")), site$8(count))));
        }
        // With a count of zero, the loop is skipped and the end offset becomes c + 2. Each entry
        // has its own try block, so a failure names the index of the entry that broke.
        for (int index = 0; index < count; index++) {
            try {
                // The three header fields sit at pos, pos + 2 and pos + 4. Each is read as an int
                // through a call with the (Object, int) int shape, and the six-byte step at the
                // end of the header matches these three positions.
                int key = site$9(slice, pos);
                int targetIndex = site$10(slice, pos + 2);
                int targetOffset = site$11(slice, pos + 4);
                // Both header indices are looked up in the constant pool and cast to y. A constant
                // of any other type throws ClassCastException, which the RuntimeException clause
                // below wraps and labels with this entry's index.
                y keyConstant = (y)pool.a(targetIndex);
                y targetConstant = (y)pool.a(targetOffset);
                // Per-entry reporting runs only when an observer is set. First comes one line for
                // the whole entry, carrying the text site$12 and site$13 make from the two
                // constants. Then a zero-length marker line names the list and the index.
                if (f != null) {
                    f.a(slice, pos, site$12(keyConstant),site$13(targetConstant));
                    // The marker text is chained through site$19 to site$15, with b() and index as
                    // inputs. site$16 takes the index as an int, and site$14 produces the String.
                    f.a(slice, pos, 0, site$14(site$15(site$16(site$17(site$18(site$19(new StringBuilder(),m$l.Q("")), b()),
                            m$l.Q("")), index),m$l.Q(""))));
                    // The observer gets 1 here, before the three field lines, and -1 after the
                    // trailing data. The two calls form a matched pair around each entry's inner
                    // lines.
                    f.a(1);
                    // The first header field is shown as text made by the subclass a(int). It goes
                    // through the site$22, site$21, site$20 chain.
                    f.a(slice, pos, 2, site$20(site$21(site$22(new StringBuilder(), m$l.Q("")), a(key))));
                    // The second field's line covers bytes pos + 2 and pos + 3, with text that
                    // site$26 makes from the first constant.
                    f.a(slice, pos + 2, 2, site$23(site$24(site$25(new StringBuilder(), m$l.Q("")), site$26(keyConstant))));
                    // The third field's line covers bytes pos + 4 and pos + 5, with text that
                    // site$30 makes from the second constant.
                    f.a(slice, pos + 4, 2, site$27(site$28(site$29(new StringBuilder(), m$l.Q("")), site$30(targetConstant))));

                }
                // The trailing data starts right after the six header bytes. For example, a header
                // at 12 means the data starts at 18.
                pos += 6;
                // A fresh c is made for each entry. It gets the reader, the subclass value, the
                // start of the trailing data and the decoder given at construction.
                c translator = new c(a, registerBase, pos, d);
                // The observer goes to the translator before site$32 asks it for the end, so both
                // parts of the entry report to the same observer. The observer may be null.
                site$31(translator, f);
                // Entries have no fixed size. The next header is found only by replacing pos with
                // the offset that the translator returns here.
                pos = site$32(translator);
                // site$33 gets the result of the trailing parse from the translator. It is handed
                // to the subclass below.
                com.android.dx.a.e.l insns = site$33(translator);
                // site$34 makes one void call on the result before the subclass sees it.
                site$34(insns);
                // The subclass gets the entry index, the first header field, and a w that pairs
                // the two constants in header order.
                com.android.dx.a.e.g insn = a(index, key, new w(keyConstant, targetConstant), insns);
                // The closing report sits at the offset just after the trailing data, which is
                // also where the next entry begins. It carries the entry built above.
                if (f != null) {
                    // This is the -1 that matches the earlier 1 for the same entry.
                    f.a(-1);
                    // The closing marker text is built the same way as the opening one, through
                    // site$40 to site$35, using b() and index.
                    f.a(slice,pos, 0,site$35(site$36(site$37(site$38(site$39(site$40(new StringBuilder(),m$l.Q("")), b()),
                            m$l.Q("")), index),m$l.Q(""))));
                    // The final per-entry line passes both constants as text, made by site$41 and
                    // site$42, together with the created entry.
                    f.a(slice, pos, site$41(keyConstant), site$42(targetConstant), insn);
                }
            } catch (com.android.dx.a.e.j failure) {
                // A failure of type j gets context text naming the list and the index through
                // site$43, and the same object is rethrown. This clause comes before the general
                // one, so such a failure is not wrapped a second time.
                site$43(failure, site$44(site$45(site$46(site$47(site$48(site$49(new StringBuilder(),m$l.Q("")), b()),
                        m$l.Q("")), index),m$l.Q(""))));
                throw failure;
            } catch (RuntimeException ex) {
                // Any other runtime exception is wrapped in a new j built from it. Callers
                // therefore always see a j, labelled with the list name and the index of the
                // failing entry.
                com.android.dx.a.e.j failure = new com.android.dx.a.e.j(ex);
                site$50(failure,site$51(site$52(site$53(site$54(site$55(site$56(new StringBuilder(), m$l.Q("")), b()),
                        m$l.Q("")),index),m$l.Q(""))));
                // The wrapper is thrown before e is set, so e stays -1 and a later d() parses the
                // whole list again.
                throw failure;
            }
        }
        // End offset is just past the last entry.
        e = pos;
    }

    /**
     * Bootstrap method of the call sites below. Decodes the packed target
     * description with a key taken from the call-site name and binds the
     * static or virtual method it describes.
     */
    private static Object mK(MethodHandles.Lookup lookup, String name, MethodType type, String packed) {
        // attempts and result are never read after they are set, so only state and lastError
        // affect the outcome.
        int attempts = 0;
        Object result = null;
        int state = 0;
        Exception lastError = null;
        // The body sets state to 2 as its first step, so this loop runs at most once. It either
        // returns a call site or falls out to the throw below.
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                // Four seed words come from the first eight characters of the call-site name. Each
                // word holds two 16-bit chars, with the odd-indexed char in the high half. A name
                // shorter than eight chars throws an index exception here, which the catch below
                // records.
                int[] seed = new int[4];
                char[] nameChars = name.toCharArray();
                // Worked example: name chars 0 and 1 of 0x0061 and 0x0062 give seed[0] =
                // 0x00620061.
                seed[0] = nameChars[1] << 16 | nameChars[0];
                seed[1] = nameChars[3] << 16 | nameChars[2];
                seed[2] = nameChars[5] << 16 | nameChars[4];
                seed[3] = nameChars[7] << 16 | nameChars[6];
                // The packed argument is copied into a char array and rewritten in place. The
                // decoded array is then read as a record.
                char[] chars = packed.toCharArray();
                int length = chars.length;
                for (int pos = 0; pos < length; pos++) {
                    // Before each block of eight chars, 48 mixing rounds advance the four running
                    // ints. They are never reset, so the values for a block depend on every block
                    // before it as well as on the seed.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each update adds the partner value, a shift mix of it, and the seed
                            // word for round % 4 plus the round number. Int overflow wraps, as
                            // Java defines for int arithmetic.
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (seed[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (seed[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (seed[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (seed[round % 4] + round);
                        }
                    }
                    // Positions 0 to 3 and 4 to 7 of a block use the same four values. mixA and
                    // mixC contribute bits 16 to 31 after the arithmetic shift. mixB and mixD
                    // contribute their low 16 bits through the char cast.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (mixA >> 16 ^ chars[pos]);
                            break;
                        case 1:
                            chars[pos] = (char) (mixB ^ chars[pos]);
                            break;
                        case 2:
                            chars[pos] = (char) (mixC >> 16 ^ chars[pos]);
                            break;
                        case 3:
                            chars[pos] = (char) (mixD ^ chars[pos]);
                            break;
                        case 4:
                            chars[pos] = (char) (mixA >> 16 ^ chars[pos]);
                            break;
                        case 5:
                            chars[pos] = (char) (mixB ^ chars[pos]);
                            break;
                        case 6:
                            chars[pos] = (char) (mixC >> 16 ^ chars[pos]);
                            break;
                        case 7:
                            chars[pos] = (char) (mixD ^ chars[pos]);
                            break;
                        // This branch is never taken, because pos is non-negative and pos % 8 is
                        // always between 0 and 7.
                        default:
                            break;
                    }
                }
                // Decoded layout: chars[0] is the kind, chars[1] is the length L of the owner name
                // that starts at index 2, chars[L + 2] is the length M of the method name that
                // starts at L + 3, and the descriptor runs from L + M + 3 to the end.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // Only the value given in the comment below selects a static lookup. Any other
                // first char leads to a virtual lookup.
                switch (chars[0]) {
                    // 0xb8 is the invokestatic opcode.
                    case '\u00b8':
                        // Worked example: with L = 5 and M = 3, the owner is chars 2 to 6,
                        // chars[7] holds 3, the name is chars 8 to 10, and the descriptor starts
                        // at 11.
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), n.class.getClassLoader()));
                        break;
                    default:
                        // findVirtual adds the receiver as the first parameter. That is why the
                        // site$ wrappers pass the target object as their first argument.
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), n.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call-site type, such as (Object)e, by
                // casting the Object arguments. If the types cannot be converted, the
                // WrongMethodTypeException lands in the catch below.
                handle = found.asType(type);
            } catch (Exception ex) {
                // Only Exceptions are caught, and state is already 2, so continue ends the loop.
                // Errors from inside the body propagate unchanged.
                lastError = ex;
                continue;
            }
            // A ConstantCallSite never changes its target. That is what lets CallLinkage cache the
            // site for good after one successful link.
            return new ConstantCallSite(handle);
        }
        Exception failure = lastError;
        // The error carries no cause. The Exception kept in lastError is not attached to it.
        throw new BootstrapMethodError();
    }

    /**
     * Calls through cell 0 with the (Object, int) int shape. f() uses it to read the count at
     * offset c from the bytes. Every site$ method below follows this same pattern: read its own
     * cell, link on first use, then invoke the cached target.
     */
    private static int site$0(Object arg0,int arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(0);
        // A null cell means no link has been attempted yet. Two threads can both get here, and
        // keep() makes them agree on the first result stored.
        if(linkage==null){
            try{
                // The bootstrap gets a lookup of this class, the name, the expected type and the
                // packed string. site() checks that it returns a CallSite whose target type equals
                // that expected type.
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        0,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$1(),""),null);
            }catch(LinkageError ex){
                // The linkage error is stored rather than rethrown at once. get() then throws it
                // on this call and on every later one, and the cell is never retried.
                linkage=com.android.dx.a.d.n.CallLinkage.keep(0,null,ex);
            }
        }
        try{
            // invokeExact needs the handle type to be exactly (Object, int) int. The asType in the
            // bootstrap and the type check in site() ensure this.
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            // pass rethrows the Throwable as it is, checked or not. The declared RuntimeException
            // return type only lets this line be written as a throw.
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Gives back the bootstrap handle that every site links through. It is cached in cell 1, so
     * the lookup runs at most once per class unless it fails, and then the failure is cached
     * instead.
     */
    private static MethodHandle handle$0(){
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(1);
        if(linkage==null){
            try{
                // A static method of this class is looked up by the type from type$0, which has
                // the same parameters and return type as mK.
                linkage=com.android.dx.a.d.n.CallLinkage.keep(1,MethodHandles.lookup().findStatic(com.android.dx.a.d.n.class,"",type$0()),null);
            }catch(ReflectiveOperationException ex){
                // Reflective failures become LinkageErrors through failure(), so that they can be
                // stored in the cell like any other linkage failure.
                linkage=com.android.dx.a.d.n.CallLinkage.keep(1,null,com.android.dx.a.d.n.CallLinkage.failure(ex));
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(1,null,ex);
            }
        }
        // If the lookup failed, get() throws the cached error here. Every site that links
        // afterwards therefore fails with that same error.
        return (MethodHandle)linkage.get();
    }

    /**
     * The bootstrap type: lookup, name, expected type and packed string in, Object out. The first
     * three are the arguments the JVM gives any bootstrap method.
     */
    private static MethodType type$0(){
        Class<?>[]ptypes={MethodHandles.Lookup.class,String.class,MethodType.class,String.class};
        return MethodType.methodType(Object.class,ptypes);
    }

    /**
     * Shape for reading an int at an offset from an object. site$0, site$9, site$10 and site$11
     * share it.
     */
    private static MethodType type$1(){
        Class<?>[]ptypes={Object.class,int.class};
        return MethodType.methodType(int.class,ptypes);
    }

    /**
     * Cell 2. Takes the reader and returns a byte object. f() uses it before reading the count.
     */
    private static com.android.dx.f.e site$1(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(2);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        2,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$2(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(2,null,ex);
            }
        }
        try{
            return (com.android.dx.f.e)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Object in, com.android.dx.f.e out. site$1 and site$2 share this type but keep separate
     * cells, so each links and fails on its own.
     */
    private static MethodType type$2(){
        Class<?>[]ptypes={Object.class};
        return MethodType.methodType(com.android.dx.f.e.class,ptypes);
    }

    /**
     * Cell 3. a() calls it once per parse to get the bytes that the entry loop reads from.
     */
    private static com.android.dx.f.e site$2(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(3);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        3,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$2(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(3,null,ex);
            }
        }
        try{
            return (com.android.dx.f.e)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 4. Takes the reader and returns the constant pool that a() uses to resolve both header
     * indices.
     */
    private static com.android.dx.d.c.b site$3(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(4);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        4,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$3(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(4,null,ex);
            }
        }
        try{
            return (com.android.dx.d.c.b)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Object in, constant pool out. Only site$3 uses this shape.
     */
    private static MethodType type$3(){
        Class<?>[]ptypes={Object.class};
        return MethodType.methodType(com.android.dx.d.c.b.class,ptypes);
    }

    /**
     * Cell 5. Turns the finished builder of the header report into the String passed to the
     * observer.
     */
    private static String site$4(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(5);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        5,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$4(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(5,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Object in, String out. This is the most used shape in the class: builder-to-text steps and
     * constant-to-text steps both use it.
     */
    private static MethodType type$4(){
        Class<?>[]ptypes={Object.class};
        return MethodType.methodType(String.class,ptypes);
    }

    /**
     * Cell 6. The last builder step of the header text, with site$8's count String as the second
     * argument.
     */
    private static StringBuilder site$5(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(6);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        6,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(6,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Two Objects in, StringBuilder out. Each builder step in a chain takes the previous step's
     * result as its first argument.
     */
    private static MethodType type$5(){
        Class<?>[]ptypes={Object.class,Object.class};
        return MethodType.methodType(StringBuilder.class,ptypes);
    }

    /**
     * Cell 7. The middle builder step of the header text, with a String from m$l as the second
     * argument.
     */
    private static StringBuilder site$6(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(7);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        7,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(7,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 8. The first builder step of the header text. It takes the new StringBuilder and b()'s
     * result.
     */
    private static StringBuilder site$7(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(8);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        8,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(8,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 9. Turns the entry count into text for the header report.
     */
    private static String site$8(int arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(9);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        9,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$6(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(9,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * A single int in, String out. Only site$8 uses this shape.
     */
    private static MethodType type$6(){
        Class<?>[]ptypes={int.class};
        return MethodType.methodType(String.class,ptypes);
    }

    /**
     * Cell 10. Reads the first header field at pos. The result is passed on as the entry's leading
     * value.
     */
    private static int site$9(Object arg0,int arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(10);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        10,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$1(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(10,null,ex);
            }
        }
        try{
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 11. Reads the second header field at pos + 2. It is used as a constant-pool index.
     */
    private static int site$10(Object arg0,int arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(11);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        11,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$1(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(11,null,ex);
            }
        }
        try{
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 12. Reads the third header field at pos + 4. Like the second field, it is used as a
     * constant-pool index.
     */
    private static int site$11(Object arg0,int arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(12);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        12,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$1(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(12,null,ex);
            }
        }
        try{
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 13. Makes text from the first constant for the whole-entry report.
     */
    private static String site$12(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(13);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        13,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$4(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(13,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 14. Makes text from the second constant for the whole-entry report.
     */
    private static String site$13(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(14);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        14,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$4(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(14,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 15. Closes the opening-marker chain, turning its builder into the String for the
     * zero-length report.
     */
    private static String site$14(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(15);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        15,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$4(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(15,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 16. The last builder step of the opening marker, with an m$l String as the second
     * argument.
     */
    private static StringBuilder site$15(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(16);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        16,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(16,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 17. Takes the entry index as a primitive int, so its cell links with the (Object, int)
     * StringBuilder type.
     */
    private static StringBuilder site$16(Object arg0,int arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(17);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        17,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$7(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(17,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Object and int in, StringBuilder out. It is used at each place where a chain takes the entry
     * index.
     */
    private static MethodType type$7(){
        Class<?>[]ptypes={Object.class,int.class};
        return MethodType.methodType(StringBuilder.class,ptypes);
    }

    /**
     * Cell 18. The opening-marker step just before the index, with an m$l String.
     */
    private static StringBuilder site$17(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(18);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        18,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(18,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 19. The opening-marker step that takes b()'s result, so the list name appears in the
     * text.
     */
    private static StringBuilder site$18(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(19);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        19,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(19,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 20. The first step of the opening marker, applied to the new StringBuilder.
     */
    private static StringBuilder site$19(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(20);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        20,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(20,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 21. Turns the builder for the first-field line into its String.
     */
    private static String site$20(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(21);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        21,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$4(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(21,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 22. Adds the subclass text for the leading value to the first-field builder chain.
     */
    private static StringBuilder site$21(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(22);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        22,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(22,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 23. Starts the first-field line from a new StringBuilder and an m$l String.
     */
    private static StringBuilder site$22(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(23);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        23,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(23,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 24. Turns the builder for the second-field line into its String.
     */
    private static String site$23(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(24);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        24,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$4(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(24,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 25. Takes site$26's text for the first constant as its second argument.
     */
    private static StringBuilder site$24(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(25);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        25,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(25,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 26. Starts the second-field line from a new StringBuilder.
     */
    private static StringBuilder site$25(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(26);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        26,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(26,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 27. Makes the first constant's text for the second-field line. This is a separate link
     * from site$12, even though the shape is the same.
     */
    private static String site$26(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(27);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        27,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$4(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(27,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 28. Turns the builder for the third-field line into its String.
     */
    private static String site$27(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(28);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        28,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$4(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(28,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 29. Takes site$30's text for the second constant as its second argument.
     */
    private static StringBuilder site$28(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(29);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        29,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(29,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 30. Starts the third-field line from a new StringBuilder.
     */
    private static StringBuilder site$29(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(30);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        30,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(30,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 31. Makes the second constant's text for the third-field line.
     */
    private static String site$30(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(31);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        31,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$4(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(31,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 32. Passes the translator and the observer, which may be null, with no result. a()
     * calls it before asking the translator for its end offset.
     */
    private static void site$31(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(32);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        32,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$8(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(32,null,ex);
            }
        }
        try{
            ((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Two Objects in, no result. It is used for the call that gives the translator its observer
     * and for the two context calls in the catch clauses.
     */
    private static MethodType type$8(){
        Class<?>[]ptypes={Object.class,Object.class};
        return MethodType.methodType(void.class,ptypes);
    }

    /**
     * Cell 33. Gets an int from the translator, which a() uses as the offset of the next entry.
     */
    private static int site$32(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(33);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        33,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$9(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(33,null,ex);
            }
        }
        try{
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Object in, int out. Only site$32 uses this shape.
     */
    private static MethodType type$9(){
        Class<?>[]ptypes={Object.class};
        return MethodType.methodType(int.class,ptypes);
    }

    /**
     * Cell 34. Gets the translator's parse result, typed com.android.dx.a.e.l.
     */
    private static com.android.dx.a.e.l site$33(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(34);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        34,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$10(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(34,null,ex);
            }
        }
        try{
            return (com.android.dx.a.e.l)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Object in, com.android.dx.a.e.l out. Only site$33 uses this shape.
     */
    private static MethodType type$10(){
        Class<?>[]ptypes={Object.class};
        return MethodType.methodType(com.android.dx.a.e.l.class,ptypes);
    }

    /**
     * Cell 35. Makes one void call on the parse result before the subclass builds the entry.
     */
    private static void site$34(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(35);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        35,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$11(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(35,null,ex);
            }
        }
        try{
            ((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Object in, no result. Only site$34 uses this shape.
     */
    private static MethodType type$11(){
        Class<?>[]ptypes={Object.class};
        return MethodType.methodType(void.class,ptypes);
    }

    /**
     * Cell 36. Turns the builder of the closing marker into its String.
     */
    private static String site$35(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(36);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        36,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$4(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(36,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 37. The last builder step of the closing marker, with an m$l String.
     */
    private static StringBuilder site$36(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(37);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        37,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(37,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 38. Takes the entry index for the closing marker as a primitive int.
     */
    private static StringBuilder site$37(Object arg0,int arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(38);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        38,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$7(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(38,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 39. The closing-marker step just before the index.
     */
    private static StringBuilder site$38(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(39);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        39,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(39,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 40. The closing-marker step that takes b()'s result.
     */
    private static StringBuilder site$39(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(40);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        40,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(40,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 41. Starts the closing marker from a new StringBuilder and an m$l String.
     */
    private static StringBuilder site$40(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(41);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        41,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(41,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 42. Makes text from the first constant for the final per-entry report.
     */
    private static String site$41(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(42);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        42,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$4(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(42,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 43. Makes text from the second constant for the final per-entry report.
     */
    private static String site$42(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(43);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        43,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$4(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(43,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 44. Gives the caught j its context text before the same object is rethrown.
     */
    private static void site$43(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(44);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        44,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$8(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(44,null,ex);
            }
        }
        try{
            ((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 45. Turns the context builder for a caught j into its String.
     */
    private static String site$44(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(45);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        45,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$4(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(45,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 46. The last builder step of that context, with an m$l String.
     */
    private static StringBuilder site$45(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(46);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        46,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(46,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 47. Adds the failing entry's index, as an int, to the context for a caught j.
     */
    private static StringBuilder site$46(Object arg0,int arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(47);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        47,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$7(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(47,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 48. The context step just before the index for a caught j.
     */
    private static StringBuilder site$47(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(48);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        48,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(48,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 49. Adds b()'s result to the context for a caught j.
     */
    private static StringBuilder site$48(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(49);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        49,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(49,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 50. Starts the context for a caught j from a new StringBuilder.
     */
    private static StringBuilder site$49(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(50);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        50,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(50,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 51. Gives the new wrapper j its context text before it is thrown.
     */
    private static void site$50(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(51);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        51,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$8(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(51,null,ex);
            }
        }
        try{
            ((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 52. Turns the wrapper's context builder into its String.
     */
    private static String site$51(Object arg0) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(52);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        52,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$4(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(52,null,ex);
            }
        }
        try{
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 53. The last builder step of the wrapper's context.
     */
    private static StringBuilder site$52(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(53);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        53,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(53,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 54. Adds the failing entry's index, as an int, to the wrapper's context.
     */
    private static StringBuilder site$53(Object arg0,int arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(54);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        54,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$7(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(54,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 55. The wrapper-context step just before the index.
     */
    private static StringBuilder site$54(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(55);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        55,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(55,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 56. Adds b()'s result to the wrapper's context.
     */
    private static StringBuilder site$55(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(56);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        56,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(56,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Cell 57, the last slot. Starts the wrapper's context from a new StringBuilder.
     */
    private static StringBuilder site$56(Object arg0,Object arg1) {
        com.android.dx.a.d.n.CallLinkage linkage=com.android.dx.a.d.n.
                CallLinkage.cells.get(57);
        if(linkage==null){
            try{
                linkage=com.android.dx.a.d.n.CallLinkage.keep(
                        57,com.android.dx.a.d.n.CallLinkage.site(handle$0(),
                        MethodHandles.lookup(),"",type$5(),""),null);
            }catch(LinkageError ex){
                linkage=com.android.dx.a.d.n.CallLinkage.keep(57,null,ex);
            }
        }
        try{
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(arg0,arg1);
        }catch(Throwable thr){
            throw com.android.dx.a.d.n.CallLinkage.pass(thr);
        }
    }

    /**
     * Call-site linkage helper.
     */
    private static final class CallLinkage {
        /**
         * There are 58 slots. Slot 1 holds the bootstrap handle, and slot k + 1 holds site$k for k
         * from 1 to 56, with site$0 in slot 0, so the size has to grow if a site is added. Each
         * slot is written once and then read without locking.
         */
        static final AtomicReferenceArray<com.android.dx.a.d.n.CallLinkage> cells = new AtomicReferenceArray<>(58);
        /**
         * This is the linked CallSite, or the bootstrap handle in slot 1. It is null when linking
         * failed.
         */
        final Object value;
        /**
         * This is non-null only when linking failed. get() prefers it over value.
         */
        final LinkageError error;
        CallLinkage(Object value, LinkageError error) { this.value = value; this.error = error; }

        static com.android.dx.a.d.n.CallLinkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet stores only into an empty slot. A thread that loses a race throws away
            // its own result and takes the winner's, so every caller of a slot sees one outcome.
            cells.compareAndSet(cell, null, new com.android.dx.a.d.n.CallLinkage(value, error));
            return cells.get(cell);
        }
        /**
         * A failed link is never retried. The same LinkageError object is thrown on every call.
         */
        Object get() { if (error != null) throw error; return value; }

        static Object site(MethodHandle bootstrap, Object... stackargs) {
            try {
                // invokeWithArguments passes the array elements as separate arguments: the lookup,
                // the name, the expected type and the packed string.
                Object object = bootstrap.invokeWithArguments(stackargs);
                if (! (object instanceof CallSite)) throw new ClassCastException();
                // stackargs[2] is the expected MethodType. Comparing the target's type with it is
                // what makes the later invokeExact calls match.
                if (! ((CallSite) object).getTarget().type().equals(stackargs[2])) throw new WrongMethodTypeException();
                return object;
            } catch (Error e) {
                // Errors, including the BootstrapMethodError that mK throws, pass through
                // unchanged. Any other Throwable is wrapped in a new BootstrapMethodError.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        @SuppressWarnings("unused")
        static Object constant(MethodHandle bootstrap, Object... stackargs) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) stackargs[2]).invoke(bootstrap.invokeWithArguments(stackargs));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Turns a reflective failure into the matching LinkageError so it can be stored in a slot.
         * A cause that is already a LinkageError is returned as it is.
         */
        static LinkageError failure(java.lang.ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError)e.getCause();
            // IncompatibleClassChangeError is the default. The checks below replace it for access,
            // missing method and missing field failures. For example, a NoSuchMethodException
            // becomes a NoSuchMethodError with the same message.
            LinkageError le = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                le = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                le = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                le = new NoSuchFieldError(e.getMessage());
            // The new error's cause is the original cause, or the reflective exception itself when
            // there is none, so the stack trace still shows where the lookup failed.
            le.initCause(e.getCause() == null ? e : e.getCause());
            return le;
        }

        /**
         * The cast to T is unchecked and erased, so the Throwable is thrown exactly as it was
         * caught, with no wrapping. The method never returns normally.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T)t; }
    }
}
