/*
 * Carries the scanner's settings, which are filled mostly through the nested Builder. The Builder
 * writes the private fields of one ScanConfig directly and hands that object out from build.
 */
package unnamed;

/**
 * Settings of the multi-QR scanner: torch, double tap, single or multiple codes, auto start, and
 * the scan type that decides how results are reported ("1": every code with its frame).
 */
public class ScanConfig {
    private boolean torchEnabled;
    private boolean supportDoubleTapGesture;
    /**
     * singleScan and autoStart have no setter on the class, so only the Builder sets them. Torch,
     * double tap and scan type can also be changed after building.
     */
    private boolean singleScan;
    private boolean autoStart;
    /**
     * Starts empty rather than null, so callers can compare it without a null check until
     * something sets null.
     */
    private String scanType = "";

    public boolean isTorchEnabled() {
        return torchEnabled;
    }

    public void setTorchEnabled(boolean torchEnabled) {
        this.torchEnabled = torchEnabled;
    }

    public boolean isSupportDoubleTapGesture() {
        return supportDoubleTapGesture;
    }

    public void setSupportDoubleTapGesture(boolean supportDoubleTapGesture) {
        this.supportDoubleTapGesture = supportDoubleTapGesture;
    }

    public boolean isSingleScan() {
        return singleScan;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public static class Builder {
        private final ScanConfig config = new ScanConfig();

        public Builder setTorchEnabled(boolean enabled) {
            config.torchEnabled = enabled;
            return this;
        }

        public Builder setSupportDoubleTapGesture(boolean support) {
            config.supportDoubleTapGesture = support;
            return this;
        }

        public Builder setSingleScan(boolean singleScan) {
            config.singleScan = singleScan;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            config.autoStart = autoStart;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. Building twice gives one shared config,
         * and a setter called on the builder afterwards changes configs already handed out.
         */
        public ScanConfig build() {
            return config;
        }
    }
}
