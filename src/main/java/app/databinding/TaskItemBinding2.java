/*
 * Binds a task row and its action buttons. Three setters store a listener, the selected task and a
 * checked flag, set dirty bits and request a rebind. executeBindings reads the task's display
 * values, derives visibilities and applies them to the views. Derived choices (completion, big
 * color mode, dimming, which card shows) travel as extra bits in a local copy of the flags and
 * gate later steps. Clicks reach onClick through ClickHandler source ids; onClick reads the
 * current listener and task at click time. Bits 0x1, 0x2, 0x4 and 0x8 track the listener, task,
 * checked flag and full invalidation.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.jalvitro.springpink.R;

import callback.ClickHandler;
import app.binding.ViewStyler;
import app.task.Task;
import ui.tasks.TaskActionListener;

public class TaskItemBinding2 extends EditorToolbarBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views found by id alone take slots 17 to 23 of the 24-slot array. The lower slots are filled
     * by mapBindings from the layout's binding tags.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.container_left_menu, 17);
        viewsWithIds.put(R.id.container_task_item, 18);
        viewsWithIds.put(R.id.cardview_date, 19);
        viewsWithIds.put(R.id.container_color_label, 20);
        viewsWithIds.put(R.id.container_content, 21);
        viewsWithIds.put(R.id.iv_accessories, 22);
        viewsWithIds.put(R.id.container_right_menu, 23);
    }
    // views
    private final CardView cardTaskItem;
    private final CardView cardMenu;
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener callbackColor;
    private final View.OnClickListener callbackLeft;
    private final View.OnClickListener callbackDelete;
    private final View.OnClickListener callbackComplete;
    private final View.OnClickListener callbackStar;
    private final View.OnClickListener callbackDate;
    private final View.OnClickListener callbackMove;
    // Dirty flag
    private long dirtyFlags = -1;
    /**
     * Only sets bit 0x1. No view reads the listener during a pass, because onClick fetches mState
     * when the click happens, so a listener change alone updates nothing on screen.
     */
    @Override
    public void setState(TaskActionListener state) {
        this.mState = state;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Bit 0x4 reaches only the steps under mask 0xe. These recompute shouldDim and the visibility
     * of mButtonFive; the other views wait for a task change.
     */
    @Override
    public void setChecked(Boolean checked) {
        this.mChecked = checked;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Bit 0x2 lies in both masks 0xa and 0xe, so a new task re-reads every display value and
     * re-applies every view except the click listeners.
     */
    @Override
    public void setSelection(Task selection) {
        this.mSelection = selection;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * Each case reads mState and mSelection at click time, so a click after setSelection already
     * sees the new task before the pending pass runs. A null listener makes the click do nothing,
     * a null task is passed on unchanged, and an unknown source id does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                TaskActionListener state = mState;
                Task selection = mSelection;
                // state.onComplete(selection)
                boolean statejavaLangObjectNull = false;
                // state != null
                statejavaLangObjectNull = (state) != (null);
                if (statejavaLangObjectNull) {
                    state.onComplete(selection);
                }
                break;
            }
            case 2: {
                TaskActionListener state = mState;
                Task selection = mSelection;
                // state.onClick(selection)
                boolean statejavaLangObjectNull = false;
                // state != null
                statejavaLangObjectNull = (state) != (null);
                if (statejavaLangObjectNull) {
                    state.onClick(selection);
                }
                break;
            }
            case 3: {
                TaskActionListener state = mState;
                Task selection = mSelection;
                // state.onDelete(selection)
                boolean statejavaLangObjectNull = false;
                // state != null
                statejavaLangObjectNull = (state) != (null);
                if (statejavaLangObjectNull) {
                    state.onDelete(selection);
                }
                break;
            }
            case 4: {
                TaskActionListener state = mState;
                Task selection = mSelection;
                // state.onShowRight(selection)
                boolean statejavaLangObjectNull = false;
                // state != null
                statejavaLangObjectNull = (state) != (null);
                if (statejavaLangObjectNull) {
                    state.onShowRight(selection);
                }
                break;
            }
            case 5: {
                TaskActionListener state = mState;
                Task selection = mSelection;
                // state.onLongClick(selection)
                boolean statejavaLangObjectNull = false;
                // state != null
                statejavaLangObjectNull = (state) != (null);
                if (statejavaLangObjectNull) {
                    state.onLongClick(selection);
                }
                break;
            }
            case 6: {
                TaskActionListener state = mState;
                Task selection = mSelection;
                // state.onPostpone(selection)
                boolean statejavaLangObjectNull = false;
                // state != null
                statejavaLangObjectNull = (state) != (null);
                if (statejavaLangObjectNull) {
                    state.onPostpone(selection);
                }
                break;
            }
            case 7: {
                TaskActionListener state = mState;
                Task selection = mSelection;
                // state.onShowLeft(selection)
                boolean statejavaLangObjectNull = false;
                // state != null
                statejavaLangObjectNull = (state) != (null);
                if (statejavaLangObjectNull) {
                    state.onShowLeft(selection);
                }
                break;
            }
            default:
                break;
        }
    }
    @Override
    protected void executeBindings() {
        // Derived bits added below exist only in this local copy. They steer this pass and never
        // schedule another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Task selection = mSelection;
        Boolean checked = mChecked;
        // field declarations
        int cardMenuVisibility = View.GONE;
        // The results computed from these defaults are applied to the views only in a pass with
        // mask 0xa.
        boolean showCardMenu = true;
        int paletteIndex = 0;
        boolean bigColorMode = false;
        int colorDrawableVisibility = 0;
        Drawable colorDrawable = null;
        int fontSize = 0;
        int colorForDisplay = 0;
        int fontWeight = 0;
        String dateLabel = null;
        SpannableStringBuilder styledText = null;
        boolean complete = false;
        String completedDateText = null;
        boolean starred = false;
        int themeColor = 0;
        Drawable bigColorDrawable = null;
        int textStyle = 0;
        boolean solrotor = false;
        int textColor = 0;
        int bigColorDrawableVisibility = 0;
        int dimButtonVisibility = 0;
        float dimAlpha = 0f;
        int completeButtonsVisibility = 0;
        Typeface typeface = null;

        // Mask 0xe means task, checked flag or full invalidation. The task values are read only
        // under 0xa, since the checked flag does not change them.
        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                boolean hideCompleteButtons = false;
                // With a null task every value keeps its default. Texts become null, colors and
                // sizes 0, and cardMenu alpha 0. The color icons, both cards and mButtonFive end
                // up GONE, while the completion-dependent buttons stay VISIBLE.
                if (selection != null) {
                    fontSize = selection.getFontSize();
                    colorForDisplay = selection.getColorForDisplay();
                    fontWeight = selection.getFontWeight();
                    colorDrawable = selection.getColorDrawable();
                    hideCompleteButtons = selection.isComplete();
                    dateLabel = selection.getDateLabel();
                    styledText = selection.getStyledText();
                    typeface = selection.getTypeface();
                    dimAlpha = selection.getDimAlpha();
                    complete = selection.isComplete();
                    paletteIndex = selection.getPaletteIndex();
                    completedDateText = selection.getCompletedDateText();
                    starred = selection.isStarred();
                    themeColor = selection.getThemeColor();
                    bigColorDrawable = selection.getBigColorDrawable();
                    textStyle = selection.getTextStyle();
                    solrotor = selection.isSolrotor();
                    textColor = selection.getTextColor();
                    bigColorMode = selection.isBigColorMode();
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (hideCompleteButtons) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    // Big color mode sets 0x2000 and 0x80000, the bits that later allow the color
                    // and target-date tests for the two cards. Outside big color mode neither card
                    // can show.
                    if (bigColorMode) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x40000L;
                    }
                }
                // read selection.getColorDrawable() != null
                boolean hasColorDrawable = colorDrawable != null;
                // A completed task hides mButtonFour, mButtonSix and mButtonSeven. For example,
                // isComplete() true gives GONE for all three, while mButtonThree stays visible and
                // is only marked selected.
                completeButtonsVisibility = (hideCompleteButtons) ? (View.GONE) : (View.VISIBLE);
                bigColorDrawableVisibility = (bigColorMode) ? (View.VISIBLE) : (View.GONE);
                if ((dirtyFlags & 0xaL) != 0) {
                    if (hasColorDrawable) {
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                colorDrawableVisibility = (hasColorDrawable) ? (View.VISIBLE) : (View.GONE);
            }
            // read safeUnbox(checked)
            boolean checkedValue = safeUnbox(checked);
            // read selection.shouldDim(checked)
            boolean shouldDim = false;
            // safeUnbox turns a null checked flag into false before the task is asked whether to
            // dim. With a null task shouldDim stays false.
            if (selection != null) {
                shouldDim = selection.shouldDim(checkedValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (shouldDim) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            // mButtonFive is shown only when the task asks to be dimmed for the current checked
            // state.
            dimButtonVisibility = (shouldDim) ? (View.VISIBLE) : (View.GONE);
        }

        // cardMenu is shown in big color mode when getIsTargetDate() is 1
        // and the color is none of 8, 14 and 16
        boolean targetDateMatches = (dirtyFlags & 0x80000L) != 0
                && (selection != null ? selection.getIsTargetDate() : 0) == 1;

        int selectionColor = 0;
        boolean colorIs16 = false;
        // targetDateMatches needs bit 0x80000 and getIsTargetDate() equal to 1, with a null task
        // counting as 0. The comparison with color 16, made only in big color mode, decides
        // whether cardTaskItem is VISIBLE.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (selection != null) {
                // read selection.getColor()
                selectionColor = selection.getColor();
            }
            colorIs16 = selectionColor == 16;
        }

        int cardTaskItemVisibility = 0;
        // Only a task or invalidation pass keeps these results. In any other pass the chain is
        // forced false, and the cards are not set in such passes.
        if ((dirtyFlags & 0xaL) != 0) {
            if (!bigColorMode) {
                colorIs16 = false;
            }
            if (!bigColorMode) {
                targetDateMatches = false;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (colorIs16) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (targetDateMatches) {
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            cardTaskItemVisibility = (colorIs16) ? (View.VISIBLE) : (View.GONE);
        }
        else {
            targetDateMatches = false;
        }

        boolean colorNot8 = false;
        // Each link sets the bit that gates the next test. A target-date match gives 0x2000000,
        // which allows the not-8 test; passing it gives 0x80, which allows the not-14 test;
        // passing that gives 0x200000. Example: big color mode, target date 1 and color 14 passes
        // the first test and fails the second, so 0x200000 stays clear.
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (selection != null) {
                // read selection.getColor()
                selectionColor = selection.getColor();
            }
            colorNot8 = selectionColor != 8;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            if (!targetDateMatches) {
                colorNot8 = false;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (colorNot8) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        else {
            colorNot8 = false;
        }

        boolean colorNot14 = false;
        if ((dirtyFlags & 0x80L) != 0) {
            if (selection != null) {
                // read selection.getColor()
                selectionColor = selection.getColor();
            }
            colorNot14 = selectionColor != 14;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            if (!colorNot8) {
                colorNot14 = false;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (colorNot14) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
        }
        else {
            colorNot14 = false;
        }

        // The last link also rejects color 16, so cardMenu and cardTaskItem are never visible
        // together. Example: in big color mode with target date 1, color 16 shows cardTaskItem and
        // hides cardMenu, while color 5 does the reverse.
        if ((dirtyFlags & 0x200000L) == 0
                || (selection != null ? selection.getColor() : selectionColor) == 16) {
            showCardMenu = false;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            if (!colorNot14) {
                showCardMenu = false;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (showCardMenu) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
            // cardMenuVisibility starts as GONE and becomes VISIBLE only here.
            if (showCardMenu) {
                cardMenuVisibility = View.VISIBLE;
            }
        }
        else {
            cardMenuVisibility = 0;
        }

        // Listeners are attached only under bit 0x8, which the constructor's invalidateAll sets.
        // Each ClickHandler's id picks an onClick case: mButtonOne calls onShowRight (4),
        // mButtonTwo onShowLeft (7), mButtonThree onComplete (1), mButtonFour onLongClick (5),
        // mButtonFive onPostpone (6), mButtonSix onClick (2) and mButtonSeven onDelete (3).
        if ((dirtyFlags & 0x8L) != 0) {
            this.mButtonOne.setOnClickListener(callbackColor);
            this.mButtonTwo.setOnClickListener(callbackLeft);
            this.mButtonThree.setOnClickListener(callbackComplete);
            this.mButtonFour.setOnClickListener(callbackDelete);
            this.mButtonFive.setOnClickListener(callbackDate);
            this.mButtonSix.setOnClickListener(callbackStar);
            this.mButtonSeven.setOnClickListener(callbackMove);
        }
        // All task-derived values are applied together under mask 0xa, so a change to any one task
        // value re-applies the whole set.
        if ((dirtyFlags & 0xaL) != 0) {
            this.mButtonThree.setSelected(complete);
            this.mButtonFour.setVisibility(completeButtonsVisibility);
            this.mButtonSix.setSelected(starred);
            this.mButtonSix.setVisibility(completeButtonsVisibility);
            this.mButtonSeven.setSelected(solrotor);
            this.mButtonSeven.setVisibility(completeButtonsVisibility);
            // The palette index is converted to a color drawable for both the divider and the
            // footer backgrounds.
            ViewBindingAdapter.setBackground(this.mDivider, Converters.convertColorToDrawable(paletteIndex));
            this.mIconTwo.setVisibility(colorDrawableVisibility);
            ViewStyler.setIconDrawable(this.mIconTwo, colorDrawable);
            this.mIconThree.setVisibility(bigColorDrawableVisibility);
            ViewStyler.setIconDrawable(this.mIconThree, bigColorDrawable);
            this.cardTaskItem.setVisibility(cardTaskItemVisibility);
            this.cardMenu.setVisibility(cardMenuVisibility);
            ViewStyler.setTypeface(this.mLabelOne, typeface);
            TextViewBindingAdapter.setText(this.mLabelOne, completedDateText);
            this.mLabelOne.setTextColor(themeColor);
            // The font weight value serves as the text size of mLabelOne and mLabelThree, while
            // mLabelTwo uses getFontSize().
            float fontWeightSize = fontWeight;
            TextViewBindingAdapter.setTextSize(this.mLabelOne, fontWeightSize);
            ViewStyler.setTypeface(this.mLabelTwo, typeface);
            TextViewBindingAdapter.setText(this.mLabelTwo, styledText);
            this.mLabelTwo.setTextColor(textColor);
            TextViewBindingAdapter.setTextSize(this.mLabelTwo, fontSize);
            ViewStyler.setTypeface(this.mLabelThree, typeface);
            TextViewBindingAdapter.setText(this.mLabelThree, dateLabel);
            this.mLabelThree.setTextColor(colorForDisplay);
            TextViewBindingAdapter.setTextSize(this.mLabelThree, fontWeightSize);
            this.mLabelThree.setVisibility(textStyle);
            ViewStyler.applyTextStyle(this.mLabelThree, selection);
            ViewBindingAdapter.setBackground(this.mFooter, Converters.convertColorToDrawable(paletteIndex));
            // View.setAlpha exists from API level 11, hence the check. The task's dim alpha is
            // refreshed on task changes but not on checked-flag changes.
            if (getBuildSdkInt() >= 11) {
                this.cardMenu.setAlpha(dimAlpha);
            }
        }
        // Unlike the other views, mButtonFive is under mask 0xe, so it also follows the checked
        // flag.
        if ((dirtyFlags & 0xeL) != 0) {
            this.mButtonFive.setVisibility(dimButtonVisibility);
        }
    }
    public TaskItemBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 24 slots. Slot 0 is the root layout, 5 and 6 are the two cards kept in
        // this class, and the rest go to the superclass in its parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includes, viewsWithIds));
    }
    private TaskItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[12]
            , (ImageButton) bindings[15]
            , (ImageButton) bindings[1]
            , (ImageButton) bindings[13]
            , (ImageButton) bindings[14]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[3]
            , (CardView) bindings[19]
            , (ConstraintLayout) bindings[20]
            , (ConstraintLayout) bindings[21]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[23]
            , (ConstraintLayout) bindings[18]
            , (View) bindings[16]
            , (ImageView) bindings[22]
            , (ImageView) bindings[9]
            , (ImageView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (View) bindings[8]
            );
        // The binding tags that located these views are cleared once they are mapped.
        this.mButtonOne.setTag(null);
        this.mButtonTwo.setTag(null);
        this.mButtonThree.setTag(null);
        this.mButtonFour.setTag(null);
        this.mButtonFive.setTag(null);
        this.mButtonSix.setTag(null);
        this.mButtonSeven.setTag(null);
        this.mDivider.setTag(null);
        this.mIconTwo.setTag(null);
        this.mIconThree.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardTaskItem = (CardView) bindings[5];
        this.cardTaskItem.setTag(null);
        this.cardMenu = (CardView) bindings[6];
        this.cardMenu.setTag(null);
        this.mLabelOne.setTag(null);
        this.mLabelTwo.setTag(null);
        this.mLabelThree.setTag(null);
        this.mFooter.setTag(null);
        setRootTag(root);
        // listeners
        callbackColor = new ClickHandler(this, 4);
        callbackLeft = new ClickHandler(this, 7);
        callbackDelete = new ClickHandler(this, 5);
        callbackComplete = new ClickHandler(this, 1);
        callbackStar = new ClickHandler(this, 2);
        callbackDate = new ClickHandler(this, 6);
        callbackMove = new ClickHandler(this, 3);
        // The handlers are created before this call, so the pass it schedules with bit 0x8
        // attaches non-null listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Ids 21, 28 and 29 match the ids each setter reports through notifyPropertyChanged. Any other
     * id returns false, and a value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (21 == variableId) {
                setState((TaskActionListener) variable);
            }
            else if (28 == variableId) {
                setChecked((Boolean) variable);
            }
            else if (29 == variableId) {
                setSelection((Task) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * With a local field count of 0 no observable field is registered, so this returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

}
