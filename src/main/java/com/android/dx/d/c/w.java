/*
 * Models an immutable constant that pairs two y values, a name part and a descriptor part, and
 * gives it equality, hashing, ordering and string forms built from both parts. The calls that
 * equals, hashCode, b(a_2), toString, e, c, d and f make on the parts and on StringBuilder all go
 * through private site$N helpers. Each helper links a call site on its first use by running the Qk
 * bootstrap through handle$0, caches it in a slot of Linkage$.cells, and then invokes its target
 * with invokeExact. Qk rebuilds a target kind, class, method name and descriptor from its string
 * argument, using a keystream derived from the call site name, and links a ConstantCallSite to
 * that method. A linking failure is cached in the same slot, so every later call to that helper
 * rethrows the same error.
 */
package com.android.dx.d.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Constant made of two {@link y} values.
 */
public final class w extends a_2 {
    /**
     * Shared instance created once when the class initializes; both of its parts are y values
     * wrapping results of u$t.s.
     */
    public static final w a_3 = new w(
        new y(u$t.s("")), 
        new y(u$t.s("")));
    
    /**
     * First part; a() returns it, and it is compared before the second part.
     */
    private final y b;
    /**
     * Second part; b() returns it, and it only decides ordering when the first parts compare
     * equal.
     */
    private final y c;

    /**
     * Both arguments are checked for null before either field is assigned, so no instance ever
     * holds a null part.
     */
    public w(y name, y descriptor) {
        if (name == null) {
            throw new NullPointerException(a$d.a(""));
        }

        if (descriptor == null) {
            throw new NullPointerException(a$d.a(""));
        }

        this.b = name;
        this.c = descriptor;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object other) {
        // The instanceof test also yields false for a null argument.
        if (!(other instanceof w)) {
            return false;
        }
        w otherNameType = (w) other;
        // Equal only when both parts match; && skips the second comparison once the first one
        // fails.
        return site$0(
                b, 
                otherNameType.b
            ) && site$1(
                    c, 
                    otherNameType.c
            );
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Because * binds tighter than ^, the result is (hash(b) * 31) ^ hash(c). For example,
        // hashes 2 and 5 give 62 ^ 5 = 59. The multiplication wraps silently on int overflow.
        return site$2(
                   b
        ) * 31 ^ (
                site$3(
                    c
                )
        );
    }

    /** {@inheritDoc} */
    @Override
    protected int b(a_2 other) {
        // The cast expects other to be a w; any other a_2 subclass raises ClassCastException here.
        w otherNameType = (w) other;

        int result = site$4(
            b, 
            otherNameType.b
        );

        // A non-zero result from the first parts decides the order, so pairs sort by first part,
        // then by second.
        if (result != 0) {
            return result;
        }

        return site$5(
                c, 
                otherNameType.c
        );
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Calls run from the innermost outward: a new StringBuilder gets a prefix from a$d.a, then
        // the e() form, then a closing '}', and site$6 turns the result into the returned String.
        return site$6(
            site$7(
                site$8(
                    site$9(
                       new StringBuilder(),
                       a$d.a("")
                    ),
                    e()
                ),
                '}'
            )
        );
    }

    /** {@inheritDoc} */
    @Override
    public String h() {
        // Depends only on a$d.a and not on either part.
        return a$d.a("");
    }

    /** {@inheritDoc} */
    @Override
    public boolean g() {
        // Returns false for every instance, whatever its parts hold.
        return false;
    }

    public y a() {
        return b;
    }

    /**
     * This no-argument b() returns the second part, c; the overload b(a_2) is the comparison
     * method.
     */
    public y b() {
        return c;
    }

    /** {@inheritDoc} */
    @Override
    public String e() {
        // Evaluation order is site$14 on the first part, site$13 onto a new StringBuilder, site$12
        // adding ':', then site$15 on the second part, site$11 adding it, and site$10 producing
        // the String. toString wraps this form.
        return site$10(
            site$11(
                site$12(
                   site$13(
                        new StringBuilder(), 
                        site$14(
                            b
                        )
                   ),
                   ':'
               ),
               site$15(
                   c
               )
            )
        );
    }

