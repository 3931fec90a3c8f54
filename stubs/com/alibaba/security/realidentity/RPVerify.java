// Stand-in for the Alibaba real-identity SDK (not served). Face verification refuses: every
// start finishes with a failed audit and an error code that is neither pass nor user quit.
package com.alibaba.security.realidentity;

import android.app.Activity;
import android.content.Context;

public class RPVerify {
    public static void init(Context context) {
    }

    public static void start(Activity activity, String token, RPEventListener listener) {
        listener.onFinish(new RPResult(-1, "face service unavailable"),
                new ErrorCode("-10", "no service"));
    }
}
