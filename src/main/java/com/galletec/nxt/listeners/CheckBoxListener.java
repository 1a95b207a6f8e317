/*
 * Saves a check box's selection into the shared settings whenever its state changes. The listener
 * reaches the check box and the boxing helper only through method-handle call sites that it links
 * itself. Each helper looks up a cached slot in CallSiteLinkage, and on first use calls the
 * private bootstrap method, which decodes a target class, method name and descriptor from its
 * string arguments and returns a ConstantCallSite. Linking results, failures included, are stored
 * once per slot, so later calls reuse the same target or rethrow the same error.
 */
package com.galletec.nxt.listeners;

import com.galletec.nxt.settings.Settings;
import com.galletec.nxt.components.CheckBox;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Each ChangeEvent rewrites the setting with the current selection, so repeated events for one
 * state just store the same value again.
 */
class CheckBoxListener implements ChangeListener {
    /**
     * Passed as a plain Object to castCheckBox, whose linked target yields the CheckBox to read.
     */
    final SetupPanel panel;

    CheckBoxListener(final SetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Reads the selection at the time of the event rather than from the event, boxes it
        // through boxSelected and stores it under the decoded key. Arguments are evaluated left to
        // right, so the first call links castCheckBox's site before boxSelected's.
        Settings.set(Strings.decode(""),
                boxSelected(castCheckBox(panel).isSelected()));
    }

