package ads;

import android.content.Context;

/**
 * Entry point that initializes the SDK and reports its version and state.
 */
public final class AdsSdk {

    /**
     * One core instance per process, so repeated init calls reach the same initialized flag.
     */
    private static AdsSdkCore core = new AdsSdkCore();

    public static void init(Context context) {
        // Only the application context is passed on, so an activity passed in here is never kept
        // by the SDK.
        core.initialize(context.getApplicationContext());
    }

    public static String getVersion() {
        return core.getVersion();
    }

    public static boolean isInitialized() {
        return core.isInitialized();
    }
}
