/*
 * Builds the fixed list of date-format rows once and forwards user choices to a
 * DateFormatListener, keeping no setting state of its own. The four format rows share the
 * DATE_FORMAT tag. They differ by title and by the index their click passes, which follows the
 * order of getFormatNames. The two switch rows carry no listener in their data; the adapter takes
 * weekdayListener and ddayListener from here when it binds them.
 */
package dateformat;

import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;
import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import java.util.List;

/**
 * date format setting view model.
 * <p>DateFormatViewModel</p>
 *
 */
public class DateFormatViewModel extends BaseSettingsViewModel {

    /**
     * Row tags, stored by name in each item's value and parsed by the adapter. The number passed
     * to each constant is discarded.
     */
    public enum DateFormatType {
        DATE_FORMAT(1),
        DATE_WEEKDAY(2),
        DATE_DDAY(3);

        DateFormatType(int value) {}
    }

    private DateFormatListener listener;

    private CompoundButton.OnCheckedChangeListener weekdayListener = (buttonView, isChecked) -> onWeekdayCheckedChanged(buttonView, isChecked);
    private CompoundButton.OnCheckedChangeListener ddayListener = (buttonView, isChecked) -> onDDayCheckedChanged(buttonView, isChecked);

    /**
     * Filled lazily by getFormatNames and then reused, so row titles and the adapter's checked
     * test compare strings from the same array.
     */
    private String[] formatNames;

    private List<SettingItemData> items;

    /**
     * Rows are built only here and never rebuilt. Their checked and visible state comes from
     * preferences at bind time.
     */
    public DateFormatViewModel(@NonNull Application application) {
        super(application);

        items = super.getItems();

        // Rows without a value, such as this section header, are bound by the base adapter.
        items.add(SettingItemData.builder()
                .type(SettingType.SECTION)
                .title(context.getString(R.string.text_date_format))
                .build());

        // m.d
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(getFormatNames()[0])
                .value(DateFormatType.DATE_FORMAT.name())
                .listener((view) -> selectFormatMDotD(view))
                .build());

        // d.m
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(getFormatNames()[1])
                .value(DateFormatType.DATE_FORMAT.name())
                .listener((view) -> selectFormatDDotM(view))
                .build());

        // m/d
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(getFormatNames()[2])
                .value(DateFormatType.DATE_FORMAT.name())
                .listener((view) -> selectFormatMSlashD(view))
                .build());

        // d/m
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_CHECK)
                .title(getFormatNames()[3])
                .value(DateFormatType.DATE_FORMAT.name())
                .listener((view) -> selectFormatDSlashM(view))
                .build());

        // blank
        items.add(SettingItemData.builder()
                .type(SettingType.BLANK)
                .height(20)
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.SECTION)
                .title(context.getString(R.string.text_show_detail_info))
                .build());

        // Whether this row is visible depends on the D-day switch below; the adapter decides that.
        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_SWITCH)
                .title(context.getString(R.string.text_show_day_of_week))
                .value(DateFormatType.DATE_WEEKDAY.name())
                .build());

        items.add(SettingItemData.builder()
                .type(SettingType.COMMON_SWITCH)
                .title(context.getString(R.string.text_date_dday_style))
                .desc(context.getString(R.string.text_dday_dday_style_desc))
                .value(DateFormatType.DATE_DDAY.name())
                .build());
    }

    private void selectFormatMDotD(View view) {
        // The indexes 0 to 3 must follow the order of getFormatNames, because the adapter checks
        // the row whose title sits at the stored index.
        if (listener != null) listener.onDateDisplayTypeChanged(0);
    }

    private void selectFormatDDotM(View view) {
        if (listener != null) listener.onDateDisplayTypeChanged(1);
    }

    private void selectFormatMSlashD(View view) {
        if (listener != null) listener.onDateDisplayTypeChanged(2);
    }

    private void selectFormatDSlashM(View view) {
        if (listener != null) listener.onDateDisplayTypeChanged(3);
    }

    /**
     * Fires on every toggle of the switch; the fragment stores 1 for checked and 0 otherwise.
     */
    private void onWeekdayCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) listener.onWeekdayChanged(isChecked);
    }

    private void onDDayCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) listener.onDDayStyleChanged(isChecked);
    }

    /**
     * set DateFormatListener.
     *
     * @param listener
     */
    public void setListener(DateFormatListener listener) {
        // Until this is set, every click and toggle is dropped.
        this.listener = listener;
    }

    /**
     * return locale-specific date names.
     *
     * @return
     */
    public String[] getFormatNames() {
        // Built from string resources on the first call. Later calls return the cached array, so
        // it keeps the strings resolved at that time.
        if (formatNames == null || formatNames.length == 0) {
            formatNames = new String[] {
                    context.getString(R.string.text_date_format_m_dot_d),
                    context.getString(R.string.text_date_format_d_dot_m),
                    context.getString(R.string.text_date_format_m_slash_d),
                    context.getString(R.string.text_date_format_d_slash_m)
            };
        }

        return formatNames;
    }

    /**
     * return weekday listener.
     *
     * @return
     */
    public CompoundButton.OnCheckedChangeListener getWeekdayListener() {
        return weekdayListener;
    }

    /**
     * return d-day listener.
     *
     * @return
     */
    public CompoundButton.OnCheckedChangeListener getDDayListener() {
        return ddayListener;
    }

}
