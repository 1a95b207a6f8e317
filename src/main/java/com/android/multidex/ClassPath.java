/*
 * Keeps an ordered list of class path entries, each a directory or a zip archive, and loads class
 * files from the first entry that can open a named resource. The constructor hands the path string
 * to split and opens one entry per returned element through openEntry, which picks a directory,
 * zip or error branch from three predicates. loadResource walks the entries in list order, copies
 * the resource's bytes through the shared buffer pair and wraps them in a ClassFileReader; it is
 * synchronized because both buffers are instance state reused by every call. Many calls go through
 * a private static helper that links a call site once through bootstrap, caches it in a
 * LinkageCell slot and then invokes its target with invokeExact.
 */
package com.android.multidex;

import com.android.dx.classfile.reader.ClassFileReader;
import com.android.dx.a.d.p;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.zip.ZipFile;

/**
 * A class path represents a sequence of files separated by the platform path
 * separator, each of which is either a directory or a zip archive. Class files
 * can be loaded from the entries of this path.
 */
class ClassPath {

    /**
     * Entries in the order their path elements appeared; loadResource searches them in this order,
     * so an earlier entry shadows a later one that provides the same resource. Only addEntry
     * appends, and getEntries hands out this same list.
     */
    List<ClassPathEntry> entries = new ArrayList<>();

    /**
     * Buffer used to read resources.
     */
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream(40 * 1024);

    /**
     * Temporary used to read resources.
     */
    private final byte[] readBuffer = new byte[20 * 1024];

    /**
     * Kept only so toString can return the path exactly as given to the constructor.
     */
    private final String classPath;

    /**
     * Computed during class initialization through linkage slot 0, so the first use of ClassPath
     * already links a call site; addEntry checks its null rule only while this is false.
     */
    private static final boolean assertionsDisabled = !desiredAssertionStatus(ClassPath.class);

    /**
     * Opens a ClassPath entry ({@code File}): either jar/zip
     * or directory.
     */
    static ClassPathEntry openEntry(File element) throws IOException {
        // Exactly one branch assigns result and the other two throw, so the method never returns
        // null.
        ClassPathEntry result;

        // The three predicates run in this order and each later one is asked only if the earlier
        // ones returned false, so a directory never reaches the zip branch.
        if (isDirectory(element)) {
            result = new DirectoryEntry(element);
        } else if (isFile(element)) {
            // Opening the archive here means a file that is not a readable zip fails at
            // construction time with the ZipFile's IOException, not at the first lookup.
            ZipFile zipFile = new ZipFile(element);
            result = new ZipClassPathEntry(zipFile);
        } else if (exists(element)) {
            throw new IOException(toStringOf(append(append2(append3(new StringBuilder(),
                    EntryMessages.decode("")), getPath(element)), EntryMessages.decode(""))));
        } else {
            // Reached when none of the three predicates holds; FileNotFoundException is a subclass
            // of IOException, so the constructor's catch wraps it the same way.
            throw new FileNotFoundException(toStringOf2(append4(append5(append6(new StringBuilder(),
                    EntryMessages.decode("")), getPath2(element)), EntryMessages.decode(""))));
        }
        return result;
    }
    /**
     * Constructs a class path object from the given list of paths, split on the
     * platform path separator.
     */
    ClassPath(String classPath) throws IOException {
        this.classPath = classPath;

        // The separator is passed through quote before split receives it; the returned array fixes
        // how many entries are opened and in what order.
        String[] cpEntries = split(classPath, quote(File.pathSeparator));
        for (String cpEntry : cpEntries) {
            try {
                // Each element becomes a File and goes through openEntry; the first element that
                // fails stops the loop, so the caller gets either a fully built object or an
                // exception.
                ClassPathEntry opened = openEntry(new File(cpEntry));
                addEntry(opened);
            } catch (IOException e) {
                // The new IOException keeps the original as its cause, and its message is a prefix
                // followed by the original's message text.
                throw new IOException(toStringOf3(append7(append8(new StringBuilder(),
                        PathMessages.decode("")), getMessage(e))), e);
            }
        }
    }

