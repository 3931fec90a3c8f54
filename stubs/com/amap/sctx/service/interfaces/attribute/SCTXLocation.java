// Stand-in for the SCTX SDK's SCTXLocation (the maker's SCTX SDK can't be had): a location from its location service.
package com.amap.sctx.service.interfaces.attribute;

import android.location.Location;
import com.amap.api.location.AMapLocation;

public class SCTXLocation extends AMapLocation {
    public SCTXLocation(Location location) {
        super(location);
    }
}
