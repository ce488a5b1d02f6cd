/*
 * Pairs a widget with one of its attachment sides or centers, and prints as the owner's identifier
 * and the side name joined by a colon.
 */
package app.constraint;

public class ConstraintAnchor {
	/**
	 * different possible types of anchors
	 */
	public enum Type {
		NONE, LEFT, TOP, RIGHT, BOTTOM, BASELINE, CENTER, CENTER_X, CENTER_Y
	}

	public final ConstraintWidget owner;
	public final Type type;

	public ConstraintAnchor(ConstraintWidget owner, Type type) {
		this.owner = owner;
		this.type = type;
	}


	@Override
	public String toString() {
		// With no identifier set on the owner, this prints as "null:LEFT".
		return owner.getIdentifier() + ":" + type.toString();
	}
}
