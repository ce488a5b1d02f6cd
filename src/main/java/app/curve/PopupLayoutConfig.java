package app.curve;

public class PopupLayoutConfig {

	/**
	 * These public arrays are mutable; changing an element changes it for every user.
	 */
	public static final float[] bezierStandard = { 0.0f, 0.5f, 0.40f, 1.0f };
	public static final float[] bezierDecelerate = { 0.0f, 0.7f, 0.55f, 1.0f };
	public static final float[] bezierAccelerate = { 0.2f, 0.8f, 0.15f, 0.85f };
	public static final float[] bezierSwift = { 0.05f, 0.85f, 0.25f, 0.75f };

	/**
	 * Guideline percents of the settings popup card, in the order top, bottom, start, end: type 2
	 * is the large card, type 3 the small one.
	 */
	public static final float[] type2PortraitBias = { 0.1f, 0.9f, 0.05f, 0.95f };
	public static final float[] type2LandscapeBias = { 0.05f, 0.95f, 0.2f, 0.8f };
	public static final float[] type3PortraitBias = { 0.2f, 0.8f, 0.1f, 0.9f };
	public static final float[] type3LandscapeBias = { 0.1f, 0.9f, 0.3f, 0.7f };

	public PopupLayoutConfig() {
	}
}
