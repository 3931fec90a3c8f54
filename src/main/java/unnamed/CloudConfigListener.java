package unnamed;

/**
 * Told when the cloud config changes.
 */
public interface CloudConfigListener {
    void onConfigChanged();
}
