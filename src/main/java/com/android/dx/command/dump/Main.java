/*
 * Parses options from the command line into the shared options object, then reads each remaining
 * named file and hands its bytes to process, which picks one dump routine by a fixed priority.
 * Almost every library call goes through a private wrapper that links a call site on first use and
 * caches it in one slot of CallSiteCache.cells, so later calls reuse the same target. Linking runs
 * a static method of Main that has the shape of bootstrapCallSite. That method decodes an owner, a
 * name and a descriptor from its last argument, using a key built from the site name, then finds a
 * static or virtual handle and adapts it to the site type. A failed link is cached as an error and
 * rethrown on every later call through that slot.
 */
package com.android.dx.command.dump;

import com.android.dx.a.e.j;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Main class for the dump command.
 */
public class Main {
    /**
     * main method for the dump command.
     *
     * @param args command-line options followed by the names of the files to process
     */
    public static void main(String[] args) {
        // at is shared by both loops: the option loop leaves it on the first argument it does not
        // take as an option, and the file loop resumes from there.
        int at = 0;

        // Options are read left to right, so a later option of the same kind overwrites the value
        // an earlier one stored in options.
        for (; at < args.length; at++) {
            String arg = args[at];
            // Option parsing stops at the first argument where the first test holds or the second
            // test fails; that argument and everything after it are treated as file names.
            if (isArg0(arg, c$Main.s("")) || !isArg1(arg, c$Main.s(""))) {
                break;
            }

            // The tests below run in order and only the first match applies, so one argument never
            // sets two options.
            if (isArg2(arg, c$Main.s(""))) {
                options.showHeader = true;
            } else if (isArg3(arg, c$Main.s(""))) {
                options.dumpBytes = true;
            } else if (isArg4(arg, c$Main.s(""))) {
                options.dumpBlocks = true;
            } else if (isArg5(arg, c$Main.s(""))) {
                options.verbose = true;
            } else if (isArg6(arg, c$Main.s(""))) {
                options.rawMode = true;
            } else if (isArg7(arg, c$Main.s(""))) {
                // The filter value is the rest of the argument, starting one position past the
                // index found for '='.
                options.filter = substring8(arg, indexOf9(arg, '=') + 1);
            } else if (isArg10(arg, c$Main.s(""))) {
                options.printStackTrace = true;
            } else if (isArg11(arg, c$Main.s(""))) {
                options.rewrite = true;
            } else if (isArg12(arg, c$Main.s(""))) {
                options.hideWarnings = true;
            } else if (isArg13(arg, c$Main.s(""))) {
                // The width text is cut out the same way as the filter value and converted by
                // parseInt16; any failure there is rethrown unchanged by that wrapper and ends
                // main.
                String sw = substring14(arg, indexOf15(arg, '=') + 1);
                options.width = parseInt16(sw);
            } else {
                // An argument that passed the loop guard, matched no earlier option and fails this
                // last test is reported on standard error and aborts the run with a
                // RuntimeException before any file is read.
                if (!isArg17(arg, c$Main.s(""))) {
                    // The message is built by appending a fixed prefix and then the argument to a
                    // fresh StringBuilder (append21 runs first, then append20), then converted
                    // with toString19.
                    println18(System.err, toString19(append20(append21(new StringBuilder(), c$Main.s("")), arg)));
                    throw new RuntimeException(c$Main.s(""));
                }
                // Reached only when the final test holds; the method name is taken from after the
                // '=', in the same way as filter and width.
                options.methodName = substring22(arg, indexOf23(arg, '=') + 1);
            }
        }

        // When every argument was consumed as an option there is nothing to dump, so a message
        // goes to standard error and main throws instead of returning.
        if (at == args.length) {
            println24(System.err, c$Main.s(""));
            throw new RuntimeException(c$Main.s(""));
        }

        // Each remaining argument is handled on its own, in command-line order.
        for (; at < args.length; at++) {
            String name = args[at];

            // Only failures of type j are caught here, so such a failure is reported and the loop
            // moves on to the next file; any other exception leaves main and skips the remaining
            // files.
            try {
                // Before the bytes are read, a line made of a prefix, the file name and a suffix
                // is written to System.out through print25; append29, append28 and append27 add
                // those three parts in that order.
                print25(System.out, toString26(append27(append28(append29(new StringBuilder(), c$Main.s("")), name), c$Main.s(""))));
                // The bytes obtained from the name by getBytes30 are what process receives, unless
                // the round trip below replaces them.
                byte[] bytes = getBytes30(name);

                // When the test on the name fails, the bytes are round-tripped: decoded into a
                // String with a named charset and re-encoded by getBytes32, so process sees the
                // re-encoded form.
                if (!isArg31(name, c$Main.s(""))) {
                    String s;
                    try {
                        // String(byte[], String) throws UnsupportedEncodingException for an
                        // unknown charset name; it is wrapped in a RuntimeException, which the j
                        // handler does not catch, so it stops main.
                        s = new String(bytes, c$Main.s(""));
                    } catch (UnsupportedEncodingException ex) {
                        throw new RuntimeException(c$Main.s(""), ex);
                    }
                    bytes = getBytes32(s);
                }

                // process reads the shared options, so every file is dumped with the same
                // settings, except that raw mode clears verbose for all files after it.
                process(name, bytes);
            } catch (j ex) {
                // The failure is announced on standard error before its trace is printed.
                println33(System.err, c$Main.s(""));
                // With printStackTrace set, the one-argument wrapper is used; otherwise the
                // two-argument wrapper receives System.err as its second argument.
                if (options.printStackTrace) {
                    printStackTrace34(ex);
                } else {
                    printStackTrace35(ex, System.err);
                }
            }
        }
    }

