/*
 * Builds the rows of the group settings screen and forwards every row click and switch change to a
 * GroupActions listener. refresh rebuilds in two stages: on the calling thread it puts the
 * show-group switch and, when groups are enabled, the fixed settings rows. loadItems then reads
 * the groups from TaskRepository on the disk executor and appends their rows on the main thread.
 * Each finished rebuild sets the state LiveData to a Resource holding 1, which observers treat
 * only as a redraw signal.
 */
package app.group;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.MutableLiveData;

import app.common.AppExecutors;
import app.common.DeviceUtils;
import compat.ContextColors;
import app.binding.Resource;
import app.settings.BaseSettingsViewModel;
import app.task.Group2;
import app.task4.TaskRepository;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.List;

public class GroupViewModel extends BaseSettingsViewModel {
    private GroupActions listener;
    private TaskRepository repository;
    private AppExecutors executor;
    /**
     * Holds what the base class returns from getItems; later code fills and trims this list in
     * place.
     */
    private List<GroupItemData> items;
    private final MutableLiveData<Resource<Integer>> state = new MutableLiveData<>();
    /**
     * Top switch row, built once in setup and put first by refresh unless the group switch is
     * hidden.
     */
    private GroupItemData showGroupItem;
    private GroupItemData addGroupItem;
    /**
     * Fixed settings rows kept across refreshes; loadItems finds the last one to know where its
     * loaded rows begin.
     */
    private List<GroupItemData> settingItems;

    /**
     * Each listener is created once, so the same instance can be handed to a switch row on every
     * bind.
     */
    private final CompoundButton.OnCheckedChangeListener showGroupListener = this::onShowGroupChanged;
    private final CompoundButton.OnCheckedChangeListener showNumberListener = this::onShowNumberChanged;
    private final CompoundButton.OnCheckedChangeListener showAllListener = this::onShowAllChanged;
    private final CompoundButton.OnCheckedChangeListener showTodayListener = this::onTodayChanged;
    private final CompoundButton.OnCheckedChangeListener showDoneListener = this::onDoneChanged;

    public GroupViewModel(Application application) {
        super(application);
        // setup builds the reusable rows once, so refresh only reorders existing objects and never
        // rebuilds them.
        setup();
    }

    private void onTodayChanged(CompoundButton compoundButton, boolean b) {
        if (listener != null) {
            listener.setShowTodayGroup(b);
        }
    }

    private void onDoneChanged(CompoundButton compoundButton, boolean b) {
        if (listener != null) {
            listener.setShowDoneGroup(b);
        }
    }

    /**
     * The group is captured for each row, so each edit and delete click passes on its own group.
     */
    private void onEditClick(final Group2 group, View view) {
        if (listener != null) {
            listener.editGroup(group);
        }
    }

    private void onDeleteClick(final Group2 group, View view) {
        if (listener != null) {
            listener.showDeleteDialog(group);
        }
    }

