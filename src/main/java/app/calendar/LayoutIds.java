/*
 * Exposes the calendar header layout resource id as a static constant.
 */
package app.calendar;

import com.jalvitro.springpink.R;

public final class LayoutIds {
    public static final int layoutId;

    static {
        layoutId = R.layout.widget_calendar_header;
    }
}
