package com.galletec.nxt.utils;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Runs external commands of the tools. */
public final class OS {
    private OS() {
    }

    /**
     * Runs the command (program and arguments) in the work directory with this process's
     * input and output and waits for it; returns its exit code, or -1 if the wait was interrupted.
     */
    public static int exec(String[] command) {
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.directory(BaseUtils.getWorkDir());
        builder.inheritIO();
        try {
            return builder.start().waitFor();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
