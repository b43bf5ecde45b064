package app.model;

import app.network.BrokerErrorBody;

/**
 * One entry of the "errors" list of a broker response.
 */
public class ErrorEntry extends BrokerErrorBody {

    public ErrorEntry(String domain, String code, String message) {
        super(domain, code, message);
    }
}
