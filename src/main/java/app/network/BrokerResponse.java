package app.network;

import app.model.ServiceResponse;

/**
 * Base of the typed broker responses; the envelope fields come from ServiceResponse.
 */
public abstract class BrokerResponse extends ServiceResponse {
}
