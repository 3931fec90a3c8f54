// Stand-in for the location SDK's support TextUtils (the maker's location SDK can't be had).
package com.amap.location.support.util;

public final class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
