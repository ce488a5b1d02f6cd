/*
 * Applies the theme's popup colors and the font manager's typeface and body text size to a card
 * and its label. Each setter stores its object, ORs in its own dirty bit and requests a rebind.
 * executeBindings then snapshots and clears the bits under the lock and updates only the views
 * whose inputs changed. invalidateAll sets a bit that both masks match, so the first pass applies
 * everything.
 */
package app.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bindingadapters.TextBindingAdapter;
import com.jalvitro.springpink.R;
import app.common.FontManager;
import app.common.ThemeResources;
import app.binding.ViewStyler;

public class HideDoneTaskBinding extends AbstractHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.btn_hide_done_task, 3);
  }
  /**
   * The card at layout index 1 has no field in the parent, so its background color is set through
   * this private reference.
   */
  private final CardView mboundView1;

  public HideDoneTaskBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private HideDoneTaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The view found by R.id.btn_hide_done_task (index 3) becomes startContainer, the root (index
    // 0) becomes endContainer, and index 2 becomes the label.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[2]
        );
    this.mboundView1 = (CardView) bindings[1];
    this.mboundView1.setTag(null);
    this.endContainer.setTag(null);
    this.labelView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bits: 0x1 settings model, 0x2 appearance, 0x4 full invalidation.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  @Override
  public  void setAppearance(FontManager Appearance) {
    this.appearance = Appearance;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Override
  public  void setSettingsModel(ThemeResources settingsModel) {
    this.settingsModel = settingsModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing in one locked block means a setter that runs during this pass sets a
    // fresh bit and gets its own rebind rather than being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ThemeResources settingsModel = this.settingsModel;
    int settingsModelPopupTitleColor = 0;
    int textSizeJavaLangInteger = 0;
    Typeface appearanceRootCommonFontManagerGetTypeface = null;
    FontManager appearance = this.appearance;
    int settingsModelPopupBackgroundColor = 0;

    // 0x5 matches a new settings model or a full invalidation; with a null model both colors stay
    // 0, which as an ARGB int is fully transparent, and are still applied below.
    if ((dirtyFlags & 0x5L) != 0) {
      if(settingsModel != null) {
        // read settingsModel.getPopupBackgroundColor()
        settingsModelPopupBackgroundColor = settingsModel.getPopupBackgroundColor();
        // read settingsModel.getPopupTitleColor()
        settingsModelPopupTitleColor = settingsModel.getPopupTitleColor();
      }
    }
    // 0x6 matches a new appearance or a full invalidation; for example setAppearance alone leaves
    // 0x2, so 0x2 & 0x5 is 0 and only the typeface and text size are reapplied.
    if ((dirtyFlags & 0x6L) != 0) {
      if(appearance != null) {
        // read appearance.getTypeface()
        appearanceRootCommonFontManagerGetTypeface = appearance.getTypeface();
        // read appearance.getBodyTextSize()
        textSizeJavaLangInteger = appearance.getBodyTextSize();
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.mboundView1.setCardBackgroundColor(settingsModelPopupBackgroundColor);
      this.labelView.setTextColor(settingsModelPopupTitleColor);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ViewStyler.setTypeface(this.labelView, appearanceRootCommonFontManagerGetTypeface);
      TextBindingAdapter.setTextSize(this.labelView, textSizeJavaLangInteger);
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
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
