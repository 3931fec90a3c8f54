package unnamed;

/**
 * Outcome of an Alipay authorisation: result status and auth code.
 */
public class AuthResult {
    public final String resultStatus;
    public final String authCode;

    public AuthResult(String resultStatus, String authCode) {
        this.resultStatus = resultStatus;
        this.authCode = authCode;
    }
}
