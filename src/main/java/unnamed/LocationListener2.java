package unnamed;

import android.location.Location;

/**
 * Receives location changes from the location service.
 */
public interface LocationListener2 {
    void onLocationChanged(Location location);
}
