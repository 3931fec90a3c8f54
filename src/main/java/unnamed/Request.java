package unnamed;

import android.view.View;

/**
 * Names a page on the stack, by the page or else by its view.
 */
public interface Request {
    NaviPageEntry screen();

    View view();
}
