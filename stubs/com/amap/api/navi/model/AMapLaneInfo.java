// Stand-in for the navigation SDK's AMapLaneInfo (the maker's navigation SDK can't be had): the lanes at the next junction; which of them lead on.
package com.amap.api.navi.model;

public class AMapLaneInfo {
    private final boolean[] recommended;

    public AMapLaneInfo(boolean... recommended) {
        this.recommended = recommended.clone();
    }

    public int getLaneCount() {
        return recommended.length;
    }

    public boolean isRecommended(int lane) {
        return recommended[lane];
    }
}
