/*
 * Declares the shared shape of header-style bindings: three views supplied by the subclass
 * constructor, plus theme and font objects that concrete subclasses store in the protected fields
 * and turn into colors, typeface and text size when they rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.FontManager;
import app.common.ThemeResources;

public abstract class AbstractHeaderBinding extends ViewDataBinding {
  protected ThemeResources settingsModel;

  public final ConstraintLayout endContainer;

  protected FontManager appearance;

  public final TextView labelView;

  public final ConstraintLayout startContainer;

  /**
   * The views are stored as passed; HideDoneTaskBinding passes the view found by id at index 3 as
   * startContainer and the layout root at index 0 as endContainer.
   */
  protected AbstractHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout startContainer, ConstraintLayout endContainer, TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startContainer = startContainer;
    this.endContainer = endContainer;
    this.labelView = labelView;
  }

  public abstract void setSettingsModel(ThemeResources settingsModel);

  public abstract void setAppearance(FontManager appearance);
}
