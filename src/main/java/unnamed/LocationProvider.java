package unnamed;

import android.location.Location;

/**
 * The location service as the map sees it: the current location, and overlays that follow it.
 */
public interface LocationProvider {
    /** The current location; with fallback, the last known one when there is none yet. */
    Location getLocation(boolean fallback);

    Location getLastLocation(boolean fallback);

    void registerOverlay(LocationListener2 overlay);

    void unregisterOverlay(LocationListener2 overlay);

    void startLocation();

    void stopLocation();

    void release();
}
