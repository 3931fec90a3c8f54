package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valdevia.router.interfaces.annotation.RouterService;

import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 刷脸扫描Service
 **/
@RouterService(interfaces = {FaceDetector.class, ServiceComponent.class}, priority = 0x0d48, singleton = true)
public class FaceScanService extends BaseServiceComponent implements FaceDetector {
    // Passed to ServiceInvocationHandler by name rather than by type, so the compiler does not
    // check that this class exists.
    private static final String IMPL_CLASS_NAME = "com.valdevia.face.yy.core.BLMFaceDetectApi";

    /**
     * Returns the "report" entry of the liveness face config found in the cloud config,
     * or null if the config is absent or invalid.
     *
     * <p>The cloud config value is expected to be a JSON object with the structure:
     * <pre>{@code
     *   {
     *     "livenessFaceConfig": "{\"android\": \"{\\\"report\\\": \\\"...\\\"}\"}"
     *   }
     * }</pre>
     *
     * @return the report config string, or null on any parse error or missing field
     */
    public final String getReportConfig() {
        // Read the raw cloud config string for the native-depend layer
        String nativeCfg = ServiceLocator2.get(CloudConfigService.class)
                .getString("ajx_cloud_nativeDepend", "");

        // Absent config means no report config is available
        if (TextUtils.isEmpty(nativeCfg)) {
            return null;
        }

        try {
            // Navigate: root -> "livenessFaceConfig" -> "android" -> "report"
            JSONObject root = new JSONObject(nativeCfg);
            // Each level is stored as a JSON string and parsed again. optString gives "" for a
            // missing key, so the isEmpty checks stop the walk with null.
            String livenessCfg = root.optString("livenessFaceConfig");
            if (TextUtils.isEmpty(livenessCfg)) {
                return null;
            }
            JSONObject livenessJson = new JSONObject(livenessCfg);
            String androidCfg = livenessJson.optString("android");
            if (TextUtils.isEmpty(androidCfg)) {
                return null;
            }
            JSONObject androidJson = new JSONObject(androidCfg);
            // Returns "" rather than null when "report" is missing. Callers must check with
            // isEmpty, not only for null.
            return androidJson.optString("report");
        } catch (JSONException e) {
            // Malformed config — treat as absent
            return null;
        }
    }

    @Override
    public boolean isSupportBLMFaceScan() {
        String reportConfig = getReportConfig();

        // Treat missing report config as "not configured" — default enabled
        if (TextUtils.isEmpty(reportConfig)) {
            // A missing report config enables the scan.
            return true;
        }

        try {
            JSONObject reportJson = new JSONObject(reportConfig);
            boolean enabled = reportJson.optBoolean("enable", true);
            if (!enabled) {
                return false;
            }
            String disableDiuList = reportJson.optString("disableDiuList");
            if (TextUtils.isEmpty(disableDiuList)) {
                return true;
            }
            String adiu = ServiceLocator2.get(DeviceIdProvider.class).getAdiu();
            // This is a substring check on the raw string, not a parsed list, so an adiu inside a
            // longer entry also matches. An empty adiu leaves the scan enabled.
            return TextUtils.isEmpty(adiu) || !disableDiuList.contains(adiu);
        } catch (JSONException e) {
            // A malformed report config disables the scan, while a missing one enables it.
            return false;
        }
    }

    @Override
    public void startDetect(@Nullable String businessType, DetectCallback callback) {
        // 通过动态代理调用ServiceInvocationHandler
        ((FaceDetector) Proxy.newProxyInstance(FaceScanService.class.getClassLoader(),
                new Class[]{FaceDetector.class}, new ServiceInvocationHandler(IMPL_CLASS_NAME)))
                .startDetect(businessType, callback);
    }
}
