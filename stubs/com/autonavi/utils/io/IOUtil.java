// Stand-in for the map maker's IO helper: closes a stream, ignoring null and errors.
package com.autonavi.utils.io;

import java.io.Closeable;

public class IOUtil {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
