// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): the upload tunnel to the maker's server, which can't be had: each block is kept
// (the last one by id), nothing is sent.
package com.amap.location.support.uptunnel;

import java.util.HashMap;
import java.util.Map;

public class UpTunnel {
    private static final Map<Integer, byte[]> LAST_BLOCKS = new HashMap<>();

    public static synchronized void reportBlockData(int id, byte[] data) {
        LAST_BLOCKS.put(id, data);
    }
}
