package unnamed;

import com.alibaba.security.ccrc.service.IWuKongBridge;

/**
 * A config request deferred by code 1006, replayed by {@link WuKongBridge#retryPending()}.
 */
public class PendingRequest {
    public final String body;
    public final IWuKongBridge.OnWuKongBridgeListener listener;

    public PendingRequest(String body, IWuKongBridge.OnWuKongBridgeListener listener) {
        this.body = body;
        this.listener = listener;
    }
}
