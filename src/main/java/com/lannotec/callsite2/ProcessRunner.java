/*
 * Assembles command lines for external processes and starts each one through OS.exec. The static
 * execute methods wrap the caller's input and output files in a short-lived instance and call one
 * builder. Every builder picks its first token by platform, then adds two tokens formatted with a
 * heap size in megabytes. It then adds a file chosen by scanning a directory under the work
 * directory, the file paths and any options. Library calls go through private wrappers that link a
 * call site on first use through the bootstrap method on, and keep that site, or its linkage
 * error, in one CallLinkage cell per wrapper.
 */
package com.lannotec.callsite2;

import com.galletec.nxt.utils.BaseUtils;
import com.galletec.nxt.utils.OS;
import com.galletec.nxt.utils.OSDetection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Builds command lines from the files found in the work directory and runs them as external processes.
 */
public class ProcessRunner {

    /**
     * Same as executeLevelWith with no extra value. runWithOptionsAlt then ends the command right
     * after the level text and adds neither optional pair.
     */
    public static void executeLevel(File input, File output, int localLevel) {
        executeLevelWith(input, output, localLevel, null);
    }

    /**
     * The extra string becomes the first optional value of runWithOptionsAlt. The second is always
     * null on this route, so the command gains at most one option pair. A null extra leaves the
     * pair out entirely, while an empty string still adds it.
     */
    public static void executeLevelWith(File input, File output, int localLevel, String extra) {
        ProcessRunner runner = new ProcessRunner(input, output);
        runner.runWithOptionsAlt(localLevel, extra, null);
    }

    /**
     * Routes to runWithOptions with no extra value. The silent and level entry points differ in
     * which builder they reach: runWithOptions places one more resource token after the level than
     * runWithOptionsAlt does.
     */
    public static void executeSilent(File input, File output, int localLevel) {
        executeSilentWith(input, output, localLevel, null);
    }

    /**
     * Passes extra as the first optional value of runWithOptions, with the second fixed at null.
     * The final command therefore has 13 tokens, or 15 when extra is non-null.
     */
    public static void executeSilentWith(File input, File output, int localLevel, String extra) {
        ProcessRunner runner = new ProcessRunner(input, output);
        runner.runWithOptions(localLevel, extra, null);
    }

    /**
     * The only route in this class into runWithFile, which places the path of extraFile after the
     * level text. The level is turned into text by a linked call, not by string concatenation.
     */
    public static void executeWithFile(File input, File output, File extraFile, int localLevel) {
        ProcessRunner runner = new ProcessRunner(input, output);
        runner.runWithFile(localLevel, extraFile);
    }

    /**
     * Starts the command built by runPlain: the located target file, then the input path, then the
     * output path, each after its own resource token.
     */
    public static void executeBasic(File input, File output) {
        ProcessRunner runner = new ProcessRunner(input, output);
        runner.runPlain();
    }

    /**
     * Runs copy, where the third file is placed directly after the input path with no option token
     * of its own, and the output path comes last.
     */
    public static void executeCopy(File input, File output, File outFile) {
        new ProcessRunner(input, output).copy(outFile);
    }

    /**
     * Created during class initialisation from two linked calls: stringOf1 receives the
     * ProcessRunner class object, and its result is passed to loggerOf0. If either link fails, the
     * exception escapes the static initialiser. The class then fails to initialise, and later uses
     * of it fail with NoClassDefFoundError, so no entry point can run.
     */
    private static final Logger logger = loggerOf0(stringOf1(ProcessRunner.class));
    /**
     * Computed anew for each instance before the constructor body runs. The nested calls run
     * innermost first: a fresh StringBuilder goes through builderAppend7 with the work directory,
     * builderAppendChar6 with the separator, builderAppend5 with one Escape string,
     * builderAppendChar4 with another separator and builderAppend3 with a second Escape string.
     * stringOf2 then yields the directory that both finders list. With work directory W, separator
     * / and strings A and B, the wrappers receive W, /, A, / and B in that order.
     */
    private final String workPath = stringOf2(builderAppend3(builderAppendChar4(builderAppend5(builderAppendChar6(builderAppend7(new StringBuilder(), BaseUtils.getWorkDirS()),
            File.separatorChar), Escape.decryptString("")), File.separatorChar),
            Escape.decryptString("")));

    /**
     * Runs runVerbose. Its layout matches runPlain's: platform token, two heap tokens, then an
     * option token and value for the target file, for the input path and for the output path.
     */
    public static void executeDefault(File input, File output) {
        new ProcessRunner(input, output).runVerbose();
    }

    /**
     * Set once by the constructor. Each builder turns it into the input path token through its own
     * linked string conversion.
     */
    private final File inputFile;
    /**
     * Set once by the constructor. Each builder places it as the output path token, after an
     * option token.
     */
    private final File outputFile;

    /**
     * Private, so instances come only from the static entry points above. Each entry point uses
     * its instance for one command and then drops it.
     */
    private ProcessRunner(File input, File output) {
        this.inputFile = input;
        this.outputFile = output;
    }

    /**
     * Lists the directory named by workPath, orders the entries through sortFiles9, and returns
     * the first whose string form passes sameName10 against a Messages resource string, logging
     * the match first. Used by runWithFile, runWithOptions and runWithOptionsAlt. It rescans the
     * directory on every call and keeps no result between calls.
     */
    public File findSourceFile() {
        // A fresh File is made from workPath on each call, so files added or removed between runs
        // are seen by the next scan.
        File[] files = listFiles8(new File(workPath));
        // A null listing ends the search at once with null, instead of failing with a
        // NullPointerException in the loop below.
        if (files == null) return null;
        // The array is reordered in place before scanning. When several entries match, the one
        // that comes first in that order is returned.
        sortFiles9(files);
        for (File f : files) {
            // The entry's string form from stringOf11 is compared with the Messages string by
            // sameName10. Only a true result stops the loop.
            if (sameName10(stringOf11(f), Messages.decryptString(""))) {
                // The log text starts as a fresh builder given the Messages prefix by
                // builderAppend15. builderAppend14 adds the entry's string form from stringOf16,
                // and stringOf13 converts the result before logMessage12 hands it to the shared
                // logger.
                logMessage12(logger,
                        stringOf13(builderAppend14(builderAppend15(new StringBuilder(), Messages.decryptString("")),
                        stringOf16(f))));
                // Returns at the first match, so later entries in the sorted order are never
                // tested or logged.
                return f;
            }
        }
        // Reached when the listing is empty or no entry matches. Builders that pass this result on
        // hand null to their string conversion wrapper.
        return null;
    }

