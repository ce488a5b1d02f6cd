/*
 * Checks the font screen end to end. It sets size 2, font type 0 and the system path, then taps
 * the size labelled 5 and the third font name. It verifies the stored preferences, a larger
 * content text size, that FontManager's current typeface is the very object at index 2, and a
 * FONT_CHANGED event. Finally it checks that the choice outlives initFonts and appears on the
 * general row.
 */
package app.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testing.Screens.checked;
import static testing.Screens.click;
import static testing.Screens.row;

import android.app.Activity;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.FontManager;
import app.prefs.DefaultSettings;
import testing.LocalBackend;
import testing.Screens;

/** Settings > General > Font. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FontSettingsFragmentTest {
    private final DefaultSettings prefs = DefaultSettings.getInstance();

    @BeforeClass
    public static void server() {
        LocalBackend.start();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void theChosenFontAndSizeDrawTheTextAndShowInGeneral() {
        // Setting all three keys first gives a known state, so the size tap and the font tap each
        // change a value.
        prefs.putInt("fontSize", 2);
        prefs.putInt("fontType", 0);
        prefs.putString("fontPath", "system");
        Activity general = Screens.openFromMenu(R.string.text_general);
        Activity screen = Screens.openFrom(general, R.string.text_font);
        String[] names = screen.getResources().getStringArray(R.array.font_name);
        FontManager fonts = FontManager.getInstance();
        int before = fonts.getContentTextSize();
        Screens.Events events = Screens.record();

        click(row(screen, String.format(screen.getString(R.string.text_font_size_list_item), 5)));
        // The row labelled 5 stores 4, so the stored value is not the label.
        assertEquals(4, prefs.getInt("fontSize"));
        // before was read at size 2, so the larger size must give a larger content text size.
        assertTrue(fonts.getContentTextSize() > before);

        click(row(screen, names[2]));
        assertEquals(2, prefs.getInt("fontType"));
        // fontPath comes from the asset array at the same index as the name, here 2.
        assertEquals(screen.getResources().getStringArray(R.array.fontTypeAssetFile)[2], prefs.getString("fontPath"));
        // assertSame requires the current typeface to be the cached object itself, not just an
        // equal one.
        assertSame(fonts.getTypefaceAt(2), fonts.getTypeface());
        assertTrue(checked(row(screen, names[2])));
        assertTrue(events.types.contains(AppEvent.EventType.FONT_CHANGED));

        // The saved path keeps the font when the fonts are set up again, as after a language change.
        fonts.initFonts(BaseApp.getInstance());
        assertEquals(2, prefs.getInt("fontType"));
        assertTrue(Screens.shows(row(Screens.back(), R.string.text_font), names[2]));
    }
}
