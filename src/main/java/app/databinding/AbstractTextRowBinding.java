/*
 * Defines the abstract binding for a row of three stacked text views inside a root layout.
 * Concrete bindings implement the four setters, keep each value in a protected field and later
 * push the fields into the top, middle and bottom views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextRowBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView topView;
    @NonNull
    public final android.widget.TextView middleView;
    @NonNull
    public final android.widget.TextView bottomView;
    protected String bottomText;
    protected String topText;
    protected app.common.ThemeResources item;
    protected String middleText;

    protected AbstractTextRowBinding(@Nullable Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView topView
        , android.widget.TextView middleView
        , android.widget.TextView bottomView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.topView = topView;
        this.middleView = middleView;
        this.bottomView = bottomView;
    }

    /**
     * Setter names differ from the field names: setTitle fills topText, setSubtitle fills
     * middleText and setDescription fills bottomText, as the parameter names show.
     */
    public abstract void setTitle(@Nullable String topText);
    public abstract void setSubtitle(@Nullable String middleText);
    public abstract void setItem(@Nullable app.common.ThemeResources item);
    public abstract void setDescription(@Nullable String bottomText);

}
