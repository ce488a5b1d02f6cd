/*
 * Drives the main to-do screen. onCreate wires the data-bound layout to three view models.
 * Selecting a group sets groupId, reloads that group's tasks and purges expired done tasks;
 * picking a colour sets colorFilter, which showTasks applies to the list already loaded. Every
 * change goes through write(), which runs it on the disk executor and then queues a server sync
 * and messages the widget handler. Row actions arrive through ItemActionListener, and EventBus
 * events refresh models, recreate the screen or finish it; registering in onCreate is paired with
 * unregistering in onDestroy.
 */
package com.jalvitro.doiap.main;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.manager.firebase.FirebaseManager;
import com.jalvitro.doiap.main.settings.SettingActivity;
import com.jalvitro.doiap.main.tasks.TaskPopup;
import com.jalvitro.doiap.main.tasks.calendar.CalendarPopup;
import com.jalvitro.doiap.main.tasks.color.ColorPopup;
import com.jalvitro.doiap.main.tasks.datetime.AlarmPopup;
import com.jalvitro.doiap.main.tasks.menu.TaskOptionsPopup;
import com.jalvitro.doiap.main.tasks.menu.groups.GroupSheet;
import com.jalvitro.doiap.main.tasks.search.SearchOptionsPopup;
import com.jalvitro.doiap.main.tasks.sort.SortPopup;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.common.AppExecutors;
import app.common.DeviceUtils;
import app.common.FontManager;
import app.common.SoundPlayer;
import app.common.ThemeResources;
import app.databinding.TaskListBinding;
import app.groups.GroupListAdapter;
import app.groups.GroupViewModel;
import app.groups.SpacingItemDecoration;
import app.prefs.AppConfig;
import app.swipe.ItemActionListener;
import app.swipe.SwipeTouchCallback;
import app.task.Group2;
import app.task.SortKey;
import app.task.Task;
import app.task4.TaskRepository;
import app.ui.base.BaseActivity;
import app.widget.WidgetPrefs;
import colorui.ColorAdapter;
import colorui.ColorViewModel;
import ui.tasks.TaskListAdapter;
import ui.tasks.TaskListViewModel;

/**
 * The main screen: the group strip, the task list of the selected group, and the add-task field
 * with its colour keyboard. It joins the list, group and colour parts and acts on their rows.
 */
public class ToDoActivity extends BaseActivity implements ItemActionListener, TaskListAdapter.DragLock {

    private TaskListBinding binding;
    private TaskRepository repository;
    private TaskListViewModel taskModel;
    private GroupViewModel groupModel;
    private ColorViewModel colorModel;
    private TaskListAdapter taskAdapter;
    private GroupListAdapter groupAdapter;
    private SoundPlayer soundPlayer;
    /**
     * Id of the selected group, taken from groupModel's selection. It is null until the first
     * selection, and onGroupsLoaded uses that to tell the first load from later ones.
     */
    private String groupId;
    /**
     * Colour for the next added task, changed by the long-press colour popup; it starts at 8, the
     * same value addGroup gives new groups.
     */
    private int newTaskColor = 8;
    /**
     * Pin toggle for the next task. The pin icon's selected state mirrors it, and addTask stores
     * it as top 1 or 0.
     */
    private boolean newTaskTop;
    /**
     * Set by onEdit. While it is non-null, the next submit from the add field rewrites this task
     * instead of creating one, and the calendar and alarm popups act on it instead of on draft.
     */
    private Task editingTask;
    /** The group of the widget whose add button opened the screen, selected once the groups load. */
    private String widgetGroupId;
    /**
     * Colour chosen in the search colour row; it starts at SortKey.maxKey(), and showTasks filters
     * only when its color is not -1.
     */
    private SortKey colorFilter = SortKey.maxKey();
    /** Due date and reminder picked for the task being typed; it takes them when it is added. */
    private final Task draft = new Task();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because BaseActivity sets prefs there, and addTask,
        // playSound and isDragLocked read it.
        super.onCreate(savedInstanceState);
        repository = BaseApp.getInstance().getRepository();
        soundPlayer = new SoundPlayer(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_todo);
        binding.setLifecycleOwner(this);
        binding.setViewModel(ThemeResources.getSharedInstance());
        binding.setPresenter(FontManager.sharedInstance());

        taskModel = ViewModelProviders.of(this).get(TaskListViewModel.class);
        groupModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        colorModel = ViewModelProviders.of(this).get(ColorViewModel.class);
        binding.setItemModel(taskModel);
        binding.setAdapterBinding(groupModel);

