/*
 * Starts five command-line mains with small arguments and expects every run to end in a
 * LinkageError other than NoClassDefFoundError. endsAtHiddenCall holds the shared check. The two
 * tests that read a dex file first write one into the per-test temporary directory.
 */
package com.android.dx.command;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each start of the command line runs until the code's own linkage error of a hidden call,
 * with every class it needs on the way compiled and joined.
 */
class CommandLineRunTest {
    @TempDir
    Path dir;

    /**
     * Fails if start returns normally, throws something that is not a LinkageError, or throws
     * NoClassDefFoundError. The error text becomes the failure message.
     */
    private static void endsAtHiddenCall(Executable start) {
        LinkageError error = assertThrows(LinkageError.class, start);
        assertFalse(error instanceof NoClassDefFoundError, error.toString());
    }

    @Test
    void commandLine() {
        endsAtHiddenCall(() -> Main.main(new String[] {"--dex", "in.jar"}));
    }

    @Test
    void dexer() {
        endsAtHiddenCall(() -> com.android.dx.command.dexer.Main.main(new String[] {"in.jar"}));
    }

    @Test
    void annotationTool() {
        endsAtHiddenCall(() -> com.android.dx.command.annotool.Main.main(new String[] {"in.jar"}));
    }

    @Test
    void findUsages() throws Exception {
        // Writes 112 zero bytes as classes.dex and passes that path ahead of the two search
        // arguments, Foo and bar.
        File dex = Files.write(dir.resolve("classes.dex"), new byte[112]).toFile();
        endsAtHiddenCall(() -> com.android.dx.command.findusages.Main.main(
                new String[] {dex.getPath(), "Foo", "bar"}));
    }

    @Test
    void grep() throws Exception {
        File dex = Files.write(dir.resolve("classes.dex"), new byte[112]).toFile();
        endsAtHiddenCall(() -> com.android.dx.command.grep.Main.main(
                new String[] {dex.getPath(), "x"}));
    }
}
