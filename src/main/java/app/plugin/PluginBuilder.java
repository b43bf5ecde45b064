/*
 * Collects what a plugin body registers while it runs against one client: a list of hook entries
 * and a close action. PluginInstance.install creates one builder per install, runs the body on it,
 * then reads getOnClose and installs each entry of getHooks in the order it was added.
 */
package app.plugin;

import app.functions.InstallBlock;
import app.functions.ThreadAction;
import app.pipeline.PipelineClient;
import attributes.AttributeKey;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PluginBuilder<TConfig> {

    private final AttributeKey key;
    private final PipelineClient client;
    private final Object pluginConfig;
    private final List hooks;
    /**
     * Set to a no-op in the constructor and never reassigned in this class, so getOnClose returns
     * that no-op.
     */
    private ThreadAction onClose;

    public PluginBuilder(AttributeKey key, PipelineClient client, Object pluginConfig) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(pluginConfig, "pluginConfig");
        this.key = key;
        this.client = client;
        this.pluginConfig = pluginConfig;
        this.hooks = new ArrayList<>();
        this.onClose = () -> emptyClose();
    }

    private static final Unit emptyClose() {
        return Unit.INSTANCE;
    }

    public final PipelineClient getClient() {
        return client;
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and can change it.
     */
    public final List getHooks() {
        return hooks;
    }

    public final ThreadAction getOnClose() {
        return onClose;
    }

    public final Object getPluginConfig() {
        return pluginConfig;
    }

    public final void addHook(PluginHook hook, Object config) {
        Intrinsics.checkNotNullParameter(hook, "hook");
        hooks.add(new HookEntry(hook, config));
    }

    /**
     * Registers the block as the config of Hooks.DEFAULT, so the block is handed to that hook at
     * install.
     */
    public final void addInstallBlock(InstallBlock block) {
        Intrinsics.checkNotNullParameter(block, "block");
        addHook(Hooks.DEFAULT, block);
    }
}
