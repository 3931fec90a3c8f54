/*
 * Sends JSON action messages to the web view's JS bridge the way a page's prompt() does, through
 * WebViewChromeClient.onJsPrompt. The reply is read from the last URL the web view loaded, a
 * javascript:cb(...) call. Each test starts the app with no top activity and a new SafeWebView. It
 * then checks one action's reply, its toast, or its effect on activities and views.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.JsPromptResult;
import android.widget.FrameLayout;

import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.widget.ui.TitleBar;

import com.valdevia.widget.webview.inner.SafeWebView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JsActionsTest {
    private Application app;
    private SafeWebView webView;

    @Before
    public void setUp() {
        app = FaceAreaApp.start();
        webView = new SafeWebView(app);
    }

    /** Runs an action as the page's prompt() does and returns the JSON handed to callback "cb". */
    private JSONObject run(String call) throws Exception {
        // The prompt's default value is empty.
        new WebViewChromeClient(webView).onJsPrompt(webView, "https://h5.example", call, "", promptResult());
        return answer();
    }

    /** The result object the web view hands to onJsPrompt, with a receiver that ignores it. */
    static JsPromptResult promptResult() throws Exception {
        // The JsPromptResult constructor takes a hidden ResultReceiver interface, reached by
        // reflection and satisfied with a proxy whose every method returns null.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object ignore = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        return (JsPromptResult) JsPromptResult.class.getConstructor(receiver).newInstance(ignore);
    }

    private JSONObject answer() throws Exception {
        // The last loaded URL stays until another load, so after an action that loads nothing this
        // returns the previous reply, or null if nothing was ever loaded.
        String url = shadowOf(webView).getLastLoadedUrl();
        if (url == null) {
            return null;
        }
        assertTrue(url, url.startsWith("javascript:cb("));
        // Strips "javascript:cb(" and the closing parenthesis to leave the JSON argument.
        return new JSONObject(url.substring("javascript:cb(".length(), url.length() - 1));
    }

    @Test
    public void deviceInfoAnswersTheBuild() throws Exception {
        JSONObject reply = run("{\"_action\":\"getDeviceInfo\",\"callbackId\":\"cb\"}");
        assertEquals("getDeviceInfo", reply.getString("_action"));
        assertTrue(reply.getJSONObject("content").has("sdk_int"));
    }

    @Test
    public void fileToBase64ChecksThePathAndEncodesTheFile() throws Exception {
        // No filePath answers -1, and a missing file under the save path answers 0. An existing
        // file outside the save path, here in the app's files dir, answers -1.
        assertEquals(-1, run("{\"_action\":\"fileToBase64\",\"callbackId\":\"cb\"}").getInt("result"));
        assertEquals(0, run("{\"_action\":\"fileToBase64\",\"callbackId\":\"cb\",\"filePath\":\"" + StorageUtils.getSavePath() + "/no.jpg\"}").getInt("result"));
        File secret = new File(app.getFilesDir(), "a.txt");
        Files.write(secret.toPath(), "hello".getBytes());
        assertEquals(-1, run("{\"_action\":\"fileToBase64\",\"callbackId\":\"cb\",\"filePath\":\"" + secret.getPath() + "\"}").getInt("result"));
        File file = new File(StorageUtils.getSavePath(), "a.jpg");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "hello".getBytes());
        run("{\"_action\":\"fileToBase64\",\"callbackId\":\"cb\",\"filePath\":\"file://" + file.getPath() + "\"}");
        for (int i = 0; i < 50 && answer().getInt("result") != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject reply = answer();
        assertEquals(1, reply.getInt("result"));
        // The content is the file's bytes in Base64 without line breaks.
        assertEquals(Base64.encodeToString("hello".getBytes(), Base64.NO_WRAP), reply.getString("content"));
    }

    @Test
    public void permissionQueryAnswersGrantedOrRejected() throws Exception {
        String call = "{\"_action\":\"queryPermission\",\"callbackId\":\"cb\",\"permission\":\"" + Manifest.permission.CAMERA + "\"}";
        // The reply maps the permission name to rejectPermission or grantedPermission.
        assertEquals("rejectPermission", run(call).getString(Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals("grantedPermission", run(call).getString(Manifest.permission.CAMERA));
    }

    @Test
    public void urlPendingAnswersOnceForAStartedLoad() throws Exception {
        PendingUrls.urls.put("https://cdn.example/a.js", "task");
        String call = "{\"_action\":\"isUrlPending\",\"callbackId\":\"cb\",\"url\":\"https://cdn.example/a.js\"}";
        // The first query for a pending URL answers 1 and the next answers 0, so each pending load
        // is reported only once.
        assertEquals(1, run(call).getInt("result"));
        assertEquals(0, run(call).getInt("result"));
    }

    @Test
    public void cameraRequestWithoutMapScreenOnlyToasts() throws Exception {
        // With no top activity nothing is loaded, so run returns null and only a toast appears; an
        // unknown action is not dispatched.
        assertEquals(null, run("{\"_action\":\"requestCameraPermission\",\"callbackId\":\"cb\"}"));
        assertEquals("相机权限已拒绝，请在设置中打开", ShadowToast.getTextOfLatestToast());
        assertFalse(webView.jsMethods.dispatch("{\"_action\":\"noSuchAction\"}"));
    }

    @Test
    public void cameraRequestWithCameraHeldOpensTheCamera() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AMapAppGlobal.setActivity(activity);
        // With permission granted and an activity on top, the reply is 1 and an image-capture
        // intent is started from that activity.
        assertEquals(1, run("{\"_action\":\"requestCameraPermission\",\"callbackId\":\"cb\"}").getInt("result"));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void titleBarVisibilityFollowsHiddenOnTheHostPage() throws Exception {
        // The page's root holds views with the titleBar and statusBar ids, which are the views the
        // action hides.
        FrameLayout root = new FrameLayout(app);
        TitleBar titleBar = new TitleBar(app, null);
        titleBar.setId(R.id.titleBar);
        View statusBar = new View(app);
        statusBar.setId(R.id.statusBar);
        root.addView(titleBar);
        root.addView(statusBar);
        DefaultPage page = new DefaultPage();
        page.rootView = root;
        webView.setPageHolder(page);
        // hidden true sets both bars to GONE and answers "success".
        assertEquals("success", run("{\"_action\":\"setTitleBarVisibility\",\"callbackId\":\"cb\",\"hidden\":true}").getString("message"));
        assertEquals(View.GONE, titleBar.getVisibility());
        assertEquals(View.GONE, statusBar.getVisibility());
    }
}
