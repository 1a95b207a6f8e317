/*
 * Encodes constant values into an output object. a(literal) tags each constant by its class
 * through c(), then writes a raw long, a pool index, a nested array or annotation, or the tag
 * alone to r_2, using pools reached through q. The array and annotation writers call back into
 * a(literal) for every element. They add readable notes only when their annotate flag is set and
 * the output's a() returns true. The static a(v, ...) overloads walk the same nesting and hand
 * every type, name and leaf constant to the pools of a file. Most calls into other classes go
 * through private site$ helpers, which link lazily through Db and cache the result in one shared
 * slot array.
 */
package com.android.dx.constant;
import com.android.dx.b.c.*;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Each instance binds one file q and one output r_2 for its whole life, since both fields are
 * final; the static members use neither.
 */
public final class ai {
    /**
     * Each constant equals a tag that c() returns and a() switches on; for example, a is 0, j_2 is
     * 25 and p is 31. c() and the switch spell the values as literals, so changing a tag means
     * changing it in all three places.
     */
    private static final int a = 0;
    private static final int b = 2;
    private static final int c = 3;
    private static final int d = 4;
    private static final int e = 6;
    private static final int f = 16;
    private static final int g = 17;
    private static final int h = 23;
    private static final int i = 24;
    private static final int j_2 = 25;
    private static final int k = 26;
    private static final int l = 27;
    private static final int m = 28;
    private static final int n = 29;
    private static final int o = 30;
    private static final int p = 31;
    /**
     * Source of the pools that the index-writing cases in a() look literals up in; each such case
     * fetches its pool from here again on every call.
     */
    private final v q;
    /**
     * Destination for every tag, count, index and payload, and for the optional annotation text;
     * r_2.a() with no arguments decides whether annotation text is produced at all.
     */
    private final com.android.dx.f.a_2 r_2;

    /**
     * Rejects a null file or output up front, so the methods below can use q and r_2 without
     * further checks.
     */
    public ai(v file, com.android.dx.f.a_2 annotatedOutput) {
        if (file == null) throw new NullPointerException(j$r.G(""));
        if (annotatedOutput == null) throw new NullPointerException(j$r.G(""));
        q = file;
        r_2 = annotatedOutput;
    }

    /**
     * Writes one constant. It looks up the tag with c(), then the switch chooses how the payload
     * is written. The tag handed to each site helper is the same int that c() returned, widened to
     * long where the helper's type asks for a long.
     */
    public void a(com.android.dx.d.c.a_2 literal) {
        int type = c(literal);
        switch (type) {
            // Tags 0, 2, 4 and 6 share one read helper and one write helper, so all four read
            // their payload as a long through the same linked call, whatever the class.
            case 0: case 2: case 4: case 6: site$1(r_2, type, site$0((com.android.dx.d.c.s) literal)); break;
            case 3: site$3(r_2, type, site$2((com.android.dx.d.c.s) literal)); break;
            // Tag 17 follows the same read-then-write shape as tag 3, each through its own pair of
            // slots.
            case 17: site$7(r_2, type, site$6((com.android.dx.d.c.j) literal)); break;
            // Tag 16 shifts the value it reads left by 32 before writing, so the payload lands in
            // the upper half: a read of 1 becomes 0x100000000 and a read of 0xFFFFFFFF becomes
            // 0xFFFFFFFF00000000. Any bits above the low 32 of the read value are lost in the
            // shift.
            case 16: site$5(r_2, type, site$4((com.android.dx.d.c.m) literal) << 32); break;
            // Tags 23 to 26 write an index, not the value. Each fetches a pool from q and looks
            // the literal up in it, and the int result widens to long for the writer.
            case 23: site$10(r_2, type, site$8(site$9(q), (com.android.dx.d.c.y) literal)); break;
            case 24: site$13(r_2, type, site$11(site$12(q), (com.android.dx.d.c.z) literal)); break;
            case 25: site$16(r_2, type, site$14(site$15(q), (com.android.dx.d.c.l) literal)); break;
            case 26: site$19(r_2, type, site$17(site$18(q), (com.android.dx.d.c.v) literal)); break;
            case 27: {
                // Tag 27 indexes a member of class l taken out of the literal, not the literal
                // itself, and it uses the same kind of pool, C, as tag 25.
                com.android.dx.d.c.l member = site$20((com.android.dx.d.c.k) literal);
                int idx = site$21(site$22(q), member);
                site$23(r_2, type, idx);
                break;
            }
            // Tags 28 and 29 write the tag alone through r_2.e, and the body follows through the
            // array or annotation writer with annotate false. Nested items therefore never add
            // annotation text of their own.
            case 28: r_2.e(type); a((com.android.dx.d.c.d) literal, false); break;
            // The annotation body comes from site$24, which yields the set that a(set, annotate)
            // then writes.
            case 29: r_2.e(type); a(site$24((com.android.dx.d.c.c) literal), false); break;
            // Tag 30 carries no payload; the tag is the whole encoding.
            case 30: r_2.e(type); break;
            case 31: {
                // Tag 31 packs its int into the same write as the tag. Tags fit in 5 bits (0 to
                // 31), so v shifted left by 5 sits above them: v = 1 gives 31 | 32 = 63, and v = 0
                // gives 31.
                int v = site$25((com.android.dx.d.c.g) literal);
                r_2.e(type | (v << 5));
                break;
            }
            // c() already throws for any unlisted class, and every value it returns has a case
            // above. This branch is reached only if the two lists fall out of step.
            default: throw new RuntimeException(Y$G.I(""));
        }
    }

