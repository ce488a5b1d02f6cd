/*
 * Defines the abstract binding for a checkable list row and gives subclasses final references to
 * its check box, root layout and title view. Concrete bindings implement the five setters, store
 * each value in the matching protected field, and later read the fields back to update those
 * views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCheckItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox checkBox;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleView;
    /**
     * Bound values kept for the concrete binding to read; each may be null, since every setter
     * accepts null.
     */
    protected Boolean selected;
    protected String title;
    protected Boolean checked;
    protected app.common.ThemeResources item;
    protected String description;

    protected AbstractCheckItemBinding(@Nullable Object bindingComponent, View root, int localFieldCount
        , android.widget.CheckBox checkBox
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

    public abstract void setSelected(@Nullable Boolean selected);
    public abstract void setTitle(@Nullable String title);
    public abstract void setChecked(@Nullable Boolean checked);
    public abstract void setItem(@Nullable app.common.ThemeResources item);
    public abstract void setDescription(@Nullable String description);

}
