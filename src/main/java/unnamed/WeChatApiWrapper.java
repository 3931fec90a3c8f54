/*
 * Adapts the WeChat OpenSDK IWXAPI handle to the WeChatApi interface: the constructor creates the
 * handle and registers it with the app id, and each method then passes its call straight through.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatApiWrapper implements WeChatApi {
    public final IWXAPI api;

    public WeChatApiWrapper(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    @Override
    public int getWXAppSupportAPI() {
        return api.getWXAppSupportAPI();
    }

    @Override
    public void handleIntent(Intent intent, IWXAPIEventHandler wxapieventhandler) {
        api.handleIntent(intent, wxapieventhandler);
    }

    @Override
    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    @Override
    public boolean isPayApiSupported() { return api.getWXAppSupportAPI() >= 553779201; }

    @Override
    public boolean sendReq(BaseReq req) {
        return api.sendReq(req);
    }
}
