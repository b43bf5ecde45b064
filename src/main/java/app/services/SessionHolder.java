/*
 * Keeps one TimestampCodec reference, fixed at construction.
 */
package app.services;

import time.TimestampCodec;

public class SessionHolder {
    private final TimestampCodec client;

    public SessionHolder(TimestampCodec client) {
        this.client = client;
    }
}
