// Stand-in for the security SDK's order bean (the vendor security SDK can't be had).
package com.sophon.securitydefence.bean;

public class OrderInfo {
    public final String orderId;
    public final int orderState;
    public final int orderType;

    public OrderInfo(String orderId, int orderState, int orderType) {
        this.orderId = orderId;
        this.orderState = orderState;
        this.orderType = orderType;
    }
}
