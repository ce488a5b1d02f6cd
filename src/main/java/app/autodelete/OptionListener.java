/*
 * Receives the index of the auto-delete option the user tapped.
 */
package app.autodelete;

public interface OptionListener {
    void onOptionSelected(int position);
}
