/*
 * Declares the lifecycle of a hosted view: creation from an event or into a container, visibility
 * changes, pause, detach and destroy.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewHost {

    View getView();

    View createView(ViewGroup container);

    void setLayoutVisible(boolean isVisible, boolean windowOriginChange);

    void onPause();

    void onDestroy();

    void onDetach();

    boolean isAttached();

    boolean create(AjxEvent event);
}
