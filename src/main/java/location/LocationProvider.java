package location;

import geo.GeoLocation;

/**
 * Source of device location. A null result means none is available.
 */
public interface LocationProvider {

    /**
     * last known [GeoLocation]
     *
     * @return last known device location or null
     */
    GeoLocation getLastLocation();

    /**
     * Request new location update.
     */
    void requestUpdate();
}
