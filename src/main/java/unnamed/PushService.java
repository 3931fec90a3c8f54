package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/**
 * In-app push banners live in the main screen's push layer, shown only while it is started.
 */
public class PushService {
    private static final PushService INSTANCE = new PushService();
    private static FrameLayout pushLayout;

    public static PushService getInstance() {
        return INSTANCE;
    }

    public static void setPushLayout(FrameLayout layout) {
        pushLayout = layout;
    }

    public void onStop() {
        if (pushLayout != null) {
            pushLayout.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        if (pushLayout != null) {
            pushLayout.setVisibility(View.VISIBLE);
        }
    }
}
