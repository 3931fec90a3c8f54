package unnamed;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {
    /** Deletes a file or a directory with everything in it; a null or missing path is ignored. */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
