/*
 * Builds a Swing form of labelled text rows and shows it in an OK/Cancel dialog that returns the
 * typed values. The constructor creates one field per label and routes each label binding, panel
 * addition and later text read through a static helper. Each helper links its target on first use
 * through a cached call site in CallLinkage, then invokes it. Linking runs bootstrap, which
 * decodes a symbol string into an owner class, method name and descriptor and returns a constant
 * call site.
 */
package com.galletec.nxt.listeners;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class InputPanel extends JPanel {

    /**
     * Holds one field per label, in label order; textAt indexes it directly.
     */
    private JTextField[] fields;

    /**
     * secret must be at least as long as labels, or the loop throws
     * ArrayIndexOutOfBoundsException; with zero labels, GridLayout(0, 1) is still valid and the
     * form is empty.
     */
    public InputPanel(String[] labels, boolean[] secret) {
        super(new BorderLayout());
        JPanel labelPanel = new JPanel(new GridLayout(labels.length, 1));
        JPanel fieldPanel = new JPanel(new GridLayout(labels.length, 1));
        // Both grids go into the BorderLayout using constraints from Literals.decode, so their
        // placement depends on what that call returns.
        add(labelPanel, Literals.decode(""));
        add(fieldPanel, Literals.decode(""));
        fields = new JTextField[labels.length];
        for (int i = 0; i < labels.length; i++) {
            // A true entry gets a JPasswordField, which is itself a JTextField, so it can share
            // the fields array and readText.
            if (secret[i]) {
                fields[i] = new JPasswordField(30);
            } else {
                fields[i] = new JTextField(30);
            }
            JLabel label = new JLabel(labels[i], SwingConstants.RIGHT);
            bindLabel(label, fields[i]);
            addToPanel(labelPanel, label);
            // Wrapping each field in a left-aligned FlowLayout panel lets it keep its 30-column
            // preferred width instead of stretching to fill the grid cell.
            JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
            addField(p, fields[i]);
            addRow(fieldPanel, p);
        }
    }

    /**
     * index must be below fields.length; the text comes back through the call site linked in cell
     * 5.
     */
    private String textAt(int index) {
        return readText(fields[index]);
    }

    /**
     * Returns an array with one slot per label; if the dialog ends with anything other than OK,
     * every slot stays null.
     */
    public static String[] prompt(String[] labels, boolean[] secret) {
        InputPanel panel = new InputPanel(labels, secret);
        String[] result = new String[labels.length];
        // A null parent places the dialog without an owner window; the title comes from
        // Strings.decode.
        int option = confirm(null, panel, Strings.decode(""), JOptionPane.OK_CANCEL_OPTION);
        if (option == JOptionPane.OK_OPTION) {
            for (int i = 0; i < labels.length; i++) {
                result[i] = panel.textAt(i);
            }
        }
        return result;
    }

    // Decodes the call target from the symbol and links it as a static or virtual method.
    private static Object bootstrap(MethodHandles.Lookup l, String key, MethodType t, String sym) {
        // The first eight chars of key are packed in pairs into four 32-bit words, so a key
        // shorter than eight chars throws and becomes a BootstrapMethodError.
        try {
            int[] keyWords = new int[4];
            char[] keyChars = key.toCharArray();
            keyWords[0] = ((int) keyChars[1] << 16) | keyChars[0];
            keyWords[1] = ((int) keyChars[3] << 16) | keyChars[2];
            keyWords[2] = ((int) keyChars[5] << 16) | keyChars[4];
            keyWords[3] = ((int) keyChars[7] << 16) | keyChars[6];
            int h0 = 0;
            int h1 = 0;
            int h2 = 0;
            int h3 = 0;
            char[] chars = sym.toCharArray();
            for (int pos = 0, len = chars.length; pos < len; pos += 1) {
                // The four mixing words are refreshed with 48 rounds before chars 0, 8, 16 and so
                // on, so each block of eight chars uses fresh values.
                if (pos % 8 == 0) {
                    for (int r = 0; r <= 47; r += 1) {
                        h1 += h0 + (h0 << 6 ^ h0 >> 8) + (keyWords[r % 4] + r);
                        h0 += h1 + (h1 << 6 ^ h1 >> 8) + (keyWords[r % 4] + r);
                        h3 += h2 + (h2 << 6 ^ h2 >> 8) + (keyWords[r % 4] + r);
                        h2 += h3 + (h3 << 6 ^ h3 >> 8) + (keyWords[r % 4] + r);
                    }
                }
                // Each char is XORed with the low 16 bits of one state word: positions 0 and 4 use
                // the high half of h0, 2 and 6 the high half of h2, and the odd positions use h1
                // or h3 directly.
                switch (pos % 8) {
                    case 0:
                        chars[pos] ^= h0 >> 16;
                        break;
                    case 1:
                        chars[pos] ^= h1;
                        break;
                    case 2:
                        chars[pos] ^= h2 >> 16;
                        break;
                    case 3:
                        chars[pos] ^= h3;
                        break;
                    case 4:
                        chars[pos] ^= h0 >> 16;
                        break;
                    case 5:
                        chars[pos] ^= h1;
                        break;
                    case 6:
                        chars[pos] ^= h2 >> 16;
                        break;
                    case 7:
                        chars[pos] ^= h3;
                        break;
                }
            }
            // After decoding, chars[1] is the owner name length and the name starts at index 2;
            // for example, with chars[1] = 5, the owner spans indexes 2 to 6, index 7 holds the
            // method name length, and the descriptor follows that name.
            Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
            MethodHandle h;
            // The first decoded char picks the lookup: one marker value links a static method, and
            // every other value links a virtual method, whose receiver becomes the first argument.
            switch (chars[0]) {
                case '\u00b8': {
                    h = l.findStatic(owner, new String(chars, chars[1] + 2 + 1, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + 2 + 1 + chars[chars[1] + 2], chars.length - (chars[1] + 2 + 1 + chars[chars[1] + 2])), InputPanel.class.getClassLoader()));
                    break;
                }
                default: {
                    h = l.findVirtual(owner, new String(chars, chars[1] + 2 + 1, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + 2 + 1 + chars[chars[1] + 2], chars.length - (chars[1] + 2 + 1 + chars[chars[1] + 2])), InputPanel.class.getClassLoader()));
                    break;
                }
            }
            // asType adapts the found handle to the Object-based type the caller requested, so
            // invokeExact in the helpers matches exactly.
            return new ConstantCallSite(h.asType(t));
        } catch (Exception e) {
            throw new BootstrapMethodError();
        }
    }

    /**
     * Links cell 0 on first call and then reuses it; if linking fails, every later call rethrows
     * the same stored LinkageError.
     */
    private static void bindLabel(Object arg0, Object arg1) {
        CallLinkage linkage0 = CallLinkage.cells.get(0);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bindType(), ""), null);
            } catch (LinkageError ex) {
                linkage0 = CallLinkage.keep(0, null, ex);
            }
        }
        // Exceptions from the target, checked or not, propagate unchanged through pass rather than
        // being wrapped.
        try {
            ((CallSite) linkage0.get()).getTarget().invokeExact((Object) arg0, (Object) arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 1 caches the handle of this class's static bootstrap method, shared by the call sites
     * in cells 0 and 2 to 6.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linkage1 = CallLinkage.cells.get(1);
        if (linkage1 == null) {
            try {
                linkage1 = CallLinkage.keep(1, MethodHandles.lookup().findStatic(InputPanel.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage1 = CallLinkage.keep(1, null, CallLinkage.failure(e));
            } catch (LinkageError ex) {
                linkage1 = CallLinkage.keep(1, null, ex);
            }
        }
        return (MethodHandle) linkage1.get();
    }

    /**
     * Mirrors bootstrap's signature: lookup, name, requested type, symbol, returning Object.
     */
    private static MethodType bootstrapType() {
        Class<?>[] array = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, array);
    }

    private static MethodType bindType() {
        Class<?>[] array = {Object.class, Object.class};
        return MethodType.methodType(void.class, array);
    }

    /**
     * addToPanel, addField and addRow share componentType but use separate cells 2, 3 and 4, so
     * each links its own target.
     */
    private static Component addToPanel(Object arg0, Object arg1) {
        CallLinkage linkage2 = CallLinkage.cells.get(2);
        if (linkage2 == null) {
            try {
                linkage2 = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", componentType(), ""), null);
            } catch (LinkageError ex) {
                linkage2 = CallLinkage.keep(2, null, ex);
            }
        }
        try {
            return (Component) ((CallSite) linkage2.get()).getTarget().invokeExact((Object) arg0, (Object) arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType componentType() {
        Class<?>[] array = {Object.class, Object.class};
        return MethodType.methodType(Component.class, array);
    }

    private static Component addField(Object arg0, Object arg1) {
        CallLinkage linkage3 = CallLinkage.cells.get(3);
        if (linkage3 == null) {
            try {
                linkage3 = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", componentType(), ""), null);
            } catch (LinkageError ex) {
                linkage3 = CallLinkage.keep(3, null, ex);
            }
        }
        try {
            return (Component) ((CallSite) linkage3.get()).getTarget().invokeExact((Object) arg0, (Object) arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static Component addRow(Object arg0, Object arg1) {
        CallLinkage linkage4 = CallLinkage.cells.get(4);
        if (linkage4 == null) {
            try {
                linkage4 = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", componentType(), ""), null);
            } catch (LinkageError ex) {
                linkage4 = CallLinkage.keep(4, null, ex);
            }
        }
        try {
            return (Component) ((CallSite) linkage4.get()).getTarget().invokeExact((Object) arg0, (Object) arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Uses cell 5 with a one-argument type that returns a String.
     */
    private static String readText(Object arg0) {
        CallLinkage linkage5 = CallLinkage.cells.get(5);
        if (linkage5 == null) {
            try {
                linkage5 = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(), ""), null);
            } catch (LinkageError ex) {
                linkage5 = CallLinkage.keep(5, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage5.get()).getTarget().invokeExact((Object) arg0);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType textType() {
        Class<?>[] array = {Object.class};
        return MethodType.methodType(String.class, array);
    }

    /**
     * Cell 6 keeps the int option as a primitive in the call type, so the returned value compares
     * directly with JOptionPane constants.
     */
    private static int confirm(Object arg0, Object arg1, Object arg2, int arg3) {
        CallLinkage linkage6 = CallLinkage.cells.get(6);
        if (linkage6 == null) {
            try {
                linkage6 = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", confirmType(), ""), null);
            } catch (LinkageError ex) {
                linkage6 = CallLinkage.keep(6, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linkage6.get()).getTarget().invokeExact((Object) arg0, (Object) arg1, (Object) arg2, (int) arg3);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType confirmType() {
        Class<?>[] array = {Object.class, Object.class, Object.class, int.class};
        return MethodType.methodType(int.class, array);
    }

    // Lazily linked call sites, one cell per site; a failed link is kept and rethrown on each use.
    private static final class CallLinkage {

        /**
         * Seven slots, indexes 0 to 6, one per call site plus the bootstrap handle; an empty slot
         * means not yet linked.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(7);

        /**
         * Exactly one of value or error is meaningful; a stored error takes priority in get.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps the first stored result, so threads racing to link a slot all end up
         * using the same linkage, and a loser discards its own.
         */
        static CallLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args[2] must be the requested MethodType; a call site of another type is rejected with
         * WrongMethodTypeException, which becomes a BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Rejects a bootstrap handle whose first parameter is not a Lookup, then casts the result
         * to the class in args[2] through an identity handle.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // If the reflective exception already wraps a LinkageError, that error is returned as
            // is.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // Starts from a general IncompatibleClassChangeError and narrows it for access,
            // missing-method and missing-field cases.
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the wrapped cause when one exists, otherwise the reflective exception
            // itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Throws its argument unchecked through an inferred type parameter and never returns
         * normally; the RuntimeException return type only lets callers write throw pass(e).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
