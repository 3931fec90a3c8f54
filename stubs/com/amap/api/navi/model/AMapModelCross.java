// Stand-in for the navigation SDK's AMapModelCross (the maker's navigation SDK can't be had): a 3D junction model; its picture data.
package com.amap.api.navi.model;

public class AMapModelCross {
    private final byte[] picBuf1;

    public AMapModelCross(byte[] picBuf1) {
        this.picBuf1 = picBuf1;
    }

    public byte[] getPicBuf1() {
        return picBuf1;
    }
}
