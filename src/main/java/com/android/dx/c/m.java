/*
 * Keeps per-table index translations and rebuilds dex structures with their index fields
 * translated. Five arrays, sized from the header's sections, are read directly by the lookup
 * methods a(int) through e(int). Six hash maps are fed by the paired registration methods
 * a(int,int) through f(int,int) and queried by f(int) through k(int). The overloads of a(...)
 * build new B, z, D, e, v, H and a_2 objects, or re-encode w data through an n writer that wraps
 * this map, by pushing each index field through the matching lookup. Every indirect call goes
 * through a site$N helper, which links a CallSite once, caches it in its own Linkage$ slot and
 * then invokes its target.
 */
package com.android.dx.c;

import com.android.sortkey.B;
import com.android.sortkey.D;
import com.android.sortkey.F;
import com.android.sortkey.H;
import com.android.sortkey.y;
import com.android.sortkey.z;

import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;

/**
 * Converts indices in instructions and data structures from one
 * dex file to another.
 */
public final class m {
    /**
     * Dex file handed to every object this class builds (H, B, z, D, e, a_2), so the results
     * belong to it rather than to the source file.
     */
    private final com.android.a.i f;

    /**
     * Table read by a(int), one int entry per slot; its length comes from header.b.b, so an index
     * outside 0..length-1 throws ArrayIndexOutOfBoundsException.
     */
    public final int[] a;

    /**
     * Table read by b(int) and, through it, by a(H) and the B, z, D and e rebuilds. Entries are
     * shorts read back as unsigned 16-bit values.
     */
    public final short[] b;

    /**
     * Table read by c(int) and used for the middle field of a rebuilt B; length comes from
     * header.d.b.
     */
    public final short[] c;

    /**
     * Table read by d(int); length comes from header.e.b.
     */
    public final short[] d;

    /**
     * Table read by e(int); length comes from header.f.b.
     */
    public final short[] e;

    /**
     * Map given to site$0 in the constructor, updated through a(int,int) and queried by f(int),
     * which the D and e rebuilds also use.
     */
    private final HashMap<Integer,Integer> g;

    /**
     * Map updated through b(int,int) and queried by g(int); the constructor makes no initial call
     * on it.
     */
    private final HashMap<Integer,Integer> h;

    /**
     * Map given to site$3 in the constructor, updated through c(int,int) and queried by h(int).
     */
    private final HashMap<Integer,Integer> i;

    /**
     * Map updated through d(int,int) and queried by i(int); like h, the constructor makes no
     * initial call on it.
     */
    private final HashMap<Integer,Integer> j;

    /**
     * Map given to site$6 in the constructor, updated through e(int,int) and queried by j(int).
     */
    private final HashMap<Integer,Integer> k;

    /**
     * Map given to site$9 in the constructor, updated through f(int,int) and queried by k(int).
     */
    private final HashMap<Integer, Integer> l;

    /**
     * Sizes each table from one section of the header and creates empty maps; table entries start
     * at zero until callers fill the public arrays.
     */
    public m(com.android.a.i dexFile, F header) {
        this.f = dexFile;

        // Each length is the count field of a different header section (b, c, d, e, f), so the
        // tables line up with those sections one for one.
        a = new int[header.b.b];
        b = new short[header.c.b];
        c = new short[header.d.b];
        d = new short[header.e.b];
        e = new short[header.f.b];

        g = new HashMap<Integer,Integer>();
        h = new HashMap<Integer,Integer>();
        i = new HashMap<Integer,Integer>();
        j = new HashMap<Integer,Integer>();
        k = new HashMap<Integer,Integer>();
        l = new HashMap<Integer,Integer>();

        // The registration methods refuse index 0, so these four calls are the only place g, i, k
        // and l are handed values built from 0; h and j get no such call.
        site$0(g, site$1(0), site$2(0));
        site$3(i, site$4(0), site$5(0));
        site$6(k, site$7(0), site$8(0));
        site$9(l, site$10(0), site$11(0));
    }

    /**
     * Rejects a non-positive old or new index before touching map g, so a(0, 5) or a(3, -1) throws
     * IllegalArgumentException and leaves g unchanged.
     */
    public void a(int oldIndex, int newIndex) {
        if (oldIndex <= 0 || newIndex <= 0) {
            throw new IllegalArgumentException();
        }

        // Both ints pass through their own int-to-Integer site before the three-argument site
        // receives g with them.
        site$12(g, site$13(oldIndex), site$14(newIndex));
    }

    /**
     * Same check as a(int,int), with h as the target map; the values given here are what g(int)
     * later queries.
     */
    public void b(int oldIndex, int newIndex) {
        if (oldIndex <= 0 || newIndex <= 0) {
            throw new IllegalArgumentException();
        }

        site$15(h, site$16(oldIndex), site$17(newIndex));
    }

    /**
     * Same check, with i as the target map; h(int) is the matching query.
     */
    public void c(int oldIndex, int newIndex) {
        if (oldIndex <= 0 || newIndex <= 0) {
            throw new IllegalArgumentException();
        }

        site$18(i, site$19(oldIndex), site$20(newIndex));
    }

    /**
     * Same check, with j as the target map; i(int) is the matching query.
     */
    public void d(int oldIndex, int newIndex) {
        if (oldIndex <= 0 || newIndex <= 0) {
            throw new IllegalArgumentException();
        }

        site$21(j, site$22(oldIndex), site$23(newIndex));
    }

    /**
     * Same check, with k as the target map; j(int) is the matching query.
     */
    public void e(int oldIndex, int newIndex) {
        if (oldIndex <= 0 || newIndex <= 0) {
            throw new IllegalArgumentException();
        }

        site$24(k, site$25(oldIndex), site$26(newIndex));
    }

