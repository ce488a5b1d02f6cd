/*
 * Keeps an input field layout (a title label, an edit text and the frame behind it) in step with
 * three bound values: hint, theme and title. Each setter stores its value, sets one dirty bit
 * under the object lock and asks the binding library to rebind. executeBindings later takes and
 * clears the bits in one step and touches only the views whose inputs changed. The invalidate-all
 * bit is part of every mask, so the first pass after construction writes every view.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.jalvitro.doiap.main.ui.ClearEditText;
import com.jalvitro.springpink.R;

public class InputFieldBindingImpl extends InputFieldBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the icon's view id to slot 4 of the bindings array, because that view is found by id
     * rather than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Dirty bits: 1 hint, 2 theme, 4 title, 8 invalidate all
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_icon, 4);
    }

    public InputFieldBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Finds the five views of the layout (slots 0 to 4) and hands the array to the private
        // constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void setHint(String hint) {
        this.hint = hint;
        // The flag update is locked because executeBindings reads and clears the same field; the
        // rebind request is made outside the lock.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setTheme(app.common.ThemeResources theme) {
        this.theme = theme;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Taking and zeroing the flags under one lock means a setter that runs after this
            // point sets a fresh bit and triggers a new pass instead of being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        String hint = this.hint;
        app.common.ThemeResources theme = this.theme;
        String title = this.title;
        Drawable inputBackground = null;
        // Mask 9 is hint (1) plus invalidate-all (8); likewise 0xa is theme plus 8 and 0xc is
        // title plus 8. Example: after setTitle alone dirty is 4, so only titleDirty is nonzero
        // and only the title text is rewritten.
        long hintDirty = 9L & dirty;
        long themeDirty = 0xaL & dirty;
        int inputTextColor = 0;
        int hintColor;
        int titleColor;
        // With a null theme the colors stay 0 and the background null, and these are still written
        // to the views when the theme bit is set.
        if (themeDirty != 0L && theme != null) {
            titleColor = theme.getTitleColor();
            inputTextColor = theme.getInputTextColor();
            hintColor = theme.getHintColor();
            inputBackground = theme.getInputBackground();
        } else {
            titleColor = 0;
            hintColor = 0;
        }
        long titleDirty = dirty & 0xcL;
        if (hintDirty != 0L) {
            editText.setHint(hint);
        }
        if (themeDirty != 0L) {
            editText.setTextColor(inputTextColor);
            editText.setHintTextColor(hintColor);
            ViewBindingAdapter.setBackground(inputFrame, inputBackground);
            titleText.setTextColor(titleColor);
        }
        if (titleDirty != 0L) {
            TextViewBindingAdapter.setText(titleText, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until the next executeBindings clears the
            // flags.
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any bits already pending are dropped; bit 8 is in every
            // mask, so the next pass still rewrites every view.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    private InputFieldBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ClearEditText) bindings[3], (View) bindings[2], (ImageView) bindings[4],
                (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        // Clears the tags that mapBindings used to find these views, then registers this binding
        // on the root before scheduling the first full bind.
        editText.setTag(null);
        inputFrame.setTag(null);
        rootLayout.setTag(null);
        titleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
