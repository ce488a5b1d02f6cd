/*
 * Declares the views of an editor toolbar and three bindable values. The views are seven image
 * buttons, two linear rows, three icon and label pairs, a divider and a footer under a root
 * ConstraintLayout. The values are a Boolean checked flag, a selected Task and a
 * TaskActionListener. Subclasses implement the three setters, and getSelection hands back whatever
 * Task was last stored in mSelection.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.task.Task;
import ui.tasks.TaskActionListener;

public abstract class EditorToolbarBinding extends ViewDataBinding {

    public final ImageButton mButtonOne;
    public final ImageButton mButtonTwo;
    public final ImageButton mButtonThree;
    public final ImageButton mButtonFour;
    public final ImageButton mButtonFive;
    public final ImageButton mButtonSix;
    public final ImageButton mButtonSeven;
    public final LinearLayout mRowOne;
    public final LinearLayout mRowTwo;
    public final ConstraintLayout mRootLayout;
    public final View mDivider;
    public final ImageView mIconOne;
    public final ImageView mIconTwo;
    public final ImageView mIconThree;
    public final TextView mLabelOne;
    public final TextView mLabelTwo;
    public final TextView mLabelThree;
    public final View mFooter;

    /**
     * These bound values are protected, so the concrete binding can write them in its setters and
     * read them when it rebinds.
     */
    protected Boolean mChecked;
    protected Task mSelection;
    protected TaskActionListener mState;

    protected EditorToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton buttonOne, ImageButton buttonTwo, ImageButton buttonThree, ImageButton buttonFour, ImageButton buttonFive, ImageButton buttonSix, ImageButton buttonSeven, CardView containerColors, ConstraintLayout containerRow, ConstraintLayout profileRow, LinearLayout rowOne, LinearLayout rowTwo, ConstraintLayout rootLayout, View divider, ImageView iconOne, ImageView iconTwo, ImageView iconThree, TextView labelOne, TextView labelTwo, TextView labelThree, View footer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mButtonOne = buttonOne;
        this.mButtonTwo = buttonTwo;
        this.mButtonThree = buttonThree;
        this.mButtonFour = buttonFour;
        this.mButtonFive = buttonFive;
        this.mButtonSix = buttonSix;
        this.mButtonSeven = buttonSeven;
        this.mRowOne = rowOne;
        this.mRowTwo = rowTwo;
        this.mRootLayout = rootLayout;
        this.mDivider = divider;
        this.mIconOne = iconOne;
        this.mIconTwo = iconTwo;
        this.mIconThree = iconThree;
        this.mLabelOne = labelOne;
        this.mLabelTwo = labelTwo;
        this.mLabelThree = labelThree;
        this.mFooter = footer;
    }
    /**
     * Returns the stored reference, which is null until a subclass assigns mSelection.
     */
    public Task getSelection() {
        return mSelection;
    }
    /**
     * Setter for the listener held in mState; the implementing class decides how it reaches the
     * views.
     */
    public abstract void setState(TaskActionListener State);
    public abstract void setChecked(Boolean Checked);
    public abstract void setSelection(Task Selection);

}
