/*
 * Copies the conversation id, receiver and content type into an SDK send message, then sets the
 * one payload field that matches the message's subclass.
 */
package unnamed;

import com.alibaba.android.ark.AIMMsgSendMessage;
import com.alibaba.android.ark.AIMUserId;

/**
 * Turns the app's message into the IM SDK's outgoing message.
 */
public class MessageFactory {
    public static AIMMsgSendMessage createMessage(BaseMessage message, AIMUserId receiver, String cid) {
        AIMMsgSendMessage out = new AIMMsgSendMessage();
        out.cid = cid;
        out.receiver = receiver;
        // The SDK content type is the enum ordinal plus one, so the first constant is sent as 1
        // and reordering the enum changes every sent type.
        out.contentType = message.contentType.ordinal() + 1;
        if (message instanceof TextMessage) {
            out.text = ((TextMessage) message).getText();
        } else if (message instanceof FileMessage) {
            out.localPath = ((FileMessage) message).getLocalPath();
        } else if (message instanceof CustomMessage) {
            out.binaryData = ((CustomMessage) message).getBinaryData();
        }
        return out;
    }
}
