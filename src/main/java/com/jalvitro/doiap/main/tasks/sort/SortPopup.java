/*
 * Builds an intent for SettingPopupActivity hosting SortFragment and starts it, choosing placement
 * extras by screen size.
 */
package com.jalvitro.doiap.main.tasks.sort;

import android.app.Activity;
import android.content.Intent;

import com.jalvitro.doiap.main.settings.SettingPopupActivity;

import app.common.DeviceUtils;
import app.sort.SortFragment;

/**
 * Opens the sort popup (app.sort.SortFragment) from the main screen's sort icon, placed as the
 * popup opens its own order-by and order popups: under the icon on large screens (type 2), else
 * as a sheet over the lower half (type 4), which those popups then keep.
 */
public final class SortPopup {

    private SortPopup() {
    }

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SettingPopupActivity.class);
        intent.putExtra("targetFragment", SortFragment.class.getName());
        // headerType 1 is sent on both screen sizes.
        intent.putExtra("headerType", 1);
        if (DeviceUtils.isLargeScreen(activity)) {
            intent.putExtra("popupType", 2);
            // The margins are converted from dp to pixels here, so the receiver gets pixel values.
            intent.putExtra("popupMarginTop", DeviceUtils.dpToPx(50));
            intent.putExtra("popupMarginRight", DeviceUtils.dpToPx(105));
        } else {
            // Small screens get no margin extras.
            intent.putExtra("popupType", 4);
        }
        activity.startActivity(intent);
    }
}
