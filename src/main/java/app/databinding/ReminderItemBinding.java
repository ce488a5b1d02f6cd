/*
 * Binds a settings-style row to a ThemeResources view model, two strings and two flags. Each
 * setter stores into an inherited field and sets one dirty bit: viewModel 1, setSubtitle 2,
 * setVisible 8, setSelected 16, setTitle 32; invalidateAll sets 64, which every mask in
 * executeBindings includes. executeBindings reads and clears the bits under a lock, turns flags
 * and empty text into View visibilities, and applies text, colours and visibility only for the
 * groups whose mask is hit.
 */
package app.databinding;

import android.text.TextUtils;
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

public class ReminderItemBinding extends SettingsItemBinding2  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts fully dirty; the constructor's invalidateAll replaces it with 64.
     */
    private long mDirtyFlags = -1L;

    public ReminderItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills five slots, 0 to 4, one per bound view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void setSelected(Boolean selected) {
        // Stored in isVisible, which executeBindings turns into the icon's visibility under mask
        // 80 (64|16).
        this.isVisible = selected;
        synchronized(this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String enabled) {
        // The subtitle field sets both the text and the visibility of titleView under mask 66
        // (64|2).
        this.subtitle = enabled;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setVisible(Boolean visible) {
        // Stored in isEnabled, which shows or hides the divider under mask 72 (64|8).
        this.isEnabled = visible;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ThemeResources viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setTitle(String visible) {
        // The title field becomes subtitleView's text under mask 96 (64|32).
        this.title = visible;
        synchronized(this) {
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a setter called during this pass
            // leaves its bit for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ThemeResources viewModelIcon = this.viewModel;
        String dividerString = this.subtitle;
        Boolean confirmVisibility = this.isSelected;
        Boolean subtitleString = this.isEnabled;
        Boolean titleVisibility = this.isVisible;
        String dividerVisibility = this.title;
        int subtitleVisibility = 0;
        int viewModelAccentColor;
        int viewModelSecondaryColor;
        int dividerColor;
        int titleViewVisibility;
        int dividerViewVisibility;
        int titleVisibility1;
        // Mask 69 is 64|4|1; the divider colour depends on the view model and on isSelected.
        if ((dirtyFlags & 69L) != 0L) {
            // Text colours need only mask 65 and fall back to 0 without a view model.
            if ((dirtyFlags & 65L) != 0L && viewModelIcon != null) {
                viewModelAccentColor = viewModelIcon.getPrimaryTextColor();
                viewModelSecondaryColor = viewModelIcon.getSecondaryTextColor();
            } else {
                viewModelSecondaryColor = 0;
                viewModelAccentColor = 0;
            }

            // A null isSelected counts as false when choosing the divider colour.
            boolean dividerSelected = safeUnbox(confirmVisibility);
            if (viewModelIcon != null) {
                dividerColor = viewModelIcon.getDividerColor(dividerSelected);
            } else {
                dividerColor = 0;
            }
        } else {
            dividerColor = 0;
            viewModelAccentColor = 0;
            viewModelSecondaryColor = 0;
        }

        if ((dirtyFlags & 66L) != 0L) {
            // Example: a null or empty subtitle gives titleView View.GONE (8); any other text
            // gives View.VISIBLE (0).
            boolean confirmVisibility22 = TextUtils.isEmpty(dividerString);
            if ((dirtyFlags & 66L) != 0L) {
                if (confirmVisibility22) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }

            if (confirmVisibility22) {
                titleViewVisibility = 8;
            } else {
                titleViewVisibility = 0;
            }
        } else {
            titleViewVisibility = 0;
        }

        if ((dirtyFlags & 72L) != 0L) {
            boolean dividerShown = safeUnbox(subtitleString);
            if ((dirtyFlags & 72L) != 0L) {
                if (dividerShown) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }

            // isEnabled true shows the divider (0); false or null hides it with View.GONE (8).
            if (dividerShown) {
                dividerViewVisibility = 0;
            } else {
                dividerViewVisibility = 8;
            }
        } else {
            dividerViewVisibility = 0;
        }

        if ((dirtyFlags & 80L) != 0L) {
            boolean titleVisibility22 = safeUnbox(titleVisibility);
            if ((dirtyFlags & 80L) != 0L) {
                if (titleVisibility22) {
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 2048L;
                }
            }

            // subtitleVisibility starts at 0, so isVisible true keeps the icon visible and false
            // or null sets 8.
            if (titleVisibility22) {
                titleVisibility1 = subtitleVisibility;
            } else {
                titleVisibility1 = 8;
            }

            subtitleVisibility = titleVisibility1;
        }

        if ((dirtyFlags & 80L) != 0L) {
            this.icon.setVisibility(subtitleVisibility);
        }

        if ((dirtyFlags & 69L) != 0L) {
            // The divider colour is wrapped in a ColorDrawable; with no view model it is colour 0.
            DrawableBindingAdapter.setDrawable(this.divider, ColorBindingAdapter.toColorDrawable(dividerColor));
        }

        if ((dirtyFlags & 72L) != 0L) {
            this.divider.setVisibility(dividerViewVisibility);
        }

        if ((dirtyFlags & 66L) != 0L) {
            // Text and visibility are set together from the same subtitle value.
            TextBindingAdapter.setText(this.titleView, dividerString);
            this.titleView.setVisibility(titleViewVisibility);
        }

        if ((dirtyFlags & 65L) != 0L) {
            this.titleView.setTextColor(viewModelAccentColor);
            this.subtitleView.setTextColor(viewModelSecondaryColor);
        }

        if ((dirtyFlags & 96L) != 0L) {
            TextBindingAdapter.setText(this.subtitleView, dividerVisibility);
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
        // 64 marks every binding expression as dirty
        synchronized(this) {
            this.mDirtyFlags = 64L;
        }

        this.requestRebind();
    }

    private ReminderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument casts one of the five slots into a field the parent declares.
        super(bindingComponent, root, 0, (ImageView)bindings[3], (ConstraintLayout)bindings[0], (View)bindings[4], (TextView)bindings[2], (TextView)bindings[1]);
        this.icon.setTag((Object)null);
        this.container.setTag((Object)null);
        this.divider.setTag((Object)null);
        this.titleView.setTag((Object)null);
        this.subtitleView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        // Neither included layouts nor id-only views are declared for this layout.
        sViewsWithIds = null;
    }
}
