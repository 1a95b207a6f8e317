/*
 * Builds a dex file's bytes from thirteen sections, kept in fields and listed in output order in
 * the array o. The private a(boolean, boolean) runs a preparation call on each section but d,
 * walks o once to give every section a start and add its size into p, and allocates exactly p
 * bytes. It then walks o again to pad and write each section, and fills in signature and checksum.
 * Constants enter their sections through a(a_2) and are found through b(a_2). Nearly every outside
 * call goes through a site$ method, linked on first use via the handle from handle$0 and cached in
 * Linkage$.cells.
 */
package com.android.dx.b.c;
import com.android.dx.constant.ad;

import java.io.OutputStream;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.zip.Adler32;

/**
 * Library-internal class for writing out a `dex` file.
 */
public final class v {
    /** the object this instance was constructed with */
    private com.android.dx.b.a_2 a;

    /**
     * Section of alignment 4 ordered by S.b, eighth in o; returned by both e() and p(), and dumped
     * again at the end of the human output with I.m.
     */
    private final P b;

    /**
     * Unnamed section of alignment 4 ordered by S.a, ninth in o; returned by f().
     */
    private final P c;

    /**
     * Last section in o, alignment 4, ordered by S.a; left out of the up-front preparation calls
     * and instead handed the array o and prepared inside the layout loop, right before its size is
     * read. Returned by g() and q().
     */
    private final P d;

    /**
     * Byte-aligned section ordered by S.c, tenth in o; returned by d().
     */
    private final P e;

    /**
     * String-id section: B and N add names to it through h(), and a(a_2) sends d.c.y constants
     * here while b(a_2) looks them up here.
     */
    private final ac f;

    /**
     * Type-id section: B and N add defining classes and types to it through k(); a(a_2) sends
     * d.c.z constants here.
     */
    private final ae g;

    /**
     * Prototype section reached through l(); N adds each method's prototype to it.
     */
    private final W h;

    /**
     * Field-reference section (items B); a(a_2) sends d.c.l constants here, and d.c.k constants
     * too once site$14 has turned them into d.c.l.
     */
    private final C i;

    /**
     * Method-reference section (items N); receives the d.c.f constants from a(a_2).
     */
    private final O j_2;

    /**
     * Class-definition section: a(j) adds to it, a(String) searches it and a() tests whether it is
     * empty.
     */
    private final k k;

    /**
     * Unnamed byte-aligned section ordered by S.a, twelfth in o; returned by j().
     */
    private final P l;

    /**
     * Byte-aligned section ordered by S.b, eleventh in o; returned by o().
     */
    private final P m;

    /**
     * Header section, first in o, so the layout loop hands it the starting offset 0.
     */
    private final E n;

    /** non-null; list of all the sections, in output order */
    private final X[] o;

    /** &gt;= -1; the total file size, or `-1` if not yet known */
    private int p;

    /** value handed to the human-oriented dump; see {@link #a(int)} */
    private int q;

    /**
     * Constructs an instance.
     */
    public v(com.android.dx.b.a_2 file) {
        // Kept only to be handed back by b().
        this.a = file;
        // Every section gets this instance as its file; X's constructor rejects a null file and
        // any alignment that is not a positive power of two, which 1 and 4 both pass. Creation
        // order differs from output order: only the array o decides where each section lands.
        this.n = new E(this);
        this.c = new P(null, this, 4, S.a);
        this.b = new P(I$ae.d(""), this, 4, S.b);
        this.e = new P(I$ae.d(""), this, 1, S.c);
        this.l = new P(null, this, 1, S.a);
        this.m = new P(I$ae.d(""), this, 1, S.b);
        this.f = new ac(this);
        this.g = new ae(this);
        this.h = new W(this);
        this.i = new C(this);
        this.j_2 = new O(this);
        this.k = new k(this);
        this.d = new P(I$ae.d(""), this, 4, S.a);

        /*
         * The following array is set up in the order in which sections
         * will ultimately appear in the final output file.
         */
        this.o = new X[] {
            n, f, g, h, i, j_2,
            k, b, c, e, m,
            l, d
        };

        // c() throws while p is -1; only the layout pass in a(boolean, boolean) sets it.
        p = -1;

        // Default dump value; a(int) only accepts replacements of 40 or more.
        q = 79;
    }

    /**
     * Returns whether or not this instance is empty.
     *
     * @return <tt>true</tt> iff this instance is empty
     */
    public boolean a() {
        // True when the collection that site$0 returns for the class-definition section k has no
        // elements.
        return site$0(k).isEmpty();
    }

    /**
     * Gets the object this instance was constructed with.
     */
    public com.android.dx.b.a_2 b () {
        return a;
    }

    /**
     * Adds an item to this instance.
     *
     * @param item non-null; item to add
     */
    public void a(j item) {
        // Passed to site$1 with k first, the same section that a(String) searches and a() tests.
        site$1(k, item);
    }

    /**
     * Gets the item in this instance for the given type, if any.
     *
     * @param type non-null; the type to look for
     * @return the item for <code>type</code>, or
     *         <code>null</code> if there is none or the type can't be parsed
     */
    public j a(String type) {
        j ret;

        try {
            // site$2 turns the type string into a d.d.c; site$3 then searches k for the d.c.z made
            // from it, and the result is cast to j.
            com.android.dx.d.d.c desc = site$2(type);
            ret = (j) site$3(k, new com.android.dx.d.c.z(desc));
        } catch (IllegalArgumentException ex) {
            // An IllegalArgumentException from either step becomes a null result; other exceptions
            // pass through to the caller.
            ret = null;
        }
        return ret;
    }

