package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Locale;

/**
 * Implementation of {@linkplain StringDayFormatter} that uses
 * {@linkplain ye.b_2} for formatting days.
 */
public class DateStringFormatter implements StringDayFormatter {

    private final ye.b_2 formatter;

    public DateStringFormatter() {
        this(ye.b_2.h("", Locale.getDefault()));
    }

    @Override
    public String format(CalendarDay day) {
        return formatter.a(day.d());
    }

    public DateStringFormatter(ye.b_2 formatter) {
        this.formatter = formatter;
    }
}
