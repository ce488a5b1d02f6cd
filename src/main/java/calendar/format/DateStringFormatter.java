/*
 * Turns a CalendarDay into a String by running a threeten DateTimeFormatter over its date. The
 * no-argument constructor builds the formatter from a pattern in the locale that is default at
 * construction.
 */
package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Locale;

/**
 * Implementation of {@linkplain StringDayFormatter} that uses
 * {@linkplain org.threeten.bp.format.DateTimeFormatter} for formatting days.
 */
public class DateStringFormatter implements StringDayFormatter {

    private final org.threeten.bp.format.DateTimeFormatter formatter;

    public DateStringFormatter() {
        // The default locale is read once here, so a later locale change doesn't reach an existing
        // instance.
        this(org.threeten.bp.format.DateTimeFormatter.ofPattern("", Locale.getDefault()));
    }

    @Override
    public String format(CalendarDay day) {
        return formatter.format(day.getDate());
    }

    public DateStringFormatter(org.threeten.bp.format.DateTimeFormatter formatter) {
        this.formatter = formatter;
    }
}
