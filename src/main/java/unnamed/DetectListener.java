package unnamed;

/**
 * Follows a face detection run: its progress in percent.
 */
public interface DetectListener {
    void setProgress(int progress);
}
