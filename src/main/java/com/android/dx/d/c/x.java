/*
 * Holds a 16-bit value as a subtype of q, with factories that reject ints outside the short range
 * and a shared zero instance. Its text forms are built from chains of call sites. Each site$
 * method lazily links its call site through Linkage$, which stores the site, or the error from
 * linking it, in a fixed slot of a shared atomic array. Each site$ method then invokes the site's
 * target with exact types. Linking runs through a bootstrap that XOR-decodes a spec string and
 * then resolves the static or virtual method that the spec describes.
 */
package com.android.dx.d.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class x extends q {
    /**
     * Shared instance for zero, created through the short factory when the class initializes.
     */
    public static final x a = x.a((short)0);

    /**
     * Builds a new instance on every call, so two equal values may be distinct objects.
     */
    public static x a(final short n) {
        return new x(n);
    }
    
    /**
     * Accepts an int only if narrowing it to short loses nothing. 40000 narrows to -25536, which
     * differs, so it throws IllegalArgumentException; -5 narrows to -5 and is passed on. The
     * message comes from sites site$2, site$1 and site$0, applied in that order.
     */
    public static x a(final int n) {
        final short n2 = (short)n;
        if (n2 != n) {
            throw new IllegalArgumentException(site$0(site$1(site$2(new StringBuilder(), u$t.s("")), n)));
        }
        return a(n2);
    }
    
    /**
     * Private so that instances come only from the factories, which guarantee the value fits in a
     * short.
     */
    private x(final short n) {
        super(n);
    }
    
    @Override
    public String toString() {
        // Reads the value once and feeds it to two different pieces of the result.
        final int intValue = this.j();
        // One builder is threaded through the sites innermost first. site$8 takes a literal piece,
        // site$7 the string that site$9 makes from the value, site$6 another literal, site$5 the
        // raw int and site$4 the closing brace char. site$3 then turns the builder into the
        // result. The order matters because each site receives the builder returned by the one
        // before.
        return site$3(site$4(site$5(site$6(site$7(site$8(new StringBuilder(), z$k.O("")), site$9(intValue)), z$k.O("")), intValue), '}'));
    }
    
    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.t;
    }
    
    @Override
    public String h() {
        return u$t.s("");
    }
    
    @Override
    public String e() {
        // Converts the value through site$10, which has its own slot even though it shares the
        // (int)String type with site$9.
        return site$10(this.j());
    }
    
    /**
     * The cast keeps the low 16 bits of j().
     */
    public short n() {
        return (short)this.j();
    }
    
    /**
     * Bootstrap method: decodes the owner class, member name and descriptor from the
     * spec with a key derived from the call site name, and binds a constant call site to it.
     */
    private static Object Do(final MethodHandles.Lookup lookup, final String key, final MethodType type, final String spec) {
        // done becomes 2 at the start of each pass, so the loop body runs once. Any exception
        // reaches continue, the loop condition then fails, and BootstrapMethodError is thrown with
        // no cause attached.
        int done = 0;
        Exception failure = null;
        while (done == 0) {
            MethodHandle handle;
            try {
                done = 2;
                // Four mixing states start at zero and carry over between refreshes, so each
                // eight-char block's mask depends on every earlier refresh.
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                final int[] keyWords = new int[4];
                final char[] keyChars = key.toCharArray();
                // Packs the first eight chars of the key into four ints, with the odd-indexed char
                // in the upper half: 'a','b' give ('b' << 16) | 'a'. A key shorter than eight
                // chars throws ArrayIndexOutOfBoundsException inside the try.
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                final char[] data = spec.toCharArray();
                final int length = data.length;
                for (int pos = 0; pos < length; pos++) {
                    // refresh the key stream every eight characters
                    if (pos % 8 == 0) {
                        // Each refresh runs 48 rounds. Every round mixes the state pairs (0,1) and
                        // (2,3) with shifts and adds key word round % 4 plus the round number, so
                        // rounds 0 and 4 use the same key word with different offsets.
                        for (int round = 0; round <= 47; round++) {
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (keyWords[round % 4] + round);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (keyWords[round % 4] + round);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (keyWords[round % 4] + round);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (keyWords[round % 4] + round);
                        }
                    }
                    // The char cast keeps only the low 16 bits. So block positions 0 and 4 both
                    // use bits 16 to 31 of state0, positions 1 and 5 the low half of state1, and
                    // so on for state2 and state3. For example, pos 13 is block position 5 and
                    // uses state1's low half from the refresh at pos 8. XOR is its own inverse, so
                    // the same stream applied again restores the input.
                    switch (pos % 8) {
                        case 0: {
                            data[pos] = (char)(state0 >> 16 ^ data[pos]);
                            break;
                        }
                        case 1: {
                            data[pos] = (char)(state1 ^ data[pos]);
                            break;
                        }
                        case 2: {
                            data[pos] = (char)(state2 >> 16 ^ data[pos]);
                            break;
                        }
                        case 3: {
                            data[pos] = (char)(state3 ^ data[pos]);
                            break;
                        }
                        case 4: {
                            data[pos] = (char)(state0 >> 16 ^ data[pos]);
                            break;
                        }
                        case 5: {
                            data[pos] = (char)(state1 ^ data[pos]);
                            break;
                        }
                        case 6: {
                            data[pos] = (char)(state2 >> 16 ^ data[pos]);
                            break;
                        }
                        case 7: {
                            data[pos] = (char)(state3 ^ data[pos]);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                // layout: kind, owner length, owner, name length, name, descriptor
                final Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                switch (data[0]) {
                    case '\u00b8': {
                        // With owner length L and name length N = data[L + 2], the name runs from
                        // L + 3 and the descriptor from L + N + 3 to the end. For L = 5 and N = 3,
                        // the name is data[8..10] and the descriptor starts at 11. The descriptor
                        // is parsed with x's class loader.
                        found = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), x.class.getClassLoader()));
                        break;
                    }
                    default: {
                        found = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), x.class.getClassLoader()));
                        break;
                    }
                }
                // asType adapts the found handle to the call site's type; an incompatible type
                // throws here and ends the loop.
                handle = found.asType(type);
            }
            catch (Exception caught) {
                failure = caught;
                continue;
            }
            // A constant call site, so the target cannot change after linking.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }
    
    private static String site$0(final Object o) {
        // Slot 0 of the shared cache. Concurrent first callers may both link, but keep stores only
        // the first result and every caller uses the stored one.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // Links through the bootstrap handle with this class's lookup and the
                // (Object)String type. A LinkageError is cached, so later calls rethrow it instead
                // of linking again.
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            }
            catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact type (Object)String, which the Object parameter and the
            // String cast provide. Any throwable from the target is rethrown as it is through
            // pass.
            return (String)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    /**
     * Slot 1 holds the bootstrap handle that every site shares: a static method of x with type$0's
     * shape, the same shape as Do's parameters.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(x.class, "", type$0()), null);
            }
            catch (ReflectiveOperationException error) {
                // A reflective lookup failure is turned into the matching LinkageError before it
                // is cached.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    
    private static MethodType type$0() {
        return MethodType.methodType(Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }
    
    private static MethodType type$1() {
        return MethodType.methodType(String.class, new Class<?>[] { Object.class });
    }
    
    /**
     * Same pattern in slot 2 with type (Object,int)StringBuilder, so the int reaches the target
     * unboxed.
     */
    private static StringBuilder site$1(final Object o, final int n) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            }
            catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, n);
        }
        catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    private static MethodType type$2() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, int.class });
    }
    
    /**
     * Slot 3, typed (Object,Object)StringBuilder; the value is passed as a plain Object.
     */
    private static StringBuilder site$2(final Object o, final Object value) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            }
            catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, value);
        }
        catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    private static MethodType type$3() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Object.class });
    }
    
    /**
     * Slot 4 reuses type$1 but has its own slot, so it links separately from site$0.
     */
    private static String site$3(final Object o) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            }
            catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    /**
     * Slot 5 passes the char as a char, which matches type$4 exactly.
     */
    private static StringBuilder site$4(final Object o, final char c) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            }
            catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, c);
        }
        catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    private static MethodType type$4() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, char.class });
    }
    
    /**
     * Slot 6 shares type$2 with site$1 but is linked on its own.
     */
    private static StringBuilder site$5(final Object o, final int n) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            }
            catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, n);
        }
        catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    /**
     * Slot 7, one of three sites that share type$3.
     */
    private static StringBuilder site$6(final Object o, final Object value) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            }
            catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, value);
        }
        catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    /**
     * Slot 8, also of type (Object,Object)StringBuilder.
     */
    private static StringBuilder site$7(final Object o, final Object value) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            }
            catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, value);
        }
        catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    /**
     * Slot 9, which receives the fresh builder first in toString.
     */
    private static StringBuilder site$8(final Object o, final Object value) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            }
            catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(o, value);
        }
        catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    /**
     * Slot 10, typed (int)String, used for one piece of toString.
     */
    private static String site$9(final int n) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            }
            catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(n);
        }
        catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    private static MethodType type$5() {
        return MethodType.methodType(String.class, new Class<?>[] { int.class });
    }
    
    /**
     * Slot 11, also (int)String, used by e().
     */
    private static String site$10(final int n) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            }
            catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(n);
        }
        catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    /**
     * Caches each lazily linked call site or handle, or the error from linking it, by slot.
     */
    private static final class Linkage$ {
        /**
         * Twelve slots: call sites in 0 and 2 through 11, the bootstrap handle in 1. Once set, a
         * slot is never replaced.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(12);
        final Object value;
        final LinkageError error;
        
        Linkage$(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet against null lets the first stored entry win. Reading the slot back
         * returns that winner, so racing threads all end up with the same site or error.
         */
        static Linkage$ keep(final int cell, final Object value, final LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }
        
        /**
         * A cached linking error is thrown again on every use of the slot.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Checks that the bootstrap returned a CallSite whose target type equals arguments[2], the
         * requested type. Errors pass through unchanged; any other throwable is wrapped in
         * BootstrapMethodError.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        /**
         * Returns the cause itself if it is already a LinkageError. Otherwise it chooses
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError by exception class, defaulting
         * to IncompatibleClassChangeError. The new error's cause is the original's cause, or the
         * exception itself if that has none.
         */
        static LinkageError failure(final ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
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
            error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return error;
        }
        
        // rethrows any throwable unchecked
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            throw (T)thrown;
        }
    }
}
