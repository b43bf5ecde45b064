/*
 * Maps a Release to and from JSON. The version goes under "originId", the revision under
 * "destinationId", and the item list under "availableViaStationIds" as integers.
 */
package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.Release;
import org.json.JSONException;
import org.json.JSONObject;

public class JourneyJsonAdapter extends JsonConverter {

    private final JsonHelper converter;

    JourneyJsonAdapter(JsonHelper converter) {
        super(Release.class);
        this.converter = converter;
    }

    @Override
    protected JSONObject encode(Object object) throws JSONException {
        return toJsonObject((Release) object);
    }

    @Override
    protected Release decode(JSONObject json) throws JSONException {
        // Built with the no-argument constructor and filled through setters, unlike the
        // constructor-based adapters beside it.
        Release journey = new Release();
        journey.setVersion(converter.readInteger(json, "originId"));
        journey.setRevision(converter.readInteger(json, "destinationId"));
        // Integer.class tells the helper the element type, because list generics are erased at
        // runtime.
        journey.setItems(converter.readList(json, "availableViaStationIds", Integer.class));
        return journey;
    }

    protected JSONObject toJsonObject(Release object) throws JSONException {
        JSONObject json = new JSONObject();
        converter.writeInteger(json, "originId", object.getVersion());
        converter.writeInteger(json, "destinationId", object.getRevision());
        converter.writeList(json, "availableViaStationIds", object.getItems());

        return json;
    }
}
