/*
 * Locates the views of a preview item and exposes them through its parent's fields, with no values
 * bound. invalidateAll sets its single dirty bit, 0x1, and executeBindings clears it without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvitro.springpink.R;

public class PreviewItemBindingImpl extends PreviewItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five ids map to slots 1 to 5; slot 0 is the root layout, held in mboundView0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_preview, 1);
        sViewsWithIds.put(R.id.view_preview, 2);
        sViewsWithIds.put(R.id.view_border, 3);
        sViewsWithIds.put(R.id.iv_check, 4);
        sViewsWithIds.put(R.id.iv_none, 5);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    public PreviewItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PreviewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes mContainer, 4 mCheckImage, 5 mBorderImage, 3 mBorderView and 2
        // mPreviewImage.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (View) bindings[3]
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // From here the binding reports pending bindings until the first executeBindings clears
        // bit 0x1.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, and here 0x1 is the only bit that invalidateAll
            // writes.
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

    @Override
    protected void executeBindings() {
        // Nothing is bound here; only the pending flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
