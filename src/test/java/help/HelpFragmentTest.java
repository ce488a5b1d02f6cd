/*
 * Opens Help from the settings menu and clicks its rows, reading the intents the screen starts
 * from the Robolectric shadow. The feedback row is clicked twice, first with no app able to take
 * the mail and then with one registered in the shadow package manager. The guide row is clicked
 * last and checked for the address it opens.
 */
package help;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.click;
import static testing.Screens.row;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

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

/** Settings > Help: the feedback mail and the restore guides. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class HelpFragmentTest {

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void feedbackGoesToAMailAppWithTheDeviceDetails() throws Exception {
        Activity screen = Screens.openFromMenu(R.string.text_help);
        click(row(screen, R.string.text_contact_us));
        // No app takes the mail: nothing opens.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A fake activity that answers the send intent, so the package manager reports an app that
        // can take the mail.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // The registered intent must match the action and type the screen sends, "plain/text"
        // here, or the screen still finds no app.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("plain/text"), mailApp);
        click(row(screen, R.string.text_contact_us));
        Intent feedback = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, feedback.getAction());
        // The mail goes to exactly one fixed address, and its body carries the device details,
        // including the app version line.
        assertArrayEquals(new String[]{"support@contact.example"}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT).contains("App version : 2.0.7"));

        // The guide row opens a viewing intent whose data is the guide's address.
        click(row(screen, R.string.text_guide_dropbox));
        assertEquals("http://guide-restore-dropbox.example", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
