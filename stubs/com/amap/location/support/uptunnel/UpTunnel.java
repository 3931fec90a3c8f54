// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): the upload tunnel to the
// maker's server, which can't be had: nothing is sent.
package com.amap.location.support.uptunnel;

public class UpTunnel {
    public static void reportBlockData(int id, byte[] data) {
    }
}
