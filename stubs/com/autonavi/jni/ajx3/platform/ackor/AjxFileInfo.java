// Stand-in for the page engine's file reader: "path://x" is the app's asset x (the JS bundles'
// place), "file://x" and "/x" are files. Null when there is nothing to read.
package com.autonavi.jni.ajx3.platform.ackor;

import android.content.Context;

import com.autonavi.minimap.ajx3.Ajx;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AjxFileInfo {
    public static byte[] getFileDataByPath(String path) {
        if (path == null) {
            return null;
        }
        Context context = Ajx.getInstance().getApplicationContext();
        try (InputStream in = path.startsWith("path://") && context != null
                ? context.getAssets().open(path.substring("path://".length()))
                : path.startsWith("file://") ? new FileInputStream(path.substring("file://".length()))
                : path.startsWith("/") ? new FileInputStream(path) : null) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