    /**
     * disallow construction
     */
    private Main() {}

    /**
     * Shared mutable settings: main writes them while parsing, and process reads them and, in raw
     * mode, resets verbose, so that change carries over to every later file in the same run.
     */
    static DumpArgs options = new DumpArgs();

    /**
     * Read and process the bytes, per the options set up from the
     * command line.
     *
     * @param fileName non-null; name of the file
     * @param bytes non-null; contents of the file
     */
    private static void process(String fileName, byte[] bytes) {
        // The branches are checked in a fixed order, so when several modes are set only the first
        // one listed runs: rewrite, then dumpBytes, then dumpBlocks, then rawMode, then the
        // default.
        if (options.rewrite) {
            // The rewrite path passes no output stream, while the other four paths all pass
            // System.out.
            dump36(bytes, fileName, options);
        } else if (options.dumpBytes) {
            // dump37 and dump38 share one site type and differ only in the boolean passed: false
            // here, true for the block dump.
            dump37(bytes, System.out, fileName, false, options);
        } else if (options.dumpBlocks) {
            dump38(bytes, System.out, fileName, true, options);
        } else if (options.rawMode){
            // Raw mode forces verbose off on the shared options before dumping, and the flag is
            // not restored afterwards.
            options.verbose = false;
            dump39(bytes, System.out, fileName, options);
        } else {
            // Runs when none of the four mode flags is set.
            dump40(bytes, System.out, fileName, options);
	}

    }

