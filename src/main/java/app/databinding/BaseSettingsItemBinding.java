/*
 * Abstract data-binding base for one settings label row. The constructor keeps the inflated views
 * in final fields. The protected variables hold the last bound values and are filled through the
 * abstract setters, whose subclass implementations decide how each value reaches the views. The
 * boxed Boolean fields stay null until their setter is first called.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

/**
 * Base binding for a settings label row: title, subtitle and hint texts, a separator shown when
 * the row is selected, and the theme that colours them.
 */
public abstract class BaseSettingsItemBinding extends ViewDataBinding {

    public final ConstraintLayout container;
    public final View separator;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView hintView;

    // variables
    protected Boolean enabled;
    protected String hint;
    protected String subtitle;
    protected Boolean selected;
    protected ThemeResources settingsItem;
    protected String title;

    /**
     * The content layout is passed but not kept; nothing binds to it.
     */
    protected BaseSettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout layout, ConstraintLayout container, View separator, TextView titleView,
            TextView subtitleView, TextView hintView) {
        // The ViewDataBinding constructor must run before the fields are set; the local field
        // count is the number of observable values the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.separator = separator;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
    }

    public abstract void setEnabled(Boolean enabled);

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);

    public abstract void setSelected(Boolean selected);

    /**
     * The ThemeResources given here supplies the colours for the row's texts and separator.
     */
    public abstract void setSettingsItem(ThemeResources settingsItem);

    public abstract void setHint(String hint);
}
