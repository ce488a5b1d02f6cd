/*
 * Abstract holder for a list-row layout. The constructor keeps the two icons, the container and
 * the two texts in public final fields. Subclasses must implement the setters for the title,
 * subtitle, visibility, checked state and ThemeResources value, and the protected fields of
 * matching names are there to hold those values.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

public abstract class ListItemBinding extends ViewDataBinding {
    public final ImageView leadingIcon;
    public final ImageView trailingIcon;
    public final ConstraintLayout container;
    public final TextView titleView;
    public final TextView subtitleView;

    protected Boolean isVisible;
    protected String title;
    protected ThemeResources viewModel;
    protected Boolean isChecked;
    protected String subtitle;

    /**
     * Inside this constructor the TextView parameters title and subtitle shadow the String fields
     * of the same names. That is why the assignments below land them in titleView and
     * subtitleView.
     */
    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leadingIcon, ImageView trailingIcon, ConstraintLayout container, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.container = container;
        this.titleView = title;
        this.subtitleView = subtitle;
    }

    public abstract void setTitle(String title);

    public abstract void setVisible(Boolean visible);

    public abstract void setChecked(Boolean checked);

    public abstract void setViewModel(ThemeResources viewModel);

    public abstract void setSubtitle(String subtitle);

}
