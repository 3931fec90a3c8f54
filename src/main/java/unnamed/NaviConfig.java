/*
 * Holds the navigation view's scale and compass switches, both on until turned off, and a starting
 * zoom that stays -1 until set.
 */
package unnamed;

/**
 * The navigation view's map controls and its starting zoom.
 */
public class NaviConfig {
    public boolean scaleEnabled = true;
    public boolean compassEnabled = true;
    public int zoomLevel = -1;

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }
}
