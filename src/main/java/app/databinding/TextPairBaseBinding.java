/*
 * Abstract binding base for a layout with a root and two text views, held as final public fields.
 * Storing a label, a title and a ThemeResources item is left to subclasses through three abstract
 * setters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

public abstract class TextPairBaseBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView labelView;


    protected TextPairBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , TextView titleView
        , TextView labelView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.labelView = labelView;
    }

    public abstract void setLabel(String label);

    public abstract void setItem(ThemeResources item);

    public abstract void setTitle(String title);

    /**
     * These fields are protected so that subclass setters can store values for their own binding
     * passes.
     */
    protected ThemeResources item;

    protected String title;

    protected String label;

}
