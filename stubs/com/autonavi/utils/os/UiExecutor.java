// Stand-in for the maker's main-thread executor (outside code); runs on the project's ThreadUtils.
package com.autonavi.utils.os;

import unnamed.ThreadUtils;

public class UiExecutor {
    public static void post(Runnable task) {
        ThreadUtils.postToMain(task);
    }
}
