/*
 * Checks that ModifierStrings.isMandated is true whenever the MANDATED bit is set, even alongside
 * PUBLIC, and false for DEPRECATED alone or for 0.
 */
package com.android.dx.d.spec;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ModifierStringsTest {

    @Test
    void isMandatedTestsTheMandatedBit() {
        assertTrue(ModifierStrings.isMandated(ModifierStrings.MANDATED));
        assertTrue(ModifierStrings.isMandated(ModifierStrings.PUBLIC | ModifierStrings.MANDATED));
        assertFalse(ModifierStrings.isMandated(ModifierStrings.DEPRECATED));
        assertFalse(ModifierStrings.isMandated(0));
    }
}
