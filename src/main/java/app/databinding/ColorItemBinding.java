/*
 * Declares the views of a colour row and the ThemeResources item that a subclass binds to them
 * through setItem. The views are a start icon, a colour swatch view and an end icon.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

public abstract class ColorItemBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final View colorView;
    public final ImageView mEndIcon;

    /**
     * Written by the subclass's setItem and read there when the views are rebound.
     */
    protected ThemeResources mItem;

    protected ColorItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout layout, ImageView startIcon, View colorView, ImageView endIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = startIcon;
        this.colorView = colorView;
        this.mEndIcon = endIcon;
    }
    public abstract void setItem(ThemeResources Item);

}
