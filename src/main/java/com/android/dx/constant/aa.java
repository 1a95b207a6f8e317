/*
 * Wraps one y value, gives the superclass its byte size, writes it as an integer, a byte slice and
 * a terminating zero byte, and orders instances against each other. Every operation on the wrapped
 * value goes through a private static helper. On first use, each helper builds a CallSite from a
 * shared bootstrap handle and caches it in its own slot of a static array, then invokes the site's
 * target exactly. bootstrap6 XORs its flags string with a stream derived from the call-site id and
 * binds the static or virtual method that the result names. A link failure is cached in its slot,
 * so later calls rethrow the same error.
 */
package com.android.dx.constant;
import com.android.dx.b.c.*;

import com.android.dx.d.c.y;
import com.android.dx.f.a_2;
import com.android.dx.f.e;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances are immutable: the only field is final and set in the constructor.
 */
public final class aa extends T {

    /** wrapped text value */
    private final y value;

    public aa(y value) {
        // The size is computed from the constructor argument before the field is assigned, so
        // utf8Size depends only on its parameter.
        super(1, utf8Size(value));
        this.value = value;
    }

    /**
     * Adds two call-site results plus one. If the inner call returns 5, linkIntToInt passes it
     * through as 5 and prefixSize returns 1, the size is 5 + 1 + 1 = 7. a_ likewise writes one
     * extra zero byte after the slice.
     */
    private static int utf8Size(y cst) {
        int len = linkIntToInt(utf8Length(cst));
        return len + prefixSize(cst) + 1;
    }

