package unnamed;

import com.valdevia.global.AMapAppGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Files of the audio recordings: the record and temp directories under the app's files, the audio
 * cache under the app's cache.
 */
public class AudioFileUtils {

    public static String getBaseDir() {
        return new File(AMapAppGlobal.getApplication().getFilesDir(), "audio").getAbsolutePath();
    }

    public static String getCacheRootDir() {
        return AMapAppGlobal.getApplication().getCacheDir().getAbsolutePath();
    }

    /** The plain files in a directory; empty when there are none or the directory is missing. */
    public static List<File> listFiles(String dir) {
        List<File> result = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readFileBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            ErrorLogger.logError(e);
            return null;
        }
    }

    /** Copies every file of the source directory into the target directory. */
    public static void copyFile(File srcDir, File dstDir) throws IOException {
        dstDir.mkdirs();
        for (File file : listFiles(srcDir.getAbsolutePath())) {
            Files.copy(file.toPath(), new File(dstDir, file.getName()).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Empties a directory, keeping the directory itself. */
    public static void truncateFile(File dir) {
        for (File file : listFiles(dir.getAbsolutePath())) {
            FileUtil.delete(file);
        }
    }

    public static void writeBytes(String path, byte[] data) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            ErrorLogger.logError(e);
        }
    }
}
