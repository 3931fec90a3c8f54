package unnamed;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's navigation event dispatcher: named events go to every registered listener, and it
 * keeps the navigation state the modules read (navi mode, map mode, running page, station).
 */
public class NaviEventCenter {
    public interface EventListener {
        void onEvent(String name, Object data);
    }

    private static final NaviEventCenter INSTANCE = new NaviEventCenter();

    private final List<EventListener> listeners = new ArrayList<>();
    private int naviMode;
    private int mapMode;
    private int state;
    private boolean naviRunning;
    private String naviPage;
    private boolean station;
    private JsFunctionCallback trafficCallback;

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
    }

    public void post(String name, Object data) {
        dispatchEvent(name, data);
    }

    public void setNaviMode(int mode) {
        naviMode = mode;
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
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setNaviRunning(boolean running, String page) {
        naviRunning = running;
        naviPage = page;
    }

    public boolean isNaviRunning() {
        return naviRunning;
    }

    public void setStation(boolean station) {
        this.station = station;
    }

    public boolean isStation() {
        return station;
    }

    public void setTrafficCallback(JsFunctionCallback callback) {
        trafficCallback = callback;
    }

    public JsFunctionCallback getTrafficCallback() {
        return trafficCallback;
    }
}
