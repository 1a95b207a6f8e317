/*
 * Holds an immutable descriptor made of flags, a declaring type, parameter and return type lists,
 * a kind code from 1 to 6, a varargs mark and an optional display name, all validated once in the
 * main constructor that every other constructor delegates to. equals and hashCode combine the same
 * fields except varargs and name, and toString builds a brace-terminated text form from them. Most
 * calls inside hashCode and toString go through private site$ helpers, each of which links a
 * constant call site through bootstrap on first use and caches it, or the LinkageError from
 * linking, in its own slot of the shared CallSiteCache.cells array. bootstrap decodes its last
 * argument with keys taken from its name argument, then looks up a static or virtual method to
 * serve as the call site's fixed target.
 */
package com.android.dx.d.b;

import com.android.dx.d.d.b;
import com.android.dx.d.d.c;
import com.android.dx.d.d.e;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class B {
    /**
     * Kind codes; the main constructor accepts only values 1 through 6, and two pairs here share a
     * value (1 and 6), so a stored kind does not tell the members of a pair apart.
     */
    public static final int KIND_FIELD_GET_STATIC  = 1;
    public static final int KIND_FIELD_GET         = 1;
    public static final int KIND_FIELD_PUT         = 2;
    public static final int KIND_FIELD_PUT_STATIC  = 3;
    public static final int KIND_INVOKE_VIRTUAL    = 4;
    public static final int KIND_INVOKE_STATIC     = 5;
    public static final int KIND_INVOKE_SPECIAL    = 6;
    public static final int KIND_INVOKE_INTERFACE  = 6;
    /**
     * Compared and hashed first, and the only value isInvocation inspects.
     */
    private final int flags;
    /**
     * Compared by reference in equals; toString takes a separate branch when this is c.u, which is
     * what the three-argument constructor stores.
     */
    private final c declaringType;
    private final e parameterTypes;
    /**
     * May hold entries only when kind is 6; the main constructor rejects a non-empty list for any
     * other kind.
     */
    private final e returnTypes;
    private final int kind;
    /**
     * Only affects toString; it plays no part in equals or hashCode.
     */
    private final boolean varargs;
    /**
     * May be null, in which case getDisplayName falls back to toString; never compared by equals.
     */
    private final String name;

    /**
     * Every other constructor ends here, so the checks below hold for every instance ever built.
     */
    public B(
            int flags,
            c declaringType,
            e parameterTypes,
            e returnTypes,
            int kind,
            boolean varargs,
            String name) {
        // Nulls are rejected up front because equals, hashCode and toString dereference these
        // fields with no further checks.
        if (declaringType == null) {
            throw new NullPointerException(t$l.p(""));
        }
        if (parameterTypes == null) {
            throw new NullPointerException(t$l.p(""));
        }
        if (returnTypes == null) {
            throw new NullPointerException(t$l.p(""));
        }
        // Range check on the raw code: 0, 7 or any negative value throws.
        if (kind < 1 || kind > 6) {
            throw new IllegalArgumentException(t$l.p(""));
        }
        // The value of b() is used as the list's size; e.g. kind 4 with a returnTypes whose b()
        // gives 1 throws, while kind 6 with the same list passes.
        if (returnTypes.b() != 0 && kind != 6) {
            throw new IllegalArgumentException(t$l.p(""));
        }
        this.flags = flags;
        this.declaringType = declaringType;
        this.parameterTypes = parameterTypes;
        this.returnTypes = returnTypes;
        this.kind = kind;
        this.varargs = varargs;
        this.name = name;
    }

    /**
     * Same as the main constructor with varargs fixed to false.
     */
    public B(
            int flags,
            c declaringType,
            e parameterTypes,
            e returnTypes,
            int kind,
            String name) {
        this(flags, declaringType, parameterTypes, returnTypes, kind, false, name);
    }

    /**
     * Uses b.a_5 as the return list; because kind is chosen by the caller, this succeeds for kinds
     * other than 6 only when b.a_5.b() returns 0.
     */
    public B(int flags, c declaringType, e parameterTypes, int kind, String name) {
        this(flags, declaringType, parameterTypes, b.a_5, kind, false, name);
    }

    /**
     * Fixes kind at 1 and the return list at b.a_5, so the same zero-size condition on b.a_5
     * applies.
     */
    public B(int flags, c declaringType, e parameterTypes, String name) {
        this(flags, declaringType, parameterTypes, b.a_5, KIND_FIELD_GET, false, name);
    }

    /**
     * Kind 6 is the only kind that may carry return types, so any returnTypes passes the main
     * constructor's check here.
     */
    public B(int flags, c declaringType, e parameterTypes, e returnTypes, String name) {
        this(flags, declaringType, parameterTypes, returnTypes, KIND_INVOKE_SPECIAL, false, name);
    }

    /**
     * Builds a nameless varargs descriptor with declaring type c.u; kind 6 lets it carry the given
     * return types.
     */
    public B(int flags, e parameterTypes, e returnTypes) {
        this(flags, c.u, parameterTypes, returnTypes, KIND_INVOKE_SPECIAL, true, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof B)) {
            return false;
        }
        B d = (B) o;
        // declaringType uses ==, so two descriptors are equal only when they hold the very same c
        // instance; descriptors differing only in varargs or name compare equal.
        return flags == d.flags
                && kind == d.kind
                && declaringType == d.declaringType
                && parameterTypes.equals(d.parameterTypes)
                && returnTypes.equals(d.returnTypes);
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the order flags, kind, declaringType,
        // parameterTypes, returnTypes; e.g. flags 2 and kind 4 give 2*31+4 = 66 before the
        // declaringType term is multiplied in. Overflow wraps silently.
        int r = flags;
        r *= 31;
        r += kind;
        r *= 31;
        // The declaringType term is the int returned by the slot-0 call site, typed (Object)int.
        r += site$0(declaringType);
        r *= 31;
        r += parameterTypes.hashCode();
        r *= 31;
        r += returnTypes.hashCode();
        return r;
    }

    @Override
    public String toString() {
        // The initial capacity of 40 only sizes the buffer; StringBuffer grows as text is
        // appended.
        StringBuffer b = new StringBuffer(40);
        site$1(b, n$B.Y(""));
        // flags is first turned into text by the (int)String site in slot 4, then appended through
        // slot 3.
        site$2(b, site$3(flags));
        // A declaring type of c.u gets a single fixed text instead of a prefix plus the type
        // itself.
        if (declaringType != c.u) {
            site$4(b, n$B.Y(""));
            site$5(b, declaringType);
        } else {
            site$6(b, n$B.Y(""));
        }
        site$7(b, n$B.Y(""));
        int parameterCount = parameterTypes.b();
        // With no parameters a fixed marker is appended; otherwise each parameter is written after
        // one space.
        if (parameterCount == 0) {
            site$8(b, n$B.Y(""));
        } else {
            for (int i = 0; i < parameterCount; i++) {
                site$9(b, ' ');
                site$10(b, parameterTypes.a(i));
            }
        }
        if (varargs) {
            site$11(b, n$B.Y(""));
        }
        // Return types, when present, each follow a space, with an entry equal to c.D written as
        // fixed text; without return types the kind chooses the ending instead.
        int returnCount = returnTypes.b();
        if (returnCount != 0) {
            site$12(b, n$B.Y(""));
            for (int j = 0; j < returnCount; j++) {
                site$13(b, ' ');
                if (returnTypes.a(j) == c.D) {
                    site$14(b, n$B.Y(""));
                } else {
                    site$15(b, returnTypes.a(j));
                }
            }
        } else {
            // Codes 1 to 5 each get their own text; kind 6 with no return types reaches default,
            // which appends a fixed text followed by the number, e.g. 6.
            switch (kind) {
                default:
                    // Evaluated innermost first: a new StringBuilder gets a fixed text (slot 25),
                    // then the kind as text (slot 26 via slot 24), is turned into a String (slot
                    // 23), and that String is appended to b (slot 22).
                    site$21(b, site$22(site$23(site$24(new StringBuilder(), n$B.Y("")), site$25(kind))));
                    break;
                case KIND_INVOKE_VIRTUAL:
                    site$19(b, n$B.Y(""));
                    break;
                case KIND_INVOKE_STATIC:
                    site$20(b, n$B.Y(""));
                    break;
                case KIND_FIELD_GET:
                    site$16(b, n$B.Y(""));
                    break;
                case KIND_FIELD_PUT:
                    site$17(b, n$B.Y(""));
                    break;
                case KIND_FIELD_PUT_STATIC:
                    site$18(b, n$B.Y(""));
                    break;
            }
        }
        // The closing brace is added in every branch before the buffer is turned into the returned
        // String.
        site$26(b, '}');
        return site$27(b);
    }

    public int getFlags() {
        return flags;
    }

    public c getDeclaringType() {
        return declaringType;
    }

    public e getParameterTypes() {
        return parameterTypes;
    }

    public e getReturnTypes() {
        return returnTypes;
    }

    public int getKind() {
        return kind;
    }

    public boolean isVarargs() {
        return varargs;
    }

    public boolean isInvocation() {
        // Tests flags, not kind: true only for flag values 14, 16, 20, 21 and 22, so e.g. flags 15
        // or 0 return false.
        switch(flags) {
            case 14: return true;
            case 16: return true;
            case 20: return true;
            case 21: return true;
            case 22: return true;
            default: return false;
        }
    }

    public String getDisplayName() {
        // Unnamed descriptors, such as those from the three-argument constructor, show their
        // toString text instead.
        if (name != null) {
            return name;
        }
        return toString();
    }

    public final boolean hasReturnTypes() {
        // True only for kind 6 descriptors, since the constructor lets no other kind carry return
        // types.
        return returnTypes.b() != 0;
    }

    // Decodes the target class, method name and descriptor from the encoded argument and binds a constant call site.
    private static Object bootstrap(MethodHandles.Lookup lookup, String objToStringMethodSignature, MethodType invokeWithArgumentsType, String enc) {
        MethodHandle handle;
        try {
            // a through d are 32-bit mixing registers starting at zero; keys gets four ints from
            // the first eight chars of the name argument. A name shorter than eight chars throws
            // inside the try and surfaces as BootstrapMethodError.
            int keys[] = new int[4], a = 0, b = 0, c = 0, d = 0;
            char[] msg = objToStringMethodSignature.toCharArray();
            char[] encp = enc.toCharArray();
            // Two chars per key with the higher-index char in the upper 16 bits; e.g. codes 0x41
            // at msg[0] and 0x42 at msg[1] give 0x00420041.
            keys[0] = msg[1] << 16 | msg[0];
            keys[1] = msg[3] << 16 | msg[2];
            keys[2] = msg[5] << 16 | msg[4];
            keys[3] = msg[7] << 16 | msg[6];
            // Each char of enc is XORed with 16 bits of register state; at every multiple of eight
            // the registers are stirred 48 more rounds, so chars 0-7 use the state after 48
            // rounds, 8-15 after 96, and so on.
            for (int q = 0; q < encp.length; q++) {
                if (q % 8 == 0) {
                    for (int p = 0; p <= 47; p++) {
                        // Each round adds, shifts and XORs a neighbouring register with key p % 4
                        // plus p; int overflow wraps silently.
                        a += b + (b << 6 ^ b >> 8) + (keys[p % 4] + p);
                        b += a + (a << 6 ^ a >> 8) + (keys[p % 4] + p);
                        c += d + (d << 6 ^ d >> 8) + (keys[p % 4] + p);
                        d += c + (c << 6 ^ c >> 8) + (keys[p % 4] + p);
                    }
                }
                // The compound XOR keeps only the low 16 bits of the int: positions 0 and 4 use
                // bits 16-31 of b, 1 and 5 the low half of a, 2 and 6 bits 16-31 of d, 3 and 7 the
                // low half of c.
                switch (q % 8) {
                    case 0: encp[q] ^= (b >> 16); break;
                    case 1: encp[q] ^= (a); break;
                    case 2: encp[q] ^= (d >> 16); break;
                    case 3: encp[q] ^= (c); break;
                    case 4: encp[q] ^= (b >> 16); break;
                    case 5: encp[q] ^= (a); break;
                    case 6: encp[q] ^= (d >> 16); break;
                    case 7: encp[q] ^= (c); break;
                }
            }
            // Decoded layout: char 0 selects the lookup, char 1 is the class-name length L, chars
            // 2..L+1 the class name, char L+2 the method-name length M, then M chars of method
            // name, and the rest the descriptor; e.g. L=5 and M=3 put the name at 8..10 and the
            // descriptor from 11.
            Class<?> targetClass = Class.forName(new String(encp, 2, encp[1]));
            String targetMethodName = new String(encp, encp[1] + 3, encp[encp[1] + 2]);
            int signatureOffset = encp[1] + encp[encp[1] + 2] + 3;
            String targetMethodSignature = new String(encp, signatureOffset, encp.length - signatureOffset);
            // One specific first char resolves with findStatic; every other value uses
            // findVirtual, whose handle takes the receiver as its first argument.
            switch (encp[0]) {
                case '\u00b8':
                    // The descriptor string is parsed with B's class loader, so its types must be
                    // visible to that loader.
                    handle = lookup.findStatic(targetClass, targetMethodName, MethodType.fromMethodDescriptorString(targetMethodSignature, B.class.getClassLoader()));
                    break;
                default:
                    handle = lookup.findVirtual(targetClass, targetMethodName, MethodType.fromMethodDescriptorString(targetMethodSignature, B.class.getClassLoader()));
                    break;
            }
            // asType adapts the handle to the requested call-site type, which CallSiteCache.site
            // later checks for exact equality.
            handle = handle.asType(invokeWithArgumentsType);
        } catch (Exception ex) {
            // Any failure in decoding, class loading, lookup or adaptation becomes a
            // BootstrapMethodError with no cause attached.
            throw new BootstrapMethodError();
        }
        // ConstantCallSite fixes the target, so each slot is linked at most once.
        return new ConstantCallSite(handle);
    }

    /**
     * Links slot 0 on first use and calls its (Object)int target for hashCode; later calls reuse
     * the cached site.
     */
    private static int site$0(Object arg0) {
        CallSiteCache site = CallSiteCache.cells.get(0);
        // Two threads may both link; keep's compareAndSet lets only the first cell stored survive,
        // and both threads get that one back.
        if (site == null) try {
            site = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", identityHashType(), ""), null);
        } catch (LinkageError e) {
            // A linkage failure is cached as well, so every later call rethrows the same error
            // without linking again.
            site = CallSiteCache.keep(0, null, e);
        }
        try {
            // invokeExact needs the exact static types (Object)int, which the Object parameter and
            // the int cast supply.
            return (int) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            // pass rethrows whatever the target threw unchanged, checked or not.
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Caches in slot 1 a handle to a static method of B with bootstrapType's shape; every site
     * helper links through it.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache site = CallSiteCache.cells.get(1);
        if (site == null) try {
            site = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(B.class, "", bootstrapType()), null);
        } catch (ReflectiveOperationException e) {
            // Lookup exceptions are turned into a LinkageError by failure so they can be cached
            // and rethrown like the other case.
            site = CallSiteCache.keep(1, null, CallSiteCache.failure(e));
        } catch (LinkageError e) {
            site = CallSiteCache.keep(1, null, e);
        }
        return (MethodHandle) site.get();
    }

    /**
     * (Lookup, String, MethodType, String)Object, the same parameter list bootstrap declares.
     */
    private static MethodType bootstrapType() {
        Class<?>[] p = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            String.class,
        };
        return MethodType.methodType(Object.class, p);
    }

    /**
     * (Object)int, the call type used only by slot 0.
     */
    private static MethodType identityHashType() {
        Class<?>[] p;
        p = new Class<?>[]{
            Object.class,
        };
        return MethodType.methodType(int.class, p);
    }

    /**
     * Slot 2: the first append in toString, ahead of the flags text.
     */
    private static StringBuffer site$1(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(2);
        if (site == null) try {
            site = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(2, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Shared by every two-object StringBuffer append site; typing both arguments as Object lets
     * one call type fit any appended value.
     */
    private static MethodType appendType() {
        Class<?>[] p = {
            Object.class,
            Object.class,
        };
        return MethodType.methodType(StringBuffer.class, p);
    }

    /**
     * Slot 3: appends the flags text made by site$3.
     */
    private static StringBuffer site$2(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(3);
        if (site == null) try {
            site = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(3, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 4, typed (int)String: turns flags into text.
     */
    private static String site$3(int arg0) {
        CallSiteCache site = CallSiteCache.cells.get(4);
        if (site == null) try {
            site = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(4, null, e);
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Also used by slot 26 for the kind number.
     */
    private static MethodType intToStringType() {
        Class<?>[] p = {
            int.class,
        };
        return MethodType.methodType(String.class, p);
    }

    /**
     * Slot 5: text written before a declaring type other than c.u.
     */
    private static StringBuffer site$4(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(5);
        if (site == null) try {
            site = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(5, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 6: appends declaringType itself.
     */
    private static StringBuffer site$5(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(6);
        if (site == null) try {
            site = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(6, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 7: used instead of slots 5 and 6 when declaringType is c.u.
     */
    private static StringBuffer site$6(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(7);
        if (site == null) try {
            site = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(7, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 8: appended before the parameter section on every path.
     */
    private static StringBuffer site$7(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(8);
        if (site == null) try {
            site = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(8, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 9: the marker written for an empty parameter list.
     */
    private static StringBuffer site$8(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(9);
        if (site == null) try {
            site = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(9, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 10, typed (Object,char)StringBuffer: the space before each parameter.
     */
    private static StringBuffer site$9(Object arg0, char arg1) {
        CallSiteCache site = CallSiteCache.cells.get(10);
        if (site == null) try {
            site = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(10, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Keeps single-character appends primitive; slots 10, 14 and 27 share this type.
     */
    private static MethodType appendCharType() {
        Class<?>[] p = {
            Object.class,
            char.class,
        };
        return MethodType.methodType(StringBuffer.class, p);
    }

    /**
     * Slot 11: appends one entry returned by parameterTypes.a(i).
     */
    private static StringBuffer site$10(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(11);
        if (site == null) try {
            site = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(11, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 12: the varargs marker.
     */
    private static StringBuffer site$11(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(12);
        if (site == null) try {
            site = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(12, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 13: the text that opens the return list.
     */
    private static StringBuffer site$12(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(13);
        if (site == null) try {
            site = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(13, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 14: the space before each return entry.
     */
    private static StringBuffer site$13(Object arg0, char arg1) {
        CallSiteCache site = CallSiteCache.cells.get(14);
        if (site == null) try {
            site = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(14, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 15: the fixed text written for an entry equal to c.D.
     */
    private static StringBuffer site$14(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(15);
        if (site == null) try {
            site = CallSiteCache.keep(15, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(15, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 16: appends any other return entry as is.
     */
    private static StringBuffer site$15(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(16);
        if (site == null) try {
            site = CallSiteCache.keep(16, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(16, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 17: ending for kind 1 when there are no return types.
     */
    private static StringBuffer site$16(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(17);
        if (site == null) try {
            site = CallSiteCache.keep(17, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(17, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 18: ending for kind 2.
     */
    private static StringBuffer site$17(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(18);
        if (site == null) try {
            site = CallSiteCache.keep(18, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(18, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 19: ending for kind 3.
     */
    private static StringBuffer site$18(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(19);
        if (site == null) try {
            site = CallSiteCache.keep(19, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(19, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 20: ending for kind 4.
     */
    private static StringBuffer site$19(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(20);
        if (site == null) try {
            site = CallSiteCache.keep(20, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(20, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 21: ending for kind 5.
     */
    private static StringBuffer site$20(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(21);
        if (site == null) try {
            site = CallSiteCache.keep(21, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(21, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 22: appends the String built for kinds without their own case.
     */
    private static StringBuffer site$21(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(22);
        if (site == null) try {
            site = CallSiteCache.keep(22, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(22, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 23, typed (Object)String: turns the StringBuilder from the default case into a String.
     */
    private static String site$22(Object arg0) {
        CallSiteCache site = CallSiteCache.cells.get(23);
        if (site == null) try {
            site = CallSiteCache.keep(23, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(23, null, e);
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Shared by slots 23 and 28.
     */
    private static MethodType stringOfType() {
        Class<?>[] p = {
            Object.class,
        };
        return MethodType.methodType(String.class, p);
    }

    /**
     * Slot 24: appends the kind text to the builder started by site$24 and returns that builder.
     */
    private static StringBuilder site$23(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(24);
        if (site == null) try {
            site = CallSiteCache.keep(24, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderAppendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(24, null, e);
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Same shape as appendType but returning StringBuilder, so the default-case text is built
     * apart from the main buffer.
     */
    private static MethodType builderAppendType() {
        Class<?>[] p = {
            Object.class,
            Object.class,
        };
        return MethodType.methodType(StringBuilder.class, p);
    }

    /**
     * Slot 25: starts the fresh builder with a fixed text.
     */
    private static StringBuilder site$24(Object arg0, Object arg1) {
        CallSiteCache site = CallSiteCache.cells.get(25);
        if (site == null) try {
            site = CallSiteCache.keep(25, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderAppendType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(25, null, e);
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 26: the kind number as text.
     */
    private static String site$25(int arg0) {
        CallSiteCache site = CallSiteCache.cells.get(26);
        if (site == null) try {
            site = CallSiteCache.keep(26, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(26, null, e);
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 27: the closing brace.
     */
    private static StringBuffer site$26(Object arg0, char arg1) {
        CallSiteCache site = CallSiteCache.cells.get(27);
        if (site == null) try {
            site = CallSiteCache.keep(27, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(27, null, e);
        }
        try {
            return (StringBuffer) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * Slot 28: turns the finished buffer into the String that toString returns.
     */
    private static String site$27(Object arg0) {
        CallSiteCache site = CallSiteCache.cells.get(28);
        if (site == null) try {
            site = CallSiteCache.keep(28, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfType(), ""), null);
        } catch (LinkageError e) {
            site = CallSiteCache.keep(28, null, e);
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) {
            throw CallSiteCache.<RuntimeException>pass(e);
        }
    }

    /**
     * One immutable cell per slot holding either a linked value or the LinkageError raised while
     * linking it.
     */
    private static final class CallSiteCache {
        /**
         * 29 slots: 0 and 2 through 28 belong to the site helpers and 1 to the bootstrap handle;
         * any index past 28 throws.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<CallSiteCache>(29);
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * First writer wins: compareAndSet stores only into an empty slot, and the re-read returns
         * whichever cell is really stored, so racing callers all see the same one.
         */
        static CallSiteCache keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new CallSiteCache(value, error));
            return cells.get(i);
        }

        Object get() {
            // The cached error is thrown on every read, so one failed link fails every later call
            // through that slot.
            if (error != null) throw error;
            return value;
        }

        /**
         * Calls the bootstrap with (lookup, name, type, extra argument) and returns the result
         * only if it is a CallSite whose target type matches.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object cs = bootstrap.invokeWithArguments(args);
                if (!(cs instanceof CallSite)) throw new ClassCastException();
                // args[2] is the requested MethodType; a mismatch would make the caller's
                // invokeExact fail, so it is rejected here.
                if (!(((CallSite) cs).getTarget().type().equals(args[2])))
                    throw new WrongMethodTypeException();
                return cs;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Accepts only a bootstrap with at least two parameters whose first is a Lookup;
                // the result is then passed through an identity handle for the class in args[2],
                // which converts it to that class or throws.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned directly; otherwise IncompatibleClassChangeError is
            // the default, replaced by the matching error for access, missing-method or
            // missing-field exceptions.
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError failure = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) failure = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) failure = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) failure = new NoSuchFieldError(e.getMessage());
            // The cause is the original cause when present, otherwise the reflective exception
            // itself.
            failure.initCause(e.getCause() == null ? e : e.getCause());
            return failure;
        }

        /**
         * T is erased, so the cast is unchecked and the original Throwable is thrown unchanged;
         * the RuntimeException return type only lets callers write throw in front of the call.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }
}
