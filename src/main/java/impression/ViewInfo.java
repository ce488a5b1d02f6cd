/*
 * Immutable record that ties a view, wrapped in ViewWrapper, to its tracking config and label. The
 * view must be non-null, and its class name is taken once at construction. getCanonicalName gives
 * null for anonymous or local view classes.
 */
package impression;

import android.view.View;

import tracking.TrackingConfig;
import views.ViewWrapper;

// Holds a view together with its tracking config and label
public class ViewInfo {

  private final ViewWrapper viewWrapper;
  private final String viewClassName;
  private final TrackingConfig tracker;
  private final String label;

  public ViewInfo(View view, TrackingConfig tracker, String label) {
    viewWrapper = new ViewWrapper(view);
    viewClassName = view.getClass().getCanonicalName();
    this.tracker = tracker;
    this.label = label;
  }

  public ViewWrapper getViewWrapper() {
    return viewWrapper;
  }

  public String getViewClassName() {
    return viewClassName;
  }

  public TrackingConfig getTracker() {
    return tracker;
  }

  public String getLabel() {
    return label;
  }
}
