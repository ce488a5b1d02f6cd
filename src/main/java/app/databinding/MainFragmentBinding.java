/*
 * Binds the task-list screen to two inputs: a ThemeResources view model that supplies colours and
 * drawables, and a FontManager presenter that supplies a typeface and text sizes. setViewModel
 * sets dirty bit 2 and setPresenter bit 8, each then reporting a property id and requesting a
 * rebind; invalidateAll sets bit 32, which both masks include. executeBindings takes and clears
 * the bits under a lock, derives the theme values when mask 34 is hit and the font values when
 * mask 40 is hit, and applies each group to its views. The private constructor casts mapped slots
 * into parent and local view fields, clears their tags and forces a first full pass.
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
import app.common.FontManager;
import app.common.ThemeResources;
import app.groups.GroupViewModel;
import compat.ContextColors;
import app.binding.ViewStyler;
import com.jalvitro.doiap.main.ui.ClearEditText;
import com.jalvitro.doiap.main.ui.MovableImageButton;
import com.jalvitro.springpink.R;
import ui.tasks.TaskListViewModel;

public class MainFragmentBinding extends TaskListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 2 view model, 8 presenter, 32 everything. The private constructor sets -1 and
     * then invalidateAll replaces it with 32.
     */
    private long mDirtyFlags;
    /**
     * These six views are bound only by this class and are read from fixed slots of the bindings
     * array: 0, 19, 21, 22, 6 and 7.
     */
    private final ConstraintLayout rootLayout2;
    private final TextView titleText;
    private final TextView subtitleText;
    private final View divider;
    private final LinearLayout toolbarContainer;
    private final ImageView iconView;

    public MainFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 72 slots, 0 to 71; the views listed in sViewsWithIds take slots 37 to
        // 71.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 72, sIncludes, sViewsWithIds));
    }

    @Override
    public void setPresenter(FontManager presenter) {
        // The presenter feeds only the typeface and text-size group, mask 40.
        this.mPresenter = presenter;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }

        // Property id 11 is reported to bound observers before the rebind is requested.
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ThemeResources viewModel) {
        // The view model feeds the colour and drawable group, mask 34, which also picks the dark
        // or light header icon.
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step lets a setter called during this
            // pass leave its bit for the next rebind instead of having it cleared.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Local copies of both inputs let the whole pass work on one consistent pair even if a
        // setter replaces a field meanwhile.
        ThemeResources viewModel = this.mViewModel;
        FontManager presenter = this.mPresenter;
        // 34 is 32|2, so the theme block runs after setViewModel or invalidateAll.
        long viewModelDirtyFlags = dirtyFlags & 34L;
        int inputHintTextColor;
        Drawable searchContainerBackground;
        Drawable rootLayoutBackground;
        int headerTitleTextColor;
        int lineColor;
        int dateDividerColor;
        int alarmDividerColor;
        int secondaryIconTint;
        Drawable headerIconBackground;
        int keyboardIconTint;
        Drawable toolbarBackground;
        int hintTextColor;
        int calendarButtonTint;
        Drawable colorButtonBackground;
        Drawable dateContainerBackground;
        int keyboardDateTextColor;
        Drawable keyboardColorBackground;
        Drawable headerTitleBackground;
        int inputTextColor;
        Drawable clearIconBackground;
        int iconTint;
        int searchTextColor;
        int searchHintTextColor;
        int labelTextColor;
        if (viewModelDirtyFlags != 0L) {
            boolean darkTheme;
            // With a null view model every colour becomes 0, every drawable null and darkTheme
            // false.
            if (viewModel != null) {
                inputHintTextColor = viewModel.getInputHintColor();
                searchContainerBackground = viewModel.getSearchContainerBackground();
                rootLayoutBackground = viewModel.getRootBackground();
                headerTitleTextColor = viewModel.getHeaderTitleTextColor();
                keyboardIconTint = viewModel.getKeyboardIconTint(false);
                toolbarBackground = viewModel.getToolbarBackground();
                hintTextColor = viewModel.getHintTextColor();
                lineColor = viewModel.getLineColor();
                calendarButtonTint = viewModel.getCalendarButtonTint();
                colorButtonBackground = viewModel.getColorButtonBackground();
                dateContainerBackground = viewModel.getDateContainerBackground();
                keyboardDateTextColor = viewModel.getKeyboardDateTextColor();
                keyboardColorBackground = viewModel.getKeyboardColorBackground();
                searchHintTextColor = viewModel.getSearchHintTextColor();
                dateDividerColor = viewModel.getDateDividerColor();
                // darkTheme reaches no view except through the header icon drawable chosen below.
                darkTheme = viewModel.isDarkTheme();
                headerTitleBackground = viewModel.getHeaderTitleBackground();
                alarmDividerColor = viewModel.getAlarmDividerColor();
                labelTextColor = viewModel.getLabelTextColor(false);
                inputTextColor = viewModel.getInputTextColor();
                iconTint = viewModel.getIconTint();
                clearIconBackground = viewModel.getClearIconBackground();
                searchTextColor = viewModel.getSearchTextColor();
                secondaryIconTint = viewModel.getSecondaryIconTint();
            } else {
                secondaryIconTint = 0;
                inputHintTextColor = 0;
                headerTitleTextColor = 0;
                keyboardIconTint = 0;
                hintTextColor = 0;
                lineColor = 0;
                calendarButtonTint = 0;
                keyboardDateTextColor = 0;
                searchHintTextColor = 0;
                dateDividerColor = 0;
                darkTheme = false;
                alarmDividerColor = 0;
                labelTextColor = 0;
                inputTextColor = 0;
                iconTint = 0;
                searchTextColor = 0;
                searchContainerBackground = null;
                rootLayoutBackground = null;
                toolbarBackground = null;
                colorButtonBackground = null;
                dateContainerBackground = null;
                keyboardColorBackground = null;
                headerTitleBackground = null;
                clearIconBackground = null;
            }

            if (viewModelDirtyFlags != 0L) {
                if (darkTheme) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }

            // The header icon gets one of two break-line drawables by darkTheme, loaded with the
            // header icon's own context; a null view model still yields the light one.
            headerIconBackground = ContextColors.getDrawable(this.headerIcon.getContext(),
                    darkTheme ? R.drawable.keyboard_acc_button_break_line_dark
                    : R.drawable.keyboard_acc_button_break_line_light);
        } else {
            // These defaults are never applied: the apply block below tests the same mask 34 and
            // skips when it is clear.
            secondaryIconTint = 0;
            keyboardIconTint = 0;
            inputHintTextColor = 0;
            headerTitleTextColor = 0;
            lineColor = 0;
            dateDividerColor = 0;
            alarmDividerColor = 0;
            hintTextColor = 0;
            calendarButtonTint = 0;
            keyboardDateTextColor = 0;
            searchHintTextColor = 0;
            labelTextColor = 0;
            inputTextColor = 0;
            iconTint = 0;
            searchTextColor = 0;
            headerIconBackground = null;
            toolbarBackground = null;
            searchContainerBackground = null;
            rootLayoutBackground = null;
            colorButtonBackground = null;
            dateContainerBackground = null;
            keyboardColorBackground = null;
            headerTitleBackground = null;
            clearIconBackground = null;
        }

        // 40 is 32|8, so font values are read after setPresenter or invalidateAll.
        long presenterDirtyFlags = dirtyFlags & 40L;
        int inputTextSize;
        int titleTextSize;
        int hintTextSize;
        Typeface typeface;
        // Example: on a full pass with no presenter, all three sizes are 0 and the typeface null,
        // and the font block at the end still applies them since it tests only the mask.
        if (presenterDirtyFlags != 0L && presenter != null) {
            inputTextSize = presenter.getInputTextSize(true);
            // Title and subtitle sizes come from getScaledTextSize with 14, the keyboard date
            // title and hint with 12; all three calls pass true.
            titleTextSize = presenter.getScaledTextSize(14, true);
            hintTextSize = presenter.getScaledTextSize(12, true);
            typeface = presenter.getTypeface();
        } else {
            hintTextSize = 0;
            inputTextSize = 0;
            typeface = null;
            titleTextSize = 0;
        }

        // iconTint colours the search, filter, add, delete, edit and alarm icons;
        // secondaryIconTint the sort, more, pin, date, keyboard pin and icon views;
        // keyboardIconTint the key and calendar icons.
        if ((dirtyFlags & 34L) != 0L) {
            // The root layout background comes from getRootBackground and is passed as null when
            // there is no view model.
            DrawableBindingAdapter.setDrawable(this.rootLayout, rootLayoutBackground);
            ViewStyler.applyBackground(this.headerIcon, headerIconBackground);
            ViewStyler.applyTint(this.searchIcon, iconTint);
            ViewStyler.applyTint(this.filterIcon, iconTint);
            ViewStyler.applyTint(this.addIcon, iconTint);
            ViewStyler.applyTint(this.deleteIcon, iconTint);
            ViewStyler.applyTint(this.editIcon, iconTint);
            ViewStyler.applyTint(this.sortIcon, secondaryIconTint);
            ViewStyler.applyTint(this.moreIcon, secondaryIconTint);
            ViewStyler.applyTint(this.pinIcon, secondaryIconTint);
            ViewStyler.applyTint(this.dateIcon, secondaryIconTint);
            // The search and task inputs share the search text and hint colours, while the group
            // name input uses the input colours.
            this.searchEditText.setTextColor(searchTextColor);
            this.searchEditText.setHintTextColor(searchHintTextColor);
            this.groupNameEditText.setTextColor(inputTextColor);
            this.groupNameEditText.setHintTextColor(inputHintTextColor);
            this.taskEditText.setTextColor(searchTextColor);
            this.taskEditText.setHintTextColor(searchHintTextColor);
            // Colour button, search box, clear icon, keyboard colour icon and date container take
            // drawables straight from the view model.
            DrawableBindingAdapter.setDrawable(this.colorButton, colorButtonBackground);
            DrawableBindingAdapter.setDrawable(this.searchContainerInner, searchContainerBackground);
            DrawableBindingAdapter.setDrawable(this.clearIcon, clearIconBackground);
            ViewStyler.applyTint(this.keyIcon, keyboardIconTint);
            ViewStyler.applyTint(this.calendarIcon, keyboardIconTint);
            DrawableBindingAdapter.setDrawable(this.keyboardColorIcon, keyboardColorBackground);
            ViewStyler.applyTint(this.keyboardPinIcon, secondaryIconTint);
            ViewStyler.applyTint(this.alarmIcon, iconTint);
            // The calendar button has its own tint, separate from the keyboard calendar icon.
            ViewStyler.applyTint(this.calendarButton, calendarButtonTint);
            DrawableBindingAdapter.setDrawable(this.dateContainer, dateContainerBackground);
            this.titleText.setTextColor(labelTextColor);
            this.subtitleText.setTextColor(labelTextColor);
            // Colour ints are wrapped by ColorBindingAdapter.toColorDrawable before being set as
            // drawables; the divider and the pin divider both use lineColor.
            DrawableBindingAdapter.setDrawable(this.divider, ColorBindingAdapter.toColorDrawable(lineColor));
            DrawableBindingAdapter.setDrawable(this.toolbarContainer, toolbarBackground);
            // iconView is a local field but follows the same secondary tint as the parent's
            // secondary icons.
            ViewStyler.applyTint(this.iconView, secondaryIconTint);
            DrawableBindingAdapter.setDrawable(this.pinDivider, ColorBindingAdapter.toColorDrawable(lineColor));
            // Alarm and date dividers get their own colours rather than lineColor.
            DrawableBindingAdapter.setDrawable(this.alarmDivider, ColorBindingAdapter.toColorDrawable(alarmDividerColor));
            DrawableBindingAdapter.setDrawable(this.dateDivider, ColorBindingAdapter.toColorDrawable(dateDividerColor));
            DrawableBindingAdapter.setDrawable(this.headerTitle, headerTitleBackground);
            // The header title gets both a background drawable and a text colour from the view
            // model.
            this.headerTitle.setTextColor(headerTitleTextColor);
            this.keyboardDateTitle.setTextColor(keyboardDateTextColor);
            this.hintText.setTextColor(hintTextColor);
        }

        // One typeface goes to all seven text views; sizes fall into three tiers: input size for
        // the three edit texts, title size for title and subtitle, hint size for the keyboard date
        // title and hint text.
        if (presenterDirtyFlags != 0L) {
            ViewStyler.applyTypeface(this.searchEditText, typeface);
            // Sizes are computed as ints and cast to float for the adapter.
            TextBindingAdapter.setTextSize(this.searchEditText, (float)inputTextSize);
            ViewStyler.applyTypeface(this.groupNameEditText, typeface);
            TextBindingAdapter.setTextSize(this.groupNameEditText, (float)inputTextSize);
            ViewStyler.applyTypeface(this.taskEditText, typeface);
            TextBindingAdapter.setTextSize(this.taskEditText, (float)inputTextSize);
            ViewStyler.applyTypeface(this.titleText, typeface);
            TextBindingAdapter.setTextSize(this.titleText, (float)titleTextSize);
            ViewStyler.applyTypeface(this.subtitleText, typeface);
            TextBindingAdapter.setTextSize(this.subtitleText, (float)titleTextSize);
            ViewStyler.applyTypeface(this.keyboardDateTitle, typeface);
            TextBindingAdapter.setTextSize(this.keyboardDateTitle, (float)hintTextSize);
            ViewStyler.applyTypeface(this.hintText, typeface);
            TextBindingAdapter.setTextSize(this.hintText, (float)hintTextSize);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit waits for executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // 32 marks every binding expression as dirty
        synchronized(this) {
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    private MainFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is a cast of one bindings slot in the order the parent constructor
        // declares its views; five positions are passed null instead of a slot.
        super(bindingComponent, root, 0, (ConstraintLayout)bindings[1], (ImageView)bindings[30], (View)bindings[44], (Button)bindings[58], (ImageView)bindings[32], (ImageView)bindings[34], (ImageView)bindings[62], (ImageView)bindings[68], (ImageView)bindings[33], (ImageView)bindings[35], (ImageView)bindings[36], (ImageView)bindings[5], (ImageView)bindings[12], (ImageView)bindings[11], (ImageView)bindings[4], (View)bindings[41], null, (View)bindings[45], (FrameLayout)bindings[69], (ConstraintLayout)bindings[38], (ConstraintLayout)bindings[55], (ConstraintLayout)bindings[47], (ConstraintLayout)bindings[51], (ConstraintLayout)bindings[50], (ConstraintLayout)bindings[49], (ConstraintLayout)bindings[57], (ConstraintLayout)bindings[42], (ConstraintLayout)bindings[40], (ConstraintLayout)bindings[39], (ConstraintLayout)bindings[63], (ConstraintLayout)bindings[60], (ConstraintLayout)bindings[65], (ConstraintLayout)bindings[61], (ConstraintLayout)bindings[66], (ConstraintLayout)bindings[59], (ConstraintLayout)bindings[64], (ConstraintLayout)bindings[70], null, null, (ConstraintLayout)bindings[15], (ConstraintLayout)bindings[43], (View)bindings[37], (ConstraintLayout)bindings[52], (ClearEditText)bindings[27], (EditText)bindings[13], (ClearEditText)bindings[29], (MovableImageButton)bindings[24], (Group)bindings[56], (ConstraintLayout)bindings[26], (ImageView)bindings[25], null, (ImageView)bindings[20], (ImageView)bindings[18], (ImageView)bindings[2], (ImageView)bindings[10], (ImageView)bindings[17], (ImageView)bindings[3], (ConstraintLayout)bindings[28], (RecyclerView)bindings[48], (RecyclerView)bindings[46], (RecyclerView)bindings[54], (ProgressBar)bindings[71], null, (View)bindings[23], (View)bindings[14], (View)bindings[31], (SwipeRefreshLayout)bindings[53], (TextView)bindings[9], (TextView)bindings[67], (TextView)bindings[16], (TextView)bindings[8]);
        // invalidateAll at the end of this constructor replaces this value with 32.
        this.mDirtyFlags = -1L;
        // Tags are cleared on each view once mapBindings has located it.
        this.rootLayout.setTag((Object)null);
        this.headerIcon.setTag((Object)null);
        this.searchIcon.setTag((Object)null);
        this.filterIcon.setTag((Object)null);
        this.addIcon.setTag((Object)null);
        this.deleteIcon.setTag((Object)null);
        this.editIcon.setTag((Object)null);
        this.sortIcon.setTag((Object)null);
        this.moreIcon.setTag((Object)null);
        this.pinIcon.setTag((Object)null);
        this.dateIcon.setTag((Object)null);
        this.fabContainer.setTag((Object)null);
        this.searchEditText.setTag((Object)null);
        this.groupNameEditText.setTag((Object)null);
        this.taskEditText.setTag((Object)null);
        this.colorButton.setTag((Object)null);
        this.searchContainerInner.setTag((Object)null);
        this.clearIcon.setTag((Object)null);
        this.keyIcon.setTag((Object)null);
        this.calendarIcon.setTag((Object)null);
        this.keyboardColorIcon.setTag((Object)null);
        this.keyboardPinIcon.setTag((Object)null);
        this.alarmIcon.setTag((Object)null);
        this.calendarButton.setTag((Object)null);
        this.dateContainer.setTag((Object)null);
        // The six locally held views are assigned here, after the parent constructor has set its
        // own fields.
        this.rootLayout2 = (ConstraintLayout)bindings[0];
        this.rootLayout2.setTag((Object)null);
        this.titleText = (TextView)bindings[19];
        this.titleText.setTag((Object)null);
        this.subtitleText = (TextView)bindings[21];
        this.subtitleText.setTag((Object)null);
        this.divider = (View)bindings[22];
        this.divider.setTag((Object)null);
        this.toolbarContainer = (LinearLayout)bindings[6];
        this.toolbarContainer.setTag((Object)null);
        this.iconView = (ImageView)bindings[7];
        this.iconView.setTag((Object)null);
        // The dividers and header views below are parent fields, so they are only cleared here,
        // not assigned.
        this.pinDivider.setTag((Object)null);
        this.alarmDivider.setTag((Object)null);
        this.dateDivider.setTag((Object)null);
        this.headerTitle.setTag((Object)null);
        this.keyboardDateTitle.setTag((Object)null);
        this.hintText.setTag((Object)null);
        // Tags the root with this binding so it can later be looked up from the view.
        this.setRootTag(root);
        // Forces both the theme and font groups to apply on the first executeBindings.
        this.invalidateAll();
    }

    @Override
    public void setClickListener(View.OnClickListener daysOfWeekText) {
    }

    @Override
    public void setAdapterBinding(GroupViewModel viewModel) {
    }

    @Override
    public void setItemModel(TaskListViewModel item) {
    }

    static {
        // This layout includes no other binding layouts.
        sIncludes = null;
        // Views that have an id but no binding expression
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the private constructor casts; for example container_content
        // lands in slot 38 as a ConstraintLayout and loading_progress in slot 71 as a ProgressBar.
        sViewsWithIds.put(R.id.container_selected_filter, 37);
        sViewsWithIds.put(R.id.container_content, 38);
        sViewsWithIds.put(R.id.container_headers, 39);
        sViewsWithIds.put(R.id.container_header_title, 40);
        sViewsWithIds.put(R.id.btn_sort, 41);
        sViewsWithIds.put(R.id.container_header_search, 42);
        sViewsWithIds.put(R.id.container_search_input, 43);
        sViewsWithIds.put(R.id.btn_hide_search, 44);
        sViewsWithIds.put(R.id.btn_toggle_color_filter, 45);
        sViewsWithIds.put(R.id.list_search_color_filter, 46);
        sViewsWithIds.put(R.id.container_group, 47);
        sViewsWithIds.put(R.id.list_group, 48);
        sViewsWithIds.put(R.id.container_group_menus, 49);
        sViewsWithIds.put(R.id.container_group_menu_management, 50);
        sViewsWithIds.put(R.id.container_group_menu_add, 51);
        sViewsWithIds.put(R.id.container_task, 52);
        sViewsWithIds.put(R.id.swipe_layout_task, 53);
        sViewsWithIds.put(R.id.list_task, 54);
        sViewsWithIds.put(R.id.container_fab, 55);
        sViewsWithIds.put(R.id.group_fab, 56);
        sViewsWithIds.put(R.id.container_group_name_input, 57);
        sViewsWithIds.put(R.id.btn_input_group_done, 58);
        sViewsWithIds.put(R.id.container_keyboard_input, 59);
        sViewsWithIds.put(R.id.container_keyboard_buttons, 60);
        sViewsWithIds.put(R.id.container_keyboard_color, 61);
        sViewsWithIds.put(R.id.btn_keyboard_color, 62);
        sViewsWithIds.put(R.id.container_keyboard_alarm, 63);
        sViewsWithIds.put(R.id.container_keyboard_pin, 64);
        sViewsWithIds.put(R.id.container_keyboard_calendar, 65);
        sViewsWithIds.put(R.id.container_keyboard_date, 66);
        sViewsWithIds.put(R.id.tv_keyboard_date, 67);
        sViewsWithIds.put(R.id.btn_keyboard_date_cancel, 68);
        sViewsWithIds.put(R.id.container_ad, 69);
        sViewsWithIds.put(R.id.container_loading_progress, 70);
        sViewsWithIds.put(R.id.loading_progress, 71);
    }
}
