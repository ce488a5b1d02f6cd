package testing;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.ToDoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.robolectric.RuntimeEnvironment;

import app.databinding.EditorToolbarBinding;
import app.databinding.TaskListBinding;

/** The main screen as the user sees it: its bound views and the task rows it shows. */
public final class MainScreen {
    public final ToDoActivity activity;
    public final TaskListBinding views;

    private MainScreen(ToDoActivity activity) {
        this.activity = activity;
        // The binding is read from the tag of the root view of the activity's content.
        this.views = (TaskListBinding) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getTag();
    }

    /** Opens the main screen with the intent the start gate builds, once its list has loaded. */
    public static MainScreen open() {
        MainScreen screen = new MainScreen(Screens.start(ToDoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToDoActivity.class)));
        // Waits until the group list has items, taken as the screen having loaded.
        Screens.waitFor(() -> screen.views.groupList.getAdapter().getItemCount() > 0);
        return screen;
    }

    /** The texts of the task rows, top to bottom (without the spaces that carry the row icons). */
    public List<String> texts() {
        RecyclerView list = views.taskList;
        // A height of 20000 lays out far more rows than any test adds, so every row is a child at
        // once, not just the visible ones.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Keyed by adapter position, so the texts come out top to bottom whatever the order of the
        // children.
        TreeMap<Integer, String> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            rows.put(list.getChildAdapterPosition(child), ((EditorToolbarBinding) child.getTag()).mLabelTwo.getText().toString().trim());
        }
        return new ArrayList<>(rows.values());
    }

    /** The bound row showing the text, once the list shows it. */
    public EditorToolbarBinding row(String text) {
        Screens.waitFor(() -> texts().contains(text));
        RecyclerView list = views.taskList;
        for (int i = 0; i < list.getChildCount(); i++) {
            EditorToolbarBinding row = (EditorToolbarBinding) list.getChildAt(i).getTag();
            if (text.equals(row.mLabelTwo.getText().toString().trim())) return row;
        }
        // Reached if the row left the list between the wait and the scan.
        throw new AssertionError("no row shows " + text);
    }
}
