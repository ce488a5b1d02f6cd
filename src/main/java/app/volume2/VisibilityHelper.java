package app.volume2;

public class VisibilityHelper {

	/**
	 * Returns a new volume ratio calculator on each call.
	 */
	public VolumeRatio createRatio() {
		return new VolumeRatio();
	}
}
