/*
 * Binds the calendar layout to a ThemeResources object: its single expression paints the card
 * background with the theme's hint text color. setViewModel stores the object, sets dirty bit 0x1
 * and schedules a rebind. executeBindings later snapshots and clears the bits, and repaints the
 * card when the view model bit or the invalidate-all bit 0x4 is set. The constructor maps the
 * three views, registers the binding on the root and forces a first full pass.
 */
package app.databinding;

import com.jalvitro.springpink.R;

import app.common.FontManager;
import app.common.ThemeResources;

public class CalendarViewBinding extends CalendarBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        // The calendar view is the only view found by its id, into slot 2. Slots 0 and 1, the root
        // and the card, are not listed here, and their tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.calendar_view, 2);
    }

    public CalendarViewBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CalendarViewBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.cardView.setTag(null);
        this.mboundRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setViewModel(ThemeResources ViewModel) {
        super.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setPresenter(FontManager Presenter) {
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeResources viewModel = mViewModel;
        int viewModelHintTextColor = 0;

        // Mask 0x5 is the view model bit or invalidate all. With a null view model the color stays
        // 0, which gives a fully transparent card background.
        if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getHintTextColor()
                    viewModelHintTextColor = viewModel.getHintTextColor();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.cardView.setCardBackgroundColor(viewModelHintTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
