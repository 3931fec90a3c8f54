/*
 * Wraps an SDK message and turns it into the JSON the JS side reads, renaming localid to
 * messageId, cid to conversationId and createdAt to createTs.
 */
package unnamed;

import com.alibaba.android.ark.AIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An IM message as the app's JS side sees it.
 */
public class MessageWrapper {
    public final AIMMessage message;

    public MessageWrapper(AIMMessage message) {
        this.message = message;
    }

    public String getMid() {
        return message.mid;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("messageId", message.localid);
        json.put("mid", message.mid);
        json.put("conversationId", message.cid);
        // For a message without a sender this puts null, and org.json removes a key put with null,
        // so senderUid is then missing.
        json.put("senderUid", message.sender == null ? null : message.sender.uid);
        json.put("createTs", message.createdAt);
        json.put("contentType", message.contentType);
        json.put("text", message.text);
        json.put("extension", JsonUtil2.toJson(message.extension));
        return json;
    }
}