    public com.android.dx.d.d.c c() {
        // Takes a String from the second part through site$17 and passes it to site$16, which
        // yields the com.android.dx.d.d.c result.
        return site$16(
            site$17(
                c
            )
        );
    }

    public final boolean d() {
        // Gets a String from the first part through site$19 and tests it against the a$d.a value
        // through the boolean helper site$18.
        return site$18(
                site$19(b),
                a$d.a("")
        );
    }

    public final boolean f() {
        // Same shape as d() but through cache slots 21 and 22 (site$20 and site$21), so the two
        // checks link and fail independently.
        return site$20(
                site$21(b),
                a$d.a("")
        );
    }

    /**
     * Bootstrap method: decodes the packed target (kind, class, method name
     * and descriptor) with a key taken from the call site name and links a
     * constant call site to the found method.
     */
    private static Object Qk(
        MethodHandles.Lookup caller, 
        String name, 
        MethodType type,
        String bootstrapMethodInfo) {

        Exception methodNotFoundException = null;

        boolean retry;
        do {
            retry = false;
            try {
                MethodHandle target;
                
                // The four state words start at zero on each bootstrap call, so the keystream
                // depends only on the key built from the name.
                int round0 = 0;
                int round1 = 0;    
                int round2 = 0;
                int round3 = 0;
                
                // Each key word packs two name chars, with the higher-index char in the upper 16
                // bits. For example, 'a' (0x61) then 'b' (0x62) give 0x00620061. The name needs at
                // least 8 chars; a shorter one throws here, and the catch below turns that into a
                // BootstrapMethodError.
                int[] proxyKey = new int[4];
                char[] chars = name.toCharArray();
                proxyKey[0] = (chars[1] << 16 | chars[0]);
                proxyKey[1] = (chars[3] << 16 | chars[2]);
                proxyKey[2] = (chars[5] << 16 | chars[4]);
                proxyKey[3] = (chars[7] << 16 | chars[6]);                

                // toCharArray returns a new array, so decoding happens in place on this copy and
                // leaves the argument string unchanged.
                char[] proxyValue = bootstrapMethodInfo.toCharArray();
                final int proxyLen = proxyValue.length;
                for(int i = 0; i < proxyLen; i++) {
                    // The state is advanced by 48 mixing rounds at positions 0, 8, 16 and so on,
                    // so each block of 8 chars uses fresh state. A 20-char argument refreshes
                    // three times.
                    if (i % 8 == 0) {
                        for(int j = 0; j <  46 + 2; ++j) {
                            // Each round updates the words in pairs: round1 from round0 and then
                            // round0 from the new round1, and round3 and round2 the same way. Each
                            // update mixes in the key word j % 4 plus j. The int arithmetic wraps,
                            // and >> is the sign-extending shift.
                            round1 += round0 + (round0 << 6 ^ (round0 >> 8)) + (proxyKey[j % 4] + j);
                            round0 += round1 + (round1 << 6 ^ (round1 >> 8)) + (proxyKey[j % 4] + j);
                            round3 += round2 + (round2 << 6 ^ (round2 >> 8)) + (proxyKey[j % 4] + j);
                            round2 += round3 + (round3 << 6 ^ (round3 >> 8)) + (proxyKey[j % 4] + j);
                        }
                    }

                    // Positions 0 and 4 use the high half of round0, and 2 and 6 the high half of
                    // round2. Odd positions use round1 or round3, and the compound ^= keeps only
                    // their low 16 bits. For example, position 9 has 9 % 8 = 1 and is XORed with
                    // the low half of round1.
                    switch(i % 8) {
                        case 0: 
                            proxyValue[i] ^= round0 >> 16;
                            break;
                        case 1: 
                            proxyValue[i] ^= round1;
                            break;
                        case 2: 
                            proxyValue[i] ^= round2 >> 16; 
                            break;
                        case 3: 
                            proxyValue[i] ^= round3; 
                            break;
                        case 4: 
                            proxyValue[i] ^= round0 >> 16; 
                            break;
                        case 5: 
                            proxyValue[i] ^= round1; 
                            break;
                        case 6: 
                            proxyValue[i] ^= round2 >> 16; 
                            break;
                        case 7: 
                            proxyValue[i] ^= round3; 
                            break;
                    }
                }
                
                // The decoded layout is: char 0 is the kind; char 1 is the class name length L,
                // and the class name fills chars 2..L+1. Char L+2 is the method name length M, the
                // method name fills L+3..L+M+2, and the descriptor is the rest. For example, with
                // L=5, M=3 and 20 chars, the descriptor starts at 11 and has length 20 - 11 = 9.
                String proxyClassName = new String(
                        proxyValue, 2, proxyValue[1]);
                
                // Class.forName(String) loads and initializes the class with the class loader that
                // defines w.
                Class<?> proxyClass = Class.forName(proxyClassName);
                switch(proxyValue[0]) {
                    case '\u00b8': {
                        // The descriptor is parsed with w's class loader, and access is checked
                        // against the caller lookup passed in.
                        target = caller.findStatic(proxyClass, 
                                new String(proxyValue,
                                    proxyValue[1] + 3,
                                    proxyValue[proxyValue[1] + 2]
                                ), 
                                MethodType.fromMethodDescriptorString(
                                    new String(
                                        proxyValue, 
                                        proxyValue[1] 
                                            + proxyValue[proxyValue[1] + 2] + 3,
                                        proxyValue.length  
                                            - (proxyValue[1] 
                                                + proxyValue[proxyValue[1] + 2] 
                                                + 3)
                                    ), 
                                    w.class.getClassLoader()
                            )
                        );
                        break;
                    }
                    default: {
                        // A virtual handle takes the receiver as an extra first parameter, so its
                        // type has one more leading parameter than the descriptor.
                        target = caller.findVirtual(
                            proxyClass, 
                            new String(proxyValue,
                                proxyValue[1] + 3,
                                proxyValue[proxyValue[1] + 2]
                            ), 
                            MethodType.fromMethodDescriptorString(
                                new String(
                                    proxyValue, 
                                    proxyValue[1] 
                                        + proxyValue[proxyValue[1] + 2] + 3,
                                    proxyValue.length  
                                        - (proxyValue[1] 
                                            + proxyValue[proxyValue[1] + 2] 
                                            + 3)
                                ), 
                                w.class.getClassLoader()
                            )
                        );
                        break;
                    }
                }
                
                // asType adapts the found handle to the exact call site type, for example
                // (Object,Object)boolean, by adding casts or unboxing. An incompatible type
                // throws, and the catch below handles it. A ConstantCallSite target never changes,
                // which keeps the cached site valid.
                return new ConstantCallSite(target.asType(type));
            } catch (Exception ex) {
                // Parse, class loading, lookup and type adaptation failures all end up here.
                methodNotFoundException = ex;
            }            
        } while (retry); 

        // Reached only when the attempt failed; the error is created without a message or cause.
        throw new BootstrapMethodError();    
    }
 