    /**
     * Same check, with l as the target map; k(int) is the matching query.
     */
    public void f(int oldIndex, int newIndex) {
        if (oldIndex <= 0 || newIndex <= 0) {
            throw new IllegalArgumentException();
        }

        site$27(l, site$28(oldIndex), site$29(newIndex));
    }

    /**
     * ~0 is -1, so a(-1) returns -1 without touching the table; any other index is read straight
     * from a and must be in range.
     */
    public int a(int index) {
        return index == ~0 ? ~0 : a[index];
    }

    /**
     * The mask reads the stored short as unsigned: a stored (short) 0x8001, which is -32767, comes
     * back as 32769. As in a(int), -1 returns -1 without a table read.
     */
    public int b(int index) {
        return index == ~0 ? ~0 : b[index] & 0xffff;
    }

    /**
     * Returns a copy of the given type list with each entry mapped by
     * {@link #b(int)}; {@code H.a} is returned unchanged.
     */
    public H a(H list) {
        // The H.a instance is returned as is, so it is never rebuilt against f.
        if (list == H.a) {
            return list;
        }

        // The clone means the rewrite below changes only this copy, never the array site$30
        // returns from list.
        short[] types = (short[])site$30(list).clone();
        for (int index = 0; index < types.length; index++) {
            // Each short widens with sign extension before b(int) sees it, so an entry 0xffff
            // arrives as -1, is returned as -1 and is stored back as (short) 0xffff.
            types[index] = (short)b(types[index]);
        }
        // The new list is bound to this instance's dex file f, not the one the input came from.
        return new H(f, types);
    }

    /**
     * Unlike a(int) and b(int), -1 is not passed through here; it is used as an index and throws
     * ArrayIndexOutOfBoundsException.
     */
    public int c(int index) {
        return c[index] & 0xffff;
    }

    /**
     * Same unsigned read as c(int), over table d.
     */
    public int d(int index) {
        return d[index] & 0xffff;
    }

    /**
     * Same unsigned read as c(int), over table e.
     */
    public int e(int index) {
        return e[index] & 0xffff;
    }

    /**
     * Turns index into an Integer (site$33), hands it with map g to a two-argument site (site$32)
     * and turns that Object result into an int (site$31). The D and e rebuilds depend on this
     * lookup.
     */
    public int f(int index) {
        return site$31(site$32(g, site$33(index)));
    }

    /**
     * Same three-step chain as f(int) with sites 34 to 36, over map h.
     */
    public int g(int index) {
        return site$34(site$35(h, site$36(index)));
    }

    /**
     * Same chain with sites 37 to 39, over map i.
     */
    public int h(int index) {
        return site$37(site$38(i, site$39(index)));
    }

    /**
     * Same chain with sites 40 to 42, over map j.
     */
    public int i(int index) {
        return site$40(site$41(j, site$42(index)));
    }

    /**
     * Same chain with sites 43 to 45, over map k.
     */
    public int j(int index) {
        return site$43(site$44(k, site$45(index)));
    }

    /**
     * Same chain with sites 46 to 48, over map l.
     */
    public int k(int index) {
        return site$46(site$47(l, site$48(index)));
    }

    /**
     * Reads three ints from ref and translates them in order: the first through b, the second
     * through c, the third through a. Swapping any pair would place a value from one table into a
     * field meant for another.
     */
    public B a(B ref) {
        return new B(f, b(site$49(ref)),
                c(site$50(ref)),
                a(site$51(ref)));
    }

    /**
     * Reads three ints from field; the first two go through b and the third through a, then they
     * are wrapped in a new z bound to f.
     */
    public z a(z field) {
        return new z(f, b(site$52(field)),
                b(site$53(field)),
                a(site$54(field)));
    }

    /**
     * Reads three ints from method; the first goes through a, the second through b and the third
     * through f(int), which queries map g.
     */
    public D a(D method) {
        return new D(f,
                a(site$55(method)),
                b(site$56(method)),
                f(site$57(method)));
    }

    /**
     * Of the nine ints read from clazz, the second and fourth go through b and the fifth through
     * f(int). The rest (first, third and sixth to ninth) are copied into the new e unchanged.
     */
    public com.android.a.e a(com.android.a.e clazz) {
        return new com.android.a.e(f,
            site$58(clazz),
            b(site$59(clazz)),
            site$60(clazz),
            b(site$61(clazz)),
            f(site$62(clazz)),
            site$63(clazz),
            site$64(clazz),
            site$65(clazz),
            site$66(clazz));
    }

    /**
     * The e carried by value is rebuilt through a(com.android.a.e), so its index fields are
     * translated; the com.android.a.i from site$67 is passed on as is.
     */
    public v a(v value) {
        return new v(site$67(value), a(site$68(value)));
    }

    /**
     * The n writer is given this instance and a fresh buffer, site$69 drives it over a y reader on
     * data, and the bytes site$70 takes from the buffer become the new w.
     */
    public com.android.a.w a(com.android.a.w data) {
        com.android.dx.f.i buf = new com.android.dx.f.i(32);
        n output = new n(this, buf);
        site$69(output, new y(data));
        return new com.android.a.w(site$70(buf));
    }

    /**
     * Same path as a(w), but the y reader is built with data and 28 before site$71 drives the
     * writer; site$72 then takes the buffer's bytes.
     */
    public com.android.a.w b(com.android.a.w data) {
        com.android.dx.f.i buf = new com.android.dx.f.i(32);
        n output = new n(this, buf);
        site$71(output, new y(data, 28));
        return new com.android.a.w(site$72(buf));
    }

