/*
 * Models an instruction that holds a non-null constant and two optional indices, each of which may
 * be set once and uses -1 to mean unset. The two a(...) overrides copy the instruction with a new
 * opcode or a new register list, keeping the constant and whichever indices are set. The getters d
 * and f throw while their index is unset, so callers can test e or g first. The error text in d
 * and the string from b() come from private call sites. Each site$N method links a handle through
 * the bootstrap vo on first use, stores it in a shared Linkage$ slot, and reuses it afterwards.
 */
package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instruction that carries a constant and two indices which may each be
 * set once.
 */
public final class i extends p {
    /** non-null; the constant */
    private final com.android.dx.d.c.a_2 a;

    /** first index set by {@link #a(int)}, or -1 if not yet set */
    private int b;

    /** second index set by {@link #b(int)}, or -1 if not yet set */
    private int c;

    /**
     * Constructs an instance.
     *
     * @param opcode the opcode
     * @param position the position
     * @param registers the register list
     * @param source {@code non-null;} the constant
     */
    public i(n opcode, com.android.dx.d.b.E position,
             com.android.dx.d.b.x registers, com.android.dx.d.c.a_2 source) {
        super(opcode, position, registers);

        // The constant is rejected before any field is written, so c() never returns null for a
        // constructed instance.
        if (source == null) {
            throw new NullPointerException(G$i.Z(""));
        }

        this.a = source;
        // Both indices start at -1; the setters reject negatives, so any value of 0 or more means
        // the index has been set.
        this.b = -1;
        this.c = -1;
    }

    /** {@inheritDoc} */
    @Override
    public l a(n opcode) {
        // The constant is carried over with the same k() and l() values, and each index is
        // replayed through its setter so the copy keeps the same set-once state.
        i r = new i(opcode, k(), l(), a);
        // The guard is needed because a(-1) would throw IllegalArgumentException on the copy.
        if (b >= 0) {
            r.a(b);
        }
        if (c >= 0) {
            r.b(c);
        }
        return r;
    }

    /** {@inheritDoc} */
    @Override
    public l a(com.android.dx.d.b.x registers) {
        // Same copying as the opcode variant, but only the register list changes.
        i r = new i(j(), k(), registers, a);
        if (b >= 0) {
            r.a(b);
        }
        if (c >= 0) {
            r.b(c);
        }
        return r;
    }

    /**
     * Gets the constant.
     *
     * @return {@code non-null;} the constant
     */
    public com.android.dx.d.c.a_2 c() {
        return a;
    }

    /**
     * Gets the index set by {@link #a(int)}.
     *
     * @return the index
     * @throws RuntimeException thrown if the index has not yet been
     * set on this instance
     */
    public int d() {
        if (b < 0) {
            // The message is built through nested call sites: the innermost receives a new
            // StringBuilder and a message string, its result goes with the constant to the next
            // site, and the outer site yields the String.
            throw new RuntimeException(
                    site$0(site$1(site$2(new StringBuilder(), n$J.a("")),
                    a)));

        }

        return b;
    }

    /**
     * Returns whether an index has been set on this instance via
     * {@link #a(int)}.
     *
     * @return {@code true} if an index has been set, or {@code false}
     * if not
     */
    public boolean e() {
        return (b >= 0);
    }

    /**
     * Sets an index on this instance. No index may be set more than once.
     *
     * @param index {@code >= 0;} the index
     */
    public void a(int index) {
        // Negative values are refused because -1 is the unset marker; accepting them would make
        // e() report false after a set.
        if (index < 0) {
            throw new IllegalArgumentException(n$J.a(""));
        }

        // A second call throws even when it passes the same value, because any value of 0 or more
        // already counts as set.
        if (this.b >= 0) {
            throw new RuntimeException(n$J.a(""));
        }

        this.b = index;
    }

    /**
     * Gets the second index set by {@link #b(int)}.
     *
     * @return the second index
     * @throws RuntimeException thrown if the second index has not been set
     */
    public int f() {
        if (c < 0) {
            throw new RuntimeException(G$i.Z(""));
        }

        return c;
    }

    /**
     * Returns whether the second index has been set on this instance via
     * {@link #b(int)}.
     *
     * @return {@code true} if the second index has been set, or {@code false}
     * if not
     */
    public boolean g() {
        return (c >= 0);
    }

    /**
     * Sets the second index on this instance. It may not be set more than once.
     *
     * @param line {@code >= 0;} the second index
     */
    public void b(int line) {
        // Same checks as a(int): a negative value is refused and the index may be set only once.
        if (line < 0) {
            throw new IllegalArgumentException(D$s.R(""));
        }

        if (this.c >= 0) {
            throw new RuntimeException(D$s.R(""));
        }

        this.c = line;
    }

    /** {@inheritDoc} */
    @Override
    protected String b() {
        // The string form is whatever call site 4 returns when given the constant.
        return site$3(a);
    }

