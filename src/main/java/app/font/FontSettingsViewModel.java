/*
 * Builds the rows of the font settings screen and turns row clicks into FontChangeListener calls.
 * The constructor appends a size section with one check row per taskContentSizeList entry, then a
 * spacer of height 20. It then adds a type section with one check row per font_name entry. Size
 * and type rows are also kept in their own lists, so the adapter can find a row's index and the
 * saved item. Each row's value is its FontOption name, and its listener passes the captured index
 * to the listener from setListener, if one is set.
 */
package app.font;

import android.app.Application;
import android.view.View;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class FontSettingsViewModel extends BaseSettingsViewModel{
    /**
     * Row values are stored as these names and parsed back with valueOf when binding.
     */
    public enum FontOption {
        FONT_SIZE(1), FONT_TYPE(2);

        FontOption(int code) {}
    }
    /**
     * Set by the hosting fragment; while it is null, dispatches do nothing.
     */
    private FontChangeListener listener;
    private String[] fontNames;
    /**
     * Descriptions by font index; entry 0 is never shown.
     */
    private String[] fontNameDescs;
    private List<SettingItemData> settingItems;
    @Getter private List<SettingItemData> fontSizeItems;
    @Getter private List<SettingItemData> fontTypeItems;


    public FontSettingsViewModel(Application application) {
        super(application);
        repository.register("fontSize");
        repository.register("fontType");
        fontNames =
                context.getResources().getStringArray(R.array.font_name);
        fontNameDescs =
                context.getResources().getStringArray(R.array.font_name_desc);

        settingItems = super.getItems();

        fontSizeItems = new ArrayList<>();
        fontTypeItems = new ArrayList<>();

        settingItems.add(SettingItemData.builder()
                .type(SettingType.SECTION)
                .title(context.getString(R.string.text_font_size))
                .build());
        int i = 0;
        // The option count is the length of the same array the adapter indexes by a row's position
        // in fontSizeItems, which keeps the two aligned.
        int contentSizesLen = context.getResources().getIntArray(R.array.taskContentSizeList).length;
        for (; i < contentSizesLen; i ++) {
            // Labels count from 1, so index 0 is formatted with 1 and index 2 with 3.
            String listItem = String.format(
                    context.getString(R.string.text_font_size_list_item), i + 1);
            // Only the third option, index 2, gets the default suffix.
            if (i == 2) {listItem += " (" + context.getString(R.string.text_font_size_default) + ")";}
            // Copied into an effectively final local so each lambda captures its own row index.
            int fontSizeIndex = i;
            fontSizeItems.add(SettingItemData.builder()
                    .type(SettingType.COMMON_CHECK)
                    .title(listItem)
                    .value(FontOption.FONT_SIZE.name())
                    .listener(v -> onFontSizeClick(fontSizeIndex, v))
                    .build());
        }
        // The same item objects sit in both lists, so the adapter's equals search on a shown row
        // finds it in fontSizeItems.
        settingItems.addAll(fontSizeItems);

        // The spacer has no value, so the adapter binds it through the base class.
        settingItems.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(20)
                .build());
        settingItems.add(SettingItemData.builder()
                .type(SettingType.SECTION)
                .title(context.getString(R.string.text_font_name))
                .build());

        // Index 0 gets no description, and every other index reads font_name_desc at the same
        // position, so that array must be at least as long as font_name.
        for (int font_i = 0; font_i < fontNames.length; font_i++) {
            int finalFont_i = font_i;
            fontTypeItems.add(SettingItemData.builder()
                    .type(SettingType.COMMON_CHECK)
                    .title(fontNames[font_i])
                    .desc(font_i == 0 ? null : fontNameDescs[font_i])
                    .value(FontOption.FONT_TYPE.name())
                    .listener(v -> onFontTypeClick(finalFont_i, v))
                    .build());
        }

        settingItems.addAll(fontTypeItems);
    }

    public void setListener(FontChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Public entry points; with no listener set they are no-ops.
     */
    public void dispatchFontSize(int index) {
        if (listener != null) {
            listener.onFontSizeChanged(index);
        }
    }

    public void dispatchFontType(int index) {
        if (listener != null) {
            listener.onFontTypeChanged(index);
        }
    }

    /**
     * The clicked view is ignored; only the captured index is passed on.
     */
    private void onFontSizeClick(int idx, View view) {
        dispatchFontSize(idx);
    }

    private void onFontTypeClick(int idx, View view) {
        dispatchFontType(idx);
    }
}
