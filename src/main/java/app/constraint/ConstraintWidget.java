/*
 * Models a rectangular layout element with a position, a size, a visibility and a fixed set of
 * attachment points, each an anchor owned by this widget. The anchors are created in field
 * initializers, which run before the constructor body, so addAnchors can collect every one of them
 * into a single list.
 */
package app.constraint;

import android.view.View;

import java.util.ArrayList;

public class ConstraintWidget {

	public ConstraintAnchor left = new ConstraintAnchor(this, ConstraintAnchor.Type.LEFT);
	public ConstraintAnchor top = new ConstraintAnchor(this, ConstraintAnchor.Type.TOP);
	public ConstraintAnchor right = new ConstraintAnchor(this, ConstraintAnchor.Type.RIGHT);
	public ConstraintAnchor bottom = new ConstraintAnchor(this, ConstraintAnchor.Type.BOTTOM);
	public ConstraintAnchor baseline = new ConstraintAnchor(this, ConstraintAnchor.Type.BASELINE);

	ConstraintAnchor centerX = new ConstraintAnchor(this, ConstraintAnchor.Type.CENTER_X);
	ConstraintAnchor centerY = new ConstraintAnchor(this, ConstraintAnchor.Type.CENTER_Y);
	public ConstraintAnchor center = new ConstraintAnchor(this, ConstraintAnchor.Type.CENTER);

	/**
	 * Holds all eight anchors in the order addAnchors adds them, with baseline last.
	 */
	protected ArrayList<ConstraintAnchor> anchors = new ArrayList<>();

	public enum SizeMode {
		FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT
	}

	int width = 0;
	int height = 0;
	protected int x = 0;
	protected int y = 0;
	private int visibility = View.VISIBLE;
	private String identifier = null;
	private String type = null;

	public ConstraintWidget(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		addAnchors();
	}

	public ConstraintWidget(int width, int height) {
		this(0, 0, width, height);
	}

	private void addAnchors() {
		anchors.add(left);
		anchors.add(top);
		anchors.add(right);
		anchors.add(bottom);
		anchors.add(centerX);
		anchors.add(centerY);
		anchors.add(center);
		anchors.add(baseline);
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Reports 0 while visibility is GONE; the stored width is kept unchanged, and toString still
	 * prints it.
	 */
	public int getWidth() {
		if (visibility == View.GONE) {
			return 0;
		}
		return width;
	}

	@Override
	public String toString() {
		String result = "";
		if(type != null) {
			result += "type: " + type + " ";
		}
		if(identifier != null) {
			result += "id: " + identifier + " ";
		}
		// With neither type nor identifier set, a widget at 0,0 sized 10 by 20 prints as "(0, 0) -
		// (10 x 20)".
		result += "(" + x +  ", " + y +") - ("
				+ width + " x " + height + ")";
		return result;
	}

}
