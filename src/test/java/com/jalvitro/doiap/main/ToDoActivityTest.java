package com.jalvitro.doiap.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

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

import app.databinding.EditorToolbarBinding;
import app.databinding.TaskListBinding;
import app.prefs.DefaultSettings;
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
        DefaultSettings.getInstance().putInt("groupShowDoneGroup", 1);
        app = BaseApp.getInstance();
        repository = app.getRepository();
        Intent intent = new Intent(app, ToDoActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ToDoActivity activity = Robolectric.buildActivity(ToDoActivity.class, intent).setup().get();
        screen = (TaskListBinding) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getTag();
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
        Devices.await(() -> Rows.of(screen.taskList).size() == 5);
        String shown = String.join("\n", Rows.of(screen.taskList));
        assertTrue(shown, shown.contains("Buy milk") && shown.contains("Call mom"));

        List<String> stored = new ArrayList<>();
        for (Task task : Devices.disk(repository::getTaskRecords)) {
            assertEquals(TaskRepository.DEFAULT_GROUP_ID, task.getGroupId());
            stored.add(task.getItemText());
        }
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
        String milkId = milk.getSelection().getItemId();
        Devices.await(() -> Devices.disk(() -> repository.getTask(milkId)).getCompleteFlag() == 1);

        EditorToolbarBinding mom = row("Call mom");
        mom.mButtonOne.performClick();
        String momId = mom.getSelection().getItemId();
        Devices.await(() -> !String.join("\n", Rows.of(screen.taskList)).contains("Call mom"));
        // Marked unused, or already purged once the sync has pushed the deletion.
        Task deleted = Devices.disk(() -> repository.getTask(momId));
        assertTrue(deleted == null || "N".equals(deleted.getUseYn()));
        assertEquals(4, Rows.of(screen.taskList).size());

        // The engine's pushes and pulls reload the list; let them settle before switching tabs.
        Devices.awaitIdle();
        Rows.find(screen.colorList, app.getString(R.string.group_done_name)).performClick();
        Devices.await(() -> Rows.of(screen.taskList).size() == 1);
        assertTrue(Rows.of(screen.taskList).get(0).contains("Buy milk"));
    }

    /** Types the text into the add field and presses the keyboard's done key. */
    private void add(String text) {
        screen.taskEditText.setText(text);
        screen.taskEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private EditorToolbarBinding row(String text) {
        View row = Rows.find(screen.taskList, text);
        return (EditorToolbarBinding) row.getTag();
    }
}
