package unnamed;

import java.io.File;

/**
 * Where taken photos are kept.
 */
public class StorageUtils {
    public static String getSavePath() {
        return PathUtils.getExternalPath() + File.separator + "photo";
    }
}
