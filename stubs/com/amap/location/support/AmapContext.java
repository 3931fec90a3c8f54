// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): the SDK's context: the app, its signals, threads and clocks.
package com.amap.location.support;

import android.content.Context;

import com.amap.location.support.handler.HandlerThreadManager;
import com.amap.location.support.signal.SignalManager;

public class AmapContext {
    private static final SignalManager SIGNAL_MANAGER = new SignalManager();
    private static final HandlerThreadManager HANDLER_THREAD_MANAGER = new HandlerThreadManager();
    private static final PlatformStatus PLATFORM_STATUS = new PlatformStatus();

    /** The running application. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static SignalManager getSignalManager() {
        return SIGNAL_MANAGER;
    }

    public static HandlerThreadManager getHandlerThreadManager() {
        return HANDLER_THREAD_MANAGER;
    }

    public static PlatformStatus getPlatformStatus() {
        return PLATFORM_STATUS;
    }
}
