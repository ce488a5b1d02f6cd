package calendar.format;

import org.threeten.bp.DayOfWeek;

/**
 * Formats each weekday name according to a provided array.
 * There must be exactly 7 elements.
 */
public class WeekdayArrayFormatter implements WeekdayFormatter {

    private final CharSequence[] labels;

    public WeekdayArrayFormatter(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        if (labels.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        this.labels = labels;
    }

    @Override
    public CharSequence format(DayOfWeek weekday) {
        return labels[weekday.getValue() - 1];
    }

}
