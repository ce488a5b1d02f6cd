/*
 * Declares the views of a switch row, an icon, a title, a subtitle and a Switch under a root
 * ConstraintLayout, plus six bound values. Five of the values get abstract setters for a subclass
 * to implement; mVisible has no setter declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

public abstract class SwitchItemBinding extends ViewDataBinding {

    public final ImageView mIconView;
    public final ConstraintLayout mRootLayout;
    public final TextView mTitleView;
    public final TextView mSubtitleView;
    public final Switch mCheckSwitch;

    /**
     * Values held for the subclass's rebinding: Boolean flags, the ThemeResources colour source
     * and the title and subtitle strings.
     */
    protected Boolean mChecked;
    protected Boolean mVisible;
    protected ThemeResources mItem;
    protected String mTitle;
    protected String mSubtitle;
    protected Boolean mHighlighted;

    /**
     * Stores each view argument in its final field; the Switch is exposed as mCheckSwitch for
     * callers that read or change its state directly.
     */
    protected SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView, ConstraintLayout rootLayout, TextView titleView, TextView subtitleView, Switch checkSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mIconView = iconView;
        this.mRootLayout = rootLayout;
        this.mTitleView = titleView;
        this.mSubtitleView = subtitleView;
        this.mCheckSwitch = checkSwitch;
    }
    public abstract void setTitle(String Title);
    public abstract void setHighlighted(Boolean Highlighted);
    public abstract void setChecked(Boolean Checked);
    public abstract void setItem(ThemeResources Item);
    public abstract void setSubtitle(String Subtitle);

}
