/*
 * Lifecycle calls a page receives from the page stack, with hooks for saved state, results from
 * pages it opened and the back key.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page as the page stack (ScreenNavigator) drives it.
 */
public interface NaviPageEntry {
    /**
     * The arguments and the container are plain Objects, so implementations cast them themselves.
     */
    void init(Object arguments, Context context, LayoutInflater inflater, Object container);

    void onCreate(SavedState savedState);

    View onCreateView(ViewGroup parent);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestoreState(SavedState savedState);

    void onResult(int requestCode, int resultCode, SavedState data);

    void onBackPressed();
}
