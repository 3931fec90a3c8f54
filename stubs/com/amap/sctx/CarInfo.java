// Stand-in for the SCTX SDK's CarInfo (the maker's SCTX SDK can't be had): the driver's car.
package com.amap.sctx;

public class CarInfo {
    private String plateNumber;
    private int powerType;
    private int vehicleType;

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }
}
