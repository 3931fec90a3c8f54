package unnamed;

import com.alibaba.android.ark.AIMConvServiceCompleteListener;
import com.alibaba.android.ark.AIMError;

/**
 * Passes the IM SDK's answer to clearing a red point to the app's callback, logging failures
 * with the given prefix.
 */
public class ClearCallback extends AIMConvServiceCompleteListener {
    public final ConvCallback callback;
    public String logPrefix = "";

    public ClearCallback(ConvCallback callback) {
        this.callback = callback;
    }

    public void setLogPrefix(String logPrefix) {
        this.logPrefix = logPrefix;
    }

    @Override
    public void OnSuccess() {
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void OnFailure(AIMError error) {
        if (callback != null) callback.onFailure(new DownloadError(error));
        ImLog.error("IMConversation", logPrefix + error);
    }
}
