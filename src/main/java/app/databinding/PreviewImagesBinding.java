/*
 * Exposes the three image views of a color preview cell under new names; it binds no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PreviewImagesBinding extends ViewDataBinding {
  protected PreviewImagesBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
    , @NonNull ConstraintLayout container
    , @NonNull ImageView ivCheck
    , @NonNull ImageView ivNone
    , @NonNull ImageView viewPreview
  ) {
    // The container argument is accepted but not kept; ivCheck becomes selectedIcon, ivNone
    // noneColorIcon and viewPreview colorView.
    super(bindingComponent, root, localFieldCount);
    this.selectedIcon = ivCheck;
    this.noneColorIcon = ivNone;
    this.colorView = viewPreview;
  }
  @NonNull
  public final ImageView selectedIcon;
  @NonNull
  public final ImageView noneColorIcon;
  @NonNull
  public final ImageView colorView;
}
