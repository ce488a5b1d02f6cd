/*
 * Drives the in-app purchase screen under Robolectric against a stub store (PlayStore) and a local
 * verification server (LocalServer). It checks the product list, the ad banner, buying and
 * restoring the remove-ads product, and the start screen's re-check of a stored purchase.
 * LocalBackend starts once for the class. setUp registers two products before each test, and
 * tearDown resets the store and the remembered purchase. A purchase is prepared by telling
 * PlayStore to pay the next purchase of a product with a token and registering that same token
 * with LocalServer. The tests then read views, dialogs, toasts and the Base64Codec-decoded
 * settings.
 */
package app.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.jalvitro.doiap.main.SplashScreenActivity;
import com.jalvitro.doiap.main.ToDoActivity;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingActivity;
import com.jalvitro.doiap.main.util.Base64Codec;
import com.jalvitro.springpink.R;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.DefaultSettings;
import stubs.billing.PlayStore;
import stubs.server.LocalServer;
import testing.LocalBackend;

/** The shop (Settings > In-app purchases), the ad banner and the start's re-check of a remove-ads purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class IapFragmentTest {

    private final DefaultSettings prefs = DefaultSettings.getInstance();
    private final String pkg = BaseApp.getInstance().getPackageName();

    @BeforeClass
    public static void backend() {
        LocalBackend.start();
    }

    @Before
    public void setUp() {
        // The title, description and price given here are what the shop rows and the buy dialog
        // show. buyRemoveAds asserts "No more banners\n$1.99", so changing these strings means
        // changing that assertion too.
        PlayStore.addProduct("remove_ad", "Remove ads (Do)", "No more banners", "$1.99");
        PlayStore.addProduct("tip", "Tip (Do)", "Thanks", "$0.99");
    }

    /** The settings outlive a test in this sandbox: later tests start unpaid. */
    @After
    public void tearDown() {
        PlayStore.reset();
        // The tests read "rad" as the Base64-encoded purchase record
        // (package//product//token//...) and "radDate" as the encoded expiry of the start's
        // re-check.
        prefs.removeAll("rad", "radDate");
    }

    /** The screen the settings menu's "In-app purchases" row opens on a phone. */
    private SettingActivity openShop() {
        // The targetFragment and popupType extras are what make SettingActivity host the
        // IapFragment page.
        Intent intent = new Intent(BaseApp.getInstance(), SettingActivity.class)
                .putExtra("targetFragment", IapFragment.class.getName()).putExtra("popupType", 1);
        SettingActivity shop = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // The product rows may not exist when setup() returns, so this polls until a view with
        // exactly the text "Remove ads" is present.
        waitFor(() -> find(shop.getWindow().getDecorView(), "Remove ads") != null);
        return shop;
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose whole text equals
     * the string, or null if none does. contentEquals compares characters, so styled text still
     * matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Climbs from the matching label to the nearest ancestor that has a click listener, because
     * the listener may sit on the row rather than on the text. Idling the main looper then runs
     * whatever the click posted before the caller asserts.
     */
    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean showsBanner(Activity activity) {
        // The banner counts as shown only when the ad slot is visible and its first child is an
        // AdView. A hidden slot and an empty slot both count as no banner.
        ViewGroup slot = activity.findViewById(R.id.container_ad);
        return slot.getVisibility() == View.VISIBLE && slot.getChildAt(0) instanceof AdView;
    }

    /**
     * The dialog must show the description and the price on two lines. Pressing the positive
     * button completes with whatever PlayStore was told to pay next.
     */
    private void buyRemoveAds(SettingActivity shop) {
        click(shop, "Remove ads");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No more banners\n$1.99", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the start screen's remove-ads re-check (behind the install gate) and waits until it launches the main screen. */
    private void recheckAtStart() throws Exception {
        // The check is called through reflection so it runs directly instead of through the normal
        // start path. setAccessible lets a non-public method be invoked.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Method check = SplashScreenActivity.class.getDeclaredMethod("checkPurchaseAndLaunch");
        check.setAccessible(true);
        check.invoke(splash);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(ToDoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShopListsTheProductsAndRestore() throws Exception {
        SettingActivity shop = openShop();
        View root = shop.getWindow().getDecorView();
        // The products are registered with a " (Do)" suffix, yet the exact-text search finds
        // "Remove ads" and "Tip", so the shop must show the titles without that suffix.
        for (String text : new String[]{"Remove ads", "No more banners", "$1.99", "Tip", "$0.99", "Restore purchases"}) {
            assertTrue(text, find(root, text) != null);
        }
    }

    @Test
    public void anUnpaidUserSeesTheBanner() throws Exception {
        assertTrue(showsBanner(openShop()));
    }

    @Test
    public void aVerifiedRemoveAdsPurchaseRemovesTheAdsAndTheStartKeepsItForSevenDays() throws Exception {
        // The main screen is built before buying so the test can check that the banner also leaves
        // an already open screen, not only the shop.
        ToDoActivity main = Robolectric.buildActivity(ToDoActivity.class).setup().get();
        SettingActivity shop = openShop();
        assertTrue(showsBanner(main));
        // The store completes the purchase with token-1 and the server knows token-1, so server
        // verification succeeds.
        PlayStore.payNextPurchase("remove_ad", "token-1");
        LocalServer.registerPurchase(pkg, "remove_ad", "token-1");

        buyRemoveAds(shop);
        waitFor(() -> !showsBanner(shop));
        assertFalse(showsBanner(main));
        // Only the prefix package//remove_ad//token-1// is checked; whatever follows it in the
        // record is not.
        assertTrue(Base64Codec.decode(prefs.getString("rad")).startsWith(pkg + "//remove_ad//token-1//"));

        // Worked example: the expected expiry is now + 7 * 24 * 3600 = now + 604800 seconds. A
        // 60-second tolerance absorbs the time the re-check takes.
        long now = System.currentTimeMillis() / 1000;
        recheckAtStart();
        long expiry = Long.parseLong(Base64Codec.decode(prefs.getString("radDate")));
        assertTrue(Math.abs(expiry - (now + 7 * 24 * 3600)) < 60);
        assertFalse(TextUtils.isEmpty(prefs.getString("rad")));
    }

    @Test
    public void restoreRecordsTheVerifiedPurchaseOfTheHistory() throws Exception {
        SettingActivity shop = openShop();
        // Nothing has been bought yet, so restore finds no history and shows only the toast.
        click(shop, "Restore purchases");
        assertEquals("No purchase record found.", ShadowToast.getTextOfLatestToast());

        PlayStore.payNextPurchase("remove_ad", "token-2");
        LocalServer.registerPurchase(pkg, "remove_ad", "token-2");
        buyRemoveAds(shop);
        waitFor(() -> !showsBanner(shop));
        // Dropping only "rad" leaves the store's history intact. The reopened shop therefore shows
        // the banner until restore verifies token-2 again.
        prefs.removeAll("rad");

        SettingActivity again = openShop();
        assertTrue(showsBanner(again));
        click(again, "Restore purchases");
        waitFor(() -> !showsBanner(again));
        assertTrue(Base64Codec.decode(prefs.getString("rad")).startsWith(pkg + "//remove_ad//token-2//"));
    }

    @Test
    public void anUnverifiedPurchaseIsClearedAtStart() throws Exception {
        // A remove-ads record the server never verified, e.g. copied from another install.
        prefs.putString("rad", Base64Codec.encode(pkg + "//remove_ad//copied-token//1700000000000"));
        // The record is well formed, but its token was never registered with LocalServer, so the
        // re-check empties "rad" and the banner comes back.
        recheckAtStart();
        assertTrue(TextUtils.isEmpty(prefs.getString("rad")));
        assertTrue(showsBanner(openShop()));
    }
}
