/*
 * Decides which files a Swing file chooser shows, with every check made through method-handle call
 * sites that are linked on first use rather than through direct calls. accept passes the file
 * through a site that yields a String, hands that String and a second string to a two-argument
 * boolean site, and asks a one-argument boolean fallback site only when that answer is false. Each
 * site is built by running the private bootstrap, which unscrambles an encoded string into an
 * owner class, a member name and a descriptor, then binds the handle it finds in a
 * ConstantCallSite. Built sites, or the LinkageError from a failed build, sit in a shared
 * four-slot atomic array so later calls reuse them.
 */
package com.galletec.nxt.listeners;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.filechooser.FileFilter;

class ChainedFileFilter extends FileFilter {

    final BrowseActionListener delegate;

    ChainedFileFilter(BrowseActionListener delegate) { this.delegate = delegate; }

    @Override
    public boolean accept(File f) {
        // The || short-circuits, so the fallback site is linked and run only after the first check
        // returns false.
        return acceptSite(nameSite(f), Strings.decode(""))
                || acceptFallbackSite(f);
    }

    @Override
    public String getDescription() { return Strings.decode(""); }

    // Bootstrap for the call sites: decodes owner class, member name and descriptor with the key and binds the target
    private static Object resolveCallSite(MethodHandles.Lookup lookup, String key, MethodType methodType, String encoded) {
        try {
            // Packs the first eight key chars, two per int, into four words with the even-index
            // char in the low 16 bits: chars 0x0041 then 0x0042 give key0 = 0x00420041, so the key
            // needs at least eight chars.
            int key0 = key.toCharArray()[1] << 16 | key.toCharArray()[0];
            int key1 = key.toCharArray()[3] << 16 | key.toCharArray()[2];
            int key2 = key.toCharArray()[5] << 16 | key.toCharArray()[4];
            int key3 = key.toCharArray()[7] << 16 | key.toCharArray()[6];
            int[] ints = {key0, key1, key2, key3};
            int block = 8;
            int term1, term2, term3, term4;
            term1 = term2 = term3 = term4 = 0;
            int rounds = 48;
            char[] chars = encoded.toCharArray();
            for (int idx = 0; idx < chars.length; idx++) {
                int value = chars[idx];
                // At the start of each block of eight chars, 48 mixing rounds move the four
                // running terms on; the terms carry over between blocks, so each block gets a
                // fresh keystream.
                if (idx % block == 0) {
                    for (int i = 0; i < rounds; i++) {
                        term2 += (term1 + ((term1 << 6) ^ (term1 >> 8)) + (ints[i % 4] + i));
                        term1 += (term2 + ((term2 << 6) ^ (term2 >> 8)) + (ints[i % 4] + i));

                        term4 += (term3 + ((term3 << 6) ^ (term3 >> 8)) + (ints[i % 4] + i));
                        term3 += (term4 + ((term4 << 6) ^ (term4 >> 8)) + (ints[i % 4] + i));
                    }
                }
                // Positions 0-3 and 4-7 reuse the same four terms, taking the high half of terms 1
                // and 3 and the low half of terms 2 and 4. The keystream depends only on the key
                // and the position, never on the data, so XOR both scrambles and unscrambles.
                switch (idx % block) {
                    case 0: value ^= term1 >> 16; break;
                    case 1: value ^= term2; break;
                    case 2: value ^= term3 >> 16; break;
                    case 3: value ^= term4; break;

                    case 4: value ^= term1 >> 16; break;
                    case 5: value ^= term2; break;
                    case 6: value ^= term3 >> 16; break;
                    case 7: value ^= term4; break;
                }
                chars[idx] = (char)value;
            }
            char[] b = chars;
            // Unscrambled layout: b[0] is a kind tag, b[1] is the class-name length with the name
            // starting at index 2, and b[2+b[1]] is the member-name length with the name right
            // after it; the rest is the descriptor. With b[1]=3 and a name length of 4, the name
            // spans 6-9 and the descriptor starts at 10.
            Class<?> warehouse = Class.forName(new String(b, 2, b[1]));
            String ammo = new String(b, 3 + b[1] + b[2 + b[1]], b.length - (3 + b[1] + b[2 + b[1]]));
            MethodHandle dmg;
            switch (b[0]) {
                case '\u00b8': dmg = lookup.findStatic(warehouse, new String(b, 3 + b[1], b[2 + b[1]]), MethodType.fromMethodDescriptorString(ammo, ChainedFileFilter.class.getClassLoader())); break;
                default: dmg = lookup.findVirtual(warehouse, new String(b, 3 + b[1], b[2 + b[1]]), MethodType.fromMethodDescriptorString(ammo, ChainedFileFilter.class.getClassLoader())); break;
            }
            // asType adapts the handle to the site's declared type, for example
            // (Object,Object)boolean, so callers can invokeExact with Object arguments and the
            // casts happen at call time.
            return new ConstantCallSite(dmg.asType(methodType));
        } catch (Exception slug) {
            throw new BootstrapMethodError();
        }
    }

