/*
 * Binds language rows as check rows, each checked when the stored "language" preference equals the
 * code of the Language named in its value. Rows with a null value fall through to
 * SettingsAdapter's own binding.
 */
package app.language;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.language.LanguageViewModel.Language;
import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

public class LanguageAdapter extends SettingsAdapter {
	
    public LanguageAdapter(LifecycleOwner lifecycleOwner, LanguageViewModel dataSource) {
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = dataSource;
        setHasStableIds(true);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemData item = dataSource.getItems().get(position);
        if (item.getValue() != null) {
            // valueOf throws IllegalArgumentException for a value that names no Language constant;
            // the rows LanguageViewModel adds hold Language names.
            switch (Language.valueOf(item.getValue())) {
            
            case LANG_EN:
            case LANG_JA:
            case LANG_KO:
            case LANG_CN:
                SettingsAdapter.CheckHolder h = (SettingsAdapter.CheckHolder)holder;
                h.bind(item);
                // For example, a stored 2 checks only the LANG_KO row.
                h.setChecked(prefs.getInt("language") == 
                    Language.valueOf(item.getValue()).getCode());
                break;
                
            default:
                break;
            
            }
            return;
        }
        super.onBindViewHolder(holder, position);
    }
}
