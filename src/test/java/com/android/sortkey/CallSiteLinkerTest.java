/*
 * Checks that CallSiteLinker.decodeVersion returns -1 for data that is not an eight-byte dex
 * magic. A correct magic instead leads on to a LinkageError other than NoClassDefFoundError.
 */
package com.android.sortkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class CallSiteLinkerTest {

    @Test
    void rejectsDataThatIsNotADexMagic() {
        // Each array fails one way: only seven bytes, y in place of x, a space in place of the
        // newline, or a non-zero last byte.
        assertEquals(-1, CallSiteLinker.decodeVersion(new byte[] {'d', 'e', 'x', '\n', '0', '3', '5'}));
        assertEquals(-1, CallSiteLinker.decodeVersion(new byte[] {'d', 'e', 'y', '\n', '0', '3', '5', 0}));
        assertEquals(-1, CallSiteLinker.decodeVersion(new byte[] {'d', 'e', 'x', ' ', '0', '3', '5', 0}));
        assertEquals(-1, CallSiteLinker.decodeVersion(new byte[] {'d', 'e', 'x', '\n', '0', '3', '5', '5'}));
    }

    @Test
    void aDexMagicGoesOnToTheLinkedVersionCheck() {
        LinkageError e = assertThrows(LinkageError.class,
                () -> CallSiteLinker.decodeVersion(new byte[] {'d', 'e', 'x', '\n', '0', '3', '5', 0}));
        assertFalse(e instanceof NoClassDefFoundError, e.toString());
    }
}
