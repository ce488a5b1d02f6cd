/*
 * Defines the binding for a card row: the constructor passes the binding component, root and local
 * field count to the data-binding base class and keeps the root ConstraintLayout and three
 * TextViews as final public fields. The six abstract setters leave it to a subclass to store the
 * protected m-prefixed variables and refresh the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

public abstract class CardItemBinding extends ViewDataBinding {
    // views
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView hintView;
    // variables
    protected ThemeResources mItem;
    protected String mSubtitle;
    protected String mTitle;
    protected String mHint;
    protected Boolean mVisible;
    protected Boolean mEnabled;

    /**
     * Views arrive by position, and titleView, subtitleView and hintView share one type, so a
     * subclass that passes them out of order still compiles but binds text to the wrong view.
     */
    protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , TextView titleView
        , TextView subtitleView
        , TextView hintView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
    }
    public abstract void setEnabled (Boolean Enabled);
    public abstract void setSubtitle (String Subtitle);
    public abstract void setTitle (String Title);
    public abstract void setVisible (Boolean Visible);
    public abstract void setItem (ThemeResources Item);
    public abstract void setHint (String Hint);
}
