/*
 * Converts dp to pixels with the system display density, so no context is needed.
 */
package app.dimen;

import android.content.res.Resources;

public class DimensBase {

	/**
	 * Density-independent pixels to screen pixels, rounded to the nearest pixel.
	 */
	public static int toPixels(float value) {
		return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
	}
}
