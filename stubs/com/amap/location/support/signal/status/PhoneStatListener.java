// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): a listener of one kind of phone status change.
package com.amap.location.support.signal.status;

import org.json.JSONObject;

public abstract class PhoneStatListener {
    /** The Wi-Fi signal changed. */
    public static final long ACTION_WIFI_RSSI = 16L;

    public abstract void onChange(long type, JSONObject extras);

    public abstract long getAction();
}
