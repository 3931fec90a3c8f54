// Stand-in for the navigation SDK's AMapNaviParallelRoadStatus (the maker's navigation SDK can't be had).
package com.amap.api.navi.enums;

public class AMapNaviParallelRoadStatus {
    private final int parallelRoadStatusFlag;
    private final int elevatedRoadStatusFlag;

    public AMapNaviParallelRoadStatus(int parallelRoadStatusFlag, int elevatedRoadStatusFlag) {
        this.parallelRoadStatusFlag = parallelRoadStatusFlag;
        this.elevatedRoadStatusFlag = elevatedRoadStatusFlag;
    }

    public int getmParallelRoadStatusFlag() {
        return parallelRoadStatusFlag;
    }

    public int getmElevatedRoadStatusFlag() {
        return elevatedRoadStatusFlag;
    }
}
