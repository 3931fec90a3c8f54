package unnamed;

/**
 * Which locations the trace keeps (set from JS through "configHistoryLocation"): fixes no less
 * accurate than maxAccuracy metres, at least minInterval ms apart, optionally skipping repeats of
 * the last point, within maxTimeSpan ms of the oldest kept point, at most about maxCount of them.
 */
public class LocationConfig {
    public boolean traceEnabled;
    public float maxAccuracy;
    public long minInterval;
    public boolean skipDuplicate;
    public long maxTimeSpan;
    public int maxCount;

    public boolean isTraceEnabled() {
        return traceEnabled;
    }

    public float getMaxAccuracy() {
        return maxAccuracy;
    }

    public long getMinInterval() {
        return minInterval;
    }

    public boolean isSkipDuplicate() {
        return skipDuplicate;
    }

    public long getMaxTimeSpan() {
        return maxTimeSpan;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
