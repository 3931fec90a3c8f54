/*
 * Sends an activity result to every registered callback whose activity still lives, and drops the
 * rest. Each callback is held with a weak reference to its activity. Both methods guard the shared
 * static map with the class lock. onActivityResult calls the callbacks only after the lock is
 * released.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity results for callbacks registered by the app's modules, while their activity lives.
 */
public class CallbackHelper {
    /**
     * The callback is the key, so registering the same callback again replaces its activity but
     * keeps its first place in the LinkedHashMap's iteration order.
     */
    private static final Map<Callback, WeakReference<Activity>> callbacks = new LinkedHashMap<>();

    public static synchronized void register(Activity activity, Callback callback) {
        callbacks.put(callback, new WeakReference<>(activity));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Callback> live = new ArrayList<>();
        // The live callbacks are copied under the lock, so a callback that calls register cannot
        // change the map while it is being iterated.
        synchronized (CallbackHelper.class) {
            Iterator<Map.Entry<Callback, WeakReference<Activity>>> it = callbacks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Callback, WeakReference<Activity>> entry = it.next();
                Activity activity = entry.getValue().get();
                if (activity == null || activity.isDestroyed()) {
                    it.remove();
                } else {
                    live.add(entry.getKey());
                }
            }
        }
        for (Callback callback : live) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface Callback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
