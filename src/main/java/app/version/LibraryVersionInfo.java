/*
 * Builds a space-separated "name/version" string from two sources. One is the VersionEntry set
 * given at construction, formatted once and cached in componentName. The other is the entries
 * VersionSource reports, which are read again on every getVersionInfo call.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

import r1.c_2;
import r1.q_2;

public class LibraryVersionInfo implements VersionProvider {

    private final String componentName;
    private final VersionSource versionSource;


    LibraryVersionInfo(Set<VersionEntry> components, VersionSource versionSource) {
        this.componentName = formatVersions(components);
        this.versionSource = versionSource;
    }

    public static c_2 component() {
        return c_2.c(VersionProvider.class)
                .b(q_2.m(VersionEntry.class))
                .f(c -> new LibraryVersionInfo(c.d(VersionEntry.class), VersionSource.get()))
                .d();
    }

    // joins the entries as "name/version" separated by spaces
    private static String formatVersions(Set<VersionEntry> components) {
        // Example: entries a/1 and b/2 give "a/1 b/2", and an empty set gives "". The order
        // follows the set's iteration order.
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<VersionEntry> iterator = components.iterator();
        while (iterator.hasNext()) {
            VersionEntry entry = iterator.next();
            stringBuilder.append(entry.getName());
            stringBuilder.append('/');
            stringBuilder.append(entry.getVersion());
            if (iterator.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public String getVersionInfo() {
        // Skipping the join when the source is empty avoids a trailing space.
        if (versionSource.getVersions().isEmpty())
            return componentName;
        return componentName + " " + formatVersions(versionSource.getVersions());
    }

}
