/*
 * Settings list adapter for the license screen: rows whose value names a LicenseItemType are bound
 * through LicenseHolder, and rows with no value are bound by SettingsAdapter.
 */
package app.license;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

public class LicenseAdapter extends SettingsAdapter {

    public LicenseAdapter(LifecycleOwner lifecycleOwner, LicenseViewModel dataSource) {
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = dataSource;

        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemData data = dataSource.getItems().get(position);

        if (data.getValue() != null) {
            // valueOf throws IllegalArgumentException for a value that is not a constant name, and
            // the holder at such a position must be a LicenseHolder or the cast fails.
            switch (LicenseViewModel.LicenseItemType.valueOf(data.getValue())) {
                case LICEMSE_ITEM:
                    ((LicenseHolder) holder).bind(data);
                    break;
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
