/*
 * Exposes one string resource id as a static constant.
 */
package app.calendar;

import com.jalvitro.springpink.R;

public final class StringIds {
    public static final int stringId;

    static {
        stringId = R.string.calendarView;
    }
}
