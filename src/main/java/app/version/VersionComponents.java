/*
 * Creates VersionEntry registrations. componentWithVersion wraps a fixed name and version.
 * componentWithExtractor declares a Context dependency and computes the version by passing the
 * obtained Context to the given Extractor.
 */
package app.version;

import android.content.Context;

import r1.c_2;
import r1.q_2;

public abstract class VersionComponents {
    public static c_2 componentWithVersion(String name, String version) {
        return c_2.l(VersionEntry.create(name, version), VersionEntry.class);
    }

    public static c_2 componentWithExtractor(String name, Extractor extractor) {
        return c_2.m(VersionEntry.class)
                .b(q_2.j(Context.class))
                .f(c -> {
                    Context context = c.a(Context.class);
                    return VersionEntry.create(name, extractor.extract(context));
                })
                .d();
    }

    public interface Extractor {
        String extract(Object context);
    }
}
