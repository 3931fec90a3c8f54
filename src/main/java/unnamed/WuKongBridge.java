/*
 * Routes CRO bridge requests by type. Config requests go out over CroHttp and are finished by
 * ConfigResponseHandler and ConfigFetchCallback. Risk requests are posted with sequence metadata
 * and their raw text is passed to registered listeners. Heartbeats answer success at once. Replies
 * reach the caller's listener as JSON built by sendResponse, and fail also records into
 * ErrorCounter. retryCount, attemptCount and pendingRequest are shared with the config handlers to
 * bound re-requests and download retries, and to park one request until retryPending runs.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.security.ccrc.service.IWuKongBridge;
import com.autonavi.utils.device.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WuKongBridge - App 与 CRO 之间的桥接通道，按请求类型（config / log / rule / risk / heartbeat）分发处理。
 */
public class WuKongBridge implements IWuKongBridge {

    /** 监听器列表，读写需 synchronized(listeners)。 */
    public final List<WuKongListener> listeners = new ArrayList<>();

    /** 配置更新完成回调。 */
    public final ConfigCallback callback;
    /** 配置请求的重试次数。 */
    public int retryCount = 0;
    /** 当前配置下载尝试次数。 */
    public int attemptCount = 0;
    /** 缓存的待重试配置请求。 */
    public PendingRequest pendingRequest;

    // -----------------------------------------------------------------------
    // 回调接口
    // -----------------------------------------------------------------------

    /** 配置更新完成回调。 */
    public interface ConfigCallback {
        /**
         * applyConfig is the caller here and passes true after the downloaded config has been
         * handed to the request listener.
         */
        void onResult(boolean success);
    }

    // -----------------------------------------------------------------------
    // 构造 & 公开 API
    // -----------------------------------------------------------------------

    /**
     * @param callback 配置更新完成时通知的回调，可为 {@code null}
     */
    public WuKongBridge(ConfigCallback callback) {
        // A null callback is allowed; applyConfig checks for it before use.
        this.callback = callback;
    }

    /**
     * 注册新的事件监听器，重复注册或 null 会被忽略。
     *
     * @param listener 待注册的监听器
     */
    public void addListener(WuKongListener listener) {
        if (listener == null) {
            return;
        }
        // The contains check and the add share one lock, so concurrent calls cannot insert the
        // same listener twice; equality follows the listener's equals.
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
    }