    /**
     * Runs on the disk executor and reads the groups with getGroupList(false). It builds rows in
     * this order: an optional built-in section with three switches, the user section header, one
     * row per group, the add row and a blank spacer of height 10.
     */
    private void loadItems() {
        final List<Group2> groups = repository.getGroupList(false);
        // Rows are built in this local list off the main thread and copied into the shared list
        // on the main thread.
        final List<GroupItemData> items = new ArrayList<>();

        // When the group switch is hidden, the built-in All, Today and Done switches are left out
        // as well.
        if (!DeviceUtils.isGroupSwitchHidden(context)) {
            items.add(GroupItemData.builder()
                    .type(SettingType.SECTION)
                    .title(context.getString(R.string.group_default_name))
                    .desc(context.getString(R.string.group_default_name_desc))
                    .build());

            items.add(GroupItemData.builder()
                    .type(SettingType.COMMON_SWITCH)
                    .title(context.getString(R.string.group_all_name))
                    .value(ItemType.SHOW_ALL_GROUP.name())
                    .build());

            items.add(GroupItemData.builder()
                    .type(SettingType.COMMON_SWITCH)
                    .title(context.getString(R.string.group_today_name))
                    .value(ItemType.SHOW_TODAY_GROUP.name())
                    .build());

            items.add(GroupItemData.builder()
                    .type(SettingType.COMMON_SWITCH)
                    .title(context.getString(R.string.group_done_name))
                    .value(ItemType.SHOW_DONE_GROUP.name())
                    .build());
        }

        items.add(GroupItemData.builder()
                .type(SettingType.SECTION)
                .title(context.getString(R.string.group_color_user_created))
                .desc(context.getString(R.string.group_color_user_created_desc))
                .build());

        for (final Group2 group : groups) {
            items.add(GroupItemData.builder()
                    .type(SettingType.SETTING_GROUP)
                    .title(group.getLabel(false))
                    .desc(TextUtils.equals(group.getGroupId(), "defaultGroupID") ? context.getString(R.string.group_default_name) : null)
                    .value(ItemType.GROUP_ITEM.name())
                    .icon(ContextColors.getDrawable(context, R.drawable.icon_group_setting_delete))
                    .listener(view -> onEditClick(group, view))
                    .listener2(view -> onDeleteClick(group, view))
                    .group(group)
                    .build());
        }

        // The same addGroupItem object is appended on every load, so its click listener never
        // changes.
        items.add(addGroupItem);

        items.add(GroupItemData.builder()
                .type(SettingType.BLANK)
                .height(10)
                .build());

        // The shared list is touched only in this main-thread block, which keeps it from changing
        // while the adapter reads it.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Two refreshes close together queue two loads: each load starts again after the settings rows.
            int settingsEnd = this.items.indexOf(settingItems.get(settingItems.size() - 1));
            // If the settings rows are gone, for example because refresh found groups disabled and
            // cleared them, the loaded rows are dropped.
            if (settingsEnd < 0) return;
            // Example: with the show-group switch and two settings rows, settingsEnd is 2, so
            // every row from index 3 onward is cleared before the new rows are appended.
            this.items.subList(settingsEnd + 1, this.items.size()).clear();
            this.items.addAll(items);
            // setValue is used because this runs on the main thread; the value 1 is only a
            // change signal, and observers ignore its content.
            state.setValue(new Resource<>(1));
        });
    }

    private void setup() {
        executor = new AppExecutors();
        repository = BaseApp.getInstance().getRepository();

        items = super.getItems();

        // The switch stores SHOW_GROUP as its value so it can be told apart from the other
        // COMMON_SWITCH rows.
        showGroupItem = GroupItemData.builder()
                .type(SettingType.COMMON_SWITCH)
                .title(context.getString(R.string.text_show_group))
                .desc(context.getString(R.string.text_group_union))
                .value(ItemType.SHOW_GROUP.name())
                .build();

        // Order matters: the section header comes first and the task-count switch comes last, and
        // loadItems looks up that last row.
        settingItems = new ArrayList<>();
        settingItems.add(GroupItemData.builder()
                .type(SettingType.SECTION)
                .title(context.getString(R.string.text_setting_group))
                .build());

        settingItems.add(GroupItemData.builder()
                .type(SettingType.COMMON_SWITCH)
                .title(context.getString(R.string.text_show_count_in_group))
                .value(ItemType.SHOW_TASK_COUNT.name())
                .build());


        addGroupItem = GroupItemData.builder()
                .type(SettingType.SETTING_GROUP)
                .title(context.getString(R.string.text_group_add_plus))
                .value(ItemType.ADD_GROUP.name())
                .listener(this::onAddClick)
                .build();
    }

    private void onAddClick(View view) {
        if (listener != null) {
            listener.addGroup();
        }
    }

    private void onShowGroupChanged(CompoundButton compoundButton, boolean b) {
        if (listener != null) {
            listener.setShowGroup(b);
        }
    }

    private void onShowNumberChanged(CompoundButton compoundButton, boolean b) {
        if (listener != null) {
            listener.setShowNumber(b);
        }
    }

    private void onShowAllChanged(CompoundButton compoundButton, boolean b) {
        if (listener != null) {
            listener.setShowAllGroup(b);
        }
    }

    /**
     * Rebuilds the top of the list right away; the group rows follow later from loadItems.
     */
    public void refresh() {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.clear();

        // The show-group switch is left out when the group switch is hidden.
        if (!DeviceUtils.isGroupSwitchHidden(context)) {
            items.add(showGroupItem);
        }

        // With groups disabled, only the switch row stays. postValue delivers the signal later on
        // the main thread, and no load is started.
        if (!DeviceUtils.isGroupEnabled(context)) {
            state.postValue(new Resource<>(1));
            return;
        }

        // Settings rows go in before the load is queued, so loadItems can find the last of them.
        items.addAll(settingItems);
        executor.getDiskIO().execute(this::loadItems);
    }

    public void setListener(GroupActions listener) {
        this.listener = listener;
    }

    public MutableLiveData<Resource<Integer>> getState() {
        return this.state;
    }

    public CompoundButton.OnCheckedChangeListener getShowAllListener() {
        return showAllListener;
    }

    public CompoundButton.OnCheckedChangeListener getShowTodayListener() {
        return showTodayListener;
    }

    public CompoundButton.OnCheckedChangeListener getShowDoneListener() {
        return showDoneListener;
    }

    public CompoundButton.OnCheckedChangeListener getShowGroupListener() {
        return showGroupListener;
    }

    public CompoundButton.OnCheckedChangeListener getShowNumberListener() {
        return showNumberListener;
    }

    /**
     * Rows carry the constant's name() in their value field, not the number passed to the
     * constructor.
     */
    public enum ItemType {
        SHOW_GROUP(1),
        SHOW_TASK_COUNT(2),
        SHOW_ALL_GROUP(3),
        SHOW_TODAY_GROUP(4),
        SHOW_DONE_GROUP(5),
        HIDE_DONE_TASK(6),
        GROUP_LIST(10),
        GROUP_ITEM(11),
        ADD_GROUP(12);

        ItemType(int code) {}
    }
}
