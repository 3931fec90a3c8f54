package unnamed;

import com.sophon.securitydefence.service.SecurityDefenceDelegate;

/**
 * Reports each defence event of the SDK (a risk it detected) as an ASR upload.
 */
public class DefenceHandler implements SecurityDefenceDelegate.DefenceHandler {
    @Override
    public void onDefence(String event) {
        SecurityManager.getInstance().uploadAsr(event);
    }
}
