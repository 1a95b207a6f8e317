package com.android.multidex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ClassReferenceListBuilderTest {

    /** The start runs up to the code's own linked call sites (hidden targets), not to a missing class. */
    @Test
    @SuppressWarnings("deprecation")
    void mainRunsUpToTheLinkedCalls() {
        LinkageError e = assertThrows(LinkageError.class,
                () -> ClassReferenceListBuilder.main(new String[] {"missing-path.jar", "missing-input.jar"}));
        assertFalse(e instanceof NoClassDefFoundError, e.toString());
    }
}
