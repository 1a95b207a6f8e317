/*
 * Walks a root path and reports what it finds to a listener: directories are listed (sorted if
 * asked) and recursed into, names that pass any of three checks are opened as zip archives and
 * each entry is read into memory, and other names the filter accepts are read whole. Each accepted
 * item goes to the listener's onEntry with a name, a time and bytes, and the OR of those boolean
 * replies is the walk's result. Nearly every library call goes through a private static wrapper
 * that links a call site on first use and caches it in its own slot of a shared 29-slot atomic
 * array. Linking runs the bootstrap method, whose handle is cached in slot 1. The bootstrap turns
 * its string argument into a class, a method name and a descriptor, looks up a static or virtual
 * method, and adapts it to the wrapper's exact type. A link result or a link failure is stored
 * once per slot, so later calls reuse the same target or rethrow the same error.
 */
package com.android.dx.callsite;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Walks a file, a directory or an archive and reports the accepted entries
 * to a listener.
 */
public class ArchiveWalker {

    /**
     * Root file of processing.
     */
    private final String root;

    /**
     * Whether to visit files and archive entries in sorted order.
     */
    private final boolean sorted;

    /**
     * Listens for walking events.
     */
    private final ProcessListener listener;

    /**
     * Shared filter instance that the three-argument constructor installs.
     */
    public static final EntryFilter DEFAULT_FILTER = new DefaultEntryFilter();

    /**
     * Decides which names are read and reported; it is asked about plain files and archive
     * entries, but never about directories, which are always descended into.
     */
    private EntryFilter filter;

    /**
     * Delegates to the full constructor with DEFAULT_FILTER, so callers only pick the root, the
     * ordering and the listener.
     */
    public ArchiveWalker(String root, boolean sorted, ProcessListener listener) {

        this(root, sorted, DEFAULT_FILTER, listener);
    }

    /**
     * Stores the arguments without checking them; a null filter or listener only fails later, when
     * the walk first uses it.
     */
    public ArchiveWalker(String root, boolean sorted, EntryFilter filter, ProcessListener listener) {
        this.root = root;
        this.sorted = sorted;
        this.listener = listener;
        this.filter = filter;
    }

    /**
     * Processes all files and directories under the specified root file or a
     * single file if root is a plain file.
     * 
     * @return the combined result of the listener's entry callbacks
     */
    public boolean process() {
        // Starts the recursion at the root with isRootLevel true, so the root-only path adjustment
        // in processDirectory is applied once and never to nested directories.
        return processFile(new File(root), true);
    }
    
    /**
     * Routes one path: a directory is recursed into, a name matched by any of the three checks is
     * read as an archive, and any other name is read whole only if the filter accepts it. An
     * Exception from any step goes to onError and yields false, so one bad file doesn't stop its
     * siblings. Errors, including linkage errors rethrown by the wrappers, are not Exceptions and
     * propagate past this catch.
     */
    private boolean processFile(File file, boolean isRootLevel) {
        try {
            if (isDirectoryFile(file)) {
                return processDirectory(file, isRootLevel);
            } else {
                String name = getFileName(file);
                // The checks short-circuit: matchesSecond runs only if matchesFirst is false, and
                // matchesThird only if both are false, and a match skips the filter entirely.
                if (matchesFirst(name, StringPool.get("")) ||
                    matchesSecond(name, StringPool.get("")) ||
                    matchesThird(name, StringPool.get(""))) {
                    return processArchive(file);
                } else {
                    // A rejected name returns false at the end without its bytes ever being read.
                    boolean accept = filter.accept(name);
                    if (accept) {
                        byte[] bytes = readFile(file);
                        // The listener's reply becomes this file's contribution to the combined
                        // result.
                        return listener.onEntry(name, lastModified(file), bytes);
                    }
                }
            }
        } catch (Exception e) {
            // The error is handed over and not rethrown, so process() can return false even though
            // a failure occurred.
            listener.onError(e);
        }
        return false;
    }
    