        taskAdapter = new TaskListAdapter(this, this, this);
        binding.taskList.setLayoutManager(new LinearLayoutManager(this));
        binding.taskList.setAdapter(taskAdapter);
        // Swipe gestures on task rows are handled by SwipeTouchCallback over the same adapter that
        // the list shows.
        new ItemTouchHelper(new SwipeTouchCallback(taskAdapter)).attachToRecyclerView(binding.taskList);
        // Every emission passes through showTasks, so freshly loaded data is also filtered by
        // colour.
        taskModel.getTasks().observe(this, this::showTasks);

        // The binding's field names are the first commit's: colorList holds the list_group view
        // (the group strip), groupList holds list_search_color_filter (the colour row).
        RecyclerView groupStrip = binding.colorList;
        RecyclerView colorStrip = binding.groupList;
        groupAdapter = new GroupListAdapter(this, this, groupModel);
        groupStrip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        groupStrip.addItemDecoration(new SpacingItemDecoration(DeviceUtils.dpToPx(4)));
        groupStrip.setAdapter(groupAdapter);
        groupAdapter.setAddClickListener(() -> showGroupInput(true));
        binding.doneButton.setOnClickListener(view -> addGroup(binding.groupNameEditText.getText().toString().trim()));
        // The group name input starts hidden and is shown only by the strip's add button.
        showGroupInput(false);
        groupModel.getGroups().observe(this, this::onGroupsLoaded);
        // Each selection change reloads that group's tasks, with false meaning this is not a text
        // search, and then checks for expired done tasks; the emitted value wraps the id, which is
        // read with getData().
        groupModel.getSelectedGroupId().observe(this, selected -> {
            groupId = selected.getData();
            taskModel.loadFiltered(groupId, false);
            deleteExpiredDoneTasks();
        });

        ColorAdapter colorAdapter = new ColorAdapter(this, this, ColorAdapter.Mode.SEARCH, colorModel);
        // A new colour filter re-filters the list that taskModel already holds, without querying
        // the repository; notifyDataSetChanged repaints the strip's selection mark.
        colorAdapter.setSelectListener(color -> {
            colorFilter = color;
            colorAdapter.notifyDataSetChanged();
            showTasks(taskModel.getTasks().getValue());
        });
        // A one-row horizontal staggered grid, so the colour chips sit side by side in a single
        // scrolling line.
        colorStrip.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        colorStrip.setAdapter(colorAdapter);
        colorModel.getColors().observe(this, colorAdapter::setItems);

        // Any editor action submits the field's text and clears it. The event counts as consumed
        // only for IME_ACTION_DONE, so other actions still get the system's default handling.
        binding.taskEditText.setOnEditorActionListener((view, actionId, event) -> {
            addTask(view.getText().toString());
            view.setText("");
            return actionId == EditorInfo.IME_ACTION_DONE;
        });
        binding.colorButton.setOnClickListener(view -> startAddTask());
        binding.keyboardColorIcon.setOnClickListener(view -> toggle(colorStrip));
        // Flips newTaskTop and writes the new value into the icon's selected state in a single
        // expression.
        binding.keyboardPinIcon.setOnClickListener(view -> view.setSelected(newTaskTop = !newTaskTop));
        // A long press opens the colour popup, and it counts as consumed only when a popup was
        // actually created; the chosen colour becomes newTaskColor.
        binding.keyboardColorIcon.setOnLongClickListener(view -> ColorPopup.show(this, colorModel, newTaskColor, color -> newTaskColor = color.getColor()) != null);
        // While a task is being edited, the date picker (and the alarm picker below) act on it;
        // otherwise they act on draft, which addTask copies into the next new task.
        binding.calendarButton.setOnClickListener(view -> CalendarPopup.show(this, editingTask != null ? editingTask : draft));
        binding.alarmIcon.setOnClickListener(view -> AlarmPopup.show(this, editingTask != null ? editingTask : draft));
        binding.searchEditText.setOnEditorActionListener((view, actionId, event) -> {
            String query = view.getText().toString();
            // An empty query reloads the selected group; any other text is passed as the filter
            // with the search flag set. For example, typing milk leads to loadFiltered("milk",
            // true).
            taskModel.loadFiltered(query.isEmpty() ? groupId : query, !query.isEmpty());
            return true;
        });
        binding.moreIcon.setOnClickListener(view -> TaskOptionsPopup.show(this, this::openSettings));
        binding.sortIcon.setOnClickListener(view -> SortPopup.show(this));
        binding.filterIcon.setOnClickListener(view -> SearchOptionsPopup.show(this));
        binding.refreshLayout.setOnRefreshListener(() -> {
            // The spinner stops at once, because the pull only queues a sync and does not wait for
            // it.
            binding.refreshLayout.setRefreshing(false);
            FirebaseManager.getInstance().queueSyncToServer();
        });

