/*
 * Returns the Kotlin runtime's version string, or null when loading KotlinVersion fails because
 * Kotlin is absent.
 */
package app.version;

public final class VersionInfo {
    public static String getVersion() {
        String version;
        try {
            version = kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError error) {
            version = null;
        }

        return version;
    }
}
