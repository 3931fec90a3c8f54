// Stand-in for the SCTX SDK's SCTXConfig (the maker's SCTX SDK can't be had): takes the global switches and keeps none.
package com.amap.sctx;

import android.content.Context;

public final class SCTXConfig {
    public static void setKeepAliveEnable(boolean enable) {
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean shown) {
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
    }
}
