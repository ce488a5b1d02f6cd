/*
 * Forwards pixel conversion, unchanged, to the base class's static method.
 */
package app.dimen;

public final class Dimens extends DimensBase {

	public static int toPixels(float value) {
		return DimensBase.toPixels(value);
	}
}
