/*
 * Receives a weekday index, 0 for Sunday to 6 for Saturday, for each tap.
 */
package app.dayofweek;

public interface DayToggleListener {
    void onDayToggled(int position);
}
