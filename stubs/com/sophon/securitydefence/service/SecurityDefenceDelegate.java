// Stand-in for the security SDK's delegate (the vendor security SDK can't be had): the app's result
// listener, defence handler and status listener, handed to the SDK at start.
package com.sophon.securitydefence.service;

public class SecurityDefenceDelegate {
    /** The SDK's load, start, stop and error events. */
    public interface StatusListener {
        void onError(int code, String msg);

        void onLoad();

        void onStart();

        void onStop();
    }

    public interface ResultListener {
        void onResult(String result);
    }

    public interface DefenceHandler {
        void onDefence(String event);
    }

    public final StatusListener statusListener;

    public SecurityDefenceDelegate(ResultListener resultListener, DefenceHandler defenceHandler,
                                   StatusListener statusListener) {
        this.statusListener = statusListener;
    }
}