    private static boolean acceptSite(Object object, Object object2) {
        // Slot 0 holds this site. Linking runs only while the slot is empty, and keep lets the
        // first stored entry win if threads race.
        CallSiteLinkage linked = CallSiteLinkage.nodes.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", acceptType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A failed link is stored as well, so every later call rethrows the same error
                // from get without trying to link again.
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static types to match (Object,Object)boolean exactly, which is
            // why the parameters are typed Object and the result is cast to boolean.
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable throwable) { throw CallSiteLinkage.pass(throwable); }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap handle that all three sites share; a reflective failure is
        // turned into a LinkageError by failure before it is stored.
        CallSiteLinkage linked = CallSiteLinkage.nodes.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(ChainedFileFilter.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        // Matches the resolveCallSite signature (Lookup, String, MethodType, String)Object. site
        // receives its arguments in this order, so args[2] is the type the site is expected to
        // have.
        Class<?>[] classArray = new Class[4];
        classArray[0] = MethodHandles.Lookup.class;
        classArray[1] = String.class;
        classArray[2] = MethodType.class;
        classArray[3] = String.class;
        return MethodType.methodType(Object.class, classArray);
    }

    private static MethodType acceptType() {
        Class<?>[] classArray = new Class[2];
        classArray[0] = Object.class;
        classArray[1] = Object.class;
        return MethodType.methodType(boolean.class, classArray);
    }

    private static String nameSite(Object object) {
        // Slot 2 holds the String-returning site whose result accept feeds to the slot-0 check.
        CallSiteLinkage linked = CallSiteLinkage.nodes.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nameType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) { throw CallSiteLinkage.pass(throwable); }
    }

    private static MethodType nameType() {
        Class<?>[] classArray = new Class[1];
        classArray[0] = Object.class;
        return MethodType.methodType(String.class, classArray);
    }

    private static boolean acceptFallbackSite(Object object) {
        CallSiteLinkage linked = CallSiteLinkage.nodes.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fallbackType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) { throw CallSiteLinkage.pass(throwable); }
    }

    private static MethodType fallbackType() {
        Class<?>[] classArray = new Class[1];
        classArray[0] = Object.class;
        return MethodType.methodType(boolean.class, classArray);
    }

    private static final class CallSiteLinkage{
        /**
         * Slots: 0 is the two-argument check, 1 the bootstrap handle, 2 the String site, 3 the
         * fallback check.
         */
        static final AtomicReferenceArray<CallSiteLinkage> nodes = new AtomicReferenceArray<>(4);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object v, LinkageError err) { value = v; error = err; }

        /**
         * compareAndSet stores only into an empty slot, and the method returns whatever ends up
         * stored, so racing callers all get the same entry even when their own is thrown away.
         */
        static CallSiteLinkage keep(int addr, Object v, LinkageError err) {
            nodes.compareAndSet(addr, null, new CallSiteLinkage(v, err));
            return nodes.get(addr);
        }

        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Rejects a result that is not a CallSite or whose target type differs from args[2].
         * Errors pass through unchanged; any other throwable is wrapped in a BootstrapMethodError.
         */
        static Object site(MethodHandle boot, Object... args) {
            try {
                Object obj = boot.invokeWithArguments(args);
                if (!(obj instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)obj).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return obj;
            } catch (Error err) { throw err; }
            catch (Throwable throwable) { throw new BootstrapMethodError(throwable); }
        }

        static Object constant(MethodHandle boot, Object... args) {
            try {
                if (!(boot.type().parameterCount() < 2)
                        && boot.type().parameterType(0) == MethodHandles.Lookup.class)
                    return MethodHandles.identity( (Class<?>)args[2]).invoke(boot.invokeWithArguments(args));
                throw new BootstrapMethodError();
            } catch (Error err) { throw err; }
            catch (Throwable throwable) { throw new BootstrapMethodError(throwable); }
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise the error type follows the
         * exception type and defaults to IncompatibleClassChangeError: a NoSuchMethodException
         * with no cause becomes a NoSuchMethodError whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException roe) {
            if (roe.getCause() instanceof LinkageError) return (LinkageError)roe.getCause();
            LinkageError err = new IncompatibleClassChangeError(roe.getMessage());
            if (roe instanceof IllegalAccessException) err = new IllegalAccessError(roe.getMessage());
            if (roe instanceof NoSuchMethodException) err = new NoSuchMethodError(roe.getMessage());
            if (roe instanceof NoSuchFieldException) err = new NoSuchFieldError(roe.getMessage());
            err.initCause(roe.getCause() == null ? roe : roe.getCause());
            return err;
        }

        /**
         * The cast to X is erased, so checked throwables leave the method unwrapped. The declared
         * return type lets callers write throw pass(t) to satisfy flow analysis.
         */
        static <X extends Throwable> RuntimeException pass(Throwable t) throws X {
            throw (X)t;
        }
    }


}
