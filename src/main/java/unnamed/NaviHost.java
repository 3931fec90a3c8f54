package unnamed;

import android.content.Intent;
import android.widget.RelativeLayout;

/**
 * The main screen as the page engine's modules reach it.
 */
public interface NaviHost {
    void exitApp();

    RelativeLayout getSctxView();

    void dispatchIntent(Intent intent);

    void openSchemeIntent(Intent intent);
}
