// Stand-in for the maker's main-thread executor (outside code); runs on the project's ThreadUtils.
package com.autonavi.utils.os;

import unnamed.ThreadUtils;

public class UiExecutor {
    public static void post(Runnable task) {
        ThreadUtils.postToMain(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        ThreadUtils.mainHandler.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        ThreadUtils.mainHandler.removeCallbacks(task);
    }
}
