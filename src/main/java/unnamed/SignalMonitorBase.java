package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;

/**
 * A monitor of one signal for the location SDK, on the given looper: the Wi-Fi state now (1:
 * strong, 0: not) and at the last change, and the callback told of a change.
 */
public abstract class SignalMonitorBase {
    public final AmapHandler handler;
    public final SignalMonitorConfig.Callback callback;
    public int wifiState;
    public int lastWifiState;

    public SignalMonitorBase(AmapLooper looper, SignalMonitorConfig config) {
        this.handler = AmapContext.getHandlerThreadManager().createHandler(looper, null);
        this.callback = config.callback;
    }

    public abstract boolean isWifiStrong();

    public abstract void start();

    public abstract void stop();
}
