/*
 * Declares the five views of a preview item and binds no values. The views are a container, a
 * check image, a border image, a border view and a preview image. The constructor argument named
 * noneImage is stored in mBorderImage, so that field holds whatever view is passed in that
 * position.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PreviewItemBinding extends ViewDataBinding {

    public final ConstraintLayout mContainer;
    public final ImageView mCheckImage;
    public final ImageView mBorderImage;
    public final View mBorderView;
    public final ImageView mPreviewImage;

    protected PreviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout container, ImageView checkImage, ImageView noneImage, View borderView, ImageView previewImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mContainer = container;
        this.mCheckImage = checkImage;
        this.mBorderImage = noneImage;
        this.mBorderView = borderView;
        this.mPreviewImage = previewImage;
    }

}
