/*
 * Holds a non-null pair of an owner (y) and a type (a_2), with value equality, hashing, ordering
 * and a text form built from both parts. toString, hashCode, equals and a(e) reach the owner, and
 * for ordering the type too, through private static helpers that each invoke a lazily linked call
 * site. On first use a helper runs the bootstrap handle and stores the resulting call site, or the
 * LinkageError it raised, in its own slot of the shared CallSiteLinkage.cells array. Later calls
 * reuse that slot. A stored failure is rethrown on every later call instead of linking again.
 */
package com.android.dx.d.a;

import com.android.dx.d.c.a_2;
import com.android.dx.d.c.y;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Immutable once built, so hashCode and the ordering stay stable while an instance sits in a
 * hashed or sorted collection.
 */
public final class e
    implements Comparable {

    private final y owner;
    private final a_2 type;

    /**
     * Both arguments are checked here, so later methods call type.hashCode() and type.equals(...)
     * and pass owner on without null checks.
     */
    public e(y owner, a_2 type) {
        if (owner == null)
            throw new NullPointerException(d$b.h(""));
        if (type == null)
            throw new NullPointerException(d$b.h(""));
        this.owner = owner;
        this.type = type;
    }

    @Override
    public String toString() {
        // Appends the owner's text, then the result of d$e.r, then the type, to a new
        // StringBuilder, and converts the builder through toStringOf; each step uses its own
        // call-site slot.
        return toStringOf(append(appendSecond(appendThird(new StringBuilder(), stringOf(owner)), d$e.r("")), type));
    }

    @Override
    public int hashCode() {
        // Combines the owner hash with the type hash using int arithmetic that wraps on overflow;
        // for example, an owner hash of 2 and a type hash of 5 give 2 * 31 + 5 = 67.
        return hashOf(owner) * 31 + type.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails the instanceof test, so equals(null) returns false.
        if (! (obj instanceof e)) return false;
        e other = (e) obj;
        return equalsOf(owner, other.owner) && type.equals(other.type);
    }

    /**
     * Orders by owner first and by type only when the owners compare equal; any non-zero owner
     * result is returned unchanged, so its sign alone decides.
     */
    public int a(e other) {
        int owner = compareOwner(this.owner, other.owner);
        if (owner != 0) return owner;
        return compareType(type, other.type);
    }

    public y a() {
        return owner;
    }

    public a_2 b() {
        return type;
    }

    @Override
    public int compareTo(Object obj) {
        // An argument that is not an e fails the cast with a ClassCastException.
        return a((e) obj);
    }

    /**
     * Bootstrap for the call sites of this class: decodes the target class, method name and
     * descriptor from {@code encoded}, keyed by {@code name}, and binds a constant call site to it.
     */
    private static Object Dx(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        // Any exception below sets failure and continues; because attempted is already true the
        // loop then ends, and a BootstrapMethodError without a cause is thrown.
        boolean attempted = false;
        Exception failure = null;
        while (! attempted) {
            MethodHandle handle;
            try {
                attempted = true;
                int x0 = 0;
                int x1 = 0;
                int x2 = 0;
                int x3 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // The key packs the first eight characters of the call-site name into four ints,
                // two characters each with the odd-indexed one in the high half; for example,
                // characters 0x61 and 0x62 give 0x00620061. A name shorter than eight characters
                // throws inside the try and ends in BootstrapMethodError.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] data = encoded.toCharArray();
                int length = data.length;
                for (int index = 0; index < length; index++) {
                    // refresh the key stream every eight characters
                    if (index % 8 == 0) {
                        // The four accumulators are never reset, so each block of eight characters
                        // gets 48 further rounds on top of the state left by the previous blocks.
                        for (int round = 0; round <= 47; round++) {
                            x1 += x0 + (x0 << 6 ^ x0 >> 8) + (key[round % 4] + round);
                            x0 += x1 + (x1 << 6 ^ x1 >> 8) + (key[round % 4] + round);
                            x3 += x2 + (x2 << 6 ^ x2 >> 8) + (key[round % 4] + round);
                            x2 += x3 + (x3 << 6 ^ x3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 use bits 16 to 31 of x0, and positions 2 and 6 use the
                    // same bits of x2, because the char cast keeps only the low 16 bits of the
                    // shifted value; positions 1, 5, 3 and 7 use the low 16 bits of x1 and x3.
                    switch (index % 8) {
                        case 0: data[index] = (char) (x0 >> 16 ^ data[index]); break;
                        case 1: data[index] = (char) (x1 ^ data[index]); break;
                        case 2: data[index] = (char) (x2 >> 16 ^ data[index]); break;
                        case 3: data[index] = (char) (x3 ^ data[index]); break;
                        case 4: data[index] = (char) (x0 >> 16 ^ data[index]); break;
                        case 5: data[index] = (char) (x1 ^ data[index]); break;
                        case 6: data[index] = (char) (x2 >> 16 ^ data[index]); break;
                        case 7: data[index] = (char) (x3 ^ data[index]); break;
                        default: break;
                    }
                }
                // layout: kind, class name length, class name, method name length, method name, descriptor
                Class<?> target = Class.forName(new String(data, 2, data[1]));
                String methodName = new String(data, data[1] + 3, data[data[1] + 2]);
                // With a class-name length of 3 and a method-name length of 2, the class name sits
                // at indices 2 to 4, the method-name length at 5, the method name at 6 and 7, and
                // the descriptor starts at 3 + 2 + 3 = 8.
                int descriptorStart = data[1] + data[data[1] + 2] + 3;
                MethodType methodType = MethodType.fromMethodDescriptorString(
                        new String(data, descriptorStart, data.length - descriptorStart), e.class.getClassLoader());
                MethodHandle found;
                // Only the one kind value below resolves a static method; every other value
                // resolves a virtual method, whose receiver becomes the handle's first parameter.
                switch (data[0]) {
                    case '\u00b8':
                        found = lookup.findStatic(target, methodName, methodType);
                        break;
                    default:
                        found = lookup.findVirtual(target, methodName, methodType);
                        break;
                }
                // Adapts the found handle to the call-site type; an impossible conversion throws
                // and is handled like any other failure above.
                handle = found.asType(type);
            }
            catch (Exception ex) {
                failure = ex;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    private static String toStringOf(Object object) {
        CallSiteLinkage bound;
        // The first caller links the site; if linking throws a LinkageError, including the
        // BootstrapMethodError raised by site, that error is stored in slot 0 and every later call
        // rethrows it without retrying.
        if ((bound = CallSiteLinkage.cells.get(0)) == null) {
            try {
                bound = CallSiteLinkage.keep(0, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", stringOfType(), ""), null);
            }
            catch (LinkageError error) {
                bound = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact requires the call's static type to match stringOfType() exactly,
            // (Object)String, so the cast to String and the Object parameter must stay as they
            // are.
            return (String) ((CallSite) bound.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            // pass never returns; the throw only satisfies the compiler, while the original
            // throwable, checked or not, propagates unwrapped.
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Caches in slot 1 a handle to a static method of this class with the (Lookup, String,
     * MethodType, String) to Object type built by bootstrapType(). The five other-linkage helpers
     * all share it.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage bound;
        if ((bound = CallSiteLinkage.cells.get(1)) == null) {
            try {
                bound = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(e.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException exception) {
                // Reflective lookup failures are turned into the matching LinkageError so they can
                // be stored and rethrown like other link failures.
                bound = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(exception));
            }
            catch (LinkageError error) {
                bound = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) bound.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }

    private static MethodType stringOfType() {
        return MethodType.methodType(String.class, new Class<?>[] { Object.class });
    }

    private static StringBuilder append(Object u, Object u2) {
        CallSiteLinkage bound;
        if ((bound = CallSiteLinkage.cells.get(2)) == null) {
            try {
                bound = CallSiteLinkage.keep(2, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            }
            catch (LinkageError error) {
                bound = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            // As in toStringOf, the cast and the two Object parameters must match appendType()
            // exactly for invokeExact to succeed; appendSecond and appendThird share this type but
            // use slots 3 and 4.
            return (StringBuilder) ((CallSite) bound.get()).getTarget().invokeExact(u, u2);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Object.class });
    }

    private static StringBuilder appendSecond(Object u, Object u2) {
        CallSiteLinkage bound;
        if ((bound = CallSiteLinkage.cells.get(3)) == null) {
            try {
                bound = CallSiteLinkage.keep(3, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            }
            catch (LinkageError error) {
                bound = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) bound.get()).getTarget().invokeExact(u, u2);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendThird(Object u, Object u2) {
        CallSiteLinkage bound;
        if ((bound = CallSiteLinkage.cells.get(4)) == null) {
            try {
                bound = CallSiteLinkage.keep(4, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            }
            catch (LinkageError error) {
                bound = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) bound.get()).getTarget().invokeExact(u, u2);
        }
        catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static String stringOf(Object object) {
        CallSiteLinkage bound;
        if ((bound = CallSiteLinkage.cells.get(5)) == null) {
            try {
                bound = CallSiteLinkage.keep(5, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", stringOfType(), ""), null);
            } catch (LinkageError error) {
                bound = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) bound.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static int hashOf(Object object) {
        CallSiteLinkage bound;
        if ((bound = CallSiteLinkage.cells.get(6)) == null) {
            try {
                bound = CallSiteLinkage.keep(6, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", hashType(), ""), null);
            } catch (LinkageError error) {
                bound = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            // The (int) cast gives this call the (Object)int type that hashType() declares, which
            // invokeExact needs.
            return (int) ((CallSite) bound.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType hashType() {
        return MethodType.methodType(int.class, new Class<?>[] { Object.class });
    }

    private static boolean equalsOf(Object object, Object object2) {
        CallSiteLinkage bound;
        if ((bound = CallSiteLinkage.cells.get(7)) == null) {
            try {
                bound = CallSiteLinkage.keep(7, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", equalsType(), ""), null);
            } catch (LinkageError error) {
                bound = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) bound.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType equalsType() {
        return MethodType.methodType(boolean.class, new Class<?>[] { Object.class, Object.class });
    }

    private static int compareOwner(Object owner, Object owner2) {
        CallSiteLinkage bound;
        if ((bound = CallSiteLinkage.cells.get(8)) == null) {
            try {
                bound = CallSiteLinkage.keep(8, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", comparatorType(), ""), null);
            } catch (LinkageError error) {
                bound = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) bound.get()).getTarget().invokeExact(owner, owner2);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType comparatorType() {
        return MethodType.methodType(int.class, new Class<?>[] { Object.class, Object.class });
    }

    private static int compareType(Object type, Object type2) {
        CallSiteLinkage bound;
        if ((bound = CallSiteLinkage.cells.get(9)) == null) {
            try {
                bound = CallSiteLinkage.keep(9, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", comparatorType(), ""), null);
            } catch (LinkageError error) {
                bound = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) bound.get()).getTarget().invokeExact(type, type2);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /** Lazily linked call sites and handles, one cell each; a failed link is kept and rethrown. */
    private static final class CallSiteLinkage {

        /**
         * Ten slots, indices 0 to 9, each owned by exactly one helper in e; changing an index
         * makes two helpers share one stored call site.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(10);

        final Object value;
        final LinkageError error;
        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value; this.error = error;
        }

        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            // compareAndSet stores only into an empty slot, so when threads race, all of them
            // return the first stored result and later results are discarded.
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // A stored error is rethrown as the same instance on each call, so callers keep seeing
            // the first link failure.
            if (error != null)
                throw error;
            else
                return value;
        }

        static Object site(MethodHandle handle, Object... arguments) {
            try {
                Object object = handle.invokeWithArguments(arguments);
                if (! (object instanceof CallSite)) throw new ClassCastException();
                // arguments[2] is the requested MethodType, so the call site's target must have
                // exactly the type the caller will use with invokeExact.
                if (! ((CallSite) object).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return object;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle handle, Object... arguments) {
            try {
                // The handle must take at least two parameters with a Lookup first. The value it
                // returns is then passed through identity for the class in arguments[2], which
                // converts it to that class.
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(handle.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException exception) {
            // A LinkageError cause is returned as is. Otherwise the error type follows the
            // exception type and falls back to IncompatibleClassChangeError. The new error's cause
            // is the exception's cause, or the exception itself when it has none.
            if (exception.getCause() instanceof LinkageError)
                return (LinkageError) exception.getCause();
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) error = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException) error = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException) error = new NoSuchFieldError(exception.getMessage());
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The unchecked cast to T lets a checked throwable leave without a throws clause for
            // it. Nothing is wrapped, and the method never returns normally.
            throw (T) t;
        }

    }
}
