/*
 * Declares the abstract binding for a single themed label inside a container, holding the theme in
 * mItem2 and the text in mText for the implementation to apply.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

public abstract class ItemTitleBinding extends ViewDataBinding {
  protected ItemTitleBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
    , @NonNull ConstraintLayout container
    , @NonNull TextView label2
  ) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.label2 = label2;
  }
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final TextView label2;
  @Nullable
  protected ThemeResources mItem2;
  /**
   * Read by the implementation's binding pass; this class declares no setter for it.
   */
  @Nullable
  protected String mText;

  public abstract void setItem2(@Nullable ThemeResources item2);
}
