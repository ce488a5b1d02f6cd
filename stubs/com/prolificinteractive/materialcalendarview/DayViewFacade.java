// Stand-in for material-calendarview 2.x's DayViewFacade: what a day decorator
// (app.calendar.DayDecorator) may set on the days it decorates.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {
    Drawable backgroundDrawable;
    final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    /** A text span (e.g. a ForegroundColorSpan) laid over the day's number. */
    public void addSpan(Object span) {
        spans.add(span);
    }
}
