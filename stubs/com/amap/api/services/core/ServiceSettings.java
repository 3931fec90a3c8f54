// Stand-in for the search SDK's ServiceSettings (the maker's search SDK can't be had): holds the protocol switch.
package com.amap.api.services.core;

public final class ServiceSettings {
    public static final int HTTP = 1;

    private static final ServiceSettings INSTANCE = new ServiceSettings();
    private int protocol = HTTP;

    private ServiceSettings() {
    }

    public static ServiceSettings getInstance() {
        return INSTANCE;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }
}
