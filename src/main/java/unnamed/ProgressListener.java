package unnamed;

/**
 * Upload progress, delivered on the main thread by {@link ProgressHandler}.
 */
public interface ProgressListener {
    void onProgress(long bytesWritten, long contentLength);
}
