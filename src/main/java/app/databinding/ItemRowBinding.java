package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

/**
 * Base binding for an icon row. The concrete class fills these view fields from the layout. A
 * field may be null when the layout does not bind that view, as itemContainer is in
 * IconRowBindingImpl.
 */
public abstract class ItemRowBinding extends ViewDataBinding {
    // views
    public final ImageView iconView;
    public final ImageView arrowView;
    public final ConstraintLayout itemContainer;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    // variables
    protected String subtitle;
    protected String title;
    protected Boolean checked;
    protected ThemeResources item;
    /**
     * visible and enabled have no abstract setters here. They stay null unless a subclass assigns
     * them, and safeUnbox then reads them as false.
     */
    protected Boolean visible;
    protected Boolean enabled;

    protected ItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , ImageView arrowView
        , ConstraintLayout contentLayout
        , ConstraintLayout rootLayout
        , TextView titleView
        , TextView subtitleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.arrowView = arrowView;
        this.itemContainer = contentLayout;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    /**
     * Each setter is expected to store its value, mark its dirty bit, and request a rebind.
     */
    public abstract void setSubtitle (String Subtitle);
    public abstract void setTitle (String Title);
    public abstract void setChecked (Boolean Checked);
    public abstract void setItem (ThemeResources Item);
}
