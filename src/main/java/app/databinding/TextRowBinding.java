/*
 * Binds a theme and three strings to a row of three text views above a colour view. Each setter
 * stores its value, ORs one bit into dirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits under the lock and rewrites only the views whose input changed. Bit 0x10, set by
 * invalidateAll, refreshes everything.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bindingadapters.ColorBindingAdapter;
import app.bindingadapters.DrawableBindingAdapter;
import app.bindingadapters.TextBindingAdapter;

public class TextRowBinding extends AbstractTextRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.view.View colorView;
    /**
     * Bits are 0x1 item, 0x2 middle text, 0x4 top text, 0x8 bottom text and 0x10 full rebind. All
     * bits start set until the constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1L;


    public TextRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slots are 0 root layout, 1 bottom view, 2 middle view, 3 top view and 4 colour view;
        // the cast order in the private constructor must match.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TextRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.colorView = (android.view.View) bindings[4];
        this.colorView.setTag(null);
        this.topView.setTag(null);
        this.middleView.setTag(null);
        this.bottomView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void setTitle(@Nullable String TopText) {
        this.topText = TopText;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String MiddleText) {
        this.middleText = MiddleText;
        // Only the flag update is locked, matching the locked read-and-clear in executeBindings.
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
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
    public void setDescription(@Nullable String BottomText) {
        this.bottomText = BottomText;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        app.common.ThemeResources theme = this.item;

        // fetching bind values
        java.lang.String middleText = this.middleText;
        java.lang.String topText = this.topText;
        java.lang.String bottomText = this.bottomText;

        int backgroundColor = 0;
        int backgroundTextColor = 0;
        int dividerColor = 0;

        // Example: after setSubtitle alone the flags are 0x2, so only localized2 is non-zero and
        // just the middle view's text is rewritten; the theme colours and the other texts are left
        // as they are.
        long localized0 = dirtyFlags & 0x11L;
        long localized2 = dirtyFlags & 0x12L;
        long localized3 = dirtyFlags & 0x14L;
        long localized4 = dirtyFlags & 0x18L;

        // With a null theme the three colours stay 0 and are still applied below; the divider
        // colour is always read with false.
        if (localized0 != 0) {
            if(theme != null) {
                backgroundColor = theme.getAccentColor();
                backgroundTextColor = theme.getBackgroundTextColor();
                dividerColor = theme.getDividerColor(false);
            }
        }

        if (localized0 != 0) {
            DrawableBindingAdapter.setBackground(this.colorView,
                ColorBindingAdapter.getColor(dividerColor));
            // The top and middle texts use the accent colour, and the bottom text uses the
            // background text colour.
            this.topView.setTextColor(backgroundColor);
            this.middleView.setTextColor(backgroundColor);
            this.bottomView.setTextColor(backgroundTextColor);
        }
        if (localized3 != 0) {
            TextBindingAdapter.setText(this.topView, topText);
        }
        if (localized2 != 0) {
            TextBindingAdapter.setText(this.middleView, middleText);
        }
        if (localized4 != 0) {
            TextBindingAdapter.setText(this.bottomView, bottomText);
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
            // Replacing the flags with 0x10 makes every mask in executeBindings non-zero, since
            // each mask includes that bit.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

}