    /**
     * Writes the contents of this instance as a `.dex` file, sending
     * the output to the given stream and also emitting a
     * human-oriented dump to the given writer.
     *
     * @param out null-ok; stream to write to
     * @param humanOut null-ok; writer to send human-oriented dump to
     * @param verbose whether to be verbose when writing the dump
     */
    public void a(OutputStream out, Writer humanOut, boolean verbose) {
        // The bytes and the optional dump come from a single build through a(boolean, boolean), so
        // the file is laid out once per call.
        boolean humanOutRequested = (humanOut != null);
        com.android.dx.f.i callback = a(humanOutRequested, verbose);
        // With out null the file is still laid out and built, so p is set and c() works
        // afterwards.
        if (out != null) {
            site$4(out, (byte[]) site$5(callback));
        }
        // In this variant the dump is written after the bytes have gone to out.
        if (humanOutRequested) {
            site$6(callback, humanOut);
        }
    }

    /**
     * Returns the contents of this instance as a plain `byte[]` of
     * `.dex` file contents, additionally emitting a
     * human-oriented dump to the given `writer`.
     *
     * @param humanOut null-ok; writer to send human-oriented dump to
     * @param verbose whether to be verbose when writing the dump
     * @return non-null; the converted `byte[]`
     */
    public byte[] a(Writer humanOut, boolean verbose) {
        // Same build as the stream variant; here the dump is written first, then the bytes from
        // site$8 are returned.
        boolean humanOutRequested = (humanOut != null);
        com.android.dx.f.i callback = a(humanOutRequested, verbose);

        if (humanOutRequested) {
            site$7(callback, humanOut);
        }

        return site$8(callback);
    }

    /**
     * Sets the value handed to the human-oriented dump together with
     * the verbose flag.
     *
     * @param value &gt;= 40; the value to use
     */
    public void a(int value) {
        // Example: 39 throws an IllegalArgumentException, 40 is stored in q and reaches the dump
        // setup in a(boolean, boolean).
        if (value < 40) {
            throw new IllegalArgumentException(j$r.G(""));
        }
        this.q = value;
    }

    /**
     * Gets the byte length of the output file. This may only be called
     * after the file has been written.
     *
     * @return &gt;= 0; the byte length
     */
    public int c() {
        // p is set as soon as the layout pass has summed all section sizes, before any byte is
        // written, so after a failed write it still holds the computed total.
        if (p < 0) {
            throw new RuntimeException(j$r.G(""));
        }

        return p;
    }

    /**
     * d() returns field e, not d: accessor letters do not match field letters, so check each body
     * before using one.
     */
    P d() {
        return e;
    }

    /**
     * e() and p() both return section b.
     */
    P e() {
        return b;
    }

    /**
     * f() returns section c.
     */
    P f() {
        return c;
    }

    /**
     * g() and q() both return section d, the last one in o.
     */
    P g() {
        return d;
    }

    /**
     * h() returns f, the string-id section that B and N write name indexes from.
     */
    ac h() {
        return f;
    }

    /**
     * i() returns the class-definition section k.
     */
    public k i() {
        return k;
    }

    /**
     * j() returns section l.
     */
    P j() {
        return l;
    }

    /**
     * k() returns g, which B and N call for type indexes.
     */
    public ae k() {
        return g;
    }

    /**
     * l() returns h, where N adds prototypes.
     */
    W l() {
        return h;
    }

    /**
     * m() returns the field-reference section i.
     */
    public C m() {
        return i;
    }

    /**
     * n() returns the method-reference section j_2.
     */
    public O n() {
        return j_2;
    }

    /**
     * o() returns section m.
     */
    P o() {
        return m;
    }

    /**
     * Same section as e(), typed as X.
     */
    X p() {
        return b;
    }

    /**
     * Same section as g(), typed as X.
     */
    X q() {
        return d;
    }


    /**
     * Interns the given constant.
     *
     * @param cst non-null; the constant
     */
    void a(com.android.dx.d.c.a_2 cst) {
        // The instanceof chain picks the target: d.c.y goes to f, d.c.z to g, d.c.f to j_2 and
        // d.c.l to i; the items the call sites return are discarded.
        if (cst instanceof com.android.dx.d.c.y) {
            site$9(f, (com.android.dx.d.c.y) cst);
        } else if (cst instanceof com.android.dx.d.c.z) {
            site$10(g, (com.android.dx.d.c.z) cst);
        } else if (cst instanceof com.android.dx.d.c.f) {
            site$11(j_2, (com.android.dx.d.c.f) cst);
        } else if (cst instanceof com.android.dx.d.c.l) {
            site$12(i, (com.android.dx.d.c.l) cst);
        } else if (cst instanceof com.android.dx.d.c.k) {
            // A d.c.k is first converted by site$14 into a d.c.l and then interned in the field
            // section i like any other d.c.l.
            site$13(i, site$14((com.android.dx.d.c.k) cst));
        } else if (cst == null) {
            // Null is tested last, which works because instanceof is false for null; a non-null
            // constant of any other kind is ignored without error.
            throw new NullPointerException(N$Q.x(""));
        }

    }

    /**
     * Gets the indexed item corresponding to the given constant, if any.
     *
     * @param cst the constant to find the index of
     * @return the corresponding index item, or <code>null</code> if
     *         the constant is of another kind
     */
    G b(com.android.dx.d.c.a_2 cst) {
        // Same dispatch as a(a_2) but lookup only: each branch asks its section for the item the
        // constant already has.
        if (cst instanceof com.android.dx.d.c.y) {
            return site$15(f, cst);
        } else if (cst instanceof com.android.dx.d.c.z) {
            return site$16(g, cst);
        } else if (cst instanceof com.android.dx.d.c.f) {
            return site$17(j_2, cst);
        } else if (cst instanceof com.android.dx.d.c.l) {
            return site$18(i, cst);
        } else {
            // d.c.k constants, any other kind and null all get null here.
            return null;
        }
    }

