package unnamed;

/**
 * Audio bytes held under a binary handle, with the recording's start time and duration.
 */
public class BinaryRecord {
    private byte[] data;
    private long startTime;
    private long duration;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
