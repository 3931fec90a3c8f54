// Stand-in for the SCTX SDK's ISCTXLocationService (the maker's SCTX SDK can't be had): its location service.
package com.amap.sctx.service.interfaces;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.sctx.service.interfaces.attribute.SCTXLocation;

public interface ISCTXLocationService {
    void setApiKey(String apiKey);

    void addLocationListener(SCTXLocationListener listener);

    void setLocationOption(AMapLocationClientOption option);

    void startLocation();

    void stopLocation();

    SCTXLocation getLastKnownLocation();
}
