// Stand-in for the location SDK's support Base64 (the maker's location SDK can't be had): decodes with
// Android's Base64 and its flags.
package com.amap.location.support.security;

public final class Base64 {
    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}
