/*
 * Unit tests, run without a device, for the DeviceUtils checks on installer and root status and
 * for its small value helpers. Root detection takes the build tags string and a list of su paths.
 * The tests therefore pass paths under a TemporaryFolder: one that is never created, and one real
 * empty file named su.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The start-up integrity rules and the value helpers the sync and the lists rely on. */
public class DeviceUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void onlyThePlayStoreIsAValidInstaller() {
        // Only com.android.vending passes; null, an empty name and every other installer package
        // are flagged as invalid.
        assertFalse(DeviceUtils.isInvalidInstaller("com.android.vending"));
        assertTrue(DeviceUtils.isInvalidInstaller((String) null));
        assertTrue(DeviceUtils.isInvalidInstaller(""));
        assertTrue(DeviceUtils.isInvalidInstaller("com.amazon.venezia"));
        assertTrue(DeviceUtils.isInvalidInstaller("com.google.android.packageinstaller"));
    }

    @Test
    public void testKeysMarkARootedBuild() {
        // This path in the temporary folder is never created, so the tags alone decide these three
        // cases.
        String[] none = {new File(folder.getRoot(), "no-su").getPath()};
        // test-keys anywhere in the comma list marks the build rooted; release-keys alone or null
        // tags do not.
        assertTrue(DeviceUtils.isRooted("release-keys,test-keys", none));
        assertFalse(DeviceUtils.isRooted("release-keys", none));
        assertFalse(DeviceUtils.isRooted(null, none));
    }

    @Test
    public void anExistingSuBinaryMarksARootedDevice() throws Exception {
        File su = folder.newFile("su");
        // The first path does not exist and the second is an existing empty file, so the check
        // goes on past a missing path and still finds su.
        assertTrue(DeviceUtils.isRooted("release-keys", new String[]{"/nowhere/su", su.getPath()}));
    }

    @Test
    public void yesNoFlags() {
        // Y in either case gives 1; N and null give 0.
        assertEquals(1, DeviceUtils.ynToInt("Y"));
        assertEquals(1, DeviceUtils.ynToInt("y"));
        assertEquals(0, DeviceUtils.ynToInt("N"));
        assertEquals(0, DeviceUtils.ynToInt(null));
    }

    @Test
    public void clampAndSeconds() {
        assertEquals(0, DeviceUtils.clamp(-3, 0, 5));
        assertEquals(5, DeviceUtils.clamp(9, 0, 5));
        assertEquals(3, DeviceUtils.clamp(3, 0, 5));
        // A value already in seconds passes through, while 1700000000123 milliseconds loses its
        // last three digits and becomes 1700000000.
        assertEquals(1700000000L, DeviceUtils.normalizeSeconds(1700000000L));
        assertEquals(1700000000L, DeviceUtils.normalizeSeconds(1700000000123L));
    }

    @Test
    public void sameDateComparesCalendarDays() {
        Calendar morning = Calendar.getInstance();
        morning.set(2024, Calendar.MARCH, 4, 8, 0, 0);
        Calendar evening = (Calendar) morning.clone();
        evening.set(Calendar.HOUR_OF_DAY, 22);
        Calendar nextDay = (Calendar) morning.clone();
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        long m = morning.getTimeInMillis() / 1000L;
        // The second argument may be in seconds or in milliseconds, as the next line shows; the
        // evening matches the morning's day and the next day does not.
        assertTrue(DeviceUtils.isSameDate(m, evening.getTimeInMillis() / 1000L));
        assertTrue(DeviceUtils.isSameDate(m, evening.getTimeInMillis()));
        assertFalse(DeviceUtils.isSameDate(m, nextDay.getTimeInMillis() / 1000L));
    }
}
