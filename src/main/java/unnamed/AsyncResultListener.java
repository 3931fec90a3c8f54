package unnamed;

import com.sophon.securitydefence.service.SecurityDefenceDelegate;

/**
 * Passes the SDK's detection results to the security manager's report, with the model/config
 * answer the SDK was started with.
 */
public class AsyncResultListener implements SecurityDefenceDelegate.ResultListener {
    public final int configCode;
    public final String configResponse;

    public AsyncResultListener(int configCode, String configResponse) {
        this.configCode = configCode;
        this.configResponse = configResponse;
    }

    @Override
    public void onResult(String result) {
        SecurityManager.getInstance().uploadSdkInfo(result);
    }
}
