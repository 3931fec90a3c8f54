package unnamed;

/**
 * Told whether a file download finished or failed.
 */
public interface DownloadCallback2 {
    void onFinish();

    void onError();
}
