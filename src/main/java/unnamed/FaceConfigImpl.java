package unnamed;

import org.json.JSONObject;

/**
 * Reads the settings of a cloud face verification from the server's token, a JSON object whose
 * keys are the setting names. A token that is not JSON leaves every setting empty.
 */
public class FaceConfigImpl implements FaceConfig {
    private final JSONObject values;
    private final FaceOptions options;

    public FaceConfigImpl(String token, FaceOptions options) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(token);
        } catch (Exception e) {
            parsed = new JSONObject();
        }
        this.values = parsed;
        this.options = options;
    }

    @Override public String getAppId() { return values.optString("appId"); }
    @Override public String getOrderNo() { return values.optString("orderNo"); }
    @Override public String getNonce() { return values.optString("nonce"); }
    @Override public String getVersion() { return values.optString("version"); }
    @Override public String getSign() { return values.optString("sign"); }
    @Override public String getUserId() { return values.optString("userId"); }
    @Override public String getLicence() { return values.optString("licence"); }
    @Override public String getAgreement() { return values.optString("agreement"); }
    @Override public String getExtra() { return values.optString("extra"); }

    @Override
    public boolean isAdvSdk() {
        return options != null && options.advSdk;
    }
}
