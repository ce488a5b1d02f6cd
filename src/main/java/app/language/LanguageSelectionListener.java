/*
 * Callback through which the language list reports the code of the language the user picked.
 */
package app.language;

public interface LanguageSelectionListener {
    public void onLanguageSelected(int languageCode);
}