    /**
     * Read all bytes in input to out using buffer to read while copying.
     */
    private static byte[] readAll(InputStream in, ByteArrayOutputStream out, byte[] buffer)
            {
        // Reads until read returns a negative count, appending each chunk to out; an empty stream
        // yields an empty array.
        try {
            for (;;) {
                // With the 20 KiB readBuffer, a 50,000-byte resource read in full chunks takes
                // reads of 20,480, 20,480 and 9,040 bytes followed by one negative result; a zero
                // count just writes nothing and loops again.
                int read = read(in, buffer);
                if (read < 0) {
                    break;
                }
                // Only the first read bytes are copied, because the tail of buffer may still hold
                // data from an earlier chunk.
                write(out, buffer, 0, read);
            }
        } finally {
            // The stream is closed here even when reading throws; loadResource closes it again in
            // its own finally through close2.
            close(in);
        }
        // The array comes from out, which still holds the bytes afterwards, so the caller must
        // reset out before reusing it.
        return (byte[]) toByteArray(out);
    }

    /**
     * Returns the constructor argument unchanged, not a string rebuilt from entries.
     */
    @Override public String toString() {
        return classPath;
    }

    /**
     * Returns all entries in the class path.
     */
    Iterable<ClassPathEntry> getEntries() {
        // Returns the field itself rather than a copy, so callers see the same list loadResource
        // searches.
        return entries;
    }

    private void addEntry(ClassPathEntry element) {
        // The check runs only when assertions are enabled for ClassPath, as recorded once in
        // assertionsDisabled; with them off the element is appended unchecked.
        if (!assertionsDisabled && element == null) {
            throw new AssertionError();
        }
        entries.add(element);
    }

    /**
     * Returns a class file contained in this path, or throws
     * FileNotFoundException if no entry provides it.
     */
    synchronized ClassFileReader loadResource(String resource) throws FileNotFoundException {
        // Stays null until some entry yields a reader; the check after the loop uses that null to
        // decide the resource was not found.
        ClassFileReader result = null;
        // Entries are tried in list order and the loop breaks after the first success, so later
        // entries are never opened once one supplies the resource.
        for (ClassPathEntry entry : entries) {
            try {
                // An IOException from open, from reading or from building the reader sends control
                // to the catch, which moves on to the next entry.
                InputStream byteStream = entry.open(resource);
                try {
                    // buffer and readBuffer are shared by all calls on this object, which is why
                    // the method is synchronized.
                    byte[] bytes = readAll(byteStream, buffer, readBuffer);
                    // Clearing the buffer after its bytes are taken keeps this resource's data
                    // from being prepended to the next one read.
                    reset(buffer);
                    result = new ClassFileReader(bytes, resource, false);
                    // setFlags is applied to the new reader with p.f before the stream is closed
                    // and the loop breaks.
                    setFlags(result, p.f);
                } finally {
                    close2(byteStream);
                }
            } catch (IOException e) {
                // A failing entry is skipped, not reported; its exception is dropped, so the final
                // error names only the resource.
                continue;
            }
            // Reached only when the try completed and a reader was built, which ends the search.
            break;
        }
        // Covers both an empty entry list and every entry failing; the message places the resource
        // name between two pieces of text.
        if (result == null) {
            throw new FileNotFoundException(stringOf4(append9(append10(append11(new StringBuilder(),
                    PathMessages.decode("")), resource), PathMessages.decode(""))));
        }
        return result;
    }

