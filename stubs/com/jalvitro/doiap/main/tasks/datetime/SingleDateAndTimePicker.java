// Stand-in for the unserved single-date-and-time picker library (the app names its renamed copy
// here): a row of three wheels, day, hour and minute.
package com.jalvitro.doiap.main.tasks.datetime;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePicker extends LinearLayout {
    private static final int DAYS_SHOWN = 366;

    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();

        // Day wheel: today and the following days, labelled with the locale's date format.
        String[] days = new String[DAYS_SHOWN];
        Calendar day = (Calendar) now.clone();
        java.text.DateFormat format = DateFormat.getMediumDateFormat(context);
        for (int i = 0; i < DAYS_SHOWN; i++) {
            days[i] = format.format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayPicker = addWheel(context, 0, DAYS_SHOWN - 1, 0);
        dayPicker.setDisplayedValues(days);
        hourPicker = addWheel(context, 0, 23, now.get(Calendar.HOUR_OF_DAY));
        minutePicker = addWheel(context, 0, 59, now.get(Calendar.MINUTE));
    }

    private NumberPicker addWheel(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Text colour of all three wheels. */
    public void setTextColor(int color) {
        // Below Android 10 (API 29) the colour is not applied here, whereas the library draws its
        // own wheels and takes the colour on every Android version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dayPicker.setTextColor(color);
            hourPicker.setTextColor(color);
            minutePicker.setTextColor(color);
        }
    }

    /** The chosen day, hour and minute (seconds 0). */
    public Date getDate() {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        date.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        date.set(Calendar.MINUTE, minutePicker.getValue());
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date.getTime();
    }
}
