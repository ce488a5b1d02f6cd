/*
 * Exercises the generated data binding layouts under Robolectric. One test reads the mapper's
 * private layout table by reflection and inflates every listed layout, first with the default
 * qualifiers and then with sw600dp. For each it checks that the binding is stored as the root's
 * tag and that pending bindings run without throwing. The other tests bind a task row and a
 * settings row and check the text, colours and visibility that the layout expressions produce.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvitro.DataBinderMapperImpl;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import app.common.ThemeResources;
import app.task.Task;
import testing.LocalBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DataBindingTest {
    @BeforeClass
    public static void backend() {
        LocalBackend.start();
    }

    /**
     * Inflates with a theme wrapper so themed attributes resolve, and into an unattached
     * FrameLayout parent so layout params are generated without adding the view.
     */
    private static <T extends ViewDataBinding> T inflate(int layoutId) {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, new FrameLayout(context), false);
    }

    /**
     * Builds a minimal task whose id is derived from its text; complete is the value the row's
     * bindings read.
     */
    private static Task task(String text, int complete) {
        Task task = new Task();
        task.setItemId("id-" + text);
        task.setItemText(text);
        task.setComplete(complete);
        return task;
    }

    /** Every layout the mapper names gives its binding on a phone and a tablet, and binds. */
    @Test
    public void everyMappedLayoutBindsOnPhoneAndTablet() throws Exception {
        // layoutIdToCodeMap is static, hence field.get(null); its keys are the layout ids the
        // mapper knows.
        Field field = DataBinderMapperImpl.class.getDeclaredField("layoutIdToCodeMap");
        field.setAccessible(true);
        SparseIntArray layouts = (SparseIntArray) field.get(null);
        for (String qualifiers : new String[] {"", "sw600dp"}) {
            // Changing the qualifiers before each pass makes resources resolve as on a phone and
            // then as on a tablet.
            RuntimeEnvironment.setQualifiers(qualifiers);
            for (int i = 0; i < layouts.size(); i++) {
                int id = layouts.keyAt(i);
                if (id == R.layout.item_group_separator && qualifiers.isEmpty()) {
                    continue; // tablet-only row: the mapper accepts only its sw600dp tag
                }
                ViewDataBinding binding = inflate(id);
                // DataBindingUtil stores the binding as the root's tag, and the same object must
                // come back.
                assertSame(binding, binding.getRoot().getTag());
                if (binding instanceof EditorToolbarBinding) {
                    ((EditorToolbarBinding) binding).setSelection(task("a", 0)); // the list always sets a task
                }
                // Runs every binding expression now, so an expression that throws fails the test
                // here.
                binding.executePendingBindings();
            }
        }
    }

    @Test
    public void taskRowShowsTheTaskAndHidesButtonsOnceDone() {
        // item_task inflates to an EditorToolbarBinding.
        EditorToolbarBinding row = inflate(R.layout.item_task);
        row.setSelection(task("Buy milk", 1));
        row.executePendingBindings();
        assertEquals("Buy milk", row.mLabelTwo.getText().toString());
        assertEquals(ThemeResources.getSharedInstance().getTextColor(true), row.mLabelTwo.getCurrentTextColor());
        // A complete value of 1 selects the third button and hides the second one.
        assertTrue(row.mButtonThree.isSelected());
        assertEquals(View.GONE, row.mButtonTwo.getVisibility());

        row.setSelection(task("Buy milk", 0));
        // After the first execute, a new selection is applied on the main looper, so idling the
        // looper is what rebinds the row here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row.mButtonTwo.getVisibility());
        assertEquals(ThemeResources.getSharedInstance().getTextColor(false), row.mLabelTwo.getCurrentTextColor());
    }

    @Test
    public void settingsRowShowsTitleAndHidesEmptyValue() {
        ThemeResources theme = ThemeResources.getSharedInstance();
        SettingsItemBinding row = inflate(R.layout.item_common_arrow);
        // The row takes its colours from the theme object passed as its item.
        row.setItem(theme);
        row.setSubtitle("Theme");
        row.setTitle("Dark");
        // With a null hint the value view must be gone.
        row.setHint(null);
        row.executePendingBindings();
        assertEquals("Theme", row.caption.getText().toString());
        assertEquals(theme.getTitleColor(), row.caption.getCurrentTextColor());
        assertEquals("Dark", row.label.getText().toString());
        assertEquals(View.VISIBLE, row.label.getVisibility());
        assertEquals(View.GONE, row.value.getVisibility());
    }
}
