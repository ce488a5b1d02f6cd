/*
 * Declares a settings row binding with six public views and eight nullable variables (a theme,
 * three strings and four Boolean states), each set through an abstract setter left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

public abstract class SettingsItemBinding  extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView value;
    @NonNull
    public final TextView caption;

    /**
     * The six view parameters map by position to the fields of the same name, in the order icon,
     * container, divider, label, value, caption.
     */
    protected SettingsItemBinding(
            Object bindingComponent
            , View root
        , int localFieldCount

        , ImageView icon
        , ConstraintLayout container
        , View divider
        , TextView label
        , TextView value
        , TextView caption){

        super(bindingComponent, root, localFieldCount);

        this.icon = icon;
        this.container = container;
        this.divider = divider;
        this.label = label;
        this.value = value;
        this.caption = caption;

    }

    public abstract void setEnabled(@Nullable Boolean Enabled);
    public abstract void setTitle(@Nullable String Title);
    public abstract void setChecked(@Nullable Boolean Checked);
    public abstract void setHint(@Nullable String Hint);
    public abstract void setVisible(@Nullable Boolean Visible);
    public abstract void setSelected(@Nullable Boolean Selected);
    public abstract void setItem(@Nullable ThemeResources Item);
    public abstract void setSubtitle(@Nullable String Subtitle);

    /**
     * Set only through the setters; the base constructor leaves all eight null.
     */
    protected ThemeResources item;
    protected String hint;
    protected String title;
    protected String subtitle;
    /**
     * Boxed Booleans, so each state can be null as well as true or false; a subclass must handle
     * null before unboxing.
     */
    protected Boolean enabled;
    protected Boolean selected;
    protected Boolean checked;
    protected Boolean visible;
}
