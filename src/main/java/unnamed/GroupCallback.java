package unnamed;

/**
 * A group operation's outcome.
 */
public interface GroupCallback {
    void onSuccess();

    void onFailure(DownloadError error);
}
