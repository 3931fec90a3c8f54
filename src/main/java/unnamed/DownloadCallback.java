/*
 * Callback for a download: a final body or error, plus byte progress.
 */
package unnamed;

public interface DownloadCallback {
    void onSuccess(String responseBody);

    void onFailure(DownloadError error);

    void onProgress(long currentLength, long contentLength);
}
