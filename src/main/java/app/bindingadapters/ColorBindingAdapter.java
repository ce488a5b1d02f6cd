/*
 * Turns a bound colour int into the drawable or colour state list a view attribute takes. The
 * three extra drawable methods all return the result of convertColorToDrawable.
 */
package app.bindingadapters;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;

/**
 * Conversions of bound colour ints.
 */
public class ColorBindingAdapter {

    /**
     * A colour int as a drawable filled with that colour.
     */
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }

    /**
     * Same result as convertColorToDrawable; each call builds a new ColorDrawable, so no instance
     * is shared between views.
     */
    public static ColorDrawable toColorDrawable(int color) {
        return convertColorToDrawable(color);
    }

    public static ColorDrawable toDrawable(int color) {
        return convertColorToDrawable(color);
    }

    public static ColorDrawable getColor(int color) {
        return convertColorToDrawable(color);
    }

    /**
     * A colour int as a colour state list with that one colour for every state.
     */
    public static ColorStateList toColorStateList(int color) {
        // Every state of the list resolves to this one colour, so pressed or disabled views look
        // the same.
        return ColorStateList.valueOf(color);
    }
}
