/*
 * Receives the chosen list index when a font size or font type option is picked.
 */
package app.font;

public interface FontChangeListener {
    void onFontSizeChanged(int index);
    void onFontTypeChanged(int index);
}
