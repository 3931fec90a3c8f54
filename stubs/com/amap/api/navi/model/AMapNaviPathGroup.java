// Stand-in for the navigation SDK's AMapNaviPathGroup (the maker's navigation SDK can't be had): the routes of one independent route calculation.
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPathGroup {
    private final List<AMapNaviPath> paths;

    public AMapNaviPathGroup(List<AMapNaviPath> paths) {
        this.paths = new ArrayList<>(paths);
    }

    /** The first route is the recommended one. */
    public AMapNaviPath getMainPath() {
        return paths.isEmpty() ? null : paths.get(0);
    }
}
