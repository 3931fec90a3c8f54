package unnamed;

import com.alibaba.android.ark.AIMConvServiceCompleteListener;
import com.alibaba.android.ark.AIMError;

/**
 * Passes the IM SDK's answer to a group operation to the app's callback.
 */
public class GroupOpCallback extends AIMConvServiceCompleteListener {
    public final GroupCallback callback;

    public GroupOpCallback(GroupCallback callback) {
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
