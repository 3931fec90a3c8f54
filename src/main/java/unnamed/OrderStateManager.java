/*
 * Keeps one NaviSession per order id, plus the most recently added session as the current one, and
 * reports each add and each effective remove through JsBridge. addListener destroys and replaces
 * any earlier session for the same id. removeListener destroys the removed session only when
 * RemotePackageConfig reports type 1, and clears the current session if it was the one removed.
 */
package unnamed;

import android.text.TextUtils;

import com.autonavi.common.utils.RemotePackageConfig;
import com.valdevia.global.AMapAppGlobal;

import java.util.HashMap;
import java.util.Map;

public class OrderStateManager {

    public static OrderStateManager instance;
    public NaviSession currentListener = null;
    public HashMap<String, NaviSession> listenerMap = new HashMap<>();

    public static OrderStateManager getInstance() {
        if (instance == null) {
            instance  = new OrderStateManager();
        }
        return instance;
    }

    public NaviSession getCurrentListener() {
        return currentListener;
    }

    public NaviSession getListener(String orderId) {
        return listenerMap.get(orderId);
    }

    public void removeListener(String orderId) {
        NaviSession listener = listenerMap.remove(orderId);
        if (listener != null) {
            Map<String, String> map = new HashMap<>();
            map.put("action", "removeOrderStateListener");
            map.put("orderId", orderId);
            map.put("ext", "listener:" + listener);
            //埋点
            ServiceLocator2.get(JsBridge.class).report("sdk_order_state_listener", map);
            int type = RemotePackageConfig.getType(AMapAppGlobal.getApplication());
            if (type == 1) {
                listener.destroy("removeOrderStateListener");
            }
        }
        // For an unknown orderId, listener is null, so this matches only a null currentListener
        // and changes nothing.
        if (listener == currentListener) {
            currentListener = null;
        }
    }

    public void addListener(String orderId, NaviSession listener) {
        // An empty id or a null listener is ignored with no report and no change to the map.
        if (TextUtils.isEmpty(orderId) || listener == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();

        // Adding the same session object again for an id destroys it first and then stores it
        // again as current.
        NaviSession oldListener = listenerMap.remove(orderId);
        if (oldListener != null) {
            oldListener.destroy("addOrderStateListener orderListenerMap not null");
            map.put("ext", "destroy oldListener:" + oldListener);
        }

        map.put("action", "addOrderStateListener");
        map.put("orderId", orderId);
        map.put("newListener", "" + listener);
        //埋点
        ServiceLocator2.get(JsBridge.class).report("sdk_order_state_listener", map);

        listenerMap.put(orderId, listener);
        currentListener = listener;
    }

}
