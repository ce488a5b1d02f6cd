/*
 * Test helper that runs the app's activities under Robolectric and keeps the ones it opened as a
 * stack in static lists shared by every test. start pauses the current top, sets up the new
 * activity and pushes it. follow starts whatever intent a screen asked for and marks it when it
 * was asked for a result. returned pops a finished top, restarts the screen below, hands it any
 * result and resumes it. The row helpers scroll a RecyclerView and force a layout so the view for
 * a position exists. Each step then advances the paused main looper with idle.
 */
package testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingActivity;
import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import app.settings.SettingItemData;
import app.task.Task;
import app.task4.TaskRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Drives the screens as a user does: opens the settings menu, taps rows by their text, follows the
 * activities the app starts, and records the AppEvents it posts. Call closeAll() in @After so no
 * screen of one test stays subscribed to the event bus in the next.
 */
public final class Screens {
    /**
     * Controllers in start order, so the last one is the top. A screen stays here after it
     * finishes until returned takes it off.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Every Events object registered by record; closeAll unregisters them.
     */
    private static final List<Object> subscribers = new ArrayList<>();
    /**
     * Activities started for a result. returned looks them up by identity, because Activity keeps
     * Object's equals.
     */
    private static final List<Activity> forResult = new ArrayList<>();

    /** AppEvents posted on the default bus while registered. */
    public static final class Events {
        public final List<AppEvent.EventType> types = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void onMessageEvent(AppEvent event) {
            types.add(event.getType());
        }
    }

    private Screens() {
    }