    /**
     * Template for every site$N helper: link once, cache in a fixed slot, then invoke. This one
     * uses slot 0 with type (Object,Object)boolean.
     */
    private static boolean site$0(Object a, Object b) {
        Linkage$ linkage = Linkage$.cells.get(0);
        // A null slot means no thread has linked this site yet.
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                // The lookup belongs to w, so Qk resolves targets with w's access rights.
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$1();

                // keep stores this result only if the slot is still empty. If two threads race,
                // both continue with whichever entry was stored first.
                linkage = Linkage$.keep(0,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                // Caching the LinkageError means later calls rethrow it without trying to link
                // again.
                linkage = Linkage$.keep(0, null, ex);
            } 
        }
        try {
            // get() rethrows a cached error. invokeExact needs these exact static types: two
            // Object arguments and a boolean cast, matching type$1.
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            // pass rethrows t unchanged, checked exceptions included; the throw keyword only
            // satisfies the compiler.
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 1 caches the handle to w's static bootstrap method, with the signature from type$0;
     * every site helper shares it.
     */
    private static MethodHandle handle$0() {
        Linkage$ linkage = Linkage$.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(1, 
                    MethodHandles.lookup().findStatic(
                      w.class, "", type$0()), null);
            } catch (ReflectiveOperationException e) {
                // A reflective failure is turned into a LinkageError so it can be cached and
                // rethrown like any other linking error.
                linkage = Linkage$.keep(1, null, 
                    Linkage$.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage$.keep(1, null, e);
            }
        }
        // Throws the cached error if the lookup failed; otherwise returns the shared bootstrap
        // handle.
        return (MethodHandle) linkage.get(); 
    }

