package unnamed;

import com.autonavi.minimap.ajx3.Ajx;

/**
 * Creates the page engine before the SDKs load, so that loading can hand it the application.
 */
public class SdkPreloader {
    public static void preload() {
        Ajx.getInstance();
    }
}
