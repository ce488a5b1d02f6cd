package app.colororder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.SettingScreens.disk;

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
import testing.SettingScreens;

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
        SettingScreens.closeAll();
    }

    private static List<Integer> storedOrder() {
        List<Integer> colors = new ArrayList<>();
        for (SortKey key : disk(() -> BaseApp.getInstance().getDatabase().colorDao().getAll())) {
            colors.add(key.getColor());
        }
        return colors;
    }

    @Test
    public void draggingAColourBelowTheNextSavesTheNewOrder() throws Exception {
        SettingScreens.freshDatabase();
        Activity tasks = SettingScreens.openFromMenu(R.string.text_task_management);
        Activity screen = SettingScreens.openFrom(tasks, R.string.text_color_tag_order);
        RecyclerView list = SettingScreens.list(screen);
        SettingScreens.waitFor(() -> list.getAdapter().getItemCount() > 2);
        SettingScreens.Events events = SettingScreens.record();
        ColorOrderAdapter adapter = (ColorOrderAdapter) list.getAdapter();
        int first = ((ColorOrderItem) adapter.dataSource.getItems().get(1)).getColor().getColor();
        int second = ((ColorOrderItem) adapter.dataSource.getItems().get(2)).getColor().getColor();

        // The drag the screen's ItemTouchHelper reports: the first colour row onto the second.
        DragCallback drag = new DragCallback(adapter);
        SettingScreens.row(list, screen.getString(R.string.text_color_tag_order_desc));
        RecyclerView.ViewHolder description = list.findViewHolderForAdapterPosition(0);
        assertEquals(0, drag.getMovementFlags(list, description));
        assertTrue(drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2)));

        SettingScreens.waitFor(() -> {
            List<Integer> order = storedOrder();
            return order.indexOf(second) < order.indexOf(first);
        });
        assertTrue(events.types.contains(AppEvent.EventType.COLOR_CHANGED));
    }
}
