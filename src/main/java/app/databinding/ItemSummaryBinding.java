/*
 * Binds a label, a title and theme colors onto a two-text row with a divider. Each setter stores
 * its value, sets one dirty bit and requests a rebind; executeBindings snapshots and clears the
 * bits, then writes only the views whose bit, or the invalidate-all bit, is set. Bits are 0x1
 * label, 0x2 item, 0x4 title and 0x8 invalidate-all.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.common.ThemeResources;

public class ItemSummaryBinding extends TextPairBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sparseIds = null;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.view.View divider;

    public ItemSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four is the length of the bindings array that mapBindings fills; the private constructor
        // reads slots 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sparseIds));
    }

    @Override
    public void setLabel(@Nullable String Label) {
        this.label = Label;
        // The instance lock guards the dirty bits against a binding pass clearing them at the same
        // time.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable ThemeResources Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a setter that runs after this
            // point keeps its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Label = this.label;
        ThemeResources Item = this.item;
        java.lang.String Title = this.title;
        int itemDividerColor = 0;
        int itemTextColor;
        int itemSecondaryTextColor;

        // Mask 0xa is item or invalidate-all. With a null item the colors stay 0, which is fully
        // transparent, so the divider and both texts turn invisible.
        if ((dirtyFlags & 0xaL) != 0 && Item != null) {
            itemSecondaryTextColor = Item.getSecondaryTextColor(true);
            itemDividerColor = Item.getDividerColor();
            itemTextColor = Item.getTextColor();
        } else {
            itemTextColor = 0;
            itemSecondaryTextColor = 0;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(itemDividerColor));
            this.labelView.setTextColor(itemTextColor);
            this.titleView.setTextColor(itemSecondaryTextColor);
        }
        // Example: after only setLabel the bits are 0x1; 0x1 & 0xa and 0x1 & 0xc are 0, so only
        // the label text is written.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, Label);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, Title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; nothing is lost because 0x8 is in every mask and forces all
            // writes.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private ItemSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );

        this.rootLayout.setTag(null);
        this.divider = (android.view.View) bindings[3];
        this.divider.setTag(null);
        this.labelView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
