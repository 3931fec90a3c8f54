// Stand-in for the page engine's path handling of JS urls.
package com.autonavi.minimap.ajx3.util;

import java.util.ArrayDeque;
import java.util.Deque;

public class PathUtils {
    /** The url as JS wrote it, trimmed; null becomes "". */
    public static String preProcessUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** Resolves a relative url against a folder ending in "/", folding "." and ".." segments. */
    public static String processPath(String base, String url) {
        Deque<String> parts = new ArrayDeque<>();
        for (String part : (base + url).split("/", -1)) {
            if ("..".equals(part) && !parts.isEmpty() && !"..".equals(parts.peekLast())) {
                parts.removeLast();
            } else if (!".".equals(part)) {
                parts.addLast(part);
            }
        }
        return String.join("/", parts);
    }
}
