package unnamed;

/**
 * The app's location service.
 */
public interface LocationProvider {
    void startLocation();

    void stopLocation();

    void release();
}
