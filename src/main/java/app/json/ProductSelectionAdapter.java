/*
 * Converts a ProductSelection to and from a flat JSON object holding two strings, "productRef" and
 * "selectionKey", which are written and read under the same keys.
 */
package app.json;

import app.json5.JsonConverter;
import app.json5.JsonHelper;

import org.json.JSONObject;

import app.pass.ProductSelection;

public class ProductSelectionAdapter extends JsonConverter {

    private final JsonHelper json;

    ProductSelectionAdapter(JsonHelper json) {
        super(ProductSelection.class);
        this.json = json;
    }

    @Override
    protected JSONObject encode(Object input) {
        return toJson((ProductSelection) input);
    }

    @Override
    protected ProductSelection decode(JSONObject input) {
        // Argument order follows the ProductSelection constructor, productRef before selectionKey.
        // Because both values are strings, swapping the reads would silently exchange them without
        // any error.
        return new ProductSelection(
                json.readString(input, "productRef"),
                json.readString(input, "selectionKey")
        );
    }

    protected JSONObject toJson(ProductSelection input) {
        final JSONObject object = new JSONObject();
        json.writeString(object, "productRef", input.getProductRef());
        json.writeString(object, "selectionKey", input.getSelectionKey());
        return object;
    }
}
