/*
 * Binds the date-format settings rows. Checked and visible state is read from stored preferences
 * at each bind rather than from the row data. Section and spacer rows have no value and go to
 * SettingsAdapter.
 */
package dateformat;

import androidx.annotation.NonNull;
import app.prefs.Prefs;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

/**
 * adapter of date format.
 * <p>DateFormatAdapter</p>
 *
 */
public class DateFormatAdapter extends SettingsAdapter {
    public DateFormatAdapter(LifecycleOwner lifecycleOwner, DateFormatViewModel viewModel) {
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = viewModel;
        this.setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DateFormatViewModel viewModel = (DateFormatViewModel) this.dataSource;
        SettingItemData itemData = viewModel.getItems().get(position);

        if (itemData.getValue() == null) {
            super.onBindViewHolder(holder, position);
        }
        else {
            DateFormatViewModel.DateFormatType itemType = DateFormatViewModel.DateFormatType.valueOf(itemData.getValue());

            switch (itemType) {
                case DATE_FORMAT:
                    CheckHolder checkHolder = (CheckHolder) holder;
                    checkHolder.bind(itemData);
                    // A format row is checked when the name at the stored "dateDisplayType" index
                    // equals its title. With index 2, only the row titled getFormatNames()[2] is
                    // checked. The stored index must be between 0 and 3.
                    checkHolder.setChecked(viewModel.getFormatNames()[Prefs.getInt("dateDisplayType")].equals(itemData.getTitle()));
                    break;
                case DATE_WEEKDAY:
                    SwitchHolder switchHolder = (SwitchHolder) holder;
                    switchHolder.bind(itemData);
                    switchHolder.setCheckedWithListener(Prefs.getInt("weekday") == 1, viewModel.getWeekdayListener());
                    // Hidden while D-day style is on (dDayStyle 1) and shown otherwise, with a
                    // missing value read as 0.
                    switchHolder.setVisible(Prefs.getInt("dDayStyle", 0) == 0);
                    break;
                case DATE_DDAY:
                    switchHolder = (SwitchHolder) holder;
                    switchHolder.bind(itemData);
                    // Only a stored 1 shows the switch on.
                    switchHolder.setCheckedWithListener(Prefs.getInt("dDayStyle") == 1, viewModel.getDDayListener());
                    break;
            }
        }
    }
}
