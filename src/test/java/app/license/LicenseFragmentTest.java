/*
 * Checks that tapping a library row on the licence screen, reached through the settings menu's
 * General screen, starts an ACTION_VIEW intent for that library's licence page. Nothing is
 * actually opened; the test reads the intent Robolectric recorded.
 */
package app.license;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.click;
import static testing.Screens.row;

import android.app.Activity;
import android.content.Intent;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.LocalBackend;
import testing.Screens;

/** Settings > General > Licences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class LicenseFragmentTest {

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void aLibraryRowOpensItsLicenceText() {
        Activity general = Screens.openFromMenu(R.string.text_general);
        Activity screen = Screens.openFrom(general, R.string.text_license);
        // The row is found by its visible library name, so renaming that entry breaks this test.
        click(row(screen, "Dropbox Core SDK for Java 6+"));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://github.com/dropbox/dropbox-sdk-java/blob/master/License.txt", page.getDataString());
    }
}
