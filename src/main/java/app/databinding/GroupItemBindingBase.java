/*
 * Abstract binding for a group row that holds its five views as public final fields. It keeps the
 * group and theme objects in protected fields, which a subclass's setters fill and its binding
 * pass reads.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ThemeResources;
import app.task.Group2;

public abstract class GroupItemBindingBase extends androidx.databinding.ViewDataBinding {
    public final ConstraintLayout mboundView1;
    public final ImageView mboundView2;
    public final ConstraintLayout mboundRoot;
    public final TextView mTitle;
    public final TextView mSubtitle;

    protected Group2 mGroup;
    protected ThemeResources mViewModel;

    /**
     * The icon and iconColor arguments are stored as mboundView1 and mboundView2. The argument
     * order must match the casts in the subclass constructor.
     */
    protected GroupItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout icon
        , ImageView iconColor
        , ConstraintLayout mboundRoot
        , TextView mTitle
        , TextView mSubtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mboundView1 = icon;
        this.mboundView2 = iconColor;
        this.mboundRoot = mboundRoot;
        this.mTitle = mTitle;
        this.mSubtitle = mSubtitle;
    }
    public abstract void setGroup(Group2 Group);
    public abstract void setViewModel(ThemeResources ViewModel);
}
