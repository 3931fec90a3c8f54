package unnamed;

/**
 * The zoom levels, both ends included, at which an overlay shows.
 */
public class LevelRange {
    public double min;
    public double max;

    public LevelRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public boolean contains(float zoom) {
        return zoom >= min && zoom <= max;
    }
}
