package com.jalvitro.doiap.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Stored and synced text (task text, group names, the purchase record) goes through DateCodec. */
public class DateCodecTest {

    @Test
    public void decodeGivesBackWhatEncodeMade() {
        for (String text : new String[]{"", "Buy milk", "장보기 / 買い物 ✓", "pkg//remove_ad//token//1700000000"}) {
            String encoded = DateCodec.encode(text);
            assertEquals(text, DateCodec.decode(encoded));
        }
        assertNotEquals("Buy milk", DateCodec.encode("Buy milk"));
    }

    @Test
    public void nullStaysNull() {
        assertNull(DateCodec.encode(null));
        assertNull(DateCodec.decode(null));
        assertNull(DateCodec.format(null));
    }

    @Test
    public void formatIsTheStoredForm() {
        assertEquals("a@b.example", DateCodec.decode(DateCodec.format("a@b.example")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void textThatEncodeDidNotMakeIsRefused() {
        DateCodec.decode("plain text, not encoded");
    }

    @Test(expected = IllegalArgumentException.class)
    public void nonCanonicalFormIsRefused() {
        // "QQ" (no padding) decodes to "A" but is not what encode("A") gives ("QQ==").
        DateCodec.decode("QQ");
    }
}
