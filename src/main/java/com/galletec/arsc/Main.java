/*
 * Runs a command-line job: it replaces the root logger's handlers with one console handler, prints
 * opening text, and parses five options with Apache Commons CLI. It then reads one entry of the
 * archive named on the command line into a string and passes that string, the paths and the flags
 * to mergeDirectories. Most calls go through private static wrappers. On first use, each wrapper
 * asks bootstrap (reached through bootstrapHandle) for a ConstantCallSite of the wrapper's exact
 * MethodType and stores it in its own cell of CallLinker.cells; it then calls the site's target
 * with invokeExact. Linking is lazy and cached per cell, so only the first call of a wrapper pays
 * for the lookup, and every later call reuses the stored site or rethrows the stored LinkageError.
 */
package com.galletec.arsc;

import com.galletec.nxt.utils.IOUtils;
import com.galletec.nxt.utils.JobControl;

import java.io.File;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.lannotec.callsite.CallSiteBridge;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.DefaultParser;

public class Main {
    private static void replaceLogHandlers(){
        // Replace loghandlers
        Logger rootLogger = getLogger("");
        // The loop below walks the array returned here before any removal happens, so taking
        // handlers off the logger does not disturb the iteration.
        Handler[] handlers =
                getHandlers(rootLogger);
        for (Handler handler : handlers) {
            removeHandler(rootLogger, handler);
        }

        // The new handler is attached only after every old one is gone, so the root logger ends
        // with this single ConsoleHandler, formatted by a StringKeys instance.
        final ConsoleHandler CH = new ConsoleHandler();
        addHandler(rootLogger, CH);
        setFormatter(CH, new StringKeys());
    }

    /**
     * The try block catches Exception only, so endJob still runs after a failed parse or a failed
     * read, but an Error skips it.
     */
    public static void main(String[] args) {
        // Set the log handlers
        replaceLogHandlers();
        // startJob is paired with the endJob call at the end of main and receives a text from
        // MainStrings.
        JobControl.startJob(MainStrings.get(""));
        try {
            // Write the opening lines
            printHeader(System.out, MainStrings.get(""));
            printUsage(System.out, MainStrings.get(""));
            printFooter(System.out, MainStrings.get(""));

            // Define options
            final Options OS = new Options();
            // The first three options are declared with hasArg true, so their values can be read
            // with getOptionValue; the last two are plain flags that are only tested with
            // hasOption.
            OS.addOption(MainStrings.get(""), true, MainStrings.get(""));
            OS.addOption(MainStrings.get(""), true, MainStrings.get(""));
            OS.addOption(MainStrings.get(""), true, MainStrings.get(""));
            OS.addOption(MainStrings.get(""), false, MainStrings.get(""));
            OS.addOption(MainStrings.get(""), false, MainStrings.get(""));

            // Parse args
            final CommandLineParser AP = new DefaultParser();
            // DefaultParser throws ParseException on an unknown option or on a valued option with
            // no value; that exception goes to the catch block below, which prints an error report
            // rather than the usage help.
            final CommandLine PA = AP.parse(OS, args);

            // Read option values
            final boolean verbose = PA.hasOption(MainStrings.get(""));
            final boolean overwrite = PA.hasOption(MainStrings.get(""));

            // Validate args
            if (!PA.hasOption(MainStrings.get("")) || !PA.hasOption(MainStrings.get("")) || !PA.hasOption(MainStrings.get(""))) {
                // Print Usage
                writeReport(OS);
                // End the application
                exit(1);
            }


            // Read additional arguments
            final File outputFolder = new File(PA.getOptionValue(MainStrings.get("")));
            // Each File is built from a required option's value, so the validation above must pass
            // before these lines run.
            final File resFolder = new File(PA.getOptionValue(MainStrings.get("")));
            final File apkFile = new File(PA.getOptionValue(MainStrings.get("")));
            // Opening the archive throws an IOException if the file is missing or is not a valid
            // zip, and that ends in the catch block.
            final ZipFile zip = new ZipFile(apkFile);
            final ZipEntry arscEntry = getEntry(zip, MainStrings.get(""));
            // The entry's stream is read fully into a byte array by IOUtils.readIs, and readText
            // turns those bytes into the string passed on as packageName.
            final InputStream is = getInputStream(zip, arscEntry);
            final String packageName = readText(IOUtils.readIs(is));
            // The entry stream is closed before its ZipFile, the order in which the archive's
            // streams are released.
            closeStream(is);
            closeZip(zip);

            // Arguments follow mergeDirectoriesType's slots: six object slots (a new
            // CallSiteBridge, the archive, the resource folder, the output folder, a file inside
            // the output folder and the read string), then overwrite, verbose and a fixed false.
            mergeDirectories(new CallSiteBridge(),apkFile,resFolder, outputFolder,new File(outputFolder,MainStrings.get("")),packageName, overwrite, verbose, false);
        }
        catch (Exception E){
            // Print error information
            final String report = buildString(appendMessage(appendPart(appendDetail(appendValue(appendStart(new StringBuilder(),MainStrings.get("")),args[0]),MainStrings.get("")),messageOf(E)),MainStrings.get("")));
            // The report is built by the nested calls from the inside out: appendStart's text,
            // args[0], a text, the exception's message and a final text are appended in that order
            // before buildString yields the String; the next statement prints a second line built
            // from a prefix and the joined arguments.
            printError(System.out, report);
            // Print command line options
            printLine(System.out,describe(appendArgs(appendPrefix(new StringBuilder(), MainStrings.get("")),argsText(args))));
        }
        JobControl.endJob(MainStrings.get(""));
    }

