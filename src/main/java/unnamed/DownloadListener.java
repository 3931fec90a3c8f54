/*
 * Callbacks for one download: the response headers, byte progress against the total length, and an
 * end in success with a DownloadResponse or failure with two error codes.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Events of one download registered with {@link NetworkBridge#registerListener}.
 */
public interface DownloadListener {
    void onFailure(int errorCode, int netErrorCode);

    void onSuccess(DownloadResponse downloadResponse);

    void onProgress(long downloadedLength, long totalLength);

    void onHeadersReceived(long contentLength, Map<String, List<String>> headerFields, int statusCode);
}
