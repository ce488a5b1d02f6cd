/*
 * Binds a layout that has only a container and a recycler and no data variables, so its binding
 * pass does nothing except clear the dirty flags. The public constructor maps two views, the root
 * at index 0 and the recycler found by id at index 1, and hands them to the parent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.springpink.R;

public class ColorPickerBinding2 extends ContainerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.recycler_color, 1);
  }

  public ColorPickerBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ColorPickerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[1]
        );
    this.recyclerContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The all-ones start value is replaced by invalidateAll in the constructor, so a fresh binding
   * reports one pending bit (0x1) until the first executeBindings.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is read or set; resetting to 0 only makes hasPendingBindings return false
      // afterwards.
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
