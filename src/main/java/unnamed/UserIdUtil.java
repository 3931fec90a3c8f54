package unnamed;

import com.alibaba.android.ark.AIMUserId;

/**
 * User ids between the app and the IM SDK.
 */
public class UserIdUtil {
    /** The other party of a single chat: whichever of the two is not the signed-in user. */
    public static String getPeerUid(String first, String second) {
        String self = ImClient.getInstance().getUid();
        return first != null && first.equals(self) ? second : first;
    }

    public static AIMUserId toAIMUserId(String uid) {
        return new AIMUserId(uid);
    }
}
