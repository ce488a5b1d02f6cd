/*
 * Binds a theme, two strings and two Boolean flags to a checkable row made of a check box, a title
 * view and a colour view. Each setter stores its value, ORs one bit into dirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates only
 * the views whose inputs changed. Bit 0x20, set by invalidateAll, is part of every mask, so the
 * first pass after construction refreshes every view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bindingadapters.BooleanBindingAdapter;
import app.bindingadapters.ColorBindingAdapter;
import app.bindingadapters.DrawableBindingAdapter;
import app.bindingadapters.TextBindingAdapter;
import app.binding.ViewStyler;

public class CheckItemBinding extends AbstractCheckItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.view.View colorView;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces that with 0x20. The
     * bits are 0x1 item, 0x2 checked, 0x4 title, 0x8 description and 0x10 selected.
     */
    private long dirtyFlags = -1L;


    public CheckItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots from the views under root. The private constructor then
        // casts slot 0 to the root layout, 1 to the check box, 2 to the title view and 3 to the
        // colour view, so this order must match.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CheckItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears each view's tag once it has been looked up, then tags the root and forces a first
        // full pass.
        this.checkBox.setTag(null);
        this.rootLayout.setTag(null);
        this.colorView = (android.view.View) bindings[3];
        this.colorView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable app.common.ThemeResources Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setDescription(@Nullable String Description) {
        this.description = Description;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets its bit again and gets another rebind, so the change is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.common.ThemeResources theme = this.item;
        Boolean checked = this.checked;
        java.lang.String title = this.title;
        java.lang.String description = this.description;
        Boolean selected = this.selected;

        int visibility = 0;

        int backgroundColor = 0;
        int backgroundTextColor = 0;

        boolean booleanValue = false;

        android.graphics.drawable.Drawable drawable = null;

        int dividerColor = 0;

        // localized0 is non-zero for a theme change or a full rebind, and localized1 for a checked
        // change or a full rebind. For example, setItem alone gives 0x1, so localized0 is 0x1 and
        // localized1 is 0.
        long localized0 = dirtyFlags & 0x21L;
        long localized1 = dirtyFlags & 0x22L;

        // The divider colour depends on both the theme and selected, so this block runs when
        // either changes; a null selected unboxes to false. If only setSelected ran (0x10), just
        // the colour view is redrawn and the theme colours below are left as they are.
        if ((dirtyFlags & 0x31L) != 0) {
            if (localized0 != 0 && theme != null) {
                backgroundColor = theme.getAccentColor();
                backgroundTextColor = theme.getBackgroundTextColor();
                drawable = theme.getRadioButtonDrawable();
            }
            boolean selectedBool = ViewDataBinding.safeUnbox(selected);
            if(theme != null) {
                dividerColor = theme.getDividerColor(selectedBool);
            }
        }
        if (localized1 != 0) {
            booleanValue = ViewDataBinding.safeUnbox(checked);
        }

        long localized2 = dirtyFlags & 0x24L;
        long localized3 = dirtyFlags & 0x28L;

        if ((dirtyFlags & 0x24L) != 0) {
            // A null or empty title hides the title view with GONE; any other text makes it
            // VISIBLE.
            boolean isEmpty = android.text.TextUtils.isEmpty(title);
            if ((dirtyFlags & 0x24L) != 0) {
                if (isEmpty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            visibility = isEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        if ((dirtyFlags & 0x31L) != 0) {
            DrawableBindingAdapter.setBackground(colorView,
                ColorBindingAdapter.getColor(dividerColor));
        }
        if (localized0 != 0) {
            ViewStyler.setBackground(checkBox, drawable);
            this.checkBox.setTextColor(backgroundTextColor);

            this.titleView.setTextColor(backgroundColor);

        }
        if (localized1 != 0) {
            BooleanBindingAdapter.setChecked(this.checkBox, booleanValue);
        }
        if (localized3 != 0) {
            TextBindingAdapter.setText(this.checkBox, description);
        }
        if (localized2 != 0) {
            TextBindingAdapter.setText(this.titleView, title);
            this.titleView.setVisibility(visibility);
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
        synchronized(this) {
            // Assignment rather than OR drops any pending bits, since 0x20 alone already makes
            // every mask non-zero.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

}
