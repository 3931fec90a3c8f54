/*
 * Maps the IM SDK's group values to the app's types: numeric codes become enums, SDK user ids
 * become plain uids, and app member lists become SDK member-change requests.
 */
package unnamed;

import com.alibaba.android.ark.AIMGroupMembersChange;
import com.alibaba.android.ark.AIMUserId;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between the IM SDK's group values and the app's.
 */
public class GroupUtil {
    public static ConvType toConvType(int type) {
        // 1 gives single and 2 gives group; any other code, such as 0 or 3, gives
        // CONV_TYPE_UNKNOW.
        return type == 1 ? ConvType.CONV_TYPE_SINGLE : type == 2 ? ConvType.CONV_TYPE_GROUP : ConvType.CONV_TYPE_UNKNOW;
    }

    public static GroupSilenceStatus toGroupSilenceStatus(int value) {
        for (GroupSilenceStatus status : GroupSilenceStatus.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        // A value that matches no status, such as 5, falls back to NORMAL instead of failing.
        return GroupSilenceStatus.GROUP_SILENCE_STATUS_NORMAL;
    }

    public static List<String> toAdminUids(List<AIMUserId> admins) {
        List<String> uids = new ArrayList<>();
        // A null list gives an empty list, and null entries are skipped, so the result is never
        // null.
        if (admins != null) {
            for (AIMUserId admin : admins) {
                if (admin != null) {
                    uids.add(admin.uid);
                }
            }
        }
        return uids;
    }

    public static AIMGroupMembersChange buildAddMembers(String oprUid, String cid, List<MemberInfo> members) {
        return new AIMGroupMembersChange(oprUid, cid, toUserIds(members));
    }

    /**
     * Builds exactly the same request as buildAddMembers; the SDK call it is passed to decides
     * whether members are added or removed.
     */
    public static AIMGroupMembersChange buildRemoveMembers(String oprUid, String cid, List<MemberInfo> members) {
        return new AIMGroupMembersChange(oprUid, cid, toUserIds(members));
    }

    /**
     * Each member's uid goes through UserIdUtil in list order; a null members list throws here.
     */
    private static ArrayList<AIMUserId> toUserIds(List<MemberInfo> members) {
        ArrayList<AIMUserId> ids = new ArrayList<>();
        for (MemberInfo member : members) {
            ids.add(UserIdUtil.toAIMUserId(member.uid));
        }
        return ids;
    }
}