    /**
     * Same scan as findSourceFile, but through its own wrapper cells and with ResourceTextB
     * strings for the name test and the log prefix, so the two finders can pick different files
     * from the same directory. Used by runPlain, copy, runVerbose and runWithExtraArgs.
     */
    public File findTargetFile() {
        File dir = new File(workPath);
        File[] files = listFiles17(dir);
        // A null listing gives null, as in findSourceFile.
        if (files == null) return null;
        // Sorting before the loop decides which of several matching entries is returned.
        sortFiles18(files);
        for (File f : files) {
            // The test compares the entry's string form from stringOf20 with a ResourceTextB
            // string through sameName19.
            if (sameName19(stringOf20(f), ResourceTextB.decryptString(""))) {
                // Logs through logMessage21. The text is a ResourceTextB prefix followed by the
                // entry's string form from stringOf25, joined by builderAppend24 and
                // builderAppend23.
                logMessage21(logger,
                        stringOf22(builderAppend23(builderAppend24(new StringBuilder(), ResourceTextB.decryptString("")),
                        stringOf25(f))));
                return f;
            }
        }
        return null;
    }

    /**
     * Builds a nine-token command and runs it: platform token, two heap tokens, then three pairs
     * of an option token and a value for the target file, the input path and the output path.
     */
    public void runPlain() {
        List<String> cmd = new ArrayList<>();
        // Only the first token depends on the platform. Each branch fetches its own resource
        // string, and the rest of the command is built the same way on every platform.
        boolean win = OSDetection.isWindows();
        if (win) {
            cmd.add(ResourceTextB.decryptString(""));
        } else {
            cmd.add(ResourceTextB.decryptString(""));
        }

        // The long comes from a linked call on the Runtime object returned by runtimeOf27. Two
        // integer divisions cut it to whole megabytes and drop any remainder: 4294967296 bytes
        // gives 4096, and 1073741823 gives 1023.
        long maxHeap = longOf26(runtimeOf27());
        long heapMb = maxHeap / 1024L / 1024L;
        // Two separate resource format strings each get the same megabyte count as their only
        // argument, boxed by a linked call, so both heap tokens carry one and the same number.
        cmd.add(formatText28(ResourceTextB.decryptString(""), new Object[] { boxLong29(heapMb) }));
        cmd.add(formatText30(ResourceTextB.decryptString(""), new Object[] { boxLong31(heapMb) }));

        cmd.add(ResourceTextB.decryptString(""));
        // The result of findTargetFile goes straight to stringOf32. When no entry matches, that
        // wrapper is given null, and the token depends on what its linked target does with it.
        cmd.add(stringOf32(findTargetFile()));
        cmd.add(ResourceTextB.decryptString(""));
        // The input and output paths come from the instance fields, each after its own option
        // token.
        cmd.add(stringOf33(inputFile));
        cmd.add(ResourceTextB.decryptString(""));
        cmd.add(stringOf34(outputFile));

        // The list is copied into a right-sized array and handed to OS.exec. This method reads no
        // result from that call.
        OS.exec(cmd.toArray(new String[cmd.size()]));
    }

    /**
     * Builds a nine-token command whose file part differs from runPlain's. After the option token
     * and the target file come the input path and the asset path with no tokens between them, then
     * an option token and the output path. All resource strings here come from StringDecryptor.
     */
    public void copy(File assetFile) {
        List<String> cmd = new ArrayList<>();
        boolean winPlatform = OSDetection.isWindows();
        if (winPlatform) {
            cmd.add(StringDecryptor.decryptString(""));
        } else {
            cmd.add(StringDecryptor.decryptString(""));
        }

        // Same megabyte conversion as runPlain, through this method's own cells 36 and 37.
        long maxAvailable = longOf35(runtimeOf36());
        long totalMem = maxAvailable / 1024L / 1024L;
        cmd.add(formatText37(StringDecryptor.decryptString(""), new Object[] { boxLong38(totalMem) }));
        cmd.add(formatText39(StringDecryptor.decryptString(""), new Object[] { boxLong40(totalMem) }));

        cmd.add(StringDecryptor.decryptString(""));
        // As in runPlain, a null result from findTargetFile is passed on to stringOf41 as null.
        cmd.add(stringOf41(findTargetFile()));
        // The asset path follows the input path with no option token between them, so their order
        // here is their order in the started command.
        cmd.add(stringOf42(inputFile));
        cmd.add(stringOf43(assetFile));
        cmd.add(StringDecryptor.decryptString(""));
        // The output path is the last token and the only one here preceded by an option token
        // after the target file.
        cmd.add(stringOf44(outputFile));

        OS.exec(cmd.toArray(new String[cmd.size()]));
    }

    /**
     * Builds the same nine-token layout as runPlain from ResourceTextB strings. Each step goes
     * through a separate wrapper, and so a separate cached call site, in cells 46 to 54.
     */
    public void runVerbose() {
        List<String> cmd = new ArrayList<>();
        boolean onWindows = OSDetection.isWindows();
        if (onWindows) {
            cmd.add(ResourceTextB.decryptString(""));
        } else {
            cmd.add(ResourceTextB.decryptString(""));
        }

        // Whole megabytes again: two divisions by 1024 with the remainder dropped.
        long maxMem = longOf45(runtimeOf46());
        long totalMem = maxMem / 1024L / 1024L;
        cmd.add(formatText47(ResourceTextB.decryptString(""), new Object[] { boxLong48(totalMem) }));
        cmd.add(formatText49(ResourceTextB.decryptString(""), new Object[] { boxLong50(totalMem) }));

        cmd.add(ResourceTextB.decryptString(""));
        cmd.add(stringOf51(findTargetFile()));
        cmd.add(ResourceTextB.decryptString(""));
        cmd.add(stringOf52(inputFile));
        cmd.add(ResourceTextB.decryptString(""));
        cmd.add(stringOf53(outputFile));

        OS.exec(cmd.toArray(new String[cmd.size()]));
    }

    /**
     * Adds the platform token, two heap tokens, an option token and the target file path, then
     * appends the caller's list unchanged and in order. A null list makes addAll throw
     * NullPointerException before OS.exec is reached. An empty list gives a five-token command.
     */
    public void runWithExtraArgs(List<String> extraArgs) {
        List<String> cmd = new ArrayList<>();
        boolean onWindows = OSDetection.isWindows();
        if (onWindows) {
            cmd.add(Messages.decryptString(""));
        } else {
            cmd.add(Messages.decryptString(""));
        }

        // Cells 55 and 56 supply the long for this method's heap tokens, converted to megabytes
        // like the others.
        long maxHeap = longOf54(runtimeOf55());
        long heapMb = maxHeap / 1024L / 1024L;
        cmd.add(formatText56(Messages.decryptString(""), new Object[] { boxLong57(heapMb) }));
        cmd.add(formatText58(Messages.decryptString(""), new Object[] { boxLong59(heapMb) }));

        cmd.add(Messages.decryptString(""));
        cmd.add(stringOf60(findTargetFile()));

        // Everything after the target file is supplied by the caller; this method adds no option
        // tokens around those values.
        cmd.addAll(extraArgs);
        OS.exec(cmd.toArray(new String[cmd.size()]));
    }