    /**
     * Bootstrap for the call sites below: decodes the descriptor with a key
     * taken from the name, then resolves the class, method name and method
     * type it holds.
     */
    private static Object vo(MethodHandles.Lookup lookup, String name, MethodType type, String descriptor){

        // The flag is cleared at the top of each pass, so an exception's continue leaves the loop
        // and the method ends in BootstrapMethodError without the caught exception attached.
        boolean decrypting = true;
        Exception exception = null;

        while (decrypting) {
            MethodHandle methodHandle;
            try {
                decrypting = false;

                int hash1 = 0;
                int hash2 = 0;
                int hash3 = 0;
                int hash4 = 0;

                // The key packs the first eight chars of the name into four ints, two chars each
                // with the higher char in the upper 16 bits. For example, 'a' (0x61) then 'b'
                // (0x62) give 0x00620061. A name shorter than eight chars throws, which ends in
                // BootstrapMethodError.
                int[] hashKeys = new int[4];
                char[] charArray = name.toCharArray();
                hashKeys[0] = charArray[1] << 16 | charArray[0];
                hashKeys[1] = charArray[3] << 16 | charArray[2];
                hashKeys[2] = charArray[5] << 16 | charArray[4];
                hashKeys[3] = charArray[7] << 16 | charArray[6];

                char[] chars = descriptor.toCharArray();

                // At the start of every block of eight chars, four running sums are mixed for 48
                // rounds with the key words. Each char is then XORed with one of four 16-bit
                // values chosen by index % 8. The sums carry over from block to block.
                for (int index = 0; index < chars.length; index++) {
                    if (index % 8 == 0) {
                        for (int seed = 0; seed <= 47; seed++) {
                            hash1 += hash2 + (hash2 << 6 ^ hash2 >> 8) + (hashKeys[seed % 4] + seed);
                            hash2 += hash1 + (hash1 << 6 ^ hash1 >> 8) + (hashKeys[seed % 4] + seed);

                            hash3 += hash4 + (hash4 << 6 ^ hash4 >> 8) + (hashKeys[seed % 4] + seed);
                            hash4 += hash3 + (hash3 << 6 ^ hash3 >> 8) + (hashKeys[seed % 4] + seed);

                        }
                    }

                    switch (index % 8) {
                        case 0:
                        case 4:
                            chars[index] = (char) ((hash2 >> 16) ^ chars[index]);
                        break;
                        case 1:
                        case 5:
                            chars[index] = (char) ((hash1) ^ chars[index]);
                        break;
                        case 2:
                        case 6:
                            chars[index] = (char) ((hash4 >> 16) ^ chars[index]);
                        break;
                        case 7:
                        case 3:
                            chars[index] = (char) ((hash3) ^ chars[index]);
                        break;
                    }
                }

                // The transformed chars are laid out as follows: [0] the handle kind, [1] the
                // class-name length L, then the class name, then at L+2 the method-name length M,
                // then the name, and the rest is the method descriptor. With L=5, chars[7] holds M
                // and the descriptor starts at 8+M.
                String className = new String(chars, 2, chars[1]);
                Class<?> clazz = Class.forName(className);

                int mhType = chars[0]; // 0xb8 (invokestatic) selects a static method, else virtual

                switch (mhType) {
                    case '\u00b8': {
                        String methodName = new String(chars, chars[1] + 3, chars[chars[1] + 2]);
                        String methodType = new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length -
                                        (chars[1] + chars[chars[1] + 2] + 3));
                        // The descriptor's types are resolved with this class's loader. A lookup
                        // failure is caught and ends in BootstrapMethodError.
                        methodHandle = lookup.findStatic(clazz, methodName,
                                MethodType.fromMethodDescriptorString(methodType,
                                    i.class.getClassLoader()));
                        break;
                    }
                    default: {
                        String methodName = new String(chars, chars[1] + 3, chars[chars[1] + 2]);
                        String methodType = new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length -
                                        (chars[1] + chars[chars[1] + 2] + 3));
                        methodHandle = lookup.findVirtual(clazz, methodName,
                                MethodType.fromMethodDescriptorString(methodType,
                                    i.class.getClassLoader()));
                    }
                }

                // The handle is adapted to the call site's type; if it cannot be adapted,
                // WrongMethodTypeException is caught like any other failure.
                methodHandle = methodHandle.asType(type);
            } catch (Exception value) {
                exception = value;
                continue;
            }
            return new ConstantCallSite(methodHandle);
        }
            throw new BootstrapMethodError();
    }

    private static String site$0(Object argument){
        // Slot 0 is filled on first use with either the linked site or the LinkageError raised
        // while linking, so later calls reuse that outcome instead of linking again.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try{
                MethodHandle bootstrap = handle$0();
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                String name = "";
                MethodType siteType = type$1();
                String descriptor = "";
                linked = Linkage$.keep(0, Linkage$.site(bootstrap, lookup, name, siteType, descriptor), null);
            } catch(LinkageError e){
                linked = Linkage$.keep(0, null, e);
            }
        }
        try{
            // get() rethrows a stored LinkageError, so a failed link fails again on every later
            // call.
            MethodHandle target = ((CallSite) linked.get()).getTarget();
            return (String) target.invokeExact(argument);
        } catch (Throwable thrown) {
            // pass rethrows the throwable unchanged, including checked ones, without declaring
            // them.
            throw Linkage$.<RuntimeException>pass(thrown);
        }
    }

    private static MethodHandle handle$0(){
        // Slot 1 holds the handle to vo, found by findStatic with the type$0 shape and shared by
        // all four call sites.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try{
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linked = Linkage$.keep(1, lookup.findStatic(i.class, "", type$0()), null);
            }  catch (ReflectiveOperationException e) {
                // A reflective exception is turned into the matching LinkageError, so only errors
                // are ever stored in a slot.
                linked = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e){
                linked = Linkage$.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0(){
        // This shape matches vo's parameters: lookup, name, site type and descriptor, returning
        // Object.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1(){
        Class<?>[] parameters = {Object.class};
        // The (Object)String shape is used by the sites in slots 0 and 4.
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder site$1(Object _name, Object _value){
        // Slot 2 is linked and invoked like slot 0, but it takes two arguments and returns a
        // StringBuilder.
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try{
                MethodHandle bootstrap = handle$0();
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                String name = "";
                MethodType siteType = type$2();
                String descriptor = "";
                linked = Linkage$.keep(2, Linkage$.site(bootstrap, lookup, name, siteType, descriptor), null);
            } catch(LinkageError e){
                linked = Linkage$.keep(2, null, e);
            }
        }
        try{
            MethodHandle target = ((CallSite) linked.get()).getTarget();
            return (StringBuilder) target.invokeExact(_name, _value);
        } catch(Throwable thrown){
            throw Linkage$.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType type$2(){
        // The (Object,Object)StringBuilder shape is shared by the sites in slots 2 and 3.
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder site$2(Object _name, Object _value){
        // Slot 3 follows the same pattern as slot 2.
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try{
                MethodHandle bootstrap = handle$0();
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                String name = "";
                MethodType siteType = type$2();
                String descriptor = "";
                linked = Linkage$.keep(3, Linkage$.site(bootstrap, lookup, name, siteType, descriptor), null);
            } catch (LinkageError e) {
                linked = Linkage$.keep(3, null, e);
            }
        }
        try{
            MethodHandle target = ((CallSite) linked.get()).getTarget();
            return (StringBuilder) target.invokeExact(_name, _value);
        } catch(Throwable thrown){
            throw Linkage$.<RuntimeException>pass(thrown);
        }
    }

    private static String site$3(Object argument){
        // Slot 4 follows the same pattern as slot 0, with the (Object)String shape.
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try{
                MethodHandle bootstrap = handle$0();
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                String name = "";
                MethodType siteType = type$1();
                String descriptor = "";
                linked = Linkage$.keep(4, Linkage$.site(bootstrap, lookup, name, siteType, descriptor), null);
            } catch (LinkageError e){
                linked = Linkage$.keep(4, null, e);
            }
        }
        try{
            MethodHandle target = ((CallSite) linked.get()).getTarget();
            return (String) target.invokeExact(argument);
        } catch (Throwable thrown){
            throw Linkage$.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Each cell pairs either a linked value or the error that linking raised. Slots 0, 2, 3 and 4
     * hold call sites, and slot 1 holds the bootstrap handle.
     */
    private static final class Linkage$ {
        final Object value;
        final LinkageError error;

        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(5);

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int index, Object value, LinkageError error) {
            // compareAndSet fills only an empty slot, so when threads race, every caller gets the
            // first stored result, which may come from another thread.
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * The site type is args[2], given after the lookup and name. The bootstrap result must be
         * a CallSite whose target type equals it exactly. Errors pass through; any other throwable
         * is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object ret = bootstrap.invokeWithArguments(args);
                if (!(ret instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) ret).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();

                return ret;
            } catch (Error err) {
                throw err;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * The bootstrap must take at least two parameters with a Lookup first. Its result is
         * passed through an identity handle for the class in args[2], which casts it to that
         * class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();

                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error err) {
                throw err;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned as it is. Otherwise the exception type picks the
            // error: IllegalAccessError, NoSuchMethodError, NoSuchFieldError, or
            // IncompatibleClassChangeError by default.
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();

            LinkageError error = new IncompatibleClassChangeError(e.getMessage());

            if (e instanceof IllegalAccessException)
                error = new IllegalAccessError(e.getMessage());

            if (e instanceof NoSuchMethodException)
                error = new NoSuchMethodError(e.getMessage());

            if (e instanceof NoSuchFieldException)
                error = new NoSuchFieldError(e.getMessage());

            // The new error's cause is the exception's own cause if it has one, otherwise the
            // exception itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The cast to T is unchecked under erasure, so the original throwable is thrown as it
            // is. The RuntimeException return type only lets callers write throw.
            throw (T) throwable;
        }
    }
}
