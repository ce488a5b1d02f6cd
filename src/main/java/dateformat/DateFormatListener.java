/*
 * Callbacks the date-format view model uses to report user choices.
 */
package dateformat;

public interface DateFormatListener {

    void onDateDisplayTypeChanged(int checkedIndex);
    void onWeekdayChanged(boolean checked);
    void onDDayStyleChanged(boolean checked);

}
