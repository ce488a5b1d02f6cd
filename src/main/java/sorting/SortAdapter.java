/*
 * Binds the sort screen's rows. Rows whose value names a SortType get radio or priority-condition
 * behaviour from stored preferences, and rows without a value fall through to the base settings
 * binding. A radio row is checked when the stored isSortType code equals that type's number. A
 * priority row is checked when its sortCondition key holds something other than -1. Rows are read
 * from the SortViewModel passed in.
 */
package sorting;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.DefaultSettings;
import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

public class SortAdapter extends SettingsAdapter {

    /**
     * Taken from the inherited prefs field when the instance is initialised; every preference
     * check in onBindViewHolder reads through it.
     */
    private final DefaultSettings preferences = prefs;

    /**
     * Stores the lifecycle owner and view model in the inherited fields; dataSource is where
     * onBindViewHolder reads the row list from.
     */
    public SortAdapter(LifecycleOwner lifecycleOwner, SortViewModel dataSource){
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = dataSource;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemData data = dataSource.getItems().get(position);

        if(data.getValue() != null){
            int type = preferences.getInt("isSortType");
            // valueOf requires the row value to be an exact SortType name, as SortViewModel sets
            // with name(); any other non-null string throws IllegalArgumentException. The casts
            // below also require the holder at this position to be of the matching holder class.
            switch(SortViewModel.SortType.valueOf(data.getValue())){

                // All six radio cases follow one pattern: only the row whose number equals the
                // stored code is checked, e.g. isSortType 2 checks BY_MODIFIED alone.
                case BY_SCHEDULE_DATE :
                    ((RadioHolder) holder).bind(data);
                    ((RadioHolder) holder).setChecked(type == SortViewModel.SortType.BY_SCHEDULE_DATE.getValue());
                    ((RadioHolder) holder).setStartMargin(10f);
                    break;

                case BY_CREATED :
                    ((RadioHolder) holder).bind(data);
                    ((RadioHolder) holder).setChecked(type == SortViewModel.SortType.BY_CREATED.getValue());
                    ((RadioHolder) holder).setStartMargin(10f);
                    break;

                case BY_MODIFIED :
                    ((RadioHolder) holder).bind(data);
                    ((RadioHolder) holder).setChecked(type == SortViewModel.SortType.BY_MODIFIED.getValue());
                    ((RadioHolder) holder).setStartMargin(10f);
                    break;

                case BY_ALPHABETICAL :
                    ((RadioHolder) holder).bind(data);
                    ((RadioHolder) holder).setChecked(type == SortViewModel.SortType.BY_ALPHABETICAL.getValue());
                    ((RadioHolder) holder).setStartMargin(10f);
                    break;

                case BY_COLOR :
                    ((RadioHolder) holder).bind(data);
                    ((RadioHolder) holder).setChecked(type == SortViewModel.SortType.BY_COLOR.getValue());
                    ((RadioHolder) holder).setStartMargin(10f);
                    break;

                case BY_CUSTOM :
                    ((RadioHolder) holder).bind(data);
                    ((RadioHolder) holder).setChecked(type == SortViewModel.SortType.BY_CUSTOM.getValue());
                    ((RadioHolder) holder).setStartMargin(10f);
                    break;

                // The priority rows show as checked once their condition has been chosen, with -1
                // marking an unset condition.
                case CUSTOM_SORT_1 :
                    ((SortConditionHolder) holder).bind(data);
                    ((SortConditionHolder) holder).setChecked( preferences.getInt("sortCondition1") != -1);
                    break;

                case CUSTOM_SORT_2 :
                    ((SortConditionHolder) holder).bind(data);
                    ((SortConditionHolder) holder).setChecked( preferences.getInt("sortCondition2") != -1);
                    break;

                case CUSTOM_SORT_3 :
                    ((SortConditionHolder) holder).bind(data);
                    // Condition codes follow the SortType numbers, so 0 is schedule date and 4 is
                    // color. With cond1 0 and cond2 4, or 4 and 0, the third row is disabled; any
                    // other pair, such as 0 and 1, leaves it enabled.
                    int cond1 = preferences.getInt("sortCondition1");
                    int cond2 = preferences.getInt("sortCondition2");
                    int cond3 = preferences.getInt("sortCondition3");

                    // the third priority is disabled when the first two are schedule date and color
                    boolean enabled =
                            !(  (cond1 == 0 && cond2 == 4)
                                || (cond1 == 4 && cond2 == 0));

                    ((SortConditionHolder) holder).setEnabled(enabled);
                    ((SortConditionHolder) holder).setChecked( cond3 != -1);
                    break;

            }

            // Returning here keeps the base binding from running over rows the switch has already
            // handled.
            return;
        }

        super.onBindViewHolder(holder, position);

    }

}
