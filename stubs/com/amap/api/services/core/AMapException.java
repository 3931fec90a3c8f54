// Stand-in for the search SDK's AMapException (the maker's search SDK can't be had): a checked search error.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_SERVICE_UNAVAILABLE = 1802;
    public static final int CODE_AMAP_NO_RESULT = 1901;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
