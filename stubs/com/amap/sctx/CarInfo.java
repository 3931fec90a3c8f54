// Stand-in for the SCTX SDK's CarInfo (the maker's SCTX SDK can't be had): the driver's car, taken and not kept.
package com.amap.sctx;

public class CarInfo {
    public void setPlateNumber(String plateNumber) {
    }

    public void setPowerType(int powerType) {
    }

    public void setVehicleType(int vehicleType) {
    }
}
