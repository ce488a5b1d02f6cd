/*
 * Abstract base for a row binding that exposes its root ConstraintLayout and one TextView as
 * public final fields, and declares setTitle and setItem for subclasses to implement; text and
 * item are protected fields held alongside them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

public abstract class ItemBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final TextView textView;

    // variables
    protected String text;
    protected ThemeResources item;

    /**
     * n is passed to ViewDataBinding unchanged as its local field count.
     */
    protected ItemBinding(final Object object, final View view, final int n, final ConstraintLayout rootLayout, final TextView textView) {
        super(object, view, n);
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    public abstract void setTitle(final String title);

    public abstract void setItem(final ThemeResources item);
}