    /**
     * Returns whatever the linked compare call gives for the two transformed names, so its sign
     * convention is set by that target; the method is static and package-private and keeps no
     * state.
     */
    static int compareNames(String name1, String name2) {
        // Both names get '$' replaced by '0' and are normalized before comparing.
        String s1 = replaceMarks(name1, '$', '0');
        String s2 = replaceMarksIn(name2, '$', '0');
        // The first name goes through normalizeFirst and the second through normalizeSecond, which
        // are two separately linked slots (0xb and 0xc) even though they share a signature.
        return compare(normalizeFirst(s1, StringPool.get(""), ""), normalizeSecond(s2, StringPool.get(""), ""));
    }
    
    /**
     * Lists the directory, sorts the array in place if requested, and ORs the result of every
     * child into one value.
     */
    private boolean processDirectory(File file, boolean isRootLevel) {
        boolean result = false;
        if (isRootLevel) {
            // Only at root level is the directory replaced by a child path built from a pooled
            // string before listing; nested directories are listed as they are.
            file = new File(file, StringPool.get(""));
        }
        File[] files = listFiles(file);
        // The length is read before sorting; sorting in place leaves it unchanged, so the loop
        // bound stays correct.
        int length = files.length;
        if (sorted) {
            // FileOrder gets this walker, so the ordering can depend on its state; without
            // sorting, children come in whatever order the listing returns.
            sortArray(files, new FileOrder(this));
        }
        for (int i = 0; i < length; i++) {
            // The non-short-circuit |= makes every child get processed even after some child has
            // already returned true.
            result |= processFile(files[i], false);
        }
        return result;
    }
    
    /**
     * Opens the archive, optionally sorts its entries, announces the archive through onOutput,
     * then reads and reports each accepted entry; the result is true if any onEntry call returned
     * true.
     */
    private boolean processArchive(File file) throws IOException {
        boolean changed = false;
        ZipFile zipFile = new ZipFile(file);
        // The entries are copied into a list first so they can be sorted before any of them is
        // read.
        ArrayList<ZipEntry> list = toList(entries(zipFile));
        if (sorted) {
            sortList(list, new EntryOrder(this));
        }
        
        // onOutput is called before any entry of this archive reaches onEntry, and it is called
        // even when the filter accepts no entry.
        listener.onOutput(file);
        
        // One output buffer and one 20000-byte chunk array serve every entry of this archive; an
        // entry larger than the buffer's starting 40000 bytes simply makes it grow.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(40000);
        byte[] buf = new byte[20000];
        Iterator<ZipEntry> it = iterator(list);
        while (it.hasNext()) {
            ZipEntry entry = it.next();
            boolean isDirectory = isDirectoryEntry(entry);
            String name = getEntryName(entry);
            boolean accept = filter.accept(name);
            if (accept) {
                byte[] data;
                if (!isDirectory) {
                    InputStream is = openStream(zipFile, entry);
                    // The shared buffer must be reset before each entry, or one entry's bytes
                    // would carry over into the next entry's data.
                    resetBuffer(baos);
                    int count;
                    // Chunks are copied until the read returns -1; each write copies exactly count
                    // bytes from offset 0, so a short read such as 512 of 20000 bytes adds only
                    // those 512.
                    while ((count = readChunk(is, buf)) != -1) {
                        writeChunk(baos, buf, 0, count);
                    }
                    // The entry stream is closed before its bytes are collected, and the loop
                    // moves on to the next entry.
                    closeInput(is);
                    data = toByteArray(baos);
                } else {
                    // Directory entries are reported with empty data.
                    data = new byte[0];
                }
                // Every accepted entry is reported and ORed in, whether or not earlier entries
                // returned true.
                changed |= listener.onEntry(name, getTime(entry), data);
            }
        }
        // The archive is closed only after the loop, so every opened entry stream comes from a
        // still-open ZipFile.
        closeZip(zipFile);
        return changed;
    }


