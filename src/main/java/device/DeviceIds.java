package device;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIds {

    /**
     * The device's Settings.Secure.ANDROID_ID, or null where the device has none.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
