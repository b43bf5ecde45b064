package app.ticket;

import org.json.JSONObject;

/**
 * A ticket as the sync response lists it: its id, its activation details and the whole JSON object
 * it came from.
 */
public class SyncRecord {
    private final String name;
    private final SessionConfig session;
    private final JSONObject raw;

    public SyncRecord(String name, SessionConfig session, JSONObject raw) {
        this.name = name;
        this.session = session;
        this.raw = raw;
    }

    public String getName() {
        return name;
    }

    public SessionConfig getSession() {
        return session;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
