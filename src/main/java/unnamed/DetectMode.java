package unnamed;

/**
 * What a face detection run looks for; the code is the detection engine's.
 */
public enum DetectMode {
    DEFAULT(0);

    private final int code;

    DetectMode(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
