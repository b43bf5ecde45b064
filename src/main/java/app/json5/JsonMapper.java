/*
 * Converts between objects, JSON text and JSONObject by looking up the converter for a class in
 * the shared ConverterRegistry.
 */
package app.json5;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapper {

    private final ConverterRegistry registry;

    public JsonMapper(ConverterRegistry registry) {
        this.registry = registry;
    }

    /**
     * A null string yields null without any lookup; otherwise a class with no registered converter
     * throws SdkRuntimeException from the registry.
     */
    public Object fromJson(String json, Class type) throws JSONException {
        if (json == null) {
            return null;
        }
        JsonConverter converter = converterFor(type);
        return converter.fromJson(json);
    }

    public String toJson(Object object) throws JSONException {
        if (object == null) {
            return null;
        }
        // The converter is chosen by the runtime class, so an instance of a subclass needs its own
        // registered converter.
        JsonConverter converter = converterFor(object.getClass());
        return converter.toJson(object);
    }

    public Object fromJsonObject(JSONObject jsonObject, Class type) throws JSONException {
        JsonConverter converter = converterFor(type);
        return converter.decode(jsonObject);
    }

    public JSONObject toJsonObject(Object object) throws JSONException {
        JsonConverter converter = converterFor(object.getClass());
        return converter.encode(object);
    }

    JsonConverter converterFor(Class type) {
        return registry.findConverter(type);
    }
}
