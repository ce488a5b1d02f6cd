/*
 * Immutable value holding a library name and version, both required to be non-null, with equality
 * and hashing based on those two strings.
 */
package app.version;

final class LibraryVersionImpl extends LibraryVersion {
    private final String libraryName;
    private final String version;

    LibraryVersionImpl(String libraryName, String version) {
        // Null arguments throw NullPointerException here, so equals, hashCode and toString need no
        // null checks.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.libraryName = libraryName;
            if (version == null) {
                throw new NullPointerException("Null version");
            } else {
                this.version = version;
            }
        }
    }

    public String getLibraryName() {
        return this.libraryName;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        } else if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion)o;
            return !this.libraryName.equals(that.getLibraryName()) || !this.version.equals(that.getVersion()) ? false : equal;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Combines both strings' hashes with the multiplier 1000003, so objects that are equal
        // under equals get the same hash.
        return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
    }

    public String toString() {
        String name = this.libraryName;
        String ver = this.version;
        // The starting capacity is only a size hint; the builder grows for longer text. Output
        // looks like LibraryVersion{libraryName=core, version=1.0}.
        return (new StringBuilder(22 + String.valueOf(name).length() + String.valueOf(ver).length())).append("LibraryVersion{libraryName=").append(name).append(", version=").append(ver).append("}").toString();
    }
}
