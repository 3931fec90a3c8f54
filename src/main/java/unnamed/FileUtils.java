package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Whole-file reads and digests, and whether a path stays inside its directories.
 */
public class FileUtils {
    public static byte[] readBytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /** True when the path lies strictly inside one of the directories. */
    public static boolean isInside(String path, String... bases) {
        try {
            String canonical = new File(path).getCanonicalPath();
            for (String base : bases) {
                String basePath = new File(base).getCanonicalPath();
                // Canonical paths resolve ".." and symlinks. The appended separator keeps a
                // sibling such as "record2" from matching "record", and rejects the base directory
                // itself.
                if (canonical.startsWith(basePath + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {
            ErrorLogger.logError(e);
        }
        return false;
    }

    /** The file's MD5 as lower-case hex, or "" when it cannot be read. */
    public static String getMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            ErrorLogger.log(e);
            return "";
        }
    }
}