    /**
     * Writes information regarding proper usage to the user
     * @param OS The Option set responsible for proper usage
     */
    private static void writeReport(Options OS){
        // HelpFormatter prints the command syntax and then each option with its description to
        // standard output.
        final HelpFormatter P = new HelpFormatter();
        P.printHelp(MainStrings.get(""), OS);
    }

    // Decodes the owner class, member name and descriptor of the call target from info, keyed by name
    private static java.lang.Object bootstrap(java.lang.invoke.MethodHandles.Lookup lookup, java.lang.String name, java.lang.invoke.MethodType type, java.lang.String info) {
        // The state machine runs 0, then 1; case 1 sets state 2 before any work, so a caught
        // exception breaks out of the switch and the loop reaches case 2, which throws
        // BootstrapMethodError, while success returns from inside case 1.
        int state = 0;
        int[] key = null;
        char[] chars = null;
        java.lang.Exception failure = null;
        while (true) {
            switch (state) {
                case 0:
                    state = 1;
                    break;
                case 1:
                    try {
                        state = 2;
                        int h0 = 0;
                        int h1 = 0;
                        int h2 = 0;
                        int h3 = 0;
                        // The key packs the first eight chars of name into four ints, with the
                        // odd-indexed char as the high half; for example chars 0x0041 and 0x0042
                        // give key[0] = 0x00420041. A name shorter than eight chars throws
                        // ArrayIndexOutOfBoundsException here, which is turned into
                        // BootstrapMethodError.
                        key = new int[] {
                                (chars = name.toCharArray())[1] << 16 | chars[0], chars[3] << 16 | chars[2], chars[5] << 16 | chars[4], chars[7] << 16 | chars[6]};
                        chars = (info.toCharArray());
                        java.lang.invoke.MethodHandle handle;
                        for (int index = 0, length = chars.length; index < length; index++) {
                            // At the start of every block of eight chars, the four accumulators go
                            // through 48 more mixing rounds that continue from their previous
                            // values, so the mask for a block depends on every earlier round.
                            if (index % 8 == 0) {
                                for (int l = 0;
                                     l <= 47;
                                     l++) {
                                    // key[l % 4] + l cycles through the four key ints and adds the
                                    // round number; all the shifts and additions are int
                                    // arithmetic that wraps on overflow without error.
                                    h1 += h0 + (h0 << 6 ^ h0 >> 8) + (key[l % 4] + l);
                                    h0 += h1 + (h1 << 6 ^ h1 >> 8) + (key[l % 4] + l);
                                    h3 += h2 + (h2 << 6 ^ h2 >> 8) + (key[l % 4] + l);
                                    h2 += h3 + (h3 << 6 ^ h3 >> 8) + (key[l % 4] + l);
                                }
                            }
                            // Within a block, positions 0 and 4 are XORed with the high half of
                            // h0, 1 and 5 with the low half of h1, 2 and 6 with the high half of
                            // h2, and 3 and 7 with the low half of h3.
                            switch(index % 8){
                                case 0:{
                                    chars[index] ^= (char)(h0>>16);
                                    break;
                                }
                                case 1:{
                                    chars[index] ^= (char)(h1);
                                    break;
                                }
                                case 2:{
                                    chars[index] ^= (char)(h2>>16);
                                    break;
                                }
                                case 3:{
                                    chars[index] ^= (char)(h3);
                                    break;
                                }
                                case 4:{
                                    chars[index] ^= (char)(h0>>16);
                                    break;
                                }
                                case 5:{
                                    chars[index] ^= (char)(h1);
                                    break;
                                }
                                case 6:{
                                    chars[index] ^= (char)(h2>>16);
                                    break;
                                }
                                case 7:{
                                    chars[index] ^= (char)(h3);
                                    break;
                                }
                            }
                        }
                        // The unmasked chars hold the kind in chars[0], the owner name length n in
                        // chars[1], the owner name from index 2, the member name length m at 2+n,
                        // the name from 3+n, and the descriptor in the rest; for example n=5 and
                        // m=3 put the owner at 2..6, the name at 8..10 and the descriptor from 11.
                        java.lang.Class<?> owner = java.lang.Class.forName(new java.lang.String(chars, 2, (int)chars[1]));
                        switch(chars[0]){
                            case '\u00b8':
                                // The descriptor string is resolved with Main's class loader, so
                                // every type it names must be visible to that loader.
                                handle = lookup.findStatic(owner, new java.lang.String(chars, 3 + chars[1], chars[2 + chars[1]]), java.lang.invoke.MethodType.fromMethodDescriptorString(new java.lang.String(chars, 3 + chars[1] + chars[2 + chars[1]], chars.length - (3 + chars[1] + chars[2 + chars[1]])), Main.class.getClassLoader()));
                                break;
                            default:
                                handle = lookup.findVirtual(owner, new java.lang.String(chars, 3 + chars[1], chars[2 + chars[1]]),
                                        java.lang.invoke.MethodType.fromMethodDescriptorString(new java.lang.String(chars, 3 + chars[1] + chars[2 + chars[1]], chars.length - (3 + chars[1] + chars[2 + chars[1]])), Main.class.getClassLoader()));
                                break;
                        }
                        // asType adapts the real target to the type the wrapper requested (for
                        // example, Object parameters cast to the real receiver and argument
                        // types), so the wrapper's invokeExact matches, and a ConstantCallSite
                        // never changes target after linking.
                        return new ConstantCallSite(handle.asType(type));
                    } catch (java.lang.Exception thrown) {
                        failure = thrown;
                        break;
                    }
                case 2:
                    throw new BootstrapMethodError();
            }
        }
    }