    /**
     * Only events posted after this call are recorded. The subscriber stays registered until
     * closeAll.
     */
    public static Events record() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        subscribers.add(events);
        return events;
    }

    public static void idle() {
        // Advances the paused main looper's clock by 50 ms and runs the tasks due in that span. A
        // task posted 100 ms ahead stays queued until a second call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Devices.await for a condition that throws nothing. */
    public static void waitFor(BooleanSupplier condition) {
        try {
            // Checked exceptions are wrapped so lambdas and plain test code can call this without
            // a throws clause.
            Devices.await(condition::getAsBoolean);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Asserts the condition holds throughout the next moments, while the app's background work runs on. */
    public static void holds(BooleanSupplier condition, long millis) {
        // Measured on the wall clock, not the looper's clock. With millis = 200 the condition is
        // asserted many times, and each pass moves looper time on by 50 ms. The first check runs
        // before any idle.
        long until = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < until) {
            assertTrue("condition broke", condition.getAsBoolean());
            idle();
        }
    }

    /** Devices.disk for work that throws nothing. */
    public static <T> T disk(Callable<T> work) {
        try {
            return Devices.disk(work);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits for the first-run rows (the colours come last), then starts from that fresh database:
     * the repository outlives a test.
     */
    public static TaskRepository freshDatabase() {
        TaskRepository repository = BaseApp.getInstance().getRepository();
        // The length of the colour array is the row count that marks first-run seeding as
        // finished. Clearing earlier would let the remaining seed inserts land after the clear.
        int colors = BaseApp.getInstance().getResources().getIntArray(R.array.colorIndexList).length;
        waitFor(() -> disk(() -> BaseApp.getInstance().getDatabase().colorDao().getAll().size() >= colors));
        // The Callable has to return a value, hence the null.
        disk(() -> {
            repository.clearDatabase();
            return null;
        });
        return repository;
    }

    /** Saves a task in the default group, done or open, as the task list does. */
    public static Task task(String itemId, String text, boolean done) {
        TaskRepository repository = BaseApp.getInstance().getRepository();
        return disk(() -> {
            Task task = new Task();
            task.setItemId(itemId);
            task.setItemText(text);
            task.setGroupId(TaskRepository.DEFAULT_GROUP_ID);
            // The position is taken before the save, from the repository's nextInsertPosition.
            task.setSeq(repository.nextInsertPosition());
            repository.saveTask(task);
            // toggleComplete gets the stored task read back, not the local object. The final
            // re-read returns what the repository now holds, including the done state.
            if (done) repository.toggleComplete(repository.getTask(itemId));
            return repository.getTask(itemId);
        });
    }

    /** Whether the task is deleted: marked unused, or already removed once the sync took it. */
    public static boolean deleted(String itemId) {
        // Null when the row is gone; otherwise a use flag of "N" counts as deleted.
        Task task = disk(() -> BaseApp.getInstance().getRepository().getTask(itemId));
        return task == null || "N".equals(task.getUseYn());
    }

    /**
     * Starts a screen over the current one, which is paused as on a device, and stopped unless the
     * new screen is translucent (a popup) and leaves it in sight.
     */
    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        // below stays null when nothing is open or the top is already finishing, so a finishing
        // screen is not paused a second time.
        ActivityController<?> below = opened.isEmpty() || top().get().isFinishing() ? null : top().pause();
        // setup() takes the new activity through create, start, resume and visible.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        // Reads windowIsTranslucent from the new activity's theme, which defaults to false when
        // the theme does not set it.
        TypedArray window = controller.get().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        // Only an opaque new screen stops the one below; a translucent one leaves it paused.
        if (below != null && !window.getBoolean(0, false)) below.stop();
        window.recycle();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Throws IndexOutOfBoundsException when nothing is open.
     */
    private static ActivityController<?> top() {
        return opened.get(opened.size() - 1);
    }

    /** Presses back on the top screen; once it has closed, the screen below comes back. */
    public static Activity back() {
        // The back press may not finish the screen, for example when it only pops a fragment.
        // returned then leaves the stack as it is.
        top().get().onBackPressed();
        idle();
        return returned();
    }

    /**
     * After the top screen has finished itself: closes it, hands its result to the screen below
     * when that one asked for it, and brings that screen back.
     */
    public static Activity returned() {
        ActivityController<?> closing = top();
        // A screen that is not finishing is left open and returned as the top.
        if (!closing.get().isFinishing()) return closing.get();
        // The shadow is taken before teardown so that its result code and intent can still be read
        // after destroy.
        ShadowActivity result = shadowOf(closing.get());
        closing.pause().stop().destroy();
        opened.remove(closing);
        // A screen must lie below the closing one; closing the last screen makes top() throw.
        top().restart();
        // The result goes between restart and resume, the point where onActivityResult runs before
        // onResume. The intent the closing screen was started with is passed as the request it
        // answers.
        if (forResult.remove(closing.get())) {
            shadowOf(top().get()).receiveResult(closing.get().getIntent(), result.getResultCode(), result.getResultIntent());
        }
        top().resume();
        idle();
        return top().get();
    }

    /** The settings menu, as the main screen's settings button opens it. */
    public static SettingActivity openMenu() {
        return start(SettingActivity.class, new Intent(BaseApp.getInstance(), SettingActivity.class)
                .putExtra("targetFragment", settings2.SettingsFragment.class.getName()));
    }

    /** Opens the menu, taps the row with this text and returns the screen the app opened for it. */
    public static Activity openFromMenu(int rowText) {
        return openFromMenu(BaseApp.getInstance().getString(rowText));
    }

    public static Activity openFromMenu(String rowText) {
        SettingActivity menu = openMenu();
        // The tap makes the menu start an activity, and follow takes that intent from the menu's
        // shadow.
        click(row(menu, rowText));
        return follow(menu);
    }

    /** Taps the row with this text and returns the screen the app opened for it. */
    public static Activity openFrom(Activity screen, int rowText) {
        click(row(screen, screen.getString(rowText)));
        return follow(screen);
    }

    /** Starts the activity the app asked for from this one. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        // Peek reads the for-result record without consuming it. It is consumed only when it
        // matches the started intent, so a plain startActivity leaves a pending for-result record
        // in place. getNextStartedActivity consumes the next started intent.
        ShadowActivity.IntentForResult asked = shadowOf(from).peekNextStartedActivityForResult();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        try {
            // The started intent must name its component, and that class is the one set up.
            Activity started = start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
            // filterEquals compares action, data, type, component and categories, but not extras.
            if (asked != null && asked.intent.filterEquals(next)) {
                shadowOf(from).getNextStartedActivityForResult();
                forResult.add(started);
            }
            return started;
        } catch (ClassNotFoundException e) {
            // A component class the test cannot load fails the test.
            throw new AssertionError(e);
        }
    }

    public static Fragment content(Activity activity) {
        // Null when no fragment sits in container_fragment; throws a ClassCastException for an
        // activity that is not a FragmentActivity.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    public static RecyclerView list(Activity activity) {
        // requireView throws when the fragment has no view yet.
        return content(activity).requireView().findViewById(R.id.recycler_settings);
    }

    public static View row(Activity activity, int text) {
        return row(list(activity), activity.getString(text));
    }

    public static View row(Activity activity, String text) {
        return row(list(activity), text);
    }

    /**
     * Scrolls the list to the row titled with this text, shown or hidden, not counting section
     * headers (else, and in lists of other adapters, to the first row showing the text, as a task
     * row shows its task) and returns that row.
     */
    public static View row(RecyclerView list, String text) {
        View row = findRow(list, text);
        assertNotNull("no row shows \"" + text + "\"", row);
        return row;
    }

    private static View findRow(RecyclerView list, String text) {
        idle();
        // Only a SettingsAdapter exposes its items; otherwise items stays null and the search
        // starts at pass 1.
        List<?> items = list.getAdapter() instanceof app.settings.SettingsAdapter
                ? ((app.settings.SettingsAdapter) list.getAdapter()).dataSource.getItems() : null;
        // Pass 0 matches an item's title in the data and skips SECTION items, so it finds a row
        // even when the row's view hides the title. Pass 1 matches the visible text. Example: a
        // header and a row both titled "General" are found as the row in pass 0. Only when no item
        // bears that title does pass 1 run, and it may then stop on the header.
        for (int pass = items == null ? 1 : 0; pass < 2; pass++) {
            // Index i serves both as the adapter position and as the index into items, so the two
            // must line up.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                SettingItemData item = pass == 0 ? (SettingItemData) items.get(i) : null;
                if (pass == 0 && (!text.equals(item.getTitle()) || item.getType() == SettingType.SECTION)) continue;
                // A position whose view holder was not laid out gives null and is skipped.
                View row = laidOut(list, i);
                // Pass 0 accepts the row without checking what its view shows.
                if (row != null && (pass == 0 || shows(row, text))) return row;
            }
        }
        return null;
    }

    /** Scrolls the list to the row of this item and returns that row. */
    public static View rowOf(RecyclerView list, Object item) {
        idle();
        // The item's index in the data source, found through equals, is used as its adapter
        // position.
        return laidOut(list, ((app.settings.SettingsAdapter) list.getAdapter()).dataSource.getItems().indexOf(item));
    }

    /** How many items of the screen's list have this title (a copy: screens reload it on a disk thread). */
    public static int titled(Activity screen, String title) {
        int count = 0;
        for (Object item : ((app.settings.SettingsAdapter) list(screen).getAdapter()).dataSource.getItems().toArray()) {
            // Null items are skipped, and a title counts only when it matches exactly.
            if (item != null && title.equals(((SettingItemData) item).getTitle())) count++;
        }
        return count;
    }

    /** Whether a row of the list, scrolled to, shows this text. */
    public static boolean listed(Activity screen, String text) {
        // Runs the same two-pass search but without the assertion, so it gives false when nothing
        // matches.
        return findRow(list(screen), text) != null;
    }

    private static void layOut(RecyclerView list) {
        // Measures at the list's current size and lays it out at its current bounds. This applies
        // the pending scroll and binds the holders for the new position at once, instead of
        // waiting for a traversal.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    private static View laidOut(RecyclerView list, int position) {
        // scrollToPosition only records the target position; the layOut call that follows applies
        // it.
        list.scrollToPosition(position);
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Whether a visible text in this view reads exactly so. */
    public static boolean shows(View view, String text) {
        return withText(view, text) != null;
    }

    /** The first visible view showing exactly this text. */
    public static View withText(View view, String text) {
        // A view that is not VISIBLE is skipped along with its whole subtree. The search is
        // depth-first in child order, so the first match in that order wins.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters only, so a styled text matches a plain string. There
        // is no trimming and no case folding.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static <V extends View> V find(View view, Class<V> type) {
        // Unlike withText, this ignores visibility. The view itself is returned when it is already
        // of the type.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a check row shows its check mark. */
    public static boolean checked(View row) {
        // The row must be a direct child of a RecyclerView whose holder is a CheckHolder; any
        // other row throws a ClassCastException.
        RecyclerView.ViewHolder holder = ((RecyclerView) row.getParent()).getChildViewHolder(row);
        return ((app.settings.SettingsAdapter.CheckHolder) holder).binding.icon.getVisibility() == View.VISIBLE;
    }

    /** Flips the switch of a switch row. */
    public static void toggle(View row) {
        // Clicks the first CompoundButton found depth-first in the row; performClick on it flips
        // its checked state.
        click(find(row, CompoundButton.class));
    }

    /** Taps at a person's pace: the screens drop a second tap within 500 ms. */
    public static void click(View view) {
        // Advancing 600 ms of looper time clears the 500 ms window, so two clicks in a row are
        // always 600 ms apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The click listener runs synchronously; the idle that follows runs whatever the listener
        // posted.
        view.performClick();
        idle();
    }

    public static void closeAll() {
        for (Object subscriber : subscribers) EventBus.getDefault().unregister(subscriber);
        subscribers.clear();
        // Every screen still on the stack is torn down, bottom first.
        for (ActivityController<?> controller : opened) {
            try {
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // A screen the app already finished may refuse a second teardown.
            }
        }
        // The lists are static, so clearing them lets the next test start with no screens and no
        // pending results.
        opened.clear();
        forResult.clear();
    }
}
