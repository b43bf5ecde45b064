/*
 * Implements Plugin from a name, a config factory and a body. The constructor builds the attribute
 * key once, pairing the name with type info for PluginInstance. createInstance makes a fresh
 * config, lets the caller's block adjust it, and wraps it with the body in a new PluginInstance.
 * install then hands the client to that instance, which runs the body.
 */
package app.plugin;

import app.functions.ResultCallback;
import app.functions.ThreadAction;
import app.pipeline.PipelineClient;
import app.plugin.info.TypeInfo;
import attributes.AttributeKey;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeParameter;
import kotlin.reflect.KTypeProjection;
import kotlin.reflect.KVariance;

final class PluginImpl implements Plugin<Object> {

    private final ThreadAction createConfiguration;
    private final ResultCallback body;
    private final AttributeKey key;

    public PluginImpl(String name, ThreadAction createConfiguration, ResultCallback body) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(createConfiguration, "createConfiguration");
        Intrinsics.checkNotNullParameter(body, "body");
        this.createConfiguration = createConfiguration;
        this.body = body;
        // Type information for the key; the type stays null if reflection fails.
        KClass kClass = Reflection.getOrCreateKotlinClass(PluginInstance.class);
        // If any reflection step throws, TypeInfo holds only the class and a null type.
        KType type = null;
        try {
            KTypeProjection.Companion companion = KTypeProjection.Companion;
            // Describes an invariant type parameter named PluginConfigT declared on PluginImpl and
            // bounded by Object, so the key's type reads as PluginInstance of that parameter.
            KTypeParameter typeParameter = Reflection.typeParameter(
                    Reflection.getOrCreateKotlinClass(PluginImpl.class),
                    "PluginConfigT",
                    KVariance.INVARIANT,
                    false
            );
            Reflection.setUpperBounds(typeParameter, Reflection.typeOf(Object.class));
            type = Reflection.typeOf(
                    PluginInstance.class,
                    companion.invariant(Reflection.typeOf(typeParameter))
            );
        } catch (Throwable ignored) {
        }
        TypeInfo typeInfo = new TypeInfo(kClass, type);
        this.key = new AttributeKey(name, typeInfo);
    }

    @Override
    public void install(Object instance, PipelineClient pipeline) {
        // Casts without a check, so an object of another class throws ClassCastException.
        installInto((PluginInstance) instance, pipeline);
    }

    public void installInto(PluginInstance plugin, PipelineClient scope) {
        Intrinsics.checkNotNullParameter(plugin, "plugin");
        Intrinsics.checkNotNullParameter(scope, "scope");
        plugin.install(scope);
    }

    @Override
    public PluginInstance createInstance(ResultCallback block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // A new config on each call, so instances share one only if the factory returns the same
        // object.
        Object config = createConfiguration.run();
        // The block sees the config before the instance exists; whatever it changes is what the
        // instance keeps.
        block.call(config);
        // Every instance gets the same key and body; only the config differs.
        return new PluginInstance(getKey(), config, body);
    }

    @Override
    public AttributeKey getKey() {
        return key;
    }
}
