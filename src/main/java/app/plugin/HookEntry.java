/*
 * Pairs a hook with its config so the hook can run later against a client; installTo passes the
 * stored config to the hook unchanged.
 */
package app.plugin;

import app.pipeline.PipelineClient;
import kotlin.jvm.internal.Intrinsics;

public final class HookEntry {

    private final PluginHook hook;
    /**
     * May be null; only the hook is null-checked.
     */
    private final Object config;

    public HookEntry(PluginHook hook, Object config) {
        Intrinsics.checkNotNullParameter(hook, "hook");
        this.hook = hook;
        this.config = config;
    }

    public final void installTo(PipelineClient client) {
        Intrinsics.checkNotNullParameter(client, "client");
        hook.invoke(client, config);
    }

}
