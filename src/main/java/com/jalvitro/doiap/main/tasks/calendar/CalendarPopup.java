/*
 * Shows a calendar dialog for one task and preselects the task's current due date if it has one. A
 * tap stores the local midnight of the tapped day as the due date. The date is saved through
 * TaskPopup.save, which stores listed tasks only, and then the dialog closes.
 */
package com.jalvitro.doiap.main.tasks.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;

import androidx.databinding.DataBindingUtil;

import com.jalvitro.doiap.main.tasks.TaskPopup;
import com.jalvitro.springpink.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.threeten.bp.DayOfWeek;

import java.util.Calendar;

import app.common.DeviceUtils;
import app.common.FontManager;
import app.common.ThemeResources;
import app.databinding.CalendarViewBinding;
import app.prefs.DefaultSettings;
import app.task.Task;

/**
 * The due-date popup (popup_calendar_picker): a month calendar starting on the weekday the
 * settings give (calendarStartWeekday 0 Sunday, else Monday). Tapping a day makes it the task's
 * due date (start of that day, in seconds) and closes the popup.
 */
public final class CalendarPopup {

    private CalendarPopup() {
    }

    public static Dialog show(Activity activity, Task task) {
        CalendarViewBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(),
                R.layout.popup_calendar_picker, null, false);
        binding.setViewModel(ThemeResources.getSharedInstance());
        binding.setPresenter(FontManager.sharedInstance());
        binding.calendarView.setFirstDayOfWeek(
                DefaultSettings.getInstance().getInt("calendarStartWeekday") == 0 ? DayOfWeek.SUNDAY : DayOfWeek.MONDAY);
        if (task.hasTargetDate()) {
            Calendar due = Calendar.getInstance();
            // Calendar months count from 0 and CalendarDay months from 1: a due date in March
            // gives MONTH 2, which is passed on as 3.
            due.setTimeInMillis(DeviceUtils.normalizeSeconds(task.getTargetDate()) * 1000L);
            binding.calendarView.setSelectedDate(CalendarDay.from(due.get(Calendar.YEAR),
                    due.get(Calendar.MONTH) + 1, due.get(Calendar.DAY_OF_MONTH)));
        }
        Dialog dialog = TaskPopup.show(activity, binding.getRoot(), Gravity.CENTER);
        // Attached only after the preselection above, so marking the current due date is not taken
        // as a tap.
        binding.calendarView.setOnDateChangedListener((view, day, checked) -> {
            Calendar start = Calendar.getInstance();
            // clear() drops the current time of day, so the stored value is 00:00 local time of
            // the tapped day; the month is turned back to 0-based on the next line.
            start.clear();
            start.set(day.getYear(), day.getMonth() - 1, day.getDay());
            task.setIsTargetDate(1);
            task.setTargetDate(start.getTimeInMillis() / 1000L);
            TaskPopup.save(task, null);
            dialog.dismiss();
        });
        return dialog;
    }
}