    /**
     * Links one call site. It builds a 128-bit key from the first eight characters of the site
     * name and XORs originalData in place with a keystream mixed from that key. From the result it
     * reads a call kind, an owner class, a method name and a descriptor, finds a static handle for
     * kind 0xb8 or a virtual one otherwise, and adapts it to expectedType. A short name, an
     * unknown class or method, or an incompatible type surfaces as a BootstrapMethodError with no
     * cause.
     */
    private static Object bootstrapCallSite(MethodHandles.Lookup lookup, String methodName, MethodType expectedType, String originalData) {
        MethodHandle result;
        try {
            // a, b, c and d carry the keystream state from one block of eight characters to the
            // next and all start at zero; the underscored variables are working copies for the
            // mixing rounds.
            int a = 0; int b = 0; int c = 0; int d = 0; int _xi, _xj, _xk, _xl;
            int[] key = new int[4];
            char[] keyChars = methodName.toCharArray();
            // Each key word packs two name characters, with the higher index in the upper 16 bits:
            // for a name starting with 'a', 'b' (0x61, 0x62), key[0] is 0x00620061. A name shorter
            // than eight characters throws ArrayIndexOutOfBoundsException here, which the catch
            // turns into BootstrapMethodError.
            key[0] = (keyChars[1] << 16) | keyChars[0];
            key[1] = (keyChars[3] << 16) | keyChars[2];
            key[2] = (keyChars[5] << 16) | keyChars[4];
            key[3] = (keyChars[7] << 16) | keyChars[6];
            // Decodes the target description in place, keyed by the call site name
            char[] data = originalData.toCharArray();
            // Each character is XORed with 16 bits of the current state, so running this loop
            // again over the output with the same name would restore the input.
            for (int i = 0, len = data.length; i < len; i++) {
                // The state advances only at the start of each block of eight characters, so
                // positions 0 to 7 share one state and 8 to 15 the next; even the first block uses
                // mixed state, not the zero start.
                if (i % 8 == 0) {
                    _xi = a; _xj = b; _xk = c; _xl = d;

                    // 48 rounds, each adding key word j % 4 plus the round number, so each key
                    // word is used twelve times; the a/b pair and the c/d pair are mixed
                    // independently of each other.
                    for (int j = 0; j <= 47; j++) {
                        // Java int addition wraps on overflow and >> is an arithmetic shift that
                        // copies the sign bit; both shape the stream, so switching to long
                        // arithmetic or >>> would produce different masks.
                        _xj += _xi + ((_xi << 6) ^ (_xi >> 8)) + (key[j % 4] + j);
                        _xi += _xj + ((_xj << 6) ^ (_xj >> 8)) + (key[j % 4] + j);
                        _xl += _xk + ((_xk << 6) ^ (_xk >> 8)) + (key[j % 4] + j);
                        _xk += _xl + ((_xl << 6) ^ (_xl >> 8)) + (key[j % 4] + j);
                    }
                    a = _xi; b = _xj; c = _xk; d = _xl;
                }
                // Within a block, positions 0 and 4 take the high half of a, 1 and 5 the low half
                // of b, 2 and 6 the high half of c, and the rest the low half of d; for example,
                // character 9 has i % 8 == 1 and uses the low 16 bits of the second block's b.
                switch (i % 8) {
                    case 4:
                    case 0: data[i] ^= (char)(a >> 16); break;
                    case 5:
                    case 1: data[i] ^= (char)b; break;
                    case 6:
                    case 2: data[i] ^= (char)(c >> 16); break;
                    default: data[i] ^= (char)d;
                }
            }
            // data[0] is the call kind, data[1] the owner name length, followed by owner, name and descriptor
            Class<?> owner = Class.forName(new String(data, 2, data[1]));
            MethodHandle mh;
            // Only the value 0xb8 in the first decoded character selects findStatic; every other
            // value leads to findVirtual, whose handle takes the receiver as an extra leading
            // parameter.
            if (data[0] == 0xb8) {
                mh = lookup.findStatic(
                    owner,
                    new String(data, data[1] + 3, data[data[1] + 2]),
                    MethodType.fromMethodDescriptorString(
                        new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),
                        Main.class.getClassLoader()
                    )
                );
            } else {
                // The name and descriptor are cut from the same offsets as in the static branch,
                // and the descriptor types are resolved through Main's class loader.
                mh = lookup.findVirtual(
                    owner,
                    new String(data, data[1] + 3, data[data[1] + 2]),
                    MethodType.fromMethodDescriptorString(
                        new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),
                        Main.class.getClassLoader()
                    )
                );
            }
            // asType converts the found handle to the site type, for example by casting the Object
            // parameters a wrapper passes; if no conversion exists it throws
            // WrongMethodTypeException, which the catch below handles.
            result = mh.asType(expectedType);
        } catch (Exception ex) {
            // Every Exception collapses into a BootstrapMethodError with no cause or message;
            // Errors, such as those raised while loading the owner class, are not Exceptions and
            // pass through unchanged.
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite never changes its target, so the target a wrapper reads from it stays
        // valid for the life of the class.
        return new ConstantCallSite(result);
    }
    /**
     * Returns the boolean the call site in slot 0 gives for two objects; main uses it as the first
     * stop test of the option loop, and every wrapper below links and reuses its site in the same
     * way.
     */
    private static boolean isArg0(Object arg0, Object arg1) {
        // target0 is assigned before the only break, which is the sole way out of the loop other
        // than an exception.
        MethodHandle target0;
        {
            // The loop makes at most two passes: after a link attempt the slot holds either the
            // site or the error, so the next pass either reads the target and breaks or throws
            // from get().
            for (CallSiteCache cache = CallSiteCache.cells.get(0);;) {
                if (cache != null) {
                    // get() rethrows a cached LinkageError, so a slot that failed to link fails
                    // the same way on every call and never retries.
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    // The arguments match an invokedynamic bootstrap call (lookup, site name, site
                    // type, data string); site accepts the result only if it is a CallSite whose
                    // target type equals siteType1().
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType1(),
                        ""
                    );
                    // keep stores into the slot only if it is still empty; if another thread
                    // linked first, that thread's site is returned and this one is dropped, so all
                    // callers share one target.
                    cache = CallSiteCache.keep(0, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(0, null, error);
                }
            }
        }
        try {
            // invokeExact needs the static types of this call to match the target type exactly:
            // two Object arguments and a boolean result, as siteType1 declares; changing a
            // parameter type here without changing the site type makes this call throw
            // WrongMethodTypeException.
            return (boolean)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            // Any Throwable from the target, checked ones included, is rethrown unchanged through
            // pass; the throw keyword only satisfies the compiler, because pass never returns.
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Returns the handle that every wrapper uses for linking, cached in slot 1: a static method of
     * Main found by name with the type bootstrapType builds, which is the signature of
     * bootstrapCallSite.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(1);
        // Once slot 1 is filled it is never replaced, so the lookup runs once unless threads race,
        // and a stored failure is rethrown on every later call.
        if (cache != null) {
            return (MethodHandle)cache.get();
        }
        // MethodHandles.lookup() called here carries Main's full access, which lets findStatic
        // reach private static methods of Main.
        try {
            MethodHandle bootstrap = MethodHandles.lookup().findStatic(
                Main.class,
                "",
                bootstrapType()
            );
            cache = CallSiteCache.keep(1, bootstrap, null);
            return (MethodHandle)cache.get();
        } catch (ReflectiveOperationException ex) {
            // Reflective failures are turned into the matching LinkageError subclass so they can
            // be cached and rethrown through get() like any other link error.
            LinkageError error = CallSiteCache.failure(ex);
            cache = CallSiteCache.keep(1, null, error);
            return (MethodHandle)cache.get();
        } catch (LinkageError error) {
            // LinkageErrors raised by the lookup itself are cached unchanged.
            cache = CallSiteCache.keep(1, null, error);
            return (MethodHandle)cache.get();
        }
    }
    /**
     * The parameters (Lookup, String, MethodType, String) and Object result match the four
     * arguments each wrapper passes to CallSiteCache.site.
     */
    private static MethodType bootstrapType() {
        Class<?>[] ptypes = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, ptypes);
    }
    /**
     * Site type of every two-argument boolean wrapper; site compares the linked target's type with
     * this one using equals, so it must also match the wrapper's invokeExact call.
     */
    private static MethodType siteType1() {
        Class<?>[] ptypes = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(boolean.class, ptypes);
    }
    /**
     * Same linking scheme, cached in slot 2; main ends option parsing when this returns false.
     */
    private static boolean isArg1(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(2);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType1(),
                        ""
                    );
                    cache = CallSiteCache.keep(2, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(2, null, error);
                }
            }
        }
        try {
            return (boolean)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 3 with siteType1; a true result makes main set showHeader.
     */
    private static boolean isArg2(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(3);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType1(),
                        ""
                    );
                    cache = CallSiteCache.keep(3, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(3, null, error);
                }
            }
        }
        try {
            return (boolean)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 4 with siteType1; a true result sets dumpBytes, which process ranks second after
     * rewrite.
     */
    private static boolean isArg3(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(4);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType1(),
                        ""
                    );
                    cache = CallSiteCache.keep(4, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(4, null, error);
                }
            }
        }
        try {
            return (boolean)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 5 with siteType1; a true result sets dumpBlocks.
     */
    private static boolean isArg4(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(5);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType1(),
                        ""
                    );
                    cache = CallSiteCache.keep(5, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(5, null, error);
                }
            }
        }
        try {
            return (boolean)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 6 with siteType1; a true result sets verbose, which a later raw-mode dump clears again.
     */
    private static boolean isArg5(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(6);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType1(),
                        ""
                    );
                    cache = CallSiteCache.keep(6, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(6, null, error);
                }
            }
        }
        try {
            return (boolean)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 7 with siteType1; a true result sets rawMode.
     */
    private static boolean isArg6(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(7);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType1(),
                        ""
                    );
                    cache = CallSiteCache.keep(7, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(7, null, error);
                }
            }
        }
        try {
            return (boolean)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 8 with siteType1; a true result makes main cut the filter value out of the argument.
     */
    private static boolean isArg7(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(8);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType1(),
                        ""
                    );
                    cache = CallSiteCache.keep(8, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(8, null, error);
                }
            }
        }
        try {
            return (boolean)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 9, using siteType2; returns the String the target gives for the object and the int
     * start position main computes.
     */
    private static String substring8(Object arg0, int arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(9);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType2(),
                        ""
                    );
                    cache = CallSiteCache.keep(9, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(9, null, error);
                }
            }
        }
        try {
            return (String)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Site type (Object, int) returning String, shared by substring8, substring14 and substring22.
     */
    private static MethodType siteType2() {
        Class<?>[] ptypes = new Class<?>[] { Object.class, int.class };
        return MethodType.methodType(String.class, ptypes);
    }
    /**
     * Slot 10, using siteType3; the '=' char from main is widened to int at the call, which
     * matches the int parameter that invokeExact requires.
     */
    private static int indexOf9(Object arg0, int arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(10);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType3(),
                        ""
                    );
                    cache = CallSiteCache.keep(10, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(10, null, error);
                }
            }
        }
        try {
            return (int)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Site type (Object, int) returning int, shared by indexOf9, indexOf15 and indexOf23.
     */
    private static MethodType siteType3() {
        Class<?>[] ptypes = new Class<?>[] { Object.class, int.class };
        return MethodType.methodType(int.class, ptypes);
    }
    /**
     * Slot 11 with siteType1; a true result sets printStackTrace, which selects how failures of
     * type j are printed.
     */
    private static boolean isArg10(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(11);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType1(),
                        ""
                    );
                    cache = CallSiteCache.keep(11, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(11, null, error);
                }
            }
        }
        try {
            return (boolean)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 12 with siteType1; a true result sets rewrite, the highest-priority mode in process.
     */
    private static boolean isArg11(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(12);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType1(),
                        ""
                    );
                    cache = CallSiteCache.keep(12, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(12, null, error);
                }
            }
        }
        try {
            return (boolean)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 13 with siteType1; a true result sets hideWarnings.
     */
    private static boolean isArg12(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(13);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType1(),
                        ""
                    );
                    cache = CallSiteCache.keep(13, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(13, null, error);
                }
            }
        }
        try {
            return (boolean)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 14 with siteType1; a true result makes main read a width value.
     */
    private static boolean isArg13(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(14);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType1(),
                        ""
                    );
                    cache = CallSiteCache.keep(14, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(14, null, error);
                }
            }
        }
        try {
            return (boolean)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 15, using siteType2; yields the width text that parseInt16 then converts.
     */
    private static String substring14(Object arg0, int arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(15);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType2(),
                        ""
                    );
                    cache = CallSiteCache.keep(15, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(15, null, error);
                }
            }
        }
        try {
            return (String)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 16, using siteType3; supplies the index that is incremented by one to get the start of
     * the width text.
     */
    private static int indexOf15(Object arg0, int arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(16);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType3(),
                        ""
                    );
                    cache = CallSiteCache.keep(16, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(16, null, error);
                }
            }
        }
        try {
            return (int)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 17, using siteType4; the int result is stored straight into options.width, and a
     * failure in the target propagates out of main.
     */
    private static int parseInt16(Object arg0) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(17);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType4(),
                        ""
                    );
                    cache = CallSiteCache.keep(17, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(17, null, error);
                }
            }
        }
        try {
            return (int)target0.invokeExact(arg0);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Site type of a single Object returning int, used only by parseInt16.
     */
    private static MethodType siteType4() {
        Class<?>[] ptypes = new Class<?>[] { Object.class };
        return MethodType.methodType(int.class, ptypes);
    }
    /**
     * Slot 18 with siteType1; the last option test, where false aborts the run and true sets
     * methodName.
     */
    private static boolean isArg17(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(18);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType1(),
                        ""
                    );
                    cache = CallSiteCache.keep(18, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(18, null, error);
                }
            }
        }
        try {
            return (boolean)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 19, using siteType5; writes the unknown-option message, with System.err as the first
     * argument.
     */
    private static void println18(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(19);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType5(),
                        ""
                    );
                    cache = CallSiteCache.keep(19, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(19, null, error);
                }
            }
        }
        try {
            target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Site type (Object, Object) returning void, shared by the five two-argument output wrappers:
     * println18, println24, print25, println33 and printStackTrace35.
     */
    private static MethodType siteType5() {
        Class<?>[] ptypes = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(void.class, ptypes);
    }
    /**
     * Slot 20, using siteType6; turns the finished error-message builder into the String passed to
     * println18.
     */
    private static String toString19(Object arg0) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(20);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType6(),
                        ""
                    );
                    cache = CallSiteCache.keep(20, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(20, null, error);
                }
            }
        }
        try {
            return (String)target0.invokeExact(arg0);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Site type of a single Object returning String, shared by toString19 and toString26.
     */
    private static MethodType siteType6() {
        Class<?>[] ptypes = new Class<?>[] { Object.class };
        return MethodType.methodType(String.class, ptypes);
    }
    /**
     * Slot 21, using siteType7; the returned StringBuilder lets main nest the calls, with this one
     * adding the argument after append21 has added the prefix.
     */
    private static StringBuilder append20(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(21);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType7(),
                        ""
                    );
                    cache = CallSiteCache.keep(21, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(21, null, error);
                }
            }
        }
        try {
            return (StringBuilder)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Site type (Object, Object) returning StringBuilder, shared by the five append wrappers.
     */
    private static MethodType siteType7() {
        Class<?>[] ptypes = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(StringBuilder.class, ptypes);
    }
    /**
     * Slot 22, using siteType7; runs first on the fresh builder, so its text comes before the
     * argument in the message.
     */
    private static StringBuilder append21(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(22);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType7(),
                        ""
                    );
                    cache = CallSiteCache.keep(22, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(22, null, error);
                }
            }
        }
        try {
            return (StringBuilder)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 23, using siteType2; yields the text stored in options.methodName.
     */
    private static String substring22(Object arg0, int arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(23);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType2(),
                        ""
                    );
                    cache = CallSiteCache.keep(23, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(23, null, error);
                }
            }
        }
        try {
            return (String)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 24, using siteType3; supplies the index that is incremented by one to get the start of
     * the method name.
     */
    private static int indexOf23(Object arg0, int arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(24);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType3(),
                        ""
                    );
                    cache = CallSiteCache.keep(24, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(24, null, error);
                }
            }
        }
        try {
            return (int)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 25, using siteType5; writes the no-files message to standard error just before main
     * throws.
     */
    private static void println24(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(25);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType5(),
                        ""
                    );
                    cache = CallSiteCache.keep(25, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(25, null, error);
                }
            }
        }
        try {
            target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 26, using siteType5; writes the per-file header line built from the name to System.out.
     */
    private static void print25(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(26);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType5(),
                        ""
                    );
                    cache = CallSiteCache.keep(26, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(26, null, error);
                }
            }
        }
        try {
            target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 27, using siteType6; converts the header builder into the String given to print25.
     */
    private static String toString26(Object arg0) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(27);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType6(),
                        ""
                    );
                    cache = CallSiteCache.keep(27, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(27, null, error);
                }
            }
        }
        try {
            return (String)target0.invokeExact(arg0);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 28, using siteType7; the outermost append in the header, adding the suffix after the
     * name.
     */
    private static StringBuilder append27(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(28);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType7(),
                        ""
                    );
                    cache = CallSiteCache.keep(28, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(28, null, error);
                }
            }
        }
        try {
            return (StringBuilder)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 29, using siteType7; adds the file name between the prefix and the suffix.
     */
    private static StringBuilder append28(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(29);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType7(),
                        ""
                    );
                    cache = CallSiteCache.keep(29, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(29, null, error);
                }
            }
        }
        try {
            return (StringBuilder)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 30, using siteType7; runs first on the fresh header builder, adding the prefix.
     */
    private static StringBuilder append29(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(30);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType7(),
                        ""
                    );
                    cache = CallSiteCache.keep(30, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(30, null, error);
                }
            }
        }
        try {
            return (StringBuilder)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 31, using siteType8; yields the byte array main holds for the named file.
     */
    private static byte[] getBytes30(Object arg0) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(31);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType8(),
                        ""
                    );
                    cache = CallSiteCache.keep(31, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(31, null, error);
                }
            }
        }
        try {
            return (byte[])target0.invokeExact(arg0);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Site type of a single Object returning byte[], shared by getBytes30 and getBytes32.
     */
    private static MethodType siteType8() {
        Class<?>[] ptypes = new Class<?>[] { Object.class };
        return MethodType.methodType(byte[].class, ptypes);
    }
    /**
     * Slot 32 with siteType1; when it returns false for the file name, main re-encodes the bytes
     * through a String.
     */
    private static boolean isArg31(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(32);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType1(),
                        ""
                    );
                    cache = CallSiteCache.keep(32, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(32, null, error);
                }
            }
        }
        try {
            return (boolean)target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 33, using siteType8; yields the re-encoded bytes that replace the ones read for the
     * file.
     */
    private static byte[] getBytes32(Object arg0) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(33);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType8(),
                        ""
                    );
                    cache = CallSiteCache.keep(33, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(33, null, error);
                }
            }
        }
        try {
            return (byte[])target0.invokeExact(arg0);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 34, using siteType5; announces a failure of type j on standard error before the trace
     * is printed.
     */
    private static void println33(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(34);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType5(),
                        ""
                    );
                    cache = CallSiteCache.keep(34, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(34, null, error);
                }
            }
        }
        try {
            target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 35, using siteType9; the one-argument trace form, used when printStackTrace is set.
     */
    private static void printStackTrace34(Object arg0) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(35);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType9(),
                        ""
                    );
                    cache = CallSiteCache.keep(35, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(35, null, error);
                }
            }
        }
        try {
            target0.invokeExact(arg0);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Site type of a single Object returning void, used only by printStackTrace34.
     */
    private static MethodType siteType9() {
        Class<?>[] ptypes = new Class<?>[] { Object.class };
        return MethodType.methodType(void.class, ptypes);
    }
    /**
     * Slot 36, using siteType5; the two-argument trace form, which main calls with System.err.
     */
    private static void printStackTrace35(Object arg0, Object arg1) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(36);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType5(),
                        ""
                    );
                    cache = CallSiteCache.keep(36, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(36, null, error);
                }
            }
        }
        try {
            target0.invokeExact(arg0, arg1);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 37, using siteType10; the rewrite dump, which gets the bytes, the file name and options
     * but no output stream.
     */
    private static void dump36(byte[] arg0, Object arg1, Object arg2) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(37);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType10(),
                        ""
                    );
                    cache = CallSiteCache.keep(37, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(37, null, error);
                }
            }
        }
        try {
            target0.invokeExact(arg0, arg1, arg2);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * The byte[] parameter keeps its exact type rather than Object, so the bytes argument must be
     * a byte[] at the invokeExact call.
     */
    private static MethodType siteType10() {
        Class<?>[] ptypes = new Class<?>[] { byte[].class, Object.class, Object.class };
        return MethodType.methodType(void.class, ptypes);
    }
    /**
     * Slot 38, using siteType11; the byte dump, called with false as its boolean argument.
     */
    private static void dump37(byte[] arg0, Object arg1, Object arg2, boolean arg3, Object arg4) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(38);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType11(),
                        ""
                    );
                    cache = CallSiteCache.keep(38, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(38, null, error);
                }
            }
        }
        try {
            target0.invokeExact(arg0, arg1, arg2, arg3, arg4);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Site type (byte[], Object, Object, boolean, Object) returning void, shared by dump37 and
     * dump38.
     */
    private static MethodType siteType11() {
        Class<?>[] ptypes = new Class<?>[] { byte[].class, Object.class, Object.class, boolean.class, Object.class };
        return MethodType.methodType(void.class, ptypes);
    }
    /**
     * Slot 39, using siteType11; the block dump, called with true as its boolean argument.
     */
    private static void dump38(byte[] arg0, Object arg1, Object arg2, boolean arg3, Object arg4) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(39);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType11(),
                        ""
                    );
                    cache = CallSiteCache.keep(39, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(39, null, error);
                }
            }
        }
        try {
            target0.invokeExact(arg0, arg1, arg2, arg3, arg4);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Slot 40, using siteType12; the raw dump, which main reaches only after verbose has been
     * cleared.
     */
    private static void dump39(byte[] arg0, Object arg1, Object arg2, Object arg3) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(40);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType12(),
                        ""
                    );
                    cache = CallSiteCache.keep(40, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(40, null, error);
                }
            }
        }
        try {
            target0.invokeExact(arg0, arg1, arg2, arg3);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Site type (byte[], Object, Object, Object) returning void, shared by dump39 and dump40.
     */
    private static MethodType siteType12() {
        Class<?>[] ptypes = new Class<?>[] { byte[].class, Object.class, Object.class, Object.class };
        return MethodType.methodType(void.class, ptypes);
    }
    /**
     * Slot 41, the last index of cells, using siteType12; the default dump.
     */
    private static void dump40(byte[] arg0, Object arg1, Object arg2, Object arg3) {
        MethodHandle target0;
        {
            for (CallSiteCache cache = CallSiteCache.cells.get(41);;) {
                if (cache != null) {
                    target0 = ((CallSite)cache.get()).getTarget();
                    break;
                }
                try {
                    CallSite site0 = (CallSite) CallSiteCache.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        siteType12(),
                        ""
                    );
                    cache = CallSiteCache.keep(41, site0, null);
                    target0 = ((CallSite)cache.get()).getTarget();
                } catch (LinkageError error) {
                    cache = CallSiteCache.keep(41, null, error);
                }
            }
        }
        try {
            target0.invokeExact(arg0, arg1, arg2, arg3);
        } catch (Throwable ex0) {
            throw CallSiteCache.<RuntimeException>pass(ex0);
        }
    }
    /**
     * Holds, per slot, a linked call site or bootstrap handle, or the error
     * that linking it raised.
     */
    private static final class CallSiteCache {
        /**
         * 42 slots: slot 1 holds the bootstrap handle and slot 0 and slots 2 to 41 one call site
         * each, so a new wrapper needs an unused index and, past 41, a larger array.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(42);
        /**
         * Callers pass either a value with a null error or a null value with an error, and get()
         * checks error first.
         */
        final Object value;
        final LinkageError error;
        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * Publishes an entry only into an empty slot via compareAndSet and returns whatever the
         * slot holds afterwards, so the first stored entry wins, success or error, and never
         * changes.
         */
        static CallSiteCache keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return cells.get(index);
        }
        /**
         * Throws the same stored error instance on every call, so its stack trace always points at
         * the first failed link.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        /**
         * Runs the bootstrap with the given arguments, where args[2] must be the expected
         * MethodType, and accepts only a CallSite whose target type equals it. Errors pass
         * through; any other throwable, including the exceptions raised here, is wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // invokeWithArguments spreads the array, so the four elements each wrapper passes
                // line up with the four bootstrap parameters.
                Object result = bootstrap.invokeWithArguments(args);
                // A null result also fails this instanceof test, so a bootstrap that returns null
                // is rejected here.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error err) {
                throw err;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }
        /**
         * Runs a bootstrap that must take at least two parameters with a Lookup first, then
         * converts its result to the class in args[2] through an identity handle; a result that
         * cannot be converted raises ClassCastException, which is wrapped like any other non-Error
         * throwable.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error err) {
                throw err;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }
        /**
         * Maps a reflective failure to a LinkageError: a LinkageError cause is returned as is;
         * otherwise the exception type picks the subclass, with IncompatibleClassChangeError as
         * the default, so a NoSuchMethodException becomes a NoSuchMethodError.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) err = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException) err = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException) err = new NoSuchFieldError(ex.getMessage());
            // The new error's cause is the reflective exception's own cause when it has one, or
            // else the exception itself, so the underlying reason stays reachable.
            err.initCause(ex.getCause() == null ? ex : ex.getCause());
            return err;
        }
        /**
         * Throws any Throwable without wrapping: the cast to T is unchecked and erased, so checked
         * exceptions escape methods that do not declare them; the RuntimeException return type
         * only lets callers write throw pass(ex).
         */
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            throw (T)ex;
        }
    }
}
