/*
 * Builds the fixed list for the day-of-week popup: a section header, then one check row per day
 * from Sunday to Saturday. A tap on a row becomes a call on the registered DayToggleListener. Each
 * check row stores its day's enum name as its value, which DayOfWeekAdapter parses back to decide
 * the tick. Its click handler sends the day's index rather than the row position. Taps have no
 * effect until setListener is called.
 */
package app.dayofweek;

import android.app.Application;
import android.view.View;

import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import java.util.List;

public class DayOfWeekViewModel extends BaseSettingsViewModel {

    public enum DayOfWeek {

        SUNDAY(0),

        MONDAY(1),

        TUESDAY(2),

        WEDNESDAY(3),

        THURSDAY(4),

        FRIDAY(5),

        SATURDAY(6);

        /**
         * The index sent to the listener runs from 0 for Sunday to 6 for Saturday and matches the
         * cases in DayOfWeekFragment.onDayToggled; it is not the adapter position, which is one
         * higher because of the header row.
         */
        private final int index;

        DayOfWeek(int i) {
            index = i;
        }
    }

    /**
     * Field initializers run after the super constructor and before the constructor body, so this
     * already holds the base list when the rows below are added to it.
     */
    private List<SettingItemData> items = super.getItems();

    private DayToggleListener listener;

    public DayOfWeekViewModel(Application application) {
        super(application);

        items.add(SettingItemData.builder()
                .type(SettingType.SECTION)
                .title(this.context.getString(R.string.text_repeat_type_day_of_week))
                .build());

        // The value is the constant's name(), which the adapter turns back with valueOf, so
        // renaming a constant keeps both sides in step.
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_day_of_week_sun))
                .value(DayOfWeek.SUNDAY.name())
                .listener(this::onSundayClick)
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_day_of_week_mon))
                .value(DayOfWeek.MONDAY.name())
                .listener(this::onMondayClick)
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_day_of_week_tue))
                .value(DayOfWeek.TUESDAY.name())
                .listener(this::onTuesdayClick)
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_day_of_week_wed))
                .value(DayOfWeek.WEDNESDAY.name())
                .listener(this::onWednesdayClick)
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_day_of_week_thu))
                .value(DayOfWeek.THURSDAY.name())
                .listener(this::onThursdayClick)
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_day_of_week_fri))
                .value(DayOfWeek.FRIDAY.name())
                .listener(this::onFridayClick)
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(context.getString(R.string.text_day_of_week_sat))
                .value(DayOfWeek.SATURDAY.name())
                .listener(this::onSaturdayClick)
                .build());
    }

    private void onSundayClick(View view) {
        dispatchDayToggle(DayOfWeek.SUNDAY.index);
    }

    private void onMondayClick(View view) {
        dispatchDayToggle(DayOfWeek.MONDAY.index);
    }

    private void onTuesdayClick(View view) {
        dispatchDayToggle(DayOfWeek.TUESDAY.index);
    }

    private void onWednesdayClick(View view) {
        dispatchDayToggle(DayOfWeek.WEDNESDAY.index);
    }

    private void onThursdayClick(View view) {
        dispatchDayToggle(DayOfWeek.THURSDAY.index);
    }

    private void onFridayClick(View view) {
        dispatchDayToggle(DayOfWeek.FRIDAY.index);
    }

    private void onSaturdayClick(View view) {
        dispatchDayToggle(DayOfWeek.SATURDAY.index);
    }

    private void dispatchDayToggle(int index) {
        // With no listener set, the tap is dropped.
        if (listener != null) listener.onDayToggled(index);
    }

    public void setListener(DayToggleListener listener) {
        this.listener = listener;
    }
}
