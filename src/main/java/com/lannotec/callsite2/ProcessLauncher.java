/*
 * Assembles an external command line from a source file, a target file and an integer id, and runs
 * it. The static launch entry creates an instance. Construction derives a work path from the work
 * directory, then runCommand picks an OS-dependent first part and adds two parts formatted from a
 * runtime memory figure in megabytes. It then locates a file under the work path and appends the
 * paths and the id before handing the array to OS.exec. Most calls go through private static
 * wrappers that link a call site through bootstrap on first use, cache it in a shared
 * CallSiteLinkage cell and invoke its target with invokeExact.
 */
package com.lannotec.callsite2;

import com.galletec.nxt.utils.BaseUtils;
import com.galletec.nxt.utils.OS;
import com.galletec.nxt.utils.OSDetection;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;

/**
 * Instances hold only the two files and the derived work path. The constructor is private, so
 * launch is the only way to create and run one.
 */
public class ProcessLauncher
{
    /**
     * Source and target are stored as given and used only for their path text in the command.
     */
    private final File sourceFile;
    private final File targetFile;
    /**
     * Evaluated once per instance while the constructor runs, innermost call first: a fresh
     * builder receives the work directory from BaseUtils, a separator char, a decoded segment,
     * another separator char and a decoded name, and buildPath turns the result into a string. Any
     * linking failure in cells 3 through 8 aborts construction with the cached error.
     */
    private final String workPath = buildPath(appendName(appendTrailingSeparator(appendText(appendSeparator(appendWorkDir(new StringBuilder(), BaseUtils.getWorkDirS()), File.separatorChar), StringDecoder.decode("")), File.separatorChar), StringDecoder.decode("")));
    /**
     * Set during class initialization, so cell 2 and then cell 0 are linked at that point. A
     * failure to link either one makes class initialization fail.
     */
    private static final Logger logger = getLogger(getClassName(ProcessLauncher.class));

    /**
     * The work path is derived afresh on each call, because each call builds a new instance.
     * runCommand throws IOException at least when no matching file exists under the work path.
     */
    public static void launch(final File sourceFile, final File targetFile, final int floorId) throws IOException {
        new ProcessLauncher(sourceFile, targetFile).runCommand(floorId);
    }

