/*
 * Packs a risk body and its payment-sequence fields into one JSON object, and sends it through the
 * LogReporter service as a "riskPostFail" event under "croRisk", keyed by the source id.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a risk body that the server did not take, with its sequence's tags, through the app's
 * LogReporter.
 */
public class RiskReporter {
    private static final RiskReporter INSTANCE = new RiskReporter();

    public static RiskReporter getInstance() {
        return INSTANCE;
    }

    public void report(String body, String sourceId, String sourceType, String productCode, int payStep,
                       int sequenceNo, boolean encrypted, int pageType, String extra, int strategy) {
        JSONObject json = new JSONObject();
        try {
            // sourceId is not put in the JSON; it goes to the reporter as its own argument. A null
            // string such as extra leaves its key out, because JSONObject.put with null removes
            // the key. A JSONException stops the chain, and only the fields put before it are
            // reported.
            json.put("data", body).put("serviceType", sourceType).put("productCode", productCode)
                    .put("payStep", payStep).put("sequenceNo", sequenceNo).put("encrypted", encrypted)
                    .put("pageType", pageType).put("extra", extra).put("strategy", strategy);
        } catch (JSONException ignored) {
        }
        ServiceLocator2.getService(LogReporter.class).report("croRisk", "riskPostFail", sourceId, json.toString());
    }
}
