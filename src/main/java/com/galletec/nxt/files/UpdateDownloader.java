/*
 * Downloads an archive from a URL given in one of several prefixed forms, saves it to a temporary
 * file in the work directory and unpacks it into a target folder, reporting progress to registered
 * listeners as it goes. download() splits the URL, picks a branch by prefix and builds the final
 * address, sometimes probing an alternative with isUrlAvailable first. downloadToFile() then
 * fetches the bytes, either in one saveTo call or through a manual copy loop that can attach
 * credentials, and hands the file to extractZip(), which checks every entry path with
 * requireInsideFolder before writing it. Almost every library call goes through a private static
 * wrapper that links a MethodHandle through bootstrap on first use and caches it in a shared
 * CallSiteLinkage slot, so only the first call of each wrapper pays the linking cost. The listener
 * list and credentials are plain instance state with no synchronization.
 */
package com.galletec.nxt.files;

import com.galletec.nxt.files.Progress;
import com.galletec.nxt.files.CredentialProvider;
import com.galletec.nxt.files.DownloadListener;
import com.galletec.nxt.utils.BaseUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UpdateDownloader {
    private final static int bufferSize = 4096;

    private final static String messageOne = TextCipher.decrypt("");
    private final static String messageTwo = TextCipher.decrypt("");
    private final static String messageThree = TextCipher.decrypt("");
    private final static String messageFour = TextCipher.decrypt("");
    private final static String messageFive = TextCipher.decrypt("");

    /**
     * Stays null until setCredentials is called; downloadToFile then falls back to two empty
     * strings instead of asking a provider.
     */
    private CredentialProvider credentials = null;

    /**
     * Iterated by the notify methods in registration order. The list is an ArrayList walked with
     * for-each, so adding a listener from inside a callback throws
     * ConcurrentModificationException.
     */
    private List<DownloadListener> listeners =
            new ArrayList<DownloadListener>();

    /**
     * Built during class initialization from two wrapped calls, so the call-site slots for
     * getClassName, bootstrapHandle and getLogger are linked before any instance exists. A linkage
     * error here surfaces while the class is initialized, not later.
     */
    private static final Logger logger =
            getLogger(getClassName(UpdateDownloader.class));

    /**
     * Only the manual copy branch of downloadToFile reads this; passing null restores the
     * empty-credential fallback.
     */
    public void setCredentials(CredentialProvider credentials) {
        this.credentials = credentials;
    }

    /**
     * Fans one progress event out to every listener in order; an exception from a listener stops
     * delivery to the rest and propagates to the caller. Every call in this class passes 0 for the
     * sub-total pair, so only the outer total/current pair carries progress.
     */
    private void notifyProgress(String message, String details, int total, int current, int subTotal, int subCurrent) {
        for (DownloadListener l : listeners)
            l.onProgress(message, details, total, current, subTotal, subCurrent);
    }

    private void notifyDone(String message, String details, int total, int current, int subTotal, int subCurrent) {
        for (DownloadListener l : listeners)
            l.onDone(message, details, total, current, subTotal, subCurrent);
    }

    private void notifyError(String message, String details, int total, int current, int subTotal, int subCurrent) {
        for (DownloadListener l : listeners)
            l.onError(message, details, total, current, subTotal, subCurrent);
    }

    /**
     * No duplicate or null check: the same listener added twice gets every event twice, and a null
     * entry makes the next notification throw NullPointerException.
     */
    public void addListener(DownloadListener l) {
        listeners.add(l);
    }

    /**
     * Probes a URL and reports true only for an exact 200 response code. Malformed URLs, I/O
     * failures and a ClassCastException from a non-HTTP connection are caught as Exception and
     * turn into false. Errors, including linkage errors rethrown by the wrappers, are not
     * Exceptions and still propagate.
     */
    private boolean isUrlAvailable(String url) {
        try {
            // Passes false before the connection is opened, so the setting is already in effect
            // for the probe below.
            setFollowRedirects(false);
            URL _url = new URL(url);
            // The cast requires the URL to yield an HttpURLConnection; other schemes fail here and
            // land in the catch block as false.
            HttpURLConnection connection = (HttpURLConnection) openConnection(_url);
            setInstanceProperty(connection, StringDecoder.decode(""));
            // Any other status, such as 404 or 500, gives false just like a thrown exception.
            return getResponseCode(connection) == 200;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true only when the chosen branch's downloadToFile call succeeds, and false when the
     * URL matches none of the three prefixes. Part 1 of the split URL is indexed without a guard,
     * so a URL that splits into fewer than two parts throws ArrayIndexOutOfBoundsException out of
     * this method instead of returning false.
     */
    public boolean download(String url, File folder, String repoName) {
        // The rest of the method addresses the pieces by position: index 1 feeds every branch and
        // index 2, if present, becomes the default repository name.
        String[] _url = split(url, StringDecoder.decode(""));
        // Default repository name, kept when the split result has no third part.
        String _repoName = StringDecoder.decode("");
        // A missing third element is swallowed by the catch below, leaving the default from the
        // previous line in place.
        try {
            _repoName = _url[2];
        } catch (ArrayIndexOutOfBoundsException ignored) {}

        // First prefixed form. The probe formats part 1 with the current _repoName; if that
        // address answers 200, the caller's repoName replaces _repoName for the real download
        // address.
        if (startsWith(url, StringDecoder.decode(""))) {
            if (isUrlAvailable(format(StringDecoder.decode(""), new Object[]{_url[1], _repoName})))
                _repoName = repoName;
            // Builds the download address from part 1 and whichever repository name survived the
            // probe, then delegates all fetching and unpacking.
            return downloadToFile(
                    format2(StringDecoder.decode(""),
                            new Object[]{_url[1], _repoName}),
                    folder
            );
        } else if (startsWith2(url, StringDecoder.decode(""))) {
            // Second prefixed form. Unlike the first branch, the probe is built from the caller's
            // repoName, and a 200 answer makes repoName the name used below; otherwise the value
            // from the split URL stays.
            if (isUrlAvailable(format3(StringDecoder.decode(""), new Object[]{_url[1], repoName})))
                _repoName = repoName;
            // Same delegation as the first branch, with the address built by a different format
            // wrapper.
            return downloadToFile(format4(StringDecoder.decode(""), new Object[]{_url[1], _repoName}), folder);
        } else if (startsWith3(url, StringDecoder.decode("")))
            return downloadToFile(_url[1], folder);

        // Reached only when none of the three prefix checks matched.
        return false;
    }

    /**
     * Turns a byte count into a short text with a prefix letter. si selects base 1000 instead of
     * 1024; the only caller in this class passes false, so the binary base is what runs. The
     * result is formatted text only and has no effect on control flow.
     */
    private static String formatSize(long v, boolean si) {
        // Every later step divides by this base, so the same value must drive the early return,
        // the exponent and the divisor.
        int unit = si ? 1000 : 1024;
        // Counts below one unit skip prefix selection entirely. Example: v = 512 with si = false
        // gives unit 1024, so the text is just the number followed by the suffix.
        if (v < unit) return toString(append(append(new StringBuilder(), v), StringDecoder.decode("")));
        // The exponent is the truncated ratio of the two wrapped conversions; it selects both the
        // prefix letter and the divisor below, so the two must always agree.
        int exp = (int) (toDouble(v) / toDouble2(unit));
        // Looks up the prefix letter at index exp - 1, so exponent 1 maps to the first letter of
        // the chosen prefix string. An exponent beyond that string's length makes charAt throw.
        char m = charAt(si ? StringDecoder.decode("") : StringDecoder.decode(""), exp - 1);
        // The binary base appends an extra marker after the letter, while the decimal base appends
        // an empty string.
        String pre = toString2(append2(append(new StringBuilder(), m), si ? "" : StringDecoder.decode("")));

        // Scales the count by unit to the power exp. v is promoted to double before the division,
        // so the fractional part survives for formatting.
        double value = v / pow(unit, exp);
        // The format wrapper receives the scaled value boxed as a Double and the prefix text as
        // its two arguments.
        return format5(StringDecoder.decode(""), new Object[]{valueOf(value), pre});
    }

    /**
     * Fetches the archive into a temporary file and unpacks it into folder. Any Exception thrown
     * along the way turns into false, including checked I/O exceptions that the wrappers rethrow
     * without declaring them. The temporary file is removed only by extractZip after the loop over
     * all entries completes.
     */
    @SuppressWarnings("UnusedAssignment")
    private boolean downloadToFile(String u, File folder) {
        InputStream assetsInputStream = null;
        FileOutputStream mainFileOutputStream = null;

        try {
            // The first progress event puts the overall bar at 50 of 100 before any network work
            // starts.
            notifyProgress(TextCipher.decrypt(""), "",
                    100, 50, 0, 0);

            URL url = new URL(u);
            // The first response is used only to inspect its type and headers; both download paths
            // below open the URL again.
            Progress mainResponse = progressOf(open(url), true);

            // The archive is staged inside the application work directory with a null suffix,
            // separate from the target folder it will be unpacked into.
            File zipFile = createTempFile(TextCipher.decrypt(""), null, BaseUtils.getWorkDir());

            // Picks the path: unless the response type equals one marker or the header list stored
            // under the null key contains another, the archive is fetched in a single saveTo call.
            // If the type check passes and the map has no null-key entry, get returns null and
            // contains throws, which ends the method with false.
            if (!equalsTo(getType(mainResponse), TextCipher.decrypt(""))
                    && !getHeaders(mainResponse).get(null).contains(TextCipher.decrypt(""))) {
                // Opens a fresh request rather than reusing mainResponse, and writes the whole
                // body straight into zipFile with no per-chunk progress events.
                saveTo(progressOf2(open2(url), true), zipFile);
            } else {
                // Manual path: a third request is opened so that credentials can be attached
                // before the body is streamed.
                Progress assetsResponse = progressOf3(open3(url), true);

                // Both arrays are index-aligned: entry 0 of keys goes with hideInLogs[0] = false,
                // and entry 1 with true, so the second value is asked for as one that must not
                // appear in logs.
                String[] keys = {TextCipher.decrypt(""), TextCipher.decrypt("")};
                boolean[] hideInLogs = new boolean[]{false, true};
                // Fallback when no provider is set. A provider must return at least two elements,
                // because indexes 0 and 1 are read below; a shorter array throws and the method
                // returns false.
                String[] credentials = new String[]{"", ""};

                if (this.credentials != null)
                    credentials = this.credentials.request(keys, hideInLogs);

                // Credential 0 is passed as the first credential argument and credential 1 as the
                // second, matching the order of keys above.
                assetsInputStream = getInputStream(
                        asConnection(
                                withAuth(assetsResponse,
                                        credentials[0], credentials[1])
                        )
                );
                // Truncates or creates the temporary file for the manual copy.
                mainFileOutputStream = new FileOutputStream(zipFile);

                int read;
                int totalRead = 0;
                // 1024 * 1024 * 150 = 157,286,400 bytes, used as the nominal total for progress.
                // While totalRead stays at or below it, listeners get current/total against this
                // figure; beyond it they get a fixed 100 of 100.
                int someSizeUnit = 1024 * 1024 * 150;

                // 1 KiB chunks; each successful read produces exactly one write and one progress
                // event.
                byte[] bytes = new byte[1024];
                // Stops on -1. A read of 0 bytes is still written and still reported, with an
                // unchanged total.
                while ((read = read(assetsInputStream, bytes)) != -1) {
                    write(mainFileOutputStream, bytes, 0, read);
                    totalRead += read;
                    // Example: after 10,485,760 bytes the else branch reports current 10,485,760
                    // against total 157,286,400 with the size text from formatSize; at 160,000,000
                    // bytes the fixed 100-of-100 event is sent instead.
                    if (totalRead > someSizeUnit)
                        notifyProgress(TextCipher.decrypt(""),
                                "",
                                100,
                                100, 0, 0);
                    else
                        notifyProgress(
                                toString3(
                                        append3(
                                                append4(
                                                        append5(
                                                                new StringBuilder(),
                                                                TextCipher.decrypt("")
                                                        ),
                                                        formatSize(totalRead, false)),
                                        TextCipher.decrypt(""))
                                ),
                                "",
                                someSizeUnit,
                                totalRead, 0, 0
                        );
                }
                // Both streams must be closed before extraction, so that every written byte has
                // reached zipFile by the time ZipFile opens it.
                close(assetsInputStream);
                close2(mainFileOutputStream);
                // Runs only after the copy finishes; its return value is not used.
                open4(assetsResponse);
            }

            // Logged once per call, after either branch has filled zipFile.
            log(logger, TextCipher.decrypt(""));

            // Moves the overall bar to 90 of 100; later per-entry events from copyZipEntry use
            // their own totals.
            notifyProgress(TextCipher.decrypt(""),
                    "",
                    100, 90, 0, 0
            );

            // Returns true only if extraction completes; a path that escapes the folder or a file
            // that cannot be written throws IOException here, which the catch turns into false.
            extractZip(zipFile, folder);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unpacks every entry of zipFile under folder, creating folder first if it does not exist, and
     * deletes zipFile at the end. Directory entries are created with mkdirs, but file entries get
     * no parent creation, so an archive must list a directory entry before any file inside it;
     * otherwise opening the output throws FileNotFoundException.
     */
    private void extractZip(File zipFile, File folder) throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        // The enumeration is consumed once, in archive order, which is the order directories get
        // created and files get written.
        Enumeration zipFileEntries = entries(zip);
        // Creates the whole folder chain only when it is missing and logs the created path; an
        // existing folder is reused without being cleared.
        if (!exists(folder)) {
            mkdirs(folder);
            log2(logger, toString4(append6(append7(new StringBuilder(), TextCipher.decrypt("")), folder)));
        }

        log3(logger, TextCipher.decrypt(""));
        // Every entry, whether directory or file, is resolved against folder and checked before
        // anything touches the disk.
        while (zipFileEntries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();

            String name = getName(entry);

            // Cuts the name just after the first occurrence of a marker. When the index wrapper
            // reports -1, the +1 makes the start 0 and the whole name is kept; the result becomes
            // the relative output path.
            String leftName = substring(name, indexOf(name, TextCipher.decrypt("")) + 1);
            // Same cut with a second marker; this part is used only as the label in per-entry
            // progress messages, never as a path.
            String rightName = substring2(name, indexOf2(name, TextCipher.decrypt("")) + 1);

            if (isDirectory(entry)) {
                // Output path is folder, then a separator string, then the trimmed entry name,
                // joined by string concatenation rather than File(parent, child).
                File entryDir = new File(toString5(
                        append8(
                                append9(
                                        append10(new StringBuilder(), folder),
                                        TextCipher.decrypt("")),
                                leftName)
                ));
                // Must run before mkdirs2, so a name containing .. segments cannot create
                // directories outside folder.
                requireInsideFolder(folder, entryDir);
                mkdirs2(entryDir);
            } else {
                // Built the same way as the directory path, so both kinds of entry land under the
                // same root.
                File entryFile = new File(
                        toString6(
                                append11(
                                        append12(
                                                append13(new StringBuilder(), folder),
                                                TextCipher.decrypt("")),
                                        leftName)));
                // Checked before the FileOutputStream is constructed, because opening the stream
                // already creates or truncates the file.
                requireInsideFolder(folder, entryFile);
                // Each file entry gets its own input stream, closed by copyZipEntry once the copy
                // finishes.
                InputStream zipEntryStream = getInputStream2(zip, entry);
                OutputStream fileOutputStream = new BufferedOutputStream(
                        new FileOutputStream(entryFile));

                // The entry's size is passed along as the progress total, and rightName as the
                // label.
                copyZipEntry(zipEntryStream, fileOutputStream, rightName, getSize(entry));
            }
        }
        // Closed only after the loop, so every entry stream is opened from the same ZipFile;
        // deleting zipFile last keeps it readable the whole time.
        close3(zip);
        delete(zipFile);
    }

    /**
     * Throws IOException carrying the offending path unless target resolves to folder itself or to
     * something beneath it. Canonical paths resolve .. segments and symbolic links first, so the
     * comparison is made on the real locations; canonicalization can itself throw IOException.
     */
    private static void requireInsideFolder(File folder, File target) throws IOException {
        String base = folder.getCanonicalPath();
        String path = target.getCanonicalPath();
        // Comparing against base plus a separator blocks sibling matches: with base /work/app, the
        // path /work/appx/file does not start with /work/app/ and is rejected. A base that already
        // ends in a separator, such as a root directory, is used as is to avoid a doubled
        // separator.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        // Example: target /work/app/../other canonicalizes to /work/other, which neither equals
        // /work/app nor starts with /work/app/, so it throws.
        if (!path.equals(base) && !path.startsWith(prefix))
            throw new IOException(path);
    }

    /**
     * Copies one entry and sends a progress event after every chunk, with current as the running
     * byte count and the entry size cast to int as the total. No IOException is declared, yet read
     * and write failures still escape, because the wrappers rethrow checked exceptions unchanged;
     * they reach the catch in downloadToFile.
     */
    private void copyZipEntry(InputStream zipEntryStream, OutputStream fileOutputStream, String shortPath, long size) {
        int bytesRead;
        int totalRead = 0;

        // Same 1 KiB chunk size as the manual download loop, so one event goes out per chunk read.
        byte[] bytes = new byte[1024];
        while ((bytesRead = read2(zipEntryStream, bytes)) != -1) {
            write2(fileOutputStream, bytes, 0, bytesRead);
            totalRead += bytesRead;
            // The message is rebuilt for every chunk from a prefix, the short path and a suffix;
            // current equals total only once the last chunk of a correctly sized entry has been
            // read.
            notifyProgress(toString7(append14(
                    append15(
                            append16(new StringBuilder(), TextCipher.decrypt("")),
                            shortPath),
                    TextCipher.decrypt(""))),
                    "",
                    (int) size, totalRead, 0, 0
            );
        }
        // Input is closed first, then output; closing the buffered output flushes its last bytes
        // to the file. If the loop throws, neither line runs.
        close4(zipEntryStream);
        close5(fileOutputStream);
    }

    // Resolves an invokedynamic call site from an encoded class, method name and descriptor.
    private static Object bootstrap(MethodHandles.Lookup lookup, String callerClass, MethodType type, String actualCode) {
        Exception exception = null;
        // attempted is set to true at the start of the try, so the loop body runs at most once: a
        // failure hits continue, the loop condition fails and the method ends by throwing
        // BootstrapMethodError.
        boolean attempted = false;
        while (!attempted) {
            MethodHandle handle;
            try {
                attempted = true;
                int v3;
                int v2;
                int v1;
                // The four mixing words start at zero on every call, so the keystream depends only
                // on the key and the character position.
                int v0 = v1 = (v2 = (v3 = 0));

                // The key is four ints built from the first eight characters of callerClass, so
                // callerClass must be at least eight characters long; a shorter one throws
                // ArrayIndexOutOfBoundsException, which leads to BootstrapMethodError.
                int[] key = new int[4];
                char[] chars = callerClass.toCharArray();
                // Each key word packs two characters, the odd one in the high half. Example:
                // characters 'A' (0x41) and 'B' (0x42) at positions 0 and 1 give key[0] =
                // 0x00420041.
                key[0] = chars[1] << 16 | chars[0];
                key[1] = chars[3] << 16 | chars[2];
                key[2] = chars[5] << 16 | chars[4];
                key[3] = chars[7] << 16 | chars[6];
                // Decoding works on a copy of the characters in place; actualCode itself is not
                // changed.
                char[] actualData = actualCode.toCharArray();
                int total = actualData.length;
                for (int i = 0; i < total; i++) {
                    // A fresh block of keystream is made once every eight characters, before the
                    // first character of the block is changed.
                    if (i % 8 == 0) {
                        // 48 rounds per block. Each round folds the key word chosen by r % 4, plus
                        // r, into the state, and the state carries over to the next block, so
                        // block n depends on every earlier round.
                        for (int r = 0; r <= 47; r++) {
                            v1 += v0 + (v0 << 6 ^ v0 >> 8) + (key[r % 4] + r);
                            v0 += v1 + (v1 << 6 ^ v1 >> 8) + (key[r % 4] + r);
                            v3 += v2 + (v2 << 6 ^ v2 >> 8) + (key[r % 4] + r);
                            v2 += v3 + (v3 << 6 ^ v3 >> 8) + (key[r % 4] + r);
                        }
                    }
                    // Each block of eight characters reuses the four state words twice: positions
                    // 0 and 4 take the upper half of v0, 1 and 5 the low bits of v1, 2 and 6 the
                    // upper half of v2, and 3 and 7 the low bits of v3. The char cast keeps only
                    // 16 bits of the XOR result.
                    switch (i % 8) {
                        case 4:
                            // v0 >> 16 is an arithmetic shift, so sign bits fill the top; the char
                            // cast discards them, leaving bits 16 to 31 of v0 as the mask.
                            actualData[i] = (char) (actualData[i] ^ v0 >> 16);
                            break;
                        case 0:
                            actualData[i] = (char) (actualData[i] ^ v0 >> 16);
                            break;
                        case 5:
                            actualData[i] = (char) (actualData[i] ^ v1);
                            break;
                        case 1:
                            actualData[i] = (char) (actualData[i] ^ v1);
                            break;
                        case 2:
                            actualData[i] = (char) (actualData[i] ^ v2 >> 16);
                            break;
                        case 6:
                            actualData[i] = (char) (actualData[i] ^ v2 >> 16);
                            break;
                        case 3:
                            actualData[i] = (char) (actualData[i] ^ v3);
                            break;
                        case 7:
                            actualData[i] = (char) (actualData[i] ^ v3);
                            break;
                        // Unreachable, because i % 8 is always between 0 and 7 and every value has
                        // a case.
                        default:
                            break;
                    }
                }
                // Layout of the decoded text: character 0 is a kind marker, character 1 holds the
                // class name length L, and the class name fills positions 2 to L + 1. The class is
                // loaded through Class.forName with the class loader of this class.
                Class clazz = Class.forName(new String(actualData, 2, actualData[1]));
                // One marker value selects a static lookup and any other value selects a virtual
                // one, so the kind is decided by character 0 alone.
                switch (actualData[0]) {
                    case '\u00b8':
                        // Position L + 2 holds the method name length M, the name fills L + 3 to L
                        // + M + 2, and the descriptor is everything from L + M + 3 to the end.
                        // Example: L = 5 and M = 3 put the class at 2 to 6, M at 7, the name at 8
                        // to 10 and the descriptor from 11.
                        handle = lookup.findStatic(clazz,
                                new String(actualData, actualData[1] + 3, actualData[actualData[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(actualData, actualData[1] + actualData[actualData[1] + 2] + 3,
                                                actualData.length - (actualData[1] + actualData[actualData[1] + 2] + 3)),
                                        UpdateDownloader.class.getClassLoader()
                                ));
                        break;
                    default:
                        // A virtual lookup gives a handle whose first parameter is the receiver,
                        // which is why the wrappers take the instance as a leading Object
                        // argument.
                        handle = lookup.findVirtual(clazz,
                                new String(actualData, actualData[1] + 3, actualData[actualData[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(actualData, actualData[1] + actualData[actualData[1] + 2] + 3,
                                                actualData.length - (actualData[1] + actualData[actualData[1] + 2] + 3)),
                                        UpdateDownloader.class.getClassLoader()
                                ));
                        break;
                }
                // Adapts the found handle to the exact type of the call site; a mismatch that
                // cannot be converted throws WrongMethodTypeException, which is caught and ends in
                // BootstrapMethodError.
                handle = handle.asType(type);
            } catch (Exception e) {
                exception = e;
                continue;
            }
            // A constant call site never changes target, so each wrapper's slot keeps one fixed
            // handle for the life of the class.
            return new ConstantCallSite(handle);
        }
        // Reached only after the single attempt failed; the recorded exception is not attached as
        // a cause.
        throw new BootstrapMethodError();
    }

    /**
     * Template for every wrapper below: look up a fixed slot, link it once through bootstrap, then
     * call the slot's target with invokeExact. The declared argument and return types must match
     * the MethodType passed to site exactly, or invokeExact throws WrongMethodTypeException. This
     * one backs the static logger field and returns a Logger for one Object argument.
     */
    private static Logger getLogger(Object object) {
        // Slot 0 belongs to this method alone; sharing a slot index between two wrappers would
        // hand one of them the other's target.
        CallSiteLinkage cache = CallSiteLinkage.cells.get(0);
        if (cache == null) {
            try {
                // Arguments to site are the bootstrap handle's parameters in order: lookup, name,
                // MethodType and encoded text, all built at this point.
                cache = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(Logger.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                // A failed link is stored too, so every later call rethrows the same error without
                // linking again.
                cache = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            // The casts to MethodHandle and to Logger are part of the exact type check, so the
            // call site's return type must be Logger.
            return (Logger) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(object);
        } catch (Throwable throwable) {
            // Throws whatever the target threw, checked or not, without wrapping it; the throw
            // keyword only satisfies the compiler.
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Supplies the handle to bootstrap itself, cached in slot 1 like a call site. Unlike the other
     * slots it stores a MethodHandle, not a CallSite, so callers use the value directly.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(1);
        if (cache == null) {
            try {
                // The MethodType here must stay in step with bootstrap's parameter list of Lookup,
                // String, MethodType and String, or the lookup throws NoSuchMethodException.
                cache = CallSiteLinkage.keep(1, MethodHandles.lookup()
                        .findStatic(UpdateDownloader.class, "",
                                MethodType.methodType(Object.class, MethodHandles.Lookup.class,
                                        String.class, MethodType.class, String.class)), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into the matching LinkageError before caching, so
                // every wrapper sees one kind of error.
                cache = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(1, null, error);
            }
        }
        // Throws the cached error on every call after a failed lookup.
        return (MethodHandle) cache.get();
    }

    /**
     * Slot 2, one Object in and a String out; used only while the static logger field is being
     * initialized.
     */
    private static String getClassName(Object object) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(2);
        if (cache == null) {
            try {
                // site compares the linked target's type with the MethodType given here, so a
                // target that differs even in its return type fails to link.
                cache = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", MethodType.methodType(String.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(object);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 3 takes a primitive boolean, so the linked target must accept boolean exactly; a boxed
     * Boolean parameter would not match invokeExact.
     */
    private static void setFollowRedirects(boolean value) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(3);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(void.class, boolean.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 4 returns URLConnection; isUrlAvailable narrows the result to HttpURLConnection itself.
     */
    private static URLConnection openConnection(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(4);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(URLConnection.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (URLConnection) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 5 takes two Objects and returns nothing; isUrlAvailable calls it on the connection
     * before reading the response code.
     */
    private static void setInstanceProperty(Object instance, Object mapName) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(5);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(void.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance, mapName);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 6 returns a primitive int, which isUrlAvailable compares with 200.
     */
    private static int getResponseCode(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(6);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            // Casting to int rather than Integer keeps the call's return type primitive, matching
            // the MethodType above.
            return (int) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 7 returns a String array; download reads elements 1 and 2 of it by position.
     */
    private static String[] split(Object url, Object regex) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(7);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String[].class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (String[]) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(url, regex);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 8, the first of three prefix checks in download; each uses its own slot, so the three
     * can link to different targets.
     */
    private static boolean startsWith(Object left, Object right) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(8);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(boolean.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 9 builds the probe address in the first branch of download from a format argument and
     * an Object array.
     */
    private static String format(Object mask, Object[] args) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(9);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class, Object[].class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            // The Object array travels as one argument; invokeExact does not spread it into
            // varargs.
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(mask, args);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 10 builds the real download address in the first branch, separately from the probe
     * address in slot 9.
     */
    private static String format2(Object mask, Object[] args) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(10);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class, Object[].class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(mask, args);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 11, the second prefix check, reached only when slot 8 returned false.
     */
    private static boolean startsWith2(Object left, Object right) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(11);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(boolean.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (boolean) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 12 builds the second branch's probe address, from the caller's repoName.
     */
    private static String format3(Object mask, Object[] args) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(12);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class, Object[].class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(mask, args);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 13 builds the second branch's download address, from whichever name the probe left in
     * place.
     */
    private static String format4(Object mask, Object[] args) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(13);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class, Object[].class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(mask, args);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 14, the last prefix check; a false result here makes download return false.
     */
    private static boolean startsWith3(Object left, Object right) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(14);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(boolean.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(14, null, error);
            }
        }
        try {
            return (boolean) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 15 turns the builder from formatSize's early return into the final String.
     */
    private static String toString(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(15);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 16, the (Object, Object) overload. The Java overload picked at a call decides the slot:
     * changing an argument's static type silently moves that call to another slot and target.
     */
    private static StringBuilder append(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(16);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 17 takes a primitive long; formatSize reaches it by passing its long count directly.
     */
    private static StringBuilder append(Object alphabet, long index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(17);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, long.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 18, double to double; formatSize calls it with the long count widened to double.
     */
    private static double toDouble(double value) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(18);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(double.class, double.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            return (double) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 19, same type as slot 18 but linked separately; formatSize calls it with the int base
     * widened to double.
     */
    private static double toDouble2(double value) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(19);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(double.class, double.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            return (double) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 20 produces the prefix text in formatSize.
     */
    private static String toString2(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(20);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(20, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 21 appends the base-dependent marker after the prefix letter.
     */
    private static StringBuilder append2(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(21);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(21, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 22 takes a primitive char; formatSize picks it by passing the char from charAt, not a
     * String.
     */
    private static StringBuilder append(Object alphabet, char index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(22);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, char.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(22, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 23 returns a primitive char; formatSize passes exp - 1 as the index, so a bad exponent
     * fails here.
     */
    private static char charAt(Object instance, int index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(23);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(char.class, Object.class, int.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(23, null, error);
            }
        }
        try {
            return (char) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 24 formats the scaled size value and its prefix text into formatSize's result.
     */
    private static String format5(Object mask, Object[] args) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(24);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class, Object[].class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(24, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(mask, args);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 25 boxes a double into a Double so it can go into formatSize's Object array.
     */
    private static Double valueOf(double value) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(25);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(Double.class, double.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(25, null, error);
            }
        }
        try {
            return (Double) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 26, two doubles in and one out; formatSize uses the result as the divisor for the
     * scaled value.
     */
    private static double pow(double x, double power) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(26);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(double.class, double.class, double.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(26, null, error);
            }
        }
        try {
            return (double) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(x, power);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 27 wraps the first request in downloadToFile, which reads its type and headers; the
     * boolean flag is passed as true by every caller here.
     */
    private static Progress progressOf(Object request, boolean logEnabled) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(27);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(Progress.class, Object.class, boolean.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(27, null, error);
            }
        }
        try {
            return (Progress) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(request, logEnabled);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 28 opens the first request from the URL object.
     */
    private static Progress open(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(28);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(Progress.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(28, null, error);
            }
        }
        try {
            return (Progress) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 29 takes three Objects, so a null suffix can be passed without any cast at the call.
     */
    private static File createTempFile(Object prefix, Object suffix, Object directory) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(29);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(File.class, Object.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(29, null, error);
            }
        }
        try {
            return (File) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(prefix, suffix, directory);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 30 returns a primitive boolean for the response type test in downloadToFile.
     */
    private static boolean equalsTo(Object left, Object right) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(30);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(boolean.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(30, null, error);
            }
        }
        try {
            return (boolean) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 31 returns the response type as a String, compared right away in downloadToFile.
     */
    private static String getType(Object response) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(31);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(31, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(response);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 32 declares the raw Map class in its MethodType; the generic cast below erases to Map,
     * so the exact match still holds and the compiler only warns.
     */
    private static Map<String, List<String>> getHeaders(Object response) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(32);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(Map.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(32, null, error);
            }
        }
        try {
            return (Map<String, List<String>>) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(response);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 33 writes a response into a file in one call, which is the whole download step of the
     * simple path.
     */
    private static Progress saveTo(Object instance, Object outputFile) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(33);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(Progress.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(33, null, error);
            }
        }
        try {
            return (Progress) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance, outputFile);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 34 wraps the second request on the simple path, separately from slot 27.
     */
    private static Progress progressOf2(Object request, boolean logEnabled) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(34);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(Progress.class, Object.class, boolean.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(34, null, error);
            }
        }
        try {
            return (Progress) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(request, logEnabled);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 35 opens a new request on the simple path instead of reusing the first one.
     */
    private static Progress open2(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(35);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(Progress.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(35, null, error);
            }
        }
        try {
            return (Progress) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 36 wraps the request used by the manual copy path.
     */
    private static Progress progressOf3(Object request, boolean logEnabled) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(36);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(Progress.class, Object.class, boolean.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(36, null, error);
            }
        }
        try {
            return (Progress) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(request, logEnabled);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 37 opens the request used by the manual copy path.
     */
    private static Progress open3(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(37);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(Progress.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(37, null, error);
            }
        }
        try {
            return (Progress) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 38 yields the stream that the manual copy loop reads until -1.
     */
    private static InputStream getInputStream(Object connection) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(38);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(InputStream.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(38, null, error);
            }
        }
        try {
            return (InputStream) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(connection);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 39 returns HttpURLConnection; its result goes straight into slot 38.
     */
    private static HttpURLConnection asConnection(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(39);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(HttpURLConnection.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(39, null, error);
            }
        }
        try {
            return (HttpURLConnection) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 40 takes a request and two credential values, in the same order as the keys array in
     * downloadToFile.
     */
    private static Progress withAuth(Object request, Object username, Object password) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(40);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(Progress.class, Object.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(40, null, error);
            }
        }
        try {
            return (Progress) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(request, username, password);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 41 returns the chunk length as a primitive int; -1 ends the manual copy loop.
     */
    private static int read(Object instance, byte[] buffer) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(41);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class, byte[].class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(41, null, error);
            }
        }
        try {
            return (int) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance, buffer);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 42 takes a buffer, an offset and a length, so exactly the bytes just read are written.
     */
    private static void write(Object target, byte[] buffer, int offset, int length) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(42);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(void.class, Object.class, byte[].class, int.class, int.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(42, null, error);
            }
        }
        try {
            ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(target, buffer, offset, length);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 43 finishes the progress message built for each chunk of the manual copy.
     */
    private static String toString3(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(43);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(43, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(43, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 44 appends the suffix text, the outermost append of the per-chunk message.
     */
    private static StringBuilder append3(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(44);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(44, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(44, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 45 appends the formatSize text in the middle of the message.
     */
    private static StringBuilder append4(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(45);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(45, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(45, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 46 starts the per-chunk message on an empty builder.
     */
    private static StringBuilder append5(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(46);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(46, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(46, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 47 closes the download input stream before extraction.
     */
    private static void close(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(47);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(47, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(void.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(47, null, error);
            }
        }
        try {
            ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 48 closes the temporary file's output stream; this must finish before extractZip opens
     * the file.
     */
    private static void close2(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(48);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(48, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(void.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(48, null, error);
            }
        }
        try {
            ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 49 runs after both streams are closed; its Progress result is discarded.
     */
    private static Progress open4(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(49);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(49, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(Progress.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(49, null, error);
            }
        }
        try {
            return (Progress) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 50 writes the single log line after either download path.
     */
    private static void log(Object instance, Object message) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(50);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(50, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(void.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(50, null, error);
            }
        }
        try {
            ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance, message);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 51 returns a raw Enumeration, so extractZip casts each element to ZipEntry itself.
     */
    private static Enumeration entries(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(51);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(51, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(Enumeration.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(51, null, error);
            }
        }
        try {
            return (Enumeration) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 52 decides whether extractZip creates the target folder first.
     */
    private static boolean exists(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(52);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(52, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(boolean.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(52, null, error);
            }
        }
        try {
            return (boolean) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 53 creates the target folder; its boolean result is ignored, and a folder that cannot
     * be created surfaces later when the first output file is opened.
     */
    private static boolean mkdirs(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(53);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(53, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(boolean.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(53, null, error);
            }
        }
        try {
            return (boolean) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 54 logs the folder-creation message, which runs only when the folder was missing.
     */
    private static void log2(Object instance, Object message) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(54);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(54, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(void.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(54, null, error);
            }
        }
        try {
            ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance, message);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 55 finishes the folder-creation message.
     */
    private static String toString4(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(55);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(55, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(55, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 56 appends the folder to that message, where it is converted to text.
     */
    private static StringBuilder append6(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(56);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(56, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(56, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 57 starts the folder-creation message on an empty builder.
     */
    private static StringBuilder append7(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(57);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(57, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(57, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 58 logs once before the entry loop, whether or not the folder was created.
     */
    private static void log3(Object instance, Object message) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(58);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(58, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(void.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(58, null, error);
            }
        }
        try {
            ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance, message);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 59 gives each entry's name, which is then trimmed into the path part and the label
     * part.
     */
    private static String getName(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(59);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(59, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(59, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 60 takes a primitive int start, computed in extractZip as the returned index plus one.
     */
    private static String substring(Object instance, int start) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(60);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(60, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class, int.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(60, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance, start);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 61 returns the position searched for in the entry name; with the +1 applied by the
     * caller, a -1 result keeps the whole name.
     */
    private static int indexOf(Object instance, Object substring) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(61);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(61, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(61, null, error);
            }
        }
        try {
            return (int) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance, substring);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 62 builds the label part from its own index search.
     */
    private static String substring2(Object instance, int start) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(62);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(62, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class, int.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(62, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance, start);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 63 is the index search for the label part, using a different marker from slot 61.
     */
    private static int indexOf2(Object instance, Object substring) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(63);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(63, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(63, null, error);
            }
        }
        try {
            return (int) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance, substring);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 64 decides whether an entry becomes a directory or a written file.
     */
    private static boolean isDirectory(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(64);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(64, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(boolean.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(64, null, error);
            }
        }
        try {
            return (boolean) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 65 creates entry directories after the containment check; its boolean result is
     * ignored.
     */
    private static boolean mkdirs2(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(65);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(65, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(boolean.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(65, null, error);
            }
        }
        try {
            return (boolean) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 66 finishes the directory entry's output path.
     */
    private static String toString5(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(66);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(66, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(66, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 67 appends the trimmed entry name, the outermost append of the directory path.
     */
    private static StringBuilder append8(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(67);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(67, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(67, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 68 appends the separator text between the folder and the entry name.
     */
    private static StringBuilder append9(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(68);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(68, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(68, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 69 starts the directory path with the folder, converted to text.
     */
    private static StringBuilder append10(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(69);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(69, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(69, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 70 opens one entry's data from the archive; the stream is closed by copyZipEntry.
     */
    private static InputStream getInputStream2(Object file, Object fileName) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(70);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(70, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(InputStream.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(70, null, error);
            }
        }
        try {
            return (InputStream) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(file, fileName);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 71 finishes the file entry's output path.
     */
    private static String toString6(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(71);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(71, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(71, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 72 appends the trimmed entry name for a file entry.
     */
    private static StringBuilder append11(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(72);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(72, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(72, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 73 appends the separator text for a file entry.
     */
    private static StringBuilder append12(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(73);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(73, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(73, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 74 starts the file path with the folder.
     */
    private static StringBuilder append13(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(74);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(74, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(74, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 75 returns a primitive long; copyZipEntry narrows it to int for the progress total.
     */
    private static long getSize(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(75);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(75, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(long.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(75, null, error);
            }
        }
        try {
            return (long) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 76 closes the archive after the last entry; it must run before the delete in slot 77.
     */
    private static void close3(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(76);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(76, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(void.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(76, null, error);
            }
        }
        try {
            ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 77 deletes the temporary archive; the boolean result is ignored, so a failed delete is
     * not reported.
     */
    private static boolean delete(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(77);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(77, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(boolean.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(77, null, error);
            }
        }
        try {
            return (boolean) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 78 reads each chunk of an entry; it has its own slot apart from the download loop's
     * slot 41.
     */
    private static int read2(Object instance, byte[] buffer) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(78);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(78, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class, byte[].class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(78, null, error);
            }
        }
        try {
            return (int) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance, buffer);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 79 writes each entry chunk into the buffered output.
     */
    private static void write2(Object output, byte[] buffer, int offset, int length) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(79);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(79, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(void.class, Object.class, byte[].class, int.class, int.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(79, null, error);
            }
        }
        try {
            ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(output, buffer, offset, length);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 80 finishes the per-entry progress message.
     */
    private static String toString7(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(80);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(80, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(80, null, error);
            }
        }
        try {
            return (String) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 81 appends the message suffix.
     */
    private static StringBuilder append14(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(81);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(81, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(81, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 82 appends the entry label.
     */
    private static StringBuilder append15(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(82);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(82, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(82, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 83 starts the per-entry message on an empty builder.
     */
    private static StringBuilder append16(Object alphabet, Object index) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(83);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(83, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(83, null, error);
            }
        }
        try {
            return (StringBuilder) ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(alphabet, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 84 closes the entry input stream.
     */
    private static void close4(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(84);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(84, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(void.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(84, null, error);
            }
        }
        try {
            ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 85, the highest index in use, closes the entry output stream and so flushes its buffer.
     */
    private static void close5(Object instance) {
        CallSiteLinkage cache = CallSiteLinkage.cells.get(85);
        if (cache == null) {
            try {
                cache = CallSiteLinkage.keep(85, CallSiteLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", MethodType.methodType(void.class, Object.class),
                                ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteLinkage.keep(85, null, error);
            }
        }
        try {
            ((MethodHandle) ((CallSite) cache.get()).getTarget()).invokeExact(instance);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    // Keeps the linked call site, or the linkage failure, for each call site index.
    private static final class CallSiteLinkage {
        /**
         * One slot per wrapper, indexes 0 to 85; a new wrapper needs an unused index and a larger
         * length here. The atomic array lets threads read and publish slots without locking.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray(86);

        /**
         * Holds the linked CallSite, or for slot 1 the bootstrap MethodHandle; it is null whenever
         * error is set.
         */
        final Object value;
        /**
         * A linkage failure kept for good, so it is rethrown on every use of the slot.
         */
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first stored linkage wins: compareAndSet succeeds only on an empty slot, and the
         * method returns whatever the slot now holds. Two threads that link at once therefore both
         * use the same stored result, and the losing thread's own result is dropped.
         */
        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }

        /**
         * Throws the stored error each time it is called, so a slot that failed once never
         * recovers within the same class loader.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Calls the bootstrap handle with lookup, name, MethodType and encoded text, in that
         * order. The result must be a CallSite whose target type equals args[2] exactly; otherwise
         * a ClassCastException or WrongMethodTypeException is raised and wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object result = bsm.invokeWithArguments(args);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Turns a reflective exception into the LinkageError a direct call would have raised. A
         * LinkageError cause is returned as is; otherwise the exception type picks the error, with
         * IncompatibleClassChangeError as the default. Example: a NoSuchMethodException with no
         * cause becomes a NoSuchMethodError whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException reflective) {
            if (reflective.getCause() instanceof LinkageError) return (LinkageError) reflective.getCause();
            LinkageError mapped = new IncompatibleClassChangeError(reflective.getMessage());
            if (reflective instanceof IllegalAccessException) mapped = new IllegalAccessError(reflective.getMessage());
            if (reflective instanceof NoSuchMethodException) {
                mapped = new NoSuchMethodError(reflective.getMessage());
            }
            if (reflective instanceof NoSuchFieldException) {
                mapped = new NoSuchFieldError(reflective.getMessage());
            }
            // The new error's cause is the original cause when there is one, and otherwise the
            // reflective exception itself.
            mapped.initCause(reflective.getCause() == null ? reflective : reflective.getCause());
            return mapped;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so no cast runs at run time; checked
            // exceptions such as IOException escape methods that do not declare them. Nothing is
            // ever returned.
            throw (T) thrown;
        }

    }

}
