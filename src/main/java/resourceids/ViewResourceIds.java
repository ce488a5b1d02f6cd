/*
 * Holds a single generated Android resource identifier as a compile-time constant.
 */
package resourceids;

public final class ViewResourceIds {
    public static final int resId = 0x7f0a01bb;
}
