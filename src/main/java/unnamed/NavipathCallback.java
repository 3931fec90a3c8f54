package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the route server's answer for a sent path back to the controller: success is an HTTP
 * 200 whose body is empty or has code 1.
 */
public class NavipathCallback implements UploadCallback {
    private final NaviMapController controller;
    private final JSONObject naviData;
    private final boolean isSimulation;

    public NavipathCallback(NaviMapController controller, JSONObject naviData, boolean isSimulation) {
        this.controller = controller;
        this.naviData = naviData;
        this.isSimulation = isSimulation;
    }

    @Override
    public void onResult(int code, String response, String message) {
        boolean success = code == 200;
        if (success && response != null && !response.isEmpty()) {
            try {
                success = new JSONObject(response).optInt("code", 1) == 1;
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }
        controller.uploadHistoryRoadResult(success, success ? response : message, naviData);
    }

    public boolean isSimulation() {
        return isSimulation;
    }
}
