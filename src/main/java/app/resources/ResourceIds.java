/*
 * Holds one integer constant, public and shared across the code.
 */
package app.resources;

public final class ResourceIds {
    public static final int resourceId = 2131231011;
}
