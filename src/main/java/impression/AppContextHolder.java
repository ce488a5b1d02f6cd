/*
 * Process-wide holder for one Context; it keeps the application context of whatever is passed, so
 * an Activity given here is not retained, and null clears it.
 */
package impression;

import android.content.Context;

public class AppContextHolder {

  private static AppContextHolder instance = new AppContextHolder();
  private Context context;

  private AppContextHolder() {}

  public static AppContextHolder getInstance() {
    return instance;
  }

  public void setContext(Context context) {
    this.context = context != null ? context.getApplicationContext() : null;
  }

  public Context getContext() {
    return context;
  }
}
