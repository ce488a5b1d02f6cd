package app.task5;

/**
 * Holds a single label; text is public and may change after construction.
 */
public class OptionItem {
	public String text;

	public OptionItem(String text) {
		this.text = text;
	}

	// the second value is accepted but not stored
	public OptionItem(String text, String text2) {
		this.text = text;
	}
}
