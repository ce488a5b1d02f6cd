/*
 * Defines the abstract binding for a card layout. Subclasses pass the content layout and label
 * view through the constructor, keep the label and expanded state in the protected fields, and
 * supply setExpanded.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCardBinding extends ViewDataBinding {
    protected String mLabel;
    protected Boolean mExpanded;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.TextView labelView;

    /**
     * The card view argument is accepted, but only the content layout and label view are kept in
     * fields.
     */
    protected AbstractCardBinding(@Nullable Object bindingComponent, View root, int localFieldCount
        , androidx.cardview.widget.CardView cardView
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.TextView labelView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.labelView = labelView;
    }

    public abstract void setExpanded(@Nullable Boolean expanded);
}
