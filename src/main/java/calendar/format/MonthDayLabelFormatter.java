/*
 * Formats a day as its month's label from a caller-supplied array, then a space and the day
 * number.
 */
package calendar.format;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * A formatter that formats {@linkplain CalendarDay} values using a provided label array
 */
public class MonthDayLabelFormatter implements CharSequenceDayFormatter {

    private final CharSequence[] labels;

    public MonthDayLabelFormatter(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }
        // At least 12 labels are required so each month has one; entries past the twelfth are
        // never read.
        if (labels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }
        this.labels = labels;
    }
    
    @Override
    public CharSequence format(CalendarDay day) {
        // The month is treated as 1-based, so March 5 gives labels[2], then " ", then "5".
        return new SpannableStringBuilder()
                .append(labels[day.getMonth() -1])
                .append(" ")
                .append(String.valueOf(day.getDay()));
    }
}
