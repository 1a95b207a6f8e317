package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Fixed-capacity stack of typed values, with one flag per slot.
 */
public final class m extends com.android.dx.f.v {

    /** {@code non-null;} values */
    private final com.android.dx.d.d.d[] a;

    /** {@code non-null;} per-slot flags */
    private final boolean[] b;

    /** {@code >= 0;} current size */
    private int c;

    /**
     * Constructs an instance with the given capacity.
     *
     * @param capacity {@code >= 0;} the maximum supported stack height
     */
    public m(int capacity) {
        super(capacity != 0);

        a = new com.android.dx.d.d.d[capacity];
        b = new boolean[capacity];
        c = 0;
    }

    /**
     * Gets a copy of this instance.
     *
     * @return {@code non-null;} the copy
     */
    public m a() {
        m copy = new m(a.length);

        site$0(a, 0, copy.a, 0, a.length);
        site$1(b, 0, copy.b, 0, b.length);
        copy.c = this.c;

        return copy;
    }

    /**
     * Dumps the contents of an instance to the given output, one line
     * per slot.
     *
     * @param out {@code non-null;} where to dump to
     */
    public void a(com.android.a.a.d out) {
        int last = c - 1;

        for (int i = 0; i <= last; i++) {
            String which = (i == last) ? o$o.e("") : site$2(last - i);
            StringBuilder sb = new StringBuilder();
            sb = site$8(sb, o$o.e(""));
            sb = site$7(sb, which);
            sb = site$6(sb, o$o.e(""));
            sb = site$5(sb, b(a[i]));
            String suffix = site$4(sb);

            site$3(out, suffix);
        }
    }

    /**
     * Replaces every occurrence of the given value on the stack with the
     * value derived from it.
     *
     * @param type {@code non-null;} value to find
     */
    public void a(com.android.dx.d.d.c type) {
        if (c == 0) {
            // Nothing to do on an empty stack.
            return;
        }

        m();

        com.android.dx.d.d.c replacement = site$9(type);

        for (int i = 0; i < c; i++) {
            if (a[i] == type) {
                a[i] = replacement;
            }
        }
    }

    /**
     * Gets the capacity of this instance.
     *
     * @return {@code >= 0;} the capacity
     */
    public int b() {
        return a.length;
    }

    /**
     * Gets the current size of this instance, that is, the number of
     * slots in use.
     *
     * @return {@code >= 0;} the size
     */
    public int c() {
        return c;
    }

    /**
     * Empties out this instance.
     */
    public void d() {
        m();

        for (int i = 0; i < c; i++) {
            a[i] = null;
            b[i] = false;
        }
        c = 0;
    }

    /**
     * Pushes a value onto the stack. A value of width 2 takes an extra
     * empty slot below it.
     *
     * @param type {@code non-null;} the new value
     */
    public void a(com.android.dx.d.d.d type) {
        m();

        int width;
        try {
            type = type.b();
            width = site$10(type.a());
        } catch (NullPointerException ex) {
            // Rethrow with a message.
            throw new NullPointerException(o$o.e(""));
        }

        if (c + width > a.length) {
            a(o$o.e(""));
            return;
        }

        if (width == 2) {
            a[c] = null;
            c++;
        }

        a[c] = type;
        c++;
    }

    /**
     * Sets the flag of the slot just above the current top.
     */
    public void e() {
        m();
        b[c] = true;
    }

    /**
     * Gets the indexed element but <b>without</b> removing it. Index
     * {@code 0} is the top of the stack.
     *
     * <p><b>Note:</b> Peeking at or beyond the number of elements on the
     * stack fails.</p>
     *
     * @param n {@code n >= 0;} index of the element to get
     * @return the indicated value
     */
    public com.android.dx.d.d.d a(int n) {
        if (n < 0) {
            throw new IllegalArgumentException(o$o.e(""));
        }

        if (n >= c) {
            return a(o$o.e(""));
        }

        return a[c - n - 1];
    }

