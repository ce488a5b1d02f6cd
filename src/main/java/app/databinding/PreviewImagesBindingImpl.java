/*
 * Wires the color preview layout to its view fields without any bound variables: the constructor
 * finds the views by resource id, marks the root, and invalidateAll schedules a pass that only
 * clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvitro.springpink.R;

public class PreviewImagesBindingImpl extends PreviewImagesBinding   {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sparseIds;

    static {
        // Each id is placed at a fixed slot; the constructor reads container_preview from 1,
        // view_preview from 2 and the two icons from 3 and 4, with slot 0 the root layout.
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.container_preview, 1);
        sparseIds.put(R.id.view_preview, 2);
        sparseIds.put(R.id.iv_check, 3);
        sparseIds.put(R.id.iv_none, 4);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public PreviewImagesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five is the bindings array length, slots 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, sparseIds));
    }

    // This layout has no bound variables, so there is nothing to apply.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until the next pass resets it to 0.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private PreviewImagesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
        );
        // rootLayout is declared here rather than in the base, so it is assigned after super
        // returns.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
