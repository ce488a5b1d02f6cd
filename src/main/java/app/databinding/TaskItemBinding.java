/*
 * Binds a task row to a Task and a DoneTaskActionListener. The Task drives what is shown: text,
 * typeface, sizes and colors of three text views, two optional color images, the selected state of
 * one button, two background colors, and the visibility and alpha of the card mboundView3. The
 * listener sits behind the three buttons through ClickHandler callbacks, which read the current
 * listener and task only when a click happens. Setters mark bit 0x1 (state) or 0x2 (viewModel) and
 * schedule a rebind. executeBindings snapshots and clears the bits, then derives extra local bits
 * that decide which further getters to call.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import callback.ClickHandler;
import app.donetasks.DoneTaskActionListener;
import app.binding.ViewStyler;
import app.task.Task;

import com.jalvitro.springpink.R;

public class TaskItemBinding extends ScreenBinding implements ClickHandler.ClickListener {
    /**
     * These ids are handed to ClickHandler in the constructor and are the cases onClick switches
     * on, so they must stay distinct.
     */
    private static final int CLICK_DELETE = 1;
    private static final int CLICK_COPY = 2;
    private static final int CLICK_RESTORE = 3;
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the five containers with ids are mapped this way, into slots 12 to 16. Every other
        // slot, the root included, is found by its tag, which is why those views' tags are cleared
        // in the constructor.
        sViewsWithIds.put(R.id.container_left_menu, 12);
        sViewsWithIds.put(R.id.container_task_item, 13);
        sViewsWithIds.put(R.id.container_color_label, 14);
        sViewsWithIds.put(R.id.container_content, 15);
        sViewsWithIds.put(R.id.container_right_menu, 16);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final androidx.cardview.widget.CardView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    public TaskItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 17 slots in all: 0 to 11 found by tag, and 12 to 16 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private TaskItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.buttonBack.setTag(null);
        this.buttonNext.setTag(null);
        this.buttonClose.setTag(null);
        this.divider.setTag(null);
        this.imageLogo.setTag(null);
        this.imageIcon.setTag(null);
        // The root (slot 0) and the CardView in slot 3 are not passed to the superclass, so this
        // class keeps them itself. mboundView3 is the card whose visibility and alpha are bound.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        this.separator.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, CLICK_DELETE);
        mCallback2 = new ClickHandler(this, CLICK_COPY);
        mCallback3 = new ClickHandler(this, CLICK_RESTORE);
        // Runs after the callbacks exist, because the first pass, with bit 0x4, attaches them to
        // the buttons. Replacing the all-ones start value with 0x4 also makes that pass read every
        // Task getter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This is also true after a state-only change, even though that pass updates no view.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setState(DoneTaskActionListener State) {
        // A state-only change (bit 0x1) matches none of the masks in executeBindings, so no view
        // is touched. The new listener still takes effect, because the callbacks read state at
        // click time.
        super.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setViewModel(Task ViewModel) {
        super.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onClick(int clickState, android.view.View callbackArg_0) {
        switch(clickState) {
            case CLICK_DELETE: {
                DoneTaskActionListener callbackState = state;
                Task callbackViewModel = viewModel;
                boolean callbackStateNotNull = (callbackState) != (null);
                if (callbackStateNotNull) { 
                    callbackState.deleteTask(callbackViewModel);
                }
                break;
            }
            case CLICK_COPY: {
                DoneTaskActionListener callbackState = state;
                Task callbackViewModel = viewModel;
                boolean callbackStateNotNull = (callbackState) != (null);
                if (callbackStateNotNull) { 
                    callbackState.copyTask(callbackViewModel);
                }
                break;
            }
            case CLICK_RESTORE: {
                DoneTaskActionListener callbackState = state;
                Task callbackViewModel = viewModel;
                boolean callbackStateNotNull = (callbackState) != (null);
                if (callbackStateNotNull) { 
                    callbackState.restoreTask(callbackViewModel);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under the lock. A setter that runs during this pass sets
            // its bit again and gets its own pass instead of being lost.
            mDirtyFlags = 0;
        }
        // The locals start at the values used when viewModel is null: no text, 0 for colors and
        // sizes, and GONE for the card. viewModelColorNot16 starts true and is cleared below
        // unless every check passes.
        java.lang.String viewModelCompletedDateText = null;
        boolean viewModelIsComplete = false;
        int viewModelPaletteIndex = 0;
        int viewModelColorForDisplay = 0;
        int viewModelColor = 0;
        float viewModelDimAlpha = 0;
        boolean viewModelIsBigColorMode = false;
        int viewModelTextColor = 0;
        SpannableStringBuilder viewModelStyledText = null;
        Drawable viewModelColorDrawable = null;
        int viewModelFontSize = 0;
        Typeface viewModelTypeface = null;
        int viewModelThemeColor = 0;
        int viewModelFontWeight = 0;
        Drawable viewModelBigColorDrawable = null;
        java.lang.String viewModelDateLabel = null;
        int viewModelTextStyle = 0;
        int imageLogoVisibility = 0;
        int imageIconVisibility = 0;
        int mboundView3Visibility = View.GONE;
        boolean viewModelIsTargetDate = false;
        boolean viewModelColorNot8 = false;
        boolean viewModelColorNot14 = false;
        boolean viewModelColorNot16 = true;
        Task viewModel1 = viewModel;

        // Mask 0x6 is the viewModel bit or invalidate all. All plain getters are read in this one
        // block, so each is called once per pass.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel1 != null) {
                    // read viewModel.getFontSize()
                    viewModelFontSize = viewModel1.getFontSize();
                    // read viewModel.getColorForDisplay()
                    viewModelColorForDisplay = viewModel1.getColorForDisplay();
                    // read viewModel.getFontWeight()
                    viewModelFontWeight = viewModel1.getFontWeight();
                    // read viewModel.getColorDrawable()
                    viewModelColorDrawable = viewModel1.getColorDrawable();
                    // read viewModel.getDateLabel()
                    viewModelDateLabel = viewModel1.getDateLabel();
                    // read viewModel.getStyledText()
                    viewModelStyledText = viewModel1.getStyledText();
                    // read viewModel.getTypeface()
                    viewModelTypeface = viewModel1.getTypeface();
                    // read viewModel.getDimAlpha()
                    viewModelDimAlpha = viewModel1.getDimAlpha();
                    // read viewModel.isComplete()
                    viewModelIsComplete = viewModel1.isComplete();
                    // read viewModel.getPaletteIndex()
                    viewModelPaletteIndex = viewModel1.getPaletteIndex();
                    // read viewModel.getCompletedDateText()
                    viewModelCompletedDateText = viewModel1.getCompletedDateText();
                    // read viewModel.getThemeColor()
                    viewModelThemeColor = viewModel1.getThemeColor();
                    // read viewModel.getBigColorDrawable()
                    viewModelBigColorDrawable = viewModel1.getBigColorDrawable();
                    // read viewModel.getTextStyle()
                    viewModelTextStyle = viewModel1.getTextStyle();
                    // read viewModel.getTextColor()
                    viewModelTextColor = viewModel1.getTextColor();
                    // read viewModel.isBigColorMode()
                    viewModelIsBigColorMode = viewModel1.isBigColorMode();
                }

            // Bits above 0x4 exist only in this local copy and are rebuilt on every pass. Here
            // 0x100 marks big color mode and gates the getIsTargetDate read below.
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelIsBigColorMode) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read viewModel.colorDrawable != null
            boolean viewModelColorDrawableNotNull = (viewModelColorDrawable) != (null);
            // read viewModel.bigColorDrawable != null
            boolean viewModelBigColorDrawableNotNull = (viewModelBigColorDrawable) != (null);
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelColorDrawableNotNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelBigColorDrawableNotNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            // For example, a task with a color drawable but no big color drawable shows imageLogo
            // and hides imageIcon with GONE.
            imageLogoVisibility = viewModelColorDrawableNotNull ? View.VISIBLE : View.GONE;
            imageIconVisibility = viewModelBigColorDrawableNotNull ? View.VISIBLE : View.GONE;
        }

        // the card is shown only in big color mode, on the target date, for colors other than 8, 14 and 16
        if ((dirtyFlags & 0x100L) != 0) {

                // read viewModel.getIsTargetDate() == 1
                viewModelIsTargetDate = ((viewModel1 != null) ? viewModel1.getIsTargetDate() : 0) == 1;
        }
        // Outside big color mode the target-date flag is forced false, so no color is read and the
        // card ends up GONE. When neither the viewModel bit nor invalidate all is set, the else
        // branch keeps the flag false.
        if ((dirtyFlags & 0x6L) != 0) {

                if (!viewModelIsBigColorMode) {
                    viewModelIsTargetDate = false;
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelIsTargetDate) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
        }
        else {
                viewModelIsTargetDate = false;
        }

        // getColor() is read only when 0x10000 says the task is in big color mode and
        // getIsTargetDate() returned exactly 1.
        if ((dirtyFlags & 0x10000L) != 0) {

                if (viewModel1 != null) {
                    // read viewModel.getColor()
                    viewModelColor = viewModel1.getColor();
                }
                // read viewModel.color != 8
                viewModelColorNot8 = (viewModelColor) != (8);
        }
        // When the task is not on its target date, Not8 is forced false, so the 14 and 16 checks
        // fail in turn.
        if ((dirtyFlags & 0x6L) != 0) {

                if (!viewModelIsTargetDate) {
                    viewModelColorNot8 = false;
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelColorNot8) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        else {
                viewModelColorNot8 = false;
        }

        // 0x10 is set only if the color passed the check against 8, so the check against 14 runs
        // only after it.
        if ((dirtyFlags & 0x10L) != 0) {

                if (viewModel1 != null) {
                    // read viewModel.getColor()
                    viewModelColor = viewModel1.getColor();
                }
                // read viewModel.color != 14
                viewModelColorNot14 = (viewModelColor) != (14);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (!viewModelColorNot8) {
                    viewModelColorNot14 = false;
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelColorNot14) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
        }
        else {
                viewModelColorNot14 = false;
        }

        // read viewModel.color != 16
        if ((dirtyFlags & 0x1000L) == 0 || ((viewModel1 != null) ? viewModel1.getColor() : viewModelColor) == 16) {
                // This line is reached unless 0x1000 shows both earlier checks passed and the
                // color differs from 16. The color is read again from viewModel when it is
                // non-null.
                viewModelColorNot16 = false;
        }
        // Example: big color mode, target date 1 and color 5 set 0x100, 0x10000, 0x10 and 0x1000,
        // so the card is VISIBLE. With color 14 the chain stops at 0x800 and the card stays GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                if (!viewModelColorNot14) {
                    viewModelColorNot16 = false;
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelColorNot16) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if (viewModelColorNot16) {
                    mboundView3Visibility = View.VISIBLE;
                }
        }
        else {
                mboundView3Visibility = View.VISIBLE;
        }

        // Bit 0x4 is set only by invalidateAll, so the buttons are wired on the first pass and
        // after later invalidations, not on each task change. buttonBack copies, buttonNext
        // restores and buttonClose deletes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.buttonBack.setOnClickListener(mCallback2);
            this.buttonNext.setOnClickListener(mCallback3);
            this.buttonClose.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // buttonClose shows the selected state when the task reports it is complete.
            this.buttonClose.setSelected(viewModelIsComplete);
            // The palette index is converted to a ColorDrawable for the backgrounds of both
            // divider and separator.
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(viewModelPaletteIndex));
            this.imageLogo.setVisibility(imageLogoVisibility);
            ViewStyler.bindImage(this.imageLogo, viewModelColorDrawable);
            this.imageIcon.setVisibility(imageIconVisibility);
            ViewStyler.bindImage(this.imageIcon, viewModelBigColorDrawable);
            this.mboundView3.setVisibility(mboundView3Visibility);
            // All three text views get the same typeface through ViewStyler.bindTypeface, each
            // before its text is set.
            ViewStyler.bindTypeface(this.titleText, viewModelTypeface);
            TextViewBindingAdapter.setText(this.titleText, viewModelCompletedDateText);
            // titleText shows the completed-date text in the theme color, and descriptionText
            // shows the date label in getColorForDisplay().
            this.titleText.setTextColor(viewModelThemeColor);
            // titleText and descriptionText both use the font weight, widened to float, as their
            // text size, while subtitleText uses getFontSize().
            float viewModelFontWeightFloat = viewModelFontWeight;
            TextViewBindingAdapter.setTextSize(this.titleText, viewModelFontWeightFloat);
            ViewStyler.bindTypeface(this.subtitleText, viewModelTypeface);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelStyledText);
            this.subtitleText.setTextColor(viewModelTextColor);
            TextViewBindingAdapter.setTextSize(this.subtitleText, viewModelFontSize);
            ViewStyler.bindTypeface(this.descriptionText, viewModelTypeface);
            TextViewBindingAdapter.setText(this.descriptionText, viewModelDateLabel);
            this.descriptionText.setTextColor(viewModelColorForDisplay);
            TextViewBindingAdapter.setTextSize(this.descriptionText, viewModelFontWeightFloat);
            this.descriptionText.setVisibility(viewModelTextStyle);
            ViewBindingAdapter.setBackground(this.separator, Converters.convertColorToDrawable(viewModelPaletteIndex));
            // View.setAlpha exists only from API level 11, so on older builds the card's alpha is
            // left as it was.
            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                // getDimAlpha() sets the card's alpha. A null viewModel gives 0, which is fully
                // transparent.
                this.mboundView3.setAlpha(viewModelDimAlpha);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