    // Decodes the target class, method name and descriptor and binds them to a constant call site.
    private static Object bootstrap(MethodHandles.Lookup lookup, String methodName, MethodType methodType, String descriptor) {
        int m = 0;
        Object result = null;
        int state = 0;
        Exception e = null;
        // state is set to 2 at the top of the first pass, so the body runs at most once: success
        // returns from inside it, and a caught exception makes continue re-test the condition,
        // which then ends the loop.
        while (state == 0) {
            MethodHandle mh;
            try {
                state = 2;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                int h4 = 0;
                int[] key = new int[4];
                char[] keyChars = methodName.toCharArray();
                // Packs the first eight characters of methodName into four ints, two per int, with
                // the odd-index char in the high 16 bits; chars 0x0041 and 0x0042 give key[0] =
                // 0x00420041. A shorter name raises ArrayIndexOutOfBoundsException, which the
                // catch below turns into BootstrapMethodError.
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                // The descriptor is decoded in place in a fresh char array, leaving the argument
                // string untouched.
                char[] data = descriptor.toCharArray();
                int nData = data.length;
                for (int i0 = 0; i0 < nData; i0++) {
                    // At every eighth char, starting at index 0, the four accumulators take 48
                    // more mixing rounds. State carries over between blocks, so each block's
                    // keystream depends on all earlier rounds and chars must be decoded strictly
                    // in order.
                    if (i0 % 8 == 0) {
                        for (int h = 0; h <= 47; h++) {
                            h2 += h1 + (h1 << 6 ^ h1 >> 8) + (key[h % 4] + h);
                            h1 += h2 + (h2 << 6 ^ h2 >> 8) + (key[h % 4] + h);
                            h4 += h3 + (h3 << 6 ^ h3 >> 8) + (key[h % 4] + h);
                            h3 += h4 + (h4 << 6 ^ h4 >> 8) + (key[h % 4] + h);
                        }
                    }
                    // Within a block, positions 0 and 4 are XORed with the upper half of h1, 1 and
                    // 5 with the lower half of h2 (the char cast drops the upper 16 bits), 2 and 6
                    // with the upper half of h3, and 3 and 7 with the lower half of h4.
                    switch (i0 % 8) {
                        case 0:
                            data[i0] = (char) (h1 >> 16 ^ data[i0]);
                            break;
                        case 1:
                            data[i0] = (char) (h2 ^ data[i0]);
                            break;
                        case 2:
                            data[i0] = (char) (h3 >> 16 ^ data[i0]);
                            break;
                        case 3:
                            data[i0] = (char) (h4 ^ data[i0]);
                            break;
                        case 4:
                            data[i0] = (char) (h1 >> 16 ^ data[i0]);
                            break;
                        case 5:
                            data[i0] = (char) (h2 ^ data[i0]);
                            break;
                        case 6:
                            data[i0] = (char) (h3 >> 16 ^ data[i0]);
                            break;
                        case 7:
                            data[i0] = (char) (h4 ^ data[i0]);
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: data[0] is a kind tag and data[1] the class name length L,
                // followed by the name. data[L+2] is the method name length N, followed by the
                // name, and the rest is a method descriptor. For L = 5 and N = 3, the class name
                // spans indices 2–6, N sits at 7, the method name at 8–10 and the descriptor
                // starts at 11.
                Class c = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                switch (data[0]) {
                    case '\u00b8':
                        // Types named in the descriptor are resolved through this class's own
                        // class loader.
                        found = lookup.findStatic(c, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), CheckBoxListener.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(c, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), CheckBoxListener.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the requested call site type, inserting casts
                // where needed; an impossible conversion throws and ends in BootstrapMethodError.
                mh = found.asType(methodType);
            } catch (Exception ch) {
                e = ch;
                continue;
            }
            // A ConstantCallSite's target cannot be replaced, so once cached the link stays fixed.
            return new ConstantCallSite(mh);
        }
        Exception last = e;
        // Reached only after the single pass caught an exception; every such failure surfaces as
        // this one error type.
        throw new BootstrapMethodError();
    }

    private static Boolean boxSelected(boolean arg0) {
        // Slot 0 holds the linked site for boxSelected; it stays empty only until the first call
        // stores a site or an error.
        CallSiteLinkage lk = CallSiteLinkage.cells.get(0);
        if (lk == null) {
            try {
                // keep stores the new entry only if the slot is still empty, so when threads race,
                // each gets back whichever entry won and all use one site.
                lk = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(getBootstrapHandle(), MethodHandles.lookup(), "", boxSelectedType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                // A LinkageError is cached too, so later calls rethrow the same error instead of
                // retrying the bootstrap.
                lk = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's static type to match (boolean)Boolean exactly; the
            // Boolean cast and the boolean argument form that type, and site has already checked
            // the target against it.
            return (Boolean) ((CallSite) lk.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            // pass rethrows the throwable unchanged, checked or not; the throw keyword only
            // satisfies the compiler, since pass never returns.
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodHandle getBootstrapHandle() {
        CallSiteLinkage lk = CallSiteLinkage.cells.get(1);
        if (lk == null) {
            try {
                // Slot 1 caches a handle to the private bootstrap method, shared by both call
                // sites in this class.
                lk = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(CheckBoxListener.class, "", getBootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are turned into the matching LinkageError, so they
                // can be cached and rethrown like other link failures.
                lk = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                lk = CallSiteLinkage.keep(1, null, e);
            }
        }
        return (MethodHandle) lk.get();
    }

    private static MethodType getBootstrapType() {
        // Must mirror the bootstrap method's parameter list exactly, or findStatic fails.
        Class<?>[] parameterArray = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameterArray);
    }

    private static MethodType boxSelectedType() {
        Class<?>[] parameterArray = {boolean.class};
        return MethodType.methodType(Boolean.class, parameterArray);
    }

    private static CheckBox castCheckBox(Object arg0) {
        CallSiteLinkage lk = CallSiteLinkage.cells.get(2);
        if (lk == null) {
            try {
                lk = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(getBootstrapHandle(), MethodHandles.lookup(), "", castCheckBoxType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                lk = CallSiteLinkage.keep(2, null, e);
            }
        }
        try {
            // Follows the same scheme as boxSelected but in slot 2; the target receives the panel
            // as Object and must match (Object)CheckBox.
            return (CheckBox) ((CallSite) lk.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType castCheckBoxType() {
        Class<?>[] parameterArray = {Object.class};
        return MethodType.methodType(CheckBox.class, parameterArray);
    }

    // Caches the linked call sites and the bootstrap handle, one slot each.
    private static final class CallSiteLinkage {
        /**
         * get returns value only when error is null, so an entry acts as either a result or a
         * failure.
         */
        final Object value;
        final LinkageError error;
        static final AtomicReferenceArray<CallSiteLinkage> cells;

        CallSiteLinkage(final Object value, final LinkageError error) {
            super();
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(final int id, final Object obj, final LinkageError err) {
            // compareAndSet against null makes each slot write-once; a losing writer's entry is
            // discarded and the winner is read back.
            CallSiteLinkage.cells.compareAndSet(id, null, new CallSiteLinkage(obj, err));
            return CallSiteLinkage.cells.get(id);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(final MethodHandle mh, final Object... args) {
            try {
                // Calls the bootstrap with the lookup, name, requested type and descriptor, in
                // that order, so args[2] is the requested MethodType.
                final Object r = mh.invokeWithArguments(args);
                if (!(r instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Rejecting any site whose target type differs from the requested one is what
                // guarantees the later invokeExact calls match.
                if (!((CallSite) r).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return r;
            } catch (Error err) {
                // Errors, including BootstrapMethodError from the bootstrap itself, pass through
                // unwrapped; anything else is wrapped in BootstrapMethodError.
                throw err;
            } catch (Throwable unexpected) {
                throw new BootstrapMethodError(unexpected);
            }
        }

        static Object constant(final MethodHandle mh, final Object... args) {
            try {
                if (mh.type().parameterCount() < 2 || mh.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) args[2]).invoke(mh.invokeWithArguments(args));
            } catch (Error err) {
                throw err;
            } catch (Throwable unexpected) {
                throw new BootstrapMethodError(unexpected);
            }
        }

        static LinkageError failure(final ReflectiveOperationException cause) {
            LinkageError err;
            // If the reflective failure already wraps a LinkageError, that error is reused as is.
            if (cause.getCause() instanceof LinkageError) {
                err = (LinkageError) cause.getCause();
            } else {
                // IncompatibleClassChangeError is the fallback; the checks below replace it with
                // the error matching the exception type, and since the three exception classes are
                // distinct, at most one matches.
                err = new IncompatibleClassChangeError(cause.getMessage());
                if (cause instanceof IllegalAccessException) {
                    err = new IllegalAccessError(cause.getMessage());
                }
                if (cause instanceof NoSuchMethodException) {
                    err = new NoSuchMethodError(cause.getMessage());
                }
                if (cause instanceof NoSuchFieldException) {
                    err = new NoSuchFieldError(cause.getMessage());
                }
                // The new error's cause is the underlying cause when there is one, otherwise the
                // reflective exception itself.
                err.initCause((cause.getCause() != null) ? cause.getCause() : cause);
            }
            return err;
        }

        static <T extends Throwable> RuntimeException pass(final Throwable exception) throws T {
            // The unchecked cast to T erases to Throwable, so any throwable, including checked
            // ones, is thrown as is without being declared.
            throw (T) exception;
        }

        static {
            // Three slots: 0 for boxSelected, 1 for the bootstrap handle and 2 for castCheckBox.
            cells = new AtomicReferenceArray<>(3);
        }
    }
}
