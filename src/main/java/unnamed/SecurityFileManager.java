package unnamed;

import android.content.Context;

import com.valdevia.global.AMapAppGlobal;

import java.io.File;
import java.nio.file.Files;

/**
 * Where the security SDK's files live (under the app's files dir, "security/"): its model, the
 * model's decoded form and its config, and the MD5 of the local model and config sent with each
 * request for newer ones ("" when there is none).
 */
public class SecurityFileManager {
    private static final SecurityFileManager INSTANCE = new SecurityFileManager();

    public static SecurityFileManager getInstance() {
        return INSTANCE;
    }

    public String getRootDir() {
        Context context = AMapAppGlobal.getApplication();
        File dir = new File(context.getFilesDir(), "security");
        dir.mkdirs();
        return dir.getPath();
    }

    public String getModeDecodeDir() {
        return new File(getRootDir(), "model_decode").getPath();
    }

    public String getConfigMd5() {
        return md5Of(new File(getRootDir(), "config.json"));
    }

    public String getModeMd5() {
        return md5Of(new File(getRootDir(), "model.bin"));
    }

    private static String md5Of(File file) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            return String.format("%032x", new java.math.BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
