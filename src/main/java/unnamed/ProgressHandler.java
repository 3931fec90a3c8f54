/*
 * Delivers upload progress to a ProgressListener on the main thread. A message with what 1 and a
 * ProgressMessage object is unpacked into bytes written and total length.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Passes upload progress messages (what == 1) to the listener on the main thread.
 */
public class ProgressHandler extends Handler {
    private final ProgressListener listener;

    public ProgressHandler(ProgressListener listener) {
        // Bound to the main looper, so messages sent from any upload thread reach the listener on
        // the main thread.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what code or payload are dropped silently.
        if (msg.what == 1 && msg.obj instanceof ProgressMessage) {
            ProgressMessage progress = (ProgressMessage) msg.obj;
            listener.onProgress(progress.bytesWritten, progress.contentLength);
        }
    }
}
