package unnamed;

import com.amap.sctx.driver.overlay.CustomOverlayScene;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the navigation SDK's custom overlay scene from JS's data; data that names no scene
 * ("sceneType") gets none, and the page draws it itself.
 */
public class SceneFactory {
    public static CustomOverlayScene createScene(String data) {
        try {
            return new JSONObject(data).has("sceneType") ? new CustomOverlayScene() : null;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
