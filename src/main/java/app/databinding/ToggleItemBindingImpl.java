/*
 * Binds a title, a subtitle, a ThemeResources item and three flags to a toggle row. The setters
 * set dirty bits 0x1 for the item, 0x2 title, 0x4 subtitle, 0x8 disabled, 0x10 active and 0x20
 * enabled, and invalidateAll sets 0x40. executeBindings checks each view update against a mask
 * that joins its inputs with 0x40. The disabled flag drives the title's clickability and the
 * subtitle's alpha, active picks the title colour, enabled picks the divider colour, and the item
 * supplies every colour.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

public class ToggleItemBindingImpl extends ToggleItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    private final View mboundView3;

    public ToggleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root layout, 1 the subtitle view, 2 the title view and 3 the
        // divider view kept in mboundView3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToggleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mRootLayout.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.mTitleView.setTag(null);
        this.mSubtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the full-rebind bit 0x40.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 appears in every mask below, so a full rebind repeats every view update.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setDisabled(Boolean Disabled) {
        this.mDisabled = Disabled;
        synchronized(this) {
            // This is the disabled bit, and only the 0x48 branches read it. For example,
            // setDisabled(true) alone yields dirtyFlags 0x8 and touches just clickability,
            // focusability and alpha.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setActive(Boolean Active) {
        // Active is stored in mChecked, which executeBindings reads as the active flag for the
        // title colour.
        this.mChecked = Active;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setEnabled(Boolean Enabled) {
        // Enabled is stored in mHighlighted, which picks the divider colour.
        this.mHighlighted = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setItem(ThemeResources Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs mid-pass marks its bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeResources item = mItem;
        java.lang.String title = mTitle;
        java.lang.String subtitle = mSubtitle;
        java.lang.Boolean disabled = mDisabled;
        java.lang.Boolean active = mChecked;
        java.lang.Boolean highlighted = mHighlighted;

        int itemBackgroundTextColor = 0;
        float subtitleAlpha = 0;
        boolean disabledBoolean1 = false;
        boolean disabledBoolean1View = false;
        int activeBooleanresultItemgetAccentColorFor = 0;
        int highlightedBooleanresultItemgetDividerColor = 0;

        // The outer mask 0x71 joins the item, active, enabled and full-rebind bits, and the inner
        // 0x41 limits the subtitle colour read to item or full-rebind changes. Without an item the
        // colour is 0.
        if ((dirtyFlags & 0x71L) != 0) {
            if((dirtyFlags & 0x41L) != 0) {
                // read item.getBackgroundTextColor()
                itemBackgroundTextColor = (item) != (null) ? item.getBackgroundTextColor() : 0;
            }
        }
        if ((dirtyFlags & 0x48L) != 0) {

                    // read disabled
                    disabledBoolean1 = ViewDataBinding.safeUnbox(disabled);
            if((dirtyFlags & 0x48L) != 0) {
                if(disabledBoolean1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                    // read disabled ? 0.4f : 1f
                    subtitleAlpha = ((disabledBoolean1) ? (0.4f) : (1f));

                    // read !disabled
                    disabledBoolean1View = ViewDataBinding.safeUnbox((!disabledBoolean1));
        }
        if ((dirtyFlags & 0x51L) != 0) {

                    // read active
                    boolean activeBoolean = ViewDataBinding.safeUnbox(active);

                    // read item.getAccentColorFor(active)
                    activeBooleanresultItemgetAccentColorFor = (item) != (null) ? item.getAccentColorFor(activeBoolean) : 0;
        }
        // mHighlighted is set by setEnabled (0x20); item changes or a full rebind also reach this
        // branch, and a null unboxes to false.
        if ((dirtyFlags & 0x61L) != 0) {

                    // read highlighted
                    boolean highlightedBoolean = ViewDataBinding.safeUnbox(highlighted);
            // A null item leaves the divider colour at 0, whatever the flag.
            if (item != null) {
                // read item.getDividerColor(highlighted)
                highlightedBooleanresultItemgetDividerColor = item.getDividerColor(highlightedBoolean);
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The divider view gets a ColorDrawable of that colour as its background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, androidx.databinding.adapters.Converters.convertColorToDrawable(highlightedBooleanresultItemgetDividerColor));
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.mTitleView.setClickable(disabledBoolean1View);
            this.mTitleView.setFocusable(disabledBoolean1View);

            // View.setAlpha needs API level 11, so older builds keep the subtitle's alpha
            // unchanged.
            if(getBuildSdkInt() >= 11) {
                this.mSubtitleView.setAlpha(subtitleAlpha);
            }
        }
        // The title text responds only to title and full rebinds; its colour is set separately
        // under 0x51.
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, title);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.mTitleView.setTextColor(activeBooleanresultItemgetAccentColorFor);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitleView, subtitle);
        }
        // An item change or a full rebind recolours the subtitle with the item's background text
        // colour.
        if ((dirtyFlags & 0x41L) != 0) {
            this.mSubtitleView.setTextColor(itemBackgroundTextColor);
        }
    }
}
