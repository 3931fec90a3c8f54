package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.valdevia.global.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Takes a photo with the system camera into a new file, and reads the camera's answer.
 */
public class CameraUtils {
    private static String pendingPhotoPath;

    /**
     * Opens the camera; the photo goes to a new file in savePath, which the callback is given. An
     * ActivityNotFoundException reaches the caller when there is no camera app.
     */
    public static void launchCamera(String savePath, boolean isPreview, Activity activity, int requestCode,
                                    Callback<Object> callback, boolean frontCamera, boolean needFocus) {
        File folder = new File(savePath);
        folder.mkdirs();
        File photo = new File(folder, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A file Uri can't leave the app since Android 7; the camera writes through the provider.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (frontCamera) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        activity.startActivityForResult(intent, requestCode);
        pendingPhotoPath = photo.getAbsolutePath();
        callback.callback(pendingPhotoPath);
    }

    /**
     * The photo's path ("camera_pic_path", the answer's file Uri or else the file the camera was given)
     * and its EXIF rotation ("shooted_orientation"); null when there is no photo.
     */
    public static Map<String, Object> parseCameraResult(Intent data) {
        Uri uri = data == null ? null : data.getData();
        String path = uri != null && "file".equals(uri.getScheme()) ? uri.getPath() : pendingPhotoPath;
        if (path == null || !new File(path).exists()) {
            return null;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("camera_pic_path", path);
        result.put("shooted_orientation", BitmapUtils.readRotation(path));
        return result;
    }
}
