/*
 * Handles the HTTP reply to a config request started by WuKongBridge.handleConfig. A non-200
 * status, an unparsable body, a missing data or model object, or code 5901 ends in bridge.fail.
 * Codes 1 and 5902 pass the reply straight to the listener when the model has no url; otherwise
 * they start a download whose callback later calls applyConfig or downloadConfig again. Any other
 * code allows one re-request per bridge when retry optimisation is on, and otherwise fails and is
 * reported through LogReporter.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.security.ccrc.service.IWuKongBridge;

import org.json.JSONObject;

/**
 * 配置请求的响应处理：解析返回的模型地址并下载配置，失败时按需重试。
 */
public class ConfigResponseHandler implements HttpResponseCallback {

  public final WuKongBridge bridge;
  public final IWuKongBridge.OnWuKongBridgeListener listener;
  /**
   * Native config captured when the request was sent; code 1006 compares it with the current value
   * to choose between an immediate or a deferred retry.
   */
  public final String localConfig;
  public final String requestBody;

  public ConfigResponseHandler(WuKongBridge bridge, IWuKongBridge.OnWuKongBridgeListener listener,
                               String localConfig, String requestBody) {
    this.bridge = bridge;
    this.listener = listener;
    this.localConfig = localConfig;
    this.requestBody = requestBody;
  }

  @Override
  public void onResponse(int httpStatusCode, String responseText) {
    bridge.logEvent("CroWuKongBridge#handleConfig httpStatusCode:" + httpStatusCode + ", responseText:" + responseText);

    if (httpStatusCode != 200) {
      bridge.fail(httpStatusCode, responseText, listener);
      return;
    }

    try {
      JSONObject root = new JSONObject(responseText);
      int code = root.optInt("code");

      // 分支：code == 1 || code == 5902 → 有效配置
      if (code == 1 || code == 5902) {
        // optJSONObject gives null both when the key is missing and when it is not an object, so
        // either case fails.
        JSONObject data = root.optJSONObject("data");
        if (data == null) {
          bridge.fail(httpStatusCode, responseText, listener);
          return;
        }
        JSONObject model = data.optJSONObject("model");
        if (model == null) {
          bridge.fail(httpStatusCode, responseText, listener);
          return;
        }

        String downloadUrl = model.optString("url");
        String md5 = model.optString("md5");

        if (TextUtils.isEmpty(downloadUrl)) {
          // 无下载地址 → 直接返回响应
          bridge.sendResponse(httpStatusCode, responseText, listener);
          ErrorCounter.getInstance().record(4);
          return;
        }

        // 有下载 URL → 触发异步下载
        bridge.attemptCount = 0;
        // attemptCount was just reset, so ConfigFetchCallback gets a fresh retry budget for this
        // url.
        downloadConfig(downloadUrl, md5);
        return;
      }

      // 分支：code == 5901
      if (code == 5901) {
        bridge.fail(httpStatusCode, responseText, listener);
        return;
      }

      // 分支：其他 code → 重试（若重试优化启用且未重试过）
      if (bridge.isRetryOptEnabled() && bridge.retryCount < 1) {
        bridge.retryCount++;
        if (code == 1006) {
          // 本地配置已变化则立即重试，否则缓存待重试
          String currentConfig = ServiceLocator2.get(ServiceProvider.class).getAppContext().getConfig().getNativeConfig();
          // A changed native config resends at once; an unchanged or null one parks the request in
          // pendingRequest until retryPending is called.
          if (currentConfig != null && !currentConfig.equals(localConfig)) {
            bridge.routeConfig(requestBody, listener);
          } else {
            bridge.pendingRequest = new PendingRequest(requestBody, listener);
          }
        } else {
          bridge.routeConfig(requestBody, listener);
        }
      } else {
        bridge.fail(httpStatusCode, responseText, listener);
        ServiceLocator2.get(LogReporter.class).report(
          "croReqConfig", "reqConfigFail", code + "", responseText);
      }
    } catch (Exception e) {
      // Besides JSON parse errors, this also catches any exception thrown by the service lookups
      // and callbacks above, and turns it into a failure.
      bridge.logEvent("CroWuKongBridge#handleConfig response parse failed:" + e);
      bridge.fail(httpStatusCode, responseText, listener);
    }
  }

  public final void downloadConfig(String downloadUrl, String md5) {
    bridge.logEvent("CroWuKongBridge#getConfig url:" + downloadUrl + ", md5:" + md5);
    ConfigRepository.getInstance().download(downloadUrl, md5, new ConfigFetchCallback(this, downloadUrl, md5));
  }

  /**
   * Gives the listener the downloaded config text with success true and tells bridge.callback
   * true; either may be null.
   */
  public final void applyConfig(String configString) {
    if (listener != null) {
      listener.onResponse(true, configString);
    }
    if (bridge.callback != null) {
      bridge.callback.onResult(true);
    }
  }
}
