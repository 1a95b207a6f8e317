/*
 * Holds a non-negative index, an InsnKind and a constant of type u, and caches a Source derived
 * from that constant when the object is built. Ordering and equality compare the index first, then
 * whether the kind is PRIMARY, then the constants themselves. Each operation on the constant
 * (owner lookup, type, text, size, matching, comparison and the pieces of toString) goes through a
 * private static helper. The helper links a call site through bootstrap on first use, keeps it in
 * one of the eighteen CallSiteCache slots and then invokes its target. A slot is linked at most
 * once, and a linkage failure stored in a slot is rethrown on every later use.
 */
package com.android.dx.b.insns;

import com.android.dx.callsite2.Source;
import com.android.dx.callsite2.Utf8Constant;
import com.android.dx.d.b.u;
import com.android.dx.d.b.o;
import com.android.dx.code.type.TypeDescriptor;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances sort by compareOrder, and equals is defined through the same comparison, so sorting
 * and equality always agree.
 */
public class IndexedConstant implements Comparable {
    private final int index;
    /**
     * Only the comparison with InsnKind.PRIMARY affects ordering; other kinds count as equal to
     * each other for the second key.
     */
    private final InsnKind kind;
    private final u constant;
    /**
     * Computed once in the constructor from the constant and never recomputed, so getType reflects
     * the constant as it was at construction.
     */
    private final Source type;

    public IndexedConstant(int paramInt, InsnKind paramInsnKind, u paramInternedMember) {
        // Index zero is accepted; any negative value fails before the other arguments are looked
        // at.
        if (paramInt < 0) throw new IllegalArgumentException(Messages.decode(""));
        if (paramInsnKind == null) throw new NullPointerException(Messages.decode(""));

        // A null owner, or any NullPointerException raised while looking the owner up, becomes a
        // fresh NullPointerException carrying this class's own message.
        try {
            if (ownerOf(paramInternedMember) == null) throw new NullPointerException(Messages.decode(""));
        } catch (NullPointerException ignored) {
            throw new NullPointerException(Messages.decode(""));
        }

        this.index = paramInt;
        this.kind = paramInsnKind;
        this.constant = paramInternedMember;
        // Two linked lookups in order: typeOf turns the constant into a TypeDescriptor, and
        // sourceOf turns that descriptor into the Source that is stored.
        this.type = sourceOf(typeOf(paramInternedMember));
    }

    @Override
    public String toString() {
        // Read inside out: the index text goes into a new builder, then the first separator, the
        // kind, the second separator and the constant are appended in that order, and toText
        // renders the builder. Each step is a separate linked call site (slots 10, 9, 8, 7, 6, 5
        // and 4).
        return toText(appendConstant(appendSecondSeparator(appendKind(appendFirstSeparator(appendIndex(new StringBuilder(), indexToString(index)), Strings.decode("")), kind), Strings.decode("")), (constant)));
    }

    @Override
    public boolean equals(Object paramObject) {
        boolean ret = false;
        // A null argument fails the instanceof test, so equals(null) returns false without
        // reaching compareOrder.
        if (!(paramObject instanceof IndexedConstant)) return ret;

        // Two instances are equal only when index, primary flag and the constant comparison all
        // tie.
        return (compareOrder((IndexedConstant) paramObject) == 0);
    }

    /**
     * Orders by index, then puts non-primary before primary at the same index, then falls back to
     * compareConstants. Example: index 3 against index 5 gives -1; index 4 non-primary against
     * index 4 primary also gives -1.
     */
    public int compareOrder(IndexedConstant paramIndexedConstant) {
        int ret = -1;

        if (index < paramIndexedConstant.index) {
            return ret;
        }

        // The same variable is reused for the second outcome; from here a return means this
        // instance sorts after the other one.
        ret = 1;

        if (index > paramIndexedConstant.index) return ret;

        boolean bool = isPrimary();

        if (bool != paramIndexedConstant.isPrimary()) {
            // Only the non-primary side is flipped to -1; a primary instance compared with a
            // non-primary one keeps the 1 set above.
            if (!bool) ret = -1;
            return ret;
        }

        // Reached only when index and primary flag match, so the order among constants decides the
        // rest.
        return compareConstants(constant, paramIndexedConstant.constant);
    }

