package unnamed;

import com.sophon.securitydefence.service.SecurityDefenceDelegate;

/**
 * The security SDK's status events; the subclass adds what the app does on each.
 */
public class SdkStatusListener implements SecurityDefenceDelegate.StatusListener {
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