    /**
     * Gets the flag of the indexed element. Index {@code 0} is the top
     * of the stack.
     *
     * <p><b>Note:</b> Asking at or beyond the number of elements on the
     * stack fails.</p>
     *
     * @param n {@code n >= 0;} index of the element
     * @return the flag of the indicated slot
     */
    public boolean b(int n) {
        if (n < 0) {
            throw new IllegalArgumentException(M$y.O(""));
        }

        if (n >= c) {
            throw new I(M$y.O(""));
        }

        return b[c - n - 1];
    }

    /**
     * Gets the type of the indexed element. This is the same as
     * {@code a(n).a()}.
     *
     * @param n {@code >= 0;} which element
     * @return the type
     */
    public com.android.dx.d.d.c c(int n) {
        return a(n).a();
    }

    /**
     * Pops the top value from the stack; the size shrinks by its width.
     *
     * @return the popped value
     */
    public com.android.dx.d.d.d f() {
        m();

        com.android.dx.d.d.d result = a(0);

        a[c - 1] = null;
        b[c - 1] = false;

        c -= site$11(result.a());

        return result;
    }

    /**
     * Sets an indexed element. Index {@code 0} is the top of the stack.
     * The old and the new value must have the same width.
     *
     * @param n {@code n >= 0;} index of the element to set
     * @param type {@code non-null;} value to use as the replacement
     */
    public void a(int n, com.android.dx.d.d.d type) {
        m();

        try {
            type = type.b();
        } catch (NullPointerException ex) {
            // Rethrow with a message.
            throw new NullPointerException(v$B.f(""));
        }

        int forIdx = c - n - 1;
        com.android.dx.d.d.d orig = a[forIdx];

        if ((orig == null) ||
                (site$12(orig.a()) != site$13(type.a()))) {
            StringBuilder sb = new StringBuilder();
            sb = site$18(sb, v$B.f(""));
            sb = site$17(sb, b(orig));
            sb = site$16(sb, v$B.f(""));
            sb = site$15(sb, b(type));
            String message = site$14(sb);
            a(message);
        }

        a[forIdx] = type;
    }

    /**
     * Merges this instance with another one. On failure both stacks are
     * dumped into the thrown exception before it is rethrown.
     *
     * @param other {@code non-null;} instance to merge with {@code this}
     * @return {@code non-null;} the resulting (merged) instance
     */
    public m a(m other) {
        try {
            return site$19(this, other);
        } catch (I ex) {
            site$20(ex, h$I.j(""));
            a(ex);
            site$21(ex, h$I.j(""));
            other.a(ex);

            // Propagate the exception.
            throw ex;
        }
    }

    /**
     * Describes a value, also a missing one.
     *
     * @param type the value, or {@code null}
     * @return {@code non-null;} its description
     */
    private static String b(com.android.dx.d.d.d type) {
        if (type == null) {
            return h$I.j("");
        } else {
            return type.toString();
        }
    }

    /**
     * Throws an {@code I} carrying a fixed prefix followed by the given
     * message. Declared with a return type so that callers can return it.
     *
     * @param message {@code non-null;} the detail
     * @return never returns normally
     */
    private static com.android.dx.d.d.d a(String message) {
        StringBuilder sb = new StringBuilder();
        sb = site$24(sb, v$B.f(""));
        sb = site$23(sb, message);
        message = site$22(sb);

        throw new I(message);
    }

