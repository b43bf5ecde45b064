/*
 * Keeps the one request sender passed to its constructor.
 */
package app.belrimex;

import app.broker.RequestSender;

public class ClientHolder {

    private final RequestSender client;

    public ClientHolder(RequestSender client) {
        this.client = client;
    }

}
