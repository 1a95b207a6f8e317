/*
 * Checks the interned type c. c.a(String) parses a descriptor and returns the same object for the
 * same text. Instance calls give the array and component types, an uninitialized form keyed by an
 * int, word counts and kind flags. Interning is state shared across tests, so each test uses
 * descriptors that no other test uses.
 */
package com.android.dx.d.d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Rules of the interned type {@link c}: descriptor parsing, arrays, uninitialized forms and kinds. */
class InternedTypeTest {
    @Test
    void aClassDescriptorIsInternedOnce() {
        // A second a call with the same text must return the very same object, not an equal copy.
        // i() gives the name without the leading L or the trailing semicolon.
        c type = c.a("Ltest/intern/One;");
        assertSame(type, c.a("Ltest/intern/One;"));
        assertTrue(type.o());
        assertFalse(type.p());
        assertEquals("test/intern/One", type.i());
    }

    @Test
    void anArrayDescriptorIsTheArrayOfItsComponent() {
        c component = c.a("Ltest/array/Two;");
        c array = c.a("[Ltest/array/Two;");
        // u() on the component and parsing the [ descriptor both lead to one shared array object,
        // and v() leads back to the component.
        assertSame(array, component.u());
        assertSame(component, array.v());
        assertTrue(array.p());
        assertTrue(array.q());
        assertEquals("[Ltest/array/Two;", array.i());
    }

    @Test
    void malformedDescriptorsAreRejected() {
        // Each string breaks one rule: a missing closing semicolon, an unknown leading letter,
        // dots in place of slashes, an empty name segment, and a leading slash. Null text gives
        // NullPointerException instead.
        assertThrows(IllegalArgumentException.class, () -> c.a("Ltest/NoSemicolon"));
        assertThrows(IllegalArgumentException.class, () -> c.a("Qtest/Three;"));
        assertThrows(IllegalArgumentException.class, () -> c.a("Ltest.dotted.Four;"));
        assertThrows(IllegalArgumentException.class, () -> c.a("Ltest//Five;"));
        assertThrows(IllegalArgumentException.class, () -> c.a("L/test/Six;"));
        assertThrows(NullPointerException.class, () -> c.a((String) null));
    }

    @Test
    void theComponentOfANonArrayIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> c.a("Ltest/Seven;").v());
    }

    @Test
    void anUninitializedTypeRemembersItsIndexAndInitializedType() {
        c type = c.a("Ltest/uninit/Eight;");
        // a(5) on a class type gives its uninitialized form for index 5, again interned. Its h()
        // text is N, then the index, then the class descriptor.
        c uninit = type.a(5);
        assertSame(uninit, type.a(5));
        assertEquals("N5Ltest/uninit/Eight;", uninit.h());
        assertTrue(uninit.r());
        assertEquals(5, uninit.s());
        assertSame(type, uninit.t());
        // On the initialized type itself, r() is false and s() gives -1.
        assertFalse(type.r());
        assertEquals(-1, type.s());
    }

    @Test
    void uninitializedFormsAreRefusedWhereTheyDoNotApply() {
        c type = c.a("Ltest/uninit/Nine;");
        // Each of these throws IllegalArgumentException: a negative index, an index on a form that
        // is already uninitialized, an uninitialized form of c.r, and t() on an initialized type.
        assertThrows(IllegalArgumentException.class, () -> type.a(-1));
        assertThrows(IllegalArgumentException.class, () -> type.a(1).a(2));
        assertThrows(IllegalArgumentException.class, () -> c.r.a(0));
        assertThrows(IllegalArgumentException.class, () -> type.t());
    }

    @Test
    void longAndDoubleTakeTwoWords() {
        // j() counts words: c.s and c.p give 2, while c.r and a class type give 1.
        assertEquals(2, c.s.j());
        assertEquals(2, c.p.j());
        assertTrue(c.s.l());
        assertFalse(c.p.k());
        assertEquals(1, c.r.j());
        assertTrue(c.r.k());
        assertEquals(1, c.a("Ltest/Ten;").j());
    }

    @Test
    void narrowIntegralTypesActAsIntInFrames() {
        // Through g(), c.m and c.t map to c.r, while c.q maps to itself. d() on c.n and on c.q
        // yields c.g and c.f.
        assertSame(c.r, c.m.g());
        assertSame(c.r, c.t.g());
        assertEquals(c.g, c.n.d());
        assertTrue(c.o.m());
        assertFalse(c.s.m());
        assertSame(c.q, c.q.g());
        assertEquals(c.f, c.q.d());
    }

    @Test
    void primitiveAndReferenceKindsAreTold() {
        assertTrue(c.r.n());
        assertTrue(c.u.n());
        assertFalse(c.a("Ltest/Eleven;").n());
        assertFalse(c.r.o());
        assertThrows(IllegalArgumentException.class, () -> c.r.i());
    }

    @Test
    void typesOrderByDescriptor() {
        // Order follows the descriptor text, so A sorts before B and equal text compares as 0.
        assertTrue(c.a("Ltest/order/A;").compareTo(c.a("Ltest/order/B;")) < 0);
        assertEquals(0, c.a("Ltest/order/A;").compareTo(c.a("Ltest/order/A;")));
    }
}
