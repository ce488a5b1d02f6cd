/*
 * Runs the home-screen widget the way a launcher would: bind an id, configure it, then read what
 * the provider drew and what the list service returns. setUp builds a fresh database with a Work
 * group of three tasks, one of them done, plus one task in the default group. configure clicks
 * positions in the configure screen's option lists. header reads the provider's last RemoteViews,
 * and rows inflates each row the factory returns. Taps and refreshes arrive as broadcasts or
 * handler messages, so tests advance the main looper by chosen times to check timing rules.
 */
package com.jalvitro.doiap.main.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static testing.Devices.disk;
import static testing.Screens.waitFor;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.ToDoActivity;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.widget.configure.DoWidgetConfigureActivity;
import com.jalvitro.springpink.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import app.common.AppExecutors;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.databinding.TaskListBinding;
import app.prefs.DefaultSettings;
import app.task.Group2;
import app.task.Task;
import app.task4.TaskRepository;
import testing.Devices;
import testing.LocalBackend;
import testing.Rows;
import testing.Screens;

/** The home-screen widget as the launcher hosts it: configure screen, list rows, done taps, refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DoTaskListWidgetTest {

    /**
     * Any id works, as long as the same one is bound in setUp and sent in every intent.
     */
    private static final int WIDGET = 7;
    private BaseApp app;
    private TaskRepository repository;
    private ShadowAppWidgetManager widgets;

    /** Lets work a test started on the app's shared disk thread finish before the next test. */
    @After
    public void drainAppWork() throws Exception {
        // A one-count latch released by a task on the disk executor. Sixty seconds are allowed
        // before the test fails.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        AppExecutors.diskIO().execute(done::countDown);
        assertTrue(done.await(60, java.util.concurrent.TimeUnit.SECONDS));
        // The main looper is then run so results that disk work posted back are handled before the
        // test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @BeforeClass
    public static void startServer() {
        // The app's sync engine starts with it; keep it on the loopback server.
        LocalBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        app = BaseApp.getInstance();
        // Each test starts from a fresh database, so tasks and groups from earlier tests never
        // show up.
        repository = Screens.freshDatabase();
        Group2 work = new Group2();
        work.setGroupId("work");
        work.setGroupName("Work");
        // Work is flagged to show on widgets. Position 1 in the configure screen's group list
        // selects it in the tests below.
        work.setShowWidget(1);
        disk(() -> { repository.addGroup(work); return null; });
        addTask("milk", "Buy milk", "work");
        addTask("rent", "Pay rent", "work");
        addTask("bob", "Call Bob", "work");
        addTask("else", "Elsewhere", TaskRepository.DEFAULT_GROUP_ID);
        // Pay rent is completed, so Work has two open tasks and one done. That is why headers read
        // (2) while three rows are listed.
        disk(() -> { repository.toggleComplete(repository.getTask("rent")); return null; });
        // The launcher binds a new widget, then opens its configure screen before any update.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.bindAppWidgetId(WIDGET, new ComponentName(app, DoTaskListWidget.class));
    }

    private void addTask(String itemId, String text, String groupId) throws Exception {
        Task task = new Task();
        task.setItemId(itemId);
        task.setItemText(text);
        task.setGroupId(groupId);
        // Each task takes the repository's next insert position before saving. Given the order of
        // the calls, the last task added lists first.
        task.setSeq(disk(() -> repository.nextInsertPosition()));
        disk(() -> { repository.saveTask(task); return null; });
    }

    private void click(RecyclerView list, int position) throws Exception {
        // Scrolls first, because RecyclerView only has holders for laid-out positions, then polls
        // until that position has one.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the widget's settings, picks the rows given as {recycler id, position}, and saves. */
    private Activity configure(int[]... picks) throws Exception {
        Intent intent = new Intent(app, DoWidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET);
        Activity screen = Robolectric.buildActivity(DoWidgetConfigureActivity.class, intent).setup().get();
        // The preview header is filled once the groups are read and the stored settings shown.
        TextView preview = screen.findViewById(R.id.tv_group);
        // The stored settings are shown asynchronously, so clicks are held back until the header
        // text is filled.
        waitFor(() -> preview.length() > 0);
        for (int[] pick : picks) {
            click(screen.findViewById(pick[0]), pick[1]);
        }
        // Saving is what sets RESULT_OK, and the looper is idled so the main-thread work it posts
        // runs before returning.
        screen.findViewById(R.id.tv_header_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private String header() {
        // Reads the last RemoteViews the provider pushed for this widget. With no update yet this
        // throws, which is why callers check getViewFor first.
        return ((TextView) widgets.getViewFor(WIDGET).findViewById(R.id.tv_group)).getText().toString();
    }

    /** The rows the widget's list service gives the launcher. */
    private List<TextView> rows() throws Exception {
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET);
        // Builds the list service anew on every call and asks it for a factory for this widget id.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(DoWidgetService.class, intent)
                .create().get().onGetViewFactory(intent);
        // onDataSetChanged reads the database, so it runs through disk.
        disk(() -> { factory.onDataSetChanged(); return null; });
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            // Each RemoteViews row is applied into a throwaway FrameLayout parent to get real
            // views, and the text view is taken from those.
            rows.add(factory.getViewAt(i).apply(app, new FrameLayout(app)).findViewById(R.id.tv_content));
        }
        return rows;
    }

    private static List<String> texts(List<TextView> rows) {
        List<String> texts = new ArrayList<>();
        for (TextView row : rows) texts.add(row.getText().toString());
        return texts;
    }

    private void tap(String itemId) {
        // Sends the done action with the widget id and task id, then idles the main looper so the
        // receiver's main-thread work runs.
        app.sendBroadcast(new Intent(app, DoTaskListWidget.class).setAction("com.jalvitro.do.widget.done")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET).putExtra("itemId", itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long syncs() {
        // Counts every sync broadcast sent so far in the test.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.jalvitro.do.widget.sync".equals(i.getAction())).count();
    }

    private boolean done(String itemId) {
        try {
            // Checked exceptions from disk become RuntimeException so done can be used inside
            // waitFor.
            return disk(() -> repository.getTask(itemId).isComplete());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void newWidgetShowsTheGroupPickedOnItsSettingsScreen() throws Exception {
        // Position 1 in the group list is Work.
        Activity screen = configure(new int[] {R.id.recycler_group, 1});

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The header reads two because Buy milk and Call Bob are open.
        waitFor(() -> widgets.getViewFor(WIDGET) != null && header().equals("Work (2)"));
        // New tasks went on top; done tasks follow the open ones by default; other groups stay out.
        assertEquals(Arrays.asList("Call Bob", "Buy milk", "Pay rent"), texts(rows()));
    }

    @Test
    public void reconfiguringChangesWhatTheWidgetShows() throws Exception {
        configure(new int[] {R.id.recycler_group, 1});
        waitFor(() -> widgets.getViewFor(WIDGET) != null && header().equals("Work (2)"));

        // The screen comes back on the stored group; hide done tasks and pick the large text.
        configure(new int[] {R.id.recycler_completed_task, 1}, new int[] {R.id.recycler_text_size, 2});

        // Pay rent drops out once done tasks are hidden, while the header stays at two since it
        // already counted only the open tasks.
        List<TextView> rows = rows();
        assertEquals(Arrays.asList("Call Bob", "Buy milk"), texts(rows));
        // Position 2 of the text sizes is expected to be 16sp, converted to pixels for the test
        // display's density.
        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, app.getResources().getDisplayMetrics());
        assertEquals(large, rows.get(0).getTextSize(), 0.01f);
        assertEquals("Work (2)", header());
    }

    @Test
    public void appRefreshReachesTheWidgetOnceTheRequestsSettle() throws Exception {
        configure(new int[] {R.id.recycler_group, 1});
        waitFor(() -> widgets.getViewFor(WIDGET) != null && header().equals("Work (2)"));
        // Renames Work to Office in the database directly, so only the handler messages below can
        // carry the change to the widget.
        disk(() -> { repository.updateGroup("work", "Office", 0, 1, 0); return null; });

        // Asks for a refresh by sending message 1 to the app's widget handler. All times below are
        // main-looper time.
        app.widgetUpdateHandler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // A second request restarts the two-second wait.
        app.widgetUpdateHandler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // 1500 + 1900 ms have passed since the first request but only 1900 since the second, so
        // nothing may be sent yet.
        assertEquals(0, syncs());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // At 2100 ms after the second request exactly one sync has gone out, covering both
        // requests.
        assertEquals(1, syncs());
        waitFor(() -> header().equals("Office (2)"));
    }

    @Test
    public void doneTapCompletesTheTaskWhenTheSettingSaysOneTap() throws Exception {
        // Position 0 in the completion list is taken as the one-tap setting. The next test relies
        // on the default being two taps.
        configure(new int[] {R.id.recycler_group, 1}, new int[] {R.id.recycler_complete, 0});

        tap("milk");
        waitFor(() -> done("milk"));
    }

    @Test
    public void twoTapModeCompletesOnlyOnASecondTapInTime() throws Exception {
        configure(new int[] {R.id.recycler_group, 1});

        tap("bob");
        // 500 ms between taps is too long, so the first tap lapses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap("bob");
        // The first tap on bob timed out and the second only counts as a new first tap (decided on
        // the main thread; a completion would go to a disk thread of its own).
        assertEquals("bob", DefaultSettings.getInstance().getStringOrDefault("clickedTaskId", ""));
        tap("milk");
        // 100 ms apart falls inside the window, so the second tap on milk completes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap("milk");
        waitFor(() -> done("milk"));
    }

    /** The main screen as the intent opens it, with its bound views. */
    private TaskListBinding mainScreen(Intent intent) {
        ToDoActivity activity = Robolectric.buildActivity(ToDoActivity.class, intent).setup().get();
        // The activity's root view carries its TaskListBinding as its tag.
        return (TaskListBinding) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getTag();
    }

    @Test
    public void aTaskAddedOnTheMainScreenRefreshesTheWidget() throws Exception {
        configure(new int[] {R.id.recycler_group, 1});
        // The main screen is opened after configuring, so a task saved on it goes through the
        // app's own refresh.
        TaskListBinding main = mainScreen(new Intent(app, ToDoActivity.class));

        main.taskEditText.setText("Water plants");
        main.taskEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The app's debounced refresh sends the widget's sync once the change is stored.
        waitFor(() -> {
            // Each poll advances the looper by 500 ms, so the debounce elapses after a few polls,
            // and exactly one sync is expected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return syncs() == 1;
        });
    }

    @Test
    public void aGroupRenamedInTheAppShowsOnTheWidget() throws Exception {
        configure(new int[] {R.id.recycler_group, 1});
        waitFor(() -> widgets.getViewFor(WIDGET) != null && header().equals("Work (2)"));

        DefaultSettings.getInstance().putInt("groupShow", 1);
        Activity groups = Screens.openFromMenu(R.string.text_group_management);
        Screens.click(Screens.row(groups, "Work"));
        Activity editor = Screens.follow(groups);
        Screens.waitFor(() -> Screens.list(editor).getAdapter().getItemCount() > 3);
        Screens.find(Screens.row(editor, R.string.text_group), EditText.class).setText("Office");
        Screens.click(Screens.withText(Screens.row(editor, R.string.text_save), editor.getString(R.string.text_save)));
        // The rename must reach the widget without any refresh request from the test itself.
        waitFor(() -> header().equals("Office (2)"));
        Screens.closeAll();
    }

    @Test
    public void theAddButtonOpensTheFieldWithTheKeyboardOnTheWidgetsGroup() throws Exception {
        configure(new int[] {R.id.recycler_group, 1});
        waitFor(() -> widgets.getViewFor(WIDGET) != null);
        widgets.getViewFor(WIDGET).findViewById(R.id.iv_add).performClick();
        TaskListBinding main = mainScreen(shadowOf(app).getNextStartedActivity());

        // The field must already have focus, with the soft keyboard shown, when the screen opens.
        assertTrue(main.taskEditText.hasFocus());
        assertTrue(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        // Call Bob showing means the main list opened on the widget's Work group.
        waitFor(() -> String.join("\n", Rows.of(main.taskList)).contains("Call Bob"));
        main.taskEditText.setText("Water plants");
        main.taskEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The new task shows among the widget's rows, so it was added to Work rather than to the
        // default group.
        Devices.await(() -> texts(rows()).contains("Water plants"));
    }

    @Test
    public void theHeaderButtonsAndTheBackArrowSayWhatTheyDo() throws Exception {
        Activity screen = configure(new int[] {R.id.recycler_group, 1});
        waitFor(() -> widgets.getViewFor(WIDGET) != null && header().equals("Work (2)"));

        // The same labels are checked on the configure screen and on the widget itself.
        for (View view : new View[] {screen.getWindow().getDecorView(), widgets.getViewFor(WIDGET)}) {
            assertEquals(app.getString(R.string.text_add), ((TextView) view.findViewById(R.id.tv_add_label)).getText().toString());
            assertEquals(app.getString(R.string.title_setting), ((TextView) view.findViewById(R.id.tv_setting_label)).getText().toString());
        }
        assertEquals(app.getString(R.string.widget_setting_back), ((TextView) screen.findViewById(R.id.tv_back_label)).getText().toString());
    }

    @Test
    public void theHeaderCountsTheRowsTheWidgetLists() throws Exception {
        // The default group holds Elsewhere and the three guide tasks, which no widget lists.
        configure(new int[] {R.id.recycler_group, 0});

        // Only Elsewhere is listed and counted, so the header reads the default group's localized
        // name with (1).
        assertEquals(Arrays.asList("Elsewhere"), texts(rows()));
        waitFor(() -> widgets.getViewFor(WIDGET) != null
                && header().equals(app.getLocalizedString(R.string.group_default_name) + " (1)"));
    }
}
