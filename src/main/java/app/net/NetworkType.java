package app.net;

/**
 * UNKNOWN means the state could not be read. It does not mean there is no connection, which is
 * NONE.
 */
public enum NetworkType {

    /**
     * No internet connection.
     */
    NONE,

    /**
     * Connected to WiFi.
     */
    WIFI,

    /**
     * Connected to 2G, 3G, 4G...
     */
    CELLULAR,

    /**
     * No information could be retrieved.
     */
    UNKNOWN
}
