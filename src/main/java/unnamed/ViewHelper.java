package unnamed;

/**
 * Helpers of the camera views; a Listener follows their changes.
 */
public class ViewHelper {
    public interface Listener {
    }
}
