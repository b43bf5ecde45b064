/*
 * Reads and writes one SessionConfig through the shared JsonHelper, using seventeen keys in the
 * SessionConfig constructor's order. Most keys map one to one, but two fields are built by hand.
 * "attributes" goes through readAttributes on read and a putList loop on write. "location" is
 * unwrapped into a LocationInfo built from its balance on read, and rebuilt around that balance on
 * write. decode and writeSessionConfig must keep the same keys.
 */
package app.json;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.checkout.PaymentCard;
import app.checkout.SessionConfig;
import app.checkout.WebPaymentItem;
import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.location.LocationInfo;
import app.model3.Money;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts SessionConfig, one payment option of an ItemsRequest's "items"; each key is the name of
 * the field it holds. "labels" holds the saved cards (PaymentCard), "attributes" maps a key to a
 * list of strings, "entries" holds the web and cash payments (WebPaymentItem), "location" nests the
 * balance, and the other lists hold strings.
 */
public class PriceAdapter extends JsonConverter {
    private final JsonHelper helper;

    PriceAdapter(JsonHelper jsonHelper) {
        super(SessionConfig.class);
        this.helper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object config) throws JSONException {
        return writeSessionConfig((SessionConfig) config);
    }

    @Override
    protected SessionConfig decode(JSONObject j) throws JSONException {
        // "location" is read before the constructor call so that the null check can choose between
        // no LocationInfo and one built from "balance". optJSONObject gives null when the key is
        // absent or its value is not an object.
        JSONObject location = j.optJSONObject("location");
        return new SessionConfig(
            Boolean.TRUE.equals(this.helper.getBoolean(j, "active")),
            Boolean.TRUE.equals(this.helper.getBoolean(j, "verified")),
            this.helper.getList(j, "labels", PaymentCard.class),
            readAttributes(j.optJSONObject("attributes")),
            this.helper.getList(j, "entries", WebPaymentItem.class),
            this.helper.getList(j, "groups", String.class),
            this.helper.getList(j, "categories", String.class),
            this.helper.getList(j, "options", String.class),
            this.helper.getString(j, "code"),
            location == null ? null : new LocationInfo((Money) this.helper.getObject(location, "balance", Money.class)),
            this.helper.getString(j, "title"),
            this.helper.getString(j, "description"),
            this.helper.getLong(j, "total"),
            this.helper.getList(j, "extras", String.class),
            this.helper.getString(j, "url"),
            this.helper.getString(j, "token"),
            this.helper.getList(j, "ids", String.class)
        );
    }

    protected JSONObject writeSessionConfig(SessionConfig config) throws JSONException {
        JSONObject json = new JSONObject();
        this.helper.putBoolean(json, "active", config.isActive());
        this.helper.putBoolean(json, "verified", config.isVerified());
        this.helper.putList(json, "labels", config.getLabels());
        // A null map writes no "attributes" key, which decode reads back as a null map. An empty
        // map writes an empty object, which readAttributes turns into an empty map.
        if (config.getAttributes() != null) {
            JSONObject attributes = new JSONObject();
            // The map is raw, hence the casts. Each key must be a String and each value a List, or
            // the cast throws ClassCastException.
            for (Map.Entry entry : (Iterable<Map.Entry>) config.getAttributes().entrySet()) {
                this.helper.putList(attributes, (String) entry.getKey(), (List) entry.getValue());
            }
            json.put("attributes", attributes);
        }
        this.helper.putList(json, "entries", config.getEntries());
        this.helper.putList(json, "groups", config.getGroups());
        this.helper.putList(json, "categories", config.getCategories());
        this.helper.putList(json, "options", config.getOptions());
        this.helper.putString(json, "code", config.getCode());
        // Only the balance is written, because it is the one field decode reads from "location".
        if (config.getLocation() != null) {
            JSONObject location = new JSONObject();
            this.helper.putObject(location, "balance", config.getLocation().getBalance());
            json.put("location", location);
        }
        this.helper.putString(json, "title", config.getTitle());
        this.helper.putString(json, "description", config.getDescription());
        this.helper.putLong(json, "total", config.getTotal());
        this.helper.putList(json, "extras", config.getExtras());
        this.helper.putString(json, "url", config.getUrl());
        this.helper.putString(json, "token", config.getToken());
        this.helper.putList(json, "ids", config.getIds());
        return json;
    }

    /**
     * A missing object gives a null map; each value is read as a list of strings.
     */
    private Map readAttributes(JSONObject attributes) {
        if (attributes == null) {
            return null;
        }
        // Keys come from the JSONObject, so each one appears once, and the HashMap keeps no
        // particular order. For {"a":["x","y"]} the map gets the key "a" with the list of x and y.
        Map map = new HashMap();
        Iterator keys = attributes.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            map.put(key, this.helper.getList(attributes, key, String.class));
        }
        return map;
    }
}
