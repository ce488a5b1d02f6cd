/*
 * Declares a toggle row with a title and a subtitle under a root ConstraintLayout, plus six bound
 * values. The values are the ThemeResources item, two strings and three Boolean flags. The
 * abstract setters setEnabled and setActive have no field of their own name, so a subclass decides
 * which field each one fills.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

public abstract class ToggleItemBinding extends ViewDataBinding {

    public final ConstraintLayout mRootLayout;
    public final TextView mTitleView;
    public final TextView mSubtitleView;

    protected ThemeResources mItem;
    protected String mSubtitle;
    protected String mTitle;
    protected Boolean mHighlighted;
    protected Boolean mChecked;
    protected Boolean mDisabled;

    protected ToggleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRootLayout = rootLayout;
        this.mTitleView = titleView;
        this.mSubtitleView = subtitleView;
    }
    public abstract void setTitle(String Title);
    public abstract void setDisabled(Boolean Disabled);
    public abstract void setEnabled(Boolean Enabled);
    public abstract void setActive(Boolean Active);
    public abstract void setItem(ThemeResources Item);
    public abstract void setSubtitle(String Subtitle);

}
