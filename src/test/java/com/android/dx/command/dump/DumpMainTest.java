/*
 * Copies this test's own compiled class off the classpath into a temporary directory, then runs
 * the dump Main on that copy. The run is expected to end in a LinkageError other than
 * NoClassDefFoundError.
 */
package com.android.dx.command.dump;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DumpMainTest {

    @Test
    void startOnAClassFileRunsToTheLinkedOptionCheck(@TempDir Path dir) throws Exception {
        Path classFile = dir.resolve("DumpMainTest.class");
        // Reading the class as a resource gives a real class file without storing one with the
        // test. assertNotNull fails early if the resource cannot be found.
        try (InputStream in = DumpMainTest.class.getResourceAsStream("DumpMainTest.class")) {
            assertNotNull(in);
            Files.write(classFile, in.readAllBytes());
        }

        LinkageError e = assertThrows(LinkageError.class,
                () -> Main.main(new String[] {classFile.toString()}));
        assertFalse(e instanceof NoClassDefFoundError, e.toString());
    }
}
