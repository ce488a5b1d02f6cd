/*
 * Concrete binding for the task-list screen. The public constructor has mapBindings scan the
 * layout into a 64-slot array; the private constructor casts the slots to view types, hands them
 * to TaskListBinding, clears their binding tags and calls invalidateAll. setViewModel and
 * setPresenter store their value, set a dirty bit and request a rebind. executeBindings takes the
 * bits under a lock, reads theme values from ThemeResources and the typeface and sizes from
 * FontManager, and applies each group only when its bits are set. The lock-guarded dirtyFlags and
 * the two stored values are the state that the setters and the binding pass share.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bindingadapters.ColorBindingAdapter;
import app.bindingadapters.DrawableBindingAdapter;
import app.bindingadapters.TextBindingAdapter;
import com.jalvitro.doiap.main.ui.ClearEditText;
import com.jalvitro.doiap.main.ui.MovableImageButton;
import compat.ContextColors;
import app.groups.GroupViewModel;
import app.binding.ViewStyler;
import ui.tasks.TaskListViewModel;
import app.common.FontManager;
import app.common.ThemeResources;

public class TaskListBindingImpl extends TaskListBinding  {

    /**
     * Null, so mapBindings gets no included-layout table to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        // Maps view ids to bindings slots 32 to 63, which mapBindings fills by id. Slots 0 to 31
        // come from the binding tags in the layout, which is why the private constructor reads
        // indexes across the whole 0 to 63 range.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_selected_filter, 32);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_headers, 33);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_header_title, 34);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_options_menu_p, 35);
        viewsWithIds.put(com.jalvitro.springpink.R.id.options_menu, 36);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_header_search, 37);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_search_input, 38);
        viewsWithIds.put(com.jalvitro.springpink.R.id.btn_hide_search, 39);
        viewsWithIds.put(com.jalvitro.springpink.R.id.btn_toggle_color_filter, 40);
        viewsWithIds.put(com.jalvitro.springpink.R.id.list_search_color_filter, 41);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_group, 42);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_options_menu_l, 43);
        viewsWithIds.put(com.jalvitro.springpink.R.id.list_group, 44);
        viewsWithIds.put(com.jalvitro.springpink.R.id.swipe_layout_task, 45);
        viewsWithIds.put(com.jalvitro.springpink.R.id.list_task, 46);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_fab, 47);
        viewsWithIds.put(com.jalvitro.springpink.R.id.group_fab, 48);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_group_name_input, 49);
        viewsWithIds.put(com.jalvitro.springpink.R.id.btn_input_group_done, 50);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_keyboard_input, 51);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_keyboard_buttons, 52);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_keyboard_color, 53);
        viewsWithIds.put(com.jalvitro.springpink.R.id.btn_keyboard_color, 54);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_keyboard_alarm, 55);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_keyboard_pin, 56);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_keyboard_calendar, 57);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_keyboard_date, 58);
        viewsWithIds.put(com.jalvitro.springpink.R.id.tv_keyboard_date, 59);
        viewsWithIds.put(com.jalvitro.springpink.R.id.btn_keyboard_date_cancel, 60);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_ad, 61);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_loading_progress, 62);
        viewsWithIds.put(com.jalvitro.springpink.R.id.loading_progress, 63);
    }

    /**
     * Slot 0, the root view; it is kept only in this subclass and is not exposed through
     * TaskListBinding.
     */
    private final ConstraintLayout rootContainer;
    /**
     * Slot 5, an image tinted with the secondary icon color during binding; like rootContainer, it
     * exists only in this subclass.
     */
    private final ImageView backgroundIcon;
    /**
     * All bits are set from field initialization until the constructor's invalidateAll overwrites
     * the value with 0x20. Every read and write happens inside synchronized (this).
     */
    private long dirtyFlags = -1;

    /**
     * Asks mapBindings for 64 slots, one for each index from 0 to 63 used below and in
     * viewsWithIds.
     */
    public TaskListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 64, includedLayouts, viewsWithIds));
    }

    private TaskListBindingImpl(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Each argument position matches a TaskListBinding constructor parameter, and a null
        // leaves that field null. Several slots reach fields of other names there; for example,
        // slot 6 ends up in hintText.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[1],
                (ImageView) bindings[25],
                (View) bindings[39],
                (Button) bindings[50],
                (ImageView) bindings[27],
                (ImageView) bindings[29],
                (ImageView) bindings[54],
                (ImageView) bindings[60],
                (ImageView) bindings[28],
                (ImageView) bindings[30],
                (ImageView) bindings[31],
                (ImageView) bindings[7],
                (ImageView) bindings[11],
                (ImageView) bindings[10],
                null,
                (View) bindings[4],
                (ImageView) bindings[8],
                (View) bindings[40],
                (FrameLayout) bindings[61],
                null,
                (ConstraintLayout) bindings[47],
                (ConstraintLayout) bindings[42],
                null,
                null,
                null,
                (ConstraintLayout) bindings[49],
                (ConstraintLayout) bindings[37],
                (ConstraintLayout) bindings[34],
                (ConstraintLayout) bindings[33],
                (ConstraintLayout) bindings[55],
                (ConstraintLayout) bindings[52],
                (ConstraintLayout) bindings[57],
                (ConstraintLayout) bindings[53],
                (ConstraintLayout) bindings[58],
                (ConstraintLayout) bindings[51],
                (ConstraintLayout) bindings[56],
                (ConstraintLayout) bindings[62],
                (RelativeLayout) bindings[43],
                (RelativeLayout) bindings[35],
                (ConstraintLayout) bindings[14],
                (ConstraintLayout) bindings[38],
                (View) bindings[32],
                null,
                (ClearEditText) bindings[22],
                (EditText) bindings[12],
                (ClearEditText) bindings[24],
                (MovableImageButton) bindings[19],
                (Group) bindings[48],
                (ConstraintLayout) bindings[21],
                (ImageView) bindings[20],
                (ImageView) bindings[17],
                null,
                null,
                (ImageView) bindings[2],
                (ImageView) bindings[9],
                (ImageView) bindings[16],
                (ImageView) bindings[3],
                (ConstraintLayout) bindings[23],
                (RecyclerView) bindings[44],
                (RecyclerView) bindings[41],
                (RecyclerView) bindings[46],
                (ProgressBar) bindings[63],
                (ConstraintLayout) bindings[36],
                (View) bindings[18],
                (View) bindings[13],
                (View) bindings[26],
                (SwipeRefreshLayout) bindings[45],
                null,
                (TextView) bindings[59],
                (TextView) bindings[15],
                (TextView) bindings[6]);
        // Clearing the tags removes the binding tags that mapBindings used to locate these views,
        // which leaves the views' tags free for other use.
        this.rootLayout.setTag(null);
        this.headerIcon.setTag(null);
        this.searchIcon.setTag(null);
        this.filterIcon.setTag(null);
        this.addIcon.setTag(null);
        this.deleteIcon.setTag(null);
        this.editIcon.setTag(null);
        this.sortIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.pinIcon.setTag(null);
        this.separatorView.setTag(null);
        this.closeIcon.setTag(null);
        this.fabContainer.setTag(null);
        this.searchEditText.setTag(null);
        this.groupNameEditText.setTag(null);
        this.taskEditText.setTag(null);
        this.colorButton.setTag(null);
        this.searchContainerInner.setTag(null);
        this.clearIcon.setTag(null);
        this.backIcon.setTag(null);
        this.keyboardColorIcon.setTag(null);
        this.keyboardPinIcon.setTag(null);
        this.alarmIcon.setTag(null);
        this.calendarButton.setTag(null);
        this.dateContainer.setTag(null);
        this.rootContainer = (ConstraintLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.backgroundIcon = (ImageView) bindings[5];
        this.backgroundIcon.setTag(null);
        this.pinDivider.setTag(null);
        this.alarmDivider.setTag(null);
        this.dateDivider.setTag(null);
        this.keyboardDateTitle.setTag(null);
        this.hintText.setTag(null);
        // setRootTag links this binding to the root view, and invalidateAll then schedules the
        // first full pass with flag 0x20.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {

    }

    @Override
    public void setAdapterBinding(GroupViewModel adapterBinding) {

    }

    /**
     * Bit 0x8 falls only in the presenter mask 0x28, so a presenter change reruns the font and
     * text-size step without touching theme colors.
     */
    @Override
    public void setPresenter(FontManager presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Bit 0x2 falls only in the mask 0x22, so a new view model repaints colors and backgrounds but
     * leaves fonts as they were. Passing null resets the views to 0 colors and null drawables on
     * the next pass.
     */
    @Override
    public void setViewModel(ThemeResources viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setItemModel(TaskListViewModel itemModel) {

    }

    /**
     * Works in two independent halves: theme values under mask 0x22 and presenter values under
     * mask 0x28, each gathered into locals first and then applied. For example, flags 0x8 give 0x8
     * & 0x22 = 0 and 0x8 & 0x28 = 0x8, so only fonts change, while flags 0x20 pass both masks and
     * rebind everything.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a bit a setter sets while this pass runs is
        // seen by the next pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // The fields are read once into locals, so the whole pass uses one view model and one
        // presenter even if a setter replaces them meanwhile.
        ThemeResources viewModel = mViewModel;
        FontManager presenter = mPresenter;

        // 0x2 marks the view model, 0x8 the presenter, 0x20 a full invalidation
        long viewModelDirty = dirtyFlags & 0x22L;

        // These defaults apply when the view model is null: 0 for every color, null for every
        // drawable and false for darkTheme. They are written to the views exactly as if the view
        // model had supplied them.
        int groupNameHintColor = 0;
        Drawable backIconBackground = null;
        Drawable searchContainerBackground = null;
        Drawable rootBackground = null;
        Drawable separatorBackground = null;
        int hintTextColor = 0;
        int pinDividerColor = 0;
        int calendarButtonColor = 0;
        Drawable colorButtonBackground = null;
        Drawable dateContainerBackground = null;
        int keyboardDateTextColor = 0;
        Drawable keyboardColorIconBackground = null;
        int inputHintColor = 0;
        int dateDividerColor = 0;
        boolean darkTheme = false;
        int alarmDividerColor = 0;
        int groupNameTextColor = 0;
        int primaryIconColor = 0;
        Drawable clearIconBackground = null;
        int inputTextColor = 0;
        int secondaryIconColor = 0;
        Drawable headerIconDrawable = null;
        if (viewModelDirty != 0) {
            if (viewModel != null) {
                groupNameHintColor = viewModel.getGroupNameHintColor();
                backIconBackground = viewModel.getBackIconBackground();
                searchContainerBackground = viewModel.getSearchContainerBackground();
                rootBackground = viewModel.getRootBackground();
                separatorBackground = viewModel.getSeparatorBackground();
                hintTextColor = viewModel.getHintTextColor();
                pinDividerColor = viewModel.getPinDividerColor();
                calendarButtonColor = viewModel.getCalendarButtonColor();
                colorButtonBackground = viewModel.getColorButtonBackground();
                dateContainerBackground = viewModel.getDateContainerBackground();
                keyboardDateTextColor = viewModel.getKeyboardDateTextColor();
                keyboardColorIconBackground = viewModel.getKeyboardColorIconBackground();
                inputHintColor = viewModel.getInputHintColor();
                dateDividerColor = viewModel.getDateDividerColor();
                darkTheme = viewModel.isDarkTheme();
                alarmDividerColor = viewModel.getAlarmDividerColor();
                groupNameTextColor = viewModel.getGroupNameTextColor();
                primaryIconColor = viewModel.getPrimaryIconColor();
                clearIconBackground = viewModel.getClearIconBackground();
                inputTextColor = viewModel.getInputTextColor();
                secondaryIconColor = viewModel.getSecondaryIconColor();
            }

            if (viewModelDirty != 0) {
                if (darkTheme) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // darkTheme chooses between the two header drawables, so a null view model, which
            // leaves darkTheme false, selects the light one. The drawable is loaded through the
            // header icon's own context.
            headerIconDrawable = ContextColors.getDrawable(this.headerIcon.getContext(),
                    darkTheme ? com.jalvitro.springpink.R.drawable.keyboard_acc_button_break_line_dark
                            : com.jalvitro.springpink.R.drawable.keyboard_acc_button_break_line_light);
        }

        // Set by setPresenter and by invalidateAll. With a null presenter the sizes stay 0 and the
        // typeface null, and those values are still applied below.
        long presenterDirty = dirtyFlags & 0x28L;
        int inputTextSize = 0;
        int smallTextSize = 0;
        Typeface presenterGetTypeface = null;
        if (presenterDirty != 0 && presenter != null) {
            // The title size serves all three edit texts, and the scaled size for 12 serves the
            // keyboard date and hint texts.
            inputTextSize = presenter.getTitleTextSize(true);
            smallTextSize = presenter.getScaledTextSize(12, true);
            presenterGetTypeface = presenter.getTypeface();
        }
        // Uses the same mask as the gathering step, so the defaults are written only on a dirty
        // pass where the view model really was null.
        if ((dirtyFlags & 0x22L) != 0) {
            DrawableBindingAdapter.setBackground(this.rootLayout, rootBackground);
            ViewStyler.loadImage(this.headerIcon, headerIconDrawable);
            // Search, filter, add, delete, edit and alarm icons take the primary color. Sort,
            // more, pin, close, keyboard pin and background icons take the secondary color, and
            // the calendar button has its own.
            ViewStyler.applyTint(this.searchIcon, primaryIconColor);
            ViewStyler.applyTint(this.filterIcon, primaryIconColor);
            ViewStyler.applyTint(this.addIcon, primaryIconColor);
            ViewStyler.applyTint(this.deleteIcon, primaryIconColor);
            ViewStyler.applyTint(this.editIcon, primaryIconColor);
            ViewStyler.applyTint(this.sortIcon, secondaryIconColor);
            ViewStyler.applyTint(this.moreIcon, secondaryIconColor);
            ViewStyler.applyTint(this.pinIcon, secondaryIconColor);
            DrawableBindingAdapter.setBackground((LinearLayout) this.separatorView, separatorBackground);
            ViewStyler.applyTint(this.closeIcon, secondaryIconColor);
            // The search and task edit texts share the input text and hint colors; the group-name
            // field has its own pair.
            this.searchEditText.setTextColor(inputTextColor);
            this.searchEditText.setHintTextColor(inputHintColor);
            this.groupNameEditText.setTextColor(groupNameTextColor);
            this.groupNameEditText.setHintTextColor(groupNameHintColor);
            this.taskEditText.setTextColor(inputTextColor);
            this.taskEditText.setHintTextColor(inputHintColor);
            DrawableBindingAdapter.setBackground(this.colorButton, colorButtonBackground);
            DrawableBindingAdapter.setBackground(this.searchContainerInner, searchContainerBackground);
            DrawableBindingAdapter.setBackground(this.clearIcon, clearIconBackground);
            DrawableBindingAdapter.setBackground(this.backIcon, backIconBackground);
            DrawableBindingAdapter.setBackground(this.keyboardColorIcon, keyboardColorIconBackground);
            ViewStyler.applyTint(this.keyboardPinIcon, secondaryIconColor);
            ViewStyler.applyTint(this.alarmIcon, primaryIconColor);
            ViewStyler.applyTint(this.calendarButton, calendarButtonColor);
            DrawableBindingAdapter.setBackground(this.dateContainer, dateContainerBackground);
            ViewStyler.applyTint(this.backgroundIcon, secondaryIconColor);
            // Divider colors arrive as ints and go through ColorBindingAdapter.toDrawable before
            // being set as backgrounds.
            DrawableBindingAdapter.setBackground(this.pinDivider, ColorBindingAdapter.toDrawable(pinDividerColor));
            DrawableBindingAdapter.setBackground(this.alarmDivider, ColorBindingAdapter.toDrawable(alarmDividerColor));
            DrawableBindingAdapter.setBackground(this.dateDivider, ColorBindingAdapter.toDrawable(dateDividerColor));
            this.keyboardDateTitle.setTextColor(keyboardDateTextColor);
            this.hintText.setTextColor(hintTextColor);
        }
        // Runs after the theme step but touches only typeface and text size, so the two steps
        // never overwrite each other's values.
        if (presenterDirty != 0) {
            ViewStyler.applyTypeface(this.searchEditText, presenterGetTypeface);
            // FontManager returns int sizes, which are widened to float for setTextSize; for
            // example, 16 becomes 16.0f.
            float inputTextSizeValue = inputTextSize;
            TextBindingAdapter.setTextSize(this.searchEditText, inputTextSizeValue);
            ViewStyler.applyTypeface(this.groupNameEditText, presenterGetTypeface);
            TextBindingAdapter.setTextSize(this.groupNameEditText, inputTextSizeValue);
            ViewStyler.applyTypeface(this.taskEditText, presenterGetTypeface);
            TextBindingAdapter.setTextSize(this.taskEditText, inputTextSizeValue);
            ViewStyler.applyTypeface(this.keyboardDateTitle, presenterGetTypeface);
            float smallTextSizeValue = smallTextSize;
            TextBindingAdapter.setTextSize(this.keyboardDateTitle, smallTextSizeValue);
            ViewStyler.applyTypeface(this.hintText, presenterGetTypeface);
            TextBindingAdapter.setTextSize(this.hintText, smallTextSizeValue);
        }
    }

    /**
     * True while any bit is set, including bits from setters whose rebind has not run yet. Reading
     * under the lock matches how the writers update the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Overwrites the flags rather than ORing them in: 0x20 alone passes both masks, 0x22 and 0x28,
     * so any other pending bit would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

}
