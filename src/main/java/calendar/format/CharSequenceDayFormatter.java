package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 *  Provides CharSequence for dates for display such as {@linkplain android.text.SpannableStringBuilder}
 */
public interface CharSequenceDayFormatter {

    /**
     * Default formatter that converts {@linkplain CalendarDay} to a string
     * using {@link org.threeten.bp.format.DateTimeFormatter}
     */
    CharSequenceDayFormatter DEFAULT = new TitleFormatter();
    
    /**
     * Format a day.
     *
     * @param day
     *            the day being formatted
     * @return formatted text
     */
    CharSequence format(CalendarDay day);
}