    /**
     * site$74 pulls a y reader from code and site$73 drives the writer over it. The new a_2 keeps
     * code's byte from site$75 and takes the re-encoded bytes from site$76 as its w.
     */
    public com.android.a.a_2 a(com.android.a.a_2 code) {
        com.android.dx.f.i buf = new com.android.dx.f.i(32);
        n output = new n(this, buf);
        site$73(output, site$74(code));
        return new com.android.a.a_2(f, site$75(code), new com.android.a.w(site$76(buf)));
    }

    /**
     * Builds a ConstantCallSite for a call site of the given type. It derives a key from name,
     * unscrambles info with it, and reads from the result a target class, a method name and a
     * descriptor. The lookup the caller supplies then finds that method.
     */
    private static java.lang.Object DL(java.lang.invoke.MethodHandles.Lookup caller, java.lang.String name, java.lang.invoke.MethodType type, java.lang.String info) {
        java.lang.invoke.MethodHandle target;
        // The loop runs once: done is set true before any work, so an exception ends it through
        // the continue and the while test.
        boolean done = false;

        java.lang.Exception caught = null;
        do {
            try {
                done = true;
                java.lang.invoke.MethodHandle t = null;

                // Four 32-bit state words, all starting at zero, are stirred together with the key
                // below.
                int a = 0, b = 0, c = 0, d = 0;
                int[] k = new int[4];
                char[] namechars = name.toCharArray();
                // Each key word packs two name chars, the second in the high half: chars 0x0041
                // and 0x0042 give k[0] = 0x00420041. name needs at least eight chars; a shorter
                // name throws ArrayIndexOutOfBoundsException, which ends in BootstrapMethodError.
                k[0] = (namechars[1] << 16) | namechars[0];
                k[1] = (namechars[3] << 16) | namechars[2];
                k[2] = (namechars[5] << 16) | namechars[4];
                k[3] = (namechars[7] << 16) | namechars[6];

                int n = 0;
                char[] program = info.toCharArray();
                for (int limit=program.length; n < limit; n++) {
                    // The state is stirred again before every eighth char (0, 8, 16, ...), so each
                    // block of eight chars is unmasked with fresh values.
                    if (n % 8 == 0) {
                        // 48 mixing rounds (i from 0 to 47), each adding key word k[i % 4] plus i.
                        // The a/b pair and the c/d pair are updated in alternation, each from its
                        // partner's shifted value.
                        for (int i = 0, j = 47; i<=j; i++) {
                            b += a + ((a << 6) ^ (a >> 8)) + (k[i % 4] + i);
                            a += b + ((b << 6) ^ (b >> 8)) + (k[i % 4] + i);
                            d += c + ((c << 6) ^ (c >> 8)) + (k[i % 4] + i);
                            c += d + ((d << 6) ^ (d >> 8)) + (k[i % 4] + i);
                        }
                    }

                    // Positions 0 and 4 in a block take the high 16 bits of a, 1 and 5 the low 16
                    // bits of b, 2 and 6 the high 16 bits of c, 3 and 7 the low 16 bits of d; the
                    // char cast drops the other bits.
                    switch(n % 8) {
                        case 0: program[n] = (char)(program[n] ^ (a >> 16)); break;
                        case 1: program[n] = (char)(program[n] ^ b); break;
                        case 2: program[n] = (char)(program[n] ^ (c >> 16)); break;
                        case 3: program[n] = (char)(program[n] ^ d); break;
                        case 4: program[n] = (char)(program[n] ^ (a >> 16)); break;
                        case 5: program[n] = (char)(program[n] ^ b); break;
                        case 6: program[n] = (char)(program[n] ^ (c >> 16)); break;
                        case 7: program[n] = (char)(program[n] ^ d); break;
                        default: break;
                    }
                }

                // After unmasking, char 0 is the lookup kind and char 1 is the class name's length
                // L, with the name in chars 2 to L+1; with L = 5 the name fills chars 2 to 6.
                java.lang.Class<?> cl = java.lang.Class.forName(new java.lang.String(program, 2, program[1]));
                // n now points at the method-name length; with L = 5 that is char 7.
                n = program[1] + 2;
                // The method name starts one char after its length: with L = 5 and a length M in
                // char 7, it fills chars 8 to 7+M.
                java.lang.String methodName = new java.lang.String(program, n + 1, program[n]);
                // n moves past the length char and the name, to 8+M in the L = 5 example; every
                // char from there to the end is the descriptor.
                n += program[n] + 1;
                // The descriptor's classes are resolved through m's class loader, so they must be
                // visible to it.
                java.lang.invoke.MethodType searchType = java.lang.invoke.MethodType.fromMethodDescriptorString(new java.lang.String(program, n, program.length - n), m.class.getClassLoader());

                // 184 is the JVM invokestatic opcode; any other kind char is looked up as a
                // virtual method, whose handle takes the receiver as its first parameter.
                switch(program[0]) {
                    case 184: /* invokestatic */
                        t = caller.findStatic(cl, methodName, searchType); break;
                    default:
                        t = caller.findVirtual(cl, methodName, searchType); break;
                }

                // asType adapts the found handle to the call site's type; if the types cannot be
                // converted it throws, and that also ends in BootstrapMethodError.
                target = t.asType(type);
            } catch (java.lang.Exception e) {
                // Any lookup or parsing exception is held here; with done already true, the
                // continue leaves the loop.
                caught = e;
                continue;
            }
            // A ConstantCallSite is used, so the target linked here never changes for this site.
            return new java.lang.invoke.ConstantCallSite(target);
        } while (!done);

        java.lang.Exception x = caught;
        // Reached only after an exception in the try block; the call that asked for this site
        // receives a BootstrapMethodError.
        throw new BootstrapMethodError();
    }

