/*
 * Callback the license view model uses to ask its host to open a link.
 */
package app.license;

public interface LicenseLinkListener {

    public void openUrl(String url);

}
