/*
 * Base for per-type converters: fromJson and toJson parse or print the text and hand the
 * JSONObject to the subclass's decode or encode.
 */
package app.json5;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonConverter {

    private final Class type;

    /**
     * The type given here is the key ConverterRegistry stores this converter under.
     */
    protected JsonConverter(Class type) {
        this.type = type;
    }

    public Object fromJson(String json) throws JSONException {
        return decode(new JSONObject(json));
    }

    public String toJson(Object object) throws JSONException {
        return encode(object).toString();
    }

    Class getType() {
        return type;
    }

    protected abstract Object decode(JSONObject object) throws JSONException;
    protected abstract JSONObject encode(Object object) throws JSONException;
}