    /**
     * Bootstrap for the call sites of this class: decodes the payload with a key
     * built from the call site name, then links the static or virtual method it names.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String rawClass, MethodType type, String payload) {
        int attempt = 0;
        Object result = null;
        // state is set to 2 before any work, so the body runs once: on success the method returns,
        // and after an exception the continue finds state non-zero and falls through to the
        // BootstrapMethodError below.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                // Four mixing accumulators start at zero for each linkage and carry their values
                // from one 8-char block into the next.
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                int[] key = new int[4];
                // The key comes from the first eight chars of the call-site name; a shorter name
                // throws ArrayIndexOutOfBoundsException, which ends linkage with
                // BootstrapMethodError.
                char[] keyChars = rawClass.toCharArray();
                // Each key word packs two chars with the odd-indexed one in the high half: for a
                // name starting "ab", key[0] = 0x62 << 16 | 0x61 = 0x00620061.
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars = payload.toCharArray();
                int length = chars.length;
                // Each payload char is XORed in place with a 16-bit slice of one accumulator, in
                // blocks of eight chars.
                for (int index = 0; index < length; index++) {
                    // Fresh accumulator values are made once per block, before its first char, so
                    // a 20-char payload runs the 48 rounds three times, at indexes 0, 8 and 16.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each round feeds one accumulator into the next with shifts, an XOR
                            // and key word round % 4 plus the round number, so each of the four
                            // key words is used twelve times per block.
                            second += first + (first << 6 ^ first >> 8) + (key[round % 4] + round);
                            first += second + (second << 6 ^ second >> 8) + (key[round % 4] + round);
                            fourth += third + (third << 6 ^ third >> 8) + (key[round % 4] + round);
                            third += fourth + (fourth << 6 ^ fourth >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 to 3 of a block use first, second, third and fourth in turn and
                    // positions 4 to 7 repeat that; first and third give their high 16 bits,
                    // second and fourth their low 16 bits, since the char cast keeps only the low
                    // half.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (first >> 16 ^ chars[index]);
                            break;
                        case 1:
                            chars[index] = (char) (second ^ chars[index]);
                            break;
                        case 2:
                            chars[index] = (char) (third >> 16 ^ chars[index]);
                            break;
                        case 3:
                            chars[index] = (char) (fourth ^ chars[index]);
                            break;
                        case 4:
                            chars[index] = (char) (first >> 16 ^ chars[index]);
                            break;
                        case 5:
                            chars[index] = (char) (second ^ chars[index]);
                            break;
                        case 6:
                            chars[index] = (char) (third >> 16 ^ chars[index]);
                            break;
                        case 7:
                            chars[index] = (char) (fourth ^ chars[index]);
                            break;
                        default:
                            break;
                    }
                }
                // After decoding, chars[1] holds the owner class name length n and the name fills
                // chars[2] through chars[n+1]; the class is loaded through Class.forName.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle target;
                // chars[0] chooses the lookup kind: one specific value selects findStatic and any
                // other value findVirtual.
                switch (chars[0]) {
                    case '\u00b8':
                        // chars[n+2] holds the method name length m, the name starts at n+3 and
                        // the descriptor runs from n+m+3 to the end; for n = 16 and m = 4 the name
                        // is chars[19..22] and the descriptor starts at 23. The descriptor is
                        // resolved with ClassPath's class loader.
                        target = lookup.findStatic(
                                owner,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                        ClassPath.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(
                                owner,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                        ClassPath.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call-site type; a mismatch it cannot adapt
                // throws and is handled like any other failure.
                handle = target.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // ConstantCallSite fixes the target, so each slot stays linked to one method for the
            // life of the class.
            return new ConstantCallSite(handle);
        }
        Exception lastFailure = failure;
        // Any failure inside the try ends here; LinkageCell.site rethrows it unchanged because it
        // is an Error, and the calling helper stores it in its slot so every later call rethrows
        // the same error.
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0 helper; like every helper below, its first call links a call site through the
     * bootstrap handle when the slot is empty and stores the outcome with keep, and later calls
     * reuse the stored site. A LinkageError while linking is stored too, so get rethrows it each
     * time. The boolean cast must match predicateType exactly, because invokeExact demands the
     * call's static type equal the target's type.
     */
    private static boolean desiredAssertionStatus(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(0);
        if (site == null) {
            // If two threads link at once both may run the bootstrap, but keep's compare-and-set
            // lets only the first store win and both go on with that stored cell.
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", predicateType(), ""); site = LinkageCell.keep(0, tmp); } catch (LinkageError e) { site = LinkageCell.keep(0, e); }
        }
        // Any Throwable from the target, checked or not, is rethrown unchanged through pass; the
        // throw keyword only satisfies the compiler, since pass never returns.
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (boolean) mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Finds bootstrap itself through a lookup on ClassPath and caches it in slot 1, so all other
     * slots share one handle.
     */
    private static MethodHandle bootstrapHandle() {
        LinkageCell site = LinkageCell.cells.get(1);
        if (site == null) {
            // Reflective failures become the matching LinkageError through failure before being
            // stored, so callers of get only ever see errors, never checked exceptions.
            try { MethodHandles.Lookup l = MethodHandles.lookup(); Object tmp = l.findStatic(ClassPath.class, "", bootstrapType()); site = LinkageCell.keep(1, tmp); } catch (ReflectiveOperationException e) { site = LinkageCell.keep(1, LinkageCell.failure(e)); } catch (LinkageError e) { site = LinkageCell.keep(1, e); }
        }
        return (MethodHandle) site.get();
    }

    /**
     * Must match bootstrap's parameters (Lookup, String, MethodType, String) and Object return, or
     * findStatic in bootstrapHandle fails.
     */
    private static MethodType bootstrapType() {
        Class<?>[] ptypes = new Class<?>[4];
        ptypes[0] = MethodHandles.Lookup.class;
        ptypes[1] = String.class;
        ptypes[2] = MethodType.class;
        ptypes[3] = String.class;
        return MethodType.methodType(Object.class, ptypes);
    }

    /**
     * The type given to the boolean helpers in slots 0, 2, 3 and 4; LinkageCell.site requires the
     * linked target's type to equal it exactly.
     */
    private static MethodType predicateType() {
        return MethodType.methodType(boolean.class, new Class<?>[] { Object.class });
    }

    /**
     * Slot 2: the first of the three predicates openEntry consults.
     */
    private static boolean isDirectory(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(2);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", predicateType(), ""); site = LinkageCell.keep(2, tmp); } catch (LinkageError e) { site = LinkageCell.keep(2, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (boolean) mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slot 3: asked only when the slot 2 predicate returns false; a true result opens the element
     * as a ZipFile.
     */
    private static boolean isFile(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(3);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", predicateType(), ""); site = LinkageCell.keep(3, tmp); } catch (LinkageError e) { site = LinkageCell.keep(3, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (boolean) mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slot 4: separates openEntry's two error branches, choosing IOException when true and
     * FileNotFoundException when false.
     */
    private static boolean exists(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(4);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", predicateType(), ""); site = LinkageCell.keep(4, tmp); } catch (LinkageError e) { site = LinkageCell.keep(4, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (boolean) mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slot 5: turns the builder from openEntry's first error branch into the message string.
     */
    private static String toStringOf(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(5);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", stringType(), ""); site = LinkageCell.keep(5, tmp); } catch (LinkageError e) { site = LinkageCell.keep(5, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (String) mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Shared by every one-argument helper returning a String; the cast in each must be (String) to
     * satisfy invokeExact.
     */
    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class<?>[] { Object.class });
    }

    /**
     * Slots 6, 7 and 8 hold the three appends nested in openEntry's first error message; each has
     * its own slot although they share appendType.
     */
    private static StringBuilder append(Object a0, Object a1) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(6);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", appendType(), ""); site = LinkageCell.keep(6, tmp); } catch (LinkageError e) { site = LinkageCell.keep(6, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (StringBuilder) mh.invokeExact(a0, a1); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Both parameters are Object so one type serves appends of text and of builders; the returned
     * StringBuilder lets calls nest.
     */
    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Object.class });
    }

