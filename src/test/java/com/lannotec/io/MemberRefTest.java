/*
 * Checks MemberRef equality: equal to itself, unequal to null, and unequal to an anonymous
 * subclass built from the same arguments.
 */
package com.lannotec.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class MemberRefTest {
    @Test
    void aReferenceEqualsItself() {
        MemberRef ref = new MemberRef("a", 1);
        assertEquals(ref, ref);
    }

    @Test
    void nullAndOtherClassesAreNotEqual() {
        MemberRef ref = new MemberRef("a", 1);
        assertNotEquals(ref, null);
        // The anonymous subclass has the same arguments, so only a runtime-class difference can
        // make these unequal.
        assertNotEquals(ref, new MemberRef("a", 1) { });
    }
}