    /**
     * 移除已注册的事件监听器，null 会被忽略。
     *
     * @param listener 待移除的监听器
     */
    public void removeListener(WuKongListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    // -----------------------------------------------------------------------
    // 原始请求路由
    // -----------------------------------------------------------------------

    /**
     * CRO 的统一请求入口。
     *
     * @param type     {@link IWuKongBridge.Type} 之一
     * @param rawParam 请求载荷
     * @param listener 异步响应回调
     */
    @Override
    public void request(IWuKongBridge.Type type, String rawParam,
                        IWuKongBridge.OnWuKongBridgeListener listener) {
        // A null type makes the enum switch throw NullPointerException, and unmatched types are
        // dropped without any reply.
        switch (type) {
            case CONFIG:
                handleConfig(rawParam, listener);
                break;
            case LOG:
                handleLog(rawParam, listener);
                break;
            case RULE:
                handleRule(rawParam, listener);
                break;
            case RISK:
                handleRisk(rawParam, listener);
                break;
            case HEART:
                handleHeartbeat(rawParam, listener);
                break;
            default:
                break;
        }
    }

    // -----------------------------------------------------------------------
    // handler
    // -----------------------------------------------------------------------

    public final void handleRisk(String rawParam, final IWuKongBridge.OnWuKongBridgeListener listener) {
        SequenceInfo seqInfo = CoreContext.getInstance().getSequenceInfo();
        String sourceId = null;
        String sourceType = null;
        String extra = "";
        String productCode = "";
        int payStep = 0;
        // Defaults used when no SequenceInfo exists: sequence 1, strategy -1, page type and pay
        // step 0, empty extra and product code, and null source id and type.
        int sequenceNo = 1;
        int pageType = 0;
        int strategy = -1;
        if (seqInfo != null) {
            sourceId = seqInfo.sourceId;
            sourceType = String.valueOf(seqInfo.serviceType);
            productCode = seqInfo.standardSource;
            payStep = seqInfo.payStep;
            sequenceNo = seqInfo.sequenceNo;
            pageType = seqInfo.pageType;
            strategy = seqInfo.option;
            extra = seqInfo.extra;
            logEvent("CroWuKongBridge#standardSource: " + productCode);
        }
        logEvent("CroWuKongBridge#source: " + sourceId + ", serviceType: " + sourceType +
                "   sequenceInfo: " + seqInfo + ", currThread: " + Thread.currentThread());

        String encryptedRiskData = rawParam;
        try {
            String sessionId = CoreContext.getInstance().getSession().getSessionId();
            encryptedRiskData = RiskEncryptor.encrypt(rawParam, sessionId);
        } catch (Exception e) {
            logEvent("CroWuKongBridge#encrypt risk body exception:" + e.getMessage());
        }

        // The anonymous callback can only capture effectively final locals, and the locals above
        // are reassigned in the null check, so they are copied here.
        final String finalSourceId = sourceId;
        final String finalSourceType = sourceType;
        final int finalSequenceNo = sequenceNo;
        final int finalPageType = pageType;
        final int finalStrategy = strategy;
        final String finalExtra = extra;
        final String finalProductCode = productCode;
        final int finalPayStep = payStep;
        CroHttp.post(
                encryptedRiskData,
                finalSourceId,
                finalSourceType,
                finalProductCode,
                finalPayStep,
                finalSequenceNo,
                true,
                finalPageType,
                finalExtra,
                finalStrategy,
                new HttpResponseCallback() {
                    @Override
                    public void onResponse(int httpStatusCode, String responseText) {
                        logEvent("CroWuKongBridge#sendAsrResult httpStatusCode:" +
                                httpStatusCode + ", responseText:" + responseText);
                        sendResponse(httpStatusCode, responseText, listener);
                        // The listener is answered first. On failure the original rawParam, not
                        // the encrypted body, is handed to RiskReporter along with the same
                        // metadata and the true flag.
                        if (!CroHttp.isSuccessful(httpStatusCode, responseText)) {
                            RiskReporter.getInstance().report(
                                    rawParam,
                                    finalSourceId,
                                    finalSourceType,
                                    finalProductCode,
                                    finalPayStep,
                                    finalSequenceNo,
                                    true,
                                    finalPageType,
                                    finalExtra,
                                    finalStrategy);
                        }
                    }
                });
        // Listeners get rawParam once CroHttp.post returns, whatever the later response turns out
        // to be.
        notifyListeners(rawParam);
    }

    public final void handleConfig(String rawParam, IWuKongBridge.OnWuKongBridgeListener listener) {
        logEvent("CroWuKongBridge#handleConfig currentThread:" + Thread.currentThread().getName());
        // An empty param or a missing network returns without calling the listener, so the caller
        // gets no reply in either case.
        if (TextUtils.isEmpty(rawParam)) {
            return;
        }
        ServiceProvider provider = ServiceLocator2.get(ServiceProvider.class);
        boolean connected = NetworkUtil.isNetworkConnected(provider.getAppContext().getContext());
        if (!connected) {
            logEvent("CroWuKongBridge#网络未连接");
            return;
        }

        // Snapshot of the native config at send time; ConfigResponseHandler compares it with the
        // current value when the reply has code 1006.
        final String nativeConfig = provider.getAppContext().getConfig().getNativeConfig();

        CroHttp.request(ConfigRepository.getInstance().getBaseUrl(), rawParam,
                new ConfigResponseHandler(this, listener, nativeConfig, rawParam));
    }

    public final void handleHeartbeat(String rawParam, IWuKongBridge.OnWuKongBridgeListener listener) {
        // The listener always gets true with {"code":200,"msg":"success"}.
        sendResponse(200, "success", listener);
    }

    public final void handleLog(String rawParam, IWuKongBridge.OnWuKongBridgeListener listener) {
    }

    public final void handleRule(String rawParam, IWuKongBridge.OnWuKongBridgeListener listener) {
    }

    // -----------------------------------------------------------------------
    // 辅助方法
    // -----------------------------------------------------------------------

    /** 通知所有注册的监听器新消息。 */
    public void notifyListeners(String message) {
        if (message == null) {
            return;
        }
        synchronized (listeners) {
            // onMessage runs while the lock is held and the list is being iterated, so it must not
            // add or remove listeners on this bridge.
            for (WuKongListener l : listeners) {
                l.onMessage(message);
            }
        }
    }

    public final void fail(int httpStatusCode, String responseText, IWuKongBridge.OnWuKongBridgeListener listener) {
        sendResponse(httpStatusCode, responseText, listener);
        // Status -1, which comes from exhausted download retries, records 6; any other status
        // records 5.
        if (httpStatusCode == -1) {
            ErrorCounter.getInstance().record(6);
        } else {
            ErrorCounter.getInstance().record(5);
        }
    }

    public final void sendResponse(int code, String msg, IWuKongBridge.OnWuKongBridgeListener listener) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);
            // Status 200 always sends "success" as msg. For example, fail(-1, "timeout", l) gives
            // l false and {"code":-1,"msg":"timeout"}.
            obj.put("msg", code == 200 ? "success" : msg);
        } catch (JSONException ignored) {
        }
        if (listener != null) {
            listener.onResponse(code == 200, obj.toString());
        }
    }

    public final void logEvent(String message) {
        CoreContext.getInstance().log(message);
    }

    /** 重新发起配置请求。 */
    public final void routeConfig(String rawParam, IWuKongBridge.OnWuKongBridgeListener listener) {
        // Re-entering handleConfig means every retry checks the network again and takes a fresh
        // native-config snapshot.
        handleConfig(rawParam, listener);
    }

    /** 触发一次缓存的挂起请求（由外部调用）。 */
    public void retryPending() {
        // The field is read once into a local, so the null check and the routing use the same
        // request.
        PendingRequest pending = pendingRequest;
        if (pending != null) {
            routeConfig(pending.body, pending.listener);
            pendingRequest = null;
        }
    }

    /** 返回是否启用重试优化模式。 */
    public boolean isRetryOptEnabled() {
        try {
            CloudConfigService cloud = ServiceLocator2.get(CloudConfigService.class);
            // nativeCROConfig holds JSON text inside JSON, so it is parsed a second time. For
            // example, a nativeCROConfig of {"android":{"enableCRORetryOpt":false}} yields false.
            String nativeDep = cloud.getString("ajx_cloud_nativeDepend", "");
            JSONObject depObj = new JSONObject(nativeDep);
            String cro = depObj.optString("nativeCROConfig");
            if (TextUtils.isEmpty(cro)) {
                // A missing nativeCROConfig, a missing android object, a missing flag, or
                // unparsable JSON (logged below) all leave retry optimisation on.
                return true;
            }
            JSONObject croObj = new JSONObject(cro);
            JSONObject android = croObj.optJSONObject("android");
            if (android != null) {
                return android.optBoolean("enableCRORetryOpt", true);
            }
        } catch (org.json.JSONException e) {
            ErrorLogger.logError(e);
        }
        return true;
    }
}