    private ProcessLauncher(final File sourceFile, final File targetFile) {
        super();
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    /**
     * Scans the work directory listing and returns the first entry whose name passes the prefix
     * test against a decoded string, logging its path first. It returns null when the listing is
     * null, empty or has no match.
     */
    public File findTargetFile() {
        final File[] files = listFiles(new File(this.workPath));
        // A null array is replaced by an empty one, so the loop runs zero times and the method
        // falls through to returning null.
        for (final File file : files != null ? files : new File[0]) {
            // The first match in listing order wins; later matching entries are never examined.
            if (startsWith(getName(file), StringDecoder.decode(""))) {
                // The log message is built and written before returning, so a linking failure in
                // cells 12 through 16 ends the search with that error instead of a result.
                logInfo(ProcessLauncher.logger, buildMessage(appendValue(appendLabel(new StringBuilder(), StringDecoder.decode("")), getFilePath(file))));
                return file;
            }
        }
        return null;
    }

    /**
     * Each part takes a fixed position on the command line, in this order: the OS-dependent first
     * part, two memory parts, a literal, the found file, the source, a literal, the target, a
     * literal and the id. Reordering the adds changes the arguments the process receives.
     */
    private void runCommand(final int floorId) throws IOException {
        final List<String> commandParts = new ArrayList<>();
        // Exactly one of the two decoded first parts is added, chosen by OSDetection at call time.
        if (OSDetection.isWindows()) {
            commandParts.add(StringDecoder.decode(""));
        }
        else {
            commandParts.add(StringDecoder.decode(""));
        }
        // Two integer divisions by 1024 truncate. For example, 3,221,225,472 bytes gives 3072 and
        // 1,572,864,000 bytes gives 1500, while anything under 1,048,576 bytes gives 0.
        final long memoryMB = getMemoryBytes(getRuntime()) / 1024L / 1024L;
        // Both formatted parts use the same megabyte value. Each is boxed through its own cell (20
        // and 22), formatted through its own cell (19 and 21) and passed as a one-element argument
        // array.
        commandParts.add(formatTotal(StringDecoder.decode(""), new Object[]{boxMegabytes(memoryMB)}));
        commandParts.add(formatFree(StringDecoder.decode(""), new Object[]{boxMegabyteValue(memoryMB)}));
        commandParts.add(StringDecoder.decode(""));
        // The lookup runs after the first parts are built but before exec, so a missing match
        // throws IOException and no process is started.
        final File found = findTargetFile();
        if (found == null) throw new IOException(StringDecoder.decode(""));
        // The found file, the source and the target contribute only their path text, each through
        // its own cell (23, 24 and 25).
        commandParts.add(getFoundPath(found));
        commandParts.add(getSourcePath(this.sourceFile));
        commandParts.add(StringDecoder.decode(""));
        commandParts.add(getDestinationPath(this.targetFile));
        commandParts.add(StringDecoder.decode(""));
        // The id is the final part; its text form comes from the cell 26 call site, typed
        // (int)String.
        commandParts.add(intToString(floorId));
        // toArray with a presized array keeps list order, which is the argument order OS.exec
        // receives.
        OS.exec(commandParts.toArray(new String[commandParts.size()]));
    }

    // Decodes the owner, name and descriptor of a call site target and binds it to a constant call site.
    private static Object bootstrap(final MethodHandles.Lookup lookup, final String name, final MethodType type, final String descriptor) {
        int ignored = 0;
        Object ignoredResult = null;
        // state starts at 0 so the loop body runs. The try sets it to 2 at once, so after a caught
        // exception the continue re-tests the condition, the loop ends and the method throws:
        // there is exactly one attempt.
        int state = 0;
        Exception e = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int h0 = 0;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                // The key is four ints packed from the first eight chars of name, with the
                // odd-index char in the high 16 bits. For example, 'A' and 'B' at positions 0 and
                // 1 give key[0] = 0x00420041. A name shorter than eight chars throws inside the
                // try and ends in BootstrapMethodError.
                int[] key = new int[4];
                char[] keyChars = name.toCharArray();
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                // toCharArray returns a new array, so the in-place transform below leaves the
                // descriptor string itself unchanged.
                char[] chars = descriptor.toCharArray();
                int length = chars.length;
                for (int index = 0; index < length; index++) {
                    // At the start of each 8-char block, 48 rounds stir the four accumulators with
                    // the key. They are never reset between blocks, so each block's mask depends
                    // on how many blocks came before, and chars must be processed in order from
                    // index 0.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each round mixes h0 into h1 and back, and h2 into h3 and back, using
                            // shifts, xor and the round's key word plus the round number. Int
                            // arithmetic wraps on overflow, so the result is deterministic for a
                            // given key.
                            h1 += h0 + (h0 << 6 ^ h0 >> 8) + (key[round % 4] + round);
                            h0 += h1 + (h1 << 6 ^ h1 >> 8) + (key[round % 4] + round);
                            h3 += h2 + (h2 << 6 ^ h2 >> 8) + (key[round % 4] + round);
                            h2 += h3 + (h3 << 6 ^ h3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 of a block xor with the high half of h0, 1 and 5 with the
                    // low half of h1, 2 and 6 with the high half of h2, and 3 and 7 with the low
                    // half of h3. The char cast keeps only 16 bits, and the default branch cannot
                    // be reached because index % 8 is always 0 to 7.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (h0 >> 16 ^ chars[index]);
                            break;
                        case 1:
                            chars[index] = (char) (h1 ^ chars[index]);
                            break;
                        case 2:
                            chars[index] = (char) (h2 >> 16 ^ chars[index]);
                            break;
                        case 3:
                            chars[index] = (char) (h3 ^ chars[index]);
                            break;
                        case 4:
                            chars[index] = (char) (h0 >> 16 ^ chars[index]);
                            break;
                        case 5:
                            chars[index] = (char) (h1 ^ chars[index]);
                            break;
                        case 6:
                            chars[index] = (char) (h2 >> 16 ^ chars[index]);
                            break;
                        case 7:
                            chars[index] = (char) (h3 ^ chars[index]);
                            break;
                        default:
                            break;
                    }
                }
                // The decoded array is laid out as a tag at 0, the owner class name length at 1,
                // the owner name from 2, then the method name length, the method name and the
                // method descriptor to the end. For example, with chars[1] = 5 the owner is chars
                // 2 to 6; chars[7] holds a name length of, say, 3; the name is chars 8 to 10; and
                // the descriptor starts at 11.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // One tag value resolves a static method and any other value a virtual one. Both
                // resolve through the caller's lookup, so its access rights apply, and both parse
                // the descriptor with this class's loader.
                switch (chars[0]) {
                    case '\u00b8':
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), ProcessLauncher.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), ProcessLauncher.class.getClassLoader()));
                        break;
                }
                // asType adapts the resolved handle to the exact call type the wrapper uses with
                // invokeExact, for example casting Object arguments to the resolved parameter
                // types. An impossible conversion throws here and ends in BootstrapMethodError.
                handle = found.asType(type);
            } catch (Exception caught) {
                e = caught;
                continue;
            }
            // A ConstantCallSite fixes its target permanently, which is what lets the wrappers
            // cache it for every later call.
            return new ConstantCallSite(handle);
        }
        Exception lastFailure = e;
        // The thrown error carries no cause, so the exception caught above does not appear in its
        // stack trace.
        throw new BootstrapMethodError();
    }

    /**
     * Links cell 0 on first use with call type (Object)Logger, then invokes the target. The
     * parameter's static type Object and the Logger cast must stay as they are, because
     * invokeExact requires the call's symbolic type to equal the linked target type exactly.
     */
    private static Logger getLogger(final Object name) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        // Two threads can both see null here and both link. keep stores only the first result, and
        // each thread continues with the stored one.
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getClassType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A LinkageError during linking is cached in place of a call site, so this call
                // and every later call through cell 0 throw that same error from get without
                // retrying.
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            return (Logger) ((CallSite) linked.get()).getTarget().invokeExact(name);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked exceptions included, without
            // wrapping. The throw keyword only satisfies the compiler, since pass never returns
            // normally.
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Resolves bootstrap as a static handle once and caches it in cell 1. Every wrapper whose own
     * cell is still empty calls this first; a cached failure here is thrown from get, and the
     * wrapper's catch then caches the same error in its own cell.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(ProcessLauncher.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective exceptions are converted by failure into matching LinkageError
                // subclasses, because the cache stores only LinkageError.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match bootstrap's declared parameters (Lookup, String, MethodType, String) and its
     * Object return, or findStatic cannot resolve it.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * Call type for cell 0: one Object argument and a Logger result.
     */
    private static MethodType getClassType() {
        return MethodType.methodType(Logger.class, Object.class);
    }

    /**
     * Cell 2, typed (Object)String; in the logger field's initializer its result becomes the
     * argument of getLogger.
     */
    private static String getClassName(final Object type) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Shared by cells 2, 3, 11, 13, 16, 23, 24 and 25, the calls that take one Object and return a
     * String.
     */
    private static MethodType stringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Cell 3; receives the finished builder chain and yields the work path string.
     */
    private static String buildPath(final Object path) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(path);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 4; receives the builder returned by appendTrailingSeparator, so its result is the last
     * step before buildPath.
     */
    private static StringBuilder appendName(final Object nameBuilder, final Object name) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(nameBuilder, name);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Shared by cells 4, 6, 8, 14 and 15, the calls that take two Objects and return a
     * StringBuilder.
     */
    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Cell 5; the char parameter stays primitive so the invokeExact type
     * (Object,char)StringBuilder matches appendCharType.
     */
    private static StringBuilder appendTrailingSeparator(final Object nameBuilder, final char separatorChar) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(nameBuilder, separatorChar);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Shared by cells 5 and 7. Character.TYPE is the primitive char, not the Character box.
     */
    private static MethodType appendCharType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Character.TYPE);
    }

    /**
     * Cell 6; in the work path chain it receives the builder after the first separator, together
     * with a decoded segment.
     */
    private static StringBuilder appendText(final Object lineBuilder, final Object line) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(lineBuilder, line);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 7 has the same call type as cell 5 but is a separate cell, linked and cached
     * independently.
     */
    private static StringBuilder appendSeparator(final Object nameBuilder, final char separatorChar) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(nameBuilder, separatorChar);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 8; the first step of the work path chain, receiving the fresh builder and the work
     * directory from BaseUtils.
     */
    private static StringBuilder appendWorkDir(final Object stringBuilder, final Object workDir) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(stringBuilder, workDir);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 9, typed (Object)File[]; findTargetFile guards against a null result from it.
     */
    private static File[] listFiles(final Object workPath) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listFilesType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (File[]) ((CallSite) linked.get()).getTarget().invokeExact(workPath);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType listFilesType() {
        return MethodType.methodType(File[].class, Object.class);
    }

    /**
     * Cell 10; the (boolean) cast keeps the invokeExact return type primitive boolean, matching
     * startsWithType.
     */
    private static boolean startsWith(final Object lowercaseName, final Object valueObj) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", startsWithType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(lowercaseName, valueObj);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType startsWithType() {
        return MethodType.methodType(Boolean.TYPE, Object.class, Object.class);
    }

    /**
     * Cell 11; produces the text that startsWith tests for each listed file.
     */
    private static String getName(final Object path) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(path);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 12; the target is invoked as a plain statement, so invokeExact's symbolic return type
     * is void, matching logInfoType. Assigning or casting its result would break the match.
     */
    private static void logInfo(final Object records, final Object record) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", logInfoType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(records, record);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType logInfoType() {
        return MethodType.methodType(Void.TYPE, Object.class, Object.class);
    }

    /**
     * Cell 13; turns the label-and-path builder into the logged message.
     */
    private static String buildMessage(final Object message) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 14; in findTargetFile it appends the found file's path after the label.
     */
    private static StringBuilder appendValue(final Object valueObj, final Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(valueObj, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 15; the first step of the log message, receiving a new builder and a decoded label.
     */
    private static StringBuilder appendLabel(final Object name, final Object content) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(name, content);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 16; supplies the path text that appears in the log message.
     */
    private static String getFilePath(final Object filePath) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(filePath);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 17, typed (Object)long; the long cast keeps the primitive return the exact match needs,
     * and runCommand converts this byte count to megabytes.
     */
    private static long getMemoryBytes(final Object totalMemory) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(totalMemory);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Long.TYPE is the primitive long, so the linked target must return long rather than a Long
     * box.
     */
    private static MethodType longType() {
        return MethodType.methodType(Long.TYPE, Object.class);
    }

    /**
     * Cell 18 takes no arguments; invokeExact with an empty argument list matches the ()Runtime
     * type.
     */
    private static Runtime getRuntime() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", runtimeType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            return (Runtime) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType runtimeType() {
        return MethodType.methodType(Runtime.class);
    }

    /**
     * Cell 19, typed (Object,Object[])String. Because the static type is Object[], the values
     * array is passed as one argument, not spread.
     */
    private static String formatTotal(final Object message, final Object[] values) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(message, values);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Shared by cells 19 and 21.
     */
    private static MethodType formatType() {
        return MethodType.methodType(String.class, Object.class, Object[].class);
    }

    /**
     * Cell 20, typed (long)Long; the megabyte count goes in as a primitive and comes back boxed
     * for the format array.
     */
    private static Long boxMegabytes(final long memoryMB) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        }
        try {
            return (Long) ((CallSite) linked.get()).getTarget().invokeExact(memoryMB);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Takes a primitive long and returns a Long box; shared by cells 20 and 22.
     */
    private static MethodType boxType() {
        return MethodType.methodType(Long.class, Long.TYPE);
    }

    /**
     * Cell 21 has the same type as cell 19; it receives the same megabyte value in a separate
     * one-element array.
     */
    private static String formatFree(final Object message, final Object[] values) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(message, values);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 22; boxes the megabyte value again for the second formatted part.
     */
    private static Long boxMegabyteValue(final long memoryMB) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(22, null, error);
            }
        }
        try {
            return (Long) ((CallSite) linked.get()).getTarget().invokeExact(memoryMB);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 23; gives the path text of the file that findTargetFile returned.
     */
    private static String getFoundPath(final Object path) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(23,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(path);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 24; gives the path text of the source file passed to launch.
     */
    private static String getSourcePath(final Object path) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(24,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(path);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 25; gives the path text of the target file passed to launch.
     */
    private static String getDestinationPath(final Object path) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(25,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(path);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 26 is the highest index in use, which is why cells holds 27 entries.
     */
    private static String intToString(final int number) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(26,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(number);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Integer.TYPE keeps the int argument primitive for the exact match.
     */
    private static MethodType intToStringType() {
        return MethodType.methodType(String.class, Integer.TYPE);
    }

    // Caches each linked call site, or the error that linking it raised, by cell index.
    private static final class CallSiteLinkage
    {
        /**
         * One slot per wrapper, indexes 0 through 26; an empty slot means not yet linked.
         * AtomicReferenceArray supplies the compareAndSet and volatile reads that let threads
         * share results without locks.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells;
        /**
         * Holds the linked object: a CallSite for most cells and the bootstrap MethodHandle for
         * cell 1. It is null when linking failed.
         */
        final Object value;
        /**
         * Non-null only for a failed link; value is then null.
         */
        final LinkageError error;

        CallSiteLinkage(final Object value, final LinkageError error) {
            super();
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the new entry only if the slot is still empty. The following get
         * returns whichever entry won, so a late thread discards its own result, even a success
         * that lost to a cached error.
         */
        static CallSiteLinkage keep(final int index, final Object value, final LinkageError error) {
            CallSiteLinkage.cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return CallSiteLinkage.cells.get(index);
        }

        /**
         * Throws the cached error on every call, so a failed link is never retried.
         */
        Object get() {
            if (this.error == null) {
                return this.value;
            }
            throw this.error;
        }

        /**
         * Runs a bootstrap handle with lookup, name, call type and descriptor, then checks the
         * result. It must be a CallSite whose target type equals args[2], the call type the
         * wrapper passed; otherwise ClassCastException or WrongMethodTypeException is raised and
         * wrapped below.
         */
        static Object site(final MethodHandle bootstrapMethod, final Object... args) {
            try {
                // invokeWithArguments spreads the array into the bootstrap's four parameters,
                // converting types where needed.
                final Object result = bootstrapMethod.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            }
            catch (final Error e) {
                throw e;
            }
            catch (final Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(final MethodHandle bootstrapMethod, final Object... args) {
            try {
                if (bootstrapMethod.type().parameterCount() < 2 || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrapMethod.invokeWithArguments(args));
            }
            catch (final Error e) {
                throw e;
            }
            catch (final Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Returns an existing LinkageError cause directly. Otherwise the checks run in order and
         * the last match wins over the IncompatibleClassChangeError default; for example, a
         * NoSuchMethodException becomes NoSuchMethodError.
         */
        static LinkageError failure(final ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError)exception.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            // The cause is the original cause when present, otherwise the exception itself, so the
            // failed lookup still shows in the trace.
            error.initCause((exception.getCause() == null) ? exception : exception.getCause());
            return error;
        }

        /**
         * The unchecked cast to T is erased, so the throw rethrows any Throwable, checked or not,
         * without wrapping. The RuntimeException return type lets callers write throw pass(t) so
         * the compiler treats the branch as ending.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable throwable) throws T {
            throw (T)throwable;
        }

        static {
            // Sized to cover indexes 0 to 26; adding a wrapper needs a new index and a larger
            // array.
            cells = new AtomicReferenceArray<CallSiteLinkage>(27);
        }
    }
}
