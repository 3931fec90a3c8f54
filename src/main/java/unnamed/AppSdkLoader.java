package unnamed;

import android.app.Application;

import com.autonavi.minimap.ajx3.Ajx;

/**
 * Starts the page engine with the application.
 */
public class AppSdkLoader {
    public static void load(Application application) {
        Ajx.getInstance().init(application);
    }
}
