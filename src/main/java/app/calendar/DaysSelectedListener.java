/*
 * Callback that receives a MaterialCalendarView together with the list of CalendarDay values
 * reported as selected.
 */
package app.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.List;

public interface DaysSelectedListener {
    void onDaysSelected(MaterialCalendarView materialCalendarView, List<CalendarDay> days);
}
