package unnamed;

/**
 * A finished download: the file written and the length received.
 */
public class DownloadResponse {
    public final String filePath;
    public final long length;

    public DownloadResponse(String filePath, long length) {
        this.filePath = filePath;
        this.length = length;
    }
}
