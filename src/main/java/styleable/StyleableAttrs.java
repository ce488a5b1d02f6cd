package styleable;

import com.jalvitro.springpink.R;

/**
 * The wheel picker attributes a RepeatDatePicker reads from its layout (res/values/attrs.xml).
 * Index 0 curved, 1 cyclic, 10 selected text color, 11 selector color, 12 selector height,
 * 13 text color, 14 text size, 16 visible item count.
 */
public final class StyleableAttrs {
    public static final int[] attrs = R.styleable.SingleDateAndTimePicker;

    private StyleableAttrs() {
    }
}
