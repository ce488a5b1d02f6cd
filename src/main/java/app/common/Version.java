/*
 * Wraps a dotted numeric version string and orders versions part by part as integers, with missing
 * trailing parts read as 0. equals uses compareTo, and hashCode drops trailing zero parts so that
 * equal versions hash alike.
 */
package app.common;

public class Version implements Comparable<Version> {

    private String version;

    public final String getVersion() {
        return this.version;
    }

    public Version(String pversion) {
        super();

        if (pversion == null)
            throw new IllegalArgumentException("Version can not be null");
        // Accepts only digit groups separated by single dots, such as "2" or "1.10.3". Empty parts
        // and leading or trailing dots are rejected.
        if (!pversion.matches("[0-9]+(\\.[0-9]+)*"))
            throw new IllegalArgumentException("Invalid version format");

        this.version = pversion;
    }

    @Override
    public int compareTo(Version another) {
        // A non-null version ranks above null.
        if (another == null) {
            return 1;
        }

        String[] thisParts = this.getVersion().split("\\.");
        String[] thatParts = another.getVersion().split("\\.");

        // Both sides are walked to the longer length, so "1" and "1.0.0" compare as 0.
        int length = Math.max(thisParts.length, thatParts.length);

        for (int i = 0; i < length; i++) {
            int thisPart;
            if (i < thisParts.length) {
                // A part that matches the pattern but exceeds Integer.MAX_VALUE makes parseInt
                // throw a NumberFormatException.
                thisPart = Integer.parseInt(thisParts[i]);
            }
            else {
                thisPart = 0;
            }

            int thatPart;
            if (i < thatParts.length) {
                thatPart = Integer.parseInt(thatParts[i]);
            }
            else {
                thatPart = 0;
            }

            // Parts are compared numerically, not as text. For "1.2" against "1.10", the second
            // parts give 2 < 10, so the result is -1.
            if (thisPart < thatPart)
                return -1;
            if (thisPart > thatPart)
                return 1;
        }

        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that)
            return true;
        if (that == null)
            return false;
        // The exact class is required, so a subclass instance never equals a Version.
        if (Version.class != that.getClass())
            return false;
        // hashCode ignores trailing zero parts, so "1.0" and "1" are equal and hash alike in
        // hash-based collections.
        return this.compareTo((Version) that) == 0;
    }

    @Override
    public int hashCode() {
        String[] parts = this.getVersion().split("\\.");
        int end = parts.length;
        // For "1.2.0", end stops at 2. The hash is 31*(31*1+1)+2 = 994, the same as for "1.2". For
        // "0" or "0.0", end reaches 0 and the hash is 1.
        while (end > 0 && Integer.parseInt(parts[end - 1]) == 0)
            end--;
        int hash = 1;
        for (int i = 0; i < end; i++)
            hash = 31 * hash + Integer.parseInt(parts[i]);
        return hash;
    }
}
