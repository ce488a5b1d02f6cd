/*
 * Binds one list row to a ThemeResources view model and four row values through a set of dirty
 * bits. Each setter stores its value in an inherited field, sets one bit (viewModel 1, setTitle 2,
 * setSubtitle 4, setChecked 8, setVisible 16), reports a property id and requests a rebind.
 * executeBindings then takes and clears the bits under a lock, and recomputes and applies a group
 * of view values only when a bit in that group's mask is set. Bit 32, from invalidateAll, is in
 * every mask, so it refreshes all views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bindingadapters.ColorBindingAdapter;
import app.bindingadapters.DrawableBindingAdapter;
import app.bindingadapters.TextBindingAdapter;
import app.common.ThemeResources;
import app.binding.ViewStyler;
import com.jalvitro.springpink.R;

public class ListItemBinding2 extends ListItemBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set; the constructor's closing invalidateAll replaces this with 32.
     */
    private long mDirtyFlags = -1L;
    private final View divider;

    public ListItemBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings scans root into an array of six slots, 0 to 5, which the private constructor
        // casts to views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void setTitle(String title) {
        // The text goes into the subtitle field, which executeBindings shows in titleView when bit
        // 2 or 32 is set.
        this.subtitle = title;
        synchronized(this) {
            // Setting the bit under the same lock that executeBindings uses to read and clear the
            // flags keeps it from being lost between that read and the reset.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setVisible(Boolean visible) {
        // Bit 16 drives the divider colour.
        this.isVisible = visible;
        synchronized(this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setChecked(Boolean checked) {
        this.isChecked = checked;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ThemeResources viewModel) {
        // Bit 1 refreshes the icon tint, both text colours and the divider colour.
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String visible) {
        // The text goes into the title field, which executeBindings shows in subtitleView under
        // bit 4 or 32.
        this.title = visible;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ThemeResources viewModelLeadingIcon = this.viewModel;
        float subtitleAlpha = 0.0F;
        String dividerVisibility = this.subtitle;
        String dividerColor = this.title;
        Boolean titleVisibility = this.isChecked;
        // isVisible is bit 16, so the divider color changes through setVisible, a
        // full invalidate (32) or a viewModel change.
        Boolean dividerTint = this.isVisible;
        int dialogDim = 0;
        int viewModelContrastColor;
        int viewModelAccentColor;
        int dialogColor;
        if ((dirtyFlags & 49L) != 0L) {
            // Mask 33 is 32|1; without a view model all three colours fall back to 0.
            if ((dirtyFlags & 33L) != 0L && viewModelLeadingIcon != null) {
                viewModelContrastColor = viewModelLeadingIcon.getIconTint();
                viewModelAccentColor = viewModelLeadingIcon.getPrimaryTextColor();
                dialogColor = viewModelLeadingIcon.getSecondaryTextColor();
            } else {
                viewModelContrastColor = 0;
                viewModelAccentColor = 0;
                dialogColor = 0;
            }

            // safeUnbox turns a null isVisible into false before it picks the divider colour.
            boolean dividerTint2 = safeUnbox(dividerTint);
            if (viewModelLeadingIcon != null) {
                dialogDim = viewModelLeadingIcon.getDividerColor(dividerTint2);
            }
        } else {
            viewModelAccentColor = 0;
            dialogColor = 0;
            viewModelContrastColor = 0;
        }

        if ((dirtyFlags & 40L) != 0L) {
            boolean titleVisibility2a = safeUnbox(titleVisibility);
            if ((dirtyFlags & 40L) != 0L) {
                if (titleVisibility2a) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }

            if (titleVisibility2a) {
                // Example: isChecked true dims the subtitle to 0.4 alpha; false or null keeps it
                // at 1.0.
                subtitleAlpha = 0.4F;
            } else {
                subtitleAlpha = 1.0F;
            }
        }

        if ((dirtyFlags & 33L) != 0L) {
            ViewStyler.applyTint(this.leadingIcon, viewModelContrastColor);
            this.titleView.setTextColor(viewModelAccentColor);
            this.subtitleView.setTextColor(dialogColor);
        }

        if ((dirtyFlags & 49L) != 0L) {
            // With no view model dialogDim stays 0, so the divider gets a ColorDrawable of colour
            // 0.
            DrawableBindingAdapter.setDrawable(this.divider, ColorBindingAdapter.toColorDrawable(dialogDim));
        }

        if ((dirtyFlags & 34L) != 0L) {
            TextBindingAdapter.setText(this.titleView, dividerVisibility);
        }

        // View.setAlpha exists only from API level 11, so older builds skip this step.
        if ((dirtyFlags & 40L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.subtitleView.setAlpha(subtitleAlpha);
        }

        if ((dirtyFlags & 36L) != 0L) {
            TextBindingAdapter.setText(this.subtitleView, dividerColor);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // 32 marks every binding expression as dirty
        synchronized(this) {
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    private ListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 stays in this class as the divider; the other five slots go to the parent's view
        // fields.
        super(bindingComponent, root, 0, (ImageView)bindings[2], (ImageView)bindings[5], (ConstraintLayout)bindings[0], (TextView)bindings[3], (TextView)bindings[1]);
        this.leadingIcon.setTag((Object)null);
        this.trailingIcon.setTag((Object)null);
        this.divider = (View)bindings[4];
        this.divider.setTag((Object)null);
        this.titleView.setTag((Object)null);
        this.subtitleView.setTag((Object)null);
        this.setRootTag(root);
        // Marks every expression dirty so the first executeBindings fills all views.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        // Views that have an id but no binding expression
        sViewsWithIds = new SparseIntArray();
        // The delete button has an id but no expression, so it is found by id and placed in slot
        // 5.
        sViewsWithIds.put(R.id.btn_delete, 5);
    }
}
