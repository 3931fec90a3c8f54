package unnamed;

/**
 * The kind of network the device is on; NONE when it is offline.
 */
public enum NetworkState {
    NONE, WIFI, MOBILE, OTHER
}
