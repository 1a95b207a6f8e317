/*
 * Reads the command-line arguments in order, hands the rest of the array to the target chosen by
 * the first recognized argument, and otherwise shows usage with exit status 1. Each outside call
 * (argument tests, running a target, printing, exit status, array copying) goes through a private
 * wrapper method. On first use, the wrapper links a CallSite and stores it in a numbered slot of
 * CallSiteCache, then invokes its target. Linking runs through bootstrap, which rebuilds a class
 * name, member name and method descriptor from a character string keyed by the call-site name.
 * Once a slot is filled it is reused, and a LinkageError stored there is rethrown on every later
 * use.
 */
package com.android.dx.command;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Command-line entry point that dispatches to a sub-command.
 */
public class Main {
    /**
     * Computed once when the class initializes, and written to standard error only by printError
     * when usage must be shown.
     */
    private static String message = a$b.C("");

    // This class is uninstantiable.
    private Main() {
        // This space intentionally left blank.
    }

    /**
     * Run the selected sub-command.
     *
     * @param args {@code non-null;} command-line arguments
     */
    public static void main(String[] args) {
        // Ends true only when a branch breaks out after a match, because an argument that matches
        // nothing resets it to false at the bottom of the loop.
        boolean gotCmd = false;
        boolean showUsage = false;

        try {
            // The first recognized argument decides what runs and ends the loop. An argument that
            // passes the first test but matches no branch is skipped. With an empty array the body
            // never runs, so gotCmd stays false and the code after the try reports and forces
            // usage.
            for (int i = 0; i < args.length; i++) {
                String arg = args[i];
                // The argument stops scanning at once and requests usage when the first test is
                // true or the second test is false. No later branch sees it.
                if (_arg_equal(arg, Main$b.S("")) || !_arg_prefix(arg, Main$b.S(""))) {
                    gotCmd = false;
                    showUsage = true;
                    break;
                }

                // Set before the branch tests so that every branch that breaks leaves gotCmd true
                // and skips the message written after the try.
                gotCmd = true;
                if (_arg_equal_and_set(arg, Main$b.S(""))) {
                    // The matched argument is dropped and everything before and after it is passed
                    // on, so {"x","y","z"} with i = 1 gives {"x","z"}.
                    _command_run(_args_without_arg(args, i));
                    break;
                }
                if (_arg_equal_and_set2(arg, Main$b.S(""))) {
                    _arg_prefix2(_args_without_arg(args, i));
                    break;
                }
                if (_command_run3(arg, Main$b.S(""))) {
                    _command_run4(_args_without_arg(args, i));
                    break;
                }
                if (_arg_equal_and_set5(arg, Main$b.S(""))) {
                    _command_run6(_args_without_arg(args, i));
                    break;
                }
                // When this holds, printUsage writes its text and hands status 0 to its exit
                // wrapper, instead of taking the usage path with status 1.
                if (_arg_prefix7(arg, Main$b.S(""))) {
                    printUsage();
                    break;
                }
                if (_arg_equal_and_set8(arg, Main$b.S(""))) {
                    // gotCmd stays true, so only printError and status 1 follow, not the extra
                    // message.
                    showUsage = true;
                    break;
                }
                // Reached only when no test matched. The loop moves on to the next argument with
                // gotCmd false.
                gotCmd = false;
            }
        } catch (UsageException ex) {
            // This clause comes first, so a UsageException raised anywhere in the loop takes the
            // usage path, even where a later clause would also match it.
            showUsage = true;
        } catch (RuntimeException ex) {
            // Any other RuntimeException, including one from a target, gets a message and the
            // exception written, then status 2.
            message(System.err, Main$b.S(""));
            _string_println(ex);
            _util_exit(2);
        } catch (Throwable ex) {
            message2(System.err, Main$b.S(""));
            _string_println2(ex);
            // A NoSuchMethodException met while resolving the bootstrap handle becomes a
            // NoSuchMethodError in CallSiteCache.failure, so it lands here, gets the extra line,
            // and reaches status 3.
            if (ex instanceof NoClassDefFoundError || ex instanceof NoSuchMethodError) {
                message3(System.err, Main$b.S(""));
            }
            _util_exit2(3);
        }

        // Covers an empty array and the case where every argument was skipped. A message is
        // written and usage is forced.
        if (!gotCmd) {
            message4(System.err, Main$b.S(""));
            showUsage = true;
        }

        // Set by the first argument test, a UsageException, the branch at 62, or an unmatched
        // command line. In each case the stored message is written and status 1 follows.
        if (showUsage) {
            printError();
            _util_exit3(1);
        }
    }

