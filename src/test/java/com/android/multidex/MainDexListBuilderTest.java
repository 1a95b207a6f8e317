package com.android.multidex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class MainDexListBuilderTest {

    /** The start runs up to the code's own linked call sites (hidden targets), not to a missing class. */
    @Test
    void mainRunsUpToTheLinkedCalls() {
        LinkageError e = assertThrows(LinkageError.class,
                () -> MainDexListBuilder.main(new String[] {"missing-input.jar", "missing-path.jar"}));
        assertFalse(e instanceof NoClassDefFoundError, e.toString());
    }
}
