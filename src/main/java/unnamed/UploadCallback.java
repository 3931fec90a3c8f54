package unnamed;

/**
 * The answer to an upload: the HTTP code (or -1 when nothing was sent), the body and a message.
 */
public interface UploadCallback {
    void onResult(int code, String response, String message);
}
