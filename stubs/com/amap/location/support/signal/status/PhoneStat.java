// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): phone status changes; a Wi-Fi signal change comes from Android's RSSI broadcast.
package com.amap.location.support.signal.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.amap.location.support.AmapContext;
import com.amap.location.support.handler.AmapHandler;

import java.util.HashMap;
import java.util.Map;

public class PhoneStat {
    private final Map<PhoneStatListener, BroadcastReceiver> receivers = new HashMap<>();

    public synchronized void addStatusListener(final PhoneStatListener listener, AmapHandler handler) {
        if (listener.getAction() != PhoneStatListener.ACTION_WIFI_RSSI || receivers.containsKey(listener)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onChange(PhoneStatListener.ACTION_WIFI_RSSI, null);
            }
        };
        receivers.put(listener, receiver);
        AmapContext.getContext().registerReceiver(receiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION), null,
                handler == null ? null : handler.handler);
    }

    public synchronized void removeStatusListener(PhoneStatListener listener) {
        BroadcastReceiver receiver = receivers.remove(listener);
        if (receiver != null) {
            AmapContext.getContext().unregisterReceiver(receiver);
        }
    }
}
