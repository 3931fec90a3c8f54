/*
 * Contract for sending JSON posts, whole files, numbered data chunks and generic requests, each
 * reporting back through a callback.
 */
package unnamed;

import java.io.File;

public interface UploadClient {
    void postData(String url, String jsonData, HttpResponseCallback callback);

    void uploadFile(String filePath, File file, FileUploadCallback callback);

    void uploadChunk(String sessionId, String chunkId, String data, long seqNo, HttpResponseCallback callback);

    void sendRequest(UploadRequest request, HttpResponseCallback callback);
}
