package unnamed;

import com.amap.api.navi.model.NaviInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes one NaviInfo (remaining distance and time of the route) as the fields of a JS message.
 * In the special state the remaining time is left out.
 */
public class NaviInfoHandler {
    private final NaviInfo naviInfo;
    private final boolean specialState;

    private NaviInfoHandler(NaviInfo naviInfo, boolean specialState) {
        this.naviInfo = naviInfo;
        this.specialState = specialState;
    }

    public static NaviInfoHandler create(NaviInfo naviInfo, boolean specialState) {
        return new NaviInfoHandler(naviInfo, specialState);
    }

    public void handle(JSONObject object) throws JSONException {
        object.put("remainingDistance", naviInfo.getPathRetainDistance());
        if (!specialState) {
            object.put("remainingTime", naviInfo.getPathRetainTime());
        }
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject object = new JSONObject();
        handle(object);
        return object;
    }
}
