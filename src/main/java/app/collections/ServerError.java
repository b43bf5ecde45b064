package app.collections;

import geo.GeoLocation;

/**
 * The extra information stored with an activation: the device location at the time, if any.
 */
public class ServerError {

    private final GeoLocation geolocationData;

    public ServerError() {
        this(null);
    }

    public ServerError(GeoLocation geolocationData) {
        this.geolocationData = geolocationData;
    }

    public GeoLocation getGeolocationData() {
        return geolocationData;
    }
}
