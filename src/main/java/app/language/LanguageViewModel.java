/*
 * Builds one COMMON_CHECK settings row per entry of the language_list resource and appends it to
 * the base class's item list. Each row gets its description, a Language constant name as its value
 * and a click listener. A click passes the row index to the registered LanguageSelectionListener
 * as the language code, which works because the enum's codes 0 to 3 follow row order.
 */
package app.language;

import android.app.Application;
import android.view.View;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import java.util.List;

public class LanguageViewModel extends BaseSettingsViewModel {
    //Language codes
    public enum Language {
        LANG_EN(0), LANG_JA(1), LANG_KO(2), LANG_CN(3);
        
        private final int code;
        
        Language(int code) {
            this.code = code;
        }
        
        /**
         * Linear search over the constants; a code outside 0 to 3 yields null.
         */
        public static Language fromCode(int code) {
            for(Language lang: Language.values()) {
                if (lang.getCode() == code) {
                    return lang;
                }
            }
            return null;
        }
        
        public int getCode() {
            return this.code;
        }
    }

    private String[] languageNames;
    private String[] languageDescriptions;
    private LanguageSelectionListener listener;
    private List<SettingItemData> items = null;
    
    public LanguageViewModel(Application application) {
        super(application);
        repository.getInt("language");
        languageNames = context.getResources().getStringArray(R.array.language_list);
        languageDescriptions = context.getResources().getStringArray(R.array.language_desc_list);
        items = (List<SettingItemData>)super.getItems();
        // Build List data
        for(int i = 0; i < languageNames.length; i++) {
            // An effectively final copy of i, since the lambda can't capture the loop variable.
            int position = i;
            items.add(SettingItemData.builder()
                    .type(SettingType.COMMON_CHECK)
                    .title(languageNames[i])
                    .desc(languageDescriptions[i])
                    .value(Language.fromCode(i).name())
                    .listener(v -> onItemClicked(position, v))
                    .build()
            );
        }
    }
    
    private void onItemClicked(int position, View v) {
        notifyLanguageSelected(position);
    }
    
    /**
     * Does nothing when no listener has been set yet.
     */
    public void notifyLanguageSelected(int languageCode) {
        if (listener != null) {
            listener.onLanguageSelected(languageCode);
        }
    }
    
    public void setListener(LanguageSelectionListener listener) {
        this.listener = listener;
    }
}
