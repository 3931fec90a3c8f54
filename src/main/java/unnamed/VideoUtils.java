/*
 * Uses MediaMetadataRetriever to read a video file. It saves the first frame as an image and
 * returns its path. It also reads the duration in milliseconds. Each method makes its own
 * retriever and releases it in finally. Any failure yields null or 0 instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * A video's first frame as a thumbnail file, and its length.
 */
public class VideoUtils {
    /** Saves the first frame next to the video (or in dir); its path, or null. */
    public static String extractThumbnail(String videoPath, String dir, String name) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Asks for the frame at time zero. A null result means no frame could be read, and no
            // file is written.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            File video = new File(videoPath);
            // Without dir, the image goes to the video's folder. Without name, it is named after
            // the video plus ".jpg", so "clip.mp4" gives "clip.mp4.jpg".
            return BitmapUtils.saveBitmap(dir != null ? dir : video.getParent(),
                    frame, name != null ? name : video.getName() + ".jpg");
        } catch (RuntimeException e) {
            ErrorLogger.log(e);
            return null;
        } finally {
            // Release runs on every path to free the retriever. Its own failure is swallowed so it
            // cannot replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The length in milliseconds, 0 when unknown. */
    public static double getDuration(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is text in milliseconds, so "12500" gives 12500.0. Text that is not a
            // number throws NumberFormatException, which the catch below turns into 0.
            return duration == null ? 0 : Double.parseDouble(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
