/*
 * Represents a constant that is written through a writer `v`, with every pool and text operation
 * routed through a lazily linked `CallSite` rather than a direct call. The first writer method
 * obtains an `ac` pool and a `y` value derived from `e()` and passes both to one call site. The
 * second writer method derives the `y` value again, obtains an `int` from the pool and passes it
 * to `out.c`, building two strings first when `out.a()` is true. Each private static helper owns
 * one slot of `CallSiteLinkage.cells` and links it on first use through the `bootstrap` method.
 * After that, the helper reuses the cached site or rethrows the cached linkage error.
 */
package com.android.dx.constant;
import com.android.dx.b.c.*;

import com.android.dx.d.c.y;
import com.android.dx.d.c.z;
import com.android.dx.f.a_2;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ad extends F {

    public ad(z source) {
        super(source);
    }

    @Override
    public I a() {
        return I.c;
    }

    @Override
    public int d_() {
        return 4;
    }

    @Override
    public void a(v writer) {
        ac pool = getPool(writer);
        y toUtf8 = asUtf8(e());
        getOrAddKey(pool, toUtf8);
    }

    @Override
    public void a(v writer, a_2 out) {
        // Uses slots 4 and 6 rather than 3 and 2, so this path links its own call sites even
        // though the types match those of the other writer method.
        y toUtf8 = asUtf8Value(e());
        ac pool = getPoolFor(writer);
        // Slot 5 returns a primitive `int`; its value is passed to `out.c` whether or not the text
        // branch runs.
        int index = indexOf(pool, toUtf8);
        // Only when `out.a()` is true are the two strings built, using slots 7 to 15; otherwise
        // none of those slots is ever linked by this method.
        if (out.a()) {
            StringBuilder headerBuilder = new StringBuilder();
            StringBuilder withName = appendValue(headerBuilder, k());
            StringBuilder withSpace = appendChar(withName, ' ');
            StringBuilder withValue = appendString(withSpace, toQuoted(toUtf8));
            String header = sbToText(withValue);
            // The header is passed with `0` and the index line below with `4`, always in that
            // order.
            out.a(0, header);
            StringBuilder indexBuilder = new StringBuilder();
            StringBuilder withPrefix = appendPrefix(indexBuilder, StringPool.get(""));
            String indexText = toIndexText(index);
            StringBuilder withIndex = appendIndex(withPrefix, indexText);
            String indexLine = toText(withIndex);
            out.a(4, indexLine);
        }
        out.c(index);
    }


    // Decodes the owner, name and descriptor packed into bootstrapData and links the call site to that method.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String bootstrapData) {
        // Because `done` is set to true before any work, the loop body runs once; an exception in
        // it ends the loop and leads to the `BootstrapMethodError` after it.
        Exception exception = null;
        boolean done = false;
        while (!done) {
            MethodHandle handle;
            try {
                done = true;
                int a0 = 0;
                int a1 = 0;
                int a2 = 0;
                int a3 = 0;
                // Packs the first eight chars of `name` into four ints, high char over low char;
                // for example chars `0x0041` then `0x0042` give `0x00420041`. A `name` shorter
                // than eight chars throws inside the `try` and so ends in `BootstrapMethodError`.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = (nameChars[1] << 16) | nameChars[0];
                key[1] = (nameChars[3] << 16) | nameChars[2];
                key[2] = (nameChars[5] << 16) | nameChars[4];
                key[3] = (nameChars[7] << 16) | nameChars[6];
                // The data is transformed in place in a fresh char array, so the caller's string
                // is untouched.
                char[] dataChars = bootstrapData.toCharArray();
                int length = dataChars.length;
                for (int i = 0; i < length; i++) {
                    // The four state ints are refreshed before chars 0, 8, 16 and so on. They are
                    // never reset, so each block's mask depends on every earlier round and the
                    // steps must stay in this order.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            // Each refresh runs 48 rounds in which every pair of state ints is
                            // stirred with shifts and adds. Each round also adds `key[j % 4] + j`,
                            // so all four key words are used twelve times each.
                            a1 += a0 + ((a0 << 6) ^ (a0 >> 8)) + (key[j % 4] + j);
                            a0 += a1 + ((a1 << 6) ^ (a1 >> 8)) + (key[j % 4] + j);
                            a3 += a2 + ((a2 << 6) ^ (a2 >> 8)) + (key[j % 4] + j);
                            a2 += a3 + ((a3 << 6) ^ (a3 >> 8)) + (key[j % 4] + j);
                        }
                    }
                    // Positions 0 and 4 of each block use bits 16 to 31 of `a0`, and positions 2
                    // and 6 use those bits of `a2`. Positions 1, 5, 3 and 7 use the low 16 bits of
                    // `a1` and `a3`, since the cast to `char` keeps only the low half.
                    switch (i % 8) {
                        case 0:
                            dataChars[i] = (char) (dataChars[i] ^ (a0 >> 16));
                            break;
                        case 1:
                            dataChars[i] = (char) (dataChars[i] ^ a1);
                            break;
                        case 2:
                            dataChars[i] = (char) (dataChars[i] ^ (a2 >> 16));
                            break;
                        case 3:
                            dataChars[i] = (char) (dataChars[i] ^ a3);
                            break;
                        case 4:
                            dataChars[i] = (char) (dataChars[i] ^ (a0 >> 16));
                            break;
                        case 5:
                            dataChars[i] = (char) (dataChars[i] ^ a1);
                            break;
                        case 6:
                            dataChars[i] = (char) (dataChars[i] ^ (a2 >> 16));
                            break;
                        case 7:
                            dataChars[i] = (char) (dataChars[i] ^ a3);
                            break;
                    }
                }

                // Layout of the transformed data: char 0 is the handle kind, char 1 is the owner
                // name length `L`, and the owner name runs from index 2. `Class.forName` here
                // resolves through the caller's class loader.
                Class<?> ownerClass = Class.forName(new String(dataChars, 2, dataChars[1]));
                int handle_kind = dataChars[0];

                // A kind of 184 selects `findStatic` and any other value selects `findVirtual`.
                // Both read the method name length at index `L + 2`, the name from `L + 3`, and
                // the descriptor as the rest. For example, `L = 5` and a name length of 3 put the
                // descriptor at index 11.
                switch (handle_kind) {
                    case 184:
                        handle = lookup.findStatic(
                            ownerClass,
                            new String(dataChars, dataChars[1] + 3, dataChars[dataChars[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                new String(
                                    dataChars,
                                    dataChars[1] + dataChars[dataChars[1] + 2] + 3,
                                    dataChars.length - (dataChars[1] + dataChars[dataChars[1] + 2] + 3)),
                                ad.class.getClassLoader()));
                        break;
                    default:
                        handle = lookup.findVirtual(
                            ownerClass,
                            new String(
                                dataChars,
                                dataChars[1] + 3,
                                dataChars[dataChars[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                new String(dataChars, dataChars[1] + dataChars[dataChars[1] + 2] + 3,
                                    dataChars.length - (dataChars[1] + dataChars[dataChars[1] + 2] + 3)),
                                ad.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the call site's requested type. A mismatch that
                // `asType` cannot convert throws and ends in `BootstrapMethodError`.
                handle = handle.asType(type);
                // A `ConstantCallSite` fixes the target, so each slot is resolved once and never
                // relinked.
                return new ConstantCallSite(handle);
            } catch (Exception e) {
                exception = e;
            }
        }
        throw new BootstrapMethodError();
    }

    /**
     * Links slot 0 on first use with the call type `(Object, Object)ab`, then invokes the target
     * with the two arguments. `invokeExact` needs the static argument and cast types to equal
     * `methodType1` exactly, so changing a parameter or the `ab` cast would throw
     * `WrongMethodTypeException`.
     */
    private static ab getOrAddKey(Object pool, Object cst) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);

        if (linkage == null) {
            try {
                // `site` throws `LinkageError` subclasses such as `BootstrapMethodError`; these
                // are stored so that every later call rethrows the same error instead of retrying.
                linkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(0, null, exc);
            }
        }

        try {
            return (ab)((CallSite)linkage.get()).getTarget().invokeExact(pool, cst);
        } catch (Throwable thrown) {
            // `pass` rethrows the target's own exception unchanged, checked or not; the `throw`
            // only satisfies the compiler.
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the handle for the `bootstrap` method of this class, whose signature must
     * equal `methodType0`. A reflective failure is converted by `failure` into a `LinkageError`
     * and cached like any other.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(ad.class, "", methodType0()), null);
            } catch (ReflectiveOperationException reflectError) {
                linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(reflectError));
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(1, null, exc);
            }
        }

        return (MethodHandle)linkage.get();
    }

    private static MethodType methodType0() {
        return MethodType.methodType(Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }

    private static MethodType methodType1() {
        return MethodType.methodType(ab.class, new Class<?>[] { Object.class, Object.class });
    }

    /**
     * Same pattern as slot 0 with one argument; the target must have type `(Object)ac`.
     */
    private static ac getPool(Object _this) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(2, null, exc);
            }
        }

        try {
            return (ac)((CallSite)linkage.get()).getTarget().invokeExact(_this);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType methodType2() {
        return MethodType.methodType(ac.class, new Class<?>[] { Object.class });
    }

    /**
     * Slot 3 is typed `(Object)y`.
     */
    private static y asUtf8(Object toUtf8) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType3(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(3, null, exc);
            }
        }

        try {
            return (y)((CallSite)linkage.get()).getTarget().invokeExact(toUtf8);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType methodType3() {
        return MethodType.methodType(y.class, new Class<?>[] { Object.class });
    }

    /**
     * Slot 4 has the same type as slot 3 but is linked separately, so the two may resolve to
     * different targets.
     */
    private static y asUtf8Value(Object toUtf8) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType3(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(4, null, exc);
            }
        }

        try {
            return (y)((CallSite)linkage.get()).getTarget().invokeExact(toUtf8);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 5 returns a primitive `int`; the `(int)` cast must stay primitive to match
     * `Integer.TYPE` in `methodType4`.
     */
    private static int indexOf(Object pool, Object cst) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType4(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(5, null, exc);
            }
        }

        try {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(pool, cst);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType methodType4() {
        return MethodType.methodType(Integer.TYPE, new Class<?>[] { Object.class, Object.class });
    }

    /**
     * Slot 6 shares `methodType2` with slot 2 but has its own cell.
     */
    private static ac getPoolFor(Object _this) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(6, null, exc);
            }
        }

        try {
            return (ac)((CallSite)linkage.get()).getTarget().invokeExact(_this);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slots 7, 11 and 12 all use `methodType5`, `(Object)String`, each with its own cell.
     */
    private static String sbToText(Object builder) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType5(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(7, null, exc);
            }
        }

        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType methodType5() {
        return MethodType.methodType(String.class, new Class<?>[] { Object.class });
    }

    /**
     * Slots 8, 10, 13 and 14 share `methodType6`, `(Object, Object)StringBuilder`.
     */
    private static StringBuilder appendString(Object builder, Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType6(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(8, null, exc);
            }
        }

        try {
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType methodType6() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Object.class });
    }

    /**
     * The `char` parameter must stay primitive so the exact call matches `Character.TYPE` in
     * `methodType7`.
     */
    private static StringBuilder appendChar(Object builder, char value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType7(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(9, null, exc);
            }
        }

        try {
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType methodType7() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Character.TYPE });
    }

    private static StringBuilder appendValue(Object builder, Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType6(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(10, null, exc);
            }
        }

        try {
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String toQuoted(Object builder) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType5(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(11, null, exc);
            }
        }

        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String toText(Object builder) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType5(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(12, null, exc);
            }
        }

        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendIndex(Object builder, Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType6(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(13, null, exc);
            }
        }

        try {
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendPrefix(Object builder, Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType6(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(14, null, exc);
            }
        }

        try {
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 15 takes a primitive `int` and returns a `String`, matching `methodType8`.
     */
    private static String toIndexText(int value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);

        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType8(), ""), null);
            } catch (LinkageError exc) {
                linkage = CallSiteLinkage.keep(15, null, exc);
            }
        }

        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType methodType8() {
        return MethodType.methodType(String.class, new Class<?>[] { Integer.TYPE });
    }

    // Holds, per cell, either a linked value or the linkage error it failed with.
    private static final class CallSiteLinkage {
        /**
         * `value` is null whenever `error` is set; `get` checks `error` first.
         */
        final Object value;

        final LinkageError error;

        /**
         * Sixteen cells, one for each of slots 0 to 15 used by the helpers above; a new helper
         * needs a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<CallSiteLinkage>(16);

        CallSiteLinkage(Object value, LinkageError err) {
            this.value = value;
            this.error = err;
        }

        /**
         * Only the first record stored in a cell survives, because `compareAndSet` succeeds only
         * while the cell is null. Callers that race get back the winner, which may differ from the
         * record they built.
         */
        static CallSiteLinkage keep(int id, Object value, LinkageError err) {
            cells.compareAndSet(id, null, new CallSiteLinkage(value, err));
            return cells.get(id);
        }

        /**
         * Throws the stored error on every call, so a failed link fails the same way each time.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * Calls the bootstrap with the lookup, name, type and data arguments. It then checks that
         * the result is a `CallSite` whose target type equals `params[2]`, the requested
         * `MethodType`.
         */
        static Object site(MethodHandle bootstrap, Object... params) {
            try {
                Object v = bootstrap.invokeWithArguments(params);
                if (v instanceof CallSite) {
                    if (((CallSite) v).getTarget().type().equals(params[2])) {
                        return v;
                    } else {
                        throw new WrongMethodTypeException();
                    }
                } else {
                    throw new ClassCastException();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... params) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    Object v = bootstrap.invokeWithArguments(params);
                    return MethodHandles.identity((Class<?>) params[2]).invoke(v);
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Keeps a cause that is already a `LinkageError`. Otherwise it maps
         * `IllegalAccessException`, `NoSuchMethodException` and `NoSuchFieldException` to the
         * matching errors, and any other case to `IncompatibleClassChangeError`, keeping the
         * message.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveExc) {
            if (reflectiveExc.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveExc.getCause();
            } else {
                LinkageError le = new IncompatibleClassChangeError(reflectiveExc.getMessage());
                if (reflectiveExc instanceof IllegalAccessException) {
                    le = new IllegalAccessError(reflectiveExc.getMessage());
                }
                if (reflectiveExc instanceof NoSuchMethodException) {
                    le = new NoSuchMethodError(reflectiveExc.getMessage());
                }
                if (reflectiveExc instanceof NoSuchFieldException) {
                    le = new NoSuchFieldError(reflectiveExc.getMessage());
                }
                // The new error's cause is the reflective exception's own cause when there is one,
                // otherwise the exception itself.
                le.initCause(reflectiveExc.getCause() == null ? reflectiveExc : reflectiveExc.getCause());
                return le;
            }
        }

        /**
         * Uses an unchecked generic cast to throw any `Throwable` without declaring it. It never
         * returns; the `RuntimeException` return type lets callers write `throw pass(t)`.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
