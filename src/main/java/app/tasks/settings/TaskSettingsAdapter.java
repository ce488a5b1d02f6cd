/*
 * Binds the task-settings rows of a RecyclerView, filling in each row's extra title or switch
 * state from stored preferences at bind time. Rows come from TaskSettingsViewModel, which serves
 * as the data source. Each row with a value is matched to a SettingKey constant by name and
 * handled here, while rows without a value fall through to the inherited binding. Labels are read
 * from preferences on every bind, so the fragment only needs to call notifyDataSetChanged after
 * changing a setting for the list to show it. Switch rows get their checked-change listeners from
 * the view model, which forwards toggles to the fragment.
 */
package app.tasks.settings;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.springpink.R;

import app.prefs.DefaultSettings;
import app.settings.SettingItemData;
import app.settings.SettingsAdapter;

public class TaskSettingsAdapter extends SettingsAdapter {

    /**
     * Used only to resolve the string and string-array resources shown as row labels.
     */
    private Context context;

    /**
     * Fills the inherited lifecycleOwner and dataSource fields; dataSource is typed by the
     * superclass, so the switch cases below cast it back to TaskSettingsViewModel to fetch their
     * listeners.
     */
    public TaskSettingsAdapter(Context context, LifecycleOwner lifecycleOwner, TaskSettingsViewModel viewModel) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.dataSource = viewModel;

        // Stable ids make RecyclerView match rows by getItemId across the full refreshes the
        // fragment triggers with notifyDataSetChanged.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // The position indexes the list the view model filled, so the order rows were added there
        // decides which row is bound here.
        SettingItemData data = dataSource.getItems().get(position);

        // Section rows carry no value and go to the inherited binding; any other value must be a
        // SettingKey name, because valueOf throws IllegalArgumentException for a string that is
        // not one.
        if (data.getValue() != null) {

            switch (TaskSettingsViewModel.SettingKey.valueOf(data.getValue())) {

                case LONG_PRESS_SHORTCUT:

                    // Each cast assumes the holder created for this row's type matches the case;
                    // binding an ArrowHolder case to a different holder type would throw
                    // ClassCastException.
                    ArrowHolder holder = (ArrowHolder) viewHolder;

                    // Stored 1 shows the edit-task label; 0, an unset value or any other number
                    // shows the change-order label.
                    if (prefs.getInt("longPressFunc") == 1) {
                        data.setExtraTitle(context.getString(R.string.text_edit_task));
                    }
                    else {
                        data.setExtraTitle(context.getString(R.string.text_change_order));
                    }

                    holder.bind(data);

                    break;

                case CALENDAR_START_WEEKDAY:

                    ArrowHolder arrowHolder = (ArrowHolder) viewHolder;

                    // Only 0 maps to Sunday; every other stored value, including 1, shows Monday.
                    if (prefs.getInt("calendarStartWeekday") == 0) {
                        data.setExtraTitle(context.getString(R.string.text_day_of_week_sun));
                    }
                    else {
                        data.setExtraTitle(context.getString(R.string.text_day_of_week_mon));
                    }

                    arrowHolder.bind(data);

                    break;

            case DEFAULT_DATE:

                ArrowHolder holderDate = (ArrowHolder) viewHolder;

                // The stored code is one-based: 1 none, 2 today, 3 tomorrow. The fragment writes
                // the dialog index plus one, so picking index 1 stores 2 and this switch shows the
                // today string; anything else, such as 0, falls back to none.
                switch (prefs.getInt("defaultDateSet")) {

                    case 1:

                        data.setExtraTitle(context.getString(R.string.text_task_default_date_none));

                        break;

                    case 2:

                        data.setExtraTitle(context.getString(R.string.text_task_default_date_today));

                        break;

                    case 3:

                        data.setExtraTitle(context.getString(R.string.text_task_default_date_tomorrow));

                        break;

                    default:

                        data.setExtraTitle(context.getString(R.string.text_task_default_date_none));

                        break;
                }

                holderDate.bind(data);

                break;

                case DATE_FORMAT:

                    ArrowHolder holderDateFormat = (ArrowHolder) viewHolder;

                    // A dDayStyle of 1 overrides the display type entirely, so the format codes
                    // below are consulted only when it is anything else.
                    if (prefs.getInt("dDayStyle") == 1) {
                        data.setExtraTitle(context.getString(R.string.text_dday));
                    }
                    else {

                        // Codes 0 to 3 pick month-first or day-first with a dot or a slash;
                        // unknown codes show the same label as 0.
                        switch (prefs.getInt("dateDisplayType")) {

                            case 0:

                                data.setExtraTitle(context.getString(R.string.text_date_format_m_dot_d));

                                break;

                            case 1:

                                data.setExtraTitle(context.getString(R.string.text_date_format_d_dot_m));

                                break;

                            case 2:

                                data.setExtraTitle(context.getString(R.string.text_date_format_m_slash_d));

                                break;

                            case 3:

                                data.setExtraTitle(context.getString(R.string.text_date_format_d_slash_m));

                                break;

                            default:

                                data.setExtraTitle(context.getString(R.string.text_date_format_m_dot_d));

                                break;
                        }
                    }

                    holderDateFormat.bind(data);

                    break;

                case ADD_RESET:

                    LabelHolder resetHolder = (LabelHolder) viewHolder;

                    resetHolder.bind(data);

                    break;

                case COLOR_ORDER:

                    // No extra title is set here, so the row shows whatever the item already
                    // carries.
                    ArrowHolder colorOrderHolder = (ArrowHolder) viewHolder;

                    colorOrderHolder.bind(data);

                    break;

                case COLOR_LABEL_SIZE:

                    ArrowHolder labelSizeHolder = (ArrowHolder) viewHolder;

                    data.setExtraTitle(getColorLabelSizeLabel());

                    labelSizeHolder.bind(data);

                    break;

                case TASK_ADD_TO_BOTTOM:

                    SwitchHolder addToBottomHolder = (SwitchHolder) viewHolder;

                    // The row is bound first, then its checked state is set from the stored int,
                    // where only 1 counts as on, along with the listener that sends toggles back
                    // through the view model.
                    addToBottomHolder.bind(data);
                    addToBottomHolder.setCheckedWithListener(prefs.getInt("insertToBottom") == 1, ((TaskSettingsViewModel) dataSource).getInsertToBottomListener());

                    break;

                case DONE_TASK_MOVE_TO_BOTTOM:

                    SwitchHolder moveToBottomHolder = (SwitchHolder) viewHolder;

                    moveToBottomHolder.bind(data);
                    moveToBottomHolder.setCheckedWithListener(prefs.getInt("moveToBottom") == 1, ((TaskSettingsViewModel) dataSource).getMoveToBottomListener());

                    break;

                case DONE_TASK_HIDE:

                    SwitchHolder hideDoneTaskHolder = (SwitchHolder) viewHolder;

                    hideDoneTaskHolder.bind(data);
                    hideDoneTaskHolder.setCheckedWithListener(prefs.getInt("hideCompletedTaskOnList") == 1, ((TaskSettingsViewModel) dataSource).getHideDoneTaskListener());

                    break;

                case DONE_TASK_DIMMED:

                    ArrowHolder doneTaskDimmedHolder = (ArrowHolder) viewHolder;

                    data.setExtraTitle(getDoneTaskDimmedLabel());

                    doneTaskDimmedHolder.bind(data);

                    break;

                case DONE_TASK_AUTO_DELETE:

                    ArrowHolder autoDeleteHolder = (ArrowHolder) viewHolder;

                    data.setExtraTitle(getAutoDeleteLabel());

                    autoDeleteHolder.bind(data);

                    break;

                case DELETE_ALL_TASKS:

                    LabelHolder deleteAllTaskHolder = (LabelHolder) viewHolder;

                    deleteAllTaskHolder.bind(data);

                    break;

                case DELETE_DONE_TASKS:

                    LabelHolder deleteDoneTaskHolder = (LabelHolder) viewHolder;

                    deleteDoneTaskHolder.bind(data);

                    break;
            }
        }
        else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    /**
     * The stored value is used directly as an index into the same array the fragment's dialog
     * offers, with 0 when unset, so it must stay within that array's bounds.
     */
    private String getColorLabelSizeLabel() {

        int type = DefaultSettings.getInstance().getIntOrDefault("isBigColor",0);

        return context.getResources().getStringArray(R.array.text_wide_color_label_option)[type];
    }

