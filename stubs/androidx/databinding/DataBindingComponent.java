// Stand-in for the unserved data-binding runtime (androidx.databinding:databinding-runtime).
package androidx.databinding;

/**
 * Supplies binding-adapter instances to bindings. The bindings of this app call only static
 * adapters, so the component carries no members; it is passed through as a marker.
 */
public interface DataBindingComponent {
}
