package unnamed;

import android.widget.FrameLayout;

/**
 * Shows the splash in the main screen's splash layer until the first page shows.
 */
public interface SplashManager {
    void attachSplash(FrameLayout splashLayout);
}
