/*
 * Callback that passes a single ArrayMap of string keys to object values to its listener.
 */
package unnamed;

import android.util.ArrayMap;

public interface MapCallback {
    void onMap(ArrayMap<String, Object> param1);
}
