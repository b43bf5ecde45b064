/*
 * Keeps a JsonMapper in a final field and defines no methods.
 */
package app.injection;

import app.json5.JsonMapper;

public class JsonConfigHolder {
    private final JsonMapper json;

    public JsonConfigHolder(JsonMapper json) {
        this.json = json;
    }
}
