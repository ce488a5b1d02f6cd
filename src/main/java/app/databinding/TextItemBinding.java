/*
 * Declares a row with a title text and a subtitle text under a root ConstraintLayout, plus a
 * ThemeResources item and the two strings to show. A subclass implements the three setters and
 * writes the stored values into the views when it rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

public abstract class TextItemBinding extends ViewDataBinding {

    public final ConstraintLayout mRootLayout;
    public final TextView mTitleView;
    public final TextView mSubtitleView;

    protected ThemeResources mItem;
    protected String mTitle;
    protected String mSubtitle;

    protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRootLayout = rootLayout;
        this.mTitleView = titleView;
        this.mSubtitleView = subtitleView;
    }
    public abstract void setTitle(String Title);
    public abstract void setItem(ThemeResources Item);
    public abstract void setSubtitle(String Subtitle);

}
