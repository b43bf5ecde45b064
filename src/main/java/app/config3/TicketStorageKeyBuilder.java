/*
 * Prefixes storage keys with a fixed namespace and device id, so namespace "ns", device "d1" and
 * key "k" give "ns-d1-k".
 */
package app.config3;

public class TicketStorageKeyBuilder {
    private final String namespace;
    private final String deviceId;

    public TicketStorageKeyBuilder(String namespace, String deviceId)
    {
        this.namespace = namespace;
        this.deviceId = deviceId;
    }

    // Builds "<namespace>-<deviceId>-<key>"
    public String formatKey(String key) {
        return namespace +"-"+deviceId + "-"+key;
    }
}
