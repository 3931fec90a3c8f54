package unnamed;

import android.app.Activity;

/**
 * The splash or main activity as the components see it.
 */
public interface ActivityContext {
    Activity getActivity();
}
