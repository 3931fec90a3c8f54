// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): the connected Wi-Fi.
package com.amap.location.support.bean.wifi;

public class AmapWifi {
    public int rssi;
}
