package unnamed;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgListMsgsListener;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A page of earlier messages: each one's server id is kept in the conversation's cache by its own
 * id, and the page goes to the app's callback (the last page when there are no more).
 */
public class LoadMessagesListener extends AIMMsgListMsgsListener {
    public final ConcurrentHashMap<String, String> midCache;
    public final MessageListCallback callback;
    public long createTime;

    public LoadMessagesListener(ConcurrentHashMap<String, String> midCache, MessageListCallback callback) {
        this.midCache = midCache;
        this.callback = callback;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void OnSuccess(ArrayList<AIMMessage> messages, boolean hasMore) {
        ArrayList<MessageWrapper> list = new ArrayList<>();
        if (messages != null) {
            for (AIMMessage message : messages) {
                if (message.localid != null && message.mid != null) {
                    midCache.put(message.localid, message.mid);
                }
                list.add(new MessageWrapper(message));
            }
        }
        if (callback != null) callback.onSuccess(list, !hasMore);
    }

    @Override
    public void OnFailure(AIMError error) {
        if (callback != null) callback.onFailure(new DownloadError(error));
        ImLog.error("IMConversation", "loadMessages from " + createTime + " fail, " + error);
    }
}
