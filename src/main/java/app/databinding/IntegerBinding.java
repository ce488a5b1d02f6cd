/*
 * Binds a single root view to an Integer. setValue stores the value, sets dirty bit 0x1 and
 * schedules a rebind; executeBindings then passes the unboxed number to ViewStyler.bindValue on
 * the root. The layout has no other bound views, so the bindings array has one slot and there is
 * no id table.
 */
package app.databinding;

import app.binding.ViewStyler;

public class IntegerBinding extends IntegerBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IntegerBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private IntegerBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x2, so the first pass binds even if setValue is
        // never called. In that case mValue is null and 0 is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setValue(java.lang.Integer Value) {
        super.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int valueInt = 0;
        java.lang.Integer value = mValue;

        // Mask 0x3 is the value bit or invalidate all. safeUnbox turns a null Integer into 0, so a
        // cleared value binds as 0 instead of throwing.
        if ((dirtyFlags & 0x3L) != 0) {

                valueInt = androidx.databinding.ViewDataBinding.safeUnbox(value);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewStyler.bindValue(this.mboundView0, valueInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): value
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
