/*
 * Builds an abstract dex item that wraps one value of type u and writes two pool indexes and an
 * offset for it. Every call into other classes goes through a small static helper that, on first
 * use, links a call site through the private bootstrap method and keeps it in one cell of a shared
 * 30-cell table. Later calls reuse the kept site or rethrow the kept linking error. a(v) registers
 * the value's text in a writer pool. a(v, a_2) looks up two indexes and the offset from b(v),
 * optionally writes four annotation lines, and then writes the three numbers. Subclasses supply
 * the offset through b(v) and the annotation label through d().
 */
package com.android.dx.constant;
import com.android.dx.b.c.*;

import com.android.dx.d.c.u;
import com.android.dx.d.c.w;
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

/**
 * Subclasses give the offset written by a(v, a_2) and the label used in its annotation, and
 * inherit the pool and output steps.
 */
public abstract class K extends F {
    // Holds each linked call site (or the error from linking it) in its own cell.
    private static final class CallSiteLinkage {
        /**
         * Each helper owns one fixed index: 0 to 29, one per helper, so the table size must grow
         * if a helper is added. A cell starts null, meaning not linked yet.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(30);
        /**
         * Set when linking failed. In that case value is null, and get() throws this error on
         * every call.
         */
        final LinkageError error;
        /**
         * The linked CallSite, or for cell 1 the bootstrap MethodHandle. It is null when error is
         * set.
         */
        final Object value;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first result stored for a cell wins, because compareAndSet only replaces null.
         * A thread that loses a race gets the winner's entry back, so all callers share one site.
         */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            // The value is read back from the table rather than taken from the new object, so a
            // losing thread returns the entry that actually won.
            return cells.get(cell);
        }

        /**
         * A failed link is never retried. The stored error is rethrown each time, so the same cell
         * fails the same way on every later call.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap with (lookup, name, type, extra) and accepts the result only if it is
         * a CallSite whose target type equals the requested type. Error subclasses pass through
         * unchanged, and any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (((CallSite) made).getTarget().type().equals(arguments[2])) {
                    return made;
                } else {
                    throw new WrongMethodTypeException();
                }
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * Checks that the bootstrap takes a Lookup first and at least two parameters, runs it, and
         * passes the result through an identity handle for the class in element 2. That step
         * converts the result to that class, and a failed conversion ends up as
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure2) {
                throw new BootstrapMethodError(failure2);
            }
        }

        /**
         * Turns a reflective failure into the matching LinkageError. For example, a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError with the same message,
         * whose cause is the exception itself. An existing LinkageError cause is returned as is.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            }
            // IncompatibleClassChangeError is the fallback for reflective exceptions that are not
            // access, method or field lookups.
            LinkageError error = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                error = new IllegalAccessError(failure.getMessage());
            } else if (failure instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(failure.getMessage());
            } else if (failure instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(failure.getMessage());
            }
            // The original cause is preferred as the new error's cause, so the chain skips the
            // reflective wrapper when one exists.
            error.initCause(failure.getCause() == null ? failure : failure.getCause());
            return error;
        }

        /**
         * Rethrows any throwable, checked or not, without declaring it. The cast to T is erased,
         * so nothing is checked at run time. The RuntimeException return type only lets callers
         * write throw pass(e), and the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }
    }

    /**
     * Kept so f() can return it. The superclass gets a z derived from it instead.
     */
    private final u a;

    /**
     * The conversion to z must happen in the super call's argument, because nothing may run before
     * super. That is why toSource is static.
     */
    public K(u value) {
        super(toSource(value));
        this.a = value;
    }

    /**
     * Constant reported by every instance, whatever the subclass.
     */
    @Override
    public int d_() {
        return 8;
    }

    /**
     * After the superclass step, takes the pair derived from f(), turns it into a y, and adds it
     * to the writer's ac pool through makeItem. The returned ab is not used here.
     */
    @Override
    public void a(v dexWriter) {
        super.a(dexWriter);
        makeItem(toPool(dexWriter), toUtf8(toPair(f())));
    }

