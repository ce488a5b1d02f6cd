/*
 * Renders the weekday rows of the repeat picker: each check row's value holds a DayOfWeek name,
 * and the row is ticked when the matching day flag on the repository's solrotor Repeat is 1. Rows
 * of any other type fall back to the SettingsAdapter binding, as do check rows with no value.
 * Nothing is cached and each bind reads the Repeat again, so after the fragment changes a flag,
 * calling notifyDataSetChanged is enough to redraw the ticks.
 */
package app.dayofweek;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.settings.SettingType;

import app.settings.SettingItemData;
import app.settings.SettingsAdapter;
import app.task.Repeat;

public class DayOfWeekAdapter extends SettingsAdapter {

    public DayOfWeekAdapter(androidx.lifecycle.LifecycleOwner lifecycleOwner, DayOfWeekViewModel viewModel) {
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = viewModel;
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        SettingItemData item = dataSource.getItems().get(position);
        if (item.getType() == SettingType.COMMON_CHECK) {
            ((CheckHolder) vh).bind(item);
            ((CheckHolder) vh).setChecked(false);

            Repeat repeat = BaseApp.getInstance().getRepository().solrotor;

            // Checked according to whether the repeat flag of the day is 1 or not
            if (item.getValue() != null) {
                // valueOf throws IllegalArgumentException when the value is not one of the seven
                // constant names.
                switch (DayOfWeekViewModel.DayOfWeek.valueOf(item.getValue())) {
                    case SUNDAY:
                        if (repeat.getIsSun() == 1) ((CheckHolder) vh).setChecked(true);
                        break;
                    case MONDAY:
                        if (repeat.getIsMon() == 1) ((CheckHolder) vh).setChecked(true);
                        break;
                    case TUESDAY:
                        if (repeat.getIsTue() == 1) ((CheckHolder) vh).setChecked(true);
                        break;
                    case WEDNESDAY:
                        if (repeat.getIsWed() == 1) ((CheckHolder) vh).setChecked(true);
                        break;
                    case THURSDAY:
                        if (repeat.getIsThu() == 1) ((CheckHolder) vh).setChecked(true);
                        break;
                    case FRIDAY:
                        if (repeat.getIsFri() == 1) ((CheckHolder) vh).setChecked(true);
                        break;
                    case SATURDAY:
                        if (repeat.getIsSat() == 1) ((CheckHolder) vh).setChecked(true);
                        break;
                }
                // Returning here keeps super.onBindViewHolder from binding this row a second time.
                return;
            }

        }
        super.onBindViewHolder(vh, position);
    }
}
