/*
 * Turns a level and its maximum into a fraction from 0 to 1; for example, 5 of 15 gives about
 * 0.333.
 */
package app.volume2;

public class VolumeRatio {

	public float computeRatio(int volumeValue, int volumeMaxValue) {
		if (volumeMaxValue > 0 && volumeValue > 0) {
			float result = ((float) volumeValue) / (float) volumeMaxValue;
			return result > 1 ? 1 : result;
		} else {
			// A zero or negative level or maximum gives 0.
			return 0;
		}
	}
}
