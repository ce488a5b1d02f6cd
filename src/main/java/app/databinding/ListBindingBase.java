/*
 * Abstract binding for a layout made of a root ConstraintLayout and one RecyclerView, both kept as
 * public final fields. It also holds a ThemeResources object in mViewModel, which a subclass's
 * setViewModel stores for its binding pass.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ThemeResources;

public abstract class ListBindingBase extends androidx.databinding.ViewDataBinding {

    public final ConstraintLayout mboundRoot;
    public final RecyclerView mList;

    protected ThemeResources mViewModel;

    protected ListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout mboundRoot
        , RecyclerView mList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mboundRoot = mboundRoot;
        this.mList = mList;
    }
    public abstract void setViewModel(ThemeResources ViewModel);
}
