/*
 * Applies the popup colours of a ThemeResources to a date and time picker dialog: the cancel and
 * ok buttons, the card background, the picker text and the title. setItem stores the theme, sets
 * dirty bit 1 and requests a rebind. executeBindings later takes and clears the flags under the
 * object lock; when bit 1 or the full-refresh bit 4 is set, it reads five colours and pushes them
 * to the views. The constructors map seven views from the root, clear their tags and call
 * invalidateAll, so the first pass styles every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.FontManager;
import app.common.ThemeResources;
import app.binding.ViewStyler;
import com.jalvitro.doiap.main.tasks.datetime.SingleDateAndTimePicker;
import com.jalvitro.springpink.R;

public class DatePickerBinding extends DateTimePickerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Puts the button container in slot 6 of the array that mapBindings fills; the private
   * constructor passes that slot on as a ConstraintLayout.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container_buttons, 6);
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll then narrows it to 4.
   */
  private long dirtyFlags = -1L;

  public DatePickerBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  public void setItem(ThemeResources Item) {
    this.item = Item;
    // Setting the bit under the lock keeps it from being lost while executeBindings is copying and
    // clearing the flags.
    synchronized (this) {
      dirtyFlags |= 1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    ThemeResources item = this.item;
    int popupPositiveButtonColor = 0;
    int popupTitleColor = 0;
    int popupBackgroundColor = 0;
    int pickerTextColor = 0;
    int popupNegativeButtonColor = 0;
    // Mask 5 is bit 1 (setItem) plus bit 4 (invalidateAll). A null theme leaves every colour at 0,
    // a fully transparent colour int.
    if ((dirtyFlags & 5L) != 0) {
      if (item != null) {
        pickerTextColor = item.getPopupTextColor();
        popupPositiveButtonColor = item.getPopupPositiveButtonColor();
        popupTitleColor = item.getPopupTitleColor();
        popupBackgroundColor = item.getPopupBackgroundColor();
        popupNegativeButtonColor = item.getPopupNegativeButtonColor();
      } else {
        popupPositiveButtonColor = 0;
        popupTitleColor = 0;
        popupBackgroundColor = 0;
        pickerTextColor = 0;
        popupNegativeButtonColor = 0;
      }
    }

    if ((dirtyFlags & 5L) != 0) {
      this.cancelButton.setTextColor(popupNegativeButtonColor);
      this.okButton.setTextColor(popupPositiveButtonColor);
      this.card.setCardBackgroundColor(popupBackgroundColor);
      ViewStyler.setPickerTextColor(picker, pickerTextColor);
      this.title.setTextColor(popupTitleColor);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public void setPickerModel(FontManager PickerModel) {

  }

  private DatePickerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[5]
        , (androidx.cardview.widget.CardView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (SingleDateAndTimePicker) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
    );

    this.cancelButton.setTag(null);
    this.okButton.setTag(null);
    this.card.setTag(null);
    this.picker.setTag(null);
    this.container.setTag(null);
    this.title.setTag(null);

    setRootTag(root);
    invalidateAll();
  }
}
