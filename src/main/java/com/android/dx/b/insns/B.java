/*
 * Builds a table of C entries from an instruction list and stores them in a fixed-size list
 * inherited from k. The static a(m, int) walks the list through private helpers, filters the
 * elements, and copies the ones it keeps into a B sized exactly to them. Each helper calls a call
 * site that is linked on first use through a bootstrap method, which decodes a target class,
 * method name and descriptor at link time. CallLinkage caches each linked site, or the error from
 * linking it, in a shared slot, and the first stored result for a slot is reused.
 */
package com.android.dx.b.insns;
import com.android.dx.b.b.*;

import com.android.dx.d.b.E;
import com.android.dx.f.k;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class B
        extends k {
    /**
     * Shared zero-length instance that mode 1 returns instead of building a new table.
     */
    public static final B a = new B(0);
    /**
     * These are the mode values accepted by a(m, int), which rejects any value outside 1 to 3.
     */
    public static final int b = 1;
    public static final int c = 2;
    public static final int d = 3;

    public static B a(m list, int mode) {
        if (mode != 1 &&
                mode != 2 &&
                mode != 3)
            throw new IllegalArgumentException(G$i.Z(""));

        // Mode 1 returns before the walk, so the list is never read.
        if (mode == 1) {
            return B.a;
        }

        // last starts at E.a, the same value the first filter compares against, and then holds the
        // most recently recorded position. prependPrevious records whether an h element has been
        // seen since the last recorded entry.
        E No = E.a;
        E last = No;
        boolean prependPrevious = false;

        int size = count(list);
        // raw is sized for the case where every element is kept, and rawSize counts the elements
        // actually kept.
        C[] raw = new C[size];
        int rawSize = 0;

        for (int i = 0; i < size; i++) {
            l insn = insnAt(list, i);
            // An h element is never recorded itself; it only marks that the next recorded element
            // follows one.
            if (insn instanceof h) {
                prependPrevious = true;
                continue;
            }
            E position = positionOf(insn);
            // Elements rejected by these two checks leave prependPrevious unchanged, so an earlier
            // h still counts for a later element.
            if (sameAddress(position, No)) continue;
            if (sameLocation(position, last)) continue;
            // In mode 3, only an element preceded by an h is kept. For example, given h, x, y with
            // distinct positions, mode 3 keeps only x because keeping x clears the flag, while
            // mode 2 keeps both x and y.
            if (mode == B.d && !prependPrevious) continue;
            prependPrevious = false;
            last = position;
            raw[rawSize++] = new C(addressOf(insn), last);
        }

        // The kept entries are copied into a table of exact size so that no empty trailing slots
        // remain, and c_() is called only after every slot is filled.
        B block = new B(rawSize);
        for (int i = 0; i < rawSize; i++) {
            block.a(i, raw[i]);
        }
        block.c_();

        return block;
    }

    public B(int size) {
        super(size);
    }

    /**
     * Reads entry n through the inherited f and casts it to C.
     */
    public C a(int n) {
        return (C) f(n);
    }

    /**
     * Typed setter that delegates to the inherited Object overload.
     */
    public void a(int n, C entry) {
        a(n, (Object) entry);
    }

    // Bootstrap for this class's dynamic call sites: the target class, method name and
    // descriptor are decoded from the encoded value using a key taken from the name.
    private static Object fZ(MethodHandles.Lookup caller, String name, MethodType type, String value) {
        try {
            // The four key words come from the first eight characters of name, each packing the
            // odd-position char into the high 16 bits and the preceding char into the low 16 bits.
            // A name shorter than eight characters throws, which ends in BootstrapMethodError.
            int t0 = 0, t1 = 0, t2 = 0, t3 = 0;
            int[] p = new int[4];
            char[] ext = name.toCharArray();
            p[0] = ext[1] << 16 | ext[0];
            p[1] = ext[3] << 16 | ext[2];
            p[2] = ext[5] << 16 | ext[4];
            p[3] = ext[7] << 16 | ext[6];
            char[] ref = value.toCharArray();
            // Every eight characters, the four state words are mixed for 48 more rounds. The state
            // carries over between blocks, so each block of eight uses a different keystream.
            for (int i = 0, l = ref.length; i < l; i++) {
                if (i % 8 == 0) {
                    for (int j = 0; j <= 47; j++) {
                        t1 += t0 + (t0 << 6 ^ t0 >> 8) + (p[j % 4] + j);
                        t0 += t1 + (t1 << 6 ^ t1 >> 8) + (p[j % 4] + j);
                        t3 += t2 + (t2 << 6 ^ t2 >> 8) + (p[j % 4] + j);
                        t2 += t3 + (t3 << 6 ^ t3 >> 8) + (p[j % 4] + j);
                    }
                }
                // Even positions are XORed with the high half of t0 or t2 and odd positions with
                // the low half of t1 or t3, since the cast to char keeps only 16 bits.
                switch (i % 8) {
                    case 0:
                        ref[i] = (char) (ref[i] ^ t0 >> 16);
                        break;
                    case 1:
                        ref[i] = (char) (ref[i] ^ t1);
                        break;
                    case 2:
                        ref[i] = (char) (ref[i] ^ t2 >> 16);
                        break;
                    case 3:
                        ref[i] = (char) (ref[i] ^ t3);
                        break;
                    case 4:
                        ref[i] = (char) (ref[i] ^ t0 >> 16);
                        break;
                    case 5:
                        ref[i] = (char) (ref[i] ^ t1);
                        break;
                    case 6:
                        ref[i] = (char) (ref[i] ^ t2 >> 16);
                        break;
                    case 7:
                        ref[i] = (char) (ref[i] ^ t3);
                        break;
                }
            }
            // In the decoded layout, ref[0] selects the lookup kind, ref[1] is the class name
            // length with the name starting at index 2, the next char is the method name length
            // followed by the name, and the rest is the descriptor. For example, with ref[1] = 5
            // the class name is ref[2..6], ref[7] holds the name length n, and the descriptor
            // starts at 8 + n.
            Class clazz = Class.forName(new String(ref, 2, ref[1]));
            MethodHandle handle = null;
            // The value 0xB8 selects findStatic, and any other value selects findVirtual, both
            // resolved through the caller's lookup.
            switch (ref[0]) {
                case 0xB8: {
                    handle = caller.findStatic(clazz, new String(ref, ref[1] + 3, ref[ref[1] + 2]), MethodType.fromMethodDescriptorString(new String(ref, ref[1] + ref[ref[1] + 2] + 3, ref.length - (ref[1] + ref[ref[1] + 2] + 3)), B.class.getClassLoader()));
                }
                break;
                default: {
                    handle = caller.findVirtual(clazz, new String(ref, ref[1] + 3, ref[ref[1] + 2]), MethodType.fromMethodDescriptorString(new String(ref, ref[1] + ref[ref[1] + 2] + 3, ref.length - (ref[1] + ref[ref[1] + 2] + 3)), B.class.getClassLoader()));
                }
                break;
            }
            // asType adapts the handle to the requested type so that the site passes the type
            // check in CallLinkage.site.
            return new ConstantCallSite(handle.asType(type));
        } catch (Exception ignored) {
        }
        // Any exception during decoding or lookup is swallowed and reported as a plain
        // BootstrapMethodError.
        throw new BootstrapMethodError();
    }

    private static int count(Object list) {
        // Slot 0 is linked on first use. A LinkageError from linking is stored as well, so later
        // calls rethrow it instead of linking again.
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact requires the (Object)int type the site was linked with, and any
            // Throwable from the target is rethrown unchanged through pass.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the bootstrap handle, a static method of B with type (Lookup, String,
        // MethodType, String)Object, which every other slot uses to link its site.
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(B.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is converted to the matching LinkageError so it can be
                // cached like the others.
                linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType objectToInt() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class});
    }

    private static l insnAt(Object list, int n) {
        // Follows the same pattern as count, using slot 2 and a site taking an Object and an int
        // and returning l.
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", insnType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (l) ((CallSite) linked.get()).getTarget().invokeExact(list, n);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType insnType() {
        return MethodType.methodType(l.class, new Class[]{Object.class, Integer.TYPE});
    }

    private static E positionOf(Object insn) {
        // Follows the same pattern using slot 3, with a site from Object to E.
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", positionType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (E) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType positionType() {
        return MethodType.methodType(E.class, new Class[]{Object.class});
    }

    private static boolean sameAddress(Object left, Object right) {
        // Uses slot 4 with the two-Object boolean type.
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boolType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType boolType() {
        return MethodType.methodType(Boolean.TYPE, new Class[]{Object.class, Object.class});
    }

    private static boolean sameLocation(Object left, Object right) {
        // Shares boolType with slot 4 but uses its own slot 5, so it links a separate site.
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boolType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static int addressOf(Object insn) {
        // Uses slot 6 with the same (Object)int type as slot 0, but as a separately linked site.
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Each of the seven cells holds either a linked value or the error raised while linking it.
     */
    private final static class CallLinkage {
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(7);

        final Object value;

        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int index, Object value, LinkageError error) {
            // compareAndSet keeps the first result stored for a slot. A thread that loses a race
            // discards its own result and returns the winner's, so every caller of a slot sees the
            // same value.
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // A cached error is rethrown on every use.
            if (error != null)
                throw error;
            return value;
        }

        static Object site(MethodHandle target, Object... args) {
            try {
                Object o = target.invokeWithArguments(args);
                // The result must be a CallSite whose target type equals args[2], the requested
                // MethodType; otherwise linking fails.
                if (!(o instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) o).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return o;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle target, Object... args) {
            try {
                if (target.type().parameterCount() < 2 || target.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(target.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            // A LinkageError cause is returned as is. Otherwise, the checks below replace the
            // IncompatibleClassChangeError default with a more specific error.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable toThrow) throws T {
            // The unchecked cast to a type variable lets a checked Throwable escape without a
            // throws clause. The RuntimeException return type lets callers write throw pass(t),
            // and the method never returns normally.
            throw (T) toThrow;
        }
    }
}
