package help;

import androidx.recyclerview.widget.RecyclerView;

import settings.BaseSettingsAdapter;

public class SettingsAdapter extends BaseSettingsAdapter {

  /**
   * Stable ids are set here, so item ids from the base adapter must stay fixed per item.
   */
  public SettingsAdapter(androidx.lifecycle.n_2 lifecycleOwner, SettingsViewModel viewModel) {
    this.lifecycleOwner = lifecycleOwner;
    this.dataSource = viewModel;
    setHasStableIds(true);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
  }
}
