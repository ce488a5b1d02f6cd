/*
 * Shows ShopViewModel's rows through the shared settings list adapter, using the view model as the
 * data source with stable ids. Binding reads the row data and leaves all drawing to
 * SettingsAdapter.
 */
package app.iap;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

public class ProductAdapter extends SettingsAdapter {

    public ProductAdapter(LifecycleOwner lifecycleOwner, ShopViewModel vm) {
        this.lifecycleOwner = lifecycleOwner;
        dataSource = vm;
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemData data = dataSource.getItems().get(position);
        switch (data.getType()) {

        }

        super.onBindViewHolder(holder, position);
    }
}
