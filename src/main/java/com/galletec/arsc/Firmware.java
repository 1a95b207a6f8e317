/*
 * Runs a command-line job that reads three required path options and one flag, creates a work
 * folder when it is missing, and passes the paths to a FileLinker. Errors are reported on
 * System.out along with the arguments. Nearly every library call goes through a small private
 * static wrapper. On first use a wrapper asks the bootstrap method for a CallSite and caches it in
 * its own slot of CallSiteLinkage.cells, then calls the site's target with invokeExact. The
 * bootstrap derives a key from the call-site name, decrypts a string naming a class, a method and
 * a descriptor, looks that method up and adapts it to the requested MethodType. A linking failure
 * is cached in the same slot, so that site rethrows the same error on every later call.
 */
package com.galletec.arsc;

import com.galletec.nxt.files.FileLinker;
import com.galletec.nxt.utils.JobControl;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodHandles.Lookup;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.DefaultParser;

/**
 * All members are static. main is the entry point. The remaining methods configure logging, print
 * help, build MethodTypes, bootstrap call sites, or wrap one call site each.
 */
public class Firmware
{
    /**
     * Replaces the handlers of the logger returned by lookupLogger with a single ConsoleHandler
     * whose formatter is a DumpOptions instance. main calls this first, before
     * JobControl.startJob.
     */
    private static void configureLogging()
    {
        // Local Variable Types
        final Logger rootLogger;
        final Handler[] handlers;
        final int length;
        final ConsoleHandler handler;

        // Statements
        // Get the logger and remove its existing handlers
        rootLogger = lookupLogger("");
        handlers = (Handler[]) getHandlers(rootLogger);
        // length is read once before the loop. With an empty handler array no handler is removed
        // and the new one is still added.
        length = handlers.length;
        for (int i = 0; i < length; ++i)
            removeHandler(rootLogger, handlers[i]);
        // setup a new Console handler
        handler = new ConsoleHandler();
        // The new handler is attached before its formatter is set. Both steps go through separate
        // (Object, Object) void call sites.
        addHandler(rootLogger, handler);
        setFormatter(handler, new DumpOptions());
    }
    
