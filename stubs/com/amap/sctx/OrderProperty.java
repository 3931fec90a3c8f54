// Stand-in for the SCTX SDK's OrderProperty (the maker's SCTX SDK can't be had): an order's type and id.
package com.amap.sctx;

public class OrderProperty {
    private final int orderType;
    private final String orderId;
    private String bizSource;
    private CarInfo carInfo;
    private boolean fromAMap;

    public OrderProperty(int orderType, String orderId) {
        this.orderType = orderType;
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setBizSource(String bizSource) {
        this.bizSource = bizSource;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public void setFromAMap(boolean fromAMap) {
        this.fromAMap = fromAMap;
    }
}
