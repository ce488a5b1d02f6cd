/*
 * Sets a bound drawable as a view's background; setDrawable only forwards to setBackground, so
 * both names behave exactly alike.
 */
package app.bindingadapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Binding adapters that put a drawable on a view.
 */
public class DrawableBindingAdapter {

    /**
     * Sets the view's background; null clears it.
     */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setDrawable(View view, Drawable drawable) {
        setBackground(view, drawable);
    }
}