    /**
     * Builds a fixed fifteen-token command from Escape strings: platform token, two heap tokens,
     * an option token with the source file, the input path, an option token with the output path,
     * three resource tokens, the level text, an option token with extraFile, and a closing
     * resource token.
     */
    private void runWithFile(int localLevel, File extraFile) {
        List<String> cmd = new ArrayList<>();
        boolean onWindows = OSDetection.isWindows();
        if (onWindows) {
            cmd.add(Escape.decryptString(""));
        } else {
            cmd.add(Escape.decryptString(""));
        }

        // Cells 62 and 63 give the long, reduced to whole megabytes by two integer divisions.
        long memory = longOf61(runtimeOf62());
        long mem = memory / 1024L / 1024L;
        cmd.add(formatText63(Escape.decryptString(""), new Object[] { boxLong64(mem) }));
        cmd.add(formatText65(Escape.decryptString(""), new Object[] { boxLong66(mem) }));

        cmd.add(Escape.decryptString(""));
        // Uses findSourceFile, not findTargetFile, so the file placed here is the one that passes
        // the Messages name test.
        cmd.add(stringOf67(findSourceFile()));
        // The input path follows the source file directly, with no option token between them.
        cmd.add(stringOf68(inputFile));
        cmd.add(Escape.decryptString(""));
        cmd.add(stringOf69(outputFile));
        cmd.add(Escape.decryptString(""));

        cmd.add(Escape.decryptString(""));
        cmd.add(Escape.decryptString(""));
        // The level is handed to intText70 as a primitive int. No range is enforced here, so a
        // negative level is passed on as well.
        cmd.add(intText70(localLevel));
        cmd.add(Escape.decryptString(""));
        // extraFile goes through stringOf71; a null file reaches that linked target as null.
        cmd.add(stringOf71(extraFile));
        cmd.add(Escape.decryptString(""));

        OS.exec(cmd.toArray(new String[cmd.size()]));
    }

    /**
     * Matches runWithFile up to the level text, but uses ResourceTextB strings. It then adds one
     * more resource token and up to two optional pairs, each a resource token followed by the
     * caller's value. Token count: 13 with both values null, 15 with one, 17 with both.
     */
    private void runWithOptions(int localLevel, String flag1, String flag2) {
        List<String> cmd = new ArrayList<>();
        boolean isWindows = OSDetection.isWindows();
        if (isWindows) {
            cmd.add(ResourceTextB.decryptString(""));
        } else {
            cmd.add(ResourceTextB.decryptString(""));
        }

        long availableMem = longOf72(runtimeOf73());
        long availableMb = availableMem / 1024L / 1024L;
        cmd.add(formatText74(ResourceTextB.decryptString(""), new Object[] { boxLong75(availableMb) }));
        cmd.add(formatText76(ResourceTextB.decryptString(""), new Object[] { boxLong77(availableMb) }));

        cmd.add(ResourceTextB.decryptString(""));
        // The source file comes from findSourceFile, and the input path follows it with no option
        // token between.
        cmd.add(stringOf78(findSourceFile()));
        cmd.add(stringOf79(inputFile));
        cmd.add(ResourceTextB.decryptString(""));
        cmd.add(stringOf80(outputFile));
        cmd.add(ResourceTextB.decryptString(""));

        cmd.add(ResourceTextB.decryptString(""));
        cmd.add(ResourceTextB.decryptString(""));
        // The level is converted by intText81 and sits between two resource tokens.
        cmd.add(intText81(localLevel));
        cmd.add(ResourceTextB.decryptString(""));
        // A pair is added only for a non-null value. An empty string still produces the resource
        // token followed by an empty argument.
        if (flag1 != null) {
            cmd.add(ResourceTextB.decryptString(""));
            cmd.add(flag1);
        }
        // When both values are present, the second pair always follows the first. On the
        // executeSilentWith route flag2 is null, so this pair is never added there.
        if (flag2 != null) { cmd.add(ResourceTextB.decryptString("")); cmd.add(flag2); }

        OS.exec(cmd.toArray(new String[cmd.size()]));
    }

    /**
     * Differs from runWithOptions in two ways: it uses Escape strings, and its fixed part ends at
     * the level text with no resource token after it. The command therefore has 12, 14 or 16
     * tokens for zero, one or two non-null values.
     */
    private void runWithOptionsAlt(int localLevel, String flag1, String flag2) {
        List<String> cmd = new ArrayList<>();
        boolean winOS = OSDetection.isWindows();
        if (winOS) {
            cmd.add(Escape.decryptString(""));
        } else {
            cmd.add(Escape.decryptString(""));
        }

        // Cells 83 and 84 give the long, reduced to whole megabytes by two integer divisions as in
        // the other builders.
        long freeMem = longOf82(runtimeOf83());
        long memMb = freeMem / 1024L / 1024L;
        cmd.add(formatText84(Escape.decryptString(""), new Object[] { boxLong85(memMb) }));
        cmd.add(formatText86(Escape.decryptString(""), new Object[] { boxLong87(memMb) }));

        cmd.add(Escape.decryptString(""));
        // Takes the file found by findSourceFile, so this route and runWithOptions select by the
        // same Messages name test.
        cmd.add(stringOf88(findSourceFile()));
        cmd.add(stringOf89(inputFile));
        cmd.add(Escape.decryptString(""));
        cmd.add(stringOf90(outputFile));
        cmd.add(Escape.decryptString(""));

        cmd.add(Escape.decryptString(""));
        cmd.add(Escape.decryptString(""));
        // The level text is the last fixed token. Only the optional pairs below can follow it.
        cmd.add(intText91(localLevel));
        // The first pair appears only for a non-null flag1. An empty string still adds both its
        // tokens.
        if (flag1 != null) {
            cmd.add(Escape.decryptString(""));
            cmd.add(flag1);
        }
        // The second pair follows the first when both are given. Every entry point in this class
        // passes null here.
        if (flag2 != null) {
            cmd.add(Escape.decryptString(""));
            cmd.add(flag2);
        }

        OS.exec(cmd.toArray(new String[cmd.size()]));
    }

