package unnamed;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.sctx.service.SCTXServiceManager;
import com.amap.sctx.service.interfaces.IAMapNaviService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The navigation service's calculated route as JS reads it: {"pathId","length","time"} in metres
 * and seconds, or "" when there is none or it was cleared since.
 */
public class CalcNaviHelper {
    private static long clearedPathId = -1;

    public static void clearInfo() {
        AMapNaviPath path = SCTXServiceManager.getService(IAMapNaviService.class).getNaviPath();
        clearedPathId = path == null ? -1 : path.getPathid();
    }

    public static String getInfo() {
        AMapNaviPath path = SCTXServiceManager.getService(IAMapNaviService.class).getNaviPath();
        if (path == null || path.getPathid() == clearedPathId) {
            return "";
        }
        try {
            return new JSONObject().put("pathId", path.getPathid()).put("length", path.getAllLength())
                    .put("time", path.getAllTime()).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
