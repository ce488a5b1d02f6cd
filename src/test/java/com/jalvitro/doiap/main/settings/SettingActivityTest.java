/*
 * Robolectric tests of SettingActivity and its popup hosts. On a phone, each menu row starts a new
 * SettingActivity or an outside intent. With tablet qualifiers (sw800dp), the menu fragment and
 * the content pane share one host, and rows swap the content in place; a page's sub-screen opens
 * as a SettingPopupActivity or a SettingLightPopupActivity. LocalBackend is started once for the
 * class, and every test closes its screens afterwards.
 */
package com.jalvitro.doiap.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.click;
import static testing.Screens.row;

import android.app.Activity;
import android.content.Intent;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.tasks.settings.TaskSettingsFragment;
import app.theme.ThemeSettingsFragment;
import dateformat.DateFormatFragment;
import settings2.SettingsViewModel;
import testing.LocalBackend;
import testing.Screens;

/** The settings hosts: the menu, the phone and tablet layouts and the tablet popups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SettingActivityTest {

    /**
     * Runs once, before any test in the class.
     */
    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @After
    public void close() {
        // Closes the screens after every test, so the next test starts with no open activity.
        Screens.closeAll();
    }

    @Test
    public void onAPhoneEachMenuRowOpensItsScreenInANewSettingActivity() {
        SettingActivity menu = Screens.openMenu();
        click(row(menu, R.string.text_general));
        // On a phone a click starts an activity instead of changing a pane; getNextStartedActivity
        // removes the intent it returns from the queue.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(settings.SettingsFragment.class.getName(), next.getStringExtra("targetFragment"));

        // The review row opens the store listing of the app's own package through the market
        // scheme.
        click(row(menu, R.string.text_write_review));
        Intent review = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("market://details?id=" + menu.getPackageName(), review.getDataString());
    }

    @Test
    public void withoutATargetTheHostClosesAtOnce() {
        // With no targetFragment extra there is nothing to show, so the host finishes as soon as
        // it starts.
        Activity host = Screens.start(SettingActivity.class, new Intent(BaseApp.getInstance(), SettingActivity.class));
        assertTrue(host.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    public void onATabletTheMenuSitsBesideThePageItOpens() {
        SettingActivity host = Screens.openMenu();
        settings2.SettingsFragment menu = (settings2.SettingsFragment) host.getSupportFragmentManager().findFragmentById(R.id.container_fragment_menu);
        // Before any click, the tablet content pane already holds TaskSettingsFragment.
        assertTrue(Screens.content(host) instanceof TaskSettingsFragment);

        click(row(menu.requireView().findViewById(R.id.recycler_settings), host.getString(R.string.text_theme)));
        // A null here means no activity was started: the theme page replaced the content in the
        // same host, and the menu's category follows it.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(Screens.content(host) instanceof ThemeSettingsFragment);
        assertEquals(SettingsViewModel.SettingsCategory.THEME, menu.getCurrentCategory());

        // A closed tablet host leaves the event bus, though its state is saved by then.
        Screens.closeAll();
        assertFalse(EventBus.getDefault().isRegistered(host));
    }

    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    public void onATabletAPageOpensItsSubScreenAsAPopup() {
        SettingActivity host = Screens.openMenu();
        // On a tablet the date format row of the shown page opens in a popup host instead of the
        // content pane.
        Activity popup = Screens.openFrom(host, R.string.text_date_format);
        assertTrue(popup instanceof SettingPopupActivity);
        assertTrue(Screens.content(popup) instanceof DateFormatFragment);

        // Back finishes the popup itself.
        popup.onBackPressed();
        assertTrue(popup.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    public void aLightPopupOpensItsSubScreensLightAndClosesOnATapOutside() {
        // A light popup is started on its own, with the task settings page as its target.
        Activity light = Screens.start(SettingLightPopupActivity.class, new Intent(BaseApp.getInstance(), SettingLightPopupActivity.class)
                .putExtra("targetFragment", TaskSettingsFragment.class.getName()));
        Activity popup = Screens.openFrom(light, R.string.text_date_format);
        // A sub-screen opened from a light popup is itself a light popup.
        assertTrue(popup instanceof SettingLightPopupActivity);

        // activity_root is the area around the content, so clicking it counts as a tap outside and
        // finishes the popup.
        click(popup.findViewById(R.id.activity_root));
        assertTrue(popup.isFinishing());
    }
}
