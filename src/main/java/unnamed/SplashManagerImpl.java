package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Covers the main screen with its splash layer and takes the layer away when the first
 * page-engine page shows ("onAjxShow"). It is a ServiceComponent to hear that action.
 */
public class SplashManagerImpl extends BaseServiceComponent implements SplashManager {
    private FrameLayout splashLayout;

    @Override
    public void attachSplash(FrameLayout layout) {
        splashLayout = layout;
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComponentAction(ServiceComponent source, String name, Bundle args) {
        if ("onAjxShow".equals(name) && splashLayout != null) {
            splashLayout.removeAllViews();
            splashLayout.setVisibility(View.GONE);
            splashLayout = null;
        }
    }
}
