package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Provides text for dates for display
 * 
 */
public interface StringDayFormatter {

    /**
     * Default formatter that converts {@linkplain CalendarDay} to a string
     * using {@link org.threeten.bp.format.DateTimeFormatter}
     */
    StringDayFormatter DEFAULT = new DateStringFormatter();

    /**
     * Format a day.
     *
     * @param day
     *            the day being formatted
     * @return formatted text
     */
    String format(CalendarDay day);
}
