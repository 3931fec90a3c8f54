package unnamed;

import com.alibaba.android.ark.AIMError;

/**
 * Passes the IM SDK's answer to clearing a red point to the app's callback, logging failures
 * with the given prefix.
 */
public class ClearCallback extends ConvOpCallback {
    public String logPrefix = "";

    public ClearCallback(ConvCallback callback) {
        super(callback);
    }

    public void setLogPrefix(String logPrefix) {
        this.logPrefix = logPrefix;
    }

    @Override
    public void OnFailure(AIMError error) {
        super.OnFailure(error);
        ImLog.error("IMConversation", logPrefix + error);
    }
}
