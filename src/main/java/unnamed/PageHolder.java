package unnamed;

import android.app.Activity;

/**
 * A page as helpers that need its activity see it.
 */
public interface PageHolder {
    Activity getActivity();
}
