package com.galletec.nxt.listeners;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.GraphicsEnvironment;

import org.junit.jupiter.api.Test;

/**
 * The setup window's start gets as far as the code's own linkage error while it builds the
 * setup panel (with a display: SetupWindow.main; headless: the panel that main puts in the window).
 */
class SetupWindowTest {
    @Test
    void setupPanelIsBuiltUpToAHiddenCall() {
        LinkageError e = assertThrows(LinkageError.class, () -> {
            if (GraphicsEnvironment.isHeadless()) {
                new SetupPanel();
            } else {
                SetupWindow.main(new String[0]);
            }
        });
        assertFalse(e instanceof NoClassDefFoundError, e.toString());
    }
}
