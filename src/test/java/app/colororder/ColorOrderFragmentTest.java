/*
 * Checks that reordering colour tags on the colour order screen is written to the database. The
 * test builds a fresh database, opens the screen from task management, waits for the adapter to
 * fill and reads the colours at positions 1 and 2. It then hands a DragCallback the move the
 * screen's touch helper would report. Finally it polls storedOrder until the second colour sits
 * before the first, and expects a COLOR_CHANGED event.
 */
package app.colororder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Screens.disk;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.settings.DragCallback;
import app.task.SortKey;
import testing.LocalBackend;
import testing.Screens;

/** Settings > Task management > Colour tag order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ColorOrderFragmentTest {

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * Reads every SortKey row through disk and keeps only its colour, in the order the DAO returns
     * them; the polling below compares positions in this list.
     */
    private static List<Integer> storedOrder() {
        List<Integer> colors = new ArrayList<>();
        for (SortKey key : disk(() -> BaseApp.getInstance().getDatabase().colorDao().getAll())) {
            colors.add(key.getColor());
        }
        return colors;
    }

    @Test
    public void draggingAColourBelowTheNextSavesTheNewOrder() throws Exception {
        Screens.freshDatabase();
        Activity tasks = Screens.openFromMenu(R.string.text_task_management);
        Activity screen = Screens.openFrom(tasks, R.string.text_color_tag_order);
        RecyclerView list = Screens.list(screen);
        // More than two items are needed because the test reads the holders at positions 0, 1 and
        // 2.
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 2);
        Screens.Events events = Screens.record();
        ColorOrderAdapter adapter = (ColorOrderAdapter) list.getAdapter();
        // Position 0 is the description row, so the colour rows start at 1; both values are read
        // before the drag changes the list.
        int first = ((ColorOrderItem) adapter.dataSource.getItems().get(1)).getColor().getColor();
        int second = ((ColorOrderItem) adapter.dataSource.getItems().get(2)).getColor().getColor();

        // The drag the screen's ItemTouchHelper reports: the first colour row onto the second.
        DragCallback drag = new DragCallback(adapter);
        // Looking the description row up by its text before reading position 0 makes sure that row
        // is laid out and has a holder.
        Screens.row(list, screen.getString(R.string.text_color_tag_order_desc));
        RecyclerView.ViewHolder description = list.findViewHolderForAdapterPosition(0);
        // Zero movement flags mean the description row cannot be dragged.
        assertEquals(0, drag.getMovementFlags(list, description));
        // onMove returns true when it accepts moving the row at 1 onto the row at 2.
        assertTrue(drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2)));

        // The save completes later, so the test polls the database until the second colour's index
        // is below the first's.
        Screens.waitFor(() -> {
            List<Integer> order = storedOrder();
            return order.indexOf(second) < order.indexOf(first);
        });
        assertTrue(events.types.contains(AppEvent.EventType.COLOR_CHANGED));
    }
}
