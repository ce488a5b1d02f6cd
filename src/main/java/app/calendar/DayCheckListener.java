/*
 * Callback for when a day in a MaterialCalendarView is checked or unchecked, with its new state.
 */
package app.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public interface DayCheckListener {
    void onDayCheck(MaterialCalendarView materialCalendarView, CalendarDay day, boolean checked);
}
