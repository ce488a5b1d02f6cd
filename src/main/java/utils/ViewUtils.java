package utils;

import android.view.View;

public final class ViewUtils {

    /**
     * Why the view itself cannot be seen, or null when it can: it is not VISIBLE, or fully
     * transparent.
     */
    public static String getNotVisibleReason(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "viewHidden";
        }
        if (view.getAlpha() == 0f) {
            return "viewAlphaZero";
        }
        return null;
    }

    /**
     * Only views that can be seen are reported, together with their subtrees.
     */
    public static boolean shouldProcess(View view) {
        return getNotVisibleReason(view) == null;
    }
}
