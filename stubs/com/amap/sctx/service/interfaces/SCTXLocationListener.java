// Stand-in for the SCTX SDK's SCTXLocationListener (the maker's SCTX SDK can't be had).
package com.amap.sctx.service.interfaces;

import com.amap.sctx.service.interfaces.attribute.SCTXLocation;

public interface SCTXLocationListener {
    void onLocationChanged(SCTXLocation location);
}
