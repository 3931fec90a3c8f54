package unnamed;

/**
 * The options the navigation view is shown with: the order it belongs to and its view mode
 * (12 = the overview the controller returns to).
 */
public class NaviViewOptions {
    /** The map type was switched (day, night, satellite...). */
    public static class MapTypeEvent {
        public final int mapType;

        public MapTypeEvent(int mapType) {
            this.mapType = mapType;
        }

        @Override
        public String toString() {
            return String.valueOf(mapType);
        }
    }

    /** The car-tracking mode was switched (heading up, north up...). */
    public static class TrackModeEvent {
        public final int trackMode;

        public TrackModeEvent(int trackMode) {
            this.trackMode = trackMode;
        }

        @Override
        public String toString() {
            return String.valueOf(trackMode);
        }
    }

    private String orderId;
    private int viewMode;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public int getViewMode() {
        return viewMode;
    }
}
