/*
 * Binds a preview layout that has no variables. It only locates the root and four child views and
 * hands the four children to PreviewBaseBinding, so a binding pass just clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvitro.springpink.R;

public class PreviewItemBinding2 extends PreviewBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Maps layout ids to slots of the five-slot mapBindings array. Slot 0 is not listed here
        // and holds the root that the constructor casts.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.container_preview, 1);
        viewsWithIds.put(R.id.view_preview, 2);
        viewsWithIds.put(R.id.iv_check, 3);
        viewsWithIds.put(R.id.iv_none, 4);
    }
    // views
    private final ConstraintLayout rootLayout;
    // Dirty flag
    private long dirtyFlags = -1;
    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only resets the flag set by invalidateAll, after which
        // hasPendingBindings reports false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    public PreviewItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private PreviewItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered for the superclass: 1 is the container, 3 and 4 the check and
        // none icons, and 2 the preview view.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Always returns false, since this binding declares no variables to set.
        boolean variableSet = true;
            variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

}
