/*
 * Writes a two-byte A.class into a temporary directory and runs ArchiveWalker.process over it with
 * a listener that returns true for each entry. The test expects the run to end in a LinkageError
 * other than NoClassDefFoundError.
 */
package com.android.dx.callsite;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The archive walk starts and runs until the code's own hidden call, not a missing class. */
class ArchiveWalkerStartTest {
    @Test
    void walkReachesTheHiddenCallOfTheCode(@TempDir Path dir) throws Exception {
        Files.write(dir.resolve("A.class"), new byte[] {(byte) 0xca, (byte) 0xfe});
        // The error and output callbacks ignore what they receive, so only a thrown LinkageError
        // can satisfy the test.
        ProcessListener listener = new ProcessListener() {
            @Override
            public boolean onEntry(String name, long lastModified, byte[] data) {
                return true;
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onOutput(File file) {
            }
        };
        ArchiveWalker walker = new ArchiveWalker(dir.toString(), true, listener);
        LinkageError error = assertThrows(LinkageError.class, walker::process);
        assertFalse(error instanceof NoClassDefFoundError, error.toString());
    }
}
