/*
 * Forwards screen-size and dp queries to DeviceUtils, so the group panel views use the same tablet
 * rule and the same rounding.
 */
package app.common;

import android.content.Context;

/**
 * Screen measures for the group panel views; the same rules as DeviceUtils.
 */
public final class ViewUtils {

    private ViewUtils() {}

    public static boolean isLargeScreen(Context context) {
        return DeviceUtils.isLargeScreen(context);
    }

    public static int dpToPx(int dp) {
        return DeviceUtils.dpToPx(dp);
    }
}
