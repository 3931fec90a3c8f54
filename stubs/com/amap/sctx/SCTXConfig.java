// Stand-in for the SCTX SDK's SCTXConfig (the maker's SCTX SDK can't be had): holds the global switches.
package com.amap.sctx;

import android.content.Context;

public final class SCTXConfig {
    private static boolean keepAliveEnable;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static void setKeepAliveEnable(boolean enable) {
        keepAliveEnable = enable;
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean shown) {
        privacyShown = contains && shown;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }
}
