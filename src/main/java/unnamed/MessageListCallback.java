package unnamed;

import java.util.ArrayList;

/**
 * A page of earlier messages, and whether it is the last.
 */
public interface MessageListCallback {
    void onSuccess(ArrayList<MessageWrapper> messageList, boolean isEnd);

    void onFailure(DownloadError error);
}