    /**
     * Computes all three numbers before any output, so the annotation text and the written numbers
     * always agree. The numbers are written whether or not annotation is enabled.
     */
    @Override
    public final void a(v dexWriter, a_2 annotatedOutput) {
        ae indexedPool2 = toPool2(dexWriter);
        ac indexedPool = toPoolOf(dexWriter);
        w constantPair = toPairOf(this.a);
        // Index of e() in the ae pool. It is written first, with b().
        int index = indexOf(indexedPool2, e());
        // Index of the pair's y in the ac pool. It is written last, with c().
        int index2 = nameIndexOf(indexedPool, nameOf(constantPair));
        // Offset from the subclass. It is written second, with b().
        int offset = b(dexWriter);
        // Annotation text is built only when the output reports annotation enabled, which skips
        // all string building otherwise.
        if (annotatedOutput.a()) {
            // First line is the text from k(), a space, then the text of the wrapped value.
            annotatedOutput.a(0, toText(appendText(appendChar(appendName(new StringBuilder(), k()), ' '),
                    textOfValue(this.a))));
            annotatedOutput.a(2, finish(appendIndex(appendPrefix(new StringBuilder(),
                    StringPool.get("")),
                    indexText(index))));
            // Formats the subclass label from d() followed by ':' together with the offset text.
            annotatedOutput.a(2, format(StringPool.get(""), new Object[] {
                    labelText(appendSeparator(appendLabel(new StringBuilder(), d()),
                            ':')), valueText(offset) }));
            // Fourth annotation line, for the second index. It is built the same way as the
            // first-index line but through its own cells.
            annotatedOutput.a(4, finishSecond(appendIndex2(appendPrefix2(new StringBuilder(),
                    StringPool.get("")),
                    secondIndexText(index2))));
        }
        // b() is used for the first index and the offset, and c() for the name index. These are
        // separate output calls, so the three numbers may be written in different forms.
        annotatedOutput.b(index);
        annotatedOutput.b(offset);
        annotatedOutput.c(index2);
    }

    protected abstract int b(v dexWriter);

    protected abstract String d();

    public final u f() {
        return this.a;
    }

