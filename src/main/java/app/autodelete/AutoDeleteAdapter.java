/*
 * Binds the rows of the auto-delete settings list. Rows whose value is the DELETE_TYPE name are
 * bound as check rows, with the check state worked out again from a stored preference on every
 * bind. Rows with no value use the base settings binding.
 */
package app.autodelete;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

public class AutoDeleteAdapter extends SettingsAdapter {

    public AutoDeleteAdapter(LifecycleOwner lifecycleOwner, AutoDeleteViewModel dataSource) {
        super();
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = dataSource;
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SettingItemData item = dataSource.getItems().get(position);

        if(item.getValue() != null){
            switch (AutoDeleteViewModel.AutoDeleteType.valueOf(item.getValue())){
                case DELETE_TYPE:
                    CheckHolder h = (CheckHolder) holder;
                    h.bind(item);
                    // The stored isCompleteAutoDel number indexes the 13 option titles, so it must
                    // lie in 0..12. A row is checked when its title equals the title at that
                    // index.
                    h.setChecked(((AutoDeleteViewModel)dataSource).getOptions()[prefs.getInt("isCompleteAutoDel")].equals(item.getTitle()));

                    break;
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }


}
