/*
 * Checks that ClassWriter.visitField throws a RuntimeException when the type is null.
 */
package com.lannotec.bytecode;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ClassWriterTest {
    @Test
    void aFieldWithoutTypeIsRejected() {
        assertThrows(RuntimeException.class, () -> new ClassWriter().visitField("name", null));
    }
}
