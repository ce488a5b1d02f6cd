/*
 * Binds the rows of the theme settings list. Each row's value string is parsed as a ThemeType to
 * choose between a checkable skin row and the auto dark theme switch, and rows without a value
 * fall back to the base adapter. Skin names are read once at construction from a string array
 * resource. Each skin row's title is compared with those names to mark the stored skin as checked.
 */
package app.theme;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.springpink.R;

import app.settings.SettingsAdapter;
import app.settings.SettingItemData;

import androidx.lifecycle.LifecycleOwner;

// テーマ設定画面のリスト
public class ThemeListAdapter extends SettingsAdapter {
    private String[] themeNames;
    private Context context;

    public ThemeListAdapter(Context context, LifecycleOwner lifecycleOwner, ThemeViewModel settingsViewModel) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = settingsViewModel;

        themeNames = loadThemeNames();
        setHasStableIds(true);
    }

    // 配列のテーマ名リストを取得
    private String[] loadThemeNames(){
        if (context == null) return null;
        return context.getResources().getStringArray(R.array.theme_list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemData item = dataSource.getItems().get(position);

        if (item.getValue() != null) {
            // valueOf throws IllegalArgumentException for a string that is not a ThemeType name,
            // so every row with a value must carry one.
            switch (ThemeViewModel.ThemeType.valueOf(item.getValue())) {
                case THEME:
                    CheckHolder ch = (CheckHolder) holder;
                    ch.bind(item);
                    // テーマ選択のチェック更新
                    ch.setChecked(themeNames[prefs.getInt("skin")].equals(item.getTitle()));
                    break;
                case AUTO_DARK_THEME:
                    SwitchHolder sh = (SwitchHolder) holder;
                    sh.bind(item);
                    // The switch is on only when the stored flag equals 1, and the view model's
                    // listener is attached so that toggles reach onAutoDarkChecked.
                    sh.setCheckedWithListener(prefs.getInt("auto_dark_theme") == 1, ((ThemeViewModel) dataSource).getAutoDarkListener());
                    break;
            }
        } else {
            super.onBindViewHolder(holder, position);
            return;
        }
    }
}
