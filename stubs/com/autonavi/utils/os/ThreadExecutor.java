// Stand-in for the maker's background executor (outside code); runs on the project's ThreadUtils.
package com.autonavi.utils.os;

import unnamed.ThreadUtils;

public class ThreadExecutor {
    public static void post(Runnable task) {
        ThreadUtils.runInBackground(task);
    }
}
