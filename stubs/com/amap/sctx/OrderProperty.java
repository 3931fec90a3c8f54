// Stand-in for the SCTX SDK's OrderProperty (the maker's SCTX SDK can't be had): an order's type and id.
package com.amap.sctx;

public class OrderProperty {
    private final int orderType;
    private final String orderId;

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
    }

    public void setCarInfo(CarInfo carInfo) {
    }

    public void setFromAMap(boolean fromAMap) {
    }
}
