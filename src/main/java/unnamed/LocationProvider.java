package unnamed;

import android.location.Location;

/**
 * The location service as the map sees it: the current location, and overlays that follow it.
 */
public interface LocationProvider {
    /** The registered location service. */
    static LocationProvider getInstance() {
        return ServiceLocator2.get(LocationProvider.class);
    }

    /** The last known position as "longitude,latitude", or "". */
    default String getLocationText() {
        Location location = getLastLocation(false);
        return location == null ? "" : location.getLongitude() + "," + location.getLatitude();
    }

    /** The current location; with fallback, the last known one when there is none yet. */
    Location getLocation(boolean fallback);

    Location getLastLocation(boolean fallback);

    void registerOverlay(LocationListener2 overlay);

    void unregisterOverlay(LocationListener2 overlay);

    void startLocation();

    void stopLocation();

    void release();
}
