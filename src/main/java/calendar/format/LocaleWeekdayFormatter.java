/*
 * Returns a weekday's short display name in the default locale, read on every call so it follows
 * locale changes.
 */
package calendar.format;

import java.util.Locale;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.format.TextStyle;

/**
 * The default weekday formatter, using {@link org.threeten.bp.format.TextStyle#SHORT}.
 */
public final class LocaleWeekdayFormatter implements WeekdayFormatter {

    @Override
    public CharSequence format(DayOfWeek weekday) {
        return weekday.getDisplayName(TextStyle.SHORT, Locale.getDefault());
    }

}