    /**
     * Runs the whole job between JobControl.startJob and endJob: print three header lines, parse
     * options, stop with help when a required option is missing, create the work folder if needed,
     * set it on the linker and run linkFiles. When an Exception is caught, two lines are printed.
     * The first is built from args[0] and the exception's message. The second lists all arguments
     * joined by joinArgs.
     */
    public static void main(final String[] args)
    {
        final File root;
        final File workfolder;
        final File outfile;
        final FileLinker linker;
        
        // Setup the Logging
        configureLogging();
        // startJob is called before the try block, so the endJob call after it is reached both
        // when the body completes and when an Exception is caught.
        JobControl.startJob(MessageStrings.decode(""));
        // Use try to catch any exception raised and print them
        try
        {
            // Print the header lines
            Firmware.printTitle(System.out, MessageStrings.decode(""));
            Firmware.printLabel(System.out, MessageStrings.decode(""));
            Firmware.printUsage(System.out, MessageStrings.decode(""));
            // Process the Command Arguments
            final Options options = new Options();
            // Three options take a value, because the second addOption argument is true. The
            // fourth is a plain flag that takes none.
            options.addOption(MessageStrings.decode(""), true, MessageStrings.decode(""));
            options.addOption(MessageStrings.decode(""), true, MessageStrings.decode(""));
            options.addOption(MessageStrings.decode(""), true, MessageStrings.decode(""));
            options.addOption(MessageStrings.decode(""), false, MessageStrings.decode(""));
            // DefaultParser throws a ParseException for an unrecognised option or a missing option
            // value, and the catch block reports it like any other Exception.
            final CommandLineParser parser = (CommandLineParser) new DefaultParser();
            final CommandLine result = parser.parse(options, args);
            // Only the flag's presence matters. The resulting boolean is later passed as the
            // fourth argument of linkFiles.
            final boolean verbose = result.hasOption(MessageStrings.decode(""));
            // Show the command line and exit unless all three required options are present.
            if (!result.hasOption(MessageStrings.decode(""))
                ||
                    !result.hasOption(MessageStrings.decode("")) 
                    || 
                !result.hasOption(MessageStrings.decode("")))
            {
                // If any of the three value options is absent, usage is printed through runScan
                // and exit is called with status 1.
                runScan(options);
                Firmware.exit(1);
            }
            // The three File objects are built only from option values that the presence check
            // above has confirmed.
            root = new File(result.getOptionValue(MessageStrings.decode("")));
            workfolder = new File(result.getOptionValue(MessageStrings.decode("")));
            outfile = new File(result.getOptionValue(MessageStrings.decode("")));
            // Create the linker instance.
            linker = new FileLinker();
            // Create the work folder if it is missing.
            if (!Firmware.exists(workfolder))
                Firmware.mkdirs(workfolder);
            // The folder is created just above when it does not exist, so setWorkDir is given the
            // path of a folder that was made moments earlier in that case.
            Firmware.setWorkDir(linker, Firmware.absolutePath(workfolder));
            // The fourth argument is the verbose flag. The fifth is always null and the sixth
            // always false on this path.
            Firmware.linkFiles(linker, Firmware.pathOf(root), Firmware.filePath(outfile), verbose, null, false);
        }
        catch (final Exception e)
        {
            //Print the Error in the Console.
            Firmware.printError(System.out, Firmware.toText(Firmware.appendText(Firmware.appendField(Firmware.appendSeparator(Firmware.appendValue(Firmware.appendLabel(new StringBuilder(), MessageStrings.decode("")), args[0]), MessageStrings.decode("")), Firmware.messageOf(e)), MessageStrings.decode(""))));
            //Print the command line arguments.
            Firmware.printLine(System.out, Firmware.finish(Firmware.appendArgs(Firmware.appendHead(new StringBuilder(), MessageStrings.decode("")), Firmware.joinArgs(args))));
        }
        // Reached after the try block whether it completed or an Exception was caught. An Error
        // thrown in the body leaves main without reaching it.
        JobControl.endJob(MessageStrings.decode(""));
    }

    /**
     * Prints usage with commons-cli's HelpFormatter: a syntax line taken from HelpStrings, then
     * one line per registered option with its description.
     */
    private static void runScan(final Options options)
    {
        final HelpFormatter printer = new HelpFormatter();
        printer.printHelp(HelpStrings.decode(""), options);
    }
    
