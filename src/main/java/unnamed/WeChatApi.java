package unnamed;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * One WeChat API handle for an app id.
 */
public interface WeChatApi {
    int getWXAppSupportAPI();

    void handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    boolean isPayApiSupported();

    boolean sendReq(BaseReq req);
}
