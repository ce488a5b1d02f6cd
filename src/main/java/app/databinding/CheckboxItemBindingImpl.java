/*
 * Binds a row whose root is a ConstraintLayout and whose only other mapped view is the checkbox
 * with id cb_all, which is handed to the superclass. The binding has no variables, so
 * executeBindings only clears the dirty flag. The constructor ends with invalidateAll, which sets
 * that flag and requests a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalvitro.springpink.R;

public class CheckboxItemBindingImpl extends CheckBoxItemBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // cb_all is found by id in slot 1 of the two-slot array from mapBindings; slot 0 is the
        // root layout.
        sViewsWithIds.put(R.id.cb_all, 1);
    }

    private long dirtyFlags;

    public CheckboxItemBindingImpl(final DataBindingComponent binding, final View view) {
        this(binding, view, mapBindings(binding, view, 2, sIncludes, sViewsWithIds));
    }

    private final ConstraintLayout rootLayout;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    private CheckboxItemBindingImpl(final DataBindingComponent binding, final View view, Object[] bindings) {
        super(binding, view, 0, (CheckBox) bindings[1]);
        // This -1 lasts only until invalidateAll at the end of the constructor sets the flag to 1.
        dirtyFlags = -1;

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
