package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * The default {@linkplain CharSequenceDayFormatter} that uses a
 * {@link ye.b_2} to format the value.
 */
public class TitleFormatter implements CharSequenceDayFormatter {

    private final ye.b_2 formatter;

    public TitleFormatter() {
        this(ye.b_2.g(""));
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return formatter.a(day.d());
    }

    public TitleFormatter(ye.b_2 formatter) {
        this.formatter = formatter;
    }
}