    /**
     * Three-argument site in slot 0, typed (Object, Object, Object)Object by type$1; the
     * constructor calls it with map g and two Integers built from 0.
     */
    private static java.lang.Object site$0(java.lang.Object x, java.lang.Object y, java.lang.Object z) {
        // A filled slot holds either the linked CallSite or the LinkageError from the first try,
        // so linking runs at most once per successful store.
        m.Linkage$ cs = Linkage$.cells.get(0);

        if (cs == null) {
            try {
                // keep stores only into an empty slot, so when two threads race both go on with
                // the first value stored.
                cs = Linkage$.keep(0, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(java.lang.LinkageError e) {
                // The error is cached too, so every later call rethrows the same LinkageError from
                // get() and never tries to link again.
                cs = Linkage$.keep(0, null, e);
            }
        }

        try {
            // invokeExact needs the call's static type to match the target exactly, which is why
            // the result is cast to Object even though Object is already the return type.
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y, z);
        } catch(java.lang.Throwable t) {
            // pass rethrows t as it is, checked or not, so callers see the target's own exception
            // rather than a wrapper.
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Finds the bootstrap handle once, caching it in slot 1: a static method of m with type
     * type$0, the same shape as DL's parameters. Every site$N passes it to Linkage$.site.
     */
    private static java.lang.invoke.MethodHandle handle$0() {
        m.Linkage$ cs = Linkage$.cells.get(1);

        if (cs == null) {
            try {
                // This lookup comes from inside m, so it can reach m's private static methods.
                cs = Linkage$.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(m.class, "", type$0()), null);
            } catch(java.lang.ReflectiveOperationException e) {
                // Reflective failures become the matching LinkageError through failure, so callers
                // get the same error kinds as JVM linkage.
                cs = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(1, null, e);
            }
        }

        return (java.lang.invoke.MethodHandle)cs.get();
    }

    /**
     * The four parameters line up with what Linkage$.site passes: the lookup, a name, the site's
     * MethodType and an info string.
     */
    private static java.lang.invoke.MethodType type$0() {
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new java.lang.Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class});
    }

