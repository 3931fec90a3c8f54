// Stand-in for the page engine's parsing of JS strings: booleans and CSS-style colours.
package com.autonavi.minimap.ajx3.util;

import android.graphics.Color;

public class StringUtils {
    /** "true" (any case) or "1". */
    public static boolean parseBoolean(String value) {
        return value != null && ("true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim()));
    }

    /** "#RRGGBB" or "#AARRGGBB" (or a colour name); 0 when it can't be read. */
    public static int parseColor(String value) {
        return parseColor(value, 0);
    }

    public static int parseColor(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
