// Stand-in for the app's WeChat pay client (a billing service, not rebuilt). It asks the real
// WeChat open SDK whether WeChat can pay, and answers unpaid in every case: -1 when WeChat is
// missing or too old, -2 otherwise; the pay result page hooks also report unpaid.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.valdevia.global.AMapAppGlobal;

public class WxPayManager {
    public static final int CODE_NOT_SUPPORTED = -1;
    public static final int CODE_UNPAID = -2;
    private static final WxPayManager INSTANCE = new WxPayManager();

    public static WxPayManager getInstance() {
        return INSTANCE;
    }

    public void pay(String appid, WxPayCallback callback) {
        WeChatApi api = new WeChatApiWrapper(AMapAppGlobal.getApplication(), appid);
        if (!api.isWXAppInstalled() || !api.isPayApiSupported()) {
            callback.onResult(CODE_NOT_SUPPORTED, "wechat pay not supported");
            return;
        }
        callback.onResult(CODE_UNPAID, "wechat pay service unavailable");
    }

    public void onCreate(Intent data, WxIntentCallback callback) {
        callback.onResult(CODE_UNPAID, "wechat pay service unavailable");
    }

    public void onNewIntent(Intent data, Activity activity, WxIntentCallback callback) {
        callback.onResult(CODE_UNPAID, "wechat pay service unavailable");
    }

    public void finish(Activity activity) {
        activity.finish();
    }
}
