package unnamed;

/**
 * A conversation operation's outcome.
 */
public interface ConvCallback {
    void onSuccess();

    void onFailure(DownloadError error);
}
