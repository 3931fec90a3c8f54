package unnamed;

import org.json.JSONObject;

/**
 * The recording sequence the JS side reports: which order, recording and segment the audio is.
 */
public class AudioRecordSequenceInfo {
    public int index;
    public String orderId;
    public String recordId;
    public String sessionId;
    public int recordType;
    public long startTime;
    public long endTime;
    public String fileName;
    public String filePath;

    /** Null for text that is not a JSON object. */
    public static AudioRecordSequenceInfo parse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            AudioRecordSequenceInfo info = new AudioRecordSequenceInfo();
            info.index = obj.optInt("index");
            info.orderId = obj.optString("orderId", null);
            info.recordId = obj.optString("recordId", null);
            info.sessionId = obj.optString("sessionId", null);
            info.recordType = obj.optInt("recordType");
            info.startTime = obj.optLong("startTime");
            info.endTime = obj.optLong("endTime");
            info.fileName = obj.optString("fileName", null);
            info.filePath = obj.optString("filePath", null);
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
