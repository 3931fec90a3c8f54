package unnamed;

/**
 * Told of each connectivity change seen by the {@link NetworkBridge}.
 */
public interface NetworkObserver {
    void onNetworkStateChanged(NetworkState state);
}
