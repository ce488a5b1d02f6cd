/*
 * Tests what the main screen, its popups and the home-screen widget look like to a user. The
 * screens are laid out at a fixed phone size and drawn with native graphics, so views have real
 * sizes and can be drawn into bitmaps. The tests check layout through view bounds, and readability
 * through pixels read from those bitmaps. darkest finds the darkest mostly opaque pixel of an
 * image, and contrast turns two colours into the WCAG contrast ratio that the thresholds are
 * measured in.
 */
package com.jalvitro.doiap.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.click;
import static testing.Screens.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.widget.DoTaskListWidget;
import com.jalvitro.doiap.main.widget.configure.DoWidgetConfigureActivity;
import com.jalvitro.springpink.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.EditorToolbarBinding;
import app.databinding.ListBindingBase;
import app.databinding.MenuButtonsBinding;
import app.databinding.PreviewItemBinding;
import app.prefs.DefaultSettings;
import testing.LocalBackend;
import testing.MainScreen;
import testing.Screens;
import ui.tasks.TaskListAdapter;

/** What the main screen, its popups and the widget show a user, drawn as on a phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadableScreensTest {

    @BeforeClass
    public static void backend() {
        LocalBackend.start();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void theGroupsStandSideBySideTheFieldsSayWhatTheyAreForAndNoPanelIsOpen() {
        MainScreen main = MainScreen.open();
        RecyclerView strip = main.views.colorList;
        // Waits until every adapter item has a view, so the bounds checks see the whole strip.
        waitFor(() -> strip.getChildCount() == strip.getAdapter().getItemCount());
        // Each item starts at or after the previous one's right edge, so none overlaps its
        // neighbour; the third item must also fit inside the strip.
        for (int i = 1; i < strip.getChildCount(); i++) {
            assertTrue(strip.getChildAt(i).getLeft() >= strip.getChildAt(i - 1).getRight());
        }
        assertTrue(strip.getChildAt(2).getRight() <= strip.getWidth());

        assertTrue(main.views.taskEditText.getHint().length() > 0);
        assertTrue(main.views.searchEditText.getHint().length() > 0);
        assertNotEquals(main.views.taskEditText.getHint(), main.views.searchEditText.getHint());
        // None of these panels is visible when the screen first opens.
        for (View panel : new View[] {main.views.groupList, main.views.groupNameEditText, main.views.doneButton,
                main.views.colorKeyboardContainer, main.views.dateKeyboardContainer, main.views.alarmKeyboardContainer,
                main.views.pinKeyboardContainer}) {
            assertFalse(panel.isShown());
        }
        click(main.views.keyboardColorIcon);
        assertTrue(main.views.groupList.isShown());
        RecyclerView colours = main.views.groupList;
        // The next checks use the first five items, so this waits until more than four have views.
        waitFor(() -> colours.getChildCount() > 4);
        for (int i = 1; i < 5; i++) {
            assertTrue(colours.getChildAt(i).getLeft() >= colours.getChildAt(i - 1).getRight());
        }
        assertTrue(colours.getChildAt(4).getRight() <= colours.getWidth());
    }

    @Test
    public void theAddButtonShowsTheSkinsAddImage() {
        MainScreen main = MainScreen.open();
        Bitmap shown = ((BitmapDrawable) main.views.colorButton.getBackground()).getBitmap();
        assertTrue(shown.sameAs(((BitmapDrawable) main.activity.getDrawable(R.drawable.btn_fab_add_theme1)).getBitmap()));
    }

    /**
     * On the Dark theme the skin's background fills the screen behind the list, and each header icon
     * and each key of the add field has its word just under it, readable on that background.
     */
    @Test
    public void onTheDarkThemeTheSkinsBackgroundFillsTheScreenAndEachKeyShowsItsWord() {
        DefaultSettings.getInstance().putInt("skin", 4);
        MainScreen main = MainScreen.open();
        View root = main.views.getRoot();
        assertEquals(root.getWidth(), main.views.rootLayout.getWidth());
        assertEquals(root.getHeight(), main.views.rootLayout.getHeight());
        // The middle pixel of the drawn root must be the dark skin's background colour.
        int background = draw(root).getPixel(root.getWidth() / 2, root.getHeight() / 2);
        assertEquals(Color.parseColor("#202124"), background);
        View[] keys = {main.views.filterIcon, main.views.sortIcon, main.views.moreIcon, main.views.keyboardColorIcon,
                main.views.calendarButton, main.views.keyboardPinIcon, main.views.alarmIcon};
        int[] words = {R.string.todo_icon_filter, R.string.text_sort, R.string.todo_icon_more, R.string.todo_icon_color,
                R.string.todo_icon_calendar, R.string.todo_icon_pin, R.string.todo_icon_alarm};
        for (int i = 0; i < keys.length; i++) {
            View word = Screens.withText(main.views.getRoot(), main.activity.getString(words[i]));
            Rect key = new Rect(), shown = new Rect();
            assertTrue(keys[i].getGlobalVisibleRect(key) && word.getGlobalVisibleRect(shown));
            // Each word starts exactly at its key's bottom edge and is centred under it within 4
            // pixels.
            assertEquals(key.bottom, shown.top);
            assertEquals(key.centerX(), shown.centerX(), 4);
            // A ratio of at least 3 against the background is required; for example black on white
            // gives (1 + 0.05) / (0 + 0.05) = 21.
            assertTrue(contrast(((TextView) word).getCurrentTextColor(), background) >= 3);
        }
    }

    @Test
    public void aRowShowsItsTextClearOfItsButtonsAndItsPanelsOnlyWhenSwiped() {
        MainScreen main = MainScreen.open();
        EditorToolbarBinding row = main.row(main.activity.getString(R.string.guide_right_swipe));
        assertFalse(row.mRowOne.isShown());
        assertFalse(row.mRowTwo.isShown());
        Rect text = new Rect();
        row.mLabelTwo.getGlobalVisibleRect(text);
        for (ImageButton button : new ImageButton[] {row.mButtonOne, row.mButtonTwo, row.mButtonThree, row.mButtonFour,
                row.mButtonFive, row.mButtonSix, row.mButtonSeven}) {
            assertNotNull(button.getDrawable());
            Rect shown = new Rect();
            // A button passes if it is not visible or if its visible area misses the row's text.
            assertFalse(button.getGlobalVisibleRect(shown) && Rect.intersects(shown, text));
        }

        ((TaskListAdapter.TaskViewHolder) main.views.taskList.findContainingViewHolder(row.getRoot())).revealLeft();
        assertTrue(row.mRowOne.isShown());
        assertTrue(row.mButtonTwo.isShown());
        for (int word : new int[] {R.string.task_row_edit, R.string.task_row_copy, R.string.task_row_share, R.string.task_row_move}) {
            assertTrue(Screens.shows(row.mRowOne, main.activity.getString(word)));
        }
        ((TaskListAdapter.TaskViewHolder) main.views.taskList.findContainingViewHolder(row.getRoot())).revealRight();
        assertTrue(Screens.shows(row.mRowTwo, main.activity.getString(R.string.text_delete)));
    }

    @Test
    public void theColourPopupShowsSixteenSwatchesEachItsOwnColour() {
        MainScreen main = MainScreen.open();
        main.views.keyboardColorIcon.performLongClick();
        RecyclerView swatches = ((ListBindingBase) content(ShadowDialog.getLatestDialog()).getTag()).mList;
        waitFor(() -> swatches.getChildCount() == 16);
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < swatches.getChildCount(); i++) {
            View swatch = ((PreviewItemBinding) swatches.getChildAt(i).getTag()).mContainer;
            Bitmap drawn = draw(swatches.getChildAt(i));
            // Samples each swatch at its horizontal centre, a third of the way down; sixteen
            // distinct colours mean no two swatches match.
            colours.add(drawn.getPixel(swatch.getLeft() + swatch.getWidth() / 2, swatch.getTop() + swatch.getHeight() / 3));
        }
        assertEquals(16, colours.size());
    }

    @Test
    public void theCalendarPopupsDaysReadAgainstTheirBackground() {
        MainScreen main = MainScreen.open();
        click(main.views.calendarButton);
        Dialog popup = ShadowDialog.getLatestDialog();
        TextView day = (TextView) find(popup.findViewById(R.id.calendar_view), "15");
        Bitmap drawn = draw(popup.getWindow().getDecorView());
        int[] at = new int[2];
        day.getLocationInWindow(at);
        // Cuts the day's cell out of the drawn window, then compares its darkest pixel, the
        // digits, with the pixel at (1, 1), taken as the cell's background.
        Bitmap cell = Bitmap.createBitmap(drawn, at[0], at[1], day.getWidth(), day.getHeight());
        assertTrue(contrast(darkest(cell), cell.getPixel(1, 1)) >= 4);
    }

    @Test
    public void theOptionsPopupsTwoIconsLookApart() {
        MainScreen main = MainScreen.open();
        click(main.views.moreIcon);
        MenuButtonsBinding menu = (MenuButtonsBinding) content(ShadowDialog.getLatestDialog()).getTag();
        assertFalse(draw(menu.groupsIcon).sameAs(draw(menu.settingsIcon)));
    }

    @Test
    public void theWidgetSettingsTitleEachListAndTheWidgetShowsItsIcons() throws Exception {
        BaseApp app = BaseApp.getInstance();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Widget id 3 is bound to the list widget, so the configure activity opened with it can
        // save for that widget.
        widgets.bindAppWidgetId(3, new ComponentName(app, DoTaskListWidget.class));
        Activity settings = Robolectric.buildActivity(DoWidgetConfigureActivity.class,
                new Intent(app, DoWidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 3)).setup().get();
        TextView group = settings.findViewById(R.id.tv_group);
        waitFor(() -> group.length() > 0);
        for (int title : new int[] {R.id.tv_theme_title, R.id.tv_text_size_title, R.id.tv_alpha_title, R.id.tv_group_title,
                R.id.tv_complete_title, R.id.tv_completed_task_title}) {
            assertTrue(((TextView) settings.findViewById(title)).length() > 0);
        }
        assertNotNull(((ImageButton) settings.findViewById(R.id.left_arrow)).getDrawable());

        settings.findViewById(R.id.tv_header_save).performClick();
        // Saving puts views on widget 3; the wait lasts until its group text is filled in.
        waitFor(() -> widgets.getViewFor(3) != null && ((TextView) widgets.getViewFor(3).findViewById(R.id.tv_group)).length() > 0);
        // Each icon is measured against this fixed background, in the settings screen and in the
        // widget.
        int background = Color.parseColor("#FFF5F8");
        for (int icon : new int[] {R.id.iv_launch, R.id.iv_add, R.id.iv_setting}) {
            assertTrue(contrast(darkest(((ImageView) settings.findViewById(icon)).getDrawable()), background) >= 3);
            assertTrue(contrast(darkest(((ImageView) widgets.getViewFor(3).findViewById(icon)).getDrawable()), background) >= 3);
        }
    }

    private static View content(Dialog popup) {
        // First child of the dialog's content frame; the tests read the popup's binding from its
        // tag.
        return ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first TextView whose text is exactly the given one,
        // or null if none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static Bitmap draw(View view) {
        // Draws at the view's current size; a view that has not been laid out has zero size and
        // cannot be drawn this way.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The darkest colour the drawable or picture puts down where it is mostly opaque. */
    private static int darkest(Drawable drawable) {
        // Drawn at its intrinsic size, so the bitmap is the icon as designed.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return darkest(bitmap);
    }

    private static int darkest(Bitmap bitmap) {
        int darkest = Color.WHITE;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Only pixels with alpha above 200 of 255 count; if none counts, white is
                // returned.
                if (Color.alpha(pixel) > 200 && Color.luminance(pixel) < Color.luminance(darkest)) darkest = pixel;
            }
        }
        return darkest;
    }

    private static double contrast(int a, int b) {
        double la = Color.luminance(a), lb = Color.luminance(b);
        // Luminance-based ratio between 1 and 21, the same whichever colour is passed first.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }
}
