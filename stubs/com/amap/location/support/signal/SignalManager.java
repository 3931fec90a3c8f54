// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): the device's signals.
package com.amap.location.support.signal;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.signal.sensor.AmapSensorManager;
import com.amap.location.support.signal.status.PhoneStat;

public class SignalManager {
    private final AmapSensorManager sensor = new AmapSensorManager();
    private final PhoneStat phoneStat = new PhoneStat();

    public AmapSensorManager getSensor() {
        return sensor;
    }

    public PhoneStat getPhoneStat() {
        return phoneStat;
    }

    public Wifi getWifi() {
        return new Wifi();
    }

    /** The Wi-Fi, on Android's WifiManager. */
    public static class Wifi {
        /** Null when no Wi-Fi is connected. */
        public AmapWifi getConnectionInfo() {
            WifiManager wm = (WifiManager) AmapContext.getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info == null || info.getNetworkId() == -1) {
                return null;
            }
            AmapWifi wifi = new AmapWifi();
            wifi.rssi = info.getRssi();
            return wifi;
        }
    }
}
