/*
 * Holds a single generated Android resource identifier as a compile-time constant.
 */
package resourceids;

public final class ColorResourceIds {
    public static final int resId = 0x7f060048;
}