    public int getIndex() {
        return this.index;
    }

    public InsnKind getKind() {
        return this.kind;
    }

    public boolean isPrimary() {
        return (this.kind == InsnKind.PRIMARY);
    }

    /**
     * Chains two linked call sites: slot 13 resolves an owner of type o from the constant, and
     * slot 12 turns that owner into a Utf8Constant.
     */
    public Utf8Constant getTargetType() {
        return targetTextOf(ownerOfTarget(this.constant));
    }

    /**
     * Same two-step shape as getTargetType, but through slots 15 and 14.
     */
    public Utf8Constant getElementType() {
        return elementTextOf(ownerOfElement(this.constant));
    }

    public Source getType() {
        return this.type;
    }

    /**
     * Delegated to the call site in slot 16 on every call; the result is not cached in a field.
     */
    public int getSize() {
        return sizeOf(this.constant);
    }

    public u getConstant() {
        return this.constant;
    }

    /**
     * Compares the stored constant with the argument through slot 17; index and kind take no part.
     */
    public boolean matches(u paramInternedMember) {
        return constantMatches(this.constant, paramInternedMember);
    }

    /**
     * Unlike equals, this ignores index and kind, so two instances at different indexes can still
     * share the same constant.
     */
    public boolean sameConstantAs(IndexedConstant paramIndexedConstant) {
        return matches(paramIndexedConstant.constant);
    }

    public IndexedConstant withKind(InsnKind paramInsnKind) {
        // Returns the same instance when the kind does not change, so callers may see identity
        // equality in that case.
        if (paramInsnKind == this.kind) {
            return this;
        }
        // Goes through the constructor again, so the index and owner checks run anew for the copy.
        return new IndexedConstant(this.index, paramInsnKind, (this.constant));
    }

    @Override
    public int compareTo(Object paramObject) {
        // Raises ClassCastException when the argument is not an IndexedConstant.
        return compareOrder((IndexedConstant) paramObject);
    }

