// Stand-in for the SCTX SDK's SCTXServiceManager (the maker's SCTX SDK can't be had): hands out one live
// instance of each SDK service.
package com.amap.sctx.service;

import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.amap.sctx.service.interfaces.ISCTXLocationService;
import java.util.HashMap;
import java.util.Map;

public final class SCTXServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static synchronized <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            if (type == IAMapNaviService.class) {
                service = new NaviService();
            } else if (type == ISCTXLocationService.class) {
                service = new LocationService();
            } else {
                return null;
            }
            SERVICES.put(type, service);
        }
        return type.cast(service);
    }
}
