/*
 * Tracks whether SDK start-up has run and performs it once: initialize rejects a null context,
 * returns early when already initialized, and otherwise sets the flag before starting session
 * monitoring, foreground registration, JSON setup and storing the context.
 */
package ads;

import android.content.Context;

import app.session.AppContext;
import app.session.ForegroundMonitor;
import app.session.SessionManager;
import com.google.android.gms.common.internal.Preconditions;
import omid.support.JsonUtils;

public class AdsSdkCore {
  private boolean initialized;

  private void checkContext(Context context) {
    Preconditions.checkNotNull(context, "Application Context cannot be null");
  }

  String getVersion() {
    return "1.3.16-Mopub";
  }

  void initialize(Context context) {
    // Runs before the initialized check, so a null context throws even on repeat calls.
    checkContext(context);

    if (isInitialized()) {
      return;
    }

    setInitialized(true);
    SessionManager.getInstance().startMonitoring(context);
    ForegroundMonitor.getInstance().register(context);
    JsonUtils.init(context);
    AppContext.getInstance().setContext(context);
  }

  void setInitialized(boolean initialized) {
    this.initialized = initialized;
  }

  boolean isInitialized() {
    return initialized;
  }
}
