// Stand-in for the SCTX SDK's SCTXTestConfig (the maker's SCTX SDK can't be had): holds the test-server switches.
package com.amap.sctx;

public final class SCTXTestConfig {
    private static boolean testEnable;
    private static int testEnvironment;
    private static String testKey;

    public static void setTestEnable(boolean enable, int environment) {
        testEnable = enable;
        testEnvironment = environment;
    }

    public static void setTestKey(String key) {
        testKey = key;
    }
}
