package payloads;

import java.util.List;

import app.api.RestrictionRecord;
import app.network.BrokerResponse;

/**
 * The broker's reply to the product restrictions request: the restrictions an account can hold.
 */
public class RestrictionsRequest extends BrokerResponse {

    private final List<RestrictionRecord> restrictions;

    public RestrictionsRequest(List<RestrictionRecord> restrictions) {
        this.restrictions = restrictions;
    }

    public List<RestrictionRecord> getRestrictions() {
        return restrictions;
    }
}