    // Decodes the call-site data and links it to the named static or virtual method.
    private static Object bootstrap(MethodHandles.Lookup lookup, String invoiceName, MethodType methodType, String s) {
        // The loop runs at most once, because this is set to 2 before any work. A caught exception
        // therefore falls out of the loop to the final throw.
        int instruction = 0;
        // Receives the caught exception, but it is not attached to the BootstrapMethodError thrown
        // at the end.
        Exception bootstrapMethodError = null;
        while (instruction == 0) {
            MethodHandle handle;
            try {
                instruction = 2;
                // Four 32-bit mixing states, carried across the whole string. They are not reset
                // between blocks.
                int h0 = 0;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                int[] seed = new int[4];
                char[] nameChars = invoiceName.toCharArray();
                // Packs name characters two per int, the odd one in the high 16 bits. For example,
                // chars 0 and 1 fill seed[0]. A name shorter than eight characters throws here,
                // which leads to the final BootstrapMethodError.
                seed[0] = nameChars[1] << 16 | nameChars[0];
                seed[1] = nameChars[3] << 16 | nameChars[2];
                seed[2] = nameChars[5] << 16 | nameChars[4];
                seed[3] = nameChars[7] << 16 | nameChars[6];
                // Decoded in place, so data ends up holding the decoded characters.
                char[] data = s.toCharArray();
                int length = data.length;
                for (int index = 0; index < length; index++) {
                    // At the start of each eight-character block, the four states are stirred for
                    // 48 rounds. Each round also adds the seed word for round % 4 plus the round
                    // number.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            h1 += h0 + (h0 << 6 ^ h0 >> 8) + (seed[round % 4] + round);
                            h0 += h1 + (h1 << 6 ^ h1 >> 8) + (seed[round % 4] + round);
                            h3 += h2 + (h2 << 6 ^ h2 >> 8) + (seed[round % 4] + round);
                            h2 += h3 + (h3 << 6 ^ h3 >> 8) + (seed[round % 4] + round);
                        }
                    }
                    // Each character is XORed with 16 bits of one state. Positions 0 and 4 in a
                    // block use h0's upper half, 1 and 5 use h1's low half, 2 and 6 use h2's upper
                    // half, and 3 and 7 use h3's low half. The char cast keeps the low 16 bits.
                    switch (index % 8) {
                        case 0:
                            data[index] = (char) (h0 >> 16 ^ data[index]);
                            break;
                        case 1:
                            data[index] = (char) (h1 ^ data[index]);
                            break;
                        case 2:
                            data[index] = (char) (h2 >> 16 ^ data[index]);
                            break;
                        case 3:
                            data[index] = (char) (h3 ^ data[index]);
                            break;
                        case 4:
                            data[index] = (char) (h0 >> 16 ^ data[index]);
                            break;
                        case 5:
                            data[index] = (char) (h1 ^ data[index]);
                            break;
                        case 6:
                            data[index] = (char) (h2 >> 16 ^ data[index]);
                            break;
                        case 7:
                            data[index] = (char) (h3 ^ data[index]);
                            break;
                        // Not reached, since index % 8 is always 0 to 7 for a non-negative index.
                        default:
                            break;
                    }
                }
                // The decoded layout is: data[0] selects the lookup kind, data[1] is the
                // class-name length L, and the class name starts at position 2. data[L+2] is the
                // method-name length M, the name starts at L+3, and the descriptor fills the rest.
                Class cls = Class.forName(new String(data, 2, data[1]));
                MethodHandle targets;
                // The value 184 selects a static lookup. Any other value selects a virtual lookup,
                // which makes the receiver the first parameter.
                switch (data[0]) {
                    case 184:
                        // Descriptor length is total minus 3 minus L minus M. For example, with
                        // L=5, M=3 and 20 characters, the name spans 8 to 10 and the descriptor
                        // spans 11 to 19, which is 9 characters. Descriptor types resolve with K's
                        // class loader.
                        targets = lookup.findStatic(cls,
                                new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(data,
                                                (data[1] + 3) + data[data[1] + 2],
                                                (data.length - 3) - (data[1] + data[data[1] + 2])),
                                        K.class.getClassLoader()));
                        break;
                    default:
                        // Same name and descriptor slicing as the static case.
                        targets = lookup.findVirtual(cls,
                                new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(data, (data[1] + 3) + data[data[1] + 2],
                                                (data.length - 3) - (data[1] + data[data[1] + 2])),
                                        K.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the call site's requested type. An impossible
                // adaptation throws and ends in BootstrapMethodError.
                handle = targets.asType(methodType);
            } catch (Exception e) {
                bootstrapMethodError = e;
                continue;
            }
            // A constant site's target never changes, and its type is exactly methodType, which
            // site() then checks.
            return new ConstantCallSite(handle);
        }
        // Reached only after an exception in the loop body.
        throw new BootstrapMethodError();
    }

    /**
     * Uses cell 0. The first caller links the site using bootstrapHandle and sourceType and keeps
     * either the site or the LinkageError. The target is then called with invokeExact, which needs
     * the exact Object-to-z types, hence the Object parameter and the (z) cast. Every helper below
     * follows this same pattern with its own cell and type.
     */
    private static z toSource(Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        sourceType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            // Any throwable from the target, checked or not, reaches the caller unchanged through
            // pass.
            return (z) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 1 and looks up a static method of K with bootstrapType. Every other helper calls
     * this first when its own cell is empty, so a failure kept here makes every later link attempt
     * fail too.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(1,
                        MethodHandles.lookup().findStatic(K.class, "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup failures are stored in their LinkageError form, so get()
                // always throws an unchecked error.
                linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Matches bootstrap's parameters: (Lookup, String, MethodType, String) returning Object, in
     * the order that site() passes them.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class,
                MethodHandles.Lookup.class, new Class[]{String.class, MethodType.class, String.class});
    }

    /**
     * Target type for cell 0: one Object in, z out.
     */
    private static MethodType sourceType() {
        return MethodType.methodType(z.class, new Class[]{Object.class});
    }

    /**
     * Uses cell 2 with itemType. It takes the pool and the y and returns the ab that a(v) ignores.
     */
    private static ab makeItem(Object indexedPool, Object utf8Constant) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        itemType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (ab) ((CallSite) linkage.get()).getTarget().invokeExact(indexedPool, utf8Constant);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Shared by makeItem only: two Objects in, ab out.
     */
    private static MethodType itemType() {
        return MethodType.methodType(ab.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Uses cell 3. It gives a(v) its ac pool from the writer.
     */
    private static ac toPool(Object indexedPool) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        poolType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (ac) ((CallSite) linkage.get()).getTarget().invokeExact(indexedPool);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Shared by toPool and toPoolOf. Each still links its own cell, 3 and 7.
     */
    private static MethodType poolType() {
        return MethodType.methodType(ac.class, new Class[]{Object.class});
    }

    /**
     * Uses cell 4. It turns the pair from toPair into the y that makeItem stores.
     */
    private static y toUtf8(Object constantPair) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        utf8Type(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (y) ((CallSite) linkage.get()).getTarget().invokeExact(constantPair);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Shared by toUtf8 and nameOf, which link cells 4 and 11 separately.
     */
    private static MethodType utf8Type() {
        return MethodType.methodType(y.class, new Class[]{Object.class});
    }

    /**
     * Uses cell 5. It gives a(v) the pair derived from f().
     */
    private static w toPair(Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (w) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Shared by toPair and toPairOf: one Object in, w out.
     */
    private static MethodType pairType() {
        return MethodType.methodType(w.class, new Class[]{Object.class});
    }

    /**
     * Uses cell 6. It gives a(v, a_2) the ae pool in which e() is indexed.
     */
    private static ae toPool2(Object indexedPool) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pool2Type(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            return (ae) ((CallSite) linkage.get()).getTarget().invokeExact(indexedPool);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    private static MethodType pool2Type() {
        return MethodType.methodType(ae.class, new Class[]{Object.class});
    }

    /**
     * Uses cell 7. It has the same type as toPool but its own cell, so it is linked independently.
     */
    private static ac toPoolOf(Object indexedPool) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        poolType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (ac) ((CallSite) linkage.get()).getTarget().invokeExact(indexedPool);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 8. It has the same type as toPair but is linked separately, and is used only by
     * a(v, a_2).
     */
    private static w toPairOf(Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (w) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 9. It returns e()'s index in the ae pool as a primitive int, which invokeExact
     * requires to match Integer.TYPE.
     */
    private static int indexOf(Object indexedPool2, Object constantItem) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        indexType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(indexedPool2, constantItem);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Shared by indexOf and nameIndexOf: two Objects in, int out.
     */
    private static MethodType indexType() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class, Object.class});
    }

    /**
     * Uses cell 10. It returns the y's index in the ac pool, which is written last with c().
     */
    private static int nameIndexOf(Object indexedPool, Object utf8Constant) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        indexType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(indexedPool, utf8Constant);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 11. It gives the y for the wrapped value's pair in a(v, a_2).
     */
    private static y nameOf(Object constantPair) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        utf8Type(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (y) ((CallSite) linkage.get()).getTarget().invokeExact(constantPair);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 12. It turns the first annotation builder into its text.
     */
    private static String toText(Object sb) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * One Object in, String out. It is used by five helpers, each with its own cell.
     */
    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    /**
     * Uses cell 13. It appends the value's text after the space in the first annotation line.
     */
    private static StringBuilder appendText(Object sb, Object text) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        builderType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, text);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Builder type shared by the five two-Object append helpers.
     */
    private static MethodType builderType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Uses cell 14. The char parameter must stay primitive, because invokeExact matches
     * Character.TYPE exactly.
     */
    private static StringBuilder appendChar(Object sb, char c) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        charBuilderType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, c);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Shared by appendChar and appendSeparator.
     */
    private static MethodType charBuilderType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Character.TYPE});
    }

    /**
     * Uses cell 15. It starts the first annotation line with the text from k().
     */
    private static StringBuilder appendName(Object sb, Object part) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        builderType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, part);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 16. It gives the text of the wrapped value for the first annotation line.
     */
    private static String textOfValue(Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 17. It turns the first-index builder into its text.
     */
    private static String finish(Object sb) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 18. It appends the first index's text after the prefix.
     */
    private static StringBuilder appendIndex(Object sb, Object part) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        builderType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, part);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 19. It adds the prefix text to a new builder for the first-index line.
     */
    private static StringBuilder appendPrefix(Object sb, Object prefix) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        builderType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 20. It turns the first index into text. The int stays primitive for invokeExact.
     */
    private static String indexText(int i) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intStringType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(i);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Shared by the three int-to-text helpers: int in, String out.
     */
    private static MethodType intStringType() {
        return MethodType.methodType(String.class, new Class[]{Integer.TYPE});
    }

    /**
     * Uses cell 21. The arguments stay an Object[] so the type matches formatType exactly. It
     * builds the third annotation line.
     */
    private static String format(Object s, Object[] arguments) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(s, arguments);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * One Object and an Object[] in, String out.
     */
    private static MethodType formatType() {
        return MethodType.methodType(String.class, new Class[]{Object.class, Object[].class});
    }

    /**
     * Uses cell 22. It turns the label builder, holding d() and ':', into the first format
     * argument.
     */
    private static String labelText(Object sb) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 23. It appends the ':' after the subclass label.
     */
    private static StringBuilder appendSeparator(Object sb, char c) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        charBuilderType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(23, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, c);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 24. It starts the label builder with the text from d().
     */
    private static StringBuilder appendLabel(Object sb, Object part) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        builderType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(24, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, part);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 25. It turns the offset from b(v) into the second format argument.
     */
    private static String valueText(int i) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intStringType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(i);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 26. It turns the second-index builder into the fourth annotation line.
     */
    private static String finishSecond(Object sb) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 27. It appends the second index's text after its prefix.
     */
    private static StringBuilder appendIndex2(Object sb, Object part) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        builderType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(27, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, part);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 28. It adds the prefix text to a new builder for the second-index line.
     */
    private static StringBuilder appendPrefix2(Object sb, Object prefix) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        builderType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(28, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }

    /**
     * Uses cell 29, the last of the 30 cells. It turns the second index into text for the fourth
     * annotation line.
     */
    private static String secondIndexText(int i) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intStringType(),
                        ""), null);
            } catch (LinkageError error) {
                linkage = CallSiteLinkage.keep(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(i);
        } catch (Throwable error2) {
            throw CallSiteLinkage.pass(error2);
        }
    }
}
