/*
 * Supplies a string derived from an Android Context. Each get call reads the context from the
 * injected provider and passes it to ContextStringSource.getString. The static create and
 * provideString methods let the same work be done without holding an instance.
 */
package app.storage2;

import android.content.Context;

public final class ContextStringProvider implements s0.b_2 {
    private final P7.a_2 contextProvider;

    public ContextStringProvider(P7.a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextStringProvider create(P7.a_2 contextProvider) {
        return new ContextStringProvider(contextProvider);
    }

    public static String provideString(Context context) {
        return (String) s0.d_2.c(ContextStringSource.getString(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideString((Context) this.contextProvider.get());
    }
}
