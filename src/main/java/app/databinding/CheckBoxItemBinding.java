/*
 * Holds the single CheckBox of its layout in a public final field, so callers reach it without a
 * view lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxItemBinding extends ViewDataBinding {

    public final CheckBox mCheckBox;

    protected CheckBoxItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mCheckBox = checkBox;
    }

}
