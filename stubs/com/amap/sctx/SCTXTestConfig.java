// Stand-in for the SCTX SDK's SCTXTestConfig (the maker's SCTX SDK can't be had): takes the test-server switches and keeps none.
package com.amap.sctx;

public final class SCTXTestConfig {
    public static void setTestEnable(boolean enable, int environment) {
    }

    public static void setTestKey(String key) {
    }
}
