/*
 * Colors a repeat-date dialog from a ThemeResources item: the cancel and done button text, the
 * date picker's color and the card background. One variable drives all of it, so a single mask 0x3
 * (item bit 0x1 or full-invalidation bit 0x2) decides whether all four views are updated together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvitro.doiap.main.ui.repeat.RepeatDatePicker;
import com.jalvitro.springpink.R;
import app.common.ThemeResources;
import app.binding.ViewStyler;

public class RepeatDateBinding extends DialogRepeatBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.container_buttons, 5);
  }
  /**
   * The card at index 1 is kept privately because the parent binding has no field for it.
   */
  private final CardView mboundView1;

  public RepeatDateBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private RepeatDateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indexes: 3 cancel button, 4 done button, 5 the button container found by id, 2 the date
    // picker and 0 the root container.
    super(bindingComponent, root, 0
        , (Button) bindings[3]
        , (Button) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (RepeatDatePicker) bindings[2]
        , (ConstraintLayout) bindings[0]
        );
    this.btnCancel.setTag(null);
    this.btnDone.setTag(null);
    this.datePicker.setTag(null);
    this.mboundView1 = (CardView) bindings[1];
    this.mboundView1.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
  @Override
  public  void setItem(ThemeResources Item) {
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field item.popupTextColor
    int itemPopupTextColor = 0;
    // field item != null
    boolean itemJavaLangObjectNull = false;
    // field item.popupPositiveButtonColor
    int itemPopupPositiveButtonColor = 0;
    // field item
    ThemeResources item = this.item;
    // field item.popupBackgroundColor
    int itemPopupBackgroundColor = 0;
    // field item.popupNegativeButtonColor
    int itemPopupNegativeButtonColor = 0;

    // With a null item the four colors stay 0, which as an ARGB int is fully transparent, and they
    // are still applied below.
    if ((dirtyFlags & 0x3L) != 0) {
        // field item != null
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            // field item.popupTextColor
            itemPopupTextColor = item.getPopupTextColor();
            // field item.popupPositiveButtonColor
            itemPopupPositiveButtonColor = item.getPopupPositiveButtonColor();
            // field item.popupBackgroundColor
            itemPopupBackgroundColor = item.getPopupBackgroundColor();
            // field item.popupNegativeButtonColor
            itemPopupNegativeButtonColor = item.getPopupNegativeButtonColor();
        }
    }
    // Both setItem and invalidateAll satisfy this mask, so a new item repaints all four views at
    // once.
    if ((dirtyFlags & 0x3L) != 0) {
      this.btnCancel.setTextColor(itemPopupNegativeButtonColor);
      this.btnDone.setTextColor(itemPopupPositiveButtonColor);
      ViewStyler.setColor(this.datePicker, itemPopupTextColor);
      this.mboundView1.setCardBackgroundColor(itemPopupBackgroundColor);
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
      // 0x2 alone passes the 0x3 mask, so the first pass applies the current item even if setItem
      // was never called.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