        // Must come after setContentView, since initAdBanner looks up container_ad in the layout.
        initAdBanner();
        EventBus.getDefault().register(this);
        // Groups arrive through the observer, and onGroupsLoaded picks the first selection when
        // they do.
        groupModel.refresh(this);
        colorModel.refresh();
        // The launching intent is handled last, once the observers exist; a widget's group id set
        // here is then used by whichever groups emission comes first.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running activity is handled the same way as the launching
        // one.
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, which balances the registration in onCreate; the
        // sound player's resources are released too.
        EventBus.getDefault().unregister(this);
        soundPlayer.release();
        super.onDestroy();
    }

    /** A backup file opened from outside, or the widget's add button. */
    private void handleIntent(Intent intent) {
        if (intent.getStringExtra("dbPath") != null) {
            // The extra is removed at once, so handling this same intent object again does not
            // repeat the dialog.
            intent.removeExtra("dbPath");
            // Each of the three buttons starts the import with its own mode value, and what a mode
            // does is left to importBackupAsync.
            new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setTitle(R.string.text_data_backup)
                    .setNegativeButton(R.string.text_reset, (dialog, which) -> importBackup(2))
                    .setNeutralButton(R.string.text_save, (dialog, which) -> importBackup(3))
                    .setPositiveButton(R.string.text_add, (dialog, which) -> importBackup(4))
                    .show();
        }
        // Both the widget flag and a widget id are required; the id selects the group to switch
        // to.
        if (intent.getBooleanExtra("com.jalvitro.do.widget.addTask", false)
                && intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            startAddTask();
            // widgetGroupId is set before onGroupsLoaded runs, so it overrides any current
            // selection; if groups have not loaded yet, the call returns, and the first emission
            // uses the id instead.
            widgetGroupId = WidgetPrefs.getGroupId(intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
            onGroupsLoaded(groupModel.getGroups().getValue());
        }
    }

    /** The add field takes the focus with the keyboard: the widget's and the floating add button. */
    private void startAddTask() {
        binding.taskEditText.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(binding.taskEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void importBackup(int mode) {
        BaseApp.getInstance().importBackupAsync(mode, "do_backup.newsu1do");
    }

    /**
     * The first load selects the default group, or the group of the widget that asked to add a
     * task; later loads keep the selection.
     */
    private void onGroupsLoaded(List<Group2> groups) {
        // The adapter always gets the list, even when it is null or empty.
        groupAdapter.setGroups(groups);
        // Returns when there is nothing to pick from, or when a group is already selected and no
        // widget asked for one; a widget request overrides an existing selection.
        if (groups == null || groups.isEmpty() || groupId != null && widgetGroupId == null) {
            return;
        }
        // Falls back to the first group when the wanted id is absent. The loop does not break, so
        // if ids repeat, the last match wins.
        Group2 selected = groups.get(0);
        String wanted = widgetGroupId != null ? widgetGroupId : TaskRepository.DEFAULT_GROUP_ID;
        // Cleared before the search, so a widget request is honoured only once.
        widgetGroupId = null;
        for (Group2 group : groups) {
            if (wanted.equals(group.getGroupId())) {
                selected = group;
            }
        }
        groupAdapter.setSelectedGroup(selected);
    }

    /** The tasks of the selected group, only those of the filter's colour unless it is "all" (-1). */
    private void showTasks(List<Task> tasks) {
        // A null list passes through unfiltered. For example, filter colour 3 over tasks coloured
        // 3, 5 and 3 shows the two colour-3 tasks in their original order.
        if (tasks != null && colorFilter.getColor() != -1) {
            List<Task> shown = new ArrayList<>();
            for (Task task : tasks) {
                if (task.getColor() == colorFilter.getColor()) shown.add(task);
            }
            tasks = shown;
        }
        taskAdapter.setTasks(tasks);
    }

    private void showGroupInput(boolean shown) {
        int visibility = shown ? View.VISIBLE : View.GONE;
        // The container, the name field and the done button are switched together, so no part of
        // the input is left showing.
        binding.getRoot().findViewById(R.id.container_group_name_input).setVisibility(visibility);
        binding.groupNameEditText.setVisibility(visibility);
        binding.doneButton.setVisibility(visibility);
    }

    /** Adds a group by the name typed after the strip's "+"; an empty name is refused. */
    private void addGroup(String name) {
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.text_group_name_enter, Toast.LENGTH_SHORT).show();
            return;
        }
        // A new group starts with colour 8 and with both widget and badge display set to 1.
        Group2 group = new Group2();
        group.setGroupId(repository.generateGroupId());
        group.setGroupName(name);
        group.setColor(8);
        group.setShowWidget(1);
        group.setShowBadge(1);
        // GROUP_CHANGED is posted from the disk thread; onAppEvent receives it on the main thread
        // and reloads the strip.
        write(null, () -> {
            repository.addGroup(group);
            EventBus.getDefault().post(new AppEvent(AppEvent.EventType.GROUP_CHANGED));
        });
        // The field is cleared and hidden at once, without waiting for the write to finish.
        binding.groupNameEditText.setText("");
        showGroupInput(false);
    }

    private void addTask(String text) {
        // A blank submit also cancels an edit in progress.
        if (text.trim().isEmpty()) {
            editingTask = null;
            return;
        }
        // When editing, the trimmed text replaces the task's text and the update runs in the
        // background. editingTask is cleared first, so the next submit adds a new task.
        if (editingTask != null) {
            Task edited = editingTask;
            editingTask = null;
            edited.setItemText(text.trim());
            write(edited, () -> repository.updateTask(edited, true));
            return;
        }
        Task task = new Task();
        task.setItemId(UUID.randomUUID().toString());
        task.setItemText(text.trim());
        // A task goes to the default group when no group is selected or when the selected id
        // starts with GROUP_ID_.
        task.setGroupId(groupId == null || groupId.startsWith("GROUP_ID_") ? TaskRepository.DEFAULT_GROUP_ID : groupId);
        task.setColor(newTaskColor);
        task.setTop(newTaskTop ? 1 : 0);
        // A defaultDateSet above 1 gives a due date of the repository's current seconds plus
        // (value − 2) days. For example, 2 gives now and 3 gives now + 86400 s, while 0 or 1
        // leaves the task undated.
        int defaultDate = prefs.getInt2("defaultDateSet");
        if (defaultDate > 1) {
            task.setIsTargetDate(1);
            task.setTargetDate(repository.getCurrentSeconds() + (defaultDate - 2) * 86400L);
        }
        // Applied after the default date, so whatever applyDraft sets on the task is kept over it.
        TaskPopup.applyDraft(draft, task);
        // write() is not used here because seq and index have to be read on the disk executor just
        // before the save, inside the same block.
        AppExecutors.diskIO().execute(() -> {
            task.setSeq(repository.nextInsertPosition());
            task.setIndex(repository.nextTaskIndex());
            repository.saveTask(task);
            FirebaseManager.getInstance().queueSyncToServer();
            BaseApp.getInstance().widgetUpdateHandler.sendEmptyMessage(1);
        });
        // The sound plays at once and does not wait for the save.
        playSound(soundPlayer::playPenSound);
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingActivity.class);
        // targetFragment names the fragment class that SettingActivity is asked to show.
        intent.putExtra("targetFragment", settings2.SettingsFragment.class.getName());
        startActivity(intent);
    }

    private static void toggle(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void playSound(Runnable sound) {
        // Sounds play only when isPlaySound is exactly 1.
        if (prefs.getInt2("isPlaySound") == 1) {
            sound.run();
        }
    }

    private void write(Task task, Runnable change) {
        // Every repository change from this screen runs on the disk executor. It is followed there
        // by a queued server sync and message 1 to the widget update handler, so both come after
        // the change.
        AppExecutors.diskIO().execute(() -> {
            change.run();
            FirebaseManager.getInstance().queueSyncToServer();
            BaseApp.getInstance().widgetUpdateHandler.sendEmptyMessage(1);
        });
    }

    /**
     * Marks unused the done tasks completed longer ago than the auto-delete setting allows
     * (isCompleteAutoDel: 0 never, 1 immediately, then 3 h, 6 h, 12 h, 1 d, 2 d, 3 d, 1 w, 1, 2, 3, 6 months).
     */
    private void deleteExpiredDoneTasks() {
        int option = prefs.getInt2("isCompleteAutoDel");
        // hours is indexed by option. For example, option 5 maps to 24 h, so done tasks completed
        // at or before now − 86400 s are deleted; option 1 maps to 0 h, which removes every done
        // task.
        long[] hours = {0, 0, 3, 6, 12, 24, 48, 72, 168, 720, 1440, 2160, 4320};
        // A setting of 0 returns before any disk work is queued.
        if (option == 0) {
            return;
        }
        write(null, () -> {
            // The cutoff is computed on the disk thread when the write runs, not when it is
            // queued.
            long before = repository.getCurrentSeconds() - hours[option] * 3600L;
            for (Task task : repository.getTaskRecords()) {
                // Only rows with useYn "Y" and completeFlag 1 qualify, so tasks that are not done,
                // or already have another useYn value, are skipped.
                if ("Y".equals(task.getUseYn()) && task.getCompleteFlag() == 1 && task.getCompletedDate() <= before) {
                    repository.deleteTask(task);
                }
            }
        });
    }

    @Override
    public void onToggle(Task task) {
        write(task, () -> repository.toggleComplete(task));
        // The purge is queued after the toggle write, so with option 1 a task just marked done can
        // be removed by it.
        deleteExpiredDoneTasks();
        playSound(soundPlayer::playPenSound);
    }

    @Override
    public void onDelete(Task task) {
        write(task, () -> repository.deleteTask(task));
        // Deleting plays the erase sound, while adding and toggling play the pen sound.
        playSound(soundPlayer::playEraseSound);
    }

    @Override
    public void onEdit(Task task) {
        // The task's text goes into the add field, and the next submit from there updates this
        // task.
        editingTask = task;
        binding.taskEditText.setText(task.getItemText());
        binding.taskEditText.requestFocus();
    }

    /** Postpones a task by one day (an undated task gets tomorrow). */
    @Override
    public void onMove(Task task) {
        // For example, target date T becomes T + 86400. An undated task gets the repository's
        // current seconds + 86400 and is flagged as dated.
        long base = task.hasTargetDate() ? task.getTargetDate() : repository.getCurrentSeconds();
        task.setIsTargetDate(1);
        task.setTargetDate(base + 86400L);
        write(task, () -> repository.updateTask(task, true));
    }

    /** Moves a task to the group picked in the group bottom sheet. */
    @Override
    public void onSelect(Task task) {
        GroupSheet.show(this, task);
    }

    @Override
    public void onShare(Task task) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, task.getItemText());
        // A null title leaves the chooser's heading to the system.
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void onCopy(Task task) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label comes from AppConfig, and the text is the task's text alone.
        clipboard.setPrimaryClip(ClipData.newPlainText(AppConfig.getInstance().getClipLabel(), task.getItemText()));
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRefresh() {
        // Repaints the rows from the adapter's current data without reloading.
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isDragLocked() {
        // Dragging is locked while autoAlignment is 1; any other value allows it.
        return prefs.getInt2("autoAlignment") == 1;
    }

    /** Back from another screen (group management among them), the strip shows the stored groups. */
    @Override
    protected void onRestart() {
        super.onRestart();
        groupModel.refresh(this);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver here on the main thread, even for events posted from
     * the disk executor, such as GROUP_CHANGED from addGroup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(AppEvent event) {
        switch (event.getType()) {
            case CLOSE_ALL_ACTIVITY:
                finish();
                break;
            case THEME_CHANGED:
            case FONT_CHANGED:
            case LANGUAGE_CHANGED:
                // recreate rebuilds the screen, so the new theme, font or language takes effect.
                recreate();
                break;
            case SHOW_PROGRESS_APP_CONTEXT:
                showLoading();
                break;
            case HIDE_PROGRESS_APP_CONTEXT:
                dismissLoading();
                break;
            case PURCHASE_RAD:
                // adBanner is null when the layout has no ad container.
                if (adBanner != null) adBanner.refresh();
                break;
            case GROUP_CHANGED:
            case SHOW_GROUP_SETTING_CHANGED:
                groupModel.refresh(this);
                break;
            case COLOR_CHANGED:
                colorModel.refresh();
                break;
            case RESET_ADD_BUTTON:
                binding.colorButton.resetPosition();
                break;
            case TASK_CHANGED:
            case SET_FRESH_CONDITION:
            case CHANGED_DATA_FROM_SERVER:
                // Skipped until a group has been selected.
                if (groupId != null) taskModel.loadFiltered(groupId, false);
                break;
            default:
                break;
        }
    }
}
