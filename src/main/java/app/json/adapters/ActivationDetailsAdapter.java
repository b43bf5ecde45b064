package app.json.adapters;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.ticket.SessionConfig;
import app.help.HelpText;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that maps a {@link SessionConfig} object to JSON 
 * and vice versa.
 */
public class ActivationDetailsAdapter extends JsonConverter {

    // DI
    private final JsonHelper converter;

    /**
     * Constructor
     * 
     * @param converter     the converter
     */
    ActivationDetailsAdapter(JsonHelper converter) {
        // encode casts to SessionConfig, so this converter must only receive that type.
        super(SessionConfig.class);
        
        this.converter = converter;
    }

    /**
     * Map the incoming object to JSON.
     * 
     * @param object        the {@link SessionConfig}
     * @return              the JSON object
     * @throws JSONException    if the argument is invalid
     */
    @Override
    protected JSONObject encode(Object object) throws JSONException {
        return toJson((SessionConfig) object);
    }

    /**
     * Map the JSON object to a {@link SessionConfig} object.
     * 
     * @param object            the JSON object
     * @return             the {@link SessionConfig} object
     * @throws JSONException    if the argument is invalid
     */
    @Override
    protected SessionConfig decode(JSONObject object) throws JSONException {
        // Constructor order is: the disclaimer, then "activationDurationMinutes", then
        // "activations", then the flag. toJson reads these back from getSession, getRetries,
        // getLimit and isActive. Boolean.TRUE.equals turns an absent or null flag into false; only
        // an explicit true gives true.
        final SessionConfig ret = new SessionConfig(
            converter.getObject(object, 
                "activationDisclaimer", HelpText.class
            ),
            converter.getInteger(object, 
                "activationDurationMinutes"
            ),
            converter.getInteger(object, "activations"),
            Boolean.TRUE.equals(converter.getBoolean(object, 
                "implicitActivation"
            ))
        );

        // These three fields are set after construction: "activationStartTimestamp" through
        // setCreatedAt, "firstActivationTimestamp" through setExpiresAt, and "maxActivations"
        // through setPriority.
        ret.setCreatedAt(converter.getLong(object, 
            "activationStartTimestamp"
        ));
        ret.setExpiresAt(converter.getLong(object, 
            "firstActivationTimestamp"
        ));
        ret.setPriority(converter.getInteger(object, 
            "maxActivations"
        ));

        return ret;
    }

    /**
     * Map the {@link SessionConfig} object to a JSON object.
     * 
     * @param obj           the {@link SessionConfig} object
     * @return         the JSON object
     * @throws JSONException    if the argument is invalid
     */
    protected JSONObject toJson(final SessionConfig obj) throws JSONException {
        final JSONObject data = new JSONObject();

        // The keys are written in a different order than decode reads them. org.json objects keep
        // no key order, so only the pairing of each key with its getter matters.
        converter.putObject(data, 
            "activationDisclaimer", obj.getSession()
        );
        converter.putInteger(data, 
            "activationDurationMinutes", obj.getRetries()
        );
        converter.putLong(data, 
            "activationStartTimestamp", obj.getCreatedAt()
        );
        converter.putInteger(data, 
            "activations", obj.getLimit()
        );
        converter.putLong(data, 
            "firstActivationTimestamp", obj.getExpiresAt()
        );
        converter.putInteger(data, 
            "maxActivations", obj.getPriority()
        );
        converter.putBoolean(data, 
            "implicitActivation", obj.isActive()
        );

        return data;
    }
}
