package unnamed;

/**
 * Liveness face scan: whether it may run on this device, and the scan itself.
 */
public interface FaceDetector {
    boolean isSupportBLMFaceScan();

    void startDetect(String config, DetectCallback callback);
}
