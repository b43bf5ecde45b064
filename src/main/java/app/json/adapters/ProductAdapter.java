package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model3.DeviceInfo;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link DeviceInfo} 
 * object to JSON and vice versa.
 */
public class ProductAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    ProductAdapter(JsonHelper converter) {
        // encode casts to DeviceInfo, so this converter must only receive that type.
        super(DeviceInfo.class);
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link DeviceInfo}
     * @return              the JSON object
     */
    @Override
    protected JSONObject encode(Object object) {
        return toJson((DeviceInfo) object);
    }

    /**
     * Map the JSON object to a {@link DeviceInfo} object.
     * 
     * @param object            the JSON object
     * @return             the {@link DeviceInfo} object
     */
    @Override
    protected DeviceInfo decode(JSONObject object) {
        // Each key goes to the builder method that toJson reads back: "fareType" to model, "name"
        // to osVersion, "productStrapline" to locale and "size" to appBuild. Here the key is
        // "productStrapline", not the "strapline" used by FareAdapter.
        return DeviceInfo.builder()
            .model(converter.getString(object, "fareType"))
            .osVersion(converter.getString(object, "name"))
            .locale(converter.getString(object, 
                "productStrapline"))
            .appBuild(converter.getInteger(object, "size"))
            .build();
    }

    /**
     * Map the {@link DeviceInfo} object to a JSON object.
     * 
     * @param obj           the {@link DeviceInfo} object
     * @return         the JSON object
     */
    protected JSONObject toJson(final DeviceInfo obj) {
        final JSONObject data = new JSONObject();
        
        // Keys must be spelled as in decode: "size", "fareType", "name" and "productStrapline".
        converter.putInteger(data, "size", obj.getAppBuild());
        converter.putString(data, "fareType", obj.getModel());
        converter.putString(data, "name", obj.getOsVersion());
        converter.putString(data, "productStrapline", obj.getLocale());

        return data;
    }
}