    /**
     * Bootstrap of the call sites of this class. Decodes {@code data} with a
     * key taken from the first eight characters of {@code descriptor} and
     * links the static or virtual method the decoded data names.
     *
     * @param lookup the lookup of the calling class
     * @param descriptor the call site name, which holds the key
     * @param type the type of the call site
     * @param data the encoded description of the target method
     * @return the linked call site
     */
    private static Object Ve(MethodHandles.Lookup lookup, String descriptor, MethodType type, String data) {
        Exception failure = null;
        int state = 0;
        // Only one attempt is made; a failure ends the loop.
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                // Decode the data in place.
                char[] dataArray;
                {
                    final int[] keys = new int[4];
                    {
                        char[] keyArray = descriptor.toCharArray();
                        int keyIndex = 0;
                        keys[0] = keyArray[keyIndex + 1] << 16 | keyArray[keyIndex ];
                        keys[1] = keyArray[keyIndex + 3] << 16 | keyArray[keyIndex + 2];
                        keys[2] = keyArray[keyIndex + 5] << 16 | keyArray[keyIndex + 4];
                        keys[3] = keyArray[keyIndex + 7] << 16 | keyArray[keyIndex + 6];
                    }
                    dataArray = data.toCharArray();
                    int a = 0;
                    int b = 0;
                    int c = 0;
                    int d = 0;
                    int limit = dataArray.length;
                    for (int index = 0; index < limit; index++) {
                        if (index % 8 == 0) {
                            for (int i = 0; i <= 47; i++) {
                                a += b + ((b << 6) ^ (b >> 8)) + (keys[i % 4] + i);
                                b += a + ((a << 6) ^ (a >> 8)) + (keys[i % 4] + i);
                                c += d + ((d << 6) ^ (d >> 8)) + (keys[i % 4] + i);
                                d += c + ((c << 6) ^ (c >> 8)) + (keys[i % 4] + i);
                            }
                        }
                        switch (index % 8) {
                        case 0:
                            dataArray[index] = (char) ((b >> 16) ^ dataArray[index]);
                            break;
                        case 4:
                            dataArray[index] = (char) ((b >> 16) ^ dataArray[index]);
                            break;
                        case 1:
                            dataArray[index] = (char) (a ^ dataArray[index]);
                            break;
                        case 5:
                            dataArray[index] = (char) (a ^ dataArray[index]);
                            break;
                        case 2:
                            dataArray[index] = (char) ((d >> 16) ^ dataArray[index]);
                            break;
                        case 6:
                            dataArray[index] = (char) ((d >> 16) ^ dataArray[index]);
                            break;
                        case 3:
                            dataArray[index] = (char) (c ^ dataArray[index]);
                            break;
                        case 7:
                            dataArray[index] = (char) (c ^ dataArray[index]);
                            break;
                        default:
                            break;
                        }
                    }
                }
                // Layout of the decoded data:
                //   <opcode>         -- A single character specifying the operation.
                //   <owner length>   -- A single character specifying the length of the class.
                //   <owner>          -- The binary name of the class owning the method.
                //   <handler length> -- A single character specifying the length of the method name.
                //   <handler>        -- The name of the method.
                //   <op desc>        -- The method descriptor.
                Class<?> owner = Class.forName(new String(dataArray, 2, dataArray[1]));
                switch (dataArray[0]) {
                case '\u00b8':
                    // Resolve static method.
                    MethodType methType = MethodType.fromMethodDescriptorString(
                        new String (dataArray, dataArray[1] + dataArray[dataArray[1] + 2] + 3, dataArray.length - (dataArray[1] + dataArray[dataArray[1] + 2] + 3)),
                        m.class.getClassLoader());
                    handle = lookup.findStatic(owner, new String(dataArray, dataArray[1] + 3, dataArray[dataArray[1] + 2]), methType);
                    break;
                default:
                    // Resolve virtual method.
                    methType = MethodType.fromMethodDescriptorString(
                        new String (dataArray, dataArray[1] + dataArray[dataArray[1] + 2] + 3, dataArray.length - (dataArray[1] + dataArray[dataArray[1] + 2] + 3)),
                        m.class.getClassLoader());
                    handle = lookup.findVirtual(owner, new String(dataArray, dataArray[1] + 3, dataArray[dataArray[1] + 2]), methType);
                    break;
                }
                // Adapt method to given type.
                handle = handle.asType(type);
            } catch (Exception exception) {
                failure = exception;
                continue;
            }
            // Generate call site.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Returns the handle of the bootstrap {@link #Ve}, linked once.
     *
     * @return {@code non-null;} the bootstrap handle
     */
    private static MethodHandle handle$0() {
        Linkage$ cell = Linkage$.cells.get(1);
        if (cell == null) {
            try {
                cell = Linkage$.keep(1, MethodHandles.lookup().findStatic(m.class, "", type$0()), null);
            } catch (ReflectiveOperationException ex) {
                cell = Linkage$.keep(1, null, Linkage$.failure(ex));
            } catch (LinkageError ex) {
                cell = Linkage$.keep(1, null, ex);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Returns the method type of the bootstrap {@link #Ve}.
     *
     * @return {@code non-null;} the bootstrap method type
     */
    private static MethodType type$0() {
        Class<?>[] args = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, args);
    }

    /**
     * Returns the type {@code (Object, int, Object, int, int)void} of the
     * array copy call sites.
     *
     * @return {@code non-null;} the method type
     */
    private static MethodType type$1() {
        Class<?>[] args = { Object.class, int.class, Object.class, int.class, int.class };
        return MethodType.methodType(void.class, args);
    }

    /**
     * Call site that copies the value slots into a copy.
     *
     * @param in the source array
     * @param start index into the source
     * @param out the destination array
     * @param dest index into the destination
     * @param count the number of slots to copy
     */
    private static void site$0(Object in, int start, Object out, int dest, int count) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(0);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$1(), "");
                cell = Linkage$.keep(0, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(0, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(in, start, out, dest, count);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that copies the slot flags into a copy.
     *
     * @param in the source array
     * @param start index into the source
     * @param out the destination array
     * @param dest index into the destination
     * @param count the number of flags to copy
     */
    private static void site$1(Object in, int start, Object out, int dest, int count) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(2);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$1(), "");
                cell = Linkage$.keep(2, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(2, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(in, start, out, dest, count);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Returns the type {@code (int)String} of the label call site.
     *
     * @return {@code non-null;} the method type
     */
    private static MethodType type$2() {
        Class<?>[] args = { int.class };
        return MethodType.methodType(String.class, args);
    }

    /**
     * Call site that gives the label of a slot in a dump.
     *
     * @param n distance of the slot from the top
     * @return the label
     */
    private static String site$2(int n) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(3);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$2(), "");
                cell = Linkage$.keep(3, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(n);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Returns the type {@code (Object, Object)void} of the context call sites.
     *
     * @return {@code non-null;} the method type
     */
    private static MethodType type$3() {
        Class<?>[] args = { Object.class, Object.class };
        return MethodType.methodType(void.class, args);
    }

    /**
     * Call site that adds a dumped line to the output.
     *
     * @param context the output
     * @param line the line
     */
    private static void site$3(Object context, Object line) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(4);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$3(), "");
                cell = Linkage$.keep(4, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(4, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(context, line);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Returns the type {@code (Object)String} of the string call sites.
     *
     * @return {@code non-null;} the method type
     */
    private static MethodType type$4() {
        Class<?>[] args = { Object.class };
        return MethodType.methodType(String.class, args);
    }

    /**
     * Call site that turns a dump line builder into a string.
     *
     * @param sb the builder
     * @return the string
     */
    private static String site$4(Object sb) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(5);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$4(), "");
                cell = Linkage$.keep(5, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(sb);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Returns the type {@code (Object, Object)StringBuilder} of the append
     * call sites.
     *
     * @return {@code non-null;} the method type
     */
    private static MethodType type$5() {
        Class<?>[] args = { Object.class, Object.class };
        return MethodType.methodType(StringBuilder.class, args);
    }

    /**
     * Call site that appends the slot value to a dump line.
     *
     * @param sb the builder
     * @param value the value text
     * @return the builder
     */
    private static StringBuilder site$5(Object sb, Object value) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(6);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$5(), "");
                cell = Linkage$.keep(6, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that appends the separator to a dump line.
     *
     * @param sb the builder
     * @param separator the separator
     * @return the builder
     */
    private static StringBuilder site$6(Object sb, Object separator) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(7);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$5(), "");
                cell = Linkage$.keep(7, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(sb, separator);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that appends the slot label to a dump line.
     *
     * @param sb the builder
     * @param name the label
     * @return the builder
     */
    private static StringBuilder site$7(Object sb, Object name) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(8);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$5(), "");
                cell = Linkage$.keep(8, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(sb, name);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that appends the start of a dump line.
     *
     * @param sb the builder
     * @param start the line start
     * @return the builder
     */
    private static StringBuilder site$8(Object sb, Object start) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(9);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$5(), "");
                cell = Linkage$.keep(9, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(sb, start);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Returns the type {@code (Object)c} of the replacement call site.
     *
     * @return {@code non-null;} the method type
     */
    private static MethodType type$6() {
        Class<?>[] args = { Object.class };
        return MethodType.methodType(com.android.dx.d.d.c.class, args);
    }

    /**
     * Call site that gives the replacement for a value.
     *
     * @param type the value to replace
     * @return the replacement
     */
    private static com.android.dx.d.d.c site$9(Object type) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(10);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$6(), "");
                cell = Linkage$.keep(10, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cell.get()).getTarget().invokeExact(type);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Returns the type {@code (Object)int} of the width call sites.
     *
     * @return {@code non-null;} the method type
     */
    private static MethodType type$7() {
        Class<?>[] args = { Object.class };
        return MethodType.methodType(int.class, args);
    }

    /**
     * Call site that gives the width of a pushed type.
     *
     * @param typeDescriptor the type in question
     * @return its width
     */
    private static int site$10(Object typeDescriptor) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(11);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$7(), "");
                cell = Linkage$.keep(11, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(typeDescriptor);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that gives the width of a popped type.
     *
     * @param typeDescriptor the type in question
     * @return its width
     */
    private static int site$11(Object typeDescriptor) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(12);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$7(), "");
                cell = Linkage$.keep(12, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(typeDescriptor);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that gives the width of the type being replaced.
     *
     * @param typeDescriptor the type in question
     * @return its width
     */
    private static int site$12(Object typeDescriptor) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(13);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$7(), "");
                cell = Linkage$.keep(13, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(typeDescriptor);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that gives the width of the replacing type.
     *
     * @param typeDescriptor the type in question
     * @return its width
     */
    private static int site$13(Object typeDescriptor) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(14);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$7(), "");
                cell = Linkage$.keep(14, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(typeDescriptor);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that turns the width mismatch message builder into a string.
     *
     * @param sb the builder
     * @return the string
     */
    private static String site$14(Object sb) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(15);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$4(), "");
                cell = Linkage$.keep(15, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(sb);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that appends the new value to the width mismatch message.
     *
     * @param sb the builder
     * @param append the value text
     * @return the builder
     */
    private static StringBuilder site$15(Object sb, Object append) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(16);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$5(), "");
                cell = Linkage$.keep(16, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(sb, append);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that appends the joining text to the width mismatch message.
     *
     * @param sb the builder
     * @param jc the joining text
     * @return the builder
     */
    private static StringBuilder site$16(Object sb, Object jc) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(17);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$5(), "");
                cell = Linkage$.keep(17, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(sb, jc);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that appends the old value to the width mismatch message.
     *
     * @param sb the builder
     * @param append the value text
     * @return the builder
     */
    private static StringBuilder site$17(Object sb, Object append) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(18);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$5(), "");
                cell = Linkage$.keep(18, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(sb, append);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that appends the header of the width mismatch message.
     *
     * @param sb the builder
     * @param header the header
     * @return the builder
     */
    private static StringBuilder site$18(Object sb, Object header) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(19);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$5(), "");
                cell = Linkage$.keep(19, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(sb, header);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Returns the type {@code (Object, Object)m} of the merge call site.
     *
     * @return {@code non-null;} the method type
     */
    private static MethodType type$8() {
        Class<?>[] args = { Object.class, Object.class };
        return MethodType.methodType(m.class, args);
    }

    /**
     * Call site that merges two stacks.
     *
     * @param first the first stack
     * @param second the second stack
     * @return the merged stack
     */
    private static m site$19(Object first, Object second) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(20);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$8(), "");
                cell = Linkage$.keep(20, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (m) ((CallSite) cell.get()).getTarget().invokeExact(first, second);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that adds the line introducing this stack to a merge failure.
     *
     * @param context the exception
     * @param string the line
     */
    private static void site$20(Object context, Object string) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(21);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$3(), "");
                cell = Linkage$.keep(21, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(21, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(context, string);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that adds the line introducing the other stack to a merge
     * failure.
     *
     * @param context the exception
     * @param string the line
     */
    private static void site$21(Object context, Object string) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(22);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$3(), "");
                cell = Linkage$.keep(22, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(22, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(context, string);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that turns the failure message builder into a string.
     *
     * @param message the builder
     * @return the complete message
     */
    private static String site$22(Object message) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(23);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$4(), "");
                cell = Linkage$.keep(23, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(message);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that appends the detail to the failure message.
     *
     * @param buff the builder
     * @param message the detail
     * @return the builder
     */
    private static StringBuilder site$23(Object buff, Object message) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(24);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$5(), "");
                cell = Linkage$.keep(24, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(buff, message);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Call site that appends the prefix of the failure message.
     *
     * @param buff the builder
     * @param message the prefix
     * @return the builder
     */
    private static StringBuilder site$24(Object buff, Object message) {
        AtomicReferenceArray<Linkage$> cells = Linkage$.cells;
        Linkage$ cell = cells.get(25);
        if (cell == null) {
            try {
                MethodHandle boot = handle$0();
                CallSite site = (CallSite) Linkage$.site(boot, MethodHandles.lookup(), "", type$5(), "");
                cell = Linkage$.keep(25, site, null);
            } catch (LinkageError error) {
                cell = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(buff, message);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Holds the outcome of each linkage, and helpers for linking and errors.
     */
    private static final class Linkage$ {

        /** The outcome cells for linkage operations and their failures */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(26);

        /** The cell value, or null on failure. */
        final Object value;

        /** The cell failure, or null on successful linkage. */
        final LinkageError error;

        /**
         * Constructs an instance.
         *
         * @param value the cell value, or {@code null} on failure
         * @param error the cell failure, or {@code null} on success
         */
        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Records an outcome unless one is already recorded for the cell.
         *
         * @param index {@code index >= 0;} the cell index
         * @param value the value to record, or {@code null}
         * @param error the failure to record, or {@code null}
         * @return {@code non-null;} the outcome that was kept
         */
        static Linkage$ keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        /**
         * Returns a linked value, or raises the recorded failure.
         *
         * @return the linked value
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Returns a new call site, checked to have the requested type.
         *
         * @param bootstrap {@code non-null;} the bootstrap method
         * @param values {@code non-null;} the arguments
         * @return {@code non-null;} the site
         */
        static Object site(MethodHandle bootstrap, Object... values) {
            try {
                Object object = bootstrap.invokeWithArguments(values);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite site = (CallSite) object;
                if (!site.getTarget().type().equals(values[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            } catch (Error error0) {
                throw error0;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Adapts and returns the result of a constant bootstrap.
         *
         * @param bootstrap {@code non-null;} the bootstrap method
         * @param values {@code non-null;} the arguments
         * @return the adapted constant
         */
        @SuppressWarnings("unchecked")
        static Object constant(MethodHandle bootstrap, Object... values) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                final Class<Object> type = (Class<Object>) values[2];
                return MethodHandles.identity(type).invoke(bootstrap.invokeWithArguments(values));
            } catch (Error error0) {
                throw error0;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Reinterprets a reflective link failure as a specific error.
         *
         * @param error {@code non-null;} the reflective failure
         * @return {@code non-null;} the specific error
         */
        static LinkageError failure(ReflectiveOperationException error) {
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError) error.getCause();
            }
            LinkageError result = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                result = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(error.getMessage());
            }
            result.initCause(error.getCause() == null ? error : error.getCause());
            return result;
        }

        /**
         * Throws a throwable without the need to declare or wrap it.
         *
         * @param error {@code non-null;} the throwable to pass
         * @return never returns; the return type lets callers write {@code throw}
         * @throws T always
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }
    }

}
