/*
 * Abstract binding base that keeps the four preview views a subclass passes in as final public
 * fields. It has no variables or binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PreviewBaseBinding extends ViewDataBinding {
    public final ConstraintLayout containerPreview;
    public final ImageView ivCheck;
    public final ImageView ivNone;
    public final ImageView mBorderView;


    protected PreviewBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout containerPreview
        , ImageView ivCheck
        , ImageView ivNone
        , ImageView viewPreview
    ) {
        super(bindingComponent, root, localFieldCount);
        this.containerPreview = containerPreview;
        this.ivCheck = ivCheck;
        this.ivNone = ivNone;
        // The view passed in as viewPreview is exposed under the name mBorderView.
        this.mBorderView = viewPreview;
    }

}
