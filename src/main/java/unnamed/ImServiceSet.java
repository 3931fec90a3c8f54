package unnamed;

import com.alibaba.android.ark.AIMConvService;
import com.alibaba.android.ark.AIMGroupService;
import com.alibaba.android.ark.AIMMsgService;

/**
 * The IM SDK's services of the signed-in user; each is null until IM sign-in.
 */
public class ImServiceSet {
    public AIMConvService convService;
    public AIMMsgService msgService;
    public AIMGroupService groupService;
}
