package com.jalvitro.doiap.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.databinding.CheckBoxItemBinding;
import app.databinding.EditorToolbarBinding;
import app.databinding.PreviewBaseBinding;
import app.databinding.TaskListBinding;
import app.prefs.DefaultSettings;
import app.task.Group2;
import app.task.Task;
import app.task4.TaskRepository;
import testing.Devices;
import testing.LocalBackend;
import testing.Rows;

/**
 * The main screen behind the start gate, opened with the intent the gate's success path builds,
 * on a fresh install. Rows are read and acted on through the views the user sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ToDoActivityTest {

    private BaseApp app;
    private TaskRepository repository;
    private TaskListBinding screen;

    @BeforeClass
    public static void backend() {
        LocalBackend.start();
    }

    @After
    public void switchOff() throws Exception {
        Devices.switchOff();
    }

    @Before
    public void openBehindTheGate() throws Exception {
        Devices.install("main-screen");
        // Written before the activity is built, so the setting is in force when the screen first
        // loads.
        DefaultSettings.getInstance().putInt("groupShowDoneGroup", 1);
        app = BaseApp.getInstance();
        repository = app.getRepository();
        Intent intent = new Intent(app, ToDoActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ToDoActivity activity = Robolectric.buildActivity(ToDoActivity.class, intent).setup().get();
        // The cast holds only while the layout keeps its binding as the tag of the content view's
        // first child.
        screen = (TaskListBinding) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getTag();
        // Setup is done only when the three first-run rows are on screen, so every test counts
        // rows from 3.
        Devices.await(() -> Rows.of(screen.taskList).size() == 3);
    }

    @Test
    public void showsTheFirstRunGroupAndGuideRows() {
        List<String> tasks = Rows.of(screen.taskList);
        assertTrue(tasks.get(0).contains(app.getString(R.string.guide_done_task)));
        assertTrue(tasks.get(1).contains(app.getString(R.string.guide_right_swipe)));
        assertTrue(tasks.get(2).contains(app.getString(R.string.guide_left_swipe)));
        // The group strip is a tab per row: the default group holds the three guide tasks.
        assertTrue(Rows.of(screen.colorList).contains(app.getString(R.string.group_default_name) + " (3)"));
    }

    @Test
    public void tasksAddedThroughTheFieldShowAndAreStored() throws Exception {
        add("Buy milk");
        add("Call mom");
        // The three guide rows plus the two added tasks make 5.
        Devices.await(() -> Rows.of(screen.taskList).size() == 5);
        String shown = String.join("\n", Rows.of(screen.taskList));
        assertTrue(shown, shown.contains("Buy milk") && shown.contains("Call mom"));

        List<String> stored = new ArrayList<>();
        // The list holds only the two added tasks, which shows that the guide rows are not among
        // the stored task records.
        for (Task task : Devices.disk(repository::getTaskRecords)) {
            assertEquals(TaskRepository.DEFAULT_GROUP_ID, task.getGroupId());
            stored.add(task.getItemText());
        }
        // Sorting by natural order makes the check independent of the order in which the records
        // are stored.
        stored.sort(null);
        assertEquals(Arrays.asList("Buy milk", "Call mom"), stored);
    }

    /** The row's complete button moves the task to the Done tab; its delete button removes it. */
    @Test
    public void aRowIsCompletedOrDeletedThroughItsButtons() throws Exception {
        add("Buy milk");
        add("Call mom");
        Devices.await(() -> Rows.of(screen.taskList).size() == 5);

        EditorToolbarBinding milk = row("Buy milk");
        milk.mButtonFive.performClick();
        // The id is read from the row's binding after the click; the binding still holds its task.
        String milkId = milk.getSelection().getItemId();
        Devices.await(() -> Devices.disk(() -> repository.getTask(milkId)).getCompleteFlag() == 1);

        EditorToolbarBinding mom = row("Call mom");
        mom.mButtonOne.performClick();
        String momId = mom.getSelection().getItemId();
        Devices.await(() -> !String.join("\n", Rows.of(screen.taskList)).contains("Call mom"));
        // Marked unused, or already purged once the sync has pushed the deletion.
        Task deleted = Devices.disk(() -> repository.getTask(momId));
        // Either outcome counts as deleted.
        assertTrue(deleted == null || "N".equals(deleted.getUseYn()));
        // 5 rows minus the deleted one leaves 4; the completed task is still listed on this tab.
        assertEquals(4, Rows.of(screen.taskList).size());

        // The engine's pushes and pulls reload the list; let them settle before switching tabs.
        Devices.awaitIdle();
        Rows.find(screen.colorList, app.getString(R.string.group_done_name)).performClick();
        // The Done tab then lists only the task that was completed.
        Devices.await(() -> Rows.of(screen.taskList).size() == 1);
        assertTrue(Rows.of(screen.taskList).get(0).contains("Buy milk"));
    }

    /** The touch helper's callback gives a row swipes both ways and drags; a drag stores the new order. */
    @Test
    public void aRowSwipesAndDragsOnTheDefaultSettings() throws Exception {
        add("Buy milk");
        add("Call mom");
        Devices.await(() -> Rows.of(screen.taskList).size() == 5);
        Devices.awaitIdle();
        String momId = row("Call mom").getSelection().getItemId();
        String milkId = row("Buy milk").getSelection().getItemId();
        RecyclerView list = screen.taskList;
        // ItemTouchHelper keeps its callback in a private field, so the test reads it by
        // reflection. This breaks if the library renames the field.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        // The helper is assumed to be the list's first item decoration; another decoration added
        // ahead of it would make this cast fail.
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(0));
        RecyclerView.ViewHolder mom = list.getChildViewHolder(Rows.find(list, "Call mom"));
        RecyclerView.ViewHolder milk = list.getChildViewHolder(Rows.find(list, "Buy milk"));
        // Rows are dragged up and down and swiped toward start and end.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END), callback.getMovementFlags(list, mom));

        // onMove returns true when it accepts the move. The stored seq order then shows the
        // dragged row after the target row.
        assertTrue(callback.onMove(list, mom, milk));
        Devices.await(() -> Devices.disk(() -> repository.getTask(momId).getSeq() > repository.getTask(milkId).getSeq()));
    }

    /** A tap on the floating add button starts a task: the add field takes the focus with the keyboard. */
    @Test
    public void theAddButtonStartsATask() {
        assertFalse(screen.taskEditText.hasFocus());
        screen.colorButton.performClick();
        assertTrue(screen.taskEditText.hasFocus());
        assertTrue(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    /** A colour in the colour row shows only that colour's tasks; "all" shows them all again. */
    @Test
    public void theColourRowFiltersTheList() throws Exception {
        RecyclerView colours = screen.groupList;
        screen.keyboardColorIcon.performClick();
        Devices.await(() -> colours.getAdapter().getItemCount() > 2);
        // Both the position and the colour value come from the adapter's item ids. Item 1 is
        // skipped when its id is 8, and the chosen item's id is the value stored on the task.
        int position = colours.getAdapter().getItemId(1) == 8 ? 2 : 1;
        int colour = (int) colours.getAdapter().getItemId(position);
        add("Buy milk");
        // The three guide rows plus one added task make 4.
        Devices.await(() -> Rows.of(screen.taskList).size() == 4);
        Task milk = row("Buy milk").getSelection();
        milk.setColor(colour);
        Devices.disk(() -> repository.updateTask(milk, true));

        // The view holder exists only after the row has been laid out, so the test scrolls to it
        // and waits before reading it.
        colours.scrollToPosition(position);
        Devices.await(() -> colours.findViewHolderForAdapterPosition(position) != null);
        ((PreviewBaseBinding) colours.findViewHolderForAdapterPosition(position).itemView.getTag()).containerPreview.performClick();
        Devices.await(() -> Rows.of(screen.taskList).size() == 1);
        assertTrue(Rows.of(screen.taskList).get(0).contains("Buy milk"));

        colours.scrollToPosition(0);
        Devices.await(() -> colours.findViewHolderForAdapterPosition(0) != null);
        ((CheckBoxItemBinding) colours.findViewHolderForAdapterPosition(0).itemView.getTag()).mCheckBox.performClick();
        Devices.await(() -> Rows.of(screen.taskList).size() == 4);
    }

    /** The strip's "+" opens the group-name input; an empty name is refused, a name adds the group. */
    @Test
    public void theStripsPlusAddsANamedGroup() throws Exception {
        assertEquals(View.GONE, screen.groupNameEditText.getVisibility());
        RecyclerView strip = screen.colorList;
        // The "+" item is taken to be the strip's last entry.
        int plus = strip.getAdapter().getItemCount() - 1;
        strip.scrollToPosition(plus);
        Devices.await(() -> strip.findViewHolderForAdapterPosition(plus) != null);
        strip.findViewHolderForAdapterPosition(plus).itemView.performClick();
        assertEquals(View.VISIBLE, screen.groupNameEditText.getVisibility());

        screen.doneButton.performClick();
        // An empty name is refused with a toast, and the name field stays open.
        assertEquals(app.getString(R.string.text_group_name_enter), ShadowToast.getTextOfLatestToast());
        screen.groupNameEditText.setText("Work");
        screen.doneButton.performClick();
        Devices.await(() -> Rows.of(screen.colorList).contains("Work (0)"));
        assertEquals(View.GONE, screen.groupNameEditText.getVisibility());
        List<String> names = new ArrayList<>();
        for (Group2 group : Devices.disk(repository::getGroups)) names.add(group.getGroupName());
        // The stored name of the default group differs from the label the strip shows for it.
        assertEquals(Arrays.asList("defaultGroupName", "Work"), names);
    }

    /** An empty confirm ends the edit a long press started; the next text is a new task. */
    @Test
    public void anEmptyConfirmLeavesEditMode() throws Exception {
        // The long-press setting must be in place before the long click for the press to load the
        // row into the add field.
        DefaultSettings.getInstance().putInt("longPressFunc", 1);
        add("Buy milk");
        Devices.await(() -> Rows.of(screen.taskList).size() == 4);
        row("Buy milk").getRoot().performLongClick();
        assertEquals("Buy milk", screen.taskEditText.getText().toString());

        // This empty confirm ends the edit. The stored list then shows that "Call mom" became a
        // new record rather than overwriting "Buy milk".
        add("");
        add("Call mom");
        Devices.await(() -> Rows.of(screen.taskList).size() == 5);
        List<String> stored = new ArrayList<>();
        for (Task task : Devices.disk(repository::getTaskRecords)) stored.add(task.getItemText());
        stored.sort(null);
        assertEquals(Arrays.asList("Buy milk", "Call mom"), stored);
    }

    /** The task settings' default date: 1 none, 2 today, 3 tomorrow. */
    @Test
    public void aNewTaskTakesTheDefaultDate() throws Exception {
        String[] texts = {"none", "today", "tomorrow"};
        for (int value = 1; value <= 3; value++) {
            DefaultSettings.getInstance().putInt("defaultDateSet", value);
            // Each task is added right after its setting is written, so it takes that value.
            add(texts[value - 1]);
        }
        Devices.await(() -> Devices.disk(repository::getTaskRecords).size() == 3);
        // The time is read after the tasks were stored. The 60-second tolerance covers the gap
        // between the two.
        long now = repository.getCurrentSeconds();
        for (Task task : Devices.disk(repository::getTaskRecords)) {
            int value = Arrays.asList(texts).indexOf(task.getItemText()) + 1;
            assertEquals(task.getItemText(), value == 1 ? 0 : 1, task.getIsTargetDate());
            // Trace: "today" expects a target near now, and "tomorrow" expects now + 86400
            // seconds; "none" has no target date at all.
            if (value > 1) assertTrue(task.getItemText(), Math.abs(task.getTargetDate() - now - (value - 2) * 86400L) < 60);
        }
    }

    /**
     * Done tasks older than the auto-delete time are deleted when the list loads; with
     * "immediately", a task is deleted as it is completed.
     */
    @Test
    public void expiredDoneTasksAreDeleted() throws Exception {
        long now = repository.getCurrentSeconds();
        // The first task was completed two days ago, the second one hour ago.
        Task old = done(stored("old"), now - 2 * 86400L);
        Task recent = done(stored("recent"), now - 3600L);
        DefaultSettings.getInstance().putInt("isCompleteAutoDel", 5);
        // Opening the Done tab loads the list, which is when expired tasks are deleted.
        Rows.find(screen.colorList, app.getString(R.string.group_done_name)).performClick();
        Devices.await(() -> gone(old.getItemId()));
        // With setting 5, the assertions need the cutoff to lie between 3600 seconds and 2 × 86400
        // seconds.
        assertFalse(gone(recent.getItemId()));

        DefaultSettings.getInstance().putInt("isCompleteAutoDel", 1);
        // The test switches back to the default tab so that the new task is added and completed
        // from there.
        Rows.find(screen.colorList, app.getString(R.string.group_default_name)).performClick();
        add("Buy milk");
        Devices.await(() -> String.join("\n", Rows.of(screen.taskList)).contains("Buy milk"));
        EditorToolbarBinding milk = row("Buy milk");
        milk.mButtonFive.performClick();
        String milkId = milk.getSelection().getItemId();
        Devices.await(() -> gone(milkId));
    }

    /** The move-to-group sheet shows each group's count of open tasks. */
    @Test
    public void theGroupSheetCountsEachGroupsTasks() throws Exception {
        Group2 work = new Group2();
        work.setGroupId("work");
        work.setGroupName("Work");
        Devices.disk(() -> repository.addGroup(work));
        Task report = stored("file report");
        report.setGroupId("work");
        Devices.disk(() -> repository.updateTask(report, true));
        add("Buy milk");
        Devices.await(() -> Rows.of(screen.taskList).size() == 4);
        // The sixth button opens the move-to-group sheet; the sheet's list is the first child of
        // the dialog's content view.
        row("Buy milk").mButtonSix.performClick();
        RecyclerView sheet = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        Devices.await(() -> Rows.of(sheet).size() == 2);
        // The default group counts the three guide tasks plus "Buy milk", which makes 4; Work
        // counts only the report moved into it.
        assertTrue(Rows.of(sheet).toString(), Rows.of(sheet).contains(app.getString(R.string.group_default_name) + " | 4"));
        assertTrue(Rows.of(sheet).toString(), Rows.of(sheet).contains("Work | 1"));
    }

    private Task done(Task task, long completedDate) throws Exception {
        task.setComplete(1);
        task.setCompletedDate(completedDate);
        // The task is stored with the completion time backdated, so auto-delete can judge its age.
        Devices.disk(() -> repository.updateTask(task, false));
        return task;
    }

    /** A task saved as the main screen saves it, read back as stored. */
    private Task stored(String text) throws Exception {
        String itemId = Devices.addTask(text).getItemId();
        // The task is read back from the repository, so later changes start from the stored
        // fields.
        return Devices.disk(() -> repository.getTask(itemId));
    }

    private boolean gone(String itemId) throws Exception {
        Task task = Devices.disk(() -> repository.getTask(itemId));
        // A task counts as gone when it no longer exists or when it is marked unused.
        return task == null || "N".equals(task.getUseYn());
    }

    /** Types the text into the add field and presses the keyboard's done key. */
    private void add(String text) {
        screen.taskEditText.setText(text);
        // The editor action with IME_ACTION_DONE goes down the same path as the keyboard's done
        // key.
        screen.taskEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private EditorToolbarBinding row(String text) {
        View row = Rows.find(screen.taskList, text);
        // Each row's binding is kept as its view's tag; a row with a different binding type would
        // fail the cast.
        return (EditorToolbarBinding) row.getTag();
    }
}
