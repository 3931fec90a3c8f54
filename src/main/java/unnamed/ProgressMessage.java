package unnamed;

/**
 * Bytes written so far and the body's total length, carried in a {@link ProgressHandler} message.
 */
public class ProgressMessage {
    public final long bytesWritten;
    public final long contentLength;

    public ProgressMessage(long bytesWritten, long contentLength) {
        this.bytesWritten = bytesWritten;
        this.contentLength = contentLength;
    }
}
