/*
 * Adapts the AIM library's send callbacks to a MessageSendCallback, wrapping the error in
 * DownloadError and the sent message in MessageWrapper. Each method works with a null callback.
 */
package unnamed;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgSendMsgListener;

/**
 * 消息发送回调的listener
 *
 */
public class SendMessageListener extends AIMMsgSendMsgListener {

    public MessageSendCallback callback;

    public SendMessageListener(MessageSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnFailure(AIMError e) {
        if (this.callback != null) {
            this.callback.onFailure(new DownloadError(e));
        }
        // Failures are logged and reported with the error code even when no callback is set.
        ImLog.error("AIMSendMsgListenerProxy", e.toString());
        ServiceLocator2.getService(LogReporter.class).report("IMFailLog", "onMessageSendFail", e.code + "", e.toString());
    }

    @Override
    public void OnProgress(double progress) {
        if (this.callback != null) {
            this.callback.onProgress(progress);
        }
    }

    @Override
    public void OnSuccess(AIMMessage aimMessage) {
        if (this.callback != null) {
            this.callback.onSuccess(new MessageWrapper(aimMessage));
            // The success report is sent only when a callback is present.
            ServiceLocator2.getService(LogReporter.class).report("IMSuccLog", "onMessageSendSucc", "0", "");
        }
    }

}
