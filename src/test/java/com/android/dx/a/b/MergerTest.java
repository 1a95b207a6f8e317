/*
 * Checks the v.a merge calls on cases that need no type comparison. A value merged with itself
 * must come back as the very same object. A null on either side must give null. Each test builds
 * its own inputs, except the shared INT value.
 */
package com.android.dx.a.b;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/** Rules of the merger {@link v} that hold before any type has to be looked at. */
class MergerTest {
    private static final com.android.dx.d.d.c INT = com.android.dx.d.d.c.r;

    @Test
    void localsMergedWithThemselvesStayTheSame() {
        w locals = new w(2);
        assertSame(locals, v.a(locals, locals));
    }

    @Test
    void stackMergedWithItselfStaysTheSame() {
        m stack = new m(2);
        assertSame(stack, v.a(stack, stack));
    }

    @Test
    void equalValuesMergeToTheFirst() {
        assertSame(INT, v.a(INT, INT));
    }

    @Test
    void missingFirstValueStaysMissing() {
        assertNull(v.a(null, INT));
    }

    /**
     * Order matters here: a null second argument drops the first value as well, so the rule is not
     * one-sided.
     */
    @Test
    void valueMergedWithAMissingOneIsLost() {
        assertNull(v.a(INT, null));
    }
}
