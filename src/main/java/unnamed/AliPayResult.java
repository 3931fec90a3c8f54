package unnamed;

/**
 * Outcome of an Alipay order: the SDK's result status and memo.
 */
public class AliPayResult {
    public final String resultStatus;
    public final String memo;

    public AliPayResult(String resultStatus, String memo) {
        this.resultStatus = resultStatus;
        this.memo = memo;
    }
}
