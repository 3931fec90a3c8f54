// Stand-in for the navigation SDK's ParallelRoadListener (the maker's navigation SDK can't be had).
package com.amap.api.navi;

import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;

public interface ParallelRoadListener {
    void notifyParallelRoad(AMapNaviParallelRoadStatus status);
}