    /**
     * Shape shared by the seven three-argument sites (site$0, 3, 6, 9, 12, 15, 18, 21, 24, 27 all
     * use it).
     */
    private static java.lang.invoke.MethodType type$1() {
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class, java.lang.Object.class});
    }

    /**
     * Slot 2, typed (int)Integer by type$2; turns the constructor's first 0 for map g into an
     * Integer.
     */
    private static java.lang.Integer site$1(int x) {
        m.Linkage$ cs = Linkage$.cells.get(2);

        if (cs == null) {
            try {
                cs = Linkage$.keep(2, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(2, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Shape of every int-to-Integer site in this class; the int parameter is primitive, so
     * invokeExact callers must pass an int, not an Integer.
     */
    private static java.lang.invoke.MethodType type$2() {
        return java.lang.invoke.MethodType.methodType(java.lang.Integer.class, new java.lang.Class<?>[]{java.lang.Integer.TYPE});
    }

    /**
     * Slot 3, same int-to-Integer shape; builds the second Integer passed with map g in the
     * constructor.
     */
    private static java.lang.Integer site$2(int x) {
        m.Linkage$ cs = Linkage$.cells.get(3);

        if (cs == null) {
            try {
                cs = Linkage$.keep(3, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(3, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 4, three-argument site that the constructor calls with map i.
     */
    private static java.lang.Object site$3(java.lang.Object x, java.lang.Object y, java.lang.Object z) {
        m.Linkage$ cs = Linkage$.cells.get(4);

        if (cs == null) {
            try {
                cs = Linkage$.keep(4, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(4, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y, z);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 5; builds the first Integer from 0 passed with map i.
     */
    private static java.lang.Integer site$4(int x) {
        m.Linkage$ cs = Linkage$.cells.get(5);

        if (cs == null) {
            try {
                cs = Linkage$.keep(5, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(5, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 6; builds the second Integer from 0 passed with map i.
     */
    private static java.lang.Integer site$5(int x) {
        m.Linkage$ cs = Linkage$.cells.get(6);

        if (cs == null) {
            try {
                cs = Linkage$.keep(6, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(6, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 7, three-argument site that the constructor calls with map k.
     */
    private static java.lang.Object site$6(java.lang.Object x, java.lang.Object y, java.lang.Object z) {
        m.Linkage$ cs = Linkage$.cells.get(7);

        if (cs == null) {
            try {
                cs = Linkage$.keep(7, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(7, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y, z);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 8; builds the first Integer from 0 passed with map k.
     */
    private static java.lang.Integer site$7(int x) {
        m.Linkage$ cs = Linkage$.cells.get(8);

        if (cs == null) {
            try {
                cs = Linkage$.keep(8, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(8, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 9; builds the second Integer from 0 passed with map k.
     */
    private static java.lang.Integer site$8(int x) {
        m.Linkage$ cs = Linkage$.cells.get(9);

        if (cs == null) {
            try {
                cs = Linkage$.keep(9, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(9, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 10, three-argument site that the constructor calls with map l.
     */
    private static java.lang.Object site$9(java.lang.Object x, java.lang.Object y, java.lang.Object z) {
        m.Linkage$ cs = Linkage$.cells.get(10);

        if (cs == null) {
            try {
                cs = Linkage$.keep(10, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(10, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y, z);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 11; builds the first Integer from 0 passed with map l.
     */
    private static java.lang.Integer site$10(int x) {
        m.Linkage$ cs = Linkage$.cells.get(11);

        if (cs == null) {
            try {
                cs = Linkage$.keep(11, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(11, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 12; builds the second Integer from 0 passed with map l, the last of the constructor's
     * calls.
     */
    private static java.lang.Integer site$11(int x) {
        m.Linkage$ cs = Linkage$.cells.get(12);

        if (cs == null) {
            try {
                cs = Linkage$.keep(12, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(12, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 13, three-argument site that a(int,int) calls with map g once both indices have passed
     * the positive check.
     */
    private static java.lang.Object site$12(java.lang.Object x, java.lang.Object y, java.lang.Object z) {
        m.Linkage$ cs = Linkage$.cells.get(13);

        if (cs == null) {
            try {
                cs = Linkage$.keep(13, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(13, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y, z);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 14; turns a(int,int)'s oldIndex into an Integer.
     */
    private static java.lang.Integer site$13(int x) {
        m.Linkage$ cs = Linkage$.cells.get(14);

        if (cs == null) {
            try {
                cs = Linkage$.keep(14, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(14, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 15; turns a(int,int)'s newIndex into an Integer.
     */
    private static java.lang.Integer site$14(int x) {
        m.Linkage$ cs = Linkage$.cells.get(15);

        if (cs == null) {
            try {
                cs = Linkage$.keep(15, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(15, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 16, three-argument site that b(int,int) calls with map h.
     */
    private static java.lang.Object site$15(java.lang.Object x, java.lang.Object y, java.lang.Object z) {
        m.Linkage$ cs = Linkage$.cells.get(16);

        if (cs == null) {
            try {
                cs = Linkage$.keep(16, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(16, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y, z);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 17; turns b(int,int)'s oldIndex into an Integer.
     */
    private static java.lang.Integer site$16(int x) {
        m.Linkage$ cs = Linkage$.cells.get(17);

        if (cs == null) {
            try {
                cs = Linkage$.keep(17, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(17, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 18; turns b(int,int)'s newIndex into an Integer.
     */
    private static java.lang.Integer site$17(int x) {
        m.Linkage$ cs = Linkage$.cells.get(18);

        if (cs == null) {
            try {
                cs = Linkage$.keep(18, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(18, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 19, three-argument site that c(int,int) calls with map i.
     */
    private static java.lang.Object site$18(java.lang.Object x, java.lang.Object y, java.lang.Object z) {
        m.Linkage$ cs = Linkage$.cells.get(19);

        if (cs == null) {
            try {
                cs = Linkage$.keep(19, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(19, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y, z);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 20; turns c(int,int)'s oldIndex into an Integer.
     */
    private static java.lang.Integer site$19(int x) {
        m.Linkage$ cs = Linkage$.cells.get(20);

        if (cs == null) {
            try {
                cs = Linkage$.keep(20, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(20, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 21; turns c(int,int)'s newIndex into an Integer.
     */
    private static java.lang.Integer site$20(int x) {
        m.Linkage$ cs = Linkage$.cells.get(21);

        if (cs == null) {
            try {
                cs = Linkage$.keep(21, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(21, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 22, three-argument site that d(int,int) calls with map j.
     */
    private static java.lang.Object site$21(java.lang.Object x, java.lang.Object y, java.lang.Object z) {
        m.Linkage$ cs = Linkage$.cells.get(22);

        if (cs == null) {
            try {
                cs = Linkage$.keep(22, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(22, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y, z);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 23; turns d(int,int)'s oldIndex into an Integer.
     */
    private static java.lang.Integer site$22(int x) {
        m.Linkage$ cs = Linkage$.cells.get(23);

        if (cs == null) {
            try {
                cs = Linkage$.keep(23, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(23, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 24; turns d(int,int)'s newIndex into an Integer.
     */
    private static java.lang.Integer site$23(int x) {
        m.Linkage$ cs = Linkage$.cells.get(24);

        if (cs == null) {
            try {
                cs = Linkage$.keep(24, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(24, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 25, three-argument site that e(int,int) calls with map k.
     */
    private static java.lang.Object site$24(java.lang.Object x, java.lang.Object y, java.lang.Object z) {
        m.Linkage$ cs = Linkage$.cells.get(25);

        if (cs == null) {
            try {
                cs = Linkage$.keep(25, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(25, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y, z);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 26; turns e(int,int)'s oldIndex into an Integer.
     */
    private static java.lang.Integer site$25(int x) {
        m.Linkage$ cs = Linkage$.cells.get(26);

        if (cs == null) {
            try {
                cs = Linkage$.keep(26, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(26, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 27; turns e(int,int)'s newIndex into an Integer.
     */
    private static java.lang.Integer site$26(int x) {
        m.Linkage$ cs = Linkage$.cells.get(27);

        if (cs == null) {
            try {
                cs = Linkage$.keep(27, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(27, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 28, three-argument site that f(int,int) calls with map l.
     */
    private static java.lang.Object site$27(java.lang.Object x, java.lang.Object y, java.lang.Object z) {
        m.Linkage$ cs = Linkage$.cells.get(28);

        if (cs == null) {
            try {
                cs = Linkage$.keep(28, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$1(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(28, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y, z);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 29; turns f(int,int)'s oldIndex into an Integer.
     */
    private static java.lang.Integer site$28(int x) {
        m.Linkage$ cs = Linkage$.cells.get(29);

        if (cs == null) {
            try {
                cs = Linkage$.keep(29, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(29, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 30; turns f(int,int)'s newIndex into an Integer.
     */
    private static java.lang.Integer site$29(int x) {
        m.Linkage$ cs = Linkage$.cells.get(30);

        if (cs == null) {
            try {
                cs = Linkage$.keep(30, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(30, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 31, typed (Object)short[] by type$3; a(H) uses it to get the list's type array, which
     * it clones before rewriting.
     */
    private static short[] site$30(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(31);

        if (cs == null) {
            try {
                cs = Linkage$.keep(31, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$3(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(31, null, e);
            }
        }

        try {
            // The short[] cast must match type$3's return type exactly for invokeExact to accept
            // the call.
            return (short[])((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Only site$30 uses this shape.
     */
    private static java.lang.invoke.MethodType type$3() {
        return java.lang.invoke.MethodType.methodType(short[].class, new java.lang.Class<?>[]{java.lang.Object.class});
    }

    /**
     * Slot 32, typed (Object)int by type$4; turns the result of the map query in f(int) into the
     * int it returns.
     */
    private static int site$31(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(32);

        if (cs == null) {
            try {
                cs = Linkage$.keep(32, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(32, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * The primitive int return lets the object-reading sites (site$31, 34, 37 and 49 to 66) hand
     * values straight to the int lookups.
     */
    private static java.lang.invoke.MethodType type$4() {
        return java.lang.invoke.MethodType.methodType(java.lang.Integer.TYPE, new java.lang.Class<?>[]{java.lang.Object.class});
    }

    /**
     * Slot 33, typed (Object, Object)Object by type$5; f(int) calls it with map g and the boxed
     * index.
     */
    private static java.lang.Object site$32(java.lang.Object x, java.lang.Object y) {
        m.Linkage$ cs = Linkage$.cells.get(33);

        if (cs == null) {
            try {
                cs = Linkage$.keep(33, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$5(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(33, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Shape of the six two-argument map sites (site$32, 35, 38, 41, 44, 47).
     */
    private static java.lang.invoke.MethodType type$5() {
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class});
    }

    /**
     * Slot 34; turns f(int)'s index into the Integer passed with map g.
     */
    private static java.lang.Integer site$33(int x) {
        m.Linkage$ cs = Linkage$.cells.get(34);

        if (cs == null) {
            try {
                cs = Linkage$.keep(34, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(34, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 35; turns g(int)'s map result into an int.
     */
    private static int site$34(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(35);

        if (cs == null) {
            try {
                cs = Linkage$.keep(35, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(35, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 36; g(int) calls it with map h and the boxed index.
     */
    private static java.lang.Object site$35(java.lang.Object x, java.lang.Object y) {
        m.Linkage$ cs = Linkage$.cells.get(36);

        if (cs == null) {
            try {
                cs = Linkage$.keep(36, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$5(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(36, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 37; turns g(int)'s index into an Integer.
     */
    private static java.lang.Integer site$36(int x) {
        m.Linkage$ cs = Linkage$.cells.get(37);

        if (cs == null) {
            try {
                cs = Linkage$.keep(37, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(37, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 38; turns h(int)'s map result into an int.
     */
    private static int site$37(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(38);

        if (cs == null) {
            try {
                cs = Linkage$.keep(38, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(38, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 39; h(int) calls it with map i and the boxed index.
     */
    private static java.lang.Object site$38(java.lang.Object x, java.lang.Object y) {
        m.Linkage$ cs = Linkage$.cells.get(39);

        if (cs == null) {
            try {
                cs = Linkage$.keep(39, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$5(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(39, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 40; turns h(int)'s index into an Integer.
     */
    private static java.lang.Integer site$39(int x) {
        m.Linkage$ cs = Linkage$.cells.get(40);

        if (cs == null) {
            try {
                cs = Linkage$.keep(40, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(40, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 41; turns i(int)'s map result into an int.
     */
    private static int site$40(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(41);

        if (cs == null) {
            try {
                cs = Linkage$.keep(41, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(41, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 42; i(int) calls it with map j and the boxed index.
     */
    private static java.lang.Object site$41(java.lang.Object x, java.lang.Object y) {
        m.Linkage$ cs = Linkage$.cells.get(42);

        if (cs == null) {
            try {
                cs = Linkage$.keep(42, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$5(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(42, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 43; turns i(int)'s index into an Integer.
     */
    private static java.lang.Integer site$42(int x) {
        m.Linkage$ cs = Linkage$.cells.get(43);

        if (cs == null) {
            try {
                cs = Linkage$.keep(43, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(43, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 44; turns j(int)'s map result into an int.
     */
    private static int site$43(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(44);

        if (cs == null) {
            try {
                cs = Linkage$.keep(44, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(44, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 45; j(int) calls it with map k and the boxed index.
     */
    private static java.lang.Object site$44(java.lang.Object x, java.lang.Object y) {
        m.Linkage$ cs = Linkage$.cells.get(45);

        if (cs == null) {
            try {
                cs = Linkage$.keep(45, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$5(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(45, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 46; turns j(int)'s index into an Integer.
     */
    private static java.lang.Integer site$45(int x) {
        m.Linkage$ cs = Linkage$.cells.get(46);

        if (cs == null) {
            try {
                cs = Linkage$.keep(46, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(46, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 47; turns k(int)'s map result into an int.
     */
    private static int site$46(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(47);

        if (cs == null) {
            try {
                cs = Linkage$.keep(47, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(47, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 48; k(int) calls it with map l and the boxed index.
     */
    private static java.lang.Object site$47(java.lang.Object x, java.lang.Object y) {
        m.Linkage$ cs = Linkage$.cells.get(48);

        if (cs == null) {
            try {
                cs = Linkage$.keep(48, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$5(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(48, null, e);
            }
        }

        try {
            return (java.lang.Object)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 49; turns k(int)'s index into an Integer, the last of the lookup sites.
     */
    private static java.lang.Integer site$48(int x) {
        m.Linkage$ cs = Linkage$.cells.get(49);

        if (cs == null) {
            try {
                cs = Linkage$.keep(49, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(49, null, e);
            }
        }

        try {
            return (java.lang.Integer)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 50; reads from a B the first int, which a(B) translates through b(int).
     */
    private static int site$49(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(50);

        if (cs == null) {
            try {
                cs = Linkage$.keep(50, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(50, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 51; reads from a B the second int, which a(B) translates through c(int).
     */
    private static int site$50(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(51);

        if (cs == null) {
            try {
                cs = Linkage$.keep(51, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(51, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 52; reads from a B the third int, which a(B) translates through a(int).
     */
    private static int site$51(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(52);

        if (cs == null) {
            try {
                cs = Linkage$.keep(52, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(52, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 53; reads from a z the first int, which a(z) translates through b(int).
     */
    private static int site$52(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(53);

        if (cs == null) {
            try {
                cs = Linkage$.keep(53, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(53, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 54; reads from a z the second int, also translated through b(int).
     */
    private static int site$53(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(54);

        if (cs == null) {
            try {
                cs = Linkage$.keep(54, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(54, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 55; reads from a z the third int, which a(z) translates through a(int).
     */
    private static int site$54(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(55);

        if (cs == null) {
            try {
                cs = Linkage$.keep(55, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(55, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 56; reads from a D the first int, which a(D) translates through a(int).
     */
    private static int site$55(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(56);

        if (cs == null) {
            try {
                cs = Linkage$.keep(56, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(56, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 57; reads from a D the second int, which a(D) translates through b(int).
     */
    private static int site$56(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(57);

        if (cs == null) {
            try {
                cs = Linkage$.keep(57, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(57, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 58; reads from a D the third int, which a(D) translates through f(int) and so through
     * map g.
     */
    private static int site$57(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(58);

        if (cs == null) {
            try {
                cs = Linkage$.keep(58, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(58, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 59; reads from an e the first int, copied into the new e unchanged.
     */
    private static int site$58(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(59);

        if (cs == null) {
            try {
                cs = Linkage$.keep(59, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(59, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 60; reads from an e the second int, which is translated through b(int).
     */
    private static int site$59(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(60);

        if (cs == null) {
            try {
                cs = Linkage$.keep(60, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(60, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 61; reads from an e the third int, copied unchanged.
     */
    private static int site$60(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(61);

        if (cs == null) {
            try {
                cs = Linkage$.keep(61, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(61, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 62; reads from an e the fourth int, which is translated through b(int).
     */
    private static int site$61(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(62);

        if (cs == null) {
            try {
                cs = Linkage$.keep(62, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(62, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 63; reads from an e the fifth int, which is translated through f(int).
     */
    private static int site$62(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(63);

        if (cs == null) {
            try {
                cs = Linkage$.keep(63, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(63, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 64; reads from an e the sixth int, copied unchanged.
     */
    private static int site$63(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(64);

        if (cs == null) {
            try {
                cs = Linkage$.keep(64, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(64, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 65; reads from an e the seventh int, copied unchanged.
     */
    private static int site$64(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(65);

        if (cs == null) {
            try {
                cs = Linkage$.keep(65, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(65, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 66; reads from an e the eighth int, copied unchanged.
     */
    private static int site$65(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(66);

        if (cs == null) {
            try {
                cs = Linkage$.keep(66, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(66, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 67; reads from an e the ninth and last int, copied unchanged.
     */
    private static int site$66(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(67);

        if (cs == null) {
            try {
                cs = Linkage$.keep(67, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(67, null, e);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 68, typed (Object)com.android.a.i by type$6; a(v) takes from value the first
     * constructor argument of the new v.
     */
    private static com.android.a.i site$67(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(68);

        if (cs == null) {
            try {
                cs = Linkage$.keep(68, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$6(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(68, null, e);
            }
        }

        try {
            return (com.android.a.i)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    private static java.lang.invoke.MethodType type$6() {
        return java.lang.invoke.MethodType.methodType(com.android.a.i.class, new java.lang.Class<?>[]{java.lang.Object.class});
    }

    /**
     * Slot 69, typed (Object)com.android.a.e by type$7; a(v) takes the e from value, then rebuilds
     * it through a(com.android.a.e).
     */
    private static com.android.a.e site$68(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(69);

        if (cs == null) {
            try {
                cs = Linkage$.keep(69, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$7(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(69, null, e);
            }
        }

        try {
            return (com.android.a.e)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    private static java.lang.invoke.MethodType type$7() {
        return java.lang.invoke.MethodType.methodType(com.android.a.e.class, new java.lang.Class<?>[]{java.lang.Object.class});
    }

    /**
     * Slot 70, typed (Object, Object)void by type$8; a(w) calls it with the n writer and the y
     * reader so the writer fills the buffer.
     */
    private static void site$69(java.lang.Object x, java.lang.Object y) {
        m.Linkage$ cs = Linkage$.cells.get(70);

        if (cs == null) {
            try {
                cs = Linkage$.keep(70, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$8(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(70, null, e);
            }
        }

        try {
            ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Void-returning shape shared by site$69, 71 and 73; their invokeExact calls have no cast
     * because nothing is returned.
     */
    private static java.lang.invoke.MethodType type$8() {
        return java.lang.invoke.MethodType.methodType(java.lang.Void.TYPE, new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class});
    }

    /**
     * Slot 71, typed (Object)byte[] by type$9; a(w) uses it to take the finished bytes from the
     * buffer.
     */
    private static byte[] site$70(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(71);

        if (cs == null) {
            try {
                cs = Linkage$.keep(71, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$9(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(71, null, e);
            }
        }

        try {
            return (byte[])((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Shape shared by site$70, 72 and 76, each of which reads the bytes of a buffer.
     */
    private static java.lang.invoke.MethodType type$9() {
        return java.lang.invoke.MethodType.methodType(byte[].class, new java.lang.Class<?>[]{java.lang.Object.class});
    }

    /**
     * Slot 72; same shape as site$69, used by b(w) with the reader built from data and 28.
     */
    private static void site$71(java.lang.Object x, java.lang.Object y) {
        m.Linkage$ cs = Linkage$.cells.get(72);

        if (cs == null) {
            try {
                cs = Linkage$.keep(72, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$8(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(72, null, e);
            }
        }

        try {
            ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 73; takes b(w)'s buffer bytes for the new w.
     */
    private static byte[] site$72(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(73);

        if (cs == null) {
            try {
                cs = Linkage$.keep(73, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$9(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(73, null, e);
            }
        }

        try {
            return (byte[])((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 74; a(a_2) calls it with the writer and the reader from site$74, and this call fills
     * the buffer.
     */
    private static void site$73(java.lang.Object x, java.lang.Object y) {
        m.Linkage$ cs = Linkage$.cells.get(74);

        if (cs == null) {
            try {
                cs = Linkage$.keep(74, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$8(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(74, null, e);
            }
        }

        try {
            ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x, y);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Slot 75, typed (Object)y by type$10; a(a_2) gets the reader from code here.
     */
    private static y site$74(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(75);

        if (cs == null) {
            try {
                cs = Linkage$.keep(75, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$10(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(75, null, e);
            }
        }

        try {
            return (y)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Only site$74 uses this shape.
     */
    private static java.lang.invoke.MethodType type$10() {
        return java.lang.invoke.MethodType.methodType(y.class, new java.lang.Class<?>[]{java.lang.Object.class});
    }

    /**
     * Slot 76, typed (Object)byte by type$11; a(a_2) reads from code the byte it copies into the
     * new a_2.
     */
    private static byte site$75(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(76);

        if (cs == null) {
            try {
                cs = Linkage$.keep(76, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$11(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(76, null, e);
            }
        }

        try {
            return (byte)((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * The primitive byte return type means the invokeExact call must cast to byte, not Byte.
     */
    private static java.lang.invoke.MethodType type$11() {
        return java.lang.invoke.MethodType.methodType(java.lang.Byte.TYPE, new java.lang.Class<?>[]{java.lang.Object.class});
    }

    /**
     * Slot 77, the last of the 78 slots; takes a(a_2)'s buffer bytes for the new w.
     */
    private static byte[] site$76(java.lang.Object x) {
        m.Linkage$ cs = Linkage$.cells.get(77);

        if (cs == null) {
            try {
                cs = Linkage$.keep(77, Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$9(), ""), null);
            } catch(java.lang.LinkageError e) {
                cs = Linkage$.keep(77, null, e);
            }
        }

        try {
            return (byte[])((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(x);
        } catch(java.lang.Throwable t) {
            throw Linkage$.<java.lang.RuntimeException>pass(t);
        }
    }

    /**
     * Per-slot cache record holding either a linked value (a CallSite or the bootstrap handle) or
     * the LinkageError hit while linking it.
     */
    private static final class Linkage$ {
        /**
         * 78 slots: slot 0 is site$0, slot 1 is handle$0 and slot N+1 is site$N for N from 1 to
         * 76; the slot numbers must stay in step with the get and keep calls.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<m.Linkage$> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(78);
        final java.lang.Object value;
        final java.lang.LinkageError error;
        /**
         * Exactly one of value and error is meant to be set, and get() checks error first.
         */
        Linkage$(java.lang.Object value, java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet only replaces null, so the first record stored wins and this returns it,
         * which may be another thread's record rather than the one built here.
         */
        static Linkage$ keep(int index, java.lang.Object value, java.lang.LinkageError error) {
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }
        /**
         * Throws the cached error on every call, so a slot that failed to link fails the same way
         * each time.
         */
        java.lang.Object get() {
            if (error != null) throw error;
            return value;
        }
        /**
         * Calls bootstrap with lookup, name, type and info, then checks that the result is a
         * CallSite whose target type equals parameters[2], the MethodType the site asked for.
         */
        static java.lang.Object site(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... parameters) {
            java.lang.Object result;
            try {
                result = bootstrap.invokeWithArguments(parameters);
                if (!(result instanceof java.lang.invoke.CallSite)) throw new ClassCastException();
                // The type check is what makes the later invokeExact calls sound; a target with
                // any other type is rejected here rather than at the call.
                if (!((java.lang.invoke.CallSite) result).getTarget().type().equals(parameters[2])) throw new WrongMethodTypeException();
            } catch (java.lang.Error e) {
                // Errors, including LinkageErrors, propagate unchanged so the caller can cache
                // them; any other throwable becomes a BootstrapMethodError with it as cause.
                throw e;
            } catch (java.lang.Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return result;
        }
        /**
         * Accepts only a bootstrap whose first of at least two parameters is a Lookup. Its result
         * is passed through identity of the class in parameters[2], which casts it to that class.
         */
        static java.lang.Object constant(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... parameters) {
            java.lang.Object result;
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == java.lang.invoke.MethodHandles.Lookup.class) {
                    result = java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) parameters[2])
                    .invoke(bootstrap.invokeWithArguments(parameters));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return result;
        }
        /**
         * Maps a reflective failure to a LinkageError: a LinkageError cause is returned as is;
         * otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
         * NoSuchMethodError, NoSuchFieldException NoSuchFieldError, and anything else
         * IncompatibleClassChangeError.
         */
        static java.lang.LinkageError failure(java.lang.ReflectiveOperationException e) {
            if (e.getCause() instanceof java.lang.LinkageError) {
                return (java.lang.LinkageError) e.getCause();
            } else {
                java.lang.LinkageError result = new IncompatibleClassChangeError(e.getMessage());
                if (e instanceof java.lang.IllegalAccessException) result = new IllegalAccessError(e.getMessage());
                if (e instanceof NoSuchMethodException) result = new NoSuchMethodError(e.getMessage());
                if (e instanceof NoSuchFieldException) result = new NoSuchFieldError(e.getMessage());
                // The new error's cause is e's own cause when it has one, otherwise e itself.
                result.initCause(e.getCause() == null ? e : e.getCause());
                return result;
            }
        }
        /**
         * Throws t through an unchecked cast to T, so checked exceptions leave without a throws
         * clause. It never returns; the RuntimeException return type lets callers write throw
         * pass(t).
         */
        static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable t) throws T {
            throw (T)t;
        }
    }
}
