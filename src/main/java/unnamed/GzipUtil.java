/*
 * Converts byte arrays to and from the GZIP format entirely in memory. Each method wraps its input
 * in a byte-array stream, copies it through a 4096-byte buffer and collects the result in a
 * ByteArrayOutputStream. Each method closes its streams in a finally block and swallows errors
 * from closing, so only failures during the copy reach the caller as an IOException.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    /**
     * 解压缩
     */
    public static byte[] decompress(byte[] data) throws IOException {
        ByteArrayInputStream bis = null;
        GZIPInputStream gzipIs = null;
        ByteArrayOutputStream bos = null;
        try {
            bis = new ByteArrayInputStream(data);
            // The GZIPInputStream constructor reads the gzip header at once, so input that is
            // empty or not gzip data fails here with an IOException before any copying starts.
            gzipIs = new GZIPInputStream(bis);
            int readLen = 0;
            int bufLen = 4096;
            byte[] buf = new byte[bufLen];
            bos = new ByteArrayOutputStream();
            // read returns -1 only at the end of the compressed stream, and each count it returns
            // is written as is, so reads shorter than 4096 bytes are copied correctly.
            while ((readLen = gzipIs.read(buf, 0, bufLen)) != -1) {
                bos.write(buf, 0, readLen);
            }
            bos.flush();
            return bos.toByteArray();
        } finally {
            try {
                if (bos != null)
                    bos.close();
            } catch (Exception ignored) {
            }
            try {
                if (gzipIs != null)
                    gzipIs.close();
            } catch (Exception ignored) {
            }
            try {
                if (bis != null)
                    bis.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 压缩
     */
    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayInputStream is = null;
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzipOs = null;
        try {
            is = new ByteArrayInputStream(data);
            bos = new ByteArrayOutputStream();
            gzipOs = new GZIPOutputStream(bos);
            int readLen = 0;
            int bufLen = 4096;
            byte[] buf = new byte[bufLen];
            while ((readLen = is.read(buf)) != -1) {
                gzipOs.write(buf, 0, readLen);
            }
            gzipOs.flush();
            // finish writes the remaining deflated data and the gzip trailer into bos; flush alone
            // does not, and without finish toByteArray would return a truncated stream that
            // decompress could not read back.
            gzipOs.finish();
            return bos.toByteArray();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (Exception ignored) {
            }
            try {
                if (bos != null)
                    bos.close();
            } catch (Exception ignored) {
            }
            try {
                if (gzipOs != null)
                    gzipOs.close();
            } catch (Exception ignored) {
            }
        }
    }
}
