/*
 * Callback that receives the MaterialCalendarView and the CalendarDay that was long-pressed.
 */
package app.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public interface DayLongClickListener {
    void onDayLongClick(MaterialCalendarView materialCalendarView, CalendarDay day);
}
