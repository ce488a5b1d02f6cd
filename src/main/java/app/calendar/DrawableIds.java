/*
 * Holds the primary and secondary decorator drawable resource ids, read once in a static
 * initializer when the class loads.
 */
package app.calendar;

import com.jalvitro.springpink.R;

public final class DrawableIds {
    public static final int primaryDrawableId;

    public static final int secondaryDrawableId;

    static {
        primaryDrawableId = R.drawable.primary_decorator;
        secondaryDrawableId = R.drawable.secondary_decorator;
    }
}
