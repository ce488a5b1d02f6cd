/*
 * Abstract base for the task-list screen's binding. It keeps references to the header, search,
 * group, keyboard, list and loading views of one layout in public final fields, plus the
 * ThemeResources and FontManager values used for styling. TaskListBindingImpl resolves the views
 * and passes them to the constructor, which copies its arguments into the fields, sometimes under
 * a different name. The abstract setters are how callers hand in values to bind; the Impl stores
 * the view model and presenter in mViewModel and mPresenter before scheduling a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvitro.doiap.main.ui.ClearEditText;
import com.jalvitro.doiap.main.ui.MovableImageButton;

import app.groups.GroupViewModel;
import ui.tasks.TaskListViewModel;
import app.common.FontManager;
import app.common.ThemeResources;

public abstract class TaskListBinding extends ViewDataBinding {
    /**
     * The view fields are final and set only by the constructor, so each keeps the same view for
     * the life of the binding. TaskListBindingImpl passes null for dateIcon, filterContainer,
     * headerContainer, keyIcon, calendarIcon and headerTitle, so those fields are null in that
     * subclass.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView headerIcon;
    public final View dividerView;
    public final Button doneButton;
    public final ImageView searchIcon;
    public final ImageView filterIcon;
    public final ImageView groupIcon;
    public final ImageView taskIcon;
    public final ImageView addIcon;
    public final ImageView deleteIcon;
    public final ImageView editIcon;
    public final ImageView sortIcon;
    public final ImageView moreIcon;
    public final ImageView pinIcon;
    public final ImageView dateIcon;
    public final View separatorView;
    public final ImageView closeIcon;
    public final View bottomDivider;
    public final FrameLayout adContainer;
    public final ConstraintLayout listContainer;
    public final ConstraintLayout groupContainer;
    public final ConstraintLayout filterContainer;
    public final ConstraintLayout headerContainer;
    public final ConstraintLayout searchContainer;
    public final ConstraintLayout keyboardContainer;
    public final ConstraintLayout colorKeyboardContainer;
    public final ConstraintLayout alarmKeyboardContainer;
    public final ConstraintLayout dateKeyboardContainer;
    public final ConstraintLayout pinKeyboardContainer;
    public final RelativeLayout loadingRelativeContainer;
    public final RelativeLayout optionsRelativeContainer;
    public final ConstraintLayout fabContainer;
    public final ConstraintLayout groupFabContainer;
    public final View dividerTwo;
    /**
     * TaskListBindingImpl sets the text color, hint color, typeface and text size of the three
     * edit texts, and the background of the color button.
     */
    public final ClearEditText searchEditText;
    public final EditText groupNameEditText;
    public final ClearEditText taskEditText;
    public final MovableImageButton colorButton;
    public final Group hiddenGroup;
    public final ConstraintLayout searchContainerInner;
    public final ImageView clearIcon;
    public final ImageView backIcon;
    public final ImageView keyIcon;
    public final ImageView calendarIcon;
    public final ImageView keyboardColorIcon;
    public final ImageView keyboardPinIcon;
    public final ImageView alarmIcon;
    public final ImageView calendarButton;
    public final ConstraintLayout dateContainer;
    public final RecyclerView colorList;
    public final RecyclerView groupList;
    public final RecyclerView taskList;
    public final ConstraintLayout loadingContainer;
    public final View pinDivider;
    public final View alarmDivider;
    public final View dateDivider;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView headerTitle;
    public final TextView dateTitle;
    public final TextView keyboardDateTitle;
    public final TextView hintText;

    /**
     * TaskListBindingImpl.executeBindings reads every theme color and drawable from this value.
     * When it is null, colors stay 0 and backgrounds null.
     */
    protected ThemeResources mViewModel;
    /**
     * Supplies the typeface and the two text sizes that TaskListBindingImpl applies to the edit
     * texts and to the keyboard date and hint texts.
     */
    protected FontManager mPresenter;

    /**
     * The parameters follow the order in which TaskListBindingImpl passes views from its bindings
     * array, so reordering them here needs the same change at that call.
     */
    protected TaskListBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView headerIcon, View dividerView, Button doneButton, ImageView searchIcon, ImageView filterIcon, ImageView groupIcon, ImageView taskIcon, ImageView addIcon, ImageView deleteIcon, ImageView editIcon, ImageView sortIcon, ImageView moreIcon, ImageView pinIcon, ImageView dateIcon, View separatorView, ImageView closeIcon, View bottomDivider, FrameLayout adContainer, ConstraintLayout bannerContainer, ConstraintLayout listContainer, ConstraintLayout groupContainer, ConstraintLayout filterContainer, ConstraintLayout headerContainer, ConstraintLayout searchHeaderContainer, ConstraintLayout loadingHeaderContainer, ConstraintLayout searchContainer, ConstraintLayout keyboardContainer, ConstraintLayout keyboardOptionsContainer, ConstraintLayout colorKeyboardContainer, ConstraintLayout colorSelectorContainer, ConstraintLayout alarmKeyboardContainer, ConstraintLayout dateKeyboardContainer, ConstraintLayout dateSelectorContainer, ConstraintLayout pinKeyboardContainer, ConstraintLayout pinSelectorContainer, ConstraintLayout loadingRelativeContainer, RelativeLayout offlineRelativeContainer, RelativeLayout optionsRelativeContainer, ConstraintLayout fabContainer, ConstraintLayout groupFabContainer, View dividerTwo, ConstraintLayout groupNameInputContainer, ClearEditText searchEditText, EditText groupNameEditText, ClearEditText taskEditText, MovableImageButton colorButton, Group fabGroup, ConstraintLayout clearContainer, ImageView clearIcon, ImageView backIcon, ImageView keyIcon, ImageView calendarIcon, ImageView calendarColor, ImageView pinColor, ImageView alarmColor, ImageView calendarParentColor, ConstraintLayout dateContainer, RecyclerView colorList, RecyclerView groupList, RecyclerView taskList, ProgressBar progressBar, ConstraintLayout progressContainer, View pinDivider, View alarmDivider, View dateDivider, SwipeRefreshLayout refreshLayout, TextView offlineText, TextView dateTitle, TextView keyDate, TextView recentlyDeletedTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.headerIcon = headerIcon;
        this.dividerView = dividerView;
        this.doneButton = doneButton;
        this.searchIcon = searchIcon;
        this.filterIcon = filterIcon;
        this.groupIcon = groupIcon;
        this.taskIcon = taskIcon;
        this.addIcon = addIcon;
        this.deleteIcon = deleteIcon;
        this.editIcon = editIcon;
        this.sortIcon = sortIcon;
        this.moreIcon = moreIcon;
        this.pinIcon = pinIcon;
        this.dateIcon = dateIcon;
        this.separatorView = separatorView;
        this.closeIcon = closeIcon;
        this.bottomDivider = bottomDivider;
        this.adContainer = adContainer;
        this.listContainer = listContainer;
        this.groupContainer = groupContainer;
        this.filterContainer = filterContainer;
        this.headerContainer = headerContainer;
        this.searchContainer = searchContainer;
        this.keyboardContainer = keyboardContainer;
        this.colorKeyboardContainer = colorKeyboardContainer;
        this.alarmKeyboardContainer = alarmKeyboardContainer;
        this.dateKeyboardContainer = dateKeyboardContainer;
        // The pinKeyboardContainer field takes the pinSelectorContainer argument, not the
        // parameter of the same name.
        this.pinKeyboardContainer = pinSelectorContainer;
        // The loadingRelativeContainer field takes the RelativeLayout passed as
        // offlineRelativeContainer; the parameter named loadingRelativeContainer is typed
        // ConstraintLayout.
        this.loadingRelativeContainer = offlineRelativeContainer;
        this.optionsRelativeContainer = optionsRelativeContainer;
        this.fabContainer = fabContainer;
        this.groupFabContainer = groupFabContainer;
        this.dividerTwo = dividerTwo;
        this.searchEditText = searchEditText;
        this.groupNameEditText = groupNameEditText;
        this.taskEditText = taskEditText;
        this.colorButton = colorButton;
        // hiddenGroup and searchContainerInner are filled from the fabGroup and clearContainer
        // arguments.
        this.hiddenGroup = fabGroup;
        this.searchContainerInner = clearContainer;
        this.clearIcon = clearIcon;
        this.backIcon = backIcon;
        this.keyIcon = keyIcon;
        this.calendarIcon = calendarIcon;
        // The next four fields are filled, in order, from the calendarColor, pinColor, alarmColor
        // and calendarParentColor arguments.
        this.keyboardColorIcon = calendarColor;
        this.keyboardPinIcon = pinColor;
        this.alarmIcon = alarmColor;
        this.calendarButton = calendarParentColor;
        this.dateContainer = dateContainer;
        this.colorList = colorList;
        this.groupList = groupList;
        this.taskList = taskList;
        // loadingContainer holds the progressContainer argument.
        this.loadingContainer = progressContainer;
        this.pinDivider = pinDivider;
        this.alarmDivider = alarmDivider;
        this.dateDivider = dateDivider;
        this.refreshLayout = refreshLayout;
        // headerTitle, keyboardDateTitle and hintText are filled from offlineText, keyDate and
        // recentlyDeletedTitle; dateTitle keeps its own argument.
        this.headerTitle = offlineText;
        this.dateTitle = dateTitle;
        this.keyboardDateTitle = keyDate;
        this.hintText = recentlyDeletedTitle;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    /**
     * In TaskListBindingImpl this stores mPresenter, sets dirty bit 0x8 and requests a rebind,
     * which restyles fonts and text sizes only.
     */
    public abstract void setPresenter(FontManager presenter);

    public abstract void setItemModel(TaskListViewModel itemModel);

    public abstract void setAdapterBinding(GroupViewModel adapterBinding);

    /**
     * In TaskListBindingImpl this stores mViewModel, sets bit 0x2 and requests a rebind that
     * repaints theme colors, tints and backgrounds.
     */
    public abstract void setViewModel(ThemeResources viewModel);

}
