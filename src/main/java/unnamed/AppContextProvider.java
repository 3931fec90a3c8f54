package unnamed;

import android.app.Activity;
import android.content.Context;

import com.valdevia.global.AMapAppGlobal;

import java.lang.ref.WeakReference;

/**
 * The main screen's activity as a Context, or the application before it exists.
 */
public class AppContextProvider {
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static void bind(Activity main) {
        activity = new WeakReference<>(main);
    }

    public static Context getContext() {
        Activity main = activity.get();
        return main != null ? main : AMapAppGlobal.getApplication();
    }
}
