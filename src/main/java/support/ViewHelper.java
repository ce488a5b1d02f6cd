package support;

import android.os.Build;
import android.view.View;

import utils.ViewUtils;

public final class ViewHelper {

    /**
     * View.getZ exists from API 21 on; older devices count every view at z 0.
     */
    public static float getZ(View view) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? view.getZ() : 0f;
    }

    public static boolean isViewVisible(View view) {
        return ViewUtils.shouldProcess(view);
    }
}