    /**
     * Called only from the branch at 58. The text is computed at each call, not taken from the
     * message field, and status 0 is used.
     */
    private static void printUsage() {
        message5(System.err, a$b.C(""));
        _util_exit4(0);
    }

    private static void printError() {
        // Writes the text computed at class initialization, so every usage path prints the same
        // text.
        message6(System.err, message);
    }

    /**
     * Returns an array one shorter than args with element skipIndex left out. It needs 0 <=
     * skipIndex < args.length, which main's loop index always meets since the loop only runs for a
     * non-empty array.
     */
    private static String[] _args_without_arg(String[] args, int skipIndex) {
        String[] newArgs = new String[args.length - 1];

        // The first copy covers source positions 0 up to skipIndex, at the same positions in
        // newArgs; when skipIndex is 0 its count is zero.
        _arraycopy(args, 0, newArgs, 0, skipIndex);
        // The tail starts one past the dropped element and lands one position lower. With length 4
        // and skipIndex 1, newArgs has length 3, source offset 2, destination offset 1 and count
        // 2, reaching the last element exactly.
        _arraycopy2(args, skipIndex + 1, newArgs, skipIndex,
                newArgs.length - skipIndex);

        return newArgs;
    }

    // Decrypts the call site descriptor and links it to the target method.
    private static Object bootstrap(MethodHandles.Lookup lookup,
                                    String name,
                                    MethodType methodTypeDesc,
                                    String encoded) {
        // The body runs only once: attempted is true from the first pass, so a caught exception
        // makes the loop condition fail and leads to the BootstrapMethodError below, which carries
        // no cause.
        boolean attempted = false;

        Exception catched = null;
        while (!attempted) {
            MethodHandle realMethodHandle;
            try {
                attempted = true;
                int d1 = 0, d2 = 0, d3 = 0, d4 = 0;
                char[] chars = name.toCharArray();
                // Packs the first eight chars of name into four ints, two per int, with the
                // higher-index char in the upper 16 bits; chars 'A' (0x41) and 'B' (0x42) give
                // 0x00420041.
                int[] key = {chars[1] << 16 | chars[0], chars[3] << 16 | chars[2],
                        chars[5] << 16 | chars[4], chars[7] << 16 | chars[6]};
                char[] data = encoded.toCharArray();
                int len = data.length;
                // data is altered in place. The state words d1 to d4 start at zero and advance 48
                // rounds before every group of eight chars (i = 0, 8, 16, ...), so each group uses
                // values carried on from the previous state.
                for (int i = 0; i < len; i++) {
                    if (i % 8 == 0) {
                        for (int k = 0; k <= 47; k++) {
                            // Each round adds to one state word a mix of its partner's shifted
                            // bits plus k + key[k % 4]. Int overflow wraps as Java defines, so a
                            // given name and string always give the same result.
                            d2 += (d1 + ((d1 << 6) ^ (d1 >> 8)) + (k + key[k % 4]));
                            d1 += (d2 + ((d2 << 6) ^ (d2 >> 8)) + (k + key[k % 4]));
                            d4 += (d3 + ((d3 << 6) ^ (d3 >> 8)) + (k + key[k % 4]));
                            d3 += (d4 + ((d4 << 6) ^ (d4 >> 8)) + (k + key[k % 4]));
                        }
                    }
                    // Within each group, positions 0 and 4 take the high half of d1, 1 and 5 the
                    // low half of d2, 2 and 6 the high half of d3, and 3 and 7 the low half of d4.
                    // The char cast keeps the low 16 bits of the shifted value.
                    switch (i % 8) {
                        case 0:
                        case 4:
                            data[i] ^= (char) (d1 >> 16);
                            break;
                        case 1:
                        case 5:
                            data[i] ^= (char) (d2);
                            break;
                        case 2:
                        case 6:
                            data[i] ^= (char) (d3 >> 16);
                            break;
                        case 3:
                        case 7:
                            data[i] ^= (char) (d4);
                            break;
                    }
                }

                // Layout after the XOR: data[0] is the kind and data[1] is the class name length
                // n, with the name in chars 2 to n+1. Next, data[n+2] holds the member name length
                // m, the name follows in n+3 to n+m+2, and the rest is the descriptor. With n = 5
                // and m = 3, the member name sits at 8 to 10 and the descriptor starts at 11.
                Class<?> targetClazz = Class.forName(new String(data, 2, data[1]));
                int handlerKind = data[0];

                // Only the value 0xb8 selects a static lookup. Every other kind is resolved as a
                // virtual method, so the receiver becomes the first parameter of the handle.
                switch (handlerKind) {
                    case 0xb8:
                        realMethodHandle = lookup.findStatic(targetClazz,
                                new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                        data.length - (data[1] + data[data[1] + 2] + 3)), Main.class.getClassLoader()));
                        break;
                    default:
                        realMethodHandle = lookup.findVirtual(targetClazz,
                                new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                        data.length - (data[1] + data[data[1] + 2] + 3)), Main.class.getClassLoader()));
                        break;
                }

                // Adapts the resolved handle to the type the wrapper requested. A conversion that
                // cannot be made throws, and that leads to the error below.
                realMethodHandle = realMethodHandle.asType(methodTypeDesc);
            } catch (Exception e) {
                catched = e;
                continue;
            }

            // The target is fixed, so once stored in its slot the call site is never linked again.
            return new ConstantCallSite(realMethodHandle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0, type argMatchType. Every wrapper below follows this pattern: read its slot, link
     * through CallSiteCache.site with the bootstrap handle, a lookup on Main, a name, its
     * MethodType and a string, then store the result with keep. A LinkageError during linking is
     * stored in place of a call site and rethrown on this and each later call.
     */
    private static boolean _arg_equal(Object paramA, Object paramB) {
        CallSiteCache cache = CallSiteCache.cells.get(0);
        // Two threads may link at once. keep stores only the first cache and both threads continue
        // with that one, so the losing CallSite is dropped.
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(0,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                argMatchType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the argument types at the call (Object, Object) and the boolean
            // cast to equal argMatchType exactly. Changing either throws WrongMethodTypeException.
            return (boolean) ((CallSite) cache.get()).getTarget()
                    .invokeExact(paramA, paramB);
        } catch (Throwable t) {
            // pass rethrows t unchanged, checked exceptions included, so a UsageException from a
            // target still reaches main's own catch clause.
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Resolves a handle to a static method of Main whose type matches bootstrap's signature, and
     * caches it in slot 1. Reflective failures are turned into a LinkageError and stored, so every
     * wrapper that links later rethrows that same error.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(1);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(1,
                        MethodHandles.lookup().findStatic(Main.class, "",
                                bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cache = CallSiteCache.keep(1, null,
                        CallSiteCache.failure(e));
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(1, null, e);
            }
        }
        // get throws the stored error rather than returning null, so callers never receive a
        // missing handle.
        return (MethodHandle) cache.get();
    }

    private static MethodType bootstrapType() {
        // The order must match the four arguments CallSiteCache.site passes: lookup, name,
        // requested type, and the extra string.
        Class<?>[] param = {MethodHandles.Lookup.class, String.class,
                MethodType.class, String.class};
        return MethodType.methodType(Object.class, param);
    }

    private static MethodType argMatchType() {
        // Shared by the boolean test wrappers in slots 0, 2, 3, 5, 7, 9, 11 and 12.
        Class<?>[] param = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, param);
    }

    /**
     * Slot 2, type argMatchType. Its result decides, together with the test in slot 0, whether
     * main stops at the current argument.
     */
    private static boolean _arg_prefix(Object paramA, Object paramB) {
        CallSiteCache cache = CallSiteCache.cells.get(2);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(2,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                argMatchType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(2, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cache.get()).getTarget()
                    .invokeExact(paramA, paramB);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 3, type argMatchType. A true result makes main run the target in slot 4.
     */
    private static boolean
    _arg_equal_and_set(Object paramA, Object paramB) {
        CallSiteCache cache = CallSiteCache.cells.get(3);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(3,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                argMatchType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(3, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cache.get()).getTarget()
                    .invokeExact(paramA, paramB);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 4, type runCommandType. Receives the array with the matched argument already removed.
     */
    private static void _command_run(String[] paramA) {
        CallSiteCache cache = CallSiteCache.cells.get(4);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(4,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                runCommandType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(4, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType runCommandType() {
        // Shared by the wrappers that pass on the remaining arguments, in slots 4, 6, 8 and 10.
        Class<?>[] param = {String[].class};
        return MethodType.methodType(void.class, param);
    }

    /**
     * Slot 5, type argMatchType. A true result makes main run the target in slot 6.
     */
    private static boolean
    _arg_equal_and_set2(Object paramA, Object paramB) {
        CallSiteCache cache = CallSiteCache.cells.get(5);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(5,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                argMatchType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(5, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cache.get()).getTarget()
                    .invokeExact(paramA, paramB);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 6, type runCommandType. Despite its name it returns nothing and only passes the
     * remaining arguments on.
     */
    private static void _arg_prefix2(String[] paramA) {
        CallSiteCache cache = CallSiteCache.cells.get(6);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(6,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                runCommandType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(6, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 7, type argMatchType. Despite its name it is a boolean test whose result selects the
     * target in slot 8.
     */
    private static boolean _command_run3(Object paramA, Object paramB) {
        CallSiteCache cache = CallSiteCache.cells.get(7);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(7,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                argMatchType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(7, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cache.get()).getTarget()
                    .invokeExact(paramA, paramB);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 8, type runCommandType, reached after the test in slot 7.
     */
    private static void _command_run4(String[] paramA) {
        CallSiteCache cache = CallSiteCache.cells.get(8);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(8,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                runCommandType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(8, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 9, type argMatchType. A true result makes main run the target in slot 10.
     */
    private static boolean
    _arg_equal_and_set5(Object paramA, Object paramB) {
        CallSiteCache cache = CallSiteCache.cells.get(9);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(9,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                argMatchType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(9, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cache.get()).getTarget()
                    .invokeExact(paramA, paramB);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 10, type runCommandType, reached after the test in slot 9.
     */
    private static void _command_run6(String[] paramA) {
        CallSiteCache cache = CallSiteCache.cells.get(10);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(10,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                runCommandType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(10, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 11, type argMatchType. A true result leads to printUsage.
     */
    private static boolean _arg_prefix7(Object paramA, Object paramB) {
        CallSiteCache cache = CallSiteCache.cells.get(11);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(11,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                argMatchType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(11, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cache.get()).getTarget()
                    .invokeExact(paramA, paramB);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 25, type copyType. Slots 25 and 26 are linked separately even though both wrappers
     * share one type.
     */
    private static void _arraycopy(Object paramA, int paramB,
                                   Object paramC, int paramD, int paramE) {
        CallSiteCache cache = CallSiteCache.cells.get(25);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(25,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                copyType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(25, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget()
                    .invokeExact(paramA, paramB, paramC, paramD, paramE);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType copyType() {
        // Matches the five values _args_without_arg passes: source, source offset, destination,
        // destination offset and count.
        Class<?>[] param = {Object.class, int.class, Object.class, int.class,
                int.class};
        return MethodType.methodType(void.class, param);
    }

    /**
     * Slot 12, type argMatchType. The last test in the loop; a true result only sets showUsage.
     */
    private static boolean _arg_equal_and_set8(Object paramA, Object paramB) {
        CallSiteCache cache = CallSiteCache.cells.get(12);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(12,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                argMatchType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(12, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cache.get()).getTarget()
                    .invokeExact(paramA, paramB);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 13, type emitType, used in main's RuntimeException clause.
     */
    private static void message(Object paramA, Object paramB) {
        CallSiteCache cache = CallSiteCache.cells.get(13);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(13,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                emitType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(13, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA, paramB);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType emitType() {
        // Shared by the wrappers taking a stream and a value, in slots 13, 16, 18, 20, 22 and 24.
        Class<?>[] param = {Object.class, Object.class};
        return MethodType.methodType(void.class, param);
    }

    /**
     * Slot 14, type failType. Receives the caught RuntimeException.
     */
    private static void _string_println(Object paramA) {
        CallSiteCache cache = CallSiteCache.cells.get(14);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(14,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                failType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(14, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType failType() {
        // Shared by the wrappers in slots 14 and 17, which each receive a caught exception.
        Class<?>[] param = {Object.class};
        return MethodType.methodType(void.class, param);
    }

    /**
     * Slot 15, type exitType, given status 2.
     */
    private static void _util_exit(int paramA) {
        CallSiteCache cache = CallSiteCache.cells.get(15);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(15,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                exitType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(15, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType exitType() {
        // Shared by the status wrappers in slots 15, 19, 21 and 23, which receive 2, 3, 1 and 0
        // respectively.
        Class<?>[] param = {int.class};
        return MethodType.methodType(void.class, param);
    }

    /**
     * Slot 16, type emitType, used in main's Throwable clause.
     */
    private static void message2(Object paramA, Object paramB) {
        CallSiteCache cache = CallSiteCache.cells.get(16);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(16,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                emitType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(16, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA, paramB);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 17, type failType. Receives the caught Throwable.
     */
    private static void _string_println2(Object paramA) {
        CallSiteCache cache = CallSiteCache.cells.get(17);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(17,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                failType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(17, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 18, type emitType. Used only for NoClassDefFoundError and NoSuchMethodError.
     */
    private static void message3(Object paramA, Object paramB) {
        CallSiteCache cache = CallSiteCache.cells.get(18);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(18,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                emitType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(18, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA, paramB);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 19, type exitType, given status 3.
     */
    private static void _util_exit2(int paramA) {
        CallSiteCache cache = CallSiteCache.cells.get(19);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(19,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                exitType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(19, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 20, type emitType. Used when no argument was matched.
     */
    private static void message4(Object paramA, Object paramB) {
        CallSiteCache cache = CallSiteCache.cells.get(20);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(20,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                emitType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(20, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA, paramB);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 21, type exitType, given status 1 on the usage path.
     */
    private static void _util_exit3(int paramA) {
        CallSiteCache cache = CallSiteCache.cells.get(21);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(21,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                exitType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(21, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 22, type emitType, used only by printUsage.
     */
    private static void message5(Object paramA, Object paramB) {
        CallSiteCache cache = CallSiteCache.cells.get(22);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(22,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                emitType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(22, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA, paramB);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 23, type exitType, given status 0 by printUsage.
     */
    private static void _util_exit4(int paramA) {
        CallSiteCache cache = CallSiteCache.cells.get(23);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(23,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                exitType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(23, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 24, type emitType, used only by printError.
     */
    private static void message6(Object paramA, Object paramB) {
        CallSiteCache cache = CallSiteCache.cells.get(24);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(24,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                emitType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(24, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(paramA, paramB);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 26, type copyType, used for the second, shifted copy in _args_without_arg.
     */
    private static void _arraycopy2(Object paramA, int paramB,
                                    Object paramC, int paramD, int paramE) {
        CallSiteCache cache = CallSiteCache.cells.get(26);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(26,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                copyType(), ""), null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(26, null, e);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget()
                    .invokeExact(paramA, paramB, paramC, paramD, paramE);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Each of the 27 cells (indices 0 to 26) holds either a linked value or the LinkageError
     * raised while linking it. Slot 1 holds the bootstrap MethodHandle and the others hold
     * CallSites. A cell is written at most once and never cleared.
     */
    private static final class CallSiteCache {
        static final AtomicReferenceArray<CallSiteCache> cells =
                new AtomicReferenceArray<>(27);
        /**
         * keep is only called with a value and a null error, or with a null value and an error, so
         * exactly one of these two fields is set.
         */
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCache keep(int index, Object value, LinkageError error) {
            // Stores only if the cell is still empty, then reads it back, so the caller gets
            // whichever cache was stored first, possibly by another thread.
            cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return cells.get(index);
        }

        Object get() {
            // A failed link is never retried: the same error object is thrown on every call.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with the given arguments and requires a CallSite whose target type
         * equals args[2], the type the wrapper asked for. Errors pass through unchanged and
         * anything else is wrapped in BootstrapMethodError, a LinkageError that the wrappers store
         * in their slot.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) !=
                        MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A cause that is already a LinkageError is returned as it is.
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();

            LinkageError result;
            // Falls back to IncompatibleClassChangeError, replaced by a more specific error for
            // access, missing method or missing field. A NoSuchMethodException with no cause
            // becomes a NoSuchMethodError whose cause is that exception.
            result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                result = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                result = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                result = new NoSuchFieldError(e.getMessage());
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }

        /**
         * The cast to T is erased at run time, so t is thrown as it is, with no wrapping. The
         * RuntimeException return type lets callers write throw pass(t), and T is inferred as
         * unchecked there, so no throws clause is needed; it never returns normally.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
