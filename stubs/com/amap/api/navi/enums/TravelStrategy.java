// Stand-in for the navigation SDK's TravelStrategy (the maker's navigation SDK can't be had): the travel strategy of an independent route calculation.
package com.amap.api.navi.enums;

public enum TravelStrategy {
    SINGLE(1000), MULTIPLE(1001);

    private final int value;

    TravelStrategy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
