package unnamed;

/**
 * Asks the server for the security model and config newer than the local ones.
 */
public interface PlatformInfo {
    interface Callback {
        void onResult(int httpStatus, String response);
    }

    void requestModelAndConfig(String configMd5, String modelMd5, String sdkVersion, Callback callback);
}