    // Caches linked call sites and the bootstrap handle, one cell each
    private static final class CallLinker {
        /**
         * Each of the 29 cells belongs to one fixed index: 1 holds the bootstrap MethodHandle, and
         * 0 and 2 through 28 hold the linked CallSites; a null cell means that index has not been
         * linked yet.
         */
        static final AtomicReferenceArray<CallLinker> cells = new AtomicReferenceArray<>(29);

        final Object value;
        /**
         * Each entry is created with either a linked value and a null error, or a null value and
         * the LinkageError to rethrow.
         */
        final LinkageError error;

        CallLinker(Object value, LinkageError error){
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs an entry only into an empty cell; if another thread filled it
         * first, that thread's entry is returned instead, so all callers share one result per
         * index.
         */
        static CallLinker keep(int i, Object key, LinkageError error){
            cells.compareAndSet(i, null, new CallLinker(key, error));
            return cells.get(i);
        }

        /**
         * A cached error is rethrown on every call, so a failed link is never retried.
         */
        Object get(){
            if (error != null) throw error;
            return value;
        }

        /**
         * The args are the lookup, the name, the requested MethodType and the info, in that order;
         * args[2] must equal the linked target's type. An Error passes through unchanged, and any
         * other Throwable is wrapped as the cause of a BootstrapMethodError.
         */
        static Object link(MethodHandle m, Object... args) {
            try {
                Object made = m.invokeWithArguments(args);
                if (!(made instanceof CallSite)) throw new ClassCastException();
                if (!CallSite.class.cast(made).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return made;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * The handle must take at least two parameters with a Lookup first; its result is passed
         * through an identity handle of the class in args[2], which casts the result to that
         * class, and a failed cast ends as a BootstrapMethodError.
         */
        static Object constant(MethodHandle m, Object... args) {
            try {
                if (m.type().parameterCount() >= 2 && m.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class<?>)args[2]).invoke(m.invokeWithArguments(args));
                }
                throw new BootstrapMethodError();
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * If the cause is already a LinkageError, it is returned as is; otherwise the exception
         * type picks the error, for example a NoSuchMethodException with no cause becomes a
         * NoSuchMethodError with the same message and the exception itself as its cause.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError)e.getCause();
            LinkageError t = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) t = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) t = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) t = new NoSuchFieldError(e.getMessage());
            t.initCause(e.getCause() == null ? e : e.getCause());
            return t;
        }

