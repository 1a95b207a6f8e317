/*
 * Encodes a code body read from a scope object into a byte array, caches it, and writes it out
 * later, with optional dump and annotation passes. Placement through a(X, int) builds an encoder
 * of class r from the scope's pieces, stores the bytes in encoded and reports their length through
 * a(int). a_ writes those cached bytes, so placement must run before writing. Every outside call
 * goes through a call site linked lazily on first use and cached in a shared 17-cell table. The
 * bootstrap method resolves each target from an encoded string, using a key taken from the
 * call-site name.
 */
package com.android.dx.constant;
import com.android.dx.b.c.*;

import java.io.PrintWriter;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodType;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class u
    extends T {
    private static final boolean ENABLED = false;
    /**
     * first argument passed to the superclass constructor
     */
    private static final int ALIGN = 1;
    /**
     * object the encoder inputs are read from
     */
    private final com.android.dx.b.b.j scope;
    /**
     * flag passed to the encoder
     */
    private final boolean includeDebug;
    /**
     * passed to the encoder and named in error messages
     */
    private final com.android.dx.d.c.v member;
    /**
     * encoded output; set in {@link #a(X, int)}
     */
    private byte[] encoded;

    /**
     * Constructs an instance.
     *
     * @param scope {@code non-null;} object the encoder inputs are read from
     * @param includeDebug flag passed to the encoder
     * @param member passed to the encoder and named in error messages
     */
    public u(com.android.dx.b.b.j scope, boolean includeDebug, com.android.dx.d.c.v member) {
        // Passes ALIGN and -1 to the superclass; the real byte count is supplied later, when a(X,
        // int) calls a(int) with the encoded length.
        super(ALIGN, -1);

        // Only scope is checked, because every encoder input is read from it; includeDebug and
        // member are stored as given.
        if (scope == null) {
            throw new NullPointerException(j$r.G(""));
        }

        this.scope = scope;
        this.includeDebug = includeDebug;
        this.member = member;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public I a() {
        // Returns the same constant for every instance, whatever the scope holds.
        return I.o;
    }

    /**
     * Nothing is registered with output here; the scope is read only when a(X, int) encodes.
     */
    @Override
    public void a(v output) {
        // Nothing to do.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void a(X item, int offset) {
        // Encoding happens at placement with no prefix, dump or annotation target, so it takes the
        // simple encoder path; the offset argument is not used.
        try {
            encoded = encodeAll(dexWriterOf(item), null, null, null, false);
            // The size reported to the superclass is exactly the cached byte count, which a_ later
            // writes out unchanged.
            a(encoded.length);
        } catch (RuntimeException ex) {
            // Any RuntimeException from encoding is rethrown as whatever withContext returns,
            // built from the original exception and a message made of a fixed fragment followed by
            // the member's text.
            throw withContext(ex, stringOf(appendTo(appendText(new StringBuilder(),
                j$r.G("")), memberText(member))));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String b() {
        // Always throws, so callers must not use this method to get a text form of these items.
        throw new RuntimeException(I$ae.d(""));
    }

    /**
     * Encodes this item with annotations written to {@code out}.
     *
     * @param dw passed to the encoder
     * @param out where annotations go
     * @param prefix prefix passed to the encoder
     */
    public void writeTo(v dw, com.android.dx.f.a_2 out, String prefix) {
        // Runs an annotation-only pass; the returned bytes are discarded and the cached encoded
        // field is not touched.
        encodeAll(dw, prefix, null, out, false);
    }

    /**
     * Dumps the encoded form.
     *
     * @param out where to dump to
     * @param prefix prefix passed to the encoder
     */
    public void dump(PrintWriter out, String prefix) {
        // Passes no writer and sends output to the PrintWriter; the bytes produced are discarded,
        // and encoded keeps the value set at placement.
        encodeAll(null, prefix, out, null, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void a_(v output, com.android.dx.f.a_2 out) {
        // Annotation happens only when out reports that it wants it. A header line is built from
        // i() and a fixed text, then the body is encoded again with the last flag set to true so
        // the encoder emits annotations. The bytes from that second pass are discarded.
        if (out.a()) {
            out.a(
                    itemText(appendMore(appendEnd(
                            new StringBuilder(), i()), Y$G.I(""))));
            encodeAll(output, null, null, out, true);
        }

        // Always writes the bytes cached by a(X, int), whether or not annotation ran, so the
        // output matches the size reported at placement.
        out.a(encoded);
    }

    /**
     * Encodes this item, optionally dumping to {@code out} or annotating to
     * {@code annotate}.
     *
     * @param dw passed to the encoder
     * @param prefix prefix passed to the encoder
     * @param out {@code null-ok;} where to dump to
     * @param annotate {@code null-ok;} where to annotate to
     * @param annotate7 flag passed to the encoder
     * @return encoded form
     */
    private byte[] encodeAll(v dw, String prefix, PrintWriter out,
            com.android.dx.f.a_2 annotate, boolean annotate7) {
        // Delegates straight to encodeCode with the same arguments.
        return encodeCode(dw, prefix, out, annotate, annotate7);
    }

    private byte[] encodeCode(v dw, String prefix, PrintWriter out, com.android.dx.f.a_2 annotate,
            boolean annotate6) {
        // Each encoder input is fetched through its own cached call site, with scope as the
        // receiver.
        com.android.dx.b.insns.B blockInfo = asBlockInfo(scope);
        com.android.dx.b.b.s insnList2 = asInsnList2(scope);
        com.android.dx.b.b.m insnList = asInsnList(scope);
        // Both the register count and the size are read from insnList, not from insnList2.
        int registerCount = registerCountOf(insnList);
        int insSize = codeSizeOf(insnList);

        // The encoder gets a fresh set of inputs on every call, so repeated encodes see the
        // scope's current state.
        r cw = new r(blockInfo, insnList2,
                dw, registerCount, insSize, includeDebug,
                member);
        // With neither a dump writer nor an annotation target, the simple path runs and prefix and
        // annotate6 are ignored. For example, a(X, int) passes null for both and takes this
        // branch, while dump passes a PrintWriter and takes the other one.
        if (out == null && annotate == null) {
            return encodeSimple(cw);
        } else {
            return encodeWithOutput(cw, prefix, out, annotate, annotate6);
        }
    }

    /**
     * Links a call site: decodes the target class, method name and descriptor
     * from {@code target} using a key taken from {@code name}.
     */
    private static Object bootstrap(java.lang.invoke.MethodHandles.Lookup lookup,
            java.lang.String name, java.lang.invoke.MethodType type, java.lang.String target) {
        // The loop body runs exactly once, because flag is set to true before any work is done.
        // Any exception inside leaves mh null, and that ends as a BootstrapMethodError.
        java.lang.invoke.MethodHandle mh = null;
        for (boolean flag = false; !flag;) {
            try {
                flag = true;
                // The four mixing state words start at zero on every call, so the same name and
                // target always give the same result.
                int s0 = 0, s1 = 0, s2 = 0, s3 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // Packs the first eight characters of name into four ints, two per int, with the
                // higher-index character in the upper 16 bits. For example, characters 'A' then
                // 'B' give 0x00420041. A name shorter than eight characters throws, which is
                // caught and becomes a BootstrapMethodError.
                key[0] = ((int) nameChars[1] << 16) | (int) nameChars[0];
                key[1] = ((int) nameChars[3] << 16) | (int) nameChars[2];
                key[2] = ((int) nameChars[5] << 16) | (int) nameChars[4];
                key[3] = ((int) nameChars[7] << 16) | (int) nameChars[6];
                char[] chars = target.toCharArray();
                // Characters are processed in blocks of eight. Before each block, 48 mixing rounds
                // advance the state, and the state carries over from one block to the next without
                // being reset.
                for (int index = 0, length = chars.length; index < length; index++) {
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each round adds a shifted and XORed copy of one state word, plus
                            // key[round % 4] + round, into its partner. s0 and s1 feed each other,
                            // as do s2 and s3.
                            s1 += s0 + ((s0 << 6) ^ (s0 >> 8)) + (key[round % 4] + round);
                            s0 += s1 + ((s1 << 6) ^ (s1 >> 8)) + (key[round % 4] + round);
                            s3 += s2 + ((s2 << 6) ^ (s2 >> 8)) + (key[round % 4] + round);
                            s2 += s3 + ((s3 << 6) ^ (s3 >> 8)) + (key[round % 4] + round);
                        }
                    }
                    // Each position in a block is XORed with a 16-bit slice of the state.
                    // Positions 0 and 4 use bits 16 to 31 of s0, 1 and 5 the low bits of s1, 2 and
                    // 6 bits 16 to 31 of s2, and 3 and 7 the low bits of s3. Within one block,
                    // positions four apart therefore share a mask.
                    switch (index % 8) {
                    case 0:
                        chars[index] = (char) (chars[index] ^ (char) (s0 >> 16));
                        break;

                    case 1:
                        chars[index] = (char) (chars[index] ^ (char) (s1));
                        break;

                    case 2:
                        chars[index] = (char) (chars[index] ^ (char) (s2 >> 16));
                        break;

                    case 3:
                        chars[index] = (char) (chars[index] ^ (char) (s3));
                        break;

                    case 4:
                        chars[index] = (char) (chars[index] ^ (char) (s0 >> 16));
                        break;

                    case 5:
                        chars[index] = (char) (chars[index] ^ (char) (s1));
                        break;

                    case 6:
                        chars[index] = (char) (chars[index] ^ (char) (s2 >> 16));
                        break;

                    case 7:
                        chars[index] = (char) (chars[index] ^ (char) (s3));
                        break;
                    }
                }
                // The decoded layout is: chars[0] is a kind, chars[1] is the class-name length L,
                // and the class name starts at 2. chars[L+2] is the method-name length N, the name
                // starts at L+3, and the descriptor runs from L+N+3 to the end. For example, with
                // L=5 and N=3, the class name spans 2 to 6, the length sits at 7, the name spans 8
                // to 10 and the descriptor starts at 11.
                Class owner = Class.forName(new String(chars, 2, (int) chars[1]));
                // Kind value 184 selects a static lookup and any other value a virtual one; in
                // both cases the descriptor is resolved with u's class loader.
                switch (chars[0]) {
                case 184:
                    mh = lookup.findStatic(
                            owner,
                            new String(chars, ((int) chars[1] + 3), (int) chars[(int) chars[1] + 2]),
                            java.lang.invoke.MethodType.fromMethodDescriptorString(new String(chars,
                                    ((int) chars[1] + (int) chars[(int) chars[1] + 2]) + 3, chars.length
                                            - (((int) chars[1] + (int) chars[(int) chars[1] + 2]) + 3)),
                                    u.class.getClassLoader()));
                    break;

                default:
                    mh = lookup.findVirtual(
                            owner,
                            new String(chars, ((int) chars[1] + 3), (int) chars[(int) chars[1] + 2]),
                            java.lang.invoke.MethodType.fromMethodDescriptorString(new String(chars,
                                    ((int) chars[1] + (int) chars[(int) chars[1] + 2]) + 3, chars.length
                                            - (((int) chars[1] + (int) chars[(int) chars[1] + 2]) + 3)),
                                    u.class.getClassLoader()));
                    break;

                }
                // Adapts the handle to the requested call-site type; if they cannot be adapted,
                // the exception is caught and linking fails.
                mh = mh.asType(type);
            } catch (Exception e) {
                mh = null;
            }
        }
        if (mh == null) {
            throw new BootstrapMethodError();
        }
        // Returns a constant call site, so the target cannot change after linking.
        return new java.lang.invoke.ConstantCallSite(mh);
    }

    /**
     * Holds, per cell, a linked call site or bootstrap handle, or the error
     * that linking it raised.
     */
    private final static class CallSiteLinkage {
        /**
         * Index 1 holds the bootstrap handle, and indices 0 and 2 to 16 each belong to exactly one
         * call-site helper below. Some helpers share a site type but never a cell.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells =
            new AtomicReferenceArray<>(17);

        final Object value;
        final LinkageError error;

        /**
         * Exactly one of value and error is meaningful: either the linked object or the error
         * raised while linking it.
         */
        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first writer to a cell wins; a thread that loses the race gets the winner's
         * entry, so every caller sees one linked value or one cached error.
         */
        static CallSiteLinkage keep(int i, Object callSite,
                                    LinkageError error) {
            cells.compareAndSet(i, null, new CallSiteLinkage(callSite, error));
            return cells.get(i);
        }

        /**
         * Rethrows the cached error on every call, so a failed link is never retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap handle with (lookup, name, type, extra) and checks that the result
         * is a CallSite whose target type equals args[2], the requested type. Errors pass through
         * unchanged, and any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle b,
                           Object... args) {
            try {
                Object result = b.invokeWithArguments(args);
                if (!(result instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!((java.lang.invoke.CallSite) result)
                        .getTarget().type()
                        .equals(args[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return result;
            } catch (Error ex) {
                throw ex;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(java.lang.invoke.MethodHandle b,
                               Object... args) {
            try {
                if (b.type().parameterCount() < 2
                        || b.type().parameterType(0)
                        != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles
                        .identity(
                                (Class<?>) args[2])
                        .invoke(b.invokeWithArguments(
                                                args));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Turns a reflective exception into a LinkageError. A cause that is already a LinkageError
         * is returned as is. Otherwise the default IncompatibleClassChangeError is replaced by a
         * more specific error for access, method and field failures, since each later check
         * overrides the one before. The new error's cause is the original cause, or the exception
         * itself when there is none. For example, a NoSuchMethodException with no cause becomes a
         * NoSuchMethodError whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError module = new IncompatibleClassChangeError(
                    ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                module = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                module = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                module = new NoSuchFieldError(ex.getMessage());
            }
            module.initCause(ex.getCause() == null ? ex : ex.getCause());
            return module;
        }

        /**
         * The cast to T is erased, so any Throwable, checked or not, is rethrown unchanged. The
         * RuntimeException return type only lets callers write throw pass(...); the method never
         * returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable ex)
                throws T {
            throw (T) ex;
        }
    }

    /**
     * Cell 0 holds a call site of type (Object)v. It is linked on first use, and a linking error
     * is cached so that every later call rethrows it.
     */
    private static v dexWriterOf(Object receiver) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(0);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(0,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType1(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(0, null, error);
                }
            }
        }
        try {
            // invokeExact needs the call's static types to match siteType1 exactly; changing the
            // receiver's declared type or the cast would throw WrongMethodTypeException.
            return (v) ((java.lang.invoke.CallSite) l.get())
                    .getTarget()
                    .invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Cell 1 caches the handle to a static bootstrap method of u with the signature from
     * bootstrapType. Every other cell's first link goes through this handle.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage l = CallSiteLinkage.cells.get(1);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage.keep(
                            1,
                            java.lang.invoke.MethodHandles.lookup().findStatic(u.class,
                                    "", bootstrapType()),
                            null);
                } catch (ReflectiveOperationException error) {
                    // Reflective lookup failures are stored as their LinkageError form, so callers
                    // see the same kinds of errors as with ordinary linking.
                    l = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(1, null, error);
                }
            }
        }
        return (MethodHandle) l.get();
    }

    /**
     * Builds (Lookup, String, MethodType, String)Object, which matches the parameter list of
     * bootstrap above.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameterTypes = new Class<?>[4];

        Class<?>[] bootstrapTypes = parameterTypes;
        parameterTypes[0] = java.lang.invoke.MethodHandles.Lookup.class;
        parameterTypes[1] = String.class;
        parameterTypes[2] = java.lang.invoke.MethodType.class;
        parameterTypes[3] = String.class;
        return java.lang.invoke.MethodType.methodType(Object.class,
                bootstrapTypes);
    }

    /**
     * Builds (Object)v, the exact type that dexWriterOf's invokeExact uses.
     */
    private static MethodType siteType1() {
        Class<?>[] parameterTypes = new Class<?>[1];

        Class<?>[] siteTypes = parameterTypes;
        parameterTypes[0] = Object.class;
        return java.lang.invoke.MethodType.methodType(v.class,
                siteTypes);
    }

    /**
     * Cell 2 holds a call site taking two Objects and returning com.android.a.a.d; a(X, int)
     * throws its result as the wrapped exception.
     */
    private static com.android.a.a.d withContext(Object receiver, Object argument) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(2);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(2,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType2(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(2, null, error);
                }
            }
        }
        try {
            // The cast to the declared return type is part of the exact call type and must match
            // siteType2.
            return (com.android.a.a.d)
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Builds (Object, Object) returning com.android.a.a.d for cell 2.
     */
    private static MethodType siteType2() {
        Class<?>[] parameterTypes = new Class<?>[2];

        Class<?>[] siteTypes = parameterTypes;
        parameterTypes[0] = Object.class;
        parameterTypes[1] = Object.class;
        return java.lang.invoke.MethodType.methodType(
                com.android.a.a.d.class,
                siteTypes);
    }

    /**
     * Cell 3 holds a one-argument call site that returns a String; a(X, int) uses it to turn the
     * built message into text.
     */
    private static String stringOf(Object receiver) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(3);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(3,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType3(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(3, null, error);
                }
            }
        }
        try {
            return (String)
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Builds (Object)String; cells 3, 6 and 7 all use this type.
     */
    private static MethodType siteType3() {
        Class<?>[] parameterTypes = new Class<?>[1];

        Class<?>[] siteTypes = parameterTypes;
        parameterTypes[0] = Object.class;
        return java.lang.invoke.MethodType.methodType(String.class,
                siteTypes);
    }

    /**
     * Cell 4 holds a two-argument call site that returns a StringBuilder; a(X, int) chains its
     * result into the message.
     */
    private static StringBuilder appendTo(Object receiver, Object argument) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(4);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(4,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType4(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(4, null, error);
                }
            }
        }
        try {
            return (StringBuilder)
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Builds (Object, Object)StringBuilder; cells 4, 5, 8 and 9 all use this type.
     */
    private static MethodType siteType4() {
        Class<?>[] parameterTypes = new Class<?>[2];

        Class<?>[] siteTypes = parameterTypes;
        parameterTypes[0] = Object.class;
        parameterTypes[1] = Object.class;
        return java.lang.invoke.MethodType.methodType(StringBuilder.class,
                siteTypes);
    }

    /**
     * Cell 5 is linked separately from cell 4 even though both have the same type, so each can
     * resolve to a different target.
     */
    private static StringBuilder appendText(Object receiver, Object argument) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(5);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(5,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType4(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(5, null, error);
                }
            }
        }
        try {
            return (StringBuilder)
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Cell 6 turns member into the text placed at the end of the error message in a(X, int).
     */
    private static String memberText(Object receiver) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(6);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(6,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType3(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(6, null, error);
                }
            }
        }
        try {
            return (String)
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Cell 7 turns the annotation header built in a_ into the String passed to the annotation
     * output.
     */
    private static String itemText(Object receiver) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(7);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(7,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType3(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(7, null, error);
                }
            }
        }
        try {
            return (String)
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Cell 8 appends the fixed header text after the value from i() in a_.
     */
    private static StringBuilder appendMore(Object receiver, Object argument) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(8);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(8,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType4(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(8, null, error);
                }
            }
        }
        try {
            return (StringBuilder)
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Cell 9 starts the annotation header in a_ by appending the result of i() to a new
     * StringBuilder.
     */
    private static StringBuilder appendEnd(Object receiver, Object argument) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(9);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(9,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType4(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(9, null, error);
                }
            }
        }
        try {
            return (StringBuilder)
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Cell 10 reads the block information passed as the encoder's first argument.
     */
    private static com.android.dx.b.insns.B asBlockInfo(Object receiver) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(10);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(10,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType5(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(10, null, error);
                }
            }
        }
        try {
            return (com.android.dx.b.insns.B)
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Builds (Object) returning com.android.dx.b.insns.B for cell 10.
     */
    private static MethodType siteType5() {
        Class<?>[] parameterTypes = new Class<?>[1];

        Class<?>[] siteTypes = parameterTypes;
        parameterTypes[0] = Object.class;
        return java.lang.invoke.MethodType.methodType(com.android.dx.b.insns.B.class,
                siteTypes);
    }

    /**
     * Cell 11 reads the list passed as the encoder's second argument.
     */
    private static com.android.dx.b.b.s asInsnList2(Object receiver) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(11);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(11,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType6(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(11, null, error);
                }
            }
        }
        try {
            return (com.android.dx.b.b.s)
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Builds (Object) returning com.android.dx.b.b.s for cell 11.
     */
    private static MethodType siteType6() {
        Class<?>[] parameterTypes = new Class<?>[1];

        Class<?>[] siteTypes = parameterTypes;
        parameterTypes[0] = Object.class;
        return java.lang.invoke.MethodType.methodType(com.android.dx.b.b.s.class,
                siteTypes);
    }

    /**
     * Cell 12 reads the list from which both the register count and the size are taken.
     */
    private static com.android.dx.b.b.m asInsnList(Object receiver) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(12);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(12,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType7(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(12, null, error);
                }
            }
        }
        try {
            return (com.android.dx.b.b.m)
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Builds (Object) returning com.android.dx.b.b.m for cell 12.
     */
    private static MethodType siteType7() {
        Class<?>[] parameterTypes = new Class<?>[1];

        Class<?>[] siteTypes = parameterTypes;
        parameterTypes[0] = Object.class;
        return java.lang.invoke.MethodType.methodType(com.android.dx.b.b.m.class,
                siteTypes);
    }

    /**
     * Cell 13 returns the register count as a primitive int, read from the list returned by
     * asInsnList.
     */
    private static int registerCountOf(Object receiver) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(13);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(13,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType8(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(13, null, error);
                }
            }
        }
        try {
            // The (int) cast keeps the call's return type primitive, as siteType8 requires; boxing
            // it would break invokeExact.
            return (int)
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Builds (Object)int; cells 13 and 14 both use this type.
     */
    private static MethodType siteType8() {
        Class<?>[] parameterTypes = new Class<?>[1];

        Class<?>[] siteTypes = parameterTypes;
        parameterTypes[0] = Object.class;
        return java.lang.invoke.MethodType.methodType(int.class, siteTypes);
    }

    /**
     * Cell 14 returns the size passed to the encoder as its fifth argument.
     */
    private static int codeSizeOf(Object receiver) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(14);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(14,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType8(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(14, null, error);
                }
            }
        }
        try {
            return (int)
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Cell 15 runs the encoder with no dump or annotation output and returns its bytes; this is
     * the path placement takes.
     */
    private static byte[] encodeSimple(Object receiver) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(15);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage
                            .keep(15,
                                    CallSiteLinkage.site(bootstrapHandle(),
                                            java.lang.invoke.MethodHandles.lookup(), "", siteType9(),
                                            ""),
                                    null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(15, null, error);
                }
            }
        }
        try {
            return (byte[])
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Builds (Object)byte[] for cell 15.
     */
    private static MethodType siteType9() {
        Class<?>[] parameterTypes = new Class<?>[1];

        Class<?>[] siteTypes = parameterTypes;
        parameterTypes[0] = Object.class;
        return java.lang.invoke.MethodType.methodType(byte[].class,
                siteTypes);
    }

    /**
     * Cell 16 runs the encoder with a prefix, writer, annotation target and flag. The first four
     * are declared as Object so they match siteType10 exactly.
     */
    private static byte[] encodeWithOutput(Object receiver, Object prefix, Object writer,
            Object annotated, boolean annotate) {
        CallSiteLinkage l = CallSiteLinkage.cells.get(16);
        if (l == null) {
            {
                try {
                    l = CallSiteLinkage.keep(16,
                            CallSiteLinkage.site(bootstrapHandle(),
                                    java.lang.invoke.MethodHandles.lookup(), "", siteType10(),
                                    ""),
                            null);
                } catch (LinkageError error) {
                    l = CallSiteLinkage.keep(16, null, error);
                }
            }
        }
        try {
            return (byte[])
                    ((java.lang.invoke.CallSite) l.get())
                        .getTarget()
                        .invokeExact(receiver, prefix, writer, annotated, annotate);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<Error> pass(thrown);
        }
    }

    /**
     * Builds (Object, Object, Object, Object, boolean)byte[]; the flag stays a primitive boolean,
     * as the exact call requires.
     */
    private static MethodType siteType10() {
        Class<?>[] parameterTypes = new Class<?>[5];

        Class<?>[] siteTypes = parameterTypes;
        parameterTypes[0] = Object.class;
        parameterTypes[1] = Object.class;
        parameterTypes[2] = Object.class;
        parameterTypes[3] = Object.class;
        parameterTypes[4] = boolean.class;
        return java.lang.invoke.MethodType.methodType(byte[].class,
                siteTypes);
    }
}
