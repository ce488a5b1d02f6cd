package util;

import android.content.Context;

public final class ContextHelper {

    /**
     * The application context behind the given one, so a registration made with it outlives any
     * activity.
     */
    public static Context resolve(Context context) {
        return context.getApplicationContext();
    }
}
