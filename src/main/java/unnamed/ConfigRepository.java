/*
 * Builds the CRO config URL from the server host. It downloads the config text through the
 * NetworkBridge and passes it on only if it matches the expected MD5. The singleton holds no
 * state.
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where the CRO config is asked for, and the download of the config file it names, checked
 * against its MD5.
 */
public class ConfigRepository {
    public static final String CONFIG_PATH = "/cro/config";
    private static final ConfigRepository INSTANCE = new ConfigRepository();

    public interface ConfigDownloadCallback {
        void onSuccess(String configString);

        void onFailure(String error);
    }

    public static ConfigRepository getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return CroHttp.serverHost() + CONFIG_PATH;
    }

    /** An empty md5 skips the check. */
    public void download(String url, final String md5, final ConfigDownloadCallback callback) {
        ServiceLocator2.getService(NetworkBridge.class).requestText(url, new DataCallback<String>() {
            @Override
            public void onSuccess(String text) {
                // The comparison ignores case because md5Of gives lower-case hex. A null md5 also
                // skips the check, because TextUtils.isEmpty treats null as empty.
                if (TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(md5Of(text))) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure("md5 mismatch");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Code and message are joined into one string: code 404 with message "Not Found"
                // becomes "404: Not Found".
                callback.onFailure(code + ": " + message);
            }
        });
    }

    static String md5Of(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros, because BigInteger drops them. A digest whose first
            // byte is 0x0a would otherwise give 31 hex digits and never match.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
