/*
 * Binds a color-picker layout, a card holding a RecyclerView, so that the card's background
 * follows the popup background color of a ThemeResources view model. setViewModel and
 * invalidateAll set bits in dirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits under the same lock, and repaints the card only when one of them is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.springpink.R;

import app.common.ThemeResources;

public class ColorPickerBinding extends ListBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // mapBindings fills bindings slot 2 from this id, and the constructor passes that slot to
        // the superclass as the RecyclerView.
        viewsWithIds.put(R.id.recycler_color, 2);
    }

    private final CardView cardView;
    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation; executeBindings tests both
     * through the mask 0x3.
     */
    private long dirtyFlags = -1;

    public ColorPickerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private ColorPickerBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0],
                (RecyclerView) bindings[2]);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.mboundRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(ThemeResources viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a bit a setter adds while this pass
        // runs is kept for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int viewModelGetPopupBackgroundColor = 0;

        ThemeResources viewModel = mViewModel;

        // After the constructor the flags are 0x2, and setViewModel makes them 0x3; either value
        // passes the mask. With a null view model the color stays 0, which gives the card a fully
        // transparent background.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelGetPopupBackgroundColor = viewModel.getPopupBackgroundColor();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.cardView.setCardBackgroundColor(viewModelGetPopupBackgroundColor);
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
