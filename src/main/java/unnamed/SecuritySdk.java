/*
 * Static forwarders to the security SDK's service. Each method looks the service up through sdk()
 * and then calls one of two kinds of method: start, activate or deactivate, or put with a fixed
 * key that names the kind of data.
 */
package unnamed;

import com.sophon.securitydefence.bean.GpsInfo;
import com.sophon.securitydefence.bean.OrderInfo;
import com.sophon.securitydefence.service.SecurityDefenceConfig;
import com.sophon.securitydefence.service.SecurityDefenceService;

import org.json.JSONObject;

/**
 * The app's one door to the security SDK: each call is handed to the SDK's service.
 */
public class SecuritySdk {
    /**
     * Fetched on every call and not kept in a field, so no method here holds a reference of its
     * own.
     */
    private static SecurityDefenceService sdk() {
        return SecurityDefenceService.getInstance();
    }

    public static void start(SecurityDefenceConfig config) {
        sdk().start(config);
    }

    public static void activate() {
        sdk().activate();
    }

    public static void deactivate() {
        sdk().deactivate();
    }

    /** 1: the app went to the background, 2: to the foreground. */
    public static void putAppState(int state, String extra) {
        sdk().put("appState", state);
    }

    public static void putGpsInfo(GpsInfo info) {
        sdk().put("gps", info);
    }

    public static void putOrderInfo(OrderInfo info, long timestamp) {
        sdk().put("order", info);
    }

    public static void putAudioData(byte[] data, int length, long startTs, long endTs, int segmentIndex) {
        sdk().put("audio", segmentIndex);
    }

    public static void putAsrSampleData(byte[] data, int length, long startTs, long endTs, int segmentIndex,
                                        String dataId, JSONObject info) {
        sdk().put("asrSample", dataId);
    }

    public static void putAsrResult(String dataId, String result, long ts) {
        // The id and the result are joined by a colon into one value: id "a1" and result "go" give
        // "a1:go".
        sdk().put("asrResult", dataId + ":" + result);
    }

    public static void putAcceleration(float[] values, long ts) {
        // The three sensor methods differ only in their key: acceleration, gravity or magnetic.
        sdk().put("acceleration", values);
    }

    public static void putGravity(float[] values, long ts) {
        sdk().put("gravity", values);
    }

    public static void putMagnetic(float[] values, long ts) {
        sdk().put("magnetic", values);
    }
}
