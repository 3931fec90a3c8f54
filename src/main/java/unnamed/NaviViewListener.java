package unnamed;

/**
 * Receives the navigation view's events.
 */
public interface NaviViewListener {
}
