/*
 * List adapter for the help screen that feeds the shared settings adapter from SettingsViewModel,
 * with stable ids on so rows keep their identity across updates.
 */
package help;

import androidx.recyclerview.widget.RecyclerView;


public class SettingsAdapter extends app.settings.SettingsAdapter {

  public SettingsAdapter(androidx.lifecycle.LifecycleOwner lifecycleOwner, SettingsViewModel viewModel) {
    this.lifecycleOwner = lifecycleOwner;
    this.dataSource = viewModel;
    setHasStableIds(true);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
  }
}
