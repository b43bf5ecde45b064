/*
 * A plugin whose instances are PluginInstance objects typed by the same config.
 */
package app.plugin;

import app.base.PluginBase;

public interface Plugin<TConfig> extends PluginBase<TConfig, PluginInstance<TConfig>> {
}
