// Stand-in for the maker's camera module (outside code): the file path of a photo's Uri.
package com.autonavi.gdtaojin.camera;

import android.net.Uri;

public class CameraInterface {
    public static String getPicturePathByURI(Uri uri) {
        return uri.getPath();
    }
}
