/*
 * Holds a fixed latitude and longitude pair in degrees.
 */
package unnamed;

/**
 * A point on the map in degrees.
 */
public class LatLngPoint {
    private final double latitude;
    private final double longitude;

    public LatLngPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Returns this same instance, not a copy; both fields are final, so the point cannot change
     * afterwards.
     */
    public LatLngPoint getLatLng() {
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
