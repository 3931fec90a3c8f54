package unnamed;

/**
 * Why ASR is off for one recording segment, as reported to the server.
 */
public class AsrSwitchControlInfo {
    public String orderId;
    public String recordId;
    public String sessionId;
    public int recordType;
    public long startTime;
    public long endTime;
    public String fileName;
    public String filePath;
    public boolean enable;
    public int segmentIndex;
    public int disableReason;
    public long timestamp;
    public String type;
}
