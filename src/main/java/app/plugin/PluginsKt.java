/*
 * Static entry points that build a PluginImpl; the default variant supplies a config factory that
 * returns Unit.INSTANCE.
 */
package app.plugin;

import app.functions.ResultCallback;
import app.functions.ThreadAction;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public abstract class PluginsKt {

    public static final Plugin createPlugin(
            String name,
            ThreadAction createConfiguration,
            ResultCallback body
    ) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(createConfiguration, "createConfiguration");
        Intrinsics.checkNotNullParameter(body, "body");
        return new PluginImpl(name, createConfiguration, body);
    }

    public static final Plugin createPluginDefault(String name, ResultCallback body) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(body, "body");
        // Every instance then shares the Unit singleton as its config, which passes the non-null
        // check in PluginInstance.
        return createPlugin(name, () -> emptyConfig(), body);
    }

    private static final Unit emptyConfig() {
        return Unit.INSTANCE;
    }

}
