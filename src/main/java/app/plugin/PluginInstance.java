/*
 * Holds one configured plugin: its key, config and body. install builds a PluginBuilder for the
 * given client, runs the body on it, keeps the builder's close action, then installs each
 * collected hook on the client in order; close runs the kept action.
 */
package app.plugin;

import app.functions.ResultCallback;
import app.functions.ThreadAction;
import app.pipeline.PipelineClient;
import attributes.AttributeKey;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.util.Iterator;

public final class PluginInstance<TConfig> implements Closeable, AutoCloseable {

    private final AttributeKey key;
    private final Object config;
    private final ResultCallback body;
    /**
     * A no-op until install replaces it, so close before install does nothing.
     */
    private ThreadAction closeAction = () -> emptyClose();

    public PluginInstance(AttributeKey key, Object config, ResultCallback body) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(body, "body");
        this.key = key;
        this.config = config;
        this.body = body;
    }

    private static final Unit emptyClose() {
        return Unit.INSTANCE;
    }

    public final void install(PipelineClient scope) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        PluginBuilder builder = new PluginBuilder(key, scope, config);
        body.call(builder);
        // Read after the body has run, so anything the body set is kept; a second install replaces
        // the earlier action.
        closeAction = builder.getOnClose();
        Iterator<HookEntry> hooks = builder.getHooks().iterator();
        while (hooks.hasNext()) {
            hooks.next().installTo(scope);
        }
    }

    @Override
    public void close() {
        closeAction.run();
    }
}