    // Decodes the encoded member reference and binds it to a constant call site; a failure ends in BootstrapMethodError.
    private static Object bootstrap(MethodHandles.Lookup paramLookup, String paramString1, MethodType paramMethodType, String paramString2) {

        // Holds the last exception caught in the loop below.
        Exception exception = null;

        boolean loop = true;

        while (loop) {
            // The flag is cleared before the body runs, so the body runs once and any exception
            // leads to the throw after the loop.
            loop = false;

            try {
                int i = 0;
                int j = 0;
                int k = 0;
                int m = 0;

                // The first eight chars of the name argument are packed in pairs into four key
                // words, high char shifted left 16. Example: chars 0x0041 and 0x0042 at positions
                // 0 and 1 give 0x00420041. A name shorter than eight chars throws here and ends in
                // BootstrapMethodError.
                int[] arrayOfInt = new int[4];
                char[] arrayOfChar1 = paramString1.toCharArray();

                arrayOfInt[0] = arrayOfChar1[1] << '\020' | arrayOfChar1[0];
                arrayOfInt[1] = arrayOfChar1[3] << '\020' | arrayOfChar1[2];
                arrayOfInt[2] = arrayOfChar1[5] << '\020' | arrayOfChar1[4];
                arrayOfInt[3] = arrayOfChar1[7] << '\020' | arrayOfChar1[6];

                // The payload string is transformed in place; its length is unchanged, so the
                // layout offsets read later refer to the same positions.
                char[] arrayOfChar2 = paramString2.toCharArray();
                int i1 = arrayOfChar2.length;

                for (int i2 = 0; i2 < i1; i2++) {
                    // At payload positions 0, 8, 16 and so on, the four accumulators are stirred
                    // for 48 rounds, cycling through the key words with i3 % 4. The accumulators
                    // keep their values between blocks, so each block depends on every block
                    // before it.
                    if (i2 % 8 == 0) for (int i3 = 0; i3 <= 47; i3++) {
                        j += i + (i << 6 ^ i >> 8) + (arrayOfInt[i3 % 4] + i3);

                        i += j + (j << 6 ^ j >> 8) + (arrayOfInt[i3 % 4] + i3);

                        m += k + (k << 6 ^ k >> 8) + (arrayOfInt[i3 % 4] + i3);

                        k += m + (m << 6 ^ m >> 8) + (arrayOfInt[i3 % 4] + i3);
                    }

                    // Each char is XORed with the low 16 bits of one accumulator, picked by
                    // position mod 8: positions 0 and 4 use i shifted right 16, 1 and 5 use j, 2
                    // and 6 use k shifted right 16, 3 and 7 use m.
                    switch (i2 % 8) {
                        case 0:
                            arrayOfChar2[i2] = ((char) (i >> 16 ^ arrayOfChar2[i2]));
                            break;
                        case 1:
                            arrayOfChar2[i2] = ((char) (j ^ arrayOfChar2[i2]));
                            break;
                        case 2:
                            arrayOfChar2[i2] = ((char) (k >> 16 ^ arrayOfChar2[i2]));
                            break;
                        case 3:
                            arrayOfChar2[i2] = ((char) (m ^ arrayOfChar2[i2]));
                            break;
                        case 4:
                            arrayOfChar2[i2] = ((char) (i >> 16 ^ arrayOfChar2[i2]));
                            break;
                        case 5:
                            arrayOfChar2[i2] = ((char) (j ^ arrayOfChar2[i2]));
                            break;
                        case 6:
                            arrayOfChar2[i2] = ((char) (k >> 16 ^ arrayOfChar2[i2]));
                            break;
                        case 7:
                            arrayOfChar2[i2] = ((char) (m ^ arrayOfChar2[i2]));
                            break;
                    }
                }

                // In the transformed payload, char 0 is a selector and char 1 is the class-name
                // length L; the class name fills positions 2 to L+1.
                Class<?> clazz = Class.forName(new String(arrayOfChar2, 2, arrayOfChar2[1]));

                MethodHandle methodHandle;

                // Char L+2 holds the member-name length N. The name starts at L+3 and the
                // descriptor runs from L+N+3 to the end. Example: L=5 and N=3 put the class name
                // at 2 to 6, the length at 7, the name at 8 to 10 and the descriptor from 11. The
                // selector in the case label picks findStatic, and every other value picks
                // findVirtual.
                switch (arrayOfChar2[0]) {
                    default:
                        // The descriptor is resolved against this class's own loader, so the types
                        // it names must be visible from it.
                        methodHandle = paramLookup.findVirtual(clazz, new String(arrayOfChar2, arrayOfChar2[1] + 3, arrayOfChar2[(arrayOfChar2[1] + 2)]), MethodType.fromMethodDescriptorString(new String(arrayOfChar2, arrayOfChar2[1] + arrayOfChar2[(arrayOfChar2[1] + 2)] + 3, arrayOfChar2.length - (arrayOfChar2[1] + arrayOfChar2[(arrayOfChar2[1] + 2)] + 3)), IndexedConstant.class.getClassLoader()));
                        break;

                    case '¸':
                        methodHandle = paramLookup.findStatic(clazz, new String(arrayOfChar2, arrayOfChar2[1] + 3, arrayOfChar2[(arrayOfChar2[1] + 2)]), MethodType.fromMethodDescriptorString(new String(arrayOfChar2, arrayOfChar2[1] + arrayOfChar2[(arrayOfChar2[1] + 2)] + 3, arrayOfChar2.length - (arrayOfChar2[1] + arrayOfChar2[(arrayOfChar2[1] + 2)] + 3)), IndexedConstant.class.getClassLoader()));
                }

                // Adapts the found handle to the call-site type; an impossible conversion throws
                // and ends in BootstrapMethodError.
                methodHandle = methodHandle.asType(paramMethodType);

                // A ConstantCallSite's target cannot change, so caching the site in CallSiteCache
                // and reading getTarget later always yields this handle.
                return (new ConstantCallSite(methodHandle));
            } catch (Exception localException) {
                exception = localException;
            }
        }

        throw new BootstrapMethodError();
    }

