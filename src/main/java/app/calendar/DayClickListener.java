/*
 * Callback that receives the MaterialCalendarView and the CalendarDay that was clicked.
 */
package app.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public interface DayClickListener {
    void onDayClick(MaterialCalendarView materialCalendarView, CalendarDay day);
}