    /**
     * Maps a constant to its tag by testing classes in a fixed order and returning the first
     * match, so if one listed class extends another, the earlier test wins. A null constant
     * matches no instanceof test and reaches the throw, as does any unlisted class.
     */
    private static int c(com.android.dx.d.c.a_2 constant) {
        if (constant instanceof com.android.dx.d.c.h) return 0;
        if (constant instanceof com.android.dx.d.c.x) return 2;
        if (constant instanceof com.android.dx.d.c.i) return 3;
        if (constant instanceof com.android.dx.d.c.n) return 4;
        if (constant instanceof com.android.dx.d.c.t) return 6;
        if (constant instanceof com.android.dx.d.c.m) return 16;
        if (constant instanceof com.android.dx.d.c.j) return 17;
        if (constant instanceof com.android.dx.d.c.y) return 23;
        if (constant instanceof com.android.dx.d.c.z) return 24;
        if (constant instanceof com.android.dx.d.c.l) return 25;
        if (constant instanceof com.android.dx.d.c.v) return 26;
        if (constant instanceof com.android.dx.d.c.k) return 27;
        if (constant instanceof com.android.dx.d.c.d) return 28;
        if (constant instanceof com.android.dx.d.c.c) return 29;
        if (constant instanceof com.android.dx.d.c.p) return 30;
        if (constant instanceof com.android.dx.d.c.g) return 31;
        throw new RuntimeException(j$r.G(""));
    }

    /**
     * Writes an array constant as an element count followed by each element through a(literal), in
     * index order; an empty array writes only a count of 0. When verbose, the count and each
     * element's index with its b() text are annotated before the data they describe, and r_2.c()
     * is called once after the last element.
     */
    public void a(com.android.dx.d.c.d values, boolean annotate) {
        // Annotation needs both the caller's flag and r_2.a() to be true. a(literal) always passes
        // false for nested arrays and annotations, so only the outermost call can annotate.
        boolean verbose = annotate && r_2.a();
        com.android.dx.d.c.e list = site$26(values);
        int size = site$27(list);
        if (verbose) {
            r_2.a(site$28(site$29(site$30(new StringBuilder(), N$Q.x("")), site$31(size))));
        }
        // The count goes out before any element, so whatever reads the output knows how many
        // elements follow.
        r_2.d(size);
        for (int i = 0; i < size; i++) {
            // Elements are fetched by index through site$32 over 0 to size - 1, the same bound
            // site$27 reported for this list.
            com.android.dx.d.c.a_2 item = site$32(list, i);
            if (verbose) {
                r_2.a(site$33(site$34(site$35(site$36(site$37(new StringBuilder(), N$Q.x("")), site$38(i)), N$Q.x("")), b(item))));
            }
            a(item);
        }
        if (verbose) r_2.c();
    }

    /**
     * Writes an annotation set: the source type's index, then the entry count, then each entry's
     * name index followed by its value. Names are indexed in the pool from site$39 and the source
     * type in the pool from site$40, both taken from q.
     */
    public void a(com.android.dx.d.a.a_2 set, boolean annotate) {
        boolean verbose = annotate && r_2.a();
        ac namePool = site$39(q);
        ae sourcePool = site$40(q);
        com.android.dx.d.c.z source = site$41(set);
        // srcIdx only feeds the annotation text; the index actually written is computed again
        // below through site$51 and the same pool.
        int srcIdx = site$42(sourcePool, source);
        if (verbose) {
            r_2.a(site$43(site$44(site$45(site$46(site$47(new StringBuilder(), N$Q.x("")), site$48(srcIdx)), N$Q.x("")), site$49(source))));
        }
        r_2.d(site$50(sourcePool, site$51(set)));
        // The collection's size() is written before the loop, so the loop must visit exactly that
        // many entries for the count and the data to agree.
        Collection entries = site$52(set);
        int size = entries.size();
        if (verbose) {
            r_2.a(site$53(site$54(site$55(new StringBuilder(), N$Q.x("")), site$56(size))));
        }
        r_2.d(size);
        // i numbers entries only for annotation text and advances only when verbose; it has no
        // effect on the written data.
        int i = 0;
        for (com.android.dx.d.a.e kv : (Collection<com.android.dx.d.a.e>) entries) {
            com.android.dx.d.c.y name = site$57(kv);
            int nameIdx = site$58(namePool, name);
            com.android.dx.d.c.a_2 value = site$59(kv);
            if (verbose) {
                // This is the one annotation call in this file that uses the two-argument form of
                // r_2.a, with 0 as its first argument.
                r_2.a(0, site$60(site$61(site$62(site$63(new StringBuilder(), N$Q.x("")), i), N$Q.x(""))));
                i++;
                r_2.a(site$64(site$65(site$66(site$67(site$68(new StringBuilder(), N$Q.x("")), site$69(nameIdx)), N$Q.x("")), site$70(name))));
            }
            // The name index is written before the value, and the value goes through a(literal),
            // so nested arrays and annotations inside it recurse with annotate false.
            r_2.d(nameIdx);
            if (verbose) {
                r_2.a(site$71(site$72(site$73(new StringBuilder(), N$Q.x("")), b(value))));
            }
            a(value);
        }
        // The closing r_2.c() pairs with the verbose notes above and is skipped when nothing was
        // annotated.
        if (verbose) r_2.c();
    }

    /**
     * Builds the short text used in annotations. For tag 30 it returns a fixed string; otherwise
     * it returns the result of site$75, a space, and the result of site$78, both applied to the
     * constant. c() runs first, so an unlisted class throws here as well.
     */
    public static String b(com.android.dx.d.c.a_2 constant) {
        if (c(constant) == 30) {
            return N$Q.x("");
        }
        StringBuilder sb = new StringBuilder();
        site$74(sb, site$75(constant));
        site$76(sb, ' ');
        site$77(sb, site$78(constant));
        return site$79(sb);
    }

    /**
     * Passes the set's source type to the pool from site$80 and each entry name to the pool from
     * site$81, then walks every value through a(v, constant). It visits the same items, in the
     * same nesting, that a(set, annotate) later writes as indices.
     */
    public static void a(v file, com.android.dx.d.a.a_2 set) {
        ae sourcePool = site$80(file);
        ac namePool = site$81(file);
        site$82(sourcePool, site$83(set));
        // Entries are visited in the collection's iteration order, and each entry's name reaches
        // its pool before its value is walked.
        for (com.android.dx.d.a.e kv : (Collection<com.android.dx.d.a.e>) site$84(set)) {
            com.android.dx.d.c.y name = site$86(kv);
            site$85(namePool, name);
            com.android.dx.d.c.a_2 value = site$87(kv);
            a(file, value);
        }
    }

