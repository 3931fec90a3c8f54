/*
 * Gives static access to the Resources of the application object held by AMapAppGlobal.
 */
package unnamed;

import android.content.res.Resources;

import com.valdevia.global.AMapAppGlobal;

/**
 * The application's resources.
 */
public class ResourcesHolder {
    public static Resources getResources() {
        return AMapAppGlobal.getApplication().getResources();
    }
}
