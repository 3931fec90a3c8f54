/*
 * Holds one immutable token string, set at construction.
 */
package unnamed;

/**
 * Alipay's device token.
 */
public class DeviceTokenResult {
    public final String token;

    public DeviceTokenResult(String token) {
        this.token = token;
    }
}
