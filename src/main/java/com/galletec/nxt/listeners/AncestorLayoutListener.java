/*
 * Adjusts a setup panel's layout each time it becomes part of a displayed component tree, in one
 * of two ways depending on a setting. If the setting is present and the predicate accepts its
 * value, one button is hidden and a text field is widened by a button's width; otherwise a button
 * is shown and the field keeps a fixed width. Each call that reads the panel, sets label text or
 * tests the setting goes through a helper that links a constant call site on first use. The link
 * result, or the linkage error, is stored in its own slot of a shared eleven-slot array and reused
 * on every later call. The bootstrap transforms an encoded string with a key taken from the site
 * name, then parses the owner class, member name and descriptor from it and looks up a static or
 * virtual method.
 */
package com.galletec.nxt.listeners;

import com.galletec.nxt.settings.Settings;
import com.galletec.nxt.components.GraphButton;
import com.galletec.nxt.components.TextField;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.JLabel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class AncestorLayoutListener implements AncestorListener {

    /**
     * Passed as a plain Object to every accessor helper below, so its static type never has to
     * match the linked targets.
     */
    final SetupPanel panel;

    AncestorLayoutListener(final SetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void ancestorAdded(AncestorEvent event) {
        // The && short-circuits, so isEnabled is linked and invoked only when the setting exists.
        if (Settings.has(Strings.text("")) && isEnabled(Settings.get(Strings.text(""))))
        {
            JLabel label = getFirstLabel(panel);

            setFirstLabelText(label, Strings.text(""));
            getFirstButton(panel).setVisible(false);
            // Same position and height as the other branch, but widened by a button's width, e.g.
            // a button 80 pixels wide gives a field width of 420.
            getFirstField(panel).setBounds(
                    135, 50, 340 + getButtonForWidth(panel).getWidth(), 25);
        }
        else
        {
            JLabel label = getSecondLabel(panel);

            setSecondLabelText(label, Strings.text(""));
            getSecondButton(panel).setVisible(true);
            // Fixed width of 340, matching the base width used in the first branch.
            getSecondField(panel).setBounds(135, 50, 340, 25);
        }
    }

    /**
     * Only the add event changes the layout, so removal and movement are no-ops.
     */
    @Override
    public void ancestorRemoved(AncestorEvent event) {
    }

    @Override
    public void ancestorMoved(AncestorEvent event) {
    }

    /** Lazily linked call sites and handles, one cell per use; a linkage failure is kept and rethrown. */
    private static final class CallSiteCache {
        /**
         * One slot per helper, indices 0 to 10; a new helper needs an unused index and a larger
         * array.
         */
        static final AtomicReferenceArray<CallSiteCache> cells =
                new AtomicReferenceArray<>(11);

        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the entry only into an empty slot, so when threads race, every
         * caller gets back whichever entry was stored first.
         */
        static CallSiteCache keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return cells.get(index);
        }

        /**
         * A stored linkage error is thrown again on every call, so a failed link is never retried.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * args must be laid out as (lookup, name, type, content), because args[2] is compared with
         * the linked target's type; Errors propagate unchanged and checked throwables become
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object value = bootstrap.invokeWithArguments(args);
                if (!(value instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) value).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return value;
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap taking at least two parameters with a Lookup first, and passes its
         * result through an identity handle of the class in args[2], which casts it to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError subtype, falling back to
         * IncompatibleClassChangeError; a LinkageError cause is returned as is, otherwise the new
         * error's cause is the underlying cause or the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                error = new NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The cast to T is erased, so the original throwable is rethrown without being declared;
         * callers write throw pass(...) only so the compiler sees the path end.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }
    }

    /**
     * Decodes the target member from {@code content} with a key taken from {@code name}
     * and binds it as a constant call site of the requested type.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name,
                                    MethodType type, String content) {
        // escape is set to true before any work, so an exception, via continue, ends the loop and
        // falls through to the BootstrapMethodError below.
        Exception escaped = null;
        boolean escape = false;
        while (!escape) {
            MethodHandle handle;
            try {
                escape = true;
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                int[] ks = new int[4];
                char[] keyChars = name.toCharArray();
                // Each key word packs two chars with the odd one in the high half, e.g. chars 'a'
                // then 'b' give 0x00620061; name needs at least eight chars, and a shorter one
                // throws an index exception that is caught below.
                ks[0] = keyChars[1] << 16 | keyChars[0];
                ks[1] = keyChars[3] << 16 | keyChars[2];
                ks[2] = keyChars[5] << 16 | keyChars[4];
                ks[3] = keyChars[7] << 16 | keyChars[6];
                char[] r = content.toCharArray();
                for (int index = 0, length = r.length; index < length; index++) {
                    // Every eight chars, 48 rounds (0 to 0x2F) mix the four state words with the
                    // key word ks[round % 4] plus the round number; the state carries over between
                    // blocks, so each block gets new values.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 0x2F; ++round) {
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (ks[round % 4] + round);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (ks[round % 4] + round);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (ks[round % 4] + round);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (ks[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 use bits 16 to 31 of state0, 1 and 5 the low 16 bits of
                    // state1 (the char cast truncates), 2 and 6 the high half of state2, and 3 and
                    // 7 the low half of state3.
                    switch (index % 8) {
                        case 0: {
                            r[index] = (char) (state0 >> 16 ^ r[index]);
                            break;
                        }
                        case 1: {
                            r[index] = (char) (state1 ^ r[index]);
                            break;
                        }
                        case 2: {
                            r[index] = (char) (state2 >> 16 ^ r[index]);
                            break;
                        }
                        case 3: {
                            r[index] = (char) (state3 ^ r[index]);
                            break;
                        }
                        case 4: {
                            r[index] = (char) (state0 >> 16 ^ r[index]);
                            break;
                        }
                        case 5: {
                            r[index] = (char) (state1 ^ r[index]);
                            break;
                        }
                        case 6: {
                            r[index] = (char) (state2 >> 16 ^ r[index]);
                            break;
                        }
                        case 7: {
                            r[index] = (char) (state3 ^ r[index]);
                            break;
                        }
                    }
                }
                // Transformed layout: r[0] is the lookup kind, r[1] the owner name length with the
                // name from r[2], then a name-length char, the member name, and a descriptor
                // filling the rest; e.g. r[1] = 5 puts the name length at r[7] and the name from
                // r[8].
                Class owner = Class.forName(new String(r, 2, r[1]));
                // Kind 184 selects findStatic; every other value selects findVirtual.
                switch (r[0]) {
                    default: {
                        handle = caller.findVirtual(owner, new String(r,
                                        r[1] + 3, r[r[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(r,
                                                r[1] + r[r[1] + 2] + 3, r.length - (r[1] + r[r[1] + 2] + 3)),
                                        AncestorLayoutListener.class.getClassLoader()));
                        break;
                    }
                    case 184: {
                        handle = caller.findStatic(owner, new String(r,
                                        r[1] + 3, r[r[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(r,
                                                r[1] + r[r[1] + 2] + 3, r.length - (r[1] + r[r[1] + 2] + 3)),
                                        AncestorLayoutListener.class.getClassLoader()));
                        break;
                    }
                }
                // asType adapts the found handle to the call site type, so the helpers can pass
                // and receive Object or the declared return class.
                handle = handle.asType(type);
            } catch (Exception ex) {
                escaped = ex;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    private static boolean isEnabled(Object arg0)
    {
        // Slot 0; the target has type (Object)boolean, and invokeExact needs the boolean cast and
        // Object argument to match it exactly, or it throws WrongMethodTypeException.
        CallSiteCache cache = CallSiteCache.cells.get(0);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", predicateType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(0, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cache.get()).getTarget().invokeExact(arg0);
        } catch (Throwable error0) { throw CallSiteCache.<RuntimeException>pass(error0); }

    }
    /**
     * Slot 1 caches a handle to a static method of this class with the bootstrap signature, shared
     * by every call-site helper; reflective failures are converted through failure before being
     * stored.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(1);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(AncestorLayoutListener.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                cache = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(1, null, error);
            }
        }
        return (MethodHandle) cache.get();
    }

    /**
     * (Lookup, String, MethodType, String)Object, the parameter list of bootstrap above.
     */
    private static MethodType bootstrapType() {
        Class<?>[] args = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, args);
    }

    private static MethodType predicateType() {
        Class<?>[] args = {Object.class};
        return MethodType.methodType(boolean.class, args);
    }

    /**
     * Slot 2; setTextType makes the exact call (Object, Object)void, so the call has no result to
     * cast.
     */
    private static void setFirstLabelText(Object arg0, Object arg1)
    {
        CallSiteCache cache = CallSiteCache.cells.get(2);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", setTextType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable error0) { throw CallSiteCache.<RuntimeException>pass(error0); }

    }

    private static MethodType setTextType() {
        Class<?>[] args = {Object.class, Object.class};
        return MethodType.methodType(void.class, args);
    }

    /**
     * Slot 3; the JLabel cast in the call must match labelType exactly for invokeExact.
     */
    private static JLabel getFirstLabel(Object arg0)
    {
        CallSiteCache cache = CallSiteCache.cells.get(3);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", labelType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            return (JLabel) ((CallSite) cache.get()).getTarget().invokeExact(arg0);
        } catch (Throwable error0) { throw CallSiteCache.<RuntimeException>pass(error0); }

    }

    private static MethodType labelType() {
        Class<?>[] args = {Object.class};
        return MethodType.methodType(JLabel.class, args);
    }

    /**
     * Slot 4; its result is the button hidden in the first branch.
     */
    private static GraphButton getFirstButton(Object arg0)
    {
        CallSiteCache cache = CallSiteCache.cells.get(4);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", buttonType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            return (GraphButton) ((CallSite) cache.get()).getTarget().invokeExact(arg0);
        } catch (Throwable error0) { throw CallSiteCache.<RuntimeException>pass(error0); }

    }

    /**
     * (Object)GraphButton, shared by three helpers that each link and cache in their own slot.
     */
    private static MethodType buttonType() {
        Class<?>[] args = {Object.class};
        return MethodType.methodType(GraphButton.class, args);
    }

    /**
     * Slot 5, kept apart from slot 4 so its link is cached independently; only its width is read.
     */
    private static GraphButton getButtonForWidth(Object arg0)
    {
        CallSiteCache cache = CallSiteCache.cells.get(5);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", buttonType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            return (GraphButton) ((CallSite) cache.get()).getTarget().invokeExact(arg0);
        } catch (Throwable error0) { throw CallSiteCache.<RuntimeException>pass(error0); }

    }

    /**
     * Slot 6; the TextField cast must match fieldType exactly.
     */
    private static TextField getFirstField(Object arg0)
    {
        CallSiteCache cache = CallSiteCache.cells.get(6);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(6, null, error);
            }
        }
        try {
            return (TextField) ((CallSite) cache.get()).getTarget().invokeExact(arg0);
        } catch (Throwable error0) { throw CallSiteCache.<RuntimeException>pass(error0); }

    }

    private static MethodType fieldType() {
        Class<?>[] args = {Object.class};
        return MethodType.methodType(TextField.class, args);
    }


    /**
     * Slot 7; same shape as setFirstLabelText but linked and cached separately.
     */
    private static void setSecondLabelText(Object arg0, Object arg1)
    {
        CallSiteCache cache = CallSiteCache.cells.get(7);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", setTextType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(7, null, error);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable error0) { throw CallSiteCache.<RuntimeException>pass(error0); }

    }

    /**
     * Slot 8; used only in the branch taken when the setting is absent or rejected.
     */
    private static JLabel getSecondLabel(Object arg0)
    {
        CallSiteCache cache = CallSiteCache.cells.get(8);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", labelType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(8, null, error);
            }
        }
        try {
            return (JLabel) ((CallSite) cache.get()).getTarget().invokeExact(arg0);
        } catch (Throwable error0) { throw CallSiteCache.<RuntimeException>pass(error0); }

    }

    /**
     * Slot 9; its result is made visible in that branch.
     */
    private static GraphButton getSecondButton(Object arg0)
    {
        CallSiteCache cache = CallSiteCache.cells.get(9);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", buttonType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (GraphButton) ((CallSite) cache.get()).getTarget().invokeExact(arg0);
        } catch (Throwable error0) { throw CallSiteCache.<RuntimeException>pass(error0); }

    }


    /**
     * Slot 10, the last index the eleven-slot array allows.
     */
    private static TextField getSecondField(Object arg0)
    {
        CallSiteCache cache = CallSiteCache.cells.get(10);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(10, null, error);
            }
        }
        try {
            return (TextField) ((CallSite) cache.get()).getTarget().invokeExact(arg0);
        } catch (Throwable error0) { throw CallSiteCache.<RuntimeException>pass(error0); }

    }

}
