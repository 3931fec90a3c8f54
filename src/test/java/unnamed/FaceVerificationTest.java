/*
 * Exercises the face-verification services against the recording JsBridge, which stores each event
 * as its name, a space and its data. Each test starts from cleared events and a created activity.
 * It calls a service with a missing and then a real argument, with and without camera permission.
 * It then checks the callback results and the tracking events the bridge kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceVerificationTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = FaceAreaApp.start();
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    /**
     * The cloud config nests three JSON objects, each stored as a quoted string inside the next,
     * e.g. {"livenessFaceConfig":"{\"android\":...}"}, so the reader has to parse a string at each
     * level.
     */
    private static String report(String reportJson) {
        String android = "{\"report\":" + org.json.JSONObject.quote(reportJson) + "}";
        String liveness = "{\"android\":" + org.json.JSONObject.quote(android) + "}";
        return "{\"livenessFaceConfig\":" + org.json.JSONObject.quote(liveness) + "}";
    }

    @Test
    public void livenessSupportFollowsTheCloudReportConfig() {
        FaceDetector detector = ServiceLocator2.get(FaceDetector.class);
        // With no report config set, liveness scanning is supported.
        assertTrue(detector.isSupportBLMFaceScan());
        FaceAreaApp.setCloudConfig(report("{\"enable\":false}"));
        assertFalse(detector.isSupportBLMFaceScan());
        // A report that is not valid JSON also turns support off.
        FaceAreaApp.setCloudConfig(report("not json"));
        assertFalse(detector.isSupportBLMFaceScan());
        // The device's ANDROID_ID is set so that the comma-separated disable list can name this
        // device: "diu1,diu42" contains it, while "diu1" alone does not.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "diu42");
        FaceAreaApp.setCloudConfig(report("{\"disableDiuList\":\"diu1,diu42\"}"));
        assertFalse(detector.isSupportBLMFaceScan());
        FaceAreaApp.setCloudConfig(report("{\"disableDiuList\":\"diu1\"}"));
        assertTrue(detector.isSupportBLMFaceScan());
    }

    @Test
    public void livenessDetectReportsTheEngineFailure() {
        List<LivenessResult> results = new ArrayList<>();
        // A null first argument yields exactly one result, with code 1001, plus a start event
        // first and a result_fail event last.
        ServiceLocator2.get(FaceDetector.class).startDetect(null, results::add);
        assertEquals(1, results.size());
        assertEquals(1001, results.get(0).getCode());
        assertTrue(FaceAreaApp.events.get(0).contains("\"action\":\"start\""));
        assertTrue(FaceAreaApp.lastEvent("yyface").contains("\"action\":\"result_fail\""));
    }

    @Test
    public void megviiVerifyChecksArgumentsAndCameraAndReportsFailures() {
        MegviiFaceService service = ServiceLocator2.get(MegviiFaceService.class);
        List<String> seen = new ArrayList<>();
        FaceVerifyCallback callback = new FaceVerifyCallback() {
            @Override public void onPreDetectFinish(VerifyResult r) { seen.add("pre " + r.getCode()); }
            @Override public void onDetectFinish(VerifyResult r) { seen.add("done " + r.getCode()); }
            @Override public void onError(int code) { seen.add("error " + code); }
        };
        // Three calls are made: no bizToken gives onError(0); no camera permission gives
        // onError(2) and a toast; with permission the pre-detect step reports 1001.
        service.startFaceVerify(activity, null, callback);
        service.startFaceVerify(activity, "biz-1", callback);
        assertEquals("相机权限未开启，请在设置中打开", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        service.startFaceVerify(activity, "biz-1", callback);
        // The pre-detect result arrives only after the main looper runs its pending work, so it
        // comes last in the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 0, error 2, pre 1001]", seen.toString());
        // The prefix "ksFace {" includes the space and brace the bridge adds, so it matches the
        // ksFace events and not the ksFaceCode ones.
        String tracked = FaceAreaApp.lastEvent("ksFace {");
        assertTrue(tracked, tracked.contains("\"action\":\"ksInit.failure\"") && tracked.contains("\"bizToken\":\"biz-1\""));
        assertTrue(FaceAreaApp.lastEvent("ksFaceCode").contains("\"bizToken\":\"biz-1\""));
    }

    @Test
    public void tencentVerifyReportsNullTokenAndLoginFailure() {
        TencentFaceService service = ServiceLocator2.get(TencentFaceService.class);
        List<FaceResult> results = new ArrayList<>();
        // A null token answers "-1"; a JSON token fails with "41000" but keeps its orderNo in the
        // result.
        service.startFaceVerify(activity, null, new FaceOptions(), results::add);
        service.startFaceVerify(activity, "{\"orderNo\":\"o-7\"}", new FaceOptions(), results::add);
        assertEquals("-1", results.get(0).getCode());
        FaceResult failed = results.get(1);
        assertFalse(failed.isSuccess());
        assertEquals("41000", failed.getCode());
        assertEquals("o-7", failed.getOrderNo());
        assertNotNull(FaceAreaApp.lastEvent("tcFaceCode"));
        assertTrue(FaceAreaApp.lastEvent("tencentFace").contains("tencentFaceScan.failure"));
    }

    @Test
    public void aliScanReportsResultsWhenCameraIsAlreadyHeld() {
        FaceService service = ServiceLocator2.get(FaceService.class);
        List<ResultInfo> results = new ArrayList<>();
        // A null token gives code 0, a token without camera permission gives code 2, and with
        // permission the result's message is "-10".
        service.faceDetectScan(activity, null, results::add);
        service.faceDetectScan(activity, "t-1", results::add);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        service.faceDetectScan(activity, "t-1", results::add);
        assertEquals(0, results.get(0).getCode());
        assertEquals(2, results.get(1).getCode());
        assertEquals("-10", results.get(2).getMessage());
        assertTrue(FaceAreaApp.lastEvent("aliyunFace").contains("resCallBack"));
        assertNotNull(FaceAreaApp.lastEvent("rpFaceCode"));
    }
}
