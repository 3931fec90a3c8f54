// Stand-in for the search SDK's ServiceSettings (the maker's search SDK can't be had): takes the protocol switch; no request reaches the maker's server, so it keeps none.
package com.amap.api.services.core;

public final class ServiceSettings {
    public static final int HTTP = 1;

    private static final ServiceSettings INSTANCE = new ServiceSettings();

    private ServiceSettings() {
    }

    public static ServiceSettings getInstance() {
        return INSTANCE;
    }

    public void setProtocol(int protocol) {
    }
}
