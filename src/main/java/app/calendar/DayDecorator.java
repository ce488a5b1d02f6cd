package app.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Lets a calendar mark chosen days; a day is decorated only when shouldDecorate returns true for
 * it.
 */
public interface DayDecorator {

    /**
     * Return whether this decorator should decorate the given day
     *
     * @param day the day
     * @return true if this decorator should decorate the day, false otherwise
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * Decorate the day itself
     *
     * @param view a reference to the day you can decorate
     */
    void applyDecorator(com.prolificinteractive.materialcalendarview.DayViewFacade view);
}
