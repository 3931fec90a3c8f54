/*
 * Answers each security host query with a new small adapter over an app service. Most adapters
 * look their service up through ServiceLocator2 at call time, not when they are created. The city
 * adapter's order state reads SecurityManager's orderStates, keyed by the order id of
 * OrderStateManager's current session. The platform query posts the SDK's MD5s and version to the
 * server and passes the raw answer back through the SDK's callback.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.valdevia.global.AMapAppGlobal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The app's security host: reports through the LogReporter, the city from the location service,
 * the order from the navigation in progress and its last reported state, recording events from
 * the app's recorder, the model/config request to the app's server ("serverHost" +
 * {@link #MODEL_CONFIG_PATH}), and the cloud switches under "ajx_cloud_security".
 */
public class AppSecurityHost implements SecurityHost {
    public static final String MODEL_CONFIG_PATH = "/security/modelConfig";

    @Override
    public StorageProvider getStorage() {
        return new StorageProvider() {
        };
    }

    @Override
    public ReportHandler getReportHandler() {
        return new ReportHandler() {
            @Override
            public void log(String msg) {
                LogUtil.debug("SecurityManager", msg);
            }

            @Override
            public void report(Map<String, String> data) {
                // The map's "action" and "status" entries become the report's action and status,
                // and the whole map is also sent as its JSON text.
                ServiceLocator2.getService(LogReporter.class).report("security", data.get("action"),
                        data.get("status"), new JSONObject(data).toString());
            }
        };
    }

    @Override
    public CityInfo getCityInfo() {
        return new CityInfo() {
            @Override
            public boolean isAvailable() {
                Context context = AMapAppGlobal.getApplication();
                // Availability depends only on the fine-location permission being granted. It does
                // not check whether a city code is known.
                return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
            }

            @Override
            public String getCityCode() {
                LocationService location = ServiceLocator2.get(LocationService.class);
                // Returns null when no LocationService is registered.
                return location == null ? null : location.getCityCode();
            }

            @Override
            public String getOrderId() {
                NaviSession session = OrderStateManager.getInstance().getCurrentListener();
                // Returns null when OrderStateManager has no current session, meaning no
                // navigation is in progress.
                return session == null ? null : session.getOrderId();
            }

            @Override
            public int getOrderState() {
                // Returns 0 when no state has been recorded for the current order id.
                Integer state = SecurityManager.getInstance().orderStates.get(getOrderId());
                return state == null ? 0 : state;
            }
        };
    }

    @Override
    public DataReporter getDataReporter() {
        return new DataReporter() {
            @Override
            public void setRecordStateListener(final RecordStateListener listener) {
                // Each call registers one more recorder listener that forwards start and stop,
                // with the recording session, to the SDK's listener.
                ServiceLocator2.getService(AudioRecorderService.class).addStateListener(new AudioStateListener() {
                    @Override
                    public void onAudioStart(String session) {
                        listener.onRecordStart(session);
                    }

                    @Override
                    public void onAudioStop(String session) {
                        listener.onRecordStop(session);
                    }
                });
            }

            @Override
            public void setStorageEngine(AsrEngine engine) {
            }

            @Override
            public void setLogEngine(AsrEngine engine) {
            }
        };
    }

    @Override
    public PlatformInfo getPlatformInfo() {
        return (configMd5, modelMd5, sdkVersion, callback) -> {
            JSONObject body = new JSONObject();
            try {
                // A failure while filling the body is swallowed, so the request goes out with
                // whatever keys were already put.
                body.put("configMd5", configMd5).put("modelMd5", modelMd5).put("sdkVersion", sdkVersion);
            } catch (JSONException ignored) {
            }
            // The server's answer is passed straight to the SDK's callback, whose onResult takes
            // what the request returns.
            CroHttp.request(CroHttp.serverHost() + MODEL_CONFIG_PATH, body.toString(), callback::onResult);
        };
    }

    /** Releasing drops the decoded model; the SDK decodes it again on its next start. */
    @Override
    public RuntimeInfo getRuntimeInfo() {
        // Deletes the decoded-model directory; the context argument is not used.
        return context -> FileUtil.delete(SecurityFileManager.getInstance().getModeDecodeDir());
    }

    @Override
    public CloudControlInfo getCloudControlInfo() {
        // Returns "" when the cloud switch is unset.
        return () -> ServiceLocator2.getService(CloudConfigService.class).getString("ajx_cloud_security", "");
    }
}