    /**
     * Slot 0; the argument plays no part in linking, only in the later invoke.
     */
    private static MethodHandle ownerOf_linkMethod(Object paramObject) {
        MethodHandle methodHandle;
        int i = 0;
        CallSiteCache callSiteCache;
        // The first call links the site. Concurrent first calls may each link, but store keeps
        // only the first entry and returns it, so every caller ends up with the same site.
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            // Runs bootstrap through its cached handle with this class's lookup, a name string,
            // operandType and a payload string; link also checks that the target type equals
            // operandType.
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", operandType(), ""), null);
        } catch (LinkageError localLinkageError) {
            // The error is cached, so this slot never retries linking, and every later call
            // rethrows the same error from get().
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        // get() throws the stored LinkageError instead of returning when linking had failed.
        CallSite callSite = (CallSite) callSiteCache.get();
        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static o ownerOf(Object paramObject) {
        MethodHandle methodHandle = ownerOf_linkMethod(paramObject);
        try {
            // invokeExact needs the call to match (Object)o exactly, which is why the result is
            // cast to o and the argument stays typed as Object.
            return (o) methodHandle.invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            // rethrow passes the Throwable on unchanged, so checked exceptions from the target
            // reach the caller without being wrapped.
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    /**
     * Slot 1 holds a MethodHandle to bootstrap itself, not a call site, and every other slot links
     * through it.
     */
    private static MethodHandle bootstrapHandle_linkMethod() {
        MethodHandle methodHandle;
        int i = 1;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            // bootstrapType must match bootstrap's own signature for findStatic to succeed.
            callSiteCache = CallSiteCache.store(i, (MethodHandle) MethodHandles.lookup().findStatic(IndexedConstant.class, "", bootstrapType()), null);
        } catch (ReflectiveOperationException localReflectiveOperationException) {
            // errorFor maps the reflective failure to a LinkageError, so it can be cached and
            // rethrown like other linkage failures.
            callSiteCache = CallSiteCache.store(i, null, CallSiteCache.errorFor(localReflectiveOperationException));
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        methodHandle = (MethodHandle) callSiteCache.get();
        return methodHandle;
    }

    private static MethodHandle bootstrapHandle() {
        return bootstrapHandle_linkMethod();
    }

    /**
     * Describes (Lookup, String, MethodType, String)Object, the parameter and return types of
     * bootstrap.
     */
    private static MethodType bootstrapType() {
        Class<?>[] arrayOfClass = (Class<?>[]) new Class[4];
        arrayOfClass[0] = MethodHandles.Lookup.class;
        arrayOfClass[1] = String.class;
        arrayOfClass[2] = MethodType.class;
        arrayOfClass[3] = String.class;
        return MethodType.methodType(Object.class, arrayOfClass);
    }

    /**
     * (Object)o, shared by slots 0, 13 and 15.
     */
    private static MethodType operandType() {
        Class<?>[] arrayOfClass = (Class<?>[]) new Class[1];
        arrayOfClass[0] = Object.class;
        return MethodType.methodType(o.class, arrayOfClass);
    }

    private static MethodHandle sourceOf_linkMethod(Object paramObject) {
        MethodHandle methodHandle;
        // Slot 2; the same lazy link-once pattern as ownerOf_linkMethod, checked against
        // sourceType.
        int i = 2;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", sourceType(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static Source sourceOf(Object paramObject) {
        MethodHandle methodHandle = sourceOf_linkMethod(paramObject);
        try {
            return (Source) methodHandle.invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    private static MethodType sourceType() {
        Class<?>[] arrayOfClass = (Class<?>[]) new Class[1];
        arrayOfClass[0] = Object.class;
        return MethodType.methodType(Source.class, arrayOfClass);
    }

    private static MethodHandle typeOf_linkMethod(Object paramObject) {
        MethodHandle methodHandle;
        // Slot 3, checked against typeDescriptorType.
        int i = 3;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", typeDescriptorType(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static TypeDescriptor typeOf(Object paramObject) {
        MethodHandle methodHandle = typeOf_linkMethod(paramObject);
        try {
            return (TypeDescriptor) methodHandle.invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    private static MethodType typeDescriptorType() {
        Class<?>[] arrayOfClass = (Class<?>[]) new Class[1];
        arrayOfClass[0] = Object.class;
        return MethodType.methodType(TypeDescriptor.class, arrayOfClass);
    }

    private static MethodHandle toText_linkMethod(Object paramObject) {
        MethodHandle methodHandle;
        // Slot 4 renders the finished builder for toString.
        int i = 4;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static String toText(Object paramObject) {
        MethodHandle methodHandle = toText_linkMethod(paramObject);
        try {
            return (String) methodHandle.invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    private static MethodType stringType() {
        Class<?>[] arrayOfClass = (Class<?>[]) new Class[1];
        arrayOfClass[0] = Object.class;
        return MethodType.methodType(String.class, arrayOfClass);
    }

    private static MethodHandle appendConstant_linkMethod(Object paramObject1, Object paramObject2) {
        // Slot 5; appendType is shared by slots 5 to 9, so all five append steps take two Objects
        // and return a StringBuilder.
        int i = 5;
        MethodHandle methodHandle;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static StringBuilder appendConstant(Object paramObject1, Object paramObject2) {
        MethodHandle methodHandle = appendConstant_linkMethod(paramObject1, paramObject2);
        try {
            return (StringBuilder) methodHandle.invokeExact(paramObject1, paramObject2);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    /**
     * (Object, Object)StringBuilder; the first argument is the builder carried through the
     * toString chain.
     */
    private static MethodType appendType() {
        Class<?>[] arrayOfClass = (Class<?>[]) new Class[2];
        arrayOfClass[0] = Object.class;
        arrayOfClass[1] = Object.class;
        return MethodType.methodType(StringBuilder.class, arrayOfClass);
    }

    private static MethodHandle appendSecondSeparator_linkMethod(Object paramObject1, Object paramObject2) {
        int i = 6;
        MethodHandle methodHandle;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static StringBuilder appendSecondSeparator(Object paramObject1, Object paramObject2) {
        MethodHandle methodHandle = appendSecondSeparator_linkMethod(paramObject1, paramObject2);
        try {
            return (StringBuilder) methodHandle.invokeExact(paramObject1, paramObject2);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    private static MethodHandle appendKind_linkMethod(Object paramObject1, Object paramObject2) {
        int i = 7;
        MethodHandle methodHandle;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static StringBuilder appendKind(Object paramObject1, Object paramObject2) {
        MethodHandle methodHandle = appendKind_linkMethod(paramObject1, paramObject2);
        try {
            return (StringBuilder) methodHandle.invokeExact(paramObject1, paramObject2);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    private static MethodHandle appendFirstSeparator_linkMethod(Object paramObject1, Object paramObject2) {
        MethodHandle methodHandle;
        int i = 8;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static StringBuilder appendFirstSeparator(Object paramObject1, Object paramObject2) {
        MethodHandle methodHandle = appendFirstSeparator_linkMethod(paramObject1, paramObject2);
        try {
            return (StringBuilder) methodHandle.invokeExact(paramObject1, paramObject2);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    private static MethodHandle appendIndex_linkMethod(Object paramObject1, Object paramObject2) {
        MethodHandle methodHandle;
        int i = 9;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static StringBuilder appendIndex(Object paramObject1, Object paramObject2) {
        MethodHandle methodHandle = appendIndex_linkMethod(paramObject1, paramObject2);
        try {
            return (StringBuilder) methodHandle.invokeExact(paramObject1, paramObject2);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    private static MethodHandle indexToString_linkMethod(int paramInt) {
        MethodHandle methodHandle;
        // Slot 10 is the only site with a primitive parameter, so its type is (int)String and
        // invokeExact passes the int unboxed.
        int i = 10;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static String indexToString(int paramInt) {
        MethodHandle methodHandle = indexToString_linkMethod(paramInt);
        try {
            return (String) methodHandle.invokeExact(paramInt);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    private static MethodType intToStringType() {
        Class<?>[] arrayOfClass = (Class<?>[]) new Class[1];
        arrayOfClass[0] = int.class;
        return MethodType.methodType(String.class, arrayOfClass);
    }

    private static MethodHandle compareConstants_linkMethod(Object paramObject1, Object paramObject2) {
        MethodHandle methodHandle;
        // Slot 11 returns the int that compareOrder hands back when index and primary flag tie.
        int i = 11;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", compareType(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static int compareConstants(Object paramObject1, Object paramObject2) {
        MethodHandle methodHandle = compareConstants_linkMethod(paramObject1, paramObject2);
        try {
            return (int) methodHandle.invokeExact(paramObject1, paramObject2);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    /**
     * (Object, Object)int.
     */
    private static MethodType compareType() {
        Class<?>[] arrayOfClass = (Class<?>[]) new Class[2];
        arrayOfClass[0] = Object.class;
        arrayOfClass[1] = Object.class;
        return MethodType.methodType(int.class, arrayOfClass);
    }

    private static MethodHandle targetTextOf_linkMethod(Object paramObject) {
        // Slot 12, shared type utf8Type with slot 14.
        int i = 12;
        MethodHandle methodHandle;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static Utf8Constant targetTextOf(Object paramObject) {
        MethodHandle methodHandle = targetTextOf_linkMethod(paramObject);
        try {
            return (Utf8Constant) methodHandle.invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    private static MethodType utf8Type() {
        Class<?>[] arrayOfClass = (Class<?>[]) new Class[1];
        arrayOfClass[0] = Object.class;
        return MethodType.methodType(Utf8Constant.class, arrayOfClass);
    }

    private static MethodHandle ownerOfTarget_linkMethod(Object paramObject) {
        MethodHandle methodHandle;
        int i = 13;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", operandType(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static o ownerOfTarget(Object paramObject) {
        MethodHandle methodHandle = ownerOfTarget_linkMethod(paramObject);
        try {
            return (o) methodHandle.invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    private static MethodHandle elementTextOf_linkMethod(Object paramObject) {
        int i = 14;
        MethodHandle methodHandle;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static Utf8Constant elementTextOf(Object paramObject) {
        MethodHandle methodHandle = elementTextOf_linkMethod(paramObject);
        try {
            return (Utf8Constant) methodHandle.invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    private static MethodHandle ownerOfElement_linkMethod(Object paramObject) {
        int i = 15;
        MethodHandle methodHandle;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", operandType(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static o ownerOfElement(Object paramObject) {
        MethodHandle methodHandle = ownerOfElement_linkMethod(paramObject);
        try {
            return (o) methodHandle.invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    private static MethodHandle sizeOf_linkMethod(Object paramObject) {
        MethodHandle methodHandle;
        // Slot 16, checked against intType, (Object)int.
        int i = 16;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static int sizeOf(Object paramObject) {
        MethodHandle methodHandle = sizeOf_linkMethod(paramObject);
        try {
            return (int) methodHandle.invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    private static MethodType intType() {
        Class<?>[] arrayOfClass = (Class<?>[]) new Class[1];
        arrayOfClass[0] = Object.class;
        return MethodType.methodType(int.class, arrayOfClass);
    }

    private static MethodHandle constantMatches_linkMethod(Object paramObject1, Object paramObject2) {
        MethodHandle methodHandle;
        // Slot 17, checked against booleanType, (Object, Object)boolean.
        int i = 17;
        CallSiteCache callSiteCache;
        if ((callSiteCache = CallSiteCache.cells.get(i)) == null) try {
            callSiteCache = CallSiteCache.store(i, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""), null);
        } catch (LinkageError localLinkageError) {
            callSiteCache = CallSiteCache.store(i, null, localLinkageError);
        }
        CallSite callSite = (CallSite) callSiteCache.get();

        methodHandle = callSite.getTarget();
        return methodHandle;
    }

    private static boolean constantMatches(Object paramObject1, Object paramObject2) {
        MethodHandle methodHandle = constantMatches_linkMethod(paramObject1, paramObject2);
        try {
            return (boolean) methodHandle.invokeExact(paramObject1, paramObject2);
        } catch (Throwable localThrowable) {
            throw CallSiteCache.rethrow(localThrowable);
        }
    }

    private static MethodType booleanType() {
        Class<?>[] arrayOfClass = (Class<?>[]) new Class[2];
        arrayOfClass[0] = Object.class;
        arrayOfClass[1] = Object.class;
        return MethodType.methodType(boolean.class, arrayOfClass);
    }

    // Holds each linked call site or handle, or the linkage error to rethrow, per slot.
    private static final class CallSiteCache {
        /**
         * Eighteen slots, indexes 0 to 17, each used by exactly one helper in this class; a slot
         * stays null until its first link attempt.
         */
        static final AtomicReferenceArray<IndexedConstant.CallSiteCache> cells = new AtomicReferenceArray<>(18);
        /**
         * Holds the linked CallSite, or for slot 1 the bootstrap MethodHandle; null when linking
         * failed.
         */
        final Object value;
        /**
         * Non-null only for a failed link; get() checks it first.
         */
        final LinkageError error;

        CallSiteCache(Object paramObject, LinkageError paramLinkageError) {
            this.value = paramObject;
            this.error = paramLinkageError;
        }

        static IndexedConstant.CallSiteCache store(int paramInt, Object paramObject, LinkageError paramLinkageError) {
            // compareAndSet only replaces null, so the first entry written wins and a racer's
            // entry is dropped.
            cells.compareAndSet(paramInt, null, new CallSiteCache(paramObject, paramLinkageError));
            // Reads the slot back, so the caller gets the winning entry even if its own entry was
            // dropped.
            return cells.get(paramInt);
        }

        Object get() {
            if (this.error != null) throw this.error;
            return this.value;
        }

        static Object link(MethodHandle paramMethodHandle, Object... paramArrayOfObject) {
            try {
                // Calls bootstrap with the lookup, name, type and payload in that order.
                Object localCallSite = paramMethodHandle.invokeWithArguments(paramArrayOfObject);
                // Any non-CallSite result becomes a ClassCastException, which the catch below
                // wraps in BootstrapMethodError.
                if (!(localCallSite instanceof CallSite)) throw new ClassCastException();
                // Argument 2 is the expected MethodType. The target must match it exactly, because
                // the helpers call invokeExact with that type.
                if (!((CallSite) localCallSite).getTarget().type().equals(paramArrayOfObject[2]))
                    throw new WrongMethodTypeException();
                return localCallSite;
            } catch (Error localError) {
                // Errors, including a BootstrapMethodError thrown by bootstrap, pass through
                // unwrapped; other throwables are wrapped.
                throw localError;
            } catch (Throwable localThrowable) {
                throw new BootstrapMethodError(localThrowable);
            }
        }

        static Object linkConstant(MethodHandle paramMethodHandle, Object... paramArrayOfObject) {
            try {
                // Requires a handle with at least two parameters, the first being Lookup, before
                // anything is invoked.
                if ((paramMethodHandle.type().parameterCount() < 2)
                        || (paramMethodHandle.type().parameterType(0) != MethodHandles.Lookup.class))
                    throw new BootstrapMethodError();
                // Runs the handle and passes its result through identity for the class in argument
                // 2, which casts the value to that class; a mismatch throws and is wrapped below.
                return MethodHandles.identity((Class<?>) paramArrayOfObject[2]).invoke(paramMethodHandle.invokeWithArguments(paramArrayOfObject));
            } catch (Error localError) {
                throw localError;
            } catch (Throwable localThrowable) {
                throw new BootstrapMethodError(localThrowable);
            }
        }

        static LinkageError errorFor(ReflectiveOperationException paramReflectiveOperationException) {
            // A LinkageError cause is returned as it is instead of being wrapped again.
            if ((paramReflectiveOperationException.getCause() instanceof LinkageError))
                return (LinkageError) paramReflectiveOperationException.getCause();
            // IncompatibleClassChangeError is the default. The three checks below pick a more
            // specific error by exception type; the types do not overlap, so at most one check
            // applies.
            IncompatibleClassChangeError localIncompatibleClassChangeError = new IncompatibleClassChangeError(paramReflectiveOperationException.getMessage());
            if ((paramReflectiveOperationException instanceof IllegalAccessException))
                localIncompatibleClassChangeError = new IllegalAccessError(paramReflectiveOperationException.getMessage());
            if ((paramReflectiveOperationException instanceof NoSuchMethodException))
                localIncompatibleClassChangeError = new NoSuchMethodError(paramReflectiveOperationException.getMessage());
            if ((paramReflectiveOperationException instanceof NoSuchFieldException))
                localIncompatibleClassChangeError = new NoSuchFieldError(paramReflectiveOperationException.getMessage());
            // The new error's cause is the original cause when there is one, otherwise the
            // reflective exception itself.
            localIncompatibleClassChangeError.initCause(paramReflectiveOperationException.getCause() == null ? paramReflectiveOperationException : paramReflectiveOperationException.getCause());

            return localIncompatibleClassChangeError;
        }

        /**
         * T is inferred as RuntimeException at each call site, so no checked exception has to be
         * declared. The cast is erased at runtime, so the original throwable is thrown unchanged,
         * and the declared return type lets callers write throw to end the branch.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T {
            throw ((T) paramThrowable);
        }
    }
}
