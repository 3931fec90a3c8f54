/*
 * Host hooks: whether the activity is stopped, and the JS callback to keep.
 */
package unnamed;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

public interface HostCallback {
    boolean isActivityStopped();

    void setJsCallback(JsFunctionCallback callback);
}
