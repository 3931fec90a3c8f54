/*
 * Wraps two native functions from the sg library behind a singleton held in a nested holder class,
 * passing strings and the eap and atap integers straight through.
 */
package com.valdevia.business.jni;

import android.text.TextUtils;

/**
 * 通过本地库 sg 进行数据加解密
 */
public class SGImp {

    static {
        // Loads the library when the class initialises, before any native method can be called.
        System.loadLibrary("sg");
    }

    private SGImp() {
    }

    public static class InstanceHolder {
        public static SGImp instance = new SGImp();

        public static SGImp getInstance() {
            return instance;
        }
    }

    public static SGImp getInstance() {
        return InstanceHolder.getInstance();
    }

    public String encrypt(String pcParams, int eap, int atap) {
        return encryptData(pcParams, eap, atap);
    }

    public String decrypt(String key) {
        return decryptData(key);
    }

    /**
     * Empty or null input returns an empty string. If native decryption yields nothing, the
     * original key is returned, so callers get either the input or its decrypted form.
     */
    public String decryptSafely(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        final String decryptKey = decrypt(key);
        if (TextUtils.isEmpty(decryptKey)) {
            return key;
        } else {
            return decryptKey;
        }
    }

    private native String encryptData(String pcParams, int eap, int atap);

    private native String decryptData(String key);

}
