/*
 * Exposes the root ConstraintLayout of its layout as a public final field, with no bound values
 * and no setters.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RootLayoutBinding extends ViewDataBinding {

    public final ConstraintLayout mRootLayout;

    protected RootLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRootLayout = rootLayout;
    }

}
