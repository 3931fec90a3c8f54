/*
 * Tracks whether the connected Wi-Fi signal is strong by listening for RSSI change events; start
 * registers the listener on the monitor's handler and stop removes it.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.status.PhoneStatListener;

import org.json.JSONObject;

//WiFi信号状态监听器
public class WifiSignalMonitor extends SignalMonitorBase {
    public WifiSignalMonitor(AmapLooper looper, SignalMonitorConfig config) {
        super(looper, config);
    }

    public PhoneStatListener wifiStatListener = new PhoneStatListener() {
        @Override
        public void onChange(long type, JSONObject extras) {
            if (type == PhoneStatListener.ACTION_WIFI_RSSI) {
                AmapWifi wifiInfo = AmapContext.getSignalManager().getWifi().getConnectionInfo();
                // 1 when connected with an RSSI above -60 dBm, else 0
                wifiState = (wifiInfo != null && wifiInfo.rssi > -60) ? 1 : 0;

                // The callback fires only on a change of state: a reading of -55 after -70 flips 0
                // to 1 and notifies, while a following -50 keeps the state at 1 and stays silent.
                if (wifiState != lastWifiState) {
                    callback.onSignalChanged();
                }

                // lastWifiState is updated after the comparison, so the next event is compared
                // against this one.
                lastWifiState = wifiState;
            }
        }

        @Override
        public long getAction() {
            return PhoneStatListener.ACTION_WIFI_RSSI;
        }
    };

    @Override
    public boolean isWifiStrong() {
        return wifiState == 1;
    }

    @Override
    public void stop() {
        AmapContext.getSignalManager().getPhoneStat().removeStatusListener(wifiStatListener);
    }

    @Override
    public void start() {
        AmapContext.getSignalManager().getPhoneStat().addStatusListener(wifiStatListener, handler);
    }
}
