/*
 * Declares a search bar's views (a ClearEditText field, a divider, a clear icon, a container and a
 * label) and the hint, text and theme variables that a concrete subclass stores and binds to them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalvitro.doiap.main.ui.ClearEditText;
import app.common.ThemeResources;

public abstract class SearchBarBinding extends ViewDataBinding {
  protected String hint;

  protected String text;

  protected ThemeResources settingsModel;

  public final View divider;

  public final ImageView clearIcon;

  public final ClearEditText searchField;

  public final TextView label;

  public final ConstraintLayout container;

  /**
   * Each view is stored as passed; the caller supplies them already found in the layout, in field,
   * divider, clear icon, container, label order.
   */
  protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText searchField, View divider, ImageView clearIcon, ConstraintLayout container,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchField = searchField;
    this.divider = divider;
    this.clearIcon = clearIcon;
    this.container = container;
    this.label = label;
  }

  public abstract void setHint(String hint);

  public abstract void setText(String text);

  public abstract void setSettingsModel(ThemeResources settingsModel);
}
