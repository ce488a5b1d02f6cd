/*
 * Reads a RecyclerView row by row as the user would see it. Each row is scrolled into view and
 * given 50 ms of main-looper time to lay out. The texts of its visible views are then joined into
 * one string. of lists every row this way, and find matches a piece of text against those strings.
 * Unlike Forms, any TextView counts here, fields included, and a match is by substring.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The rows of a list as the user sees them: each row scrolled into view in turn, its shown texts. */
public final class Rows {

    private Rows() {
    }

    /** One entry per row: the texts of its shown views, joined with " | ". */
    public static List<String> of(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count(list); i++) rows.add(text(show(list, i)));
        // Scrolls back so the list is left at the top.
        show(list, 0);
        return rows;
    }

    /** The row showing the given text, scrolled into view. */
    public static View find(RecyclerView list, String text) {
        for (int i = 0; i < count(list); i++) {
            View row = show(list, i);
            if (text(row).contains(text)) return row;
        }
        // The message lists every row, to show what the list held instead.
        throw new AssertionError("no row shows " + text + " in " + of(list));
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet has no rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View show(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // null if the position has no view yet; text of null is then the empty string.
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row) {
        List<String> texts = new ArrayList<>();
        collect(row, texts);
        // For example, a row showing "A" above "B" gives "A | B".
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // Gone or invisible views are skipped together with all their children.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            // Empty texts are left out, so a blank label adds no separator.
            if (!text.isEmpty()) texts.add(text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
