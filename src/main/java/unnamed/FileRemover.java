package unnamed;

import java.io.File;

/**
 * Deletes a file, or a directory with everything in it.
 */
public class FileRemover {
    public static void remove(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                remove(child);
            }
        }
        file.delete();
    }
}