    @Override
    public I a() {
        return I.n;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void a(v out) {
        /* Nothing to do. */
    }

    @Override
    public void a_(v out, a_2 annotatedOut) {
        // The slice and the integer are fetched once because the same values feed both the
        // annotation widths and the data writes.
        final e textSlice = toSlice(value);
        int textOffset = textIndex(value);

        // Annotations are made only when annotatedOut.a() is true. The first width,
        // intSize(textOffset), covers the integer written by d. The second, the slice length plus
        // one, covers the slice and the zero byte.
        if (annotatedOut.a()) {
            // The label comes from appending to a fresh StringBuilder through two call sites and
            // converting the result through a third.
            annotatedOut.a(intSize(textOffset),
                toText(appendTo(appendAgain(new StringBuilder(), j$r.G("")),
                    intText(textOffset))));
            annotatedOut.a(sliceLength(textSlice) + 1, textOf(value));
        }

        // These writes happen whether or not annotations were made, always in the order integer,
        // slice, zero byte.
        annotatedOut.d(textOffset);
        annotatedOut.a(textSlice);
        annotatedOut.e(0); // Terminate with 0 byte
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String b() {
        // Backed by the slot 13 call site.
        return describeText(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int a(T cs) {
        // The cast throws ClassCastException for any other T subclass; the ordering comes wholly
        // from compareText on the two wrapped values.
        aa otherCst = (aa) cs;
        return compareText(value, otherCst.value);
    }

    /**
     * Bootstrap method for the call sites below, resolved through {@link #bootstrapHandle()}.
     * Decodes the owner class, method name and descriptor from {@code flags}, keyed by
     * {@code callSite_id}, and binds the static or virtual method found.
     */
    private static Object bootstrap6(MethodHandles.Lookup lookup,
                                     String callSite_id,
                                     MethodType signature,
                                     String flags) {
        // Set in both switch branches; any exception before that becomes BootstrapMethodError, so
        // the return runs only with nmr assigned.
        MethodHandle nmr;
        try {
            // Four running mix states, all starting at zero. They are never reset, so each block's
            // stream depends on every earlier block.
            int a0, a1, a2, a3;
            a0 = 0;
            a1 = 0;
            a2 = 0;
            a3 = 0;

            // Only the first eight chars of callSite_id are read; a shorter id throws
            // ArrayIndexOutOfBoundsException, which the catch turns into BootstrapMethodError.
            // Each key word packs two chars with the odd-index char high: 'A' (0x41) at 0 and 'B'
            // (0x42) at 1 give key[0] = 0x00420041.
            char[] k = callSite_id.toCharArray();
            int[] key = new int[4];
            key[0] = k[1]<<16 | k[0];
            key[1] = k[3]<<16 | k[2];
            key[2] = k[5]<<16 | k[4];
            key[3] = k[7]<<16 | k[6];

            // The flags chars are rewritten in place, so iv then holds the layout parsed below.
            char[] iv = flags.toCharArray();
            int limit = iv.length;

            int tmp;
            for (int i = 0; i < limit; i++) {
                // At the start of each block of eight chars, the states are stirred with 48 rounds
                // that cycle through the four key words with the round number added.
                if (i % 8 == 0) {
                    for(int n = 0; n <= 47; n++) {
                        a1 += (a0 + (a0 << 6 ^ a0 >> 8) + (key[(n % 4)] + n));
                        a0 += (a1 + (a1 << 6 ^ a1 >> 8) + (key[(n % 4)] + n));
                        a3 += (a2 + (a2 << 6 ^ a2 >> 8) + (key[(n % 4)] + n));
                        a2 += (a3 + (a3 << 6 ^ a3 >> 8) + (key[(n % 4)] + n));
                    }
                }
                // Even positions use the high half of a0 or a2, shifted right by 16, and odd
                // positions use a1 or a3; the char cast keeps only the low 16 bits of each XOR.
                switch (i % 8) {
                    case 0: tmp = a0 >> 16; iv[i] = (char) (tmp ^ iv[i]); break;
                    case 1: iv[i] = (char) (a1 ^ iv[i]); break;
                    case 2: tmp = a2 >> 16; iv[i] = (char) (tmp ^ iv[i]); break;
                    case 3: iv[i] = (char) (a3 ^ iv[i]); break;
                    case 4: tmp = a0 >> 16; iv[i] = (char) (tmp ^ iv[i]); break;
                    case 5: iv[i] = (char) (a1 ^ iv[i]); break;
                    case 6: tmp = a2 >> 16; iv[i] = (char) (tmp ^ iv[i]); break;
                    case 7: iv[i] = (char) (a3 ^ iv[i]); break;
                }

            }

            // Layout: iv[0] picks the lookup kind, iv[1] is the class-name length with the name
            // starting at index 2, the next char is the method-name length, and the rest is the
            // descriptor. With iv[1] = 3 and iv[5] = 4, the class name is iv[2..4], the method
            // name is iv[6..9] and the descriptor runs from index 10 to the end.
            String classname = new String(iv, 2, iv[1]);
            // Class.forName here and the descriptor parse both resolve through aa's class loader,
            // so the named types must be visible to this class.
            Class<?> source = Class.forName(classname);
            String methodName = new String(iv, 3 + iv[1], iv[2 + iv[1]]);
            String methodType = new String(iv, 3 + iv[1] + iv[2 + iv[1]],
                    iv.length - (3 + iv[1] + iv[2 + iv[1]]));
            MethodType mt = MethodType.fromMethodDescriptorString(methodType,
                    aa.class.getClassLoader());
            // Any first char other than the one in the first case goes to findVirtual, whose
            // handle takes the receiver as an extra leading parameter.
            switch (iv[0]) {
                // 0xb8 is the invokestatic opcode
                case '\u00b8': {
                    nmr = lookup.findStatic(source, methodName, mt);
                    break;
                }
                default: {
                    nmr = lookup.findVirtual(source, methodName, mt);
                    break;
                }
            }
            // asType adapts the handle to the call site's type; a mismatch throws
            // WrongMethodTypeException, which also becomes BootstrapMethodError.
            nmr = nmr.asType(signature);
        } catch (Exception e) {
            // Only Exceptions are caught and their cause is not attached; Errors from class
            // loading propagate unchanged.
            throw new BootstrapMethodError();
        }
        // ConstantCallSite fixes the target permanently, so each site is bound once.
        return new ConstantCallSite(nmr);
    }

    /**
     * Slot 0. On first use the bootstrap handle is invoked with a lookup for this class, a name,
     * intToIntType and a flags string, and site() checks the result. keep stores it with
     * compare-and-set, so racing threads may each build a site, but all use whichever was stored
     * first.
     */
    private static int linkIntToInt(int param) {
        LinkageCell linked = LinkageCell.cells.get(0);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(0,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A LinkageError is cached instead of a site, so every later call rethrows that
                // error from get() rather than retrying.
                linked = LinkageCell.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs an exact static type, here an int argument and an (int) result,
            // which site() already checked against the target. Any throwable, checked or not, is
            // rethrown unchanged through pass.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(param);
        } catch (java.lang.Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 1 holds the bootstrap handle shared by every other helper; it is stored once and then
     * reused.
     */
    private static MethodHandle bootstrapHandle() {
        LinkageCell linked = LinkageCell.cells.get(1);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(1,
                        MethodHandles.lookup().findStatic(aa.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into the matching LinkageError so they can be
                // cached and rethrown like the other errors.
                linked = LinkageCell.keep(1, null, LinkageCell.failure(error));
            } catch (LinkageError error) {
                linked = LinkageCell.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Matches bootstrap6's parameters: Lookup, String, MethodType, String, returning Object.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        java.lang.Class<?>[] as = new java.lang.Class<?>[] { MethodHandles.Lookup.class, java
            .lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class };
        return MethodType.methodType(java.lang.Object.class,
            as);
    }

    /**
     * Site type checked for slots 0 and 6.
     */
    private static java.lang.invoke.MethodType intToIntType() {
        java.lang.Class<?>[] as = { int.class };
        return MethodType.methodType(int.class, as);
    }

    /**
     * Slot 2; same caching and invocation as linkIntToInt, with an Object argument and an int
     * result.
     */
    private static int utf8Length(Object param) {
        LinkageCell linked = LinkageCell.cells.get(2);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(2,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(param);
        } catch (java.lang.Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Shared site type for slots 2, 3, 5 and 11; each slot still builds its own call site.
     */
    private static java.lang.invoke.MethodType objectToIntType() {
        java.lang.Class<?>[] as = { Object.class };
        return java.lang.invoke.MethodType.methodType(
        	java.lang.Integer.TYPE, as);
    }

    /**
     * Slot 3; its result is added into the size in utf8Size.
     */
    private static int prefixSize(Object param) {
        LinkageCell linked = LinkageCell.cells.get(3);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(3,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(param);
        } catch (java.lang.Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 4; the (e) cast must match objectToByteSliceType, or invokeExact fails.
     */
    private static e toSlice(Object param) {
        LinkageCell linked = LinkageCell.cells.get(4);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(4,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToByteSliceType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(4, null, error);
            }
        }
        try {
            return (e) ((CallSite) linked.get()).getTarget().invokeExact(param);
        } catch (java.lang.Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType objectToByteSliceType() {
        java.lang.Class<?>[] as = { java.lang.Object.class };
        return MethodType.methodType(e.class, as);
    }

    /**
     * Slot 5; gives the integer that a_ both annotates and writes with d.
     */
    private static int textIndex(Object param) {
        LinkageCell linked = LinkageCell.cells.get(5);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(5,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(param);
        } catch (java.lang.Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 6; gives the annotation width for that integer.
     */
    private static int intSize(int param) {
        LinkageCell linked = LinkageCell.cells.get(6);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(6,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(param);
        } catch (java.lang.Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 7; turns the built StringBuilder into the first annotation's label.
     */
    private static java.lang.String toText(Object param) {
        LinkageCell linked = LinkageCell.cells.get(7);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(7,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(7, null, error);
            }
        }
        try {
            return (java.lang.String) ((CallSite) linked.get()).getTarget().invokeExact(param);
        } catch (java.lang.Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Site type for slots 7, 12 and 13.
     */
    private static java.lang.invoke.MethodType objectToStringType() {
        java.lang.Class<?>[] as = { java.lang.Object.class };
        return MethodType.methodType(java.lang.String.class, as);
    }

    /**
     * Slot 8. The parameters are declared Object so the exact call matches
     * twoObjectsToStringBuilderType even when a StringBuilder is passed.
     */
    private static java.lang.StringBuilder appendTo(java.lang.Object param,
                                                    java.lang.Object arg) {
        LinkageCell linked = LinkageCell.cells.get(8);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(8,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        twoObjectsToStringBuilderType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(8, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(param,
                arg);
        } catch (java.lang.Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Site type for slots 8 and 9.
     */
    private static java.lang.invoke.MethodType twoObjectsToStringBuilderType() {
        java.lang.Class<?>[] as = { java.lang.Object.class, java.lang.Object.class };
        return MethodType.methodType(java.lang.StringBuilder.class, as);
    }

    /**
     * Slot 9; a_ calls it first on the new builder and passes its result to appendTo.
     */
    private static java.lang.StringBuilder appendAgain(java.lang.Object param,
                                                       java.lang.Object arg) {
        LinkageCell linked = LinkageCell.cells.get(9);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(9,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        twoObjectsToStringBuilderType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(9, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(param,
                        arg);
        } catch (java.lang.Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 10; gives the text of the integer appended to the label.
     */
    private static String intText(int offset) {
        LinkageCell linked = LinkageCell.cells.get(10);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(10,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(offset);
        } catch (java.lang.Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType intToStringType() {
        java.lang.Class<?>[] as = { java.lang.Integer.TYPE };
        return java.lang.invoke.MethodType.methodType(java.lang
            .String.class, as);
    }

    /**
     * Slot 11; a_ adds one to its result for the second annotation width.
     */
    private static int sliceLength(Object param) {
        LinkageCell linked = LinkageCell.cells.get(11);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(11,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(param);
        } catch (java.lang.Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 12; gives the second annotation's label.
     */
    private static java.lang.String textOf(Object param) {
        LinkageCell linked = LinkageCell.cells.get(12);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(12,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(12, null, error);
            }
        }
        try {
            return (java.lang.String) ((CallSite) linked.get()).getTarget().invokeExact(param);
        } catch (java.lang.Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    private static java.lang.String describeText(Object param) {
        LinkageCell linked = LinkageCell.cells.get(13);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(13,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(13, null, error);
            }
        }
        try {
            return (java.lang.String) ((CallSite) linked.get()).getTarget().invokeExact(param);
        } catch (java.lang.Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 14; the receiver's value comes first, so the sign follows this instance versus the
     * other.
     */
    private static int compareText(java.lang.Object param, java.lang.Object arg) {
        LinkageCell linked = LinkageCell.cells.get(14);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(14,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(param, arg);
        } catch (java.lang.Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Site type for slot 14.
     */
    private static java.lang.invoke.MethodType twoObjectsToIntType() {
        java.lang.Class<?>[] as = { java.lang.Object.class, java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(java.lang.Integer.TYPE, as);
    }

    /**
     * One cached link result, holding either a value or a LinkageError; once stored in its slot it
     * is never replaced.
     */
    private static final class LinkageCell {

        /**
         * Fifteen slots, indices 0 to 14, and each index is used by exactly one helper above.
         */
        static final AtomicReferenceArray<LinkageCell> cells
            = new AtomicReferenceArray<>(16 - 1);

        final Object value;

        final LinkageError error;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first cell stored at an index survives. A later caller's new cell is discarded,
         * and it gets the stored one, which may differ from what it built.
         */
        static LinkageCell keep(int index, Object msg, LinkageError err) {
            cells.compareAndSet(index, null, new LinkageCell(msg, err));
            return cells.get(index);
        }

        /**
         * A stored error is thrown on every call, the same instance each time.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * args come in bootstrap order, so args[2] is the MethodType, and the target's type must
         * equal it exactly. Non-Error failures, including the two thrown here, are wrapped in
         * BootstrapMethodError; Errors pass through.
         */
        static Object site(MethodHandle mh, Object... args) {
            Object result;
            try {
                result = mh.invokeWithArguments(args);
                if (!(result instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) result)
                    .getTarget()
                    .type()
                    .equals(args[2]))
                    throw new WrongMethodTypeException();
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable e) {
                throw new BootstrapMethodError(e);
            }
            return result;
        }

        /**
         * Requires a bootstrap-shaped handle, with at least two parameters and Lookup first. It
         * invokes the handle and passes the result through an identity handle for the class in
         * args[2], which casts the result to that type or fails.
         */
        static Object constant(MethodHandle mh, Object... args) {
            Object result;
            try {
                if (mh.type().parameterCount() < 2
                || mh.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                result = MethodHandles
                .identity((java.lang.Class<?>) args[2])
                .invoke(mh.invokeWithArguments(args));
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable e) {
                throw new BootstrapMethodError(e);
            }
            return result;
        }

        /**
         * A LinkageError cause is returned as is. Otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to their matching errors, and
         * anything else becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof java.lang.LinkageError)
                return (java.lang.LinkageError) e.getCause();
            LinkageError error = new java.lang.IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                error = new java.lang.IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                error = new java.lang.NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                error = new java.lang.NoSuchFieldError(e.getMessage());
            // The new error's cause is the original cause when there is one, else the exception
            // itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Throws t as it is, even a checked one: T is inferred as RuntimeException at the call and
         * the cast is unchecked after erasure. It never returns; the return type lets callers
         * write throw pass(t).
         */
        static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable t) throws T {
            throw (T) t;
        }

    }

}