        /**
         * The unchecked cast to T is erased, so any Throwable, checked ones included, is rethrown
         * without wrapping; the RuntimeException return type lets callers write throw pass(t), and
         * the method never actually returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T)t;
        }
    }
    /**
     * The (Logger) cast and the Object parameter form the exact call type Logger(Object) that
     * invokeExact needs; it must match getLoggerType, or the call fails with
     * WrongMethodTypeException.
     */
    private static Logger getLogger(Object arg0) {
        CallLinker r = CallLinker.cells.get(0);
        // Two threads can both see an empty cell and both link; keep keeps only the first entry
        // stored, so the extra site is discarded.
        if(r == null) try {
            r = CallLinker.keep(0,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",getLoggerType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(0,null,t);
        }

        try{
            return (Logger)((CallSite)r.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Looks up a static method of Main whose type is bootstrapType; reflective failures are
     * converted to LinkageErrors by failure and cached like any other result.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        CallLinker r = CallLinker.cells.get(1);
        if(r == null) try {

                r = CallLinker.keep(1,MethodHandles.lookup().findStatic(Main.class,"",bootstrapType()),null);

        }catch(ReflectiveOperationException t){
            r= CallLinker.keep(1,null,CallLinker.failure(t));
        }catch(LinkageError t){
            r = CallLinker.keep(1,null,t);
        }

        return (MethodHandle)r.get();
    }

    /**
     * Matches bootstrap's signature, Object(Lookup, String, MethodType, String), which findStatic
     * requires exactly.
     */
    private static java.lang.invoke.MethodType bootstrapType() { return MethodType.methodType(Object.class,new Class[]{MethodHandles.Lookup.class,String.class,MethodType.class,String.class}); }

    private static java.lang.invoke.MethodType getLoggerType() { return MethodType.methodType(Logger.class,new Class[]{Object.class}); }

    /**
     * Same linking pattern as getLogger, using cell 2 and the call type Handler[](Object).
     */
    private static Handler[] getHandlers(Object arg0) {
        CallLinker r = CallLinker.cells.get(2);
        if(r == null) try {
            r = CallLinker.keep(2,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",getHandlersType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(2,null,t);
        }

        try{
            return (Handler[])((CallSite)r.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType getHandlersType() { return MethodType.methodType(Handler[].class,new Class[]{Object.class}); }

    /**
     * voidPairType is shared with several other wrappers, but each keeps its own cell, so sites
     * with the same type are linked separately.
     */
    private static void removeHandler(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(3);
        if(r == null) try {
            r = CallLinker.keep(3,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",voidPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(3,null,t);
        }

        try{
            ((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType voidPairType() { return MethodType.methodType(void.class,new Class[]{Object.class,Object.class}); }

    private static void addHandler(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(4);
        if(r == null) try {
            r = CallLinker.keep(4,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",voidPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(4,null,t);
        }

        try{
            ((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static void setFormatter(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(5);
        if(r == null) try {
            r = CallLinker.keep(5,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",voidPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(5,null,t);
        }

        try{
            ((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static void printHeader(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(6);
        if(r == null) try {
            r = CallLinker.keep(6,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",voidPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(6,null,t);
        }

        try{
            ((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static void printUsage(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(7);
        if(r == null) try {
            r = CallLinker.keep(7,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",voidPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(7,null,t);
        }

        try{
            ((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static void printFooter(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(8);
        if(r == null) try {
            r = CallLinker.keep(8,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",voidPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(8,null,t);
        }

        try{
            ((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * The int parameter stays primitive so the exact call type is void(int), matching exitType.
     */
    private static void exit(int arg0) {
        CallLinker r = CallLinker.cells.get(9);
        if(r == null) try {
            r = CallLinker.keep(9,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",exitType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(9,null,t);
        }

        try{
            ((CallSite)r.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType exitType() { return MethodType.methodType(void.class,new Class[]{int.class}); }

    /**
     * The two Object parameters and the InputStream cast give the call type InputStream(Object,
     * Object) declared by getInputStreamType.
     */
    private static java.io.InputStream getInputStream(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(10);
        if(r == null) try {
            r = CallLinker.keep(10,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",getInputStreamType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(10,null,t);
        }

        try{
            return (InputStream)((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType getInputStreamType() { return MethodType.methodType(java.io.InputStream.class,new Class[]{Object.class,Object.class}); }

    private static java.util.zip.ZipEntry getEntry(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(11);
        if(r == null) try {
            r = CallLinker.keep(11,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",getEntryType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(11,null,t);
        }

        try{
            return (ZipEntry)((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType getEntryType() { return MethodType.methodType(java.util.zip.ZipEntry.class,new Class[]{Object.class,Object.class}); }

    /**
     * The parameter is declared byte[] rather than Object, since readTextType names byte[] and
     * invokeExact allows no conversion.
     */
    private static java.lang.String readText(byte[] arg0) {
        CallLinker r = CallLinker.cells.get(12);
        if(r == null) try {
            r = CallLinker.keep(12,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",readTextType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(12,null,t);
        }

        try{
            return (String)((CallSite)r.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType readTextType() { return MethodType.methodType(String.class,new Class[]{byte[].class}); }

    private static void closeStream(Object arg0) {
        CallLinker r = CallLinker.cells.get(13);
        if(r == null) try {
            r = CallLinker.keep(13,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",voidObjectType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(13,null,t);
        }

        try{
            ((CallSite)r.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType voidObjectType() { return MethodType.methodType(void.class,new Class[]{Object.class}); }

    private static void closeZip(Object arg0) {
        CallLinker r = CallLinker.cells.get(14);
        if(r == null) try {
            r = CallLinker.keep(14,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",voidObjectType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(14,null,t);
        }

        try{
            ((CallSite)r.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * The nine parameters must stay six Objects followed by three primitive booleans, in the order
     * of mergeDirectoriesType; boxing a flag would change the exact call type.
     */
    private static void mergeDirectories(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, boolean arg6, boolean arg7, boolean arg8) {
        CallLinker r = CallLinker.cells.get(15);
        if(r == null) try {
            r = CallLinker.keep(15,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",mergeDirectoriesType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(15,null,t);
        }

        try{
            ((CallSite)r.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType mergeDirectoriesType() { return MethodType.methodType(void.class,new Class[]{Object.class,Object.class,Object.class,Object.class,Object.class,Object.class,boolean.class,boolean.class,boolean.class}); }

    private static void printError(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(16);
        if(r == null) try {
            r = CallLinker.keep(16,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",voidPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(16,null,t);
        }

        try{
            ((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Shares stringOfObjectType, String(Object), with messageOf and describe, each through its own
     * cell.
     */
    private static java.lang.String buildString(Object arg0) {
        CallLinker r = CallLinker.cells.get(17);
        if(r == null) try {
            r = CallLinker.keep(17,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",stringOfObjectType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(17,null,t);
        }

        try{
            return (String)((CallSite)r.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType stringOfObjectType() { return MethodType.methodType(String.class,new Class[]{Object.class}); }

    private static java.lang.StringBuilder appendMessage(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(18);
        if(r == null) try {
            r = CallLinker.keep(18,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",builderPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(18,null,t);
        }

        try{
            return (StringBuilder)((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Used by every wrapper that returns a StringBuilder, so the cast before invokeExact in those
     * wrappers must stay StringBuilder.
     */
    private static java.lang.invoke.MethodType builderPairType() { return MethodType.methodType(java.lang.StringBuilder.class,new Class[]{Object.class,Object.class}); }

    private static java.lang.StringBuilder appendPart(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(19);
        if(r == null) try {
            r = CallLinker.keep(19,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",builderPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(19,null,t);
        }

        try{
            return (StringBuilder)((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.StringBuilder appendDetail(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(20);
        if(r == null) try {
            r = CallLinker.keep(20,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",builderPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(20,null,t);
        }

        try{
            return (StringBuilder)((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.StringBuilder appendValue(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(21);
        if(r == null) try {
            r = CallLinker.keep(21,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",builderPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(21,null,t);
        }

        try{
            return (StringBuilder)((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.StringBuilder appendStart(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(22);
        if(r == null) try {
            r = CallLinker.keep(22,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",builderPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(22,null,t);
        }

        try{
            return (StringBuilder)((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.String messageOf(Object arg0) {
        CallLinker r = CallLinker.cells.get(23);
        if(r == null) try {
            r = CallLinker.keep(23,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",stringOfObjectType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(23,null,t);
        }

        try{
            return (String)((CallSite)r.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static void printLine(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(24);
        if(r == null) try {
            r = CallLinker.keep(24,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",voidPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(24,null,t);
        }

        try{
            ((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.String describe(Object arg0) {
        CallLinker r = CallLinker.cells.get(25);
        if(r == null) try {
            r = CallLinker.keep(25,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",stringOfObjectType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(25,null,t);
        }

        try{
            return (String)((CallSite)r.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.StringBuilder appendArgs(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(26);
        if(r == null) try {
            r = CallLinker.keep(26,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",builderPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(26,null,t);
        }

        try{
            return (StringBuilder)((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.StringBuilder appendPrefix(Object arg0, Object arg1) {
        CallLinker r = CallLinker.cells.get(27);
        if(r == null) try {
            r = CallLinker.keep(27,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",builderPairType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(27,null,t);
        }

        try{
            return (StringBuilder)((CallSite)r.get()).getTarget().invokeExact(arg0, arg1);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * A String[] is passed as Object[] through array covariance without copying, giving the exact
     * call type String(Object[]) from argsToStringType.
     */
    private static java.lang.String argsText(Object[] arg0) {
        CallLinker r = CallLinker.cells.get(28);
        if(r == null) try {
            r = CallLinker.keep(28,CallLinker.link(bootstrapHandle(),MethodHandles.lookup(),"",argsToStringType(),""),null);
        }catch(LinkageError t){
            r = CallLinker.keep(28,null,t);
        }

        try{
            return (String)((CallSite)r.get()).getTarget().invokeExact(arg0);
        }catch(Throwable thrown){
            throw CallLinker.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType argsToStringType() { return MethodType.methodType(String.class,new Class[]{Object[].class}); }

}
