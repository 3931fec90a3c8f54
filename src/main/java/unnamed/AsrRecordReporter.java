package unnamed;

import org.json.JSONObject;

/**
 * Reports the ASR switch of each recording segment through the app's LogReporter.
 */
public class AsrRecordReporter {
    /** Nothing to prepare: the reports go through the registered LogReporter. */
    public static void init() {
    }

    /** callback may be null; it is told whether the report went out. */
    public static void reportSwitchControl(AsrSwitchControlInfo info, CompletionListener callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", info.orderId).put("recordId", info.recordId).put("sessionId", info.sessionId)
                    .put("recordType", info.recordType).put("startTime", info.startTime).put("endTime", info.endTime)
                    .put("fileName", info.fileName).put("filePath", info.filePath).put("enable", info.enable)
                    .put("segmentIndex", info.segmentIndex).put("disableReason", info.disableReason)
                    .put("timestamp", info.timestamp).put("type", info.type);
        } catch (Exception ignored) {
        }
        ServiceLocator2.getService(LogReporter.class).report("asrSwitch", "switchControl",
                String.valueOf(info.disableReason), json.toString());
        if (callback != null) {
            callback.onComplete();
        }
    }
}
