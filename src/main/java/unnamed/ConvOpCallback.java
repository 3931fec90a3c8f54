package unnamed;

import com.alibaba.android.ark.AIMConvServiceCompleteListener;
import com.alibaba.android.ark.AIMError;

/**
 * Passes the IM SDK's answer to an operation without a result to the app's callback.
 */
public class ConvOpCallback extends AIMConvServiceCompleteListener {
    public final ConvCallback callback;

    public ConvOpCallback(ConvCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSuccess() {
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void OnFailure(AIMError error) {
        if (callback != null) callback.onFailure(new DownloadError(error));
    }
}
