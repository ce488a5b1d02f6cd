/*
 * Process-wide singleton holding one Context; setContext keeps only the application context, so no
 * activity is held, and passing null clears it.
 */
package app.session;

import android.content.Context;

public class AppContext {

    private Context context;
    private static AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = null != context ? context.getApplicationContext() : null;
    }

    public Context getContext() {
        return context;
    }
}