    private static StringBuilder append2(Object a0, Object a1) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(7);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", appendType(), ""); site = LinkageCell.keep(7, tmp); } catch (LinkageError e) { site = LinkageCell.keep(7, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (StringBuilder) mh.invokeExact(a0, a1); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    private static StringBuilder append3(Object a0, Object a1) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(8);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", appendType(), ""); site = LinkageCell.keep(8, tmp); } catch (LinkageError e) { site = LinkageCell.keep(8, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (StringBuilder) mh.invokeExact(a0, a1); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slot 9: supplies the path text placed inside openEntry's first error message.
     */
    private static String getPath(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(9);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", stringType(), ""); site = LinkageCell.keep(9, tmp); } catch (LinkageError e) { site = LinkageCell.keep(9, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (String) mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slot 10: builds the message string for the FileNotFoundException branch.
     */
    private static String toStringOf2(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(10);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", stringType(), ""); site = LinkageCell.keep(10, tmp); } catch (LinkageError e) { site = LinkageCell.keep(10, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (String) mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slots 11 to 13 are the appends of the FileNotFoundException message, with slot 13 innermost
     * and run first.
     */
    private static StringBuilder append4(Object a0, Object a1) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(11);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", appendType(), ""); site = LinkageCell.keep(11, tmp); } catch (LinkageError e) { site = LinkageCell.keep(11, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (StringBuilder) mh.invokeExact(a0, a1); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    private static StringBuilder append5(Object a0, Object a1) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(12);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", appendType(), ""); site = LinkageCell.keep(12, tmp); } catch (LinkageError e) { site = LinkageCell.keep(12, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (StringBuilder) mh.invokeExact(a0, a1); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    private static StringBuilder append6(Object a0, Object a1) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(13);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", appendType(), ""); site = LinkageCell.keep(13, tmp); } catch (LinkageError e) { site = LinkageCell.keep(13, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (StringBuilder) mh.invokeExact(a0, a1); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slot 14: path text for the FileNotFoundException message.
     */
    private static String getPath2(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(14);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", stringType(), ""); site = LinkageCell.keep(14, tmp); } catch (LinkageError e) { site = LinkageCell.keep(14, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (String) mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slot 15: called once per constructor run with the path string and the quoted separator.
     */
    private static String[] split(Object a0, Object a1) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(15);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", splitType(), ""); site = LinkageCell.keep(15, tmp); } catch (LinkageError e) { site = LinkageCell.keep(15, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (String[]) mh.invokeExact(a0, a1); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * String[] return so the constructor can iterate the result directly.
     */
    private static MethodType splitType() {
        return MethodType.methodType(String[].class, new Class<?>[] { Object.class, Object.class });
    }

    /**
     * Slot 16: applied to File.pathSeparator before split receives it.
     */
    private static String quote(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(16);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", stringType(), ""); site = LinkageCell.keep(16, tmp); } catch (LinkageError e) { site = LinkageCell.keep(16, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (String) mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slot 17: builds the message for the IOException the constructor rethrows.
     */
    private static String toStringOf3(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(17);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", stringType(), ""); site = LinkageCell.keep(17, tmp); } catch (LinkageError e) { site = LinkageCell.keep(17, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (String) mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slots 18 and 19 are the outer and inner appends of that message; 19 runs first on the new
     * builder.
     */
    private static StringBuilder append7(Object a0, Object a1) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(18);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", appendType(), ""); site = LinkageCell.keep(18, tmp); } catch (LinkageError e) { site = LinkageCell.keep(18, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (StringBuilder) mh.invokeExact(a0, a1); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    private static StringBuilder append8(Object a0, Object a1) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(19);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", appendType(), ""); site = LinkageCell.keep(19, tmp); } catch (LinkageError e) { site = LinkageCell.keep(19, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (StringBuilder) mh.invokeExact(a0, a1); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slot 20: supplies the caught exception's message text for the constructor's wrapper.
     */
    private static String getMessage(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(20);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", stringType(), ""); site = LinkageCell.keep(20, tmp); } catch (LinkageError e) { site = LinkageCell.keep(20, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (String) mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slot 21: used by readAll, whose loop stops when this returns a negative count.
     */
    private static int read(Object a0, byte[] a1) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(21);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", readType(), ""); site = LinkageCell.keep(21, tmp); } catch (LinkageError e) { site = LinkageCell.keep(21, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (int) mh.invokeExact(a0, a1); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * The byte[] parameter stays exact rather than Object so the buffer passes through invokeExact
     * without a cast.
     */
    private static MethodType readType() {
        return MethodType.methodType(int.class, new Class<?>[] { Object.class, byte[].class });
    }

    /**
     * Slot 22: readAll passes offset 0 and the count just read.
     */
    private static void write(Object a0, byte[] a1, int a2, int a3) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(22);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", writeType(), ""); site = LinkageCell.keep(22, tmp); } catch (LinkageError e) { site = LinkageCell.keep(22, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); mh.invokeExact(a0, a1, a2, a3); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * void return, matching the statement call of invokeExact in write.
     */
    private static MethodType writeType() {
        return MethodType.methodType(void.class, new Class<?>[] { Object.class, byte[].class, int.class, int.class });
    }

    /**
     * Slot 23: used in readAll's finally, so it runs after both a normal end and a thrown read.
     */
    private static void close(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(23);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", voidObjectType(), ""); site = LinkageCell.keep(23, tmp); } catch (LinkageError e) { site = LinkageCell.keep(23, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Shared by close, reset and close2, the three one-argument helpers with no result.
     */
    private static MethodType voidObjectType() {
        return MethodType.methodType(void.class, new Class<?>[] { Object.class });
    }

    /**
     * Slot 24: produces the array readAll returns from the output stream.
     */
    private static byte[] toByteArray(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(24);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", bytesType(), ""); site = LinkageCell.keep(24, tmp); } catch (LinkageError e) { site = LinkageCell.keep(24, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (byte[]) mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    private static MethodType bytesType() {
        return MethodType.methodType(byte[].class, new Class<?>[] { Object.class });
    }

    /**
     * Slot 25: clears the shared buffer in loadResource right after its bytes are taken.
     */
    private static void reset(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(25);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", voidObjectType(), ""); site = LinkageCell.keep(25, tmp); } catch (LinkageError e) { site = LinkageCell.keep(25, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slot 26: receives the new ClassFileReader and p.f.
     */
    private static void setFlags(Object a0, Object a1) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(26);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", setFlagsType(), ""); site = LinkageCell.keep(26, tmp); } catch (LinkageError e) { site = LinkageCell.keep(26, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); mh.invokeExact(a0, a1); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    private static MethodType setFlagsType() {
        return MethodType.methodType(void.class, new Class<?>[] { Object.class, Object.class });
    }

    /**
     * Slot 27: closes the stream in loadResource's finally, in a slot of its own apart from close
     * in slot 23.
     */
    private static void close2(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(27);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", voidObjectType(), ""); site = LinkageCell.keep(27, tmp); } catch (LinkageError e) { site = LinkageCell.keep(27, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slot 28: builds the not-found message thrown at the end of loadResource.
     */
    private static String stringOf4(Object a0) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(28);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", stringType(), ""); site = LinkageCell.keep(28, tmp); } catch (LinkageError e) { site = LinkageCell.keep(28, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (String) mh.invokeExact(a0); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Slots 29 to 31 build that message: 31 starts on the new builder, 30 adds the resource name
     * and 29 adds the last piece.
     */
    private static StringBuilder append9(Object a0, Object a1) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(29);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", appendType(), ""); site = LinkageCell.keep(29, tmp); } catch (LinkageError e) { site = LinkageCell.keep(29, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (StringBuilder) mh.invokeExact(a0, a1); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    private static StringBuilder append10(Object a0, Object a1) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(30);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", appendType(), ""); site = LinkageCell.keep(30, tmp); } catch (LinkageError e) { site = LinkageCell.keep(30, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (StringBuilder) mh.invokeExact(a0, a1); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    private static StringBuilder append11(Object a0, Object a1) {
        MethodHandle mh; 
        LinkageCell site = LinkageCell.cells.get(31);
        if (site == null) {
            try { MethodHandle lk = bootstrapHandle(); Object tmp = LinkageCell.site(lk, MethodHandles.lookup(), "", appendType(), ""); site = LinkageCell.keep(31, tmp); } catch (LinkageError e) { site = LinkageCell.keep(31, e); }
        }
        try { CallSite cs = (CallSite) site.get(); mh = cs.getTarget(); return (StringBuilder) mh.invokeExact(a0, a1); }
        catch (Throwable t) { throw LinkageCell.pass(t); }
    }

    /**
     * Holds one linked call site, method handle or linkage failure per slot;
     * the first value stored in a slot wins.
     */
    private static final class LinkageCell {
        /**
         * 32 slots, indexes 0 to 31, all taken by the helpers above; a new helper needs a larger
         * array and a fresh index.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(32);
        /**
         * keep sets exactly one of value and error; the other stays null.
         */
        final Object value;
        final LinkageError error;
        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet succeeds only on an empty slot; either way the method returns whatever the
         * slot holds afterwards, so a caller that lost the race gets the winner's cell.
         */
        static LinkageCell keep(int i, Object v) {
            return cells.compareAndSet(i, null, new LinkageCell(v, null)) ? cells.get(i) : cells.get(i);
        }
        static LinkageCell keep(int i, LinkageError e) {
            return cells.compareAndSet(i, null, new LinkageCell(null, e)) ? cells.get(i) : cells.get(i);
        }
        /**
         * A stored failure is thrown again on each call, so a slot that failed to link never
         * retries.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        /**
         * args follows bootstrapType's order, so args[2] is the MethodType the caller asked for; a
         * result that is not a CallSite, or whose target type differs, is rejected. Errors pass
         * through as they are and anything else is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try { Object cs = bootstrap.invokeWithArguments(args); if (!(cs instanceof CallSite)) { throw new ClassCastException(); } if (!((CallSite) cs).getTarget().type().equals(args[2])) { throw new WrongMethodTypeException(); } return cs; }
            catch (Error e) { throw e; }
            catch (Throwable t) { throw new BootstrapMethodError(t); }
        }
        /**
         * Requires a bootstrap whose first of at least two parameters is a Lookup, invokes it, and
         * passes the result through an identity handle for the class in args[2], which casts or
         * converts it to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try { if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) { throw new BootstrapMethodError(); } return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args)); }
            catch (Error e) { throw e; }
            catch (Throwable t) { throw new BootstrapMethodError(t); }
        }
        /**
         * An existing LinkageError cause is returned as is; otherwise the exception type picks the
         * error, with IncompatibleClassChangeError for anything unlisted, such as
         * ClassNotFoundException.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError converted = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                converted = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                converted = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                converted = new NoSuchFieldError(e.getMessage());
            }
            // The new error's cause is the original cause when there is one, else the exception
            // itself.
            converted.initCause(e.getCause() != null ? e.getCause() : e);
            return converted;
        }
        /**
         * The unchecked cast to T lets a checked Throwable leave methods that declare no checked
         * exceptions; it always throws and never returns the declared RuntimeException.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

}
