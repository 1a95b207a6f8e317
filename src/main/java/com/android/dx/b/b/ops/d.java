/*
 * Subclass of r whose overrides each take an l argument, get a list-like value from it, read its
 * element at index 0, and turn that element into a string, a boolean, a one-bit BitSet or output
 * written to an a_2. None of these steps call l, x or u directly. Each goes through a private
 * static helper that owns one slot of CallLinkage.cells, links a CallSite on first use by running
 * bootstrap through a cached handle, and then calls the site's target with invokeExact. bootstrap
 * decodes its string argument with a key built from the call name, then looks up a static or
 * virtual method from the decoded class name, method name and descriptor. Once a slot holds a
 * result, later calls reuse it, so a linking failure is thrown again rather than retried.
 */
package com.android.dx.b.b.ops;

import com.android.dx.b.b.I;
import com.android.dx.b.b.l;
import com.android.dx.b.b.r;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.f.a_2;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Has no instance fields; every result depends only on the l passed in and on the inherited d and
 * a methods.
 */
public final class d extends r {
    /**
     * Shared instance; the private constructor keeps other classes from creating more.
     */
    public static final r b = new d();

    private d() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String a(l insn) {
        // registersOf feeds memberAt with index 0, which feeds messageOfMember; an exception
        // thrown by any target comes out unchanged through CallLinkage.pass.
        x regs = registersOf(insn);
        u reg = memberAt(regs, 0);
        return messageOfMember(reg);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String b(l insn, boolean verbose) {
        // Returns the same constant for any arguments; neither insn nor verbose is read.
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int a() {
        return 1;
    }

    @Override
    public boolean b(l insn) {
        x regs = registerListOf(insn);
        // Evaluation order matters: the size site is linked and called only for an I, and element
        // 0 is fetched only when the size is exactly 1, so lists of size 0 or 2 give false without
        // reading an element.
        if (insn instanceof I
                && sizeOf(regs)
                == 1) {
            // The int from indexOf goes to the inherited d, and d's boolean is the result.
            u reg = memberOfBool(regs, 0);
            int i = indexOf(reg);
            return d(i);
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BitSet c(l insn) {
        x regs = specListOf(insn);
        // index is both the element read and the bit written, so bit 0 of the mask mirrors d
        // applied to element 0.
        int index = 0;
        u reg = memberOfMask(regs, index);
        int i = wideIndex(reg);
        // The constructor size is only a hint; with at most bit 0 set, mask.length() is 1 when d
        // returns true and 0 otherwise.
        BitSet mask = new BitSet(1);
        // Slot 9's target has type (Object,int,boolean)void, so the BitSet is passed as an Object.
        setFlag(mask, index, d(i));
        return mask;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void a(a_2 out, l insn) {
        x regs = specListAt(insn);
        u reg = memberOfText(regs, 0);
        int i = typeIndexOf(reg);
        // The inherited a(insn, i) computes a value from the element's int, and the inherited
        // a(out, ...) writes it.
        a(out, a(insn, i));
    }

    /**
     * Bootstrap method: decodes the call target described by {@code encodedData},
     * keyed by the first eight characters of {@code name}, and links a constant
     * call site to it.
     */
    private static Object bootstrap(
            MethodHandles.Lookup lookup, String name, MethodType callsiteType,
            String encodedData){
        MethodHandle linked;
        try {
            // decode the data
            int[] key = new int[4];
            // name must have at least eight chars; a shorter name throws
            // ArrayIndexOutOfBoundsException, which the catch turns into BootstrapMethodError.
            char[] data = name.toCharArray();
            // The odd-indexed char goes in the high half: chars 0x0041 at index 0 and 0x0002 at
            // index 1 give key[0] = 0x00020041.
            key[0] = data[1] << 16 | data[0];
            key[1] = data[3] << 16 | data[2];
            key[2] = data[5] << 16 | data[4];
            key[3] = data[7] << 16 | data[6];
            char[] m = encodedData.toCharArray();
            // The state words start at zero and are never reset, so each block's keystream depends
            // on the mixing done for every earlier block.
            int v0 = 0, v1 = 0, v2 = 0, v3 = 0;
            for (int k = 0; k < m.length; k++) {
                if (k % 8 == 0) {
                    // Rounds 0 through 0x2f inclusive give 48 rounds, so each key word is used 12
                    // times. int overflow wraps silently and is part of the mixing.
                    for (int round = 0; round <= 0x2f; round++) {
                        v1 += v0 + ((v0 << 6) ^ (v0 >> 8)) + (key[round % 4] + round);
                        v0 += v1 + ((v1 << 6) ^ (v1 >> 8)) + (key[round % 4] + round);
                        v3 += v2 + ((v2 << 6) ^ (v2 >> 8)) + (key[round % 4] + round);
                        v2 += v3 + ((v3 << 6) ^ (v3 >> 8)) + (key[round % 4] + round);
                    }
                }
                // Both halves of an 8-char block reuse the same four words. v0 and v2 supply bits
                // 16 to 31 (the >> followed by the char cast), and v1 and v3 supply their low 16
                // bits; XOR with the same keystream again would restore the input.
                switch (k%8){
                    case 0:m[k] = (char)(m[k] ^ (v0 >> 16)); break;
                    case 1:m[k] = (char)(m[k] ^v1);break;
                    case 2:m[k] = (char)(m[k] ^ (v2 >> 16));break;
                    case 3:m[k] = (char)(m[k] ^v3);break;
                    case 4:m[k] = (char)(m[k] ^ (v0 >> 16));break;
                    case 5:m[k] = (char)(m[k] ^ v1);break;
                    case 6:m[k] = (char)(m[k] ^ (v2 >> 16));break;
                    case 7:m[k] = (char)(m[k] ^ v3);break;
                }
            }
            // Decoded layout: m[0] is a marker, m[1] is the class-name length with the name
            // starting at 2, m[2+m[1]] is the method-name length L with the name starting at
            // 3+m[1], and the descriptor runs from 3+m[1]+L to the end. Example: m[1]=4 and L=3
            // put the class at 2..5, L at 6, the name at 7..9 and the descriptor from 10.
            Class<?> clazz = Class.forName(new String(m,2,m[1]));
            MethodHandle mh;
            switch (m[0]){
                case '\u00b8': // static methods
                    // The descriptor is resolved with d's class loader, so its types resolve as d
                    // sees them.
                    mh = lookup.findStatic(clazz,new String(m,1+m[1]+2,m[2+m[1]]),
                            MethodType.fromMethodDescriptorString(new String(m,1+m[1]+m[2+m[1]]+2,
                                    m.length-(3+m[1]+m[2+m[1]])), d.class.getClassLoader()));
                    break;
                default:
                    // instance methods
                    mh = lookup.findVirtual(clazz,new String(m,1+m[1]+2,m[2+m[1]]),
                            MethodType.fromMethodDescriptorString(new String(m,1+m[1]+m[2+m[1]]+2,
                                    m.length-(3+m[1]+m[2+m[1]])), d.class.getClassLoader()));
                    break;
            }
            // asType adapts the handle to callsiteType, for example casting an Object receiver to
            // the declared class; an impossible adaptation throws WrongMethodTypeException, caught
            // below.
            linked = mh.asType(callsiteType);
        } catch (Exception exception) {
            // Any Exception, including lookup failures and out-of-range positions from the decoded
            // lengths, becomes a BootstrapMethodError without a cause. Errors raised while loading
            // the class pass through unchanged.
            throw new BootstrapMethodError();
        }
        return new ConstantCallSite(linked);
    }

    private static String messageOfMember(Object receiver) {
        // Slot 0 belongs to this method alone. Each helper uses its own index from 0 to 14, and
        // sharing one would hand a helper another's site of the wrong type.
        CallLinkage linkage = CallLinkage.cells.get(0);
        if (linkage == null)
            try
        {
            // Two threads may both link here; keep stores only the first result, so both go on
            // with the same site.
            linkage
                    = CallLinkage.keep(0, CallLinkage.site(d.bootstrapHandle(), MethodHandles.lookup(), "", d.objectToStringType(), ""), null);

        }
        catch (LinkageError error)
        {
            // A LinkageError from linking is cached, including BootstrapMethodError from site or
            // an error rethrown by bootstrapHandle, so later calls throw it again without
            // relinking.
            linkage = CallLinkage.keep(0, null, error);
        }

        try
        {
            // invokeExact needs the call's static type to equal the target type (Object)String;
            // the Object parameter and the (String) cast produce exactly that, and changing either
            // throws WrongMethodTypeException.
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable throwable)
        {

            // pass throws the Throwable itself, checked or not; the throw keyword only satisfies
            // the compiler.
            throw CallLinkage.pass(throwable);

        }
    }

    private static MethodHandle bootstrapHandle()
    {
        // Slot 1 caches the bootstrap handle that every other slot's linking uses, so the
        // reflective lookup runs once.
        CallLinkage linkage = CallLinkage.cells.get(1);
        if (linkage == null)
            try
        {
            // bootstrapType matches bootstrap's (Lookup, String, MethodType, String)Object
            // signature.
            linkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(d.class, "", d.bootstrapType()), null);
        }
        catch (ReflectiveOperationException reflectiveOperationException)
        {
            // failure maps a reflection exception to a LinkageError so it can be cached the same
            // way.
            linkage = CallLinkage.keep(1, null, CallLinkage.failure(reflectiveOperationException));
        }
        catch (LinkageError error)
        {
            linkage = CallLinkage.keep(1, null, error);
        }

        // A cached error is thrown here into the caller's LinkageError catch, which then caches it
        // in the caller's own slot too.
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType()
    {
        // The order matches what site passes: lookup, name, call type, data. args[2] must be the
        // MethodType for site's check.
        Class<?>[] params = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, params);
    }

    private static MethodType objectToStringType()
    {
        Class<?>[] params =
                new Class<?>[]{Object.class};
        return MethodType.methodType(String.class, params);
    }

    private static u memberAt(Object receiver,
                              int index) {
        CallLinkage linkage = CallLinkage.cells.get(2);
        if (linkage == null)
            try
        {
            linkage
                    = CallLinkage.keep(2, CallLinkage.site(d.bootstrapHandle(), MethodHandles.lookup(), "", d.objectIntToMemberType(), ""), null);

        }
        catch (LinkageError error)
        {
            linkage = CallLinkage.keep(2, null, error);
        }

        try
        {
            // The target type is (Object,int)u, so index must stay a primitive int and the result
            // must be cast to u.
            return (u) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, index);
        }
        catch (Throwable throwable)
        {

            throw CallLinkage.pass(throwable);

        }
    }

    private static MethodType objectIntToMemberType()
    {
        Class<?>[] params =
                new Class<?>[]{Object.class, Integer.TYPE};
        // Shared by slots 2, 7, 11 and 13, whose helpers pass the same arguments to site and
        // differ only in the slot they fill.
        return MethodType.methodType(u.class, params);
    }

    private static x registersOf(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(3);
        if (linkage == null)
            try
        {
            linkage
                    = CallLinkage.keep(3, CallLinkage.site(d.bootstrapHandle(), MethodHandles.lookup(), "", d.objectToSpecListType(), ""), null);

        }
        catch (LinkageError error)
        {
            linkage = CallLinkage.keep(3, null, error);
        }

        try
        {
            return (x) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable throwable)
        {

            throw CallLinkage.pass(throwable);

        }
    }

    private static MethodType objectToSpecListType()
    {
        Class<?>[] params = new Class<?>[]{Object.class};
        // Shared by slots 3, 4, 8 and 14, each with target type (Object)x.
        return MethodType.methodType(x.class, params);
    }

    private static x registerListOf(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(4);
        if (linkage == null)
            try
        {
            linkage
                    = CallLinkage.keep(4, CallLinkage.site(d.bootstrapHandle(), MethodHandles.lookup(), "", d.objectToSpecListType(), ""), null);

        }
        catch (LinkageError error)
        {
            linkage = CallLinkage.keep(4, null, error);
        }

        try
        {
            return (x) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable throwable)
        {

            throw CallLinkage.pass(throwable);

        }
    }

    private static int sizeOf(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(5);
        if (linkage == null)
            try
        {
            linkage
                    = CallLinkage.keep(5, CallLinkage.site(d.bootstrapHandle(), MethodHandles.lookup(), "", d.objectToIntType(), ""), null);

        }
        catch (LinkageError error)
        {
            linkage = CallLinkage.keep(5, null, error);
        }

        try
        {
            // The (int) cast gives the primitive int return the target needs; casting to Integer
            // would not match exactly.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable throwable)
        {

            throw CallLinkage.pass(throwable);

        }
    }

    private static MethodType objectToIntType()
    {
        Class<?>[] params = new Class<?>[]{Object.class};
        // Shared by slots 5, 6, 10 and 12.
        return MethodType.methodType(Integer.TYPE, params);
    }

    private static int indexOf(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(6);
        if (linkage == null)
            try
        {
            linkage
                    = CallLinkage.keep(6, CallLinkage.site(d.bootstrapHandle(), MethodHandles.lookup(), "", d.objectToIntType(), ""), null);

        }
        catch (LinkageError error)
        {
            linkage = CallLinkage.keep(6, null, error);
        }

        try
        {
            // Same pattern as sizeOf, cached separately in slot 6.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable throwable)
        {

            throw CallLinkage.pass(throwable);

        }
    }

    private static u memberOfBool(Object receiver,
                                  int index) {
        CallLinkage linkage = CallLinkage.cells.get(7);
        if (linkage == null)
            try
        {
            linkage
                    = CallLinkage.keep(7, CallLinkage.site(d.bootstrapHandle(), MethodHandles.lookup(), "", d.objectIntToMemberType(), ""), null);

        }
        catch (LinkageError error)
        {
            linkage = CallLinkage.keep(7, null, error);
        }

        try
        {
            return (u) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, index);
        }
        catch (Throwable throwable)
        {

            throw CallLinkage.pass(throwable);

        }
    }

    private static x specListOf(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(8);
        if (linkage == null)
            try
        {
            linkage
                    = CallLinkage.keep(8, CallLinkage.site(d.bootstrapHandle(), MethodHandles.lookup(), "", d.objectToSpecListType(), ""), null);

        }
        catch (LinkageError error)
        {
            linkage = CallLinkage.keep(8, null, error);
        }

        try
        {
            return (x) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable throwable)
        {

            throw CallLinkage.pass(throwable);

        }
    }

    private static void setFlag(Object bits, int index, boolean value) {
        CallLinkage linkage = CallLinkage.cells.get(9);
        if (linkage == null)
            try
        {
            linkage
                    = CallLinkage.keep(9, CallLinkage.site(d.bootstrapHandle(), MethodHandles.lookup(), "", d.objectIntBooleanToVoidType(), ""), null);

        }
        catch (LinkageError error)
        {
            linkage = CallLinkage.keep(9, null, error);
        }

        // No cast here: the call's void result must match the target's void return for
        // invokeExact.
        try
        {
            ((CallSite) linkage.get()).getTarget().invokeExact(bits, index, value);
        }
        catch (Throwable throwable)
        {

            throw CallLinkage.pass(throwable);

        }
    }

    private static MethodType objectIntBooleanToVoidType()
    {
        Class<?>[] params =
                new Class<?>[]{Object.class, Integer.TYPE, Boolean.TYPE};
        // Void.TYPE is the primitive void class, giving (Object,int,boolean)void.
        return MethodType.methodType(Void.TYPE, params);
    }

    private static int wideIndex(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(10);
        if (linkage == null)
            try
        {
            linkage
                    = CallLinkage.keep(10, CallLinkage.site(d.bootstrapHandle(), MethodHandles.lookup(), "", d.objectToIntType(), ""), null);

        }
        catch (LinkageError error)
        {
            linkage = CallLinkage.keep(10, null, error);
        }

        try
        {
            // Slot 10, same (Object)int shape as slots 5, 6 and 12.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable throwable)
        {

            throw CallLinkage.pass(throwable);

        }
    }

    private static u memberOfMask(Object receiver,
                                  int index) {
        CallLinkage linkage = CallLinkage.cells.get(11);
        if (linkage == null)
            try
        {
            linkage
                    = CallLinkage.keep(11, CallLinkage.site(d.bootstrapHandle(), MethodHandles.lookup(), "", d.objectIntToMemberType(), ""), null);

        }
        catch (LinkageError error)
        {
            linkage = CallLinkage.keep(11, null, error);
        }

        try
        {
            // Slot 11, with the same (Object,int)u shape as memberAt.
            return (u) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, index);
        }
        catch (Throwable throwable)
        {

            throw CallLinkage.pass(throwable);

        }
    }

    private static int typeIndexOf(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(12);
        if (linkage == null)
            try
        {
            linkage
                    = CallLinkage.keep(12, CallLinkage.site(d.bootstrapHandle(), MethodHandles.lookup(), "", d.objectToIntType(), ""), null);

        }
        catch (LinkageError error)
        {
            linkage = CallLinkage.keep(12, null, error);
        }

        try
        {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable throwable)
        {

            throw CallLinkage.pass(throwable);

        }
    }

    private static u memberOfText(Object receiver,
                                  int index) {
        CallLinkage linkage = CallLinkage.cells.get(13);
        if (linkage == null)
            try
        {
            linkage
                    = CallLinkage.keep(13, CallLinkage.site(d.bootstrapHandle(), MethodHandles.lookup(), "", d.objectIntToMemberType(), ""), null);

        }
        catch (LinkageError error)
        {
            linkage = CallLinkage.keep(13, null, error);
        }

        try
        {
            // Slot 13; its result feeds typeIndexOf in the a_2 override.
            return (u) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, index);
        }
        catch (Throwable throwable)
        {

            throw CallLinkage.pass(throwable);

        }
    }

    private static x specListAt(Object receiver) {
        CallLinkage linkage = CallLinkage.cells.get(14);
        if (linkage == null)
            try
        {
            linkage
                    = CallLinkage.keep(14, CallLinkage.site(d.bootstrapHandle(), MethodHandles.lookup(), "", d.objectToSpecListType(), ""), null);

        }
        catch (LinkageError error)
        {
            linkage = CallLinkage.keep(14, null, error);
        }

        try
        {
            // Slot 14, the last index that cells can hold.
            return (x) ((CallSite) linkage.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable throwable)
        {

            throw CallLinkage.pass(throwable);

        }
    }

    /**
     * Holds, per cell, either a linked value or the linkage error raised while linking it.
     */
    private static final class CallLinkage
    {
        CallLinkage(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }
        /**
         * One slot per index from 0 to 14. A slot is filled at most once, by compareAndSet, and
         * never cleared.
         */
        final static AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray(15);
        /**
         * Holds a CallSite or a MethodHandle, depending on the slot; callers cast it.
         */
        final Object        value;
        final LinkageError  error;
        static CallLinkage keep(int key, Object value, LinkageError error)
        {
            // Only the first keep for a key stores anything. A later call, even one carrying an
            // error after a success, gets back the first stored entry.
            cells.compareAndSet(key, null, new CallLinkage(value, error));
            return cells.get(key);
        }
        Object get()
        {
            // Throws the same stored error instance on every call.
            if (error != null)
                throw error;
            else
                return value;
        }
        static Object site(MethodHandle bootstrap, Object... args)
        {
            try
            {
                // args go to bootstrap unchanged, so args[2] is the requested call type.
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite))
                    throw new ClassCastException();
                CallSite callSite = (CallSite)result;
                // Rejecting a target of any other type keeps the later invokeExact calls valid.
                if (!callSite.getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return result;
            }
            catch (Error e)
            {
                // Errors pass unchanged. Other Throwables, including the ClassCastException and
                // WrongMethodTypeException above, become a BootstrapMethodError with a cause,
                // which is a LinkageError that callers cache.
                throw e;
            }
            catch (Throwable e)
            {
                throw new BootstrapMethodError(e);
            }
        }
        static Object constant(MethodHandle bootstrap, Object... args)
        {
            try
            {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                MethodHandle getter = MethodHandles.identity((Class)args[2]);
                return getter.invoke(bootstrap.invokeWithArguments(args));
            }
            catch (Error e)
            {
                throw e;
            }
            catch (Throwable e)
            {
                throw new BootstrapMethodError(e);
            }
        }
        static LinkageError failure(ReflectiveOperationException thrown)
        {
            Throwable cause;
            cause = thrown.getCause();
            // A cause that is already a LinkageError is returned as is.
            if (cause instanceof LinkageError)
                return (LinkageError)cause;
            LinkageError    error;
            // IncompatibleClassChangeError is the default; the checks below replace it for the
            // matching exception types. Example: a NoSuchMethodException without a cause becomes a
            // NoSuchMethodError whose cause is that exception.
            error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
                error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                error = new NoSuchFieldError(thrown.getMessage());
            error.initCause((cause != null) ? cause : thrown);
            return error;
        }
        @SuppressWarnings("unchecked")
        static <T extends Throwable>
        RuntimeException pass(Throwable e)
                throws T
        {
            // T is inferred as RuntimeException at each call, and the cast is erased, so no check
            // runs and e leaves unchanged.
            throw (T) e; // rely on vacuous cast
        }
    }

}
