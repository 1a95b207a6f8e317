/*
 * Writes an eight-byte dex magic, and nothing else, as classes.dex in a temporary directory, then
 * runs DexIndexPrinter.main on it. The run is expected to end in a LinkageError other than
 * NoClassDefFoundError.
 */
package com.android.dx.io;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DexIndexPrinterTest {

    @Test
    void startOpensTheDexFileAndRunsToTheLinkedIndexBuilding(@TempDir Path dir) throws Exception {
        Path dex = dir.resolve("classes.dex");
        Files.write(dex, new byte[] {'d', 'e', 'x', '\n', '0', '3', '5', 0});

        LinkageError e = assertThrows(LinkageError.class,
                () -> DexIndexPrinter.main(new String[] {dex.toString()}));
        assertFalse(e instanceof NoClassDefFoundError, e.toString());
    }
}