    // Bootstrap method of the call sites below: decrypts the target's owner class, method name and
    // descriptor with a key taken from the call site name, then binds a constant call site to it.
    private static Object on(java.lang.invoke.MethodHandles.Lookup caller,
                             String name, java.lang.invoke.MethodType type, String ciphertext) {
        // Everything from key setup to call site creation sits inside one try. Any Exception, such
        // as a missing class or method, a bad descriptor or a name shorter than eight characters,
        // becomes a BootstrapMethodError with no cause, which CallLinkage.site passes on
        // unchanged.
        try {
            // The key is four ints built from the first eight characters of the call site name,
            // two characters per int. The even-index character fills the low 16 bits and the next
            // one the high 16 bits, so the chars 0x0061 and 0x0062 give 0x00620061.
            int[] k = new int[4];
            char[] kc = name.toCharArray();
            for (int i = 0; i < 4; i++) k[i] = kc[i*2] | (kc[i*2+1] << 16);
            char[] d = ciphertext.toCharArray();
            // The four accumulators start at zero on every call. The same name and text therefore
            // always decode the same way, and one call site's decoding never depends on another's.
            int op1 = 0, op2 = 0, op3 = 0, op4 = 0;
            for (int i = 0, len = d.length; i < len; i++) {
                // A new block of keystream is mixed at positions 0, 8, 16 and so on, running 48
                // rounds each time. The accumulators keep their values between blocks, so the
                // second block continues from where the first stopped.
                if (i % 8 == 0) {
                    for (int r = 0; r <= 47; r++) {
                        // Shifts bind tighter than XOR, so each step adds (op << 6) ^ (op >> 8)
                        // plus the key word for the round and the round number. k[r % 4] cycles
                        // through the four key words. Int addition wraps on overflow, and >> keeps
                        // the sign bit.
                        op2 += op1 + (op1 << 6 ^ op1 >> 8) + (k[r % 4] + r);
                        op1 += op2 + (op2 << 6 ^ op2 >> 8) + (k[r % 4] + r);
                        op4 += op3 + (op3 << 6 ^ op3 >> 8) + (k[r % 4] + r);
                        op3 += op4 + (op4 << 6 ^ op4 >> 8) + (k[r % 4] + r);
                    }
                }
                // The position within the block picks the accumulator: 0 and 4 use op1, 1 and 5
                // op2, 2 and 6 op3, 3 and 7 op4. Even positions take the upper half through >> 16,
                // odd positions the whole int. The compound ^= on a char keeps only the low 16
                // bits.
                switch(i % 8) {
                    case 0: d[i] ^= op1 >> 16; break;
                    case 1: d[i] ^= op2; break;
                    case 2: d[i] ^= op3 >> 16; break;
                    case 3: d[i] ^= op4; break;
                    case 4: d[i] ^= op1 >> 16; break;
                    case 5: d[i] ^= op2; break;
                    case 6: d[i] ^= op3 >> 16; break;
                    case 7: d[i] ^= op4; break;
                }
            }
            // Layout of the decoded text: d[0] selects the lookup kind and d[1] is the owner name
            // length, with the owner name starting at index 2. The next character gives the method
            // name length, the method name follows, and the rest is the descriptor. With an owner
            // length of 10, the method length sits at index 12 and the name starts at index 13.
            int classLen = d[1];
            String owner = new String(d, 2, classLen);
            int methodPos = 3 + classLen;
            int methodLen = d[methodPos - 1];
            String method = new String(d, methodPos, methodLen);
            // The descriptor takes every character after the method name, so no length is stored
            // for it. A length that runs past the array makes the String constructor throw, which
            // ends as BootstrapMethodError.
            String descStr = new String(d, methodPos + methodLen, d.length - methodPos - methodLen);
            // Class.forName with one argument loads through the defining loader of the calling
            // class, here ProcessRunner's.
            Class<?> ownerClass = Class.forName(owner);
            java.lang.invoke.MethodHandle target;
            // A selector of 184 resolves a static method. Any other value resolves a virtual
            // method on the owner class, and the receiver becomes the first parameter of the
            // resulting handle.
            switch(d[0]) {
                case 184:
                    // Class names in the descriptor are resolved with ProcessRunner's class
                    // loader. Access is checked against the caller Lookup passed in.
                    target = caller.findStatic(ownerClass, method, 
                        java.lang.invoke.MethodType.fromMethodDescriptorString(descStr, ProcessRunner.class.getClassLoader()));
                    break;
                default:
                    target = caller.findVirtual(ownerClass, method, 
                        java.lang.invoke.MethodType.fromMethodDescriptorString(descStr, ProcessRunner.class.getClassLoader()));
                    break;
            }
            // asType adapts the handle to the call site type, for example by casting an Object
            // parameter to the receiver class. A type that cannot be adapted throws here and so
            // becomes BootstrapMethodError.
            target = target.asType(type);
            // A ConstantCallSite fixes the target for the life of the site, so later calls go
            // straight to it without decoding again.
            return new java.lang.invoke.ConstantCallSite(target);
        } catch (Exception e) {
            throw new BootstrapMethodError();
        }
    }

