/*
 * Pins down Base64Codec's contract. encode and decode are inverses on any string, and null passes
 * straight through all three methods. decode accepts only the exact form that encode produces.
 */
package com.jalvitro.doiap.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Stored and synced text (task text, group names, the purchase record) goes through Base64Codec. */
public class Base64CodecTest {

    @Test
    public void decodeGivesBackWhatEncodeMade() {
        // The cases cover empty text, multi-byte characters and a record with double-slash
        // separators.
        for (String text : new String[]{"", "Buy milk", "장보기 / 買い物 ✓", "pkg//remove_ad//token//1700000000"}) {
            String encoded = Base64Codec.encode(text);
            assertEquals(text, Base64Codec.decode(encoded));
        }
        // Encoding must actually change ordinary text.
        assertNotEquals("Buy milk", Base64Codec.encode("Buy milk"));
    }

    @Test
    public void nullStaysNull() {
        assertNull(Base64Codec.encode(null));
        assertNull(Base64Codec.decode(null));
        // format, like encode and decode, maps null to null.
        assertNull(Base64Codec.format(null));
    }

    @Test
    public void formatIsTheStoredForm() {
        // format's output decodes back to its input, so values it writes can be read with decode.
        assertEquals("a@b.example", Base64Codec.decode(Base64Codec.format("a@b.example")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void textThatEncodeDidNotMakeIsRefused() {
        // Text that encode could not have produced must throw rather than come back garbled.
        Base64Codec.decode("plain text, not encoded");
    }

    @Test(expected = IllegalArgumentException.class)
    public void nonCanonicalFormIsRefused() {
        // "QQ" (no padding) decodes to "A" but is not what encode("A") gives ("QQ==").
        Base64Codec.decode("QQ");
    }
}
