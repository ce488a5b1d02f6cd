/*
 * Binds the sort settings rows, picking how each row is drawn from the SortMode name stored as its
 * value. Radio rows show which of manual or auto alignment is active, arrow rows show the current
 * sort type or direction and are dimmed in manual mode, and switch rows show the separation and
 * move-to-bottom flags. Every state is read from Prefs at bind time, so callers change a pref and
 * then notify the adapter. Rows without a value are left to SettingsAdapter.
 */
package app.sort;

import android.content.Context;
import app.prefs.Prefs;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.springpink.R;

import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

import sorting.SortViewModel.SortType;

public class SortOptionAdapter extends SettingsAdapter {

    /**
     * Used only to look up the label strings.
     */
    private Context context;

    /**
     * lifecycleOwner and dataSource are inherited fields; dataSource must be a SortViewModel,
     * since the switch cases cast it back to reach its listeners.
     */
    public SortOptionAdapter(Context context, LifecycleOwner lifecycleOwner, SortViewModel dataSource) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = dataSource;
    }

    /**
     * Returns null in manual mode, so the condition row shows no extra title. Otherwise the stored
     * "isSortType" int is matched against each SortType value; an int matching none of them falls
     * back to the schedule date label, the same as BY_SCHEDULE_DATE.
     */
    private String getSortTypeLabel() {
        if (Prefs.getInt("autoAlignment") != 1) return null;

        int type = Prefs.getInt("isSortType");
        if (type == SortType.BY_SCHEDULE_DATE.getValue()) {
            return context.getString(R.string.text_order_by_schedule_date);
        } else if (type == SortType.BY_CREATED.getValue()) {
            return context.getString(R.string.text_order_by_created);
        } else if (type == SortType.BY_MODIFIED.getValue()) {
            return context.getString(R.string.text_order_by_modified);
        } else if (type == SortType.BY_ALPHABETICAL.getValue()) {
            return context.getString(R.string.text_order_by_alphabetical);
        } else if (type == SortType.BY_COLOR.getValue()) {
            return context.getString(R.string.text_order_by_color);
        } else if (type == SortType.BY_CUSTOM.getValue()) {
            return context.getString(R.string.text_order_by_custom);
        } else {
            return context.getString(R.string.text_order_by_schedule_date);
        }
    }

    /**
     * Null in manual mode; otherwise only an "isAscending" of exactly 1 gives ascending, and 0 or
     * any other value gives descending.
     */
    private String getDirectionLabel() {
        if (Prefs.getInt("autoAlignment") != 1) return null;

        if (Prefs.getInt("isAscending") == 1) {
            return context.getString(R.string.text_order_asc);
        } else {
            return context.getString(R.string.text_order_desc);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItemData items = dataSource.getItems().get(position);
        // A null value means the row is not one of the sort rows and is bound by the base adapter.
        if (items.getValue() != null) {
            // valueOf throws IllegalArgumentException for a value that is not a SortMode name;
            // loadItems sets each value from SortMode.name(), so its rows always match.
            switch (SortViewModel.SortMode.valueOf(items.getValue())) {
                case SORT_MANUAL: {
                    // The cast throws ClassCastException unless the holder made for this row is a
                    // RadioHolder.
                    RadioHolder radioHolder = (RadioHolder) holder;
                    radioHolder.bind(items);
                    // The radio of the mode in use is checked: manual while auto alignment is off,
                    // auto while it is on.
                    radioHolder.setChecked(Prefs.getInt("autoAlignment") != 1);
                    radioHolder.setStartMargin(10.0F);
                    // The divider under the manual row is always drawn highlighted.
                    radioHolder.setHighlighted(true);
                    break;
                }
                case SORT_AUTO: {
                    RadioHolder radioHolder = (RadioHolder) holder;
                    radioHolder.bind(items);
                    radioHolder.setChecked(Prefs.getInt("autoAlignment") == 1);
                    radioHolder.setStartMargin(10.0F);
                    break;
                }
                case ORDER_BY_CONDITION: {
                    ArrowHolder arrowHolder = (ArrowHolder) holder;
                    // Set before bind so the bound row shows the current label; it writes into the
                    // list item itself, so the label stays on that item until the next bind.
                    items.setExtraTitle(getSortTypeLabel());
                    arrowHolder.bind(items);
                    arrowHolder.setStartMargin(10.0F);
                    arrowHolder.setHighlighted(true);
                    // Dimmed while auto alignment is off, when showConditionPopup does not open.
                    arrowHolder.setDimmed(Prefs.getInt("autoAlignment") != 1);
                    break;
                }
                case ORDER: {
                    ArrowHolder arrowHolder = (ArrowHolder) holder;
                    items.setExtraTitle(getDirectionLabel());
                    arrowHolder.bind(items);
                    arrowHolder.setStartMargin(10.0F);
                    arrowHolder.setHighlighted(true);
                    arrowHolder.setChecked(true);
                    // Same rule as the condition row: dimmed whenever autoAlignment is not 1.
                    arrowHolder.setDimmed(Prefs.getInt("autoAlignment") != 1);
                    break;
                }
                case TASK_SEPARATE: {
                    SwitchHolder switchHolder = (SwitchHolder) holder;
                    switchHolder.bind(items);
                    // The listener comes from the view model and is the same instance on every
                    // bind; toggling it calls onTaskSeparateChanged on the fragment.
                    switchHolder.setCheckedWithListener(
                            Prefs.getInt("isNoneTaskSeparate") == 1,
                            ((SortViewModel) dataSource).getTaskSeparateListener());
                    switchHolder.setStartMargin(10.0F);
                    break;
                }
                case TASK_MOVE_TO_BOTTOM: {
                    SwitchHolder switchHolder = (SwitchHolder) holder;
                    switchHolder.bind(items);
                    // The switch is first set from the separation flag, then
                    // setCheckedWithListener is called with this row's own "isNoneTaskMoveBottom"
                    // flag and listener.
                    switchHolder.setChecked(Prefs.getInt("isNoneTaskSeparate") == 1);
                    switchHolder.setCheckedWithListener(
                            Prefs.getInt("isNoneTaskMoveBottom") == 1,
                            ((SortViewModel) dataSource).getMoveToBottomListener()
                    );
                    switchHolder.setStartMargin(10.0F);
                    break;
                }
                // Each of the six SortMode values has its own case, so this branch binds nothing
                // for the current constants.
                default:
                    break;
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
