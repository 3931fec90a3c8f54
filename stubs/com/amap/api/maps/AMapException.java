// Stand-in for the map SDK's AMapException (the maker's map SDK can't be had): a checked SDK error.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
