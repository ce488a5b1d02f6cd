/*
 * Package-private create() builds instances through LibraryVersionImpl; callers read the pair
 * through the two getters.
 */
package app.version;

/**
 * A library name with its version.
 */
public abstract class LibraryVersion {

    static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersionImpl(libraryName, version);
    }

    public abstract String getLibraryName();

    public abstract String getVersion();
}
