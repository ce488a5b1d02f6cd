/*
 * Builds a space-separated "name/version" string of library versions. The set that createInfo gets
 * from its container argument is formatted once at construction; the libraries in LibraryRegistry
 * are formatted again on each getInfo call and appended.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

import t7.d_2;
import t7.e_2;
import t7.q_2;

public class LibraryInfoComponent implements LibraryInfo {
    private final LibraryRegistry registry;
    private final String description;

    LibraryInfoComponent(Set<LibraryVersion> versions, LibraryRegistry registry) {
        this.description = formatLibraries(versions);
        this.registry = registry;
    }

    public static d_2<LibraryInfo> component() {
        return d_2.c(LibraryInfo.class)
                .b(q_2.k(LibraryVersion.class))
                .f(container -> createInfo(container))
                .d();
    }

    private static LibraryInfo createInfo(e_2 container) {
        Set<LibraryVersion> libraries = container.d(LibraryVersion.class);
        return new LibraryInfoComponent(libraries, LibraryRegistry.getInstance());
    }

    /**
     * Joins entries as name/version with single spaces and no trailing space; e.g. core 1.0 and ui
     * 2.1 give "core/1.0 ui/2.1" in the set's iteration order, and an empty set gives "".
     */
    private static String formatLibraries(Set<LibraryVersion> libraries) {
        StringBuilder builder = new StringBuilder();
        Iterator iter = libraries.iterator();

        while (iter.hasNext()) {
            LibraryVersion lib = (LibraryVersion) iter.next();
            builder.append(lib.getLibraryName())
                    .append('/').append(lib.getVersion());
            if (iter.hasNext()) {
                builder.append(' ');
            }
        }

        return builder.toString();
    }

    public String getInfo() {
        // Registry entries are read at each call, so libraries added after construction still
        // appear; with none, only the fixed description is returned.
        if (registry.getLibraries().isEmpty()) {
            return description;
        } else {
            return description + " " + formatLibraries(registry.getLibraries());
        }
    }
}
