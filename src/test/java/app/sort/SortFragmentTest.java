/*
 * Opens the sort popup from the main screen's sort icon, turns on automatic sort, and picks an
 * order-by and a direction in their own popups. It checks the main list's order and the popups'
 * check boxes. Tasks are added through Devices before MainScreen.open. fruit filters the list
 * texts to this test's three rows so first-run guide rows don't interfere. Screens.follow returns
 * the activity a tap started, and Screens.closeAll closes everything after each test.
 */
package app.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Screens.click;
import static testing.Screens.row;
import static testing.Screens.waitFor;

import android.app.Activity;
import android.widget.CheckBox;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.Devices;
import testing.LocalBackend;
import testing.MainScreen;
import testing.Screens;

/** The sort popup from the main screen's sort icon, with its order-by and order popups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SortFragmentTest {

    @BeforeClass
    public static void backend() {
        LocalBackend.start();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static String text(int id) {
        // Strings resolve through the app context, so they match the text the rows display.
        return BaseApp.getInstance().getString(id);
    }

    /** The rows this test adds, in the order the list shows them (the first-run guides aside). */
    private static List<String> fruit(MainScreen main) {
        // retainAll keeps the matching texts in their on-screen order, so the result reflects
        // display order.
        List<String> rows = main.texts();
        rows.retainAll(Arrays.asList("apple", "banana", "cherry"));
        return rows;
    }

    @Test
    public void automaticSortOrdersTheMainListByTheChosenOrderAndDirection() throws Exception {
        Devices.addTask("banana");
        Devices.addTask("apple");
        Devices.addTask("cherry");
        MainScreen main = MainScreen.open();
        // The tasks were added as banana, apple, cherry, and before sorting the list shows them
        // reversed: cherry, apple, banana.
        waitFor(() -> fruit(main).equals(Arrays.asList("cherry", "apple", "banana")));

        click(main.views.sortIcon);
        Activity sort = Screens.follow(main.activity);
        click(row(sort, text(R.string.text_sort_auto)));
        click(row(sort, text(R.string.text_order_by)));
        click(row(Screens.follow(sort), text(R.string.text_order_by_alphabetical)));
        // Alphabetical with the default direction gives cherry, banana, apple, which is
        // descending; the next step switches to ascending.
        waitFor(() -> fruit(main).equals(Arrays.asList("cherry", "banana", "apple")));

        // The sort activity is still open behind the order-by popup, so its order row can be
        // tapped next.
        click(row(sort, text(R.string.text_order)));
        click(row(Screens.follow(sort), text(R.string.text_order_asc)));
        waitFor(() -> fruit(main).equals(Arrays.asList("apple", "banana", "cherry")));
    }

    /**
     * Finds the CheckBox inside the row labelled with the choice's text.
     */
    private static boolean checked(Activity popup, int choice) {
        return Screens.find(row(popup, text(choice)), CheckBox.class).isChecked();
    }

    @Test
    public void theOrderByAndOrderPopupsCheckTheCurrentChoice() throws Exception {
        MainScreen main = MainScreen.open();
        click(main.views.sortIcon);
        Activity sort = Screens.follow(main.activity);
        click(row(sort, text(R.string.text_sort_auto)));

        click(row(sort, text(R.string.text_order_by)));
        Activity orderBy = Screens.follow(sort);
        // On first opening, schedule date is the checked order-by and descending is the checked
        // direction. After the tap, only alphabetical is checked.
        assertTrue(checked(orderBy, R.string.text_order_by_schedule_date));
        assertFalse(checked(orderBy, R.string.text_order_by_alphabetical));
        click(row(orderBy, text(R.string.text_order_by_alphabetical)));
        assertTrue(checked(orderBy, R.string.text_order_by_alphabetical));
        assertFalse(checked(orderBy, R.string.text_order_by_schedule_date));

        click(row(sort, text(R.string.text_order)));
        Activity order = Screens.follow(sort);
        assertTrue(checked(order, R.string.text_order_desc));
        assertFalse(checked(order, R.string.text_order_asc));
    }
}
