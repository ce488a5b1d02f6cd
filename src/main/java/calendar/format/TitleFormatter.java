/*
 * Formats a day's date with a threeten DateTimeFormatter and serves as CharSequenceDayFormatter's
 * DEFAULT. The no-argument constructor builds its formatter from a pattern with no explicit
 * locale.
 */
package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * The default {@linkplain CharSequenceDayFormatter} that uses a
 * {@link org.threeten.bp.format.DateTimeFormatter} to format the value.
 */
public class TitleFormatter implements CharSequenceDayFormatter {

    private final org.threeten.bp.format.DateTimeFormatter formatter;

    public TitleFormatter() {
        // ofPattern without a locale takes the default locale at this moment, and that locale
        // stays fixed for the instance.
        this(org.threeten.bp.format.DateTimeFormatter.ofPattern(""));
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return formatter.format(day.getDate());
    }

    public TitleFormatter(org.threeten.bp.format.DateTimeFormatter formatter) {
        this.formatter = formatter;
    }
}
