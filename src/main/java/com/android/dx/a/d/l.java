/*
 * Reads a run of two-byte constant-pool indices from a byte table, checks that each one resolves
 * to a class-type constant `z`, and serves them as a fixed-length type list. Every helper call
 * goes through a method handle that is linked on first use and cached in one of ten
 * `CallSiteLinker.cells` slots. The work it routes includes slicing the table, reading indices,
 * looking up the pool, building text and converting to descriptors. Linking calls the bootstrap
 * `Od` through the handle kept in slot 1. `Od` XORs a keystream, built from the first eight chars
 * of its name argument, over its payload, then reads a class name, member name and descriptor from
 * the result. A slot keeps either a working call site or the `LinkageError` from linking, so a
 * failed link fails the same way on every later call.
 */
package com.android.dx.a.d;

import com.android.dx.d.c.A;
import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class l implements com.android.dx.d.d.e {
    /**
     * The slice covers exactly `count * 2` bytes starting at the constructor's offset, so entry
     * `i` sits at byte `i * 2` of this table, not of the source table.
     */
    private final com.android.dx.f.e table;
    /**
     * Fixed at construction; `b()` and `c()` both report it.
     */
    private final int size;
    /**
     * Kept so that `a(int)` can resolve entries lazily; the constructor's resolved types are not
     * stored.
     */
    private final A pool;

    /**
     * Entries are checked in order, and the writer is called inside the loop. If entry 2 is not a
     * `z`, entries 0 and 1 have already been reported before the `RuntimeException` escapes. For
     * example, offset 10 and count 3 slice bytes 10 to 16 and visit cursors 0, 2 and 4.
     */
    public l(com.android.dx.f.e table, int offset, int count, A pool, com.android.dx.a.e.k writer) {
        // Zero passes this check and gives an empty slice with no loop iterations, so the writer
        // is never called.
        if (count < 0) throw new IllegalArgumentException(m$l.Q(""));
        final com.android.dx.f.e entries = slice(table, offset, offset + count * 2);
        this.table = entries;
        this.size = count;
        this.pool = pool;
        for (int index = 0; index < count; index++) {
            final int cursor = index * 2;
            // This read uses slot 2, while `a(int)` uses slot 7 for the same kind of read. The two
            // are linked independently.
            final int classIndex = readPoolIndex(entries, cursor);
            final z type;
            try {
                // The cast is the only type check. A pool entry of another constant kind raises
                // `ClassCastException`, which is wrapped with its cause kept.
                type = (z) getConstant(pool, classIndex);
            } catch (ClassCastException e) {
                throw new RuntimeException(m$l.Q(""), e);
            }
            // A null writer skips reporting only; the type check above still runs for every entry.
            if (writer != null) {
                // Each report covers the two bytes at `cursor` of the slice. The text is built by
                // appending the type to a new builder that starts with a fixed prefix.
                writer.a(entries, cursor, 2, toText(appendObject(appendText(new StringBuilder(), m$l.Q("")), type)));
            }
        }
    }

    @Override
    public boolean b_() {
        return false;
    }

    @Override
    public int b() {
        // Same value as `c()`; neither depends on reading the table again.
        return size;
    }

    @Override
    public int c() {
        return size;
    }

    @Override
    public com.android.dx.d.d.c a(int index) {
        // Byte offset is `index * 2`; index 4 reads bytes 8 and 9 of the slice. The unchecked cast
        // to `z` relies on the constructor having already rejected non-class entries from the same
        // pool.
        final int classIndex = readUnsignedShort(table, index * 2);
        // The pool is looked up on every call, through slot 9 rather than the constructor's slot
        // 3, and the result is not cached.
        return toDescriptor((z) getEntry(pool, classIndex));
    }

    @Override
    public com.android.dx.d.d.e a(com.android.dx.d.d.c type) {
        // Throws for every argument, so callers cannot derive a new list from this one.
        throw new UnsupportedOperationException(o$o.c(""));
    }

    // Bootstrap method: decodes the call-site descriptor and resolves the target method.
    private static Object Od(MethodHandles.Lookup caller, String executable, MethodType handleType, String payload) {
        // The flag lets the loop body run once. Any exception sets `failure` and `continue` ends
        // the loop, so every failure surfaces as the `BootstrapMethodError` below.
        boolean attempted = false;
        Exception failure = null;
        while (!attempted) {
            final MethodHandle method;
            try {
                attempted = true;
                int hashA = 0;
                int hashB = 0;
                int hashC = 0;
                int hashD = 0;
                // Each int packs two name chars, with the odd char in the high 16 bits; chars
                // 0x0041 and 0x0042 give 0x00420041. A name shorter than eight chars throws here
                // and ends in the `BootstrapMethodError`.
                int[] key = new int[4];
                char[] chars = executable.toCharArray();
                key[0] = chars[1] << 16 | chars[0];
                key[1] = chars[3] << 16 | chars[2];
                key[2] = chars[5] << 16 | chars[4];
                key[3] = chars[7] << 16 | chars[6];
                chars = payload.toCharArray();
                int length = chars.length;
                for (int position = 0; position < length; position++) {
                    // At the start of every 8-char block, the four running hashes are stirred
                    // through 48 rounds keyed by `key[cycle % 4] + cycle`. The hashes are never
                    // reset, so each block's stream depends on all earlier blocks.
                    if (position % 8 == 0) {
                        for (int cycle = 0; cycle <= 47; cycle++) {
                            hashB += hashA + (hashA << 6 ^ hashA >> 8) + (key[cycle % 4] + cycle);
                            hashA += hashB + (hashB << 6 ^ hashB >> 8) + (key[cycle % 4] + cycle);
                            hashD += hashC + (hashC << 6 ^ hashC >> 8) + (key[cycle % 4] + cycle);
                            hashC += hashD + (hashD << 6 ^ hashD >> 8) + (key[cycle % 4] + cycle);
                        }
                    }
                    // Cases 0–3 use the high half of `hashA`, the low half of `hashB` (truncated
                    // by the char cast), the high half of `hashC` and the low half of `hashD`.
                    // Cases 4–7 repeat the same four values because the hashes change only between
                    // blocks.
                    switch (position % 8) {
                        case 0:
                            chars[position] = (char) ((hashA >> 16) ^ chars[position]);
                            break;
                        case 1:
                            chars[position] = (char) (hashB ^ chars[position]);
                            break;
                        case 2:
                            chars[position] = (char) ((hashC >> 16) ^ chars[position]);
                            break;
                        case 3:
                            chars[position] = (char) (hashD ^ chars[position]);
                            break;
                        case 4:
                            chars[position] = (char) ((hashA >> 16) ^ chars[position]);
                            break;
                        case 5:
                            chars[position] = (char) (hashB ^ chars[position]);
                            break;
                        case 6:
                            chars[position] = (char) ((hashC >> 16) ^ chars[position]);
                            break;
                        case 7:
                            chars[position] = (char) (hashD ^ chars[position]);
                            break;
                        default:
                            break;
                    }
                }
                // In the decoded text, `chars[0]` picks the lookup kind and `chars[1]` is the
                // class-name length L, with the name at 2..L+1. `chars[L+2]` is the member-name
                // length M, with the name at L+3. The descriptor runs from L+M+3 to the end. With
                // L=5 and M=3, the class is chars 2–6, chars[7]=3, the name is chars 8–10 and the
                // descriptor starts at 11.
                Class<?> target = Class.forName(new String(chars, 2, chars[1]));
                final MethodHandle found;
                switch (chars[0]) {
                    // Only this selector value uses a static lookup; every other value does a
                    // virtual lookup, whose handle takes the receiver as its first parameter.
                    case 0xb8:
                        found = caller.findStatic(
                                target,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(
                                                chars,
                                                chars[1] + chars[chars[1] + 2] + 3,
                                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)
                                        ),
                                        l.class.getClassLoader()
                                )
                        );
                        break;
                    default:
                        found = caller.findVirtual(
                                target,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(
                                                chars,
                                                chars[1] + chars[chars[1] + 2] + 3,
                                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)
                                        ),
                                        l.class.getClassLoader()
                                )
                        );
                        break;
                }
                // Adapts the found handle to the call site's type. A mismatch throws
                // `WrongMethodTypeException`, which the catch turns into the
                // `BootstrapMethodError`.
                method = found.asType(handleType);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // A constant call site keeps this target for good, so the slot that caches it never
            // needs relinking.
            return new ConstantCallSite(method);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Pattern shared by the helpers: read the slot, link if empty, cache the link or its
     * `LinkageError`, then invoke the target. `invokeExact` needs the static types to match
     * `sliceType()` exactly, hence the `Object` payload and the cast on the result.
     */
    private static com.android.dx.f.e slice(Object payload, int offset, int limit) {
        CallSiteLinker winner = CallSiteLinker.cells.get(0);
        if (winner == null) {
            try {
                winner = CallSiteLinker.store(
                        0,
                        CallSiteLinker.link(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                sliceType(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError failure) {
                // Caching the error means a later call rethrows this same error instead of linking
                // again.
                winner = CallSiteLinker.store(0, null, failure);
            }
        }
        try {
            // `resolve()` throws the cached `LinkageError` if linking failed; otherwise it returns
            // the call site.
            return (com.android.dx.f.e) ((CallSite) winner.resolve()).getTarget().invokeExact(payload, offset, limit);
        } catch (Throwable failure) {
            // `rethrow` throws the target's exception unchanged, checked ones included. The
            // `throw` here only satisfies the compiler, since `rethrow` never returns.
            throw CallSiteLinker.<Error>rethrow(failure);
        }
    }

    /**
     * Slot 1 caches the bootstrap handle that every other slot links through. A failure here is
     * cached too, and each helper's first link then fails with it.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker winner = CallSiteLinker.cells.get(1);
        if (winner == null) {
            try {
                winner = CallSiteLinker.store(
                        1,
                        MethodHandles.lookup().findStatic(
                                l.class,
                                "",
                                bootstrapType()
                        ),
                        null
                );
            } catch (ReflectiveOperationException failure) {
                // Reflective lookup failures become the matching `LinkageError` so they can be
                // stored in the same cell shape.
                winner = CallSiteLinker.store(1, null, CallSiteLinker.toLinkageError(failure));
            } catch (LinkageError failure) {
                winner = CallSiteLinker.store(1, null, failure);
            }
        }
        return (MethodHandle) winner.resolve();
    }

    /**
     * Has the shape `(Lookup, String, MethodType, String)Object`, matching `Od`'s parameter list.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[]{
                MethodHandles.Lookup.class,
                String.class,
                MethodType.class,
                String.class
        };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The type the slot 0 call site must have: `(Object, int, int)` returning the table type.
     */
    private static MethodType sliceType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, int.class, int.class};
        return MethodType.methodType(com.android.dx.f.e.class, parameters);
    }

    /**
     * Slot 2 shares the `(Object, int)int` type with slot 7, but each slot links its own call
     * site.
     */
    private static int readPoolIndex(Object payload, int offset) {
        CallSiteLinker winner = CallSiteLinker.cells.get(2);
        if (winner == null) {
            try {
                winner = CallSiteLinker.store(
                        2,
                        CallSiteLinker.link(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                readIndexType(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError failure) {
                winner = CallSiteLinker.store(2, null, failure);
            }
        }
        try {
            return (int) ((CallSite) winner.resolve()).getTarget().invokeExact(payload, offset);
        } catch (Throwable failure) {
            throw CallSiteLinker.<Error>rethrow(failure);
        }
    }

    private static MethodType readIndexType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slots 3 and 9 both use this type; the constructor calls this one and `a(int)` calls
     * `getEntry`.
     */
    private static com.android.dx.d.c.a_2 getConstant(Object payload, int index) {
        CallSiteLinker winner = CallSiteLinker.cells.get(3);
        if (winner == null) {
            try {
                winner = CallSiteLinker.store(
                        3,
                        CallSiteLinker.link(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                constantType(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError failure) {
                winner = CallSiteLinker.store(3, null, failure);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) winner.resolve()).getTarget().invokeExact(payload, index);
        } catch (Throwable failure) {
            throw CallSiteLinker.<Error>rethrow(failure);
        }
    }

    private static MethodType constantType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.c.a_2.class, parameters);
    }

    /**
     * Slot 4 converts any object to a `String`; the constructor uses it to finish the writer's
     * text.
     */
    private static String toText(Object value) {
        CallSiteLinker winner = CallSiteLinker.cells.get(4);
        if (winner == null) {
            try {
                winner = CallSiteLinker.store(
                        4,
                        CallSiteLinker.link(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                textType(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError failure) {
                winner = CallSiteLinker.store(4, null, failure);
            }
        }
        try {
            return (String) ((CallSite) winner.resolve()).getTarget().invokeExact(value);
        } catch (Throwable failure) {
            throw CallSiteLinker.<Error>rethrow(failure);
        }
    }

    private static MethodType textType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slots 5 and 6 share `appendType()` yet are linked separately, so each keeps its own call
     * site.
     */
    private static StringBuilder appendObject(Object builder, Object value) {
        CallSiteLinker winner = CallSiteLinker.cells.get(5);
        if (winner == null) {
            try {
                winner = CallSiteLinker.store(
                        5,
                        CallSiteLinker.link(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError failure) {
                winner = CallSiteLinker.store(5, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) winner.resolve()).getTarget().invokeExact(builder, value);
        } catch (Throwable failure) {
            throw CallSiteLinker.<Error>rethrow(failure);
        }
    }

    private static MethodType appendType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendText(Object builder, Object value) {
        CallSiteLinker winner = CallSiteLinker.cells.get(6);
        if (winner == null) {
            try {
                winner = CallSiteLinker.store(
                        6,
                        CallSiteLinker.link(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError failure) {
                winner = CallSiteLinker.store(6, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) winner.resolve()).getTarget().invokeExact(builder, value);
        } catch (Throwable failure) {
            throw CallSiteLinker.<Error>rethrow(failure);
        }
    }

    /**
     * Called only from `a(int)`, with the per-entry byte offset.
     */
    private static int readUnsignedShort(Object payload, int offset) {
        CallSiteLinker winner = CallSiteLinker.cells.get(7);
        if (winner == null) {
            try {
                winner = CallSiteLinker.store(
                        7,
                        CallSiteLinker.link(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                readIndexType(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError failure) {
                winner = CallSiteLinker.store(7, null, failure);
            }
        }
        try {
            return (int) ((CallSite) winner.resolve()).getTarget().invokeExact(payload, offset);
        } catch (Throwable failure) {
            throw CallSiteLinker.<Error>rethrow(failure);
        }
    }

    /**
     * Turns the resolved pool entry into the list's element type for `a(int)`.
     */
    private static com.android.dx.d.d.c toDescriptor(Object value) {
        CallSiteLinker winner = CallSiteLinker.cells.get(8);
        if (winner == null) {
            try {
                winner = CallSiteLinker.store(
                        8,
                        CallSiteLinker.link(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                descriptorType(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError failure) {
                winner = CallSiteLinker.store(8, null, failure);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) winner.resolve()).getTarget().invokeExact(value);
        } catch (Throwable failure) {
            throw CallSiteLinker.<Error>rethrow(failure);
        }
    }

    private static MethodType descriptorType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }

    private static com.android.dx.d.c.a_2 getEntry(Object payload, int index) {
        CallSiteLinker winner = CallSiteLinker.cells.get(9);
        if (winner == null) {
            try {
                winner = CallSiteLinker.store(
                        9,
                        CallSiteLinker.link(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                constantType(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError failure) {
                winner = CallSiteLinker.store(9, null, failure);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) winner.resolve()).getTarget().invokeExact(payload, index);
        } catch (Throwable failure) {
            throw CallSiteLinker.<Error>rethrow(failure);
        }
    }

    // Caches one linked call site or linkage failure per slot.
    private static final class CallSiteLinker {
        /**
         * Ten slots, indexed 0 to 9, each written by exactly one helper; an empty slot means not
         * yet linked.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(10);

        /**
         * A cell holds either a value or an error: helpers store `(result, null)` on success and
         * `(null, error)` on failure.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker store(int slot, Object value, LinkageError error) {
            // Only the first store into a slot succeeds. A thread that loses the race drops its
            // own result and returns the winner's cell, so all threads share one link per slot.
            cells.compareAndSet(slot, null, new CallSiteLinker(value, error));
            return cells.get(slot);
        }

        Object resolve() {
            // A failed cell rethrows the same error object on every call.
            if (error != null) throw error;
            return value;
        }

        /**
         * Calls the bootstrap with (lookup, name, type, payload) and requires a `CallSite` whose
         * target type equals `arguments[2]`. Both checks throw inside the `try`, so their
         * exceptions reach callers wrapped in `BootstrapMethodError`.
         */
        static Object link(MethodHandle method, Object... arguments) {
            final Object bound;
            try {
                bound = method.invokeWithArguments(arguments);
                if (!(bound instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) bound).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return bound;
            } catch (Error failure) {
                // Errors, including `BootstrapMethodError` from `Od`, pass through unwrapped.
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        static Object linkConstant(MethodHandle method, Object... arguments) {
            final MethodType type;
            final Object value;
            try {
                type = method.type();
                if (type.parameterCount() < 2 || type.parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                value = method.invokeWithArguments(arguments);
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(value);
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        static LinkageError toLinkageError(ReflectiveOperationException failure) {
            // A `LinkageError` cause is returned as is. Otherwise the later tests override the
            // default, so `NoSuchMethodException` becomes `NoSuchMethodError`.
            if (failure.getCause() instanceof LinkageError) return (LinkageError) failure.getCause();
            LinkageError error = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) error = new IllegalAccessError(failure.getMessage());
            if (failure instanceof NoSuchMethodException) error = new NoSuchMethodError(failure.getMessage());
            if (failure instanceof NoSuchFieldException) error = new NoSuchFieldError(failure.getMessage());
            // The new error's cause is the original cause when there is one, otherwise the
            // reflective exception itself.
            error.initCause(failure.getCause() != null ? failure.getCause() : failure);
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable failure) throws T {
            throw (T) failure;
        }
    }
}