    /**
     * Does the work of {@link #a(OutputStream, Writer, boolean)}, except
     * that it returns the output buffer of the result, without the side
     * effect of writing anything to a stream.
     *
     * @param withHuman whether a human-oriented dump is wanted
     * @param verbose should the human-oriented list be verbose?
     * @return non-null; the pieces of the output
     */
    private com.android.dx.f.i a(boolean withHuman, boolean verbose) {
        // One preparation call on twelve sections, every one but d, each through its own call
        // site; d is prepared inside the layout loop after it has received the full section list.
        site$19(k);
        site$20(l);
        site$21(b);
        site$22(m);
        site$23(j_2);
        site$24(i);
        site$25(h);
        site$26(c);
        site$27(g);
        site$28(f);
        site$29(e);
        site$30(n);

        /*
         * Compute the exact size and layout of the file, and prepare
         * all the metadata for actual output.
         */
        int count = o.length;
        // Running byte offset; when the loop ends it is the file size.
        int offset = 0;

        // Layout pass: no bytes are written yet, only each section's start and size are fixed.
        for (int index = 0; index < count; index++) {
            X section = o[index];
            // site$31 gives the section's start for the running offset; if it rounds up as
            // X.b(int) does, 13 with alignment 4 becomes (13 + 3) & ~3 = 16.
            int newOffset = site$31(section, offset);

            // A start below the running offset would overlap the previous section, so the build
            // stops with a message ending in the section's index.
            if (newOffset < offset) {
                throw new RuntimeException(
                        site$32(site$33(site$34(new StringBuilder(), j$r.G("")), index)));
            }

            try {
                // Identity test: only the field d gets these two extra steps.
                if (section == d) {
                    /*
                     * Section d is handed the full section list and
                     * prepared before its size is read.
                     */
                    site$35(o, d);
                    site$36(d);
                }

                // Each P section (b, c, d, e, l and m) gets one more call before its size is read;
                // d, being a P, gets it after the two steps above.
                if (section instanceof P) {
                    site$37((P) section);
                }

                // The next running offset is this section's start plus its size, e.g. start 16 and
                // size 40 give 56; any gap before the next section comes from that section's own
                // start.
                int sz = site$38(section);
                offset = newOffset + sz;
            } catch (RuntimeException ex) {
                // A RuntimeException from these steps is rethrown as the a.a.d that site$39 builds
                // from it and a message ending in the section's index; the start check above lies
                // outside this try, so its exception is not wrapped.
                throw site$39(ex,
                        site$40(site$41(site$42(new StringBuilder(),
                                j$r.G("")), index)));
            }
        }

        // From here on c() returns this size instead of throwing.
        p = offset;

        // The buffer has exactly the laid-out size; after the write pass, site$57's value for the
        // output is compared against this size.
        byte[] barr = new byte[p];
        // All sections write into barr through this one output object; a(byte[]) and b(byte[])
        // later patch barr directly.
        com.android.dx.f.i callback = new com.android.dx.f.i(barr);


        if (withHuman) {
            // The dump is set up before the first section is written, using q and the verbose
            // flag.
            site$43(callback, q, verbose);
        }

        // Write pass over o in the same order as the layout pass, so each section meets the start
        // it was given there.
        for (int index = 0; index < count; index++) {
            try {
                X section = o[index];
                // existingPad is the section's value from site$44 minus the output's value from
                // site$45; a negative result stops the build with a message holding its magnitude,
                // e.g. 4 and 6 give -2 and the message shows 2.
                int alignment = site$44(section);
                int existingPad = alignment - site$45(callback);

                if (existingPad < 0) {
                    throw new com.android.a.a.d(
                            site$46(site$47(
                                    site$48(new StringBuilder(),
                                            j$r.G("")), -existingPad)));
                }

                // The pad is the section's value from site$50 minus the output's from site$51,
                // e.g. 16 - 13 = 3, and goes to site$49 before the section writes itself.
                int pad = site$50(section) - site$51(callback);
                site$49(callback, pad);

                site$52(section, callback);
            } catch (RuntimeException ex) {
                // Every failure leaves as an a.a.d: one already of that type is reused, any other
                // RuntimeException is wrapped, and site$53 attaches a message ending in the
                // section's index before rethrowing.
                com.android.a.a.d ec;

                if (ex instanceof com.android.a.a.d) {
                    ec = (com.android.a.a.d) ex;
                } else {
                    ec = new com.android.a.a.d(ex);
                }

                site$53(ec, site$54(
                        site$55(site$56(new StringBuilder(), j$r.G("")), index)));
                throw ec;
            }
        }

        // After all thirteen sections, site$57's value for the output must equal p; any difference
        // between layout and writing aborts before the signature and checksum are filled in.
        if (site$57(callback) != p) {
            throw new RuntimeException(j$r.G(""));
        }

        // The whole file is written; fill in the signature and the
        // checksum near its start.
        a(barr);
        // The checksum runs after the signature because it covers bytes 12 onward, which include
        // the 20 signature bytes at 12 to 31; the other order would leave a checksum over stale
        // signature bytes.
        b(barr);

        if (withHuman) {
            // Dump extras come once the bytes are final: section b with I.m and a text, then the
            // section list from r(), then one last call on the output.
            site$58(b, callback, I.m, j$r.G(""));
            site$59(r(), callback);
            site$60(callback);
        }

        return callback;
    }

