// Stand-in for the vendor security SDK's service (the SDK can't be had; it is a device-side risk engine,
// not rebuilt). It keeps the config it was started with and answers the status listener as the app
// expects: loaded on start, started on activate, stopped on deactivate. Data put into it is dropped:
// nothing is analysed.
package com.sophon.securitydefence.service;

public class SecurityDefenceService {
    private static final SecurityDefenceService INSTANCE = new SecurityDefenceService();
    private SecurityDefenceConfig config;

    public static SecurityDefenceService getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "0.0.0-standin";
    }

    public synchronized void start(SecurityDefenceConfig config) {
        this.config = config;
        config.delegate.statusListener.onLoad();
    }

    public void activate() {
        SecurityDefenceConfig c = config;
        if (c != null) c.delegate.statusListener.onStart();
    }

    public void deactivate() {
        SecurityDefenceConfig c = config;
        if (c != null) c.delegate.statusListener.onStop();
    }

    public void put(String kind, Object data) {
    }
}
