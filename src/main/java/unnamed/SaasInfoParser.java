package unnamed;

import com.valdevia.migrate.core.SAASInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a tenant's stored SaaS info json; null when it is not json.
 */
public class SaasInfoParser {
    public static SAASInfo parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            SAASInfo info = new SAASInfo();
            info.publicKey = object.optString("publicKey");
            info.netSalt = object.optString("netSalt");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
