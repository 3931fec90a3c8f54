// Stand-in for the navigation SDK's AMapNaviIndependentRouteListener (the maker's navigation SDK can't be had): the answer to an independent route calculation.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPathGroup;

public interface AMapNaviIndependentRouteListener {
    void onIndependentCalculateSuccess(AMapNaviPathGroup group);

    void onIndependentCalculateFail(AMapCalcRouteResult result);

    void onIndependentCalculateInvoke(int type);
}
