package com.galletec.nxt.files;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.galletec.nxt.files.stub.UpdateServerStub;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A download from the loopback stand-in gets as far as the code's own linkage error. */
class UpdateDownloaderTest {
    @Test
    void downloadRunsToAHiddenCall(@TempDir Path folder) throws Exception {
        try (UpdateServerStub server = new UpdateServerStub()) {
            LinkageError e = assertThrows(LinkageError.class,
                    () -> new UpdateDownloader().download(server.url() + "update.zip", new File(folder.toFile(), "update"), "update"));
            assertFalse(e instanceof NoClassDefFoundError, e.toString());
        }
    }
}
