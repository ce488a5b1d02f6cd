/*
 * Text view adapters: a text setter that skips writes when the characters already match, and a
 * size setter that takes raw pixels.
 */
package app.bindingadapters;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Binding adapters the bindings call for text views.
 */
public class TextBindingAdapter {

    /**
     * Sets the text unless the view already shows the same characters, so an unchanged value does
     * not move the cursor of an edit field.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Three ways to count as unchanged: the same object, null against an empty view, or equal
        // characters; e.g. a bound "abc" over a shown "abc" returns early.
        if (text == oldText || (text == null && oldText.length() == 0) || TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    /**
     * Sets the text size in pixels.
     */
    public static void setTextSize(TextView view, float size) {
        // The pixel unit means the value is not scaled again by density or font scale, so it must
        // already be in pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
