package com.galletec.arsc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Both command lines start and run up to the code's own linkage error of a call-site wrapper. */
class StartTest {
    private static void endsAtWrapper(LinkageError e) {
        assertFalse(e instanceof NoClassDefFoundError, e.toString());
    }

    @Test
    void mainRunsToItsFirstHiddenCall() {
        endsAtWrapper(assertThrows(LinkageError.class,
                () -> Main.main(new String[] {"-o", "out", "-r", "res", "-a", "app.apk"})));
    }

    @Test
    void firmwareRunsToItsFirstHiddenCall() {
        endsAtWrapper(assertThrows(LinkageError.class,
                () -> Firmware.main(new String[] {"-r", "root", "-w", "work", "-o", "out"})));
    }
}
