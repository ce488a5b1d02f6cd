/*
 * Abstract binding for a repeat dialog that stores its cancel and done buttons, a RepeatDatePicker
 * and a container layout, and leaves binding of a ThemeResources item to subclasses through
 * setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;
import com.jalvitro.doiap.main.ui.repeat.RepeatDatePicker;

public abstract class DialogRepeatBinding extends ViewDataBinding {
    public final Button btnCancel;
    public final Button btnDone;
    public final RepeatDatePicker datePicker;
    public final ConstraintLayout container;
    protected ThemeResources item;

    protected DialogRepeatBinding(Object bindingComponent, View root, int localFieldCount, Button btnCancel, Button btnDone, ConstraintLayout btnNext, RepeatDatePicker btnPrev, ConstraintLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnDone = btnDone;
        // datePicker is filled from the argument named btnPrev, the only RepeatDatePicker
        // parameter.
        this.datePicker = btnPrev;
        this.container = container;
    }

    public abstract void setItem(ThemeResources item);
}
