package com.android.dx.command.dexer;

import com.android.dx.callsite.ArchiveWalker;

/**
 * Start of the dexer: parses its arguments and hands every input file, directory or
 * archive to the compiler's input listener.
 */
public class Main {
    private Main() {
    }

    public static void main(String[] argArray) {
        b arguments = new b();
        arguments.a(argArray);
        DexOutputHandler handler = new DexOutputHandler();
        for (String input : arguments.r) {
            new ArchiveWalker(input, true, handler).process();
        }
    }
}
