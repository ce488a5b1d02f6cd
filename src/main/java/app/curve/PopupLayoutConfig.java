package app.curve;

public class PopupLayoutConfig {

	/**
	 * These public arrays are mutable; changing an element changes it for every user.
	 */
	public static final float[] bezierStandard = { 0.0f, 0.5f, 0.40f, 1.0f };
	public static final float[] bezierDecelerate = { 0.0f, 0.7f, 0.55f, 1.0f };
	public static final float[] bezierAccelerate = { 0.2f, 0.8f, 0.15f, 0.85f };
	public static final float[] bezierSwift = { 0.05f, 0.85f, 0.25f, 0.75f };

	public PopupLayoutConfig() {
	}
}
