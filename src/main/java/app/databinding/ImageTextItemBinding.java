/*
 * Declares the views of a row with a start icon, an end icon, a name text and a detail text, plus
 * two bound values. The values are a ThemeResources item that supplies colours and a Repeat entry
 * that supplies content. A concrete subclass implements setItem and setEntry and pushes both
 * values into the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;
import app.task.Repeat;

public abstract class ImageTextItemBinding extends ViewDataBinding {

    public final ImageView mIconStart;
    public final ImageView mIconEnd;
    public final ConstraintLayout mRootLayout;
    public final TextView mNameView;
    public final TextView mDetailView;

    protected ThemeResources mItem;
    protected Repeat mEntry;

    protected ImageTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconStart, ImageView iconEnd, ConstraintLayout rootLayout, TextView nameView, TextView detailView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mIconStart = iconStart;
        this.mIconEnd = iconEnd;
        this.mRootLayout = rootLayout;
        this.mNameView = nameView;
        this.mDetailView = detailView;
    }
    public abstract void setItem(ThemeResources Item);
    public abstract void setEntry(Repeat Entry);

}
