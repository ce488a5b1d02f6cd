/*
 * Binds a ThemeResources item to a colour row. setItem stores the item and marks it dirty, and
 * executeBindings later paints the colour view's background with the item's divider colour. Dirty
 * bits are 0x1 for the item and 0x2 for a full rebind, and they are guarded by the binding's own
 * monitor. Each rebind reads and clears the bits before it touches any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

import com.jalvitro.springpink.R;

public class ColorItemBindingImpl extends ColorItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three layout ids to slots 2 to 4 of the bindings array; mapBindings finds slots 0 and
     * 1, the root and the colour view, without an entry here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_preview, 2);
        sViewsWithIds.put(R.id.view_preview, 3);
        sViewsWithIds.put(R.id.iv_color_sort, 4);
    }

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    public ColorItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a five-slot array with views from root, and the private constructor
        // then casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ColorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes in as the layout, slot 4 as iconView, slot 1 as colorView and slot 3 as
        // mEndIcon.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (ImageView) bindings[4]
            , (View) bindings[1]
            , (ImageView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.colorView.setTag(null);
        setRootTag(root);
        // Requests the first rebind, so the swatch colour is applied even if setItem is never
        // called; with no item the background gets colour 0.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a setter or invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending bits are dropped, but 0x2 falls inside
                // the 0x3 mask and the next rebind still recomputes everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setItem(ThemeResources Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marks only the item bit, which the 0x3 mask in executeBindings picks up.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter called during this pass sets bits for
            // the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeResources item = mItem;

        int itemDividerFalseColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the colour stays 0, so the background becomes a ColorDrawable of
            // colour 0.
            if(item != null) {
                // read item.getDividerColor(false)
                itemDividerFalseColor = item.getDividerColor(false);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.colorView, androidx.databinding.adapters.Converters.convertColorToDrawable(itemDividerFalseColor));
        }
    }
}
