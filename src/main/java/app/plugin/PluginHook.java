/*
 * A callback that receives the client and the config stored with it in a HookEntry.
 */
package app.plugin;

import app.pipeline.PipelineClient;

public interface PluginHook<TConfig> {
    void invoke(PipelineClient pipeline, Object configProvider);
}
