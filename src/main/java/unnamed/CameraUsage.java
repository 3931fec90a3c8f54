package unnamed;

/**
 * When the camera was last opened for an H5 page, for the privacy record.
 */
public class CameraUsage {
    public static volatile long lastUsedAt;

    public static void recordUsage() {
        lastUsedAt = System.currentTimeMillis();
    }
}
