/*
 * Drives the main screen's dialogs through their views and checks what each one stores or changes.
 * MainScreen opens the task list before every test, and Screens.closeAll ends it. Dialogs come
 * from ShadowDialog.getLatestDialog, and their bindings are reached through the tag on the
 * dialog's first content view. Repository work runs through disk. Because saves land
 * asynchronously, results are polled with waitFor instead of being read once.
 */
package com.jalvitro.doiap.main.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Screens.click;
import static testing.Screens.disk;
import static testing.Screens.waitFor;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.FragmentActivity;

import app.databinding.AbstractHeaderBinding;
import app.databinding.DateTimePickerBinding;
import app.databinding.ListBindingBase;
import app.databinding.MenuButtonsBinding;
import app.databinding.PreviewItemBinding;
import app.group.GroupFragment;
import settings2.SettingsFragment;
import app.task.Group2;
import app.task.Task;
import app.task4.TaskRepository;
import testing.Devices;
import testing.LocalBackend;
import testing.MainScreen;
import testing.Screens;

/** The main screen's popups: due date, reminder, group sheet, colour, options and list options. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class TaskPopupTest {
    /**
     * Taken from the app when the test instance is built, so every test here works against the
     * app's own repository.
     */
    private final TaskRepository repository = BaseApp.getInstance().getRepository();
    private MainScreen main;

    @BeforeClass
    public static void backend() {
        LocalBackend.start();
    }

    @Before
    public void open() {
        // Opened fresh before each test, so no dialog or row from an earlier test is on screen.
        main = MainScreen.open();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static View content(Dialog popup) {
        // The dialog's root view is the first child of its android.R.id.content frame, and its tag
        // holds the data binding the tests cast to.
        return ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View cell(View view, String text) {
        // Depth-first search. A TextView whose text equals the string exactly is returned;
        // otherwise children are tried in order and the first match wins. Null means nothing
        // matched.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aDueDatePickedWhileTypingShowsOnTheNewRow() {
        Calendar due = Calendar.getInstance();
        // Picks the 10th, or the 11th when today is the 10th, so the chosen day always differs
        // from today within the current month.
        due.set(Calendar.DAY_OF_MONTH, due.get(Calendar.DAY_OF_MONTH) == 10 ? 11 : 10);
        main.views.taskEditText.setText("pay rent");
        click(main.views.calendarButton);
        Dialog calendar = ShadowDialog.getLatestDialog();
        // The calendar cell is found by its day number as text, and the click alone must close the
        // picker.
        click(cell(calendar.findViewById(R.id.calendar_view), String.valueOf(due.get(Calendar.DAY_OF_MONTH))));
        assertFalse(calendar.isShowing());
        // The date was picked before the task was submitted, so it must be carried onto the row
        // this action creates.
        main.views.taskEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // The third label shows month.day without zero padding, so the 10th of month 3 reads 3.10.
        assertEquals(new SimpleDateFormat("M.d").format(due.getTime()), main.row("pay rent").mLabelThree.getText().toString());
    }

    @Test
    public void aReminderSetOnARowIsWrittenAsAPush() throws Exception {
        Task task = Devices.addTask("call mom");
        // After mButtonTwo on the row, the alarm icon opens the date-time picker, and OK is
        // pressed without changing its proposed time.
        click(main.row("call mom").mButtonTwo);
        click(main.views.alarmIcon);
        click(((DateTimePickerBinding) content(ShadowDialog.getLatestDialog()).getTag()).okButton);

        // The save is asynchronous, so the task is reread until isPush turns 1.
        waitFor(() -> read(task).getIsPush() == 1);
        Task saved = read(task);
        // pushDate is in seconds and must fall within two minutes of now, because the picker's
        // time was accepted unchanged.
        assertTrue(Math.abs(saved.getPushDate() - System.currentTimeMillis() / 1000) < 120);
        assertEquals(1, saved.getAlarmSync());
    }

    @Test
    public void theGroupSheetMovesARowsTaskToAnotherGroup() throws Exception {
        Group2 work = new Group2();
        work.setGroupId("work");
        work.setGroupName("Work");
        // addGroup returns nothing, so the lambda returns null to fit disk's value-returning form.
        disk(() -> {
            repository.addGroup(work);
            return null;
        });
        Task task = Devices.addTask("file report");
        click(main.row("file report").mButtonSix);
        RecyclerView groups = (RecyclerView) content(ShadowDialog.getLatestDialog());
        // The sheet fills its list asynchronously, and two entries are expected: the default group
        // and Work.
        waitFor(() -> groups.getAdapter().getItemCount() == 2);
        click(Screens.row(groups, "Work"));

        waitFor(() -> "work".equals(read(task).getGroupId()));
        // Once moved, the task no longer belongs to the shown group, so its row must leave the
        // main list.
        waitFor(() -> !main.texts().contains("file report"));
    }

    @Test
    public void aColourPickedInTheColourPopupTagsTheNewTask() throws Exception {
        // A long press opens the colour popup.
        main.views.keyboardColorIcon.performLongClick();
        RecyclerView swatches = ((ListBindingBase) content(ShadowDialog.getLatestDialog()).getTag()).mList;
        waitFor(() -> swatches.getChildCount() > 1);
        // Uses the first swatch unless its id is 8, in which case it uses the second. The chosen
        // id is what the new task must carry.
        int pick = swatches.getAdapter().getItemId(0) == 8 ? 1 : 0;
        long colour = swatches.getAdapter().getItemId(pick);
        click(((PreviewItemBinding) swatches.getChildAt(pick).getTag()).mContainer);
        main.views.taskEditText.setText("paint the fence");
        main.views.taskEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // Called for its check that the row is on screen before the stored records are scanned.
        main.row("paint the fence");
        Task added = null;
        // Scans every record and keeps the last one with this text. If none matched, added stays
        // null and the next line throws.
        for (Task task : disk(repository::getTaskRecords)) if ("paint the fence".equals(task.getItemText())) added = task;
        assertEquals(colour, added.getColor());
    }

    @Test
    public void theOptionsPopupOpensGroupManagementAndTheSettings() {
        click(main.views.moreIcon);
        click(((MenuButtonsBinding) content(ShadowDialog.getLatestDialog()).getTag()).btnGroups);
        // Screens.follow returns the activity the main screen started, whose content must be
        // GroupFragment. The options popup is then reopened for the second button.
        assertTrue(Screens.content((FragmentActivity) Screens.follow(main.activity)) instanceof GroupFragment);
        click(main.views.moreIcon);
        click(((MenuButtonsBinding) content(ShadowDialog.getLatestDialog()).getTag()).btnSettings);
        assertTrue(Screens.content((FragmentActivity) Screens.follow(main.activity)) instanceof SettingsFragment);
    }

    @Test
    public void hidingDoneTasksTakesThemOffTheListAndShowingBringsThemBack() throws Exception {
        Task done = Devices.addTask("old news");
        disk(() -> {
            // The task is completed in the repository before any filter changes, so it starts out
            // listed as a done row.
            repository.toggleComplete(repository.getTask(done.getItemId()));
            return null;
        });
        main.row("old news");
        click(main.views.filterIcon);
        // The same startContainer click is used twice: the first hides done tasks and the second
        // brings them back.
        click(((AbstractHeaderBinding) content(ShadowDialog.getLatestDialog()).getTag()).startContainer);
        waitFor(() -> !main.texts().contains("old news"));
        click(main.views.filterIcon);
        click(((AbstractHeaderBinding) content(ShadowDialog.getLatestDialog()).getTag()).startContainer);
        main.row("old news");
    }

    private Task read(Task task) {
        try {
            // Wraps disk's checked exception in an AssertionError so read can be called inside
            // waitFor lambdas.
            return disk(() -> repository.getTask(task.getItemId()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
