/*
 * Binds the badge settings rows. A row whose value names a BadgeViewModel.BadgeType gets its
 * checked state from the view model's matching getter, and a row with a null value is bound by
 * SettingsAdapter. State is read only at bind time, so a changed option shows only after the list
 * is rebound.
 */
package app.badge;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsAdapter;

public class BadgeAdapter extends SettingsAdapter {
    public BadgeAdapter(androidx.lifecycle.LifecycleOwner lifecycleOwner, BadgeViewModel viewModel) {
        this.lifecycleOwner = lifecycleOwner;
        // The casts to BadgeViewModel in onBindViewHolder rely on dataSource being set from this
        // constructor argument.
        dataSource = viewModel;
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        var item = dataSource.getItems().get(position);
        if(item.getValue() != null) {
            // A non-null value that is not a BadgeType constant name makes valueOf throw
            // IllegalArgumentException. Each case also casts the holder, so the row's view type
            // must give a CheckHolder or SwitchHolder to match.
            switch (BadgeViewModel.BadgeType.valueOf(item.getValue())) {
                case PAST_TASK -> {
                    var checkHolder = (CheckHolder)holder;
                    checkHolder.bind(item);
                    checkHolder.setChecked(((BadgeViewModel)dataSource).getBadgePast());
                }
                case TODAY_TASK -> {
                    var checkHolder = (CheckHolder)holder;
                    checkHolder.bind(item);
                    checkHolder.setChecked(((BadgeViewModel)dataSource).getBadgeToday());
                }
                case UPCOMING_TASK -> {
                    var checkHolder = (CheckHolder)holder;
                    checkHolder.bind(item);
                    checkHolder.setChecked(((BadgeViewModel)dataSource).getBadgeUpcoming());
                }
                case UNSCHEDULED_TASK -> {
                    var checkHolder = (CheckHolder)holder;
                    checkHolder.bind(item);
                    checkHolder.setChecked(((BadgeViewModel)dataSource).getBadgeNone());
                }
                case INCLUDE_DONE_TASK -> {
                    var switchHolder = (SwitchHolder)holder;
                    switchHolder.bind(item);
                    switchHolder.setCheckedWithListener(((BadgeViewModel)dataSource).getBadgeCompleteTask(),
                            ((BadgeViewModel)dataSource).getCheckedChangeListener());
                }
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
