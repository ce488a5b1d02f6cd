/*
 * Binds the data-management setting rows to a RecyclerView. All binding is left to the base
 * settings adapter, which receives the view lifecycle owner and the item ViewModel as its data
 * source, and the adapter declares stable IDs.
 */
package datamanagement;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsAdapter;

public class DataManagementAdapter extends SettingsAdapter {

    public DataManagementAdapter(LifecycleOwner lifecycleOwner, DataManagementItems viewModel) {
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = viewModel;
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

}
