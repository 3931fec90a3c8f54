package unnamed;

/**
 * A sent message, or why it failed, and the upload progress (0..1).
 */
public interface MessageSendCallback {
    void onSuccess(MessageWrapper message);

    void onProgress(double progress);

    void onFailure(DownloadError error);
}
