/*
 * Abstract holder for a settings-row layout. The constructor keeps the icon, the container, the
 * divider and the two texts in public final fields. Subclasses must implement the setters for the
 * visible, title, selected, subtitle and ThemeResources values, and the protected fields of
 * matching names hold them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

public abstract class SettingsItemBinding2 extends ViewDataBinding {
    public final ImageView icon;
    public final ConstraintLayout container;
    public final View divider;
    public final TextView titleView;
    public final TextView subtitleView;

    protected Boolean isEnabled;
    protected Boolean isSelected;
    protected String title;
    protected Boolean isVisible;
    protected ThemeResources viewModel;
    protected String subtitle;

    /**
     * The TextView parameters title and subtitle shadow the String fields of the same names, so
     * the assignments below store them in titleView and subtitleView.
     */
    protected SettingsItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, ConstraintLayout container, View divider, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.divider = divider;
        this.titleView = title;
        this.subtitleView = subtitle;
    }

    public abstract void setVisible(Boolean visible);

    public abstract void setTitle(String title);

    public abstract void setSelected(Boolean selected);

    public abstract void setViewModel(ThemeResources viewModel);

    public abstract void setSubtitle(String subtitle);

}
