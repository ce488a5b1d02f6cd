package app.task2;

import static org.junit.Assert.assertEquals;
import static testing.Screens.click;
import static testing.Screens.disk;
import static testing.Screens.row;
import static testing.Screens.waitFor;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import java.util.Calendar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.databinding.SettingsFragmentBinding;
import app.task.Repeat;
import testing.LocalBackend;
import testing.MainScreen;
import testing.Screens;

/** The repeat editor, from Settings > Repeat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class RepeatEditFragmentTest {
    private static final int[] DAYS = {R.string.text_day_of_week_sun, R.string.text_day_of_week_mon,
            R.string.text_day_of_week_tue, R.string.text_day_of_week_wed, R.string.text_day_of_week_thu,
            R.string.text_day_of_week_fri, R.string.text_day_of_week_sat};

    @BeforeClass
    public static void backend() {
        LocalBackend.start();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static String text(int id) {
        return BaseApp.getInstance().getString(id);
    }

    @Test
    public void aWeeklyRepeatOnTodaysWeekdayPutsItsTaskOnTheList() throws Exception {
        Activity repeats = Screens.openFromMenu(text(R.string.text_repeat));
        click(((SettingsFragmentBinding) Screens.content((FragmentActivity) repeats).requireView().getTag()).actionButton);
        Activity editor = Screens.follow(repeats);
        waitFor(() -> Screens.list(editor).getAdapter().getItemCount() > 10);
        Screens.find(Screens.list(editor), EditText.class).setText("water plants");

        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        click(row(editor, text(R.string.text_repeat_type_day_of_week)));
        click(row(Screens.follow(editor), text(DAYS[today])));
        Screens.back();
        click(Screens.find(row(editor, text(R.string.text_add)), TextView.class));
        waitFor(editor::isFinishing);

        MainScreen.open().row("water plants");
        Repeat weekly = disk(BaseApp.getInstance().getRepository()::getReoccurs).get(0);
        assertEquals(4, weekly.getRepeatType());
        assertEquals("0000000".substring(0, today) + "1" + "0000000".substring(today + 1), "" + weekly.getIsSun()
                + weekly.getIsMon() + weekly.getIsTue() + weekly.getIsWed() + weekly.getIsThu() + weekly.getIsFri()
                + weekly.getIsSat());
    }
}
