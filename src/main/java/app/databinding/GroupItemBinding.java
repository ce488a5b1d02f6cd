/*
 * Binds a group row to a Group2 and a ThemeResources object. Each setter stores its object in the
 * base class, sets its own dirty bit (0x2 for the group, 0x1 for the view model) and schedules a
 * rebind. executeBindings takes and clears the bits under the lock, then updates only the views
 * tied to the changed object; the invalidate-all bit 0x4 forces both. With no id table, all five
 * views, the root included, are found through their tags, which the constructor then clears.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.common.ThemeResources;
import app.binding.ViewStyler;
import app.task.Group2;

public class GroupItemBinding extends GroupItemBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public GroupItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GroupItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        this.mboundRoot.setTag(null);
        this.mTitle.setTag(null);
        this.mSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value of mDirtyFlags, so the first pass binds both
                // objects even if neither setter has run yet.
                mDirtyFlags = 0x4L;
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
    public void setGroup(Group2 Group) {
        super.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ThemeResources ViewModel) {
        super.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeResources viewModel = mViewModel;
        Group2 group = mGroup;
        int viewModelBackgroundTextColor = 0;
        java.lang.String groupTaskCountText = null;
        java.lang.String groupLabel = null;
        boolean groupColorDrawableNotNull = false;
        Drawable groupColorDrawable = null;
        int groupColorDrawableIconViewGoneIntViewGone = View.VISIBLE;

        // Mask 0x5 is the view model bit or invalidate all. A null view model leaves the color at
        // 0.
        if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getBackgroundTextColor()
                    viewModelBackgroundTextColor = viewModel.getBackgroundTextColor();
                }
        }
        // Mask 0x6 is the group bit or invalidate all. For a null group the two strings and the
        // drawable stay null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (group != null) {
                    // read group.getTaskCountText()
                    groupTaskCountText = group.getTaskCountText();
                    // read group.getColorDrawable()
                    groupColorDrawable = group.getColorDrawable();
                    // read group.getLabel(false)
                    groupLabel = group.getLabel(false);
                }


                // read group.colorDrawable != null
                groupColorDrawableNotNull = (groupColorDrawable) != (null);
            // These bits are set only in the local copy and never reach mDirtyFlags.
            if((dirtyFlags & 0x6L) != 0) {
                if(groupColorDrawableNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read group.colorDrawable != null ? VISIBLE : GONE
            groupColorDrawableIconViewGoneIntViewGone = groupColorDrawableNotNull ? View.VISIBLE : View.GONE;
        }
        // A group-only change (flags 0x2) runs this block but skips the color block below, so the
        // subtitle keeps the color it had.
        if ((dirtyFlags & 0x6L) != 0) {

            // mboundView1 gets GONE when getColorDrawable() returned null (for example for a null
            // group), so the icon container takes no space. Any drawable makes it VISIBLE.
            this.mboundView1.setVisibility(groupColorDrawableIconViewGoneIntViewGone);
            ViewStyler.bindImage(this.mboundView2, groupColorDrawable);
            // mTitle gets the task count text, and mSubtitle gets the label from getLabel(false).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitle, groupTaskCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitle, groupLabel);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Only mSubtitle is colored from the theme here. A view-model-only change (flags 0x1)
            // repaints it without reading the group again.
            this.mSubtitle.setTextColor(viewModelBackgroundTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): group
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): group.colorDrawable != null ? VISIBLE : GONE
        flag 4 (0x10L): group.colorDrawable != null ? VISIBLE : GONE
    flag mapping end*/
}
