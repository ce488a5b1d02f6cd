package calendar.format;

import java.util.Locale;

import we.c_2;
import ye.j_2;

/**
 * The default weekday formatter, using {@link ye.j_2#SHORT}.
 */
public final class LocaleWeekdayFormatter implements WeekdayFormatter {

    @Override
    public CharSequence format(c_2 weekday) {
        return weekday.i(j_2.SHORT, Locale.getDefault());
    }

}
