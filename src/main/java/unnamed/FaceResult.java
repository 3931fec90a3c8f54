/*
 * Holds the outcome of one cloud face verification as a mutable bean: the order it belongs to,
 * whether it succeeded, and a code with its domain, message and reason. Every field starts null or
 * false until a setter fills it.
 */
package unnamed;

/**
 * Outcome of a cloud face verification.
 */
public class FaceResult {
    private String orderNo;
    private String code;
    private String domain;
    private String message;
    private String reason;
    private boolean success;

    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
}