    private static MethodType type$0() {
       // Matches Qk's parameter list (Lookup, String, MethodType, String) with an Object result,
       // as Linkage$.site passes those four arguments.
       MethodType linkCallSiteType = 
           MethodType.methodType(
                Object.class,
                new Class<?>[] { 
                    MethodHandles.Lookup.class, 
                    String.class, 
                    MethodType.class, 
                    String.class }
           );
       return linkCallSiteType;
    }

    private static MethodType type$1() {
        // Type shared by the boolean helpers site$0, site$1, site$18 and site$20.
        MethodType t = 
           MethodType.methodType(
                boolean.class, 
                new Class<?>[] {
                    Object.class, 
                    Object.class
                }
           );
        return t;
    }

    /**
     * Second part of equals: slot 2 with type (Object,Object)boolean. Slot numbers run one ahead
     * of the helper index from here on, since slot 1 belongs to handle$0.
     */
    private static boolean site$1(Object a, Object b) {
        Linkage$ linkage = Linkage$.cells.get(2);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$1();

                linkage = Linkage$.keep(2,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(2, null, ex);
            } 
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Hash of the first part, slot 3, type (Object)int.
     */
    private static int site$2(Object a) {
        Linkage$ linkage = Linkage$.cells.get(3);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$2();

                linkage = Linkage$.keep(3,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(3, null, ex);
            } 
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$2() {
        // Type shared by site$2 and site$3.
        MethodType t = 
           MethodType.methodType(
                int.class, 
                new Class<?>[] {
                    Object.class
                }
           );
        return t;
    }

    /**
     * Hash of the second part, slot 4; its result is the right-hand operand of the ^ in hashCode.
     */
    private static int site$3(Object a) {
        Linkage$ linkage = Linkage$.cells.get(4);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$2();

                linkage = Linkage$.keep(4,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(4, null, ex);
            } 
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * First-part comparison in b(a_2), slot 5, type (Object,Object)int.
     */
    private static int site$4(Object a, Object b) {
        Linkage$ linkage = Linkage$.cells.get(5);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$3();

                linkage = Linkage$.keep(5,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(5, null, ex);
            } 
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$3() {
        // Type shared by the two comparison helpers, site$4 and site$5.
        MethodType t = 
           MethodType.methodType(
                int.class, 
                new Class<?>[] {
                    Object.class, 
                    Object.class
                }
           );
        return t;
    }

    /**
     * Second-part comparison, slot 6; it only runs when site$4 returned 0.
     */
    private static int site$5(Object a, Object b) {
        Linkage$ linkage = Linkage$.cells.get(6);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$3();

                linkage = Linkage$.keep(6,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(6, null, ex);
            } 
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Final step of toString, turning the built StringBuilder into a String; slot 7.
     */
    private static String site$6(Object a) {
        Linkage$ linkage = Linkage$.cells.get(7);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$4();

                linkage = Linkage$.keep(7,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(7, null, ex);
            } 
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$4() {
        // Type (Object)String, shared by site$6, site$10, site$14, site$15, site$17, site$19 and
        // site$21.
        MethodType t = 
           MethodType.methodType(
                String.class, 
                new Class<?>[] {
                    Object.class
                }
           );
        return t;
    }

    /**
     * Adds the closing '}' in toString, slot 8. The char parameter must stay primitive to match
     * type$5 under invokeExact.
     */
    private static StringBuilder site$7(Object a, char b) {
        Linkage$ linkage = Linkage$.cells.get(8);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$5();

                linkage = Linkage$.keep(8,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(8, null, ex);
            } 
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$5() {
        // Type shared by the two helpers that take a char, site$7 and site$12.
        MethodType t = 
           MethodType.methodType(
                StringBuilder.class, 
                new Class<?>[] {
                    Object.class, 
                    char.class
                }
           );
        return t;
    }

    /**
     * Adds the e() text in toString, slot 9.
     */
    private static StringBuilder site$8(Object a, Object b) {
        Linkage$ linkage = Linkage$.cells.get(9);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$6();

                linkage = Linkage$.keep(9,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(9, null, ex);
            } 
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$6() {
        // Type shared by site$8, site$9, site$11 and site$13.
        MethodType t = 
           MethodType.methodType(
                StringBuilder.class, 
                new Class<?>[] {
                    Object.class, 
                    Object.class
                }
           );
        return t;
    }

    /**
     * First step of toString: a new StringBuilder and the prefix text, slot 10.
     */
    private static StringBuilder site$9(Object a, Object b) {
        Linkage$ linkage = Linkage$.cells.get(10);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$6();

                linkage = Linkage$.keep(10,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(10, null, ex);
            } 
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Final step of e(), slot 11.
     */
    private static String site$10(Object a) {
        Linkage$ linkage = Linkage$.cells.get(11);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$4();

                linkage = Linkage$.keep(11,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(11, null, ex);
            } 
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Adds the second part's text in e(), slot 12.
     */
    private static StringBuilder site$11(Object a, Object b) {
        Linkage$ linkage = Linkage$.cells.get(12);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$6();

                linkage = Linkage$.keep(12,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(12, null, ex);
            } 
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Adds the ':' separator in e(), slot 13.
     */
    private static StringBuilder site$12(Object a, char b) {
        Linkage$ linkage = Linkage$.cells.get(13);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$5();

                linkage = Linkage$.keep(13,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(13, null, ex);
            } 
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Starts e() from a new StringBuilder and the first part's text, slot 14.
     */
    private static StringBuilder site$13(Object a, Object b) {
        Linkage$ linkage = Linkage$.cells.get(14);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$6();

                linkage = Linkage$.keep(14,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(14, null, ex);
            } 
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Text of the first part for e(), slot 15.
     */
    private static String site$14(Object a) {
        Linkage$ linkage = Linkage$.cells.get(15);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$4();

                linkage = Linkage$.keep(15,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(15, null, ex);
            } 
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Text of the second part for e(), slot 16.
     */
    private static String site$15(Object a) {
        Linkage$ linkage = Linkage$.cells.get(16);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$4();

                linkage = Linkage$.keep(16,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(16, null, ex);
            } 
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Builds the com.android.dx.d.d.c result of c(), slot 17; the cast must match type$7 for
     * invokeExact.
     */
    private static com.android.dx.d.d.c site$16(Object a) {
        Linkage$ linkage = Linkage$.cells.get(17);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$7();

                linkage = Linkage$.keep(17,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(17, null, ex);
            } 
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$7() {
        MethodType t = 
           MethodType.methodType(
                com.android.dx.d.d.c.class, 
                new Class<?>[] {
                    Object.class
                }
           );
        return t;
    }

    /**
     * String taken from the second part for c(), slot 18.
     */
    private static String site$17(Object a) {
        Linkage$ linkage = Linkage$.cells.get(18);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$4();

                linkage = Linkage$.keep(18,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(18, null, ex);
            } 
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Boolean test used by d(), slot 19.
     */
    private static boolean site$18(Object a, Object b) {
        Linkage$ linkage = Linkage$.cells.get(19);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$1();

                linkage = Linkage$.keep(19,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(19, null, ex);
            } 
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * String taken from the first part for d(), slot 20.
     */
    private static String site$19(Object a) {
        Linkage$ linkage = Linkage$.cells.get(20);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$4();

                linkage = Linkage$.keep(20,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(20, null, ex);
            } 
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Boolean test used by f(), slot 21.
     */
    private static boolean site$20(Object a, Object b) {
        Linkage$ linkage = Linkage$.cells.get(21);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$1();

                linkage = Linkage$.keep(21,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(21, null, ex);
            } 
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * String taken from the first part for f(), slot 22, the last slot in cells.
     */
    private static String site$21(Object a) {
        Linkage$ linkage = Linkage$.cells.get(22);
        if (linkage == null) {
            try {
                MethodHandle bootstrapMethodImpl = handle$0();
                MethodHandles.Lookup caller = MethodHandles.lookup();
                final String name = "";
                MethodType type = type$4();

                linkage = Linkage$.keep(22,
                    Linkage$.site(bootstrapMethodImpl, caller, name, type, 
        ""
                    ),
                    null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(22, null, ex);
            } 
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Caches each lazily linked call site or bootstrap handle, or the
     * linkage error raised while linking it.
     */
    private static final class Linkage$ {

        /**
         * Holds 23 slots, indices 0 through 22, one for each site helper plus one for handle$0.
         */
        static final AtomicReferenceArray<Linkage$> cells = 
                new AtomicReferenceArray<Linkage$>(23);

        final LinkageError error;
        /**
         * In every keep call here, value is null whenever error is set.
         */
        final Object value;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet from null lets only the first writer fill a slot. The returned entry may
         * be another thread's, so callers must use it instead of their own.
         */
        static Linkage$ keep(int index, Object mh, LinkageError lkgError) {
            cells.compareAndSet(index, 
                null, new Linkage$(mh, lkgError));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args holds caller, name, type and info, so args[2] is the expected MethodType.
         * ClassCastException and WrongMethodTypeException are runtime exceptions, so the catch
         * below wraps them in BootstrapMethodError. Errors pass through unchanged.
         */
        static Object site(MethodHandle bootstrapMethod, Object... args) {
            try {
                Object callSite = bootstrapMethod.invokeWithArguments(args);
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) callSite).getTarget().type()
                       .equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch(Error ex) {
                throw ex;
            } catch(Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static Object constant(MethodHandle bootstrapMethod, Object... args) {
            try {
                // The bootstrap handle must take at least two parameters, the first of them a
                // Lookup.
                if (bootstrapMethod.type().parameterCount() < 2 ||
                    bootstrapMethod.type().parameterType(0) != 
                    MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The identity handle for the Class in args[2] converts the bootstrap result to
                // that type through invoke, for example by casting or unboxing.
                return MethodHandles.identity(
                        (Class<?>) args[2]
                ).invoke(bootstrapMethod.invokeWithArguments(args));
            } catch(Error ex) {
                throw ex;
            } catch(Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static LinkageError failure(ReflectiveOperationException derived) {
            // A LinkageError cause is returned as it is, without wrapping.
            if (derived.getCause() instanceof LinkageError) {
                return (LinkageError) derived.getCause();
            }
            // IncompatibleClassChangeError is the default, replaced below for the three specific
            // reflective exception types. These types do not overlap, so at most one replacement
            // applies.
            LinkageError lkg =
                new IncompatibleClassChangeError(derived.getMessage());
            if (derived instanceof IllegalAccessException) {
                lkg = new IllegalAccessError(derived.getMessage());
            }   
            if (derived instanceof NoSuchMethodException) {
                lkg = new NoSuchMethodError(derived.getMessage());
            }   
            if (derived instanceof NoSuchFieldException) {
                lkg = new NoSuchFieldError(derived.getMessage());
            }
            // The cause is the original exception's cause if it has one, otherwise the exception
            // itself. For example, a NoSuchMethodException without a cause becomes a
            // NoSuchMethodError whose cause is that exception.
            lkg.initCause(derived.getCause() == null ? 
                derived : derived.getCause());
            return lkg;
        }

        /**
         * T is inferred as RuntimeException at the call sites, and the cast is erased, so any
         * Throwable, checked or not, propagates unwrapped. The method never returns normally.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(
                Throwable t) throws T {
            throw (T) t;
        }
    }

}
