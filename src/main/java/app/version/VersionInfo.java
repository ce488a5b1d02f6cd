package app.version;

public final class VersionInfo {
    public static String getVersion() {
        String version;
        // Returns null instead of failing when the version class is absent at runtime.
        try {
            version = id.f_2.e.toString();
        } catch (NoClassDefFoundError error) {
            version = null;
        }

        return version;
    }
}
