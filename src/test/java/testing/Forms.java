/*
 * Finds things on the settings screens the way a user does, by the strings they show. Each lookup
 * starts from the settings RecyclerView and scrolls every adapter position into view. It forces a
 * layout so that position has a view, then searches that row's views depth first for the visible
 * text. field, tap, shows and count all go through this search. Screens are built with
 * Robolectric, and the main looper is idled after each step, so posted work such as fragment setup
 * has run before the next lookup.
 */
package testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingActivity;
import com.jalvitro.springpink.R;

import java.time.Duration;

import org.robolectric.Robolectric;

/** The account forms of the settings screens: open one, type into its fields, tap its texts. */
public final class Forms {

    private Forms() {
    }

    /** SettingActivity showing the screen, started with the "targetFragment" extra as the app starts it. */
    public static SettingActivity open(Class<?> fragment, Bundle extras) {
        // The fragment's class name is the extra, so any screen can be opened directly.
        Intent intent = new Intent(BaseApp.getInstance(), SettingActivity.class)
                .putExtra("targetFragment", fragment.getName());
        if (extras != null) intent.putExtras(extras);
        return start(intent);
    }

    /** The settings screen the given one started last. */
    public static SettingActivity next(Activity from) {
        // Robolectric records started intents instead of launching them; the test fails if none is
        // waiting.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return start(intent);
    }

    private static SettingActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs what those posted.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Types into the input field labelled with this string. */
    public static void type(Activity screen, int labelId, String text) {
        field(screen, labelId).setText(text);
        // Runs whatever the text change posted, such as checks that show or hide rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text field in the row labelled with this string. */
    public static EditText field(Activity screen, int labelId) {
        return find(row(screen, screen.getString(labelId)), EditText.class);
    }

    /**
     * Taps the text (a button or link) showing this string, or else the tappable part of its row;
     * a moment after the last tap, as the screens ignore double taps.
     */
    public static void tap(Activity screen, int textId) {
        String text = screen.getString(textId);
        View row = row(screen, text);
        assertNotNull("no row shows " + text, row);
        View target = textView(row, text);
        // When the label itself has no click listener, the first view with one in the row, depth
        // first, is tapped instead.
        if (!target.hasOnClickListeners()) target = tappable(row);
        assertNotNull("nothing to tap for " + text, target);
        // 600 ms pass first so this tap is not taken as a double tap of the previous one, then 50
        // ms after for the work the click posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        target.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** True while some row shows this string. */
    public static boolean shows(Activity screen, int textId) {
        // A row that is hidden counts as not shown, since textView skips views that are not
        // visible.
        return row(screen, screen.getString(textId)) != null;
    }

    /** How many rows show this text. */
    public static int count(Activity screen, String text) {
        int count = 0;
        RecyclerView list = list(screen);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Matches the whole text exactly, so a row showing it inside a longer string is not
            // counted.
            if (textView(rowAt(list, i), text) != null) count++;
        }
        return count;
    }

    private static View row(Activity screen, String text) {
        RecyclerView list = list(screen);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (textView(row, text) != null) return row;
        }
        // null when no row shows the text.
        return null;
    }

    private static RecyclerView list(Activity screen) {
        // Idles first so the list reflects the latest changes before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.recycler_settings);
    }

    /** The row at the position, scrolled into view and laid out. */
    private static View rowAt(RecyclerView list, int position) {
        // scrollToPosition only asks for a layout; measuring and laying out at the list's current
        // size right away gives the position a view holder now.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // null when the position still has no view, which the searches treat as no match.
        return holder == null ? null : holder.itemView;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // The view itself counts; otherwise its children are searched depth first and the first
        // match wins.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View tappable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible text view (not a field) under view showing exactly this text. */
    private static TextView textView(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        // An EditText is a TextView too but is left out, so typed input never matches a label; the
        // comparison is exact, not a substring.
        if (view instanceof TextView && !(view instanceof EditText)
                && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