    /**
     * Has exactly the type built by bootstrapT_body, which is what bootstrapHandle looks up. It
     * receives the caller's Lookup, a name whose first eight chars form the key, the MethodType
     * the wrapper will call with, and an encrypted descriptor string. It returns a
     * ConstantCallSite.
     */
    private static Object bootstrap(final Lookup lookup, final String name, final MethodType method, final String data)
    {
        // Local Variable Types
        Class clz;
        MethodHandle found;
        MethodHandle handle;
        int[] k;
        char[] cda;
        char[] bytes;
        int dp;
        int t32m;
        int dk;
        int t64m;
        
        // Statements
        try
        {
            // All four state words start at zero on every call. The same name and data therefore
            // always decrypt to the same text.
            dp = t32m = dk = t64m = 0;
            // The first eight characters of the name form the key
            k = new int[4];
            // Each k word packs two 16-bit chars, with the odd-indexed char in the high half. For
            // a name starting with chars 0x0041 and 0x0042, k[0] is 0x00420041. A name shorter
            // than eight chars throws ArrayIndexOutOfBoundsException, which the catch below turns
            // into BootstrapMethodError.
            cda = name.toCharArray();
            k[0] = cda[1] << 16 | cda[0];
            k[1] = cda[3] << 16 | cda[2];
            k[2] = cda[5] << 16 | cda[4];
            k[3] = cda[7] << 16 | cda[6];
            // Decrypt the call site data in place
            bytes = data.toCharArray();
            // Each char of data is XORed with 16 bits of the evolving state. Running the same pass
            // over its own output restores the input, since XOR with the same mask cancels.
            for (int index = 0, length = bytes.length; index < length; ++index)
            {
                // State is mixed once per block of eight chars, before the block's first char. It
                // is never reset between blocks, so each block's mask depends on every block
                // before it.
                if (index % 8 == 0)
                {
                    // There are 48 rounds, and each one adds a key word chosen by round % 4 plus
                    // the round number. Round 5, for instance, adds k[1] + 5.
                    for (int round = 0; round <= 47; ++round)
                    {
                        // Two interleaved pairs feed each other: t32m with dp, and t64m with dk.
                        // int overflow wraps silently, and that wrapping is part of the mixing.
                        t32m += dp + (dp << 6 ^ dp >> 8) + (k[round % 4] + round);
                        dp += t32m + (t32m << 6 ^ t32m >> 8) + (k[round % 4] + round);
                        t64m += dk + (dk << 6 ^ dk >> 8) + (k[round % 4] + round);
                        dk += t64m + (t64m << 6 ^ t64m >> 8) + (k[round % 4] + round);
                    }
                }
                // Positions 0 and 4 use the high half of dp, positions 1 and 5 the low half of
                // t32m, positions 2 and 6 the high half of dk, and positions 3 and 7 the low half
                // of t64m. The (char) cast keeps only the low 16 bits.
                switch (index % 8)
                {
                    case 7:
                        bytes[index] ^= (char) t64m;
                        break;
                    case 2:
                        bytes[index] ^= (char) (dk >> 0x10);
                        break;
                    case 3:
                        bytes[index] ^= (char) t64m;
                        break;
                    case 0:
                        bytes[index] ^= (char) (dp >> 0x10);
                        break;
                    case 1:
                        bytes[index] ^= (char) t32m;
                        break;
                    case 6:
                        bytes[index] ^= (char) (dk >> 0x10);
                        break;
                    case 5:
                        bytes[index] ^= (char) t32m;
                        break;
                    case 4:
                        bytes[index] ^= (char) (dp >> 0x10);
                        break;
                    default:
                        break;
                }
            }
            // Layout: kind, class name length, class name, method name length, method name, descriptor.
            // Kind 184 (invokestatic) links a static method, anything else a virtual one.
            clz = Class.forName(new String(bytes, 2, (int) bytes[1]));
            // The decrypted text is laid out with the class name starting at index 2, bytes[1]
            // chars long. With bytes[1] = 5 and bytes[7] = 3, the class name is chars 2..6 and the
            // method-name length sits at index 7. The method name is chars 8..10, and the
            // descriptor runs from char 11 to the end.
            switch (bytes[0])
            {
                case 184:
                    // The descriptor is parsed with Firmware's class loader, so every type it
                    // names must be visible to that loader. findStatic and findVirtual also check
                    // access against the Lookup passed in by the caller.
                    found = lookup.findStatic(clz, new String(bytes, ((int) bytes[1]) + 3, (int) bytes[((int) bytes[1]) + 2]), MethodType.fromMethodDescriptorString(new String(bytes, bytes[1] + bytes[bytes[1] + 2] + 3, bytes.length - (bytes[1] + bytes[bytes[1] + 2] + 3)), Firmware.class.getClassLoader()));
                    break;
                default:
                    // For a virtual method the receiver becomes the handle's first parameter. This
                    // is why the target object comes first in each wrapper's argument list.
                    found = lookup.findVirtual(clz, new String(bytes, bytes[1] + 3, bytes[bytes[1] + 2]), MethodType.fromMethodDescriptorString(new String(bytes, bytes[1] + bytes[bytes[1] + 2] + 3,  bytes.length - (bytes[1] + bytes[bytes[1] + 2] + 3)), Firmware.class.getClassLoader()));
                    break;
            }
            // asType adapts the found handle to the call site's type, inserting casts for Object
            // parameters and the return value. A conversion it cannot make throws
            // WrongMethodTypeException, which lands in the catch below.
            handle = found.asType(method);
        }
        catch (final Exception e)
        {
            // Any Exception from decoding, lookup or adaptation becomes a BootstrapMethodError
            // with no cause attached.
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite cannot be retargeted, so each cached slot keeps calling the same
        // method for the life of the program.
        return new ConstantCallSite(handle);
    }
    
    /**
     * Caches link results per slot. An instance holds either the linked value or the LinkageError
     * raised while linking, and keep makes sure the first stored result for a slot is the one
     * everybody uses.
     */
    private static final class CallSiteLinkage
    {
        /**
         * There are 30 slots, and indices 0 through 0x1d are each used by exactly one method
         * below. Slot 1 holds the bootstrap MethodHandle, and every other slot holds a CallSite.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells;
        /**
         * The wrappers always construct an instance with exactly one of value and error non-null.
         */
        final Object value;
        final LinkageError error;
        
        static
        {
            cells = (AtomicReferenceArray<CallSiteLinkage>)new AtomicReferenceArray(30);
        }
        
        CallSiteLinkage(final Object value, final LinkageError error)
        {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet stores only while the slot is still null, and the method then returns
         * whatever the slot holds. When two threads link the same site at once, both end up with
         * the first stored instance and the other one is dropped.
         */
        static CallSiteLinkage keep(final int cell, final Object value, final LinkageError error)
        {
            CallSiteLinkage.cells.compareAndSet(cell, null, (CallSiteLinkage)new CallSiteLinkage(value, error));
            return cells.get(cell);
        }
        
        /**
         * A cached error is thrown again on each call, so a site that failed to link is never
         * retried.
         */
        Object get()
        {
            if (this.error != null)
                throw this.error;
            return this.value;
        }
        
        /**
         * Invokes a bootstrap handle with (lookup, name, type, data). It then checks that the
         * result is a CallSite whose target type equals parameters[2], the MethodType the wrapper
         * later passes to invokeExact. A mismatch is reported here as WrongMethodTypeException
         * instead of at the first invocation.
         */
        static Object site(final MethodHandle mh, final Object... parameters)
        {
            // Local Variable Types
            Object obj;
            
            // Statements
            try
            {
                obj = mh.invokeWithArguments(parameters);
                if (!(obj instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) obj).getTarget().type().equals(parameters[2]))
                    throw new WrongMethodTypeException();
            }
            catch (final Error error)
            {
                // Errors, including BootstrapMethodError thrown by the bootstrap itself, pass
                // through unchanged. Every other Throwable, such as the checks' ClassCastException
                // or WrongMethodTypeException, is wrapped as the cause of a new
                // BootstrapMethodError.
                throw error;
            }
            catch (final Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
            return obj;
        }
        
        static Object constant(final MethodHandle mh, final Object... parameters)
        {
            // Local Variable Types
            Object obj;
            
            // Statements
            try
            {
                if (mh.type().parameterCount() < 2 || mh.type().parameterType(0) != Lookup.class)
                    throw new BootstrapMethodError();
                obj = MethodHandles.identity((Class<?>)parameters[2]).invoke(mh.invokeWithArguments(parameters));
            }
            catch (final Error error)
            {
                throw error;
            }
            catch (final Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
            return obj;
        }
        
        /**
         * Maps a reflective lookup failure to a LinkageError. IllegalAccessException becomes
         * IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError,
         * NoSuchFieldException becomes NoSuchFieldError, and anything else becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(final ReflectiveOperationException x)
        {
            // Local Variable Types
            LinkageError error;
            
            // Statements
            if (x.getCause() instanceof LinkageError)
                return (LinkageError) x.getCause();
            // Starts from the general error, which is replaced when a more specific exception type
            // matches. A cause that is already a LinkageError was returned directly above, without
            // wrapping.
            error = new IncompatibleClassChangeError(x.getMessage());
            if (x instanceof IllegalAccessException)
                error = new IllegalAccessError(x.getMessage());
            if (x instanceof NoSuchMethodException)
                error = new NoSuchMethodError(x.getMessage());
            if (x instanceof NoSuchFieldException)
                error = new NoSuchFieldError(x.getMessage());
            // The new error's cause is the exception's own cause when it has one, otherwise the
            // exception itself, so the underlying stack trace stays reachable.
            error.initCause((x.getCause() == null ) ? x : x.getCause());
            return error;
        }
        
        /**
         * Rethrows any Throwable without wrapping it. T is erased, so the cast is unchecked and
         * checked exceptions escape without a throws clause. The RuntimeException return type lets
         * callers write throw pass(...), so the compiler sees that branch end.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable throwable) throws T
        {
            throw (T) throwable;
        }
    }
    
    // Each call site below is linked once through the bootstrap method,
    // cached in its own cell and then invoked through its target.
    private static Logger lookupLogger(final Object name)
    {   
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage) CallSiteLinkage.cells.get(0x0);
        // The slot is read without locking. null means this site has not been linked yet, and keep
        // settles any race between threads linking it together.
        if (link == null)
        {   
            try
            {
                // MethodHandles.lookup() here carries Firmware's access rights into the bootstrap.
                // loggerT_body supplies the exact type that invokeExact uses below.
                link = CallSiteLinkage.keep(0x0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerT_body(), ""), null);
            }
            catch (final LinkageError error)
            {
                // A LinkageError from linking is stored rather than thrown, and link.get() below
                // throws it on this and every later call.
                link = CallSiteLinkage.keep(0x0, null, error);
            }
        }
        
        try
        {
            // invokeExact requires the call's static type to be exactly (Object)Logger, as
            // loggerT_body declares. The Object parameter and the Logger cast produce that type.
            return (Logger) ((CallSite) link.get()).getTarget().invokeExact(name);
        }
        catch (final Throwable thrown)
        {   
            // The explicit <Error> type argument only satisfies the compiler. The throwable leaves
            // unchanged, whatever its class.
            throw(CallSiteLinkage.<Error>pass(thrown));
        }
    }
  
    /**
     * Finds Firmware's static method of type (Lookup, String, MethodType, String)Object and caches
     * the handle in slot 1. Every wrapper calls this before site, so the handle is resolved during
     * the first link of any site.
     */
    private static MethodHandle bootstrapHandle()
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage) CallSiteLinkage.cells.get(0x1);
        if (link == null) 
        {   
            try
            {
                link = CallSiteLinkage.keep(0x1, MethodHandles.lookup().findStatic(Firmware.class, "", bootstrapT_body()), null);
            }
            catch (final ReflectiveOperationException error)
            {
                // A reflective failure is first converted by failure into a LinkageError, so get
                // throws an Error here just as it does for a failed call site.
                link = CallSiteLinkage.keep(0x1, null, CallSiteLinkage.failure(error));
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x1, null, error);
            }
        }
        // Returns the cached handle, or throws the cached error.
        return (MethodHandle) link.get();
    }
    
    /**
     * The parameter order matches the arguments site passes: lookup, name, type, data.
     */
    private static MethodType bootstrapT_body()
    {
        // Local Variable Types
        final Class<?>[] parameters;
       
        // Statements
        parameters = new Class<?>[] { Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, parameters);
    }
    
    private static MethodType loggerT_body()
    {
        // Local Variable Types
        final Class<?>[] parameters;
       
        // Statements
        parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(Logger.class, parameters);
    }

    /**
     * Uses slot 2 with the same first-use linking pattern as lookupLogger. The Handler[] cast
     * matches body's return type, which invokeExact requires.
     */
    private static Handler[] getHandlers(final Object logger)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage) CallSiteLinkage.cells.get(2);
        if (link == null)
        {
            try
            {
                // site and bootstrapHandle are reached only while the slot is empty. Later calls
                // go straight to the cached CallSite.
                link = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", body(), ""), (LinkageError) null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(2, (Object) null, error);
            }
        }
        try
        {
            return (Handler[]) ((CallSite) link.get()).getTarget().invokeExact(logger);
        }
        catch (final Throwable thrown)
        {
            // pass is called without a type argument here, so T is inferred. The object thrown is
            // the same either way.
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The type is (Object)Handler[]. The Object parameter lets the wrapper accept the logger
     * untyped, and asType in the bootstrap casts it to the target's real parameter type at call
     * time.
     */
    private static MethodType body()
    {
        // Local Variable Types
        final Class<?>[] parameters;
        
        // Statements
        parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(Handler[].class, parameters);
    }

    /**
     * Uses slot 3. The invokeExact call is a plain statement, so its implicit return type is void,
     * matching voidT_body.
     */
    private static void removeHandler(final Object logger, final Object handler)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x3);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x3, (Object) null, error);
            }
        }
        try
        {
            ((CallSite) link.get()).getTarget().invokeExact(logger, handler);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Shared by the two-argument void wrappers removeHandler, addHandler, setFormatter,
     * printTitle, printLabel, printUsage, setWorkDir, printError and printLine. Each links its own
     * site with this type.
     */
    private static MethodType voidT_body()
    {
        // Local Variable Types
        final Class<?>[] parameters;
       
        // Statements
        parameters = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Uses slot 4. Arguments are passed in order, so for a virtual target the logger, as first
     * argument, is its receiver.
     */
    private static void addHandler(final Object logger, final Object handler)
    {
     // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x4);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x4, (Object) null, error);
            }
        }
        try
        {
            ((CallSite) link.get()).getTarget().invokeExact(logger, handler);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Uses slot 5. configureLogging calls it only after the handler has been attached.
     */
    private static void setFormatter(final Object handler, final Object formatter)
    {
     // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x5);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x5, (Object) null, error);
            }
        }
        try
        {
            ((CallSite) link.get()).getTarget().invokeExact(handler, formatter);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
   
    /**
     * Uses slot 6. main passes System.out first and the decoded text second.
     */
    private static void printTitle(final Object stream, final Object text)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x6);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x6, (Object) null, error);
            }
        }
        
        try
        {
            ((CallSite) link.get()).getTarget().invokeExact(stream, text);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Uses slot 7, with the same (Object, Object) void type and argument order as printTitle.
     */
    private static void printLabel(final Object stream, final Object text)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x7);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x7, (Object) null, error);
            }
        }
        try
        {
            ((CallSite) link.get()).getTarget().invokeExact(stream, text);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Uses slot 8. It is the last of the three header lines main prints before parsing options.
     */
    private static void printUsage(final Object stream, final Object text)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x8);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x8, (Object) null, error);
            }
        }
        try
        {
            ((CallSite) link.get()).getTarget().invokeExact(stream, text);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Uses slot 9. The int parameter keeps the call type (int)void, matching intT_body, so the
     * code is not boxed before invokeExact.
     */
    private static void exit(final int code)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x9);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x9, (Object) null, error);
            }
        }
        try
        {
            ((CallSite) link.get()).getTarget().invokeExact(code);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Integer.TYPE is the primitive int class, not java.lang.Integer. Using the wrapper class
     * would make the type differ from the call in exit.
     */
    private static MethodType intT_body()
    {
        // Local Variable Types
        final Class<?>[] parameters;
       
        // Statements
        parameters = new Class<?>[] { Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    
    /**
     * Uses slot 0xa. The (boolean) cast gives the exact (Object)boolean type that boolT_body
     * declares. A cast to Boolean would produce a different type and invokeExact would reject it.
     */
    private static boolean exists(final Object file)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0xa);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0xa, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boolT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0xa, (Object) null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(file);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Shared by exists and mkdirs, each of which links its own slot with it.
     */
    private static MethodType boolT_body()
    {
        // Local Variable Types
        final Class<?>[] parameters;
       
        // Statements
        parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(Boolean.TYPE, parameters);
    }
    
    /**
     * Uses slot 0xb, with the same (Object)boolean type as exists but a separate call site.
     */
    private static boolean mkdirs(final Object file)
    {
     // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0xb);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0xb, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boolT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0xb, (Object) null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(file);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Uses slot 0xc. main passes the linker and the String returned by absolutePath, both
     * statically typed as Object for the call.
     */
    private static void setWorkDir(final Object linker, final Object path)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0xc);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0xc, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0xc, (Object) null, error);
            }
        }
        try
        {
            ((CallSite) link.get()).getTarget().invokeExact(linker, path);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Uses slot 0xd. objT_body's (Object)String type is shared with pathOf, filePath, toText,
     * messageOf and finish, each in its own slot.
     */
    private static String absolutePath(final Object file)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0xd);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0xd, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0xd, (Object) null, error);
            }
        }
        try
        {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(file);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    private static MethodType objT_body()
    {
        // Local Variable Types
        final Class<?>[] parameters;
       
        // Statements
        parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Uses slot 0xe. The arguments must keep these static types to match linkT_body exactly: three
     * Objects, a boolean, an Object and a boolean. main passes null for the fifth.
     */
    private static void linkFiles(final Object linker, final Object src, final Object out, final boolean force, final Object pathSeparator, final boolean debug)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0xe);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0xe, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0xe, (Object) null, error);
            }
        }
        try
        {
            ((CallSite) link.get()).getTarget().invokeExact(linker, src, out, force, pathSeparator, debug);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * The parameter order mirrors linkFiles' argument list. The two booleans are primitive, so
     * boolean values reach the target unboxed.
     */
    private static MethodType linkT_body()
    {
        // Local Variable Types
        final Class<?>[] parameters;
       
        // Statements
        parameters = new Class<?>[] { Object.class, Object.class, Object.class, Boolean.TYPE, Object.class, Boolean.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Uses slot 0xf. main passes the root File and gives the returned String to linkFiles as its
     * second argument.
     */
    private static String pathOf(final Object file)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0xf);
        if (link == null) {
            try {
                link = CallSiteLinkage.keep(0xf, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0xf, (Object) null, error);
            }
        }
        try
        {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(file);
        }
        catch (final Throwable thrown)
        {
            throw (CallSiteLinkage.<Error>pass(thrown));
        }
    }
    
    /**
     * Uses slot 0x10. main passes the output File and gives the returned String to linkFiles as
     * its third argument.
     */
    private static String filePath(final Object file)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x10);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x10, (Object) null, error);
            }
        }
        
        try
        {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(file);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Uses slot 0x11. main calls it only from the catch block, with System.out and the finished
     * error text.
     */
    private static void printError(final Object file, final Object text)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x11);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x11, (Object) null, error);
            }
        }
        
        try
        {
            ((CallSite) link.get()).getTarget().invokeExact(file, text);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Uses slot 0x12. It turns the builder from the error chain into the String that printError
     * receives.
     */
    private static String toText(final Object builder)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x12);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x12, (Object) null, error);
            }
        }
        try
        {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(builder);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Uses slot 0x13. It is the outermost append in main's error line, applied after appendField.
     */
    private static StringBuilder appendText(final Object builder, final Object element)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x13);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", _objT(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x13, (Object) null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(builder, element);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * The type is (Object, Object)StringBuilder. It is shared by the seven append wrappers, and
     * the StringBuilder return lets main nest them one inside another.
     */
    private static MethodType _objT()
    {
        // Local Variable Types
        final Class<?>[] parameters;
       
        // Statements
        parameters = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(StringBuilder.class, parameters);
    }
    
    /**
     * Uses slot 0x14. In main it appends the exception text from messageOf.
     */
    private static StringBuilder appendField(final Object builder, final Object element)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x14);
        if (link == null) {
            try {
                link = CallSiteLinkage.keep(0x14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", _objT(), ""), (LinkageError)null);
            }catch (final LinkageError error) {
                link = CallSiteLinkage.keep(0x14, (Object) null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(builder, element);
        }catch (final Throwable thrown){
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Uses slot 0x15. In main it adds decoded text between the args[0] value and the exception
     * text.
     */
    private static StringBuilder appendSeparator(final Object builder, final Object element)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x15);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", _objT(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x15, (Object) null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(builder, element);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Uses slot 0x16. In main it appends args[0] to the builder returned by appendLabel.
     */
    private static StringBuilder appendValue(final Object builder, final Object element)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x16);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", _objT(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x16, (Object) null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(builder, element);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Uses slot 0x17. It is the innermost call of main's error line, applied to a new
     * StringBuilder.
     */
    private static StringBuilder appendLabel(final Object builder, final Object element)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x17);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", _objT(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x17, (Object) null, error);
            }
        }
        
        try
        {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(builder, element);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Uses slot 0x18. main passes the caught exception, typed as Object, and receives a String for
     * appendField.
     */
    private static String messageOf(final Object builder)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x18);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x18, (Object) null, error);
            }
        }
        
        try
        {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(builder);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Uses slot 0x19. It prints main's second error line, the one listing the arguments.
     */
    private static void printLine(final Object file, final Object text)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x19);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x19, (Object) null, error);
            }
        }
        try
        {
            ((CallSite) link.get()).getTarget().invokeExact(file, text);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Uses slot 0x1a. It converts the argument-line builder to the String that printLine receives.
     */
    private static String finish(final Object builder)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x1a);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x1a, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x1a, (Object) null, error);
            }
        }
        try
        {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(builder);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Uses slot 0x1b. main passes the String from joinArgs as the second argument, after
     * appendHead has started the builder.
     */
    private static StringBuilder appendArgs(final Object builder, final Object data)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x1b);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x1b, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", _objT(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x1b, (Object) null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(builder, data);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Uses slot 0x1c. It starts the argument line on a new StringBuilder.
     */
    private static StringBuilder appendHead(final Object builder, final Object element)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x1c);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x1c, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", _objT(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x1c, (Object) null, error);
            }
        }
        
        try
        {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(builder, element);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Uses slot 0x1d. main passes its String[] args, which is assignable to Object[] through array
     * covariance. The call type stays (Object[])String, as argsT_body requires.
     */
    private static String joinArgs(final Object[] oarr)
    {
        // Local Variable Types
        CallSiteLinkage link;
        
        // Statements
        link = (CallSiteLinkage)CallSiteLinkage.cells.get(0x1d);
        if (link == null)
        {
            try
            {
                link = CallSiteLinkage.keep(0x1d, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", argsT_body(), ""), (LinkageError)null);
            }
            catch (final LinkageError error)
            {
                link = CallSiteLinkage.keep(0x1d, (Object) null, error);
            }
        }
        try
        {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(oarr);
        }
        catch (final Throwable thrown)
        {
            throw CallSiteLinkage.pass(thrown);
        }
    }
    
    /**
     * Object[].class as the only parameter keeps the whole array as one argument, matching how
     * joinArgs passes oarr to invokeExact.
     */
    private static MethodType argsT_body()
    {
        // Local Variable Types
        final Class<?>[] parameters;
       
        // Statements
        parameters = new Class<?>[] { Object[].class };
        return MethodType.methodType(String.class, parameters);
    }
}
