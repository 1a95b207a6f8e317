/*
 * Declares the abstract operations that subclasses must supply and gives l(), which passes the
 * result of a() through one lazily linked call site to get its String form. Two LinkageCell slots
 * are used: slot 0 caches formatOperand's CallSite and slot 1 the bootstrap MethodHandle. Each
 * slot is filled once through compareAndSet, with either the value or the LinkageError that
 * linking raised. TL decodes an encoded method reference with a key drawn from a name and binds a
 * ConstantCallSite to the static or virtual method it finds.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class H {
        public abstract I a();

    /**
     * Gets the string form of the value returned by {@link #a()}.
     *
     * @return the string form
     */
    public final String l() {
        // a() is passed as a plain Object, which matches formatType exactly, as invokeExact needs;
        // a null result is passed on to the target unchanged.
        return formatOperand(a());
    }

    public abstract int d_();

        public abstract void a(v writer);

    public abstract void a(
            v writer, com.android.dx.f.a_2 out);

    /**
     * The first eight characters of name form the key, so a shorter name throws inside the try.
     * That exception, like any other, ends in BootstrapMethodError rather than a call site.
     */
    private static Object TL(final MethodHandles.Lookup lookup, String name, final MethodType type, String encoded
    ) {
        Object result = null;
        boolean resolved = false;
        Exception failure = null;

        // Because resolved becomes true before any work, a caught exception makes continue exit
        // the loop, so there is no retry.
        while (!resolved) {
            MethodHandle mh;
            try {
                resolved = true;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();

                // Characters 0 and 1 fill the low and high halves of key[0], and so on up to
                // characters 6 and 7 for key[3].
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];

                char[] c = encoded.toCharArray();
                int length = c.length;

                for (int j = 0; j < length; j++) {
                    // the key stream is mixed again before every eighth character
                    if (j % 8 == 0) {
                        // The 48 rounds run at indexes 0, 8, 16 and so on. The mix values are
                        // never reset between blocks, so the output for a character depends on
                        // every block before it.
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }

                    // The char cast keeps the low 16 bits: mixA and mixC are shifted so their high
                    // halves are used, while mixB and mixD give their low halves directly.
                    switch (j % 8) {
                        case 0:
                            c[j] = (char) (c[j] ^ mixA >> 16);
                            break;
                        case 1:
                            c[j] = (char) (c[j] ^ mixB);
                            break;
                        case 2:
                            c[j] = (char) (c[j] ^ mixC >> 16);
                            break;
                        case 3:
                            c[j] = (char) (c[j] ^ mixD);
                            break;
                        case 4:
                            c[j] = (char) (c[j] ^ mixA >> 16);
                            break;
                        case 5:
                            c[j] = (char) (c[j] ^ mixB);
                            break;
                        case 6:
                            c[j] = (char) (c[j] ^ mixC >> 16);
                            break;
                        case 7:
                            c[j] = (char) (c[j] ^ mixD);
                            break;
                        default:
                            break;
                    }
                }

                // After decoding, c[1] is the class name length and the class name starts at index
                // 2. c[c[1] + 2] is the method name length, and the descriptor takes every
                // remaining character.
                Class<?> clazz = Class.forName(new String(c, 2, c[1]));

                switch (c[0]) {
                    // 0xB8 is the invokestatic opcode
                    case (char) 0xb8:
                        mh = lookup.findStatic(clazz,
                                new String(c, c[1] + 3, c[(c[1] + 2)]),
                                MethodType.fromMethodDescriptorString(new String(c, 3 + c[1] + c[(c[1] + 2)], c.length - (3 + c[1] + c[(c[1] + 2)])), H.class.getClassLoader()));
                        break;
                    default:
                        mh = lookup.findVirtual(clazz,
                                new String(c, c[1] + 3, c[(c[1] + 2)]),
                                MethodType.fromMethodDescriptorString(new String(c, 3 + c[1] + c[(c[1] + 2)], c.length - (3 + c[1] + c[(c[1] + 2)])), H.class.getClassLoader()));
                        break;
                }

                ///Cast the result to the expected type
                mh = mh.asType(type);
            } catch (Exception exception) {
                failure = exception;
                continue;
            }
            // Reached only when no exception was thrown, so mh is always set here and already has
            // the requested type.
            return new ConstantCallSite(mh);

        } throw new BootstrapMethodError();
    }

    private static String formatOperand(
            Object object) {
        // Slot 0 is shared by every call of formatOperand, so the site is linked once per class
        // and reused.
        LinkageCell linkageCell = LinkageCell.cells.get(0);
        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(0,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError error) {
                // Caching the error means a broken link fails the same way on every later call of
                // l().
                linkageCell = LinkageCell.keep(0, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkageCell.get()).getTarget().invokeExact(object);
        } catch (Throwable error) {
            throw LinkageCell.<RuntimeException>pass(error);
        }
    }

    /**
     * The handle comes from a static method of this class with the signature in bootstrapType. A
     * ReflectiveOperationException is first converted by failure().
     */
    private static MethodHandle bootstrapHandle() {
        LinkageCell linkageCell = LinkageCell.cells.get(1);
        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(1,
                        MethodHandles.lookup().findStatic(H.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linkageCell = LinkageCell.keep(1, null, LinkageCell.failure(error));
            } catch (LinkageError error) {
                linkageCell = LinkageCell.keep(1, null, error);
            }
        }
        return (MethodHandle) linkageCell.get();
    }

    /**
     * site() passes exactly four arguments in this order, so any change here must change the
     * argument lists of the stubs too.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class,
                new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType formatType() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    static private final class LinkageCell {
        /**
         * Two slots: index 0 for formatOperand's site and index 1 for the bootstrap handle.
         */
        final static AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(2);

        final Object value;

        final LinkageError error;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * A losing writer's cell is thrown away, and every caller gets whichever cell landed
         * first.
         */
        static LinkageCell keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new LinkageCell(value, error));
            return cells.get(index);
        }

        /**
         * A cell with an error never yields its value, even if one was set.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Checking the target type against args[2] turns a type mismatch into
         * WrongMethodTypeException here, at link time.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) site).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return site;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Rejects a bootstrap whose first parameter is not a Lookup, then converts its result
         * through identity on the class in args[2].
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Keeps the most specific mapping: NoSuchMethodException becomes NoSuchMethodError, and an
         * unmatched exception becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) return (LinkageError) exception.getCause();
        LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
        if (exception instanceof IllegalAccessException)
            error = new IllegalAccessError(exception.getMessage());
        if (exception instanceof NoSuchMethodException)
            error = new NoSuchMethodError(exception.getMessage());
        if (exception instanceof NoSuchFieldException)
            error = new NoSuchFieldError(exception.getMessage());
        error.initCause((exception.getCause() != null) ? exception.getCause() : exception);
        return error;
        }

        /**
         * Throws its argument as the inferred T, so checked exceptions escape methods that do not
         * declare them.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
