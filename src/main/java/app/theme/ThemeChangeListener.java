/*
 * Callback contract for a theme screen's skin selection and its dark-mode switch changes.
 */
package app.theme;

public interface ThemeChangeListener {
    void onSkinChanged(int pos);
    void onDarkThemeChanged(boolean checked);
}
