// Stand-in for the security SDK's order bean (the vendor security SDK can't be had).
package com.sophon.securitydefence.bean;

public class OrderInfo {
    public OrderInfo(String orderId, int orderState, int orderType) {
    }
}
