package unnamed;

import android.widget.FrameLayout;

/**
 * The layer above the pages where alerts are shown.
 */
public class AlertHolder {
    public final FrameLayout layout;

    public AlertHolder(FrameLayout layout) {
        this.layout = layout;
    }
}
