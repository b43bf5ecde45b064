/*
 * Creates a DatabaseHelper from three injected providers for the context, database name and
 * version. Each get reads all three providers again and builds a new helper, so nothing is cached
 * here. The version provider must yield a non-null Integer, since it is unboxed with intValue.
 * create and newDatabase allow the same construction without an instance.
 */
package app.storage2;

import android.content.Context;

public final class DatabaseProvider implements s0.b_2 {
    private final P7.a_2 contextProvider;
    private final P7.a_2 nameProvider;
    private final P7.a_2 versionProvider;

    public DatabaseProvider(P7.a_2 contextProvider, P7.a_2 nameProvider, P7.a_2 versionProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.versionProvider = versionProvider;
    }

    public static DatabaseProvider create(P7.a_2 contextProvider, P7.a_2 nameProvider, P7.a_2 versionProvider) {
        return new DatabaseProvider(contextProvider, nameProvider, versionProvider);
    }

    public static DatabaseHelper newDatabase(Context context, String str, int i) {
        return new DatabaseHelper(context, str, i);
    }

    @Override
    public DatabaseHelper get() {
        return newDatabase((Context) this.contextProvider.get(), (String) this.nameProvider.get(), ((Integer) this.versionProvider.get()).intValue());
    }
}
