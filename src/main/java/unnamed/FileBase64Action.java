/*
 * Answers a page's request for a local file's contents as Base64 through the page's callback. An
 * empty path or a path outside the allowed folders reports result -1, and a missing file reports
 * 0. Otherwise the file is read and encoded on an IO thread. The reply is then posted to the UI
 * thread, with result 1 and the text in "content", or 0 with empty content when reading fails or
 * yields nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.autonavi.utils.os.UiExecutor;
import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.photograph.H5LaunchCameraAndGalleryPage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileBase64Action extends JsAction {


    @Override
    public void handleAction(JSONObject param, final JsActionRequest request) throws JSONException {
        JavaScriptMethods jsApi = getJsMethods();

        if (jsApi == null) {
            return;
        }

        JsActionContext actionContext = jsApi.getJsActionContext();
        // With no context, or one that is not available, the page gets no callback at all.
        if (actionContext != null && actionContext.isAvailable()) {

            final String filePath = param.optString("filePath", "");
            JSONObject object = new JSONObject();
            object.put("_action", request.actionName);
            if (TextUtils.isEmpty(filePath)) {
                object.put("result", -1);
                jsApi.callJs(request.callbackId, object.toString());
                return;
            }

            final String path;
            if (filePath.startsWith("file:///")) {
                path = filePath.replace("file:///", "/");
            } else {
                path = filePath;
            }

            // Only the photos the app took or saved for its pages are read; any other path is
            // refused like an empty one.
            if (!FileUtils.isInside(path, StorageUtils.getSavePath(),
                    PathUtils.getExternalPath() + File.separator + "h5_image", H5LaunchCameraAndGalleryPage.imageDir)) {
                object.put("result", -1);
                jsApi.callJs(request.callbackId, object.toString());
                return;
            }

            //文件不存在
            final File file = new File(path);
            if (!file.exists()) {
                object.put("result", 0);
                jsApi.callJs(request.callbackId, object.toString());
                return;
            }

            // The read and encode run off the calling thread, and only the JSON reply goes back to
            // the UI thread.
            IoScheduler.getInstance().execute(() -> {
                String encoded;
                try {
                    byte[] bytes = FileUtils.readBytes(file);
                    // NO_WRAP yields one unbroken line, so the string can sit in JSON as is.
                    encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    encoded = "";
                }
                final String encodeString = encoded;

                UiExecutor.post(() -> {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("_action", request.actionName);
                        // An empty encoding, from a read failure or a zero-byte file, reports 0,
                        // the same code as a missing file.
                        result.put("result", TextUtils.isEmpty(encodeString) ? 0 : 1);
                        result.put("content", encodeString);
                        jsApi.callJs(request.callbackId, result.toString());
                    } catch (JSONException e) {
                        ErrorLogger.log(e);
                    }
                });
            });
        }
    }
}