    /**
     * Defaults to index 1 when nothing is stored. For index 2 every "& " in the label becomes an
     * ampersand followed by a newline so the extra title wraps there; other indices are returned
     * unchanged.
     */
    private String getDoneTaskDimmedLabel() {

        int type = DefaultSettings.getInstance().getIntOrDefault("typeCompletedTaskDimmed",1);

        String label = context.getResources().getStringArray(R.array.completed_data_dimmed_option)[type];

        if (type == 2) {
            label = label.replace("& ","&\n");
        }

        return label;
    }

    /**
     * Maps stored codes 0 to 12 to labels, from no auto-delete and immediate through growing
     * delays up to six months; any other code returns null, which then becomes the row's extra
     * title.
     */
    private String getAutoDeleteLabel() {

        switch (prefs.getInt("isCompleteAutoDel")) {

            case 0:

                return context.getString(R.string.text_auto_delete_no);

            case 1:

                return context.getString(R.string.text_auto_delete_immediately);

            case 2:

                return context.getString(R.string.text_auto_delete_after_3h);

            case 3:

                return context.getString(R.string.text_auto_delete_after_6h);

            case 4:

                return context.getString(R.string.text_auto_delete_after_12h);

            case 5:

                return context.getString(R.string.text_auto_delete_after_1d);

            case 6:

                return context.getString(R.string.text_auto_delete_after_2d);

            case 7:

                return context.getString(R.string.text_auto_delete_after_3d);

            case 8:

                return context.getString(R.string.text_auto_delete_after_1w);

            case 9:

                return context.getString(R.string.text_auto_delete_after_1m);

            case 10:

                return context.getString(R.string.text_auto_delete_after_2m);

            case 11:

                return context.getString(R.string.text_auto_delete_after_3m);

            case 12:

                return context.getString(R.string.text_auto_delete_after_6m);

            default:

                return null;
        }
    }
}
