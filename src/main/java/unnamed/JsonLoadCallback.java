package unnamed;

import android.view.View;

/**
 * Told when a Lottie JSON has been parsed for a view, with the number of images it references.
 */
public interface JsonLoadCallback {
    void onLoaded(View view, int imageCount);
}
