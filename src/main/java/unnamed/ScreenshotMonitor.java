/*
 * Keeps one process-wide monitor that, once started, observes the external image store on the main
 * thread. On each change it queries the newest image and asks ScreenshotSettings whether it is a
 * fresh screenshot. If so, it passes the image's path to every registered listener, skipping a
 * path equal to the last one reported. init must run before getInstance returns non-null, and
 * start must run before any change is seen.
 */
package unnamed;

import android.app.Application;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the media store for new screenshots while started, and tells the listeners each one's
 * path once.
 */
public class ScreenshotMonitor {
    private static ScreenshotMonitor instance;
    private final Application application;
    private final ScreenshotSettings settings;
    private final List<ScreenshotListener> listeners = new ArrayList<>();
    private ContentObserver observer;
    private String lastPath;

    private ScreenshotMonitor(Application application, ScreenshotSettings settings) {
        this.application = application;
        this.settings = settings;
    }

    /**
     * Re-initialising stops the old monitor's observer first, so two monitors never observe at
     * once. The old monitor's listeners are not carried over.
     */
    public static synchronized void init(Application application, ScreenshotSettings settings) {
        if (instance != null) {
            instance.stop();
        }
        instance = new ScreenshotMonitor(application, settings);
    }

    public static synchronized ScreenshotMonitor getInstance() {
        return instance;
    }

    public synchronized void register(ScreenshotListener listener) {
        // The same listener is added only once, however often it registers.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void start() {
        // A second start is ignored while observing, so at most one observer is registered.
        if (observer != null) {
            return;
        }
        // The main-looper handler means onChange, and so check with its media-store query, runs on
        // the main thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                check(uri);
            }
        };
        application.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public synchronized void stop() {
        if (observer != null) {
            application.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    /** Looks at the newest image and reports it when it is a new screenshot. */
    public void check(Uri uri) {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        // A null uri falls back to the whole external image collection. Rows come newest first by
        // DATE_ADDED, so moveToFirst lands on the latest image.
        try (Cursor cursor = application.getContentResolver().query(uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED is in seconds, so a stored 5 becomes 5000 ms, comparable with
            // currentTimeMillis.
            long added = cursor.getLong(1) * 1000L;
            // A path equal to the last one reported is dropped, so one image reaches the listeners
            // once even if the store signals it several times.
            if (path == null || path.equals(lastPath) || !settings.matches(path, added, System.currentTimeMillis())) {
                return;
            }
            lastPath = path;
        } catch (RuntimeException e) {
            ErrorLogger.logError(e);
            return;
        }
        // Listeners are called on a copy taken under the lock. A listener may register another
        // during the loop without a concurrent-modification error, and the calls run outside the
        // lock.
        List<ScreenshotListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (ScreenshotListener listener : copy) {
            listener.onScreenshot(lastPath);
        }
    }

    public interface ScreenshotListener {
        void onScreenshot(String imagePath);
    }
}
