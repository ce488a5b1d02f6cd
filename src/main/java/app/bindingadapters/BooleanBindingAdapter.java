/*
 * Pushes a bound boolean onto a compound button, but writes only on a real change, so the button's
 * listeners never hear back a value it already shows.
 */
package app.bindingadapters;

import android.widget.CompoundButton;

/**
 * Binding adapters for bound booleans.
 */
public class BooleanBindingAdapter {

    /**
     * Checks or unchecks the button; an unchanged value is not set again, so the button's change
     * listener is not called for it.
     */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
