package calendar.format;

import org.threeten.bp.DayOfWeek;

/**
 * Like {@linkplain StringDayFormatter}, but for {@linkplain DayOfWeek} weekdays.
 */
public interface WeekdayFormatter {

    /**
     * Default formatter that uses {@linkplain org.threeten.bp.format.TextStyle#SHORT}
     */
    WeekdayFormatter DEFAULT = new LocaleWeekdayFormatter();

    /**
     * Format this {@linkplain DayOfWeek} as a {@linkplain CharSequence}
     * @param weekday {@linkplain DayOfWeek} to format
     * @return the desired CharSequence for this weekday
     */
    CharSequence format(DayOfWeek weekday);
}