    /**
     * Bootstrap method that resolves the call sites below from their encoded
     * descriptors.
     */
    private static Object bootstrap(MethodHandles.Lookup l, String a, MethodType t, String arg) {
        // s acts as a run-once flag: the body sets it to 2 at once, so the loop runs exactly one
        // time, and any exception is recorded in failure instead of escaping.
        int s = 0;
        MethodHandle result = null;  Exception failure = null;
        while (s == 0) {
            try {
                s = 2;
                // a0 to a3 form the running state that produces the XOR values, and all four start
                // at zero for every call.
                int a0 = 0x0, a1 = 0x0, a2 = 0x0, a3 = 0x0, b;
                int[] key = new int[4];  char[] data = a.toCharArray();
                // Builds four 32-bit key words from the first eight characters of the call-site
                // name, two characters per word with the higher-indexed character in the upper 16
                // bits; a shorter name makes this indexing throw, which ends as
                // BootstrapMethodError.
                key[0] = (data[1] << 16) | data[0];
                key[1] = (data[3] << 16) | data[2];
                key[2] = (data[5] << 16) | data[4];
                key[3] = (data[7] << 16) | data[6];
                char[] text = arg.toCharArray(); b = text.length;
                // Works through the argument string in place, one character at a time, restirring
                // the state at every eighth character.
                for (int i = 0; i < b; i++) {
                    if (i % 0x8 == 0) {
                        // At positions 0, 8, 16 and so on, the state goes through 48 mixing rounds
                        // (j from 0 to 0x2f), each round adding key[j % 4] + j, so positions 0 to
                        // 7 share one state and positions 8 to 15 share the next.
                        for (int j = 0x0; j <= 0x2f; j++) {
                            a0 += a1 + ((a1 << 0x6) ^ (a1 >> 0x8)) + (key[j % 4] + j);
                            a1 += a0 + ((a0 << 0x6) ^ (a0 >> 0x8)) + (key[j % 4] + j);
                            a2 += a3 + ((a3 << 0x6) ^ (a3 >> 0x8)) + (key[j % 4] + j);
                            a3 += a2 + ((a2 << 0x6) ^ (a2 >> 0x8)) + (key[j % 4] + j);
                        }
                    }
                    // Each character is XORed with 16 bits of the state chosen by its position mod
                    // 8, the high half of a1 or a3 or the low half of a0 or a2. For example,
                    // position 9 gives 9 % 8 = 1 and uses a0, and the char cast keeps only the low
                    // 16 bits.
                    switch (i % 0x8) {
                    case 0x0:
                        text[i] = (char)((a1 >> 0x10) ^ text[i]);
                        break;
                    case 0x1:
                        text[i] = (char)(a0 ^ text[i]);
                        break;
                    case 0x2:
                        text[i] = (char)((a3 >> 0x10) ^ text[i]);
                        break;
                    case 0x3:
                        text[i] = (char)(a2 ^ text[i]);
                        break;
                    case 0x4:
                        text[i] = (char)((a1 >> 0x10) ^ text[i]);
                        break;
                    case 0x5:
                        text[i] = (char)(a0 ^ text[i]);
                        break;
                    case 0x6:
                        text[i] = (char)((a3 >> 0x10) ^ text[i]);
                        break;
                    case 0x7:
                        text[i] = (char)((a2 ^ text[i]));
                        break;
                    }
                }
                // The result is laid out as follows: text[0] picks the call kind, text[1] holds
                // the class-name length n, the class name fills text[2..n+2), text[n+2] holds the
                // method-name length m, the name fills text[n+3..n+m+3), and the descriptor is the
                // rest. With n=5 and m=3, the class is at 2 to 6, m is at 7, the name is at 8 to
                // 10 and the descriptor starts at 11.
                Class<?> k = Class.forName(new String(text, 2, text[1]));
                // Only the exact kind value 0xB8 gives a static lookup; every other value falls
                // through to a virtual lookup, whose handle takes the receiver as its first
                // argument.
                switch (text[0]) {
                case 0xB8:      // invokeStatic
                    result = l.findStatic(k, new String(text, text[1] + 3, text[1 + text[1] + 1]),
                        MethodType.fromMethodDescriptorString(new String(text, text[1] + text[1 + text[1] + 1] + 3,
                                text.length - (text[1] + text[1 + text[1] + 1] + 3)), ArchiveWalker.class.getClassLoader()));
                    break;
                default:        // invokeVirtual
                    result = l.findVirtual(k, new String(text, text[1] + 3, text[1 + text[1] + 1]),
                        MethodType.fromMethodDescriptorString(new String(text, text[1] + text[1 + text[1] + 1] + 3,
                                text.length - (text[1] + text[1 + text[1] + 1] + 3)), ArchiveWalker.class.getClassLoader()));
                    break;
                }
                // asType adapts the found handle to the call site's type t, for example Object
                // parameters to a concrete receiver, so that the wrappers' invokeExact calls match
                // it exactly.
                result = result.asType(t);
            } catch (Exception e) {
                failure = e;  /* continue */
            }
        }
        // The exception that caused the failure is not attached, so the BootstrapMethodError
        // carries no cause.
        if (failure != null) throw new BootstrapMethodError();
        // A ConstantCallSite fixes the target for good, so each slot resolves to one method for
        // the life of the class.
        return new ConstantCallSite(result);
    }

