/*
 * Collects the text appearance style ids for the calendar widget's title, subtitle and caption.
 * They are assigned once in a static initializer when the class loads.
 */
package app.calendar;

import com.jalvitro.springpink.R;

public final class TextIds {
    public static final int titleTextId;
    public static final int subtitleTextId;
    public static final int captionTextId;

    static {
        titleTextId = R.style.TextAppearance_MaterialCalendarWidget_Title;
        subtitleTextId = R.style.TextAppearance_MaterialCalendarWidget_Subtitle;
        captionTextId = R.style.TextAppearance_MaterialCalendarWidget_Caption;
    }
}
