package unnamed;

/**
 * Follows a video recording: its start, and its end with the path of the video file.
 */
public interface VideoRecordListener {
    void onStart();

    void onRecordComplete(String fullPath);
}
