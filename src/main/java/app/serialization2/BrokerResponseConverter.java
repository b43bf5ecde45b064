package app.serialization2;

import org.json.JSONObject;

import app.json5.JsonHelper;
import app.network.BrokerResponse;
import app.network.DefaultBrokerResponse;
import app.serialization.BaseIdAdapter;

/**
 * Reads any broker response for its envelope alone; the base adapter maps "tokenInfo" and
 * "errors".
 */
public class BrokerResponseConverter extends BaseIdAdapter {

    BrokerResponseConverter(JsonHelper jsonHelper) {
        super(jsonHelper, DefaultBrokerResponse.class);
    }

    @Override
    protected JSONObject serialize(BrokerResponse item) {
        return new JSONObject();
    }

    @Override
    protected DefaultBrokerResponse deserialize(JSONObject json) {
        return new DefaultBrokerResponse();
    }
}
