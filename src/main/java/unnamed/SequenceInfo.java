package unnamed;

/**
 * The CRO sequence that risk requests are tagged with: its source, service and page.
 */
public class SequenceInfo {
    public String sourceId;
    public int serviceType;
    public String standardSource;
    public int payStep;
    public int sequenceNo;
    public int pageType;
    public int option;
    public String extra;
    public int segmentIndex;

    @Override
    public String toString() {
        return "SequenceInfo{sourceId=" + sourceId + ", serviceType=" + serviceType + ", sequenceNo=" + sequenceNo
                + ", pageType=" + pageType + ", segmentIndex=" + segmentIndex + "}";
    }
}
