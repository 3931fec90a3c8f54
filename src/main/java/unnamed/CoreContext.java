package unnamed;

import android.util.Base64;

import com.alibaba.security.wukong.model.AudioSequenceSample;

import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

import java.util.UUID;

/**
 * The CRO side's shared state: the current sequence and the session its risk data is keyed to.
 */
public class CoreContext {
    public static final String AUDIO_SAMPLE_PATH = "/cro/audio";
    private static final CoreContext INSTANCE = new CoreContext();
    private volatile SequenceInfo sequenceInfo;
    private final Session session = new Session();
    /** The bridge the CRO SDK sends its requests through; its listeners hear each risk payload. */
    private final WuKongBridge wuKongBridge = new WuKongBridge(null);

    public static CoreContext getInstance() {
        return INSTANCE;
    }

    public SequenceInfo getSequenceInfo() {
        return sequenceInfo;
    }

    public void setSequenceInfo(SequenceInfo sequenceInfo) {
        this.sequenceInfo = sequenceInfo;
    }

    public WuKongBridge getWuKongBridge() {
        return wuKongBridge;
    }

    public Session getSession() {
        return session;
    }

    public void log(String message) {
        Log.i("CoreContext", message);
    }

    private final AudioConfig audioConfig = new AudioConfig();
    private final OrderInfo orderInfo = new OrderInfo();

    public AudioConfig getAudioConfig() {
        return audioConfig;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void trace(String message) {
        log(message);
    }

    /** Uploads one audio sample of the order to the app's server for the risk check. */
    public void submitSample(String orderId, AudioSequenceSample sample) {
        JSONObject body = new JSONObject(sample.extras);
        try {
            body.put("orderId", orderId).put("sampleId", sample.sampleId).put("dataId", sample.dataId)
                    .put("data", Base64.encodeToString(sample.data, Base64.NO_WRAP));
        } catch (JSONException ignored) {
        }
        CroHttp.request(CroHttp.serverHost() + AUDIO_SAMPLE_PATH, body.toString(),
                (status, text) -> trace("CoreContext#submitSample " + sample.sampleId + " status=" + status));
    }

    /** How the microphone PCM is cut into samples: seconds a segment (0: 15 s) and buffer reuse. */
    public static class AudioConfig {
        public int segmentSeconds;
        public boolean preallocateBuffers;
    }

    /** The order the samples belong to and where the car is. */
    public static class OrderInfo {
        public String getOrderId() {
            return CroAudioSlotController.getInstance().getOrderId();
        }

        public String getAdCode() {
            LocationService locationService = ServiceLocator2.get(LocationService.class);
            return locationService == null ? "" : locationService.getAdCode();
        }
    }

    /** One id for the app process's CRO session. */
    public static class Session {
        private final String sessionId = UUID.randomUUID().toString();

        public String getSessionId() {
            return sessionId;
        }
    }
}