    /**
     * Wrapper with slot 0 and type (Object)boolean. It reads its slot, links it on the first call,
     * and then invokes the stored call site's target with the argument.
     */
    private static boolean isDirectoryFile( Object o0 ) {

        // A null slot means nothing is stored yet. Racing threads may each link, but keep stores
        // only the first result and returns the stored one to all of them.
        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x0 );
        if( cl == null ) {
            try {
                // A LinkageError from linking, including one stored for the bootstrap handle in
                // slot 1, is saved in this slot, so every later call rethrows that same error and
                // linking is never tried again.
                cl = CallSiteLinkage.keep( 0x0, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            booleanOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x0, null, e_ ); }
        }

        try {
            // invokeExact needs the target type to be exactly (Object)boolean; link has already
            // checked this against the requested type.
            return (boolean) ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            // pass rethrows whatever the target threw without wrapping it; it never returns, and
            // the throw keyword only satisfies the compiler's flow checks.
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Returns the bootstrap handle cached in slot 1, after looking up a static method of this
     * class that has the bootstrapType signature; every wrapper goes through it when linking.
     */
    private static MethodHandle getBootstrapHandle( ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x1 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x1, MethodHandles.lookup().findStatic(ArchiveWalker.class, "", bootstrapType()), null );
            } catch( ReflectiveOperationException e_ ) {
                // A reflective lookup failure is turned into a LinkageError by failure and stored,
                // so cl.get() rethrows it on this call and on every later one.
                cl = CallSiteLinkage.keep( 0x1, null, CallSiteLinkage.failure( e_ ) );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x1, null, e_ ); }
        }

        return (MethodHandle) cl.get();
    }

    /**
     * Builds the type (Lookup, String, MethodType, String)Object, which matches bootstrap's
     * parameter list.
     */
    private static MethodType bootstrapType( ) {

        Class<?>[]  cArray0 = { MethodHandles.Lookup.class, java.lang.String.class, MethodType.class, java.lang.String.class };
        return MethodType.methodType( java.lang.Object.class, cArray0 );
    }

    /**
     * Builds (Object)boolean, shared by slots 0 and 0x13.
     */
    private static MethodType booleanOfObject( ) {

        Class<?>[]  cArray0 = { Object.class };
        return MethodType.methodType( boolean.class, cArray0 );        
    }

    /**
     * Slot 2, with type (Object)String; it follows the same link-once, invoke-exactly pattern as
     * isDirectoryFile.
     */
    private static String getFileName( Object o0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x2 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x2, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            stringOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x2, null, e_ ); }
        }

        try {
            return (String) ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType stringOfObject( ) {

        Class<?>[]  cArray0 = { Object.class };
        return MethodType.methodType( String.class, cArray0 );        
    }

    /**
     * Slot 3, with type (Object, Object)boolean; processFile passes the name and a pooled string.
     */
    private static boolean matchesFirst( Object o0, Object o1 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x3 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x3, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            booleanOfTwoObjects(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x3, null, e_ ); }
        }

        try {
            return (boolean) ((CallSite) cl.get()).getTarget().invokeExact( o0, o1 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Builds (Object, Object)boolean, shared by slots 3, 4 and 5.
     */
    private static MethodType booleanOfTwoObjects( ) {

        Class<?>[]  cArray0 = { Object.class, Object.class };
        return MethodType.methodType( boolean.class, cArray0 );        
    }

    /**
     * Slot 4, with the same type as matchesFirst but its own slot, so it links to its own target.
     */
    private static boolean matchesSecond( Object o0, Object o1 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x4 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x4, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            booleanOfTwoObjects(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x4, null, e_ ); }
        }

        try {
            return (boolean) ((CallSite) cl.get()).getTarget().invokeExact( o0, o1 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 5; it completes the three checks that send a name to processArchive.
     */
    private static boolean matchesThird( Object o0, Object o1 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x5 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x5, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            booleanOfTwoObjects(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x5, null, e_ ); }
        }

        try {
            return (boolean) ((CallSite) cl.get()).getTarget().invokeExact( o0, o1 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 6, with type (Object)byte[]; its result is passed to onEntry as a plain file's data.
     */
    private static byte[] readFile( Object o0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x6 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x6, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            bytesOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x6, null, e_ ); }
        }

        try {
            return (byte[]) ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType bytesOfObject( ) {

        Class<?>[]  cArray0 = { Object.class };
        return MethodType.methodType( byte[].class, cArray0 );        
    }

    /**
     * Slot 7, with type (Object)long; its result is the time passed to onEntry for plain files.
     */
    private static long lastModified( Object o0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x7 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x7, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            longOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x7, null, e_ ); }
        }

        try {
            return (long) ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType longOfObject( ) {

        Class<?>[]  cArray0 = { Object.class };
        return MethodType.methodType( long.class, cArray0 );        
    }

    /**
     * Slot 8, with type (Object, char, char)String; the char parameters stay primitive so the
     * exact invocation needs no boxing.
     */
    private static String replaceMarks( Object o0, char c0, char c1 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x8 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x8, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            stringOfObjectChars(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x8, null, e_ ); }
        }

        try {
            return (String) ((CallSite) cl.get()).getTarget().invokeExact( o0, c0, c1 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType stringOfObjectChars( ) {

        Class<?>[]  cArray0 = { Object.class, char.class, char.class };
        return MethodType.methodType( java.lang.String.class, cArray0 );        
    }

    /**
     * Slot 9, with the same type as replaceMarks; compareNames sends its second name here.
     */
    private static String replaceMarksIn( Object o0, char c0, char c1 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x9 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x9, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            stringOfObjectChars(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x9, null, e_ ); }
        }

        try {
            return (String) ((CallSite) cl.get()).getTarget().invokeExact( o0, c0, c1 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 0xa, with type (Object, Object)int; it supplies the result of compareNames.
     */
    private static int compare( Object o0, Object o1 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0xa );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0xa, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            intOfTwoObjects(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0xa, null, e_ ); }
        }

        try {
            return (int) ((CallSite) cl.get()).getTarget().invokeExact( o0, o1 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType intOfTwoObjects( ) {

        Class<?>[]  cArray0 = { Object.class, Object.class };
        return MethodType.methodType( int.class, cArray0 );        
    }

    /**
     * Slot 0xb, with type (Object, Object, Object)String; used on the first name in compareNames.
     */
    private static String normalizeFirst( Object o0, Object o1, Object o2 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0xb );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0xb, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            stringOfThreeObjects(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0xb, null, e_ ); }
        }

        try {
            return (String) ((CallSite) cl.get()).getTarget().invokeExact( o0, o1, o2 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType stringOfThreeObjects( ) {

        Class<?>[]  cArray0 = { Object.class, Object.class, Object.class };
        return MethodType.methodType( java.lang.String.class, cArray0 );        
    }

    /**
     * Slot 0xc, the counterpart of normalizeFirst that is used on the second name.
     */
    private static String normalizeSecond( Object o0, Object o1, Object o2 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0xc );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0xc, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            stringOfThreeObjects(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0xc, null, e_ ); }
        }

        try {
            return (String) ((CallSite) cl.get()).getTarget().invokeExact( o0, o1, o2 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 0xd, with type (Object)File[]; processDirectory reads the array's length without a null
     * check, so a null result throws inside processFile's try and is reported through onError.
     */
    private static File[] listFiles( Object o0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0xd );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0xd, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            filesOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0xd, null, e_ ); }
        }

        try {
            return (File[]) ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType filesOfObject( ) {

        Class<?>[]  cArray0 = { Object.class };
        return MethodType.methodType( File[].class, cArray0 );        
    }

    /**
     * Slot 0xe, with type (Object[], Object)void; processDirectory calls it to sort the listed
     * files in place with a FileOrder.
     */
    private static void sortArray( Object[] o0, Object o1 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0xe );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0xe, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            voidOfArrayAndObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0xe, null, e_ ); }
        }

        try {
            ((CallSite) cl.get()).getTarget().invokeExact( o0, o1 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * The first parameter is typed Object[], so a File[] argument fits the exact invocation
     * without adaptation.
     */
    private static MethodType voidOfArrayAndObject( ) {

        Class<?>[]  cArray0 = { Object[].class, Object.class };
        return MethodType.methodType( void.class, cArray0 );        
    }

    /**
     * Slot 0xf, with type (Object)ArrayList; it gathers the archive entries into a list so they
     * can be sorted.
     */
    private static ArrayList toList( Object o0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0xf );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0xf, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            listOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0xf, null, e_ ); }
        }

        try {
            return (java.util.ArrayList) ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType listOfObject( ) {

        Class<?>[]  cArray0 = { Object.class };
        return MethodType.methodType( java.util.ArrayList.class, cArray0 );        
    }

    /**
     * Slot 0x10, with type (Object)Enumeration; called on the open ZipFile.
     */
    private static Enumeration entries( Object o0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x10 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x10, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            enumerationOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x10, null, e_ ); }
        }

        try {
            return (Enumeration) ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType enumerationOfObject( ) {

        Class<?>[]  cArray0 = { Object.class };
        return MethodType.methodType( Enumeration.class, cArray0 );        
    }

    /**
     * Slot 0x11, with type (Object, Object)void; sorts the entry list in place with an EntryOrder.
     */
    private static void sortList( Object o0, Object o1 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x11 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x11, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            voidOfTwoObjects(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x11, null, e_ ); }
        }

        try {
            ((CallSite) cl.get()).getTarget().invokeExact( o0, o1 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType voidOfTwoObjects( ) {

        Class<?>[]  cArray0 = { Object.class, Object.class };
        return MethodType.methodType( void.class, cArray0 );        
    }

    /**
     * Slot 0x12, with type (Object)Iterator; it gives processArchive's loop its source.
     */
    private static Iterator iterator( Object o0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x12 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x12, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            iteratorOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x12, null, e_ ); }
        }

        try {
            return (Iterator) ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType iteratorOfObject( ) {

        Class<?>[]  cArray0 = { Object.class };
        return MethodType.methodType( java.util.Iterator.class, cArray0 );        
    }

    /**
     * Slot 0x13, the second user of (Object)boolean; its result decides whether an entry is read
     * or reported with empty data.
     */
    private static boolean isDirectoryEntry( Object o0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x13 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x13, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            booleanOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x13, null, e_ ); }
        }

        try {
            return (boolean) ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 0x14, with type (Object)String; its result is both filtered and passed to onEntry.
     */
    private static String getEntryName( Object o0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x14 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x14, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            stringOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x14, null, e_ ); }
        }

        try {
            return (String) ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 0x15, with type (Object, Object)InputStream; it takes the ZipFile first and the entry
     * second.
     */
    private static InputStream openStream( Object o0, Object o1 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x15 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x15, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            streamOfTwoObjects(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x15, null, e_ ); }
        }

        try {
            return (java.io.InputStream) ((CallSite) cl.get()).getTarget().invokeExact( o0, o1 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType streamOfTwoObjects( ) {

        Class<?>[]  cArray0 = { Object.class, Object.class };
        return MethodType.methodType( java.io.InputStream.class, cArray0 );        
    }

    /**
     * Slot 0x16, with type (Object)void; called before each entry is read so the shared buffer
     * starts empty.
     */
    private static void resetBuffer( Object o0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x16 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x16, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            voidOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x16, null, e_ ); }
        }

        try {
            ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType voidOfObject( ) {

        Class<?>[]  cArray0 = { Object.class };
        return MethodType.methodType( void.class, cArray0 );        
    }

    /**
     * Slot 0x17, with type (Object, byte[])int; the copy loop stops when the target returns -1.
     */
    private static int readChunk( Object o0, byte[] ba0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x17 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x17, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            intOfObjectAndBytes(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x17, null, e_ ); }
        }

        try {
            return (int) ((CallSite) cl.get()).getTarget().invokeExact( o0, ba0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType intOfObjectAndBytes( ) {

        Class<?>[]  cArray0 = { Object.class, byte[].class };
        return MethodType.methodType( int.class, cArray0 );        
    }

    /**
     * Slot 0x18, with type (Object, byte[], int, int)void; it takes the buffer, the chunk, the
     * offset and the count.
     */
    private static void writeChunk( Object o0, byte[] ba0, int i0, int i1 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x18 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x18, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            voidOfObjectBytesInts(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x18, null, e_ ); }
        }

        try {
            ((CallSite) cl.get()).getTarget().invokeExact( o0, ba0, i0, i1 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType voidOfObjectBytesInts( ) {

        Class<?>[]  cArray0 = { Object.class, byte[].class, int.class, int.class };
        return MethodType.methodType( void.class, cArray0 );        
    }

    /**
     * Slot 0x19, with type (Object)void; called on each entry stream once it has been fully read.
     */
    private static void closeInput( Object o0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x19 );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x19, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            voidOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x19, null, e_ ); }
        }

        try {
            ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 0x1a, with type (Object)byte[]; its result becomes an entry's data.
     */
    private static byte[] toByteArray( Object o0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x1a );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x1a, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            bytesOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x1a, null, e_ ); }
        }

        try {
            return (byte[]) ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 0x1b, with type (Object)long; its result is the time passed to onEntry for archive
     * entries.
     */
    private static long getTime( Object o0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x1b );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x1b, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            longOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x1b, null, e_ ); }
        }

        try {
            return (long) ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 0x1c, the last slot of the 29, with type (Object)void; called on the ZipFile once all
     * entries are done.
     */
    private static void closeZip( Object o0 ) {

        CallSiteLinkage cl = CallSiteLinkage.cells.get( 0x1c );
        if( cl == null ) {
            try {
                cl = CallSiteLinkage.keep( 0x1c, CallSiteLinkage.link( getBootstrapHandle(), MethodHandles.lookup(), "",
                                            voidOfObject(), "" ), null );
            } catch( LinkageError e_ ) { cl = CallSiteLinkage.keep( 0x1c, null, e_ ); }
        }

        try {
            ((CallSite) cl.get()).getTarget().invokeExact( o0 );
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Holds one slot's link outcome: either a value (a CallSite or, in slot 1, a MethodHandle) or
     * the LinkageError that stopped linking, never replaced once stored.
     */
    private static final class CallSiteLinkage {
    
        /**
         * One cell for each slot from 0x0 to 0x1c; the atomic array lets threads publish a link
         * result without locks.
         */
        static final AtomicReferenceArray<CallSiteLinkage>  cells = new AtomicReferenceArray<>( 29 );
    
        final Object value;      final LinkageError error;
    
        CallSiteLinkage( Object value, LinkageError error ) { this.value = value;  this.error = error; }
    
        /**
         * compareAndSet writes only into an empty cell, so the first stored outcome wins; reading
         * the cell back hands every racing caller that same outcome, even if its own new one was
         * thrown away.
         */
        static CallSiteLinkage keep( int index, Object value, LinkageError e_ ) {
    
            cells.compareAndSet(index, null, new CallSiteLinkage(value, e_));
            return cells.get( index );
        }
    
        /**
         * Rethrows the stored error on every call, so a failed slot fails the same way each time
         * instead of retrying.
         */
        Object get( ) { if( error != null ) throw error;  return value; }
    
        /**
         * Calls the bootstrap handle with (lookup, name, type, argument) and checks that the
         * result is a CallSite whose target type equals args[2], the requested type; Errors pass
         * through unchanged and any other Throwable is wrapped in BootstrapMethodError.
         */
        static Object link( MethodHandle mh, Object... args ) {
            try {
                Object o = mh.invokeWithArguments(args);
                if( !(o instanceof CallSite) ) throw new ClassCastException();
                if( !((CallSite)o).getTarget().type().equals(args[2]) )
                    throw new WrongMethodTypeException();
                return o;
            } catch( Error e_ ) { throw e_;
            } catch( Throwable t ) { throw new BootstrapMethodError( t ); }
        }
    
        /**
         * Requires a handle with at least two parameters whose first is Lookup, calls it, and
         * passes the result through an identity handle for the class in args[2], which converts or
         * rejects it as that type; failures are wrapped as in link.
         */
        static Object constant( MethodHandle mh, Object... args ) {
            try {
                if( mh.type().parameterCount() < 2 ||
                    mh.type().parameterType( 0 ) != MethodHandles.Lookup.class ) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>)args[2]).invoke(mh.invokeWithArguments(args));
            } catch( Error e_ ) { throw e_;
            } catch( Throwable t ) { throw new BootstrapMethodError( t ); }
        }
    
        /**
         * Turns a reflective exception into a LinkageError: a LinkageError cause is returned as it
         * is, otherwise the type follows the exception, with IncompatibleClassChangeError for
         * unlisted kinds.
         */
        static LinkageError failure( ReflectiveOperationException e_ ) {
            if( e_.getCause() instanceof LinkageError ) return (LinkageError) e_.getCause();
            LinkageError le = new IncompatibleClassChangeError( e_.getMessage() );
            if( e_ instanceof IllegalAccessException ) le = new IllegalAccessError( e_.getMessage() );
            if( e_ instanceof NoSuchMethodException ) le = new NoSuchMethodError( e_.getMessage() );
            if( e_ instanceof NoSuchFieldException ) le = new NoSuchFieldError( e_.getMessage() );
            // The cause is the original cause when there is one, and otherwise the reflective
            // exception itself, so the chain always leads back to the failure.
            le.initCause( (e_.getCause() == null)? e_ : e_.getCause() );
            return le;
        }
    
        /**
         * Throws t as the unchecked type T, so checked exceptions leave the wrappers unwrapped
         * even though none is declared; the RuntimeException return type only lets callers write
         * throw pass(t).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass( Throwable t ) throws T { throw (T)t; }
    }
}
