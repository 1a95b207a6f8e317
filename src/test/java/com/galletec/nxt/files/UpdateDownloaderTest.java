/*
 * Builds a zip holding an update/ folder and an update/version.txt containing 1, and serves it
 * through UpdateServerStub. Then UpdateDownloader.download is called on its URL with a target
 * folder named update. The call is expected to end in a LinkageError other than
 * NoClassDefFoundError.
 */
package com.galletec.nxt.files;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.galletec.nxt.files.stub.UpdateServerStub;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A download from the loopback stand-in gets as far as the code's own linkage error. */
class UpdateDownloaderTest {
    @Test
    void downloadRunsToAHiddenCall(@TempDir Path served, @TempDir Path folder) throws Exception {
        // The zip streams close when this block ends, before the server starts, so the served file
        // is complete.
        try (OutputStream out = Files.newOutputStream(served.resolve("update.zip"));
             ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("update/"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("update/version.txt"));
            zip.write("1\n".getBytes("UTF-8"));
            zip.closeEntry();
        }
        // The server is closed when this block ends, after the assertions, even if one of them
        // fails.
        try (UpdateServerStub server = new UpdateServerStub(served)) {
            LinkageError e = assertThrows(LinkageError.class,
                    () -> new UpdateDownloader().download(server.url() + "update.zip", new File(folder.toFile(), "update"), "update"));
            assertFalse(e instanceof NoClassDefFoundError, e.toString());
        }
    }
}
