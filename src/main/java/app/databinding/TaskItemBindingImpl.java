/*
 * Binds a task row: seven image buttons, two icons, three labels, a divider, a footer and two
 * cards, all styled from a Task in mSelection, with a TaskActionListener in mState and a Boolean
 * in mChecked. Each setter stores its value, sets a dirty bit under the lock and requests a
 * rebind; executeBindings snapshots and clears the bits, derives every visual value from the Task
 * and writes only the views whose mask is hit. Click listeners are built once in the constructor
 * and attached on the invalidateAll pass; each click reads mState and mSelection at that moment.
 * The right card appears only after a chain of checks on the Task's third icon, card style and
 * card type.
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
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import callback.ClickHandler;
import app.task.Task;
import app.binding.ViewStyler;
import ui.tasks.TaskActionListener;

import com.jalvitro.springpink.R;

public class TaskItemBindingImpl extends EditorToolbarBinding implements ClickHandler.ClickListener  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views with ids but no binding expression sit in slots 17 to 23 of the 24-slot array;
        // slots 0 to 16 are set up in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_left_menu, 17);
        sViewsWithIds.put(R.id.container_task_item, 18);
        sViewsWithIds.put(R.id.cardview_date, 19);
        sViewsWithIds.put(R.id.container_color_label, 20);
        sViewsWithIds.put(R.id.container_content, 21);
        sViewsWithIds.put(R.id.iv_accessories, 22);
        sViewsWithIds.put(R.id.container_right_menu, 23);
    }

    /**
     * Bits: 1 setState, 2 setSelection, 4 setChecked, 8 invalidateAll. Masks 10 (8|2) and 14
     * (8|4|2) gate the work; higher bits are set only on the local copy in executeBindings, where
     * they steer the card checks.
     */
    private long dirtyFlags;
    /**
     * Built once in the constructor so the same listener objects are attached on every
     * invalidateAll pass.
     */
    private final View.OnClickListener mButtonFiveListener;
    private final View.OnClickListener mButtonFourListener;
    private final View.OnClickListener mButtonSixListener;
    private final View.OnClickListener mButtonSevenListener;
    private final View.OnClickListener mButtonOneListener;
    private final View.OnClickListener mButtonThreeListener;
    private final View.OnClickListener mButtonTwoListener;

    public TaskItemBindingImpl(final DataBindingComponent binding, final View view) {
        this(binding, view, mapBindings(binding, view, 24, sIncludes, sViewsWithIds));
    }

    private TaskItemBindingImpl(final DataBindingComponent binding, final View view, Object[] bindings) {
        // The superclass receives 21 views; slots 0, 5 and 6 are kept in this class's own fields
        // instead.
        super(binding, view, 0, (ImageButton) bindings[13], (ImageButton) bindings[16], (ImageButton) bindings[1], (ImageButton) bindings[14], (ImageButton) bindings[15], (ImageButton) bindings[2], (ImageButton) bindings[3], (CardView) bindings[19], (ConstraintLayout) bindings[20], (ConstraintLayout) bindings[21], (LinearLayout) bindings[17], (LinearLayout) bindings[23], (ConstraintLayout) bindings[18], (View) bindings[12], (ImageView) bindings[22], (ImageView) bindings[9], (ImageView) bindings[4], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[7], (View) bindings[8]);
        // -1 lasts only until invalidateAll at the end of the constructor sets 8.
        dirtyFlags = -1;

        mButtonOne.setTag(null);
        mButtonTwo.setTag(null);
        mButtonThree.setTag(null);
        mButtonFour.setTag(null);
        mButtonFive.setTag(null);
        mButtonSix.setTag(null);
        mButtonSeven.setTag(null);
        mDivider.setTag(null);
        mIconTwo.setTag(null);
        mIconThree.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        cardDate = (CardView) bindings[5];
        cardDate.setTag(null);
        cardRight = (CardView) bindings[6];
        cardRight.setTag(null);
        mLabelOne.setTag(null);
        mLabelTwo.setTag(null);
        mLabelThree.setTag(null);
        mFooter.setTag(null);
        setRootTag(view);
        // Each number equals one case in onClick: button one's 7 is onShowLeft, two's 5
        // onLongClick, three's 1 onClick, four's 6 onPostpone, five's 2 onComplete, six's 3
        // onDelete, seven's 4 onShowRight.
        mButtonFiveListener = new ClickHandler(this, 2);
        mButtonFourListener = new ClickHandler(this, 6);
        mButtonSixListener = new ClickHandler(this, 3);
        mButtonSevenListener = new ClickHandler(this, 4);
        mButtonOneListener = new ClickHandler(this, 7);
        mButtonThreeListener = new ClickHandler(this, 1);
        mButtonTwoListener = new ClickHandler(this, 5);
        invalidateAll();
    }
    /**
     * Root layout (slot 0), date card (slot 5) and right card (slot 6), held here rather than
     * passed to the superclass.
     */
    private final ConstraintLayout rootLayout;
    private final CardView cardDate;
    private final CardView cardRight;

    /**
     * Bit 1 is in neither mask 10 nor mask 14, so a new listener rewrites no view; clicks read
     * mState directly.
     */
    @Override
    public void setState(final TaskActionListener item) {
        mState = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Bit 4 is only in mask 14, so a change re-evaluates nothing but button four's visibility
     * through isButtonFourVisible.
     */
    @Override
    public void setChecked(final Boolean item) {
        mChecked = item;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * Bit 2 is in both masks 10 and 14, so a new Task restyles the whole row, button four
     * included.
     */
    @Override
    public void setSelection(final Task item) {
        mSelection = item;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * The ternary lets the listener run only when mState is non-null; mSelection is passed exactly
     * as read, even if null. Both are read at click time, so they reflect the latest setter calls.
     */
    @Override
    public final void onClick(final int sourceId, final View source) {
        boolean value = false;
        switch (sourceId) {
            case 1: {
                TaskActionListener state = mState;
                Task selection = mSelection;

                if ((state == null ? value : true)) {
                    state.onClick(selection);
                }
                break;
            }
            case 2: {
                TaskActionListener state = mState;
                Task selection = mSelection;

                if ((state == null ? value : true)) {
                    state.onComplete(selection);
                }
                break;
            }
            case 3: {
                TaskActionListener state = mState;
                Task selection = mSelection;

                if ((state == null ? value : true)) {
                    state.onDelete(selection);
                }
                break;
            }
            case 4: {
                TaskActionListener state = mState;
                Task selection = mSelection;

                if ((state == null ? value : true)) {
                    state.onShowRight(selection);
                }
                break;
            }
            case 5: {
                TaskActionListener state = mState;
                Task selection = mSelection;

                if ((state == null ? value : true)) {
                    state.onLongClick(selection);
                }
                break;
            }
            case 6: {
                TaskActionListener state = mState;
                Task selection = mSelection;

                if ((state == null ? value : true)) {
                    state.onPostpone(selection);
                }
                break;
            }
            case 7: {
                TaskActionListener state = mState;
                Task selection = mSelection;

                if ((state == null ? value : true)) {
                    state.onShowLeft(selection);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits in one locked step keeps bits set by a concurrent setter
        // for the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // variables
        Task selection = this.mSelection;
        Boolean checked = this.mChecked;

        // values
        int cardRightVisibility = View.GONE;
        boolean cardRightShown = true;
        int color;
        boolean hasIconThree;
        int iconTwoVisibility;
        Drawable iconTwoDrawable;
        int labelTwoTextSize;
        int labelThreeTextColor;
        int textSize;
        String labelThreeText;
        SpannableStringBuilder labelTwoText;
        boolean buttonThreeSelected;
        String labelOneText;
        boolean buttonFiveSelected;
        int labelOneTextColor;
        Drawable iconThreeDrawable;
        int labelThreeVisibility;
        boolean buttonSixSelected;
        int labelTwoTextColor;
        int iconThreeVisibility;
        int buttonFourVisibility;
        float cardAlpha;
        int buttonVisibility;
        Typeface typeface;

        // Mask 14 is any of bits 2, 4 and 8. The inner mask-10 block reads the Task only when a
        // selection change or full invalidate is pending, so a setChecked alone skips it.
        if ((dirtyFlags & 14) != 0) {
            if ((dirtyFlags & 10) != 0) {
                boolean hideButtons;
                if (selection != null) {
                    labelTwoTextSize = selection.getLabelTwoTextSize();
                    labelThreeTextColor = selection.getLabelThreeTextColor();
                    textSize = selection.getTextSize();
                    iconTwoDrawable = selection.getIconTwoDrawable();
                    // hideButtons and buttonThreeSelected both come from isButtonThreeSelected, so
                    // selecting button three hides buttons two, five and six.
                    hideButtons = selection.isButtonThreeSelected();
                    labelThreeText = selection.getLabelThreeText();
                    labelTwoText = selection.getLabelTwoText();
                    typeface = selection.getTypeface();
                    cardAlpha = selection.getCardAlpha();
                    buttonThreeSelected = selection.isButtonThreeSelected();
                    color = selection.getColor();
                    labelOneText = selection.getLabelOneText();
                    buttonFiveSelected = selection.isButtonFiveSelected();
                    labelOneTextColor = selection.getLabelOneTextColor();
                    iconThreeDrawable = selection.getIconThreeDrawable();
                    labelThreeVisibility = selection.getLabelThreeVisibility();
                    buttonSixSelected = selection.isButtonSixSelected();
                    labelTwoTextColor = selection.getLabelTwoTextColor();
                    hasIconThree = selection.hasIconThree();
                } else {
                    labelTwoTextSize = 0;
                    labelThreeTextColor = 0;
                    textSize = 0;
                    hideButtons = false;
                    buttonThreeSelected = false;
                    color = 0;
                    buttonFiveSelected = false;
                    labelOneTextColor = 0;
                    labelThreeVisibility = 0;
                    buttonSixSelected = false;
                    labelTwoTextColor = 0;
                    hasIconThree = false;
                    cardAlpha = 0;
                    iconTwoDrawable = null;
                    labelThreeText = null;
                    labelTwoText = null;
                    typeface = null;
                    labelOneText = null;
                    iconThreeDrawable = null;
                }

                if ((dirtyFlags & 10) != 0) {
                    // Branch bits are set on the local copy only, so they steer later steps of
                    // this pass without marking the binding pending.
                    dirtyFlags |= hideButtons ? 512L : 256L;
                }
                if ((dirtyFlags & 10) != 0) {
                    // Bits 524288 and 8192, set only when the third icon exists, are what let the
                    // card-style and card-type checks below run.
                    if (hasIconThree) {
                        dirtyFlags |= 32L | 8192L | 524288L;
                    }
                    else {
                        dirtyFlags |= 16L | 4096L | 262144L;
                    }
                }

                // A null icon drawable hides mIconTwo.
                boolean hasIconTwo = iconTwoDrawable != null;
                buttonVisibility = hideButtons ? View.GONE : View.VISIBLE;
                iconThreeVisibility = hasIconThree ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 10) != 0) {
                    dirtyFlags |= hasIconTwo ? 8388608L : 4194304L;
                }
                iconTwoVisibility = hasIconTwo ? View.VISIBLE : View.GONE;
            } else {
                // Reached on a setChecked-only pass; these placeholders are not written, as every
                // view write using them needs mask 10.
                iconTwoVisibility = 0;
                labelTwoTextSize = 0;
                labelThreeTextColor = 0;
                textSize = 0;
                buttonVisibility = 0;
                buttonThreeSelected = false;
                color = 0;
                buttonFiveSelected = false;
                labelOneTextColor = 0;
                labelThreeVisibility = 0;
                buttonSixSelected = false;
                labelTwoTextColor = 0;
                hasIconThree = false;
                iconThreeVisibility = 0;
                cardAlpha = 0;
                iconTwoDrawable = null;
                labelThreeText = null;
                labelTwoText = null;
                typeface = null;
                labelOneText = null;
                iconThreeDrawable = null;
            }

            // safeUnbox makes a null mChecked false before it reaches isButtonFourVisible; a null
            // Task hides button four whatever mChecked holds.
            boolean checkedValue = safeUnbox(checked);
            boolean buttonFourShown;
            if (selection != null) {
                buttonFourShown = selection.isButtonFourVisible(checkedValue);
            } else {
                buttonFourShown = false;
            }
            if ((dirtyFlags & 14) != 0) {
                dirtyFlags |= buttonFourShown ? 2048L : 1024L;
            }
            buttonFourVisibility = buttonFourShown ? View.VISIBLE : View.GONE;
        } else {
            iconTwoVisibility = 0;
            buttonFourVisibility = 0;
            color = 0;
            hasIconThree = false;
            labelTwoTextSize = 0;
            labelThreeTextColor = 0;
            textSize = 0;
            buttonVisibility = 0;
            buttonThreeSelected = false;
            buttonFiveSelected = false;
            labelOneTextColor = 0;
            labelThreeVisibility = 0;
            buttonSixSelected = false;
            labelTwoTextColor = 0;
            iconThreeVisibility = 0;
            cardAlpha = 0;
            iconTwoDrawable = null;
            labelThreeText = null;
            labelTwoText = null;
            typeface = null;
            labelOneText = null;
            iconThreeDrawable = null;
        }

        // Step one of the right-card chain: card style must be 1, tested only when bit 524288 says
        // the third icon exists.
        boolean cardStyleMatches = (dirtyFlags & 524288L) != 0
                && (selection != null ? selection.getCardStyle() : 0) == 1;

        int cardType;
        boolean dateCardShown;
        // With the third icon the date card shows only for card type 16. Example: icon present,
        // type 16 gives cardDate VISIBLE and, by step four, cardRight GONE.
        if ((dirtyFlags & 8192L) != 0) {
            if (selection != null) {
                cardType = selection.getCardType();
            } else {
                cardType = 0;
            }
            dateCardShown = cardType == 16;
        } else {
            cardType = 0;
            dateCardShown = false;
        }

        int dateCardVisibility;
        // Without the third icon both results are forced false here, so cardDate and cardRight
        // both end up GONE.
        if ((dirtyFlags & 10) != 0) {
            if (!hasIconThree) {
                dateCardShown = false;
            }
            if (!hasIconThree) {
                cardStyleMatches = false;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= dateCardShown ? 131072L : 65536L;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= cardStyleMatches ? 33554432L : 16777216L;
            }
            dateCardVisibility = dateCardShown ? View.VISIBLE : View.GONE;
        } else {
            cardStyleMatches = false;
            dateCardVisibility = 0;
        }

        boolean notTypeEight;
        // Step two: card type must not be 8. cardType is re-read from the Task; with a null Task
        // it keeps its earlier value.
        if ((dirtyFlags & 33554432L) != 0) {
            if (selection != null) {
                cardType = selection.getCardType();
            }
            notTypeEight = cardType != 8;
        } else {
            notTypeEight = false;
        }

        if ((dirtyFlags & 10) != 0) {
            if (!cardStyleMatches) {
                notTypeEight = false;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= notTypeEight ? 128L : 64L;
            }
        } else {
            notTypeEight = false;
        }

        boolean notTypeFourteen;
        // Step three: card type must not be 14.
        if ((dirtyFlags & 128L) != 0) {
            if (selection != null) {
                cardType = selection.getCardType();
            }
            notTypeFourteen = cardType != 14;
        } else {
            notTypeFourteen = false;
        }

        if ((dirtyFlags & 10) != 0) {
            if (!notTypeEight) {
                notTypeFourteen = false;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= notTypeFourteen ? 2097152L : 1048576L;
            }
        } else {
            notTypeFourteen = false;
        }

        // Step four: the right card stays shown only if step three passed (bit 2097152) and the
        // type is not 16. Example: third icon, style 1, type 5 gives cardRight VISIBLE; type 8, 14
        // or 16 gives GONE.
        if ((dirtyFlags & 2097152L) == 0 || (selection != null ? selection.getCardType() : cardType) == 16) {
            cardRightShown = false;
        }

        if ((dirtyFlags & 10) != 0) {
            if (!notTypeFourteen) {
                cardRightShown = false;
            }
            if ((dirtyFlags & 10) != 0) {
                dirtyFlags |= cardRightShown ? 32768L : 16384L;
            }
            if (cardRightShown) {
                cardRightVisibility = View.VISIBLE;
            }
        } else {
            // This 0 is not written, as the cardRight visibility write also needs mask 10.
            cardRightVisibility = 0;
        }

        // Bit 8 comes only from invalidateAll, so listeners are attached on the first pass after
        // construction and after any later invalidateAll.
        if ((dirtyFlags & 8) != 0) {
            mButtonOne.setOnClickListener(mButtonOneListener);
            mButtonTwo.setOnClickListener(mButtonTwoListener);
            mButtonThree.setOnClickListener(mButtonThreeListener);
            mButtonFour.setOnClickListener(mButtonFourListener);
            mButtonFive.setOnClickListener(mButtonFiveListener);
            mButtonSix.setOnClickListener(mButtonSixListener);
            mButtonSeven.setOnClickListener(mButtonSevenListener);
        }

        if ((dirtyFlags & 10) != 0) {
            mButtonThree.setSelected(buttonThreeSelected);
            mButtonTwo.setVisibility(buttonVisibility);
            mButtonFive.setSelected(buttonFiveSelected);
            mButtonFive.setVisibility(buttonVisibility);
            mButtonSix.setSelected(buttonSixSelected);
            mButtonSix.setVisibility(buttonVisibility);
            // mDivider and mFooter both take the Task's colour as a ColorDrawable.
            ViewBindingAdapter.setBackground(mDivider, Converters.convertColorToDrawable(color));
            mIconTwo.setVisibility(iconTwoVisibility);
            ViewStyler._setBackground(mIconTwo, iconTwoDrawable);
            mIconThree.setVisibility(iconThreeVisibility);
            ViewStyler._setBackground(mIconThree, iconThreeDrawable);
            cardDate.setVisibility(dateCardVisibility);
            cardRight.setVisibility(cardRightVisibility);
            ViewStyler._setTypeface(mLabelOne, typeface);
            TextViewBindingAdapter.setText(mLabelOne, labelOneText);
            mLabelOne.setTextColor(labelOneTextColor);
            // labelOne and labelThree share getTextSize, while labelTwo uses getLabelTwoTextSize.
            float labelTextSize = textSize;
            TextViewBindingAdapter.setTextSize(mLabelOne, labelTextSize);
            ViewStyler._setTypeface(mLabelTwo, typeface);
            TextViewBindingAdapter.setText(mLabelTwo, labelTwoText);
            mLabelTwo.setTextColor(labelTwoTextColor);
            TextViewBindingAdapter.setTextSize(mLabelTwo, labelTwoTextSize);
            ViewStyler._setTypeface(mLabelThree, typeface);
            TextViewBindingAdapter.setText(mLabelThree, labelThreeText);
            mLabelThree.setTextColor(labelThreeTextColor);
            TextViewBindingAdapter.setTextSize(mLabelThree, labelTextSize);
            mLabelThree.setVisibility(labelThreeVisibility);
            ViewStyler._setTextStyle(mLabelThree, selection);
            ViewBindingAdapter.setBackground(mFooter, Converters.convertColorToDrawable(color));
            // View.setAlpha exists only from API 11, hence the guard.
            if (getBuildSdkInt() >= 11) {
                cardRight.setAlpha(cardAlpha);
            }
        }

        // Button four alone also follows mChecked, so it is written under the wider mask 14.
        if ((dirtyFlags & 14) != 0) {
            mButtonFour.setVisibility(buttonFourVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is in both masks and alone attaches the click listeners, so the next pass rebuilds
            // the whole row.
            dirtyFlags = 8;
        }
        requestRebind();
    }

}