    /**
     * Builds a list from all the sections of this instance.
     *
     * @return non-null; the constructed list
     */
    public Y r() {
        // A new list is built on every call.
        Y list = new Y();
        X[] items = this.o;
        int length = items.length;

        // Sections go in through site$61 in the order of o, which is the output order.
        for (int index = 0; index < length; index++) {
            site$61(list, items[index]);
        }
        return list;
    }

    /**
     * Writes the signature portion of the given <code>.dex</code>
     * file contents.
     *
     * @param bytes non-null; the bytes of the file
     */
    private static void a(byte[] bytes) {
        // Note that the first 32 bytes aren't covered.
        MessageDigest md;

        try {
            // Lets the catch below compile; the call site declares no checked exceptions.
            if (false) {
                throw (NoSuchAlgorithmException) null;
            }
            // The digest is obtained by name through site$62; a NoSuchAlgorithmException from it
            // becomes a RuntimeException.
            md = site$62(Y$G.I(""));
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex);
        }

        // Fed bytes 32 to the end, e.g. a 112-byte file gives 80 bytes, so neither the checksum at
        // 8 to 11 nor the signature at 12 to 31 feeds the digest it helps store.
        site$63(md, bytes, 32, bytes.length - 32);

        try {
            if (false) {
                throw (DigestException) null;
            }
            // The digest goes into bytes 12 to 31 (offset 12, length 20); the call must report
            // exactly 20 bytes, otherwise a RuntimeException names the amount it got.
            int amount = site$64(md, bytes, 12, 20);
            if (amount != 20) {
                throw new RuntimeException(site$65(site$66(
                        site$67(site$68(new StringBuilder(),
                                Y$G.I("")), amount), Y$G.I(""))));
            }
        } catch (DigestException ex) {
            // A DigestException becomes an unchecked RuntimeException.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Writes the checksum portion of the given <code>.dex</code>
     * file contents.
     *
     * @param bytes non-null; the bytes of the file
     */
    private static void b(byte[] bytes) {
        // Note that the first 12 bytes aren't covered.
        Adler32 a32 = new Adler32();
        // Covers bytes 12 to the end, signature included but not the checksum slot at 8 to 11;
        // e.g. a 112-byte file feeds 100 bytes.
        site$69(a32, bytes, 12, bytes.length - 12);

        // The long result is narrowed to int, keeping the low 32 bits that the next lines store.
        int cksum = (int) site$70(a32);
        // Stored low byte first into bytes 8 to 11: 0x12345678 becomes 0x78, 0x56, 0x34, 0x12.
        bytes[8] = (byte) cksum;
        bytes[9] = (byte) (cksum >> 8);
        bytes[10] = (byte) (cksum >> 16);
        bytes[11] = (byte) (cksum >> 24);
    }

    /**
     * Bootstrap for the call sites below: decodes the target class, method
     * name and descriptor from {@code info} with a key taken from
     * {@code name}, and links to that method.
     */
    private static Object Wx(MethodHandles.Lookup caller, String name, MethodType type, String info) {
        // handle stays null and phase 0 unless every step succeeds; any Exception leaves phase at
        // 0 and ends in a BootstrapMethodError.
        MethodHandle handle = null;
        int phase = 0;
        try {
            int[] key = new int[4];
            int a = 0, b = 0, c = 0, d = 0;
            char[] ins = name.toCharArray();
            // The four-int key packs the first eight chars of name, two per int, with the
            // higher-indexed char in the upper 16 bits; a name shorter than eight chars throws an
            // index exception, which the catch below absorbs.
            key[0] = ins[1] << 16 | ins[0];
            key[1] = ins[3] << 16 | ins[2];
            key[2] = ins[5] << 16 | ins[4];
            key[3] = ins[7] << 16 | ins[6];
            char[] buf = info.toCharArray();
            // Each char of info is XORed in place with a keystream derived from the key.
            int n = buf.length, i = 0;
            while (i < n) {
                // At the start of each group of eight chars, 48 mixing rounds update a, b, c and
                // d; their state carries over from one group to the next.
                if (i%8 == 0) {
                    for (int j = 0; j <= 47; j++) {
                        b += a + (a << 6 ^ a >> 8) + (key[j%4]+j);
                        a += b + (b << 6 ^ b >> 8) + (key[j%4]+j);
                        d += c + (c << 6 ^ c >> 8) + (key[j%4]+j);
                        c += d + (d << 6 ^ d >> 8) + (key[j%4]+j);
                    }
                }
                // Position mod 8 picks the word: 0 and 4 use the upper half of a, 1 and 5 use b, 2
                // and 6 the upper half of c, 3 and 7 use d; the char cast keeps only the low 16
                // bits.
                switch(i%8) {
                    case 0: buf[i] = (char) (buf[i]^(a>>16)); break;
                    case 1: buf[i] = (char) (buf[i]^b); break;
                    case 2: buf[i] = (char) (buf[i]^(c>>16)); break;
                    case 3: buf[i] = (char) (buf[i]^d); break;
                    case 4: buf[i] = (char) (buf[i]^(a>>16)); break;
                    case 5: buf[i] = (char) (buf[i]^b); break;
                    case 6: buf[i] = (char) (buf[i]^(c>>16)); break;
                    case 7: buf[i] = (char) (buf[i]^d); break;
                }
                ++i;
            }
            // Decoded layout: char 1 is the class name's length with the name from char 2; char
            // buf[1]+2 is the method name's length with the name from buf[1]+3; the descriptor
            // runs from there to the end. With buf[1] = 5 and buf[7] = 3 the class name is chars 2
            // to 6, the method name chars 8 to 10 and the descriptor starts at 11.
            Class<?> klass = Class.forName(new String(buf, 2, buf[1]));
            MethodHandle target;
            // The first decoded char picks the lookup: equal to 0xb8 means a static method,
            // anything else a virtual one; the descriptor is resolved with v's class loader.
            if (buf[0] == 0xb8) {target = caller.findStatic(klass,
                    new String(buf, buf[1]+3, buf[buf[1]+2]),
                    MethodType.fromMethodDescriptorString(
                            new String(buf, buf[1]+buf[buf[1]+2]+3,
                                    buf.length-(buf[1]+buf[buf[1]+2]+3)),
                            v.class.getClassLoader()));}
            else {target = caller.findVirtual(klass,
                    new String(buf, buf[1]+3, buf[buf[1]+2]),
                    MethodType.fromMethodDescriptorString(
                            new String(buf, buf[1]+buf[buf[1]+2]+3,
                                    buf.length-(buf[1]+buf[buf[1]+2]+3)),
                            v.class.getClassLoader()));}
            // asType adapts the target to the call site's type, so a mismatch fails here during
            // linking rather than at invocation.
            handle = target.asType(type);
            phase = 1;
        } catch (Exception ignore) {}

        // A ConstantCallSite is never relinked, so each site keeps the method it found on first
        // linkage.
        if (phase == 1) return new ConstantCallSite(handle);
        throw new BootstrapMethodError();
    }

    //
    // Lazily linked call sites: each one is linked through Wx on first use,
    // and the call site (or the linkage error) is cached in Linkage$.cells.
    //

    private static Collection site$0(Object arg0) {
        // Each site$ method owns one slot of Linkage$.cells (site 0 uses slot 0, handle$0 slot 1,
        // site N slot N+1 otherwise). The first call links and stores the call site or its
        // LinkageError, so later calls skip linking, and a failed link throws the same error again
        // without retrying.
        Linkage$ linkage = Linkage$.cells.get(0);
        if (linkage == null) {
            try {
                // MethodHandles.lookup() here is v's own lookup, so the linked targets are
                // resolved with v's access rights.
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), "");
                linkage = Linkage$.keep(0, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the static types to match the site's type exactly: arguments are
            // declared Object and the result is cast to Collection as type$1 says; changing either
            // makes the call throw WrongMethodTypeException.
            return (Collection) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            // Anything the target throws, checked or not, is rethrown unchanged through
            // Linkage$.pass.
            throw Linkage$.pass(e);
        }
    }

    /**
     * Bootstrap handle shared by all sites, cached in slot 1: a static method of v whose type is
     * type$0, the same parameter list Wx has; reflective failures are mapped to LinkageErrors by
     * Linkage$.failure.
     */
    private static MethodHandle handle$0() {
        Linkage$ linkage = Linkage$.cells.get(1);
        if (linkage == null) {
            try {
                Object cell = MethodHandles.lookup().findStatic(
                        v.class, "", type$0());
                linkage = Linkage$.keep(1, cell, null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage$.keep(1, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * (Lookup, String, MethodType, String) returning Object, the shape Linkage$.site calls with
     * lookup, name, site type and info.
     */
    private static MethodType type$0() {
        Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, params);
    }

    /**
     * Type of site 0: one Object in, Collection out.
     */
    private static MethodType type$1() {
        Class<?>[] params =
                new Class<?>[]{Object.class};
        return MethodType.methodType(Collection.class, params);
    }

    /**
     * Slot 2, type$2; called by a(j) with k and the new item.
     */
    private static void site$1(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(2);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(2, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(2, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Two Objects in, nothing out; shared by sites 1, 6, 7, 52, 53, 59 and 61.
     */
    private static MethodType type$2() {
        Class<?>[] params =
                new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Slot 3; turns the string given to a(String) into a d.d.c.
     */
    private static com.android.dx.d.d.c site$2(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(3);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), "");
                linkage = Linkage$.keep(3, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(3, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * One Object in, d.d.c out.
     */
    private static MethodType type$3() {
        Class<?>[] params =
                new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, params);
    }

    /**
     * Slot 4; searches k for the d.c.z built in a(String).
     */
    private static G site$3(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(4);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), "");
                linkage = Linkage$.keep(4, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(4, null, e);
            }
        }
        try {
            return (G) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Two Objects in, G out; shared by sites 3 and 15 to 18.
     */
    private static MethodType type$4() {
        Class<?>[] params =
                new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(G.class, params);
    }

    /**
     * Slot 5; sends the file bytes to the OutputStream in the stream variant; the byte[] parameter
     * must stay byte[] to match type$5.
     */
    private static void site$4(Object arg0, byte[] arg1) {
        Linkage$ linkage = Linkage$.cells.get(5);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), "");
                linkage = Linkage$.keep(5, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(5, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Object and byte[] in, nothing out.
     */
    private static MethodType type$5() {
        Class<?>[] params =
                new Class<?>[]{Object.class, byte[].class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Slot 6; gets the byte[] from the output object for the stream.
     */
    private static byte[] site$5(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(6);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), "");
                linkage = Linkage$.keep(6, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(6, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * One Object in, byte[] out; shared by sites 5 and 8.
     */
    private static MethodType type$6() {
        Class<?>[] params =
                new Class<?>[]{Object.class};
        return MethodType.methodType(byte[].class, params);
    }

    /**
     * Slot 7; writes the dump to the Writer, after the bytes, in the stream variant.
     */
    private static void site$6(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(7);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(7, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(7, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 8; same call shape as site 7, used by the byte[] variant before it returns.
     */
    private static void site$7(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(8);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(8, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(8, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 9; yields the byte[] that a(Writer, boolean) returns.
     */
    private static byte[] site$8(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(9);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), "");
                linkage = Linkage$.keep(9, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(9, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 10; interns a d.c.y into f; a(a_2) discards the ab it returns.
     */
    private static ab site$9(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(10);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), "");
                linkage = Linkage$.keep(10, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(10, null, e);
            }
        }
        try {
            return (ab) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Two Objects in, ab out.
     */
    private static MethodType type$7() {
        Class<?>[] params =
                new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(ab.class, params);
    }

    /**
     * Slot 11; interns a d.c.z into g, its ad result discarded.
     */
    private static ad site$10(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(11);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), "");
                linkage = Linkage$.keep(11, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(11, null, e);
            }
        }
        try {
            return (ad) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Two Objects in, ad out, with ad imported from com.android.dx.constant.
     */
    private static MethodType type$8() {
        Class<?>[] params =
                new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(ad.class, params);
    }

    /**
     * Slot 12; interns a d.c.f into j_2 and returns an N.
     */
    private static N site$11(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(12);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), "");
                linkage = Linkage$.keep(12, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(12, null, e);
            }
        }
        try {
            return (N) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Two Objects in, N out.
     */
    private static MethodType type$9() {
        Class<?>[] params =
                new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(N.class, params);
    }

    /**
     * Slot 13; interns a d.c.l into i and returns a B.
     */
    private static B site$12(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(13);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), "");
                linkage = Linkage$.keep(13, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(13, null, e);
            }
        }
        try {
            return (B) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Two Objects in, B out; shared by sites 12 and 13.
     */
    private static MethodType type$10() {
        Class<?>[] params =
                new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(B.class, params);
    }

    /**
     * Slot 14; interns the d.c.l that site 14 made from a d.c.k; same type as site 12 but its own
     * slot.
     */
    private static B site$13(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(14);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), "");
                linkage = Linkage$.keep(14, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(14, null, e);
            }
        }
        try {
            return (B) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 15; converts a d.c.k into the d.c.l that site 13 then interns.
     */
    private static com.android.dx.d.c.l site$14(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(15);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), "");
                linkage = Linkage$.keep(15, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(15, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.l) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * One Object in, d.c.l out.
     */
    private static MethodType type$11() {
        Class<?>[] params =
                new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.d.c.l.class, params);
    }

    /**
     * Slot 16; b(a_2) lookup in f for d.c.y constants.
     */
    private static G site$15(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(16);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), "");
                linkage = Linkage$.keep(16, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(16, null, e);
            }
        }
        try {
            return (G) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 17; lookup in g for d.c.z constants.
     */
    private static G site$16(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(17);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), "");
                linkage = Linkage$.keep(17, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(17, null, e);
            }
        }
        try {
            return (G) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 18; lookup in j_2 for d.c.f constants.
     */
    private static G site$17(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(18);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), "");
                linkage = Linkage$.keep(18, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(18, null, e);
            }
        }
        try {
            return (G) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 19; lookup in i for d.c.l constants.
     */
    private static G site$18(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(19);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), "");
                linkage = Linkage$.keep(19, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(19, null, e);
            }
        }
        try {
            return (G) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 20; first preparation call in a(boolean, boolean), on k.
     */
    private static void site$19(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(20);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(20, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(20, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * One Object in, nothing out; used by sites 19 to 30, 36, 37 and 60.
     */
    private static MethodType type$12() {
        Class<?>[] params =
                new Class<?>[]{Object.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Slot 21; preparation call on l.
     */
    private static void site$20(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(21);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(21, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(21, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 22; preparation call on b.
     */
    private static void site$21(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(22);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(22, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(22, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 23; preparation call on m.
     */
    private static void site$22(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(23);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(23, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(23, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 24; preparation call on j_2.
     */
    private static void site$23(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(24);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(24, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(24, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 25; preparation call on i.
     */
    private static void site$24(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(25);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(25, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(25, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 26; preparation call on h.
     */
    private static void site$25(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(26);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(26, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(26, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 27; preparation call on c.
     */
    private static void site$26(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(27);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(27, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(27, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 28; preparation call on g.
     */
    private static void site$27(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(28);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(28, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(28, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 29; preparation call on f.
     */
    private static void site$28(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(29);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(29, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(29, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 30; preparation call on e.
     */
    private static void site$29(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(30);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(30, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(30, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 31; preparation call on n, the last one before layout.
     */
    private static void site$30(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(31);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(31, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(31, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 32; gives a section's start for the running offset; the int parameter and result keep
     * type$13's primitive types so invokeExact matches.
     */
    private static int site$31(Object arg0, int arg1) {
        Linkage$ linkage = Linkage$.cells.get(32);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(32, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(32, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Object and int in, int out.
     */
    private static MethodType type$13() {
        Class<?>[] params =
                new Class<?>[]{Object.class, int.class};
        return MethodType.methodType(int.class, params);
    }

    /**
     * Slot 33; turns the start-check message builder into its string.
     */
    private static String site$32(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(33);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), "");
                linkage = Linkage$.keep(33, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(33, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * One Object in, String out; shared by sites 32, 40, 46, 54 and 65.
     */
    private static MethodType type$14() {
        Class<?>[] params =
                new Class<?>[]{Object.class};
        return MethodType.methodType(String.class, params);
    }

    /**
     * Slot 34; appends the section index to the start-check message.
     */
    private static StringBuilder site$33(Object arg0, int arg1) {
        Linkage$ linkage = Linkage$.cells.get(34);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), "");
                linkage = Linkage$.keep(34, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(34, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Object and int in, StringBuilder out; shared by sites 33, 41, 47, 55 and 67.
     */
    private static MethodType type$15() {
        Class<?>[] params =
                new Class<?>[]{Object.class, int.class};
        return MethodType.methodType(StringBuilder.class, params);
    }

    /**
     * Slot 35; appends the leading text to a fresh StringBuilder.
     */
    private static StringBuilder site$34(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(35);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), "");
                linkage = Linkage$.keep(35, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(35, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Two Objects in, StringBuilder out; shared by sites 34, 42, 48, 56, 66 and 68.
     */
    private static MethodType type$16() {
        Class<?>[] params =
                new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, params);
    }

    /**
     * Slot 36; hands the full section array o to d before d's size is read.
     */
    private static void site$35(X[] arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(36);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), "");
                linkage = Linkage$.keep(36, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(36, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * X[] and Object in, nothing out; X[] must stay the declared type for invokeExact to match.
     */
    private static MethodType type$17() {
        Class<?>[] params =
                new Class<?>[]{X[].class, Object.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Slot 37; prepares d right after it received the array.
     */
    private static void site$36(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(37);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(37, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(37, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 38; the extra call each P section gets before its size is read.
     */
    private static void site$37(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(38);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(38, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(38, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 39; reads a section's size, which is added to its start for the next running offset.
     */
    private static int site$38(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(39);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), "");
                linkage = Linkage$.keep(39, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(39, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * One Object in, int out; shared by sites 38, 44, 45, 50, 51 and 57.
     */
    private static MethodType type$18() {
        Class<?>[] params =
                new Class<?>[]{Object.class};
        return MethodType.methodType(int.class, params);
    }

    /**
     * Slot 40; builds the a.a.d thrown for a RuntimeException inside the layout loop.
     */
    private static com.android.a.a.d site$39(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(40);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), "");
                linkage = Linkage$.keep(40, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(40, null, e);
            }
        }
        try {
            return (com.android.a.a.d) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Two Objects in, a.a.d out.
     */
    private static MethodType type$19() {
        Class<?>[] params =
                new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(com.android.a.a.d.class, params);
    }

    /**
     * Slot 41; finishes the layout-loop message as a string.
     */
    private static String site$40(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(41);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), "");
                linkage = Linkage$.keep(41, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(41, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 42; appends the section index to that message.
     */
    private static StringBuilder site$41(Object arg0, int arg1) {
        Linkage$ linkage = Linkage$.cells.get(42);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), "");
                linkage = Linkage$.keep(42, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(42, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 43; appends its leading text.
     */
    private static StringBuilder site$42(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(43);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), "");
                linkage = Linkage$.keep(43, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(43, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 44; dump setup on the output with q and the verbose flag.
     */
    private static void site$43(Object arg0, int arg1, boolean arg2) {
        Linkage$ linkage = Linkage$.cells.get(44);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(), "");
                linkage = Linkage$.keep(44, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(44, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Object, int and boolean in, nothing out.
     */
    private static MethodType type$20() {
        Class<?>[] params =
                new Class<?>[]{Object.class, int.class, boolean.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Slot 45; the section's value from which existingPad is computed.
     */
    private static int site$44(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(45);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), "");
                linkage = Linkage$.keep(45, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(45, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 46; the output's value subtracted to get existingPad.
     */
    private static int site$45(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(46);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), "");
                linkage = Linkage$.keep(46, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(46, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 47; message string for a negative existingPad.
     */
    private static String site$46(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(47);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), "");
                linkage = Linkage$.keep(47, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(47, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 48; appends the pad's magnitude.
     */
    private static StringBuilder site$47(Object arg0, int arg1) {
        Linkage$ linkage = Linkage$.cells.get(48);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), "");
                linkage = Linkage$.keep(48, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(48, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 49; appends the leading text.
     */
    private static StringBuilder site$48(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(49);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), "");
                linkage = Linkage$.keep(49, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(49, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 50; applies the computed pad to the output before the section writes.
     */
    private static void site$49(Object arg0, int arg1) {
        Linkage$ linkage = Linkage$.cells.get(50);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$21(), "");
                linkage = Linkage$.keep(50, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(50, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Object and int in, nothing out.
     */
    private static MethodType type$21() {
        Class<?>[] params =
                new Class<?>[]{Object.class, int.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Slot 51; the section's value from which the pad is computed.
     */
    private static int site$50(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(51);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), "");
                linkage = Linkage$.keep(51, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(51, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 52; the output's value subtracted from it.
     */
    private static int site$51(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(52);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), "");
                linkage = Linkage$.keep(52, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(52, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 53; lets a section write itself to the output.
     */
    private static void site$52(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(53);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(53, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(53, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 54; attaches the section-index message to the a.a.d before it is rethrown.
     */
    private static void site$53(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(54);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(54, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(54, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 55; turns that message builder into its string.
     */
    private static String site$54(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(55);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), "");
                linkage = Linkage$.keep(55, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(55, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 56; appends the section index.
     */
    private static StringBuilder site$55(Object arg0, int arg1) {
        Linkage$ linkage = Linkage$.cells.get(56);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), "");
                linkage = Linkage$.keep(56, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(56, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 57; appends the leading text.
     */
    private static StringBuilder site$56(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(57);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), "");
                linkage = Linkage$.keep(57, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(57, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 58; the output's final value, which must equal p.
     */
    private static int site$57(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(58);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), "");
                linkage = Linkage$.keep(58, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(58, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 59; dump extra for section b with I.m and a text.
     */
    private static void site$58(Object arg0, Object arg1, Object arg2, Object arg3) {
        Linkage$ linkage = Linkage$.cells.get(59);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(), "");
                linkage = Linkage$.keep(59, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(59, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Four Objects in, nothing out; the enum constant I.m travels as an Object.
     */
    private static MethodType type$22() {
        Class<?>[] params =
                new Class<?>[]{Object.class, Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Slot 60; dumps the section list built by r().
     */
    private static void site$59(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(60);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(60, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(60, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 61; the last call on the output in the dump path.
     */
    private static void site$60(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(61);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(61, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(61, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 62; adds one section to the list that r() builds.
     */
    private static void site$61(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(62);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(62, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(62, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 63; gets the MessageDigest by name; a NoSuchAlgorithmException from the target reaches
     * a(byte[]) unchanged through Linkage$.pass.
     */
    private static MessageDigest site$62(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(63);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$23(), "");
                linkage = Linkage$.keep(63, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(63, null, e);
            }
        }
        try {
            return (MessageDigest) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * One Object in, MessageDigest out.
     */
    private static MethodType type$23() {
        Class<?>[] params =
                new Class<?>[]{Object.class};
        return MethodType.methodType(MessageDigest.class, params);
    }

    /**
     * Slot 64; feeds bytes 32 to the end into the digest.
     */
    private static void site$63(Object arg0, byte[] arg1, int arg2, int arg3) {
        Linkage$ linkage = Linkage$.cells.get(64);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$24(), "");
                linkage = Linkage$.keep(64, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(64, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Object, byte[], int and int in, nothing out; shared by sites 63 and 69.
     */
    private static MethodType type$24() {
        Class<?>[] params =
                new Class<?>[]{Object.class, byte[].class, int.class, int.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Slot 65; writes the digest into bytes 12 to 31 and returns how many bytes it wrote.
     */
    private static int site$64(Object arg0, byte[] arg1, int arg2, int arg3) {
        Linkage$ linkage = Linkage$.cells.get(65);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$25(), "");
                linkage = Linkage$.keep(65, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(65, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Same parameters as type$24, with an int result.
     */
    private static MethodType type$25() {
        Class<?>[] params =
                new Class<?>[]{Object.class, byte[].class, int.class, int.class};
        return MethodType.methodType(int.class, params);
    }

    /**
     * Slot 66; message string for a digest length other than 20.
     */
    private static String site$65(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(66);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), "");
                linkage = Linkage$.keep(66, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(66, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 67; appends the closing text.
     */
    private static StringBuilder site$66(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(67);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), "");
                linkage = Linkage$.keep(67, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(67, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 68; appends the reported amount.
     */
    private static StringBuilder site$67(Object arg0, int arg1) {
        Linkage$ linkage = Linkage$.cells.get(68);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), "");
                linkage = Linkage$.keep(68, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(68, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 69; appends the opening text.
     */
    private static StringBuilder site$68(Object arg0, Object arg1) {
        Linkage$ linkage = Linkage$.cells.get(69);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), "");
                linkage = Linkage$.keep(69, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(69, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 70; feeds bytes 12 to the end into the Adler32.
     */
    private static void site$69(Object arg0, byte[] arg1, int arg2, int arg3) {
        Linkage$ linkage = Linkage$.cells.get(70);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$24(), "");
                linkage = Linkage$.keep(70, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(70, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Slot 71, the last of the 72 cells; returns the checksum as a long, which b(byte[]) narrows
     * to int.
     */
    private static long site$70(Object arg0) {
        Linkage$ linkage = Linkage$.cells.get(71);
        if (linkage == null) {
            try {
                Object cell = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$26(), "");
                linkage = Linkage$.keep(71, cell, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(71, null, e);
            }
        }
        try {
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * One Object in, long out.
     */
    private static MethodType type$26() {
        Class<?>[] params =
                new Class<?>[]{Object.class};
        return MethodType.methodType(long.class, params);
    }

    /**
     * One cached linkage result: either the linked object or the LinkageError from linking it,
     * never replaced once stored.
     */
    private static final class Linkage$ {
        /**
         * 72 slots: slot 0 for site 0, slot 1 for the bootstrap handle, slots 2 to 71 for sites 1
         * to 70.
         */
        static final AtomicReferenceArray<Linkage$> cells =
                new AtomicReferenceArray<>(72);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int slot, Object value, LinkageError error) {
            // compareAndSet only fills an empty slot, so when threads race the first result wins
            // and every caller gets that one from the re-read.
            cells.compareAndSet(slot, null, new Linkage$(value, error));
            return cells.get(slot);
        }

        Object get() {
            // A stored error is thrown on every use, so a failed link is never retried.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle handle, Object... args) {
            try {
                // args are lookup, name, site type and info; the result must be a CallSite whose
                // target type equals the site type args[2], else ClassCastException or
                // WrongMethodTypeException, both wrapped below.
                Object out = handle.invokeWithArguments(args);
                if (!(out instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) out).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return out;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle handle, Object... args) {
            try {
                // Requires a handle of at least two parameters with a Lookup first; its result is
                // passed through identity on the class args[2], which casts it to that class.
                if (handle.type().parameterCount() < 2 ||
                        handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(handle.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException exception) {
            // A LinkageError cause is returned as it is.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            // Otherwise the exception's kind picks the error: IllegalAccessException gives
            // IllegalAccessError, NoSuchMethodException NoSuchMethodError, NoSuchFieldException
            // NoSuchFieldError, anything else IncompatibleClassChangeError.
            LinkageError result = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                result = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(exception.getMessage());
            }
            // The error's cause is the exception's own cause when it has one, otherwise the
            // exception itself.
            result.initCause(exception.getCause() == null ? exception : exception.getCause());
            return result;
        }

        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            // The cast to T is erased, so any Throwable, checked ones included, is rethrown
            // unchanged; the method never returns, and its RuntimeException result type only lets
            // callers write throw pass(e).
            throw (T) error;
        }
    }

}
