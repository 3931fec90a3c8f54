package unnamed;

/**
 * A stage result of a liveness face verification: code 1000 is success.
 */
public class VerifyResult {
    private int code;
    private String message;
    private String extra;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