    /**
     * Recurses through nested annotations (class c) and arrays (class d) to any depth, bounded
     * only by the stack. Every other constant, scalars included, goes to site$92 together with the
     * file.
     */
    public static void a(v file, com.android.dx.d.c.a_2 constant) {
        // An annotation is unwrapped to its set and handled by the set overload, which calls back
        // here for each value.
        if (constant instanceof com.android.dx.d.c.c) {
            com.android.dx.d.c.c ann = (com.android.dx.d.c.c) constant;
            com.android.dx.d.a.a_2 set2 = site$88(ann);
            a(file, set2);
            return;
        }
        if (constant instanceof com.android.dx.d.c.d) {
            com.android.dx.d.c.d array = (com.android.dx.d.c.d) constant;
            com.android.dx.d.c.e list = site$89(array);
            int size = site$90(list);
            // Array elements are walked in index order, mirroring the order in which a(values,
            // annotate) writes them.
            for (int i = 0; i < size; i++) {
                com.android.dx.d.c.a_2 element = site$91(list, i);
                a(file, element);
            }
            return;
        }
        // Leaf constants reach the file through one linked call; class c and class d constants
        // never arrive here.
        site$92(file, constant);
    }

    // Bootstrap for the call sites below: decodes owner class, method name and descriptor from the encoded string.
    private static Object Db(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        // The body runs at most once. mode becomes 2 at the top of the try, so either the adapted
        // handle is returned, or any exception leads to continue, the loop ends, and a
        // BootstrapMethodError is thrown.
        int mode = 0;
        Exception failure = null;
        while (mode == 0) {
            MethodHandle handle;
            try {
                mode = 2;
                // a, b, c and d start at 0 and carry across blocks, so the stream for each 8-char
                // block depends on every earlier block.
                int a = 0, b = 0, c = 0, d = 0;
                // The key is four ints built from the first eight chars of name, two per int, with
                // the odd-index char in the high 16 bits: chars 0x0041 and 0x0042 at indexes 0 and
                // 1 give k[0] = 0x00420041.
                int[] k = new int[4];
                char[] str = name.toCharArray();
                k[0] = str[1] << 16 | str[0];
                k[1] = str[3] << 16 | str[2];
                k[2] = str[5] << 16 | str[4];
                k[3] = str[7] << 16 | str[6];
                char[] ch = encoded.toCharArray();
                int len = ch.length;
                // Before every eighth char, starting at index 0, 48 mixing rounds update a, b, c
                // and d using key word j % 4 and the round number j. All arithmetic wraps in
                // 32-bit int.
                for (int i = 0; i < len; i++) {
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            b += a + ((a << 6) ^ (a >> 8));
                            b += k[j % 4] + j;
                            a += b + ((b << 6) ^ (b >> 8));
                            a += k[j % 4] + j;
                            d += c + ((c << 6) ^ (c >> 8));
                            d += k[j % 4] + j;
                            c += d + ((d << 6) ^ (d >> 8));
                            c += k[j % 4] + j;
                        }
                    }
                    // Each char is XORed with 16 bits of one state word, cycling through a's high
                    // half, b, c's high half and d twice per block. The (char) cast keeps only the
                    // low 16 bits, so b and d contribute their low halves.
                    switch (i % 8) {
                        case 0: ch[i] = (char) (ch[i] ^ (a >> 16)); break;
                        case 1: ch[i] = (char) (ch[i] ^ b); break;
                        case 2: ch[i] = (char) (ch[i] ^ (c >> 16)); break;
                        case 3: ch[i] = (char) (ch[i] ^ d); break;
                        case 4: ch[i] = (char) (ch[i] ^ (a >> 16)); break;
                        case 5: ch[i] = (char) (ch[i] ^ b); break;
                        case 6: ch[i] = (char) (ch[i] ^ (c >> 16)); break;
                        case 7: ch[i] = (char) (ch[i] ^ d); break;
                    }
                }
                // The decoded chars are laid out as follows: ch[0] selects the lookup kind; ch[1]
                // is the class-name length, with the name starting at index 2; then come one
                // length char for the method name, the name itself, and the method descriptor
                // filling the rest. For example, with ch[1] = 5 and ch[7] = 3, the class name is
                // ch[2..6], the method name is ch[8..10] and the descriptor starts at index 11.
                Class<?> target = Class.forName(new String(ch, 2, ch[1]));
                MethodHandle found;
                // The value 184 in ch[0] selects findStatic; any other value selects findVirtual,
                // whose handle takes the receiver as its first parameter.
                switch (ch[0]) {
                    case (char) 184:
                        // The descriptor is resolved with ai's own class loader, so every type it
                        // names must be visible to that loader.
                        found = lookup.findStatic(target, new String(ch, 3 + ch[1], (int) ch[2 + ch[1]]), MethodType.fromMethodDescriptorString(new String(ch, 3 + ch[1] + (int) ch[2 + ch[1]], ch.length - (3 + ch[1] + (int) ch[2 + ch[1]])), ai.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(target, new String(ch, 3 + ch[1], (int) ch[2 + ch[1]]), MethodType.fromMethodDescriptorString(new String(ch, 3 + ch[1] + (int) ch[2 + ch[1]], ch.length - (3 + ch[1] + (int) ch[2 + ch[1]])), ai.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type, which is why the helpers
                // can pass receivers and arguments as Object. A conversion that asType cannot make
                // throws here and ends in the BootstrapMethodError.
                handle = found.asType(type);
            } catch (Exception thrown) {
                failure = thrown;
                continue;
            }
            // A ConstantCallSite never changes its target, so once cached, each slot keeps this
            // handle for the rest of the run.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    // Holds one linked call site, or the linkage error, per slot.
    private static final class Linkage$ {
        /**
         * Holds 94 slots, indexes 0 to 93. Slot 1 holds the bootstrap handle from handle$0; site$0
         * uses slot 0, and site$N uses slot N + 1 for N from 1 to 92. Slots start null and are
         * filled at most once.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(94);
        /**
         * value holds the linked object, either a CallSite or the bootstrap MethodHandle. error is
         * set instead when linking failed, and in each use shown here exactly one of the two is
         * non-null.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first caller to fill a slot wins the compare-and-set; later or racing callers
         * get the winner's entry back, so every thread sees the same value or the same error.
         */
        static Linkage$ keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new Linkage$(value, error));
            return cells.get(slot);
        }

        /**
         * A failed link rethrows the same stored error on every later call and never retries.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs a bootstrap handle with args, where args[2] must be the expected MethodType. The
         * result must be a CallSite whose target has exactly that type, because the helpers call
         * it with invokeExact. Errors pass through unchanged, and any other throwable is wrapped
         * in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrapMethod, Object... args) {
            try {
                Object result = bootstrapMethod.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Path for bootstrap handles that produce a value rather than a call site. It requires at
         * least two parameters with Lookup first, and it converts the result to the class in
         * args[2] through an identity handle, so a result of the wrong class fails at that
         * conversion.
         */
        static Object constant(MethodHandle bootstrapMethod, Object... args) {
            try {
                if (bootstrapMethod.type().parameterCount() < 2 ||
                        bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrapMethod.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Turns a reflective lookup failure into the matching LinkageError. A LinkageError cause
         * is returned as is. Otherwise the error class follows the exception class, defaulting to
         * IncompatibleClassChangeError; it keeps the message and takes e's cause as its own, or e
         * itself when e has no cause.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                err = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(e.getMessage());
            }
            err.initCause(e.getCause() == null ? e : e.getCause());
            return err;
        }

        /**
         * Rethrows any throwable unwrapped by casting it to the type variable X, which callers fix
         * to Error, so checked exceptions from invokeExact leave unchanged. The declared
         * RuntimeException return lets callers write throw pass(t) so the statement still ends in
         * a throw.
         */
        static <X extends Throwable> RuntimeException pass(Throwable t) throws X {
            throw (X) t;
        }
    }

    /**
     * Resolves the bootstrap method as a static method of ai with the type$0 signature and caches
     * it in slot 1, which every site helper shares. A lookup failure is stored as a LinkageError,
     * so every helper that still needs linking then throws that same error.
     */
    private static MethodHandle handle$0() {
        Linkage$ linkage = Linkage$.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(ai.class, "", type$0()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage$.keep(1, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Takes Lookup, name, MethodType and one extra String and returns Object, the same parameter
     * order Db declares and the order in which each helper passes arguments to Linkage$.site.
     */
    private static MethodType type$0() {
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    /**
     * Reads the long payload of a tag 0, 2, 4 or 6 constant for a(literal), through slot 0. Like
     * every helper below, it links only while its slot is empty, stores either the CallSite or the
     * LinkageError, and then invokes the target.
     */
    private static long site$0(Object value) {
        Linkage$ linkage = Linkage$.cells.get(0);
        if (linkage == null) {
            try {
                // The arguments after the bootstrap handle are lookup, name, expected type and an
                // extra String, so args[2] in Linkage$.site is type$1, and the linked target must
                // have exactly that type.
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), "");
                linkage = Linkage$.keep(0, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's symbolic type to equal the target's type. The Object
            // argument and the (long) cast give (Object)long, which is type$1, so changing either
            // one here without changing type$1 makes every call fail.
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            // Anything the target throws leaves through pass unchanged, so callers see the
            // callee's own exception rather than a wrapper.
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Object to long; shared by site$0, site$2, site$4 and site$6, the four payload readers in
     * a(literal).
     */
    private static MethodType type$1() {
        return MethodType.methodType(long.class, new Class<?>[]{Object.class});
    }

    /**
     * Writes the tag and long payload for tags 0, 2, 4 and 6 to the output passed in, through slot
     * 2.
     */
    private static void site$1(Object out, int tag, long bits) {
        Linkage$ linkage = Linkage$.cells.get(2);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(2, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(2, null, e);
            }
        }
        // With no cast and no result, the symbolic type is (Object, int, long)void, which matches
        // type$2.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(out, tag, bits);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Takes an output, an int tag and a long payload and returns void. Every writer in a(literal)
     * uses it, including the index writers, whose int index widens to long at the call.
     */
    private static MethodType type$2() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, int.class, long.class});
    }

    /**
     * Reads the long payload of a tag 3 constant through slot 3; it has its own slot and link even
     * though its type matches site$0.
     */
    private static long site$2(Object literal) {
        Linkage$ linkage = Linkage$.cells.get(3);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), "");
                linkage = Linkage$.keep(3, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(3, null, e);
            }
        }
        try {
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(literal);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Writes the tag 3 payload through slot 4, with the same type$2 shape as every other writer.
     */
    private static void site$3(Object out, int tag, long bits) {
        Linkage$ linkage = Linkage$.cells.get(4);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(4, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(4, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(out, tag, bits);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Reads the tag 16 value as a long through slot 5; a(literal) shifts the result left by 32
     * before passing it on.
     */
    private static long site$4(Object value) {
        Linkage$ linkage = Linkage$.cells.get(5);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), "");
                linkage = Linkage$.keep(5, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(5, null, e);
            }
        }
        try {
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Writes the already shifted tag 16 value through slot 6.
     */
    private static void site$5(Object out, int tag, long bits) {
        Linkage$ linkage = Linkage$.cells.get(6);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(6, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(6, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(out, tag, bits);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Reads the tag 17 value as a long through slot 7.
     */
    private static long site$6(Object value) {
        Linkage$ linkage = Linkage$.cells.get(7);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), "");
                linkage = Linkage$.keep(7, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(7, null, e);
            }
        }
        try {
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Writes the tag 17 value through slot 8, completing the read-then-write pair for that tag.
     */
    private static void site$7(Object out, int tag, long bits) {
        Linkage$ linkage = Linkage$.cells.get(8);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(8, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(8, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(out, tag, bits);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Looks up the index of a tag 23 literal in the pool from site$9, through slot 9; the int
     * result follows type$3.
     */
    private static int site$8(Object pool, Object item) {
        Linkage$ linkage = Linkage$.cells.get(9);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), "");
                linkage = Linkage$.keep(9, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(9, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(pool, item);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Two Objects to int; used by every index lookup: site$8, site$11, site$14, site$17, site$21,
     * site$42, site$50 and site$58.
     */
    private static MethodType type$3() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Fetches an ac pool from the file for tag 23 through slot 10. The set writer and the static
     * walk reach the same pool type through site$39 and site$81, each in its own slot.
     */
    private static ac site$9(Object file) {
        Linkage$ linkage = Linkage$.cells.get(10);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), "");
                linkage = Linkage$.keep(10, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(10, null, e);
            }
        }
        try {
            return (ac) ((CallSite) linkage.get()).getTarget().invokeExact(file);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Object to ac; used by site$9, site$39 and site$81.
     */
    private static MethodType type$4() {
        return MethodType.methodType(ac.class, new Class<?>[]{Object.class});
    }

    /**
     * Writes the tag 23 index through slot 11; the int index arrives widened to long.
     */
    private static void site$10(Object out, int tag, long value) {
        Linkage$ linkage = Linkage$.cells.get(11);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(11, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(11, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(out, tag, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Looks up the index of a tag 24 literal in the ae pool from site$12, through slot 12.
     */
    private static int site$11(Object pool, Object item) {
        Linkage$ linkage = Linkage$.cells.get(12);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), "");
                linkage = Linkage$.keep(12, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(12, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(pool, item);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Fetches the ae pool for tag 24 through slot 13.
     */
    private static ae site$12(Object file) {
        Linkage$ linkage = Linkage$.cells.get(13);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), "");
                linkage = Linkage$.keep(13, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(13, null, e);
            }
        }
        try {
            return (ae) ((CallSite) linkage.get()).getTarget().invokeExact(file);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Object to ae; also used by site$40 and site$80 for the source-type pool.
     */
    private static MethodType type$5() {
        return MethodType.methodType(ae.class, new Class<?>[]{Object.class});
    }

    /**
     * Writes the tag 24 index through slot 14.
     */
    private static void site$13(Object out, int tag, long value) {
        Linkage$ linkage = Linkage$.cells.get(14);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(14, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(14, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(out, tag, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Looks up the index of a tag 25 literal in the C pool from site$15, through slot 15.
     */
    private static int site$14(Object pool, Object item) {
        Linkage$ linkage = Linkage$.cells.get(15);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), "");
                linkage = Linkage$.keep(15, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(15, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(pool, item);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Fetches a C pool for tag 25 through slot 16.
     */
    private static C site$15(Object file) {
        Linkage$ linkage = Linkage$.cells.get(16);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), "");
                linkage = Linkage$.keep(16, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(16, null, e);
            }
        }
        try {
            return (C) ((CallSite) linkage.get()).getTarget().invokeExact(file);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Object to C; used by site$15 and site$22, so tags 25 and 27 index into pools of the same
     * type.
     */
    private static MethodType type$6() {
        return MethodType.methodType(C.class, new Class<?>[]{Object.class});
    }

    /**
     * Writes the tag 25 index through slot 17.
     */
    private static void site$16(Object out, int tag, long value) {
        Linkage$ linkage = Linkage$.cells.get(17);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(17, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(17, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(out, tag, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Looks up the index of a tag 26 literal in the O pool from site$18, through slot 18.
     */
    private static int site$17(Object table, Object item) {
        Linkage$ linkage = Linkage$.cells.get(18);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), "");
                linkage = Linkage$.keep(18, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(18, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(table, item);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Fetches the O pool for tag 26 through slot 19.
     */
    private static O site$18(Object file) {
        Linkage$ linkage = Linkage$.cells.get(19);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), "");
                linkage = Linkage$.keep(19, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(19, null, e);
            }
        }
        try {
            return (O) ((CallSite) linkage.get()).getTarget().invokeExact(file);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Object to O; site$18 is its only user.
     */
    private static MethodType type$7() {
        return MethodType.methodType(O.class, new Class<?>[]{Object.class});
    }

    /**
     * Writes the tag 26 index through slot 20.
     */
    private static void site$19(Object out, int tag, long value) {
        Linkage$ linkage = Linkage$.cells.get(20);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(20, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(20, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(out, tag, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Takes the member of class l out of a tag 27 literal, through slot 21; this member, not the
     * literal, is what gets indexed.
     */
    private static com.android.dx.d.c.l site$20(Object type) {
        Linkage$ linkage = Linkage$.cells.get(21);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), "");
                linkage = Linkage$.keep(21, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(21, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.l) ((CallSite) linkage.get()).getTarget().invokeExact(type);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Object to l; site$20 is its only user.
     */
    private static MethodType type$8() {
        return MethodType.methodType(com.android.dx.d.c.l.class, new Class<?>[]{Object.class});
    }

    /**
     * Looks up the index of the extracted member in the pool from site$22, through slot 22.
     */
    private static int site$21(Object pool, Object member) {
        Linkage$ linkage = Linkage$.cells.get(22);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), "");
                linkage = Linkage$.keep(22, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(22, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(pool, member);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Fetches the C pool for tag 27 through slot 23; it has the same type$6 as site$15 but its own
     * slot and link.
     */
    private static C site$22(Object file) {
        Linkage$ linkage = Linkage$.cells.get(23);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), "");
                linkage = Linkage$.keep(23, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(23, null, e);
            }
        }
        try {
            return (C) ((CallSite) linkage.get()).getTarget().invokeExact(file);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Writes the tag 27 index through slot 24.
     */
    private static void site$23(Object out, int tag, long value) {
        Linkage$ linkage = Linkage$.cells.get(24);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                linkage = Linkage$.keep(24, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(24, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(out, tag, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Takes the set out of a tag 29 constant through slot 25; a(literal) then writes that set with
     * a(set, false).
     */
    private static com.android.dx.d.a.a_2 site$24(Object constant) {
        Linkage$ linkage = Linkage$.cells.get(25);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), "");
                linkage = Linkage$.keep(25, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(25, null, e);
            }
        }
        try {
            return (com.android.dx.d.a.a_2) ((CallSite) linkage.get()).getTarget().invokeExact(constant);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Object to the a_2 set type of package d.a; used by site$24 and site$88.
     */
    private static MethodType type$9() {
        return MethodType.methodType(com.android.dx.d.a.a_2.class, new Class<?>[]{Object.class});
    }

    /**
     * Reads the int that tag 31 packs above the tag bits, through slot 26.
     */
    private static int site$25(Object value) {
        Linkage$ linkage = Linkage$.cells.get(26);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), "");
                linkage = Linkage$.keep(26, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(26, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Object to int; shared by site$25, site$27 and site$90.
     */
    private static MethodType type$10() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }

    /**
     * Fetches the element list of an array constant for the array writer, through slot 27.
     */
    private static com.android.dx.d.c.e site$26(Object value) {
        Linkage$ linkage = Linkage$.cells.get(27);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), "");
                linkage = Linkage$.keep(27, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(27, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.e) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Object to e; used by site$26 and site$89.
     */
    private static MethodType type$11() {
        return MethodType.methodType(com.android.dx.d.c.e.class, new Class<?>[]{Object.class});
    }

    /**
     * Returns the element count, through slot 28. The array writer writes this count and also uses
     * it as its loop bound.
     */
    private static int site$27(Object list) {
        Linkage$ linkage = Linkage$.cells.get(28);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), "");
                linkage = Linkage$.keep(28, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(28, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(list);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Turns the builder for the count annotation into a String, through slot 29. The chain runs
     * inside out: site$30 appends the label, site$29 appends the count text, then this call
     * converts.
     */
    private static String site$28(Object builder) {
        Linkage$ linkage = Linkage$.cells.get(29);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(29, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(29, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Object to String; used for every builder-to-String step and for site$49, site$70, site$75
     * and site$78, which turn a constant or name into text.
     */
    private static MethodType type$12() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    /**
     * Appends the count text, as the second step of the count annotation, through slot 30.
     */
    private static StringBuilder site$29(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(30);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(30, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(30, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Two Objects to StringBuilder; covers every append in the annotation chains except the int
     * append in site$62 and the char append in site$76.
     */
    private static MethodType type$13() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Appends the count label onto a fresh builder, through slot 31.
     */
    private static StringBuilder site$30(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(31);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(31, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(31, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Converts the element count to text through slot 32; type$14 takes a primitive int, so no
     * boxing happens at the call.
     */
    private static String site$31(int i) {
        Linkage$ linkage = Linkage$.cells.get(32);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), "");
                linkage = Linkage$.keep(32, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(32, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * int to String; used by site$31, site$38, site$48, site$56 and site$69.
     */
    private static MethodType type$14() {
        return MethodType.methodType(String.class, new Class<?>[]{int.class});
    }

    /**
     * Returns the element at a given index, through slot 33; the array writer calls it with
     * indexes 0 to size - 1 only.
     */
    private static com.android.dx.d.c.a_2 site$32(Object list, int index) {
        Linkage$ linkage = Linkage$.cells.get(33);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), "");
                linkage = Linkage$.keep(33, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(33, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linkage.get()).getTarget().invokeExact(list, index);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Takes an Object and an int and returns an a_2 constant; used by site$32 and site$91.
     */
    private static MethodType type$15() {
        return MethodType.methodType(com.android.dx.d.c.a_2.class, new Class<?>[]{Object.class, int.class});
    }

    /**
     * Turns the per-element annotation builder into a String, through slot 34. The chain is:
     * site$37 appends a label, site$36 the index text, site$35 a separator, and site$34 the
     * b(item) text.
     */
    private static String site$33(Object builder) {
        Linkage$ linkage = Linkage$.cells.get(34);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(34, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(34, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the element's b() text, the last append before conversion, through slot 35.
     */
    private static StringBuilder site$34(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(35);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(35, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(35, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the separator that follows the index text, through slot 36.
     */
    private static StringBuilder site$35(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(36);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(36, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(36, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the element index text from site$38, through slot 37.
     */
    private static StringBuilder site$36(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(37);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(37, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(37, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the leading label onto a fresh builder for each element, through slot 38.
     */
    private static StringBuilder site$37(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(38);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(38, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(38, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Converts the element index to text through slot 39; it runs only when verbose.
     */
    private static String site$38(int i) {
        Linkage$ linkage = Linkage$.cells.get(39);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), "");
                linkage = Linkage$.keep(39, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(39, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Fetches the name pool for the set writer through slot 40.
     */
    private static ac site$39(Object file) {
        Linkage$ linkage = Linkage$.cells.get(40);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), "");
                linkage = Linkage$.keep(40, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(40, null, e);
            }
        }
        try {
            return (ac) ((CallSite) linkage.get()).getTarget().invokeExact(file);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Fetches the source-type pool for the set writer through slot 41.
     */
    private static ae site$40(Object file) {
        Linkage$ linkage = Linkage$.cells.get(41);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), "");
                linkage = Linkage$.keep(41, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(41, null, e);
            }
        }
        try {
            return (ae) ((CallSite) linkage.get()).getTarget().invokeExact(file);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Reads the set's source type, which feeds only the annotation text, through slot 42.
     */
    private static com.android.dx.d.c.z site$41(Object annotation) {
        Linkage$ linkage = Linkage$.cells.get(42);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), "");
                linkage = Linkage$.keep(42, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(42, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) linkage.get()).getTarget().invokeExact(annotation);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Object to z; used by site$41, site$51 and site$83.
     */
    private static MethodType type$16() {
        return MethodType.methodType(com.android.dx.d.c.z.class, new Class<?>[]{Object.class});
    }

    /**
     * Looks up the source type's index for the annotation, through slot 43.
     */
    private static int site$42(Object pool, Object item) {
        Linkage$ linkage = Linkage$.cells.get(43);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), "");
                linkage = Linkage$.keep(43, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(43, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(pool, item);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Turns the source annotation into a String through slot 44. The chain is: site$47 appends a
     * label, site$46 the index text, site$45 a separator, and site$44 the source text from
     * site$49.
     */
    private static String site$43(Object builder) {
        Linkage$ linkage = Linkage$.cells.get(44);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(44, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(44, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the source type's text, through slot 45.
     */
    private static StringBuilder site$44(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(45);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(45, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(45, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the separator between the source index and its text, through slot 46.
     */
    private static StringBuilder site$45(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(46);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(46, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(46, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the source index text, through slot 47.
     */
    private static StringBuilder site$46(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(47);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(47, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(47, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the source annotation's label onto a fresh builder, through slot 48.
     */
    private static StringBuilder site$47(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(48);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(48, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(48, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Converts srcIdx to text through slot 49.
     */
    private static String site$48(int i) {
        Linkage$ linkage = Linkage$.cells.get(49);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), "");
                linkage = Linkage$.keep(49, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(49, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Turns the source type itself into text, through slot 50.
     */
    private static String site$49(Object value) {
        Linkage$ linkage = Linkage$.cells.get(50);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(50, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(50, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Computes the source index that is actually written, through slot 51, from the same pool that
     * srcIdx came from.
     */
    private static int site$50(Object pool, Object item) {
        Linkage$ linkage = Linkage$.cells.get(51);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), "");
                linkage = Linkage$.keep(51, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(51, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(pool, item);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Reads the set's source type again for the written index, through slot 52.
     */
    private static com.android.dx.d.c.z site$51(Object annotation) {
        Linkage$ linkage = Linkage$.cells.get(52);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), "");
                linkage = Linkage$.keep(52, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(52, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) linkage.get()).getTarget().invokeExact(annotation);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Returns the set's entries as a raw Collection, through slot 53; the loop casts it to a
     * Collection of e.
     */
    private static Collection site$52(Object annotation) {
        Linkage$ linkage = Linkage$.cells.get(53);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), "");
                linkage = Linkage$.keep(53, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(53, null, e);
            }
        }
        try {
            return (Collection) ((CallSite) linkage.get()).getTarget().invokeExact(annotation);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Object to Collection; used by site$52 and site$84.
     */
    private static MethodType type$17() {
        return MethodType.methodType(Collection.class, new Class<?>[]{Object.class});
    }

    /**
     * Turns the entry-count annotation into a String through slot 54; site$55 appends the label
     * first, then site$54 the count text.
     */
    private static String site$53(Object builder) {
        Linkage$ linkage = Linkage$.cells.get(54);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(54, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(54, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the entry-count text, through slot 55.
     */
    private static StringBuilder site$54(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(55);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(55, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(55, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the entry-count label onto a fresh builder, through slot 56.
     */
    private static StringBuilder site$55(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(56);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(56, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(56, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Converts the entry count to text through slot 57.
     */
    private static String site$56(int i) {
        Linkage$ linkage = Linkage$.cells.get(57);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), "");
                linkage = Linkage$.keep(57, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(57, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Reads an entry's name, of class y, through slot 58.
     */
    private static com.android.dx.d.c.y site$57(Object kv) {
        Linkage$ linkage = Linkage$.cells.get(58);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), "");
                linkage = Linkage$.keep(58, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(58, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.y) ((CallSite) linkage.get()).getTarget().invokeExact(kv);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Object to y; used by site$57 and site$86.
     */
    private static MethodType type$18() {
        return MethodType.methodType(com.android.dx.d.c.y.class, new Class<?>[]{Object.class});
    }

    /**
     * Looks up the name's index in the name pool, through slot 59.
     */
    private static int site$58(Object pool, Object item) {
        Linkage$ linkage = Linkage$.cells.get(59);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), "");
                linkage = Linkage$.keep(59, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(59, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(pool, item);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Reads an entry's value constant, through slot 60.
     */
    private static com.android.dx.d.c.a_2 site$59(Object kv) {
        Linkage$ linkage = Linkage$.cells.get(60);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), "");
                linkage = Linkage$.keep(60, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(60, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linkage.get()).getTarget().invokeExact(kv);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Object to an a_2 constant; used by site$59 and site$87, and the same shape as type$15
     * without the index.
     */
    private static MethodType type$19() {
        return MethodType.methodType(com.android.dx.d.c.a_2.class, new Class<?>[]{Object.class});
    }

    /**
     * Turns the entry-number note into a String through slot 61. The chain is: site$63 appends a
     * label, site$62 the raw int i, and site$61 a closing piece.
     */
    private static String site$60(Object builder) {
        Linkage$ linkage = Linkage$.cells.get(61);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(61, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(61, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the text that follows the entry number, through slot 62.
     */
    private static StringBuilder site$61(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(62);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(62, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(62, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the entry number as a primitive int, through slot 63, so no conversion to String
     * comes first.
     */
    private static StringBuilder site$62(Object builder, int i) {
        Linkage$ linkage = Linkage$.cells.get(63);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(), "");
                linkage = Linkage$.keep(63, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(63, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, i);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Takes an Object and an int and returns a StringBuilder; site$62 is its only user.
     */
    private static MethodType type$20() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, int.class});
    }

    /**
     * Appends the entry-number label onto a fresh builder, through slot 64.
     */
    private static StringBuilder site$63(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(64);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(64, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(64, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Turns the name annotation into a String through slot 65. The chain is: site$68 appends a
     * label, site$67 the index text, site$66 a separator, and site$65 the name text from site$70.
     */
    private static String site$64(Object builder) {
        Linkage$ linkage = Linkage$.cells.get(65);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(65, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(65, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the name's text, through slot 66.
     */
    private static StringBuilder site$65(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(66);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(66, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(66, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the separator between the name index and the name, through slot 67.
     */
    private static StringBuilder site$66(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(67);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(67, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(67, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the name index text, through slot 68.
     */
    private static StringBuilder site$67(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(68);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(68, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(68, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the name annotation's label onto a fresh builder, through slot 69.
     */
    private static StringBuilder site$68(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(69);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(69, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(69, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Converts nameIdx to text through slot 70.
     */
    private static String site$69(int i) {
        Linkage$ linkage = Linkage$.cells.get(70);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), "");
                linkage = Linkage$.keep(70, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(70, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Turns the entry name itself into text, through slot 71.
     */
    private static String site$70(Object value) {
        Linkage$ linkage = Linkage$.cells.get(71);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(71, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(71, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Turns the value annotation into a String through slot 72; site$73 appends the label first,
     * then site$72 the b(value) text.
     */
    private static String site$71(Object builder) {
        Linkage$ linkage = Linkage$.cells.get(72);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(72, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(72, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the value's b() text, through slot 73.
     */
    private static StringBuilder site$72(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(73);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(73, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(73, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the value annotation's label onto a fresh builder, through slot 74.
     */
    private static StringBuilder site$73(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(74);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(74, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(74, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the first piece of b()'s text, through slot 75. b() ignores the builder each append
     * returns and keeps using sb, so each append must act on the builder passed in.
     */
    private static StringBuilder site$74(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(75);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(75, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(75, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Produces the text placed before the space in b(), through slot 76.
     */
    private static String site$75(Object constant) {
        Linkage$ linkage = Linkage$.cells.get(76);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(76, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(76, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(constant);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Appends the space character as a primitive char, through slot 77.
     */
    private static StringBuilder site$76(Object builder, char value) {
        Linkage$ linkage = Linkage$.cells.get(77);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$21(), "");
                linkage = Linkage$.keep(77, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(77, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Takes an Object and a char and returns a StringBuilder; site$76 is its only user.
     */
    private static MethodType type$21() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, char.class});
    }

    /**
     * Appends the text placed after the space in b(), through slot 78.
     */
    private static StringBuilder site$77(Object builder, Object value) {
        Linkage$ linkage = Linkage$.cells.get(78);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), "");
                linkage = Linkage$.keep(78, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(78, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Produces the text placed after the space in b(), through slot 79.
     */
    private static String site$78(Object constant) {
        Linkage$ linkage = Linkage$.cells.get(79);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(79, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(79, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(constant);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Converts b()'s builder into its result, through slot 80.
     */
    private static String site$79(Object builder) {
        Linkage$ linkage = Linkage$.cells.get(80);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), "");
                linkage = Linkage$.keep(80, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(80, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Fetches the source-type pool for the static walk, through slot 81.
     */
    private static ae site$80(Object file) {
        Linkage$ linkage = Linkage$.cells.get(81);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), "");
                linkage = Linkage$.keep(81, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(81, null, e);
            }
        }
        try {
            return (ae) ((CallSite) linkage.get()).getTarget().invokeExact(file);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Fetches the name pool for the static walk, through slot 82.
     */
    private static ac site$81(Object file) {
        Linkage$ linkage = Linkage$.cells.get(82);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), "");
                linkage = Linkage$.keep(82, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(82, null, e);
            }
        }
        try {
            return (ac) ((CallSite) linkage.get()).getTarget().invokeExact(file);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Passes the source type to its pool, through slot 83; the returned ad is ignored by the
     * static walk.
     */
    private static ad site$82(Object pool, Object item) {
        Linkage$ linkage = Linkage$.cells.get(83);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(), "");
                linkage = Linkage$.keep(83, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(83, null, e);
            }
        }
        try {
            return (ad) ((CallSite) linkage.get()).getTarget().invokeExact(pool, item);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Two Objects to ad; site$82 is its only user.
     */
    private static MethodType type$22() {
        return MethodType.methodType(ad.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Reads the set's source type for the static walk, through slot 84.
     */
    private static com.android.dx.d.c.z site$83(Object annotation) {
        Linkage$ linkage = Linkage$.cells.get(84);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), "");
                linkage = Linkage$.keep(84, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(84, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) linkage.get()).getTarget().invokeExact(annotation);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Returns the entries for the static walk, through slot 85.
     */
    private static Collection site$84(Object annotation) {
        Linkage$ linkage = Linkage$.cells.get(85);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), "");
                linkage = Linkage$.keep(85, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(85, null, e);
            }
        }
        try {
            return (Collection) ((CallSite) linkage.get()).getTarget().invokeExact(annotation);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Passes an entry name to the name pool, through slot 86; the returned ab is ignored.
     */
    private static ab site$85(Object pool, Object item) {
        Linkage$ linkage = Linkage$.cells.get(86);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$23(), "");
                linkage = Linkage$.keep(86, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(86, null, e);
            }
        }
        try {
            return (ab) ((CallSite) linkage.get()).getTarget().invokeExact(pool, item);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Two Objects to ab; site$85 is its only user.
     */
    private static MethodType type$23() {
        return MethodType.methodType(ab.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Reads an entry's name for the static walk, through slot 87.
     */
    private static com.android.dx.d.c.y site$86(Object kv) {
        Linkage$ linkage = Linkage$.cells.get(87);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), "");
                linkage = Linkage$.keep(87, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(87, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.y) ((CallSite) linkage.get()).getTarget().invokeExact(kv);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Reads an entry's value for the static walk, through slot 88.
     */
    private static com.android.dx.d.c.a_2 site$87(Object kv) {
        Linkage$ linkage = Linkage$.cells.get(88);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), "");
                linkage = Linkage$.keep(88, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(88, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linkage.get()).getTarget().invokeExact(kv);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Takes the set out of a nested annotation constant for the static walk, through slot 89.
     */
    private static com.android.dx.d.a.a_2 site$88(Object constant) {
        Linkage$ linkage = Linkage$.cells.get(89);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), "");
                linkage = Linkage$.keep(89, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(89, null, e);
            }
        }
        try {
            return (com.android.dx.d.a.a_2) ((CallSite) linkage.get()).getTarget().invokeExact(constant);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Fetches an array's element list for the static walk, through slot 90.
     */
    private static com.android.dx.d.c.e site$89(Object value) {
        Linkage$ linkage = Linkage$.cells.get(90);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), "");
                linkage = Linkage$.keep(90, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(90, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.e) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Returns that list's size, the loop bound of the static walk, through slot 91.
     */
    private static int site$90(Object list) {
        Linkage$ linkage = Linkage$.cells.get(91);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), "");
                linkage = Linkage$.keep(91, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(91, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(list);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Returns one array element for the static walk, through slot 92.
     */
    private static com.android.dx.d.c.a_2 site$91(Object list, int index) {
        Linkage$ linkage = Linkage$.cells.get(92);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), "");
                linkage = Linkage$.keep(92, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(92, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linkage.get()).getTarget().invokeExact(list, index);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Hands a leaf constant to the file, through slot 93, the last slot in the array.
     */
    private static void site$92(Object file, Object constant) {
        Linkage$ linkage = Linkage$.cells.get(93);
        if (linkage == null) {
            try {
                CallSite cs = (CallSite) Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$24(), "");
                linkage = Linkage$.keep(93, cs, null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(93, null, e);
            }
        }
        // With no result and no cast, the call's symbolic type is (Object, Object)void, which
        // matches type$24.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(file, constant);
        } catch (Throwable t) {
            throw Linkage$.<Error>pass(t);
        }
    }

    /**
     * Two Objects to void; site$92 is its only user.
     */
    private static MethodType type$24() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class});
    }
}
