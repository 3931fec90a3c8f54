package unnamed;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's navigation event dispatcher: named events go to every registered listener, and it
 * keeps the navigation state the modules read (navi mode, map mode, running page).
 */
public class NaviEventCenter {
    public interface EventListener {
        void onEvent(String name, Object data);
    }

    private static final NaviEventCenter INSTANCE = new NaviEventCenter();

    private final List<EventListener> listeners = new ArrayList<>();
    private int naviMode;
    private int mapMode;
    private boolean naviRunning;
    private JsFunctionCallback trafficCallback;
    private final List<JsFunctionCallback> commonListeners = new ArrayList<>();
    private final List<JsFunctionCallback> naviModeChangeListeners = new ArrayList<>();
    private final List<JsFunctionCallback> naviMapModeListeners = new ArrayList<>();
    private JsFunctionCallback mapTypeListener;

    public static NaviEventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void dispatchEvent(String name, Object data) {
        List<EventListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (EventListener listener : copy) {
            listener.onEvent(name, data);
        }
        for (JsFunctionCallback callback : snapshot(commonListeners)) {
            callback.callback(name, data);
        }
    }

    private synchronized List<JsFunctionCallback> snapshot(List<JsFunctionCallback> list) {
        return new ArrayList<>(list);
    }

    private synchronized void add(List<JsFunctionCallback> list, JsFunctionCallback callback) {
        if (callback != null && !list.contains(callback)) {
            list.add(callback);
        }
    }

    private synchronized void remove(List<JsFunctionCallback> list, JsFunctionCallback callback) {
        list.remove(callback);
    }

    /** JS listeners of every dispatched event, called with its name and data. */
    public void addCommonListener(JsFunctionCallback callback) {
        add(commonListeners, callback);
    }

    public void removeCommonListener(JsFunctionCallback callback) {
        remove(commonListeners, callback);
    }

    /** JS listeners of navi mode changes, called with the new mode as text. */
    public void addNaviModeChangeListener(JsFunctionCallback callback) {
        add(naviModeChangeListeners, callback);
    }

    public void removeNaviModeChangeListener(JsFunctionCallback callback) {
        remove(naviModeChangeListeners, callback);
    }

    /** JS listeners of map mode changes (1 night, 2 day). */
    public void addNaviMapModeListener(JsFunctionCallback callback) {
        add(naviMapModeListeners, callback);
    }

    public void removeNaviMapModeListener(JsFunctionCallback callback) {
        remove(naviMapModeListeners, callback);
    }

    /** The settings page's one map-type listener; null removes it. */
    public void setMapTypeListener(JsFunctionCallback callback) {
        mapTypeListener = callback;
    }

    /** The navi mode as JS reads it: its number as text. */
    public String getNaviModeName() {
        return String.valueOf(naviMode);
    }

    public void post(String name, Object data) {
        dispatchEvent(name, data);
    }

    public void setNaviMode(int mode) {
        if (naviMode == mode) {
            return;
        }
        naviMode = mode;
        for (JsFunctionCallback callback : snapshot(naviModeChangeListeners)) {
            callback.callback(getNaviModeName());
        }
    }

    public int getNaviMode() {
        return naviMode;
    }

    public void setMapMode(int mode) {
        mapMode = mode;
    }

    public int getMapMode() {
        return mapMode;
    }

    public void notifyMapMode(int mode) {
        dispatchEvent("onMapModeChange", mode);
        for (JsFunctionCallback callback : snapshot(naviMapModeListeners)) {
            callback.callback(mode);
        }
        JsFunctionCallback listener = mapTypeListener;
        if (listener != null) {
            listener.callback(String.valueOf(mode));
        }
    }

    /** Taken and not kept, as nothing reads it. */
    public void setState(int state) {
    }

    /** The page is taken and not kept, as nothing reads it. */
    public void setNaviRunning(boolean running, String page) {
        naviRunning = running;
    }

    public boolean isNaviRunning() {
        return naviRunning;
    }

    public void setTrafficCallback(JsFunctionCallback callback) {
        trafficCallback = callback;
    }

    public JsFunctionCallback getTrafficCallback() {
        return trafficCallback;
    }
}
