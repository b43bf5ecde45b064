package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.ContactInfo;
import org.json.JSONObject;

/**
 * Maps a {@link ContactInfo} object to JSON
 * and vice versa.
 */
public class BarcodeAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    BarcodeAdapter(JsonHelper converter) {
        // encode casts to ContactInfo, so this converter must only receive ContactInfo instances.
        super(ContactInfo.class);
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link ContactInfo}
     * @return              the JSON object
     */
    @Override
    protected JSONObject encode(Object object) {
        return toJson((ContactInfo) object);
    }

    /**
     * Map the JSON object to a {@link ContactInfo} object.
     * 
     * @param object            the JSON object
     * @return             the {@link ContactInfo} object
     * 
     */
    @Override
    protected ContactInfo decode(JSONObject object) {
        final ContactInfo ret = new ContactInfo();
        
        // Each key is stored through the setter named here: "payload" to first name,
        // "encodingType" to last name, "encodingFormat" to email, "symbology" to phone, "primary"
        // to verified, "dynamic" to enabled, "name" to nickname.
        ret.setFirstName(converter.getString(object, "payload"));
        ret.setLastName(converter.getString(object, "encodingType"));
        ret.setEmail(converter.getString(object, "encodingFormat"));
        ret.setPhone(converter.getString(object, "symbology"));
        ret.setVerified(converter.getBoolean(object, "primary"));
        ret.setEnabled(converter.getBoolean(object, "dynamic"));
        ret.setNickname(converter.getString(object, "name"));

        return ret;
    }

    /**
     * Map the {@link ContactInfo} object to a JSON object.
     * 
     * @param obj           the {@link ContactInfo} object
     * @return         the JSON object
     * 
     */
    protected JSONObject toJson(final ContactInfo obj) {
        final JSONObject data = new JSONObject();
        
        // toJson must use the same key-to-getter pairs as decode; changing one getter on one side
        // only moves that value to another key.
        converter.putString(data, "payload", obj.getFirstName());
        converter.putString(data, "encodingType", obj.getLastName());
        converter.putString(data, "encodingFormat", obj.getEmail());
        converter.putString(data, "symbology", obj.getPhone());
        converter.putBoolean(data, "primary", obj.getVerified());
        converter.putBoolean(data, "dynamic", obj.getEnabled());
        converter.putString(data, "name", obj.getNickname());

        return data;
    }
}