    /**
     * Pattern shared by every wrapper below. The wrapper reads its cell, here cell 0; if the cell
     * is empty, CallLinkage.site runs the bootstrap handle with a fresh Lookup on this class, a
     * name, the wrapper's MethodType and a text, and the call site is stored. A LinkageError is
     * stored instead on failure, so later calls rethrow that same error without linking again.
     * This wrapper maps one Object to a Logger and supplies the logger field.
     */
    private static java.util.logging.Logger loggerOf0(java.lang.Object p0) {
        try {
            // Cells are read without locking. The AtomicReferenceArray makes a cell written by one
            // thread visible to later readers in other threads.
            CallLinkage __cell = CallLinkage.cells.get(0);
            if (__cell == null) {
                try {
                    // bootstrapHandle is evaluated inside this try, so a failure to find the
                    // bootstrap method is also caught and stored in this wrapper's own cell.
                    __cell = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        loggerType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    // Storing the error means a failed link is never retried; every later call
                    // receives the identical LinkageError from get.
                    __cell = CallLinkage.keep(0, null, __ex);
                }
            }
            // invokeExact requires the symbolic type here, Object in and Logger out through the
            // cast, to equal the target's type exactly. site has already checked the target
            // against loggerType, which has that same shape.
            return (java.util.logging.Logger) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            // Any Throwable, checked or not, including one thrown by the target itself, leaves
            // unchanged through pass. The throw keyword only satisfies the compiler.
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Cell 1 caches the handle to the bootstrap method, found by name on ProcessRunner with
     * bootstrapType, so the lookup is done once for all wrappers. A ReflectiveOperationException
     * is mapped to the matching LinkageError by failure and stored. Each wrapper that links
     * afterwards then receives that error and stores it in its own cell.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        CallLinkage __cell = CallLinkage.cells.get(1);
        if (__cell == null) {
            try {
                __cell = CallLinkage.keep(1,
                    java.lang.invoke.MethodHandles.lookup().findStatic(ProcessRunner.class,
                        "",
                        bootstrapType()),
                    null);
            } catch (java.lang.ReflectiveOperationException __ex) {
                __cell = CallLinkage.keep(1, null, CallLinkage.failure(__ex));
            } catch (LinkageError __ex) {
                __cell = CallLinkage.keep(1, null, __ex);
            }
        }
        // Returns the stored handle, or rethrows the stored error.
        return (java.lang.invoke.MethodHandle) __cell.get();
    }

    /**
     * Describes the signature (Lookup, String, MethodType, String) returning Object, which matches
     * the declared method on. The lookup in bootstrapHandle depends on the two staying identical.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        java.lang.Class<?>[] _params = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, _params);
    }

    /**
     * Call site type for loggerOf0. It must equal the casts used in that wrapper's invokeExact.
     */
    private static java.lang.invoke.MethodType loggerType() {
        java.lang.Class<?>[] _params = {java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.util.logging.Logger.class, _params);
    }


    /**
     * Cell 2. Takes one Object and returns a String; used only to prepare the argument for
     * loggerOf0 in the logger initialiser.
     */
    private static java.lang.String stringOf1(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(2);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(2, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Object in, String out; shared by the stringOf wrappers. site rejects any linked target whose
     * type differs from it.
     */
    private static java.lang.invoke.MethodType stringType() {
        java.lang.Class<?>[] _params = {java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, _params);
    }


    /**
     * Cell 3. Receives the finished builder of the workPath initialiser and yields the directory
     * string, once per instance.
     */
    private static java.lang.String stringOf2(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(3);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(3, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 4. Last link of the workPath chain, given the builder and the second Escape string; its
     * returned builder goes to stringOf2.
     */
    private static java.lang.StringBuilder builderAppend3(java.lang.Object p0, java.lang.Object p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(4);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        builderType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(4, null, __ex);
                }
            }
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Two Objects in, StringBuilder out. The builderAppend wrappers take the builder as their
     * first argument and return one, which is what lets the calls nest.
     */
    private static java.lang.invoke.MethodType builderType() {
        java.lang.Class<?>[] _params = {java.lang.Object.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, _params);
    }


    /**
     * Cell 5. Gives the builder the separator char that sits between the two Escape strings of
     * workPath. The char stays primitive, matching builderCharType, so no boxing takes place.
     */
    private static java.lang.StringBuilder builderAppendChar4(java.lang.Object p0, char p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(5);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        builderCharType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(5, null, __ex);
                }
            }
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Object and primitive char in, StringBuilder out; used by the two separator steps of
     * workPath.
     */
    private static java.lang.invoke.MethodType builderCharType() {
        java.lang.Class<?>[] _params = {java.lang.Object.class, char.class};
        return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, _params);
    }


    /**
     * Cell 6. Gives the builder the first Escape string of workPath, after the first separator.
     */
    private static java.lang.StringBuilder builderAppend5(java.lang.Object p0, java.lang.Object p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(6);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        builderType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(6, null, __ex);
                }
            }
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 7. Adds the separator char directly after the work directory text.
     */
    private static java.lang.StringBuilder builderAppendChar6(java.lang.Object p0, char p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(7);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        builderCharType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(7, null, __ex);
                }
            }
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 8. First step of the workPath chain, run on the empty builder with the work directory
     * string from BaseUtils.
     */
    private static java.lang.StringBuilder builderAppend7(java.lang.Object p0, java.lang.Object p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(8);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        builderType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(8, null, __ex);
                }
            }
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 9. Given the workPath directory File in findSourceFile, it returns the array that
     * findSourceFile null-checks and scans.
     */
    private static java.io.File[] listFiles8(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(9);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        filesType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(9, null, __ex);
                }
            }
            return (java.io.File[]) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Object in, File array out; used by both directory listing wrappers.
     */
    private static java.lang.invoke.MethodType filesType() {
        java.lang.Class<?>[] _params = {java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.io.File[].class, _params);
    }


    /**
     * Cell 10. It returns nothing, so only the passed array can carry its effect; findSourceFile
     * scans that same array afterwards.
     */
    private static void sortFiles9(java.lang.Object[] p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(10);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        sortType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(10, null, __ex);
                }
            }
            ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Object array in, void out. A File array is accepted for it because Java arrays are
     * covariant.
     */
    private static java.lang.invoke.MethodType sortType() {
        java.lang.Class<?>[] _params = {java.lang.Object[].class};
        return java.lang.invoke.MethodType.methodType(void.class, _params);
    }


    /**
     * Cell 11. Given the entry's string form and a Messages string, it returns the boolean that
     * selects the source file.
     */
    private static boolean sameName10(java.lang.Object p0, java.lang.Object p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(11);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        sameNameType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(11, null, __ex);
                }
            }
            return (boolean) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Two Objects in, primitive boolean out, so the result needs no unboxing and cannot be null.
     */
    private static java.lang.invoke.MethodType sameNameType() {
        java.lang.Class<?>[] _params = {java.lang.Object.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(boolean.class, _params);
    }


    /**
     * Cell 12. Makes the string form of a directory entry for the name test in findSourceFile,
     * once per entry until a match.
     */
    private static java.lang.String stringOf11(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(12);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(12, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 13. Given the logger and the finished text in findSourceFile; it returns nothing.
     */
    private static void logMessage12(java.lang.Object p0, java.lang.Object p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(13);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        logType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(13, null, __ex);
                }
            }
            ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Two Objects in, void out; used by both logging wrappers.
     */
    private static java.lang.invoke.MethodType logType() {
        java.lang.Class<?>[] _params = {java.lang.Object.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(void.class, _params);
    }


    /**
     * Cell 14. Turns the log builder of findSourceFile into the text passed to logMessage12.
     */
    private static java.lang.String stringOf13(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(14);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(14, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 15. Second append of the findSourceFile log text, taking the matched entry's string
     * form.
     */
    private static java.lang.StringBuilder builderAppend14(java.lang.Object p0, java.lang.Object p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(15);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        builderType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(15, null, __ex);
                }
            }
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 16. First append of that log text: the Messages prefix on a fresh builder.
     */
    private static java.lang.StringBuilder builderAppend15(java.lang.Object p0, java.lang.Object p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(16);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        builderType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(16, null, __ex);
                }
            }
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 17. String form of the matched entry for the log text. It is computed separately from
     * the stringOf11 value used in the comparison.
     */
    private static java.lang.String stringOf16(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(17);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(17, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 18. Directory listing for findTargetFile, linked apart from listFiles8 although both
     * use filesType.
     */
    private static java.io.File[] listFiles17(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(18);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        filesType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(18, null, __ex);
                }
            }
            return (java.io.File[]) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 19. Reorders the listing of findTargetFile in place before its scan.
     */
    private static void sortFiles18(java.lang.Object[] p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(19);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        sortType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(19, null, __ex);
                }
            }
            ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 20. Name test of findTargetFile against a ResourceTextB string.
     */
    private static boolean sameName19(java.lang.Object p0, java.lang.Object p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(20);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        sameNameType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(20, null, __ex);
                }
            }
            return (boolean) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 21. String form of each entry tested in findTargetFile.
     */
    private static java.lang.String stringOf20(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(21);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(21, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(21, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 22. Logs the entry chosen by findTargetFile through the shared logger.
     */
    private static void logMessage21(java.lang.Object p0, java.lang.Object p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(22);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(22, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        logType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(22, null, __ex);
                }
            }
            ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 23. Final text of the findTargetFile log message.
     */
    private static java.lang.String stringOf22(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(23);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(23, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(23, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 24. Appends the chosen entry's string form to the findTargetFile log builder.
     */
    private static java.lang.StringBuilder builderAppend23(java.lang.Object p0, java.lang.Object p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(24);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(24, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        builderType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(24, null, __ex);
                }
            }
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 25. Puts the ResourceTextB prefix onto a fresh builder for the findTargetFile log
     * message.
     */
    private static java.lang.StringBuilder builderAppend24(java.lang.Object p0, java.lang.Object p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(25);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(25, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        builderType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(25, null, __ex);
                }
            }
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 26. String form of the chosen entry for the findTargetFile log message.
     */
    private static java.lang.String stringOf25(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(26);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(26, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(26, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 27. Given the Runtime object in runPlain, it returns the primitive long that runPlain
     * divides down to megabytes.
     */
    private static long longOf26(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(27);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(27, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        longType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(27, null, __ex);
                }
            }
            return (long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Object in, primitive long out; used by the seven long wrappers, one for each builder.
     */
    private static java.lang.invoke.MethodType longType() {
        java.lang.Class<?>[] _params = {java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(long.class, _params);
    }


    /**
     * Cell 28. Takes no arguments and returns the Runtime object that runPlain passes to longOf26.
     */
    private static java.lang.Runtime runtimeOf27() {
        try {
            CallLinkage __cell = CallLinkage.cells.get(28);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(28, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        runtimeType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(28, null, __ex);
                }
            }
            return (java.lang.Runtime) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact();
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * No parameters, Runtime out; the empty parameter array gives a zero-argument type.
     */
    private static java.lang.invoke.MethodType runtimeType() {
        java.lang.Class<?>[] _params = {};
        return java.lang.invoke.MethodType.methodType(java.lang.Runtime.class, _params);
    }


    /**
     * Cell 29. Given a ResourceTextB format string and a one-element array holding the boxed
     * megabyte count, it returns the first heap token of runPlain.
     */
    private static java.lang.String formatText28(java.lang.Object p0, java.lang.Object[] p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(29);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(29, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(29, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Object and Object array in, String out. invokeExact matches the declared array parameter, so
     * the array is passed as one argument and not spread.
     */
    private static java.lang.invoke.MethodType formatType() {
        java.lang.Class<?>[] _params = {java.lang.Object.class, java.lang.Object[].class};
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, _params);
    }


    /**
     * Cell 30. Turns runPlain's primitive megabyte count into a Long for the format array.
     */
    private static java.lang.Long boxLong29(long p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(30);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(30, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        boxLongType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(30, null, __ex);
                }
            }
            return (java.lang.Long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Primitive long in, Long out; used by the fourteen boxing wrappers, two per builder.
     */
    private static java.lang.invoke.MethodType boxLongType() {
        java.lang.Class<?>[] _params = {long.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Long.class, _params);
    }


    /**
     * Cell 31. Second heap token of runPlain, built from another ResourceTextB format string and a
     * fresh array holding the same count.
     */
    private static java.lang.String formatText30(java.lang.Object p0, java.lang.Object[] p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(31);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(31, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(31, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 32. Boxes the same count again for runPlain's second heap token.
     */
    private static java.lang.Long boxLong31(long p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(32);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(32, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        boxLongType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(32, null, __ex);
                }
            }
            return (java.lang.Long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 33. Target file token of runPlain. It is given null when findTargetFile finds nothing.
     */
    private static java.lang.String stringOf32(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(33);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(33, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(33, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 34. Input path token of runPlain.
     */
    private static java.lang.String stringOf33(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(34);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(34, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(34, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 35. Output path token of runPlain, the final token of that command.
     */
    private static java.lang.String stringOf34(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(35);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(35, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(35, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 36. The long that copy reduces to megabytes.
     */
    private static long longOf35(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(36);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(36, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        longType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(36, null, __ex);
                }
            }
            return (long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 37. Runtime object for copy.
     */
    private static java.lang.Runtime runtimeOf36() {
        try {
            CallLinkage __cell = CallLinkage.cells.get(37);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(37, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        runtimeType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(37, null, __ex);
                }
            }
            return (java.lang.Runtime) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact();
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 38. First heap token of copy, from a StringDecryptor format string.
     */
    private static java.lang.String formatText37(java.lang.Object p0, java.lang.Object[] p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(38);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(38, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(38, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 39. Boxes copy's megabyte count for its first heap token.
     */
    private static java.lang.Long boxLong38(long p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(39);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(39, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        boxLongType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(39, null, __ex);
                }
            }
            return (java.lang.Long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 40. Second heap token of copy.
     */
    private static java.lang.String formatText39(java.lang.Object p0, java.lang.Object[] p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(40);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(40, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(40, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 41. Boxes the count again for copy's second heap token.
     */
    private static java.lang.Long boxLong40(long p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(41);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(41, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        boxLongType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(41, null, __ex);
                }
            }
            return (java.lang.Long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 42. Target file token of copy; it is given null when findTargetFile returns null.
     */
    private static java.lang.String stringOf41(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(42);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(42, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(42, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 43. Input path token of copy, placed with no option token in front of it.
     */
    private static java.lang.String stringOf42(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(43);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(43, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(43, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 44. Asset file token of copy, directly after the input path.
     */
    private static java.lang.String stringOf43(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(44);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(44, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(44, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 45. Output path token of copy, the last token.
     */
    private static java.lang.String stringOf44(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(45);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(45, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(45, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 46. The long behind runVerbose's heap tokens.
     */
    private static long longOf45(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(46);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(46, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        longType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(46, null, __ex);
                }
            }
            return (long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 47. Runtime object for runVerbose.
     */
    private static java.lang.Runtime runtimeOf46() {
        try {
            CallLinkage __cell = CallLinkage.cells.get(47);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(47, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        runtimeType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(47, null, __ex);
                }
            }
            return (java.lang.Runtime) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact();
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 48. First heap token of runVerbose.
     */
    private static java.lang.String formatText47(java.lang.Object p0, java.lang.Object[] p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(48);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(48, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(48, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 49. Boxes runVerbose's megabyte count for its first heap token.
     */
    private static java.lang.Long boxLong48(long p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(49);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(49, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        boxLongType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(49, null, __ex);
                }
            }
            return (java.lang.Long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 50. Second heap token of runVerbose.
     */
    private static java.lang.String formatText49(java.lang.Object p0, java.lang.Object[] p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(50);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(50, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(50, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 51. Boxes the count again for runVerbose's second heap token.
     */
    private static java.lang.Long boxLong50(long p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(51);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(51, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        boxLongType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(51, null, __ex);
                }
            }
            return (java.lang.Long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 52. Target file token of runVerbose; it is given null when no entry matches.
     */
    private static java.lang.String stringOf51(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(52);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(52, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(52, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 53. Input path token of runVerbose.
     */
    private static java.lang.String stringOf52(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(53);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(53, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(53, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 54. Output path token of runVerbose.
     */
    private static java.lang.String stringOf53(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(54);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(54, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(54, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 55. The long behind the heap tokens of runWithExtraArgs.
     */
    private static long longOf54(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(55);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(55, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        longType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(55, null, __ex);
                }
            }
            return (long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 56. Runtime object for runWithExtraArgs.
     */
    private static java.lang.Runtime runtimeOf55() {
        try {
            CallLinkage __cell = CallLinkage.cells.get(56);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(56, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        runtimeType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(56, null, __ex);
                }
            }
            return (java.lang.Runtime) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact();
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 57. First heap token of runWithExtraArgs, from a Messages format string.
     */
    private static java.lang.String formatText56(java.lang.Object p0, java.lang.Object[] p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(57);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(57, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(57, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 58. Boxes the megabyte count for the first heap token of runWithExtraArgs.
     */
    private static java.lang.Long boxLong57(long p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(58);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(58, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        boxLongType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(58, null, __ex);
                }
            }
            return (java.lang.Long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 59. Second heap token of runWithExtraArgs.
     */
    private static java.lang.String formatText58(java.lang.Object p0, java.lang.Object[] p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(59);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(59, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(59, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 60. Boxes the count again for the second heap token of runWithExtraArgs.
     */
    private static java.lang.Long boxLong59(long p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(60);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(60, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        boxLongType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(60, null, __ex);
                }
            }
            return (java.lang.Long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 61. Target file token of runWithExtraArgs, the last token before the caller's list.
     */
    private static java.lang.String stringOf60(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(61);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(61, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(61, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 62. The long behind the heap tokens of runWithFile.
     */
    private static long longOf61(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(62);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(62, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        longType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(62, null, __ex);
                }
            }
            return (long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 63. Runtime object for runWithFile.
     */
    private static java.lang.Runtime runtimeOf62() {
        try {
            CallLinkage __cell = CallLinkage.cells.get(63);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(63, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        runtimeType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(63, null, __ex);
                }
            }
            return (java.lang.Runtime) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact();
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 64. First heap token of runWithFile, from an Escape format string.
     */
    private static java.lang.String formatText63(java.lang.Object p0, java.lang.Object[] p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(64);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(64, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(64, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 65. Boxes the megabyte count for runWithFile's first heap token.
     */
    private static java.lang.Long boxLong64(long p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(65);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(65, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        boxLongType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(65, null, __ex);
                }
            }
            return (java.lang.Long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 66. Second heap token of runWithFile.
     */
    private static java.lang.String formatText65(java.lang.Object p0, java.lang.Object[] p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(66);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(66, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(66, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 67. Boxes the count again for runWithFile's second heap token.
     */
    private static java.lang.Long boxLong66(long p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(67);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(67, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        boxLongType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(67, null, __ex);
                }
            }
            return (java.lang.Long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 68. Source file token of runWithFile; it is given null when findSourceFile finds
     * nothing.
     */
    private static java.lang.String stringOf67(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(68);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(68, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(68, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 69. Input path token of runWithFile, directly after the source file.
     */
    private static java.lang.String stringOf68(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(69);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(69, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(69, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 70. Output path token of runWithFile.
     */
    private static java.lang.String stringOf69(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(70);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(70, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(70, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 71. Level text of runWithFile. It takes a primitive int, matching intType, so no boxing
     * happens.
     */
    private static java.lang.String intText70(int p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(71);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(71, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        intType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(71, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Primitive int in, String out; used by the three level wrappers.
     */
    private static java.lang.invoke.MethodType intType() {
        java.lang.Class<?>[] _params = {int.class};
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, _params);
    }


    /**
     * Cell 72. Path token of the extra file in runWithFile; a null file reaches the target as
     * null.
     */
    private static java.lang.String stringOf71(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(72);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(72, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(72, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 73. The long behind the heap tokens of runWithOptions.
     */
    private static long longOf72(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(73);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(73, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        longType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(73, null, __ex);
                }
            }
            return (long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 74. Runtime object for runWithOptions.
     */
    private static java.lang.Runtime runtimeOf73() {
        try {
            CallLinkage __cell = CallLinkage.cells.get(74);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(74, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        runtimeType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(74, null, __ex);
                }
            }
            return (java.lang.Runtime) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact();
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 75. First heap token of runWithOptions.
     */
    private static java.lang.String formatText74(java.lang.Object p0, java.lang.Object[] p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(75);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(75, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(75, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 76. Boxes the megabyte count for the first heap token of runWithOptions.
     */
    private static java.lang.Long boxLong75(long p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(76);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(76, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        boxLongType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(76, null, __ex);
                }
            }
            return (java.lang.Long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 77. Second heap token of runWithOptions.
     */
    private static java.lang.String formatText76(java.lang.Object p0, java.lang.Object[] p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(77);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(77, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(77, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 78. Boxes the count again for the second heap token of runWithOptions.
     */
    private static java.lang.Long boxLong77(long p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(78);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(78, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        boxLongType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(78, null, __ex);
                }
            }
            return (java.lang.Long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 79. Source file token of runWithOptions.
     */
    private static java.lang.String stringOf78(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(79);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(79, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(79, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 80. Input path token of runWithOptions.
     */
    private static java.lang.String stringOf79(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(80);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(80, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(80, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 81. Output path token of runWithOptions.
     */
    private static java.lang.String stringOf80(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(81);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(81, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(81, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 82. Level text of runWithOptions, placed between two resource tokens.
     */
    private static java.lang.String intText81(int p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(82);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(82, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        intType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(82, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 83. The long behind the heap tokens of runWithOptionsAlt.
     */
    private static long longOf82(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(83);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(83, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        longType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(83, null, __ex);
                }
            }
            return (long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 84. Runtime object for runWithOptionsAlt.
     */
    private static java.lang.Runtime runtimeOf83() {
        try {
            CallLinkage __cell = CallLinkage.cells.get(84);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(84, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        runtimeType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(84, null, __ex);
                }
            }
            return (java.lang.Runtime) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact();
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 85. First heap token of runWithOptionsAlt.
     */
    private static java.lang.String formatText84(java.lang.Object p0, java.lang.Object[] p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(85);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(85, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(85, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 86. Boxes the megabyte count for the first heap token of runWithOptionsAlt.
     */
    private static java.lang.Long boxLong85(long p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(86);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(86, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        boxLongType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(86, null, __ex);
                }
            }
            return (java.lang.Long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 87. Second heap token of runWithOptionsAlt.
     */
    private static java.lang.String formatText86(java.lang.Object p0, java.lang.Object[] p1) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(87);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(87, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        formatType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(87, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0, p1);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 88. Boxes the count again for the second heap token of runWithOptionsAlt.
     */
    private static java.lang.Long boxLong87(long p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(88);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(88, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        boxLongType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(88, null, __ex);
                }
            }
            return (java.lang.Long) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 89. Source file token of runWithOptionsAlt.
     */
    private static java.lang.String stringOf88(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(89);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(89, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(89, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 90. Input path token of runWithOptionsAlt.
     */
    private static java.lang.String stringOf89(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(90);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(90, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(90, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 91. Output path token of runWithOptionsAlt.
     */
    private static java.lang.String stringOf90(java.lang.Object p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(91);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(91, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(91, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }


    /**
     * Cell 92, the highest slot of the array. Level text of runWithOptionsAlt, the last fixed
     * token of that command.
     */
    private static java.lang.String intText91(int p0) {
        try {
            CallLinkage __cell = CallLinkage.cells.get(92);
            if (__cell == null) {
                try {
                    __cell = CallLinkage.keep(92, CallLinkage.site(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        intType(),
                        ""), null);
                } catch (LinkageError __ex) {
                    __cell = CallLinkage.keep(92, null, __ex);
                }
            }
            return (java.lang.String) ((java.lang.invoke.CallSite) __cell.get()).getTarget().invokeExact(p0);
        }
        catch (java.lang.Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    // One cell per call site: holds the linked value or the linkage error to rethrow on each use.
    private static final class CallLinkage {
        /**
         * 93 slots, indexes 0 to 92. Slot 1 holds the bootstrap handle and every other slot
         * belongs to exactly one wrapper, so a new wrapper needs a new index and a larger array. A
         * slot starts null and is set at most once.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<CallLinkage> cells =
            new java.util.concurrent.atomic.AtomicReferenceArray<>(93);

        /**
         * The linked object, either a CallSite or the bootstrap MethodHandle. It is null whenever
         * error is set.
         */
        final java.lang.Object value;
        /**
         * Non-null marks a failed link, and get rethrows it on every call.
         */
        final java.lang.LinkageError error;

        CallLinkage(java.lang.Object value, java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Installs a new cell only if the slot is still empty, then returns whatever the slot
         * holds. When two threads link at once, both continue with the first stored cell and the
         * other result is dropped, so the bootstrap can run more than once for one slot.
         */
        static CallLinkage keep(int index, java.lang.Object value, java.lang.LinkageError error) {
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        /**
         * Throws the same stored error object each time rather than a new one, so its stack trace
         * is the one from the first failed link.
         */
        java.lang.Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Runs the bootstrap with the given arguments and checks that the result is a CallSite
         * whose target type equals args[2], the wrapper's MethodType. Errors pass through as they
         * are. Any other Throwable, including the ClassCastException or WrongMethodTypeException
         * from these checks, is wrapped in BootstrapMethodError, so callers only ever see Error
         * subtypes.
         */
        static java.lang.Object site(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... args) {
            try {
                java.lang.Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof java.lang.invoke.CallSite)) {
                    throw new java.lang.ClassCastException();
                }
                // equals compares return and parameter types exactly, so a target returning Object
                // fails against a type returning String.
                if (!((java.lang.invoke.CallSite) result).getTarget().type().equals(args[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return result;
            }
            catch (java.lang.Error e) {
                throw e;
            }
            catch (java.lang.Throwable e) {
                throw new java.lang.BootstrapMethodError(e);
            }
        }

        /**
         * Checks that the bootstrap takes at least two parameters with a Lookup first, then
         * invokes it. The result passes through an identity handle for the class in args[2], which
         * casts it to that type. A wrong type fails with ClassCastException, which is wrapped like
         * any other non-Error.
         */
        static java.lang.Object constant(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new java.lang.BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            }
            catch (java.lang.Error e) {
                throw e;
            }
            catch (java.lang.Throwable e) {
                throw new java.lang.BootstrapMethodError(e);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError. A cause that is already a
         * LinkageError is returned as is. Otherwise IllegalAccessException gives
         * IllegalAccessError, NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException
         * gives NoSuchFieldError, and any other kind gives IncompatibleClassChangeError, each
         * keeping the original message.
         */
        static java.lang.LinkageError failure(java.lang.ReflectiveOperationException error) {
            if (error.getCause() instanceof java.lang.LinkageError) {
                return (java.lang.LinkageError) error.getCause();
            }
            java.lang.LinkageError linkage = new java.lang.IncompatibleClassChangeError(error.getMessage());
            if (error instanceof java.lang.IllegalAccessException) {
                linkage = new java.lang.IllegalAccessError(error.getMessage());
            }
            if (error instanceof java.lang.NoSuchMethodException) {
                linkage = new java.lang.NoSuchMethodError(error.getMessage());
            }
            if (error instanceof java.lang.NoSuchFieldException) {
                linkage = new java.lang.NoSuchFieldError(error.getMessage());
            }
            // The cause is the original exception's cause when present, otherwise the original
            // itself. initCause is allowed here because the message-only constructors leave the
            // cause unset.
            linkage.initCause(error.getCause() == null ? error : error.getCause());
            return linkage;
        }

        /**
         * Rethrows any Throwable without wrapping. The cast to T is erased and unchecked, so the
         * compiler treats checked exceptions as unchecked here. It never returns; the
         * RuntimeException return type lets callers write throw pass(e) so the code after it is
         * seen as unreachable.
         */
        static <T extends java.lang.Throwable> RuntimeException pass(java.lang.Throwable error) throws T {
            throw (T) error;
        }
    }

}
