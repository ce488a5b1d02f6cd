/*
 * Produces entries describing a library version: libraryComponent fixes the version string up
 * front, while contextComponent leaves it to buildVersion, which asks the VersionSupplier using a
 * Context.
 */
package app.version;

import android.content.Context;

import t7.d_2;
import t7.e_2;
import t7.q_2;

public class LibraryVersionRegistrar {
    public LibraryVersionRegistrar() {
    }

    public static d_2<?> libraryComponent(String libraryName, String version) {
        return d_2.i(LibraryVersion.create(libraryName, version), new Class[]{LibraryVersion.class});
    }

    public static d_2<?> contextComponent(String libraryName, VersionSupplier<Context> versionSupplier) {
        return d_2.j(LibraryVersion.class).b(q_2.j(Context.class)).f(container -> buildVersion(libraryName, versionSupplier, container)).d();
    }

    private static LibraryVersion buildVersion(String libraryName, VersionSupplier versionSupplier, e_2 container) {
        // contextComponent never calls the supplier itself; it only captures it in the lambda, so
        // the version is computed whenever buildVersion runs.
        String version = versionSupplier.supply((Context)container.a(Context.class));
        return LibraryVersion.create(libraryName, version);
    }

    public interface VersionSupplier<T> {
        String supply(T value);
    }
}
