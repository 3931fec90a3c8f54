/*
 * Contract for the networking layer. It covers the network type, user agent, URL resolution and an
 * OkHttp client; byte posts, file uploads, downloads and text requests reported through callbacks;
 * and cancellation by task id plus registering and removing listeners and observers.
 */
package unnamed;

import okhttp3.OkHttpClient;

public interface NetworkBridge {

    int getNetworkType();

    String getUserAgent();

    String resolveUrl(String path);

    OkHttpClient getHttpClient();

    String postBytes(String url, byte[] data, DataCallback callback);

    void uploadFile(String url, String filePath, byte[] iv, DataCallback callback);

    void registerListener(String key, DownloadListener listener);

    void download(String url, String dest, DataCallback callback);

    void sendRequest(String url, String requestType, TextCallback callback);

    String requestText(String url, DataCallback callback);

    void cancel(String taskId);

    void removeListener(String taskId);

    void releaseResource(String key);

    void addObserver(NetworkObserver observer);

    void dispose(String name);

    void removeObserver(NetworkObserver observer);
}
