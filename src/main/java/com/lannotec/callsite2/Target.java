/*
 * Builds a hashed device identifier from the local host address, the hardware address and a
 * command's output, and offers small stack-trace, file-extension and path helpers. Most operations
 * in the public methods go through private helpers, and each helper owns one slot of
 * CallSiteCache.cells. On first use a helper gets the bootstrap handle from slot 1, runs it
 * through bindSite, and stores either the resulting CallSite or the LinkageError that binding
 * raised. Later calls reuse the stored entry and call its target with invokeExact. resolveCallSite
 * has the bootstrap signature: it decodes a descriptor with a key taken from the secret string,
 * then looks up a static or virtual method. getDeviceId relies on getMacAddress and
 * runCommandOutput, which return empty strings on their own failures, and hands the result to
 * digestHex, which does not catch.
 */
package com.lannotec.callsite2;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds only static members. The public methods are the entry points, and everything private
 * exists to bind and invoke the call sites those methods use.
 */
public class Target {
    /**
     * Hashes the input through call sites bound on first use. getDigest supplies the
     * MessageDigest, getBytes turns the input into bytes, and digest produces the hash. Each byte
     * is then rendered and joined, and a lowercase pass runs on the result. Call-site exceptions
     * pass through rethrow unchanged, so checked exceptions from the bound methods can leave this
     * method without being declared.
     */
    public static String digestHex(String input) {
        MessageDigest digest;
        int value;
        String hex;

        digest = getDigest(Messages.decode(""));
        byte[] hash = digest(digest, getBytes(input, Messages.decode("")));

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hash.length; i++) {
            // Masking lifts the signed byte into 0..255, so -1 becomes 255 and -128 becomes 128
            // before toHex sees it. Without the mask, negative bytes would reach toHex as negative
            // ints.
            value = hash[i] & 0xFF;
            hex = toHex(value);
            // A one-character result gets a '0' in front, so a byte whose string has length 1
            // still contributes two characters and every byte keeps the same width.
            if (length(hex) == 1) {
                appendChar(sb, '0');
            }
            appendText(sb, hex);
        }
        // The lowercase step runs once on the whole joined string rather than once per byte.
        return toLowerCase(builderToString(sb));
    }

    /**
     * Captures the trace in memory: it prints through a PrintWriter wrapping a StringWriter, then
     * reads the writer back through writerToString. The two helpers use slots 10 and 11.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        printStackTrace(throwable, pw);
        return writerToString(sw);
    }

    /**
     * Returns the text after the position given by indexOf, but only when that position lies after
     * both last-separator positions, so a dot inside a directory part does not count. Otherwise it
     * returns the empty string assigned at the start.
     */
    public static String getFileExtension(String filePath) {
        String extension = "";
        int index = indexOf(filePath, '.');
        // Worked numbers: indexOf gives 5 and the two separator lookups give 3 and -1, so max is
        // 3. Then 5 > 3 holds and the text from index 6 on is returned. If indexOf gives 2 with
        // the same separators, 2 > 3 fails and the result stays empty.
        if (index > max(lastIndexOfSlash(filePath, '/'), lastIndexOfBackslash(filePath, '\\'))) {
            extension = substringFrom(filePath, index + 1);
        }
        return extension;
    }

    /**
     * Resolves the local host, its network interface and that interface's hardware address, then
     * formats each byte and joins them. Any Exception along the way, such as a null interface
     * failing on use, yields the empty string. A LinkageError from a failed binding is an Error,
     * not an Exception, so it escapes this catch.
     */
    public static String getMacAddress() {
        try {
            NetworkInterface network = getByInetAddress(getLocalHost());
            byte[] mac = getHardwareAddress(network);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                // The second format argument is a separator for every byte except the last, where
                // the conditional supplies the empty string, so a six-byte address gets separators
                // after the first five bytes only. Each byte is boxed through boxByte because
                // format takes an Object array.
                appendObject(sb, format(ResourceTextB.decode(""), new Object[]{boxByte(mac[i]), i < mac.length - 1 ? ResourceTextB.decode("") : ""}));
            }
            return toStringOf(sb);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Starts a process from a one-element command array and reads its standard output to the end,
     * then its standard error to the end, collecting both in one builder. Any Exception, including
     * failure to start the process, returns the empty string instead.
     */
    public static String runCommandOutput() {
        try {
            Process process = exec(getRuntime(), new String[]{Escape.decode("")});
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(getInputStream(process)));
            BufferedReader stdError = new BufferedReader(new InputStreamReader(getErrorStream(process)));
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            // Every output line is read before any error line, so in the result the output text
            // always comes before the error text.
            while ((line = readLine(stdInput)) != null) {
                appendLine(stringBuilder, line);
            }
            while ((line = readErrorLine(stdError)) != null) {
                appendErrorLine(stringBuilder, line);
            }
            return builderToStringOut(stringBuilder);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds an identifying string and returns its digest from digestHex. The first attempt starts
     * from the local host's address and chains several appends, ending with getMacAddress. If
     * anything in that chain throws an Exception, the second attempt starts from runCommandOutput
     * instead, still ends with getMacAddress, and is trimmed.
     */
    public static String getDeviceId() {
        String deviceId;
        try {
            // The nested calls run innermost first. The host address goes into a fresh builder,
            // then the decoded pieces, then the hardware address, and toStr reads the builder out.
            // getLocalHostAgain reaches its target through rethrow, so a checked lookup failure it
            // raises is still caught by the Exception handler below.
            deviceId = toStr(appendMac(appendSeparator(appendAddress(appendHost(appendBuilder(new StringBuilder(), getHostAddress(getLocalHostAgain())), Messages.decode("")), lowerCaseOf(Messages.decode(""))), Messages.decode("")), getMacAddress()));
        } catch (Exception localException) {
            // This fallback cannot fail through runCommandOutput or getMacAddress, since both
            // return the empty string on their own errors. A LinkageError from a site that could
            // not be bound still propagates, because only Exception is caught.
            deviceId = trimmed(appendRest(appendHead(appendMiddle(appendTail(appendOutput(new StringBuilder(), runCommandOutput()), Messages.decode("")), builderToStringFinal(Messages.decode(""))), Messages.decode("")), getMacAddress()));
        }
        try {
            // digestHex can rethrow these checked exceptions from its call sites.
            if (false) {
                throw (NoSuchAlgorithmException) null;
            }
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            return digestHex(deviceId);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // A checked failure from hashing becomes a fixed decoded value instead of an
            // exception.
            return Messages.decode("");
        }
    }

    /**
     * Joins each path element as a child of the previous File, left to right, and returns the root
     * unchanged when no elements are given. For example, root /a with elements b and c yields
     * /a/b/c where the separator is a slash.
     */
    public static File resolvePaths(File root, String... paths) {
        File file = root;
        for (String path : paths) {
            file = new File(file, path);
        }
        return file;
    }

    /**
     * Builds a File named siblingName next to the given file, working on its absolute path as a
     * string. When endsWith reports that the path already ends with siblingName, the original File
     * object is returned as is.
     */
    public static File resolveSibling(File file, String siblingName) {
        String path = getAbsolutePath(file);
        if (!endsWith(path, siblingName)) {
            int searchIndex = lastIndexOfString(path, ResourceTextB.decode(""));
            String newPath;
            // A match at index 0 or a negative result goes to the else branch. Example: with a
            // match at index 8, substringRange keeps indexes 0 to 8, the matched character
            // included, and siblingName is appended after them.
            if (searchIndex > 0) {
                newPath = concatSlice(appendSibling(appendPrefix(new StringBuilder(), substringRange(path, 0, searchIndex + 1)), siblingName));
            } else {
                // Without a usable match, the full path rather than a prefix of it comes before
                // the decoded string and siblingName.
                newPath = concatPlain(appendName(appendPlain(appendBase(new StringBuilder(), path), ResourceTextB.decode("")), siblingName));
            }
            return new File(newPath);
        }
        return file;
    }

    /**
     * Has the bootstrap signature that bindSite invokes with lookup, desc, type and data, so desc
     * arrives as secret and data as callSiteDescriptor. It decodes the descriptor with a key from
     * the first eight chars of secret and splits the result into a class name, a method name and a
     * method descriptor. It then finds that method through the given Lookup and returns a
     * ConstantCallSite adapted to methodType.
     */
    private static Object resolveCallSite(MethodHandles.Lookup lookup, String secret, MethodType methodType, String callSiteDescriptor) {
        Exception lastException = null;
        // The loop body runs a single time. Any exception in it, from a short secret to a missing
        // class or method, is replaced by a BootstrapMethodError thrown after the loop.
        for (int i = 0; i <= 0; i++) {
            try {
                int word0 = 0, word1 = 0, word2 = 0, word3 = 0;
                int[] keys = new int[4];
                char[] secretChars = secret.toCharArray();
                // Two chars pack into one 32-bit key word, with the higher-index char in the upper
                // half: chars 0x0061 and 0x0062 at positions 0 and 1 give keys[0] = 0x00620061. A
                // secret shorter than eight chars throws ArrayIndexOutOfBoundsException here,
                // which ends in the BootstrapMethodError below.
                keys[0] = (secretChars[1] << 16) | secretChars[0];
                keys[1] = (secretChars[3] << 16) | secretChars[2];
                keys[2] = (secretChars[5] << 16) | secretChars[4];
                keys[3] = (secretChars[7] << 16) | secretChars[6];
                // toCharArray returns a fresh array, so decoding in place leaves the descriptor
                // string itself untouched.
                char[] data = callSiteDescriptor.toCharArray();
                final int length = data.length;
                for (int j = 0; j < length; j++) {
                    // The key stream is refreshed every eight characters.
                    if (j % 8 == 0) {
                        // Each refresh runs 48 rounds that cycle through the four key words and
                        // add the round number. The four words are never reset between blocks, so
                        // the second block depends on every round of the first and decoding must
                        // go strictly from the start of the data. The int additions and shifts
                        // wrap silently at 32 bits, and >> keeps the sign.
                        for (int k = 0; k <= 47; k++) {
                            word1 += word0 + ((word0 << 6) ^ (word0 >> 8)) + (keys[k % 4] + k);
                            word0 += word1 + ((word1 << 6) ^ (word1 >> 8)) + (keys[k % 4] + k);
                            word3 += word2 + ((word2 << 6) ^ (word2 >> 8)) + (keys[k % 4] + k);
                            word2 += word3 + ((word3 << 6) ^ (word3 >> 8)) + (keys[k % 4] + k);
                        }
                    }

                    // Even positions use the upper 16 bits of word0 or word2, and odd positions
                    // the lower 16 bits of word1 or word3, because the char cast keeps only the
                    // low 16 bits. Positions 4 to 7 reuse the words of positions 0 to 3. XOR makes
                    // this step its own inverse under the same key.
                    switch (j % 8) {
                        case 0:
                            data[j] = (char) (data[j] ^ (word0 >> 16));
                            break;
                        case 1:
                            data[j] = (char) (data[j] ^ word1);
                            break;
                        case 2:
                            data[j] = (char) (data[j] ^ (word2 >> 16));
                            break;
                        case 3:
                            data[j] = (char) (data[j] ^ word3);
                            break;
                        case 4:
                            data[j] = (char) (data[j] ^ (word0 >> 16));
                            break;
                        case 5:
                            data[j] = (char) (data[j] ^ word1);
                            break;
                        case 6:
                            data[j] = (char) (data[j] ^ (word2 >> 16));
                            break;
                        case 7:
                            data[j] = (char) (data[j] ^ word3);
                            break;
                    }
                }

                // Layout: kind, owner length, owner, name length, name, method descriptor.
                String className = new String(data, 2, data[1]);
                // The decoded chars double as lengths: a char value of 16 at index 1 means the
                // owner name spans indexes 2 to 17. Class.forName loads and initializes that class
                // through Target's loader.
                Class<?> cls = Class.forName(className);
                // Worked layout: with owner length 16, the name length sits at index 18 and the
                // name starts at 19. A name length of 3 then puts the descriptor at index 22
                // through the end.
                String methodName = new String(data, data[1] + 3, data[data[1] + 2]);
                String mtStr = new String(data, data[1] + data[data[1] + 2] + 3,
                        data.length - (data[1] + data[data[1] + 2] + 3));
                // The descriptor is resolved against Target's loader, so every class it names must
                // be visible from there.
                MethodType mt = MethodType.fromMethodDescriptorString(mtStr, Target.class.getClassLoader());
                MethodHandle handle;
                // Any kind other than 184 is looked up as a virtual method, so the receiver
                // becomes the handle's first parameter.
                switch (data[0]) {
                    // 184 is the invokestatic opcode.
                    case 184:
                        handle = lookup.findStatic(cls, methodName, mt);
                        break;
                    default:
                        handle = lookup.findVirtual(cls, methodName, mt);
                        break;
                }
                // asType adapts the found handle to the caller's erased type, for example by
                // casting an Object argument to the receiver class. A mismatch that cannot be
                // adapted throws here and ends as BootstrapMethodError.
                MethodHandle target = handle.asType(methodType);
                // A ConstantCallSite fixes its target permanently, which is what lets each slot
                // keep the site after one binding.
                return new ConstantCallSite(target);
            } catch (Exception e) {
                lastException = e;
            }
        }
        throw new BootstrapMethodError();
    }

    /**
     * Uses slot 0. The first call binds a site of type (Object, byte[]) byte[] and stores it, or
     * stores the LinkageError raised while binding; later calls only read the entry. The static
     * types at invokeExact (an Object argument, a byte[] argument and the byte[] cast) must match
     * typeDigest exactly or WrongMethodTypeException is thrown, so changing only one side breaks
     * the call. Every helper below follows this pattern with its own slot and type.
     */
    private static byte[] digest(Object p1, byte[] p2) {
        CallSiteCache cache = CallSiteCache.cells.get(0);
        // Two threads can both see null here and both bind. keep stores only the first entry and
        // returns that one to both.
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                // If bootstrapHandle has a stored failure, its LinkageError is thrown here, caught
                // below and stored in slot 0 as well.
                cache = CallSiteCache.keep(0, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeDigest(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(0, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            // rethrow passes the target's own exception through unchanged, whether checked or not,
            // instead of wrapping it.
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Slot 1 holds a handle to a static method of Target with the typeBootstrap signature. It is
     * found through this class's own Lookup, so private methods are reachable. Every other slot
     * calls this during binding, so a failure stored here makes every slot that is still unbound
     * fail with the same error.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(1);
        if (cache == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodHandle target = lookup.findStatic(Target.class, "", typeBootstrap());
                cache = CallSiteCache.keep(1, target, null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures become the matching LinkageError, so the cached entry
                // always holds an Error that get can throw without a throws clause.
                cache = CallSiteCache.keep(1, null, CallSiteCache.toLinkageError(e));
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(1, null, error);
            }
        }
        return (MethodHandle) cache.get();
    }

    /**
     * Signature (Lookup, String, MethodType, String) Object, matching resolveCallSite's parameters
     * and the four arguments bindSite receives.
     */
    private static MethodType typeBootstrap() {
        Class<?>[] params = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, params);
    }

    /**
     * Type of slot 0's site: an Object and a byte array in, a byte array out.
     */
    private static MethodType typeDigest() {
        Class<?>[] params = new Class<?>[]{Object.class, byte[].class};
        return MethodType.methodType(byte[].class, params);
    }

    /**
     * Uses slot 2. It takes one Object and returns a MessageDigest through the site typed by
     * typeGetDigest.
     */
    private static MessageDigest getDigest(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(2);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(2, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeGetDigest(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            return (MessageDigest) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeGetDigest() {
        Class<?>[] params = new Class<?>[]{Object.class};
        return MethodType.methodType(MessageDigest.class, params);
    }

    /**
     * Uses slot 3. Both arguments stay typed as Object to match typeGetBytes for invokeExact, and
     * asType in the bootstrap supplies any narrower types the target needs.
     */
    private static byte[] getBytes(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(3);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(3, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeGetBytes(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeGetBytes() {
        Class<?>[] params = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(byte[].class, params);
    }

    /**
     * Uses slot 4. The int parameter is primitive, so the site type uses Integer.TYPE and nothing
     * is boxed on the way in.
     */
    private static String toHex(int p1) {
        CallSiteCache cache = CallSiteCache.cells.get(4);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(4, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToHex(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeToHex() {
        Class<?>[] params = new Class<?>[]{Integer.TYPE};
        return MethodType.methodType(String.class, params);
    }

    /**
     * Uses slot 5. The (int) cast is a primitive cast, which invokeExact needs in order to see an
     * int return rather than Object.
     */
    private static int length(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(5);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(5, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeLength(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeLength() {
        Class<?>[] params = new Class<?>[]{Object.class};
        return MethodType.methodType(Integer.TYPE, params);
    }

    /**
     * Uses slot 6. The char argument travels as a primitive, matching Character.TYPE in
     * typeAppendChar.
     */
    private static StringBuilder appendChar(Object p1, char p2) {
        CallSiteCache cache = CallSiteCache.cells.get(6);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(6, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppendChar(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeAppendChar() {
        Class<?>[] params = new Class<?>[]{Object.class, Character.TYPE};
        return MethodType.methodType(StringBuilder.class, params);
    }

    /**
     * Uses slot 7 with typeAppend, which many other append helpers share. Sharing a type does not
     * mean sharing a target, because each slot binds from its own descriptor.
     */
    private static StringBuilder appendText(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(7);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(7, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeAppend() {
        Class<?>[] params = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, params);
    }

    /**
     * Uses slot 8. typeToString fixes only the shape (Object) String; what runs depends on what is
     * bound into this slot.
     */
    private static String toLowerCase(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(8);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(8, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeToString() {
        Class<?>[] params = new Class<?>[]{Object.class};
        return MethodType.methodType(String.class, params);
    }

    /**
     * Uses slot 9, which binds separately from slot 8 although the type is identical.
     */
    private static String builderToString(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(9);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(9, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static void printStackTrace(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(10);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(10, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typePrintStackTrace(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(10, null, error);
            }
        }
        // Uses slot 10. The site returns void, so invokeExact is written as a bare statement with
        // no cast, matching Void.TYPE in typePrintStackTrace. Using the result would change the
        // call type and fail.
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typePrintStackTrace() {
        Class<?>[] params = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(Void.TYPE, params);
    }

    /**
     * Uses slot 11 and reads the writer's text as a String.
     */
    private static String writerToString(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(11);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(11, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 12 with type (Object, int) int. The char '.' passed from getFileExtension widens
     * to int at the Java call.
     */
    private static int indexOf(Object p1, int p2) {
        CallSiteCache cache = CallSiteCache.cells.get(12);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(12, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeIndexOf(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(12, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeIndexOf() {
        Class<?>[] params = new Class<?>[]{Object.class, Integer.TYPE};
        return MethodType.methodType(Integer.TYPE, params);
    }

    /**
     * Uses slot 13. Both arguments and the result are primitive ints, matching typeMax.
     */
    private static int max(int p1, int p2) {
        CallSiteCache cache = CallSiteCache.cells.get(13);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(13, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeMax(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeMax() {
        Class<?>[] params = new Class<?>[]{Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Integer.TYPE, params);
    }

    /**
     * Uses slot 14. It shares typeIndexOf with slots 12 and 15 but binds its own target.
     */
    private static int lastIndexOfSlash(Object p1, int p2) {
        CallSiteCache cache = CallSiteCache.cells.get(14);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(14, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeIndexOf(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 15, the second of the two separator lookups in getFileExtension.
     */
    private static int lastIndexOfBackslash(Object p1, int p2) {
        CallSiteCache cache = CallSiteCache.cells.get(15);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(15, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeIndexOf(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 16. getFileExtension passes the index one past the found position.
     */
    private static String substringFrom(Object p1, int p2) {
        CallSiteCache cache = CallSiteCache.cells.get(16);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(16, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeSubstring(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeSubstring() {
        Class<?>[] params = new Class<?>[]{Object.class, Integer.TYPE};
        return MethodType.methodType(String.class, params);
    }

    /**
     * Uses slot 17 and returns the byte array that getMacAddress formats.
     */
    private static byte[] getHardwareAddress(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(17);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(17, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeGetHardwareAddress(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(17, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeGetHardwareAddress() {
        Class<?>[] params = new Class<?>[]{Object.class};
        return MethodType.methodType(byte[].class, params);
    }

    /**
     * Uses slot 18. getMacAddress catches the failure if the returned interface is null and then
     * used.
     */
    private static NetworkInterface getByInetAddress(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(18);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(18, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeGetByInetAddress(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(18, null, error);
            }
        }
        try {
            return (NetworkInterface) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeGetByInetAddress() {
        Class<?>[] params = new Class<?>[]{Object.class};
        return MethodType.methodType(NetworkInterface.class, params);
    }

    /**
     * Uses slot 19. invokeExact takes no arguments here, matching the empty parameter array in
     * typeGetLocalHost.
     */
    private static InetAddress getLocalHost() {
        CallSiteCache cache = CallSiteCache.cells.get(19);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(19, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeGetLocalHost(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(19, null, error);
            }
        }
        try {
            return (InetAddress) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeGetLocalHost() {
        Class<?>[] params = new Class<?>[]{};
        return MethodType.methodType(InetAddress.class, params);
    }

    /**
     * Uses slot 20 and appends each formatted byte in getMacAddress.
     */
    private static StringBuilder appendObject(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(20);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(20, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(20, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 21. The Object[] is passed as one argument of static type Object[], not spread,
     * because invokeExact matches the site type (Object, Object[]) exactly.
     */
    private static String format(Object p1, Object[] p2) {
        CallSiteCache cache = CallSiteCache.cells.get(21);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(21, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeFormat(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeFormat() {
        Class<?>[] params = new Class<?>[]{Object.class, Object[].class};
        return MethodType.methodType(String.class, params);
    }

    /**
     * Uses slot 22. It takes a primitive byte and returns a Byte; holding the handle in a local
     * first has the same effect as in the other slots.
     */
    private static Byte boxByte(byte value) {
        CallSiteCache cache = CallSiteCache.cells.get(22);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                MethodHandle hb = bootstrapHandle();
                cache = CallSiteCache.keep(22, CallSiteCache.bindSite(hb, MethodHandles.lookup(), desc, typeBoxByte(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(22, null, error);
            }
        }
        try {
            return (Byte) ((CallSite) cache.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeBoxByte() {
        Class<?>[] params = new Class<?>[]{Byte.TYPE};
        return MethodType.methodType(Byte.class, params);
    }

    /**
     * Uses slot 23, the last step of getMacAddress.
     */
    private static String toStringOf(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(23);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(23, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 24. The command array is passed as a single String[] argument.
     */
    private static Process exec(Object p1, String[] p2) {
        CallSiteCache cache = CallSiteCache.cells.get(24);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(24, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeExec(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(24, null, error);
            }
        }
        try {
            return (Process) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeExec() {
        Class<?>[] params = new Class<?>[]{Object.class, String[].class};
        return MethodType.methodType(Process.class, params);
    }

    /**
     * Uses slot 25 and takes no arguments.
     */
    private static Runtime getRuntime() {
        CallSiteCache cache = CallSiteCache.cells.get(25);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(25, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeGetRuntime(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(25, null, error);
            }
        }
        try {
            return (Runtime) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeGetRuntime() {
        Class<?>[] params = new Class<?>[]{};
        return MethodType.methodType(Runtime.class, params);
    }

    /**
     * Uses slot 26. typeGetStream is shared with slot 27.
     */
    private static InputStream getInputStream(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(26);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(26, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeGetStream(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(26, null, error);
            }
        }
        try {
            return (InputStream) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeGetStream() {
        Class<?>[] params = new Class<?>[]{Object.class};
        return MethodType.methodType(InputStream.class, params);
    }

    /**
     * Uses slot 27 for the process's error stream.
     */
    private static InputStream getErrorStream(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(27);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(27, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeGetStream(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(27, null, error);
            }
        }
        try {
            return (InputStream) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 28. runCommandOutput treats a null result as the end of the stream.
     */
    private static String readLine(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(28);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(28, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(28, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 29 for each output line.
     */
    private static StringBuilder appendLine(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(29);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(29, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(29, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 30. A null result ends the error loop.
     */
    private static String readErrorLine(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(30);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(30, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 31 for each error line.
     */
    private static StringBuilder appendErrorLine(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(31);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(31, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 32, which produces runCommandOutput's result.
     */
    private static String builderToStringOut(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(32);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(32, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 33, the step that ends getDeviceId's first chain.
     */
    private static String toStr(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(33);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(33, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 34 and appends getMacAddress's result in the first chain.
     */
    private static StringBuilder appendMac(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(34);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(34, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(34, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 35 in the first chain.
     */
    private static StringBuilder appendSeparator(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(35);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(35, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(35, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 36 and receives the output of lowerCaseOf.
     */
    private static StringBuilder appendAddress(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(36);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(36, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(36, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 37 in the first chain.
     */
    private static StringBuilder appendHost(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(37);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(37, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(37, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 38, the first append in getDeviceId's first chain.
     */
    private static StringBuilder appendBuilder(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(38);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(38, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(38, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 39 for the address text that starts the first chain.
     */
    private static String getHostAddress(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(39);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(39, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(39, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 40. It has the same type as slot 19 but its own slot, so getDeviceId's host lookup
     * binds and fails independently of getMacAddress's.
     */
    private static InetAddress getLocalHostAgain() {
        CallSiteCache cache = CallSiteCache.cells.get(40);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(40, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeGetLocalHost(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(40, null, error);
            }
        }
        try {
            return (InetAddress) ((CallSite) cache.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 41 on a decoded string in the first chain.
     */
    private static String lowerCaseOf(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(41);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(41, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 42, the final step of the fallback chain.
     */
    private static String trimmed(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(42);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(42, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(42, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 43, the fallback chain's last append.
     */
    private static StringBuilder appendRest(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(43);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(43, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(43, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 44 in the fallback chain.
     */
    private static StringBuilder appendHead(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(44);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(44, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(44, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 45 and receives the output of builderToStringFinal.
     */
    private static StringBuilder appendMiddle(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(45);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(45, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(45, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 46 in the fallback chain.
     */
    private static StringBuilder appendTail(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(46);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(46, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(46, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 47, the first append of the fallback chain, which receives runCommandOutput's
     * result.
     */
    private static StringBuilder appendOutput(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(47);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(47, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(47, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 48. Despite its name, getDeviceId applies it to a decoded string, not to a
     * builder.
     */
    private static String builderToStringFinal(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(48);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(48, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(48, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 49 and supplies the path string resolveSibling works on.
     */
    private static String getAbsolutePath(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(49);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(49, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(49, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 50. The (boolean) cast is primitive, matching Boolean.TYPE in typeEquals.
     */
    private static boolean endsWith(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(50);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(50, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeEquals(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(50, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * The two Object parameters let both the path and siblingName pass through without casts.
     */
    private static MethodType typeEquals() {
        Class<?>[] params = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, params);
    }

    /**
     * Uses slot 51, whose result decides which branch resolveSibling takes.
     */
    private static int lastIndexOfString(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(51);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(51, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeLastIndexOf(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(51, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeLastIndexOf() {
        Class<?>[] params = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(Integer.TYPE, params);
    }

    /**
     * Uses slot 52 and finishes the prefix branch of resolveSibling.
     */
    private static String concatSlice(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(52);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(52, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(52, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 53 to append siblingName in the prefix branch.
     */
    private static StringBuilder appendSibling(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(53);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(53, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(53, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 54 to append the kept prefix.
     */
    private static StringBuilder appendPrefix(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(54);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(54, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(54, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 55, the only three-argument site, typed by typeSubstring2.
     */
    private static String substringRange(Object p1, int p2, int p3) {
        CallSiteCache cache = CallSiteCache.cells.get(55);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(55, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeSubstring2(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(55, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2, p3);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    private static MethodType typeSubstring2() {
        Class<?>[] params = new Class<?>[]{Object.class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(String.class, params);
    }

    /**
     * Uses slot 56 and finishes the full-path branch of resolveSibling.
     */
    private static String concatPlain(Object p1) {
        CallSiteCache cache = CallSiteCache.cells.get(56);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(56, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeToString(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(56, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 57 to append siblingName in the full-path branch.
     */
    private static StringBuilder appendName(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(57);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(57, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(57, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 58 for the decoded string between path and name.
     */
    private static StringBuilder appendPlain(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(58);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(58, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(58, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * Uses slot 59, the highest index and the last of the sixty slots.
     */
    private static StringBuilder appendBase(Object p1, Object p2) {
        CallSiteCache cache = CallSiteCache.cells.get(59);
        if (cache == null) {
            try {
                String desc = "";
                String data = "";
                cache = CallSiteCache.keep(59, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), desc, typeAppend(), data), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(59, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteCache.rethrow(t);
        }
    }

    /**
     * A write-once entry per call site: value holds the bound CallSite, or for slot 1 the
     * bootstrap MethodHandle, and error holds the LinkageError that binding raised. Each keep call
     * in Target passes either a value with a null error or a null value with an error.
     */
    private static final class CallSiteCache {
        /**
         * Sixty slots, indexes 0 to 59, one per helper. A new helper needs an unused index and a
         * larger array, or AtomicReferenceArray throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(60);

        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet succeeds only while the slot is empty, so the first stored entry wins and
         * later ones are dropped. Reading the slot back, rather than returning the new object,
         * hands every racing caller that same entry; two threads binding slot 4 at once both get
         * the entry that landed first.
         */
        static CallSiteCache keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return cells.get(index);
        }

        /**
         * Throws the same stored LinkageError instance on every call, so a slot whose binding
         * failed is never retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with args spread as separate arguments, then checks that it returned
         * a CallSite whose target type equals args[2], the requested MethodType. Errors pass
         * through unchanged. Any other Throwable, including the ClassCastException and
         * WrongMethodTypeException thrown by these checks, is wrapped in BootstrapMethodError,
         * which is a LinkageError and so lands in the callers' catch blocks.
         */
        static Object bindSite(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires the bootstrap to take at least two parameters with a Lookup first, runs it, and
         * passes the result through an identity handle for the class in args[2], which casts or
         * unboxes it to that class. Failures are wrapped the same way as in bindSite.
         */
        static Object bindConstant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError. A cause that is already a
         * LinkageError is returned as is. IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
         * NoSuchFieldError, and anything else becomes IncompatibleClassChangeError.
         */
        static LinkageError toLinkageError(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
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
            // The cause is set to the exception's own cause when there is one, otherwise to the
            // exception itself, so the original failure stays in the chain.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Throws t unchanged: T is inferred as RuntimeException at each call, and the cast to T is
         * unchecked and erased, so checked exceptions leave without a throws clause. The
         * RuntimeException return type lets callers write throw rethrow(t) so the compiler sees
         * the path end; the method itself always throws.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
