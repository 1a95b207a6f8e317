package com.android.dx.callsite;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Call-site linkage cells of the call sites of {@code com.android.dx.a.d.c}: each cell keeps
 * either the linked value or the linkage error, once.
 */
public final class CallSiteLinkage {
    public static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(29);

    private final Object value;
    private final LinkageError error;

    private CallSiteLinkage(Object value, LinkageError error) {
        this.value = value;
        this.error = error;
    }

    public static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
        cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
        return cells.get(cell);
    }

    public Object get() {
        if (error != null) {
            throw error;
        }
        return value;
    }

    public static Object site(MethodHandle bootstrap, Object... stackargs) {
        try {
            Object object = bootstrap.invokeWithArguments(stackargs);
            if (!(object instanceof CallSite)) {
                throw new ClassCastException();
            }
            if (!((CallSite) object).getTarget().type().equals(stackargs[2])) {
                throw new WrongMethodTypeException();
            }
            return object;
        } catch (Error e) {
            throw e;
        } catch (Throwable t) {
            throw new BootstrapMethodError(t);
        }
    }

    public static LinkageError failure(ReflectiveOperationException e) {
        if (e.getCause() instanceof LinkageError) {
            return (LinkageError) e.getCause();
        }
        LinkageError le = new IncompatibleClassChangeError(e.getMessage());
        if (e instanceof IllegalAccessException) {
            le = new IllegalAccessError(e.getMessage());
        }
        if (e instanceof NoSuchMethodException) {
            le = new NoSuchMethodError(e.getMessage());
        }
        if (e instanceof NoSuchFieldException) {
            le = new NoSuchFieldError(e.getMessage());
        }
        le.initCause(e.getCause() == null ? e : e.getCause());
        return le;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
        throw (T) t;
    }
}
