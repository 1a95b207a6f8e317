package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Base class for items which have an alignment, a width and an offset
 * within a section, and which can ultimately be written out.
 */
public abstract class T
        extends H implements Comparable {
    /** the required alignment */
    private final int alignment;

    /**
     * {@code >= -1;} the width of this instance as written to a file,
     * in bytes, or {@code -1} if this instance has not had its width
     * specified
     */
    private int width;

    /**
     * {@code null-ok;} section that this instance is stored in, if any;
     * always starts out as {@code null}
     */
    private X section;

    /**
     * {@code >= -1;} the offset from the beginning of {@link #section}
     * or {@code -1} if not yet allocated
     */
    private int offset;

    /**
     * Helper for dealing with nullable instances, which returns the
     * file offset of the given instance, returning {@code 0} for
     * {@code null}.
     *
     * @param constant {@code null-ok;} the instance in question
     * @return its file offset, or {@code 0} if it is {@code null}
     */
    public static int b(T constant) {
        if (constant == null) {
            return 0;
        } else {
            return constant.g();
        }
    }

    /**
     * Constructs an instance.
     *
     * @param alignment the required alignment
     * @param width {@code >= -1;} the width of this instance as written
     * to a file, in bytes, or {@code -1} if this instance has not had
     * its width specified
     */
    public T(int alignment, int width) {
        assertPowerOfTwo(alignment);

        if (width < -1) {
            throw new IllegalArgumentException(N$Q.x(""));
        }

        this.alignment = alignment;
        this.width = width;
        this.section = null;
        this.offset = -1;
    }

    /**
     * Compares the result of {@link #a()} first and then the values
     * via {@link #a(T)}.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;

        T anotherConstant = (T) other;
        if (this.a() != anotherConstant.a())
            return false;
        return a(anotherConstant) == 0;
    }

    public final int c(T other) {
        if (this == other)
            return 0;

        I type = this.a();
        I otherType = other.a();
        if (type != otherType)
            return compareObjects(type, otherType);
        return a(other);
    }

    /**
     * Compares the value of this instance with another. Subclasses
     * should override this method if the result of {@link #a()} is not
     * enough to fully determine a total ordering.
     *
     * <p>The default implementation throws {@code UnsupportedOperationException}.
     *
     * @param other {@code non-null;} other instance to compare to
     * @return a negative number, {@code 0}, or a positive number, depending on
     * whether this object is less than, equal to, or greater than the given
     * object
     */
    protected int a(T other) {
        throw new UnsupportedOperationException(N$Q.x(""));
    }

    public abstract String b();

    /**
     * Sets the width. This may be required if the constructor couldn't
     * pre-determine the width.
     *
     * @param width {@code >= 0;} the width
     * @throws IllegalArgumentException {@code width} {@code < 0}
     * @throws UnsupportedOperationException
     * if this instance's width had already been set
     */
    public final void a(int width) {
        if (width < 0) {
            throw new IllegalArgumentException(Y$G.I(""));
        }

        if (this.width >= 0) {
            throw new UnsupportedOperationException(Y$G.I(""));
        }

        this.width = width;
    }

    /**
     * {@inheritDoc}
     *
     * <p><b>Note:</b> This method throws {@code UnsupportedOperationException}
     * if the value of this instance's {@link #width} field is {@code -1}.
     */
    @Override
    public final int d_() {
        if (width < 0) {
            throw new UnsupportedOperationException(N$Q.x(""));
        }

        return width;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation aligns the output, writes this
     * instance's file offset and then calls {@link #a_}.
     *
     * <p><b>Note:</b> The value of this instance's {@link #width} field
     * must not be {@code -1}, or the call here will result in an
     * exception being thrown.
     */
    @Override
    public final void a(v out, com.android.dx.f.a_2 results) {
        results.h(alignment);

        try {
            if (width < 0) {
                throw new UnsupportedOperationException(j$r.G(""));
            }

            results.a(g());
        } catch (RuntimeException ex) {
            throw wrapException(ex, stringOf(appendObjects(appendObject(new StringBuilder(), j$r.G("")), this)));
        }

        a_(out, results);
    }

    /**
     * Writes the instance's value. Called by {@link #a(v, com.android.dx.f.a_2)}
     * after the offset has been written.
     *
     * @param out {@code non-null;} output destination
     * @param results {@code non-null;} results destination
     */
    protected abstract void a_(v out, com.android.dx.f.a_2 results);

    /**
     * Returns the relative offset (within the containing section)
     * of this instance.
     *
     * @return {@code >= 0;} the offset
     */
    public final int f() {
        if (offset < 0) {
            throw new RuntimeException(I$ae.d(""));
        }

        return offset;
    }

    /**
     * Returns the absolute (file) offset of this instance.
     *
     * <p><b>Note:</b> The value of this instance's {@link #offset} field
     * must not be {@code -1}, or the call here will result in an
     * exception being thrown.
     *
     * @return the offset
     */
    public final int g() {
        if (offset < 0) {
            throw new RuntimeException(j$r.G(""));
        }

        return resolveOffset(section, offset);
    }

    /**
     * Allocates space for this instance. This method must only be
     * called once per instance. Subclasses which need a callback for when
     * this sort of allocation happens should override {@link #a(X, int)}.
     * It is illegal to call this method from within an {@link #a(X, int)}
     * callback.
     *
     * @param section {@code non-null;} the section that this
     * instance is being allocated with respect to
     * @param offset {@code >= 0;} the desired offset within
     * {@code section}
     * @return {@code >= offset;} the effective offset, which accounts for
     * alignment
     */
    public final int b(X section, int offset) {
        if (section == null) {
            throw new NullPointerException(N$Q.x(""));
        }

        if (offset < 0) {
            throw new IllegalArgumentException(N$Q.x(""));
        }

        if (this.section != null) {
            throw new RuntimeException(N$Q.x(""));
        }

        int mask = alignment - 1;
        offset = (offset + mask) & ~mask;

        this.section = section;
        this.offset = offset;

        a(section, offset);

        return offset;
    }

    /**
     * Called by {@link #b(X, int)}. This is the method that subclasses should
     * generally override if they want to take custom action at allocation
     * time.
     *
     * <p><b>Note:</b> The base implementation does nothing.
     *
     * @param section {@code non-null;} same as {@code b(X, int)}
     * @param offset {@code >= 0;} same as {@code b(X, int)}
     */
    protected void a(X section, int offset) {
        // This space intentionally left blank.
    }

    /**
     * Returns the alignment requirement for this instance. This is the
     * value passed into the constructor.
     *
     * @return the alignment
     */
    public final int h() {
        return alignment;
    }

    /**
     * Returns the absolute offset of this instance, enclosed in brackets.
     *
     * @return {@code non-null;} the string version
     */
    public final String i() {
        return describe(appendChar(appendValue(appendBracket(new StringBuilder(), '['), hexString(g())), ']'));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(Object other) {
        return this.c((T) other);
    }

    private static Object zA(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int h0 = 0;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                int[] keyWords = new int[4];
                char[] keyChars = key.toCharArray();
                keyWords[0] = keyChars[0] | (keyChars[1] << 16);
                keyWords[1] = keyChars[2] | (keyChars[3] << 16);
                keyWords[2] = keyChars[4] | (keyChars[5] << 16);
                keyWords[3] = keyChars[6] | (keyChars[7] << 16);
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                int index = 0;
                while (index < length) {
                    // the key stream is remixed every eight characters
                    if ((index % 8) == 0) {
                        int round = 0;
                        while (round <= 47) {
                            h1 += h0 + ((h0 << 6) ^ (h0 >> 8)) + (round + keyWords[round % 4]);
                            h0 += h1 + ((h1 << 6) ^ (h1 >> 8)) + (round + keyWords[round % 4]);
                            h3 += h2 + ((h2 << 6) ^ (h2 >> 8)) + (round + keyWords[round % 4]);
                            h2 += h3 + ((h3 << 6) ^ (h3 >> 8)) + (round + keyWords[round % 4]);
                            round++;
                        }
                    }
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (chars[index] ^ (h0 >> 16));
                            break;
                        case 1:
                            chars[index] = (char) (chars[index] ^ h1);
                            break;
                        case 2:
                            chars[index] = (char) (chars[index] ^ (h2 >> 16));
                            break;
                        case 3:
                            chars[index] = (char) (chars[index] ^ h3);
                            break;
                        case 4:
                            chars[index] = (char) (chars[index] ^ (h0 >> 16));
                            break;
                        case 5:
                            chars[index] = (char) (chars[index] ^ h1);
                            break;
                        case 6:
                            chars[index] = (char) (chars[index] ^ (h2 >> 16));
                            break;
                        case 7:
                            chars[index] = (char) (chars[index] ^ h3);
                            break;
                        default:
                            break;
                    }
                    index++;
                }
                // decoded layout: call kind, owner name length, owner name,
                // method name length, method name, method descriptor
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                switch (chars[0]) {
                    case 184:
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), T.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), T.class.getClassLoader()));
                        break;
                }
                handle = found.asType(type);
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    private static void assertPowerOfTwo(int i) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "", assertPowerOfTwoType(),
                        ""),
                        null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(0, null, thrown);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(i);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodHandle resolveBootstrap() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(T.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException thrown) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(thrown));
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(1, null, thrown);
            }
        }

        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType assertPowerOfTwoType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static int compareObjects(Object a1, Object a2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "", compareObjectsType(),
                        ""),
                        null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(2, null, thrown);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a1, a2);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType compareObjectsType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static com.android.a.a.d wrapException(Object a1, Object a2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "", wrapExceptionType(),
                        ""),
                        null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(3, null, thrown);
            }
        }

        try {
            return (com.android.a.a.d) ((CallSite) linked.get()).getTarget().invokeExact(a1, a2);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType wrapExceptionType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.a.a.d.class, parameters);
    }

    private static String stringOf(Object a1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "", toStringType(),
                        ""),
                        null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(4, null, thrown);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(a1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType toStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder appendObjects(Object a1, Object a2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "", appendObjectType(),
                        ""),
                        null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(5, null, thrown);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(a1, a2);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType appendObjectType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendObject(Object a1, Object a2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "", appendObjectType(),
                        ""),
                        null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(6, null, thrown);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(a1, a2);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int resolveOffset(Object a1, int i) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "", resolveOffsetType(),
                        ""),
                        null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(7, null, thrown);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a1, i);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType resolveOffsetType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static String describe(Object a1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "", toStringType(),
                        ""),
                        null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(8, null, thrown);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(a1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendChar(Object a1, char b) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "", appendCharType(),
                        ""),
                        null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(9, null, thrown);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(a1, b);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType appendCharType() {
        Class<?>[] parameters = {Object.class, char.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendValue(Object a1, Object a2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "", appendObjectType(),
                        ""),
                        null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(10, null, thrown);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(a1, a2);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendBracket(Object a1, char b) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "", appendCharType(),
                        ""),
                        null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(11, null, thrown);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(a1, b);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String hexString(int i) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(resolveBootstrap(), MethodHandles.lookup(), "", hexStringType(),
                        ""),
                        null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(12, null, thrown);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(i);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType hexStringType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Lazily linked call sites and bootstrap handle, one cell each,
     * remembering either the linked value or the linkage error.
     */
    private static final class CallSiteLinkage {
        static final AtomicReferenceArray<CallSiteLinkage> cells
                = new AtomicReferenceArray<>(13);

        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);

                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }

                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }

                return result;
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException r) {
            if (r.getCause() instanceof LinkageError) {
                return (LinkageError) r.getCause();
            }

            LinkageError error = new IncompatibleClassChangeError(r.getMessage());

            if (r instanceof IllegalAccessException) {
                error = new IllegalAccessError(r.getMessage());
            }

            if (r instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(r.getMessage());
            }

            if (r instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(r.getMessage());
            }

            error.initCause(r.getCause() == null ? r : r.getCause());

            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
