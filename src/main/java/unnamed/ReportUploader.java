package unnamed;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Uploads a report file to a host through the network layer. The callback gets (0, message,
 * null) on success, or (error code, message, name of the file that failed).
 */
public class ReportUploader {
    public void upload(String host, File file, String bizType,
                       Function3<? super Integer, ? super String, ? super String, Unit> callback) {
        String url = host + (host.endsWith("/") ? "" : "/") + "upload?bizType=" + bizType;
        ServiceLocator2.getService(NetworkBridge.class).uploadFile(url, file.getAbsolutePath(), null,
                new DataCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        callback.invoke(0, "success", null);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.invoke(code, message, file.getName());
                    }
                });
    }
}
