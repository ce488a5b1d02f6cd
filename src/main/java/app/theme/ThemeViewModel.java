/*
 * Builds the theme screen's row list and forwards user actions to a ThemeChangeListener. The
 * constructor appends one checkable row per name in the theme array, adds an auto dark mode switch
 * only on Android Q and later, and ends with a blank row of height 1. Each row is tagged with a
 * ThemeType name that the adapter parses back. Row clicks and the switch callback call the
 * listener only if setThemeListener has supplied one.
 */
package app.theme;

import android.app.Application;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;

import com.jalvitro.springpink.R;

import app.settings.SettingItemData;
import app.settings.BaseSettingsViewModel;

import com.jalvitro.doiap.main.settings.SettingType;

import java.util.List;

// テーマ変更画面のViewModel
public class ThemeViewModel extends BaseSettingsViewModel {
    private ThemeChangeListener themeListener;

    private CompoundButton.OnCheckedChangeListener autoDarkListener;

    private List<SettingItemData> themeItems;

    /**
     * The int argument is never stored; only name() is used, as the row value.
     */
    public enum ThemeType {
        THEME(1),
        AUTO_DARK_THEME(2);

        private ThemeType(int id) {
        }
    }

    public ThemeViewModel(Application application) {
        super(application);
        // Created once, so the adapter receives the same listener instance on every bind.
        autoDarkListener = (compoundButton, b) -> onAutoDarkChecked(compoundButton, b);

        // レイアウトリストの追加
        themeItems = super.getItems();
        String[] themeNames = context.getResources().getStringArray(R.array.theme_list);

        for (int i = 0; i < themeNames.length; i++) {
            // idx captures the loop index, so each click lambda reports its own position; for
            // example, the third name reports 2.
            final int idx = i;
            themeItems.add(SettingItemData.builder()
                    .type(SettingType.COMMON_CHECK)
                    .title(themeNames[i])
                    .value(ThemeType.THEME.name())
                    .listener(view -> onThemeClicked(idx, view))
                    .build());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This row has no click listener; its toggle is wired by the adapter through
            // getAutoDarkListener.
            themeItems.add(SettingItemData.builder()
                    .type(SettingType.COMMON_SWITCH)
                    .title(context.getString(R.string.text_auto_dark_mode))
                    .value(ThemeType.AUTO_DARK_THEME.name())
                    .build());
        }

        themeItems.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(1) // 余白追加のみ
                .build());
    }

    // テーマ選択時の処理
    // リスナーにテーマ変更を通知する
    private void onThemeClicked(int idx, View view) {
        if (themeListener != null) themeListener.onSkinChanged(idx);
    }

    // ダークモード切り替え時の処理
    // リスナーへダークモードの変更を通知する
    private void onAutoDarkChecked(CompoundButton compoundButton, boolean checked) {
        if (themeListener != null) themeListener.onDarkThemeChanged(checked);
    }

    public CompoundButton.OnCheckedChangeListener getAutoDarkListener() {
        return autoDarkListener;
    }

    public void setThemeListener(ThemeChangeListener themeChangeListener) {
        this.themeListener = themeChangeListener;
    }
}
