package unnamed;

import android.content.Context;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.sdk.IAjxDelegateListener;

/**
 * Starts the page engine on the application context.
 */
public class AjxInitializer {
    public static void init(Context context, IAjxDelegateListener listener) {
        Ajx.getInstance().init(context);
    }
}
