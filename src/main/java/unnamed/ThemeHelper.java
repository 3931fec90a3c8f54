package unnamed;

import com.autonavi.minimap.ajx3.util.ImmersiveStatusBarUtil;

/**
 * The main screen's status-bar theme; released with the main screen.
 */
public class ThemeHelper {
    public static void release() {
        ImmersiveStatusBarUtil.updateSupportFlag(false);
    }
}
