package unnamed;

import android.location.Location;

/**
 * The last location from one source and when it was taken.
 */
public class LocationCache {
    private volatile Location location;
    private volatile long time;

    public void updateLocation(Location location) {
        setLocation(location, System.currentTimeMillis());
    }

    public void setLocation(Location location, long time) {
        this.location = location;
        this.time = time;
    }

    public Location getLocation() {
        return location;
    }

    public long getTime() {
        return time;
    }
}
