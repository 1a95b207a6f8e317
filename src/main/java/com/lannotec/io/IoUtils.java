/*
 * Provides static helpers that read a file into a byte array, drain a stream into memory, write
 * bytes to a file, parse a key/value text file into a map and copy one stream to another. The
 * stream and string operations inside these helpers are not called directly. Each goes through a
 * private helper that, on first use, links a CallSite by running the class's bootstrap method.
 * That method derives a key from the invoked name and decrypts the argument string into a class
 * name, a method name and a descriptor, then looks up a static or virtual method handle. Linked
 * sites and link failures are cached in one shared 21-slot array, so only the first call to each
 * helper pays for resolution.
 */
package com.lannotec.io;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class IoUtils {

    /**
     * Reads file to the bytes
     * @param f file to read
     * @return bytes
     * @throws FileNotFoundException if file not exists
     */
    public static byte[] readBytes(File f) throws FileNotFoundException {
        // Opening the stream is what throws the declared FileNotFoundException; failures inside
        // the later helpers surface unchecked through CallSiteLinker.pass.
        FileInputStream in = new FileInputStream(f);
        // The array length is fixed by the int the cell-0 helper returns for the open stream. For
        // example, a result of 512 gives a 512-byte array, which the cell-2 helper is then handed
        // to fill; its int result is not used.
        byte[] bytes = new byte[available(in)];
        readFully(in, bytes);
        closeStream(in);
        return bytes;
    }

    /**
     * Reads all bytes of the stream
     * @param in stream
     * @return bytes
     */
    public static byte[] readAllBytes(InputStream in){
        // Bytes collect in an in-memory buffer, so the whole stream must fit in the heap; the
        // array comes from the cell-4 helper applied to that buffer.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStream(in, out);
        return toByteArray(out);
    }

    /**
     * Writes passed bytes to the file.
     * @param bytes bytes to write.
     * @param f file.
     * @throws FileNotFoundException if passed file cannot be opened for writing.
     */
    public static void writeBytes(byte[] bytes, File f) throws FileNotFoundException {
        // Constructing a FileOutputStream on an existing file truncates it before any byte is
        // written.
        FileOutputStream out = new FileOutputStream(f);
        writeAll(out, bytes);
        closeOutput(out);
    }

    /**
     * This method reads properties from the {@link File} in to the {@link Map}.
     * @param prop The file with properties.
     * @return {@link Map} contains properties from the file.
     * @throws FileNotFoundException if properties file does not exists.
     */
    public static Map<String, String> readProperties(File prop) throws FileNotFoundException, UnsupportedEncodingException {
        Map<String, String> properties = new HashMap<String, String>();
        // The charset name is passed to InputStreamReader, which throws the declared
        // UnsupportedEncodingException when the name is not supported.
        BufferedReader properties_reader = new BufferedReader(new InputStreamReader(new FileInputStream(prop), StringDecoder.decode("")));

        try {
            // The first line comes from the cell-7 helper and each later one from the cell-8
            // helper. A null result ends the loop, so a file with no lines yields an empty map.
            for (String buf = readFirstLine(properties_reader); buf != null; buf = readNextLine(properties_reader)) {
                // skip lines that start with either of the two markers
                if (!startsWith(buf, StringDecoder.decode("")) && !startsWithAlt(buf, StringDecoder.decode(""))) {
                    // A separator position of zero or below skips the line, so only lines with at
                    // least one character before the separator produce an entry.
                    int keyend = indexOf(buf, StringDecoder.decode(""));
                    if (keyend > 0) {
                        // The key is cut between positions 0 and keyend. The value starts two past
                        // the separator and ends one before the line length. For example, keyend 3
                        // on a 10-character line gives key bounds 0,3 and value bounds 5,9. A
                        // repeated key overwrites the earlier entry in the HashMap.
                        properties.put(trimKey(substringKey(buf, 0, keyend)), //key
                                trimValue(substringValue(buf, keyend + 2, length(buf)-1))); //value
                    }
                }
            }
        } finally {
            // Being in finally, the reader is closed even when reading or parsing a line throws.
            closeReader(properties_reader);
        }
        return properties;
    }

    /**
     * Copies all bytes from passed in stream to the passed out stream.
     * @param in stream to read.
     * @param out stream to write.
     */
    public static void copyStream(InputStream in, OutputStream out) {
        // One buffer is reused for every chunk, so at most 10240 bytes are moved per iteration.
        byte[] buffer = new byte[10240]; //10kb
        // The first read uses the cell-18 helper and later reads use the cell-19 helper. Any count
        // of zero or less stops the loop; each positive count len writes buffer positions 0 to
        // len-1.
        for (int len = readChunk(in, buffer); len > 0; len = readNext(in, buffer))
            writeChunk(out, buffer, 0, len);
    }

    // bootstrap method for the invokedynamic call sites of this class
    private static Object bootstrap(MethodHandles.Lookup caller, String invokedName, MethodType invokedType, String args) {
        Exception exc = null;
        boolean complete = false;
        MethodHandle result = null;
        // The body runs once because complete is set true on entry. Any exception from key
        // derivation, decryption or lookup is caught, and control falls through to the
        // BootstrapMethodError after the loop.
        do try {
            complete = true;
            int k0 = 0, k1 = 0, k2 = 0, k3 = 0;
            int[] key = new int[4];
            // retrieve the key
            char[] chars = invokedName.toCharArray();
            // Four ints are packed from the first eight characters of the invoked name, two per
            // int, with the odd-indexed char in the high 16 bits. A name shorter than eight
            // characters throws ArrayIndexOutOfBoundsException and so ends in
            // BootstrapMethodError.
            key[0] = ((chars[1] << 16) | chars[0]);
            key[1] = ((chars[3] << 16) | chars[2]);
            key[2] = ((chars[5] << 16) | chars[4]);
            key[3] = ((chars[7] << 16) | chars[6]);
            // decrypt the arguments with a keystream renewed every eight characters
            chars = args.toCharArray();
            // The state words k0 to k3 start at zero on every call, so the same name and argument
            // string always decrypt to the same text.
            int len = chars.length;
            for (int i = 0 ; i < len ; i++) {
                // At positions 0, 8, 16 and so on, the four state words are stirred through 48
                // more rounds, each mixing in key[n % 4] + n. Every block therefore depends on the
                // stirring of all blocks before it.
                if (i % 8 == 0) {
                    for (int n = 0; n <= 47; n++) {
                        k1 += k0 + (k0 << 6 ^ k0 >> 8) + (key[n % 4] + n);
                        k0 += k1 + (k1 << 6 ^ k1 >> 8) + (key[n % 4] + n);
                        k3 += k2 + (k2 << 6 ^ k2 >> 8) + (key[n % 4] + n);
                        k2 += k3 + (k3 << 6 ^ k3 >> 8) + (key[n % 4] + n);
                    }
                }
                // Within a block, positions 0, 2, 4 and 6 XOR with the high 16 bits of k0 or k2,
                // and odd positions with the low 16 bits of k1 or k3 kept by the char cast.
                // Positions 4 to 7 repeat the pattern of 0 to 3, and because XOR undoes itself,
                // the same routine both encrypts and decrypts.
                switch (i % 8) {
                    case 0: chars[i] = (char) (k0>>16 ^ chars[i]); break;
                    case 1: chars[i] = (char) (k1 ^ chars[i]); break;
                    case 2: chars[i] = (char) (k2>>16 ^ chars[i]); break;
                    case 3: chars[i] = (char) (k3 ^ chars[i]); break;
                    case 4: chars[i] = (char) (k0>>16 ^ chars[i]); break;
                    case 5: chars[i] = (char) (k1 ^ chars[i]); break;
                    case 6: chars[i] = (char) (k2>>16 ^ chars[i]); break;
                    case 7: chars[i] = (char) (k3 ^ chars[i]); break;
                }
            }
            // look up the named method handle
            Class<?> clazz = Class.forName(new String(chars, 2, (int) chars[1]));
            // A selector of 184 resolves a static method; any other value resolves a virtual one
            // whose receiver becomes the first parameter. The descriptor is resolved with IoUtils'
            // class loader.
            switch ((int) chars[0]) {
                case 184:
                    result = caller.findStatic(clazz, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), IoUtils.class.getClassLoader()));
                    break;
                default:
                    result = caller.findVirtual(clazz, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), IoUtils.class.getClassLoader()));
                    break;
            }
            // asType adapts the handle to the caller's declared type, for example by casting an
            // Object argument to the receiver class. ConstantCallSite keeps that target for good.
            return new ConstantCallSite(result.asType(invokedType));
        } catch(Exception e) {
            exc = e;
        } while (!complete);
        throw new BootstrapMethodError();
    }

    /**
     * Holds the per-slot result of linking, either a value or the LinkageError that linking
     * raised, plus static helpers for linking and for rethrowing errors.
     */
    private static final class CallSiteLinker {
        /**
         * Slot 1 holds the bootstrap method handle, and slots 0 and 2 to 20 each hold the call
         * site of one helper method. A slot, once set, never changes.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<CallSiteLinker>(21);

        final Object value;
        final LinkageError error;

        CallSiteLinker(Object v, LinkageError err){
            value = v;
            error = err;
        }

        /**
         * compareAndSet only replaces null, so the first thread to store wins. Reading the slot
         * back makes every racing thread use that winner, even one whose own result was discarded.
         */
        static CallSiteLinker store(int index, Object v, LinkageError err){
            cells.compareAndSet(index, null, new CallSiteLinker(v, err));
            return cells.get(index);
        }

        /**
         * A cached error is rethrown on every later call, so a failed link is never retried.
         */
        Object get(){
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args must be (lookup, name, MethodType, data) in that order. The returned site must be a
         * CallSite whose target type equals args[2] exactly. Errors pass through unchanged and any
         * other throwable is wrapped in BootstrapMethodError.
         */
        static Object link(MethodHandle bsm, Object... args) {
            try {
                Object site = bsm.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap handle with at least two parameters and Lookup first. The identity
         * handle of class args[2] is applied to the bootstrap result, which casts it to that
         * class.
         */
        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2 ||
                        bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bsm.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * The checks run in order and the last matching one wins; anything unmatched stays
         * IncompatibleClassChangeError. For example, a NoSuchMethodException without a cause
         * becomes a NoSuchMethodError whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                err = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(e.getMessage());
            }
            err.initCause(e.getCause() == null ? e : e.getCause());
            return err;
        }

        /**
         * The cast to E is erased, so t is thrown as it is, checked or not, without being wrapped
         * or declared. The return type only lets callers write throw pass(t), so the compiler sees
         * the branch end.
         */
        static <E extends Throwable> RuntimeException pass(Throwable t) throws E {
            throw (E)t;
        }
    }

    /**
     * Uses slot 0. On first use it links a site of type int(Object) and caches either the site or
     * the LinkageError. It then calls the target with invokeExact, so any throwable from the
     * target reaches the caller through pass.
     */
    private static int available(Object $x) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(0);
        if(linker == null) {
            try {
                // The MethodType passed here must match the invokeExact call below exactly,
                // because link compares the site's target type against it.
                linker = CallSiteLinker.store(0, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObject(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(0, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (int) callsite.invokeExact($x);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Uses slot 1. A ReflectiveOperationException from the lookup is turned into a LinkageError by
     * failure, and a LinkageError is cached as it is. Either way every later call rethrows the
     * same error.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linker = CallSiteLinker.cells.get(1);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(1, (MethodHandles.lookup().findStatic(IoUtils.class, "", typeBootstrap())), null);
            } catch(ReflectiveOperationException ex) {
                linker = CallSiteLinker.store(1, null, CallSiteLinker.failure(ex));
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(1, null, ex);
            }
        }
        return (MethodHandle) linker.get();
    }

    /**
     * The parameter list mirrors bootstrap's (Lookup, String, MethodType, String) with an Object
     * result; findStatic needs this exact shape.
     */
    private static MethodType typeBootstrap() {
        Class<?>[] args = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, args);
    }

    private static MethodType typeIntOfObject() {
        Class<?>[] args = { Object.class };
        return MethodType.methodType(int.class, args);
    }

    /**
     * Uses slot 2 with type int(Object, byte[]), and follows the same link-once-then-invoke
     * pattern as available.
     */
    private static int readFully(Object $x, byte[] $y) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(2);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(2, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObjectBytes(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(2, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (int) callsite.invokeExact($x, $y);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType typeIntOfObjectBytes() {
        Class<?>[] args = { Object.class, byte[].class };
        return MethodType.methodType(int.class, args);
    }

    /**
     * Uses slot 3. Slots 6 and 17 share the void(Object) type, but each has its own cell and so
     * links its own target.
     */
    private static void closeStream(Object $x) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(3);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(3, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidOfObject(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(3, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            callsite.invokeExact($x);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType typeVoidOfObject() {
        Class<?>[] args = { Object.class };
        return MethodType.methodType(void.class, args);
    }

    /**
     * Uses slot 4. The (byte[]) cast on invokeExact fixes the call's return type to byte[],
     * matching typeBytesOfObject.
     */
    private static byte[] toByteArray(Object $x) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(4);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(4, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeBytesOfObject(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(4, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (byte[]) callsite.invokeExact($x);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType typeBytesOfObject() {
        Class<?>[] args = { Object.class };
        return MethodType.methodType(byte[].class, args);
    }

    /**
     * Uses slot 5 with type void(Object, byte[]).
     */
    private static void writeAll(Object $x, byte[] $y) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(5);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(5, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidOfObjectBytes(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(5, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            callsite.invokeExact($x, $y);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType typeVoidOfObjectBytes() {
        Class<?>[] args = { Object.class, byte[].class };
        return MethodType.methodType(void.class, args);
    }

    /**
     * Uses slot 6 with type void(Object).
     */
    private static void closeOutput(Object $x) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(6);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(6, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidOfObject(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(6, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            callsite.invokeExact($x);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Uses slot 7. readNextLine has the same String(Object) type but uses slot 8, so the two may
     * link different targets.
     */
    private static String readFirstLine(Object $x) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(7);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(7, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeStringOfObject(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(7, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (String) callsite.invokeExact($x);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType typeStringOfObject() {
        Class<?>[] args = { Object.class };
        return MethodType.methodType(String.class, args);
    }

    /**
     * Uses slot 8 with type String(Object).
     */
    private static String readNextLine(Object $x) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(8);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(8, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeStringOfObject(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(8, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (String) callsite.invokeExact($x);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Uses slot 9 with type boolean(Object, Object).
     */
    private static boolean startsWith(Object $x, Object $y) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(9);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(9, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeBoolOfObjects(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(9, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (boolean) callsite.invokeExact($x, $y);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType typeBoolOfObjects() {
        Class<?>[] args = { Object.class, Object.class };
        return MethodType.methodType(boolean.class, args);
    }

    /**
     * Uses slot 10. It shares startsWith's type but links separately.
     */
    private static boolean startsWithAlt(Object $x, Object $y) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(10);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(10, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeBoolOfObjects(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(10, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (boolean) callsite.invokeExact($x, $y);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Uses slot 11 with type int(Object, Object); its result decides whether readProperties stores
     * a line.
     */
    private static int indexOf(Object $x, Object $y) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(11);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(11, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObjects(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(11, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (int) callsite.invokeExact($x, $y);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType typeIntOfObjects() {
        Class<?>[] args = { Object.class, Object.class };
        return MethodType.methodType(int.class, args);
    }

    /**
     * Uses slot 12 with type String(Object).
     */
    private static String trimKey(Object $x) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(12);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(12, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeStringOfObject(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(12, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (String) callsite.invokeExact($x);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Uses slot 13 with type String(Object, int, int); the ints arrive in the order given at the
     * call.
     */
    private static String substringKey(Object $x, int $y, int $z) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(13);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(13, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeStringOfObjectInts(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(13, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (String) callsite.invokeExact($x, $y, $z);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType typeStringOfObjectInts() {
        Class<?>[] args = { Object.class, int.class, int.class };
        return MethodType.methodType(String.class, args);
    }

    /**
     * Uses slot 14 with type String(Object).
     */
    private static String trimValue(Object $x) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(14);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(14, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeStringOfObject(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(14, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (String) callsite.invokeExact($x);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Uses slot 15 with type String(Object, int, int).
     */
    private static String substringValue(Object $x, int $y, int $z) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(15);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(15, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeStringOfObjectInts(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(15, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (String) callsite.invokeExact($x, $y, $z);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Uses slot 16 with type int(Object).
     */
    private static int length(Object $x) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(16);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(16, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObject(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(16, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (int) callsite.invokeExact($x);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Uses slot 17 with type void(Object); readProperties calls it from its finally block.
     */
    private static void closeReader(Object $x) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(17);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(17, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidOfObject(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(17, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            callsite.invokeExact($x);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Uses slot 18 with type int(Object, byte[]) for copyStream's first read.
     */
    private static int readChunk(Object $x, byte[] $y) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(18);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(18, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObjectBytes(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(18, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (int) callsite.invokeExact($x, $y);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Uses slot 19, the same type as readChunk, for every read after the first.
     */
    private static int readNext(Object $x, byte[] $y) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(19);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(19, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeIntOfObjectBytes(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(19, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            return (int) callsite.invokeExact($x, $y);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Uses slot 20, the last index of the 21-slot array, with type void(Object, byte[], int, int).
     */
    private static void writeChunk(Object $x, byte[] $y, int $z, int $z1) {
        MethodHandle callsite;
        CallSiteLinker linker = CallSiteLinker.cells.get(20);
        if(linker == null) {
            try {
                linker = CallSiteLinker.store(20, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidOfObjectBytesInts(), ""), null);
            } catch(LinkageError ex) {
                linker = CallSiteLinker.store(20, null, ex);
            }
        }
        try {
            callsite = ((CallSite) linker.get()).getTarget();
            callsite.invokeExact($x, $y, $z, $z1);
        } catch(Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType typeVoidOfObjectBytesInts() {
        Class<?>[] args = { Object.class, byte[].class, int.class, int.class };
        return MethodType.methodType(void.class, args);
    }
}
