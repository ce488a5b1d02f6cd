/*
 * Pins the ordering rules of Version. Parts compare as numbers, so 2.0.7 is below 2.0.10; a
 * missing part counts as 0; and any version ranks above null.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The forced-update gate of the start compares the installed and the required version with Version. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    @Test
    public void partsCompareAsNumbersAndMissingPartsAsZero() {
        assertTrue(new Version("2.0.7").compareTo(new Version("2.0.10")) < 0);
        assertTrue(new Version("2.1").compareTo(new Version("2.0.7")) > 0);
        assertEquals(0, new Version("1.2").compareTo(new Version("1.2.0")));
        assertTrue(new Version("0.1").compareTo(null) > 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void textThatIsNotAVersionIsRefused() {
        // A suffix such as -beta makes the constructor throw instead of being dropped.
        new Version("2.0.7-beta");
    }
}
