package unnamed;

import java.io.File;

/**
 * Deletes a file, or a directory with everything in it.
 */
public class FileRemover {
    public static void remove(File file) {
        FileUtil.delete(file);
    }
}
