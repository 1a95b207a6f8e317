/*
 * Turns an array of command-line arguments into settings. a(String[]) walks a parser object built
 * from the arguments, sets the public fields according to the first branch test that succeeds for
 * each argument, checks how those fields combine, and then calls a(), which copies a subset into
 * two new objects stored in w and x. Most calls to other code run through the private static site$
 * methods rather than directly. Each site$ method links a CallSite once through the bootstrap oi,
 * caches the outcome in its own slot of Linkage$.cells, and then calls the site's target with
 * invokeExact. A failed link is cached as its LinkageError, so every later call of that site
 * rethrows the same error instead of linking again.
 */
package com.android.dx.command.dexer;

import com.android.dx.command.UsageException;
import java.io.File;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class b {

    private static final String C = i$l.t("");

    private static final String D = i$l.t("");

    private static final String E = i$l.t("");

    private static final String F = i$l.t("");

    private static final String G = i$l.t("");

    private static final String H = i$l.t("");

    public boolean a = false;
    /**
     * Starts true, and one branch of a(String[]) clears it; a() reads it to choose which of two
     * constants goes into w.h.
     */
    public boolean b = true;
    public boolean c = false;
    public boolean d = false;
    public boolean e = false;
    /**
     * Set by one branch, which also forces l_2 to false; once the loop ends, a non-null f gives
     * i_2 a default value if i_2 was never set.
     */
    public String f = null;
    public int g = 0;
    public String h = null;
    /**
     * Stays null unless its own branch runs or the defaulting step after the loop fills it because
     * f is non-null.
     */
    public String i_2 = null;
    public boolean j = true;
    public boolean k = false;
    /**
     * Several branches write this flag: the input-path branch sets it true or false depending on
     * which test h passes, and the f branch forces it false. The last write wins, so its final
     * value depends on the order of the arguments.
     */
    public boolean l_2 = false;
    public boolean m = false;
    /**
     * Defaults to 2; the mode branch stores 1, 3 or 2 depending on which constant the mode string
     * matches, and a() copies the result into w.a.
     */
    public int n = 2;
    public boolean o = true;
    public boolean p = false;
    public boolean q = false;
    /**
     * Holds what the parser has left once the loop ends; if a list file was read, its entries are
     * placed in front of these.
     */
    public String[] r;
    /**
     * Starts true and one branch clears it; the t and u branches set it back to true, so a later t
     * or u argument undoes that clearing.
     */
    public boolean s = true;
    public String t = null;
    public String u = null;
    /**
     * Has no initializer, so it starts false like the other boolean fields set to false; one
     * branch sets it true.
     */
    public boolean v;
    /**
     * Only a() assigns this, replacing any earlier object with a fresh one on every call, and then
     * fills it from n, o, j, s, t, u, v and b.
     */
    public com.android.dx.b.a.b w;
    /**
     * Only a() assigns this; the only thing it copies into the new object is q.
     */
    public com.android.dx.b.a_2 x;
    public int y = 1;
    /**
     * Several post-loop checks depend on this flag: A and B need it set, while p and a jar-style
     * input are rejected when it is set. It also decides whether h gets rewritten for directory
     * input.
     */
    public boolean z = false;
    /**
     * Must stay null unless z is set; the check after the loop rejects a non-null A when z is
     * false.
     */
    public String A = null;
    /**
     * Valid only together with a non-null A and a set z; otherwise the post-loop check throws
     * UsageException.
     */
    public boolean B = false;

    /**
     * Remains null until the list-file branch runs. That branch replaces it with a fresh list each
     * time, so only the last list file named on the command line contributes entries.
     */
    private List<String> I = null;

    /**
     * Defaults to 65536 and is replaced by the int produced in its branch; no code in this class
     * reads it except access$100.
     */
    private int J = 65536;

    /**
     * Reads every argument, applies the cross-field rules, and builds w and x. Any rule that fails
     * prints a message to System.err and throws UsageException before a() runs, so a failed call
     * never assigns w or x.
     */
    public void a(String[] args) {
        // The parser built from args is the only source of arguments here; the loop asks it
        // through site$0 whether to go on, and each test passes it on together with a string
        // constant.
        c parser = new c(args);
        // Records whether h passed the first of the three input-path tests; after the loop this
        // decides whether h is rewritten.
        boolean sawInputClassDir = false;
        // Records whether h passed either of the two string tests in the third input-path case;
        // after the loop that outcome is rejected when z is set.
        boolean sawInputJarFile = false;
        // Every pass runs the branch tests in order and stops at the first one that returns true.
        // If no test matches, the final else throws, so the loop cannot move past an argument that
        // no test accepts.
        while (site$0(parser)) {
            // If two tests could both be true at the same point, the earlier one in this chain
            // always wins, so reordering the branches changes which field gets set.
            if (site$1(parser, i$l.t(""))) {
                a = true;
            } else if (site$2(parser, i$l.t(""))) {
                b = false;
            } else if (site$3(parser, i$l.t(""))) {
                c = true;
            } else if (site$4(parser, i$l.t(""))) {
                d = true;
            } else if (site$5(parser, i$l.t(""))) {
                k = true;
            } else if (site$6(parser, i$l.t(""))) {
                s = false;
            } else if (site$7(parser, i$l.t(""))) {
                j = false;
            } else if (site$8(parser, i$l.t(""))) {
                e = true;
            } else if (site$9(parser, i$l.t(""))) {
                v = true;
            } else if (site$10(parser, i$l.t(""))) {
                // A non-null u rejects this branch before t is read: it prints to System.err and
                // throws UsageException. Otherwise s is forced back to true before t is stored.
                if (u != null) {
                    site$11(System.err, i$l.t(""));
                    throw new UsageException();
                } else {
                    s = true;
                }
                // The string is read only after the u check passes, so a rejected argument leaves
                // t unchanged.
                t = site$12(parser);
            } else if (site$13(parser, i$l.t(""))) {
                // The same check on u means this branch cannot run twice, because u is non-null
                // once it has run; it also rejects a t branch that follows it.
                if (u != null) {
                    site$14(System.err, i$l.t(""));
                    throw new UsageException();
                } else {
                    s = true;
                }
                u = site$15(parser);
            } else if (site$16(parser, i$l.t(""))) {
                m = true;
            } else if (site$17(parser, i$l.t(""))) {
                // The value read here decides the input kind, and the tests below try it in a
                // fixed order: first site$19 on a File built from h, then site$20 on h, then the
                // two string tests.
                h = site$18(parser);
                // This first case clears l_2 and sets sawInputClassDir. After the loop, that flag
                // leads to h being rewritten when z is false.
                if (site$19(new File(h))) {
                    l_2 = false;
                    sawInputClassDir = true;
                } else if (site$20(h)) {
                    // The only place l_2 becomes true; it stays true unless a later f argument or
                    // another input-path argument changes it.
                    l_2 = true;
                } else if (site$21(h, i$l.t("")) ||
                        site$22(h, i$l.t(""))) {
                    l_2 = false;
                    sawInputJarFile = true;
                } else {
                    // If h passes none of the three tests, a message built from a constant
                    // followed by h goes to System.err and UsageException ends parsing.
                    site$23(System.err, site$24(site$25(site$26(new StringBuilder(), i$l.t("")), h)));
                    throw new UsageException();
                }
            } else if (site$27(parser, i$l.t(""))) {
                i_2 = site$28(parser);
            } else if (site$29(parser, i$l.t(""))) {
                // site$31 gets a String from the parser and site$30 turns it into an int; any
                // exception from either passes unchanged through Linkage$.pass.
                g = site$30(site$31(parser));
            } else if (site$32(parser, i$l.t(""))) {
                f = site$33(parser);
                // Clearing l_2 here overrides a true value set earlier by the input-path branch,
                // and a later input-path argument can set it again.
                l_2 = false;
            } else if (site$34(parser, i$l.t(""))) {
                // The mode string comes from two chained calls on the parser. It maps to n = 1, 3
                // or 2 depending on which constant it matches, and any other value prints the mode
                // and throws.
                String mode = site$35(site$36(parser));
                if (mode == i$l.t("")) {
                    n = 1;
                } else if (mode == i$l.t("")) {
                    n = 3;
                } else if (mode == i$l.t("")) {
                    n = 2;
                } else {
                    // The error message pairs a constant with the rejected mode string, so the
                    // user sees exactly what was given.
                    site$37(System.err, site$38(site$39(site$40(new StringBuilder(), i$l.t("")), mode)));
                    throw new UsageException();
                }
            } else if (site$41(parser, i$l.t(""))) {
                o = false;
            } else if (site$42(parser, i$l.t(""))) {
                // Same two-step conversion as for g: a String from the parser, then an int from
                // site$43.
                y = site$43(site$44(parser));
            } else if (site$45(parser, i$l.t(""))) {
                p = true;
            } else if (site$46(parser, i$l.t(""))) {
                q = true;
            } else if (site$47(parser, i$l.t(""))) {
                z = true;
            } else if (site$48(parser, i$l.t(""))) {
                A = site$49(parser);
            } else if (site$50(parser, i$l.t(""))) {
                B = true;
            } else if (site$51(parser, i$l.t(""))) {
                // Whatever int site$52 returns overwrites the 65536 default; no range check is
                // made here.
                J = site$52(site$53(parser));
            } else if (site$54(parser, i$l.t(""))) {
                // The File is built from a string the parser returns. Creating the File object
                // does not open anything; the read happens in the calls inside the try block.
                File argumentListFile = new File(site$55(parser));
                try {
                    // the linked calls below may throw IOException without declaring it
                    if (false) {
                        throw (IOException) null;
                    }
                    // A new list is made before the read starts, so an earlier list file's entries
                    // are thrown away whenever this branch runs again.
                    I = new ArrayList<>();
                    site$56(site$57(argumentListFile), I);
                } catch (IOException ioe) {
                    // The IOException is neither kept nor chained; the user sees only a constant
                    // and a string obtained from the File, followed by UsageException.
                    site$58(System.err, site$59(site$60(site$61(new StringBuilder(), i$l.t("")), site$62(argumentListFile))));
                    throw new UsageException();
                }
            } else {
                // Any argument that no test accepts ends parsing: a constant and a string from the
                // parser go to System.err, then UsageException is thrown.
                site$63(System.err, site$64(site$65(site$66(new StringBuilder(), i$l.t("")), site$67(parser))));
                throw new UsageException();
            }
        }
        // Whatever the parser still holds becomes r; this runs only after the loop, so it never
        // includes arguments a branch has consumed.
        r = site$68(parser);

        if (I != null && !I.isEmpty()) {
            I.addAll(site$69(r));
            r = I.toArray(new String[I.size()]);
        }

        // Having no remaining arguments is an error unless k is set; when k is set and arguments
        // remain, a message goes to System.out instead and parsing continues.
        if (r.length == 0) {
            if (!k) {
                site$70(System.err, i$l.t(""));
                throw new UsageException();
            }
        } else if (k) {
            site$71(System.out, i$l.t(""));
        }

        // i_2 receives a constant default only when f was given and i_2 was not, so an explicit
        // i_2 argument always takes precedence.
        if ((i_2 == null) && (f != null)) {
            i_2 = i$l.t("");
        }

        // The checks below run in a fixed order, and the first one that fails decides which
        // message the user sees.
        if (A != null && !z) {
            site$72(System.err, i$l.t(""));
            throw new UsageException();
        }

        // B needs both A and z. For example, B with z but no A fails here, even though the A check
        // above passed.
        if (B && (A == null || !z)) {
            site$73(System.err, i$l.t(""));
            throw new UsageException();
        }

        // z and p cannot both be set.
        if (z && p) {
            site$74(System.err, i$l.t(""));
            throw new UsageException();
        }

        // A set z together with input that passed one of the two string tests is rejected; the
        // message combines h with three constants.
        if (z && sawInputJarFile) {
            site$75(System.err, site$76(site$77(site$78(site$79(site$80(site$81(new StringBuilder(),
                    i$l.t("")), h),
                    i$l.t("")),
                    i$l.t("")),
                    i$l.t(""))));
            throw new UsageException();
        }

        // For directory-style input without z, h is replaced by a string derived from a File made
        // from h and a constant child name.
        if (sawInputClassDir && !z) {
            h = site$82(new File(h, i$l.t("")));
        }

        // a() runs last so that w and x see the final field values, after every default and
        // rewrite has been applied.
        a();
    }

    /**
     * Builds fresh w and x objects from the current field values. It can be called again through
     * access$000 after fields change, and each call replaces both objects.
     */
    private void a() {
        w = new com.android.dx.b.a.b();
        w.a = n;
        w.b = o;
        w.c = j;
        w.d = s;
        w.e = t;
        w.f = u;
        w.g = v;
        // Only the flag b decides which of the two constants of com.android.dx.command.a_2 is
        // stored in w.h.
        if (b) {
            w.h = com.android.dx.command.a_2.b;
        } else {
            w.h = com.android.dx.command.a_2.c;
        }
        x = new com.android.dx.b.a_2();
        x.d = q;
    }

    /**
     * Static bridge into the private a(): code holding an instance can rebuild w and x from its
     * current fields without parsing arguments again.
     */
    static void access$000(b options) {
        options.a();
    }

    /**
     * Static bridge that returns the private J, which is either 65536 or the value parsed from its
     * argument.
     */
    static int access$100(b options) {
        return options.J;
    }

    /**
     * Bootstrap for the call sites below: decodes the owner class, method name and
     * descriptor from the encoded argument and links a static or virtual method.
     */
    private static Object oi(MethodHandles.Lookup lookup, String keyText, MethodType type, String encoded) {
        // The whole link sits inside one try block. Any Exception, including a bad index, a
        // missing class or a failed lookup, becomes a BootstrapMethodError without a cause, while
        // Errors pass through unchanged.
        try {
            // Only the first eight chars of keyText are used, packed in pairs into four ints; a
            // shorter keyText raises an index exception, which the catch turns into
            // BootstrapMethodError.
            char[] keyChars = keyText.toCharArray();
            int[] key = new int[4];
            // The odd-indexed char goes into the high 16 bits and the even-indexed char into the
            // low 16 bits. For example, chars 0x0041 and 0x0002 give key[0] = 0x00020041.
            key[0] = (keyChars[1] << 16) | keyChars[0];
            key[1] = (keyChars[3] << 16) | keyChars[2];
            key[2] = (keyChars[5] << 16) | keyChars[4];
            key[3] = (keyChars[7] << 16) | keyChars[6];
            char[] data = encoded.toCharArray();
            // The four seeds start at zero on every call, so the mask depends only on the key and
            // on each char's position, never on the data itself.
            int seed0 = 0;
            int seed1 = 0;
            int seed2 = 0;
            int seed3 = 0;
            // Each char is masked in place, so after this loop data holds the plain layout that
            // the lookup below reads.
            for (int n = 0; n < data.length; ++n) {
                // The seeds are refreshed before positions 0, 8, 16 and so on. For example, a
                // 20-char string gets three refreshes, at positions 0, 8 and 16.
                if (n % 8 == 0) {
                    for (int round = 0; round <= 47; ++round) {
                        // Each of the 48 rounds folds key[round % 4] plus the round number into
                        // the four seeds. int addition wraps on overflow without an error, and >>
                        // is a signed shift, so negative seeds fill with ones.
                        seed1 += seed0 + ((seed0 << 6) ^ (seed0 >> 8)) + (key[round % 4] + round);
                        seed0 += seed1 + ((seed1 << 6) ^ (seed1 >> 8)) + (key[round % 4] + round);
                        seed3 += seed2 + ((seed2 << 6) ^ (seed2 >> 8)) + (key[round % 4] + round);
                        seed2 += seed3 + ((seed3 << 6) ^ (seed3 >> 8)) + (key[round % 4] + round);
                    }
                }
                // Even positions use the high 16 bits of seed0 or seed2, and odd positions the low
                // bits of seed1 or seed3. Because there is no refresh between them, positions 4 to
                // 7 repeat the seeds used by 0 to 3, and the char-typed ^= keeps only the low 16
                // bits.
                switch (n % 8) {
                    case 0: data[n] ^= (seed0 >> 16); break;
                    case 1: data[n] ^= seed1; break;
                    case 2: data[n] ^= (seed2 >> 16); break;
                    case 3: data[n] ^= seed3; break;
                    case 4: data[n] ^= (seed0 >> 16); break;
                    case 5: data[n] ^= seed1; break;
                    case 6: data[n] ^= (seed2 >> 16); break;
                    case 7: data[n] ^= seed3; break;
                }
            }
            MethodHandle handle;
            // Layout after unmasking: data[1] gives the length of the owner class name, which
            // starts at index 2, and the char after it gives the method name length. For example,
            // with data[1] = 5 and data[7] = 3, the name is at 8 to 10 and the descriptor runs
            // from 11 to the end.
            Class<?> owner = Class.forName(new String(data, 2, data[1]));
            // A first char of 184 selects findStatic and any other value selects findVirtual; for
            // a virtual handle, the receiver becomes the first parameter.
            if (data[0] == 184) {
                handle = lookup.findStatic(owner,
                        new String(data, data[1] + 3, data[data[1] + 2]),
                        MethodType.fromMethodDescriptorString(
                                new String(data,
                                        data[1] + data[data[1] + 2] + 3,
                                        data.length - (data[1] + data[data[1] + 2] + 3)),
                                b.class.getClassLoader()));
            } else {
                // Both branches build the descriptor from the same slice, so only the choice of
                // lookup method differs.
                handle = lookup.findVirtual(owner,
                        new String(data, data[1] + 3, data[data[1] + 2]),
                        MethodType.fromMethodDescriptorString(
                                new String(data,
                                        data[1] + data[data[1] + 2] + 3,
                                        data.length - (data[1] + data[data[1] + 2] + 3)),
                                b.class.getClassLoader()));
            }
            // asType adapts the found handle to the type the call site asked for. If no such
            // conversion exists, it throws, and the catch turns that into BootstrapMethodError.
            handle = handle.asType(type);
            // A ConstantCallSite never changes its target, which fits the callers: they cache the
            // site once and call its target on every later use.
            return new ConstantCallSite(handle);
        }
        catch (Exception ex) {
            throw new BootstrapMethodError();
        }
    }

    /**
     * Links its site on first use, keeping the result in cell 0, and then calls the target with
     * one Object argument, expecting a boolean. a(String[]) uses it as the loop condition.
     */
    private static boolean site$0(Object first) {
        // The cache is read without locking, so two threads can both find it empty and both link;
        // keep makes sure only the first stored result is used afterwards.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // The call site name and the encoded argument passed to the bootstrap are
                // constants; the requested type, type$1, fixes the exact signature that
                // invokeExact below must match.
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError error) {
                // A LinkageError thrown while linking is stored instead of a site, so later calls
                // rethrow it from get() without running the bootstrap again.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact demands the exact symbolic type, and (Object)boolean here matches
            // type$1, which Linkage$.site has already checked against the site's target.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            // pass rethrows any Throwable unchanged, checked ones included, so the target's
            // exceptions reach the caller exactly as they were thrown.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Caches, in cell 1, a handle to a static method of b found by findStatic with type$0; every
     * site$ method passes this handle to Linkage$.site as the bootstrap.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(b.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // A failed lookup is turned into the matching LinkageError before it is cached, so
                // callers only ever see errors, never reflective exceptions.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        // get() rethrows the cached error. Because each site$ method calls handle$0 inside its own
        // try, that error is then cached in the calling site's cell as well.
        return (MethodHandle) linked.get();
    }

    /**
     * (Lookup, String, MethodType, String) returning Object, the same shape as oi's signature and
     * the same order as the arguments each site$ method passes.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Signature (Object)boolean; site$0, site$19 and site$20 link with it.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * From this method on, site$k uses cell k + 1, because cell 1 belongs to handle$0. For
     * example, site$54 uses cell 55.
     */
    private static boolean site$1(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Signature (Object, Object)boolean, used by every branch test that takes the parser and a
     * string constant.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Same pattern as site$1, but with its own cell, so each branch test links and caches its
     * target separately.
     */
    private static boolean site$2(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$3(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$4(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$5(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$6(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$7(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$8(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$9(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Test for the t branch; its own cell 11 keeps its link separate from the similar test used
     * for u.
     */
    private static boolean site$10(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Returns nothing, so it links with type$3; for a void site, invokeExact still requires the
     * target's return type to be void.
     */
    private static void site$11(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Signature (Object, Object)void, used by every call that passes a stream and a message.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Gets a String from the parser for t. The (String) cast is part of the symbolic type, so it
     * has to match type$4 exactly.
     */
    private static String site$12(Object first) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Signature (Object)String, the most widely shared type here, used wherever one object yields
     * a string.
     */
    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static boolean site$13(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$14(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Same shape as site$12 but stored in cell 16, so it supplies the value for u on its own link.
     */
    private static String site$15(Object first) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$16(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$17(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$18(Object first) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Takes the File built from h rather than the string itself, which is why its parameter is a
     * single Object.
     */
    private static boolean site$19(Object first) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$20(Object first) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * First of the two string tests on h; its OR partner, site$22, runs only when this one returns
     * false.
     */
    private static boolean site$21(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$22(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$23(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Last step of each message chain: it turns the builder's result into the String that is then
     * printed.
     */
    private static String site$24(Object first) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Returns a StringBuilder, so it links with type$5 and chained calls can pass its result
     * straight into the next step.
     */
    private static StringBuilder site$25(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Signature (Object, Object)StringBuilder, shared by every step of the message chains.
     */
    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder site$26(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$27(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$28(Object first) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$29(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Returns an int, so it uses type$6; the (int) cast must match that exactly, and a boxed
     * Integer would fail the invokeExact type check.
     */
    private static int site$30(Object first) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Signature (Object)int, used by the three conversions that feed g, y and J.
     */
    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static String site$31(Object first) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$32(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$33(Object first) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$34(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$35(Object first) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$36(Object first) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$37(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$38(Object first) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$39(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(40, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$40(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(41, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$41(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(42, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$42(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(43, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$43(Object first) {
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(44, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$44(Object first) {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(45, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$45(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage$.keep(46, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(46, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$46(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage$.keep(47, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(47, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$47(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage$.keep(48, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(48, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$48(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage$.keep(49, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(49, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$49(Object first) {
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage$.keep(50, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(50, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$50(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage$.keep(51, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(51, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$51(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage$.keep(52, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(52, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$52(Object first) {
        Linkage$ linked = Linkage$.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage$.keep(53, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(53, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$53(Object first) {
        Linkage$ linked = Linkage$.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage$.keep(54, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(54, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$54(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage$.keep(55, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(55, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$55(Object first) {
        Linkage$ linked = Linkage$.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage$.keep(56, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(56, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Any checked exception thrown by this target, such as an IOException, passes through
     * Linkage$.pass undeclared, which is how the catch in the list-file branch receives it.
     */
    private static void site$56(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage$.keep(57, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(57, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$57(Object first) {
        Linkage$ linked = Linkage$.cells.get(58);
        if (linked == null) {
            try {
                linked = Linkage$.keep(58, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(58, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$58(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(59);
        if (linked == null) {
            try {
                linked = Linkage$.keep(59, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(59, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$59(Object first) {
        Linkage$ linked = Linkage$.cells.get(60);
        if (linked == null) {
            try {
                linked = Linkage$.keep(60, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(60, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$60(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(61);
        if (linked == null) {
            try {
                linked = Linkage$.keep(61, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(61, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$61(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(62);
        if (linked == null) {
            try {
                linked = Linkage$.keep(62, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(62, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$62(Object first) {
        Linkage$ linked = Linkage$.cells.get(63);
        if (linked == null) {
            try {
                linked = Linkage$.keep(63, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(63, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Prints the message for an argument that no branch test accepted.
     */
    private static void site$63(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(64);
        if (linked == null) {
            try {
                linked = Linkage$.keep(64, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(64, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$64(Object first) {
        Linkage$ linked = Linkage$.cells.get(65);
        if (linked == null) {
            try {
                linked = Linkage$.keep(65, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(65, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$65(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(66);
        if (linked == null) {
            try {
                linked = Linkage$.keep(66, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(66, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$66(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(67);
        if (linked == null) {
            try {
                linked = Linkage$.keep(67, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(67, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$67(Object first) {
        Linkage$ linked = Linkage$.cells.get(68);
        if (linked == null) {
            try {
                linked = Linkage$.keep(68, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(68, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Returns the remaining arguments as a String[]; type$7 fixes that return type for
     * invokeExact.
     */
    private static String[] site$68(Object first) {
        Linkage$ linked = Linkage$.cells.get(69);
        if (linked == null) {
            try {
                linked = Linkage$.keep(69, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(69, null, error);
            }
        }
        try {
            return (String[]) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String[].class, parameters);
    }

    /**
     * Takes Object[], so r (a String[]) can be passed directly through array covariance; the raw
     * List it returns is passed to I.addAll.
     */
    private static List site$69(Object[] first) {
        Linkage$ linked = Linkage$.cells.get(70);
        if (linked == null) {
            try {
                linked = Linkage$.keep(70, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(70, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Signature (Object[])List; site$69 is the only method that links with it.
     */
    private static MethodType type$8() {
        Class<?>[] parameters = {Object[].class};
        return MethodType.methodType(List.class, parameters);
    }

    /**
     * Output for the error case where no input arguments remain and k is not set.
     */
    private static void site$70(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(71);
        if (linked == null) {
            try {
                linked = Linkage$.keep(71, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(71, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Takes System.out rather than System.err: the case it serves, k set with arguments remaining,
     * is a notice and not an error.
     */
    private static void site$71(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(72);
        if (linked == null) {
            try {
                linked = Linkage$.keep(72, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(72, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$72(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(73);
        if (linked == null) {
            try {
                linked = Linkage$.keep(73, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(73, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$73(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(74);
        if (linked == null) {
            try {
                linked = Linkage$.keep(74, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(74, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$74(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(75);
        if (linked == null) {
            try {
                linked = Linkage$.keep(75, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(75, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Prints the message that combines h with three constants when z and a jar-style input are
     * both set.
     */
    private static void site$75(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(76);
        if (linked == null) {
            try {
                linked = Linkage$.keep(76, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(76, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$76(Object first) {
        Linkage$ linked = Linkage$.cells.get(77);
        if (linked == null) {
            try {
                linked = Linkage$.keep(77, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(77, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$77(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(78);
        if (linked == null) {
            try {
                linked = Linkage$.keep(78, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(78, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$78(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(79);
        if (linked == null) {
            try {
                linked = Linkage$.keep(79, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(79, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$79(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(80);
        if (linked == null) {
            try {
                linked = Linkage$.keep(80, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(80, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$80(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(81);
        if (linked == null) {
            try {
                linked = Linkage$.keep(81, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(81, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$81(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(82);
        if (linked == null) {
            try {
                linked = Linkage$.keep(82, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(82, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Uses cell 83, the last slot, so the 84-slot array holds exactly cells 0 to 83 for site$0,
     * handle$0 and site$1 to site$82.
     */
    private static String site$82(Object first) {
        Linkage$ linked = Linkage$.cells.get(83);
        if (linked == null) {
            try {
                linked = Linkage$.keep(83, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(83, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /** Caches, per call site, either the linked value or the linkage error raised while linking it. */
    private static final class Linkage$ {
        /**
         * One slot per cached link; a slot that holds null has not been linked yet.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(84);
        /**
         * Callers pass either a value with a null error or a null value with an error, and get()
         * relies on that split.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot, and the method returns whatever the slot
         * holds afterwards. So when two threads race, both end up using the first result stored.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the same stored error object on every call, so repeated failures of one site
         * all raise an identical instance.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with the spread arguments (lookup, name, type, encoded) and accepts
         * the result only if it is a CallSite whose target type equals arguments[2], the requested
         * type.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Checking the type here ensures that the invokeExact calls in the site$ methods
                // cannot fail because of a type mismatch after linking.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                // Checked and runtime exceptions from the bootstrap are wrapped, with their cause
                // kept, in a BootstrapMethodError, which is a LinkageError and therefore gets
                // cached.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError. A cause that is already a
         * LinkageError is returned as it is; otherwise the error type follows the exception type,
         * defaulting to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The error was created with a message only, so initCause can still set the original
            // cause, or the exception itself when it has no cause.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The cast to T is erased at runtime, so any Throwable, checked ones included, is thrown
         * as it is. The RuntimeException return type lets callers write throw pass(...), which
         * tells the compiler the path ends.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
