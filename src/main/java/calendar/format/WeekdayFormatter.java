package calendar.format;

import we.c_2;

/**
 * Like {@linkplain StringDayFormatter}, but for {@linkplain c_2} weekdays.
 */
public interface WeekdayFormatter {

    /**
     * Default formatter that uses {@linkplain ye.j_2#SHORT}
     */
    WeekdayFormatter DEFAULT = new LocaleWeekdayFormatter();

    /**
     * Format this {@linkplain c_2} as a {@linkplain CharSequence}
     * @param weekday {@linkplain c_2} to format
     * @return the desired CharSequence for this weekday
     */
    CharSequence format(c_2 weekday);
}
