/*
 * Represents a constant holding an AnnotationSet, whose equality, hashing, ordering, string and
 * description operations are each delegated to a method handle resolved the first time it is used.
 * Each private helper reads its slot in CallSiteLinker.cells; on a miss it builds a call site by
 * running bootstrap through CallSiteLinker.site, then calls the site's target with invokeExact.
 * bootstrap recovers a class, a method name and a descriptor from its string arguments and binds a
 * static or virtual handle adapted to the requested type. Both linked sites and linking errors are
 * cached per slot, and only the first result stored in a slot is ever used.
 */
package com.android.dx.callsite2;

import com.android.dx.keys.AnnotationSet;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Constant wrapping an {@link AnnotationSet}; its operations are bound lazily through call sites.
 */
public final class ValueConstant extends Constant {
    /**
     * The wrapped set; never null once the constructor returns, and assigned only after bindValue
     * has run without throwing.
     */
    private final AnnotationSet type;

    public ValueConstant(AnnotationSet type) {
        if (type == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        // Runs the slot-0 target on the set before the field is assigned, so a throwing target or
        // a failed link aborts construction and leaves no instance.
        bindValue(type);

        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null and for other Constant subclasses, so equals returns false
        // rather than throwing in those cases.
        if (!(o instanceof ValueConstant)) {
            return false;
        }

        return ValueConstant.sameValue(type, ((ValueConstant) o).type);
    }

    @Override
    public int hashCode() {
        return ValueConstant.hashOf(type);
    }

    @Override
    protected int compareTo(Constant other) {
        // The cast throws ClassCastException when other is not a ValueConstant, so callers must
        // only order constants of this kind against each other.
        return ValueConstant.compareValues(type, ((ValueConstant) other).type);
    }

    @Override
    public String toString() {
        return ValueConstant.toStringValue(type);
    }

    @Override
    public String getTypeName() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isLiteral() {
        return false;
    }

    @Override
    public String getDescription() {
        return ValueConstant.description(type);
    }

    public AnnotationSet getType() {
        return type;
    }

    /**
     * Bootstrap for the call sites below: decodes the target class, method name and descriptor
     * from {@code info} with a key taken from {@code name}, then binds the method handle.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String info) {
        MethodHandle mh;
        try {
            // The four state words restart from zero on every call, so the same name and info
            // always yield the same decoded text.
            int b0 = 0, b1 = 0, b2 = 0, b3 = 0;
            final int[] j = new int[4];
            char[] chars = name.toCharArray();
            // Packs the first eight chars of name, two per int, into a four-word key; a name
            // shorter than eight chars makes the index throw, which the catch below turns into
            // BootstrapMethodError.
            j[0] = ((int) chars[1] << 16) | (int) chars[0];
            j[1] = ((int) chars[3] << 16) | (int) chars[2];
            j[2] = ((int) chars[5] << 16) | (int) chars[4];
            j[3] = ((int) chars[7] << 16) | (int) chars[6];
            chars = info.toCharArray();
            final int length = chars.length;
            for (int i = 0; i < length; i++) {
                // At the start of each block of eight chars, 48 mixing rounds advance all four
                // state words using the key and the round counter k.
                if (i % 8 == 0) {
                    for (int k = 0; k <= 47; k++) {
                        b1 += b0 + (b0 << 6 ^ b0 >> 8) + (j[k % 4] + k);
                        b0 += b1 + (b1 << 6 ^ b1 >> 8) + (j[k % 4] + k);
                        b3 += b2 + (b2 << 6 ^ b2 >> 8) + (j[k % 4] + k);
                        b2 += b3 + (b3 << 6 ^ b3 >> 8) + (j[k % 4] + k);
                    }
                }
                // Each position in a block XORs its char with one state word; even positions use
                // bits 16 to 31 (via >> 16), odd positions use the low 16 bits kept by the char
                // cast.
                switch (i % 8) {
                    case 0:
                        chars[i] = (char) ((b0 >> 16) ^ (int) chars[i]);
                        break;
                    case 1:
                        chars[i] = (char) (b1 ^ (int) chars[i]);
                        break;
                    case 2:
                        chars[i] = (char) ((b2 >> 16) ^ (int) chars[i]);
                        break;
                    case 3:
                        chars[i] = (char) (b3 ^ (int) chars[i]);
                        break;
                    case 4:
                        chars[i] = (char) ((b0 >> 16) ^ (int) chars[i]);
                        break;
                    case 5:
                        chars[i] = (char) (b1 ^ (int) chars[i]);
                        break;
                    case 6:
                        chars[i] = (char) ((b2 >> 16) ^ (int) chars[i]);
                        break;
                    case 7:
                        chars[i] = (char) (b3 ^ (int) chars[i]);
                        break;
                    default:
                        break;
                }
            }
            // Decoded layout: chars[1] is the class-name length, the class name starts at index 2,
            // the next char is the method-name length, then the method name, then the descriptor
            // to the end. For example, with chars[1] = 5 and chars[7] = 3, the class is 2..6, the
            // method is 8..10 and the descriptor starts at 11.
            Class cls = Class.forName(new String(chars, 2, chars[1]));
            MethodHandle r;
            // Only a selector of 184 resolves a static method; any other value resolves a virtual
            // one, whose receiver becomes the handle's first parameter.
            switch (chars[0]) {
                case 184: // invokestatic
                    r = lookup.findStatic(
                            cls,
                            new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                            chars.length - (chars[1] + chars[chars[1] + 2] + 3)), ValueConstant.class.getClassLoader()));
                    break;
                default:
                    r = lookup.findVirtual(
                            cls,
                            new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                            chars.length - (chars[1] + chars[chars[1] + 2] + 3)), ValueConstant.class.getClassLoader()));
                    break;
            }
            // asType adapts the found handle to the call site's type, for example inserting casts
            // from Object; an impossible adaptation throws WrongMethodTypeException, which is
            // caught below.
            mh = r.asType(type);
        } catch (Exception e) {
            // Exceptions become a BootstrapMethodError without a cause, while Errors such as a
            // failed class load pass through unchanged.
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite's target never changes, so caching the site also caches the handle.
        return new ConstantCallSite(mh);
    }

    private static void bindValue(Object p0) {
        CallSiteLinker link = CallSiteLinker.cells.get(0);
        if (link == null) {
            try {
                // Arguments are passed in bootstrap's parameter order: lookup, name, requested
                // type, info.
                link = CallSiteLinker.keep(0, CallSiteLinker.site(ValueConstant.bootstrapHandle(), MethodHandles.lookup(), "", ValueConstant.voidOfObject(), ""), null);
            } catch (LinkageError e) {
                // The error is cached, so every later call rethrows this same LinkageError without
                // trying to link again.
                link = CallSiteLinker.keep(0, null, e);
            }

        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(p0);
        } catch (Throwable p8) {
            // pass rethrows the original throwable, checked or not, without wrapping it; the throw
            // keyword here only satisfies the compiler.
            throw CallSiteLinker.<RuntimeException>pass(p8);
        }
    }
    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap handle itself, which every other helper shares.
        CallSiteLinker link = CallSiteLinker.cells.get(1);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(1,
                        MethodHandles.lookup().findStatic(ValueConstant.class, "", ValueConstant.bootstrapType()),
                        null);
            } catch (ReflectiveOperationException noSuchMethod) {
                // Reflective lookup failures are turned into the matching LinkageError so they can
                // be cached like the other slots' errors.
                link = CallSiteLinker.keep(1, null, CallSiteLinker.failure(noSuchMethod));
            } catch (LinkageError noSuchMethod) {
                link = CallSiteLinker.keep(1, null, noSuchMethod);
            }
        }
        return (MethodHandle) link.get();
    }
    private static MethodType bootstrapType() {
        // Must match bootstrap's declared signature exactly (Lookup, String, MethodType, String)
        // returning Object; otherwise findStatic fails and slot 1 caches that error.
        Class[] plist = new Class[4];
        plist[0] = MethodHandles.Lookup.class;
        plist[1] = String.class;
        plist[2] = MethodType.class;
        plist[3] = String.class;
        return MethodType.methodType(Object.class, plist);
    }

    private static MethodType voidOfObject() {
        Class[] pl = new Class[1];
        pl[0] = Object.class;
        return MethodType.methodType(void.class, pl);
    }
    private static boolean sameValue(Object p0, Object p1) {
        CallSiteLinker link = CallSiteLinker.cells.get(2);
        if (link == null) try {
            link = CallSiteLinker.keep(2, CallSiteLinker.site(ValueConstant.bootstrapHandle(), MethodHandles.lookup(), "", ValueConstant.booleanOfObjectPair(), ""), null);
        } catch (LinkageError e) {
            link = CallSiteLinker.keep(2, null, e);
        }

        try {
            // invokeExact needs the target's type to be exactly (Object,Object)boolean; site has
            // already checked this against booleanOfObjectPair.
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable p8) {
            throw CallSiteLinker.<RuntimeException>pass(p8);
        }

    }
    private static MethodType booleanOfObjectPair() {
        Class[] pl = new Class[2];
        pl[0] = Object.class;
        pl[1] = Object.class;
        return MethodType.methodType(boolean.class, pl);
    }
    private static int hashOf(Object p0) {
        CallSiteLinker link = CallSiteLinker.cells.get(3);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(3, CallSiteLinker.site(ValueConstant.bootstrapHandle(), MethodHandles.lookup(), "", ValueConstant.intOfObject(), ""), null);
            } catch (LinkageError e) {
                link = CallSiteLinker.keep(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0);
        } catch (Throwable p8) {
            throw CallSiteLinker.<RuntimeException>pass(p8);
        }
    }
    private static MethodType intOfObject() {
        Class[] pl = new Class[1];
        pl[0] = Object.class;
        return MethodType.methodType(int.class, pl);
    }
    private static int compareValues(Object p0, Object p1) {
        CallSiteLinker link = CallSiteLinker.cells.get(4);
        if (link == null) try {
            link = CallSiteLinker.keep(4, CallSiteLinker.site(ValueConstant.bootstrapHandle(), MethodHandles.lookup(), "", ValueConstant.intOfObjectPair(), ""), null);
        } catch (LinkageError e) {
            link = CallSiteLinker.keep(4, null, e);
        }

        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable p8) {
            throw CallSiteLinker.<RuntimeException>pass(p8);
        }

    }
    private static MethodType intOfObjectPair() {
        Class[] pl = new Class[2];
        pl[0] = Object.class;
        pl[1] = Object.class;
        return MethodType.methodType(int.class, pl);
    }
    private static String toStringValue(Object p0) {
        CallSiteLinker link = CallSiteLinker.cells.get(5);
        if (link == null) try {
            link = CallSiteLinker.keep(5, CallSiteLinker.site(ValueConstant.bootstrapHandle(), MethodHandles.lookup(), "", ValueConstant.stringOfObject(), ""), null);
        } catch (LinkageError e) {
            link = CallSiteLinker.keep(5, null, e);
        }

        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(p0);
        } catch (Throwable p8) {
            throw CallSiteLinker.<RuntimeException>pass(p8);
        }

    }
    private static MethodType stringOfObject() {
        Class[] pl = new Class[1];
        pl[0] = Object.class;
        return MethodType.methodType(String.class, pl);
    }
    private static String description(Object p0) {
        CallSiteLinker link = CallSiteLinker.cells.get(6);
        if (link == null) try {
            // Shares the (Object)String type with toStringValue but uses its own slot and info, so
            // the two operations are linked separately.
            link = CallSiteLinker.keep(6, CallSiteLinker.site(ValueConstant.bootstrapHandle(), MethodHandles.lookup(), "", ValueConstant.stringOfObject(), ""), null);
        } catch (LinkageError e) {
            link = CallSiteLinker.keep(6, null, e);
        }

        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(p0);
        } catch (Throwable p8) {
            throw CallSiteLinker.<RuntimeException>pass(p8);
        }

    }

    /**
     * Caches each linked call site (or the error from linking it) in a fixed cell; the first stored result wins.
     */
    private final static class CallSiteLinker {
        /**
         * One slot per linked item, indexes 0 to 6: slot 1 holds the bootstrap handle and the
         * others hold call sites.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<CallSiteLinker>(7);

        /**
         * Holds the linked object on success; null when error is set.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int cell, Object value, LinkageError error) {
            CallSiteLinker link = new CallSiteLinker(value, error);
            // compareAndSet only stores into an empty slot, so when threads race, the loser's
            // result is dropped and every thread uses the stored one.
            cells.compareAndSet(cell, null, link);
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is rethrown on each use rather than being retried.
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object r = bootstrap.invokeWithArguments(args);
                if (!(r instanceof CallSite)) throw new ClassCastException();
                Object ret = ((CallSite) r);
                // Rejects a site whose target type differs from the requested MethodType in
                // args[2], because the callers' invokeExact would otherwise fail at invocation
                // time.
                if (!((CallSite) ret).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return ret;
            } catch (Error e) {
                throw e;
            } catch (Throwable p8) {
                throw new BootstrapMethodError(p8);
            }
        }
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires a bootstrap that takes at least two parameters with a Lookup first; the
                // result is then passed through an identity handle of the class in args[2], which
                // casts it to that type.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return (MethodHandles.identity((Class) args[2]))
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable p8) {
                throw new BootstrapMethodError(p8);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            LinkageError link;
            // A LinkageError cause is returned as is; otherwise IncompatibleClassChangeError is
            // the default, replaced by a more specific error for access, method and field
            // failures.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            } else link = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                link = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                link = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                link = new NoSuchFieldError(e.getMessage());
            }
            // Keeps the reflective exception, or its own cause if it has one, as the cause of the
            // returned error.
            link.initCause(e.getCause() == null ? e : e.getCause());
            return link;
        }

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The unchecked generic cast lets any throwable escape without a throws clause, and
            // the caller's type argument decides T.
            throw (T) t;
        }
    }
}
