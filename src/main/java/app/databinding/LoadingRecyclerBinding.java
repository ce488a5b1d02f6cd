/*
 * Themes a header, with a title and an icon above a recycler list, from a ThemeResources model, a
 * FontManager, a subtitle string and a header click listener. Each setter records its value and
 * dirty bit and requests a rebind. executeBindings reads every value it needs first, then writes
 * only to the views whose mask matches the bits that were pending.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.bindingadapters.DrawableBindingAdapter;
import app.bindingadapters.TextBindingAdapter;
import com.jalvitro.springpink.R;
import app.common.FontManager;
import app.common.ThemeResources;
import app.binding.ViewStyler;

public class LoadingRecyclerBinding extends AbstractRecyclerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.header_container, 4);
    sViewsWithIds.put(R.id.recycler_settings, 5);
    sViewsWithIds.put(R.id.container_loading_progress, 6);
    sViewsWithIds.put(R.id.loading_progress, 7);
  }

  public LoadingRecyclerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private LoadingRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Layout indexes: 2 title, 3 icon, 1 header container, 0 the root (which becomes
    // settingsContainer) and 5 the recycler; indexes 4, 6 and 7 are found by id.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (ConstraintLayout) bindings[6]
        , (ConstraintLayout) bindings[1]
        , (ConstraintLayout) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (ProgressBar) bindings[7]
        , (RecyclerView) bindings[5]
        );
    this.titleView.setTag(null);
    this.iconView.setTag(null);
    this.headerContainer.setTag(null);
    this.settingsContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bits: 0x1 model, 0x10 header click listener, 0x40 subtitle, 0x80 appearance, 0x100 full
   * invalidation; 0x20 is tested together with the model for the background drawable, and no
   * setter here sets it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  @Override
  public  void setHeaderClickListener(View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public  void setFooterClickListener(View.OnClickListener clickListener) {
  }
  @Override
  public  void setAppearance(FontManager tabAppearance) {
    this.tabAppearance = tabAppearance;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Override
  public  void setSettingsModel(ThemeResources settingsModel) {
    this.model = settingsModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }
  @Override
  public  void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int contrastColor = 0;
    ThemeResources model = this.model;
    View.OnClickListener clickListener = this.clickListener;
    Integer subtitleId = this.subtitleId;
    String subtitle = this.subtitle;
    int textSizeJavaLangInteger = 0;
    Typeface appearanceRootCommonFontManagerGetTypeface = null;
    Drawable settingsModelGetActivityBackgroundDrawableInt = null;
    int settingsModelGetSettingTitleColor = 0;
    FontManager tabAppearance = this.tabAppearance;

    // 0x121 covers the model, bit 0x20 and full invalidation; inside it, the colors are read only
    // when the model or full bit is set, while the background drawable is looked up on every
    // match.
    if ((dirtyFlags & 0x121L) != 0) {
      if ((dirtyFlags & 0x101L) != 0 && model != null) {
        contrastColor = model.getContrastColor();
        settingsModelGetSettingTitleColor = model.getSettingTitleColor();
      }
      // safeUnbox turns a null subtitleId into 0, so the lookup always gets an int; a null model
      // yields a null drawable instead of a call.
      int drawableIndex = ViewDataBinding.safeUnbox(subtitleId);
      settingsModelGetActivityBackgroundDrawableInt = model != null ? model.getActivityBackgroundDrawable(drawableIndex) : null;
    }
    // With a null tabAppearance the size stays 0 and the typeface null, and both are still pushed
    // to titleView below.
    if ((dirtyFlags & 0x180L) != 0) {
      if(tabAppearance != null) {
        // read appearance.getScaledTextSize(16, true)
        textSizeJavaLangInteger = tabAppearance.getScaledTextSize(16, true);
        // read appearance.getStyledTypeface(1)
        appearanceRootCommonFontManagerGetTypeface = tabAppearance.getStyledTypeface(1);
      }
    }
    if ((dirtyFlags & 0x180L) != 0) {
      ViewStyler.setTypeface(this.titleView, appearanceRootCommonFontManagerGetTypeface);
      TextBindingAdapter.setTextSize(this.titleView, textSizeJavaLangInteger);
    }
    // The subtitle is written into titleView. Example: setSubtitle alone leaves 0x40, which
    // matches 0x140 but not 0x101, 0x110 or 0x180, so only the title text changes.
    if ((dirtyFlags & 0x140L) != 0) {
      TextBindingAdapter.setText(this.titleView, subtitle);
    }
    if ((dirtyFlags & 0x101L) != 0) {
      this.titleView.setTextColor(settingsModelGetSettingTitleColor);
      ViewStyler.setBackgroundColor(this.iconView, contrastColor);
    }
    // The header listener is set on iconView, not on headerContainer; passing null clears any
    // earlier listener.
    if ((dirtyFlags & 0x110L) != 0) {
      this.iconView.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x121L) != 0) {
      // headerContainer receives the drawable picked by the model and subtitleId, or null when the
      // model is null.
      DrawableBindingAdapter.setDrawable(this.headerContainer, settingsModelGetActivityBackgroundDrawableInt);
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
      // Only 0x100 is set, but every mask includes it, so the first pass rebinds every view.
      mDirtyFlags = 0x100L;
    }
    requestRebind();
  }
}
