/*
 * Checks that the attribute factory b, the attribute list parser c and the member list parser n
 * reject bad arguments in their constructor or entry call. The tests need no input bytes, because
 * each expects a failure caused by its arguments. reader() and memberList() build fresh objects on
 * each call, so no state is shared between asserts.
 */
package com.android.dx.a.d;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Argument rules of the class-file parsers: the attribute factory {@link b}, the attribute list parser {@link c} and the member list parser {@link n}. */
class ClassFileParserArgsTest {
    /**
     * A k over a zero-length array, named A.class, with the last flag passed as false.
     */
    private static k reader() {
        return new k(new com.android.dx.f.e(new byte[0]), "A.class", false);
    }

    /**
     * Returns an anonymous n with every abstract hook stubbed to null or 0, so only the
     * constructor's behaviour is under test. The second constructor argument is always null.
     */
    private static n memberList(com.android.dx.classfile.reader.ClassFileReader reader, int offset, b factory) {
        return new n(reader, null, offset, factory) {
            @Override
            protected String b() {
                return null;
            }

            @Override
            protected String a(int value) {
                return null;
            }

            @Override
            protected int c() {
                return 0;
            }

            @Override
            protected com.android.dx.a.e.g a(int index, int value, com.android.dx.d.c.w childSource,
                    com.android.dx.a.e.b common) {
                return null;
            }
        };
    }

    @Test
    void factoryNeedsAReader() {
        assertThrows(NullPointerException.class, () -> new b().a(null, b.a, 0, null));
    }

    /**
     * Both -1 and b.e_2 must be refused as the context argument, and each must fail with
     * IllegalArgumentException.
     */
    @Test
    void factoryRejectsAnUnknownContext() {
        k in = reader();
        assertThrows(IllegalArgumentException.class, () -> new b().a(in, -1, 0, null));
        assertThrows(IllegalArgumentException.class, () -> new b().a(in, b.e_2, 0, null));
    }

    @Test
    void attributeListParserNeedsAReaderAndAFactory() {
        assertThrows(NullPointerException.class, () -> new c(null, b.a, 0, new b()));
        assertThrows(NullPointerException.class, () -> new c(reader(), b.a, 0, null));
    }

    @Test
    void memberListParserChecksItsArguments() {
        assertThrows(NullPointerException.class, () -> memberList(null, 0, new b()));
        // A negative offset gives IllegalArgumentException, while a null reader or a null factory
        // gives NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> memberList(reader(), -1, new b()));
        assertThrows(NullPointerException.class, () -> memberList(reader(), 0, null));
    }
}
