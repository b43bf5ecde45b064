package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.Batch;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link Batch}, the local tickets metadata saved after each sync, to JSON
 * and vice versa.
 */
public class SyncAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    SyncAdapter(JsonHelper converter) {
        // encode casts to Batch, so this converter must only receive Batch instances.
        super(Batch.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(Object object) {
        return toJson((Batch) object);
    }

    @Override
    protected Batch decode(JSONObject object) {
        return new Batch(
            converter.getList(object, "items", String.class),
            converter.getInt(object, "size"),
            converter.getString(object, "label"),
            converter.getLong(object, "timeout")
        );
    }

    protected JSONObject toJson(final Batch obj) {
        final JSONObject data = new JSONObject();

        converter.putList(data, "items", obj.getItems());
        converter.putInt(data, "size", obj.getSize());
        converter.putString(data, "label", obj.getLabel());
        converter.putLong(data, "timeout", obj.getTimeout());

        return data;
    }
}
