/*
 * Binds a label and an expanded flag to a selected-filter card whose fields come from
 * AbstractCardBinding. setExpanded stores the flag and sets bit 0x1, and invalidateAll sets 0x4.
 * executeBindings uses mask 5 for the flag and mask 6 for the label it reads from mLabel. An
 * expanded filter makes the label clickable, focusable and white; otherwise the label is neither
 * and uses color_white_a40.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvitro.springpink.R;

public class SelectedFilterBindingImpl extends AbstractCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the card container has an id entry, at slot 2; mapBindings finds slots 0 and 1, the
        // content layout and the label view, without one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_selected_filter, 2);
    }

    private long mDirtyFlags = -1L;

    public SelectedFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelectedFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes in as the card, slot 0 as the content layout and slot 1 as the label view.
        super(bindingComponent, root, 0
            , (CardView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.contentLayout.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the pending bits with 0x4, which lies in both mask 5 and mask 6.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setExpanded(java.lang.Boolean Expanded) {
        this.mExpanded = Expanded;
        synchronized(this) {
            // Only mask 5 sees this bit, so setExpanded alone leaves the label text as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean expanded = mExpanded;
        java.lang.String label = mLabel;

        boolean expandedBoolean1 = false;
        int expandedBoolean1RedColorText = 0;

        if ((dirtyFlags & 5L) != 0) {

                    // read expanded
                    expandedBoolean1 = ViewDataBinding.safeUnbox(expanded);
            if((dirtyFlags & 5L) != 0) {
                if(expandedBoolean1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                    // Example: expanded true picks R.color.color_white, while false or null picks
                    // R.color.color_white_a40; the colour is resolved through labelView's context.
                    expandedBoolean1RedColorText = ViewDataBinding.getColorFromResource(labelView, expandedBoolean1 ? R.color.color_white : R.color.color_white_a40);
        }
        if ((dirtyFlags & 5L) != 0) {
            this.labelView.setClickable(expandedBoolean1);
            this.labelView.setFocusable(expandedBoolean1);
            this.labelView.setTextColor(expandedBoolean1RedColorText);
        }
        // No method in this class sets bit 0x2. Together with 0x4 it gates the text update, so the
        // label text changes on a full rebind or whenever something else sets 0x2.
        if ((dirtyFlags & 6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, label);
        }
    }
}
