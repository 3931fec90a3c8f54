package unnamed;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMsgDeleteLocalMsgListener;

/**
 * The answer to a delete. Messages the server knows are deleted there, the others only on the
 * device; with both, the callback hears of the server delete. A local-only delete answers through
 * the local listener.
 */
public class DeleteCallback extends ConvOpCallback {
    public boolean localOnly;

    public DeleteCallback(ConvCallback callback) {
        super(callback);
    }

    public void setLocalOnly(boolean localOnly) {
        this.localOnly = localOnly;
    }

    public AIMMsgDeleteLocalMsgListener getLocalListener() {
        return new AIMMsgDeleteLocalMsgListener() {
            @Override
            public void OnSuccess() {
                if (localOnly) DeleteCallback.this.OnSuccess();
            }

            @Override
            public void OnFailure(AIMError error) {
                if (localOnly) DeleteCallback.this.OnFailure(error);
            }
        };
    }
}
