/*
 * Abstract binding that keeps one Integer in mValue for a subclass to fill through setValue and
 * bind.
 */
package app.databinding;

import android.view.View;

public abstract class IntegerBindingBase extends androidx.databinding.ViewDataBinding {

    protected Integer mValue;

    protected IntegerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setValue(java.lang.Integer Value);
}
