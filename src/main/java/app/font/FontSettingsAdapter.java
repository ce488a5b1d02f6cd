/*
 * Binds the font settings list. Rows whose value names a FontOption are drawn as check rows that
 * preview their option, and every other row goes to the SettingsAdapter base binding. A size row
 * shows the current typeface at its base size from taskContentSizeList, scaled by the font
 * manager's ratio. A type row shows its own typeface at a base of 14, with its description in
 * typeface 0 at 12. A row is checked when its title equals the title of the item at the index
 * saved in Prefs. The item lists come from the FontSettingsViewModel passed in.
 */
package app.font;

import android.content.Context;
import app.prefs.Prefs;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import app.common.FontManager;
import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

import com.jalvitro.springpink.R;

public class FontSettingsAdapter extends SettingsAdapter {

    /**
     * Base text sizes, one per font size option, indexed like getFontSizeItems and loaded once in
     * the constructor.
     */
    private int[] contentSizes;

    public FontSettingsAdapter(Context context,
                               androidx.lifecycle.LifecycleOwner lifecycleOwner,
                               FontSettingsViewModel settingsViewModel) {

        this.lifecycleOwner = lifecycleOwner;
        // dataSource must be a FontSettingsViewModel, because onBindViewHolder and both index
        // helpers cast it to reach the size and type item lists.
        dataSource = settingsViewModel;
        setHasStableIds(true);

        Resources resources = context.getResources();
        contentSizes = resources.getIntArray(R.array.taskContentSizeList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemData settingItemData = dataSource.getItems().get(position);
        // Section headers and spacer rows are built without a value, so they fall through to the
        // base binding.
        if (settingItemData.getValue() != null) {
            // valueOf throws IllegalArgumentException for any string that is not a FontOption
            // name, so every non-null row value must be one.
            switch (FontSettingsViewModel.FontOption.valueOf(settingItemData.getValue())) {
                case FONT_SIZE:
                    // The cast relies on the holder for this row being a CheckHolder.
                    CheckHolder fontSizeHolder = ((CheckHolder) holder);
                    fontSizeHolder.bind(settingItemData);

                    // The size is the base size times the ratio, truncated to int; for example, a
                    // base of 16 with a ratio of 1.25 gives 20.
                    fontSizeHolder.setTitleTypeface(FontManager.getInstance().getTypeface(),
                            (int) (contentSizes[fontSizeIndex(settingItemData)]
                                    * FontManager.getInstance().getFontSizeRatio()));// settings fontSize
                    // The saved "fontSize" index selects the item whose title marks the check; an
                    // index outside the size list throws IndexOutOfBoundsException.
                    fontSizeHolder.setChecked(settingItemData.getTitle().equals(
                            ((FontSettingsViewModel)dataSource).getFontSizeItems().get(Prefs.getInt("fontSize")).getTitle()// settings fontSize
                    ));
                    break;
                case FONT_TYPE:
                    CheckHolder fontTypeHolder = ((CheckHolder) holder);
                    fontTypeHolder.bind(settingItemData);
                    // Each type row previews its own typeface at 14 scaled by that typeface's own
                    // ratio.
                    fontTypeHolder.setTitleTypeface(FontManager.getInstance().getTypefaceAt(
                            fontTypeIndex(settingItemData)), //settings fontType
                            (int) (14f *
                                    FontManager.getInstance().getFontSizeRatioAt(fontTypeIndex(settingItemData))//settings fontType
                    ));
                    // The description line always uses the typeface at index 0, sized 12 times
                    // that typeface's ratio.
                    fontTypeHolder.setValueTypeface(FontManager.getInstance().getTypefaceAt(0),
                            (int)(12f * FontManager.getInstance().getFontSizeRatioAt(0)));
                    fontTypeHolder.setChecked(settingItemData.getTitle().equals(
                            ((FontSettingsViewModel)dataSource).getFontTypeItems().get(Prefs.getInt("fontType")).getTitle()
                    ));
                    break;
                // FontOption has only the two values handled above, so nothing is bound here.
                default:
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Linear search by equals for the row's position in the size list. The last match wins, and 0
     * is returned when nothing matches, so an unmatched row previews the first content size.
     */
    private int fontSizeIndex(SettingItemData data) {
        int index = 0;
        for (int i = 0; i < ((FontSettingsViewModel)dataSource).getFontSizeItems().size(); i++) {
            if (data.equals(((FontSettingsViewModel)dataSource).getFontSizeItems().get(i)))
                index = i;
        }
        return index;
    }

    /**
     * Same search over the type list; the index picks both the preview typeface and its size
     * ratio.
     */
    private int fontTypeIndex(SettingItemData data) {
        int index = 0;
        for (int i = 0; i < ((FontSettingsViewModel)dataSource).getFontTypeItems().size(); i++) {
            if (data.equals(((FontSettingsViewModel)dataSource).getFontTypeItems().get(i)))
                index = i;
        }
        return index;
    }
}
