/*
 * Plain mutable holder with public fields; the constructor stores the three values as given,
 * without checking the label range.
 */
package app.task5;

/**
 * One preview row of the widget settings screen: a color label (1..16, 8 means none), the task
 * text and the date text shown at the row's end.
 */
public class SampleItem {
	public int label;
	public String text;
	public String date;

	public SampleItem(int label, String text, String date) {
		this.label = label;
		this.text = text;
		this.date = date;
	}
}
